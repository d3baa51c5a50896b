/*
 * Drives a paged hospital list and the follow action for a hospital. getHospitalListEntity reads
 * the patient id, location, page number and page size from the view. It then requests a page
 * through the shared HospitalBizToGetHosptialLister and routes the parsed HospitalListEntity to
 * one of three view methods, chosen by style. toCare sends a follow request and, on code "1000",
 * tells the view which section changed. Both flows show a toast and stop when offline, show the
 * loading indicator before the request, and hide it first in each callback.
 */
package com.brinevik.enjoybreath.presenter;

import android.text.TextUtils;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.brinevik.enjoybreath.bean.HospitalListEntity;
import com.brinevik.enjoybreath.listener.GetHospitalListListener;
import com.brinevik.enjoybreath.model.HospitalBizToGetHosptialLister;
import com.brinevik.enjoybreath.model.OnResultListener2;
import com.brinevik.enjoybreath.utils.CustomApplication;
import com.brinevik.enjoybreath.utils.LogUtils;
import com.brinevik.enjoybreath.utils.NetUtils;

public class HospitalGetHospitalListPresenter extends BasePresenter<GetHospitalListListener>{
    /**
     * One client instance serves both the list and follow requests for the whole life of the
     * presenter.
     */
    private HospitalBizToGetHosptialLister hBtgh=new HospitalBizToGetHosptialLister();

    public void getHospitalListEntity(final int style){
        if(!NetUtils.isNetworkAvailable(CustomApplication.getContext())){
            Toast.makeText(CustomApplication.getContext(),"请检查网络设置！",Toast.LENGTH_SHORT).show();
        }else{
            if(isViewAttached()){
                getView().toShowLoading();
            }
            // Each argument is read from the view only if it is attached; a detached view sends
            // empty strings for all four.
            hBtgh.getHospitalList(isViewAttached()? getView().getUserPatientInfoId():"", isViewAttached()?getView().getLocation():"", isViewAttached()?getView().getPageNow():"", isViewAttached()?getView().getPageSize():"", new OnResultListener2() {
                @Override
                public void requestSuccess(String response) {
                    // The raw reply is logged before the empty check, so empty replies are logged
                    // as well.
                    LogUtils.v("show",response);
                    if(isViewAttached()){
                        getView().toHideLoading();
                    }
                    if(TextUtils.isEmpty(response)){
                        Toast.makeText(CustomApplication.getContext(),"服务器暂时没有响应,请稍后再试！",Toast.LENGTH_SHORT).show();
                    }else{
                        // The reply is parsed once whatever the style is. For example, style 3, or
                        // any value other than 1 and 2, goes to deliverEntityPullUp.
                        HospitalListEntity entity = JSON.parseObject(response, HospitalListEntity.class);
                        //style: 1 首次加载, 2 下拉刷新, 其他 上拉加载
                        if (style == 1){
                            if(isViewAttached()){
                                getView().deliverEntity(entity);
                                // On first load the entity is delivered before initListView, so
                                // the data reaches the view before the list is set up.
                                getView().initListView();
                            }

                        }else if (style==2){
                            if(isViewAttached()){
                                getView().deliverEntityPullDown(entity);
                            }

                        }else{
                            if(isViewAttached()){
                                getView().deliverEntityPullUp(entity);
                            }

                        }

                    }
                }

                @Override
                public void requestFaield(VolleyError error) {
                    if(isViewAttached()){
                        getView().toHideLoading();
                    }
                    // Failure leaves the list as it was, and no page is delivered.
                    Toast.makeText(CustomApplication.getContext(),"服务器暂时没有响应,请稍后再试！",Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * section is final so the callback can pass it back unchanged to upateView; it is never sent
     * to the server.
     */
    public void toCare(String hospitalInfoId,final int section){
        if(!NetUtils.isNetworkAvailable(CustomApplication.getContext())){
            Toast.makeText(CustomApplication.getContext(),"请检查网络设置！",Toast.LENGTH_SHORT).show();
        }else{
            if(isViewAttached()){
                getView().toShowLoading();
            }

            hBtgh.toCareAll(isViewAttached()?getView().getUserPatientInfoId():"", hospitalInfoId, new OnResultListener2() {
                @Override
                public void requestSuccess(String response) {
                    // Only code "1000" marks the section followed; any other reply shows a toast.
                    LogUtils.v("show",response);
                    if(isViewAttached()){
                        getView().toHideLoading();
                    }
                    // The emptiness check comes first, so parseObject is never called on an empty
                    // reply.
                    if(!TextUtils.isEmpty(response) && "1000".equals(JSON.parseObject(response).getString("code"))){
                        if(isViewAttached()){
                            getView().upateView(section);
                        }
                    }else{
                        Toast.makeText(CustomApplication.getContext(),"关注失败,请稍后再试!",Toast.LENGTH_SHORT).show();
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
