/*
 * Shows a doctor's bookable call schedule as a list of days, each row holding a grid of time
 * periods, and hands a chosen period on to the order screen. onStart asks the presenter for the
 * schedule. The presenter answers through delivery or showEmptyView and drives the loading dialog
 * through toShowLoading and toHideLoading. Both inner adapters read the shared list field by day
 * index, so list is only replaced together with setting a new adapter, as delivery does. A tap on
 * a period first passes a two-hour cutoff that applies to today's first row, then a
 * remaining-count check, before SureOrederActivity is started.
 */
package com.brinevik.enjoybreath.activity.main;

import android.app.ActionBar;
import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brinevik.enjoybreath.R;
import com.brinevik.enjoybreath.activity.start.MVPBaseActivity;
import com.brinevik.enjoybreath.adapter.CitysearchNonAdapter;
import com.brinevik.enjoybreath.bean.AppointmentEntity;
import com.brinevik.enjoybreath.bean.PeriodItem;
import com.brinevik.enjoybreath.bean.ScheduleItem;
import com.brinevik.enjoybreath.custom.AlertDialog;
import com.brinevik.enjoybreath.custom.CustomGridView;
import com.brinevik.enjoybreath.custom.LoadingDialog;
import com.brinevik.enjoybreath.listener.GetAppointmentListener;
import com.brinevik.enjoybreath.presenter.GetAppointmentListPresenter;
import com.brinevik.enjoybreath.utils.CustomApplication;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class SelectAppointmentTimeActivity extends MVPBaseActivity<GetAppointmentListener, GetAppointmentListPresenter> implements
	GetAppointmentListener
{

	/**
	 * Looked up in initVariables; delivery and showEmptyView set adapters on it, so it must be
	 * found before the presenter answers.
	 */
	private ListView listView = null;
	/**
	 * Days of the schedule, indexed by the row position both adapters use; delivery points it at
	 * whatever getSchedule returns.
	 */
	private List<ScheduleItem> list = new ArrayList<ScheduleItem>();
	/**
	 * Holds the grid of whichever row was built last; each row sets up its own grid through this
	 * field right after inflating it.
	 */
	private CustomGridView gridView = null;
	private LoadingDialog loading = new LoadingDialog();
	private GetAppointmentListPresenter presenter;
	/**
	 * Last delivered response, forwarded whole to the order screen when a period is booked.
	 */
	private AppointmentEntity entity = null;
	/**
	 * Launch intent, kept so getSvcDrid and the click handler can read its svcDrid and doctorName
	 * extras.
	 */
	private Intent intent = null;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		// Layout, action bar and launch intent are all set before super.onCreate, so the view tree
		// and intent already exist when the base class's creation work runs.
		setContentView(R.layout.select_appoint_time_view);
		setActonBarStyle();
		getIntentValues();
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onStart()
	{
		// Runs on every start, so returning from the order screen fetches the schedule again.
		initList();
		super.onStart();
	}

	@Override
	protected void onResume()
	{
		super.onResume();
	}

	private void getIntentValues()
	{
		intent = getIntent();
	}

	private void initList()
	{
		// presenter is the instance createPresenter stored, so it must exist before onStart.
		presenter.getAppointList();
	}

	private void setActonBarStyle()
	{
		ActionBar actionBar = getActionBar();
		actionBar.setTitle(null);
		View customView = LayoutInflater.from(SelectAppointmentTimeActivity.this).inflate(
			R.layout.select_appoint_time_actionbar_style, new RelativeLayout(this), true);
		actionBar.setDisplayShowCustomEnabled(true);
		actionBar.setCustomView(customView);
		actionBar.setDisplayShowHomeEnabled(false);
		ImageButton back = (ImageButton) customView.findViewById(R.id.select_appoint_time_back);
		back.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				finish();
			}
		});
	}

	@Override
	public void toShowLoading()
	{
		loading.show(SelectAppointmentTimeActivity.this.getFragmentManager(), "66666");
	}

	@Override
	public void toHideLoading()
	{
		loading.dismiss();
	}

	@Override
	public void delivery(AppointmentEntity entity)
	{
		// Empties the currently bound list before list is pointed at the new schedule; with an
		// empty schedule the placeholder adapter is shown instead.
		list.clear();
		this.entity = entity;
		if (entity.getResult().getService().getSchedule().size() > 0)
		{
			list = entity.getResult().getService().getSchedule();
			// A fresh adapter is set rather than notifying the old one, so every row is rebuilt
			// from the new list.
			listView.setAdapter(new SelectTimeAdapter());
		}
		else
		{
			listView
				.setAdapter(new CitysearchNonAdapter(SelectAppointmentTimeActivity.this, "该医生目前还没有设置任何通话预约项目", "去查看其他医生的预约项目吧！"));
		}
	}

	@Override
	public void iniListView()
	{
	}

	@Override
	public String getSvcType()
	{

		return "1";
	}

	@Override
	public String getSvcDrid()
	{
		// Requires the launch intent to carry extras; getExtras returns null otherwise and this
		// call throws.
		return intent.getExtras().getString("svcDrid");
	}

	@Override
	protected GetAppointmentListPresenter createPresenter()
	{
		presenter = new GetAppointmentListPresenter();
		return presenter;
	}

	/**
	 * One row per day: date, weekday and a grid of that day's periods.
	 */
	class SelectTimeAdapter extends BaseAdapter
	{

		@Override
		public int getCount()
		{
			return list.size();
		}

		@Override
		public Object getItem(int position)
		{
			return list.get(position);
		}

		@Override
		public long getItemId(int position)
		{
			return 0;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent)
		{
			final ScheduleItem curItem = (ScheduleItem) getItem(position);
			// A new row is inflated on every call, so each row gets its own grid and a click
			// listener bound to its own position.
			View view = LayoutInflater.from(SelectAppointmentTimeActivity.this).inflate(R.layout.select_appoint_time_item, parent, false);
			TextView date, week;
			date = (TextView) view.findViewById(R.id.date_appoint);
			week = (TextView) view.findViewById(R.id.week_day);
			week.setText(curItem.getWkday());
			// Date shown as yyyy-MM-dd; the same formatter builds the date used in the cutoff
			// parse and the one sent to the order screen.
			final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
			date.setText(sdf.format(curItem.getDate()));
			gridView = (CustomGridView) view.findViewById(R.id.grid_appoint);
			// The grid's adapter is bound to this day's index in list.
			gridView.setAdapter(new PeriodAdapter(position));
			gridView.setOnItemClickListener(new AdapterView.OnItemClickListener()
			{
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int section, long id)
				{

					// Today's periods starting within the next two hours can't be booked
					if (position == 0 && DateUtils.isToday(curItem.getDate().getTime()))
					{
						// The period string is added after the date, so the slot is assumed to
						// start with 24-hour "HH:mm" text.
						SimpleDateFormat tSdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
						Date tDate = null;
						try
						{
							tDate = tSdf.parse(sdf.format(curItem.getDate()) + " " + list.get(position).getPeriods().get(section).getPeriod());
						}
						catch (ParseException e)
						{
							e.printStackTrace();
						}
						// If the period text doesn't parse, tDate stays null and the cutoff is
						// skipped, so the tap goes on to the count check.
						if (tDate != null)
						{
							// Example: at 14:30 a period starting 16:00 is 90 minutes away, under
							// two hours, so the tap returns silently; a 17:00 period is 150
							// minutes away and goes on.
							long tLong = tDate.getTime() - new Date().getTime();
							if (tLong < 2 * DateUtils.HOUR_IN_MILLIS)
							{
								return;
							}
						}
					}
					// The remaining count is held as text and parseInt throws if it isn't an
					// integer; zero or less shows the fully-booked alert instead of opening the
					// order screen.
					if (Integer.parseInt(list.get(position).getPeriods().get(section).getRest()) < 1)
					{
						new AlertDialog(SelectAppointmentTimeActivity.this).builder().setTitle("温馨提示").setMsg("该项预约人数已满！")
							.setPositiveButton("确定", new View.OnClickListener()
							{
								@Override
								public void onClick(View v)
								{

								}
							}).show();
					}
					else
					{
						Intent intent = new Intent(SelectAppointmentTimeActivity.this, SureOrederActivity.class);
						// Without a delivered response the order screen gets no eBundle extra.
						if (entity != null)
						{
							Bundle bundle = new Bundle();
							bundle.putSerializable("appointment", entity);
							intent.putExtra("eBundle", bundle);
						}
						intent.putExtra("doctorName", SelectAppointmentTimeActivity.this.intent.getExtras().getString("doctorName"));
						intent.putExtra("date", sdf.format(list.get(position).getDate()));
						// The period text goes under the key long, and the svcDrid extra is passed
						// on under the key svcDird.
						intent.putExtra("long", list.get(position).getPeriods().get(section).getPeriod());
						intent.putExtra("svcDird", SelectAppointmentTimeActivity.this.intent.getExtras().getString("svcDrid"));
						startActivity(intent);
					}

				}
			});
			return view;
		}

	}

	/**
	 * Grid of one day's periods, each cell showing the period text and its remaining count.
	 */
	class PeriodAdapter extends BaseAdapter
	{

		/**
		 * Day index into list; the position parameters of getItem and getView index periods within
		 * that day.
		 */
		private int position = 0;

		public PeriodAdapter(int position)
		{
			this.position = position;
		}

		@Override
		public int getCount()
		{
			return list.get(position).getPeriods().size();
		}

		@Override
		public Object getItem(int position)
		{
			return list.get(this.position).getPeriods().get(position);
		}

		@Override
		public long getItemId(int position)
		{
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			View view = LayoutInflater.from(SelectAppointmentTimeActivity.this).inflate(R.layout.perid_item, parent, false);
			LinearLayout ll = (LinearLayout) view.findViewById(R.id.appoint_item_bg);
			TextView perid, num;
			perid = (TextView) view.findViewById(R.id.perid_time_value);
			num = (TextView) view.findViewById(R.id.perid_num_value);
			perid.setText(list.get(this.position).getPeriods().get(position).getPeriod());
			num.setText(list.get(this.position).getPeriods().get(position).getRest() + "次");
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
			// Mark today's periods starting within the next two hours as unavailable
			if (this.position == 0)
			{
				// Same two-hour rule as the click handler, applied only to the first row; both
				// checks must stay in step, or a marked cell could be booked or an open one
				// marked.
				if (DateUtils.isToday(list.get(this.position).getDate().getTime()))
				{
					SimpleDateFormat tSdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
					Date tDate = null;
					try
					{
						tDate = tSdf.parse(sdf.format(list.get(this.position).getDate()) + " "
							+ list.get(this.position).getPeriods().get(position).getPeriod());
					}
					catch (ParseException e)
					{
						e.printStackTrace();
					}
					if (tDate != null)
					{
						long tLong = tDate.getTime() - new Date().getTime();
						if (tLong < 2 * DateUtils.HOUR_IN_MILLIS)
						{
							ll.setBackground(getResources().getDrawable(R.drawable.item_bg));
						}
					}
				}
			}
			return view;
		}
	}

	@Override
	public void showEmptyView()
	{
		// Shown when the presenter reports no schedule; it is the same placeholder delivery uses
		// for an empty schedule.
		listView.setAdapter(new CitysearchNonAdapter(SelectAppointmentTimeActivity.this, "该医生目前还没有设置任何通话预约项目", "去查看其他医生的预约项目吧！"));
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// Cancels queued requests tagged selecttime on the shared queue, so their callbacks are
		// not delivered after the activity is gone.
		CustomApplication.getHttpRequestQueue().cancelAll("selecttime");
	}

	@Override
	public void initVariables()
	{
		listView = (ListView) findViewById(R.id.select_time_listView);

	}

	@Override
	public void initViews()
	{
	}

	@Override
	public void loadData()
	{

	}
}
