/*
 * Sends two int values and decodes a reply made of four counted record lists followed by three sec
 * values. setPacketBuilder lets the base class handle pb, then reads list1, list4, list2 and list3
 * in that order. Each list is a short count followed by that many records, each reading itself
 * from the same pb. Last come seccode, secname and seccomment. The four record classes share
 * leading fields but differ in length, so each list's reads must match its own class.
 */
package com.evsario.corelib.transaction;

import com.evsario.corelib.transaction.util.PB;
import com.evsario.corelib.transaction.util.PBGenerator;

import java.util.Vector;

public class DSO307012 extends Transaction {

    public class $INPUT extends Transaction.$INPUT {
        public int themacode;
        public int gubun;
    }

    /**
     * One list1 record with sixteen fields. curjuka and debi are read as PBGenerator.$TInt; the
     * rest are plain floats, doubles, ints and strings.
     */
    public class $DSO307012_STRUCT_LIST {
        public String name;
        public PBGenerator.$TInt curjuka;
        public PBGenerator.$TInt debi;
        public float rate;
        public double volume;
        public float cherate;
        public String fighttime;
        public int fightprice;
        public String cond;
        public float currate;
        public int start;
        public int high;
        public int low;
        public int fore;
        public int ki;
        public int foreki;

        public void setPacketBuilder(PB pb) throws Exception {
            name                          = pb.getFlexString();
            curjuka                       = pb.getTInt();
            debi                          = pb.getTInt();
            rate                          = pb.getFloat();
            volume                        = pb.getDouble();
            cherate                       = pb.getFloat();
            fighttime                     = pb.getFlexString();
            fightprice                    = pb.getInt();
            cond                          = pb.getFlexString();
            currate                       = pb.getFloat();
            start                         = pb.getInt();
            high                          = pb.getInt();
            low                           = pb.getInt();
            fore                          = pb.getInt();
            ki                            = pb.getInt();
            foreki                        = pb.getInt();
        }
    }

    /**
     * One list4 record. Its first five fields match $DSO307012_STRUCT_LIST3, followed by
     * volrateprev and cherate, seven in all.
     */
    public class $DSO307012_STRUCT_LIST4 {
        public String name;
        public PBGenerator.$TInt curjuka;
        public PBGenerator.$TInt debi;
        public float rate;
        public double volume;
        public float volrateprev;
        public float cherate;

        public void setPacketBuilder(PB pb) throws Exception {
            name                          = pb.getFlexString();
            curjuka                       = pb.getTInt();
            debi                          = pb.getTInt();
            rate                          = pb.getFloat();
            volume                        = pb.getDouble();
            volrateprev                   = pb.getFloat();
            cherate                       = pb.getFloat();
        }
    }

    /**
     * One list2 record. code is read as an int, and jisu, debi and rate as floats, unlike the
     * $TInt debi in the other records.
     */
    public class $DSO307012_STRUCT_LIST2 {
        public int code;
        public String name;
        public float jisu;
        public float debi;
        public float rate;

        public void setPacketBuilder(PB pb) throws Exception {
            code                          = pb.getInt();
            name                          = pb.getFlexString();
            jisu                          = pb.getFloat();
            debi                          = pb.getFloat();
            rate                          = pb.getFloat();
        }
    }

    /**
     * One list3 record, the shortest of the price records: name, curjuka, debi, rate and volume.
     */
    public class $DSO307012_STRUCT_LIST3 {
        public String name;
        public PBGenerator.$TInt curjuka;
        public PBGenerator.$TInt debi;
        public float rate;
        public double volume;

        public void setPacketBuilder(PB pb) throws Exception {
            name                          = pb.getFlexString();
            curjuka                       = pb.getTInt();
            debi                          = pb.getTInt();
            rate                          = pb.getFloat();
            volume                        = pb.getDouble();
        }
    }

    /**
     * Fields are declared in the order the lists are read, with list4 before list2 and list3. The
     * numbers in the names do not give the read order.
     */
    public class $OUTPUT extends Transaction.$OUTPUT {
        public Vector<$DSO307012_STRUCT_LIST> list1;
        public Vector<$DSO307012_STRUCT_LIST4> list4;
        public Vector<$DSO307012_STRUCT_LIST2> list2;
        public Vector<$DSO307012_STRUCT_LIST3> list3;
        public int seccode;
        public String secname;
        public String seccomment;
    }
    
    @Override
    public PB getPacketBuilder() throws Exception {
        $INPUT in = (($INPUT) input);
        PBGenerator pg = new PBGenerator();
        // themacode is added before gubun, and both go in as ints.
        pg.add(in.themacode);
        pg.add(in.gubun);
        
        return new PB(pg);
    }

    @Override
    public void setPacketBuilder(PB pb) throws Exception {
        $OUTPUT out = (($OUTPUT)output);
        super.setPacketBuilder(pb);
        
        out.list1 = new Vector<$DSO307012_STRUCT_LIST>();
        // A count of zero or less leaves list1 empty. A count of 2 reads 32 fields before count4.
        short count1 = pb.getShort();
        $DSO307012_STRUCT_LIST o1 = null;
        for(int i = 0; i < count1; i++) {
            o1 = new $DSO307012_STRUCT_LIST();
            o1.setPacketBuilder(pb);
            out.list1.add(o1);
        }

        out.list4 = new Vector<$DSO307012_STRUCT_LIST4>();
        // list4 is read second, right after list1, so it must stay in this place whatever its name
        // suggests.
        short count4 = pb.getShort();
        $DSO307012_STRUCT_LIST4 o4 = null;
        for(int i = 0; i < count4; i++) {
            o4 = new $DSO307012_STRUCT_LIST4();
            o4.setPacketBuilder(pb);
            out.list4.add(o4);
        }

        out.list2 = new Vector<$DSO307012_STRUCT_LIST2>();
        // Each list2 record consumes five values: one int, one string and three floats.
        short count2 = pb.getShort();
        $DSO307012_STRUCT_LIST2 o2 = null;
        for(int i = 0; i < count2; i++) {
            o2 = new $DSO307012_STRUCT_LIST2();
            o2.setPacketBuilder(pb);
            out.list2.add(o2);
        }

        out.list3 = new Vector<$DSO307012_STRUCT_LIST3>();
        short count3 = pb.getShort();
        $DSO307012_STRUCT_LIST3 o3 = null;
        for(int i = 0; i < count3; i++) {
            o3 = new $DSO307012_STRUCT_LIST3();
            o3.setPacketBuilder(pb);
            out.list3.add(o3);
        }
    
        // The three sec values come only after all four lists, so a miscounted record anywhere
        // above shifts these reads.
        out.seccode                   = pb.getInt();
        out.secname                   = pb.getFlexString();
        out.seccomment                = pb.getFlexString();
    }
}
