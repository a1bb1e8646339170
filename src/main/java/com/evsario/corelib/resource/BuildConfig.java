package com.evsario.corelib.resource;

import unnamed.StringDecryptor;

public final class BuildConfig {
    public static final String APPLICATION_ID = StringDecryptor.decryptBytesVariant03(1551715358, -1125293500,
            new byte[]{});
    public static final String BUILD_TYPE = StringDecryptor.decryptBytesVariant11(1663697442, -2081731283, -850518683,
            new byte[]{}, 1876751326);
    public static final boolean DEBUG = false;
    public static final String FLAVOR = StringDecryptor.decryptBytesVariant07(465028957, 1067570461, -1960187371,
            new byte[0]);
    public static final int VERSION_CODE = 1;
    public static final String VERSION_NAME = StringDecryptor.decryptBytesVariant10(1370870125, -1309879930,
            new byte[]{}, 1062557252, 1191887184);
}
