/*
 * Part of the backend stand-in: accounts. A phone is one account; log-in needs its password or a
 * third-party token bound to it. Verification codes are made per phone and purpose. Also WeChat's
 * token service (a sign-in service), which the app reaches at /sns/oauth2/access_token: it answers
 * from the code that the WeChat stand-in handed out.
 */
package backend;

import com.alibaba.fastjson.JSONObject;

import java.nio.charset.Charset;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

public class Accounts {
	private static final String API = "/rdmp/api/userAccountGroup/";
	private static final String[] TOKENS = { "tokenQQ", "tokenSinaWeibo", "tokenWeChat" };
	/** Every account by its id (userAccountGroupId); other areas read and change them here. */
	public static final Map<String, JSONObject> accounts = new HashMap<String, JSONObject>();
	/** The codes sent by SMS, by tel + "/" + flag: the phone's inbox, where a test reads the code a user would type. */
	public static final Map<String, String> codes = new HashMap<String, String>();
	private static final Random random = new Random();
	private static int nextId = 1;

	public static void register(BackendServer s) {
		for (Object seed : Seed.load("accounts")) {
			add((JSONObject) seed);
		}
		s.on(API + "userAccountLogin.action", new BackendServer.Route() {
			@Override
			public Object answer(BackendServer.Req req) {
				return login(req);
			}
		});
		s.on(API + "thirdLogin.action", new BackendServer.Route() {
			@Override
			public Object answer(BackendServer.Req req) {
				JSONObject account = byToken(req);
				return account == null ? fail("该第三方账号尚未绑定") : loggedIn(account, true);
			}
		});
		s.on(API + "getIdentifyCode.action", new BackendServer.Route() {
			@Override
			public Object answer(BackendServer.Req req) {
				boolean known = byTel(req.get("tel")) != null;
				if ("register".equals(req.get("flag")) && known) {
					return status("1001", "该手机号已注册");
				}
				if (!"register".equals(req.get("flag")) && !known) {
					return status("1001", "该手机号尚未注册");
				}
				String code = String.valueOf(100000 + random.nextInt(900000));
				codes.put(req.get("tel") + "/" + req.get("flag"), code);
				JSONObject answer = suc("验证码已发送");
				answer.put("code", code);
				return answer;
			}
		});
		s.on(API + "userAccountRegister.action", new BackendServer.Route() {
			@Override
			public Object answer(BackendServer.Req req) {
				if (byTel(req.get("tel")) != null) {
					return fail("该手机号已注册");
				}
				JSONObject account = new JSONObject();
				account.put("tel", req.get("tel"));
				account.put("password", req.get("passWord"));
				account.put("currentUserPatientInfoId", "0");
				add(account);
				JSONObject answer = suc("注册成功");
				answer.put("userAccountGroupId", account.getString("userAccountGroupId"));
				return answer;
			}
		});
		s.on(API + "resetPassWord.action", new BackendServer.Route() {
			@Override
			public Object answer(BackendServer.Req req) {
				String basic = req.headers.containsKey("authorization") ? req.headers.get("authorization").substring(6).trim() : "";
				String[] telPassword = new String(Base64.getMimeDecoder().decode(basic), Charset.forName("UTF-8")).split(":", 2);
				JSONObject account = byTel(telPassword[0]);
				if (account == null || !req.get("veryCode").equals(codes.remove(telPassword[0] + "/reset"))) {
					return status("1001", account == null ? "该手机号尚未注册" : "验证码错误");
				}
				account.put("password", telPassword[1]);
				return status("1000", "密码重置成功");
			}
		});
		s.on("/sns/oauth2/access_token", new BackendServer.Route() {
			@Override
			public Object answer(BackendServer.Req req) {
				JSONObject answer = new JSONObject();
				// WeChat's own token service also requires the app secret and grant_type and
				// accepts each code only once and only for a few minutes; this one ignores those
				// parameters and answers any non-empty code, however often it is sent.
				if (req.get("code").length() == 0) {
					answer.put("errcode", 40029);
					answer.put("errmsg", "invalid code");
					return answer;
				}
				// One WeChat user a device: the code without its per-authorisation counter names the user.
				String user = req.get("code").replaceFirst("-\\d+$", "");
				answer.put("access_token", "wx-" + Integer.toHexString(user.hashCode()));
				answer.put("expires_in", 7200);
				answer.put("refresh_token", "wxr-" + Integer.toHexString(user.hashCode()));
				answer.put("openid", "openid-" + req.get("appid"));
				answer.put("scope", "snsapi_userinfo");
				return answer;
			}
		});
	}

	/** Password log-in; with a token it binds that token to the account first. */
	private static JSONObject login(BackendServer.Req req) {
		JSONObject account = byTel(req.get("tel"));
		if (account == null) {
			return fail("该手机号尚未注册");
		}
		if (!account.getString("password").equals(req.get("passWord"))) {
			return fail("密码错误");
		}
		for (String token : TOKENS) {
			if (req.get(token).length() > 0) {
				account.put(token, req.get(token));
			}
		}
		return loggedIn(account, false);
	}

	private static JSONObject loggedIn(JSONObject account, boolean withCredentials) {
		JSONObject answer = suc("登录成功");
		answer.put("userAccountGroupId", account.getString("userAccountGroupId"));
		answer.put("currentUserPatientInfoId", account.getString("currentUserPatientInfoId"));
		if (withCredentials) {
			answer.put("tel", account.getString("tel"));
			answer.put("passWord", account.getString("password"));
		}
		return answer;
	}

	private static JSONObject byToken(BackendServer.Req req) {
		for (JSONObject account : accounts.values()) {
			for (String token : TOKENS) {
				if (req.get(token).length() > 0 && req.get(token).equals(account.getString(token))) {
					return account;
				}
			}
		}
		return null;
	}

	public static JSONObject byTel(String tel) {
		for (JSONObject account : accounts.values()) {
			if (account.getString("tel").equals(tel)) {
				return account;
			}
		}
		return null;
	}

	private static void add(JSONObject account) {
		if (!account.containsKey("userAccountGroupId")) {
			account.put("userAccountGroupId", String.valueOf(nextId));
		}
		nextId = Math.max(nextId, Integer.parseInt(account.getString("userAccountGroupId")) + 1);
		accounts.put(account.getString("userAccountGroupId"), account);
	}

	public static JSONObject status(String code, String description) {
		JSONObject status = new JSONObject();
		status.put("statuscode", code);
		status.put("description", description);
		return status;
	}

	/** Envelope E1, success. */
	public static JSONObject suc(String description) {
		JSONObject answer = new JSONObject();
		answer.put("suc", status("1000", description));
		return answer;
	}

	/** Envelope E1, failure: fail.error. */
	public static JSONObject fail(String description) {
		JSONObject error = new JSONObject();
		error.put("error", status("1001", description));
		JSONObject answer = new JSONObject();
		answer.put("fail", error);
		return answer;
	}
}
