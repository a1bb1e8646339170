/*
 * Sends hts_id, trm_drv_syst, trm_id, reg_meth_cd and cert_tech_cd in that order, and reads four
 * strings from the reply once the base class has handled pb.
 */
package com.evsario.corelib.transaction;

import com.evsario.corelib.transaction.util.PB;
import com.evsario.corelib.transaction.util.PBGenerator;

public class DSO915001 extends Transaction {

    @Override
    public PB getPacketBuilder() throws Exception {
        $INPUT p = ($INPUT) input;
        PBGenerator generator = new PBGenerator();

        generator.add(p.hts_id);
        generator.add(p.trm_drv_syst);
        generator.add(p.trm_id);
        generator.add(p.reg_meth_cd);
        generator.add(p.cert_tech_cd);

        return new PB(generator);
    }

    @Override
    public void setPacketBuilder(PB pb) throws Exception {
        $OUTPUT p = ($OUTPUT) output;

        super.setPacketBuilder(pb);

        p.rspn_cd = pb.getFlexString();
        p.app_ver = pb.getFlexString();
        p.fido_reg_ask_msg = pb.getFlexString();
        // trce_no has the same name as an output of DSO915003 and an input of DSO915002 and
        // DSO915004.
        p.trce_no = pb.getFlexString();

    }

    public class $INPUT extends Transaction.$INPUT {

        public String hts_id;
        public String trm_drv_syst;
        public String trm_id;
        public String reg_meth_cd;
        public String cert_tech_cd;

    }

    public class $OUTPUT extends Transaction.$OUTPUT {

        public String rspn_cd;
        public String app_ver;
        public String fido_reg_ask_msg;
        public String trce_no;

    }

}
