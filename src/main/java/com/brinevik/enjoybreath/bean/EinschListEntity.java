/*
 * Wraps one response that pairs an EinschResult body with a SuccessItem status. The body reaches
 * EinschServiceEntity through getResult().getService(), so after the default constructor each step
 * of that chain can be null.
 */
package com.brinevik.enjoybreath.bean;

public class EinschListEntity {
    private EinschResult result;
    private SuccessItem suc;

    public EinschListEntity() {
    }

    public EinschListEntity(EinschResult result, SuccessItem suc) {
        this.result = result;
        this.suc = suc;
    }

    public EinschResult getResult() {
        return result;
    }

    public void setResult(EinschResult result) {
        this.result = result;
    }

    public SuccessItem getSuc() {
        return suc;
    }

    public void setSuc(SuccessItem suc) {
        this.suc = suc;
    }
}
