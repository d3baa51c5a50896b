/*
 * Handles a patient's archive. upLoad POSTs the full profile: icon, relation, body measurements,
 * diagnosis and allergy details. getSths fetches disease info by userPatientInfoId. Both use
 * VolleyRequest and forward the raw response or the VolleyError to the listener. Each sends
 * nothing, and makes no callback, when its key id is empty.
 */
package com.brinevik.enjoybreath.model;

import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.brinevik.enjoybreath.utils.VolleyInterface;
import com.brinevik.enjoybreath.utils.VolleyRequest;

import java.util.HashMap;
import java.util.Map;

public class UserBizToUploadInfomationer implements IUserBizUpLoadAllInfomation {
    @Override
    public void upLoad(String userAccountGroupId, String userPatientInfoId, String icon, String relation, String name, String gender, String city, int height, int weight, int diagnosisType, String illness, String otherillness, int allergyType, String BirthDay1, String diagnosisDate1, String catalystAllergy, String Piciput, String stimulant, final OnResultListener2 listener) {
        // Only userAccountGroupId is required; userPatientInfoId and the other fields may be empty
        // and are sent as given.
        if (!TextUtils.isEmpty(userAccountGroupId)) {
            Map<String, String> params = new HashMap<String, String>();
            params.put("userAccountGroupId", userAccountGroupId);
            params.put("userPatientInfoId", userPatientInfoId);
            params.put("icon", icon);
            params.put("relation", relation);
            params.put("name", name);
            params.put("gender", gender);
            params.put("city", city);
            // The int fields become decimal text; for example, height 170 is sent as "170" and
            // diagnosisType 2 as "2".
            params.put("height", String.valueOf(height));
            params.put("weight", String.valueOf(weight));
            params.put("diagnosisType", String.valueOf(diagnosisType));
            params.put("illness", illness);
            // Several form keys differ from the parameter names: otherillness goes as
            // "otherIllness", BirthDay1 as "birthDate1" and Piciput as "picIput".
            params.put("otherIllness", otherillness);
            params.put("allergyType", String.valueOf(allergyType));
            params.put("birthDate1", BirthDay1);
            params.put("diagnosisDate1", diagnosisDate1);
            params.put("catalystAllergy", catalystAllergy);
            params.put("picIput", Piciput);
            params.put("stimulant", stimulant);
            // This request is tagged "Building" for VolleyRequest and targets the Android-specific
            // archive add endpoint.
            VolleyRequest.doPostRequest("http://www.health-portal.example/rdmp/api/userPatientsInfo/addUserArchivesForAndroid.action", "Building", params,new VolleyInterface() {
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
    public void getSths(String userPatientInfoId, final OnResultListener2 listener) {
        // With an empty userPatientInfoId, the method does nothing and the listener is never
        // called.
        if (!TextUtils.isEmpty(userPatientInfoId)) {
            Map<String, String> params = new HashMap<String, String>();
            params.put("userPatientInfoId", userPatientInfoId);
            VolleyRequest.doPostRequest("http://www.health-portal.example/rdmp/api/userPatientsInfo/getPatientDiseaseInfo.action", "getshs", params,new VolleyInterface() {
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
