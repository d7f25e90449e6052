/*
 * Wires ComboCheckOutActivity's annotated views and click handlers. Each view is looked up by ID
 * under the decor view, or under a given root, and assigned to the matching activity field. The
 * tvVoucher and btnConfirm views get debounced click listeners that call voucherClick and
 * btnConfirmClick, and both views are kept so unbind can detach those listeners. unbind clears
 * every field and listener and may run only once.
 */
package com.app.vivobee1.PlanAndVas;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.vivo.CustomView.CreditBalanceBar;
import com.app.vivobee1.R;

public class ComboCheckOutActivity_ViewBinding implements Unbinder {
    /**
     * Activity being bound; unbind sets it to null, which marks the binding as cleared.
     */
    private ComboCheckOutActivity target;

    /**
     * Clickable views kept only so that unbind can remove their listeners.
     */
    private View view2131363003;
    private View view2131361867;

    @UiThread
    public ComboCheckOutActivity_ViewBinding(ComboCheckOutActivity target) {
        // Uses the window's decor view as the root, so it works only after setContentView, which
        // is the order onCreate keeps before ButterKnife.bind.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ComboCheckOutActivity_ViewBinding(final ComboCheckOutActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup throws with the quoted field description if the ID is missing or the view
        // has a different type.
        target.vCreditBar = Utils.findRequiredViewAsType(source, R.id.vCreditBar, "field 'vCreditBar'", CreditBalanceBar.class);
        target.tvTopTips = Utils.findRequiredViewAsType(source, R.id.tvTopTips, "field 'tvTopTips'", TextView.class);
        target.tvOnsName = Utils.findRequiredViewAsType(source, R.id.tvOnsName, "field 'tvOnsName'", TextView.class);
        target.tvPackageName = Utils.findRequiredViewAsType(source, R.id.tvPackageName, "field 'tvPackageName'", TextView.class);
        target.tvPackagePrice = Utils.findRequiredViewAsType(source, R.id.tvPackagePrice, "field 'tvPackagePrice'", TextView.class);
        target.tvValid = Utils.findRequiredViewAsType(source, R.id.tvValid, "field 'tvValid'", TextView.class);
        // tvVoucher is both a field and a click target, so it is found once, cast to TextView,
        // then given a listener.
        view = Utils.findRequiredView(source, R.id.tvVoucher, "field 'tvVoucher' and method 'voucherClick'");
        target.tvVoucher = Utils.castView(view, R.id.tvVoucher, "field 'tvVoucher'", TextView.class);
        view2131363003 = view;
        // The debouncing listener ignores further clicks while one is being handled, so rapid taps
        // call voucherClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.voucherClick(p0);
            }
        });
        target.tvVoucherPrice = Utils.findRequiredViewAsType(source, R.id.tvVoucherPrice, "field 'tvVoucherPrice'", TextView.class);
        target.tvTotal = Utils.findRequiredViewAsType(source, R.id.tvTotal, "field 'tvTotal'", TextView.class);
        target.tvData = Utils.findRequiredViewAsType(source, R.id.dataTv, "field 'tvData'", TextView.class);
        target.tvCalls = Utils.findRequiredViewAsType(source, R.id.callsTv, "field 'tvCalls'", TextView.class);
        target.tvSMS = Utils.findRequiredViewAsType(source, R.id.smsTv, "field 'tvSMS'", TextView.class);
        target.tvIDDPack = Utils.findRequiredViewAsType(source, R.id.iddTv, "field 'tvIDDPack'", TextView.class);
        target.tvTotalHelp = Utils.findRequiredViewAsType(source, R.id.tvTotalHelp, "field 'tvTotalHelp'", TextView.class);
        target.bangladeshTv = Utils.findRequiredViewAsType(source, R.id.bangladeshTv, "field 'bangladeshTv'", TextView.class);
        target.extraOfferingsLayout = Utils.findRequiredViewAsType(source, R.id.extraOfferingsLayout, "field 'extraOfferingsLayout'", LinearLayout.class);
        // btnConfirm gets only a click listener and has no field.
        view = Utils.findRequiredView(source, R.id.btnConfirm, "method 'btnConfirmClick'");
        view2131361867 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.btnConfirmClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ComboCheckOutActivity target = this.target;
        // A second unbind throws instead of clearing again.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.vCreditBar = null;
        target.tvTopTips = null;
        target.tvOnsName = null;
        target.tvPackageName = null;
        target.tvPackagePrice = null;
        target.tvValid = null;
        target.tvVoucher = null;
        target.tvVoucherPrice = null;
        target.tvTotal = null;
        target.tvData = null;
        target.tvCalls = null;
        target.tvSMS = null;
        target.tvIDDPack = null;
        target.tvTotalHelp = null;
        target.bangladeshTv = null;
        target.extraOfferingsLayout = null;

        // Removing the listeners stops the views from holding references back to the activity.
        view2131363003.setOnClickListener(null);
        view2131363003 = null;
        view2131361867.setOnClickListener(null);
        view2131361867 = null;
    }
}
