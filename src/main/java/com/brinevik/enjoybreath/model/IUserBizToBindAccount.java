package com.brinevik.enjoybreath.model;

public interface IUserBizToBindAccount {
	public void toBind(String userId, String toSetPhone, String verifyCode,
			String toSetpassWorld, String toConfirmPassWorld,
			OnResultListener2 listener);
}
