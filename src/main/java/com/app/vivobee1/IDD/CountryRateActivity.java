/*
 * Lists countries with their IDD codes, filterable by name or code, and fetches per-country rates
 * on demand. Countries load on first resume and are then kept. Tapping a row fetches rates and
 * returns the country and its first rate to the caller as JSON; tapping a row's click-here view
 * fetches rates and shows them in IDDRateDialog. Both paths share the rates field, which each
 * response overwrites before use.
 */
package com.app.vivobee1.IDD;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.app.vivo.Activity.SearchListActivity;
import com.app.vivobee1.Data.IDDRate;
import com.app.vivobee1.Data.IddCountry;
import com.app.vivobee1.Network.Network;
import com.app.vivobee1.R;
import com.google.gson.Gson;

import java.util.ArrayList;

import pp.library.CustomView.sortlistview.BaseStichyListHeadersAdapter;
import pp.library.Networks.NormalCallback;

public class CountryRateActivity extends SearchListActivity {


    public static final String PARAM_RATE = "Rate";
    /**
     * Null until the country request succeeds; requestCountries uses that to load only once.
     */
    ArrayList items;
    /**
     * The last rates response; selectCountry and showRates read it right after it is set.
     */
    ArrayList rates;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.STR_COUNTRY_CODE);
        showIndexBar(false);
        setSearchHint(R.string.STR_RATE_SEARCH_HIT);
    }

    @Override
    protected void onResume() {
        super.onResume();
        requestCountries();
    }

    CountryRateAdapter countryRateAdapter = null;

    @Override
    public BaseStichyListHeadersAdapter getAdapter() {
        if (countryRateAdapter == null) {
            // getItems may still be null here; updateItems supplies the list once the request
            // returns.
            countryRateAdapter = new CountryRateAdapter(this, getItems());
            countryRateAdapter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The adapter tags each click-here view with its row's IddCountry; an untagged
                    // view does nothing.
                    Object obj = v.getTag();
                    if (obj == null) {
                        return;
                    }

                    IddCountry iddCountry = (IddCountry) obj;
                    requestRates(iddCountry, false);
                }
            });
        }
        return countryRateAdapter;
    }

    @Override
    public boolean filterBy(Object obj, String keyword) {

        if (obj instanceof IddCountry) {
            IddCountry iddCountry = (IddCountry) obj;
            // Only the name is lowercased; the code is matched as its decimal string, so the
            // keyword "1" matches codes such as 1, 61 or 81.
            String name = iddCountry.getCountryName().toLowerCase();
            String code = iddCountry.getCountryCode() + "";
            if (name.contains(keyword) || code.contains(keyword)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public ArrayList getItems() {
        return items;
    }

    private void updateItems(ArrayList items) {
        this.items = items;
        getAdapter().updateItems(items);
    }


    private void requestCountries() {
        // A loaded list is kept, so later resumes send no request; a failed request leaves items
        // null and retries on the next resume.
        if (items != null) {
            return;
        }

        // Loading is shown only when the request was started; both callbacks hide it.
        if (Network.getInstance().getIDDCountries(this, new NormalCallback() {
            @Override
            public void onSuccess(Object o) {
                hideLoading();
                updateItems((ArrayList) o);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                hideLoading();
                showToast(errorMessage);
            }
        })) {
            showLoading();
        }
    }

    private void selectCountry(IddCountry country) {
        Intent intent = new Intent();
        intent.putExtra("IDDCountry", new Gson().toJson(country));

        // Only the first rate is returned, so the response must hold at least one entry.
        IDDRate rate = (IDDRate) rates.get(0);
        intent.putExtra("IDDRate", new Gson().toJson(rate));
        // The caller receives both objects as Gson JSON under "IDDCountry" and "IDDRate".
        setResult(RESULT_OK, intent);
        finish();
    }

    private void showRates(IddCountry country) {
        new IDDRateDialog(this)
                .country(country)
                .iddRates(rates)
                .show();
    }


    private void requestRates(IddCountry country, boolean isSelect) {
        if (Network.getInstance().getIDDRates(this, country.getCountryCode(), new NormalCallback() {
            @Override
            public void onSuccess(Object o) {
                hideLoading();
                rates = (ArrayList) o;

                if (isSelect) {
                    selectCountry(country);
                } else {
                    showRates(country);
                }
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                hideLoading();
                showToast(errorMessage);
            }
        })) {
            showLoading();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Reads through the adapter so the position refers to the list currently displayed.
        IddCountry iddCountry = (IddCountry) getAdapter().getItem(position);

        requestRates(iddCountry, true);
    }
}
