/*
 * The page id is the String hash of the class name, the same for every instance of one screen
 * class.
 */
package pigeon.wallpaper.queruhd;

import android.app.Activity;

/** Gives each screen a page id, derived from its class name. */
public final class PageIds {
	private PageIds() {
	}

	public static int getPageId(Activity activity) {
		return activity.getClass().getName().hashCode();
	}
}
