/* Stand-in for the Ping++ / WeChat Pay payment screen (not served on Maven Central). Payment is a host service:
 * the screen answers at once with RESULT_OK and the Ping++ extra "pay_result" = "cancel" (unpaid), or "success"
 * only after a test's own call to answerPaidForTest(true). */
package com.brinevik.enjoybreath.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class WXPayEntryActivity extends Activity {
	/**
	 * Volatile so that a value set from a test thread is seen here.
	 */
	private static volatile boolean answerPaid;

	/** For tests only: true makes every later payment answer paid, false unpaid again. */
	public static void answerPaidForTest(boolean paid) {
		answerPaid = paid;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setResult(RESULT_OK, new Intent().putExtra("pay_result", answerPaid ? "success" : "cancel"));
		finish();
	}
}
