/* Stand-in for Hyphenate EaseUI (not served on Maven Central): lists the IM conversations in a ListView. */
package com.hyphenate.easeui.ui;

import java.util.ArrayList;
import java.util.List;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;

public class EaseConversationListFragment extends Fragment {
	private final List<EMConversation> conversations = new ArrayList<EMConversation>();
	private ArrayAdapter<String> adapter;
	private EaseConversationListItemClickListener listItemClickListener;

	public interface EaseConversationListItemClickListener {
		void onListItemClicked(EMConversation conversation);
	}

	public void setConversationListItemClickListener(EaseConversationListItemClickListener listener) {
		listItemClickListener = listener;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		ListView listView = new ListView(getActivity());
		adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, new ArrayList<String>());
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (listItemClickListener != null) {
					listItemClickListener.onListItemClicked(conversations.get(position));
				}
			}
		});
		return listView;
	}

	@Override
	public void onResume() {
		super.onResume();
		refresh();
	}

	private void refresh() {
		conversations.clear();
		// Conversations stay in the order in which they began. The EaseUI fragment sorts them by
		// the time of their last message.
		conversations.addAll(EMClient.getInstance().chatManager().getAllConversations().values());
		adapter.clear();
		for (EMConversation conversation : conversations) {
			EMMessage last = conversation.getLastMessage();
			adapter.add(conversation.getUserName() + (last == null ? "" : ": " + last.getText()));
		}
		adapter.notifyDataSetChanged();
	}
}
