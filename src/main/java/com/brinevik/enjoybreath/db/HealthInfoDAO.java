package com.brinevik.enjoybreath.db;

import com.brinevik.enjoybreath.bean.HealthInfoEntry;

import java.util.List;

// 健康资讯缓存业务接口
public interface HealthInfoDAO {

	//获取健康咨询的缓存信息
	List<HealthInfoEntry> getHealthInfos(String url, String userPatientId, String healthInfoId);
	
	//新增健康资讯信息
	void insertHealthInfo(HealthInfoEntry healthInfo);
	
	//更新健康咨询信息
	void updateHealthInfo(String url, String userPatientId, String healthInfoId, String response);
	
	//删除
	void deleteHeathInfo(String url, String userPatientId, String healthInfoId);
	
	//判断是否存在
	boolean isExists(String url, String userPatientId, String healthInfoId);
}
