package com.brinevik.enjoybreath.listener;

import com.brinevik.enjoybreath.bean.EarnPatientInfoByAccoutListEntity;

/**
 * Does not extend BaseListener, so it declares its own loading callbacks.
 */
public interface EarnPatientInfoByAccoutListener {

	public String getUserAccountGroupId();
	
	public void delivery(EarnPatientInfoByAccoutListEntity entity);
	
	public void initListView();
	
	/**
	 * The status argument tells the view which outcome to present.
	 */
	public void updateView(int status);
	
	public void toShowLoading();
	
	public void toHideLoading();
}
