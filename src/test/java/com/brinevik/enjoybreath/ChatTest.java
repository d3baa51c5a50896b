/*
 * Drives the doctor-chat screens under Robolectric. One test follows the IM path from a doctor's
 * page into IMChatActivity and back through IMConversationListActivity. The other two cover the
 * polling ChatActivity, its alarm-driven PollingService and its failure toasts. Each test calls
 * logIn first and takes a fresh doctor id from the shared counter, so no two tests in a run use
 * the same doctor. serverDown(true) points the http.proxyPort system property at a local server
 * that answers 503, and serverDown(false) must follow to restore the port, which the failure test
 * does in a finally block.
 */
package com.brinevik.enjoybreath;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.brinevik.enjoybreath.activity.main.AboutDoctorActivity;
import com.brinevik.enjoybreath.activity.main.ChatActivity;
import com.brinevik.enjoybreath.activity.main.IMChatActivity;
import com.brinevik.enjoybreath.activity.main.IMConversationListActivity;
import com.brinevik.enjoybreath.service.PollingService;
import com.brinevik.enjoybreath.utils.IMChatingHelper;
import com.brinevik.enjoybreath.utils.SPUtils;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;

import backend.Uploads;

/** Chat with a doctor: the IM chat from the doctor's page, and the older polling chat. */
public class ChatTest extends AppTest {
	/**
	 * Shared by all tests because it is static, and nothing resets it. Each use hands out the
	 * current value and increments it: the first test to use it gets 100, the next 101. Which test
	 * gets which id depends on the order the tests run in.
	 */
	private static int doctors = 100;

	/** The patient as the log-in stores it, signed in to the IM stand-in as the log-in does. */
	private static void logIn() {
		Context context = RuntimeEnvironment.getApplication();
		SPUtils.put(context, "CurrentUserPatientInfoId", "1");
		SPUtils.put(context, "userAccountGroupId", "1");
		SPUtils.put(context, "tel", "13800138000");
		SPUtils.put(context, "password", "abc123");
		// The IM user id pat1 is the recipient the doctor's answer addresses further down, so that
		// answer belongs to this patient's chat.
		IMChatingHelper.getInstance().login("pat1", "abc123");
	}

	/**
	 * The chat button on the doctor's page must start a chat addressed to "doc" plus the doctor
	 * id. Sending must add exactly one row and clear the input, and a message from that id must
	 * appear as a second row. The conversation list must then reopen the same two-message chat,
	 * also after both screens are recreated.
	 */
	@Test
	public void imChatFromDoctorPageAndConversationList() {
		logIn();
		// the patient's picture, as the Mine tab stores it
		SPUtils.put(RuntimeEnvironment.getApplication(), "userImg", Uploads.put("chat-patient.png", Uploads.png(0xEF6C00)));
		String doctorId = String.valueOf(doctors++);
		Intent page = new Intent(RuntimeEnvironment.getApplication(), AboutDoctorActivity.class);
		page.putExtra("contentUrl", "http://www.health-portal.example/rdmp/pages/doctor/" + doctorId + ".html");
		page.putExtra("doctorsName", "李医生");
		page.putExtra("hospitalName", "上海市肺科医院");
		page.putExtra("userDoctorInfoId", doctorId);
		// The file name includes the doctor id, so each test's doctor has its own picture; the
		// answer row later must show this colour.
		page.putExtra("doctorIcon", Uploads.put("chat-doctor-" + doctorId + ".png", Uploads.png(0x1565C0)));
		page.putExtra("isCared", 1);
		page.putExtra("position", 0);
		// setup() runs create, start and resume, so the view tree exists before the click.
		AboutDoctorActivity doctor = Robolectric.buildActivity(AboutDoctorActivity.class, page).setup().get();
		doctor.findViewById(R.id.about_doctor_chat).performClick();
		// The page only starts an Intent. That Intent is captured here and handed to a separately
		// built IMChatActivity.
		Intent chat = shadowOf(doctor).getNextStartedActivity();
		// A doctor's IM id is the doctor info id prefixed with "doc", e.g. doc100 for the first id
		// handed out.
		assertEquals("doc" + doctorId, chat.getStringExtra("user_id"));

		IMChatActivity screen = Robolectric.buildActivity(IMChatActivity.class, chat).setup().get();
		assertEquals("李医生", ((TextView) screen.findViewById(R.id.chat_fragment_title)).getText().toString());
		EditText input = (EditText) screen.findViewById(R.id.chat_fragment_input);
		// This click comes while the input is still empty, so the count of 1 below also shows that
		// an empty message adds no row.
		screen.findViewById(R.id.chat_fragment_send).performClick();
		input.setText("李医生您好，我最近夜里咳嗽加重");
		screen.findViewById(R.id.chat_fragment_send).performClick();
		ListView list = (ListView) screen.findViewById(R.id.chat_fragment_list);
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("李医生您好，我最近夜里咳嗽加重", ((EMMessage) list.getAdapter().getItem(0)).getText());
		assertEquals("", input.getText().toString());

		// The doctor's answer reaches the open chat, shown on the left.
		EMMessage answer = EMMessage.createTxtSendMessage("请继续按时吸入药物，明天来门诊复查", "pat1");
		answer.setFrom("doc" + doctorId);
		// The message goes to the chat manager with the doctor as sender. Idling the main looper
		// runs whatever was posted to the UI thread before the row count is checked.
		EMClient.getInstance().chatManager().sendMessage(answer);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(2, list.getAdapter().getCount());
		// Passing a null convertView makes the adapter build a fresh row for position 1 rather
		// than reuse one.
		View answerRow = list.getAdapter().getView(1, null, list);
		assertEquals("请继续按时吸入药物，明天来门诊复查", ((TextView) answerRow.findViewById(R.id.from_msg)).getText().toString());
		// each row shows the picture of the one who wrote it
		assertEquals(0xFF1565C0, pictureColor((ImageView) answerRow.findViewById(R.id.chat_doctor_icon)));
		assertEquals(0xFFEF6C00, pictureColor((ImageView) list.getAdapter().getView(0, null, list).findViewById(R.id.chat_patient_icon)));

		// The conversation list has the doctor; a tap opens the chat with them.
		IMConversationListActivity conversations = Robolectric.buildActivity(IMConversationListActivity.class).setup().get();
		// The list lives in a fragment placed in conversation_list_container; the ListView is the
		// first child of the fragment's root view.
		ViewGroup fragment = (ViewGroup) conversations.getSupportFragmentManager().findFragmentById(R.id.conversation_list_container).getView();
		ListView rows = (ListView) fragment.getChildAt(0);
		// Items are matched by a toString that starts with the IM id and a colon. If several
		// match, the last one wins; if none does, row stays -1.
		int row = -1;
		for (int i = 0; i < rows.getAdapter().getCount(); i++) {
			if (rows.getAdapter().getItem(i).toString().startsWith("doc" + doctorId + ":")) {
				row = i;
			}
		}
		// The row index is passed as both position and id.
		rows.performItemClick(null, row, row);
		Intent again = shadowOf(conversations).getNextStartedActivity();
		assertEquals(IMChatActivity.class.getName(), again.getComponent().getClassName());
		IMChatActivity reopened = Robolectric.buildActivity(IMChatActivity.class, again).setup().get();
		// Reopened from the list, the chat shows both the sent message and the answer again.
		assertEquals(2, ((ListView) reopened.findViewById(R.id.chat_fragment_list)).getAdapter().getCount());

		// Turned (recreated), each screen keeps one fragment, and a tap on the list still opens the chat.
		IMChatActivity turned = Robolectric.buildActivity(IMChatActivity.class, again).setup().recreate().get();
		// the container holds the layout's own view and one chat fragment
		assertEquals(2, ((ViewGroup) turned.findViewById(R.id.container)).getChildCount());
		// recreate() destroys and rebuilds the activity the way a configuration change does. A
		// single child in the container shows the fragment was not added a second time.
		IMConversationListActivity turnedList = Robolectric.buildActivity(IMConversationListActivity.class).setup().recreate().get();
		ViewGroup container = (ViewGroup) turnedList.findViewById(R.id.conversation_list_container);
		assertEquals(1, container.getChildCount());
		((ListView) ((ViewGroup) container.getChildAt(0)).getChildAt(0)).performItemClick(null, row, row);
		// The row index found on the first list is reused on the recreated one.
		assertEquals("doc" + doctorId, shadowOf(turnedList).getNextStartedActivity().getStringExtra("user_id"));
	}

	/**
	 * For a new doctor id the list loads empty, and a click with empty input adds nothing. A real
	 * send adds one outgoing row and clears the input. The screen schedules a 3-second repeating
	 * alarm for PollingService, and a poll broadcasts CHAT with the stored message. Closing the
	 * screen cancels the alarm and stops the service.
	 */
	@Test
	public void pollingChatSendsAndPollsMessages() {
		logIn();
		String doctorId = String.valueOf(doctors++);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class);
		intent.putExtra("UserDoctorInfoId", doctorId);
		intent.putExtra("doctorName", "王医生");
		intent.putExtra("OtherName", "主任医师");
		intent.putExtra("doctorIcom", "");
		ActivityController<ChatActivity> controller = Robolectric.buildActivity(ChatActivity.class, intent).setup();
		final ChatActivity screen = controller.get();
		// The adapter appears only once the first load has finished, so the test polls for it
		// instead of idling once.
		waitFor(new Condition() {
			public boolean holds() {
				return list(screen).getAdapter() != null;
			}
		});
		assertEquals(0, list(screen).getAdapter().getCount());

		// An empty message is not sent.
		screen.findViewById(R.id.sure_send).performClick();
		((EditText) screen.findViewById(R.id.input_chat)).setText("王医生，这两天峰流速只有平时的七成（300+）&夜里憋醒");
		// The text mixes full-width brackets, a plus sign and an ampersand; the row check below
		// expects it back unchanged.
		screen.findViewById(R.id.sure_send).performClick();
		waitFor(new Condition() {
			public boolean holds() {
				return list(screen).getAdapter().getCount() > 0;
			}
		});
		assertEquals(1, list(screen).getAdapter().getCount());
		// to_msg is the text view of the patient's own, outgoing side of a row.
		TextView shown = (TextView) list(screen).getAdapter().getView(0, null, list(screen)).findViewById(R.id.to_msg);
		assertEquals("王医生，这两天峰流速只有平时的七成（300+）&夜里憋醒", shown.getText().toString());
		assertEquals("", ((EditText) screen.findViewById(R.id.input_chat)).getText().toString());

		// The screen started polling every 3 seconds; a poll broadcasts CHAT with the messages.
		Application app = RuntimeEnvironment.getApplication();
		ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
		// peekNextScheduledAlarm gives the earliest pending alarm; 3000 ms is its repeat interval.
		ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
		assertEquals(3000, alarm.getIntervalMs());
		// The alarm's PendingIntent wraps the Intent that starts PollingService. Robolectric does
		// not fire alarms by itself, so that saved Intent is used to start the service by hand.
		Intent poll = shadowOf(alarm.operation).getSavedIntent();
		assertEquals(PollingService.class.getName(), poll.getComponent().getClassName());
		// before is the index at which the poll's broadcast will appear in the recorded list.
		final int before = shadowOf(app).getBroadcastIntents().size();
		// the alarm, not a restart with no intent, starts it again
		assertEquals(Service.START_NOT_STICKY, Robolectric.buildService(PollingService.class, poll).create().get().onStartCommand(poll, 0, 1));
		waitFor(new Condition() {
			public boolean holds() {
				return shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().size() > before;
			}
		});
		// The first broadcast after index before is the one sent by the poll.
		Intent chat = shadowOf(app).getBroadcastIntents().get(before);
		assertEquals("CHAT", chat.getAction());
		// The broadcast is limited to the app's own package.
		assertEquals(app.getPackageName(), chat.getPackage());
		// The polled messages travel as a Serializable list under "list" inside the "bundle"
		// extra. There is one, the message sent above.
		assertEquals(1, ((java.util.List<?>) chat.getBundleExtra("bundle").getSerializable("list")).size());
		// The screen still shows one row after the poll.
		assertEquals(1, list(screen).getAdapter().getCount());

		// The screen closed, the polling stops.
		controller.pause().stop().destroy();
		// Destroying the screen leaves no alarm scheduled and stops PollingService.
		assertNull(alarms.peekNextScheduledAlarm());
		assertEquals(PollingService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
	}

	/**
	 * While every request is answered with 503, both the first load and a send show failure toasts
	 * and leave the loading dialog closed. With the server back, a message made only of blanks is
	 * refused by the server and gives the same send-failure toast.
	 */
	@Test
	public void pollingChatTellsWhatFails() {
		logIn();
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class);
		intent.putExtra("UserDoctorInfoId", String.valueOf(doctors++));
		intent.putExtra("doctorIcom", "");
		// The server is down: the list and a message fail, the loading box closes and a toast tells it.
		serverDown(true);
		// The finally block restores the proxy port even if an assertion fails, so the rest of the
		// test and later tests reach the backend again.
		try {
			final ChatActivity screen = Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
			waitForToast("服务器获取数据失败！");
			assertFalse(ShadowDialog.getLatestDialog().isShowing());
			((EditText) screen.findViewById(R.id.input_chat)).setText("王医生您好");
			// Clearing the recorded toasts keeps the wait below from matching an earlier toast.
			ShadowToast.reset();
			screen.findViewById(R.id.sure_send).performClick();
			waitForToast("发送失败");
			assertFalse(ShadowDialog.getLatestDialog().isShowing());
		} finally {
			serverDown(false);
		}
		// The server refuses a message of blanks.
		ChatActivity screen = Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
		((EditText) screen.findViewById(R.id.input_chat)).setText("   ");
		ShadowToast.reset();
		screen.findViewById(R.id.sure_send).performClick();
		waitForToast("发送失败");
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	/**
	 * Holds the 503 server from the latest serverDown(true); serverDown(false) stops it and so
	 * must only follow a serverDown(true).
	 */
	private static HttpServer down;

	/**
	 * Down: the app's requests reach a server that answers each with 503 (Service Unavailable), as
	 * when the server is down behind its gateway. Up: they reach the backend stand-in again.
	 */
	static void serverDown(boolean isDown) {
		if (!isDown) {
			down.stop(0);
			// Falls back to port 18080 when the backend.port property is unset.
			System.setProperty("http.proxyPort", System.getProperty("backend.port", "18080"));
			return;
		}
		try {
			// Port 0 lets the system pick a free port, which is read back after start.
			down = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
		down.createContext("/", new HttpHandler() {
			public void handle(HttpExchange exchange) throws java.io.IOException {
				// A response length of -1 sends the 503 with no body.
				exchange.sendResponseHeaders(503, -1);
				exchange.close();
			}
		});
		down.start();
		// Pointing http.proxyPort at this server's port is what routes the app's requests here.
		System.setProperty("http.proxyPort", String.valueOf(down.getAddress().getPort()));
	}

	/** The colour of the picture the view shows, once it is loaded (the uploaded PNGs are 64 pixels wide). */
	private static int pictureColor(final ImageView view) {
		// Waiting for a 64-pixel-wide bitmap keeps a drawable of any other width from being taken
		// as the loaded picture. The returned pixel (0,0) is an ARGB int.
		waitFor(new Condition() {
			public boolean holds() {
				return view.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) view.getDrawable()).getBitmap().getWidth() == 64;
			}
		});
		return ((BitmapDrawable) view.getDrawable()).getBitmap().getPixel(0, 0);
	}

	private static ListView list(ChatActivity screen) {
		// The message list of the polling chat screen.
		return (ListView) screen.findViewById(R.id.id_listview_msgs);
	}
}
