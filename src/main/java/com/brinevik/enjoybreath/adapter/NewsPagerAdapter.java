/*
 * A one-page pager whose single page is an ExampleFragment that receives the stored picture URL
 * under the key "PicUrl".
 */
package com.brinevik.enjoybreath.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.brinevik.enjoybreath.fragment.ExampleFragment;

public class NewsPagerAdapter extends FragmentPagerAdapter {
	String picUrl;

	public NewsPagerAdapter(FragmentManager fm, String picUrl) {
		super(fm);
		this.picUrl = picUrl;
	}

	@Override
	public Fragment getItem(int position) {
		// A new fragment is created whenever the pager asks for the page, so the argument bundle
		// is its only input.
		ExampleFragment fragment = new ExampleFragment();
		Bundle bundle = new Bundle();
		bundle.putString("PicUrl", picUrl);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public int getCount() {
		// The count is fixed at 1, so getItem only ever sees position 0.
		return 1;
	}
}
