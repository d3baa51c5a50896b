/*
 * Reads and writes a patient's asthma diary entries. getWriteAsthmaLogInfo POSTs a patient id and
 * a diary date to fetch an entry, and toWrite POSTs a full entry with peak flow, symptom and
 * medication payloads. Both go through VolleyRequest and forward the response text or the
 * VolleyError to the OnResultListener2. Both also drop the request silently when a required field
 * is empty.
 */
package com.brinevik.enjoybreath.model;

import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.brinevik.enjoybreath.utils.LogUtils;
import com.brinevik.enjoybreath.utils.VolleyInterface;
import com.brinevik.enjoybreath.utils.VolleyRequest;

import java.util.HashMap;
import java.util.Map;

public class UserBizToGetWriteAsthmaLogInfor implements IUserBizToGetWriteAsthmaLogInfo{
    @Override
    public void getWriteAsthmaLogInfo(String userPatientInfoId, String diaryDate, final OnResultListener2 listener) {
        // Both userPatientInfoId and diaryDate must be non-empty; otherwise no request is made and
        // the listener gets no callback.
        if (!TextUtils.isEmpty(userPatientInfoId)&&!TextUtils.isEmpty(diaryDate)) {
            Map<String, String> params = new HashMap<String, String>();
            params.put("userPatientInfoId", userPatientInfoId);
            params.put("diaryDate", diaryDate);
            String url = "http://www.health-portal.example/rdmp/api/newDiaryInfo/getDiariesInfo.action";
            VolleyRequest.doPostRequest(url, "get_write_asthma_log", params,new VolleyInterface() {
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
    @Override
    public void toWrite(String userPatientInfoId, String currentDate, String diariesInfoId, String peakFlux, String symptomArrayParam, String diariesInfoMedicationRecordParam, String memos, final OnResultListener2 listener) {
        // Only userPatientInfoId, currentDate, symptomArrayParam and
        // diariesInfoMedicationRecordParam are required; diariesInfoId, peakFlux and memos may be
        // empty or null and are still put in the map.
        if (!TextUtils.isEmpty(userPatientInfoId)&&!TextUtils.isEmpty(currentDate)&&!TextUtils.isEmpty(symptomArrayParam)&&!TextUtils.isEmpty(diariesInfoMedicationRecordParam)) {

            Map<String,String> params = new HashMap<String, String>();
            params.put("userPatientInfoId", userPatientInfoId);
            params.put("currentDate", currentDate);
            params.put("diariesInfoId", diariesInfoId);
            params.put("peakFlux", peakFlux);
            params.put("symptomArrayParam", symptomArrayParam);
            params.put("diariesInfoMedicationRecordParam", diariesInfoMedicationRecordParam);
            // The form key is "memo" even though the parameter is named memos.
            params.put("memo",memos);
            // Logs every field under the tag "show". For peakFlux, symptomArrayParam,
            // diariesInfoMedicationRecordParam and memo, the value follows the label directly, so
            // peakFlux 350 prints as ";peakFlux350".
            LogUtils.v("show", "userPatientInfoId=" + userPatientInfoId + ";currentDate=" + currentDate + ";diariesInfoId=" + diariesInfoId + ";peakFlux" + peakFlux + ";symptomArrayParam" + symptomArrayParam + ";diariesInfoMedicationRecordParam" + diariesInfoMedicationRecordParam + ";memo" + memos);

            VolleyRequest.doPostRequest("http://www.health-portal.example/rdmp/api/newDiaryInfo/writeDiaries.action", "write_log_info",
                    params, new VolleyInterface() {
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
}
