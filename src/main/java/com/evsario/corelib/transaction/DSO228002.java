/*
 * Builds the request for one transaction and decodes its reply into totals, three counted record
 * lists and a trailing byte. getPacketBuilder writes the eleven $INPUT fields into a PBGenerator
 * and wraps it in a PB. setPacketBuilder casts output to $OUTPUT and lets the base class handle
 * pb. It then reads the totals, the list1, list2 and list3 records, each of which reads its own
 * fields from the same pb, and finally next. $STATES holds paging values that it writes to a PB
 * and reads back in one fixed order. Because every read takes the next value, the order of the
 * reads defines the reply layout.
 */
package com.evsario.corelib.transaction;

import com.evsario.corelib.transaction.util.PB;
import com.evsario.corelib.transaction.util.PBGenerator;

import java.util.Vector;

public class DSO228002 extends Transaction {

    /**
     * Request fields, sent by getPacketBuilder in the order declared here: four strings, then
     * seven boxed Byte values.
     */
    public class $INPUT extends Transaction.$INPUT {
        public String cust_no;
        public String hts_id;
        public String acnt_aid;
        public String jong_code;
        public Byte gubun;
        public Byte sise_tp;
        public Byte entry_fee;
        public Byte eval_fee;
        public Byte add_loan;
        public Byte unlist_tp;
        public Byte tot_qty_tp;
    }

    /**
     * One list1 record, filled only through setPacketBuilder from the shared pb. As a non-static
     * inner class it needs an enclosing DSO228002 instance, which the loop in the outer
     * setPacketBuilder supplies implicitly.
     */
    public class $DSO228002_MSG1 {
        public String stk_name;
        public double jangbu_price;
        public double curju_price;
        public PBGenerator.$TInt debi;
        public float debirate;
        public int medohoka;
        public int medovol;
        public int mesuhoka;
        public int mesuvol;
        public int volume;
        public double cur_qty_cnt;
        public double medo_cnt;
        public double cur_book_amt;
        public double curprice_amt;
        public double evalprofit_amt;
        public double profit_rate;
        public String m_gubun;
        public String loan_date;
        public String onoff;
        public String fee_rate;
        public String tax_rate1;
        public String tax_rate2;
        public String due_date;
        public int buysell_unit;
        public double book_fee;
        public double fee_amt;
        public double tax_amt;
        public double jgo_ratio;
        public String cash_profamtrt;
        public String sust_profamtrt;
        public String acnt_aid;
        public String lst_acnt_no;

        /**
         * Reads all 32 fields one after another in declaration order. Adding, dropping or
         * reordering a line shifts every later read, including the next record's and those of the
         * lists that follow.
         */
        public void setPacketBuilder(PB pb) throws Exception {
            stk_name                      = pb.getFlexString();
            jangbu_price                  = pb.getDouble();
            curju_price                   = pb.getDouble();
            // debi comes back as a PBGenerator.$TInt through getTInt, not as a plain int like the
            // fields after it.
            debi                          = pb.getTInt();
            debirate                      = pb.getFloat();
            medohoka                      = pb.getInt();
            medovol                       = pb.getInt();
            mesuhoka                      = pb.getInt();
            mesuvol                       = pb.getInt();
            volume                        = pb.getInt();
            cur_qty_cnt                   = pb.getDouble();
            medo_cnt                      = pb.getDouble();
            cur_book_amt                  = pb.getDouble();
            curprice_amt                  = pb.getDouble();
            evalprofit_amt                = pb.getDouble();
            profit_rate                   = pb.getDouble();
            m_gubun                       = pb.getFlexString();
            loan_date                     = pb.getFlexString();
            onoff                         = pb.getFlexString();
            fee_rate                      = pb.getFlexString();
            tax_rate1                     = pb.getFlexString();
            tax_rate2                     = pb.getFlexString();
            due_date                      = pb.getFlexString();
            buysell_unit                  = pb.getInt();
            book_fee                      = pb.getDouble();
            fee_amt                       = pb.getDouble();
            tax_amt                       = pb.getDouble();
            jgo_ratio                     = pb.getDouble();
            cash_profamtrt                = pb.getFlexString();
            sust_profamtrt                = pb.getFlexString();
            acnt_aid                      = pb.getFlexString();
            lst_acnt_no                   = pb.getFlexString();
        }
    }

    /**
     * One list2 record: the same leading fields as $DSO228002_MSG1, but without medo_cnt and
     * without the fields from m_gubun through sust_profamtrt, so its reads cannot be copied from
     * MSG1.
     */
    public class $DSO228002_MSG2 {
        public String stk_name;
        public double jangbu_price;
        public double curju_price;
        public PBGenerator.$TInt debi;
        public float debirate;
        public int medohoka;
        public int medovol;
        public int mesuhoka;
        public int mesuvol;
        public int volume;
        public double cur_qty_cnt;
        public double cur_book_amt;
        public double curprice_amt;
        public double evalprofit_amt;
        public double profit_rate;
        public String acnt_aid;
        public String lst_acnt_no;

        /**
         * Reads 17 fields in declaration order. Like MSG1, it ends with acnt_aid and lst_acnt_no.
         */
        public void setPacketBuilder(PB pb) throws Exception {
            stk_name                      = pb.getFlexString();
            jangbu_price                  = pb.getDouble();
            curju_price                   = pb.getDouble();
            debi                          = pb.getTInt();
            debirate                      = pb.getFloat();
            medohoka                      = pb.getInt();
            medovol                       = pb.getInt();
            mesuhoka                      = pb.getInt();
            mesuvol                       = pb.getInt();
            volume                        = pb.getInt();
            cur_qty_cnt                   = pb.getDouble();
            cur_book_amt                  = pb.getDouble();
            curprice_amt                  = pb.getDouble();
            evalprofit_amt                = pb.getDouble();
            profit_rate                   = pb.getDouble();
            acnt_aid                      = pb.getFlexString();
            lst_acnt_no                   = pb.getFlexString();
        }
    }

    /**
     * One list3 record: a code, a name, two double quantities, jangbu_price and the two account
     * strings, read in declaration order.
     */
    public class $DSO228002_MSG3 {
        public String stk_code;
        public String stk_name;
        public double qty_cnt;
        public double tdypossible_cnt;
        public double jangbu_price;
        public String acnt_aid;
        public String lst_acnt_no;

        public void setPacketBuilder(PB pb) throws Exception {
            stk_code                      = pb.getFlexString();
            stk_name                      = pb.getFlexString();
            qty_cnt                       = pb.getDouble();
            tdypossible_cnt               = pb.getDouble();
            jangbu_price                  = pb.getDouble();
            acnt_aid                      = pb.getFlexString();
            lst_acnt_no                   = pb.getFlexString();
        }
    }

    /**
     * list_cnt is read as its own int and does not size any list. Each list takes its length from
     * a separate short read just before its records.
     */
    public class $OUTPUT extends Transaction.$OUTPUT {
        public double cur_qty_tot_cnt;
        public String d1_dt;
        public String d2_dt;
        public double dpo;
        public double d1_dpo;
        public double d2_dpo;
        public double dfr_amt;
        public double tot_book_amt;
        public double tot_eval_amt;
        public double ops_amt;
        public double tot_eval_sb_pl;
        public double tot_cdt_amt;
        public double tot_sb_pl;
        public double tot_sb_rt;
        public String ecn_gubun;
        public int list_cnt;
        public Vector<$DSO228002_MSG1> list1;
        public Vector<$DSO228002_MSG2> list2;
        public Vector<$DSO228002_MSG3> list3;
        /**
         * Last byte of the reply, read only after all three lists have been consumed.
         */
        public byte next;   
    }
    
    /**
     * Paging state for this transaction. getPacketBuilder writes the seven fields in the same
     * order setPacketBuilder reads them, so the two methods must change together or a saved state
     * comes back into the wrong fields.
     */
    public class $STATES extends Transaction.$STATES {
        public int list_cnt;
        public String pk_code;
        public String loan_date;
        public String next_cdt_tp;
        public String next_on_off_tp;
        public String nextval;
        public int page;
        
        public PB getPacketBuilder() throws Exception {
            PBGenerator pg = new PBGenerator();
            pg.add(list_cnt);
            pg.add(pk_code);
            pg.add(loan_date);
            pg.add(next_cdt_tp);
            pg.add(next_on_off_tp);
            pg.add(nextval);
            pg.add(page);
            return new PB(pg);
        }
        
        public void setPacketBuilder(PB pb) throws Exception {
            list_cnt                      = pb.getInt();
            pk_code                       = pb.getFlexString();
            loan_date                     = pb.getFlexString();
            next_cdt_tp                   = pb.getFlexString();
            next_on_off_tp                = pb.getFlexString();
            nextval                       = pb.getFlexString();
            page                          = pb.getInt();
        }
    }    

    /**
     * Same seven fields and read order as $STATES, but it does not extend Transaction.$STATES and
     * can only read from a PB; it has no getPacketBuilder.
     */
    public class $DSO318033_STATES {
        public int list_cnt;
        public String pk_code;
        public String loan_date;
        public String next_cdt_tp;
        public String next_on_off_tp;
        public String nextval;
        public int page;

        public void setPacketBuilder(PB pb) throws Exception {
            list_cnt                      = pb.getInt();
            pk_code                       = pb.getFlexString();
            loan_date                     = pb.getFlexString();
            next_cdt_tp                   = pb.getFlexString();
            next_on_off_tp                = pb.getFlexString();
            nextval                       = pb.getFlexString();
            page                          = pb.getInt();
        }
    }
    
    @Override
    public PB getPacketBuilder() throws Exception {
        // The cast throws ClassCastException if input is not an instance of this class's $INPUT.
        $INPUT in = (($INPUT) input);
        PBGenerator pg = new PBGenerator();
        pg.add(in.cust_no);
        pg.add(in.hts_id);
        pg.add(in.acnt_aid);
        pg.add(in.jong_code);
        pg.add(in.gubun);
        pg.add(in.sise_tp);
        pg.add(in.entry_fee);
        pg.add(in.eval_fee);
        pg.add(in.add_loan);
        pg.add(in.unlist_tp);
        pg.add(in.tot_qty_tp);        
        return new PB(pg);
    }

    @Override
    public void setPacketBuilder(PB pb) throws Exception {
        $OUTPUT out = (($OUTPUT)output);
        // Runs the base class handling of pb before any field here is read, so the reads below
        // continue wherever it leaves pb.
        super.setPacketBuilder(pb);
        
        // Header values are read in a fixed order from cur_qty_tot_cnt to list_cnt. The first list
        // count follows straight after them.
        out.cur_qty_tot_cnt           = pb.getDouble();
        out.d1_dt                     = pb.getFlexString();
        out.d2_dt                     = pb.getFlexString();
        out.dpo                       = pb.getDouble();
        out.d1_dpo                    = pb.getDouble();
        out.d2_dpo                    = pb.getDouble();
        out.dfr_amt                   = pb.getDouble();
        out.tot_book_amt              = pb.getDouble();
        out.tot_eval_amt              = pb.getDouble();
        out.ops_amt                   = pb.getDouble();
        out.tot_eval_sb_pl            = pb.getDouble();
        out.tot_cdt_amt               = pb.getDouble();
        out.tot_sb_pl                 = pb.getDouble();
        out.tot_sb_rt                 = pb.getDouble();
        out.ecn_gubun                 = pb.getFlexString();
        out.list_cnt                  = pb.getInt();
        
        out.list1 = new Vector<$DSO228002_MSG1>();
        // The count is a short read just before the records. Zero or any negative value leaves
        // list1 empty and moves on to count2. For example, a count of 2 reads two full MSG1
        // records, 64 fields, before count2.
        short count1 = pb.getShort();
        $DSO228002_MSG1 o1 = null;
        for(int i = 0; i < count1; i++) {
            o1 = new $DSO228002_MSG1();
            o1.setPacketBuilder(pb);
            out.list1.add(o1);
        }

        out.list2 = new Vector<$DSO228002_MSG2>();
        // Read only after every list1 record, so a wrong field count in MSG1 would make this short
        // come from the wrong place.
        short count2 = pb.getShort();
        $DSO228002_MSG2 o2 = null;
        for(int i = 0; i < count2; i++) {
            o2 = new $DSO228002_MSG2();
            o2.setPacketBuilder(pb);
            out.list2.add(o2);
        }

        out.list3 = new Vector<$DSO228002_MSG3>();
        // Same pattern again: list3 records have 7 fields each, so a count of 3 consumes 21 values
        // before next.
        short count3 = pb.getShort();
        $DSO228002_MSG3 o3 = null;
        for(int i = 0; i < count3; i++) {
            o3 = new $DSO228002_MSG3();
            o3.setPacketBuilder(pb);
            out.list3.add(o3);
        }
    
        // next is the last value and is read after list3.
        out.next = pb.getByte();
    }
}
