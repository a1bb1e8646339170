/*
 * Sends seven strings in a fixed order, ending with trd_ptcl_hash and then trd_ptcl, and reads
 * five strings from the reply once the base class has handled pb.
 */
package com.evsario.corelib.transaction;

import com.evsario.corelib.transaction.util.PB;
import com.evsario.corelib.transaction.util.PBGenerator;

public class DSO915003 extends Transaction {

    @Override
    public PB getPacketBuilder() throws Exception {
        $INPUT p = ($INPUT) input;
        PBGenerator generator = new PBGenerator();

        generator.add(p.ctrt_sign_type);
        generator.add(p.trm_dry_syst);
        generator.add(p.trm_id);
        generator.add(p.cert_type);
        generator.add(p.trd_type);
        // The hash field is added before the field it is named after; keep this order when editing
        // the request.
        generator.add(p.trd_ptcl_hash);
        generator.add(p.trd_ptcl);

        return new PB(generator);
    }

    @Override
    public void setPacketBuilder(PB pb) throws Exception {
        $OUTPUT p = ($OUTPUT) output;

        super.setPacketBuilder(pb);

        p.rspn_cd = pb.getFlexString();
        p.app_ver = pb.getFlexString();
        p.exch_tkn_chlng = pb.getFlexString();
        // fido_cert_req_msg and trce_no here share their names with two input fields of DSO915004.
        p.fido_cert_req_msg = pb.getFlexString();
        p.trce_no = pb.getFlexString();

    }

    public class $INPUT extends Transaction.$INPUT {

        public String ctrt_sign_type;
        public String trm_dry_syst;
        public String trm_id;
        public String cert_type;
        public String trd_type;
        public String trd_ptcl_hash;
        public String trd_ptcl;

    }

    public class $OUTPUT extends Transaction.$OUTPUT {

        public String rspn_cd;
        public String app_ver;
        public String exch_tkn_chlng;
        public String fido_cert_req_msg;
        public String trce_no;

    }

}
