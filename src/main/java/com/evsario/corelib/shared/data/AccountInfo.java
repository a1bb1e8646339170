/*
 * Holds one account's number, passwords, owner and status details as public string fields, and
 * static state that every instance shares: the most recently selected account and a selection
 * history ordered most recent first. An instance can be built with default values, copied field by
 * field from another instance, or seeded with an account number. Callers then read and write the
 * public fields directly or through the password setters, which ignore null and default input.
 * getAccountNoText and isDirectAccount derive display text and a credit flag from the stored
 * fields.
 */
package com.evsario.corelib.shared.data;

import java.util.ArrayList;

import unnamed.StringDecryptor;

/**
 *
 * 계좌 정보
 *
 */
public class AccountInfo
{
    /**
     * Every initialized string field starts from the same decrypted constant that the
     * account-number constructor and both password setters compare against as the "no value"
     * marker.
     */
    public String m_strAccountNo        = StringDecryptor.decryptBytesVariant01(new byte[0], -930160230, -1913516216);   //전체 계좌번호
    public String m_strAccountPwd       = StringDecryptor.decryptBytesVariant01(new byte[0], -930160230, -1913516216);   //비밀번호
    public String m_strAccountEncPwd    = StringDecryptor.decryptBytesVariant01(new byte[0], -930160230, -1913516216);   //전송(보안모듈 사용)할 비밀번호
    public String m_strAccountName      = StringDecryptor.decryptBytesVariant01(new byte[0], -930160230, -1913516216);   //계좌명
    public String m_strRegisterType     = StringDecryptor.decryptBytesVariant01(new byte[0], -930160230, -1913516216);   //등록구분
    public String m_strJobSect          = StringDecryptor.decryptBytesVariant01(new byte[0], -930160230, -1913516216);   //직업구분
    public String m_strJobName          = StringDecryptor.decryptBytesVariant01(new byte[0], -930160230, -1913516216);   //직업명
    public String m_strAccountId        = StringDecryptor.decryptBytesVariant01(new byte[0], -930160230, -1913516216);   //계좌등록 Id
    public String m_strSeparator        = StringDecryptor.decryptBytesVariant01(new byte[0], -930160230, -1913516216);   //계좌구분자
    public String m_strNick        		= StringDecryptor.decryptBytesVariant01(new byte[0], -930160230, -1913516216);   //계좌닉네임
    public String m_strOwner_Type       = StringDecryptor.decryptBytesVariant01(new byte[0], -930160230, -1913516216);   //본인실명확인 구분값
    public String m_strOld_or_New       = StringDecryptor.decryptBytesVariant01(new byte[0], -930160230, -1913516216);   //비대면개좌개설 신규/기존 구분값
    public String m_strInternet_Open    = StringDecryptor.decryptBytesVariant01(new byte[0], -930160230, -1913516216);   //인터넷거래신청 신규/기존 구분값
    public String m_strInternet_Mother    = StringDecryptor.decryptBytesVariant01(new byte[0], -930160230, -1913516216);   //모계좌정보

	public String m_strStatus          	= StringDecryptor.decryptBytesVariant01(new byte[0], -930160230, -1913516216);   //계좌상태
    public String m_strUserAccountPwd   = StringDecryptor.decryptBytesVariant01(new byte[0], -930160230, -1913516216);   //사용자가 입력한 비밀번호 원본
    /**
     * The copy constructor copies this and the account-number constructor resets it to 0.
     */
    public int m_nUserAccountPwdOrgLen  = 0;      //사용자가 입력한 비밀번호의 원래 길이


    /**
     * Keeps only the field initializers, so m_strWrap, m_strDirect, m_strQSL, m_strFO and
     * m_strDeposit stay null because they have no initializer.
     */
    public AccountInfo()
    {
    }

    /**
     * A null source returns early and leaves the initializer values. Copying references is enough
     * because Strings are immutable, so later reassigning a field in either object does not change
     * the other.
     */
    public AccountInfo( AccountInfo infoAccount)
    {
        if( infoAccount == null)
        {
            return;
        }

        // Every instance field is copied, including the five declared further down near
        // isDirectAccount. A field added to the class must also be added here, or copies will keep
        // its initializer instead.
        this.m_strAccountNo = infoAccount.m_strAccountNo;
        this.m_strAccountPwd = infoAccount.m_strAccountPwd;
        this.m_strAccountEncPwd = infoAccount.m_strAccountEncPwd;
        this.m_strAccountName = infoAccount.m_strAccountName;
        this.m_strRegisterType = infoAccount.m_strRegisterType;
        this.m_strWrap = infoAccount.m_strWrap;
        this.m_strDirect = infoAccount.m_strDirect;
        this.m_strQSL = infoAccount.m_strQSL;
        this.m_strFO = infoAccount.m_strFO;
        this.m_strJobSect = infoAccount.m_strJobSect;
        this.m_strJobName = infoAccount.m_strJobName;
        this.m_strDeposit = infoAccount.m_strDeposit;
        this.m_strAccountId = infoAccount.m_strAccountId;
        this.m_strSeparator = infoAccount.m_strSeparator;
        this.m_strNick = infoAccount.m_strNick;
        this.m_strOwner_Type = infoAccount.m_strOwner_Type;
        this.m_strOld_or_New = infoAccount.m_strOld_or_New;
        this.m_strInternet_Open = infoAccount.m_strInternet_Open;
        this.m_strInternet_Mother = infoAccount.m_strInternet_Mother;
        this.m_strUserAccountPwd = infoAccount.m_strUserAccountPwd;
        this.m_nUserAccountPwdOrgLen = infoAccount.m_nUserAccountPwdOrgLen;
        this.m_strStatus = infoAccount.m_strStatus;

    }

    /**
     * A null or default-valued number returns early, which leaves the no-argument state with the
     * five uninitialized fields still null.
     */
    public AccountInfo(String strAccountNo)
    {
        if( strAccountNo == null || strAccountNo.equals( StringDecryptor.decryptBytesVariant01(new byte[0], -930160230, -1913516216)) == true)
        {
            return;
        }

        // Unlike the no-argument path, this path also gives m_strWrap, m_strDirect, m_strQSL,
        // m_strFO and m_strDeposit the default constant instead of null.
        this.m_strAccountNo = strAccountNo;
        this.m_strAccountPwd = StringDecryptor.decryptBytesVariant01(new byte[0], -930160230, -1913516216);
        this.m_strAccountEncPwd = StringDecryptor.decryptBytesVariant01(new byte[0], -930160230, -1913516216);
        this.m_strAccountName = StringDecryptor.decryptBytesVariant01(new byte[0], -930160230, -1913516216);
        this.m_strRegisterType = StringDecryptor.decryptBytesVariant01(new byte[0], -930160230, -1913516216);
        this.m_strWrap = StringDecryptor.decryptBytesVariant01(new byte[0], -930160230, -1913516216);
        this.m_strDirect = StringDecryptor.decryptBytesVariant01(new byte[0], -930160230, -1913516216);
        this.m_strQSL = StringDecryptor.decryptBytesVariant01(new byte[0], -930160230, -1913516216);
        this.m_strFO = StringDecryptor.decryptBytesVariant01(new byte[0], -930160230, -1913516216);
        this.m_strJobSect = StringDecryptor.decryptBytesVariant01(new byte[0], -930160230, -1913516216);
        this.m_strJobName = StringDecryptor.decryptBytesVariant01(new byte[0], -930160230, -1913516216);
        this.m_strDeposit = StringDecryptor.decryptBytesVariant01(new byte[0], -930160230, -1913516216);
        this.m_strAccountId = StringDecryptor.decryptBytesVariant01(new byte[0], -930160230, -1913516216);
        this.m_strSeparator = StringDecryptor.decryptBytesVariant01(new byte[0], -930160230, -1913516216);
        this.m_strNick = StringDecryptor.decryptBytesVariant01(new byte[0], -930160230, -1913516216);
        this.m_strOwner_Type = StringDecryptor.decryptBytesVariant01(new byte[0], -930160230, -1913516216);
        this.m_strOld_or_New = StringDecryptor.decryptBytesVariant01(new byte[0], -930160230, -1913516216);
        this.m_strInternet_Open = StringDecryptor.decryptBytesVariant01(new byte[0], -930160230, -1913516216);
        this.m_strInternet_Mother = StringDecryptor.decryptBytesVariant01(new byte[0], -930160230, -1913516216);
        this.m_strUserAccountPwd = StringDecryptor.decryptBytesVariant01(new byte[0], -930160230, -1913516216);
        this.m_nUserAccountPwdOrgLen = 0;
        this.m_strStatus = StringDecryptor.decryptBytesVariant01(new byte[0], -930160230, -1913516216);

    }

    /**
     * 최근 선택한 계좌
     */
    private static AccountInfo recentAccount = null;

    /**
     * 계좌 선택 이력을 유지한다.
     */
    static private ArrayList<AccountInfo> accountHistory = null;

    /**
     * 계좌 선택 이력에 계좌를 추가한다.
     * @param account 계좌 이력에 추가할 계좌 정보
     */
    static public void addAccountHistory(AccountInfo account) {
        // The history list is created on the first add, so getAccountHistory returns null until
        // then.
        if(accountHistory == null)
            accountHistory = new ArrayList<AccountInfo>();

        // AccountInfo does not override equals, so remove only drops this same object. A different
        // instance with the same account number stays, and the list ends up with two entries for
        // it. For example, adding A, B, A gives [A, B].
        accountHistory.remove(account);     // 기존 계좌가 이력에서 삭제된다.
        // Inserting at index 0 keeps the newest selection first.
        accountHistory.add(0, account);
    }

    /**
     * 최근 선택 이력에서 선택한 계좌 history 를 가져온다.
     * @return 선택 계좌 이력
     */
    static public ArrayList<AccountInfo> getAccountHistory() {
        // Returns the live shared list rather than a copy, so a caller's changes affect every
        // later reader.
        return accountHistory;
    }

    static public AccountInfo getRecentAccount()
    {
        return recentAccount;
    }

    /**
     * Independent of the history: setting the recent account does not add it to accountHistory.
     */
    static public void setRecentAccount(AccountInfo account)
    {
        recentAccount = account;
    }

    public String getAccountEncPwd()
    {
        return m_strAccountEncPwd;
    }

    /**
     * 계좌번호를 구분자로 나눈 표시용 문자열을 리턴한다.
     */
    public String getAccountNoText()
    {
        String strBuffer;

        // A 12-character number splits 4/4/rest. For example, "123456789012" becomes "1234",
        // separator, "5678", separator, "9012".
        if(this.m_strAccountNo.length() == 12)
        {
            strBuffer = (this.m_strAccountNo.substring(0, 4)
                    + StringDecryptor.decryptBytesVariant10(-938357138, -1053360929, new byte[]{-66}, 1344990214, 1940621944)
                    + this.m_strAccountNo.substring(4, 8)
                    + StringDecryptor.decryptBytesVariant10(-938357138, -1053360929, new byte[]{-66}, 1344990214, 1940621944)
                    + this.m_strAccountNo.substring(8));
        }
        else
        {
            // Any other length splits 3/2/rest, which needs at least 5 characters or substring
            // throws. For example, "12345678901" becomes "123", separator, "45", separator,
            // "678901".
            strBuffer = (this.m_strAccountNo.substring(0, 3)
                    + StringDecryptor.decryptBytesVariant10(-938357138, -1053360929, new byte[]{-66}, 1344990214, 1940621944)
                    + this.m_strAccountNo.substring(3, 5)
                    + StringDecryptor.decryptBytesVariant10(-938357138, -1053360929, new byte[]{-66}, 1344990214, 1940621944)
                    + this.m_strAccountNo.substring(5));
        }

        return strBuffer;
    }

    public String getAccountPwd()
    {
        return m_strAccountPwd;
    }

    /**
     * These five fields have no initializer. They are null unless set by the account-number
     * constructor, copied from another instance, or assigned by a caller.
     */
    public String m_strWrap;   //수익형
    public String m_strDirect; //신용
    public String m_strQSL;    //공모
    public String m_strFO;     //선물
    public String m_strDeposit;    //일반

    /**
     * 신용계좌여부
     */
    public boolean isDirectAccount() {
        // The constant is the receiver of equals, so a null m_strDirect gives false instead of
        // throwing.
        return StringDecryptor.decryptBytesVariant01(new byte[]{102}, -2090289753, -1988206347).equals(this.m_strDirect);
    }

    public void setAccountEncPwd( String strAccountEncPwd)
    {
        // Null or default input is ignored and the previous value kept, so this setter cannot
        // clear the field. Clearing needs a direct assignment.
        if( strAccountEncPwd == null || strAccountEncPwd.equals( StringDecryptor.decryptBytesVariant01(new byte[0], -930160230, -1913516216)) == true)
        {
            return;
        }

        m_strAccountEncPwd = strAccountEncPwd;
    }

    public void setAccountPwd( String strAccountPwd)
    {
        // Same rule as setAccountEncPwd: null or default input leaves the stored password
        // unchanged.
        if( strAccountPwd == null || strAccountPwd.equals( StringDecryptor.decryptBytesVariant01(new byte[0], -930160230, -1913516216)) == true)
        {
            return;
        }

        m_strAccountPwd = strAccountPwd;
    }

    @Override
    public String toString()
    {
        // The decrypted format string receives six arguments in this order: number, password,
        // name, register type, job section, job name.
        return String.format(StringDecryptor.decryptBytesVariant11(585008421, 885532395, 786028269,
                        new byte[]{}, -667918086),
                this.m_strAccountNo, this.m_strAccountPwd, this.m_strAccountName,
                this.m_strRegisterType, this.m_strJobSect, this.m_strJobName);
    }
}
