/*
 * Stores the emulator screen's two preferences in the private "settings" SharedPreferences file.
 * Writes use apply, so each new value is visible to the getters at once while the file is written
 * in the background.
 */
package com.zenvidex.mame4droid.file_help;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The emulator screen's preferences: the ROMs folder and whether the thanks dialog was shown.
 */
public class PrefsHelper {

    protected SharedPreferences prefs;

    public PrefsHelper(Context context) {
        prefs = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
    }

    /**
     * The chosen ROMs folder, "" for the install folder's roms/, or null while none is chosen.
     */
    public String getROMsDIR() {
        // The null default is what lets "never chosen" be told apart from the stored "".
        return prefs.getString("ROMs_DIR", null);
    }

    public void setROMsDIR(String dir) {
        prefs.edit().putString("ROMs_DIR", dir).apply();
    }

    public boolean isThanksShown() {
        return prefs.getBoolean("thanks_shown", false);
    }

    public void setThanksShown() {
        prefs.edit().putBoolean("thanks_shown", true).apply();
    }
}
