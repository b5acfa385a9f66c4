/*
 * Process-wide holder of user preferences backed by the private "user_settings" SharedPreferences
 * file; it currently keeps only the animation flag, which reads as true until a value is written.
 */
package com.telvinex.traviankingdoms.model;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Model for the individual user settings
 */
public class UserSettings {
    private String sharedPrefsName = "user_settings";
    private SharedPreferences sharedPrefs;
    private SharedPreferences.Editor sharedPrefsEditor;

    private static UserSettings instance;

    private final String PREF_ANIM_ENABLED = "animEnabled";

    private UserSettings(Context context) {
        this.sharedPrefs = context.getSharedPreferences(sharedPrefsName, Context.MODE_PRIVATE);
        this.sharedPrefsEditor = this.sharedPrefs.edit();
    }

    public static UserSettings getInstance(Context context) {
        // Only the first call's context is used; later calls return the same instance and ignore
        // their argument.
        if (instance == null) {
            instance = new UserSettings(context);
        }
        return instance;
    }

    public boolean isAnimationsEnabled() {
        return sharedPrefs.getBoolean(PREF_ANIM_ENABLED, true);
    }

    public void save() {
        sharedPrefsEditor.commit();
    }

    public void setAnimationsEnabled(boolean enabled) {
        // One editor is reused for all writes, and commit writes synchronously on the calling
        // thread.
        sharedPrefsEditor.putBoolean(PREF_ANIM_ENABLED, enabled);
        save();
    }
}
