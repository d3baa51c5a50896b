package com.brinevik.enjoybreath.utils;

import java.util.Calendar;
import java.util.Date;

public class MyDateUtils {

	/**
	 * Number of calendar days from startDate to endDate; the time of day is ignored. A later
	 * endDate gives a positive count, an earlier one a negative count. For example, 2016-03-01 and
	 * 2016-03-07 give 6.
	 */
	public static int getGapCount(Date startDate, Date endDate) {
		// Both dates must be non-null, because Calendar.setTime fails on null.
		Calendar fromCalendar = toDayStart(startDate);
		Calendar toCalendar = toDayStart(endDate);
		// Rounded, because a day across a daylight saving change is not exactly 24 hours long.
		return (int) Math.round((toCalendar.getTimeInMillis() - fromCalendar.getTimeInMillis())
				/ (1000.0 * 60 * 60 * 24));
	}

	private static Calendar toDayStart(Date date) {
		// This uses the default time zone, so days start at local midnight.
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		calendar.set(Calendar.HOUR_OF_DAY, 0);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);
		return calendar;
	}
}
