/*
 * Drives the appointment screens end to end under Robolectric. Each test logs in a new patient
 * through DoctorsTest's helpers, opens a doctor's page by intent, and then follows the app by
 * building each next screen from the intent the previous one recorded. Answers come from the local
 * backend, so each load is awaited with waitFor rather than assumed done. Payment is answered
 * through WXPayEntryActivity's test switch and the city through LocationClient's fake city, and
 * both are reset after every test. Some tests also post to the backend directly, changing its
 * state while a screen is open.
 */
package com.brinevik.enjoybreath;

import static com.brinevik.enjoybreath.DoctorsTest.clickDialogButton;
import static com.brinevik.enjoybreath.DoctorsTest.dialogText;
import static com.brinevik.enjoybreath.DoctorsTest.logInNewPatient;
import static com.brinevik.enjoybreath.DoctorsTest.row;
import static com.brinevik.enjoybreath.DoctorsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baidu.location.LocationClient;
import com.brinevik.enjoybreath.activity.main.AboutAppointActivity;
import com.brinevik.enjoybreath.activity.main.AboutDoctorActivity;
import com.brinevik.enjoybreath.activity.main.AboutEnsrchAppointActivity;
import com.brinevik.enjoybreath.activity.main.EinschSureAcitvity;
import com.brinevik.enjoybreath.activity.main.EinschreibenAcitivity;
import com.brinevik.enjoybreath.activity.main.MainActivity;
import com.brinevik.enjoybreath.activity.main.PatientAppointsListActivity;
import com.brinevik.enjoybreath.activity.main.SelectAppointmentTimeActivity;
import com.brinevik.enjoybreath.activity.main.SureOrederActivity;
import com.brinevik.enjoybreath.bean.AppointmentEntity;
import com.brinevik.enjoybreath.bean.ScheduleItem;
import com.brinevik.enjoybreath.wxapi.WXPayEntryActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/** Appointments: a paid phone consultation, an in-person visit, my appointments. */
public class AppointmentsTest extends AppTest {

	/**
	 * Resets the shared switches so that a paid answer or a fake city set by one test cannot leak
	 * into the next.
	 */
	@After
	public void payNoMore() {
		WXPayEntryActivity.answerPaidForTest(false);
		LocationClient.setFakeCity(null);
	}

	@Test
	public void phoneConsultationPaidShowsTheAppointment() {
		logInNewPatient();
		// The first doctor charges 50￥ for a 30-minute call; the order screen must show exactly
		// that, with the patient's phone number.
		SureOrederActivity order = orderFirstPhoneTime("1", "王建华");
		assertEquals("50￥", text(order.getWindow().getDecorView(), R.id.sum_money_value));
		assertEquals("30分钟", text(order.getWindow().getDecorView(), R.id.phone_how_many_value));
		assertEquals("13800138000", text(order.getWindow().getDecorView(), R.id.tel_value));
		// The date is captured before paying so that the appointment screen shown afterwards can
		// be compared with it.
		String date = text(order.getWindow().getDecorView(), R.id.phone_date_value);

		// This must precede pay, because the payment screen answers as soon as pay builds it.
		WXPayEntryActivity.answerPaidForTest(true);
		pay(order);
		assertTrue(dialogText().contains("恭喜！支付完成"));
		clickDialogButton("查看订单");
		// The dialog's button starts the appointment screen from the order screen, which then
		// closes itself.
		Intent next = shadowOf(order).getNextStartedActivity();
		assertEquals(AboutAppointActivity.class.getName(), next.getComponent().getClassName());
		AboutAppointActivity appoint = Robolectric.buildActivity(AboutAppointActivity.class, next).setup().get();
		View shown = appoint.getWindow().getDecorView();
		assertEquals("王建华", text(shown, R.id.about_appoint_doctor_name));
		assertEquals(date, text(shown, R.id.about_appoint_date));
		// The first period of the first day is the one orderFirstPhoneTime chose, so it is the one
		// that must appear here.
		assertEquals("09:00", text(shown, R.id.about_appoint_peroid));
		assertEquals("30分钟", text(shown, R.id.about_appoint_how_long));
		assertTrue(order.isFinishing());
	}

	@Test
	public void todaysNoonPeriodCanBeBookedInTheMorning() {
		// the device's clock shows today, at five in the morning of its time zone
		SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
		// The real zone is saved so that the finally block can restore it for later tests,
		// whatever happens inside.
		TimeZone zone = TimeZone.getDefault();
		// The offset puts local time at five: at 14 UTC the zone becomes GMT-9:00, so the local
		// hour is 14 - 9 = 5; at 2 UTC it becomes GMT+3:00, again 5.
		int utcHour = Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY);
		TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+d:00", 5 - utcHour)));
		try {
			logInNewPatient();
			AboutDoctorActivity page = doctorPage("1", "王建华");
			page.findViewById(R.id.about_doctor_phone).performClick();
			SelectAppointmentTimeActivity times = Robolectric.buildActivity(SelectAppointmentTimeActivity.class,
					shadowOf(page).getNextStartedActivity()).setup().get();
			final ListView days = (ListView) times.findViewById(R.id.select_time_listView);
			waitFor(new Condition() {
				public boolean holds() {
					return days.getAdapter() != null && days.getAdapter().getCount() > 0;
				}
			});
			// the doctor's schedule as the backend gives it, its first day today with a period at 12:30
			AppointmentEntity schedule = JSON.parseObject(DoctorsTest.post("/rdmp/api/serviceItem/getServiceItem.action",
					"svcType=1&svcDrid=1"), AppointmentEntity.class);
			// Forcing the first day to now and its first period to 12:30 makes a period later on
			// the same day, the case under test at five in the morning.
			ScheduleItem today = schedule.getResult().getService().getSchedule().get(0);
			today.setDate(new Date());
			today.getPeriods().get(0).setPeriod("12:30");
			// Delivering the edited schedule replaces what the backend loaded, so the grid below
			// shows today's 12:30 period.
			times.delivery(schedule);
			((GridView) row(days, 0).findViewById(R.id.grid_appoint)).performItemClick(null, 0, 0);
			Intent next = shadowOf(times).getNextStartedActivity();
			// Comparing against null when nothing was started makes a refused period fail as an
			// assertion instead of a NullPointerException.
			assertEquals(SureOrederActivity.class.getName(), next == null ? null : next.getComponent().getClassName());
			// The "long" extra carries the chosen period to the order screen.
			assertEquals("12:30", next.getStringExtra("long"));
		} finally {
			TimeZone.setDefault(zone);
		}
	}

	@Test
	public void unpaidPaymentIsReportedAndLeavesTheOrder() {
		logInNewPatient();
		// The fourth doctor's price, 80￥, differs from the first's and shows that the amount
		// follows the doctor.
		SureOrederActivity order = orderFirstPhoneTime("4", "赵小芳");
		assertEquals("80￥", text(order.getWindow().getDecorView(), R.id.sum_money_value));
		// This test never sets the paid answer, so the payment comes back unpaid.
		pay(order);
		assertTrue(dialogText().contains("您取消了支付!"));
		// The order stays open while the cancel dialog shows and closes only once it is confirmed,
		// without starting another screen.
		assertFalse(order.isFinishing());
		clickDialogButton("确定");
		assertTrue(order.isFinishing());
		assertEquals(null, shadowOf(order).getNextStartedActivity());
	}

	@Test
	public void inPersonVisitTakesAPlace() {
		logInNewPatient();
		ActivityController<EinschreibenAcitivity> visits = visits("1", "王建华");
		final ExpandableListView list = (ExpandableListView) visits.get().findViewById(R.id.einschreiben_listView);
		// The row is built straight from the adapter and read before booking, so its remaining
		// places can be compared after the reload.
		View first = child(list, 0, 0);
		assertEquals("上午", text(first, R.id.period));
		int rest = Integer.parseInt(text(first, R.id.rest));
		first.performClick();
		Intent next = shadowOf(visits.get()).getNextStartedActivity();
		assertEquals(EinschSureAcitvity.class.getName(), next.getComponent().getClassName());

		EinschSureAcitvity sure = Robolectric.buildActivity(EinschSureAcitvity.class, next).setup().get();
		assertEquals("上午", text(sure.getWindow().getDecorView(), R.id.einsch_time_during_value));
		String date = text(sure.getWindow().getDecorView(), R.id.einsch_date_value);
		sure.findViewById(R.id.en_sure).performClick();
		// Booking is a backend call, so the success dialog appears only after the answer is
		// processed.
		waitFor(new Condition() {
			public boolean holds() {
				return dialogText().contains("恭喜预约就诊成功！");
			}
		});
		clickDialogButton("去查看详情");
		next = shadowOf(sure).getNextStartedActivity();
		assertEquals(AboutEnsrchAppointActivity.class.getName(), next.getComponent().getClassName());
		AboutEnsrchAppointActivity about = Robolectric.buildActivity(AboutEnsrchAppointActivity.class, next).setup().get();
		View shown = about.getWindow().getDecorView();
		assertEquals("王建华", text(shown, R.id.about_ensrch_doctor_name));
		// The booked morning period is stored with the date plus its start time, 08:00:00.
		assertEquals(date + " 08:00:00", text(shown, R.id.about_ensrch_date));
		assertEquals("中山医院门诊楼3楼呼吸科", text(shown, R.id.about_ensrch_place));
		assertEquals("预约成功", text(shown, R.id.about_ensrch_status));

		// back on the list: one place less
		reload(visits);
		// A new row is built after the reload, since the old view still shows the old count.
		assertEquals(String.valueOf(rest - 1), text(child(list, 0, 0), R.id.rest));
	}

	@Test
	public void fullPeriodIsRefused() throws Exception {
		logInNewPatient();
		ActivityController<EinschreibenAcitivity> visits = visits("2", "陈丽");
		ExpandableListView list = (ExpandableListView) visits.get().findViewById(R.id.einschreiben_listView);
		View last = child(list, 0, 0);
		// With one place left, the direct booking below fills the period while the confirm screen
		// is open.
		assertEquals("1", text(last, R.id.rest));
		last.performClick();
		Intent next = shadowOf(visits.get()).getNextStartedActivity();
		EinschSureAcitvity sure = Robolectric.buildActivity(EinschSureAcitvity.class, next).setup().get();

		// meanwhile another patient takes the last place
		String date = next.getStringExtra("date");
		// The competing reservation uses the date and place from the confirm screen's intent, so
		// it hits the same period, under another patient id.
		DoctorsTest.post("/rdmp/api/reservRecord/addReservRecord.action", "rsvDrid=2&rsvSvctype=2&rsvDttm1=" + DoctorsTest.enc(date + " 14:00:00")
				+ "&rsvLocat=" + DoctorsTest.enc(next.getStringExtra("locat")) + "&rsvPatid=1&rsvPattel=13800138000&rsvPrice=0&rsvDuration=0&payment=&userAccountGroupId=1");
		sure.findViewById(R.id.en_sure).performClick();
		// the backend's answer closes the loading dialog
		waitFor(new Condition() {
			public boolean holds() {
				return !dialogText().contains("加载中");
			}
		});
		// The rejected booking shows no success dialog and leaves the confirm screen open.
		assertFalse(dialogText().contains("恭喜预约就诊成功！"));
		assertFalse(sure.isFinishing());

		reload(visits);
		View full = child(list, 0, 0);
		// Reloaded, the period shows zero places, and tapping it only shows the full dialog,
		// starting no screen.
		assertEquals("0", text(full, R.id.rest));
		full.performClick();
		assertTrue(dialogText().contains("抱歉，该预约人数已满！"));
		assertEquals(null, shadowOf(visits.get()).getNextStartedActivity());
	}

	@Test
	public void myAppointmentsListsTheReservations() throws Exception {
		final String patient = logInNewPatient();
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.tab_mine).performClick();
		// Idling lets the switch to the mine tab finish before its row is clicked.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		main.findViewById(R.id.my_appoint_layout).performClick();
		Intent next = shadowOf(main).getNextStartedActivity();
		assertEquals(PatientAppointsListActivity.class.getName(), next.getComponent().getClassName());
		// The first list screen, with no reservations yet, is built only to see its empty-list
		// toast.
		Robolectric.buildActivity(PatientAppointsListActivity.class, next).setup();
		waitFor(new Condition() {
			public boolean holds() {
				return "您目前还没有创建任何预约！".equals(ShadowToast.getTextOfLatestToast());
			}
		});

		// an in-person visit booked as the confirm screen books it
		JSONObject service = JSON.parseObject(DoctorsTest.post("/rdmp/api/serviceItem/getServiceItem.action", "svcType=2&svcDrid=10"))
				.getJSONObject("result").getJSONObject("Service");
		String date = service.getJSONArray("Schedule").getJSONObject(0).getString("date");
		DoctorsTest.post("/rdmp/api/reservRecord/addReservRecord.action", "rsvDrid=10&rsvSvctype=2&rsvDttm1=" + DoctorsTest.enc(date + " 14:00:00")
				+ "&rsvLocat=" + DoctorsTest.enc("协和医院东院门诊楼呼吸科") + "&rsvPatid=" + patient
				+ "&rsvPattel=13800138000&rsvPrice=0&rsvDuration=0&payment=&userAccountGroupId=1");

		// A second screen from the same intent loads again and finds the new reservation.
		PatientAppointsListActivity appoints = Robolectric.buildActivity(PatientAppointsListActivity.class, next).setup().get();
		final ListView list = (ListView) appoints.findViewById(R.id.patient_appoints_listView);
		waitFor(new Condition() {
			public boolean holds() {
				return list.getAdapter() != null;
			}
		});
		// The patient is new, so the one reservation posted above is the whole list.
		assertEquals(1, list.getAdapter().getCount());
		View row = row(list, 0);
		assertEquals("刘晓东", text(row, R.id.appoint_item_doctor));
		assertEquals("预约就诊", text(row, R.id.appoint_item_svcname));
		// The list shows the time without seconds: date plus " 14:00" for a stored 14:00:00.
		assertEquals(date + " 14:00", text(row, R.id.appoint_item_time));
		assertEquals("协和医院东院门诊楼呼吸科", text(row, R.id.appoint_item_locat));
		assertEquals("预约成功", text(row, R.id.appoint_item_status));
	}

	/** The doctor's page as the followed list opens it. */
	private static AboutDoctorActivity doctorPage(String id, String name) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), AboutDoctorActivity.class)
				.putExtra("contentUrl", "http://www.health-portal.example/rdmp/pages/doctor/" + id + ".html")
				.putExtra("doctorsName", name).putExtra("userDoctorInfoId", id).putExtra("isCared", 1)
				.putExtra("isUpdate", true).putExtra("position", 0);
		return Robolectric.buildActivity(AboutDoctorActivity.class, intent).setup().get();
	}

	/** Doctor's page, phone consultation, the first free time: the order screen. */
	private static SureOrederActivity orderFirstPhoneTime(String id, String name) {
		AboutDoctorActivity page = doctorPage(id, name);
		page.findViewById(R.id.about_doctor_phone).performClick();
		Intent next = shadowOf(page).getNextStartedActivity();
		SelectAppointmentTimeActivity times = Robolectric.buildActivity(SelectAppointmentTimeActivity.class, next).setup().get();
		final ListView days = (ListView) times.findViewById(R.id.select_time_listView);
		waitFor(new Condition() {
			public boolean holds() {
				return days.getAdapter() != null && days.getAdapter().getCount() > 0;
			}
		});
		GridView periods = (GridView) row(days, 0).findViewById(R.id.grid_appoint);
		periods.performItemClick(null, 0, 0);
		next = shadowOf(times).getNextStartedActivity();
		assertEquals(SureOrederActivity.class.getName(), next.getComponent().getClassName());
		SureOrederActivity order = Robolectric.buildActivity(SureOrederActivity.class, next).setup().get();
		assertEquals(name, text(order.getWindow().getDecorView(), R.id.appiont_doctor_name));
		return order;
	}

	/** Confirms the order: the reservation is kept and the payment screen answers. */
	private static void pay(final SureOrederActivity order) {
		order.findViewById(R.id.alipay_layout).performClick();
		// A one-element array lets the anonymous condition hand the intent it found back to this
		// method.
		final Intent[] payment = new Intent[1];
		waitFor(new Condition() {
			public boolean holds() {
				payment[0] = shadowOf(order).getNextStartedActivity();
				return payment[0] != null;
			}
		});
		// The payment screen is addressed by a class name built from the package name, so the name
		// is compared rather than the class.
		assertEquals(order.getPackageName() + ".wxapi.WXPayEntryActivity", payment[0].getComponent().getClassName());
		JSONObject charge = JSON.parseObject(payment[0].getStringExtra("com.pingplusplus.android.PaymentActivity.CHARGE"));
		// The charge extra is JSON; a positive amount shows the price reached the payment request.
		assertTrue(charge.getIntValue("amount") > 0);
		Activity pay = Robolectric.buildActivity(WXPayEntryActivity.class, payment[0]).setup().get();
		// The payment screen answers and finishes at once; its result code and intent are then
		// delivered to the order as if the user came back.
		assertTrue(pay.isFinishing());
		shadowOf(order).receiveResult(payment[0], shadowOf(pay).getResultCode(), shadowOf(pay).getResultIntent());
	}

	/** Doctor's page, in-person visit: the days and periods, loaded. */
	private static ActivityController<EinschreibenAcitivity> visits(String id, String name) {
		AboutDoctorActivity page = doctorPage(id, name);
		page.findViewById(R.id.about_doctor_visit).performClick();
		Intent next = shadowOf(page).getNextStartedActivity();
		ActivityController<EinschreibenAcitivity> visits = Robolectric.buildActivity(EinschreibenAcitivity.class, next).setup();
		final ExpandableListView list = (ExpandableListView) visits.get().findViewById(R.id.einschreiben_listView);
		waitFor(new Condition() {
			public boolean holds() {
				return list.getExpandableListAdapter().getGroupCount() > 0;
			}
		});
		return visits;
	}

	/** Leaves the list and comes back to it: it loads again. */
	private static void reload(ActivityController<EinschreibenAcitivity> visits) {
		final ExpandableListAdapter before = ((ExpandableListView) visits.get().findViewById(R.id.einschreiben_listView)).getExpandableListAdapter();
		final ExpandableListView list = (ExpandableListView) visits.get().findViewById(R.id.einschreiben_listView);
		visits.pause().resume();
		waitFor(new Condition() {
			public boolean holds() {
				return list.getExpandableListAdapter() != before;
			}
		});
	}

	/** The row of a day's period, as the list draws it. */
	private static View child(ExpandableListView list, int day, int period) {
		return list.getExpandableListAdapter().getChildView(day, period, false, null, list);
	}
}
