/*
 * Part of the backend stand-in: the asthma diary. A patient has at most one diary a day (peak flow,
 * the eight symptoms in button order, the doses taken, a memo); the 7-day view, the monthly
 * summary and the best peak flow (kept on the patient in Archives.patients) are computed from them.
 */
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.LocalDate;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;

public class Diary {
	private static final String API = "/rdmp/api/";
	private static final String[] SYMPTOMS = { "咳嗽", "气急", "喘息", "夜间难眠", "活动受限", "鼻塞", "流清涕", "发热" };
	/** Diaries by patient id, then by date (yyyy-MM-dd). */
	private static final Map<String, TreeMap<String, JSONObject>> diaries = new HashMap<String, TreeMap<String, JSONObject>>();
	private static int nextId = 1;

	public static void register(BackendServer s) {
		for (Object seed : Seed.load("diary")) {
			store((JSONObject) seed);
		}
		s.on(API + "newDiaryInfo/getDiariesInfo.action", new BackendServer.Route() {
			@Override
			public Object answer(BackendServer.Req req) {
				JSONObject diary = of(req.get("userPatientInfoId")).get(day(req.get("diaryDate")));
				JSONObject answer = new JSONObject();
				JSONObject redata = new JSONObject();
				if (diary == null) {
					answer.put("result", Accounts.status("3000", "无日记"));
					redata.put("medication", planned(req.get("userPatientInfoId")));
				} else {
					answer.put("result", Accounts.status("1000", ""));
					redata.put("diaryID", diary.getString("diaryID"));
					redata.put("peakFlux", diary.getString("peakFlux"));
					JSONArray symptom = new JSONArray();
					for (int i = 0; i < SYMPTOMS.length; i++) {
						JSONObject one = new JSONObject();
						one.put("symptomName", SYMPTOMS[i]);
						one.put("dayValue", String.valueOf(symptom(diary, i)));
						symptom.add(one);
					}
					redata.put("symptom", symptom);
					redata.put("medication", diary.getJSONArray("medication"));
					redata.put("memo", diary.getString("memo"));
				}
				answer.put("redata", redata);
				return answer;
			}
		});
		s.on(API + "newDiaryInfo/writeDiaries.action", new BackendServer.Route() {
			@Override
			public Object answer(BackendServer.Req req) {
				JSONObject diary = new JSONObject();
				diary.put("userPatientInfoId", req.get("userPatientInfoId"));
				diary.put("date", day(req.get("currentDate")));
				diary.put("peakFlux", req.get("peakFlux"));
				diary.put("symptom", JSON.parseObject(req.get("symptomArrayParam")).getJSONArray("data"));
				diary.put("medication", JSON.parseObject(req.get("diariesInfoMedicationRecordParam")).getJSONArray("data"));
				diary.put("memo", req.get("memo"));
				store(diary);
				return Accounts.suc("日记保存成功");
			}
		});
		s.on(API + "newDiaryInfo/get7DayDiariesInfoById.action", new BackendServer.Route() {
			@Override
			public Object answer(BackendServer.Req req) {
				return sevenDays(req.get("patientId"), LocalDate.parse(day(req.get("diaryDate"))));
			}
		});
		s.on(API + "diaryInfo/getLastMonthDiariesInfo.action", new BackendServer.Route() {
			@Override
			public Object answer(BackendServer.Req req) {
				if (!Archives.patients.containsKey(req.get("userPatientInfoId"))) {
					return Accounts.status("1001", "患者不存在");
				}
				return lastMonth(req.get("userPatientInfoId"), LocalDate.parse(day(req.get("currentDate"))));
			}
		});
		s.on(API + "userPatientsInfo/getPatBestPeakFlow.action", new BackendServer.Route() {
			@Override
			public Object answer(BackendServer.Req req) {
				JSONObject patient = Archives.patients.get(req.get("userPatientInfoId"));
				JSONObject answer = new JSONObject();
				if (patient == null) {
					answer.put("result", Accounts.status("1001", "患者不存在"));
					return answer;
				}
				JSONObject redata = new JSONObject();
				redata.put("patName", patient.getString("name"));
				redata.put("bestPeakFlow", patient.containsKey("bestPeakFlow") ? patient.getString("bestPeakFlow") : "");
				answer.put("redata", redata);
				answer.put("result", Accounts.status("1000", ""));
				return answer;
			}
		});
		s.on(API + "userPatientsInfo/setPatBestPeakFlow.action", new BackendServer.Route() {
			@Override
			public Object answer(BackendServer.Req req) {
				JSONObject patient = Archives.patients.get(req.get("userPatientInfoId"));
				JSONObject answer = new JSONObject();
				if (patient == null) {
					answer.put("result", Accounts.status("1001", "患者不存在"));
				} else {
					patient.put("bestPeakFlow", req.get("bestPeakFlow"));
					answer.put("result", Accounts.status("1000", "最佳峰流速设置成功"));
				}
				return answer;
			}
		});
	}

	/** Keeps a diary as the patient's one for its date, keeping the id of the one it replaces. */
	private static void store(JSONObject diary) {
		JSONObject old = of(diary.getString("userPatientInfoId")).get(diary.getString("date"));
		diary.put("diaryID", old != null ? old.getString("diaryID") : String.valueOf(nextId++));
		of(diary.getString("userPatientInfoId")).put(diary.getString("date"), diary);
	}

	/** One patient's diaries by date (yyyy-MM-dd); the Status area reads them too. */
	public static TreeMap<String, JSONObject> of(String patientId) {
		if (!diaries.containsKey(patientId)) {
			diaries.put(patientId, new TreeMap<String, JSONObject>());
		}
		return diaries.get(patientId);
	}

	/** The date part of "yyyy-MM-dd HH:mm:ss". */
	private static String day(String dateTime) {
		return dateTime.length() >= 10 ? dateTime.substring(0, 10) : dateTime;
	}

	/** The i-th symptom (button order) as written: 1 when the patient had it. */
	private static int symptom(JSONObject diary, int i) {
		JSONArray symptom = diary.getJSONArray("symptom");
		return symptom != null && i < symptom.size() && "1".equals(symptom.getJSONObject(i).getString("dayValue")) ? 1 : 0;
	}

	/** A day with no diary yet: the patient's medication plans, each dose time not taken. */
	private static JSONArray planned(String userPatientInfoId) {
		JSONArray medication = new JSONArray();
		for (JSONObject plan : Medication.of(userPatientInfoId)) {
			JSONArray times = new JSONArray();
			for (String time : plan.getString("planUseDate").split(",")) {
				if (time.length() > 0) {
					JSONObject dose = new JSONObject();
					dose.put("useTime", time);
					dose.put("used", "0");
					times.add(dose);
				}
			}
			JSONObject drug = new JSONObject();
			drug.put("drugName", plan.getString("drugName"));
			drug.put("planUseDate", times);
			medication.add(drug);
		}
		return medication;
	}

	private static int peakFlux(JSONObject diary) {
		String value = diary == null ? "" : diary.getString("peakFlux");
		return value == null || value.length() == 0 ? 0 : Integer.parseInt(value);
	}

	/** Doses taken of each medicine in the diary, by name. */
	private static Map<String, Integer> dosesTaken(JSONObject diary) {
		Map<String, Integer> doses = new LinkedHashMap<String, Integer>();
		JSONArray medication = diary.getJSONArray("medication");
		for (int i = 0; medication != null && i < medication.size(); i++) {
			JSONObject drug = medication.getJSONObject(i);
			int taken = 0;
			JSONArray times = drug.getJSONArray("planUseDate");
			for (int j = 0; times != null && j < times.size(); j++) {
				if ("1".equals(times.getJSONObject(j).getString("used"))) {
					taken++;
				}
			}
			doses.put(drug.getString("drugName"), taken);
		}
		return doses;
	}

	private static JSONObject point(String date, String key, Object value) {
		JSONObject point = new JSONObject();
		point.put("date", date);
		point.put(key, value);
		return point;
	}

	/** The week up to the date, oldest day first: peak flows, symptoms, doses taken, memos. */
	private static JSONObject sevenDays(String patientId, LocalDate last) {
		TreeMap<String, JSONObject> mine = of(patientId);
		JSONArray peakFluxes = new JSONArray();
		JSONArray memos = new JSONArray();
		Map<String, JSONArray> symptoms = new LinkedHashMap<String, JSONArray>();
		for (String name : SYMPTOMS) {
			symptoms.put(name, new JSONArray());
		}
		Map<String, JSONArray> medication = new LinkedHashMap<String, JSONArray>();
		int sum = 0;
		int count = 0;
		for (int d = 6; d >= 0; d--) {
			String date = last.minusDays(d).toString();
			JSONObject diary = mine.get(date);
			peakFluxes.add(point(date, "value", peakFlux(diary)));
			if (diary == null) {
				continue;
			}
			if (peakFlux(diary) > 0) {
				sum += peakFlux(diary);
				count++;
			}
			for (int i = 0; i < SYMPTOMS.length; i++) {
				symptoms.get(SYMPTOMS[i]).add(point(date, "value", symptom(diary, i)));
			}
			for (Map.Entry<String, Integer> drug : dosesTaken(diary).entrySet()) {
				String name = drug.getKey();
				if (!medication.containsKey(name)) {
					medication.put(name, new JSONArray());
				}
				medication.get(name).add(point(date, "value", drug.getValue()));
			}
			if (diary.getString("memo") != null && diary.getString("memo").length() > 0) {
				memos.add(point(date, "desc", diary.getString("memo")));
			}
		}
		JSONObject result = new JSONObject();
		JSONObject patient = Archives.patients.get(patientId);
		String best = patient == null || patient.getString("bestPeakFlow") == null ? "" : patient.getString("bestPeakFlow");
		result.put("bestPeakFlux", best.length() == 0 ? 0 : Integer.parseInt(best));
		result.put("avg7DayPeakFlux", count == 0 ? 0 : sum / count);
		JSONObject today = mine.get(last.toString());
		result.put("diariesInfoId", today == null ? "" : today.getString("diaryID"));
		result.put("peakFluxesCount", peakFluxes);
		result.put("symptoms", named(symptoms, "values"));
		result.put("medicationRecords", named(medication, "values"));
		result.put("memos", memos);
		JSONObject answer = Accounts.suc("");
		answer.put("result", result);
		return answer;
	}

	/** The calendar month before the date's: days with each symptom, doses taken of each medicine. */
	private static JSONObject lastMonth(String patientId, LocalDate date) {
		LocalDate first = date.withDayOfMonth(1).minusMonths(1);
		Map<String, Integer> symptomDays = new LinkedHashMap<String, Integer>();
		for (String name : SYMPTOMS) {
			symptomDays.put(name, 0);
		}
		Map<String, Integer> doses = new LinkedHashMap<String, Integer>();
		for (JSONObject diary : of(patientId).subMap(first.toString(), first.plusMonths(1).toString()).values()) {
			for (int i = 0; i < SYMPTOMS.length; i++) {
				symptomDays.put(SYMPTOMS[i], symptomDays.get(SYMPTOMS[i]) + symptom(diary, i));
			}
			for (Map.Entry<String, Integer> drug : dosesTaken(diary).entrySet()) {
				doses.put(drug.getKey(), (doses.containsKey(drug.getKey()) ? doses.get(drug.getKey()) : 0) + drug.getValue());
			}
		}
		JSONObject answer = new JSONObject();
		answer.put("symptoms", named(symptomDays, "value"));
		answer.put("medicationRecords", named(doses, "value"));
		answer.put("evaluateScore", "");
		answer.put("evaluateResult", "暂无专业评估");
		answer.put("month", first.toString().substring(0, 7));
		return answer;
	}

	/** Rows of {name, key: value}; a count is sent as a string. */
	private static JSONArray named(Map<String, ?> values, String key) {
		JSONArray rows = new JSONArray();
		for (Map.Entry<String, ?> entry : values.entrySet()) {
			JSONObject row = new JSONObject();
			row.put("name", entry.getKey());
			row.put(key, entry.getValue() instanceof Integer ? String.valueOf(entry.getValue()) : entry.getValue());
			rows.add(row);
		}
		return rows;
	}
}
