/* Stand-in for the Hyphenate IM SDK (not served on Maven Central): result callback of EMClient.login. */
package com.hyphenate;

public interface EMCallBack {
	void onSuccess();

	void onError(int code, String error);
}
