/*
 * Displays a list of ComboDetails bundles in a RecyclerView, one card per item, built from the
 * adapter_combo_details layout. onCreateViewHolder inflates the card and ViewHolder caches its
 * views. onBindViewHolder fills the text, bolds the leading quantity of each allowance row,
 * toggles row visibility and rebuilds the extra-offering rows on every bind. Clicks on the card
 * and on both rates links go to the adapter's own onClick, which either starts IDD1539CallActivity
 * or forwards the card position to the registered OnItemClickInterface.
 */
package com.app.vivobee1.PlanAndVas;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.vivobee1.Data.ComboDetails;
import com.app.vivobee1.Data.ComboStandardOfferings;
import com.app.vivobee1.Data.OnItemClickInterface;
import com.app.vivobee1.R;
import com.app.vivobee1.Transaction.Utils;

import java.util.ArrayList;

public class ComboDetailsAdapter extends RecyclerView.Adapter<ComboDetailsAdapter.ViewHolder> implements View.OnClickListener {
    /**
     * Held by reference as passed in; getItemCount and getItem read this same list.
     */
    private ArrayList<ComboDetails> items;
    private LayoutInflater layoutInflater;
    private OnItemClickInterface onItemClickInterface;
    /**
     * Destination name used in the IDD minute lines and passed as the search text when the country
     * rates link is clicked.
     */
    private String countryName;
    private Context context;

    public ComboDetailsAdapter(ArrayList<ComboDetails> items, Context ctx, String countryName) {
        layoutInflater = LayoutInflater.from(ctx);
        this.items = items;
        this.countryName = countryName;
        this.context = ctx;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemLayoutView = layoutInflater.inflate(R.layout.adapter_combo_details, parent, false);
        ViewHolder viewHolder = new ViewHolder(itemLayoutView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final ComboDetails item = items.get(position);
        if (item.getComboType() == 2) {
            holder.tvOthers.setVisibility(View.GONE);
        } else {
            holder.tvOthers.setVisibility(View.VISIBLE);
        }
        String localData, localVoice, localSms, others = "";
        // Each row starts with "- " followed by the raw value, so the bold span later ends at the
        // value length + 2; e.g. data "5GB" gives "- 5GB Local Data" and a span 0..5 covering "-
        // 5GB".
        localData = "- " + item.getData() + " Local Data";
        localVoice = "- " + item.getLocalCalls() + " Local Calls";
        localSms = "- " + item.getLocalSMS();
        // Non-zero combo types describe IDD by call count from getIDDCalls; type 0 uses
        // getIDDMinutes with a destination line that depends on the item's country, so getCountry
        // must be non-null for type 0 (and again for type 1 at the rates-link check).
        if (item.getComboType() != 0) {
            if (item.getIDDCalls() != null && !item.getIDDCalls().trim().equalsIgnoreCase("") && !item.getIDDCalls().equalsIgnoreCase("0")) {
                holder.tvOthers.setVisibility(View.VISIBLE);
            } else {
                holder.tvOthers.setVisibility(View.GONE);
            }
            others = "- " + item.getIDDCalls() + " IDD 1539 Calls";
            holder.bangladeshTv.setVisibility(View.GONE);
        } else {
            if (item.getIDDMinutes() != null && !item.getIDDMinutes().trim().equalsIgnoreCase("") && !item.getIDDMinutes().equalsIgnoreCase("0")) {
                holder.tvOthers.setVisibility(View.VISIBLE);
            } else {
                holder.tvOthers.setVisibility(View.GONE);
            }
            holder.bangladeshTv.setVisibility(View.GONE);
            // Bangladesh is the one case whose text has no "- " prefix; it also shows bangladeshTv
            // whenever the minutes are non-empty, even "0".
            if (item.getCountry().equalsIgnoreCase("Bangladesh")) {
                if (item.getIDDMinutes() != null && item.getIDDMinutes().length() > 0)
                    holder.bangladeshTv.setVisibility(View.VISIBLE);
                others = item.getIDDMinutes() + " IDD 1539 Calls to " + countryName;
            } else if (item.getCountry().equalsIgnoreCase("India")) {
                // India and Malaysia lines name the other of the two as a second destination
                // besides countryName.
                others = "- " + item.getIDDMinutes() + " IDD 1539 Calls to " + countryName + " or Malaysia";
            } else if (item.getCountry().equalsIgnoreCase("Malaysia")) {
                others = "- " + item.getIDDMinutes() + " IDD 1539 Calls to " + countryName + " or India";
            } else {
                others = "- " + item.getIDDMinutes() + " IDD 1539 Calls to " + countryName;
            }
        }
        // A row is shown only when its value is non-null, non-blank after trimming and not exactly
        // "0"; the same test drives tvOthers above.
        if (item.getData() != null && !item.getData().trim().equalsIgnoreCase("") && !item.getData().equalsIgnoreCase("0")) {
            holder.tvData.setVisibility(View.VISIBLE);
        } else {
            holder.tvData.setVisibility(View.GONE);
        }
        if (item.getLocalSMS() != null && !item.getLocalSMS().trim().equalsIgnoreCase("") && !item.getLocalSMS().equalsIgnoreCase("0")) {
            holder.tvSMS.setVisibility(View.VISIBLE);
        } else {
            holder.tvSMS.setVisibility(View.GONE);
        }

        if (item.getLocalCalls() != null && !item.getLocalCalls().trim().equalsIgnoreCase("") && !item.getLocalCalls().equalsIgnoreCase("0")) {
            holder.tvCalls.setVisibility(View.VISIBLE);
        } else {
            holder.tvCalls.setVisibility(View.GONE);
        }
        // The heavy font is loaded from assets on every bind; amountTv and bangladeshTv use it in
        // bold.
        Typeface heavyFont = Typeface.createFromAsset(context.getAssets(), "fonts/AvenirLTStd-Heavy.otf");
        holder.amountTv.setTypeface(heavyFont, Typeface.BOLD);
        holder.bangladeshTv.setTypeface(heavyFont, Typeface.BOLD);
        holder.amountTv.setText("S$" + item.getAmount());
        holder.tvTitle.setText(item.getTitle() + "\n" + "(Valid for " + item.getExpiryDays() + " Days)");
        // With a null value the text reads "- null Local Data" and lengthOf gives 0, so the span
        // covers only the "- " prefix.
        holder.tvData.setText(Utils.getBoldText(context,localData, 0, lengthOf(item.getData()) + 2, Color.BLACK));
        holder.tvCalls.setText(Utils.getBoldText(context,localVoice, 0, lengthOf(item.getLocalCalls()) + 2, Color.BLACK));
        holder.tvSMS.setText(Utils.getBoldText(context,localSms, 0, lengthOf(item.getLocalSMS()) + 2, Color.BLACK));
        if (item.getComboType() != 0) {
            holder.tvOthers.setText(Utils.getBoldText(context,others, 0, lengthOf(item.getIDDCalls()) + 2, Color.BLACK));
        } else {
            if (item.getCountry().equalsIgnoreCase("Bangladesh")) {
                // No +2 here because the Bangladesh text has no prefix; minutes "30" give "30 IDD
                // 1539 Calls to ..." and a bold span 0..2 covering "30".
                holder.tvOthers.setText(Utils.getBoldText(context,others, 0, lengthOf(item.getIDDMinutes()), Color.BLACK));
            } else {
                holder.tvOthers.setText(Utils.getBoldText(context,others, 0, lengthOf(item.getIDDMinutes()) + 2, Color.BLACK));
            }
        }
        // Only type 1 shows the rates links; viewDetailsTv hides only when getIDDCalls is exactly
        // empty, so a null count still shows it.
        if (item.getComboType() == 1) {
            if (item.getIDDCalls() != null && (item.getIDDCalls().equalsIgnoreCase(""))) {
                holder.viewDetailsTv.setVisibility(View.GONE);
            } else {
                holder.viewDetailsTv.setVisibility(View.VISIBLE);
            }
            // International items, or ones with an empty call count, get the generic rates link;
            // others get the hint and a link naming the item's country, while the click itself
            // passes countryName as the search text.
            if (item.getCountry().equalsIgnoreCase("International") || "".equalsIgnoreCase(item.getIDDCalls())) {
                holder.hintTv.setVisibility(View.GONE);
                holder.viewCountryRatesTv.setVisibility(View.GONE);
                holder.viewDetailsTv.setText("(View IDD Rates >)");
            } else {
                holder.hintTv.setVisibility(View.VISIBLE);
                holder.viewCountryRatesTv.setVisibility(View.VISIBLE);
                String viewIdd = "View IDD Rates to call " + item.getCountry() + " >";
                holder.viewCountryRatesTv.setText(viewIdd);
            }
        } else {
            holder.viewDetailsTv.setVisibility(View.GONE);
            holder.hintTv.setVisibility(View.GONE);
            holder.viewCountryRatesTv.setVisibility(View.GONE);
        }
        holder.tvIDDPack.setVisibility(View.GONE);
        // Reset to visible first because a reused holder may have been hidden for an earlier item;
        // tag types 0, 1 and 2 map to New, Hot and Promo, anything else hides the flag.
        holder.comboFlagTv.setVisibility(View.VISIBLE);
        if (item.getBeeComboTagType() == 0) {
            holder.comboFlagTv.setText("New");
            holder.comboFlagTv.setBackgroundResource(R.drawable.new_flag);
        } else if (item.getBeeComboTagType() == 1) {
            holder.comboFlagTv.setText("Hot");
            holder.comboFlagTv.setBackgroundResource(R.drawable.hot_flag);
        } else if (item.getBeeComboTagType() == 2) {
            holder.comboFlagTv.setText("Promo");
            holder.comboFlagTv.setBackgroundResource(R.drawable.promo_flag);
        } else {
            holder.comboFlagTv.setVisibility(View.GONE);
        }
        // Listeners are attached only if setOnItemClickInterface ran before this bind. The holder
        // is stored as llParent's tag so onClick can recover its position.
        if (onItemClickInterface != null) {
            holder.llParent.setOnClickListener(this);
            holder.viewDetailsTv.setOnClickListener(this);
            holder.viewCountryRatesTv.setOnClickListener(this);
            holder.llParent.setTag(holder);
        }

        // add additional offers
        holder.extraOfferingsLayout.removeAllViews();
        // The container is cleared just before this loop because holders are reused and an earlier
        // item's rows would otherwise pile up; standard offers come first, then product offers,
        // and both lists must be non-null.
        for(int extraOfferIndex = 0;extraOfferIndex<item.getStandardOffers().size();extraOfferIndex++){
            TextView tvExtraOffering = new TextView(context);
            ComboStandardOfferings standardOffer = item.getStandardOffers().get(extraOfferIndex);
            String offeringText = "";
            // Types are matched case-insensitively; SMS shows the quantity alone, as the main SMS
            // row does.
            if(standardOffer.getType().equalsIgnoreCase("Call")){
                offeringText = "- " + standardOffer.getQuantity() + " Local Calls";
            } else if(standardOffer.getType().equalsIgnoreCase("Data")){
                offeringText = "- " + standardOffer.getQuantity() + " Local Data";
            } else if(standardOffer.getType().equalsIgnoreCase("IDD")){
                offeringText = "- " + standardOffer.getQuantity() + " IDD Calls";
            } else if(standardOffer.getType().equalsIgnoreCase("IDD1539")){
                offeringText = "- " + standardOffer.getQuantity() + " IDD 1539 Calls";
            } else if(standardOffer.getType().equalsIgnoreCase("SMS")){
                offeringText = "- " + standardOffer.getQuantity();
            }
            // Same bold rule as the main rows. For an unrecognised type, offeringText stays "" and
            // the span end is limited to the text length.
            tvExtraOffering.setText(Utils.getBoldText(context,offeringText, 0, Math.min(standardOffer.getQuantity().length() + 2, offeringText.length()), Color.BLACK));
            tvExtraOffering.setTextColor(Color.parseColor("#666666"));
            holder.extraOfferingsLayout.addView(tvExtraOffering);
        }

        // Product offers show "- " plus the product name in the book font, with no bold span.
        for(int productIndex=0;productIndex<item.getProductOffers().size();productIndex++){
            TextView tvExtraOffering = new TextView(context);
            tvExtraOffering.setText("- " + item.getProductOffers().get(productIndex).getProductName());
            Typeface bookFont = Typeface.createFromAsset(context.getAssets(), "fonts/AvenirLTStd-Book.otf");
            tvExtraOffering.setTextColor(Color.parseColor("#666666"));
            tvExtraOffering.setTypeface(bookFont);
            holder.extraOfferingsLayout.addView(tvExtraOffering);
        }

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public ComboDetails getItem(int position) {
        return items.get(position);
    }

    /**
     * Null counts as length 0, so the bold span ends right after the "- " prefix.
     */
    private static int lengthOf(String value) {
        return value == null ? 0 : value.length();
    }


    @Override
    public void onClick(View v) {
        // The generic rates link opens IDD1539CallActivity with no extra, the country link adds
        // countryName as "SearchText", and any other view is taken to be llParent carrying its
        // holder as the tag.
        if(v.getId() == R.id.viewDetailsTv){
            Intent intent = new Intent(context,IDD1539CallActivity.class);
            context.startActivity(intent);
        } else if(v.getId() == R.id.viewCountryRatesTv){
            Intent intent = new Intent(context,IDD1539CallActivity.class);
            intent.putExtra("SearchText",countryName);
            context.startActivity(intent);
        } else {
            ViewHolder holder = (ViewHolder) v.getTag();
            int position = holder.getLayoutPosition();
            if (onItemClickInterface != null) {
                onItemClickInterface.onItemClick(v, position);
            }
        }
    }

    /**
     * Must be set before items are bound; holders bound earlier keep no click listeners.
     */
    public void setOnItemClickInterface(OnItemClickInterface onItemClickInterface) {
        this.onItemClickInterface = onItemClickInterface;
    }

    /**
     * Caches the card's views so binding does no repeated lookups; comboFlagTv is found under the
     * id ivNew.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        private View llParent;
        private TextView tvTitle, tvData, tvCalls, tvSMS, tvIDDPack, tvOthers, amountTv, viewDetailsTv,comboFlagTv;
        private TextView viewCountryRatesTv, hintTv, bangladeshTv;
        private LinearLayout extraOfferingsLayout;

        public ViewHolder(View itemLayoutView) {
            super(itemLayoutView);
            tvTitle = (TextView) itemLayoutView.findViewById(R.id.comboTittle);
            tvData = (TextView) itemLayoutView.findViewById(R.id.dataTv);
            tvCalls = (TextView) itemLayoutView.findViewById(R.id.callsTv);
            tvSMS = (TextView) itemLayoutView.findViewById(R.id.smsTv);
            llParent = itemLayoutView.findViewById(R.id.llParent);
            tvIDDPack = (TextView) itemLayoutView.findViewById(R.id.iddTv);
            tvOthers = (TextView) itemLayoutView.findViewById(R.id.extraTv);
            amountTv = (TextView) itemLayoutView.findViewById(R.id.amountTv);
            viewDetailsTv = (TextView) itemLayoutView.findViewById(R.id.viewDetailsTv);
            comboFlagTv = (TextView) itemLayoutView.findViewById(R.id.ivNew);
            viewCountryRatesTv = (TextView) itemLayoutView.findViewById(R.id.viewCountryRatesTv);
            hintTv = (TextView) itemLayoutView.findViewById(R.id.hintTv);
            bangladeshTv = (TextView) itemLayoutView.findViewById(R.id.bangladeshTv);
            extraOfferingsLayout = (LinearLayout) itemLayoutView.findViewById(R.id.extraOfferingsLayout);
        }
    }
}
