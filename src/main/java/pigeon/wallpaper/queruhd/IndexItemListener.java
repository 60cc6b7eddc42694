/*
 * Callback for index-list clicks, given the clicked adapter position.
 */
package pigeon.wallpaper.queruhd;

/** Told which entry of an index list was clicked. */
public interface IndexItemListener {
	void onIndexItemClick(int position);
}
