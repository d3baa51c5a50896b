/* Stand-in for the Sina Weibo SDK (not served on Maven Central): a failed Weibo call. The stand-in never fails. */
package com.sina.weibo.sdk.exception;

public class WeiboException extends RuntimeException {
}
