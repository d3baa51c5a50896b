/* Stand-in for jauker BadgeView (not served on Maven Central): a TextView showing a count, hidden while the count is 0. */
package com.jauker.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class BadgeView extends TextView {
	private int mBadgeCount;

	public BadgeView(Context context) {
		this(context, null);
	}

	public BadgeView(Context context, AttributeSet attrs) {
		this(context, attrs, android.R.attr.textViewStyle);
	}

	public BadgeView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setBadgeCount(0);
	}

	public void setBadgeCount(int count) {
		mBadgeCount = count;
		setText(String.valueOf(count));
		setVisibility(count == 0 ? GONE : VISIBLE);
	}

	public int getBadgeCount() {
		return mBadgeCount;
	}
}
