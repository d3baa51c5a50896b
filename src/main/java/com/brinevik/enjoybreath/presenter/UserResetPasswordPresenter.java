/*
 * Runs the password-reset screen in two steps. eranVerifyCode requests a code for the entered
 * phone and stores the server-returned value in the view. reSetPassword then validates the form
 * against that stored code and sends the phone, new password and entered code through
 * UserBizToResetPassworder. Both methods report outcomes with toasts, and they tell the view to
 * hide loading, call reRegister, or move on with toSusActivity. Code fetching follows the same
 * response rules as registration.
 */
package com.brinevik.enjoybreath.presenter;

import android.text.TextUtils;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.VolleyError;
import com.brinevik.enjoybreath.listener.ResetPasswordListener;
import com.brinevik.enjoybreath.model.OnResultListener2;
import com.brinevik.enjoybreath.model.UserBizToResetPassworder;
import com.brinevik.enjoybreath.utils.CustomApplication;
import com.brinevik.enjoybreath.utils.LogUtils;
import com.brinevik.enjoybreath.utils.NetUtils;

import java.util.Locale;

public class UserResetPasswordPresenter extends BasePresenter<ResetPasswordListener> {
    /**
     * One reset business object, created in the constructor and shared by both requests.
     */
    private UserBizToResetPassworder uBtrp = null;

    public UserResetPasswordPresenter(){
        uBtrp = new UserBizToResetPassworder();
    }

    public void reSetPassword(){
        // Validation is a single else-if chain rather than early returns: the first failing check
        // shows its toast and nothing else runs.
        if(!NetUtils.isNetworkAvailable(CustomApplication.getContext())){

            Toast.makeText(CustomApplication.getContext(),"请检查网络设置！",Toast.LENGTH_SHORT).show();

        }else if(isViewAttached() && (TextUtils.isEmpty(getView().getRealVerifyCode()) ||
                TextUtils.isEmpty(getView().getPassword1()))){

            Toast.makeText(CustomApplication.getContext(),"请将注册信息填写完整",Toast.LENGTH_SHORT).show();

        }else if(isViewAttached() && !getView().getVerifyCode().equals(getView().getRealVerifyCode())){

            Toast.makeText(CustomApplication.getContext(),"验证码输入错误",Toast.LENGTH_SHORT).show();

        }else if(isViewAttached() && TextUtils.isEmpty(getView().getPassword1().trim().toLowerCase(Locale.ENGLISH))){

            Toast.makeText(CustomApplication.getContext(),"密码不能为空",Toast.LENGTH_SHORT).show();

        }else if(isViewAttached() && !getView().getPassword1().matches("^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{6,12}$")){

            Toast.makeText(CustomApplication.getContext(),"密码类型不正确",Toast.LENGTH_SHORT).show();

        }else{
            if(isViewAttached()){
                getView().toShowLoading();
            }
            if(isViewAttached()){
                // This request uses getTel, while the code fetch below uses getPhone; it also
                // sends the code the user typed.
                uBtrp.retPassword(getView().getTel(), getView().getPassword1(), getView().getVerifyCode(), new OnResultListener2() {
                    @Override
                    public void requestSuccess(String response) {
                        LogUtils.v("show",response);
                        if (isViewAttached()){
                            getView().toHideLoading();
                        }
                        if(TextUtils.isEmpty(response)){

                            if(isViewAttached()){
                                getView().reRegister();
                            }
                            Toast.makeText(CustomApplication.getContext(),"服务器返回数据为空！",Toast.LENGTH_SHORT).show();

                        }else{

                            JSONObject jsonObject = JSON.parseObject(response);
                            // The statuscode is read from the top level here. Exactly 1000 leads
                            // to the next screen, and any other present statuscode shows the
                            // server's description. A response with no statuscode shows nothing.
                            if("1000".equals(jsonObject.getString("statuscode"))){

                                Toast.makeText(CustomApplication.getContext(),"重置密码成功,正在登陆...",Toast.LENGTH_SHORT).show();
                                if(isViewAttached()){
                                    getView().toSusActivity();
                                }

                            }else if(jsonObject.containsKey("statuscode")){

                                Toast.makeText(CustomApplication.getContext(),jsonObject.getString("description"),Toast.LENGTH_SHORT).show();
                            }
                        }

                    }

                    @Override
                    public void requestFaield(VolleyError error) {
                        if(isViewAttached()){
                            getView().toHideLoading();
                            // Unlike the success path, a transport failure also calls reRegister.
                            getView().reRegister();
                        }
                        Toast.makeText(CustomApplication.getContext(),"服务器获取暂时没有响应,请稍后再试！",Toast.LENGTH_SHORT).show();
                    }
                });
            }

        }
    }


    // 重置密码获取验证码
    public void eranVerifyCode(){

        // Until the request is sent, this method calls getView() with no attach checks, so the
        // view must be attached when it is invoked.
        if(!NetUtils.isConnected(CustomApplication.getContext())){

            Toast.makeText(CustomApplication.getContext(),"请检测网络连接",Toast.LENGTH_SHORT).show();
            getView().setFlag();
            return;
        }

        if(TextUtils.isEmpty(getView().getPhone().trim())){

            Toast.makeText(CustomApplication.getContext(),"手机号码不能为空！",Toast.LENGTH_SHORT).show();
            getView().setFlag();
            return;
        }

        if(!getView().getPhone().matches("13\\d{9}|14\\d{9}|15\\d{9}|18\\d{9}|17\\d{9}")){

            Toast.makeText(CustomApplication.getContext(),"手机号码类型不正确",Toast.LENGTH_SHORT).show();
            getView().setFlag();
            return;

        }
        getView().toStartTimeThread();
        getView().toShowLoading();
        // Final so the callback sees the flag value from request time.
        final String verifyCodeFlag = getView().getVerifyCodeFlag();
        uBtrp.earnVerifyCode(getView().getPhone(), verifyCodeFlag, new OnResultListener2() {
            @Override
            public void requestSuccess(String response) {
                LogUtils.v("show", response);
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

                    // Top-level code 1001 is treated alike for "register" and "reset", with
                    // reRegister and the server description; other flags fall through to the "suc"
                    // and "error" checks.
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

                            // Stored in the view so that reSetPassword can compare it with the
                            // code the user types.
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
                Toast.makeText(CustomApplication.getContext(),"服务器获取暂时没有响应,请稍后再试！",Toast.LENGTH_SHORT).show();
            }
        });
    }





}
