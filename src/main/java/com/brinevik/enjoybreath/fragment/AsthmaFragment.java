/*
 * Shows one selected day of an asthma log: a peak-flow line chart with three reference lines, plus
 * symptom, medication and memo tables, with controls to pick the day. mCalendar holds the selected
 * day, and the date picker and the previous and next buttons all change it. Each change goes
 * through showDate, which asks the presenter for seven days of data ending on that day. The
 * presenter answers through updateView, which stores the lists, rebuilds the chart and refills the
 * three tables, or through setEmptyLayoutView when there is nothing to show. Buttons open the
 * write, accounting and medical screens with request codes, and a return from the write screen can
 * trigger a reload.
 */
package com.brinevik.enjoybreath.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.Legend.LegendForm;
import com.github.mikephil.charting.components.Legend.LegendPosition;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.LimitLine.LimitLabelPosition;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.XAxis.XAxisPosition;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.components.YAxis.AxisDependency;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.brinevik.enjoybreath.R;
import com.brinevik.enjoybreath.activity.main.DoAccountActivity;
import com.brinevik.enjoybreath.activity.main.MedicalDataActivity;
import com.brinevik.enjoybreath.activity.main.WriteAsthmaLogActivity;
import com.brinevik.enjoybreath.adapter.AsthmaMedicationRecordsTableAdapter;
import com.brinevik.enjoybreath.adapter.AsthmaSymptomAdapter;
import com.brinevik.enjoybreath.adapter.MemosAdapter;
import com.brinevik.enjoybreath.bean.MedicationRecordMapItem;
import com.brinevik.enjoybreath.bean.MedicationRecordValueEntry;
import com.brinevik.enjoybreath.bean.MemosItem;
import com.brinevik.enjoybreath.bean.MemosRecordMapItem;
import com.brinevik.enjoybreath.bean.PeekFluxesEntry;
import com.brinevik.enjoybreath.bean.SymptomMapItem;
import com.brinevik.enjoybreath.bean.SymptomValueEntry;
import com.brinevik.enjoybreath.custom.CustomListView;
import com.brinevik.enjoybreath.custom.DialogLoading;
import com.brinevik.enjoybreath.listener.UserBizToLoad7daysAsthmaLogInfoListener;
import com.brinevik.enjoybreath.presenter.UserBizToLoad7daysAsthmaLogInfoPresenter;
import com.brinevik.enjoybreath.utils.CustomApplication;
import com.brinevik.enjoybreath.utils.SPUtils;
import com.brinevik.enjoybreath.utils.ScreenUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import mirko.android.datetimepicker.date.DatePickerDialog;
import mirko.android.datetimepicker.date.DatePickerDialog.OnDateSetListener;

public class AsthmaFragment extends BaseFragment<UserBizToLoad7daysAsthmaLogInfoListener, UserBizToLoad7daysAsthmaLogInfoPresenter>
		implements OnChartValueSelectedListener,UserBizToLoad7daysAsthmaLogInfoListener {

	/**
	 * The selected day, starting at today. Every date control changes it, showDate reads it, and
	 * its millisecond value is passed to the write and accounting screens.
	 */
	private Calendar mCalendar;
	/**
	 * curYear, curMonth and curDay copy mCalendar's fields so the previous and next handlers can
	 * detect a month or year boundary before writing back to mCalendar.
	 */
	private int curYear;
	private ImageView toWriteBtn = null;
	private View view = null;
	private Button doAccoutBtn = null;
	private Button medicalDataBtn = null;
	private LineChart mChart = null;
	private CustomListView listViewFirst = null;
	private CustomListView listViewSecond = null;
	private CustomListView listViewbeizhu = null;
	private LinearLayout beizhuLayout;
	private LinearLayout emptyLayout;
	private RelativeLayout athsma_layout;
	private DialogLoading loading;
	private YAxis leftAxis;
	/**
	 * Stays 0 until the first updateView, so the chart built in onCreateView has its reference
	 * lines and axis maximum at 0 until data arrives.
	 */
	private int bestPeakFlux;
	
	private List<MedicationRecordMapItem> medicationRecords;
	private List<MemosItem> memos;
	

	private FrameLayout.LayoutParams chartParams = null;
	private FrameLayout.LayoutParams overlayParams = null;
	

	/**
	 * One entry per charted day. It supplies the x labels, the y values and the date column shared
	 * by all three tables, and updateView replaces it with the presenter's list.
	 */
	private List<PeekFluxesEntry> peakFluxesCount = new ArrayList<PeekFluxesEntry>();
	private List<SymptomMapItem> symptoms = new ArrayList<SymptomMapItem>();

	private LinearLayout mSymptomLayout = null;
	private LinearLayout drugLayout = null;
	private LinearLayout threeColorIv;
	private UserBizToLoad7daysAsthmaLogInfoPresenter presenter;

	private TextView curDateTv=null;
	private int curMinDayOfMonth;
	private int curMaxDayOfMonth;
	private int curDay;
	private int curMonth;
	
	/**
	 * Memo table rows, cleared and rebuilt in initList as a date header row followed by one memo
	 * row.
	 */
	private List<MemosRecordMapItem> mMemos = new ArrayList<MemosRecordMapItem>();
	
	
	@SuppressLint("SimpleDateFormat")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Created here so it exists before onCreateView reads its fields in initEleseview.
		mCalendar=Calendar.getInstance();
		
		mCalendar.setTime(new Date());
		
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The inflated view is kept across calls and inflated only the first time.
		if (view == null) {
			view = inflater.inflate(R.layout.asthma_view, container, false);
		}
		ViewGroup parent = (ViewGroup) view.getParent();
		// A reused view may still be attached to its old container, and Android throws if a view
		// that has a parent is returned to be added again.
		if (parent != null) {
			parent.removeView(view);
		}

		initLoading();
		initLineChartView();
		initEleseview();
		return view;
	}

	private void initLoading() {
		loading = new DialogLoading(getActivity()).builder();
	}

	/**
	 * Builds the header rows for the tables, with one cell per peak-flow entry in the same order,
	 * so every table's columns match the chart's days. The header goes in at index 0 of the
	 * symptom and medication lists received from the presenter, so this must run once per
	 * updateView. A second run on the same lists would add a second header.
	 */
	private void initList(){
		List<SymptomValueEntry> values = new ArrayList<SymptomValueEntry>();
		List<MedicationRecordValueEntry> mValues = new ArrayList<MedicationRecordValueEntry>();
		List<MemosItem> mes = new ArrayList<MemosItem>();
		
		for (int x = 0; x < peakFluxesCount.size(); x++) {
			SymptomValueEntry sv = new SymptomValueEntry(peakFluxesCount.get(x)
					.getDate(), 1);
			values.add(sv);
			MedicationRecordValueEntry mv = new MedicationRecordValueEntry(peakFluxesCount.get(x)
					.getDate(), 1);
			mValues.add(mv);		
			MemosItem memosItem=new MemosItem(peakFluxesCount.get(x)
					.getDate(), "");
			mes.add(memosItem);
		}
		// Unlike the other two lists, mMemos belongs to this fragment and keeps its contents
		// between updates, so it is emptied before being rebuilt.
		mMemos.clear();
		
		symptoms.add(0, new SymptomMapItem("日期/日",values));//添加标题
		medicationRecords.add(0, new MedicationRecordMapItem("日期/日",mValues));
		mMemos.add(0, new MemosRecordMapItem("日期/日",mes));
		mMemos.add(new MemosRecordMapItem("备注",memos));
		
	}
	/**
	 * New adapters are created on every update, so each table shows only the lists assigned in the
	 * latest updateView. initList must run first so the header rows are present.
	 */
	private void initListView() {
		mSymptomLayout = (LinearLayout) view.findViewById(R.id.symptom_layout);
		// 第一块数据
		listViewFirst = (CustomListView) view.findViewById(R.id.lv_table);
		listViewFirst.setAdapter(new AsthmaSymptomAdapter(getActivity(),
				symptoms, peakFluxesCount));
		mSymptomLayout.setVisibility(View.VISIBLE);
		// 第二块数据
		drugLayout = (LinearLayout) view.findViewById(R.id.drug_layout);
		listViewSecond = (CustomListView) view
				.findViewById(R.id.lv_table_second);
		listViewSecond.setAdapter(new AsthmaMedicationRecordsTableAdapter(
				getActivity(), medicationRecords,  peakFluxesCount));
		drugLayout.setVisibility(View.VISIBLE);

		beizhuLayout = (LinearLayout) view.findViewById(R.id.beizhu_layout);
		listViewbeizhu = (CustomListView) view
				.findViewById(R.id.beizhu_lv_table);
		listViewbeizhu.setAdapter(new MemosAdapter(getActivity(),mMemos,  peakFluxesCount));
		beizhuLayout.setVisibility(View.VISIBLE);

	}

	/**
	 * Sizes and styles the chart and sets its three reference lines from bestPeakFlux. It runs
	 * once with bestPeakFlux at 0 and again in every updateView after the old lines are removed.
	 */
	@SuppressLint("NewApi")
	private void initLineChartView() {

		mChart = (LineChart) view.findViewById(R.id.lineChart);
		threeColorIv = (LinearLayout) view.findViewById(R.id.ll);
		mChart.setVisibility(View.VISIBLE);
		chartParams = (FrameLayout.LayoutParams)mChart.getLayoutParams();
		overlayParams = (FrameLayout.LayoutParams)threeColorIv.getLayoutParams();
		// The chart takes one third of the screen height. The overlay is inset by fractions of the
		// screen width. On a 1080x1920 screen the chart is 640 high, and the overlay gets left
		// margin 33, top margin 31 and height (int)(640 - 71.172) = 568.
		chartParams.height = ScreenUtils.getScreenHeight(getActivity())/3;
		overlayParams.leftMargin =  (int) (0.0313 * ScreenUtils.getScreenWidth(getActivity()));
		overlayParams.topMargin =  (int) (0.0290 * ScreenUtils.getScreenWidth(getActivity()));
		overlayParams.height = (int) (ScreenUtils.getScreenHeight(getActivity()) / 3 - 0.0659 * ScreenUtils.getScreenWidth(getActivity()));
		mChart.setLayoutParams(chartParams);
		threeColorIv.setLayoutParams(overlayParams);

		mChart.setOnChartValueSelectedListener(this);
		mChart.setDescription("");
		mChart.setNoDataText("正在读取数据中. . .");

		mChart.setTouchEnabled(false);
		mChart.setDragDecelerationFrictionCoef(0.9f);
		mChart.setDragEnabled(false);
		mChart.setScaleEnabled(false);
		mChart.setPinchZoom(true);
		mChart.setDrawGridBackground(true);
		mChart.setHighlightPerDragEnabled(true);

		mChart.setGridBackgroundColor(Color.TRANSPARENT);

		mChart.setDrawBorders(true);
		mChart.setBorderColor(Color.GRAY);
		mChart.setBorderWidth(0.2f);
		mChart.setBackgroundColor(Color.TRANSPARENT);

		mChart.animateX(1000);
		Typeface tf = Typeface.createFromAsset(getActivity().getAssets(), "OpenSans-Regular.ttf");
		Legend l = mChart.getLegend();
		// modify the legend ...
		l.setForm(LegendForm.LINE);
		l.setTypeface(tf);
		l.setTextSize( 11f);
		l.setTextColor(Color.WHITE);
		l.setPosition(LegendPosition.BELOW_CHART_LEFT);
		l.setYOffset(11f);
		l.setEnabled(false);

		XAxis xAxis = mChart.getXAxis();
		xAxis.setTypeface(tf);
		xAxis.setTextSize(12);
		xAxis.setTextColor(Color.GRAY);
		xAxis.setDrawGridLines(true);
		xAxis.setDrawAxisLine(true);
		xAxis.setSpaceBetweenLabels( 1);
		
		xAxis.setPosition(XAxisPosition.BOTTOM);

		// Integer arithmetic, so the value truncates. For bestPeakFlux 450 the three lines sit at
		// 270, 360 and 450.
		LimitLine ll1 = new LimitLine(bestPeakFlux*60/100, "最佳峰流速60%");
		ll1.setLineWidth(100);
		ll1.setLineColor(Color.TRANSPARENT);
		ll1.setLineWidth(4f);
		ll1.enableDashedLine( 10f, 10f, 0f);
		ll1.setLabelPosition(LimitLabelPosition.RIGHT_BOTTOM);
		ll1.setTextSize(10f);
		ll1.setTypeface(tf);

		LimitLine ll2 = new LimitLine(bestPeakFlux*80/100, "最佳峰流速80%");
		ll2.setLineColor(Color.TRANSPARENT);
		ll2.setLineWidth(4f);
		ll2.enableDashedLine( 10f, 10f, 0f);
		ll2.setLabelPosition(LimitLabelPosition.RIGHT_BOTTOM);
		ll2.setTextSize(10f);
		ll2.setTypeface(tf);
		
		
		LimitLine ll3 = new LimitLine(bestPeakFlux, "最佳峰流速"+bestPeakFlux);
		ll3.setLineColor(Color.TRANSPARENT);
		ll3.setLineWidth(4f);
		ll3.enableDashedLine( 10f, 10f, 0f);
		ll3.setLabelPosition(LimitLabelPosition.RIGHT_BOTTOM);
		ll3.setTextSize(10f);
		ll3.setTypeface(tf);

		leftAxis = mChart.getAxisLeft();
		leftAxis.setTypeface(tf);
		leftAxis.setTextColor(Color.BLACK);
		// The axis top is the best peak flow itself, so the 100% line sits at the top edge.
		leftAxis.setAxisMaxValue(bestPeakFlux);
		leftAxis.setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);
		leftAxis.setDrawGridLines(true);
		leftAxis.addLimitLine(ll1);
		leftAxis.addLimitLine(ll2);
		leftAxis.addLimitLine(ll3);

		YAxis rightAxis = mChart.getAxisRight();
		// The right axis is hidden, and only the left-axis data set is added to the chart.
		rightAxis.setEnabled(false);
		rightAxis.setTypeface(tf);
		rightAxis.setTextColor( Color.RED);
		rightAxis.setAxisMaxValue(200);
		rightAxis.setDrawGridLines(true);
	}

	/**
	 * Turns the first count peak-flow entries into chart points. The caller passes the whole list
	 * size, and a larger count would index past the list.
	 */
	private void setData(int count, float range) {

		ArrayList<String> xVals = new ArrayList<String>();
		for (int i = 0; i < count; i++) {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd",Locale.CHINA);
			String datestr = sdf.format(peakFluxesCount.get(i).getDate());
			// Keeps the last two characters of yyyy-MM-dd, so each x label is the two-digit day of
			// the month, such as 07.
			xVals.add(datestr.substring(datestr.length() - 2, datestr.length()));
		}

		ArrayList<Entry> yVals1 = new ArrayList<Entry>();

		for (int i = 0; i < count; i++) {
			// The x index is the entry's position in the list, matching the label added at the
			// same position above.
			yVals1.add(new Entry(peakFluxesCount.get(i).getValue(), i));
		}

		// create a dataset and give it a type
		LineDataSet set1 = new LineDataSet(yVals1, "风流速");
		set1.setAxisDependency(AxisDependency.LEFT);
		set1.setColor(ColorTemplate.getHoloBlue());
		set1.setCircleColor(Color.GRAY);
		set1.setLineWidth(2f);
		set1.setCircleSize(3f);
		set1.setFillAlpha(65);
		set1.setFillColor( Color.RED);
		set1.setHighLightColor( Color.rgb(244, 117, 117));
		set1.setDrawCircleHole(false);

		// 第二个
		ArrayList<Entry> yVals2 = new ArrayList<Entry>();

		for (int i = 0; i < count; i++) {
			float mult = range;
			float val = (float) (Math.random() * mult) + 450;
			yVals2.add(new Entry(val, i));
		}

		LineDataSet set2 = new LineDataSet(yVals2, "DataSet 2");
		set2.setAxisDependency(AxisDependency.RIGHT);
		set2.setColor(Color.RED);
		set2.setCircleColor(Color.WHITE);
		set2.setLineWidth(2f);
		set2.setCircleSize(3f);
		set2.setFillAlpha(65);
		set2.setFillColor(Color.RED);
		set2.setDrawCircleHole(false);
		set2.setHighLightColor( Color.rgb(244, 117, 117));
		// 创建数据集
		ArrayList<LineDataSet> dataSets = new ArrayList<LineDataSet>();
		dataSets.add(set1); // add the datasets
		// create a data object with the datasets
		LineData data = new LineData(xVals, dataSets);
		data.setValueTextColor( Color.WHITE);
		data.setValueTextSize(9f);

		// set data
		mChart.setData(data);
	}

	/**
	 * Reads today's fields into the cur* copies and wires the date controls and navigation
	 * buttons. Every date change ends in showDate so the view reloads for the new day.
	 */
	private void initEleseview() {
		curYear=mCalendar.get(Calendar.YEAR);
		curMonth=mCalendar.get(Calendar.MONTH);
		curDay=mCalendar.get(Calendar.DAY_OF_MONTH);
		curMaxDayOfMonth=mCalendar.getActualMaximum(Calendar.DAY_OF_MONTH);
		curMinDayOfMonth=mCalendar.getActualMinimum(Calendar.DAY_OF_MONTH);
		
		curDateTv=(TextView)(view.findViewById(R.id.tv_date_value));
		
		emptyLayout = (LinearLayout) view.findViewById(R.id.empty_layout);
		athsma_layout = (RelativeLayout) view.findViewById(R.id.athsma_layout);
		athsma_layout.setVisibility(View.VISIBLE);
		emptyLayout.setVisibility(View.GONE);
		// Tapping the empty placeholder brings the main layout back and retries the load for the
		// same day.
		emptyLayout.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				emptyLayout.setVisibility(View.GONE);
				athsma_layout.setVisibility(View.VISIBLE);
				
				showDate();
			}
		});
		curDateTv.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				DatePickerDialog dp = DatePickerDialog.newInstance(
						new OnDateSetListener() {
					
							@Override
							public void onDateSet(DatePickerDialog dialog,
									int year, int monthOfYear, int dayOfMonth) {
						
								// The new Calendar keeps the current time of day, so picking today
								// passes the future check and only later days are ignored.
								Calendar cal=Calendar.getInstance();
								cal.set(year, monthOfYear, dayOfMonth);
								
								// ignore dates in the future
								if(!cal.getTime().after(new Date())){
									mCalendar.set(year, monthOfYear, dayOfMonth);
									curYear=year;
									curMonth=monthOfYear;
									curDay=dayOfMonth;
									
									showDate();
								}
								
							}
						}, mCalendar.get(Calendar.YEAR), mCalendar
								.get(Calendar.MONTH), mCalendar
								.get(Calendar.DAY_OF_MONTH));
				dp.show(getActivity().getFragmentManager(), "4_4");
			}
		});
		
		
		// Moves back one day. When the day drops below the month's first day, it moves to the
		// previous month's last day, and from January it moves to December of the previous year.
		view.findViewById(R.id.id_pre_month_btn).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
					// step back one day, rolling over month and year boundaries
					curDay--;
					
					// When this holds, mCalendar's day is still 1, so setting the month next
					// cannot spill into another month before the actual maximum is read.
					if(curDay==mCalendar.getActualMinimum(Calendar.DAY_OF_MONTH)-1){
						curMonth--;
						if(curMonth==mCalendar.getActualMinimum(Calendar.MONTH)-1){
							curYear--;
							mCalendar.set(Calendar.YEAR, curYear);
							curMonth=mCalendar.getActualMaximum(Calendar.MONTH);
							mCalendar.set(Calendar.MONTH, curMonth);
							curMaxDayOfMonth=mCalendar.getActualMaximum(Calendar.DAY_OF_MONTH);
							curDay=curMaxDayOfMonth;
						}
						mCalendar.set(Calendar.MONTH, curMonth);
						curMaxDayOfMonth=mCalendar.getActualMaximum(Calendar.DAY_OF_MONTH);
						// This also runs after a year rollover, again setting December and its
						// last day. For example, stepping back from 1 March sets February and day
						// 28 or 29, depending on the year.
						curDay=curMaxDayOfMonth;
					}
					mCalendar.set(Calendar.DAY_OF_MONTH, curDay);
					showDate();
			}
		});
		
		view.findViewById(R.id.id_next_month_btn).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Compares the formatted dates, not the instants, so times of day are ignored and
				// the button does nothing once the selected day is today.
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd",Locale.CHINA);
				String todateStr = sdf.format(new Date());
				String curdateStr=sdf.format(mCalendar.getTime());
				
				// step forward one day, but never past today
				if(!curdateStr.equals(todateStr)){
					curDay++;
					// Going past the month's last day moves to day 1 of the next month, and from
					// December to January of the next year.
					if(curDay==mCalendar.getActualMaximum(Calendar.DAY_OF_MONTH)+1){
						curMonth++;
						if(curMonth==mCalendar.getActualMaximum(Calendar.MONTH)+1){
							curYear++;
							mCalendar.set(Calendar.YEAR, curYear);
							curMonth=mCalendar.getActualMinimum(Calendar.MONTH);
							mCalendar.set(Calendar.MONTH, curMonth);
							curMinDayOfMonth=mCalendar.getActualMinimum(Calendar.DAY_OF_MONTH);
							curDay=curMinDayOfMonth;
						}
						mCalendar.set(Calendar.MONTH, curMonth);
						curMinDayOfMonth=mCalendar.getActualMinimum(Calendar.DAY_OF_MONTH);
						curDay=curMinDayOfMonth;
					}
					mCalendar.set(Calendar.DAY_OF_MONTH, curDay);
					showDate();
				}
			}
		});
		
		
		toWriteBtn = (ImageView) view.findViewById(R.id.good);
		toWriteBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(),WriteAsthmaLogActivity.class);
				// Passes the selected day as epoch milliseconds under the key curDate.
				intent.putExtra("curDate", mCalendar.getTimeInMillis());
				// Clears the refresh flag before launching. onActivityResult reloads only if the
				// flag reads "refresh" when this screen returns.
				SPUtils.put(getActivity(), "Need_TO_REFRESH", "");
				startActivityForResult(intent, 520);

			}
		});
		
	  doAccoutBtn = (Button)view.findViewById(R.id.doAccount);
	  medicalDataBtn = (Button)view.findViewById(R.id.hospitalData);

		// 记账按钮的
		doAccoutBtn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(getActivity(), DoAccountActivity.class);
				intent.putExtra("curDate", mCalendar.getTimeInMillis());
				// onActivityResult acts only on request code 520, so results for this code and 555
				// reach only the superclass.
				startActivityForResult(intent, 987);
			}
		});

		// 看病记录按钮的
		medicalDataBtn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(getActivity(), MedicalDataActivity.class);
				startActivityForResult(intent, 555);
			}
		});

	
	}

	@Override
	public void onStart() {
		
		// Reloads the selected day each time the fragment starts, including on return from other
		// screens.
		showDate();
		super.onStart();
	}
	
	@Override
	public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {
		
	}

	@Override
	public void onNothingSelected() {
		
	}

	/**
	 * Shows the selected day and asks the presenter for seven days of data ending on that day. It
	 * depends on presenter having been set by createPresenter.
	 */
	public void showDate() {
		Date date=mCalendar.getTime();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss",Locale.CHINA);
		// Only the first ten characters, yyyy-MM-dd, are used, so the 12-hour time part of the
		// pattern never matters. The query gets the date with midnight appended.
		curDateTv.setText(sdf.format(date).substring(0, 10));
		// 根据mCalendar表示的日期查询七天的数据
		presenter.load7daysInfo(sdf.format(date).substring(0, 10)+" 00:00:00");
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
	public String getPatientId() {
		// Reads the stored patient id, or an empty string when none is saved.
		return (SPUtils.get(CustomApplication.getContext(), "CurrentUserPatientInfoId", "").toString());
	}

	@Override
	public String getDiaryDate() {
		return null;
	}

	@Override
	public void updateView(int bestPeakFlux,String diariesInfoId,
			int avg7DayPeakFlux,
			List<PeekFluxesEntry> peakFluxesCount,
			List<SymptomMapItem> symptoms,
			List<MedicationRecordMapItem> medicationRecords,
			List<MemosItem> memos) {
		
		// A best peak flow below 10 is replaced by 1000, so the reference lines fall at 600, 800
		// and 1000.
		this.bestPeakFlux=bestPeakFlux<10?1000:bestPeakFlux;
		this.peakFluxesCount=peakFluxesCount;
		this.symptoms=symptoms;
		this.medicationRecords=medicationRecords;
		this.memos=memos;
	
	// leftAxis is the same axis object that initLineChartView fills again, so the old limit lines
	// must be removed first or they would pile up on every update.
	leftAxis.removeAllLimitLines();	
	mChart.removeAllViews();
	initLineChartView();
	setData(peakFluxesCount.size(),30f);
		
	// The tables are refilled after the chart, and initList must come before initListView so the
	// header rows exist when the adapters are built.
	initList();
	initListView();
	
	}
	
	@SuppressLint("WrongConstant")
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only a successful return from the write screen (520) is handled, and it reloads only
		// when the refresh flag was set to "refresh" during that visit.
		if (Activity.RESULT_OK == resultCode && 520 == requestCode) {

			String flag = SPUtils.get(getActivity(), "Need_TO_REFRESH", "")
					.toString();
			if ("refresh".equals(flag)) {

				showDate();
			}
		} 
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected UserBizToLoad7daysAsthmaLogInfoPresenter createPresenter() {
		// The instance is kept in a field because showDate calls load7daysInfo on it directly.
		presenter = new UserBizToLoad7daysAsthmaLogInfoPresenter();
		return presenter;
	}
	@Override
	public void onStop() {
		// Cancels queued HTTP requests tagged "asthma_log" when the fragment stops.
		CustomApplication.getHttpRequestQueue().cancelAll("asthma_log");
		super.onStop();
	}
	@Override
	public void setEmptyLayoutView() {
		// Swaps the main layout for the empty placeholder. Tapping the placeholder swaps them back
		// and reloads.
		emptyLayout.setVisibility(View.VISIBLE);
		athsma_layout.setVisibility(View.GONE);
	}
	
}
