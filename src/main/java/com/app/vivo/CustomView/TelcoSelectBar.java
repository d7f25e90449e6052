package com.app.vivo.CustomView;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

import com.app.vivobee.R;

/**
 * Operator field that shows the telco the server found for the number.
 */
public class TelcoSelectBar extends OperatorSelectBar {
    public TelcoSelectBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setHint(R.string.STR_TELCO_LABEL);
        setPopupTitleRes(R.string.STR_TELCO_LABEL);
    }
}
