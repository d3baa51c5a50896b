package com.brinevik.enjoybreath.activity.main;

import android.app.ActionBar;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.brinevik.enjoybreath.R;
import com.brinevik.enjoybreath.activity.start.MVPBaseActivity;
import com.brinevik.enjoybreath.custom.DialogLoading;
import com.brinevik.enjoybreath.listener.AboutDoctorListener;
import com.brinevik.enjoybreath.presenter.AboutDoctorPresenter;
import com.brinevik.enjoybreath.utils.BitmapCache;
import com.brinevik.enjoybreath.utils.CustomApplication;
import com.brinevik.enjoybreath.utils.SPUtils;

/**
 * 医生主页：医生的信息和简介页面，关注/取消关注，电话咨询、预约就诊和在线咨询的入口。
 * Started by SelectDoctorActivity [222] and AskingExpertFragment [111]. It answers RESULT_OK only
 * when the follow state has changed, with "isNeedRefresh", "position" and "isCared" ("1"/"0"),
 * because AskingExpertFragment removes the row at "position" on any RESULT_OK.
 */
public class AboutDoctorActivity extends MVPBaseActivity<AboutDoctorListener, AboutDoctorPresenter> implements AboutDoctorListener {

	private Intent intent = null;
	private AboutDoctorPresenter presenter;
	private DialogLoading loading;
	private ImageLoader loader = null;
	private ImageView doctorImg = null;
	private TextView doctorName = null;
	private TextView hospitalName = null;
	private TextView job = null;
	private TextView major = null;
	private TextView online = null;
	private Button careBtn = null;
	private WebView webView = null;
	// 1 = followed, 0 = not followed; the state the caller passed is kept to tell whether it changed
	private int isCared = 0;
	private int firstCared = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout, loader and intent are prepared before super.onCreate, which runs initViews
		// and loadData.
		setContentView(R.layout.about_doctor);
		setActionBarStyle();
		// The dialog is built before super.onCreate, with the other parts the init callbacks use.
		initLoading();
		// The request queue comes from the application, and BitmapCache keeps decoded images in
		// memory.
		loader = new ImageLoader(CustomApplication.getHttpRequestQueue(), new BitmapCache());
		intent = getIntent();
		super.onCreate(savedInstanceState);
	}

	private void initLoading() {
		loading = new DialogLoading(this).builder();
	}

	private void setActionBarStyle() {
		ActionBar actionBar = getActionBar();
		actionBar.setTitle(null);
		View customView = LayoutInflater.from(this).inflate(R.layout.about_doctor_actionbar_style, new RelativeLayout(this), true);
		actionBar.setDisplayShowCustomEnabled(true);
		actionBar.setCustomView(customView);
		actionBar.setDisplayShowHomeEnabled(false);
		ImageButton back = (ImageButton) customView.findViewById(R.id.about_doctor_back);
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				toBack();
			}
		});
	}

	@Override
	public void initVariables() {
		// Both callers put "isCared" as an int (AskingExpertFragment always 1).
		isCared = intent.getExtras().getInt("isCared");
		// This snapshot of the starting follow state is what toBack compares against.
		firstCared = isCared;
	}

	@Override
	public void initViews() {
		doctorImg = (ImageView) findViewById(R.id.about_doctor_img);
		doctorName = (TextView) findViewById(R.id.about_doctor_name);
		hospitalName = (TextView) findViewById(R.id.about_doctor_hospital);
		job = (TextView) findViewById(R.id.about_doctor_job);
		major = (TextView) findViewById(R.id.about_doctor_major);
		online = (TextView) findViewById(R.id.about_doctor_online);
		careBtn = (Button) findViewById(R.id.about_doctor_care);
		webView = (WebView) findViewById(R.id.about_doctor_web);
		// Links in the doctor's introduction open in this view and not in a browser.
		webView.setWebViewClient(new WebViewClient() {
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			}
		});

		// The caller's key is "doctorsName". The screens started from here receive the same value
		// as "doctorName".
		doctorName.setText(intent.getExtras().getString("doctorsName"));
		hospitalName.setText(intent.getExtras().getString("hospitalName"));
		job.setText(intent.getExtras().getString("job"));
		major.setText(intent.getExtras().getString("major"));
		online.setText(intent.getExtras().getString("online"));
		showCareState();

		careBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// isCared does not change on the tap. It changes only in updateView or
				// setBtnStyle, so a request that never calls back leaves the button as it was.
				if (isCared == 1) {
					presenter.cancel();
				} else {
					presenter.concern(getUserDoctorsInfoId(), intent.getExtras().getInt("position"));
				}
			}
		});

		// 电话咨询
		findViewById(R.id.about_doctor_phone).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent phone = new Intent(AboutDoctorActivity.this, SelectAppointmentTimeActivity.class);
				phone.putExtra("svcDrid", getUserDoctorsInfoId());
				phone.putExtra("doctorName", intent.getExtras().getString("doctorsName"));
				startActivity(phone);
			}
		});

		// 预约就诊
		findViewById(R.id.about_doctor_visit).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent visit = new Intent(AboutDoctorActivity.this, EinschreibenAcitivity.class);
				visit.putExtra("svcDrid", getUserDoctorsInfoId());
				visit.putExtra("doctorName", intent.getExtras().getString("doctorsName"));
				startActivity(visit);
			}
		});

		// 在线咨询: the doctor's chat account is "doc" + id, as the patient's is "pat" + id;
		// sender and fromer are the two pictures (the patient's, kept by MineFragment as
		// "userImg", and the doctor's).
		findViewById(R.id.about_doctor_chat).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent chat = new Intent(AboutDoctorActivity.this, IMChatActivity.class);
				chat.putExtra("user_id", "doc" + getUserDoctorsInfoId());
				chat.putExtra("userName", intent.getExtras().getString("doctorsName"));
				chat.putExtra("sender", SPUtils.get(CustomApplication.getContext(), "userImg", "").toString());
				chat.putExtra("fromer", intent.getExtras().getString("doctorIcon"));
				startActivity(chat);
			}
		});
	}

	@Override
	public void loadData() {
		presenter.load();
	}

	private void showCareState() {
		if (isCared == 1) {
			careBtn.setText("取消关注");
		} else {
			careBtn.setText("关注");
		}
	}

	@Override
	public String getUserDoctorsInfoId() {
		// The id is read from the extras on every call. It is never copied into a field.
		return intent.getExtras().getString("userDoctorInfoId");
	}

	@Override
	public String getUserPatientInfoId() {
		return SPUtils.get(CustomApplication.getContext(), "CurrentUserPatientInfoId", "").toString();
	}

	@Override
	public void toAboutDoctorAcitvity() {

	}

	/**
	 * Called after an unfollow.
	 */
	@Override
	public void updateView() {
		isCared = 0;
		showCareState();
	}

	@Override
	public void loadWebView() {
		webView.loadUrl(intent.getExtras().getString("contentUrl"));
	}

	@Override
	public void loadImage() {
		String icon = intent.getExtras().getString("doctorIcon");
		// Only URLs that have a host are fetched; the placeholder stays otherwise.
		if (icon != null && Uri.parse(icon).getHost() != null) {
			ImageLoader.ImageListener imgListener = ImageLoader.getImageListener(doctorImg, R.drawable.none, R.drawable.none);
			// The image is requested at most 85 by 85, and R.drawable.none is shown while it loads
			// and if it fails.
			loader.get(icon, imgListener, 85, 85);
		}
	}

	/**
	 * Called after a follow; the section is the position the follow was sent with.
	 */
	@Override
	public void setBtnStyle(int section) {
		// Only the state is used here; section is not read.
		isCared = 1;
		showCareState();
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
	public void onBackPressed() {
		// System back goes the same way as the action bar's back, so the caller gets its result.
		toBack();
	}

	/**
	 * Answers the caller: RESULT_OK only when the follow state changed here.
	 */
	private void toBack() {
		// For example, following a doctor who started at 0 and then unfollowing gives 0 again, so
		// no result is set and the caller sees RESULT_CANCELED.
		if (isCared != firstCared) {
			Intent data = new Intent();
			data.putExtra("isNeedRefresh", true);
			data.putExtra("position", intent.getExtras().getInt("position"));
			data.putExtra("isCared", isCared + "");
			setResult(RESULT_OK, data);
		}
		finish();
	}

	@Override
	protected AboutDoctorPresenter createPresenter() {
		// The presenter is kept in a field, because the click listeners and loadData call it
		// directly.
		presenter = new AboutDoctorPresenter();
		return presenter;
	}
}
