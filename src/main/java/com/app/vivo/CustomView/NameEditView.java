/*
 * An EditBar set up for a person's name, with a hint, a name icon and no label or logo. getName
 * and setName read and write the bar's edit string.
 */
package com.app.vivo.CustomView;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.InputType;
import android.util.AttributeSet;

import com.app.vivobee.R;

public class NameEditView extends EditBar {

      public NameEditView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setHint(R.string.STR_ENTER_YOUR_NAME);
        hideLabelAndLogo(true);
        setIcon(R.mipmap.ficon_name);

        // CAP_WORDS asks the keyboard to capitalise the first letter of each word.
        editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_WORDS);
    }

    public String getName(){
        return getEditString();
    }

    public void setName(String name) {
        setEditString(name);
    }
}
