/*
 * Robolectric tests that drive the gallery screen and its photo screen end to end. Thumbnails are
 * compared pixel for pixel with decoded assets, taps and Up are checked through the intents they
 * start, and the long-press menu's share and wallpaper items are followed through the provider,
 * the storage permission flow, file copies and WallpaperManager. Helpers build a set-up gallery,
 * open and pick from the context menu, and wait for ImageLoader's background decode by polling the
 * view's tag. NATIVE graphics mode gives bitmaps real pixels, so sameAs compares actual image
 * data.
 */
package pigeon.wallpaper.queruhd;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.ActionBar;
import android.app.AlertDialog;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.MenuItem;
import android.widget.ImageView;

import java.io.File;
import java.io.FileInputStream;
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
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Gallery97492Test {
	static final String WRITE = Manifest.permission.WRITE_EXTERNAL_STORAGE;
	/**
	 * Asset folder prefix that the array entries are joined to, the same prefix
	 * Gallery97492_Content uses.
	 */
	static final String FOLDER = "Gallery97492/gallery_0/";
	final Application app = RuntimeEnvironment.getApplication();

	/**
	 * setup() runs create, start, postCreate, resume and visible, so the RecyclerView is laid out
	 * and its view holders exist.
	 */
	static Gallery97492 startGallery() {
		return Robolectric.buildActivity(Gallery97492.class).setup().get();
	}

	static ImageView thumbnail(Gallery97492 gallery, int position) {
		// findViewHolderForAdapterPosition gives null for a cell that is not laid out, so callers
		// must use positions visible on the first screen.
		return gallery.recyclerView.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.thumbnail);
	}

	/** Long-presses a thumbnail and returns the context menu's dialog. */
	static AlertDialog contextMenu(Gallery97492 gallery, int position) {
		// performLongClick is true only when something handled the long press, here the context
		// menu opening.
		assertTrue(thumbnail(gallery, position).performLongClick());
		return (AlertDialog) ShadowDialog.getLatestDialog();
	}

	static void choose(Gallery97492 gallery, int position, int titleId) {
		AlertDialog menu = contextMenu(gallery, position);
		// Items are matched by their title text rather than their position. A title that isn't in
		// the menu fails the test.
		for (int i = 0; i < menu.getListView().getCount(); i++) {
			if (menu.getListView().getItemAtPosition(i).toString().equals(gallery.getString(titleId))) {
				shadowOf(menu).clickOnItem(i);
				// Idling runs whatever the click posted to the main looper before the caller
				// checks the effects.
				shadowOf(Looper.getMainLooper()).idle();
				return;
			}
		}
		fail("No menu item " + gallery.getString(titleId));
	}

	/** Waits until the view no longer waits for an asset, then returns the bitmap that it shows. */
	static Bitmap shown(ImageView view) throws InterruptedException {
		// ImageViewSetter clears the tag once it sets the drawable, so a null tag means loaded.
		// Each round sleeps 10 ms for the decode thread and then runs the posted main-thread
		// callback. After 500 rounds, about 5 s, the drawable is read anyway.
		for (int i = 0; i < 500 && view.getTag() != null; i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		return ((BitmapDrawable) view.getDrawable()).getBitmap();
	}

	Bitmap asset(int arrayId, int position) throws IOException {
		// Decodes the asset the same way ImageLoader does, which gives the reference bitmap for
		// sameAs.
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
		// The expected cell count comes from the thumbnail array, not the full-size photo array.
		int count = app.getResources().getStringArray(R.array.Gallery97492_photo_index_files).length;
		assertEquals(count, gallery.recyclerView.getAdapter().getItemCount());
		for (int i = 0; i < count; i++) {
			// Every cell must match the file at its own position; a cell showing another
			// position's image fails here.
			assertTrue("thumbnail " + i, shown(thumbnail(gallery, i)).sameAs(asset(R.array.Gallery97492_photo_index_files, i)));
		}
	}

	@Test
	public void tapOpensThatPhotoAndUpReturnsToTheGallery() throws Exception {
		Gallery97492 gallery = startGallery();
		gallery.recyclerView.findViewHolderForAdapterPosition(1).itemView.performClick();
		Intent started = shadowOf(gallery).getNextStartedActivity();
		assertEquals(Gallery97492_Content.class.getName(), started.getComponent().getClassName());
		// The default of -1 tells a missing extra apart from position 0.
		assertEquals(1, started.getIntExtra("index_position", -1));

		// The photo screen is started with the exact intent the gallery sent, so the extra must
		// lead to the right full-size file.
		Gallery97492_Content content = Robolectric.buildActivity(Gallery97492_Content.class, started).setup().get();
		assertTrue(shown(content.findViewById(R.id.photo)).sameAs(asset(R.array.Gallery97492_photo_files, 1)));
		assertTrue((content.getActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
		// clickMenuItem on Home goes through onOptionsItemSelected, which must consume it and
		// start the parent screen.
		assertTrue(shadowOf(content).clickMenuItem(android.R.id.home));
		assertEquals(Gallery97492.class.getName(), shadowOf(content).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void shareSendsTheProviderUriThatServesThePhotoBytes() throws Exception {
		Gallery97492 gallery = startGallery();
		choose(gallery, 2, R.string.photo_context_menu_share);
		Intent chooser = shadowOf(gallery).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The chooser carries the real ACTION_SEND inside EXTRA_INTENT.
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		String path = FOLDER + app.getResources().getStringArray(R.array.Gallery97492_photo_files)[2];
		Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
		// The authority is followed by the asset path, which FileAssetProvider turns back into an
		// asset name by dropping the leading slash.
		assertEquals(Uri.parse("content://pigeon.wallpaper.queruhd.provider.FileAssetProvider/" + path), uri);
		// Reading through the content resolver exercises openAssetFile end to end; the bytes must
		// equal the raw asset, not a re-encoded image.
		assertArrayEquals(read(app.getAssets().open(path)), read(app.getContentResolver().openInputStream(uri)));
	}

	@Test(expected = FileNotFoundException.class)
	public void providerRefusesAUriThatNamesNoAsset() throws Exception {
		// A path with no asset behind it must surface as FileNotFoundException, the exception
		// openAssetFile converts IOException into.
		app.getContentResolver().openInputStream(
				Uri.parse("content://pigeon.wallpaper.queruhd.provider.FileAssetProvider/" + FOLDER + "missing.png"));
	}

	@Test
	public void contextMenuOffersWallpaperAndShare() {
		AlertDialog menu = contextMenu(startGallery(), 0);
		assertEquals(app.getString(R.string.photo_context_menu_title), shadowOf(menu).getTitle());
		// Both the order and the group ids are asserted, so changing either one in the gallery's
		// menu breaks this test.
		MenuItem wallpaper = (MenuItem) menu.getListView().getItemAtPosition(0);
		MenuItem share = (MenuItem) menu.getListView().getItemAtPosition(1);
		assertEquals(app.getString(R.string.photo_context_menu_wallpaper), wallpaper.getTitle());
		assertEquals(1, wallpaper.getGroupId());
		assertEquals(app.getString(R.string.photo_context_menu_share), share.getTitle());
		assertEquals(3, share.getGroupId());
	}

	@Test
	public void wallpaperAsksForStoragePermissionAndARefusalChangesNothing() {
		Gallery97492 gallery = startGallery();
		choose(gallery, 0, R.string.photo_context_menu_wallpaper);
		// Without the permission, choosing wallpaper requests WRITE_EXTERNAL_STORAGE with request
		// code 2, and the test then answers it by hand.
		assertEquals(2, shadowOf(gallery).getLastRequestedPermission().requestCode);
		assertArrayEquals(new String[] { WRITE }, shadowOf(gallery).getLastRequestedPermission().requestedPermissions);
		// Clearing the queue means any activity found afterwards can only come from the denial.
		shadowOf(gallery).clearNextStartedActivities();
		gallery.onRequestPermissionsResult(2, new String[] { WRITE }, new int[] { PackageManager.PERMISSION_DENIED });
		assertNull(shadowOf(gallery).getNextStartedActivity());
		// A denial must neither start an activity nor write the wallpaper copy.
		assertFalse(wallpaperFile("wallpaper.png").exists());

		// Where Android asks for a rationale, the dialog's positive button asks for the permission.
		shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(WRITE, true);
		gallery = startGallery();
		choose(gallery, 0, R.string.photo_context_menu_wallpaper);
		// When a rationale is due, no permission request is made until the dialog's positive
		// button is pressed.
		assertNull(shadowOf(gallery).getLastRequestedPermission());
		AlertDialog rationale = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals(app.getString(R.string.file_save_permission_request), shadowOf(rationale).getMessage());
		rationale.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(2, shadowOf(gallery).getLastRequestedPermission().requestCode);
	}

	@Test
	public void grantedWallpaperIsCopiedAndOpenedInSetAsChooser() throws Exception {
		Gallery97492 gallery = startGallery();
		choose(gallery, 1, R.string.photo_context_menu_wallpaper);
		// The permission is granted on the application too, so later permission checks pass, which
		// the second choice below relies on.
		shadowOf(app).grantPermissions(WRITE);
		gallery.onRequestPermissionsResult(2, new String[] { WRITE }, new int[] { PackageManager.PERMISSION_GRANTED });
		byte[] photo = read(app.getAssets().open(FOLDER + app.getResources().getStringArray(R.array.Gallery97492_photo_files)[1]));
		// The copy under Pictures/Pigeon Wallpaper must be byte for byte the same as the asset.
		assertArrayEquals(photo, read(new FileInputStream(wallpaperFile("wallpaper.png"))));
		Intent chooser = shadowOf(gallery).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent attach = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
		// The attach-data URI points into MediaStore images, and the recorded insert names the
		// copied file, so the copy was registered with MediaStore.
		assertTrue(attach.getData().toString().startsWith(MediaStore.Images.Media.EXTERNAL_CONTENT_URI.toString()));
		assertEquals(wallpaperFile("wallpaper.png").getPath(), shadowOf(app.getContentResolver())
				.getInsertStatements().get(0).getContentValues().getAsString(MediaStore.Images.Media.DATA));

		// Once granted, a second choice copies again under the next free name.
		choose(gallery, 1, R.string.photo_context_menu_wallpaper);
		// wallpaper.png already exists, so the second copy goes to wallpaper1.png.
		assertArrayEquals(photo, read(new FileInputStream(wallpaperFile("wallpaper1.png"))));
	}

	@Test
	public void withoutSetAsHandlerTheWallpaperIsSetAndTheChangeToasted() throws Exception {
		// checkActivities makes startActivity throw when no activity resolves the intent, which
		// leaves the gallery to set the wallpaper itself.
		shadowOf(app).checkActivities(true);
		shadowOf(app).grantPermissions(WRITE);
		Gallery97492 gallery = startGallery();
		choose(gallery, 2, R.string.photo_context_menu_wallpaper);
		// The shadow WallpaperManager keeps the system wallpaper bitmap, which is compared with
		// the decoded asset.
		Bitmap wallpaper = shadowOf(WallpaperManager.getInstance(app)).getBitmap(WallpaperManager.FLAG_SYSTEM);
		assertTrue(wallpaper.sameAs(asset(R.array.Gallery97492_photo_files, 2)));
		// No toast appears until ACTION_WALLPAPER_CHANGED arrives.
		assertNull(ShadowToast.getLatestToast());

		app.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
		// Two change broadcasts must still produce only one toast.
		app.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(app.getString(R.string.wallpaper_set_successfully), ShadowToast.getTextOfLatestToast());
		assertEquals(1, ShadowToast.shownToastCount());
	}

	static File wallpaperFile(String name) {
		// The folder where the gallery writes wallpaper copies; it matches the DATA column checked
		// above.
		return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Pigeon Wallpaper/" + name);
	}

	static byte[] read(InputStream in) throws IOException {
		// The given stream is closed whatever happens. readAllBytes needs Java 9 or later.
		try (InputStream stream = in) {
			return stream.readAllBytes();
		}
	}
}
