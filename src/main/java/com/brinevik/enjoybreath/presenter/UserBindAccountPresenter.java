/*
 * Binds an account using the phone number, password and QQ, Weibo and WeChat tokens read from the
 * attached view. On a reply containing suc, it saves the returned patient and account group ids
 * plus the phone and password to shared preferences, then opens the main screen. When offline, it
 * only shows a toast.
 */
package com.brinevik.enjoybreath.presenter;

import android.text.TextUtils;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.VolleyError;
import com.brinevik.enjoybreath.listener.UserBindAccountListener;
import com.brinevik.enjoybreath.model.OnResultListener2;
import com.brinevik.enjoybreath.model.UserBizToBindAccounter;
import com.brinevik.enjoybreath.utils.CustomApplication;
import com.brinevik.enjoybreath.utils.NetUtils;
import com.brinevik.enjoybreath.utils.SPUtils;

/**
 * Des:账号绑定
 */
public class UserBindAccountPresenter extends BasePresenter<UserBindAccountListener> {

    public void bind() {
        if (!NetUtils.isNetworkAvailable(CustomApplication.getContext())) {
            Toast.makeText(CustomApplication.getContext(), "请检查网络连接", Toast.LENGTH_SHORT).show();
        } else {
            if (isViewAttached())
                getView().toShowLoading();
            // A new model instance is created on each bind call and not kept in a field.
            UserBizToBindAccounter ubtb = new UserBizToBindAccounter();
            // Every value falls back to "" when no view is attached, so the request is still sent,
            // with empty strings.
            ubtb.toBind(isViewAttached()
                    ? getView().getTel()
                    : "", isViewAttached()
                    ? getView().getPassword()
                    : "",isViewAttached()
                    ? getView().getTokenQQ()
                    : "", isViewAttached()
                    ? getView().getTokenWeibo()
                    : "", isViewAttached()
            ? getView().getTokenWeChat()
                    : "", new OnResultListener2() {

                @Override
                public void requestSuccess(String response) {
                    if (isViewAttached())
                        getView().toHideLoading();
                    if (TextUtils.isEmpty(response)) {
                        Toast.makeText(CustomApplication.getContext(), "服务器暂时没有响应,请稍后再试！", Toast.LENGTH_SHORT).show();
                    } else {
                        JSONObject jsonObj = JSON.parseObject(response);
                        // Only the presence of a suc key is tested here; no status code is
                        // compared before the ids are stored. A reply without suc only hides
                        // loading.
                        if (jsonObj.containsKey("suc")) {
                            SPUtils.put(CustomApplication.getContext(), "CurrentUserPatientInfoId", jsonObj.getString("currentUserPatientInfoId"));
                            SPUtils.put(CustomApplication.getContext(), "userAccountGroupId", jsonObj.getString("userAccountGroupId"));
                            // Phone and password are read from the view again when the reply
                            // arrives, so they reflect the fields at that moment, which may differ
                            // from the values that were sent.
                            if (isViewAttached()) {
                                SPUtils.put(CustomApplication.getContext(), "tel", getView().getTel());
                                SPUtils.put(CustomApplication.getContext(), "password", getView().getPassword());
                            }
                            if (isViewAttached())
                                getView().toMainActivity();
                        }
                    }
                }

                @Override
                public void requestFaield(VolleyError error) {
                    // Failure clears loading and shows a toast; no preferences are written.
                    if (isViewAttached())
                        getView().toHideLoading();
                    Toast.makeText(CustomApplication.getContext(), "服务器暂时没有响应,请稍后再试！", Toast.LENGTH_SHORT).show();

                }
            });
        }

    }

}
