/*
 * Lists the cities from a string array resource and returns the tapped one to the caller. A tap
 * puts the name in the result and closes at once; the action bar's back closes with no result.
 */
package com.brinevik.enjoybreath.activity.main;

import android.app.ActionBar;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.brinevik.enjoybreath.R;
import com.brinevik.enjoybreath.activity.start.BaseActivity;

/**
 * 选择城市：a tap on a city answers SelectHospitalActivity with result code 2 and the name as
 * extra "city".
 */
public class CityList extends BaseActivity {

	private String[] citys;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.city_list);
		setActionBarStyle();
		// The array's order is the list's order, so a row position indexes it directly.
		citys = getResources().getStringArray(R.array.city_list);
		ListView listView = (ListView) findViewById(R.id.city_listView);
		// simple_list_item_1 shows each string as one line of text.
		listView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, citys));
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent();
				intent.putExtra("city", citys[position]);
				// Result code 2, not RESULT_OK, so the caller has to test for 2 before it reads
				// "city".
				setResult(2, intent);
				finish();
			}
		});
	}

	private void setActionBarStyle() {
		ActionBar actionBar = getActionBar();
		actionBar.setTitle(null);
		View actionBarView = LayoutInflater.from(this).inflate(R.layout.city_list_actionbar_style, new RelativeLayout(this), true);
		actionBar.setDisplayShowCustomEnabled(true);
		actionBar.setCustomView(actionBarView);
		actionBar.setDisplayShowHomeEnabled(false);
		ImageButton back = (ImageButton) actionBarView.findViewById(R.id.city_list_back);
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Back sets no result, so the caller receives RESULT_CANCELED and no city.
				finish();
			}
		});
	}
}
