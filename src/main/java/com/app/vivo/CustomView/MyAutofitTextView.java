/*
 * An AutofitTextView whose text paint uses the bold typeface from Font.boldFontText, set in each
 * constructor.
 */
package com.app.vivo.CustomView;

import android.content.Context;
import android.util.AttributeSet;

import me.grantland.widget.AutofitTextView;

import pp.library.Utils.Font;

public class MyAutofitTextView extends AutofitTextView {

    public MyAutofitTextView(Context context) {
        super(context);
        setup(context);
    }

    public MyAutofitTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setup(context);
    }

    public MyAutofitTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setup(context);
    }

    private void setup(Context context){
        // The typeface goes straight onto the paint that measures and draws the text.
        getPaint().setTypeface(Font.boldFontText(context));
    }
}
