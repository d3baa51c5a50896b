/*
 * Shows a booked in-person visit: onCreate sets the layout, builds the custom action bar, then
 * fills four text views from the starting intent's string extras. It returns nothing to its caller
 * and only closes.
 */
package com.brinevik.enjoybreath.activity.main;

import android.app.ActionBar;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brinevik.enjoybreath.R;
import com.brinevik.enjoybreath.activity.start.BaseActivity;

/**
 * 预约就诊详情：shows the in-person visit that EinschSureAcitvity has just booked, from its extras
 * doctorName, callDate with callPeroid (the period's start time), place and status.
 */
public class AboutEnsrchAppointActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about_ensrch_appoint);
		setActionBarStyle();
		initViews();
	}

	private void initViews() {
		Intent intent = getIntent();
		((TextView) findViewById(R.id.about_ensrch_doctor_name)).setText(intent.getExtras().getString("doctorName"));
		((TextView) findViewById(R.id.about_ensrch_date)).setText(intent.getExtras().getString("callDate") + " " + intent.getExtras().getString("callPeroid"));
		((TextView) findViewById(R.id.about_ensrch_place)).setText(intent.getExtras().getString("place"));
		((TextView) findViewById(R.id.about_ensrch_status)).setText(intent.getExtras().getString("status"));
	}

	private void setActionBarStyle() {
		ActionBar actionBar = getActionBar();
		actionBar.setTitle(null);
		// Reuses the phone consultation's action bar layout, which is why its ids name appoint;
		// the title below replaces the shared one.
		View actionBarView = LayoutInflater.from(this).inflate(R.layout.about_appoint_actionbar_style, new RelativeLayout(this), true);
		actionBar.setDisplayShowCustomEnabled(true);
		actionBar.setCustomView(actionBarView);
		actionBar.setDisplayShowHomeEnabled(false);
		TextView title = (TextView) actionBarView.findViewById(R.id.appoint_oooo);
		title.setText("就诊详情");
		actionBarView.findViewById(R.id.about_apppoint_back).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Closes without setResult, so a caller waiting for a result receives
				// RESULT_CANCELED.
				finish();
			}
		});
		// Nothing to share here.
		actionBarView.findViewById(R.id.share_action_btn).setVisibility(View.GONE);
	}
}
