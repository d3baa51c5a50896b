/*
 * Part of the backend stand-in: the Medication paths. The drug dictionary comes from seed/drugs.json;
 * each patient's medication plans are kept in memory, by patient id.
 */
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Medication {
	private static final String API = "/rdmp/api/userAccountGroup/";
	/**
	 * Every patient's plans by userPatientInfoId: medicationId, drugName, useDate, course, singleUse,
	 * frequency, formulations, planUseDate ("08:00,20:00"). Other areas (the diary) read them here.
	 */
	public static final Map<String, List<JSONObject>> plans = new HashMap<String, List<JSONObject>>();
	private static JSONArray drugs;
	private static int nextId = 1;

	public static void register(BackendServer s) {
		drugs = Seed.load("drugs");
		s.on(API + "getAllDictDrugsInfo.action", new BackendServer.Route() {
			@Override
			public Object answer(BackendServer.Req req) {
				JSONObject answer = Accounts.suc("查询成功");
				answer.put("rows", drugs);
				return answer;
			}
		});
		s.on(API + "getMedicationInfoById.action", new BackendServer.Route() {
			@Override
			public Object answer(BackendServer.Req req) {
				JSONObject answer = Accounts.suc("查询成功");
				answer.put("result", of(req.get("userPatientInfoId")));
				return answer;
			}
		});
		s.on(API + "addMedicationInfoById.action", new BackendServer.Route() {
			@Override
			public Object answer(BackendServer.Req req) {
				JSONObject plan = byId(req.get("diariesInfoMedicationId"));
				if (plan == null) {
					plan = new JSONObject();
					plan.put("medicationId", String.valueOf(nextId++));
					of(req.get("userPatientInfoId")).add(plan);
				}
				for (String field : new String[] { "drugName", "useDate", "course", "singleUse", "frequency",
						"formulations", "planUseDate" }) {
					plan.put(field, req.get(field));
				}
				return Accounts.status("1000", "保存成功");
			}
		});
		s.on(API + "removeMedicationInfoById.action", new BackendServer.Route() {
			@Override
			public Object answer(BackendServer.Req req) {
				JSONObject plan = byId(req.get("diarInfoMedicationId"));
				if (plan == null) {
					return Accounts.fail("该用药信息不存在");
				}
				for (List<JSONObject> list : plans.values()) {
					list.remove(plan);
				}
				return Accounts.suc("删除成功");
			}
		});
	}

	/** The patient's plans (a new empty list the first time). */
	public static List<JSONObject> of(String userPatientInfoId) {
		List<JSONObject> list = plans.get(userPatientInfoId);
		if (list == null) {
			list = new ArrayList<JSONObject>();
			plans.put(userPatientInfoId, list);
		}
		return list;
	}

	private static JSONObject byId(String medicationId) {
		for (List<JSONObject> list : plans.values()) {
			for (JSONObject plan : list) {
				if (plan.getString("medicationId").equals(medicationId)) {
					return plan;
				}
			}
		}
		return null;
	}
}
