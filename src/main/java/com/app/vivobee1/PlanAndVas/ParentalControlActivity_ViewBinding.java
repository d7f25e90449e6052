/*
 * Binds ParentalControlActivity's two text views and its call button. The constructor finds each
 * view in the root, failing if one is absent, and routes button clicks to OnCallClick. unbind
 * nulls the fields and removes the click listener so the view no longer refers to the activity; it
 * throws if called again.
 */
package com.app.vivobee1.PlanAndVas;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.vivobee1.R;

public class ParentalControlActivity_ViewBinding implements Unbinder {
  private ParentalControlActivity target;

  private View viewBtnCall;

  @UiThread
  public ParentalControlActivity_ViewBinding(ParentalControlActivity target) {
    // Uses the decor view as the root, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ParentalControlActivity_ViewBinding(final ParentalControlActivity target, View source) {
    this.target = target;

    View view;
    target.tvContact = Utils.findRequiredViewAsType(source, R.id.tvContact, "field 'tvContact'", TextView.class);
    target.tvEnable = Utils.findRequiredViewAsType(source, R.id.tvEnable, "field 'tvEnable'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnCall, "method 'OnCallClick'");
    viewBtnCall = view;
    // The debouncing listener filters rapid repeat clicks, so a quick double tap calls OnCallClick
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.OnCallClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ParentalControlActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled before the fields are cleared so any later unbind fails at the check above.
    this.target = null;

    target.tvContact = null;
    target.tvEnable = null;

    // Removing the listener breaks the view's reference to the anonymous class, which holds
    // target.
    viewBtnCall.setOnClickListener(null);
    viewBtnCall = null;
  }
}
