/*
 * Holds the diary summary carried in PeekFluxesListEntry. It has a best peak flow and a 7-day
 * average as ints, a diary info id, and lists of peak-flow entries, symptom groups, medication
 * record groups and memos. Nothing is computed here: the best value and the average are stored as
 * given, and the lists are kept by reference.
 */
package com.brinevik.enjoybreath.bean;

import java.util.List;

public class ResultEntry {
    /**
     * Both numbers are ints, so neither can hold a fraction. After the no-argument constructor
     * they read 0, which cannot be told apart from a real 0.
     */
    private int bestPeakFlux;
    private String diariesInfoId;
    private int avg7DayPeakFlux;
    /**
     * Although it is named as a count, this field is a list of PeekFluxesEntry items; its size is
     * the number of entries.
     */
    private List<PeekFluxesEntry> peakFluxesCount;
    private List<SymptomMapItem> symptoms;
    private List<MedicationRecordMapItem> medicationRecords;
    private List<MemosItem> memos;

    public ResultEntry() {
    }

    /**
     * The constructor takes the two ints first and third, with the id between them. Swapping
     * bestPeakFlux and avg7DayPeakFlux compiles silently.
     */
    public ResultEntry(int bestPeakFlux, String diariesInfoId, int avg7DayPeakFlux, List<PeekFluxesEntry> peakFluxesCount, List<SymptomMapItem> symptoms, List<MedicationRecordMapItem> medicationRecords, List<MemosItem> memos) {
        this.bestPeakFlux = bestPeakFlux;
        this.diariesInfoId = diariesInfoId;
        this.avg7DayPeakFlux = avg7DayPeakFlux;
        this.peakFluxesCount = peakFluxesCount;
        this.symptoms = symptoms;
        this.medicationRecords = medicationRecords;
        this.memos = memos;
    }

    public int getBestPeakFlux() {
        return bestPeakFlux;
    }

    public void setBestPeakFlux(int bestPeakFlux) {
        this.bestPeakFlux = bestPeakFlux;
    }

    public String getDiariesInfoId() {
        return diariesInfoId;
    }

    public void setDiariesInfoId(String diariesInfoId) {
        this.diariesInfoId = diariesInfoId;
    }

    public int getAvg7DayPeakFlux() {
        return avg7DayPeakFlux;
    }

    public void setAvg7DayPeakFlux(int avg7DayPeakFlux) {
        this.avg7DayPeakFlux = avg7DayPeakFlux;
    }

    /**
     * Returns the stored list itself, so a caller that adds or removes entries changes this
     * entity.
     */
    public List<PeekFluxesEntry> getPeakFluxesCount() {
        return peakFluxesCount;
    }

    public void setPeakFluxesCount(List<PeekFluxesEntry> peakFluxesCount) {
        this.peakFluxesCount = peakFluxesCount;
    }

    public List<SymptomMapItem> getSymptoms() {
        return symptoms;
    }

    public void setSymptoms(List<SymptomMapItem> symptoms) {
        this.symptoms = symptoms;
    }

    public List<MedicationRecordMapItem> getMedicationRecords() {
        return medicationRecords;
    }

    public void setMedicationRecords(List<MedicationRecordMapItem> medicationRecords) {
        this.medicationRecords = medicationRecords;
    }

    public List<MemosItem> getMemos() {
        return memos;
    }

    public void setMemos(List<MemosItem> memos) {
        this.memos = memos;
    }
}
