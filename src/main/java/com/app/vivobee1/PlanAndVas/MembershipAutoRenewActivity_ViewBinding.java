/*
 * Wires MembershipAutoRenewActivity's annotated fields to views in its layout and clears them
 * again. The one-argument constructor searches the activity's decor view. Each lookup uses
 * Utils.findRequiredViewAsType, which fails when the id is absent or the view has the wrong type.
 * unbind nulls every field and throws if it is called a second time.
 */
package com.app.vivobee1.PlanAndVas;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.vivobee1.R;

public class MembershipAutoRenewActivity_ViewBinding implements Unbinder {
  private MembershipAutoRenewActivity target;

  @UiThread
  public MembershipAutoRenewActivity_ViewBinding(MembershipAutoRenewActivity target) {
    // Passes the window's decor view on as the root to search for every bound id.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MembershipAutoRenewActivity_ViewBinding(MembershipAutoRenewActivity target,
      View source) {
    this.target = target;

    target.chEnable = Utils.findRequiredViewAsType(source, R.id.chEnable, "field 'chEnable'", CheckBox.class);
    target.tvDateTips = Utils.findRequiredViewAsType(source, R.id.tvDateTips, "field 'tvDateTips'", TextView.class);
    target.tvTextTips = Utils.findRequiredViewAsType(source, R.id.tvTextTips, "field 'tvTextTips'", TextView.class);
    target.tvEnable = Utils.findRequiredViewAsType(source, R.id.tvEnable, "field 'tvEnable'", TextView.class);
    target.btnSave = Utils.findRequiredViewAsType(source, R.id.btnSave, "field 'btnSave'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MembershipAutoRenewActivity target = this.target;
    // A cleared target marks bindings that were already released, so a repeated unbind fails at
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped before the fields are nulled, so this binding holds no reference to
    // the activity afterwards.
    this.target = null;

    target.chEnable = null;
    target.tvDateTips = null;
    target.tvTextTips = null;
    target.tvEnable = null;
    target.btnSave = null;
  }
}
