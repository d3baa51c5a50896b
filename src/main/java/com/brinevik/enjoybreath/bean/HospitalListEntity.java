/*
 * Wraps a list of HospitalListItem rows. Unlike the other list entities here, it carries no
 * SuccessItem status field. getRows returns the stored list itself.
 */
package com.brinevik.enjoybreath.bean;

import java.util.List;

public class HospitalListEntity {///医院列表信息
    private List<HospitalListItem> rows;///医院列表

    public HospitalListEntity() {
    }

    public HospitalListEntity(List<HospitalListItem> rows) {
        this.rows = rows;
    }

    public List<HospitalListItem> getRows() {
        return rows;
    }

    public void setRows(List<HospitalListItem> rows) {
        this.rows = rows;
    }
}
