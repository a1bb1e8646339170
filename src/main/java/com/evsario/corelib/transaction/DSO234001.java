/*
 * Sends a single cust_no and reads back a counted list of four-string records plus a trailing next
 * byte. setPacketBuilder lets the base class handle pb, reads list_cnt, then a short count, and
 * then that many $DSO234001_LIST records, each reading its own fields from the same pb. $STATES
 * holds list_cnt, nextval and page and writes them in the same order it reads them back.
 */
package com.evsario.corelib.transaction;

import com.evsario.corelib.transaction.util.PB;
import com.evsario.corelib.transaction.util.PBGenerator;

import java.util.Vector;

public class DSO234001 extends Transaction {

    public class $INPUT extends Transaction.$INPUT {
        public String cust_no;
        
    }

    /**
     * One list1 record. It reads mac_addr, hdd_sn, trm_nick and reg_dtm in that order, so each
     * record consumes four strings.
     */
    public class $DSO234001_LIST {
        public String mac_addr; 
        public String hdd_sn;
        public String trm_nick;
        public String reg_dtm;
        
        public void setPacketBuilder(PB pb) throws Exception {
            mac_addr                      = pb.getFlexString();
            hdd_sn                        = pb.getFlexString();
            trm_nick                      = pb.getFlexString();
            reg_dtm                       = pb.getFlexString();
        }
    }

    public class $OUTPUT extends Transaction.$OUTPUT {
        public int list_cnt;
        public Vector<$DSO234001_LIST> list1;
        public byte next;
    }

    public class $STATES extends Transaction.$STATES {
        public int list_cnt;
        public String nextval;
        public int page;
        
        public PB getPacketBuilder() throws Exception {
            PBGenerator pg = new PBGenerator();
            pg.add(list_cnt);
            pg.add(nextval);
            pg.add(page);
            return new PB(pg);
        }
        
        public void setPacketBuilder(PB pb) throws Exception {
            list_cnt                      = pb.getInt();
            nextval                       = pb.getFlexString();
            page                          = pb.getInt();
        }
    } 
    
    @Override
    public PB getPacketBuilder() throws Exception {
        $INPUT in = (($INPUT) input);
        PBGenerator pg = new PBGenerator();
        pg.add(in.cust_no);
        
        return new PB(pg);
    }

    @Override
    public void setPacketBuilder(PB pb) throws Exception {
        $OUTPUT out = (($OUTPUT)output);
        super.setPacketBuilder(pb);
        
        // list_cnt is its own int and does not set how many records follow; that comes from the
        // short read next.
        out.list_cnt                  = pb.getInt();
        
        out.list1 = new Vector<$DSO234001_LIST>();
        // A count of zero or less reads no records and goes straight to next. A count of 3 reads
        // twelve strings before next.
        short count1 = pb.getShort();
        $DSO234001_LIST o1 = null;
        for(int i = 0; i < count1; i++) {
            o1 = new $DSO234001_LIST();
            o1.setPacketBuilder(pb);
            out.list1.add(o1);
        }
        out.next = pb.getByte();
    }
}
