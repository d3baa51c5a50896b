/*
 * Runs the Weibo, QQ and WeChat sign-in paths from the login screen and follows them through
 * binding an existing account, offering registration, or opening the main screen. Accounts are
 * created directly over HTTP on the backend, and the backend is queried again afterwards to
 * confirm that a token is linked to the account's group. Preferences are read through SPUtils,
 * with empty text standing for a missing key, to check which token, phone and group id the screens
 * saved or cleared. Started screens are taken one at a time from the shadows and built with their
 * own intents, and asynchronous steps are awaited before anything is asserted.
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
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.brinevik.enjoybreath.activity.login.BindingAccountActivity;
import com.brinevik.enjoybreath.activity.login.LoginActivty;
import com.brinevik.enjoybreath.activity.login.OthersLoginActivity;
import com.brinevik.enjoybreath.activity.login.RegisterActivity;
import com.brinevik.enjoybreath.activity.main.MainActivity;
import com.brinevik.enjoybreath.utils.SPUtils;
import com.brinevik.enjoybreath.wxapi.WXEntryActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;
import java.util.ArrayList;
import java.util.Scanner;

/** Sign-in with Weibo, QQ or WeChat from the login screen, then binding an account or registering. */
public class SocialLoginTest extends AppTest {
	/**
	 * Makes phones from the same millisecond differ, as in newAccount.
	 */
	private static int counter;

	@Test
	public void weiboBindsAnAccountAndOpensMain() {
		String tel = newAccount("Abc123");
		LoginActivty login = Robolectric.buildActivity(LoginActivty.class).setup().get();
		tap(login, "微博");
		Intent others = agreeToBind(login, "微博登录授权成功，快去绑定账户吧！");
		// The login screen marks which provider the binding screen serves; Weibo passes 2 and QQ
		// passes 3.
		assertEquals(2, others.getIntExtra("flag", 0));
		String token = prefs("mAccessToken");
		assertFalse(token.isEmpty());

		bind(others, tel, "Abc123");
		assertEquals(tel, prefs("tel"));
		// A successful bind clears the stored Weibo token.
		assertEquals("", prefs("mAccessToken"));
		// Looks the token up on the backend; the group id it returns must equal the one saved on
		// the device, which shows the link was stored on the server.
		JSONObject linked = JSON.parseObject(backend("thirdLogin.action?tokenSinaWeibo=" + token));
		assertEquals(prefs("userAccountGroupId"), linked.getString("userAccountGroupId"));
	}

	@Test
	public void qqOffersRegistering() {
		LoginActivty login = Robolectric.buildActivity(LoginActivty.class).setup().get();
		tap(login, "QQ");
		Intent intent = agreeToBind(login, "QQ登录授权成功，快去绑定账户吧！");
		assertEquals(3, intent.getIntExtra("flag", 0));
		assertFalse(prefs("qqaccessToken").isEmpty());

		OthersLoginActivity others = Robolectric.buildActivity(OthersLoginActivity.class, intent).setup().get();
		others.findViewById(R.id.register_new_num).performClick();
		// The register choice must open the register screen.
		assertEquals(RegisterActivity.class.getName(), next(others).getComponent().getClassName());
	}

	/** Unlinked at first: binding; signed in again later with WeChat, the linked account opens Main. */
	@Test
	public void weChatGoesToBindingThenLogsInOnceLinked() {
		String tel = newAccount("wx1234");
		LoginActivty login = Robolectric.buildActivity(LoginActivty.class).setup().get();
		Intent unlinked = weChat(login);
		assertEquals(OthersLoginActivity.class.getName(), unlinked.getComponent().getClassName());
		String token = prefs("access_token");
		assertFalse(token.isEmpty());
		bind(unlinked, tel, "wx1234");
		// Binding clears the WeChat token in the same way as the Weibo one.
		assertEquals("", prefs("access_token"));

		// Clears the saved phone, so the check below shows that the linked WeChat login wrote it
		// again.
		SPUtils.put(RuntimeEnvironment.getApplication(), "tel", "");
		Intent linked = weChat(login);
		assertEquals(MainActivity.class.getName(), linked.getComponent().getClassName());
		assertEquals(tel, prefs("tel"));
		assertEquals("wx1234", prefs("password"));
	}

	@Test
	public void bindingWithAWrongPasswordIsRefused() {
		String tel = newAccount("abc123");
		// The token is placed in preferences directly, so the binding screen can be built without
		// the earlier sign-in steps.
		SPUtils.put(RuntimeEnvironment.getApplication(), "mAccessToken", "weibo-token-" + tel);
		BindingAccountActivity binding = Robolectric.buildActivity(BindingAccountActivity.class).setup().get();
		((EditText) binding.findViewById(R.id.binding_cell)).setText(tel);
		((EditText) binding.findViewById(R.id.binding_password)).setText("abc999");
		binding.findViewById(R.id.start_bind).performClick();
		// Taken straight after the tap, when the loading dialog it opened is the latest one.
		final Dialog loading = ShadowDialog.getLatestDialog();
		waitFor(new Condition() {
			public boolean holds() {
				return !loading.isShowing();
			}
		});
		// The backend answers fail; the presenter only acts on suc, so the screen stays without a message.
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
		assertNull(ShadowToast.getTextOfLatestToast());
		assertEquals("", prefs("userAccountGroupId"));
		assertEquals("weibo-token-" + tel, prefs("mAccessToken"));
		// The backend still has no account for this token.
		assertTrue(backend("thirdLogin.action?tokenSinaWeibo=weibo-token-" + tel).contains("fail"));
	}

	/** Waits for the sign-in stand-in's answer, checks the dialog and taps 确定; gives the next screen's intent. */
	private static Intent agreeToBind(LoginActivty login, String message) {
		waitFor(new Condition() {
			public boolean holds() {
				// Waits until a dialog is showing, because the sign-in answer arrives
				// asynchronously.
				return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing();
			}
		});
		View root = ShadowDialog.getLatestDialog().getWindow().getDecorView();
		// Checks the message anywhere in the dialog's text, since texts joins every TextView it
		// finds.
		assertTrue(texts(root).contains(message));
		button(root, "确定").performClick();
		Intent intent = next(login);
		assertEquals(OthersLoginActivity.class.getName(), intent.getComponent().getClassName());
		return intent;
	}

	/** OthersLoginActivity → 绑定已有账号 → BindingAccountActivity, then binds; MainActivity opens. */
	private static void bind(Intent others, String tel, String password) {
		OthersLoginActivity choice = Robolectric.buildActivity(OthersLoginActivity.class, others).setup().get();
		choice.findViewById(R.id.bangding).performClick();
		final BindingAccountActivity binding = Robolectric.buildActivity(BindingAccountActivity.class, next(choice)).setup().get();
		((EditText) binding.findViewById(R.id.binding_cell)).setText(tel);
		((EditText) binding.findViewById(R.id.binding_password)).setText(password);
		binding.findViewById(R.id.start_bind).performClick();
		waitFor(new Condition() {
			public boolean holds() {
				// Peek leaves the intent in place so next() below can take and check it.
				return shadowOf(binding).peekNextStartedActivity() != null;
			}
		});
		assertEquals(MainActivity.class.getName(), next(binding).getComponent().getClassName());
	}

	/** Taps the login screen's sign-in icon that carries this description (the layout wires it by onClick). */
	private static void tap(Activity activity, String description) {
		ArrayList<View> found = new ArrayList<View>();
		// Android matches content descriptions that contain the text, ignoring case; the first
		// match is tapped, and an empty list throws IndexOutOfBoundsException.
		activity.getWindow().getDecorView().findViewsWithText(found, description, View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
		found.get(0).performClick();
	}

	/** Taps WeChat on the login screen; WeChat opens WXEntryActivity, which answers with the next screen. */
	private static Intent weChat(LoginActivty login) {
		login.findViewById(R.id.weixin).performClick();
		Intent entry = next(login);
		assertEquals(WXEntryActivity.class.getName(), entry.getComponent().getClassName());
		final WXEntryActivity wx = Robolectric.buildActivity(WXEntryActivity.class, entry).setup().get();
		waitFor(new Condition() {
			public boolean holds() {
				// WXEntryActivity finishes once it has handled the answer, and by then it has
				// started the next screen.
				return wx.isFinishing();
			}
		});
		return next(wx);
	}

	private static Intent next(Activity activity) {
		// Removes the intent it returns from the shadow's queue, so each started screen is read
		// once; gives null when none was started.
		return shadowOf(activity).getNextStartedActivity();
	}

	private static String prefs(String key) {
		// The "" default makes a missing key read as empty text.
		return SPUtils.get(RuntimeEnvironment.getApplication(), key, "").toString();
	}

	/** A new account through the backend's register path, with a unique phone. */
	private static String newAccount(String password) {
		String tel = "139" + String.format("%08d", (System.currentTimeMillis() * 10 + counter++) % 100000000L);
		// Every register call must answer with text that holds "suc", or the test stops here.
		assertTrue(backend("userAccountRegister.action?tel=" + tel + "&passWord=" + password).contains("suc"));
		return tel;
	}

	private static String backend(String pathAndQuery) {
		try {
			// The port comes from the backend.port system property, 18080 when unset.
			URL url = new URL("http://127.0.0.1:" + System.getProperty("backend.port", "18080")
					+ "/rdmp/api/userAccountGroup/" + pathAndQuery);
			// NO_PROXY sends the request directly, ignoring any proxy configured for the JVM.
			InputStream in = ((HttpURLConnection) url.openConnection(Proxy.NO_PROXY)).getInputStream();
			// The "\A" delimiter makes the whole body a single token; an empty body throws, and
			// the exception is wrapped.
			return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	private static String texts(View view) {
		if (view instanceof TextView) {
			// A Button is also a TextView, so button labels are included.
			return ((TextView) view).getText().toString();
		}
		StringBuilder all = new StringBuilder();
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				// Children are joined with newlines, and views that are neither a TextView nor a
				// group add nothing.
				all.append(texts(((ViewGroup) view).getChildAt(i))).append('\n');
			}
		}
		return all.toString();
	}

	private static Button button(View view, String text) {
		// Needs an exact match of the label; the search is depth-first and returns the first
		// match.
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
		// With no match the caller's performClick throws a NullPointerException.
		return null;
	}
}
