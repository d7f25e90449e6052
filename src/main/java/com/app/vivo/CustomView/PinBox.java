/*
 * Three-box PIN entry in which each button shows up to four digits, filled left to right for
 * twelve in total. Keystrokes land in a hidden EditText that always holds a single space. Typing
 * adds characters after the space and a backspace removes it, so afterTextChanged can tell input
 * from deletion before putting the space back. Each change is reported to the PinBoxListener with
 * all digits joined, and the soft keyboard closes once the last box is full.
 */
package com.app.vivo.CustomView;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.app.vivobee.R;

import java.util.ArrayList;
import java.util.List;

public class PinBox extends LinearLayout {

    public interface PinBoxListener {
        void onNumbersChanges(String numbers);
    }

    /**
     * Sentinel passed to inputNumber(int) to remove the last digit instead of adding one.
     */
    final static int DELETE_NUMBER = -1;
    /**
     * Holds box1 to box3 in order; digits fill and empty in this order.
     */
    List buttons = new ArrayList<Button>();

    private PinBoxListener pinBoxListener;

    private EditText editText;

    public PinBox(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.layout_pinbox, this);

        buttons.add(findViewById(R.id.box1));
        buttons.add(findViewById(R.id.box2));
        buttons.add(findViewById(R.id.box3));

        editText = (EditText) findViewById(R.id.etNumber);
        resetEdit();
        editText.addTextChangedListener(textWatcher);

        setError(false);
        // Tapping anywhere on the view shows or hides the soft keyboard.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        });
    }

    public void setError(boolean hasError) {
        for (int i = 0; i < buttons.size(); i++) {
            Button button = (Button) buttons.get(i);
            button.setEnabled(!hasError);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        getResources().getDisplayMetrics();
        // Each box gets a quarter of the measured width, e.g. 400 px gives 100 px per box.
        int width = getMeasuredWidth() / 4;

        for (int i = 0; i < buttons.size(); i++) {
            Button button = (Button) buttons.get(i);
            button.setWidth(width);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

    }

    /**
     * Feeds each decimal digit in turn and skips any other character; returns the result for the
     * last digit fed, or false when none was fed.
     */
    public boolean inputNumber(String numberString) {
        boolean bResult = false;
        if (numberString == null || numberString.length() == 0) {
            return bResult;
        }

        for (int k = 0; k < numberString.length(); k++) {
            char c = numberString.charAt(k);
            if (c >= '0' && c <= '9') bResult = inputNumber(c - '0');
        }
        return bResult;
    }

    public boolean inputNumber(int number) {
        boolean bResult = false;
        Button button;
        String string;

        // Removes the last digit from the rightmost non-empty box.
        if (number == DELETE_NUMBER) {
            int i = buttons.size() - 1;
            for (; i >= 0; i--) {
                button = (Button) buttons.get(i);
                if (button.getText().length() > 0) {
                    string = button.getText().toString();
                    string = string.substring(0, string.length() - 1);
                    button.setText(string);
                    break;
                }
            }

            // Returns true only when the removed digit came from the first box; with all boxes
            // empty the loop ends at -1 and the result is false.
            if (i == 0) {
                return true;
            }
            return bResult;
        }

        int i = 0;
        String text = null;
        // Appends the digit to the first box that holds fewer than four digits.
        for (; i < buttons.size(); i++) {
            button = (Button) buttons.get(i);
            text = button.getText().toString();

            if (text.length() < 4) {
                text += number;

                button.setText(text);
                break;
            } else if (i == buttons.size() - 1) {
                if (text.length() == 4) {
                    return true;
                }
            }
        }

        // True when this digit brought the last box to four, e.g. boxes "1234", "1234", "123" plus
        // 5 leaves "1235" in the last box.
        if (i == buttons.size() - 1 && text.length() == 4) {
            return true;
        }
        return bResult;
    }

    public void deleteNumber() {
        inputNumber(DELETE_NUMBER);
    }

    public void clear() {

        for (int i = 0; i < buttons.size(); i++) {
            Button button = (Button) buttons.get(i);
            button.setText("");
        }
    }

    /**
     * Concatenates the boxes in order, so a complete entry is twelve digits.
     */
    public String getNumbers() {
        String numberStrings = new String();
        for (int i = 0; i < buttons.size(); i++) {
            Button button = (Button) buttons.get(i);
            numberStrings += (button.getText().toString());
        }
        return numberStrings;
    }

    /**
     * isResetting stops the watcher from treating this edit as input; placing the cursor after the
     * space lets a backspace delete it.
     */
    private void resetEdit() {
        isResetting = true;
        editText.setText(" ");
        editText.setSelection(editText.getText().length());
        isResetting = false;
    }

    private boolean isResetting;
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            if (isResetting) return;

            String string = editable.toString();
            // An empty field means the placeholder space was deleted, i.e. a backspace.
            if (string.length() == 0) {
                deleteNumber();
            } else {
                // Trimming drops the placeholder space and leaves only what was typed or pasted.
                string = string.trim();
                if (inputNumber(string)) {
                    InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
                }
            }
            if (pinBoxListener != null) pinBoxListener.onNumbersChanges(getNumbers());
            // Restores the single space so the next keystroke is read the same way.
            resetEdit();
        }
    };

    public void setPinBoxListener(PinBoxListener pinBoxListener) {
        this.pinBoxListener = pinBoxListener;
    }
}
