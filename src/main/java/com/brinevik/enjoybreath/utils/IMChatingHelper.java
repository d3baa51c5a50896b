package com.brinevik.enjoybreath.utils;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;

/**
 * Signs the patient in to and out of the chat service (Hyphenate). The result of a login is only
 * logged; nothing waits for it.
 */
public class IMChatingHelper {
	private static final String TAG = "IMChatingHelper";
	private static IMChatingHelper instance = null;

	private IMChatingHelper() {
	}

	/**
	 * The method is synchronized so that two threads cannot each create an instance.
	 */
	public static synchronized IMChatingHelper getInstance() {
		if (instance == null) {
			instance = new IMChatingHelper();
		}
		return instance;
	}

	/**
	 * This returns at once. Success or failure is logged through LogUtils only, and LogUtils
	 * prints only in debug builds.
	 */
	public void login(final String user, String pwd) {
		EMClient.getInstance().login(user, pwd, new EMCallBack() {

			@Override
			public void onSuccess() {
				LogUtils.v(TAG, "chat login succeeded: " + user);
			}

			@Override
			public void onError(int code, String error) {
				LogUtils.v(TAG, "chat login failed: " + user + " " + code + " " + error);
			}
		});
	}

	/**
	 * unbindToken is handed on to the chat service (whether to stop push for this device).
	 */
	public void logout(boolean unbindToken) {
		EMClient.getInstance().logout(unbindToken);
	}
}
