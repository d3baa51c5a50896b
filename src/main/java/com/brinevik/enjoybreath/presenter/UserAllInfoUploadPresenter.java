/*
 * Moves a patient's condition data between the view and the server or a local cache. upLoadFirst
 * sends the full profile gathered from the attached view; on an accepted reply it stores the
 * returned patient id in shared preferences and then opens the main screen. toGetSths fetches the
 * condition fields and the allergen and stimulant lists for the current patient. getTempData feeds
 * the same five values to upateView from a response cached in the local database. Every view call
 * is guarded by isViewAttached, so callbacks that arrive after the view detaches do not reach it.
 */
package com.brinevik.enjoybreath.presenter;

import android.text.TextUtils;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.VolleyError;
import com.brinevik.enjoybreath.bean.CatalystAllergenItem;
import com.brinevik.enjoybreath.bean.PatientBaseInfoEntry;
import com.brinevik.enjoybreath.bean.StimsItem;
import com.brinevik.enjoybreath.db.UserMgrDAOImp;
import com.brinevik.enjoybreath.listener.UserAllInfomationListener;
import com.brinevik.enjoybreath.model.OnResultListener2;
import com.brinevik.enjoybreath.model.UserBizToUploadInfomationer;
import com.brinevik.enjoybreath.utils.CustomApplication;
import com.brinevik.enjoybreath.utils.LogUtils;
import com.brinevik.enjoybreath.utils.NetUtils;
import com.brinevik.enjoybreath.utils.SPUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Des:病情信息相关操作控制器
 */
public class UserAllInfoUploadPresenter extends BasePresenter<UserAllInfomationListener>{

    /**
     * Model object that performs both the upload and the fetch request; it is created once per
     * presenter and shared by both network methods.
     */
    private UserBizToUploadInfomationer uBtu;

    /**
     * Local database accessor built from the application context; only getTempData reads it.
     */
    private UserMgrDAOImp userMgrImp;

    public UserAllInfoUploadPresenter(){
        uBtu = new UserBizToUploadInfomationer();
        userMgrImp = new UserMgrDAOImp(CustomApplication.getContext());
    }
    /**
     * 初次上传病情基本信息
     */
    public void upLoadFirst() {
        // Without a network, only a toast appears: no loading is shown and no request is made.
        if (!NetUtils.isNetworkAvailable(CustomApplication.getContext())) {
            Toast.makeText(CustomApplication.getContext(), "请检查网络连接", Toast.LENGTH_SHORT).show();
        } else {
            if (isViewAttached()){
                getView().toShowLoading();
            }

            // Each argument is read from the view only while it is attached. Otherwise text fields
            // fall back to "" and height, weight, diagnosis type and allergy type fall back to 0,
            // so a detached view still produces a request filled with empty values.
            uBtu.upLoad(isViewAttached()?getView().getUserAccountGroupId():"",
                    isViewAttached()?getView().getUserPatientInfoId():"",
                    isViewAttached()?getView().getIcon():"",
                    isViewAttached()?getView().getRelative():"",
                    isViewAttached()?
                            getView().getName():
                            "",
                    isViewAttached()?
                            getView().getGender():"",
                    isViewAttached()?
                            getView().getCity():"",
                    isViewAttached()?
                            getView().getHeight():0,
                    isViewAttached()?
                            getView().getWeight():0,
                    isViewAttached()?
                            getView().getDiagnosisType():0,
                    isViewAttached()?
                            getView().getIllness():"",
                    isViewAttached()?getView().getOtherillness():"",
                    isViewAttached()?getView().getAllergyType():0,
                    isViewAttached()?
                            getView().getBirthDay1()
                            :"",
                    isViewAttached()?getView().getDiagnosisDate1():"",
                    isViewAttached()?getView().getCatalystAllergy():"",
                    isViewAttached()?getView().getPiciput():"",
                    isViewAttached()?getView().getStimulant():"",
                    new OnResultListener2() {
                        @Override
                        public void requestSuccess(String response) {
                            LogUtils.v("show", response);
                            // Loading is hidden before the body is examined, so it ends on every
                            // reply, empty or not.
                            if (isViewAttached()) {
                                getView().toHideLoading();
                            }
                            if (TextUtils.isEmpty(response)) {
                                Toast.makeText(CustomApplication.getContext(), "从服务器获取数据为空，请稍后再试！", Toast.LENGTH_SHORT).show();
                            } else {
                                JSONObject jsonObj = JSON.parseObject(response);
                                // Acceptance needs both a suc object and a statuscode of "1000"
                                // inside it, as in
                                // {"suc":{"statuscode":"1000"},"userPatientInfoId":...}. The id is
                                // read from the top level, not from suc.
                                if (jsonObj.containsKey("suc")) {
                                    JSONObject jsonObjSuc = jsonObj.getJSONObject("suc");
                                    if ("1000".equals(jsonObjSuc.getString("statuscode"))) {
                                        // CurrentUserPatientInfoId is the same key
                                        // UserBindAccountPresenter writes, so the new patient
                                        // becomes the current one before toMainActivity runs.
                                        SPUtils.put(CustomApplication.getContext(),
                                                "CurrentUserPatientInfoId",
                                                jsonObj.getString("userPatientInfoId"));
                                        jsonObjSuc.getString("description");
                                        if (isViewAttached()) {
                                            getView().toMainActivity();
                                        }
                                    }
                                }
                            }
                        }

                        @Override
                        public void requestFaield(VolleyError error) {
                            // The loading state is cleared before the toast, as on the success
                            // path.
                            if (isViewAttached()) {
                                getView().toHideLoading();
                            }
                            Toast.makeText(CustomApplication.getContext(), "服务器暂时没有响应,请稍后再试！", Toast.LENGTH_SHORT).show();

                        }
                    });
        }
    }

    /**
     * 获取病情信息
     */
    public void toGetSths(){
        // Same connectivity gate as upLoadFirst: when offline, only a toast appears.
        if (!NetUtils.isNetworkAvailable(CustomApplication.getContext())) {
            Toast.makeText(CustomApplication.getContext(), "请检查网络设置！", Toast.LENGTH_SHORT).show();
        } else {
            if (isViewAttached()) {
                getView().toShowLoading();
            }
            // Only the patient id is sent; a detached view sends "".
            uBtu.getSths( isViewAttached()?
                            getView().getUserPatientInfoId()
                            :"",
                    new OnResultListener2() {
                        @Override
                        public void requestSuccess(String response) {
                            LogUtils.v("show",response);
                            if (isViewAttached()) {
                                getView().toHideLoading();
                            }
                            if (TextUtils.isEmpty(response)){
                                Toast.makeText(CustomApplication.getContext(),"服务器返回数据为空",Toast.LENGTH_SHORT).show();
                            }else {
                                JSONObject jsonObj = JSON.parseObject(response);
                                JSONObject jsonRedata = jsonObj.getJSONObject("redata");
                                // A reply without redata ends here. Loading has already been
                                // hidden and the view is left unchanged.
                                if (jsonRedata == null) {
                                    return;
                                }
                                String illness = jsonRedata.getString("illness");
                                String diagnosisDate = jsonRedata.getString("diagnosisDate");
                                String otherIllness = jsonRedata.getString("otherIllness");

                                // Each catas element adds its catalystAllergen string in array
                                // order. For example,
                                // [{"catalystAllergen":"A"},{"catalystAllergen":"B"}] yields two
                                // items, A then B, and an empty array yields an empty list.
                                List<CatalystAllergenItem> catas = new ArrayList<>();
                                JSONArray catasArr = jsonRedata.getJSONArray("catas");
                                for (int x=0;x<catasArr.size();x++){
                                    catas.add(new CatalystAllergenItem(catasArr.getJSONObject(x).getString("catalystAllergen")));
                                }
                                // stims is handled the same way, taking the stimulant string of
                                // each element.
                                List<StimsItem> stims = new ArrayList<>();
                                JSONArray stimsArr = jsonRedata.getJSONArray("stims");
                                for (int x=0;x<stimsArr.size();x++){
                                    stims.add(new StimsItem(stimsArr.getJSONObject(x).getString("stimulant")));
                                }
                                if (isViewAttached())
                                    getView().upateView(illness, diagnosisDate, otherIllness, catas, stims);
                            }
                        }

                        @Override
                        public void requestFaield(VolleyError error) {
                            if (isViewAttached()) {
                                getView().toHideLoading();
                            }
                            Toast.makeText(CustomApplication.getContext(),"服务器暂时没有响应,请稍后再试！",Toast.LENGTH_SHORT).show();
                        }
                    });
        }
    }

    /**
     * 获取缓存在本地的数据信息
     */
    public void getTempData(){
        // Works without any connectivity check or loading state. The cache is looked up by the
        // "temp" key plus a fixed request address, and only the first stored row is used.
        if (userMgrImp.isExists("temp", "http://www.enjoy-breath.com/rdmp/api/userAccountGroup/getAllRelatedUserPatientInfosById.action")) {
            // isExists is checked first, so get(0) is reached only when the DAO reports a cached
            // entry.
            String response = userMgrImp.getUsers("temp", "http://www.enjoy-breath.com/rdmp/api/userAccountGroup/getAllRelatedUserPatientInfosById.action").get(0).getResponse();
            // The cached text is mapped directly onto PatientBaseInfoEntry, whose getters supply
            // the five values passed to upateView in the same order toGetSths uses.
            PatientBaseInfoEntry entry = JSON.parseObject(response, PatientBaseInfoEntry.class);
            if (isViewAttached())
                getView().upateView(entry.getIllness(),entry.getDiagnosisDate(),entry.getOtherIllness()
                        ,entry.getCatas(),entry.getStims());
        }
    }
}
