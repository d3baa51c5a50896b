/*
 * Checks the first launch under Robolectric. The welcome screen is built, and a recreated instance
 * is checked to still have a single content child. The enter view is clicked and the started
 * intent is followed into the login screen, whose input views must all exist. Over plain HTTP, the
 * backend's record endpoint is then queried until its body reports record 84.
 */
package com.brinevik.enjoybreath;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;

import com.brinevik.enjoybreath.activity.login.LoginActivty;
import com.brinevik.enjoybreath.activity.start.WelcomeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Scanner;

/** The start: the launcher's enter area opens the login screen, which posts its record on start. */
public class LauncherTest extends AppTest {

	@Test
	public void enterOpensLoginScreen() throws Exception {
		WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		// turned (recreated), it still shows one page
		WelcomeActivity turned = Robolectric.buildActivity(WelcomeActivity.class).setup().recreate().get();
		assertEquals(1, ((ViewGroup) turned.findViewById(android.R.id.content)).getChildCount());
		welcome.findViewById(R.id.enter).performClick();

		// Robolectric's getNextStartedActivity removes the intent from the shadow's queue, so it
		// is read once and kept.
		Intent next = shadowOf(welcome).getNextStartedActivity();
		assertEquals(LoginActivty.class.getName(), next.getComponent().getClassName());
		assertTrue(welcome.isFinishing());

		LoginActivty login = Robolectric.buildActivity(LoginActivty.class, next).setup().get();
		for (int id : new int[] { R.id.phone_num, R.id.password, R.id.logining, R.id.register_btn,
				R.id.find_password, R.id.weixin }) {
			assertNotNull(login.findViewById(id));
		}
		// Each check fetches the record again, so a late request from the login screen is still
		// seen; the body must hold the id as a quoted string, not a number.
		waitFor(new Condition() {
			public boolean holds() {
				return record().contains("\"recMainId\":\"84\"");
			}
		});
	}

	private static String record() {
		try {
			// The port comes from the backend.port system property and is 18080 when unset; the
			// JSON query is URL-encoded into prmJson.
			URL url = new URL("http://127.0.0.1:" + System.getProperty("backend.port", "18080")
					+ "/ythmc-pilot/api/recordApi/record?prmJson=" + URLEncoder.encode("{\"recMainId\":\"84\"}", "UTF-8"));
			// NO_PROXY keeps any JVM proxy settings from routing this loopback request elsewhere.
			InputStream in = ((HttpURLConnection) url.openConnection(Proxy.NO_PROXY)).getInputStream();
			// With "\\A" as delimiter the whole body is one token; an empty body makes next()
			// throw NoSuchElementException, which the catch wraps.
			return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
}
