/*
 * Part of the backend stand-in: the account's own pages. Its profile and the profile's update (a
 * photo comes as hex in picIput), the system messages (every patient gets its own copy of the
 * seeded ones, with its own read flags; msgCoount counts the unread), advice (stored), and the
 * account's patients and their removal.
 */
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class Mine {
	private static final String API = "/rdmp/api/userAccountGroup/";
	private static final String MSG = "/rdmp/api/msgOperation/";
	/** Every patient's messages by their msgId; msgRead "0" is unread. */
	private static final Map<String, JSONObject> messages = new HashMap<String, JSONObject>();
	private static final Map<String, List<JSONObject>> messagesOf = new HashMap<String, List<JSONObject>>();
	/** The advice sent, each with its userPatientInfoId. */
	public static final List<JSONObject> advice = new ArrayList<JSONObject>();
	private static int nextMsgId = 1;
	private static int nextPicture = 1;

	public static void register(BackendServer s) {
		s.on(API + "getUserAccountGroupById.action", new BackendServer.Route() {
			@Override
			public Object answer(BackendServer.Req req) {
				JSONObject account = Accounts.accounts.get(req.get("userAccountGroupId"));
				if (account == null) {
					return Accounts.status("1001", "该账户不存在");
				}
				JSONObject answer = Accounts.status("1000", "");
				for (String key : new String[] { "picUrl", "nickName", "city", "gender", "email", "birthDay" }) {
					answer.put(key, account.getString(key));
				}
				// the app reads the gender as a number ("1" man): an account that never gave one answers "0"
				answer.put("gender", account.containsKey("gender") ? account.getString("gender") : "0");
				int unread = 0;
				for (JSONObject message : messagesOf(req.get("userPatientInfoId"))) {
					unread += "0".equals(message.getString("msgRead")) ? 1 : 0;
				}
				answer.put("msgCoount", String.valueOf(unread));
				return answer;
			}
		});
		s.on(API + "updateUserAccountGroupById.action", new BackendServer.Route() {
			@Override
			public Object answer(BackendServer.Req req) {
				JSONObject account = Accounts.accounts.get(req.get("userAccountGroupId"));
				if (account == null) {
					return Accounts.status("1001", "该账户不存在");
				}
				for (String key : new String[] { "email", "nickName", "gender", "birthDay", "city" }) {
					account.put(key, req.get(key));
				}
				if (req.get("picIput").length() > 0) {
					String name = "account-" + account.getString("userAccountGroupId") + "-" + nextPicture++ + ".jpg";
					account.put("picUrl", Uploads.put(name, Uploads.hex(req.get("picIput"))));
				}
				return Accounts.status("1000", "修改成功");
			}
		});
		s.on(MSG + "getMsgForPat.action", new BackendServer.Route() {
			@Override
			public Object answer(BackendServer.Req req) {
				List<JSONObject> mine = messagesOf(req.get("patId"));
				JSONObject answer = new JSONObject();
				answer.put("result", mine.isEmpty() ? Accounts.status("2003", "暂无消息") : Accounts.status("1000", ""));
				JSONArray sysmsgs = new JSONArray();
				for (int i = mine.size() - 1; i >= 0; i--) {
					sysmsgs.add(mine.get(i));
				}
				JSONObject redata = new JSONObject();
				redata.put("sysmsgs", sysmsgs);
				answer.put("redata", redata);
				return answer;
			}
		});
		s.on(MSG + "getMsgInfo.action", new BackendServer.Route() {
			@Override
			public Object answer(BackendServer.Req req) {
				JSONObject message = messages.get(req.get("msgId"));
				JSONObject answer = new JSONObject();
				if (message == null) {
					answer.put("result", Accounts.status("1001", "该消息不存在"));
					return answer;
				}
				message.put("msgRead", "1");
				answer.put("result", Accounts.status("1000", ""));
				answer.put("redata", message);
				return answer;
			}
		});
		s.on(API + "addAdvice.action", new BackendServer.Route() {
			@Override
			public Object answer(BackendServer.Req req) {
				JSONObject one = new JSONObject();
				one.put("userPatientInfoId", req.get("userPatientInfoId"));
				one.put("advice", req.get("advice"));
				advice.add(one);
				return Accounts.status("1000", "感谢您的反馈");
			}
		});
		s.on(API + "getAllRelatedUserPatientInfosById.action", new BackendServer.Route() {
			@Override
			public Object answer(BackendServer.Req req) {
				JSONArray rows = new JSONArray();
				for (JSONObject patient : new TreeMap<String, JSONObject>(Archives.patients).values()) {
					if (patient.getString("userAccountGroupId").equals(req.get("userAccountGroupId"))) {
						JSONObject row = new JSONObject();
						for (String key : new String[] { "userPatientInfoId", "picUrl", "relation", "name" }) {
							row.put(key, patient.getString(key));
						}
						rows.add(row);
					}
				}
				JSONObject answer = Accounts.suc("");
				answer.put("rows", rows);
				return answer;
			}
		});
		s.on(API + "removeUserPatientInfoById.action", new BackendServer.Route() {
			@Override
			public Object answer(BackendServer.Req req) {
				JSONObject patient = Archives.patients.get(req.get("userPatientInfoId"));
				if (patient == null || !patient.getString("userAccountGroupId").equals(req.get("userAccountGroupId"))) {
					return Accounts.status("1001", "该患者不存在");
				}
				Archives.patients.remove(req.get("userPatientInfoId"));
				return Accounts.status("1000", "删除成功");
			}
		});
	}

	/** The patient's messages, oldest first; a known patient's first look copies the seeded ones. */
	private static List<JSONObject> messagesOf(String patientId) {
		if (!messagesOf.containsKey(patientId)) {
			List<JSONObject> mine = new ArrayList<JSONObject>();
			if (Archives.patients.containsKey(patientId)) {
				for (Object seed : Seed.load("messages")) {
					JSONObject message = (JSONObject) seed;
					message.put("msgId", String.valueOf(nextMsgId++));
					message.put("msgRead", "0");
					message.put("msgIcon", Uploads.put((String) message.remove("icon"), Uploads.png(Integer.parseInt((String) message.remove("color"), 16))));
					messages.put(message.getString("msgId"), message);
					mine.add(message);
				}
				messagesOf.put(patientId, mine);
			}
			return mine;
		}
		return messagesOf.get(patientId);
	}
}
