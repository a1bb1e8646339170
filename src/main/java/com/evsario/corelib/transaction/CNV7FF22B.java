/*
 * Builds the request packet for one exchange and parses its reply into nested record objects. The
 * caller fills $INPUT, and getPacketBuilder writes those fields into a PBGenerator in a fixed
 * order and width. setPacketBuilder later reads the reply from one PB strictly in sequence: one IP
 * status record, one user status record, a four-wide account count, then that many account
 * records. Each record class fills itself through its own setPacketBuilder from the same PB, so
 * the order of these calls fixes where every field begins.
 */
package com.evsario.corelib.transaction;

import com.evsario.corelib.transaction.util.PB;
import com.evsario.corelib.transaction.util.PBGenerator;
import com.evsario.corelib.util.StringUtil;

import java.util.Vector;

import unnamed.StringDecryptor;

public class CNV7FF22B extends Transaction {
    int reservedCounter;

    public CNV7FF22B() {
    }

    @Override
    public PB getPacketBuilder() throws Exception {
        // The cast assumes this.input was set to this class's own $INPUT; any other type throws
        // ClassCastException here.
        CNV7FF22B.$INPUT input = (CNV7FF22B.$INPUT)this.input;
        PBGenerator generator = new PBGenerator();
        // Fields go out in the order they are added. The three fixed widths total 318 (300, 15 and
        // 3), and Data1 follows as a flexible string with no width given.
        generator.add(input.CertificateDN, PBGenerator.$Type.STRING, 300);
        generator.add(input.CertificateSN, PBGenerator.$Type.STRING, 15);
        generator.add(input.MAECHE, PBGenerator.$Type.STRING, 3);
        generator.add(input.Data1, PBGenerator.$Type.FLEX_STRING);
        return new PB(generator);
    }

    @Override
    public void setPacketBuilder(PB pb) throws Exception {
        CNV7FF22B.$OUTPUT output = (CNV7FF22B.$OUTPUT)this.output;

        // The base class handles pb first, before any of this class's records are read from it.
        super.setPacketBuilder(pb);
        // IPSTATUS and USERSTATUS are vectors, but each always gets exactly one record, read in
        // this order. Swapping the two blocks would misplace every later field.
        output.IPSTATUS = new Vector();
        CNV7FF22B.$CNV7FF22B_IPSTATUS ipStatus = new CNV7FF22B.$CNV7FF22B_IPSTATUS();

        ipStatus.setPacketBuilder(pb);
        output.IPSTATUS.add(ipStatus);
        output.USERSTATUS = new Vector();
        CNV7FF22B.$CNV7FF22B_USERSTATUS userStatus = new CNV7FF22B.$CNV7FF22B_USERSTATUS();

        userStatus.setPacketBuilder(pb);
        output.USERSTATUS.add(userStatus);
        // Trimming drops the padding, so a count sent as "3   " becomes "3".
        output.AccountCounter = pb.getString(4).trim();
        output.AccountList = new Vector();

        // The count is parsed again on each pass but does not change inside the loop, so "3" gives
        // three account records read back to back. A value of zero or less reads none and leaves
        // AccountList empty.
        for(int i = 0; i < StringUtil.safeParseInteger(output.AccountCounter); ++i) {
            CNV7FF22B.$AccountList account = new CNV7FF22B.$AccountList();

            account.setPacketBuilder(pb);
            output.AccountList.add(account);
        }

    }

    /**
     * One account record from the reply. The widths passed for its twelve wire fields total 236.
     */
    public class $AccountList {
        public String id_number;
        public String internet_mother;
        public String internet_open;
        public String name;
        public String nick;
        public String number;
        public String old_or_new;
        public String owner_type;
        public String password;
        public String product;
        public String separator;
        public String status;
        public String cardState;
        public boolean isCheckedPW;
        public int key;
        public String displayAcntPw;

        {
            {
                // None of these four fields are read from the wire, and setPacketBuilder never
                // assigns them. They keep these starting values until other code sets them.
                isCheckedPW = false;
                key = 0;
                cardState = StringDecryptor.decryptBytesVariant04(new byte[]{}, 281351502, 185366690, 1949808933);
                displayAcntPw = StringDecryptor.decryptBytesVariant04(new byte[]{}, 281351502, 185366690, 1949808933);
            }
        }

        /**
         * Reads the fields in wire order, and each is trimmed, so an all-space field becomes an
         * empty string. Changing any width shifts every later field and every later account.
         */
        public void setPacketBuilder(PB pb) throws Exception {
            this.number = pb.getString(12).trim();
            this.id_number = pb.getString(15).trim();
            this.product = pb.getString(9).trim();
            this.separator = pb.getString(1).trim();
            this.password = pb.getString(100).trim();
            this.name = pb.getString(40).trim();
            this.nick = pb.getString(40).trim();
            this.owner_type = pb.getString(1).trim();
            this.old_or_new = pb.getString(1).trim();
            this.internet_open = pb.getString(1).trim();
            this.internet_mother = pb.getString(15).trim();
            this.status = pb.getString(1).trim();
        }
    }

    /**
     * One user status record. Its twenty fields are read in the order below, with widths totalling
     * 536.
     */
    public class $CNV7FF22B_USERSTATUS {
        public String UserType;
        public String SocialSecurityNumber;
        public String UserIdentifier;
        public String HTS_Name;
        public String HTS_Password;
        public String UserLevel;
        public String AttachingBranch;
        public String SubBranchCode;
        public String ProcessBranchCode;
        public String CustomerRating;
        public String MyNeyLastConnectTime;
        public String CertificateDN;
        public String CertificateSN;
        public String UsingCertificate;
        public String UsingSecurityCard;
        public String MaximumConnention;
        public String CurrentConnention;
        public String RetirementAnnuity;
        public String EmergencyFlags;
        public String HTS_ID;

        public void setPacketBuilder(PB pb) throws Exception {
            this.UserType = pb.getString(2).trim();
            this.SocialSecurityNumber = pb.getString(13).trim();
            this.UserIdentifier = pb.getString(10).trim();
            this.HTS_Name = pb.getString(40).trim();
            this.HTS_Password = pb.getString(100).trim();
            this.UserLevel = pb.getString(2).trim();
            this.AttachingBranch = pb.getString(5).trim();
            this.SubBranchCode = pb.getString(3).trim();
            this.ProcessBranchCode = pb.getString(5).trim();
            this.CustomerRating = pb.getString(3).trim();
            this.MyNeyLastConnectTime = pb.getString(19).trim();
            this.CertificateDN = pb.getString(300).trim();
            this.CertificateSN = pb.getString(15).trim();
            this.UsingCertificate = pb.getString(1).trim();
            this.UsingSecurityCard = pb.getString(2).trim();
            this.MaximumConnention = pb.getString(2).trim();
            this.CurrentConnention = pb.getString(2).trim();
            this.RetirementAnnuity = pb.getString(1).trim();
            this.EmergencyFlags = pb.getString(3).trim();
            this.HTS_ID = pb.getString(8).trim();
        }
    }

    /**
     * Network settings record: three strings of widths 15, 15 and 3, then two ints read with
     * getInt and left untrimmed, then a fourteen-wide string, all in this order.
     */
    public class $CNV7FF22B_IPSTATUS {
        public String MAIN_IP;
        public String BACKUP_IP;
        public String ConMode;
        public int NetPort;
        public int AutoPort;
        public String DateTime;

        public void setPacketBuilder(PB pb) throws Exception {
            this.MAIN_IP = pb.getString(15).trim();
            this.BACKUP_IP = pb.getString(15).trim();
            this.ConMode = pb.getString(3).trim();
            this.NetPort = pb.getInt();
            this.AutoPort = pb.getInt();
            this.DateTime = pb.getString(14).trim();
        }
    }

    public class $OUTPUT extends Transaction.$OUTPUT {
        public Vector<CNV7FF22B.$CNV7FF22B_IPSTATUS> IPSTATUS;
        public Vector<CNV7FF22B.$CNV7FF22B_USERSTATUS> USERSTATUS;
        public String AccountCounter;
        public Vector<CNV7FF22B.$AccountList> AccountList;

        public $OUTPUT() {
            super();
        }
    }

    public class $INPUT extends Transaction.$INPUT {
        public String CertificateDN;
        public String CertificateSN;
        public String MAECHE;
        public String Data1;

        public $INPUT() {
            super();
        }
    }
}
