/*
 * Static helpers that turn market price-change codes into colors and labels, and that dismiss the
 * on-screen keypad. Feed characters or field data become FLUCT_* codes through getStateFluct or
 * getStateFluctAttr. getUpDownState collapses any code to a SIGN_* direction, and the color
 * methods branch on that direction. The keypad part keeps three static values shared by every
 * caller: the focused editor, an optional secure keypad control and a one-shot flag. Callers
 * register these first, then hideKeypad or hideFormEditKeypad dismisses the active keypad and
 * clears that state.
 */
package com.evsario.corelib.util;

import android.app.Activity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.mvigs.engine.data.FieldData;
import com.quarira.transkey.TransKeyCtrl;

import unnamed.StringDecryptor;

/**
 * 클래스명    : CtlCommon
 * 설명        : Control Common(Static) Class이다.
 */
public class CtlCommon {
    /**
     * Editor registered by setFocusEdit; hideKeypad(Activity) takes its window token from it and
     * resets it to null after clearing focus.
     */
    private static View focusEdit;
    /**
     * When set, hideKeypad(Activity) closes this secure keypad instead of the system input method,
     * then drops the reference so the next call uses the input method manager.
     */
    private static TransKeyCtrl transKeyCtrl;
    /**
     * One-shot flag: while true, the next hideFormEditKeypad call skips hiding and resets it.
     */
    private static boolean editActionUp = false;
    public static final int FLUCT_NONE = 0x00;  //시세 없음
    public static final int FLUCT_LIMIT_UP = 0x01;  //상한가
    public static final int FLUCT_UP = 0x02;    //상승
    public static final int FLUCT_STEADY = 0x03; //보합
    public static final int FLUCT_LIMIT_DOWN = 0x04;    //하한가
    public static final int FLUCT_DOWN = 0x05;   //하락
    public static final int FLUCT_VIGOR_LIMIT_UP   = 0x06;   //예비 상한가
    public static final int FLUCT_VIGOR_UP = 0x07;  //예비 상승
    public static final int FLUCT_VIGOR_LIMIT_DOWN = 0x09;  //예비 하한가
    public static final int FLUCT_VIGOR_DOWN = 0x0A;    //예비 하락

    //등락률 부호
    public static final int FLUCT_CONC_UP = 83;  //!<기세상승
    public static final int FLUCT_CONC_DOWN = 66;//!<기세하락
    public static final int FLUCT_CONC_STEADY = 32;  //!<보합
    /**
     * Directions returned by getUpDownState; SIGN_NONE marks an unrecognised code, for which the
     * color helpers keep the caller's default.
     */
    public static final int SIGN_NONE = 9; //!<정의안됨
    public static final int SIGN_PLUS = 1; //!<양수
    public static final int SIGN_MINUS = -1;   //!<음수
    public static final int SIGN_ZERO = 0; //!<0

    public static View getFocusEdit() {
        return focusEdit;
    }

    public static void setFocusEdit(View view) {
        focusEdit = view;
    }

    /**
     * 함수명    : setFocusEditSecTrans
     * 함수기능  : 보안 키패드 컨트롤을 설정한다.
     * 반환값    : void
     */
    public static void setFocusEditSecTrans(TransKeyCtrl trans) {
        transKeyCtrl = trans;
    }

    public static void setEditActionUp(boolean flag) {
        editActionUp = flag;
    }

    public static boolean getEditActionUp() {
        return editActionUp;
    }

    /**
     * Hides the system keypad for one editor through the main activity and clears its focus,
     * leaving the registered editor and secure keypad control untouched.
     */
    public static void hideKeypad(EditText pEdit) {
        InputMethodManager immKeyPad = (InputMethodManager)Util.getMainActivity().getSystemService(
                StringDecryptor.decryptBytesVariant10(91979038, 1634282993,

                new byte[]{}, 76934532, 100825046));
        immKeyPad.hideSoftInputFromWindow(pEdit.getWindowToken(), 0);
        pEdit.clearFocus();
    }

    /**
     * FLUCT_NONE and codes without a direction return the given color; otherwise ResourceManager
     * supplies the up, down or steady color, e.g. FLUCT_LIMIT_DOWN (0x04) gives SIGN_MINUS and the
     * down color.
     */
    public static int getAttrColor(byte code, int color) {
        if (code == FLUCT_NONE) return color;
        int state = getUpDownState(code);
        int result = color;

        if (state == SIGN_PLUS) {
            result = ResourceManager.getUpColor();
        } else if (state == SIGN_MINUS) {
            result = ResourceManager.getDownColor();
        } else if (state == SIGN_ZERO) {
            result = ResourceManager.getSteadyColor();
        }
        return result;
    }

    /**
     * Same fallbacks as the int overload, but each direction yields a fixed color string instead
     * of a ResourceManager value.
     */
    public static String getAttrColor(byte code, String color) {
        if (code == FLUCT_NONE) return color;
        int state = getUpDownState(code);
        String result = color;

        if (state == SIGN_PLUS) {
            result = StringDecryptor.decryptBytesVariant09(281849490, new byte[]{},
                    280970168, -548455288, 318848155);
        } else if (state == SIGN_MINUS) {
            result = StringDecryptor.decryptBytesVariant11(1347627992, -640809443,
                    -1086553232, new byte[]{}, 265789490);
        } else if (state == SIGN_ZERO) {
            result = StringDecryptor.decryptBytesVariant07(1805368430, 1666314520,
                    1928517894, new byte[]{});
        }
        return result;
    }

    /**
     * True for every non-zero code, including codes getUpDownState does not recognise, for which
     * getAttrColor still returns the default.
     */
    public static boolean isAttrColor(byte code) {
        return (code != FLUCT_NONE) ? true : false;
    }

    /**
     * Accepts both FLUCT_* codes and FLUCT_CONC_* sign codes; the two sets fit in a byte and do
     * not overlap. Limit and preliminary states count as plain rises or falls, while FLUCT_NONE
     * and the undefined 0x08 give SIGN_NONE.
     */
    public static int getUpDownState(byte code) {
        int stats;

        if (code == FLUCT_DOWN || code == FLUCT_CONC_DOWN) {
            stats = SIGN_MINUS;
        } else if (code == FLUCT_STEADY || code == FLUCT_CONC_STEADY) {
            stats = SIGN_ZERO;
        } else if (code == FLUCT_UP || code == FLUCT_CONC_UP) {
            stats = SIGN_PLUS;
        } else {
            switch (code) {
                case FLUCT_LIMIT_UP:    // 상한가
                case FLUCT_VIGOR_LIMIT_UP:  // 예비상한가
                case FLUCT_VIGOR_UP:    // 예비상승
                    stats = SIGN_PLUS;
                    break;
                case FLUCT_LIMIT_DOWN:  // 하한가
                case FLUCT_VIGOR_LIMIT_DOWN:    // 예비하한가
                case FLUCT_VIGOR_DOWN:  // 예비하락
                    stats = SIGN_MINUS;
                    break;
                default:
                    stats = SIGN_NONE;
                    break;
            }
        }
        return stats;
    }

    /**
     * No FLUCT_NONE shortcut is needed here, because getUpDownState returns SIGN_NONE for it and
     * the given color passes through.
     */
    public static int getTopSiseAttrColor(byte code, int color) {
        int nColor = color;
        int state = getUpDownState(code);
        if (state == SIGN_PLUS) {
            nColor = Util.makeColor(StringDecryptor.decryptBytesVariant09(61562395, new byte[]{},
                    -2076245038, -1810371518, 1759008576));
        } else if (state == SIGN_MINUS) {
            nColor = Util.makeColor(StringDecryptor.decryptBytesVariant06(1582400228, 1473289579,
                    new byte[]{}, 871792889));
        } else if (state == SIGN_ZERO) {
            nColor = Util.makeColor(StringDecryptor.decryptBytesVariant01(new byte[]{}, 430890417,
                    949871508));
        }
        return nColor;
    }

    /**
     * Returning early on SIGN_NONE means Util.makeColor only ever receives one of the three fixed
     * color strings.
     */
    public static int getTickerAttrColor(byte code, int color) {
        int nColor = color;
        String szColor = "";
        int state = getUpDownState(code);
        if (state == SIGN_PLUS) {
            szColor = StringDecryptor.decryptBytesVariant10(1521845455, 331224388, new byte[]{},
                    -1711196264, -1483496707);
        } else if (state == SIGN_MINUS) {
            szColor = StringDecryptor.decryptBytesVariant04(new byte[]{}, 1852307600, -302614886,
                    208594524);
        } else if (state == SIGN_ZERO) {
            szColor = StringDecryptor.decryptBytesVariant08(new byte[]{}, -300243819, 1364096429,
                    -1036191578, 1426468137);
        } else {
            return nColor;
        }
        nColor = Util.makeColor(szColor);
        return nColor;
    }

    /**
     * Null or empty input gives FLUCT_NONE, while an unknown first character gives FLUCT_STEADY;
     * only the first character counts, so "25" is read as '2' and becomes FLUCT_UP.
     */
    public static int getStateFluct(String code) {
        if (code == null || code.length() == 0) return CtlCommon.FLUCT_NONE;
        return getStateFluct((byte)code.charAt(0));
    }

    /**
     * '4' and '9' both mean a lower limit, and '5' and ':' both mean a fall. No character yields
     * FLUCT_VIGOR_LIMIT_DOWN, FLUCT_VIGOR_DOWN or FLUCT_NONE.
     */
    public static int getStateFluct(byte code) {
        switch (code) {
            case (byte)'1': //상한가
                return FLUCT_LIMIT_UP;

            case (byte)'2': //상승
                return  FLUCT_UP;

            case (byte)'3': //보합
                return FLUCT_STEADY;

            case (byte)'4': //하한가
            case (byte)'9': //하한가
                return FLUCT_LIMIT_DOWN;

            case (byte)'5': //하락
            case (byte)':': //하락
                return FLUCT_DOWN;

            case (byte)'6': // 예비 상한가
                return FLUCT_VIGOR_LIMIT_UP;

            case (byte)'7': // 예비 상승
                return FLUCT_VIGOR_UP;

            default:
                return FLUCT_STEADY;
        }
    }

    /**
     * A non-zero bAttrValue wins; otherwise the sign of strData decides, e.g. "-1.25" gives
     * FLUCT_DOWN and "0" or "" gives FLUCT_STEADY. strData must then be non-null and numeric, or
     * parseFloat throws NumberFormatException.
     */
    public static int getStateFluctAttr(FieldData pData) {
        if (pData.bAttrValue != 0) return pData.bAttrValue;
        if (pData.strData.isEmpty()) {
            return FLUCT_STEADY;
        }
        float data = Float.parseFloat(pData.strData);
        if (data > 0.0f) {
            return FLUCT_UP;
        } else if (data < 0.0f) {
            return FLUCT_DOWN;
        }
        return FLUCT_STEADY;
    }

    /**
     * FLUCT_NONE and any unlisted value take the default label.
     */
    public static String getFluctString(int state) {
        String res;
        switch (state) {
            case (CtlCommon.FLUCT_LIMIT_UP):  //상한가
                res = StringDecryptor.decryptBytesVariant04(new byte[]{}, 1243566875,
                        831270008, -847887021);
                break;

            case (CtlCommon.FLUCT_UP):  //상승
                res = StringDecryptor.decryptBytesVariant04(new byte[]{}, -1324793228,
                        -812274006, 785460598);
                break;

            case (CtlCommon.FLUCT_STEADY):  //보합
                res = StringDecryptor.decryptBytesVariant01(new byte[]{}, 1013123713,
                        1171717331);
                break;

            case (CtlCommon.FLUCT_LIMIT_DOWN):  //하한가
                res = StringDecryptor.decryptBytesVariant09(89478710, new byte[]{},
                        436419194, -727626262, 603954605);
                break;

            case (CtlCommon.FLUCT_DOWN):  //하락
                res = StringDecryptor.decryptBytesVariant09(37711035, new byte[]{},
                        288592075, 687384360, 1518268599);
                break;

            case (CtlCommon.FLUCT_VIGOR_LIMIT_UP): // 예비 상한가
                res = StringDecryptor.decryptBytesVariant05(-1312647079, new byte[]{},
                        912097231, -1434825132);
                break;

            case (CtlCommon.FLUCT_VIGOR_UP):  // 예비 상승
                res = StringDecryptor.decryptBytesVariant05(697609805, new byte[]{},
                        5400592, 1548766794);
                break;

            case (CtlCommon.FLUCT_VIGOR_LIMIT_DOWN):
                res = StringDecryptor.decryptBytesVariant01(new byte[]{}, -938480518,
                        39233676);
                break;

            case (CtlCommon.FLUCT_VIGOR_DOWN):
                res = StringDecryptor.decryptBytesVariant05(-1632996954, new byte[]{},
                        776943482, 173943090);
                break;
            default:
                res = StringDecryptor.decryptBytesVariant02(-1112297129, new byte[0], -530543109);
                break;
        }
        return res;
    }

    /**
     * Returns true only when a registered editor existed and was cleared. The secure branch also
     * posts message 80 to the main handler. The system branch needs the editor's window token, so
     * focus is cleared only after hiding.
     */
    public static boolean hideKeypad(Activity activity) {
        if (getFocusEdit() != null) {
            if (transKeyCtrl != null) {
                transKeyCtrl.finishTransKey(true);
                MsgUtil.sendMessage(Util.getMainActivity().getMsgHandler(), 80,
                        StringDecryptor.decryptBytesVariant07(1645582810, 1689926324, 1395390336,
                        new byte[]{}));
                transKeyCtrl = null;
            } else {
                InputMethodManager immKeyPad = (InputMethodManager)activity.getSystemService(
                        StringDecryptor.decryptBytesVariant10(91979038, 1634282993,

                        new byte[]{}, 76934532, 100825046));
                // Stopping here keeps the registered editor, so a later call can try again.
                if (immKeyPad == null) return false;
                immKeyPad.hideSoftInputFromWindow(getFocusEdit().getWindowToken(), 0);
            }
        }

        if (getFocusEdit() != null) {
            getFocusEdit().clearFocus();
            setFocusEdit(null);
            return true;
        }
        return false;
    }

    /**
     * When the flag is set, this call only consumes it and returns false; otherwise it dismisses
     * the keypad through the main activity.
     */
    public static boolean hideFormEditKeypad() {
        if (!getEditActionUp()) {
            return hideKeypad(Util.getMainActivity());
        }
        setEditActionUp(false);
        return false;
    }
}
