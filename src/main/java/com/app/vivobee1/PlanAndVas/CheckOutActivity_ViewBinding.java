/*
 * Binds CheckOutActivity's view fields and click handlers from a root view and clears them again
 * on unbind. The constructor finds each required view by id and casts it to the field's type.
 * tvVoucher and btnConfirm also get debouncing click listeners that forward to voucherClick and
 * btnConfirmClick. Those two views are kept so unbind can detach their listeners.
 */
package com.app.vivobee1.PlanAndVas;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.vivo.CustomView.CreditBalanceBar;
import com.app.vivobee1.R;

public class CheckOutActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks the bindings as cleared.
   */
  private CheckOutActivity target;

  private View tvVoucherView;
  private View btnConfirmView;

  @UiThread
  public CheckOutActivity_ViewBinding(CheckOutActivity target) {
    // Uses the window's decor view as the root, so the content view must already be set, as
    // onCreate does before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CheckOutActivity_ViewBinding(final CheckOutActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of the wrong type makes ButterKnife throw here, with the quoted
    // description in the message.
    target.vCreditBar = Utils.findRequiredViewAsType(source, R.id.vCreditBar, "field 'vCreditBar'", CreditBalanceBar.class);
    target.tvTopTips = Utils.findRequiredViewAsType(source, R.id.tvTopTips, "field 'tvTopTips'", TextView.class);
    target.tvOnsName = Utils.findRequiredViewAsType(source, R.id.tvOnsName, "field 'tvOnsName'", TextView.class);
    target.tvPackageName = Utils.findRequiredViewAsType(source, R.id.tvPackageName, "field 'tvPackageName'", TextView.class);
    target.tvPackagePrice = Utils.findRequiredViewAsType(source, R.id.tvPackagePrice, "field 'tvPackagePrice'", TextView.class);
    target.tvValid = Utils.findRequiredViewAsType(source, R.id.tvValid, "field 'tvValid'", TextView.class);
    target.tvCutOff = Utils.findRequiredViewAsType(source, R.id.tvCutOff, "field 'tvCutOff'", TextView.class);
    target.tvCutOffPrice = Utils.findRequiredViewAsType(source, R.id.tvCutOffPrice, "field 'tvCutOffPrice'", TextView.class);
    // The description names both the field and the click method because this one view serves both.
    view = Utils.findRequiredView(source, R.id.tvVoucher, "field 'tvVoucher' and method 'voucherClick'");
    target.tvVoucher = Utils.castView(view, R.id.tvVoucher, "field 'tvVoucher'", TextView.class);
    tvVoucherView = view;
    // The debouncing listener ignores rapid repeated clicks before forwarding to the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.voucherClick(clicked);
      }
    });
    target.tvVoucherPrice = Utils.findRequiredViewAsType(source, R.id.tvVoucherPrice, "field 'tvVoucherPrice'", TextView.class);
    target.tvTotal = Utils.findRequiredViewAsType(source, R.id.tvTotal, "field 'tvTotal'", TextView.class);
    target.llcutOff = Utils.findRequiredView(source, R.id.llcutOff, "field 'llcutOff'");
    // btnConfirm has no field in the activity; only its click handler is bound.
    view = Utils.findRequiredView(source, R.id.btnConfirm, "method 'btnConfirmClick'");
    btnConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.btnConfirmClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CheckOutActivity target = this.target;
    // A second unbind call fails because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vCreditBar = null;
    target.tvTopTips = null;
    target.tvOnsName = null;
    target.tvPackageName = null;
    target.tvPackagePrice = null;
    target.tvValid = null;
    target.tvCutOff = null;
    target.tvCutOffPrice = null;
    target.tvVoucher = null;
    target.tvVoucherPrice = null;
    target.tvTotal = null;
    target.llcutOff = null;

    // Detaches the listeners so the views no longer hold a reference back to the activity.
    tvVoucherView.setOnClickListener(null);
    tvVoucherView = null;
    btnConfirmView.setOnClickListener(null);
    btnConfirmView = null;
  }
}
