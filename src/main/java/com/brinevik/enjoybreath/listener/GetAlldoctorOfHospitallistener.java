package com.brinevik.enjoybreath.listener;

import com.brinevik.enjoybreath.bean.DoctorListEntity;

/**
 * Lists a hospital's doctors; the doctor and patient ids are also used for follow actions.
 */
public interface GetAlldoctorOfHospitallistener extends BaseListener {

	public String getHospitalInfoId();

	public String getUserDoctorsInfoId();

	public String getUserPatientInfoId();

	public void toAboutDoctorAcitvity();
	
	public void setBtnStyle(int svccounts);
	
	/**
	 * The status argument selects how the list view is initialised.
	 */
	public void initListView(int status);
	
	public void deliverEntity(DoctorListEntity entity);
}
