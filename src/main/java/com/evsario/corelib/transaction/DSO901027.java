/*
 * Sends one htsid and reads three strings, freeable, freesdate and premiumplus, in that order.
 * These are the same names as the last fields of the six-string request transaction, but they are
 * parsed here without rvalue or the other fields before them.
 */
package com.evsario.corelib.transaction;

import com.evsario.corelib.transaction.util.PB;
import com.evsario.corelib.transaction.util.PBGenerator;

public class DSO901027 extends Transaction {
    //{{INPUT
    public class $INPUT extends Transaction.$INPUT {
        public String htsid;
    }
    //}}INPUT

    public class $OUTPUT extends Transaction.$OUTPUT {
        //{{OUTPUT
        public String freeable;
        public String freesdate;
        public String premiumplus;
        //}}OUTPUT

    }

    @Override
    public PB getPacketBuilder()throws Exception{
        //{{get
        $INPUT in = ($INPUT) this.input;
        PBGenerator generator = new PBGenerator();

        generator.add(in.htsid);

        return new PB(generator);
        //}}
    }

    @Override
    public void setPacketBuilder(PB pb)throws Exception{
        //{{set
        $OUTPUT out = ($OUTPUT) this.output;
        super.setPacketBuilder(pb);										                                            //공통 OUTPUT BLOCK

        // Reads start right after the superclass part, so freeable is the first value this class
        // takes from pb.
        out.freeable = pb.getFlexString();
        out.freesdate = pb.getFlexString();
        out.premiumplus = pb.getFlexString();
        //}}
    }
}
