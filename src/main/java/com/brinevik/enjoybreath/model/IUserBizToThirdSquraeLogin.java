package com.brinevik.enjoybreath.model;

public interface IUserBizToThirdSquraeLogin {
	public void toThirdSquraeLogin(String uid,String access_token,String platform,OnResultListener2 listener);
}
