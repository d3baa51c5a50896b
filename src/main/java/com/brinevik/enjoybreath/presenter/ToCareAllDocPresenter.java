/*
 * Sends a request to follow a hospital's doctors for the current patient and reports the result to
 * a ToCareAllDocListener. toCare checks connectivity and shows the listener's loading state. It
 * then passes the listener's patient id and the hospital id to UserToCareAboutAllDocsOfHospitaler,
 * whose callback hides loading and either refreshes the given section or shows a toast.
 */
package com.brinevik.enjoybreath.presenter;

import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.brinevik.enjoybreath.listener.ToCareAllDocListener;
import com.brinevik.enjoybreath.model.OnResultListener2;
import com.brinevik.enjoybreath.model.UserToCareAboutAllDocsOfHospitaler;
import com.brinevik.enjoybreath.utils.CustomApplication;
import com.brinevik.enjoybreath.utils.NetUtils;

public class ToCareAllDocPresenter {
    private ToCareAllDocListener tcal;
    private UserToCareAboutAllDocsOfHospitaler utcah;
    /**
     * Each presenter builds its own model instance and sends all its requests through it.
     */
    public ToCareAllDocPresenter(ToCareAllDocListener tcal){
        this.tcal = tcal;
        utcah = new UserToCareAboutAllDocsOfHospitaler();
    }

    /**
     * section is final so the anonymous callback can capture it, and it goes back unchanged to
     * upateView only when the reply's code field equals "1000". Without a network, only a toast
     * appears: no loading is shown and no request is made.
     */
    public void toCare(String hospitalInfoId, final int section){
        if (!NetUtils.isNetworkAvailable(CustomApplication.getContext())) {
            Toast.makeText(CustomApplication.getContext(), "请检查网络设置！",
                    Toast.LENGTH_SHORT).show();
        } else {
            tcal.toShowLoading();
            utcah.toCareAll(tcal.getUserPatientInfoId(), hospitalInfoId, new OnResultListener2() {
                @Override
                public void requestSuccess(String response) {
                    tcal.toHideLoading();
                    Log.v("show",response);
                    if (TextUtils.isEmpty(response)){
                        Toast.makeText(CustomApplication.getContext(),"服务器返回数据为空",Toast.LENGTH_SHORT).show();
                    }else if ("1000".equals(JSON.parseObject(response).getString("code"))){
                        tcal.upateView(section);
                    }else {
                        Toast.makeText(CustomApplication.getContext(),"关注失败,请稍后再试!",Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void requestFaield(VolleyError error) {
                   tcal.toHideLoading();
                    Toast.makeText(CustomApplication.getContext(),"网络不给力,请稍后再试!",Toast.LENGTH_SHORT).show();

                }
            });
        }
    }

}
