/*
 * Always reports the wallpaper action as enabled.
 */
package pigeon.wallpaper.queruhd;

/** The app's switch for its wallpaper action. */
public final class WallpaperFeature {
	private WallpaperFeature() {
	}

	public static boolean isDisabled() {
		return false;
	}
}
