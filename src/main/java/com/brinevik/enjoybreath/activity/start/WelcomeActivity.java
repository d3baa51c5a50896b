package com.brinevik.enjoybreath.activity.start;

import android.os.Bundle;

import com.brinevik.enjoybreath.fragment.WelFragment03;

/**
 * The launcher: shows the guide's last page, whose enter area opens the login screen.
 */
public class WelcomeActivity extends BaseFragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// super.onCreate restores saved fragments, so the null check below must come after it.
		super.onCreate(savedInstanceState);
		// a recreated activity keeps its restored page
		if (savedInstanceState == null)
			getSupportFragmentManager().beginTransaction().add(android.R.id.content, new WelFragment03()).commit();
	}
}
