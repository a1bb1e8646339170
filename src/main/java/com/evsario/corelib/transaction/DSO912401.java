/*
 * Sends a single htsid and unpacks a long reply into $OUTPUT: twelve scalar fields, a counted list
 * of $DSO912401_LIST entries, and four trailing strings. setPacketBuilder makes its getter calls
 * in one fixed sequence, and the list loop sits in the middle of it. $STATES separately writes and
 * reads condate, using the same PBGenerator and PB pattern.
 */
package com.evsario.corelib.transaction;

import com.evsario.corelib.transaction.util.PB;
import com.evsario.corelib.transaction.util.PBGenerator;

import java.util.Vector;

public class DSO912401 extends Transaction {

    @Override
    public PB getPacketBuilder() throws Exception {
        $INPUT p = ($INPUT) input;
        PBGenerator generator = new PBGenerator();

        generator.add(p.htsid);

        return new PB(generator);
    }

    @Override
    public void setPacketBuilder(PB pb) throws Exception {
        $OUTPUT p = ($OUTPUT) output;

        super.setPacketBuilder(pb);

        p.isvalid = pb.getFlexString();
        p.ostype = pb.getFlexString();
        p.regiid = pb.getFlexString();
        p.regiid2 = pb.getFlexString();
        p.htsflag = pb.getFlexString();
        p.toppickflag = pb.getFlexString();
        p.portmeme = pb.getFlexString();
        // portno is the only scalar field in the output read with getInt; the other scalar fields
        // are strings.
        p.portno = pb.getInt();
        p.tradarnews1 = pb.getFlexString();
        p.tradarnews2 = pb.getFlexString();
        p.tradarnews3 = pb.getFlexString();
        p.chartflag = pb.getFlexString();
        p.list = new Vector<>();
        // The short count is read once; a count of 0 or less leaves list empty, and a count of 2
        // makes exactly two entry reads.
        for (short i = 0, in_count = pb.getShort(); i < in_count; i++) {
            $DSO912401_LIST t = new $DSO912401_LIST();
            t.setPacketBuilder(pb);
            p.list.add(t);
        }
        // These four strings come after the loop in call sequence, so changing the reads inside
        // $DSO912401_LIST shifts what they receive.
        p.tradarhotspot = pb.getFlexString();
        p.huganghotspot = pb.getFlexString();
        p.emergency = pb.getFlexString();
        p.filler = pb.getFlexString();

    }

    public class $INPUT extends Transaction.$INPUT {

        public String htsid;

    }

    public class $OUTPUT extends Transaction.$OUTPUT {

        public String isvalid;
        public String ostype;
        public String regiid;
        public String regiid2;
        public String htsflag;
        public String toppickflag;
        public String portmeme;
        public int portno;
        public String tradarnews1;
        public String tradarnews2;
        public String tradarnews3;
        public String chartflag;
        public Vector<$DSO912401_LIST> list;
        public String tradarhotspot;
        public String huganghotspot;
        public String emergency;
        public String filler;

    }

    public class $DSO912401_LIST {
        public String jongcode;
        public int seqno;
        public int jongtype;
        public String jongname;
        public String chartflag;

        /**
         * Reads one entry as string, two ints, and two strings in that order.
         */
        public void setPacketBuilder(PB pb) throws Exception {
            jongcode = pb.getFlexString();
            seqno = pb.getInt();
            jongtype = pb.getInt();
            jongname = pb.getFlexString();
            chartflag = pb.getFlexString();
        }
    }

    /**
     * Holds condate alone; getPacketBuilder writes it as one field and setPacketBuilder reads it
     * back with getFlexString, so the two must stay symmetric.
     */
    public class $STATES extends Transaction.$STATES {
        public String condate;

        @Override
        public PB getPacketBuilder() throws Exception {
            PBGenerator generator = new PBGenerator();

            generator.add(condate);

            return new PB(generator);
        }

        public void setPacketBuilder(PB pb) throws Exception {
            condate = pb.getFlexString();
        }
    }
}
