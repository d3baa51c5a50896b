/*
 * Both getters fill a new DisplayMetrics from the window manager on every call, and nothing is
 * cached.
 */
package com.brinevik.enjoybreath.utils;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

/**
 * Screen size in pixels, read from the default display.
 */
public class ScreenUtils {

	public static int getScreenWidth(Context context) {
		return getDisplayMetrics(context).widthPixels;
	}

	public static int getScreenHeight(Context context) {
		return getDisplayMetrics(context).heightPixels;
	}

	private static DisplayMetrics getDisplayMetrics(Context context) {
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics outMetrics = new DisplayMetrics();
		// getMetrics leaves out the areas taken by system decorations, so the size can be smaller
		// than the physical screen.
		wm.getDefaultDisplay().getMetrics(outMetrics);
		return outMetrics;
	}
}
