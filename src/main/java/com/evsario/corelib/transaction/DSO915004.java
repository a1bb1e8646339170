/*
 * Sends seven strings in order, from cert_rslt_cd to trce_no, and reads three strings back once
 * the base class has handled pb. auth_fail_cnt is kept as a string and is not parsed.
 */
package com.evsario.corelib.transaction;

import com.evsario.corelib.transaction.util.PB;
import com.evsario.corelib.transaction.util.PBGenerator;

public class DSO915004 extends Transaction {

    @Override
    public PB getPacketBuilder() throws Exception {
        $INPUT p = ($INPUT) input;
        PBGenerator generator = new PBGenerator();

        generator.add(p.cert_rslt_cd);
        generator.add(p.cert_istt_ihrt_val);
        generator.add(p.ctrc_sign_publ_key);
        generator.add(p.use_tp);
        generator.add(p.nn_rcgn_exch_tkn);
        // fido_cert_req_msg and trce_no close the request in this order, and both names match
        // outputs of DSO915003.
        generator.add(p.fido_cert_req_msg);
        generator.add(p.trce_no);

        return new PB(generator);
    }

    @Override
    public void setPacketBuilder(PB pb) throws Exception {
        $OUTPUT p = ($OUTPUT) output;

        super.setPacketBuilder(pb);

        p.rspn_cd = pb.getFlexString();
        p.auth_fail_cnt = pb.getFlexString();
        p.use_rspn_msg = pb.getFlexString();

    }

    public class $INPUT extends Transaction.$INPUT {

        public String cert_rslt_cd;
        public String cert_istt_ihrt_val;
        public String ctrc_sign_publ_key;
        public String use_tp;
        public String nn_rcgn_exch_tkn;
        public String fido_cert_req_msg;
        public String trce_no;

    }

    public class $OUTPUT extends Transaction.$OUTPUT {

        public String rspn_cd;
        public String auth_fail_cnt;
        public String use_rspn_msg;

    }

}
