/*
 * Shows a chat between the current patient and one doctor. The doctor's id, name, other name and
 * icon URL arrive as extras of the launching intent, which getIntentValues stores before any step
 * that reads it. ChatListGetPresenter loads the conversation: deliveryEntity stores its rows in
 * list, and initListView binds list to the ListView. A polling service, started with the doctor
 * id, runs alongside, and "CHAT" broadcasts replace the whole list. Sending goes through
 * PatientSendChatContentPresenter, which takes no arguments and gets the text and ids from this
 * class's getters; onDestroy undoes the polling and receiver set up in onCreate.
 */
package com.brinevik.enjoybreath.activity.main;

import android.app.ActionBar;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.brinevik.enjoybreath.R;
import com.brinevik.enjoybreath.activity.start.BaseActivity;
import com.brinevik.enjoybreath.bean.ChatItem;
import com.brinevik.enjoybreath.bean.ChatListEntity;
import com.brinevik.enjoybreath.listener.ChatListGetListener;
import com.brinevik.enjoybreath.listener.PatientSendChatContentListener;
import com.brinevik.enjoybreath.presenter.ChatListGetPresenter;
import com.brinevik.enjoybreath.presenter.PatientSendChatContentPresenter;
import com.brinevik.enjoybreath.service.PollingService;
import com.brinevik.enjoybreath.utils.PollingUtils;
import com.brinevik.enjoybreath.utils.SPUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 描述 :聊天 
 */

public class ChatActivity extends BaseActivity implements ChatListGetListener, PatientSendChatContentListener{
	/**
	 * The adapter reads this field on every call, so assigning a new list here, as deliveryEntity
	 * and the receiver do, is enough for the next redraw to show the new rows.
	 */
	private List<ChatItem> list = new ArrayList<ChatItem>();
	private ListView listView;
	private Button sendBtn = null;
	private EditText input = null;
	private ChatAdapter adapter = null;
	private ChatListGetPresenter chatListPresenter = new ChatListGetPresenter(this);
	private ProgressDialog progressDialog = null;
	private PatientSendChatContentPresenter sendPresenter = new PatientSendChatContentPresenter(this);
	private Intent intent = null;
	private BitmapUtils bitmapUtils = null;
	
	/**
	 * The message list travels as a serializable under "list" inside a nested Bundle extra named
	 * "bundle".
	 */
	private BroadcastReceiver mReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			Bundle bundle = intent.getExtras().getBundle("bundle");
			list = (List<ChatItem>) bundle.getSerializable("list");
			// Adapter and list view exist only after initListView has run, so a broadcast arriving
			// before the first load updates list but draws nothing.
			if (adapter != null) {
				adapter.notifyDataSetChanged();
			}
			if (listView != null) {
				// Scrolls to the last row; with three messages this selects position 2.
				listView.setSelection(list.size() - 1);
			}
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.chat_view);
		setActionbarStyle();
		initProgressDialog();
		initBitmapUtils();
		// Order matters: intent must be stored before startChatService and intSomeViews read its
		// extras, and bitmapUtils must exist before intSomeViews displays the icon.
		getIntentValues();
		setBroadcastReciverFillter();
		initList();
		initBtnAndEdit();
		startChatService();
		intSomeViews();
	}
	
	/**
	 * Fills the header with the doctor's icon, name and other name, all taken from intent extras.
	 */
	private void intSomeViews()
	{
		// 头像 名字 描述 在线
		ImageView doctorImg = (ImageView) findViewById(R.id.doctor_img_chat);
		TextView docotorName = (TextView) findViewById(R.id.doctor_name_chat);
		TextView otherName= (TextView)findViewById(R.id.doctor_other_name_chat);
		TextView view = (TextView)findViewById(R.id.doctor_online_chat);
		
		bitmapUtils.display(doctorImg, intent.getExtras().getString("doctorIcom"));
		docotorName.setText(intent.getExtras().getString("doctorName"));
		otherName.setText(intent.getExtras().getString("OtherName"));
	}
	
	private void startChatService() {
		/**
		 * @param1: 用来保存轮询任务的上下文
		 * @param2: 轮询的时间间隔
		 * @param3: 服务类
		 * @param4: action
		 * @param5: 参数
		 */
		PollingUtils.startPollingService(ChatActivity.this, 3, PollingService.class, PollingService.ACTION,intent.getExtras().getString("UserDoctorInfoId"));
	}
	
	private void initBitmapUtils() {
		bitmapUtils=new BitmapUtils(this);
	}

	private void getIntentValues() {
		intent = getIntent();
	}

	// 设置广播过来
	private void setBroadcastReciverFillter() {
		IntentFilter filter = new IntentFilter();
		filter.addAction("CHAT");
		// RECEIVER_NOT_EXPORTED stops other apps' broadcasts from reaching mReceiver, so only this
		// app's own "CHAT" intents arrive; the receiver is unregistered in onDestroy.
		registerReceiver(mReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
	}

	private synchronized void initProgressDialog() {
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage("玩命加载中. . .");
		// Not cancelable, so the user cannot close it while loading; only toHideLoading or
		// onDestroy removes it.
		progressDialog.setCancelable(false);
	}

	@Override
	public synchronized void initList() {
		chatListPresenter.getChatList();
	}

	// 初始化按钮和输入框
	private void initBtnAndEdit() {
		sendBtn = (Button) findViewById(R.id.sure_send);
		// 发送按钮的点击事件
		sendBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Empty input sends nothing.
				if (!TextUtils.isEmpty(input.getText().toString())) {
					sendPresenter.sendContent();
				}
			}
		});
		// Assigned after the listener is set, which works because the listener reads input only
		// when a click happens.
		input = (EditText) findViewById(R.id.input_chat);
	}

	private void setActionbarStyle() {
		ActionBar actionBar = getActionBar();
		// 自定义布局文件
		View customView = LayoutInflater.from(this).inflate(R.layout.chat_view_actionbar_style, new RelativeLayout(this), true);
		actionBar.setTitle(null);
		// 把自定义的View添加到Actionbar当中去
		actionBar.setDisplayShowCustomEnabled(true);
		actionBar.setCustomView(customView);
		// 不显示左边的应用图标
		actionBar.setDisplayShowHomeEnabled(false);

		ImageView back = (ImageView) customView.findViewById(R.id.chat_back);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	public synchronized void toShowLoading() {
		progressDialog.show();
	}

	@Override
	public synchronized void toHideLoading() {
		progressDialog.hide();
	}

	@Override
	public String getPatientId() {
		// Falls back to "1" when no patient id has been stored in preferences.
		return SPUtils.get(this, "CurrentUserPatientInfoId", "1")
				.toString();
	}

	@Override
	public String getDoctorId() {
		// The same extra that startChatService hands to the polling service.
		return intent.getExtras().getString("UserDoctorInfoId");
	}

	@Override
	public String getLatestTime() {
		return "";
	}

	@Override
	public void deliveryEntity(ChatListEntity entity) {
		// Empties the old list before pointing the field at the entity's rows, so anything still
		// holding the old list sees it empty.
		list.clear();
		list = entity.getRows();
	}

	@Override
	public void initListView() {
		listView = (ListView) findViewById(R.id.id_listview_msgs);
		adapter = new ChatAdapter();
		listView.setAdapter(adapter);
		// Opens the conversation scrolled to the last message.
		listView.setSelection(list.size() - 1);
	}

	@Override
	public String getInfoContent() {
		return input.getText().toString();
	}

	@Override
	public void clearContent() {
		input.setText("");
	}
	
	@Override
	protected void onDestroy() {
		// Stops polling and unregisters the receiver before super.onDestroy; dismiss also removes
		// the dialog window so it does not outlive the activity.
		PollingUtils.stopPollingService(ChatActivity.this, PollingService.class, PollingService.ACTION);
		unregisterReceiver(mReceiver);
		progressDialog.dismiss();
		super.onDestroy();
	}

	/**
	 * Renders list with two row layouts, one per view type, and keeps each row's child views in a
	 * ViewHolder stored as the row's tag.
	 */
	private class ChatAdapter extends BaseAdapter {
		private LayoutInflater mInflater = null;

		public ChatAdapter() {
			mInflater = LayoutInflater.from(ChatActivity.this);
		}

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
			return position;
		}

		@Override
		public int getItemViewType(int position) {
			ChatItem chatmsg = list.get(position);
			// Chat type 2 maps to view type 0, the left layout with the doctor icon; any other
			// type, for example 1, maps to view type 1, the right layout.
			return chatmsg.getChatType() == 2 ? 0 : 1;
		}

		@Override
		public int getViewTypeCount() {
			// Matches the two values getItemViewType returns, so ListView hands back a convertView
			// only for a row of the same layout.
			return 2;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ChatItem curItem = (ChatItem) getItem(position);
			ViewHolder holder = null;
			if (convertView == null) {
				if (getItemViewType(position) == 0) {
					convertView = mInflater.inflate(
							R.layout.chat_from_left_item, parent, false);
					holder = new ViewHolder();
					holder.mDate = (TextView) convertView
							.findViewById(R.id.from_msg_date);
					holder.mMsg = (TextView) convertView
							.findViewById(R.id.from_msg);
					holder.doctorIcon =(ImageView)convertView.findViewById(R.id.chat_doctor_icon);
				} else {
					convertView = mInflater.inflate(R.layout.chat_to_right_item,
									parent, false);
					holder = new ViewHolder();
					holder.mDate = (TextView) convertView
							.findViewById(R.id.to_msg_date);
					holder.mMsg = (TextView) convertView
							.findViewById(R.id.to_msg);
				}
				convertView.setTag(holder);
			} else {
				// A recycled view already has the layout for this position's type, so its stored
				// holder fits.
				holder = (ViewHolder) convertView.getTag();
			}
			
			SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		    holder.mDate.setText(curItem.getSendDate());
		    holder.mMsg.setText(curItem.getInfoContent());
		    // Left rows all show the same doctor icon, taken from the doctorIcom extra.
		    bitmapUtils.display(holder.doctorIcon, intent.getExtras().getString("doctorIcom"));
			return convertView;
		}
	}



	/**
	 * Holds the views found in one row; doctorIcon is filled in only for the left layout.
	 */
	private class ViewHolder {
		ImageView doctorIcon;
		TextView mDate;
		TextView mMsg;
	}
}
