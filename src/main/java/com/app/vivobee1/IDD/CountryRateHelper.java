/*
 * Caches the list of IDD countries and a rate list for each country, fetching each over Network
 * only on a cache miss, and reports every result to the one registered CountryRateInterface. A
 * shared lazily created instance holds the state, and every public lookup does nothing while no
 * listener is set. If getRates is called with a number before the countries have loaded, the
 * number is kept in countryCode, the countries are requested, and updateCountries runs the lookup
 * again once they arrive. Rate lists are cached by country name, and clear drops the countries,
 * the rates and the pending number.
 */
package com.app.vivobee1.IDD;

import com.app.vivobee1.Data.IddCountry;
import com.app.vivobee1.Network.Network;

import java.util.ArrayList;
import java.util.HashMap;

import pp.library.Networks.NormalCallback;

public class CountryRateHelper {

    /**
     * Created on first use by getHelper with no locking, so the check-then-create assumes calls
     * come from a single thread.
     */
    static CountryRateHelper helper;

    public static CountryRateHelper getHelper() {
        if (helper == null) {
            helper =  new CountryRateHelper();
        }
        return helper;
    }

    /**
     * Maps a country name to its fetched rate list, so each country's rates are fetched only until
     * the first list arrives.
     */
    HashMap map = new HashMap();
    ArrayList items;
    CountryRateInterface countryRateInterface;

    /**
     * Holds the last number passed to getRates(String) and is reported with every rate result; it
     * stays null after clear until a number is looked up again.
     */
    private String countryCode = null;

    public void clear() {
        map.clear();
        items = null;
        countryCode = null;
    }

    public void getCountries() {
        if (countryRateInterface == null) {
            return;
        }
        if (items != null) {
            countryRateInterface.onRequestCountries(true, items);
        } else {
            requestCountries();
        }
    }

    // Strips the international prefix ("+" or "00") and looks up the first country whose code prefixes the number.
    public void getRates(String number) {
        if (countryRateInterface == null) {
            return;
        }
        // A number without an international prefix fails at once and reports the number as given.
        if (number == null || !(number.startsWith("+") || number.startsWith("00"))) {
            countryRateInterface.onRequestRates(false, number, null, null);
            return;
        }
        if (items != null) {
            countryCode = number;
            IddCountry countryFound = null;
            if (number.startsWith("+")) {
                number = number.substring(1);
            } else if (number.startsWith("00")) {
                number = number.substring(2);
            }
            // The first match in list order wins: for "+85212345" the text "85212345" matches an
            // item with code 85 before one with code 852 if it is listed first.
            for (Object object : items) {
                IddCountry item = (IddCountry) object;
                if (number.startsWith(item.getCountryCode() + "")) {
                    countryFound = item;
                    break;
                }
            }
            if (countryFound != null) {
                getRates(countryFound);
            } else {
                // Here the reported number has already lost its "+" or "00" prefix, unlike the
                // failure at the top of the method.
                countryRateInterface.onRequestRates(false, number, null, null);
            }
        } else {
            countryCode = number;
            requestCountries();
        }
    }

    public void getRates(IddCountry country) {
        if (countryRateInterface == null) {
            return;
        }
        ArrayList list = (ArrayList) map.get(country.getCountryName());
        if (list != null) {
            countryRateInterface.onRequestRates(true, countryCode, country, list);
        } else {
            requestRates(country,true);
        }
    }

    private void updateCountries(Object o) {
        boolean success = false;
        if (o != null && o instanceof ArrayList) {
            success = true;
            items = (ArrayList) o;
            // Resumes a number lookup that was waiting for the country list.
            if (countryCode != null) {
                getRates(countryCode);
            }
        }
        if (countryRateInterface != null) {
            // The listener is told about the country list even when it was loaded only to serve a
            // pending rate lookup.
            countryRateInterface.onRequestCountries(success, o);
        }
    }
    
    private void updateRates(final IddCountry country,Object o) {
        boolean success = false;
        if (o != null && o instanceof ArrayList) {
            success = true;
            // Only a list response is cached, so a failed fetch is tried again on the next lookup.
            map.put(country.getCountryName(), o);
        }
        if (countryRateInterface != null) {
            countryRateInterface.onRequestRates(success, countryCode, country, o);
        }
    }

    private void requestCountries() {
        if (items != null) {
            return;
        }
        Network.getInstance().getIDDCountries(this, new NormalCallback() {
            @Override
            public void onSuccess(Object o) {
                updateCountries((ArrayList) o);
            }

            @Override
            public void onError(String code, String error) {
                updateCountries(null);
            }
        });
    }

    private void requestRates(final IddCountry country, boolean isUpdateToApp) {
        Network.getInstance().getIDDRates(this, country.getCountryCode(), new NormalCallback() {
            @Override
            public void onSuccess(Object o) {
                updateRates(country,(ArrayList) o);
            }

            @Override
            public void onError(String code, String error) {
                updateRates(country, null);
            }
        });
    }

    public void setCountryRateInterface(CountryRateInterface countryRateInterface) {
        this.countryRateInterface = countryRateInterface;
    }

    public interface CountryRateInterface {
        void onRequestCountries(boolean isSuccess, Object response);

        void onRequestRates(boolean isSuccess, String number, IddCountry iddCountry, Object response);
    }
}
