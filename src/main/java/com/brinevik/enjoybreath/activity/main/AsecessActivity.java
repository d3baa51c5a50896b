/*
 * Shows an assessment page for the current patient inside a WebView, under a custom action bar.
 * Each time the screen resumes, it asks the presenter for the assessment, and the HTML that comes
 * back through updateView is rendered in the WebView. The action-bar back button and the hardware
 * back key both step back through the WebView history first. Only when there is no history do they
 * delete the stored current-status request entry for the patient and leave.
 */
package com.brinevik.enjoybreath.activity.main;

import android.app.ActionBar;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brinevik.enjoybreath.R;
import com.brinevik.enjoybreath.activity.start.MVPBaseActivity;
import com.brinevik.enjoybreath.custom.DialogLoading;
import com.brinevik.enjoybreath.db.RequestDAOER;
import com.brinevik.enjoybreath.listener.UserToGetAsscessInfoListener;
import com.brinevik.enjoybreath.presenter.UserToGetAsscessInfoPresenter;
import com.brinevik.enjoybreath.utils.CustomApplication;
import com.brinevik.enjoybreath.utils.SPUtils;

public class AsecessActivity extends MVPBaseActivity<UserToGetAsscessInfoListener,UserToGetAsscessInfoPresenter>
implements UserToGetAsscessInfoListener {

	/**
	 * Both updateView and the back handlers use this, so it must be bound in onCreate before
	 * either can run.
	 */
	private WebView webView;
	/**
	 * Assigned in createPresenter; onResume calls it without a null check.
	 */
	private UserToGetAsscessInfoPresenter presenter;
	private DialogLoading loading;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pinggu);
		setactionBarStyle();
		initLoading();
		webView = (WebView)findViewById(R.id.assecss_web);
		webView.getSettings().setJavaScriptEnabled(true);
		// Loading the URL here and returning true keeps link clicks inside this WebView, which
		// also builds the history the back handlers walk.
		webView.setWebViewClient(new WebViewClient()
		{
			  public boolean shouldOverrideUrlLoading(WebView view, String url)
			  {
			   view.loadUrl(url);
			   return true;
			  } 
			 });
	}
	private void initLoading()
	{
		loading = new DialogLoading(this).builder();
	}

	private void setactionBarStyle() {
		ActionBar actionBar = this.getActionBar();
		actionBar.setTitle(null);
		View actionBarView = LayoutInflater.from(this).inflate(
				R.layout.about_appoint_actionbar_style, new RelativeLayout(this),
				true);
		actionBar.setDisplayShowCustomEnabled(true);

		actionBar.setCustomView(actionBarView);
		actionBar.setDisplayShowHomeEnabled(false);
		TextView appoint_tv = (TextView)actionBarView.findViewById(R.id.appoint_oooo);
		appoint_tv.setText("评估");
		// A tap goes back one page while there is history; only at the first page is the stored
		// entry deleted and the activity finished.
		actionBarView.findViewById(R.id.about_apppoint_back).setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v) {
				if(webView.canGoBack())
				{
					webView.goBack();
				}
				else
				{
					deleteDataToRefresh();
					AsecessActivity.this.finish();
				}
				
			}
		});
		View btn = this.findViewById(R.id.share_action_btn);
		btn.setVisibility(View.GONE);
	}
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
	protected void onResume() {
		// Runs on every resume, not only the first, so coming back to this screen fetches the
		// assessment again.
		presenter.getAssessInfo();
		super.onResume();
	}
	@Override
	protected UserToGetAsscessInfoPresenter createPresenter() {
		 presenter = new UserToGetAsscessInfoPresenter(this);
		 return presenter;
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
	public String getUserPatientInfoId() {
		// Gives an empty string when no patient id has been stored.
		return  SPUtils.get(this, "CurrentUserPatientInfoId", "").toString();
	}
	@Override
	public void updateView(String respone) {
		// The base URL lets relative links and resources in the returned HTML resolve against the
		// server's API path.
		webView.loadDataWithBaseURL("http://app-host.example/rdmp/api/", respone, "text/html", "utf-8", null);
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Consumes the back key while the WebView can still go back, so the activity stays open.
		if(keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack())
		{
			webView.goBack();
			return true;
		}
		// Reached only when there is no web history; the entry is deleted before the default back
		// handling runs.
		if(keyCode == KeyEvent.KEYCODE_BACK)
			deleteDataToRefresh();
		return super.onKeyDown(keyCode, event);
	 
	}
	/**
	 * Deletes the request entry stored under the current-status endpoint for the current patient
	 * id, which it reads through the application context.
	 */
	public void deleteDataToRefresh(){
		RequestDAOER requestDAO = new RequestDAOER(this);
		String eq_url = "http://www.app-server.example/rdmp/api/CurrentStatus/getCurrentStatus.action";
		requestDAO.deleteRequest(eq_url, SPUtils.get(CustomApplication.getContext(),"CurrentUserPatientInfoId", "").toString());
	}
    
}
