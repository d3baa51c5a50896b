/*
 * Contract for fetching a patient's best peak-flow information asynchronously.
 */
package com.brinevik.enjoybreath.model;

public interface IBizToGetBeastPeakFlowInfo {
 public void getPeakInfo(String userPatientInfoId,OnResultListener2 listener);
}
