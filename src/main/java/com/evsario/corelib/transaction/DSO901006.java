/*
 * Sends mdmtp as a byte and lastlogout as a string, then reads noticecnt, lastnotice, noticedate
 * and noticetime from the reply in that order. There are no lists, so the reply is a fixed
 * sequence after the superclass part.
 */
package com.evsario.corelib.transaction;

import com.evsario.corelib.transaction.util.PB;
import com.evsario.corelib.transaction.util.PBGenerator;

public class DSO901006 extends Transaction {
    //{{INPUT
    public class $INPUT extends Transaction.$INPUT {
        public byte mdmtp;
        public String lastlogout;
    }
    //}}INPUT

    public class $OUTPUT extends Transaction.$OUTPUT {
        //{{OUTPUT
        public int noticecnt;
        public String lastnotice;
        public int noticedate;
        public int noticetime;
        //}}OUTPUT

    }

    @Override
    public PB getPacketBuilder()throws Exception{
        //{{get
        $INPUT in = ($INPUT) this.input;
        PBGenerator generator = new PBGenerator();

        // mdmtp is a byte field, so the byte form of add is the one applied here.
        generator.add(in.mdmtp);
        generator.add(in.lastlogout);

        return new PB(generator);
        //}}
    }

    @Override
    public void setPacketBuilder(PB pb)throws Exception{
        //{{set
        $OUTPUT out = ($OUTPUT) this.output;
        super.setPacketBuilder(pb);										                                            //공통 OUTPUT BLOCK

        // The int, string, int, int read order must stay as written for each value to land in its
        // field.
        out.noticecnt = pb.getInt();
        out.lastnotice = pb.getFlexString();
        out.noticedate = pb.getInt();
        out.noticetime = pb.getInt();
        //}}
    }
}
