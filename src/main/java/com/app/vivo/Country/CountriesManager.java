/*
 * Builds a static list of countries from two parallel resource arrays and answers lookups against
 * it: a flag by exact name, a country by name suffix, and a country or local number by
 * international dial prefix. initCountries must run before any lookup that reaches the list,
 * because the list stays null until then. Numbers starting with "00" are rewritten to start with
 * "+" before prefix matching, and the first country in resource order whose code prefixes the
 * number wins.
 */
package com.app.vivo.Country;

import android.content.Context;
import android.content.res.TypedArray;

import com.app.vivobee.R;

import java.util.ArrayList;
import java.util.List;

public class CountriesManager {
    /**
     * Shared by every static method; it is null until initCountries runs and is replaced wholesale
     * on each call.
     */
    static List<Country> countries;

    static public void initCountries(Context context) {
        String[] country_codes = context.getResources().getStringArray(R.array.Countries);
        TypedArray country_flags = context.getResources().obtainTypedArray(R.array.CountryFlags);

        countries = new ArrayList<>();
        for(int i = 0; i < country_codes.length; i++) {
            // Each entry is "dialCode|name|nameCode", split on a literal pipe, so
            // "65|Singapore|SG" gives code "+65"; an entry with fewer than three fields throws
            // ArrayIndexOutOfBoundsException.
            String[] infos = country_codes[i].split("\\|");
            Country country = new Country();
            country.code = "+" + infos[0];
            country.name = infos[1];
            country.nameCode = infos[2];
            // Flags are paired with entries by index, so both arrays must list countries in the
            // same order; a missing id yields 0.
            country.flag = country_flags.getResourceId(i, 0);
            countries.add(country);
        }
        country_flags.recycle();
    }

    static public List<Country> getCountries() {
        return countries;
    }

    static public int flagByName(String name) {
        for(Country country : countries) {
            if(country.name.equalsIgnoreCase(name)) {
                return country.flag;
            }
        }
        // 0 means no country name matched, ignoring case.
        return 0;
    }

    static public Country countryByName(String name) {
        if(name != null) {
            for (Country country : countries) {
                // Suffix match that is case-sensitive, so a partial name returns the first country
                // whose name ends with it.
                if (country.name.endsWith(name)) {
                    return country;
                }
            }
        }
        return null;
    }

    static public Country countryByNumber(String number) {
        if(number != null && (number.startsWith("00") || number.startsWith("+"))) {
            if(number.startsWith("00"))
                number = "+" + number.substring(2);

            for (Country country : countries) {
                // The first match in list order wins, so a shorter code listed earlier, such as
                // "+1", shadows any longer code that starts with it.
                if(number.startsWith(country.code)) {
                    return country;
                }
            }
        }
        return null;
    }

    static public String numberRemoveCode(String number) {
        if(number != null && (number.startsWith("00") || number.startsWith("+"))) {
            if(number.startsWith("00"))
                number = "+" + number.substring(2);

            for (Country country : countries) {
                if(number.startsWith(country.code)) {
                    // Example: "006591234567" becomes "+6591234567", and stripping "+65" leaves
                    // "91234567".
                    return number.substring(country.code.length());
                }
            }
        }
        // Null input, or a number without a "00" or "+" prefix, comes back unchanged; a "00"
        // number with no matching code comes back rewritten to start with "+".
        return number;
    }

    static public class Country {
        public String code;
        public String name;
        public String nameCode;
        public int flag;
    }

}
