/*
 * Sends cust_no, mac_addr, hdd_sn and trm_nick as one request and reads a single string back into
 * tmp, after the base class has handled pb.
 */
package com.evsario.corelib.transaction;

import com.evsario.corelib.transaction.util.PB;
import com.evsario.corelib.transaction.util.PBGenerator;

public class DSO234002 extends Transaction {

    public class $INPUT extends Transaction.$INPUT {
        public String cust_no;
        public String mac_addr;
        public String hdd_sn;
        public String trm_nick;
    }

    public class $OUTPUT extends Transaction.$OUTPUT {
        public String tmp;
    }
    
    @Override
    public PB getPacketBuilder() throws Exception {
        $INPUT in = (($INPUT) input);
        PBGenerator pg = new PBGenerator();
        pg.add(in.cust_no);
        pg.add(in.mac_addr);
        pg.add(in.hdd_sn);
        pg.add(in.trm_nick);
        
        return new PB(pg);
    }

    @Override
    public void setPacketBuilder(PB pb) throws Exception {
        $OUTPUT out = (($OUTPUT)output);
        super.setPacketBuilder(pb);
        
        // Uses getString, rather than the getFlexString used for every other string read in these
        // files.
        out.tmp                       = pb.getString();
    }
}
