/*
 * Lists articles in health_list_item rows with a title and creation date, recycling row views
 * through a ViewHolder kept in the tag.
 */
package com.brinevik.enjoybreath.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brinevik.enjoybreath.R;
import com.brinevik.enjoybreath.bean.AticlesItem;

import java.util.List;

public class NeedToReadAdapter extends BaseAdapter {
	private List<AticlesItem> list;
	private Context mContext;
	public NeedToReadAdapter(List<AticlesItem> list, Context mContext){
		super();
		this.list=list;
		this.mContext=mContext;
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
		AticlesItem curItem=(AticlesItem) getItem(position);
		if(convertView==null){
			convertView=LayoutInflater.from(mContext).inflate(R.layout.health_list_item, parent, false);
			ViewHolder viewHolder=new ViewHolder();
			viewHolder.title=(TextView) convertView.findViewById(R.id.health_title);
			viewHolder.date=(TextView) convertView.findViewById(R.id.health_date);
			convertView.setTag(viewHolder);
		}
		// The holder is read back from the tag in both cases, so a view that was just created
		// takes the same path as a recycled one.
		ViewHolder viewHolder=(ViewHolder) convertView.getTag();
		// Titles of up to 16 characters are shown whole. Longer titles keep their first 16
		// characters plus ". . .", so a 20-character title shows 16 characters and the ellipsis. A
		// null title throws.
		if (curItem.getTitle().length() <= 16) {
			viewHolder.title.setText(curItem.getTitle());
		} else {
			String titleStr=curItem.getTitle().substring(0, 16);
			viewHolder.title.setText(titleStr +". . .");
		}
		viewHolder.date.setText(curItem.getCreateDate());
		return convertView;
	}
	   public static class ViewHolder{
		   TextView title;
		   TextView date;
	   }
}
