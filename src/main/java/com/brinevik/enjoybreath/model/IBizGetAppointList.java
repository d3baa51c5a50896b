/*
 * Contract for fetching appointable service items by service type and doctor.
 */
package com.brinevik.enjoybreath.model;

public interface IBizGetAppointList {
	public void getApponintList(String svcType, String svcDrid,
			OnResultListener2 listener);
}
