/*
 * Holds one response listing the account's previously created patients in rows, with suc carrying
 * the status item of type EarnPaitentInfoSuccItem. Both parts are set together by the two-argument
 * constructor or one at a time through setters. Either one stays null if it is never set.
 */
package com.brinevik.enjoybreath.bean;

import java.util.List;

public class EarnPatientInfoByAccoutListEntity {
    private List<HaveBuiltPatientItem> rows;///历史就诊人列表
    private EarnPaitentInfoSuccItem suc;//失败信息

    public EarnPatientInfoByAccoutListEntity() {
    }

    public EarnPatientInfoByAccoutListEntity(List<HaveBuiltPatientItem> rows, EarnPaitentInfoSuccItem suc) {
        this.rows = rows;
        this.suc = suc;
    }

    public List<HaveBuiltPatientItem> getRows() {
        return rows;
    }

    public void setRows(List<HaveBuiltPatientItem> rows) {
        this.rows = rows;
    }

    public EarnPaitentInfoSuccItem getSuc() {
        return suc;
    }

    public void setSuc(EarnPaitentInfoSuccItem suc) {
        this.suc = suc;
    }
}
