/* Stand-in for the Alipay payment screen started through Ping++ (not served on Maven Central): answers like the
 * WeChat Pay stand-in, unpaid unless a test called WXPayEntryActivity.answerPaidForTest(true). */
package com.alipay.sdk.auth;

import com.brinevik.enjoybreath.wxapi.WXPayEntryActivity;

public class AuthActivity extends WXPayEntryActivity {
}
