/*
 * Binds ReferFriendsActivity's etRefer and tvTips fields to views found under the given root,
 * which defaults to the window's decor view. Lookup throws an exception naming the field if a view
 * is missing or has the wrong type. unbind nulls both fields and may be called once; a second call
 * throws IllegalStateException.
 */
package com.app.vivobee1.Main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.vivobee1.R;

public class ReferFriendsActivity_ViewBinding implements Unbinder {
  private ReferFriendsActivity target;

  @UiThread
  public ReferFriendsActivity_ViewBinding(ReferFriendsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReferFriendsActivity_ViewBinding(ReferFriendsActivity target, View source) {
    this.target = target;

    target.etRefer = Utils.findRequiredViewAsType(source, R.id.etRefer, "field 'etRefer'", EditText.class);
    target.tvTips = Utils.findRequiredViewAsType(source, R.id.tvTips, "field 'tvTips'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReferFriendsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etRefer = null;
    target.tvTips = null;
  }
}
