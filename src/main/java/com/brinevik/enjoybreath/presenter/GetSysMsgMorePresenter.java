/*
 * Fetches the details of one system message and hands its fields to the view. getSysMore checks
 * connectivity first and only shows a toast when offline; otherwise it shows the loading
 * indicator, reads the message id from the attached view, and asks BizToGetSysMorer for the
 * record. Both callbacks hide the indicator before anything else, so it is cleared on success, on
 * an empty reply and on a network failure. The view is checked with isViewAttached again at each
 * step because the reply can arrive after the view has detached.
 */
package com.brinevik.enjoybreath.presenter;

import android.text.TextUtils;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.VolleyError;
import com.brinevik.enjoybreath.listener.GetSysMsgMoreListener;
import com.brinevik.enjoybreath.model.BizToGetSysMorer;
import com.brinevik.enjoybreath.model.OnResultListener2;
import com.brinevik.enjoybreath.utils.CustomApplication;
import com.brinevik.enjoybreath.utils.NetUtils;

public class GetSysMsgMorePresenter extends BasePresenter<GetSysMsgMoreListener>{
    /**
     * Nothing is cached here: offline means only a toast, and each call sends a fresh request.
     */
    public void getSysMore(){
        if(!NetUtils.isNetworkAvailable(CustomApplication.getContext())){
            Toast.makeText(CustomApplication.getContext(),"请检查网络设置！",Toast.LENGTH_SHORT).show();
        }else{
            if(isViewAttached()){
                getView().toShowLoading(); //显示正在加载 小风车
            }
            if (isViewAttached()) {
                BizToGetSysMorer btgsm = new BizToGetSysMorer();
                // The ternary falls back to an empty id if the view is no longer attached, and the
                // request is still sent with that id.
                String sysmsgid=isViewAttached()?getView().getMsgId():"";
                btgsm.getSysMsgMore(sysmsgid, new OnResultListener2() {
                    @Override
                    public void requestSuccess(String response) {
                        if(isViewAttached()){
                            getView().toHideLoading();
                        }
                        if(TextUtils.isEmpty(response)){ //判断返回数据是否为空
                            Toast.makeText(CustomApplication.getContext(), "服务器返回数据为空", Toast.LENGTH_SHORT).show();
                        }else{ //返回数据不为空
                            // A non-empty body with no "redata" object (an error reply) shows a
                            // toast instead of the message.
                            JSONObject jsonObject = JSON.parseObject(response);
                            JSONObject jsobj = jsonObject.getJSONObject("redata");
                            if (jsobj == null) {
                                Toast.makeText(CustomApplication.getContext(), "获取消息详情失败", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            // Fields are read by name from the "redata" object; a missing key
                            // gives null from getString, and that null is passed on to updateView.
                            String msgtitle=jsobj.getString("msgTitle");//获取消息标题
                            String msgtype = jsobj.getString("msgType");
                            String msgtypestr = jsobj.getString("msgTypeStr");
                            String msgcontent = jsobj.getString("msgContent");
                            String msgtime = jsobj.getString("msgTime");
                            String msgicon = jsobj.getString("msgIcon");
                            if(isViewAttached()){
                                getView().updateView(msgtitle,msgtype,msgtypestr,msgcontent,msgtime,msgicon);
                            }

                        }

                    }

                    @Override
                    public void requestFaield(VolleyError error) {
                        if(isViewAttached()){
                            getView().toHideLoading();
                        }
                        // Failure shows a toast only, and the view keeps whatever it displayed
                        // before.
                        Toast.makeText(CustomApplication.getContext(),"网络有点不给力,请稍后在试！",Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }

    }
}
