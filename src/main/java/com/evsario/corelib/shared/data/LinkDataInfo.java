/*
 * Holds a flat set of shared public String constants, grouped under the Korean section comments
 * into user, account, item-code, order, screen-control and common entries. Each value is produced
 * during class initialization by one call to StringDecryptor, and the calls run in declaration
 * order. The first use of any member of LinkDataInfo runs every call in the file, not only the one
 * behind the field being read. The class declares no methods, and because every field is final,
 * callers can only read the values.
 */
package com.evsario.corelib.shared.data;

import unnamed.StringDecryptor;

/**
 * Contains only static fields, so no instance is needed. No constructor is declared, though, so
 * Java's implicit public one still allows `new LinkDataInfo()`.
 */
public class LinkDataInfo {
    // 1. 사용자 정보
    public static final String USER_ID = StringDecryptor.decryptBytesThenTwoInts(new byte[]{}, -740540209, -1537107069);
    /**
     * The fields with the _ENC and _ENC_FOR_MOTU suffixes are separate fields, each with its own
     * call. Nothing in this class ties their values to USER_ID.
     */
    public static final String USER_ID_ENC = StringDecryptor.decryptFourIntsThenBytes(39411392, 1853509267, 2129408009, -1041697643, new byte[]{});
    public static final String USER_ID_ENC_FOR_MOTU = StringDecryptor.decryptThreeIntsBytesInt(1833982300, -1676609124, 18048219, new byte[]{}, 1942332808);
    public static final String USER_NO = StringDecryptor.decryptFourIntsThenBytes(-434540542, 78421505, -1137929946, 124171536, new byte[]{});
    /**
     * Compare these values with equals, not ==. A String returned from a method call is not
     * guaranteed to be the same object as an equal literal written elsewhere.
     */
    public static final String USER_PWD = StringDecryptor.decryptBytesThenTwoInts(new byte[]{}, 1110280572, -686413962);
    public static final String JUMIN_NO = StringDecryptor.decryptFourIntsThenBytes(129292049, 451476451, 1216588802, 800689860, new byte[]{});
    /**
     * JUMIN_NO_BIRTH and JUMIN_NO_GENDER are independent fields with their own calls. This class
     * does no slicing or parsing of JUMIN_NO to produce them.
     */
    public static final String JUMIN_NO_BIRTH = StringDecryptor.decryptBytesThenFourInts(new byte[]{}, -216778231, -1711629771, 1369523128, -942374189);
    public static final String JUMIN_NO_GENDER = StringDecryptor.decryptFourIntsThenBytes(1540315933, -26859580, -185243675, 2039495986, new byte[]{});
    public static final String USER_LEVEL = StringDecryptor.decryptIntBytesTwoInts(-1589839250, new byte[]{}, -948823412, -575177686);
    public static final String USER_TYPE = StringDecryptor.decryptThreeIntsBytesInt(-1036803502, 1136842855, 895559095, new byte[]{}, 697206106);
    public static final String USER_NAME = StringDecryptor.decryptBytesThenFourInts(new byte[]{}, 336388000, 392615859, -394341301, 1741335585);
    public static final String LOGIN_TYPE = StringDecryptor.decryptBytesThenThreeInts(new byte[]{}, -222609171, -950514905, 2131501772);
    public static final String LOGIN_KIND = StringDecryptor.decryptTwoIntsBytesTwoInts(-1417955592, -1666337814, new byte[]{}, 2135423194, -562254554);
    public static final String CUST_TYPE = StringDecryptor.decryptIntBytesTwoInts(-2010462831, new byte[]{}, 1782818405, 676089130);
    public static final String CORP_USER = StringDecryptor.decryptThreeIntsBytesInt(1575029724, 582192282, 1350404063, new byte[]{}, -1706250069);
    /**
     * If any StringDecryptor call in these initializers throws, class initialization fails with
     * ExceptionInInitializerError. Every later attempt to use LinkDataInfo in the same class
     * loader then gets NoClassDefFoundError, which affects all fields, not just the one whose call
     * failed.
     */
    public static final String USER_CERT_DN = StringDecryptor.decryptTwoIntsThenBytes(151334759, -295702624, new byte[]{});

    // 2. 계좌 정보
    public static final String ACCOUNT_NO = StringDecryptor.decryptIntBytesInt(2104412559, new byte[]{}, 119985778);
    /**
     * Same pattern as the section above: one call per field, run in declaration order. No
     * initializer in this class reads another field of the class, so moving a line changes only
     * when its call runs, not which arguments it receives.
     */
    public static final String ACCOUNT_PWD = StringDecryptor.decryptThreeIntsBytesInt(-910948543, 367104433, -2089563828, new byte[]{}, 1200604274);
    public static final String ACCOUNT_NAME = StringDecryptor.decryptIntBytesTwoInts(735194422, new byte[]{}, -1314153754, -405563480);
    public static final String IS_MOTU = StringDecryptor.decryptBytesThenTwoInts(new byte[]{}, 624697583, -1672595389);
    public static final String IS_NONMEMBER = StringDecryptor.decryptTwoIntsBytesInt(124888219, 1041358410, new byte[]{}, 538816111);
    public static final String ACCOUNT_CTL = StringDecryptor.decryptThreeIntsBytesInt(1580489625, -1777039146, 975297455, new byte[]{}, -1569161031);

    // 3. 종목 정보
    public static final String STOCK_ITEMCODE = StringDecryptor.decryptThreeIntsThenBytes(2099515397, 899252217, 1837695738, new byte[]{});
    /**
     * Each LINK_ITEMCODE_ field is an independent static final field. Adding another one means
     * adding one more initializer call, which also runs whenever the class is first initialized.
     */
    public static final String LINK_ITEMCODE_STOCK = StringDecryptor.decryptTwoIntsBytesTwoInts(-942628558, -301506394, new byte[]{}, -1436506290, 377654475);
    public static final String LINK_ITEMCODE_KOSPI = StringDecryptor.decryptThreeIntsThenBytes(-515804315, -6156586, -1634262172, new byte[]{});
    public static final String LINK_ITEMCODE_KOSDAQ = StringDecryptor.decryptFourIntsThenBytes(-783072141, 232853376, -1947006341, -312358865, new byte[]{});
    public static final String LINK_ITEMCODE_ELW = StringDecryptor.decryptBytesThenTwoInts(new byte[]{}, 1741688423, -2057692524);
    public static final String LINK_ITEMCODE_ETN = StringDecryptor.decryptBytesThenThreeInts(new byte[]{}, 384050964, -419554183, -1724433867);
    public static final String LINK_ITEMCODE_ETF = StringDecryptor.decryptTwoIntsBytesTwoInts(474801962, 21477721, new byte[]{}, 1340616958, 163962315);
    public static final String LINK_ITEMCODE_CFUTURE = StringDecryptor.decryptThreeIntsThenBytes(-925474681, -1718937604, 1989621216, new byte[]{});
    public static final String LINK_ITEMCODE_FUTURE = StringDecryptor.decryptBytesThenTwoInts(new byte[]{}, -1079425858, 801241917);
    public static final String LINK_ITEMCODE_OPTION = StringDecryptor.decryptIntBytesInt(-138889902, new byte[]{}, 1382276509);
    public static final String LINK_ITEMCODE_CMEFUTURE = StringDecryptor.decryptBytesThenThreeInts(new byte[]{}, 879026720, 1001581267, 986000265);
    public static final String LINK_ITEMCODE_EUREXOPTION = StringDecryptor.decryptTwoIntsThenBytes(-1721265393, 1943442673, new byte[]{});
    public static final String LINK_ITEMCODE_SFUTURE = StringDecryptor.decryptIntBytesThreeInts(-156174238, new byte[]{}, -1608739458, -1326383569, -436107502);
    public static final String LINK_ITEMCODE_OVSFUTURE = StringDecryptor.decryptTwoIntsBytesTwoInts(-376993308, 469446758, new byte[]{}, -373412900, 1005044013);
    public static final String LINK_ITEMCODE_KOSPIINDEX = StringDecryptor.decryptTwoIntsBytesInt(165990069, 1893857173, new byte[]{}, 1412287830);
    public static final String LINK_ITEMCODE_KOSDAQINDEX = StringDecryptor.decryptTwoIntsBytesInt(1960712885, -1809230947, new byte[]{}, -1572847268);
    public static final String LINK_ITEMCODE_BOND = StringDecryptor.decryptTwoIntsThenBytes(-1826580239, -1133241166, new byte[]{});
    public static final String LINK_ITEMCODE_SANGHAE = StringDecryptor.decryptBytesThenThreeInts(new byte[]{}, 672101888, 2134444181, 817877654);
    public static final String LINK_ITEMCODE_HUGANGTUNG = StringDecryptor.decryptTwoIntsThenBytes(141943175, 382509668, new byte[]{});
    public static final String LINK_ITEMCODE_SHENZHEN = StringDecryptor.decryptBytesThenThreeInts(new byte[]{}, -937699570, -794033242, 905892591);
    public static final String LINK_ITEMCODE_NYSE = StringDecryptor.decryptThreeIntsBytesInt(-1148629547, 467093868, -1774459901, new byte[]{}, 1924186929);
    public static final String LINK_ITEMCODE_NASDAQ = StringDecryptor.decryptIntBytesThreeInts(431913633, new byte[]{}, -629126814, -2057750676, 2135381739);
    public static final String LINK_ITEMCODE_AMEX = StringDecryptor.decryptTwoIntsBytesTwoInts(-1334082378, 6331719, new byte[]{}, 601144457, -862734358);
    public static final String LINK_ITEMCODE_HOCHIMIN = StringDecryptor.decryptTwoIntsBytesTwoInts(1432151298, -368243204, new byte[]{}, -426052660, 744956890);
    public static final String LINK_ITEMCODE_HANOI = StringDecryptor.decryptBytesThenThreeInts(new byte[]{}, 580987397, 1144296064, 1589438869);
    public static final String LINK_ITEMCODE_TAIWAN = StringDecryptor.decryptIntBytesThreeInts(1681358973, new byte[]{}, -74871966, -1542720576, -1375305073);
    public static final String LINK_ITEMCODE_TAIPEI = StringDecryptor.decryptBytesThenThreeInts(new byte[]{}, 63018977, 1715751573, -1677075363);
    public static final String LINK_ITEMCODE_KOSPI_UPJONG = StringDecryptor.decryptTwoIntsThenBytes(2004769855, 2120524844, new byte[]{});
    public static final String LINK_ITEMCODE_KOSDAQ_UPJONG = StringDecryptor.decryptThreeIntsBytesInt(-1041885295, -791029611, 17439536, new byte[]{}, 214906163);
    public static final String LINK_ITEMCODE_SUBION_RIGHT = StringDecryptor.decryptIntBytesTwoInts(-1712560614, new byte[]{}, 1001921750, 812644599);
    public static final String LINK_ITEMCODE_FUTURE_INDEX = StringDecryptor.decryptBytesThenTwoInts(new byte[]{}, 39765155, -1982021109);
    public static final String LINK_ITEMCODE_BENE_CERTI = StringDecryptor.decryptBytesThenFourInts(new byte[]{}, -1758579644, -1345258387, -1742403604, 1401078093);
    public static final String LINK_ITEMCODE_KONEX = StringDecryptor.decryptIntBytesTwoInts(-1406724070, new byte[]{}, -1107846277, 2091396260);
    public static final String LINK_ITEMCODE_KOTC = StringDecryptor.decryptBytesThenTwoInts(new byte[]{}, -2040988935, 790899854);
    public static final String LINK_ITEMCODE_OVERSEAJISU = StringDecryptor.decryptTwoIntsBytesTwoInts(-1942380555, 275961738, new byte[]{}, 104889354, 787413673);
    public static final String LINK_ITEMCODE_OVERSEAEXCHANGE = StringDecryptor.decryptBytesThenTwoInts(new byte[]{}, -465040832, 436967761);
    public static final String LINK_ITEMCODE_DOMISTIC_INTEREST = StringDecryptor.decryptBytesThenThreeInts(new byte[]{}, 1412355666, 1211260040, 2026046200);
    public static final String LINK_ITEMCODE_OVERSEAOIL = StringDecryptor.decryptFourIntsThenBytes(1766606939, -1168903158, 2061278909, 1374567726, new byte[]{});
    public static final String LINK_ITEMCODE_OVERSEAMETAL = StringDecryptor.decryptTwoIntsBytesTwoInts(1668444718, 240368824, new byte[]{}, 271106780, -1698447715);
    public static final String LINK_ITEMCODE_OVERSEAGRAIN = StringDecryptor.decryptIntBytesThreeInts(65444303, new byte[]{}, -1910890237, -759589822, 1535082904);
    public static final String LINK_ITEMCODE_OVERSEAUPJONG = StringDecryptor.decryptFourIntsThenBytes(1242842570, -786631203, 99913620, 1409846904, new byte[]{});
    public static final String LINK_ITEMCODE_UNLISTED_STOCK = StringDecryptor.decryptBytesThenThreeInts(new byte[]{}, -820633180, 277991016, 391650168);
    public static final String LINK_ITEMCODE_FX = StringDecryptor.decryptBytesThenTwoInts(new byte[]{}, 1087527816, 166089656);
    /**
     * LINK_ACR_ITEM and LINK_ACR_READY sit in the item-code group but are built the same way as
     * every other field. They have no link to the LINK_ITEMCODE_ fields in this class.
     */
    public static final String LINK_ACR_ITEM = StringDecryptor.decryptIntBytesInt(-1197246565, new byte[]{}, 406619085);
    public static final String LINK_ACR_READY = StringDecryptor.decryptTwoIntsBytesInt(-581758494, 1559761792, new byte[]{}, 1620050652);

    // 4. 주문 정보
    public static final String ORDER_QUANTITY = StringDecryptor.decryptIntBytesInt(-1387264493, new byte[]{}, -1733459852);
    /**
     * These fields are final, so assigning them anywhere else is a compile error. A different
     * value can only come from changing the initializer itself.
     */
    public static final String ORDER_PRICE = StringDecryptor.decryptFourIntsThenBytes(2027638353, -471346448, 1129503072, -1458893970, new byte[]{});
    public static final String ORDER_TYPE = StringDecryptor.decryptBytesThenThreeInts(new byte[]{}, 1233625643, 1560755465, 889803376);
    public static final String ORDER_PWD = StringDecryptor.decryptBytesThenTwoInts(new byte[]{}, -749469032, -1025735239);
    public static final String ORDER_PWD_CONFIRM = StringDecryptor.decryptThreeIntsThenBytes(-1397363589, 32919332, -1749330145, new byte[]{});
    public static final String ORDER_PWD_USER = StringDecryptor.decryptIntBytesInt(671747138, new byte[]{}, -2073751291);
    public static final String ORDER_ENCPWD = StringDecryptor.decryptTwoIntsBytesInt(-1688366276, 1673067757, new byte[]{}, 1888735538);

    // 5. 화면 제어 정보
    public static final String GWANSIM_GROUP = StringDecryptor.decryptThreeIntsThenBytes(1843136233, -2028745333, 835325205, new byte[]{});              // 그룹명
    public static final String GWANSIM_GROUP_PAGE = StringDecryptor.decryptBytesThenFourInts(new byte[]{}, 1152616900, -139452502, 1546142335, -1221214896);         // 페이지
    /**
     * GWANSIM_IMPORTED is initialized on its own. It does not refer to GWANSIM_GROUP or
     * GWANSIM_GROUP_PAGE.
     */
    public static final String GWANSIM_IMPORTED = StringDecryptor.decryptBytesThenTwoInts(new byte[]{}, 1596484309, -1847769380);

    // 6. 공통 정보
    public static final String HOST_DATE = StringDecryptor.decryptIntBytesInt(-694629089, new byte[]{}, 1553888350);
    public static final String HOST_TIME = StringDecryptor.decryptBytesThenThreeInts(new byte[]{}, -434906904, -1675374284, 1787232092); // 서버 시간
    /**
     * WORKING_DAY and the PRE, PREPRE, NEXT and NEXTNEXT fields that follow are five separate
     * constants. This class does no date arithmetic between them; each comes from its own call.
     */
    public static final String WORKING_DAY = StringDecryptor.decryptFourIntsThenBytes(475422842, -2121683962, -734922505, -880895941, new byte[]{});
    public static final String PRE_WORKING_DAY = StringDecryptor.decryptIntBytesTwoInts(512112895, new byte[]{}, -1007508254, 677411034); //이전 영업일
    public static final String PREPRE_WORKING_DAY = StringDecryptor.decryptIntBytesTwoInts(660240517, new byte[]{}, 520064553, -1965945538); //전전 영업일
    public static final String NEXT_WORKING_DAY = StringDecryptor.decryptThreeIntsThenBytes(1914690191, -1218822100, 1384738235, new byte[]{});
    public static final String NEXTNEXT_WORKING_DAY = StringDecryptor.decryptTwoIntsBytesTwoInts(-680714630, 1116408810, new byte[]{}, -1061931093, -2088316341);

    public static final String PHONE_NUMBER = StringDecryptor.decryptThreeIntsThenBytes(-302162558, 1707904676, 1039260862, new byte[]{});
    public static final String PHONE_NUMBER_PACKET = StringDecryptor.decryptIntBytesThreeInts(-1953667593, new byte[]{}, -652182292, 1276779560, 1070601589);
    public static final String MEDIA_CODE_ORDER = StringDecryptor.decryptTwoIntsBytesInt(-1517656275, -1626739180, new byte[]{}, 1507155562);
    public static final String MEDIA_CODE_CONN = StringDecryptor.decryptBytesThenFourInts(new byte[]{}, 59803492, 294709686, 1300246140, -895471601);
    public static final String APP_VERSION = StringDecryptor.decryptFourIntsThenBytes(625945611, 412974025, -99920974, -1831046937, new byte[]{});            // 어플리케이션 버전

    /**
     * APP_SERVER_VERSION and APP_VERSION are distinct fields with distinct calls. Nothing here
     * compares them.
     */
    public static final String APP_SERVER_VERSION = StringDecryptor.decryptBytesThenThreeInts(new byte[]{}, 364514725, 687662059, -1540464390);
    public static final String DEVICE_MODEL = StringDecryptor.decryptFourIntsThenBytes(-1879583130, -1400470997, 939900221, 618299884, new byte[]{});        // 단말기 명
    public static final String CONN_STATE = StringDecryptor.decryptTwoIntsBytesTwoInts(279199777, 1439454320, new byte[]{}, 1472162729, -169141053);
    public static final String CONN_SEVER = StringDecryptor.decryptTwoIntsBytesTwoInts(1551312035, 319197776, new byte[]{}, 1652668444, -1281936883);
    /**
     * CONN_STATE, CONN_SEVER and CONN_SERVER_IP keep the spelling used in their names. Code
     * elsewhere refers to them by these exact identifiers, so renaming one breaks every reference.
     */
    public static final String CONN_SERVER_IP = StringDecryptor.decryptBytesThenTwoInts(new byte[]{}, 148105872, 1629335097);

    public static final String LAST_SCREEN_NO = StringDecryptor.decryptIntBytesThreeInts(662908489, new byte[]{}, 764916446, 1126222776, 1018612113);
    public static final String PREV_SCREEN_NO = StringDecryptor.decryptTwoIntsThenBytes(-1039752807, 1178820979, new byte[]{});

    public static final String TEST_MODE = StringDecryptor.decryptTwoIntsBytesInt(-1439982892, -1075555986, new byte[]{}, 1750483733);
    public static final String OS_TYPE = StringDecryptor.decryptTwoIntsBytesTwoInts(2138818555, 1323143165, new byte[]{}, 34446064, 2136888243);
    public static final String OS_VERSION = StringDecryptor.decryptBytesThenThreeInts(new byte[]{}, 1248228028, 1199875854, -811618184);

    public static final String CLIENT_IP = StringDecryptor.decryptIntBytesTwoInts(577394203, new byte[]{}, 2140648325, 663971656);
    /**
     * Like the fields around it, MAC_ADDRESS is computed once at class initialization and never
     * recomputed. A value read at any point after initialization is the same reference for the
     * life of the class loader.
     */
    public static final String MAC_ADDRESS = StringDecryptor.decryptIntBytesThreeInts(-1394988311, new byte[]{}, 657647119, -1674982222, 356659832);
    public static final String MEDIA_TYPE = StringDecryptor.decryptBytesThenFourInts(new byte[]{}, 1351200473, 1881817265, 371167888, 1803724280);
    public static final String UNIQ_INFO_1 = StringDecryptor.decryptIntBytesInt(-952364752, new byte[]{}, -1251310696);
    public static final String UNIQ_INFO_2 = StringDecryptor.decryptIntBytesInt(963330536, new byte[]{}, 540836047);

    public static final String CUST_NUM = StringDecryptor.decryptBytesThenFourInts(new byte[]{}, 936886354, -1728859705, -1490553369, -633063450);          // 고객번호
    public static final String PUBLIC_IP = StringDecryptor.decryptTwoIntsBytesTwoInts(1239492993, 515413451, new byte[]{}, -1773429706, -350343357);
    public static final String HOMEPAGE_PW = StringDecryptor.decryptThreeIntsThenBytes(-1958948783, 80414387, 1810319133, new byte[]{});    // 홈페이지 비밀번호
    public static final String PUSH_ID = StringDecryptor.decryptIntBytesTwoInts(2135728016, new byte[]{}, -134814719, -1347667590);                // push ID
    public static final String IP_LIST = StringDecryptor.decryptBytesThenTwoInts(new byte[]{}, -2010349590, -56687865);

    /**
     * ADD_AUTH stands alone between blank lines but follows the same one-call initialization as
     * its neighbours.
     */
    public static final String ADD_AUTH = StringDecryptor.decryptThreeIntsThenBytes(-1986639948, -1759943604, -1817530910, new byte[]{});

    public static final String DEVICE_KEY = StringDecryptor.decryptTwoIntsThenBytes(-530278131, -961992012, new byte[]{});
    public static final String ACTION_FROM = StringDecryptor.decryptThreeIntsBytesInt(-426463393, 552634770, -1541450509, new byte[]{}, -890044386);

    /**
     * The JVM runs these initializers once per class loader. Any other thread that touches the
     * class while initialization is in progress waits until it finishes, so every reader sees all
     * fields already assigned.
     */
    public static final String TRADAR_PERMISSION = StringDecryptor.decryptIntBytesInt(725558433, new byte[]{}, 1548618164);
    public static final String TRADAR_EVENT_POPUP_TARGET = StringDecryptor.decryptIntBytesInt(-96342355, new byte[]{}, -48753792);

    /**
     * The REALTIME_PERMISSION fields, one per market, are separate constants. TAIWAN and TAIPEI in
     * this group, like their item-code counterparts, are kept as two distinct fields.
     */
    public static final String HONGKONG_REALTIME_PERMISSION = StringDecryptor.decryptTwoIntsThenBytes(-1341363988, 242558472, new byte[]{});      // 홍콩 실시간 권한여부
    public static final String SHANGHAI_REALTIME_PERMISSION = StringDecryptor.decryptThreeIntsThenBytes(-416987790, 65555322, -1069216329, new byte[]{});            // 상해 실시간 권한여부
    public static final String SHENZHEN_REALTIME_PERMISSION = StringDecryptor.decryptIntBytesInt(-1079288158, new byte[]{}, -223770374);          // 선젼 실시간 권한여부
    public static final String AMERICA_REALTIME_PERMISSION = StringDecryptor.decryptTwoIntsThenBytes(-1153860738, 475849341, new byte[]{});         // 미국 실시간 권한여부
    public static final String HOCHIMIN_REALTIME_PERMISSION = StringDecryptor.decryptTwoIntsThenBytes(1142386077, 965751858, new byte[]{});       // 호지민 실시간 권한여부
    public static final String HANOI_REALTIME_PERMISSION = StringDecryptor.decryptThreeIntsThenBytes(-1695584793, 1332928548, -2104047369, new byte[]{});             // 하노이 실시간 권한여부
    public static final String TAIWAN_REALTIME_PERMISSION = StringDecryptor.decryptTwoIntsThenBytes(1048921009, -1618909785, new byte[]{});
    public static final String TAIPEI_REALTIME_PERMISSION = StringDecryptor.decryptIntBytesTwoInts(2124822149, new byte[]{}, 1957870794, 1718007640);

    /**
     * PER_EVENTS is initialized like every other field, by a single call during class
     * initialization.
     */
    public static final String PER_EVENTS = StringDecryptor.decryptThreeIntsBytesInt(-609248833, -1755641064, -1098030146, new byte[]{}, 549764694);

    public static final String ATTACHING_BRANCH = StringDecryptor.decryptThreeIntsThenBytes(-2076201814, 505457043, 1247869193, new byte[]{});         // 부착계좌 점번호
    public static final String SUB_BRANCH = StringDecryptor.decryptThreeIntsBytesInt(1856421605, -712074000, -280146834, new byte[]{}, -1012161850);
    public static final String PROCESS_BRANCH = StringDecryptor.decryptIntBytesInt(-534447449, new byte[]{}, 500048074);      // 처리점
    public static final String FIDO_DEVICE_ID = StringDecryptor.decryptTwoIntsBytesInt(-258414146, -1038266897, new byte[]{}, -1039268935);             // 기기식별번호
    /**
     * The three BEFORE_LOGIN_ID_FOR_ fields differ only by the numeric suffix in their names. Each
     * has its own initializer call, and the class does not relate them to one another.
     */
    public static final String BEFORE_LOGIN_ID_FOR_901027 = StringDecryptor.decryptFourIntsThenBytes(-79121337, 2106805318, -1212047296, 751629963, new byte[]{});
    public static final String BEFORE_LOGIN_ID_FOR_760011 = StringDecryptor.decryptThreeIntsBytesInt(170560403, -1098210270, 2053719501, new byte[]{}, -1411759525);
    public static final String BEFORE_LOGIN_ID_FOR_912407 = StringDecryptor.decryptTwoIntsBytesInt(-569170318, 297894610, new byte[]{}, 1020730545);
}
