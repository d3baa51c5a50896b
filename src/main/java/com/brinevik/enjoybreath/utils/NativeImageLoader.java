package com.brinevik.enjoybreath.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads local image files on a worker thread, scaled down towards a target size, and keeps them in
 * a memory cache keyed by path. Callbacks run on the main thread.
 */
public class NativeImageLoader {
	/**
	 * The instance is created when the class loads, so getInstance needs no locking and all
	 * callers share one cache.
	 */
	private static NativeImageLoader mInstance = new NativeImageLoader();
	private LruCache<String, Bitmap> mMemoryCache;
	/**
	 * There is one worker thread, so files decode one at a time in the order they were requested.
	 */
	private ExecutorService mImageThreadPool = Executors.newFixedThreadPool(1);
	private Handler mHandler = new Handler(Looper.getMainLooper());

	private NativeImageLoader() {
		// A quarter of the memory the VM may use, in kilobytes.
		final int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 1024);
		final int cacheSize = maxMemory / 4;
		mMemoryCache = new LruCache<String, Bitmap>(cacheSize) {
			@Override
			protected int sizeOf(String key, Bitmap bitmap) {
				// Sizes are counted in kilobytes to match cacheSize. A 1000x800 ARGB_8888 bitmap
				// counts 4000 * 800 / 1024 = 3125. A bitmap under 1 KB counts 0.
				return bitmap.getRowBytes() * bitmap.getHeight() / 1024;
			}
		};
	}

	public static NativeImageLoader getInstance() {
		return mInstance;
	}

	/**
	 * Same as loadNativeImage(path, null, callBack): the file is decoded at its full size.
	 */
	public Bitmap loadNativeImage(final String path, final NativeImageCallBack mCallBack) {
		return this.loadNativeImage(path, null, mCallBack);
	}

	/**
	 * Returns the cached bitmap for path at once, and then does not call back. Otherwise it returns
	 * null and decodes the file on the worker thread; the callback then gets the bitmap, or null
	 * when the file cannot be decoded. The size is read when decoding starts; a null size or a 0
	 * width or height decodes the file at its full size.
	 */
	public Bitmap loadNativeImage(final String path, final Point mPoint, final NativeImageCallBack mCallBack) {
		Bitmap bitmap = getBitmapFromMemCache(path);
		if (bitmap == null) {
			// Two calls for the same path before the first one finishes decode the file twice, and
			// each callback is called.
			mImageThreadPool.execute(new Runnable() {

				@Override
				public void run() {
					final Bitmap mBitmap = decodeThumbBitmapForFile(path,
							mPoint == null ? 0 : mPoint.x, mPoint == null ? 0 : mPoint.y);
					// A failed decode is not cached, so the next call tries the file again.
					if (mBitmap != null) {
						addBitmapToMemoryCache(path, mBitmap);
					}
					mHandler.post(new Runnable() {

						@Override
						public void run() {
							// mCallBack must not be null whenever the path is not cached.
							mCallBack.onImageLoader(mBitmap, path);
						}
					});
				}
			});
		}
		return bitmap;
	}

	private void addBitmapToMemoryCache(String key, Bitmap bitmap) {
		// When two decodes of one path finish, the first bitmap stays in the cache. The later one
		// still reaches its own callback.
		if (getBitmapFromMemCache(key) == null) {
			mMemoryCache.put(key, bitmap);
		}
	}

	private Bitmap getBitmapFromMemCache(String key) {
		return mMemoryCache.get(key);
	}

	private Bitmap decodeThumbBitmapForFile(String path, int viewWidth, int viewHeight) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// Reads only the bounds first, to choose the sample size.
		options.inJustDecodeBounds = true;
		// With inJustDecodeBounds set, this returns null and only fills outWidth and outHeight.
		BitmapFactory.decodeFile(path, options);
		options.inSampleSize = computeScale(options, viewWidth, viewHeight);
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(path, options);
	}

	/**
	 * The smaller of the width and height ratios, so the decoded image still covers the view. For
	 * example, a 1000x800 image for a 200x200 view gives 4.
	 */
	private int computeScale(BitmapFactory.Options options, int viewWidth, int viewHeight) {
		int inSampleSize = 1;
		if (viewWidth == 0 || viewHeight == 0) {
			return inSampleSize;
		}
		int bitmapWidth = options.outWidth;
		int bitmapHeight = options.outHeight;
		// An image no larger than the view keeps 1, so images are never scaled up. Ratios are
		// rounded: 1.4 gives 1 and 1.5 gives 2.
		if (bitmapWidth > viewWidth || bitmapHeight > viewHeight) {
			int widthScale = Math.round((float) bitmapWidth / (float) viewWidth);
			int heightScale = Math.round((float) bitmapHeight / (float) viewHeight);
			inSampleSize = widthScale < heightScale ? widthScale : heightScale;
		}
		return inSampleSize;
	}

	public interface NativeImageCallBack {
		void onImageLoader(Bitmap bitmap, String path);
	}
}
