/*
 * Builds a watch-list quote request and turns the reply into a list of per-item records.
 * getPacketBuilder passes the ten $INPUT values to a PBGenerator in a fixed order and wraps the
 * generator in a PB. setPacketBuilder first gives the reply pb to the superclass, then reads
 * datakey, next and a short count. It then creates one $DSO318011_WATCHING_JONG_VALUE per count,
 * and each record fills itself from the same pb. The records are therefore read back to back, and
 * each one starts where the previous record's last read ended.
 */
package com.evsario.corelib.transaction;

import com.evsario.corelib.transaction.util.PB;
import com.evsario.corelib.transaction.util.PBGenerator;

import java.util.Vector;

public class DSO318011 extends Transaction {
    //{{INPUT
    public class $INPUT extends Transaction.$INPUT {
        /**
         * jongcodelist is the first value added to the request, ahead of datakey and the eight
         * delay ints that follow it in declaration order.
         */
        public String jongcodelist;
        public int datakey;
        public int hkddelay;
        public int shsdelay;
        public int scsdelay;
        public int usadelay;
        public int hsxdelay;
        public int hnxdelay;
        public int twsdelay;
        public int tpsdelay;
    }
    //}}INPUT

    //{{OUTPUT
    public class $DSO318011_WATCHING_JONG_VALUE {
        /**
         * One item of the reply; it is a non-static inner class, so creating it outside this
         * transaction needs an enclosing DSO318011 instance.
         */
        public short jongtype;
        public String jongcode;                                														//짧은 종목코드 A123456
        public String jongname;                                														//종목명

        public PBGenerator.$TInt curjuka;
        public PBGenerator.$TInt debi;
        public float debirate;
        public double volume;

        public double prevvol;

        public int medohoka;
        public int medojan;
        public int medocount;
        public int medotot;

        public int mesuhoka;
        public int mesujan;
        public int mesucount;
        public int mesutot;

        public int startjuka;
        public int highjuka;
        public int lowjuka;

        public double forevol;
        public double forerate;
        public int facejuka;

        public int creditgbn;
        public short evirate;
        public int befminvol;

        public int standardjuka;
        public byte marketwaring;
        public byte kwanri;
        public byte tradestop;

        public int ecncurjuka;
        public float ecnrate;
        public PBGenerator.$TInt ecndebi;

        public int sinexeprice;
        public int sinexedebi;
        public String sinendday;

        public int prevstartjuka;
        public int prevhighjuka;
        public int prevlowjuka;
        public int prevlastjuka;

        /**
         * Fills every field by successive get calls on pb in declaration order; only the position
         * of a call decides which value lands in which field, so a field added or moved here must
         * move in the call sequence too.
         */
        public void setPacketBuilder(PB pb) throws Exception {
            this.jongtype = pb.getShort();
            this.jongcode = pb.getFlexString();                                														//짧은 종목코드 A123456
            this.jongname = pb.getFlexString();                                														//종목명

            this.curjuka = pb.getTInt();
            this.debi = pb.getTInt();
            this.debirate = pb.getFloat();
            this.volume = pb.getDouble();

            this.prevvol = pb.getDouble();

            this.medohoka = pb.getInt();
            this.medojan = pb.getInt();
            this.medocount = pb.getInt();
            this.medotot = pb.getInt();

            this.mesuhoka = pb.getInt();
            this.mesujan = pb.getInt();
            this.mesucount = pb.getInt();
            this.mesutot = pb.getInt();

            this.startjuka = pb.getInt();
            this.highjuka = pb.getInt();
            this.lowjuka = pb.getInt();

            this.forevol = pb.getDouble();
            this.forerate = pb.getFloat();
            this.facejuka = pb.getInt();

            // creditgbn is declared int but is filled by getShort, so it only holds values from
            // -32768 to 32767.
            this.creditgbn  = pb.getShort();
            this.evirate  = pb.getShort();
            this.befminvol = pb.getInt();

            this.standardjuka = pb.getInt();
            this.marketwaring  = pb.getByte();
            this.kwanri = pb.getByte();
            this.tradestop = pb.getByte();

            this.ecncurjuka = pb.getInt();
            this.ecnrate  = pb.getFloat();
            this.ecndebi  = pb.getTInt();

            this.sinexeprice = pb.getInt();
            this.sinexedebi = pb.getInt();
            this.sinendday = pb.getFlexString();

            this.prevstartjuka = pb.getInt();
            this.prevhighjuka = pb.getInt();
            this.prevlowjuka  = pb.getInt();
            this.prevlastjuka = pb.getInt();
        }
    }
    //}}OUTPUT

    public class $OUTPUT extends Transaction.$OUTPUT {
        public int datakey;

        public int next;    // 0000 : 다음 데이터없다, 0001 : 다음 데이터 있다.

        //{{OUTPUT
        public Vector<$DSO318011_WATCHING_JONG_VALUE> list;
        //}}OUTPUT

    }

    /**
     * The cast throws ClassCastException if this.input is not this class's $INPUT; the add calls
     * below follow the field order of $INPUT.
     */
    @Override
    public PB getPacketBuilder() throws Exception {
        //{{get
        $INPUT in = ($INPUT) this.input;
        PBGenerator generator = new PBGenerator();

        generator.add(in.jongcodelist);
        generator.add(in.datakey);
        generator.add(in.hkddelay);
        generator.add(in.shsdelay);
        generator.add(in.scsdelay);
        generator.add(in.usadelay);
        generator.add(in.hsxdelay);
        generator.add(in.hnxdelay);
        generator.add(in.twsdelay);
        generator.add(in.tpsdelay);

        return new PB(generator);
        //}}
    }

    /**
     * Must run on a pb positioned at the start of the reply, because the superclass reads from it
     * first and this method continues from where the superclass stopped.
     */
    @Override
    public void setPacketBuilder(PB pb) throws Exception {
        //{{set
        $OUTPUT out = ($OUTPUT) this.output;
        super.setPacketBuilder(pb);

        // list is created before any read, so it is non-null even when count is zero or when a
        // later read throws.
        out.list = new Vector<$DSO318011_WATCHING_JONG_VALUE>();
        out.datakey = pb.getInt();
        out.next = pb.getInt();

        // count is a short; if it is 0 or negative the loop body never runs and list stays empty,
        // and if it is 3 exactly three records are read in sequence.
        short count = pb.getShort();									                                            //관심 종목 결과카운터
        for (int i = 0; i < count; i++) {
            $DSO318011_WATCHING_JONG_VALUE value = new $DSO318011_WATCHING_JONG_VALUE();
            value.setPacketBuilder(pb);
            out.list.add(value);
        }
        //}}
    }
}
