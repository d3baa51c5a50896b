/*
 * Contract for fetching user info for editing, by patient ID, phone and password.
 */
package com.brinevik.enjoybreath.model;

public interface IUserEditUserGetInfo {
	public void getEditUserInfo(String userPatientInfoId, String tel, String passWord, OnResultListener2 listener);
}
