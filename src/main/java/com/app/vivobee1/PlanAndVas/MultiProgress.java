/*
 * Draws a horizontal bar of coloured segments over a rounded background, each segment as wide as
 * its leave's share of total. Items are added with addItem and emptied with clearItems. setTotal,
 * setBg and setRoundSize change the scale, background colour and corner radius. Every constructor
 * runs init, which makes the paint and two reused rectangles and then calls test to load a total
 * and three segments. None of the setters calls invalidate, so a change appears on the next
 * redraw.
 */
package com.app.vivobee1.PlanAndVas;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.View;

import com.app.vivobee1.Data.MutiProgressInfo;
import com.app.vivobee1.R;

import java.util.ArrayList;

public class MultiProgress extends View{
    /**
     * This is the denominator of every width ratio. At 0 the widths become infinite or NaN.
     */
    private double total;
    private int bgColor;
    private int roundSize;
    private ArrayList<MutiProgressInfo> items;
    private Paint paint;
    /**
     * The alpha byte is 0, so this default background is fully transparent. test replaces it.
     */
    private int defaultBg = 0x00FF0000;

    public MultiProgress(Context context) {
        super(context);
        init();

    }

    public MultiProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MultiProgress(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public MultiProgress(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    public void setTotal(double total) {
        this.total = total;
    }

    public void setBg(int bg) {
        this.bgColor = bg;
    }
    public void setRoundSize(int roundSize) {
        this.roundSize = roundSize;
    }

    private void setItems(ArrayList<MutiProgressInfo> items) {
        this.items = items;
    }

    public void addItem(MutiProgressInfo info) {
        if(items == null) {
            items = new ArrayList<>();
        }

        items.add(info);
    }

    public void clearItems() {
        if(items != null) {
            items.clear();
        }
    }

    public void init() {
        bgColor = defaultBg;
        paint = new Paint();
        paint.setStyle(Paint.Style.FILL_AND_STROKE);

        //画笔
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        //设置画笔颜色
        paint.setColor(Color.RED);

        // These are created once so that onDraw reuses them on each frame.
        rectLastButOne = new RectF();
        rectF = new RectF();

        test();
    }

    /**
     * init calls this, so every instance starts with total 2048, roundSize 10 and items of 500,
     * 300 and 100. addItem appends, so later items follow these three.
     */
    public void test() {
        total = 2048;
        roundSize = 10;
        bgColor = getResources().getColor(R.color.colorNormalLine);


        MutiProgressInfo first = new MutiProgressInfo();
        first.setLeave(500);
        first.setColor(getResources().getColor(R.color.colorBasicLocalData));
        addItem(first);

        MutiProgressInfo second = new MutiProgressInfo();
        second.setLeave(300);
        second.setColor(getResources().getColor(R.color.colorOnsLocalData));
        addItem(second);

        MutiProgressInfo three = new MutiProgressInfo();
        three.setLeave(100);
        three.setColor(getResources().getColor(R.color.colorRewardsLocalData));
        addItem(three);
    }

    RectF rectF = null;
    RectF rectLastButOne = null;

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        float total1 = (float) total;

        float viewWidth = getWidth();
        float viewHeight = getHeight();

        // The background fills the whole view first, and the segments are drawn over it.
        paint.setColor(bgColor);

        rectF.set(0, 0, viewWidth, viewHeight);
        canvas.drawRoundRect(rectF, roundSize, roundSize, paint);

        if(items == null
                || items.size() < 1) {
            return;
        }

        float rectEndLast = 0.0f;

        int itemCount = items.size();

        // A single item is one rounded rect from 0 to leave*width/total. For example, 500 of 2048
        // on a 1024 px view gives 250 px.
        if(itemCount == 1) {
            MutiProgressInfo item = items.get(0);
            paint.setColor(item.getColor());

            rectEndLast = item.getLeave() * viewWidth / total1;
            rectF.set(0, 0, rectEndLast, viewHeight);

            canvas.drawRoundRect(rectF, roundSize, roundSize, paint);
        } else if(itemCount == 2) {
            MutiProgressInfo item = items.get(0);
            float total_width = item.getLeave() * viewWidth / total1;

            rectF.set(0, 0, total_width, viewHeight);

            paint.setColor(item.getColor());
            canvas.drawRoundRect(rectF, roundSize, roundSize, paint);

            MutiProgressInfo item1 = items.get(1);
            paint.setColor(item1.getColor());
            float item_width = item1.getLeave() * viewWidth / total1;
            rectF.set(total_width - roundSize, 0,
                    item_width + total_width, viewHeight);
            canvas.drawRoundRect(rectF, roundSize, roundSize, paint);

            paint.setColor(item.getColor());

            rectF.set(total_width - roundSize, 0,
                    total_width, viewHeight);
            canvas.drawRect(rectF, paint);
        } else {
            // With three or more items, the positions are cumulative. With test's data on a 2048
            // px view, the items span 0–500, 500–800 and 800–900.
            float itemWidthAccount = 0.0f;

            for (int i = 0; i < itemCount; i++) {
                MutiProgressInfo item = items.get(i);
                float item_width = item.getLeave() + itemWidthAccount;

                float start_width = itemWidthAccount * viewWidth / total1;
                float total_width = item_width * viewWidth / total1;

                paint.setColor(item.getColor());
                rectF.set(start_width, 0, total_width, viewHeight);

                if (i == 0) {
                    // The first item is rounded and extended roundSize to the right, so its right
                    // corners lie under the next segment.
                    rectF.set(start_width, 0, total_width + roundSize, viewHeight);
                    canvas.drawRoundRect(rectF, roundSize, roundSize, paint);
                } else if (i == itemCount - 2) {
                    // The second-to-last item is only recorded here and is painted after the loop.
                    rectLastButOne.set(start_width, 0, total_width, viewHeight);
                } else if (i == itemCount - 1) {
                    // The last item starts roundSize early and ends roundSize late, except that it
                    // is clamped to the view's width if that would overflow.
                    if (total_width + roundSize > viewWidth) {
                        rectF.set(start_width - roundSize, 0, viewWidth, viewHeight);
                    } else {
                        rectF.set(start_width - roundSize, 0, total_width + roundSize, viewHeight);
                    }
                    canvas.drawRoundRect(rectF, roundSize, roundSize, paint);
                } else {
                    // Middle items, which exist only when there are four or more, are plain rects.
                    rectF.set(start_width, 0, total_width, viewHeight);
                    canvas.drawRect(rectF, paint);
                }

                // The sum is added to after drawing, so start_width covers only the earlier items.
                itemWidthAccount += item.getLeave();
            }

            // drawn last so it covers the rounded start of the final segment
            MutiProgressInfo item = items.get(itemCount - 2);
            paint.setColor(item.getColor());
            canvas.drawRect(rectLastButOne, paint);
        }
    }
}
