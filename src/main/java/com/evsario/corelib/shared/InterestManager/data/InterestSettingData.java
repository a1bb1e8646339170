/*
 * Holds interest-list settings in static fields and moves them to and from one private
 * SharedPreferences file opened through Util.getMainActivity, so each method that touches storage
 * needs the main activity to be available. loadData and saveData cover the display and entry
 * options. loadFavData and saveFavData cover one favourites string, loadFieldData and
 * saveFieldData cover the ordered field key list in SET_ARR_FIELD, and loadInterestFav and
 * saveInterestFav cover a list passed through SecManager encoding. Writes use commit, which writes
 * synchronously. Because the state is static, every caller, InterestFieldManager included, reads
 * and changes the same values.
 */
package com.evsario.corelib.shared.InterestManager.data;

import android.app.Activity;
import android.content.SharedPreferences;

import com.evsario.corelib.security.SecManager;
import com.evsario.corelib.util.TRACE;
import com.evsario.corelib.util.Util;

import java.util.ArrayList;
import java.util.Arrays;

import unnamed.StringDecryptor;

public class InterestSettingData {

    /**
     * Name of the preferences file; the methods below open the file with the same decryptor call
     * and arguments instead of reading this constant.
     */
    public static final String SHARED_NAME = StringDecryptor.decryptBytesVariant09(1928760495,
            new byte[]{}, 266960729, -331350228, -42576987);

    /**
     * loadData and saveData persist the settings from here down to SET_DRAG, but not
     * SET_MOVE_TYPE, which is kept only in memory.
     */
    public static boolean SET_WARNING = false;              // 경고순위,호가 사용유무
    public static boolean SET_FIXROW_ACT = false;           // 고정 사용유무
    public static boolean SET_FIXCOL_ACT = false;           // 컬럼고정 사용유무
    public static int SET_FIXROW = 0;                       // 행고정 개수
    public static int SET_FIXCOL = 0;                       // 열고정 개수
    public static boolean SET_DRAG = false;                 // 전체드래그
    public static int SET_MOVE_TYPE = 0;                    // 이동방문 ( 0 : 스와이프 , 1 : 이동 , 2 : 드래그 ) day, night

    public static boolean SET_FOREIGN_ENTER_USE = false;            // 자동호가,잔량창 진입 설정
    public static String SET_FOREIGN_ENTER_MARKET_TYPE = StringDecryptor.decryptBytesVariant10(
            -394616127, -2019927366, new byte[]{}, 985910011, 731768902);
    public static String SET_FOREIGN_ENTER_TRADE_TYPE = StringDecryptor.decryptBytesVariant10(
            -394616127, -2019927366, new byte[]{}, 985910011, 731768902);
    /**
     * 500 is also the default loadData uses when no value is stored.
     */
    public static int SET_FOREIGN_ENTER_MIN_QTY = 500;

    public static String SPLIT = StringDecryptor.decryptBytesVariant07(-461926984, -347854404,
            1744383279, new byte[]{-22});      // 데이터 구분자
    /**
     * Used by String.split as a regular expression when reading, but appended as literal text when
     * writing.
     */
    public static String FIELDSPLIT = StringDecryptor.decryptBytesVariant06(-1955462684,
            -654406206, new byte[]{}, -1594078906);  //필드 구분자

    public static ArrayList<String> SET_ARR_FAVDATAS = new ArrayList<>();
    /**
     * Ordered field keys; replaced by loadFieldData, saveFieldData and reloadCloudSetting, and
     * read by InterestFieldManager to build its visible list.
     */
    public static ArrayList<String> SET_ARR_FIELD = new ArrayList<>();


    /**
     * This initial value is also the default that loadData and loadFavData fall back to.
     */
    public static String SET_FAV_ITEMS = StringDecryptor.decryptBytesVariant03(-874587124,
            377813093, new byte[]{-52, -6});

    /**
     * Each setting falls back to its in-code default when its key is absent; SET_FAV_ITEMS is
     * reloaded here too, though saveData does not write it.
     */
    public static void loadData() {

        SharedPreferences pref = Util.getMainActivity().getSharedPreferences(StringDecryptor.decryptBytesVariant09(
                1928760495, new byte[]{}, 266960729, -331350228, -42576987), Activity.MODE_PRIVATE);

        // Each key must match the one saveData writes; both sides use the same decryptor call with
        // the same arguments.
        SET_WARNING = pref.getBoolean(StringDecryptor.decryptBytesVariant12(116925077, 918063543, -214807673, 134341579, new byte[]{}), false);
        SET_FIXROW_ACT = pref.getBoolean(StringDecryptor.decryptBytesVariant11(-516367383, 900078397, -2062296401, new byte[]{}, 2084077524), false);
        SET_FIXCOL_ACT = pref.getBoolean(StringDecryptor.decryptBytesVariant06(180163656, 1858168822, new byte[]{}, 73662985), false);
        SET_FIXROW = pref.getInt(StringDecryptor.decryptBytesVariant08(new byte[]{}, -148792811, -209018197, -1161073251, -1901402441), 0);
        SET_FIXCOL = pref.getInt(StringDecryptor.decryptBytesVariant10(-1144253675, -149697749, new byte[]{}, 1699801804, 1795821076), 0);
        SET_DRAG = pref.getBoolean(StringDecryptor.decryptBytesVariant02(-453587346, new byte[]{}, -1810733165), false);             // 드래그정렬여부
        SET_FAV_ITEMS = pref.getString(StringDecryptor.decryptBytesVariant04(new byte[]{}, -542146522, 1211648269, 952979934), StringDecryptor.decryptBytesVariant03(-874587124, 377813093, new byte[]{-52, -6}));


        SET_FOREIGN_ENTER_USE = pref.getBoolean(StringDecryptor.decryptBytesVariant10(479617600,
                -1442790940, new byte[]{}, 397819767, 2072214200), false);
        SET_FOREIGN_ENTER_MARKET_TYPE = pref.getString(StringDecryptor.decryptBytesVariant02(
                500107438, new byte[]{}, 1060319529), StringDecryptor.decryptBytesVariant10(-394616127,
                -2019927366, new byte[]{}, 985910011, 731768902));
        SET_FOREIGN_ENTER_TRADE_TYPE = pref.getString(StringDecryptor.decryptBytesVariant01(
                new byte[]{}, -1830412509, -503988370), StringDecryptor.decryptBytesVariant10(
                -394616127, -2019927366, new byte[]{}, 985910011, 731768902));
        SET_FOREIGN_ENTER_MIN_QTY = pref.getInt(StringDecryptor.decryptBytesVariant08(
                new byte[]{}, -45661034, -1495234345, -528388343, -1205880763), 500);

    }

    /**
     * Reads only the favourites string and logs it through TRACE.e, using the preference key as
     * the tag.
     */
    public static void loadFavData() {
        SharedPreferences pref = Util.getMainActivity().getSharedPreferences(StringDecryptor.decryptBytesVariant09(
                1928760495, new byte[]{}, 266960729, -331350228, -42576987), Activity.MODE_PRIVATE);
        SET_FAV_ITEMS = pref.getString(StringDecryptor.decryptBytesVariant04(new byte[]{},
                -542146522, 1211648269, 952979934),
                StringDecryptor.decryptBytesVariant03(-874587124, 377813093, new byte[]{-52, -6}));

        TRACE.e(StringDecryptor.decryptBytesVariant04(new byte[]{}, -542146522,
                1211648269, 952979934),
                StringDecryptor.decryptBytesVariant10(-2060651781, -1677955389, new byte[]{},
                        282293389, 707961893
                ) + SET_FAV_ITEMS);

    }

    /**
     * Logs SET_FAV_ITEMS, then writes it under the key that loadFavData reads.
     */
    public static void saveFavData() {
        SharedPreferences pref = Util.getMainActivity().getSharedPreferences(StringDecryptor.decryptBytesVariant09(
                1928760495, new byte[]{}, 266960729, -331350228, -42576987), Activity.MODE_PRIVATE);
        SharedPreferences.Editor edit = pref.edit();
        TRACE.e(StringDecryptor.decryptBytesVariant04(new byte[]{},
                -542146522, 1211648269, 952979934),
                StringDecryptor.decryptBytesVariant06(596733094, -1621121163, new byte[]{}, 1852395090
                ) + SET_FAV_ITEMS);

        edit.putString(StringDecryptor.decryptBytesVariant04(new byte[]{}, -542146522, 1211648269, 952979934), SET_FAV_ITEMS);
        // commit returns whether the write succeeded; that result is not checked.
        edit.commit();
    }

    /**
     * Writes back every setting loadData reads except SET_FAV_ITEMS, which saveFavData handles.
     */
    public static void saveData() {
        SharedPreferences pref = Util.getMainActivity().getSharedPreferences(StringDecryptor.decryptBytesVariant09(
                1928760495, new byte[]{}, 266960729, -331350228, -42576987), Activity.MODE_PRIVATE);
        SharedPreferences.Editor edit = pref.edit();

        edit.putBoolean(StringDecryptor.decryptBytesVariant12(116925077, 918063543, -214807673, 134341579, new byte[]{}), SET_WARNING);
        edit.putBoolean(StringDecryptor.decryptBytesVariant11(-516367383, 900078397, -2062296401, new byte[]{}, 2084077524), SET_FIXROW_ACT);
        edit.putBoolean(StringDecryptor.decryptBytesVariant06(180163656, 1858168822, new byte[]{}, 73662985), SET_FIXCOL_ACT);
        edit.putInt(StringDecryptor.decryptBytesVariant08(new byte[]{}, -148792811, -209018197, -1161073251, -1901402441), SET_FIXROW);
        edit.putInt(StringDecryptor.decryptBytesVariant10(-1144253675, -149697749, new byte[]{},
                1699801804, 1795821076), SET_FIXCOL);
        edit.putBoolean(StringDecryptor.decryptBytesVariant02(-453587346, new byte[]{}, -1810733165), SET_DRAG);         // 드래그정렬여부

        edit.putBoolean(StringDecryptor.decryptBytesVariant10(479617600, -1442790940, new byte[]{},
                397819767, 2072214200), SET_FOREIGN_ENTER_USE);
        edit.putString(StringDecryptor.decryptBytesVariant02(500107438, new byte[]{},
                1060319529), SET_FOREIGN_ENTER_MARKET_TYPE);
        edit.putString(StringDecryptor.decryptBytesVariant01(new byte[]{}, -1830412509,
                -503988370), SET_FOREIGN_ENTER_TRADE_TYPE);
        edit.putInt(StringDecryptor.decryptBytesVariant08(new byte[]{}, -45661034,
                -1495234345, -528388343, -1205880763), SET_FOREIGN_ENTER_MIN_QTY);

        edit.commit();
    }

    /**
     * temp serves as both the getString default and a not-found marker: if the stored value equals
     * it, the method returns false with SET_ARR_FIELD empty. Otherwise the value is split on
     * FIELDSPLIT and the pieces are copied in order. Example: three keys joined by FIELDSPLIT give
     * three entries and true.
     */
    public static boolean loadFieldData() {
        SharedPreferences pref = Util.getMainActivity().getSharedPreferences(StringDecryptor.decryptBytesVariant09(
                1928760495, new byte[]{}, 266960729, -331350228, -42576987), Activity.MODE_PRIVATE);
        String temp = StringDecryptor.decryptBytesVariant12(-2037032582, -382747797, 1634323513, 2136276211, new byte[]{});

        String tmpdata = pref.getString(StringDecryptor.decryptBytesVariant01(new byte[]{},
                -203327581, 848693759), temp);

        // Cleared before the check so a false return leaves no stale keys.
        SET_ARR_FIELD.clear();

        if (tmpdata.equals(temp)) {
            return false;
        } else {
            String[] pString = tmpdata.split(FIELDSPLIT);
            int nSize = pString.length;
            // subList(0, nSize) spans the whole array, so every piece from split is added.
            SET_ARR_FIELD.addAll(Arrays.asList(pString).subList(0, nSize));
            return true;
        }
    }

    /**
     * Replaces SET_ARR_FIELD with the keys of arr in order and stores them joined by FIELDSPLIT,
     * with no separator after the last key. Example: keys x and y are stored as tmp's initial
     * value followed by x, FIELDSPLIT, y.
     */
    public static void saveFieldData(ArrayList<InterestFieldData> arr) {
        SharedPreferences pref = Util.getMainActivity().getSharedPreferences(StringDecryptor.decryptBytesVariant09(
                1928760495, new byte[]{}, 266960729, -331350228, -42576987), Activity.MODE_PRIVATE);
        SharedPreferences.Editor edit = pref.edit();

        String tmp = StringDecryptor.decryptBytesVariant09(1034124482, new byte[0], 2032994751, 1093103301, -665929539);
        int nCount = arr.size();
        SET_ARR_FIELD.clear();
        for (int i = 0; i < nCount; i++) {
            String key = arr.get(i).key;
            SET_ARR_FIELD.add(key);

            tmp += SET_ARR_FIELD.get(i);
            if (i != nCount - 1) {
                tmp += FIELDSPLIT;
            }
        }
        edit.putString(StringDecryptor.decryptBytesVariant01(new byte[]{}, -203327581, 848693759), (tmp));
        edit.commit();
    }

    /**
     * Returns true only after storing sTemp as the field list and splitting it into at least one
     * piece; when sTemp equals the comparison value, nothing is written and false is returned.
     */
    public static boolean reloadCloudSetting() {
        boolean isResult = false;
        String sTemp = StringDecryptor.decryptBytesVariant09(1034124482, new byte[0], 2032994751, 1093103301, -665929539);
        if (sTemp != null) {
            if (sTemp.equals(StringDecryptor.decryptBytesVariant09(1034124482, new byte[0], 2032994751, 1093103301, -665929539))) {
            } else {
                SharedPreferences pref = Util.getMainActivity().getSharedPreferences(StringDecryptor.decryptBytesVariant09(
                        1928760495, new byte[]{}, 266960729, -331350228, -42576987), Activity.MODE_PRIVATE);
                SharedPreferences.Editor edit = pref.edit();
                // Written under the key loadFieldData reads, so later loads see this list.
                edit.putString(StringDecryptor.decryptBytesVariant01(new byte[]{}, -203327581, 848693759), sTemp);
                edit.commit();

                String[] pString = sTemp.split(FIELDSPLIT);
                if (pString != null && pString.length != 0) {
                    SET_ARR_FIELD.clear();
                    int nSize = pString.length;
                    SET_ARR_FIELD.addAll(Arrays.asList(pString).subList(0, nSize));
                    isResult = true;
                }
            }
        }
        return isResult;
    }

    /**
     * Reads the stored list, passes it through SecManager.getDecodeText and logs the decoded text
     * before returning it; when nothing is stored, the default value is decoded the same way.
     */
    public static String loadInterestFav() {

        SharedPreferences pref = Util.getMainActivity().getSharedPreferences(StringDecryptor.decryptBytesVariant09(
                1928760495, new byte[]{}, 266960729, -331350228, -42576987), Activity.MODE_PRIVATE);

        String value = pref.getString(StringDecryptor.decryptBytesVariant06(
                2017202594, -1285738749, new byte[]{}, -677300664),
                StringDecryptor.decryptBytesVariant08(new byte[]{}, 1001906372,
                        -164246691, 376005561, -1548631606));

        value = SecManager.getDecodeText(value);

        TRACE.e(StringDecryptor.decryptBytesVariant05(203841405,
                new byte[]{}, -1428856687, 75483717),
                StringDecryptor.decryptBytesVariant12(88336539, 122884402,
                        1670590374, 583092120, new byte[]{}
                ) + value);

        return value;
    }

    /**
     * Stores SecManager.getEncodeText(strList) under the key loadInterestFav reads; the encoded
     * text is computed a second time for the log message.
     */
    public static void saveInterestFav(String strList) {
        SharedPreferences pref = Util.getMainActivity().getSharedPreferences(StringDecryptor.decryptBytesVariant09(
                1928760495, new byte[]{}, 266960729, -331350228, -42576987), Activity.MODE_PRIVATE);
        SharedPreferences.Editor pe = pref.edit();
        pe.putString(StringDecryptor.decryptBytesVariant06(2017202594, -1285738749, new byte[]{}, -677300664), SecManager.getEncodeText(strList));

        TRACE.e(StringDecryptor.decryptBytesVariant01(new byte[]{}, 1406937371, 1465284356),
                StringDecryptor.decryptBytesVariant12(88336539, 122884402, 1670590374,
                        583092120, new byte[]{}
                ) + SecManager.getEncodeText(strList));

        pe.commit();
    }


}
