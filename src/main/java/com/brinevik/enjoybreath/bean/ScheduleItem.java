/*
 * Holds one schedule day: a weekday string, a Date, and its list of PeriodItem periods.
 * ServiceEntity keeps a list of these as its schedule.
 */
package com.brinevik.enjoybreath.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ScheduleItem implements Serializable{///一个排班日信息
    private String wkday;///星期
    private Date date;///日期
    /**
     * The list starts as an empty ArrayList, so the no-argument constructor never leaves it null.
     * The three-argument constructor and setPeriods replace it with whatever is passed, null
     * included.
     */
    private List<PeriodItem> Periods = new ArrayList<>();///排班周期

    public ScheduleItem() {
    }

    public ScheduleItem(String wkday, Date date, List<PeriodItem> periods) {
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

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public List<PeriodItem> getPeriods() {
        return Periods;
    }

    public void setPeriods(List<PeriodItem> periods) {
        Periods = periods;
    }
}
