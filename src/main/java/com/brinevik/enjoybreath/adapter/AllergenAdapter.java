/*
 * Binds a list of AllergenItem beans to a list view, showing each allergen's name in a single text
 * view per row; the list reference passed in is held as is, so later changes to it show after
 * notifyDataSetChanged.
 */
package com.brinevik.enjoybreath.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brinevik.enjoybreath.R;
import com.brinevik.enjoybreath.bean.AllergenItem;

import java.util.List;

public class AllergenAdapter extends BaseAdapter {
	private List<AllergenItem> listAllergen;
	private Context mContext;

	public AllergenAdapter(List<AllergenItem> listAllergen, Context mContext) {
		this.listAllergen = listAllergen;
		this.mContext = mContext;
	}

	@Override
	public int getCount() {
		return listAllergen.size();
	}

	@Override
	public Object getItem(int position) {
		return listAllergen.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AllergenItem currentItem = (AllergenItem) getItem(position);
		// A fresh row is inflated on every call and convertView is ignored, so nothing from an
		// earlier row can carry over.
		convertView = LayoutInflater.from(mContext).inflate(R.layout.allergen_item_in_sick, parent, false);
		TextView itemText = (TextView) convertView.findViewById(R.id.allergen_name);
		itemText.setText(currentItem.getAllergenName());
		return convertView;
	}

}
