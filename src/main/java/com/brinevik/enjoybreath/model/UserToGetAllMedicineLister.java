/*
 * Fetches the full drug dictionary with a POST that carries no parameters, sent through
 * VolleyRequest. The response text or the VolleyError is forwarded to the listener.
 */
package com.brinevik.enjoybreath.model;

import com.android.volley.VolleyError;
import com.brinevik.enjoybreath.utils.VolleyInterface;
import com.brinevik.enjoybreath.utils.VolleyRequest;

import java.util.HashMap;

public class UserToGetAllMedicineLister implements IUserToGetAllMedicineList {
    @Override
    public void getAllMedicines(final OnResultListener2 listenerp2) {
        // An empty HashMap is passed because this call sends no form fields, and the request still
        // goes out as a POST.
        VolleyRequest.doPostRequest("http://www.health-portal.example/rdmp/api/userAccountGroup/getAllDictDrugsInfo.action", "MedicineList",new HashMap<String, String>(), new VolleyInterface() {
            @Override
            public void requestSuc(String s) {
                listenerp2.requestSuccess(s);
            }

            @Override
            public void requestFaild(VolleyError volleyError) {
                listenerp2.requestFaield(volleyError);
            }
        });
    }
}
