package com.brinevik.enjoybreath;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.brinevik.enjoybreath.activity.login.BuildArchivesActivity;
import com.brinevik.enjoybreath.activity.login.LoginActivty;
import com.brinevik.enjoybreath.activity.main.ChangOneActivity;
import com.brinevik.enjoybreath.activity.main.EidtMyInfoActivity;
import com.brinevik.enjoybreath.activity.main.MainActivity;
import com.brinevik.enjoybreath.activity.main.MessageCenterActivity;
import com.brinevik.enjoybreath.activity.main.MessageContentActivity;
import com.brinevik.enjoybreath.activity.main.RealUserGuideMapActivity;
import com.brinevik.enjoybreath.activity.main.SystemItemActivity;
import com.brinevik.enjoybreath.activity.main.UnBindAcconutActivity;
import com.brinevik.enjoybreath.activity.main.UserAdviceActivity;
import com.brinevik.enjoybreath.activity.main.UserShouldKonwnedActivity;
import com.brinevik.enjoybreath.activity.main.VersionActivity;
import com.brinevik.enjoybreath.utils.CustomApplication;
import com.brinevik.enjoybreath.utils.IMChatingHelper;
import com.brinevik.enjoybreath.utils.SPUtils;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.hyphenate.chat.EMClient;
import com.jauker.widget.BadgeView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.Scanner;

import backend.Accounts;
import backend.Archives;
import backend.Mine;

/** The Mine tab and the account: profile, editing it, messages, settings, advice, log-out, patients. */
public class MineTest extends AppTest {
	/**
	 * Seconds since the epoch, kept to the last eight digits; each use advances it, so phones and
	 * patient ids stay distinct within a run and across runs.
	 */
	private static int next = (int) (System.currentTimeMillis() / 1000 % 100000000);

	/**
	 * A new account made through the register path, with its patients put in the archive (the first
	 * is the current one); logged in as the login presenter stores it. Gives the account id, then the
	 * patient ids.
	 */
	private static String[] newAccount(String... names) throws Exception {
		// With next at 12345 this gives "13900012345"; %08d pads to keep 11 digits.
		String tel = "139" + String.format("%08d", next++);
		HttpURLConnection post = (HttpURLConnection) new URL("http://127.0.0.1:" + System.getProperty("backend.port", "18080")
				+ "/rdmp/api/userAccountGroup/userAccountRegister.action").openConnection(Proxy.NO_PROXY);
		post.setDoOutput(true);
		OutputStream out = post.getOutputStream();
		out.write(("tel=" + tel + "&passWord=abc123").getBytes("UTF-8"));
		out.close();
		InputStream in = post.getInputStream();
		String[] ids = new String[names.length + 1];
		// The first id is the account id from the register answer; the patient ids follow in the
		// order of the names.
		ids[0] = JSON.parseObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next()).getString("userAccountGroupId");
		for (int i = 0; i < names.length; i++) {
			// Continuing the example, next is now 12346 and the first patient id is "62346"; each
			// patient takes another value of next.
			ids[i + 1] = String.valueOf(50000 + next++);
			JSONObject patient = new JSONObject();
			patient.put("userPatientInfoId", ids[i + 1]);
			patient.put("userAccountGroupId", ids[0]);
			patient.put("name", names[i]);
			// Only the first patient is marked as self; every other one is marked as a child.
			patient.put("relation", i == 0 ? "自己" : "子女");
			patient.put("picUrl", "");
			Archives.patients.put(ids[i + 1], patient);
		}
		Context context = RuntimeEnvironment.getApplication();
		// The first patient becomes current, and the same four keys are written as in a real
		// login.
		SPUtils.put(context, "CurrentUserPatientInfoId", ids[1]);
		SPUtils.put(context, "userAccountGroupId", ids[0]);
		SPUtils.put(context, "tel", tel);
		SPUtils.put(context, "password", "abc123");
		return ids;
	}

	/** The main screen on its Mine tab, once the profile has come. */
	private static MainActivity mineTab() {
		final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.tab_mine).performClick();
		waitFor(new Condition() {
			public boolean holds() {
				// A positive badge count shows the profile and unread messages have arrived;
				// waitForUpdateOffer is called after that and before returning.
				return badge(main).getBadgeCount() > 0;
			}
		});
		waitForUpdateOffer();
		return main;
	}

	private static BadgeView badge(Activity main) {
		return (BadgeView) main.findViewById(R.id.id_badgeView);
	}

	private static TextView text(Activity activity, int id) {
		return (TextView) activity.findViewById(id);
	}

	/**
	 * Asserts the intent targets the expected class before building it, so a wrong screen fails
	 * here by name.
	 */
	private static <T extends Activity> T open(Intent intent, Class<T> type) {
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** The first text under the view that holds the text, or null. */
	private static View find(View view, String text) {
		// Substring match on any TextView, Buttons included, depth-first in child order.
		if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
			return view;
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			View found = find(((ViewGroup) view).getChildAt(i), text);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	private static View inLatestDialog(String text) {
		// getLatestDialog returning null would throw here, so callers use it once a dialog has
		// been shown.
		return find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
	}

	@Test
	public void profileShowsNicknameAvatarAndUnreadBadge() throws Exception {
		String[] ids = newAccount("陈晓雨");
		JSONObject account = Accounts.accounts.get(ids[0]);
		account.put("nickName", "晓雨妈妈");
		// The avatar is uploaded first and its URL put on the account, so the profile answer
		// carries it.
		account.put("picUrl", backend.Uploads.put("mine-test-" + ids[0] + ".png", backend.Uploads.png(0x8E24AA)));

		MainActivity main = mineTab();
		assertEquals("昵称：晓雨妈妈", text(main, R.id.patient_name_mine).getText().toString());
		// A new account has three unread messages.
		assertEquals(3, badge(main).getBadgeCount());
		assertEquals(View.VISIBLE, badge(main).getVisibility());
		// The profile's avatar URL is stored under "userImg".
		assertEquals(account.getString("picUrl"), SPUtils.get(main, "userImg", ""));
	}

	@Test
	public void editMyInfoIsSavedAndShownOnMineTab() throws Exception {
		final String[] ids = newAccount("周明");
		Robolectric.setupContentProvider(FakeMediaStore.class, "media");
		final MainActivity main = mineTab();
		main.findViewById(R.id.mine_patient_li_layout).performClick();
		Intent editIntent = shadowOf(main).getNextStartedActivity();
		final EidtMyInfoActivity edit = open(editIntent, EidtMyInfoActivity.class);

		edit.findViewById(R.id.nick_layout).performClick();
		// Each row's dialog shows only after the main looper runs the work posted by the click.
		shadowOf(Looper.getMainLooper()).idle();
		Dialog input = ShadowDialog.getLatestDialog();
		((EditText) input.findViewById(R.id.input_edit)).setText("周先生");
		input.findViewById(R.id.input_sure).performClick();
		edit.findViewById(R.id.mail_layout).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		input = ShadowDialog.getLatestDialog();
		((EditText) input.findViewById(R.id.input_edit)).setText("zhouming@example.com");
		input.findViewById(R.id.input_sure).performClick();
		edit.findViewById(R.id.sex_layout).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// This choice gives "男" on screen and gender "1" in the account.
		ShadowDialog.getLatestDialog().findViewById(R.id.all_day_layout).performClick();
		edit.findViewById(R.id.birth_layout).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		android.app.DatePickerDialog date = (android.app.DatePickerDialog) ShadowDialog.getLatestDialog();
		// The month argument is zero-based, so the shown and stored month is one higher than the
		// value passed.
		date.updateDate(1985, 9, 3);
		date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		edit.findViewById(R.id.place_layout).performClick();
		// The place dialog is cancelled; the city checked below must still be non-empty.
		ShadowDialog.getLatestDialog().findViewById(R.id.txt_cancel2).performClick();
		assertEquals("男", text(edit, R.id.sex_name_value).getText().toString());
		assertEquals("1985-10-03", text(edit, R.id.birth_name_value).getText().toString());
		String city = text(edit, R.id.place_name_value).getText().toString();
		assertFalse(city.isEmpty());

		// The avatar from the album: picked, then cropped into a new media row, then sent as hex.
		edit.findViewById(R.id.edit_header_layout).performClick();
		inLatestDialog("从相册中选择").performClick();
		Intent album = shadowOf(edit).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_GET_CONTENT, album.getAction());
		// The picked URI is not in FakeMediaStore, so a query for it gets an empty cursor; the
		// screen goes on to start a crop.
		shadowOf(edit).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
		Intent crop = shadowOf(edit).getNextStartedActivityForResult().intent;
		assertEquals("com.android.camera.action.CROP", crop.getAction());
		Bitmap picture = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
		picture.eraseColor(Color.rgb(0x00, 0x89, 0x7B));
		// The crop's output extra is a URI made by FakeMediaStore.insert; its map gives the temp
		// file to write the cropped PNG into.
		OutputStream file = new FileOutputStream(FakeMediaStore.paths.get(crop.getParcelableExtra("output").toString()));
		picture.compress(Bitmap.CompressFormat.PNG, 100, file);
		file.close();
		// The current drawable is kept so the wait below can tell when the image has been
		// replaced.
		final Drawable before = ((ImageView) edit.findViewById(R.id.nick_img_value)).getDrawable();
		shadowOf(edit).receiveResult(crop, Activity.RESULT_OK, null);
		waitFor(new Condition() {
			public boolean holds() {
				return ((ImageView) edit.findViewById(R.id.nick_img_value)).getDrawable() != before;
			}
		});

		edit.getActionBar().getCustomView().findViewById(R.id.to_modefy).performClick();
		waitFor(new Condition() {
			public boolean holds() {
				return inLatestDialog("恭喜！账户信息修改成功") != null;
			}
		});
		inLatestDialog("确定").performClick();
		assertTrue(edit.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());

		JSONObject account = Accounts.accounts.get(ids[0]);
		assertEquals("周先生", account.getString("nickName"));
		assertEquals("zhouming@example.com", account.getString("email"));
		assertEquals("1", account.getString("gender"));
		assertEquals("1985-10-03 00:00:00", account.getString("birthDay"));
		assertEquals(city, account.getString("city"));
		// The account's avatar becomes an http URL once the edited info is saved.
		assertTrue(account.getString("picUrl").startsWith("http://"));

		// The result is handed to the main screen, which reloads the profile and shows the new
		// nickname and avatar.
		shadowOf(main).receiveResult(editIntent, Activity.RESULT_OK, new Intent());
		waitFor(new Condition() {
			public boolean holds() {
				return "昵称：周先生".equals(text(main, R.id.patient_name_mine).getText().toString());
			}
		});
		assertEquals(account.getString("picUrl"), SPUtils.get(main, "userImg", ""));
	}

	@Test
	public void editDialogsOpenAfterARotationCloseOnAChoice() throws Exception {
		newAccount("吴桐");
		MainActivity main = mineTab();
		main.findViewById(R.id.mine_patient_li_layout).performClick();
		ActivityController<EidtMyInfoActivity> edit = Robolectric.buildActivity(EidtMyInfoActivity.class,
				shadowOf(main).getNextStartedActivity()).setup();
		edit.get().findViewById(R.id.sex_layout).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Recreating with the sex dialog open; the latest dialog must still close on a choice.
		edit.recreate();
		Dialog sex = ShadowDialog.getLatestDialog();
		sex.findViewById(R.id.all_day_layout).performClick();
		assertFalse(sex.isShowing());

		edit.get().findViewById(R.id.nick_layout).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Same check for the input dialog: after recreation, clicking the sure view closes it.
		edit.recreate();
		Dialog input = ShadowDialog.getLatestDialog();
		input.findViewById(R.id.input_sure).performClick();
		assertFalse(input.isShowing());
	}

	@Test
	public void myInfoOpenedBeforeTheAccountHasLoaded() throws Exception {
		newAccount("郑洁");
		// The main screen is built while the request queue still runs, and is stopped before the
		// Mine tab is opened.
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// the account's answer has not come yet
		CustomApplication.getHttpRequestQueue().stop();
		main.findViewById(R.id.tab_mine).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		main.findViewById(R.id.mine_patient_li_layout).performClick();
		EidtMyInfoActivity edit = open(shadowOf(main).getNextStartedActivity(), EidtMyInfoActivity.class);
		edit.findViewById(R.id.nick_layout).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// The nickname dialog still opens and has its input field even though no account data has
		// arrived.
		assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.input_edit) != null);
	}

	@Test
	public void readingAMessageMarksItReadAndLowersTheBadge() throws Exception {
		newAccount("刘芳");
		final MainActivity main = mineTab();
		assertEquals(3, badge(main).getBadgeCount());
		main.findViewById(R.id.msg_center_layout).performClick();
		Intent centerIntent = shadowOf(main).getNextStartedActivity();
		assertEquals(MessageCenterActivity.class.getName(), centerIntent.getComponent().getClassName());
		ActivityController<MessageCenterActivity> controller = Robolectric.buildActivity(MessageCenterActivity.class, centerIntent).setup();
		final MessageCenterActivity center = controller.get();
		final ListView list = (ListView) center.findViewById(R.id.message_listView);
		waitFor(new Condition() {
			public boolean holds() {
				// A non-null adapter alone could still be empty; the count of 3 shows the messages
				// have loaded.
				return list.getAdapter() != null && list.getAdapter().getCount() == 3;
			}
		});
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("未读", ((TextView) row.findViewById(R.id.id_msg_state_tv)).getText().toString());
		String title = ((TextView) row.findViewById(R.id.id_msg_title_tv)).getText().toString();

		// Row 0 is the unread message whose title is compared below.
		list.performItemClick(row, 0, 0);
		Intent contentIntent = shadowOf(center).getNextStartedActivity();
		final MessageContentActivity content = open(contentIntent, MessageContentActivity.class);
		waitFor(new Condition() {
			public boolean holds() {
				return text(content, R.id.msg_content_tv).getText().length() > 0;
			}
		});
		assertEquals(title, text(content, R.id.msg_title_tv).getText().toString());
		content.onBackPressed();
		// Going back from the detail screen sets RESULT_OK.
		assertEquals(Activity.RESULT_OK, shadowOf(content).getResultCode());

		// The result is delivered between pause and resume, the order Android uses when returning
		// to an activity.
		controller.pause();
		shadowOf(center).receiveResult(contentIntent, shadowOf(content).getResultCode(), shadowOf(content).getResultIntent());
		controller.resume();
		waitFor(new Condition() {
			public boolean holds() {
				View first = list.getAdapter().getView(0, null, list);
				return "已读".equals(((TextView) first.findViewById(R.id.id_msg_state_tv)).getText().toString());
			}
		});
		center.onBackPressed();
		// The center reports with an isRead extra that a message was read, and the main screen
		// lowers its badge from 3 to 2.
		assertTrue(shadowOf(center).getResultIntent().getBooleanExtra("isRead", false));
		shadowOf(main).receiveResult(centerIntent, shadowOf(center).getResultCode(), shadowOf(center).getResultIntent());
		waitFor(new Condition() {
			public boolean holds() {
				return badge(main).getBadgeCount() == 2;
			}
		});

		// a message gone from the server: the detail screen says so
		open(new Intent(center, MessageContentActivity.class).putExtra("msgId", "no-such-message"), MessageContentActivity.class);
		waitForToast("获取消息详情失败");
	}

	@Test
	public void settingsOpenTheirPagesAndAdviceIsStored() throws Exception {
		String[] ids = newAccount("赵磊");
		MainActivity main = mineTab();
		main.findViewById(R.id.system_select_layout).performClick();
		SystemItemActivity settings = open(shadowOf(main).getNextStartedActivity(), SystemItemActivity.class);
		ListView rows = (ListView) settings.findViewById(R.id.sytem_item_listView);
		// Four rows, used by position below: version, guide, agreement, advice.
		assertEquals(4, rows.getAdapter().getCount());

		rows.performItemClick(null, 0, 0);
		VersionActivity version = open(shadowOf(settings).getNextStartedActivity(), VersionActivity.class);
		assertTrue(find(version.getWindow().getDecorView(), "版权所有") != null);
		rows.performItemClick(null, 1, 1);
		RealUserGuideMapActivity guide = open(shadowOf(settings).getNextStartedActivity(), RealUserGuideMapActivity.class);
		ViewPager pager = (ViewPager) guide.findViewById(R.id.user_guide_pager);
		// The guide has five pages, and its first page label is "1/5 建立档案".
		assertEquals(5, pager.getAdapter().getCount());
		assertTrue(find(pager, "1/5 建立档案") != null);
		rows.performItemClick(null, 2, 2);
		UserShouldKonwnedActivity agreement = open(shadowOf(settings).getNextStartedActivity(), UserShouldKonwnedActivity.class);
		assertTrue(find(agreement.getWindow().getDecorView(), "用户协议") != null);

		rows.performItemClick(null, 3, 3);
		UserAdviceActivity advice = open(shadowOf(settings).getNextStartedActivity(), UserAdviceActivity.class);
		// The size before is kept, so the new advice is read at that index whatever earlier tests
		// added.
		final int before = Mine.advice.size();
		((EditText) advice.findViewById(R.id.advice_input)).setText("希望增加夜间用药提醒的铃声设置");
		advice.findViewById(R.id.up).performClick();
		waitFor(new Condition() {
			public boolean holds() {
				return inLatestDialog("您的反馈提交成功，谢谢！") != null;
			}
		});
		assertEquals(before + 1, Mine.advice.size());
		JSONObject stored = Mine.advice.get(before);
		// The advice is stored under the current patient, the first one made by newAccount.
		assertEquals(ids[1], stored.getString("userPatientInfoId"));
		assertEquals("希望增加夜间用药提醒的铃声设置", stored.getString("advice"));
		// The input is cleared after a successful submit.
		assertEquals("", ((EditText) advice.findViewById(R.id.advice_input)).getText().toString());
	}

	@Test
	public void emptyAdviceIsRefused() throws Exception {
		newAccount("孙倩");
		UserAdviceActivity advice = Robolectric.buildActivity(UserAdviceActivity.class).setup().get();
		int before = Mine.advice.size();
		// Clicking with the input empty is refused with a toast and sends nothing.
		advice.findViewById(R.id.up).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("提交的反馈不能为空", ShadowToast.getTextOfLatestToast());
		assertEquals(before, Mine.advice.size());
	}

	@Test
	public void logOutClosesMainClearsAccountAndOpensLogin() throws Exception {
		newAccount("吴婷");
		// The chat login uses "pat" followed by the current patient id, so the log-out check below
		// has a chat user to clear.
		IMChatingHelper.getInstance().login("pat" + SPUtils.get(RuntimeEnvironment.getApplication(), "CurrentUserPatientInfoId", ""), "abc123");
		MainActivity main = mineTab();
		main.findViewById(R.id.acount_mgr_layout).performClick();
		UnBindAcconutActivity account = open(shadowOf(main).getNextStartedActivity(), UnBindAcconutActivity.class);
		account.findViewById(R.id.login_out_ll).performClick();
		// Idling runs the posted log-out work before the checks.
		shadowOf(Looper.getMainLooper()).idle();

		assertTrue(main.isFinishing());
		// The default "x" shows the keys are kept but emptied, not removed.
		assertEquals("", SPUtils.get(account, "userAccountGroupId", "x"));
		assertEquals("", SPUtils.get(account, "password", "x"));
		assertNull(EMClient.getInstance().getCurrentUser());
		assertEquals(LoginActivty.class.getName(), shadowOf(account).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void patientsListSwitchAddEditAndRemove() throws Exception {
		String[] ids = newAccount("黄建国", "黄小宝", "黄奶奶");
		// The screen loads the account's patients; row order follows the order passed to
		// newAccount.
		final ChangOneActivity screen = Robolectric.buildActivity(ChangOneActivity.class).setup().get();
		final SwipeMenuListView list = (SwipeMenuListView) screen.findViewById(R.id.slide_listview);
		waitFor(new Condition() {
			public boolean holds() {
				return list.getAdapter() != null && list.getAdapter().getCount() == 3;
			}
		});
		View current = list.getAdapter().getView(0, null, list);
		assertEquals("黄建国", ((TextView) current.findViewById(R.id.patient_name)).getText().toString());
		// Only the current patient's row shows the selected mark.
		assertEquals(View.VISIBLE, current.findViewById(R.id.is_selected).getVisibility());
		assertEquals(View.GONE, list.getAdapter().getView(1, null, list).findViewById(R.id.is_selected).getVisibility());

		// Remove 黄奶奶 with the row's swipe menu (its second item).
		list.performMenuItemClick(2, 1);
		waitFor(new Condition() {
			public boolean holds() {
				return list.getAdapter().getCount() == 2;
			}
		});
		assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
		assertFalse(Archives.patients.containsKey(ids[3]));

		// Edit 黄小宝 from the menu's first item, then switch to them with a tap.
		list.performMenuItemClick(1, 0);
		Intent edit = shadowOf(screen).getNextStartedActivity();
		assertEquals(BuildArchivesActivity.class.getName(), edit.getComponent().getClassName());
		assertEquals(ids[0], edit.getStringExtra("userAccountGroupId"));
		// Editing a patient makes it current before the archive screen opens.
		assertEquals(ids[2], SPUtils.get(screen, "CurrentUserPatientInfoId", ""));
		// Tapping row 0 makes that patient current and also starts the archive screen.
		list.performItemClick(null, 0, 0);
		assertEquals(BuildArchivesActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
		assertEquals(ids[1], SPUtils.get(screen, "CurrentUserPatientInfoId", ""));

		// Add one: the archive opens with no current patient; coming back restores the current one.
		screen.getActionBar().getCustomView().findViewById(R.id.add_one).performClick();
		Intent add = shadowOf(screen).getNextStartedActivity();
		assertEquals(BuildArchivesActivity.class.getName(), add.getComponent().getClassName());
		assertEquals(ids[0], add.getStringExtra("userAccountGroupId"));
		// While adding, the current patient id is stored as empty, with "x" as the default to tell
		// it from absent.
		assertEquals("", SPUtils.get(screen, "CurrentUserPatientInfoId", "x"));
		// Going back restores the patient that was current before the add.
		screen.onBackPressed();
		assertEquals(ids[1], SPUtils.get(screen, "CurrentUserPatientInfoId", ""));
	}

	@Test
	public void currentPatientIsNotRemoved() throws Exception {
		String[] ids = newAccount("郑伟", "郑晨");
		ChangOneActivity screen = Robolectric.buildActivity(ChangOneActivity.class).setup().get();
		final SwipeMenuListView list = (SwipeMenuListView) screen.findViewById(R.id.slide_listview);
		waitFor(new Condition() {
			public boolean holds() {
				return list.getAdapter() != null && list.getAdapter().getCount() == 2;
			}
		});
		// Row 0 is the current patient; deleting it is refused with a toast, and both the list and
		// the archive keep it.
		list.performMenuItemClick(0, 1);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("不能删除当前患者", ShadowToast.getTextOfLatestToast());
		assertEquals(2, list.getAdapter().getCount());
		assertTrue(Archives.patients.containsKey(ids[1]));
	}

	/** The media store the camera, album and crop screens share: a row is a file in the temp folder. */
	public static class FakeMediaStore extends ContentProvider {
		/**
		 * Static and shared by all tests, it maps each inserted row URI string to a temp file
		 * path.
		 */
		static final Map<String, String> paths = new HashMap<String, String>();

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			Uri row = Uri.withAppendedPath(uri, String.valueOf(paths.size() + 1));
			// The file is named by nanoTime and is only created when a caller writes to the path.
			paths.put(row.toString(), new File(System.getProperty("java.io.tmpdir"), "crop-" + System.nanoTime() + ".png").getPath());
			return row;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			// A cursor with the single DATA column; it has one row for a known URI and none
			// otherwise.
			MatrixCursor cursor = new MatrixCursor(new String[] { MediaStore.Images.Media.DATA });
			if (paths.containsKey(uri.toString())) {
				cursor.addRow(new Object[] { paths.get(uri.toString()) });
			}
			return cursor;
		}

		@Override
		public String getType(Uri uri) {
			// Every URI reports image/png.
			return "image/png";
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			// Nothing is removed or changed; both delete and update report zero rows.
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}
}
