/*
 * Sends a signResult byte array followed by a three-wide MAECHE string, and reads back a single
 * one-wide result. setPacketBuilder lets the base class handle pb before reading result.
 */
package com.evsario.corelib.transaction;

import com.evsario.corelib.transaction.util.PB;
import com.evsario.corelib.transaction.util.PBGenerator;

public class CNV7FF26A extends Transaction {
    public CNV7FF26A() {
    }

    @Override
    public PB getPacketBuilder() throws Exception {
        CNV7FF26A.$INPUT input = (CNV7FF26A.$INPUT)this.input;
        PBGenerator generator = new PBGenerator();
        // signResult is added with width 0 and ahead of MAECHE. The order of these calls is the
        // order on the wire.
        generator.add(input.signResult, PBGenerator.$Type.BYTE_ARRAY, 0);
        generator.add(input.MAECHE, PBGenerator.$Type.STRING, 3);
        return new PB(generator);
    }

    @Override
    public void setPacketBuilder(PB pb) throws Exception {
        CNV7FF26A.$OUTPUT output = (CNV7FF26A.$OUTPUT)this.output;
        super.setPacketBuilder(pb);
        // result is one character wide and trimmed, so a blank reply gives an empty string.
        output.result = pb.getString(1).trim();
    }

    public class $OUTPUT extends Transaction.$OUTPUT {
        public String result;

        public $OUTPUT() {
            super();
        }
    }

    public class $INPUT extends Transaction.$INPUT {
        public byte[] signResult;
        public String MAECHE;

        public $INPUT() {
            super();
        }
    }
}
