package com.brinevik.enjoybreath.utils;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

/**
 * 轮询工具：用AlarmManager每隔seconds秒启动一次服务
 */
public class PollingUtils {

	/**
	 * Starts cls now and then every seconds seconds, with the action and the doctor id under
	 * "doctorId" (as PollingService reads it). A second call replaces the first alarm.
	 */
	public static void startPollingService(Context context, int seconds, Class<?> cls, String action, String doctorId) {
		AlarmManager manager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		Intent intent = new Intent(context, cls);
		intent.setAction(action);
		intent.putExtra("doctorId", doctorId);
		// Extras take no part in PendingIntent matching, so component, action and request code 0
		// pick the alarm. FLAG_UPDATE_CURRENT puts the new doctorId into an existing one.
		PendingIntent pendingIntent = PendingIntent.getService(context, 0, intent,
				PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		// The first run is at once. The period is int milliseconds, so it overflows above 2147483
		// seconds (about 24.8 days).
		manager.setRepeating(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime(), seconds * 1000, pendingIntent);
	}

	/**
	 * Cancels the alarm that startPollingService set for cls and action, and stops the service.
	 */
	public static void stopPollingService(Context context, Class<?> cls, String action) {
		AlarmManager manager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		Intent intent = new Intent(context, cls);
		intent.setAction(action);
		// This is built the same way as in startPollingService, without doctorId, so it still
		// matches that alarm.
		PendingIntent pendingIntent = PendingIntent.getService(context, 0, intent,
				PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		manager.cancel(pendingIntent);
		// This stops a run already started, and cancel only stops later ones.
		context.stopService(intent);
	}
}
