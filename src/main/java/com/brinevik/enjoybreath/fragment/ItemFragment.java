/*
 * Shows the article list for one health-info type, named by the "HealthInfoTypeId" argument,
 * beneath a header that holds a picture pager built from the "PicUrl" argument. onCreateView
 * builds the list, header and pull-to-refresh once, and then asks the presenter for articles each
 * time it runs. delivery and updateView put the result into list and a new adapter. The
 * SwipeRefreshLayout spinner serves as the loading indicator. A pull deletes the stored copy of
 * this list from the database before reloading, and tapping a row opens that article's address and
 * title in HealthCententActivity.
 */
package com.brinevik.enjoybreath.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.brinevik.enjoybreath.R;
import com.brinevik.enjoybreath.activity.main.HealthCententActivity;
import com.brinevik.enjoybreath.adapter.NeedToReadAdapter;
import com.brinevik.enjoybreath.adapter.NewsPagerAdapter;
import com.brinevik.enjoybreath.bean.ActicleEntity;
import com.brinevik.enjoybreath.bean.AticlesItem;
import com.brinevik.enjoybreath.db.HealthDAOImp;
import com.brinevik.enjoybreath.listener.PatientHealthListListener;
import com.brinevik.enjoybreath.presenter.HealthAticlesListPresenter;
import com.brinevik.enjoybreath.utils.CustomApplication;
import com.brinevik.enjoybreath.utils.SPUtils;

import java.util.ArrayList;
import java.util.List;

public class ItemFragment extends
        BaseFragment<PatientHealthListListener, HealthAticlesListPresenter>
        implements PatientHealthListListener, SwipeRefreshLayout.OnRefreshListener {
    private View view = null;
    private ListView listView = null;
    private List<AticlesItem> list = new ArrayList<AticlesItem>();
    private ViewPager newsViewPager = null;
    private View header = null;
    private NeedToReadAdapter mAdapter = null;
    private SwipeRefreshLayout mSwipeRefreshLayout = null;
    private HealthAticlesListPresenter presenter;

    /**
     * 加入了下拉刷新的功能
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Listeners, header and refresh setup run only on first creation, so the header is added
        // once even when the view is later reused and detached from its old parent.
        if (view == null) {
            view = inflater.inflate(R.layout.need_to_read, container, false);
            listView = (ListView) view
                    .findViewById(R.id.need_to_read_listView);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view,
                        int position, long id) {
                    // A tap on the header itself opens no article.
                    if (position < 1) {
                        return;
                    }
                    Intent intent = new Intent(getActivity(),
                            HealthCententActivity.class);
                    // Positions are shifted by one because the header view takes list position 0.
                    // Removing the header means removing the "- 1" as well.
                    intent.putExtra("contentUrl", list.get(position - 1)
                            .getHealthInfoUrl());
                    intent.putExtra("title", list.get(position - 1).getTitle());
                    startActivity(intent);
                }
            });

            // listView is passed only so the header gets list layout params. Because attachToRoot
            // is false, addHeaderView does the actual attaching.
            header = LayoutInflater.from(getActivity()).inflate(
                    R.layout.listview_header, listView, false);
            newsViewPager = (ViewPager) header.findViewById(R.id.myViewPager);
            // Every page's header pager has this id and r7 puts its pictures in the activity's
            // manager, which finds its container by id: each pager needs an id of its own.
            newsViewPager.setId(View.generateViewId());
            // The pager's adapter receives the "PicUrl" argument string exactly as given, null if
            // the key is absent.
            newsViewPager.setAdapter(new NewsPagerAdapter(
                    getChildFragmentManager(), getArguments().getString(
                            "PicUrl")));
            // The header is added before any adapter is set, because older ListView versions
            // reject addHeaderView after setAdapter. From here on every row position is offset by
            // one.
            listView.addHeaderView(header);

            /**
             * 设置下拉刷新
             */
            mSwipeRefreshLayout = (SwipeRefreshLayout) view
                    .findViewById(R.id.swipe_container);
            mSwipeRefreshLayout.setOnRefreshListener(this);
            // The spinner cycles through these four colours while refreshing.
            mSwipeRefreshLayout.setColorSchemeResources(
                    android.R.color.holo_blue_bright,
                    android.R.color.holo_green_light,
                    android.R.color.holo_orange_light,
                    android.R.color.holo_red_light);
        }

        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }

        // Runs on every onCreateView, so returning to this page reloads the articles even when the
        // view was reused.
        initList();
        return view;
    }

    private void initList() {
        // Needs an arguments Bundle. A missing "HealthInfoTypeId" is passed on as null.
        presenter.getAticles(getArguments().getString("HealthInfoTypeId"));

    }

    @Override
    public void toShowLoading() {
        // The same spinner shows for first loads and for pulls, so the pull gesture and the
        // programmatic load share one indicator.
        mSwipeRefreshLayout.setRefreshing(true);

    }

    @Override
    public void toHideLoading() {
        mSwipeRefreshLayout.setRefreshing(false);

    }

    @Override
    public String getHealthInfoTypeId() {
        // Reads the same argument that initList sends to the presenter.
        return getArguments().getString("HealthInfoTypeId");
    }

    @Override
    public void delivery(ActicleEntity entity) {
        // An empty or missing result keeps the rows the shown adapter holds (see updateView), so
        // the click handler reads the same rows.
        if (entity.getRows() != null && entity.getRows().size() > 0) {
            list = entity.getRows();
        }
    }

    @Override
    public void updateView() {
        // When the result is empty or null, delivery keeps the old rows, so a failed refresh
        // leaves the old articles on screen.
        if (list != null && list.size() > 0) {
            // A new adapter is built over list each time, replacing the old one rather than
            // notifying it of changes.
            mAdapter = new NeedToReadAdapter(list, getActivity());
            listView.setAdapter(mAdapter);
        }
    }

    /**
     * Deletes the database entry keyed by the article-list endpoint, the current patient id (""
     * when none is saved) and this type id. It then reloads exactly as onCreateView does.
     */
    @Override
    public void onRefresh() {
        // 删除数据库缓存
        new HealthDAOImp(getActivity()).deleteHeathInfo(
                "http://api.health-app.example/rdmp/api/healthInfo/getHealthInfoByHeaInfoTypeId.action",
                SPUtils.get(CustomApplication.getContext(),
                        "CurrentUserPatientInfoId", "").toString(),
                getArguments().getString("HealthInfoTypeId"));
        initList();
    }

    @Override
    protected HealthAticlesListPresenter createPresenter() {
        // onCreateView and onRefresh call through this field, so it must be set before the view is
        // created.
        presenter = new HealthAticlesListPresenter();
        return presenter;
    }

    @Override
    public void onStop() {
        super.onStop();
        // Cancels requests carrying this fragment's tag so their results are not delivered after
        // it stops.
        CustomApplication.getHttpRequestQueue().cancelAll(
                CustomApplication.getContext().getResources()
                        .getString(R.string.ItemFragment_request_tag));
    }

}
