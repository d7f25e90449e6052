// Stand-in for the LRecyclerView library (com.github.jdsjlzx): written here from the app's callers.
package com.github.jdsjlzx.ItemDecoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.github.jdsjlzx.recyclerview.LuRecyclerViewAdapter;

/** A line of one colour under every row of the wrapped adapter (not under headers or footers). */
public class LuDividerDecoration extends RecyclerView.ItemDecoration {

    private final LuRecyclerViewAdapter adapter;
    private final int height;
    private final Paint paint = new Paint();

    private LuDividerDecoration(LuRecyclerViewAdapter adapter, int height, int color) {
        this.adapter = adapter;
        this.height = height;
        paint.setColor(color);
    }

    private boolean isRow(RecyclerView parent, View view) {
        int position = parent.getChildAdapterPosition(view);
        return position != RecyclerView.NO_POSITION && !adapter.isHeader(position) && !adapter.isFooter(position);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, 0, isRow(parent, view) ? height : 0);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (isRow(parent, child)) {
                int top = child.getBottom() + (int) child.getTranslationY();
                c.drawRect(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), top + height, paint);
            }
        }
    }

    public static class Builder {
        private final Context context;
        private final LuRecyclerViewAdapter adapter;
        private int height;
        private int color;

        public Builder(Context context, LuRecyclerViewAdapter adapter) {
            this.context = context;
            this.adapter = adapter;
        }

        public Builder setColor(int color) {
            this.color = color;
            return this;
        }

        /** heightRes: a dimension resource. */
        public Builder setHeight(int heightRes) {
            this.height = context.getResources().getDimensionPixelSize(heightRes);
            return this;
        }

        public LuDividerDecoration build() {
            return new LuDividerDecoration(adapter, height, color);
        }
    }
}
