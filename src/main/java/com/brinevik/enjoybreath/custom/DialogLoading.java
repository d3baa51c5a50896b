/*
 * Builds and toggles an untitled dialog with a spinner beside a text label. builder() must run
 * before show() or hide(), since both use the dialog it creates, and each builder() call replaces
 * the stored dialog with a new one.
 */
package com.brinevik.enjoybreath.custom;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The loading dialog shown while a request runs.
 */
public class DialogLoading {
	private Context context;
	private Dialog dialog;

	public DialogLoading(Context context) {
		this.context = context;
	}

	public DialogLoading builder() {
		LinearLayout layout = new LinearLayout(context);
		layout.setGravity(Gravity.CENTER_VERTICAL);
		layout.setPadding(40, 30, 40, 30);
		layout.addView(new ProgressBar(context));
		TextView text = new TextView(context);
		text.setText("加载中...");
		text.setPadding(30, 0, 0, 0);
		layout.addView(text);
		dialog = new Dialog(context);
		dialog.requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
		dialog.setContentView(layout);
		// With cancelling turned off, the Back key cannot close the dialog, so hide() is the only
		// way to close it.
		dialog.setCancelable(false);
		return this;
	}

	public void show() {
		dialog.show();
	}

	public void hide() {
		dialog.dismiss();
	}
}
