/*
 * Shows one message in full. The message id comes from the launching intent's "msgId" extra, the
 * presenter is asked for the details in initViews, and updateView fills in the title, content,
 * time and icon. The content block is sized to half the screen height. Leaving by either back path
 * returns RESULT_OK, which the message list treats as the message having been read.
 */
package com.brinevik.enjoybreath.activity.main;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.brinevik.enjoybreath.R;
import com.brinevik.enjoybreath.activity.start.MVPBaseActivity;
import com.brinevik.enjoybreath.custom.DialogLoading;
import com.brinevik.enjoybreath.listener.GetSysMsgMoreListener;
import com.brinevik.enjoybreath.presenter.GetSysMsgMorePresenter;
import com.brinevik.enjoybreath.utils.BitmapCache;
import com.brinevik.enjoybreath.utils.CustomApplication;
import com.brinevik.enjoybreath.utils.ScreenUtils;

public class MessageContentActivity extends
			MVPBaseActivity<GetSysMsgMoreListener, GetSysMsgMorePresenter>
			implements GetSysMsgMoreListener {

	// 消息
	private LinearLayout mll = null;
	private LinearLayout.LayoutParams llParams = null;
	private Intent intent = null;

	private ImageView icon = null;
	private TextView title = null;
	private TextView content = null;
	private TextView dateTimeTv = null;

	private ImageLoader loader = null;

	private DialogLoading loading;

	private GetSysMsgMorePresenter presenter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.message_content);
		setActionbarStyle();
		initLoading();
		initImageLoader();
		// The intent field is stored before super.onCreate; getMsgId reads its extras through this
		// field.
		initIntentValue();
		super.onCreate(savedInstanceState);
	}

	private void initLoading() {
		loading = new DialogLoading(this).builder();
	}

	/**
	 * 初始化异步加载图片下载器
	 */
	private void initImageLoader() {
		loader = new ImageLoader(CustomApplication.getHttpRequestQueue(),
				new BitmapCache());
	}

	/**
	 * 初始化Intent携带的值
	 */
	private void initIntentValue() {
		intent = getIntent();
	}

	/**
	 * 设置 ActionBar 样式
	 */
	@SuppressLint("InflateParams")
	private void setActionbarStyle() {
		final ActionBar actionBar = getActionBar();
		actionBar.setTitle(null);
		View actionBarView = LayoutInflater.from(this).inflate(
				R.layout.complete_someone_info_actionbar_style,
				new RelativeLayout(this), true);
		actionBar.setDisplayShowCustomEnabled(true);
		actionBar.setCustomView(actionBarView);
		actionBar.setDisplayShowHomeEnabled(false);

		final ImageButton back = actionBarView
				.findViewById(R.id.complete_someone_info_back);
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				toBack();
			}
		});

		final TextView centerTitle = actionBarView
				.findViewById(R.id.center_title);
		centerTitle.setText("消息详情");

		final TextView complete = actionBarView.findViewById(R.id.complete);
		complete.setVisibility(View.GONE);
	}

	/**
	 * 显示加载对话框
	 */
	@Override
	public void toShowLoading() {
		loading.show();
	}

	/**
	 * 关闭加载对话框
	 */
	@Override
	public void toHideLoading() {
		loading.hide();
	}

	/**
	 * 获取消息id
	 */
	@Override
	public String getMsgId() {
		// Id put in by MessageCenterActivity under the "msgId" key when a row is tapped.
		return intent.getExtras().getString("msgId");
	}

	/**
	 * 更新View
	 * 
	 * @String msgTitle 标题
	 * @String msgType 消息类型
	 * @String msgTypeStr 消息类型中文文本
	 * @String msgContent 消息内容
	 * @String msgTime 消息发送时间
	 * @String msgIcon 图标地址
	 */
	@Override
	public void updateView(String msgTitle, String msgType,
			String msgTypeStr, String msgContent, String msgTime, String msgIcon) {
		title.setText(msgTitle);
		content.setText(msgContent);
		dateTimeTv.setText(msgTime);
		Uri uri = Uri.parse(msgIcon);
		// Only URLs with a host are loaded, at most 85 by 85 pixels. With 0 as both the default
		// and error resource, Volley's listener leaves the icon as it is while loading and on
		// failure, and an empty or relative URL also leaves it unchanged.
		if (uri.getHost() != null) {
			// 异步加载图片，执行缓存操作
			ImageLoader.ImageListener imgListener = ImageLoader
					.getImageListener(icon, 0, 0);

			loader.get(msgIcon, imgListener, 85, 85);
		}
	}

	@Override
	protected GetSysMsgMorePresenter createPresenter() {
		presenter = new GetSysMsgMorePresenter();
		return presenter;
	}

	@Override
	public void initVariables() {

	}

	@Override
	public void initViews() {

		mll = findViewById(R.id.id_msg_content_ll);
		// Sets the content block to half the screen height, so a 1920-pixel screen gives 960. The
		// cast requires the block's parent to be a LinearLayout.
		llParams = (LinearLayout.LayoutParams) mll.getLayoutParams();
		int height = ScreenUtils.getScreenHeight(this);
		llParams.height = height / 2;
		mll.setLayoutParams(llParams);

		icon = findViewById(R.id.msg_icon_iv);
		title = findViewById(R.id.msg_title_tv);
		content = findViewById(R.id.msg_content_tv);
		dateTimeTv = findViewById(R.id.date_time_tv);

		// The detail request is sent only after the views are found, since updateView writes into
		// them.
		presenter.getSysMore();
	}

	@Override
	public void loadData() {

	}

	@Override
	public void onBackPressed() {
		toBack();
	}

	/**
	 * 返回跳转的动作
	 */
	private void toBack() {
		Intent intent = new Intent();
		// Always RESULT_OK with no extras; the list screen checks only the result code and request
		// code.
		setResult(RESULT_OK, intent);
		finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancels pending requests tagged "msg_content" in the shared queue.
		CustomApplication.getHttpRequestQueue().cancelAll("msg_content");
	}

}
