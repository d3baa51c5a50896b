/*
 * Shows a one-to-one chat with the account passed as the "userId" argument and sends text messages
 * to it. refresh() rebuilds the message list from the chat SDK's stored conversation; it runs when
 * the view is created, on resume, after each send and when a message arrives. Incoming messages
 * are heard only between onResume and onPause. ChatAdapter picks a left or right row layout by
 * sender and loads that side's avatar from the "fromer" or "sender" argument.
 */
package com.brinevik.enjoybreath.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.lidroid.xutils.BitmapUtils;
import com.brinevik.enjoybreath.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 描述 :与一个用户的环信单聊（IMChatActivity添加，参数userId为对方账号，userName为对方名字，
 * sender为我的头像，fromer为对方头像）
 */
public class ChatFragment extends Fragment implements EMMessageListener {
	/**
	 * The rows ChatAdapter shows; refresh() clears and refills it, so it always mirrors the
	 * conversation as last read.
	 */
	private List<EMMessage> list = new ArrayList<EMMessage>();
	private ListView listView;
	private EditText input;
	private Button sendBtn;
	private ChatAdapter adapter;
	// 对方账号
	private String toChatUsername;
	private BitmapUtils bitmapUtils;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.chat_fragment, container, false);
		// The arguments must be set before the view is created, since userId is used both as the
		// send target and to look up the conversation.
		toChatUsername = getArguments().getString("userId");
		((TextView) view.findViewById(R.id.chat_fragment_title)).setText(getArguments().getString("userName"));
		bitmapUtils = new BitmapUtils(getActivity());
		listView = (ListView) view.findViewById(R.id.chat_fragment_list);
		input = (EditText) view.findViewById(R.id.chat_fragment_input);
		sendBtn = (Button) view.findViewById(R.id.chat_fragment_send);
		adapter = new ChatAdapter();
		listView.setAdapter(adapter);
		// 发送按钮的点击事件
		sendBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// An empty message is not sent, as in ChatActivity.
				if (!TextUtils.isEmpty(input.getText().toString())) {
					EMMessage message = EMMessage.createTxtSendMessage(input.getText().toString(), toChatUsername);
					// The input is cleared and the list reloaded right after the message is handed
					// over, without waiting for delivery.
					EMClient.getInstance().chatManager().sendMessage(message);
					input.setText("");
					refresh();
				}
			}
		});
		refresh();
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Registered on resume and removed on pause, so a paused fragment gets no callbacks; the
		// refresh() below picks up whatever the conversation holds by then.
		EMClient.getInstance().chatManager().addMessageListener(this);
		refresh();
	}

	@Override
	public void onPause() {
		super.onPause();
		EMClient.getInstance().chatManager().removeMessageListener(this);
	}

	// 重新读取会话中的消息
	private void refresh() {
		list.clear();
		EMConversation conversation = EMClient.getInstance().chatManager().getConversation(toChatUsername);
		// No conversation yet until the first message is exchanged.
		if (conversation != null) {
			list.addAll(conversation.getAllMessages());
		}
		adapter.notifyDataSetChanged();
		// Scrolls to the newest message, which is the last item.
		listView.setSelection(list.size() - 1);
	}

	@Override
	public void onMessageReceived(List<EMMessage> messages) {
		// May arrive on another thread; the list is redrawn on the UI thread.
		getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				refresh();
			}
		});
	}

	@Override
	public void onCmdMessageReceived(List<EMMessage> messages) {
	}

	@Override
	public void onMessageReadAckReceived(List<EMMessage> messages) {
	}

	@Override
	public void onMessageDeliveryAckReceived(List<EMMessage> messages) {
	}

	@Override
	public void onMessageChanged(EMMessage message, Object change) {
	}

	private class ChatAdapter extends BaseAdapter {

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

		// 0: from the other user (left), 1: sent by me (right)
		@Override
		public int getItemViewType(int position) {
			// A message whose sender equals the other party's account is type 0, anything else is
			// type 1; e.g. with userId "u2", a message from "u2" is 0 and one sent by me is 1.
			return toChatUsername.equals(list.get(position).getFrom()) ? 0 : 1;
		}

		@Override
		public int getViewTypeCount() {
			// Must match the two values getItemViewType returns, so a recycled row is only handed
			// back for the same layout.
			return 2;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			EMMessage curItem = (EMMessage) getItem(position);
			ViewHolder holder = null;
			if (convertView == null) {
				holder = new ViewHolder();
				if (getItemViewType(position) == 0) {
					convertView = LayoutInflater.from(getActivity()).inflate(R.layout.chat_from_left_item, parent, false);
					holder.mDate = (TextView) convertView.findViewById(R.id.from_msg_date);
					holder.mMsg = (TextView) convertView.findViewById(R.id.from_msg);
					holder.mIcon = (ImageView) convertView.findViewById(R.id.chat_doctor_icon);
				} else {
					convertView = LayoutInflater.from(getActivity()).inflate(R.layout.chat_to_right_item, parent, false);
					holder.mDate = (TextView) convertView.findViewById(R.id.to_msg_date);
					holder.mMsg = (TextView) convertView.findViewById(R.id.to_msg);
					holder.mIcon = (ImageView) convertView.findViewById(R.id.chat_patient_icon);
				}
				convertView.setTag(holder);
			} else {
				// A recycled convertView has the same view type as this position, so its holder
				// points into the matching layout.
				holder = (ViewHolder) convertView.getTag();
			}
			SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			// The message time is taken as epoch milliseconds and shown in the device's time zone.
			holder.mDate.setText(df.format(new Date(curItem.getMsgTime())));
			holder.mMsg.setText(curItem.getText());
			// Type 0 rows show the other party's avatar ("fromer"), type 1 rows my own ("sender").
			bitmapUtils.display(holder.mIcon, getArguments().getString(getItemViewType(position) == 0 ? "fromer" : "sender"));
			return convertView;
		}
	}

	private class ViewHolder {
		ImageView mIcon;
		TextView mDate;
		TextView mMsg;
	}
}
