/*
 * Lists the medicines the user can pick from: GetAllMedicinePresenter is asked for them, and
 * updateView rebuilds the backing list from the returned rows and sets a new adapter. Tapping a
 * drug opens MedicineSetActivity with its name and waits for a result under request code 123. A
 * RESULT_OK from that screen is handed on to this screen's caller, and this screen then closes.
 */
package com.brinevik.enjoybreath.activity.main;

import android.app.ActionBar;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brinevik.enjoybreath.R;
import com.brinevik.enjoybreath.activity.main.MedicineSetActivity;
import com.brinevik.enjoybreath.activity.start.MVPBaseActivity;
import com.brinevik.enjoybreath.bean.MedicineListEntity;
import com.brinevik.enjoybreath.bean.SearchMedicineItem;
import com.brinevik.enjoybreath.custom.DialogLoading;
import com.brinevik.enjoybreath.listener.GetAllMedicineListListener;
import com.brinevik.enjoybreath.presenter.GetAllMedicinePresenter;

import java.util.ArrayList;
import java.util.List;

public class SearchMedicineActivity extends MVPBaseActivity<GetAllMedicineListListener, GetAllMedicinePresenter> implements GetAllMedicineListListener{
	/**
	 * Assigned in createPresenter; initList uses it to request the medicines.
	 */
	private GetAllMedicinePresenter presenter;
	private DialogLoading loading;
	//药品字典（服务器）
	private List<SearchMedicineItem>list=new ArrayList<SearchMedicineItem>();
	/**
	 * Gets a fresh adapter each time updateView refills the list.
	 */
	private  ListView listView;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.add_medicine_view);
		setActionBarStyle();
		// Must exist before toShowLoading or toHideLoading is called.
		loading = new DialogLoading(this).builder();
		initList();
		initListView();
	}
	private void initList() {
		presenter.getMedicines();
	}
	
	private void initListView() {
		listView=(ListView) findViewById(R.id.search_medicine_lsitView);
		// Added as a header, which pushes every drug row down one position in the click handler.
		View view=LayoutInflater.from(this).inflate(R.layout.search_medicine_listview_header, null);
		listView.addHeaderView(view);
		listView.setAdapter(new SearchMedicineAdapter());
		listView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// Position 0 is the header row.
				if (position > 0) {
					Intent intent=new Intent(SearchMedicineActivity.this,MedicineSetActivity.class);
					// Example: tapping the first drug gives position 1, which reads list.get(0).
					intent.putExtra("dragName", list.get(position - 1).getName());
					// "" marks a new plan for the save request.
					intent.putExtra("diariesInfoMedicationId", "");
					// The same code 123 is checked in onActivityResult.
					startActivityForResult(intent, 123);
				}
			}
			
		});
	}
	
	class SearchMedicineAdapter extends BaseAdapter{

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
			// Row ids are not used; every row reports 0.
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Each row shows only the drug name of its item.
			SearchMedicineItem curItem=(SearchMedicineItem)getItem(position);
			View view=LayoutInflater.from(SearchMedicineActivity.this).inflate(R.layout.search_medicine_item, null);
			TextView searchMedicineName=(TextView) view.findViewById(R.id.search_medicine_name);
			searchMedicineName.setText(curItem.getName());
			return view;
		}
		
	}
	
	
	// A saved plan (RESULT_OK with isNeedRefresh) goes straight back to UseMediceneSetActivity.
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any other request code or result leaves this screen open.
		if (requestCode == 123 && resultCode == RESULT_OK) {
			// The child's intent is passed on unchanged, extras included.
			setResult(RESULT_OK, data);
			finish();
		}
	}

	@Override
	public void updateView(MedicineListEntity entity) {
		// Clearing first makes a repeated response replace the list instead of adding to it; with
		// no rows, only the header remains.
		list.clear();
		for (int x = 0; x < entity.getRows().size(); x++) {
			// Each item keeps its row index x, so the first row is stored with 0.
			list.add(new SearchMedicineItem(entity.getRows().get(x).getDrugName(), x));
		}
		// Setting a new adapter makes the ListView read list again.
		listView.setAdapter(new SearchMedicineAdapter());
	}

	@Override
	public void toShowLoading() {
		loading.show();
	}

	@Override
	public void toHideLoading() {
		loading.hide();
	}

	@Override
	protected GetAllMedicinePresenter createPresenter() {
		presenter = new GetAllMedicinePresenter();
		return presenter;
	}

	@Override
	public void initVariables() {
	}

	@Override
	public void initViews() {
	}

	@Override
	public void loadData() {
	}

	// 启动actionBar的定制
	private void setActionBarStyle() {
		ActionBar actionBar=getActionBar();
		// With attachToRoot true, inflate returns the new RelativeLayout holding the layout, and
		// that wrapper becomes the custom view.
		View view=LayoutInflater.from(this).inflate(R.layout.search_medicine_actionbar_style, new RelativeLayout(this),true);
		actionBar.setDisplayShowCustomEnabled(true);
		actionBar.setCustomView(view);
		// Hides the home icon so only the custom bar shows.
		actionBar.setDisplayShowHomeEnabled(false);
		// 通过actionbar定制的布局拿出来，可以设置里面控件的监听
		ImageView searchMedicineBack=(ImageView) view.findViewById(R.id.search_medicine_back);
		searchMedicineBack.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Closes without setting a result, so the caller gets RESULT_CANCELED.
				finish();
			}
		});
	}

}
