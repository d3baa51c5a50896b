/*
 * Runs the registration screen: the user types a phone number, asks for a verification code,
 * enters the code and a password, and taps register, with each tap handed to UserRegistPresenter
 * and the typed values exposed through the getters. The send button is guarded by flag, which
 * stays true from the tap until the countdown posts 0 or setFlag clears it. TimeThread counts down
 * on a background thread and posts each remaining second to CustomHandler, which changes the
 * button text on the main thread. toBuildArchivesActivity opens the archive-building screen with
 * an account group id.
 */
package com.brinevik.enjoybreath.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.brinevik.enjoybreath.R;
import com.brinevik.enjoybreath.activity.main.UserShouldKonwnedActivity;
import com.brinevik.enjoybreath.activity.start.MVPBaseActivity;
import com.brinevik.enjoybreath.custom.DialogLoading;
import com.brinevik.enjoybreath.db.UserMgrDAOImp;
import com.brinevik.enjoybreath.listener.RegisterAndViewListener;
import com.brinevik.enjoybreath.presenter.UserRegistPresenter;
import com.brinevik.enjoybreath.utils.CustomApplication;
import com.brinevik.enjoybreath.utils.KeyBoardUtils;

import java.lang.ref.WeakReference;

public class RegisterActivity extends MVPBaseActivity<RegisterAndViewListener, UserRegistPresenter> implements RegisterAndViewListener {
	// 控件
	private Button regist = null;
	private EditText inputCellNum = null;
	private TextView sendVerifyCodeBtn = null;
	/**
	 * Created while the activity is constructed on the main thread, so its messages are handled
	 * there; it holds the activity only through a weak reference.
	 */
	private Handler handler = new CustomHandler(this);
	// 标志位，用来标识是否正在发送验证码
	private boolean flag = false;
	// 标志位，显示还是隐藏密码框里的字符串
	private boolean isShow = false;
	// 从服务器端收到的真实验证码
	private String verifyCode = null;
	/**
	 * Assigned in createPresenter; the register and send-code click listeners call it.
	 */
	private UserRegistPresenter uRegPresenter;
	// 控件
	@ViewInject(R.id.inputVeriyCode)
	private EditText inputVerifyCode = null;
	@ViewInject(R.id.password1)
	private EditText password1 = null;
	private TextView agree;
	private TextView showOrHideBtn = null;
	private TimeThread threadTime;
	private DialogLoading loading;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Must come before setContentView, because Android throws if a window feature is requested
		// after content is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.register);
		// Fills the @ViewInject fields inputVerifyCode and password1; it has to follow
		// setContentView so those ids can be found in the layout.
		ViewUtils.inject(this);
		initLoading();
		inputCellNum = (EditText) findViewById(R.id.cellphone);
		sendVerifyCodeBtn = (TextView) findViewById(R.id.sendVeriyCode);
		showOrHideBtn = (TextView) findViewById(R.id.show_or_hide_password);
		regist = (Button) findViewById(R.id.regist);
		// 点击查看密码
		showOrHideBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				toShowOrHide();
			}
		});
		//注册
		regist.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				uRegPresenter.regist();
			}
		});
		// 发送验证码
		sendVerifyCodeBtn.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// 设置布尔变量true，60s之内只能点击一次
				if (!flag) {
					// flag becomes false again only when the countdown posts 0 or setFlag is
					// called, so taps before then do nothing.
					flag = true;
					uRegPresenter.eranVerifyCode();
				}
			}
		});
		agree=(TextView) findViewById(R.id.agree1);
		this.agree.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(RegisterActivity.this,UserShouldKonwnedActivity.class);
				startActivity(intent);
			}
		});
	}
	// 实现密码的显示和隐藏
	protected void toShowOrHide() {
		// isShow true means the password is readable; each tap flips the transformation, the flag
		// and the button label together.
		if (isShow) {
			password1.setTransformationMethod(PasswordTransformationMethod.getInstance());
			isShow = false;
			showOrHideBtn.setText("显示");
		} else {
			password1.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
			isShow = true;
			showOrHideBtn.setText("隐藏");
		}
	}
	/**
	 * 初始化正在加载的弹出窗口
	 */
	private void initLoading() {
		this.loading = new DialogLoading(this).builder();
	}
	@Override
	public void toShowRegError() {

	}

	@Override
	public void clearPhone() {

	}

	@Override
	public void clearVerifyCode() {

	}

	@Override
	public void clearPassword() {

	}

	@Override
	public String getPhone() {
		// Trimmed, so leading and trailing spaces in the phone number are dropped.
		return inputCellNum.getText().toString().trim();
	}

	@Override
	public String getPassword1() {
		return this.password1.getText().toString().trim();
	}

	@Override
	public String getPassword2() {
		// This screen has only one password box, so an empty string is returned.
		return "";
	}

	@Override
	public String getVerifyCode() {
		return this.inputVerifyCode.getText().toString().trim();
	}

	@Override
	public String getRealVerifyCode() {
		return this.verifyCode;
	}

	@Override
	public void stratServiceToLogin() {

	}

	/**
	 * Ends the countdown early; threadTime must already exist from an earlier toStartTimeThread
	 * call.
	 */
	@Override
	public void reRegister() {
		// 让计时线程停止
		this.threadTime.stopThread();
	}

	// 设置服务器端传到客户端的验证码
	@Override
	public void setRealVerifyCode(String verifyCode) {
		this.verifyCode = verifyCode;
	}

	@Override
	public void toStartTimeThread() {
		// Each call makes a new TimeThread, so the count restarts at 60; the field keeps the
		// latest one for reRegister.
		threadTime = new TimeThread();
		Thread thread = new Thread(threadTime);
		thread.start();
	}

	@Override
	public void setFlag() {
		// Reopens the send button without waiting for the countdown to reach 0.
		this.flag = false;
	}

	@Override
	public String getVerifyCodeFlag() {
		// Fixed tag for this screen; ResetPasswordActivity returns "reset" from the same method.
		return "register";
	}

	@Override
	protected UserRegistPresenter createPresenter() {
		// Kept in a field because the click listeners need the concrete presenter type.
		uRegPresenter = new UserRegistPresenter();
		return uRegPresenter;
	}

	// 显示正在加载
	public void toShowLoading() {
		// Hides the keyboard from the code box before the dialog covers the screen.
		KeyBoardUtils.closeKeybord(inputVerifyCode, CustomApplication.getContext());
		loading.show();
	}

	// 隐藏正在加载
	public void toHideLoading() {
		loading.hide();
	}

	/**
	 * 计时的类
	 */
	class TimeThread implements Runnable {

		/**
		 * Seconds left; counting 60 down to 0 gives 61 messages about one second apart.
		 */
		int i = 60;

		@Override
		public void run() {

			// Each pass sleeps, posts i, then decrements it; after 0 is posted, i becomes -1 and
			// the loop ends. If stopThread has set i to 0, the next pass posts 0 and ends the same
			// way.
			while (i >= 0) {
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				Message msg = new Message();
				// Uses the same monitor as stopThread, so a reset cannot fall between posting i
				// and decrementing it.
				synchronized (this) {
					msg.obj = i;
					handler.sendMessage(msg);
					i--;
				}
			}

		}

		public synchronized void stopThread() {
			this.i = 0;
		}
	}

	/**
	 * 使用静态内部类和弱引用避免内存泄漏
	 * <p/>
	 * 在该类的handleMessage方法中处理从子线程传来的消息还有显示剩余的秒数的显示
	 */
	private static class CustomHandler extends Handler {
		WeakReference<RegisterActivity> registerWeak;

		public CustomHandler(RegisterActivity activity) {
			registerWeak = new WeakReference<RegisterActivity>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// The Integer in obj is compared as text: "0" reopens the send guard, restores the
			// label and hides the loading dialog, and any other value is shown as the seconds
			// left.
			if (msg.obj.toString().equals("0")) {
				registerWeak.get().flag = false;
				registerWeak.get().sendVerifyCodeBtn.setText("点击发送");
				registerWeak.get().toHideLoading();
			} else {
				registerWeak.get().sendVerifyCodeBtn.setText(msg.obj.toString());
			}
		}

	}

	@Override
	public void loadData() {
	}

	@Override
	public void initVariables() {
	}

	@Override
	public void initViews() {
	}

	@Override
	public void toBuildArchivesActivity(String userAccountGroupId) {
		UserMgrDAOImp dao = new UserMgrDAOImp(CustomApplication.getContext());
		// Deletes any entry the DAO holds for the "temp" user under this request address before
		// the archive screen starts.
		if(dao.isExists("temp","http://www.enjoy-breath.com/rdmp/api/userAccountGroup/getAllRelatedUserPatientInfosById.action")){
		dao.deleteUserInfo("temp","http://www.enjoy-breath.com/rdmp/api/userAccountGroup/getAllRelatedUserPatientInfosById.action");
		}
		// The account group id travels as the extra named userAccountGroupId.
		Intent intent = new Intent(this, BuildArchivesActivity.class);
		intent.putExtra("userAccountGroupId",userAccountGroupId);
		startActivity(intent);
	}
}
