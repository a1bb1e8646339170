/*
 * Sends four values and reads back two ints after the base class has handled pb. Each input goes
 * to PBGenerator.add with no type or width, so its form on the wire depends only on the value
 * passed.
 */
package com.evsario.corelib.transaction;

import com.evsario.corelib.transaction.util.PB;
import com.evsario.corelib.transaction.util.PBGenerator;

public class DSO204009 extends Transaction {
    public DSO204009() {
    }

    @Override
    public PB getPacketBuilder() throws Exception {
        DSO204009.$INPUT input = (DSO204009.$INPUT)this.input;
        PBGenerator generator = new PBGenerator();
        // gubun2 is a byte, unlike the three String fields around it. The order of these four
        // calls is the order sent.
        generator.add(input.gubun1);
        generator.add(input.gubun2);
        generator.add(input.kyejwa);
        generator.add(input.htsid);
        return new PB(generator);
    }

    @Override
    public void setPacketBuilder(PB pb) throws Exception {
        DSO204009.$OUTPUT output = (DSO204009.$OUTPUT)this.output;
        super.setPacketBuilder(pb);
        // count_cnt is read before maxerror_cnt. Both come from getInt and are stored as ints,
        // with no trimming or parsing.
        output.count_cnt = pb.getInt();
        output.maxerror_cnt = pb.getInt();
    }

    public class $OUTPUT extends Transaction.$OUTPUT {
        public int count_cnt;
        public int maxerror_cnt;

        public $OUTPUT() {
            super();
        }
    }

    public class $INPUT extends Transaction.$INPUT {
        public String gubun1;
        public byte gubun2;
        public String kyejwa;
        public String htsid;

        public $INPUT() {
            super();
        }
    }
}
