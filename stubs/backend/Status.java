/*
 * Part of the backend stand-in: the home tab. Today's state is computed from the patient's diaries of
 * the last seven days (peak flow against the best peak flow, and symptoms) and the patient's last
 * self-assessment; the weather comes from seed/weather.json by city. Also the push device token (kept
 * on the account), the version check against seed/version.json with its file for download, and the
 * self-assessment page (an asthma control test made for the patient, whose score is kept).
 */
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.LocalDate;
import java.util.HashMap;
import java.util.Map;

public class Status {
	private static final String API = "/rdmp/api/";
	private static final String DOWNLOAD = "/rdmp/download/";
	private static final String[] QUESTIONS = { "过去4周内，哮喘妨碍您在工作、学习或家中进行日常活动的时间有多少？",
			"过去4周内，您有多少次呼吸困难？", "过去4周内，因为哮喘症状（喘息、咳嗽、气急、胸闷）您在夜间醒来或早上比平时早醒的次数有多少？",
			"过去4周内，您有多少次使用急救药物治疗（如沙丁胺醇）？", "您如何评价过去4周内您的哮喘控制情况？" };
	/** The last self-assessment score of each patient, by patient id. */
	private static final Map<String, Integer> assessments = new HashMap<String, Integer>();

	public static void register(BackendServer s) {
		final JSONArray weather = Seed.load("weather");
		final JSONArray versions = Seed.load("version");
		for (Object one : versions) {
			final JSONObject version = (JSONObject) one;
			s.on(DOWNLOAD + version.getString("file"), new BackendServer.Route() {
				@Override
				public Object answer(BackendServer.Req req) throws Exception {
					// a placeholder for the install package
					return ("怡呼吸 " + version.getString("version") + " 安装包").getBytes("UTF-8");
				}
			});
		}
		s.on(API + "CurrentStatus/getCurrentStatus.action", new BackendServer.Route() {
			@Override
			public Object answer(BackendServer.Req req) {
				JSONObject patient = Archives.patients.get(req.get("userPatientInfoId"));
				// an unknown patient has no name and no diaries: the app reads "status" in any answer
				JSONObject status = state(req.get("userPatientInfoId"), patient == null ? new JSONObject() : patient);
				for (Object one : weather) {
					JSONObject city = (JSONObject) one;
					if (city.getString("city").equals(req.get("location"))) {
						for (String key : new String[] { "weather", "temperature", "airIdx", "shidu", "influIdx" }) {
							status.put(key, city.getString(key));
						}
					}
				}
				JSONObject answer = Accounts.suc("");
				answer.put("status", status);
				return answer;
			}
		});
		s.on(API + "userAccountGroup/saveDeviceToken.action", new BackendServer.Route() {
			@Override
			public Object answer(BackendServer.Req req) {
				JSONObject account = Accounts.accounts.get(req.get("userAccountGroupId"));
				JSONObject answer = new JSONObject();
				if (account == null) {
					answer.put("result", Accounts.status("1001", "账户不存在"));
					return answer;
				}
				account.put("deviceToken", req.get("rdtToken"));
				account.put("deviceSysType", req.get("rdtSysType"));
				answer.put("result", Accounts.status("1000", "保存成功"));
				return answer;
			}
		});
		s.on(API + "version/checkVersion.action", new BackendServer.Route() {
			@Override
			public Object answer(BackendServer.Req req) {
				JSONObject redata = new JSONObject();
				redata.put("download", "0");
				redata.put("updateUrl", "");
				redata.put("updateVersion", "");
				for (Object one : versions) {
					JSONObject version = (JSONObject) one;
					if (version.getString("platform").equals(req.get("platform")) && version.getString("client").equals(req.get("client"))
							&& newer(version.getString("version"), req.get("version"))) {
						redata.put("download", "1");
						redata.put("updateUrl", "http://www.health-portal.example" + DOWNLOAD + version.getString("file"));
						redata.put("updateVersion", version.getString("version"));
					}
				}
				JSONObject answer = new JSONObject();
				answer.put("result", Accounts.status("1000", ""));
				answer.put("redata", redata);
				return answer;
			}
		});
		s.on(API + "CurrentStatus/getAssessInfo.action", new BackendServer.Route() {
			@Override
			public Object answer(BackendServer.Req req) {
				JSONObject patient = Archives.patients.get(req.get("userPatientInfoId"));
				if (patient == null) {
					return page("哮喘控制评估", "<p>未找到患者信息，请先建立档案。</p>");
				}
				StringBuilder form = new StringBuilder();
				form.append("<p>").append(patient.getString("name")).append("，请根据过去4周的情况回答以下问题：</p>");
				if (assessments.containsKey(req.get("userPatientInfoId"))) {
					form.append("<p>上次评估得分：").append(assessments.get(req.get("userPatientInfoId"))).append("分</p>");
				}
				form.append("<form method=\"post\" action=\"CurrentStatus/saveAssess.action\">");
				form.append("<input type=\"hidden\" name=\"userPatientInfoId\" value=\"").append(req.get("userPatientInfoId")).append("\">");
				for (int i = 0; i < QUESTIONS.length; i++) {
					form.append("<p>").append(i + 1).append(". ").append(QUESTIONS[i]).append("<br>");
					for (int score = 1; score <= 5; score++) {
						form.append("<label><input type=\"radio\" name=\"q").append(i).append("\" value=\"").append(score).append("\">")
								.append(score).append("分</label> ");
					}
					form.append("</p>");
				}
				form.append("<input type=\"submit\" value=\"提交评估\"></form>");
				return page("哮喘控制评估", form.toString());
			}
		});
		s.on(API + "CurrentStatus/saveAssess.action", new BackendServer.Route() {
			@Override
			public Object answer(BackendServer.Req req) {
				int score = 0;
				for (int i = 0; i < QUESTIONS.length; i++) {
					if (req.get("q" + i).length() == 0) {
						return page("哮喘控制评估", "<p>请回答全部" + QUESTIONS.length + "个问题后再提交。</p>");
					}
					score += Integer.parseInt(req.get("q" + i));
				}
				assessments.put(req.get("userPatientInfoId"), score);
				return page("评估结果", "<p>您的哮喘控制测试得分：" + score + "分</p><p>" + (score >= 25 ? "哮喘完全控制，请继续保持。"
						: score >= 20 ? "哮喘良好控制，请坚持规范用药。" : "哮喘未得到控制，请及时就医调整治疗方案。") + "</p>");
			}
		});
	}

	/** Grade, state and advice from the diaries of the last seven days; no grade when there are none. */
	private static JSONObject state(String patientId, JSONObject patient) {
		String best = patient.getString("bestPeakFlow");
		int bestPeakFlow = best == null || best.length() == 0 ? 0 : Integer.parseInt(best);
		String from = LocalDate.now().minusDays(6).toString();
		int sum = 0;
		int days = 0;
		for (JSONObject diary : Diary.of(patientId).tailMap(from).values()) {
			String peak = diary.getString("peakFlux");
			int peakFlux = peak == null || peak.length() == 0 ? 0 : Integer.parseInt(peak);
			int score = bestPeakFlow > 0 && peakFlux > 0 ? Math.min(100, peakFlux * 100 / bestPeakFlow) : 100;
			JSONArray symptom = diary.getJSONArray("symptom");
			for (int i = 0; symptom != null && i < symptom.size(); i++) {
				if ("1".equals(symptom.getJSONObject(i).getString("dayValue"))) {
					score -= 10;
				}
			}
			sum += Math.max(0, score);
			days++;
		}
		JSONObject status = new JSONObject();
		status.put("patname", patient.getString("name"));
		status.put("usingDays", String.valueOf(Diary.of(patientId).size()));
		status.put("assessment", assessments.containsKey(patientId) ? String.valueOf(assessments.get(patientId)) : "");
		if (days == 0) {
			status.put("statusMark", "");
			status.put("statusStr", "暂无数据");
			status.put("advice", "近7天还没有哮喘日记，请每天记录峰流速和症状，以便评估您的当前状态。");
			return status;
		}
		int mark = sum / days;
		status.put("statusMark", String.valueOf(mark));
		if (mark >= 80) {
			status.put("statusStr", "控制良好");
			status.put("advice", "近7天哮喘控制良好，请坚持规律用药，避免接触过敏原。");
		} else if (mark >= 60) {
			status.put("statusStr", "部分控制");
			status.put("advice", "近7天哮喘部分控制，请按时用药，注意监测峰流速，必要时咨询医生。");
		} else {
			status.put("statusStr", "未控制");
			status.put("advice", "近7天哮喘未得到控制，请随身携带急救药物，并尽快就医调整治疗方案。");
		}
		return status;
	}

	/** Whether the offered version (dotted numbers) is newer than the app's. */
	private static boolean newer(String offered, String app) {
		String[] a = offered.split("\\.");
		String[] b = app.length() == 0 ? new String[0] : app.split("\\.");
		for (int i = 0; i < Math.max(a.length, b.length); i++) {
			int x = i < a.length ? Integer.parseInt(a[i]) : 0;
			int y = i < b.length ? Integer.parseInt(b[i]) : 0;
			if (x != y) {
				return x > y;
			}
		}
		return false;
	}

	private static String page(String title, String body) {
		return "<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>" + title + "</h3>" + body
				+ "</body></html>";
	}
}
