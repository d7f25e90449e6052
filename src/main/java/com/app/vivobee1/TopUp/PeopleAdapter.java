/*
 * Turns each seller in the list into a shop-style row. A new row is inflated only when none is
 * recycled, and its two icons are hidden at that point. A recycled row keeps them hidden, so each
 * call only rewrites the three texts.
 */
package com.app.vivobee1.TopUp;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.vivobee1.Data.SellCreditPeople;
import com.app.vivobee1.R;

import java.util.ArrayList;

import pp.library.NormalAdapter;

/**
 * Rows for SellCreditPeople items: name, the seller's message and the distance. Uses the shop
 * row without its service icons.
 */
public class PeopleAdapter extends NormalAdapter {

    public PeopleAdapter(Context context, ArrayList list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.layout_shop_item, parent, false);
            view.findViewById(R.id.ivEload).setVisibility(View.GONE);
            view.findViewById(R.id.ivSim).setVisibility(View.GONE);
        }

        // The list must hold only SellCreditPeople; any other item makes this cast throw.
        SellCreditPeople people = (SellCreditPeople) getItem(position);

        ((TextView) view.findViewById(R.id.tvName)).setText(people.getName());
        ((TextView) view.findViewById(R.id.tvAddress)).setText(people.getStatusMessage());
        ((TextView) view.findViewById(R.id.tvDistance)).setText(people.getDistanceString());

        return view;
    }
}
