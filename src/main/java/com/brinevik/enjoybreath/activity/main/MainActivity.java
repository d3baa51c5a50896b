/*
 * Hosts five tab fragments behind a RadioGroup and switches between them by hiding and showing, so
 * each is built once. Checking a radio button drives showTab; selectTab only checks a button and
 * lets the listener do the rest. The starting or a new intent with ACTION_START picks the diary
 * tab, and a LOGIN_OUT broadcast registered for the screen's lifetime finishes it.
 */
package com.brinevik.enjoybreath.activity.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.widget.RadioGroup;

import com.brinevik.enjoybreath.R;
import com.brinevik.enjoybreath.activity.start.BaseFragmentActivity;
import com.brinevik.enjoybreath.fragment.AskingExpertFragment;
import com.brinevik.enjoybreath.fragment.AsthmaFragment;
import com.brinevik.enjoybreath.fragment.HealthFragment;
import com.brinevik.enjoybreath.fragment.MineFragment;
import com.brinevik.enjoybreath.fragment.StateFragment;

/**
 * The main screen: five tabs (state, diary, experts, health, mine). ACTION_START, sent after a
 * diary is written, brings it back on the diary tab; log-out closes it.
 */
public class MainActivity extends BaseFragmentActivity {
	public static final String ACTION_START = "com.brinevik.enjoybreath.activity.main.MainActivity.ACTION_START";
	private static final int DIARY_TAB = 1;
	private Fragment[] tabs;
	/**
	 * -1 means no tab is shown yet, so the first showTab hides nothing.
	 */
	private int current = -1;
	private RadioGroup tabGroup;

	private BroadcastReceiver loginOutReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			finish();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		tabs = new Fragment[] { new StateFragment(), new AsthmaFragment(), new AskingExpertFragment(),
				new HealthFragment(), new MineFragment() };
		tabGroup = (RadioGroup) findViewById(R.id.main_tabs);
		tabGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// The checked button's position among the group's children picks the fragment, so
				// the button order in the layout must match tabs; the third button shows
				// AskingExpertFragment.
				showTab(group.indexOfChild(group.findViewById(checkedId)));
			}
		});
		// Registered as not exported, so broadcasts from other apps do not reach it; onDestroy
		// unregisters it.
		registerReceiver(loginOutReceiver, new IntentFilter("LOGIN_OUT"), Context.RECEIVER_NOT_EXPORTED);
		// Checking a button fires the listener above, which shows the fragment, so the listener
		// must be set before this call.
		selectTab(ACTION_START.equals(getIntent().getAction()) ? DIARY_TAB : 0);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent makes later getIntent calls return this newest intent.
		setIntent(intent);
		if (ACTION_START.equals(intent.getAction())) {
			selectTab(DIARY_TAB);
		}
	}

	private void selectTab(int index) {
		// RadioGroup.check on the button already checked fires no change, which is fine because
		// its tab is already shown.
		tabGroup.check(tabGroup.getChildAt(index).getId());
	}

	private void showTab(int index) {
		if (index == current) {
			return;
		}
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		if (current >= 0) {
			ft.hide(tabs[current]);
		}
		// A fragment is added on its first visit and then only hidden or shown, so it keeps its
		// views and state across switches.
		if (tabs[index].isAdded()) {
			ft.show(tabs[index]);
		} else {
			ft.add(R.id.main_content, tabs[index]);
		}
		ft.commit();
		// Updated after commit so the next call hides this tab.
		current = index;
	}

	/** Shows the current patient's name, as the state tab reads it from the backend. */
	public void requestSuccess(String patname) {
		getActionBar().setTitle(patname);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with registerReceiver in onCreate.
		unregisterReceiver(loginOutReceiver);
	}
}
