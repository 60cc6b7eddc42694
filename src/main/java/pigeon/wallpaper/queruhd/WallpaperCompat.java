/*
 * Fixed answers that steer the wallpaper action: the "Set as" chooser is always preferred, and no
 * fallback handler is reported.
 */
package pigeon.wallpaper.queruhd;

import android.content.Context;
import android.content.Intent;

/** How the wallpaper is set where the "Set as" chooser is not the way. */
public final class WallpaperCompat {
	private WallpaperCompat() {
	}

	/** Whether the "Set as" chooser is used even where the wallpaper could be written directly. */
	public static boolean useSetAsChooser() {
		return true;
	}

	/** Whether openAlternativeHandler is used when nothing takes the "Set as" chooser. */
	public static boolean hasAlternativeHandler() {
		return false;
	}

	/** Opens the system's wallpaper picker. */
	public static void openAlternativeHandler(Context context) {
		Intent intent = new Intent(Intent.ACTION_SET_WALLPAPER);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// NEW_TASK lets a context that is not an activity start the picker. The chooser is given a
		// null title.
		context.startActivity(Intent.createChooser(intent, null));
	}
}
