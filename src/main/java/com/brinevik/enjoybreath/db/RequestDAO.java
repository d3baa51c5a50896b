/*
 * Declares the cache operations for stored request responses, each keyed by URL and user-patient
 * id, with an int also matched by update and existence checks.
 */
package com.brinevik.enjoybreath.db;

import com.brinevik.enjoybreath.bean.RequestEntry;

import java.util.List;

// 请求缓存业务接口
public interface RequestDAO {
	
	// 新增请求信息
	void insertRequest(RequestEntry request);
	
	// 删除请求信息
	void deleteRequest(String url, String currentPatientInfoId);
	
	// 更新本次请求信息
	void updateRequest(int requestMode, String currentPatientInfoId, String url,
			String response);
	
	//查询请求信息
	public List<RequestEntry> getRequests(String url, String patientInfoId);
	
	boolean isExists(String url, int requestMode, String currentPatientInfoId);
}
