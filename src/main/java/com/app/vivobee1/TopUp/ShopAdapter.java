/*
 * Builds list rows for ShopInfo items. Recycled row views are reused, and each row gets the shop's
 * name, address and distance. The distance is shown only when the adapter holds a current
 * location; otherwise the row reads "N/A". Only the e-load and SIM service icons appear in a row,
 * each shown when its bit is set in the shop's flags.
 */
package com.app.vivobee1.TopUp;

import android.content.Context;
import android.location.Location;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.vivobee1.Data.ShopInfo;
import com.app.vivobee1.R;

import java.util.ArrayList;

import pp.library.NormalAdapter;

public class ShopAdapter extends NormalAdapter {

    public ShopAdapter(Context context, ArrayList list, Location current, int tag) {
        super(context, list, current, tag);
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // Inflates a new row only when no recycled view is offered. The fields below are rewritten
        // every time, so reused rows show no stale data.
        if (view == null) {
            LayoutInflater factory = LayoutInflater.from(mContext);
            view = factory.inflate(R.layout.layout_shop_item, parent, false);
        }

        ShopInfo info = (ShopInfo) getItem(position);
        Location location = getLocation();

        ((TextView) view.findViewById(R.id.tvName)).setText(info.name);
        ((TextView) view.findViewById(R.id.tvAddress)).setText(info.address);

        TextView tvDistance = (TextView) view.findViewById(R.id.tvDistance);

        // The number comes from the shop's own distance value; the current location only decides
        // whether it is shown.
        if (location != null) {
            tvDistance.setText(getDistance(info.getDistanceString()));
        } else {
            tvDistance.setText("N/A");
        }


        Log.i("ShopAdapter", "getView: " +info.isCurrentLocation() + " shop name " + info.name);

        // A nonzero AND with the service bit shows the icon. Shops without the bit get GONE, which
        // also clears an icon left over on a recycled row.
        showImageView((ImageView) view.findViewById(R.id.ivEload), info.sevices & ShopInfo.SERVICE_ELOAD);
        showImageView((ImageView) view.findViewById(R.id.ivSim), info.sevices & ShopInfo.SERVICE_SIMCARD);

        return view;
    }

    private void showImageView(ImageView v, int show) {
        v.setVisibility(show == 0 ? View.GONE : View.VISIBLE);
    }

    /**
     * Metres always keep one decimal, so 850 gives "850.0m" and 2345 gives "2.3km".
     */
    private String getDistance(Double distance) {
        if(distance < 1000) {
            return String.format("%.1f", distance) + "m";
        } else {
            return String.format("%.1f", distance/1000) + "km";
        }
    }


}
