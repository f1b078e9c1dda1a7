/*
 * Wraps one SharedPreferences instance: each put opens its own editor and applies it, so the new
 * value is readable at once while the disk write happens in the background.
 */
package com.beldenix.Amharic_Keyboard.storage;

import android.content.SharedPreferences;

/**
 * Reads and writes single values of the given preferences; each put is applied at once.
 */
public class PreferenceStore {
    private SharedPreferences preferences;

    public PreferenceStore(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    /**
     * One editor per value, so two puts make two separate writes.
     */
    public void put(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    public void put(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    /**
     * Returns defaultValue when the key is absent.
     */
    public int getInt(String key, int defaultValue) {
        return preferences.getInt(key, defaultValue);
    }
}
