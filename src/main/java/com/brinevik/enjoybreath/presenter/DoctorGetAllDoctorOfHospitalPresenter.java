/*
 * Loads a hospital's doctor list and lets the patient follow one of those doctors, both through a
 * single DoctorBizToGetAllDoctorOfHosptialLister. Each method checks the network first and, when
 * offline, only shows a toast. Both show the loading box before the request and hide it in each
 * callback, and every view call is guarded by isViewAttached. The section argument is not sent
 * with either request; it is only passed back to the view in initListView or setBtnStyle.
 */
package com.brinevik.enjoybreath.presenter;

import android.text.TextUtils;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.VolleyError;
import com.brinevik.enjoybreath.bean.DoctorListEntity;
import com.brinevik.enjoybreath.listener.GetAlldoctorOfHospitallistener;
import com.brinevik.enjoybreath.model.DoctorBizToGetAllDoctorOfHosptialLister;
import com.brinevik.enjoybreath.model.OnResultListener2;
import com.brinevik.enjoybreath.utils.CustomApplication;
import com.brinevik.enjoybreath.utils.NetUtils;

public class DoctorGetAllDoctorOfHospitalPresenter extends BasePresenter<GetAlldoctorOfHospitallistener> {
    private DoctorBizToGetAllDoctorOfHosptialLister dBtgdohl = null;

    public DoctorGetAllDoctorOfHospitalPresenter() {
        dBtgdohl = new DoctorBizToGetAllDoctorOfHosptialLister();
    }

    public void getDoctorListEntity(final int section) {
        if (!NetUtils.isNetworkAvailable(CustomApplication.getContext())) {
            Toast.makeText(CustomApplication.getContext(), "请检查网络设置！", Toast.LENGTH_SHORT).show();
        } else {
            if (isViewAttached()) {
                getView().toShowLoading();
            }
            // Patient and hospital ids are read from the view at call time; a detached view sends
            // empty strings for both.
            dBtgdohl.earnDoctorList(
                    isViewAttached() ? getView().getUserPatientInfoId() : "",
                    isViewAttached() ? getView().getHospitalInfoId() : "",
                    new OnResultListener2() {
                        // A non-empty body is parsed into a DoctorListEntity and delivered before
                        // initListView runs with the same section. An empty body only shows a
                        // toast and leaves the list as it was.
                        @Override
                        public void requestSuccess(String response) {
                            if (isViewAttached()) {
                                getView().toHideLoading();
                            }
                            if (TextUtils.isEmpty(response)) {
                                Toast.makeText(CustomApplication.getContext(), "从服务器获取数据失败", Toast.LENGTH_SHORT).show();
                            } else {
                                DoctorListEntity entity = JSON.parseObject(response, DoctorListEntity.class);
                                if (isViewAttached()) {
                                    getView().deliverEntity(entity);
                                    getView().initListView(section);
                                }
                            }
                        }

                        // The failure toast uses the application context, so it appears even when
                        // no view is attached.
                        @Override
                        public void requestFaield(VolleyError error) {
                            if (isViewAttached()) {
                                getView().toHideLoading();
                            }
                            Toast.makeText(CustomApplication.getContext(), "与服务器连接出错！", Toast.LENGTH_SHORT).show();
                        }
                    });
        }
    }

    /**
     * 关注耳鼻喉科医生
     *
     * @param userDoctorsInfoId
     */
    public void concern(String userDoctorsInfoId, final int section) {
        if (!NetUtils.isNetworkAvailable(CustomApplication.getContext())) {
            Toast.makeText(CustomApplication.getContext(), "请检查网络设置！", Toast.LENGTH_SHORT).show();
        } else {
            if (isViewAttached()) {
                // 打开等待框
                getView().toShowLoading();
            }
            String userPatientInfoId = isViewAttached() ? getView().getUserPatientInfoId() : "";
            // Follows the same sequence as concern in AboutDoctorPresenter: only the doctor id
            // comes from the caller, while the patient id comes from the view or is empty when it
            // is detached.
            dBtgdohl.concernDoctor(userPatientInfoId, userDoctorsInfoId,
                    new OnResultListener2() {
                        @Override
                        public void requestSuccess(String response) {
                            //关闭等待框
                            if (isViewAttached()) {
                                getView().toHideLoading();
                            }
                            if (TextUtils.isEmpty(response)) {
                                Toast.makeText(CustomApplication.getContext(), "从服务器获取数据失败", Toast.LENGTH_SHORT).show();
                            } else {
                                JSONObject jsonObj = JSON.parseObject(response);
                                // Success is the exact string "1000". The button for section is
                                // then restyled and the desc text toasted, while other codes only
                                // close the loading box.
                                if ("1000".equals(jsonObj.getString("code"))) {
                                    //设置Btn的显示样式
                                    if (isViewAttached()) {
                                        getView().setBtnStyle(section);
                                    }
                                    Toast.makeText(CustomApplication.getContext(), jsonObj.getString("desc"), Toast.LENGTH_SHORT).show();
                                }
                            }
                        }

                        @Override
                        public void requestFaield(VolleyError error) {
                            if (isViewAttached()) {
                                getView().toHideLoading();
                            }
                            Toast.makeText(CustomApplication.getContext(), "服务器暂时没有响应，请稍后再试", Toast.LENGTH_SHORT).show();
                        }
                    });
        }
    }
}
