/*
 * Requests the group list for one htsid and parses the reply. The reply fields come in this order:
 * sync_flag, grpcnt, lastday, a short count of groups, one $DSO318020_GROUP per count, then
 * last_grpno and top_grpno. $INPUT fills htsid in its constructor, so getPacketBuilder sends that
 * value unless the caller overwrites it first.
 */
package com.evsario.corelib.transaction;

import com.evsario.corelib.shared.LinkData;
import com.evsario.corelib.transaction.util.PB;
import com.evsario.corelib.transaction.util.PBGenerator;

import java.util.Vector;

import unnamed.StringDecryptor;

public class DSO318020 extends Transaction {
    //{{INPUT
    public class $INPUT extends Transaction.$INPUT {
        public String htsid;
        /**
         * htsid is set at construction from LinkData.getData, using a key returned by the
         * StringDecryptor call; assigning htsid later replaces it before getPacketBuilder reads
         * it.
         */
        public $INPUT() {
            this.htsid = LinkData.getData(StringDecryptor.decryptBytesVariant07(-2032911597,1228111665,1107673431 ,new byte[]{}));
        }
    }
    //}}INPUT

    //{{OUTPUT
    public class $DSO318020_GROUP {
        public String grpno;
        public String grpnm;
        public int grporder;

        /**
         * Reads the three group fields in a fixed order, so the next group's reads start right
         * after grporder.
         */
        public void setPacketBuilder(PB pb) throws Exception {
            this.grpno = pb.getFlexString();													//그룹번호
            this.grpnm = pb.getFlexString();													//그룹이름
            this.grporder = pb.getInt();													    //정렬순서
        }
    }
    //}}OUTPUT

    public class $OUTPUT extends Transaction.$OUTPUT {
        public String sync_flag;											    //동기화 여부(Y:N)
        public int grpcnt;													    //그룹정보 개수
        public String lastday;												    //그룹정보 최종 동기화 일시

        //{{OUTPUT
        public Vector<$DSO318020_GROUP> list;								    //결과셋
        public String last_grpno;                                               //마지막 그룹 번호
        public String top_grpno;                                               //상단 그룹 번호
        //}}OUTPUT
    }

    @Override
    public PB getPacketBuilder()throws Exception{
        //{{get
        $INPUT in = ($INPUT) this.input;
        PBGenerator generator = new PBGenerator();

        generator.add(in.htsid);

        return new PB(generator);
        //}}
    }

    @Override
    public void setPacketBuilder(PB pb)throws Exception{
        //{{set
        $OUTPUT out = ($OUTPUT) this.output;
        super.setPacketBuilder(pb);										                                            //공통 OUTPUT BLOCK

        out.sync_flag = pb.getFlexString();											                        //동기화 여부
        // grpcnt is only stored; the loop below is driven by the separate short count, so the size
        // of list follows count and not grpcnt.
        out.grpcnt = pb.getInt();													                                //그룹정보 개수
        out.lastday = pb.getFlexString();												                                //그룹정보 최종 동기화 일시
        out.list = new Vector<$DSO318020_GROUP>();
        // With a count of 0 or less, list stays empty and the two trailing group numbers are still
        // read.
        short count = pb.getShort();									                                            //결과셋 갯수
        for (int i = 0; i < count; i++) {
            $DSO318020_GROUP p = new $DSO318020_GROUP();
            p.setPacketBuilder(pb);
            out.list.add(p);
        }
        // These reads come after every group, so they only line up when exactly count groups were
        // read before them.
        out.last_grpno = pb.getFlexString();												                            //마지막 그룹 번호
        out.top_grpno = pb.getFlexString();													                            //상단 그룹 번호
        //}}
    }
}
