/*
 * Sends seven fixed-width strings and reads back a two-field reply. getPacketBuilder fills a
 * PBGenerator from $INPUT, and setPacketBuilder reads straight from the start of the PB without a
 * base-class call.
 */
package com.evsario.corelib.transaction;

import com.evsario.corelib.transaction.util.PB;
import com.evsario.corelib.transaction.util.PBGenerator;

public class CNV7FF232 extends Transaction {
    int reservedCounter;

    @Override
    public PB getPacketBuilder() throws Exception {
        CNV7FF232.$INPUT input = (CNV7FF232.$INPUT)this.input;
        PBGenerator generator = new PBGenerator();
        // The widths run 4, 9, 1024, 8, 6000, 21 and 8, totalling 7074. FidoCertRspnMsg alone
        // takes 6000 of them, and each field's position depends on every width before it.
        generator.add(input.CertRsltCd, PBGenerator.$Type.STRING, 4);
        generator.add(input.CertIssttIhrtVal, PBGenerator.$Type.STRING, 9);
        generator.add(input.CtrcSignPublKey, PBGenerator.$Type.STRING, 1024);
        generator.add(input.NnRcgnAhnExchTkn, PBGenerator.$Type.STRING, 8);
        generator.add(input.FidoCertRspnMsg, PBGenerator.$Type.STRING, 6000);
        generator.add(input.TracNo, PBGenerator.$Type.STRING, 21);
        generator.add(input.UserId, PBGenerator.$Type.STRING, 8);
        return new PB(generator);
    }

    @Override
    public void setPacketBuilder(PB pb) throws Exception {
        CNV7FF232.$OUTPUT output = (CNV7FF232.$OUTPUT)this.output;
        // A four-wide RspnCd is followed by a two-wide AuthFailCnt. Both are kept as trimmed
        // strings, so a count sent as "3 " is stored as "3" and is not parsed to a number.
        output.RspnCd = pb.getString(4).trim();
        output.AuthFailCnt = pb.getString(2).trim();
    }

    public class $OUTPUT extends Transaction.$OUTPUT {
        public String RspnCd;
        public String AuthFailCnt;

        public $OUTPUT() {
            super();
        }
    }

    public class $INPUT extends Transaction.$INPUT {
        public String CertRsltCd;
        public String CertIssttIhrtVal;
        public String CtrcSignPublKey;
        public String NnRcgnAhnExchTkn;
        public String FidoCertRspnMsg;
        public String TracNo;
        public String UserId;

        public $INPUT() {
            super();
        }
    }
}
