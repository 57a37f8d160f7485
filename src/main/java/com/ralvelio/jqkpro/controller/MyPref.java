/*
 * Keeps five on/off settings in the libGDX "settings" preferences store. Each getter reads its key
 * with a fixed default: false for rung and hidefull, true for the others. Each setter writes
 * through put.
 */
package com.ralvelio.jqkpro.controller;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

public class MyPref {
    /**
     * Fetched when MyPref is constructed, so Gdx.app must already be set up by then.
     */
    private Preferences pref = Gdx.app.getPreferences("settings");

    private void put(String key, boolean value) {
        pref.putBoolean(key, value);
        // Flushing after every single write stores the change at once, so it is not lost if the
        // app exits.
        pref.flush();
    }

    public boolean getRung() {
        return pref.getBoolean("rung", false);
    }

    public void setRung(boolean value) {
        put("rung", value);
    }

    public boolean getAmthanh() {
        return pref.getBoolean("amthanh", true);
    }

    public void setAmthanh(boolean value) {
        put("amthanh", value);
    }

    public boolean getNhacNen() {
        return pref.getBoolean("nhacnen", true);
    }

    public void setNhacNen(boolean value) {
        put("nhacnen", value);
    }

    public boolean getNhanLoiMoi() {
        return pref.getBoolean("nhanloimoi", true);
    }

    public void setNhanLoiMoi(boolean value) {
        put("nhanloimoi", value);
    }

    public boolean getHideTableFull() {
        return pref.getBoolean("hidefull", false);
    }

    public void setHideTableFull(boolean value) {
        put("hidefull", value);
    }
}
