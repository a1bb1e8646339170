/*
 * Checks, signs with and copies locally stored certificates, picked by serial number from one of
 * two certificate lists. Every method loads a list into the shared static userCerts, scans it for
 * the certificate whose integer serial equals SN, and leaves the match in userCert. Results go
 * back as an int code, and the reason goes into the static errCode and errMsg fields, which the
 * instance getters read. Because all methods overwrite the same statics, those fields only
 * describe the latest call. saveCertChangedPWDinLabel is the one multi-step flow: verify, copy
 * into app storage, reload, then change the password on the copy.
 */
package com.selsaren.yuanta.common;

import android.content.Context;

import com.lumensoft.ks.KSCertificate;
import com.lumensoft.ks.KSCertificateLoader;
import com.lumensoft.ks.KSCertificateManager;
import com.lumensoft.ks.KSException;
import com.lumensoft.ks.KSSign;
import com.selsaren.util.MLog;
import com.dalronia.securedata.SecureData;

import java.io.IOException;
import java.util.Vector;

public class SpadCertUtil {

    /**
     * A label equal to this selects the app-stored list, loaded under this same label;
     * saveCertChangedPWDinLabel also saves copied certificates under it.
     */
    private static final String LABEL = "SPINPAD";

    /**
     * Rewritten by every lookup. After a search, userCert holds the matched certificate, or the
     * last one scanned when none matched.
     */
    public static Vector<KSCertificate> userCerts;
    public static KSCertificate userCert;
    public static KSCertificate userCertTo;
    public static String locOfCert = "";
    /**
     * Codes used here: 0 for success, -1 for a missing certificate or a failed step, and -1001 for
     * a wrong password in the check and save paths.
     */
    public static int errCode;
    public static String errMsg = "";

    public SpadCertUtil() {
    }

    public String getErrMsg() {
        return errMsg;
    }

    public int getErrcode() {
        return errCode;
    }

    ///////////////////////////////////////////////////////////////////////////////////////
    // 인증서 관련 함수 시작...
    ///////////////////////////////////////////////////////////////////////////////////////

    public static int checkCertPWDinLabel(Context c, String SN, SecureData securedata, String label) {
        // Returns 0 when a certificate with serial SN exists in the chosen list and securedata
        // opens it. That success path leaves errCode and errMsg untouched. A KSException from
        // loading or checking gives -1, and errMsg is not updated.
        int ch = 0;
        //인증서를 얻어 옴.
        try {
            // Any label other than LABEL, including an empty one, falls through to the general
            // user certificate list.
            if (label.equals(LABEL)) {
                userCerts = KSCertificateLoader.getCertificateListfromAppWithGpkiAsVector(c, LABEL);
            } else {
                userCerts = KSCertificateLoader.getUserCertificateList(c);
            }

            if (userCerts.size() > 0) {
                int i;
                // A linear scan that breaks on the first serial match, so i stays below size. With
                // no match, i ends equal to size, which is then mapped to -1. For example, three
                // certificates and no match leave i = 3.
                for (i = 0; i < userCerts.size(); i++) {
                    userCert = userCerts.get(i);
                    String serialnumber = userCert.getSerialNumberInt();
                    String subjectdn = userCert.getSubjectDn();
                    String commonname = userCert.getSubjectName();
                    if (SN.equals(serialnumber)) {
                        break;
                    }
                }
                if (i >= userCerts.size()) {
                    i = -1;
                }

                if (i == -1) {
                    errCode = -1;
                    errMsg = "해당하는 공인인증서가 존재하지 않습니다.";

                    return errCode;
                }

                // The password is checked only after a match is found, so userCert is sure to be
                // the certificate with serial SN here.
                if (!KSCertificateManager.checkPwd(userCert, securedata)) {
                    errCode = -1001;
                    errMsg = "공인인증서 암호가 올바르지 않습니다.";
                    return errCode;
                }
            } else {
                errCode = -1;
                errMsg = "공인인증서(" + label + ")가 존재하지 않습니다.";
                MLog.e(errMsg);
                return errCode;
            }
        } catch (KSException e) {
            e.printStackTrace();
            ch = -1;
        }
        return ch;
    }

    /**
     * Same flow as the SecureData overload, except that the password arrives as a plain String.
     */
    @Deprecated
    public static int checkCertPWDinLabel(Context c, String SN, String password, String label) {
        int ch = 0;
        //인증서를 얻어 옴.
        try {
            if (label.equals(LABEL)) {
                userCerts = KSCertificateLoader.getCertificateListfromAppWithGpkiAsVector(c, LABEL);
            } else {
                userCerts = KSCertificateLoader.getUserCertificateList(c);
            }

            if (userCerts.size() > 0) {
                int i;
                for (i = 0; i < userCerts.size(); i++) {
                    userCert = userCerts.get(i);
                    String serialnumber = userCert.getSerialNumberInt();
                    String subjectdn = userCert.getSubjectDn();
                    String commonname = userCert.getSubjectName();
                    if (SN.equals(serialnumber)) {
                        break;
                    }
                }
                if (i >= userCerts.size()) {
                    i = -1;
                }

                if (i == -1) {
                    errCode = -1;
                    errMsg = "해당하는 공인인증서가 존재하지 않습니다.";

                    return errCode;
                }

                if (!KSCertificateManager.checkPwd(userCert, password)) {
                    errCode = -1001;
                    errMsg = "공인인증서 암호가 올바르지 않습니다.";
                    return errCode;
                }
            } else {
                errCode = -1;
                errMsg = "공인인증서(" + label + ")가 존재하지 않습니다.";
                MLog.e(errMsg);
                return errCode;
            }
        } catch (KSException e) {
            e.printStackTrace();
            ch = -1;
        }
        return ch;
    }

    public static int checkSignVerifyinLabel(Context c, String SN, SecureData securedata, String label) {
        // Unlike the password check, this method resets errCode and errMsg first, so a success
        // leaves errCode 0 and errMsg holding only the signing trace. It finds the certificate,
        // checks the password, then signs a fixed sample in four formats.
        int ch = 0;
        int i = 0;
        String subjectdn = "";
        String serialnumber = "";
        String commonname = "";
        //인증서를 얻어 옴.
        errCode = 0;
        errMsg = "";
        try {
            if (label.equals(LABEL)) {
                userCerts = KSCertificateLoader.getCertificateListfromAppWithGpkiAsVector(c, LABEL);
            } else {
                userCerts = KSCertificateLoader.getUserCertificateList(c);
            }

            if (userCerts.size() > 0) {
                for (i = 0; i < userCerts.size(); i++) {
                    userCert = userCerts.get(i);
                    serialnumber = userCert.getSerialNumberInt();
                    subjectdn = userCert.getSubjectDn();
                    commonname = userCert.getSubjectName();
                    if (SN.equals(serialnumber)) {
                        break;
                    }
                }
                if (i >= userCerts.size()) {
                    i = -1;
                }

                if (i == -1) {
                    errCode = -1;
                    errMsg = "해당하는 인증서가 존재하지 않습니다.";

                    return errCode;
                }

                if (!KSCertificateManager.checkPwd(userCert, securedata)) {
                    errCode = -1;
                    errMsg = "인증서 암호가 올바르지 않습니다.";
                    return errCode;
                }

                // A fixed sample payload, encoded with the platform default charset. Only whether
                // each signature comes back non-null is checked, never the signed bytes.
                byte[] SrcData = "This is sample for sign and verify".getBytes();
                byte[] SignedData;
                try {
                    // All four signing calls run even if an earlier one returned null. Each null
                    // sets errCode to -1 and appends a failure marker, so errMsg records every
                    // step that ran and which ones failed.
                    SignedData = KSSign.koscomSign(userCert, SrcData, securedata);
                    errMsg = label + "/" + SN + "/" + "signReult_koscom-서명결과";
                    if (null == SignedData) {
                        errCode = -1;
                        errMsg = errMsg + "[실패] ";
                    }

                    errMsg = errMsg + "signReult_koscom_brief-서명결과";
                    SignedData = KSSign.koscomBriefSign(userCert, SrcData, securedata);
                    if (null == SignedData) {
                        errCode = -1;
                        errMsg = errMsg + "[실패] ";
                    }

                    errMsg = errMsg + "signReult_cms-서명결과";
                    SignedData = KSSign.cmsSign(userCert, SrcData, securedata);
                    if (null == SignedData) {
                        errCode = -1;
                        errMsg = errMsg + "[실패] ";
                    }

                    errMsg = errMsg + "signReult_cms_brief-서명결과";
                    SignedData = KSSign.briefSign(userCert, SrcData, securedata);
                    if (null == SignedData) {
                        errCode = -1;
                        errMsg = errMsg + "[실패] ";
                    }
                } catch (KSException e) {
                    errCode = -1;
                    errMsg = errMsg + " 서명실패 (" + e.getMessage() + ")";
                }
                // Returns 0 only if all four signers returned data without throwing.
                return errCode;
            } else {
                errCode = -1;
                errMsg = "공인인증서(" + label + ")가 존재하지 않습니다.";
                return errCode;
            }
        } catch (KSException e) {
            e.printStackTrace();
            ch = -1;
        }
        return ch;
    }

    /**
     * String-password variant that passes the sample as a String to each signer. Here the password
     * test wraps the signing block, and a wrong password gives -1, not -1001.
     */
    @Deprecated
    public static int checkSignVerifyinLabel(Context c, String SN, String password, String label) {
        int ch = 0;
        int i = 0;
        String subjectdn = "";
        String serialnumber = "";
        String commonname = "";
        //인증서를 얻어 옴.
        errCode = 0;
        errMsg = "";
        try {
            if (label.equals(LABEL)) {
                userCerts = KSCertificateLoader.getCertificateListfromAppWithGpkiAsVector(c, LABEL);
            } else {
                userCerts = KSCertificateLoader.getUserCertificateList(c);
            }

            if (userCerts.size() > 0) {
                for (i = 0; i < userCerts.size(); i++) {
                    userCert = userCerts.get(i);
                    serialnumber = userCert.getSerialNumberInt();
                    subjectdn = userCert.getSubjectDn();
                    commonname = userCert.getSubjectName();
                    if (SN.equals(serialnumber)) {
                        break;
                    }
                }
                if (i >= userCerts.size()) {
                    i = -1;
                }

                if (i == -1) {
                    errCode = -1;
                    errMsg = "해당하는 인증서가 존재하지 않습니다.";

                    return errCode;
                }

                if (KSCertificateManager.checkPwd(userCert, password)) {
                    try {
                        byte[] SignedData = KSSign.koscomSign(userCert, "This is sample for sign and verify", password);

                        errMsg = label + "/" + SN + "/" + "signReult_koscom-서명결과";
                        if (null == SignedData) {
                            errCode = -1;
                            errMsg = errMsg + "[실패] ";
                        }

                        errMsg = errMsg + "signReult_koscom_brief-서명결과";
                        SignedData = KSSign.koscomBriefSign(userCert, "This is sample for sign and verify", password);
                        if (null == SignedData) {
                            errCode = -1;
                            errMsg = errMsg + "[실패] ";
                        }

                        errMsg = errMsg + "signReult_cms-서명결과";
                        SignedData = KSSign.cmsSign(userCert, "This is sample for sign and verify", password);
                        if (null == SignedData) {
                            errCode = -1;
                            errMsg = errMsg + "[실패] ";
                        }

                        errMsg = errMsg + "signReult_cms_brief-서명결과";
                        SignedData = KSSign.briefSign(userCert, "This is sample for sign and verify", password);
                        if (null == SignedData) {
                            errCode = -1;
                            errMsg = errMsg + "[실패] ";
                        }
                    } catch (KSException e) {
                        errCode = -1;
                        errMsg = errMsg + " 서명실패 (" + e.getMessage() + ")";
                    }
                    return errCode;
                } else {
                    errCode = -1;
                    errMsg = "인증서 암호가 올바르지 않습니다.";
                    return errCode;
                }
            } else {
                errCode = -1;
                errMsg = "공인인증서(" + label + ")가 존재하지 않습니다.";
                return errCode;
            }
        } catch (KSException e) {
            e.printStackTrace();
            ch = -1;
        }
        return ch;
    }

    /**
     * Builds a string of every serial in the chosen list, each followed by '|'. For serials "123"
     * and "456" the result is "123|456|".
     */
    public static String getCertSNListinLabel(Context c, String label) {
        String sList = "";
        //인증서를 얻어 옴.
        try {
            if (label.equals(LABEL)) {
                userCerts = KSCertificateLoader.getCertificateListfromAppWithGpkiAsVector(c, LABEL);
            } else {
                userCerts = KSCertificateLoader.getUserCertificateList(c);
            }

            if (userCerts.size() > 0) {
                for (int i = 0; i < userCerts.size(); i++) {
                    userCert = userCerts.get(i);
                    String serialnumber = userCert.getSerialNumberInt();
                    String subjectdn = userCert.getSubjectDn();
                    String commonname = userCert.getSubjectName();
                    sList += serialnumber + "|";
                }
            } else {
                // An empty list returns "" and sets errCode to -1. Callers get "" both for no
                // certificates and for a KSException raised during loading.
                errCode = -1;
                errMsg = "공인인증서(" + label + ")가 존재하지 않습니다.";
                return "";
            }
        } catch (KSException e) {
            e.printStackTrace();
        }
        return sList;
    }

    /**
     * Copies the certificate with serial SN into app storage under LABEL, then changes the copy's
     * password from secData to secDataTo. It returns 0 on success, -1001 for a wrong source
     * password, changePwd's own nonzero code if the change fails, and -1 otherwise.
     */
    public static int saveCertChangedPWDinLabel(Context c, String SN, SecureData secData, SecureData secDataTo, String label, String labelTo) {
        byte[] certDER = null;
        byte[] pvteKeyDER = null;
        int i = 0;
        int Realindex = 0;
        String subjectdn = "";
        String serialnumber = "";
        String commonname = "";
        secData.hasData();
        try {
            // Only "NPKI" selects the general user list here; LABEL and any other value both load
            // the app-stored list.
            if (label.equals(LABEL)) {
                userCerts = KSCertificateLoader.getCertificateListfromAppWithGpkiAsVector(c, LABEL);
            } else if (label.equals("NPKI")) {
                userCerts = KSCertificateLoader.getUserCertificateList(c);
            } else {
                userCerts = KSCertificateLoader.getCertificateListfromAppWithGpkiAsVector(c, LABEL);
            }
            if (userCerts.size() > 0) {
                for (i = 0; i < userCerts.size(); i++) {
                    userCert = userCerts.get(i);
                    serialnumber = userCert.getSerialNumberInt();
                    subjectdn = userCert.getSubjectDn();
                    commonname = userCert.getSubjectName();
                    if (SN.equals(serialnumber)) {
                        MLog.e("##### 선택된 인증서 index : " + Integer.toString(i) + "#####");
                        Realindex = i;
                        break;
                    }
                }
                if (i >= userCerts.size()) {
                    i = -1;
                }

                if (i == -1) {
                    errCode = -1;
                    errMsg = "해당하는 공인인증서가 존재하지 않습니다.";
                    return errCode;
                }
                // The source password must be correct before the certificate and private key DER
                // are read out. Without that check, a wrong password would still copy the key.
                if (KSCertificateManager.checkPwd(userCert, secData)) {
                    certDER = KSCertificateManager.getCert(userCert);
                    pvteKeyDER = KSCertificateManager.getPri(userCert);
                    try {
                        // Saving comes before the reload below, so that when labelTo is LABEL the
                        // new copy is already in the list being searched.
                        boolean result = KSCertificateManager.saveCertAndKeytoApp(LABEL, certDER, pvteKeyDER, c);
                        if (!result) {
                            errCode = -1;
                            errMsg = "공인인증서의 간편인증 설정에 실패하였습니다.";
                            return errCode;
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        errCode = -1;
                        errMsg = "공인인증서의 간편인증 설정에 실패하였습니다.";
                        return errCode;
                    }
                } else {
                    errCode = -1001;
                    errMsg = "공인인증서 비밀번호가 올바르지 않습니다.";
                    return errCode;
                }
                //2. 변경할 인증서 취득

                userCerts.clear();
                // The list is reloaded by labelTo and searched for the same serial. The password
                // change then lands on the target copy in userCertTo, not on the source
                // certificate still held in userCert.
                if (labelTo.equals(LABEL)) {
                    userCerts = KSCertificateLoader.getCertificateListfromAppWithGpkiAsVector(c, LABEL);
                } else if (labelTo.equals("NPKI")) {
                    userCerts = KSCertificateLoader.getUserCertificateList(c);
                } else {
                    userCerts = KSCertificateLoader.getCertificateListfromAppWithGpkiAsVector(c, LABEL);
                }
                if (userCerts.size() > 0) {
                    for (i = 0; i < userCerts.size(); i++) {
                        userCertTo = userCerts.get(i);
                        serialnumber = userCertTo.getSerialNumberInt();
                        subjectdn = userCertTo.getSubjectDn();
                        commonname = userCertTo.getSubjectName();
                        if (SN.equals(serialnumber)) {
                            break;
                        }
                    }
                    // not found in the target list
                    if (i >= userCerts.size()) {
                        i = -1;
                    }
                } else {
                    errCode = -1;
                    errMsg = "공인인증서(" + labelTo + ")가 존재하지 않습니다.";
                    return errCode;
                }

                if (i == -1) {
                    errCode = -1;
                    errMsg = "해당하는 공인인증서가 존재하지 않습니다.";
                    return errCode;
                }

                // secData is passed as the current password because the copied key is expected to
                // still open with the source password.
                int ch1 = KSCertificateManager.changePwd(userCertTo, secData, secDataTo);
                if (ch1 != 0) {
                    errCode = ch1;
                    errMsg = "공인인증서 간편인증 비밀번호 변경이 실패되었습니다.\n오류코드[" + Integer.toString(ch1) + "]";
                    return errCode;
                } else {
                    // The new password is re-checked on the same certificate object. Success only
                    // counts when secDataTo actually opens it.
                    if (KSCertificateManager.checkPwd(userCertTo, secDataTo)) {
                        //비밀번호 변경 설정 성공
                        errCode = 0;
                        errMsg = "";
                    } else {
                        errCode = -1;
                        errMsg = "공인인증서 간편인증 비밀번호가 올바르지 않습니다.";
                        return errCode;
                    }
                }
            } else {
                errCode = -1;
                errMsg = "공인인증서(" + label + ")가 존재하지 않습니다.";
                return errCode;
            }
        } catch (KSException e) {
            // Any KSException in the flow sets errCode to -1 and puts the exception's own message
            // in errMsg.
            e.printStackTrace();
            errCode = -1;
            errMsg = e.getMessage();
        }
        return errCode;
    }
}
