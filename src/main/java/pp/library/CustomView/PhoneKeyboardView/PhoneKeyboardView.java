/*
 * Builds a four-row, three-column dial pad of text keys in code and forwards taps and long presses
 * to one listener, read at the moment of each press. A tap reports the key's text through
 * onNumberClick. A long press reports it through onNumberLongClick, with 0 turned into "+".
 * Nothing is reported while no listener is set.
 */
package pp.library.CustomView.PhoneKeyboardView;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A phone dial pad built in code: 1-9, *, 0, #. A long press on 0 gives "+", on the other keys
 * their own character.
 */
public class PhoneKeyboardView extends LinearLayout {

    /**
     * number is the text of one of the twelve keys on the pad, or "+" for a long press on 0.
     */
    public interface OnNumberClickListener {
        void onNumberClick(String number);

        void onNumberDelete();

        void onNumberLongClick(String number);
    }

    private static final String[][] KEYS = {
            {"1", "2", "3"},
            {"4", "5", "6"},
            {"7", "8", "9"},
            {"*", "0", "#"}
    };

    private OnNumberClickListener onNumberClickListener;

    public PhoneKeyboardView(Context context) {
        this(context, null);
    }

    public PhoneKeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        for (String[] row : KEYS) {
            LinearLayout line = new LinearLayout(context);
            for (final String key : row) {
                TextView tv = new TextView(context);
                tv.setText(key);
                tv.setGravity(Gravity.CENTER);
                tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 28);
                // 10dp converted to pixels, e.g. 15 at a display density of 1.5.
                int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
                tv.setPadding(0, padding, 0, padding);
                // key is final, so each listener keeps the text of its own key.
                tv.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onNumberClickListener != null) {
                            onNumberClickListener.onNumberClick(key);
                        }
                    }
                });
                tv.setOnLongClickListener(new OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        if (onNumberClickListener != null) {
                            onNumberClickListener.onNumberLongClick(key.equals("0") ? "+" : key);
                        }
                        // Returning true consumes the long press, so the tap listener does not
                        // also fire when the finger lifts; a long press on 0 reports only "+", not
                        // also "0".
                        return true;
                    }
                });
                // Width 0 with weight 1 makes the three keys of a row equally wide.
                line.addView(tv, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            }
            addView(line, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    public void setOnNumberClickListener(OnNumberClickListener onNumberClickListener) {
        this.onNumberClickListener = onNumberClickListener;
    }
}
