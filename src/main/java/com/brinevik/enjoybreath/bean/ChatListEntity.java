/*
 * Serializable wrapper around a list of ChatItem rows; the no-argument constructor leaves rows
 * null.
 */
package com.brinevik.enjoybreath.bean;

import java.io.Serializable;
import java.util.List;

public class ChatListEntity implements Serializable {

	private List<ChatItem> rows;
	
	public ChatListEntity() {
		super();
	}

	public ChatListEntity(List<ChatItem> rows) {
		super();
		this.rows = rows;
	}

	public List<ChatItem> getRows() {
		return rows;
	}

	public void setRows(List<ChatItem> rows) {
		this.rows = rows;
	}
}
