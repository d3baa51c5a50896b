package com.brinevik.enjoybreath.db;

import com.brinevik.enjoybreath.bean.UserMgrEntry;

import java.util.List;

// 账号管理页面
public interface UserMgrDAO {

	//保存用户信息
	void insertUserInfo(UserMgrEntry patientInfo);
	
	//删除用户信息
	void deleteUserInfo(String userInfoId, String url);
	
	//更新用户信息
	void updateUserInfo(String userInfoId, String url, String response);
	
	//更新userInfoId
	void updatePatientId(String tmpId, String id);
	
	//获取所有的用户信息
	List<UserMgrEntry> getUsers(String userInfoId, String url);
	
	// 判断用户是否存在
	boolean isExists(String currentPatientInfoId, String url);
}
