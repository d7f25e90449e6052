/*
 * A SelectBar preset for choosing a country that routes activity lookup and text changes through
 * an optional CountrySelectBarInterface. Setting the interface also registers it as the base
 * SelectBarInterface, so one object supplies both the list callbacks and the country change
 * notifications.
 */
package com.app.vivo.CustomView;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

import com.app.vivo.BasicActivity;
import com.app.vivobee.R;

public class CountrySelectBar extends SelectBar {
    CountrySelectBarInterface countrySelectBarInterface;
    public CountrySelectBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setIcon(R.mipmap.ficon_country);
        setHint(R.string.STR_SELECT_COUNTRY);
        setPopupTitleRes(R.string.STR_SELECT_COUNTRY);
    }

    @Override
    public BasicActivity getActivity() {
        // Falls back to SelectBar's own lookup when no interface is set.
        if(countrySelectBarInterface != null)
            return countrySelectBarInterface.getActivity();
        else
            return super.getActivity();
    }

    @Override
    public void setEditString(String editString) {
        super.setEditString(editString);

        // Runs after the text is set, so the listener sees the new value; it fires on every call,
        // including programmatic ones.
        if(countrySelectBarInterface != null)
            countrySelectBarInterface.countryChanged(editString);
    }

    public void setCountrySelectBarInterface(CountrySelectBarInterface countrySelectBarInterface) {
        this.countrySelectBarInterface = countrySelectBarInterface;
        setSelectBarInterface(countrySelectBarInterface);
    }

    public interface CountrySelectBarInterface extends SelectBarInterface {
        public void countryChanged(String editString);
    }
}
