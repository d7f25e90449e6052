/*
 * Connects CheckOutPlanActivity's annotated fields and click handlers to the views of its layout,
 * and can undo that link. The constructor looks each view up by id under a root view, casts it and
 * stores it in the activity's field. It also attaches debouncing click listeners that call
 * voucherClick and btnConfirmClick. The two clickable views are kept so that unbind can detach
 * their listeners.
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

public class CheckOutPlanActivity_ViewBinding implements Unbinder {
  private CheckOutPlanActivity target;

  private View voucherClickView;
  private View confirmClickView;

  @UiThread
  public CheckOutPlanActivity_ViewBinding(CheckOutPlanActivity target) {
    // With no root given, the window's decor view is searched, so setContentView must already have
    // run, as it does just before ButterKnife.bind in onCreate.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CheckOutPlanActivity_ViewBinding(final CheckOutPlanActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of the wrong type makes ButterKnife throw, with the quoted
    // description in the message.
    target.vCreditBar = Utils.findRequiredViewAsType(source, R.id.vCreditBar, "field 'vCreditBar'", CreditBalanceBar.class);
    target.tvPlanName = Utils.findRequiredViewAsType(source, R.id.tvPlanName, "field 'tvPlanName'", TextView.class);
    target.tvPlanPrice = Utils.findRequiredViewAsType(source, R.id.tvPlanPrice, "field 'tvPlanPrice'", TextView.class);
    target.tvValid = Utils.findRequiredViewAsType(source, R.id.tvValid, "field 'tvValid'", TextView.class);
    target.tvTotal = Utils.findRequiredViewAsType(source, R.id.tvTotal, "field 'tvTotal'", TextView.class);
    // tvVoucher is both a field and a click target, so it is found once and then cast, and the
    // same view gets the listener.
    view = Utils.findRequiredView(source, R.id.tvVoucher, "field 'tvVoucher' and method 'voucherClick'");
    target.tvVoucher = Utils.castView(view, R.id.tvVoucher, "field 'tvVoucher'", TextView.class);
    voucherClickView = view;
    // The debouncing listener drops rapid repeat taps before they reach voucherClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.voucherClick(p0);
      }
    });
    target.tvVoucherPrice = Utils.findRequiredViewAsType(source, R.id.tvVoucherPrice, "field 'tvVoucherPrice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnConfirm, "method 'btnConfirmClick'");
    confirmClickView = view;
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
    CheckOutPlanActivity target = this.target;
    // A second call throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vCreditBar = null;
    target.tvPlanName = null;
    target.tvPlanPrice = null;
    target.tvValid = null;
    target.tvTotal = null;
    target.tvVoucher = null;
    target.tvVoucherPrice = null;

    // Removing the listeners drops their references to the activity.
    voucherClickView.setOnClickListener(null);
    voucherClickView = null;
    confirmClickView.setOnClickListener(null);
    confirmClickView = null;
  }
}
