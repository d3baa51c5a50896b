/*
 * Adds a medication entry for a patient by POSTing nine String fields through VolleyRequest, from
 * drug name to planned use date. The raw response or the VolleyError is relayed to the listener.
 */
package com.brinevik.enjoybreath.model;

import com.android.volley.VolleyError;
import com.brinevik.enjoybreath.utils.VolleyInterface;
import com.brinevik.enjoybreath.utils.VolleyRequest;

import java.util.HashMap;
import java.util.Map;

public class UserBizToAddMedicalInfor implements IUserBizToAddMedicalInfo {
    @Override
    public void addMedicalInfo(String diariesInfoMedicationId, String userPatientInfoId,String drugName,String singleUse,String formulations,String course,String frequency,String useDate,String planUseDate, final OnResultListener2 onResultListener2) {
        Map<String,String> params = new HashMap<String, String>();
        // diariesInfoMedicationId is sent alongside userPatientInfoId, and every value goes into
        // the map as given, with no empty check, unlike the diary classes that guard their ids.
        params.put("diariesInfoMedicationId", diariesInfoMedicationId);
        params.put("userPatientInfoId", userPatientInfoId);
        params.put("drugName", drugName);
        params.put("singleUse", singleUse);
        params.put("formulations", formulations);
        params.put("course", course);
        params.put("frequency", frequency);
        params.put("useDate", useDate);
        params.put("planUseDate", planUseDate);
        // The endpoint sits under userAccountGroup, as do the medication list and remove calls in
        // UserGetOrderedMedicineser.
        VolleyRequest.doPostRequest("http://www.health-portal.example/rdmp/api/userAccountGroup/addMedicationInfoById.action", "addMedicalInfo", params, new VolleyInterface() {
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
