/*
 * A SelectBar preset with the services icon, and the select-service string as both its hint and
 * its popup title; all picking comes from SelectBar.
 */
package com.app.vivo.CustomView;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

import com.app.vivobee.R;

public class OperatorSelectBar extends SelectBar{


    public OperatorSelectBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setIcon(R.mipmap.ficon_services);
        setHint(R.string.STR_SELECT_SERVICE);
        setPopupTitleRes(R.string.STR_SELECT_SERVICE);
    }


}
