/*
 * Writes and removes reminder events through the Android calendar provider. addCalendarEvent picks
 * a calendar with calendarId, inserts an event that starts today at the given time, and adds an
 * alert to it. IntToString builds the weekly rule that addCalendarEvent takes, from a day mask.
 * clearCalenderString deletes the events whose ids a CalendarDao row holds in six slots, then
 * zeroes those slots.
 */
package com.obvitro.wish.util;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CalendarContract;

import com.obvitro.wish.bean.CalendarString;
import com.obvitro.wish.dao.CalendarDao;
import com.umg.library.utils.APPContextHelper;
import com.umg.library.utils.LogUtil;

import java.util.Calendar;
import java.util.TimeZone;

/**
 * The smart reminders' events in the phone's calendar.
 */
public class MyCalendar {
    /**
     * Used as the name, display name, account and owner of the local calendar that calendarId
     * creates when the phone has none.
     */
    private static final String ACCOUNT_NAME = "WISH";
    /**
     * Indexed by bit number, so bit 0 is Saturday and bit 6 is Sunday, the reverse of the week's
     * order.
     */
    private static final String[] DAYS = {"SA", "FR", "TH", "WE", "TU", "MO", "SU"};

    /**
     * Adds an event at hour:minute today, repeating by rule (none when rule is ""), with an alert
     * when it starts.
     *
     * @return the event's id, or 0 when no event could be made (e.g. without calendar permission)
     */
    public static long addCalendarEvent(Context context, String title, String description, int hour, int minute, String rule) {
        try {
            long calendarId = calendarId(context);
            // Uses the device's default time zone, and the date stays today's even when
            // hour:minute has already passed.
            Calendar start = Calendar.getInstance();
            start.set(Calendar.HOUR_OF_DAY, hour);
            start.set(Calendar.MINUTE, minute);
            start.set(Calendar.SECOND, 0);
            start.set(Calendar.MILLISECOND, 0);
            ContentValues event = new ContentValues();
            event.put(CalendarContract.Events.CALENDAR_ID, calendarId);
            event.put(CalendarContract.Events.TITLE, title);
            event.put(CalendarContract.Events.DESCRIPTION, description);
            event.put(CalendarContract.Events.DTSTART, start.getTimeInMillis());
            event.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());
            event.put(CalendarContract.Events.HAS_ALARM, 1);
            // The provider wants DTEND for a one-off event but DURATION for a repeating one; 10 *
            // 60 * 1000 ms and PT10M both mean ten minutes.
            if (rule.isEmpty()) {
                event.put(CalendarContract.Events.DTEND, start.getTimeInMillis() + 10 * 60 * 1000);
            } else {
                event.put(CalendarContract.Events.DURATION, "PT10M");
                event.put(CalendarContract.Events.RRULE, rule);
            }
            Uri uri = context.getContentResolver().insert(CalendarContract.Events.CONTENT_URI, event);
            // A null uri means the provider made no row, so no reminder is added.
            if (uri == null) {
                return 0;
            }
            long eventId = ContentUris.parseId(uri);
            ContentValues reminder = new ContentValues();
            reminder.put(CalendarContract.Reminders.EVENT_ID, eventId);
            // Zero minutes before the start, so the alert fires when the event begins.
            reminder.put(CalendarContract.Reminders.MINUTES, 0);
            reminder.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);
            context.getContentResolver().insert(CalendarContract.Reminders.CONTENT_URI, reminder);
            return eventId;
        } catch (RuntimeException e) {
            LogUtil.e("calendar event not added: " + e);
            return 0;
        }
    }

    /**
     * The recurrence rule of a weekday mask (Sunday 64, Monday 32 .. Saturday 1, as BlueUtil.getRepeat
     * builds it), e.g. 62 gives "FREQ=WEEKLY;BYDAY=MO,TU,WE,TH,FR"; no day gives "".
     */
    public static String IntToString(int repeat) {
        StringBuilder days = new StringBuilder();
        // Walks from bit 6 down, so days come out Sunday first: 65 (64 + 1) gives
        // "FREQ=WEEKLY;BYDAY=SU,SA". Bits above 6 are ignored.
        for (int bit = 6; bit >= 0; bit--) {
            if ((repeat & (1 << bit)) != 0) {
                days.append(days.length() > 0 ? "," : "").append(DAYS[bit]);
            }
        }
        return days.length() == 0 ? "" : "FREQ=WEEKLY;BYDAY=" + days;
    }

    /**
     * Deletes the calendar events of the reminder at position index of table and clears their ids
     * in its row. context may be null; the application context is used then.
     */
    public static void clearCalenderString(Context context, String table, int index) {
        if (context == null) {
            context = APPContextHelper.getApplicationContext();
        }
        CalendarDao dao = new CalendarDao(context);
        CalendarString row = dao.getindexDate(table, index);
        if (row != null) {
            // Only ids above 0 name an event. Each deletion has its own try, so one failure still
            // lets the other deletions run.
            for (long eventId : new long[]{row.getId1(), row.getId2(), row.getId3(), row.getId4(), row.getId5(), row.getId6()}) {
                if (eventId > 0) {
                    try {
                        context.getContentResolver().delete(ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, eventId), null, null);
                    } catch (RuntimeException e) {
                        LogUtil.e("calendar event not deleted: " + e);
                    }
                }
            }
            // The ids are zeroed and saved even when a deletion failed, so this row no longer
            // holds those events' ids.
            row.setId1(0);
            row.setId2(0);
            row.setId3(0);
            row.setId4(0);
            row.setId5(0);
            row.setId6(0);
            dao.updateRules(table, row);
        }
        // Closed whether or not a row was found.
        dao.close();
    }

    /**
     * The first calendar on the phone, or a new local one when there is none.
     */
    private static long calendarId(Context context) {
        // The query has no sort order, so the first row is whatever the provider returns first.
        // try-with-resources closes the cursor and also accepts a null one.
        try (Cursor cursor = context.getContentResolver().query(CalendarContract.Calendars.CONTENT_URI,
                new String[]{CalendarContract.Calendars._ID}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getLong(0);
            }
        }
        ContentValues calendar = new ContentValues();
        calendar.put(CalendarContract.Calendars.NAME, ACCOUNT_NAME);
        calendar.put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, ACCOUNT_NAME);
        calendar.put(CalendarContract.Calendars.ACCOUNT_NAME, ACCOUNT_NAME);
        calendar.put(CalendarContract.Calendars.ACCOUNT_TYPE, CalendarContract.ACCOUNT_TYPE_LOCAL);
        calendar.put(CalendarContract.Calendars.OWNER_ACCOUNT, ACCOUNT_NAME);
        calendar.put(CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL, CalendarContract.Calendars.CAL_ACCESS_OWNER);
        calendar.put(CalendarContract.Calendars.SYNC_EVENTS, 1);
        calendar.put(CalendarContract.Calendars.VISIBLE, 1);
        calendar.put(CalendarContract.Calendars.CALENDAR_TIME_ZONE, TimeZone.getDefault().getID());
        // Calendars can only be inserted as a sync adapter, which also needs the account name and
        // type in the URI.
        Uri uri = CalendarContract.Calendars.CONTENT_URI.buildUpon()
                .appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true")
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_NAME, ACCOUNT_NAME)
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_TYPE, CalendarContract.ACCOUNT_TYPE_LOCAL)
                .build();
        // A null insert result makes parseId throw, and addCalendarEvent turns that into 0.
        return ContentUris.parseId(context.getContentResolver().insert(uri, calendar));
    }
}
