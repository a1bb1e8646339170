/*
 * Sends htsid and grpno and stores a flat reply with no loop. The reply is jongcnt, jonglist as
 * raw bytes, and four strings read in the order declared.
 */
package com.evsario.corelib.transaction;

import com.evsario.corelib.shared.LinkData;
import com.evsario.corelib.transaction.util.PB;
import com.evsario.corelib.transaction.util.PBGenerator;

import unnamed.StringDecryptor;

public class DSO318021 extends Transaction {
    //{{INPUT
    public class $INPUT extends Transaction.$INPUT {
        public String htsid;
        public String grpno;

        /**
         * htsid comes from LinkData.getData using the key returned by the StringDecryptor call;
         * grpno is null until the caller sets it before getPacketBuilder.
         */
        public $INPUT() {
            this.htsid = LinkData.getData(StringDecryptor.decryptBytesVariant09(-369535177 ,new byte[]{}, -736232132,-317649345,947757636));
            this.grpno = null;
        }
    }
    //}}INPUT

    public class $OUTPUT extends Transaction.$OUTPUT {
        public int jongcnt;
        public byte[] jonglist;
        public String fontlist;
        public String backlist;
        public String mqtylist;
        public String mprclist;

    }

    @Override
    public PB getPacketBuilder()throws Exception{
        //{{get
        $INPUT in = ($INPUT) this.input;
        PBGenerator generator = new PBGenerator();

        generator.add(in.htsid);
        generator.add(in.grpno);

        return new PB(generator);
        //}}
    }

    @Override
    public void setPacketBuilder(PB pb)throws Exception{
        //{{set
        $OUTPUT out = ($OUTPUT) this.output;
        super.setPacketBuilder(pb);										                                            //공통 OUTPUT BLOCK

        out.jongcnt = pb.getInt();
        // jonglist is kept as raw bytes from getFlexBytes; nothing here splits it by jongcnt.
        out.jonglist = pb.getFlexBytes();
        out.fontlist = pb.getFlexString();
        out.backlist = pb.getFlexString();
        out.mqtylist = pb.getFlexString();
        out.mprclist = pb.getFlexString();

        //}}
    }
}
