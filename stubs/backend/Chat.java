/*
 * Part of the backend stand-in: the older polling chat. Messages are kept per patient and doctor,
 * oldest first; the patient's own are chatType 1 (a doctor's would be 2: nothing here writes them).
 */
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class Chat {
	private static final String API = "/rdmp/api/chatInfoBreath/";
	/** "patientId/doctorId" -> the messages between them. */
	private static final Map<String, JSONArray> chats = new HashMap<String, JSONArray>();

	public static void register(BackendServer s) {
		s.on(API + "chatFromPatientToDoctor.action", new BackendServer.Route() {
			@Override
			public Object answer(BackendServer.Req req) {
				if (req.get("infoContent").trim().length() == 0) {
					JSONObject refused = new JSONObject();
					refused.put("code", "0");
					refused.put("desc", "消息内容为空");
					return refused;
				}
				JSONObject message = new JSONObject();
				message.put("chatType", 1);
				message.put("sendDate", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
				message.put("infoContent", req.get("infoContent"));
				chat(req).add(message);
				JSONObject answer = new JSONObject();
				answer.put("code", "1");
				answer.put("desc", "发送成功");
				return answer;
			}
		});
		s.on(API + "getChatContentForPatient.action", new BackendServer.Route() {
			@Override
			public Object answer(BackendServer.Req req) {
				JSONObject answer = new JSONObject();
				answer.put("rows", chat(req));
				return answer;
			}
		});
	}

	private static JSONArray chat(BackendServer.Req req) {
		String key = req.get("patientId") + "/" + req.get("doctorId");
		if (!chats.containsKey(key)) {
			chats.put(key, new JSONArray());
		}
		return chats.get(key);
	}
}
