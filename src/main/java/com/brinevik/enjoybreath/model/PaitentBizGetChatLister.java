/*
 * Sends the patient id, doctor id and latest time as a form-style POST body to the chat-content
 * endpoint, without waiting for the reply. The reply is turned into a ChatListEntity by fastjson.
 * The listener receives either that entity or a fixed failure string, so callers must tell the two
 * apart by value.
 */
package com.brinevik.enjoybreath.model;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.brinevik.enjoybreath.bean.ChatListEntity;
import com.brinevik.enjoybreath.utils.HttpUtils_2;

public class PaitentBizGetChatLister implements IPaitentBizGetChatList{

	@Override
	public void getChatList(String patientId, String doctorId, String latestTime,final OnResultListener listener) {
        try {
            HttpUtils_2.doPostAsyn("http://203.0.113.10/rdmp/api/chatInfoBreath/getChatContentForPatient.action",
                    "patientId=" + patientId + "&doctorId=" + doctorId + "&latestTime=" + latestTime,
                    new HttpUtils_2.CallBack() {
                        @Override
                        public void onRequestComplete(String result) {
                            // A null or empty body is reported exactly like a failed request.
                            if (!TextUtils.isEmpty(result)) {
                                ChatListEntity entity = JSON.parseObject(result,ChatListEntity.class);
                                listener.deliveryResult(entity);
                            }else{
                            	// ChatListGetPresenter recognises failure by comparing against
                            	// this exact text, so it must match the string there and in
                            	// onRequestFaild character for character.
                            	listener.deliveryResult("服务器获取数据失败！");
                            }
                        }
                        @Override
                        public void onRequestFaild(Exception e) {
                            listener.deliveryResult("服务器获取数据失败！");
                        }
                    });
        }catch (Exception e){
            e.printStackTrace();
        }
	}

}
