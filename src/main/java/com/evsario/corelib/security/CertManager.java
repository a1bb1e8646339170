package com.evsario.corelib.security;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.util.Base64;
import android.view.WindowManager;

import com.evsario.corelib.shared.data.SessionInfo;
import com.evsario.corelib.util.MsgUtil;
import com.evsario.corelib.util.SendMessageProgressDialog;
import com.evsario.corelib.util.Util;
import com.lumensoft.icrp.KSICRProtocol;
import com.lumensoft.ks.KSCertificate;
import com.lumensoft.ks.KSCertificateLoader;
import com.lumensoft.ks.KSCertificateManager;
import com.lumensoft.ks.KSCmp;
import com.lumensoft.ks.KSException;
import com.lumensoft.ks.KSKoscom;
import com.lumensoft.ks.KSSign;
import com.lumensoft.ks.KSUtil;
import com.raonsecure.ksdevice.KSDException;
import com.raonsecure.ksdevice.KSDevice;
import com.dalronia.securedata.ProtectedData;
import com.dalronia.securedata.SecureData;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Hashtable;
import java.util.Vector;

import unnamed.StringDecryptor;

/**
 * Every member is static, so the import step, the ICRP session, the imported byte arrays and the
 * stored context are shared by every caller and every worker thread in the process.
 */
public class CertManager {

    public static final int SIGN_DATA_SIZE = 8192;
    /**
     * BRIEF_SIGN_DATA_SIZE, 4086, sizes the zero-filled buffer that signCheck signs.
     */
    public static final int BRIEF_SIGN_DATA_SIZE = 4086;

    /**
     * Delimiter passed to Util.split when RequestCertCommand breaks sParam or sPublicCert into
     * parts, such as an ID and a code, or a DN, a key name and a password.
     */
    public static final String SEPARATOR = StringDecryptor.decryptBytesVariant01(new byte[] {}, 566413892, -1605215738);

    public static final String SERVER_CERT_RELAY_IP_EXPIMP = StringDecryptor.decryptBytesVariant06(2146794955, 101289596, new byte[] {}, 554466724);
    public static final String SERVER_CERT_RELAY_IP_ISSUE = StringDecryptor.decryptBytesVariant05(-1145067065, new byte[] {}, 1277250709, 1061377057);
    public static final String SERVER_CERT_RELAY_IP_ISSUE_TEST = StringDecryptor.decryptBytesVariant12(277939752, 1249219024, -1504120696, -564240708, new byte[] {});
    /**
     * 4099 is the port given to KSCmp.issue and KSCmp.update. 10500 is the port every new
     * KSICRProtocol session is opened on, in both requestSimpleCertNumber and requestCertExport.
     */
    public static final int SERVER_CERT_RELAY_IP_ISSUE_PORT = 4099;
    public static final int SERVER_CERT_RELAY_PORT = 10500;

    // new certificate
    public static final int NEWCERT_STEP_NONE = 0;
    /**
     * Values held in m_nNewCertStep. A session is created and the step set to INIT only while the
     * step is NONE. import1 moves it to IMPORT1, and requestCertImport runs import2 only at
     * IMPORT1.
     */
    public static final int NEWCERT_STEP_INIT = 1;
    public static final int NEWCERT_STEP_IMPORT1 = 2;
    public static final int NEWCERT_STEP_IMPORT2 = 3;

    // ICRP Import
    public static KSICRProtocol m_ICRP = null;

    /**
     * Built from the same StringDecryptor call as m_sPublicKey and as the starting value of many
     * locals in this class.
     */
    public static final String MacKey = StringDecryptor.decryptBytesVariant04(new byte[] {}, 46523347, 29897993, -1761364045);

    /**
     * Written from worker threads: INIT when a session is made, IMPORT1 after import1. Within this
     * class only initializeLib sets it back to NONE. An export therefore leaves the step at INIT,
     * and a later requestSimpleCertNumber reuses the export's session instead of opening its own.
     */
    public static int m_nNewCertStep = NEWCERT_STEP_NONE;
    public static String m_sPublicKey = StringDecryptor.decryptBytesVariant04(new byte[] {}, 46523347, 29897993, -1761364045);
    /**
     * Filled by requestCertImport from the import2 result table and handed to saveCertAndKey. The
     * fields keep those bytes after the save.
     */
    public static byte[] m_userCertByte;
    public static byte[] m_userKeyByte;
    /**
     * Callback used by the String-password isCertPasswordValid overload. It is invoked on that
     * method's worker thread, not on the UI thread, with a result code text and a detail message.
     */
    public static interface ICertInterface {
        void onCertResult(String message, String detail);
    }
    public static ICertInterface m_oCertInterface;

    /**
     * Builds the wait dialog on the main activity but does not show it. Callers send 9001 and 9002
     * to its handler from their worker thread. Clearing FLAG_DIM_BEHIND keeps the screen behind it
     * undimmed. Every request routine passes indeterminate true and cancelable false.
     */
    public static SendMessageProgressDialog MakeWaitProgressDialog(String msg, boolean bIntermediate, boolean bCancelable)
    {
        SendMessageProgressDialog prog = new SendMessageProgressDialog(Util.getMainActivity());
        prog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        prog.setMessage(msg);
        prog.setIndeterminate(bIntermediate);
        prog.setCancelable(bCancelable);
        return prog;
    }

    /**
     * Stored by initializeLib and read by getUniqInfo1 and getUniqInfo2. Until initializeLib runs
     * it is null, and those methods pass null into KSDevice.
     */
    public static Context m_oContext = null;



    /**
     * Runs on the caller's thread. The first command that matches is executed, and an unmatched
     * command does nothing. Branches that start a worker return at once, and their result comes
     * back later through oCallbackHandler. The meaning of sParam and sPublicCert depends on the
     * branch. sPublicCert is usually a key for KeySecManager.getSecureData or a SEPARATOR-joined
     * list of such keys. sParam is usually the subject DN.
     */
    public static void RequestCertCommand(Context context, String sCommand, String sParam, String sPublicCert, Object oCallbackObj, Handler oCallbackHandler) {
        if (sCommand.equals(StringDecryptor.decryptBytesVariant05(3741021, new byte[] {}, 1126960922, 352372147))) {
            requestSimpleCertNumber(context, oCallbackObj, oCallbackHandler);
        } else if (sCommand.equals(StringDecryptor.decryptBytesVariant06(1956427050, -1043228923, new byte[] {}, 2034737437))) {
            requestCertImport(context, oCallbackObj, oCallbackHandler);
        } else if (sCommand.equals(StringDecryptor.decryptBytesVariant10(-226068335, 1803035146, new byte[] {}, -784558426, 455398832))) {
            // Only the text before the first '^' is used as the certificate reference. For
            // example, "ABC^1" gives "ABC". A string without '^', or one that starts with '^'
            // (nPos 0), is used whole.
            int nPos = sParam.indexOf('^');
            String sCertPath = nPos > 0 ? sParam.substring(0, nPos) : sParam;
            requestCertExport(context, sPublicCert, sCertPath, oCallbackObj, oCallbackHandler);
        } else if (sCommand.equals(StringDecryptor.decryptBytesVariant05(229411080, new byte[] {}, 747527689, -1209692950))) {
            // The password data named by sPublicCert goes to the delete worker. The worker clears
            // it only after a reply has been sent.
            SecureData oPwd = KeySecManager.getSecureData(sPublicCert);
            requestCertDelete(context, sParam, oPwd, oCallbackObj, oCallbackHandler);
        } else if (sCommand.equals(StringDecryptor.decryptBytesVariant06(-1760338434, -476873926, new byte[] {}, 1299194782))) {
            requestCertDeleteNoPwd(context, sParam, oCallbackObj, oCallbackHandler);
        } else if (sCommand.equals(StringDecryptor.decryptBytesVariant05(-2048756273, new byte[] {}, -880804127, -2130491785))) {
            // sParam must split into at least two parts, an ID and a code, because get(0) and
            // get(1) are read unchecked. The password data named by sPublicCert is checked before
            // anything is issued.
            ArrayList<String> oKeyArray = Util.split(sParam, SEPARATOR);
            String sAuthCode = StringDecryptor.decryptBytesVariant04(new byte[] {}, 46523347, 29897993, -1761364045);
            ArrayList<Object> oStringArray = new ArrayList<Object>();
            SecureData oPwd = KeySecManager.getSecureData(sPublicCert);
            // checkPWD returns 0 for a strong password, -1001 for a weak one, or the library's
            // error code.
            int result = CertManager.checkPWD(oPwd);
            Object[] oArgs;
            String sFormat;
            // Each code from -1509 to -1501 selects its own format string. Any other nonzero code,
            // -1001 included, uses the default. Every format receives the code as its only
            // argument, so -1505 is formatted with {-1505}.
            if(result != 0) {
                switch (result) {
                    case -1509:
                        sFormat = StringDecryptor.decryptBytesVariant12(-231842589, -328369957, 344456215, 1941814794, new byte[] {});
                        oArgs = new Object[]{result};
                        break;
                    case -1508:
                        sFormat = StringDecryptor.decryptBytesVariant02(1080481387, new byte[] {}, 1302220106);
                        oArgs = new Object[]{result};
                        break;
                    case -1507:
                        sFormat = StringDecryptor.decryptBytesVariant02(1523960101, new byte[] {}, -1920492868);
                        oArgs = new Object[]{result};
                        break;
                    case -1506:
                        sFormat = StringDecryptor.decryptBytesVariant09(358111413, new byte[] {}, 1633415921, -1288147998, -940171378);
                        oArgs = new Object[]{result};
                        break;
                    case -1505:
                        sFormat = StringDecryptor.decryptBytesVariant12(806964378, 1133416030, 769748163, -2091103, new byte[] {});
                        oArgs = new Object[]{result};
                        break;
                    case -1504:
                        sFormat = StringDecryptor.decryptBytesVariant05(-527424999, new byte[] {}, -149786001, -425605377);
                        oArgs = new Object[]{result};
                        break;
                    case -1503:
                        sFormat = StringDecryptor.decryptBytesVariant11(1228640593, 1582691733, 612941483, new byte[] {}, 558075920);
                        oArgs = new Object[]{result};
                        break;
                    case -1502:
                        sFormat = StringDecryptor.decryptBytesVariant11(880467630, -1983931949, 932594299, new byte[] {}, 2034889026);
                        oArgs = new Object[]{result};
                        break;
                    case -1501:
                        sFormat = StringDecryptor.decryptBytesVariant09(1861137322, new byte[] {}, -614467497, -15910648, -1604886035);
                        oArgs = new Object[]{result};
                        break;
                    default:
                        sFormat = StringDecryptor.decryptBytesVariant08(new byte[] {}, -717359810, 739550684, 652503370, -1929084557);
                        oArgs = new Object[]{result};
                        break;
                }
                String sMsg = String.format(sFormat, oArgs);
                oStringArray.add(sMsg);
                oStringArray.add(oCallbackObj);
                MsgUtil.sendMessage(oCallbackHandler, MsgUtil.MESSAGE_CERT_EVENT_EX, oStringArray);
                // After the error reply, 9002 is also sent straight to oCallbackHandler. No dialog
                // exists on this path.
                MsgUtil.sendMessage(oCallbackHandler, 9002);
            } else {
                // A password that passes is handed to requestCertNew together with the ID and the
                // code, and that worker clears it.
                requestCertNew(context, oKeyArray.get(0), oKeyArray.get(1), oPwd, oCallbackObj, oCallbackHandler);
            }
        } else if (sCommand.equals(StringDecryptor.decryptBytesVariant08(new byte[] {}, -458642562, 791379676, -1021799321, -720458580))) {
            // sPublicCert must split into at least two key names. Part 0 is given to
            // requestCertUpdate as the old secret and part 1 as the new one, and only the new one
            // must pass checkPWD. With fewer than two parts a fixed reply is sent instead.
            ArrayList<String> keyArray = Util.split(sPublicCert, SEPARATOR);
            if(keyArray.size() > 1) {
                String sAuthCode = StringDecryptor.decryptBytesVariant04(new byte[] {}, 46523347, 29897993, -1761364045);
                ArrayList<Object> saList = new ArrayList<Object>();
                SecureData priKey = KeySecManager.getSecureData(keyArray.get(0));
                SecureData pwdModel = KeySecManager.getSecureData(keyArray.get(1));
                int result = CertManager.checkPWD(pwdModel);
                Object[] args;
                String fomat;
                if(result != 0) {
                    // Unlike the issue branch, -1504 through -1501 share one fixed reply that is
                    // sent without String.format. All other nonzero codes are formatted with the
                    // code. No 9002 is sent to the caller here.
                    switch (result) {
                        case -1509:
                            fomat = StringDecryptor.decryptBytesVariant08(new byte[] {}, -923231866, 1120975792, -869925969, 937947270);
                            args = new Object[]{result};
                            break;
                        case -1508:
                            fomat = StringDecryptor.decryptBytesVariant02(-1385248995, new byte[] {}, 890284674);
                            args = new Object[]{result};
                            break;
                        case -1507:
                            fomat = StringDecryptor.decryptBytesVariant08(new byte[] {}, -681697409, 1487906600, 78413066, 76125517);
                            args = new Object[]{result};
                            break;
                        case -1506:
                            fomat = StringDecryptor.decryptBytesVariant04(new byte[] {}, 1337840361, -1774396079, 213785799);
                            args = new Object[]{result};
                            break;
                        case -1505:
                            fomat = StringDecryptor.decryptBytesVariant11(935971961, -625784694, -1101013554, new byte[] {}, -220365956);
                            args = new Object[]{result};
                            break;
                        case -1504:
                        case -1503:
                        case -1502:
                        case -1501:
                            fomat = StringDecryptor.decryptBytesVariant12(1762753682, -776896263, -304882477, 707274946, new byte[] {});
                            sAuthCode = fomat;
                            saList.add(sAuthCode);
                            saList.add(oCallbackObj);
                            MsgUtil.sendMessage(oCallbackHandler, MsgUtil.MESSAGE_CERT_EVENT_EX, saList);
                            return;
                        default:
                            fomat = StringDecryptor.decryptBytesVariant10(-745077478, 43912194, new byte[] {}, 829251235, -1309899152);
                            args = new Object[]{result};
                            break;
                    }
                    sAuthCode = String.format(fomat, args);
                    saList.add(sAuthCode);
                    saList.add(oCallbackObj);
                    MsgUtil.sendMessage(oCallbackHandler, MsgUtil.MESSAGE_CERT_EVENT_EX, saList);
                    return;
                }
                // sParam is the subject DN that the update worker looks up.
                requestCertUpdate(context, sParam, priKey, pwdModel, oCallbackObj, oCallbackHandler);
            } else {
                // Reply for a sPublicCert that held fewer than two parts.
                String sAuthCode = StringDecryptor.decryptBytesVariant04(new byte[] {}, 1395281876, 1262580879, -1987224860);
                ArrayList<Object> saList = new ArrayList<Object>();
                saList.add(sAuthCode);
                saList.add(oCallbackObj);
                MsgUtil.sendMessage(oCallbackHandler, MsgUtil.MESSAGE_CERT_EVENT_EX, saList);
            }
        } else if (sCommand.equals(StringDecryptor.decryptBytesVariant09(309752730, new byte[] {}, -1817905542, -1756248992, -124228436))) {
            // This branch needs exactly two parts. A three-part sPublicCert gets the fixed reply
            // below, whereas the update branch would accept it. Part 0 is the old secret and part
            // 1 is the new one, which is checked by checkPWD.
            ArrayList<String> oKeyArray = Util.split(sPublicCert, SEPARATOR);
            if(2 == oKeyArray.size()) {
                SecureData oNewPri = KeySecManager.getSecureData(oKeyArray.get(0));
                SecureData oNewPwd = KeySecManager.getSecureData(oKeyArray.get(1));
                String sAuthCode = StringDecryptor.decryptBytesVariant04(new byte[] {}, 46523347, 29897993, -1761364045);
                ArrayList<Object> oStringArray = new ArrayList<Object>();
                int result = CertManager.checkPWD(oNewPwd);
                if(result != 0) {
                    String sMsg;
                    // Each code adds a fixed reply with no formatting. -1504 sends and returns
                    // inside its case, and the other cases break to the shared send below, so the
                    // result is the same either way.
                    switch (result) {
                        case -1509:
                            sMsg = StringDecryptor.decryptBytesVariant12(1817810071, -774777724, -118851296, 662225105, new byte[] {});
                            oStringArray.add(sMsg);
                            oStringArray.add(oCallbackObj);
                            break;
                        case -1508:
                            sMsg = StringDecryptor.decryptBytesVariant10(-1819191935, 1686996965, new byte[] {}, 881890877, -580941111);
                            oStringArray.add(sMsg);
                            oStringArray.add(oCallbackObj);
                            break;
                        case -1507:
                            sMsg = StringDecryptor.decryptBytesVariant12(-1649370667, -556783334, -1593245545, -632770721, new byte[] {});
                            oStringArray.add(sMsg);
                            oStringArray.add(oCallbackObj);
                            break;
                        case -1506:
                            sMsg = StringDecryptor.decryptBytesVariant05(-2052607094, new byte[] {}, -1088156804, -2147196525);
                            oStringArray.add(sMsg);
                            oStringArray.add(oCallbackObj);
                            break;
                        case -1505:
                            sMsg = StringDecryptor.decryptBytesVariant06(329132726, -773569546, new byte[] {}, 1723618787);
                            oStringArray.add(sMsg);
                            oStringArray.add(oCallbackObj);
                            break;
                        case -1504:
                            sAuthCode = StringDecryptor.decryptBytesVariant08(new byte[] {}, -1658486864, 1454911918, -1957813062, 1126651605);
                            oStringArray.add(sAuthCode);
                            oStringArray.add(oCallbackObj);
                            MsgUtil.sendMessage(oCallbackHandler, MsgUtil.MESSAGE_CERT_EVENT_EX, oStringArray);
                            return;
                        case -1503:
                            sMsg = StringDecryptor.decryptBytesVariant09(-664123509, new byte[] {}, 974523011, 606190123, 1187680041);
                            oStringArray.add(sMsg);
                            oStringArray.add(oCallbackObj);
                            break;
                        case -1502:
                            sMsg = StringDecryptor.decryptBytesVariant01(new byte[] {}, 1902136567, 1990075272);
                            oStringArray.add(sMsg);
                            oStringArray.add(oCallbackObj);
                            break;
                        case -1501:
                            sMsg = StringDecryptor.decryptBytesVariant09(-1957996235, new byte[] {}, 800732749, 363052346, -1948401913);
                            oStringArray.add(sMsg);
                            oStringArray.add(oCallbackObj);
                            break;
                        default:
                            sMsg = StringDecryptor.decryptBytesVariant02(1007208604, new byte[] {}, -2029666924);
                            oStringArray.add(sMsg);
                            oStringArray.add(oCallbackObj);
                            break;
                    }
                    MsgUtil.sendMessage(oCallbackHandler, MsgUtil.MESSAGE_CERT_EVENT_EX, oStringArray);
                    return;
                }
                // sParam is the subject DN. The worker clears both secrets after replying.
                requestCertPasswordChange(context, sParam, oNewPri, oNewPwd, oCallbackObj, oCallbackHandler);
            } else {
                String sAuthCode = StringDecryptor.decryptBytesVariant04(new byte[] {}, 420329238, 67314133, -523609712);
                ArrayList<Object> oStringArray = new ArrayList<Object>();
                oStringArray.add(sAuthCode);
                oStringArray.add(oCallbackObj);
                MsgUtil.sendMessage(oCallbackHandler, MsgUtil.MESSAGE_CERT_EVENT_EX, oStringArray);
            }
        } else if (sCommand.equals(StringDecryptor.decryptBytesVariant05(-2129464726, new byte[] {}, 419094175, 902547968))) {
            // sParam is the DN, and the secure data named by sPublicCert is checked as that
            // certificate's password on a worker.
            SecureData oPri = KeySecManager.getSecureData(sPublicCert);
            isCertPasswordValid(context, sParam, oPri, oCallbackObj, oCallbackHandler);
        } else if (sCommand.equals(StringDecryptor.decryptBytesVariant10(1114306309, 34812459, new byte[] {}, -387218563, -356007778))) {
            // Synchronous expiry check. It replies on the caller's thread.
            isCertValidUpdate(context, sParam, oCallbackObj, oCallbackHandler);
        } else if (sCommand.equals(StringDecryptor.decryptBytesVariant07(377944440, -1177693724, 605649795, new byte[] {}))) {
            // Signs a fixed StringDecryptor payload with the certificate found for sParam and the
            // key data named by sPublicCert. The reply is a StringDecryptor prefix followed by the
            // Base64 of the signature. Flag 0 is Base64.DEFAULT, which wraps lines every 76
            // characters.
            String sAuthCode = StringDecryptor.decryptBytesVariant04(new byte[] {}, 46523347, 29897993, -1761364045);

            KSCertificate oCertificate = getUserCertificate(context,  sParam);

            if(oCertificate == null) {
                sAuthCode = StringDecryptor.decryptBytesVariant06(-420672084, -251255920, new byte[] {}, 1717943407);
            } else {
                String sData = StringDecryptor.decryptBytesVariant09(-799726483, new byte[] {}, 425781608, 951977598, -168257258);
                ProtectedData oPriKey = KeySecManager.getSecureData(sPublicCert);

                try {
                    byte[] signedData = KSSign.koscomSign(oCertificate, sData.getBytes(), oPriKey);
                    sAuthCode = StringDecryptor.decryptBytesVariant09(-795914468, new byte[] {}, 1094051650, -2136407928, -1750626064) + Base64.encodeToString(signedData, 0);
                } catch (KSException e) {
                    sAuthCode = StringDecryptor.decryptBytesVariant03(-232464649, -1411337283, new byte[] {});
                    e.printStackTrace();
                }
            }

            // The reply is skipped only when the text assigned above equals sAuthCode's starting
            // value.
            if(sAuthCode.equals(StringDecryptor.decryptBytesVariant04(new byte[] {}, 46523347, 29897993, -1761364045))) {
                return;
            }

            ArrayList<Object> oStringArray = new ArrayList<Object>();
            oStringArray.add(sAuthCode);
            oStringArray.add(oCallbackObj);
            MsgUtil.sendMessage(oCallbackHandler, MsgUtil.MESSAGE_CERT_EVENT_EX, oStringArray);
        } else if (sCommand.equals(StringDecryptor.decryptBytesVariant06(2053547571, -1784539140, new byte[] {}, 1365163083))) {
            // getUserCertificate is used only to test whether the certificate exists. The index is
            // then fetched again, and the reply is a prefix followed by that index, for example
            // the prefix plus "2" for the third stored certificate.
            String sAuthCode = StringDecryptor.decryptBytesVariant04(new byte[] {}, 46523347, 29897993, -1761364045);

            KSCertificate oCertificate = getUserCertificate(context, sParam);

            if(oCertificate != null) {
                int certIndex = -1;
                try {
                    certIndex = KSCertificateLoader.getUserCertificate(sParam, context);
                    sAuthCode = StringDecryptor.decryptBytesVariant03(-1775099530, -945090586, new byte[] {}) + certIndex;
                } catch(UnsupportedEncodingException e){
                    e.printStackTrace();
                    sAuthCode = StringDecryptor.decryptBytesVariant02(-949273450, new byte[] {}, 1030566356);
                } catch(KSException e){
                    e.printStackTrace();
                    sAuthCode = StringDecryptor.decryptBytesVariant02(-949273450, new byte[] {}, 1030566356);
                }
            } else {
                // Reply used when no certificate matches sParam.
                sAuthCode = StringDecryptor.decryptBytesVariant12(1022651098, 1841275262, -1366663879, -667344143, new byte[] {});
            }

            if(sAuthCode.equals(StringDecryptor.decryptBytesVariant04(new byte[] {}, 46523347, 29897993, -1761364045))) {
                return;
            }

            ArrayList<Object> oStringArray = new ArrayList<Object>();
            oStringArray.add(sAuthCode);
            oStringArray.add(oCallbackObj);
            MsgUtil.sendMessage(oCallbackHandler, MsgUtil.MESSAGE_CERT_EVENT_EX, oStringArray);
        } else if (sCommand.equals(StringDecryptor.decryptBytesVariant10(849216498, 811306021, new byte[] {}, 655088892, -297150278)) ||
                sCommand.equals(StringDecryptor.decryptBytesVariant01(new byte[] {}, -1690061168, 1793060209))) {
            // Two commands share this branch. sParam must split into at least three parts: DN,
            // key-data name, and password or password key. The first command treats part 2 as a
            // KeySecManager name. The second uses part 2's bytes directly.
            ArrayList<String> oKeyArray = Util.split(sParam, SEPARATOR);
            String sDN = oKeyArray.get(0);
            SecureData oPriKey = KeySecManager.getSecureData(oKeyArray.get(1));
            String sPassword = oKeyArray.get(2);
            int result = -1;

            if(sCommand.equals(StringDecryptor.decryptBytesVariant10(849216498, 811306021, new byte[] {}, 655088892, -297150278))) {
                SecureData oPwd = KeySecManager.getSecureData(sPassword);
                try {
                    // If verifyUser throws, result keeps its starting -1 and the not-verified
                    // reply below is sent.
                    result = verifyUser(context, sDN, oPriKey, oPwd.getData());
                } catch (KSException e) {
                    e.printStackTrace();
                }
                if(oPwd != null) {
                    oPwd.clearAll();
                }
            } else {
                // Copies exactly the first 13 bytes of the password's default-charset encoding. A
                // shorter password makes System.arraycopy throw IndexOutOfBoundsException. The
                // copy is passed through SecManager.changeValueR and zero-filled once verifyUser
                // returns.
                byte[] pwd = new byte[13];
                System.arraycopy(sPassword.getBytes(), 0, pwd, 0, 13);
                SecManager.changeValueR(pwd, 1);
                result = CertManager.verifyUser(context, sDN, oPriKey, pwd);
                Arrays.fill(pwd, (byte)0x00);
            }

            // A result of 0 appends one of two endings: the expired one when the certificate is
            // expired, otherwise the other one. A certificate that is missing after verification
            // gets the same ending as an unexpired one. Any nonzero result appends a third ending.
            String sMsg = StringDecryptor.decryptBytesVariant05(-204651739, new byte[] {}, 1083739514, 846857423);
            if (result == 0) {
                KSCertificate oCertificate = getUserCertificate(context, sDN);

                if (oCertificate == null) {
                    sMsg += StringDecryptor.decryptBytesVariant06(1358591012, -1835842824, new byte[] {}, 765963774);
                } else {
                    if (oCertificate.isExpired()) {
                        sMsg += StringDecryptor.decryptBytesVariant06(482595267, 978065488, new byte[] {}, 1686363812);
                    } else {
                        sMsg += StringDecryptor.decryptBytesVariant06(1358591012, -1835842824, new byte[] {}, 765963774);
                    }
                }
            } else {
                sMsg += StringDecryptor.decryptBytesVariant05(1607212497, new byte[] {}, -217402109, 1988729819);
            }

            ArrayList<Object> oListArray = new ArrayList<Object>();
            oListArray.add(sMsg);
            oListArray.add(oCallbackObj);
            MsgUtil.sendMessage(oCallbackHandler, MsgUtil.MESSAGE_CERT_EVENT_EX, oListArray);
            // The private-key data is cleared only after the reply has been posted.
            oPriKey.clearAll();
        }
    }

    /**
     * 보안매체 uniqInfo 추출.
     */
    public static String getUniqInfo1() {
        // The identifier input is the device serial followed by the Android ID, both read with
        // refresh true. If getId throws KSDException, the starting StringDecryptor value is
        // returned.
        String uniqInfo = StringDecryptor.decryptBytesVariant04(new byte[] {}, 46523347, 29897993, -1761364045);
        KSDevice device = new KSDevice(m_oContext, StringDecryptor.decryptBytesVariant11(6142985, -216676824, -371401631, new byte[] {}, 1115899474));
        try {
            String info = getSerialNo(m_oContext, true) + getAndroidId(m_oContext, true);
            uniqInfo = device.getId(info, StringDecryptor.decryptBytesVariant04(new byte[] {}, 46523347, 29897993, -1761364045).getBytes());
        } catch (KSDException e) {
            e.printStackTrace();
        }
        return uniqInfo;
    }

    /**
     * 보안매체 uniqInfo 추출.
     */
    public static String getUniqInfo2() {
        String info = StringDecryptor.decryptBytesVariant04(new byte[] {}, 46523347, 29897993, -1761364045);
        String uniqInfo = StringDecryptor.decryptBytesVariant04(new byte[] {}, 46523347, 29897993, -1761364045);
        KSDevice device = new KSDevice(m_oContext, StringDecryptor.decryptBytesVariant11(6142985, -216676824, -371401631, new byte[] {}, 1115899474));
        // The SIM serial is read once without refresh, only to test its length. If it is non-empty
        // it is read again with refresh; otherwise the refreshed Wi-Fi MAC is used. That value
        // alone is passed to getId.
        String moNum = getSimSerialNo(m_oContext, false);
        if (moNum.length() > 0) {
            moNum = getSimSerialNo(m_oContext, true);
        } else {
            moNum = getWifiMac(m_oContext, true);
        }

        try {
            info = moNum;
            uniqInfo = device.getId(info, StringDecryptor.decryptBytesVariant04(new byte[] {}, 46523347, 29897993, -1761364045).getBytes());
        } catch (KSDException e) {
            e.printStackTrace();
        }
        return uniqInfo;
    }

    /**
     * Returns null when no certificate matches subjectDN. Otherwise it returns whatever
     * KSCertificateManager.getRandom gives for that certificate and password.
     */
    public static byte[] getRandomValue(Context context, String subjectDN, String certPassword) {
        KSCertificate cert = getUserCertificate(context, subjectDN);
        byte[] nRV = null;

        if(cert == null) {
            return nRV;
        }

        nRV = KSCertificateManager.getRandom(cert, certPassword);

        return nRV;
    }


    /**
     * Returns null when the certificate is missing or when reading the public key from the
     * certificate's path throws KSException.
     */
    public static byte[] getPubKey(Context context, String subjectDN) {
        KSCertificate cert = getUserCertificate(context, subjectDN);
        byte[] nPubKey = null;

        if(cert == null) {
            return nPubKey;
        }

        try {
            nPubKey =  KSKoscom.getPubKey(cert.getPath());
        } catch (KSException e) {
            e.printStackTrace();
        }

        return nPubKey;
    }

    /**
     * 라이브러리 초기화
     */
    public static boolean initializeLib(Context context) {
        // Returns true only when the context-based libInitialize returns -3700, or when that fails
        // and the no-argument fallback returns -3701. Any other pair of results gives false.
        int result = -1;

        // Resetting the step makes the next import or export open a fresh KSICRProtocol session.
        // The old m_ICRP is kept until it is replaced.
        m_nNewCertStep = NEWCERT_STEP_NONE;
        m_oContext = context;

        boolean bRetVal = false;
        result = KSCertificateManager.libInitialize(context);

        if(result == -3700) {
            bRetVal = true;
        } else {
            result = KSCertificateManager.libInitialize();

            if(result == -3701) {
                bRetVal = true;
            }
        }
        return bRetVal;
    }

    /*********
     * 보안매체 UniqInfo 추출.
     */

    public static String getSerialNo(Context context, boolean refresh) {
        // Each device getter below builds its own KSDevice with the same StringDecryptor argument.
        // On KSDException it returns its starting value instead of throwing. refresh is passed
        // through to the library.
        KSDevice device = new KSDevice(context, StringDecryptor.decryptBytesVariant11(6142985, -216676824, -371401631, new byte[] {}, 1115899474));
        String serial = StringDecryptor.decryptBytesVariant04(new byte[] {}, 46523347, 29897993, -1761364045);
        try {
            serial = device.getSerialNo(refresh);
        } catch (KSDException e) {
            e.printStackTrace();
        }
        return serial;
    }

    /**
     * Same pattern as getSerialNo, for the Wi-Fi MAC. getUniqInfo2 falls back to it when the SIM
     * serial is empty.
     */
    public static String getWifiMac(Context context, boolean refresh) {
        KSDevice device = new KSDevice(context, StringDecryptor.decryptBytesVariant11(6142985, -216676824, -371401631, new byte[] {}, 1115899474));
        String mac = StringDecryptor.decryptBytesVariant04(new byte[] {}, 46523347, 29897993, -1761364045);
        try {
            mac = device.getWifiMac(refresh);
        } catch (KSDException e) {
            e.printStackTrace();
        }
        return mac;
    }

    /**
     * Same pattern, for the Android ID. getUniqInfo1 appends it to the serial.
     */
    public static String getAndroidId(Context context, boolean refresh) {
        KSDevice device = new KSDevice(context, StringDecryptor.decryptBytesVariant11(6142985, -216676824, -371401631, new byte[] {}, 1115899474));
        String androidID = StringDecryptor.decryptBytesVariant04(new byte[] {}, 46523347, 29897993, -1761364045);
        try {
            androidID = device.getAndroidId(refresh);
        } catch (KSDException e) {
            e.printStackTrace();
        }
        return androidID;
    }

    /**
     * Same pattern, for the SIM serial. getUniqInfo2 decides between it and the Wi-Fi MAC by the
     * length of what this returns.
     */
    public static String getSimSerialNo(Context context, boolean refresh) {
        KSDevice device = new KSDevice(context, StringDecryptor.decryptBytesVariant11(6142985, -216676824, -371401631, new byte[] {}, 1115899474));
        String simSerial = StringDecryptor.decryptBytesVariant04(new byte[] {}, 46523347, 29897993, -1761364045);
        try {
            simSerial = device.getSimSerialNo(refresh);
        } catch (KSDException e) {
            e.printStackTrace();
        }
        return simSerial;
    }

    // Certificate Functions
    public static int checkPWD(ProtectedData password) {
        // Strength check used before issue, update and password change. It returns 0 when strong,
        // -1001 when the library says not strong, and the KSException's errorCode when the library
        // throws. RequestCertCommand maps codes -1509 to -1501 to specific replies.
        boolean strongPassword;
        try {
            strongPassword = KSUtil.isStrongPassword(password);
        } catch (KSException e) {
            return e.errorCode;
        }
        if (strongPassword) {
            return 0;
        }
        return -1001;
    }

    /**
     * Unlike the ProtectedData overload, this asks isValidPassword rather than isStrongPassword,
     * on the platform default encoding. The return codes follow the same 0, -1001 or errorCode
     * scheme.
     */
    public static int checkPWD(String password) {
        boolean validPassword;
        try {
            validPassword = KSUtil.isValidPassword(password.getBytes());
        } catch (KSException e) {
            return e.errorCode;
        }
        if (validPassword) {
            return 0;
        }
        return -1001;
    }

    /**
     * Returns the library's code unchanged. Callers treat 0 as success and -1001 as a case of its
     * own.
     */
    public static int changeCertPassword(String subjectDN, String oldpwd, String newpwd) {
        return KSCertificateManager.changePwd(subjectDN, oldpwd, newpwd);
    }

    /**
     * Overload on secure data, used by the update and password-change workers. Both secrets stay
     * owned by the caller, who clears them.
     */
    public static int changeCertPassword(KSCertificate certificate, SecureData oldpwdprotect, SecureData newpwdprotect) {
        return KSCertificateManager.changePwd(certificate, oldpwdprotect, newpwdprotect);
    }

    /**
     * Deletes by subject DN and returns the library's code, 0 on success as checked in the delete
     * workers.
     */
    public static int deleteCertificate(String subjectDN) {
        return KSCertificateManager.deleteCert(subjectDN);
    }

    /**
     * Resolves the DN to an index and then reads that index from a freshly loaded certificate
     * list. Any of the four caught exceptions gives null. For example, an index of -1 makes
     * Vector.get throw ArrayIndexOutOfBoundsException, which becomes null. Every caller in this
     * class treats null as "no such certificate".
     */
    public static KSCertificate getUserCertificate(Context context, String subjectDN) {
        try {
            return KSCertificateLoader.getUserCertificateList(context).get(KSCertificateLoader.getUserCertificate(subjectDN, context));
        } catch (KSException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (ArrayIndexOutOfBoundsException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Returns the library's index for the DN, or -1 if any of the caught exceptions occurs.
     */
    public static int getUserCertificateIdx(Context context, String subjectDN) {
        int nCertIdx = -1;

        try {
            nCertIdx = KSCertificateLoader.getUserCertificate(subjectDN, context);
        } catch (KSException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (ArrayIndexOutOfBoundsException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

        return nCertIdx;
    }

    /**
     * Returns null when the list cannot be loaded because of a KSException.
     */
    public static Vector<KSCertificate> getUserCetificateList(Context context) {
        Vector<KSCertificate> certList = null;
        try {
            certList = KSCertificateLoader.getUserCertificateList(context);
        } catch (KSException e) {
            e.printStackTrace();
        }
        return certList;
    }

    /**
     * First step of import. On the worker it opens a session if none exists, calls import1, and
     * replies with the formatted verification number when msg equals the expected value, or with
     * msg and sig otherwise. Any exception, including a null msg, gives a fixed reply.
     * requestCertImport must be called afterwards to finish.
     */
    public static void requestSimpleCertNumber(Context context, Object oCallbackObj, Handler oCallbackHandler) {

        SendMessageProgressDialog oProgDialog = MakeWaitProgressDialog(StringDecryptor.decryptBytesVariant03(-839978786, -1147770355, new byte[] {}), true, false);

        final Object CALLBACKOBJ = oCallbackObj;
        final Handler CALLBACKHANDLER = oCallbackHandler;
        Thread thread = new Thread(new Runnable() {
            public void run() {
                MsgUtil.sendMessage(oProgDialog.getHandler(), 9001);

                Hashtable<String, byte[]> certListTable = new Hashtable<String, byte[]>();
                String msg = null;
                String sig = null;
                String res = null;
                try {
                    Hashtable<String, Object> resultTable = null;
                    String verifyNum = null;

                    String dm = null;

                    if(m_nNewCertStep == NEWCERT_STEP_NONE) {
                        dm = StringDecryptor.decryptBytesVariant10(215611835, -499884049, new byte[] {}, 2045058862, -1163238917);
                        m_ICRP = new KSICRProtocol(dm, SERVER_CERT_RELAY_PORT);
                        m_nNewCertStep = NEWCERT_STEP_INIT;
                    }

                    // The step becomes IMPORT1 whatever msg says, so requestCertImport will go on
                    // to try import2 even after a rejected import1.
                    resultTable = m_ICRP.import1();
                    m_nNewCertStep = NEWCERT_STEP_IMPORT1;

                    msg = (String)resultTable.get(StringDecryptor.decryptBytesVariant03(1577238396, -1894135351, new byte[] {}));

                    sig = (String)resultTable.get(StringDecryptor.decryptBytesVariant06(1366482800, 416475595, new byte[] {}, -1903001333));
                    verifyNum = (String)resultTable.get(StringDecryptor.decryptBytesVariant11(432302811, -751465924, 2109578542, new byte[] {}, 919737566));
                    StringDecryptor.decryptBytesVariant03(-1204966067, 960154280, new byte[0]);

                    if(msg.equals(StringDecryptor.decryptBytesVariant01(new byte[] {}, 1332153780, -441660832))) {
                        res = String.format(StringDecryptor.decryptBytesVariant04(new byte[] {}, 2027725200, -1081692533, 1310664128), verifyNum);
                    } else {
                        res = String.format(StringDecryptor.decryptBytesVariant11(1234448936, 539139768, 2144194277, new byte[] {}, -1974326401), msg, sig);
                    }
                    ArrayList<Object> oStringArray = new ArrayList<Object>();
                    oStringArray.add(res);
                    oStringArray.add(CALLBACKOBJ);
                    MsgUtil.sendMessage(CALLBACKHANDLER, MsgUtil.MESSAGE_CERT_EVENT_EX, oStringArray);

                    MsgUtil.sendMessage(oProgDialog.getHandler(), 9002);
                } catch(Exception e) {
                    e.printStackTrace();
                    res = StringDecryptor.decryptBytesVariant10(43435423, -1888764169, new byte[] {}, -1199882318, 511973080);
                    ArrayList<Object> oStringArray = new ArrayList<Object>();
                    oStringArray.add(res);
                    oStringArray.add(CALLBACKOBJ);
                    MsgUtil.sendMessage(CALLBACKHANDLER, MsgUtil.MESSAGE_CERT_EVENT_EX, oStringArray);
                    MsgUtil.sendMessage(oProgDialog.getHandler(), 9002);
                }
                // Runs after both the try and the catch, so the dialog handler gets 9002 twice on
                // every run.
                MsgUtil.sendMessage(oProgDialog.getHandler(), 9002);
            }
        });
        thread.start();
    }

    /**
     * Second step of import. It runs import2 only when requestSimpleCertNumber has left the step
     * at IMPORT1. When msg matches, the returned certificate and key bytes are saved with the
     * context. The step is not advanced, so it stays at IMPORT1 afterwards.
     */
    public static void requestCertImport(Context context, Object oCallbackObj, Handler oCallbackHandler) {
        SendMessageProgressDialog oProgDialog = MakeWaitProgressDialog(StringDecryptor.decryptBytesVariant11(649509286, -332900007, 288417130, new byte[] {}, 1578094746), true, false);

        final Context CONTEXT = context;
        final Object CALLBACKOBJ = oCallbackObj;
        final Handler CALLBACKHANDLER = oCallbackHandler;
        Thread thread = new Thread(new Runnable() {
            public void run() {
                MsgUtil.sendMessage(oProgDialog.getHandler(), 9001);

                Hashtable<String, byte[]> certListTable = new Hashtable<String, byte[]>();
                String msg = null;
                String sig = null;
                String res = null;
                Hashtable<String, Object> resultTable = null;

                if(m_nNewCertStep == NEWCERT_STEP_IMPORT1) {
                    resultTable = m_ICRP.import2();
                    msg = (String)resultTable.get(StringDecryptor.decryptBytesVariant09(-1535648880, new byte[] {}, 1222830241, -1648399912, -1925730610));
                    sig = (String)resultTable.get(StringDecryptor.decryptBytesVariant12(2053919593, 27508267, -1705649025, 1503427944, new byte[] {}));
                    StringDecryptor.decryptBytesVariant08(new byte[0], -952291613, 1209193634, 1454837894, 1629131891);

                    if(msg.equals(StringDecryptor.decryptBytesVariant08(new byte[] {}, 1634253301, 954068790, -1901603004, 2049985403))) {
                        m_userCertByte = (byte[])resultTable.get(StringDecryptor.decryptBytesVariant01(new byte[] {}, 546313109, -682066634));
                        m_userKeyByte = (byte[])resultTable.get(StringDecryptor.decryptBytesVariant12(-981498883, 2061864460, 187483698, 434012694, new byte[] {}));

                        try {
                            // An IOException while saving turns into a failure reply. The byte
                            // arrays stay in the static fields either way.
                            m_ICRP.saveCertAndKey(m_userCertByte, m_userKeyByte, CONTEXT);
                            res = StringDecryptor.decryptBytesVariant02(-1589496364, new byte[] {}, -897404338);
                        } catch(IOException e) {
                            e.printStackTrace();

                            res = StringDecryptor.decryptBytesVariant05(847497281, new byte[] {}, 1986289083, 946934078);
                        }
                    } else {
                        res = String.format(StringDecryptor.decryptBytesVariant06(-1791152123, 1998819623, new byte[] {}, 830444809), msg, sig);
                    }
                } else {
                    // Reply sent when import1 has not run; m_ICRP is not touched on this path.
                    StringDecryptor.decryptBytesVariant08(new byte[0], -952291613, 1209193634, 1454837894, 1629131891);
                    res = StringDecryptor.decryptBytesVariant07(-1296268736, -135291557, 532732927, new byte[] {});
                }
                ArrayList<Object> oStringArray = new ArrayList<Object>();
                oStringArray.add(res);
                oStringArray.add(CALLBACKOBJ);
                MsgUtil.sendMessage(CALLBACKHANDLER, MsgUtil.MESSAGE_CERT_EVENT_EX, oStringArray);
                MsgUtil.sendMessage(oProgDialog.getHandler(), 9002);
            }
        });
        thread.start();
    }

    /**
     * Exports the certificate found for id, which RequestCertCommand cuts from sParam at '^',
     * using sPubkeyKM. A new session with its own host string is opened only when the step is
     * NONE. On any exception only the dialog gets 9002 and the caller receives no reply.
     */
    public static void requestCertExport(Context context, String sPubkeyKM, String id, Object oCallbackObj, Handler oCallbackHandler) {
        SendMessageProgressDialog oProgDialog = MakeWaitProgressDialog(StringDecryptor.decryptBytesVariant05(745461721, new byte[] {}, 428480988, 1707747178), true, false);

        final String SUBJECTDN = id;
        final Context CONTEXT = context;
        final String PUBKEYKM = sPubkeyKM;
        final Object CALLBACKOBJ = oCallbackObj;
        final Handler CALLBACKHANDLER = oCallbackHandler;
        Thread thread = new Thread(new Runnable() {
            public void run() {
                Hashtable<String, byte[]> certListTable = new Hashtable<String, byte[]>();
                try {
                    MsgUtil.sendMessage(oProgDialog.getHandler(), 9001);

                    String msg = null;
                    String sig = null;
                    String res = null;
                    KSCertificate cert;
                    Hashtable<String, Object> resultTable = null;

                    if(m_nNewCertStep == NEWCERT_STEP_NONE) {
                        String dm = StringDecryptor.decryptBytesVariant01(new byte[] {}, 1469757121, 1689714825);
                        m_ICRP = new KSICRProtocol(dm, SERVER_CERT_RELAY_PORT);
                        m_nNewCertStep = NEWCERT_STEP_INIT;
                    }

                    cert = getUserCertificate(CONTEXT, SUBJECTDN);
                    if(cert != null)
                    {
                        String path = cert.getPath();
                        // The certificate and key bytes are read from the certificate's stored
                        // path and sent with sPubkeyKM through export1.
                        byte[] cert_byte = m_ICRP.getCert(path);
                        byte[] key_byte = m_ICRP.getKey(path);
                        resultTable = m_ICRP.export1(cert_byte, key_byte, PUBKEYKM);
                        msg = (String)resultTable.get(StringDecryptor.decryptBytesVariant03(-961164938, 847179628, new byte[] {}));
                        sig = (String)resultTable.get(StringDecryptor.decryptBytesVariant10(593134273, 1936855167, new byte[] {}, 1609347947, 949559800));
                        StringDecryptor.decryptBytesVariant05(-1471763766, new byte[0], 1042124903, -445283452);
                        if(msg.equals(StringDecryptor.decryptBytesVariant03(2114209312, -1280461970, new byte[] {}))) {
                            res = StringDecryptor.decryptBytesVariant04(new byte[] {}, -501924620, -1266742118, -62926567);
                        } else {
                            res = String.format(StringDecryptor.decryptBytesVariant07(-1457440459, -2053810673, -1263211535, new byte[] {}), msg, sig);
                        }
                    }
                    else
                    {
                        StringDecryptor.decryptBytesVariant05(-1471763766, new byte[0], 1042124903, -445283452);
                        res = StringDecryptor.decryptBytesVariant03(-1720771472, -1872003897, new byte[] {});
                    }

                    ArrayList<Object> oStringArray = new ArrayList<Object>();
                    oStringArray.add(res);
                    oStringArray.add(CALLBACKOBJ);
                    MsgUtil.sendMessage(CALLBACKHANDLER, MsgUtil.MESSAGE_CERT_EVENT_EX, oStringArray);

                    MsgUtil.sendMessage(oProgDialog.getHandler(), 9002);
                } catch(Exception e) {
                    e.printStackTrace();

                    MsgUtil.sendMessage(oProgDialog.getHandler(), 9002);
                }
            }
        });
        thread.start();
    }

    /**
     * Runs synchronously on the caller's thread. It adds a StringDecryptor number of days to the
     * expiry date, compares the formatted result with today, and replies with one of two texts
     * that include the raw expiry string, or a third text if the certificate is missing.
     */
    public static void isCertValidUpdate(Context context, String subjectDN, Object oCallbackObj, Handler oCallbackHandler) {		      //AutoUpdate
        KSCertificate certificate = getUserCertificate(context, subjectDN);

        String sMsg = null;
        if (certificate != null)
        {
            String endDates = certificate.getExpiredTime();
            // The expiry text must split into at least three numeric fields, year, month and day,
            // or parseInt and the array reads throw out of this method.
            String[] dates = endDates.split(StringDecryptor.decryptBytesVariant06(861218772, -1073595046, new byte[] {}, 1775371876));

            Calendar calCur = Calendar.getInstance();
            Calendar calEnd = Calendar.getInstance();
            SimpleDateFormat sdf = new SimpleDateFormat(StringDecryptor.decryptBytesVariant01(new byte[] {}, 190903108, 24990730));
            // The month field goes into Calendar.set unchanged, and Calendar months are
            // zero-based, so a month field of 3 selects the fourth month.
            calEnd.set(Integer.parseInt(dates[0]), Integer.parseInt(dates[1]), Integer.parseInt(dates[2]));
            // 86400000 is the number of milliseconds in a day. An offset of N days moves calEnd
            // forward by N times that, and a negative N moves it back.
            calEnd.setTimeInMillis(calEnd.getTimeInMillis()+Long.parseLong(StringDecryptor.decryptBytesVariant12(-856281604, -1205685888, -299307064, 825480957, new byte[] {}))*86400000);

            String adTime = sdf.format(calEnd.getTime());
            String cuTime = sdf.format(calCur.getTime());

            // Both dates are formatted with the same pattern and compared as longs, so the pattern
            // must produce digits only, in most-significant-first order. When the adjusted date is
            // at or before today, the first text is chosen.
            if(Long.parseLong(adTime)<=Long.parseLong(cuTime)) {
                sMsg = StringDecryptor.decryptBytesVariant01(new byte[] {}, 833704768, 1184708041) + endDates;
            } else {
                sMsg = StringDecryptor.decryptBytesVariant10(-1058468392, 1164783619, new byte[] {}, -57110155, 1830279548) + endDates + StringDecryptor.decryptBytesVariant10(-589592598, 190372481, new byte[] {}, 1185329891, 782271307);
            }
        }
        else
            sMsg = StringDecryptor.decryptBytesVariant02(-1038596036, new byte[] {}, -142344668);

        ArrayList<Object> stringArray = new ArrayList<Object>();
        stringArray.add(sMsg);
        stringArray.add(oCallbackObj);
        MsgUtil.sendMessage(oCallbackHandler, MsgUtil.MESSAGE_CERT_EVENT_EX, stringArray);
    }



    /**
     * Password-checked delete on a worker. It resolves the certificate by DN, verifies the
     * password with checkPwd, deletes the certificate, and replies with one of four texts:
     * missing, deleted, delete failed, or wrong password. A lookup that throws skips the reply and
     * reaches only the dialog's 9002.
     */
    public static void requestCertDelete(Context context, String subjectDN, SecureData certPasswprd, Object oCallbackObj, Handler oCallbackHandler) {
        SendMessageProgressDialog dialog = MakeWaitProgressDialog(StringDecryptor.decryptBytesVariant03(373312698, -526098709, new byte[] {}), true, false);

        final String CI = subjectDN;
        final SecureData NCODE = certPasswprd;
        final Context CONTEXT = context;
        final Object CALLBACKOBJ = oCallbackObj;
        final Handler CALLBACKHANDLER = oCallbackHandler;
        Thread thread = new Thread(new Runnable() {
            public void run() {
                try {
                    MsgUtil.sendMessage(dialog.getHandler(), 9001);

                    String res;
                    KSCmp cmp = new KSCmp();
                    int certIndex = KSCertificateLoader.getUserCertificate(CI, CONTEXT);
                    KSCertificate cert = KSCertificateLoader.getUserCertificateList(CONTEXT).elementAt(certIndex);

                    if(cert == null)
                    {
                        res = StringDecryptor.decryptBytesVariant04(new byte[] {}, -2088467474, -577228143, -414987917);
                    }
                    else
                    {
                        StringDecryptor.decryptBytesVariant01(new byte[0], -1066499743, 2033116036);
                        if(KSCertificateManager.checkPwd(cert, NCODE))
                        {
                            int delResult = KSCertificateManager.deleteCert(cert);
                            if(delResult == 0) {
                                res = StringDecryptor.decryptBytesVariant05(-1634354445, new byte[] {}, -552005980, -142636293);
                            } else {
                                res = StringDecryptor.decryptBytesVariant06(1260292109, 1213201859, new byte[] {}, -937392018);
                            }
                        }
                        else
                        {
                            res = StringDecryptor.decryptBytesVariant09(1386515738, new byte[] {}, 1965792861, 1998900067, 1347525638);
                        }
                    }
                    ArrayList<Object> stringArray = new ArrayList<Object>();
                    stringArray.add(res);
                    stringArray.add(CALLBACKOBJ);
                    MsgUtil.sendMessage(CALLBACKHANDLER, MsgUtil.MESSAGE_CERT_EVENT_EX, stringArray);

                    MsgUtil.sendMessage(dialog.getHandler(), 9002);
                    // The password data is cleared only on this path; the catch path leaves it as
                    // is.
                    NCODE.clearAll();
                } catch(Exception e) {
                    e.printStackTrace();

                    MsgUtil.sendMessage(dialog.getHandler(), 9002);
                }
            }
        });
        thread.start();
    }

    /**
     * Certificate Functions
     */
    public static boolean requestIsValidPassword(String subjectDN, String password) {
        // Checks a plain-text password against the certificate named by subjectDN.
        return KSCertificateManager.checkPwd(subjectDN, password);
    }

    /**
     * Secure-data overload, used by the isCertPasswordValid worker.
     */
    public static boolean requestIsValidPassword(KSCertificate certificate, SecureData password) {
        return KSCertificateManager.checkPwd(certificate, password);
    }

    /**
     * Looks the certificate up with the main activity's application context and checks the
     * password against its path. It returns false when no certificate matches.
     */
    public static boolean requestValidPassword(String sCertDN, String sPwd) {
        Context context = Util.getMainActivity().getApplicationContext();
        KSCertificate cert = getUserCertificate(context, sCertDN);
        if(cert != null) {
            return KSCertificateManager.checkPwd(cert.getPath(), sPwd);
        }
        return false;
    }

    /**
     * 사용자 인증
     */
    public static int verifyUser(Context context, String sSubjectDn, ProtectedData protectedKM, byte[] password) {
        // Returns -1 when the certificate is missing; otherwise it returns the library's verify
        // code, which callers treat as success only when it is 0.
        KSCertificate cert = getUserCertificate(context, sSubjectDn);

        if (cert == null) {
            return -1;
        }

        return KSCertificateManager.userVerify(cert, password, protectedKM);
    }

    /**
     * 사용자 인증
     */
    public static int verifyUser(Context context, String sSubjectDn, String sKeyPath, String sPwd) {
        // Path-based variant: it verifies the certificate's path with a plain password and a key
        // path, and returns -1 when the certificate is missing.
        KSCertificate cert = getUserCertificate(context, sSubjectDn);

        if(cert == null)
            return -1;

        return KSCertificateManager.userVerify(cert.getPath(), sPwd, sKeyPath);
    }

    /**
     * Issues a new certificate on a worker using the ID, the code and the new password. When msg
     * equals the expected value, the reply carries the new certificate's subject DN and serial
     * number. Otherwise it carries msg and sig. An exception skips both the reply and the clearing
     * of the password.
     */
    public static void requestCertNew(final Context context, final String sID, final String sCode, SecureData protectedData, final Object oCallbackObj, final Handler oCallbackHandler) {
        SendMessageProgressDialog oProgDialog = MakeWaitProgressDialog(StringDecryptor.decryptBytesVariant06(-467613923, -443045140, new byte[] {}, 2039221549), true, false);

        final String ID = sID;
        final String PW = sCode;
        final Context CONTEXT = context;
        final Object CALLBACKOBJ = oCallbackObj;
        final Handler CALLBACKHANDLER = oCallbackHandler;
        final SecureData PASSWORD = protectedData;

        Thread thread = new Thread(new Runnable() {
            public void run() {
                try {
                    MsgUtil.sendMessage(oProgDialog.getHandler(), 9001);

                    Hashtable<String, byte[]> certListTable = new Hashtable<String, byte[]>();
                    String msg = null;
                    String sig = null;
                    String nPrivkey = StringDecryptor.decryptBytesVariant04(new byte[] {}, 2084159336, -421037312, -983998032);

                    KSCmp cmp = new KSCmp();
                    // 4099 is SERVER_CERT_RELAY_IP_ISSUE_PORT. 300 and 256 are passed as given to
                    // KSCmp.issue, and the update worker passes the same two values.
                    Hashtable<String, Object> resultTable = cmp.issue(ID, PW, PASSWORD, nPrivkey, SERVER_CERT_RELAY_IP_ISSUE_PORT, 300, 256, CONTEXT);
                    msg = (String)resultTable.get(StringDecryptor.decryptBytesVariant12(-1451448921, 423011965, -1991706789, -637139417, new byte[] {}));
                    sig = (String)resultTable.get(StringDecryptor.decryptBytesVariant04(new byte[] {}, 81976261, -13585226, 948403001));
                    StringDecryptor.decryptBytesVariant01(new byte[0], -1351576897, 1956951211);
                    String res;
                    if(msg.equals(StringDecryptor.decryptBytesVariant12(-1977334720, -901252610, -1049532462, -885086330, new byte[] {}))) {
                        // Built from the cmp fields that issue has just filled, which gives access
                        // to the DN and the serial.
                        KSCertificate cert = new KSCertificate(cmp.cert, cmp.certPath);
                        Calendar cal = Calendar.getInstance();
                        // MONTH+1 turns Calendar's zero-based month into a calendar month number.
                        String inityear = String.format(StringDecryptor.decryptBytesVariant10(393087847, -1306216886, new byte[] {}, -506350923, -1247072393), cal.get(Calendar.YEAR), cal.get(Calendar.MONTH)+1, cal.get(Calendar.DAY_OF_MONTH));
                        res = String.format(StringDecryptor.decryptBytesVariant12(1529277132, -1663325322, 1264304612, 786151553, new byte[] {}), cert.getSubjectDn(), cert.getSerialNumberInt());
                        ArrayList<Object> oList = new ArrayList<Object>();
                        oList.add(res);
                        oList.add(CALLBACKOBJ);
                        MsgUtil.sendMessage(CALLBACKHANDLER, MsgUtil.MESSAGE_CERT_EVENT_EX, oList);
                    } else {
                        res = String.format(StringDecryptor.decryptBytesVariant11(-235150683, -521799071, -165402146, new byte[] {}, 2042429698), msg, sig);
                        ArrayList<Object> oList = new ArrayList<Object>();
                        oList.add(res);
                        oList.add(CALLBACKOBJ);
                        MsgUtil.sendMessage(CALLBACKHANDLER, MsgUtil.MESSAGE_CERT_EVENT_EX, oList);
                    }
                    // The password is cleared after either reply, before the dialog gets 9002.
                    PASSWORD.clearAll();
                    // end issue
                    MsgUtil.sendMessage(oProgDialog.getHandler(), 9002);
                } catch (Exception e) {
                    e.printStackTrace();

                    MsgUtil.sendMessage(oProgDialog.getHandler(), 9002);
                }
            }
        });
        thread.start();
    }

    /**
     * 인증서 업데이트
     */
    public static void requestCertUpdate(Context context, String sPublicKey, SecureData old_protectedKM, SecureData protectedKM, Object oCallbackObj, Handler oCallbackHandler) {
        // The ID is the subject DN, even though the parameter is named sPublicKey. The worker runs
        // cmp.update with the old secret. On a matching msg it reads the certificate again and
        // changes its password to the new secret. The reply reports -1001, other codes, or, on 0,
        // the DN, today's date, the expiry and the serial.
        SendMessageProgressDialog oProgDialog = MakeWaitProgressDialog(StringDecryptor.decryptBytesVariant05(-1171588183, new byte[] {}, -1895136249, -986309945), true, false);


        final String ID = sPublicKey;
        final SecureData NCODE = protectedKM;
        final SecureData OLD_NCODE = old_protectedKM;
        final Context CONTEXT = context;
        final Object CALLBACKOBJ = oCallbackObj;
        final Handler CALLBACKHANDLER = oCallbackHandler;
        Thread thread = new Thread(new Runnable() {
            public void run() {
                try {
                    MsgUtil.sendMessage(oProgDialog.getHandler(), 9001);

                    String msg = null;
                    String sig = null;
                    String sData;

                    KSCmp cmp = new KSCmp();
                    // The certificate is resolved by index before the update, because update needs
                    // its path.
                    int certIndex = KSCertificateLoader.getUserCertificate(ID, CONTEXT);
                    KSCertificate cert = KSCertificateLoader.getUserCertificateList(CONTEXT).elementAt(certIndex);

                    Hashtable<String, Object> resultTable = null;

                    StringDecryptor.decryptBytesVariant04(new byte[0], 671040219, -1839174919, -600922647);
                    String secmedia = StringDecryptor.decryptBytesVariant03(1297514959, -1943311417, new byte[] {});
                    // 4099, 300 and 256 match the values used by issue.
                    resultTable = cmp.update(cert.getPath(), OLD_NCODE, secmedia, SERVER_CERT_RELAY_IP_ISSUE_PORT, 300, 256, CONTEXT);
                    msg = (String)resultTable.get(StringDecryptor.decryptBytesVariant06(1536636247, -408975693, new byte[] {}, -1160011595));
                    sig = (String)resultTable.get(StringDecryptor.decryptBytesVariant12(-1835398801, 1042489749, -772441058, -161861175, new byte[] {}));
                    if(msg.equals(StringDecryptor.decryptBytesVariant02(-573000436, new byte[] {}, 1677730894)))
                    {
                        // 인증서 정보 확인
                        cert = getUserCertificate(CONTEXT, ID);
                        // Reading the certificate again by DN means the password change works on
                        // the certificate as stored after the update. The old secret unlocks it
                        // and the new one replaces it.
                        int result = CertManager.changeCertPassword(cert, OLD_NCODE, NCODE);
                        if(result == -1001) {
                            sData = String.format(StringDecryptor.decryptBytesVariant06(-382434595, 13949320, new byte[] {}, -912539810), result);
                        } else if(result == 0) {
                            Calendar cal = Calendar.getInstance();
                            String inityear = String.format(StringDecryptor.decryptBytesVariant02(1084482724, new byte[] {}, 2030521741), cal.get(Calendar.YEAR), cal.get(Calendar.MONTH)+1, cal.get(Calendar.DAY_OF_MONTH));
                            sData = String.format(StringDecryptor.decryptBytesVariant11(-597617081, -1106363790, -1760536067, new byte[] {}, -1785362248), cert.getSubjectDn(), inityear, cert.getExpiredTime(), cert.getSerialNumberInt());
                        } else {
                            sData = String.format(StringDecryptor.decryptBytesVariant03(-2101855873, -337702224, new byte[] {}), result);
                        }

                    }
                    else
                    {
                        sData = String.format(StringDecryptor.decryptBytesVariant03(644075828, 1732714761, new byte[] {}), msg, sig);
                    }
                    ArrayList<Object> oStringArray = new ArrayList<Object>();
                    oStringArray.add(sData);
                    oStringArray.add(CALLBACKOBJ);
                    MsgUtil.sendMessage(CALLBACKHANDLER, MsgUtil.MESSAGE_CERT_EVENT_EX, oStringArray);

                    MsgUtil.sendMessage(oProgDialog.getHandler(), 9002);
                    // Both secrets are cleared only after a normal reply. The catch path leaves
                    // them uncleared.
                    OLD_NCODE.clearAll();
                    NCODE.clearAll();
                } catch (Exception e) {
                    e.printStackTrace();

                    MsgUtil.sendMessage(oProgDialog.getHandler(), 9002);
                }
            }
        });
        thread.start();
    }

    /**
     * 인증서 password를 변경한다.
     */
    public static void requestCertPasswordChange(Context context, String sPublicKey, SecureData old_protectedKM, SecureData protectedKM, Object oCallbackObj, Handler oCallbackHandler) {
        // Changes the password of the certificate named by sPublicKey, a subject DN, on a worker.
        // -1001, any other nonzero code and 0 each select their own format, and each is given the
        // code. A missing certificate gets a fixed reply.
        SendMessageProgressDialog oProgDialog = MakeWaitProgressDialog(StringDecryptor.decryptBytesVariant03(-111094627, 1546305953, new byte[] {}), true, false);


        final String ID = sPublicKey;
        final SecureData NCODE = protectedKM;
        final SecureData OLD_NCODE = old_protectedKM;
        final Context CONTEXT = context;
        final Object CALLBACKOBJ = oCallbackObj;
        final Handler CALLBACKHANDLER = oCallbackHandler;
        Thread thread = new Thread(new Runnable() {
            public void run() {
                try {
                    MsgUtil.sendMessage(oProgDialog.getHandler(), 9001);

                    String sData;

                    KSCertificate cert = getUserCertificate(CONTEXT, ID);

                    if(cert != null)
                    {
                        int iSecResult = CertManager.changeCertPassword(cert, OLD_NCODE, NCODE);
                        if (iSecResult == -1001) {
                            sData = String.format(StringDecryptor.decryptBytesVariant06(836837352, 1806099348, new byte[] {}, -1268703303), iSecResult);
                        } else if (iSecResult != 0) {
                            sData = String.format(StringDecryptor.decryptBytesVariant04(new byte[] {}, -102084507, 665790442, 1302661515), iSecResult);
                        } else {
                            sData = String.format(StringDecryptor.decryptBytesVariant05(-1938000294, new byte[] {}, -1373140223, 184906411), iSecResult);
                        }
                    }
                    else
                    {
                        sData = StringDecryptor.decryptBytesVariant04(new byte[] {}, 1807838765, -1417239955, -2001906780);
                    }
                    ArrayList<Object> oStringArray = new ArrayList<Object>();
                    oStringArray.add(sData);
                    oStringArray.add(CALLBACKOBJ);
                    MsgUtil.sendMessage(CALLBACKHANDLER, MsgUtil.MESSAGE_CERT_EVENT_EX, oStringArray);
                    MsgUtil.sendMessage(oProgDialog.getHandler(), 9002);
                    OLD_NCODE.clearAll();
                    NCODE.clearAll();
                } catch (Exception e) {
                    e.printStackTrace();

                    MsgUtil.sendMessage(oProgDialog.getHandler(), 9002);
                }
            }
        });
        thread.start();
    }

    /**
     * 인증서 비밀번호 검증
     */
    public static void isCertPasswordValid(Context context, String sSubjectDN, SecureData privateKey, Object oCallbackObj, Handler oCallbackHandler) {
        // Checks a secure-data password on a worker. A valid password yields a reply with the DN,
        // a StringDecryptor value and the serial. An invalid password or a missing certificate
        // yields a fixed text. priKey is cleared only after a normal reply.
        SendMessageProgressDialog oProgDialog = MakeWaitProgressDialog(StringDecryptor.decryptBytesVariant10(1337608450, 1487329682, new byte[] {}, 2017075171, -521188030), true, false);


        final String ID = sSubjectDN;
        final Context CONTEXT = context;
        final Object CALLBACKOBJ = oCallbackObj;
        final Handler CALLBACKHANDLER = oCallbackHandler;
        final SecureData priKey = privateKey;
        Thread thread = new Thread(new Runnable() {
            public void run() {
                try {
                    MsgUtil.sendMessage(oProgDialog.getHandler(), 9001);

                    String sMsg = null;
                    KSCertificate cert = getUserCertificate(CONTEXT, ID);
                    if(cert != null)
                    {
                        boolean result = requestIsValidPassword(cert, priKey);
                        if(result) {
                            sMsg = String.format(StringDecryptor.decryptBytesVariant10(461325748, -1414755495, new byte[] {}, 194177464, 980290039), ID, StringDecryptor.decryptBytesVariant12(-68695861, -1425172541, -1460697977, 37015971, new byte[0]), cert.getSerialNumberInt());
                        } else {
                            sMsg = StringDecryptor.decryptBytesVariant09(180742107, new byte[] {}, 1500231822, 752258439, -820150755);
                        }
                    }
                    else {
                        sMsg = StringDecryptor.decryptBytesVariant05(1657668728, new byte[] {}, -1780295666, -1698112552);
                    }
                    ArrayList<Object> oStringArray = new ArrayList<Object>();
                    oStringArray.add(sMsg);
                    oStringArray.add(CALLBACKOBJ);
                    MsgUtil.sendMessage(CALLBACKHANDLER, MsgUtil.MESSAGE_CERT_EVENT_EX, oStringArray);
                    MsgUtil.sendMessage(oProgDialog.getHandler(), 9002);
                    priKey.clearAll();
                } catch (Exception e) {
                    e.printStackTrace();

                    MsgUtil.sendMessage(oProgDialog.getHandler(), 9002);
                }
            }
        });
        thread.start();
    }

    /**
     * Unlike the overload above, this one reports through ICertInterFace.onCertResult on the
     * worker thread rather than through a Handler. sResult is the same value in all three
     * outcomes, and only sMsg tells them apart. If ICertInterFace is null, the exception is caught
     * and only 9002 is sent.
     */
    public static void isCertPasswordValid(Context context, String sSubjectDN, String sPassword, ICertInterface ICertInterFace) {
        SendMessageProgressDialog oProgDialog = MakeWaitProgressDialog(StringDecryptor.decryptBytesVariant10(1337608450, 1487329682, new byte[] {}, 2017075171, -521188030), true, false);

        final String ID = sSubjectDN;
        final Context CONTEXT = context;
        final String PASSWORD = sPassword;
        Thread thread = new Thread(new Runnable() {
            public void run() {
                try {
                    MsgUtil.sendMessage(oProgDialog.getHandler(), 9001);
                    String sResult = null;
                    String sMsg = null;
                    KSCertificate cert = getUserCertificate(CONTEXT, ID);
                    if(cert != null) {
                        boolean result = requestIsValidPassword(cert.getPath(), PASSWORD);
                        if(result) {
                            sResult = StringDecryptor.decryptBytesVariant03(1851970122, 561094350, new byte[] {});
                            sMsg = StringDecryptor.decryptBytesVariant06(1206470883, 1092582564, new byte[] {}, -834463762);
                        } else {
                            sResult = StringDecryptor.decryptBytesVariant03(1851970122, 561094350, new byte[] {});
                            sMsg = StringDecryptor.decryptBytesVariant02(1496519173, new byte[] {}, 1887127865);
                        }
                    } else {
                        sResult = StringDecryptor.decryptBytesVariant03(1851970122, 561094350, new byte[] {});
                        sMsg = StringDecryptor.decryptBytesVariant07(-1625774631, 1277530795, -546484970, new byte[] {});
                    }
                    ICertInterFace.onCertResult(sResult, sMsg);
                    MsgUtil.sendMessage(oProgDialog.getHandler(), 9002);
                } catch (Exception e) {
                    e.printStackTrace();
                    MsgUtil.sendMessage(oProgDialog.getHandler(), 9002);
                }
            }
        });
        thread.start();
    }

    /**
     * Same flow as requestCertDelete without the password check. Nothing needs clearing here
     * because no secret is passed in.
     */
    public static void requestCertDeleteNoPwd(Context context, String subjectDN, Object oCallbackObj, Handler oCallbackHandler) {
        SendMessageProgressDialog dialog = MakeWaitProgressDialog(StringDecryptor.decryptBytesVariant03(373312698, -526098709, new byte[] {}), true, false);

        final String CI = subjectDN;
        final Context CONTEXT = context;
        final Object CALLBACKOBJ = oCallbackObj;
        final Handler CALLBACKHANDLER = oCallbackHandler;
        Thread thread = new Thread(new Runnable() {
            public void run() {
                try {
                    MsgUtil.sendMessage(dialog.getHandler(), 9001);

                    String res;
                    StringDecryptor.decryptBytesVariant04(new byte[0], 445753714, -675922331, 42742805);
                    KSCmp cmp = new KSCmp();
                    int certIndex = KSCertificateLoader.getUserCertificate(CI, CONTEXT);
                    KSCertificate cert = KSCertificateLoader.getUserCertificateList(CONTEXT).elementAt(certIndex);

                    if(cert == null)
                    {
                        res = StringDecryptor.decryptBytesVariant08(new byte[] {}, 700800319, -16421202, 402712099, 1942893502);
                    }
                    else
                    {
                        int delResult = KSCertificateManager.deleteCert(cert);
                        if(delResult == 0) {
                            res = StringDecryptor.decryptBytesVariant06(-1094628437, 362324775, new byte[] {}, 1525433353);
                        } else {
                            res = StringDecryptor.decryptBytesVariant05(1367547002, new byte[] {}, 1768670645, 1370407402);
                        }
                    }

                    ArrayList<Object> stringArray = new ArrayList<Object>();
                    stringArray.add(res);
                    stringArray.add(CALLBACKOBJ);
                    MsgUtil.sendMessage(CALLBACKHANDLER, MsgUtil.MESSAGE_CERT_EVENT_EX, stringArray);

                    MsgUtil.sendMessage(dialog.getHandler(), 9002);
                } catch(Exception e) {
                    e.printStackTrace();

                    MsgUtil.sendMessage(dialog.getHandler(), 9002);
                }
            }
        });
        thread.start();
    }

    /**
     * Returns the signature, or null after showing an alert when the certificate is null or
     * signing throws KSException. Because it builds and shows an AlertDialog, it must be called on
     * a thread with a Looper, normally the UI thread.
     */
    public static byte[] signCertificate(Context context, KSCertificate oCertificate, byte[] sData, ProtectedData oPriKey) {
        byte[] signedData = null;

        if(oCertificate != null)
        {
            try {
                signedData = KSSign.koscomSign(oCertificate, sData, oPriKey);

                return signedData;
            } catch (KSException e) {
                e.printStackTrace();
            }
        }

        AlertDialog.Builder oAlert = new AlertDialog.Builder(context);

        oAlert.setTitle(StringDecryptor.decryptBytesVariant02(1707162119, new byte[] {}, -1612815019));
        oAlert.setNeutralButton(StringDecryptor.decryptBytesVariant09(-322382686, new byte[] {}, -673888954, 477045028, -1075201305), null);
        // The alert message is a StringDecryptor text followed by the literal "0".
        oAlert.setMessage(StringDecryptor.decryptBytesVariant05(-2031783739, new byte[] {}, -1389850137, -711581827) + "0");

        AlertDialog oMsgAlert = oAlert.create();
        oMsgAlert.show();

        return signedData;
    }

    /**
     * Brief-signature counterpart of signCertificate. On failure it returns null without showing
     * any alert, so it can be called off the UI thread.
     */
    public static byte[] signPacketData(Context context, KSCertificate oCertificate, byte[] sData, ProtectedData oPriKey) {
        byte[] signedData = null;

        if(oCertificate != null)
        {
            try {
                signedData = KSSign.koscomBriefSign(oCertificate, sData, oPriKey);

                return signedData;
            } catch (KSException e) {
                e.printStackTrace();
            }
        }

        return signedData;
    }

    /**
     * Resolves the DN to a certificate and delegates. A missing certificate reaches the overload
     * as null.
     */
    public static int signCertificate(Context context, byte[] sData, String publicCert, byte[] privateKey, String nPwd) {
        KSCertificate certificate = getUserCertificate(context, publicCert);
        return signCertificate(context, sData, certificate, privateKey, nPwd);
    }

    /**
     * Returns the library result when it is 0 or more. -1001 becomes a silent -1. A null
     * certificate shows an alert and returns -2. Any other negative result shows an alert that
     * includes the code and returns -2. For example, a library result of -2100 gives the alert
     * prefix followed by "-2100".
     */
    public static int signCertificate(Context context, byte[] sData, KSCertificate oCertificate, byte[] privateKey, String nPwd) {
        int signedData;
        String errorCode = null;

        if(oCertificate != null)
        {
            // Starting from -2 means that a thrown exception falls through to the alert, with -2
            // appended to the message.
            signedData = -2;
            try {
                signedData = KSKoscom.koscomSign(sData, privateKey, oCertificate.getPath(), nPwd);
            } catch(Exception e) {
                // a failed signature keeps the -2 error code
            }

            if(signedData >= 0) {
                return signedData;
            }

            // The only failure that returns without an alert, and it is reported as -1.
            if(signedData == -1001) {
                return -1;
            }
        } else {
            signedData = -1;
        }

        AlertDialog.Builder oAlert = new AlertDialog.Builder(context);
        // Only the null-certificate path reaches this point with -1, because a library -1 is
        // handled above.
        if(signedData == -1) {
            errorCode = StringDecryptor.decryptBytesVariant09(-983431310, new byte[] {}, 488692576, -1891703644, -1793745238);
        } else {
            errorCode = StringDecryptor.decryptBytesVariant08(new byte[] {}, -2090274124, 1643210603, -1080560610, 632806353) + signedData;
        }

        oAlert.setTitle(StringDecryptor.decryptBytesVariant02(1707162119, new byte[] {}, -1612815019));
        oAlert.setNeutralButton(StringDecryptor.decryptBytesVariant09(-322382686, new byte[] {}, -673888954, 477045028, -1075201305), null);
        oAlert.setMessage(errorCode);

        AlertDialog oMsgAlert = oAlert.create();
        oMsgAlert.show();

        return -2;
    }

    /**
     * Signs a zero-filled buffer of BRIEF_SIGN_DATA_SIZE bytes with an empty private-key array and
     * the given password. It returns the library result, or -1 when no certificate matches the DN.
     */
    public static int signCheck(Context context, String DN, String nPwd){
        KSCertificate oCertificate = getUserCertificate(context,  DN);
        byte data[] = new byte[BRIEF_SIGN_DATA_SIZE];
        byte[] privateKey = new byte[0];
        return oCertificate != null ? KSKoscom.koscomBriefSign(data, privateKey, oCertificate.getPath(), nPwd) : -1;
    }

    /**
     * Returns -1 for a null certificate; otherwise it returns the brief-sign result unchanged and
     * shows no alert.
     */
    public static int signPacketData(Context context, byte[] sData, KSCertificate oCertificate, byte[] privateKey, String nPwd) {
        int signedData = -1;

        if(oCertificate != null)
        {
            signedData = KSKoscom.koscomBriefSign(sData, privateKey, oCertificate.getPath(), nPwd);
        }

        return signedData;
    }

    /**
     * Resolves the DN and delegates to the certificate overload above.
     */
    public static int signPacketData(Context context, byte[] sData, String DN, byte[] bPriKey, String sNPwd)
    {
        KSCertificate oCertificate = getUserCertificate(context, DN);
        return signPacketData(context, sData, oCertificate, bPriKey, sNPwd);
    }

    /**
     * Despite its name, it returns the certificate's raw expiry text, not a count of days. When
     * the session has no DN or no certificate matches it, the StringDecryptor starting value is
     * returned.
     */
    public static String getCertificateExpiredRemainDate(Context context) {
        String remainDate = StringDecryptor.decryptBytesVariant04(new byte[] {}, 46523347, 29897993, -1761364045);
        String certDN = SessionInfo.getCertDN();
        if(certDN != null) {
            KSCertificate cert = getUserCertificate(context, certDN);
            if(cert != null) {
                remainDate = cert.getExpiredTime();
            }
        }
        return remainDate;
    }

    /**
     * True exactly when getUserCertificate finds the DN, so any lookup exception also gives false.
     */
    public static boolean isExistPublicCert(Context context, String sCertDn) {
        KSCertificate cert = getUserCertificate(context, sCertDn);
        return cert != null ? true : false;
    }
}
