/*
 * Callbacks of the current-state screen: the String getters hand out request values such as the
 * patient id, location, push-token fields and version data, and the other methods take back
 * results: grade fields, a pie refresh, a token-saved notice, an update offer.
 */
package com.brinevik.enjoybreath.listener;

/**
 * Current-state screen: grade values, push-token saving and the app-update offer.
 */
public interface EarnCurStateGradeListener extends BaseListener {

	public void updatePie();

	public String getPatId();

	public String getLocation();

	public void deliverySth(String patname, String statusMark,
			String statusStr, String assessment, String usingDays,
			String weather, String temperature, String airIdx, String shidu,
			String influIdx, String advice);

	public String getRdtType();

	public String getRdtToken();

	public String getRdtSysType();

	public void saveTokenSuc();

	public String getUserAccoutId();

	public String getVersion();

	public String getPlatform();

	public String getClient();

	public void upateView(String apkUrl, String version);

	public void closeRefreshing();
}
