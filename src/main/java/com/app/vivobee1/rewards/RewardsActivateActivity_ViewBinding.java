/*
 * Connects RewardsActivateActivity's annotated fields and click handlers to the views in its
 * layout, and later releases them. The constructor looks up each required view by id, casts it and
 * stores it in the activity. It also attaches debounced listeners that call redeemClick and
 * leftButtonClick. unbind reverses all of this by clearing every field and listener, and it can
 * succeed only once per binding.
 */
package com.app.vivobee1.rewards;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.vivo.CustomView.FixedRewardsFrameLayout;
import com.app.vivobee1.R;

public class RewardsActivateActivity_ViewBinding implements Unbinder {
  /**
   * Held only so unbind can clear the activity's fields. It is set to null on the first unbind.
   */
  private RewardsActivateActivity target;

  private View btnRedeemView;
  private View btnLeftView;

  @UiThread
  public RewardsActivateActivity_ViewBinding(RewardsActivateActivity target) {
    // This form binds against the window's decor view, so the activity's content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RewardsActivateActivity_ViewBinding(final RewardsActivateActivity target, View source) {
    this.target = target;

    View view;
    // The description string names the field in the failure message when a view with this id is
    // missing or has another type.
    target.frfIcon = Utils.findRequiredViewAsType(source, R.id.frfIcon, "field 'frfIcon'", FixedRewardsFrameLayout.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvExpireDay = Utils.findRequiredViewAsType(source, R.id.tvExpireDay, "field 'tvExpireDay'", TextView.class);
    target.tvTranIdValue = Utils.findRequiredViewAsType(source, R.id.tvTranIdValue, "field 'tvTranIdValue'", TextView.class);
    target.tvSerialValue = Utils.findRequiredViewAsType(source, R.id.tvSerialValue, "field 'tvSerialValue'", TextView.class);
    target.tvRedeemValue = Utils.findRequiredViewAsType(source, R.id.tvRedeemValue, "field 'tvRedeemValue'", TextView.class);
    target.tvIssueValue = Utils.findRequiredViewAsType(source, R.id.tvIssueValue, "field 'tvIssueValue'", TextView.class);
    // The field tvExpiryDate is bound to the view with id tvExpiryValue, so the field name and the
    // id differ.
    target.tvExpiryDate = Utils.findRequiredViewAsType(source, R.id.tvExpiryValue, "field 'tvExpiryDate'", TextView.class);
    target.tvCollectionValue = Utils.findRequiredViewAsType(source, R.id.tvCollectionValue, "field 'tvCollectionValue'", TextView.class);
    target.tvCollection = Utils.findRequiredViewAsType(source, R.id.tvCollection, "field 'tvCollection'", TextView.class);
    target.tvTermsValue = Utils.findRequiredViewAsType(source, R.id.tvTermsValue, "field 'tvTermsValue'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnRedeem, "field 'btnRedeem' and method 'redeemClick'");
    target.btnRedeem = Utils.castView(view, R.id.btnRedeem, "field 'btnRedeem'", Button.class);
    // The button view is kept so unbind can remove its listener.
    btnRedeemView = view;
    // The debouncing listener ignores clicks that follow too quickly, so a fast double tap calls
    // redeemClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.redeemClick(clickedView);
      }
    });
    target.llItemDetail = Utils.findRequiredViewAsType(source, R.id.llItemDetail, "field 'llItemDetail'", LinearLayout.class);
    target.llRedemption = Utils.findRequiredViewAsType(source, R.id.llRedemption, "field 'llRedemption'", LinearLayout.class);
    target.tvRedeeming = Utils.findRequiredViewAsType(source, R.id.tvRedeeming, "field 'tvRedeeming'", TextView.class);
    target.etPromoCode = Utils.findRequiredViewAsType(source, R.id.etPromoCode, "field 'etPromoCode'", EditText.class);
    target.btnTransferNow = Utils.findRequiredViewAsType(source, R.id.btnTrnsferNow, "field 'btnTransferNow'", Button.class);
    // btnLeft has no field, only a click handler, so only its view reference is kept for unbind.
    view = Utils.findRequiredView(source, R.id.btnLeft, "method 'leftButtonClick'");
    btnLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.leftButtonClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RewardsActivateActivity target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.frfIcon = null;
    target.tvName = null;
    target.tvExpireDay = null;
    target.tvTranIdValue = null;
    target.tvSerialValue = null;
    target.tvRedeemValue = null;
    target.tvIssueValue = null;
    target.tvExpiryDate = null;
    target.tvCollectionValue = null;
    target.tvCollection = null;
    target.tvTermsValue = null;
    target.btnRedeem = null;
    target.llItemDetail = null;
    target.llRedemption = null;
    target.tvRedeeming = null;
    target.etPromoCode = null;
    target.btnTransferNow = null;

    // Removing the listeners stops the views from holding the activity through the handlers.
    btnRedeemView.setOnClickListener(null);
    btnRedeemView = null;
    btnLeftView.setOnClickListener(null);
    btnLeftView = null;
  }
}
