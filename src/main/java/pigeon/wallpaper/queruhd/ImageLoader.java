/*
 * Process-wide loader for asset bitmaps. loadDrawable returns a cache hit at once. On a miss it
 * queues a decode on one background thread, then posts the result to the main thread, which caches
 * it and hands it to the caller's ImageViewSetter. The cache is filled only on the main thread,
 * and its size is counted in bitmap bytes.
 */
package pigeon.wallpaper.queruhd;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads images from the assets. Cached images are returned at once; others are decoded off the
 * main thread and handed to their ImageViewSetter on the main thread.
 */
public final class ImageLoader {
	private static ImageLoader instance;

	private final Resources resources;
	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	/**
	 * One worker thread, so decodes run one at a time in request order.
	 */
	private final ExecutorService executor = Executors.newSingleThreadExecutor();
	private final LruCache<String, BitmapDrawable> cache =
			new LruCache<String, BitmapDrawable>((int) (Runtime.getRuntime().maxMemory() / 8)) {
				@Override
				protected int sizeOf(String key, BitmapDrawable value) {
					return value.getBitmap().getByteCount();
				}
			};

	private ImageLoader(Context context) {
		// The application's resources are kept, so the singleton holds on to no activity.
		resources = context.getApplicationContext().getResources();
	}

	/**
	 * Only the first caller's context is used; contexts passed on later calls are ignored.
	 */
	public static synchronized ImageLoader getInstance(Context context) {
		if (instance == null) {
			instance = new ImageLoader(context);
		}
		return instance;
	}

	/** Returns the cached drawable, or null after starting to load it for the setter. */
	public BitmapDrawable loadDrawable(final String assetPath, final ImageViewSetter setter) {
		BitmapDrawable cached = cache.get(assetPath);
		if (cached != null) {
			return cached;
		}
		// Two misses for the same path before the first decode finishes each queue their own
		// decode.
		executor.execute(new Runnable() {
			@Override
			public void run() {
				final BitmapDrawable drawable;
				try (InputStream in = resources.getAssets().open(assetPath)) {
					drawable = new BitmapDrawable(resources, BitmapFactory.decodeStream(in));
				} catch (IOException ex) {
					ex.printStackTrace();
					// On a read failure the setter is never called, so the view keeps its tag and
					// shows nothing new.
					return;
				}
				mainHandler.post(new Runnable() {
					@Override
					public void run() {
						cache.put(assetPath, drawable);
						setter.setDrawable(drawable);
					}
				});
			}
		});
		return null;
	}
}
