/*
 * Bridges the MVDataManager engine to a script layer and to an HTTP page client. createFunctionMap
 * registers a table of names against DataManager.class on a ScriptObject under group 33. The
 * capitalized accessors mostly forward to the engine's lowercase methods for transaction blocks,
 * fields, attributes and messages. The tran setters look up a transaction's TranDataProc through
 * getTranProc(false, name) and change its continuation flag, media, function code or read count.
 * RequestHttpPageData stores the service name and starts a page fetch with this object as
 * listener; onHttpPageResponse fills the shared m_ fields and posts a runnable that hands them to
 * httpReceiver on the UI thread.
 */
package com.evsario.corelib.data;

import com.evsario.corelib.form.FormManager;
import com.evsario.corelib.net.session.NetSessionStandAlone;
import com.evsario.corelib.util.TRACE;
import com.evsario.corelib.util.Util;
import com.mvigs.engine.data.FieldInfo;
import com.mvigs.engine.data.MVBlockDataProc;
import com.mvigs.engine.data.MVDataManager;
import com.mvigs.engine.data.MVRealDataProc;
import com.mvigs.engine.data.MVTranDataProc;
import com.mvigs.engine.form.ScriptObject;
import com.mvigs.engine.net.session.MVigsHttpClient;
import com.mvigs.engine.parser.TBXML;

import java.io.ByteArrayOutputStream;
import java.util.List;

/**
 * Also acts as the HTTP listener passed to MVigsHttpClient, so page results come back through
 * onHttpPageResponse and onHttpdownloading on this instance.
 */
public class DataManager extends MVDataManager implements MVigsHttpClient.ISMHttpClientListner
{
	/**
	 * Passes the form manager to the engine base class. The four m_ string fields are set by their
	 * initializers after this super call returns.
	 */
	public DataManager(FormManager mvigs)
	{
		super(mvigs);
	}

	// Native Method 정의
	public static void createFunctionMap(ScriptObject so)
	{
		// An exception from any registration call is printed and swallowed. A failure partway
		// through therefore skips the remaining entries and the closing endRegMetaExtObject call,
		// and the caller gets no signal.
		try
		{
		// Opens group 33 on the script object. It must come before the addRegMetaExtObject calls
		// and be closed by endRegMetaExtObject with the same id.
		so.beginRegMetaExtObject(33, unnamed.StringDecryptor.decryptBytesVariant06(-612933853, 76228653, new byte[]{}, -1361832064), 50);

       	// Each add call registers one name for group 33 bound to DataManager.class, with two null
       	// arguments, two descriptor strings and false. Entries that share the same descriptor pair
       	// are laid out next to each other. Across the blocks below, 38 names are added.
       	so.addRegMetaExtObject(33, unnamed.StringDecryptor.decryptBytesVariant10(-501475681, -1841459938, new byte[]{}, -498553610, 428958328), DataManager.class, null, null, unnamed.StringDecryptor.decryptBytesVariant03(321051222, 377530690, new byte[]{78}), unnamed.StringDecryptor.decryptBytesVariant11(-229132805, 1001230271, 292273216, new byte[]{}, 1112861968), false);
        so.addRegMetaExtObject(33, unnamed.StringDecryptor.decryptBytesVariant12(-45382002, 1445613543, 482532612, 26454823, new byte[]{}), DataManager.class, null, null, unnamed.StringDecryptor.decryptBytesVariant03(321051222, 377530690, new byte[]{78}), unnamed.StringDecryptor.decryptBytesVariant11(-229132805, 1001230271, 292273216, new byte[]{}, 1112861968), false);
        so.addRegMetaExtObject(33, unnamed.StringDecryptor.decryptBytesVariant08(new byte[]{}, 1659962594, 434678437, 1521368197, -852923329), DataManager.class, null, null, unnamed.StringDecryptor.decryptBytesVariant01(new byte[]{}, -143605411, -809284435), unnamed.StringDecryptor.decryptBytesVariant10(-1765516504, -451959726, new byte[]{}, 2119617142, 1761755640), false);
        
        so.addRegMetaExtObject(33, unnamed.StringDecryptor.decryptBytesVariant08(new byte[]{}, -1765752269, -1692222072, 1504330850, 1277818605), DataManager.class, null, null, unnamed.StringDecryptor.decryptBytesVariant03(321051222, 377530690, new byte[]{78}), unnamed.StringDecryptor.decryptBytesVariant03(321051222, 377530690, new byte[]{78}), false);
        so.addRegMetaExtObject(33, unnamed.StringDecryptor.decryptBytesVariant07(1393343502, 1956607466, 304811181, new byte[]{}), DataManager.class, null, null, unnamed.StringDecryptor.decryptBytesVariant03(321051222, 377530690, new byte[]{78}), unnamed.StringDecryptor.decryptBytesVariant03(321051222, 377530690, new byte[]{78}), false);
        so.addRegMetaExtObject(33, unnamed.StringDecryptor.decryptBytesVariant08(new byte[]{}, -1190099030, -1242580550, 587715108, -554269973), DataManager.class, null, null, unnamed.StringDecryptor.decryptBytesVariant03(321051222, 377530690, new byte[]{78}), unnamed.StringDecryptor.decryptBytesVariant03(321051222, 377530690, new byte[]{78}), false);
        so.addRegMetaExtObject(33, unnamed.StringDecryptor.decryptBytesVariant05(931659371, new byte[]{}, 529192965, -2051672231), DataManager.class, null, null, unnamed.StringDecryptor.decryptBytesVariant03(321051222, 377530690, new byte[]{78}), unnamed.StringDecryptor.decryptBytesVariant03(321051222, 377530690, new byte[]{78}), false);
        
        so.addRegMetaExtObject(33, unnamed.StringDecryptor.decryptBytesVariant12(-295411102, -1064544429, 286741021, 386437205, new byte[]{}), DataManager.class, null, null, unnamed.StringDecryptor.decryptBytesVariant08(new byte[]{}, -604381897, -1316107245, -1480679096, -1780850986), unnamed.StringDecryptor.decryptBytesVariant06(133749491, 352754772, new byte[]{}, -1332059606), false);
        so.addRegMetaExtObject(33, unnamed.StringDecryptor.decryptBytesVariant04(new byte[]{}, -884328674, 1757795818, -446327049), DataManager.class, null, null, unnamed.StringDecryptor.decryptBytesVariant08(new byte[]{}, -604381897, -1316107245, -1480679096, -1780850986), unnamed.StringDecryptor.decryptBytesVariant09(2120219035, new byte[]{}, 569963422, 1606420295, 673771082), false);
        so.addRegMetaExtObject(33, unnamed.StringDecryptor.decryptBytesVariant02(1108611868, new byte[]{}, 1289732744), DataManager.class, null, null, unnamed.StringDecryptor.decryptBytesVariant08(new byte[]{}, -604381897, -1316107245, -1480679096, -1780850986), unnamed.StringDecryptor.decryptBytesVariant06(133749491, 352754772, new byte[]{}, -1332059606), false);
        so.addRegMetaExtObject(33, unnamed.StringDecryptor.decryptBytesVariant09(-1512917308, new byte[]{}, -53875620, 1008805300, 637891663), DataManager.class, null, null, unnamed.StringDecryptor.decryptBytesVariant08(new byte[]{}, -604381897, -1316107245, -1480679096, -1780850986), unnamed.StringDecryptor.decryptBytesVariant03(321051222, 377530690, new byte[]{78}), false);
        so.addRegMetaExtObject(33, unnamed.StringDecryptor.decryptBytesVariant11(1457939221, -810221134, 1529688677, new byte[]{}, 1685574693), DataManager.class, null, null, unnamed.StringDecryptor.decryptBytesVariant08(new byte[]{}, -604381897, -1316107245, -1480679096, -1780850986), unnamed.StringDecryptor.decryptBytesVariant04(new byte[]{20,(byte) -73}, 765477883, 1293976949, -870567623), false);
        so.addRegMetaExtObject(33, unnamed.StringDecryptor.decryptBytesVariant06(-1736768127, 1978122874, new byte[]{}, -173315850), DataManager.class, null, null, unnamed.StringDecryptor.decryptBytesVariant08(new byte[]{}, -604381897, -1316107245, -1480679096, -1780850986), unnamed.StringDecryptor.decryptBytesVariant04(new byte[]{20,(byte) -73}, 765477883, 1293976949, -870567623), false);
       	so.addRegMetaExtObject(33, unnamed.StringDecryptor.decryptBytesVariant12(97985483, 741968286, 29245036, 320085100, new byte[]{}), DataManager.class, null, null, unnamed.StringDecryptor.decryptBytesVariant11(-791919669, 148541044, 1018505355, new byte[]{}, 1827504758), unnamed.StringDecryptor.decryptBytesVariant03(321051222, 377530690, new byte[]{78}), false);
        so.addRegMetaExtObject(33, unnamed.StringDecryptor.decryptBytesVariant10(-620676107, 448594425, new byte[]{}, -1151019343, 1202817772), DataManager.class, null, null, unnamed.StringDecryptor.decryptBytesVariant01(new byte[]{}, -143605411, -809284435), unnamed.StringDecryptor.decryptBytesVariant03(321051222, 377530690, new byte[]{78}), false);
        so.addRegMetaExtObject(33, unnamed.StringDecryptor.decryptBytesVariant06(1199362136, 492267888, new byte[]{}, -2074230482), DataManager.class, null, null, unnamed.StringDecryptor.decryptBytesVariant01(new byte[]{}, -143605411, -809284435), unnamed.StringDecryptor.decryptBytesVariant03(321051222, 377530690, new byte[]{78}), false);

        so.addRegMetaExtObject(33, unnamed.StringDecryptor.decryptBytesVariant08(new byte[]{}, -1695680602, 1892689694, -893677311, -1424198269), DataManager.class, null, null, unnamed.StringDecryptor.decryptBytesVariant08(new byte[]{}, -604381897, -1316107245, -1480679096, -1780850986), unnamed.StringDecryptor.decryptBytesVariant03(321051222, 377530690, new byte[]{78}), false);
        so.addRegMetaExtObject(33, unnamed.StringDecryptor.decryptBytesVariant02(-304279850, new byte[]{}, -442065280), DataManager.class, null, null, unnamed.StringDecryptor.decryptBytesVariant08(new byte[]{}, -604381897, -1316107245, -1480679096, -1780850986), unnamed.StringDecryptor.decryptBytesVariant03(321051222, 377530690, new byte[]{78}), false);

        so.addRegMetaExtObject(33, unnamed.StringDecryptor.decryptBytesVariant04(new byte[]{}, 524713580, -1122794679, 119272004), DataManager.class, null, null, unnamed.StringDecryptor.decryptBytesVariant03(321051222, 377530690, new byte[]{78}), unnamed.StringDecryptor.decryptBytesVariant11(-229132805, 1001230271, 292273216, new byte[]{}, 1112861968), false);

        so.addRegMetaExtObject(33, unnamed.StringDecryptor.decryptBytesVariant05(167948373, new byte[]{}, -208779804, 3162029), DataManager.class, null, null, unnamed.StringDecryptor.decryptBytesVariant03(321051222, 377530690, new byte[]{78}), unnamed.StringDecryptor.decryptBytesVariant06(-943734344, 1965916210, new byte[]{}, 2129902722), false);
       	so.addRegMetaExtObject(33, unnamed.StringDecryptor.decryptBytesVariant09(1090842111, new byte[]{}, -679248002, -1862050372, 1282679658), DataManager.class, null, null, unnamed.StringDecryptor.decryptBytesVariant08(new byte[]{}, -604381897, -1316107245, -1480679096, -1780850986), unnamed.StringDecryptor.decryptBytesVariant09(-916519236, new byte[]{(byte) -31,(byte) 73}, 892374430, 1265814413, -729841214), false);
       	so.addRegMetaExtObject(33, unnamed.StringDecryptor.decryptBytesVariant01(new byte[]{}, -609898743, 14029805), DataManager.class, null, null, unnamed.StringDecryptor.decryptBytesVariant08(new byte[]{}, -604381897, -1316107245, -1480679096, -1780850986), unnamed.StringDecryptor.decryptBytesVariant09(-916519236, new byte[]{(byte) -31,(byte) 73}, 892374430, 1265814413, -729841214), false);
       	so.addRegMetaExtObject(33, unnamed.StringDecryptor.decryptBytesVariant11(-1685820369, 327090701, -272531712, new byte[]{}, -1158205409), DataManager.class, null, null, unnamed.StringDecryptor.decryptBytesVariant08(new byte[]{}, -604381897, -1316107245, -1480679096, -1780850986), unnamed.StringDecryptor.decryptBytesVariant03(321051222, 377530690, new byte[]{78}), false);
       	so.addRegMetaExtObject(33, unnamed.StringDecryptor.decryptBytesVariant04(new byte[]{}, -466305597, 13005813, -1471757756), DataManager.class, null, null, unnamed.StringDecryptor.decryptBytesVariant08(new byte[]{}, -604381897, -1316107245, -1480679096, -1780850986), unnamed.StringDecryptor.decryptBytesVariant09(-916519236, new byte[]{(byte) -31,(byte) 73}, 892374430, 1265814413, -729841214), false);
       	so.addRegMetaExtObject(33, unnamed.StringDecryptor.decryptBytesVariant05(430732121, new byte[]{}, 851404349, 1027674822), DataManager.class, null, null, unnamed.StringDecryptor.decryptBytesVariant08(new byte[]{}, -604381897, -1316107245, -1480679096, -1780850986), unnamed.StringDecryptor.decryptBytesVariant08(new byte[]{}, -604381897, -1316107245, -1480679096, -1780850986), false);
       	so.addRegMetaExtObject(33, unnamed.StringDecryptor.decryptBytesVariant11(412421741, -742952627, 350775924, new byte[]{}, -50869784), DataManager.class, null, null, unnamed.StringDecryptor.decryptBytesVariant08(new byte[]{}, -604381897, -1316107245, -1480679096, -1780850986), unnamed.StringDecryptor.decryptBytesVariant09(-916519236, new byte[]{(byte) -31,(byte) 73}, 892374430, 1265814413, -729841214), false);
       	so.addRegMetaExtObject(33, unnamed.StringDecryptor.decryptBytesVariant04(new byte[]{}, 482962593, -1040413920, -1074644376), DataManager.class, null, null, unnamed.StringDecryptor.decryptBytesVariant08(new byte[]{}, -604381897, -1316107245, -1480679096, -1780850986), unnamed.StringDecryptor.decryptBytesVariant09(-916519236, new byte[]{(byte) -31,(byte) 73}, 892374430, 1265814413, -729841214), false);
       	so.addRegMetaExtObject(33, unnamed.StringDecryptor.decryptBytesVariant05(-1592935421, new byte[]{}, -1442220908, 1307133745), DataManager.class, null, null, unnamed.StringDecryptor.decryptBytesVariant08(new byte[]{}, -604381897, -1316107245, -1480679096, -1780850986), unnamed.StringDecryptor.decryptBytesVariant09(-916519236, new byte[]{(byte) -31,(byte) 73}, 892374430, 1265814413, -729841214), false);
       	so.addRegMetaExtObject(33, unnamed.StringDecryptor.decryptBytesVariant01(new byte[]{}, 1398693901, 1382614213), DataManager.class, null, null, unnamed.StringDecryptor.decryptBytesVariant08(new byte[]{}, -604381897, -1316107245, -1480679096, -1780850986), unnamed.StringDecryptor.decryptBytesVariant09(-916519236, new byte[]{(byte) -31,(byte) 73}, 892374430, 1265814413, -729841214), false);

        so.addRegMetaExtObject(33, unnamed.StringDecryptor.decryptBytesVariant11(1559724616, -584250645, -859707575, new byte[]{}, -1747726739), DataManager.class, null, null, unnamed.StringDecryptor.decryptBytesVariant03(321051222, 377530690, new byte[]{78}), unnamed.StringDecryptor.decryptBytesVariant10(-1765516504, -451959726, new byte[]{}, 2119617142, 1761755640), false);

        so.addRegMetaExtObject(33, unnamed.StringDecryptor.decryptBytesVariant10(-2111881883, 440502278, new byte[]{}, -28068692, 1756515491), DataManager.class, null, null, unnamed.StringDecryptor.decryptBytesVariant08(new byte[]{}, -604381897, -1316107245, -1480679096, -1780850986), unnamed.StringDecryptor.decryptBytesVariant09(-916519236, new byte[]{(byte) -31,(byte) 73}, 892374430, 1265814413, -729841214), false);
        so.addRegMetaExtObject(33, unnamed.StringDecryptor.decryptBytesVariant07(-1502216917, 108851799, 569695649, new byte[]{}), DataManager.class, null, null, unnamed.StringDecryptor.decryptBytesVariant08(new byte[]{}, -604381897, -1316107245, -1480679096, -1780850986), unnamed.StringDecryptor.decryptBytesVariant09(-916519236, new byte[]{(byte) -31,(byte) 73}, 892374430, 1265814413, -729841214), false);
        so.addRegMetaExtObject(33, unnamed.StringDecryptor.decryptBytesVariant10(-276292508, -1381409891, new byte[]{}, 549200966, -1332593295), DataManager.class, null, null, unnamed.StringDecryptor.decryptBytesVariant08(new byte[]{}, -604381897, -1316107245, -1480679096, -1780850986), unnamed.StringDecryptor.decryptBytesVariant09(26219791, new byte[]{}, -388575480, 1279446916, -496305386), false);
       	so.addRegMetaExtObject(33, unnamed.StringDecryptor.decryptBytesVariant02(-750607657, new byte[]{}, 1157642505), DataManager.class, null, null, unnamed.StringDecryptor.decryptBytesVariant03(321051222, 377530690, new byte[]{78}), unnamed.StringDecryptor.decryptBytesVariant10(-1765516504, -451959726, new byte[]{}, 2119617142, 1761755640), false);
        
        so.addRegMetaExtObject(33, unnamed.StringDecryptor.decryptBytesVariant01(new byte[]{}, 2057007257, -145070807), DataManager.class, null, null, unnamed.StringDecryptor.decryptBytesVariant03(321051222, 377530690, new byte[]{78}), unnamed.StringDecryptor.decryptBytesVariant03(321051222, 377530690, new byte[]{78}), false);
       	so.addRegMetaExtObject(33, unnamed.StringDecryptor.decryptBytesVariant06(-257060472, 2139635115, new byte[]{}, 942658387), DataManager.class, null, null, unnamed.StringDecryptor.decryptBytesVariant08(new byte[]{}, -604381897, -1316107245, -1480679096, -1780850986), unnamed.StringDecryptor.decryptBytesVariant08(new byte[]{(byte) -63,(byte) 47}, 846132137, -579489953, 415054619, -650378888), false);
        so.addRegMetaExtObject(33, unnamed.StringDecryptor.decryptBytesVariant08(new byte[]{}, -1696346185, 1077905546, 122487762, -1519161655), DataManager.class, null, null, unnamed.StringDecryptor.decryptBytesVariant01(new byte[]{}, -143605411, -809284435), unnamed.StringDecryptor.decryptBytesVariant06(-943734344, 1965916210, new byte[]{}, 2129902722), false);
        
        so.addRegMetaExtObject(33, unnamed.StringDecryptor.decryptBytesVariant02(-1681728251, new byte[]{}, 526285417), DataManager.class, null, null, unnamed.StringDecryptor.decryptBytesVariant03(321051222, 377530690, new byte[]{78}), unnamed.StringDecryptor.decryptBytesVariant03(321051222, 377530690, new byte[]{78}), false);

   		// Closes group 33 once the last entry has been added. Adding more entries after this line
   		// would put them outside the open/close pair.
   		so.endRegMetaExtObject(33);

		}
		catch (Exception e)
		{
			// Only prints the trace. The ScriptObject keeps whatever was registered before the
			// failure.
			e.printStackTrace();
		}
	}
	/**
	 * Capitalized wrapper that passes the transaction name unchanged to the engine's
	 * cancelRealData.
	 */
	public void CancelRealData(String strTrName)
	{
		super.cancelRealData(strTrName);
	}
	/**
	 * The int type is forwarded as is. Other methods here turn the same kind of argument into a
	 * boolean with nType != 0.
	 */
	public void ClearInputData(int nType, String strTrName)
	{
		super.clearInputData(nType, strTrName);
	}
	public void ClearOutputData(int nType, String strTrName)
	{
		super.clearOutputData(nType, strTrName);
	}
	/**
	 * Looks up the real-data proc for the name, with true as the first argument, and returns its
	 * realKeyCode. If no proc is registered, it returns a fixed default string. The cast throws
	 * ClassCastException if the engine returns a proc that is not this package's RealDataProc, the
	 * type that createRealDataProc builds.
	 */
	public String GetAutoKeyCode(String strTrName)
	{
		RealDataProc rdp = (RealDataProc)(getTranProc(true, strTrName));
		if (rdp != null) return rdp.realKeyCode;
		// Fallback for a name with no real-data proc. The same fixed string serves as the default
		// value throughout this class.
		return unnamed.StringDecryptor.decryptBytesVariant01(new byte[]{}, -1291124546, -806463536);
	}	
	/**
	 * Builds one string from the field names in the block's layout, in list order. nType is mapped
	 * to the boolean that getBlockProc expects: 0 gives false, and any other value gives true.
	 */
	public String GetBlockEntity(int nType, String strTrName, String strBlockName)
	{
		MVBlockDataProc bdp = getBlockProc(nType != 0, strTrName, strBlockName);
		// Starting text of the result. It is returned unchanged when the block is missing or has
		// no fields.
		String strFullBlockName = unnamed.StringDecryptor.decryptBytesVariant01(new byte[]{}, -1291124546, -806463536);
		if (bdp != null)
		{
			List<FieldInfo> list = bdp.getBlockInfo().getFieldInfoList();
			for (FieldInfo fi : list)
			{
				// The separator goes in before a name whenever the text built so far is non-empty,
				// so neighbouring names end up divided by one separator.
				if (!strFullBlockName.isEmpty())
					strFullBlockName += unnamed.StringDecryptor.decryptBytesVariant12(-274231661, 1336258760, 69376670, -1369910131, new byte[]{});
				strFullBlockName += fi.szFieldName;
			}
		}
		return strFullBlockName;
	}	
	/**
	 * The engine's int attribute comes back as decimal text. For example, 5 becomes "5" and -1
	 * becomes "-1".
	 */
	public String GetDataAttr(int nType, String strTrName, String strBlockName, String strFieldName, int nLoop)
	{
		int nAttr = super.getDataAttr(nType, strTrName, strBlockName, strFieldName, nLoop);
		return String.valueOf(nAttr);
	}
	public int GetDataCount(int nType, String strTrName, String strBlockName)
	{
		return super.getDataCount(nType, strTrName, strBlockName);
	}
	/**
	 * Unlike GetDataAttr, the engine already returns a String here, so no conversion is done.
	 */
	public String GetDataEnable(int nType, String strTrName, String strBlockName, String strFieldName, int nLoop)
	{
		return super.getDataEnable(nType, strTrName, strBlockName, strFieldName, nLoop);
	}
	public String GetDataErrorType(String strTrName)
	{
		return super.getDataErrorType(strTrName);
	}
	public String GetDataMsgCode(String strTrName)
	{
		return super.getDataMsgCode(strTrName);
	}
	public String GetDataMsgDisplay(String strTrName)
	{
		return super.getDataMsgDisplay(strTrName);
	}
	public String GetDataMsgText(String strTrName)
	{
		return super.getDataMsgText(strTrName);
	}
	/**
	 * Returns the engine's value for the field at loop index nLoop, in the input or output block
	 * chosen by nType.
	 */
	public String GetDataValue(int nType, String strTrName, String strBlockName, String strFieldName, int nLoop)
	{
		return super.getDataValue(nType, strTrName, strBlockName, strFieldName, nLoop);
	}
	/**
	 * Reports the engine's flag for whether a further page of the transaction can be requested,
	 * the flag that setTranCont sets directly.
	 */
	public boolean IsMoreNextData(String strTrName)
	{
		return super.isMoreNextData(strTrName);
	}
	

	/**
	 * Records the service name in m_sService before starting the request, because the UI-thread
	 * runnable posted from onHttpPageResponse reads that field when it runs. A null service throws
	 * NullPointerException at the equals call below, before any request is made.
	 */
	public void RequestHttpPageData(final String strService1, final String strPageId1, final String strAddData, final String strUrl)
	{
		m_sService = strService1;
		// Byte-array mode is chosen unless the service equals one fixed string. For example, a
		// service that differs from that string gives true, and mode 1 is sent.
		final boolean bByteArray = !m_sService.equals(unnamed.StringDecryptor.decryptBytesVariant07(-750317102, 741358636, 977835058, new byte[]{}));
		// Starts the page request with the URL, the mode flag as 1 or 0, the page id and the fixed
		// default string. It passes this object as the listener, so the outcome arrives later
		// through this class's callback methods rather than as a return value.
		MVigsHttpClient.getInstance().requestURLPage(strUrl, bByteArray ? 1 : 0, strPageId1, unnamed.StringDecryptor.decryptBytesVariant01(new byte[]{}, -1291124546, -806463536), this); 

	}
	public int RequestNextData(String strTrName)
	{
		return super.requestNextData(strTrName);
	}
	public void RequestRealData(String strTrName)
	{
		super.requestRealData(strTrName);
	}
	/**
	 * Delegates to the engine's RequestData, with a capital R, and returns its int result
	 * unchanged.
	 */
	public int RequestTranData(String strTrName)
	{
		return super.RequestData(strTrName);
	}
	public void SetDataAttr(int nType, String strTrName, String strBlockName, String strFieldName, int nLoop, int nAttr)
	{
		super.setDataAttr(nType, strTrName, strBlockName, strFieldName, nLoop, nAttr);
	}
	/**
	 * Same target as SetDataAttr, but the attribute arrives as text that the engine interprets.
	 */
	public void SetDataAttrHexa(int nType, String strTrName, String strBlockName, String strFieldName, int nLoop, String strValue)
	{
		super.setDataAttrHexa(nType, strTrName, strBlockName, strFieldName, nLoop, strValue);
	}
	public void SetDataReject(String strTrName)
	{
		super.setDataReject(strTrName);
	}
	/**
	 * A null value is replaced with the fixed default string before it is stored. If the block or
	 * the named field cannot be found, the call does nothing and reports nothing.
	 */
	public void SetDataValue(int nType, String strTrName, String strBlockName, String strFieldName, int nLoop, String strValue)
	{
		if (strValue == null) strValue = unnamed.StringDecryptor.decryptBytesVariant01(new byte[]{}, -1291124546, -806463536);
		// nType is mapped to a boolean the same way as in GetBlockEntity: 0 gives false, anything
		// else gives true.
		MVBlockDataProc bdp = getBlockProc(nType != 0, strTrName, strBlockName);
		if (bdp != null)
		{
			FieldInfo fi = bdp.getBlockInfo().getFieldInfo(strFieldName);
			// Writes through the block proc with the resolved FieldInfo and loop index nLoop.
			if (fi != null) bdp.setFieldData(fi, nLoop, strValue);
		}
	}
	
	/**
	 * Transaction-side lookup, with false as the first argument. An unknown transaction name is
	 * ignored silently.
	 */
	public void SetReadCount(String strTrName, int nFrameCount)
	{
		// Throws ClassCastException if the registered proc is not this package's TranDataProc, the
		// type that createTranDataProc builds.
		TranDataProc tdp = (TranDataProc)(getTranProc(false, strTrName));
		if (tdp == null) return;
		tdp.setReadCount(nFrameCount);
	}
	/**
	 * Asks the transaction's proc to drop its connected controls. It does nothing when no proc
	 * exists for the name.
	 */
	public void clearTranConnectedCtrl(String strTrName)
	{
		TranDataProc tdp = (TranDataProc)(getTranProc(false, strTrName));
		if (tdp == null) return;
		tdp.clearConnectedCtl();
	}
	@Override
	public void close()
	{
		super.close();
	}
	/**
	 * Factory for real-data procs. The RealDataProc casts in this class depend on procs being of
	 * this type.
	 */
	public MVRealDataProc createRealDataProc()
	{
		return new RealDataProc(this);
	}
	/**
	 * Factory for transaction procs. The TranDataProc casts in the tran setters depend on procs
	 * being of this type.
	 */
	public MVTranDataProc createTranDataProc()
	{
		return new TranDataProc(this);
	}
	@Override
	public String getBlockData(int isInput, String trName, String blockName)
    {
    	return super.getBlockData(isInput, trName, blockName);
    }
	@Override
	public String getDataValueAllIdx(int isInput, String trName, String blockName, String fieldName)
    {
    	return super.getDataValueAllIdx(isInput, trName, blockName, fieldName);
    }
	/**
	 * Returns the EAI message text kept by the transaction's proc, or the fixed default string
	 * when no proc exists for the name.
	 */
	public String getEaiMsgText(String strTrName)
	{
		TranDataProc tdp = (TranDataProc)(getTranProc(false, strTrName));
		if (tdp == null) return unnamed.StringDecryptor.decryptBytesVariant01(new byte[]{}, -1291124546, -806463536);
		return tdp.getEaiMsgText();
	}

	/**
	 * Service name of the latest RequestHttpPageData call. The UI runnable reads it when it runs,
	 * not when it is posted, so a newer request made in between replaces it.
	 */
	public String m_sService = unnamed.StringDecryptor.decryptBytesVariant01(new byte[]{}, -1291124546, -806463536);
	/**
	 * Status text set from the result code in onHttpPageResponse.
	 */
	public String m_sResult = unnamed.StringDecryptor.decryptBytesVariant01(new byte[]{}, -1291124546, -806463536);
	/**
	 * URL reported by the latest onHttpPageResponse call.
	 */
	public String m_sURL = unnamed.StringDecryptor.decryptBytesVariant01(new byte[]{}, -1291124546, -806463536);
	/**
	 * Response body from the latest onHttpPageResponse call, or a fixed fallback text when the
	 * body was null or equal to the default string.
	 */
	public String m_sResponse = unnamed.StringDecryptor.decryptBytesVariant01(new byte[]{}, -1291124546, -806463536);
	/**
	 * Fills the shared result fields from the client's callback and then hands them to the UI
	 * thread. The four fields are written here on the callback's thread and read later inside the
	 * runnable.
	 */
	@Override
	public void onHttpPageResponse(int result, final String strUrl, int statusCode, final String strMessage, final String strResponse, final String strPageId)
	{
		// Logs every callback argument, joined with one separator string, before any state
		// changes.
		TRACE.e(unnamed.StringDecryptor.decryptBytesVariant02(113123331, new byte[]{}, -1437705031), unnamed.StringDecryptor.decryptBytesVariant05(909083359, new byte[]{}, 2012039265, -268481850) + result + unnamed.StringDecryptor.decryptBytesVariant04(new byte[]{}, 821047661, -1186573303, 1228317123) + strUrl + unnamed.StringDecryptor.decryptBytesVariant04(new byte[]{}, 821047661, -1186573303, 1228317123) + statusCode + unnamed.StringDecryptor.decryptBytesVariant04(new byte[]{}, 821047661, -1186573303, 1228317123) + strMessage + unnamed.StringDecryptor.decryptBytesVariant04(new byte[]{}, 821047661, -1186573303, 1228317123) + strResponse + unnamed.StringDecryptor.decryptBytesVariant04(new byte[]{}, 821047661, -1186573303, 1228317123) + strPageId + unnamed.StringDecryptor.decryptBytesVariant07(-1210547489, -1330771322, 1099477981, new byte[]{}));
		// Result 0 maps to one status string. Any other code, such as -1 or 3, maps to the other.
		m_sResult = (result == 0) ? unnamed.StringDecryptor.decryptBytesVariant04(new byte[]{}, 479162980, 1096276683, -452344795) : unnamed.StringDecryptor.decryptBytesVariant04(new byte[]{}, -2099861285, 1283129720, 209742212);
		// A null body, or a body equal to the default string, is replaced with a fixed fallback
		// text, so the receiver never gets null for the response.
		if (strResponse != null && !strResponse.equals(unnamed.StringDecryptor.decryptBytesVariant01(new byte[]{}, -1291124546, -806463536)))
			m_sResponse = strResponse;
		else
			m_sResponse = unnamed.StringDecryptor.decryptBytesVariant06(-997025038, 641552219, new byte[]{}, -1922650900);
		m_sURL = strUrl;
		
		// Posts the delivery to the main activity's UI thread, so OnHttpRequestReceive runs there
		// whatever thread called this method.
		Util.getMainActivity().runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				// With no httpReceiver set, the result is dropped silently. The m_ fields are read
				// at run time, so they reflect the latest writes made before the runnable
				// executes.
				if (httpReceiver != null) httpReceiver.OnHttpRequestReceive(m_sResult, m_sService, m_sURL, m_sResponse);
			}
		});
	}

	/**
	 * Logs the download callback's arguments. The byte stream is neither read nor stored here.
	 */
	@Override
	public void onHttpdownloading(int isFromCache, String strUrl, int statusCode, String strMessage, final ByteArrayOutputStream bo, String strPageId)
	{
		TRACE.e(unnamed.StringDecryptor.decryptBytesVariant02(113123331, new byte[]{}, -1437705031), unnamed.StringDecryptor.decryptBytesVariant07(284030063, -207268808, 824334032, new byte[]{}) + isFromCache + unnamed.StringDecryptor.decryptBytesVariant04(new byte[]{}, 821047661, -1186573303, 1228317123) + strUrl + unnamed.StringDecryptor.decryptBytesVariant04(new byte[]{}, 821047661, -1186573303, 1228317123) + statusCode + unnamed.StringDecryptor.decryptBytesVariant04(new byte[]{}, 821047661, -1186573303, 1228317123) + strMessage + unnamed.StringDecryptor.decryptBytesVariant04(new byte[]{}, 821047661, -1186573303, 1228317123) + strPageId+ unnamed.StringDecryptor.decryptBytesVariant07(-1210547489, -1330771322, 1099477981, new byte[]{}));

	}
	/**
	 * Calls a static method of NetSessionStandAlone with no arguments, so no state of this
	 * instance is passed along.
	 */
	public void sendSignPublicKeyToServer()
	{
		//전자서명데이타를 서버로 전송한다.
		NetSessionStandAlone.regSignPublicKey();
	}
	public void setAccInfo(String strACC_NO, String strACC_PWD)
	{
	}
	/**
	 * The push flag is true exactly when value equals a fixed string, the same string setTranCont
	 * compares strStat with. A null value gives false.
	 */
	public void setAcctSise(String trName, String value)
	{
		NetSessionStandAlone.regPushServerData(trName, unnamed.StringDecryptor.decryptBytesVariant11(356876621, 133759902, -1268327146, new byte[]{}, 789486814).equals(value));
	}
	@Override
	public void setNoAck(int type)
	{
		super.setNoAck(type);
	}
	@Override
	public void setProcAttr(String attr, String value)
	{
		super.setProcAttr(attr, value);
	}
	/**
	 * Sets the transaction's continuation state. If strStat equals the fixed string, the proc is
	 * marked as having more data and that same string is parsed as its continuation byte.
	 * Otherwise a second fixed string is parsed and the more-data flag is cleared. A null strStat
	 * takes the else branch.
	 */
	public void setTranCont(String strTrName, String strStat)
	{
		TranDataProc tdp = (TranDataProc)(getTranProc(false, strTrName));
		if (tdp != null)
		{
			if (unnamed.StringDecryptor.decryptBytesVariant11(356876621, 133759902, -1268327146, new byte[]{}, 789486814).equals(strStat))
			{
				tdp.m_isMoreNextData = true;
				// Byte.parseByte throws NumberFormatException unless the text is a decimal number
				// from -128 to 127.
				tdp.setContFlg(Byte.parseByte(unnamed.StringDecryptor.decryptBytesVariant11(356876621, 133759902, -1268327146, new byte[]{}, 789486814)));
			}
			else
			{
				tdp.setContFlg(Byte.parseByte(unnamed.StringDecryptor.decryptBytesVariant04(new byte[]{}, 940725927, 1201357306, 1816390923)));
				tdp.m_isMoreNextData = false;
			}
		}
	}
	
	/**
	 * Sets the function code on the transaction's proc. It does nothing when no proc exists for
	 * the name.
	 */
	public void setTranFuncCode(String strTrName,String strFuncCode)
	{
		TranDataProc tdp = (TranDataProc)(getTranProc(false, strTrName));
		if (tdp != null)
			tdp.setFuncCode(strFuncCode);
	}
	/**
	 * Passes the media string to the transaction's proc, if one exists.
	 */
	public void setTranMedia(String strTrName, String strMedia)
	{
		TranDataProc tdp = (TranDataProc)(getTranProc(false, strTrName));
		if (tdp != null)
			tdp.setMedia(strMedia);
	}
	/**
	 * Same lookup as setTranMedia, but it calls setMediaComm.
	 */
	public void setTranMediaComm(String strTrName, String strMedia)
	{
		TranDataProc tdp = (TranDataProc)(getTranProc(false, strTrName));
		if (tdp != null)
			tdp.setMediaComm(strMedia);
	}
	/**
	 * Behaves like setTranCont, except that its else branch also clears the stored continuation
	 * key and rewrites the request header's function code.
	 */
	public void setTranResetContKey(String strTrName, String strStat)
	{
		TranDataProc tdp = (TranDataProc)(getTranProc(false, strTrName));
		if (tdp != null)
		{
			if (unnamed.StringDecryptor.decryptBytesVariant11(356876621, 133759902, -1268327146, new byte[]{}, 789486814).equals(strStat))
			{
				tdp.m_isMoreNextData = true;
				tdp.setContFlg(Byte.parseByte(unnamed.StringDecryptor.decryptBytesVariant11(356876621, 133759902, -1268327146, new byte[]{}, 789486814)));
			}
			else
			{
				tdp.setContFlg(Byte.parseByte(unnamed.StringDecryptor.decryptBytesVariant04(new byte[]{}, 940725927, 1201357306, 1816390923)));
				tdp.m_isMoreNextData = false;
				// Resets the continuation key to the default string, so a request after this
				// carries no key from the previous page.
				tdp.m_strContKey = unnamed.StringDecryptor.decryptBytesVariant01(new byte[]{}, -1291124546, -806463536);
				// The function code is converted with getBytes, which uses the platform default
				// charset, before it goes into the request info.
				tdp.m_oInfoReq.setFuncCode(unnamed.StringDecryptor.decryptBytesVariant05(-926487928, new byte[]{}, -213839422, -539607879).getBytes());
			}
		}
	}
	/**
	 * Passes the parsed XML document and element unchanged to the engine's setXmlInfo.
	 */
	@Override
	public void setXmlInfo(TBXML oTBXML, TBXML.TBXMLElement oElement)
	{
		super.setXmlInfo(oTBXML, oElement);
	}
}
