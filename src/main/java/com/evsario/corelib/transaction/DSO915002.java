/*
 * Sends hts_id, fido_rspn_msg, one_time_publ_key and trce_no in that order, and reads two strings,
 * rspn_cd and nn_rcgn_exch_no, once the base class has handled pb.
 */
package com.evsario.corelib.transaction;

import com.evsario.corelib.transaction.util.PB;
import com.evsario.corelib.transaction.util.PBGenerator;

public class DSO915002 extends Transaction {

    @Override
    public PB getPacketBuilder() throws Exception {
        $INPUT p = ($INPUT) input;
        PBGenerator generator = new PBGenerator();

        generator.add(p.hts_id);
        generator.add(p.fido_rspn_msg);
        generator.add(p.one_time_publ_key);
        // trce_no goes last in the request; moving this call changes the field order of the built
        // request.
        generator.add(p.trce_no);

        return new PB(generator);
    }

    @Override
    public void setPacketBuilder(PB pb) throws Exception {
        $OUTPUT p = ($OUTPUT) output;

        super.setPacketBuilder(pb);

        p.rspn_cd = pb.getFlexString();
        p.nn_rcgn_exch_no = pb.getFlexString();

    }

    public class $INPUT extends Transaction.$INPUT {

        public String hts_id;
        public String fido_rspn_msg;
        public String one_time_publ_key;
        public String trce_no;

    }

    public class $OUTPUT extends Transaction.$OUTPUT {

        public String rspn_cd;
        public String nn_rcgn_exch_no;

    }

}
