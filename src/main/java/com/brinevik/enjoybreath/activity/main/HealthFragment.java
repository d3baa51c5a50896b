/*
 * Shows health articles as tabbed pages, one tab per row the presenter delivers. onCreateView
 * inflates the layout once, reuses it on later calls and asks HealthInfoPresenter for data.
 * delivery stores the rows, and updateView then builds the ViewPager and tab indicator over them.
 * Each page is an ItemFragment created from one row's picture URL and type id.
 */
package com.brinevik.enjoybreath.activity.main;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.viewpagerindicator.TabPageIndicator;
import com.brinevik.enjoybreath.R;
import com.brinevik.enjoybreath.bean.HealthEntity;
import com.brinevik.enjoybreath.bean.HealthItem;
import com.brinevik.enjoybreath.custom.LoadingDialog;
import com.brinevik.enjoybreath.fragment.ItemFragment;
import com.brinevik.enjoybreath.listener.HealthInfoListener;
import com.brinevik.enjoybreath.presenter.HealthInfoPresenter;

import java.util.ArrayList;
import java.util.List;

public class HealthFragment extends Fragment implements HealthInfoListener{
	private static final List<String> titles = new ArrayList<String>();
	private View view;
	private ViewPager viewPager;
	private List<HealthItem> rows = new ArrayList<HealthItem>();
	private HealthInfoPresenter presenter = new HealthInfoPresenter(this);
	private LoadingDialog loading = new LoadingDialog();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The view is kept across onCreateView calls; detaching it from its previous parent lets
		// it be returned again without the "child already has a parent" error.
		if (view == null) {
			view = inflater.inflate(R.layout.health_view, container, false);
		}
		ViewGroup parent = (ViewGroup) view.getParent();
		if (parent != null) {
			parent.removeView(view);
		}
		viewPager = (ViewPager) view.findViewById(R.id.health_viewPager);

		titles.add("新人必读");
		titles.add("儿童哮喘");
		titles.add("孕妇哮喘");
		titles.add("成人哮喘");
		titles.add("案例分析");

		// Loading starts on every view creation; the pager appears only once updateView runs.
		presenter.getHealth();

		return view;
	}

	// 初始化和填充数据
	private void initAndSetPrettyViewPager() {
		TabPageIndicator indicator = (TabPageIndicator) view.findViewById(R.id.indicator);
		// The child fragment manager ties the page fragments to this fragment rather than to the
		// activity.
		FragmentPagerAdapter adapter = new TabPageIndicatorAdapter(getChildFragmentManager());
		viewPager.setAdapter(adapter);
		indicator.setViewPager(viewPager);
		indicator.setVisibility(View.VISIBLE);
		indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});
	}

	@Override
	public void toShowLoading() {
		// Shown on the activity's framework fragment manager, not the support one this fragment
		// belongs to.
		loading.show(getActivity().getFragmentManager(), "dddddddddd");
	}

	@Override
	public void toHideLoading() {
		loading.dismiss();
	}

	@Override
	public void delivery(HealthEntity entity) {
		rows.clear();
		// Replaces the field; the adapter reads rows on each call, so this must happen before
		// updateView builds the pager.
		rows = entity.getRows();
	}

	@Override
	public void updateView() {
		initAndSetPrettyViewPager();
	}

	class TabPageIndicatorAdapter extends FragmentPagerAdapter {
		public TabPageIndicatorAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			Fragment fragment = new ItemFragment(rows.get(position).getPicUrl(), rows.get(position).getHealthInfoTypeId());
			return fragment;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			// Modulo keeps the index in range: with 5 rows, position 7 gives row 2.
			return rows.get(position % rows.size()).getName();
		}

		@Override
		public int getCount() {
			// One page per row; an empty list gives no pages.
			return rows.size();
		}
	}
}
