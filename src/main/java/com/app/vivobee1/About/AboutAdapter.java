/*
 * Renders About list rows, where each row shows an entry's label and an optional details arrow.
 * Each entry also carries the activity class that the list's click handler launches. getView
 * reuses a recycled row when it is given one, or else inflates layout_about_item, then fills the
 * row from the AboutItem at that position.
 */
package com.app.vivobee1.About;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.vivobee1.R;

import java.util.ArrayList;

import pp.library.NormalAdapter;

public class AboutAdapter extends NormalAdapter {
    public AboutAdapter(Context context, ArrayList items) {
        super(context, items);
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // A new row is inflated only when none is offered for recycling. Every row, reused or not,
        // is fully re-bound below, so no stale text or arrow state carries over.
        if (view == null) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_about_item, parent, false);
        }

        AboutItem item = (AboutItem) getItem(position);

        TextView tvName = (TextView) view.findViewById(R.id.tvName);
        ImageView ivDetails = (ImageView) view.findViewById(R.id.ivDetails);

        // A literal string takes priority over the resource id. An entry built with the int
        // constructor leaves string null, so its label falls back to strId.
        tvName.setText(item.string != null ? item.string : mContext.getString(item.strId));

        // INVISIBLE rather than GONE keeps the arrow's space, so labels line up whether or not the
        // arrow shows.
        ivDetails.setVisibility(item.isShowDetails ? View.VISIBLE : View.INVISIBLE);

        return view;
    }

    /**
     * One list entry. Each constructor sets only one of strId or string.
     */
    public static class AboutItem {
        int strId;
        String string;

        boolean isShowDetails;

        /**
         * The activity that AboutActivity's click listener starts for this row.
         */
        Class activityClass;

        public AboutItem(int strId, boolean isShowDetails, Class activityClass) {
            this.strId = strId;
            this.isShowDetails = isShowDetails;

            this.activityClass = activityClass;
        }

        public AboutItem(String string, boolean isShowDetails, Class activityClass) {
            this.string = string;
            this.isShowDetails = isShowDetails;

            this.activityClass = activityClass;
        }
    }
}
