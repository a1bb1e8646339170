/*
 * Under Robolectric, replaces the native methods of JniInterfaces with Java code. Every
 * @Implementation method forwards its arguments unchanged to the matching PushCodec call and
 * returns that result as is. The shadow keeps no state of its own, so calls may come in any order.
 * Where PushCodec declares an IOException, the method wraps it in UncheckedIOException because
 * these methods declare no checked exceptions. The caller of the JniInterfaces method therefore
 * gets an unchecked exception with the original as its cause.
 */
package standin.push;

import com.zalrira.pushagent.bridge.apis.JniInterfaces;
import com.zalrira.pushagent.bridge.apis.ObjConfig;
import com.zalrira.pushagent.bridge.apis.ObjDID;
import com.zalrira.pushagent.bridge.apis.ObjMID;
import com.zalrira.pushagent.bridge.apis.ObjMSG;
import com.zalrira.pushagent.bridge.apis.ObjRIP;
import com.zalrira.pushagent.bridge.apis.ObjRead;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.IOException;
import java.io.UncheckedIOException;

/**
 * Stand-in for the push agent's native library under Robolectric (named in robolectric.properties):
 * binds each native method of JniInterfaces to PushCodec.
 */
@Implements(JniInterfaces.class)
public class JniInterfacesShadow {

    /**
     * Config loading is the one call without a try block, so PushCodec.loadConfig must declare no
     * checked exception for this to compile. Any runtime failure there reaches the caller
     * unchanged.
     */
    @Implementation
    public ObjConfig jni_load_config() {
        return PushCodec.loadConfig();
    }

    @Implementation
    public ObjDID jni_decode_did(byte[] x) {
        try {
            // The array goes to the decoder as given, with no length or null check here. A decode
            // failure reported as IOException comes back as UncheckedIOException.
            return PushCodec.decodeDid(x);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    @Implementation
    public byte[] jni_encode_did(String mid, String aid, String bid, String cms) {
        try {
            return PushCodec.encodeDid(mid, aid, bid, cms);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    @Implementation
    public ObjMID jni_decode_mid(byte[] x, int type) {
        try {
            return PushCodec.decodeMid(x, type);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    @Implementation
    public byte[] jni_encode_mid(int type, String mid, String pkg) {
        try {
            return PushCodec.encodeMid(type, mid, pkg);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    @Implementation
    public byte[] jni_encode_read(String aid, String bid, String cms, String pkg, int type) {
        try {
            return PushCodec.encodeRead(aid, bid, cms, pkg, type);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * Unlike jni_encode_read, which passes a single type value, this passes visible and secure as
     * two separate ints. The shadow does no mapping between the two forms.
     */
    @Implementation
    public byte[] jni_encode_read_ext(String aid, String bid, String cms, String pkg, int visible, int secure) {
        try {
            return PushCodec.encodeReadExt(aid, bid, cms, pkg, visible, secure);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    @Implementation
    public ObjRead jni_decode_read(byte[] x) {
        try {
            return PushCodec.decodeRead(x);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * errcode is not inspected here; it is handed to PushCodec along with the bytes, as in
     * jni_decode_msg.
     */
    @Implementation
    public ObjRIP jni_decode_rip(byte[] x, int errcode) {
        try {
            return PushCodec.decodeRip(x, errcode);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    @Implementation
    public byte[] jni_encode_msg_rsp(String mid, int errcode) {
        try {
            return PushCodec.encodeMsgRsp(mid, errcode);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    @Implementation
    public byte[] jni_encode_msg(String mid, String aid) {
        try {
            return PushCodec.encodeMsg(mid, aid);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    @Implementation
    public ObjMSG jni_decode_msg(byte[] x, int errcode) {
        try {
            return PushCodec.decodeMsg(x, errcode);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * Encrypt and decrypt call the same PushCodec.crypto, so the shadow draws no distinction
     * between the two directions. Neither call is wrapped, so crypto declares no checked
     * exception.
     */
    @Implementation
    public byte[] jni_crypto_encrypt(byte[] x) {
        return PushCodec.crypto(x);
    }

    @Implementation
    public byte[] jni_crypto_decrypt(byte[] x) {
        return PushCodec.crypto(x);
    }
}
