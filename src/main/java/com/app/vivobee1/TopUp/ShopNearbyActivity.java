/*
 * Shows nearby shops as a list grouped by location and filtered by service type. On resume, if
 * device location is on, it requests the last known location, and the first fix it receives
 * triggers a server fetch with real coordinates; if location is off, it fetches with 0.0, 0.0
 * instead. The server returns location groups: the no-fix path prepends an "All Locations" group,
 * and the fix path renames the group holding the current-location shop. In both paths the picker
 * names are rebuilt to mirror allShopsList. updateShops chooses one group's shops, and showList
 * filters them by each shop's services mask against showFlag, which the two toggle buttons set.
 * Tapping a row stores that shop in the static shopInfo and opens ShopActivity.
 */
package com.app.vivobee1.TopUp;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.app.vivobee1.Data.AppRepository;
import com.app.vivobee1.Data.ShopInfo;
import com.app.vivobee1.Data.ShopNearBy;
import com.app.vivobee1.Data.User;
import com.app.vivobee1.GPSActivity;
import com.app.vivobee1.Network.Network;
import com.app.vivobee1.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import pp.library.CustomView.PickerView;
import pp.library.Networks.NormalCallback;

public class ShopNearbyActivity extends GPSActivity {
    /**
     * Request code for the system location settings screen; onActivityResult acts only on this
     * code.
     */
    private int LOCATION_SETTINGS_INTENT = 123;
    /**
     * Holds the shop the user last tapped, set in updateSelectMarker just before ShopActivity
     * starts.
     */
    public static ShopInfo shopInfo;
    public static String EXTRA_SHOW_FLAG = "showflag";
    ListView lvAddress;
    /**
     * Location groups from the last successful fetch, possibly reordered, renamed or collapsed
     * after it arrives; the picker position indexes into this list.
     */
    private ArrayList<ShopNearBy> allShopsList;
    TextView tvEmptyText;
    private ShopAdapter shopAdapter;
    private ArrayList<ShopInfo> listAllShop;
    private ArrayList<ShopInfo> listFilter;
    private int showFlag;
    private TextView mLocationNameTv, locationOnHintTv;
    private TextView offLocationNameTv;
    private View llShop, devider_view;
    private LinearLayout mTopUpImg, mSimCardImg;
    private User user;
    private Location myLocation;
    /**
     * Picker labels built by initLocations in the same order as allShopsList, so a picker position
     * is also an index into allShopsList.
     */
    private ArrayList locations;
    private String TAG = "ShopNearbyActivity";
    /**
     * Server name of the group that contained the current-location shop, before that group was
     * renamed to "Current Location".
     */
    private String mCurrentLocationName = "";
    /**
     * Replaced by the launching intent's extra when one is present; any value other than
     * ShopInfo.SERVICE_TOPUP starts with the SIM card filter.
     */
    private int SERVICE_TYPE = 3;
    private boolean isTopUpSelected = false, isSImCardSelected = false;
    private int currentLocationIndex = 0;
    /**
     * True when the last fetch used a real fix; updateForMalasiya branches on it. It is distinct
     * from the isLocationEnabled(Context) method, which reads the device setting.
     */
    private boolean isLocationEnabled = false;
    private Location selectLocation;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_nearby);
        setTitle(getString(R.string.STR_SHOP_NEARBY).toUpperCase());
        lvAddress = findViewById(R.id.lvAddress);
        mLocationNameTv = findViewById(R.id.locationNameTv);
        locationOnHintTv = findViewById(R.id.locationOnHintTv);
        offLocationNameTv = findViewById(R.id.offLocationNameTv);
        mTopUpImg = findViewById(R.id.topUpImg);
        mSimCardImg = findViewById(R.id.simCardImg);
        devider_view = findViewById(R.id.devider_view);
        Typeface myFont = Typeface.createFromAsset(getAssets(), "fonts/avenir_heavy.ttf");
        offLocationNameTv.setTypeface(myFont, Typeface.BOLD);
        user = AppRepository.getUser();

        lvAddress.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Rows open only when location is on and permissions are granted; otherwise only a
                // toast is shown.
                if (isLocationEnabled(getApplicationContext()) && isPermissionsGranted()) {
                    updateSelectMarker(position);
                } else {
                    Toast.makeText(ShopNearbyActivity.this, "Please allow Permissions for Location Functions", Toast.LENGTH_SHORT).show();
                }
            }
        });
        locationOnHintTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With location on but permission missing, it asks for permission. In every other
                // case, including location off, it opens the location settings screen and waits
                // for the result.
                if (isLocationEnabled(getApplicationContext()) && !isPermissionsGranted()) {
                    requestPermissions();
                } else {
                    Intent intent = new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    startActivityForResult(intent, LOCATION_SETTINGS_INTENT);
                }
            }
        });


        showFlag = ShopInfo.SERVICE_ALL;
        //get showflag from activity which start this
        Intent intent = getIntent();
        if (intent != null && intent.hasExtra(ShopInfo.SERVICE_TYPE))
            SERVICE_TYPE = intent.getIntExtra(ShopInfo.SERVICE_TYPE, 1);
        if (SERVICE_TYPE == ShopInfo.SERVICE_TOPUP) {
            mTopUpImg.setSelected(true);
            mSimCardImg.setSelected(false);
            isTopUpSelected = true;
            isSImCardSelected = false;
            showFlag = ShopInfo.SERVICE_ELOAD;
        } else {
            mTopUpImg.setSelected(false);
            mSimCardImg.setSelected(true);
            isTopUpSelected = false;
            isSImCardSelected = true;
            showFlag = ShopInfo.SERVICE_SIMCARD;
        }

        mTopUpImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Top-up is deselected only when both filters are on, so one filter always stays
                // selected. In that branch SIM card is on, so the flag becomes SERVICE_SIMCARD.
                // Clicking top-up while it is already the only selection re-selects it and keeps
                // SERVICE_ELOAD.
                if (isTopUpSelected & isSImCardSelected) {
                    isTopUpSelected = false;
                    mTopUpImg.setSelected(false);
                    if (isSImCardSelected)
                        showFlag = ShopInfo.SERVICE_SIMCARD;
                    else
                        showFlag = ShopInfo.SERVICE_ALL;
                    showList(showFlag);
                } else {
                    mTopUpImg.setSelected(true);
                    isTopUpSelected = true;
                    if (isSImCardSelected)
                        showFlag = ShopInfo.SERVICE_ALL;
                    else
                        showFlag = ShopInfo.SERVICE_ELOAD;
                    showList(showFlag);
                }
            }
        });

        mSimCardImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mirrors the top-up toggle: SIM card is turned off only when both are on, which
                // leaves top-up as the only filter and sets SERVICE_ELOAD.
                if (!(isSImCardSelected && isTopUpSelected)) {
                    mSimCardImg.setSelected(true);
                    isSImCardSelected = true;
                    if (isTopUpSelected)
                        showFlag = ShopInfo.SERVICE_ALL;
                    else
                        showFlag = ShopInfo.SERVICE_SIMCARD;
                    showList(showFlag);
                } else {
                    isSImCardSelected = false;
                    mSimCardImg.setSelected(false);
                    if (isTopUpSelected)
                        showFlag = ShopInfo.SERVICE_ELOAD;
                    else
                        showFlag = ShopInfo.ALL;
                    showList(showFlag);
                }
            }
        });
        llShop = findViewById(R.id.llShop);
        // Stays hidden until updateShops receives a non-empty group.
        llShop.setVisibility(View.GONE);
        tvEmptyText = findViewById(R.id.tvEmptyText);
    }

    private void initLocations() {
        // Must be rerun whenever allShopsList changes shape, or picker positions would point at
        // the wrong group.
        locations = new ArrayList();
        for (int i = 0; i < allShopsList.size(); i++) {
            locations.add(allShopsList.get(i).getLocationName());
        }
    }

    private void getCurrentLocation() {
        for (int i = 0; i < allShopsList.size(); i++) {
            for (int j = 0; j < allShopsList.get(i).getShopInfos().size(); j++) {
                // The break exits only the inner loop. The outer loop keeps scanning, so if
                // several groups contain a current-location shop, the last one wins. The matched
                // group is renamed to "Current Location" after its original name is saved.
                if (allShopsList.get(i).getShopInfos().get(j).isCurrentLocation()) {
                    Log.i(TAG, "getCurrentLocation: mCurrentLocationName " + mCurrentLocationName);
                    mCurrentLocationName = allShopsList.get(i).getLocationName();
                    currentLocationIndex = i;
                    allShopsList.get(i).setLocationName("Current Location");
                    break;
                }
            }
        }


    }

    private void getAllLocations() {
        // Flattens every group's shops into one list. For example, groups of 3 and 2 shops yield a
        // 5-shop "All Locations" group inserted at index 0, which shifts every server group down
        // by one.
        ArrayList<ShopInfo> shops = new ArrayList<>();
        for (int i = 0; i < allShopsList.size(); i++) {
            for (int j = 0; j < allShopsList.get(i).getShopInfos().size(); j++) {
                shops.add(allShopsList.get(i).getShopInfos().get(j));
            }
        }
        ShopNearBy shopNearBy = new ShopNearBy();
        shopNearBy.setLocationName("All Locations");
        shopNearBy.setShopInfos(shops);
        allShopsList.add(0, shopNearBy);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.i(TAG, "onResume: called ");
        if (isLocationEnabled(getApplicationContext())) {
            Log.i(TAG, "onResume: location enable");
            // requestLocation runs whichever way mayRequestLocation answers.
            if (mayRequestLocation()) {
                Log.i(TAG, "onResume: requestiomg from if");
                requestLocation();
            } else {
                Log.i(TAG, "onResume: requesting from else");
                requestLocation();
            }
        } else {
            Log.i(TAG, "onResume: location not enabled");
            // Clearing the fix lets the next onLocationUpdate fetch again after location is turned
            // back on.
            myLocation = null;
            getShopsByLocations(null);
        }
    }

    @Override
    public void onLocationUpdate(Location location) {
        Log.i(TAG, "onLocationUpdate: location wa turnred off " + location);
        // Only the first fix after myLocation is cleared starts a fetch; later updates are
        // ignored, so the list is not refetched on every movement.
        if (myLocation == null) {
            myLocation = location;
            getShopsByLocations(myLocation);
        }
    }

    private void requestLocation() {
        requestLastKnownLocation(null);
    }

    private void getShopsByLocations(Location location) {
        if (location == null) {
            isLocationEnabled = false;
            Log.i(TAG, "getShopsByLocations: is location not available " + location);
            // The hint text matches the reason there is no fix: permission missing while location
            // is on, or location off.
            if (isLocationEnabled(getApplicationContext()) && !isPermissionsGranted()) {
                locationOnHintTv.setText("Please allow permissions for Location Functions");
            } else {
                locationOnHintTv.setText("Please turn ON location Functions");
            }
            // The spinner is shown only when getShopsNearby returns true. Both callbacks hide it
            // again.
            if (Network.getInstance().getShopsNearby(0.0, 0.0, new NormalCallback() {
                @Override
                public void onSuccess(Object response) {
                    hideLoading();
                    locationOnHintTv.setVisibility(View.VISIBLE);
                    allShopsList = (ArrayList<ShopNearBy>) response;
                    Log.i(TAG, "onSuccess: allShopsList " + allShopsList.size());
                    if (allShopsList.size() > 0) {
                        Log.i(TAG, "onSuccess: first list shops " + allShopsList.get(0).getShopInfos().size());
                        getAllLocations();
                        initLocations();
                        updateShops(allShopsList.get(0).getShopInfos());
                        offLocationNameTv.setVisibility(View.VISIBLE);
                        devider_view.setVisibility(View.VISIBLE);
                        offLocationNameTv.setText(allShopsList.get(0).getLocationName());
                        setLocationsString(allShopsList.get(0).getLocationName());
                        // With no fix, the Malaysia handling is chosen by the user's mobile number
                        // starting with "+60" instead of by geocoding.
                        if (user.getMobileNo().startsWith("+60")) {
                            updateForMalasiya();
                        }
                    } else {
                        offLocationNameTv.setVisibility(View.GONE);
                        devider_view.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onError(String errorCode, String message) {
                    hideLoading();
                    showToast(message);
                    locationOnHintTv.setVisibility(View.VISIBLE);
                }
            }))
                showLoading();
        } else {
            isLocationEnabled = true;
            devider_view.setVisibility(View.GONE);
            offLocationNameTv.setVisibility(View.GONE);
            Log.i(TAG, "getShopsByLocations: is location available " + location);
            if (Network.getInstance().getShopsNearby(location.getLatitude(), location.getLongitude(), new NormalCallback() {
                @Override
                public void onSuccess(Object response) {
                    hideLoading();
                    locationOnHintTv.setVisibility(View.GONE);
                    allShopsList = (ArrayList<ShopNearBy>) response;
                    Log.i(TAG, "onSuccess: allShopsList " + allShopsList.size());
                    // Reset before scanning, so a stale index from an earlier fetch is not reused;
                    // if no shop is flagged as current, group 0 is shown.
                    currentLocationIndex = 0;
                    getCurrentLocation();
                    initLocations();
                    if (allShopsList.size() > 0) {
                        Log.i(TAG, "onSuccess: first list shops " + allShopsList.get(currentLocationIndex).getShopInfos().size());
                        updateShops(allShopsList.get(currentLocationIndex).getShopInfos());
                        setLocationsString(allShopsList.get(currentLocationIndex).getLocationName());
                    }
                    // Reverse-geocodes the fix to a country name; a null result, from no match or
                    // an IOException, skips the Malaysia handling.
                    String locationName = getCountryName(getApplicationContext(), location.getLatitude(), location.getLongitude());
                    Log.i(TAG, "onSuccess: location name " + locationName);
                    if (locationName != null && locationName.equalsIgnoreCase("Malaysia")) {
                        updateForMalasiya();
                    }
                }

                @Override
                public void onError(String errorCode, String message) {
                    hideLoading();
                    showToast(message);
                    locationOnHintTv.setVisibility(View.GONE);
                }
            }))
                showLoading();
        }
    }

    private void updateSelectMarker(int position) {
        if (position < 0)
            return;
        //open the details of the chosen shop
        if (shopAdapter != null) {
            // The position indexes the adapter's filtered list, not listAllShop.
            shopInfo = (ShopInfo) shopAdapter.getItem(position);
            startActivity(new Intent(this, ShopActivity.class));
        }
    }

    /**
     * filter and display item in listview
     *
     * @param flag : service filter (top-up / SIM card / all)
     */

    private void showList(int flag) {
        Log.i(TAG, "showList: filter flag " + flag);
        // The same listFilter instance is cleared and refilled on every call, then handed to the
        // adapter.
        if (listFilter == null)
            listFilter = new ArrayList<>();
        else
            listFilter.clear();
        // nothing loaded yet
        if (listAllShop == null)
            return;
        if (flag == ShopInfo.SERVICE_ALL) {
            for (ShopInfo shopInfo : listAllShop) {
                Log.i(TAG, "showList: service" + " " + shopInfo.sevices + " flag" + " " + flag);
                Log.i(TAG, "showList: filter text " + (shopInfo.sevices & flag));
                // For the combined filter, a shop is kept when its services mask ANDed with the
                // flag gives a value from 1 through 7.
                if ((shopInfo.sevices & flag) >= 1 && (shopInfo.sevices & flag) <= 7)
                    listFilter.add(shopInfo);
            }
        } else if (flag == ShopInfo.SERVICE_ELOAD) {
            for (ShopInfo shopInfo : listAllShop) {
                Log.i(TAG, "showList: service" + " " + shopInfo.sevices + " flag" + " " + flag);
                Log.i(TAG, "showList: filter text " + (shopInfo.sevices & flag));
                // For the top-up filter, the raw mask must be below 5 and the masked value must be
                // from 1 through 3.
                if (shopInfo.sevices < 5 && (shopInfo.sevices & flag) > 0 && (shopInfo.sevices & flag) <= 3)
                    listFilter.add(shopInfo);
            }
        } else {
            for (ShopInfo shopInfo : listAllShop) {
                Log.i(TAG, "showList: service" + " " + shopInfo.sevices + " flag" + " " + flag);
                Log.i(TAG, "showList: filter text " + (shopInfo.sevices & flag));
                // For every other flag, the masked value must be from 4 through 7.
                if (((shopInfo.sevices & flag) >= 4) && (shopInfo.sevices & flag) <= 7)
                    listFilter.add(shopInfo);
            }
        }

        final ArrayList<ShopInfo> listFilterWithCo = listFilter;
        if (shopAdapter == null) {
            // The adapter also receives myLocation, which is null when no fix was used, along with
            // the current showFlag.
            shopAdapter = new ShopAdapter(this, listFilterWithCo, myLocation, showFlag);
            lvAddress.setAdapter(shopAdapter);
        } else {
            shopAdapter.updateItemsWithLocation(listFilterWithCo, myLocation, showFlag);
        }
    }

    /**
     * update the list shops which have been matched the show_flag
     */


    private void updateShops(ArrayList<ShopInfo> listAllShop) {
        this.listAllShop = listAllShop;
        // An empty or null group shows the empty text and skips showList, so the adapter keeps its
        // previous items behind the hidden llShop.
        if (this.listAllShop == null || this.listAllShop.size() < 1) {
            tvEmptyText.setVisibility(View.VISIBLE);
            llShop.setVisibility(View.GONE);
        } else {
            tvEmptyText.setVisibility(View.GONE);
            llShop.setVisibility(View.VISIBLE);
            showList(showFlag);
        }
    }

    public String getLocationString() {
        return mLocationNameTv.getText().toString();
    }

    public void setLocationsString(String locationName) {
        if (myLocation != null) {
            // With a fix, a group whose name matches the saved current-location name is labelled
            // "Current Location". Without a fix, names are shown as they are.
            if (locationName.equalsIgnoreCase(mCurrentLocationName)) {
                mLocationNameTv.setText("Current Location");
            } else {
                mLocationNameTv.setText(locationName);
            }
        } else {
            mLocationNameTv.setText(locationName);
        }
    }

    public void getLocations(View view) {
        // The current label preselects the picker entry.
        popupPicker(R.string.STR_SELECT_LOCATION, locations, getLocationString(), new PickerView.OnSelectListener() {
            @Override
            public void onSelect(int position, String item, Object object) {
                offLocationNameTv.setText(item);
                setLocationsString(item);
                // The picker position is used directly as an index into allShopsList, which relies
                // on locations having been built from it in the same order.
                updateShops(allShopsList.get(position).getShopInfos());
            }
        }).show();
    }

    private boolean isLocationEnabled(Context context) {
        int locationMode = 0;
        String locationProviders;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            try {
                // If the setting is missing, locationMode stays 0, which equals LOCATION_MODE_OFF,
                // so the device counts as having location off.
                locationMode = Settings.Secure.getInt(context.getContentResolver(), Settings.Secure.LOCATION_MODE);

            } catch (Settings.SettingNotFoundException e) {
                e.printStackTrace();
            }

            return locationMode != Settings.Secure.LOCATION_MODE_OFF;

        } else {
            locationProviders = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.LOCATION_PROVIDERS_ALLOWED);
            // Before KitKat, any non-empty list of allowed providers counts as location on.
            return !TextUtils.isEmpty(locationProviders);
        }


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.i(TAG, "onActivityResult: called");
        if (requestCode == LOCATION_SETTINGS_INTENT) {
            // After returning from settings, a fix is requested if location is on and permissions
            // are enabled. If location is still off, the list is refetched without coordinates.
            if (isLocationEnabled(getApplicationContext())) {
                if (isPermissionsEnabled()) {
                    Log.i(TAG, "onActivityResult: permissions enabled");
                    requestLocation();
                } else {
                    Log.i(TAG, "onActivityResult: requesting location");
                    requestPermissions();
                }
            } else {
                Log.i(TAG, "onActivityResult: location not enabled");
                getShopsByLocations(null);
            }
        }

    }

    /**
     * Hides the SIM card filter, forces the top-up filter, and collapses allShopsList to a single
     * group. That group is the current-location group when a fix was used, or index 0, the
     * all-shops group the caller prepended, otherwise.
     */
    private void updateForMalasiya() {
        // Reads the field set by getShopsByLocations, so the branch follows which fetch path ran,
        // not the live device setting.
        if (isLocationEnabled) {
            isSImCardSelected = false;
            mSimCardImg.setVisibility(View.GONE);
            // Guards the collapse because the fix path calls this even when the server returned no
            // groups.
            if (!allShopsList.isEmpty()) {
                ShopNearBy shopNearBy = new ShopNearBy();
                shopNearBy = allShopsList.get(currentLocationIndex);
                allShopsList.clear();
                shopNearBy.setLocationName("Current Location");
                mLocationNameTv.setText(shopNearBy.getLocationName());
                allShopsList.add(shopNearBy);
                initLocations();
            }
            isTopUpSelected = true;
            mTopUpImg.setSelected(true);
            showFlag = ShopInfo.SERVICE_ELOAD;
            showList(showFlag);
        } else {
            isSImCardSelected = false;
            isTopUpSelected = true;
            mTopUpImg.setSelected(true);
            mSimCardImg.setVisibility(View.GONE);
            ShopNearBy shopNearBy = new ShopNearBy();
            // Index 0 is the "All Locations" group that the no-fix caller prepended; that caller
            // invokes this only when the list was non-empty.
            shopNearBy = allShopsList.get(0);
            allShopsList.clear();
            allShopsList.add(shopNearBy);
            // Rebuilding the picker labels keeps them aligned with the single remaining group.
            initLocations();
            showFlag = ShopInfo.SERVICE_ELOAD;
            showList(showFlag);
        }
    }


    public static String getCountryName(Context context, double latitude, double longitude) {
        // Holds a country name despite the variable name; it stays null when the geocoder returns
        // no address.
        String cityName = null;
        Geocoder gcd = new Geocoder(context, Locale.getDefault());
        List<Address> addresses;
        try {
            // Asks for at most one address and uses that first result's country.
            addresses = gcd.getFromLocation(latitude, longitude, 1);
            if (addresses != null && !addresses.isEmpty())
                cityName = addresses.get(0).getCountryName();
        } catch (IOException e) {
            cityName = null;
        }
        return cityName;
    }
}
