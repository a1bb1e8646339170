/*
 * A date-picking button for a script-driven form engine. It shows a date held as an eight-digit
 * year-month-day caption, and on click it opens a DatePickerDialog whose result is written back as
 * a new caption. Properties arrive by name from XML attributes or script, through static
 * reflection maps that createFunctionMap must fill before setProperty or getProperty can reach
 * anything. setCaption keeps the caption string and calYear/calMonth/calDay in step, with calMonth
 * zero-based as in Calendar. After a pick, the callback fires a form event and requests the data
 * listed by eventtr, and updateInputData copies the raw caption into the bound transaction field.
 */
package com.evsario.corelib.control;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;

import androidx.appcompat.widget.AppCompatButton;

import com.evsario.corelib.data.DataManager;
import com.evsario.corelib.form.ControlManager;
import com.evsario.corelib.form.FormManager;
import com.evsario.corelib.shared.LinkData;
import com.evsario.corelib.util.CtlCommon;
import com.evsario.corelib.util.ResourceManager;
import com.evsario.corelib.util.TRACE;
import com.evsario.corelib.util.Util;
import com.mvigs.engine.baseintrf.ICtlBase;
import com.mvigs.engine.form.FixedLayout;
import com.mvigs.engine.form.ScriptObject;
import com.mvigs.engine.parser.TBXML;
import com.mvigs.engine.shared.data.UpdateDataInfo;
import com.stealien.const_;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * Position, size and visibility per screen type are delegated to the LAYOUT instance, using
 * indexes 0 left, 1 top, 2 width and 3 height throughout.
 */
public class CtlCalendar extends AppCompatButton implements ICtlBase
{
    private Context context;
    private FormManager formManager;
    private ControlManager controlManager;
    private LAYOUT layout;
    private ViewGroup.MarginLayoutParams layoutParams;
    private String ctlName;

    /**
     * Read only by initFontType, so a value set through setFontType takes effect at
     * initAfterCreate or on an explicit initFontType call, not immediately.
     */
    private int fontType = 2; // 2 : 숫자용 폰트, 그 외 : 일반 폰트
    /**
     * Base text colour; applyFgColor and applyFgAlpha recombine its RGB with fgAlpha whenever
     * either one changes.
     */
    private int fgColor = ResourceManager.getColor(95);
    private int fontSizeIndex = 0;
    private boolean underlined = false;
    private boolean enabledState = true;
    /**
     * Data binding built from the property named by const_.S1(923) or from setExport; while null,
     * connectDataInfo does nothing and updateInputData returns false.
     */
    private TRInfo dataInfo;
    /**
     * Always OR'ed with CENTER_VERTICAL before use, so it only carries the horizontal part of the
     * gravity.
     */
    private int horzGravity = Gravity.CENTER_HORIZONTAL;
    /**
     * Null until the first setCaption or MODE_CLEAR; after that it is either exactly eight digits
     * or empty, because setCaption ignores every other length.
     */
    private String caption, bgImageName;
    /**
     * Names passed one by one to DataManager.RequestData after a date is picked; null means
     * nothing is requested.
     */
    private String[] eventDates;

    /**
     * Chosen by setTodayMode and interpreted by applyTodayMode as one of the MODE_ constants
     * below; any other value leaves the caption untouched.
     */
    private int todayMode = 0;
    private static final int MODE_DATA_SOURCE = 0;
    private static final int MODE_SYSTEM_DATE = 1;
    private static final int MODE_CLEAR = 2;

    private static final int OFFSET_MINUS_TWO = -2;   // 그저께
    private static final int OFFSET_MINUS_ONE = -1;   // 어제
    /**
     * Kept within 0..255; applyFgAlpha replaces any out-of-range request with 255, i.e. fully
     * opaque.
     */
    int fgAlpha = 255;

    private int spareCounter;
    private FormManager ownerFormManager;
    /**
     * When true, the caption text shows only year and month, and the picker hides its day spinner.
     */
    boolean showMonthOnly = false;
    /**
     * Selects which LinkData key applyTodayMode reads in MODE_DATA_SOURCE; only 0, -1, -2, 1 and 2
     * map to a key, and any other value falls through to the host date.
     */
    private int workingDayMode = 0;

    /**
     * A zero year or zero day marks the date as unset; month 0 is a valid January because calMonth
     * is zero-based.
     */
    private int calYear = 0;
    private int calMonth = 0;
    private int calDay = 0;

    private static final int SELECT_ZERO = 0;
    private static final int SELECT_ONE  = 1;
    private static final int SELECT_TWO  = 2;

    /**
     * 24 * 60 * 60 * 1000 = 86,400,000 ms; setAddDay multiplies it by a day count held in a long,
     * so the product does not overflow int.
     */
    private static final int MILLIS_PER_DAY = 86400000;

    /**
     * Static and shared by every instance, keyed by property name; empty until createFunctionMap
     * runs, and until then invokeSetter ignores every property.
     */
    static Map<String, Method> fieldSetters = new HashMap<String, Method>();
    static Map<String, Method> fieldGetters = new HashMap<String, Method>();

    /**
     * Static, so every calendar shares one padding set; onChangeScreenSize recomputes it, and any
     * instance resized later sees the newest values.
     */
    static int paddingLeft = Util.calcResize(8, 1);
    static int paddingTop = Util.calcResize(4, 0);
    static int paddingRight = Util.calcResize(8, 1);
    static int paddingBottom = Util.calcResize(4, 0);

    public  String m_sClickDate = "";       //클릭한 날짜
    /**
     * When true, performClick seeds the picker from the eight-digit caption instead of from
     * calYear/calMonth/calDay.
     */
    private boolean pickerCaptionMode = false;
    private Dialog dialogHolder;

    /**
     * Armed with dateSetCallback by performClick and cleared after one pick; the callback ignores
     * calls while it is null, so each opening of the dialog applies at most one date.
     */
    DatePickerDialog.OnDateSetListener dateSetListener = null;
    /**
     * Receives the dialog's chosen date; the order is caption first, then the event, then the data
     * requests, so event handlers and requests already see the new caption.
     */
    final DatePickerDialog.OnDateSetListener dateSetCallback = new DatePickerDialog.OnDateSetListener()
    {
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth)
        {
            if (dateSetListener == null) return;

            // monthOfYear is zero-based; formatDate adds one, so the caption carries the calendar
            // month.
            setCaption(formatDate(year, monthOfYear, dayOfMonth));
            if (formManager != null)
            {
                // The event value is the new caption placed between two fixed strings.
                String strEventValue = const_.S1(894) + getCaption() + const_.S1(895);
                formManager.fireEvent(controlManager.getFullEventCtlName(ctlName), const_.S1(896), const_.S1(897), strEventValue);
            }

            // Each name from eventtr is requested separately, in the order it appeared in the
            // split string.
            if (eventDates != null){
                final int length = eventDates.length;
                final DataManager dataManager = formManager.getDataManager();
                for (int ii=0; ii<length; ++ii)
                {
                    dataManager.RequestData(eventDates[ii]);
                }
            }

            // Disarms the callback until the next performClick arms it again.
            dateSetListener = null;
        }

    };

    /**
     * Only builds the layout helper and applies default looks; the date itself is set later, by
     * properties via initWithXMLAttribute and then by initAfterCreate.
     */
    public CtlCalendar(Context context, FormManager formManager, ControlManager controlManager)
    {
        super(context);
        this.context = context;
        this.formManager = formManager;
        this.controlManager = controlManager;
        
        layout = new LAYOUT(this.formManager);

        CtlDefaultSetting();
    }

    /**
     * Example: alpha 300 is out of range and becomes 255, while alpha 128 keeps fgColor's RGB and
     * sets the text colour to half opacity.
     */
    private void applyFgAlpha(int alpha)
    {
        if (alpha > 255 || alpha < 0) fgAlpha = 255; //out of range
        else                          fgAlpha = alpha;

        int aColor = Color.argb(fgAlpha, Color.red(fgColor), Color.green(fgColor), Color.blue(fgColor));
        setTextColor(aColor);
    }

    /**
     * At fgAlpha 255 the colour is used as given, including its own alpha; otherwise only its RGB
     * is kept and fgAlpha is applied, so fgAlpha 128 with 0xFF112233 gives 0x80112233.
     */
    private void applyFgColor(int color)
    {
        int aColor = 0;
        fgColor = color;

        if (fgAlpha == 255) aColor = fgColor;
        else                aColor = Color.argb(fgAlpha, Color.red(fgColor), Color.green(fgColor), Color.blue(fgColor));
        setTextColor(aColor);
    }

    /**
     * Rewraps the text already displayed, so calling it before a caption is set only restyles an
     * empty or default text.
     */
    private void refreshFontStyle()
    {
        String txtData = String.valueOf(getText());

        if (underlined)
            setText(ResourceManager.getUnderLineText(txtData));
        else
            setText(ResourceManager.getNormalText(txtData));
    }

    /**
     * Characters 0-3 give the year, 4-5 the month minus one, and 6-7 the day, so a month field of
     * "01" becomes calMonth 0; Integer.parseInt throws NumberFormatException on non-digits.
     */
    private void parseCaptionDate()
    {
        // A wrong length only logs the length and leaves the previous calYear/calMonth/calDay in
        // place.
        if (caption.length() != 8) {
            TRACE.e(1, const_.S1(910), const_.S1(911) + caption.length());
        }
        else {
            calYear = Integer.parseInt(caption.substring(0, 4));
            calMonth = Integer.parseInt(caption.substring(4, 6)) - 1;
            calDay = Integer.parseInt(caption.substring(6, 8));
        }
    }

    /**
     * The inverse of parseCaptionDate: takes a zero-based month, adds one, and prefixes month and
     * day with a fixed string when they are one digit long; the year is never padded.
     */
    private String formatDate(int year, int month, int date) {
        String sYear = String.valueOf(year);
        String sMonth = String.valueOf(month + 1);
        String sDay = String.valueOf(date);
        if (sMonth.length() == 1) sMonth = const_.S1(912) + sMonth;
        if (sDay.length() == 1) sDay = const_.S1(913) + sDay;

        return sYear + sMonth + sDay;
    }

    /**
     * Sets the initial caption from the mode: a linked data value or the host date, the device's
     * date, or an empty value.
     */
    private void applyTodayMode()
    {
        switch(todayMode)
        {
            case MODE_DATA_SOURCE:
            {
                String strData = "";
                // workingDayMode picks the LinkData key; an unmatched mode leaves strData empty,
                // so the host date below is used.
                if(workingDayMode == 0) {
                    strData = LinkData.getData(const_.S1(914));
                } else if(workingDayMode == -1) {
                    strData = LinkData.getData(const_.S1(915));
                } else if(workingDayMode == -2) {
                    strData = LinkData.getData(const_.S1(916));
                } else if(workingDayMode == 1) {
                    strData = LinkData.getData(const_.S1(917));
                } else if(workingDayMode == 2) {
                    strData = LinkData.getData(const_.S1(918));
                }
                // Falls back to the host's current date when the chosen key has no value.
                if (strData == null || strData.equals("")){
                    strData = LinkData.getHostDateStr();            // 호스트의 오늘 날짜
                }
                // The last fallback is the device date; it is also used when the host value
                // contains non-digits, while a numeric value of the wrong length still reaches
                // setCaption and is ignored there.
                if (strData == null || strData.equals("") || !Util.isNumericString(strData)){
                    // 날짜가 들어와 있지 않으면 시스템 날짜로 표시해줌
                    Calendar calendar = Calendar.getInstance();
                    strData = formatDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
                }

                setCaption(strData);
                break;
            }

            case MODE_SYSTEM_DATE:          // 항상 시스템의 오늘 날짜가 된다.
            {
                Calendar calendar = Calendar.getInstance();
                String strData = formatDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
                setCaption(strData);
                break;
            }

            // Resets the fields directly instead of going through setCaption; zero year and day
            // make performClick seed the picker with today.
            case MODE_CLEAR:                // 날짜를 비워둔다.
            {
                caption = "";
                calYear = 0;
                calMonth = 0;
                calDay = 0;
                setText("");
                break;
            }
        }
    }

    /**
     * Fills the shared reflection maps and registers the same properties with the script engine
     * under control id 18, which matches getControlID. Any failure, such as NoSuchMethodException
     * for a method name that has no public match, is printed and stops the rest of the
     * registration, so every name here must match a public method exactly.
     */
    public static void createFunctionMap(ScriptObject scriptObject)
    {
        try
        {
            fieldSetters.put("name", CtlCalendar.class.getMethod("setCtlName", String.class));
            fieldSetters.put("left", CtlCalendar.class.getMethod("setLeftPos", String.class));
            fieldSetters.put("top", CtlCalendar.class.getMethod("setTopPos", String.class));
            fieldSetters.put("width", CtlCalendar.class.getMethod("setWidthVal", String.class));
            fieldSetters.put("height", CtlCalendar.class.getMethod("setHeightVal", String.class));
            fieldSetters.put("visible", CtlCalendar.class.getMethod("setVisible", String.class));
            fieldSetters.put("ly_vert", CtlCalendar.class.getMethod("setLayoutVert", String.class));
            fieldSetters.put("ly_horz", CtlCalendar.class.getMethod("setLayoutHorz", String.class));
            fieldSetters.put("fgcolor", CtlCalendar.class.getMethod("setFgColor", String.class));
            fieldSetters.put("caption", CtlCalendar.class.getMethod("setCaption", String.class));
            fieldSetters.put("fontsize", CtlCalendar.class.getMethod("setFontSize", String.class));
            fieldSetters.put("fonttype", CtlCalendar.class.getMethod("setFontType", String.class));
            fieldSetters.put("fontstyle", CtlCalendar.class.getMethod("setFontStyle", String.class));
            fieldSetters.put("enable", CtlCalendar.class.getMethod("setEnable", String.class));
            fieldSetters.put("halign", CtlCalendar.class.getMethod("setHorzAlign", String.class));
            fieldSetters.put("eventtr", CtlCalendar.class.getMethod("setEventTr", String.class));
            fieldSetters.put("todaymode", CtlCalendar.class.getMethod("setTodayMode", String.class));
            fieldSetters.put("addday", CtlCalendar.class.getMethod("setAddDay", String.class));
            fieldSetters.put("showcalendar", CtlCalendar.class.getMethod("setShowCalendar", String.class));
            fieldSetters.put("dispmode", CtlCalendar.class.getMethod("setShowMonth", String.class));
            fieldSetters.put("bizdaymode", CtlCalendar.class.getMethod("setWorkingDay", String.class));
            fieldSetters.put("pickersetcaption", CtlCalendar.class.getMethod("setPickerCaption", String.class));
            fieldSetters.put("caltype", CtlCalendar.class.getMethod("setCalendarType", String.class));
            fieldSetters.put("calbgimage", CtlCalendar.class.getMethod("setBgImage", String.class));

            fieldGetters.put("name", CtlCalendar.class.getMethod("getCtlName"));
            fieldGetters.put("left", CtlCalendar.class.getMethod("getLeftPos_unCal"));
            fieldGetters.put("top", CtlCalendar.class.getMethod("getTopPos_unCal"));
            fieldGetters.put("width", CtlCalendar.class.getMethod("getWidthVal_unCal"));
            fieldGetters.put("height", CtlCalendar.class.getMethod("getHeightVal_unCal"));
            fieldGetters.put("visible", CtlCalendar.class.getMethod("isVisible"));
            fieldGetters.put("caption", CtlCalendar.class.getMethod("getCaption"));
            fieldGetters.put("dispcaption", CtlCalendar.class.getMethod("getDisplayCaption"));
            fieldGetters.put("calyear", CtlCalendar.class.getMethod("getCalYear"));
            fieldGetters.put("calmonth", CtlCalendar.class.getMethod("getCalMonth"));
            fieldGetters.put("calday", CtlCalendar.class.getMethod("getCalDay"));
            fieldGetters.put("datetime", CtlCalendar.class.getMethod("getDateTime"));

            int RCT_CALENDAR = 18;
            // The third argument is the combined size of the setter and getter maps.
            scriptObject.beginRegMetaExtObject(RCT_CALENDAR, "CALENDAR", fieldSetters.size() + fieldGetters.size() + 0);
            scriptObject.addRegMetaExtObject(RCT_CALENDAR, "name", CtlCalendar.class, "getCtlName", "setCtlName", "S", "S", true);
            scriptObject.addRegMetaExtObject(RCT_CALENDAR, "left", CtlCalendar.class, "getLeftPos_unCal", "setLeftPos", "I", "S", true);
            scriptObject.addRegMetaExtObject(RCT_CALENDAR, "top", CtlCalendar.class, "getTopPos_unCal", "setTopPos", "I", "S", true);
            scriptObject.addRegMetaExtObject(RCT_CALENDAR, "width", CtlCalendar.class, "getWidthVal_unCal", "setWidthVal", "I", "S", true);
            scriptObject.addRegMetaExtObject(RCT_CALENDAR, "height", CtlCalendar.class, "getHeightVal_unCal", "setHeightVal", "I", "S", true);
            scriptObject.addRegMetaExtObject(RCT_CALENDAR, "visible", CtlCalendar.class, "isVisible", "setVisible", "B", "S", true);
            // A null getter with type "V" registers a write-only property; the dispcaption-style
            // entries below reverse this with a null setter, making them read-only.
            scriptObject.addRegMetaExtObject(RCT_CALENDAR, "ly_vert", CtlCalendar.class, null, "setLayoutVert", "V", "S", true);
            scriptObject.addRegMetaExtObject(RCT_CALENDAR, "ly_horz", CtlCalendar.class, null, "setLayoutHorz", "V", "S", true);
            scriptObject.addRegMetaExtObject(RCT_CALENDAR, "fgcolor", CtlCalendar.class, null, "setFgColor", "V", "S", true);
            scriptObject.addRegMetaExtObject(RCT_CALENDAR, "fontsize", CtlCalendar.class, null, "setFontSize", "V", "S", true);
            scriptObject.addRegMetaExtObject(RCT_CALENDAR, "fonttype", CtlCalendar.class, null, "setFontType", "V", "S", true);
            scriptObject.addRegMetaExtObject(RCT_CALENDAR, "fontstyle", CtlCalendar.class, null, "setFontStyle", "V", "S", true);
            scriptObject.addRegMetaExtObject(RCT_CALENDAR, "caption", CtlCalendar.class, "getCaption", "setCaption", "S", "S", true);
            scriptObject.addRegMetaExtObject(RCT_CALENDAR, "enable", CtlCalendar.class, null, "setEnable", "V", "S", true);
            scriptObject.addRegMetaExtObject(RCT_CALENDAR, "halign", CtlCalendar.class, null, "setHorzAlign", "V", "S", true);
            scriptObject.addRegMetaExtObject(RCT_CALENDAR, "eventtr", CtlCalendar.class, null, "setEventTr", "V", "S", true);
            scriptObject.addRegMetaExtObject(RCT_CALENDAR, "todaymode", CtlCalendar.class, null, "setTodayMode", "V", "S", true);

            scriptObject.addRegMetaExtObject(RCT_CALENDAR, "addday", CtlCalendar.class, null, "setAddDay", "V", "S", true);
            scriptObject.addRegMetaExtObject(RCT_CALENDAR, "showcalendar", CtlCalendar.class, null, "setShowCalendar", "V", "S", true);

            scriptObject.addRegMetaExtObject(RCT_CALENDAR, "dispmode", CtlCalendar.class, null, "setShowMonth", "V", "S", true);
            scriptObject.addRegMetaExtObject(RCT_CALENDAR, "dispcaption", CtlCalendar.class, "getDisplayCaption", null, "S", "V", true);
            scriptObject.addRegMetaExtObject(RCT_CALENDAR, "calyear", CtlCalendar.class, "getCalYear", null, "S", "V", true);
            scriptObject.addRegMetaExtObject(RCT_CALENDAR, "calmonth", CtlCalendar.class, "getCalMonth", null, "S", "V", true);
            scriptObject.addRegMetaExtObject(RCT_CALENDAR, "calday", CtlCalendar.class, "getCalDay", null, "S", "V", true);
            scriptObject.addRegMetaExtObject(RCT_CALENDAR, "datetime", CtlCalendar.class, "getDateTime", null, "S", "V", true);

            scriptObject.addRegMetaExtObject(RCT_CALENDAR, "bizdaymode", CtlCalendar.class, null, "setWorkingDay", "V", "S", true);
            scriptObject.addRegMetaExtObject(RCT_CALENDAR, "pickersetcaption", CtlCalendar.class, null, "setPickerCaption", "V", "S", true);
            scriptObject.addRegMetaExtObject(RCT_CALENDAR, "caltype", CtlCalendar.class, null, "setCalendarType", "V", "S", true);
            scriptObject.addRegMetaExtObject(RCT_CALENDAR, "calbgimage", CtlCalendar.class, null, "setBgImage", "V", "S", true);

            scriptObject.endRegMetaExtObject(RCT_CALENDAR);

        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Unknown names are skipped silently; an exception thrown inside the setter arrives wrapped by
     * reflection and is logged with the property name instead of propagating.
     */
    private void invokeSetter(String prop, Object ...arg)
    {
        try
        {
            if(fieldSetters.containsKey(prop)) {
                fieldSetters.get(prop).invoke(this, arg);
            }
        }
        catch (Exception e)
        {
            TRACE.e(1, const_.S1(919), prop);
            e.printStackTrace();
        }
    }

    /**
     * Returns "" on any failure: an unknown name makes the map return null, and a getter returning
     * null, such as getCaption before any caption is set, makes toString throw; both are caught
     * here.
     */
    private String invokeGetter(String prop)
    {
        String value = "";

        try {
            value = fieldGetters.get(prop).invoke(this).toString();
        }
        catch (Exception e)
        {
            TRACE.e(1, const_.S1(920), prop);
            e.printStackTrace();
        }

        return value;
    }

    /**
     * Applies the default font size index, colour, numeric font, padding, centred gravity and
     * background; it does not touch the date fields.
     */
    @SuppressWarnings("deprecation")
    public void CtlDefaultSetting()
    {
        setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceManager.getFontSize(fontSizeIndex));
        setTextColor(fgColor);
        setTypeface(ResourceManager.getNumericFont());
        setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
        setGravity(horzGravity | Gravity.CENTER_VERTICAL);
        setBackgroundDrawable(ResourceManager.getSingleNineImage(const_.S1(921), true));
        setClickable(true);
        showMonthOnly = false;
    }

    /**
     * Reaches the DatePicker through the dialog's own declared field named "mDatePicker". It
     * attaches a listener that retitles the dialog on every change and hides the day spinner when
     * showMonthOnly is set. If the field is absent from the dialog's runtime class, the method
     * does nothing.
     */
    protected void hideDayFields(DatePickerDialog dialog) {
        try // DatePickerDialog 에 mDatePicker 라는 이름의 필드를 찾아 그에 대한 리플렉션 작업을 통해 값을 알아낸다.
        {
            Field[] fields = dialog.getClass().getDeclaredFields();
            for (Field datePickerDialogField : fields) {
                if (datePickerDialogField.getName().equals("mDatePicker")) {
                    datePickerDialogField.setAccessible(true);

                    // Builds the same title as performClick, with year, month and day plus a
                    // weekday string, or only year and month in month-only mode.
                    final DatePicker.OnDateChangedListener OnDateChangedListener = new DatePicker.OnDateChangedListener() {
                        @Override
                        public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                            Calendar calendar = Calendar.getInstance();
                            calendar.set(Calendar.YEAR, year);
                            calendar.set(Calendar.MONTH, monthOfYear);
                            calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                            String str = "";
                            // Looks up the weekday name for the newly picked date each time, so
                            // the title follows the spinners.
                            switch (calendar.get(Calendar.DAY_OF_WEEK)) {
                                case Calendar.SUNDAY:
                                    str = const_.S1(898);
                                    break;
                                case Calendar.MONDAY:
                                    str = const_.S1(899);
                                    break;
                                case Calendar.TUESDAY:
                                    str = const_.S1(900);
                                    break;
                                case Calendar.WEDNESDAY:
                                    str = const_.S1(901);
                                    break;
                                case Calendar.THURSDAY:
                                    str = const_.S1(902);
                                    break;
                                case Calendar.FRIDAY:
                                    str = const_.S1(903);
                                    break;
                                case Calendar.SATURDAY:
                                    str = const_.S1(904);
                                    break;
                            }
                            dialog.setTitle((!showMonthOnly) ? (year + const_.S1(905) + (monthOfYear + 1) + const_.S1(906) + dayOfMonth + const_.S1(907) + str) : (year + const_.S1(908) + (monthOfYear + 1) + const_.S1(909)));
                        }
                    };

                    //초기 일시 설정
                    DatePicker datePickerDialog = (DatePicker) datePickerDialogField.get(dialog);
                    // Uses the same year, month and day the dialog was created with, so the
                    // initial date is unchanged while the title listener is attached.
                    datePickerDialog.init(calYear, calMonth, calDay, OnDateChangedListener);

                    // From Lollipop on, the day spinner is found by the system resource id "day";
                    // a zero id or a missing view leaves the picker as it is.
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        int daySpinnerId = Resources.getSystem().getIdentifier("day", "id", "android");
                        if (daySpinnerId != 0) {
                            View daySpinner = datePickerDialog.findViewById(daySpinnerId);
                            if (daySpinner != null) {
                                if (showMonthOnly) {
                                    daySpinner.setVisibility(View.GONE);
                                }
                            }
                        }
                    } else {
                        // Before Lollipop, the day widget is searched among the DatePicker class's
                        // own fields by either of two names, and its view is hidden.
                        Field[] datePickerDialogFields = datePickerDialogField.getType().getDeclaredFields();
                        for (Field datePickerField : datePickerDialogFields) {
                            TRACE.e("CtlCalendar", "disableDayPicker() : " + datePickerField.getName());
                            if ("mDayPicker".equals(datePickerField.getName())
                                    || "mDaySpinner".equals(datePickerField.getName())) {
                                datePickerField.setAccessible(true);
                                Object dayPicker = new Object();
                                dayPicker = datePickerField.get(datePickerDialog);
                                if (showMonthOnly) {
                                    ((View) dayPicker).setVisibility(View.GONE);
                                }
                            }
                        }
                    }
                }
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     * Layout mode is the same screen type index that setLayout passes to LAYOUT.changeLayout.
     */
    @Override
    public void changeLayoutMode(int layoutMode)
    {
        setLayout(layoutMode);
    }

    /**
     * Requires formManager to be non-null even when dataInfo is null, because the data manager is
     * fetched first.
     */
    public void connectDataInfo() {
        DataManager dataManager = formManager.getDataManager();
        if(dataInfo != null) dataInfo.connectDataInfo(dataManager, this);
    }

    public void destroy()
    {
    }

    public void destroyBefore()
    {
    }

    /**
     * Returns the parsed field as a decimal string; "0" means unset.
     */
    public String getCalDay()
    {
        return String.valueOf(calDay);
    }

    /**
     * Zero-based, so January is returned as "0", unlike the month inside the caption.
     */
    public String getCalMonth()
    {
        return String.valueOf(calMonth);
    }

    public String getCalYear()
    {
        return String.valueOf(calYear);
    }

    @Override
    public String getCaption()
    {
        return caption;
    }

    @Override
    public int getControlID()
    {
        // The same value used as RCT_CALENDAR when registering with the script engine.
        return 18;
    }

    @Override
    public String getControlType()
    {
        return const_.S1(922);
    }

    @Override
    public String getCtlName()
    {
        return ctlName;
    }

    /**
     * Uses the deprecated Date constructor, which takes year minus 1900 and a zero-based month,
     * and returns local midnight of that date as epoch milliseconds in decimal.
     */
    public String getDateTime()
    {
        return String.valueOf(new Date(calYear - 1900, calMonth, calDay).getTime());
    }

    /**
     * Returns the formatted text on screen, masked or year-and-month only, while getCaption
     * returns the raw eight digits.
     */
    public String getDisplayCaption()
    {
        return getText().toString();
    }

    @Override
    public int getHeightVal()
    {
        return layout.getPos(3);
    }

    public float getHeightVal_uc()
    {
        return layout.getPosUnCal(3);
    }

    /**
     * Truncates the layout's unscaled float value to an int for the script getter.
     */
    public int getHeightVal_unCal()
    {
        return (int) layout.getPosUnCal(3);
    }

    @Override
    public int getLeftPos()
    {
        return layout.getPos(0);
    }

    public float getLeftPos_uc()
    {
        return layout.getPosUnCal(0);
    }

    public int getLeftPos_unCal()
    {
        return (int) layout.getPosUnCal(0);
    }

    /**
     * The params object is created once, so its width and height are fixed at the first call;
     * later calls only refresh the left and top margins.
     */
    @Override
    public ViewGroup.MarginLayoutParams getParams()
    {
        if (layoutParams == null)
            layoutParams = new FixedLayout.LayoutParams(layout.getPos(2), layout.getPos(3));

        layoutParams.setMargins(layout.getPos(0), layout.getPos(1), 0, 0);
        return layoutParams;
    }

    @Override
    public String getProperty(String propName)
    {
        return invokeGetter(propName);
    }

    @Override
    public int getTopPos()
    {
        return layout.getPos(1);
    }

    public float getTopPos_uc()
    {
        return layout.getPosUnCal(1);
    }

    public int getTopPos_unCal()
    {
        return (int) layout.getPosUnCal(1);
    }

    public View getView()
    {
        return this;
    }

    @Override
    public int getWidthVal()
    {
        return layout.getPos(2);
    }

    public float getWidthVal_uc()
    {
        return layout.getPosUnCal(2);
    }

    public int getWidthVal_unCal()
    {
        return (int) layout.getPosUnCal(2);
    }

    /**
     * Runs after all properties are applied, so todaymode and bizdaymode from XML are both in
     * place before the caption is set, and the font matches the final fontType.
     */
    @Override
    public void initAfterCreate()
    {
        applyTodayMode();
        connectDataInfo();
        initFontType();
    }

    public void initDone()
    {
    }

    public void initFontType()
    {
        setTypeface((fontType == 2) ? ResourceManager.getNumericFont() : ResourceManager.getFont());
    }

    /**
     * One property name, compared ignoring case, creates the data binding instead of going through
     * the setter map; every other name is dispatched through setProperty.
     */
    public void initProperty(String propName, String propValue)
    {
        if (propName.equalsIgnoreCase(const_.S1(923)))
        {
            if (propValue != null)
                dataInfo = new TRInfo(propValue, false);
        }
        else
        {
            if (propName != null)
                setProperty(propName, propValue);
        }
    }

    /**
     * Applies attributes in document order through the singly linked attribute list; it always
     * returns true, even when a property was ignored or failed.
     */
    public boolean initWithXMLAttribute(TBXML tbxml, TBXML.TBXMLElement element)
    {
        TBXML.TBXMLAttribute attribute = element.firstAttribute;

        while (attribute != null)
        {
            String prop = tbxml.attributeName(attribute);
            String value = tbxml.attributeValue(attribute);
            initProperty(prop, value);

            attribute = attribute.next;
        }

        return true;
    }

    @Override
    public boolean isVisible()
    {
        return layout.isVisible();
    }

    public void onChangeParentSize(int screenWidth, int screenHeight, int parentWidth, int parentHeight)
    {
    }

    /**
     * Padding is recomputed even when the screen did not change, and font size is reapplied from
     * the stored index, so both follow the current scale factor.
     */
    public void onChangeScreenSize(Point point, Point screenSize, boolean screenChanged)
    {
        if (screenChanged)
        {
            layout.setScreenResizeRect(0, point);
            layout.setScreenResizeRect(1, screenSize);
            layout.changeLayout(this, formManager.getScreenType());
        }

        paddingLeft = Util.calcResize(8, 1);
        paddingTop = Util.calcResize(4, 0);
        paddingRight = Util.calcResize(8, 1);
        paddingBottom = Util.calcResize(4, 0);

        setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
        setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceManager.getFontSize(fontSizeIndex));
    }

    /**
     * Seeds today's date when unset, arms the callback, optionally reloads from the caption, then
     * builds, titles, adjusts and shows the dialog. The click is passed on to the button
     * afterwards.
     */
    @Override
    public boolean performClick() {
        CtlCommon.hideFormEditKeypad();

        // 1월(calMonth == 0)은 유효한 값이므로 연도와 일자로만 미설정 여부를 판단한다
        if (calYear == 0 || calDay == 0)
        {
            Calendar calendar = Calendar.getInstance();
            calYear = calendar.get(Calendar.YEAR);
            calMonth = calendar.get(Calendar.MONTH);
            calDay = calendar.get(Calendar.DAY_OF_MONTH);
        }

        dateSetListener = dateSetCallback;

        // A caption of any other length, or a null caption, leaves the current fields as the
        // picker's starting date.
        if (pickerCaptionMode && caption != null && caption.length() == 8)
        {//즉, 감싸는 버튼의 캡션값을 따진다
            calYear = Integer.parseInt(caption.substring(0, 4));
            calMonth = Integer.parseInt(caption.substring(4, 6)) - 1;
            calDay = Integer.parseInt(caption.substring(6, 8));
        }
        DatePickerDialog dialog = new DatePickerDialog(context, dateSetListener, calYear, calMonth, calDay);

        String str = "";
        // Calendar.getInstance starts from the current moment, and only year, month and day are
        // replaced before the weekday is read.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, calYear);
        calendar.set(Calendar.MONTH, calMonth);
        calendar.set(Calendar.DAY_OF_MONTH, calDay);

        switch(calendar.get(Calendar.DAY_OF_WEEK)) {
            case Calendar.SUNDAY: str = const_.S1(924); break;
            case Calendar.MONDAY: str = const_.S1(925); break;
            case Calendar.TUESDAY: str = const_.S1(926); break;
            case Calendar.WEDNESDAY: str = const_.S1(927); break;
            case Calendar.THURSDAY: str = const_.S1(928); break;
            case Calendar.FRIDAY: str = const_.S1(929); break;
            case Calendar.SATURDAY: str = const_.S1(930); break;
        }

        dialog.setTitle(!showMonthOnly ?
                (calYear + const_.S1(931) + (calMonth + 1) + const_.S1(932) + calDay + const_.S1(933) + str) :
                (calYear + const_.S1(934) + (calMonth + 1) + const_.S1(935)));
        // Must run after the dialog is built, because it reads the dialog's internal DatePicker,
        // and before show so the day spinner is hidden on first display.
        hideDayFields(dialog);
        dialog.show();

        return super.performClick();
    }

    @Override
    public String procMessage(String ctlName, String type, Object obj)
    {
        return null;
    }

    public void reloaded()
    {
    }

    /**
     * Steps whole days from the current date fields: a count of -1 moves back one day and 30 moves
     * forward thirty. The result goes through a fixed date pattern and setCaption, so a pattern
     * result not eight characters long is ignored. A non-numeric count throws
     * NumberFormatException.
     */
    public void setAddDay(String dateCount) {
        long value = Long.parseLong(dateCount);

        SimpleDateFormat sdf = new SimpleDateFormat(const_.S1(936));
        Calendar cal = Calendar.getInstance();
        // Only year, month and day are set; the time of day stays that of the current moment, and
        // the millisecond step keeps it.
        cal.set(calYear, calMonth, calDay);

        cal.setTimeInMillis(cal.getTimeInMillis() + (value * MILLIS_PER_DAY));
        setCaption(sdf.format(cal.getTime()));
    }

    @SuppressWarnings("deprecation")
    public void setBgImage(String imgPath){
        bgImageName = imgPath;
        setBackgroundDrawable(ResourceManager.getImage(bgImageName));
    }

    /**
     * Rebuilds the caption with the new day and the current year and month; setCaption then
     * reparses all three fields.
     */
    public void setCalDay(String value)
    {
        setCaption(formatDate(calYear, calMonth, Integer.parseInt(value)));
    }

    /**
     * Expects a zero-based month, as getCalMonth returns: "0" yields month 1 in the caption.
     */
    public void setCalMonth(String value)
    {
        setCaption(formatDate(calYear, Integer.parseInt(value), calDay));
    }

    public void setCalYear(String value)
    {
        setCaption(formatDate(Integer.parseInt(value), calMonth, calDay));
    }

    /**
     * Only two fixed values change anything; each picks its own background and left alignment, and
     * any other value returns without change. The left gravity is applied directly, so horzGravity
     * keeps its previous value.
     */
    @SuppressWarnings("deprecation")
    public void setCalendarType(String value) {
        String str = "";

        if(const_.S1(937).equals(value)) {
            str = const_.S1(938);
            setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        }
        else if(const_.S1(939).equals(value)) {
            str = const_.S1(940);
            setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        }
        else {
            return;
        }

        setBackgroundDrawable(ResourceManager.getSingleNineImage(str, true));
    }

    /**
     * caption must be non-null. Exactly eight characters are stored, parsed into the date fields
     * and displayed; an empty string clears the caption and text but keeps the old date fields;
     * any other length is ignored entirely.
     */
    @Override
    public void setCaption(String caption)
    {
        String strText = "";
        if (caption.length() == 8) {
            this.caption = caption;
            parseCaptionDate();
            if(showMonthOnly) {
                strText = this.caption.substring(0, 4) + const_.S1(941) + this.caption.substring(4, 6);
            } else {
                // In full-date mode the display text comes from a MaskInfo mask built from a fixed
                // format string and applied to the raw digits.
                MaskInfo mask = new MaskInfo();
                mask.setMaskInfo(const_.S1(942));
                strText = mask.getMaskData(caption);
                mask.clear();
            }
        }
        else if (caption.length() == 0){
            this.caption = "";
        }
        else {
            return;
        }
        setText(strText);
    }

    public void setCtlName(String name)
    {
        ctlName = name;
    }

    /**
     * Only one fixed value enables the control with the normal background and colour; any other
     * value disables it, dims the current background and switches to a fixed colour.
     */
    @SuppressWarnings("deprecation")
    public void setEnable(String enable)
    {
        if(const_.S1(943).equals(enable)) {
            enabledState = true;
            setBackgroundDrawable(ResourceManager.getSingleNineImage(const_.S1(944), true));
            applyFgColor(fgColor);
        } else {
            enabledState = false;

            if (getBackground() != null) {
                getBackground().setAlpha(100);
            }
            setBackgroundDrawable(ResourceManager.getSingleNineImage(const_.S1(945)));
            setTextColor(ResourceManager.getColor(96));
        }
        setEnabled(enabledState);
    }

    /**
     * Splits on a fixed separator, and the resulting names are requested after each date pick.
     */
    public void setEventTr(String eventPrgCode)
    {
        eventDates = eventPrgCode.split(const_.S1(946));
    }

    public void setExport(String exportStr)
    {
        if (exportStr != null)
            dataInfo = new TRInfo(exportStr, false);
    }

    public void setFgAlpha(String fgAlphaValue)
    {
        applyFgAlpha(Integer.parseInt(fgAlphaValue));
    }

    public void setFgColor(String colorValue)
    {
        applyFgColor(Util.makeColor(colorValue));
    }

    /**
     * The index is stored so that onChangeScreenSize can reapply the size in pixels after a
     * rescale.
     */
    public void setFontSize(String fontSizeIndex)
    {
        this.fontSizeIndex = Integer.parseInt(fontSizeIndex);
        setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceManager.getFontSize(this.fontSizeIndex));
    }

    /**
     * Only a one-character value changes the underline flag, where '1' turns it on; longer values
     * just reapply the current style.
     */
    public void setFontStyle(String fontStyle)
    {
        if(fontStyle.length() == 1) {
            underlined = (fontStyle.charAt(0) == '1');
        }

        refreshFontStyle();
    }

    public void setFontType(String prop)
    {
        fontType = Integer.parseInt(prop);
    }

    public void setFontUnderLine(String fontUnderline)
    {
        underlined = const_.S1(947).equals(fontUnderline);
        refreshFontStyle();
    }

    /**
     * Stores the height, then re-lays out for the screen type currently shown.
     */
    public void setHeightVal(String pos)
    {
        layout.setPos(3, pos);
        setLayout(formManager.getScreenType());
    }

    public void setHeightVal_uc(String pos)
    {
        layout.setPosUnCal(3, pos);
        setLayout(formManager.getScreenType());
    }

    /**
     * 0 is left, 1 is centre and 2 is right; other numbers keep the previous alignment but still
     * reapply the gravity.
     */
    public void setHorzAlign(String horzAlignMode)
    {
        switch (Integer.parseInt(horzAlignMode))
        {
            case 0 :
                horzGravity = Gravity.LEFT;
                break;
            case 1 :
                horzGravity = Gravity.CENTER_HORIZONTAL;
                break;
            case 2 :
                horzGravity = Gravity.RIGHT;
                break;
        }
        setGravity(horzGravity | Gravity.CENTER_VERTICAL);
    }

    public void setLayout(int screenType)
    {
        layout.changeLayout(this, screenType);
    }

    /**
     * Index 1 holds the horizontal-screen layout; the control is hidden only when that layout is
     * marked invisible and is the screen type in use.
     */
    public void setLayoutHorz(String strHorz)
    {
        layout.setLayoutProps(strHorz, 1);//setHorizontalLayout

        if (!layout.m_isVisible[1] && formManager.getScreenType() == 1)
            setVisibility(View.INVISIBLE);
    }

    /**
     * Applies the layout for one screen type and hides the view only if that type is both
     * invisible and currently shown.
     */
    @Override
    public void setLayoutPropsWithResize(int defaultPos, int defaultRelativePos, int percentNum, int percentDenom, boolean resize, int screenType)
    {
        layout.setLayoutPropsWithResize(defaultPos, defaultRelativePos, percentNum, percentDenom, resize, screenType);

        if(!layout.m_isVisible[screenType] && formManager.getScreenType() == screenType)
            setVisibility(View.INVISIBLE);
    }

    public void setLayoutVert(String strVert)
    {
        layout.setLayoutProps(strVert, 0);//setVerticalLayout

        if (!layout.m_isVisible[0] && formManager.getScreenType() == 0)
            setVisibility(View.INVISIBLE);
    }

    public void setLeftPos(String pos)
    {
        layout.setPos(0, pos);
        setLayout(formManager.getScreenType());
    }

    public void setLeftPos_uc(String pos)
    {
        layout.setPosUnCal(0, pos);
        setLayout(formManager.getScreenType());
    }

    /**
     * Only one fixed value turns the mode on; anything else turns it off.
     */
    public void setPickerCaption(String pickerMode)
    {
        pickerCaptionMode = const_.S1(948).equals(pickerMode);
    }

    @Override
    public void setProperty(String propName, String propValue)
    {
        if (propName != null)
            invokeSetter(propName, propValue);
    }

    /**
     * The value is ignored; setting this property opens the picker, the same as a tap.
     */
    public void setShowCalendar(String value){
        performClick();
    }

    /**
     * On entering month-only mode, an unset date is seeded with today and the caption is
     * re-rendered; leaving the mode does not refresh the displayed text until the next setCaption.
     */
    public void setShowMonth(String dispMode)
    {
        showMonthOnly = dispMode.equals(const_.S1(949));
        if (showMonthOnly) {
            if (calYear == 0 || calDay == 0) {
                Calendar calendar = Calendar.getInstance();
                calYear = calendar.get(Calendar.YEAR);
                calMonth = calendar.get(Calendar.MONTH);
                calDay = calendar.get(Calendar.DAY_OF_MONTH);
            }

            setCaption(formatDate(calYear, calMonth, calDay));
        }
    }

    /**
     * The mode is applied immediately and again in initAfterCreate, so a bizdaymode set later in
     * the attribute order still affects the initial caption.
     */
    public void setTodayMode(String mode)
    {
        todayMode = Integer.parseInt(mode);
        applyTodayMode();
    }

    public void setTopPos(String pos)
    {
        layout.setPos(1, pos);
        setLayout(formManager.getScreenType());
    }

    public void setTopPos_uc(String pos)
    {
        layout.setPosUnCal(1, pos);
        setLayout(formManager.getScreenType());
    }

    /**
     * Stores the visibility state, then applies it for the current screen type.
     */
    @Override
    public void setVisible(String status)
    {
        layout.setVisible(status);
        layout.changeVisible(this, formManager.getScreenType());
    }

    public void setWidthVal(String pos)
    {
        layout.setPos(2, pos);
        setLayout(formManager.getScreenType());
    }

    public void setWidthVal_uc(String pos)
    {
        layout.setPosUnCal(2, pos);
        setLayout(formManager.getScreenType());
    }

    /**
     * Only stored; it affects the caption at the next applyTodayMode.
     */
    public void setWorkingDay(String mode)
    {
        workingDayMode = Integer.parseInt(mode);
    }

    /**
     * Writes the raw eight-digit caption, not the display text, into the field matching the
     * transaction and block indexes; it returns false when there is no binding or no match.
     */
    public boolean updateInputData(UpdateDataInfo updateDataInfo)
    {
        if (dataInfo == null)
            return false;

        TRInfo.TRBlockField trBlockField = dataInfo.findIndex(updateDataInfo.nTranIndex, updateDataInfo.nBlockIndex);

        if (trBlockField != null)
        {
            formManager.getDataManager().setFieldData(false, 0, trBlockField.trIndex, trBlockField.blockIndex, trBlockField.fieldIndex, caption);
            return true;
        }
        return false;
    }

    public boolean updateOutputData(UpdateDataInfo updateDataInfo)
    {
        return false;
    }

    @Override
    public void updateRealData(UpdateDataInfo updateDataInfo)
    {
    }
}
