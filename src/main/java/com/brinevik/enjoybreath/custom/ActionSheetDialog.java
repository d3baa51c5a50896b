package com.brinevik.enjoybreath.custom;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.brinevik.enjoybreath.R;

/**
 * A sheet of choices sliding in at the bottom of the screen, with a cancel row below them (e.g.
 * "take a photo" / "choose from the album").
 */
@SuppressLint("InflateParams")
public class ActionSheetDialog {
	private Context context;
	private Dialog dialog;
	private TextView txt_title;
	private TextView txt_cancel;
	private LinearLayout lLayout_content;
	private ScrollView sLayout_content;
	private Display display;

	/**
	 * The display is kept to size the sheet: its full width in builder() and half its height in
	 * show() when there are many rows.
	 */
	public ActionSheetDialog(Context context) {
		this.context = context;
		WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		display = windowManager.getDefaultDisplay();
	}

	/**
	 * builder() must be called before any other setter, because it creates the views and the
	 * dialog those setters use.
	 */
	@SuppressLint("RtlHardcoded")
	public ActionSheetDialog builder() {
		// Inflated without a parent, so the root's layout params in the XML are not applied; the
		// dialog window sizes the view instead.
		View view = LayoutInflater.from(context).inflate(R.layout.action_sheet_dialog, null);

		// The sheet is as wide as the screen.
		view.setMinimumWidth(display.getWidth());

		sLayout_content = (ScrollView) view.findViewById(R.id.sLayout_content);
		lLayout_content = (LinearLayout) view.findViewById(R.id.lLayout_content);
		txt_title = (TextView) view.findViewById(R.id.txt_title);
		txt_cancel = (TextView) view.findViewById(R.id.txt_cancel);
		txt_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The cancel row only closes the sheet; no item listener runs.
				dialog.dismiss();
			}
		});

		dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
		dialog.setContentView(view);
		Window dialogWindow = dialog.getWindow();
		// Pinned to the bottom-left corner of the screen.
		dialogWindow.setGravity(Gravity.LEFT | Gravity.BOTTOM);
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		// With LEFT | BOTTOM gravity, x and y are offsets from that corner, so 0 keeps the sheet
		// flush with the screen edges.
		lp.x = 0;
		lp.y = 0;
		dialogWindow.setAttributes(lp);

		return this;
	}

	public ActionSheetDialog setTitle(String title) {
		txt_title.setVisibility(View.VISIBLE);
		txt_title.setText(title);
		return this;
	}

	public ActionSheetDialog setCancelable(boolean cancel) {
		dialog.setCancelable(cancel);
		return this;
	}

	public ActionSheetDialog setCanceledOnTouchOutside(boolean cancel) {
		dialog.setCanceledOnTouchOutside(cancel);
		return this;
	}

	/**
	 * Adds a row below the ones added before. A click closes the sheet and then reports the row's
	 * index (0 for the first row added) and its text.
	 */
	public ActionSheetDialog addSheetItem(final String strItem, SheetItemColor color, final OnSheetItemClickListener listener) {
		// Taken before the row is added, so it is the row's own position: 0 for the first, 1 for
		// the second.
		final int index = lLayout_content.getChildCount();
		TextView textView = new TextView(context);
		textView.setText(strItem);
		textView.setTextSize(18);
		textView.setGravity(Gravity.CENTER);
		// The colour string must be one Color.parseColor accepts, such as "#037BFF"; otherwise it
		// throws IllegalArgumentException.
		textView.setTextColor(Color.parseColor(color.getName()));
		textView.setBackgroundResource(R.drawable.actionsheet_middle_selector);
		float scale = context.getResources().getDisplayMetrics().density;
		// 45dp in pixels, rounded: at density 2.0, 45 * 2 + 0.5 = 90.5, which the cast makes 90.
		int height = (int) (45 * scale + 0.5f);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height);
		// A 1px gap lets the grey background show as a divider between rows.
		params.topMargin = index == 0 ? 0 : 1;
		textView.setLayoutParams(params);
		textView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Dismissed before the listener runs, so a listener that opens another dialog does
				// so after this one starts closing.
				dialog.dismiss();
				listener.onClick(index, strItem);
			}
		});
		lLayout_content.addView(textView);
		return this;
	}

	public void show() {
		// More than 7 rows scroll inside half the screen height.
		if (lLayout_content.getChildCount() > 7) {
			// The cast needs the ScrollView's parent to be a LinearLayout. On a 1920px-tall
			// display the rows get 960px.
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) sLayout_content.getLayoutParams();
			params.height = display.getHeight() / 2;
			sLayout_content.setLayoutParams(params);
		}
		dialog.show();
	}

	public enum SheetItemColor {
		/**
		 * getName() returns this colour string, not the constant's name.
		 */
		Blue("#037BFF");

		private String name;

		private SheetItemColor(String name) {
			this.name = name;
		}

		public String getName() {
			return name;
		}
	}

	public interface OnSheetItemClickListener {
		void onClick(int which, String strItem);
	}
}
