/*
 * Loads the health article list for one article type and caches each server reply in SQLite, keyed
 * by request URL, the current patient id from SPUtils and the type id. getAticles reads from the
 * cache when offline, or when a cached row exists and the "isToday_health" timestamp falls on
 * today; otherwise it fetches from the server. A non-empty reply stamps the timestamp, is stored
 * by insert or update, and is shown. An empty reply or a network failure falls back to the cached
 * copy. Every path that shows data ends in updateUI, which parses the stored JSON into an
 * ActicleEntity for the view.
 */
package com.brinevik.enjoybreath.presenter;

import android.text.TextUtils;
import android.text.format.DateUtils;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.brinevik.enjoybreath.bean.ActicleEntity;
import com.brinevik.enjoybreath.bean.HealthInfoEntry;
import com.brinevik.enjoybreath.db.HealthDAOImp;
import com.brinevik.enjoybreath.listener.PatientHealthListListener;
import com.brinevik.enjoybreath.model.OnResultListener2;
import com.brinevik.enjoybreath.model.PatientToGetHealthArticlesLister;
import com.brinevik.enjoybreath.utils.CustomApplication;
import com.brinevik.enjoybreath.utils.NetUtils;
import com.brinevik.enjoybreath.utils.SPUtils;

import java.util.List;

public class HealthAticlesListPresenter extends BasePresenter<PatientHealthListListener> {

    /**
     * A single DAO handles every cache lookup, write and read in this presenter.
     */
    private HealthDAOImp mDaoImp = new HealthDAOImp(CustomApplication.getContext());

    public void getAticles(final String healthInfoTypeId){
        if(!NetUtils.isNetworkAvailable(CustomApplication.getContext())){
            // When offline with no cached row for this patient and type, nothing is shown, because
            // getDataFromSqliteDB calls updateUI only when isExists is true.
            getDataFromSqliteDB(healthInfoTypeId);
        }else{

            //本地已有缓存且今天已更新过，直接读取数据库
            if(mDaoImp.isExists("http://api.health-app.example/rdmp/api/healthInfo/getHealthInfoByHeaInfoTypeId.action",
                    SPUtils.get(CustomApplication.getContext(), "CurrentUserPatientInfoId", "").toString()
                    , healthInfoTypeId)&&DateUtils.isToday((Long)SPUtils.get(CustomApplication.getContext(),"isToday_health", Long.valueOf("100000")))) {
                // The default of 100000 ms is a moment just after the epoch, so isToday is false
                // until a successful fetch has stored a timestamp. The first online call therefore
                // always goes to the server.
                getDataFromSqliteDB(healthInfoTypeId);
            }else{
                if(isViewAttached()){
                    getView().toShowLoading();
                }
                PatientToGetHealthArticlesLister ptg=new PatientToGetHealthArticlesLister();
                ptg.getHealthArticleList(isViewAttached()?getView().getHealthInfoTypeId():"", new OnResultListener2() {
                    @Override
                    public void requestSuccess(String response) {
                        if(isViewAttached()){
                            getView().toHideLoading();
                        }
                        if(TextUtils.isEmpty(response)){
                            Toast.makeText(CustomApplication.getContext(),"服务器暂时没有响应,请稍后再试！",Toast.LENGTH_SHORT).show();
                            getDataFromSqliteDB(healthInfoTypeId);
                        }else{
                            // Any non-empty reply counts as today's refresh. HealthInfoPresenter
                            // reads this same key to decide whether its own cache is fresh.
                            SPUtils.put(CustomApplication.getContext(),"isToday_health",System.currentTimeMillis());
                            // Choosing insert or update through isExists avoids adding a second
                            // row for the same URL, patient and type, and the reader uses only the
                            // first row it gets back.
                            if(!mDaoImp.isExists("http://api.health-app.example/rdmp/api/healthInfo/getHealthInfoByHeaInfoTypeId.action",
                                    SPUtils.get(CustomApplication.getContext(), "CurrentUserPatientInfoId", "").toString()
                                    , healthInfoTypeId)){
                                mDaoImp.insertHealthInfo(new HealthInfoEntry("http://api.health-app.example/rdmp/api/healthInfo/getHealthInfoByHeaInfoTypeId.action",
                                        response,SPUtils.get(CustomApplication.getContext(),"CurrentUserPatientInfoId","")
                                        .toString(),healthInfoTypeId));
                            }else{
                                mDaoImp.updateHealthInfo("http://api.health-app.example/rdmp/api/healthInfo/getHealthInfoByHeaInfoTypeId.action",
                                        SPUtils.get(CustomApplication.getContext(),"CurrentUserPatientInfoId","")
                                                .toString(),healthInfoTypeId,response);
                            }
                            updateUI(response);
                        }
                    }

                    @Override
                    public void requestFaield(VolleyError error) {
                        if(isViewAttached()){
                            getView().toHideLoading();
                        }
                        // Failure falls back to the last saved list, if there is one, and then
                        // shows a toast.
                        getDataFromSqliteDB(healthInfoTypeId);
                        Toast.makeText(CustomApplication.getContext(),"网络不给力,请稍后再试！",Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }
    }

    /**
     * 从数据库中获取数据！！
     */
    private void getDataFromSqliteDB(String healthInfoTypeId) {
        //获取数据库，将取出的数据交给UI
        if(mDaoImp.isExists("http://api.health-app.example/rdmp/api/healthInfo/getHealthInfoByHeaInfoTypeId.action",
                SPUtils.get(CustomApplication.getContext(), "CurrentUserPatientInfoId", "").toString()
                , healthInfoTypeId)) {
            List<HealthInfoEntry> entries = mDaoImp.getHealthInfos("http://api.health-app.example/rdmp/api/healthInfo/getHealthInfoByHeaInfoTypeId.action",
                    SPUtils.get(CustomApplication.getContext(), "CurrentUserPatientInfoId", "").toString(),
                    healthInfoTypeId);
            // isExists was checked just above, so the list is expected to hold at least one row,
            // and only the first row is used.
            HealthInfoEntry en = entries.get(0);
            String response = en.getResponse();
            updateUI(response);
        }
    }

    protected void updateUI(String response){
        // Fresh and cached replies go through the same parse, because the cache stores the raw
        // response string.
        ActicleEntity entiy = JSON.parseObject(response, ActicleEntity.class);
        if(isViewAttached()){
            getView().delivery(entiy);
            getView().updateView();
        }
    }
}
