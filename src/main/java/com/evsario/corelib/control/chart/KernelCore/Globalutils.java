/*
 * Pulls date and time fields out of packed decimal numbers, converts between hhmmss and seconds,
 * turns chart axis values into display strings, and combines rectangles. Dates are yyyymmdd and
 * combined values are yyyymmddhhmmss. Most getters treat a value above 100000000 as combined: the
 * integer part of value / 1000000 is the date and the remainder is the time. Display patterns come
 * from const_.S2 lookups, and a period type decides how a packet number is split. isRealDataInsert
 * and getDateFormat read the current business date and host time from LinkData; every method is
 * static and no state is kept between calls.
 */
package com.evsario.corelib.control.chart.KernelCore;

import com.evsario.corelib.shared.LinkData;
import com.stealien.const_;

import net.midou.lib.__String;

public class Globalutils {
    /**
     * Drops the six time digits of a combined value and rounds to the nearest integer, giving
     * yyyymmdd; a plain date is only rounded.
     */
    public static int GetCompDate(double dDateTime) {
        if (dDateTime > 100000000.0d) {
            dDateTime /= 1000000.0d;
        }
        return (int) (dDateTime + 0.5d);
    }

    /**
     * Returns 0 when there is no time part. Otherwise it combines only the day of month, not the
     * full date, with the hour and a 0 or 30 minute slot: 12340506093500 gives 6*10000 + 9*100 +
     * 30 = 60930.
     */
    public static int GetCompHalfHour(double dDateTime) {
        int nMin = 0;
        if (dDateTime <= 100000000.0d) {
            return 0;
        }
        if (GetMinute(dDateTime) >= 30) {
            nMin = 30;
        }
        return (GetDate(dDateTime) * 10000) + (GetHour(dDateTime) * 100) + nMin;
    }

    public static int GetCompHour(double dDateTime) {
        if (dDateTime <= 100000000.0d) {
            return 0;
        }
        // Subtracts the date part times 1000000 to leave hhmmss, then divides by 10000. The added
        // 1.0E-4 lifts a remainder such as 93499.9999 from floating error back over the integer
        // boundary before truncating.
        return (int) (((dDateTime - (((double) ((long) (dDateTime / 1000000.0d))) * 1000000.0d)) + 1.0E-4d) / 10000.0d);
    }

    public static int GetCompMinute(double dDateTime) {
        if (dDateTime <= 100000000.0d) {
            return 0;
        }
        // Returns hours and minutes together as hhmm, not the minute alone: a time of 93500 gives
        // 935.
        return (int) (((dDateTime - (((double) ((long) (dDateTime / 1000000.0d))) * 1000000.0d)) + 1.0E-4d) / 100.0d);
    }

    /**
     * Returns yyyymm, so 12340506 gives 123405.
     */
    public static int GetCompMonth(double dDateTime) {
        if (dDateTime > 100000000.0d) {
            dDateTime /= 1000000.0d;
        }
        return (int) ((dDateTime + 1.0E-4d) / 100.0d);
    }

    /**
     * Returns the whole hhmmss time as an integer, not just the seconds: a time of 93500 gives
     * 93500.
     */
    public static int GetCompSecond(double dDateTime) {
        if (dDateTime <= 100000000.0d) {
            return 0;
        }
        return (int) ((dDateTime - (((double) ((long) (dDateTime / 1000000.0d))) * 1000000.0d)) + 1.0E-4d);
    }

    /**
     * 12340506 and 12340506093500 both give 1234.
     */
    public static int GetCompYear(double dDateTime) {
        if (dDateTime > 100000000.0d) {
            dDateTime /= 1000000.0d;
        }
        return (int) ((dDateTime + 1.0E-4d) / 10000.0d);
    }

    /**
     * Day of month from the last two date digits; the 0.05 added before truncation absorbs
     * floating error in the divided value.
     */
    public static int GetDate(double dDateTime) {
        if (dDateTime > 100000000.0d) {
            dDateTime /= 1000000.0d;
        }
        return ((int) (dDateTime + 0.05d)) % 100;
    }

    /**
     * Keeps the last six date digits (yymmdd), so 12340506 gives 340506.
     */
    public static int GetDay(double dDateTime) {
        if (dDateTime > 100000000.0d) {
            dDateTime /= 1000000.0d;
        }
        return ((int) (dDateTime + 1.0E-6d)) % 1000000;
    }

    /**
     * Has no date guard, so it accepts a combined value or a bare hhmmss; for a bare time the
     * integer part of dTime / 1000000 is 0 and the remainder is dTime itself. It returns hh00 or
     * hh30: 93500 gives 930.
     */
    public static int GetHalfHour(double dTime) {
        if (GetMinute(dTime) < 30) {
            return (((int) (((dTime - (((double) ((int) (dTime / 1000000.0d))) * 1000000.0d)) + 1.0E-4d) % 1000000.0d)) / 10000) * 100;
        }
        return ((((int) (((dTime - (((double) ((int) (dTime / 1000000.0d))) * 1000000.0d)) + 1.0E-4d) % 1000000.0d)) / 10000) * 100) + 30;
    }

    /**
     * Works on a combined value or a bare hhmmss: the remainder below 1000000 is hhmmss, and
     * dividing by 10000 keeps the hour.
     */
    public static int GetHour(double dDateTime) {
        return ((int) ((dDateTime - (((double) ((int) (dDateTime / 1000000.0d))) * 1000000.0d)) + 1.0E-4d)) % 1000000 / 10000;
    }

    /**
     * Takes hhmmss modulo 10000 to leave mmss, then divides by 100: 93512 gives 35.
     */
    public static int GetMinute(double dDateTime) {
        return ((int) (((long) ((dDateTime - (((double) ((long) (dDateTime / 1000000.0d))) * 1000000.0d)) + 1.0E-4d)) % 10000L)) / 100;
    }

    /**
     * 12340506 gives 506 after modulo 10000, then 5 after dividing by 100.
     */
    public static int GetMonth(double dDateTime) {
        if (dDateTime > 100000000.0d) {
            dDateTime /= 1000000.0d;
        }
        return ((int) (dDateTime + 1.0E-4d)) % 10000 / 100;
    }

    /**
     * Packs a second count into an hhmmss-style integer: 3725 seconds gives 1 hour, then 125 is 2
     * minutes and 5 seconds, so 10205. Hours are not capped at 24 (90000 gives 250000), and a
     * negative count skips both steps and comes back unchanged.
     */
    public static int GetSecToTime(int nSec) {
        int nHour = 0;
        int nMin = 0;
        int nSec2 = nSec;
        if (nSec2 >= 3600) {
            nHour = nSec2 / 3600;
            nSec2 -= nHour * 3600;
        }
        if (nSec2 >= 60) {
            nMin = nSec2 / 60;
            nSec2 -= nMin * 60;
        }
        return (nHour * 10000) + (nMin * 100) + nSec2;
    }

    /**
     * Last two digits of the hhmmss remainder.
     */
    public static int GetSecond(double dDateTime) {
        return (int) (((long) ((dDateTime - (((double) ((long) (dDateTime / 1000000.0d))) * 1000000.0d)) + 1.0E-4d)) % 100);
    }

    /**
     * Returns 0 for a value with no time part. Otherwise it returns the hhmmss remainder,
     * truncated without the 1.0E-4 lift used by the other time getters.
     */
    public static int GetTime(double dDateTime) {
        if (dDateTime <= 100000000.0d) {
            return 0;
        }
        return (int) (dDateTime - (((double) ((int) (dDateTime / 1000000.0d))) * 1000000.0d));
    }

    /**
     * Reverses GetSecToTime: 10205 gives 3600 + 120 + 5 = 3725. Minute and second digits are not
     * checked against 59, so 170 is read as 1 minute 70 seconds, giving 130.
     */
    public static int GetTimeToSec(int nTime) {
        int nTime2 = nTime;
        int nHour = 0;
        int nMin = 0;
        if (nTime2 >= 10000) {
            nHour = nTime2 / 10000;
            nTime2 -= nHour * 10000;
        }
        if (nTime2 >= 100) {
            nMin = nTime2 / 100;
            nTime2 -= nMin * 100;
        }
        return (nHour * 3600) + (nMin * 60) + nTime2;
    }

    /**
     * Weekday in the Zeller form: 1 is Sunday through 7 Saturday, so 2 is Monday, as
     * isRealDataInsert expects. It reads the first eight characters of the integer part as
     * yyyymmdd and returns -1 when there are fewer. January and February are counted as months 13
     * and 14 of the previous year, which keeps the leap-day correction at the end of the counted
     * year.
     */
    public static int GetWeekDay1(double dDate) {
        int year;
        int month;
        String strDate = Integer.toString((int) dDate);
        if (strDate.length() < 8) {
            return -1;
        }
        int year2 = Integer.valueOf(strDate.substring(0, 4)).intValue();
        int month2 = Integer.valueOf(strDate.substring(4, 6)).intValue();
        int day = Integer.valueOf(strDate.substring(6, 8)).intValue();
        if (month2 < 3) {
            month = month2 + 12;
            year = year2 - 1;
        } else {
            month = month2;
            year = year2;
        }
        return (((((((year + (year / 4)) - (year / 100)) + (year / 400)) + (((month + 1) * 13) / 5)) + day) - 1) % 7) + 1;
    }

    /**
     * Formats an X-axis packet number by its period type. Daily and weekly values go to the
     * section-based overload with GE_XLAYER_SECT_ALL. Monthly values are split as yyyymm (123405
     * gives year 1234 and month 5), and yearly values are formatted as one integer. Any other type
     * returns the default string.
     */
    public static String GetXPacketStringOfFormat(double dPacketNo, GlobalEnums.$ENPacketPeriodType eType) {
        String strRet = const_.S2(3980);
        switch (eType) {
            case GE_PACKET_PERIOD_DAILY:
            case GE_PACKET_PERIOD_WEEKLY:
                return GetXPacketStringOfFormat(dPacketNo, GlobalEnums.$ENXLayerSectType.GE_XLAYER_SECT_ALL, false, false);
            case GE_PACKET_PERIOD_MONTHLY:
                long sectYear = (long) (dPacketNo / 100.0d);
                long sectMonth = (long) (dPacketNo - (((double) sectYear) * 100.0d));
                return String.format(const_.S2(3982), Long.valueOf(sectYear), Long.valueOf(sectMonth));
            case GE_PACKET_PERIOD_TICK:
            case GE_PACKET_PERIOD_MINUTE:
                // Keeps only the hhmmss remainder, so the overload below sees a value under
                // 1000000 and splits it as a time. The two marker times 999900 and 888800 are
                // tested first and each returns its own fixed string.
                double dPacketNo2 = dPacketNo - (((double) ((int) (dPacketNo / 1000000.0d))) * 1000000.0d);
                if (dPacketNo2 == 999900.0d) {
                    return const_.S2(3983);
                }
                if (dPacketNo2 == 888800.0d) {
                    return const_.S2(3984);
                }
                return GetXPacketStringOfFormat(dPacketNo2, GlobalEnums.$ENXLayerSectType.GE_XLAYER_SECT_HOURMINSEC, false, false);
            case GE_PACKET_PERIOD_YEARLY:
                return String.format(const_.S2(3981), Integer.valueOf((int) dPacketNo));
            default:
                return strRet;
        }
    }

    /**
     * Picks a split by the size of dPacketNo. Under 1000000 it is hhmmss (bTick). Between 10000000
     * and 100000000 it is an eight-digit date (bLongDate). Anything else, including seven-digit
     * values, is split as yyyymmddhhmmss. Both flags are set before values above 1.0E14 lose their
     * last three digits to the division by 1000. Double.MAX_VALUE returns the default string, and
     * 0 returns "0".
     */
    public static String GetXPacketStringOfFormat(double dPacketNo, GlobalEnums.$ENXLayerSectType eXLayerSectType, boolean bNorDate, boolean bNotUsedSec) {
        long sectYear;
        long sectMonth;
        long sectDay;
        long sectHour;
        long sectMin;
        long sectSec;
        String str = const_.S2(3985);
        if (dPacketNo == Double.MAX_VALUE) {
            return str;
        }
        if (dPacketNo == 0.0d) {
            return Long.toString((long) dPacketNo);
        }
        boolean bTick = dPacketNo < 1000000.0d;
        boolean bLongDate = dPacketNo > 10000000.0d && dPacketNo < 100000000.0d;
        if (dPacketNo > 1.0E14d) {
            dPacketNo = (double) ((long) (dPacketNo / 1000.0d));
        }
        // Split the packet number into its date and time parts; parts that are absent stay -1
        if (bTick) {
            sectHour = (long) (dPacketNo / 10000.0d);
            sectMin = ((long) (dPacketNo / 100.0d)) - ((long) (((double) sectHour) * 100.0d));
            sectSec = ((long) dPacketNo) - ((long) ((((double) sectHour) * 10000.0d) + (((double) sectMin) * 100.0d)));
            sectDay = -1;
            sectYear = -1;
            sectMonth = -1;
        } else if (bLongDate) {
            sectYear = (long) (dPacketNo / 10000.0d);
            sectMonth = ((long) (dPacketNo / 100.0d)) - ((long) (((double) sectYear) * 100.0d));
            sectDay = ((long) dPacketNo) - ((long) ((((double) sectYear) * 10000.0d) + (((double) sectMonth) * 100.0d)));
            sectSec = -1;
            sectMin = -1;
            sectHour = -1;
        } else {
            // Each field subtracts the higher fields already found: 12340506093512 gives year
            // 1234, month 5, day 6, hour 9, minute 35 and second 12.
            sectYear = (long) (dPacketNo / 1.0E10d);
            sectMonth = ((long) (dPacketNo / 1.0E8d)) - (100 * sectYear);
            sectDay = ((long) (dPacketNo / 1000000.0d)) - ((long) ((((double) sectYear) * 10000.0d) + (((double) sectMonth) * 100.0d)));
            sectHour = ((long) (dPacketNo / 10000.0d)) - ((long) ((((double) sectYear) * 1000000.0d) + (((double) sectMonth) * 10000.0d) + (((double) sectDay) * 100.0d)));
            sectMin = ((long) (dPacketNo / 100.0d)) - ((long) ((((double) sectYear) * 1.0E8d) + (((double) sectMonth) * 1000000.0d) + (((double) sectDay) * 10000.0d) + (((double) sectHour) * 100.0d)));
            sectSec = ((long) dPacketNo) - ((long) ((((double) sectYear) * 1.0E10d) + (((double) sectMonth) * 1.0E8d) + (((double) sectDay) * 1000000.0d) + (((double) sectHour) * 10000.0d) + (((double) sectMin) * 100.0d)));
        }
        // The section type chooses which fields are formatted, and a field the chosen split did
        // not fill is passed as -1. For GE_XLAYER_SECT_ALL on a combined value, bNotUsedSec is
        // checked before bNorDate and wins when both are set. Its pattern takes year through hour,
        // the bNorDate pattern adds the minute, and the last one adds the second.
        switch (eXLayerSectType) {
            case GE_XLAYER_SECT_YEAR_MONTHDAY:
                return String.format(const_.S2(4002), Long.valueOf(sectYear), Long.valueOf(sectMonth), Long.valueOf(sectDay));
            case GE_XLAYER_SECT_YEAR:
                return String.format(const_.S2(4001), Long.valueOf(sectYear));
            case GE_XLAYER_SECT_YEARMONTH:
                return String.format(const_.S2(4000), Long.valueOf(sectYear), Long.valueOf(sectMonth));
            case GE_XLAYER_SECT_MONTH:
                return String.format(const_.S2(3999), Long.valueOf(sectMonth));
            case GE_XLAYER_SECT_MONTHDAY:
                return String.format(const_.S2(3998), Long.valueOf(sectMonth), Long.valueOf(sectDay));
            case GE_XLAYER_SECT_DAY_HOURMIN:
                return String.format(const_.S2(3997), Long.valueOf(sectDay), Long.valueOf(sectHour), Long.valueOf(sectMin));
            case GE_XLAYER_SECT_MONTH_DAY:
                return String.format(const_.S2(3996), Long.valueOf(sectDay));
            case GE_XLAYER_SECT_DAY:
                return String.format(const_.S2(3995), Long.valueOf(sectDay));
            case GE_XLAYER_SECT_DAYHOUR:
                return String.format(const_.S2(3994), Long.valueOf(sectDay), Long.valueOf(sectHour));
            case GE_XLAYER_SECT_HOUR:
                return String.format(const_.S2(3993), Long.valueOf(sectHour));
            case GE_XLAYER_SECT_HOURMIN:
                return String.format(const_.S2(3992), Long.valueOf(sectHour), Long.valueOf(sectMin));
            case GE_XLAYER_SECT_HOURMINSEC:
                return String.format(const_.S2(3991), Long.valueOf(sectHour), Long.valueOf(sectMin), Long.valueOf(sectSec));
            case GE_XLAYER_SECT_ALL:
                if (bTick) {
                    return String.format(const_.S2(3986), Long.valueOf(sectHour), Long.valueOf(sectMin), Long.valueOf(sectSec));
                } else if (bLongDate) {
                    return String.format(const_.S2(3987), Long.valueOf(sectYear), Long.valueOf(sectMonth), Long.valueOf(sectDay));
                } else if (bNotUsedSec) {
                    return String.format(const_.S2(3988), Long.valueOf(sectYear), Long.valueOf(sectMonth), Long.valueOf(sectDay), Long.valueOf(sectHour));
                } else if (bNorDate) {
                    return String.format(const_.S2(3989), Long.valueOf(sectYear), Long.valueOf(sectMonth), Long.valueOf(sectDay), Long.valueOf(sectHour), Long.valueOf(sectMin));
                } else {
                    return String.format(const_.S2(3990), Long.valueOf(sectYear), Long.valueOf(sectMonth), Long.valueOf(sectDay), Long.valueOf(sectHour), Long.valueOf(sectMin), Long.valueOf(sectSec));
                }
            default:
                return str;
        }
    }

    /**
     * Formats a Y-axis value. Magnitudes under 1.0E-8 are snapped to 0 first. Magnitudes over
     * 1.0E18, Double.MAX_VALUE and infinities return the default string. With nDecPoint 0 the long
     * cast truncates toward zero (12.9 gives "12", -12.9 gives "-12"). Values 1 to 3 pick a
     * pattern each, and any other nDecPoint leaves the default string.
     */
    public static String GetYPacketStringOfFormat(double dBizData, int nDecPoint, boolean bComma) {
        String strRet = const_.S2(4003);
        if (Math.abs(dBizData) < 1.0E-8d) {
            dBizData = 0.0d;
        }
        if (Math.abs(dBizData) > 1.0E18d || dBizData == Double.MAX_VALUE || dBizData == Double.NEGATIVE_INFINITY || dBizData == Double.POSITIVE_INFINITY) {
            return strRet;
        }
        if (nDecPoint == 0) {
            strRet = Long.toString((long) dBizData);
        } else if (nDecPoint == 1) {
            strRet = String.format(const_.S2(4004), Double.valueOf(dBizData));
        } else if (nDecPoint == 2) {
            strRet = String.format(const_.S2(4005), Double.valueOf(dBizData));
        } else if (nDecPoint == 3) {
            strRet = String.format(const_.S2(4006), Double.valueOf(dBizData));
        }
        // Commas are added only when bComma is set and the magnitude is at least 1000.
        if (!bComma || (dBizData < 1000.0d && dBizData > -1000.0d)) {
            return strRet;
        }
        return InsertComma(strRet, 3);
    }

    /**
     * Reads the year from four size bands. Above 100000000 the value is combined, so the date part
     * divided by 10000. Above 1000000 up to 100000000 it is yyyymmdd divided by 10000. Up to 10000
     * the value is taken to be a year already and returned as is. Between 10000 and 1000000 it is
     * yyyymm divided by 100, so 123405 gives 1234.
     */
    public static int GetYear(double dDateTime) {
        if (dDateTime > 100000000.0d) {
            return (int) (((dDateTime / 1000000.0d) + 1.0E-4d) / 10000.0d);
        }
        if (dDateTime > 1000000.0d && dDateTime <= 100000000.0d) {
            return (int) ((dDateTime + 1.0E-4d) / 10000.0d);
        }
        if (dDateTime <= 10000.0d || dDateTime > 1000000.0d) {
            return (int) dDateTime;
        }
        return ((int) dDateTime) / 100;
    }

    /**
     * Two-digit year: 12340506 gives 1234, then 34 after modulo 100.
     */
    public static int GetYear2(double dDateTime) {
        if (dDateTime > 100000000.0d) {
            dDateTime /= 1000000.0d;
        }
        return (((int) (dDateTime + 1.0E-4d)) / 10000) % 100;
    }

    /**
     * Date part as yyyymmdd; the 1.0E-6 lift keeps a value such as 12340505.9999999 from
     * truncating to the day before.
     */
    public static int GetYearMonthDay(double dDateTime) {
        if (dDateTime > 100000000.0d) {
            dDateTime /= 1000000.0d;
        }
        return (int) (dDateTime + 1.0E-6d);
    }

    /**
     * Groups the integer digits in threes. The text from the first const_.S2(4008) separator
     * onward is kept aside and appended unchanged. A leading + or - is copied first. The first
     * group holds (digits - 1) % 3 + 1 characters and each later group gets a comma before it.
     * "1234567" has a 1-digit front and two groups, giving "1,234,567"; "123456" gives "123,456".
     * The result is assembled in a 128-char buffer.
     */
    public static String InsertComma(String strData, int nCommaPosition) {
        strData.replaceAll(const_.S2(4007), "");
        strData.trim();
        String strData3 = strData;
        char[] strRet = new char[128];
        int nDecPosition = strData3.indexOf(const_.S2(4008));
        String strAfterPoint = "";
        if (nDecPosition >= 0) {
            strAfterPoint = strData3.substring(nDecPosition);
            strData3 = strData3.substring(0, nDecPosition);
        }
        int nCommaPosition2 = 0;
        int nDataPosition = 0;
        if (strData3.charAt(0) != '+' && strData3.charAt(0) != '-') {
            nDataPosition = 0;
        } else {
            strRet[0] = strData3.charAt(0);
            nCommaPosition2 = 0 + 1;
            nDataPosition = 0 + 1;
        }
        int nLength = (strData3.length() - nDataPosition) - 1;
        int nRepeat = nLength / 3;
        int nFront = (nLength % 3) + 1;
        copyChars(strRet, nCommaPosition2, strData3, nDataPosition, nFront);
        int strPoint = nCommaPosition2 + nFront;
        int strDataPoint = nDataPosition + nFront;
        for (int i = 0; i < nRepeat; i++) {
            int strPoint2 = strPoint + 1;
            strRet[strPoint] = ',';
            copyChars(strRet, strPoint2, strData3, strDataPoint, 3);
            strPoint = strPoint2 + 3;
            strDataPoint += 3;
        }
        // The String is built from the first strPoint chars, so the zero char written here is not
        // part of the result.
        strRet[strPoint] = 0;
        String strRet2 = new String(strRet, 0, strPoint);
        return strRet2 + strAfterPoint;
    }

    /**
     * Builds a pattern into strFormat in three cases. A value above 1 puts its integer part
     * between two fixed strings. Exactly 1 or 0 uses a fixed string. Anything else, including
     * negatives, counts digits of the reciprocal. The reciprocal goes through the const_.S2(4011)
     * format and back, then is divided by 10 until its integer part is at most 1. If the round
     * trip gives 100, nExp becomes 2, and a negative value stops after one step with nExp 1.
     * Characters past strFormat's length are dropped, and slots past the pattern keep their old
     * contents.
     */
    public static void MakeFloatFormatData(char[] strFormat, double dData) {
        String strSub;
        if (dData > 1.0d) {
            String strNumber = Integer.toString((int) dData);
            strSub = const_.S2(4009) + strNumber + const_.S2(4010);
        } else if (dData == 1.0d || dData == 0.0d) {
            strSub = const_.S2(4013);
        } else {
            double dData2 = __String.todouble(String.format(const_.S2(4011), Double.valueOf(1.0d / dData)));
            int nExp = 0;
            do {
                nExp++;
                dData2 /= 10.0d;
            } while (((int) dData2) > 1);
            strSub = const_.S2(4012) + Integer.toString(nExp) + const_.S2(4010);
        }
        char[] chars = strSub.toCharArray();
        System.arraycopy(chars, 0, strFormat, 0, Math.min(chars.length, strFormat.length));
    }

    /**
     * Same three-case logic as the char[] overload, with its own const_.S2 strings, returning a
     * new array sized to the pattern.
     */
    public static char[] MakeFloatFormatData(double dData) {
        String strSub;
        if (dData > 1.0d) {
            String strNumber = Integer.toString((int) dData);
            strSub = const_.S2(4014) + strNumber + const_.S2(4015);
        } else if (dData == 1.0d || dData == 0.0d) {
            strSub = const_.S2(4018);
        } else {
            double dData2 = __String.todouble(String.format(const_.S2(4016), Double.valueOf(1.0d / dData)));
            int nExp = 0;
            do {
                nExp++;
                dData2 /= 10.0d;
            } while (((int) dData2) > 1);
            strSub = const_.S2(4017) + Integer.toString(nExp) + const_.S2(4015);
        }
        return strSub.toCharArray();
    }

    /**
     * Overlap of two rectangles. Rectangles that do not overlap give left greater than right or
     * top greater than bottom, and no check is made for this. A null argument gives an all-zero
     * rectangle.
     */
    public static GlobalRect IntersectRect(GlobalRect pR1, GlobalRect pR2) {
        GlobalRect result = new GlobalRect(0, 0, 0, 0);
        if (!(pR1 == null || pR2 == null)) {
            result.left = Math.max(pR1.left, pR2.left);
            result.top = Math.max(pR1.top, pR2.top);
            result.right = Math.min(pR1.right, pR2.right);
            result.bottom = Math.min(pR1.bottom, pR2.bottom);
        }
        return result;
    }

    /**
     * Bounding box of both rectangles; if either is null the result is the all-zero rectangle, not
     * the other argument.
     */
    public static GlobalRect UnionRect(GlobalRect pR1, GlobalRect pR2) {
        GlobalRect result = new GlobalRect(0, 0, 0, 0);
        if (!(pR1 == null || pR2 == null)) {
            result.left = Math.min(pR1.left, pR2.left);
            result.top = Math.min(pR1.top, pR2.top);
            result.right = Math.max(pR1.right, pR2.right);
            result.bottom = Math.max(pR1.bottom, pR2.bottom);
        }
        return result;
    }

    /**
     * Copies len chars from src at src_pos into dst at dst_pos; both ranges must be in bounds or
     * the index access throws.
     */
    private static void copyChars(char[] dst, int dst_pos, String src, int src_pos, int len) {
        for (int i = 0; i < len; i++) {
            dst[i + dst_pos] = src.charAt(i + src_pos);
        }
    }

    /**
     * Returns true when the packet lies in a different period than the current one. Daily values
     * are compared with the business date. Minute and tick values compare their date part with the
     * host time as an integer. Monthly and yearly values compare with the host time in their own
     * patterns. Period types not listed return true.
     */
    public static boolean isRealDataInsert(GlobalEnums.$ENPacketPeriodType eType, double dPacketNo) {
        switch (eType) {
            case GE_PACKET_PERIOD_DAILY:
                if (dPacketNo != __String.todouble(LinkData.getBizDate())) {
                    return true;
                }
                return false;
            case GE_PACKET_PERIOD_MINUTE:
            case GE_PACKET_PERIOD_TICK:
                if (((int) (dPacketNo / 1000000.0d)) != Integer.parseInt(LinkData.getHostTime().format(const_.S2(4033)))) {
                    return true;
                }
                return false;
            case GE_PACKET_PERIOD_MONTHLY:
                if (dPacketNo != __String.todouble(LinkData.getHostTime().format(const_.S2(4032)))) {
                    return true;
                }
                return false;
            case GE_PACKET_PERIOD_WEEKLY:
                boolean isMonday = false;
                // Weekly returns true only when the business date is a Monday (weekday 2) and the
                // packet is earlier than the business date; any other day gives false.
                if (GetWeekDay1((double) Integer.parseInt(LinkData.getBizDate())) == 2) {
                    isMonday = true;
                }
                if (dPacketNo >= __String.todouble(LinkData.getBizDate())) {
                    return false;
                }
                return isMonday;
            case GE_PACKET_PERIOD_YEARLY:
                if (dPacketNo != __String.todouble(LinkData.getHostTime().format(const_.S2(4031)))) {
                    return true;
                }
                return false;
            default:
                return true;
        }
    }

    /**
     * Turns a date string into a number by period type. With bOnlyDigit the string is parsed as
     * is. Daily and weekly strings of 12 chars are cut to their first 6. A 6-char string, and for
     * monthly a 4-char one, gets one of two prefixes: the first when its leading two digits are 80
     * or more, the second otherwise. A 4-char minute value is wrapped in the host-time prefix and
     * a fixed suffix. Other minute and non-6-char tick values lose their first two chars, and any
     * other period type gives 0.
     */
    public static double getDateFormat(boolean bOnlyDigit, GlobalEnums.$ENMarketCategoryType eMarketType, GlobalEnums.$ENPacketPeriodType eType, String strDate) {
        String temp = strDate;
        if (bOnlyDigit) {
            return __String.todouble(temp);
        }
        switch (eType) {
            case GE_PACKET_PERIOD_DAILY:
            case GE_PACKET_PERIOD_WEEKLY:
                if (temp.length() == 12) {
                    temp = temp.substring(0, 6);
                }
                if (temp.length() == 6) {
                    if (Integer.parseInt(temp.substring(0, 2)) >= 80) {
                        strDate = const_.S2(4022) + temp;
                        break;
                    } else {
                        strDate = const_.S2(4023) + temp;
                        break;
                    }
                } else {
                    return __String.todouble(temp);
                }
            case GE_PACKET_PERIOD_MINUTE:
                if (temp.length() == 4) {
                    strDate = LinkData.getHostTime().format(const_.S2(4024)) + temp + const_.S2(4025);
                    break;
                } else {
                    strDate = temp.substring(2);
                    break;
                }
            case GE_PACKET_PERIOD_MONTHLY:
                if (temp.length() == 6) {
                    // A 6-char monthly string whose last two chars match const_.S2(4019) is
                    // shortened to its first four, so the 4-char rule below handles it.
                    if (temp.substring(4).equals(const_.S2(4019))) {
                        temp = temp.substring(0, 4);
                    }
                }
                if (temp.length() == 4) {
                    if (Integer.parseInt(temp.substring(0, 2)) >= 80) {
                        strDate = const_.S2(4020) + temp;
                        break;
                    } else {
                        strDate = const_.S2(4021) + temp;
                        break;
                    }
                } else {
                    return __String.todouble(temp);
                }
            case GE_PACKET_PERIOD_TICK:
                if (temp.length() == 6) {
                    return __String.todouble(temp);
                }
                strDate = temp.substring(2);
                break;
            case GE_PACKET_PERIOD_YEARLY:
                return __String.todouble(temp);
            default:
                return 0.0d;
        }
        return __String.todouble(strDate);
    }

    /**
     * Works on the Double.toString text, which has its own dot and may have an exponent. It puts
     * const_.S2(4026) before the last nDec characters and appends const_.S2(4027). nDec must not
     * exceed the text length, or substring throws. Out-of-range values return an empty string.
     */
    public static String getDecimalPoint(double dData, int nDec) {
        if (Math.abs(dData) < 1.0E-8d) {
            dData = 0.0d;
        }
        if (Math.abs(dData) > 1.0E18d || dData == Double.MAX_VALUE || dData == Double.NEGATIVE_INFINITY || dData == Double.POSITIVE_INFINITY) {
            return "";
        }
        String strFrontSub = Double.toString(dData);
        int nLen = strFrontSub.length();
        return strFrontSub.substring(0, nLen - nDec) + const_.S2(4026) + strFrontSub.substring(nLen - nDec) + const_.S2(4027);
    }

    /**
     * Cuts or pads the Double.toString text to nDec characters after the separator from
     * const_.S2(4029), without rounding. With the separator at index 2 of a six-char text and nDec
     * 2, nEnd is 5, so the text is cut to five chars. If nEnd passes the end, const_.S2(4030) is
     * appended once per missing position. Text without the separator is returned unchanged.
     */
    public static String getDecimalPointPos(double dData, int nDec) {
        String str = const_.S2(4028);
        if (Math.abs(dData) < 1.0E-8d) {
            dData = 0.0d;
        }
        if (Math.abs(dData) > 1.0E18d || dData == Double.MAX_VALUE || dData == Double.NEGATIVE_INFINITY || dData == Double.POSITIVE_INFINITY) {
            return str;
        }
        String str2 = Double.toString(dData);
        int nPos = str2.indexOf(const_.S2(4029));
        if (nPos >= 0) {
            int nEnd = (nPos + nDec) + 1;
            if (nEnd <= str2.length()) {
                str2 = str2.substring(0, nEnd);
            } else {
                for (int i = str2.length(); i < nEnd; i++) {
                    str2 = str2 + const_.S2(4030);
                }
            }
        }
        return str2;
    }
}
