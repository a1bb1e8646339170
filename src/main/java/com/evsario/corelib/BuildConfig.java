package com.evsario.corelib;

import unnamed.StringDecryptor;

public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = StringDecryptor.decryptBytesVariant06(772455199, -1230839603,
            new byte[] { }, 1405128560);
    public static final String BUILD_TYPE = StringDecryptor.decryptBytesVariant11(-1937319117, 672367825,
            -1747530618, new byte[] { }, -1961857857);
    public static final String FLAVOR = StringDecryptor.decryptBytesVariant10(-1598588568, 947141845,
            new byte[] { }, -1823759585, 259182342);
    public static final int VERSION_CODE = 1;
    public static final String VERSION_NAME = StringDecryptor.decryptBytesVariant08(
            new byte[] { }, 145999924, 933064561, -271967274, -1870228924);
}
