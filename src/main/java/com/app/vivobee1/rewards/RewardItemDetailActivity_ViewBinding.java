/*
 * Connects the views of a reward item detail layout to fields on the activity, and sends taps on
 * the redeem and more buttons to the activity's handlers. The constructor looks up each required
 * view in the source hierarchy, casts it to the declared type and stores it on target. It also
 * keeps its own references to the two clickable views, so that unbind can detach their listeners
 * after the activity's fields are cleared. Call unbind only once, since a second call throws.
 */
package com.app.vivobee1.rewards;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.vivo.CustomView.FixedRewardsFrameLayout;
import com.app.vivobee1.R;

public class RewardItemDetailActivity_ViewBinding implements Unbinder {
  private RewardItemDetailActivity target;

  /**
   * Kept apart from target.btnRedeem because unbind nulls that field before it detaches this
   * view's listener.
   */
  private View viewBtnRedeem;

  /**
   * btnMore has no field on the activity, so this reference is the only way unbind can reach it.
   */
  private View viewBtnMore;

  @UiThread
  public RewardItemDetailActivity_ViewBinding(RewardItemDetailActivity target) {
    // Searching from the window's decor view covers the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RewardItemDetailActivity_ViewBinding(final RewardItemDetailActivity target, View source) {
    this.target = target;

    View view;
    // Butter Knife's required lookups throw if the id is missing or the view has another type, and
    // the quoted text names the member in that error.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tvPrice, "field 'tvPrice'", TextView.class);
    target.tvState = Utils.findRequiredViewAsType(source, R.id.tvState, "field 'tvState'", TextView.class);
    target.tvlimit = Utils.findRequiredViewAsType(source, R.id.tvlimit, "field 'tvlimit'", TextView.class);
    target.tvDateTime = Utils.findRequiredViewAsType(source, R.id.tvDateTime, "field 'tvDateTime'", TextView.class);
    target.tvDetail = Utils.findRequiredViewAsType(source, R.id.tvDetail, "field 'tvDetail'", TextView.class);
    target.frfIcon = Utils.findRequiredViewAsType(source, R.id.frfIcon, "field 'frfIcon'", FixedRewardsFrameLayout.class);
    target.tvNoEnough = Utils.findRequiredViewAsType(source, R.id.tvNoEnough, "field 'tvNoEnough'", TextView.class);
    target.flNoEnough = Utils.findRequiredViewAsType(source, R.id.flNoEnough, "field 'flNoEnough'", FrameLayout.class);
    target.tvRewards = Utils.findRequiredViewAsType(source, R.id.tvRewards, "field 'tvRewards'", TextView.class);
    // The view is fetched once as a plain View because it serves both as the btnRedeem field and
    // as the source of onRedeemClick.
    view = Utils.findRequiredView(source, R.id.btnRedeem, "field 'btnRedeem' and method 'onRedeemClick'");
    target.btnRedeem = Utils.castView(view, R.id.btnRedeem, "field 'btnRedeem'", Button.class);
    viewBtnRedeem = view;
    // The debouncing listener drops a tap that comes before the previous tap's dispatch has been
    // released, so a quick double tap reaches onRedeemClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onRedeemClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnMore, "method 'onMoreClick'");
    viewBtnMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onMoreClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RewardItemDetailActivity target = this.target;
    // A null target marks bindings that are already cleared, so a repeat call fails loudly instead
    // of touching released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.tvPrice = null;
    target.tvState = null;
    target.tvlimit = null;
    target.tvDateTime = null;
    target.tvDetail = null;
    target.frfIcon = null;
    target.tvNoEnough = null;
    target.flNoEnough = null;
    target.tvRewards = null;
    target.btnRedeem = null;

    // Removing the listeners drops the anonymous classes that capture target, so the views no
    // longer reference the activity.
    viewBtnRedeem.setOnClickListener(null);
    viewBtnRedeem = null;
    viewBtnMore.setOnClickListener(null);
    viewBtnMore = null;
  }
}
