/*
 * Drives the archive screens under Robolectric and checks what reaches the backend. Each test
 * registers a new account directly against the local backend, writes the preferences the register
 * screen would leave, and opens the archive screen; the sickness screen and its choosers are then
 * built from recorded intents, and each chooser's result is handed back by hand. The private post
 * and get helpers talk to the backend without a proxy, both to set up data and to read back what
 * the app saved. The static tel ties the helpers to the account registered last.
 */
package com.brinevik.enjoybreath;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.brinevik.enjoybreath.activity.login.AllergenActivity;
import com.brinevik.enjoybreath.activity.login.BuildArchivesActivity;
import com.brinevik.enjoybreath.activity.login.DiagnoseNameActivity;
import com.brinevik.enjoybreath.activity.login.OthersDiagosisContentActivity;
import com.brinevik.enjoybreath.activity.login.SicknessStateActivity;
import com.brinevik.enjoybreath.activity.login.StimulantActivity;
import com.brinevik.enjoybreath.activity.main.MainActivity;
import com.brinevik.enjoybreath.db.UserMgrDAOImp;
import com.brinevik.enjoybreath.utils.SPUtils;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Scanner;

import backend.Uploads;

/** Building a patient's archive: basic information, then illness, allergens and triggers. */
public class ArchiveTest extends AppTest {
	/**
	 * Key under which the archive draft is cached in the "temp" store; the first test checks it is
	 * removed once the archive is saved.
	 */
	private static final String DRAFT = "http://www.enjoy-breath.com/rdmp/api/userAccountGroup/getAllRelatedUserPatientInfosById.action";
	/**
	 * Added to the clock so that two registrations in the same millisecond still get different
	 * numbers.
	 */
	private static int phones = 0;
	/**
	 * Number of the account registered last; patient() and the log-in check read it, so
	 * registerAndOpenArchives must run first.
	 */
	private static String tel;

	@Test
	public void newArchiveGoesToBackendAndOpensMain() throws Exception {
		String account = registerAndOpenArchives();
		BuildArchivesActivity build = Robolectric.buildActivity(BuildArchivesActivity.class, archivesIntent(account)).setup().get();
		// The notice on how to build an archive comes first.
		((DialogFragment) build.getFragmentManager().findFragmentByTag("tellFragment")).getDialog()
				.findViewById(R.id.btn_start_create_acrchvies).performClick();

		build.findViewById(R.id.name).performClick();
		// Idling lets the name input dialog show so that it is the latest dialog.
		shadowOf(Looper.getMainLooper()).idle();
		Dialog input = ShadowDialog.getLatestDialog();
		((EditText) input.findViewById(R.id.input_edit)).setText("李小花");
		input.findViewById(R.id.input_sure).performClick();
		build.findViewById(R.id.relationship).performClick();
		pick("女儿");
		build.findViewById(R.id.birthday_id).performClick();
		// DatePicker months are zero-based: month 4 is May, which is why the saved birth date is
		// checked as 2010-05-06.
		setDate(2010, 4, 6);
		build.findViewById(R.id.txt_sex).performClick();
		pick("女");
		build.findViewById(R.id.txt_city).performClick();
		// Closing the city dialog with txt_cancel2 leaves the city field reading 北京, as asserted
		// next.
		ShadowDialog.getLatestDialog().findViewById(R.id.txt_cancel2).performClick();
		assertEquals("北京", text(build, R.id.city));

		// The photo: a small picture from the album; the crop screen writes it where it is told to.
		File picture = new File(build.getCacheDir(), "album.png");
		OutputStream out = new FileOutputStream(picture);
		out.write(Uploads.png(0x3366cc));
		out.close();
		final ImageView photo = (ImageView) build.findViewById(R.id.text);
		final Drawable before = photo.getDrawable();
		photo.performClick();
		pick("从相册中选择");
		ShadowActivity.IntentForResult album = shadowOf(build).getNextStartedActivityForResult();
		shadowOf(build).receiveResult(album.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
		ShadowActivity.IntentForResult crop = shadowOf(build).getNextStartedActivityForResult();
		assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
		// The crop intent's EXTRA_OUTPUT is a content Uri; its DATA column gives the file path the
		// app expects the cropped picture at.
		Cursor target = build.getContentResolver().query((Uri) crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT),
				new String[] { MediaStore.Images.Media.DATA }, null, null, null);
		target.moveToFirst();
		File cropped = new File(target.getString(0));
		target.close();
		// The folder of that path need not exist yet, so it is made before writing.
		cropped.getParentFile().mkdirs();
		out = new FileOutputStream(cropped);
		out.write(Uploads.png(0x3366cc));
		out.close();
		shadowOf(build).receiveResult(crop.intent, Activity.RESULT_OK, new Intent());
		// The photo view changes only after the app reads the cropped file, so the wait compares
		// drawables with the one seen before.
		waitFor(new Condition() {
			public boolean holds() {
				return photo.getDrawable() != before;
			}
		});

		build.findViewById(R.id.next_step).performClick();
		ShadowActivity.IntentForResult next = shadowOf(build).getNextStartedActivityForResult();
		assertEquals(SicknessStateActivity.class.getName(), next.intent.getComponent().getClassName());
		SicknessStateActivity sickness = Robolectric.buildActivity(SicknessStateActivity.class, next.intent).setup().get();

		sickness.findViewById(R.id.diagosis_name_key_layout).performClick();
		Activity diagnose = start(sickness, DiagnoseNameActivity.class);
		ListView names = (ListView) diagnose.findViewById(R.id.diagnose_name_listView);
		// Row 1 of the diagnosis list is 支气管哮喘, as the next check confirms.
		shadowOf(names).performItemClick(1);
		back(sickness, diagnose);
		assertEquals("支气管哮喘", text(sickness, R.id.diagosis_name_value));

		sickness.findViewById(R.id.diagosis_date_key_layout).performClick();
		// Again zero-based: month 8 is September, so the saved diagnosis date is 2016-09-20.
		setDate(2016, 8, 20);
		sickness.findViewById(R.id.diagosis_others_key_layout).performClick();
		Activity others = start(sickness, OthersDiagosisContentActivity.class);
		((EditText) others.findViewById(R.id.content)).setText("过敏性鼻炎");
		others.findViewById(R.id.others_diagosis_sure).performClick();
		back(sickness, others);

		// The grid's last cell opens the allergen chooser; clickLast also reaches the right cell
		// as the grid grows.
		clickLast((AdapterView<?>) sickness.findViewById(R.id.allergen_grid_view));
		Activity allergens = start(sickness, AllergenActivity.class);
		// Rows 1 and 11 give the two allergens expected in catas, 冷空气 and 螨虫.
		check((ListView) allergens.findViewById(R.id.allergen_listivew), R.id.select_allergen, 1, 11);
		allergens.findViewById(R.id.sure_select_allergen).performClick();
		back(sickness, allergens);
		// Three cells: the two chosen allergens plus the last cell that opens the chooser.
		assertEquals(3, ((AdapterView<?>) sickness.findViewById(R.id.allergen_grid_view)).getCount());

		clickLast((AdapterView<?>) sickness.findViewById(R.id.reason_text_grid_view));
		Activity stimulants = start(sickness, StimulantActivity.class);
		// Rows 0 and 2 give the two triggers expected in stims, 运动 and 情绪波动.
		check((ListView) stimulants.findViewById(R.id.stimulant_listview), R.id.select_stimulant, 0, 2);
		stimulants.findViewById(R.id.sure_select_stimulant).performClick();
		back(sickness, stimulants);

		sickness.getActionBar().getCustomView().findViewById(R.id.complete_btn).performClick();
		final SicknessStateActivity done = sickness;
		// Saving is a backend call; the screen finishes only when it succeeds, then starts the
		// main screen.
		waitFor(new Condition() {
			public boolean holds() {
				return done.isFinishing();
			}
		});
		assertEquals(MainActivity.class.getName(), shadowOf(sickness).getNextStartedActivity().getComponent().getClassName());

		// The saved patient's id is read from the preference the app writes, then used to load the
		// record from the backend.
		final String id = SPUtils.get(sickness, "CurrentUserPatientInfoId", "").toString();
		assertNotEquals("", id);
		JSONObject patient = patient(id);
		assertEquals("李小花", patient.getString("name"));
		assertEquals("女儿", patient.getString("relation"));
		// Gender is stored as "0" for 女; the editing test shows "1" loaded as 男.
		assertEquals("0", patient.getString("gender"));
		assertEquals("2010-05-06", patient.getString("birthDate"));
		assertEquals("北京", patient.getString("city"));
		assertEquals("支气管哮喘", patient.getString("illness"));
		assertEquals("过敏性鼻炎", patient.getString("otherIllness"));
		assertTrue(get(patient.getString("picUrl")).length() > 0);
		JSONObject disease = post("userPatientsInfo/getPatientDiseaseInfo.action", "userPatientInfoId", id).getJSONObject("redata");
		assertEquals("2016-09-20", disease.getString("diagnosisDate"));
		assertEquals("[{\"catalystAllergen\":\"冷空气\"},{\"catalystAllergen\":\"螨虫\"}]", disease.getString("catas"));
		assertEquals("[{\"stimulant\":\"运动\"},{\"stimulant\":\"情绪波动\"}]", disease.getString("stims"));
		// The account's first patient is now its current one: log-in finds it.
		assertEquals(id, post("userAccountGroup/userAccountLogin.action", "tel", tel, "passWord", "abc123")
				.getString("currentUserPatientInfoId"));

		// The IM account "pat"+id is made with the password and then logged in; the draft is gone.
		waitFor(new Condition() {
			public boolean holds() {
				return ("pat" + id).equals(EMClient.getInstance().getCurrentUser());
			}
		});
		// Each poll starts a new log-in with a wrong password and its own flag; the wait ends once
		// an attempt is refused, showing the account has a real password.
		waitFor(new Condition() {
			public boolean holds() {
				final boolean[] refused = { false };
				EMClient.getInstance().login("pat" + id, "wrong", new EMCallBack() {
					public void onSuccess() {
					}

					public void onError(int code, String error) {
						refused[0] = true;
					}
				});
				return refused[0];
			}
		});
		assertFalse(new UserMgrDAOImp(sickness).isExists("temp", DRAFT));
	}

	/**
	 * Leaves each of the five fields empty in turn, with the other four filled, and expects the
	 * same toast and no next screen each time.
	 */
	@Test
	public void incompleteBasicInformationIsRefused() throws Exception {
		String account = registerAndOpenArchives();
		BuildArchivesActivity build = Robolectric.buildActivity(BuildArchivesActivity.class, archivesIntent(account)).setup().get();
		int[] fields = { R.id.name, R.id.relationship, R.id.birthday_id_edit, R.id.sex_edit, R.id.city };
		String[] values = { "李小花", "女儿", "2010-05-06", "女", "北京" };
		for (int missing = 0; missing < fields.length; missing++) {
			for (int i = 0; i < fields.length; i++) {
				((EditText) build.findViewById(fields[i])).setText(i == missing ? "" : values[i]);
			}
			// Resetting first makes the toast checked next the one from this click only.
			ShadowToast.reset();
			build.findViewById(R.id.next_step).performClick();
			assertEquals("请将信息填写完整", ShadowToast.getTextOfLatestToast());
			assertNull(shadowOf(build).getNextStartedActivity());
		}
		((EditText) build.findViewById(R.id.city)).setText("北京");
		build.findViewById(R.id.next_step).performClick();
		assertEquals(SicknessStateActivity.class.getName(), shadowOf(build).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void existingPatientLoadsForEditing() throws Exception {
		String account = registerAndOpenArchives();
		// The patient is created straight through the backend, with allergens as a comma list, so
		// the screens must load it rather than build it.
		final String id = post("userPatientsInfo/addUserArchivesForAndroid.action", "userAccountGroupId", account,
				"userPatientInfoId", "", "relation", "父亲", "name", "王大力", "gender", "1", "city", "上海",
				"illness", "过敏性哮喘", "birthDate1", "1975-02-03 00:00:00", "diagnosisDate1", "2012-06-01 00:00:00",
				"catalystAllergy", "冷空气,螨虫", "stimulant", "运动", "picIput", "").getString("userPatientInfoId");
		// As the patient list opens a patient: it becomes the current one.
		SPUtils.put(RuntimeEnvironment.getApplication(), "CurrentUserPatientInfoId", id);
		final BuildArchivesActivity build = Robolectric.buildActivity(BuildArchivesActivity.class, archivesIntent(account)).setup().get();
		waitFor(new Condition() {
			public boolean holds() {
				return "王大力".equals(text(build, R.id.name));
			}
		});
		assertEquals("父亲", text(build, R.id.relationship));
		assertEquals("1975-02-03", text(build, R.id.birthday_id_edit));
		assertEquals("男", text(build, R.id.sex_edit));
		assertEquals("上海", text(build, R.id.city));

		build.findViewById(R.id.name).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Dialog input = ShadowDialog.getLatestDialog();
		((EditText) input.findViewById(R.id.input_edit)).setText("王大刚");
		input.findViewById(R.id.input_sure).performClick();
		build.findViewById(R.id.next_step).performClick();
		// The intent is kept so that a second sickness screen can be built from it after the
		// patient is removed.
		Intent next = shadowOf(build).getNextStartedActivityForResult().intent;
		final SicknessStateActivity sickness = Robolectric.buildActivity(SicknessStateActivity.class, next).setup().get();
		waitFor(new Condition() {
			public boolean holds() {
				return "过敏性哮喘".equals(text(sickness, R.id.diagosis_name_value));
			}
		});
		assertEquals("2012-06-01", text(sickness, R.id.diagosis_date_value));
		// Three cells again: the two loaded allergens plus the chooser cell.
		assertEquals(3, ((AdapterView<?>) sickness.findViewById(R.id.allergen_grid_view)).getCount());

		sickness.getActionBar().getCustomView().findViewById(R.id.complete_btn).performClick();
		waitFor(new Condition() {
			public boolean holds() {
				return sickness.isFinishing();
			}
		});
		// Editing keeps the same patient id rather than making a new patient.
		assertEquals(id, SPUtils.get(sickness, "CurrentUserPatientInfoId", "").toString());
		JSONObject patient = patient(id);
		assertEquals("王大刚", patient.getString("name"));
		assertEquals("[{\"catalystAllergen\":\"冷空气\"},{\"catalystAllergen\":\"螨虫\"}]", patient.getString("catas"));

		// The patient removed on another device: both screens still open, and the refused upload
		// leaves the current patient as it was.
		post("userAccountGroup/removeUserPatientInfoById.action", "userAccountGroupId", account, "userPatientInfoId", id);
		Robolectric.buildActivity(BuildArchivesActivity.class, archivesIntent(account)).setup();
		waitForLoadingEnd();
		// Each screen loads from the backend, so every step waits for the loading dialog to close
		// before going on.
		SicknessStateActivity again = Robolectric.buildActivity(SicknessStateActivity.class, next).setup().get();
		waitForLoadingEnd();
		again.getActionBar().getCustomView().findViewById(R.id.complete_btn).performClick();
		waitForLoadingEnd();
		// The refused save keeps the screen open and leaves the current patient preference
		// unchanged.
		assertFalse(again.isFinishing());
		assertEquals(id, SPUtils.get(again, "CurrentUserPatientInfoId", "").toString());
	}

	/** The loading dialog has gone: the answer has come. */
	private static void waitForLoadingEnd() {
		waitFor(new Condition() {
			public boolean holds() {
				return !ShadowDialog.getLatestDialog().isShowing();
			}
		});
	}

	/** A new account, logged in as the register screen leaves it; its patient list is empty. */
	private static String registerAndOpenArchives() {
		// The eight digits come from (time + counter) mod 100000000: time 1700001234567 with
		// counter 0 gives 01234567, so tel is 13901234567.
		tel = "139" + String.format("%08d", (System.currentTimeMillis() + phones++) % 100000000L);
		String account = post("userAccountGroup/userAccountRegister.action", "tel", tel, "passWord", "abc123")
				.getString("userAccountGroupId");
		SPUtils.put(RuntimeEnvironment.getApplication(), "tel", tel);
		SPUtils.put(RuntimeEnvironment.getApplication(), "password", "abc123");
		// An empty current patient makes the archive screen open blank, as for a new account.
		SPUtils.put(RuntimeEnvironment.getApplication(), "CurrentUserPatientInfoId", "");
		SPUtils.put(RuntimeEnvironment.getApplication(), "userAccountGroupId", account);
		return account;
	}

	/** As the register and log-in screens open the archive screen. */
	private static Intent archivesIntent(String account) {
		return new Intent(RuntimeEnvironment.getApplication(), BuildArchivesActivity.class).putExtra("userAccountGroupId", account);
	}

	/**
	 * The patient is read with the credentials of the account registered last, so it must belong
	 * to that account.
	 */
	private static JSONObject patient(String id) {
		return post("userPatientsInfo/getUserPatientInfoById.action", "userPatientInfoId", id, "tel", tel, "passWord", "abc123")
				.getJSONArray("rows").getJSONObject(0);
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** Taps the row with this text in the open bottom sheet. */
	private static void pick(String item) {
		ViewGroup rows = (ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.lLayout_content);
		for (int i = 0; i < rows.getChildCount(); i++) {
			if (item.equals(((TextView) rows.getChildAt(i)).getText().toString())) {
				rows.getChildAt(i).performClick();
				return;
			}
		}
		throw new AssertionError("no " + item);
	}

	private static void setDate(int year, int month, int day) {
		DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
		dialog.getDatePicker().updateDate(year, month, day);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
	}

	private static void clickLast(AdapterView<?> grid) {
		int last = grid.getCount() - 1;
		grid.performItemClick(null, last, 0);
	}

	/**
	 * populateItems lays out the rows so that getChildAt can reach rows below the screen, such as
	 * row 11.
	 */
	private static void check(ListView list, int box, int... rows) {
		shadowOf(list).populateItems();
		for (int row : rows) {
			list.getChildAt(row).findViewById(box).performClick();
		}
	}

	/**
	 * Peeks without consuming the started entry, so that back can later take the same entry and
	 * deliver the result against its intent.
	 */
	private static Activity start(Activity from, Class<? extends Activity> screen) {
		Intent intent = shadowOf(from).peekNextStartedActivityForResult().intent;
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	/** Hands the finished screen's result back to the screen that started it. */
	private static void back(Activity to, Activity from) {
		assertTrue(from.isFinishing());
		ShadowActivity.IntentForResult started = shadowOf(to).getNextStartedActivityForResult();
		shadowOf(to).receiveResult(started.intent, shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
	}

	/**
	 * Fields come as name and value pairs; each value is URL-encoded in UTF-8, and writing a body
	 * makes HttpURLConnection send a POST.
	 */
	private static JSONObject post(String path, String... fields) {
		try {
			StringBuilder body = new StringBuilder();
			for (int i = 0; i < fields.length; i += 2) {
				// The first pair gets no leading "&": fields "tel","1","x","a b" give tel=1&x=a+b.
				body.append(i == 0 ? "" : "&").append(fields[i]).append('=').append(URLEncoder.encode(fields[i + 1], "UTF-8"));
			}
			HttpURLConnection connection = (HttpURLConnection) new URL("http://127.0.0.1:"
					+ System.getProperty("backend.port", "18080") + "/rdmp/api/" + path).openConnection(Proxy.NO_PROXY);
			connection.setDoOutput(true);
			connection.getOutputStream().write(body.toString().getBytes("UTF-8"));
			return JSON.parseObject(read(connection.getInputStream()));
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	private static String get(String url) throws Exception {
		// Only the path of the given URL is kept, so a picture URL on any host is fetched from the
		// local backend; its query part is dropped.
		URL local = new URL("http://127.0.0.1:" + System.getProperty("backend.port", "18080") + new URL(url).getPath());
		return read(local.openConnection(Proxy.NO_PROXY).getInputStream());
	}

	private static String read(InputStream in) {
		// The \A delimiter makes the whole stream one token; an empty stream makes next() throw.
		return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
	}
}
