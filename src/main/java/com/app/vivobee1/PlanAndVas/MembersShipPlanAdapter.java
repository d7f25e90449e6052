/*
 * RecyclerView adapter for SIM membership plans. For each plan it shows the formatted name, a
 * state badge, the final price, a struck-through original price when the plan is discounted, and a
 * description. The "Bee Unlimited" row is greyed out and disabled when isBeeUnlimitedPlanExists is
 * true. Clicks are handled by the adapter itself: each item view gets its ViewHolder as a tag, and
 * onClick forwards the holder's layout position to the listener set through
 * setOnItemClickListener.
 */
package com.app.vivobee1.PlanAndVas;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StrikethroughSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.vivobee1.Data.AppRepository;
import com.app.vivobee1.Data.SimPlanInfo;
import com.app.vivobee1.R;
import com.app.vivobee1.rewards.AdpRewardsAd;
import com.app.vivobee1.rewards.RewardMain;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;

public class MembersShipPlanAdapter  extends RecyclerView.Adapter<MembersShipPlanAdapter.ViewHolder>
        implements View.OnClickListener {

    private LayoutInflater inflater;
    private AdpRewardsAd.OnItemClickListener mOnItemClickListener;
    private ArrayList<SimPlanInfo> list = null;
    private HashMap<String,Drawable> hashMap;
    private Context context;
    /**
     * Formats the original price with two decimals, so 10 becomes "10.00".
     */
    private DecimalFormat decimalFormat=new DecimalFormat("0.00");
    public static int [][] colorItems={
            {R.mipmap.bg_plan_details_bronze,R.color.colorShipTextBee3,R.color.colorShipBarBee3},
            {R.mipmap.bg_plan_details_silver,R.color.colorShipTextBee2,R.color.colorShipBarBee2},
            {R.mipmap.bg_plan_details_gold,R.color.colorShipTextBee1,R.color.colorShipBarBee1},
            {R.mipmap.bg_plan_details_fwapp,R.color.colorShipTextBee1,R.color.colorShipBarBee1}




    };

    public void setOnItemClickListener(AdpRewardsAd.OnItemClickListener listenser){
        mOnItemClickListener =listenser;
    }



    public MembersShipPlanAdapter(Context context,ArrayList<SimPlanInfo> list) {
        this.list = list;
        inflater = LayoutInflater.from(context);
        hashMap = new HashMap<>();
        this.context = context;
    }



    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
        View view = inflater.inflate(R.layout.list_membersship_plan_item, viewGroup, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final SimPlanInfo rewards = getItem(position);


        String string1=holder.tvName.getContext().getString(R.string.STR_PLAN_MEMBERSHIP);
        // STR_PLAN_MEMBERSHIP is used as a format pattern with the plan name as its argument.
        String s2 = String.format(string1,rewards.getName());
        int colorResId = 0;
        holder.tvName.setText(s2);

        // The match ignores case, so "NEW" and "new" both give the New badge. Any state other than
        // New or Hot shows Promo.
        if(rewards.getState().equalsIgnoreCase("New")){
            colorResId = R.color.colorNewMain;
            holder.tvstate.setText(R.string.STR_NEW);
        }
        else if(rewards.getState().equalsIgnoreCase("Hot")){
            colorResId = R.color.colorHot;
            holder.tvstate.setText(R.string.STR_HOT);
        }
        else{
            colorResId = R.color.colorPromo;
            holder.tvstate.setText(R.string.STR_PROMO);
        }
        RewardMain.setBgColor(holder.tvstate,colorResId);
        Log.i("SIMPLANADAPTER", "onBindViewHolder: "+rewards.isBeeUnlimitedPlanExists()+" plan name "+rewards.getName());
        // The name match ignores case. When it applies, the row, name, old price and description
        // are disabled, and the badge and the view tvView are painted grey.
        if(rewards.getName().equalsIgnoreCase("Bee Unlimited") && rewards.isBeeUnlimitedPlanExists()==true){

            holder.tvBeUnlimitedBlock.setVisibility(View.VISIBLE);
            holder.itemView.setEnabled(false);
            holder.tvName.setEnabled(false);
            holder.tvPrice.setEnabled(false);
            holder.tvDescription.setEnabled(false);

            holder.tvFinalPrice.setTextColor(context.getResources().getColor(R.color.gray));
            RewardMain.setBgColor(holder.tvstate,R.color.gray);
            RewardMain.setBgColor(holder.tvView,R.color.gray);




        }else{

            // Every property changed in the branch above is set back here, because ViewHolders are
            // reused and a recycled Bee Unlimited row would otherwise stay grey and disabled.
            holder.tvName.setEnabled(true);
            holder.tvBeUnlimitedBlock.setVisibility(View.GONE);
            holder.itemView.setEnabled(true);

            holder.tvPrice.setEnabled(true);
            holder.tvDescription.setEnabled(true);
            holder.tvFinalPrice.setTextColor(context.getResources().getColor(R.color.colorShipPrice));
            RewardMain.setBgColor(holder.tvstate,colorResId);
            RewardMain.setBgColor(holder.tvView,R.color.colorView);

        }
        // The final price uses String.format with two decimals, for example 8.5 becomes "8.50"
        // after the currency symbol.
        holder.tvFinalPrice.setText(AppRepository.getCurrencySymbol()+String.format("%.2f",rewards.getPrice()));


        // The old price shows only when it is above 0.001 and differs from the price by more than
        // 0.001. For example, 10.00 against 8.50 shows "From" followed by the symbol and 10.00,
        // while 8.50 against 8.50 hides it.
        if(rewards.getPriceBeforeDiscount() > 0.001 && Math.abs(rewards.getPriceBeforeDiscount()-rewards.getPrice()) > 0.001) {
            holder.tvPrice.setVisibility(View.VISIBLE);

            StrikethroughSpan strikethroughSpan = new StrikethroughSpan();
            String sfrom = holder.tvPrice.getContext().getString(R.string.STR_FROM);
            String sBeforePrice = decimalFormat.format(rewards.getPriceBeforeDiscount());
            String from = sfrom+" "+AppRepository.getCurrencySymbol() + sBeforePrice;
            SpannableString s = new SpannableString(from);
            // The strike starts at sfrom.length() + 1, just past the space, so only the currency
            // symbol and amount are struck through, not the word "From".
            s.setSpan(strikethroughSpan, sfrom.length() + 1, from.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            holder.tvPrice.setText(s);
        }else{
            holder.tvPrice.setVisibility(View.GONE);
        }

        holder.tvDescription.setText(rewards.getLocalData());
        // The click handler is attached only if a listener is already set when the row is bound,
        // so setOnItemClickListener must be called before the rows are bound.
        if (mOnItemClickListener != null) {
            holder.itemView.setOnClickListener(this);
            holder.itemView.setTag(holder);
        }
    }

    public SimPlanInfo getItem(int position) {
        return  list.get(position);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }



    @Override
    public void onClick(View view) {
        ViewHolder holder= (ViewHolder) view.getTag();
        // The layout position is read when the click happens, so it follows moves made after
        // binding.
        int position = holder.getLayoutPosition();
        mOnItemClickListener.onItemClick(holder.itemView, position);
    }



    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvName, tvPrice,tvFinalPrice,tvDescription,tvstate;
        private LinearLayout simPlanParentLayout;
        private TextView tvBeUnlimitedBlock;
        private TextView tvView;


        public ViewHolder(View itemView) {
            super(itemView);
            tvName = (TextView) itemView.findViewById(R.id.tvName);
            tvPrice = (TextView) itemView.findViewById(R.id.tvPrice);
            tvFinalPrice = (TextView) itemView.findViewById(R.id.tvFinalPrice);
            tvDescription = (TextView) itemView.findViewById(R.id.tvDescription);
            tvstate = (TextView) itemView.findViewById(R.id.tvstate);
            simPlanParentLayout=itemView.findViewById(R.id.simPlanParentLayout);
            tvBeUnlimitedBlock=itemView.findViewById(R.id.tvUnlimitedTv);
            tvView=itemView.findViewById(R.id.tvView);





        }
    }

}
