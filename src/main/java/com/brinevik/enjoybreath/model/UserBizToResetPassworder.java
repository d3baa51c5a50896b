/*
 * Implements two account calls over VolleyRequest. retPassword posts to the reset-password
 * endpoint, sending the code as a form field and the tel:password pair in an HTTP Basic
 * Authorization header. earnVerifyCode POSTs tel and flag to request a code. Both forward the
 * response or the VolleyError to the listener.
 */
package com.brinevik.enjoybreath.model;

import android.util.Base64;

import com.android.volley.VolleyError;
import com.brinevik.enjoybreath.utils.VolleyInterface;
import com.brinevik.enjoybreath.utils.VolleyRequest;

import java.util.HashMap;
import java.util.Map;

public class UserBizToResetPassworder implements IUserBizToResetPassword, IUserBizToEarnVerifyCode {
    @Override
    public void retPassword(String tel,String password,String verifyCode, final OnResultListener2 listener) {
        Map<String, String> params = new HashMap<String, String>();
        // The form key is spelled "veryCode", and that is the name sent for verifyCode.
        params.put("veryCode", verifyCode);
        Map<String, String> headers = new HashMap<String, String>();
        // Builds the Basic credentials as "tel:password"; for example, tel "555" and password "pw"
        // give "555:pw" before Base64 encoding.
        String param = tel + ":" + password;
        headers.put("accept", "*/*");
        headers.put("connection", "Keep-Alive");
        // NO_WRAP keeps the Base64 output on a single line, as a header value needs, and getBytes
        // uses the platform default charset.
        headers.put("Authorization", "Basic " + new String(Base64.encode(param.getBytes(), Base64.NO_WRAP)));
        headers.put("Content-Type", "application/x-www-form-urlencoded");
        headers.put("charset", "utf-8");
        String url = "http://www.health-portal.example/rdmp/api/userAccountGroup/resetPassWord.action";
        VolleyRequest.doPostRequest(url, "retPassword",
                params, headers, new VolleyInterface() {
                    @Override
                    public void requestSuc(String s) {
                        listener.requestSuccess(s);
                    }
                    @Override
                    public void requestFaild(VolleyError volleyError) {
                        listener.requestFaield(volleyError);
                    }
                });
    }
    @Override
    public void earnVerifyCode(String phone, String flag, final OnResultListener2 listener) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("tel", phone);
        params.put("flag", flag);
        VolleyRequest.doPostRequest("http://www.health-portal.example/rdmp/api/userAccountGroup/getIdentifyCode.action", "earnVerifyCode", params,new VolleyInterface() {
            @Override
            public void requestSuc(String s) {
                listener.requestSuccess(s);
            }

            @Override
            public void requestFaild(VolleyError volleyError) {
                listener.requestFaield(volleyError);
            }
        });
    }
}
