/*
 * Tracks the number typed into a TextView and works out, step by step, its country, its rate text
 * and any subscribed plan that covers it, reporting each change through
 * IDDNumberListener.onChanged. updateNumber drives the process. For an unknown "+" prefix it asks
 * CountryRateHelper for rates, and that callback fills in country and rate. For a known prefix it
 * goes straight to checkNumberRate, which asks Network for the plan and the rate. Each
 * asynchronous reply is applied only if the current text still starts with what was asked about,
 * so stale replies are dropped.
 */
package com.app.vivobee1.IDD;

import android.widget.TextView;

import com.app.vivobee1.Data.IDDRate;
import com.app.vivobee1.Data.IDDSubscribedPlan;
import com.app.vivobee1.Data.IddCountry;
import com.app.vivobee1.Network.Network;

import java.util.ArrayList;

import pp.library.Networks.NormalCallback;

public class IDDNumberHelper {

    private TextView tvNumbers;
    private IDDNumberListener iddNumberListener;
    private CountryRateHelper countryRateHelper;
    /**
     * iddCountry and iddRate are set together in the rates callback and cleared together, so
     * iddRate is present whenever a country is known.
     */
    private IddCountry iddCountry;
    private IDDRate iddRate;
    private IDDSubscribedPlan iddPlan;
    /**
     * The number prefix for which iddPlan was found; the plan is dropped once the typed text no
     * longer starts with it.
     */
    private String iddPlanStart;


    public IDDNumberHelper(TextView tvNumbers, final IDDNumberListener iddNumberListener) {
        this.tvNumbers = tvNumbers;
        this.iddNumberListener = iddNumberListener;
        countryRateHelper = CountryRateHelper.getHelper();
        countryRateHelper.setCountryRateInterface(new CountryRateHelper.CountryRateInterface() {
            @Override
            public void onRequestCountries(boolean success, Object data) {

            }

            @Override
            public void onRequestRates(boolean success, String resp, IddCountry country, Object data) {
                if (success) {
                    // Ignores a reply for a country whose code no longer prefixes the typed
                    // number, such as a "+44" reply after the text changed to "+65".
                    if(getNumbers().startsWith("+" + country.getCountryCode())) {
                        iddCountry = country;
                        iddRate = ((ArrayList<IDDRate>) data).get(0);
                        // Only the first rate is kept, and its text stays blank until
                        // checkNumberRate fetches the rate for the specific number.
                        iddRate.setRate("");
                        updateRate();
                        checkNumberRate();
                    }
                }
            }
        });
        countryRateHelper.getCountries();
    }

    private void reset() {
        iddCountry = null;
        iddRate = null;
        updateRate();
    }

    public String getNumbers() {
        return tvNumbers.getText().toString().trim();
    }

    private void updateRate() {
        if (iddNumberListener != null) {
            String rate = iddRate != null ? iddRate.getRate() : null;
            // A subscribed plan's name takes precedence; otherwise the rate text, or null when
            // there is no rate, is passed as the third argument.
            String plan = iddPlan != null ? iddPlan.getPackageName() : rate;
            iddNumberListener.onChanged(getNumbers(), iddCountry, plan);
        }
    }

    public void updateNumber(String from) {
        if (from != null && from.startsWith("+")) {
            if(iddCountry!=null) {
                // A changed country prefix clears country, rate and plan together, and the
                // listener is told before the new lookup starts.
                if(!from.startsWith("+"+iddCountry.getCountryCode())){
                    iddCountry=null;
                    iddRate=null;
                    iddPlanStart=null;
                    iddPlan=null;
                    updateRate();
                }
            }
            // A lone "+" has no digits to look up yet.
            if (from == null || from.length() < 2) {
                return;
            }
            if (iddCountry == null || !from.startsWith("+" + iddCountry.getCountryCode())) {
                countryRateHelper.getRates(from);
            } else {
                checkNumberRate();
            }
        } else {
            // Text without a leading "+" clears country and rate but leaves the plan fields as
            // they are.
            reset();
        }
    }

    private void checkNumberRate() {
        final String finalNumbers = getNumbers();
        if (iddPlanStart != null && !finalNumbers.startsWith(iddPlanStart)) {
            iddPlanStart = null;
            iddPlan = null;
            updateRate();
        }
        int length = finalNumbers.length();
        if (length > 2) {
            Network.getInstance().checkNumberIfInIDDPlan(IDDDialActivity.class, finalNumbers, new NormalCallback() {
                @Override
                public void onSuccess(Object obj) {
                    // Example: a request for "+6591" still applies if the text is now "+65912",
                    // but is dropped if the text is now "+659".
                    if (getNumbers().startsWith(finalNumbers)) {
                        iddPlan = (IDDSubscribedPlan) obj;
                        iddPlanStart = finalNumbers;
                        updateRate();
                    }
                }

                @Override
                public void onError(String status, String errorMsg) {
                    iddPlanStart = null;
                    iddPlan = null;
                    updateRate();
                }
            });
        }
        // The rate lookup starts at two characters, while the plan lookup needs at least three.
        if (length >= 2) {
            Network.getInstance().getIddRateByCountryCode(IDDDialActivity.class, finalNumbers, new NormalCallback() {
                @Override
                public void onSuccess(Object obj) {
                    if (getNumbers().startsWith(finalNumbers)) {
                        iddRate.setRate((String) obj);
                        updateRate();
                    }
                }

                @Override
                public void onError(String status, String errorMsg) {

                }
            });
        }

    }

    public IDDSubscribedPlan getIddPlan() {
        return iddPlan;
    }

    public IddCountry getIddCountry() {
        return iddCountry;
    }


    public interface IDDNumberListener {
        void onChanged(String number, IddCountry iddCountry, String rate);
    }
}
