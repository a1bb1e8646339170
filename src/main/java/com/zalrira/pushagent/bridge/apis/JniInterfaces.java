/*
 * Exposes the native encode, decode and crypto routines as Java methods: encoders turn strings and
 * ints into byte arrays, and decoders turn byte arrays, some with a type or error code, into the
 * Obj wrapper types. The shared instance is reached through getInstance.
 */
package com.zalrira.pushagent.bridge.apis;

public class JniInterfaces {
    public native ObjConfig jni_load_config();
    public native ObjDID jni_decode_did(byte []x);
    public native byte[] jni_encode_did(String MID, String AID, String BID, String CMS);
    public native ObjMID jni_decode_mid(byte []x, int type);
    public native byte[] jni_encode_mid(int type, String MID, String pkg);
    public native byte[] jni_encode_read(String AID, String BID, String CMS, String PKG, int type);
    public native byte[] jni_encode_read_ext(String AID, String BID, String CMS, String PKG, int visible, int secure);
    public native ObjRead jni_decode_read(byte []x);
    public native ObjRIP jni_decode_rip(byte []x, int errcode);
    public native byte[] jni_encode_msg_rsp(String MID, int errcode);
    public native byte[] jni_encode_msg(String MID, String AID);
    public native ObjMSG jni_decode_msg(byte []x, int errcode);

    public native byte[] jni_crypto_encrypt(byte []x);
    public native byte[] jni_crypto_decrypt(byte []x);

    /**
     * The holder class is initialized on the first getInstance call, so the shared instance is
     * created lazily and once, under the JVM's class-initialization rules.
     */
    private static class $InstanceHolder {
        private final static JniInterfaces INSTANCE = new JniInterfaces();
    }
    public static JniInterfaces getInstance() {
        return $InstanceHolder.INSTANCE;
    }
}
