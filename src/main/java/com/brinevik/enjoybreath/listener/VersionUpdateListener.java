package com.brinevik.enjoybreath.listener;

/**
 * Sends client, version and platform; the update URL and version are passed to upateView.
 */
public interface VersionUpdateListener extends BaseListener{

	public String getClient();
	
	public String getVersion();
	
	public String getPlatform();
	
	public void upateView(String apkUrl,String version);
}
