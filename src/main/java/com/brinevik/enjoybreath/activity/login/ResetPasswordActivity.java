/*
 * Runs the forgotten-password screen: the user types a phone number, asks for a verification code,
 * enters the code and a new password, and confirms, with each tap handed to
 * UserResetPasswordPresenter. The send button is guarded by flag from the tap until the countdown
 * posts 0 or setFlag clears it. TimeThread counts down on a background thread, and CustomHandler
 * shows the remaining seconds on the button from the main thread. toSusActivity hands the phone
 * number and new password back to the calling screen as a RESULT_OK result and closes this one.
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

import com.brinevik.enjoybreath.R;
import com.brinevik.enjoybreath.activity.start.MVPBaseActivity;
import com.brinevik.enjoybreath.custom.DialogLoading;
import com.brinevik.enjoybreath.listener.ResetPasswordListener;
import com.brinevik.enjoybreath.presenter.UserResetPasswordPresenter;
import com.brinevik.enjoybreath.utils.CustomApplication;
import com.brinevik.enjoybreath.utils.KeyBoardUtils;

import java.lang.ref.WeakReference;

/**
 * 忘记密码，然后重新设置密码的类
 *
 */
public class ResetPasswordActivity extends MVPBaseActivity<ResetPasswordListener, UserResetPasswordPresenter> implements ResetPasswordListener {

	// 点击获取验证码之后显示剩余的时间
	private Button sendBtn = null;
	// 从服务端发送来的真实的验证码
	private String realVerifyCode = null;
	// 输入手机号
	private EditText cellNum = null;
	// 输入验证码
	private EditText inputCode = null;
	// 输入新密码
	private EditText inputPassword1 = null;
	// 显示或者隐藏按钮
	private TextView showOrHideBtn = null;
	/**
	 * Confirm button; its click calls reSetPassword on the presenter.
	 */
	private Button retBtn = null;
	// true表示现在处于发送验证码后的六十秒内，什么都不能干，只能等着，等着…
	private boolean flag = false;
	// true表示眼睛被打开，显示密码
	private boolean isShow = false;
	// 用来更新UI
	private Handler handler = new CustomHandler(this);
	/**
	 * Assigned in createPresenter and used by both button listeners.
	 */
	private UserResetPasswordPresenter resetPresenter;
	/**
	 * Latest countdown started by toStartTimeThread; reRegister stops it.
	 */
	private TimeThread threadTime;
	private DialogLoading loading;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Comes after super.onCreate but still before setContentView, which is the order
		// requestWindowFeature needs.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.reset_password);
		initLoading();
		initSomeViews();
		initSendVeriftyCodeBtn();
	}

	// 初始化正在加载的弹出窗口
	private void initLoading() {
		this.loading = new DialogLoading(this).builder();
	}

	/**
	 *初始化输入框，按钮等
	 */
	private void initSomeViews() {
		cellNum = (EditText) findViewById(R.id.cell_num);
		inputCode = (EditText) findViewById(R.id.input_verifycode);
		inputPassword1 = (EditText) findViewById(R.id.input_new_password);
		retBtn = (Button) findViewById(R.id.sure_reset_password);
		// 显示或者隐藏密码
		showOrHideBtn = (TextView) findViewById(R.id.show_or_hide_btn);
		//显示或者隐藏密码
		showOrHideBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				toShowOrToHide();
			}
		});
		//重新设置密码呢
		retBtn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				resetPresenter.reSetPassword();
			}
		});
	}

	/**
	 * 方法功能：显示或者隐藏密码
	 */
	protected void toShowOrToHide() {
		// isShow true means the password is readable; each call changes the transformation, the
		// flag and the label together.
		if(isShow){
			this.inputPassword1.setTransformationMethod(PasswordTransformationMethod.getInstance());
			isShow = false;
			this.showOrHideBtn.setText("显示");
		}else{
			this.inputPassword1.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
			isShow = true;
			this.showOrHideBtn.setText("隐藏");
		}
	}

	/**
	 * 方法功能：该方法是初始化一个发送验证码按钮，点击之后也会倒计时60s制作一个改变按钮文字的计时器
	 * 
	 */
	private void initSendVeriftyCodeBtn() {

		sendBtn = (Button) findViewById(R.id.send_verifycode_btn);
		sendBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// 设置标志位，避免错误
				// 一分钟之内只能点击一次按钮
				if (!flag) {
					flag = true;
					resetPresenter.eranVerifyCode();
					// This screen closes the keyboard here, after the code request, while its
					// toShowLoading does not touch the keyboard.
					KeyBoardUtils.closeKeybord(cellNum,CustomApplication.getContext());
				}
			}

		});
	}

	/**
	 * 计时的类
	 * 
	 */
	class TimeThread implements Runnable {

		/**
		 * Seconds left: the thread posts 60 down to 0, one value after each one-second sleep, and
		 * stops once i reaches -1.
		 */
		int i = 60;

		@Override
		public void run() {

			while (i >= 0) {
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				Message msg = new Message();
				// Shares the monitor with stopThread, so a reset cannot land between posting i and
				// decrementing it.
				synchronized (this) {
					msg.obj = i;
					handler.sendMessage(msg);
					i--;
				}
			}

		}

		/**
		 * Setting 0 makes the next pass post 0, which the handler treats as the end of the
		 * countdown.
		 */
		public synchronized void stopThread() {
			this.i = 0;
		}
	}
	/**
	 * 获取手机号码
	 */
	@Override
	public String getPhone() {
		// Not trimmed, unlike getVerifyCode; getTel returns the same text.
		return this.cellNum.getText().toString();
	}

	@Override
	public void clearPhone() {

	}

	/**
	 * Stops the countdown early; threadTime must already exist from toStartTimeThread.
	 */
	@Override
	public void reRegister() {
		// 停止计时器线程
		this.threadTime.stopThread();
	}

	@Override
	public void setRealVerifyCode(String verifyCode) {
		this.realVerifyCode = verifyCode;
	}

	@Override
	public void toStartTimeThread() {
		// A new TimeThread per call, so every countdown starts again from 60.
		this.threadTime = new TimeThread();
		Thread thread = new Thread(threadTime);
		thread.start();
	}

	@Override
	public void setFlag() {
		// Reopens the send button without waiting for the countdown.
		this.flag = false;
	}

	@Override
	public String getVerifyCodeFlag() {
		// Fixed tag for this screen; RegisterActivity returns "register" from the same method.
		return "reset";
	}

	// 显示正在加载
	public void toShowLoading() {
		loading.show();
	}

	// 隐藏正在加载
	public void toHideLoading() {
		loading.hide();
	}

	/**
	 * 使用静态内部类和弱引用避免内存泄漏
	 * 
	 * 在该类的handleMessage方法中处理从子线程传来的消息
	 * 
	 */
	private static class CustomHandler extends Handler {
		private WeakReference<ResetPasswordActivity> resetWeak;

		public CustomHandler(ResetPasswordActivity activity) {
			resetWeak = new WeakReference<ResetPasswordActivity>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// The seconds value is compared as text: "0" reopens the send guard, restores the
			// label and hides the loading dialog, and anything else becomes the button text.
			if (msg.obj.toString().equals("0")) {
				resetWeak.get().flag = false;
				resetWeak.get().sendBtn.setText("点击发送");
				resetWeak.get().toHideLoading();
			} else {
				resetWeak.get().sendBtn.setText(msg.obj.toString());
			}

		}
	}

	@Override
	public String getTel() {
		return this.cellNum.getText().toString();
	}

	@Override
	public String getVerifyCode() {
		return this.inputCode.getText().toString().trim();
	}

	@Override
	public void toSusActivity() {
		// 将电话号码和密码封装进intent，返回上级界面，填写的账号和密码
		Intent intent = new Intent();
		// Phone number and password go back untrimmed under the keys tel and pw for the screen
		// that started this one for a result.
		intent.putExtra("tel", cellNum.getText().toString());
		intent.putExtra("pw", inputPassword1.getText().toString());
		ResetPasswordActivity.this.setResult(RESULT_OK, intent);
		//返回上级界面
		ResetPasswordActivity.this.finish();
	}

	@Override
	public String getRealVerifyCode() {
		return this.realVerifyCode;
	}

	@Override
	public String getPassword1() {
		return this.inputPassword1.getText().toString();
	}

	@Override
	public String getPassword2() {
		// Only one new-password box exists here, so an empty string is returned.
		return "";
	}

	@Override
	protected UserResetPasswordPresenter createPresenter() {
		// Stored in a field so the click listeners can call the concrete presenter.
		resetPresenter = new UserResetPasswordPresenter();
		return resetPresenter;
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

}
