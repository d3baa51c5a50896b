/*
 * Exchanges an authorization code for an access token: getToken reads appid, secret, code and
 * grant type from the listener, sends them through UserEarnWeiXinTokener, and passes the parsed
 * token fields back to that same listener. The listener is supplied at construction and is called
 * with no attach check, so it must stay usable until the callback runs. Offline state, an empty
 * response, a response without access_token and a request failure each end in the same
 * authorization-failed toast.
 */
package com.brinevik.enjoybreath.presenter;

import android.text.TextUtils;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.VolleyError;
import com.brinevik.enjoybreath.listener.UserToGetWeiXinTokenListener;
import com.brinevik.enjoybreath.model.OnResultListener2;
import com.brinevik.enjoybreath.model.UserEarnWeiXinTokener;
import com.brinevik.enjoybreath.utils.CustomApplication;
import com.brinevik.enjoybreath.utils.NetUtils;

public class UserGetTokenPresenter {
    private UserToGetWeiXinTokenListener utgl;
    /**
     * Model created once per presenter and reused for every getToken call.
     */
    private UserEarnWeiXinTokener uewx;

    public UserGetTokenPresenter(UserToGetWeiXinTokenListener utgl) {
        this.utgl = utgl;
        // 获取认证Token值的model层
        uewx = new UserEarnWeiXinTokener();
    }

    // 获得认证Token值
    public void getToken() {
        if (!NetUtils.isNetworkAvailable(CustomApplication.getContext())) {
            Toast.makeText(CustomApplication.getContext(), "请检查网络设置！", Toast.LENGTH_SHORT).show();
        } else {
            // The loading indicator is shown only after the network check passes; both callbacks
            // hide it before doing anything else.
            utgl.toShowLoading();
            uewx.toGetToken(utgl.getAppid(), utgl.getSecret(), utgl.getCode(),
                    utgl.getGrant_type(), new OnResultListener2() {
                        // 处理请求结果
                        @Override
                        public void requestSuccess(String response) {
                            utgl.toHideLoading();
                            if (TextUtils.isEmpty(response)) {
                                Toast.makeText(CustomApplication.getContext(), "微信授权失败，请重新再试！", Toast.LENGTH_SHORT).show();

                            } else {
                                // 获取该字符串的jsonObj对象
                                JSONObject jsonObj = JSON.parseObject(response);
                                // The presence of access_token is the only success test; an error
                                // body that lacks it falls through to the toast below.
                                if (jsonObj.containsKey("access_token")) {
                                    // 获取access_token所对应的值
                                    String access_token = jsonObj.getString("access_token");
                                    // 获取expires_in所对应的值
                                    String expires_in = jsonObj.getString("expires_in");

                                    // The remaining fields are read without checks, so any that
                                    // are absent reach upateView as null.
                                    String refresh_token = jsonObj.getString("refresh_token");
                                    String openid = jsonObj.getString("openid");
                                    String scope = jsonObj.getString("scope");
                                    // Values are passed as strings in this order: access token,
                                    // expiry, refresh token, openid, scope.
                                    utgl.upateView(access_token, expires_in, refresh_token, openid, scope);
                                } else {
                                    Toast.makeText(CustomApplication.getContext(), "微信授权失败，请重新再试！", Toast.LENGTH_SHORT).show();
                                }
                            }
                        }

                        // 处理请求失败
                        @Override
                        public void requestFaield(VolleyError error) {
                            utgl.toHideLoading();
                            Toast.makeText(CustomApplication.getContext(), "微信授权失败，请重新再试！", Toast.LENGTH_SHORT).show();
                        }
                    });
        }
    }


}
