/*
 * An ImageView that can swap its content for a spinner bitmap with a rotating animation while
 * something loads, then put back the previous scale type when loading ends. showLoading toggles
 * that state. Setting any other non-null bitmap through setImageBitmap ends loading on its own.
 * onDraw skips drawing when the drawable's bitmap is missing or recycled. The spinner bitmap is
 * static, so it is decoded on the first init and then shared by every instance.
 */
package com.app.vivo.CustomView;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.app.vivobee.R;

public class LoadingImage extends ImageView {
    private Context context;
    /**
     * Holds the scale type from before loading began, so showLoading(false) can restore it.
     */
    private ImageView.ScaleType oldScaleType = ScaleType.FIT_XY;
    private Animation animation;
    /**
     * Static, so one decoded spinner bitmap is shared by all LoadingImage instances.
     */
    private static Bitmap bitmap;
    private boolean bLoading = false;

    public LoadingImage(Context context) {
        super(context);
        init(context);
    }

    public LoadingImage(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public LoadingImage(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Loads the animation and bitmap only when they are null, so showLoading can call it again
     * after onDetachedFromWindow has dropped the animation.
     */
    private void init(Context context){
        this.context = context;
        if (animation == null) {
            animation = AnimationUtils.loadAnimation(context, R.anim.rewards_loading);
        }

        if (bitmap == null) {
            bitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.icon_loading);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        clearAnimation();
        super.onDetachedFromWindow();
        if (this.animation != null && this.bLoading) {
            this.clearAnimation();
        }

        // Dropping the animation makes the next showLoading(true) reload it.
        this.animation = null;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Bitmap bitmap = null;
        Drawable drawable = this.getDrawable();
        BitmapDrawable bitmapDrawable;
        // Any drawable set here must be a BitmapDrawable, since it is cast without a check.
        if (drawable != null) {
            bitmapDrawable = (BitmapDrawable) drawable;
            bitmap = bitmapDrawable.getBitmap();
        }

        // Drawing a recycled bitmap makes Canvas throw, so drawing is skipped; with no drawable at
        // all the view also draws nothing.
        if (bitmap == null || bitmap.isRecycled()) {
            return;
        }
        super.onDraw(canvas);
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        // A real image ends loading first, which restores the scale type and stops the spinner,
        // and then the image is set. The spinner itself is excluded, so the call in showLoading
        // does not cancel itself.
        if(bitmap != null && bitmap != LoadingImage.bitmap){
            showLoading(false);
        }
        super.setImageBitmap(bitmap);
    }

    public void showLoading(boolean bLoading){
        // Repeated calls with the same state do nothing, so the saved scale type is not
        // overwritten by CENTER.
        if (bLoading == this.bLoading) {
            return;
        }

        if (bLoading) {
            oldScaleType = this.getScaleType();
            // CENTER shows the spinner at its own size, without stretching it.
            this.setScaleType(ScaleType.CENTER);
            if (animation == null || bitmap == null) {
                init(getContext());
            }

            this.setImageBitmap(bitmap);
            if (this.animation == null) {
                this.animation = AnimationUtils.loadAnimation(this.context, R.anim.rewards_loading);
            }

            this.startAnimation(this.animation);

        } else {
            this.setScaleType(oldScaleType);
            // Passing null does not re-enter showLoading, because the check in setImageBitmap
            // needs a non-null bitmap.
            setImageBitmap(null);
            this.clearAnimation();
        }

        this.bLoading = bLoading;

    }
}
