package com.brinevik.enjoybreath.model;

public interface IPatientToGetHealthArticlesList {
	public void getHealthArticleList(String pageNow, OnResultListener2 listener);
}
