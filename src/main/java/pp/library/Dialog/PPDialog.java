package pp.library.Dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.Nullable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import pp.library.R;

/**
 * The library's popup: an icon, a title, a text, an optional custom view and an OK and a cancel
 * button. The setters return this so calls can be chained. A button click goes to the
 * OnKeyClickListen, and the dialog closes when it returns true (or when no listener is set).
 */
public class PPDialog extends Dialog {

    public enum PPDIALOG_TITLE_TYPE {
        /**
         * Success icon, title in the success colour.
         */
        PPDIALOG_TITLE_TYPE_SUCC,
        /**
         * Failure icon, title in the failure colour.
         */
        PPDIALOG_TITLE_TYPE_UNSUCC,
        /**
         * No icon, title in the failure colour.
         */
        PPDIALOG_TITLE_TYPE_RED,
        /**
         * The application's icon above the title.
         */
        PPDIALOG_TITLE_WITH_LOGO
    }

    /**
     * isCancel is false for the OK button and true for the cancel button. Returning true closes the
     * dialog.
     */
    public interface OnKeyClickListen {
        boolean onKeyClick(boolean isCancel);
    }

    private LinearLayout llFrame;
    ImageView ivLogo;
    private TextView tvTitle;
    private TextView tvPopopText;
    private LinearLayout llContent;
    private Button btnOk;
    private Button btnCancel;

    private OnKeyClickListen onKeyClickListen;
    private Object tag;

    /**
     * With isNormal false only the custom view shows: no frame, title, text or buttons. Such a
     * dialog closes itself through onOKClick.
     */
    public PPDialog(Context context, boolean isNormal) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.pp_dialog);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        llFrame = (LinearLayout) findViewById(R.id.ppLlFrame);
        ivLogo = (ImageView) findViewById(R.id.ppIvLogo);
        tvTitle = (TextView) findViewById(R.id.ppTvTitle);
        tvPopopText = (TextView) findViewById(R.id.ppTvText);
        llContent = (LinearLayout) findViewById(R.id.ppLlContent);
        btnOk = (Button) findViewById(R.id.ppBtnOk);
        btnCancel = (Button) findViewById(R.id.ppBtnCancel);

        // The bar's direction follows PPDialogManager.setHorizontalButtonBar.
        LinearLayout llButtons = (LinearLayout) findViewById(R.id.ppLlButtons);
        boolean horizontal = PPDialogManager.horizontalButtonBar;
        llButtons.setOrientation(horizontal ? LinearLayout.HORIZONTAL : LinearLayout.VERTICAL);
        for (Button button : new Button[]{btnOk, btnCancel}) {
            button.setLayoutParams(horizontal
                    ? new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1)
                    : new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        }

        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onOKClick();
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCancelClick();
            }
        });

        button(R.string.STR_OK, -1);
        if (!isNormal) {
            llFrame.setBackgroundResource(0);
            llFrame.setPadding(0, 0, 0, 0);
            llButtons.setVisibility(View.GONE);
        }
    }

    public PPDialog withOnKeyClickListen(OnKeyClickListen onKeyClickListen) {
        this.onKeyClickListen = onKeyClickListen;
        return this;
    }

    public void onOKClick() {
        if (onKeyClickListen == null || onKeyClickListen.onKeyClick(false)) {
            dismiss();
        }
    }

    private void onCancelClick() {
        if (onKeyClickListen == null || onKeyClickListen.onKeyClick(true)) {
            dismiss();
        }
    }

    /**
     * A null title hides the title line.
     */
    @Override
    public void setTitle(@Nullable CharSequence title) {
        tvTitle.setText(title);
        tvTitle.setVisibility(title == null ? View.GONE : View.VISIBLE);
    }

    public PPDialog title(int res) {
        setTitle(getContext().getString(res));
        return this;
    }

    public PPDialog titleColor(int colorRes) {
        tvTitle.setTextColor(getContext().getResources().getColor(colorRes));
        return this;
    }

    public PPDialog titleType(PPDIALOG_TITLE_TYPE type) {
        switch (type) {
            case PPDIALOG_TITLE_TYPE_SUCC:
                log(R.mipmap.aicon_successful).titleColor(R.color.colorSuccessful);
                break;
            case PPDIALOG_TITLE_TYPE_UNSUCC:
                log(R.mipmap.aicon_failed).titleColor(R.color.colorUnSuccessful);
                break;
            case PPDIALOG_TITLE_TYPE_RED:
                titleColor(R.color.colorUnSuccessful);
                break;
            case PPDIALOG_TITLE_WITH_LOGO:
                log(getContext().getApplicationInfo().icon);
                break;
        }
        return this;
    }

    /**
     * Shows the icon above the title.
     */
    public PPDialog log(int res) {
        ivLogo.setImageResource(res);
        ivLogo.setVisibility(View.VISIBLE);
        return this;
    }

    public PPDialog showSuccessicon() {
        return log(R.mipmap.aicon_successful);
    }

    /**
     * -1 hides the text.
     */
    public PPDialog content(int res) {
        return content(res == -1 ? null : getContext().getString(res));
    }

    /**
     * Null hides the text.
     */
    public PPDialog content(CharSequence text) {
        tvPopopText.setText(text);
        tvPopopText.setVisibility(text == null ? View.GONE : View.VISIBLE);
        return this;
    }

    public PPDialog contentHtml(String html) {
        return content(Html.fromHtml(html));
    }

    public PPDialog contentColor(int colorRes) {
        tvPopopText.setTextColor(getContext().getResources().getColor(colorRes));
        return this;
    }

    /**
     * Puts the layout in the content area below the text, in place of an earlier custom view.
     */
    public PPDialog customView(int layoutRes) {
        llContent.removeAllViews();
        LayoutInflater.from(getContext()).inflate(layoutRes, llContent, true);
        return this;
    }

    /**
     * The content area, a vertical LinearLayout in the dialog's frame; empty until customView or
     * the caller fills it.
     */
    public LinearLayout getContentView() {
        return llContent;
    }

    /**
     * Labels of the OK and the cancel button; -1 hides that button.
     */
    public PPDialog button(int okRes, int cancelRes) {
        setButton(btnOk, okRes);
        setButton(btnCancel, cancelRes);
        return this;
    }

    private void setButton(Button button, int res) {
        if (res == -1) {
            button.setVisibility(View.GONE);
        } else {
            button.setText(res);
            button.setVisibility(View.VISIBLE);
        }
    }

    public TextView getTvPopopText() {
        return tvPopopText;
    }

    public Button getBtnOk() {
        return btnOk;
    }

    public Button getBtnCancel() {
        return btnCancel;
    }

    /**
     * Any object the caller wants back in its listener.
     */
    public void setTag(Object tag) {
        this.tag = tag;
    }

    public Object getTag() {
        return tag;
    }
}
