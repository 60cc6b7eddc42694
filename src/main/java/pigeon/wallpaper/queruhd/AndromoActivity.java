/*
 * Base for the app's screens, which makes each subclass supply its layout and its parent screen
 * through abstract hooks. onCreate runs the subclass's setContentView() and then shows Up only
 * when isParentReachable() holds. onOptionsItemSelected checks reachability again and starts the
 * first parent class name. ReachabilityChecker is the shared body subclasses use for
 * isParentReachable(): it resolves that first name through the class loader.
 */
package pigeon.wallpaper.queruhd;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

/**
 * Base of the app's screens: sets the content view, shows Up in the action bar when the parent
 * screen can be reached, and starts that parent when Up is pressed.
 */
public abstract class AndromoActivity extends Activity {

	/**
	 * Tells whether an activity's parent screen, the first class named by
	 * getParentClassNamesArray(), is a class that the app holds.
	 */
	public static class ReachabilityChecker {
		/**
		 * A context that is not an AndromoActivity, or an empty parent array, gives false before
		 * any class lookup is tried.
		 */
		public boolean isReachable(Context context, String navigationStyle) {
			if (!(context instanceof AndromoActivity)) {
				return false;
			}
			String[] parents = ((AndromoActivity) context).getParentClassNamesArray();
			if (parents.length == 0) {
				return false;
			}
			try {
				// Passing false for initialize only loads the class, so none of the parent's
				// static initializers run during the check. A name the loader can't find gives
				// false instead of an exception.
				Class.forName(parents[0], false, context.getClassLoader());
				return true;
			} catch (ClassNotFoundException ex) {
				return false;
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView();

		ActionBar actionBar = getActionBar();
		// getActionBar() is null when the window has no action bar, so that case is skipped. A
		// screen whose parent can't be resolved shows no Up arrow.
		if (actionBar != null && isParentReachable()) {
			actionBar.setDisplayHomeAsUpEnabled(true);
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Reachability is tested again here, so on a screen without a resolvable parent the Home
		// item falls through to the superclass.
		if (item.getItemId() == android.R.id.home && isParentReachable()) {
			Intent intent = new Intent();
			intent.setClassName(this, getParentClassNamesArray()[0]);
			// CLEAR_TOP closes the screens above an instance of the parent that is already in the
			// task, instead of stacking another copy on top of them.
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	public void setToolbarTitle(int titleId) {
		setTitle(titleId);
	}

	/** Called when the ads are to be loaded later than onCreate. */
	public void onDelayedAdLoad() {
	}

	protected abstract String getActivityTitleForAnalytics();

	protected abstract String getActivityTypeForAnalytics();

	protected abstract boolean getHandleCustomWindowColor();

	public abstract String[] getParentClassNamesArray();

	protected abstract boolean isDetailActivity();

	protected abstract boolean isParentReachable();

	protected abstract boolean isToolbarEnabled();

	protected abstract void setContentView();
}
