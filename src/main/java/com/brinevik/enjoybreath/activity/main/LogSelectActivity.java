/*
 * Menu screen with a custom action bar whose back button finishes the activity. It has two rows:
 * one opens UseMediceneSetActivity and the other opens BestSpeedActivity. Each tap starts a new
 * instance without passing extras.
 */
package com.brinevik.enjoybreath.activity.main;

import android.app.ActionBar;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.brinevik.enjoybreath.R;
import com.brinevik.enjoybreath.activity.start.BaseActivity;

public class LogSelectActivity extends BaseActivity {
	
	private RelativeLayout useMediceneLaout = null;
	private RelativeLayout best_speed_layout = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.log_able_to_select_view);
		// The action bar is set up before the rows are wired; the two calls do not depend on each
		// other.
		setActionBarStyle();
		initView();
	}
	
	/**
	 * initialize View 
	 */
	private void initView() {
		// Both lookups expect these ids in log_able_to_select_view; a missing id leaves the field
		// null and setOnClickListener throws.
		useMediceneLaout = (RelativeLayout)findViewById(R.id.use_medicene_set_layout);
		best_speed_layout = (RelativeLayout)findViewById(R.id.best_speed_layout);
		useMediceneLaout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(LogSelectActivity.this,UseMediceneSetActivity.class);
				startActivity(intent);
			}
		});
		best_speed_layout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(LogSelectActivity.this,BestSpeedActivity.class);
				startActivity(intent);
			}
		});
	}

	/**
	 * set actionbar style
	 */
	private void setActionBarStyle() {
		// getActionBar returns null when the theme has no action bar, and the next line would then
		// throw.
		ActionBar actionbar = this.getActionBar();
		actionbar.setTitle(null);
		LayoutInflater mInflater = LayoutInflater.from(this);
		// With attachToRoot true, inflate returns the new RelativeLayout wrapper, so mCustomView
		// is that wrapper and the back button is found inside it.
		View mCustomView = mInflater.inflate(R.layout.log_select_actionbar_style,new RelativeLayout(this), true);
		actionbar.setDisplayShowCustomEnabled(true);
        actionbar.setCustomView(mCustomView);
        // Hides the home icon so only the custom view is shown in the bar.
        actionbar.setDisplayShowHomeEnabled(false);
        ImageButton back = (ImageButton)mCustomView.findViewById(R.id.log_select_back);
        back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		}
}
