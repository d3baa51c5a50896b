/*
 * Shows the patient's profile header and a menu of account actions. onCreateView reuses one
 * inflated view, builds a Volley ImageLoader and connects each menu row to the activity it opens.
 * Each onResume asks UserEidtInfoToGetInfoPresenter for the profile, and the result comes back
 * through updateView. The fields updateView stores are what the header click passes to the edit
 * screen, so they always hold the last loaded values.
 */
package com.brinevik.enjoybreath.activity.main;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.brinevik.enjoybreath.R;
import com.brinevik.enjoybreath.custom.LoadingDialog;
import com.brinevik.enjoybreath.custom.RoundImageView2;
import com.brinevik.enjoybreath.listener.UserEditInfoGetInfoListener;
import com.brinevik.enjoybreath.presenter.UserEidtInfoToGetInfoPresenter;
import com.brinevik.enjoybreath.utils.ActivityCollectionUtils;
import com.brinevik.enjoybreath.utils.BitmapCache;
import com.brinevik.enjoybreath.utils.CustomApplication;
import com.brinevik.enjoybreath.utils.SPUtils;

public class MineFragment extends Fragment implements UserEditInfoGetInfoListener{
	private RoundImageView2 header = null;
	private ImageLoader loader = null;
	private View view;
	private LoadingDialog loading = new LoadingDialog();
	private UserEidtInfoToGetInfoPresenter presenter = new UserEidtInfoToGetInfoPresenter(this);
	/**
	 * The fields below keep the last profile from updateView so the header click can pass it on.
	 */
	private String birthDate; //  出生日期
	private TextView nickNameText; // 用户名字控件
	private String picUrl;      // 头像地址
	private String nickName;    // 用户名字
	private String gender;      // 性别
	private String email;      //email
	private String city;      //city	

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The same reuse as in HealthFragment: inflate once, then detach from any old parent
		// before returning.
		if (view == null) {
			view = inflater.inflate(R.layout.mine, container, false);
		}
		ViewGroup parent = (ViewGroup)view.getParent();
		if(parent != null){
			parent.removeView(view);
		}
		// Runs on every onCreateView, so each time the view is returned it gets a new loader and
		// fresh listeners that replace the old ones.
		initImageloader();
		initViews();
		return view;
	}

	private void initImageloader() {
		// Uses the request queue from CustomApplication, with a BitmapCache as its image cache.
		loader = new ImageLoader(CustomApplication.getHttpRequestQueue(), new BitmapCache());
	}

	// 初始化布局 设置监听
	private void initViews() {
		nickNameText = (TextView) view.findViewById(R.id.patient_name_mine); // 呢称
		header = (RoundImageView2) view.findViewById(R.id.header);
		// 头像 点击
		header.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(), EidtMyInfoActivity.class);
				intent.putExtra("nickName", nickName);
				intent.putExtra("picUrl", picUrl);
				intent.putExtra("birthDate", birthDate);
				intent.putExtra("gender", gender);
				intent.putExtra("email", email);
				intent.putExtra("city", city);
				// Passes the cached profile values, which are still null if no load has finished
				// yet.
				startActivityForResult(intent, 0);
			}
		});

		view.findViewById(R.id.change_layout).setOnClickListener(	// 更换 按钮监听
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(getActivity(), ChangOneActivity.class);
						startActivity(intent);
					}
				});
		
		view.findViewById(R.id.system_select_layout).setOnClickListener(	// 系统项 按钮监听 
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(getActivity(), SystemItemActivity.class);
						// Request code 20; the appointment and account rows both use 21.
						startActivityForResult(intent, 20);
					}
				});
		
		// 我的预约
		view.findViewById(R.id.my_appoint_layout).setOnClickListener(	// 我的预约 按钮监听 
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// 进入预约 记录页
						Intent intent = new Intent(getActivity(), PatientAppointsListActivity.class);
						startActivityForResult(intent, 21);
					}
				});
		
		view.findViewById(R.id.acount_mgr_layout).setOnClickListener(	// 账户管理  按钮监听 
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						
						Intent intent = new Intent(getActivity(), UnBindAcconutActivity.class);
						startActivityForResult(intent, 21);
					}
				});
		view.findViewById(R.id.exist_layout).setOnClickListener(	// 退出 按钮监听 
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Exit goes through ActivityCollectionUtils instead of finishing only the
						// host activity.
						ActivityCollectionUtils.finishAll();
					}
				});
	}

	
	@Override
	public void onResume() {
		// Reloads the profile on each resume, so changes made in the screens opened above show
		// when the user returns.
		presenter.getInfo();
		super.onResume();
	}
	
	
	
	@Override
	public void toShowLoading() {
		loading.show(getActivity().getFragmentManager(), "mineLoading");
	}

	@Override
	public void toHideLoading() {
     loading.dismiss();
	}

	@Override
	public String getUserPatientInfoId() {
		// Empty string when no patient id is stored.
		return SPUtils.get(getActivity(), "CurrentUserPatientInfoId", "").toString();
	}

	@Override
	public String getUserAccountGroupId() {
		return SPUtils.get(getActivity(), "userAccountGroupId", "").toString();
	}

	@Override
	public void updateView(String planUseDate, String picUrl, String nickName, String city, String gender,String email,String birthDay) {
		
		this.picUrl = picUrl;
		// An empty or null birthDay is stored as it is; a longer value keeps its first 10
		// characters, so a 19-character date-time becomes its 10-character date part, and shorter
		// values are kept whole.
		if(TextUtils.isEmpty(birthDay)){
			this.birthDate = birthDay;
		}else{
			if(birthDay.length() > 10){
				this.birthDate = birthDay.substring(0, 10);
			}else{
				this.birthDate = birthDay;
			}
		}
		
		this.gender = gender;
		this.nickName = nickName;
		this.email = email;
		this.city = city;
		// Loads only absolute URLs that have a host; a relative path parses with a null host and
		// is skipped, which leaves the current image. ic_launcher is both placeholder and error
		// image, and the bitmap is limited to 85 by 85.
		if (Uri.parse(this.picUrl).getHost() != null) {
			ImageLoader.ImageListener listener = ImageLoader.getImageListener(header, R.drawable.ic_launcher, R.drawable.ic_launcher);
			loader.get(this.picUrl, listener, 85, 85);
		}

		nickNameText.setText(nickName);
	}
}
