package com.brinevik.enjoybreath.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.brinevik.enjoybreath.fragment.ExampleFragment;

/**
 * Pager with a single page that shows the image at picUrl.
 */
public class NewsPagerAdapter extends FragmentPagerAdapter {
	String picUrl;

	public NewsPagerAdapter(FragmentManager fm, String picUrl) {
		super(fm);
		this.picUrl = picUrl;
	}

	@Override
	public Fragment getItem(int arg0) {
		ExampleFragment ex = new ExampleFragment();
		Bundle bundle = new Bundle();
		// ExampleFragment reads its image from the "PicUrl" argument key.
		bundle.putString("PicUrl", picUrl);
		ex.setArguments(bundle);
		return ex;
	}

	@Override
	public int getCount() {
		return 1;
	}
}
