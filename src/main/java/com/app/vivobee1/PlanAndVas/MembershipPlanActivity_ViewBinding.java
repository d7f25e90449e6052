/*
 * Binds the activity's five view fields by id and clears them again, failing if a required view is
 * missing or has the wrong type.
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

public class MembershipPlanActivity_ViewBinding implements Unbinder {
  private MembershipPlanActivity target;

  @UiThread
  public MembershipPlanActivity_ViewBinding(MembershipPlanActivity target) {
    // Uses the window's decor view as the root, so the content view must already be set when this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MembershipPlanActivity_ViewBinding(MembershipPlanActivity target, View source) {
    this.target = target;

    target.llBundle = Utils.findRequiredViewAsType(source, R.id.llBundle, "field 'llBundle'", LinearLayout.class);
    target.lvPlan = Utils.findRequiredViewAsType(source, R.id.lvPlan, "field 'lvPlan'", RecyclerView.class);
    target.lvOther = Utils.findRequiredViewAsType(source, R.id.lvOther, "field 'lvOther'", RecyclerView.class);
    target.tvFree = Utils.findRequiredViewAsType(source, R.id.tvFree, "field 'tvFree'", TextView.class);
    target.tvTips = Utils.findRequiredViewAsType(source, R.id.tvTips, "field 'tvTips'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MembershipPlanActivity target = this.target;
    // Unbinding twice throws, since target is nulled on the first call; the fields are then set to
    // null so the activity stops referencing the views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llBundle = null;
    target.lvPlan = null;
    target.lvOther = null;
    target.tvFree = null;
    target.tvTips = null;
  }
}
