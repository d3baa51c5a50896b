/* Stand-in for the QQ (Tencent tauth) SDK (not served on Maven Central): an error of a QQ call. The stand-in
 * never fails, so it makes none. */
package com.tencent.tauth;

public class UiError {
}
