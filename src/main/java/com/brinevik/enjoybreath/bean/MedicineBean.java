/*
 * Holds one drug as four strings: its id, its name, a firstletters value and a formulations value,
 * all stored as given without parsing. MedicineListEntity carries a list of these as its rows.
 */
package com.brinevik.enjoybreath.bean;

public class MedicineBean {//单个药品信息模型类
    private String dictDrugId;//药品id
    private String drugName;//药品名称
    /**
     * No format is enforced for firstletters or formulations here. The constructor takes them
     * third and fourth, after the id and the name. All four are String, so the compiler does not
     * check the argument order.
     */
    private String firstletters;
    private String formulations;

    public MedicineBean() {
    }

    public MedicineBean(String dictDrugId, String drugName, String firstletters, String formulations) {
        this.dictDrugId = dictDrugId;
        this.drugName = drugName;
        this.firstletters = firstletters;
        this.formulations = formulations;
    }

    public String getDictDrugId() {
        return dictDrugId;
    }

    public void setDictDrugId(String dictDrugId) {
        this.dictDrugId = dictDrugId;
    }

    public String getDrugName() {
        return drugName;
    }

    public void setDrugName(String drugName) {
        this.drugName = drugName;
    }

    public String getFirstletters() {
        return firstletters;
    }

    public void setFirstletters(String firstletters) {
        this.firstletters = firstletters;
    }

    public String getFormulations() {
        return formulations;
    }

    public void setFormulations(String formulations) {
        this.formulations = formulations;
    }
}
