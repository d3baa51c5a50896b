/*
 * Groups the MemosItem entries recorded under one date. The date is kept as text rather than as a
 * Date, so no date format or ordering is enforced here.
 */
package com.brinevik.enjoybreath.bean;

import java.util.List;

public class MemosRecordMapItem {///记事项目
    private String dateText;///日期
    private List<MemosItem> memos;///备注项目

    public MemosRecordMapItem() {
    }

    public MemosRecordMapItem(String dateText, List<MemosItem> memos) {
        this.dateText = dateText;
        this.memos = memos;
    }

    public String getDateText() {
        return dateText;
    }

    public void setDateText(String dateText) {
        this.dateText = dateText;
    }

    public List<MemosItem> getMemos() {
        return memos;
    }

    public void setMemos(List<MemosItem> memos) {
        this.memos = memos;
    }
}
