/*
 * Shows the patient's current status screen, where each data load starts from a location fix. The
 * presenter sends its result to deliverySth, which fills the text fields and sets the score that
 * updatePie animates. onCreate builds the location client and the request cache. onStart starts
 * the client the first time and afterwards only asks it for a new fix; each fix stores the city
 * and posts loadGrade to the fragment's handler. A pull-to-refresh, or a first score of 0, deletes
 * the cached status response before asking for a new fix, and every delivery ends by asking the
 * presenter to check for an update, which may lead to upateView.
 */
package com.brinevik.enjoybreath.fragment;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import com.umeng.message.UmengRegistrar;
import com.brinevik.enjoybreath.R;
import com.brinevik.enjoybreath.activity.main.AsecessActivity;
import com.brinevik.enjoybreath.activity.main.MainActivity;
import com.brinevik.enjoybreath.custom.DialogLoading;
import com.brinevik.enjoybreath.custom.HandProgressBar;
import com.brinevik.enjoybreath.custom.MyDialogFragment;
import com.brinevik.enjoybreath.db.RequestDAOER;
import com.brinevik.enjoybreath.listener.EarnCurStateGradeListener;
import com.brinevik.enjoybreath.presenter.EarnCurStateGradePresenter;
import com.brinevik.enjoybreath.utils.AppUtils;
import com.brinevik.enjoybreath.utils.CustomApplication;
import com.brinevik.enjoybreath.utils.LogUtils;
import com.brinevik.enjoybreath.utils.SPUtils;

import in.srain.cube.util.LocalDisplay;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;
import in.srain.cube.views.ptr.header.MaterialHeader;

import java.lang.ref.WeakReference;

/**
 * 显示环境数据的 fragment 功能主页
 * 
 */
public class StateFragment extends
		BaseFragment<EarnCurStateGradeListener, EarnCurStateGradePresenter>
		implements EarnCurStateGradeListener {

	// 环境数据的界面布局
	protected PtrFrameLayout mPtrFrameLayout;
	/**
	 * Inflated once and kept across onCreateView calls, so the same view tree is reused whenever
	 * the fragment's view is rebuilt.
	 */
	private View view = null;

	// 环境数据进行的主UI布局 ，进度条， 分数 ，显示文字，显示 建议文字
	private HandProgressBar roundProgressBar = null;
	/**
	 * The score for the ring animation: deliverySth sets it and the updatePie loop uses it as its
	 * last step.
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

	// 开始评估按钮
	private ImageView assecss = null;

	private MainActivity mainActivity; // 主页面
	private DialogLoading loading;// 对话框

	/**
	 * Cleared by deliverySth; onStart reads it to start the location client on the first load and
	 * only request a new fix after that.
	 */
	private boolean isFistLoad = true;// 判断是否是第一次加载数据
	private boolean isZeroReloaded = false;// 评分为0时是否已重新加载过一次
	/**
	 * Gets one message per animation step from updatePie and writes that step to the grade text.
	 */
	private Handler handler = new StateHandler(StateFragment.this);
	private String cityStr; // 城市字符串

	private RequestDAOER mRequestImp;

	private EarnCurStateGradePresenter gradePresenter;

	// 创建LocationClient类的一个实例
	public LocationClient mLocationClient = null;
	// 继承百度BDLocationListener接口实现监听方法，接收异步返回的定位结果
	public BDLocationListener myListener = new MyLocationListener();

	/**
	 * Used by the location listener to post loadGrade instead of calling it inside the location
	 * callback.
	 */
	private Handler mHandler = new Handler();

	/**
	 * The location client is built and configured here, before onStart uses it, and the request
	 * cache is opened before any refresh or zero-score reload reads it.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {

		// 百度定位
		// 声明LocationClient类
		mLocationClient = new LocationClient(CustomApplication.getContext());
		// 注册监听函数
		mLocationClient.registerLocationListener(myListener);
		initLocation();

		// 创建数据库
		mRequestImp = new RequestDAOER(CustomApplication.getContext());

		super.onCreate(savedInstanceState);
	}

	/**
	 * 对View进行初始化 必须重写方法!
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if (view == null) {
			view = inflater.inflate(R.layout.state_view, container, false);
		}
		// 缓存的rootView需要判断是否已经被加过parent，如果有parent需要从parent删除，要不然会发生这个rootview已经有parent的错误。
		ViewGroup parent = (ViewGroup) view.getParent();
		if (parent != null) {
			parent.removeView(view);
		}
		// The loading dialog and all view bindings are rebuilt on every call, including when the
		// cached view is reused.
		initLoading();
		initViews();

		// 检查是否已经上传过token
		if (TextUtils.isEmpty(SPUtils.get(CustomApplication.getContext(),
				"push_token", "").toString())) {
			// gradePresenter is set only in createPresenter, which must have run by now;
			// saveTokenSuc writes push_token after a successful upload, so this upload is tried on
			// each view creation until one succeeds.
			gradePresenter.toSaveToken();
		}
		return view;
	}

	private void initLoading() {
		loading = new DialogLoading(getActivity()).builder();
	}

	@Override
	public void onStart() {
		// After deliverySth has run once, a restart asks the already running client for a fresh
		// fix instead of starting it again.
		if (isFistLoad) {
			mLocationClient.start();
		} else {
			mLocationClient.requestLocation();
		}
		super.onStart();
	}

	private void initLocation() {
		LocationClientOption option = new LocationClientOption();
		// 设置定位模式：高精度
		option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);

		option.setCoorType("bd09ll");
		// 设置返回经纬度坐标类型：百度经纬度坐标

		option.setIsNeedAddress(true);
		// 设置需要地址信息

		option.setOpenGps(true);
		// 设置使用gps

		option.setIsNeedLocationDescribe(true);
		// 设置需要地址描述

		option.setIsNeedLocationPoiList(true);
		// 设置需要POI列表

		option.setIgnoreKillProcess(false);
		// 设置stop时是否忽略结束定位进程

		option.SetIgnoreCacheException(false);
		// 设置是否忽略缓存异常

		option.setEnableSimulateGps(false);
		// 设置是否允许gps仿真结果

		mLocationClient.setLocOption(option);

	}

	/**
	 * 加载分数信息
	 */
	private void loadGrade() {
		// Runs after each fix, when cityStr already holds the new city, so getLocation returns
		// that city.
		gradePresenter.getGrade();
	}

	/**
	 * 数据的获取 赋值 以及试图的添加，改变等 通过控件的ID 获取到各个控件
	 */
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

		roundProgressBar = (HandProgressBar) view
				.findViewById(R.id.roundProgerss_01);

		mPtrFrameLayout = (PtrFrameLayout) view
				.findViewById(R.id.material_style_ptr_frame);

		final MaterialHeader header = new MaterialHeader(getContext());
		int[] colors = getResources().getIntArray(R.array.google_colors);
		header.setColorSchemeColors(colors);
		header.setLayoutParams(new PtrFrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		header.setPadding(0, LocalDisplay.dp2px(15), 0,
				LocalDisplay.dp2px(10));
		header.setPtrFrameLayout(mPtrFrameLayout);

		// The spinner stays at least 1000 ms even when data returns sooner, and the header takes
		// 800 ms to close.
		mPtrFrameLayout.setLoadingMinTime(1000);
		mPtrFrameLayout.setDurationToCloseHeader(800);
		mPtrFrameLayout.setHeaderView(header);
		mPtrFrameLayout.addPtrUIHandler(header);
		mPtrFrameLayout.setPtrHandler(new PtrHandler() {
			@Override
			public boolean checkCanDoRefresh(PtrFrameLayout frame,
					View content, View header) {
				// Pull-to-refresh is allowed in every scroll position.
				return true;
			}

			// Deleting this patient's cached response means the load that follows the new fix
			// cannot reuse it; the spinner is ended later by toHideLoading or closeRefreshing.
			@Override
			public void onRefreshBegin(PtrFrameLayout frame) {
				// 检查本地缓存
				if (mRequestImp
						.isExists(
								"http://www.app-server.example/rdmp/api/CurrentStatus/getCurrentStatus.action",
								1, getPatId())) {
					// 清除本地缓存
					mRequestImp
							.deleteRequest(
									"http://www.app-server.example/rdmp/api/CurrentStatus/getCurrentStatus.action",
									getPatId());
				}
				// 加载数据
				mLocationClient.requestLocation();
			}
		});

		assecss.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(), AsecessActivity.class);
				startActivity(intent);

			}
		});
	}

	/**
	 * 在子线程中逐步推进进度动画，通过Handler更新分数显示
	 */
	@Override
	public void updatePie() {

		// Counts i from 0 to progress inclusive with a 10 ms sleep per step, so progress 80 sends
		// 81 messages over about 0.8 s; each step moves the ring and hands the number to
		// StateHandler for the score text.
		new Thread(new Runnable() {
			int i = 0;

			@Override
			public void run() {
				while (i <= progress) {
					roundProgressBar.setProgress(i);
					Message msg = new Message();
					msg.arg1 = i;
					handler.sendMessage(msg);// 通过arg返回值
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

	/**
	 * 在用户获取评价动画后把数据放到Handler中 更新UI
	 * 
	 */
	private static class StateHandler extends Handler {
		/**
		 * The weak reference lets the fragment be collected while messages are still queued;
		 * handleMessage then returns without doing anything.
		 */
		private WeakReference<StateFragment> stateWeak;

		public StateHandler(StateFragment fragment) {
			stateWeak = new WeakReference<StateFragment>(fragment);
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			StateFragment state = null;
			if (stateWeak == null || (state = stateWeak.get()) == null) {
				return;
			}

			// arg1 carries the current animation step, shown as the score.
			state.grade.setText(msg.arg1 + "");
		}
	}

	/**
	 * 显示等待Dialog
	 */
	@Override
	public void toShowLoading() {
		// The dialog is shown only while the fragment is attached to an activity.
		if (getActivity() != null)
			loading.show();
	}

	/**
	 * 隐藏等待Dialog
	 */
	@Override
	public void toHideLoading() {
		loading.hide();
		// Also ends a pull-to-refresh, so both a first load and a refresh finish here.
		mPtrFrameLayout.refreshComplete();

	}

	/**
	 * 获取患者的Id
	 * 
	 * @return Id
	 */
	@Override
	public String getPatId() {
		// Empty when no patient id is stored; the refresh and zero-score paths use the same value
		// as the cache key.
		return SPUtils.get(CustomApplication.getContext(),
				"CurrentUserPatientInfoId", "").toString();
	}

	/**
	 * 获取位置
	 * 
	 * @return 城市字符串
	 */
	@Override
	public String getLocation() {
		// An empty city falls back to "上海"; a name containing "市" loses its last character, so
		// "北京市" becomes "北京"; any other name is returned unchanged.
		return TextUtils.isEmpty(cityStr) ? "上海"
				: !cityStr.contains("市") ? cityStr : cityStr.substring( 0,
						cityStr.length() - 1) ;
	}

	/**
	 * 更新显示信息
	 */
	@Override
	public void deliverySth(String patname, String statusMark,
			String statusStr, String assessment, String usingDays,
			String weather, String temperature, String airIdx, String shidu,
			String influIdx, String advice) {

		// From now on onStart only requests a fresh fix.
		isFistLoad = false;// 已加载过数据

		if (!TextUtils.isEmpty(statusMark)) {

			// A non-numeric mark makes parseInt throw NumberFormatException.
			int grade = Integer.parseInt(statusMark);
			// A first grade of 0 is not shown: the cached status response is deleted and a new
			// location is requested, which loads the grade again. The fields below stay unchanged
			// for this round. A second 0 in a row is shown.
			if (grade == 0 && !isZeroReloaded) {
				isZeroReloaded = true;

				// 检查本地缓存
				if (mRequestImp
						.isExists(
								"http://www.app-server.example/rdmp/api/CurrentStatus/getCurrentStatus.action",
								1, getPatId())) {
					// 清除本地缓存
					mRequestImp
							.deleteRequest(
									"http://www.app-server.example/rdmp/api/CurrentStatus/getCurrentStatus.action",
									getPatId());
				}
				mLocationClient.requestLocation();
				return;
			}
			// A non-zero score clears the flag, so a later first 0 again triggers exactly one
			// reload.
			isZeroReloaded = false;
			progress = grade;
		}

		// Each empty value leaves the text from the previous delivery in place.
		if (!TextUtils.isEmpty(temperature)) {
			degreeText.setText((temperature));
		}
		if (!TextUtils.isEmpty(airIdx)) {
			airText.setText((airIdx));
		}
		if (!TextUtils.isEmpty(shidu)) {
			shiduText.setText((shidu));
		}
		if (!TextUtils.isEmpty(influIdx)) {
			haveCodeText.setText((influIdx));
		}
		if (!TextUtils.isEmpty(assessment)) {
			assess.setText((assessment));
		}
		if (!TextUtils.isEmpty(usingDays)) {
			usedDay.setText((usingDays));
		}
		if (!TextUtils.isEmpty(advice)) {
			// The advice starts on a new line after an indent.
			smallBoy.setText(("\n       " + advice));
		}
		mainActivity = (MainActivity) getActivity();

		// The patient name goes to the main activity only while the fragment is attached and the
		// name is non-empty.
		if (mainActivity != null && !TextUtils.isEmpty(patname)) {
			mainActivity.requestSuccess(patname);
		}

		// Shows the city as the location fix reported it, keeping any "市", unlike getLocation.
		if (!TextUtils.isEmpty(cityStr)) {
			place.setText((cityStr));
		}

		/* 检查更新 */
		gradePresenter.upate();

	}

	@Override
	protected EarnCurStateGradePresenter createPresenter() {
		// The only assignment of gradePresenter, which onCreateView, loadGrade and deliverySth all
		// use.
		gradePresenter = new EarnCurStateGradePresenter();
		return gradePresenter;
	}

	@Override
	public void onStop() {
		super.onStop();

		// 取消请求
		CustomApplication.getHttpRequestQueue().cancelAll(
				CustomApplication.getContext().getResources()
						.getString(R.string.stateFragment_request_tag));
		// Pending requests are cancelled by tag while stopped: the status tag from resources, plus
		// the update-check and token-upload tags.
		CustomApplication.getHttpRequestQueue().cancelAll("upate");
		CustomApplication.getHttpRequestQueue().cancelAll("saveToken");

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The location client is stopped and its listener removed, so no fix reaches the
		// destroyed fragment.
		mLocationClient.unRegisterLocationListener(myListener);
		mLocationClient.stop();
	}

	@Override
	public String getRdtType() {
		return "1";
	}

	@Override
	public String getRdtToken() {
		String device_token = UmengRegistrar
				.getRegistrationId(getActivity());
		LogUtils.v("show", device_token + "");

		return device_token;
	}

	@Override
	public void saveTokenSuc() {
		// Stores a marker instead of the token, because onCreateView only checks that push_token
		// is non-empty.
		SPUtils.put(CustomApplication.getContext(), "push_token", "token");
	}

	@Override
	public String getRdtSysType() {
		return "2";
	}

	@Override
	public String getUserAccoutId() {
		// Returns "0" when no account group id is stored.
		return SPUtils.get(CustomApplication.getContext(),
				"userAccountGroupId", "0").toString();
	}

	@Override
	public String getVersion() {
		return AppUtils.getVersionName(CustomApplication.getContext());
	}

	@Override
	public String getPlatform() {
		return "Android";
	}

	@Override
	public String getClient() {
		return "pat";
	}

	@Override
	public void upateView(String apkUrl, String version) {
		// Any fragment tagged "dialog" is removed in the same transaction that shows the update
		// dialog, and the new dialog is tagged with the current time in milliseconds.
		FragmentTransaction ft = getActivity().getFragmentManager()
				.beginTransaction();
		Fragment prev = getActivity().getFragmentManager().findFragmentByTag(
				"dialog");
		if (prev != null) {
			ft.remove(prev);
		}
		ft.addToBackStack(null);

		// Create and show the dialog.
		MyDialogFragment newFragment = MyDialogFragment.newInstance(0, apkUrl,
				version);
		newFragment.show(ft, String.valueOf(System.currentTimeMillis()));
	}

	// 结束刷新
	@Override
	public void closeRefreshing() {
		// Completes only a refresh that is in progress, so calling this when idle does nothing.
		if (mPtrFrameLayout.isRefreshing()) {
			mPtrFrameLayout.refreshComplete();
		}
	}

	/**
	 * 获取地理位置
	 * 
	 */
	public class MyLocationListener implements BDLocationListener {

		@Override
		public void onReceiveLocation(BDLocation location) {

			// The city may be null or empty, and is then stored as an empty cityString.
			cityStr = location.getCity();

			if (TextUtils.isEmpty(cityStr)) {
				SPUtils.put(CustomApplication.getContext(), "cityString", "");
			} else if (!cityStr.contains("市")) {
				// The stored city is trimmed the same way as in getLocation, so "北京市" is saved as
				// "北京".
				SPUtils.put(CustomApplication.getContext(), "cityString",
						cityStr);
			} else {
				SPUtils.put(CustomApplication.getContext(), "cityString",
						cityStr.substring( 0, cityStr.length() - 1));
			}

			LogUtils.v("show", cityStr + "2222222222");

			// cityStr is set before posting, so the grade load sees the new city.
			mHandler.post(new Runnable() {

				@Override
				public void run() {

					loadGrade();
				}
			});
		}

	}
}
