/* Stand-in for the WeChat SDK (not served on Maven Central). WeChat is a host service: sendReq(SendAuth.Req) acts
 * as the WeChat app does after the user agrees, starting <app package>.wxapi.WXEntryActivity (new task) with the
 * answer in its extras; handleIntent reads that answer back and hands a SendAuth.Resp to onResp. */
package com.tencent.mm.sdk.openapi;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;

class WXApiImpl implements IWXAPI {
	private static final String EXTRA_ERR_CODE = "_wxapi_baseresp_errcode";
	private static final String EXTRA_CODE = "_wxapi_sendauth_resp_token";
	private static final String EXTRA_STATE = "_wxapi_sendauth_resp_state";
	private static int authCount;

	private final Context context;

	WXApiImpl(Context context) {
		this.context = context;
	}

	@Override
	public boolean registerApp(String appId) {
		return true;
	}

	/**
	 * Always true here, while the WeChat SDK checks whether the WeChat app is installed.
	 */
	@Override
	public boolean isWXAppInstalled() {
		return true;
	}

	@Override
	public boolean sendReq(BaseReq req) {
		// Any request other than sign-in gives false here, though the WeChat SDK sends those too.
		if (!(req instanceof SendAuth.Req)) {
			return false;
		}
		SendAuth.Req authReq = (SendAuth.Req) req;
		int n;
		synchronized (WXApiImpl.class) {
			n = ++authCount;
		}
		String packageName = context.getPackageName();
		Intent intent = new Intent();
		intent.setComponent(new ComponentName(packageName, packageName + ".wxapi.WXEntryActivity"));
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra(EXTRA_ERR_CODE, BaseResp.ErrCode.ERR_OK);
		intent.putExtra(EXTRA_CODE, "code-" + authReq.state + "-" + n);
		intent.putExtra(EXTRA_STATE, authReq.state);
		context.startActivity(intent);
		return true;
	}

	@Override
	public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
		if (intent == null || !intent.hasExtra(EXTRA_CODE)) {
			return false;
		}
		SendAuth.Resp resp = new SendAuth.Resp();
		resp.errCode = intent.getIntExtra(EXTRA_ERR_CODE, BaseResp.ErrCode.ERR_OK);
		resp.code = intent.getStringExtra(EXTRA_CODE);
		resp.state = intent.getStringExtra(EXTRA_STATE);
		handler.onResp(resp);
		return true;
	}
}
