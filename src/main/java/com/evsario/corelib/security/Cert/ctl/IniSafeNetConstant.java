/*
 * Defines shared integer and string constants for a certificate workflow: purpose-of-intent codes,
 * string keys for certificate, transaction and issuance fields, and result codes. The string keys
 * are computed once, at class initialisation, by StringDecryptor calls. The class has no methods
 * or state beyond these static final fields.
 */
package com.evsario.corelib.security.Cert.ctl;

import unnamed.StringDecryptor;

public class IniSafeNetConstant {
    /**
     * Purpose-of-intent codes run without gaps from 0 to 6, so a caller holding one of these
     * values can range-check it against 0..6.
     */
    public static final int PURPOSE_OF_INTENT_LOGIN = 0;

    public static final int PURPOSE_OF_INTENT_SIGN = 1;

    public static final int PURPOSE_OF_INTENT_CERT_MANAGE = 2;

    public static final int PURPOSE_OF_INTENT_CERT_ISSUE = 3;

    public static final int PURPOSE_OF_INTENT_CERT_REISSUE = 4;

    public static final int PURPOSE_OF_INTENT_CERT_UPDATE = 5;

    public static final int PURPOSE_OF_INTENT_CERT_REVOKE = 6;

    /**
     * The string constants hold their values only after StringDecryptor returns during class
     * initialisation; code must compare against these fields and never against copies of their
     * text.
     */
    public static final String PRODUCT = StringDecryptor.decryptBytesVariant10(-757155569, 1814227504, new byte[] { }, 1884469649, -1310051005);

    public static final String PURPOSE_OF_INTENT = StringDecryptor.decryptBytesVariant02(1461006534, new byte[] { }, 963941736);

    public static final String CERTIFICATE_INDEX = StringDecryptor.decryptBytesVariant11(-440881481, 205170325, 932606076, new byte[] { }, 1353907132);

    public static final String CERTIFICATE_ISSUER_DN = StringDecryptor.decryptBytesVariant12(-63964728, 130660927, -726878797, 828851908, new byte[] { });

    public static final String CERTIFICATE_SUBJECT_DN = StringDecryptor.decryptBytesVariant10(965418324, -2056277450, new byte[] { }, -1727083515, -729408818);

    public static final String CERTIFICATE_SERIAL_NUMBER = StringDecryptor.decryptBytesVariant04(new byte[] { }, 575002946, 1591885760, -85928990);

    public static final String ACCOUNT_NUMBER = StringDecryptor.decryptBytesVariant12(589712420, 1196289152, 1088877187, 1573377868, new byte[] { });

    public static final String AMOUNT_OF_MONEY = StringDecryptor.decryptBytesVariant08(new byte[] { }, -903744456, -969477949, 340362343, 266738638);

    public static final String TO_BE_SIGNED_INFO = StringDecryptor.decryptBytesVariant09(1848511625, new byte[] { }, 40827365, -577592284, 1269651262);

    public static final String ISSUE_REF_NUM = StringDecryptor.decryptBytesVariant01(new byte[] { }, -827702518, -662873904);

    public static final String ISSUE_AUTH_CODE = StringDecryptor.decryptBytesVariant08(new byte[] { }, 1912097778, -128256054, 938920013, 1648034022);

    public static final String ISSUE_RES_CODE = StringDecryptor.decryptBytesVariant08(new byte[] { }, 2072949099, 1776875161, 826160268, 669246922);

    public static final String ISSUE_RES_MESSAGE = StringDecryptor.decryptBytesVariant04(new byte[] { }, 1387407437, -440972599, -1337310101);

    /**
     * The result codes are numbered separately from the purpose codes: DONE_UPDATE is 4 while
     * PURPOSE_OF_INTENT_CERT_UPDATE is 5, and no result code uses 2 or 3. Compare values only
     * within one set.
     */
    public static final int ERROR = -1;

    public static final int DONE_LOGIN = 0;

    public static final int DONE_SIGN = 1;

    public static final int DONE_UPDATE = 4;

    public static final int DONE_REVOKE = 5;
}
