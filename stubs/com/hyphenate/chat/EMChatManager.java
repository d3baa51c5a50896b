/* Stand-in for the Hyphenate IM SDK (not served on Maven Central): keeps the messages it is given in memory and
 * hands them back; it invents no replies. */
package com.hyphenate.chat;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.hyphenate.EMMessageListener;

public class EMChatManager {
	private final List<EMMessageListener> listeners = new ArrayList<EMMessageListener>();
	/** peer user name -> conversation, in the order they began. */
	private final Map<String, EMConversation> conversations = new LinkedHashMap<String, EMConversation>();

	EMChatManager() {
	}

	public synchronized void addMessageListener(EMMessageListener listener) {
		if (!listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	public synchronized void removeMessageListener(EMMessageListener listener) {
		listeners.remove(listener);
	}

	/**
	 * Stores the message in the conversation with its other party. A message to the logged-in user
	 * from someone else is incoming: the listeners' onMessageReceived gets it on the calling thread.
	 */
	public void sendMessage(EMMessage message) {
		String me = EMClient.getInstance().getCurrentUser();
		boolean incoming = me != null && me.equals(message.getTo()) && !me.equals(message.getFrom());
		String peer = incoming ? message.getFrom() : message.getTo();
		List<EMMessageListener> targets;
		synchronized (this) {
			EMConversation conversation = conversations.get(peer);
			if (conversation == null) {
				conversation = new EMConversation(peer);
				conversations.put(peer, conversation);
			}
			conversation.addMessage(message);
			targets = new ArrayList<EMMessageListener>(listeners);
		}
		// The real SDK delivers incoming messages from its server on another thread; here only
		// this rule makes one.
		if (incoming) {
			List<EMMessage> received = Collections.singletonList(message);
			for (EMMessageListener listener : targets) {
				listener.onMessageReceived(received);
			}
		}
	}

	/** The conversation with the user, or null when no message was exchanged with them. */
	public synchronized EMConversation getConversation(String username) {
		return conversations.get(username);
	}

	public synchronized Map<String, EMConversation> getAllConversations() {
		return new LinkedHashMap<String, EMConversation>(conversations);
	}
}
