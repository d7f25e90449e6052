/*
 * Connects TerminateMembershipActivity to its layout. It assigns the three TextView fields from
 * views found by id, and routes clicks on the call button to OnCallClick. The one-argument
 * constructor searches the activity's whole decor view. unbind reverses every assignment and may
 * run only once.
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

public class TerminateMembershipActivity_ViewBinding implements Unbinder {
  private TerminateMembershipActivity target;

  private View btnCallView;

  @UiThread
  public TerminateMembershipActivity_ViewBinding(TerminateMembershipActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TerminateMembershipActivity_ViewBinding(final TerminateMembershipActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with an exception naming the field if the id is missing or the view has
    // the wrong type.
    target.tvNoRefund = Utils.findRequiredViewAsType(source, R.id.tvNoRefund, "field 'tvNoRefund'", TextView.class);
    target.tvContact = Utils.findRequiredViewAsType(source, R.id.tvContact, "field 'tvContact'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tvDate, "field 'tvDate'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnCall, "method 'OnCallClick'");
    btnCallView = view;
    // DebouncingOnClickListener ignores repeat clicks that arrive before the first one has been
    // handled, so a quick double tap opens the dialer once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnCallClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TerminateMembershipActivity target = this.target;
    // A second unbind throws, because target has already been set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvNoRefund = null;
    target.tvContact = null;
    target.tvDate = null;

    // The listener is removed so the button no longer refers back to the activity.
    btnCallView.setOnClickListener(null);
    btnCallView = null;
  }
}
