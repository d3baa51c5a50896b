/*
 * Saves one appointment record by copying ten String fields into a form map and POSTing it through
 * VolleyRequest. The response text or the VolleyError goes unchanged to the caller's
 * OnResultListener2.
 */
package com.brinevik.enjoybreath.model;

import com.android.volley.VolleyError;
import com.brinevik.enjoybreath.utils.VolleyInterface;
import com.brinevik.enjoybreath.utils.VolleyRequest;

import java.util.HashMap;
import java.util.Map;

public class SaveAppointInfor implements ISaveAppointInfo {
    //保存预约信息实现类
    @Override
    public void saveAppointInfo(String rsvDrid, String rsvSvctype, String rsvDttm1, String rsvLocat, String rsvPatid, String rsvPattel, String rsvPrice, String rsvDuration, String payment,String userAccountGroupId, final OnResultListener2 onResultListener2) {
        // Each argument goes under a form key of the same name, and values such as rsvPrice and
        // rsvDuration pass through untouched, so any formatting is the caller's job.
        Map<String, String> params = new HashMap<>();
        params.put("rsvDrid", rsvDrid);
        params.put("rsvSvctype", rsvSvctype);
        params.put("rsvDttm1", rsvDttm1);
        params.put("rsvLocat", rsvLocat);
        params.put("rsvPatid", rsvPatid);
        params.put("rsvPattel", rsvPattel);
        params.put("rsvPrice", rsvPrice);
        params.put("rsvDuration", rsvDuration);
        params.put("payment", payment);
        params.put("userAccountGroupId", userAccountGroupId);

        // No field is checked before sending, so an empty or null value is put in the map exactly
        // as given.
        VolleyRequest.doPostRequest("http://www.health-portal.example/rdmp/api/reservRecord/addReservRecord.action", "ap", params, new VolleyInterface() {
            @Override
            public void requestSuc(String s) {
                onResultListener2.requestSuccess(s);
            }

            @Override
            public void requestFaild(VolleyError volleyError) {
                onResultListener2.requestFaield(volleyError);
            }
        });
    }
}
