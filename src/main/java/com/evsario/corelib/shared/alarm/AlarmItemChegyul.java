/*
 * Execution alarm that carries one order or trade notification as a flat set of public string
 * fields, plus its kind in m_nChegyulType. The fields have no setters. getChegyulCount reads them
 * back by formatting the quantity, and getStatusText maps the trade, data, modify/cancel and
 * reject classifications to a status label. clearData nulls every string field, including the
 * inherited sound file, but keeps m_nChegyulType. getStatusText calls equals on m_strTrdSect,
 * m_strDataSect, m_strUpdtCnclSect and m_strRejtSect, so those fields must be non-null whenever
 * the type is ALARM_CHEGYUL.
 */
package com.evsario.corelib.shared.alarm;

import java.text.DecimalFormat;

import unnamed.StringDecryptor;

public class AlarmItemChegyul extends AlarmItemBase {
    /**
     * Values for m_nChegyulType. Only ALARM_CHEGYUL gets a computed status from getStatusText; the
     * other two fall straight to its default label.
     */
    public static final int ALARM_ORDERRECEIPT = 0; // Order Receipt
    public static final int ALARM_CHEGYUL = 1; // Chegyul.
    public static final int ALARM_STOPMIT = 2; // Stop/Mit.

    /**
     * Defaults to ALARM_CHEGYUL and is not touched by clearData, so a reused instance keeps its
     * previous kind.
     */
    public int m_nChegyulType = ALARM_CHEGYUL;

    /**
     * Every string field starts from the same decrypted constant. It is also the value
     * getStatusText returns when no branch matches, and the value returned by its innermost else
     * when the reject flag does not match.
     */
    public String
            m_strProcTime = StringDecryptor.decryptBytesVariant06(-1549366975, 444031804, new byte[] {}, -569903625), // Processing Time
            m_strMarkSect = StringDecryptor.decryptBytesVariant06(-1549366975, 444031804, new byte[] {}, -569903625), // Market Classification
            m_strSecKindSectCd = StringDecryptor.decryptBytesVariant06(-1549366975, 444031804, new byte[] {}, -569903625), // Securities Classification
            m_strOrdContSect = StringDecryptor.decryptBytesVariant06(-1549366975, 444031804, new byte[] {}, -569903625), // Order/Trade Classification
            m_strUpdtCnclSect = StringDecryptor.decryptBytesVariant06(-1549366975, 444031804, new byte[] {}, -569903625), // Order Modification/Cancel Classification
            m_strDataSect = StringDecryptor.decryptBytesVariant06(-1549366975, 444031804, new byte[] {}, -569903625), // Data Classification
            m_strRejtSect = StringDecryptor.decryptBytesVariant06(-1549366975, 444031804, new byte[] {}, -569903625), // Reject Classification
            m_strMdptbrnCd = StringDecryptor.decryptBytesVariant06(-1549366975, 444031804, new byte[] {}, -569903625), // Branch
            m_strJobTypeCd = StringDecryptor.decryptBytesVariant06(-1549366975, 444031804, new byte[] {}, -569903625), // Business Classification
            m_strCustAcntSeq = StringDecryptor.decryptBytesVariant06(-1549366975, 444031804, new byte[] {}, -569903625), // Customer Account No.
            m_strOrdNo = StringDecryptor.decryptBytesVariant06(-1549366975, 444031804, new byte[] {}, -569903625), // Order No.
            m_strOrgnOrdNo = StringDecryptor.decryptBytesVariant06(-1549366975, 444031804, new byte[] {}, -569903625), // Original Order No.
            m_strItemCd = StringDecryptor.decryptBytesVariant06(-1549366975, 444031804, new byte[] {}, -569903625), // Item Code
            m_strTrdSect = StringDecryptor.decryptBytesVariant06(-1549366975, 444031804, new byte[] {}, -569903625), // Trade Classification
            m_strQty = StringDecryptor.decryptBytesVariant06(-1549366975, 444031804, new byte[] {}, -569903625), // Quantity
            m_strUprc = StringDecryptor.decryptBytesVariant06(-1549366975, 444031804, new byte[] {}, -569903625), // Unit Price
            m_strRejtPlcSect = StringDecryptor.decryptBytesVariant06(-1549366975, 444031804, new byte[] {}, -569903625), // Reject Place Classification
            m_strRejtCd = StringDecryptor.decryptBytesVariant06(-1549366975, 444031804, new byte[] {}, -569903625), // Reject Code
            m_strItemNm = StringDecryptor.decryptBytesVariant06(-1549366975, 444031804, new byte[] {}, -569903625), // Item Name
            m_strCrdtLoanSect = StringDecryptor.decryptBytesVariant06(-1549366975, 444031804, new byte[] {}, -569903625), // Credit Loan Classification
            m_strBuyDate = StringDecryptor.decryptBytesVariant06(-1549366975, 444031804, new byte[] {}, -569903625), // Buy Date
            m_strContSeq = StringDecryptor.decryptBytesVariant06(-1549366975, 444031804, new byte[] {}, -569903625), // Trade Sequence
            m_strSttdCntSect = StringDecryptor.decryptBytesVariant06(-1549366975, 444031804, new byte[] {}, -569903625), // Settlement Count Classification
            m_strOrdFrm = StringDecryptor.decryptBytesVariant06(-1549366975, 444031804, new byte[] {}, -569903625), // Order Format
            m_strLoanDate = StringDecryptor.decryptBytesVariant06(-1549366975, 444031804, new byte[] {}, -569903625), // Loan Date
            m_strOrdMktSect = StringDecryptor.decryptBytesVariant06(-1549366975, 444031804, new byte[] {}, -569903625), // 주문 시장 구분
            m_strContCond = StringDecryptor.decryptBytesVariant06(-1549366975, 444031804, new byte[] {}, -569903625), // 체결 조건
            m_strTrDate = StringDecryptor.decryptBytesVariant06(-1549366975, 444031804, new byte[] {}, -569903625), // 거래일자
            m_strIpAddr = StringDecryptor.decryptBytesVariant06(-1549366975, 444031804, new byte[] {}, -569903625), // 단말IP
            m_strSysAcntNo = StringDecryptor.decryptBytesVariant06(-1549366975, 444031804, new byte[] {}, -569903625), // 시스템 계좌번호
            m_strOrdSect = StringDecryptor.decryptBytesVariant06(-1549366975, 444031804, new byte[] {}, -569903625), // 주문 매체 구분
            m_strContSect = StringDecryptor.decryptBytesVariant06(-1549366975, 444031804, new byte[] {}, -569903625), // 체결 구분
            m_strCrdtRmbrSect = StringDecryptor.decryptBytesVariant06(-1549366975, 444031804, new byte[] {}, -569903625),
            m_strCrdtAmt = StringDecryptor.decryptBytesVariant06(-1549366975, 444031804, new byte[] {}, -569903625), // Credit Amount
            m_strFutSbstTrdSect = StringDecryptor.decryptBytesVariant06(-1549366975, 444031804, new byte[] {}, -569903625),
            m_strOnoffSect = StringDecryptor.decryptBytesVariant06(-1549366975, 444031804, new byte[] {}, -569903625), // 온라인 구분
            m_strFeeKindSect = StringDecryptor.decryptBytesVariant06(-1549366975, 444031804, new byte[] {}, -569903625), // 수수료 구분
            m_strSvcMediaSect = StringDecryptor.decryptBytesVariant06(-1549366975, 444031804, new byte[] {}, -569903625), // 서비스 매체구분
            m_strOprtrEmpNo = StringDecryptor.decryptBytesVariant06(-1549366975, 444031804, new byte[] {}, -569903625), // 운용직원 번호
            m_strPgmId = StringDecryptor.decryptBytesVariant06(-1549366975, 444031804, new byte[] {}, -569903625), // 프로그램 ID
            m_strCrdtIntgOrdSect = StringDecryptor.decryptBytesVariant06(-1549366975, 444031804, new byte[] {}, -569903625), // 신용통합주문 구분
            m_strContTime = StringDecryptor.decryptBytesVariant06(-1549366975, 444031804, new byte[] {}, -569903625), // 체결 시간
            m_strPgmAsprSect = StringDecryptor.decryptBytesVariant06(-1549366975, 444031804, new byte[] {}, -569903625),
            m_strFee = StringDecryptor.decryptBytesVariant06(-1549366975, 444031804, new byte[] {}, -569903625), // Fee
            m_strBondCpstDutySect = StringDecryptor.decryptBytesVariant06(-1549366975, 444031804, new byte[] {}, -569903625), // Bond compensation duty classification
            m_strUserDefData = StringDecryptor.decryptBytesVariant06(-1549366975, 444031804, new byte[] {}, -569903625), // User Defined Data
            m_strPldgSellSect = StringDecryptor.decryptBytesVariant06(-1549366975, 444031804, new byte[] {}, -569903625), // Pledge Sale Classification
            m_strTRMplr = StringDecryptor.decryptBytesVariant06(-1549366975, 444031804, new byte[] {}, -569903625),
            m_strMarketNo = StringDecryptor.decryptBytesVariant06(-1549366975, 444031804, new byte[] {}, -569903625), // Market Number (시장번호)
            m_strClrPlAmt = StringDecryptor.decryptBytesVariant06(-1549366975, 444031804, new byte[] {}, -569903625),
            m_strExprDate = StringDecryptor.decryptBytesVariant06(-1549366975, 444031804, new byte[] {}, -569903625), // 만기일자
            m_strStopLimSect = StringDecryptor.decryptBytesVariant06(-1549366975, 444031804, new byte[] {}, -569903625), // 스탑 리밋 구분
            m_strLimPrc = StringDecryptor.decryptBytesVariant06(-1549366975, 444031804, new byte[] {}, -569903625), // 지정가
            m_strStopPrc = StringDecryptor.decryptBytesVariant06(-1549366975, 444031804, new byte[] {}, -569903625), // 스탑가
            m_strTrailStopVal = StringDecryptor.decryptBytesVariant06(-1549366975, 444031804, new byte[] {}, -569903625), // Trail Stop Value
            m_strSlpgVal = StringDecryptor.decryptBytesVariant06(-1549366975, 444031804, new byte[] {}, -569903625), // 슬리피지값
            m_strRebtAmt = StringDecryptor.decryptBytesVariant06(-1549366975, 444031804, new byte[] {}, -569903625), // 리베이트금액
            m_strCrncCd = StringDecryptor.decryptBytesVariant06(-1549366975, 444031804, new byte[] {}, -569903625), // Currency Code : 통화코드
            m_strNotaSect = StringDecryptor.decryptBytesVariant06(-1549366975, 444031804, new byte[] {}, -569903625),
            m_strFiller = StringDecryptor.decryptBytesVariant06(-1549366975, 444031804, new byte[] {}, -569903625), // Filler
            m_strSoundId = StringDecryptor.decryptBytesVariant06(-1549366975, 444031804, new byte[] {}, -569903625);

    /**
     * Resets fields to null rather than to their initial constant, so a cleared item differs from
     * a freshly built one until the fields are assigned again.
     */
    @Override
    public void clearData() {
        // Clears the inherited m_strSoundFile first, so the base part is reset too.
        super.clearData();

        // The nulling order follows the declaration list, which makes it easy to check that a
        // newly added field is also cleared here.
        m_strProcTime = null;
        m_strMarkSect = null;
        m_strSecKindSectCd = null;
        m_strOrdContSect = null;
        // m_strUpdtCnclSect, m_strDataSect and m_strRejtSect, together with m_strTrdSect below,
        // are the fields getStatusText dereferences. While they are null, that method throws
        // NullPointerException for ALARM_CHEGYUL items.
        m_strUpdtCnclSect = null;
        m_strDataSect = null;
        m_strRejtSect = null;
        m_strMdptbrnCd = null;
        m_strJobTypeCd = null;
        m_strCustAcntSeq = null;
        m_strOrdNo = null;
        m_strOrgnOrdNo = null;
        m_strItemCd = null;
        m_strTrdSect = null;
        // With m_strQty null, getChegyulCount goes into its NumberFormatException handler and
        // returns its fallback text instead of failing.
        m_strQty = null;
        m_strUprc = null;
        m_strRejtPlcSect = null;
        m_strRejtCd = null;
        m_strItemNm = null;
        m_strCrdtLoanSect = null;
        m_strBuyDate = null;
        m_strContSeq = null;
        m_strSttdCntSect = null;
        m_strOrdFrm = null;
        m_strLoanDate = null;
        m_strOrdMktSect = null;
        m_strContCond = null;
        m_strTrDate = null;
        m_strIpAddr = null;
        m_strSysAcntNo = null;
        m_strOrdSect = null;
        m_strContSect = null;
        m_strCrdtRmbrSect = null;
        m_strCrdtAmt = null;
        m_strFutSbstTrdSect = null;
        m_strOnoffSect = null;
        m_strFeeKindSect = null;
        m_strSvcMediaSect = null;
        m_strOprtrEmpNo = null;
        m_strPgmId = null;
        m_strCrdtIntgOrdSect = null;
        m_strContTime = null;
        m_strPgmAsprSect = null;
        m_strFee = null;
        m_strBondCpstDutySect = null;
        m_strUserDefData = null;
        m_strPldgSellSect = null;
        m_strTRMplr = null;
        m_strMarketNo = null;
        m_strClrPlAmt = null;
        m_strExprDate = null;
        m_strStopLimSect = null;
        m_strLimPrc = null;
        m_strStopPrc = null;
        m_strTrailStopVal = null;
        m_strSlpgVal = null;
        m_strRebtAmt = null;
        m_strCrncCd = null;
        m_strNotaSect = null;
        m_strFiller = null;
        // m_nChegyulType is deliberately left as is; only string fields are reset.
        m_strSoundId = null;
    }

    /**
     * Parses m_strQty as a long and formats it with the decrypted DecimalFormat pattern.
     * Long.parseLong accepts only an optional sign and digits, so "0012" becomes 12 before
     * formatting. " 12", "1.5", an empty value, null, or a number past the long range all throw
     * NumberFormatException and take the fallback.
     */
    public String getChegyulCount() {
        // The pattern is built fresh on every call; no formatter instance is kept on the object.
        DecimalFormat mFormat = new DecimalFormat(StringDecryptor.decryptBytesVariant07(-1043443150, 1790874147, -1774699972, new byte[] {}));

        try {
            // Long.parseLong(null) also throws NumberFormatException, so a cleared item ends up in
            // the catch block.
            long lQty = Long.parseLong(m_strQty);

            return mFormat.format(lQty);
        } catch(NumberFormatException nfe) {
            // Fallback text for a quantity that cannot be parsed; the exception itself is dropped.
            return StringDecryptor.decryptBytesVariant02(-692413689, new byte[] {}, -45245418);
        }
    }

    /**
     * Picks a status label with a fixed decision tree. First comes the trade section (two known
     * values), then the data section (two known values). For the second data value, the
     * modify/cancel section decides next. Last, the label depends on whether m_strRejtSect equals
     * the reject constant. That reject constant is the same string tested as the first trade value
     * and the first data value.
     */
    public String getStatusText() {
        // Order receipts and stop/MIT alarms skip the whole tree and get the default label at the
        // end.
        if(m_nChegyulType == ALARM_CHEGYUL) {
            // First trade value. Calling equals on the field means a null m_strTrdSect throws
            // NullPointerException rather than reaching the default.
            if(m_strTrdSect.equals(StringDecryptor.decryptBytesVariant12(1675428161, -315229583, 1426761898, -848518754, new byte[] {}))) {
                // First data value: the reject flag alone chooses between two labels, with no
                // modify/cancel check. If m_strDataSect matches neither data value, the chain ends
                // without a return and control reaches the default label at the end.
                if(m_strDataSect.equals(StringDecryptor.decryptBytesVariant12(1675428161, -315229583, 1426761898, -848518754, new byte[] {})))
                    return m_strRejtSect.equals(StringDecryptor.decryptBytesVariant12(1675428161, -315229583, 1426761898, -848518754, new byte[] {})) ?
                            StringDecryptor.decryptBytesVariant12(-2145069889, -626373441, -1804065466, -1897956539, new byte[] {}) :
                            StringDecryptor.decryptBytesVariant12(1291215388, -1552300595, 1503464229, -312860590, new byte[] {});
                else if(m_strDataSect.equals(StringDecryptor.decryptBytesVariant04(new byte[] {-80}, -1728179244, -4731174, -486847259))) {
                    // Second data value: the modify/cancel section decides. An exact match with
                    // the second value, or with either of two other constants, selects its own
                    // pair of labels. Any other code ends in the last else, whose non-reject
                    // result is the default label. Example: first trade value, second data value,
                    // an unrecognised modify/cancel code and a non-matching reject flag returns
                    // the same string as the final fallback.
                    if(m_strUpdtCnclSect.equals(StringDecryptor.decryptBytesVariant04(new byte[] {-80}, -1728179244, -4731174, -486847259)))
                        return m_strRejtSect.equals(StringDecryptor.decryptBytesVariant12(1675428161, -315229583, 1426761898, -848518754, new byte[] {})) ?
                                StringDecryptor.decryptBytesVariant09(-1394119588, new byte[] {}, 287487949, 1441892121, 2017369122) :
                                StringDecryptor.decryptBytesVariant09(-1943070183, new byte[] {}, 1445045257, -1831994925, -2103894460);
                    else if(m_strUpdtCnclSect.equals(StringDecryptor.decryptBytesVariant10(-2141983410, 145363402, new byte[] {21}, 684526613, 1082857538)) ||
                            m_strUpdtCnclSect.equals(StringDecryptor.decryptBytesVariant05(-1150914615, new byte[] {}, 1665470193, 1547819284)))
                        return m_strRejtSect.equals(StringDecryptor.decryptBytesVariant12(1675428161, -315229583, 1426761898, -848518754, new byte[] {})) ?
                                StringDecryptor.decryptBytesVariant08(new byte[] {}, -515747204, 1146891073, -1494277579, 510007209) :
                                StringDecryptor.decryptBytesVariant06(1953199813, 513317784, new byte[] {}, 317497164);
                    else
                        return m_strRejtSect.equals(StringDecryptor.decryptBytesVariant12(1675428161, -315229583, 1426761898, -848518754, new byte[] {})) ?
                                StringDecryptor.decryptBytesVariant05(601460423, new byte[] {}, -861094150, 51196808) :
                                StringDecryptor.decryptBytesVariant06(-1549366975, 444031804, new byte[] {}, -569903625);
                }
            } else if(m_strTrdSect.equals(StringDecryptor.decryptBytesVariant04(new byte[] {-80}, -1728179244, -4731174, -486847259))) {
                // Second trade value follows the same shape as the first. For the first data value
                // it returns its own two constants. For the second data value it reuses the
                // reject-matching labels of the first branch.
                if(m_strDataSect.equals(StringDecryptor.decryptBytesVariant12(1675428161, -315229583, 1426761898, -848518754, new byte[] {})))
                    return m_strRejtSect.equals(StringDecryptor.decryptBytesVariant12(1675428161, -315229583, 1426761898, -848518754, new byte[] {})) ?
                            StringDecryptor.decryptBytesVariant12(1475263891, 887947846, -1580157587, -366875321, new byte[] {}) :
                            StringDecryptor.decryptBytesVariant11(1575339065, -718992108, 955633113, new byte[] {}, -1684638428);
                else if(m_strDataSect.equals(StringDecryptor.decryptBytesVariant04(new byte[] {-80}, -1728179244, -4731174, -486847259))) {
                    // Same modify/cancel checks as the first trade branch. Only the
                    // reject-mismatch result of the first two cases uses different constants; the
                    // final else is identical to the first branch.
                    if(m_strUpdtCnclSect.equals(StringDecryptor.decryptBytesVariant04(new byte[] {-80}, -1728179244, -4731174, -486847259)))
                        return m_strRejtSect.equals(StringDecryptor.decryptBytesVariant12(1675428161, -315229583, 1426761898, -848518754, new byte[] {})) ?
                                StringDecryptor.decryptBytesVariant09(-1394119588, new byte[] {}, 287487949, 1441892121, 2017369122) :
                                StringDecryptor.decryptBytesVariant05(1198492843, new byte[] {}, -921196402, -750147057);
                    else if(m_strUpdtCnclSect.equals(StringDecryptor.decryptBytesVariant10(-2141983410, 145363402, new byte[] {21}, 684526613, 1082857538)) ||
                            m_strUpdtCnclSect.equals(StringDecryptor.decryptBytesVariant05(-1150914615, new byte[] {}, 1665470193, 1547819284)))
                        return m_strRejtSect.equals(StringDecryptor.decryptBytesVariant12(1675428161, -315229583, 1426761898, -848518754, new byte[] {})) ?
                                StringDecryptor.decryptBytesVariant08(new byte[] {}, -515747204, 1146891073, -1494277579, 510007209) :
                                StringDecryptor.decryptBytesVariant02(-1199968048, new byte[] {}, 1992529371);
                    else
                        return m_strRejtSect.equals(StringDecryptor.decryptBytesVariant12(1675428161, -315229583, 1426761898, -848518754, new byte[] {})) ?
                                StringDecryptor.decryptBytesVariant05(601460423, new byte[] {}, -861094150, 51196808) :
                                StringDecryptor.decryptBytesVariant06(-1549366975, 444031804, new byte[] {}, -569903625);
                }
            }
        }

        // Default label for non-ALARM_CHEGYUL types and for trade or data sections that match no
        // known value. It is the same constant every string field starts with.
        return StringDecryptor.decryptBytesVariant06(-1549366975, 444031804, new byte[] {}, -569903625);
    }
}
