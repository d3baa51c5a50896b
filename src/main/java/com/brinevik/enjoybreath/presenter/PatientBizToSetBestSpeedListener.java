package com.brinevik.enjoybreath.presenter;

import com.brinevik.enjoybreath.listener.BaseListener;

/**
 * View contract for showing best peak-flow records.
 */
public interface PatientBizToSetBestSpeedListener extends BaseListener{
    /**
     * This overload carries the record time and best peak flow. The other takes only the time.
     */
    public void updateView(String datetime,String bestPeakFlow);

    public void updateView(String datetime);

    public String getUserPatientInfoId();

    public String getBestPeakFlow();
}
