/*
 * Hosts a ChatFragment for one user, passing the user id, user name, sender and fromer extras of
 * the launch Intent to it as arguments.
 */
package com.brinevik.enjoybreath.activity.main;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Window;

import com.brinevik.enjoybreath.R;
import com.brinevik.enjoybreath.activity.start.BaseFragmentActivity;
import com.brinevik.enjoybreath.fragment.ChatFragment;

public class IMChatActivity extends  BaseFragmentActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before content is added, hence before super.onCreate
		// and setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.chat_view);
		// getExtras() is null if the activity was started without extras, and this line would then
		// throw.
		String userId = getIntent().getExtras().getString("user_id");
		// With no user id nothing is added, and the activity shows only its empty container. A
		// recreated activity keeps its restored fragment.
		if (savedInstanceState == null && !TextUtils.isEmpty(userId)) {
			// 聊天
			ChatFragment chatFragment = new ChatFragment();
			Bundle args = new Bundle();
			// Chat type 1 is passed as a fixed value; the other arguments are copied straight from
			// the extras.
			args.putInt("chatType",1);
			args.putString("userId", getIntent().getExtras().getString("user_id"));
			args.putString("userName", getIntent().getExtras().getString("userName"));
			args.putString("sender", getIntent().getExtras().getString("sender"));
			args.putString("fromer", getIntent().getExtras().getString("fromer"));
			chatFragment.setArguments(args);
			getSupportFragmentManager().beginTransaction().add(R.id.container,chatFragment).commit();
		}
	}
}
