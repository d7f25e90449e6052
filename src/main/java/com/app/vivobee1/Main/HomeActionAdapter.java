/*
 * Feeds a RecyclerView from a fixed table of service rows. Each row holds resource ids for a title
 * string, an icon and a subtitle string. getItemViewType tells header rows from service rows by
 * their shape. onCreateViewHolder inflates the matching layout, and onBindViewHolder fills it from
 * the same row. Taps reach a single OnItemClickListener through this adapter's own onClick, which
 * gets the holder back from the row's tag to find the position.
 */
package com.app.vivobee1.Main;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.vivobee1.R;
import com.app.vivobee1.rewards.AdpRewardsAd;

public class HomeActionAdapter extends RecyclerView.Adapter<HomeActionAdapter.ViewHolder> implements View.OnClickListener {
    private Context context;
    private LayoutInflater inflater;
    /**
     * Reuses the listener interface from AdpRewardsAd. It must be set before rows are bound,
     * because binding attaches the click handler only while this is non-null.
     */
    private AdpRewardsAd.OnItemClickListener mOnItemClickListener;

    // Each row: {title, icon, subtitle}; icon and subtitle of -1 mark a section header.
    private int[][] items = {{R.string.STR_SIM_SERVICES, -1, -1},
            {R.string.STR_SIMCARD_PLAN, R.mipmap.sicon_membership, R.string.STR_UP_TO},
            {R.string.STR_SIM_VAS, R.mipmap.sicon_addons, R.string.STR_MORE_DATA},
            {R.string.STR_APP_SERVICES, -1, -1},
            {R.string.STR_IDD_CALL, R.mipmap.sicon_iddcall, R.string.STR_MAKING_IDD},
            {R.string.STR_IDD_CALL_PLAN, R.mipmap.sicon_iddplan, R.string.STR_PACKAGE_PLAN},
            {R.string.STR_OVERSEAS_TOP_UP_2_LINE, R.mipmap.sicon_oversea_top_up, R.string.STR_AIRTIME_TOPUP},
            {R.string.STR_OVERSEAS_DATA_2_LINE, R.mipmap.sicon_overseadata, R.string.STR_DATA_TOPUP},
            {R.string.STR_HOME_SERVICES, R.mipmap.sicon_payhomebills, R.string.STR_OVERSEARS_SERVICES_SUB}};

    private int[][] itemsNoIddPlan = {
            {R.string.STR_IDD_CALL, R.mipmap.sicon_iddcall, R.string.STR_MAKING_IDD},
            {R.string.STR_OVERSEAS_TOP_UP_2_LINE, R.mipmap.sicon_oversea_top_up, R.string.STR_AIRTIME_TOPUP},
            {R.string.STR_OVERSEAS_DATA_2_LINE, R.mipmap.sicon_overseadata, R.string.STR_DATA_TOPUP},
            {R.string.STR_HOME_SERVICES, R.mipmap.sicon_payhomebills, R.string.STR_OVERSEARS_SERVICES_SUB}};

    public HomeActionAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    public void setOnItemClickListener(AdpRewardsAd.OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    /**
     * Returns the raw row, so a click handler can read the title id at index 0 to tell which
     * service was tapped. For a header position, the other two entries are -1.
     */
    public int[] getItem(int position) {
        int[] item = items[position];
        return item;
    }

    @Override
    public int getItemViewType(int position) {
        int[] show = items[position];
        // A row is a header only when both its icon and its subtitle are -1. For example, position
        // 3, the app services row, gives type 1, and position 4, the IDD call row, gives type 0.
        if (show[1] == -1 && show[2] == -1) {
            return 1;
        } else {
            return 0;
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = null;
        // RecyclerView keeps recycled holders per view type, so a header holder is never rebound
        // to a service row, and the reverse never happens either.
        if (viewType == 1) {
            view = inflater.inflate(R.layout.grid_service_item_head, parent, false);
        } else {
            view = inflater.inflate(R.layout.grid_service_item, parent, false);
        }
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        int[] item = items[position];
        // Header rows set only the title. Service rows set icon, title and subtitle, which
        // overwrites everything a reused holder showed before.
        if (item[1] == -1 && item[2] == -1) {
            holder.itemText.setText(item[0]);
        } else {
            holder.itemIcon.setImageResource(item[1]);
            holder.itemText.setText(item[0]);
            holder.itemSubText.setText(item[2]);
        }

        if (mOnItemClickListener != null) {
            holder.itemView.setOnClickListener(this);
            // The holder is stored as the tag, so the one shared onClick can find it without a
            // separate listener object for each row.
            holder.itemView.setTag(holder);
        }
    }

    @Override
    public int getItemCount() {
        // Counts the full table: nine rows, two of them headers.
        return items.length;
    }

    @Override
    public void onClick(View v) {
        ViewHolder vh = (ViewHolder) v.getTag();
        // The layout position is read at tap time, so it reflects where the row is now rather than
        // where it was when it was bound.
        int position = vh.getLayoutPosition();
        mOnItemClickListener.onItemClick(vh.itemView, position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private final ImageView itemIcon;
        private final FrameLayout flIcon;
        private final TextView itemText;
        private final TextView itemSubText;

        public ViewHolder(View view) {
            super(view);
            itemIcon = view.findViewById(R.id.itemIcon);
            flIcon = view.findViewById(R.id.flIcon);
            itemText = view.findViewById(R.id.itemText);
            itemSubText = view.findViewById(R.id.itemSubText);
        }
    }
}
