/*
 * A radio button that always draws black text and passes its text through Font.boldFontText before
 * showing it.
 */
package com.app.vivo.CustomView;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.support.v7.widget.AppCompatRadioButton;
import android.util.AttributeSet;
import android.widget.TextView;

import pp.library.Utils.Font;

public class MyRadioButton extends AppCompatRadioButton {
    public MyRadioButton(Context context) {
        super(context);
    }

    public MyRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Only this constructor applies the bold typeface; the other two keep the default one.
     */
    public MyRadioButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setTypeface(Font.boldFontText(context));
    }

    @Override
    public void setTextColor(int color) {
        // Whatever colour is asked for, the text becomes black.
        super.setTextColor(Color.BLACK);
    }

    @Override
    public void setTextColor(ColorStateList colors) {
        // A colour state list is routed to the int overload, so it too ends as black.
        setTextColor(0);
    }

    @Override
    public void setText(CharSequence text, TextView.BufferType type) {
        // The text must not be null, since toString is called on it.
        super.setText(Font.boldFontText(getContext(), text.toString()), type);
    }
}
