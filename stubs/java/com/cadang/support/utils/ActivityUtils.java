// Stand-in for the vendor's support library: support-fragment transactions.
package com.cadang.support.utils;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

public class ActivityUtils {
    public static void switchFragment(FragmentActivity activity, Fragment fragment, int containerId) {
        activity.getSupportFragmentManager().beginTransaction().replace(containerId, fragment).commitAllowingStateLoss();
    }

    public static void addFragment(FragmentActivity activity, int containerId, Fragment fragment) {
        activity.getSupportFragmentManager().beginTransaction().add(containerId, fragment)
                .addToBackStack(null).commitAllowingStateLoss();
    }
}
