/*
 * Shows reward ads in a RecyclerView as one flat list in which section header rows sit among
 * ordinary ad cards. getItemViewType picks type 1 for header rows and 0 for the rest.
 * onCreateViewHolder and the ViewHolder constructor use that type to choose the layout and which
 * views to look up. onBindViewHolder then fills only the tvSplit title for a header, or the full
 * card for an ad: name, price, availability, expiry date, icon and exclusive badge. The backing
 * list is kept by reference, so getList, removeItem and the caller all work on the same list.
 */
package com.app.vivobee1.rewards;

import android.content.Context;
import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.vivobee1.R;

import java.util.ArrayList;

import pp.library.DateTime.DateTime;
import pp.library.GlideApp;

public class AdpRewardsPromotion extends RecyclerView.Adapter<AdpRewardsPromotion.ViewHolder> {

    private Context context;

    private ArrayList<RewardsAdInfo> list;
    private LayoutInflater layoutInflater;

    /**
     * Both listeners are read during binding, so setting one affects only rows bound after that
     * call.
     */
    private OnItemClickListener mOnItemClickListener;
    private OnItemLongClickListener mOnItemLongClickListener;


    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener onItemLongClickListener) {
        mOnItemLongClickListener = onItemLongClickListener;
    }


    /**
     * The list is not copied, so changes the caller makes to it need a matching notify call before
     * the RecyclerView shows them.
     */
    public AdpRewardsPromotion(Context context, ArrayList<RewardsAdInfo> list) {
        this.context = context;
        this.list = list;
        this.layoutInflater = LayoutInflater.from(context);

    }

    public ArrayList<RewardsAdInfo> getList() {
        return list;
    }

    public RewardsAdInfo getItem(int pos)
    {
        // Requires a non-null list and 0 <= pos < size; an out-of-range pos throws from
        // ArrayList.get.
        return list.get(pos);
    }
    @Override
    public int getItemViewType(int position) {

        RewardsAdInfo ad = getItem(position);
        // category ids CATA_ID_FREE_HEAD and CATA_ID_PROMOTION_HEAD mark split (section header) rows
        if (ad.getCataId()==RewardsPromotionActivity.CATA_ID_FREE_HEAD || ad.getCataId()==RewardsPromotionActivity.CATA_ID_PROMOTION_HEAD)
        {
            // The value 1 must match the type == 1 checks in onCreateViewHolder and the ViewHolder
            // constructor, or a header would be built with the card layout.
            return 1;
        }
        return 0;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {


        View view;

        // attachToRoot is false because the RecyclerView attaches the row itself; the parent is
        // passed only so layout params get resolved.
        if (viewType==1)
            view = layoutInflater.inflate(R.layout.rewards_promotion_item_split, parent, false);
        else
        view = layoutInflater.inflate(R.layout.rewards_promotion_item, parent, false);
        ViewHolder holder = new ViewHolder(view,viewType);
        return holder;
    }

    public void removeItem(int position) {
        list.remove(position);
        // Notifying after the removal lets later rows shift up with animation; position must be
        // valid or remove throws.
        notifyItemRemoved(position);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {


        RewardsAdInfo ad = getItem(position);
       // For header rows only tvSplit was looked up, so none of the card fields may be touched in
       // this branch.
       if (ad.getCataId()==RewardsPromotionActivity.CATA_ID_FREE_HEAD || ad.getCataId() ==RewardsPromotionActivity.CATA_ID_PROMOTION_HEAD)
       {
           holder.tvSplit.setText(ad.getName());
       }else {

           Resources resources = holder.tvName.getResources();
           holder.tvName.setText(ad.getName());
           // The holder set up RewardPrice with the STR_FREE text as its zero replacement.
           holder.rewardPrice.setPrice(ad.getPrice(), ad.getFinalPrice());
           // Any nonzero redeemed state counts as available; only 0 is shown as fully redeemed.
           if (ad.getRedeemedState() != 0) {
               holder.tvState.setText(R.string.STR_AVAILABLE);
               holder.tvState.setTextColor(resources.getColor(R.color.colorBalance));
           } else {
               holder.tvState.setText(R.string.STR_FULLY_REDEEMED);
               holder.tvState.setTextColor(resources.getColor(R.color.colorExpireNear));
           }
           // STR_AVAILABE_UNTILL is used as a format pattern, with the formatted date as its one
           // argument.
           String dateString =
                   String.format(resources.getText(R.string.STR_AVAILABE_UNTILL).toString(),
                           DateTime.dateString(ad.getDateTime()));

           holder.tvDate.setText(dateString);

           if (!TextUtils.isEmpty(ad.getIconUrl())) {
               GlideApp.with(holder.imgvState.getContext())
                       .load(ad.getIconUrl())
                       .placeholder(R.mipmap.dicon_thumbnail520)
                       .into(holder.imgvIcon);
           } else {
               // Clearing first cancels any Glide load still pending on this recycled view, so an
               // older URL cannot replace the default image set on the next line.
               GlideApp.with(holder.imgvIcon.getContext()).clear(holder.imgvIcon);
               holder.imgvIcon.setImageResource(R.mipmap.dicon_thumbnail520);
           }

           if (ad.isExclusive()) {
               holder.imgvState.setImageResource(R.mipmap.ricon_exclusive);
               holder.imgvState.setVisibility(View.VISIBLE);
           } else {

               // GONE removes the badge from the layout. Both branches set visibility because a
               // recycled holder may still carry a VISIBLE state from another ad.
               holder.imgvState.setVisibility(View.GONE);
           }

           if (mOnItemClickListener != null) {
               holder.viewParent.setOnClickListener(new View.OnClickListener() {
                   @Override
                   public void onClick(View v) {
                       // The position is read when the click happens rather than captured at bind
                       // time, so it stays correct after removeItem shifts rows.
                       int pos = holder.getLayoutPosition();
                       mOnItemClickListener.onItemClick(holder.viewParent, pos);
                   }
               });
           }

           if (mOnItemLongClickListener != null) {
               holder.viewParent.setOnLongClickListener(new View.OnLongClickListener() {
                   @Override
                   public boolean onLongClick(View v) {
                       int pos = holder.getLayoutPosition();
                       mOnItemLongClickListener.onItemLongClick(holder.viewParent, pos);
                       // Returning true consumes the long press, so a normal click is not also
                       // delivered.
                       return true;
                   }
               });
           }

       }

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tvName;
        private TextView tvState;
        private TextView tvDate;
        private AdpRewardsAd.RewardPrice rewardPrice;
        private View viewParent;
        private ImageView imgvIcon;
        private ImageView imgvState;
        private TextView tvSplit;
        /**
         * For type 1 only tvSplit is found and the constructor returns early; every other field
         * stays null.
         */
        public ViewHolder(View itemView,int type) {
            super(itemView);
            if (type==1)
            {
                tvSplit = itemView.findViewById(R.id.tvSplit);
                return;
            }
            viewParent = itemView.findViewById(R.id.llParent);
            imgvIcon = itemView.findViewById(R.id.imgvIcon);
            imgvState = itemView.findViewById(R.id.imgvState);
            tvName = itemView.findViewById(R.id.tvName);
            tvState = itemView.findViewById(R.id.tvState);
            tvDate = itemView.findViewById(R.id.tvDateTime);

            // These start visible, and binding never changes their visibility.
            tvName.setVisibility(View.VISIBLE);
            tvState.setVisibility(View.VISIBLE);
            tvDate.setVisibility(View.VISIBLE);
            rewardPrice = new AdpRewardsAd.RewardPrice(itemView);
            rewardPrice.setZeroReplace(itemView.getContext().getString(R.string.STR_FREE));


        }


    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
    public interface OnItemLongClickListener {
        void onItemLongClick(View view, int position);
    }
}
