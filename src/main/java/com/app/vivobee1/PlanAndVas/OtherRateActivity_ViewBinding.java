/*
 * Links OtherRateActivity's lvRate field to the ListView in the inflated layout and clears that
 * link in unbind, which may be called only once.
 */
package com.app.vivobee1.PlanAndVas;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.vivobee1.R;

public class OtherRateActivity_ViewBinding implements Unbinder {
  private OtherRateActivity target;

  @UiThread
  public OtherRateActivity_ViewBinding(OtherRateActivity target) {
    // Searches the activity's decor view, which holds the content set by setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OtherRateActivity_ViewBinding(OtherRateActivity target, View source) {
    this.target = target;

    target.lvRate = Utils.findRequiredViewAsType(source, R.id.lvRate, "field 'lvRate'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OtherRateActivity target = this.target;
    // target is nulled below, so a repeated unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvRate = null;
  }
}
