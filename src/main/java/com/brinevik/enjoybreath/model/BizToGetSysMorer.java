/*
 * Loads the full content of one system message by posting its msgId through VolleyRequest and
 * passing the raw result or error to the OnResultListener2.
 */
package com.brinevik.enjoybreath.model;

import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.brinevik.enjoybreath.utils.VolleyInterface;
import com.brinevik.enjoybreath.utils.VolleyRequest;

import java.util.HashMap;
import java.util.Map;

public class BizToGetSysMorer implements IBizToGetSysMore {
	@Override
	public void getSysMsgMore(String msgId, final OnResultListener2 listener) {
		// A null or empty msgId skips the request entirely, and the listener then receives no
		// callback at all.
		if(!TextUtils.isEmpty(msgId)){
			Map<String, String> param = new HashMap<String, String>();
			param.put("msgId", msgId);
			VolleyRequest.doPostRequest("http://api.app-host.example/rdmp/api/msgOperation/getMsgInfo.action", "msg_content", param, new VolleyInterface() {
				@Override
				public void requestSuc(String result) {
					listener.requestSuccess(result);
				}
				@Override
				public void requestFaild(VolleyError error) {
					listener.requestFaield(error);
				}
			});
		}
	}
}
