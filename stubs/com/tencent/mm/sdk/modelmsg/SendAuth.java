/* Stand-in for the WeChat SDK (not served on Maven Central): the sign-in request and its answer. */
package com.tencent.mm.sdk.modelmsg;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

public final class SendAuth {
	private SendAuth() {
	}

	public static class Req extends BaseReq {
		public String scope;
		public String state;
	}

	public static class Resp extends BaseResp {
		/** The authorisation code to trade for an access token. */
		public String code;
		/** The state of the request, given back. */
		public String state;
	}
}
