/*
 * Connects MySimAcountActivity's annotated view fields to views in its layout and routes
 * renew-button clicks to btnRewClick, matching the activity's BindView and OnClick annotations.
 * Each lookup fails when its ID is missing or has the wrong type, and the quoted field description
 * appears in the error. unbind clears every field and removes the click listener.
 */
package com.app.vivobee1.PlanAndVas;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.vivobee1.R;

public class MySimAcountActivity_ViewBinding implements Unbinder {

    private MySimAcountActivity target;

    @UiThread
    public MySimAcountActivity_ViewBinding(MySimAcountActivity target){
        // Uses the window's decor view as the search root, so setContentView must already have
        // run.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MySimAcountActivity_ViewBinding(MySimAcountActivity target, View source) {
        this.target = target;
        target.tvYouAre    = Utils.findRequiredViewAsType(source, R.id.tvYouAre, "field 'tvYouAre'", TextView.class);
        target.tvMemberType     = Utils.findRequiredViewAsType(source, R.id.tvMemberType, "field 'tvMemberType'", TextView.class);
        target.tvBillPeriod     = Utils.findRequiredViewAsType(source, R.id.tvBillPeriod, "field 'tvBillPeriod'", TextView.class);
        target.tvRenew = Utils.findRequiredViewAsType(source, R.id.tvRenew, "field 'tvRenew'", TextView.class);
        target.rvOns        = Utils.findRequiredViewAsType(source, R.id.rvOns, "field 'rvOns'", RecyclerView.class);
        target.imgvTop      = Utils.findRequiredViewAsType(source, R.id.imgvTop, "field 'imgvTop'", ImageView.class);
        target.tvHead       = Utils.findRequiredView(source, R.id.tvHead, "field 'tvHead'");

        // The button is also kept in the view field so that unbind can detach its listener.
        View view = Utils.findRequiredView(source, R.id.btnRenew, "field 'btnRenew' and method 'btnRewClick'");
        target.btnRenew = Utils.castView(view, R.id.btnRenew, "field 'btnRenew'", Button.class);
        this.view = view;
        // ButterKnife's debouncing listener drops a repeat click that arrives before the previous
        // one has been handled, so btnRewClick runs once per tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.btnRewClick(p0);
            }
        });
    }
    View view;
    @CallSuper
    @Override
    public void unbind(){
        MySimAcountActivity target = this.target;
        // A second unbind throws, because the first call already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvYouAre    = null;
        target.tvMemberType     = null;
        target.tvBillPeriod     = null;
        target.tvRenew = null;
        target.rvOns        = null;
        target.imgvTop      = null;
        target.tvHead       = null;
        target.btnRenew = null;
        view.setOnClickListener(null);
        view = null;
    }
}
