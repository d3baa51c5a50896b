/* Stand-in for the Sina Weibo SDK (not served on Maven Central). Weibo sign-in is a host service: authorize
 * authorises at once and posts to the main thread onComplete with a Bundle (access_token, uid, expires_in)
 * holding fresh random values. */
package com.sina.weibo.sdk.auth.sso;

import java.util.Random;
import java.util.UUID;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WeiboAuthListener;

public class SsoHandler {
	private static final Random random = new Random();

	public SsoHandler(Activity activity, AuthInfo authInfo) {
	}

	public void authorize(final WeiboAuthListener listener) {
		final Bundle values = new Bundle();
		values.putString("access_token", UUID.randomUUID().toString().replace("-", ""));
		values.putString("uid", String.valueOf(1000000000L + random.nextInt(1000000000)));
		values.putString("expires_in", "157679999");
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				listener.onComplete(values);
			}
		});
	}

	/** The stand-in answers authorize directly, so there is no activity result to handle. */
	public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
	}
}
