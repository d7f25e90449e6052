/*
 * Wires a JackPotActivity's layout to its fields and handlers using ButterKnife helpers. The
 * constructor finds three RecyclerViews, a play button, a MarqueeView and a spin-count text by
 * resource id and assigns them to the target. It also attaches debounced click listeners for play,
 * prizes and get-spin, and a touch listener on the back area. Each view given a listener is kept
 * in a field so unbind can detach it. unbind clears the target's fields and listeners and may run
 * only once.
 */
package com.app.vivobee1.rewards;

import android.annotation.SuppressLint;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.vivobee1.MarqueeView.MarqueeView;
import com.app.vivobee1.R;

public class JackPotActivity_ViewBinding implements Unbinder {
  private JackPotActivity target;

  private View view2131361887;

  private View view2131361893;

  private View view2131361876;

  private View view2131362328;

  @UiThread
  public JackPotActivity_ViewBinding(JackPotActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must be set
    // before this runs or the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @SuppressLint("ClickableViewAccessibility")
  @UiThread
  public JackPotActivity_ViewBinding(final JackPotActivity target, View source) {
    this.target = target;

    View view;
    target.recycler1 = Utils.findRequiredViewAsType(source, R.id.recyler1, "field 'recycler1'", RecyclerView.class);
    target.recycler2 = Utils.findRequiredViewAsType(source, R.id.recyler2, "field 'recycler2'", RecyclerView.class);
    target.recycler3 = Utils.findRequiredViewAsType(source, R.id.recyler3, "field 'recycler3'", RecyclerView.class);
    // The play button needs both a field and a click method, so it is found once as a plain View,
    // then cast, and that same View gets the listener.
    view = Utils.findRequiredView(source, R.id.btnPlay, "field 'btnPlay' and method 'btn_play'");
    target.btnPlay = Utils.castView(view, R.id.btnPlay, "field 'btnPlay'", ImageView.class);
    view2131361887 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btn_play(v);
      }
    });
    target.tvScroll = Utils.findRequiredViewAsType(source, R.id.tvScroll, "field 'tvScroll'", MarqueeView.class);
    target.tvSpinNum = Utils.findRequiredViewAsType(source, R.id.tvSpinNum, "field 'tvSpinNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnPrizes, "method 'btn_prizes'");
    view2131361893 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btn_prizes(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnGetSpin, "method 'btn_get_spin'");
    view2131361876 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btn_get_spin(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.llback, "method 'onTouch'");
    view2131362328 = view;
    // Returns target.onTouch's result unchanged, so that method decides whether the touch is
    // consumed.
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        return target.onTouch(v, event);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    JackPotActivity target = this.target;
    // A second call throws here because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycler1 = null;
    target.recycler2 = null;
    target.recycler3 = null;
    target.btnPlay = null;
    target.tvScroll = null;
    target.tvSpinNum = null;

    // Removing the listeners stops the views from calling back into the released activity.
    view2131361887.setOnClickListener(null);
    view2131361887 = null;
    view2131361893.setOnClickListener(null);
    view2131361893 = null;
    view2131361876.setOnClickListener(null);
    view2131361876 = null;
    view2131362328.setOnTouchListener(null);
    view2131362328 = null;
  }
}
