/* Stand-in for the WeChat SDK (not served on Maven Central): a request sent to WeChat. */
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {
}
