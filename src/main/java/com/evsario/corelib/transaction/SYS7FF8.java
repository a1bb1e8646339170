/*
 * Builds a fixed-width login-style request and reads three values back. The constructor sets
 * serviceID from a StringDecryptor call. getPacketBuilder adds eighteen input fields in declared
 * order, mostly as STRING with an explicit width. setPacketBuilder reads CT, index and Port once
 * the base class has handled pb.
 */
package com.evsario.corelib.transaction;

import com.evsario.corelib.transaction.util.PB;
import com.evsario.corelib.transaction.util.PBGenerator;

import unnamed.StringDecryptor;

public class SYS7FF8 extends Transaction {

    public SYS7FF8() {
        // serviceID is the inherited field; this subclass sets it in its constructor.
        serviceID = StringDecryptor.decryptBytesVariant09(553859599, new byte[]{}, 271575996, 1680372838, 274230061);
    }

    @Override
    public PB getPacketBuilder() throws Exception {
        $INPUT p = ($INPUT) input;
        PBGenerator generator = new PBGenerator();

        // The explicit widths given to the sixteen STRING fields sum to 97:
        // 8+1+1+5+6+2+13+3+5+1+1+3+17+10+20+1.
        generator.add(p.ID, PBGenerator.$Type.STRING, 8	);
        // UK is an int and goes through the single-argument add, with no type or width.
        generator.add(p.UK);
        generator.add(p.CK, PBGenerator.$Type.STRING, 1	);
        generator.add(p.CT, PBGenerator.$Type.STRING, 1	);
        generator.add(p.JI, PBGenerator.$Type.STRING, 5	);
        generator.add(p.Name, PBGenerator.$Type.STRING, 6	);
        generator.add(p.MK, PBGenerator.$Type.STRING, 2	);
        generator.add(p.RN, PBGenerator.$Type.STRING, 13	);
        generator.add(p.BU, PBGenerator.$Type.STRING, 3	);
        generator.add(p.CH, PBGenerator.$Type.STRING, 5	);
        generator.add(p.RE, PBGenerator.$Type.STRING, 1	);
        generator.add(p.OS, PBGenerator.$Type.STRING, 1	);
        generator.add(p.MC, PBGenerator.$Type.STRING, 3	);
        generator.add(p.MAC, PBGenerator.$Type.STRING, 17	);
        generator.add(p.RS, PBGenerator.$Type.STRING, 10	);
        generator.add(p.FL, PBGenerator.$Type.STRING, 20	);
        generator.add(p.CF, PBGenerator.$Type.STRING, 1	);
        // SIGN is added last, as BYTE_ARRAY with a width argument of 0.
        generator.add(p.SIGN, PBGenerator.$Type.BYTE_ARRAY	, 0);

        return new PB(generator);
    }

    @Override
    public void setPacketBuilder(PB pb) throws Exception {
        $OUTPUT p = ($OUTPUT) output;

        super.setPacketBuilder(pb);

        // CT is read as a 3-character string and trimmed, so padding spaces are removed; two
        // getInt calls then fill index and Port.
        p.CT = pb.getString(3).trim();
        p.index = pb.getInt();
        p.Port = pb.getInt();

    }

    public class $INPUT extends Transaction.$INPUT {

        public String ID;
        public int UK;
        public String CK;
        public String CT;
        public String JI;
        public String Name;
        public String MK;
        public String RN;
        public String BU;
        public String CH;
        public String RE;
        public String OS;
        public String MC;
        public String MAC;
        public String RS;
        public String FL;
        public String CF;
        public byte[] SIGN;

    }

    public class $OUTPUT extends Transaction.$OUTPUT {

        public String CT;
        public int index;
        public int Port;

    }

}
