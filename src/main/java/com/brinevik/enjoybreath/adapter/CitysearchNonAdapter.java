package com.brinevik.enjoybreath.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brinevik.enjoybreath.R;

/**
 * Stands in for an empty list: a single row with a message and a hint. The row stays clickable,
 * so the screen's item click can lead somewhere else.
 */
public class CitysearchNonAdapter extends BaseAdapter {
	private Context mContext;
	private String title;
	private String hint;

	public CitysearchNonAdapter(Context mContext, String title, String hint) {
		super();
		this.mContext = mContext;
		this.title = title;
		this.hint = hint;
	}

	@Override
	public int getCount() {
		// There is always exactly one row, even when title and hint are null.
		return 1;
	}

	@Override
	public Object getItem(int position) {
		// Every position yields the title, so a click handler receives the title as the item.
		return title;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// The parent supplies the layout params without attaching the row. The ListView adds
			// the row itself.
			convertView = LayoutInflater.from(mContext).inflate(R.layout.citysearch_non_item, parent, false);
		}
		((TextView) convertView.findViewById(R.id.non_title)).setText(title);
		((TextView) convertView.findViewById(R.id.non_hint)).setText(hint);
		return convertView;
	}
}
