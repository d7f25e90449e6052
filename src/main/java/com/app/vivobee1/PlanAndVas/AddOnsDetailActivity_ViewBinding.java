/*
 * Looks up each bound view by id in a root view and stores it in the matching activity field.
 * findRequiredView and findRequiredViewAsType fail when a view is missing or of the wrong type.
 * unbind later clears those fields.
 */
package com.app.vivobee1.PlanAndVas;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.vivobee1.R;
import com.cpoopc.scrollablelayoutlib.ScrollableLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class AddOnsDetailActivity_ViewBinding implements Unbinder {
  private AddOnsDetailActivity target;

  @UiThread
  public AddOnsDetailActivity_ViewBinding(AddOnsDetailActivity target) {
    // Uses the activity window's decor view as the root, so any view in the content layout can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddOnsDetailActivity_ViewBinding(AddOnsDetailActivity target, View source) {
    this.target = target;

    target.rvDetail = Utils.findRequiredViewAsType(source, R.id.rvDetail, "field 'rvDetail'", RecyclerView.class);
    target.tvAddOnsCate = Utils.findRequiredViewAsType(source, R.id.tvAddOnsCate, "field 'tvAddOnsCate'", TextView.class);
    target.inHead = Utils.findRequiredView(source, R.id.inHead, "field 'inHead'");
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvAMount = Utils.findRequiredViewAsType(source, R.id.tvAMount, "field 'tvAMount'", TextView.class);
    target.mpPackage = Utils.findRequiredViewAsType(source, R.id.mpPackage, "field 'mpPackage'", MultiProgress.class);
    target.llPackage = Utils.findRequiredViewAsType(source, R.id.llPackage, "field 'llPackage'", LinearLayout.class);
    target.scrollableLayout = Utils.findRequiredViewAsType(source, R.id.scrollableLayout, "field 'scrollableLayout'", ScrollableLayout.class);
    target.rlDetail = Utils.findRequiredViewAsType(source, R.id.rlDetail, "field 'rlDetail'", SmartRefreshLayout.class);
    target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tvNoData, "field 'tvNoData'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddOnsDetailActivity target = this.target;
    // A second unbind call throws, because the first call clears the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvDetail = null;
    target.tvAddOnsCate = null;
    target.inHead = null;
    target.tvName = null;
    target.tvAMount = null;
    target.mpPackage = null;
    target.llPackage = null;
    target.scrollableLayout = null;
    target.rlDetail = null;
    target.tvNoData = null;
  }
}
