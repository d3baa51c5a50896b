/*
 * Lists the current patient's reservations. MVPBaseActivity's onCreate creates the presenter and
 * attaches this screen before the rest of onCreate here runs, so presenter is set when getAppoints
 * is called. The presenter gets the patient id through getRsvpatid; delivery replaces list with
 * the records, and upateView then sets a new adapter over it, so delivery must come first.
 * toShowLoading and toHideLoading drive one loading dialog, and the three init hooks stay empty.
 */
package com.brinevik.enjoybreath.activity.main;

import android.app.ActionBar;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brinevik.enjoybreath.R;
import com.brinevik.enjoybreath.activity.start.MVPBaseActivity;
import com.brinevik.enjoybreath.bean.AppointListEntity;
import com.brinevik.enjoybreath.bean.ApppointBean;
import com.brinevik.enjoybreath.custom.DialogLoading;
import com.brinevik.enjoybreath.listener.PatientBizToGetAppointsListener;
import com.brinevik.enjoybreath.presenter.PatientAppointsPresenter;
import com.brinevik.enjoybreath.utils.SPUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的预约：lists the current patient's reservations (phone consultations and visits).
 */
public class PatientAppointsListActivity extends MVPBaseActivity<PatientBizToGetAppointsListener, PatientAppointsPresenter> implements PatientBizToGetAppointsListener {

	private ListView listView;
	private PatientAppointsPresenter presenter;
	private List<ApppointBean> list = new ArrayList<ApppointBean>();
	private DialogLoading loading;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// super.onCreate runs createPresenter and the empty hooks; the layout and views are set
		// only after it.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.patient_appoints_list);
		setActionBarStyle();
		// The dialog is built before getAppoints, so it exists if the presenter shows it at once.
		loading = new DialogLoading(this).builder();
		listView = (ListView) findViewById(R.id.patient_appoints_listView);
		presenter.getAppoints();
	}

	private void setActionBarStyle() {
		ActionBar actionBar = getActionBar();
		actionBar.setTitle(null);
		View actionBarView = LayoutInflater.from(this).inflate(R.layout.patient_appoints_list_actionbar_style, new RelativeLayout(this), true);
		actionBar.setDisplayShowCustomEnabled(true);
		actionBar.setCustomView(actionBarView);
		actionBar.setDisplayShowHomeEnabled(false);
		ImageButton back = (ImageButton) actionBarView.findViewById(R.id.patient_appoints_back);
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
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
	public String getRsvpatid() {
		// The stored patient id, or "" as the default passed when none is stored.
		return SPUtils.get(this, "CurrentUserPatientInfoId", "").toString();
	}

	@Override
	public void delivery(AppointListEntity entity) {
		// The field is replaced, not filled; the adapter reads it on every call, so the records
		// appear once upateView sets an adapter.
		list = entity.getResult().getRecord();
	}

	@Override
	public void upateView() {
		// A new adapter makes the ListView rebuild every row from list.
		listView.setAdapter(new AppointAdapter());
	}

	class AppointAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// Before delivery, list is the empty ArrayList, so no rows show.
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ApppointBean curItem = list.get(position);
			// Recycled rows are reused, and every text view below is set again, so no old values
			// remain.
			if (convertView == null) {
				convertView = LayoutInflater.from(PatientAppointsListActivity.this).inflate(R.layout.patient_appoint_item, parent, false);
			}
			((TextView) convertView.findViewById(R.id.appoint_item_doctor)).setText(curItem.getDrname());
			((TextView) convertView.findViewById(R.id.appoint_item_svcname)).setText(curItem.getSvcname());
			((TextView) convertView.findViewById(R.id.appoint_item_time)).setText(curItem.getSvcdate() + " " + curItem.getSvctime());
			((TextView) convertView.findViewById(R.id.appoint_item_locat)).setText(curItem.getSvclocat());
			((TextView) convertView.findViewById(R.id.appoint_item_status)).setText(curItem.getStatus());
			return convertView;
		}
	}

	@Override
	protected PatientAppointsPresenter createPresenter() {
		presenter = new PatientAppointsPresenter();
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
}
