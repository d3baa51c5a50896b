package com.brinevik.enjoybreath.adapter;

import android.content.Context;

import com.brinevik.enjoybreath.bean.SymptomEntry;

import java.util.List;

/**
 * The month's symptoms, one row each with its name and score.
 */
public class SickStateListAdapter extends NameValueAdapter<SymptomEntry> {

	/**
	 * The list is kept by reference. Changes show after notifyDataSetChanged.
	 */
	public SickStateListAdapter(List<SymptomEntry> list, Context mContext) {
		super(list, mContext);
	}

	@Override
	protected String getName(SymptomEntry item) {
		return item.getName();
	}

	@Override
	protected String getValue(SymptomEntry item) {
		return item.getValue();
	}
}
