package com.brinevik.enjoybreath.listener;

import com.brinevik.enjoybreath.bean.DragListBean;

/**
 * Has two similarly named methods: updateView takes a row, while upateView takes the medication
 * bean.
 */
public interface UserGetOrderedMedicineListener extends BaseListener {

	public String getDiarInfoMedicationId();

	public void updateView(int position);

	String getUserPatientInfoId();

	public void upateView(DragListBean dragBean);

}
