/*
 * Short-named static forwarders to StringDecryptor's twelve decryptBytesVariant methods. Each
 * method passes its byte array and int arguments through in the same order and returns that
 * method's string. The variants differ only in where the byte array sits among the ints, so a
 * caller picks the name whose parameter order matches its call. The methods hold no state and add
 * no checks, so every argument reaches StringDecryptor as given.
 */
package unnamed;

/**
 * The hidden-string variants of {@link StringDecryptor} under the short names SearchingKotc calls:
 * hsh..hss forward, in order, to decryptBytesVariant01..12 (same argument shapes) and decode nothing
 * themselves.
 */
public class hru {
    /**
     * Each name's parameter order matches its target's exactly, so no argument is reordered on the
     * way through.
     */
    public static String hsh(byte[] b, int k1, int k2) { return StringDecryptor.decryptBytesVariant01(b, k1, k2); }
    public static String hsi(int k1, byte[] b, int k2) { return StringDecryptor.decryptBytesVariant02(k1, b, k2); }
    public static String hsj(int k1, int k2, byte[] b) { return StringDecryptor.decryptBytesVariant03(k1, k2, b); }
    public static String hsk(byte[] b, int k1, int k2, int k3) { return StringDecryptor.decryptBytesVariant04(b, k1, k2, k3); }
    public static String hsl(int k1, byte[] b, int k2, int k3) { return StringDecryptor.decryptBytesVariant05(k1, b, k2, k3); }
    public static String hsm(int k1, int k2, byte[] b, int k3) { return StringDecryptor.decryptBytesVariant06(k1, k2, b, k3); }
    public static String hsn(int k1, int k2, int k3, byte[] b) { return StringDecryptor.decryptBytesVariant07(k1, k2, k3, b); }
    public static String hso(byte[] b, int k1, int k2, int k3, int k4) { return StringDecryptor.decryptBytesVariant08(b, k1, k2, k3, k4); }
    public static String hsp(int k1, byte[] b, int k2, int k3, int k4) { return StringDecryptor.decryptBytesVariant09(k1, b, k2, k3, k4); }
    public static String hsq(int k1, int k2, byte[] b, int k3, int k4) { return StringDecryptor.decryptBytesVariant10(k1, k2, b, k3, k4); }
    public static String hsr(int k1, int k2, int k3, byte[] b, int k4) { return StringDecryptor.decryptBytesVariant11(k1, k2, k3, b, k4); }
    public static String hss(int k1, int k2, int k3, int k4, byte[] b) { return StringDecryptor.decryptBytesVariant12(k1, k2, k3, k4, b); }
}
