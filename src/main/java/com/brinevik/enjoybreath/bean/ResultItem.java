/*
 * Wraps one ServiceEntity under a capitalized Service field and is Serializable with a fixed
 * serialVersionUID. The nested ServiceEntity, ScheduleItem and PeriodItem classes are all
 * Serializable too.
 */
package com.brinevik.enjoybreath.bean;

import java.io.Serializable;

public class ResultItem implements Serializable{///结果集
    private static final long serialVersionUID = -370871939980778935L;
    private ServiceEntity Service;

    public ResultItem() {
    }

    public ResultItem(ServiceEntity service) {
        Service = service;
    }

    public ServiceEntity getService() {
        return Service;
    }

    public void setService(ServiceEntity service) {
        Service = service;
    }
}
