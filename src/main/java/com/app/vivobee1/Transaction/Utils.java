/*
 * Formatting helpers for the transaction screens. `getNumber` puts a space after a phone number's
 * dialing prefix, and `getBoldText` gives a range of text the bundled heavy font, black colour and
 * bold style.
 */
package com.app.vivobee1.Transaction;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;

public class Utils {
    public static String getNumber(String strNumber) {
        try {
            String number = "";
            // For example, "+6512345678" becomes "+65 12345678".
            if (strNumber.startsWith("+65")) {
                number = strNumber.substring(0,3) +" " + strNumber.substring(3,strNumber.length());
            } else if (strNumber.startsWith("+852")) {
                // The four-character prefix splits after the fourth character: "+85212345678"
                // becomes "+852 12345678".
                number = strNumber.substring(0,4) + " " + strNumber.substring(4,strNumber.length());
            } else {
                // Any other input splits after the third character, so "+6012" becomes "+60 12".
                number = strNumber.substring(0,3) + " " + strNumber.substring(3,strNumber.length());
            }
            return number;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return strNumber;
    }

    public static SpannableStringBuilder getBoldText(Context context, String text, int start, int end,int color){
        try {
            // The font is loaded from assets on every call. A missing asset or an out-of-range
            // start/end throws, and the method then returns null, so callers must handle null.
            Typeface tf	= Typeface.createFromAsset(context.getAssets(), "fonts/AvenirLTStd-Heavy.otf");
            CustomTypefaceSpan cts = new CustomTypefaceSpan("", tf);
            SpannableStringBuilder ssb = new SpannableStringBuilder(text);
            // `INCLUSIVE_INCLUSIVE` means text later inserted at either edge of the range also
            // takes the style.
            ssb.setSpan(cts, start, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            ssb.setSpan(new ForegroundColorSpan(Color.BLACK), start, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE);

            ssb.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), start, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            return ssb;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
