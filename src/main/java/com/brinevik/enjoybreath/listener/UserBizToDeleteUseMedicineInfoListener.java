package com.brinevik.enjoybreath.listener;

/**
 * Deletes a medication record; the flag argument reports the result.
 */
public interface UserBizToDeleteUseMedicineInfoListener extends BaseListener {

	public String getDiarInfoMedicationId();

	public void updateView(int flag);
}
