/*
 * Describes one service inside ResultItem: a duration and a count as ints, a price as text, and a
 * list of ScheduleItem days. It is Serializable, as are ScheduleItem and PeriodItem, so a full
 * schedule can be written by Java serialization.
 */
package com.brinevik.enjoybreath.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ServiceEntity implements Serializable{///服务信息
    private static final long serialVersionUID = 2453966797611286016L;

    private int svcduration;
    private int svcnum;
    /**
     * The price is a String here, whereas EinschServiceEntity keeps it as a float, so this class
     * does no numeric parsing or rounding.
     */
    private String svcprice;
    /**
     * Starts as an empty ArrayList, so a default-constructed entity has a usable list. The
     * four-argument constructor and setSchedule overwrite it, possibly with null.
     */
    private List<ScheduleItem> Schedule = new ArrayList<>();

    public ServiceEntity() {
    }

    public ServiceEntity(int svcduration, int svcnum, String svcprice, List<ScheduleItem> schedule) {
        this.svcduration = svcduration;
        this.svcnum = svcnum;
        this.svcprice = svcprice;
        Schedule = schedule;
    }

    public int getSvcduration() {
        return svcduration;
    }

    public void setSvcduration(int svcduration) {
        this.svcduration = svcduration;
    }

    public int getSvcnum() {
        return svcnum;
    }

    public void setSvcnum(int svcnum) {
        this.svcnum = svcnum;
    }

    public String getSvcprice() {
        return svcprice;
    }

    public void setSvcprice(String svcprice) {
        this.svcprice = svcprice;
    }

    public List<ScheduleItem> getSchedule() {
        return Schedule;
    }

    public void setSchedule(List<ScheduleItem> schedule) {
        Schedule = schedule;
    }
}
