/*
 * Binds AddOnsEnterActivity's rvCate and rvCombo fields to the views with the matching ids,
 * searching the window's decor view when no view is given. unbind clears both fields, and it may
 * only run once: it clears target on the first call, so a second call throws
 * IllegalStateException.
 */
package com.app.vivobee1.PlanAndVas;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.vivobee1.R;

public class AddOnsEnterActivity_ViewBinding implements Unbinder {
  private AddOnsEnterActivity target;

  @UiThread
  public AddOnsEnterActivity_ViewBinding(AddOnsEnterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddOnsEnterActivity_ViewBinding(AddOnsEnterActivity target, View source) {
    this.target = target;

    target.rvCate = Utils.findRequiredViewAsType(source, R.id.rvCate, "field 'rvCate'", RecyclerView.class);
    target.rvCombo = Utils.findRequiredViewAsType(source, R.id.rvCombo, "field 'rvCombo'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddOnsEnterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvCate = null;
    target.rvCombo = null;
  }
}
