/*
 * Callback contract that hands the caller an EarnPatientInfoByAccoutListEntity result through
 * getReuslt.
 */
package com.brinevik.enjoybreath.model;

import com.brinevik.enjoybreath.bean.EarnPatientInfoByAccoutListEntity;

public	interface OnEarnAllPaitentInfoByUserAccoutIdListener {
	public	void	getReuslt(EarnPatientInfoByAccoutListEntity	list);
}
