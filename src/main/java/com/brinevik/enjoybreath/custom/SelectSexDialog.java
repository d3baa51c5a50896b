/*
 * Shows a two-row choice dialog whose rows deliver "男" or "女" to a listener and then dismiss it.
 * The two-argument constructor stores the current value and the listener. onCreateDialog inflates
 * the layout, attaches one shared click handler to both rows, and shows the check mark for the
 * current value. The handler compares the clicked view only against allDay: that row means "男",
 * and any other view means "女".
 */
package com.brinevik.enjoybreath.custom;

import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.brinevik.enjoybreath.R;

public class SelectSexDialog extends DialogFragment{

	class SelectTimeClickListener implements View.OnClickListener{

		@Override
		public void onClick(View v){
			// Only allDay is compared here, so every other clicked view, in practice the afternoon
			// row, falls to the else branch.
			if(v.getId() == allDay.getId()){
				allCheck.setVisibility(View.VISIBLE);
				afterCheck.setVisibility(View.GONE);
				// listener is null when the fragment was built through the no-argument
				// constructor, so the null check lets the click still dismiss the dialog.
				if(listener != null)
					listener.delivery("男");
				dismiss();
			}else{
				allCheck.setVisibility(View.GONE);
				afterCheck.setVisibility(View.VISIBLE);
				if(listener != null)
					listener.delivery("女");
				dismiss();
			}

		}

	}

	private String sex;
	/**
	 * The framework recreates the dialog through this constructor; the listener is held in a
	 * field and is not saved with the fragment state, so a recreated fragment loses it and a
	 * choice there only closes the dialog.
	 */
	public SelectSexDialog(){
	}

	public SelectSexDialog(String sex,SelectTimeListener listener){
		this.sex=sex;
		this.listener=listener;
		}

	private RelativeLayout allDay = null;
	private RelativeLayout afternoon = null;
	private ImageButton allCheck = null;
	private ImageButton afterCheck = null;
	private SelectTimeClickListener clickListener = null;
	private SelectTimeListener listener=null;
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState){
		LayoutInflater inflater = getActivity().getLayoutInflater();
		View view = inflater.inflate(R.layout.select_dialog, null);
		clickListener = new SelectTimeClickListener();
		allDay = (RelativeLayout)view.findViewById(R.id.all_day_layout);
		afternoon = (RelativeLayout)view.findViewById(R.id.afternoon_layout);
		allDay.setOnClickListener(clickListener);
		afternoon.setOnClickListener(clickListener);
		allCheck = (ImageButton)view.findViewById(R.id.all_check);
		afterCheck = (ImageButton)view.findViewById(R.id.after_check);
		// Only the matching check mark is made visible. Any other sex value, including null,
		// leaves both marks as the layout sets them.
		if("男".equals(sex)){
			allCheck.setVisibility(View.VISIBLE);
		}else if("女".equals(sex)){
			afterCheck.setVisibility(View.VISIBLE);
		}
		Dialog dialog = new Dialog(getActivity());
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(view);
		// Back press closes the dialog without delivering any value to the listener.
		dialog.setCancelable(true);
		return dialog;
	}
	public interface SelectTimeListener{
		public void delivery(String sex);
	}
}
