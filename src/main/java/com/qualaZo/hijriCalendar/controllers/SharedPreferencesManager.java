/*
 * Hands out one lazily created instance that reads string values by key.
 */
package com.qualaZo.hijriCalendar.controllers;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * String values kept in the app's "myprefs" preferences file.
 */
public class SharedPreferencesManager {
    public static final String current_date_key = "current_date";

    private static SharedPreferencesManager instance;
    private final SharedPreferences prefs;

    private SharedPreferencesManager(Context context) {
        // The application context keeps the long-lived instance from holding on to an activity.
        prefs = context.getApplicationContext().getSharedPreferences("myprefs", Context.MODE_PRIVATE);
    }

    public static SharedPreferencesManager getInstance(Context context) {
        // Later calls return this same instance, whatever context they pass.
        if (instance == null) {
            instance = new SharedPreferencesManager(context);
        }
        return instance;
    }

    public String GetStringPreferences(String key, String defaultValue) {
        return prefs.getString(key, defaultValue);
    }
}
