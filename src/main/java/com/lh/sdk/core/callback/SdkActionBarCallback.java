/*
 * Lets fragments set the title and toggle the back and close buttons of the SDK screen's bar.
 */
package com.lh.sdk.core.callback;

public interface SdkActionBarCallback {
    void setShowHomeAsUpButton(boolean show);

    void setTitle(CharSequence title);

    void setShowCloseAction(boolean show);
}
