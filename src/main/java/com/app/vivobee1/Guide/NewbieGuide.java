package com.app.vivobee1.Guide;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Dark overlay over the whole activity with holes over the highlighted views and a line of text
 * next to the last of them. A tap removes it: anywhere when everywhere-touchable, otherwise only
 * on a hole or the text. The listener hears when it is shown and removed.
 * Shapes: 0 circle, 1 oval, 3 rounded rectangle, any other value a rectangle. The radius
 * arguments widen the hole (negative values narrow it), x and y apart.
 */
public class NewbieGuide extends FrameLayout {
    private static final int SHAPE_CIRCLE = 0;
    private static final int SHAPE_OVAL = 1;
    private static final int SHAPE_ROUND_RECT = 3;

    private Activity activity;
    private ArrayList<HighLight> highLights = new ArrayList<>();
    private TextView tvPopup;
    private int popupX, popupY;
    private boolean everyWhereTouchable = true;
    private OnGuideChangedListener onGuideChangedListener;
    private Paint clearPaint;

    public interface OnGuideChangedListener {
        public void onShowed();
        public void onRemoved();
    }

    private static class HighLight {
        View view;
        int shape;
        float radiusX, radiusY;
    }

    public NewbieGuide(Activity activity) {
        super(activity);
        this.activity = activity;
        setWillNotDraw(false);
        // the holes are cut out of an off-screen layer
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        clearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
    }

    public void setEveryWhereTouchable(boolean everyWhereTouchable) {
        this.everyWhereTouchable = everyWhereTouchable;
    }

    public void setOnGuideChangedListener(OnGuideChangedListener onGuideChangedListener) {
        this.onGuideChangedListener = onGuideChangedListener;
    }

    public NewbieGuide addHighLightView(View view, int shape) {
        return addHighLightView(view, shape, 0, 0);
    }

    public NewbieGuide addHighLightView(View view, int shape, float radius) {
        return addHighLightView(view, shape, radius, radius);
    }

    /**
     * A null view (not in this layout) is skipped.
     */
    public NewbieGuide addHighLightView(View view, int shape, float radiusX, float radiusY) {
        if (view != null) {
            HighLight highLight = new HighLight();
            highLight.view = view;
            highLight.shape = shape;
            highLight.radiusX = radiusX;
            highLight.radiusY = radiusY;
            highLights.add(highLight);
        }
        return this;
    }

    /**
     * The text goes below the last highlighted view, or above it when that view sits in the lower
     * half, moved by x and y pixels.
     */
    public NewbieGuide addPopup(String text, int x, int y) {
        if (tvPopup == null) {
            tvPopup = new TextView(getContext());
            tvPopup.setTextColor(Color.WHITE);
            tvPopup.setGravity(Gravity.CENTER);
            int padding = ScreenUtils.dpToPx(getContext(), 16);
            tvPopup.setPadding(padding, padding, padding, padding);
            addView(tvPopup, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        tvPopup.setText(text);
        popupX = x;
        popupY = y;
        return this;
    }

    public void show() {
        ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
        decorView.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (onGuideChangedListener != null) {
            onGuideChangedListener.onShowed();
        }
    }

    public void remove() {
        ViewGroup parent = (ViewGroup) getParent();
        if (parent == null) {
            return;
        }
        parent.removeView(this);
        if (onGuideChangedListener != null) {
            onGuideChangedListener.onRemoved();
        }
    }

    /**
     * The highlighted view's bounds in this overlay's coordinates, widened by the radii.
     */
    private RectF getRect(HighLight highLight) {
        int[] overlay = new int[2];
        int[] location = new int[2];
        getLocationInWindow(overlay);
        highLight.view.getLocationInWindow(location);
        float left = location[0] - overlay[0];
        float top = location[1] - overlay[1];
        return new RectF(left - highLight.radiusX, top - highLight.radiusY,
                left + highLight.view.getWidth() + highLight.radiusX,
                top + highLight.view.getHeight() + highLight.radiusY);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (tvPopup == null || highLights.isEmpty()) {
            return;
        }
        RectF rect = getRect(highLights.get(highLights.size() - 1));
        int height = tvPopup.getMeasuredHeight();
        int popupTop = rect.centerY() < getHeight() / 2 ? (int) rect.bottom + popupY : (int) rect.top - height - popupY;
        tvPopup.layout(popupX, popupTop, popupX + tvPopup.getMeasuredWidth(), popupTop + height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(0xB3000000);
        for (HighLight highLight : highLights) {
            RectF rect = getRect(highLight);
            switch (highLight.shape) {
                case SHAPE_CIRCLE:
                    float radius = Math.max(rect.width(), rect.height()) / 2;
                    canvas.drawCircle(rect.centerX(), rect.centerY(), radius, clearPaint);
                    break;
                case SHAPE_OVAL:
                    canvas.drawOval(rect, clearPaint);
                    break;
                case SHAPE_ROUND_RECT:
                    float corner = ScreenUtils.dpToPx(getContext(), 8);
                    canvas.drawRoundRect(rect, corner, corner, clearPaint);
                    break;
                default:
                    canvas.drawRect(rect, clearPaint);
                    break;
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // the screen below takes no touch while the guide is up
        if (event.getAction() != MotionEvent.ACTION_UP) {
            return true;
        }
        if (everyWhereTouchable || isOnGuide(event.getX(), event.getY())) {
            remove();
        }
        return true;
    }

    private boolean isOnGuide(float x, float y) {
        for (HighLight highLight : highLights) {
            if (getRect(highLight).contains(x, y)) {
                return true;
            }
        }
        return tvPopup != null && x >= tvPopup.getLeft() && x < tvPopup.getRight()
                && y >= tvPopup.getTop() && y < tvPopup.getBottom();
    }
}
