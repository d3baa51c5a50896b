/*
 * Validates the phone and password input, logs the user in, and routes to the next screen from the
 * server's reply. login checks for empty fields, then phone format, password format and
 * connectivity in that order, showing a toast at the first failure; only then does toLoging send
 * the QQ, Weibo and WeChat tokens plus phone and password through UserBizToLoginer. A successful
 * reply stores the patient id, group id, phone and password through SPUtils, asks the view to
 * clear local DB data, and opens either the building screen or the main screen together with a
 * chat login. Each view call is guarded by isViewAttached.
 */
package com.brinevik.enjoybreath.presenter;

import android.text.TextUtils;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.VolleyError;
import com.brinevik.enjoybreath.listener.LoginAndViewListener;
import com.brinevik.enjoybreath.model.OnResultListener2;
import com.brinevik.enjoybreath.model.UserBizToLoginer;
import com.brinevik.enjoybreath.utils.CustomApplication;
import com.brinevik.enjoybreath.utils.IMChatingHelper;
import com.brinevik.enjoybreath.utils.NetUtils;
import com.brinevik.enjoybreath.utils.SPUtils;

public class UserLoginPresenter extends BasePresenter<LoginAndViewListener> {


    public void login() {
        // 获取输入的手机号码
        String tel = isViewAttached() ? getView().getPhone() : null;
        // 获得输入的密码
        String password = isViewAttached() ? getView().password() : null;
        // Both values were read as null when no view is attached, so a detached view ends at the
        // empty-fields toast.
        if (!TextUtils.isEmpty(tel) && !TextUtils.isEmpty(password)) {
            // 获得输入的手机号码
            String passPhone = isViewAttached() ? getView().getPhone() : "";
            // The whole string must be 11 digits starting with 13, 14, 15, 17 or 18: 13812345678
            // passes, while 16812345678 or a 10-digit number is rejected.
            if (!passPhone.matches("17\\d{9}|13\\d{9}|14\\d{9}|15\\d{9}|18\\d{9}")) {
                Toast.makeText(CustomApplication.getContext(), "手机号码类型不正确", Toast.LENGTH_SHORT).show();
            } else {
                // 获取输入的密码
                String passPasswrod = isViewAttached() ? getView().password() : "";
                // Requires 6 to 12 ASCII letters and digits, not all digits and not all letters:
                // abc123 passes, while 123456, abcdef and abc_12 are rejected.
                if (!passPasswrod.matches("^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{6,12}$")) {
                    Toast.makeText(CustomApplication.getContext(), "密码类型不正确", Toast.LENGTH_SHORT).show();
                } else {
                    // 首先判断网络是否连接了
                    if (!NetUtils.isNetworkAvailable(CustomApplication.getContext())) {
                        Toast.makeText(CustomApplication.getContext(), "请检查网络连接", Toast.LENGTH_SHORT).show();
                    } else {
                        if (isViewAttached()) {
                            getView().toShowLoading();
                        }
                        // 进行联网验证
                        if (isViewAttached()) {
                            toLoging();
                        }
                    }

                }
            }
        } else {
            Toast.makeText(CustomApplication.getContext(), "手机和密码不能为空", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * A new login model is created for each attempt; values that a detached view cannot supply are
     * sent as empty strings.
     */
    private void toLoging() {
        // 获取登录的Model层
        UserBizToLoginer uBiz = new UserBizToLoginer();
        // 发起登录
        uBiz.login(isViewAttached() ? getView().getTokenQQ() : "",
                isViewAttached() ? getView().getTokenSinaWeibo() : "",
                isViewAttached() ? getView().getTokenWeiChat() : "",
                isViewAttached() ? getView().getPhone() : "",
                isViewAttached() ? getView().password() : "", new OnResultListener2() {
                    // 处理请求之后返回的结果
                    @Override
                    public void requestSuccess(String response) {
                        if (isViewAttached()) {
                            getView().toHideLoading();
                        }
                        if (TextUtils.isEmpty(response)) {
                            Toast.makeText(CustomApplication.getContext(), "服务器返回数据为空,稍后再试！", Toast.LENGTH_SHORT).show();
                        } else {
                            //  组装返回的数据JsonObject
                            JSONObject jsonObj = JSON.parseObject(response);
                            // The reply carries either a suc object or a fail object; a body with
                            // neither does nothing beyond hiding the loading indicator.
                            if (jsonObj.containsKey("suc")) {
                                JSONObject suc = jsonObj.getJSONObject("suc");
                                // Only statuscode 1000 counts as success; any other code inside
                                // suc produces no message.
                                if (suc.getString("statuscode").equals("1000")) {
                                    // 存储将当前病人的Id保存到sp
                                    SPUtils.put(CustomApplication.getContext(),
                                            "CurrentUserPatientInfoId",
                                            jsonObj.getString("currentUserPatientInfoId"));
                                    // 存储将用户的分组Id保存到sp
                                    SPUtils.put(CustomApplication.getContext(),
                                            "userAccountGroupId",
                                            jsonObj.getString("userAccountGroupId"));
                                    // 清空DB数据
                                    if (isViewAttached()) {
                                        // Local DB data is cleared before the new phone and
                                        // password are written.
                                        getView().isToDeleteDataOnDB();
                                    }
                                    // 存储tel
                                    SPUtils.put(CustomApplication.getContext(), "tel", isViewAttached() ? getView().getPhone() : "");
                                    // 存储password
                                    SPUtils.put(CustomApplication.getContext(), "password", isViewAttached() ? getView().password() : "");

                                    // 当获得的currentUserPatientInfoId的值是0的时候
                                    if ("0".equals(jsonObj.getString("currentUserPatientInfoId"))) {
                                        SPUtils.put(CustomApplication.getContext(), "CurrentUserPatientInfoId", "");
                                        if (isViewAttached()) {
                                            getView().toBuildingActivity(jsonObj.getString("userAccountGroupId"));
                                        }

                                    }
                                    // 当获得的currentUserPatientInfoId的值不是0的时候
                                    else {
                                        // 跳转到主页面
                                        if (isViewAttached()) {
                                            // Otherwise the main screen opens and the chat login
                                            // uses pat followed by the stored patient id, so id 25
                                            // becomes pat25, with the stored password; both steps
                                            // run only while the view is attached.
                                            getView().toMainActivity();
                                            // 登入环信聊天
                                            IMChatingHelper.getInstance().login("pat"
                                                            + SPUtils.get(CustomApplication.getContext(),
                                                            "CurrentUserPatientInfoId", "")
                                                            .toString(),
                                                    SPUtils.get(CustomApplication.getContext(),
                                                            "password", "")
                                                            .toString());
                                        }
                                    }

                                }

                            } else if (jsonObj.containsKey("fail")) {
                                JSONObject fail = jsonObj.getJSONObject("fail");
                                JSONObject jsonError = fail.getJSONObject("error");
                                // Only error code 1001 sends the view back to the login state and
                                // shows the server's description; other fail codes stay silent.
                                if (jsonError.getString("statuscode").equals("1001")) {
                                    if (isViewAttached()) {
                                        getView().toLoginView();
                                    }
                                    Toast.makeText(CustomApplication.getContext(), jsonError.getString("description"), Toast.LENGTH_SHORT).show();


                                }

                            }


                        }
                    }

                    // 处理错误事件
                    @Override
                    public void requestFaield(VolleyError error) {
                        // A request failure hides the loading indicator and also returns the view
                        // to the login state.
                        if (isViewAttached()) {
                            getView().toHideLoading();
                            getView().toLoginView();
                        }
                        Toast.makeText(CustomApplication.getContext(), "数据获取失败,请稍后再试！", Toast.LENGTH_SHORT).show();
                    }
                });

    }
}
