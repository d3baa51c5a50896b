package com.brinevik.enjoybreath.custom;

import android.content.Context;

/**
 * The bottom sheet of ActionSheetDialog with a title; used to choose a relation to the patient.
 * It has its own nested types, so its builder chain stays typed.
 */
public class RelationshipActionDialog {
	private ActionSheetDialog sheet;

	public RelationshipActionDialog(Context context) {
		sheet = new ActionSheetDialog(context);
	}

	/**
	 * Must be called before the other setters, as with ActionSheetDialog.
	 */
	public RelationshipActionDialog builder() {
		sheet.builder();
		return this;
	}

	public RelationshipActionDialog setTitle(String title) {
		sheet.setTitle(title);
		return this;
	}

	public RelationshipActionDialog setCancelable(boolean cancel) {
		sheet.setCancelable(cancel);
		return this;
	}

	public RelationshipActionDialog setCanceledOnTouchOutside(boolean cancel) {
		sheet.setCanceledOnTouchOutside(cancel);
		return this;
	}

	public RelationshipActionDialog addSheetItem(String strItem, SheetItemColor2 color, final OnSheetItemClickListener2 listener) {
		// Colours map by constant name, so each SheetItemColor2 constant needs a SheetItemColor
		// constant of the same name, or valueOf throws IllegalArgumentException.
		sheet.addSheetItem(strItem, ActionSheetDialog.SheetItemColor.valueOf(color.name()),
				new ActionSheetDialog.OnSheetItemClickListener() {
					@Override
					public void onClick(int which, String item) {
						// which is the row's index in this sheet, from 0.
						listener.onClick(which, item);
					}
				});
		return this;
	}

	public void show() {
		sheet.show();
	}

	public enum SheetItemColor2 {
		Blue
	}

	public interface OnSheetItemClickListener2 {
		void onClick(int which, String strItem);
	}
}
