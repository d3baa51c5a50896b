package com.brinevik.enjoybreath.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

/**
 * Two wheels side by side: a province and one of its cities. Changing the province shows its
 * cities and selects the first. The table holds a few provinces only; each municipality is its own
 * single city.
 */
public class CityPicker extends LinearLayout {
	/**
	 * Parallel to CITIES: CITIES[i] lists the cities of PROVINCES[i], so both must keep the same
	 * length and order.
	 */
	private static final String[] PROVINCES = { "北京", "上海", "天津", "重庆", "广东", "江苏", "浙江", "四川", "湖北",
			"山东" };
	private static final String[][] CITIES = { { "北京" }, { "上海" }, { "天津" }, { "重庆" },
			{ "广州", "深圳", "珠海", "佛山", "东莞" }, { "南京", "苏州", "无锡", "常州" }, { "杭州", "宁波", "温州", "绍兴" },
			{ "成都", "绵阳", "德阳" }, { "武汉", "宜昌", "襄阳" }, { "济南", "青岛", "烟台" } };

	private NumberPicker provincePicker;
	private NumberPicker cityPicker;

	public CityPicker(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);

		provincePicker = new NumberPicker(context);
		cityPicker = new NumberPicker(context);
		addView(provincePicker, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		addView(cityPicker, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		// The wheels can only be turned, not typed into.
		provincePicker.setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
		cityPicker.setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);

		setValues(provincePicker, PROVINCES);
		setValues(cityPicker, CITIES[0]);
		provincePicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {

			@Override
			public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
				// newVal indexes CITIES directly; setValues also moves the city wheel back to its
				// first entry.
				setValues(cityPicker, CITIES[newVal]);
			}
		});
	}

	/**
	 * The selected city's name, without "市", e.g. "广州".
	 */
	public String getCity_string() {
		// Both wheel values are indices into the table, kept in range because setValues sets each
		// maximum to length - 1.
		return CITIES[provincePicker.getValue()][cityPicker.getValue()];
	}

	private void setValues(NumberPicker picker, String[] values) {
		// The old names are cleared first, because they must never be fewer than the range.
		picker.setDisplayedValues(null);
		picker.setMinValue(0);
		// values must not be empty; a one-city province gives the range 0..0.
		picker.setMaxValue(values.length - 1);
		picker.setDisplayedValues(values);
		picker.setValue(0);
		// The wheels stop at their first and last names instead of wrapping round.
		picker.setWrapSelectorWheel(false);
	}
}
