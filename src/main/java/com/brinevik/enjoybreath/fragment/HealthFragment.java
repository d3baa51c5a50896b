/*
 * Shows health-info categories as tabs over a swipeable pager, with one page per row of the health
 * result. onCreateView keeps its inflated view across calls, builds a new loading dialog and asks
 * the presenter for data. delivery stores the rows and updateView builds the pager from them, so
 * delivery has to run first for new rows to appear. The selected tab index is kept in currentPage
 * so a rebuilt pager reopens on that tab, and onStop cancels outstanding requests carrying this
 * fragment's tag.
 */
package com.brinevik.enjoybreath.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.viewpagerindicator.TabPageIndicator;
import com.brinevik.enjoybreath.R;
import com.brinevik.enjoybreath.adapter.TabPageIndicatorAdapter;
import com.brinevik.enjoybreath.bean.HealthEntity;
import com.brinevik.enjoybreath.bean.HealthItem;
import com.brinevik.enjoybreath.custom.DialogLoading;
import com.brinevik.enjoybreath.custom.MyViewPager;
import com.brinevik.enjoybreath.listener.HealthInfoListener;
import com.brinevik.enjoybreath.presenter.HealthInfoPresenter;
import com.brinevik.enjoybreath.utils.CustomApplication;

import java.util.ArrayList;
import java.util.List;

public class HealthFragment extends
        BaseFragment<HealthInfoListener, HealthInfoPresenter> implements
        HealthInfoListener {
    private View view = null;
    private DialogLoading loading = null;
    private MyViewPager viewPager = null;
    private List<HealthItem> rows = new ArrayList<HealthItem>();
    private int currentPage = 0;
    private HealthInfoPresenter presenter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // The view is inflated once and reused when the fragment's view is recreated. A view can
        // have only one parent, so it is detached from any old container before being returned.
        if (view == null) {
            view = inflater.inflate(R.layout.health_view, container, false);

            viewPager = (MyViewPager) view.findViewById(R.id.health_viewPager);
        }
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }
        initLoading();

        // presenter is set by createPresenter. If that has not run yet, this call throws a
        // NullPointerException.
        presenter.getHealth();
        return view;
    }

    @Override
    protected HealthInfoPresenter createPresenter() {
        presenter = new HealthInfoPresenter();
        return presenter;
    }

    private void initLoading() {
        loading = new DialogLoading(getActivity()).builder();
    }

    /**
     * Each call builds a fresh adapter over the current rows and puts the indicator on
     * currentPage. The change listener is set on the indicator because the indicator takes over as
     * the pager's page listener once setViewPager links them.
     */
    private void initAndSetPrettyViewPager() {
        TabPageIndicator indicator = (TabPageIndicator) view
                .findViewById(R.id.indicator);
        FragmentPagerAdapter adapter = new TabPageIndicatorAdapter(
                getChildFragmentManager(), rows);
        viewPager.setAdapter(adapter);
        indicator.setViewPager(viewPager, currentPage);
        indicator.setVisibility(View.VISIBLE);
        indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                currentPage = position;
            }

            @Override
            public void onPageScrolled(int position, float positionOffset,
                    int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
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
    public void delivery(HealthEntity entity) {
        // rows can become null here. updateView checks for that before building anything.
        rows = entity.getRows();
    }

    @Override
    public void updateView() {
        // An empty or null result builds nothing, so any pager built earlier stays on screen
        // unchanged.
        if (rows != null && rows.size() > 0) {
            initAndSetPrettyViewPager();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Cancels queued requests tagged with this string resource, so their results are not
        // delivered after the fragment stops.
        CustomApplication.getHttpRequestQueue().cancelAll(
                CustomApplication
                        .getContext()
                        .getResources()
                        .getString(R.string.HealthMainFragment_request_tag));
    }

}
