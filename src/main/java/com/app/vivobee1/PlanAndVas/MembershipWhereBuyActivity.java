/*
 * Lists the stores where a membership can be bought and opens a detail screen for the store the
 * user taps. On create it asks for coarse location permission. Once that is granted it asks
 * LocationService for a fix, and the fix's callback stores lon and lat and makes the first store
 * request. Each successful request hands a list to showList, which builds the adapter the first
 * time and appends on later calls, so load-more pages pile up in one list. Pull-to-refresh is
 * turned off, and load-more is the only thing that repeats the request.
 */
package com.app.vivobee1.PlanAndVas;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.vivo.BasicActivity;
import com.app.vivobee1.Data.StoreInfo;
import com.app.vivobee1.Network.Network;
import com.app.vivobee1.R;
import com.app.vivobee1.jackpot.RecycleViewDivider;
import com.app.vivobee1.rewards.AdpRewardsAd;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;

import pp.library.Activity.EasyPermission;
import pp.library.Networks.NormalCallback;

public class MembershipWhereBuyActivity extends BasicActivity {
    @BindView(R.id.rlStore) SmartRefreshLayout rlStore;
    @BindView(R.id.rvStore) RecyclerView rvStore;
    @BindView(R.id.tvFilter) TextView tvFilter;

    /**
     * Stays null until the first showList. Whether it is null decides if showList builds a new
     * adapter or appends to the existing one.
     */
    private MembersShipPlanWhereBuyAdapter whereBuyAdapter;

    /**
     * Stays 0.0 until the location callback sets it. Only the value held at the first showList
     * reaches the adapter.
     */
    private double lon;
    private double lat;
    private LocationService locationService;
    private EasyPermission easyPermission;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_membership_plan_store_list);
        ButterKnife.bind(this);

        setTitle(R.string.STR_WHERE_TO_BUY);
        // Refresh is disabled. The listener below would only close the header after 2000 ms if
        // refresh were enabled.
        rlStore.setEnableRefresh(false);
        rlStore.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                rlStore.finishRefresh(2000);
            }
        });
        // Reaching the bottom of the list requests another batch, which showList appends.
        rlStore.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                requestStoreList();
            }
        });

        // The divider's thickness and colour come from resources, and the divider is given
        // LinearLayoutManager.HORIZONTAL as its orientation.
        final int divideHeight = getResources()
                .getDimensionPixelOffset(R.dimen.membership_line_size);
        final int color = getResources().getColor(R.color.colorNormalLine);

        RecycleViewDivider divider = new RecycleViewDivider(this, LinearLayoutManager
                .HORIZONTAL, divideHeight, color);
        rvStore.addItemDecoration(divider);

        // The callback does not read code. Every call stores lon1 and lat1 and then starts a store
        // request.
        locationService = new LocationService(this, new LocationService.LocationCallBack() {
            @Override
            public void getLocation(int code, double lon1, double lat1) {
                lon = lon1;
                lat = lat1;
                requestStoreList();
            }
        });

        easyPermission = new EasyPermission(this);
        // Location is requested, and with it the first store list, only after the permission is
        // granted.
        easyPermission.requestPermissions(new EasyPermission.OnPermissionResult() {
            @Override
            public void onSuccess() {
                locationService.requestLocation();
            }
        }, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION});
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * The first call sets a vertical LinearLayoutManager, creates the adapter with this list and
     * the current lon/lat, and installs the click handler. Later calls only addItems, and lon/lat
     * are not passed again.
     */
    public void showList(ArrayList<StoreInfo> arrayList) {
        if(whereBuyAdapter == null) {
            LinearLayoutManager manager = new LinearLayoutManager(this);
            rvStore.setLayoutManager(manager);

            whereBuyAdapter = new MembersShipPlanWhereBuyAdapter(this, arrayList);
            whereBuyAdapter.setLonLat(lon ,lat);
            rvStore.setAdapter(whereBuyAdapter);

            whereBuyAdapter.setOnItemClickListener(new AdpRewardsAd.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int pos) {
                    // pos indexes the adapter's combined list, so the item is read back from the
                    // adapter. arrayList holds only the first batch.
                    StoreInfo storeInfo = whereBuyAdapter.getItem(pos);

                    Intent intent = new Intent(MembershipWhereBuyActivity.this, MembershipWhereBuyDetailActivity.class);
                    // The StoreInfo travels as a Parcelable under EXTRA_STORE_INFO, and
                    // MembershipWhereBuyDetailActivity reads it back under the same key.
                    intent.putExtra(MembershipWhereBuyDetailActivity.EXTRA_STORE_INFO, storeInfo);
                    startActivity(intent);
                }
            });
        } else {
            whereBuyAdapter.addItems(arrayList);
        }
    }

    private void requestStoreList() {
        // requestStoreList returns whether the request was sent. The loading indicator is shown
        // only in that case, and both callbacks hide it.
        if(Network.getInstance().requestStoreList(new NormalCallback() {
            @Override
            public void onSuccess(Object object) {
                hideLoading();
                // The list shown comes from getDemo. The object passed to onSuccess is not read.
                ArrayList<StoreInfo> arrayList = getDemo();
                showList(arrayList);

                // This closes the load-more footer after a 3000 ms delay. The error path closes it
                // at once with 0.
                rlStore.finishLoadMore(3000);
            }

            @Override
            public void onError(String errCode, String errData) {
                hideLoading();
                showToast(errData);
                rlStore.finishLoadMore(0);
            }
        }, this)) {
            showLoading();
        }
    }

    /**
     * Returns four fixed StoreInfo entries. Each has id 0 and all three service flags true, and
     * they differ in name and coordinates.
     */
    private ArrayList<StoreInfo> getDemo() {
        ArrayList<StoreInfo> arrayList = new ArrayList<>();

        StoreInfo storeInfo1 = new StoreInfo();
        storeInfo1.setId(0);
        storeInfo1.setName("7/11 Shop,Paya Lebar SMART");
        storeInfo1.setAddress("30 Paya Lebar Road,");
        storeInfo1.setPostCode("Singapore 409006");
        storeInfo1.setLa(1.19);
        storeInfo1.setLon(103.56);
        storeInfo1.setShowELoad(true);
        storeInfo1.setShowSimCard(true);
        storeInfo1.setShowTopup(true);

        arrayList.add(storeInfo1);

        StoreInfo storeInfo2 = new StoreInfo();
        storeInfo2.setId(0);
        storeInfo2.setName("8/11 Shop,Paya Lebar SMART");
        storeInfo2.setAddress("30 Paya Lebar Road,");
        storeInfo2.setPostCode("Singapore 409006");
        storeInfo2.setLa(1.11);
        storeInfo2.setLon(103.78);
        storeInfo2.setShowELoad(true);
        storeInfo2.setShowSimCard(true);
        storeInfo2.setShowTopup(true);

        arrayList.add(storeInfo2);

        StoreInfo storeInfo3 = new StoreInfo();
        storeInfo3.setId(0);
        storeInfo3.setName("9/11 Shop,Paya Lebar SMART");
        storeInfo3.setAddress("30 Paya Lebar Road,");
        storeInfo3.setPostCode("Singapore 409006");
        storeInfo3.setLa(1.24);
        storeInfo3.setLon(104.31);
        storeInfo3.setShowELoad(true);
        storeInfo3.setShowSimCard(true);
        storeInfo3.setShowTopup(true);

        arrayList.add(storeInfo3);

        StoreInfo storeInfo4 = new StoreInfo();
        storeInfo4.setId(0);
        storeInfo4.setName("10/11 Shop,Paya Lebar SMART");
        storeInfo4.setAddress("30 Paya Lebar Road,");
        storeInfo4.setPostCode("Singapore 409006");
        storeInfo4.setLa(1.28);
        storeInfo4.setLon(103.90);
        storeInfo4.setShowELoad(true);
        storeInfo4.setShowSimCard(true);
        storeInfo4.setShowTopup(true);

        arrayList.add(storeInfo4);

        return arrayList;
    }
}
