/*
 * Describes a 16-byte binary packet header and the bit flags for its auxiliary flag byte. The
 * header class converts between its numeric fields and bytes through PacketBuilder.
 * getPacketBuilder writes the fields in order, and setPacketBuilder reads them back in the same
 * order and widths. getHeader and setHeader wrap these two methods for raw byte arrays.
 */
package com.evsario.corelib.net.packet.header;

import com.mvigs.engine.net.util.PacketBuilder;

public class PacketHeaderYuanta {
    public static final int BASE_HEADER_SIZE = 16;

    // FID AUX 에 이어지는 FLAG
    public static final byte AUXILIARY_FLAG_IS_COMPRESS = (byte) 0x80;
    public static final byte AUXILIARY_FLAG_IS_ENCRYPT = (byte) 0x40;
    public static final byte AUXILIARY_FLAG_IS_CERTIFIED = (byte) 0x20;
    public static final byte AUXILIARY_FLAG_IS_FULL = (byte) 0x10;
    public static final byte AUXILIARY_FLAG_IS_FIDO = (byte) 0x08;
    public static final byte AUXILIARY_FLAG_IS_LOG = (byte) 0x04;
    public static final byte AUXILIARY_FLAG_IS_SKENCRYPT = (byte) 0x02;

    /**
     * The SKENCRYPT_TYPE values are small ordinals, 1 and 2, not bit masks like the auxiliary
     * flags above.
     */
    public static final byte SKENCRYPT_TYPE_BRIEF_SIGN = (byte)0x01;
    public static final byte SKENCRYPT_TYPE_FULL_SIGN = (byte)0x02;

    /**
     * The field widths 4+2+2+2+2+1+1+2 add up to BASE_HEADER_SIZE = 16. The byte order of the
     * multi-byte fields is whatever PacketBuilder uses.
     */
    public static class $PACKET_BASE_HEADER{
        public int len;
        public short processid;
        public short serviceid;
        public short rqid;
        public short reservfeedback;
        public byte ctrlidx;
        public byte auxflag;
        public byte[] reserved = new byte[2];

        public $PACKET_BASE_HEADER(){}

        public $PACKET_BASE_HEADER(PacketBuilder builder) {
            setPacketBuilder(builder);
        }

        public $PACKET_BASE_HEADER(byte[] header) {
            setHeader(header);
        }

        /**
         * Builds a fresh PacketBuilder on each call and copies out the first 16 bytes of its
         * buffer.
         */
        public byte[] getHeader() {
            byte[] header = new byte[BASE_HEADER_SIZE];
            System.arraycopy(getPacketBuilder().getBuffer(), 0, header, 0, BASE_HEADER_SIZE);
            return header;
        }

        public PacketBuilder getPacketBuilder() {
            PacketBuilder builder = new PacketBuilder(BASE_HEADER_SIZE);
            getPacketBuilder(builder);
            return builder;
        }

        public void getPacketBuilder(PacketBuilder builder) {
            builder.setInt(len);
            builder.setShort(processid);
            builder.setShort(serviceid);
            builder.setShort(rqid);
            builder.setShort(reservfeedback);
            builder.setByte(ctrlidx);
            builder.setByte(auxflag);
            builder.setBytes(reserved);
        }

        /**
         * An array shorter than 16 bytes is ignored, so the byte[] constructor then leaves every
         * field at its Java default of zero.
         */
        public void setHeader(byte[] header) {
            if(header.length < BASE_HEADER_SIZE)
                return;

            setPacketBuilder(new PacketBuilder(header));
        }

        /**
         * Calls seek(0, 0) before reading. reserved is replaced with the new 2-byte array from
         * getBytes rather than filled in place.
         */
        public void setPacketBuilder(PacketBuilder builder) {
            builder.seek(0, 0);
            len = builder.getInt();
            processid = builder.getShort();
            serviceid = builder.getShort();
            rqid = builder.getShort();
            reservfeedback = builder.getShort();
            ctrlidx = builder.getByte();
            auxflag = builder.getByte();
            reserved = builder.getBytes(2);
        }
    }
}
