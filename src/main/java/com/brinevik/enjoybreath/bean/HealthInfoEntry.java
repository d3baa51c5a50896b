/*
 * Holds four strings for one news item: its link, a response text, and the two ids userPatientId
 * and healthInfoId. Each value is stored as given with no format checks, so any of them may be
 * null or empty.
 */
package com.brinevik.enjoybreath.bean;

public class HealthInfoEntry {//哮喘行业资讯模型类
    private String url;//资讯链接
    private String response;//资讯回复

    /**
     * The constructor takes these two ids after url and response, in that order. All four
     * parameters are String, so swapped arguments still compile without any error.
     */
    private String userPatientId;
    private String healthInfoId;

    public HealthInfoEntry() {
    }

    public HealthInfoEntry(String url, String response,String userPatientId,String healthInfoId) {
        this.url = url;
        this.response = response;

        this.userPatientId = userPatientId;
        this.healthInfoId=healthInfoId;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getResponse() {
        return response;
    }

    public void setResponse(String response) {
        this.response = response;
    }

    public String getUserPatientId() {
        return userPatientId;
    }

    public void setUserPatientId(String userPatientId) {
        this.userPatientId = userPatientId;
    }

    public String getHealthInfoId() {
        return healthInfoId;
    }

    public void setHealthInfoId(String healthInfoId) {
        this.healthInfoId = healthInfoId;
    }
}
