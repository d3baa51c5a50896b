/*
 * Base adapter that draws each element of a list as one row with a name and a value. Subclasses
 * only say how to read the two strings from an element. getView inflates name_value_item when no
 * recycled row is given and keeps that row's two text views in a ViewHolder tag, so that later
 * binds only set text.
 */
package com.brinevik.enjoybreath.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brinevik.enjoybreath.R;

import java.util.List;

/**
 * Rows of a name and a value, as the month's summary lists them.
 */
public abstract class NameValueAdapter<T> extends BaseAdapter {
	private List<T> list;
	private Context mContext;

	public NameValueAdapter(List<T> list, Context mContext) {
		super();
		this.list = list;
		this.mContext = mContext;
	}

	/**
	 * Called on every bind, including for recycled rows, so it must return the text for this item
	 * alone.
	 */
	protected abstract String getName(T item);

	protected abstract String getValue(T item);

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
		// Every row reports id 0, so ids cannot tell rows apart.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		T curItem = list.get(position);
		ViewHolder viewHolder;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.name_value_item, parent, false);
			viewHolder = new ViewHolder();
			viewHolder.name = (TextView) convertView.findViewById(R.id.item_name);
			viewHolder.value = (TextView) convertView.findViewById(R.id.item_value);
			// The tag lets a recycled row skip the findViewById lookups on later binds.
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		viewHolder.name.setText(getName(curItem));
		viewHolder.value.setText(getValue(curItem));
		return convertView;
	}

	private static class ViewHolder {
		TextView name;
		TextView value;
	}
}
