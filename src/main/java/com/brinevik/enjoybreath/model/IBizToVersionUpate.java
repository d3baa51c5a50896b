/*
 * Contract for checking for an app update by version, platform and client.
 */
package com.brinevik.enjoybreath.model;

public interface IBizToVersionUpate {
	public void toUpdate(String version, String platform, String client, OnResultListener2 listener);
}
