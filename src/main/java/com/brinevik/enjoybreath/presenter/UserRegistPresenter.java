/*
 * Drives the phone-number registration screen by reading input from the attached view, validating
 * it, and sending it through a registration business object whose results come back on an
 * OnResultListener2 callback. eranVerifyCode must succeed first: it stores the server-returned
 * code in the view with setRealVerifyCode, and regist later compares the user's entry against that
 * stored value. Each view access is guarded by isViewAttached, because callbacks can arrive after
 * the view has been detached. On a successful registration, credentials and the returned
 * account-group id are written to SPUtils before the view is told to move on.
 */
package com.brinevik.enjoybreath.presenter;

import android.text.TextUtils;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.VolleyError;
import com.brinevik.enjoybreath.listener.RegisterAndViewListener;
import com.brinevik.enjoybreath.model.IUserBizToRegist;
import com.brinevik.enjoybreath.model.OnResultListener2;
import com.brinevik.enjoybreath.model.UserBizToRegister;
import com.brinevik.enjoybreath.utils.CustomApplication;
import com.brinevik.enjoybreath.utils.LogUtils;
import com.brinevik.enjoybreath.utils.NetUtils;
import com.brinevik.enjoybreath.utils.SPUtils;

/**
 * 描述：
 * 用户逻辑层 注册下的
 */
public class UserRegistPresenter extends BasePresenter<RegisterAndViewListener> {

    /**
     * Business object that performs the network calls; it is created once in the constructor and
     * reused by both regist and eranVerifyCode.
     */
    private IUserBizToRegist iBizRegist = null;

    public UserRegistPresenter(){
        iBizRegist = new UserBizToRegister();
    }

    /**
     * 注册功能
     */
    public void regist(){

        if(!NetUtils.isNetworkAvailable(CustomApplication.getContext())){

            Toast.makeText(CustomApplication.getContext(),"请检查网络设置！",Toast.LENGTH_SHORT).show();
            return;
        }
        // When the view is detached, every field falls back to an empty string, so the emptiness
        // check below stops the flow before anything is sent.
        String vcode = isViewAttached()?getView().getVerifyCode():"";  //验证码
        String tel = isViewAttached()?getView().getPhone():"";    //手机号
        // This value was stored by setRealVerifyCode in eranVerifyCode's success callback, so it
        // matches only after a code has been fetched.
        String verifyCode = isViewAttached()?getView().getRealVerifyCode():"";    //看不见的值，真正发送到手机的值
        String password1 = isViewAttached()?getView().getPassword1():"" ;    //第一遍密码

        if(TextUtils.isEmpty(vcode) || TextUtils.isEmpty(tel)){

            Toast.makeText(CustomApplication.getContext(),"请将注册信息填写完整",Toast.LENGTH_SHORT).show();
            return;
        }

        if(!vcode.equals(verifyCode)){

            Toast.makeText(CustomApplication.getContext(),"验证码输入错误",Toast.LENGTH_SHORT).show();
            return;
        }

        if (TextUtils.isEmpty(password1)){

            Toast.makeText(CustomApplication.getContext(),"密码不能为空",Toast.LENGTH_SHORT).show();
            return;
        }

        // Requires 6 to 12 ASCII letters or digits, not all digits and not all letters. For
        // example "abc123" passes, "123456" fails the first lookahead, "abcdefg" fails the second,
        // and "abc_12" fails because '_' is outside the character class.
        if(!password1.matches("^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{6,12}$")){
            Toast.makeText(CustomApplication.getContext(),"密码类型不正确",Toast.LENGTH_SHORT).show();
            return;
        }

        // The loading indicator is shown only after every validation passes, so the early returns
        // above never leave it showing.
        if(isViewAttached()){
            getView().toShowLoading();
        }
        // Phone and password are read from the view again at send time rather than taken from the
        // locals validated above.
        iBizRegist.regiset(isViewAttached()?getView().getPhone():"",
                isViewAttached()?getView().getPassword1():"",
                new OnResultListener2() {
                    @Override
                    public void requestSuccess(String response) {
                        if(isViewAttached()){
                            getView().toHideLoading();
                        }

                        // Loading is hidden before the response is examined, so every branch
                        // below, including the silent ones, leaves the indicator off.
                        if(TextUtils.isEmpty(response)){

                            Toast.makeText(CustomApplication.getContext(),"服务器返回数据为空!",Toast.LENGTH_SHORT).show();

                        }else{

                            JSONObject jsonObj = JSON.parseObject(response);

                            // Only two response shapes are acted on: a "suc" object whose
                            // statuscode is 1000, or a "fail.error" object whose statuscode is
                            // 1001. Any other shape, or another code inside these objects, ends
                            // with no message.
                            if(jsonObj.containsKey("suc")){  //注册成功

                                JSONObject jsonObjSuc = jsonObj.getJSONObject("suc");
                                if(jsonObjSuc.getString("statuscode").equals("1000")){
                                    // The account-group id is read from the top level of the
                                    // response, not from inside the "suc" object.
                                    String userAccountGroupId = jsonObj.getString("userAccountGroupId");
                                    //保存用户的登录信息
                                    if(isViewAttached()){

                                        // Phone and password are saved only while the view is
                                        // attached, because they are read from it; the two entries
                                        // below are written either way.
                                        SPUtils.put(CustomApplication.getContext(),"tel",getView().getPhone());
                                        SPUtils.put(CustomApplication.getContext(),"password",getView().getPassword1());
                                    }
                                    // Overwrites any earlier patient-info id with an empty string,
                                    // so the new account starts with no patient selected.
                                    SPUtils.put(CustomApplication.getContext(),"CurrentUserPatientInfoId","");
                                    SPUtils.put(CustomApplication.getContext(),"userAccountGroupId",userAccountGroupId);
                                    if(isViewAttached()){
                                        // The id saved above is also passed to the next screen.
                                        getView().toBuildArchivesActivity(userAccountGroupId);
                                    }
                                }
                            }else if(jsonObj.containsKey("fail")){ //注册失败

                                JSONObject jsonObjError = jsonObj.getJSONObject("fail").getJSONObject("error");
                                if(jsonObjError.getString("statuscode").equals("1001")){

                                    Toast.makeText(CustomApplication.getContext(),jsonObjError.getString("description"),Toast.LENGTH_SHORT).show();
                                }
                            }

                        }
                    }

                    @Override
                    public void requestFaield(VolleyError error) {
                        if(isViewAttached()){
                            getView().toHideLoading();
                        }
                        // A transport failure shows a fixed message and does not read the
                        // VolleyError.
                        Toast.makeText(CustomApplication.getContext(),"网络不给力,请稍后再试！",Toast.LENGTH_SHORT).show();
                    }
                });

    }

    /**
     * 获取验证码
     */
    public void eranVerifyCode(){

        // This check uses isConnected, while regist uses isNetworkAvailable.
        if(!NetUtils.isConnected(CustomApplication.getContext())){

            Toast.makeText(CustomApplication.getContext(),"请检测网络连接",Toast.LENGTH_SHORT).show();
            // setFlag is called on every exit before the request is sent; this call reaches
            // getView() without an attach check.
            getView().setFlag();
            return;
        }
        /**
         * 手机号码为空，提示用户
         */
        if(isViewAttached() && TextUtils.isEmpty(getView().getPhone().trim())){

            Toast.makeText(CustomApplication.getContext(),"手机号码不能为空！",Toast.LENGTH_SHORT).show();
            getView().setFlag();
            return;
        }
        /**
         * 手机限制规则提示
         */
        if(isViewAttached() && !getView().getPhone().matches("13\\d{9}|14\\d{9}|15\\d{9}|18\\d{9}|17\\d{9}")){

            Toast.makeText(CustomApplication.getContext(),"手机号码类型不正确",Toast.LENGTH_SHORT).show();
            getView().setFlag();
            return;
        }
        /**
         * 请求验证码
         */
        if(isViewAttached()){
            // The timer starts before the request is sent; each failure path in the callbacks
            // below calls reRegister.
            getView().toStartTimeThread();
            getView().toShowLoading();
        }
        
        if(isViewAttached()){
            // Captured as final so the callback compares against the flag as it was when the
            // request was sent, even if the view changes it later.
            final String verifyCodeFlag = getView().getVerifyCodeFlag();
            iBizRegist.earnVerifyCode(getView().getPhone(),verifyCodeFlag,
                    new OnResultListener2() {
                        @Override
                        public void requestSuccess(String response) {

                            LogUtils.v("show",response);
                            if(isViewAttached()){
                                getView().toHideLoading();
                            }

                            if(TextUtils.isEmpty(response)){
                                if(isViewAttached()){
                                    getView().reRegister();
                                }
                                Toast.makeText(CustomApplication.getContext(),"服务器返回数据为空！",Toast.LENGTH_SHORT).show();
                            }else{

                                JSONObject jsonObject = JSON.parseObject(response);

                                // A top-level statuscode of 1001 is handled the same way for the
                                // "register" and "reset" flags. With any other flag it falls
                                // through to the "suc" and "error" checks.
                                if("1001".equals(jsonObject.getString("statuscode")) && verifyCodeFlag.equals("register")){
                                    if(isViewAttached()){
                                        getView().reRegister();
                                    }
                                    Toast.makeText(CustomApplication.getContext(),jsonObject.getString("description"),Toast.LENGTH_SHORT).show();
                                }else if("1001".equals(jsonObject.getString("statuscode")) && verifyCodeFlag.equals("reset")){

                                    if(isViewAttached()){
                                        getView().reRegister();
                                    }
                                    Toast.makeText(CustomApplication.getContext(),jsonObject.getString("description"),Toast.LENGTH_SHORT).show();
                                }else if(jsonObject.containsKey("suc")){

                                    JSONObject jsonObjectSuc = jsonObject.getJSONObject("suc");
                                    if(jsonObjectSuc.getString("statuscode").equals("1000")){

                                        // The code comes from the top level of the response;
                                        // storing it in the view is what lets regist's comparison
                                        // succeed.
                                        String verifyCode = jsonObject.getString("code");
                                        if(isViewAttached()){
                                            getView().setRealVerifyCode(verifyCode);
                                        }
                                        Toast.makeText(CustomApplication.getContext(),"验证码即将发送到您的手机，请注意查收",Toast.LENGTH_SHORT).show();
                                    }

                                }else if(jsonObject.containsKey("error")){
                                    JSONObject jsonErrorObj = jsonObject.getJSONObject("error");
                                    if(jsonErrorObj.getString("statuscode").equals("1001")){
                                        if(isViewAttached()){
                                            getView().reRegister();
                                        }
                                        // The server's description has a fixed suffix appended
                                        // asking the user to fetch a code again.
                                        Toast.makeText(CustomApplication.getContext(),jsonErrorObj.getString("description")+"，请重新获取",Toast.LENGTH_SHORT).show();
                                    }
                                }
                            }
                        }

                        @Override
                        public void requestFaield(VolleyError error) {
                            if(isViewAttached()){
                                getView().toHideLoading();
                                getView().reRegister();
                            }
                            Toast.makeText(CustomApplication.getContext(),"网络不给力,请稍后再试！",Toast.LENGTH_SHORT).show();
                        }
                    });
        }
    }
}
