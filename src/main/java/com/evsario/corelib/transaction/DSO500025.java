/*
 * Sends hts_id and mdm_tp in that order and reads back two strings, level_lmt_yn and then msg,
 * after the superclass has taken its part of the reply.
 */
package com.evsario.corelib.transaction;

import com.evsario.corelib.transaction.util.PB;
import com.evsario.corelib.transaction.util.PBGenerator;

public class DSO500025 extends Transaction {
    //{{INPUT
    public class $INPUT extends Transaction.$INPUT {
        public String hts_id;
        public String mdm_tp;
    }
    //}}INPUT

    public class $OUTPUT extends Transaction.$OUTPUT {
        //{{OUTPUT
        public String level_lmt_yn;
        public String msg;
        //}}OUTPUT

    }

    @Override
    public PB getPacketBuilder()throws Exception{
        //{{get
        $INPUT in = ($INPUT) this.input;
        PBGenerator generator = new PBGenerator();

        generator.add(in.hts_id);
        generator.add(in.mdm_tp);

        return new PB(generator);
        //}}
    }

    @Override
    public void setPacketBuilder(PB pb)throws Exception{
        //{{set
        $OUTPUT out = ($OUTPUT) this.output;
        super.setPacketBuilder(pb);										                                            //공통 OUTPUT BLOCK

        // Both strings are read after super.setPacketBuilder, so they depend on pb being
        // positioned at the end of that block.
        out.level_lmt_yn = pb.getFlexString();
        out.msg = pb.getFlexString();

        //}}
    }
}
