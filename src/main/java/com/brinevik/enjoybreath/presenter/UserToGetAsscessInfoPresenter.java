/*
 * Fetches assessment information for one patient id and passes the raw response string to the
 * view's updateView without parsing it. The listener given to the constructor is kept in its own
 * field and called directly, never through BasePresenter's getView(), so no attach checks are
 * made.
 */
package com.brinevik.enjoybreath.presenter;

import android.text.TextUtils;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.brinevik.enjoybreath.listener.UserToGetAsscessInfoListener;
import com.brinevik.enjoybreath.model.OnResultListener2;
import com.brinevik.enjoybreath.model.UserBizToGetAsscessInfor;
import com.brinevik.enjoybreath.utils.CustomApplication;
import com.brinevik.enjoybreath.utils.NetUtils;

public class UserToGetAsscessInfoPresenter extends BasePresenter<UserToGetAsscessInfoListener> {
    /**
     * Held for the presenter's lifetime; the callbacks use it even after the screen that supplied
     * it is gone.
     */
    private UserToGetAsscessInfoListener utl;
    private UserBizToGetAsscessInfor ubga;

    public UserToGetAsscessInfoPresenter(UserToGetAsscessInfoListener utl){
        this.utl = utl;
        ubga = new UserBizToGetAsscessInfor();
    }

    public void getAssessInfo(){

        if(!NetUtils.isConnected(CustomApplication.getContext())) {
            Toast.makeText(CustomApplication.getContext(), "请检测网络连接", Toast.LENGTH_SHORT).show();
            return;
        }

        // Loading is shown only after the connectivity check, and both callbacks hide it again.
        utl.toShowLoading();
        ubga.getAsscessInfo(utl.getUserPatientInfoId(), new OnResultListener2() {
            @Override
            public void requestSuccess(String response) {

                utl.toHideLoading();
                // An empty body gets a toast; any non-empty body is forwarded unchanged.
                if(TextUtils.isEmpty(response)){

                    Toast.makeText(CustomApplication.getContext(),"服务器暂时没有响应,请稍后再试！",Toast.LENGTH_SHORT).show();
                }else{

                    utl.updateView(response);
                }
            }

            @Override
            public void requestFaield(VolleyError error) {
                utl.toHideLoading();
                Toast.makeText(CustomApplication.getContext(),"网络不给力,请稍后再试！",Toast.LENGTH_SHORT).show();
            }

        });

    }

}
