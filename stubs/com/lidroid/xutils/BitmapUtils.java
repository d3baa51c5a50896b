/* Stand-in for xUtils 2's BitmapUtils (not served on Maven Central): loads an image from a URL or a file path on a worker thread, no cache. */
package com.lidroid.xutils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import java.io.FileInputStream;
import java.io.InputStream;
import java.net.URL;

public class BitmapUtils {
	private final Handler mHandler = new Handler(Looper.getMainLooper());

	public BitmapUtils(Context context) {
	}

	public void display(final View container, final String uri) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				final Bitmap bitmap = load(uri);
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						if (bitmap != null && container instanceof ImageView) {
							((ImageView) container).setImageBitmap(bitmap);
						}
					}
				});
			}
		}).start();
	}

	// A uri with a scheme (http://, file://) is opened as a URL, anything else as a file path.
	// A null or unreadable uri leaves the view as it is.
	private static Bitmap load(String uri) {
		try {
			InputStream in = uri.indexOf("://") > 0 ? new URL(uri).openStream() : new FileInputStream(uri);
			try {
				return BitmapFactory.decodeStream(in);
			} finally {
				in.close();
			}
		} catch (Exception e) {
			return null;
		}
	}
}
