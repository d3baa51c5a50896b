/*
 * Contract for fetching enrollment service items by service type and doctor.
 */
package com.brinevik.enjoybreath.model;

public interface IEinschreibenGetServicelist {
	public void getEinschList(String svcType, String svcDrid,
			OnResultListener2 listener);
}
