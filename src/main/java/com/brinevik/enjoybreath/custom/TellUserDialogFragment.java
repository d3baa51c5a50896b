package com.brinevik.enjoybreath.custom;

import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;

import com.brinevik.enjoybreath.R;

/**
 * 告诉病人如何建立档案
 */
public class TellUserDialogFragment extends DialogFragment{

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
		// The title feature must be requested before the view is inflated and attached.
		this.getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
		View view = inflater.inflate(R.layout.dialog_frag, container);
		Button btn_start_create_acrchvies = (Button)view.findViewById(R.id.btn_start_create_acrchvies);
		// The dialog cannot be cancelled, so the button is the only way to dismiss it. The
		// fragment's own flag is set, because the fragment applies it to the dialog later.
		setCancelable(false);
		btn_start_create_acrchvies.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v){
				dismiss();
			}
		});
		return view;
	}
}
