package com.ixlerel.dev921865.app1034536;

import android.app.Activity;
import android.widget.LinearLayout;

/**
 * Loads a screen's banner ad into its layout.
 */
public final class AdLoader {

    /**
     * Hands the layout of a placement (AdPlacements) to the app's banner helper; returns whether
     * an ad shows. AdConstants.NONE has no place on the screen, so nothing is loaded for it.
     */
    public static boolean loadAd(Activity activity, LinearLayout layout, int placement) {
        AdHelperBase banner = AdConfig.load(activity).bannerHelper;
        return placement != AdConstants.NONE && banner.isEnabled()
                && banner.shouldShow(activity, layout) && banner.show(activity, layout, 0);
    }

}
