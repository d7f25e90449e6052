/*
 * Draws the 27 entries of LETTERS in equal slices of the view's height and maps a touch's height
 * onto the same slices. choose holds the slice last reported, so a drag reports only when it
 * enters a new letter. It is reset when the gesture ends, so the next touch reports again even on
 * the same letter.
 */
package pp.library.CustomView.sortlistview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

/**
 * A vertical A-Z and # strip. Touching or sliding over a letter reports it once per change.
 */
public class IndexBar extends View {

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String letter);
    }

    private static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    private OnTouchingLetterChangedListener onTouchingLetterChangedListener;
    /**
     * Index of the letter last reported, -1 while no gesture is in progress.
     */
    private int choose = -1;
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public IndexBar(Context context) {
        this(context, null);
    }

    public IndexBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.GRAY);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11, getResources().getDisplayMetrics()));
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        this.onTouchingLetterChangedListener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // e.g. a height of 540 pixels gives cells of 20 pixels.
        float cellHeight = (float) getHeight() / LETTERS.length;
        for (int i = 0; i < LETTERS.length; i++) {
            // Each letter is centred horizontally, and its baseline is shifted so the text sits
            // vertically centred in its cell; ascent is negative, so subtracting half of ascent
            // plus descent lowers the baseline from the cell's middle.
            canvas.drawText(LETTERS[i], getWidth() / 2f, cellHeight * i + cellHeight / 2 - (paint.ascent() + paint.descent()) / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // e.g. y 100 on a height of 540 gives 100 / 540 * 27 = 5.0, so "F"; a y at or
                // below the bottom gives 27 or more and fails the range check.
                int index = (int) (event.getY() / getHeight() * LETTERS.length);
                if (index != choose && index >= 0 && index < LETTERS.length) {
                    choose = index;
                    if (onTouchingLetterChangedListener != null) {
                        onTouchingLetterChangedListener.onTouchingLetterChanged(LETTERS[index]);
                    }
                }
                // Returning true for the down event keeps the move events of the gesture coming.
                return true;
            default:
                // Up, cancel and any other action end the gesture.
                choose = -1;
                return true;
        }
    }
}
