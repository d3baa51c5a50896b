package com.brinevik.enjoybreath.custom;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The support ViewPager under the app's own name (the health screen's pager); it adds nothing.
 */
public class MyViewPager extends ViewPager {

	public MyViewPager(Context context, AttributeSet attrs) {
		// This two-argument constructor lets the pager be inflated from XML.
		super(context, attrs);
	}
}
