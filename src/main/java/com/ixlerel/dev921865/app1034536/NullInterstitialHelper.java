/*
 * Implements the interstitial helper hooks so nothing ever loads or shows. Every status check and
 * the show call return false, loading does nothing, and the placement is AdConstants.NONE.
 */
package com.ixlerel.dev921865.app1034536;

import android.app.Activity;

public final class NullInterstitialHelper extends InterstitialHelperBase {

    @Override
    protected boolean isEnabled() {
        return false;
    }

    @Override
    protected boolean showInterstitial(Activity activity) {
        return false;
    }

    @Override
    protected int getAdPlacement() {
        return AdConstants.NONE;
    }

    @Override
    protected boolean isReady() {
        return false;
    }

    @Override
    protected boolean isLoaded() {
        return false;
    }

    @Override
    protected void loadInterstitial() {}

}
