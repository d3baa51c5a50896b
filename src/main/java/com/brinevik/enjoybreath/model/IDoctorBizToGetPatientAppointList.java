/*
 * Contract for fetching the appointments booked under a patient ID.
 */
package com.brinevik.enjoybreath.model;

public interface IDoctorBizToGetPatientAppointList {
    public void getAppoints(String rsvPatid,OnResultListener2 listener);
}
