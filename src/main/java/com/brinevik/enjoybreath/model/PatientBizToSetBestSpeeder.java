/*
 * Wraps two POST calls on a patient's best peak flow value: setBestSpeed sends userPatientInfoId
 * and bestPeakFlow, and getPeakInfo sends only userPatientInfoId. Both hand the raw response
 * String or the VolleyError straight to the given OnResultListener2. Neither keeps any state
 * between calls.
 */
package com.brinevik.enjoybreath.model;

import com.android.volley.VolleyError;
import com.brinevik.enjoybreath.utils.VolleyInterface;
import com.brinevik.enjoybreath.utils.VolleyRequest;

import java.util.HashMap;
import java.util.Map;

public class PatientBizToSetBestSpeeder implements IPatientBizToSetBestSpeed {
    //设置最佳峰速接口
    @Override
    public void setBestSpeed(String userPatientInfoId,String bestPeakFlow,final  OnResultListener2 onResultListener2) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("userPatientInfoId", userPatientInfoId);
        // bestPeakFlow goes out as text exactly as given; no number parsing or range check happens
        // here.
        params.put("bestPeakFlow", bestPeakFlow);
        VolleyRequest.doPostRequest("http://www.health-portal.example/rdmp/api/userPatientsInfo/setPatBestPeakFlow.action", "best_speed", params,new VolleyInterface() {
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
    @Override
    public void getPeakInfo(String userPatientInfoId, final OnResultListener2 onResultListener2) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("userPatientInfoId", userPatientInfoId);
        // This request uses its own tag, "peakflow", which differs from "best_speed", so the two
        // requests carry different tags in VolleyRequest.
        VolleyRequest.doPostRequest("http://www.health-portal.example/rdmp/api/userPatientsInfo/getPatBestPeakFlow.action", "peakflow", params, new VolleyInterface() {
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
