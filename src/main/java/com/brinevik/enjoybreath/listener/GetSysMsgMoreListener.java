/*
 * Supplies a message id and receives six message fields as separate strings, with the icon last.
 */
package com.brinevik.enjoybreath.listener;

public interface GetSysMsgMoreListener extends BaseListener {

	public String getMsgId();
	
	public void updateView(String msgTitle,String msgType,String msgTypeStr,String msgContent,String msgTime,String msgIcon);
}
