// Stand-in for the vendor's support library: string preferences in the SharedPreferences file "PreferenceUtils".
package com.cadang.support.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.cadang.support.SupportLib;

public class PreferenceUtils {
    private static SharedPreferences prefs() {
        return SupportLib.getInstance().getContext().getSharedPreferences("PreferenceUtils", Context.MODE_PRIVATE);
    }

    public static void save(String key, String value) {
        prefs().edit().putString(key, value).commit();
    }
}
