/*
 * Checks the basic profile form held by a UserBaseInfoListener before moving on through
 * toSicknessActivty.
 */
package com.brinevik.enjoybreath.presenter;

import android.text.TextUtils;
import android.widget.Toast;

import com.brinevik.enjoybreath.listener.PatientEditInfoListener;
import com.brinevik.enjoybreath.listener.UserBaseInfoListener;
import com.brinevik.enjoybreath.utils.CustomApplication;

public class UserBaseInfoPrensenter extends BasePresenter<PatientEditInfoListener> {
    UserBaseInfoListener iIL;
    public UserBaseInfoPrensenter(UserBaseInfoListener iIL){
        this.iIL = iIL;
    }

    /**
     * Loading is shown before the checks. If relationship, birthday, city or name is empty, a
     * toast appears and loading is hidden; otherwise toSicknessActivty is called with loading
     * still shown.
     */
    public void goAhead(){
        iIL.showLoading();
        if (TextUtils.isEmpty(iIL.getRelationship())||TextUtils.isEmpty(iIL.getBirthday())||TextUtils.isEmpty(iIL.getCity())||TextUtils.isEmpty(iIL.getName())
                ||TextUtils.isEmpty(""+iIL.getGender())){
            Toast.makeText(CustomApplication.getContext(), "请将信息填写完整", Toast.LENGTH_SHORT).show();
            iIL.hideLoading();
        }else {
            iIL.toSicknessActivty();
        }
    }


}
