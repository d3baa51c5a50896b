/*
 * Wraps a single EinschServiceEntity so that the result body of EinschListEntity reaches the
 * service details through getService().
 */
package com.brinevik.enjoybreath.bean;

public class EinschResult {///专家图文服务信息体
    /**
     * The field name is capitalized, while the accessors are named getService and setService.
     */
    private EinschServiceEntity Service;

    public EinschResult() {
    }

    public EinschResult(EinschServiceEntity service) {
        Service = service;
    }

    public EinschServiceEntity getService() {
        return Service;
    }

    public void setService(EinschServiceEntity service) {
        Service = service;
    }
}
