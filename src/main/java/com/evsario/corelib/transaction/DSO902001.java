/*
 * Sends userid and two byte flags and parses the reply. The reply holds two byte flags and a list
 * of $DSO902001_MSG entries. setPacketBuilder reads deposit and credit, then a short count, and
 * creates one message per count. Each message reads four strings from the same pb, so messages are
 * consumed back to back.
 */
package com.evsario.corelib.transaction;

import com.evsario.corelib.transaction.util.PB;
import com.evsario.corelib.transaction.util.PBGenerator;

import java.util.Vector;

public class DSO902001 extends Transaction {
    //{{INPUT
    public class $INPUT extends Transaction.$INPUT {
        public String userid;
        public byte gubun;
        public byte med_gubun;
    }
    //}}INPUT

    //{{OUTPUT
    public class $DSO902001_MSG {
        public String title;                     //제목
        public String eventflag;                 //이벤트 발생여부
        public String linkflag;                  //Link 사용여부
        public String unusual_flag;              //일부이상 매매 여부

        /**
         * Four string reads per message in fixed order; the next message begins right after
         * unusual_flag.
         */
        public void setPacketBuilder(PB pb) throws Exception {
            this.title = pb.getFlexString();                      //제목
            this.eventflag = pb.getFlexString();                  //이벤트 발생여부
            this.linkflag = pb.getFlexString();                   //Link 사용여부
            this.unusual_flag = pb.getFlexString();               //일부이상 매매 여부
        }
    }
    //}}OUTPUT

    public class $OUTPUT extends Transaction.$OUTPUT {
        public byte deposit;
        public byte credit;

        //{{OUTPUT
        public Vector<$DSO902001_MSG> list;
        //}}OUTPUT

    }

    @Override
    public PB getPacketBuilder() throws Exception {
        //{{get
        $INPUT in = ($INPUT) this.input;
        PBGenerator generator = new PBGenerator();

        // userid goes first, followed by the two byte fields, gubun and then med_gubun.
        generator.add(in.userid);
        generator.add(in.gubun);
        generator.add(in.med_gubun);

        return new PB(generator);
        //}}
    }

    @Override
    public void setPacketBuilder(PB pb) throws Exception {
        //{{set
        $OUTPUT out = ($OUTPUT) this.output;
        super.setPacketBuilder(pb);													//공통 OUTPUT BLOCK

        out.deposit = pb.getByte();													//예탁금 이벤트포함여부(0=해당없음,1=이벤트포함,2=이벤트미포함)
        out.credit = pb.getByte();													//신용금 이벤트포함여부(0=해당없음,1=이벤트포함,2=이벤트미포함)
        // list is created before count is read, so it is non-null even when the reply holds no
        // messages.
        out.list = new Vector<$DSO902001_MSG>();
        // A count of 0 or less leaves list empty; a count of 2 reads eight strings, four per
        // message.
        short count = pb.getShort();												//결과셋 갯수
        for (int i = 0; i < count; i++) {
            $DSO902001_MSG p = new $DSO902001_MSG();
            p.setPacketBuilder(pb);
            out.list.add(p);
        }
        //}}
    }
}
