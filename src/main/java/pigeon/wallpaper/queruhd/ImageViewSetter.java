/*
 * Callback handed to ImageLoader. It applies the decoded drawable only while the view still waits
 * for this asset path, then clears the tag.
 */
package pigeon.wallpaper.queruhd;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

/**
 * Sets a loaded image on its view, but only while the view's tag still names that asset: a view
 * that was bound to another asset meanwhile keeps its own.
 */
public class ImageViewSetter {
	private final ImageView imageView;
	private final String assetPath;

	public ImageViewSetter(ImageView imageView, String assetPath) {
		this.imageView = imageView;
		this.assetPath = assetPath;
	}

	public void setDrawable(BitmapDrawable drawable) {
		// Calling equals on the path tolerates a null tag, which gives false, so a view that is
		// already loaded is left untouched.
		if (assetPath.equals(imageView.getTag())) {
			imageView.setImageDrawable(drawable);
			imageView.setTag(null);
		}
	}
}
