package com.brinevik.enjoybreath.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brinevik.enjoybreath.R;
import com.brinevik.enjoybreath.bean.UseDiffDragBean;

import java.util.List;

/**
 * Grid of planned use times for one of the medicines, chosen by the index fixed at construction.
 */
class GridAdapter extends BaseAdapter{
	private List<UseDiffDragBean> medicines;
	/**
	 * Index into medicines, not a row position.
	 */
	private int medicineIndex;
	private Context mContext;
	public GridAdapter(List<UseDiffDragBean> medicines, int medicineIndex,
			Context mContext) {
		super();
		this.medicines = medicines;
		this.medicineIndex = medicineIndex;
		this.mContext = mContext;
	}

	@Override
	public int getCount() {
		// The list and index are read on each call, so the grid follows changes to that entry's
		// planUseDate, and an index beyond medicines throws.
		return medicines.get(this.medicineIndex).getPlanUseDate().size();
	}

	@Override
	public Object getItem(int position) {
		return medicines.get(this.medicineIndex).getPlanUseDate().get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder2 viewholder = null;
		if (null == convertView) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.write_log_grid_item, parent, false);
			 viewholder = new ViewHolder2();
			viewholder.clock = (ImageView) convertView.findViewById(R.id.clock_icon);
			viewholder.time = (TextView) convertView.findViewById(R.id.write_log_time_tv);
			convertView.setTag(viewholder);
		}else{
			viewholder = (ViewHolder2) convertView.getTag();
		}
		viewholder.time.setText(medicines.get(this.medicineIndex).getPlanUseDate().get(position).getUseTime());
		// Only the exact string "0" shows the grey, unused clock; null or any other value is drawn
		// as used.
		if("0".equals(medicines.get(this.medicineIndex).getPlanUseDate().get(position).getUsed())){
			viewholder.clock.setImageResource(R.drawable.clock_icon_nor);
			viewholder.time.setTextColor(Color.GRAY);
		}else{
			viewholder.clock.setImageResource(R.drawable.clock_img);
			viewholder.time.setTextColor(Color.BLACK);
			
		}
		return convertView;
	}
	
	static class ViewHolder2{
		ImageView clock;
		TextView time;
	}
}
