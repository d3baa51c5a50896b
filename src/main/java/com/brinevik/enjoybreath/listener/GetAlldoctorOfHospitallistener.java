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
	
	public void setBtnStyle(int section);
	
	/**
	 * The section argument is the one the doctor-list request was made with.
	 */
	public void initListView(int section);
	
	public void deliverEntity(DoctorListEntity entity);
}
