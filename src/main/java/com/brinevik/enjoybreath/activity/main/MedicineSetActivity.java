/*
 * Lets the user review a medicine's name, usage method and frequency, edit its list of daily
 * reminder times, and then submit through the presenter. Initial values come from the launching
 * intent's extras, and the comma-separated "planUseDate" extra is split into one grid item per
 * time. The grid is backed by mList, which the add button, the edit dialog callbacks and
 * getPlanUseDate all read or change, so the adapter is notified after each change. The getter
 * methods expose the form values through the listener interface, and updateView reports success to
 * the caller with an isNeedRefresh result.
 */
package com.brinevik.enjoybreath.activity.main;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import com.brinevik.enjoybreath.R;
import com.brinevik.enjoybreath.activity.start.MVPBaseActivity;
import com.brinevik.enjoybreath.bean.DragGridBean;
import com.brinevik.enjoybreath.custom.AlertDialog;
import com.brinevik.enjoybreath.custom.DialogLoading;
import com.brinevik.enjoybreath.custom.EditFragmentDialog;
import com.brinevik.enjoybreath.custom.MyTimePickerDialog;
import com.brinevik.enjoybreath.listener.UserBizToAddMedicalInfoListener;
import com.brinevik.enjoybreath.presenter.UserBizToAddMedicalInfoPresenter;
import com.brinevik.enjoybreath.utils.CustomApplication;
import com.brinevik.enjoybreath.utils.SPUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 设置用药提醒
 */
public class MedicineSetActivity extends
		MVPBaseActivity<UserBizToAddMedicalInfoListener, UserBizToAddMedicalInfoPresenter> implements
		UserBizToAddMedicalInfoListener {

	private GridView mGridView = null;
	private TextView medicineNameTV = null;
	private EditText useMethodET = null;
	private EditText useTimesET = null;

	private DialogLoading loading;

	/**
	 * Captured once when the activity is created. It seeds the time picker's starting hour and
	 * minute and supplies the date that getUseDate formats.
	 */
	private final Calendar mCalendar = Calendar.getInstance();
	/**
	 * Backing list for the reminder grid, where each entry holds one time string such as "08:00".
	 * The adapter reads it directly, so every change must be followed by notifyDataSetChanged.
	 */
	private List<DragGridBean> mList = new ArrayList<DragGridBean>();
	private MedicineSetAdapter mAdapter = null;

	private Intent intent = null;

	private UserBizToAddMedicalInfoPresenter presenter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.medicine_sets);
		setActionBarStyle();
		initLoading();
		// The intent field is stored here, before super.onCreate; initViews and
		// getDiariesInfoMedicationId read its extras through this field.
		initIntentValue();
		super.onCreate(savedInstanceState);
	}

	private void initLoading() {
		loading = new DialogLoading(this).builder();
	}

	private void initIntentValue() {
		intent = getIntent();
	}

	@SuppressLint("InflateParams")
	private void setActionBarStyle() {
		final ActionBar actionBar = getActionBar();
		actionBar.setTitle(null);
		View actionBarView = LayoutInflater.from(this).inflate(
				R.layout.medicine_set_actionbar_style, new RelativeLayout(this),
				true);
		actionBar.setDisplayShowCustomEnabled(true);
		actionBar.setCustomView(actionBarView);
		actionBar.setDisplayShowHomeEnabled(false);

		final ImageButton back = (ImageButton) actionBarView
				.findViewById(R.id.medicine_set_back);
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		final View complete = actionBarView
				.findViewById(R.id.id_tv_set_complete);
		complete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Submission is delegated to the presenter, with no checks made in this activity.
				presenter.addM();
			}
		});

	}

	/**
	 * Zero-pads to two digits so times read as HH:mm: 7 gives "07" and 12 gives "12". The padding
	 * keeps the duplicate check and the string sort in getPlanUseDate consistent.
	 */
	private static String pad(int c) {
		return c >= 10 ? String.valueOf(c) : "0" + String.valueOf(c);
	}

	@Override
	public void initVariables() {

	}

	@Override
	public void initViews() {
		medicineNameTV = findViewById(R.id.set_medcine_name_value);
		useMethodET = findViewById(R.id.set_medcine_path_value);
		useTimesET = findViewById(R.id.set_medcine_time_value);

		medicineNameTV.setText(intent.getExtras().getString("dragName"));
		useMethodET.setText(intent.getExtras().getString("formulations"));
		// Frequency is set only when the extra is non-empty; otherwise the field keeps whatever
		// text it already has.
		if (!TextUtils.isEmpty(intent.getExtras().getString("frequency"))) {
			useTimesET.setText(intent.getExtras().getString("frequency"));
		}

		mGridView = findViewById(R.id.medicine_use_time_grid);

		// A value such as "08:00,14:00" becomes two grid items, while an empty or missing extra
		// leaves the grid empty.
		String planUseDate = intent.getExtras().getString("planUseDate");
		if (!TextUtils.isEmpty(planUseDate)) {
			String[] dateArr = planUseDate.split(",");
			for (int x = 0; x < dateArr.length; x++) {
				mList.add(new DragGridBean(dateArr[x]));
			}
		}

		mAdapter = new MedicineSetAdapter();
		mGridView.setAdapter(mAdapter);

		mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The clicked position is passed to the dialog and handed back to whichever
				// callback fires, which then edits or removes that index of mList.
				EditFragmentDialog editDialog = new EditFragmentDialog(
						new EditFragmentDialog.EditCallBackListener() {

							@Override
							public void callBackEdit(String str, int position) {
								mList.get(position).setTime(str);
								mAdapter.notifyDataSetChanged();
							}

							@Override
							public void callBackDelete(int position) {
								mList.remove(position);
								mAdapter.notifyDataSetChanged();
							}
						}, position);
				editDialog.show(getFragmentManager(), "m_e");
			}
		});

		findViewById(R.id.add_use_time_btn).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// The picker opens at the hour and minute stored in mCalendar when the
						// activity was created.
						MyTimePickerDialog mDialog = new MyTimePickerDialog(
								MedicineSetActivity.this,
								new TimePickerDialog.OnTimeSetListener() {
									@Override
									public void onTimeSet(TimePicker view,
											int hourOfDay, int minute) {
										// Picking hour 8 and minute 5 builds "08:05".
										StringBuilder sb = new StringBuilder();
										sb.append(pad(hourOfDay));
										sb.append(":");
										sb.append(pad(minute));

										// The new time is compared as text against every existing
										// entry; a match shows a warning and nothing is added.
										boolean equal = false;
										for (int x = 0; x < mList.size(); x++) {

											if (sb.toString().equals(
													mList.get(x).getTime())) {
												equal = true;
												break;
											}
										}

										if (equal) {
											new AlertDialog(
													MedicineSetActivity.this)
													.builder()
													.setTitle("温馨提示")
													.setMsg("请勿设置重复的时间！")
													.setPositiveButton(
															"确定",
															new View.OnClickListener() {

																@Override
																public void onClick(
																		View v) {
																}
															}).show();
										} else {
											mList.add(new DragGridBean(sb
													.toString()));
											mAdapter.notifyDataSetChanged();
										}

									}
								}, mCalendar.get(Calendar.HOUR_OF_DAY),
								mCalendar.get(Calendar.MINUTE), true);

						mDialog.show();

					}
				});

	}

	@Override
	public void loadData() {

	}

	private class MedicineSetAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return mList.size();
		}

		@Override
		public Object getItem(int position) {
			return mList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Rows are inflated once and their TextView is cached in a ViewHolder tag, so recycled
			// rows only get new text.
			ViewHolder vh = null;
			if (convertView == null) {
				convertView = LayoutInflater.from(MedicineSetActivity.this)
						.inflate(R.layout.medicine_grid_item, parent, false);
				vh = new ViewHolder();
				vh.time = convertView.findViewById(R.id.id_remind_tv);
				convertView.setTag(vh);
			} else {
				vh = (ViewHolder) convertView.getTag();
			}
			vh.time.setText(mList.get(position).getTime());
			return convertView;
		}
	}

	private class ViewHolder {
		TextView time;
	}

	@Override
	protected UserBizToAddMedicalInfoPresenter createPresenter() {
		presenter = new UserBizToAddMedicalInfoPresenter();
		return presenter;
	}

	/**
	 * 显示加载对话框
	 */
	@Override
	public void toShowLoading() {
		loading.show();
	}

	/**
	 * 关闭加载对话框
	 */
	@Override
	public void toHideLoading() {
		loading.hide();
	}

	/**
	 * 获取 从 上一个页面接收到的用药id
	 * 
	 * @return 用药id
	 */
	@Override
	public String getDiariesInfoMedicationId() {
		return intent.getExtras().getString("diariesInfoMedicationId");
	}

	/**
	 * 获取当前用户就诊人id
	 * 
	 * @return 就诊人id
	 */
	@Override
	public String getUserPatientInfoId() {
		// Reads the saved patient id through SPUtils, with an empty string as the default when
		// none is stored.
		return SPUtils.get(this, "CurrentUserPatientInfoId", "").toString();
	}

	/**
	 * 获取药物名称
	 */
	@Override
	public String getDrugName() {
		return medicineNameTV.getText().toString();
	}

	/**
	 * 获取单次用药量
	 * 
	 */
	@Override
	public String getSingleUse() {
		// Single dose is fixed at "1"; the screen has no field for it.
		return "1";
	}

	/**
	 * 获取用药方式
	 * 
	 */
	@Override
	public String getFormulations() {
		return useMethodET.getText().toString();
	}

	/**
	 * 获取用药疗程
	 * 
	 */
	@Override
	public String getCourse() {
		// Course is likewise fixed at "1".
		return "1";
	}

	/**
	 * 获取用药频率
	 * 
	 */
	@Override
	public String getFrequency() {
		return useTimesET.getText().toString();
	}

	/**
	 * 获取用药日期
	 * 
	 */
	@Override
	public String getUseDate() {
		// Formats the date captured in mCalendar as yyyy-MM-dd; that date is not changed anywhere
		// in this activity.
		Date date = mCalendar.getTime();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
		return sdf.format(date);
	}

	/**
	 * 获取 用药时间，如：08:00,14:00,20:00,23:00
	 */
	@Override
	public String getPlanUseDate() {
		// Sorts mList in place, so the grid order also changes at its next redraw. Zero-padded
		// HH:mm strings sort by text in time order, so "08:00" comes before "14:00". The loop
		// joins entries with commas and no trailing comma: three times give "08:00,14:00,20:00",
		// and an empty list gives an empty string.
		Collections.sort(mList, new TimeSortControl());
		String useTimes = "";
		for (int x = 0; x < mList.size(); x++) {
			if (x == mList.size() - 1) {
				useTimes += mList.get(x).getTime();
			} else {
				useTimes += mList.get(x).getTime() + ",";
			}
		}
		return useTimes;
	}

	/**
	 * Orders grid entries by plain string comparison of their time text.
	 */
	class TimeSortControl implements Comparator<DragGridBean> {

		@Override
		public int compare(DragGridBean lhs, DragGridBean rhs) {
			return lhs.getTime().compareTo(rhs.getTime());
		}

	}

	/**
	 * 提交用药之后更新视图
	 */
	@Override
	public void updateView() {
		// Success dialog whose confirm button sets RESULT_OK with isNeedRefresh true and closes
		// the screen.
		new AlertDialog(this).builder().setTitle("温馨提示").setMsg("用药设置成功！")
				.setNegativeButton("确定", new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						final Intent data = new Intent();
						data.putExtra("isNeedRefresh", true);
						setResult(RESULT_OK, data);
						finish();
					}
				}).show();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancels pending requests tagged "addMedicalInfo" in the shared request queue once the
		// screen is destroyed.
		CustomApplication.getHttpRequestQueue().cancelAll("addMedicalInfo");
	}
}
