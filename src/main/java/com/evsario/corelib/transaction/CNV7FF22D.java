/*
 * Sends Userid, an eight-wide Password byte array, PCIP, MAECHE, SSO and a flexible Data1 string,
 * then parses the reply into one flat $OUTPUT. The reply is read strictly in sequence from one PB:
 * network settings, user details, a four-wide account count, then that many $AccountList records,
 * each filling itself from the same PB. The fields and widths read match CNV7FF22B's IP status,
 * user status and account records. Here, though, the first two groups land directly on $OUTPUT
 * rather than in one-element vectors.
 */
package com.evsario.corelib.transaction;

import com.evsario.corelib.transaction.util.PB;
import com.evsario.corelib.transaction.util.PBGenerator;
import com.mvigs.engine.util.NumUtil;

import java.util.Vector;

import unnamed.StringDecryptor;

public class CNV7FF22D extends Transaction {
    int reservedCounter;

    public CNV7FF22D() {
    }

    @Override
    public PB getPacketBuilder() throws Exception {
        // The cast assumes this.input holds this class's own $INPUT; any other type throws
        // ClassCastException.
        CNV7FF22D.$INPUT input = (CNV7FF22D.$INPUT)this.input;
        PBGenerator generator = new PBGenerator();
        // The five fixed-width fields total 35 (8, 8, 15, 3 and 1). Password goes out as a byte
        // array rather than a string, and Data1 goes last with no width.
        generator.add(input.Userid, PBGenerator.$Type.STRING, 8);
        generator.add(input.Password, PBGenerator.$Type.BYTE_ARRAY, 8);
        generator.add(input.PCIP, PBGenerator.$Type.STRING, 15);
        generator.add(input.MAECHE, PBGenerator.$Type.STRING, 3);
        generator.add(input.SSO, PBGenerator.$Type.STRING, 1);
        generator.add(input.Data1, PBGenerator.$Type.FLEX_STRING);
        return new PB(generator);
    }

    @Override
    public void setPacketBuilder(PB pb) throws Exception {
        // No base-class setPacketBuilder call is made before these reads, so reading starts
        // directly with MAIN_IP.
        CNV7FF22D.$OUTPUT output = (CNV7FF22D.$OUTPUT)this.output;
        output.MAIN_IP = pb.getString(15).trim();
        output.BACKUP_IP = pb.getString(15).trim();
        output.ConMode = pb.getString(3).trim();
        // NetPort and AutoPort come from getInt rather than getString, so they stay ints and are
        // not trimmed.
        output.NetPort = pb.getInt();
        output.AutoPort = pb.getInt();
        output.DateTime = pb.getString(14).trim();
        // From UserType through HTS_ID, the twenty widths total 536, the same layout CNV7FF22B
        // reads into its user status record.
        output.UserType = pb.getString(2).trim();
        output.SocialSecurityNumber = pb.getString(13).trim();
        output.UserIdentifier = pb.getString(10).trim();
        output.HTS_Name = pb.getString(40).trim();
        output.HTS_Password = pb.getString(100).trim();
        output.UserLevel = pb.getString(2).trim();
        output.AttachingBranch = pb.getString(5).trim();
        output.SubBranchCode = pb.getString(3).trim();
        output.ProcessBranchCode = pb.getString(5).trim();
        output.CustomerRating = pb.getString(3).trim();
        output.MyNeyLastConnectTime = pb.getString(19).trim();
        output.CertificateDN = pb.getString(300).trim();
        output.CertificateSN = pb.getString(15).trim();
        output.UsingCertificate = pb.getString(1).trim();
        output.UsingSecurityCard = pb.getString(2).trim();
        output.MaximumConnention = pb.getString(2).trim();
        output.CurrentConnention = pb.getString(2).trim();
        output.RetirementAnnuity = pb.getString(1).trim();
        output.EmergencyFlags = pb.getString(3).trim();
        output.HTS_ID = pb.getString(8).trim();
        output.AccountCounter = pb.getString(4).trim();
        output.AccountList = new Vector();

        // AccountCounter is re-parsed on every pass but never changes in the loop. For example,
        // "2" reads two 236-wide account records in turn, and zero or less leaves AccountList
        // empty.
        for(int i = 0; i < NumUtil.safeParseInteger(output.AccountCounter); ++i) {
            CNV7FF22D.$AccountList account = new CNV7FF22D.$AccountList();

            account.setPacketBuilder(pb);
            output.AccountList.add(account);
        }

    }
    public class $CNV7FF22D_ACCOUNT {
        public String number;
        public String id_number;
        public String product;
        public String separator;
        public String password;
        public String name;
        public String nick;
        public String owner_type;
        public String old_or_new;
        public String internet_open;
        public String internet_mother;
        public String status;

        public $CNV7FF22D_ACCOUNT() {
        }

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
     * One account record in the reply. Its twelve wire fields take widths totalling 236.
     */
    public class $AccountList {
        public String number;
        public String id_number;
        public String product;
        public String separator;
        public String password;
        public String name;
        public String nick;
        public String owner_type;
        public String old_or_new;
        public String internet_open;
        public String internet_mother;
        public String status;
        public String cardState;
        public boolean isCheckedPW;
        public int key;
        public String displayAcntPw;

        {
            {
                // setPacketBuilder never assigns these four fields, so each new record starts with
                // these values and keeps them until other code changes them.
                isCheckedPW = false;
                key = 0;
                cardState = StringDecryptor.decryptBytesVariant04(new byte[]{}, -1029107367, 956523808, 1882866409);
                displayAcntPw = StringDecryptor.decryptBytesVariant04(new byte[]{}, -1029107367, 956523808, 1882866409);
            }
        }

        /**
         * Reads in wire order and trims each field. A width change here would misalign this
         * account and every account after it.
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
     * Holds the whole reply flat. AccountList is its only collection, and its size is the parsed
     * AccountCounter.
     */
    public class $OUTPUT extends Transaction.$OUTPUT {
        public String MAIN_IP;
        public String BACKUP_IP;
        public String ConMode;
        public int NetPort;
        public int AutoPort;
        public String DateTime;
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
        public String AccountCounter;
        public Vector<CNV7FF22D.$AccountList> AccountList;

        public $OUTPUT() {
            super();
        }
    }

    /**
     * Password is a byte[] to match the BYTE_ARRAY write in getPacketBuilder.
     */
    public class $INPUT extends Transaction.$INPUT {
        public String Userid;
        public byte[] Password;
        public String PCIP;
        public String MAECHE;
        public String SSO;
        public String Data1;

        public $INPUT() {
            super();
        }
    }
}
