/*
 * Builds a full-width, bottom-anchored action sheet with a city picker and a confirm button.
 * builder() must be called first, because it inflates the layout and creates the Dialog and views
 * that every later method uses. After that, callers chain addCityView, setCityNameListener, an
 * optional setTitle, and show. Clicking the button hands the picker's current city string to the
 * listener and then closes the sheet.
 */
package com.brinevik.enjoybreath.custom;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brinevik.enjoybreath.R;
import com.brinevik.enjoybreath.utils.CustomApplication;
import com.brinevik.enjoybreath.utils.ScreenUtils;

@SuppressLint("InflateParams")
public class SelectCityDialog{
	private TextView txt_title;
	private TextView txt_cancel;
	private LinearLayout lLayout_content;
	private Context context;
	private Dialog dialog;
	/**
	 * The default display is read once here and later used to make the sheet as wide as the
	 * screen.
	 */
	private Display display;
	private CityPicker cityPicker;

	public SelectCityDialog(Context context){
		this.context = context;
		WindowManager windowManager = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
		display = windowManager.getDefaultDisplay();
	}

	@SuppressLint("RtlHardcoded")
	public SelectCityDialog builder(){
		// 获取Dialog布局
		View view = LayoutInflater.from(context).inflate(R.layout.select_city_popview, null);

		// 设置Dialog最小宽度为屏幕宽度
		view.setMinimumWidth(display.getWidth());
		// 获取自定义Dialog布局中的控件
		lLayout_content = (LinearLayout)view.findViewById(R.id.lLayout_content2);

		txt_title = (TextView)view.findViewById(R.id.txt_title2);
		txt_cancel = (TextView)view.findViewById(R.id.txt_cancel2);
		// This default listener only closes the dialog. setCityNameListener replaces it with one that
		// reports the chosen city.
		txt_cancel.setText("确定");
		txt_cancel.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v){
				dialog.dismiss();
			}
		});
		// 定义Dialog布局和参数
		dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
		dialog.setContentView(view);
		Window dialogWindow = dialog.getWindow();
		// LEFT|BOTTOM gravity with x and y set to 0 pins the window to the bottom-left corner.
		// Combined with the minimum width, this gives a full-width bottom sheet.
		dialogWindow.setGravity(Gravity.LEFT | Gravity.BOTTOM);
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		lp.x = 0;
		lp.y = 0;
		dialogWindow.setAttributes(lp);

		return this;
	}

	public SelectCityDialog setCityNameListener(final GetCityNameListener listener){
		// Replaces the close-only listener set in builder(), so builder() must have run first or
		// txt_cancel is null.
		txt_cancel.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v){
				// cityPicker is assigned only by addCityView(), so that call must happen before
				// the button is clicked.
				listener.send(cityPicker.getCity_string());
				dialog.dismiss();
			}
		});
		return this;
	}

	/**
	 * 设置标题
	 */
	public SelectCityDialog setTitle(String title){
		// Forces the title visible whatever its layout default is, so a title shows only when this
		// method is called.
		txt_title.setVisibility(View.VISIBLE);
		txt_title.setText(title);
		return this;
	}

	@SuppressLint("InflateParams")
	public SelectCityDialog addCityView(){
		View view = LayoutInflater.from(context).inflate(R.layout.city_layout, null);
		cityPicker = (CityPicker)view.findViewById(R.id.citypicker);

		// 城市选择器高度为屏幕高度的三分之一
		int mScreenHeigh = ScreenUtils.getScreenHeight(CustomApplication.getContext());
		// Example: a screen height of 1920 gives a picker height of 640; integer division drops
		// any remainder.
		int mHeigh = mScreenHeigh / 3;
		cityPicker.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, mHeigh));
		cityPicker.setBackgroundResource(R.drawable.actionsheet_middle_selector);
		// Each call adds another picker view and points cityPicker at the newest one, so the
		// listener reads only the last picker added.
		lLayout_content.addView(view);
		return this;
	}

	public void show(){
		// Requires builder() to have run, since that is where dialog is created.
		dialog.show();
	}

	public interface GetCityNameListener{
		public void send(String cityName);
	}

}
