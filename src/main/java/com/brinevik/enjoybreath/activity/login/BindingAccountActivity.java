/*
 * Collects a phone number and password, together with stored QQ, Weibo and WeChat tokens, for an
 * account-binding request handled by UserBindAccountPresenter. The bind button hands control to
 * the presenter's bind method. The activity implements UserBindAccountListener, whose methods here
 * supply the input, show or hide the loading dialog and move on to MainActivity. The presenter
 * field is set only in createPresenter, so the click handler relies on that call having run first.
 */
package com.brinevik.enjoybreath.activity.login;

import android.app.ActionBar;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.brinevik.enjoybreath.R;
import com.brinevik.enjoybreath.activity.main.MainActivity;
import com.brinevik.enjoybreath.activity.start.MVPBaseActivity;
import com.brinevik.enjoybreath.custom.DialogLoading;
import com.brinevik.enjoybreath.listener.UserBindAccountListener;
import com.brinevik.enjoybreath.presenter.UserBindAccountPresenter;
import com.brinevik.enjoybreath.utils.SPUtils;

public class BindingAccountActivity extends MVPBaseActivity<UserBindAccountListener,UserBindAccountPresenter> implements UserBindAccountListener{
	private EditText cellEdit,passworeEdit;
	private Button bindBtn;
	private UserBindAccountPresenter presenter;
	private DialogLoading loading;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//加载自定义导航栏
		setActionBarStyle();
		setContentView(R.layout.binding_account);
		//等待动画加载
		initLoading();
		//获取手机组件
		cellEdit = (EditText) findViewById(R.id.binding_cell);
		passworeEdit = (EditText) findViewById(R.id.binding_password);
		bindBtn = (Button) findViewById(R.id.start_bind);
		bindBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				presenter.bind();
			}
		});
	}
	//加载等待动画
	private void initLoading() {
		// Built once here and reused, so toShowLoading and toHideLoading act on the same dialog.
		loading = new DialogLoading(this).builder();
	}
	//加载自定义导航栏
	private void setActionBarStyle(){
		ActionBar bar = this.getActionBar();
		bar.setTitle(null);
		View view = LayoutInflater.from(this).inflate(R.layout.binding_account_actionbar_style, new RelativeLayout(this), true);
		bar.setDisplayShowCustomEnabled(true);
		bar.setCustomView(view);
		bar.setDisplayShowHomeEnabled(false);
	}
	//创建一个presenter
	@Override
	protected UserBindAccountPresenter createPresenter() {
		presenter = new UserBindAccountPresenter();
		return presenter;
	}

	/**
	 * These three hooks are left empty; all setup happens in onCreate instead.
	 */
	@Override
	public void initVariables() {

	}

	@Override
	public void initViews() {

	}

	@Override
	public void loadData() {

	}

	@Override
	public void toShowLoading() {
		loading.show();
	}

	@Override
	public void toHideLoading() {
		loading.hide();
	}

	@Override
	public String getTel() {
		return cellEdit.getText().toString().trim();
	}

	@Override
	public String getPassword() {
		// The password is only trimmed: passwords mix upper- and lower-case letters, as the log-in sends them.
		return passworeEdit.getText().toString().trim();
	}

	@Override
	public String getTokenQQ() {
		// Each token getter reads its own preference key, passing "" as the default value.
		return SPUtils.get(this,"qqaccessToken","").toString();
	}

	@Override
	public String getTokenWeibo() {
		return SPUtils.get(this,"mAccessToken","").toString();
	}

	@Override
	public String getTokenWeChat() {
		return SPUtils.get(this,"access_token","").toString();
	}

	@Override
	public void toMainActivity() {
		// All three stored tokens are overwritten with "" before MainActivity starts. This
		// activity is not finished here, so it stays beneath MainActivity.
		SPUtils.put(this,"access_token","");
		SPUtils.put(this,"mAccessToken","");
		SPUtils.put(this,"qqaccessToken","");
		Intent intent = new Intent(this, MainActivity.class);
		startActivity(intent);
	}
}
