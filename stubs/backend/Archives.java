/* Part of the backend stand-in: patients' archives (basic information, illness, allergens, triggers, photo). */
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class Archives {
	private static final String API = "/rdmp/api/userPatientsInfo/";
	/** Every patient by its id (userPatientInfoId); its userAccountGroupId names its account. Other areas read them here. */
	public static final Map<String, JSONObject> patients = new HashMap<String, JSONObject>();
	private static int nextId = 1;
	private static int pictures = 0;

	public static void register(BackendServer s) {
		for (Object seed : Seed.load("patients")) {
			JSONObject patient = (JSONObject) seed;
			patients.put(patient.getString("userPatientInfoId"), patient);
			nextId = Math.max(nextId, patient.getIntValue("userPatientInfoId") + 1);
		}
		s.on(API + "getPatientDiseaseInfo.action", new BackendServer.Route() {
			@Override
			public Object answer(BackendServer.Req req) {
				JSONObject patient = patients.get(req.get("userPatientInfoId"));
				if (patient == null) {
					return Accounts.fail("该患者不存在");
				}
				JSONObject redata = new JSONObject();
				for (String key : new String[] { "diagnosisType", "illness", "diagnosisDate", "otherIllness", "catas", "stims" }) {
					redata.put(key, patient.get(key));
				}
				JSONObject answer = Accounts.suc("");
				answer.put("redata", redata);
				return answer;
			}
		});
		s.on(API + "addUserArchivesForAndroid.action", new BackendServer.Route() {
			@Override
			public Object answer(BackendServer.Req req) {
				return save(req);
			}
		});
		s.on(API + "getUserPatientInfoById.action", new BackendServer.Route() {
			@Override
			public Object answer(BackendServer.Req req) {
				JSONObject patient = patients.get(req.get("userPatientInfoId"));
				JSONObject account = patient == null ? null : Accounts.accounts.get(patient.getString("userAccountGroupId"));
				if (account == null || !account.getString("tel").equals(req.get("tel"))
						|| !account.getString("password").equals(req.get("passWord"))) {
					return Accounts.fail("无权查看该患者");
				}
				JSONArray rows = new JSONArray();
				rows.add(patient);
				JSONObject answer = Accounts.suc("");
				answer.put("rows", rows);
				return answer;
			}
		});
	}

	/** Creates the patient ("" id) or updates it under its account; the account's first patient becomes its current one. */
	private static JSONObject save(BackendServer.Req req) {
		JSONObject account = Accounts.accounts.get(req.get("userAccountGroupId"));
		String id = req.get("userPatientInfoId");
		JSONObject patient = id.length() == 0 ? new JSONObject() : patients.get(id);
		if (account == null || patient == null
				|| (id.length() > 0 && !req.get("userAccountGroupId").equals(patient.getString("userAccountGroupId")))) {
			return Accounts.fail(account == null ? "该账号不存在" : "该患者不存在");
		}
		if (id.length() == 0) {
			id = String.valueOf(nextId++);
			patient.put("userPatientInfoId", id);
			patient.put("userAccountGroupId", account.getString("userAccountGroupId"));
			patient.put("picUrl", "");
			patient.put("bestPeakFlow", "");
			patients.put(id, patient);
		}
		for (String key : new String[] { "relation", "name", "gender", "city", "height", "weight", "diagnosisType",
				"illness", "otherIllness", "allergyType" }) {
			patient.put(key, req.get(key));
		}
		patient.put("birthDate", day(req.get("birthDate1")));
		patient.put("diagnosisDate", day(req.get("diagnosisDate1")));
		patient.put("catas", list(req.get("catalystAllergy"), "catalystAllergen"));
		patient.put("stims", list(req.get("stimulant"), "stimulant"));
		if (req.get("picIput").length() > 0) {
			patient.put("picUrl", Uploads.put("patient" + id + "-" + (++pictures) + ".jpg", Uploads.hex(req.get("picIput"))));
		}
		if ("0".equals(account.getString("currentUserPatientInfoId"))) {
			account.put("currentUserPatientInfoId", id);
		}
		JSONObject answer = Accounts.suc("建档成功");
		answer.put("userPatientInfoId", id);
		return answer;
	}

	/** "yyyy-MM-dd HH:mm:ss" as the app sends dates, kept as yyyy-MM-dd as the app shows them. */
	private static String day(String dateTime) {
		return dateTime.length() > 10 ? dateTime.substring(0, 10) : dateTime;
	}

	/** A comma list as the app sends it, as the objects the app reads back. */
	private static JSONArray list(String names, String key) {
		JSONArray items = new JSONArray();
		for (String name : names.split(",")) {
			if (name.length() > 0) {
				JSONObject item = new JSONObject();
				item.put(key, name);
				items.add(item);
			}
		}
		return items;
	}
}
