/* Stand-in for the Hyphenate IM SDK (not served on Maven Central): a plain text message. */
package com.hyphenate.chat;

public class EMMessage {
	private String from;
	private String to;
	private final String text;
	private final long msgTime;

	private EMMessage(String from, String to, String text) {
		this.from = from;
		this.to = to;
		this.text = text;
		this.msgTime = System.currentTimeMillis();
	}

	/** A text message from the logged-in user to toUser. */
	public static EMMessage createTxtSendMessage(String content, String toUser) {
		return new EMMessage(EMClient.getInstance().getCurrentUser(), toUser, content);
	}

	public String getFrom() {
		return from;
	}

	public void setFrom(String from) {
		this.from = from;
	}

	public String getTo() {
		return to;
	}

	public void setTo(String to) {
		this.to = to;
	}

	public String getText() {
		return text;
	}

	public long getMsgTime() {
		return msgTime;
	}
}
