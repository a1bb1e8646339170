/*
 * Collects shared values for the launcher. Action names, a sender id and two server strings are
 * computed once from encoded entries. Integer result codes are passed to listeners. Failures are
 * negative, while 0 and 1 are the only non-negative results.
 */
package com.pririra.launcher;

import com.stealien.const_;

import app.core.LaunchHelper;
import app.core.ValueBox;

public final class PririraConstants {
    /**
     * The String fields are static final but are set by method calls, so they are not compile-time
     * constants. They are not inlined into callers. The first access to any field of this class
     * runs every decode call once during class initialization.
     */
    public static final String PRIRIRA_ACTION_BROADCAST_TOKEN = LaunchHelper.xorDecode(const_.S1(132));
    public static final String PRIRIRA_ACTION_PUSH_REGISTRATION = ValueBox.decode(const_.S1(133));
    public static final String PRIRIRA_ACTION_PUSH_UPDATE = LaunchHelper.xorDecode(const_.S1(134));
    /**
     * The codes are neither sorted nor contiguous. For example, -213 appears between -214 and -211
     * in value order, so new codes must be checked against this whole list to avoid duplicates.
     */
    public static final int PRIRIRA_RESULT_CODE_ACK_FAIL = -213;
    public static final String PRIRIRA_DEVELOPMENT_SERVER = LaunchHelper.xorDecode(const_.S1(130));
    public static final int PRIRIRA_RESULT_CODE_BAD_PARAM = -214;
    public static final int PRIRIRA_RESULT_CODE_BAD_PARAM_LAUNCHER_ID = -231;
    public static final int PRIRIRA_RESULT_CODE_BAD_PARAM_SENDER_ID = -232;
    public static final int PRIRIRA_RESULT_CODE_CANNOT_FILE_INIT = -211;
    public static final int PRIRIRA_RESULT_CODE_CANNOT_REGISTRATION = -107;
    public static final int PRIRIRA_RESULT_CODE_DENIED_READ_PHONE_STATE = -300;
    public static final int PRIRIRA_RESULT_CODE_DEVICE_HAS_HARDWARE_KEYBOARD = -242;
    /**
     * FCCIntentService sends -219 and -218 as bare literals. Changing these two values here would
     * make them disagree with what that service reports.
     */
    public static final int PRIRIRA_RESULT_CODE_GOOGLE_REGISTRATION_ERROR = -219;
    public static final int PRIRIRA_RESULT_CODE_GOOGLE_UNREGISTERED = -218;
    public static final int PRIRIRA_RESULT_CODE_INVALID_DEVICE_INFO = -241;
    public static final int PRIRIRA_RESULT_CODE_INVALID_LAUNCHERID = -206;
    public static final int PRIRIRA_RESULT_CODE_INVALID_MDN = -208;
    public static final int PRIRIRA_RESULT_CODE_INVALID_OS = -209;
    public static final int PRIRIRA_RESULT_CODE_INVALID_PAYLOAD_DATA = -217;
    public static final int PRIRIRA_RESULT_CODE_INVALID_PAYLOAD_DEST = -212;
    public static final int PRIRIRA_RESULT_CODE_INVALID_PAYLOAD_VERSION = -216;
    public static final int PRIRIRA_RESULT_CODE_NETWORK = -201;
    /**
     * NONE is the neutral 0. OTHER_PAYLOAD at 1 is the only positive code, so a caller can treat
     * any value below 0 as a failure.
     */
    public static final int PRIRIRA_RESULT_CODE_NONE = 0;
    public static final int PRIRIRA_RESULT_CODE_NOT_FOUND_USER = -104;
    public static final int PRIRIRA_RESULT_CODE_NO_MDN = -207;
    public static final int PRIRIRA_RESULT_CODE_NO_SUPPORT_OS_VERSION = -243;
    public static final int PRIRIRA_RESULT_CODE_OTHER_PAYLOAD = 1;
    public static final int PRIRIRA_RESULT_CODE_PUSH_UPDATE = -240;
    /**
     * FCCIntentService also sends -102 as a literal when the license check fails.
     */
    public static final int PRIRIRA_RESULT_CODE_REGISTRATION_FAIL = -102;
    public static final int PRIRIRA_RESULT_CODE_RESET_LAUNCHER_DATA = -106;
    public static final int PRIRIRA_RESULT_CODE_ROOTING_DEVICE = -230;
    public static final int PRIRIRA_RESULT_CODE_SERVICE_AGREEMENT_DENIED = -244;
    public static final int PRIRIRA_RESULT_CODE_SERVICE_FAIL = -101;
    public static final int PRIRIRA_RESULT_CODE_STOP_SERVICE = -105;
    public static final int PRIRIRA_RESULT_CODE_UNKNOWN = -220;
    public static final int PRIRIRA_RESULT_CODE_VALID_CHECK_FAIL = -215;
    /**
     * This is a plain int with a much larger magnitude than the result codes, so it cannot be
     * mistaken for one of them.
     */
    public static final int PRIRIRA_SYSTEM_OVERLAY_REQUEST_CODE = 5292170;
    /**
     * Like the values above, the sender id and both server strings are fixed at class
     * initialization and cannot be changed at run time.
     */
    public static final String PRIRIRA_SENDER_ID = ValueBox.decode(const_.S1(131));
    public static final String PRIRIRA_PRODUCTION_SERVER = ValueBox.decode(const_.S1(129));
}
