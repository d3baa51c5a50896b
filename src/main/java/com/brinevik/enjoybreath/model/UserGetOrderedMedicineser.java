/*
 * Reads and removes a patient's medication entries: getDrags POSTs userPatientInfoId to list them,
 * and delete POSTs one diarInfoMedicationId to remove an entry. Each goes through VolleyRequest
 * with its own tag and passes the response text or the VolleyError unchanged to the listener.
 */
package com.brinevik.enjoybreath.model;

import com.android.volley.VolleyError;
import com.brinevik.enjoybreath.utils.VolleyInterface;
import com.brinevik.enjoybreath.utils.VolleyRequest;

import java.util.HashMap;
import java.util.Map;

public class UserGetOrderedMedicineser implements IUserGetOrderedMedicines {

    @Override
    public void getDrags(String userPatientInfoId,final OnResultListener2 onResultListener2) {

        Map<String ,String> params = new HashMap<String, String>();
        // There is no empty check here, unlike the diary classes, so a null or empty id is still
        // sent.
        params.put("userPatientInfoId",userPatientInfoId);

        VolleyRequest.doPostRequest("http://www.health-portal.example/rdmp/api/userAccountGroup/getMedicationInfoById.action", "get_order_m", params,new VolleyInterface() {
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
    public void delete(String diarInfoMedicationId, final OnResultListener2 onResultListener2) {
        Map<String ,String> params = new HashMap<String, String>();
        // The key is "diarInfoMedicationId", which is spelled differently from the
        // "diariesInfoMedicationId" used when adding.
        params.put("diarInfoMedicationId",diarInfoMedicationId);
        VolleyRequest.doPostRequest("http://www.health-portal.example/rdmp/api/userAccountGroup/removeMedicationInfoById.action","delete_m",params,new VolleyInterface() {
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
