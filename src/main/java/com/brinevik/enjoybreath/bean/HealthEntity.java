/*
 * Pairs a list of HealthItem rows with a SuccessItem status for one health-news response. getRows
 * returns the stored list itself. The list stays null unless it is set through the constructor or
 * setRows.
 */
package com.brinevik.enjoybreath.bean;

import java.util.List;

public class HealthEntity {//健康资讯列表信息数据模型类
    private List<HealthItem> rows;//健康资讯列表
    private SuccessItem suc;//失败提示

    public HealthEntity() {
    }

    public HealthEntity(List<HealthItem> rows, SuccessItem suc) {
        this.rows = rows;
        this.suc = suc;
    }

    public List<HealthItem> getRows() {
        return rows;
    }

    public void setRows(List<HealthItem> rows) {
        this.rows = rows;
    }

    public SuccessItem getSuc() {
        return suc;
    }

    public void setSuc(SuccessItem suc) {
        this.suc = suc;
    }
}
