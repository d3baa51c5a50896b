package com.brinevik.enjoybreath.custom;

import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;

import com.brinevik.enjoybreath.R;

/**
 * The no-arg constructor leaves listener null, so clicking the button on a recreated instance
 * only closes the dialog.
 */
public class InputDialog extends DialogFragment {
	private InputDialogCallBackListener listener;

	private Button sure;

	private EditText edit;

	private String msg; 
 
	public InputDialog() {
		super();
	}

	public InputDialog(String msg, InputDialogCallBackListener listener) {
		super();
		this.msg = msg;
		this.listener = listener;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		View view = getActivity().getLayoutInflater().inflate(R.layout.input_dialog, null);
		edit = (EditText) view.findViewById(R.id.input_edit);
		// A null msg just leaves the field empty.
		edit.setText(msg);
		sure = (Button) view.findViewById(R.id.input_sure);
		sure.setOnClickListener(new OnClickListener() { 

			@Override
			public void onClick(View v) {
				// Sends the raw text, which may be empty, and closes the dialog only after the
				// callback returns. A recreated instance has no listener to send it to.
				if (listener != null)
					listener.delivery(edit.getText().toString());
				InputDialog.this.dismiss();
			}
		});
		final Dialog dialog = new Dialog(this.getActivity());
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(view);
		dialog.setCancelable(true);
		return dialog;
	}

	public interface InputDialogCallBackListener {
		void delivery(String content);
	}
}
