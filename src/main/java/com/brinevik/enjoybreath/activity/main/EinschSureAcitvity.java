/*
 * Shows one appointment chosen on the schedule screen and books it when the confirm button is
 * pressed. onCreate copies the launch extras into four text views; the button then calls the
 * presenter's save. The presenter comes from createPresenter. The listener getters answer from
 * those views, the extras, fixed strings and SPUtils values. toShowLoading and toHideLoading drive
 * one loading dialog. toPaymentActivity shows a success dialog whose button opens the appointment
 * detail screen and closes this one.
 */
package com.brinevik.enjoybreath.activity.main;

import android.app.ActionBar;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brinevik.enjoybreath.R;
import com.brinevik.enjoybreath.activity.start.MVPBaseActivity;
import com.brinevik.enjoybreath.custom.AlertDialog;
import com.brinevik.enjoybreath.custom.DialogLoading;
import com.brinevik.enjoybreath.listener.SaveAppointInfoListener;
import com.brinevik.enjoybreath.presenter.SaveAppointInfoPresenter;
import com.brinevik.enjoybreath.utils.CustomApplication;
import com.brinevik.enjoybreath.utils.SPUtils;

public class EinschSureAcitvity extends MVPBaseActivity<SaveAppointInfoListener, SaveAppointInfoPresenter> implements SaveAppointInfoListener {
	
	/**
	 * Holds the launch Intent; getIntentValues sets it, and initSomeViews, getRsvDrid and nothing
	 * else read its extras.
	 */
	private Intent intent = null;
	private TextView doctorName = null;
	private TextView date = null;
	private TextView time = null;
	private TextView locat = null;
	private Button sure = null;
	/**
	 * Assigned inside createPresenter, which keeps a typed reference for the click handler on the
	 * confirm button.
	 */
	private SaveAppointInfoPresenter presenter;
	private DialogLoading loading;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.einsch_sure);
		setActionBarStyle();
		// Must run before initSomeViews, which reads intent.getExtras(); in the other order the
		// field is still null and the call throws.
		getIntentValues();
		initSomeViews();
		sure = (Button)findViewById(R.id.en_sure);
		sure.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The empty argument carries no booking data; the values come through this
				// activity's getters.
				presenter.save("");
			}
		});
	}
	/**
	 * initialize some views
	 */
	private void initSomeViews() {
		loading = new DialogLoading(this).builder();
		doctorName = (TextView)findViewById(R.id.appiont_doctor_name);
		date = (TextView)findViewById(R.id.einsch_date_value);
		time = (TextView)findViewById(R.id.einsch_time_during_value);
		locat = (TextView)findViewById(R.id.einsch_location_value);
		// These keys are the ones EinschreibenAcitivity puts when a free period is tapped;
		// getExtras() is null if the activity was started without extras.
		doctorName.setText(intent.getExtras().getString("doctorsName"));
		date.setText(intent.getExtras().getString("date"));
		time.setText(intent.getExtras().getString("time"));
		locat.setText(intent.getExtras().getString("locat"));
	}
	
	/**
	 * get intent values
	 */
	private void getIntentValues() {
		intent = this.getIntent();
	}
	
	/**
	 * set actionbar style
	 */
	private void setActionBarStyle() {
		ActionBar actionbar = this.getActionBar();
		actionbar.setTitle(null);
		LayoutInflater mInflater = LayoutInflater.from(this);
		// With attachToRoot true, inflate returns the new RelativeLayout wrapper, so the back
		// button is looked up inside it.
		View mCustomView = mInflater.inflate(R.layout.einsch_sure_actionbar_style,new RelativeLayout(this), true);
		actionbar.setDisplayShowCustomEnabled(true);
        actionbar.setCustomView(mCustomView);
        actionbar.setDisplayShowHomeEnabled(false);
        ImageButton back = (ImageButton)mCustomView.findViewById(R.id.einsch_sure_back);
        back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
	/**
	 * These three base-class hooks stay empty because all setup happens in onCreate.
	 */
	@Override
	public void initVariables() {
		
	}
	@Override
	public void initViews() {
		
	}
	@Override
	public void loadData() {
		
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
	public String getRsvDrid() {
		// This is the svcDrid the schedule screen was opened with, forwarded under this key.
		return intent.getExtras().getString("userDoctorInfoId") ;
	}
	@Override
	public String getRsvSvctype() {
		return "2";
	}
	@Override
	public String getRsvDttm1() {
		// Turns the period label back into a clock time: for example, a morning label gives
		// "<date> 08:00:00" and an afternoon label gives "<date> 14:00:00". Any other label, such
		// as the all-day one, falls through to 00:00:00.
		if("上午".equals(time.getText().toString())){
			return date.getText().toString()+" 08:00:00";
		}else if("下午".equals(time.getText().toString())){
			return date.getText().toString()+" 14:00:00";
		}
			return date.getText().toString()+" 00:00:00";
	}
	@Override
	public String getRsvLocat() {
		return locat.getText().toString();
	}
	@Override
	public String getRsvPatid() {
		// Patient id and phone come from SPUtils under fixed keys, with a literal passed as the
		// third argument.
		return SPUtils.get(CustomApplication.getContext(), "CurrentUserPatientInfoId", "1990").toString();
	}
	@Override
	public String getRsvPattel() {
		return SPUtils.get(CustomApplication.getContext(), "tel","13000000000").toString();
	}
	@Override
	public String getRsvPrice() {
		// Price and duration are fixed at "0" and payment is empty; toAlipayActivity and delivery
		// are left empty for this flow.
		return "0";
	}
	@Override
	public String getRsvDuration() {
		return "0";
	}
	@Override
	public String getPayment() {
		return "";
	}
	@Override
	public String getUserAccountGroupId() {
		return SPUtils.get(CustomApplication.getContext(), "userAccountGroupId","1667").toString();
	}
	@Override
	public void toPaymentActivity() {
		// The dialog's one button passes on the doctor, a fixed status, the date, the clock time
		// from the same mapping as getRsvDttm1 (without the date part) and the place.
		new AlertDialog(this).builder().setTitle("温馨提示").setMsg("恭喜预约就诊成功！").setNegativeButton("去查看详情", new OnClickListener() {
			@Override
			public void onClick(View v) {
				// This local intent shadows the intent field, which keeps the original launch
				// Intent.
				Intent intent = new  Intent(EinschSureAcitvity.this, AboutEnsrchAppointActivity.class);
				intent.putExtra("doctorName", doctorName.getText().toString());
				intent.putExtra("status", "预约成功");
				intent.putExtra("callDate", date.getText().toString());
				if("上午".equals(time.getText().toString())){
					intent.putExtra("callPeroid", "08:00:00");
				}else if("下午".equals(time.getText().toString())){
					intent.putExtra("callPeroid", "14:00:00");
				}else{
					intent.putExtra("callPeroid", "00:00:00");
				}
				intent.putExtra("place", locat.getText().toString());
				startActivity(intent);
				// Finishing removes the confirmation screen, so Back from the detail screen skips
				// it.
				finish();
			}
		}).show();
	}
	@Override
	public void toAlipayActivity() {
	}
	@Override
	public void delivery(String charge) {
		
	}
	@Override
	protected SaveAppointInfoPresenter createPresenter() {
		return presenter = new  SaveAppointInfoPresenter();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancels requests tagged "ap" on the shared application queue when the screen goes away.
		CustomApplication.getHttpRequestQueue().cancelAll("ap");
	}
}
