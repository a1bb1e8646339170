package com.lumensoft.ks;

import com.dalronia.securedata.ProtectedData;

import java.util.Arrays;

/**
 * Stand-in for the utility class of a certificate SDK (com.lumensoft.ks, not available): version and
 * password rules. A valid password has 8 to 56 bytes; a strong one is also made of at least one
 * letter, one digit and one other printable character.
 */
public final class KSUtil {

    private KSUtil() {
    }

    public static String getVersion() {
        return "stand-in 1.0";
    }

    public static boolean isValidPassword(byte[] password) throws KSException {
        if (password == null) {
            throw new KSException(-1);
        }
        return password.length >= 8 && password.length <= 56;
    }

    public static boolean isStrongPassword(ProtectedData password) throws KSException {
        if (password == null) {
            throw new KSException(-1);
        }
        byte[] p = password.getData();
        try {
            if (!isValidPassword(p)) {
                return false;
            }
            boolean letter = false;
            boolean digit = false;
            boolean other = false;
            for (byte b : p) {
                if ((b >= 'a' && b <= 'z') || (b >= 'A' && b <= 'Z')) {
                    letter = true;
                } else if (b >= '0' && b <= '9') {
                    digit = true;
                } else if (b > 0x20 && b < 0x7f) {
                    other = true;
                }
            }
            return letter && digit && other;
        } finally {
            Arrays.fill(p, (byte) 0);
        }
    }
}
