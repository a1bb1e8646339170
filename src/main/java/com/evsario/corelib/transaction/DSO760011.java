/*
 * Sends a single user_id and parses the reply into three strings, agre1_yn, agre2_yn and
 * agre3_stat, read in that order after the superclass part. The cast in each method requires input
 * and output to be this class's $INPUT and $OUTPUT.
 */
package com.evsario.corelib.transaction;

import com.evsario.corelib.transaction.util.PB;
import com.evsario.corelib.transaction.util.PBGenerator;

public class DSO760011 extends Transaction {
    //{{INPUT
    public class $INPUT extends Transaction.$INPUT {
        public String user_id;
    }
    //}}INPUT

    public class $OUTPUT extends Transaction.$OUTPUT {
        //{{OUTPUT
        public String agre1_yn;
        public String agre2_yn;
        public String agre3_stat;
        //}}OUTPUT

    }

    @Override
    public PB getPacketBuilder()throws Exception{
        //{{get
        $INPUT in = ($INPUT) this.input;
        PBGenerator generator = new PBGenerator();

        generator.add(in.user_id);

        return new PB(generator);
        //}}
    }

    @Override
    public void setPacketBuilder(PB pb)throws Exception{
        //{{set
        $OUTPUT out = ($OUTPUT) this.output;
        super.setPacketBuilder(pb);										                                            //공통 OUTPUT BLOCK

        // The three reads follow declaration order; swapping them would swap the stored values.
        out.agre1_yn = pb.getFlexString();
        out.agre2_yn = pb.getFlexString();
        out.agre3_stat = pb.getFlexString();
        //}}
    }
}
