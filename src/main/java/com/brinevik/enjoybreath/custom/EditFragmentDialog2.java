/*
 * Reuses the same modify/delete layout with new labels for a medication entry. Either choice first
 * dismisses the dialog and then calls the listener with the stored index.
 */
package com.brinevik.enjoybreath.custom;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.TextView;

import com.brinevik.enjoybreath.R;

@SuppressLint("InflateParams")
public class EditFragmentDialog2 extends DialogFragment implements OnClickListener {
	private EditCallBackListener listener;

	private TextView modityTv, deleteTv;

	private int index;

	public EditFragmentDialog2(EditCallBackListener listener, int index) {
		super();
		this.listener = listener;
		this.index = index;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		View v = LayoutInflater.from(this.getActivity()).inflate(R.layout.edit_fragment_view, null);
		modityTv = (TextView) v.findViewById(R.id.id_tv_modify_time);
		deleteTv = (TextView) v.findViewById(R.id.id_tv_delete_time);
		// The labels are overwritten after inflation, so the layout's own text is replaced for
		// this dialog only.
		modityTv.setText("修改用药信息");
		deleteTv.setText("删除该项用药");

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
		if (v.getId() == modityTv.getId()) {
			dismiss();
			// No time is picked here: the literal "modity" fills the modifyTime slot, so the
			// receiver must decide what to edit from the index alone.
			listener.callBackEdit("modity", index);
		} else {
			dismiss();
			listener.callBackDelete(index);
		}

	}

	public interface EditCallBackListener {

		void callBackEdit(String modifyTime, int index);

		void callBackDelete(int index);
	}
}
