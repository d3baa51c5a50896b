package com.brinevik.enjoybreath.presenter;

import com.brinevik.enjoybreath.listener.BaseListener;

/**
 * View contract for showing best peak-flow records.
 */
public interface PatientBizToSetBestSpeedListener extends BaseListener{
    /**
     * This overload carries the patient's name and best peak flow. The other takes only the
     * server's description of a saved value.
     */
    public void updateView(String patName,String bestPeakFlow);

    public void updateView(String description);

    public String getUserPatientInfoId();

    public String getBestPeakFlow();
}
