/*
 * Shows one add-on's details as a list whose first row is a header built from the AddOnsInfo and
 * whose later rows each show one AddOnsDetailInfo. getItemViewType picks the header type for
 * position 0 and the item type for every other position, and onCreateViewHolder inflates the
 * matching layout. The ViewHolder only looks up the views of its own layout, so the header's views
 * are null in item holders and the reverse. Adapter position n maps to items[n - 1]. Clicks on
 * item rows go through this adapter, using the holder stored in the row's tag, to the listener
 * given to setOnItemClickListener.
 */
package com.app.vivobee1.PlanAndVas;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.StrikethroughSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.vivobee1.Data.AddOnsDetailInfo;
import com.app.vivobee1.Data.AddOnsInfo;
import com.app.vivobee1.Data.AppRepository;
import com.app.vivobee1.R;
import com.app.vivobee1.rewards.AdpRewardsAd;
import com.app.vivobee1.rewards.AdpRewardsBank;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class AddOnsDetailAdapter extends RecyclerView.Adapter<AddOnsDetailAdapter.ViewHolder>
        implements View.OnClickListener {

    /**
     * View type for the header row at position 0; the name holds no other meaning in this class.
     */
    private static final  int TYPE_CATE = 0;
    private static final int TYPE_INFO = 1;

    private LayoutInflater inflater;

    private ArrayList<AddOnsDetailInfo> items;

    private AddOnsInfo addOnsInfo;

    /**
     * Always two decimals, so a price of 5 shows as "5.00" and 12.5 as "12.50".
     */
    private DecimalFormat decimalFormat;

    /**
     * Built lazily on the first item bind and then reused by every row, since it only needs a
     * Context.
     */
    private Drawable drNew;

    private AdpRewardsAd.OnItemClickListener mOnItemClickListener;

    public AddOnsDetailAdapter(Context context, ArrayList<AddOnsDetailInfo> items, AddOnsInfo addOnsInfo) {

        inflater = LayoutInflater.from(context);
        this.items = items;
        this.addOnsInfo = addOnsInfo;
        decimalFormat = new DecimalFormat("0.00");
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v;

        if(viewType == TYPE_INFO){
            v = inflater.inflate(R.layout.list_add_ons_detail_item, parent, false);
        }else {
            v = inflater.inflate(R.layout.list_membership_plan_detail_addons_item_head, parent, false);
        }

        return new ViewHolder(v, viewType);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        if(position == 0){
            if(!TextUtils.isEmpty(addOnsInfo.getDiscript())){
                holder.tvTips.setText(Html.fromHtml(addOnsInfo.getDiscript()));
                holder.tvTips.setVisibility(View.VISIBLE);
            }else {
                holder.tvTips.setVisibility(View.GONE);
            }

            holder.tvAddOns.setText(addOnsInfo.getFullName(holder.tvAddOns.getContext()));

            addOnsInfo.setFullLogo(holder.imgvLogo.getContext(), holder.imgvLogo);

        }else {

            // Subtract one because position 0 is the header, so position 1 shows items[0].
            AddOnsDetailInfo detailInfo = items.get(position - 1);

            holder.tvName.setText(detailInfo.getName());
            if(drNew == null){
                drNew = AdpRewardsBank.createNew(holder.tvName.getContext());
            }
            if(detailInfo.getFlag().equalsIgnoreCase("new")){
                holder.tvName.setCompoundDrawables(null, null, drNew, null);
                holder.tvName.setCompoundDrawablePadding(holder.tvName.getResources().getDimensionPixelSize(R.dimen.rewards_new));
            }else {
                holder.tvName.setCompoundDrawables(null, null, null, null);
            }

            // The usual price and discount are hidden when there is no usual price or it is not
            // above the sale price by at least 0.001. For example, usual 10.00 and price 8.00
            // differ by 2, so both views show; usual 8.00 and price 8.00 differ by 0, so both are
            // hidden.
            if(detailInfo.getUsualPrice() < 0.001
                    || (detailInfo.getUsualPrice() - detailInfo.getPrice()) < 0.001){
                holder.tvUsualPrice.setVisibility(View.GONE);
                holder.tvCutOff.setVisibility(View.GONE);
            }else {
                holder.tvUsualPrice.setVisibility(View.VISIBLE);
                holder.tvCutOff.setVisibility(View.VISIBLE);
                StrikethroughSpan strikethroughSpan = new StrikethroughSpan();
                String addOnsDetailUsual = holder.tvUsualPrice.getContext().getString(R.string.STR_USUAL_PRICE);
                String usualPrice = addOnsDetailUsual+ " S$"+ decimalFormat.format(detailInfo.getUsualPrice());
                SpannableString spannableString = new SpannableString(usualPrice);
                // The strike starts right after the label, so only " S$10.00" is struck through
                // and the label text stays plain.
                spannableString.setSpan(strikethroughSpan, addOnsDetailUsual.length(), usualPrice.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                holder.tvUsualPrice.setText(spannableString);
                // The cut-off is truncated, not rounded, so 20.7 shows as 20 in the percent-off
                // text.
                String off = String.valueOf((int)detailInfo.getCutOff());
                String cutOff = String.format(holder.tvCutOff.getContext().getString(R.string.STR_OFF_PER), off);
                holder.tvCutOff.setText(cutOff);
            }



            // The sale price takes its symbol from AppRepository, while the struck usual price
            // above always uses " S$".
            String price = AppRepository.getCurrencySymbol() + decimalFormat.format(detailInfo.getPrice());
            holder.tvPrice.setText(price);
        }

        // The header row never reacts to taps.
        if(position == 0){
            holder.itemView.setOnClickListener(null);
        }else {
            // A listener is only attached if one was set before this row was bound; rows bound
            // earlier stay without a click handler until they are bound again.
            if (this.mOnItemClickListener != null) {
                holder.itemView.setOnClickListener(this);
                holder.itemView.setTag(holder);
            }
        }

    }

    /**
     * Null or empty input is ignored; otherwise the new items are appended and the whole list is
     * redrawn.
     */
    public void addItems(ArrayList<AddOnsDetailInfo> items){
        if (items == null || items.size() < 1) {
            return ;
        }

        this.items.addAll(items);
        notifyDataSetChanged();

    }

    @Override
    public int getItemCount() {
        // one extra row for the header
        return items.size() + 1;
    }

    /**
     * Takes an index into the item list, which is one less than the adapter position of that row.
     */
    public AddOnsDetailInfo getItem(int position){
        return items.get(position);
    }

    /**
     * Returns null when there are no items.
     */
    public AddOnsDetailInfo getLastItem() {
        if (items == null || items.size() < 1) {
            return null;
        }

        return items.get(items.size() - 1);
    }

    @Override
    public void onClick(View v) {
        ViewHolder holder = (ViewHolder) v.getTag();
        // This is the adapter position including the header, so the first item reports 1.
        int position = holder.getLayoutPosition();
        mOnItemClickListener.onItemClick(holder.itemView, position);
    }

    public void setOnItemClickListener(AdpRewardsAd.OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        if(position == 0){
            return TYPE_CATE;
        }else {
            return TYPE_INFO;
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder{

        private TextView tvName, tvPrice, tvTips, tvAddOns, tvUsualPrice, tvCutOff;
        private ImageView imgvLogo;

        public ViewHolder(View itemView, int type) {
            super(itemView);

            if(type == TYPE_CATE){
                tvTips = itemView.findViewById(R.id.tvTips);
                tvAddOns = itemView.findViewById(R.id.tvAddOns);
                imgvLogo = itemView.findViewById(R.id.imgvLogo);

            }else {
                tvName = itemView.findViewById(R.id.tvName);
                tvPrice = itemView.findViewById(R.id.tvPrice);
                tvUsualPrice = itemView.findViewById(R.id.tvUsualPrice);
                tvCutOff = itemView.findViewById(R.id.tvCutOff);
            }
        }
    }

}
