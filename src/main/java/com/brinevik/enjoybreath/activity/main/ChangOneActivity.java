/*
 * Lists the patient records built under the current account group and lets the user add, open,
 * edit or delete them. Creating the activity asks the presenter for the patients. The presenter
 * reports back through delivery, which swaps in the rows, and through initListView, which binds
 * the swipe list. Choosing a patient stores its id under CurrentUserPatientInfoId before opening
 * BuildArchivesActivity, while adding one clears that key first. Leaving through either back path
 * restores the key from tempCurrUserInfoId when it is empty.
 */
package com.brinevik.enjoybreath.activity.main;

import android.app.ActionBar;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.brinevik.enjoybreath.R;
import com.brinevik.enjoybreath.activity.login.BuildArchivesActivity;
import com.brinevik.enjoybreath.activity.start.MVPBaseActivity;
import com.brinevik.enjoybreath.adapter.AppAdapter;
import com.brinevik.enjoybreath.bean.EarnPatientInfoByAccoutListEntity;
import com.brinevik.enjoybreath.bean.HaveBuiltPatientItem;
import com.brinevik.enjoybreath.custom.DialogLoading;
import com.brinevik.enjoybreath.listener.EarnPatientInfoByAccoutListener;
import com.brinevik.enjoybreath.presenter.EarnAllPatientInfoByAccoutIdPresenter;
import com.brinevik.enjoybreath.utils.CustomApplication;
import com.brinevik.enjoybreath.utils.SPUtils;

import java.util.ArrayList;
import java.util.List;

public class ChangOneActivity extends
		MVPBaseActivity<EarnPatientInfoByAccoutListener, EarnAllPatientInfoByAccoutIdPresenter>
		implements EarnPatientInfoByAccoutListener {

	private SwipeMenuListView mListView;// 侧滑菜单的listview
	/**
	 * Replaced wholesale by delivery; positions from the list view index straight into it, so it
	 * must hold what the adapter shows.
	 */
	private List<HaveBuiltPatientItem> mAppList = new ArrayList<HaveBuiltPatientItem>();// 建档患者基本信息的集合
	/**
	 * Stays null until initListView runs, so updateView needs that call first.
	 */
	private AppAdapter mAdapter = null;// 集合的数据适配器
	private EarnAllPatientInfoByAccoutIdPresenter earnPatientInfopresenter;// 获取建档患者基本信息的逻辑处理层对象
	private DialogLoading loading;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.change_one_view);
		setActionbarStyle();
		initLoading();
		initList();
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

	@Override
	protected EarnAllPatientInfoByAccoutIdPresenter createPresenter() {
		earnPatientInfopresenter = new EarnAllPatientInfoByAccoutIdPresenter();
		return earnPatientInfopresenter;
	}

	/**
	 * 实例化加载框
	 */
	private void initLoading() {
		loading = new DialogLoading(this).builder();
	}

	/**
	 * 顶部条设置
	 */
	private void setActionbarStyle() {
		ActionBar actionBar = this.getActionBar();
		View actionBarView = LayoutInflater.from(this).inflate(
				R.layout.change_one_actionbar, new RelativeLayout(this), true);
		actionBar.setTitle(null);
		actionBar.setDisplayShowCustomEnabled(true);
		actionBar.setCustomView(actionBarView);
		actionBar.setDisplayShowHomeEnabled(false);
		View add_one = actionBarView.findViewById(R.id.add_one);
		add_one.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ChangOneActivity.this,
						BuildArchivesActivity.class);
				String userAccountGroupId = SPUtils.get(
						CustomApplication.getContext(), "userAccountGroupId",
						"").toString();
				// Clears the current patient id before opening the form for a new record; if it is
				// still empty when this screen is left, the back handlers restore it from
				// tempCurrUserInfoId.
				SPUtils.put(CustomApplication.getContext(),
						"CurrentUserPatientInfoId", "");
				intent.putExtra("userAccountGroupId", userAccountGroupId);
				// Started for a result with code 4321, but onActivityResult only passes through to
				// super, so the result is not read.
				startActivityForResult(intent, 4321);

			}
		});
		actionBarView.findViewById(R.id.change_back).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Only an empty id is restored; an id picked in the list is kept.
						if (TextUtils.isEmpty(SPUtils.get(
								CustomApplication.getContext(),
								"CurrentUserPatientInfoId", "").toString())) {
							SPUtils.put(
									CustomApplication.getContext(),
									"CurrentUserPatientInfoId",
									SPUtils.get(
											CustomApplication.getContext(),
											"tempCurrUserInfoId", "")
											.toString());
						}
						ChangOneActivity.this.finish();
					}
				});
	}

	/**
	 * 加载侧滑菜单列表
	 */
	private void initList() {
		// Only starts the fetch; the list view itself is built in initListView, not here.
		earnPatientInfopresenter.earnPatientInfos();
	}

	/**
	 * 
	 * @param dp
	 *            需要转换的值
	 * @return 转换后的值
	 */
	private int dp2px(int dp) {
		// 像素密度
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
				getResources().getDisplayMetrics());
	}

	/**
	 * 显示加载框
	 */
	@Override
	public void toShowLoading() {
		loading.show();
	}

	/**
	 * 隐藏加载框
	 */
	@Override
	public void toHideLoading() {
		loading.hide();
	}

	/**
	 * 获取用户账户信息组别ID
	 * 
	 * @return 账户信息组别ID
	 */
	@Override
	public String getUserAccountGroupId() {
		// Defaults to "0" when no group id is stored, while the click handlers default the same
		// key to "".
		return SPUtils.get(this, "userAccountGroupId", "0").toString();

	}

	/**
	 * 传送患者基本信息
	 */
	@Override
	public void delivery(EarnPatientInfoByAccoutListEntity patientItems) {
		// With null input the list is left empty; otherwise the field points to the rows object
		// itself.
		mAppList.clear();
		if (patientItems != null) {
			mAppList = patientItems.getRows();
		}

	}

	/**
	 * 初始化侧滑菜单列表
	 */
	@Override
	public void initListView() {
		// The adapter is built on whatever list mAppList refers to at this call, so delivery's
		// rows must already be in place.
		mListView = (SwipeMenuListView) findViewById(R.id.slide_listview);
		mAdapter = new AppAdapter(mAppList, this);
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(ChangOneActivity.this,
						BuildArchivesActivity.class);
				// A tap makes that row's patient the current one and opens its record; position
				// indexes mAppList directly.
				SPUtils.put(CustomApplication.getContext(),
						"CurrentUserPatientInfoId", mAppList.get(position)
								.getUserPatientInfoId());
				intent.putExtra("userAccountGroupId", SPUtils.get(
						CustomApplication.getContext(), "userAccountGroupId", "")
						.toString());
				startActivity(intent);

			}
		});
		// 创建菜单
		SwipeMenuCreator creator = new SwipeMenuCreator() {
			@Override
			public void create(SwipeMenu menu) {
				// create "open" item
				SwipeMenuItem openItem = new SwipeMenuItem(
						getApplicationContext());

				// set item background
				openItem.setBackground(new ColorDrawable(Color.rgb(0xC9, 0xC9,
						0xCE)));
				// set item width
				openItem.setWidth(dp2px(90));
				// set a icon
				openItem.setIcon(R.drawable.edit);
				// add to menu
				menu.addMenuItem(openItem);
				// create "delete" item
				SwipeMenuItem deleteItem = new SwipeMenuItem(
						getApplicationContext());
				// set item background
				deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9,
						0x3F, 0x25)));
				// set item width
				deleteItem.setWidth(dp2px(90));
				// set a icon
				deleteItem.setIcon(R.drawable.ic_delete);
				// add to menu
				menu.addMenuItem(deleteItem);

			}
		};
		// set creator
		mListView.setMenuCreator(creator);
		// listener item click event
		mListView
				.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
					@Override
					public void onMenuItemClick(int position, SwipeMenu menu,
							int index) {
						HaveBuiltPatientItem item = mAppList.get(position);
						// The index follows the order the items were added in the creator: 0 is
						// the edit item, 1 the delete item.
						switch (index) {
						case 0:

							Intent intent = new Intent(ChangOneActivity.this,
									BuildArchivesActivity.class);
							SPUtils.put(CustomApplication.getContext(),
									"CurrentUserPatientInfoId",
									item.getUserPatientInfoId());
							intent.putExtra("userAccountGroupId",
									SPUtils.get(
											CustomApplication.getContext(),
											"userAccountGroupId", "")
											.toString());
							startActivity(intent);
							break;
						case 1:
							// Only asks the presenter to remove the patient; the row stays in the
							// list until updateView is called with the position passed here.
							earnPatientInfopresenter.remove(
									item.getUserPatientInfoId(), position);
							break;
						}
					}
				});

		// set SwipeListener
		mListView
				.setOnSwipeListener(new SwipeMenuListView.OnSwipeListener() {
					@Override
					public void onSwipeStart(int position) {
						// swipe start
					}

					@Override
					public void onSwipeEnd(int position) {
						// swipe end
					}
				});

	}

	/**
	 * 更新界面
	 */
	@Override
	public void updateView(int position) {
		// Does nothing on an empty list; otherwise position must be a valid index into mAppList.
		if (mAppList.size() > 0) {
			mAppList.remove(position);
			mAdapter.notifyDataSetChanged();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onBackPressed() {

		// Same restore as the action-bar back button, so the hardware back key leaves the current
		// id in the same state.
		if (TextUtils.isEmpty(SPUtils.get(CustomApplication.getContext(),
				"CurrentUserPatientInfoId", "").toString())) {
			SPUtils.put(
					CustomApplication.getContext(),
					"CurrentUserPatientInfoId",
					SPUtils.get(CustomApplication.getContext(),
							"tempCurrUserInfoId", "").toString());
		}
		ChangOneActivity.this.finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancels any queued requests tagged changeone when the screen is destroyed.
		CustomApplication.getHttpRequestQueue().cancelAll("changeone");

	}

}
