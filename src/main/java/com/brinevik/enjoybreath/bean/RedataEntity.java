/*
 * Holds one diary record: its id, a peak-flow value, lists of SymptomBean and UseDiffDragBean
 * entries, and a memo. The id, peak flow and memo are strings, so the peak flow is not parsed or
 * range-checked here. Both lists are stored by reference and may be null.
 */
package com.brinevik.enjoybreath.bean;

import java.util.List;

public class RedataEntity {

    private String diaryID;
    private String peakFlux;
    private List<SymptomBean> symptom;
    private List<UseDiffDragBean> medication;
    private String memo;

    public RedataEntity() {
    }

    /**
     * Parameters follow the field order. diaryID, peakFlux and memo are all String, so passing
     * them in the wrong slots still compiles.
     */
    public RedataEntity(String diaryID, String peakFlux, List<SymptomBean> symptom, List<UseDiffDragBean> medication, String memo) {
        this.diaryID = diaryID;
        this.peakFlux = peakFlux;
        this.symptom = symptom;
        this.medication = medication;
        this.memo = memo;
    }

    public String getDiaryID() {
        return diaryID;
    }

    public void setDiaryID(String diaryID) {
        this.diaryID = diaryID;
    }

    public String getPeakFlux() {
        return peakFlux;
    }

    public void setPeakFlux(String peakFlux) {
        this.peakFlux = peakFlux;
    }

    public List<SymptomBean> getSymptom() {
        return symptom;
    }

    public void setSymptom(List<SymptomBean> symptom) {
        this.symptom = symptom;
    }

    public List<UseDiffDragBean> getMedication() {
        return medication;
    }

    public void setMedication(List<UseDiffDragBean> medication) {
        this.medication = medication;
    }

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }
}
