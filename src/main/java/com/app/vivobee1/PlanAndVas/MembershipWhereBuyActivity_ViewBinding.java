/*
 * Binds the three views of a MembershipWhereBuyActivity to its fields and clears them again. The
 * one-argument constructor searches the window's decor view, and the other searches the root it is
 * given. A lookup throws if the id is absent or the view has another type. unbind nulls the fields
 * once, and a second call throws.
 */
package com.app.vivobee1.PlanAndVas;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.vivobee1.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MembershipWhereBuyActivity_ViewBinding implements Unbinder {
    private MembershipWhereBuyActivity target;

    @UiThread
    public MembershipWhereBuyActivity_ViewBinding(MembershipWhereBuyActivity target) {
        // The decor view holds the inflated layout only after setContentView, so binding must come
        // after it.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MembershipWhereBuyActivity_ViewBinding(MembershipWhereBuyActivity target, View source) {
        this.target = target;
        target.tvFilter = Utils.findRequiredViewAsType(source, R.id.tvFilter, "field 'tvFilter'", TextView.class);
        target.rvStore = Utils.findRequiredViewAsType(source, R.id.rvStore, "field 'rvStore'", RecyclerView.class);
        target.rlStore = Utils.findRequiredViewAsType(source, R.id.rlStore, "field 'rlStore'", SmartRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MembershipWhereBuyActivity target = this.target;
        // target works as the bound flag: null means unbind has already run.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.tvFilter = null;
        target.rvStore = null;
        target.rlStore = null;
    }
}
