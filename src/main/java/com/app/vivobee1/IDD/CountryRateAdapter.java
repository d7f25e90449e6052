/*
 * Binds IddCountry items to rows showing a flag, the name and "+code". Each row sits under the
 * first letter of the country name or, for promoted countries, under a promotion title with its
 * own header color. Each row's click-here view carries its country as a tag and calls the listener
 * set through setOnClickListener, so the activity can tell that tap apart from a tap on the row.
 */
package com.app.vivobee1.IDD;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.vivo.Country.CountriesManager;
import com.app.vivobee1.Data.IddCountry;
import com.app.vivobee1.R;

import java.util.ArrayList;

import pp.library.CustomView.sortlistview.BaseStichyListHeadersAdapter;

public class CountryRateAdapter extends BaseStichyListHeadersAdapter {

    private LayoutInflater inflater;
    /**
     * Applied to click-here views only when rows are inflated, so it must be set before the list
     * first draws; rows already built keep the old listener.
     */
    private View.OnClickListener onClickListener;

    public CountryRateAdapter(Context context, ArrayList items) {
        super(context, items);
        inflater = LayoutInflater.from(context);
    }

    @Override
    public String getHeaderString(int position) {
        // Example: a promoted country goes under the promotion title, and a country named
        // "Singapore" goes under "S".
        IddCountry iddCountry = (IddCountry) getItem(position);
        if (iddCountry.isIsPromotion()) {
            return mContext.getString(R.string.STR_PROMOTION);
        }
        return iddCountry.getCountryName().substring(0, 1);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();

            convertView = inflater.inflate(R.layout.layout_rate_item, parent, false);

            holder.background = convertView.findViewById(R.id.background);
            holder.tvName = (TextView) convertView.findViewById(R.id.tvName);
            holder.tvCode = (TextView) convertView.findViewById(R.id.tvCode);
            holder.tvRate = (TextView) convertView.findViewById(R.id.tvRate);
            holder.ivFlag = (ImageView) convertView.findViewById(R.id.ivFlag);
            holder.vClickHere = convertView.findViewById(R.id.vClickHere);
            holder.vClickHere.setOnClickListener(onClickListener);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        IddCountry iddCountry = (IddCountry) getItem(position);

        // Reset on every bind, so a click on a recycled row reports the country now shown.
        holder.vClickHere.setTag(iddCountry);
        holder.tvName.setText(iddCountry.getCountryName());
        holder.tvCode.setText("+" + iddCountry.getCountryCode());

        // The flag is looked up by country name, not by code.
        holder.ivFlag.setImageResource(CountriesManager.flagByName(iddCountry.getCountryName()));

        // Even and odd positions alternate between two background colors.
        if (position % 2 == 0) {
            holder.background.setBackgroundColor(parent.getContext().getResources().getColor(R.color.colorCellBackground1));
        } else {
            holder.background.setBackgroundColor(parent.getContext().getResources().getColor(R.color.colorCellBackground2));
        }

        return convertView;
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        View v = super.getHeaderView(position, convertView, parent);

        IddCountry iddCountry = (IddCountry) getItem(position);
        // The header color follows the same promotion flag that chose the header text.
        if (!iddCountry.isIsPromotion()) {
            v.setBackgroundColor(v.getResources().getColor(R.color.colorHeaderBarBackground));
        } else {
            v.setBackgroundColor(v.getResources().getColor(R.color.colorPromotionBarBackground));
        }
        return v;
    }

    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    class ViewHolder {
        View background;

        View vClickHere;
        TextView tvName;
        TextView tvCode;
        TextView tvRate;
        ImageView ivFlag;
        ImageView ivSale;
    }
}
