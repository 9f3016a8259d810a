package com.ixlerel.dev921865.app1034536;

import android.content.Context;

/**
 * The app's ad settings: the helper that fills a screen's banner slots. The app is built with no
 * ad network, so that is the null banner helper, which never shows anything.
 */
public final class AdConfig {

    final AdHelperBase bannerHelper;

    private AdConfig(AdHelperBase bannerHelper) {
        this.bannerHelper = bannerHelper;
    }

    public static AdConfig load(Context context) {
        return new AdConfig(new NullBannerHelper());
    }

}
