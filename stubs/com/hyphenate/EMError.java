/* Stand-in for the Hyphenate IM SDK (not served on Maven Central): the error codes the stand-in reports. */
package com.hyphenate;

public class EMError {
	public static final int USER_AUTHENTICATION_FAILED = 202;
	public static final int USER_ALREADY_EXIST = 203;
}
