/*
 * Sends six strings in order, beginning with proc_tp, and reads a single int reply into result
 * after the base class has handled pb.
 */
package com.evsario.corelib.transaction;

import com.evsario.corelib.transaction.util.PB;
import com.evsario.corelib.transaction.util.PBGenerator;

public class DSO912407 extends Transaction {

    @Override
    public PB getPacketBuilder() throws Exception {
        $INPUT p = ($INPUT) input;
        PBGenerator generator = new PBGenerator();

        generator.add(p.proc_tp);
        generator.add(p.htsid);
        generator.add(p.ostype);
        generator.add(p.regiid);
        generator.add(p.regiid2);
        generator.add(p.maech);

        return new PB(generator);
    }

    @Override
    public void setPacketBuilder(PB pb) throws Exception {
        $OUTPUT p = ($OUTPUT) output;

        super.setPacketBuilder(pb);

        // The reply is taken with getInt, so result is numeric here, while DSO912402's result is a
        // string.
        p.result = pb.getInt();

    }

    public class $INPUT extends Transaction.$INPUT {

        public String proc_tp;
        public String htsid;
        public String ostype;
        public String regiid;
        public String regiid2;
        public String maech;

    }

    public class $OUTPUT extends Transaction.$OUTPUT {

        public int result;

    }

}
