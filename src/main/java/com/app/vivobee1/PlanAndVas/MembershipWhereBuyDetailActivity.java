/*
 * Shows one store's name, address, post code, distance and offered services from the StoreInfo in
 * the launching intent. A button opens a map app at the store's coordinates. If the extra is
 * absent or null, the activity finishes before filling any view. So storeInfo is non-null whenever
 * fillData or the click handler runs.
 */
package com.app.vivobee1.PlanAndVas;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.vivo.BasicActivity;
import com.app.vivobee1.Data.StoreInfo;
import com.app.vivobee1.R;

public class MembershipWhereBuyDetailActivity extends BasicActivity{
    /**
     * MembershipWhereBuyActivity puts the StoreInfo under this same key.
     */
    public static final String EXTRA_STORE_INFO = "StoreInfo";

    StoreInfo storeInfo;

    @BindView(R.id.tvName) TextView tvName;
    @BindView(R.id.tvLocation) TextView tvLocation;
    @BindView(R.id.tvAddress) TextView tvAddress;
    @BindView(R.id.tvPostCode) TextView tvPostCode;
    @BindView(R.id.tvELoad) TextView tvELoad;
    @BindView(R.id.tvTopup) TextView tvTopup;
    @BindView(R.id.tvSimCard) TextView tvSimCard;
    @BindView(R.id.btnGet) Button btnGet;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_membership_plan_store_detail);
        ButterKnife.bind(this);

        Intent intent = getIntent();
        // hasExtra rejects a missing key. The null check after getParcelableExtra also covers a
        // key that is present with a null value.
        if(intent == null ||
                intent.hasExtra(EXTRA_STORE_INFO) == false) {
            finish();
            return;
        }
        storeInfo = intent.getParcelableExtra(EXTRA_STORE_INFO);
        if(storeInfo == null) {
            finish();
            return;
        }

        fillData(storeInfo);

        btnGet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds a geo: URI at la, lon with the encoded name as the label, from the store's
                // own values. Any app that handles geo: URIs can take it.
                Uri mUri = Uri.parse("geo:" + storeInfo.getLa() + "," + storeInfo.getLon()
                         + "?q=" + storeInfo.getLa() + "," + storeInfo.getLon()
                         + "(" + Uri.encode(storeInfo.getName()) + ")");
                Intent mIntent = new Intent(Intent.ACTION_VIEW, mUri);
                try {
                    startActivity(mIntent);
                } catch (ActivityNotFoundException e) {
                    // No app on the device can show a map location.
                }
            }
        });
    }

    /**
     * Distance falls back to "- km" when getDistance is null. Each service label is shown or set
     * to GONE by its own flag, and GONE also frees the label's space.
     */
    private void fillData(StoreInfo storeInfo) {
        tvName.setText(storeInfo.getName());
        tvAddress.setText(storeInfo.getAddress());
        tvPostCode.setText(storeInfo.getPostCode());

        if(storeInfo.getDistance() != null) {
            tvLocation.setText(storeInfo.getDistance());
        } else {
            tvLocation.setText("- km");
        }

        if(storeInfo.isShowELoad()) {
            tvELoad.setVisibility(View.VISIBLE);
        } else {
            tvELoad.setVisibility(View.GONE);
        }

        if(storeInfo.isShowSimCard()) {
            tvSimCard.setVisibility(View.VISIBLE);
        } else {
            tvSimCard.setVisibility(View.GONE);
        }

        if(storeInfo.isShowTopup()) {
            tvTopup.setVisibility(View.VISIBLE);
        } else {
            tvTopup.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
