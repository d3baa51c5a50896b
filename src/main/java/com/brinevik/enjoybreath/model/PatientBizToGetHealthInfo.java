package com.brinevik.enjoybreath.model;

/**
 * Contract for a health-info fetch whose outcome arrives later through an OnResultListener2.
 */
public interface PatientBizToGetHealthInfo {
    public void getHealthInfo(OnResultListener2 onResultListener2);
}
