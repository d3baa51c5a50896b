/*
 * Checks phone-and-password login on the login screen against the backend. Three bad inputs are
 * refused locally with a toast and no loading dialog. A wrong password goes to the server and
 * starts nothing. A good login stores the account in SPUtils, logs into the chat client and opens
 * the main screen. A freshly registered account with no patient is offered the archive screen
 * instead. The static helpers logIn, waitForNextActivity, find and post drive the screens and the
 * backend, and other tests in the package reuse them.
 */
package com.brinevik.enjoybreath;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.brinevik.enjoybreath.activity.login.BuildArchivesActivity;
import com.brinevik.enjoybreath.activity.login.LoginActivty;
import com.brinevik.enjoybreath.activity.main.MainActivity;
import com.brinevik.enjoybreath.fragment.StateFragment;
import com.brinevik.enjoybreath.utils.SPUtils;
import com.hyphenate.chat.EMClient;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;
import java.util.Scanner;

/** Issue 3: log in with phone and password; the main screen with its five tabs. */
public class LoginTest extends AppTest {
	/**
	 * Added into each generated phone number so two registrations in the same millisecond still
	 * differ.
	 */
	private static int counter;

	@Test
	public void refusedLogins() {
		final LoginActivty login = Robolectric.buildActivity(LoginActivty.class).setup().get();
		// The checks run in this order, each with its own toast: an empty phone comes first, then
		// the phone format, then the password format.
		logIn(login, "", "abc123");
		assertEquals("手机和密码不能为空", ShadowToast.getTextOfLatestToast());
		logIn(login, "12345678901", "abc123");
		assertEquals("手机号码类型不正确", ShadowToast.getTextOfLatestToast());
		logIn(login, "13800138000", "123456");
		assertEquals("密码类型不正确", ShadowToast.getTextOfLatestToast());
		// nothing was sent: the loading dialog shows only when a request goes out
		assertNull(ShadowDialog.getLatestDialog());

		// Only this attempt reaches the server; the condition waits for the server's toast to
		// replace the earlier local one.
		logIn(login, "13800138000", "abc999");
		waitFor(new Condition() {
			public boolean holds() {
				return "密码错误".equals(ShadowToast.getTextOfLatestToast());
			}
		});
		assertNull(shadowOf(login).getNextStartedActivity());
	}

	@Test
	public void acceptedLoginOpensMainScreen() {
		final LoginActivty login = Robolectric.buildActivity(LoginActivty.class).setup().get();
		logIn(login, "13800138000", "abc123");
		Intent next = waitForNextActivity(login);
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		// Login stores the patient and account ids, the phone and the password; all are "1" or the
		// seed account's values here.
		assertEquals("1", SPUtils.get(login, "CurrentUserPatientInfoId", ""));
		assertEquals("1", SPUtils.get(login, "userAccountGroupId", ""));
		assertEquals("13800138000", SPUtils.get(login, "tel", ""));
		assertEquals("abc123", SPUtils.get(login, "password", ""));
		// The chat user name is "pat" followed by the patient id.
		assertEquals("pat1", EMClient.getInstance().getCurrentUser());

		MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
		assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.main_content) instanceof StateFragment);

		// A fresh login screen reads the stored phone back into its phone field.
		LoginActivty again = Robolectric.buildActivity(LoginActivty.class).setup().get();
		assertEquals("13800138000", ((EditText) again.findViewById(R.id.phone_num)).getText().toString());
	}

	@Test
	public void loginWithoutPatientLeadsToArchives() throws Exception {
		// With 12345678901 ms and counter 0, 123456789010 % 100000000 is 56789010, giving
		// "13956789010"; %08d pads short remainders so the number always has 11 digits.
		String tel = "139" + String.format("%08d", (System.currentTimeMillis() * 10 + counter++) % 100000000L);
		String groupId = JSON.parseObject(post("/rdmp/api/userAccountGroup/userAccountRegister.action",
				"tel=" + tel + "&passWord=abc123")).getString("userAccountGroupId");

		LoginActivty login = Robolectric.buildActivity(LoginActivty.class).setup().get();
		logIn(login, tel, "abc123");
		waitFor(new Condition() {
			public boolean holds() {
				Dialog dialog = ShadowDialog.getLatestDialog();
				// The dialog must be showing and carry a button with exactly this text before it
				// is clicked below.
				return dialog != null && dialog.isShowing() && find(dialog.getWindow().getDecorView(), "去建档") != null;
			}
		});
		// The default "x" tells an absent key apart from one stored as empty; login stores an
		// empty patient id for this account.
		assertEquals("", SPUtils.get(login, "CurrentUserPatientInfoId", "x"));
		find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "去建档").performClick();
		Intent next = shadowOf(login).getNextStartedActivity();
		assertEquals(BuildArchivesActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(groupId, next.getStringExtra("userAccountGroupId"));
	}

	/**
	 * Fills both fields and clicks the login view; any checks or requests run from that click.
	 */
	static void logIn(LoginActivty login, String tel, String password) {
		((EditText) login.findViewById(R.id.phone_num)).setText(tel);
		((EditText) login.findViewById(R.id.password)).setText(password);
		login.findViewById(R.id.logining).performClick();
	}

	static Intent waitForNextActivity(final Activity activity) {
		// A one-element array lets the anonymous Condition hand back the intent, since it can only
		// capture final locals.
		final Intent[] next = new Intent[1];
		waitFor(new Condition() {
			public boolean holds() {
				// Each poll pops the next started intent, so the one found is stored at once and
				// not read again.
				next[0] = shadowOf(activity).getNextStartedActivity();
				return next[0] != null;
			}
		});
		return next[0];
	}

	/**
	 * Depth-first, in child order; it returns the first Button whose text equals the given text
	 * exactly, or null.
	 */
	static Button find(View view, String text) {
		if (view instanceof Button && text.equals(((Button) view).getText().toString())) {
			return (Button) view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				Button found = find(((ViewGroup) view).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** A request straight to the backend stand-in, as a test's own setup. */
	static String post(String path, String form) throws Exception {
		// Same port rule as the rest of the package: backend.port, else 18080.
		URL url = new URL("http://127.0.0.1:" + System.getProperty("backend.port", "18080") + path);
		HttpURLConnection connection = (HttpURLConnection) url.openConnection(Proxy.NO_PROXY);
		// Requesting output turns the request into a POST; the form is sent as given, so its
		// values must already be URL-safe.
		connection.setDoOutput(true);
		OutputStream out = connection.getOutputStream();
		out.write(form.getBytes("UTF-8"));
		out.close();
		// Reads the whole answer as one string; an empty answer throws NoSuchElementException.
		return new Scanner(connection.getInputStream(), "UTF-8").useDelimiter("\\A").next();
	}
}
