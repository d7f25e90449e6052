/*
 * Single-box entry for up to sixteen digits, shown in groups of four separated by dashes. As in
 * PinBox, a hidden EditText holds one space as a placeholder. afterTextChanged treats typed text
 * as digits and an emptied field as a backspace, updates the numbers buffer, redraws the button,
 * notifies the listener and then restores the space. The keyboard closes once sixteen digits are
 * held.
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

public class PinBoxEx extends LinearLayout {

    public interface PinBoxExListener {
        void onNumbersChanges(String numbers);
    }

    public static final int MIN_INPUT_COUNT = 12;
    public static final int MAX_INPUT_COUNT = 16;
    final static String SEPARATOR = "-";
    final static int DELETE_NUMBER = -1;

    private Button button;
    /**
     * Raw digits without separators; the source for both getNumbers and the displayed text.
     */
    private StringBuilder numbers;

    private PinBoxExListener pinBoxListener;

    private EditText editText;

    public PinBoxEx(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.layout_pinboxex, this);
        button = (Button) findViewById(R.id.box);
        editText = (EditText) findViewById(R.id.etNumber);
        numbers = new StringBuilder();
        resetEdit();
        // Draws the empty state before any input arrives.
        updateNumbers();
        editText.addTextChangedListener(textWatcher);
        setError(false);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Focus must be on the hidden field so the keyboard types into it.
                editText.requestFocus();
                InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        });
    }

    /**
     * Only the button's enabled state changes; inputNumber does not check it.
     */
    public void setError(boolean hasError) {
        button.setEnabled(!hasError);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

    }

    /**
     * Feeds the digits one by one and skips other characters; returns whether the buffer is full
     * after the last digit, or false when none was fed.
     */
    public boolean inputNumber(String numberString) {
        if (numberString == null || numberString.length() == 0) return false;

        boolean full = false;
        for (int k = 0; k < numberString.length(); k++) {
            char c = numberString.charAt(k);
            if (c >= '0' && c <= '9') full = inputNumber(c - '0');
        }
        return full;
    }

    // Shows the digits in groups of four joined by the separator
    private void updateNumbers() {
        // Example: "123456789" is shown as "1234-5678-9"; an empty buffer shows an empty button.
        String string = numbers.toString();
        String out = "";
        while (true) {
            int length = Math.min(4, string.length());
            if (length == 0) break;
            if (out.length() != 0) out += SEPARATOR;
            out += string.substring(0, length);
            string = string.substring(length);
        }
        button.setText(out);
    }

    public boolean inputNumber(int number) {
        // Removes the last digit if there is one and returns true when the buffer is then empty;
        // deleteNumber ignores this result.
        if (number == DELETE_NUMBER) {

            if (numbers.length() > 0) {
                numbers.deleteCharAt(numbers.length() - 1);
            }
            updateNumbers();
            return numbers.length() == 0;
        }

        // Digits beyond sixteen are dropped silently, but the redraw and the full check still
        // happen.
        if (numbers.length() < MAX_INPUT_COUNT) {
            numbers.append(number);
        }

        updateNumbers();

        // True exactly at sixteen digits, which makes the watcher close the keyboard.
        return MAX_INPUT_COUNT == numbers.length();
    }

    public void deleteNumber() {
        inputNumber(DELETE_NUMBER);
    }

    public void clear() {
        numbers.delete(0, numbers.length());
        updateNumbers();
    }

    public String getNumbers() {
        return numbers.toString();
    }

    /**
     * isResetting stops the watcher from reacting to this edit; placing the cursor after the space
     * lets a backspace remove it.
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
            // An emptied field means the placeholder was deleted.
            if (string.length() == 0) {
                deleteNumber();
            } else {
                // Trimming removes the placeholder before the digits are read.
                string = string.trim();
                if (inputNumber(string)) {
                    InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
                }
            }
            if (pinBoxListener != null) pinBoxListener.onNumbersChanges(getNumbers());
            resetEdit();
        }
    };

    public void setPinBoxListener(PinBoxExListener pinBoxListener) {
        this.pinBoxListener = pinBoxListener;
    }
}
