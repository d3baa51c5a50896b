/* Stand-in for the Hyphenate IM SDK (not served on Maven Central): an IM call failed; the code is an EMError value. */
package com.hyphenate.exceptions;

public class HyphenateException extends Exception {
	private final int errorCode;

	public HyphenateException(int errorCode, String message) {
		super(message);
		this.errorCode = errorCode;
	}

	public int getErrorCode() {
		return errorCode;
	}
}
