package com.brinevik.enjoybreath.bean;

import java.io.Serializable;

/**
 * One chat message; chatType 2 is a doctor's message, anything else the patient's own.
 * Serializable because lists of it travel in a Bundle.
 */
public class ChatItem implements Serializable {
	/**
	 * The fixed id keeps serialized lists readable across compatible changes.
	 */
	private static final long serialVersionUID = -2736581930551416804L;
	/**
	 * It defaults to 0, which the class rule counts as the patient's own message.
	 */
	private int chatType;// 消息类型
	private String sendDate;// 发送时间
	private String infoContent;// 消息内容

	public ChatItem() {
	}

	public int getChatType() {
		return chatType;
	}

	public void setChatType(int chatType) {
		this.chatType = chatType;
	}

	public String getSendDate() {
		return sendDate;
	}

	public void setSendDate(String sendDate) {
		this.sendDate = sendDate;
	}

	public String getInfoContent() {
		return infoContent;
	}

	public void setInfoContent(String infoContent) {
		this.infoContent = infoContent;
	}
}
