/*
 * Untyped callback; PatientSendChatContenter delivers its response String, or an empty String,
 * through it.
 */
package com.brinevik.enjoybreath.model;

public	interface OnResultListener {
	public	void deliveryResult(Object object);
}
