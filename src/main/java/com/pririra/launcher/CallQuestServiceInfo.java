/*
 * Stores a numeric service code together with a text label that depends on it. Setting the code
 * looks the label up from five fixed codes. Any other code leaves the old label in place. A static
 * XOR routine is included and is used by none of the other members.
 */
package com.pririra.launcher;

import com.stealien.const_;

import app.core.Labels;
import app.core.PreferenceStore;

public class CallQuestServiceInfo {
    public static final int CQSERVICE_CODE_IPE = 3000;
    public static final int CQSERVICE_CODE_IPP = 2000;
    public static final int CQSERVICE_CODE_VDL_AP = 1000;
    public static final int CQSERVICE_CODE_VV = 4000;
    public static final int CQSERVICE_CODE_WV = 5000;
    /**
     * Starts at 0, which matches none of the five codes, so serviceString stays null until
     * setServiceCode gets one of them.
     */
    private int serviceCode = 0;
    private String serviceString = null;

    // XORs characters from the end, alternating keys 0x41 and 0x39
    public static String decrypt(String input) {
        int len = input.length();
        char[] out = new char[len];
        // Which key a position gets depends on the string's length. For length 3, indices 2 and 0
        // use 65 and index 1 uses 0x39. For length 2, index 1 uses 65 and index 0 uses 0x39. An
        // empty input skips the loop and returns an empty string.
        int i = len - 1;
        while (i >= 0) {
            int c = input.charAt(i);
            int i2 = i - 1;
            out[i] = (char) (c ^ 65);
            // With an odd length, out[0] is written with 65 and i2 becomes -1, so this break ends
            // the loop before index -1 is read.
            if (i2 < 0) {
                break;
            }
            i = i2 - 1;
            out[i2] = (char) (input.charAt(i2) ^ '9');
        }
        return new String(out);
    }

    public int getServiceCode() {
        return this.serviceCode;
    }

    public String getServiceString() {
        return this.serviceString;
    }

    public void setServiceCode(int serviceCode) {
        this.serviceCode = serviceCode;
        // The default branch returns without touching serviceString. For example,
        // setServiceCode(2000) followed by setServiceCode(42) leaves the code as 42 but keeps the
        // label chosen for 2000.
        switch (this.serviceCode) {
            case CQSERVICE_CODE_WV /*5000*/:
                this.serviceString = Labels.decode(const_.S1(124));
                return;
            case CQSERVICE_CODE_VV /*4000*/:
                this.serviceString = PreferenceStore.decodeText(const_.S1(125));
                return;
            case CQSERVICE_CODE_IPE /*3000*/:
                this.serviceString = Labels.decode(const_.S1(126));
                return;
            case CQSERVICE_CODE_IPP /*2000*/:
                this.serviceString = PreferenceStore.decodeText(const_.S1(127));
                return;
            case 1000:
                this.serviceString = Labels.decode(const_.S1(128));
                return;
            default:
                return;
        }
    }
}
