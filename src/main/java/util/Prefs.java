/*
 * Reads settings with fixed fallbacks: an absent string key reads as the empty string and an
 * absent int key reads as -1. A caller cannot tell a missing value from a stored one equal to the
 * fallback.
 */
package util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * The app keeps all its settings in the default shared preferences.
 */
public class Prefs {

    public static SharedPreferences getPrefs(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static String getString(Context context, String key) {
        return getPrefs(context).getString(key, "");
    }

    public static int getInt(Context context, String key) {
        return getPrefs(context).getInt(key, -1);
    }
}
