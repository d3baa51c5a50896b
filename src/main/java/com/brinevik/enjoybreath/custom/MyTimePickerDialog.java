package com.brinevik.enjoybreath.custom;

import android.app.TimePickerDialog;
import android.content.Context;

/**
 * The time picker of the medicine reminders. The platform dialog calls onTimeSet once, when the
 * user confirms, so this adds nothing to it.
 */
public class MyTimePickerDialog extends TimePickerDialog {

	public MyTimePickerDialog(Context context, OnTimeSetListener callBack, int hourOfDay, int minute,
			boolean is24HourView) {
		// hourOfDay is 0 to 23 whatever is24HourView says; that flag changes only how the time is
		// shown.
		super(context, callBack, hourOfDay, minute, is24HourView);
	}
}
