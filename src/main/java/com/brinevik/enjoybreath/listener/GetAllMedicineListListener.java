/*
 * Adds to BaseListener's loading pair only an updateView that receives a MedicineListEntity.
 */
package com.brinevik.enjoybreath.listener;

import com.brinevik.enjoybreath.bean.MedicineListEntity;

public interface GetAllMedicineListListener extends BaseListener{
	
	public void updateView(MedicineListEntity entity);
}
