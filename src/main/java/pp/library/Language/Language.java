/*
 * Keeps the app's chosen locale in default Preferences under the keys "language" and "country" and
 * applies it to Android resource configurations. setAppLanguage writes the locale into the current
 * Resources and saves it, and getSetLocale reads it back, falling back to English when nothing is
 * saved. attachBaseContext builds a context for that locale on Android N and later, while
 * initAppLanguage reapplies it through the in-place path. getString looks up a resource string in
 * any locale without changing the caller's locale.
 */
package pp.library.Language;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.LocaleList;
import android.util.DisplayMetrics;
import android.util.Log;

import java.util.Locale;

import pp.library.Preferences.Preferences;

public class Language {
    static String TAG = "Language";
    public static void printfInfo(Object message) {
        Log.d(TAG, "printfInfo : "+message);
        if(message != null) {
            Log.d(TAG, "printfInfo -> "+message.toString());
        }
    }
    /**
     * Only the language key is checked, so a saved empty country still counts as set.
     */
    public static boolean isSetLanguage(){
        return Preferences.defaultPreferences().getSharedPreferences().getString("language",null)!=null;
    }
    public static boolean isInit(Context context){
        return isInit(context.getResources());
    }
    public static boolean isInit(Resources resources){
        // True when the Resources already use the saved locale, or English when none is saved;
        // Locale equality compares language, country and variant.
        return resources.getConfiguration().locale.equals(getSetLocale());
    }
    /**
     * Returns null when nothing is saved; otherwise it rebuilds the saved locale and applies it,
     * which also writes it back to Preferences.
     */
    public static Configuration initAppLanguage(Context context){
        if( isSetLanguage() ) {
            String language=Preferences.defaultPreferences().getSharedPreferences().getString("language",null);
            String country=Preferences.defaultPreferences().getSharedPreferences().getString("country",null);
            Locale locale;
            if(country!=null&&country.length()>0){
                locale=new Locale(language,country);
            }else {
                locale=new Locale(language);
            }
            return setAppLanguage(context,locale);
        }else{
            return  null;
        }
    }
    public static void setAppLanguage(Context context,String language) {
        setAppLanguage(context,new Locale(language));
    }
    /**
     * Changes the Configuration object owned by the context's Resources in place and pushes it
     * with updateConfiguration; on Android N and later the locale list is also set so
     * single-locale and list lookups agree.
     */
    public static Configuration setAppLanguage(Context context, Locale locale){
        if(context==null||locale==null){
            return null;
        }
        Configuration config = context.getResources().getConfiguration();
        if(Build.VERSION.SDK_INT>= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            config.setLocale(locale);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
                config.setLocales(new LocaleList(locale));
            }
            context.getResources().updateConfiguration(config, context.getResources().getDisplayMetrics());
            context.getApplicationContext().createConfigurationContext(config);
        }else {
            config.locale = locale;
            context.getResources().updateConfiguration(config, context.getResources().getDisplayMetrics());
        }
        // A locale with no country saves an empty string. For example, new Locale("fr") stores
        // "fr" and "", which getSetLocale later reads back as a language-only locale.
        Preferences.defaultPreferences().getEditor().putString("language",locale.getLanguage());
        Preferences.defaultPreferences().getEditor().putString("country",locale.getCountry());
        Preferences.defaultPreferences().getEditor().commit();
        return config;
    }
    public static String getLanguage(Context context) {
        return context.getResources().getConfiguration().locale.getLanguage();
    }
    public static String getCountry() {
        return Locale.getDefault().getCountry();
    }

    public static void checkLanguage(Context context) {
        Log.v("Language",context.getResources().getConfiguration().locale.toString());
    }

    public static Locale getSetLocale(){
        if( isSetLanguage() ) {
            String language = Preferences.defaultPreferences().getSharedPreferences().getString("language",null);
            String country = Preferences.defaultPreferences().getSharedPreferences().getString("country",null);
            if (country != null && country.length() > 0) {
                return new Locale(language, country);
            } else {
                return new Locale(language);
            }
        }else{
            return Locale.ENGLISH;
        }
    }

    public static Context attachBaseContext(Context context) {
        return attachBaseContext(context,getSetLocale());
    }

    public static Context attachBaseContext(Context context, Locale locale){
        // Below Android N the context is returned unchanged, so there the locale must come from
        // setAppLanguage or initAppLanguage.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return updateResources(context,locale);
        }else {
            return context;
        }
    }
    @TargetApi(Build.VERSION_CODES.N)
    private static Context updateResources(Context context, Locale locale) {
        // This is the live configuration from the context's Resources, so the object is changed
        // before a new context is created from it.
        Configuration configuration = context.getResources().getConfiguration();
        configuration.setLocale(locale);
        configuration.setLocales(new LocaleList(locale));
        return context.createConfigurationContext(configuration);
    }


    public static String getString(Resources resources, int resId, String language) {
        return getString(resources,resId,new Locale(language));
    }

    public static String getString(Resources resources, int resId, Locale locale) {
        // Works on a copy so the caller's Resources keep their locale. The temporary Resources
        // shares the same AssetManager, so the original configuration is reapplied after the
        // lookup.
        Configuration configuration=new Configuration(resources.getConfiguration());
        if(Build.VERSION.SDK_INT>= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            configuration.setLocale(locale);
        }else {
            configuration.locale=locale;
        }
        DisplayMetrics displayMetrics =resources.getDisplayMetrics();
        Resources res = new Resources(resources.getAssets(), displayMetrics, configuration);
        String str = res.getString(resId);
        resources.updateConfiguration(resources.getConfiguration(), displayMetrics);
        return str;
    }

    public static String getString(Resources resources, int resId) {
        Configuration configuration=resources.getConfiguration();
        Locale locale=configuration.locale;
        return getString(resources,resId,locale);
    }

}
