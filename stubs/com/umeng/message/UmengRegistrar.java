/* Stand-in for the Umeng push SDK (not served on Maven Central): a device token made once per process. */
package com.umeng.message;

import java.util.UUID;

import android.content.Context;

public class UmengRegistrar {
	private static String deviceToken;

	public static synchronized String getRegistrationId(Context context) {
		if (deviceToken == null) {
			deviceToken = UUID.randomUUID().toString().replace("-", "");
		}
		return deviceToken;
	}
}
