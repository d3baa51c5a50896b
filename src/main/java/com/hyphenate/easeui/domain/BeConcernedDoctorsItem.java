/*
 * Plain Serializable holder for the display data of one followed doctor. It is filled either all
 * at once through the full constructor or field by field through the setters. Every accessor reads
 * or writes its field directly, with no checks.
 */
package com.hyphenate.easeui.domain;

import java.io.Serializable;

/* 
 * 功能说明：关注的医生列表的实体类
 */
public class BeConcernedDoctorsItem implements Serializable {

    /**
     * A fixed serialVersionUID keeps serialized copies readable across builds as long as the
     * fields stay compatible; changing it makes older serialized instances fail to deserialize.
     */
    private static final long serialVersionUID = 3661528471192079068L;
    private int userDoctorInfoId;
    private String hospitalName;
    private String doctorsName;
    private String firstletters;
    private String jobTitles;
    private String onlineTime;
    private String picUrl;
    private String major;

    private String userDoctorInfoSummaryUrl;
    /**
     * Leaves userDoctorInfoId at 0 and every String field null until the setters are called.
     */
    public BeConcernedDoctorsItem() {
    }

    /**
     * Eight of the nine parameters are Strings in a fixed order, with major followed by
     * userDoctorInfoSummaryUrl at the end, so arguments passed in the wrong order still compile.
     */
    public BeConcernedDoctorsItem(int userDoctorInfoId, String hospitalName,
                                  String doctorsName, String firstletters, String jobTitles,
                                  String onlineTime, String picUrl, String major,String userDoctorInfoSummaryUrl) {
        this.userDoctorInfoId = userDoctorInfoId;
        this.hospitalName = hospitalName;
        this.doctorsName = doctorsName;
        this.firstletters = firstletters;
        this.jobTitles = jobTitles;
        this.onlineTime = onlineTime;
        this.picUrl = picUrl;
        this.major = major;
        this.userDoctorInfoSummaryUrl=userDoctorInfoSummaryUrl;

    }

    public int getUserDoctorInfoId() {
        return userDoctorInfoId;
    }

    public void setUserDoctorInfoId(int userDoctorInfoId) {
        this.userDoctorInfoId = userDoctorInfoId;
    }

    public String getHospitalName() {
        return hospitalName;
    }

    public void setHospitalName(String hospitalName) {
        this.hospitalName = hospitalName;
    }

    public String getDoctorsName() {
        return doctorsName;
    }

    public void setDoctorsName(String doctorsName) {
        this.doctorsName = doctorsName;
    }

    public String getFirstletters() {
        return firstletters;
    }

    public void setFirstletters(String firstletters) {
        this.firstletters = firstletters;
    }

    public String getJobTitles() {
        return jobTitles;
    }

    public void setJobTitles(String jobTitles) {
        this.jobTitles = jobTitles;
    }

    public String getOnlineTime() {
        return onlineTime;
    }

    public void setOnlineTime(String onlineTime) {
        this.onlineTime = onlineTime;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getMajor() {
        return major;
    }

    public void setMajor(String major) {
        this.major = major;
    }
    public String getUserDoctorInfoSummaryUrl() {
        return userDoctorInfoSummaryUrl;
    }

    public void setUserDoctorInfoSummaryUrl(String userDoctorInfoSummaryUrl) {
        this.userDoctorInfoSummaryUrl = userDoctorInfoSummaryUrl;
    }
}
