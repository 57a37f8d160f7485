// Stand-in for the vendor's support library: resource ids by name in the app's package.
package com.cadang.support.utils;

import android.content.Context;

public class ResourcesUtils {
    private final Context context;

    public ResourcesUtils(Context context) {
        this.context = context;
    }

    public int getDrawIdentifier(String name) {
        return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    }
}
