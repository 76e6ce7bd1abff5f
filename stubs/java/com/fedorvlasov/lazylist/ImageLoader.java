// Stand-in for Fedor Vlasov's LazyList ImageLoader, written for this project from the app's
// calls: loads the image at a URL off the main thread, decodes it with BitmapFactory, keeps it
// in a memory cache and sets it on the ImageView on the main thread. A placeholder shows only
// when the caller passes one (DisplayImage_video's stubId, 0 = none); a failed load keeps it.
package com.fedorvlasov.lazylist;

import java.io.InputStream;
import java.net.URL;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.LruCache;
import android.widget.ImageView;

public class ImageLoader {

	private static final ExecutorService POOL = Executors.newFixedThreadPool(4, r -> {
		Thread t = new Thread(r, "ImageLoader");
		t.setDaemon(true);
		return t;
	});

	private final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(64);
	// The URL each view shows last, so a late load does not overwrite a recycled row.
	private final Map<ImageView, String> wanted = Collections.synchronizedMap(new WeakHashMap<ImageView, String>());

	/**
	 * The context is unused: LazyList's ImageLoader keeps a file cache on disk, while this stub
	 * caches in memory only.
	 */
	public ImageLoader(Context context) {
	}

	public void DisplayImage(String url, Activity activity, ImageView imageView) {
		DisplayImage_video(url, activity, imageView, 0);
	}

	public void DisplayImage_video(final String url, final Activity activity, final ImageView imageView, int stubId) {
		wanted.put(imageView, url);
		Bitmap cached = url == null ? null : cache.get(url);
		if (cached != null) {
			imageView.setImageBitmap(cached);
			return;
		}
		if (stubId != 0)
			imageView.setImageResource(stubId);
		if (url == null)
			return;
		POOL.execute(() -> {
			final Bitmap bitmap = load(url);
			if (bitmap == null)
				return;
			cache.put(url, bitmap);
			activity.runOnUiThread(() -> {
				if (url.equals(wanted.get(imageView)))
					imageView.setImageBitmap(bitmap);
			});
		});
	}

	public void clearCache() {
		cache.evictAll();
	}

	private static Bitmap load(String url) {
		try (InputStream in = new URL(url).openStream()) {
			return BitmapFactory.decodeStream(in);
		} catch (Exception | OutOfMemoryError e) {
			return null;
		}
	}
}
