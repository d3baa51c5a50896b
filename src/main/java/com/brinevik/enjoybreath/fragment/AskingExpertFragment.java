/*
 * Shows the current patient's followed doctors as a list sorted by pinyin initial, with a letter
 * side bar for jumping, a text filter and pull-to-refresh. BeConceredDoctorsPresenter loads the
 * data and calls back into toShowLoading, ToHideLoading and deliveryEntity. A pull-to-refresh or
 * an "UPDATE" broadcast first deletes the cached request_info row for the current patient, then
 * asks the presenter again. When a doctor page returns RESULT_OK, that doctor is removed from the
 * list and the cached JSON response is rewritten to match. Incoming chat messages only redraw the
 * current rows.
 */
package com.brinevik.enjoybreath.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.brinevik.enjoybreath.R;
import com.brinevik.enjoybreath.activity.main.AboutDoctorActivity;
import com.brinevik.enjoybreath.activity.main.SelectHospitalActivity;
import com.brinevik.enjoybreath.adapter.CitysearchNonAdapter;
import com.brinevik.enjoybreath.adapter.SortAdapter;
import com.brinevik.enjoybreath.bean.BeConcernedDoctorsItem;
import com.brinevik.enjoybreath.bean.ConcernedDoctorsListEntity;
import com.brinevik.enjoybreath.custom.ClearEditText;
import com.brinevik.enjoybreath.custom.DialogLoading;
import com.brinevik.enjoybreath.custom.SideBar;
import com.brinevik.enjoybreath.db.RequestDAOER;
import com.brinevik.enjoybreath.listener.BeConcernedDoctorsListener;
import com.brinevik.enjoybreath.presenter.BeConceredDoctorsPresenter;
import com.brinevik.enjoybreath.utils.CustomApplication;
import com.brinevik.enjoybreath.utils.HanziToPinyin;
import com.brinevik.enjoybreath.utils.PinyinComparator;
import com.brinevik.enjoybreath.utils.SPUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class AskingExpertFragment extends BaseFragment<BeConcernedDoctorsListener, BeConceredDoctorsPresenter> implements BeConcernedDoctorsListener, SwipeRefreshLayout.OnRefreshListener{

	private View view = null;
	private BeConceredDoctorsPresenter presenter;
	/**
	 * Full sorted doctor list. Filtering reads from it, and onActivityResult removes entries from
	 * it and saves it back to the cache.
	 */
	private List<BeConcernedDoctorsItem> sourceDateList = new ArrayList<BeConcernedDoctorsItem>();
	/**
	 * Raw rows from the last non-empty response, before filledData copies them and adds their
	 * initials.
	 */
	private List<BeConcernedDoctorsItem> doctorRows = new ArrayList<BeConcernedDoctorsItem>();
	private ListView sortListView = null;
	private SideBar sideBar = null;
	private TextView dialog = null;
	/**
	 * Stays null until the first non-empty list arrives, and the null checks below rely on that.
	 */
	private SortAdapter adapter = null;
	private ClearEditText mClearEditText = null;
	private PinyinComparator pinyinComparator = null;
	private SwipeRefreshLayout mSwipeRefreshLayout = null;
	private RequestDAOER mRequestImp = null;
	private DialogLoading loading;
	
	@Override
	public void onAttach(Activity activity) {
		// Uses the application context rather than the activity passed in, for the DAO that
		// onActivityResult later reads and writes through.
		mRequestImp = new RequestDAOER(CustomApplication.getContext());
		super.onAttach(activity);
	}
	
	@Override
	public void onResume() {
		super.onResume();
	    // Registered on every resume (the manager keeps it once); removed in onDestroy.
	    EMClient.getInstance().chatManager().addMessageListener(messageListener);
		
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The inflated layout is kept in a field and reused on later calls. It is removed from any
		// previous parent first, because a view can have only one parent.
		if (view == null) {
			view = inflater.inflate(R.layout.asking_view, container, false);
		}
		ViewGroup parent = (ViewGroup) view.getParent();
		if (parent != null) {
			parent.removeView(view);
		}
		
		//初始化dialog
		initLoading();
		//初始化控件
		initViews();
		//初始化广播
		initIntentFilter();
		//获取list数据
		initListData();
		
		return view;
	}
	
	private void initLoading() { 
		loading = new DialogLoading(getActivity()).builder();
	}
	
	//初始化广播过滤器
	private void initIntentFilter() {
		IntentFilter intfilter = new IntentFilter();
		intfilter.addAction("UPDATE");
		getActivity().registerReceiver(mReceiver, intfilter, Context.RECEIVER_NOT_EXPORTED);	
	}
	
	//初始化视图控件
	@SuppressWarnings("unused")
	private void initViews() {
		// 实例化拼音比较器
		pinyinComparator = new PinyinComparator();
		sideBar = (SideBar) view.findViewById(R.id.sidrbar);
		dialog = (TextView) view.findViewById(R.id.dialog);
		sideBar.setTextView(dialog);

		sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

			@Override
			public void onTouchingLetterChanged(String s) {
				if (adapter != null) {
					// The adapter maps the letter's first char to the first row in that section.
					// It returns -1 when no doctor falls under the letter, and then the list does
					// not scroll.
					int position = adapter.getPositionForSection(s.charAt(0));
					if (position != -1) {
						sortListView.setSelection(position);
					}
				}
			}
		});
		
		//下拉刷新监听
		mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swip_container_expert);
		mSwipeRefreshLayout.setOnRefreshListener(this);
		mSwipeRefreshLayout.setColorSchemeResources(
				android.R.color.holo_blue_bright,
				android.R.color.holo_green_light,
				android.R.color.holo_orange_light,
				android.R.color.holo_red_light);

		sortListView = (ListView) view.findViewById(R.id.doctor_chat_list);
		sortListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@SuppressWarnings({ "rawtypes", "unchecked" })
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// When the adapter has rows, this opens the doctor page with request code 111 and
				// the row position. With no adapter or an empty one, it opens hospital selection
				// with code 2.
				if (adapter != null && adapter.getList().size() > 0) {
						Intent intent = new Intent(getActivity(),AboutDoctorActivity.class);
						//医生简介url
						intent.putExtra("contentUrl",adapter.getList().get(position).getUserDoctorInfoSummaryUrl());
						//医生名称
						intent.putExtra("doctorsName",adapter.getList().get(position).getDoctorsName());
						//医院名称
						intent.putExtra("hospitalName",adapter.getList().get(position).getHospitalName());
						//医生id
						intent.putExtra("userDoctorInfoId",adapter.getList().get(position).getUserDoctorInfoId()+"");
						//医生头像
						intent.putExtra("doctorIcon",adapter.getList().get(position).getPicUrl());
						//医生职称
						intent.putExtra("job",adapter.getList().get(position).getJobTitles());
						//擅长病种
						intent.putExtra("major",adapter.getList().get(position).getMajor());
						//上线时间
						intent.putExtra("online",adapter.getList().get(position).getOnlineTime());
						
						
						
						intent.putExtra("isCared",1);
						intent.putExtra("isUpdate", true);
						// Sent back in the result so onActivityResult can find the same row in
						// adapter.getList().
						intent.putExtra("position", position);
						startActivityForResult(intent,111); 
				} else {
					Intent intent = new Intent(getActivity(),SelectHospitalActivity.class);
					startActivityForResult(intent, 2);
				}
			}
		});

		mClearEditText = (ClearEditText) view.findViewById(R.id.filter_edit);

		// 根据输入框输入值的改变来过滤搜索
		mClearEditText.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// The list is filtered again on every keystroke, including when the text is
				// cleared back to empty.
				filterData(s.toString());
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
	}

	/**
	 * 根据输入框中的值来过滤数据并更新到列表显示
	 */
	private void filterData(String filterStr) {
		List<BeConcernedDoctorsItem> filterDateList = new ArrayList<BeConcernedDoctorsItem>();
		// With empty input, filterDateList is sourceDateList itself. The sort below then reorders
		// the source in place, and the adapter gets that same list object.
		if (TextUtils.isEmpty(filterStr)) {
			filterDateList = sourceDateList;
		} else {
			filterDateList.clear();
			for (BeConcernedDoctorsItem sortModel : sourceDateList) {
				String name = sortModel.getDoctorsName();
				// A doctor matches if the typed text appears anywhere in the name, or if the
				// name's pinyin starts with the lowercased input. For example, typing "ZH" is
				// tested as "zh".
				if (name.indexOf(filterStr.toString()) != -1 || HanziToPinyin.getPinYin(name).startsWith(filterStr.toLowerCase(Locale.ENGLISH))) {
						filterDateList.add(sortModel);
				}
			}
		}

		// Before any non-empty load, adapter is null, so filtering has no visible effect.
		if (filterDateList != null && adapter != null) {
			Collections.sort(filterDateList, pinyinComparator);
			adapter.updateListView(filterDateList);
		}
	}

	public void initListData() {
		presenter.getBeConcernedDoctors();
	}

	@Override
	public void toShowLoading() {
		mSwipeRefreshLayout.setRefreshing(true); //显示刷新progress
		loading.show();
	}

	@Override
	public void ToHideLoading() {
		loading.hide();
		mSwipeRefreshLayout.setRefreshing(false); //隐藏刷新progress
	}

	@Override
	public String getUserPatientInfoId() {
		// Returns an empty string when no current patient id has been saved.
		return SPUtils.get(getActivity(), "CurrentUserPatientInfoId", "").toString();
	}

	@Override
	public void deliveryEntity(ConcernedDoctorsListEntity entity) {
		// Cleared first, so after an empty response the source list is empty and the placeholder
		// adapter is shown instead.
		sourceDateList.clear();
		if (entity.getConcernedDoctors().getRows().size() > 0) {
			doctorRows = entity.getConcernedDoctors().getRows();
			sourceDateList = filledData(doctorRows);
			// 根据a-z进行排序源数据
			Collections.sort(sourceDateList, pinyinComparator);
			adapter = new SortAdapter(getActivity(), sourceDateList);
			sortListView.setAdapter(adapter);
			// Saves a flag only when the load returned at least one doctor.
			SPUtils.put(getActivity(),"expert_fresh", "no_empty");
		} else {
			sortListView.setAdapter(new CitysearchNonAdapter(getActivity(),
					"您目前还没有关注任何医生", "点击去关注医院和医生吧！"));
		}
	}

	private List<BeConcernedDoctorsItem> filledData(
			List<BeConcernedDoctorsItem> date) {
		List<BeConcernedDoctorsItem> mSortList = new ArrayList<BeConcernedDoctorsItem>();

		for (int i = 0; i < date.size(); i++) {
			BeConcernedDoctorsItem sortModel = new BeConcernedDoctorsItem();
			sortModel.setDoctorsName(date.get(i).getDoctorsName());
			sortModel.setMajor(date.get(i).getMajor());
			sortModel.setHospitalName(date.get(i).getHospitalName());
			sortModel.setJobTitles(date.get(i).getJobTitles());
			sortModel.setOnlineTime(date.get(i).getOnlineTime());
			sortModel.setPicUrl(date.get(i).getPicUrl());
			sortModel.setUserDoctorInfoId(date.get(i).getUserDoctorInfoId());
			sortModel.setUserDoctorInfoSummaryUrl(date.get(i).getUserDoctorInfoSummaryUrl());
			// 汉字转换成拼音
			String pinyin = HanziToPinyin.getPinYin(date.get(i).getDoctorsName());
			// Names whose pinyin is empty are left out of the list entirely. Otherwise the first
			// pinyin letter is upper-cased: "wang" gives "W", and a first char outside A to Z,
			// such as a digit, gives "#".
			if (!TextUtils.isEmpty(pinyin) && pinyin.length() > 0) {
				String sortString = pinyin.substring(0, 1).toUpperCase(Locale.ENGLISH);
				// 正则表达式，判断首字母是否是英文字母
				if (sortString.matches("[A-Z]")) {
					sortModel.setFirstletters(sortString.toUpperCase(Locale.ENGLISH));
				} else {
					sortModel.setFirstletters("#");
				}
				mSortList.add(sortModel);
			}
		}
		return mSortList;
	}

	@Override
	public void initListView() {

	}

	@Override
	public void onRefresh() {
		//删除本地缓存
		new RequestDAOER(getActivity()).deleteRequest("http://www.health-service.example/rdmp/api/consultLink/getConcernedDoctorsForApp.action",SPUtils.get(CustomApplication.getContext(),"CurrentUserPatientInfoId", "").toString());
		initListData();
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if(resultCode == Activity.RESULT_OK) {
			// position is the row in the list the adapter showed, filtered or not.
			sourceDateList.remove(adapter.getList().get(data.getExtras().getInt("position")));
			
			// Reads the first cached row for this URL and patient and parses its JSON, so at least
			// one cached row must exist. The rows are replaced with the remaining doctors, and the
			// result is saved with request id 2, which updates only a row whose request_id is 2.
			ConcernedDoctorsListEntity entity = JSON.parseObject(mRequestImp.getRequests("http://www.health-service.example/rdmp/api/consultLink/getConcernedDoctorsForApp.action",SPUtils.get(CustomApplication.getContext(),"CurrentUserPatientInfoId", "").toString()).get(0).getResponse(), ConcernedDoctorsListEntity.class);
			entity.getConcernedDoctors().setRows(sourceDateList);
			mRequestImp.updateRequest(2, SPUtils.get(CustomApplication.getContext(), "CurrentUserPatientInfoId", "").toString(), "http://www.health-service.example/rdmp/api/consultLink/getConcernedDoctorsForApp.action", JSON.toJSONString(entity));
			
			adapter.updateListView(sourceDateList);
			// After the last followed doctor is removed, the empty-state adapter replaces the
			// list.
			if(sourceDateList.size() <= 0) {
				sortListView.setAdapter(new CitysearchNonAdapter(getActivity(),"您目前还没有关注任何医生", "点击去关注医院和医生吧！"));
			}
			if(requestCode == 111) {
				data.getExtras().getBoolean("isNeedRefresh");
			}
		}
		// Runs for every result, including a cancelled one, to redraw the rows currently shown.
		if(adapter != null) {
			adapter.updateListView(adapter.getList());
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onStop() {
		// Cancels queued HTTP requests tagged with this fragment's string resource, so their
		// responses are not delivered after the fragment stops.
		CustomApplication.getHttpRequestQueue().cancelAll(
				CustomApplication.getContext().getResources()
						.getString(R.string.AskingExpertFragment_request_tag));
		super.onStop();
	}

	@Override
	public void onDestroy() {
		// Undoes the receiver registration from initIntentFilter and the chat listener added in
		// onResume.
		getActivity().unregisterReceiver(mReceiver);
		EMClient.getInstance().chatManager().removeMessageListener(messageListener);
		super.onDestroy();
	}

	@Override
	protected BeConceredDoctorsPresenter createPresenter() {
		presenter = new BeConceredDoctorsPresenter();
		return presenter;
	}

	 private BroadcastReceiver mReceiver = new BroadcastReceiver() {
         @Override
	public void onReceive(Context context, Intent intent) {
        	 //删除本地缓存
     		 new RequestDAOER(getActivity()).deleteRequest("http://www.health-service.example/rdmp/api/consultLink/getConcernedDoctorsForApp.action",SPUtils.get(CustomApplication.getContext(),"CurrentUserPatientInfoId", "").toString());
     		 initListData();
 			}
 		};
 	
	 /**
	  * Only onMessageReceived acts; the other callbacks are left empty.
	  */
	 EMMessageListener messageListener = new EMMessageListener(){

		@Override
		public void onMessageReceived(List<EMMessage> message) {
			// 收到消息
			refreshUIWithMessage();
		}

		@Override
		public void onCmdMessageReceived(List<EMMessage> messages) {
			
		}
		  
		@Override
		public void onMessageReadAckReceived(List<EMMessage> messages) {
			
		}

		@Override
		public void onMessageDeliveryAckReceived(List<EMMessage> message) {
			
		}
		@Override
		public void onMessageChanged(EMMessage message, Object change) {
			
		}
	 };

		protected void refreshUIWithMessage() {
			// The listener may be called off the main thread, so the redraw is posted to the UI
			// thread, where adapter changes must happen.
			getActivity().runOnUiThread(new Runnable() {
			    public void run() {
			        // refresh unread count
			        updateUnreadLabel();
			    }
			});
		}
		
		protected void updateUnreadLabel() {
			// 列表为空时没有adapter
			if (adapter != null) {
				// Passes the adapter its own current list so visible rows redraw without reloading
				// data.
				adapter.updateListView(adapter.getList());
			}
		}
}
