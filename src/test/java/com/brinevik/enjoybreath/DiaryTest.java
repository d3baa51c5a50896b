/*
 * Exercises the diary tab of MainActivity and the screens it opens, under Robolectric. It covers
 * the 7-day chart with its symptom, medicine and memo tables, writing a diary in
 * WriteAsthmaLogActivity, the monthly summary in DoAccountActivity, medical data, and setting the
 * best peak flow. Before each test logIn stores patient 1's ids and credentials. openDiaryTab then
 * builds MainActivity, waits out the update offer and selects tab 1, leaving mainController and
 * main for the helpers. Results are read back through helpers that flatten views into strings or
 * lists, so they can be compared in a single assertion.
 */
package com.brinevik.enjoybreath;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.brinevik.enjoybreath.activity.main.BestSpeedActivity;
import com.brinevik.enjoybreath.activity.main.DoAccountActivity;
import com.brinevik.enjoybreath.activity.main.MainActivity;
import com.brinevik.enjoybreath.activity.main.MedicalDataActivity;
import com.brinevik.enjoybreath.activity.main.WriteAsthmaLogActivity;
import com.brinevik.enjoybreath.utils.SPUtils;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import backend.Archives;
import backend.Diary;

/** The diary tab: the 7-day chart, writing a diary, last month's summary, medical data, best peak flow. */
public class DiaryTest extends AppTest {
	/**
	 * Set by openDiaryTab, so a test must call it before using main or the helpers. Kept so tests
	 * can drive MainActivity's lifecycle through newIntent, pause/stop and restart/resume.
	 */
	private ActivityController<MainActivity> mainController;
	private MainActivity main;

	@Before
	public void logIn() {
		// A bare Activity supplies a Context for SPUtils before any app screen is built.
		Activity context = Robolectric.buildActivity(Activity.class).get();
		SPUtils.put(context, "CurrentUserPatientInfoId", "1");
		SPUtils.put(context, "userAccountGroupId", "1");
		SPUtils.put(context, "tel", "13800138000");
		SPUtils.put(context, "password", "abc123");
	}

	/**
	 * DatePicker months are zero-based, so (2016, 4, 7) is 7 May 2016 and the week shown runs 01
	 * to 07. The test checks the stored peak flows, limit lines derived from the patient's best
	 * peak flow, and a dot on each day that has the symptom, medicine or memo.
	 */
	@Test
	public void sevenDaysUpToThePickedDate() {
		openDiaryTab();
		pickDate(2016, 4, 7);
		waitForChart("07");

		// values truncates each point to an int, e.g. 420.0 becomes "420".
		assertEquals("[420, 410, 380, 400, 430, 450, 440]", values(chart().getData()));
		assertEquals("[01, 02, 03, 04, 05, 06, 07]", chart().getData().getXVals().toString());
		int best = Integer.parseInt(Archives.patients.get("1").getString("bestPeakFlow"));
		// The chart's lines must equal 60%, 80% and 100% of the best flow, computed as limits(int)
		// does, in that order.
		assertEquals(limits(best), limits(chart()));
		// symptoms: 咳嗽 on the 1st to 4th; medicines: 沙丁胺醇 taken on the 2nd and 3rd; memos on the 2nd and 5th
		assertEquals("咳嗽 ● ● ● ●   ", row(R.id.lv_table, 1));
		assertEquals("沙丁胺醇  ● ●    ", row(R.id.lv_table_second, 2));
		assertEquals("备注  ●   ●  ", row(R.id.beizhu_lv_table, 1));
	}

	/**
	 * A diary saved today with a peak flow of 385, a cough and a memo must show up in today's
	 * cells once MainActivity gets the result back.
	 */
	@Test
	public void writeTodaysDiaryThenTheTabShowsIt() {
		openDiaryTab();
		// The tab opens on the current date, so its chart must end on today's day of the month.
		String today = new SimpleDateFormat("dd", Locale.CHINA).format(new Date());
		waitForChart(today);

		// The request Intent is kept so the write screen's result can be delivered back by hand
		// further down.
		main.findViewById(R.id.good).performClick();
		IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
		final WriteAsthmaLogActivity write = Robolectric.buildActivity(WriteAsthmaLogActivity.class, request.intent).setup().get();
		waitFor(new Condition() {
			public boolean holds() {
				return ((ListView) write.findViewById(R.id.write_log_listView)).getAdapter() != null;
			}
		});
		((EditText) write.findViewById(R.id.windy_speed_value_ed)).setText("385");
		// id_beizhu opens the memo dialog; idling lets it show before it is fetched as the latest
		// dialog.
		write.findViewById(R.id.id_kesou).performClick();
		write.findViewById(R.id.id_beizhu).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Dialog memo = ShadowDialog.getLatestDialog();
		((EditText) memo.findViewById(R.id.input_edit)).setText("晚上有点喘");
		memo.findViewById(R.id.input_sure).performClick();
		write.getActionBar().getCustomView().findViewById(R.id.save_btn).performClick();
		waitFor(new Condition() {
			public boolean holds() {
				return find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "日记保存成功") != null;
			}
		});
		find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();

		// Confirming starts MainActivity with ACTION_START. newIntent delivers that Intent to the
		// existing main, and receiveResult then hands back the write screen's result code and
		// Intent as the system would.
		Intent start = shadowOf(write).getNextStartedActivity();
		assertEquals(MainActivity.ACTION_START, start.getAction());
		mainController.newIntent(start);
		shadowOf(main).receiveResult(request.intent, shadowOf(write).getResultCode(), shadowOf(write).getResultIntent());
		// The checked radio button must be child 1 of main_tabs, the diary tab.
		assertEquals(1, ((RadioGroup) main.findViewById(R.id.main_tabs)).indexOfChild(
				main.findViewById(((RadioGroup) main.findViewById(R.id.main_tabs)).getCheckedRadioButtonId())));
		// 385 must become the last chart value, today's, and the cough and memo rows must end with
		// a dot in today's cell.
		waitFor(new Condition() {
			public boolean holds() {
				return values(chart().getData()).endsWith(", 385]");
			}
		});
		assertTrue(row(R.id.lv_table, 1).endsWith("●"));
		assertTrue(row(R.id.beizhu_lv_table, 1).endsWith("●"));
	}

	/**
	 * Values must be above 0 and below 1000. Both 1001 and a number beyond int range must give the
	 * same toast and start no screen.
	 */
	@Test
	public void peakFlowOutsideTheRangeIsRefused() {
		openDiaryTab();
		main.findViewById(R.id.good).performClick();
		final WriteAsthmaLogActivity write = Robolectric.buildActivity(WriteAsthmaLogActivity.class,
				shadowOf(main).getNextStartedActivity()).setup().get();
		waitFor(new Condition() {
			public boolean holds() {
				return ((ListView) write.findViewById(R.id.write_log_listView)).getAdapter() != null;
			}
		});
		((EditText) write.findViewById(R.id.windy_speed_value_ed)).setText("1001");
		write.getActionBar().getCustomView().findViewById(R.id.save_btn).performClick();
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals("对不起，请填写大于0且小于1000的峰流速值", ShadowToast.getTextOfLatestToast());
		// No started activity shows the save did not go through.
		assertNull(shadowOf(write).getNextStartedActivity());

		ShadowToast.reset();
		((EditText) write.findViewById(R.id.windy_speed_value_ed)).setText("40000000000"); // beyond an int
		write.getActionBar().getCustomView().findViewById(R.id.save_btn).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("对不起，请填写大于0且小于1000的峰流速值", ShadowToast.getTextOfLatestToast());
	}

	/**
	 * A time of 15:30 must come back as "15:30:00" from both screens' date getters.
	 */
	@Test
	public void anAfternoonTimeIsSentAsItIs() throws Exception {
		Intent intent = new Intent();
		// curDate is epoch milliseconds, parsed from a local date-time.
		intent.putExtra("curDate", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse("2016-06-10 15:30:00").getTime());
		WriteAsthmaLogActivity write = Robolectric.buildActivity(WriteAsthmaLogActivity.class, intent).setup().get();
		DoAccountActivity account = Robolectric.buildActivity(DoAccountActivity.class, intent).setup().get();

		assertEquals("2016-06-10 15:30:00", write.getCurrentDate());
		assertEquals("2016-06-10 15:30:00", write.getDiaryDate());
		assertEquals("2016-06-10 15:30:00", account.getCurrentDate());
	}

	/**
	 * Picking (2016, 5, 10), which is 10 June, must summarise May, labelled 2016-05. The summary
	 * shows the day counts per symptom and the counts per medicine from the stored diaries, with
	 * no expert grade yet.
	 */
	@Test
	public void lastMonthsSummary() {
		openDiaryTab();
		pickDate(2016, 5, 10);
		main.findViewById(R.id.doAccount).performClick();
		final DoAccountActivity account = Robolectric.buildActivity(DoAccountActivity.class,
				shadowOf(main).getNextStartedActivityForResult().intent).setup().get();
		waitFor(new Condition() {
			public boolean holds() {
				return ((ListView) account.findViewById(R.id.drag_listView)).getAdapter() != null;
			}
		});

		assertEquals("统计时间为：2016-05", ((TextView) account.findViewById(R.id.data_collect_month_tv)).getText().toString());
		assertEquals("专业评估分数（暂无）", ((TextView) account.findViewById(R.id.expert_grade_key)).getText().toString());
		assertEquals("[咳嗽 4, 气急 2, 喘息 1, 夜间难眠 0, 活动受限 0, 鼻塞 1, 流清涕 1, 发热 0]",
				rows((ListView) account.findViewById(R.id.sick_state_days_docount_listview)).toString());
		assertEquals("[布地奈德福莫特罗 13, 沙丁胺醇 2]", rows((ListView) account.findViewById(R.id.drag_listView)).toString());
	}

	@Test
	public void summaryOfAnUnknownPatientShowsTheFailure() {
		// Patient id 0 makes the summary request fail, so only the failure toast is awaited.
		SPUtils.put(Robolectric.buildActivity(Activity.class).get(), "CurrentUserPatientInfoId", "0"); // no patient yet
		Intent intent = new Intent();
		intent.putExtra("curDate", System.currentTimeMillis());
		Robolectric.buildActivity(DoAccountActivity.class, intent).setup();
		waitFor(new Condition() {
			public boolean holds() {
				return "服务器返回数据失败，请稍后再试！".equals(ShadowToast.getTextOfLatestToast());
			}
		});
	}

	/**
	 * The diary is written straight into the backend's store before the tab loads, so the week
	 * ending on the 20th includes it. The drug is marked used at 08:00.
	 */
	@Test
	public void shortMedicineNameInTheWeeksTable() {
		// a diary kept on 2016-06-20 with a medicine whose name is three characters long
		Diary.of("1").put("2016-06-20", JSON.parseObject("{\"userPatientInfoId\":\"1\",\"date\":\"2016-06-20\",\"peakFlux\":\"400\","
				+ "\"medication\":[{\"drugName\":\"氨茶碱\",\"planUseDate\":[{\"useTime\":\"08:00\",\"used\":\"1\"}]}]}"));
		openDiaryTab();
		pickDate(2016, 5, 20);
		waitForChart("20");

		// Six empty cells come first and the dot last, each after a space, so seven spaces
		// separate the three-character name from the dot.
		assertEquals("氨茶碱       ●", row(R.id.lv_table_second, 1));
	}

	@Test
	public void medicalDataFromTheTab() {
		openDiaryTab();
		main.findViewById(R.id.hospitalData).performClick();
		MedicalDataActivity data = Robolectric.buildActivity(MedicalDataActivity.class,
				shadowOf(main).getNextStartedActivityForResult().intent).setup().get();

		// The medical data grid must hold three items.
		assertEquals(3, ((GridView) data.findViewById(R.id.medical_data_gridView)).getAdapter().getCount());
	}

	/**
	 * A new best peak flow saved on the best-speed screen, reached from tab 4, must move the diary
	 * chart's limit lines once MainActivity is back in front.
	 */
	@Test
	public void bestPeakFlowMovesTheChartsLimitLines() {
		openDiaryTab();
		String today = new SimpleDateFormat("dd", Locale.CHINA).format(new Date());
		waitForChart(today);
		// currentTimeMillis() % 300 lies in 0..299, so best is 300..599 and varies between runs.
		int best = 300 + (int) (System.currentTimeMillis() % 300);

		tab(4);
		main.findViewById(R.id.best_speed_layout).performClick();
		Intent next = shadowOf(main).getNextStartedActivity();
		// main is paused and stopped the way it would be when the new screen covers it, so
		// restart().resume() later replays the way back.
		mainController.pause().stop();
		final BestSpeedActivity speed = Robolectric.buildActivity(BestSpeedActivity.class, next).setup().get();
		waitFor(new Condition() {
			public boolean holds() {
				return ((TextView) speed.findViewById(R.id.patient_name_best_speed)).getText().length() > 0;
			}
		});
		assertEquals("张小明", ((TextView) speed.findViewById(R.id.patient_name_best_speed)).getText().toString());
		((EditText) speed.findViewById(R.id.advice_input)).setText(String.valueOf(best));
		speed.getActionBar().getCustomView().findViewById(R.id.to_save_best_speed).performClick();
		waitFor(new Condition() {
			public boolean holds() {
				return find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "最佳峰流速设置成功") != null;
			}
		});
		find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
		// Confirming the success dialog must finish the best-speed screen.
		assertTrue(speed.isFinishing());

		// Coming back to the front must reload the chart with lines from the new best; the wait
		// compares them with limits(best).
		mainController.restart().resume();
		final List<Float> expected = limits(best);
		waitFor(new Condition() {
			public boolean holds() {
				return expected.equals(limits(chart()));
			}
		});
	}

	private void openDiaryTab() {
		mainController = Robolectric.buildActivity(MainActivity.class).setup();
		main = mainController.get();
		// The update offer is waited out before the tab click.
		waitForUpdateOffer();
		tab(1);
	}

	private void tab(int index) {
		((RadioGroup) main.findViewById(R.id.main_tabs)).getChildAt(index).performClick();
		// Idling runs what the click posted, so the tab's content is in place before the test
		// reads it.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * month is zero-based, as DatePicker takes it. Clicking the positive button applies the date,
	 * and the idle that follows runs what that click posted.
	 */
	private void pickDate(int year, int month, int day) {
		main.findViewById(R.id.tv_date_value).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		picker.updateDate(year, month, day);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private LineChart chart() {
		return (LineChart) main.findViewById(R.id.lineChart);
	}

	/** Waits until the chart shows the week ending on the given day of the month. */
	private void waitForChart(final String lastDay) {
		waitFor(new Condition() {
			public boolean holds() {
				// getData() is null until the chart is loaded. The check needs seven x labels, the
				// last equal to lastDay, e.g. "07" for a week ending on the 7th.
				List<String> x = chart().getData() == null ? null : chart().getData().getXVals();
				return x != null && x.size() == 7 && x.get(6).equals(lastDay);
			}
		});
	}

	private static String values(LineData data) {
		List<Integer> values = new ArrayList<Integer>();
		// Only the first data set is read, and each value is truncated to an int.
		for (Entry e : data.getDataSets().get(0).getYVals()) {
			values.add((int) e.getVal());
		}
		return values.toString();
	}

	/**
	 * Integer division truncates before the float cast. For best 437 this gives 262 (26220 / 100),
	 * 349 (34960 / 100) and 437.
	 */
	private static List<Float> limits(int best) {
		List<Float> limits = new ArrayList<Float>();
		limits.add((float) (best * 60 / 100));
		limits.add((float) (best * 80 / 100));
		limits.add((float) best);
		return limits;
	}

	private static List<Float> limits(LineChart chart) {
		List<Float> limits = new ArrayList<Float>();
		// The lines are collected in the axis's own order, so comparing with limits(int) also
		// checks the order.
		for (LimitLine l : chart.getAxisLeft().getLimitLines()) {
			limits.add(l.getLimit());
		}
		return limits;
	}

	/** One row of a 7-day table as the user sees it: the header cell and the seven day cells, one space apart. */
	private String row(int listId, int position) {
		ListView list = (ListView) main.findViewById(listId);
		// A null convertView makes the adapter build a fresh row. Every child of the row is read
		// as a TextView.
		ViewGroup row = (ViewGroup) list.getAdapter().getView(position, null, list);
		StringBuilder text = new StringBuilder();
		for (int i = 0; i < row.getChildCount(); i++) {
			text.append(i == 0 ? "" : " ").append(((TextView) row.getChildAt(i)).getText());
		}
		return text.toString();
	}

	/** The rows of a name/value list, "name value" each. */
	private static List<String> rows(ListView list) {
		Adapter adapter = list.getAdapter();
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < adapter.getCount(); i++) {
			View row = adapter.getView(i, null, list);
			// Each row must contain item_name and item_value views; their texts are joined with
			// one space.
			rows.add(((TextView) row.findViewById(R.id.item_name)).getText() + " "
					+ ((TextView) row.findViewById(R.id.item_value)).getText());
		}
		return rows;
	}

	/** The view in the tree showing exactly this text, or null. */
	private static View find(View view, String text) {
		// The search is depth-first and returns the first view whose whole text matches.
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
			return view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = find(((ViewGroup) view).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
