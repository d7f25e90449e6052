/*
 * Builds a fixed four-row, three-column grid of text keys in code and turns taps into listener
 * calls. Each key's click goes through onKey, which sends the delete key to onNumberDelete and
 * every other key's text to onNumberReturn. The listener field is read on each tap, so it can be
 * set or replaced at any time.
 */
package pp.library.CustomView;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A 0-9 keypad with a delete key, built in code: 1 2 3 / 4 5 6 / 7 8 9 / _ 0 DEL.
 */
public class NumericKeyboardView extends LinearLayout {

    /**
     * Receives the key presses; number is the text of the tapped digit key, "0" to "9".
     */
    public interface OnNumberClickListener {
        void onNumberReturn(String number);

        void onNumberDelete();
    }

    private static final String DELETE = "\u232B";
    /**
     * The blank bottom-left entry is a spacer: it still gets a view so the last row keeps three
     * equal cells, but it gets no click listener.
     */
    private static final String[][] KEYS = {
            {"1", "2", "3"},
            {"4", "5", "6"},
            {"7", "8", "9"},
            {"", "0", DELETE}
    };

    private OnNumberClickListener onNumberClickListener;

    public NumericKeyboardView(Context context) {
        this(context, null);
    }

    public NumericKeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        for (String[] row : KEYS) {
            LinearLayout line = new LinearLayout(context);
            for (final String key : row) {
                TextView tv = new TextView(context);
                tv.setText(key);
                tv.setGravity(Gravity.CENTER);
                tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
                // 12dp converted to pixels, e.g. 24 at a display density of 2.0.
                int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
                tv.setPadding(0, padding, 0, padding);
                if (key.length() > 0) {
                    tv.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onKey(key);
                        }
                    });
                }
                // Width 0 with weight 1 splits each row's width equally among its three keys.
                line.addView(tv, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            }
            addView(line, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    private void onKey(String key) {
        // Taps made before a listener is set are dropped.
        if (onNumberClickListener == null) {
            return;
        }
        if (DELETE.equals(key)) {
            onNumberClickListener.onNumberDelete();
        } else {
            onNumberClickListener.onNumberReturn(key);
        }
    }

    public void setOnNumberClickListener(OnNumberClickListener onNumberClickListener) {
        this.onNumberClickListener = onNumberClickListener;
    }
}
