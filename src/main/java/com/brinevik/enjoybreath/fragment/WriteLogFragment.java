/*
 * Shows a medicine log as a list with one row per medicine, and each row holds a grid of dose-time
 * cells. onCreateView fills listL with four sample rows of "阿司匹林", each taking four doses, then
 * binds UseMedicineAdapter. For each row the adapter builds a fresh listGrid sized by the item's
 * times and passes it to a new GridAdapter.
 */
package com.brinevik.enjoybreath.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.brinevik.enjoybreath.R;
import com.brinevik.enjoybreath.bean.WriteLogGridItem;
import com.brinevik.enjoybreath.bean.WriteLogListItem;
import com.brinevik.enjoybreath.custom.CustomGridView;

import java.util.ArrayList;
import java.util.List;

public class WriteLogFragment extends Fragment {

	private View view;
	private ListView listView;

	/**
	 * Cleared and refilled each time the view is created, so rebuilding the view does not
	 * duplicate rows.
	 */
	private List<WriteLogListItem> listL = new ArrayList<WriteLogListItem>();
	private List<WriteLogGridItem> listGrid = new ArrayList<WriteLogGridItem>();

	private CustomGridView gridView;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		view = inflater.inflate(R.layout.write_log_view, container,false);
		initListL();
		initListView();
		return view;
	}
	
	/**
	 *  吃药的时间列表数据
	 */
	private void initGridList(int times) {
		// A new list each time, so each medicine's grid keeps only its own count of time
		// slots, e.g. times 4 gives four "12:00" entries.
		listGrid = new ArrayList<WriteLogGridItem>();
		for (int i = 0; i < times; i++) {
			// Each slot holds its index, a clock icon and a fixed time.
			listGrid.add(new WriteLogGridItem(i,R.drawable.clock_img,"12:00"));
		}
	}
	/**
	 * 吃的药物列表
	 */
	private void initListL() {
		listL.clear();
		for (int i = 0; i < 4; i++) {
			listL.add(new WriteLogListItem(i, "阿司匹林", 4));
		}
	}
	/**
	 *  初始化吃药表
	 */
	private void initListView() {
		listView = (ListView) view.findViewById(R.id.write_log_listView);
		listView.setAdapter(new UseMedicineAdapter());
	}
	
	
	/**
	 *  编写日志时吃的总药
	 *
	 */
	class UseMedicineAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return listL.size();
		}
		@Override
		public Object getItem(int position) {
			return listL.get(position);
		}
		@Override
		public long getItemId(int position) {
			return 0;
		}
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			
			WriteLogListItem curItem = (WriteLogListItem) getItem(position);
			
			// A new row is inflated on every call instead of reusing convertView, so each row gets
			// its own grid.
			View view = LayoutInflater.from(getActivity()).inflate(
					R.layout.write_list_item, null);
			TextView name = (TextView) view.findViewById(R.id.medicine_name_in_write_log);
			name.setText(curItem.getName());
			
			gridView = (CustomGridView)view.findViewById(R.id.write_log_eat_m_grid);
			// With three columns, four times fill one full grid row and one cell of the next.
			gridView.setNumColumns(3);
			gridView.setHorizontalSpacing(2);
			gridView.setVerticalSpacing(25);
			// Each grid adapter keeps the list built here for its row.
			initGridList(curItem.getTimes());
			// initGridList must run first, because GridAdapter reads listGrid when it is
			// constructed; in the reverse order this row would show the previous row's list.
			gridView.setAdapter(new GridAdapter());
			return view;
		}
	}
	/**
	 *  每个药的吃的时间
	 *
	 */
	class GridAdapter extends BaseAdapter{
		/**
		 * Captured once at construction, so when listGrid is later replaced for another row, this
		 * adapter's items stay the same.
		 */
		private List<WriteLogGridItem> items = listGrid;

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			
			 // The number of cells comes from items, and each cell is the plainly inflated layout.
			 View view = LayoutInflater.from(getActivity()).inflate(
					R.layout.write_log_grid_item, null);
			 return view;
		}
		
	}
	
}
