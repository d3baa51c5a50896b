/*
 * Holds one patient's profile: photo link, relation to the account holder, name, birth date,
 * gender, city, diagnosis date, onset value and other illnesses. It also holds lists of
 * CatalystAllergenItem and StimsItem entries. Every scalar value is a string stored without
 * parsing or validation. The class implements Serializable with a fixed serialVersionUID, so
 * instances can be written by Java serialization. Writing succeeds only if the list objects and
 * their elements are serializable too.
 */
package com.brinevik.enjoybreath.bean;

import java.io.Serializable;
import java.util.List;

@SuppressWarnings("ALL")
public class PatientBaseInfoEntry implements Serializable{///就诊人信息模型类
    /**
     * Keeping this value fixed lets previously serialized instances still be read after compatible
     * field changes. Changing it makes such data fail to read with an InvalidClassException.
     */
    private static final long serialVersionUID = -1618468220755700129L;

    private String picUrl;//就诊人头像信息
    private String relation;//与户主关系
    private String name;//就诊人姓名
    /**
     * Dates are held as strings, so their format is whatever the caller supplies and no date
     * checks or arithmetic happen here.
     */
    private String birthDate;//就诊人出生日期
    private String gender;//就诊人性别
    private String city;//就诊人户口城市
    private String diagnosisDate;//就诊人确诊哮喘日期
    /**
     * illness is stored as a string rather than a number, so an age value is not range-checked.
     */
    private String illness;//就诊人哮喘发病年龄
    private String otherIllness;//就诊人其他疾病
    private List<CatalystAllergenItem> catas;//就诊人过敏源
    private List<StimsItem> stims;//就诊人哮喘诱发物

    public PatientBaseInfoEntry() {
    }

    /**
     * The eleven parameters follow the field order. The nine String ones cannot be told apart by
     * type, so a swapped argument compiles unnoticed.
     */
    public PatientBaseInfoEntry(String picUrl, String relation, String name, String birthDate, String gender, String city, String diagnosisDate, String illness, String otherIllness, List<CatalystAllergenItem> catas, List<StimsItem> stims) {
        this.picUrl = picUrl;
        this.relation = relation;
        this.name = name;
        this.birthDate = birthDate;
        this.gender = gender;
        this.city = city;
        this.diagnosisDate = diagnosisDate;
        this.illness = illness;
        this.otherIllness = otherIllness;
        this.catas = catas;
        this.stims = stims;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getRelation() {
        return relation;
    }

    public void setRelation(String relation) {
        this.relation = relation;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getBirthDate() {
        return birthDate;
    }

    public void setBirthDate(String birthDate) {
        this.birthDate = birthDate;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDiagnosisDate() {
        return diagnosisDate;
    }

    public void setDiagnosisDate(String diagnosisDate) {
        this.diagnosisDate = diagnosisDate;
    }

    public String getIllness() {
        return illness;
    }

    public void setIllness(String illness) {
        this.illness = illness;
    }

    public String getOtherIllness() {
        return otherIllness;
    }

    public void setOtherIllness(String otherIllness) {
        this.otherIllness = otherIllness;
    }

    public List<CatalystAllergenItem> getCatas() {
        return catas;
    }

    public void setCatas(List<CatalystAllergenItem> catas) {
        this.catas = catas;
    }

    public List<StimsItem> getStims() {
        return stims;
    }

    public void setStims(List<StimsItem> stims) {
        this.stims = stims;
    }
}
