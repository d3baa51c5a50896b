package com.brinevik.enjoybreath.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brinevik.enjoybreath.R;
import com.brinevik.enjoybreath.bean.MedicationRecordEntry;

import java.util.List;

/**
 * The month's drugs, one row each with its name and score.
 */
public class MedicationRecordEntryAdapter extends BaseAdapter {
	private List<MedicationRecordEntry> list;
	private Context mContext;

	public MedicationRecordEntryAdapter(List<MedicationRecordEntry> list, Context mContext) {
		super();
		this.list = list;
		this.mContext = mContext;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MedicationRecordEntry curItem = (MedicationRecordEntry) getItem(position);
		ViewHolder viewHolder;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.name_value_item, parent, false);
			viewHolder = new ViewHolder();
			viewHolder.name = (TextView) convertView.findViewById(R.id.item_name);
			viewHolder.value = (TextView) convertView.findViewById(R.id.item_value);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		viewHolder.name.setText(curItem.getName());
		viewHolder.value.setText(curItem.getValue());
		return convertView;
	}

	private static class ViewHolder {
		TextView name;
		TextView value;
	}
}
