/*
 * Lists the bookable schedule of one doctor as an expandable list: each group is a day with
 * weekday and date, and each child is a period with location and free places. Each onResume asks
 * the presenter for the list through getSvcType and getSvcDrid. deliveryEntity then replaces the
 * backing list. Tapping a period with no free places marks it red and shows a full-notice dialog.
 * Otherwise it opens EinschSureAcitvity with the doctor name, date, period label, location and
 * doctor id.
 */
package com.brinevik.enjoybreath.activity.main;

import android.app.ActionBar;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ExpandableListView.OnGroupExpandListener;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brinevik.enjoybreath.R;
import com.brinevik.enjoybreath.activity.start.MVPBaseActivity;
import com.brinevik.enjoybreath.bean.EinschListEntity;
import com.brinevik.enjoybreath.bean.EinschPeriodItem;
import com.brinevik.enjoybreath.bean.ScheduleListItem;
import com.brinevik.enjoybreath.custom.AlertDialog;
import com.brinevik.enjoybreath.custom.DialogLoading;
import com.brinevik.enjoybreath.listener.EinschreibenListener;
import com.brinevik.enjoybreath.presenter.EinschreibenPresenter;
import com.brinevik.enjoybreath.utils.CustomApplication;

import java.util.ArrayList;
import java.util.List;

public class EinschreibenAcitivity extends MVPBaseActivity<EinschreibenListener,EinschreibenPresenter>  implements EinschreibenListener{
	
	private ExpandableListView listView = null;
	private Intent intent = null;
	private EinschreibenPresenter presenter;
	private DialogLoading loading;
	/**
	 * The adapter reads this field on every call, so reassigning it in deliveryEntity is seen by
	 * the adapter.
	 */
	private List<ScheduleListItem> list = new ArrayList<ScheduleListItem>();
	private EinschreibenAdapter adapter = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.einschreiben_view);
		setActionbarStyle();
		initLoading();
		getIntentValues();
		initListView();
	}
	/*
	 * create loading dialog 
	 */
	private void initLoading() {
		loading = new  DialogLoading(this).builder();
	}

	@Override
	protected void onResume() {
		// Runs on every resume, so coming back from the confirmation screen requests the schedule
		// again.
		initList();
		super.onResume();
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
	private void setActionbarStyle() {
		ActionBar actionbar = this.getActionBar();
		actionbar.setTitle(null);
		LayoutInflater mInflater = LayoutInflater.from(this);
		// With attachToRoot true, inflate returns the new RelativeLayout wrapper, and findViewById
		// searches inside it.
		View mCustomView = mInflater.inflate(R.layout.einschreiben_actionbar_style,new RelativeLayout(this), true);
		actionbar.setDisplayShowCustomEnabled(true);
        actionbar.setCustomView(mCustomView);
        actionbar.setDisplayShowHomeEnabled(false);
        ImageButton back = (ImageButton)mCustomView.findViewById(R.id.select_add_num_time_back);
        back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
	
	/**
	 * get einsch list
	 */
	private void initList(){
		presenter.getEinschList();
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
	public void toShowLoading() {
		loading.show();
	}

	@Override
	public void toHideLoading() {
		loading.hide();
	}

	@Override
	public String getSvcType() {
		return "2";
	}

	@Override
	public String getSvcDrid() {
		// svcDrid is both sent to the presenter and forwarded to the confirmation screen as
		// userDoctorInfoId.
		return intent.getExtras().getString("svcDrid");
	}

	@Override
	public void deliveryEntity(EinschListEntity entity) {
		// Empties the old list object, then points the field at the schedule inside the entity.
		list.clear();
		list = entity.getResult().getService().getSchedule();
	}

	@Override
	public void initListView() {
		listView = (ExpandableListView)findViewById(R.id.einschreiben_listView);
		adapter = new EinschreibenAdapter();
		listView.setAdapter(adapter);
		listView.setOnGroupExpandListener(new OnGroupExpandListener() {
			@Override
			public void onGroupExpand(int groupPosition) {
				// On each group expand, the list is made focusable.
				listView.setFocusable(true);
			}
		});
	}
	@Override
	protected EinschreibenPresenter createPresenter() {
		return presenter = new EinschreibenPresenter();
	}
	
	private class EinschreibenAdapter extends BaseExpandableListAdapter {
		@Override
		public int getGroupCount() {
			return list.size();
		}

		@Override
		public int getChildrenCount(int groupPosition) {
			return list.get(groupPosition).getPeriods().size();
		}

		@Override
		public Object getGroup(int groupPosition) {
			return list.get(groupPosition);
		}

		@Override
		public Object getChild(int groupPosition, int childPosition) {
			return list.get(groupPosition).getPeriods().get(childPosition);
		}

		@Override
		public long getGroupId(int groupPosition) {
			// Every group and child id is 0, which is why hasStableIds reports false.
			return 0;
		}

		@Override
		public long getChildId(int groupPosition, int childPosition) {
			return 0;
		}

		@Override
		public boolean hasStableIds() {
			return false;
		}

		@Override
		public View getGroupView(int groupPosition, boolean isExpanded,View convertView, ViewGroup parent) {
			final ScheduleListItem curtFatherItem = (ScheduleListItem) getGroup(groupPosition);
			// A new row is inflated on each call; convertView is not reused.
			View view = LayoutInflater.from(EinschreibenAcitivity.this).inflate(R.layout.einschreiben_item, parent,false);
			TextView weekday = (TextView)view.findViewById(R.id.weekday_einschreiben);
			TextView date = (TextView)view.findViewById(R.id.date_einschreiben);
			weekday.setText(curtFatherItem.getWkday());
			date.setText(curtFatherItem.getDate());
			return view;
		}

		@Override
		public View getChildView(final int groupPosition, final int childPosition,boolean isLastChild, View convertView, ViewGroup parent) {
			final EinschPeriodItem curChlicdItem  = (EinschPeriodItem) getChild(groupPosition, childPosition);
			final View view = LayoutInflater.from(EinschreibenAcitivity.this).inflate(R.layout.enisch_chlid_item, parent,false);
			TextView period = (TextView)view.findViewById(R.id.period);
			TextView locat = (TextView)view.findViewById(R.id.locat);
			TextView rest = (TextView)view.findViewById(R.id.rest);
			// Maps the period string to a label: "8:00" gives morning, "14:00" gives afternoon,
			// and any other value gives all day. The same mapping is repeated when building the
			// intent.
			if("8:00".equals(curChlicdItem.getPeriod())){
				period.setText("上午");
			}else if("14:00".equals(curChlicdItem.getPeriod())){
				period.setText("下午");
			}else{
				period.setText("全天");
			}
			locat.setText(curChlicdItem.getLocat());
			// Concatenating with "" turns the rest value into text whatever its type.
			rest.setText(curChlicdItem.getRest()+"");
			view.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// rest is parsed as an int: "0" is below 1 and gives the red row and dialog,
					// while "3" opens the confirmation screen. A non-numeric value throws
					// NumberFormatException.
					if(Integer.parseInt(curChlicdItem.getRest())<1){
						view.setBackgroundColor(Color.RED);
						new AlertDialog(EinschreibenAcitivity.this).builder().setTitle("温馨提示").setMsg("抱歉，该预约人数已满！").setNegativeButton("确定", new OnClickListener() {
							@Override
							public void onClick(View v) {
							}
						}).show();
					}else{
						Intent intent = new Intent(EinschreibenAcitivity.this,EinschSureAcitvity.class);
						// EinschreibenAcitivity.this.intent is the launch Intent; the local intent
						// shadows the field. The doctorName extra is passed on under the key
						// doctorsName.
						intent.putExtra("doctorsName", EinschreibenAcitivity.this.intent.getExtras().getString("doctorName"));
						intent.putExtra("date", list.get(groupPosition).getDate());
						if("8:00".equals(curChlicdItem.getPeriod())){
							intent.putExtra("time", "上午");
						}else if("14:00".equals(curChlicdItem.getPeriod())){
							intent.putExtra("time", "下午");
						}else{
							intent.putExtra("time", "全天");
						}
						// Gives the same value as curChlicdItem.getLocat().
						intent.putExtra("locat", list.get(groupPosition).getPeriods().get(childPosition).getLocat());
						intent.putExtra("userDoctorInfoId",EinschreibenAcitivity.this.intent.getExtras().getString("svcDrid"));
						startActivity(intent);
					}
				}
			});
			return view;
		}

		@Override
		public boolean isChildSelectable(int groupPosition, int childPosition) {
			// Children are reported not selectable; taps are handled by the click listener set on
			// each row view instead.
			return false;
		}
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancels requests tagged "en" on the shared application queue.
		CustomApplication.getHttpRequestQueue().cancelAll("en");
	}
}
