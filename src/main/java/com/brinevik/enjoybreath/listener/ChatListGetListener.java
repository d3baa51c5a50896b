/*
 * Contract supplying patient and doctor ids and a latest time, and receiving a ChatListEntity.
 */
package com.brinevik.enjoybreath.listener;

import com.brinevik.enjoybreath.bean.ChatListEntity;

public interface ChatListGetListener extends BaseListener {

	String getPatientId();

	String getDoctorId();

	void initListView();

	void deliveryEntity(ChatListEntity chatEntity);

	String getLatestTime();

}
