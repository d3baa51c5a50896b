/*
 * Checks a medication record from the attached view and submits it through
 * UserBizToAddMedicalInfor, then calls updateView when the reply's statuscode is "1000". The
 * checks run in order: connectivity, then formulation and frequency, then a planned use date. The
 * first check that fails shows its toast and stops the call.
 */
package com.brinevik.enjoybreath.presenter;

import android.text.TextUtils;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.brinevik.enjoybreath.listener.UserBizToAddMedicalInfoListener;
import com.brinevik.enjoybreath.model.OnResultListener2;
import com.brinevik.enjoybreath.model.UserBizToAddMedicalInfor;
import com.brinevik.enjoybreath.utils.CustomApplication;
import com.brinevik.enjoybreath.utils.NetUtils;

public class UserBizToAddMedicalInfoPresenter extends BasePresenter<UserBizToAddMedicalInfoListener>{

    /**
     * 添加用药记录
     */
    public void addM() {
        if (!NetUtils.isNetworkAvailable(CustomApplication.getContext())) {
            Toast.makeText(CustomApplication.getContext(), "请检查网络连接", Toast.LENGTH_SHORT).show();
        } else {
            // Both field checks run only while a view is attached. With a detached view they are
            // passed over and the request goes out with empty values.
            if (isViewAttached()
                    &&(TextUtils.isEmpty(getView().getFormulations())
                    ||TextUtils.isEmpty(getView().getFrequency()))){
                Toast.makeText(CustomApplication.getContext(), "请将页面信息填写完整！", Toast.LENGTH_SHORT).show();
            }else if (isViewAttached()&&TextUtils.isEmpty(getView().getPlanUseDate())){
                Toast.makeText(CustomApplication.getContext(), "请至少设置一个用药时间！", Toast.LENGTH_SHORT).show();

            } else {
                // Loading is shown only after validation passes, so a rejected form never enters
                // the loading state.
                if (isViewAttached())
                    getView().toShowLoading();
                UserBizToAddMedicalInfor ubtamr = new UserBizToAddMedicalInfor();
                // The arguments go in this order: medication record id, patient id, drug name,
                // singleUse, formulation, course, frequency, use date and planned use date. Each
                // is "" when no view is attached.
                ubtamr.addMedicalInfo(isViewAttached()?
                        getView().getDiariesInfoMedicationId()
                        :"", isViewAttached()?getView().getUserPatientInfoId():"",
                        isViewAttached()?getView().getDrugName():"",
                        isViewAttached()?getView().getSingleUse():"",
                        isViewAttached()?
                                getView().getFormulations()
                                :"",
                        isViewAttached()?getView().getCourse():"",
                        isViewAttached()?getView().getFrequency():"",
                        isViewAttached()?getView().getUseDate():"",
                        isViewAttached()?
                                getView().getPlanUseDate()
                                :"",
                        new OnResultListener2() {
                            @Override
                            public void requestSuccess(String response) {
                                if (isViewAttached())
                                    getView().toHideLoading();
                                if (TextUtils.isEmpty(response)) {
                                    Toast.makeText(CustomApplication.getContext(), "服务器暂时没有响应,请稍后再试！", Toast.LENGTH_SHORT).show();
                                } else {
                                    // Here statuscode is read at the top level of the reply, as in
                                    // {"statuscode":"1000"}. Any other value leaves the view with
                                    // loading hidden and nothing further.
                                    if ("1000".equals(JSON.parseObject(response).getString("statuscode"))){
                                       if (isViewAttached())
                                        getView().updateView();
                                    }

                                }
                            }

                            @Override
                            public void requestFaield(VolleyError error) {
                                // Failure clears loading before showing the network toast.
                                if (isViewAttached())
                                    getView().toHideLoading();
                                Toast.makeText(CustomApplication.getContext(), "网络不给力,请稍后再试！", Toast.LENGTH_SHORT).show();
                            }
                        });
            }
        }
    }
}
