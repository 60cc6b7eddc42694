/*
 * Starts the intent's screen through the given activity, with nothing added to the intent.
 */
package pigeon.wallpaper.queruhd;

import android.app.Activity;
import android.content.Intent;

/** Starts the app's screens. */
public final class ActivityStarter {
	private ActivityStarter() {
	}

	public static void start(Activity activity, Intent intent) {
		activity.startActivity(intent);
	}
}
