// Stand-in for the vendor's support library: view lookup and text helpers.
package com.cadang.support.utils;

import android.view.View;
import android.widget.TextView;

public class ViewUtils {
    public static View get(View parent, int id) {
        return parent == null ? null : parent.findViewById(id);
    }

    public static void setText(View view, CharSequence text) {
        if (view instanceof TextView) {
            ((TextView) view).setText(text);
        }
    }
}
