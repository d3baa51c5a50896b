/* Stand-in for the Hyphenate IM SDK (not served on Maven Central): keeps the accounts it is given in memory. */
package com.hyphenate.chat;

import java.util.HashMap;
import java.util.Map;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMError;
import com.hyphenate.exceptions.HyphenateException;

public class EMClient {
	private static final EMClient instance = new EMClient();

	/** user name -> password, as given to createAccount. */
	private final Map<String, String> accounts = new HashMap<String, String>();
	private final EMChatManager chatManager = new EMChatManager();
	private String currentUser;

	private EMClient() {
	}

	public static EMClient getInstance() {
		return instance;
	}

	public synchronized void createAccount(String username, String password) throws HyphenateException {
		if (accounts.containsKey(username)) {
			throw new HyphenateException(EMError.USER_ALREADY_EXIST, "user already exists: " + username);
		}
		accounts.put(username, password);
	}

	/**
	 * Answers on the calling thread. A wrong password for an account made by createAccount fails;
	 * an account never created is accepted as it is.
	 */
	public void login(String username, String password, EMCallBack callback) {
		boolean ok;
		synchronized (this) {
			String known = accounts.get(username);
			ok = known == null || known.equals(password);
			if (ok) {
				currentUser = username;
			}
		}
		if (ok) {
			callback.onSuccess();
		} else {
			callback.onError(EMError.USER_AUTHENTICATION_FAILED, "wrong password for " + username);
		}
	}

	public synchronized void logout(boolean unbindToken) {
		currentUser = null;
	}

	public synchronized String getCurrentUser() {
		return currentUser;
	}

	/**
	 * Kept in memory only, so this is false after a process restart, unlike the real client, which
	 * remembers the login.
	 */
	public synchronized boolean isLoggedInBefore() {
		return currentUser != null;
	}

	public EMChatManager chatManager() {
		return chatManager;
	}
}
