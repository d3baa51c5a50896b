/*
 * Shows the patient's message list and tracks whether any message was opened, so that the caller
 * can learn this through the result. The presenter's getMsgs is called on every resume, and
 * updateView, the listener callback, swaps in the received list with a new adapter. Tapping a row
 * opens MessageContentActivity for that message id. When that screen returns RESULT_OK, the isRead
 * flag is set, and toBack hands the flag back whether the user leaves by the back key or the
 * action bar arrow.
 */
package com.brinevik.enjoybreath.activity.main;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.brinevik.enjoybreath.R;
import com.brinevik.enjoybreath.activity.start.MVPBaseActivity;
import com.brinevik.enjoybreath.bean.MsgItem;
import com.brinevik.enjoybreath.custom.DialogLoading;
import com.brinevik.enjoybreath.listener.PatientToGetMsgsListener;
import com.brinevik.enjoybreath.presenter.PatientToGetMsgListPresenter;
import com.brinevik.enjoybreath.utils.BitmapCache;
import com.brinevik.enjoybreath.utils.CustomApplication;
import com.brinevik.enjoybreath.utils.SPUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的消息
 */
@SuppressWarnings("deprecation")
public class MessageCenterActivity extends
		MVPBaseActivity<PatientToGetMsgsListener, PatientToGetMsgListPresenter>
		implements PatientToGetMsgsListener {

	private ListView listView;

	private PatientToGetMsgListPresenter presenter;

	private List<MsgItem> list = new ArrayList<MsgItem>();

	private DialogLoading loading;

	// 用于下载图片
	private ImageLoader loader = null;

	// 需要返回————————是否阅读过新消息
	private boolean isRead = false;

	@SuppressLint("InflateParams")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.message_center_view);
		setActionBarStyle();
		initLoading();
		loader = new ImageLoader(CustomApplication.getHttpRequestQueue(),
				new BitmapCache());
		initListView();
	}

	private void initLoading() {
		loading = new DialogLoading(this).builder();
	}

	@Override
	protected void onResume() {
		// Requests the list on every resume, including on return from the detail screen, so the
		// list is fetched again after a message has been viewed.
		presenter.getMsgs();
		super.onResume();
	}

	/**
	 * 初始化listView
	 */
	private void initListView() {
		listView = findViewById(R.id.message_listView);

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(MessageCenterActivity.this,
						MessageContentActivity.class);
				// The tapped index is looked up in list, so list must match what the current
				// adapter shows.
				intent.putExtra("msgId", list.get(position).getMsgId());
				// 消息详情页面关闭后，本页面重新获取消息，将未读消息显示为已读
				startActivityForResult(intent, 0x1D1A);

			}
		});
	}

	/**
	 * 设置 ActionBar
	 */
	@SuppressLint("InflateParams")
	private void setActionBarStyle() {
		final ActionBar actionBar = getActionBar();
		actionBar.setTitle(null);
		View actionBarView = LayoutInflater.from(this).inflate(
				R.layout.message_center_actionbar_style,
				new RelativeLayout(this), true);
		actionBar.setDisplayShowCustomEnabled(true);
		actionBar.setCustomView(actionBarView);
		actionBar.setDisplayShowHomeEnabled(false);

		final ImageButton back = actionBarView
				.findViewById(R.id.msg_center_back);
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				toBack();
			}
		});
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
	 * 获取当前患者id
	 * 
	 * @return 患者Id
	 */
	@Override
	public String getPatientId() {
		// Patient id saved through SPUtils, or an empty string when none is stored.
		return SPUtils.get(this, "CurrentUserPatientInfoId", "").toString();
	}

	/**
	 * 更新视图
	 */
	@Override
	public void updateView(List<MsgItem> list) {
		// Replaces the list reference and sets a fresh adapter rather than notifying the old one.
		// The adapter reads this field, so it shows the new list.
		this.list = list;
		listView.setAdapter(new MessageAdapter());
	}

	class MessageAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			// The row views are looked up again on each bind. A recycled row gets the default icon
			// back when the new item has no loadable URL.
			final MsgItem curItem = (MsgItem) getItem(position);

			if (convertView == null) {
				convertView = LayoutInflater.from(MessageCenterActivity.this)
						.inflate(R.layout.message_item, parent, false);
			}

			final ImageView img = convertView.findViewById(R.id.id_icon_iv);

			final TextView title = convertView
					.findViewById(R.id.id_msg_title_tv);

			final TextView simpleContent = convertView
					.findViewById(R.id.id_msg_simple_content_tv);

			final TextView dateTime = convertView
					.findViewById(R.id.id_msg_time_tv);

			final TextView msgState = convertView
					.findViewById(R.id.id_msg_state_tv);

			title.setText(curItem.getMsgTitle());

			simpleContent.setText(curItem.getMsgTypeStr());

			dateTime.setText(curItem.getMsgTime());

			Uri uri = Uri.parse(curItem.getMsgIcon());

			// Only URLs that have a host are fetched. Relative or empty strings show the default
			// icon.
			if (uri.getHost() != null) {
				// 异步加载图片，执行缓存操作
				ImageLoader.ImageListener imgListener = ImageLoader
						.getImageListener(img, R.drawable.ic_launcher,
								R.drawable.ic_launcher);

				// Requests the icon scaled to at most 85 by 85 pixels; the launcher icon is shown
				// while it loads and if loading fails.
				loader.get(curItem.getMsgIcon(), imgListener, 85, 85);
			} else {
				img.setImageResource(R.drawable.ic_launcher);
			}

			// Only the value "0" counts as unread; any other value, null included, is shown as
			// read in gray.
			if ("0".equals(curItem.getMsgRead())) {
				msgState.setText("未读");
				msgState.setTextColor(Color.RED);
			} else {
				msgState.setText("已读");
				msgState.setTextColor(Color.GRAY);
			}

			return convertView;

		}

	}

	@Override
	protected PatientToGetMsgListPresenter createPresenter() {
		presenter = new PatientToGetMsgListPresenter();
		return presenter;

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
	public void onBackPressed() {
		toBack();
	}

	/**
	 * 返回跳转的动作
	 */
	private void toBack() {
		Intent intent = new Intent();
		intent.putExtra("isRead", isRead);
		// Always returns RESULT_OK, with isRead telling whether any opened message came back with
		// RESULT_OK.
		setResult(RESULT_OK, intent);
		finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// MessageContentActivity always finishes with RESULT_OK, so opening any message and going
		// back sets the flag. The flag is never cleared while this screen exists.
		if (resultCode == RESULT_OK && requestCode == 0x1D1A) {
			isRead = true;
		}

	}
}
