/*
 * Sends four request strings and reads seven strings back into $OUTPUT. The request is written in
 * declaration order. The reply is read after the base class has handled pb, in the order cust_no,
 * push_cert_yn, acs_cert_yn, rcv_trm_reg_id, err_code, err_msg and then rcv_trm_bkup_reg_id.
 */
package com.evsario.corelib.transaction;

import com.evsario.corelib.transaction.util.PB;
import com.evsario.corelib.transaction.util.PBGenerator;

public class DSO231002 extends Transaction {

    public class $INPUT extends Transaction.$INPUT {
        public String cert_type;
        public String rcv_trm_reg_id;
        public String cust_no;
        public String lst_acnt_no;
    }

    /**
     * cust_no and rcv_trm_reg_id appear here as well as in $INPUT. These copies hold the values
     * read back from the reply and are set only by setPacketBuilder.
     */
    public class $OUTPUT extends Transaction.$OUTPUT {
        public String cust_no;
        public String push_cert_yn;
        public String acs_cert_yn;
        public String rcv_trm_reg_id;
        public String err_code;
        public String err_msg;
        public String rcv_trm_bkup_reg_id;
    }
    
    @Override
    public PB getPacketBuilder() throws Exception {
        $INPUT in = (($INPUT) input);
        PBGenerator pg = new PBGenerator();
        pg.add(in.cert_type);
        pg.add(in.rcv_trm_reg_id);
        pg.add(in.cust_no);
        pg.add(in.lst_acnt_no);
        
        return new PB(pg);
    }

    @Override
    public void setPacketBuilder(PB pb) throws Exception {
        $OUTPUT out = (($OUTPUT)output);
        super.setPacketBuilder(pb);
        
        out.cust_no                   = pb.getFlexString();
        out.push_cert_yn              = pb.getFlexString();
        out.acs_cert_yn               = pb.getFlexString();
        out.rcv_trm_reg_id            = pb.getFlexString();
        out.err_code                  = pb.getFlexString();
        out.err_msg                   = pb.getFlexString();
        out.rcv_trm_bkup_reg_id       = pb.getFlexString();
    }
}
