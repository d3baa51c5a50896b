/*
 * Lists stimulants by name, inflating a new allergen_item_in_sick view for every row.
 */
package com.brinevik.enjoybreath.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brinevik.enjoybreath.R;
import com.brinevik.enjoybreath.bean.StimulantItem;

import java.util.List;

public class StimulantAdapter extends BaseAdapter{
	private List<StimulantItem> stimulantList;
	private Context mContext;
	
	public StimulantAdapter(List<StimulantItem> stimulantList, Context mContext) {
		
		this.stimulantList = stimulantList;
		this.mContext = mContext;
	}

	@Override
	public int getCount() {
		
		return stimulantList.size();
	}

	@Override
	public Object getItem(int position) {
		
		return stimulantList.get(position);
	}

	@Override
	public long getItemId(int position) {

		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		StimulantItem currentItem = (StimulantItem) getItem(position);
		
		// convertView is ignored and there is no holder, so each bind inflates a new view. With a
		// null root, the layout's own root layout params are dropped, and the list gives the row
		// default params.
		View view = LayoutInflater.from(mContext).inflate(R.layout.allergen_item_in_sick, null);
		TextView allergenName = (TextView)view.findViewById(R.id.allergen_name);
		allergenName.setText(currentItem.getStimulantName());
		
		return view;
	}

}
