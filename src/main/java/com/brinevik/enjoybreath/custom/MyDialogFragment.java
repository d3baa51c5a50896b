/*
 * Shows an update prompt that names a version string, with one button that starts UpdateService
 * with the stored apk URL and one that only closes. newInstance puts num, apkUrl and text into the
 * arguments bundle, so they survive recreation. onCreate reads num and apkUrl back and picks a
 * style and theme from num. onCreateView sizes the layout from the screen and fills in the prompt.
 */
package com.brinevik.enjoybreath.custom;

import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brinevik.enjoybreath.R;
import com.brinevik.enjoybreath.service.UpdateService;
import com.brinevik.enjoybreath.utils.ScreenUtils;

public class MyDialogFragment extends DialogFragment implements OnClickListener{
	private TextView toUpdate, noUpdate, text;
	private String apkUrl;

	private LinearLayout li;

	private LinearLayout.LayoutParams llParams;

	int mNum;

	public static MyDialogFragment newInstance(int num, String url, String text) {
		MyDialogFragment f = new MyDialogFragment();
		// Supply num input as an argument.
		Bundle args = new Bundle();
		args.putInt("num", num);
		args.putString("apkUrl", url);
		args.putString("text", text);
		f.setArguments(args);
		return f;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mNum = getArguments().getInt("num");
		apkUrl = getArguments().getString("apkUrl");
		int style = DialogFragment.STYLE_NORMAL, theme = 0;
		// For num 1 the remainder is 0 and no case matches, leaving STYLE_NORMAL and theme 0; num
		// 6 gives 5, which means STYLE_NORMAL with Theme_Holo_Light_Dialog.
		switch ((mNum - 1) % 6) {
		case 1:
			style = DialogFragment.STYLE_NO_TITLE;
			break;
		case 2:
			style = DialogFragment.STYLE_NO_FRAME;
			break;
		case 3:
			style = DialogFragment.STYLE_NO_INPUT;
			break;
		case 4:
			style = DialogFragment.STYLE_NORMAL;
			break;
		case 5:
			style = DialogFragment.STYLE_NORMAL;
			break;
		case 6:
			style = DialogFragment.STYLE_NO_TITLE;
			break;
		case 7:
			style = DialogFragment.STYLE_NO_FRAME;
			break;
		case 8:
			style = DialogFragment.STYLE_NORMAL;
			break;
		}
		switch ((mNum - 1) % 6) {
		case 4:
			theme = android.R.style.Theme_Holo; 
			break;
		case 5:
			theme = android.R.style.Theme_Holo_Light_Dialog;
			break;
		case 6:
			theme = android.R.style.Theme_Holo_Light;
			break;
		case 7:
			theme = android.R.style.Theme_Holo_Light_Panel;
			break;
		case 8:
			theme = android.R.style.Theme_Holo_Light; 
			break;
		}
		setStyle(style, theme);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		// The no-title feature is requested on the dialog before its content is set, so no title
		// bar shows whatever style was chosen.
		getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
		View v = inflater.inflate(R.layout.guide_fragment_dialog, container, false);
		li = (LinearLayout) v.findViewById(R.id.li);
		llParams = (LinearLayout.LayoutParams) li.getLayoutParams();
		// The container is forced to the full screen width and a third of the screen height
		// (1080×1920 gives 1080×640), whatever the layout XML says.
		llParams.width = ScreenUtils.getScreenWidth(getActivity());
		llParams.height = ScreenUtils.getScreenHeight(getActivity()) / 3;
		li.setLayoutParams(llParams);
		toUpdate = (TextView) v.findViewById(R.id.go_to_update_btn);
		noUpdate = (TextView) v.findViewById(R.id.no_to_update_btn);
		text = (TextView) v.findViewById(R.id.remain_show);
		toUpdate.setOnClickListener(this);
		noUpdate.setOnClickListener(this);
		text.setText("发现怡呼吸" + getArguments().getString("text") + "版本应用！");

		return v;
	}

	@Override
	public void onClick(View v) {
		// Only the update view starts UpdateService, using the URL read in onCreate; any other
		// clicked view just closes the dialog.
		if (v.getId() == toUpdate.getId()) {
			UpdateService.startServiceWithIntent(getActivity(), apkUrl);
			dismiss();
		} else {
			dismiss();
		}

	}
}
