/*
 * Pairs a list of MedicineBean rows with a SuccessItem status for one drug-list response. getRows
 * returns the stored reference, so edits made through it change this entity.
 */
package com.brinevik.enjoybreath.bean;

import java.util.List;

public class MedicineListEntity {//药品列表信息模型类
    private List<MedicineBean> rows;//药品列表
    private SuccessItem suc;//失败提示

    public MedicineListEntity() {
    }

    public MedicineListEntity(List<MedicineBean> rows, SuccessItem suc) {
        this.rows = rows;
        this.suc = suc;
    }

    public List<MedicineBean> getRows() {
        return rows;
    }

    public void setRows(List<MedicineBean> rows) {
        this.rows = rows;
    }

    public SuccessItem getSuc() {
        return suc;
    }

    public void setSuc(SuccessItem suc) {
        this.suc = suc;
    }
}
