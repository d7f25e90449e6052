/*
 * Shows a full-screen, non-cancelable dialog that collects a Singapore address by one of two
 * routes and then either hands it back to the host activity or posts it to the server. The user
 * first picks a resident type with two mutually exclusive check boxes. The dormitory route fetches
 * a list, sorts and filters it as the user types, and confirms a tapped entry. The other route
 * runs a debounced autocomplete search whose picked result fills editable fields, which are
 * validated and joined into one upper-case address line. Both routes end in moveNextPage, and a
 * successful upload shows a success panel whose button opens the rewards screen.
 */
package com.app.vivobee1.Account;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.app.vivo.BasicActivity;
import com.app.vivobee1.Data.AddressSuccessModel;
import com.app.vivobee1.Data.DormAddressModel;
import com.app.vivobee1.Data.PlacesModel;
import com.app.vivobee1.Network.Network;
import com.app.vivobee1.R;
import com.app.vivobee1.Utils;
import com.app.vivobee1.rewards.JackPotActivity;
import com.app.vivobee1.rewards.MobvistaAd;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.json.JSONObject;

import pp.library.Dialog.LoadingDialog;
import pp.library.Networks.NormalCallback;

public class UpdateAddressFragmentFragment extends DialogFragment {

    /**
     * Holds the autocomplete suggestions; each search response replaces its data through setData.
     */
    private PlacesAdapter placesAdapter;
    private AutoCompleteTextView mLocationSearchEdit;
    private LinearLayout mainlayout, SuccessLayout, addressLayout;
    private Button btnNext;
    private Handler handler;
    private EditText unitNoEdt, buildNameEdt, postalCodeEdt, streetNameEdt, houseNoEdt;
    /**
     * Quiet time in milliseconds after the last keystroke before a location search is sent.
     */
    private static final long AUTO_COMPLETE_DELAY = 300;
    /**
     * Message code posted to handler to trigger a search; it is removed and re-posted on each
     * keystroke so only the final one in a burst fires.
     */
    private static final int TRIGGER_AUTO_COMPLETE = 100;
    /**
     * Set when a suggestion is picked. Putting that address into the search box re-triggers the
     * text watcher and a new search, and the flag makes that one response keep the manual fields
     * visible instead of hiding them. The response then resets it.
     */
    private boolean isAddressSelected = false;
    private String TAG = "SimCardReg3SGFragment";
    /**
     * Replaced with a new instance before each request and dismissed from that request's
     * callbacks.
     */
    private LoadingDialog loadingDialog = null;
    private MobvistaAd mobvistaAd = null;
    private LinearLayout residentLayout, locationLayout, dromaddressLayout;
    private CheckBox dormitpryCheckBox, othersCheckBox;
    private Button btnNextOne, btnSpinWin;
    private RecyclerView addressRecyclerCiew;
    private EditText dormAddresSearchEdt;
    private DormAddressAdapter dormAddressAdapter;
    /**
     * Full, sorted dormitory list. Every filter pass searches this list, not the shown one, so
     * deleting characters widens the results again.
     */
    private ArrayList<DormAddressModel> addressList = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View mView = inflater.inflate(R.layout.fragment_sim_card_reg3_sg, container, false);

        initView(mView);

        return mView;
    }


    /**
     * Sets up the dialog window here because getDialog only has a window once the dialog exists.
     * Back and outside taps cannot close it, and it fills the screen over a transparent background
     * with its own animation.
     */
    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.setCancelable(false);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            dialog.getWindow().setGravity(Gravity.CENTER);
            Window window = dialog.getWindow();
            WindowManager.LayoutParams wlp = window.getAttributes();
            wlp.windowAnimations = R.style.DialogAnimation;
            window.setAttributes(wlp);
        }
    }

    /**
     * Binds every view and wires the listeners for both routes. The Handler is created after the
     * text watchers, but it exists before any keystroke can reach them.
     */
    private void initView(View v) {

        addressRecyclerCiew = v.findViewById(R.id.addressRecyclerView);
        addressRecyclerCiew.setLayoutManager(new LinearLayoutManager(getActivity()));

        dormAddresSearchEdt = v.findViewById(R.id.dormAddresSearchEdt);
        dromaddressLayout = v.findViewById(R.id.dromaddressLayout);
        residentLayout = v.findViewById(R.id.residentTypeLayout);
        locationLayout = v.findViewById(R.id.locationLayouy);
        dormitpryCheckBox = v.findViewById(R.id.dormCheckBox);
        othersCheckBox = v.findViewById(R.id.othersCheckBox);
        btnNextOne = v.findViewById(R.id.btnNextOne);

        mLocationSearchEdit = v.findViewById(R.id.ed_search_location_map);
        postalCodeEdt = v.findViewById(R.id.postalCodeEdt);
        unitNoEdt = v.findViewById(R.id.unitNoEdt);
        buildNameEdt = v.findViewById(R.id.buildingNameEdt);
        streetNameEdt = v.findViewById(R.id.streetEdt);
        houseNoEdt = v.findViewById(R.id.houseEdt);
        mainlayout = v.findViewById(R.id.mainLayout);
        SuccessLayout = v.findViewById(R.id.successLayout);
        addressLayout = v.findViewById(R.id.addressLayout);
        btnNext = v.findViewById(R.id.btnNext);
        btnSpinWin = v.findViewById(R.id.btnPlaySpin);

        // The address-form button passes an empty address. On the others route moveNextPage builds
        // the address from the fields and ignores this argument.
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                moveNextPage("");
            }
        });

        placesAdapter = new PlacesAdapter(getActivity(), android.R.layout.simple_dropdown_item_1line);
        mLocationSearchEdit.setAdapter(placesAdapter);

        // A picked suggestion fills the search box and copies its postal code, building, block and
        // road into the editable fields.
        mLocationSearchEdit.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int itemPosition, long l) {
                PlacesModel dto = placesAdapter.getItem(itemPosition);

                isAddressSelected = true;
                mLocationSearchEdit.setText(dto.getADDRESS());

                setValues(dto);
                hideKeyboardFrom();
            }
        });

        mLocationSearchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            // Debounces searches. Removing the pending message resets the 300 ms timer, so typing
            // "ang" at 100 ms per key sends one search for "ang" 300 ms after the last key.
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                handler.removeMessages(TRIGGER_AUTO_COMPLETE);
                handler.sendEmptyMessageDelayed(TRIGGER_AUTO_COMPLETE,
                        AUTO_COMPLETE_DELAY);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        dormAddresSearchEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Filters on the trimmed text after each edit. Empty text matches every entry and
            // restores the full list.
            @Override
            public void afterTextChanged(Editable s) {
                String text = s.toString().trim();
                doSearchFilter(text);
            }
        });
        handler = new Handler(new Handler.Callback() {

            @Override
            public boolean handleMessage(Message msg) {
                // Skips empty text, so clearing the box leaves the previous suggestions in place
                // rather than querying with an empty term.
                if (msg.what == TRIGGER_AUTO_COMPLETE) {
                    if (!TextUtils.isEmpty(mLocationSearchEdit.getText())) {
                        getAutocomplete(mLocationSearchEdit.getText().toString());
                    }
                }
                return false;
            }
        });

        // mobvista ads
        mobvistaAd = new MobvistaAd(getActivity());

        // Loads an ad if one was created, opens the rewards screen and closes this dialog.
        btnSpinWin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mobvistaAd != null) {
                    mobvistaAd.load();
                }
                Intent intent = new Intent(getContext(), JackPotActivity.class);
                startActivity(intent);
                dismiss();
            }
        });

        // Requires one resident type. Dormitory hides the address form and loads the dormitory
        // list; others shows the location search in place of the type picker.
        btnNextOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dormitpryCheckBox.isChecked() || othersCheckBox.isChecked()) {
                    if (dormitpryCheckBox.isChecked()) {
                        mainlayout.setVisibility(View.GONE);
                        dromaddressLayout.setVisibility(View.VISIBLE);
                        getDormAddressList();
                    } else if (othersCheckBox.isChecked()) {
                        dromaddressLayout.setVisibility(View.GONE);
                        mainlayout.setVisibility(View.VISIBLE);
                        residentLayout.setVisibility(View.GONE);
                        locationLayout.setVisibility(View.VISIBLE);
                    }

                } else {
                    Toast.makeText(getActivity(), getString(R.string.STR_SELECT_RESIDENT_TYPE), Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Makes the two check boxes act like radio buttons. Tapping an already checked box leaves
        // it checked, because the click toggles it off and this sets it back on.
        dormitpryCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dormitpryCheckBox.setChecked(true);
                othersCheckBox.setChecked(false);
            }
        });

        othersCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dormitpryCheckBox.setChecked(false);
                othersCheckBox.setChecked(true);
            }
        });

    }

    /**
     * Does a case-insensitive substring match against every entry of addressList and keeps the
     * sorted order. For example, "blk" matches "BLK 5 WOODLANDS". Before the list has loaded the
     * adapter is null, so nothing changes.
     */
    private void doSearchFilter(String searchText) {
        Log.i(TAG, "contactSearchFilter Called, searchText: " + searchText);
        ArrayList<DormAddressModel> filteredList = new ArrayList<>();
        for (DormAddressModel item : addressList) {
            if (item.getAddress().toLowerCase().contains(searchText.toLowerCase())) {
                filteredList.add(item);
            }
        }
        if (dormAddressAdapter != null) {
            dormAddressAdapter.filterList(filteredList);
        }
    }

    /**
     * The network call returns a boolean, and the loading dialog is created and shown only when it
     * returns true. Its callbacks dismiss that dialog.
     */
    private void getDormAddressList() {
        if (Network.getInstance().getDromAddress(new NormalCallback() {
            @Override
            public void onSuccess(Object response) {
                loadingDialog.dismiss();
                if (response == null) {
                    return;
                }
                // The callback hands back an untyped Object, which is cast to the dormitory model
                // list.
                ArrayList<DormAddressModel> dromAddressList = (ArrayList<DormAddressModel>) response;
                showList(dromAddressList);
            }

            @Override
            public void onError(String error, String message) {
                loadingDialog.dismiss();
                Toast.makeText(getActivity(), message, 0).show();
            }
        })) {
            loadingDialog = new LoadingDialog(getActivity(), null);
            loadingDialog.showBackground(false);
            loadingDialog.setCancelable(false);
            loadingDialog.show();
        }
    }

    /**
     * Sorts the fetched list in place, keeps it as the master list for filtering, and installs a
     * fresh adapter over it.
     */
    private void showList(ArrayList<DormAddressModel> dromAddressList) {
        Collections.sort(dromAddressList, new CustomComparator());
        addressList = dromAddressList;
        dormAddressAdapter = new DormAddressAdapter(addressList);
        addressRecyclerCiew.setAdapter(dormAddressAdapter);
    }

    private void hideKeyboardFrom() {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mLocationSearchEdit.getWindowToken(), 0);
    }

    /**
     * Finishes the flow with one of two outcomes. If the host activity was started with the
     * "idForEdit" extra set to true, the address is returned as its result and the activity
     * finishes. Otherwise the address is uploaded, and success shows the success panel and sets
     * BasicActivity.isCheckAddressCalled. On the others route the search box must be non-empty and
     * the fields must pass validateAddress.
     */
    private void moveNextPage(String address) {

        if (othersCheckBox.isChecked()) {
            if (mLocationSearchEdit.getText().toString().trim().length() != 0) {

                if (validateAddress()) {
                    if (getActivity().getIntent().getBooleanExtra("idForEdit", false)) {
                        Intent intent = new Intent();
                        intent.putExtra("Address", getAddressString());
                        getActivity().setResult(Activity.RESULT_OK, intent);
                        getActivity().finish();
                    } else {
                        loadingDialog = new LoadingDialog(getActivity(), null);
                        loadingDialog.showBackground(false);
                        loadingDialog.setCancelable(false);
                        loadingDialog.show();
                        Network.getInstance().updateAddressDetails(getAddressString(), new NormalCallback() {
                            @Override
                            public void onSuccess(Object response) {
                                loadingDialog.dismiss();
                                String responseData = (String) response;
                                Log.i(TAG, "onSuccess: " + responseData);
                                mainlayout.setVisibility(View.GONE);
                                SuccessLayout.setVisibility(View.VISIBLE);
                                // Marks the address check as done in the shared static flag read
                                // elsewhere in the app.
                                BasicActivity.isCheckAddressCalled = true;
                            }

                            @Override
                            public void onError(String error, String message) {
                                Log.i(TAG, "onError: " + message);
                                loadingDialog.dismiss();
                            }
                        });
                    }
                }
            } else {
                mLocationSearchEdit.setError(getString(R.string.STR_SELECT_ADDRESS_TO_CONTINE_REGISTRATION));
            }

        } else {

            if (getActivity().getIntent().getBooleanExtra("idForEdit", false)) {
                Intent intent = new Intent();
                intent.putExtra("Address", address);
                getActivity().setResult(Activity.RESULT_OK, intent);
                getActivity().finish();
            } else {
                loadingDialog = new LoadingDialog(getActivity(), null);
                loadingDialog.showBackground(false);
                loadingDialog.setCancelable(false);
                loadingDialog.show();
                Network.getInstance().updateAddressDetails(address, new NormalCallback() {
                    @Override
                    public void onSuccess(Object response) {
                        loadingDialog.dismiss();
                        String responseData = (String) response;
                        Log.i(TAG, "onSuccess: " + responseData);
                        mainlayout.setVisibility(View.GONE);
                        dromaddressLayout.setVisibility(View.GONE);
                        SuccessLayout.setVisibility(View.VISIBLE);
                        BasicActivity.isCheckAddressCalled = true;
                    }

                    @Override
                    public void onError(String error, String message) {
                        Log.i(TAG, "onError: " + message);
                        loadingDialog.dismiss();
                    }
                });
            }
        }
    }

    /**
     * Joins house, street, optional unit, optional building, the word SINGAPORE and the postal
     * code, each separated by one space and upper-cased. For example, house "12", street "Main
     * Rd", empty unit, building "Tower" and postal "123456" give "12 MAIN RD TOWER SINGAPORE
     * 123456". The unit is added only if it is non-empty after trimming.
     */
    private String getAddressString() {
        String address = houseNoEdt.getText().toString().trim().toUpperCase() + " " + streetNameEdt.getText().toString().trim().toUpperCase();
        if (unitNoEdt.getText().toString().trim().length() != 0) {
            address = address + " " + unitNoEdt.getText().toString().toUpperCase();
        }
        if (buildNameEdt.getText().toString().trim().length() != 0) {
            address = address + " " + buildNameEdt.getText().toString().trim().toUpperCase();
        }
        address = address + " SINGAPORE";
        address = address + " " + postalCodeEdt.getText().toString().trim().toUpperCase();

        return address;
    }

    /**
     * Puts the URI-encoded query in place of the SEARCH_DATA placeholder in the configured search
     * URL. Devices below Lollipop fetch through the AsyncTask; newer ones use the shared Network
     * client.
     */
    private void getAutocomplete(CharSequence constraint) {

        Log.i("PlacesAdapter", "Starting autocomplete query for: " + constraint);

        String searchString = com.app.vivobee.BuildConfig.ADDRESS_SEARCH_URL;
        searchString = searchString.replace("SEARCH_DATA", Uri.encode(constraint.toString()));

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {

            new getPlaces(searchString).execute();
        } else {

            Network.getInstance().getAddressList(searchString, new NormalCallback() {
                @Override
                public void onSuccess(Object response) {
                    try {
                        JSONObject jsonObject = (JSONObject) response;
                        String jsonString = jsonObject.toString();
                        JsonParser parser = new JsonParser();
                        JsonElement element = parser.parse(jsonString);
                        Gson gson = new Gson();
                        AddressSuccessModel addressModel = gson.fromJson(element, AddressSuccessModel.class);
                        // With no results, the manual fields are shown so the user can type the
                        // address. Right after a pick they stay shown and the flag is cleared.
                        // Otherwise they are hidden while the user picks from the suggestions.
                        if (addressModel != null && addressModel.getResults().size() == 0) {
                            addressLayout.setVisibility(View.VISIBLE);
                        } else if (isAddressSelected) {
                            isAddressSelected = false;
                            addressLayout.setVisibility(View.VISIBLE);
                        } else {
                            addressLayout.setVisibility(View.GONE);
                        }

                        placesAdapter.setData(addressModel.getResults());
                        placesAdapter.notifyDataSetChanged();

                    } catch (Exception e) {
                        e.printStackTrace();
                        addressLayout.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onError(String error, String message) {
                    // A failed search also shows the manual fields, so entry can go on without
                    // suggestions.
                    addressLayout.setVisibility(View.VISIBLE);
                }
            });

        }


    }

    /**
     * Checks postal code, then street, then house number, and stops at the first bad one, so only
     * one field shows an error at a time. If all three are empty, a single toast is shown instead.
     * A value of "nil" in any letter case is rejected. Unit and building are optional.
     */
    private boolean validateAddress() {
        String postalCode = postalCodeEdt.getText().toString().trim();
        String streetEdt = streetNameEdt.getText().toString().trim();
        String houseEdt = houseNoEdt.getText().toString().trim();

        if (postalCode.length() == 0 && streetEdt.length() == 0 && houseEdt.length() == 0) {
            Toast.makeText(getActivity(), getString(R.string.STR_PLEASE_FILL_THE_FIELDS), Toast.LENGTH_SHORT).show();
            return false;
        }

        if (postalCode.length() == 0) {
            postalCodeEdt.setError(getString(R.string.STR_ENTER_POSTAL_CODE));
            return false;

        } else if (postalCode.toLowerCase().equalsIgnoreCase("nil")) {
            postalCodeEdt.setError(getString(R.string.STR_ENTER_VALID_POSTAL_CODE));
            return false;
        }

        if (streetEdt.length() == 0) {
            streetNameEdt.setError(getString(R.string.STR_ENTER_STREET_NAME));
            return false;

        } else if (streetEdt.toLowerCase().equalsIgnoreCase("nil")) {
            streetNameEdt.setError(getString(R.string.STR_VALID_STREET_NAME));
            return false;

        }

        if (houseEdt.length() == 0) {
            houseNoEdt.setError(getString(R.string.STR_ENTER_HOUSE_NUMBER));
            return false;
        } else if (houseEdt.toLowerCase().equalsIgnoreCase("nil")) {
            houseNoEdt.setError(getString(R.string.STR_VALID_ENTER_HOUSE_NUMBER));
            return false;
        }

        return true;
    }

    /**
     * Shows the manual fields and overwrites postal code, building, house and street with the
     * picked result. The unit field is left as the user typed it.
     */
    private void setValues(PlacesModel placesModel) {
        addressLayout.setVisibility(View.VISIBLE);
        postalCodeEdt.setText(placesModel.getPOSTAL());
        buildNameEdt.setText(placesModel.getBUILDING());
        houseNoEdt.setText(placesModel.getBLK_NO());
        streetNameEdt.setText(placesModel.getROAD_NAME());

    }

    /**
     * Runs the search GET off the main thread, then parses and updates the UI in onPostExecute on
     * the main thread.
     */
    private class getPlaces extends AsyncTask<Void, Void, Void> {
        /**
         * Starts empty, so if the GET yields an empty string the JSONObject constructor throws and
         * the catch shows the manual fields.
         */
        String result = "";
        String seartchText = "";

        public getPlaces(String text) {

            seartchText = text;
        }

        @Override
        protected Void doInBackground(Void... params) {
            result = Utils.getResponseFromURLGET(seartchText, getActivity());
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            try {

                // The JSON text is parsed with org.json and then re-serialized for Gson.
                JSONObject jsonObject = new JSONObject(result);

                String jsonString = jsonObject.toString();

                JsonParser parser = new JsonParser();
                JsonElement element = parser.parse(jsonString);
                Gson gson = new Gson();
                AddressSuccessModel addressModel = gson.fromJson(element, AddressSuccessModel.class);
                // Uses the same visibility rules as the Network path in getAutocomplete.
                if (addressModel != null && addressModel.getResults().size() == 0) {
                    addressLayout.setVisibility(View.VISIBLE);
                } else if (isAddressSelected) {
                    isAddressSelected = false;
                    addressLayout.setVisibility(View.VISIBLE);
                } else {
                    addressLayout.setVisibility(View.GONE);
                }

                placesAdapter.setData(addressModel.getResults());
                placesAdapter.notifyDataSetChanged();
            } catch (Exception e) {
                e.printStackTrace();

                addressLayout.setVisibility(View.VISIBLE);
            }


        }
    }

    /**
     * Orders dormitory entries by String.compareTo, which compares UTF-16 code units and is
     * case-sensitive. For example, "B HALL" sorts before "a hall".
     */
    public class CustomComparator implements Comparator<DormAddressModel> {
        @Override
        public int compare(DormAddressModel model1, DormAddressModel model2) {
            return model1.getAddress().compareTo(model2.getAddress());
        }
    }

    /**
     * Asks the user to confirm a tapped dormitory address. Only "yes" passes it to moveNextPage,
     * after closing this dialog; "no" just closes it. It is non-cancelable and clears the
     * blur-behind flag, so the screen behind is not blurred.
     */
    private void showConfirmDialog(final String address) {
        Dialog confirmDialog = new Dialog(getActivity(), R.style.FullViewDialog);
        confirmDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        confirmDialog.setCancelable(false);
        confirmDialog.setContentView(R.layout.address_confirm_popup);
        confirmDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        Window popUpwindow = confirmDialog.getWindow();
        WindowManager.LayoutParams layoutParamss = popUpwindow.getAttributes();
        layoutParamss.flags &= ~WindowManager.LayoutParams.FLAG_BLUR_BEHIND;
        popUpwindow.setAttributes(layoutParamss);
        Button yesButton = (Button) confirmDialog.findViewById(R.id.button_yes);
        Button cancelButton = (Button) confirmDialog.findViewById(R.id.button_no);
        yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmDialog.dismiss();
                moveNextPage(address);
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmDialog.dismiss();
            }
        });

        confirmDialog.show();
    }

    /**
     * Shows the dormitory entries. Its list reference is swapped by filterList and never changed
     * in place, so the master addressList stays whole.
     */
    private class DormAddressAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private ArrayList<DormAddressModel> dromList = new ArrayList<>();

        public DormAddressAdapter(ArrayList<DormAddressModel> dromList) {
            this.dromList = dromList;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_dormaddress, parent, false);
            return (new DromViewHolder(view));

        }

        /**
         * Each row's click listener captures that row's model, so a tap confirms the address shown
         * in that row.
         */
        @Override
        public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
            if (holder instanceof DromViewHolder) {
                final DromViewHolder dromHolder = (DromViewHolder) holder;
                final DormAddressModel dormAddressModel = dromList.get(position);
                dromHolder.dormAddressTv.setText(dormAddressModel.getAddress());

                dromHolder.dormAddressTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        showConfirmDialog(dormAddressModel.getAddress());
                    }
                });

            }

        }

        @Override
        public int getItemCount() {
            return dromList.size();
        }

        /**
         * Replaces the shown list with a newly built filtered copy and redraws all rows.
         */
        public void filterList(ArrayList<DormAddressModel> filteredList) {
            dromList = filteredList;
            notifyDataSetChanged();
        }

        private class DromViewHolder extends RecyclerView.ViewHolder {
            TextView dormAddressTv;

            public DromViewHolder(View itemView) {
                super(itemView);
                dormAddressTv = itemView.findViewById(R.id.dormAddressTv);
            }
        }

    }


}
