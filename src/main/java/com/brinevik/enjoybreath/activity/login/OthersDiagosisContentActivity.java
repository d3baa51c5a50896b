/*
 * Collects free-text content for another diagnosis and returns it to the caller. The confirm
 * button puts the typed text under the "content" extra of the launching intent, sets RESULT_OK and
 * finishes. Leaving the screen any other way sets no result here.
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
import com.brinevik.enjoybreath.activity.start.BaseActivity;

/**
 * 保存其他诊断内容界面
 *
 */
public class OthersDiagosisContentActivity extends BaseActivity {
	private EditText content = null;
	private Button sureBtn = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.diagosis_others_content_view);
		setActionbarStyle();
		initView();
	}
	private void initView() {
		content = (EditText)findViewById(R.id.content);
		sureBtn = (Button)findViewById(R.id.others_diagosis_sure);
		sureBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Reuses the launching intent, so any extras sent by the caller come back together
				// with "content".
				Intent intent = getIntent();
				intent.putExtra("content", content.getText().toString());
				setResult(RESULT_OK,intent);
				finish();
			}
		});
	}

	private void setActionbarStyle() {
		ActionBar actionBar = getActionBar();//得到了 actionBar
		// The title is cleared and the home icon hidden, so the inflated custom layout fills the
		// action bar.
		actionBar.setTitle(null);
		View view = LayoutInflater.from(this).inflate(R.layout.others_diagnosis_content_actionbar_style,
				new RelativeLayout(this), true);
		actionBar.setDisplayShowCustomEnabled(true);
		actionBar.setCustomView(view);
		actionBar.setDisplayShowHomeEnabled(false);
	}

}
