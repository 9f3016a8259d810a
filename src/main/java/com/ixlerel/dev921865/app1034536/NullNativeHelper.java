/*
 * Implements the native ad helper hooks so nothing is ever enabled or shown: every check and the
 * show call return false, and the ad id is 0.
 */
package com.ixlerel.dev921865.app1034536;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

public final class NullNativeHelper extends AdHelperBase {

    @Override
    protected boolean isEnabled() {
        return false;
    }

    @Override
    protected boolean shouldShow(Activity target, View layout) {
        return false;
    }

    @Override
    public boolean show(Activity placeholder, ViewGroup container, int offlineImageResId) {
        return false;
    }

    @Override
    protected int getAdId() {
        return 0;
    }

}
