/*
 * Holds one schedule day for EinschServiceEntity: a weekday, the date as a string, and a list of
 * EinschPeriodItem periods. Unlike ScheduleItem, the date is not a Date and the list starts null
 * rather than empty. Callers must therefore check for null before iterating.
 */
package com.brinevik.enjoybreath.bean;

import java.util.List;

public class ScheduleListItem {///一个排班日信息
    private String wkday;///星期
    private String date;///日期
    private List<EinschPeriodItem> Periods;///排班周期

    public ScheduleListItem() {
    }

    public ScheduleListItem(String wkday, String date, List<EinschPeriodItem> periods) {
        this.wkday = wkday;
        this.date = date;
        Periods = periods;
    }

    public String getWkday() {
        return wkday;
    }

    public void setWkday(String wkday) {
        this.wkday = wkday;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public List<EinschPeriodItem> getPeriods() {
        return Periods;
    }

    public void setPeriods(List<EinschPeriodItem> periods) {
        Periods = periods;
    }
}
