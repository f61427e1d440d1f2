/*
 * Wraps one private SharedPreferences file named app_preferences, with a typed getter and setter
 * per key. Getters return 0 or false for a key never written; setters write through apply(), which
 * updates the in-memory values at once so a following get sees them, while the disk write happens
 * in the background.
 */
package com.seldalin.faalina.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The values the app keeps across starts, in its SharedPreferences.
 */
public class AppPreferences {
    /**
     * Key names stored in the file; renaming one orphans the values already saved under it on
     * installed devices.
     */
    private static final String LAUNCH_COUNT = "launch_count";
    private static final String AD_COUNT = "ad_count";
    private static final String INTERSTITIAL_TYPE = "interstitial_type";
    private static final String LAST_PLAYED_INDEX = "last_played_index";
    private static final String LARGE_TEXT = "large_text";

    private final SharedPreferences preferences;

    public AppPreferences(Context context) {
        preferences = context.getSharedPreferences("app_preferences", Context.MODE_PRIVATE);
    }

    public int getLaunchCount() {
        return preferences.getInt(LAUNCH_COUNT, 0);
    }

    public void setLaunchCount(int count) {
        preferences.edit().putInt(LAUNCH_COUNT, count).apply();
    }

    public int getAdCount() {
        return preferences.getInt(AD_COUNT, 0);
    }

    public void setAdCount(int count) {
        preferences.edit().putInt(AD_COUNT, count).apply();
    }

    /** The Facebook interstitial placement to use next, in the rotation 1 to 5. */
    public int getInterstitialType() {
        // Returns 0 until a type has been stored.
        return preferences.getInt(INTERSTITIAL_TYPE, 0);
    }

    public void setInterstitialType(int type) {
        preferences.edit().putInt(INTERSTITIAL_TYPE, type).apply();
    }

    /** The position of the video played last, which the main list scrolls back to. */
    public int getLastPlayedIndex() {
        // Defaults to 0, the first item, when nothing has been stored.
        return preferences.getInt(LAST_PLAYED_INDEX, 0);
    }

    public void setLastPlayedIndex(int index) {
        preferences.edit().putInt(LAST_PLAYED_INDEX, index).apply();
    }

    public boolean isLargeText() {
        return preferences.getBoolean(LARGE_TEXT, false);
    }

    public void setLargeText(boolean largeText) {
        preferences.edit().putBoolean(LARGE_TEXT, largeText).apply();
    }
}
