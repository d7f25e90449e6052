/*
 * Binds the activity's three view fields to views found under a root view, and clears them again
 * on unbind. Unbind may run only once.
 */
package com.app.vivobee1.PlanAndVas;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.vivobee1.R;

public class AddOnComboDetailsActivity_ViewBinding implements Unbinder {
  private AddOnComboDetailsActivity target;

  @UiThread
  public AddOnComboDetailsActivity_ViewBinding(AddOnComboDetailsActivity target) {
    // With no root given, lookups search the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddOnComboDetailsActivity_ViewBinding(AddOnComboDetailsActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is missing or the view has another type; the quoted
    // field name goes into that error.
    target.comboDetailsRv = Utils.findRequiredViewAsType(source, R.id.comboDetailsRv, "field 'comboDetailsRv'", RecyclerView.class);
    target.comboTitleTv = Utils.findRequiredViewAsType(source, R.id.comboTitleTv, "field 'comboTitleTv'", TextView.class);
    target.imgCountryLogo = Utils.findRequiredViewAsType(source, R.id.imgCountryLogo, "field 'imgCountryLogo'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddOnComboDetailsActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped first, so the binding no longer holds the activity even before its
    // fields are cleared.
    this.target = null;

    target.comboDetailsRv = null;
    target.comboTitleTv = null;
    target.imgCountryLogo = null;
  }
}
