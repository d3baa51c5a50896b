/* Stand-in for mirko datetimepicker (not served on Maven Central): a DialogFragment around the framework
   DatePickerDialog that hands the chosen date to the OnDateSetListener. */
package mirko.android.datetimepicker.date;

import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.widget.DatePicker;

public class DatePickerDialog extends DialogFragment {
	private OnDateSetListener mListener;
	private int mYear;
	private int mMonth;
	private int mDay;

	public static DatePickerDialog newInstance(OnDateSetListener listener, int year, int month, int day) {
		DatePickerDialog dialog = new DatePickerDialog();
		dialog.mListener = listener;
		dialog.mYear = year;
		dialog.mMonth = month;
		dialog.mDay = day;
		return dialog;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		return new android.app.DatePickerDialog(getActivity(), new android.app.DatePickerDialog.OnDateSetListener() {
			@Override
			public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
				if (mListener != null) {
					mListener.onDateSet(DatePickerDialog.this, year, monthOfYear, dayOfMonth);
				}
			}
		}, mYear, mMonth, mDay);
	}

	public OnDateSetListener getOnDateSetListener() {
		return mListener;
	}

	public interface OnDateSetListener {
		void onDateSet(DatePickerDialog dialog, int year, int monthOfYear, int dayOfMonth);
	}
}
