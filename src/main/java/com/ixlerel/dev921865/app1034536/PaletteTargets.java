package com.ixlerel.dev921865.app1034536;

import android.support.v7.graphics.Target;

/**
 * The colours that a photo's palette picks (PaletteStreamDecoder): the six standard targets, then
 * the most fitting vibrant and muted colour at any lightness, which may repeat an earlier pick.
 */
public final class PaletteTargets {

    public static final Target TARGET_1 = Target.LIGHT_VIBRANT;
    public static final Target TARGET_2 = Target.VIBRANT;
    public static final Target TARGET_3 = Target.DARK_VIBRANT;
    public static final Target TARGET_4 = Target.LIGHT_MUTED;
    public static final Target TARGET_5 = Target.MUTED;
    public static final Target TARGET_6 = Target.DARK_MUTED;
    public static final Target TARGET_7 = new Target.Builder(Target.VIBRANT)
            .setMinimumLightness(0f).setMaximumLightness(1f).setExclusive(false).build();
    public static final Target TARGET_8 = new Target.Builder(Target.MUTED)
            .setMinimumLightness(0f).setMaximumLightness(1f).setExclusive(false).build();

}
