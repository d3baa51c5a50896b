package com.brinevik.enjoybreath.model;

public interface IUserBizToPadingSicknessViews {
	public void getSths(String limitdate, OnResultListener2 listener);
}
