/*
 * Sends six strings and reads back eight strings. The request order is trtp, maechetp, htsid,
 * keycrypt, firewall, pcip. The reply order is rvalue, o_keycrypt, o_firewall, feestate, freeable,
 * freesdate, freeedate, premiumplus. Every value on both sides is a string handled by add or
 * getFlexString, so the position of each call is the only thing that ties a value to a field.
 */
package com.evsario.corelib.transaction;

import com.evsario.corelib.transaction.util.PB;
import com.evsario.corelib.transaction.util.PBGenerator;

public class DSO901025 extends Transaction {
    //{{INPUT
    public class $INPUT extends Transaction.$INPUT {
        public String trtp;
        public String maechetp;
        public String htsid;
        public String keycrypt;
        public String firewall;
        public String pcip;
    }
    //}}INPUT

    public class $OUTPUT extends Transaction.$OUTPUT {
        //{{OUTPUT
        public String rvalue;
        public String o_keycrypt;
        public String o_firewall;
        public String feestate;
        public String freeable;
        public String freesdate;
        public String freeedate;
        public String premiumplus;
        //}}OUTPUT

    }

    @Override
    public PB getPacketBuilder()throws Exception{
        //{{get
        $INPUT in = ($INPUT) this.input;
        PBGenerator generator = new PBGenerator();

        // Add order must follow this sequence; moving one call shifts every value after it.
        generator.add(in.trtp);
        generator.add(in.maechetp);
        generator.add(in.htsid);
        generator.add(in.keycrypt);
        generator.add(in.firewall);
        generator.add(in.pcip);

        return new PB(generator);
        //}}
    }

    @Override
    public void setPacketBuilder(PB pb)throws Exception{
        //{{set
        $OUTPUT out = ($OUTPUT) this.output;
        super.setPacketBuilder(pb);										                                            //공통 OUTPUT BLOCK

        // All eight reads use getFlexString after the superclass part; a read added in the middle
        // would shift every field below it.
        out.rvalue = pb.getFlexString();
        out.o_keycrypt = pb.getFlexString();
        out.o_firewall = pb.getFlexString();
        out.feestate = pb.getFlexString();
        out.freeable = pb.getFlexString();
        out.freesdate = pb.getFlexString();
        out.freeedate = pb.getFlexString();
        out.premiumplus = pb.getFlexString();
        //}}
    }
}
