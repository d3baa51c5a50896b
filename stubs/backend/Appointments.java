/*
 * Part of the backend stand-in: each doctor's services (seed/services.json: svcType 1 a paid phone
 * consultation, 2 an in-person visit) with their weekly periods and places, the schedule of the next
 * two weeks computed from them, and the reservations patients make (each takes one place).
 */
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class Appointments {
	private static final String API = "/rdmp/api/";
	private static final String[] WEEK = { "周日", "周一", "周二", "周三", "周四", "周五", "周六" };
	private static final List<JSONObject> reservations = new ArrayList<JSONObject>();
	private static JSONArray services;

	public static void register(BackendServer s) {
		services = Seed.load("services");
		s.on(API + "serviceItem/getServiceItem.action", new BackendServer.Route() {
			@Override
			public Object answer(BackendServer.Req req) {
				JSONObject service = service(req.get("svcDrid"), req.get("svcType"));
				JSONObject offered = new JSONObject();
				if (service != null) {
					offered.put("svcduration", service.getIntValue("svcduration"));
					offered.put("svcnum", service.getIntValue("svcnum"));
					offered.put("svcprice", service.getString("svcprice"));
					offered.put("Schedule", schedule(service));
				}
				JSONObject result = new JSONObject();
				result.put("Service", offered);
				JSONObject answer = Accounts.suc("");
				answer.put("result", result);
				return answer;
			}
		});
		s.on(API + "reservRecord/addReservRecord.action", new BackendServer.Route() {
			@Override
			public Object answer(BackendServer.Req req) throws Exception {
				JSONObject service = service(req.get("rsvDrid"), req.get("rsvSvctype"));
				if (service == null) {
					return Accounts.fail("该医生没有此预约项目");
				}
				String date = req.get("rsvDttm1").length() < 16 ? "" : req.get("rsvDttm1").substring(0, 10);
				JSONObject period = date.length() == 0 ? null : period(service, date, minutes(req.get("rsvDttm1").substring(11, 16)));
				if (period == null) {
					return Accounts.fail("该时段没有预约安排");
				}
				if (rest(service, date, period) < 1) {
					return Accounts.fail("该时段预约人数已满");
				}
				boolean paid = "1".equals(req.get("payment"));
				JSONObject record = new JSONObject();
				record.put("svcrecodid", String.valueOf(reservations.size() + 1));
				record.put("rsvPatid", req.get("rsvPatid"));
				record.put("drid", req.get("rsvDrid"));
				record.put("drname", Doctors.doctors.get(req.get("rsvDrid")).getString("doctorsName"));
				record.put("svcname", service.getString("svcname"));
				record.put("svctype", service.getString("svcType"));
				record.put("svcduration", req.get("rsvDuration"));
				record.put("svcprice", req.get("rsvPrice"));
				record.put("svcdate", date);
				record.put("svcwk", WEEK[day(date).get(Calendar.DAY_OF_WEEK) - 1]);
				record.put("svctime", period.getString("period"));
				record.put("svclocat", req.get("rsvLocat"));
				record.put("svcpattel", req.get("rsvPattel"));
				record.put("svcstatus", paid ? "0" : "1");
				record.put("status", paid ? "待支付" : "预约成功");
				record.put("svcchgflg", "0");
				reservations.add(record);
				JSONObject answer = Accounts.suc("预约成功");
				if (paid) {
					JSONObject charge = new JSONObject();
					charge.put("id", "ch_" + record.getString("svcrecodid"));
					charge.put("object", "charge");
					charge.put("order_no", record.getString("svcrecodid"));
					charge.put("channel", "wx");
					charge.put("amount", Math.round(Float.parseFloat(service.getString("svcprice")) * 100));
					charge.put("currency", "cny");
					charge.put("subject", service.getString("svcname"));
					charge.put("body", record.getString("drname") + " " + date + " " + period.getString("period"));
					charge.put("paid", false);
					answer.put("charge", charge);
				}
				return answer;
			}
		});
		s.on(API + "reservRecord/getReservRecordsByPatId.action", new BackendServer.Route() {
			@Override
			public Object answer(BackendServer.Req req) {
				JSONArray records = new JSONArray();
				for (JSONObject record : reservations) {
					if (record.getString("rsvPatid").equals(req.get("rsvPatid"))) {
						records.add(record);
					}
				}
				JSONObject result = new JSONObject();
				result.put("Record", records);
				JSONObject answer = Accounts.suc("");
				answer.put("result", result);
				return answer;
			}
		});
	}

	private static JSONObject service(String svcDrid, String svcType) {
		for (Object o : services) {
			JSONObject service = (JSONObject) o;
			if (service.getString("svcDrid").equals(svcDrid) && service.getString("svcType").equals(svcType)) {
				return service;
			}
		}
		return null;
	}

	/** The service's days from tomorrow on for two weeks, each with its periods and the places left. */
	private static JSONArray schedule(JSONObject service) {
		JSONArray days = new JSONArray();
		Calendar day = Calendar.getInstance();
		for (int i = 1; i <= 14; i++) {
			day.add(Calendar.DAY_OF_MONTH, 1);
			if (!open(service, day)) {
				continue;
			}
			String date = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(day.getTime());
			JSONArray periods = new JSONArray();
			for (Object o : service.getJSONArray("periods")) {
				JSONObject period = (JSONObject) o;
				JSONObject shown = new JSONObject();
				shown.put("period", period.getString("period"));
				shown.put("locat", period.getString("locat"));
				shown.put("rest", String.valueOf(rest(service, date, period)));
				periods.add(shown);
			}
			JSONObject item = new JSONObject();
			item.put("wkday", WEEK[day.get(Calendar.DAY_OF_WEEK) - 1]);
			item.put("date", date);
			item.put("Periods", periods);
			days.add(item);
		}
		return days;
	}

	/** Whether the service works on that weekday (1 = Monday .. 7 = Sunday in the seed). */
	private static boolean open(JSONObject service, Calendar day) {
		int weekday = (day.get(Calendar.DAY_OF_WEEK) + 5) % 7 + 1;
		return service.getJSONArray("weekdays").contains(weekday);
	}

	/** The service's period starting at that time on that day, or null when it has none then. */
	private static JSONObject period(JSONObject service, String date, int minutes) throws Exception {
		if (!open(service, day(date))) {
			return null;
		}
		for (Object o : service.getJSONArray("periods")) {
			JSONObject period = (JSONObject) o;
			if (minutes(period.getString("period")) == minutes) {
				return period;
			}
		}
		return null;
	}

	private static int rest(JSONObject service, String date, JSONObject period) {
		int taken = 0;
		for (JSONObject record : reservations) {
			if (record.getString("drid").equals(service.getString("svcDrid")) && record.getString("svctype").equals(service.getString("svcType"))
					&& record.getString("svcdate").equals(date) && record.getString("svctime").equals(period.getString("period"))) {
				taken++;
			}
		}
		return period.getIntValue("places") - taken;
	}

	private static Calendar day(String date) throws Exception {
		Calendar day = Calendar.getInstance();
		day.setTime(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(date));
		return day;
	}

	/** "8:00" or "08:00" as minutes of the day. */
	private static int minutes(String time) {
		String[] parts = time.split(":");
		return Integer.parseInt(parts[0].trim()) * 60 + Integer.parseInt(parts[1].trim());
	}
}
