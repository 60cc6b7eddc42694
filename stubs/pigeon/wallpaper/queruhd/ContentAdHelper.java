// Stand-in for the ad service's helper: the ad service is not part of this app, so no ad is shown
// and the ad layout stays empty.
package pigeon.wallpaper.queruhd;

import android.app.Activity;
import android.widget.LinearLayout;

public final class ContentAdHelper {
	private ContentAdHelper() {
	}

	public static void loadAd(Activity activity, LinearLayout adLayout) {
	}
}
