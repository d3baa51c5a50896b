package com.brinevik.enjoybreath.model;

public interface IDoctorBizToGetPatientAppointList {
    public void getAppoints(String userDoctorsInfoId,OnResultListener2 listener);
}
