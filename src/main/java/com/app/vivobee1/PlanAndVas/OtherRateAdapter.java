/*
 * Supplies ListView rows from a fixed table of string resource id pairs, a label and its rate
 * text. getView reuses a recycled row when one is given, then writes both strings into it.
 */
package com.app.vivobee1.PlanAndVas;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.app.vivobee1.R;

public class OtherRateAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    /**
     * Each inner array is {name resource, value resource}; there are 4 rows, which is what
     * getCount returns.
     */
    private int[][] items = {
            {
                    R.string.STR_LOCAL_CALLS, R.string.STR_LOCAL_CALL_RATE
            },
            {
                   R.string.STR_LOCAL_GLOBAL_SMS, R.string.STR_SMS_RATE
            },
            {R.string.STR_INCOMING_CALL, R.string.STR_FREE},
            {R.string.STR_CALLER_ID, R.string.STR_FREE},
    };

    public OtherRateAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return items.length;
    }

    @Override
    public Object getItem(int position) {
        // Returns the int[] pair of resource ids, not resolved text.
        return items[position];
    }

    @Override
    public long getItemId(int position) {
        // The table never changes, so a row's position works as its stable id.
        return position;
    }

    @Override
    public View getView(int posiiton, View view, ViewGroup parent) {
        // A null view means there is no recycled row, so a new one is inflated without attaching
        // it to the parent.
        if (view == null) {
            view = inflater.inflate(R.layout.list_other_rate_item, parent, false);
        }

        TextView tvName = (TextView) view.findViewById(R.id.tvName);
        TextView tvValue = (TextView) view.findViewById(R.id.tvValue);
        tvName.setText(items[posiiton][0]);
        tvValue.setText(items[posiiton][1]);
        return view;
    }
}
