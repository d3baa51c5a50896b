/*
 * Part of the backend stand-in: hospitals and their doctors (seed/hospitals.json, seed/doctors.json),
 * the doctors each patient follows, and each doctor's summary page.
 */
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

public class Doctors {
	private static final String API = "/rdmp/api/consultLink/";
	private static final String PAGES = "/rdmp/pages/doctor/";
	private static final Map<String, JSONObject> hospitals = new LinkedHashMap<String, JSONObject>();
	/** Every doctor by its id (userDoctorInfoId as text); Appointments reads the names here. */
	public static final Map<String, JSONObject> doctors = new LinkedHashMap<String, JSONObject>();
	/** Patient id -> the ids of the doctors it follows. */
	private static final Map<String, Set<Integer>> follows = new HashMap<String, Set<Integer>>();

	public static void register(BackendServer s) {
		for (Object seed : Seed.load("hospitals")) {
			JSONObject hospital = (JSONObject) seed;
			hospitals.put(hospital.getString("hospitalsInfoId"), hospital);
			hospital.put("hospitalPicUrl", Uploads.put("hospital_" + hospital.getString("hospitalsInfoId") + ".png",
					Uploads.png(Integer.parseInt(hospital.getString("color"), 16))));
		}
		for (Object seed : Seed.load("doctors")) {
			final JSONObject doctor = (JSONObject) seed;
			String id = doctor.getString("userDoctorInfoId");
			doctors.put(id, doctor);
			doctor.put("hospitalName", hospitals.get(doctor.getString("hospitalsInfoId")).getString("hospitalName"));
			doctor.put("picUrl", Uploads.put("doctor_" + id + ".png", Uploads.png(Integer.parseInt(doctor.getString("color"), 16))));
			doctor.put("userDoctorInfoSummaryUrl", "http://www.health-portal.example" + PAGES + id + ".html");
			s.on(PAGES + id + ".html", new BackendServer.Route() {
				@Override
				public Object answer(BackendServer.Req req) {
					return "<html><head><meta charset=\"utf-8\"><title>" + doctor.getString("doctorsName") + "</title></head><body>"
							+ "<h3>" + doctor.getString("doctorsName") + " " + doctor.getString("jobTitles") + "</h3>"
							+ "<p>" + doctor.getString("hospitalName") + "</p>"
							+ "<p>擅长：" + doctor.getString("major") + "</p>"
							+ "<p>" + doctor.getString("summary") + "</p></body></html>";
				}
			});
		}
		s.on(API + "getConcernedDoctorsForApp.action", new BackendServer.Route() {
			@Override
			public Object answer(BackendServer.Req req) {
				JSONArray rows = new JSONArray();
				for (Integer id : followed(req.get("userPatientInfoId"))) {
					JSONObject row = item(doctors.get(String.valueOf(id)));
					row.put("userDoctorInfoId", id);
					rows.add(row);
				}
				JSONObject list = new JSONObject();
				list.put("rows", rows);
				JSONObject answer = new JSONObject();
				answer.put("concernedDoctors", list);
				return answer;
			}
		});
		s.on(API + "getAllHospitalsInfoForApp.action", new BackendServer.Route() {
			@Override
			public Object answer(BackendServer.Req req) {
				int pageNow = Integer.parseInt(req.get("pageNow"));
				int pageSize = Integer.parseInt(req.get("pageSize"));
				Set<Integer> mine = followed(req.get("userPatientInfoId"));
				JSONArray rows = new JSONArray();
				int index = 0;
				for (JSONObject hospital : hospitals.values()) {
					if (req.get("location").length() > 0 && !req.get("location").equals(hospital.getString("city"))) {
						continue;
					}
					index++;
					if (index <= (pageNow - 1) * pageSize || index > pageNow * pageSize) {
						continue;
					}
					JSONObject row = new JSONObject();
					row.put("hospitalsInfoId", hospital.getIntValue("hospitalsInfoId"));
					row.put("hospitalName", hospital.getString("hospitalName"));
					row.put("hospitalPicUrl", hospital.getString("hospitalPicUrl"));
					Set<Integer> staff = staff(hospital.getString("hospitalsInfoId"));
					row.put("isDoctorsAllConcerned", !staff.isEmpty() && mine.containsAll(staff) ? 1 : 0);
					rows.add(row);
				}
				JSONObject answer = new JSONObject();
				answer.put("rows", rows);
				return answer;
			}
		});
		s.on(API + "addConcernAllDoctors.action", new BackendServer.Route() {
			@Override
			public Object answer(BackendServer.Req req) {
				if (!hospitals.containsKey(req.get("hospitalInfoId"))) {
					return code("1001", "没有该医院");
				}
				if (req.get("userPatientInfoId").length() == 0) {
					return code("1001", "没有就诊人");
				}
				followed(req.get("userPatientInfoId")).addAll(staff(req.get("hospitalInfoId")));
				return code("1000", "已关注该医院全部医生");
			}
		});
		s.on(API + "getAllDoctorsInfoForApp.action", new BackendServer.Route() {
			@Override
			public Object answer(BackendServer.Req req) {
				Set<Integer> mine = followed(req.get("userPatientInfoId"));
				JSONArray rows = new JSONArray();
				for (Integer id : staff(req.get("hospitalInfoId"))) {
					JSONObject row = item(doctors.get(String.valueOf(id)));
					row.put("userDoctorInfoId", String.valueOf(id));
					row.put("isConcerned", mine.contains(id) ? "1" : "0");
					rows.add(row);
				}
				JSONObject answer = new JSONObject();
				answer.put("rows", rows);
				return answer;
			}
		});
		s.on(API + "addConcernDoctors.action", new BackendServer.Route() {
			@Override
			public Object answer(BackendServer.Req req) {
				if (!doctors.containsKey(req.get("userDoctorsInfoId"))) {
					return code("1001", "没有该医生");
				}
				followed(req.get("userPatientInfoId")).add(Integer.valueOf(req.get("userDoctorsInfoId")));
				return code("1000", "关注成功");
			}
		});
		s.on(API + "removeConcernedDoctors.action", new BackendServer.Route() {
			@Override
			public Object answer(BackendServer.Req req) {
				if (!doctors.containsKey(req.get("userDoctorsInfoId"))) {
					return code("1001", "没有该医生");
				}
				followed(req.get("userPatientInfoId")).remove(Integer.valueOf(req.get("userDoctorsInfoId")));
				return code("1000", "已取消关注");
			}
		});
	}

	private static Set<Integer> followed(String userPatientInfoId) {
		Set<Integer> ids = follows.get(userPatientInfoId);
		if (ids == null) {
			ids = new TreeSet<Integer>();
			follows.put(userPatientInfoId, ids);
		}
		return ids;
	}

	/** The ids of a hospital's doctors. */
	private static Set<Integer> staff(String hospitalsInfoId) {
		Set<Integer> ids = new TreeSet<Integer>();
		for (JSONObject doctor : doctors.values()) {
			if (doctor.getString("hospitalsInfoId").equals(hospitalsInfoId)) {
				ids.add(doctor.getInteger("userDoctorInfoId"));
			}
		}
		return ids;
	}

	/** A doctor as both lists show it (the caller adds userDoctorInfoId in its own type). */
	private static JSONObject item(JSONObject doctor) {
		JSONObject row = new JSONObject();
		for (String key : new String[] { "hospitalName", "doctorsName", "firstletters", "jobTitles", "onlineTime", "picUrl",
				"major", "userDoctorInfoSummaryUrl" }) {
			row.put(key, doctor.getString(key));
		}
		return row;
	}

	/** Envelope E4. */
	private static JSONObject code(String code, String desc) {
		JSONObject answer = new JSONObject();
		answer.put("code", code);
		answer.put("desc", desc);
		return answer;
	}
}
