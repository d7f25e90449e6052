/*
 * Shows the IDD countries in a searchable list and lets the user open a rate dialog for any of
 * them. onResume calls requestCountries, whose success callback sorts the network result and
 * passes it to updateItems; that stores the list in items and pushes it into the adapter built
 * once by getAdapter. A tap on a row, or on a row's click area, reaches requestRates. requestRates
 * copies that country's rates into the shared rates field, which showRates and selectCountry then
 * read. filterBy decides which countries stay visible while a search text is entered.
 */
package com.app.vivobee1.PlanAndVas;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.app.vivo.Activity.SearchListActivity;
import com.app.vivobee1.Data.IDDRate;
import com.app.vivobee1.Data.IddCountry;
import com.app.vivobee1.IDD.IDDRateDialog;
import com.app.vivobee1.Network.Network;
import com.app.vivobee1.R;
import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import pp.library.CustomView.sortlistview.BaseStichyListHeadersAdapter;
import pp.library.Networks.NormalCallback;

public class IDD1539CallActivity extends SearchListActivity {

    /**
     * Country list from the last network reply, handed out through getItems and replaced on every
     * reload.
     */
    ArrayList items;

    /**
     * Rates of the country last tapped, copied from that IddCountry by requestRates and read
     * afterwards by showRates and selectCountry.
     */
    ArrayList rates;

    /**
     * Built on the first getAdapter call and reused after that, so its click listener is set only
     * once.
     */
    IDD1539CallAdapter idd1539CallAdapter = null;

    public final static String PARAM_RATE = "Rate";

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setTitle(R.string.STR_IDD_1539_CALL_RATE);

        showIndexBar(false);
        setSearchHint(R.string.STR_ENTER_COUNTRY_NAME);

    }

    @Override
    protected void onResume()
    {
        super.onResume();

        // Countries are requested on every resume, not just in onCreate, so the list reloads each
        // time the screen comes back to the front.
        requestCountries();
    }

    @Override
    public BaseStichyListHeadersAdapter getAdapter() {

        if(idd1539CallAdapter == null) {
            idd1539CallAdapter =  new IDD1539CallAdapter(this, getItems());
            idd1539CallAdapter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v)
                {
                    // A click area whose tag holds no IddCountry is ignored.
                    if (v.getTag() == null)
                    {
                        return;
                    }
                    IddCountry iddCountry = (IddCountry) v.getTag();
                    requestRates(iddCountry,false);
                }
            });
        }
        return idd1539CallAdapter;
    }

    @Override
    public boolean filterBy(Object obj, String filter)
    {
        if(obj instanceof IddCountry)
        {
            IddCountry idd = (IddCountry)obj;
            // Only the country name is lowercased; the filter is used as given. So "japan" matches
            // Japan but "Jap" does not. The code is compared as a decimal string, so a code of 81
            // matches the filter "8".
            String country = idd.getCountryName().toLowerCase();

            String code =  ""+idd.getCountryCode();
            if (country.contains(filter) || code.contains(filter))
            {
                return true;
            }
        }
        return false;
    }

    @Override
    public ArrayList getItems()
    {
        return items;
    }

    private void updateItems(ArrayList data)
    {
        // items is replaced before the adapter is told, so getItems and the adapter hold the same
        // list. A search text passed in the starting intent is then applied again, so the filter
        // covers the new data.
        items = data;
        getAdapter().updateItems(data);
        //check if text entered before
        if( getIntent().hasExtra("SearchText"))
        {
            setSearchText( getIntent().getStringExtra("SearchText"));
        }
    }

    private void requestCountries()
    {

        // The returned flag decides whether the loading indicator is shown, and both callbacks
        // hide it again.
        boolean b = Network.getInstance().getIDDCountriesrates(this, new NormalCallback()
        {
            @Override
            public void onSuccess(Object json)
            {
                hideLoading();
                ArrayList iddList = (ArrayList)json;
                // Promotion countries come first, then the rest by name. This keeps the rows of
                // each header, the one "Promotion" header and each letter, next to each other, which
                // the adapter's headers rely on.
                Collections.sort(iddList,new Comparator<IddCountry>() {
                    @Override
                    public int compare(IddCountry country, IddCountry t1) {
                        if (country.isIsPromotion() != t1.isIsPromotion())
                            return country.isIsPromotion() ? -1 : 1;
                        return country.getCountryName().compareTo(t1.getCountryName());
                    }
                });
                updateItems(iddList);

            }

            @Override
            public void onError(String code, String message) {
                hideLoading();
                // On failure the list keeps whatever it showed before, and the server message is
                // only shown as a toast.
                showToast(message);

            }
        });

        if (b)
        {
            showLoading();
        }

    }

    /**
     * Returns the country and the first entry of rates to the calling activity as JSON extras,
     * then closes. rates must already be filled by requestRates and hold at least one entry.
     */
    private void selectCountry(IddCountry iddCountry)
    {
        Intent returnIntent = new Intent();
        Gson gson = new Gson();
        returnIntent.putExtra("IDDCountry", gson.toJson(iddCountry));

        IDDRate iddRate = (IDDRate) rates.get(0);
        returnIntent.putExtra("IDDRate", gson.toJson(iddRate));

        setResult(RESULT_OK, returnIntent);
        finish();
    }

    private void showRates(IddCountry iddCountry)
    {
        IDDRateDialog rateDialog = new IDDRateDialog( this);
        rateDialog.country(iddCountry);
        rateDialog.iddRates(rates);
        rateDialog.show();
    }

    private void requestRates(final IddCountry iddCountry, boolean bShowLoading)
    {
            // The rates come from the country object already loaded, with no further network
            // request.
            rates = iddCountry.getRate();

            showRates(iddCountry);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        // The position is resolved through the adapter, so it refers to the row shown after any
        // filtering.
        IddCountry iddCountry = (IddCountry) getAdapter().getItem(position);
        requestRates(iddCountry,true);
    }

    /**
     * Reads an asset file line by line into one string. Line breaks are dropped, so "a" and "b" on
     * two lines give "ab". Any failure is printed and gives null, and the reader is closed in the
     * finally block either way.
     */
    public String getFromAssets(String fileName) {
        String response = null;
        InputStreamReader inputStreamReader = null;
        try {
            inputStreamReader = new InputStreamReader(getResources().getAssets().open(fileName));
            BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
            StringBuilder haha_builder = new StringBuilder();
            String line;
            while ((line = bufferedReader.readLine()) != null) {
                haha_builder.append(line);
            }
            response = haha_builder.toString();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (inputStreamReader != null) {
                try {
                    inputStreamReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return response;
    }
}
