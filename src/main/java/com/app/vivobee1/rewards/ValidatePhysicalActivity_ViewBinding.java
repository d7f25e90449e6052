/*
 * Connects ValidatePhysicalActivity's three view fields to the views with matching ids, and clears
 * them again on unbind. The one-argument constructor uses the activity window's decor view as the
 * root for the search.
 */
package com.app.vivobee1.rewards;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.vivo.CustomView.FixedRewardsFrameLayout;
import com.app.vivobee1.R;

public class ValidatePhysicalActivity_ViewBinding implements Unbinder {
  private ValidatePhysicalActivity target;

  @UiThread
  public ValidatePhysicalActivity_ViewBinding(ValidatePhysicalActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ValidatePhysicalActivity_ViewBinding(ValidatePhysicalActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is missing or the view has another type; the quoted
    // field name is used in that error message.
    target.frfIcon = Utils.findRequiredViewAsType(source, R.id.frfIcon, "field 'frfIcon'", FixedRewardsFrameLayout.class);
    target.rewardTitle = Utils.findRequiredViewAsType(source, R.id.rewardTitle, "field 'rewardTitle'", TextView.class);
    target.rewardPinEdt = Utils.findRequiredViewAsType(source, R.id.rewardPinEdt, "field 'rewardPinEdt'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ValidatePhysicalActivity target = this.target;
    // Because target is cleared on the first unbind, a second call throws instead of clearing the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.frfIcon = null;
    target.rewardTitle = null;
    target.rewardPinEdt = null;
  }
}
