package com.ixlerel.dev921865.app1034536;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.widget.Toast;

/**
 * The system's wallpaper picker, opened when no app takes a photo through the "set as" chooser.
 * Once the picker is found missing, that attempt fails and the galleries set the wallpaper
 * themselves from then on.
 */
public final class WallpaperFallback {

    private static boolean pickerMissing = false;

    /**
     * Whether platforms before the "set as" chooser (API 9) still go through it, and so through
     * this fallback: while the picker is there.
     */
    public static boolean isEnabled() {
        return isAvailable();
    }

    public static boolean isAvailable() {
        return !pickerMissing;
    }

    public static void start(Activity activity) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_SET_WALLPAPER));
        } catch (ActivityNotFoundException e) {
            pickerMissing = true;
            Toast.makeText(activity, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
        }
    }

}
