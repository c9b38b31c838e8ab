/*
 * Writes daily repeating reminder events into the device calendar through the CalendarContract
 * provider and deletes them again by a shared id. addEvent first finds a calendar id, inserting a
 * local calendar account as a sync adapter when none exists. It then inserts an event and a
 * one-minute alert reminder for it. deleteEvents scans all events and removes those whose
 * original_id equals the given id, the value addEvent stores there. Callers need calendar read and
 * write permission.
 */
package com.landatro.mocire.hybird.device;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.provider.CalendarContract;
import android.text.TextUtils;

import java.util.Calendar;
import java.util.TimeZone;

/**
 * <p><b>描述：
 *
 * 手机系统日历操作类
 * </b></p>
 */
public class CalendarHelper {

    private static String calendarsUri = "content://com.android.calendar/calendars";
    private static String eventsUri = "content://com.android.calendar/events";
    private static String remindersUri = "content://com.android.calendar/reminders";
    private static String calendarName = "samplecare";
    private static String accountEmail = "samplecare@samplecare.example";
    private static String accountType = "com.android.sampleCare";
    private static String accountDisplayName =
            "SAMPLECARE账户";



    /**
     * 查找手机中的日历账户id，没有则创建一个
     * @return Calendar账户id
     */
    private static int findOrCreateCalendarId(Context context) {
        // Gives -1 only when no calendar is found and the insert fails; after an insert it queries
        // again, so the result is whichever calendar the query lists first.
        int calendarId;
        calendarId = queryCalendarId(context);
        if(calendarId>=0){
            return calendarId;
        }

        long calId = insertCalendar(context);
        if(calId<0){
            return -1;
        }
        return queryCalendarId(context);
    }

    private static int queryCalendarId(Context context){
        int calendarId;
        // No projection, selection or sort order, so the first row among all calendars on the
        // device is used, whatever account it belongs to.
        Cursor cursor = context.getContentResolver().query(Uri.parse(calendarsUri), null, null, null, null);
        if (cursor == null) {
            if (cursor != null) {
                cursor.close();
            }
            return -1;
        }
        try {
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                final String colPathSegments = "_id";
                int indexColId = cursor.getColumnIndex(colPathSegments);
                // An empty table returns -1 from inside the try, and the finally block still
                // closes the cursor.
                calendarId = cursor.getInt(indexColId);
            } else {
                return -1;
            }
        } finally {
            if(cursor!=null){
                cursor.close();
            }

        }
        return calendarId;
    }


    /**
     * 创建一个日历账户
     * @param context
     * @return
     */
    private static long insertCalendar(Context context) {
        TimeZone timeZone = TimeZone.getDefault();
        long id = -1;
        ContentValues value = new ContentValues();
        value.put(CalendarContract.Calendars.NAME, calendarName);
        value.put(CalendarContract.Calendars.ACCOUNT_NAME, accountEmail);
        value.put(CalendarContract.Calendars.ACCOUNT_TYPE, accountType);
        value.put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, accountDisplayName);
        value.put(CalendarContract.Calendars.VISIBLE, 1);
        value.put(CalendarContract.Calendars.CALENDAR_COLOR, Color.BLUE);
        value.put(CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL, CalendarContract.Calendars.CAL_ACCESS_OWNER);
        value.put(CalendarContract.Calendars.SYNC_EVENTS, 1);
        value.put(CalendarContract.Calendars.CALENDAR_TIME_ZONE, timeZone.getID());
        value.put(CalendarContract.Calendars.OWNER_ACCOUNT, accountEmail);
        value.put(CalendarContract.Calendars.CAN_ORGANIZER_RESPOND, 0);

        Uri calendarUri = Uri.parse(calendarsUri);
        // The URI marks the caller as a sync adapter and names the account, which the provider
        // requires for inserting calendars.
        calendarUri = calendarUri.buildUpon()
                .appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true")
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_NAME, accountEmail)
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_TYPE, accountType)
                .build();
        Uri result = context.getContentResolver().insert(calendarUri, value);
        // parseId reads the trailing row id of the returned URI; a null result gives -1.
        id = result == null ? -1 : ContentUris.parseId(result);
        return id;
    }

    /**
     * 添加复数日程
     * @param context    当前的 Context
     * @param title 标题
     * @param description 描述
     * @param eventTime   时间
     * @param originalId    复数日程 ID
     * @param endDate   复数日程 结束日期
     */
    public static void addEvent(Context context, String title, String description, long eventTime, String originalId, String endDate) {

        if (context == null) {
            return;
        }
        // A negative id means no calendar could be found or made, so nothing is written.
        int calendarId = findOrCreateCalendarId(context);
        if(calendarId<0){
            return;
        }


        Calendar mCalendar = Calendar.getInstance();
        //获取时间
        mCalendar.setTimeInMillis(eventTime);
        long start = mCalendar.getTime().getTime();

        //获取一分钟后的时间
        mCalendar.setTimeInMillis(start+1000*60);
        long end = mCalendar.getTime().getTime();

        ContentValues value = new ContentValues();
        //标题
        value.put(CalendarContract.Events.TITLE, title);
        // Stores the caller's id, which deleteEvents later matches to remove the events added with
        // it.
        value.put(CalendarContract.Events.ORIGINAL_ID, originalId);
        //描述
        value.put(CalendarContract.Events.DESCRIPTION, description);
        //日程对应日历
        value.put(CalendarContract.Events.CALENDAR_ID, calendarId);
        //日程开始时间
        value.put(CalendarContract.Events.DTSTART, start);



        //需要同步的 持续时间
        value.put(CalendarContract.Events.DURATION, "P60S");

        //表示可以设置提醒
        value.put(CalendarContract.Events.HAS_ALARM, 1);




        //时区
        value.put(CalendarContract.Events.EVENT_TIMEZONE, "Asia/Shanghai");
        // Both time zones are fixed to Asia/Shanghai; with the 60-second duration and the daily
        // RRULE, whose UNTIL is endDate plus T000000Z (so endDate must be an eight-digit
        // year-month-day string), each occurrence lasts one minute.
        value.put("eventEndTimezone", "Asia/Shanghai");


        //重复周期
        //每天 直到 结束日期
        value.put(CalendarContract.Events.RRULE, "FREQ=DAILY;UNTIL=" + endDate + "T000000Z");


        //调用 CalendarProvider 添加 日程
        Uri newEvent = context.getContentResolver().insert(Uri.parse(eventsUri), value);
        // Without the new event's URI there is no id to attach the reminder to.
        if(newEvent == null){
            return;
        }
        //添加 日程提醒
        ContentValues reminderValues = new ContentValues();
        reminderValues.put(CalendarContract.Reminders.EVENT_ID,ContentUris.parseId(newEvent));
        // Alert one minute before each occurrence starts.
        reminderValues.put(CalendarContract.Reminders.MINUTES, 1);
        reminderValues.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);

        //调用 CalendarProvider 添加 日程提醒
        newEvent = context.getContentResolver().insert(Uri.parse(remindersUri),reminderValues);
    }

    /**
     * 删除复数日程
     * @param context
     * @param remindId
     */
    public static void deleteEvents(Context context,String remindId){
        // A null context or a failed query does nothing; an empty or null remindId matches no row.
        if(context==null){
            return;
        }
        // Queries every event in every calendar and compares original_id row by row.
        Cursor cursor = context.getContentResolver().query(Uri.parse(eventsUri), null, null, null, null);
        if(cursor == null){
            if(cursor!=null){
                cursor.close();
            }
            return;
        }
        try{
            int retDel = -1;
            if(cursor.getCount()>0){
                cursor.moveToFirst();
                Uri uri;
                while(!cursor.isAfterLast()){
                    String colOriginalId = "original_id";
                    int indexOriginalId = cursor.getColumnIndex(colOriginalId);
                    String _orginalId = cursor.getString(indexOriginalId);
                    if(!TextUtils.isEmpty(remindId)&&remindId.equals(_orginalId)){
                        String colId = "_id";
                        int indexId = cursor.getColumnIndex(colId);
                        int _id = cursor.getInt(indexId);
                        uri = Uri.parse(eventsUri);
                        uri = ContentUris.withAppendedId(uri, _id);
                        // Deletes by the row URI built from _id, and the loop goes on, so every
                        // row sharing the original_id is deleted.
                        retDel = context.getContentResolver().delete(uri, null, null);
                        if(retDel==-1){
                            break;
                        }
                    }
                    cursor.moveToNext();
                }
            }
            if(retDel==-1){
                return;
            }
        }finally{
            if(cursor!=null){
                cursor.close();
            }
        }
    }
}
