/*
 * Lets the user pick one diagnosis name from a fixed list and hands it back to the calling
 * activity as a result. onCreate sets the layout, puts a custom view in the action bar, fills the
 * list and then binds the adapter. The list has to be filled before the adapter is attached,
 * because the adapter reads the same list for its count and rows. A tap stores the chosen string
 * under the "item" extra and finishes with RESULT_OK.
 */
package com.brinevik.enjoybreath.activity.login;

import android.app.ActionBar;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brinevik.enjoybreath.R;
import com.brinevik.enjoybreath.activity.start.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class DiagnoseNameActivity extends BaseActivity {
	/**
	 * Backing data shared by the adapter and the click handler; a row's position indexes straight
	 * into it.
	 */
	private List<String> list = new ArrayList<String>();
	private ListView listView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.diagnose_name_view);
		setActionbarStyle();
		initList();
		initListView();
	}

	private void setActionbarStyle() {
		ActionBar actionBar = getActionBar();//得到了 actionBar
		// The title is cleared and the home icon hidden, so the inflated custom view is the only
		// content of the bar.
		actionBar.setTitle(null);
		View view = LayoutInflater.from(this).inflate(R.layout.allergen_actionbar_style,
				new RelativeLayout(DiagnoseNameActivity.this), true);
		actionBar.setDisplayShowCustomEnabled(true);
		actionBar.setCustomView(view);
		actionBar.setDisplayShowHomeEnabled(false);
	}


	private void initList() {
		list.add("哮喘");
		list.add("支气管哮喘");
		list.add("过敏性哮喘");
		list.add("咳嗽变应性哮喘");
		list.add("过敏性咳嗽");
		list.add("婴幼儿哮喘");
		list.add("儿童哮喘");
		list.add("变应性咳嗽");
	}

	private void initListView() {
		listView = (ListView) findViewById(R.id.diagnose_name_listView);
		listView.setAdapter(new DiagnoseNameAdapter());
		//选中后把诊断名称作为结果返回给调用的activity
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				// Reuses the launching intent as the result intent, so any extras the caller sent
				// come back along with "item".
				Intent intent = getIntent();
				intent.putExtra("item", list.get(position));
				setResult(RESULT_OK, intent);
				finish();
			}
		});
	}

	class DiagnoseNameAdapter extends BaseAdapter {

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
			// Every row reports id 0, so the click handler relies on position rather than id.
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			String s = list.get(position);
			View view = LayoutInflater.from(DiagnoseNameActivity.this).inflate(R.layout.diagnose_name_item, null);
			TextView name = (TextView) view.findViewById(R.id.diagnose_name);
			name.setText(s);
			return view;
		}

	}

}
