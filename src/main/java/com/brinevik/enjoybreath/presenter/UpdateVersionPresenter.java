/*
 * Asks the server whether a newer app version should be downloaded and, if so, passes its download
 * address and version to a VersionUpdateListener. The listener supplies the version, platform and
 * client values for the request. When the network is unavailable, nothing is sent and nothing is
 * shown.
 */
package com.brinevik.enjoybreath.presenter;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.VolleyError;
import com.brinevik.enjoybreath.listener.VersionUpdateListener;
import com.brinevik.enjoybreath.model.BizToVersionUpater;
import com.brinevik.enjoybreath.model.OnResultListener2;
import com.brinevik.enjoybreath.utils.CustomApplication;
import com.brinevik.enjoybreath.utils.LogUtils;
import com.brinevik.enjoybreath.utils.NetUtils;

/**
 * Des:升级功能
 */
public class UpdateVersionPresenter {
    private VersionUpdateListener vul;
    private BizToVersionUpater btvu;
    public UpdateVersionPresenter(VersionUpdateListener vul){

        this.vul = vul;
        btvu = new BizToVersionUpater();
    }

    public void upate() {
        if (NetUtils.isNetworkAvailable(CustomApplication.getContext())) {
            // A reply such as {"result":{"statuscode":"1000"},"redata":{"download":"1",...}}
            // reaches upateView with redata's updateUrl and updateVersion. Any other statuscode, a
            // missing redata or a download value other than "1" ends the callback without calling
            // the view.
            btvu.toUpdate(vul.getVersion(), vul.getPlatform(), vul.getClient(), new OnResultListener2() {
                @Override
                public void requestSuccess(String response) {
                    LogUtils.v("show",response);
                    if (!TextUtils.isEmpty(response)){
                        JSONObject jsonObj = JSON.parseObject(response);
                        if ("1000".equals(jsonObj.getJSONObject("result").getString("statuscode"))){
                            JSONObject jsonRedata = jsonObj.getJSONObject("redata");
                            if (jsonRedata!=null&&"1".equals(jsonRedata.getString("download"))) {
                                vul.upateView(jsonRedata.getString("updateUrl"), jsonRedata.getString("updateVersion"));
                            }
                        }
                    }
                }

                @Override
                public void requestFaield(VolleyError error) {
                    vul.toHideLoading();
                }
            });
        }
    }
}
