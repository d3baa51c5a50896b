/*
 * Contract for fetching the message list for one patient ID.
 */
package com.brinevik.enjoybreath.model;

public interface IPatientBizToGetMsgList {
 public void getMsgs(String patId,OnResultListener2 listener);
}
