/*
 * Sends event_gubun and then htsid as strings and stores the single string reply in result. Both
 * methods cast input and output to this class's own types, so they must be set to those types
 * before either method is called.
 */
package com.evsario.corelib.transaction;

import com.evsario.corelib.transaction.util.PB;
import com.evsario.corelib.transaction.util.PBGenerator;

public class DSO901032 extends Transaction {
    //{{INPUT
    public class $INPUT extends Transaction.$INPUT {
        public String event_gubun;
        public String htsid;
    }
    //}}INPUT

    public class $OUTPUT extends Transaction.$OUTPUT {
        //{{OUTPUT
        public String result;
        //}}OUTPUT

    }

    @Override
    public PB getPacketBuilder()throws Exception{
        //{{get
        $INPUT in = ($INPUT) this.input;
        PBGenerator generator = new PBGenerator();

        generator.add(in.event_gubun);
        generator.add(in.htsid);

        return new PB(generator);
        //}}
    }

    @Override
    public void setPacketBuilder(PB pb)throws Exception{
        //{{set
        $OUTPUT out = ($OUTPUT) this.output;
        super.setPacketBuilder(pb);										                                            //공통 OUTPUT BLOCK

        // result is the only value this class reads; anything in pb after it is left unread here.
        out.result = pb.getFlexString();
        //}}
    }
}
