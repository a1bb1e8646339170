/*
 * Holds the shared int codes and String constants of the interest package in one place, with no
 * state or behavior of its own. InterestProc switches on the PROC_ codes and passes CATE_TYPE_ACT
 * to the data manager. The String constants get their text once, when the class is first
 * initialized, through StringDecryptor calls, so callers must compare them with equals and cannot
 * use them as switch labels.
 */
package com.evsario.corelib.shared.InterestManager;

import unnamed.StringDecryptor;

public class InterestInfo {
    /**
     * The POP_ codes from here to POP_ERROR_REQUESTCOUNT run 1 to 17 with no gaps or repeats, so
     * code that tests them with == or a switch depends on that uniqueness, and a new code needs an
     * unused value.
     */
    public static final int POP_MAX_DATA = 1;
    public static final int POP_MUST_LOGIN = 2;
    public static final int POP_MUST_ALARMLOGIN = 3;
    public static final int POP_NEW_ACCONT = 4;
    public static final int POP_ALARM = 5;
    public static final int POP_CANNOT_NEWS = 6;
    public static final int POP_CANNOT_ALARM = 7;
    public static final int POP_CANNOT_ALARMELW = 8;
    public static final int POP_GROUP_MODIFY = 9;
    public static final int POP_ITEM_DATA_MODIFY = 10;
    public static final int POP_ITEM_MEMO_MODIFY = 11;
    public static final int POP_GROUP_UNABLE_DEL = 12;
    public static final int POP_ITEM_DEL = 13;
    public static final int POP_ITEM_MEMO_ADD = 14;
    public static final int POP_COUNT = 15;
    public static final int POP_UNSAVE = 16;
    public static final int POP_ERROR_REQUESTCOUNT = 17;
    /**
     * POP_GROUP_COMBO takes 0, the one POP_ value outside the 1 to 17 run, so it does not collide
     * with the others.
     */
    public static final int POP_GROUP_COMBO = 0;
    /**
     * PROC_NONE (-1) is the value InterestProc.procCode holds before any doPoccess call; it has no
     * case in that switch, so passing it returns with no event.
     */
    public static final int PROC_NONE = -1;
    /**
     * Codes 0, 1 and 2 share one case in InterestProc.doPoccess with PROC_MUGUSER (14); that case
     * does no work of its own but still lets the listener be notified.
     */
    public static final int PROC_REQUEST_E1151_1 = 0;
    public static final int PROC_REQUEST_E1151 = 1;
    public static final int PROC_REQUEST_E9343 = 2;
    /**
     * PROC_LOGIN (13) is the one code for which doPoccess does work, reloading the CATE_TYPE_ACT
     * group data before it notifies.
     */
    public static final int PROC_LOGIN = 13;
    public static final int PROC_MUGUSER = 14;
    /**
     * PROC_ (15) has no case in doPoccess, so it falls to the default branch, which leaves it in
     * procCode and returns without notifying the listener.
     */
    public static final int PROC_ = 15;
    /**
     * Category types run 0 to 3 and travel as plain ints; doPoccess passes CATE_TYPE_ACT (3) when
     * it reloads group data.
     */
    public static final int CATE_TYPE_FAV = 0;
    public static final int CATE_TYPE_FOC = 1;
    public static final int CATE_TYPE_REC = 2;
    public static final int CATE_TYPE_ACT = 3;
    /**
     * MAX_DATA is a compile-time constant of 200, so Java inlines it into every class that reads
     * it, and a change takes effect there only after those classes are rebuilt.
     */
    public static final int MAX_DATA = 200;
    /**
     * Each String from here down is built by a StringDecryptor call during static initialization,
     * in declaration order. These are not compile-time constants, so unlike the ints they are read
     * at run time, and an exception in any one call fails initialization of the whole class.
     */
    public static final String TRINBLOCK = StringDecryptor.decryptBytesVariant02(10713221, new byte[]{}, -24646166);
    public static final String TRNAME_C = StringDecryptor.decryptBytesVariant10(1409382903, -336815943, new byte[]{}, -1072519551, -1452031538);
    public static final String TRNAME_H = StringDecryptor.decryptBytesVariant07(-83731635, 2106190794, 1529006045, new byte[]{});
    public static final String BCNAME_CG = StringDecryptor.decryptBytesVariant02(1323587652, new byte[]{}, -21610536);
    public static final String BCNAME_CK = StringDecryptor.decryptBytesVariant12(-2144159508, -1234179477, -2050962853, 481560153, new byte[]{});
    public static final String BCNAME_HG = StringDecryptor.decryptBytesVariant11(369650109, -1569059531, 1139697749, new byte[]{}, 457257832);
    public static final String BCNAME_HK = StringDecryptor.decryptBytesVariant05(1283378765, new byte[]{}, -1847120067, -1082271947);
    public static final String BCNAME_UG = StringDecryptor.decryptBytesVariant09(249645731, new byte[]{}, 1369101840, -1296749949, -691133070);
    public static final String BCNAME_UK = StringDecryptor.decryptBytesVariant11(-1125816108, 1421951857, -1793525108, new byte[]{-88, -4}, 1105514432);
    public static final String BCNAME_EC = StringDecryptor.decryptBytesVariant08(new byte[]{-109, -30}, -643353052, 1716339612, 1839448889, -1518277713);
    public static final String BCNAME_FC = StringDecryptor.decryptBytesVariant10(1034676198, -1767150020, new byte[]{}, 249544264, -28293019);
    public static final String BCNAME_OC = StringDecryptor.decryptBytesVariant02(592993077, new byte[]{}, -259815649);
    public static final String BCNAME_NS = StringDecryptor.decryptBytesVariant08(new byte[]{}, -312859593, -1971347362, 1650766986, 1000292373);
    public static final String BCNAME_FE = StringDecryptor.decryptBytesVariant02(596722584, new byte[]{}, -879151684);
    public static final String TOP_PRICE = StringDecryptor.decryptBytesVariant06(1386438330, 1885112191, new byte[]{}, 244925510);
    public static final String TOP_UPDOWN = StringDecryptor.decryptBytesVariant12(-1811029721, 1730377144, -12008991, 1070656069, new byte[]{});
    public static final String UPDATEKEY = StringDecryptor.decryptBytesVariant04(new byte[]{}, 1890335372, -317575574, -2123228799);
    public static final String SCR_NEW = StringDecryptor.decryptBytesVariant07(1104422330, -190023123, 1761900559, new byte[]{});
    public static final String SCR_MOD = StringDecryptor.decryptBytesVariant06(-1945017208, -1762314139, new byte[]{}, -763568418);
    public static final String GROUPKEY_HIS = StringDecryptor.decryptBytesVariant08(new byte[]{-40, 1}, 562940187, -1059260925, 1810328092, 722580902);
    public static final String GROUPKEY_MAX = StringDecryptor.decryptBytesVariant09(201046190, new byte[]{-115, -94}, 779036140, -2098762246, -1816171222);
    public static final String GROUPKEY_MIN = StringDecryptor.decryptBytesVariant10(-1679338922, 1184634011, new byte[]{}, 1608160437, -1651887299);
    public static final String GROUPKEY_DUP = StringDecryptor.decryptBytesVariant08(new byte[]{}, -294521173, 769678731, -1070789457, 1505925913);
    public static final String GROUPKEY_DDO = StringDecryptor.decryptBytesVariant10(18597837, 91162128, new byte[]{}, 818525212, 1579398845);
    public static final String GROUPKEY_VUP = StringDecryptor.decryptBytesVariant07(-1583674721, 1222091189, 2037600074, new byte[]{});
    public static final String GROUPKEY_VAU = StringDecryptor.decryptBytesVariant10(807019944, 1706788991, new byte[]{}, -1503591834, 1612357749);
    public static final String GROUPKEY_VPU = StringDecryptor.decryptBytesVariant03(-1538481936, 1357841297, new byte[]{});
    public static final String GROUPKEY_SMA = StringDecryptor.decryptBytesVariant10(-1436554871, -76919275, new byte[]{}, 1108931199, -1791951767);
    public static final String GROUPKEY_SMD = StringDecryptor.decryptBytesVariant02(1750756225, new byte[]{}, -1292614662);
    public static final String GROUPKEY_OMS = StringDecryptor.decryptBytesVariant12(-753342275, -1310062974, -1678519033, 5649542, new byte[]{});
    public static final String GROUPKEY_OMD = StringDecryptor.decryptBytesVariant12(-2092697962, 305073224, 1102113900, -382671278, new byte[]{});
    public static final String GROUPKEY_GSS = StringDecryptor.decryptBytesVariant03(397356448, -290161261, new byte[]{});
    public static final String GROUPKEY_GSD = StringDecryptor.decryptBytesVariant03(1757721679, -1093942244, new byte[]{});
    public static final String GROUPKEY_SCS = StringDecryptor.decryptBytesVariant07(-822686249, -1332705937, -37140976, new byte[]{});
    public static final String GROUPKEY_SHE = StringDecryptor.decryptBytesVariant10(426787653, 838843968, new byte[]{}, -1921296511, -1639868801);
    public static final String GROUPKEY_YUP = StringDecryptor.decryptBytesVariant06(-314714696, -841068862, new byte[]{}, -1693813057);
    public static final String GROUPKEY_ACT = StringDecryptor.decryptBytesVariant05(-348532749, new byte[]{}, -189669535, -2085178412);
    /**
     * The final field always points to this array, which has zero rows, so its length is 0, a loop
     * over it runs no times and any index into it throws ArrayIndexOutOfBoundsException.
     */
    public static final String[][] FAVGROUP_DEFINE = {

    };
    

}
