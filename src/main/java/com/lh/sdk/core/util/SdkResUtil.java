/*
 * Every lookup goes through getIdentifier with a resource type and the package name of the given
 * context, so each resource is found only under exactly the name passed in.
 */
package com.lh.sdk.core.util;

import android.content.Context;

/**
 * Finds the app's resources by name, so the SDK needs no R class. 0 means not found.
 */
public class SdkResUtil {

    /**
     * Returns 0 when nothing matches; getStringByName passes that 0 on to getString, which throws
     * Resources.NotFoundException instead of returning text.
     */
    private static int getIdentifier(Context context, String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public static int getLayoutIdByName(Context context, String name) {
        return getIdentifier(context, name, "layout");
    }

    public static int getIdByName(Context context, String name) {
        return getIdentifier(context, name, "id");
    }

    public static int getStringIdByName(Context context, String name) {
        return getIdentifier(context, name, "string");
    }

    public static String getStringByName(Context context, String name) {
        return context.getString(getStringIdByName(context, name));
    }

    public static int getDrawableIdByName(Context context, String name) {
        return getIdentifier(context, name, "drawable");
    }

    public static int getColorIdByName(Context context, String name) {
        return getIdentifier(context, name, "color");
    }

    public static int getRawIdByName(Context context, String name) {
        return getIdentifier(context, name, "raw");
    }
}
