package standin.push;

import com.zalrira.pushagent.bridge.apis.ObjConfig;
import com.zalrira.pushagent.bridge.apis.ObjDID;
import com.zalrira.pushagent.bridge.apis.ObjMID;
import com.zalrira.pushagent.bridge.apis.ObjMSG;
import com.zalrira.pushagent.bridge.apis.ObjRIP;
import com.zalrira.pushagent.bridge.apis.ObjRead;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Stand-in for the push agent's native codec (the library behind JniInterfaces, not available):
 * the same 14 calls in plain Java, building the Obj* wrappers through their constructors. A
 * request packet is a tag byte and its fields (DataOutput form); PushServer reads and answers the
 * same form. It holds no config and no cipher: jni_load_config answers empty strings and the
 * crypto calls return a copy of their input.
 */
public final class PushCodec {
    public static final byte TAG_DID = 'D', TAG_MID = 'M', TAG_MSG = 'G', TAG_MSG_RSP = 'A',
            TAG_READ = 'R', TAG_READ_EXT = 'E', MSG_SHORT = 'S', MSG_FULL = 'F';

    private PushCodec() {
    }

    public static ObjConfig loadConfig() {
        return new ObjConfig("", "", "");
    }

    public static ObjDID decodeDid(byte[] x) throws IOException {
        DataInputStream in = in(x);
        return new ObjDID(in.readInt(), in.readUTF());
    }

    public static byte[] encodeDid(String mid, String aid, String bid, String cms) throws IOException {
        return packet(TAG_DID, mid, aid, bid, cms);
    }

    public static ObjMID decodeMid(byte[] x, int type) throws IOException {
        DataInputStream in = in(x);
        return new ObjMID(in.readInt(), in.readUTF(), in.readInt(), in.readInt(), in.readInt(), in.readInt());
    }

    public static byte[] encodeMid(int type, String mid, String pkg) throws IOException {
        return packet(TAG_MID, type, mid, pkg);
    }

    public static byte[] encodeRead(String aid, String bid, String cms, String pkg, int type) throws IOException {
        return packet(TAG_READ, aid, bid, cms, pkg, type);
    }

    public static byte[] encodeReadExt(String aid, String bid, String cms, String pkg, int visible, int secure) throws IOException {
        return packet(TAG_READ_EXT, aid, bid, cms, pkg, visible, secure);
    }

    public static ObjRead decodeRead(byte[] x) throws IOException {
        DataInputStream in = in(x);
        return new ObjRead(in.readUTF(), in.readInt());
    }

    public static ObjRIP decodeRip(byte[] x, int errcode) throws IOException {
        DataInputStream in = in(x);
        return new ObjRIP(in.readInt(), in.readInt(), in.readUTF());
    }

    public static byte[] encodeMsgRsp(String mid, int errcode) throws IOException {
        return packet(TAG_MSG_RSP, mid, errcode);
    }

    public static byte[] encodeMsg(String mid, String aid) throws IOException {
        return packet(TAG_MSG, mid, aid);
    }

    /**
     * A short message carries action and id; a full one the id, then all 19 fields of ObjMSG in
     * order, and is built as the short form (action and id) filled by setMessage.
     */
    public static ObjMSG decodeMsg(byte[] x, int errcode) throws IOException {
        DataInputStream in = in(x);
        if (in.readByte() == MSG_SHORT) {
            return new ObjMSG(in.readInt(), in.readInt());
        }
        int pushId = in.readInt();
        int action = in.readInt(), status = in.readInt(), showIcon = in.readInt(), xcount = in.readInt(),
                ycount = in.readInt(), isMusic = in.readInt(), autoLight = in.readInt();
        String pkg = in.readUTF();
        long scheduled = in.readLong();
        String title = in.readUTF();
        int titleColor = in.readInt();
        String subTitle = in.readUTF();
        int subLength = in.readInt();
        byte[] resource = bytes(in);
        int axis = in.readInt(), visibility = in.readInt();
        byte[] btnId = bytes(in);
        int btnCount = in.readInt();
        byte[] btnInfo = bytes(in);
        ObjMSG msg = new ObjMSG(action, pushId);
        msg.data.setMessage(action, status, showIcon, xcount, ycount, isMusic, autoLight, pkg, scheduled, title,
                titleColor, subTitle, subLength, resource, axis, visibility, btnId, btnCount, btnInfo);
        return msg;
    }

    public static byte[] crypto(byte[] x) {
        return x == null ? null : x.clone();
    }

    /** Writes a tag (when the first value is a Byte) and each value: String, Integer, Long or byte[]. */
    public static byte[] packet(Object... values) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(buf);
        for (Object v : values) {
            if (v instanceof Byte) out.writeByte((Byte) v);
            else if (v instanceof Integer) out.writeInt((Integer) v);
            else if (v instanceof Long) out.writeLong((Long) v);
            else if (v instanceof byte[]) {
                out.writeInt(((byte[]) v).length);
                out.write((byte[]) v);
            } else out.writeUTF(v == null ? "" : v.toString());
        }
        return buf.toByteArray();
    }

    private static DataInputStream in(byte[] x) {
        return new DataInputStream(new ByteArrayInputStream(x));
    }

    private static byte[] bytes(DataInputStream in) throws IOException {
        byte[] b = new byte[in.readInt()];
        in.readFully(b);
        return b;
    }
}
