/*
 * Wraps the Android calendar content provider, keeping a list of calendars that later calls look
 * up by ID. The constructor queries the provider once and keeps each row whose account name
 * matches a pattern in m_GoogleCalList; addNewEvent and getEventList act only on IDs found in that
 * list. addNewEvent inserts an event row into a matching calendar, plus a reminder row keyed by
 * the new event's ID when an alarm is requested. getEventList reads up to three events back and
 * formats their epoch times with getDateTimeStr, while input times for new events are parsed by
 * convertDateTime with a separate Korean-locale pattern. The Context given to the constructor is
 * cast to Activity, so it must be one.
 */
package com.evsario.corelib.util;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import unnamed.StringDecryptor;

/**
 * 일정 관련 클래스
 */
public class CCalendarWrapper {

    /**
     * Provider URI chosen when SDK_INT is 8 or higher, with the next constant used below that;
     * both loadCalendarList and getEventList pick between them the same way.
     */
    public static final String  URLAPILVL_OVER_8 = StringDecryptor.decodeBytesWithFourKeys(new byte[] {}, -25918780, -161256350, 937525022, -1058100936);
    public static final String  URLAPILVL_BELOW_8 = StringDecryptor.decodeKeyBytesKey(507970760, new byte[] {}, -359333298);

    /**
     * Output pattern used by both getDateTimeStr overloads, distinct from the input pattern parsed
     * by convertDateTime.
     */
    private static final String dateTimeFormat = StringDecryptor.decodeFourKeysBytes(-1641119078, -554283740, -2066045111, -1248401266, new byte[] {});
    private static final String koreanDateFormat = StringDecryptor.decodeBytesWithFourKeys(new byte[] {}, 847894525, -2075918684, 144557128, 190432566);


    // 사용할 Context
    private Context     context = null;
    /**
     * Filled once during construction; each entry pairs an account name with the value later
     * compared as the calendar ID, so an ID absent from here makes addNewEvent insert nothing and
     * getEventList return an empty list.
     */
    public ArrayList<$CalendarItem> m_GoogleCalList = null;


    public CCalendarWrapper(Context ctx)
    {
        this.context = ctx;

        this.m_GoogleCalList = new ArrayList<CCalendarWrapper.$CalendarItem>();

        // Must run after the list is created, because loadCalendarList adds to it directly.
        loadCalendarList();
    }


    /**
     * @param addMinutes
     *            현재시간에서 기간을 더한 값 (분 기준, 0이면 현재시간만 리턴함)
     * @return 문자열 (픽스된 날짜 형식으로)
     */
    public static String getDateTimeStr(int addMinutes)
    {
        String strRet = "";

        // 현재시간을 가져오기 위한 부분
        Calendar curCal = Calendar.getInstance();

        SimpleDateFormat sdf = new SimpleDateFormat(dateTimeFormat);

        if(addMinutes == 0) {
            return sdf.format(curCal.getTime());
        } else {
            Date dt = curCal.getTime();
            // Date.setMinutes is lenient and rolls over into hours and days, so 10:50 plus 30
            // becomes setMinutes(80), giving 11:20; a negative addMinutes moves back in time.
            dt.setMinutes(dt.getMinutes() + addMinutes);
            strRet = sdf.format(dt);

            return strRet;
        }
    }


    /**
     * @param lDateTime
     *            문자열 date - to Long 형식
     * @return 문자열 (픽스된 날짜 형식으로)
     */
    public static String getDateTimeStr(String lDateTime)
    {
        String strRet = "";

        SimpleDateFormat sdf = new SimpleDateFormat(dateTimeFormat);

        // The input must be a decimal count of milliseconds since the epoch, as stored by the
        // provider; a non-numeric string makes Long.parseLong throw NumberFormatException.
        strRet = sdf.format(new Date(Long.parseLong(lDateTime)));

        return strRet;
    }


    private void loadCalendarList()
    {
        String projection[] = {};

        // 등록된 캘린더를 읽어오는 부분.
        Uri uri_cal_list = Uri.parse(Build.VERSION.SDK_INT >= 8 ? URLAPILVL_OVER_8 : URLAPILVL_BELOW_8);


        // 등록된 캘린더 목록을 조회하기 위한 커서
        Cursor cur =	((Activity)context).getContentResolver().query(uri_cal_list, projection, null, null, null);

        // When the query returns no rows moveToFirst is false and the list stays empty.
        if(cur.moveToFirst()) {
            // Column indexes are resolved once before the loop; the second projection entry feeds
            // the account name and the first feeds the value stored as the calendar ID.
            int iColAccountName = cur.getColumnIndex(projection[1]);
            int iColCalendarName = cur.getColumnIndex(projection[0]);

            do {
                String accountName = cur.getString(iColAccountName);
                String calendarName = cur.getString(iColCalendarName);

                TRACE.d(StringDecryptor.decodeBytesWithTwoKeys(new byte[] {}, 1949462242, 1328609194), String.format(StringDecryptor.decodeTwoKeysBytesTwoKeys(-1313071428, -161802450, new byte[] {}, 1700707333, 336277600), accountName, calendarName));
                // String.matches needs the whole account name to match the pattern, so a partial
                // match is not kept.
                if(accountName.matches(StringDecryptor.decodeBytesWithFourKeys(new byte[] {}, 338572587, -1157303770, 1646893300, -617669457)) == true) {
                    this.m_GoogleCalList.add(new $CalendarItem(accountName, calendarName));
                }
            } while(cur.moveToNext());
        }
    }


    public boolean addNewEvent(
            String calID,
            String strTitle,
            String strStartTime,
            String strEndTime,
            String strLoc,
            int iAccessLevel,
            int iAvailability,
            String strDescription,
            boolean hasAlarm,
            int reminderMinute
    )
    {
        boolean bRet = false;

        // The loop does not stop at the first match, so duplicate IDs in the list would insert the
        // event once per matching entry.
        for(int idx=0;idx<m_GoogleCalList.size();idx++) {
            if(m_GoogleCalList.get(idx).m_strCalID.equals(calID)) {

                // 이벤트 주관 입력 부분
                ContentValues event = new ContentValues();

                // The stored ID is parsed as an int here, so a non-numeric ID throws
                // NumberFormatException.
                event.put(StringDecryptor.decodeTwoKeysBytes(1877173985, 1973099823, new byte[] {}), Integer.parseInt(m_GoogleCalList.get(idx).m_strCalID));
                // The account value is written only on SDK level 13 or lower.
                if(Build.VERSION.SDK_INT <= 13) {
                    event.put(StringDecryptor.decodeBytesWithTwoKeys(new byte[] {}, 1942738760, -1403945151), m_GoogleCalList.get(idx).m_strAccount);
                }
                event.put(StringDecryptor.decodeTwoKeysBytesKey(-2112052424, 1456694959, new byte[] {}, 221191221), strTitle);
                // Start and end go through convertDateTime, so an unparseable string is stored as
                // 0 milliseconds.
                event.put(StringDecryptor.decodeKeyBytesTwoKeys(-1626577378, new byte[] {}, 1867328561, -1232886094), convertDateTime(strStartTime));
                event.put(StringDecryptor.decodeTwoKeysBytesTwoKeys(-755073661, 394883146, new byte[] {}, -2108407016, -79887638), convertDateTime(strEndTime));
                event.put(StringDecryptor.decodeKeyBytesTwoKeys(-730742334, new byte[] {}, -1295136601, 1708684453), strLoc);
                event.put(StringDecryptor.decodeBytesWithFourKeys(new byte[] {}, -1462743869, 414656490, -1595419181, -1839426290), iAccessLevel);
                event.put(StringDecryptor.decodeBytesWithTwoKeys(new byte[] {}, -1721965204, -644093349), iAvailability);
                event.put(StringDecryptor.decodeKeyBytesThreeKeys(-149134518, new byte[] {}, 107576050, 200805150, -1864226438), 1);
                event.put(StringDecryptor.decodeTwoKeysBytes(1972015359, 2035253012, new byte[] {}), 1);
                // The event carries the device's default time zone ID, the same zone
                // SimpleDateFormat uses when convertDateTime parses the times.
                event.put(StringDecryptor.decodeKeyBytesThreeKeys(288864229, new byte[] {}, 1883448677, -1143414711, -75191413), TimeZone.getDefault().getID());
                event.put(StringDecryptor.decodeThreeKeysBytesKey(-1969158369, -22786777, 1188348241, new byte[] {}, 788103056), strDescription);

                TRACE.d(StringDecryptor.decodeBytesWithThreeKeys(new byte[] {}, 619506171, 1198971396, -77974271), String.format(StringDecryptor.decodeKeyBytesTwoKeys(1145206449, new byte[] {}, 606397030, 1834534572), strStartTime, convertDateTime(strStartTime), strEndTime, convertDateTime(strEndTime)));

                Uri eventUri = (Build.VERSION.SDK_INT >= 8 ? Uri.parse(StringDecryptor.decodeKeyBytesThreeKeys(160431330, new byte[] {}, -2009117348, -416446037, -2064841172)) : Uri.parse(StringDecryptor.decodeKeyBytesThreeKeys(-996824529, new byte[] {}, -1855030724, 2084605993, 1720860219)));
                Uri eventReminderUri = (Build.VERSION.SDK_INT >= 8 ? Uri.parse(StringDecryptor.decodeBytesWithTwoKeys(new byte[] {}, -355759392, 1990359420))        : Uri.parse(StringDecryptor.decodeBytesWithFourKeys(new byte[] {}, -2141238412, 2067266729, 448405010, -244659176)));

                Uri url = null;

                // insert returns the URI of the new row, or null when nothing was inserted.
                url = context.getContentResolver().insert(eventUri, event);

                // A reminder is written only after a successful insert; its event ID is the last
                // path segment of the returned URI, so a URI ending in /42 gives 42.
                if(url != null && hasAlarm == true) {
                    // Retrieve current event _ID
                    long eventID = Long.parseLong(url.getLastPathSegment());

                    ContentValues values = new ContentValues();
                    values.put(StringDecryptor.decodeTwoKeysBytesKey(-383067258, -435553249, new byte[] {}, 1454514206), eventID);
                    values.put(StringDecryptor.decodeTwoKeysBytesKey(760763839, -1529191377, new byte[] {}, -1121181099), reminderMinute);
                    values.put(StringDecryptor.decodeThreeKeysBytesKey(-568309265, 357354043, -335895201, new byte[] {}, -1076977665), 1);

                    ((Activity)context).getApplicationContext().getContentResolver().insert(eventReminderUri, values);
                }
            }
        }
        // True on every path that returns normally, including when no calendar matched or the
        // insert returned null.
        bRet = true;

        return bRet;
    }


    /**
     * Parses strDate with the Korean-locale pattern into epoch milliseconds; on ParseException it
     * prints the stack trace and returns 0.
     */
    public long convertDateTime(String strDate)
    {
        long lRet = 0;

        SimpleDateFormat sdf = new SimpleDateFormat(koreanDateFormat, Locale.KOREA);

        try
        {
            lRet = sdf.parse(strDate).getTime();
        }
        catch(ParseException e)
        {
            e.printStackTrace();
        }

        return lRet;
    }


    public ArrayList<$EventItem> getEventList(String strCalID)
    {
        ArrayList<$EventItem> evtList = new ArrayList<CCalendarWrapper.$EventItem>(); 

        // Queries the same URI as loadCalendarList, narrowed by the selection built below.
        Uri uri = Uri.parse(Build.VERSION.SDK_INT >= 8 ? URLAPILVL_OVER_8 : URLAPILVL_BELOW_8);

        String[] projection = new String[] {};

        // 더 정확하게 조회항목을 조회하려 할때 쓰는 부분
        final String selection = StringDecryptor.decodeBytesWithThreeKeys(new byte[] {}, 1219549374, 1951274970, -393218059)+ strCalID;
        final String sortOrder = StringDecryptor.decodeTwoKeysBytesKey(230407496, 1473059741, new byte[] {}, -1991652464);

        // 일정 조회용
        Cursor cur = null;

        for(int idx=0;idx<m_GoogleCalList.size();idx++) {
            if(m_GoogleCalList.get(idx).m_strCalID.equals(strCalID)) {
                // managedQuery lets the Activity manage the cursor's lifecycle, which again
                // requires the Context to be an Activity.
                cur = ((Activity)context).managedQuery(uri, projection, selection,
                        null,
                        sortOrder);

                if(cur.moveToFirst()) {
                    int iColEventTitle = cur.getColumnIndex(projection[0]);
                    int iColStartDate = cur.getColumnIndex(projection[1]);
                    int iColEndDate = cur.getColumnIndex(projection[2]);
                    int iCount = 0;

                    // 최대 3개까지만 읽음
                    do {
                        String title = cur.getString(iColEventTitle);
                        String tempStartDate = cur.getString(iColStartDate);
                        String tempEndDate = cur.getString(iColEndDate);

                        // Provider times arrive as epoch-millisecond strings and are reformatted
                        // with the output pattern.
                        String strStartDate = getDateTimeStr(tempStartDate);
                        String strEndDate = getDateTimeStr(tempEndDate);

                        evtList.add(new $EventItem(title, strStartDate, strEndDate)); 

                        // moveToNext runs before the count check, so with five rows the loop stops
                        // after the third item and the result holds three events.
                        iCount++;
                    } while (cur.moveToNext() && iCount < 3);
                }
            }
        }// eof for

        return evtList;
    }


    /**
     * Inner class holding one kept calendar row: the account name and the value compared as the
     * calendar ID.
     */
    public class $CalendarItem
    {
        public String m_strAccount;
        public String m_strCalID;


        public $CalendarItem(String account, String id)
        {
            this.m_strAccount = account;
            this.m_strCalID = id;
        }
    }


    /**
     * Inner class holding one event's title and its start and end times already formatted by
     * getDateTimeStr.
     */
    public class $EventItem
    {
        public String m_strTitle;
        public String m_strStartTime;
        public String m_strEndTime;


        public $EventItem(String title, String startTime, String endTime)
        {
            this.m_strTitle = title;
            this.m_strStartTime = startTime;
            this.m_strEndTime = endTime;
        }
    }

}
