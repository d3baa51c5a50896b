/*
 * Part of the backend stand-in: /ythmc-pilot/api/recordApi/record, which the login screen calls on
 * start: a POST stores a record (a JSON body) under its recMainId, a GET with prmJson={"recMainId":..}
 * gives it back.
 */
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class Record {
	private static final Map<String, JSONObject> records = new HashMap<String, JSONObject>();

	public static void register(BackendServer s) {
		s.on("/ythmc-pilot/api/recordApi/record", new BackendServer.Route() {
			@Override
			public Object answer(BackendServer.Req req) {
				JSONObject answer = new JSONObject();
				if ("POST".equals(req.method)) {
					JSONObject record = JSON.parseObject(req.body);
					records.put(record.getString("recMainId"), record);
					answer.put("code", "1000");
					answer.put("desc", "saved");
					return answer;
				}
				String id = JSON.parseObject(req.get("prmJson")).getString("recMainId");
				JSONObject record = records.get(id);
				answer.put("code", record == null ? "1001" : "1000");
				answer.put("desc", record == null ? "no record " + id : "ok");
				answer.put("record", record);
				return answer;
			}
		});
	}
}
