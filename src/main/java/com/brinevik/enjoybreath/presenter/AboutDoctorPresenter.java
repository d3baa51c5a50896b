/*
 * Drives the about-doctor screen. Each public method first checks network availability through
 * NetUtils; when offline it only shows a toast. When online, load asks the attached view to draw
 * its image and web content between showing and hiding the loading box. concern and cancel instead
 * send a request through the AboutDoctorBizloader and react in their callbacks. Every view call is
 * guarded by isViewAttached, so a detached view receives no calls and the ids it would supply are
 * replaced by empty strings.
 */
package com.brinevik.enjoybreath.presenter;

import android.text.TextUtils;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.VolleyError;
import com.brinevik.enjoybreath.listener.AboutDoctorListener;
import com.brinevik.enjoybreath.model.AboutDoctorBizloader;
import com.brinevik.enjoybreath.model.OnResultListener2;
import com.brinevik.enjoybreath.utils.CustomApplication;
import com.brinevik.enjoybreath.utils.NetUtils;

/**
 * 关于医生界面的Presenter层
 */
public class AboutDoctorPresenter extends BasePresenter<AboutDoctorListener> {
    /**
     * Created once in the constructor and reused for both the follow and the unfollow request.
     */
    private AboutDoctorBizloader adloader = null;

    public AboutDoctorPresenter() {
        adloader = new AboutDoctorBizloader();
    }

    /**
     * 加载数据
     */
    public void load() {
        if (!NetUtils.isNetworkAvailable(CustomApplication.getContext())) {
            Toast.makeText(CustomApplication.getContext(), "请检查网络设置！", Toast.LENGTH_SHORT).show();
        } else {
            // The loading box is shown and hidden within this same synchronous call, around
            // loadImage and loadWebView; nothing here waits for those loads to finish.
            if (isViewAttached()) {
                getView().toShowLoading();
                getView().loadImage();
                getView().loadWebView();
                getView().toHideLoading();
            }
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
            // If the view has detached by this point, the request is still sent, with an empty
            // patient id.
            String userPatientInfoId = isViewAttached() ? getView().getUserPatientInfoId() : "";
            adloader.concernDoctor(userPatientInfoId, userDoctorsInfoId,
                    new OnResultListener2() {
                        // The loading box is closed first, so it disappears on every outcome of
                        // this callback, including an empty body or a non-success code.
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
                                // Only the code string "1000" counts as success: the button style
                                // for the given section is updated and the server's desc text is
                                // toasted. Any other code leaves the screen as it was, apart from
                                // the closed loading box.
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

    /**
     * 取消关注耳鼻喉科医生
     */
    public void cancel() {
        if (!NetUtils.isNetworkAvailable(CustomApplication.getContext())) {
            Toast.makeText(CustomApplication.getContext(), "请检查网络连接", Toast.LENGTH_SHORT).show();
        } else {
            if (isViewAttached()) {
                getView().toShowLoading();
            }
            // Both ids come from the view here, unlike concern, which receives the doctor id as a
            // parameter; each falls back to an empty string when the view is detached.
            String userpatientInfoId = isViewAttached() ? getView().getUserPatientInfoId() : "";
            String userDoctorInfoId = isViewAttached() ? getView().getUserDoctorsInfoId() : "";
            adloader.toCancel(userpatientInfoId, userDoctorInfoId, new OnResultListener2() {
                @Override
                public void requestSuccess(String response) {
                    if (isViewAttached()) {
                        getView().toHideLoading();
                    }
                    if (TextUtils.isEmpty(response)) {
                        Toast.makeText(CustomApplication.getContext(), "服务器暂时没有响应,请稍后再试！", Toast.LENGTH_SHORT).show();
                    } else {
                        JSONObject jsonObj = JSON.parseObject(response);
                        // A response without a code key, or with a code other than "1000", leaves
                        // the view unchanged. On success the desc text is shown before the view is
                        // asked to refresh through updateView.
                        if (jsonObj.containsKey("code")) {
                            if ("1000".equals(jsonObj.getString("code"))) {
                                Toast.makeText(CustomApplication.getContext(), jsonObj.getString("desc"), Toast.LENGTH_SHORT).show();
                                //更新UI
                                if (isViewAttached()) {
                                    getView().updateView();
                                }
                            }
                        }
                    }
                }

                // The failure path closes the loading box and leaves the doctor followed.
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
