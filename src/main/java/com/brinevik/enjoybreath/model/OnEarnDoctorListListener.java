/*
 * Callback contract that hands the caller a DoctorListEntity result through returnRes.
 */
package com.brinevik.enjoybreath.model;

import com.brinevik.enjoybreath.bean.DoctorListEntity;

public	interface OnEarnDoctorListListener {
	public	void	returnRes(DoctorListEntity doctorListEntity);
}
