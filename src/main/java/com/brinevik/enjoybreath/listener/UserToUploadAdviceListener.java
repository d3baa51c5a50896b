/*
 * Supplies a patient id and a content string; upateView takes no arguments.
 */
package com.brinevik.enjoybreath.listener;

public interface UserToUploadAdviceListener extends BaseListener {

	public String getUserPatientInfoId();

	public String getContent();

	public void upateView();
}
