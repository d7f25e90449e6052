/*
 * An ImageView that shows its image centre-cropped to the view's aspect ratio with rounded
 * corners. The corner radius comes from a styled attribute. When onDraw sees a drawable it did not
 * make itself, it crops the bitmap with scaleBitmap, masks it with getRoundCornerImage and
 * installs the result as the view's drawable. Later draws find that same drawable and fall through
 * to the normal ImageView drawing. The view's drawable must be a BitmapDrawable.
 */
package com.app.vivobee1.PlanAndVas;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.app.vivobee.R;

public class RoundImageView extends ImageView {
    /**
     * The corner radius in pixels. It stays 0, which gives square corners, when the attribute is
     * absent or the one-argument constructor is used.
     */
    private float roundPixels;
    private boolean isRes;
    /**
     * The rounded drawable this view last installed. onDraw compares it by identity to tell its
     * own output from a newly set image.
     */
    private Drawable realDrawable;

    public RoundImageView(Context context) {
        super(context);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttrs(context, attrs);
    }

    public RoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrs(context, attrs);
    }

    @TargetApi(21)
    public RoundImageView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initAttrs(context, attrs);
    }

    private void initAttrs(Context context, AttributeSet attrs) {
        try {
            // Reads the first attribute of the styleable as a dimension in pixels, with 0 as the
            // default.
            TypedArray arr = context.obtainStyledAttributes(attrs, R.styleable.round_imageview);
            roundPixels = arr.getDimension(0, 0);
            arr.recycle();

            // Only Errors are caught here, so an exception thrown while reading the attributes
            // still reaches the caller.
            isRes = false;
        } catch (Error err) {
            err.printStackTrace();
        }
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        isRes = true;
    }

    /**
     * Requires a BitmapDrawable: any other drawable type throws ClassCastException on the cast.
     */
    private static Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable == null) {
            return null;
        }

        BitmapDrawable bDrawable = (BitmapDrawable) drawable;
        return bDrawable.getBitmap();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // In this pass nothing is drawn. Installing the rounded drawable invalidates the view, and
        // the next onDraw finds realDrawable equal to the current drawable and draws it through
        // the else branch.
        if (realDrawable != getDrawable()) {
            Bitmap bitmap = drawableToBitmap(getDrawable());
            if (bitmap == null) {
                super.onDraw(canvas);
                return;
            }
            // Uses the view's current width and height, so the crop matches the view's aspect
            // ratio at the moment of drawing.
            Bitmap tmpBmp = scaleBitmap(bitmap, getWidth(), getHeight());
            Bitmap realBmp = getRoundCornerImage(tmpBmp, (int) roundPixels);
            realDrawable = new BitmapDrawable(getResources(), realBmp);
            setImageDrawable(realDrawable);
            // Bitmap.createBitmap can hand back the source bitmap itself when the crop window
            // covers all of it. Only a distinct intermediate crop is recycled; the view's own
            // source bitmap is never recycled here.
            if (tmpBmp != bitmap && !tmpBmp.isRecycled()) {
                tmpBmp.recycle();
            }
        } else {
            super.onDraw(canvas);
        }
    }


    // Crops the centre of the bitmap to the aspect ratio of the target size.
    public static Bitmap scaleBitmap(Bitmap cropBmp, float targetWidth, float targetHeight) {
        float originW = (float) cropBmp.getWidth();
        float originH = (float) cropBmp.getHeight();

        float startX = 0f, startY = 0f;
        float windowW = originW, windowH = originH;

        // Wide target: the window keeps the full width and is trimmed in height. For a 400x400
        // source and a 200x100 target, rate is 2 and windowH is 200, so the crop is 400x200
        // starting at y=100.
        if (targetWidth > targetHeight) {
            float rate = targetWidth / targetHeight;
            windowH = originW / rate;
            if (originH > windowH) {
                startY = (originH - windowH) / 2;
            } else {
                // The source is too short for full width. For a 400x150 source and a 200x100
                // target, windowH is 150, windowW is 300 and startX is 50.
                windowH = originH;
                windowW = rate * windowH;
                startX = (originW - windowW) / 2;
            }
        } else if (targetWidth < targetHeight) {
            // Tall target: the same logic with the axes swapped, trimming width first.
            float rate = targetHeight / targetWidth;
            windowW = originH / rate;
            if (originW > windowW) {
                startX = (originW - windowW) / 2;
            } else {
                windowW = originW;
                windowH = rate * windowW;
                startY = (originH - windowH) / 2;
            }
        } else {
            // Square target: takes the largest centred square. A 400x300 source gives a 300x300
            // window at x=50.
            if (originW > originH) {
                windowW = originH;
                startX = (originW - windowW) / 2;
            } else {
                windowH = originW;
                startY = (originH - windowH) / 2;
            }
        }

        // Returns null when createBitmap throws.
        Bitmap newBmp = null;
        try {
            newBmp = Bitmap.createBitmap(cropBmp, (int) startX, (int) startY,
                    (int) windowW, (int) windowH, null, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return newBmp;
    }

    /**
     * First draws an anti-aliased rounded rectangle as a mask, then draws the bitmap with SRC_IN,
     * so pixels are kept only where the mask is. The ARGB_8888 output leaves the corners
     * transparent, and a roundPx of 0 gives square corners.
     */
    public static Bitmap getRoundCornerImage(Bitmap bitmap, int roundPx) {
        final int w = bitmap.getWidth();
        final int h = bitmap.getHeight();

        final Bitmap output = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        final Canvas canvas = new Canvas(output);
        final Paint paint = new Paint();
        final Rect rect = new Rect(0, 0, w, h);
        final RectF rectF = new RectF(rect);

        paint.setAntiAlias(true);
        canvas.drawRoundRect(rectF, (float) roundPx, (float) roundPx, paint);

        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, null, rect, paint);

        return output;
    }
}
