package com.brinevik.enjoybreath.model;

public interface IPatientBizToGetMsgList {
 public void getMsgs(String userId,OnResultListener2 listener);
}
