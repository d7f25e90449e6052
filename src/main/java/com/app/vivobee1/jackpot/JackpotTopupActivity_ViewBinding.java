/*
 * Binds the views of a JackpotTopupActivity to its fields and clears them again, following the
 * Butter Knife Unbinder contract. The one-argument constructor uses the window's decor view as the
 * search root and passes it to the two-argument constructor, which looks up each required view by
 * id, casts it, and stores it on the activity. unbind then nulls the same fields and can succeed
 * only once per binding.
 */
package com.app.vivobee1.jackpot;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.vivobee1.R;

public class JackpotTopupActivity_ViewBinding implements Unbinder {
  private JackpotTopupActivity target;

  @UiThread
  public JackpotTopupActivity_ViewBinding(JackpotTopupActivity target) {
    // Searching from the decor view covers the whole window, so the content view must already be
    // set or the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public JackpotTopupActivity_ViewBinding(JackpotTopupActivity target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvBee = Utils.findRequiredViewAsType(source, R.id.tvBee, "field 'tvBee'", TextView.class);
    target.btnYellow = Utils.findRequiredViewAsType(source, R.id.btnYellow, "field 'btnYellow'", Button.class);
    target.btnGreen2 = Utils.findRequiredViewAsType(source, R.id.btnGreen2, "field 'btnGreen2'", Button.class);
    target.btnGreen = Utils.findRequiredViewAsType(source, R.id.btnGreen, "field 'btnGreen'", Button.class);
    target.btnBlue = Utils.findRequiredViewAsType(source, R.id.btnBlue, "field 'btnBlue'", Button.class);
    target.btnPurple = Utils.findRequiredViewAsType(source, R.id.btnPurple, "field 'btnPurple'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    JackpotTopupActivity target = this.target;
    // The first call nulls target, so a second call fails here instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field resets so that any later call reaches the check above.
    this.target = null;

    target.tvTitle = null;
    target.tvBee = null;
    target.btnYellow = null;
    target.btnGreen2 = null;
    target.btnGreen = null;
    target.btnBlue = null;
    target.btnPurple = null;
  }
}
