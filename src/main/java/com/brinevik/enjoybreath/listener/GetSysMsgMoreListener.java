package com.brinevik.enjoybreath.listener;

/**
 * Shows one system message, looked up by the id from getMsgId.
 */
public interface GetSysMsgMoreListener extends BaseListener {

	public String getMsgId();
	
	public void updateView(String title,String contents,String createTime,String msgTypes,String readFlag,String statusDesc);
}
