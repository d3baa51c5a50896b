/*
 * Sends the edited account profile to the server and reports whether the change was accepted.
 * modify checks connectivity, shows the loading indicator, then passes seven view values to
 * toModify on a new UsermodifyUserAccoutGroupInfor. The success callback hides the indicator and
 * calls toModifySuc only for statuscode 1000, while other replies and request failures end in a
 * toast. Each view call is guarded by isViewAttached, so a view that detaches during the request
 * is skipped.
 */
package com.brinevik.enjoybreath.presenter;

import android.text.TextUtils;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.VolleyError;
import com.brinevik.enjoybreath.listener.UsermodifyUserAccoutGroupInfoListener;
import com.brinevik.enjoybreath.model.OnResultListener2;
import com.brinevik.enjoybreath.model.UsermodifyUserAccoutGroupInfor;
import com.brinevik.enjoybreath.utils.CustomApplication;
import com.brinevik.enjoybreath.utils.NetUtils;

public class UserModifyUseracoutGropInfoPresenter extends BasePresenter<UsermodifyUserAccoutGroupInfoListener> {

    public void modify() {
        if (!NetUtils.isNetworkAvailable(CustomApplication.getContext())) {
            Toast.makeText(CustomApplication.getContext(), "请检查网络连接", Toast.LENGTH_SHORT).show();
        } else {
            if (isViewAttached()) {
                getView().toShowLoading();
            }
            // 获取修改用户信息的model层
            UsermodifyUserAccoutGroupInfor uugr = new UsermodifyUserAccoutGroupInfor();
            // Arguments go in this order: email, nickname, gender, group id, birthday, picture
            // input, city; each becomes an empty string when no view is attached.
            uugr.toModify(
                    isViewAttached() ? getView().getEmail() : "",
                    isViewAttached() ? getView().getNickName() : "",
                    isViewAttached() ? getView().getGender() : "",
                    isViewAttached() ? getView().getUserAccountGroupId() : "",
                    isViewAttached() ? getView().getBirthday() : "",
                    isViewAttached() ? getView().getPicIput() : "",
                    isViewAttached() ? getView().getCity() : "", new OnResultListener2() {
                        // 处理回调来的数据
                        @Override
                        public void requestSuccess(String response) {
                            if (isViewAttached()) {
                                getView().toHideLoading();
                            }
                            if (TextUtils.isEmpty(response)) {
                                Toast.makeText(CustomApplication.getContext(), "服务器暂时没有响应,请稍后再试！", Toast.LENGTH_SHORT).show();

                            } else {
                                // Unlike the login reply, statuscode is read from the top level of
                                // the body rather than from inside suc.
                                JSONObject data = JSON.parseObject(response);
                                // 当修改成功的时候
                                if ("1000".equals(data.getString("statuscode"))) {
                                    if (isViewAttached()) {
                                        getView().toModifySuc();
                                    }
                                } else {
                                    // Any other code, including a missing statuscode, gives this
                                    // failure toast and toModifySuc is not called.
                                    Toast.makeText(CustomApplication.getContext(), "抱歉,修改信息失败！", Toast.LENGTH_SHORT).show();
                                }
                            }

                        }

                        // 失败的时候调用
                        @Override
                        public void requestFaield(VolleyError error) {
                            // A request failure hides the loading indicator and shows a toast
                            // without notifying the view of the outcome.
                            if (isViewAttached()) {
                                getView().toHideLoading();
                            }
                            Toast.makeText(CustomApplication.getContext(), "网络不给力,请稍后再试！", Toast.LENGTH_SHORT).show();
                        }
                    });
        }

    }
}
