package android.app.wallpaper;

/**
 * Stand-in for a class of Android 16 (API 36). Robolectric 4.18.1's WallpaperManager shadow names
 * it even on API 35, whose framework jar lacks it, so WallpaperManager could not load in tests.
 */
public final class WallpaperDescription {
}
