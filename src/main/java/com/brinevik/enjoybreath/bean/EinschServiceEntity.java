/*
 * Describes one expert service: a duration, a count, a float price and a list of ScheduleListItem
 * days, each holding EinschPeriodItem periods. Unlike ServiceEntity, the price is a float and the
 * dates stay strings. Schedule is not pre-initialized, so it is null until the constructor or
 * setSchedule supplies a list.
 */
package com.brinevik.enjoybreath.bean;

import java.util.List;

public class EinschServiceEntity {///专家图文服务信息
    private int svcduration;///服务时长
    /**
     * svcnum is a plain int with no bounds check; after the no-argument constructor it reads 0.
     */
    private int svcnum;
    private float svcprice;///服务价格
    private List<ScheduleListItem> Schedule;///排班日信息列表

    public EinschServiceEntity() {
    }

    public EinschServiceEntity(int svcduration, int svcnum, float svcprice, List<ScheduleListItem> schedule) {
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

    public float getSvcprice() {
        return svcprice;
    }

    public void setSvcprice(float svcprice) {
        this.svcprice = svcprice;
    }

    public List<ScheduleListItem> getSchedule() {
        // Returns the stored list itself rather than a copy, so changes a caller makes to it are
        // seen by this entity.
        return Schedule;
    }

    public void setSchedule(List<ScheduleListItem> schedule) {
        Schedule = schedule;
    }
}
