/*
 * Wraps one private SharedPreferences file in static getters and setters for strings, booleans,
 * ints and longs, each keyed by the caller's string.
 */
package com.sollato.earnmoney.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Static access to the app's shared preferences. init(Context) must run first (RewardPoint does it).
 */
public class PrefManager {

    /**
     * Publisher ids handed to the consent service when it looks up the user's consent status.
     */
    public static final String[] ADMOB_PUBLISHER_IDS = {"pub-0000000000000000"};

    /**
     * Null until init runs, so any getter or setter called earlier throws a NullPointerException.
     */
    private static SharedPreferences preferences;

    public static void init(Context context) {
        preferences = context.getSharedPreferences("earnmoney_prefs", Context.MODE_PRIVATE);
    }

    /**
     * Getters return defValue when the key is absent; reading a key stored with another type
     * throws ClassCastException.
     */
    public static String getString(String key, String defValue) {
        return preferences.getString(key, defValue);
    }

    public static void setString(String key, String value) {
        // apply makes the value readable from memory at once and writes it to disk in the
        // background.
        preferences.edit().putString(key, value).apply();
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return preferences.getBoolean(key, defValue);
    }

    public static void setBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public static int getInt(String key, int defValue) {
        return preferences.getInt(key, defValue);
    }

    public static void setInt(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    public static long getLong(String key, long defValue) {
        return preferences.getLong(key, defValue);
    }

    public static void setLong(String key, long value) {
        preferences.edit().putLong(key, value).apply();
    }
}
