/*
 * Typed get and set helpers over one private preferences file. Callers choose the keys and, for
 * ints and booleans, the default returned when a key is absent. Writes use apply, which updates
 * memory at once and saves to disk in the background, so a read right after a write sees the new
 * value.
 */
package com.pritelor.sqldb;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings, all kept in one SharedPreferences file.
 */
public class PMSharedPrefUtil {
    private static final String PREF_NAME = "app_settings";

    private static SharedPreferences getPref(Context context) {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public static void setSetting(Context context, String key, int value) {
        getPref(context).edit().putInt(key, value).apply();
    }

    public static void setSetting(Context context, String key, String value) {
        getPref(context).edit().putString(key, value).apply();
    }

    public static void setSetting(Context context, String key, boolean value) {
        getPref(context).edit().putBoolean(key, value).apply();
    }

    /**
     * Returns the stored text, or "" when nothing is stored under the key.
     */
    public static String getSetting(Context context, String key) {
        return getPref(context).getString(key, "");
    }

    public static int getIntSetting(Context context, String key, int defValue) {
        // Throws ClassCastException if the key holds another type, for example a String stored by
        // setSetting.
        return getPref(context).getInt(key, defValue);
    }

    public static boolean getBooleanSetting(Context context, String key, boolean defValue) {
        return getPref(context).getBoolean(key, defValue);
    }
}
