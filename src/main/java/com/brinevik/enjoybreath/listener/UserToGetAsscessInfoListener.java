/*
 * Supplies a patient id and receives a single string through updateView.
 */
package com.brinevik.enjoybreath.listener;

public interface UserToGetAsscessInfoListener extends BaseListener {

	void updateView(String str);

	String getUserPatientInfoId();
}
