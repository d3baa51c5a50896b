/*
 * Binds a list of MedicationRecordEntry items to name and value rows by passing each entry's name
 * and score to the shared row binding in NameValueAdapter.
 */
package com.brinevik.enjoybreath.adapter;

import android.content.Context;

import com.brinevik.enjoybreath.bean.MedicationRecordEntry;

import java.util.List;

/**
 * The month's drugs, one row each with its name and score.
 */
public class MedicationRecordEntryAdapter extends NameValueAdapter<MedicationRecordEntry> {

	/**
	 * The list is kept by reference, not copied.
	 */
	public MedicationRecordEntryAdapter(List<MedicationRecordEntry> list, Context mContext) {
		super(list, mContext);
	}

	@Override
	protected String getName(MedicationRecordEntry item) {
		return item.getName();
	}

	@Override
	protected String getValue(MedicationRecordEntry item) {
		return item.getValue();
	}
}
