package com.ixlerel.dev921865.app1034536;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

/**
 * An ad network's helper for ads shown inside a screen's layout.
 */
public abstract class AdHelperBase {

    protected abstract boolean isEnabled();

    /**
     * Whether an ad should go into the layout of the target screen now.
     */
    protected abstract boolean shouldShow(Activity target, View layout);

    /**
     * Shows an ad in the container; offlineImageResId is what shows when no ad can be had.
     * Returns whether anything is shown.
     */
    public abstract boolean show(Activity placeholder, ViewGroup container, int offlineImageResId);

    protected abstract int getAdId();

}
