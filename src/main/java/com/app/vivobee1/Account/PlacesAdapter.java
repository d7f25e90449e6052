/*
 * ArrayAdapter that lists PlacesModel entries by their address, keeping its own list instead of
 * the base adapter's storage. setData replaces that list, and getCount, getItem, getObject and the
 * filter all read from it, so the list or drop-down shows whatever was last set.
 */
package com.app.vivobee1.Account;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.app.vivobee1.Data.PlacesModel;

import java.util.ArrayList;
import java.util.List;

public class PlacesAdapter extends ArrayAdapter<PlacesModel> implements Filterable {

    /**
     * setData copies the given entries into this list, so adding to or removing from the caller's
     * list later does not change what is shown.
     */
    private List<PlacesModel> mlistData = new ArrayList<>();

    public PlacesAdapter(@NonNull Context context, int resource) {
        super(context, resource);
    }

    public void setData(List<PlacesModel> data) {
        mlistData.clear();
        mlistData.addAll(data);
    }

    @Override
    public int getCount() {
        return mlistData.size();
    }

    @Nullable
    @Override
    public PlacesModel getItem(int position) {
        return mlistData.get(position);
    }

    public PlacesModel getObject(int position)
    {
        return mlistData.get(position);
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        // super.getView inflates the layout given to the constructor and binds getItem's text;
        // that text is then replaced by the address, so the row must be, or hold, a TextView with
        // id android.R.id.text1.
        View view = super.getView(position, convertView, parent);
        PlacesModel object = getItem(position);

        TextView lblName = (TextView)view.findViewById(android.R.id.text1);
        lblName.setText(object.getADDRESS());

        return view;
    }

    @NonNull
    @Override
    public Filter getFilter() {
        Filter filter = new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                // No matching on the typed text happens: any non-null constraint returns the whole
                // current list, and a null one leaves count at 0, which publishResults turns into
                // notifyDataSetInvalidated.
                FilterResults results = new Filter.FilterResults();
                if (charSequence != null) {
                    results.values = mlistData;
                    results.count = mlistData.size();
                }
                return results;
            }
            @Override
            protected void publishResults(CharSequence charSequence, FilterResults results) {
                if (results != null && results.count > 0)
                    notifyDataSetChanged();
                else
                    notifyDataSetInvalidated();            }
        };
        return filter;
    }
}
