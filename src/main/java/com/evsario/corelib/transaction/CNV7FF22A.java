/*
 * Packs six request fields into a packet whose last field has no fixed width. It parses a long
 * fixed-width response whose trailing count decides how many account records follow. Each account
 * record is read by $AccountList, which also carries client-side fields never filled from the
 * packet. Output parsing depends strictly on read order, since each PB read consumes the next
 * field.
 */
package com.evsario.corelib.transaction;

import com.evsario.corelib.transaction.util.PB;
import com.evsario.corelib.transaction.util.PBGenerator;
import com.mvigs.engine.util.NumUtil;

import java.util.Vector;

import unnamed.StringDecryptor;

/********************************************************************************
*
* 타이틀 :  통합회원 인증 여부 확인
*
********************************************************************************/

public class CNV7FF22A extends Transaction 
{
	int retryCount;

	/**
	 * Filled in declaration order by setPacketBuilder. The two int fields are read with getInt,
	 * whose width PB decides.
	 */
	public class $OUTPUT extends Transaction.$OUTPUT
	{
		public String MAIN_IP; 								// [   ]접속할IP | 15 1
		public String BACKUP_IP; 							// [   ]접속할IP | 15 2
		public String ConMode; 								// [   ]접속모드 | 3 3
		public int NetPort; 								// [   ]실시간IP | 5 4
		public int AutoPort; 								// [   ]실시간IP | 5 5
		public String DateTime; 							// [   ]거래년월일시분초 | 14 6
		public String UserType; 							// [   ]사용자구분 | 2 7
		public String SocialSecurityNumber; 				// [   ]고객번호 | 13 8
		public String UserIdentifier; 						// [   ]사용자식별번호 | 10 9
		public String HTS_Name; 							// [   ]홈트레이딩사용자명 | 40 10
		public String HTS_Password; 						// [   ]HTS비밀번호 | 100 11
		public String UserLevel; 							// [   ]사용자레벨 | 2 12
		public String AttachingBranch; 						// [   ]귀속점번호 | 5 13
		public String SubBranchCode; 						// [   ]하위점번호 | 3 14
		public String ProcessBranchCode; 					// [   ]처리점번호 | 5 15
		public String CustomerRating; 						// [   ]고객등급 | 3 16
		public String MyNeyLastConnectTime; 				// [   ]마이넷접속시간 | 19 17
		public String CertificateDN; 						// [   ]공인인증서DN | 300 18
		public String CertificateSN; 						// [   ]공인인증서SN | 15 19
		public String UsingCertificate; 					// [   ]공인인증서사용여부 | 1 20
		public String UsingSecurityCard; 					// [   ]보안카드사용여부 | 2 21
		public String MaximumConnention; 					// [   ]지정된최대접속개수 | 2 22
		public String CurrentConnention; 					// [   ]현재접속개수 | 2 23
		public String RetirementAnnuity; 					// [   ]퇴연구분 | 1 24
		public String EmergencyFlags; 						// [   ]긴급공지여부 | 3 25
		public String HTS_ID; 								// [   ]홈트레이딩사용자ID | 8 26
		public String AccountCounter; 						// [   ]계좌개수 | 4 27
		public Vector<$AccountList> AccountList; 			// [   ]계좌정보 | $CNV7FF22A_ACCOUNT  28
	}

	/*
	 *	GENERATE INPUT MEMBER VARIABLE
	 */
	public class $INPUT extends Transaction.$INPUT
	{
		/*
		 *	전송 DATA 정의부
		 */
		public String Userid;											// [x  ]USER ID | 8 1
		public String Password;										// [ x ][X]PASSWORD | 600 2
		public String PCIP;											// [XX ][X]단말기IP | 15 1
		public String MAECHE;											// [X X]동시호가 매체코드 | 3 2
		public String SSO;					 					// [XX ][X]SSO 로그인 여부 | 1 3
		public String Data1;											// [   ]입력 Data | FLEX_STRING 6
	}

	/**
	 * Reads the same 236-character record layout as $AccountList. The output list is built from
	 * $AccountList, not this class.
	 */
	public class $CNV7FF22A_ACCOUNT
	{
		public String number;										// [x  ]계좌번호 | 12
		public String id_number;									// [ x ]ID번호 | 15
		public String product;										// [XX ]상품 | 9
		public String separator;									// [X X]구분 | 1
		public String password;					 				// [XX ]비밀번호 | 100
		public String name;											// [   ]고객성명 | 40
		public String nick;											// [   ]고객약칭 | 40
		public String owner_type;									// [   ]예금주구분 | 1
		public String old_or_new;									// [   ]계좌신구구분 | 1
		public String internet_open;								// [   ]인터넷개설구분 | 1
		public String internet_mother;								// [   ]인터넷모계좌번호 | 15
		public String status;										// [   ]통합회원여부 | 1

		public void setPacketBuilder(PB format) throws Exception
		{
			this.number								= format.getString(12).trim();		
			this.id_number							= format.getString(15).trim();	
			this.product							= format.getString(9).trim();	
			this.separator							= format.getString(1).trim();	
			this.password							= format.getString(100).trim();	
			this.name								= format.getString(40).trim();	
			this.nick								= format.getString(40).trim();	
			this.owner_type							= format.getString(1).trim();	
			this.old_or_new							= format.getString(1).trim();	
			this.internet_open						= format.getString(1).trim();	
			this.internet_mother					= format.getString(15).trim();	
			this.status								= format.getString(1).trim();	
		}
	}

	/**
	 * One account record of 12 string fields totalling 236 characters, plus four client-side
	 * fields that setPacketBuilder leaves untouched.
	 */
	public class $AccountList
	{
		public String number;					// [x  ]계좌번호 | 12
		public String id_number;				// [ x ]ID번호 | 15
		public String product;					// [XX ]상품 | 9
		public String separator;				// [X X]구분 | 1
		public String password;					// [XX ]비밀번호 | 100
		public String name;						// [   ]고객성명 | 40
		public String nick;						// [   ]고객약칭 | 40
		public String owner_type;				// [   ]예금주구분 | 1
		public String old_or_new;				// [   ]계좌신구구분 | 1
		public String internet_open;			// [   ]인터넷개설구분 | 1
		public String internet_mother;			// [   ]인터넷모계좌번호 | 15
		public String status;					// [   ]통합회원여부 | 1
		
		/* 추가항목 */
		public String cardState					= StringDecryptor.decryptBytesVariant01(new byte[0], 1204410009, 2093178713);
		/**
		 * isCheckedPW and key keep these defaults until set by code outside the parser.
		 */
		public boolean isCheckedPW				= false;
		public int key							= 0;
		public String displayAcntPw				= StringDecryptor.decryptBytesVariant01(new byte[0], 1204410009, 2093178713);

		public void setPacketBuilder(PB pb) throws Exception
		{
			this.number								= pb.getString(12).trim();			
			this.id_number							= pb.getString(15).trim();	
			this.product							= pb.getString(9).trim();	
			this.separator							= pb.getString(1).trim();	
			this.password							= pb.getString(100).trim();	
			this.name								= pb.getString(40).trim();	
			this.nick								= pb.getString(40).trim();	
			this.owner_type							= pb.getString(1).trim();	
			this.old_or_new							= pb.getString(1).trim();	
			this.internet_open						= pb.getString(1).trim();	
			this.internet_mother					= pb.getString(15).trim();	
			this.status								= pb.getString(1).trim();	
		}
	}	
	
	public CNV7FF22A()
	{		
	}
	
	/**
	 * Writes 8 + 600 + 15 + 3 + 1 = 627 fixed characters. Data1 is FLEX_STRING with no width and
	 * is placed last.
	 */
	public PB getPacketBuilder() throws Exception
	{
		$INPUT input								= (CNV7FF22A.$INPUT)this.input;
		PBGenerator generator								= new PBGenerator();
		
		generator.add(input.Userid,					PBGenerator.$Type.STRING, 8);
		generator.add(input.Password,				PBGenerator.$Type.STRING, 600);		
		generator.add(input.PCIP,					PBGenerator.$Type.STRING, 15);
		generator.add(input.MAECHE,					PBGenerator.$Type.STRING, 3);
		generator.add(input.SSO,					PBGenerator.$Type.STRING, 1);
		generator.add(input.Data1,					PBGenerator.$Type.FLEX_STRING);

		return new PB(generator);
	}
		
	/**
	 * Reads 587 fixed string characters and two ints in declaration order, then the account
	 * records. Each value is trimmed, so padding is lost.
	 */
	public void setPacketBuilder(PB pb) throws Exception
	{
		$OUTPUT output								= (CNV7FF22A.$OUTPUT)this.output;
		
		output.MAIN_IP								= pb.getString(15).trim();
		output.BACKUP_IP							= pb.getString(15).trim();
		output.ConMode								= pb.getString(3).trim();
		output.NetPort								= pb.getInt();
		output.AutoPort								= pb.getInt();
		output.DateTime								= pb.getString(14).trim();
		output.UserType								= pb.getString(2).trim();
		output.SocialSecurityNumber					= pb.getString(13).trim();
		output.UserIdentifier						= pb.getString(10).trim();
		output.HTS_Name								= pb.getString(40).trim();
		output.HTS_Password							= pb.getString(100).trim();
		output.UserLevel							= pb.getString(2).trim();
		output.AttachingBranch						= pb.getString(5).trim();
		output.SubBranchCode						= pb.getString(3).trim();
		output.ProcessBranchCode					= pb.getString(5).trim();
		output.CustomerRating						= pb.getString(3).trim();
		output.MyNeyLastConnectTime					= pb.getString(19).trim();
		output.CertificateDN						= pb.getString(300).trim();
		output.CertificateSN						= pb.getString(15).trim();
		output.UsingCertificate						= pb.getString(1).trim();
		output.UsingSecurityCard					= pb.getString(2).trim();
		output.MaximumConnention					= pb.getString(2).trim();
		output.CurrentConnention					= pb.getString(2).trim();
		output.RetirementAnnuity					= pb.getString(1).trim();
		output.EmergencyFlags						= pb.getString(3).trim();
		
		output.HTS_ID								= pb.getString(8).trim();
		output.AccountCounter						= pb.getString(4).trim();
		
		output.AccountList							= new Vector<$AccountList>();		
		
		// The trimmed count text goes to NumUtil.safeParseInteger. A zero or negative result runs
		// no iterations and leaves the list empty but non-null.
		int nCount									= NumUtil.safeParseInteger(output.AccountCounter);
		for(int i = 0; i < nCount; i++)
		{
			// Each record consumes the next 236 characters; for example, a count of "0003" reads
			// three records, 708 characters in all.
			$AccountList child						= new CNV7FF22A.$AccountList();
			child.setPacketBuilder(pb);
			output.AccountList.add(child);
		}
	}
}
