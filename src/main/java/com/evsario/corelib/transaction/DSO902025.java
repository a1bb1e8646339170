/*
 * Sends usercustomid and then basedate, and stores the single string the reply yields in gubun
 * once the base class has handled pb.
 */
package com.evsario.corelib.transaction;

import com.evsario.corelib.transaction.util.PB;
import com.evsario.corelib.transaction.util.PBGenerator;

public class DSO902025 extends Transaction {

    @Override
    public PB getPacketBuilder() throws Exception {
        $INPUT p = ($INPUT) input;
        PBGenerator generator = new PBGenerator();

        generator.add(p.usercustomid);
        generator.add(p.basedate);

        return new PB(generator);
    }

    @Override
    public void setPacketBuilder(PB pb) throws Exception {
        $OUTPUT p = ($OUTPUT) output;

        // As in the other transactions, base-class handling of pb runs before this class reads
        // anything.
        super.setPacketBuilder(pb);

        p.gubun = pb.getFlexString();

    }

    public class $INPUT extends Transaction.$INPUT {

        public String usercustomid;
        public String basedate;

    }

    public class $OUTPUT extends Transaction.$OUTPUT {

        public String gubun;

    }

}
