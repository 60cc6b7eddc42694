/*
 * Photo detail screen, opened with the gallery position to show. onCreate maps that position
 * through the photo_files array to an asset path, tags the ImageView with that path and asks
 * ImageLoader for the drawable. A cached drawable is set at once; otherwise ImageViewSetter sets
 * it later, provided the tag still holds the same path.
 */
package pigeon.wallpaper.queruhd;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.widget.ImageView;

/** Shows the full photo at the gallery position given in the extra "index_position". */
public class Gallery97492_Content extends AndromoActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setToolbarTitle(R.string.Gallery97492_activity_title);

		// A missing extra gives position 0, the first photo. A position past the end of the array
		// throws ArrayIndexOutOfBoundsException on the next line.
		int position = getIntent().getIntExtra("index_position", 0);
		String assetPath = "Gallery97492/gallery_0/"
				+ getResources().getStringArray(R.array.Gallery97492_photo_files)[position];
		ImageView photo = findViewById(R.id.photo);
		// The tag is set before loading so that a later ImageViewSetter callback matches. On a
		// cache hit it is cleared at once, which marks the view as loaded.
		photo.setTag(assetPath);
		BitmapDrawable drawable = ImageLoader.getInstance(this).loadDrawable(assetPath, new ImageViewSetter(photo, assetPath));
		if (drawable != null) {
			photo.setImageDrawable(drawable);
			photo.setTag(null);
		}
	}

	@Override
	protected String getActivityTitleForAnalytics() {
		return getString(R.string.Gallery97492_activity_title);
	}

	@Override
	protected String getActivityTypeForAnalytics() {
		return "Photo";
	}

	@Override
	protected boolean getHandleCustomWindowColor() {
		return false;
	}

	@Override
	public String[] getParentClassNamesArray() {
		return new String[] { Gallery97492.class.getName() };
	}

	@Override
	protected boolean isDetailActivity() {
		return true;
	}

	@Override
	protected boolean isParentReachable() {
		return new AndromoActivity.ReachabilityChecker().isReachable(this, "material");
	}

	@Override
	protected boolean isToolbarEnabled() {
		return true;
	}

	@Override
	protected void setContentView() {
		setContentView(R.layout.photo_content_main);
	}
}
