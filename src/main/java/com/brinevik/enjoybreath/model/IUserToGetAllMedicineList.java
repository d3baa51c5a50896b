/*
 * Contract for fetching the complete medicine catalogue, which takes no parameters.
 */
package com.brinevik.enjoybreath.model;

public interface IUserToGetAllMedicineList {
	public void getAllMedicines(OnResultListener2 listener);
}
