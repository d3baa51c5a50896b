/*
 * Shows the patient's current state grade together with weather and usage figures, driven by the
 * device location. onCreate builds and configures a location client. onCreateView inflates the
 * layout once, binds the views and starts the client. Each location fix stores the city and posts
 * loadGrade onto the main thread, where the presenter is asked for the grade and reads getPatId
 * and getLocation through this listener. deliverySth fills the text views and sets progress, which
 * updatePie then animates, so deliverySth has to run before updatePie for the ring to pass 0.
 */
package com.brinevik.enjoybreath.activity.main;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.brinevik.enjoybreath.R;
import com.brinevik.enjoybreath.custom.HandProgressBar;
import com.brinevik.enjoybreath.custom.LoadingDialog;
import com.brinevik.enjoybreath.listener.EarnCurStateGradeListener;
import com.brinevik.enjoybreath.presenter.EarnCurStateGradePresenter;
import com.brinevik.enjoybreath.utils.CustomApplication;
import com.brinevik.enjoybreath.utils.SPUtils;

public class StateFragment extends Fragment implements EarnCurStateGradeListener {

	private View view = null;
	private HandProgressBar roundProgressBar = null;
	/**
	 * Target value for the ring animation, parsed from statusMark in deliverySth; it stays 0 until
	 * the first result arrives.
	 */
	private int progress = 0;
	private TextView grade = null;
	private TextView degreeText = null;
	private TextView airText = null;
	private TextView shiduText = null;
	private TextView haveCodeText = null;
	private TextView assess = null;
	private TextView usedDay = null;
	private TextView smallBoy = null;
	private TextView place = null;
	private ImageView assecss = null;
	private EarnCurStateGradePresenter gradePresenter = new EarnCurStateGradePresenter(
			this);

	private LoadingDialog loading = new LoadingDialog();

	/**
	 * A no-argument Handler binds to the Looper of the thread that creates the fragment, so the
	 * grade text set from the animation thread in updatePie is changed on that thread.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			grade.setText(msg.arg1 + "");
		}
	};

	public LocationClient mLocationClient = null;
	public BDLocationListener myListener = new MyLocationListener();
	private String cityStr;
	/**
	 * Moves loadGrade from the location callback onto the creating thread's Looper.
	 */
	private Handler mHandler = new Handler();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The client is created here so it already exists when onCreateView calls start and
		// onResume calls requestLocation.
		mLocationClient = new LocationClient(CustomApplication.getContext());
		mLocationClient.registerLocationListener(myListener);
		initLocation();
		super.onCreate(savedInstanceState);
	}

	public class MyLocationListener implements BDLocationListener {

		@Override
		public void onReceiveLocation(BDLocation location) {
			// The city can be null when a fix carries no address, and getLocation handles that
			// case.
			cityStr = location.getCity();
			mHandler.post(new Runnable() {

				@Override
				public void run() {
					loadGrade();
				}
			});
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The inflated view is cached, so a recreated view reuses it; it is detached from any old
		// parent first, because a View that still has a parent cannot be added to another
		// container.
		if (view == null) {
			view = inflater.inflate(R.layout.state_view, container, false);
		}
		ViewGroup parent = (ViewGroup) view.getParent();
		if (parent != null) {
			parent.removeView(view);
		}
		// Runs on every onCreateView, so the lookups and the click listener are bound again to the
		// cached view.
		initViews();
		mLocationClient.start();
		roundProgressBar = (HandProgressBar) view
				.findViewById(R.id.roundProgerss_01);
		return view;
	}

	@Override
	public void onResume() {
		// Every resume asks for a fresh fix, and each fix triggers another grade load through the
		// listener.
		mLocationClient.requestLocation();
		super.onResume();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The location client is stopped and its listener removed, so no fix reaches the
		// destroyed fragment.
		mLocationClient.unRegisterLocationListener(myListener);
		mLocationClient.stop();
	}

	private void initLocation() {
		// Address information is requested because the listener reads the city from each fix.
		LocationClientOption option = new LocationClientOption();
		option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);// 可选，设置定位模式，默认高精度
		// LocationMode.Hight_Accuracy：高精度；
		// LocationMode. Battery_Saving：低功耗；
		// LocationMode. Device_Sensors：仅使用设备；
		option.setCoorType("bd09ll");// 可选，设置返回经纬度坐标类型，默认gcj02
		// gcj02：国测局坐标；
		// bd09ll：百度经纬度坐标；
		// bd09：百度墨卡托坐标；
		// 海外地区定位，无需设置坐标类型，统一返回wgs84类型坐标
		option.setIsNeedAddress(true);// 可选，设置是否需要地址信息，默认不需要
		option.setOpenGps(true);// 可选，默认false,设置是否使用gps
		option.setIsNeedLocationDescribe(true);// 可选，默认false，设置是否需要位置语义化结果，可以在BDLocation.getLocationDescribe
												// 里得到，结果类似于“在北京天安门附近”
		option.setIsNeedLocationPoiList(true);// 可选，默认false，设置是否需要POI结果，可以在BDLocation.getPoiList里得到
		option.setIgnoreKillProcess(false);// 可选，默认false，定位SDK内部是一个SERVICE，并放到了独立进程，设置是否在stop的时候杀死这个进程，默认杀死
		option.SetIgnoreCacheException(false);// 可选，默认false，设置是否收集CRASH信息，默认收集
		option.setEnableSimulateGps(false);// 可选，默认false，设置是否需要过滤gps仿真结果，默认需要
		mLocationClient.setLocOption(option);
	}

	private void loadGrade() {
		gradePresenter.getGrade();
	}

	private void initViews() {
		grade = (TextView) view.findViewById(R.id.grade);
		degreeText = (TextView) view.findViewById(R.id.degree_value);
		airText = (TextView) view.findViewById(R.id.air_value);
		shiduText = (TextView) view.findViewById(R.id.shidu_value);
		haveCodeText = (TextView) view.findViewById(R.id.havecode_value);
		assess = (TextView) view.findViewById(R.id.assess_value);
		usedDay = (TextView) view.findViewById(R.id.used_day_value);
		smallBoy = (TextView) view.findViewById(R.id.small_boy);
		place = (TextView) view.findViewById(R.id.place_value);
		assecss = (ImageView) view.findViewById(R.id.begin);
		assecss.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(), AsecessActivity.class);
				startActivity(intent);
			}
		});
	}

	@Override
	public void updatePie() {
		// Counts i from 0 up to progress inclusive on a background thread, sleeping 10 ms per
		// step; for progress 75 that is 76 steps, about 0.76 s.
		new Thread(new Runnable() {
			int i = 0;

			@Override
			public void run() {
				while (i <= progress) {
					roundProgressBar.setProgress(i);
					// A new Message is sent at each step, and arg1 carries the current value for
					// the grade text.
					Message msg = new Message();
					msg.arg1 = i;
					handler.sendMessage(msg);
					i++;
					try {
						Thread.sleep(10);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}
		}).start();
	}

	@Override
	public void toShowLoading() {
		if (getActivity() == null) {
			return;
		}
		// The isAdded check keeps the dialog from being shown a second time when loading is
		// requested again while it is visible.
		if (!loading.isAdded()) {
			loading.show(getActivity().getFragmentManager(), "stateft");
		}
	}

	@Override
	public void toHideLoading() {
		loading.dismiss();
	}

	@Override
	public String getPatId() {
		// Reads the saved patient id from shared preferences, with an empty string when none is
		// stored.
		return SPUtils.get(CustomApplication.getContext(),
				"CurrentUserPatientInfoId", "").toString();
	}

	@Override
	public String getLocation() {
		// A null or empty city falls back to a fixed default city name.
		if(TextUtils.isEmpty(cityStr)){
			return "株洲";
		}else{
			// If the name contains 市 anywhere, its last character is dropped, so 长沙市 becomes 长沙.
			if(!cityStr.contains("市")){
				return cityStr;
			}else{
				return cityStr.substring(0, cityStr.length() - 1);
			}
		}
	}

	@Override
	public void deliverySth(String patname, String statusMark,
			String statusStr, String assessment, String usingDays,
			String weather, String temperature, String airIdx, String shidu,
			String influIdx, String advice) {
		// Integer.parseInt throws NumberFormatException when statusMark is not a plain integer,
		// and in that case none of the views below are updated.
		progress = Integer.parseInt(statusMark);
		degreeText.setText(temperature);
		airText.setText(airIdx);
		shiduText.setText(shidu);
		haveCodeText.setText(influIdx);
		assess.setText(assessment);
		usedDay.setText(usingDays);
		// The leading newline and spaces indent the advice text.
		smallBoy.setText("\n       " + advice);
		MainActivity mainActivity = (MainActivity) getActivity();
		// getActivity returns null once the fragment is detached, so the name is passed on only
		// while it is attached.
		if (mainActivity != null) {
			mainActivity.requestSuccess(patname);
		}
		// Shows the raw city from the last fix, including any trailing 市.
		place.setText(cityStr);
	}
}
