/*
 * Builds a request from the codelist and futcode strings and turns the reply into a $OUTPUT with
 * two strings and a list of records. getPacketBuilder adds the $INPUT fields to a PBGenerator in a
 * fixed order. setPacketBuilder lets the base class handle pb first, then makes its getter calls
 * in a fixed sequence and hands each record to $DSO902023_MAJORS.
 */
package com.evsario.corelib.transaction;

import com.evsario.corelib.transaction.util.PB;
import com.evsario.corelib.transaction.util.PBGenerator;

import java.util.Vector;

public class DSO902023 extends Transaction {

    @Override
    public PB getPacketBuilder() throws Exception {
        $INPUT p = ($INPUT) input;
        PBGenerator generator = new PBGenerator();

        generator.add(p.codelist);
        generator.add(p.futcode);

        return new PB(generator);
    }

    @Override
    public void setPacketBuilder(PB pb) throws Exception {
        $OUTPUT p = ($OUTPUT) output;

        super.setPacketBuilder(pb);

        p.lasttime = pb.getFlexString();
        p.trade_day = pb.getFlexString();
        p.list = new Vector<>();
        // in_count is read once, before any record; a value of 0 or less skips the loop and leaves
        // list empty, and a value of 3 runs three record reads.
        for (short i = 0, in_count = pb.getShort(); i < in_count; i++) {
            // $DSO902023_MAJORS is a non-static inner class, so each record is created bound to
            // this transaction instance.
            $DSO902023_MAJORS t = new $DSO902023_MAJORS();
            t.setPacketBuilder(pb);
            p.list.add(t);
        }

    }

    public class $INPUT extends Transaction.$INPUT {

        public String codelist;
        public String futcode;

    }

    public class $OUTPUT extends Transaction.$OUTPUT {

        public String lasttime;
        public String trade_day;
        public Vector<$DSO902023_MAJORS> list;

    }

    public class $DSO902023_MAJORS {
        public String jisuname;
        public float jisu;
        public PBGenerator.$TFloat debi;
        public float debirate;
        public String jisucode;

        /**
         * Fills one record through five getter calls in this sequence; reordering them changes
         * which call feeds which field.
         */
        public void setPacketBuilder(PB pb) throws Exception {
            jisuname = pb.getFlexString();
            jisu = pb.getFloat();
            debi = pb.getTFloat();
            debirate = pb.getFloat();
            jisucode = pb.getFlexString();
        }
    }
}
