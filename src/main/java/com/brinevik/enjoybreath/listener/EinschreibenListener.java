/*
 * Supplies two Svc string values and receives an EinschListEntity, with initListView as its list
 * hook.
 */
package com.brinevik.enjoybreath.listener;

import com.brinevik.enjoybreath.bean.EinschListEntity;

public interface EinschreibenListener extends BaseListener {

	public String getSvcDrid();
	
	public String getSvcType();
	
	public void deliveryEntity(EinschListEntity entity);
	
	public void initListView();
}
