/*
 * Binds the eight views of a MembershipWhereBuyDetailActivity, the text labels and the map button,
 * to its fields and nulls them again on unbind. The one-argument constructor searches the activity
 * window's decor view, and the other searches the given root. A lookup throws if an id is absent
 * or its view is not the expected type. unbind works only once, because it clears target and
 * throws when it finds it already null.
 */
package com.app.vivobee1.PlanAndVas;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.vivobee1.R;

public class MembershipWhereBuyDetailActivity_ViewBinding implements Unbinder {
    private MembershipWhereBuyDetailActivity target;

    @UiThread
    public MembershipWhereBuyDetailActivity_ViewBinding(MembershipWhereBuyDetailActivity target) {
        // The decor view holds the layout only after setContentView, so binding must follow it.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MembershipWhereBuyDetailActivity_ViewBinding(MembershipWhereBuyDetailActivity target, View source) {
        this.target = target;
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
        target.tvLocation = Utils.findRequiredViewAsType(source, R.id.tvLocation, "field 'tvLocation'", TextView.class);
        target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tvAddress, "field 'tvAddress'", TextView.class);
        target.tvPostCode = Utils.findRequiredViewAsType(source, R.id.tvPostCode, "field 'tvPostCode'", TextView.class);
        target.tvELoad = Utils.findRequiredViewAsType(source, R.id.tvELoad, "field 'tvELoad'", TextView.class);
        target.tvTopup = Utils.findRequiredViewAsType(source, R.id.tvTopup, "field 'tvTopup'", TextView.class);
        target.tvSimCard = Utils.findRequiredViewAsType(source, R.id.tvSimCard, "field 'tvSimCard'", TextView.class);
        // btnGet only gets a field here. Its click listener is set by the activity itself.
        target.btnGet = Utils.findRequiredViewAsType(source, R.id.btnGet, "field 'btnGet'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MembershipWhereBuyDetailActivity target = this.target;
        // A null target means the bindings were already cleared, so a second unbind throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.tvName = null;
        target.tvLocation = null;
        target.tvAddress = null;
        target.tvPostCode = null;
        target.tvELoad = null;
        target.tvTopup = null;
        target.tvSimCard = null;
        target.btnGet = null;
    }
}
