/*
 * Tracks which tutorials have been seen and launches the tutorial page for one of them. The seen
 * flag is a boolean in the default shared preferences. Its key is the tutorial's string resource
 * resolved in English, so the key stays the same whatever the device language. showTutorial checks
 * that flag and, if it is unset, starts AppTutorialPageActivity for a result with the Save extra.
 * That extra makes the page call setShowed once the last image is passed.
 */
package com.app.vivobee1.About;

import android.content.Context;
import android.content.Intent;

import java.util.Locale;

import pp.library.Activity.BasicAppCompatActivity;
import pp.library.Activity.EasyResultActivity;
import pp.library.Language.Language;
import pp.library.Preferences.Preferences;

public class AppTutorialHelper {
    /**
     * Request code under which the tutorial page's result comes back to the caller.
     */
    public static final int REQUEST_TUTORIAL=123;

    public static boolean isShow(Context context, int strId) {
        // A missing key reads as false, so a tutorial that was never marked counts as unseen.
        return Preferences.defaultPreferences().getSharedPreferences().getBoolean(getString(context, strId), false);
    }

    private static String getString(Context context, int strId) {
        return Language.getString(context.getResources(), strId, Locale.ENGLISH);
    }

    public static void setShowed(Context context, int strId) {
        Preferences.defaultPreferences().getEditor().putBoolean(getString(context, strId), true);
        Preferences.defaultPreferences().getEditor().commit();
    }

    public static void goTutorial(BasicAppCompatActivity activity, int type, EasyResultActivity.OnActivityResult onActivityResult) {
        Intent intent = new Intent(activity, AppTutorialPageActivity.class);
        intent.putExtra("TYPE", type);
        intent.putExtra("Save", true);

        activity.startActivityForResult(intent, REQUEST_TUTORIAL, onActivityResult);
    }

    /**
     * Returns true when it launched the tutorial, so the caller knows to wait for
     * onActivityResult. False means the tutorial was already seen and nothing was started.
     */
    public static boolean showTutorial(BasicAppCompatActivity activity, int type, EasyResultActivity.OnActivityResult onActivityResult) {
        if(!AppTutorialHelper.isShow(activity, type)) {
            goTutorial(activity,type, onActivityResult);
            return true;
        }
        return false;
    }
}
