package pp.library.Preferences;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import pp.library.PPApplication;

/**
 * The application's default SharedPreferences, with one shared editor.
 */
public class Preferences {

    private static Preferences defaultPreferences;

    private Context context;
    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor editor;

    public Preferences(Context context) {
        this.context = context;
        this.sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        this.editor = sharedPreferences.edit();
    }

    public static Preferences defaultPreferences() {
        // Made again when the application changes, so a new application never sees the old one's
        // editor.
        if (defaultPreferences == null || defaultPreferences.context != PPApplication.app()) {
            defaultPreferences = new Preferences(PPApplication.app());
        }
        return defaultPreferences;
    }

    public SharedPreferences getSharedPreferences() {
        return sharedPreferences;
    }

    /**
     * Changes take effect after commit().
     */
    public SharedPreferences.Editor getEditor() {
        return editor;
    }

    /**
     * Returns null when the key is not saved.
     */
    public static String read(String key) {
        return defaultPreferences().getSharedPreferences().getString(key, null);
    }

    /**
     * Saves and commits at once. A null value removes the key.
     */
    public static void save(String key, String value) {
        SharedPreferences.Editor editor = defaultPreferences().getEditor();
        if (value == null) {
            editor.remove(key);
        } else {
            editor.putString(key, value);
        }
        editor.commit();
    }
}
