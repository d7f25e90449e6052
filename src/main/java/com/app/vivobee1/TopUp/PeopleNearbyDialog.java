/*
 * Shows a bottom dialog where the user types a short message of up to 120 characters, with a live
 * count of characters left. A text watcher cuts longer input back to the limit and updates the
 * counter. Pressing Post sends the trimmed text to the listener, or a default string if it is
 * blank. Any click dismisses the dialog. The one-argument constructor sizes the window to full
 * width and content height at the bottom; the two-argument one sizes it to fill the window.
 */
package com.app.vivobee1.TopUp;

import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.app.vivo.CustomView.EditBar;
import com.app.vivobee1.R;

public class PeopleNearbyDialog extends Dialog implements View.OnClickListener {

    /**
     * Upper bound for the message. updateCharacters truncates to it and shows how much remains.
     */
    private final int MAX_INPUT_LENGTH = 120;

    private int iActionId;

    private Button btnPost;

    private PeopleNearbyListener peopleNearbyListener;
    private EditText editText;

    private TextView tvCharacters;

    private Object oTag;

    private Window window = null;

    /**
     * Inflates the layout, wires the Post button, keeps the counter in sync and sets the pop-up
     * animation. The other constructors call this one first, then change the window size and
     * gravity.
     */
    public PeopleNearbyDialog(Context context, int theme, String string) {
        super(context, theme);

        float density      = context.getResources().getDisplayMetrics().density;

        View rView = LayoutInflater.from(context).inflate(R.layout.popup_people_dialog, null);

        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT
                , ViewGroup.LayoutParams.MATCH_PARENT);

        this.setContentView(rView);

        editText = (EditText)findViewById(R.id.editText);

        btnPost = (Button)findViewById(R.id.btnPost);
        btnPost.setOnClickListener(this);


        tvCharacters = (TextView)findViewById(R.id.tvCharacters);


        // The layout must give editText a hint, because getHint() is converted to a String before
        // EditBar.toSpannableString restyles it.
        editText.setHint(EditBar.toSpannableString(editText, editText.getHint().toString()));
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Also fires when updateCharacters truncates through setText. That second pass
                // finds the text within the limit, so it does not recurse further.
                updateCharacters();
            }
        });
        // Sets the starting count. With empty text, the label shows 120 followed by the characters
        // string.
        updateCharacters();


        // Only the animation is applied here; the window size and gravity are set afterwards by
        // the delegating constructor.
        windowDeploy(0 , 0);
    }


    public PeopleNearbyDialog(Context context) {
        this(context, R.style.PPNoBackgroundDialog, "");

        // Used by PeopleNearbyActivity: full width, content height, anchored to the bottom edge.
        this.getWindow().getAttributes().width  = ViewGroup.LayoutParams.MATCH_PARENT;
        this.getWindow().getAttributes().height = ViewGroup.LayoutParams.WRAP_CONTENT;
        this.getWindow().getAttributes().gravity = Gravity.BOTTOM;
        this.getWindow().getAttributes().horizontalMargin = 0;
    }

    public PeopleNearbyDialog(Context context, String string) {
        this(context, R.style.PPNoBackgroundDialog, string);

        this.getWindow().getAttributes().width  = ViewGroup.LayoutParams.MATCH_PARENT;
        // Unlike the one-argument form, the window fills the screen height instead of wrapping the
        // content.
        this.getWindow().getAttributes().height = ViewGroup.LayoutParams.MATCH_PARENT;
        this.getWindow().getAttributes().verticalMargin = -1;
        this.getWindow().getAttributes().gravity = Gravity.BOTTOM;
    }


    public void windowDeploy(int x, int y) {
        window = getWindow();            //得到对话框

        window.setWindowAnimations(R.style.PickerPopupDialogAnim);   //设置窗口弹出动画
    }


    /**
     * For 45 characters, the label shows 75 left. For 130 characters, the text is cut to the first
     * 120, the cursor moves to the end and the label shows 0.
     */
    private void updateCharacters(){
        String text = editText.getText().toString();
        int max = Math.min(text.length(), MAX_INPUT_LENGTH);

        if(text.length() > MAX_INPUT_LENGTH) {
            editText.setText(text.substring(0, MAX_INPUT_LENGTH));
            editText.setSelection(MAX_INPUT_LENGTH);
        }

        tvCharacters.setText((MAX_INPUT_LENGTH - max) + " " + getContext().getString(R.string.STR_CHARACTERS));
    }

    /**
     * dismiss runs after the switch, so every click closes the dialog, and a Post click reaches
     * the listener first.
     */
    @Override
    public void onClick(View v) {

        String fbmsg;

        switch (v.getId()) {
            case R.id.btnPost:

                // Whitespace-only input trims to empty and is replaced by the default message, so
                // the listener never receives an empty string.
                fbmsg = editText.getText().toString().trim();
                if(fbmsg.length() == 0){
                    fbmsg = getContext().getString(R.string.STR_DEFAULT_MESSAGE);
                }

                if(peopleNearbyListener != null) {
                    peopleNearbyListener.onPostClick(fbmsg);
                }
                break;
        }
        dismiss();
    }

    /**
     * Optional; without a listener, Post just closes the dialog.
     */
    public void setPeopleNearbyListener(PeopleNearbyListener peopleNearbyListener) {
        this.peopleNearbyListener = peopleNearbyListener;
    }

    public interface PeopleNearbyListener {
        void onPostClick(String message);
    }
}
