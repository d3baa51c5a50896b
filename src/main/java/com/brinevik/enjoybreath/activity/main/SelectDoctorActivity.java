/*
 * Lists the doctors of one hospital under a search header, filters them as the user types and
 * opens a doctor's detail screen on tap. onCreate builds the header and listeners, then asks the
 * presenter for the list. The presenter answers with deliverEntity, which stores the rows, and
 * initListView, which wraps them in a DoctorAdapter. list keeps the full rows while the adapter's
 * list holds what is shown, so each index from a tap or a result refers to the adapter's list. A
 * detail screen started with request code 222 can send back a changed concern flag, which is
 * written into the shown row.
 */
package com.brinevik.enjoybreath.activity.main;

import android.app.ActionBar;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.brinevik.enjoybreath.R;
import com.brinevik.enjoybreath.activity.start.MVPBaseActivity;
import com.brinevik.enjoybreath.adapter.DoctorAdapter;
import com.brinevik.enjoybreath.bean.DoctorListEntity;
import com.brinevik.enjoybreath.bean.DoctorListItem;
import com.brinevik.enjoybreath.custom.DialogLoading;
import com.brinevik.enjoybreath.listener.GetAlldoctorOfHospitallistener;
import com.brinevik.enjoybreath.presenter.DoctorGetAllDoctorOfHospitalPresenter;
import com.brinevik.enjoybreath.utils.CustomApplication;
import com.brinevik.enjoybreath.utils.HanziToPinyin;
import com.brinevik.enjoybreath.utils.SPUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class SelectDoctorActivity extends MVPBaseActivity<GetAlldoctorOfHospitallistener, DoctorGetAllDoctorOfHospitalPresenter> implements
	GetAlldoctorOfHospitallistener
{

	private ListView doctorLstView = null;
	/**
	 * Full, unfiltered rows from the last deliverEntity; filterData always searches these, not the
	 * adapter's list.
	 */
	private List<DoctorListItem> list = new ArrayList<DoctorListItem>();
	private EditText searchEdit;
	/**
	 * Null until initListView runs; filterData checks for that, while the click and result
	 * handlers assume it exists.
	 */
	private DoctorAdapter adapter = null;
	private DialogLoading loading;
	private DoctorGetAllDoctorOfHospitalPresenter presenter;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.select_doctor);

		// The search header is inflated without being attached and becomes the ListView's first
		// row through addHeaderView.
		View view = LayoutInflater.from(SelectDoctorActivity.this).inflate(R.layout.list_header_search_view, doctorLstView , false);
		searchEdit = (EditText) view.findViewById(R.id.search_hos);
		doctorLstView = (ListView) findViewById(R.id.doctor_listView);
		doctorLstView.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				// position 0 is the search header, which opens no doctor; position - 1 skips it
				if (position == 0)
					return;
				Intent intent = new Intent(SelectDoctorActivity.this, AboutDoctorActivity.class);
				// Doctor fields are copied into extras from the adapter's current list, which may
				// be filtered.
				intent.putExtra("contentUrl", adapter.getList().get(position - 1).getUserDoctorInfoSummaryUrl());
				intent.putExtra("doctorsName", adapter.getList().get(position - 1).getDoctorsName());
				intent.putExtra("hospitalName", adapter.getList().get(position - 1).getHospitalName());
				intent.putExtra("userDoctorInfoId", adapter.getList().get(position - 1).getUserDoctorInfoId());
				intent.putExtra("doctorIcon", adapter.getList().get(position - 1).getPicUrl());
				// isConcerned is text; parseInt throws unless it holds an integer.
				intent.putExtra("isCared", Integer.parseInt(adapter.getList().get(position - 1).getIsConcerned()));
				intent.putExtra("major", adapter.getList().get(position - 1).getMajor());
				intent.putExtra("job", adapter.getList().get(position - 1).getJobTitles());
				intent.putExtra("online", adapter.getList().get(position - 1).getOnlineTime());
				// The index is sent so the result can point back at the same shown row.
				intent.putExtra("position", position - 1);
				// 222 is the request code onActivityResult matches.
				startActivityForResult(intent, 222);
			}
		});
		// The header is added before any adapter is set; initListView sets it when the list arrives.
		doctorLstView.addHeaderView(view);
		searchEdit.addTextChangedListener(new TextWatcher()
		{
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after)
			{

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count)
			{
				// Filters on every keystroke using the whole current text.
				filterData(s.toString());
			}

			@Override
			public void afterTextChanged(Editable s)
			{

			}
		});
		initLoading();
		setActionBarStyle();
		initList();
	}

	protected void filterData(String filterStr)
	{
		List<DoctorListItem> filterList = new ArrayList<DoctorListItem>();

		// Empty text shows the full list again.
		if (TextUtils.isEmpty(filterStr))
		{
			filterList = list;
		}
		else
		{
			filterList.clear();
			for (DoctorListItem model : list)
			{
				String name = model.getDoctorsName();
				// A doctor matches when the name contains the text, or when the getPinYin result
				// starts with the lowercased text; for example, if that result is zhangsan, typing
				// ZH becomes zh and matches.
				if (name.indexOf(filterStr) != -1 || HanziToPinyin.getPinYin(name).startsWith(filterStr.toLowerCase(Locale.ENGLISH)))
				{
					filterList.add(model);
				}
			}
		}

		// Before the first list arrives adapter is null, so typing changes nothing.
		if (filterList != null && adapter != null)
		{
			adapter.updateListView(filterList);
		}
	}

	private void initLoading()
	{
		loading = new DialogLoading(SelectDoctorActivity.this).builder();
	}

	private void initList()
	{
		this.presenter.getDoctorListEntity(1);
	}

	private void setActionBarStyle()
	{
		ActionBar actionBar = getActionBar();
		actionBar.setTitle(null);
		View customView = LayoutInflater.from(SelectDoctorActivity.this).inflate(R.layout.select_doctor_actionbar, new RelativeLayout(this), true);
		actionBar.setDisplayShowCustomEnabled(true);
		actionBar.setCustomView(customView);
		actionBar.setDisplayShowHomeEnabled(false);
		ImageButton hospitalback = (ImageButton) customView.findViewById(R.id.select_doctor_back);
		hospitalback.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				finish();
			}
		});
	}

	@Override
	public String getUserPatientInfoId()
	{
		// Falls back to the default given here when no CurrentUserPatientInfoId value is stored.
		return SPUtils.get(CustomApplication.getContext(), "CurrentUserPatientInfoId", "111").toString();
	}

	@Override
	public String getHospitalInfoId()
	{
		// Requires the launch intent to carry extras holding hospitalInfoId.
		return getIntent().getExtras().getString("hospitalInfoId");
	}

	@Override
	public void deliverEntity(DoctorListEntity entity)
	{
		// Only stores the rows; nothing is shown until initListView builds the adapter.
		list = entity.getRows();
	}

	@Override
	public void initListView(int section)
	{
		// section is not used; the adapter is built from the rows deliverEntity stored, so that
		// call must come first.
		adapter = new DoctorAdapter(list, SelectDoctorActivity.this,presenter);
		doctorLstView.setAdapter(adapter);
	}

	@Override
	public String getUserDoctorsInfoId()
	{
		return null;
	}

	@Override
	public void toAboutDoctorAcitvity()
	{

	}

	@Override
	public void setBtnStyle(int section)
	{
		// section indexes the list the adapter shows, filtered or not.
		adapter.getList().get(section).setIsConcerned("1");
		adapter.notifyDataSetChanged();
	}

	@Override
	public void toShowLoading()
	{
		loading.show();
	}

	@Override
	public void toHideLoading()
	{
		loading.hide();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		if (resultCode == RESULT_OK)
		{
			if (requestCode == 222)
			{
				// The data intent must carry extras. "position" is an index into the list the
				// adapter showed at the time of the tap.
				boolean isNeedRefresh = data.getExtras().getBoolean("isNeedRefresh");
				if (isNeedRefresh)
				{
					// isCared comes back as text and replaces the row's isConcerned value.
					adapter.getList().get(data.getExtras().getInt("position")).setIsConcerned(data.getExtras().getString("isCared"));
					adapter.notifyDataSetChanged();
				}
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected DoctorGetAllDoctorOfHospitalPresenter createPresenter()
	{
		presenter = new DoctorGetAllDoctorOfHospitalPresenter();
		return presenter;
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// Cancels queued requests tagged select_doc on the shared queue.
		CustomApplication.getHttpRequestQueue().cancelAll("select_doc");
	}

	@Override
	public void initVariables()
	{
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
