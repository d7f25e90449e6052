/*
 * Binds the views of a MembershipPlanDetailActivity to its fields, wires the buy button to the
 * activity, and releases both again. The one-argument constructor searches the activity's window
 * decor view. The two-argument constructor searches any root it is given. Each lookup goes through
 * Utils.findRequiredView or findRequiredViewAsType, which throw if the id is absent or the view
 * has another type. unbind may run only once after binding: it nulls target, so a second call
 * throws.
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

public class MembershipPlanDetailActivity_ViewBinding implements Unbinder {
    private MembershipPlanDetailActivity target;
    /**
     * Holds the buy button so unbind can detach the click listener set here. The listener's
     * anonymous class refers to the activity.
     */
    private View view2131361862;

    @UiThread
    public MembershipPlanDetailActivity_ViewBinding(MembershipPlanDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MembershipPlanDetailActivity_ViewBinding(final MembershipPlanDetailActivity target, View source) {
        this.target = target;
        target.rvOther = Utils.findRequiredViewAsType(source, R.id.rvOther, "field 'rvOther'", RecyclerView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
        target.tvMonth = Utils.findRequiredViewAsType(source, R.id.tvMonth, "field 'tvMonth'", TextView.class);
        target.tvFinalPrice = Utils.findRequiredViewAsType(source, R.id.tvFinalPrice, "field 'tvFinalPrice'", TextView.class);
        target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tvPrice, "field 'tvPrice'", TextView.class);
        target.tvPromo = Utils.findRequiredViewAsType(source, R.id.tvPromo, "field 'tvPromo'", TextView.class);
        target.clShip = Utils.findRequiredView(source, R.id.clShip, "field 'clShip'");
        target.tvForOnly = Utils.findRequiredViewAsType(source, R.id.tvForOnly, "field 'tvForOnly'", TextView.class);
        target.imgvBouns = Utils.findRequiredViewAsType(source, R.id.imgvBouns, "field 'imgvBouns'", ImageView.class);
        target.tvAddOnsTips = Utils.findRequiredViewAsType(source, R.id.tvAddOnsTips, "field 'tvAddOnsTips'", TextView.class);
        target.tvAddOnsTipsHead = Utils.findRequiredViewAsType(source, R.id.tvAddOnsTipsHead, "field 'tvAddOnsTipsHead'", TextView.class);
        // One lookup serves both the btnBuy field and the click handler. The description names
        // both uses, so a missing view reports both of them.
        View view = Utils.findRequiredView(source, R.id.btnBuy, "field 'btnBuy' and method 'btnBuyClick'");
        target.btnBuy = Utils.castView(view, R.id.btnBuy, "field 'btnBuy'", Button.class);
        this.view2131361862 = view;
        // The listener ignores a click that follows another too quickly, then passes the click on
        // to btnBuyClick on the bound activity.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.btnBuyClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        MembershipPlanDetailActivity target = this.target;
        // target doubles as the bound flag, so a second unbind throws instead of clearing again.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.rvOther = null;
        target.tvName = null;
        target.tvMonth = null;
        target.tvFinalPrice = null;
        target.tvPrice = null;
        target.tvPromo = null;
        target.clShip = null;
        target.tvForOnly = null;
        target.imgvBouns = null;
        target.tvAddOnsTips = null;
        target.tvAddOnsTipsHead = null;
        target.btnBuy = null;
        // Detaching the listener ends the button's hold on the activity through the anonymous
        // class.
        this.view2131361862.setOnClickListener(null);
        this.view2131361862 = null;
    }
}
