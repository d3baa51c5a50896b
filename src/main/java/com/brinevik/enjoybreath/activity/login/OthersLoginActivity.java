/*
 * Offers a user coming from third-party authorization two paths: binding an existing account
 * through BindingAccountActivity, or registering a new number through RegisterActivity. Both
 * buttons start their screen without finishing this one, so pressing back returns here.
 */
package com.brinevik.enjoybreath.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.brinevik.enjoybreath.R;
import com.brinevik.enjoybreath.activity.start.BaseActivity;

/**
 * 第三方用户首次登陆界面
 *
 *
 */
public class OthersLoginActivity extends BaseActivity {
	private Button bangDingBtn;
	private Button registerNewNumBtn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The no-title feature must be requested before content is set, which happens two lines
		// below.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.others_login);
		initView();
	}

	private void initView() {
		bangDingBtn = (Button)findViewById(R.id.bangding);
		registerNewNumBtn = (Button)findViewById(R.id.register_new_num);
		//绑定已有账号界面
		bangDingBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(OthersLoginActivity.this, BindingAccountActivity.class);
				startActivity(intent);
			}
		});
		//注册新号码
		registerNewNumBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(OthersLoginActivity.this, RegisterActivity.class);
				startActivity(intent);
			}
		});
	}

}
