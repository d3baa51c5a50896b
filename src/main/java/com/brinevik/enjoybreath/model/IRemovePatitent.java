/*
 * Contract for removing a patient from an account group, reported through its own listener type.
 */
package com.brinevik.enjoybreath.model;

public interface IRemovePatitent {
	public void removePatient(String userAccountGroupId,
			String userPatientInfoId, OnRemovePaitientListener listener);
}
