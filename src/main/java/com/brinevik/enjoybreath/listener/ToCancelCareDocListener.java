/*
 * Supplies doctor and patient ids and has a no-argument updateView hook.
 */
package com.brinevik.enjoybreath.listener;

public interface ToCancelCareDocListener extends BaseListener {

	public String getUserDoctorsInfoId();

	public String getUserPatientInfoId();

	public void updateView();

}
