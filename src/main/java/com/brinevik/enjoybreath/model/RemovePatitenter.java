/*
 * Removes one patient record from a user account group by POSTing both ids through HttpUtils_2
 * asynchronously. The request body is a form body built by hand, and the response String is logged
 * and then forwarded.
 */
package com.brinevik.enjoybreath.model;

import android.util.Log;

import com.brinevik.enjoybreath.utils.HttpUtils_2;

public class RemovePatitenter implements IRemovePatitent {
    //用户管理患者信息业务实现类
    @Override
    public void removePatient(String userAccountGroupId,String userPatientInfoId, final OnRemovePaitientListener listener) {
        try {
            String url = "http://www.health-portal.example/rdmp/api/userAccountGroup/removeUserPatientInfoById.action";
            // The ids are joined without encoding; for example, group "g1" and patient "p2" give
            // the body "userAccountGroupId=g1&userPatientInfoId=p2".
            HttpUtils_2.doPostAsyn(url, "userAccountGroupId=" + userAccountGroupId+"&userPatientInfoId="+userPatientInfoId, new HttpUtils_2.CallBack() {

                @Override
                public void onRequestComplete(String result) {
                    Log.v("show",result);
                    listener.returnResult(result);
                }

                @Override
                public void onRequestFaild(Exception exception) {
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
