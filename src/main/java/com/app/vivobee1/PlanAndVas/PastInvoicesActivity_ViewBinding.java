/*
 * Links PastInvoicesActivity's refresh layout and RecyclerView fields to views in the inflated
 * layout. It finds each view in the given root and throws if one is missing or has the wrong type.
 * unbind nulls both fields and works only once.
 */
package com.app.vivobee1.PlanAndVas;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.vivobee1.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class PastInvoicesActivity_ViewBinding implements Unbinder {
  private PastInvoicesActivity target;

  @UiThread
  public PastInvoicesActivity_ViewBinding(PastInvoicesActivity target) {
    // Searches the decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PastInvoicesActivity_ViewBinding(PastInvoicesActivity target, View source) {
    this.target = target;

    target.rlPast = Utils.findRequiredViewAsType(source, R.id.rlPast, "field 'rlPast'", SmartRefreshLayout.class);
    target.rvPast = Utils.findRequiredViewAsType(source, R.id.rvPast, "field 'rvPast'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PastInvoicesActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // A second unbind fails at the check above because target is now null.
    this.target = null;

    target.rlPast = null;
    target.rvPast = null;
  }
}
