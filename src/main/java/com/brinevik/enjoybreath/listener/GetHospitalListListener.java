/*
 * Supplies paging, location and id values, all as strings, and receives a HospitalListEntity
 * through one of three delivery methods (plain, pull-up or pull-down), so an implementer can
 * handle each kind of load separately.
 */
package com.brinevik.enjoybreath.listener;

import com.brinevik.enjoybreath.bean.HospitalListEntity;

public interface GetHospitalListListener extends BaseListener {

	/** 提供视图管理 */
	public void upateView(int section);

	public void initListView();

	public void deliverEntity(HospitalListEntity entity);

	public void deliverEntityPullUp(HospitalListEntity entity);

	public void deliverEntityPullDown(HospitalListEntity entity);

	/** 导出接收上层模块的参数 */
	public String getUserPatientInfoId();

	public String getHospitalInfoId();

	public String getLocation();

	public String getPageNow();

	public String getPageSize();
}
