/*
 * Robolectric tests for the experts screens, run against an HTTP backend at base(): the
 * followed-doctor list on MainActivity's experts tab, hospital selection with city choice, a
 * hospital's doctor list and a doctor's page. Each test first sets up state with logInNewPatient,
 * which stores a fresh patient in Archives and the preferences, and with follow(), which POSTs to
 * the backend directly. It then builds activities and feeds each one the intent captured from
 * shadowOf(...).getNextStartedActivity() of the screen before. Results travel back through
 * receiveResult. The non-private static helpers cover HTTP, row rendering, touch gestures and
 * dialogs, and the @After method clears the fake city that login sets.
 */
package com.brinevik.enjoybreath;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.baidu.location.LocationClient;
import com.brinevik.enjoybreath.activity.main.AboutDoctorActivity;
import com.brinevik.enjoybreath.activity.main.CityList;
import com.brinevik.enjoybreath.activity.main.EinschreibenAcitivity;
import com.brinevik.enjoybreath.activity.main.IMChatActivity;
import com.brinevik.enjoybreath.activity.main.MainActivity;
import com.brinevik.enjoybreath.activity.main.SelectAppointmentTimeActivity;
import com.brinevik.enjoybreath.activity.main.SelectDoctorActivity;
import com.brinevik.enjoybreath.activity.main.SelectHospitalActivity;
import com.brinevik.enjoybreath.adapter.SortAdapter;
import com.brinevik.enjoybreath.utils.SPUtils;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Scanner;

import backend.Archives;

/** The experts tab: followed doctors, finding a hospital, a hospital's doctors, a doctor's page. */
public class DoctorsTest extends AppTest {
	/**
	 * Counter that logInNewPatient adds to each new patient id. Being static, it keeps counting
	 * across every test of the class in one JVM, so ids made in the same millisecond still differ.
	 */
	private static int patients;

	/**
	 * Follows four doctors out of id order and checks that the list sorts them by name initial,
	 * groups them under letter headers, jumps by the side bar, filters by pinyin or characters,
	 * reloads on a pull and opens the tapped doctor.
	 */
	@Test
	public void followedDoctorsSortedFilteredAndRefreshed() {
		String patient = logInNewPatient();
		for (String doctor : new String[] { "1", "2", "7", "5" }) {
			follow(patient, doctor);
		}
		Activity main = expertsTab();
		final ListView list = (ListView) main.findViewById(R.id.doctor_chat_list);
		waitFor(new Condition() {
			public boolean holds() {
				return list.getAdapter() instanceof SortAdapter;
			}
		});
		// The doctors were followed in id order 1, 2, 7, 5, yet they appear in initial order A, C,
		// H, W.
		assertEquals(Arrays.asList("安志强", "陈丽", "黄伟", "王建华"), names(list));
		// letters() reads only the headers that are visible, so one letter is listed per group.
		// Each of the four doctors here starts a new group, which gives four letters.
		assertEquals(Arrays.asList("A", "C", "H", "W"), letters(list));
		// a finger on the side bar's W (the 23rd of its 27 letters) shows the letter large
		View bar = main.findViewById(R.id.sidrbar);
		long t = SystemClock.uptimeMillis();
		// The touch y is the middle of slot 22 of 27 equal slots, counting from zero. With a bar
		// 540 pixels high each slot is 20 pixels, and y = 540 × 22.5 / 27 = 450, and 450 / 20 =
		// 22.5 falls inside the W slot.
		bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, bar.getHeight() * 22.5f / 27, 0));
		TextView letter = (TextView) main.findViewById(R.id.dialog);
		assertEquals(View.VISIBLE, letter.getVisibility());
		assertEquals("W", letter.getText().toString());
		// Lifting the finger at the same point hides the large letter again.
		bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 5, bar.getHeight() * 22.5f / 27, 0));
		assertEquals(View.INVISIBLE, letter.getVisibility());

		EditText search = (EditText) main.findViewById(R.id.filter_edit);
		// Filtering matches the pinyin of the name, so "wang" keeps only 王建华. On the next line "陈"
		// matches the characters themselves.
		search.setText("wang");
		assertEquals(Arrays.asList("王建华"), names(list));
		search.setText("陈");
		assertEquals(Arrays.asList("陈丽"), names(list));
		search.setText("");
		// An empty filter brings back all four followed doctors.
		assertEquals(4, list.getAdapter().getCount());

		// followed elsewhere meanwhile: a pull-down asks the backend again instead of the cache
		follow(patient, "4");
		// The follow of doctor 4 went straight to the backend, so the list only shows five rows if
		// the pull fetches from the server again.
		pullDown(main.findViewById(R.id.swip_container_expert));
		waitFor(new Condition() {
			public boolean holds() {
				return list.getAdapter().getCount() == 5;
			}
		});
		assertEquals(Arrays.asList("安志强", "陈丽", "黄伟", "王建华", "赵小芳"), names(list));

		// Position 1 is the second sorted row, 陈丽, whose doctor id is 2. The extras checked below
		// carry that id, and its page URL ends in /doctor/2.html.
		list.performItemClick(null, 1, 0);
		Intent next = shadowOf(main).getNextStartedActivity();
		assertEquals(AboutDoctorActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("陈丽", next.getStringExtra("doctorsName"));
		assertEquals("2", next.getStringExtra("userDoctorInfoId"));
		assertEquals(1, next.getIntExtra("isCared", 0));
		assertTrue(next.getStringExtra("contentUrl").endsWith("/doctor/2.html"));
	}

	/**
	 * Shows the new-message badge on the followed doctor's row when that doctor sends an IM
	 * message, and only on that row.
	 */
	@Test
	public void newMessageMarksTheDoctor() {
		String patient = logInNewPatient();
		follow(patient, "9");
		follow(patient, "10");
		// the IM log-in the login screen makes
		EMClient.getInstance().login("pat" + patient, "abc123", new EMCallBack() {
			public void onSuccess() {
			}

			public void onError(int code, String error) {
			}
		});
		ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
		main.get().findViewById(R.id.tab_expert).performClick();
		// Idling the main looper runs the tasks that the tab switch posted, before the list is
		// read.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		final ListView list = (ListView) main.get().findViewById(R.id.doctor_chat_list);
		waitFor(new Condition() {
			public boolean holds() {
				// The condition needs two laid-out children because the badge checks below read
				// getChildAt, the views on screen, not rows freshly built by the adapter.
				return list.getAdapter() instanceof SortAdapter && list.getChildCount() == 2;
			}
		});
		assertEquals(Arrays.asList("刘晓东", "吴刚"), names(list));
		assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.sort_doctor_new_msg).getVisibility());

		// Sorted by initial, 刘晓东 is row 0 and 吴刚 row 1, so the message from doctor 10 must mark
		// row 0 and leave row 1 unmarked.
		doctorWrites("doc10", "pat" + patient);
		waitFor(new Condition() {
			public boolean holds() {
				return list.getChildAt(0).findViewById(R.id.sort_doctor_new_msg).getVisibility() == View.VISIBLE;
			}
		});
		assertEquals(View.GONE, list.getChildAt(1).findViewById(R.id.sort_doctor_new_msg).getVisibility());

		// the screen closed (as on log-out), later messages reach it no more
		main.pause().stop().destroy();
		// No assertion follows, so this part passes as long as the send after the activity is
		// destroyed throws nothing.
		doctorWrites("doc9", "pat" + patient);
	}

	/**
	 * Simulates a doctor's incoming message: createTxtSendMessage addresses the patient's IM name,
	 * and setFrom makes the doctor's IM name the sender.
	 */
	private static void doctorWrites(String doctor, String patient) {
		EMMessage message = EMMessage.createTxtSendMessage("您好，明天上午来复查一下肺功能。", patient);
		message.setFrom(doctor);
		EMClient.getInstance().chatManager().sendMessage(message);
	}

	@Test
	public void findHospitalChooseCityAndFollowAllItsDoctors() {
		logInNewPatient();
		Activity main = expertsTab();
		final ListView followed = (ListView) main.findViewById(R.id.doctor_chat_list);
		waitFor(new Condition() {
			public boolean holds() {
				return followed.getAdapter() != null;
			}
		});
		// With no doctors followed, the list holds a single placeholder row, and tapping it leads
		// to hospital selection.
		assertEquals("您目前还没有关注任何医生", text(row(followed, 0), R.id.non_title));
		followed.performItemClick(null, 0, 0);
		Intent next = shadowOf(main).getNextStartedActivity();
		assertEquals(SelectHospitalActivity.class.getName(), next.getComponent().getClassName());

		final SelectHospitalActivity hospitals = Robolectric.buildActivity(SelectHospitalActivity.class, next).setup().get();
		final PullToRefreshListView pull = (PullToRefreshListView) hospitals.findViewById(R.id.hospital_listView);
		final ListView list = pull.getRefreshableView();
		waitFor(new Condition() {
			public boolean holds() {
				// The first page holds 10 hospitals. hospitalRows skips the two header rows, so
				// those are not counted.
				return hospitalRows(list) == 10;
			}
		});
		assertEquals("复旦大学附属中山医院", text(row(list, 2), R.id.hosi_name));
		// pull up: the next page
		pullUp(pull);
		waitFor(new Condition() {
			public boolean holds() {
				// The next page adds 2 more, making 12.
				return hospitalRows(list) == 12;
			}
		});

		// choose another city
		hospitals.getActionBar().getCustomView().findViewById(R.id.city_btn).performClick();
		Intent pick = shadowOf(hospitals).getNextStartedActivity();
		assertEquals(CityList.class.getName(), pick.getComponent().getClassName());
		CityList cities = Robolectric.buildActivity(CityList.class, pick).setup().get();
		ListView cityList = (ListView) cities.findViewById(R.id.city_listView);
		cityList.performItemClick(null, 0, 0);
		// The city screen answers with result code 2, and the same code is passed on to the
		// hospital screen.
		assertEquals(2, shadowOf(cities).getResultCode());
		shadowOf(hospitals).receiveResult(pick, 2, shadowOf(cities).getResultIntent());
		waitFor(new Condition() {
			public boolean holds() {
				// Picking city row 0 reloads the list with that city's 3 hospitals, and the button
				// then shows 北京.
				return hospitalRows(list) == 3;
			}
		});
		assertEquals("北京", ((TextView) hospitals.getActionBar().getCustomView().findViewById(R.id.city_btn)).getText().toString());
		// follow all from a filtered list: the hospital tapped is the one marked
		EditText hospitalSearch = (EditText) row(list, 1).findViewById(R.id.search_hos);
		hospitalSearch.setText("中日");
		assertEquals("中日友好医院", text(row(list, 2), R.id.hosi_name));
		row(list, 2).findViewById(R.id.is_about_to_btn).performClick();
		waitFor(new Condition() {
			public boolean holds() {
				return "已全部关注".equals(text(row(list, 2), R.id.is_about_to_btn));
			}
		});
		hospitalSearch.setText("");
		// Once the filter is cleared, the followed hospital sits at row 3 and row 2 is 北京协和医院. So
		// the mark went to the hospital that was tapped, not to whatever hospital now holds row 2.
		assertEquals("已全部关注", text(row(list, 3), R.id.is_about_to_btn));
		View xiehe = row(list, 2);
		assertEquals("北京协和医院", text(xiehe, R.id.hosi_name));
		// refused (no patient chosen): the hospital is not marked
		String patient = SPUtils.get(hospitals, "CurrentUserPatientInfoId", "").toString();
		// An empty patient id is stored so the follow-all request is refused. The id is put back
		// before the retry.
		SPUtils.put(hospitals, "CurrentUserPatientInfoId", "");
		// xiehe is the view rendered earlier, and its button is still bound to 北京协和医院 even after
		// later re-renders.
		xiehe.findViewById(R.id.is_about_to_btn).performClick();
		waitForToast("关注失败,请稍后再试!");
		assertEquals("关注所有医生", text(row(list, 2), R.id.is_about_to_btn));
		SPUtils.put(hospitals, "CurrentUserPatientInfoId", patient);
		xiehe.findViewById(R.id.is_about_to_btn).performClick();
		waitFor(new Condition() {
			public boolean holds() {
				return "已全部关注".equals(text(row(list, 2), R.id.is_about_to_btn));
			}
		});

		// back: the followed list reloads with them
		hospitals.onBackPressed();
		assertTrue(hospitals.isFinishing());
		waitFor(new Condition() {
			public boolean holds() {
				return followed.getAdapter() instanceof SortAdapter;
			}
		});
		assertEquals(Arrays.asList("郭敏", "刘晓东"), names(followed));
	}

	@Test
	public void hospitalDoctorsFollowOneAndOpenOne() {
		logInNewPatient();
		SelectHospitalActivity hospitals = Robolectric.buildActivity(SelectHospitalActivity.class).setup().get();
		final ListView hospitalList = ((PullToRefreshListView) hospitals.findViewById(R.id.hospital_listView)).getRefreshableView();
		waitFor(new Condition() {
			public boolean holds() {
				return hospitalRows(hospitalList) > 0;
			}
		});
		// the search header opens nothing
		hospitalList.performItemClick(null, 1, 0);
		assertNull(shadowOf(hospitals).getNextStartedActivity());
		hospitalList.performItemClick(null, 2, 0);
		Intent next = shadowOf(hospitals).getNextStartedActivity();
		assertEquals(SelectDoctorActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("1", next.getStringExtra("hospitalInfoId"));

		SelectDoctorActivity doctors = Robolectric.buildActivity(SelectDoctorActivity.class, next).setup().get();
		final ListView list = (ListView) doctors.findViewById(R.id.doctor_listView);
		waitFor(new Condition() {
			public boolean holds() {
				return list.getAdapter() != null && list.getAdapter().getCount() > 1;
			}
		});
		// every doctor of the hospital, the last one too
		List<String> names = new ArrayList<String>();
		// Starts at 1 because row 0 of the doctor list is the search header, and runs to
		// getCount() - 1 so that the last doctor is read as well.
		for (int i = 1; i < list.getAdapter().getCount(); i++) {
			names.add(text(row(list, i), R.id.doctor_name));
		}
		assertEquals(Arrays.asList("王建华", "陈丽", "李明", "赵小芳"), names);
		list.performItemClick(null, 0, 0);
		assertNull(shadowOf(doctors).getNextStartedActivity());

		// Rows 1–4 are 王建华, 陈丽, 李明 and 赵小芳, so row 3 follows 李明. Its button is then disabled while
		// row 4 stays enabled.
		row(list, 3).findViewById(R.id.to_select_docoter).performClick();
		waitFor(new Condition() {
			public boolean holds() {
				return "关注成功".equals(ShadowToast.getTextOfLatestToast());
			}
		});
		assertFalse(row(list, 3).findViewById(R.id.to_select_docoter).isEnabled());
		assertTrue(row(list, 4).findViewById(R.id.to_select_docoter).isEnabled());
		// a follow from a filtered list: the doctor tapped is the one marked
		EditText search = (EditText) row(list, 0).findViewById(R.id.search_hos);
		search.setText("zhao");
		// Resetting clears the earlier "关注成功" toast, so the condition below can only match the
		// toast from this second follow.
		ShadowToast.reset();
		// With the "zhao" filter, row 1 is 赵小芳. After clearing, her row 4 is disabled and 王建华 at
		// row 1 is not, which shows the follow went to the doctor that was tapped.
		row(list, 1).findViewById(R.id.to_select_docoter).performClick();
		waitFor(new Condition() {
			public boolean holds() {
				return "关注成功".equals(ShadowToast.getTextOfLatestToast());
			}
		});
		search.setText("");
		assertFalse(row(list, 4).findViewById(R.id.to_select_docoter).isEnabled());
		assertTrue(row(list, 1).findViewById(R.id.to_select_docoter).isEnabled());

		// List position 3 is 李明 (id 3). Its "position" extra is 2, one less, because the search
		// header takes list position 0.
		list.performItemClick(null, 3, 0);
		next = shadowOf(doctors).getNextStartedActivity();
		assertEquals(AboutDoctorActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("李明", next.getStringExtra("doctorsName"));
		assertEquals("3", next.getStringExtra("userDoctorInfoId"));
		assertEquals(1, next.getIntExtra("isCared", -1));
		assertEquals(2, next.getIntExtra("position", -1));
	}

	@Test
	public void doctorPageFollowsAndOpensItsDoors() throws Exception {
		logInNewPatient();
		// Starts straight on hospital 2's doctor list. Its row 1 is 黄伟, whose doctor id 5
		// reappears below as svcDrid and as the IM name "doc5".
		Intent open = new Intent(RuntimeEnvironment.getApplication(), SelectDoctorActivity.class).putExtra("hospitalInfoId", "2");
		SelectDoctorActivity doctors = Robolectric.buildActivity(SelectDoctorActivity.class, open).setup().get();
		final ListView list = (ListView) doctors.findViewById(R.id.doctor_listView);
		waitFor(new Condition() {
			public boolean holds() {
				return list.getAdapter() != null && list.getAdapter().getCount() > 1;
			}
		});
		list.performItemClick(null, 1, 0);
		Intent next = shadowOf(doctors).getNextStartedActivity();

		AboutDoctorActivity page = Robolectric.buildActivity(AboutDoctorActivity.class, next).setup().get();
		assertEquals("黄伟", text(page.getWindow().getDecorView(), R.id.about_doctor_name));
		assertEquals("上海交通大学医学院附属瑞金医院", text(page.getWindow().getDecorView(), R.id.about_doctor_hospital));
		String url = shadowOf((WebView) page.findViewById(R.id.about_doctor_web)).getLastLoadedUrl();
		// Only the path of the loaded URL is fetched, and get() sends it to the local backend.
		assertTrue(get(url).contains("黄伟"));

		TextView care = (TextView) page.findViewById(R.id.about_doctor_care);
		assertEquals("关注", care.getText().toString());
		care.performClick();
		waitFor(new Condition() {
			public boolean holds() {
				return "关注成功".equals(ShadowToast.getTextOfLatestToast());
			}
		});
		assertEquals("取消关注", care.getText().toString());

		page.findViewById(R.id.about_doctor_phone).performClick();
		Intent phone = shadowOf(page).getNextStartedActivity();
		assertEquals(SelectAppointmentTimeActivity.class.getName(), phone.getComponent().getClassName());
		assertEquals("5", phone.getStringExtra("svcDrid"));
		assertEquals("黄伟", phone.getStringExtra("doctorName"));
		page.findViewById(R.id.about_doctor_visit).performClick();
		Intent visit = shadowOf(page).getNextStartedActivity();
		assertEquals(EinschreibenAcitivity.class.getName(), visit.getComponent().getClassName());
		assertEquals("5", visit.getStringExtra("svcDrid"));
		page.findViewById(R.id.about_doctor_chat).performClick();
		Intent chat = shadowOf(page).getNextStartedActivity();
		assertEquals(IMChatActivity.class.getName(), chat.getComponent().getClassName());
		assertEquals("doc5", chat.getStringExtra("user_id"));
		assertEquals("黄伟", chat.getStringExtra("userName"));

		// back: the hospital's list shows the doctor followed
		page.onBackPressed();
		// Following changed the doctor's state, so going back returns RESULT_OK. Feeding that
		// result to the doctor list disables 黄伟's follow button at row 1.
		assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
		shadowOf(doctors).receiveResult(next, Activity.RESULT_OK, shadowOf(page).getResultIntent());
		assertFalse(row(list, 1).findViewById(R.id.to_select_docoter).isEnabled());
	}

	@Test
	public void unfollowOnTheDoctorsPageRemovesTheRow() {
		String patient = logInNewPatient();
		// Doctors 8, 9 and 7 sort as 孙海燕, 吴刚 and 安志强 under S, W and A, so row 0 is 安志强.
		follow(patient, "8");
		follow(patient, "9");
		follow(patient, "7");
		Activity main = expertsTab();
		final ListView list = (ListView) main.findViewById(R.id.doctor_chat_list);
		waitFor(new Condition() {
			public boolean holds() {
				return list.getAdapter() instanceof SortAdapter;
			}
		});
		// the server down: the doctor stays followed, the loading box closes, the list keeps the row
		list.performItemClick(null, 0, 0);
		Intent first = shadowOf(main).getNextStartedActivity();
		AboutDoctorActivity page = Robolectric.buildActivity(AboutDoctorActivity.class, first).setup().get();
		ChatTest.serverDown(true);
		try {
			// While the server is down, the unfollow fails. The page keeps "取消关注", its loading
			// dialog is no longer showing, and going back returns RESULT_CANCELED, so the list
			// keeps its row.
			page.findViewById(R.id.about_doctor_care).performClick();
			waitForToast("网络不给力,请稍后再试！");
		} finally {
			ChatTest.serverDown(false);
		}
		assertEquals("取消关注", text(page.getWindow().getDecorView(), R.id.about_doctor_care));
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		page.onBackPressed();
		assertEquals(Activity.RESULT_CANCELED, shadowOf(page).getResultCode());

		// from a filtered list: the doctor tapped is the one removed
		((EditText) main.findViewById(R.id.filter_edit)).setText("wu");
		unfollowOnPage(main, list, 0, "吴刚");
		assertEquals(Arrays.asList("安志强", "孙海燕"), names(list));
		((EditText) main.findViewById(R.id.filter_edit)).setText("");
		unfollowOnPage(main, list, 1, "孙海燕");
		assertEquals(Arrays.asList("安志强"), names(list));

		// the cached list was updated too: the tab opened again shows the same
		Activity again = expertsTab();
		final ListView list2 = (ListView) again.findViewById(R.id.doctor_chat_list);
		waitFor(new Condition() {
			public boolean holds() {
				return list2.getAdapter() instanceof SortAdapter;
			}
		});
		assertEquals(Arrays.asList("安志强"), names(list2));
	}

	/** Opens the doctor at the row, unfollows on the page and comes back with its result. */
	private static void unfollowOnPage(Activity main, ListView list, int row, String doctor) {
		list.performItemClick(null, row, 0);
		Intent next = shadowOf(main).getNextStartedActivity();
		assertEquals(doctor, next.getStringExtra("doctorsName"));
		AboutDoctorActivity page = Robolectric.buildActivity(AboutDoctorActivity.class, next).setup().get();
		ShadowToast.reset();
		page.findViewById(R.id.about_doctor_care).performClick();
		waitFor(new Condition() {
			public boolean holds() {
				return "已取消关注".equals(ShadowToast.getTextOfLatestToast());
			}
		});
		page.onBackPressed();
		shadowOf(main).receiveResult(next, Activity.RESULT_OK, shadowOf(page).getResultIntent());
	}

	// --- helpers, also used by AppointmentsTest ---

	/** Logs in as the seed account's new family member (a new patient), as the login presenter stores it. */
	static String logInNewPatient() {
		// For example, a clock ending in 437 ms and a counter at 3 give 700000 + 43700 + 3 =
		// 743703. The millisecond term moves in steps of 100, so ids stay distinct while fewer
		// than 100 patients are made.
		String id = String.valueOf(700000 + (System.currentTimeMillis() % 1000) * 100 + patients++);
		JSONObject patient = new JSONObject();
		// Copies every field of seed patient "1", then overrides the id, name and relation, so the
		// new patient belongs to the same account group.
		patient.putAll(Archives.patients.get("1"));
		patient.put("userPatientInfoId", id);
		patient.put("name", "张小红");
		patient.put("relation", "女儿");
		Archives.patients.put(id, patient);
		// These preference keys hold the logged-in patient, account group and credentials that the
		// app reads.
		SPUtils.put(RuntimeEnvironment.getApplication(), "CurrentUserPatientInfoId", id);
		SPUtils.put(RuntimeEnvironment.getApplication(), "userAccountGroupId", "1");
		SPUtils.put(RuntimeEnvironment.getApplication(), "tel", "13800138000");
		SPUtils.put(RuntimeEnvironment.getApplication(), "password", "abc123");
		// the device is in Shanghai: the home tab stores the city it locates, as the city screen reads it
		LocationClient.setFakeCity("上海市");
		SPUtils.put(RuntimeEnvironment.getApplication(), "cityString", "上海");
		return id;
	}

	/**
	 * Clears the fake city after each test so that later tests do not start located in Shanghai.
	 */
	@After
	public void leaveShanghai() {
		LocationClient.setFakeCity(null);
	}

	/**
	 * Builds a fresh MainActivity, switches to the experts tab and runs the posted main-looper
	 * tasks before returning it.
	 */
	static Activity expertsTab() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		waitForUpdateOffer();
		main.findViewById(R.id.tab_expert).performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		return main;
	}

	/** The patient follows the doctor elsewhere (on the backend directly). */
	static void follow(String patient, String doctor) {
		// The ids are sent unencoded, which only works because they are digits.
		post("/rdmp/api/consultLink/addConcernDoctors.action", "userPatientInfoId=" + patient + "&userDoctorsInfoId=" + doctor);
	}

	static String post(String path, String form) {
		try {
			HttpURLConnection c = (HttpURLConnection) new URL(base() + path).openConnection(Proxy.NO_PROXY);
			c.setDoOutput(true);
			c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			OutputStream out = c.getOutputStream();
			out.write(form.getBytes("UTF-8"));
			out.close();
			return read(c.getInputStream());
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * Keeps only the path of the given URL, dropping its host, port and query, and fetches that
	 * path from the local backend.
	 */
	static String get(String url) throws Exception {
		URL u = new URL(url);
		return read(new URL(base() + u.getPath()).openConnection(Proxy.NO_PROXY).getInputStream());
	}

	/**
	 * Form-encodes a value as UTF-8, for example turning a space into '+', so it can go into a
	 * form body built for post().
	 */
	static String enc(String s) throws Exception {
		return URLEncoder.encode(s, "UTF-8");
	}

	private static String base() {
		// The port comes from the system property backend.port, and 18080 is used when that
		// property is unset.
		return "http://127.0.0.1:" + System.getProperty("backend.port", "18080");
	}

	/**
	 * The \A delimiter matches only at the start of input, so next() returns the whole stream as
	 * one token. An empty response makes next() throw NoSuchElementException.
	 */
	private static String read(InputStream in) {
		return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
	}

	/** A downward drag on the view, as a finger pulls a list down. */
	static void pullDown(View view) {
		// Down at y 10, a move to 200 and an up at 300, all at x 50, make a 290-pixel downward
		// drag within 100 ms.
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 10, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 50, 200, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 50, 300, 0));
	}

	/** Scrolls to the list's end and drags upwards there, as a finger asks for the next page. */
	static void pullUp(PullToRefreshListView pull) {
		ListView list = pull.getRefreshableView();
		// Scrolling by 10000 pixels is meant to reach the list's end before the drag starts. The
		// drag then begins 10 pixels above the bottom and moves up 30, then 40, then to the top.
		list.scrollListBy(10000);
		long t = SystemClock.uptimeMillis();
		int bottom = pull.getHeight() - 10;
		pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, bottom, 0));
		pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 50, bottom - 30, 0));
		pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_MOVE, 50, bottom - 40, 0));
		pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_MOVE, 50, 0, 0));
		pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 80, MotionEvent.ACTION_UP, 50, 0, 0));
	}

	/** The row the list shows at that position (drawn by its adapter). */
	static View row(ListView list, int position) {
		// Passing a null convertView makes the adapter build a new view on each call, so every
		// call reads the adapter's current data. A view kept from an earlier call keeps the
		// listeners it was built with.
		return list.getAdapter().getView(position, null, list);
	}

	static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	/**
	 * Renders every adapter row, not only those on screen, and collects each doctor name.
	 */
	private static List<String> names(ListView list) {
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			names.add(text(row(list, i), R.id.sort_doctor_name));
		}
		return names;
	}

	private static List<String> letters(ListView list) {
		List<String> letters = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			TextView catalog = (TextView) row(list, i).findViewById(R.id.catalog);
			if (catalog.getVisibility() == View.VISIBLE) {
				letters.add(catalog.getText().toString());
			}
		}
		return letters;
	}

	/** The hospital rows the list shows (after its two header rows: pull-to-refresh, search). */
	private static int hospitalRows(ListView list) {
		int rows = 0;
		// The count starts after the two header rows and counts only rows that contain a hospital
		// name view. It returns 0 while the list has no adapter.
		for (int i = 2; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
			if (row(list, i).findViewById(R.id.hosi_name) != null) {
				rows++;
			}
		}
		return rows;
	}

	/** The texts of the dialog shown last. */
	static String dialogText() {
		// Returns an empty string when no dialog was shown or the latest one is closed.
		Dialog dialog = ShadowDialog.getLatestDialog();
		StringBuilder texts = new StringBuilder();
		if (dialog != null && dialog.isShowing()) {
			collect(dialog.getWindow().getDecorView(), texts);
		}
		return texts.toString();
	}

	/** Clicks the button of the dialog shown last that reads the text. */
	static void clickDialogButton(String label) {
		// If no view reads the label, find returns null and the click throws a
		// NullPointerException, which fails the test.
		View button = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), label);
		button.performClick();
	}

	/**
	 * Walks the view tree depth-first and appends each TextView's text followed by '|', button
	 * labels included. Two TextViews reading "A" and "B" give "A|B|".
	 */
	private static void collect(View view, StringBuilder texts) {
		if (view instanceof TextView) {
			texts.append(((TextView) view).getText()).append('|');
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), texts);
			}
		}
	}

	/**
	 * Depth-first search in child order that returns the first TextView whose text equals the
	 * label exactly, or null if none does.
	 */
	private static View find(View view, String label) {
		if (view instanceof TextView && label.equals(((TextView) view).getText().toString())) {
			return view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = find(((ViewGroup) view).getChildAt(i), label);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
