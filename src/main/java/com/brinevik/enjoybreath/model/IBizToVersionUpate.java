package com.brinevik.enjoybreath.model;

public interface IBizToVersionUpate {
	public void toUpdate(String updateFlag, String updateUrl, String updateContent, OnResultListener2 listener);
}
