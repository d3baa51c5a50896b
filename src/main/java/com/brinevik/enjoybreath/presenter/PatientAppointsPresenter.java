/*
 * Fetches the appointments for one patient and hands them to the view. getAppoints reads the
 * patient id from the view through getRsvpatid, shows the loading indicator and calls
 * DoctorBizToGetPatientAppointLister. On a reply, it checks that result.Record is present and
 * non-empty before parsing the whole body into an AppointListEntity. The view is therefore updated
 * only when there is at least one record.
 */
package com.brinevik.enjoybreath.presenter;

import android.text.TextUtils;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.VolleyError;
import com.brinevik.enjoybreath.bean.AppointListEntity;
import com.brinevik.enjoybreath.listener.PatientBizToGetAppointsListener;
import com.brinevik.enjoybreath.model.DoctorBizToGetPatientAppointLister;
import com.brinevik.enjoybreath.model.OnResultListener2;
import com.brinevik.enjoybreath.utils.CustomApplication;
import com.brinevik.enjoybreath.utils.NetUtils;

public class PatientAppointsPresenter extends BasePresenter<PatientBizToGetAppointsListener>{
    /**
     * Created once in the constructor and reused for every getAppoints call.
     */
    private  DoctorBizToGetPatientAppointLister dbt = null;
    public PatientAppointsPresenter() {
        dbt=new DoctorBizToGetPatientAppointLister();
    }

    public void getAppoints(){
        if(!NetUtils.isNetworkAvailable(CustomApplication.getContext())){
            Toast.makeText(CustomApplication.getContext(),"请检查网络设置！",Toast.LENGTH_SHORT).show();
        }else{
            if(isViewAttached()){
                getView().toShowLoading();
            }

            dbt.getAppoints(isViewAttached()?getView().getRsvpatid():"", new OnResultListener2() {
                @Override
                public void requestSuccess(String response) {
                    if (isViewAttached()) {
                        getView().toHideLoading();
                    }
                    if(TextUtils.isEmpty(response)){ //判断返回数据是否为空
                        Toast.makeText(CustomApplication.getContext(), "服务器返回数据为空", Toast.LENGTH_SHORT).show();
                    }else{ //返回数据不为空
                        // The reply is parsed twice: first as a loose JSONObject to test
                        // result.Record, then into the bean only if that array has entries.
                        JSONObject jsons = JSON.parseObject(response);
                        JSONObject obj = jsons.getJSONObject("result");
                        JSONArray array = obj == null ? null : obj.getJSONArray("Record");
                        // A reply without "result" or "Record", such as an error reply, is
                        // reported as a failed answer. An empty Record array shows a toast and
                        // leaves the view unchanged.
                        if (array == null) {
                            Toast.makeText(CustomApplication.getContext(), "服务器返回数据失败！", Toast.LENGTH_SHORT).show();
                        }else if(array.size()<1){
                            Toast.makeText(CustomApplication.getContext(), "您目前还没有创建任何预约！", Toast.LENGTH_SHORT).show();
                        }else{
                            AppointListEntity entity = JSON.parseObject(response,AppointListEntity.class);
                            if (isViewAttached()) {
                                getView().delivery(entity);
                                getView().upateView();
                            }
                        }

                    }
                }

                @Override
                public void requestFaield(VolleyError error) {
                    // Failure hides the indicator and shows a toast, and no data is delivered.
                    if(isViewAttached()){
                        getView().toHideLoading();
                    }
                    Toast.makeText(CustomApplication.getContext(),"网络不给力,请稍后再试!",Toast.LENGTH_SHORT).show();
                }
            });
        }
    }
}
