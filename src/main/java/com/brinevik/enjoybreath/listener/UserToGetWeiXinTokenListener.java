/*
 * Supplies appid, secret, code and grant type strings, and receives five token response fields,
 * all strings, through upateView.
 */
package com.brinevik.enjoybreath.listener;

public interface UserToGetWeiXinTokenListener extends BaseListener {

	public String getAppid();

	public String getSecret();

	public String getCode();

	public String getGrant_type();

	public void upateView(String access_token, String expires_in,
			String refresh_token, String openid, String scope);
}
