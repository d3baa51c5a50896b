/*
 * Loads the list of health information types for the current patient, with the same cache-or-fetch
 * flow as the article list. Cached replies live in a RequestDAOER table, keyed by request URL, the
 * fixed request kind 4 and the patient id read from SPUtils. getHealth reads the cache when
 * offline, or when a row exists and the "isToday_health" timestamp is from today;
 * HealthAticlesListPresenter writes that timestamp after its own successful fetch. A non-empty
 * server reply creates or replaces the cached row and is shown. Empty replies and network failures
 * fall back to the cache.
 */
package com.brinevik.enjoybreath.presenter;

import android.text.TextUtils;
import android.text.format.DateUtils;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.brinevik.enjoybreath.bean.HealthEntity;
import com.brinevik.enjoybreath.bean.RequestEntry;
import com.brinevik.enjoybreath.db.RequestDAOER;
import com.brinevik.enjoybreath.listener.HealthInfoListener;
import com.brinevik.enjoybreath.model.OnResultListener2;
import com.brinevik.enjoybreath.model.PatientBizToGetHealthInfoer;
import com.brinevik.enjoybreath.utils.CustomApplication;
import com.brinevik.enjoybreath.utils.LogUtils;
import com.brinevik.enjoybreath.utils.NetUtils;
import com.brinevik.enjoybreath.utils.SPUtils;

import java.util.List;

public class HealthInfoPresenter extends BasePresenter<HealthInfoListener> {
    /**
     * Holds every cache lookup, write and read done by this presenter.
     */
    RequestDAOER mDaoImp = new RequestDAOER(CustomApplication.getContext());

    public void getHealth(){
        if(!NetUtils.isNetworkAvailable(CustomApplication.getContext())){
            // Offline, the cached list is shown if a row exists, and the network-settings toast
            // appears either way.
            getDataFromSqliteDataBase();
            Toast.makeText(CustomApplication.getContext(),"请检查网络设置",Toast.LENGTH_SHORT).show();
        }else{
            //本地已有缓存且今天已更新过，直接读取数据库
            if( mDaoImp.isExists("http://api.health-app.example/rdmp/api/healthInfo/getHealthInfoType.action",4,SPUtils.get(CustomApplication.getContext(),"CurrentUserPatientInfoId","").toString())
                    &&DateUtils.isToday((Long)SPUtils.get(CustomApplication.getContext(),"isToday_health", Long.valueOf("100000")))) {
                //数据库中存在这样的数据
                getDataFromSqliteDataBase();
            }else{
                if(isViewAttached()){
                    getView().toShowLoading();
                }
                PatientBizToGetHealthInfoer pbt=new PatientBizToGetHealthInfoer();
                // getHealthInfo takes only the callback, so the patient id used for caching comes
                // from SPUtils, not from this call.
                pbt.getHealthInfo(new OnResultListener2() {
                    @Override
                    public void requestSuccess(String response) {
                        if(isViewAttached()){
                            getView().toHideLoading();
                        }
                        // The raw reply is logged under the "show" tag before any check, so empty
                        // replies are logged too.
                        LogUtils.v("show",response);
                        if(TextUtils.isEmpty(response)){
                            getDataFromSqliteDataBase();
                            Toast.makeText(CustomApplication.getContext(),"服务器暂时没有响应,请稍后再试！",Toast.LENGTH_SHORT).show();
                        }else{
                            // The same keys as in the cache test are built again here. Insert runs
                            // only when no row exists; otherwise the stored response is
                            // overwritten.
                            if(!mDaoImp.isExists("http://api.health-app.example/rdmp/api/healthInfo/getHealthInfoType.action",4,SPUtils.get(CustomApplication.getContext(),"CurrentUserPatientInfoId","").toString())){
                                mDaoImp.insertRequest(new RequestEntry(4,SPUtils.get(CustomApplication.getContext(),"CurrentUserPatientInfoId","").toString()
                                        ,"http://api.health-app.example/rdmp/api/healthInfo/getHealthInfoType.action",response));
                            }else{

                                mDaoImp.updateRequest(4,SPUtils.get(CustomApplication.getContext(),"CurrentUserPatientInfoId","").toString(),"http://api.health-app.example/rdmp/api/healthInfo/getHealthInfoType.action",response);
                            }
                            updateUI(response);
                        }
                    }

                    @Override
                    public void requestFaield(VolleyError error) {
                        if(isViewAttached()){
                            getView().toHideLoading();
                        }
                        getDataFromSqliteDataBase();
                        Toast.makeText(CustomApplication.getContext(),"网络不给力,请稍后再试！",Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }


    }

    private void getDataFromSqliteDataBase() {
            //获取数据库，将取出的数据交给UI
        if(mDaoImp.isExists("http://api.health-app.example/rdmp/api/healthInfo/getHealthInfoType.action",4,SPUtils.get(CustomApplication.getContext(),"CurrentUserPatientInfoId","").toString())){
                // This lookup uses the URL and patient id, and the first returned row supplies the
                // cached reply that updateUI parses.
                List<RequestEntry> requestEntries= mDaoImp.getRequests("http://api.health-app.example/rdmp/api/healthInfo/getHealthInfoType.action",SPUtils.get(CustomApplication.getContext(),"CurrentUserPatientInfoId","").toString());
                RequestEntry en = requestEntries.get(0);
                String response = en.getResponse();
                updateUI(response);
            }
        }

    protected void updateUI(String response){
        // Fresh and cached replies share this parse because the cache stores the raw JSON text.
        HealthEntity entity = JSON.parseObject(response, HealthEntity.class);
        if(isViewAttached()){
            getView().delivery(entity);
            getView().updateView();
        }
    }

}
