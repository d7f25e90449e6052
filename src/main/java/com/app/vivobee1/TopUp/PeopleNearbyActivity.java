/*
 * Lists nearby people and lets the user switch their own sell-credit offer on or off. On each
 * resume, the activity first asks the server for the current state and sets the switch icon. After
 * that check succeeds, it looks up the device location, and the first location received triggers
 * the nearby search. The results go to a PeopleAdapter. The switch calls the server to deactivate,
 * or to activate with myLocation and a message from PeopleNearbyDialog; either success reloads the
 * list. Each network call shows the loading indicator only when it returns true, and both of its
 * callbacks hide it again.
 */
package com.app.vivobee1.TopUp;

import android.location.Location;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.app.vivobee1.GPSActivity;
import com.app.vivobee1.Network.Network;
import com.app.vivobee1.R;

import java.util.ArrayList;
import java.util.List;

import pp.library.Dialog.PPDialogManager;
import pp.library.Networks.NormalCallback;

public class PeopleNearbyActivity extends GPSActivity {

    private ListView lvAddress;
    private ImageView ivSwitch;

    /**
     * Written by updateSwitchButton and the state-check callback. onClickSwitch reads it to choose
     * between the turn-off confirmation and the activation dialog.
     */
    private boolean isActivateSellCredit;
    private PeopleAdapter peopleAdapter;

    /**
     * myLocation is stored once, from the first location update. When selectLocation is non-null,
     * it wins for list refreshes and stops further location-triggered searches.
     */
    private Location myLocation;
    private Location selectLocation;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_people_nearby);
        setTitle(getString(R.string.STR_PEOPLE_NEARBY).toUpperCase());

        ivSwitch = (ImageView) findViewById(R.id.ivSwitch);

        lvAddress = (ListView) findViewById(R.id.lvAddress);

        lvAddress.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                updateSelectMarker(position);
            }
        });

        // The field still holds its default false here, so the switch shows the off image until
        // checkState returns.
        updateSwitchButton(isActivateSellCredit);
    }

    /**
     * Becomes true only after a successful state check. Until then, every resume repeats the
     * check; after it, a resume only re-runs the location search.
     */
    private boolean isCheckState;
    @Override
    protected void onResume() {
        super.onResume();
        if(!isCheckState) {
            checkState();
        } else {
            getPeopleNearby();
        }
    }

    /**
     * Acts only while selectLocation is null. Both branches request the last known location; the
     * search itself runs from onLocationUpdate.
     */
    private void getPeopleNearby() {
        if (selectLocation == null) {
            if (mayRequestLocation()) {
                getLocationAndSearch();
            } else {
                getLocationAndSearch();
            }
        }
    }

    private void getLocationAndSearch(){
        requestLastKnownLocation(null);
    }

    @Override
    public void onLocationUpdate(Location location) {
        super.onLocationUpdate(location);
        // Only the first location is used. Once myLocation is set, later updates are ignored, so
        // the list does not reload as the device moves.
        if(myLocation == null && selectLocation == null){
            myLocation = location;
            getPeopleNearby(myLocation);
        }
    }

    private void checkState(){
         // The success result is read as the Boolean on/off state, and only then does the location
         // search start.
         if(Network.getInstance().checkSellCreditState(this, new NormalCallback() {
             @Override
             public void onSuccess(Object result) {
                 hideLoading();
                 isCheckState = true;
                 isActivateSellCredit = (Boolean) result;
                 updateSwitchButton(isActivateSellCredit);
                 getPeopleNearby();
             }

             @Override
             public void onError(String code, String message) {
                 hideLoading();
                 showToast(message);
             }
         })){
             showLoading();
         }
    }

    /**
     * A null location clears the list without a server call, because updateShops(null) hands the
     * adapter a null list.
     */
    private void getPeopleNearby(Location location) {
        if (location == null) {
            updateShops(null);
            return;
        }

        if(Network.getInstance().getPeopleNearby(this, location.getLatitude(), location.getLongitude(), new NormalCallback() {
            @Override
            public void onSuccess(Object result) {
                hideLoading();
                // The result is cast to a raw ArrayList and handed straight to the adapter.
                updateShops((ArrayList) result);
            }

            @Override
            public void onError(String code, String message) {
                hideLoading();
                showToast(message);
            }
        })){
            showLoading();
        }
    }

    List aMarkers;
    /**
     * Positions below zero are ignored.
     */
    private void updateSelectMarker(int index) {

        if(index < 0){
            return;
        }

        PeopleAdapter adapter = peopleAdapter;

        if (aMarkers != null && index < aMarkers.size()) {
            return;
        }
    }

    /**
     * The adapter is created on the first result and reused after that. Later results replace its
     * items without setting a new adapter on the ListView.
     */
    private void updateShops(ArrayList shops) {
        if (peopleAdapter == null) {
            peopleAdapter = new PeopleAdapter(this, shops);
            lvAddress.setAdapter(peopleAdapter);
        } else {
            peopleAdapter.updateItems(shops);
        }
    }

    private void updateSwitchButton(boolean isOn){
        isActivateSellCredit = isOn;
        // For example, true sets the turn-on image and false sets the turn-off image, keeping the
        // field and the icon in step.
        ivSwitch.setImageResource(isOn ? R.mipmap.ficon_turn_on : R.mipmap.ficon_turn_off);
    }

    private void popupAskTurnOff(){
        this.showConfirm(R.string.STR_TURN_OFF_SELL_CREDIT_TITLE, R.string.STR_TURN_OFF_SELL_CREDIT_CONTENT, new PPDialogManager.OnConfirmListener() {
            @Override
            public boolean onConfirm() {
                if(Network.getInstance().deactivateSellCredit(PeopleNearbyActivity.this, new NormalCallback() {
                     @Override
                     public void onSuccess(Object result) {
                         hideLoading();
                         updateSwitchButton(false);
                         // After turning off, the list reloads for selectLocation if set,
                         // otherwise myLocation. If both are null, the list is cleared.
                         getPeopleNearby(selectLocation != null ? selectLocation:myLocation);
                     }

                     @Override
                     public void onError(String code, String message) {
                         hideLoading();
                         showToast(message);
                     }
                 })){
                     showLoading();
                 }
                return true;
            }
            @Override
            public boolean onCancel() {
                return true;
            }
        });
    }

    public void onClickSwitch(View view){

        // The switch does nothing until the first location arrives, because activation sends
        // myLocation's coordinates.
        if(myLocation == null){
            return;
        }

        if(isActivateSellCredit){
            popupAskTurnOff();
        } else {
            PeopleNearbyDialog dialog = new PeopleNearbyDialog(this);
            dialog.setPeopleNearbyListener(new PeopleNearbyDialog.PeopleNearbyListener() {
                @Override
                public void onPostClick(String message) {

                    // Coordinates are read when Post is pressed, not when the dialog opened.
                    Location location = myLocation;
                    if(location == null){
                        return;
                    }

                    if(Network.getInstance().activateSellCredit(PeopleNearbyActivity.this, location.getLatitude(), location.getLongitude(), message, new NormalCallback() {
                        @Override
                        public void onSuccess(Object result) {
                            hideLoading();
                            updateSwitchButton(true);
                            // The list refresh waits until the user confirms the success notice
                            // with OK.
                            showWarring(R.string.STR_SELL_CREDIT_SUCCESS_TITLE, R.string.STR_SELL_CREDIT_SUCCESS_CONTENT, new PPDialogManager.OnWarringListener() {
                                @Override
                                public boolean onOK() {
                                    getPeopleNearby(selectLocation != null ? selectLocation:myLocation);
                                    return true;
                                }
                            });
                        }

                        @Override
                        public void onError(String code, String message) {
                            hideLoading();
                            showToast(message);
                        }
                    })){
                        showLoading();
                    }
                }
            });
            dialog.show();
        }
    }
}
