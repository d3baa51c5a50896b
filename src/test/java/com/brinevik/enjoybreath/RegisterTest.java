/*
 * Drives the register and password-reset screens under Robolectric against a running backend,
 * tapping views and checking toasts, started screens and saved preferences. Each test builds the
 * screen it needs from the intent the previous screen started, so a screen sees the same extras
 * the app would pass. Steps that happen in the background are awaited through inherited wait
 * helpers rather than asserted at once. Every path that starts a verification countdown ends it
 * before the test returns. Phones are generated so each run registers numbers the backend has not
 * seen.
 */
package com.brinevik.enjoybreath;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.brinevik.enjoybreath.activity.login.BuildArchivesActivity;
import com.brinevik.enjoybreath.activity.login.LoginActivty;
import com.brinevik.enjoybreath.activity.login.RegisterActivity;
import com.brinevik.enjoybreath.activity.login.ResetPasswordActivity;
import com.brinevik.enjoybreath.activity.main.UserShouldKonwnedActivity;
import com.brinevik.enjoybreath.utils.SPUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.Accounts;

import java.lang.reflect.Field;

/** Issue 4: register with a verification code; reset a forgotten password. */
public class RegisterTest extends AppTest {
	/**
	 * Shared by all calls to newPhone in this run, so phones made within the same millisecond
	 * still differ.
	 */
	private static int counter;

	@Test
	public void register() {
		LoginActivty login = Robolectric.buildActivity(LoginActivty.class).setup().get();
		// The register button starts the register screen; its intent is taken from the login
		// shadow and reused to build that screen.
		login.findViewById(R.id.register_btn).performClick();
		RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class,
				shadowOf(login).getNextStartedActivity()).setup().get();

		register.findViewById(R.id.agree1).performClick();
		Intent agreement = shadowOf(register).getNextStartedActivity();
		// The agreement link must start the agreement screen, which is then built once to check
		// that it opens.
		assertEquals(UserShouldKonwnedActivity.class.getName(), agreement.getComponent().getClassName());
		Robolectric.buildActivity(UserShouldKonwnedActivity.class, agreement).setup();

		// refused: a phone already registered
		set(register, R.id.cellphone, "13800138000");
		register.findViewById(R.id.sendVeriyCode).performClick();
		waitForToast("该手机号已注册");
		// The refusal still starts the countdown, so the send button must be free again before the
		// next number is tried.
		waitForCountdownEnd(register);

		String tel = newPhone();
		set(register, R.id.cellphone, tel);
		register.findViewById(R.id.sendVeriyCode).performClick();
		waitForToast("验证码即将发送到您的手机，请注意查收");
		// Matches 1 to 99, so a number on the button proves the countdown started after the
		// successful send.
		waitForText(register, R.id.sendVeriyCode, "[1-9][0-9]?"); // the seconds left
		set(register, R.id.password1, "pass123");
		set(register, R.id.inputVeriyCode, "000000");
		register.findViewById(R.id.regist).performClick();
		// Read straight after the tap with no wait, so the mismatch is expected to be caught on
		// the tap itself.
		assertEquals("验证码输入错误", ShadowToast.getTextOfLatestToast());

		set(register, R.id.inputVeriyCode, Accounts.codes.get(tel + "/register"));
		register.findViewById(R.id.regist).performClick();
		Intent next = LoginTest.waitForNextActivity(register);
		assertEquals(BuildArchivesActivity.class.getName(), next.getComponent().getClassName());
		// The account group id passed to the next screen must equal the one the backend stored for
		// this phone.
		assertEquals(Accounts.byTel(tel).getString("userAccountGroupId"), next.getStringExtra("userAccountGroupId"));
		assertEquals(tel, SPUtils.get(register, "tel", ""));
		// refused: registering the same phone again
		register.findViewById(R.id.regist).performClick();
		waitForToast("该手机号已注册");
		stopCountdown(register);
	}

	@Test
	public void codeAnswerAfterScreenClosed() {
		ActivityController<RegisterActivity> register = Robolectric.buildActivity(RegisterActivity.class).setup();
		set(register.get(), R.id.cellphone, "13800138000");
		register.get().findViewById(R.id.sendVeriyCode).performClick();
		// The screen is destroyed before the backend answers; the toast after this proves that a
		// late answer is still handled.
		register.pause().stop().destroy();
		waitForToast("该手机号已注册");
		// Ends the countdown on the destroyed screen too, since its thread keeps running after
		// destroy.
		stopCountdown(register.get());

		ActivityController<ResetPasswordActivity> reset = Robolectric.buildActivity(ResetPasswordActivity.class).setup();
		set(reset.get(), R.id.cell_num, newPhone());
		reset.get().findViewById(R.id.send_verifycode_btn).performClick();
		reset.pause().stop().destroy();
		waitForToast("该手机号尚未注册");
		stopCountdown(reset.get());
	}

	@Test
	public void resetPassword() throws Exception {
		String tel = newPhone();
		// Creates the account directly on the backend, so only the reset flow runs through the
		// screens.
		LoginTest.post("/rdmp/api/userAccountGroup/userAccountRegister.action", "tel=" + tel + "&passWord=abc123");
		LoginActivty login = Robolectric.buildActivity(LoginActivty.class).setup().get();
		login.findViewById(R.id.find_password).performClick();
		// Started for a result; request.intent is reused both to build the reset screen and to
		// hand its result back later.
		ShadowActivity.IntentForResult request = shadowOf(login).getNextStartedActivityForResult();
		ResetPasswordActivity reset = Robolectric.buildActivity(ResetPasswordActivity.class, request.intent).setup().get();

		// refused: a phone with no account
		set(reset, R.id.cell_num, newPhone());
		reset.findViewById(R.id.send_verifycode_btn).performClick();
		waitForToast("该手机号尚未注册");
		waitForCountdownEnd(reset);

		set(reset, R.id.cell_num, tel);
		reset.findViewById(R.id.send_verifycode_btn).performClick();
		waitForToast("验证码即将发送到您的手机，请注意查收");
		set(reset, R.id.input_verifycode, Accounts.codes.get(tel + "/reset"));
		set(reset, R.id.input_new_password, "new456");
		// refused: the code was sent to another phone than the one now typed
		set(reset, R.id.cell_num, "13800138000");
		reset.findViewById(R.id.sure_reset_password).performClick();
		waitForToast("验证码错误");
		assertFalse(reset.isFinishing());
		set(reset, R.id.cell_num, tel);
		reset.findViewById(R.id.sure_reset_password).performClick();
		// A final copy for the anonymous Condition to read.
		final ResetPasswordActivity resetting = reset;
		waitFor(new Condition() {
			public boolean holds() {
				return resetting.isFinishing();
			}
		});
		assertEquals(Activity.RESULT_OK, shadowOf(reset).getResultCode());
		stopCountdown(reset);

		// Hands the reset screen's result to the login screen, as the framework would on return.
		shadowOf(login).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(reset).getResultIntent());
		waitFor(new Condition() {
			public boolean holds() {
				Dialog dialog = ShadowDialog.getLatestDialog();
				// Waits for a showing dialog that holds a view with this text, which login shows
				// once it has used the new credentials.
				return dialog != null && dialog.isShowing() && LoginTest.find(dialog.getWindow().getDecorView(), "去建档") != null;
			}
		});
		assertEquals(tel, SPUtils.get(login, "tel", ""));
		assertEquals("new456", SPUtils.get(login, "password", ""));
	}

	private static String newPhone() {
		// Eight digits from the clock times ten plus the counter, e.g. millis 1000000000123 gives
		// 10000000001230, mod 100000000 is 1230, so "13700001230"; the factor of ten gives counter
		// values their own last digit.
		return "137" + String.format("%08d", (System.currentTimeMillis() * 10 + counter++) % 100000000L);
	}

	private static void set(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	private static void waitForText(final Activity activity, final int id, final String regex) {
		waitFor(new Condition() {
			public boolean holds() {
				return ((TextView) activity.findViewById(id)).getText().toString().matches(regex);
			}
		});
	}

	/** The countdown thread runs for 60 s; end it as a refused answer does, so it posts nothing into later tests. */
	private static void stopCountdown(Activity activity) {
		// Only the two screen types are handled; any other activity fails the cast.
		if (activity instanceof RegisterActivity) {
			((RegisterActivity) activity).reRegister();
		} else {
			((ResetPasswordActivity) activity).reRegister();
		}
		waitForCountdownEnd(activity);
	}

	/** The send button takes a tap again once the countdown's last tick has come (the screen's flag). */
	private static void waitForCountdownEnd(final Activity activity) {
		waitFor(new Condition() {
			public boolean holds() {
				try {
					// getDeclaredField looks only at the screen's own class, not its superclasses;
					// a missing field or a failed read turns into a RuntimeException and fails the
					// test.
					Field flag = activity.getClass().getDeclaredField("flag");
					flag.setAccessible(true);
					return !flag.getBoolean(activity);
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
			}
		});
	}
}
