/*
 * Fetches a patient's diary entries from the seven-day diaries endpoint by POSTing patientId and
 * diaryDate through VolleyRequest. The response text or the VolleyError is relayed to the
 * listener.
 */
package com.brinevik.enjoybreath.model;

import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.brinevik.enjoybreath.utils.VolleyInterface;
import com.brinevik.enjoybreath.utils.VolleyRequest;

import java.util.HashMap;
import java.util.Map;

public class UserBizToLoad7daysAsthmaLogInfor implements IUserBizToLoad7daysAsthmaLogInfo {
    @Override
    public void load7daysLogInfo(String patientId, String diaryDate, final OnResultListener2 onResultListener2) {
        // If either patientId or diaryDate is null or empty, the method returns without sending,
        // and the listener is never called.
        if (!TextUtils.isEmpty(patientId)&&!TextUtils.isEmpty(diaryDate)) {
            Map<String, String> params = new HashMap<String, String>();
            // The key here is "patientId", not "userPatientInfoId" as in the other diary calls.
            params.put("patientId", patientId);
            params.put("diaryDate", diaryDate);
            VolleyRequest.doPostRequest("http://www.health-portal.example/rdmp/api/newDiaryInfo/get7DayDiariesInfoById.action", "asthma_log",
                    params, new VolleyInterface() {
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
}
