/*
 * Robolectric tests of MainActivity's home tab, run against the backend classes whose static maps
 * (Archives.patients, Accounts.accounts, Diary) the tests fill beforehand and read afterwards.
 * logIn gives each test a fresh patient and stores it in SPUtils as the current one. openHomeTab
 * then builds the activity and blocks until the weather and the patient's name have arrived. Each
 * test triggers one flow (a lifecycle restart, a pull-down, a dialog click, a form post) and then
 * asserts on the TextViews through text(). The fake city set on LocationClient must be cleared
 * after each test, which noCity does.
 */
package com.brinevik.enjoybreath;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.baidu.location.LocationClient;
import com.brinevik.enjoybreath.activity.main.AsecessActivity;
import com.brinevik.enjoybreath.activity.main.MainActivity;
import com.brinevik.enjoybreath.bean.RequestEntry;
import com.brinevik.enjoybreath.db.RequestDAOER;
import com.brinevik.enjoybreath.service.UpdateService;
import com.brinevik.enjoybreath.utils.SPUtils;
import com.umeng.message.UmengRegistrar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.time.LocalDate;

import backend.Accounts;
import backend.Archives;
import backend.Diary;

/** The home tab: today's state, the push token, the new-version update, the self-assessment. */
public class StateTest extends AppTest {
	/**
	 * Static, so it carries over from test to test; the loop in logIn moves it past any id
	 * Archives.patients already holds, so every test gets a patient no earlier test has touched.
	 */
	private static int nextPatient = 9100;
	private JSONObject patient;
	private ActivityController<MainActivity> mainController;
	private MainActivity main;

	/** A patient of the seed account of its own (no diaries), so tests can change it. */
	@Before
	public void logIn() {
		// the device's clock shows today (Robolectric's starts in 1970), as the app's once-a-day caches read it
		SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
		while (Archives.patients.containsKey(String.valueOf(nextPatient))) {
			nextPatient++;
		}
		patient = new JSONObject();
		patient.put("userPatientInfoId", String.valueOf(nextPatient));
		// Account "1" is the seed account; pushTokenSentAndSaved reads its deviceToken back from
		// Accounts.accounts.
		patient.put("userAccountGroupId", "1");
		patient.put("name", "王小雨" + nextPatient);
		patient.put("relation", "女儿");
		// The best peak flow that today's diary in gradeOfZeroIsShown is measured against: 30
		// against 350 is under a tenth of it.
		patient.put("bestPeakFlow", "350");
		Archives.patients.put(String.valueOf(nextPatient), patient);
		// A bare activity serves only as the Context that SPUtils needs.
		Activity context = Robolectric.buildActivity(Activity.class).get();
		SPUtils.put(context, "CurrentUserPatientInfoId", String.valueOf(nextPatient));
		SPUtils.put(context, "userAccountGroupId", "1");
		SPUtils.put(context, "tel", "13800138000");
		SPUtils.put(context, "password", "abc123");
	}

	@After
	public void noCity() {
		// Without this reset, a later test would inherit 杭州市; pullDownAsksAgain relies on having
		// no city to get 上海's 22℃.
		LocationClient.setFakeCity(null);
	}

	@Test
	public void todaysStateOnTheHomeTab() {
		LocationClient.setFakeCity("杭州市");
		openHomeTab();

		assertEquals(patient.getString("name"), main.getActionBar().getTitle().toString());
		assertEquals("杭州市", text(R.id.place_value));
		assertEquals("20℃", text(R.id.degree_value));
		assertEquals("优 42", text(R.id.air_value));
		assertEquals("85%", text(R.id.shidu_value));
		assertEquals("较易发", text(R.id.havecode_value));
		// no diaries yet: no grade, no days, and advice to write them
		assertEquals("0", text(R.id.used_day_value));
		assertEquals("0", text(R.id.grade));
		assertTrue(text(R.id.small_boy).contains("近7天还没有哮喘日记"));
		assertEquals("--", text(R.id.assess_value));
	}

	@Test
	public void gradeOfZeroIsShown() {
		// today's diary: peak flow far below the best, with a symptom
		JSONObject diary = JSONObject.parseObject("{\"peakFlux\":\"30\",\"symptom\":[{\"dayValue\":\"1\"}]}");
		// Diaries are keyed by patient id and then by ISO date; LocalDate.now() agrees with the
		// device clock only because logIn set it to the real time.
		Diary.of(patient.getString("userPatientInfoId")).put(LocalDate.now().toString(), diary);
		openHomeTab();
		assertTrue(text(R.id.small_boy).contains("近7天哮喘未得到控制"));
	}

	@Test
	public void anotherPatientsStateFromAnEarlierDayIsAskedAgain() {
		// the state of another patient of the account, kept on an earlier day under the name it had then
		final JSONObject other = (JSONObject) patient.clone();
		other.put("userPatientInfoId", String.valueOf(++nextPatient));
		other.put("name", "王小雨" + nextPatient);
		Archives.patients.put(other.getString("userPatientInfoId"), other);
		// A cached CurrentStatus answer for the other patient, carrying a name the backend no
		// longer has; the test passes only if the app asks the backend again instead of showing
		// 王小雨旧名.
		new RequestDAOER(Robolectric.buildActivity(Activity.class).get()).insertRequest(new RequestEntry(1, other.getString("userPatientInfoId"),
				"http://www.app-server.example/rdmp/api/CurrentStatus/getCurrentStatus.action", "{\"status\":{\"patname\":\"王小雨旧名\"}}"));
		openHomeTab();

		// the other patient made current, then back on the home tab
		SPUtils.put(main, "CurrentUserPatientInfoId", other.getString("userPatientInfoId"));
		mainController.pause().stop().restart().resume();
		waitFor(new Condition() {
			public boolean holds() {
				return other.getString("name").equals(main.getActionBar().getTitle().toString());
			}
		});
	}

	@Test
	public void pullDownAsksAgain() {
		openHomeTab();
		// without a city the app asks for 上海's
		assertEquals("22℃", text(R.id.degree_value));
		// Renamed in the backend after the first load, so the new name can only appear through a
		// fresh request.
		patient.put("name", "王小雨改名");

		View frame = main.findViewById(R.id.material_style_ptr_frame);
		// Every event uses now as its down time. The drag runs from y 10 to 600 in twelve moves of
		// 50 px at 50 ms steps, and is released at now + 700.
		long now = SystemClock.uptimeMillis();
		frame.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 10, 0));
		for (int y = 50; y <= 600; y += 50) {
			frame.dispatchTouchEvent(MotionEvent.obtain(now, now + y, MotionEvent.ACTION_MOVE, 100, y, 0));
		}
		frame.dispatchTouchEvent(MotionEvent.obtain(now, now + 700, MotionEvent.ACTION_UP, 100, 600, 0));
		// the cached state is deleted, so the backend is asked again
		waitForFrames(new Condition() {
			public boolean holds() {
				return "王小雨改名".equals(main.getActionBar().getTitle().toString());
			}
		});
	}

	@Test
	public void pushTokenSentAndSaved() {
		openHomeTab();
		// The app stores the token it received in SPUtils under push_token; once it holds "token",
		// the same id must also have reached the account's deviceToken.
		waitFor(new Condition() {
			public boolean holds() {
				return "token".equals(SPUtils.get(main, "push_token", ""));
			}
		});
		assertEquals(UmengRegistrar.getRegistrationId(main), Accounts.accounts.get("1").getString("deviceToken"));
	}

	@Test
	public void newVersionOfferedAndHandedToTheInstaller() throws Exception {
		openHomeTab();
		// The latest dialog could be a different one, so the check waits for one that carries the
		// update text view.
		waitFor(new Condition() {
			public boolean holds() {
				Dialog dialog = ShadowDialog.getLatestDialog();
				return dialog != null && dialog.isShowing() && dialog.findViewById(R.id.remain_show) != null;
			}
		});
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("发现怡呼吸1.1版本应用！", ((TextView) dialog.findViewById(R.id.remain_show)).getText().toString());
		// Clicking update starts UpdateService rather than an activity, so the service intent is
		// read from the activity's shadow.
		dialog.findViewById(R.id.go_to_update_btn).performClick();

		Intent start = shadowOf(main).getNextStartedService();
		assertEquals(UpdateService.class.getName(), start.getComponent().getClassName());
		// handleIntent runs the service's work on this thread; the install intent therefore exists
		// as soon as the call returns.
		UpdateService service = Robolectric.buildIntentService(UpdateService.class, start).create().handleIntent().get();
		Intent install = shadowOf(service).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		// The file the install intent points to must hold exactly the bytes the backend served for
		// version 1.1.
		assertEquals("怡呼吸 1.1 安装包", new String(Files.readAllBytes(Paths.get(install.getData().getPath())), "UTF-8"));
	}

	@Test
	public void selfAssessmentPageAndItsScoreOnTheTab() throws Exception {
		openHomeTab();
		// Robolectric records the started activity without launching it, so the test builds
		// AsecessActivity from that intent and stops main as the system would.
		main.findViewById(R.id.begin).performClick();
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(AsecessActivity.class.getName(), intent.getComponent().getClassName());
		mainController.pause().stop();

		AsecessActivity assess = Robolectric.buildActivity(AsecessActivity.class, intent).setup().get();
		final WebView web = (WebView) assess.findViewById(R.id.assecss_web);
		waitFor(new Condition() {
			public boolean holds() {
				// The page arrives through loadDataWithBaseURL, possibly after a background
				// request, so the test polls until the shadow has recorded one.
				return shadowOf(web).getLastLoadDataWithBaseURL() != null;
			}
		});
		String page = shadowOf(web).getLastLoadDataWithBaseURL().data;
		assertTrue(page.contains(patient.getString("name") + "，请根据过去4周的情况回答以下问题"));
		assertTrue(page.contains("action=\"CurrentStatus/saveAssess.action\""));
		// the form as the page posts it (answers 4, 4, 5, 3, 4), then back to the home tab
		post(shadowOf(web).getLastLoadDataWithBaseURL().baseUrl + "CurrentStatus/saveAssess.action",
				"userPatientInfoId=" + patient.getString("userPatientInfoId") + "&q0=4&q1=4&q2=5&q3=3&q4=4");
		assess.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));

		// Restarting and resuming main stands for returning from the assessment; the new score
		// must be fetched again at that point.
		mainController.restart().resume();
		waitFor(new Condition() {
			public boolean holds() {
				return "20".equals(text(R.id.assess_value));
			}
		});
	}

	private void openHomeTab() {
		mainController = Robolectric.buildActivity(MainActivity.class).setup();
		main = mainController.get();
		waitFor(new Condition() {
			public boolean holds() {
				// Every name these tests give a patient starts with 王小雨, so the check also covers
				// the other and the renamed patient.
				return !"--".equals(text(R.id.degree_value)) && main.getActionBar().getTitle() != null
						&& main.getActionBar().getTitle().toString().startsWith("王小雨");
			}
		});
	}

	/**
	 * Like waitFor, but one task at a time with the clock a frame further each time: the pull-down
	 * header's scroller posts itself again until its time is up, so idling alone never ends.
	 */
	private static void waitForFrames(Condition condition) {
		// A wall-clock limit of 10 s, independent of the Robolectric clock that the loop moves
		// forward.
		long end = System.currentTimeMillis() + 10000;
		ShadowLooper looper = shadowOf(Looper.getMainLooper());
		while (!condition.holds()) {
			assertTrue("timed out waiting for the app", System.currentTimeMillis() < end);
			// 16 ms is about one frame at 60 Hz. Advancing even while the queue is idle lets
			// delayed tasks fall due.
			ShadowSystemClock.advanceBy(Duration.ofMillis(16));
			if (!looper.isIdle()) {
				looper.runOneTask();
			}
		}
	}

	private String text(int id) {
		return ((TextView) main.findViewById(id)).getText().toString();
	}

	private static void post(String url, String form) throws Exception {
		// The post travels over a real HTTP connection, not through the app; getResponseCode sends
		// the request and waits for the answer.
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setDoOutput(true);
		OutputStream out = conn.getOutputStream();
		out.write(form.getBytes("UTF-8"));
		out.close();
		assertEquals(200, conn.getResponseCode());
	}
}
