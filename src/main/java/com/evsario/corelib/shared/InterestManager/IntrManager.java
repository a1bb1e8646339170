/*
 * Holds groups of items in memory, each group an IntrInfo with a key, a name and a list of
 * IntrItemInfo entries, and saves them as line-based text under one SharedPreferences key. Reading
 * prefers that stored text, then falls back to a file under two storage paths, then to an asset.
 * Writing turns the current groups back into the same text form. Public mutators check a 400-item
 * cap per group and call IntrMngEnvDefCheck after each change. A main singleton and a widget
 * singleton share this class, and a successful save notifies the widget singleton's listener. A
 * separate server transaction fills itemList for isExistIntr, and initManager must run before any
 * method that uses requestInfo or dataManager.
 */
package com.evsario.corelib.shared.InterestManager;

import android.content.Context;
import android.content.SharedPreferences;

import com.evsario.corelib.net.MainDataManager;
import com.evsario.corelib.shared.ItemMaster.IStructItemCode;
import com.evsario.corelib.shared.ItemMaster.ItemMaster;
import com.evsario.corelib.shared.data.SessionInfo;
import com.evsario.corelib.util.ConfigUtil;
import com.evsario.corelib.util.FileIOUtil;
import com.evsario.corelib.util.TRACE;
import com.evsario.corelib.util.Util;
import com.mvigs.engine.data.MVDataManager;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.List;

import unnamed.StringDecryptor;

/**
 * Implements the three MVDataManager callbacks so initManager can register this object on its own
 * dataManager. Completed transactions are routed into getIntrItems, while errors and timeouts are
 * only logged.
 */
public class IntrManager implements
		MVDataManager.OnReceiveTranCompleteListener,
		MVDataManager.OnReceiveTranErrorListener,
		MVDataManager.OnRequestTimeOutListener  {

    /**
     * Main singleton, created lazily by getInstance and dropped by releaseManager after clearData.
     */
    private static IntrManager instance = null;
    /**
     * Second, independent manager for the widget. writeIntrInfoFile, run on either instance, fires
     * this instance's changeIntrItemsListener after a successful save.
     */
    private static IntrManager widgetInstance = null;

    /**
     * File name appended to two StringDecryptor directory prefixes when readIntrInfoFile falls
     * back to external storage.
     */
    private String sdFileName = StringDecryptor.decryptBytesVariant08(new byte[]{}, -874095220, -820734698, 1948518179, 630189520);
    /**
     * Asset file name, used only as the last source in readIntrInfoFile when neither storage path
     * yields a non-empty file.
     */
    private String assetFileName = StringDecryptor.decryptBytesVariant09(-565015698, new byte[]{}, 1162048830, -1214811408, 47134487);
    /**
     * Buffer size in characters or bytes, shared by the reader in readIntrInfoFile and the output
     * stream and writer in writeIntrInfoFile.
     */
    private int bufferSize = 8192;
    /**
     * SharedPreferences file name, opened with mode 0 (Context.MODE_PRIVATE) for both reading and
     * writing.
     */
    private String preferenceName = StringDecryptor.decryptBytesVariant11(-1436219682, -732763167, -2064974294, new byte[]{}, -1553612296);
    /**
     * Key under which the whole serialized group text is stored. Once it exists, readIntrInfoFile
     * reads only from it and ignores the storage files and the asset.
     */
    private String preferenceKey = StringDecryptor.decryptBytesVariant06(1529864731, 2115596861, new byte[]{}, 570811086);
    /**
     * Main group list. It is null until a group is read, created or cloned, so methods go through
     * GetGroupCount, which treats null as zero groups.
     */
    private List<IntrInfo> groupList = null;
    private List<IntrInfo> backupGroupList = null;
    /**
     * Widget group list, scanned by getWidgetGroupByName and released in clearData.
     */
    private List<IntrInfo> widgetGroupList = null;
    /**
     * History groups, kept apart from groupList. They have their own lookup and count methods, and
     * writeIntrInfoFile never writes them.
     */
    private List<IntrInfo> historyGroupList = null;
    /**
     * Created in initManager with this manager as its owner. The import, history and temp-group
     * methods dereference it directly, so calling them before initManager throws a
     * NullPointerException.
     */
    private IntrMngReqInfo requestInfo = null;
    /**
     * Most public methods first reset this to the shared default StringDecryptor constant and then
     * set a specific message on failure. Callers read it through errorMsgData right after the
     * call, because the next method call overwrites it.
     */
    private String errorMessage = StringDecryptor.decryptBytesVariant08(new byte[]{}, -1197711809, -53778464, -541225897, 1254284334);
    /**
     * Set true only when readIntrInfoFile had to load from the asset. IntrMngEnvDefCheck clears it
     * on any later change, so it reports asset defaults that are still untouched.
     */
    private boolean intrMngEnvDef = false;
    /**
     * Set false by both import requests; otherwise it changes only through SetImportUseCheck.
     */
    private boolean importUseCheck = false;
    /**
     * Set true by ReadFileIntrInfo before the read even starts. WriteFileIntrInfo refuses to write
     * while it is false, so a manager that never tried to read cannot overwrite the stored
     * preference text.
     */
    private boolean intrInfoFileRead = false;
    /**
     * Import, item-import and export listeners are single-use: the matching Set*ResultData method
     * calls the listener once and then clears it.
     */
    private OnImportResultListener importResultListener = null;
    private OnImportItemResultListener importItemResultListener = null;
    private OnExportResultListener exportResultListener = null;
    /**
     * Only the widget instance's copy of this field is consulted, after a successful write.
     */
    private OnChangeIntrItemsListener changeIntrItemsListener = null;
    private OnMugImportResultListener mugImportResultListener = null;
    /**
     * Market code and item code pairs from the last server response, rebuilt by getIntrItems. It
     * is separate from the group items and is queried only by isExistIntr.
     */
    private List<IntrItemInfo> itemList = null;
    /**
     * Created once, in the first initManager call on this instance, and kept across clearData.
     */
    private MainDataManager dataManager = null;

    public boolean Gwansim_FinishtoServer = false;

/*  Static	*/
    /**
     * 국내 시장 구분을 얻는다.
     */
	public static String GetRegMarketGubun(String strMarketName)
	{
		// Compares the name against five StringDecryptor names in order and returns the matching
		// code. Unmatched names get the shared default constant, and a null name throws. The third
		// name maps to the same constant the second name is compared against.
		if (strMarketName.equals(StringDecryptor.decryptBytesVariant10(1376661618, -126948531, new byte[]{}, -975915736, 1960595407))) return StringDecryptor.decryptBytesVariant05(509041402, new byte[]{}, -1422597734, -2019706752);
		else if (strMarketName.equals(StringDecryptor.decryptBytesVariant11(169472819, -909312628, -1042749812, new byte[]{}, 1602763042))) return StringDecryptor.decryptBytesVariant08(new byte[]{}, -1721727673, 417650424, 1309577391, 2048589207);
		else if (strMarketName.equals(StringDecryptor.decryptBytesVariant03(1186414916, 676214605, new byte[]{}))) return StringDecryptor.decryptBytesVariant11(169472819, -909312628, -1042749812, new byte[]{}, 1602763042);
		else if (strMarketName.equals(StringDecryptor.decryptBytesVariant07(1883498827, -1019303728, 1435155611, new byte[]{}))) return StringDecryptor.decryptBytesVariant11(1390693491, -1024845042, -766578818, new byte[]{}, -285702614);
		else if (strMarketName.equals(StringDecryptor.decryptBytesVariant10(1199295491, 1954108548, new byte[]{}, 1414015397, -408950193))) return StringDecryptor.decryptBytesVariant10(-746655346, 907816620, new byte[]{}, -75400269, -1127480984);
		else return StringDecryptor.decryptBytesVariant08(new byte[]{}, -1197711809, -53778464, -541225897, 1254284334);
	}
    /**
     * 해외 전송용 시장 구분을  얻는다.
     */
	public static String GetSendMarketGubun(String strMarketName)
	{
		// Checks the same five names as GetRegMarketGubun but returns a separate set of codes; the
		// first two names share one code here. Unmatched names again give the shared default
		// constant.
		if (strMarketName.equals(StringDecryptor.decryptBytesVariant10(1376661618, -126948531, new byte[]{}, -975915736, 1960595407))) return StringDecryptor.decryptBytesVariant05(509041402, new byte[]{}, -1422597734, -2019706752);
		else if (strMarketName.equals(StringDecryptor.decryptBytesVariant11(169472819, -909312628, -1042749812, new byte[]{}, 1602763042))) return StringDecryptor.decryptBytesVariant05(509041402, new byte[]{}, -1422597734, -2019706752);
		else if (strMarketName.equals(StringDecryptor.decryptBytesVariant03(1186414916, 676214605, new byte[]{}))) return StringDecryptor.decryptBytesVariant05(672555436, new byte[]{}, -1207639388, 170340866);
		else if (strMarketName.equals(StringDecryptor.decryptBytesVariant07(1883498827, -1019303728, 1435155611, new byte[]{}))) return StringDecryptor.decryptBytesVariant11(2001230553, -152529389, -713078317, new byte[]{}, -752348759);
		else if (strMarketName.equals(StringDecryptor.decryptBytesVariant10(1199295491, 1954108548, new byte[]{}, 1414015397, -408950193))) return StringDecryptor.decryptBytesVariant02(-972702666, new byte[]{}, -285090716);
		else return StringDecryptor.decryptBytesVariant08(new byte[]{}, -1197711809, -53778464, -541225897, 1254284334);
	}

    /**
     * Returns the first entry of widgetGroupList whose group name equals strGrpName, skipping null
     * entries, or null when no entry matches.
     */
    private IntrInfo getWidgetGroupByName(String strGrpName) {

        IntrInfo intrInfo = null;
        for (int i = 0; i < GetGroupCount(); i++) {
            intrInfo = widgetGroupList.get(i);
            if (intrInfo != null) {
                if (intrInfo.getIntrGrpInfo().GetGrpName().equals(strGrpName)) {
                    return intrInfo;
                }
            }
        }
        return null;
    } /* getWidgetGroupByName */

    /**
     * Returns an open FileInputStream only when the file exists and has a length above zero. A
     * missing file, an empty file or any exception (printed, then swallowed) yields null, so
     * readIntrInfoFile treats all of them as "try the next source". The caller owns the stream and
     * must close it.
     */
    private InputStream openFileStream(String filePath) {

        FileInputStream fis = null;
        try {
            File intrfile = new File (filePath);
            if (intrfile.exists() && intrfile.length() > 0) {
                fis = new FileInputStream(intrfile);
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
        return fis;
    } /* openFileStream */

    private boolean readIntrInfoFile(Context context) throws IOException {

        errorMessage = StringDecryptor.decryptBytesVariant08(new byte[]{}, -1197711809, -53778464, -541225897, 1254284334);
        InputStream inputStream = null;
        FileIOUtil fileIOUtil = FileIOUtil.getInstance(context);
        // Fails before DeleteAll runs, so when no FileIOUtil is available the groups already in
        // memory are kept.
        if (fileIOUtil == null) {
            errorMessage = StringDecryptor.decryptBytesVariant09(1257566759, new byte[]{}, -1830125513, -148839747, 3335983);
            return false;
        }
        // Empties the current groups first so parsed groups replace them instead of being
        // appended. Every failure after this point leaves the manager with no groups.
        DeleteAll();

        SharedPreferences preferences = context.getSharedPreferences(preferenceName, 0);
        if (preferences.contains(preferenceKey)) {
            TRACE.e(StringDecryptor.decryptBytesVariant12(-439846004, -1893274710, -1581056161, -990508074, new byte[]{}),
                    StringDecryptor.decryptBytesVariant08(new byte[]{}, 407835619, -1278358185, -1850436329, 1799135978) + preferenceKey);
            // getBytes uses the platform default charset, as does the InputStreamReader below and
            // the OutputStreamWriter in writeIntrInfoFile, so text written there decodes the same
            // way here.
            String strData = preferences.getString(preferenceKey, StringDecryptor.decryptBytesVariant08(new byte[]{}, -1197711809, -53778464, -541225897, 1254284334));
            inputStream = new ByteArrayInputStream(strData.getBytes());

        }
        else {
            TRACE.e(StringDecryptor.decryptBytesVariant12(-439846004, -1893274710, -1581056161, -990508074, new byte[]{}),
                    StringDecryptor.decryptBytesVariant06(1282937033, 1509637744, new byte[]{}, -768757481) + preferenceKey);
            // First storage fallback: one prefix plus sdFileName, resolved by
            // FileIOUtil.getDefaultUPDateSDPath.
            String filePath = fileIOUtil.getDefaultUPDateSDPath(StringDecryptor.decryptBytesVariant07(481311798, -1903492926, -1906974230, new byte[]{}) + sdFileName);
            inputStream = openFileStream(filePath);
            if (inputStream == null) {
                // Second storage fallback with another prefix. That same prefix is reused in front
                // of assetFileName for the asset lookup below.
                filePath = fileIOUtil.getDefaultUPDateSDPath(StringDecryptor.decryptBytesVariant10(-338555301, -1023533220, new byte[]{}, -356163064, 272110537) + sdFileName);
                inputStream = openFileStream(filePath);
            }

            if (inputStream == null) {
                filePath = StringDecryptor.decryptBytesVariant10(-338555301, -1023533220, new byte[]{}, -356163064, 272110537) + assetFileName;
                inputStream = fileIOUtil.getInputStreamFromAsset(filePath);
                if (inputStream == null) {
                    // No preference, no usable file and no asset: the groups were already cleared,
                    // the flag is reset and the method reports failure.
                    intrMngEnvDef = false;
                    errorMessage = StringDecryptor.decryptBytesVariant05(1551269780, new byte[]{}, 766394507, -1264034235);
                    return false;
                }
                // Only the asset path marks the data as defaults. The preference and storage-file
                // paths leave intrMngEnvDef false, because DeleteAll above cleared it when groups
                // existed.
                intrMngEnvDef = true;
            }

        }

        BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream), bufferSize);
        String str = StringDecryptor.decryptBytesVariant08(new byte[]{}, -1197711809, -53778464, -541225897, 1254284334);
        String strDot = StringDecryptor.decryptBytesVariant08(new byte[]{}, -1197711809, -53778464, -541225897, 1254284334);
        String strKind = StringDecryptor.decryptBytesVariant08(new byte[]{}, -1197711809, -53778464, -541225897, 1254284334);
        String strKey = StringDecryptor.decryptBytesVariant08(new byte[]{}, -1197711809, -53778464, -541225897, 1254284334);
        String strName = StringDecryptor.decryptBytesVariant08(new byte[]{}, -1197711809, -53778464, -541225897, 1254284334);
        String strId = StringDecryptor.decryptBytesVariant08(new byte[]{}, -1197711809, -53778464, -541225897, 1254284334);
        String strMemo = StringDecryptor.decryptBytesVariant08(new byte[]{}, -1197711809, -53778464, -541225897, 1254284334);
        String strPrice = StringDecryptor.decryptBytesVariant08(new byte[]{}, -1197711809, -53778464, -541225897, 1254284334);
        String strAmt = StringDecryptor.decryptBytesVariant08(new byte[]{}, -1197711809, -53778464, -541225897, 1254284334);
        String strMarketGubun = StringDecryptor.decryptBytesVariant08(new byte[]{}, -1197711809, -53778464, -541225897, 1254284334);
        String strItemName = StringDecryptor.decryptBytesVariant08(new byte[]{}, -1197711809, -53778464, -541225897, 1254284334);


        IntrInfo pIntrInfo = null;
        IntrItemInfo pIntrItemInfo = null;

        // Each line is a separator-delimited record: kind, group key, then the group or item fields.
        // Any malformed group or item record discards everything read so far.
        boolean readError = false;
        int findPos = 0;
        // Each line is trimmed first; blank lines and lines starting with '#' are skipped before
        // any parsing.
        while ( (str = bufferedReader.readLine()) != null ) {
            strKind = str.trim();
            if ( strKind.length() <= 0 ) continue;
            if ( strKind.charAt(0) == '#' )  continue;  /** 주석문 체크   */
            // The first separator splits the record kind from the rest. A line without one sets
            // readError and ends the loop, so later lines are never read.
            findPos = strKind.indexOf(StringDecryptor.decryptBytesVariant06(1219410080, 1684146780, new byte[]{}, -2039878954));
            if ( findPos  < 0 ) {
                readError = true;
                break;
            }
            strDot = strKind.substring(findPos + 1);
            strKind = strKind.substring(0, findPos);

            // Only the group kind and the item kind are parsed. Two further kinds hit empty
            // branches, and any other kind is skipped the same way, so unknown record kinds never
            // cause an error.
            if ( !strKind.equals(StringDecryptor.decryptBytesVariant11(534985959, -1630087382, -1475571209, new byte[]{}, 403876295)) && !strKind.equals(StringDecryptor.decryptBytesVariant10(1226521700, 335063139, new byte[]{}, 1532289036, 1516426945)) ) {
                if (strKind.equals(StringDecryptor.decryptBytesVariant11(1719959964, -885003054, 2142616663, new byte[]{}, 1861999866))) {
                    // record is skipped
                } else if (strKind.equals(StringDecryptor.decryptBytesVariant09(-1619829544, new byte[]{}, -1692391810, 1363785486, 350112186))) {
                    // record is skipped
                }
                continue;
            }

            // The next field is the group key. A missing separator here aborts the whole read,
            // even for group records.
            findPos = strDot.indexOf(StringDecryptor.decryptBytesVariant06(1219410080, 1684146780, new byte[]{}, -2039878954));
            if ( findPos < 0 ) {
                readError = true;
                break;
            }
            strKey = strDot.substring(0, findPos);
            str = strDot.substring(findPos + 1);
            // Normalizes the key by parsing it as an int and reformatting it with a
            // StringDecryptor format pattern. Group records build their key with the same pattern,
            // so an item key and a group id that parse to the same number produce the same string.
            // A non-numeric key throws NumberFormatException, which ReadFileIntrInfo turns into
            // DeleteAll.
            String strKey2 = String.format(StringDecryptor.decryptBytesVariant08(new byte[]{}, -868808969, -1649626592, 514188771, -565334966), Integer.parseInt(strKey));

            if (strKind.equals(StringDecryptor.decryptBytesVariant11(534985959, -1630087382, -1475571209, new byte[]{}, 403876295))) {
                /* group record: name, key */
                findPos = str.indexOf(StringDecryptor.decryptBytesVariant06(1219410080, 1684146780, new byte[]{}, -2039878954));
                if ( findPos < 0 ) {
                    readError = true;
                    break;
                }
                strName = str.substring(0, findPos);
                strId = str.substring(findPos + 1);
                // Anything after a further separator in the id field is dropped, so extra trailing
                // fields on group lines are tolerated.
                if ((findPos = strId.indexOf(StringDecryptor.decryptBytesVariant06(1219410080, 1684146780, new byte[]{}, -2039878954))) >= 0)
                {
                    strId = strId.substring(0, findPos);
                }
                pIntrInfo = new IntrInfo();
                // The id is parsed and reformatted like item keys, so ids such as 7 and 007 give
                // the same key string. A non-numeric id throws NumberFormatException.
                pIntrInfo.getIntrGrpInfo().SetGrpKey(String.format(StringDecryptor.decryptBytesVariant08(new byte[]{}, -868808969, -1649626592, 514188771, -565334966), Integer.parseInt(strId)));
                pIntrInfo.getIntrGrpInfo().SetGrpName(strName);
                if (groupList == null) {
                    groupList = new ArrayList <IntrInfo>();
                }
                groupList.add(pIntrInfo);
                continue;
            }

            /* item record: code, memo, price, amount[, market, name] */
            if ( ( findPos = str.indexOf(StringDecryptor.decryptBytesVariant06(1219410080, 1684146780, new byte[]{}, -2039878954))) < 0 ) {
                readError = true;
                break;
            }
            strId = str.substring(0, findPos);
            str = str.substring(findPos + 1);
            if ( ( findPos = str.indexOf(StringDecryptor.decryptBytesVariant06(1219410080, 1684146780, new byte[]{}, -2039878954))) < 0 ) {
                readError = true;
                break;
            }
            strMemo = str.substring(0, findPos);
            str = str.substring(findPos + 1);
            if ( ( findPos = str.indexOf(StringDecryptor.decryptBytesVariant06(1219410080, 1684146780, new byte[]{}, -2039878954))) < 0 ) {
                readError = true;
                break;
            }
            strPrice = str.substring(0, findPos);
            str = str.substring(findPos + 1);

            // Looks up the code once here. The result fills in the market type and display name in
            // every branch where the record itself lacks them.
            IStructItemCode codeItem = ItemMaster.getCodeItem(strId);
            if ((findPos = str.indexOf(StringDecryptor.decryptBytesVariant06(1219410080, 1684146780, new byte[]{}, -2039878954))) < 0)
            {
                // Short record with the amount as its last field: the market and name come from
                // ItemMaster, or are the shared default constant when the code is unknown.
                strAmt = str;
                strMarketGubun = codeItem == null ? StringDecryptor.decryptBytesVariant08(new byte[]{}, -1197711809, -53778464, -541225897, 1254284334) : String.valueOf(codeItem.getMarketType());
                strItemName = codeItem == null ? StringDecryptor.decryptBytesVariant08(new byte[]{}, -1197711809, -53778464, -541225897, 1254284334) : codeItem.getDivName();
            }
            else
            {
                strAmt = str.substring(0, findPos);
                // Long record: both values start as the shared default constant. They are filled
                // in only when the code field itself differs from that constant, so a record with
                // the default code keeps default market and name.
                strMarketGubun = StringDecryptor.decryptBytesVariant08(new byte[]{}, -1197711809, -53778464, -541225897, 1254284334);
                strItemName = StringDecryptor.decryptBytesVariant08(new byte[]{}, -1197711809, -53778464, -541225897, 1254284334);
                if (!strId.equals(StringDecryptor.decryptBytesVariant08(new byte[]{}, -1197711809, -53778464, -541225897, 1254284334))) {
                    String strDataKind = str.substring(findPos + 1);
                    if ((findPos = strDataKind.indexOf(StringDecryptor.decryptBytesVariant06(1219410080, 1684146780, new byte[]{}, -2039878954))) < 0)
                    {
                        // A market field with no name field after it is ignored, and the market
                        // and name come from ItemMaster as in the short form.
                        strMarketGubun = codeItem == null ? StringDecryptor.decryptBytesVariant08(new byte[]{}, -1197711809, -53778464, -541225897, 1254284334) : String.valueOf(codeItem.getMarketType());
                        strItemName = codeItem == null ? StringDecryptor.decryptBytesVariant08(new byte[]{}, -1197711809, -53778464, -541225897, 1254284334) : codeItem.getDivName();
                    }
                    else
                    {
                        strMarketGubun = strDataKind.substring(0, findPos);
                        // The name is trimmed; a name equal to the shared default constant is
                        // replaced by the ItemMaster name when the code is known.
                        strItemName = strDataKind.substring(findPos + 1).trim();
                        if (strItemName.equals(StringDecryptor.decryptBytesVariant08(new byte[]{}, -1197711809, -53778464, -541225897, 1254284334)))
                        {
                            if (codeItem == null) {
                                strItemName = StringDecryptor.decryptBytesVariant08(new byte[]{}, -1197711809, -53778464, -541225897, 1254284334);
                            } else {
                                strItemName = codeItem.getDivName();
                            }
                        }
                    }
                }
            }

            pIntrInfo = GetIntrInfoFromKeyValue(strKey2);
            // Items must follow the line of the group they belong to, and a group can hold at most
            // 400 items. A missing group or a full group aborts the whole read.
            if (pIntrInfo == null || pIntrInfo.GetIntrItemCount() >= 400) {
                readError = true;
                break;
            }
            // A non-default market makes a type 0 entry carrying every parsed field. A default
            // market together with a default code makes a type 1 row that keeps only the memo. A
            // default market with any other code, such as an unknown code in a short record, adds
            // nothing.
            if (strMarketGubun.equals(StringDecryptor.decryptBytesVariant08(new byte[]{}, -1197711809, -53778464, -541225897, 1254284334)) == false) {
                pIntrItemInfo = new IntrItemInfo();
                pIntrItemInfo.SetItemType(0);
                pIntrItemInfo.SetMarketGubun(strMarketGubun);
                pIntrItemInfo.SetItemCode(strId);
                pIntrItemInfo.SetItemCodeName(strItemName);
                pIntrItemInfo.SetItemMemo(strMemo);
                pIntrItemInfo.SetAvgPrice(strPrice);
                pIntrItemInfo.SetBalanceAmt(strAmt);
                pIntrInfo.AddIntrItemInfo(pIntrItemInfo);
            } else if (strId.equals(StringDecryptor.decryptBytesVariant08(new byte[]{}, -1197711809, -53778464, -541225897, 1254284334))) {
                pIntrItemInfo = new IntrItemInfo();
                pIntrItemInfo.SetItemType(1);
                pIntrItemInfo.SetMarketGubun(StringDecryptor.decryptBytesVariant08(new byte[]{}, -1197711809, -53778464, -541225897, 1254284334));
                pIntrItemInfo.SetItemCode(StringDecryptor.decryptBytesVariant08(new byte[]{}, -1197711809, -53778464, -541225897, 1254284334));
                pIntrItemInfo.SetItemCodeName(StringDecryptor.decryptBytesVariant08(new byte[]{}, -1197711809, -53778464, -541225897, 1254284334));
                pIntrItemInfo.SetItemMemo(strMemo);
                pIntrItemInfo.SetAvgPrice(StringDecryptor.decryptBytesVariant08(new byte[]{}, -1197711809, -53778464, -541225897, 1254284334));
                pIntrItemInfo.SetBalanceAmt(StringDecryptor.decryptBytesVariant08(new byte[]{}, -1197711809, -53778464, -541225897, 1254284334));
                pIntrInfo.AddIntrItemInfo(pIntrItemInfo);
            }
        }

        bufferedReader.close();
        inputStream.close();

        // A partial result is never kept: any parse error empties all groups and returns false.
        if ( readError ) {
            DeleteAll();
            return false;
        }

        return true;
    } /* readIntrInfoFile */

    /**
     * Serializes every group and its items into one text block and commits it under preferenceKey.
     * The block has a header line with the group count, then, per group, a group line, a line with
     * its item count and one line per item. It refuses to write when there are no groups, so
     * clearing every group never reaches the preference. After a complete write it notifies the
     * widget instance's listener.
     */
    private boolean writeIntrInfoFile(Context context) throws IOException {

        errorMessage = StringDecryptor.decryptBytesVariant08(new byte[]{}, -1197711809, -53778464, -541225897, 1254284334);
        IntrInfo pIntrInfo = null;
        int nIntrGCnt = 0;
        int nRepeatVar = 0;

        FileIOUtil fileIOUtil = FileIOUtil.getInstance(context);
        // Fails before anything is written, leaving the stored preference as it was.
        if (fileIOUtil == null) {
            errorMessage = StringDecryptor.decryptBytesVariant09(1257566759, new byte[]{}, -1830125513, -148839747, 3335983);
            return false;
        }

        nIntrGCnt = GetGroupCount();
        // Zero groups is treated as an error, not as an empty save.
        if ( nIntrGCnt <= 0 ) {
            errorMessage = StringDecryptor.decryptBytesVariant04(new byte[]{}, 2015848823, -1062544280, -2042404689);
            return false;
        }

        // The text is built in memory and goes to SharedPreferences, not to a file, despite the
        // method name.
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream(bufferSize);
        BufferedWriter bufferedWriter = new BufferedWriter(new OutputStreamWriter(outputStream), bufferSize);

        // Header line: a StringDecryptor prefix followed by the group count. For example, three
        // groups give that prefix followed by 3.
        String str = StringDecryptor.decryptBytesVariant12(-768526314, 1205125127, -64453546, -1512016620, new byte[]{});
        str += String.valueOf(nIntrGCnt);
        bufferedWriter.write(str);
        bufferedWriter.newLine();

        String strInt = StringDecryptor.decryptBytesVariant08(new byte[]{}, -1197711809, -53778464, -541225897, 1254284334);

        int nSaveGKey;
        for (nRepeatVar = 0; nRepeatVar < nIntrGCnt; nRepeatVar++) {
            pIntrInfo = groupList.get(nRepeatVar);

            // A null group stops the loop early. The lines built so far are still committed below,
            // and the method then returns false.
            if (pIntrInfo == null) {
                errorMessage = StringDecryptor.decryptBytesVariant04(new byte[]{}, 2015848823, -1062544280, -2042404689);
                break;
            }

            /** 파일에 저장된 key는 숫자 */
            strInt = pIntrInfo.getIntrGrpInfo().GetGrpKey();
            // Stored keys must be numeric. A non-numeric key throws NumberFormatException, and
            // WriteFileIntrInfo catches only IOException, so that exception reaches its caller.
            nSaveGKey = Integer.parseInt(strInt);
            // The group line's key field holds the loop position, and the real key follows the
            // name. readIntrInfoFile takes the group key from that trailing field. For example,
            // the second group with key 7 is written as prefix, 1, separator, name, separator, 7.
            strInt = StringDecryptor.decryptBytesVariant07(-533050160, 173063832, 311216433, new byte[]{}) + String.valueOf(nRepeatVar) + StringDecryptor.decryptBytesVariant06(1219410080, 1684146780, new byte[]{}, -2039878954);
            str = strInt;
            str += pIntrInfo.getIntrGrpInfo().GetGrpName();
            str += StringDecryptor.decryptBytesVariant06(1219410080, 1684146780, new byte[]{}, -2039878954);
            str += String.valueOf(nSaveGKey);
            bufferedWriter.write(str);
            bufferedWriter.newLine();

            int nIiCount = pIntrInfo.GetIntrItemCount();
            // Per-group count line, written with its own prefix just after the group line.
            strInt = StringDecryptor.decryptBytesVariant03(428373664, 176937721, new byte[]{});
            strInt += String.valueOf(nIiCount);
            bufferedWriter.write(strInt);
            bufferedWriter.newLine();


            for (int nRepeatVar2 = 0; nRepeatVar2 < nIiCount; nRepeatVar2++) {
                IntrItemInfo pIntrItemInfo = pIntrInfo.GetIntrItemInfo(nRepeatVar2);

                // Each item is written in the full seven-field form: prefix, formatted group key,
                // code, memo, price, amount, market and name. This is the long form that
                // readIntrInfoFile parses with its market-and-name branch.
                str = StringDecryptor.decryptBytesVariant06(2079483780, 775047332, new byte[]{}, -1096288154);
                // The group key is formatted with a StringDecryptor pattern different from the one
                // readIntrInfoFile uses, but the reader parses it back to an int before
                // reformatting.
                strInt = String.format(StringDecryptor.decryptBytesVariant01(new byte[]{}, 1853353900, -595655449), nSaveGKey);
                str += strInt;
                str += StringDecryptor.decryptBytesVariant06(1219410080, 1684146780, new byte[]{}, -2039878954);
                str += pIntrItemInfo.GetItemCode();
                str += StringDecryptor.decryptBytesVariant06(1219410080, 1684146780, new byte[]{}, -2039878954);
                str += pIntrItemInfo.GetItemMemo();
                str += StringDecryptor.decryptBytesVariant06(1219410080, 1684146780, new byte[]{}, -2039878954);

                str += pIntrItemInfo.GetAvgPrice();
                str += StringDecryptor.decryptBytesVariant06(1219410080, 1684146780, new byte[]{}, -2039878954);
                str += pIntrItemInfo.GetBalanceAmt();
                str += StringDecryptor.decryptBytesVariant06(1219410080, 1684146780, new byte[]{}, -2039878954);
                str += pIntrItemInfo.GetMarketGubun();
                str += StringDecryptor.decryptBytesVariant06(1219410080, 1684146780, new byte[]{}, -2039878954);
                str += pIntrItemInfo.GetItemCodeName();
                bufferedWriter.write(str);
                bufferedWriter.newLine();

            }
        }
        // Closing the writer flushes its buffer into outputStream; without it toString could miss
        // the last lines.
        bufferedWriter.close();

        SharedPreferences.Editor editor = context.getSharedPreferences(preferenceName, 0).edit();
        // Overwrites the whole stored block; no merge with earlier contents takes place.
        editor.putString(preferenceKey, outputStream.toString());
        // commit writes synchronously; its boolean result is not checked.
        editor.commit();
        outputStream.close();

        // The loop index falls short of the count only when the null-group break was taken.
        if (nRepeatVar < nIntrGCnt) {
            return false;
        }

        // Listener exceptions are swallowed so a failing widget callback cannot turn a completed
        // save into a failure.
        try {
            if (widgetInstance != null) {
                if (widgetInstance.changeIntrItemsListener != null) widgetInstance.changeIntrItemsListener.onChangeIntrItems();
            }
        } catch (Exception e) {}

        return true;
    } /* writeIntrInfoFile */

    /**
     * Marks each group key from 0 to 99 in a 100-byte table pre-filled with 32 and returns the
     * lowest unmarked key, formatted with a StringDecryptor pattern. For example, keys 0, 1 and 3
     * in use give 2. With no groups it returns a fixed StringDecryptor key. With all 100 keys
     * taken it formats -1.
     */
    private String makeNextGroupKey() {
        byte[] bGpKeys = new byte[100];
        Util.memset(bGpKeys, 32, 100);
        String strKey = StringDecryptor.decryptBytesVariant08(new byte[]{}, -1197711809, -53778464, -541225897, 1254284334);
        if (GetGroupCount() <= 0) {
            strKey = StringDecryptor.decryptBytesVariant01(new byte[]{}, 1103053044, 652150545);
            return strKey;
        }

        for (int nRepeatVar = 0; nRepeatVar < GetGroupCount(); nRepeatVar++) {
            IntrInfo pIntrInfo = groupList.get(nRepeatVar);
            if (pIntrInfo != null) {
                int nTempKey = Integer.parseInt(pIntrInfo.getIntrGrpInfo().GetGrpKey());
                if (nTempKey < 100) {
                    bGpKeys[nTempKey] = 1;  /** 사용중인 key를 표시함   */
                }
            }
        }
        int nReturnVar = -1;
        for (int nRepeatVar = 0; nRepeatVar < 100; nRepeatVar++) {
            if (bGpKeys[nRepeatVar] == 32) {
                nReturnVar = nRepeatVar;
                break;
            }
        }
        strKey = String.format(StringDecryptor.decryptBytesVariant07(-674239656, 956854298, -672250354, new byte[]{}), nReturnVar);
        return strKey;
    } /* makeNextGroupKey */

    /**
     * Returns ItemMaster's market type for the code without checking it.
     */
    private String lookupMarketType(String itemCode) {

        return ItemMaster.getMarketType(itemCode);
    } /* lookupMarketType */


/*=============================================
 *	Class Constructor / Destructor
=============================================*/

    public static IntrManager getInstance() {

    	// Lazy creation without synchronization. It does not call initManager, so a fresh instance
    	// has no requestInfo or dataManager until the caller runs initManager.
    	if ( instance == null ) {
    		instance = new IntrManager();
    	}
    	return instance;
    } /* getInstance */

    public static IntrManager getWidgetInstance() {

        // Same lazy pattern as getInstance, but a separate object with its own groups.
        if (widgetInstance == null) {
            widgetInstance = new IntrManager();
        }
        return widgetInstance;
    } /* getWidgetInstance */

    public static boolean isWidgetInstanceExist() {

        // Lets callers check for the widget manager without creating one.
        return (widgetInstance != null);
    } /* isWidgetInstanceExist */

    public static void releaseManager() {

    	// Clears all data and drops the singleton; the next getInstance builds a fresh,
    	// uninitialized manager.
    	if ( instance != null ) {
    		instance.clearData();
    		instance = null;
    	}
    }

    public static void releaseWidgetManager() {

        // Also drops the change listener, so saves stop notifying the widget once it is released.
        if (widgetInstance != null) {
            widgetInstance.clearData();
            widgetInstance.changeIntrItemsListener = null;
            widgetInstance = null;
        }
    }

/*=============================================
 *	Public Functions
=============================================*/

    public interface OnImportResultListener {
        /**
         * Called once by SetImportResultData; the listener is cleared right after.
         */
        void onImportResultData(String resultData);
    }

    public interface OnImportItemResultListener {
        /**
         * Called once by SetImportItemResultData, after which the listener is cleared.
         */
        void onImportItemResultData(String resultData);
    }

    public interface OnExportResultListener {
        /**
         * Called once by SetExportResultData, after which the listener is cleared.
         */
        void onExportResultData(String resultData);
    }

    public interface OnChangeIntrItemsListener {
        /**
         * Fired on the widget instance after each complete writeIntrInfoFile, from either manager.
         */
        void onChangeIntrItems();
    }

    public interface OnMugImportResultListener {
        void onMugImportResultData(String resultData);
    }

    /**
     * Replaces this manager's groups with fresh copies of another manager's groups, keeping keys,
     * names and item order. Type 0 items lose their memo, while type 1 rows keep only the memo. A
     * null source leaves this manager empty, because DeleteAll runs first. Reaching 400 items in a
     * group sets errorMessage and returns at once, so that group and every group after it are
     * missing.
     */
    public void svaeFromClone(IntrManager intrMngClone) {
    	DeleteAll();
        if (intrMngClone == null){
            return;
        }

        IntrMngEnvDefCheck();

    	for (int nRepeatVar = 0; nRepeatVar < intrMngClone.groupList.size(); nRepeatVar++) {
    		IntrInfo _pIntrInfo = intrMngClone.groupList.get(nRepeatVar);
    		if (_pIntrInfo == null) {
    			continue;
    		}
    		IntrInfo pIntrInfo = new IntrInfo();
    		pIntrInfo.getIntrGrpInfo().SetGrpKey(_pIntrInfo.getIntrGrpInfo().GetGrpKey());
    		pIntrInfo.getIntrGrpInfo().SetGrpName(_pIntrInfo.getIntrGrpInfo().GetGrpName());

    		for (int nRepeatVar2 = 0; nRepeatVar2 < _pIntrInfo.GetIntrItemCount(); nRepeatVar2++) {
    			IntrItemInfo _pIntrItemInfo = _pIntrInfo.GetIntrItemInfo(nRepeatVar2);
    			if (pIntrInfo.GetIntrItemCount() >= 400) {
                    errorMessage = StringDecryptor.decryptBytesVariant11(-901442772, 1920440287, 1019817317, new byte[]{}, -352401646);
    				return;
    			}

    			String item = _pIntrItemInfo.GetItemCode();
    			String marketGubun = _pIntrItemInfo.GetMarketGubun();
    			// Same classification as readIntrInfoFile: a non-default market gives a stock
    			// entry, a default market with a default code gives a memo row, and any other
    			// entry is dropped.
    			if (marketGubun.equals(StringDecryptor.decryptBytesVariant08(new byte[]{}, -1197711809, -53778464, -541225897, 1254284334)) == false) {
    				IntrItemInfo pIntrItemInfo = new IntrItemInfo();
    				pIntrItemInfo.SetItemType(0);
    				pIntrItemInfo.SetMarketGubun(marketGubun);
    				pIntrItemInfo.SetItemCode(item);
                    pIntrItemInfo.SetItemCodeName(_pIntrItemInfo.GetItemCodeName());
                    pIntrItemInfo.SetItemMemo(StringDecryptor.decryptBytesVariant08(new byte[]{}, -1197711809, -53778464, -541225897, 1254284334));
    				pIntrItemInfo.SetAvgPrice(_pIntrItemInfo.GetAvgPrice());
    				pIntrItemInfo.SetBalanceAmt(_pIntrItemInfo.GetBalanceAmt());
    				pIntrInfo.AddIntrItemInfo(pIntrItemInfo);
    			} else if (item.equals(StringDecryptor.decryptBytesVariant08(new byte[]{}, -1197711809, -53778464, -541225897, 1254284334)) == true) {
    				IntrItemInfo pIntrItemInfo = new IntrItemInfo();
    				pIntrItemInfo.SetItemType(1);
    				pIntrItemInfo.SetMarketGubun(StringDecryptor.decryptBytesVariant08(new byte[]{}, -1197711809, -53778464, -541225897, 1254284334));
    				pIntrItemInfo.SetItemCode(StringDecryptor.decryptBytesVariant08(new byte[]{}, -1197711809, -53778464, -541225897, 1254284334));
    				pIntrItemInfo.SetItemCodeName(StringDecryptor.decryptBytesVariant08(new byte[]{}, -1197711809, -53778464, -541225897, 1254284334));
    				pIntrItemInfo.SetItemMemo(_pIntrItemInfo.GetItemMemo());
                    pIntrItemInfo.SetAvgPrice(StringDecryptor.decryptBytesVariant08(new byte[]{}, -1197711809, -53778464, -541225897, 1254284334));
                    pIntrItemInfo.SetBalanceAmt(StringDecryptor.decryptBytesVariant08(new byte[]{}, -1197711809, -53778464, -541225897, 1254284334));
    				pIntrInfo.AddIntrItemInfo(pIntrItemInfo);
    			}
    		}
    		if (groupList == null){
    			groupList = new ArrayList<IntrInfo>();
    		}
			groupList.add(pIntrInfo);
		}
    }


    /**
     * 변경사항이 있을시 실행한다.
     */

    public void IntrMngEnvDefCheck() {
        // Clears the asset-defaults flag. Every group or item mutation calls it, so
        // GetIntrMngEnvDef stays true only while the asset data is unchanged.
        if ( intrMngEnvDef ) {
            intrMngEnvDef = false;
        }
    }

    /**
     * Rebuilds one group's items from arrItemInfo after calling the group's close. Type 0 entries
     * are resolved again through ItemMaster: unknown codes are skipped, the market and name come
     * from the master, the memo is reset, and price and amount are copied. Type 1 entries copy
     * only the memo, and other types are ignored. On reaching 400 items it returns false and keeps
     * the items added so far.
     */
    public boolean InsertGrpItemAll(List<IntrItemInfo> arrItemInfo, String strKey) {

        errorMessage = StringDecryptor.decryptBytesVariant08(new byte[]{}, -1197711809, -53778464, -541225897, 1254284334);
        IntrInfo pIntrInfo = GetIntrInfoFromKeyValue(strKey);
        if (pIntrInfo == null) {
            errorMessage = StringDecryptor.decryptBytesVariant03(1887564930, 1440694011, new byte[]{});
            return false;
        }
        pIntrInfo.close();

        int nType = 0;
        String strMarketGubun = StringDecryptor.decryptBytesVariant08(new byte[]{}, -1197711809, -53778464, -541225897, 1254284334);
        String strName = StringDecryptor.decryptBytesVariant08(new byte[]{}, -1197711809, -53778464, -541225897, 1254284334);
        String strItem = StringDecryptor.decryptBytesVariant08(new byte[]{}, -1197711809, -53778464, -541225897, 1254284334);
        for (int nRepeatVar = 0; nRepeatVar < arrItemInfo.size(); nRepeatVar++) {
            IntrItemInfo pIntrItemInfo;

            IntrItemInfo _IntrItemInfo = arrItemInfo.get(nRepeatVar);
            if (pIntrInfo.GetIntrItemCount() >= 400) {
                errorMessage = StringDecryptor.decryptBytesVariant11(-901442772, 1920440287, 1019817317, new byte[]{}, -352401646);
                return false;
            }
            nType = _IntrItemInfo.GetItemType();
            strItem = _IntrItemInfo.GetItemCode();
            if (nType == 0) {

                IStructItemCode codeItem = ItemMaster.getCodeItem(strItem);
                if (codeItem == null) continue;
                strMarketGubun = String.valueOf(codeItem.getMarketType());
                strName = codeItem.getDivName();

                pIntrItemInfo = new IntrItemInfo();
                pIntrItemInfo.SetItemType(0);
                pIntrItemInfo.SetMarketGubun(strMarketGubun);
                pIntrItemInfo.SetItemCode(strItem);
                pIntrItemInfo.SetItemCodeName(strName);
                pIntrItemInfo.SetItemMemo(StringDecryptor.decryptBytesVariant08(new byte[]{}, -1197711809, -53778464, -541225897, 1254284334));
                pIntrItemInfo.SetAvgPrice(_IntrItemInfo.GetAvgPrice());
                pIntrItemInfo.SetBalanceAmt(_IntrItemInfo.GetBalanceAmt());
                pIntrInfo.AddIntrItemInfo(pIntrItemInfo);
                IntrMngEnvDefCheck();
            } else if (nType == 1) {
                pIntrItemInfo = new IntrItemInfo();
                pIntrItemInfo.SetItemType(1);
                pIntrItemInfo.SetMarketGubun(StringDecryptor.decryptBytesVariant08(new byte[]{}, -1197711809, -53778464, -541225897, 1254284334));
                pIntrItemInfo.SetItemCode(StringDecryptor.decryptBytesVariant08(new byte[]{}, -1197711809, -53778464, -541225897, 1254284334));
                pIntrItemInfo.SetItemCodeName(StringDecryptor.decryptBytesVariant08(new byte[]{}, -1197711809, -53778464, -541225897, 1254284334));
                pIntrItemInfo.SetItemMemo(_IntrItemInfo.GetItemMemo());
                pIntrItemInfo.SetAvgPrice(StringDecryptor.decryptBytesVariant08(new byte[]{}, -1197711809, -53778464, -541225897, 1254284334));
                pIntrItemInfo.SetBalanceAmt(StringDecryptor.decryptBytesVariant08(new byte[]{}, -1197711809, -53778464, -541225897, 1254284334));
                pIntrInfo.AddIntrItemInfo(pIntrItemInfo);
                IntrMngEnvDefCheck();
            }
        }
    	return true;
    }

    public boolean CodeHistoryImport() {
    	// History groups are emptied before the request so the response fills a clean list;
    	// requestInfo must exist, which needs initManager.
    	HistoryDeleteAll();

        return requestInfo.getCodeHistory();
    }


    /**
     * Appends history group names and keys to two parallel lists. It returns false when there are
     * no history groups or on a null entry; in the latter case the entries already appended stay
     * in the lists.
     */
    public boolean GeHistoryGroupList(List<String> listName, List<String> listKey) {
        if (GetHistoryGroupCount() <= 0) return false;
        String _strName = StringDecryptor.decryptBytesVariant08(new byte[]{}, -1197711809, -53778464, -541225897, 1254284334);
        String _strKey = StringDecryptor.decryptBytesVariant08(new byte[]{}, -1197711809, -53778464, -541225897, 1254284334);

        for (int i = 0; i < GetHistoryGroupCount(); i++) {
            IntrInfo pIntrInfo = historyGroupList.get(i);
            if (pIntrInfo == null) return false;
            _strName = pIntrInfo.getIntrGrpInfo().GetGrpName();
            listName.add(_strName);
            _strKey = pIntrInfo.getIntrGrpInfo().GetGrpKey();
            listKey.add(_strKey);
        }
        return true;
    }

    /**
     * Releases every group, then nulls the list. It returns false, and leaves intrMngEnvDef
     * untouched, when there was no list.
     */
    public boolean DeleteAll() {

        if ( groupList != null ) {
            for (int a = 0; a < groupList.size(); a++) {
                groupList.get(a).releaseIntrInfo();
            }
            groupList.clear();
            groupList = null;
            IntrMngEnvDefCheck();
            return true;
        }
        return false;
    } /* DeleteAll */

    /**
     * A null list counts as zero groups, which lets the loops elsewhere run before any group
     * exists.
     */
    public int GetGroupCount() {

        if ( groupList != null ) {
            return groupList.size();
        }
        return 0;
    } /* GetGroupCount */

    /**
     * An unknown key gives the shared default constant and the group-not-found message.
     */
    public String GetGroupName(String strKey) {

        errorMessage = StringDecryptor.decryptBytesVariant08(new byte[]{}, -1197711809, -53778464, -541225897, 1254284334);
        IntrInfo pIntrInfo = GetIntrInfoFromKeyValue(strKey);
        if (pIntrInfo == null) {
            errorMessage = StringDecryptor.decryptBytesVariant03(1887564930, 1440694011, new byte[]{});
            return StringDecryptor.decryptBytesVariant08(new byte[]{}, -1197711809, -53778464, -541225897, 1254284334);
        }
        return pIntrInfo.getIntrGrpInfo().GetGrpName();
    } /* GetGroupName */

    /**
     * Valid indexes run from 0 to GetGroupCount() minus 1; anything else returns null with an
     * index error.
     */
    public IntrInfo GetIntrInfoFromIndex(int nIndex) {

        errorMessage = StringDecryptor.decryptBytesVariant08(new byte[]{}, -1197711809, -53778464, -541225897, 1254284334);
		if (nIndex < 0 || nIndex >= GetGroupCount()) {
		    errorMessage = StringDecryptor.decryptBytesVariant10(-320744109, -211266086, new byte[]{}, -664649258, 1078779245);
			return null;
		}

		return groupList.get(nIndex);
    } /* GetIntrInfoFromIndex */

    /**
     * Rejects a null key, the shared default constant and any key that is not a non-negative int,
     * all with the same key error. Matching then uses exact string equality against the stored
     * key, so the caller must pass the key in its stored form. For example, 007 passes the number
     * check but matches only a group stored as 007, not one stored as 7.
     */
    public IntrInfo GetIntrInfoFromKeyValue(String strGrpKey) {


        errorMessage = StringDecryptor.decryptBytesVariant08(new byte[]{}, -1197711809, -53778464, -541225897, 1254284334);
        if ( strGrpKey == null || strGrpKey.equals(StringDecryptor.decryptBytesVariant08(new byte[]{}, -1197711809, -53778464, -541225897, 1254284334)) )
        {
            errorMessage = StringDecryptor.decryptBytesVariant04(new byte[]{}, -1163143417, 1468013088, -1440437549);
            return null;
        }

        try
        {
            if (Integer.parseInt(strGrpKey) < 0)
            {
                errorMessage = StringDecryptor.decryptBytesVariant04(new byte[]{}, -1163143417, 1468013088, -1440437549);
                return null;
            }
        }
        catch (Exception e)
        {
            errorMessage = StringDecryptor.decryptBytesVariant04(new byte[]{}, -1163143417, 1468013088, -1440437549);
            return null;
        }

        for (int i = 0; i < GetGroupCount(); i++)
        {
            IntrInfo pIntrInfo = groupList.get(i);
            if (pIntrInfo != null)
            {
                if (pIntrInfo.getIntrGrpInfo().GetGrpKey().equals(strGrpKey) == true)
                {
                    return pIntrInfo;
                }
            }
        }

        // The key was valid but no group has it, a case kept apart from the invalid-key message
        // above.
        errorMessage = StringDecryptor.decryptBytesVariant03(1887564930, 1440694011, new byte[]{});
        return null;

    } /* GetIntrInfoFromKeyValue */

    /**
     * Any null from the group's own index lookup is reported with the item error.
     */
    public IntrItemInfo GetIntrItemInfo(int nIndex, String strGrpKey) {

        errorMessage = StringDecryptor.decryptBytesVariant08(new byte[]{}, -1197711809, -53778464, -541225897, 1254284334);
        IntrInfo pIntrInfo = GetIntrInfoFromKeyValue(strGrpKey);
        if (pIntrInfo == null) {
            errorMessage = StringDecryptor.decryptBytesVariant03(1887564930, 1440694011, new byte[]{});
            return null;
        }

        IntrItemInfo pIntrItemInfo = pIntrInfo.GetIntrItemInfo(nIndex);
        if (pIntrItemInfo != null) {
            return pIntrItemInfo;
        }

        errorMessage = StringDecryptor.decryptBytesVariant10(-243313743, 921810148, new byte[]{}, 137055121, 1094207102);
        return null;
    } /* GetIntrItemInfo */

    /**
     * Same lookups as GetIntrItemInfo, but failures return the shared default constant instead of
     * null.
     */
    public String GetIntrItemMemo(int nIndex, String strGrpKey) {
        errorMessage = StringDecryptor.decryptBytesVariant08(new byte[]{}, -1197711809, -53778464, -541225897, 1254284334);
        IntrInfo pIntrInfo = GetIntrInfoFromKeyValue(strGrpKey);
        if (pIntrInfo == null) {
            errorMessage = StringDecryptor.decryptBytesVariant03(1887564930, 1440694011, new byte[]{});
            return StringDecryptor.decryptBytesVariant08(new byte[]{}, -1197711809, -53778464, -541225897, 1254284334);
        }

        IntrItemInfo pIntrItemInfo = pIntrInfo.GetIntrItemInfo(nIndex);
        if (pIntrItemInfo != null) {
            return pIntrItemInfo.GetItemMemo();
        }
        errorMessage = StringDecryptor.decryptBytesVariant10(-243313743, 921810148, new byte[]{}, 137055121, 1094207102);
        return StringDecryptor.decryptBytesVariant08(new byte[]{}, -1197711809, -53778464, -541225897, 1254284334);
    } /* GetIntrItemMemo */

    /**
     * True only after an asset read with no change since.
     */
    public boolean GetIntrMngEnvDef() {

        return intrMngEnvDef;
    } /* GetIntrMngEnvDef */

    /**
     * Same lookup as GetIntrInfoFromKeyValue, except that any failure, even an invalid key, ends
     * with the group-not-found message.
     */
    public IntrInfo GetItemListFromGepKey(String strKey) {

        errorMessage = StringDecryptor.decryptBytesVariant08(new byte[]{}, -1197711809, -53778464, -541225897, 1254284334);
        IntrInfo pinfo =  GetIntrInfoFromKeyValue(strKey);
        if (pinfo == null) {
            errorMessage = StringDecryptor.decryptBytesVariant03(1887564930, 1440694011, new byte[]{});
            pinfo = null;
        }
        return pinfo;
    } /* GetItemListFromGepKey */

    /**
     * Fills three parallel lists with market code, item code and name for one group, after
     * checking each list for null with its own message. A null item stops the loop and leaves
     * earlier entries in the lists.
     */
    public boolean GetIntrItemList(List<String> _arrGubun, List<String> _arrItem, List<String> _arrItemCodeName, String strGrpKey) {

        errorMessage = StringDecryptor.decryptBytesVariant08(new byte[]{}, -1197711809, -53778464, -541225897, 1254284334);
        if (_arrGubun == null) {
            errorMessage = StringDecryptor.decryptBytesVariant10(567572156, -123494034, new byte[]{}, 836501426, -2070283229);
            return false;
        }
        if (_arrItem == null) {
            errorMessage = StringDecryptor.decryptBytesVariant05(1483530657, new byte[]{}, 1462197467, -502701479);
            return false;
        }
        if (_arrItemCodeName == null) {
            errorMessage = StringDecryptor.decryptBytesVariant08(new byte[]{}, 1626295068, 873899467, -1293353179, -618866686);
            return false;
        }

        IntrItemInfo pIntrItemInfo = null;
        IntrInfo pIntrInfo = GetIntrInfoFromKeyValue(strGrpKey);
        if (pIntrInfo == null) {
            errorMessage = StringDecryptor.decryptBytesVariant03(1887564930, 1440694011, new byte[]{});
            return false;
        }

        for (int nRepeatVar = 0; nRepeatVar < pIntrInfo.GetIntrItemCount(); nRepeatVar++) {
            pIntrItemInfo = pIntrInfo.GetIntrItemInfo(nRepeatVar);
            if (pIntrItemInfo == null) {
                errorMessage = StringDecryptor.decryptBytesVariant10(-243313743, 921810148, new byte[]{}, 137055121, 1094207102);
                return false;
            }
            _arrGubun.add(pIntrItemInfo.GetMarketGubun());
            _arrItem.add(pIntrItemInfo.GetItemCode());
            _arrItemCodeName.add(pIntrItemInfo.GetItemCodeName());
        }
        return true;
    } /* GetIntrItemList */

    /**
     * Appends group names and keys in list order, tracing each pair. It returns false with no
     * groups or on a null entry, and entries appended before the null stay.
     */
    public boolean GetIntrGroupList(List<String> listGroupName, List<String> listGroupKey) {

        if ( GetGroupCount() <= 0 ) return false;
        String strName = StringDecryptor.decryptBytesVariant08(new byte[]{}, -1197711809, -53778464, -541225897, 1254284334);
        String strKey = StringDecryptor.decryptBytesVariant08(new byte[]{}, -1197711809, -53778464, -541225897, 1254284334);
        for (int i = 0; i < GetGroupCount(); i++ ) {
            IntrInfo pIntrInfo = groupList.get(i);
            if (pIntrInfo == null) return false;
            strName = pIntrInfo.getIntrGrpInfo().GetGrpName();
            listGroupName.add(strName);
            strKey = pIntrInfo.getIntrGrpInfo().GetGrpKey();
            listGroupKey.add(strKey);

            TRACE.d(StringDecryptor.decryptBytesVariant06(497136241, 1632106963, new byte[]{}, -851610352), String.format(StringDecryptor.decryptBytesVariant10(327470903, -1970006047, new byte[]{}, 1708307320, -1903889642), strName, strKey));
		}
        return true;
    }

    /**
     * Appends every free key from 0 to 99 in ascending order. For example, keys 0 and 2 in use
     * yield 1 and 3 through 99, which is 97 keys. The keys use the same format pattern as
     * readIntrInfoFile, while makeNextGroupKey uses a different pattern.
     */
    public void GetUseAbleGrpKeyList(List<String> listGroupKey) {
		// 그룹 키는 0 부터 99 까지, 사용중이지 않은 키만 담는다
    	byte[] bGrpKeys = new byte[100];
    	Util.memset(bGrpKeys, 32, 100);

        for (int nRepeatVar = 0; nRepeatVar < GetGroupCount(); nRepeatVar++) {
            IntrInfo pIntrInfo = groupList.get(nRepeatVar);
            if (pIntrInfo != null) {
                int nTempKey = Integer.parseInt(pIntrInfo.getIntrGrpInfo().GetGrpKey());
                if (nTempKey < 100) {
                    bGrpKeys[nTempKey] = 1;
                }
            }
        }

        for (int nRepeatVar = 0; nRepeatVar < 100; nRepeatVar++) {
            if (bGrpKeys[nRepeatVar] == 32) {
                listGroupKey.add(String.format(StringDecryptor.decryptBytesVariant08(new byte[]{}, -868808969, -1649626592, 514188771, -565334966), nRepeatVar));
            }
        }
    }


	/**
	 * Unlike the main group lookup, this one does no numeric check: only the shared default
	 * constant is rejected, and a null key throws.
	 */
	public IntrInfo GetHistoryInfoFromKeyValue(String strGrpKey) {

        errorMessage = StringDecryptor.decryptBytesVariant08(new byte[]{}, -1197711809, -53778464, -541225897, 1254284334);
        if (strGrpKey.equals(StringDecryptor.decryptBytesVariant08(new byte[]{}, -1197711809, -53778464, -541225897, 1254284334)))
        {
            errorMessage = StringDecryptor.decryptBytesVariant11(-988189939, -544897560, 1325053257, new byte[]{}, 1471286532);
            return null;
        }

        for (int i = 0; i < GetHistoryGroupCount(); i++)
        {
            IntrInfo pIntrInfo = historyGroupList.get(i);
            if (pIntrInfo != null)
            {
                if (pIntrInfo.getIntrGrpInfo().GetGrpKey().equals(strGrpKey) == true)
                {
                    return pIntrInfo;
                }
            }
        }
        errorMessage = StringDecryptor.decryptBytesVariant08(new byte[]{}, 1065691414, -294736230, -259377671, 1164945771);
        return null;
    }


    /**
     * 히스토리 그룹이 있는 카운터를 리턴한다.
     */
	public int GetHistoryGroupCount()
	{
        if (historyGroupList != null)
        {
            return historyGroupList.size();
        }
        return 0;
    }


    /**
     * Returns 0 both for an empty group and for a missing one; errorMsgData tells the two cases
     * apart.
     */
    public int GetHistoryItemCount(String strKey)
    {
        errorMessage = StringDecryptor.decryptBytesVariant08(new byte[]{}, -1197711809, -53778464, -541225897, 1254284334);
		IntrInfo pIntrInfo = GetHistoryInfoFromKeyValue(strKey);
        if (pIntrInfo == null)
        {
            errorMessage = StringDecryptor.decryptBytesVariant08(new byte[]{}, 1065691414, -294736230, -259377671, 1164945771);
            return 0;
        }

        return pIntrInfo.GetIntrItemCount();
    }

    /**
     * 파일 Import 구분 Check
     */
	public boolean GetImportUseCheck()
	{
		return importUseCheck;
	} /* GetImportUseCheck */

    /**
     * 그룹이름을 넣으면 그룹키값을 리턴한다.
     */
	public String MakeIntrGroup(String strMsg)
	{

        // Creates the list on first use. The limit rejects only when more than 100 groups already
        // exist, so a list of 100 still accepts one more.
        errorMessage = StringDecryptor.decryptBytesVariant08(new byte[]{}, -1197711809, -53778464, -541225897, 1254284334);
        if (groupList == null)
        {
            groupList = new ArrayList<IntrInfo>();
        }

        if (groupList.size() > 100)
        {
            errorMessage = StringDecryptor.decryptBytesVariant11(1964409350, -143376404, -1060702107, new byte[]{}, -420720175);
            return StringDecryptor.decryptBytesVariant08(new byte[]{}, -1197711809, -53778464, -541225897, 1254284334);
        }

        String strIndex = makeNextGroupKey(); /** 새로운 그룹 키를 만들어 얻는다.	 **/

        IntrInfo pIntrInfo = new IntrInfo(); /** 새로운 구조체를 생성한다		*/
        pIntrInfo.getIntrGrpInfo().SetGrpKey(strIndex); /** 구조체 Key값 저장                    	 */
        pIntrInfo.getIntrGrpInfo().SetGrpName(strMsg); /** 그룹 이름 저장     	 */
        groupList.add(pIntrInfo); /**  구조체를 배열에 추가한다.           	 */

        IntrMngEnvDefCheck();

        return strIndex;
    } /*MakeIntrGroup*/

	/**
	 * Appends a type 0 item using the caller's market character and name as given, with no
	 * ItemMaster lookup. The memo, price and amount are the shared default constant. It does not
	 * reset errorMessage first, so an earlier message may remain after a success.
	 */
	public boolean AddIntrItem(String strItemCode, char cGubun, String strItemName, String strKey) {

		IntrInfo pIntrInfo;
		int nItemCount = 0;

		pIntrInfo = GetIntrInfoFromKeyValue(strKey);
		if (pIntrInfo == null) {
            errorMessage = StringDecryptor.decryptBytesVariant03(1887564930, 1440694011, new byte[]{});
			return false;
		}
		nItemCount = pIntrInfo.GetIntrItemCount();
		if (pIntrInfo.GetIntrItemCount() >= 400) {
            errorMessage = StringDecryptor.decryptBytesVariant11(-901442772, 1920440287, 1019817317, new byte[]{}, -352401646);
			return false;
		}

				IntrItemInfo pIntrItemInfo = new IntrItemInfo();
				pIntrItemInfo.SetItemType(0);
				pIntrItemInfo.SetMarketGubun(String.valueOf(cGubun));
                pIntrItemInfo.SetItemCode(strItemCode);
                pIntrItemInfo.SetItemCodeName(strItemName);
                pIntrItemInfo.SetItemMemo(StringDecryptor.decryptBytesVariant08(new byte[]{}, -1197711809, -53778464, -541225897, 1254284334));
                pIntrItemInfo.SetAvgPrice(StringDecryptor.decryptBytesVariant08(new byte[]{}, -1197711809, -53778464, -541225897, 1254284334));
                pIntrItemInfo.SetBalanceAmt(StringDecryptor.decryptBytesVariant08(new byte[]{}, -1197711809, -53778464, -541225897, 1254284334));

                pIntrInfo.InsertAtItemInfo(nItemCount, pIntrItemInfo);
                IntrMngEnvDefCheck();
                return true;
    }

	/**
	 * Appends by passing the current item count as the index to InsertIntrItem, so the code is
	 * resolved through ItemMaster and unknown codes fail.
	 */
	public boolean AddIntrItem(String strItemCode, String strKey)
	{
		IntrInfo pIntrInfo = GetIntrInfoFromKeyValue(strKey);
        if (pIntrInfo == null)
        {
            errorMessage = StringDecryptor.decryptBytesVariant03(1887564930, 1440694011, new byte[]{});
            return false;
        }
        return InsertIntrItem(pIntrInfo.GetIntrItemCount(), strItemCode, strKey);
    }

	/**
	 * Same as the char overload but takes the market as a string, again without an ItemMaster
	 * lookup.
	 */
	public boolean AddIntrItem(String strItemCode, String strGubun, String strItemName, String strGp_Key)
	{
		IntrInfo pIntrInfo;
        IntrItemInfo pIntrItemInfo;
        int nItemCount = 0;
        pIntrInfo = GetIntrInfoFromKeyValue(strGp_Key);
        if (pIntrInfo == null)
        {
            errorMessage = StringDecryptor.decryptBytesVariant03(1887564930, 1440694011, new byte[]{});
            return false;
        }
        nItemCount = pIntrInfo.GetIntrItemCount();
		if (pIntrInfo.GetIntrItemCount() >= 400)
		{
            errorMessage = StringDecryptor.decryptBytesVariant11(-901442772, 1920440287, 1019817317, new byte[]{}, -352401646);
			return false;
		}

		pIntrItemInfo = new IntrItemInfo();
		pIntrItemInfo.SetItemType(0);
			pIntrItemInfo.SetMarketGubun(strGubun);
			pIntrItemInfo.SetItemCode(strItemCode);
			pIntrItemInfo.SetItemCodeName(strItemName);
			pIntrItemInfo.SetItemMemo(StringDecryptor.decryptBytesVariant08(new byte[]{}, -1197711809, -53778464, -541225897, 1254284334));
			pIntrItemInfo.SetAvgPrice(StringDecryptor.decryptBytesVariant08(new byte[]{}, -1197711809, -53778464, -541225897, 1254284334));
			pIntrItemInfo.SetBalanceAmt(StringDecryptor.decryptBytesVariant08(new byte[]{}, -1197711809, -53778464, -541225897, 1254284334));
		pIntrInfo.InsertAtItemInfo(nItemCount, pIntrItemInfo);
		IntrMngEnvDefCheck();
        return true;
	}

	/**
	 * Appends an item resolved through ItemMaster, keeping the caller's price and amount. An
	 * unknown code fails with the code error and adds nothing.
	 */
	public boolean AddIntrItemInfo(String strItemCode, String strAvgPrice, String strBalanceAmt, String strKey)
	{
        errorMessage = StringDecryptor.decryptBytesVariant08(new byte[]{}, -1197711809, -53778464, -541225897, 1254284334);

        IntrInfo pIntrInfo = GetIntrInfoFromKeyValue(strKey);
		if (pIntrInfo == null)
        {
            errorMessage = StringDecryptor.decryptBytesVariant03(1887564930, 1440694011, new byte[]{});
			return false;
		}
		if (pIntrInfo.GetIntrItemCount() >= 400)
        {
            errorMessage = StringDecryptor.decryptBytesVariant11(-901442772, 1920440287, 1019817317, new byte[]{}, -352401646);
			return false;
		}

        IStructItemCode codeItem = ItemMaster.getCodeItem(strItemCode);
        if (codeItem != null)
        {
            IntrItemInfo pIntrItemInfo = new IntrItemInfo();
            pIntrItemInfo.SetItemType(0);
            pIntrItemInfo.SetMarketGubun(String.valueOf(codeItem.getMarketType()));
            pIntrItemInfo.SetItemCode(strItemCode);
            pIntrItemInfo.SetItemCodeName(codeItem.getDivName());
            pIntrItemInfo.SetItemMemo(StringDecryptor.decryptBytesVariant08(new byte[]{}, -1197711809, -53778464, -541225897, 1254284334));
            pIntrItemInfo.SetAvgPrice(strAvgPrice);
            pIntrItemInfo.SetBalanceAmt(strBalanceAmt);
            pIntrInfo.AddIntrItemInfo(pIntrItemInfo);
            IntrMngEnvDefCheck();
            return true;
        }
        else
        {
            errorMessage = StringDecryptor.decryptBytesVariant08(new byte[]{}, -1403060973, -195242230, -1805073505, -1085672992);
            return false;
        }
    }


    /**
     * 기존 그룹에 아이템 추가
     */

	public boolean InsertIntrItem(String strItemCode, String strGubun, String strGp_Key)
	{
		
        // Unlike the other inserts, an unknown code does not fail here: the code error is set, but
        // the item is still appended with the caller's market and the default name, and the method
        // returns true. Check errorMsgData to detect that case.
        IntrInfo pIntrInfo;
        IStructItemCode codeItem = null;
        IntrItemInfo pIntrItemInfo;

        errorMessage = StringDecryptor.decryptBytesVariant08(new byte[]{}, -1197711809, -53778464, -541225897, 1254284334);
        pIntrInfo = GetIntrInfoFromKeyValue(strGp_Key);
		if (pIntrInfo == null)
        {
            errorMessage = StringDecryptor.decryptBytesVariant03(1887564930, 1440694011, new byte[]{});
			return false;
		}
		if (pIntrInfo.GetIntrItemCount() >= 400)
        {
            errorMessage = StringDecryptor.decryptBytesVariant11(-901442772, 1920440287, 1019817317, new byte[]{}, -352401646);
			return false;
		}

		codeItem = ItemMaster.getCodeItem(strItemCode);
        if (codeItem == null)
        {
            errorMessage = StringDecryptor.decryptBytesVariant08(new byte[]{}, -1403060973, -195242230, -1805073505, -1085672992);
        }
        pIntrItemInfo = new IntrItemInfo();
        pIntrItemInfo.SetItemType(0);
        pIntrItemInfo.SetMarketGubun(strGubun);
        pIntrItemInfo.SetItemCode(strItemCode);
        pIntrItemInfo.SetItemCodeName(codeItem == null ? StringDecryptor.decryptBytesVariant08(new byte[]{}, -1197711809, -53778464, -541225897, 1254284334) :  codeItem.getDivName() );
        pIntrItemInfo.SetItemMemo(StringDecryptor.decryptBytesVariant08(new byte[]{}, -1197711809, -53778464, -541225897, 1254284334));
        pIntrItemInfo.SetAvgPrice(StringDecryptor.decryptBytesVariant08(new byte[]{}, -1197711809, -53778464, -541225897, 1254284334));
        pIntrItemInfo.SetBalanceAmt(StringDecryptor.decryptBytesVariant08(new byte[]{}, -1197711809, -53778464, -541225897, 1254284334));
		pIntrInfo.AddIntrItemInfo(pIntrItemInfo);
		IntrMngEnvDefCheck();
        return true;
	}

    /**
     * 지정 키값에 추가
     */

	public boolean InsertIntrItem(int nItemIndex, String strItemCode, String strIntrGrKey)
	{
		// Inserts at the given position; a negative index means append. The code must be known to
		// ItemMaster, which supplies the market and name; the memo, price and amount are the
		// shared default constant.
		IntrInfo pIntrInfo;
        IStructItemCode codeItem = null;
        IntrItemInfo pIntrItemInfo = null;

        errorMessage = StringDecryptor.decryptBytesVariant08(new byte[]{}, -1197711809, -53778464, -541225897, 1254284334);
        pIntrInfo = GetIntrInfoFromKeyValue(strIntrGrKey);
        if (pIntrInfo == null)
        {
            errorMessage = StringDecryptor.decryptBytesVariant03(1887564930, 1440694011, new byte[]{});
            return false;
        }
        if (nItemIndex < 0) nItemIndex = pIntrInfo.GetIntrItemCount();
        if (pIntrInfo.GetIntrItemCount() >= 400)
        {
            errorMessage = StringDecryptor.decryptBytesVariant11(-901442772, 1920440287, 1019817317, new byte[]{}, -352401646);
            return false;
        }

        codeItem = ItemMaster.getCodeItem(strItemCode);
        if (codeItem != null)
        {
            pIntrItemInfo = new IntrItemInfo();
            pIntrItemInfo.SetItemType(0);
            pIntrItemInfo.SetMarketGubun(String.valueOf(codeItem.getMarketType()));
            pIntrItemInfo.SetItemCode(strItemCode);
            pIntrItemInfo.SetItemCodeName(codeItem.getDivName());
            pIntrItemInfo.SetItemMemo(StringDecryptor.decryptBytesVariant08(new byte[]{}, -1197711809, -53778464, -541225897, 1254284334));
            pIntrItemInfo.SetAvgPrice(StringDecryptor.decryptBytesVariant08(new byte[]{}, -1197711809, -53778464, -541225897, 1254284334));
            pIntrItemInfo.SetBalanceAmt(StringDecryptor.decryptBytesVariant08(new byte[]{}, -1197711809, -53778464, -541225897, 1254284334));
            pIntrInfo.InsertAtItemInfo(nItemIndex, pIntrItemInfo);
            IntrMngEnvDefCheck();
            return true;
        }
        else
        {
            errorMessage = StringDecryptor.decryptBytesVariant08(new byte[]{}, -1403060973, -195242230, -1805073505, -1085672992);
            return false;
        }
    }

	/**
	 * Same as the indexed InsertIntrItem, but keeps the caller's price and amount.
	 */
	public boolean InsertIntrItemInfo(int nItemIndex, String strItemCode, String strAvgPrice, String strBalanceAmt, String strKey)
	{
        errorMessage = StringDecryptor.decryptBytesVariant08(new byte[]{}, -1197711809, -53778464, -541225897, 1254284334);

        IntrInfo pIntrInfo = GetIntrInfoFromKeyValue(strKey);
        if (pIntrInfo == null)
        {
            errorMessage = StringDecryptor.decryptBytesVariant03(1887564930, 1440694011, new byte[]{});
            return false;
        }
        if (nItemIndex < 0) nItemIndex = pIntrInfo.GetIntrItemCount();
        if (pIntrInfo.GetIntrItemCount() >= 400)
        {
            errorMessage = StringDecryptor.decryptBytesVariant11(-901442772, 1920440287, 1019817317, new byte[]{}, -352401646);
            return false;
        }

        IStructItemCode codeItem = ItemMaster.getCodeItem(strItemCode);
        if (codeItem != null)
        {
            IntrItemInfo pIntrItemInfo = new IntrItemInfo();
            pIntrItemInfo.SetItemType(0);
            pIntrItemInfo.SetMarketGubun(String.valueOf(codeItem.getMarketType()));
            pIntrItemInfo.SetItemCode(strItemCode);
            pIntrItemInfo.SetItemCodeName(codeItem.getDivName());
            pIntrItemInfo.SetItemMemo(StringDecryptor.decryptBytesVariant08(new byte[]{}, -1197711809, -53778464, -541225897, 1254284334));
            pIntrItemInfo.SetAvgPrice(strAvgPrice);
            pIntrItemInfo.SetBalanceAmt(strBalanceAmt);
            pIntrInfo.InsertAtItemInfo(nItemIndex, pIntrItemInfo);
            IntrMngEnvDefCheck();
            return true;
        }
        else
        {
            errorMessage = StringDecryptor.decryptBytesVariant08(new byte[]{}, -1403060973, -195242230, -1805073505, -1085672992);
            return false;
        }
    }

	/**
	 * Replaces the item at the index in place with the data for the new code from ItemMaster,
	 * resetting its memo, price and amount. The group must exist and the index must be within 0 to
	 * count minus 1.
	 */
	public boolean ModifyIntrItem(String strItemCode, int nItemIndex, String strKey)
	{

		IStructItemCode codeItem = null;
        errorMessage = StringDecryptor.decryptBytesVariant08(new byte[]{}, -1197711809, -53778464, -541225897, 1254284334);

        IntrInfo pIntrInfo = GetIntrInfoFromKeyValue(strKey);
        if (pIntrInfo == null)
        {
            errorMessage = StringDecryptor.decryptBytesVariant03(1887564930, 1440694011, new byte[]{});
		return false;
	}

		// An index outside the range returns false with errorMessage still holding the reset
		// value, not an index message.
		if (nItemIndex < 0 || nItemIndex >= pIntrInfo.GetIntrItemCount()) return false;	/* 인덱스 값 체크	*/

        IntrItemInfo pIntrItemInfo = pIntrInfo.GetIntrItemInfo(nItemIndex);
        if (pIntrItemInfo == null)
        {
            errorMessage = StringDecryptor.decryptBytesVariant10(-243313743, 921810148, new byte[]{}, 137055121, 1094207102);
            return false;
        }

        codeItem = ItemMaster.getCodeItem(strItemCode);
        if (codeItem != null)
        {
            pIntrItemInfo.SetItemType(0);
            pIntrItemInfo.SetMarketGubun(String.valueOf(codeItem.getMarketType()));
            pIntrItemInfo.SetItemCode(strItemCode);
            pIntrItemInfo.SetItemCodeName(codeItem.getDivName());
            pIntrItemInfo.SetItemMemo(StringDecryptor.decryptBytesVariant08(new byte[]{}, -1197711809, -53778464, -541225897, 1254284334));
            pIntrItemInfo.SetAvgPrice(StringDecryptor.decryptBytesVariant08(new byte[]{}, -1197711809, -53778464, -541225897, 1254284334));
            pIntrItemInfo.SetBalanceAmt(StringDecryptor.decryptBytesVariant08(new byte[]{}, -1197711809, -53778464, -541225897, 1254284334));
            IntrMngEnvDefCheck();
            return true;
        }
        else
        {
            errorMessage = StringDecryptor.decryptBytesVariant08(new byte[]{}, -1403060973, -195242230, -1805073505, -1085672992);
            return false;
        }
    }

    /**
     * Same in-place replacement as ModifyIntrItem, but stores the caller's price and amount.
     */
    public boolean ModifyIntrItemInfo(String strItemCode, int nItemIndex, String strAvgPrice, String strBalanceAmt, String strKey)
	{

        errorMessage = StringDecryptor.decryptBytesVariant08(new byte[]{}, -1197711809, -53778464, -541225897, 1254284334);

        IntrInfo pIntrInfo = GetIntrInfoFromKeyValue(strKey);
        if (pIntrInfo == null)
        {
            errorMessage = StringDecryptor.decryptBytesVariant03(1887564930, 1440694011, new byte[]{});
            return false;
        }

        if (nItemIndex < 0 || nItemIndex >= pIntrInfo.GetIntrItemCount()) return false; /* 인덱스 값 체크	*/

        IntrItemInfo pIntrItemInfo = pIntrInfo.GetIntrItemInfo(nItemIndex);
        if (pIntrItemInfo == null)
        {
            errorMessage = StringDecryptor.decryptBytesVariant10(-243313743, 921810148, new byte[]{}, 137055121, 1094207102);
            return false;
        }

        IStructItemCode codeItem = ItemMaster.getCodeItem(strItemCode);
        if (codeItem != null)
        {
            pIntrItemInfo.SetItemType(0);
            pIntrItemInfo.SetMarketGubun(String.valueOf(codeItem.getMarketType()));
            pIntrItemInfo.SetItemCode(strItemCode);
            pIntrItemInfo.SetItemCodeName(codeItem.getDivName());
            pIntrItemInfo.SetItemMemo(StringDecryptor.decryptBytesVariant08(new byte[]{}, -1197711809, -53778464, -541225897, 1254284334));
            pIntrItemInfo.SetAvgPrice(strAvgPrice);
            pIntrItemInfo.SetBalanceAmt(strBalanceAmt);
            IntrMngEnvDefCheck();
            return true;
        }
        else
        {
            errorMessage = StringDecryptor.decryptBytesVariant08(new byte[]{}, -1403060973, -195242230, -1805073505, -1085672992);
            return false;
        }
	}	


    /**
     * 그룹 위치를 이동한다. strKey 그룹을 nIndex 위치로
     * nIndex가 그룹의 카운트 값 이상이면 마지막으로 이동한다.
    */

	public boolean PosChangeGroup(String strKey, int nIndex)
	{

        // Moves a group by inserting it at the target and then removing its old copy. A negative
        // target or a negative key is rejected first, and a non-numeric key throws
        // NumberFormatException. The method returns false when the key is not found, when a null
        // entry comes first, or when the group is already at the target.
        errorMessage = StringDecryptor.decryptBytesVariant08(new byte[]{}, -1197711809, -53778464, -541225897, 1254284334);
        if (nIndex < 0)
        {
            errorMessage = StringDecryptor.decryptBytesVariant11(-1234714565, -295092603, 913775185, new byte[]{}, 1413350504);
            return false;
        }
        if (Integer.parseInt(strKey) < 0) {
            errorMessage = StringDecryptor.decryptBytesVariant04(new byte[]{}, -1163143417, 1468013088, -1440437549);
            return false;
        }

        for (int nRepeatVar = 0; nRepeatVar < GetGroupCount(); nRepeatVar++) {
            IntrInfo pIntrInfo = groupList.get(nRepeatVar);
            if (pIntrInfo == null) {
                return false;
            }
            if (pIntrInfo.getIntrGrpInfo().GetGrpKey().equals(strKey) == true) {
                if (nRepeatVar == nIndex ) {
                    return false; /*위치가 같으면 처리안함*/
                }
                // A target at or past the end moves the group to the last position.
                if ( nIndex >= GetGroupCount()) {
                    groupList.remove(nRepeatVar);
                    groupList.add(GetGroupCount(), pIntrInfo);
                } else {
                    if (nIndex < nRepeatVar) {
                        // Moving toward the front shifts the old copy one place right, hence the
                        // removal at the next index. For example, moving D from 3 to 1 in A B C D
                        // gives A D B C D, then A D B C.
                        groupList.add(nIndex, pIntrInfo);
                        groupList.remove(nRepeatVar + 1);
                    } else {
                        // Moving toward the back inserts after the target so the group lands at
                        // the target once its old copy is gone. For example, moving A from 0 to 2
                        // in A B C D gives A B C A D, then B C A D.
                        groupList.add(nIndex + 1, pIntrInfo);
                        groupList.remove(nRepeatVar);
                    }
                }
                IntrMngEnvDefCheck();
                return true;
            }

        }
        return false;
    }


    /**
     * 그룹에서 종목 하나씩 이동
     */

	public boolean PosChangeIntrItem(String strItemCode, int nSourceIndex, int nDestIndex, String strKey)
	{

		// Moves one item within a group. The code at the source index must equal strItemCode, or
		// nothing moves and the method returns false without a message. Equal indexes, negative
		// indexes and a source index past the end are rejected.
		errorMessage = StringDecryptor.decryptBytesVariant08(new byte[]{}, -1197711809, -53778464, -541225897, 1254284334);
        IntrItemInfo pIntrItemInfo = null;

		IntrInfo pIntrInfo = GetIntrInfoFromKeyValue(strKey);
        if (pIntrInfo == null)
        {
            errorMessage = StringDecryptor.decryptBytesVariant03(1887564930, 1440694011, new byte[]{});
            return false;
		}

        if (nSourceIndex == nDestIndex || nDestIndex < 0 || nSourceIndex < 0 || nSourceIndex >= pIntrInfo.GetIntrItemCount())
        {
            errorMessage = StringDecryptor.decryptBytesVariant11(1673297258, -654394597, 2077323189, new byte[]{}, 1286162420);
		return false;
	}

		pIntrItemInfo = pIntrInfo.GetIntrItemInfo(nSourceIndex);
		
		
		if (pIntrItemInfo == null) {
			errorMessage = StringDecryptor.decryptBytesVariant10(-243313743, 921810148, new byte[]{}, 137055121, 1094207102);
			return false;
		}

        String str = pIntrItemInfo.GetItemCode();
            if (str.equals(strItemCode)) {
             // A destination at or past the end removes the item first and then appends it.
             if (nDestIndex >= pIntrInfo.GetIntrItemCount() ) {
	          pIntrInfo.RemoveIntrItem(nSourceIndex);
	          pIntrInfo.InsertAtItemInfo(pIntrInfo.GetIntrItemCount(), pIntrItemInfo);
	         }else{
	 	       // Front moves shift the source one place right. For example, moving c from 2 to 0
	 	       // in a b c gives c a b c, then removal at 3 gives c a b. Back moves insert after
	 	       // the target: moving a from 0 to 1 gives a b a c, then b a c.
	 	       if (nDestIndex < nSourceIndex) {
	 	    	   pIntrInfo.InsertAtItemInfo(nDestIndex, pIntrItemInfo);
	 		   nSourceIndex++;
	 	       }else{
	 		   pIntrInfo.InsertAtItemInfo( (nDestIndex + 1), pIntrItemInfo);
	 	       }
	 	    pIntrInfo.RemoveIntrItem(nSourceIndex);
	          } /** IntrInfo에서 삭제함   */
	         IntrMngEnvDefCheck();	
             return true;
    		}
        return false;
    }


	/**
	 * Empties the group's items, then removes the first list entry with the same key. This second
	 * scan uses exact key equality, as the lookup did.
	 */
	public boolean DeleteIntrGroup(String strKey)
	{

        errorMessage = StringDecryptor.decryptBytesVariant08(new byte[]{}, -1197711809, -53778464, -541225897, 1254284334);

        IntrInfo pIntrInfo = GetIntrInfoFromKeyValue(strKey);
        if (pIntrInfo == null)
        {
            errorMessage = StringDecryptor.decryptBytesVariant03(1887564930, 1440694011, new byte[]{});
            return false;
        }

        if (pIntrInfo.GetIntrItemCount() > 0)
        {
            pIntrInfo.SetIntrItemRemoveAll();
        }

		for (int nRepeatVar = 0; nRepeatVar < GetGroupCount(); nRepeatVar++) {
            IntrInfo pIntrInfo2 = groupList.get(nRepeatVar);
	            if (pIntrInfo2 != null)
	            {
	                if (pIntrInfo2.getIntrGrpInfo().GetGrpKey().equals(strKey) == true)
	                {
	                	groupList.remove(nRepeatVar);
	                	IntrMngEnvDefCheck();
	                    return true;
	                }
	            }
	        }
	        return false;
	}



	/**
	 * Removes the item at the index when the group's lookup returns one; otherwise reports the
	 * item error and changes nothing.
	 */
	public boolean DeleteIntrItem(int nItemIndex, String strKey)
	{

        errorMessage = StringDecryptor.decryptBytesVariant08(new byte[]{}, -1197711809, -53778464, -541225897, 1254284334);
        IntrInfo pIntrInfo = GetIntrInfoFromKeyValue(strKey);
        if (pIntrInfo == null) {
            errorMessage = StringDecryptor.decryptBytesVariant03(1887564930, 1440694011, new byte[]{});
            return false;
        }

        IntrItemInfo pIntrItemInfo = pIntrInfo.GetIntrItemInfo(nItemIndex);
            if (pIntrItemInfo != null) {
                pIntrInfo.RemoveIntrItem(nItemIndex);
            }
        else {
            errorMessage = StringDecryptor.decryptBytesVariant10(-243313743, 921810148, new byte[]{}, 137055121, 1094207102);
            return false;
            }
		

		IntrMngEnvDefCheck();
        return true;
	}

	/**
	 * Keeps the group but removes all its items. A missing group uses a message different from the
	 * usual group-not-found one.
	 */
	public boolean DeleteItemAll(String strKey)
	{
		errorMessage = StringDecryptor.decryptBytesVariant08(new byte[]{}, -1197711809, -53778464, -541225897, 1254284334);
		
		IntrInfo pIntrInfo = GetIntrInfoFromKeyValue(strKey);
	        if (pIntrInfo == null)
	        {
	                errorMessage = StringDecryptor.decryptBytesVariant10(-2130208923, 1766296021, new byte[]{}, 1489097533, -672612519);
	            return false;
	        }

	        pIntrInfo.SetIntrItemRemoveAll();
	        IntrMngEnvDefCheck();
	        return true;
	}

	/**
	 * Delivers the result once and then clears the listener, so a second result with no new
	 * listener is dropped.
	 */
	public void SetExportResultData(String resultData)
	{
		if (exportResultListener == null) return;
		exportResultListener.onExportResultData(resultData);
        exportResultListener = null;
    }

    /**
     * Delivers once to the item-import listener set by IntrSelectGrpItemImport, then clears it.
     */
    public void SetImportItemResultData(String resultData)
    {
        if (importItemResultListener == null) return;
        importItemResultListener.onImportItemResultData(resultData);
        importItemResultListener = null;
    }

    /**
     * Delivers once to the listener set by IntrGrpImport or SetImportListener, then clears it.
     */
    public void SetImportResultData(String resultData) {
        if (importResultListener == null) return;
        importResultListener.onImportResultData(resultData);
        importResultListener = null;
    }

    public void SetImportUseCheck(boolean bCheck) {
        importUseCheck = bCheck;
    }

    /**
     * 파일로 부터 관심 그룹 정보를 불러온다.
     */

	public boolean ReadFileIntrInfo(Context context)
	{

        // Marks the read as attempted before parsing, so WriteFileIntrInfo is enabled even when
        // the read fails. IOException leaves an error message. NumberFormatException from key
        // parsing empties the groups without setting a message, matching the behavior of a
        // malformed record.
        try
        {
            intrInfoFileRead = true;
            return readIntrInfoFile(context);
        }catch (IOException e) {
            errorMessage = StringDecryptor.decryptBytesVariant05(1551269780, new byte[]{}, 766394507, -1264034235);
            e.printStackTrace();
        }catch (NumberFormatException e) {
            DeleteAll(); // a malformed record discards everything read so far
        }
        return false;
    }


    /**
     * Writes only after ReadFileIntrInfo has been called on this instance. IOException turns into
     * false with a message, while other exceptions from writeIntrInfoFile pass through.
     */
    public boolean WriteFileIntrInfo(Context context)
	{
        try
        {
            if (!intrInfoFileRead) return false;
            return writeIntrInfoFile(context);
        }catch (IOException e) {
            errorMessage = StringDecryptor.decryptBytesVariant03(-96399057, 1280817621, new byte[]{});
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Releases and nulls only the history list; the main groups and intrMngEnvDef are untouched.
     */
    public boolean HistoryDeleteAll()
	{

		if ( historyGroupList != null) {
            for (int a=0;a<historyGroupList.size();a++){
                historyGroupList.get(a).releaseIntrInfo();
            }
			historyGroupList.clear();
			historyGroupList = null;
			return true;
		}
		return false;
	}


    /**
     * Releases the main, widget and history groups, requestInfo and itemList. dataManager and all
     * listeners stay, so a later initManager reuses the same dataManager.
     */
    public void clearData() {

        if (groupList != null) {
            for (int a = 0; a < groupList.size(); a++) {

                groupList.get(a).releaseIntrInfo();
            }
            groupList.clear();
            groupList = null;
        }
        if (widgetGroupList != null) {
            for (int a = 0; a < widgetGroupList.size(); a++) {

                widgetGroupList.get(a).releaseIntrInfo();
            }
            widgetGroupList.clear();
            widgetGroupList = null;
        }
        if (historyGroupList != null) {
            for (int a = 0; a < historyGroupList.size(); a++) {

                historyGroupList.get(a).releaseIntrInfo();
            }
            historyGroupList.clear();
            historyGroupList = null;
        }
        if (requestInfo != null) {
            requestInfo.releaseRequestInfo();
            requestInfo = null;
        }

        if (itemList != null) {
            itemList.clear();
            itemList = null;
        }
    }

    /**
     * writeIntrInfoFile reads this field only on the widget instance, so a listener set on the
     * main instance is never fired by this class.
     */
    public void setOnChangeIntrItemsListener(OnChangeIntrItemsListener changeIntrItemsListener) {
        this.changeIntrItemsListener = changeIntrItemsListener;
    }

    public String errorMsgData() {
        return errorMessage;
    }

    /**
     * The value lasts only until the next method that resets errorMessage.
     */
    public void errorMsgSetData(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    /**
     * Sets the listener that IntrGrpImport would otherwise set for itself, for results delivered
     * through SetImportResultData.
     */
    public void SetImportListener(OnImportResultListener listener){
    	importResultListener = listener;
    }

	/**
	 * Builds a new initialized manager holding field-by-field copies of every non-null group and
	 * item, so changes to the copy do not reach these IntrInfo objects. svaeFromClone accepts such
	 * a copy back. It returns null when this manager has no group list.
	 */
	public IntrManager getClone(){
		if(groupList == null) return null;

		IntrManager intrMng = new IntrManager();
		intrMng.initManager();
		if(groupList != null){
			for(int i=0; i<GetGroupCount(); i++){
				IntrInfo intrInfo = groupList.get(i);
				if(intrInfo!=null){
					IntrInfo cloneIntrInfo = new IntrInfo();
					cloneIntrInfo.getIntrGrpInfo().SetGrpKey(intrInfo.getIntrGrpInfo().GetGrpKey());
					cloneIntrInfo.getIntrGrpInfo().SetGrpName(intrInfo.getIntrGrpInfo().GetGrpName());
					for(int j=0; j<intrInfo.GetIntrItemCount(); j++){
						IntrItemInfo itemInfo = intrInfo.GetIntrItemInfo(j);
						if(itemInfo!=null){
							IntrItemInfo cloneItemInfo = new IntrItemInfo();
							cloneItemInfo.SetItemType(itemInfo.GetItemType());
							cloneItemInfo.SetMarketGubun(itemInfo.GetMarketGubun());
							cloneItemInfo.SetItemCode(itemInfo.GetItemCode());
							cloneItemInfo.SetItemCodeName(itemInfo.GetItemCodeName());
							cloneItemInfo.SetItemMemo(itemInfo.GetItemMemo());
							cloneItemInfo.SetAvgPrice(itemInfo.GetAvgPrice());
							cloneItemInfo.SetBalanceAmt(itemInfo.GetBalanceAmt());
							cloneIntrInfo.AddIntrItemInfo(cloneItemInfo);
						}
					}
					intrMng.groupList.add(cloneIntrInfo);
				}
			}
		}
		return intrMng;
	}

    /**
     * Appends each group's IntrGroupInfo as returned by getIntrGrpInfo, stopping at the first null
     * group.
     */
    public void getIntrGroupList(List<IntrGroupInfo> list) {
        if (GetGroupCount() <= 0) return;

        for (int i = 0; i < GetGroupCount(); i++) {
            IntrInfo pIntrInfo = groupList.get(i);
            if (pIntrInfo == null) return;
            list.add(pIntrInfo.getIntrGrpInfo());
        }
    }

    /**
     * Reads the row count of one StringDecryptor output block and rebuilds itemList with only the
     * market and item code of each row; the other IntrItemInfo fields are left unset. dataManager
     * must already exist.
     */
    public void getIntrItems(String strTrCode) {
        int nCount = dataManager.GetDataCount(0, strTrCode,
                StringDecryptor.decryptBytesVariant06(1068949186, -1721219036, new byte[]{}, 1644311663));
        if (itemList != null) {
            itemList.clear();
        } else {
            itemList = new ArrayList<IntrItemInfo>();
        }
        for (int i = 0; i < nCount; i++) {
            IntrItemInfo pIntrItemInfo = new IntrItemInfo();
            String strMarketGubun = dataManager.GetDataValue(0, strTrCode,
                    StringDecryptor.decryptBytesVariant06(1068949186, -1721219036, new byte[]{}, 1644311663),
                    StringDecryptor.decryptBytesVariant12(1624176874, -1611581388, 1265700203, 324203139, new byte[]{}), i);
            String strItemCode = dataManager.GetDataValue(0, strTrCode,
                    StringDecryptor.decryptBytesVariant06(1068949186, -1721219036, new byte[]{}, 1644311663),
                    StringDecryptor.decryptBytesVariant04(new byte[]{}, 1758332265, -687793050, -971544839), i);
            pIntrItemInfo.SetMarketGubun(strMarketGubun);
            pIntrItemInfo.SetItemCode(strItemCode);
            itemList.add(pIntrItemInfo);
        }
    }
	
	/**
	 * Resets all data, then creates an empty group list, a requestInfo bound to this manager and
	 * an empty itemList. The MainDataManager is built from Util.g_MainActivity only on the first
	 * call, so this object is registered as its listener once.
	 */
	public void initManager(){
			clearData();
			groupList = new ArrayList<IntrInfo>();
			requestInfo = new IntrMngReqInfo(this);
			if (itemList != null) {
				itemList.clear();
				itemList = null;
			}
			itemList = new ArrayList<IntrItemInfo>();
			if (dataManager == null) {
				dataManager = new MainDataManager(Util.g_MainActivity);
				dataManager.setOnReceiveTranCompleteListener(this);
				dataManager.setOnReceiveTranErrorListener(this);
				dataManager.setOnRequestTimeOutListener(this);
			}
	}


    public ArrayList<IntrGroupInfo> getTempGroupList(int cate) {

        // Returns requestInfo's temp list through a raw cast to ArrayList; a list of any other
        // type would throw ClassCastException.
        return (ArrayList) requestInfo.getTempGroupList(cate);
    }

	public void setTempExportGroup(List<IntrGroupInfo> list) {

		requestInfo.setTempExportGroup(list);
	}

	public void setIntrManagerTempContext(Context context) {

		// Stores the context directly on requestInfo, which must exist.
		requestInfo.m_context = context;
	}

	/**
	 * Exact string match on each group's key through GetGroupKey, with none of the numeric checks
	 * of GetIntrInfoFromKeyValue.
	 */
	public boolean isExsistIntrGroup(String strGrpKey) {

		if (groupList == null) return false;

		for (int nRepeatVar = 0; nRepeatVar < groupList.size(); nRepeatVar++) {
			if (groupList.get(nRepeatVar).GetGroupKey().equals(strGrpKey)) return true;
		}
		return false;
	}

	/**
	 * Searches the server-fetched itemList, not the groups, so it can be true only after a
	 * transaction response has arrived. Both code and market must match.
	 */
	public boolean isExistIntr(String strItemCode, String strMarketGubun) {

		if (itemList != null && itemList.size() != 0) {
			for (int i = 0; i < itemList.size(); i++) {
				IntrItemInfo pIntrItemInfo = itemList.get(i);
				if (strItemCode.equals(pIntrItemInfo.GetItemCode()) && strMarketGubun.equals(pIntrItemInfo.GetMarketGubun())) return true;
			}
		}
		return false;
	}

	/**
	 * Appends a type 1 memo row to a history group, subject to the same 400 cap. History changes
	 * never call IntrMngEnvDefCheck.
	 */
	public void SetHistoryItemMemoAdd(String strMemo, String strKey) {

		errorMessage = StringDecryptor.decryptBytesVariant08(new byte[]{}, -1197711809, -53778464, -541225897, 1254284334);
        IntrItemInfo pIntrItemInfo;
        IntrInfo pIntrInfo = GetHistoryInfoFromKeyValue(strKey);
        if (pIntrInfo == null) {
            errorMessage = StringDecryptor.decryptBytesVariant08(new byte[]{}, 1065691414, -294736230, -259377671, 1164945771);
            return;
        }
        if (pIntrInfo.GetIntrItemCount() >= 400) {
            errorMessage = StringDecryptor.decryptBytesVariant11(-901442772, 1920440287, 1019817317, new byte[]{}, -352401646);
            return;
        }

        pIntrItemInfo = new IntrItemInfo();
        pIntrItemInfo.SetItemType(1);
        pIntrItemInfo.SetMarketGubun(StringDecryptor.decryptBytesVariant08(new byte[]{}, -1197711809, -53778464, -541225897, 1254284334));
        pIntrItemInfo.SetItemCode(StringDecryptor.decryptBytesVariant08(new byte[]{}, -1197711809, -53778464, -541225897, 1254284334));
        pIntrItemInfo.SetItemCodeName(StringDecryptor.decryptBytesVariant08(new byte[]{}, -1197711809, -53778464, -541225897, 1254284334));
        pIntrItemInfo.SetItemMemo(strMemo);
        pIntrItemInfo.SetAvgPrice(StringDecryptor.decryptBytesVariant08(new byte[]{}, -1197711809, -53778464, -541225897, 1254284334));
        pIntrItemInfo.SetBalanceAmt(StringDecryptor.decryptBytesVariant08(new byte[]{}, -1197711809, -53778464, -541225897, 1254284334));
        pIntrInfo.AddIntrItemInfo(pIntrItemInfo);

	}

    /**
     * Appends a type 0 entry to a history group, resolved through ItemMaster. Unknown codes fail
     * with the code error.
     */
    public boolean InsertHistoryItem(String strItemCode, String strKey) {

        errorMessage = StringDecryptor.decryptBytesVariant08(new byte[]{}, -1197711809, -53778464, -541225897, 1254284334);
        IntrInfo pIntrInfo = GetHistoryInfoFromKeyValue(strKey);
        if (pIntrInfo == null) {
            errorMessage = StringDecryptor.decryptBytesVariant08(new byte[]{}, 1065691414, -294736230, -259377671, 1164945771);
            return false;
        }
        if (pIntrInfo.GetIntrItemCount() >= 400) {
            errorMessage = StringDecryptor.decryptBytesVariant11(-901442772, 1920440287, 1019817317, new byte[]{}, -352401646);
            return false;
        }

        IStructItemCode codeItem = ItemMaster.getCodeItem(strItemCode);
        if (codeItem != null) {
            IntrItemInfo pIntrItemInfo = new IntrItemInfo();
            pIntrItemInfo.SetItemType(0);
            pIntrItemInfo.SetMarketGubun(String.valueOf(codeItem.getMarketType()));
            pIntrItemInfo.SetItemCode(strItemCode);
            pIntrItemInfo.SetItemCodeName(codeItem.getDivName());
            pIntrItemInfo.SetItemMemo(StringDecryptor.decryptBytesVariant08(new byte[]{}, -1197711809, -53778464, -541225897, 1254284334));
            pIntrItemInfo.SetAvgPrice(StringDecryptor.decryptBytesVariant08(new byte[]{}, -1197711809, -53778464, -541225897, 1254284334));
            pIntrItemInfo.SetBalanceAmt(StringDecryptor.decryptBytesVariant08(new byte[]{}, -1197711809, -53778464, -541225897, 1254284334));
            pIntrInfo.AddIntrItemInfo(pIntrItemInfo);
            return true;
        }
        errorMessage = StringDecryptor.decryptBytesVariant08(new byte[]{}, -1403060973, -195242230, -1805073505, -1085672992);
        return false;
    }

    /**
     * Passes the current item count as the index, so the codes go in at the end of the group.
     */
    public boolean InsertIntrItems(List<String> strCode, String strIntrGrKey) {
        IntrInfo pIntrInfo = GetIntrInfoFromKeyValue(strIntrGrKey);
        if (pIntrInfo == null) {
            errorMessage = StringDecryptor.decryptBytesVariant03(1887564930, 1440694011, new byte[]{});
            return false;
        }
        return InsertIntrItems(pIntrInfo.GetIntrItemCount(), strCode, strIntrGrKey);
    }

    /**
     * Every code goes in at the same index. Unknown codes are skipped without a message, and
     * reaching 400 returns false with the earlier inserts kept. A null list returns false with
     * errorMessage left at its reset value.
     */
    public boolean InsertIntrItems(int index, List<String> strCode, String strIntrGrKey) {
        errorMessage = StringDecryptor.decryptBytesVariant08(new byte[]{}, -1197711809, -53778464, -541225897, 1254284334);
        if (strCode == null) return false;

        IntrInfo pIntrInfo = GetIntrInfoFromKeyValue(strIntrGrKey);
        if (pIntrInfo == null) {
            errorMessage = StringDecryptor.decryptBytesVariant03(1887564930, 1440694011, new byte[]{});
            return false;
        }
        for (int nRepeatVar = 0; nRepeatVar < strCode.size(); nRepeatVar++) {
            String strItemCode = strCode.get(nRepeatVar);
            IStructItemCode codeItem = null;
            IntrItemInfo pIntrItemInfo = null;

            if (pIntrInfo.GetIntrItemCount() >= 400) {
                errorMessage = StringDecryptor.decryptBytesVariant11(-901442772, 1920440287, 1019817317, new byte[]{}, -352401646);
                return false;
            }


            codeItem = ItemMaster.getCodeItem(strItemCode);
            if (codeItem != null) {
                pIntrItemInfo = new IntrItemInfo();
                pIntrItemInfo.SetItemType(0);
                pIntrItemInfo.SetMarketGubun(String.valueOf(codeItem.getMarketType()));
                pIntrItemInfo.SetItemCode(strItemCode);
                pIntrItemInfo.SetItemCodeName(codeItem.getDivName());
                pIntrItemInfo.SetItemMemo(StringDecryptor.decryptBytesVariant08(new byte[]{}, -1197711809, -53778464, -541225897, 1254284334));
                pIntrItemInfo.SetAvgPrice(StringDecryptor.decryptBytesVariant08(new byte[]{}, -1197711809, -53778464, -541225897, 1254284334));
                pIntrItemInfo.SetBalanceAmt(StringDecryptor.decryptBytesVariant08(new byte[]{}, -1197711809, -53778464, -541225897, 1254284334));
                pIntrInfo.InsertAtItemInfo(index, pIntrItemInfo);
                IntrMngEnvDefCheck();
            }

        }
        return true;
    }

    public boolean IntrGrpImport(int rowid,
                                 OnImportResultListener listener)
    {
    	// Stores the listener, clears the import flag and hands the request to requestInfo; the
    	// result arrives later through SetImportResultData.
    	TRACE.e(StringDecryptor.decryptBytesVariant07(-297887200, 634920223, 705450155, new byte[]{}), StringDecryptor.decryptBytesVariant03(-433247137, 1310473905, new byte[]{}));
        importResultListener = listener;
        SetImportUseCheck(false);
        return requestInfo.SetIntrGrpImport(rowid);

    }

    public boolean IntrSelectGrpItemImport(int rowid,
                                           OnImportItemResultListener listener)
    {
        // Same pattern as IntrGrpImport, but the result arrives through SetImportItemResultData.
        importItemResultListener = listener;
        SetImportUseCheck(false);
        return requestInfo.SetIntrGrpItemImport(rowid);
    }





	/**
	 * Counts as empty when there is no list or every non-null group has zero items, so groups that
	 * exist but hold nothing still count as empty.
	 */
	public boolean isEmpty(){

		if(groupList == null) return true;

		for(int i=0; i<groupList.size(); i++){
			IntrInfo intrInfo = groupList.get(i);
			if(intrInfo!=null){
				if(intrInfo.GetIntrItemCount() > 0) return false;
			}
		}
		return true;
	}


    /**
     * Renames in place; the key and items are unchanged.
     */
    public boolean ModifyIntrGroupName(String strKey, String strName) {

        errorMessage = StringDecryptor.decryptBytesVariant08(new byte[]{}, -1197711809, -53778464, -541225897, 1254284334);
        IntrInfo pIntrInfo = GetIntrInfoFromKeyValue(strKey);
        if (pIntrInfo == null) {
            errorMessage = StringDecryptor.decryptBytesVariant03(1887564930, 1440694011, new byte[]{});
            return false;
        }

        pIntrInfo.getIntrGrpInfo().SetGrpName(strName);
        IntrMngEnvDefCheck();
        return true;
    }


    /**
     * Returns 0 for both a missing group and an empty one; errorMsgData tells them apart.
     */
    public int GetItemCount(String strKey) {

        errorMessage = StringDecryptor.decryptBytesVariant08(new byte[]{}, -1197711809, -53778464, -541225897, 1254284334);
        IntrInfo pIntrInfo = GetIntrInfoFromKeyValue(strKey);
        if (pIntrInfo == null) {
            errorMessage = StringDecryptor.decryptBytesVariant03(1887564930, 1440694011, new byte[]{});
            return 0;
        }

        return pIntrInfo.GetIntrItemCount();
    }

    /**
     * Returns the first index whose code and market both match, or -1. Null items are skipped with
     * the item error, but the scan goes on, so errorMessage can hold that error even when a match
     * is returned.
     */
    public int getItemIndex(String strItemCode, String strMarketGubun, String strGp_Key) {

        errorMessage = StringDecryptor.decryptBytesVariant08(new byte[]{}, -1197711809, -53778464, -541225897, 1254284334);
        IntrInfo pIntrInfo = GetIntrInfoFromKeyValue(strGp_Key);
        if (pIntrInfo == null) {
            errorMessage = StringDecryptor.decryptBytesVariant03(1887564930, 1440694011, new byte[]{});
            return -1;
        }

        IntrItemInfo pIntrItemInfo = null;
        for (int nRepeatVar = 0; nRepeatVar < pIntrInfo.GetIntrItemCount(); nRepeatVar++) {
            pIntrItemInfo = pIntrInfo.GetIntrItemInfo(nRepeatVar);
            if (pIntrItemInfo == null) {
                errorMessage = StringDecryptor.decryptBytesVariant10(-243313743, 921810148, new byte[]{}, 137055121, 1094207102);
                continue;
            }
            if (strItemCode.equals(pIntrItemInfo.GetItemCode()) && strMarketGubun.equals(pIntrItemInfo.GetMarketGubun()))
                return nRepeatVar;
        }
        return -1;
    }

    /**
     * The parameter strItemCode is passed to GetIntrInfoFromKeyValue, so it must be a group key. A
     * type 1 memo row is inserted at an index from 0 to the item count inclusive, where the count
     * means append. Success depends on InsertAtItemInfo's result, and there is no 400 check.
     */
    public boolean SetIntrItemMemo(String strMemo, int nItemIndex, String strItemCode) {

        errorMessage = StringDecryptor.decryptBytesVariant08(new byte[]{}, -1197711809, -53778464, -541225897, 1254284334);
        IntrItemInfo pIntrItemInfo;
        IntrInfo pIntrInfo = GetIntrInfoFromKeyValue(strItemCode);
        if (pIntrInfo == null) {
            errorMessage = StringDecryptor.decryptBytesVariant03(1887564930, 1440694011, new byte[]{});
            return false;
        }

        if (nItemIndex >= 0 && nItemIndex <= pIntrInfo.GetIntrItemCount()) {

            pIntrItemInfo = new IntrItemInfo();
            pIntrItemInfo.SetItemType(1);
            pIntrItemInfo.SetMarketGubun(StringDecryptor.decryptBytesVariant08(new byte[]{}, -1197711809, -53778464, -541225897, 1254284334));
            pIntrItemInfo.SetItemCode(StringDecryptor.decryptBytesVariant08(new byte[]{}, -1197711809, -53778464, -541225897, 1254284334));
            pIntrItemInfo.SetItemCodeName(StringDecryptor.decryptBytesVariant08(new byte[]{}, -1197711809, -53778464, -541225897, 1254284334));
            pIntrItemInfo.SetItemMemo(strMemo);
            pIntrItemInfo.SetAvgPrice(StringDecryptor.decryptBytesVariant08(new byte[]{}, -1197711809, -53778464, -541225897, 1254284334));
                    pIntrItemInfo.SetBalanceAmt(StringDecryptor.decryptBytesVariant08(new byte[]{}, -1197711809, -53778464, -541225897, 1254284334));
            if (pIntrInfo.InsertAtItemInfo(nItemIndex, pIntrItemInfo)) {
                IntrMngEnvDefCheck();
                return true;
            }
        }
        return false;
    }

    /**
     * 새 그룹추가.
     * 기존에 만들었던 그룹키 사용할때 사용.
     */

    public boolean MakeIntrGroupFromGrpKey(String strMsg, String strKey) {

        // Adds a group under a key the caller supplies. A non-numeric key throws before any check,
        // a negative key fails, and more than 100 groups fail. A duplicate key fails with its own
        // message. After a successful add, errorMessage still holds the group-not-found message
        // left by the lookup.
        errorMessage = StringDecryptor.decryptBytesVariant08(new byte[]{}, -1197711809, -53778464, -541225897, 1254284334);

        IntrInfo pIntrInfo = null;
        if (groupList == null) {
            groupList = new ArrayList<IntrInfo>();
        }
        if (Integer.parseInt(strKey) < 0) {
            errorMessage = StringDecryptor.decryptBytesVariant04(new byte[]{}, -1163143417, 1468013088, -1440437549);
            return false;
        } else {
            if (groupList.size() > 100) {
                errorMessage = StringDecryptor.decryptBytesVariant11(1964409350, -143376404, -1060702107, new byte[]{}, -420720175);
                return false;
            }

            if (GetGroupCount() <= 0) {
                pIntrInfo = new IntrInfo();
                pIntrInfo.getIntrGrpInfo().SetGrpKey(strKey); /** 구조체 Key값 저장                    	 */
                pIntrInfo.getIntrGrpInfo().SetGrpName(strMsg); /** 그룹 이름 저장     	 */
                groupList.add(pIntrInfo); /**  구조체를 배열에 추가한다.           	 */
                IntrMngEnvDefCheck();
                return true;
            } else {
                if (GetIntrInfoFromKeyValue(strKey) == null) {
                    pIntrInfo = new IntrInfo();
                    pIntrInfo.getIntrGrpInfo().SetGrpKey(strKey);
                    pIntrInfo.getIntrGrpInfo().SetGrpName(strMsg);
                    groupList.add(pIntrInfo);
                    IntrMngEnvDefCheck();
                    return true;
                } else {
                    errorMessage = StringDecryptor.decryptBytesVariant10(-1096675231, 1430225611, new byte[]{}, 162101049, 621972750);
                    return false;
                }
            }
        }
    }

    public boolean MakeIntrGroupFromGrpKey_Import(String strMsg, String strKey) {

        // Same rules as MakeIntrGroupFromGrpKey in a flatter form, with the same leftover
        // not-found message after a successful add.
        errorMessage = StringDecryptor.decryptBytesVariant08(new byte[]{}, -1197711809, -53778464, -541225897, 1254284334);

        IntrInfo pIntrInfo = null;
        if (groupList == null) {
            groupList = new ArrayList<IntrInfo>();
        }
        if (Integer.parseInt(strKey) < 0) {
            errorMessage = StringDecryptor.decryptBytesVariant04(new byte[]{}, -1163143417, 1468013088, -1440437549);
            return false;
        }
        if (groupList.size() > 100) {
            errorMessage = StringDecryptor.decryptBytesVariant11(1964409350, -143376404, -1060702107, new byte[]{}, -420720175);
            return false;
        }
        if (GetGroupCount() <= 0 || GetIntrInfoFromKeyValue(strKey) == null) {
            pIntrInfo = new IntrInfo();
            pIntrInfo.getIntrGrpInfo().SetGrpKey(strKey);
            pIntrInfo.getIntrGrpInfo().SetGrpName(strMsg);
            groupList.add(pIntrInfo);
            IntrMngEnvDefCheck();
            return true;
        }
        errorMessage = StringDecryptor.decryptBytesVariant10(-1096675231, 1430225611, new byte[]{}, 162101049, 621972750);
        return false;
    }

    /**
     * 히스토리 그룹을 키값으로 추가
     */
    public boolean MakeHistoryGroupFromGrpKey(String strMsg, String strKey) {

        // Adds a history group. Only the shared default constant is rejected as a key, with no
        // numeric check, and a null key throws. More than 100 history groups and duplicate keys
        // are also rejected, and IntrMngEnvDefCheck is not called.
        errorMessage = StringDecryptor.decryptBytesVariant08(new byte[]{}, -1197711809, -53778464, -541225897, 1254284334);
        if (historyGroupList == null) {
            historyGroupList = new ArrayList<IntrInfo>();
        }
        if (strKey.equals(StringDecryptor.decryptBytesVariant08(new byte[]{}, -1197711809, -53778464, -541225897, 1254284334))) {
            errorMessage = StringDecryptor.decryptBytesVariant11(-988189939, -544897560, 1325053257, new byte[]{}, 1471286532);
            return false;
        }
        if (historyGroupList.size() > 100) {
            errorMessage = StringDecryptor.decryptBytesVariant11(1964409350, -143376404, -1060702107, new byte[]{}, -420720175);
            return false;
        }
        if (GetHistoryGroupCount() <= 0 || GetHistoryInfoFromKeyValue(strKey) == null) {
            IntrInfo pIntrInfo = new IntrInfo();
            pIntrInfo.getIntrGrpInfo().SetGrpKey(strKey);
            pIntrInfo.getIntrGrpInfo().SetGrpName(strMsg);
            historyGroupList.add(pIntrInfo);
            return true;
        }
        errorMessage = StringDecryptor.decryptBytesVariant10(519796400, 150822932, new byte[]{}, 1557919640, 258925987);
        return false;
    }

/*=============================================
 *	Override Functions
=============================================*/

    @Override
    public void onReceiveTranComplete(String strTrCode, int nRequestId) {
        // Only the two transaction codes that requestIntrItems can send trigger getIntrItems;
        // other completions are ignored.
        if (strTrCode.equals(StringDecryptor.decryptBytesVariant03(-190878789, 2146997984, new byte[]{}))
                || strTrCode.equals(StringDecryptor.decryptBytesVariant12(-2053930618, -891356231, 785249006, -1975359080, new byte[]{}))) {
            getIntrItems(strTrCode);
        }
    }

    @Override
    public void onReceiveTranError(String strTrCode, int nRequestId) {
        // Errors are only logged; itemList keeps whatever the last successful response put there.
        TRACE.e(StringDecryptor.decryptBytesVariant06(497136241, 1632106963, new byte[]{}, -851610352),
                StringDecryptor.decryptBytesVariant12(236336749, 701833278, -65681461, 725894052, new byte[]{}) + strTrCode);
    }

    @Override
    public void onRequestTimeOut(String strTrCode, int nRequestId) {
        // Timeouts are handled like errors: logged, with itemList left unchanged.
        TRACE.e(StringDecryptor.decryptBytesVariant06(497136241, 1632106963, new byte[]{}, -851610352),
                StringDecryptor.decryptBytesVariant06(-176879113, 1151115196, new byte[]{}, -523470156) + strTrCode);
    }

    public void requestIntrItems() {
        // Picks the transaction code from two ConfigUtil flags, the first flag taking priority. It
        // returns without a request when the user ID equals the shared default constant or when
        // neither flag is set. Otherwise it initializes on demand, sets the user ID and a fixed
        // StringDecryptor value in one input block, and sends the request. The response arrives
        // asynchronously in onReceiveTranComplete.
        String strTrCode = StringDecryptor.decryptBytesVariant08(new byte[]{}, -1197711809, -53778464, -541225897, 1254284334);
        String userID = SessionInfo.getUserID();
        if (userID.equals(StringDecryptor.decryptBytesVariant08(new byte[]{}, -1197711809, -53778464, -541225897, 1254284334))) {
            return;
        }
        if (ConfigUtil.getBoolean(StringDecryptor.decryptBytesVariant05(63631418, new byte[]{}, -231046137, 561977128), false)) {
            strTrCode = StringDecryptor.decryptBytesVariant03(-190878789, 2146997984, new byte[]{});
        } else if (ConfigUtil.getBoolean(StringDecryptor.decryptBytesVariant07(-1591926922, -817674456, 983354837, new byte[]{}), false)) {
            strTrCode = StringDecryptor.decryptBytesVariant12(-2053930618, -891356231, 785249006, -1975359080, new byte[]{});
        }
        if (strTrCode.equals(StringDecryptor.decryptBytesVariant08(new byte[]{}, -1197711809, -53778464, -541225897, 1254284334))) {
            return;
        }
        if (dataManager == null) {
            initManager();
        }
        dataManager.ClearInputData(0, strTrCode);
        dataManager.SetDataValue(0, strTrCode,
                StringDecryptor.decryptBytesVariant05(-722834437, new byte[]{}, -2002180243, 631238674),
                StringDecryptor.decryptBytesVariant02(1624079095, new byte[]{}, -803432927), 0, userID);
        dataManager.SetDataValue(0, strTrCode,
                StringDecryptor.decryptBytesVariant05(-722834437, new byte[]{}, -2002180243, 631238674),
                StringDecryptor.decryptBytesVariant11(815154340, 2144366995, 1166702331, new byte[]{}, 735311854),
                0, StringDecryptor.decryptBytesVariant10(-1763518921, -262129695, new byte[]{}, -1863674102, -1108450455));
        dataManager.RequestData(strTrCode);
    }
}
