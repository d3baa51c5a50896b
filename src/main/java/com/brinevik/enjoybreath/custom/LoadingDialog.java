package com.brinevik.enjoybreath.custom;

import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

import com.brinevik.enjoybreath.R;

/**
 * The older loading spinner, shown with show(FragmentManager, tag) and closed with dismiss(). The
 * user cannot close it.
 */
public class LoadingDialog extends DialogFragment {

	public LoadingDialog() {
		super();
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		// Inflated without a parent; the dialog sizes the view.
		View view = LayoutInflater.from(getActivity()).inflate(R.layout.loading_dialog, null);
		final Dialog dialog = new Dialog(getActivity());
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(view);
		// Set on the fragment, not the Dialog, because DialogFragment applies its own cancelable
		// flag to the dialog it creates.
		setCancelable(false);
		return dialog;
	}
}
