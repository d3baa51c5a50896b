/*
 * Handles the WeChat authorization answer and turns it into a log-in. onCreate passes the
 * launching intent to the shared WeChat API, which calls onResp; a successful SendAuth answer
 * stores its code and starts the token request, whose inputs come from getAppid, getSecret,
 * getCode and getGrant_type. The token arrives in upateView, which stores it under "access_token"
 * before starting the third-party log-in, because getTokenWeChat reads it back from there. The two
 * log-in outcomes then choose the next screen and close this one.
 */
package com.brinevik.enjoybreath.wxapi;

import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.brinevik.enjoybreath.activity.login.OthersLoginActivity;
import com.brinevik.enjoybreath.activity.main.MainActivity;
import com.brinevik.enjoybreath.activity.start.BaseActivity;
import com.brinevik.enjoybreath.custom.DialogLoading;
import com.brinevik.enjoybreath.listener.ThirdSquareLoginListener;
import com.brinevik.enjoybreath.listener.UserToGetWeiXinTokenListener;
import com.brinevik.enjoybreath.presenter.ThirdSquareLoginPresenter;
import com.brinevik.enjoybreath.presenter.UserGetTokenPresenter;
import com.brinevik.enjoybreath.utils.CustomApplication;
import com.brinevik.enjoybreath.utils.SPUtils;

/**
 * 微信登录的回调界面：微信授权后打开此界面，用code换取access_token，再用它做第三方登录。
 * 已绑定的账号进入主页，未绑定的去绑定（OthersLoginActivity）。
 */
public class WXEntryActivity extends BaseActivity implements IWXAPIEventHandler,
		UserToGetWeiXinTokenListener, ThirdSquareLoginListener {
	private static final String APP_SECRET = "YOUR_WECHAT_APP_SECRET"; // 微信AppSecret
	// 微信返回的授权code
	private String code = "";
	private DialogLoading loading;
	private UserGetTokenPresenter tokenPresenter = new UserGetTokenPresenter(this);
	private ThirdSquareLoginPresenter loginPresenter = new ThirdSquareLoginPresenter(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The dialog is only built here, so the loading callbacks assume onCreate has already run.
		loading = new DialogLoading(this).builder();
		// 把微信的返回交给onReq/onResp
		CustomApplication.getIWXAPI().handleIntent(getIntent(), this);
	}

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		// Both checks are needed: an error code, or a successful answer of another type, closes
		// the screen without any request.
		if (resp.errCode == BaseResp.ErrCode.ERR_OK && resp instanceof SendAuth.Resp) {
			code = ((SendAuth.Resp) resp).code;
			tokenPresenter.getToken();
		} else {
			// 用户取消或拒绝授权
			finish();
		}
	}

	@Override
	public String getAppid() {
		return CustomApplication.getAppId();
	}

	@Override
	public String getSecret() {
		return APP_SECRET;
	}

	@Override
	public String getCode() {
		return code;
	}

	@Override
	public String getGrant_type() {
		return "authorization_code";
	}

	/**
	 * The WeChat token is kept under "access_token", where BindingAccountActivity reads it, and
	 * then sent to the backend's third-party log-in.
	 */
	@Override
	public void upateView(String access_token, String expires_in,
			String refresh_token, String openid, String scope) {
		SPUtils.put(this, "access_token", access_token);
		// The order matters: the log-in reads the WeChat token from preferences through
		// getTokenWeChat, so it must be stored first.
		loginPresenter.thirdLogin();
	}

	@Override
	public String getTokenQQ() {
		// The QQ and Weibo tokens stay empty, so the log-in carries only the WeChat token.
		return "";
	}

	@Override
	public String getTokenSinaWeiBo() {
		return "";
	}

	@Override
	public String getTokenWeChat() {
		return SPUtils.get(this, "access_token", "").toString();
	}

	// 已绑定账号：进入主页（token已用过，清除，如同BindingAccountActivity）
	@Override
	public void thirdLoiginSuc() {
		SPUtils.put(this, "access_token", "");
		startActivity(new Intent(this, MainActivity.class));
		finish();
	}

	// 未绑定账号：去绑定已有账号或注册
	@Override
	public void thirdLoiginFail() {
		// Unlike on success, the stored token is kept here so that the binding flow can still read
		// it.
		startActivity(new Intent(this, OthersLoginActivity.class));
		finish();
	}

	@Override
	public void toShowLoading() {
		loading.show();
	}

	@Override
	public void toHideLoading() {
		loading.hide();
	}
}
