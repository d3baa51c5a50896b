/*
 * Requests the health articles of one article type by POSTing healthInfoTypeId through
 * VolleyRequest, then relays the response or the VolleyError to the listener. The request tag is a
 * string resource read through CustomApplication's context.
 */
package com.brinevik.enjoybreath.model;

import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.brinevik.enjoybreath.R;
import com.brinevik.enjoybreath.utils.CustomApplication;
import com.brinevik.enjoybreath.utils.VolleyInterface;
import com.brinevik.enjoybreath.utils.VolleyRequest;

import java.util.HashMap;
import java.util.Map;

public class PatientToGetHealthArticlesLister implements IPatientToGetHealthArticlesList {
    @Override
    public void getHealthArticleList(String healthInfoTypeId, final OnResultListener2 onResultListener2) {
        // When healthInfoTypeId is null or empty, nothing is sent and the listener is never
        // called, so the caller gets no callback at all.
        if (!TextUtils.isEmpty(healthInfoTypeId)) {
            Map<String, String> params = new HashMap<String, String>();
            params.put("healthInfoTypeId", healthInfoTypeId);
            // Because the tag is read from resources, CustomApplication.getContext() must return a
            // usable context when this runs.
            VolleyRequest.doPostRequest("http://www.health-portal.example/rdmp/api/healthInfo/getHealthInfoByHeaInfoTypeId.action", CustomApplication.getContext().getResources().getString(R.string.ItemFragment_request_tag), params,new VolleyInterface() {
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
