package pigeon.wallpaper.queruhd;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActionBar;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.widget.ImageView;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Gallery97492Test {
	static final String FOLDER = "Gallery97492/gallery_0/";
	final Application app = RuntimeEnvironment.getApplication();

	static Gallery97492 startGallery() {
		return Robolectric.buildActivity(Gallery97492.class).setup().get();
	}

	static ImageView thumbnail(Gallery97492 gallery, int position) {
		return gallery.recyclerView.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.thumbnail);
	}

	/** Long-presses a thumbnail and returns the context menu's dialog. */
	static AlertDialog contextMenu(Gallery97492 gallery, int position) {
		assertTrue(thumbnail(gallery, position).performLongClick());
		return (AlertDialog) ShadowDialog.getLatestDialog();
	}

	static void choose(Gallery97492 gallery, int position, int titleId) {
		AlertDialog menu = contextMenu(gallery, position);
		for (int i = 0; i < menu.getListView().getCount(); i++) {
			if (menu.getListView().getItemAtPosition(i).toString().equals(gallery.getString(titleId))) {
				shadowOf(menu).clickOnItem(i);
				shadowOf(Looper.getMainLooper()).idle();
				return;
			}
		}
		fail("No menu item " + gallery.getString(titleId));
	}

	/** Waits until the view no longer waits for an asset, then returns the bitmap that it shows. */
	static Bitmap shown(ImageView view) throws InterruptedException {
		for (int i = 0; i < 500 && view.getTag() != null; i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		return ((BitmapDrawable) view.getDrawable()).getBitmap();
	}

	Bitmap asset(int arrayId, int position) throws IOException {
		try (InputStream in = app.getAssets().open(FOLDER + app.getResources().getStringArray(arrayId)[position])) {
			return BitmapFactory.decodeStream(in);
		}
	}

	@Test
	public void galleryShowsEachThumbnailFromItsOwnAsset() throws Exception {
		Gallery97492 gallery = startGallery();
		assertEquals(gallery.getString(R.string.Gallery97492_activity_title), gallery.getTitle());
		// The top screen has no parent to go up to.
		assertEquals(0, gallery.getActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP);
		int count = app.getResources().getStringArray(R.array.Gallery97492_photo_index_files).length;
		assertEquals(count, gallery.recyclerView.getAdapter().getItemCount());
		for (int i = 0; i < count; i++) {
			assertTrue("thumbnail " + i, shown(thumbnail(gallery, i)).sameAs(asset(R.array.Gallery97492_photo_index_files, i)));
		}
	}

	@Test
	public void tapOpensThatPhotoAndUpReturnsToTheGallery() throws Exception {
		Gallery97492 gallery = startGallery();
		gallery.recyclerView.findViewHolderForAdapterPosition(1).itemView.performClick();
		Intent started = shadowOf(gallery).getNextStartedActivity();
		assertEquals(Gallery97492_Content.class.getName(), started.getComponent().getClassName());
		assertEquals(1, started.getIntExtra("index_position", -1));

		Gallery97492_Content content = Robolectric.buildActivity(Gallery97492_Content.class, started).setup().get();
		assertTrue(shown((ImageView) content.findViewById(R.id.photo)).sameAs(asset(R.array.Gallery97492_photo_files, 1)));
		assertTrue((content.getActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
		assertTrue(shadowOf(content).clickMenuItem(android.R.id.home));
		assertEquals(Gallery97492.class.getName(), shadowOf(content).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void shareSendsTheProviderUriThatServesThePhotoBytes() throws Exception {
		Gallery97492 gallery = startGallery();
		choose(gallery, 2, R.string.photo_context_menu_share);
		Intent chooser = shadowOf(gallery).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		String path = FOLDER + app.getResources().getStringArray(R.array.Gallery97492_photo_files)[2];
		Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
		assertEquals(Uri.parse("content://pigeon.wallpaper.queruhd.provider.FileAssetProvider/" + path), uri);
		assertArrayEquals(read(app.getAssets().open(path)), read(app.getContentResolver().openInputStream(uri)));
	}

	@Test(expected = FileNotFoundException.class)
	public void providerRefusesAUriThatNamesNoAsset() throws Exception {
		app.getContentResolver().openInputStream(
				Uri.parse("content://pigeon.wallpaper.queruhd.provider.FileAssetProvider/" + FOLDER + "missing.png"));
	}

	static byte[] read(InputStream in) throws IOException {
		try (InputStream stream = in) {
			return stream.readAllBytes();
		}
	}
}
