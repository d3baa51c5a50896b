/*
 * Shows a medicine log: a list of four fixed medicine rows, each holding a nested grid of clock
 * entries. onCreateView inflates the layout, fills listL and attaches UseMedicineAdapter. For each
 * row, getView rebuilds listGrid with one entry per dose time and then creates a GridAdapter,
 * which captures whatever listGrid holds at construction. initGridList therefore has to run before
 * each new GridAdapter, and the gridView field only ends up holding the most recently built row's
 * grid.
 */
package com.brinevik.enjoybreath.activity.main;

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
import com.brinevik.enjoybreath.custom.MyGridView;

import java.util.ArrayList;
import java.util.List;

public class WriteLogFragment extends Fragment {

	private View view = null;
	private ListView listView  = null;
	private MyGridView gridView = null;
	/**
	 * Row data for the outer list, cleared and refilled by initListL.
	 */
	private List<WriteLogListItem> listL = new ArrayList<WriteLogListItem>();
	private List<WriteLogGridItem> listGrid = new ArrayList<WriteLogGridItem>();
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.write_log_view, container,false);
		initListL();
		initListView();
		return view;
	}
	
	/**
	 * Builds a new grid list with one clock entry per dose time, each shown as "12:00".
	 */
	private void initGridList(int times){
		// A new list is assigned rather than the old one cleared, so grid adapters already built
		// for earlier rows keep their own entries.
		listGrid = new ArrayList<WriteLogGridItem>();
		for (int x=0;x<times;x++) {
			listGrid.add(new WriteLogGridItem(x, R.drawable.clock_img, "12:00"));
		}
	}
	
	private void initListL(){
		listL.clear();
		// Four identical rows with a times value of 4, so each row's grid gets four clocks.
		for(int x=0;x<4;x++){
			listL.add(new WriteLogListItem(x, "阿司匹林", 4));
		}
	}
	
	private void initListView(){
		listView = (ListView) view.findViewById(R.id.write_log_listView);
		listView.setAdapter(new UseMedicineAdapter());
	}
	
	class UseMedicineAdapter extends BaseAdapter{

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
			// Every row reports id 0.
			return 0;
		}

		/**
		 * A new row is inflated on every call and convertView is never reused. Each row builds a
		 * new listGrid, which its own GridAdapter keeps.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			WriteLogListItem curItem = (WriteLogListItem) getItem(position);
			View view = LayoutInflater.from(getActivity()).inflate(R.layout.write_list_item, null);
			TextView name = (TextView) view.findViewById(R.id.medicine_name_in_write_log);
			name.setText(curItem.getName());
			// The field is overwritten for each row that is built.
			gridView = (MyGridView) view.findViewById(R.id.write_log_eat_m_grid);
			// With 3 columns, four clocks lay out as a row of three and a row of one.
			gridView.setNumColumns(3);
			gridView.setHorizontalSpacing(2);
			gridView.setVerticalSpacing(25);
			initGridList(curItem.getTimes());
			gridView.setAdapter(new GridAdapter());
			return view;
		}
		
	}
	
	class GridAdapter extends BaseAdapter {
		/**
		 * Captured when the adapter is constructed, so later reassignments of listGrid do not
		 * reach this adapter.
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
			// Each cell is inflated from the layout alone, and the item at position is not read.
			View view = LayoutInflater.from(getActivity()).inflate(R.layout.write_log_grid_item, null);
			return view;
		}

	}
}
