/*
 * Contract for loading the full details of one system message by its ID.
 */
package com.brinevik.enjoybreath.model;

public interface IBizToGetSysMore {
	public void getSysMsgMore(String msgId, OnResultListener2 listener);
}
