/*
 * Contract for fetching the health articles of one article type ID.
 */
package com.brinevik.enjoybreath.model;

public interface IPatientToGetHealthArticlesList {
	public void getHealthArticleList(String healthInfoTypeId, OnResultListener2 listener);
}
