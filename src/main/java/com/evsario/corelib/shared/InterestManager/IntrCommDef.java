/*
 * Holds shared constants for the interest-manager code: message and key strings, plus plain int
 * limits, type codes and byte values. Each string is computed once, when the class is initialized,
 * by a call into StringDecryptor with fixed integers and an empty byte array. Since these strings
 * are not compile-time constants, referencing classes read them at run time instead of inlining
 * them. An exception thrown by any of these calls surfaces as an ExceptionInInitializerError on
 * first access to any field of the class.
 */
package com.evsario.corelib.shared.InterestManager;

import unnamed.StringDecryptor;

/**
 * The class declares only public static final fields and no constructor, so Java supplies a public
 * no-argument one and instances carry no state.
 */
public class IntrCommDef {

    /**
     * Static initializers run top to bottom in source order on first access to any field, so every
     * decryptor call below runs at that moment. The variant method and the integer arguments are
     * the only inputs besides the empty array, so they must stay exactly as written, including
     * their order.
     */
    public static final String ERR_MAX_INTRGRPADD = StringDecryptor.decryptBytesVariant12(-720921979, 365204533, -803833266, 1883761989, new byte[]{});
    public static final String ERR_MAX_ROW_MSG = StringDecryptor.decryptBytesVariant10(-2100979544, 2056757324, new byte[]{}, -1822031317, -9346451);
    public static final String ERR_DUPL_GRPNAME = StringDecryptor.decryptBytesVariant06(-832846153, -1352390971, new byte[]{}, 455111811);
    public static final String ERR_NO_GRPNAME = StringDecryptor.decryptBytesVariant06(1915566547, -1960640184, new byte[]{}, -1164057290);
    public static final String ERR_INTR_ITEM_CODE = StringDecryptor.decryptBytesVariant12(-1185586192, -1968811689, -588978752, 442157276, new byte[]{});
    public static final String ERR_INTR_GROUP_INFO = StringDecryptor.decryptBytesVariant02(-725471542, new byte[]{}, -2104482027);
    /**
     * ERR_INTR_GROUP_NAME repeats this exact call with the same arguments, so editing one of them
     * without the other makes the two fields come from different inputs.
     */
    public static final String ERR_INTR_GROUP_INDEX = StringDecryptor.decryptBytesVariant04(new byte[]{},  547756496, 60223664, -1814507872);
    public static final String ERR_FILEIO_INSTANCE = StringDecryptor.decryptBytesVariant12(104879250, 1748369559, 2118353458, -1147651247, new byte[]{});
    public static final String ERR_INTR_FILE_LOAD = StringDecryptor.decryptBytesVariant12(-1633018358, 1585299255, -1389908004, -854740162, new byte[]{});
    public static final String ERR_INTR_FILE_WRITE = StringDecryptor.decryptBytesVariant06(341635370, 681240185, new byte[]{}, -1777702213);
    public static final String ERR_INTR_MARKET_LIST = StringDecryptor.decryptBytesVariant05(135527242, new byte[]{}, -1515395437, 359712629);
    public static final String ERR_INTR_ITEMCODE_LIST = StringDecryptor.decryptBytesVariant06(2009803149, -468061926, new byte[]{}, 1217072342);
    public static final String ERR_INTR_ITEMNAME_LIST = StringDecryptor.decryptBytesVariant08(new byte[]{}, -686703403, -354489686, 1520902979, -223778747);
    public static final String ERR_INTR_POSCHGROUNP = StringDecryptor.decryptBytesVariant09(2114110444, new byte[]{}, -1278090571, 167268240, 1498433157);
    /**
     * This uses the same variant and the same three integers as ERR_INTR_GROUP_INDEX; keep the two
     * in step when changing either.
     */
    public static final String ERR_INTR_GROUP_NAME = StringDecryptor.decryptBytesVariant04(new byte[]{},  547756496, 60223664, -1814507872);
    public static final String ERR_INTR_ITEM_POSCH = StringDecryptor.decryptBytesVariant11(291762824, 1132879127, -492191075, new byte[]{}, 1987500684);
    public static final String ERR_INTR_GROUP_KEYVALUE = StringDecryptor.decryptBytesVariant06(1693664503, -522664385, new byte[]{}, 1502107783);
    public static final String ERR_INTR_NO_GROUP_KEY = StringDecryptor.decryptBytesVariant04(new byte[]{},  575406132, 1839236015, -218252296);
    public static final String ERR_INTR_DUP_GROUP_KEY = StringDecryptor.decryptBytesVariant11(1114295992, 393938839, 265022061, new byte[]{}, -2051321063);
    public static final String ERR_INTR_ITEM_MARKETGB = StringDecryptor.decryptBytesVariant06(1944105975, -1915911401, new byte[]{}, 957362066);
    public static final String ERR_INTR_GROUP_NAME_ADD = StringDecryptor.decryptBytesVariant03(-359139750, -1705628940, new byte[]{});
    public static final String ERR_HISTORY_GROUP_KEYVALUE = StringDecryptor.decryptBytesVariant05(1359934991, new byte[]{}, 1200467273, 1433138991);
    public static final String ERR_HISTORY_NO_GROUP_KEY = StringDecryptor.decryptBytesVariant11(-1327431792, 332001540, -1136485946, new byte[]{}, -799648844);
    public static final String ERR_HISTORY_DUP_GROUP_KEY = StringDecryptor.decryptBytesVariant12(2132554607, -651545491, -1698493902, 1820163029, new byte[]{});
    public static final String ERR_INTRMNG_ENV_DEV = StringDecryptor.decryptBytesVariant10(-841091662, -809138847, new byte[]{}, -797872641, -325960027);
    public static final String ERR_JUMINNO = StringDecryptor.decryptBytesVariant09(261323810, new byte[]{}, 860061650, -1668783982, 1966701865);
    public static final String ERR_USERID = StringDecryptor.decryptBytesVariant08(new byte[]{}, 51717974, -536504805, -1485633921, -107242994);
    public static final String ERR_INTR_ITEM_REQ = StringDecryptor.decryptBytesVariant03(-75688330, -1196048703, new byte[]{});
    public static final String ERR_INTR_GROUP_REQ = StringDecryptor.decryptBytesVariant01(new byte[]{}, 311945326, 811809399);
    public static final String ERR_INTR_GROUP_LIST_REQ = StringDecryptor.decryptBytesVariant12(-1068296772, -894317194, -2032619707, 1021770166, new byte[]{});
    public static final String ERR_INTR_NO_ITEM_REQ = StringDecryptor.decryptBytesVariant12(-561257121, 482975824, 108523389, -2122205180, new byte[]{});
    public static final String ERR_E0001_TIMEOUT_REQ = StringDecryptor.decryptBytesVariant07(-1719595902, -1988817308, 1116687716, new byte[]{});
    public static final String ERR_E9311_TIMEOUT_REQ = StringDecryptor.decryptBytesVariant07(1476377268, 1592348473, 1534832470, new byte[]{});
    /**
     * ERR_E9342_TIMEOUT_REQ makes the identical call, so the two timeout fields share their
     * inputs.
     */
    public static final String ERR_E9312_TIMEOUT_REQ = StringDecryptor.decryptBytesVariant08(new byte[]{}, 1802076515, 1121517262, -1448200696, -1475766659);
    public static final String ERR_E9341_TIMEOUT_REQ = StringDecryptor.decryptBytesVariant06(103207897, 1277767217, new byte[]{}, -1400002748);
    /**
     * These are the same arguments as ERR_E9312_TIMEOUT_REQ above.
     */
    public static final String ERR_E9342_TIMEOUT_REQ = StringDecryptor.decryptBytesVariant08(new byte[]{}, 1802076515, 1121517262, -1448200696, -1475766659);
    public static final String ERR_E9343_TIMEOUT_REQ = StringDecryptor.decryptBytesVariant02(1629093658, new byte[]{}, -766570393);
    /**
     * Unlike the ERR_ fields, the next few values are labelled as a message, codes and a request
     * code, yet they are produced the same way, at class initialization.
     */
    public static final String MSG_INTR_USER_FILE_LOAD = StringDecryptor.decryptBytesVariant07(-1989853039, 812816835, 351492525, new byte[]{});
    public static final String CODE_HISTORY_GRPNAME = StringDecryptor.decryptBytesVariant07(-1155590544, -1913907693, -431498928, new byte[]{});
    public static final String CODE_HISTORY_GRPKEY = StringDecryptor.decryptBytesVariant05(-558380824, new byte[]{}, 1893963331, -1125087246);
    public static final String NORMAL_CODE_REQ = StringDecryptor.decryptBytesVariant03(549338125, -19771994, new byte[]{});
    public static final String MEMO_VALUE = StringDecryptor.decryptBytesVariant08(new byte[]{}, 1562616461, -789052284, -1146466293, 1542049471);
    /**
     * GRP_CNT, GRP_INFO, ITEM_CNT and ITEM_INFO are four separate calls with unrelated arguments,
     * so each can be changed on its own.
     */
    public static final String GRP_CNT = StringDecryptor.decryptBytesVariant08(new byte[]{}, -1867474638, 1378251621, 647661603, -55960999);
    public static final String GRP_INFO = StringDecryptor.decryptBytesVariant03(-1979439187, -770448924, new byte[]{});
    public static final String ITEM_CNT = StringDecryptor.decryptBytesVariant09(-491380969, new byte[]{}, 807954695, -201721520, -1339617264);
    public static final String ITEM_INFO = StringDecryptor.decryptBytesVariant01(new byte[]{}, -1860227037, -241876536);
    /**
     * SEPARATOR_LEN at the bottom fixes the separator length at 1 no matter what this call
     * returns, so the two values are not tied together by code.
     */
    public static final String SEPARATOR = StringDecryptor.decryptBytesVariant05(1681485741, new byte[]{}, -1284045594, -2051060593);
    public static final String NULL_DATA = StringDecryptor.decryptBytesVariant01(new byte[]{}, -598908705, -1552902328);
    /**
     * The four HISTORY_GRP_ values come from four different variant methods, each with its own
     * argument list.
     */
    public static final String HISTORY_GRP_STOCK = StringDecryptor.decryptBytesVariant02(-1495056921, new byte[]{}, -412499947);
    public static final String HISTORY_GRP_ELW = StringDecryptor.decryptBytesVariant12(785819473, 1442978270, 1955962044, 37723741, new byte[]{});
    public static final String HISTORY_GRP_FUTURE = StringDecryptor.decryptBytesVariant07(360760578, 96373542, -161971466, new byte[]{});
    public static final String HISTORY_GRP_OPTION = StringDecryptor.decryptBytesVariant09(-403575248, new byte[]{}, -1556068486, -1687739771, -1389379826);
    /**
     * These limits of 100 groups and 400 items are compile-time constants, so javac copies their
     * values into every class that references them, and such classes must be recompiled after a
     * change.
     */
    public static final int MAX_INTR_GROUP_CNT = 100;
    public static final int MAX_INTR_ITEM_CNT = 400;
    /**
     * ITEM_CODE_TYPE and MEMO_TYPE take the distinct values 0 and 1, so a single int can tell the
     * two kinds apart. These are also inlined compile-time constants.
     */
    public static final int ITEM_CODE_TYPE =0;
    public static final int MEMO_TYPE =1;

    // 용어 길이 설정
    public static final int ITEMNAME_LENGTH = 41;

    /**
     * ZERO_VALUE and ZERO_POS are both 0, but they are separate fields, so changing one does not
     * change the other.
     */
    public static final int ZERO_VALUE = 0;
    /**
     * Because this is an int, a byte or char holding a space widens to 32 when compared with it.
     * For example, (byte) ' ' == SPACE_VALUE is true, since both sides equal 0x20.
     */
    public static final int SPACE_VALUE = 0x20;			// space 값 (' ')
    /**
     * As with the other int constants, callers get the inlined value 0 at compile time.
     */
    public static final int ZERO_POS   = 0;


    // 관심그룹 파일 구분자
    public static final int  SEPARATOR_LEN = 1;			// 관심파일 구분자 길이
}
