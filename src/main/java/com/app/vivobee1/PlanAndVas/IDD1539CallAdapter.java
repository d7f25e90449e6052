/*
 * Binds IddCountry rows and their sticky headers for the IDD rate list. The list comes from the
 * base adapter, and the header string decides which rows are grouped under one header. Each row's
 * click area carries its IddCountry as a tag, so the listener given through setOnClickListener can
 * tell which country was tapped. Promotion countries get their own header text, header colour and
 * row background.
 */
package com.app.vivobee1.PlanAndVas;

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

public class IDD1539CallAdapter extends BaseStichyListHeadersAdapter {

    private LayoutInflater inflater;
    private View.OnClickListener onClickListener;


    public IDD1539CallAdapter(Context ctx, ArrayList items)
    {
        super(ctx, items);
        inflater = LayoutInflater.from(ctx);

    }

    @Override
    public String getHeaderString(int position) {

        // Promotion countries all share one header; every other row is grouped by the first
        // character of its name. So "Chile" and "China" fall under "C", which only holds together
        // if the list is sorted.
        IddCountry iddCountry = (IddCountry) getItem(position);

        if(iddCountry.isIsPromotion())
        {
            return mContext.getString(R.string.STR_PROMOTION);
        }
        return iddCountry.getCountryName().substring(0, 1);
    }

    @Override
    public View getView(int position, View convertView, final ViewGroup parent) {

        final ViewHolder holder;
        // A new row view is inflated only when no recycled view is given. The click listener is
        // attached here and nowhere else, so it must be set before the rows are created.
        if(convertView == null)
        {
            holder = new ViewHolder();

            convertView = inflater.inflate(R.layout.list_idd_1539_call_item, parent, false);

            holder.background = convertView.findViewById(R.id.background);
            holder.tvName = (TextView) convertView.findViewById(R.id.tvName);
            holder.tvCode = (TextView) convertView.findViewById(R.id.tvCode);
            holder.tvRate = (TextView) convertView.findViewById(R.id.tvRate);
            holder.ivFlag = (ImageView) convertView.findViewById(R.id.ivFlag);
            holder.tvArrow = convertView.findViewById(R.id.tvArrow);
            holder.vClickHere = convertView.findViewById(R.id.vClickHere);
            holder.vClickHere.setOnClickListener(onClickListener);
            convertView.setTag(holder);
        }
        else
        {
            holder = (ViewHolder) convertView.getTag();
        }

        IddCountry iddCountry = (IddCountry) getItem(position);
        // The tag is refreshed on every bind because recycled views change which country they
        // show.
        holder.vClickHere.setTag(iddCountry);

        holder.tvName.setText(iddCountry.getCountryName());
        holder.tvCode.setText("+"+iddCountry.getCountryCode());
        holder.ivFlag.setImageResource(CountriesManager.flagByName(iddCountry.getCountryName()));

        // Rows alternate between two background colours by position: even positions get the first
        // colour and odd positions the second.
        if(position % 2 == 0)
        {
            holder.background.setBackgroundColor(parent.getContext().getResources().getColor(R.color.colorCellBackground1));
        }
        else {
            holder.background.setBackgroundColor(parent.getContext().getResources().getColor(R.color.colorCellBackground2));
        }

        // Both branches set a background, so a recycled promotion row does not keep the promotion
        // look.
        if(iddCountry.isIsPromotion())
        {
            holder.vClickHere.setBackgroundResource(R.drawable.idd_1539_call_item_promotion_bg);
        }
        else {
            holder.vClickHere.setBackgroundResource(R.drawable.idd_1539_call_item_bg);
        }
        return convertView;
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent)
    {
        // The base class builds the header view and this method only recolours it, using the
        // promotion colour for promotion groups.
        View v = super.getHeaderView(position, convertView, parent);

        IddCountry iddCountry = (IddCountry) getItem(position);
        if(!iddCountry.isIsPromotion())
        {
            v.setBackgroundColor(v.getResources().getColor(R.color.color1539RateBar));
        }
        else {
            v.setBackgroundColor(v.getResources().getColor(R.color.color1539RatePromotionBar));
        }

        return v;
    }

    class ViewHolder {
        View background;
        TextView tvName;
        TextView tvRate;
        TextView tvCode;
        ImageView ivSale;
        ImageView ivFlag;
        View tvArrow;
        View vClickHere;
    }

    /**
     * Rows created before this call keep the listener they were given when inflated.
     */
    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }
}
