/*
 * Binds ELoadActivity's annotated views and click handler: the constructor looks up pvAds,
 * imgvQrCode and llBottom in the source view, throwing if any is missing, and routes debounced
 * llBottom clicks to onBuyClick. unbind clears those fields and the listener.
 */
package com.app.vivobee1.PlanAndVas;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.vivobee1.R;
import com.jude.rollviewpager.RollPagerView;

public class ELoadActivity_ViewBinding implements Unbinder {
    private ELoadActivity target;
    private View llBottomView;

    @UiThread
    public ELoadActivity_ViewBinding(ELoadActivity target) {
        // Without a source view, binds against the activity window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ELoadActivity_ViewBinding(final ELoadActivity target, View source) {
        this.target = target;

        target.pvAds = Utils.findRequiredViewAsType(source, R.id.pvAds, "field 'pvAds'", RollPagerView.class);
        target.imgvQrCode = Utils.findRequiredViewAsType(source, R.id.imgvQrCode, "field 'imgvQrCode'", ImageView.class);
        llBottomView = Utils.findRequiredView(source, R.id.llBottom, "method 'onBuyClick'");
        // DebouncingOnClickListener drops clicks that follow too closely on one already handled.
        llBottomView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBuyClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ELoadActivity target = this.target;
        // A second unbind throws because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.pvAds = null;
        target.imgvQrCode = null;

        llBottomView.setOnClickListener(null);
        llBottomView = null;
    }
}
