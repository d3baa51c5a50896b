/* Stand-in for the QQ (Tencent tauth) SDK (not served on Maven Central): result of Tencent.login. */
package com.tencent.tauth;

public interface IUiListener {
	void onComplete(Object response);

	void onError(UiError error);

	void onCancel();
}
