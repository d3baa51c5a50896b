/*
 * Shows one web page with a custom action bar: the title and the URL both come from the starting
 * intent, and the WebView is set to keep any followed link inside it.
 */
package com.brinevik.enjoybreath.activity.main;

import android.app.ActionBar;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brinevik.enjoybreath.R;
import com.brinevik.enjoybreath.activity.start.BaseActivity;

/**
 * 健康资讯详情：the article page at the "contentUrl" extra in a WebView, under the "title" extra
 * (both put by ItemFragment).
 */
public class HealthCententActivity extends BaseActivity {

	private WebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.health_content);
		setActionBarStyle();
		webView = (WebView) findViewById(R.id.health_content_web);
		// Links in the article open in this view, not in a browser.
		webView.setWebViewClient(new WebViewClient() {
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				// Returning true tells the WebView the URL is handled, since it was just loaded in
				// this same view.
				return true;
			}
		});
		// Loaded after the client is set, so redirects from the first page stay in the view too.
		webView.loadUrl(getIntent().getExtras().getString("contentUrl"));
	}

	private void setActionBarStyle() {
		ActionBar actionBar = getActionBar();
		actionBar.setTitle(null);
		View actionBarView = LayoutInflater.from(this).inflate(R.layout.health_content_actionbar_style, new RelativeLayout(this), true);
		actionBar.setDisplayShowCustomEnabled(true);
		actionBar.setCustomView(actionBarView);
		actionBar.setDisplayShowHomeEnabled(false);
		TextView title = (TextView) actionBarView.findViewById(R.id.health_content_title);
		// An absent "title" extra leaves the action bar title empty.
		title.setText(getIntent().getExtras().getString("title"));
		ImageButton back = (ImageButton) actionBarView.findViewById(R.id.health_content_back);
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
