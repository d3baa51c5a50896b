/*
 * Builds a simple dialog in code. builder() stacks a title, a message and a row of buttons in a
 * vertical LinearLayout and places it in a Dialog with no title bar. builder() must run before any
 * setter or show(), because they all use the views and the dialog it creates. Buttons sit side by
 * side in the order they are added.
 */
package com.brinevik.enjoybreath.custom;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A message dialog with a title and up to two buttons; a button runs its listener and closes the
 * dialog.
 */
public class AlertDialog {
	private Context context;
	private Dialog dialog;
	private TextView title;
	private TextView msg;
	private LinearLayout buttons;

	public AlertDialog(Context context) {
		this.context = context;
	}

	public AlertDialog builder() {
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		// Padding values are raw pixels, so the spacing looks smaller on denser screens.
		layout.setPadding(40, 30, 40, 20);
		title = new TextView(context);
		title.setTextSize(18);
		msg = new TextView(context);
		msg.setPadding(0, 20, 0, 20);
		buttons = new LinearLayout(context);
		layout.addView(title);
		layout.addView(msg);
		layout.addView(buttons);
		dialog = new Dialog(context);
		dialog.requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
		dialog.setContentView(layout);
		return this;
	}

	public AlertDialog setTitle(String text) {
		title.setText(text);
		return this;
	}

	public AlertDialog setMsg(String text) {
		msg.setText(text);
		return this;
	}

	public AlertDialog setCancelable(boolean cancel) {
		dialog.setCancelable(cancel);
		return this;
	}

	/**
	 * Positive and negative buttons are built the same way; only the order of the calls decides
	 * where each one sits.
	 */
	public AlertDialog setPositiveButton(String text, View.OnClickListener listener) {
		return addButton(text, listener);
	}

	public AlertDialog setNegativeButton(String text, View.OnClickListener listener) {
		return addButton(text, listener);
	}

	private AlertDialog addButton(String text, final View.OnClickListener listener) {
		Button button = new Button(context);
		button.setText(text);
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The listener runs first, and the dialog closes after it returns, on every click.
				listener.onClick(v);
				dialog.dismiss();
			}
		});
		buttons.addView(button);
		return this;
	}

	public void show() {
		dialog.show();
	}
}
