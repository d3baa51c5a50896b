package com.brinevik.enjoybreath.model;

public interface IUserEditInfoBizToGetInfo {
	public void getInfos(String this_page, String pageSize,
			OnResultListener2 listener);
}
