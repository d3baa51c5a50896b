/* Stand-in for baoyz SwipeMenuListView (not served on Maven Central): no swipe; a long-press on a row
   shows the row's menu as a dialog of buttons, and a button fires the menu item click. */
package com.baoyz.swipemenulistview;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;

public class SwipeMenuListView extends ListView {
	private SwipeMenuCreator mMenuCreator;
	private OnMenuItemClickListener mOnMenuItemClickListener;
	private OnSwipeListener mOnSwipeListener;

	public SwipeMenuListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// An app's own setOnItemLongClickListener replaces this one and the menu no longer opens;
		// the real list opens it by swipe.
		setOnItemLongClickListener(new OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				showMenu(position);
				return true;
			}
		});
	}

	public void setMenuCreator(SwipeMenuCreator menuCreator) {
		mMenuCreator = menuCreator;
	}

	public void setOnMenuItemClickListener(OnMenuItemClickListener onMenuItemClickListener) {
		mOnMenuItemClickListener = onMenuItemClickListener;
	}

	public void setOnSwipeListener(OnSwipeListener onSwipeListener) {
		mOnSwipeListener = onSwipeListener;
	}

	// Builds the row's menu and shows its items as a row of buttons in a dialog.
	private void showMenu(final int position) {
		final SwipeMenu menu = createMenu();
		final AlertDialog dialog = new AlertDialog.Builder(getContext()).create();
		LinearLayout row = new LinearLayout(getContext());
		for (int i = 0; i < menu.getMenuItems().size(); i++) {
			SwipeMenuItem item = menu.getMenuItems().get(i);
			ImageButton button = new ImageButton(getContext());
			button.setBackground(item.getBackground());
			button.setImageDrawable(item.getIcon());
			final int index = i;
			button.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
					fireMenuItemClick(position, menu, index);
				}
			});
			row.addView(button, new LinearLayout.LayoutParams(item.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT));
		}
		dialog.setView(row);
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface d) {
				if (mOnSwipeListener != null) {
					mOnSwipeListener.onSwipeEnd(position);
				}
			}
		});
		// Start and end here bracket the dialog, not a swipe gesture as in the real list.
		if (mOnSwipeListener != null) {
			mOnSwipeListener.onSwipeStart(position);
		}
		dialog.show();
	}

	// Clicks menu item index of the row at position, as a tap on that menu button does.
	public void performMenuItemClick(int position, int index) {
		fireMenuItemClick(position, createMenu(), index);
	}

	private SwipeMenu createMenu() {
		SwipeMenu menu = new SwipeMenu(getContext());
		if (mMenuCreator != null) {
			mMenuCreator.create(menu);
		}
		return menu;
	}

	private void fireMenuItemClick(int position, SwipeMenu menu, int index) {
		if (mOnMenuItemClickListener != null) {
			mOnMenuItemClickListener.onMenuItemClick(position, menu, index);
		}
	}

	public interface OnMenuItemClickListener {
		void onMenuItemClick(int position, SwipeMenu menu, int index);
	}

	public interface OnSwipeListener {
		void onSwipeStart(int position);

		void onSwipeEnd(int position);
	}
}
