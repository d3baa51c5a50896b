/*
 * POSTs currentDate and userPatientInfoId to the last-month diaries endpoint through
 * VolleyRequest. The response text or the VolleyError is forwarded to the listener unchanged.
 */
package com.brinevik.enjoybreath.model;

import com.android.volley.VolleyError;
import com.brinevik.enjoybreath.utils.VolleyInterface;
import com.brinevik.enjoybreath.utils.VolleyRequest;

import java.util.HashMap;
import java.util.Map;

public class UserBizToDoCountor implements IUserBizToDoCount {
    @Override
    public void doCount(String currentDate, String userPatientInfoId, final OnResultListener2 listener) {
        Map<String,String> params = new HashMap<String, String>();
        // currentDate is passed as a String in whatever format the caller built; no parsing or
        // validation happens here.
        params.put("currentDate", currentDate);
        params.put("userPatientInfoId", userPatientInfoId);
        VolleyRequest.doPostRequest("http://www.health-portal.example/rdmp/api/diaryInfo/getLastMonthDiariesInfo.action", "docount", params,new VolleyInterface() {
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
