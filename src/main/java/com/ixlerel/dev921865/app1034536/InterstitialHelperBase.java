package com.ixlerel.dev921865.app1034536;

import android.app.Activity;

/**
 * An ad network's helper for full-screen ads shown between screens.
 */
public abstract class InterstitialHelperBase {

    protected abstract boolean isEnabled();

    protected abstract boolean showInterstitial(Activity activity);

    /**
     * One of the AdPlacements, or AdConstants.NONE.
     */
    protected abstract int getAdPlacement();

    protected abstract boolean isReady();

    protected abstract boolean isLoaded();

    protected abstract void loadInterstitial();

}
