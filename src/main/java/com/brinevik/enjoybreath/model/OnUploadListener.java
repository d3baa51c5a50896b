/*
 * Single callback that carries one result String back to its caller.
 */
package com.brinevik.enjoybreath.model;

public	interface OnUploadListener {
	public void uploadResult(String result);
}
