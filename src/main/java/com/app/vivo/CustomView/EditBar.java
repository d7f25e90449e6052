/*
 * A compound input row inflated from layout_edit_bar, with an icon, an EditText, a label and a
 * logo separated by a vertical line, a details image, an error text and a bottom line. It listens
 * to its own EditText for text, focus and editor-action events and forwards each to a single
 * optional EditBarInterface, so installing a new interface replaces the old one. Error state lives
 * only in tvError's visibility: setError shows or hides it and recolours the label and text, and
 * updateBottomLine reads it to pick the line colour. Hints and label hints share one placeholder
 * style built by toSpannableString.
 */
package com.app.vivo.CustomView;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import pp.library.R;
import pp.library.Utils.Font;

public class EditBar extends LinearLayout
            implements View.OnFocusChangeListener, TextWatcher, TextView.OnEditorActionListener {

    /**
     * Public so that subclasses can adjust child views directly; all of them are assigned in the
     * constructor.
     */
    public ImageView ivIcon;
    public LinearLayout line, llVerticalLine;
    public TextView tvLabel;
    public ImageView ivLogo;
    public EditText editText;
    public ImageView ivDetails;
    public TextView tvError;

    /**
     * The single receiver of forwarded events; while it is null, events are dropped.
     */
    public EditBarInterface editBarInterface;

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        if(editBarInterface != null)
            editBarInterface.beforeTextChanged(charSequence, i, i1, i2);
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        if(editBarInterface != null)
            editBarInterface.onTextChanged(charSequence, i, i1, i2);
    }

    /**
     * Forwarded as onEditViewChanged with the EditText, not through the interface's
     * afterTextChanged hook.
     */
    @Override
    public void afterTextChanged(Editable editable) {
        if(editBarInterface != null)
            editBarInterface.onEditViewChanged(editText);
    }

    /**
     * The bottom line is recoloured before the listener runs, so the listener sees the updated
     * style.
     */
    @Override
    public void onFocusChange(View view, boolean b) {
        updateBottomLine();
        if(editBarInterface != null)
            editBarInterface.onFocusChange(view, b);
    }

    public void updateBottomLine() {
        updateBottomLine(editText.hasFocus());
    }

    /**
     * Error wins over focus, which wins over normal, so a focused field with a visible error still
     * shows the error colour.
     */
    public void updateBottomLine(boolean focus) {
        int color;

        if(isError())
            color = R.color.colorErrorLine;
        else if(focus)
            color = R.color.colorHintLine;
        else
            color = R.color.colorNormalLine;

        line.setBackgroundColor(getResources().getColor(color));
    }

    /**
     * A concrete class with no-op defaults, so callers override only the callbacks they need.
     */
    public static class EditBarInterface {
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {}
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {}
        public void afterTextChanged(Editable editable) {}
        public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) { return false; }
        public void onFocusChange(View view, boolean b) {}
        public void onClickLabel() {}
        public void onClickLogo() {}
        public void onEditViewChanged(EditText editBar) {}
        public void onClickDetails() {}
    }

    public EditBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        // Inflates into this view, so the findViewById calls below find the children inside it.
        LayoutInflater.from(context).inflate(com.app.vivobee.R.layout.layout_edit_bar, this);

        editText = findViewById(com.app.vivobee.R.id.etEdit);
        editText.addTextChangedListener(this);
        editText.setOnFocusChangeListener(this);
        editText.setOnEditorActionListener(this);

        tvLabel = findViewById(com.app.vivobee.R.id.tvLabel);
        tvLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(editBarInterface != null)
                    editBarInterface.onClickLabel();
            }
        });
        ivLogo = findViewById(com.app.vivobee.R.id.ivLogo);
        ivLogo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(editBarInterface != null)
                    editBarInterface.onClickLogo();
            }
        });
        ivDetails = findViewById(com.app.vivobee.R.id.ivDetails);
        ivDetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(editBarInterface != null)
                    editBarInterface.onClickDetails();
            }
        });
        tvError = findViewById(com.app.vivobee.R.id.tvError);

        llVerticalLine = findViewById(com.app.vivobee.R.id.llVerticalLine);
        line = findViewById(com.app.vivobee.R.id.vBottomLine);
        ivIcon = findViewById(com.app.vivobee.R.id.ivIcon);

        // Must come after the child lookups, because setError touches tvError, tvLabel and the
        // bottom line; it also applies the normal text colours.
        hideDetails(true);
        setError(null);

        // Any hint set in layout XML is restyled with the placeholder spans.
        if(editText.getHint() != null)
            setHint(editText.getHint().toString());
    }

    public String getEditString() {
        // Trimmed, so "  abc " reads as "abc" and text made only of whitespace counts as empty.
        String str = editText.getText().toString().trim();
        return str;
    }
    public void setEditString(String string) {
        editText.setText(string);
        // Moves the cursor to the end of the text; a null string clears the text and skips the
        // selection.
        if(string != null)
            editText.setSelection(string.length());
    }

    public void setLabel(int id) {
        setLabel(getResources().getString(id));
    }
    public void setLabelHint(int id) {
        setLabelHint(getResources().getString(id));
    }

    public void setLabel(String label) {
        tvLabel.setText(label);
    }
    public void setLabelHint(String label) {
        // Gives the label the placeholder style, sized from the edit text rather than from the
        // label.
        tvLabel.setText(toSpannableString(editText, label));
    }

    public String getLabel() {
        String str = tvLabel.getText().toString().trim();
        return str;
    }
    public void setIcon(int id) {
        // A negative id leaves the current image in place and 0 sets resource 0; both hide the
        // icon, and only a positive id shows it.
        if(id>=0) {
            ivIcon.setImageResource(id);
        }

        ivIcon.setVisibility(id>0?VISIBLE:GONE);
    }
    public void setLogo(int id) {
        if (id >= 0) {
            ivLogo.setImageResource(id);
        }

        ivLogo.setVisibility(id > 0 ? VISIBLE : GONE);
    }

    public void setDetails(int id) {
        ivDetails.setImageResource(id);
    }

    public void hideDetails(boolean b) {
        ivDetails.setVisibility(b?GONE:VISIBLE);
    }

    public void setHint(int id) {
        setHint(getResources().getString(id));
    }

    public void setHint(String hint) {
        editText.setHint(toSpannableString(editText, hint));
    }

    // Placeholder style: 75% of the edit text size, default font and placeholder colour
    public static SpannableStringBuilder toSpannableString(EditText editText, String str) {
        // A null string becomes empty, so the spans cover zero characters.
        if(str == null)
            str = "";

        SpannableString ss = new SpannableString(str);
        // The span size is 75% of the edit text size in pixels, because false means not dips; for
        // example, 20 px text gives a 15 px placeholder.
        AbsoluteSizeSpan ass = new AbsoluteSizeSpan((int) (editText.getTextSize() * 0.75), false);
        ss.setSpan(ass, 0, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        SpannableStringBuilder ssb = new SpannableStringBuilder();
        ssb.append(str);
        // The custom font span is skipped in the layout editor preview.
        if(!editText.isInEditMode())
            ssb.setSpan(Font.defaultTypefaceSpan(editText.getContext()), 0, ssb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(ass, 0, ssb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(new ForegroundColorSpan(editText.getResources().getColor(R.color.colorEditPlaceholder)), 0, ssb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        return ssb;
    }

    public void hideLabelAndLogo(boolean b) {
        if(b) {
            tvLabel.setVisibility(GONE);
            ivLogo.setVisibility(GONE);
        }
        else {
            tvLabel.setVisibility(VISIBLE);
            ivLogo.setVisibility(VISIBLE);
        }

        hideLineBetweenLabelAndLogo(b);
    }

    public void hideLineBetweenLabelAndLogo(boolean b) {
        if(b) {
            llVerticalLine.setVisibility(GONE);
        }
        else {
            llVerticalLine.setVisibility(VISIBLE);
        }
    }

    public void reset() {
        // Clears only non-empty text, which avoids an extra text-change callback when the field is
        // already empty.
        if(editText.getText().length() > 0)
            setEditString("");
        setError(null);
    }

    public boolean isError() {
        return tvError.getVisibility() == View.VISIBLE;
    }

    public void setError(int resId) {
        // An id of 0 or less clears the error instead of looking up a string.
        if(resId > 0)
            setError(getResources().getString(resId));
        else
            setError(null);
    }

    public void setError(String error) {
        // An empty string counts as no error, the same as null.
        boolean show = error != null && error.length() > 0;

        tvError.setText(error);
        tvError.setVisibility(show?VISIBLE:GONE);
        // Called after the visibility change, so isError already reflects the new state when the
        // line colour is chosen.
        updateBottomLine();

        if(show) {
            tvLabel.setTextColor(getResources().getColor(R.color.colorErrorLine));
            editText.setTextColor(getResources().getColor(R.color.colorErrorLine));
        }
        else {
            tvLabel.setTextColor(getResources().getColor(com.app.vivobee.R.color.colorNormalText));
            editText.setTextColor(getResources().getColor(com.app.vivobee.R.color.colorNormalText));
        }
    }

    /**
     * Passes the state to each child so that they also look and act enabled or disabled.
     */
    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        editText.setEnabled(enabled);
        ivDetails.setEnabled(enabled);
        ivIcon.setEnabled(enabled);
        ivLogo.setEnabled(enabled);
        tvLabel.setEnabled(enabled);
    }

    public void setEditBarInterface(EditBarInterface editBarInterface) {
        this.editBarInterface = editBarInterface;
    }

    /**
     * The bottom line is refreshed on every editor action; the listener's result decides whether
     * the action is consumed, and the default false leaves normal handling in place.
     */
    @Override
    public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        updateBottomLine();

        if(editBarInterface != null)
            return editBarInterface.onEditorAction(textView, i, keyEvent);

        return false;
    }
}
