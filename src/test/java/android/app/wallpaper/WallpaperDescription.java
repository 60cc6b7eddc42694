package android.app.wallpaper;

/**
 * Empty stand-in for an SDK 36 class that Robolectric 4.18.1's WallpaperManager shadow names:
 * without it WallpaperManager cannot load at sdk 35. A gap of the test host, not of the app.
 */
public class WallpaperDescription {
}
