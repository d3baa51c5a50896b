/*
 * Wraps one peak-flow response: a ResultEntry body holding the diary statistics and record lists,
 * and a SuccessItem status. Each part stays null unless the constructor or a setter provides it.
 */
package com.brinevik.enjoybreath.bean;

public class PeekFluxesListEntry {
    private ResultEntry result;
    private SuccessItem suc;

    public PeekFluxesListEntry() {
    }

    public PeekFluxesListEntry(ResultEntry result, SuccessItem suc) {
        this.result = result;
        this.suc = suc;
    }

    public ResultEntry getResult() {
        return result;
    }

    public void setResult(ResultEntry result) {
        this.result = result;
    }

    public SuccessItem getSuc() {
        return suc;
    }

    public void setSuc(SuccessItem suc) {
        this.suc = suc;
    }
}
