/*
 * Lists stores with name, address, post code, three service icons and the distance from a
 * reference point. The caller supplies the reference point with setLonLat before rows are bound.
 * onBindViewHolder computes each store's distance once through MapDistance and caches the
 * formatted text on the StoreInfo itself. addItems appends more stores to the same list and
 * refreshes the whole view, and taps go to an optional listener with the tapped layout position.
 */
package com.app.vivobee1.PlanAndVas;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.vivobee1.Data.StoreInfo;
import com.app.vivobee1.R;
import com.app.vivobee1.rewards.AdpRewardsAd;

import java.util.ArrayList;

public class MembersShipPlanWhereBuyAdapter extends RecyclerView.Adapter<MembersShipPlanWhereBuyAdapter.ViewHolder> implements View.OnClickListener {

    /**
     * Holds the caller's list object directly, so changes made to it elsewhere show up here. Null
     * counts as empty in getItemCount.
     */
    private ArrayList<StoreInfo> list = null;
    private LayoutInflater layoutInflater;

    public MembersShipPlanWhereBuyAdapter(Context context, ArrayList<StoreInfo> info) {

        list = info;
        layoutInflater = LayoutInflater.from(context);
    }

    private AdpRewardsAd.OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(AdpRewardsAd.OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {

        final View view = layoutInflater.inflate(R.layout.list_membership_plan_where_buy_item, viewGroup, false);
        return new ViewHolder(view);
    }

    /**
     * Reference coordinates stay 0.0 until setLonLat is called.
     */
    private double lon;
    private double lat;
    /**
     * Takes longitude first, then latitude. Stores that already have a cached distance are not
     * recomputed after this changes.
     */
    public void setLonLat(double ln, double lt){
        lon = ln;
        lat = lt;
    }
    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {

        StoreInfo storeInfo = list.get(i);
        viewHolder.tvName.setText(storeInfo.getName());
        viewHolder.tvAddress.setText(storeInfo.getAddress());
        viewHolder.tvPostCode.setText(storeInfo.getPostCode());

        if(storeInfo.isShowELoad()){
            viewHolder.imgvELoad.setVisibility(View.VISIBLE);
        }else{
            viewHolder.imgvELoad.setVisibility(View.GONE);
        }

        if(storeInfo.isShowSimCard()){
            viewHolder.imgvSimCard.setVisibility(View.VISIBLE);
        }else{
            viewHolder.imgvSimCard.setVisibility(View.GONE);
        }

        if(storeInfo.isShowTopup()){
            viewHolder.imgvTopup.setVisibility(View.VISIBLE);
        }else{
            viewHolder.imgvTopup.setVisibility(View.GONE);
        }

        // The handler is attached only if a listener was set before this bind. The tag lets
        // onClick recover the holder and its position.
        if (mOnItemClickListener != null) {
            viewHolder.itemView.setOnClickListener(this);
            viewHolder.itemView.setTag(viewHolder);
        }

        // The distance is computed only when the store has none yet and is then kept on the
        // StoreInfo. Rebinding on scroll reuses that text, and each store keeps the distance from
        // the reference point current at its first bind.
        if(storeInfo.getDistance() == null){
            // Arguments go as reference longitude and latitude, then store longitude and latitude.
            double distance = MapDistance.getInstance().getLongDistance(lon,lat,storeInfo.getLon(),storeInfo.getLa());
            storeInfo.setDistance(MapDistance.getInstance().trans(distance));
        }

        viewHolder.tvLocation.setText(storeInfo.getDistance());
    }

    @Override
    public int getItemCount() {
        if (list == null) {
            return 0;
        }
        return list.size();
    }

    @Override
    public void onClick(View v) {
        ViewHolder viewHolder = (ViewHolder) v.getTag();
        final int position = viewHolder.getLayoutPosition();
        mOnItemClickListener.onItemClick(viewHolder.itemView, position);
    }


    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvName;
        private TextView tvLocation;
        private TextView tvAddress;
        private TextView tvPostCode;
        private ImageView imgvELoad;
        private ImageView imgvTopup;
        private ImageView imgvSimCard;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            tvName = itemView.findViewById(R.id.tvName);
            tvLocation = itemView.findViewById(R.id.tvLocation);
            tvAddress = itemView.findViewById(R.id.tvAddress);
            tvPostCode = itemView.findViewById(R.id.tvPostCode);
            imgvELoad = itemView.findViewById(R.id.imgvELoad);
            imgvTopup = itemView.findViewById(R.id.imgvTopup);
            imgvSimCard = itemView.findViewById(R.id.imgvSimCard);
        }
    }

    /**
     * Reads the shared list directly, so it throws if the list is null or the position is out of
     * range.
     */
    public StoreInfo getItem(int position) {
        return list.get(position);
    }

    public ArrayList<StoreInfo> getItems() {
        return list;
    }

    /**
     * Null or empty input returns without a refresh. With no list yet, the given list itself
     * becomes the backing list; otherwise its items are appended. notifyDataSetChanged then
     * rebinds every row.
     */
    public void addItems(ArrayList<StoreInfo> items) {
        if (items == null || items.size() < 1)
            return;
        if (list == null) {
            list = items;
        } else {
            list.addAll(items);
        }

        notifyDataSetChanged();
    }
}
