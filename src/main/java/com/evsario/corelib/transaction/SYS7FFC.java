/*
 * Sends a request with no fields and reads five fixed-width strings back, trimming each: ID 8,
 * GUBUN 1, MAXCOUNT 2, COUNT 2 and IP 15, for 28 characters in total.
 */
package com.evsario.corelib.transaction;

import com.evsario.corelib.transaction.util.PB;
import com.evsario.corelib.transaction.util.PBGenerator;

public class SYS7FFC extends Transaction {

    @Override
    public PB getPacketBuilder() throws Exception {
        $INPUT p = ($INPUT) input;
        PBGenerator generator = new PBGenerator();

        return new PB(generator);
    }

    @Override
    public void setPacketBuilder(PB pb) throws Exception {
        $OUTPUT p = ($OUTPUT) output;

        super.setPacketBuilder(pb);

        // The widths must match the reply layout; MAXCOUNT and COUNT stay strings, so callers
        // parse them themselves.
        p.ID = pb.getString(8).trim();
        p.GUBUN = pb.getString(1).trim();
        p.MAXCOUNT = pb.getString(2).trim();
        p.COUNT = pb.getString(2).trim();
        p.IP = pb.getString(15).trim();
    }

    public class $INPUT extends Transaction.$INPUT {

    }

    public class $OUTPUT extends Transaction.$OUTPUT {

        public String ID;
        public String GUBUN;
        public String MAXCOUNT;
        public String COUNT;
        public String IP;

    }

}
