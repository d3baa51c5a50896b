/*
 * Lets the user view and change the patient's best peak-flow value. onCreate asks the presenter
 * for the stored value, which arrives through the two-argument updateView and fills the name, the
 * displayed value and the editable input. The save button asks the presenter to store the value,
 * which the presenter pulls back through getBestPeakFlow and getUserPatientInfoId. The
 * one-argument updateView then clears the patient's local seven-day diary records, shows the
 * returned message and closes the screen once it is confirmed.
 */
package com.brinevik.enjoybreath.activity.main;

import android.app.ActionBar;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brinevik.enjoybreath.R;
import com.brinevik.enjoybreath.activity.start.MVPBaseActivity;
import com.brinevik.enjoybreath.custom.AlertDialog;
import com.brinevik.enjoybreath.custom.DialogLoading;
import com.brinevik.enjoybreath.db.AsthmaLogDAOImp;
import com.brinevik.enjoybreath.presenter.PatientBizToSetBestSpeedListener;
import com.brinevik.enjoybreath.presenter.PatientBizToSetBestSpeedPresenter;
import com.brinevik.enjoybreath.utils.CustomApplication;
import com.brinevik.enjoybreath.utils.SPUtils;

public class BestSpeedActivity extends MVPBaseActivity<PatientBizToSetBestSpeedListener, PatientBizToSetBestSpeedPresenter>
implements PatientBizToSetBestSpeedListener {
	

	private EditText advice_input;
	private TextView best_speed_value;
	private PatientBizToSetBestSpeedPresenter mPresenter;
	private DialogLoading loading;
	private TextView patient_name_best_speed;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.best_speed_view);
		setActionbarStyle();
		super.onCreate(savedInstanceState);
		// Requested on every creation; the result is shown by updateView(String, String).
		mPresenter.toGetBestSpeed();
	}

	private void initLoading() {
		loading = new DialogLoading(this).builder();
	}
	private void setActionbarStyle()
	{
		ActionBar actionBar = this.getActionBar();
		actionBar.setTitle(null);
		View actionBarView = LayoutInflater.from(this).inflate(
				R.layout.best_speed_actionbar_style, new RelativeLayout(this),
				true);
		actionBar.setDisplayShowCustomEnabled(true);

		actionBar.setCustomView(actionBarView);
		actionBar.setDisplayShowHomeEnabled(false);
		
		ImageView back_view = (ImageView)actionBarView.findViewById(R.id.best_speed_back);
		back_view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				BestSpeedActivity.this.finish();
				
			}
		});
		View btn = actionBarView.findViewById(R.id.to_save_best_speed);
		btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// No arguments are passed; the presenter reads the patient id and the typed value
				// through this activity's listener getters.
				mPresenter.toSetBestSpeed();
				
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
	public String getUserPatientInfoId() {
		return SPUtils.get(CustomApplication.getContext(), "CurrentUserPatientInfoId", "").toString();
	}
	@Override
	public String getBestPeakFlow() {
		// Returned exactly as typed, with no trimming or number check here; an empty field yields
		// an empty string.
		return advice_input.getText().toString();
	}

	@Override
	public void updateView(String response) {
		AsthmaLogDAOImp imp = new AsthmaLogDAOImp(CustomApplication.getContext());
		String eq_url = "http://www.diary-service.example/rdmp/api/newDiaryInfo/get7DayDiariesInfoById.action";
		
		// Deletes all locally stored records for the seven-day diary endpoint and the current
		// patient, but only if any exist.
		if (imp.isExists(eq_url, SPUtils.get(CustomApplication.getContext(),"CurrentUserPatientInfoId", "").toString()))
		{
			new AsthmaLogDAOImp(CustomApplication.getContext()).deleteAll(eq_url, SPUtils.get(CustomApplication.getContext(),"CurrentUserPatientInfoId", "").toString());
		}
		// The dialog's single button finishes the activity, so acknowledging the message also
		// leaves the screen.
		new AlertDialog(BestSpeedActivity.this).builder()
		.setTitle("温馨提示")
		.setMsg(response)
		.setPositiveButton("确定", new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				BestSpeedActivity.this.finish();
			}
		}).show();
	}


	@Override
	public void initVariables() {
		initLoading();
		advice_input = (EditText)findViewById(R.id.advice_input);
		 best_speed_value = (TextView)findViewById(R.id.best_speed_value);
		 patient_name_best_speed = (TextView)findViewById(R.id.patient_name_best_speed);
	}
	@Override
	public void initViews() {
		
	}
	
	@Override
	protected PatientBizToSetBestSpeedPresenter createPresenter() {
		mPresenter = new PatientBizToSetBestSpeedPresenter();
		return mPresenter;
	}

	@Override
	public void loadData() {
		
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancels any queued requests tagged best_speed once the screen is destroyed.
		CustomApplication.getHttpRequestQueue().cancelAll("best_speed");
	}

	@Override
	public void updateView(String patName, String bestPeakFlow) {
		// The same value seeds the input, so saving without editing sends the current value back
		// unchanged.
		advice_input.setText(bestPeakFlow);
		patient_name_best_speed.setText(patName);
		best_speed_value.setText(bestPeakFlow);
	}

}
