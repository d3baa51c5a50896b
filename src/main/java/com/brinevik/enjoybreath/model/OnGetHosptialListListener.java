/*
 * Callback contract that hands the caller a HospitalListEntity result through haveGetResult.
 */
package com.brinevik.enjoybreath.model;

import com.brinevik.enjoybreath.bean.HospitalListEntity;

public	interface OnGetHosptialListListener {
	public	void	haveGetResult(HospitalListEntity hospitalListEntity);
}
