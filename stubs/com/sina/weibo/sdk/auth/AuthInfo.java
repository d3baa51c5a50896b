/* Stand-in for the Sina Weibo SDK (not served on Maven Central): the app's Weibo registration; the stand-in
 * authorises any app, so it reads none of it. */
package com.sina.weibo.sdk.auth;

import android.content.Context;

public class AuthInfo {
	public AuthInfo(Context context, String appKey, String redirectUrl, String scope) {
	}
}
