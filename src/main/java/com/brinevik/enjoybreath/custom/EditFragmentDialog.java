/*
 * Shows a titleless, cancelable dialog with modify and delete options for the list item at index.
 * Modify closes the dialog and opens a 24-hour MyTimePickerDialog; the chosen time goes back to
 * the listener as zero-padded HH:mm together with the same index. Delete calls
 * callBackDelete(index) and then closes.
 */
package com.brinevik.enjoybreath.custom;

import android.app.Dialog;
import android.app.DialogFragment;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.TextView;
import android.widget.TimePicker;

import com.brinevik.enjoybreath.R;

import java.util.Calendar;

public class EditFragmentDialog extends DialogFragment implements OnClickListener {
	private EditCallBackListener listener;

	private TextView modityTv, deleteTv;

	private int index;

	/**
	 * Captured once when the fragment is constructed, so the picker starts at that moment's hour
	 * and minute, not at the time of the click.
	 */
	private final Calendar mCalendar = Calendar.getInstance();

	public EditFragmentDialog(EditCallBackListener listener, int index) {
		super();
		this.listener = listener;
		this.index = index;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		View v = LayoutInflater.from(this.getActivity()).inflate(R.layout.edit_fragment_view, null);
		modityTv = (TextView) v.findViewById(R.id.id_tv_modify_time);
		deleteTv = (TextView) v.findViewById(R.id.id_tv_delete_time);

		modityTv.setOnClickListener(this);
		deleteTv.setOnClickListener(this);

		final Dialog dialog = new Dialog(this.getActivity());
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(v);
		dialog.setCancelable(true);
		return dialog;
	}

	@Override
	public void onClick(View v) {
		// Any click that is not on the modify view is treated as delete, because only these two
		// views are given this listener.
		if (v.getId() == modityTv.getId()) {
			this.getDialog().dismiss();
			// The menu dialog is dismissed first, so the picker appears by itself.
			MyTimePickerDialog tpd = new MyTimePickerDialog(getActivity(), new TimePickerDialog.OnTimeSetListener() {
				@Override
				public void onTimeSet(TimePicker timePicker, int hourOfDay, int minute) {
					StringBuilder mtime = new StringBuilder().append(pad(hourOfDay)).append(":").append(pad(minute));
					listener.callBackEdit(mtime.toString(), index);
				}
			}, mCalendar.get(Calendar.HOUR_OF_DAY), mCalendar.get(Calendar.MINUTE), true);
			tpd.show();

		} else {
			// 删除
			listener.callBackDelete(index);
			dismiss();
		}

	}

	// 不足两位时前面补0
	private static String pad(int number) {
		// Numbers below 10 get a leading zero: 7 becomes "07" while 12 stays "12", so 9:05 is
		// reported as "09:05".
		String padded = "0";
		if (number >= 10) {
			padded = String.valueOf(number);
		} else {
			padded += String.valueOf(number);
		}
		return padded;
	}

	public interface EditCallBackListener {

		void callBackEdit(String modifyTime, int index);

		void callBackDelete(int index);
	}
}
