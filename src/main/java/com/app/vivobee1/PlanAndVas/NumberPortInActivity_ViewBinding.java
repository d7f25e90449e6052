/*
 * Binds NumberPortInActivity's views. The constructor finds the contact text view and the call
 * button inside the given root view, and sends button clicks to the activity's OnCallClick through
 * a debouncing listener. unbind drops those references and the listener, and can run only once.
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

public class NumberPortInActivity_ViewBinding implements Unbinder {
  private NumberPortInActivity target;

  private View viewBtnCall;

  @UiThread
  public NumberPortInActivity_ViewBinding(NumberPortInActivity target) {
    // Searches the window's decor view, so the layout must already be inflated before this runs; a
    // required view that is absent makes the lookup throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NumberPortInActivity_ViewBinding(final NumberPortInActivity target, View source) {
    this.target = target;

    View view;
    target.tvContact = Utils.findRequiredViewAsType(source, R.id.tvContact, "field 'tvContact'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnCall, "method 'OnCallClick'");
    viewBtnCall = view;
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
    NumberPortInActivity target = this.target;
    // The first unbind nulls target, so a second call ends here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvContact = null;

    viewBtnCall.setOnClickListener(null);
    viewBtnCall = null;
  }
}
