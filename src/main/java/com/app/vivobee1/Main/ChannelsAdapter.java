/*
 * Supplies grid cells for a list of TopUpModel entries, inflating a new cell or reusing one, then
 * filling its logo, title, tip and offer from the entry at that position. The list passed to the
 * constructor is kept as given and read directly on every count, item and view request.
 */
package com.app.vivobee1.Main;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.vivobee1.Data.TopUpModel;
import com.app.vivobee1.R;

import java.util.ArrayList;

public class ChannelsAdapter extends BaseAdapter {

    private ArrayList<TopUpModel> topUpList = new ArrayList<>();
    private Context mContext;

    public ChannelsAdapter(ArrayList<TopUpModel> topUpList, Context mContext) {
        this.topUpList = topUpList;
        this.mContext = mContext;
    }

    @Override
    public int getCount() {
        return topUpList.size();
    }

    @Override
    public TopUpModel getItem(int position) {
        return topUpList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id names the same entry only while the list order
        // stays the same.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View rowView = null;

        // A recycled cell is reused when the grid offers one; a new cell is inflated without being
        // attached, leaving the grid to add it.
        if (null == convertView) {
            LayoutInflater inflater = LayoutInflater.from(mContext);
            rowView = inflater.inflate(R.layout.grid_channels_item, parent, false);
        } else {
            rowView = convertView;
        }

        try {
            TopUpModel items = topUpList.get(position);
            LinearLayout topupparent = rowView.findViewById(R.id.topupparent);
            // Both branches set visibility because a reused cell keeps whatever state the entry it
            // last showed gave it; only a flag of exactly 1 shows the content.
            if(items.getIsEnabled()==1){
                topupparent.setVisibility(View.VISIBLE);
            }
            else {
                topupparent.setVisibility(View.GONE);
            }
            ImageView imgVLogo = rowView.findViewById(R.id.imgvLogo);
            imgVLogo.setImageResource(items.getDrabaleid());


            TextView tvName = rowView.findViewById(R.id.tvName);
            tvName.setText(mContext.getString(items.getTitleId()));

            TextView tvTips = rowView.findViewById(R.id.tvTips);
            tvTips.setText(items.getSuntitle());
            // Color.parseColor throws on a malformed or null color string, and so does any failed
            // lookup above; the catch then prints the trace and the cell is returned filled only
            // up to that step.
            tvTips.setTextColor(Color.parseColor(items.getSubttitleColor()));

            TextView tvOffer = rowView.findViewById(R.id.tvOffer);
            tvOffer.setText(items.getSubtext());
            tvOffer.setTextColor(Color.parseColor(items.getSubtextColor()));

            // An empty offer text hides the offer line so it takes no space in the cell.
            if (tvOffer.getText().toString().length() > 0) {
                tvOffer.setVisibility(View.VISIBLE);
            } else {
                tvOffer.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rowView;
    }
}
