package com.ixlerel.dev921865.app1034536;

import android.os.Build;

public final class DeviceCapabilities {

    /**
     * True on platforms without WallpaperManager, which came with API 5 (Eclair); the galleries
     * then offer no wallpaper action.
     */
    public static boolean isWallpaperUnsupported() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.ECLAIR;
    }

}
