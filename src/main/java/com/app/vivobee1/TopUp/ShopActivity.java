/*
 * Shows one shop's distance, name, address and offered services, reading the shop from the static
 * ShopNearbyActivity.shopInfo. If that field is null, the activity finishes at once. Each service
 * row is shown or hidden by testing a bit in the shop's service flags. The direction button opens
 * turn-by-turn navigation to the shop's coordinates in the maps app, or shows a toast if that app
 * is absent.
 */
package com.app.vivobee1.TopUp;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.vivo.BasicActivity;
import com.app.vivobee1.Data.ShopInfo;
import com.app.vivobee1.R;

public class ShopActivity extends BasicActivity {

    TextView tvDistance, tvName, tvAddress;
    LinearLayout llEload,llTopUpCard,llSim;

    private ShopInfo shopInfo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop);
        setTitle(getString(R.string.STR_SHOP_NEARBY).toUpperCase());

        tvDistance = (TextView) findViewById(R.id.tvDistance);
        tvName = (TextView) findViewById(R.id.tvName);
        tvAddress = (TextView) findViewById(R.id.tvAddress);
        llEload = (LinearLayout) findViewById(R.id.llEload);
        llTopUpCard = (LinearLayout) findViewById(R.id.llTopUpCard);
        llSim = (LinearLayout) findViewById(R.id.llSim);
        // Shared static state: ShopNearbyActivity must set it before starting this screen, or the
        // null check below closes the activity.
        shopInfo = ShopNearbyActivity.shopInfo;

        if(shopInfo == null){
            finish();
            return;
        }

        updateShopInfo(shopInfo);
    }

    void updateShopInfo(ShopInfo shopInfo){
        tvDistance.setText(getDistance(shopInfo.getDistanceString()));
        tvName.setText(shopInfo.name);
        tvAddress.setText(shopInfo.address);

        // A bitwise AND gives nonzero only when the shop's flags contain that service bit, so
        // showView makes the row visible.
        showView(llEload, shopInfo.sevices & ShopInfo.SERVICE_ELOAD);
        showView(llTopUpCard, shopInfo.sevices & ShopInfo.SERVICE_MPOS);
        showView(llSim, shopInfo.sevices & ShopInfo.SERVICE_SIMCARD);
    }

    private String getDistance(Double distance) {
        // 850 gives "850.0m" through Double concatenation, and 2345 gives "2.3km" with one
        // decimal.
        if(distance < 1000) {
            return distance + "m";
        } else {
            return String.format("%.1f", distance/1000) + "km";
        }
    }

    private void showView(View v, int show) {
        v.setVisibility(show == 0 ? View.GONE : View.VISIBLE);
    }

    public void onClickGetDirection(View view){
        // Checks for the maps package by asking for its launch intent. If there is none, the user
        // gets a toast and nothing is launched.
        if(getPackageManager().getLaunchIntentForPackage("com.google.android.apps.maps") == null){
            showToast("Please install google map first.");
            return;
        }

        // The navigation URI carries the shop's lat and lon, separated by a comma.
        Uri gmmIntentUri = Uri.parse("google.navigation:q=" + shopInfo.lat + "," + shopInfo.lon);
        Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
        mapIntent.setPackage("com.google.android.apps.maps");
        startActivity(mapIntent);
    }
}
