/*
 * An EditBar preset for entering an account name, with a hint, an icon, no label or logo, and
 * word-capitalised text; getName and setName pass straight through to the trimmed edit text.
 */
package com.app.vivo.CustomView;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.InputType;
import android.util.AttributeSet;

import com.app.vivobee.R;

public class AccountEditView extends EditBar {
    public AccountEditView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setHint(R.string.STR_FILL_IN_ACCOUNT_NUMBER);
        hideLabelAndLogo(true);
        setIcon(R.mipmap.ficon_name);
        editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_WORDS);
    }

    public String getName() {
        return getEditString();
    }

    public void setName(String name) {
        setEditString(name);
    }
}
