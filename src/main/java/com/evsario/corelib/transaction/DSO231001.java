/*
 * Sends seven request strings and reads back three strings in one transaction. getPacketBuilder
 * writes the $INPUT fields in declaration order. setPacketBuilder casts output to $OUTPUT, lets
 * the base class handle pb first, and then reads success_yn, err_code and err_msg in that order.
 */
package com.evsario.corelib.transaction;

import com.evsario.corelib.transaction.util.PB;
import com.evsario.corelib.transaction.util.PBGenerator;

public class DSO231001 extends Transaction {

    public class $INPUT extends Transaction.$INPUT {
        public String proc_tp;
        public String push_yn;
        public String acs_push_yn;
        public String rcv_trm_reg_id;
        public String cust_no;
        public String rcv_trm_os_tp_cd;
        public String rcv_trm_bkup_reg_id;
    }

    public class $OUTPUT extends Transaction.$OUTPUT {
        public String success_yn;
        public String err_code;
        public String err_msg;
    }
    
    @Override
    public PB getPacketBuilder() throws Exception {
        $INPUT in = (($INPUT) input);
        PBGenerator pg = new PBGenerator();
        pg.add(in.proc_tp);
        pg.add(in.push_yn);
        pg.add(in.acs_push_yn);
        pg.add(in.rcv_trm_reg_id);
        pg.add(in.cust_no);
        pg.add(in.rcv_trm_os_tp_cd);
        pg.add(in.rcv_trm_bkup_reg_id);
        
        return new PB(pg);
    }

    @Override
    public void setPacketBuilder(PB pb) throws Exception {
        $OUTPUT out = (($OUTPUT)output);
        // The base class handles pb before the three strings are read, so they start where it
        // leaves off.
        super.setPacketBuilder(pb);
        
        out.success_yn                = pb.getFlexString();
        out.err_code                  = pb.getFlexString();
        out.err_msg                   = pb.getFlexString();
    }
}
