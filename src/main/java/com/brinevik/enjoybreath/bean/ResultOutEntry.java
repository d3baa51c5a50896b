/*
 * Wraps a single SuccessItem as its result field, with no other data.
 */
package com.brinevik.enjoybreath.bean;

public class ResultOutEntry {
    private SuccessItem result;

    public ResultOutEntry() {
    }

    public ResultOutEntry(SuccessItem result) {
        this.result = result;
    }

    public SuccessItem getResult() {
        return result;
    }

    public void setResult(SuccessItem result) {
        this.result = result;
    }
}
