/*
 * Loads the list of doctors the current patient follows, using a SQLite cache in RequestDAOER
 * keyed by the request URL, the constant 2 and the patient id stored in SPUtils under
 * CurrentUserPatientInfoId. When offline, or whenever a cached row already exists, the list is
 * shown from the cache and no request is made. Only a missing cache triggers a network call
 * through BeConcernedDoctorsListger. A non-empty response is written to the cache, by insert or
 * update, and then rendered; empty responses and failures fall back to whatever the cache holds.
 * All rendering goes through updateUI, which parses the JSON and hands the result to the view.
 */
package com.brinevik.enjoybreath.presenter;

import android.text.TextUtils;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.brinevik.enjoybreath.bean.ConcernedDoctorsListEntity;
import com.brinevik.enjoybreath.bean.RequestEntry;
import com.brinevik.enjoybreath.db.RequestDAOER;
import com.brinevik.enjoybreath.listener.BeConcernedDoctorsListener;
import com.brinevik.enjoybreath.model.BeConcernedDoctorsListger;
import com.brinevik.enjoybreath.model.OnResultListener2;
import com.brinevik.enjoybreath.utils.CustomApplication;
import com.brinevik.enjoybreath.utils.LogUtils;
import com.brinevik.enjoybreath.utils.NetUtils;
import com.brinevik.enjoybreath.utils.SPUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 被关注医生界面 Presenter
 */
public class BeConceredDoctorsPresenter extends BasePresenter<BeConcernedDoctorsListener> {
    /**
     * Created with the application context in the constructor and used for every cache lookup,
     * insert and update in this class.
     */
    private RequestDAOER mDaoImp = null;

    public BeConceredDoctorsPresenter() {
        mDaoImp = new RequestDAOER(CustomApplication.getContext());
    }

    /**
     * 获得被关注医生列表
     */
    public void getBeConcernedDoctors() {
        if (!NetUtils.isNetworkAvailable(CustomApplication.getContext())) {
            Toast.makeText(CustomApplication.getContext(), "请检查网络设置！", Toast.LENGTH_SHORT).show();
            // Offline, a cached list is still shown after the toast; if nothing is cached, the
            // screen receives no data.
            getDataFromSqliteDateBase();
        } else {
            //查询数据库中是否已有缓存
            boolean hasData = mDaoImp.isExists(
                    "http://www.health-service.example/rdmp/api/consultLink/getConcernedDoctorsForApp.action",
                    2, SPUtils.get(CustomApplication.getContext(), "CurrentUserPatientInfoId", "").toString());
            // Because a cached row short-circuits the request, this method never refreshes an
            // existing cache. New data is fetched only when no row matches the URL, 2 and the
            // current patient id.
            if (hasData) {
                //如果存在,就直接读取数据库中的数据
                getDataFromSqliteDateBase();
            } else {
                //1.出现加载框
                if (isViewAttached()) {
                    getView().toShowLoading();
                }
                BeConcernedDoctorsListger beCdLer = new BeConcernedDoctorsListger();
                // The request uses the patient id from the view, while the cache key uses the id
                // from SPUtils. Both must refer to the same patient for the stored response to be
                // found again.
                String userPatientInfoId = isViewAttached() ? getView().getUserPatientInfoId() : "";
                beCdLer.getConcernedDoctors(userPatientInfoId, new OnResultListener2() {
                    @Override
                    public void requestSuccess(String response) {
                        LogUtils.v("show", response);
                        //2.关闭加载框
                        if (isViewAttached()) {
                            getView().ToHideLoading();
                        }
                        if (TextUtils.isEmpty(response)) {
                            //3.从数据库查询
                            getDataFromSqliteDateBase();
                            Toast.makeText(CustomApplication.getContext(), "服务器返回数据为空", Toast.LENGTH_SHORT).show();
                        } else {
                            //3.插入或修改数据库
                            boolean hasData = mDaoImp.isExists(
                                    "http://www.health-service.example/rdmp/api/consultLink/getConcernedDoctorsForApp.action",
                                    2,
                                    SPUtils.get(CustomApplication.getContext(), "CurrentUserPatientInfoId", "").toString());
                            if (!hasData) {
                                RequestEntry r = new RequestEntry(
                                        2,
                                        SPUtils.get(CustomApplication.getContext(), "CurrentUserPatientInfoId", "").toString(),
                                        "http://www.health-service.example/rdmp/api/consultLink/getConcernedDoctorsForApp.action",
                                        response);
                                mDaoImp.insertRequest(r);
                            } else {
                                mDaoImp.updateRequest(2,
                                        SPUtils.get(CustomApplication.getContext(), "CurrentUserPatientInfoId", "").toString(),
                                        "http://www.health-service.example/rdmp/api/consultLink/getConcernedDoctorsForApp.action",
                                        response);
                            }
                            //4.显示界面
                            updateUI(response);
                        }
                    }

                    @Override
                    public void requestFaield(VolleyError error) {
                        //2.关闭加载框
                        if (isViewAttached()) {
                            getView().ToHideLoading();
                        }
                        //3.查询数据库
                        getDataFromSqliteDateBase();
                        Toast.makeText(CustomApplication.getContext(), "网络不给力,请稍后再试!", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }
    }

    /**
     * 从数据库中获得数据并进行解析
     */
    protected void getDataFromSqliteDateBase() {
        // Checking isExists first keeps list.get(0) from running on an empty result. When several
        // rows match, only the first one's response is used. The lookup passes the URL and patient
        // id but not the constant 2.
        boolean hasData = mDaoImp.isExists(
                "http://www.health-service.example/rdmp/api/consultLink/getConcernedDoctorsForApp.action",
                2, SPUtils.get(CustomApplication.getContext(), "CurrentUserPatientInfoId", "").toString());
        if (hasData) {
            List<RequestEntry> list = new ArrayList<>();
            list = mDaoImp.getRequests(
                    "http://www.health-service.example/rdmp/api/consultLink/getConcernedDoctorsForApp.action",
                    SPUtils.get(CustomApplication.getContext(), "CurrentUserPatientInfoId", "").toString());
            String response = list.get(0).getResponse();
            //更新UI
            updateUI(response);
        }
    }

    /**
     * 更新UI
     * @param response
     */
    protected void updateUI(String response) {
        // The entity is delivered before initListView so the list can be built from it. Parsing
        // happens even when no view is attached, in which case the result is discarded.
        ConcernedDoctorsListEntity entity = JSON.parseObject(response, ConcernedDoctorsListEntity.class);
        if (isViewAttached()) {
            getView().deliveryEntity(entity);
            getView().initListView();
        }
    }
}
