/* Stand-in for the Baidu map SDK (not served on Maven Central): the stand-in needs no set-up. */
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {
	/**
	 * Does nothing here, unlike the Baidu SDK, which readies its map engine.
	 */
	public static void initialize(Context context) {
	}
}
