/*
 * Keeps one-off setup flags as booleans in the private "auth_flags" preferences file, through one
 * shared get and set pair; a flag never written reads as false.
 */
package com.devlomi.fireapp.utils;

import android.content.*;

public class AuthUtils {
    private static SharedPreferences prefs() {
        // Looked up again on every call, always through the context held by MyApp.
        return MyApp.getContext().getSharedPreferences("auth_flags", Context.MODE_PRIVATE);
    }

    private static boolean get(String key) {
        return prefs().getBoolean(key, false);
    }

    private static void set(String key, boolean value) {
        // apply() updates the in-memory value at once and writes to disk in the background, so a
        // read right after already sees the new value.
        prefs().edit().putBoolean(key, value).apply();
    }

    public static boolean isUserSetup() {
        return get("user_setup");
    }

    public static void setUserSetup(boolean value) {
        set("user_setup", value);
    }

    public static boolean isVersionSaved() {
        return get("version_saved");
    }

    public static void setVersionSaved(boolean value) {
        set("version_saved", value);
    }

    public static boolean isCallingServiceStarted() {
        return get("calling_service_started");
    }

    public static void setCallingServiceStarted(boolean value) {
        set("calling_service_started", value);
    }

    public static boolean isUserInfoSaved() {
        return get("user_info_saved");
    }

    public static void setUserInfoSaved(boolean value) {
        set("user_info_saved", value);
    }

    public static boolean isBatteryDialogDisabled() {
        return get("battery_dialog_disabled");
    }

    /**
     * One-way: nothing in this class sets this flag back to false.
     */
    public static void disableBatteryDialog() {
        set("battery_dialog_disabled", true);
    }

    public static boolean isTokenSaved() {
        return get("token_saved");
    }

    public static void setTokenSaved(boolean value) {
        set("token_saved", value);
    }

    public static boolean isStartupDone() {
        return get("startup_done");
    }

    public static void setStartupDone(boolean value) {
        set("startup_done", value);
    }
}
