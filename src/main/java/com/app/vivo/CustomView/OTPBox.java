/*
 * Six single-digit EditText boxes, inflated from a layout, act together as one code-entry field. A
 * shared TextWatcher moves focus forward when a box gets a digit and back when one is emptied.
 * After every change it sends the joined digits of all six boxes to the listener. setOTPNumbers
 * fills the boxes and clear empties them, and each of those changes also passes through the
 * watcher. setError recolours the box outlines, and a tap on the layout toggles the soft keyboard.
 */
package com.app.vivo.CustomView;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.app.vivobee.R;

public class OTPBox extends LinearLayout {
    private EditText edt1;
    private EditText edt2;
    private EditText edt3;
    private EditText edt4;
    private EditText edt5;
    private EditText edt6;
    private EditText editText;

    private OTPBoxListener otpBoxListener;
    private boolean isResetting;
    static final int DELETE_NUMBER = -1;

    public OTPBox(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        // Inflating with this as the root adds the layout's views as children of this
        // LinearLayout.
        LayoutInflater.from(context).inflate(R.layout.layout_otpbox, this);

        edt1 = (EditText)findViewById(R.id.editTextone);
        edt2 = (EditText)findViewById(R.id.editTexttwo);
        edt3 = (EditText)findViewById(R.id.editTextthree);
        edt4 = (EditText)findViewById(R.id.editTextfour);
        edt5 = (EditText)findViewById(R.id.editTextfive);
        edt6 = (EditText)findViewById(R.id.editTextSix);
        editText = (EditText)findViewById(R.id.etNumber);

        resetEdit();

        // textWatcher is a field initialiser, which Java runs after super() and before this body,
        // so it is already set here.
        edt1.addTextChangedListener(textWatcher);
        edt2.addTextChangedListener(textWatcher);
        edt3.addTextChangedListener(textWatcher);
        edt4.addTextChangedListener(textWatcher);
        edt5.addTextChangedListener(textWatcher);
        edt6.addTextChangedListener(textWatcher);

        // Draws the normal outline colour at start.
        setError(false);

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showKeyboard();
            }
        });
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    public void setError(boolean error) {
        // The boxes are outlined in the error colour, as EditBar colours its line.
        int color = getResources().getColor(error ? R.color.colorErrorLine : R.color.colorNormalLine);
        // Each box background must be a GradientDrawable. mutate keeps the stroke change from
        // reaching other views that share the same drawable state. The width is one
        // density-independent pixel rounded to pixels, e.g. density 2.75 gives 3.
        for (EditText edt : new EditText[]{edt1, edt2, edt3, edt4, edt5, edt6}) {
            ((GradientDrawable) edt.getBackground().mutate()).setStroke(Math.round(getResources().getDisplayMetrics().density), color);
        }
    }

    public void showKeyboard(){
        InputMethodManager im = (InputMethodManager)getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // This is a toggle, so a second tap on the layout can hide the keyboard again.
        im.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    private void resetEdit(){
    }

    public void clear(){
        // Each setText fires the watcher, so the listener is called once per box.
        edt1.setText("");
        edt2.setText("");
        edt3.setText("");
        edt4.setText("");
        edt5.setText("");
        edt6.setText("");
    }

    public String getOTPNumbers(){
        // Empty boxes add nothing, so the result can be shorter than six digits, e.g. boxes "1",
        // "2" and four empty ones give "12".
        String res = new String();
        res += edt1.getText().toString().trim();
        res += edt2.getText().toString().trim();
        res += edt3.getText().toString().trim();
        res += edt4.getText().toString().trim();
        res += edt5.getText().toString().trim();
        res += edt6.getText().toString().trim();

        // Only the length is logged, not the digits.
        Log.i("OTPBox", "getOTPNumbers: " + res.length() + " digits");

        return res;
    }

    /**
     * Puts one digit of numbers in each box, e.g. a received code; boxes past its end are emptied.
     */
    public void setOTPNumbers(String numbers){
        EditText[] edts = {edt1, edt2, edt3, edt4, edt5, edt6};
        for (int i = 0; i < edts.length; i++) {
            // For example, "1234" fills boxes one to four and empties five and six. Characters
            // past the sixth are ignored, and null empties every box.
            edts[i].setText(numbers != null && i < numbers.length() ? numbers.substring(i, i + 1) : "");
        }
    }

    public void setOtpBoxListener(OTPBoxListener otpBoxListener) {
        this.otpBoxListener = otpBoxListener;
    }

    /**
     * Receives the joined digits after each change to any box.
     */
    public interface OTPBoxListener{
        public void onNumbersChanges(String numbers);
    }

    // Moves focus forward on input and backward on deletion across the six digit boxes
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // The watcher does not know which box changed, so it checks the boxes in order, and
            // the last focus request wins. For example, with boxes one to three filled, focus goes
            // to 2, then 3, then 4, and ends on the first empty box.
            if (s.length() == 1) {
                if (edt1.length() == 1) {
                    edt2.requestFocus();
                }
                if (edt2.length() == 1) {
                    edt3.requestFocus();
                }
                if (edt3.length() == 1) {
                    edt4.requestFocus();
                }
                if (edt4.length() == 1) {
                    edt5.requestFocus();
                }
                if (edt5.length() == 1) {
                    edt6.requestFocus();
                }
            }
            else if (s.length() == 0) {
                if (edt6.length() == 0) {
                    edt5.requestFocus();
                }
                if (edt5.length() == 0) {
                    edt4.requestFocus();
                }
                if (edt4.length() == 0) {
                    edt3.requestFocus();
                }
                if (edt3.length() == 0) {
                    edt2.requestFocus();
                }
                if (edt2.length() == 0) {
                    edt1.requestFocus();
                }
            }

            // Fires for changes made in code as well as by typing.
            if(otpBoxListener != null){
                otpBoxListener.onNumbersChanges(getOTPNumbers());
            }
        }
    };
}
