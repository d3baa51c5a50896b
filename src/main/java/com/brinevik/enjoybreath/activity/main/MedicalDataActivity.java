/*
 * Shows a fixed three-column grid of record tiles under a custom action bar. The backing list,
 * holding the integers 0 to 2, only sets the tile count, and the adapter marks the last tile with
 * a plus icon.
 */
package com.brinevik.enjoybreath.activity.main;

import android.app.ActionBar;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.brinevik.enjoybreath.R;
import com.brinevik.enjoybreath.activity.start.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class MedicalDataActivity extends BaseActivity {
	private GridView gridView;
	private List<Integer> list = new ArrayList<Integer>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.data_record);
		setActionbarStyle();
		initList();
		initGridView();
	}
	
	private void initList() {
		// Three entries fill exactly one row of the three-column grid.
		for (int x=0; x<3; x++) {
			list.add(x);
		}
	}
	
	private void initGridView() {
		 gridView = (GridView)findViewById(R.id.medical_data_gridView);
		gridView.setNumColumns(3);
		gridView.setAdapter(new GridAdapter());
	}
	
	private void setActionbarStyle()
	{
		ActionBar actionBar = this.getActionBar();
		actionBar.setTitle(null);
		View view = LayoutInflater.from(this).inflate(R.layout.data_record_actionbar_style, new RelativeLayout(MedicalDataActivity.this), true);
		actionBar.setDisplayShowCustomEnabled(true);
		actionBar.setCustomView(view);
		actionBar.setDisplayShowHomeEnabled(false);
	}
	
	class GridAdapter extends BaseAdapter {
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
			// Every item reports id 0, and nothing here reads item ids.
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Inflates a fresh view on every call without reusing convertView, so each tile starts
			// from the layout's default image.
			View view = LayoutInflater.from(MedicalDataActivity.this).inflate(R.layout.data_grid_record_item, null);
			ImageView img = (ImageView)view.findViewById(R.id.data_grid_img);
			// getCount comes from this adapter, so with three items only position 2 gets the plus
			// icon.
			if (gridView.getCount()-1 == position) {
				img.setImageResource(R.drawable.plus_bus);
			}
			return view;
		}
	}
}
