/*
 * A RecyclerView whose measured width is forced to a fixed share of the screen width, whatever
 * width its parent offers, while it keeps the height from normal measuring.
 */
package com.app.vivobee1.jackpot;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

public class jackpotRecyclerView extends RecyclerView
{
    public jackpotRecyclerView(Context context)
    {
        super(context);
    }

    public jackpotRecyclerView(Context context, @Nullable AttributeSet attrs)
    {
        super(context, attrs);
    }

    public jackpotRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec)
    {
        // Measuring normally first is what makes getMeasuredHeight valid below.
        super.onMeasure(widthSpec, heightSpec);
        // width scaled from a 1076px-wide design to the screen width
        int desiredWidth = 254 * getResources().getDisplayMetrics().widthPixels / 1076;
        setMeasuredDimension(desiredWidth, getMeasuredHeight());
    }
}
