package com.brinevik.enjoybreath;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;

import com.brinevik.enjoybreath.utils.CustomApplication;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

/**
 * Base of the app's tests: starts the backend stand-in (the app reaches it through the proxy
 * setting in surefire's argLine) and waits for answers by idling the main looper.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

	public interface Condition {
		boolean holds();
	}

	/** Stops this test's request queue, so that no late answer reaches the next test. */
	@After
	public void stopRequests() {
		CustomApplication.getHttpRequestQueue().stop();
	}

	@BeforeClass
	public static void startBackend() throws Exception {
		// The port comes from the backend.port property, 18080 when unset. The tests' direct posts
		// use the same property.
		BackendServer.start(Integer.parseInt(System.getProperty("backend.port", "18080")));
	}

	/**
	 * Waits until the home tab has offered the newer version the backend has: it comes once today's
	 * state has loaded, so a test that reads the dialog shown last waits for it first.
	 */
	public static void waitForUpdateOffer() {
		waitFor(new Condition() {
			public boolean holds() {
				for (Dialog dialog : ShadowDialog.getShownDialogs()) {
					if (dialog.findViewById(R.id.remain_show) != null) {
						return true;
					}
				}
				return false;
			}
		});
	}

	/** Waits until the toast shown last reads the text. */
	static void waitForToast(final String text) {
		waitFor(new Condition() {
			public boolean holds() {
				return text.equals(ShadowToast.getTextOfLatestToast());
			}
		});
	}

	/** Idles the main looper until the condition holds, for at most ten seconds. */
	public static void waitFor(Condition condition) {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			// Idling runs the main looper's queued tasks, where Volley delivers its answers.
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.holds()) {
				return;
			}
			// The deadline is checked after the condition, so a condition that holds on the last
			// pass still passes.
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting for the app");
			}
			try {
				// The short sleep lets network threads answer between idles.
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
	}
}
