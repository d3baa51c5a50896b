/*
 * Contract for fetching the doctors a patient follows, reported through OnResultListener2.
 */
package com.brinevik.enjoybreath.model;

public interface IBeConcernedDoctorsListget {
  public  void getConcernedDoctors(String userPatientInfoId,OnResultListener2 listener);
}
