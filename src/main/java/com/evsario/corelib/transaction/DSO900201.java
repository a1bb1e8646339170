/*
 * Sends a screening condition request and parses a list of matching codes. getPacketBuilder adds
 * all nineteen $INPUT fields in declaration order, mixing ints and strings. setPacketBuilder reads
 * ireadcount, then a short count, and creates one $DSO900201_OUT_CONDITION per count, each reading
 * a single string.
 */
package com.evsario.corelib.transaction;

import com.evsario.corelib.transaction.util.PB;
import com.evsario.corelib.transaction.util.PBGenerator;

import java.util.Vector;

public class DSO900201 extends Transaction {
    //{{INPUT
    public class $INPUT extends Transaction.$INPUT {
        /**
         * The order of these fields matches the order of the add calls in getPacketBuilder;
         * keeping the two aligned keeps each value in its position.
         */
        public int ikind1;
        public int ikind2;
        public int stkcode;
        public String bestjongmok;
        public String kamrijongmok;
        public String manjongmok;
        public String otcmanjongmok;
        public String tradestop;
        public String volstop;
        public String volcond;
        public int ivol;
        public String jukacond;
        public int ijuka;
        public String ratecond;
        public int irate;
        public int cnt;
        public String misulimit;
        public String etf;
        public String etn;
    }
    //}}INPUT

    //{{OUTPUT
    public class $DSO900201_OUT_CONDITION {
        public String sshtcode;										//종목코드
        /**
         * Reads exactly one string, so each entry advances pb by one flex string.
         */
        public void setPacketBuilder(PB pb) throws Exception {
            this.sshtcode = pb.getFlexString();										//종목코드
        }
    }
    //}}OUTPUT

    public class $OUTPUT extends Transaction.$OUTPUT {
        public int ireadcount;										//결과셋 갯수

        //{{OUTPUT
        public Vector<$DSO900201_OUT_CONDITION> list;
        //}}OUTPUT

    }

    @Override
    public PB getPacketBuilder()throws Exception{
        //{{get
        $INPUT in = ($INPUT) this.input;
        PBGenerator generator = new PBGenerator();

        // Values go in strictly in declaration order; int and String fields alternate, so a field
        // moved here changes what follows it.
        generator.add(in.ikind1);
        generator.add(in.ikind2);
        generator.add(in.stkcode);
        generator.add(in.bestjongmok);
        generator.add(in.kamrijongmok);
        generator.add(in.manjongmok);
        generator.add(in.otcmanjongmok);
        generator.add(in.tradestop);
        generator.add(in.volstop);
        generator.add(in.volcond);
        generator.add(in.ivol);
        generator.add(in.jukacond);
        generator.add(in.ijuka);
        generator.add(in.ratecond);
        generator.add(in.irate);
        generator.add(in.cnt);
        generator.add(in.misulimit);
        generator.add(in.etf);
        generator.add(in.etn);

        return new PB(generator);
        //}}
    }

    @Override
    public void setPacketBuilder(PB pb)throws Exception{
        //{{set
        $OUTPUT out = ($OUTPUT) this.output;
        super.setPacketBuilder(pb);										                                            //공통 OUTPUT BLOCK

        // ireadcount is stored but not used to size list; the loop below uses count.
        out.ireadcount = pb.getInt();										                                        //결과셋 갯수
        out.list = new Vector<$DSO900201_OUT_CONDITION>();
        // With 0 or a negative count the loop does not run and list is empty; with 5 it reads five
        // codes one after another.
        short count = pb.getShort();									                                            //결과셋 갯수
        for (int i = 0; i < count; i++) {
            $DSO900201_OUT_CONDITION p = new $DSO900201_OUT_CONDITION();
            p.setPacketBuilder(pb);
            out.list.add(p);
        }
        //}}
    }
}
