package com.brinevik.enjoybreath.listener;

/**
 * Deletes a medication record; the position argument is the row of the deleted record.
 */
public interface UserBizToDeleteUseMedicineInfoListener extends BaseListener {

	public String getDiarInfoMedicationId();

	public void updateView(int position);
}
