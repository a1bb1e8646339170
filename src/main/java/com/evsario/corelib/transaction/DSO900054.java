/*
 * Sends key and then password as two strings and stores the single string reply in
 * encryptpassword. Both directions are fixed-order with no loops or branches.
 */
package com.evsario.corelib.transaction;

import com.evsario.corelib.transaction.util.PB;
import com.evsario.corelib.transaction.util.PBGenerator;

public class DSO900054 extends Transaction {
    //{{INPUT
    public class $INPUT extends Transaction.$INPUT {
        public String key;
        public String password;
    }
    //}}INPUT

    public class $OUTPUT extends Transaction.$OUTPUT {
        //{{OUTPUT
        public String encryptpassword;
        //}}OUTPUT

    }

    @Override
    public PB getPacketBuilder()throws Exception{
        //{{get
        $INPUT in = ($INPUT) this.input;
        PBGenerator generator = new PBGenerator();

        // key is added before password; the generator receives them in exactly this order.
        generator.add(in.key);
        generator.add(in.password);

        return new PB(generator);
        //}}
    }

    @Override
    public void setPacketBuilder(PB pb)throws Exception{
        //{{set
        $OUTPUT out = ($OUTPUT) this.output;
        super.setPacketBuilder(pb);										                                            //공통 OUTPUT BLOCK

        out.encryptpassword = pb.getFlexString();
        //}}
    }
}
