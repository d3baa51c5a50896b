/*
 * Declares storage operations for cached asthma log entries keyed by url, patient id and log date.
 * The two-argument variants match every date for a given url and patient.
 */
package com.brinevik.enjoybreath.db;

import com.brinevik.enjoybreath.bean.AsthmaLogEntry;

import java.util.List;

/**
 * asthma_log 表的 DAO 接口
 */
public interface AsthmaLogDAO{

	/**
	 * 添加一条记录
	 */
	void insertAsthmaLog(AsthmaLogEntry asthmaLog);

	/**
	 * 删除一条记录
	 */
	void deleteAsthmaLog(String userpatient_id, String url, String asthmaLogDate);

	/**
	 * 修改记录
	 */
	void updateAsthmaLog(String response, String url, String userpatient_id, String asthmaLogDate);

	/**
	 * 获取符合条件的记录
	 */
	List<AsthmaLogEntry> getAsthmaLogs(String url, String userpatient_id, String asthmaLogDate);

	/**
	 * 判断一条记录是否已存在
	 */
	boolean isExists(String url, String userpatient_id, String asthmaLogDate);
	
	/**
	 * Matches entries of any date for the url and patient.
	 */
	boolean isExists(String url, String userpatient_id);
	
	/**
	 * Removes entries of every date for the url and patient.
	 */
	void deleteAll(String url, String userpatient_id);
	
}
