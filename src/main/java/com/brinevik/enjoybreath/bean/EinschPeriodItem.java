/*
 * Holds one schedule period as three plain strings, kept exactly as given with no parsing or
 * checks. It is the element type of ScheduleListItem's period list and has the same three fields
 * as PeriodItem, which also implements Serializable.
 */
package com.brinevik.enjoybreath.bean;

public class EinschPeriodItem {///一个排班周期信息
    private String period;///排班周期
    private String locat;///位置
    /**
     * rest is stored as a string like the other fields; no set of allowed values is enforced here.
     */
    private String rest;

    public EinschPeriodItem() {
    }

    public EinschPeriodItem(String period, String locat, String rest) {
        this.period = period;
        this.locat = locat;
        this.rest = rest;
    }

    public String getPeriod() {
        return period;
    }

    public void setPeriod(String period) {
        this.period = period;
    }

    public String getLocat() {
        return locat;
    }

    public void setLocat(String locat) {
        this.locat = locat;
    }

    public String getRest() {
        return rest;
    }

    public void setRest(String rest) {
        this.rest = rest;
    }
}
