package com.github.mathieudebrito.commons.preferences;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Replacement for the commons library's preferences: one store of strings (default ""),
 * booleans (default false) and ints (default 0).
 */
public class SharedPrefs {

    /** The boolean that is true once ads are removed; the ads activity and settings set it. */
    public static String adsRemovedKey;

    private static SharedPreferences prefs(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static String getString(Context context, String key) {
        return prefs(context).getString(key, "");
    }

    public static void editString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key) {
        return prefs(context).getBoolean(key, false);
    }

    public static void editBoolean(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    public static int getInt(Context context, String key) {
        return prefs(context).getInt(key, 0);
    }

    public static void editInt(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).apply();
    }

    public static boolean shouldDisplayAds(Context context) {
        return !getBoolean(context, adsRemovedKey);
    }
}
