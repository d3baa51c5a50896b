package com.brinevik.enjoybreath.model;

public interface IUserEditUserGetInfo {
	public void getEditUserInfo(String this_page, String pageSize, String type, OnResultListener2 listener);
}
