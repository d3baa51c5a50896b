/*
 * Gives each HealthItem its own ItemFragment page, passing the item's picture URL and type id as
 * "PicUrl" and "HealthInfoTypeId" arguments. The item's name supplies the tab title.
 */
package com.brinevik.enjoybreath.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.brinevik.enjoybreath.bean.HealthItem;
import com.brinevik.enjoybreath.fragment.ItemFragment;

import java.util.ArrayList;
import java.util.List;

public class TabPageIndicatorAdapter extends FragmentPagerAdapter {
	/**
	 * The initial empty list is replaced in the constructor by the caller's list, which is stored
	 * as is.
	 */
	private List<HealthItem> rows = new ArrayList<HealthItem>();

	public TabPageIndicatorAdapter(FragmentManager fm, List<HealthItem> rows) {
		super(fm);
		this.rows = rows;
	}

	@Override
	public Fragment getItem(int position) {
		Fragment fragment = new ItemFragment();
		Bundle bundle = new Bundle();
		bundle.putString("PicUrl", rows.get(position).getPicUrl());
		bundle.putString("HealthInfoTypeId",rows.get(position).getHealthInfoTypeId());
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		// The modulo leaves any position below rows.size() unchanged, so it matches the index
		// getItem uses.
		return rows.get(position % rows.size()).getName();
	}

	@Override
	public int getCount() {
		return rows.size();
	}
}
