/*
 * Reads two settings from the default shared preferences each time they are asked for, so a change
 * shows at the next call; when unset, they give lesson mode and "en".
 */
package com.learn.language.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * The user's settings, read from the app's default SharedPreferences.
 */
public class AppPreferences {

    private final SharedPreferences prefs;

    public AppPreferences(Context context) {
        this.prefs = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public boolean isFavoriteMode() {
        return prefs.getBoolean("favorite_mode", false);
    }

    public String getNativeLanguage() {
        return prefs.getString("native_language", "en");
    }
}
