/*
 * Runs the app's update sequence: an app-version check, a CRC version check, per-list comparisons,
 * then one file download at a time. Network requests go through an UpdateTranProc, and the results
 * come back into the public proc methods. Those methods advance shared state: updateStep, the CRC
 * name list walked by crcIndex, and the downloadItems queue whose head is the file in flight.
 * Progress, errors and completion go to an IUpdateProcessListner when one is set, otherwise to the
 * activity's sendMessage. initUpdateProcessor must run before startUpdate, because it creates
 * tranProc and both lists.
 */
package com.evsario.corelib.update;

import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;

import com.evsario.corelib.R;
import com.evsario.corelib.baseintrf.BaseActivity;
import com.evsario.corelib.net.UpdateTranProc;
import com.evsario.corelib.net.session.NetSession;
import com.evsario.corelib.util.AppUtil;
import com.evsario.corelib.util.ConfigUtil;
import com.evsario.corelib.util.FileIOUtil;
import com.evsario.corelib.util.SystemUtil;
import com.evsario.corelib.util.MsgUtil;
import com.evsario.corelib.util.TRACE;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Vector;

import net.midou.lib.__String;

import unnamed.StringDecryptor;

public class UpdateProcessor implements UpdateUtil.OnFolderClearListener
{
	/**
	 * Fixed update-protocol number; through fixedVersion it is formatted into the CRC version
	 * request in procStartUpdate.
	 */
	public static final int	ms_nUpdateVersion				= 1;

	private final int		fixedVersion					= ms_nUpdateVersion;
	public static final boolean USE_APPVERSIONCHECK			= true;
	
	/**
	 * Chosen with setUPType and switched on in procStartUpdate; any value other than these three
	 * makes procStartUpdate return without sending a request.
	 */
	public static final int	UPT_NORMAL						= 0; // 양쪽다 갱신
	public static final int	UPT_MASTERONLY					= 1; // 마스터만 갱신
	public static final int	UPT_SCREENONLY					= 2; // 스크린CRC만 갱신

	/**
	 * Values stored in updateStep and passed as the step argument of progress, error and finish
	 * reports.
	 */
	public static final int	STEP_PREPARE					= 0;
	public static final int	STEP_CHECK_APPVERSION			= 1;
	public static final int	STEP_CHECK_VERSION				= 2;
	public static final int	STEP_FILEDOWN_START				= 3;
	public static final int	STEP_FILEDOWN_DOING				= 4;
	public static final int	STEP_FINISH						= 5;

	/**
	 * Used only in the encrypted-file branch of procFileDownload, with replaceAll, so
	 * replacePattern is read as a regular expression.
	 */
	private static final String replacePattern = StringDecryptor.decryptBytesVariant02(-2037790589, new byte[]{},1807015550); 
	private static final String replacement = StringDecryptor.decryptBytesVariant10(-207519816,-1038305974, new byte[]{}, 502949747,698463365);
	
	private BaseActivity	activity						= null;
	/**
	 * Single shared processor kept by getInstance and dropped by releaseInstance.
	 */
	private static UpdateProcessor	instance						= null;
	/**
	 * Holds -1 only until the constructor sets STEP_PREPARE.
	 */
	private int				updateStep						= -1;

	private UpdateTranProc	tranProc						= null;
	NetSession			netSession;
	/**
	 * These three are reset in initUpdateProcessor and read by checkCrcFiles; masterCrcVersion
	 * must hold a 14-character version, one separator character, then a decimal size.
	 */
	private String			masterCrcVersion				= StringDecryptor.decryptBytesVariant07(-1056121409,-1278769009,1793984345, new byte[0]);
	private String			screenCrcVersion				= StringDecryptor.decryptBytesVariant07(-1056121409,-1278769009,1793984345, new byte[0]);
	private String			mainCrcVersion					= StringDecryptor.decryptBytesVariant07(-1056121409,-1278769009,1793984345, new byte[0]);

	/**
	 * Set by checkCrcFiles; initUpdateProcessor and the second UPT_NORMAL pass reset them to
	 * false.
	 */
	private boolean			needMasterCrcUpdate				= false;
	private boolean			needScreenCrcUpdate				= false;
	private boolean			needMainCrcUpdate				= false;

	/**
	 * FIFO of files still to fetch; reqFileDownload requests index 0, and procFileDownload or
	 * procErrorUpdate removes it.
	 */
	private Vector<DownloadFileItem> downloadItems			= null;
	/**
	 * CRC list names queued by checkCRCVersion and requested one by one at crcIndex.
	 */
	private Vector<String> 	crcFileNames					= null;
	private int				crcIndex						= 0;
	private int 			updateType						= 0;

	/**
	 * Created with the no-argument Handler, so messages run on the thread that built the
	 * processor; message 0x01 from onFolderCleared resumes the update there after the folder
	 * clear.
	 */
	private Handler			messageHandler					= new Handler()
															{
		@Override
		public void handleMessage(Message msg)
		{
			switch (msg.what)
			{
			case 0x01:
			{
				UpdateUtil.initFolder(activity);
				procStartUpdate();
				break;
			}
			}
		};
};

/**
 * When set, it receives all progress, error and finish reports instead of the activity.
 */
private IUpdateProcessListner	updateListener			= null;

public UpdateProcessor(BaseActivity nact) {
	activity = nact;
	updateStep = STEP_PREPARE;
}

/**
 * Replaces any existing tranProc and hands the new one the activity and this processor.
 */
private void createTranProc() {
	tranProc = new UpdateTranProc();
	tranProc.initTranProc(activity, this);
}

/**
 * The null check lets it run more than once, for example from both releaseUpdateProcessor and
 * releaseInstance.
 */
private void releaseTranProc() {
	if (tranProc == null) {
		return;
	}

	tranProc.releaseTranProc();
	tranProc = null;
}

/**
 * Old items are cleared before the new vectors are made; crcFileNames is replaced, not cleared, so
 * earlier queued names are dropped.
 */
private void initLists() {
	clearDownloadList();

	downloadItems = new Vector<DownloadFileItem>();
	crcFileNames = new Vector<String>();
}

/**
 * Calls clearData on each queued item and then sets downloadItems to null, so initLists must run
 * again before any method that calls downloadItems.size().
 */
private void clearDownloadList() {
	if (downloadItems != null) {
		for (int i = 0; i < downloadItems.size(); i++) {
			DownloadFileItem item = downloadItems.get(i);
			item.clearData();
		}
		downloadItems.clear();
		downloadItems = null;
	}
}

/**
 * Normalises localpath with three fixed replacements, then silently skips the file if a ".."
 * segment is left. When compressed, the same fixed suffix is added to both paths; procFileDownload
 * later strips it by length.
 */
private void addDownloadItem(boolean nmasterfile, String nfilename,
		String svrpath, String localpath, long nsize, boolean ncompressed) {
	localpath = localpath.replace(StringDecryptor.decryptBytesVariant09(1326408653,new byte[]{},-586409397,352406909,-1258479943),StringDecryptor.decryptBytesVariant07(-1056121409,-1278769009,1793984345, new byte[0]));
	localpath = localpath.replace(StringDecryptor.decryptBytesVariant06(522754519,-1220059886,new byte[]{},-562690723),StringDecryptor.decryptBytesVariant07(-1056121409,-1278769009,1793984345, new byte[0]));
	localpath = localpath.replace(StringDecryptor.decryptBytesVariant04(new byte[]{},-530778417,-35097422,387701767),StringDecryptor.decryptBytesVariant01(new byte[]{-31},-515594886,122599253));
	// The check runs after the replacements, so a ".." produced by them is also rejected.
	if (!hasNoParentSegment(localpath)) {
		return;
	}
	
	DownloadFileItem item = new DownloadFileItem();

	item.m_isMasterFile = nmasterfile;
	item.m_strFileName = nfilename;
	item.m_nFileSize = nsize;

	if( ncompressed )
	{
		item.m_strServerPath = svrpath + StringDecryptor.decryptBytesVariant04(new byte[]{},654324889,781512573,-1196595130);
		item.m_strLocalPath = localpath + StringDecryptor.decryptBytesVariant04(new byte[]{},654324889,781512573,-1196595130);
	}
	else
	{
		item.m_strServerPath = svrpath;
		item.m_strLocalPath = localpath;
	}

	item.m_isCompressed = ncompressed;
	downloadItems.add(item);
}

/**
 * Splits on either slash or backslash and rejects a path with a segment exactly equal to "..". For
 * example, "a/../b" gives false, "a..b/c" gives true, and null gives false.
 */
private static boolean hasNoParentSegment(String path) {
	if (path == null) {
		return false;
	}
	for (String part : path.split("[/\\\\]")) {
		if (part.equals("..")) {
			return false;
		}
	}
	return true;
}

/**
 * The item's server path serves as both the server path and the local path, and the compressed
 * size is what progress is counted in.
 */
private void addCrcFileItem(CRCFileItem item) {
	addDownloadItem(false, item.m_strFilePath, item.m_strSvrPath, item.m_strSvrPath,item.m_nCompressedSize, item.m_isCompressed);

}

/**
 * Compares major, then minor, then beta, against SystemUtil's app version. With app 1.2.3, the
 * parts {"1","3","0"} give true because minor 3 > 2, and {"1","2","3"} give false because they are
 * equal. Fewer than three parts gives false, and parts past the third are ignored.
 */
private boolean isNewerVersion(String[] newversion) {
	if (newversion.length < 3) {
		return false;
	}

	int major = __String.toint(newversion[0]);
	int minor = __String.toint(newversion[1]);
	int beta = __String.toint(newversion[2]);

	if (major > SystemUtil.ms_nAppMajorVersion) {
		return true;
	}
	if (major == SystemUtil.ms_nAppMajorVersion&& minor > SystemUtil.ms_nAppMinorVersion) {
		return true;
	}
	if (major == SystemUtil.ms_nAppMajorVersion&& minor == SystemUtil.ms_nAppMinorVersion&& beta > SystemUtil.ms_nAppBetaVersion) {
		return true;
	}

	return false;
}

/**
 * Sets the three update flags from the stored CRC files, and finishes at once when neither the
 * screen nor the main list needs updating; the master flag does not affect that choice. If storage
 * is not read-writable, the flags keep their previous values.
 */
private void checkCrcFiles() {
	UpdateUtil.CRCFileInfo info = new UpdateUtil.CRCFileInfo();
	FileIOUtil ioutil = FileIOUtil.getInstance(activity);
	if (ioutil != null && ioutil.isSDCardReadWritable()) {
		String version;
		long size;

		needMasterCrcUpdate = true;
		// Characters 0 to 13 are the version, and character 14 is skipped; for example, a
		// 14-character version, a separator and "512" give size 512.
		version = masterCrcVersion.substring(0, 14);
		size = Long.parseLong(masterCrcVersion.substring(15));

		if (UpdateUtil.getMasterCRCFileInfo(ioutil,StringDecryptor.decryptBytesVariant12(-970903325,-1124995247,-177618933,1449689069, new byte[]{}) + UpdateUtil.MASTER_CRC_FILENAME,info)) {
			// A master update is skipped only when the stored version sorts at or after the server
			// version as a string, and the stored size matches exactly.
			if (info.m_strFileVersion.compareTo(version) >= 0&& info.m_nFileSize == size) {
				needMasterCrcUpdate = false;
			}
		}

		needScreenCrcUpdate = true;
		// Screen and main lists need an exact version match to skip their update.
		if (UpdateUtil.getMainCRCVersion(ioutil,StringDecryptor.decryptBytesVariant12(-970903325,-1124995247,-177618933,1449689069, new byte[]{}) + UpdateUtil.SCREEN_CRC_FILENAME,true, info)) {
			if (info.m_strFileVersion.equals(screenCrcVersion)) {
				needScreenCrcUpdate = false;
			}
		}

		needMainCrcUpdate = true;

		if (UpdateUtil.getMainCRCVersion(ioutil,StringDecryptor.decryptBytesVariant12(-970903325,-1124995247,-177618933,1449689069, new byte[]{}) + UpdateUtil.MAIN_CRC_FILENAME,true, info)) {
			if (info.m_strFileVersion.equals(mainCrcVersion)) {
				needMainCrcUpdate = false;
			}
		}
	}

	if (!needScreenCrcUpdate && !needMainCrcUpdate) {
		procFinishUpdate();
	}

}

/**
 * Queues every entry of the newly fetched list (localpath) that is missing from the stored list
 * (masterpath), or whose version or change time differs. When basecrc equals one fixed name, every
 * matching entry is queued regardless. Entries found only in the stored list are left alone.
 */
private void compareCrcLists(String localpath, String masterpath,String basecrc) {
	HashMap<String,CRCFileItem> lastList = new HashMap<String,CRCFileItem>();
	HashMap<String,CRCFileItem> localList = new HashMap<String,CRCFileItem>();

	UpdateUtil.getCRCFileList(activity, masterpath, true, lastList);
	UpdateUtil.getCRCFileList(activity, localpath, false, localList);

	// 변경 또는 추가된 파일을 d/l 리스트에 추가
	for (String key : localList.keySet()) {
		CRCFileItem lastitem = localList.get(key);

		if (lastList.containsKey(key)) 
		{
			CRCFileItem mastitem = lastList.get(key);

			if( !mastitem.m_strFileVersion.equals(lastitem.m_strFileVersion)
					|| !mastitem.m_strChangeTime.equals(lastitem.m_strChangeTime)
					|| basecrc.equals(StringDecryptor.decryptBytesVariant09(849238853,new byte[]{},488793464,-312438938,1030056658))
			)
			addCrcFileItem(lastitem);
		}
		else 
		{
			addCrcFileItem(lastitem);
		}
	}

	lastList.clear();
	localList.clear();
}

/**
 * Reads only the first line of the stored file; when it starts with a fixed prefix, the rest is
 * the version. Otherwise, and on an IOException, it returns the same fixed string the version
 * fields start with.
 */
private String readCrcVersion(String filename) {
	String version = StringDecryptor.decryptBytesVariant07(-1056121409,-1278769009,1793984345, new byte[0]);

	if (FileIOUtil.getInstance().getFilePathOnSD(StringDecryptor.decryptBytesVariant12(-970903325,-1124995247,-177618933,1449689069,new byte[]{}) + filename) != null) {
		InputStream stream = FileIOUtil.getInstance().getInputStreamFromSD(StringDecryptor.decryptBytesVariant12(-970903325,-1124995247,-177618933,1449689069,new byte[]{}) + filename);
		if (stream != null) {
			try {
				BufferedReader reader = new BufferedReader(new InputStreamReader(stream,StringDecryptor.decryptBytesVariant12(1487836049,687373019,1116966334,-31126794,new byte[]{})),32 - 13);
				String result = reader.readLine();

				if (result != null) {
					if (result.startsWith(StringDecryptor.decryptBytesVariant03(560382483,1425295806,new byte[]{}))) {
						version = result.substring(StringDecryptor.decryptBytesVariant03(560382483,1425295806,new byte[]{}).length());
					}
				}

				reader.close();
				stream.close();
			} catch (IOException e) {
				e.printStackTrace();
				return StringDecryptor.decryptBytesVariant07(-1056121409,-1278769009,1793984345, new byte[0]);
			}
		}
	}

	return version;
}

/**
 * Creates the instance lazily; later calls ignore act and return the first instance until
 * releaseInstance runs.
 */
public static UpdateProcessor getInstance(BaseActivity act) {
	if( instance != null )
	{
		return instance;
	}
	
	instance = new UpdateProcessor( act );
	
	return instance;
}

public static void releaseInstance() {
	if (instance == null) {
		return;
	}

	instance.releaseUpdateProcessor();
	instance = null;
}

/**
 * Queues filename for download unless a stored copy exists whose first-line version equals
 * version. Names with a ".." segment are dropped. crcFileNames must already exist, which needs
 * initUpdateProcessor first.
 */
public void checkCRCVersion(String filename, String version) {
	if (!hasNoParentSegment(filename)) {
		return;
	}
	if (FileIOUtil.getInstance().getFilePathOnSD(StringDecryptor.decryptBytesVariant12(-970903325,-1124995247,-177618933,1449689069,new byte[]{}) + filename) != null) {
		String oldversion = readCrcVersion(filename);
		TRACE.d(StringDecryptor.decryptBytesVariant02(-1332582814,new byte[]{},-1709451629),String.format(StringDecryptor.decryptBytesVariant09(-246568009,new byte[]{},226079285,1686772724,-1345511299),filename, version, oldversion));

		if (oldversion.equals(version)) {
			return;
		}
	}

	crcFileNames.add(filename);
}

public NetSession getNetSession() {
	return netSession;
}

/**
 * Resets the per-run state before a new run, creates tranProc and fresh lists, and must precede
 * startUpdate, checkCRCVersion and the proc callbacks.
 */
public void initUpdateProcessor() {
	crcIndex = 0;
	masterCrcVersion = StringDecryptor.decryptBytesVariant07(-1056121409,-1278769009,1793984345, new byte[0]);
	screenCrcVersion = StringDecryptor.decryptBytesVariant07(-1056121409,-1278769009,1793984345, new byte[0]);
	mainCrcVersion = StringDecryptor.decryptBytesVariant07(-1056121409,-1278769009,1793984345, new byte[0]);
	needMasterCrcUpdate = false;
	needScreenCrcUpdate = false;
	needMainCrcUpdate = false;

	createTranProc();
	initLists();

	UpdateUtil.setCRCFileNameForApp();
}

/**
 * Posts instead of calling procStartUpdate directly, so the restart runs on messageHandler's
 * thread.
 */
@Override
public void onFolderCleared() {
	messageHandler.sendEmptyMessage(0x01);
}

/**
 * Returns true when a request was sent for the name at crcIndex, and false once every queued name
 * has been consumed.
 */
public boolean procCRCDownload() {
	boolean rtn = false;
	if( crcFileNames.size() > crcIndex )
	{
		String filename = crcFileNames.get(crcIndex);
		tranProc.requestCRCListFile(filename);
		rtn = true;
	}

	return rtn;
}

/**
 * Handles the list fetched for crcFileNames[crcIndex]. For example, with three names, the third
 * call increments crcIndex to 3; procCRCDownload then returns false and the file downloads begin.
 */
public void procCRCListFile(byte[] data, int nsize) {
	String filename = crcFileNames.get(crcIndex);
	// For this one fixed name it returns immediately, leaving crcIndex unchanged and sending no
	// further request.
	if( filename.equals(StringDecryptor.decryptBytesVariant07(-1056121409,-1278769009,1793984345, new byte[0])) )
	{
		return;
	}

	// With null data the save and compare are skipped, but crcIndex still advances to the next
	// name.
	if (data != null) 
	{
		String localpath = StringDecryptor.decryptBytesVariant11(-1077006912,885055470,190659317,new byte[]{},-409998745) + filename;
		// One fixed list name is saved as received, while the others are saved with the suffix and
		// unzipped into localpath before comparing.
		if( filename.equalsIgnoreCase(StringDecryptor.decryptBytesVariant09(849238853,new byte[]{},488793464,-312438938,1030056658)) )
		{
			UpdateUtil.saveFile(activity, localpath, data, nsize);
		}
		else
		{
			String tmppath = filename + StringDecryptor.decryptBytesVariant04(new byte[]{},654324889,781512573,-1196595130);
			String svrpath = StringDecryptor.decryptBytesVariant11(-1077006912,885055470,190659317,new byte[]{},-409998745) + tmppath;

			TRACE.d(StringDecryptor.decryptBytesVariant02(-1332582814,new byte[]{},-1709451629),String.format(StringDecryptor.decryptBytesVariant11(-1103969443,-804946981,-1161119493,new byte[]{},427338743),svrpath));

			UpdateUtil.saveFile(activity, svrpath, data, nsize);
			UpdateUtil.unzipFile(activity, localpath);
		}

		compareCrcLists(localpath, StringDecryptor.decryptBytesVariant12(-970903325,-1124995247,-177618933,1449689069, new byte[]{}) + filename,filename);
	}

	crcIndex++;

	if( !procCRCDownload() )
	{
		procStartDownload();
	}
}

/**
 * Reads recvValues as: [0] required version, [1] forced flag, [2] optional version, [3] optional
 * flag, [4] button mode, with versions split on a fixed separator. Any exception leaves both flags
 * false. A forced update shows a dialog that never resumes the update. An optional one shows a
 * dialog only for a version not already declined. Otherwise it goes straight to the CRC version
 * pass.
 */
public void procCheckAppVersion(String[] recvValues) {
			int nowappver = 0;
			boolean isopt = false;
			boolean isforce = false;

			try
			{
				// With fewer than two values, neither dialog is shown and the update continues.
				if (recvValues.length < 2)
				{
					isopt = false;
					isforce = false;
				}
				else
				{
					if (recvValues.length >= 4
							&& StringDecryptor.decryptBytesVariant11(1715416472,-1281949421,-548160420,new byte[]{},-2059851669).equals(recvValues[3]))
					{
						String[] optveri = recvValues[2].split(StringDecryptor.decryptBytesVariant12(-168366321,-2035500751,-611496760,-1671682692,new byte[]{}));
						isopt = isNewerVersion(optveri);
					}
	
					if (StringDecryptor.decryptBytesVariant11(1715416472,-1281949421,-548160420,new byte[]{},-2059851669).equals(recvValues[1]))
					{
						String[] nowveri = recvValues[0].split(StringDecryptor.decryptBytesVariant12(-168366321,-2035500751,-611496760,-1671682692,new byte[]{}));
						isforce = isNewerVersion(nowveri);
					}
	
					// The fifth value selects the dialog buttons: 1 adds a manual-update button,
					// and 2 adds that button but also removes the market button.
					if(recvValues.length >= 5 )
					{
						if( StringDecryptor.decryptBytesVariant11(1715416472,-1281949421,-548160420,new byte[]{},-2059851669).equals(recvValues[ 4 ]) ) 
						{
							nowappver = 1;
						}
						else if( StringDecryptor.decryptBytesVariant04(new byte[]{},-128965326,19710703,1687705384).equals(recvValues[ 4 ]) )
						{
							nowappver = 2;
						}
					}
				}
			}
			catch(Exception ex)
			{
				ex.printStackTrace();
			}

	// Holds the optional version the user last declined; the negative button below stores it.
	String optversion = ConfigUtil.getString(StringDecryptor.decryptBytesVariant05(-1143855595,new byte[]{},1413830476,1719399873),StringDecryptor.decryptBytesVariant07(-1056121409,-1278769009,1793984345, new byte[0]));
	// The forced dialog's buttons and its cancel listener each report to the activity and end the
	// flow here.
	if (isforce) {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity,R.style.ForceUpdateDialog);

		builder.setTitle(StringDecryptor.decryptBytesVariant11(124941051,1639423127,-2056125951,new byte[]{},1361412579));
		builder.setMessage(StringDecryptor.decryptBytesVariant11(-142066363,-865571698,1214126510,new byte[]{},-1508260501));

		if(nowappver != 2 )
		{
		builder.setPositiveButton(StringDecryptor.decryptBytesVariant06(968588964,243987710,new byte[]{},-1663544687), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				AppUtil.goAppMarketInstallPage(activity);
				dialog.dismiss();
				activity.sendMessage(MsgUtil.MESSAGE_UPDATE_INTERRUPT, 0, 0);
			}
		});
		}

		builder.setNegativeButton(StringDecryptor.decryptBytesVariant11(-572741392,1830110608,-1035447876,new byte[]{},1877129732),new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				activity.sendMessage(MsgUtil.MESSAGE_FORCE_UPDATE_CANCEL, 0, 0);
				dialog.dismiss();
			}
		});

		if( nowappver > 0 )
		{
		builder.setNeutralButton(StringDecryptor.decryptBytesVariant04(new byte[]{},588092493,2103910332,780915888),new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				activity.sendMessage(MsgUtil.MESSAGE_UPDATE_APP_MANUAL, 0, 0);
				dialog.dismiss();
			}
		});
		}
		builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				activity.sendMessage(MsgUtil.MESSAGE_FORCE_UPDATE_CANCEL, 0, 0);
				dialog.dismiss();
			}
		});

		builder.create().show();
	} else if (isopt && !TextUtils.isEmpty(recvValues[ 2 ]) && !optversion.equals(recvValues[2])) {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity,R.style.ForceUpdateDialog);

		builder.setTitle(StringDecryptor.decryptBytesVariant09(495058655,new byte[]{},-1787359446,1600792994,-653793371));
		builder.setMessage(StringDecryptor.decryptBytesVariant08(new byte[]{},-508619604,839061071,565470744,-1075810259));

		builder.setPositiveButton(StringDecryptor.decryptBytesVariant08(new byte[]{},-912661224,1202616011,1813726648,119025173),new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				AppUtil.goAppMarketInstallPage(activity);
				activity.sendMessage(MsgUtil.MESSAGE_UPDATE_INTERRUPT, 0, 0);
				dialog.dismiss();
			}
		});

		// Declining continues the update and remembers this optional version, so the same version
		// is not offered again.
		builder.setNegativeButton(StringDecryptor.decryptBytesVariant11(-1685518871,2043586719,-725467288,new byte[]{},1803131667),new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				setProcessStep(STEP_CHECK_VERSION);
				procStartUpdate();
				dialog.dismiss();
				ConfigUtil.setString(StringDecryptor.decryptBytesVariant03(-1033079551,-800203018,new byte[]{}), recvValues[2]);
			}
		});

		if( nowappver > 0 )
		{
		builder.setNeutralButton(StringDecryptor.decryptBytesVariant04(new byte[]{},588092493,2103910332,780915888),new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				activity.sendMessage(MsgUtil.MESSAGE_UPDATE_APP_MANUAL, 0, 0);
				dialog.dismiss();
			}
		});
		}

		// Cancelling continues the update but stores nothing, so the same optional version is
		// offered on the next check.
		builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				setProcessStep(STEP_CHECK_VERSION);
				procStartUpdate();
				dialog.dismiss();
			}
		});

		builder.create().show();
	} else {
		setProcessStep(STEP_CHECK_VERSION);
		procStartUpdate();
	}
}

/**
 * Drops the head file, if any, and reports the error with the current step; the download chain
 * does not continue from here. downloadItems must be non-null.
 */
public void procErrorUpdate(String errcode) {
	if (downloadItems.size() > 0) {
		DownloadFileItem item = downloadItems.get(0);

		TRACE.e(StringDecryptor.decryptBytesVariant02(-825822528,new byte[]{},-727067409),StringDecryptor.decryptBytesVariant03(-1937584888,814216729,new byte[]{})+ errcode + StringDecryptor.decryptBytesVariant03(65583799,-53393314,new byte[]{})+ downloadItems.size()+ StringDecryptor.decryptBytesVariant02(1499234498,new byte[]{},1234994995)+ item.m_strFileName);

		downloadItems.remove(0);
	}

	if (updateListener != null) {
		updateListener.onUpdateProcess(MsgUtil.MESSAGE_UPDATE_ERROR, updateStep, 0, 0, StringDecryptor.decryptBytesVariant07(-1056121409,-1278769009,1793984345, new byte[0]));
	} else if (activity != null) {
		activity.sendMessage(MsgUtil.MESSAGE_UPDATE_ERROR, updateStep, 0, StringDecryptor.decryptBytesVariant07(-1056121409,-1278769009,1793984345, new byte[0]));
	}
}

// 다운로드한 파일에 대한 처리
public void procFileDownload(byte[] data, int nsize) {
	// The head is removed before processing, so it always matches the file whose data just
	// arrived. progress is that file's listed size, not a running total.
	DownloadFileItem item = downloadItems.remove(0); // 다운로드가 완료된 파일 리스트를 삭제한다.
	int progress = (int) item.m_nFileSize;

	// The raw data is first written under the download-folder prefix at the item's local path,
	// suffix included.
	String serverpath = StringDecryptor.decryptBytesVariant11(-1077006912,885055470,190659317,new byte[]{},-409998745) + item.m_strLocalPath;
	UpdateUtil.saveFile(activity, serverpath, data, nsize); // 서버로부터 패킷을 만들어서 파일에 서버파일을 쓴다

	// 암호화 부분 S
	String originFile = item.m_strLocalPath;
	// Whether the file takes the encrypted branch depends only on its local path matching a fixed
	// regular expression.
	boolean encrypted = originFile.matches(StringDecryptor.decryptBytesVariant02(212500946,new byte[]{},-2090775064));
	// 암호화 부분 E
	
	if (item.m_isCompressed) // 압축 되었을 경우
	{
		// Removes the suffix by length; a local path of "x" plus the suffix becomes "x".
		item.m_strLocalPath = item.m_strLocalPath.substring(0, item.m_strLocalPath.length()- StringDecryptor.decryptBytesVariant04(new byte[]{},654324889,781512573,-1196595130).length());
		serverpath = StringDecryptor.decryptBytesVariant11(-1077006912,885055470,190659317,new byte[]{},-409998745) + item.m_strLocalPath;

		// 암호화 부분 S
		if (encrypted) 
		{
			try {
				
				FileIOUtil fileio = FileIOUtil.getInstance(activity);
				if (fileio == null) {
					return;
				}

				byte[] fileData;
				fileData = FileIOUtil.getInstance().GetBytesFromFile(fileio.getFilePathOnSD(serverpath + StringDecryptor.decryptBytesVariant04(new byte[]{},654324889,781512573,-1196595130)));

				// The suffixed copy is deleted after reading, and the processed bytes are saved
				// under the renamed path, so no unzip happens in this branch.
				FileIOUtil.getInstance(activity).removeFileFromSD(serverpath + StringDecryptor.decryptBytesVariant04(new byte[]{},654324889,781512573,-1196595130));

				originFile = originFile.replaceAll(StringDecryptor.decryptBytesVariant04(new byte[]{},654324889,781512573,-1196595130), StringDecryptor.decryptBytesVariant07(-1056121409,-1278769009,1793984345, new byte[0]));
				// Both the destination and the saved path get the same rename, so moveFile below
				// finds the saved file and moves it to the matching name.
				originFile = originFile.replaceAll(replacePattern, replacement);
				serverpath = serverpath.replaceAll(replacePattern, replacement);

				// 암호화 관련
				for (int i = 0; i < 5; i++) {
					// Inverts each bit of the first five bytes, so 0x00 becomes 0xFF.
					fileData[i] = (byte) ~fileData[i];
				}
				
				UpdateUtil.saveFile(activity, serverpath, fileData, fileData.length);

			} catch (IOException e) {		
				downloadItems.add(0, item); // procErrorUpdate reports and drops the file at the head
				procErrorUpdate(e.getMessage());
				return;
			}
		}
		// 암호화 부분 E
		else
		{
			// Unzips into the suffix-free path, then strips the suffix from originFile so the move
			// targets the unsuffixed name.
			UpdateUtil.unzipFile(activity, serverpath);
			originFile = originFile.substring(0, originFile.length()- StringDecryptor.decryptBytesVariant04(new byte[]{},654324889,781512573,-1196595130).length());
		}
	}
	
	// The file is moved from the download folder to its final location only after it has been
	// saved and processed.
	UpdateUtil.moveFile(activity, serverpath, originFile); // 압축을 푼파일을 원래위치로 이동시킨다.
	item.clearData();

	updateStep = STEP_FILEDOWN_DOING;
	if (updateListener != null) {
		updateListener.onUpdateProcess(MsgUtil.MESSAGE_UPDATE_PROGRESS, updateStep, 0, progress, StringDecryptor.decryptBytesVariant07(-1056121409,-1278769009,1793984345, new byte[0]));
	} else {
		activity.sendMessage(MsgUtil.MESSAGE_UPDATE_PROGRESS, updateStep, progress);
	}

	// Chains to the next queued file, or to procFinishUpdate when the queue is empty.
	reqFileDownload();
}

/**
 * Moves each of the three CRC lists found in the download folder over the stored copy. Because
 * this happens only here, a run that stops early leaves the stored lists unchanged, and the next
 * comparison queues the same files again.
 */
public void procFinishUpdate() {
	updateStep = STEP_FINISH;

	if (FileIOUtil.getInstance().getFileOnSD(StringDecryptor.decryptBytesVariant11(-1077006912,885055470,190659317,new byte[]{},-409998745)+ UpdateUtil.SCREEN_CRC_FILENAME) != null) {
		UpdateUtil.moveFile(activity,StringDecryptor.decryptBytesVariant11(-1077006912,885055470,190659317,new byte[]{},-409998745)+ UpdateUtil.SCREEN_CRC_FILENAME,StringDecryptor.decryptBytesVariant12(-970903325,-1124995247,-177618933,1449689069, new byte[]{})+ UpdateUtil.SCREEN_CRC_FILENAME);
	}

	if (FileIOUtil.getInstance().getFileOnSD(StringDecryptor.decryptBytesVariant11(-1077006912,885055470,190659317,new byte[]{},-409998745)+ UpdateUtil.MAIN_CRC_FILENAME) != null) {
		UpdateUtil.moveFile(activity,StringDecryptor.decryptBytesVariant11(-1077006912,885055470,190659317,new byte[]{},-409998745)+ UpdateUtil.MAIN_CRC_FILENAME,StringDecryptor.decryptBytesVariant12(-970903325,-1124995247,-177618933,1449689069, new byte[]{})+ UpdateUtil.MAIN_CRC_FILENAME);
	}

	if (FileIOUtil.getInstance().getFileOnSD(StringDecryptor.decryptBytesVariant11(-1077006912,885055470,190659317,new byte[]{},-409998745)+ UpdateUtil.MASTER_CRC_FILENAME) != null) {
		UpdateUtil.moveFile(activity,StringDecryptor.decryptBytesVariant11(-1077006912,885055470,190659317,new byte[]{},-409998745)+ UpdateUtil.MASTER_CRC_FILENAME,StringDecryptor.decryptBytesVariant12(-970903325,-1124995247,-177618933,1449689069, new byte[]{})+ UpdateUtil.MASTER_CRC_FILENAME);
	}

	if (updateListener != null) {
		updateListener.onUpdateProcess(MsgUtil.MESSAGE_UPDATE_FINISH, updateStep, 0, 0, StringDecryptor.decryptBytesVariant07(-1056121409,-1278769009,1793984345, new byte[0]));
	} else if (activity != null) {
		activity.sendMessage(MsgUtil.MESSAGE_UPDATE_FINISH, updateStep, 0);
	}
}

/**
 * Sums the queued sizes as a long and reports the sum, cast to int, along with the file count,
 * then starts the first request. With an empty or null queue it finishes at once.
 */
public void procStartDownload() {
	if (downloadItems != null && downloadItems.size() > 0) {
		long total = 0;

		for (int i = 0; i < downloadItems.size(); i++) {
			DownloadFileItem item = downloadItems.get(i);
			total += item.m_nFileSize;
		}

		updateStep = STEP_FILEDOWN_START;
		if (updateListener == null) {
			TRACE.d(StringDecryptor.decryptBytesVariant02(-1332582814,new byte[]{},-1709451629),StringDecryptor.decryptBytesVariant04(new byte[]{},-1055665820,2077860177,-98137738)+ total);
			activity.sendMessage(MsgUtil.MESSAGE_UPDATE_PROGRESS, updateStep, (int) total, new Integer(downloadItems.size()));
		} else {
			updateListener.onUpdateProcess(MsgUtil.MESSAGE_UPDATE_PROGRESS, STEP_CHECK_APPVERSION, (int) total, new Integer(downloadItems.size()), StringDecryptor.decryptBytesVariant07(-1056121409,-1278769009,1793984345, new byte[0]));
		}

		reqFileDownload();
	} else {
		procFinishUpdate();
	}
}

/**
 * UPT_NORMAL runs in two passes. The first asks for the app version. procCheckAppVersion then sets
 * STEP_CHECK_VERSION and calls back here for the second pass, which requests the CRC version. For
 * master-only and screen-only, a failed request breaks out of the switch to the shared error
 * report below.
 */
public void procStartUpdate() {
	switch(updateType)
	{
	case UPT_MASTERONLY:
	{
		updateStep = STEP_CHECK_VERSION;
		if (tranProc.requestMasterCRCVersionInfo()) 
		{
			return;
		}
	}
	break;
	
	case UPT_SCREENONLY:
	{
		// The stored screen list is deleted first, so the screen-only run fetches it whatever its
		// old version was.
		FileIOUtil.getInstance(activity).removeFileFromSD(StringDecryptor.decryptBytesVariant12(-970903325,-1124995247,-177618933,1449689069, new byte[]{})+ UpdateUtil.SCREEN_CRC_FILENAME);
		
		updateStep = STEP_CHECK_VERSION;
		if (tranProc.requestScreenCRCVersionInfo()) 
		{
			if (updateListener != null) 
			{
				updateListener.onUpdateProcess(MsgUtil.MESSAGE_UPDATE_PROGRESS, STEP_PREPARE, new Integer(downloadItems.size()), 0, StringDecryptor.decryptBytesVariant07(-1056121409,-1278769009,1793984345, new byte[0]));
			}
			
			return;
		}
	}
	break;
	
	case UPT_NORMAL:
	{
		// 마스터 + 스크린 + 메인
		if (updateStep != STEP_CHECK_VERSION) 
		{
			updateStep = STEP_CHECK_APPVERSION;
			if (tranProc.requestAppVersionInfo()) {
				return;
			}
			// A failed app-version request is reported at STEP_CHECK_APPVERSION and ends the run.
			procErrorUpdate(StringDecryptor.decryptBytesVariant07(756049090,1451059281,1105883462, new byte[]{}));
			return;
		} 

		// The flags are cleared in the second pass, before the CRC version request.
		needMainCrcUpdate = false;
		needScreenCrcUpdate = false;
		needMasterCrcUpdate = false;

		// fixedVersion is formatted into the version string sent with the request.
		String version = String.format(StringDecryptor.decryptBytesVariant10(935366324,-1853046843,new byte[]{},-1124494534,-1847006395), Integer.valueOf(fixedVersion));
		if (tranProc.requestCRCVersionInfo(version)) {
			if (updateListener == null) {
				if (activity != null) {
					activity.sendMessage(MsgUtil.MESSAGE_UPDATE_PROGRESS, STEP_PREPARE, 0);
				}
				return;
			}
			updateListener.onUpdateProcess(MsgUtil.MESSAGE_UPDATE_PROGRESS, STEP_PREPARE, new Integer(downloadItems.size()), 0, StringDecryptor.decryptBytesVariant07(-1056121409,-1278769009,1793984345, new byte[0]));
			return;
		}
	}
	break;
	
	default:
		return;
	}
	
	String errcode = StringDecryptor.decryptBytesVariant03(-1959081814,-381902429,new byte[]{});
	procErrorUpdate(errcode);
}

public void procStartUpdateTest() {
}

public void releaseUpdateProcessor() {
	releaseTranProc();
	clearDownloadList();
}

/**
 * Requests the head file without removing it; procFileDownload or procErrorUpdate removes it when
 * the result arrives. With an empty queue it finishes instead.
 */
public void reqFileDownload() {
	if (downloadItems.size() <= 0) {
		procFinishUpdate();
		return;
	}

	DownloadFileItem item = downloadItems.get(0);
	TRACE.d(StringDecryptor.decryptBytesVariant02(-1332582814,new byte[]{},-1709451629),String.format(StringDecryptor.decryptBytesVariant05(-1956202999,new byte[]{},-691062767,1506106761),item.m_strFileName));
	tranProc.requestUpdateFile(item);
}

public void setNetSession(NetSession conn) {
	netSession = conn;
}

public void setOnUpdateListner(IUpdateProcessListner listener) {
	updateListener = listener;
}

/**
 * Setting STEP_CHECK_VERSION before procStartUpdate makes UPT_NORMAL skip the app-version request.
 */
public void setProcessStep(int step) {
	updateStep = step;
}

public void setUPType(int ntype) {
	updateType = ntype;
}

/**
 * When UpdateUtil.m_isFolderClear is set, the folder is cleared with this processor as listener,
 * and the flag is reset so later starts skip the clear. The run resumes in onFolderCleared through
 * messageHandler; otherwise the folder is initialised and the update starts at once.
 */
public void startUpdate() {

	if(UpdateUtil.m_isFolderClear)
	{
		activity.sendMessage(MsgUtil.MESSAGE_UPDATE_PROGRESS_TEXT, 0, 0, StringDecryptor.decryptBytesVariant03(800539559,-790743937,new byte[]{}));
		UpdateUtil.clearFolder(activity, this);
		UpdateUtil.m_isFolderClear = false;
	}
	else
	{
		UpdateUtil.initFolder(activity);
		procStartUpdate();
	}
}

public void stopUpdate() {
}

/**
 * Receives the message kind, the step, two numbers whose meaning depends on the message (for
 * example, total size and file count when the download starts) and a text.
 */
public interface IUpdateProcessListner {
	void onUpdateProcess(int what, int step, int total, int cur, String text);
}

}
