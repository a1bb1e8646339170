/*
 * Sends htsid, gubun, ostype, regiid and regiid2 in that order, and reads back two strings, result
 * and msg, once the base class has handled pb.
 */
package com.evsario.corelib.transaction;

import com.evsario.corelib.transaction.util.PB;
import com.evsario.corelib.transaction.util.PBGenerator;

public class DSO912402 extends Transaction {

    @Override
    public PB getPacketBuilder() throws Exception {
        $INPUT p = ($INPUT) input;
        PBGenerator generator = new PBGenerator();

        generator.add(p.htsid);
        // gubun is an int, unlike the other request fields, so this add call takes the int
        // overload.
        generator.add(p.gubun);
        generator.add(p.ostype);
        generator.add(p.regiid);
        generator.add(p.regiid2);

        return new PB(generator);
    }

    @Override
    public void setPacketBuilder(PB pb) throws Exception {
        $OUTPUT p = ($OUTPUT) output;

        super.setPacketBuilder(pb);

        p.result = pb.getFlexString();
        p.msg = pb.getFlexString();

    }

    public class $INPUT extends Transaction.$INPUT {

        public String htsid;
        public int gubun;
        public String ostype;
        public String regiid;
        public String regiid2;

    }

    public class $OUTPUT extends Transaction.$OUTPUT {

        public String result;
        public String msg;

    }

}
