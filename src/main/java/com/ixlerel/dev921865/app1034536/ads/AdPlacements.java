package com.ixlerel.dev921865.app1034536.ads;

/**
 * Where on a screen an ad goes.
 */
public final class AdPlacements {

    /**
     * The banner slot under a screen's content (layout id contentAdLayout).
     */
    public static final int CONTENT = 1;

}
