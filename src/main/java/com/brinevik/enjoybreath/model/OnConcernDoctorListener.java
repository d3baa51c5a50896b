/*
 * Callback that receives the raw result string of a follow-doctor request;
 * ConcernBizToConcernSingleDoctor passes an empty string on failure.
 */
package com.brinevik.enjoybreath.model;

public interface OnConcernDoctorListener {
	public void concernResult(String result);
}
