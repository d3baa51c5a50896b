/*
 * Lists the hospitals of one city page by page and lets the user narrow them by search text or
 * open a hospital's doctors. The presenter reads the city, page number, page size and patient id
 * from this activity's getters. It is asked with argument 1 for a first page, 2 on pull-down and 3
 * on pull-up, and hands rows back through deliverEntity, deliverEntityPullDown or
 * deliverEntityPullUp, with toShowLoading and toHideLoading around the work. The city comes from
 * the stored "cityString" preference or from CityList, whose result with code 2 triggers a fresh
 * first-page load. The delivery callbacks and filterData all work from the list field, which the
 * hospital adapter is built on.
 */
package com.brinevik.enjoybreath.activity.main;

import android.app.ActionBar;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.ViewUtils;
import com.brinevik.enjoybreath.R;
import com.brinevik.enjoybreath.activity.start.MVPBaseActivity;
import com.brinevik.enjoybreath.adapter.CitysearchNonAdapter;
import com.brinevik.enjoybreath.adapter.HosptialAdapter;
import com.brinevik.enjoybreath.bean.HospitalListEntity;
import com.brinevik.enjoybreath.bean.HospitalListItem;
import com.brinevik.enjoybreath.custom.AlertDialog;
import com.brinevik.enjoybreath.custom.DialogLoading;
import com.brinevik.enjoybreath.listener.GetHospitalListListener;
import com.brinevik.enjoybreath.presenter.HospitalGetHospitalListPresenter;
import com.brinevik.enjoybreath.utils.CustomApplication;
import com.brinevik.enjoybreath.utils.HanziToPinyin;
import com.brinevik.enjoybreath.utils.SPUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 选择医院
 */
public class SelectHospitalActivity extends MVPBaseActivity<GetHospitalListListener, HospitalGetHospitalListPresenter> implements GetHospitalListListener {

  private Button cityBtn;
  private ListView listView = null;
  private EditText searchEdit;
  /**
   * Rows loaded so far for the current city; search filtering reads from it, and pull-up appends
   * to it.
   */
  private List<HospitalListItem> list = new ArrayList<HospitalListItem>();
  private HosptialAdapter mAdapter;
  /**
   * Row index passed to setSelection after a full load, so the list scrolls there when new
   * hospital rows arrive.
   */
  private int section;
  private PullToRefreshListView pullListView;
  /**
   * One-based page number sent to the presenter as a string; reset to 1 on refresh and city
   * change, raised by one on pull-up.
   */
  private int pageNow = 1;
  private int pageSize = 10;
  private DialogLoading loading;
  private HospitalGetHospitalListPresenter presenter;
  /**
   * City picked in CityList with its last character dropped; while null or empty, getLocation
   * falls back to the stored "cityString".
   */
  private String cityStr = null;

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
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.select_hospital);
    ViewUtils.inject(this);
    setActionBarStyle();
    pullListView = (PullToRefreshListView) findViewById(R.id.hospital_listView);
    View headerView =
        LayoutInflater.from(this).inflate(R.layout.list_header_search_view, listView, false);
    // The search box lives in a list header rather than the layout, so it scrolls with the rows
    // and shifts item positions.
    searchEdit = (EditText) headerView.findViewById(R.id.search_hos);
    searchEdit.addTextChangedListener(new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Filters on every keystroke against only the rows already loaded; nothing is requested
        // from the server.
        filterData(s.toString());
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    });
    // BOTH enables the pull-down refresh and the pull-up next-page gestures handled below.
    pullListView.setMode(PullToRefreshBase.Mode.BOTH);
    pullListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

      @Override
      public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        String label = DateUtils.formatDateTime(getApplicationContext(), System.currentTimeMillis(),
            DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
        // Pull-down always restarts from page 1 so the refreshed rows replace, not extend, the
        // list.
        pageNow = 1;
        presenter.getHospitalListEntity(2);
      }

      @Override
      public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        String label = DateUtils.formatDateTime(getApplicationContext(), System.currentTimeMillis(),
            DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
        refreshView.getLoadingLayoutProxy().setPullLabel(label);
        // The page is raised before the request so getPageNow already reports the next page, e.g.
        // 1 becomes 2.
        pageNow++;
        presenter.getHospitalListEntity(3);
      }
    });
    listView = pullListView.getRefreshableView();
    listView.addHeaderView(headerView);
    listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions 0 and 1 are the pull-to-refresh and search headers, which open nothing.
        if (position < 2)
          return;
        // With no hospital adapter or an empty one, the tapped row is taken to be the no-hospitals
        // prompt, so it opens city selection instead.
        if (mAdapter != null && mAdapter.getList() != null && mAdapter.getList().size() > 0) {
          Intent intent = new Intent(SelectHospitalActivity.this, SelectDoctorActivity.class);
          // Subtracting the two header rows maps list position 2 to adapter item 0; the adapter's
          // own list is used so a filtered view maps correctly.
          intent.putExtra("hospitalInfoId",
              mAdapter.getList().get(position - 2).getHospitalsInfoId() + "");
          intent.putExtra("position", position);
          // onActivityResult ignores request codes and acts only on result code 2 with data, so
          // returning from the doctor screen reloads nothing.
          startActivityForResult(intent, 888);
        } else {
          Intent intent = new Intent(SelectHospitalActivity.this, CityList.class);
          startActivityForResult(intent, 1);
        }
      }
    });
    initLoading();
    // Without a stored city there is nothing to query, so the user is sent to CityList first;
    // otherwise the first page loads at once.
    if (TextUtils.isEmpty(
        SPUtils.get(CustomApplication.getContext(), "cityString", "").toString()))
      new AlertDialog(this).builder().setTitle("温馨提示").setMsg("抱歉！没有定位到您所在的城市！")
          .setPositiveButton("选择城市", new View.OnClickListener() {

            @Override
            public void onClick(View v) {
              Intent intent = new Intent(SelectHospitalActivity.this, CityList.class);
              startActivityForResult(intent, 1);
            }
          }).show();
    else
      initList();
  }

  protected void filterData(String filterStr) {
    // Builds the rows to show: all loaded rows for empty text, otherwise those whose name contains
    // the text or whose pinyin starts with the text lowercased, e.g. "ABC" is compared as "abc".
    List<HospitalListItem> fiterList = new ArrayList<HospitalListItem>();
    if (TextUtils.isEmpty(filterStr)) {
      // Passes the loaded list itself rather than a copy, so clearing the search shows every
      // loaded row again.
      fiterList = list;
    } else {
      fiterList.clear();
      for (HospitalListItem model : list) {
        String hospitalName = model.getHospitalName();
        if (hospitalName.indexOf(filterStr) != -1
            || HanziToPinyin.getPinYin(hospitalName).startsWith(filterStr.toLowerCase(Locale.ENGLISH))) {
          fiterList.add(model);
        }
      }
    }
    // mAdapter stays null until a load returns hospitals, so typing before then changes nothing.
    if (fiterList != null && mAdapter != null)
      mAdapter.updateListView(fiterList);
  }

  private void initLoading() {
    loading = new DialogLoading(this).builder();
  }

  private void initList() {
    presenter.getHospitalListEntity(1);
  }

  private void setActionBarStyle() {
    ActionBar actionBar = getActionBar();
    actionBar.setTitle(null);
    // The title bar is replaced by a custom view holding a back button and a city button.
    View customView = LayoutInflater.from(this)
        .inflate(R.layout.select_hospital_actionbar, new RelativeLayout(this), true);
    // 关键步骤--如果要为ActionBar使用自定义的View,那么一定要把ActionBar的DISPLAY_SHOW_CUSTOM这个标志设置为true
    // 否则自定义View是不会显示的
    actionBar.setDisplayShowCustomEnabled(true);
    // actionBar的CustomView属性view
    actionBar.setCustomView(customView);
    actionBar.setDisplayShowHomeEnabled(false);
    ImageButton hospitalback = (ImageButton) customView.findViewById(R.id.select_hospi_back);
    hospitalback.setOnClickListener(new View.OnClickListener() {

      @Override
      public void onClick(View v) {
        toBack();
      }
    });
    cityBtn = (Button) customView.findViewById(R.id.city_btn);
    cityBtn.setOnClickListener(new View.OnClickListener() {

      @Override
      public void onClick(View v) {
        Intent intent = new Intent(SelectHospitalActivity.this, CityList.class);
        startActivityForResult(intent, 1);
      }
    });
    // The city button shows the stored city, or the "选择城市" prompt when none is stored.
    if (TextUtils.isEmpty(
        SPUtils.get(CustomApplication.getContext(), "cityString", "").toString()))
      cityBtn.setText("选择城市");
    else
      cityBtn.setText(SPUtils.get(CustomApplication.getContext(), "cityString", "").toString());

  }

  @Override
  public void deliverEntity(HospitalListEntity entity) {
    // Clears the old rows, then takes the returned rows as the new list and builds a fresh adapter
    // on them; an empty result swaps in a single-prompt adapter that the item click routes to
    // CityList.
    list.clear();
    if (entity.getRows().size() > 0) {
      list = entity.getRows();
      mAdapter = new HosptialAdapter(list, this, presenter);
      listView.setAdapter(mAdapter);
      listView.setSelection(section);
    } else {
      listView.setAdapter(new CitysearchNonAdapter(this, "抱歉！目前没有收录您所在城市的相关医院", "点击查看其它城市的医院"));
    }
  }

  @Override
  public void initListView() {
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    if (data != null) {
      switch (resultCode) {
        case 2:
          // A name containing "市" loses its last character before querying, e.g. "杭州市" becomes
          // "杭州"; the button still shows the full name.
          String cityStr = data.getStringExtra("city");
          cityBtn.setText(cityStr);
          if (TextUtils.isEmpty(cityStr))
            this.cityStr = cityStr;
          else if (cityStr.contains("市"))
            this.cityStr = cityStr.substring(0, cityStr.length() - 1);
          else
            this.cityStr = cityStr;
          // A new city starts again at page 1 with a full load.
          pageNow = 1;
          presenter.getHospitalListEntity(1);
          break;
        default:
          break;
      }
    }
    super.onActivityResult(requestCode, resultCode, data);
  }

  @Override
  public String getUserPatientInfoId() {
    return SPUtils.get(CustomApplication.getContext(), "CurrentUserPatientInfoId", "").toString();
  }

  @Override
  public void toShowLoading() {
    loading.show();
  }

  @Override
  public void toHideLoading() {
    loading.hide();
    // Also ends the pull-to-refresh animation, so the header or footer retracts after any request,
    // not only the gesture ones.
    pullListView.onRefreshComplete();
  }

  @Override
  public String getHospitalInfoId() {
    return null;
  }

  /**
   * The index is a position in the list the adapter shows, filtered or not.
   */
  @Override
  public void upateView(int section) {
    mAdapter.getList().get(section).setIsDoctorsAllConcerned(1);
    mAdapter.notifyDataSetChanged();
  }

  @Override
  public void onBackPressed() {
    toBack();
  }

  private void toBack() {
    Intent intent = new Intent("UPDATE");
    // The "UPDATE" broadcast goes out before finishing on both the title-bar back button and the
    // system back key.
    sendBroadcast(intent);
    finish();
  }

  @Override
  protected HospitalGetHospitalListPresenter createPresenter() {
    presenter = new HospitalGetHospitalListPresenter();
    return presenter;
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Drops pending requests tagged "careall" from the application's shared request queue.
    CustomApplication.getHttpRequestQueue().cancelAll("careall");
  }

  @Override
  public String getLocation() {
    return TextUtils.isEmpty(cityStr) ? SPUtils
        .get(CustomApplication.getContext(), "cityString", "").toString() : cityStr;
  }

  @Override
  public String getPageNow() {
    return pageNow + "";
  }

  @Override
  public String getPageSize() {
    return pageSize + "";
  }

  @Override
  public void deliverEntityPullDown(HospitalListEntity entity) {
    // Refills the list in place, so an adapter built on this same list shows the new rows after
    // the notify.
    list.clear();
    list.addAll(0, entity.getRows());
    if (mAdapter != null)
      mAdapter.notifyDataSetChanged();
  }

  @Override
  public void deliverEntityPullUp(HospitalListEntity entity) {
    // An empty page means the end of the data, which is reported with a toast instead of an
    // update.
    if (entity.getRows().size() > 0) {
      list.addAll(entity.getRows());
      mAdapter.notifyDataSetChanged();
    } else {
      Toast.makeText(CustomApplication.getContext(), "已经没有更多医院！", Toast.LENGTH_SHORT).show();
    }
  }
}
