package com.lumensoft.ks;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

/**
 * Stand-in for the Base64 helper of a certificate SDK (com.lumensoft.ks, not available): standard
 * Base64, lenient about line breaks on decode.
 */
public final class KSBase64 {

    private KSBase64() {
    }

    public static byte[] encode(byte[] data) {
        return data == null ? null : Base64.getEncoder().encode(data);
    }

    public static byte[] decode(String s) {
        return s == null ? null : Base64.getMimeDecoder().decode(s);
    }

    public static byte[] decode(byte[] b) {
        return b == null ? null : decode(new String(b, StandardCharsets.US_ASCII));
    }
}
