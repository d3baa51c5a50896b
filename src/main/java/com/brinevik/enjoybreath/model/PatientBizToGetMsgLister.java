/*
 * Fetches the message list for one patient with a form POST sent through VolleyRequest. The
 * response text or the VolleyError goes unchanged to the caller's OnResultListener2.
 */
package com.brinevik.enjoybreath.model;

import com.android.volley.VolleyError;
import com.brinevik.enjoybreath.utils.VolleyInterface;
import com.brinevik.enjoybreath.utils.VolleyRequest;

import java.util.HashMap;
import java.util.Map;

public class PatientBizToGetMsgLister implements IPatientBizToGetMsgList {
    @Override
    public void getMsgs(String patId, final OnResultListener2 listener) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("patId", patId);
        // The listener is final so the anonymous callback can reach it, and "msg_center" is passed
        // to VolleyRequest as this request's tag.
        VolleyRequest.doPostRequest("http://www.health-portal.example/rdmp/api/msgOperation/getMsgForPat.action", "msg_center", params,new VolleyInterface() {
            @Override
            public void requestSuc(String s) {
                listener.requestSuccess(s);
            }
            @Override
            public void requestFaild(VolleyError volleyError) {
                listener.requestFaield(volleyError);
            }
        });
    }
}
