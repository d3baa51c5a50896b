/*
 * Presenter for the current patient's ordered-medicine list: earnGrags loads the list and remove
 * deletes one entry, each through UserGetOrderedMedicineser with an OnResultListener2 callback.
 * Both methods check connectivity first and only show a toast when offline. When online they show
 * the loading indicator, send the request, and hide the indicator in both the success and the
 * failure callback before handling the result. The attached view receives the loaded list through
 * upateView and the index of a removed row through updateView.
 */
package com.brinevik.enjoybreath.presenter;

import android.text.TextUtils;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.VolleyError;
import com.brinevik.enjoybreath.bean.DragListBean;
import com.brinevik.enjoybreath.listener.UserGetOrderedMedicineListener;
import com.brinevik.enjoybreath.model.OnResultListener2;
import com.brinevik.enjoybreath.model.UserGetOrderedMedicineser;
import com.brinevik.enjoybreath.utils.CustomApplication;
import com.brinevik.enjoybreath.utils.NetUtils;

public class UserGetOrderedMedicinePresenter extends BasePresenter<UserGetOrderedMedicineListener> {
    /**
     * Model created once in the constructor and reused by both requests, so one presenter instance
     * serves repeated loads and deletes.
     */
    private UserGetOrderedMedicineser ugodmr;

    public UserGetOrderedMedicinePresenter() {
        // 获取该用户的已点药列表的model层
        ugodmr = new UserGetOrderedMedicineser();
    }

    // 获取已点药列表
    public void earnGrags() {
        if (!NetUtils.isNetworkAvailable(CustomApplication.getContext())) {
            Toast.makeText(CustomApplication.getContext(), "请检查网络设置！", Toast.LENGTH_SHORT).show();
        } else {
            if (isViewAttached()) {
                getView().toShowLoading();
            }
            // The patient id is taken from the view when the request is built; if no view is
            // attached an empty string is sent instead.
            ugodmr.getDrags(isViewAttached() ? getView().getUserPatientInfoId() : "", new OnResultListener2() {
                // 处理请求成功返回的数据
                @Override
                public void requestSuccess(String response) {
                    if (isViewAttached()) {
                        getView().toHideLoading();
                    }
                    // An empty or null body counts as no server response: it only shows a toast
                    // and does not update the view.
                    if (TextUtils.isEmpty(response)) {
                        Toast.makeText(CustomApplication.getContext(), "服务器暂时没有响应,请稍后再试！", Toast.LENGTH_SHORT).show();
                    } else {
                        // The whole body is mapped onto DragListBean and handed to the view as
                        // parsed.
                        DragListBean bean = JSON.parseObject(response, DragListBean.class);
                        if (isViewAttached()) {
                            getView().upateView(bean);
                        }
                    }
                }

                // 错误处理事件
                @Override
                public void requestFaield(VolleyError error) {
                    if (isViewAttached()) {
                        getView().toHideLoading();
                    }
                    Toast.makeText(CustomApplication.getContext(), "网络不给力,请稍后再试！", Toast.LENGTH_SHORT).show();
                }
            });

        }
    }

    // 删除自己点的药
    public void remove(final String diarInfoMedicationId, final int position) {
        if (!NetUtils.isNetworkAvailable(CustomApplication.getContext())) {
            Toast.makeText(CustomApplication.getContext(), "请检查网络连接", Toast.LENGTH_SHORT).show();
        } else {
            if (isViewAttached()) {
                getView().toShowLoading();
            }
            // position is not sent to the server; the callback keeps it so the view can drop the
            // matching row once the delete succeeds.
            ugodmr.delete(diarInfoMedicationId, new OnResultListener2() {
                @Override
                public void requestSuccess(String response) {
                    if (isViewAttached()) {
                        getView().toHideLoading();
                    }
                    if (TextUtils.isEmpty(response)) {
                        Toast.makeText(CustomApplication.getContext(), "服务器暂时没有响应,请稍后再试！", Toast.LENGTH_SHORT).show();

                    } else {
                        JSONObject data = JSON.parseObject(response);
                        JSONObject suc = data.getJSONObject("suc");
                        // Success needs a suc object whose statuscode is the string 1000; a
                        // missing suc or any other code leaves the list unchanged and shows no
                        // message.
                        if (suc != null && "1000".equals(suc.getString("statuscode"))) {
                            getView().updateView(position);
                        }

                    }
                }

                @Override
                public void requestFaield(VolleyError error) {
                    if (isViewAttached()) {
                        getView().toHideLoading();
                    }
                    Toast.makeText(CustomApplication.getContext(), "网络不给力,请稍后再试！", Toast.LENGTH_SHORT).show();
                }
            });


        }
    }
}
