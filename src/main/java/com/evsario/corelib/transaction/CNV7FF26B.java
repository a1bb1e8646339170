/*
 * Sends HTS_ID, separator, socialSecurityNumber, a signResult byte array and MAECHE in that order.
 * It reads back a one-wide result after the base class has handled pb. The reply has the same
 * shape as CNV7FF26A's, with three identifying strings placed before the byte array.
 */
package com.evsario.corelib.transaction;

import com.evsario.corelib.transaction.util.PB;
import com.evsario.corelib.transaction.util.PBGenerator;

public class CNV7FF26B extends Transaction {
    public CNV7FF26B() {
    }

    @Override
    public PB getPacketBuilder() throws Exception {
        CNV7FF26B.$INPUT input = (CNV7FF26B.$INPUT)this.input;
        PBGenerator generator = new PBGenerator();
        // The three leading strings take widths 8, 1 and 13, so signResult follows fixed fields of
        // total width 22.
        generator.add(input.HTS_ID, PBGenerator.$Type.STRING, 8);
        generator.add(input.separator, PBGenerator.$Type.STRING, 1);
        generator.add(input.socialSecurityNumber, PBGenerator.$Type.STRING, 13);
        generator.add(input.signResult, PBGenerator.$Type.BYTE_ARRAY, 0);
        generator.add(input.MAECHE, PBGenerator.$Type.STRING, 3);
        return new PB(generator);
    }

    @Override
    public void setPacketBuilder(PB pb) throws Exception {
        CNV7FF26B.$OUTPUT output = (CNV7FF26B.$OUTPUT)this.output;
        super.setPacketBuilder(pb);
        // A one-wide field, trimmed, so an all-space value becomes an empty string.
        output.result = pb.getString(1).trim();
    }

    public class $OUTPUT extends Transaction.$OUTPUT {
        public String result;

        public $OUTPUT() {
            super();
        }
    }

    public class $INPUT extends Transaction.$INPUT {
        public String HTS_ID;
        public String separator;
        public String socialSecurityNumber;
        public byte[] signResult;
        public String MAECHE;

        public $INPUT() {
            super();
        }
    }
}
