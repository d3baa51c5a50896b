/*
 * Contract for deleting one medication-use record by its ID.
 */
package com.brinevik.enjoybreath.model;

public interface IUserBizToDeleteUseMedicineInfo {
	public void delete(String userMedicationInfoId, OnResultListener2 listener);
}
