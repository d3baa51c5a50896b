/*
 * Verbose logging that happens only in debug builds.
 */
package com.brinevik.enjoybreath.utils;

import android.util.Log;

import com.brinevik.enjoybreath.BuildConfig;

public class LogUtils {

	public static void v(String tag, String msg) {
		if (BuildConfig.DEBUG) {
			Log.v(tag, msg);
		}
	}
}
