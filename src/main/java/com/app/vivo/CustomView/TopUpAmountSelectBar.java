package com.app.vivo.CustomView;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

import com.app.vivobee.R;

/**
 * Amount field of the overseas screens; the amounts come from the screen's interface.
 */
public class TopUpAmountSelectBar extends SelectBar {
    public TopUpAmountSelectBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setIcon(R.mipmap.ficon_amount);
        setHint(R.string.STR_TOP_UP_AMOUNT);
        setPopupTitleRes(R.string.STR_TOP_UP_AMOUNT);
    }
}
