/*
 * Submits free-text feedback for a patient id taken from the attached view. The method checks
 * connectivity and non-empty content, then shows loading. A new UserBizToUploadAdvicer is created
 * for each submission. Any non-empty response counts as success and triggers upateView without
 * being parsed, while an empty body or a transport error only shows a toast.
 */
package com.brinevik.enjoybreath.presenter;

import android.text.TextUtils;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.brinevik.enjoybreath.listener.UserToUploadAdviceListener;
import com.brinevik.enjoybreath.model.OnResultListener2;
import com.brinevik.enjoybreath.model.UserBizToUploadAdvicer;
import com.brinevik.enjoybreath.utils.CustomApplication;
import com.brinevik.enjoybreath.utils.NetUtils;

public class UserToUploadAdvicePresenter extends BasePresenter<UserToUploadAdviceListener> {

    public void uploadAdv(){
        if(!NetUtils.isNetworkAvailable(CustomApplication.getContext())){

            Toast.makeText(CustomApplication.getContext(),"请检查网络设置！",Toast.LENGTH_SHORT).show();
            return;
        }
        // If the view is detached, this check is skipped and the else branch runs, but the attach
        // checks inside it then stop the upload.
        if(isViewAttached() && TextUtils.isEmpty(getView().getContent())){

            Toast.makeText(CustomApplication.getContext(),"提交的反馈不能为空",Toast.LENGTH_SHORT).show();

        }else{

            if(isViewAttached()){
                getView().toShowLoading();
            }
            if(isViewAttached()){
                // A new business object is created for each submission; nothing is kept between
                // calls.
                UserBizToUploadAdvicer ubta = new UserBizToUploadAdvicer();
                // These ternaries run inside a block already guarded by isViewAttached, so the
                // empty-string fallbacks are used only if the view detaches between checks.
                ubta.uploadAdvice(isViewAttached()?getView().getUserPatientInfoId():"",
                        isViewAttached()?getView().getContent():"",
                        new OnResultListener2() {
                            @Override
                            public void requestSuccess(String response) {
                                if(isViewAttached()){
                                    getView().toHideLoading();
                                }
                                // The body's contents are never examined: any non-empty string is
                                // treated as a completed upload.
                                if(TextUtils.isEmpty(response)){

                                    Toast.makeText(CustomApplication.getContext(),"服务器返回数据为空",Toast.LENGTH_SHORT).show();

                                }else{
                                    if(isViewAttached()){
                                        getView().upateView();
                                    }
                                }


                            }

                            @Override
                            public void requestFaield(VolleyError error) {
                                if(isViewAttached()){
                                    getView().toHideLoading();
                                }
                                Toast.makeText(CustomApplication.getContext(),"网络不给力,请稍后再试!",Toast.LENGTH_SHORT).show();
                            }
                        });

            }
        }
    }
}
