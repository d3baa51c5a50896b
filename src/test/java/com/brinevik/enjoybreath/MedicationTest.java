/*
 * Checks patient 1's medication plans through the plan list, the drug search and the plan editor,
 * with the backend's Medication data as ground truth. Each test first stores the seed login in
 * SPUtils, seeds a plan over HTTP when it needs one, and gives that plan a unique usage text. It
 * then finds the row by that text and reads the backend's copy back through plan(). Results
 * between screens are handed over by hand with receiveResult, and dialog fragments are reached
 * through their tags after the main looper is idled.
 */
package com.brinevik.enjoybreath;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.brinevik.enjoybreath.activity.main.LogSelectActivity;
import com.brinevik.enjoybreath.activity.main.MedicineSetActivity;
import com.brinevik.enjoybreath.activity.main.SearchMedicineActivity;
import com.brinevik.enjoybreath.activity.main.UseMediceneSetActivity;
import com.brinevik.enjoybreath.utils.SPUtils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;
import java.net.URLEncoder;

import backend.Medication;

/** Medication plans (issue 8): list, add, edit, delete, and the refused save. Patient 1 of the seed account. */
public class MedicationTest extends AppTest {

	@Before
	public void logIn() {
		// The screens read the current patient and account from these SPUtils keys, so this stands
		// in for a login without any network call.
		SPUtils.put(RuntimeEnvironment.getApplication(), "CurrentUserPatientInfoId", "1");
		SPUtils.put(RuntimeEnvironment.getApplication(), "userAccountGroupId", "1");
		SPUtils.put(RuntimeEnvironment.getApplication(), "tel", "13800138000");
		SPUtils.put(RuntimeEnvironment.getApplication(), "password", "abc123");
	}

	@Test
	public void listShowsThePatientsPlans() throws Exception {
		// A unique usage text keeps rows from earlier runs against the same backend from matching.
		String usage = unique("吸入，每次2吸");
		addPlan("沙美特罗替卡松", usage, "2", "08:00,20:00");

		final ListView list = (ListView) openList().findViewById(R.id.medicene_list_view);
		assertEquals("沙美特罗替卡松", text(row(list, usage), R.id.medicine_name));
		// Each row's path line is the usage, a separator and the daily count taken from the
		// frequency, for example frequency "2" gives " | 1日2次".
		assertEquals(usage + " | 1日2次", text(row(list, usage), R.id.path));
	}

	@Test
	public void addPlanFromTheDrugDictionary() {
		final String usage = unique("吸入，每次1吸");
		UseMediceneSetActivity plans = openList();
		// The add view sits in the action bar's custom view, not in the content view.
		plans.getActionBar().getCustomView().findViewById(R.id.add_medicene).performClick();
		Intent toSearch = shadowOf(plans).getNextStartedActivity();
		assertEquals(SearchMedicineActivity.class.getName(), toSearch.getComponent().getClassName());

		SearchMedicineActivity search = Robolectric.buildActivity(SearchMedicineActivity.class, toSearch).setup().get();
		final ListView drugs = (ListView) search.findViewById(R.id.search_medicine_lsitView);
		waitFor(new Condition() {
			public boolean holds() {
				// More than one item means at least one drug has loaded beyond the header row.
				return drugs.getAdapter().getCount() > 1;
			}
		});
		drugs.performItemClick(null, 1, 0); // row 0 is the header
		Intent toSet = shadowOf(search).getNextStartedActivity();
		// The first drug after the header is passed on under the "dragName" extra.
		assertEquals("布地奈德福莫特罗", toSet.getStringExtra("dragName"));

		MedicineSetActivity set = Robolectric.buildActivity(MedicineSetActivity.class, toSet).setup().get();
		assertEquals("布地奈德福莫特罗", text(set.getWindow().getDecorView(), R.id.set_medcine_name_value));
		((EditText) set.findViewById(R.id.set_medcine_path_value)).setText(usage);
		((EditText) set.findViewById(R.id.set_medcine_time_value)).setText("2");
		// The first picked time is 21:30 and the second is 08:00, so grid item 0 below is the
		// 21:30 entry.
		pickTime(set, 21, 30);
		pickTime(set, 8, 0);
		// the 21:30 time changed to 20:00 through its edit menu
		GridView times = (GridView) set.findViewById(R.id.medicine_use_time_grid);
		times.performItemClick(null, 0, 0);
		// The time's edit menu is a dialog fragment tagged "m_e"; its modify view opens a new time
		// picker.
		fragmentDialog(set, "m_e").findViewById(R.id.id_tv_modify_time).performClick();
		setTime((TimePickerDialog) ShadowDialog.getLatestDialog(), 20, 0);
		save(set);

		// Robolectric does not carry results between activities, so the editor's result goes to
		// the search screen, which finishes, and that screen's result then goes to the plan list.
		shadowOf(search).receiveResult(toSet, shadowOf(set).getResultCode(), shadowOf(set).getResultIntent());
		assertTrue(search.isFinishing());
		shadowOf(plans).receiveResult(toSearch, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
		final ListView list = (ListView) plans.findViewById(R.id.medicene_list_view);
		waitFor(new Condition() {
			public boolean holds() {
				return row(list, usage) != null;
			}
		});
		assertEquals("布地奈德福莫特罗", text(row(list, usage), R.id.medicine_name));
		// The times were entered as 21:30 and then 08:00, and the first was changed to 20:00; the
		// stored string must list them in clock order, not entry order.
		assertEquals("08:00,20:00", plan(usage).getString("planUseDate"));
	}

	@Test
	public void editPlanOpensItsValuesAndSavesThem() throws Exception {
		String usage = unique("口服，每次1片");
		final String changed = usage + "，睡前";
		addPlan("孟鲁司特钠", usage, "1", "21:00");
		// The backend's id is kept to prove that the edit changes this plan rather than adding a
		// new one.
		String id = plan(usage).getString("medicationId");

		UseMediceneSetActivity plans = openList();
		final ListView list = (ListView) plans.findViewById(R.id.medicene_list_view);
		// The count is taken before the edit; an edit must leave it unchanged.
		int count = list.getAdapter().getCount();
		list.performItemClick(null, position(list, usage), 0);
		// The row menu is the dialog fragment tagged "nn_nn"; its modify view opens the editor
		// filled with the plan.
		fragmentDialog(plans, "nn_nn").findViewById(R.id.id_tv_modify_time).performClick();
		Intent toSet = shadowOf(plans).getNextStartedActivity();

		MedicineSetActivity set = Robolectric.buildActivity(MedicineSetActivity.class, toSet).setup().get();
		assertEquals("孟鲁司特钠", text(set.getWindow().getDecorView(), R.id.set_medcine_name_value));
		assertEquals(usage, ((EditText) set.findViewById(R.id.set_medcine_path_value)).getText().toString());
		assertEquals("1", ((EditText) set.findViewById(R.id.set_medcine_time_value)).getText().toString());
		// One grid item means the single stored time "21:00" was loaded.
		assertEquals(1, ((GridView) set.findViewById(R.id.medicine_use_time_grid)).getAdapter().getCount());
		((EditText) set.findViewById(R.id.set_medcine_path_value)).setText(changed);
		save(set);

		shadowOf(plans).receiveResult(toSet, shadowOf(set).getResultCode(), shadowOf(set).getResultIntent());
		waitFor(new Condition() {
			public boolean holds() {
				return row(list, changed) != null;
			}
		});
		assertEquals(count, list.getAdapter().getCount());
		// Rows read as usage + " | ..."; with " |" appended, only a row whose usage is exactly the
		// old text matches, so the edited row, whose usage has extra text before " |", is not
		// counted.
		assertNull(row(list, usage + " |"));
		assertEquals(id, plan(changed).getString("medicationId"));
	}

	@Test
	public void deletePlanRemovesIt() throws Exception {
		final String usage = unique("雾化吸入，每次1支");
		addPlan("布地奈德混悬液", usage, "2", "08:00,20:00");

		UseMediceneSetActivity plans = openList();
		final ListView list = (ListView) plans.findViewById(R.id.medicene_list_view);
		list.performItemClick(null, position(list, usage), 0);
		fragmentDialog(plans, "nn_nn").findViewById(R.id.id_tv_delete_time).performClick();
		waitFor(new Condition() {
			public boolean holds() {
				// Both the confirm button and the success text must be present, so the dialog is
				// the deletion result and not an earlier one.
				return dialogButton(ShadowDialog.getLatestDialog(), "确定") != null
						&& text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "用药信息删除成功！");
			}
		});
		dialogButton(ShadowDialog.getLatestDialog(), "确定").performClick();
		// After the confirm the list no longer has the row and the backend no longer has the plan.
		assertNull(row(list, usage));
		assertNull(plan(usage));
	}

	@Test
	public void deletingAPlanAlreadyGoneKeepsTheScreen() throws Exception {
		String usage = unique("吸入，每次1吸");
		addPlan("沙丁胺醇", usage, "1", "12:00");

		UseMediceneSetActivity plans = openList();
		ListView list = (ListView) plans.findViewById(R.id.medicene_list_view);
		// plan() reads the same Medication.of("1") collection that the removal changes.
		Medication.of("1").remove(plan(usage)); // deleted elsewhere meanwhile: the server answers with its error object
		list.performItemClick(null, position(list, usage), 0);
		fragmentDialog(plans, "nn_nn").findViewById(R.id.id_tv_delete_time).performClick();
		waitFor(new Condition() {
			public boolean holds() {
				// Waits only for the latest dialog to close after the failed delete.
				return !ShadowDialog.getLatestDialog().isShowing();
			}
		});
		assertFalse(plans.isFinishing());
		// The row stays, since the list was not reloaded after the failure.
		assertTrue(row(list, usage) != null);
	}

	@Test
	public void saveIsRefusedWithoutUsageFrequencyOrTime() {
		String usage = unique("口服");
		// An empty diariesInfoMedicationId with a drug name opens the editor for a new plan.
		Intent toSet = new Intent(RuntimeEnvironment.getApplication(), MedicineSetActivity.class);
		toSet.putExtra("dragName", "茶碱缓释片");
		toSet.putExtra("diariesInfoMedicationId", "");
		MedicineSetActivity set = Robolectric.buildActivity(MedicineSetActivity.class, toSet).setup().get();
		View complete = set.getActionBar().getCustomView().findViewById(R.id.id_tv_set_complete);

		// Each click fills one more field: with usage and frequency both empty the page is
		// refused, and with usage alone it still is.
		complete.performClick();
		assertEquals("请将页面信息填写完整！", ShadowToast.getTextOfLatestToast());
		((EditText) set.findViewById(R.id.set_medcine_path_value)).setText(usage);
		complete.performClick();
		assertEquals("请将页面信息填写完整！", ShadowToast.getTextOfLatestToast());
		((EditText) set.findViewById(R.id.set_medcine_time_value)).setText("1");
		complete.performClick();
		// With usage and frequency filled, the missing time gets its own message.
		assertEquals("请至少设置一个用药时间！", ShadowToast.getTextOfLatestToast());

		// Idling runs any posted work, so a finish queued by the click would show before the
		// check.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertFalse(set.isFinishing());
		assertNull(plan(usage));
	}

	/** The plan list as the Mine tab's diary settings open it, loaded. */
	private static UseMediceneSetActivity openList() {
		// The list is reached as the diary settings screen opens it, so its intent carries
		// whatever that screen adds.
		LogSelectActivity select = Robolectric.buildActivity(LogSelectActivity.class).setup().get();
		select.findViewById(R.id.use_medicene_set_layout).performClick();
		Intent next = shadowOf(select).getNextStartedActivity();
		final UseMediceneSetActivity plans = Robolectric.buildActivity(UseMediceneSetActivity.class, next).setup().get();
		waitFor(new Condition() {
			public boolean holds() {
				// The adapter is set once the plans have loaded; until then it is null.
				return ((ListView) plans.findViewById(R.id.medicene_list_view)).getAdapter() != null;
			}
		});
		return plans;
	}

	/** Adds a time with the add button's time picker. */
	private static void pickTime(Activity set, int hour, int minute) {
		set.findViewById(R.id.add_use_time_btn).performClick();
		setTime((TimePickerDialog) ShadowDialog.getLatestDialog(), hour, minute);
	}

	private static void setTime(TimePickerDialog picker, int hour, int minute) {
		// updateTime sets the picker, the positive button reports the time, and idling runs what
		// the click posted.
		picker.updateTime(hour, minute);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
	}

	/** Taps 完成, waits for the saved dialog and confirms it. */
	private static void save(Activity set) {
		// The complete view is in the action bar's custom view.
		set.getActionBar().getCustomView().findViewById(R.id.id_tv_set_complete).performClick();
		waitFor(new Condition() {
			public boolean holds() {
				// getLatestDialog must not be null when this runs; the loading dialog shown by the
				// save counts as a dialog until the success dialog replaces it.
				return text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "用药设置成功！");
			}
		});
		dialogButton(ShadowDialog.getLatestDialog(), "确定").performClick();
	}

	private static Dialog fragmentDialog(Activity activity, String tag) {
		// Showing a DialogFragment commits its transaction later, so the looper is idled before
		// looking the fragment up by tag; without this the lookup could return null.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		return ((DialogFragment) activity.getFragmentManager().findFragmentByTag(tag)).getDialog();
	}

	/** The list row whose usage line starts with the given text, or null. */
	private static View row(ListView list, String usage) {
		int position = position(list, usage);
		// A fresh row view is built from the adapter each call, so it reflects the current data
		// and not a recycled view.
		return position < 0 ? null : list.getAdapter().getView(position, null, list);
	}

	private static int position(ListView list, String usage) {
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// Matching uses startsWith on the path line, so the unique usage alone is enough
			// without the " | ..." suffix.
			if (text(list.getAdapter().getView(i, null, list), R.id.path).startsWith(usage)) {
				return i;
			}
		}
		// -1 when no row matches; row() turns that into null.
		return -1;
	}

	private static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	/**
	 * Depth-first over the tree; true when any TextView's text equals the given text exactly.
	 */
	private static boolean text(View view, String text) {
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
			return true;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				if (text(((ViewGroup) view).getChildAt(i), text)) {
					return true;
				}
			}
		}
		return false;
	}

	private static Button dialogButton(Dialog dialog, String text) {
		// A null dialog gives null instead of throwing, so the delete wait can poll before any
		// dialog exists.
		return dialog == null ? null : button(dialog.getWindow().getDecorView(), text);
	}

	/**
	 * Same walk as the text check, but it returns the first Button whose text equals exactly.
	 */
	private static Button button(View view, String text) {
		if (view instanceof Button && text.equals(((Button) view).getText().toString())) {
			return (Button) view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				Button found = button(((ViewGroup) view).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** Patient 1's plan with the given usage text, in the backend. */
	private static JSONObject plan(String usage) {
		// Compares formulations by equality, so a usage that is only a prefix of a stored one does
		// not match; null when none matches.
		for (JSONObject plan : Medication.of("1")) {
			if (usage.equals(plan.getString("formulations"))) {
				return plan;
			}
		}
		return null;
	}

	private static String unique(String text) {
		// The suffix is the last six digits of nanoTime, for example 987654321 gives "-654321".
		return text + "-" + System.nanoTime() % 1000000;
	}

	/** Saves a plan for patient 1 through the backend's own path, as the app's save does. */
	private static void addPlan(String drug, String usage, String frequency, String times) throws Exception {
		// The drug, usage and times are URL-encoded because they hold non-ASCII text, commas and
		// colons; the frequency is sent raw since it is digits.
		String form = "diariesInfoMedicationId=&userPatientInfoId=1&singleUse=1&course=1&useDate=2024-03-05"
				+ "&drugName=" + URLEncoder.encode(drug, "UTF-8") + "&formulations=" + URLEncoder.encode(usage, "UTF-8")
				+ "&frequency=" + frequency + "&planUseDate=" + URLEncoder.encode(times, "UTF-8");
		HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + System.getProperty("backend.port", "18080")
				+ "/rdmp/api/userAccountGroup/addMedicationInfoById.action").openConnection(Proxy.NO_PROXY);
		c.setDoOutput(true);
		OutputStream out = c.getOutputStream();
		out.write(form.getBytes("UTF-8"));
		out.close();
		// The response code must be 200 before the body is opened and closed unread.
		assertEquals(200, c.getResponseCode());
		c.getInputStream().close();
	}
}
