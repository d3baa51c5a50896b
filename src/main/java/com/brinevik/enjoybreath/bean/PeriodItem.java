/*
 * Holds one schedule period as three strings, stored without checks. It is the element type of
 * ScheduleItem's Periods list. It implements Serializable, so a ServiceEntity schedule that
 * contains it can be written by Java serialization.
 */
package com.brinevik.enjoybreath.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the runtime computes one from the class's shape. Changing
 * its members can therefore change that id, and earlier serialized data then fails to read.
 */
public class PeriodItem implements Serializable{///一个排班周期信息
    private String period;///排班周期
    private String locat;///位置
    private String rest;

    public PeriodItem() {
    }

    public PeriodItem(String period, String locat, String rest) {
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
