/*
 * Hands out the app's regular and bold typefaces from assets, creating each Typeface only on first
 * request and reusing it from a static map. It also wraps them in CustomTypefaceSpan so that only
 * part of a text can take the font.
 */
package pp.library.Utils;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.MetricAffectingSpan;

import com.app.vivobee1.Transaction.CustomTypefaceSpan;

import java.util.HashMap;
import java.util.Map;

/**
 * The app's typefaces, loaded once from assets/fonts.
 */
public class Font {

    private static final String DEFAULT_FONT = "fonts/AvenirLTStd-Book.otf";
    private static final String BOLD_FONT = "fonts/AvenirLTStd-Heavy.otf";

    /**
     * Keyed by asset path and kept for the life of the process, so each font file is read at most
     * once per path.
     */
    private static final Map<String, Typeface> cache = new HashMap<>();

    private static Typeface font(Context context, String assetPath) {
        Typeface typeface = cache.get(assetPath);
        if (typeface == null) {
            // The application context's assets are used, so the cached Typeface holds nothing tied
            // to the Activity that asked first.
            typeface = Typeface.createFromAsset(context.getApplicationContext().getAssets(), assetPath);
            cache.put(assetPath, typeface);
        }
        return typeface;
    }

    public static Typeface defaultFont(Context context) {
        return font(context, DEFAULT_FONT);
    }

    public static Typeface boldFontText(Context context) {
        return font(context, BOLD_FONT);
    }

    /**
     * The text with the bold typeface set on all of it.
     */
    public static CharSequence boldFontText(Context context, String text) {
        SpannableString ss = new SpannableString(text);
        // The span runs from 0 to length() with exclusive-exclusive flags, so the whole given text
        // is bold and characters later inserted at either end are not.
        ss.setSpan(new CustomTypefaceSpan("", boldFontText(context)), 0, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ss;
    }

    /**
     * Each call makes a new span, but the typeface inside is the shared cached one.
     */
    public static MetricAffectingSpan defaultTypefaceSpan(Context context) {
        return new CustomTypefaceSpan("", defaultFont(context));
    }
}
