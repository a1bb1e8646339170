/*
 * Sends hts_id and trm_id, and reads rspn_cd and fido_tmtn_req_msg as strings once the base class
 * has handled pb.
 */
package com.evsario.corelib.transaction;

import com.evsario.corelib.transaction.util.PB;
import com.evsario.corelib.transaction.util.PBGenerator;

public class DSO915005 extends Transaction {

    @Override
    public PB getPacketBuilder() throws Exception {
        $INPUT p = ($INPUT) input;
        PBGenerator generator = new PBGenerator();

        generator.add(p.hts_id);
        generator.add(p.trm_id);

        return new PB(generator);
    }

    @Override
    public void setPacketBuilder(PB pb) throws Exception {
        $OUTPUT p = ($OUTPUT) output;

        super.setPacketBuilder(pb);

        p.rspn_cd = pb.getFlexString();
        p.fido_tmtn_req_msg = pb.getFlexString();

    }

    public class $INPUT extends Transaction.$INPUT {

        public String hts_id;
        public String trm_id;

    }

    public class $OUTPUT extends Transaction.$OUTPUT {

        public String rspn_cd;
        public String fido_tmtn_req_msg;

    }

}
