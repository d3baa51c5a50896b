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
	 * The position argument is the row of the patient just removed.
	 */
	public void updateView(int position);
	
	public void toShowLoading();
	
	public void toHideLoading();
}
