/*
 * ButterKnife binding for RewardsBankActivity. The constructor looks up the tab host and both
 * pull-to-refresh lists under a source view and assigns them to the activity's fields. unbind()
 * sets those fields back to null and can run only once.
 */
package com.app.vivobee1.rewards;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TabHost;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.vivobee1.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class RewardsBankActivity_ViewBinding implements Unbinder {
  private RewardsBankActivity target;

  @UiThread
  public RewardsBankActivity_ViewBinding(RewardsBankActivity target) {
    // Uses the window's decor view as the source, so the activity's content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RewardsBankActivity_ViewBinding(RewardsBankActivity target, View source) {
    this.target = target;

    // Throws if a view is missing or has the wrong type; the message names the field.
    target.mTabHost = Utils.findRequiredViewAsType(source, R.id.tabHost, "field 'mTabHost'", TabHost.class);
    target.lvAll = Utils.findRequiredViewAsType(source, R.id.lvAll, "field 'lvAll'", PullToRefreshListView.class);
    target.lvHistory = Utils.findRequiredViewAsType(source, R.id.lvHistory, "field 'lvHistory'", PullToRefreshListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RewardsBankActivity target = this.target;
    // A second unbind() throws here, because the target was already cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabHost = null;
    target.lvAll = null;
    target.lvHistory = null;
  }
}
