/*
 * Sends five fixed-width fields and reads back six fixed-width strings. getPacketBuilder writes
 * the $INPUT fields in order into a PBGenerator. setPacketBuilder reads the reply from the start
 * of the PB, with no base-class call first, and trims each field.
 */
package com.evsario.corelib.transaction;

import com.evsario.corelib.transaction.util.PB;
import com.evsario.corelib.transaction.util.PBGenerator;

public class CNV7FF231 extends Transaction {
    int reservedCounter;

    public CNV7FF231() {
    }

    @Override
    public PB getPacketBuilder() throws Exception {
        CNV7FF231.$INPUT input = (CNV7FF231.$INPUT)this.input;
        PBGenerator generator = new PBGenerator();
        // The widths are 64 followed by four single-wide fields, 68 in all, written in exactly
        // this order.
        generator.add(input.TrmId, PBGenerator.$Type.STRING, 64);
        generator.add(input.CtrtSignType, PBGenerator.$Type.STRING, 1);
        generator.add(input.TrmDrvSyst, PBGenerator.$Type.STRING, 1);
        generator.add(input.CertType, PBGenerator.$Type.STRING, 1);
        generator.add(input.TrdType, PBGenerator.$Type.STRING, 1);
        return new PB(generator);
    }

    @Override
    public void setPacketBuilder(PB pb) throws Exception {
        CNV7FF231.$OUTPUT output = (CNV7FF231.$OUTPUT)this.output;
        // Fields arrive in this order with widths 4, 8, 8, 1024, 21 and 8, totalling 1073.
        // Trimming turns an all-space field into an empty string.
        output.RspnCd = pb.getString(4).trim();
        output.AppVer = pb.getString(8).trim();
        output.ExchTknChlng = pb.getString(8).trim();
        output.FidoCertReqMsg = pb.getString(1024).trim();
        output.TrceNo = pb.getString(21).trim();
        output.UserId = pb.getString(8).trim();
    }

    public class $OUTPUT extends Transaction.$OUTPUT {
        public String RspnCd;
        public String AppVer;
        public String ExchTknChlng;
        public String FidoCertReqMsg;
        public String TrceNo;
        public String UserId;

        public $OUTPUT() {
            super();
        }
    }

    public class $INPUT extends Transaction.$INPUT {
        public String TrmId;
        public String CtrtSignType;
        public String TrmDrvSyst;
        public String CertType;
        public String TrdType;

        public $INPUT() {
            super();
        }
    }
}
