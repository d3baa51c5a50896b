/*
 * Shows the conversation list fragment and opens IMChatActivity for a tapped conversation. The
 * click listener is set on a new fragment on first creation. On recreation it is set on the
 * fragment restored into the container, and only the first creation adds the fragment.
 */
package com.brinevik.enjoybreath.activity.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.Window;

import com.hyphenate.chat.EMConversation;
import com.hyphenate.easeui.ui.EaseConversationListFragment;
import com.hyphenate.easeui.ui.EaseConversationListFragment.EaseConversationListItemClickListener;
import com.brinevik.enjoybreath.R;
import com.brinevik.enjoybreath.activity.start.BaseFragmentActivity;

public class IMConversationListActivity extends BaseFragmentActivity{
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Requested before super.onCreate and setContentView, since window features cannot be
		// added after content.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.conversation_list);
		// A recreated activity gets its restored fragment back, which needs the listener again.
		EaseConversationListFragment easeConversationListFragment = savedInstanceState == null ? new EaseConversationListFragment()
				: (EaseConversationListFragment) getSupportFragmentManager().findFragmentById(R.id.conversation_list_container);
			easeConversationListFragment.setConversationListItemClickListener(new EaseConversationListItemClickListener() {
			@Override
			public void onListItemClicked(EMConversation conversation) {
				// The conversation's user name becomes the user_id extra. IMChatActivity adds its
				// chat fragment only when that extra is non-empty.
				startActivity(new Intent(IMConversationListActivity.this, IMChatActivity.class).putExtra("user_id", conversation.getUserName()));
			}
		});
		// Added on the first onCreate only: after a configuration change the restored one stays.
		if (savedInstanceState == null)
			getSupportFragmentManager().beginTransaction().add(R.id.conversation_list_container,easeConversationListFragment).commit();
	}
}
