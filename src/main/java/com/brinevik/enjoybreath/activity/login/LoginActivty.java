/*
 * Drives the login screen: phone-and-password login through a presenter, plus third-party
 * authorization with Sina Weibo, Tencent QQ and WeChat. The activity implements the view interface
 * that the presenter calls back into. It supplies the entered phone and password and reacts with
 * loading dialogs, cleared fields and navigation. initVariables assigns the widgets, SDK objects
 * and loading dialog that initViews, loadData and the view callbacks dereference, so it has to run
 * before them. Weibo and QQ results arrive through onActivityResult, which passes them to the SDK
 * handlers while those handlers are non-null. A successful authorization saves the token in shared
 * preferences and offers to open the third-party account screen.
 */
package com.brinevik.enjoybreath.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.exception.WeiboException;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.brinevik.enjoybreath.R;
import com.brinevik.enjoybreath.activity.main.MainActivity;
import com.brinevik.enjoybreath.activity.start.MVPBaseActivity;
import com.brinevik.enjoybreath.custom.AlertDialog;
import com.brinevik.enjoybreath.custom.DialogLoading;
import com.brinevik.enjoybreath.db.UserMgrDAOImp;
import com.brinevik.enjoybreath.listener.LoginAndViewListener;
import com.brinevik.enjoybreath.presenter.UserLoginPresenter;
import com.brinevik.enjoybreath.utils.CustomApplication;
import com.brinevik.enjoybreath.utils.HttpUtils_2;
import com.brinevik.enjoybreath.utils.KeyBoardUtils;
import com.brinevik.enjoybreath.utils.LogUtils;
import com.brinevik.enjoybreath.utils.SPUtils;

import org.json.JSONObject;

public class LoginActivty extends MVPBaseActivity<LoginAndViewListener, UserLoginPresenter>
		implements LoginAndViewListener {
	private UserLoginPresenter uPresenter;

	private Button loginBtn = null;
	private TextView registerText = null;
	private ImageView weixin = null;
	private EditText phone_num; //电话号码
	private EditText password;  //密码
	private ImageView resetPW; //重置密码
	private DialogLoading loading;

	// 新浪微博
	private AuthInfo mAuthInfo;
	private SsoHandler mSsoHandler;
	private Oauth2AccessToken mAccessToken;

	// 微信
	private IWXAPI api;

	// 腾讯QQ
	private Tencent mTencent = null;
	private BaseUiListener baseUiListener;
	/**
	 * Built once in initVariables and reused for each WeChat request; its scope and state are set
	 * just before sending.
	 */
	private SendAuth.Req req;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// The content view is set before super.onCreate, so the layout's views already exist while
		// the base class's onCreate runs.
		setContentView(R.layout.login);
		super.onCreate(savedInstanceState);
		// Posts a JSON record to the record API and then requests the record with recMainId 84;
		// both replies are only written to the log.
		String str="{" +
				"\"recPatid\": \"1\"," +
				"\"recDatacoll\": \"dairy_2\"," +
				"\"recMainId\": \"84\"," +
				"\"detail\": {" +
				"\"pef_6\": \"15098\"," +
				"\"symptom_7\": \"hah哈哈哈哈\"," +
				"\"medication_8\": \"阿司匹林\"," +
				"\"other_9\": \"有流鼻涕\"" +
				"}" +
				"}";
		try {
			HttpUtils_2.doPostAsyn(
        "http://192.168.1.100:8080/ythmc-pilot/api/recordApi/record",
					str,
					new HttpUtils_2.CallBack() {

						@Override
						public void onRequestComplete(String result) {
							LogUtils.v("show",result);

						}
						@Override
						public void onRequestFaild(Exception e) {

						}
					});
		} catch (Exception e) {
			e.printStackTrace();
		}
		HttpUtils_2.doGetAsyn("http://192.168.1.100:8080/ythmc-pilot/api/recordApi/record?prmJson={\"recMainId\":\"84\"}", new HttpUtils_2.CallBack() {
			@Override
			public void onRequestComplete(String result) {
				LogUtils.v("show",result+"fdfdddddddddddddddd");
			}

			@Override
			public void onRequestFaild(Exception e) {

			}
		});

	}

	private void initLoading() {
		// Built once and reused; toShowLoading and toHideLoading show and hide this same dialog.
		loading = new DialogLoading(LoginActivty.this).builder();
	}

	//微博登录
	public void weibo(View v){
			// Depends on mAuthInfo from initVariables. A new handler replaces any earlier one, and
			// onActivityResult passes results to it until a dialog button clears it.
			mSsoHandler = new SsoHandler(LoginActivty.this, mAuthInfo);
			mSsoHandler.authorize(new AuthListener());
	}

	public void qq(View v){
		//	// 腾讯QQ
		mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", CustomApplication.getContext());
		// Login starts only when the instance has no valid session; otherwise this method does
		// nothing.
		if (!mTencent.isSessionValid()) {
			baseUiListener = new BaseUiListener();
			mTencent.login(this, "all", baseUiListener);
		}
	}

	@Override
	public String getPhone() {
		return phone_num.getText().toString();
	}

	@Override
	public String password() {
			return password.getText().toString();
	}
	@Override
	public void toMainActivity() {
		Intent intent = new Intent(this,MainActivity.class);
		startActivity(intent);
	}

	@Override
	public void showFaildError() {
	}

	@Override
	public void clearPhone()		{ phone_num.setText(""); }

	@Override
	public void clearPassword() {
		password.setText("");
	}

	@Override
	public void toShowLoading() {
		KeyBoardUtils.closeKeybord(password,CustomApplication.getContext());
		loading.show();
	}

	@Override
	public void toHideLoading() {
		loading.hide();
	}

	@Override
	public void toBuildingActivity(final String userAccountGroupId) {
		// The positive button opens BuildArchivesActivity carrying the given userAccountGroupId;
		// the negative handler does nothing of its own.
		new AlertDialog(LoginActivty.this).builder()
				.setTitle("温馨提示")
				.setMsg("抱歉，您还未建立任何档案信息！")
				.setPositiveButton("去建档", new View.OnClickListener() {
					public void onClick(View v) {
						Intent intent = new Intent(LoginActivty.this, BuildArchivesActivity.class);
						intent.putExtra("userAccountGroupId",userAccountGroupId);
						startActivity(intent);
					}
				}).setNegativeButton("取消", new View.OnClickListener() {
			public void onClick(View v) {
			}
		}).show();
	}

	/**
	 * 接受重置密码、QQ或微博的返回数据
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 8888 belongs to the reset-password screen started in initViews. Its "tel"
		// and "pw" extras fill both fields and a login follows at once, so a reset leads straight
		// into a login attempt.
		if (resultCode == RESULT_OK) {
			if (requestCode == 8888) {
				phone_num.setText(data.getExtras().getString("tel"));
				password.setText(data.getExtras().getString("pw"));
				uPresenter.login();
			}
		}
		// Passed on for every request code and result. The Weibo and QQ handlers are reached only
		// while their references are non-null, and the success dialogs end that by setting them to
		// null.
		if (mSsoHandler != null) {
			mSsoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
		if (mTencent != null) {
			Tencent.onActivityResultData(requestCode, resultCode, data, baseUiListener);
		}
	}

	@Override
	public String getTokenQQ() {
		return "";
	}
	@Override
	public String getTokenSinaWeibo() {
		return "";
	}
	@Override
	public String getTokenWeiChat() {
		return "";
	}

	// 监听器
	private class AuthListener implements WeiboAuthListener {
		@Override
		public void onComplete(Bundle values) {
			// 从 Bundle 中解析 Token
			mAccessToken = Oauth2AccessToken.parseAccessToken(values);
			// For a valid session the token is saved under the "mAccessToken" preference key and a
			// dialog offers to continue. Both buttons set mSsoHandler to null, and confirming
			// opens OthersLoginActivity with flag 2. An invalid session, an exception or a cancel
			// changes nothing on screen.
			if (mAccessToken.isSessionValid()) {
				SPUtils.put(LoginActivty.this, "mAccessToken", "");
				SPUtils.put(LoginActivty.this, "mAccessToken", mAccessToken.getToken());
				new AlertDialog(LoginActivty.this).builder()
						.setTitle("温馨提示")
						.setMsg("微博登录授权成功，快去绑定账户吧！")
						.setNegativeButton("取消", new View.OnClickListener() {
							public void onClick(View v) {
								mSsoHandler = null;
							}
						}).setPositiveButton("确定", new View.OnClickListener() {
					public void onClick(View v) {
						Intent intent = new Intent(LoginActivty.this, OthersLoginActivity.class);
						intent.putExtra("flag",2);
						startActivity(intent);
						mSsoHandler = null;
					}
				}).show();
			}
		}

		@Override
		public void onWeiboException(WeiboException e) { }

		@Override
		public void onCancel() { }
	}



	/**
	 * 三个不必理解，只需要继承它实现服务器回调就可以了.
	 */
	public class BaseUiListener  implements IUiListener {

		@Override
		public void onError(UiError error) { }

		/**
		 * Reads the QQ login reply as a JSONObject. Only when "ret" is 0 are openid, access_token
		 * and expires_in applied to mTencent and the token saved under "qqaccessToken". A parse or
		 * cast failure is caught and nothing further happens.
		 */
		@Override
		public void onComplete(Object value) {
				System.out.println("有数据返回..");
			if (value == null) { }
			else {
				try {
					JSONObject jo = (JSONObject) value;
					int ret = jo.getInt("ret");
					System.out.println("ret=" + ret);
					if (ret == 0) {
						String openID = jo.getString("openid");
						String accessToken = jo.getString("access_token");
						String expires = jo.getString("expires_in");
						mTencent.setOpenId(openID);
						mTencent.setAccessToken(accessToken, expires);
						//获取QQ用户通信accessToken
						SPUtils.put(LoginActivty.this,"qqaccessToken", "");
						SPUtils.put(LoginActivty.this,"qqaccessToken",accessToken);
						// Works like the Weibo dialog: both buttons set mTencent to null, which
						// stops onActivityResult passing results to the QQ SDK, and confirming
						// opens OthersLoginActivity with flag 3.
						new AlertDialog(LoginActivty.this).builder()
								.setTitle("温馨提示")
								.setMsg("QQ登录授权成功，快去绑定账户吧！")
								.setNegativeButton("取消", new View.OnClickListener() {
									public void onClick(View v) {
										mTencent = null;
									}
								}).setPositiveButton("确定", new View.OnClickListener() {
							public void onClick(View v) {
								Intent intent = new Intent(LoginActivty.this, OthersLoginActivity.class);
								intent.putExtra("flag", 3);
								startActivity(intent);
								mTencent = null;
							}
						}).show();

					}
				} catch (Exception e) {}
			}
		}

		@Override
		public void onCancel() {

		}

	}

	@Override
	protected void onResume() {
        super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
}

	@Override
	protected UserLoginPresenter createPresenter() {
		// Kept in uPresenter as well as returned, because the login button and the reset-password
		// result call it directly.
		uPresenter = new UserLoginPresenter();
		return uPresenter;
	}

	@Override
	public void toLoginView() {

	}

	@Override
	public void initVariables() {
		// 新浪微博
		mAuthInfo = new AuthInfo(this, "YOUR_WEIBO_APP_KEY", "http://fir.im/3ti/dashboard", "");
		// 微信
		req = new SendAuth.Req();
		//创建loadingView
		initLoading();
        //注册
        registerText = (TextView) findViewById(R.id.register_btn);
        //微信
        weixin = (ImageView) findViewById(R.id.weixin);
			//登录按钮
		loginBtn = (Button) findViewById(R.id.logining);
		//手机号码
		phone_num = (EditText) findViewById(R.id.phone_num);
		//密码
		password = (EditText) findViewById(R.id.password);
		resetPW=(ImageView)findViewById(R.id.find_password);
	}
	@Override
	public void initViews() {
		// Started for a result with request code 8888, which onActivityResult matches in order to
		// refill the fields and log in.
		resetPW.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(LoginActivty.this,ResetPasswordActivity.class);
				startActivityForResult(intent,8888);
			}
		});
		loginBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
					uPresenter.login();
			}
		});
		registerText.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(LoginActivty.this, RegisterActivity.class);
				startActivity(intent);			}
		});
		weixin.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The WeChat API object is fetched from the application on each tap. Without the
				// client installed only a toast is shown; otherwise the shared request is sent
				// with the user-info scope.
				api = CustomApplication.getIWXAPI();
				if(!api.isWXAppInstalled()){
					Toast.makeText(CustomApplication.getContext(), "对不起，您还没有安装微信客户端，无法登陆", Toast.LENGTH_SHORT).show();
				}else {
					req.scope = "snsapi_userinfo";
					req.state = "wechat_sdk_demo_test";
					api.sendReq(req);
				}
			}
		});
	}
	@Override
	public void loadData() {
		// Prefills the phone field with the number stored under "tel", or with an empty string
		// when none is saved.
		phone_num.setText(SPUtils.get(LoginActivty.this,"tel","").toString());
	}

	@Override
	public void isToDeleteDataOnDB() {
		/*
		判断用户输入信息是否为上次存储在数据库的
		* */
		if(!phone_num.getText().toString().equals
				(SPUtils.get(CustomApplication.getContext(),"tel",""))) {
			if(new UserMgrDAOImp(CustomApplication.getContext()).isExists("temp", "http://www.enjoy-breath.com/rdmp/api/userAccountGroup/getAllRelatedUserPatientInfosById.action")){
				new UserMgrDAOImp(CustomApplication.getContext()).
						deleteUserInfo("temp", "http://www.enjoy-breath.com/rdmp/api/userAccountGroup/getAllRelatedUserPatientInfosById.action");

			}
		}}


	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancels every queued request tagged "Login" in the shared queue once the screen is gone.
		CustomApplication.getHttpRequestQueue().cancelAll("Login");
	}
}
