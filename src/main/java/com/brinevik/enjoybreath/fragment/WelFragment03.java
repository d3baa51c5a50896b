/*
 * Welcome page whose enter area opens the login screen and finishes the hosting activity.
 */
package com.brinevik.enjoybreath.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.brinevik.enjoybreath.R;
import com.brinevik.enjoybreath.activity.login.LoginActivty;

public class WelFragment03 extends Fragment {

	private LinearLayout layout = null;
	private View view;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.wel_3, container, false);
		layout = (LinearLayout) view.findViewById(R.id.enter);
		layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(), LoginActivty.class);
				startActivity(intent);
				// Finishing the activity removes the welcome screen from the back stack, so
				// pressing back from login does not return here.
				getActivity().finish();
			}
		});
		return view;
	}
}
