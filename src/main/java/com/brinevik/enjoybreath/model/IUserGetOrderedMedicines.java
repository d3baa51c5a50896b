/*
 * Contract for listing a patient's scheduled medicines, and for deleting one by its record ID.
 */
package com.brinevik.enjoybreath.model;

public interface IUserGetOrderedMedicines {
	public void getDrags(String userPatientInfoId, OnResultListener2 listener);

	public void delete(String userMedicationInfoId, OnResultListener2 listener);
}
