/*
 * Shows one row per UseDiffDragBean entry, with the drug name in a TextView and a three-column
 * CustomGridView filled by a GridAdapter built from the same list and the row's position. Tapping
 * a grid cell flips that dose's used value between "1" and "0" in the shared list, then calls
 * notifyDataSetChanged so every visible row rebinds and each grid gets a new GridAdapter showing
 * the new value. The list is kept by reference, so these changes are visible to whoever passed it
 * in.
 */
package com.brinevik.enjoybreath.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brinevik.enjoybreath.R;
import com.brinevik.enjoybreath.bean.UseDiffDragBean;
import com.brinevik.enjoybreath.custom.CustomGridView;

import java.util.List;

public class UseMedicineAdapter extends BaseAdapter {

	private List<UseDiffDragBean> medicines;
	private Context mContext;
	private GridAdapter mGridAdapter;

	public UseMedicineAdapter(List<UseDiffDragBean> medicines, Context context) {
		this.medicines = medicines;
		this.mContext = context;
	}

	@Override
	public int getCount() {
		return medicines.size();
	}

	@Override
	public Object getItem(int position) {
		return medicines.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every position returns id 0, so rows can only be told apart by position.
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// Inflation, view lookups and the column count happen only for a new row; a recycled row
		// reuses the ViewHolder stored in its tag.
		if (null == convertView) {
			convertView = LayoutInflater.from(this.mContext).inflate(
					R.layout.write_list_item, parent, false);
			viewHolder = new ViewHolder();
			viewHolder.gridView = (CustomGridView) convertView
					.findViewById(R.id.write_log_eat_m_grid);
			viewHolder.name = (TextView) convertView
					.findViewById(R.id.medicine_name_in_write_log);
			viewHolder.gridView.setNumColumns(3);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// The listener is set again on every bind because a recycled view may have shown another
		// position; the captured final position ties the tap to this row's entry, and the grid
		// cell index selects the dose within getPlanUseDate().
		viewHolder.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int dose, long id) {
				// Toggle the taken state of the tapped dose
				if (medicines.get(position).getPlanUseDate().get(dose).getUsed()
						.equals("1")) {
					medicines.get(position).getPlanUseDate().get(dose)
							.setUsed("0");
				} else {
					// Any value other than "1" becomes "1", so a value such as "2" also turns into
					// "1"; a null used value throws at equals.
					medicines.get(position).getPlanUseDate().get(dose)
							.setUsed("1");
				}
				notifyDataSetChanged();
			}
		});
		// A new GridAdapter is made on each bind, so mGridAdapter only holds the one for the row
		// bound last, not any particular row.
		mGridAdapter = new GridAdapter(this.medicines, position, this.mContext);
		viewHolder.gridView.setAdapter(mGridAdapter);
		viewHolder.name.setText(this.medicines.get(position).getDrugName());
		return convertView;
	}

	private static class ViewHolder {
		CustomGridView gridView;
		TextView name;
	}

}
