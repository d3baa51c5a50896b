/*
 * Checks connectivity, shows loading, and then asks PaitentBizGetChatLister for the chat list
 * using ids and a time taken from the view listener. The asynchronous result is posted to a
 * Handler, which then drives the view callbacks. What 1 carries a ChatListEntity and what 4
 * carries the failure text. The Handler uses the no-argument constructor, so it binds to the
 * Looper of the thread that builds the presenter; that thread must have one.
 */
package com.brinevik.enjoybreath.presenter;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.brinevik.enjoybreath.bean.ChatListEntity;
import com.brinevik.enjoybreath.listener.ChatListGetListener;
import com.brinevik.enjoybreath.model.OnResultListener;
import com.brinevik.enjoybreath.model.PaitentBizGetChatLister;
import com.brinevik.enjoybreath.utils.CustomApplication;
import com.brinevik.enjoybreath.utils.NetUtils;

public class ChatListGetPresenter {

	private ChatListGetListener clgl = null;
	private PaitentBizGetChatLister pbgc = null;
	
	public ChatListGetPresenter(ChatListGetListener clgl){
		this.clgl = clgl;
		pbgc = new PaitentBizGetChatLister();
	}
	
	public void getChatList(){
		// With no network only a toast appears: loading is never shown and no listener callback
		// runs.
		if (!NetUtils.isNetworkAvailable(CustomApplication.getContext())) {
			Toast.makeText(CustomApplication.getContext(), "请检查网络设置！", Toast.LENGTH_SHORT).show();
		}else {
			clgl.toShowLoading();

			pbgc.getChatList(clgl.getPatientId(), clgl.getDoctorId(), clgl.getLatestTime(), new OnResultListener() {
				@Override
				public void deliveryResult(Object res) {
					// Any result other than the exact failure string, including the parsed entity,
					// takes the what = 1 path and is later cast to ChatListEntity.
					if("服务器获取数据失败！".equals(res)){
						Message msg = new Message();
						msg.what = 4;
						msg.obj = res;
						handler.sendMessage(msg);
					}else{
						Message msg = new Message();
						msg.what = 1;
						msg.obj = res;
						handler.sendMessage(msg);
					}
				}
			});

		}
	}
	
	private Handler handler = new Handler(){
		public void handleMessage(Message msg){
			if(msg.what == 1){
				// The entity is delivered before the list view is initialised, so initListView can
				// read the new data.
				clgl.deliveryEntity((ChatListEntity)msg.obj);
				clgl.toHideLoading();
				clgl.initListView();
			}else if(msg.what == 4){
				clgl.toHideLoading();
				Toast.makeText(CustomApplication.getContext(), msg.obj.toString(), Toast.LENGTH_SHORT).show();
			}
		}
	};
}
