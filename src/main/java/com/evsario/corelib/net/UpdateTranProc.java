/*
 * Sends the update requests (app version, CRC version lists, CRC list file, update files) through
 * the processor's network session and matches each reply back to its request by the request ID the
 * session returned. Each request method stores that ID in its own field, and onRequestData,
 * onRequestTimeout and onSystemError compare an incoming ID against those fields to pick a
 * handler. Handlers parse the reply and pass the result to UpdateProcessor, or report failure
 * through procErrorUpdate. Timeouts and system errors reuse the same handlers with null data so
 * they take the failure path. initTranProc must run before any request or callback, since all of
 * them use processor.
 */
package com.evsario.corelib.net;

import com.evsario.corelib.baseintrf.BaseActivity;
import com.evsario.corelib.net.util.DataBuilder;
import com.evsario.corelib.shared.data.SessionInfo;
import com.evsario.corelib.update.DownloadFileItem;
import com.evsario.corelib.update.UpdateProcessor;
import com.evsario.corelib.update.UpdateUtil;
import com.evsario.corelib.util.TRACE;
import com.mvigs.engine.baseintrf.ITranDataLink;
import com.mvigs.engine.net.data.MessageDataInfo;
import com.mvigs.engine.net.data.RequestCmdInfo;
import com.mvigs.engine.net.data.RequestTranData;

import unnamed.StringDecryptor;

public class UpdateTranProc implements ITranDataLink{
	//*********************** Const Values ******************************
	//*********************** Static Values *****************************
	private static final int	MAX_RETRY_COUNT	= 10;
	//*********************** Variables *********************************
	private BaseActivity		activity = null;
	/**
	 * Receives every parsed result and supplies the network session used for sending and releasing
	 * requests.
	 */
	private UpdateProcessor		processor = null;
	/**
	 * Shared by the three CRC version request methods, so only the most recently sent one is
	 * matched; -1 means no request is outstanding.
	 */
	private int					versionRqID = -1;
	private int					crcListRqID = -1;
	private int					reserveRqIdA = -1;
	private int					reserveRqIdB = -1;
	private int					reserveRqIdC = -1;
	private int					fileDownloadRqID = -1;
	private int					appVersionRqID = -1;

	//*********************** Properties ********************************
	//*********************** Constructor *******************************
	//*********************** Override Methods **************************
	//*********************** Event Methods *****************************
	//*********************** Working Methods ***************************
	private static final String TAG            = StringDecryptor.decodeBytesFirstTwoKeys(new byte[]{}, -623998203, -706727588);
	//*********************** Property Methods **************************
	//*********************** Private Methods ***************************
	private void    onAppVersionData(byte[] buff, int nLen, String strInfo) {
		// A null or empty reply is reported with strInfo placed between two fixed message parts,
		// the same format used in the catch below.
		try {
			if (buff == null || nLen <= 0) {
				String strMsg = StringDecryptor.decodeBytesFirstThreeKeys(new byte[]{}, -1305284188, 1761317893, -1141953380) + strInfo + StringDecryptor.decodeBytesSecondTwoKeys(2012955057, new byte[]{}, -1641695155);
				processor.procErrorUpdate(strMsg);
				return;
			}
			DataBuilder dataBuilder = new DataBuilder(buff,nLen);
			// Reply layout: one return-code byte, then the remaining bytes as a single string.
			byte cRetCode = dataBuilder.getByte();
			String str = dataBuilder.getStringNE(dataBuilder.getRemainDataSize());
			// On 'Y' the string is split into fields for the version check; any other code sets
			// step 2 and starts the update directly.
			if (cRetCode == 'Y') {
				String strInfoArray[] = str.split(StringDecryptor.decodeBytesFirstFourKeys(new byte[]{}, -1075738355, -2003145067, 428899717, 1962947000));
				processor.procCheckAppVersion(strInfoArray);
			}
			else {
				processor.setProcessStep(2);
				processor.procStartUpdate();
			}
		}
		catch (Exception e) {
			// Any exception while parsing, such as a reply shorter than expected, is reported like
			// an empty reply.
			e.printStackTrace();
			String strMsg = StringDecryptor.decodeBytesFirstThreeKeys(new byte[]{}, -1305284188, 1761317893, -1141953380) + strInfo + StringDecryptor.decodeBytesSecondTwoKeys(2012955057, new byte[]{}, -1641695155);
			processor.procErrorUpdate(strMsg);
		}
	}
	/**
	 * Parses a CRC version reply and asks the processor to compare each file's version.
	 */
	private void onCRCVersionData(byte[] buff, int nLen, String strInfo){
		if ((buff == null) || (nLen <= 0)){
			String strMsg = StringDecryptor.decodeBytesLastTwoKeys(-1451388715, 1925929628, new byte[]{}) + strInfo + StringDecryptor.decodeBytesSecondTwoKeys(2012955057, new byte[]{}, -1641695155);
			processor.procErrorUpdate(strMsg);
			return;
		}

		DataBuilder data = new DataBuilder(buff, nLen);
		// Layout: a 4-character count, then that many pairs of 20-character name and version
		// fields; for a count of "   2" that is 4 + 2 * 40 = 84 bytes. There is no try here, so a
		// count that is not a number makes parseInt throw out of this method.
		int nCount = Integer.parseInt(data.getStringNE(4).trim());
		for (int i=0; i<nCount; i++){
			String strFileName = data.getStringNE(20).trim();
			String strFileVersion = data.getStringNE(20).trim();
			// Entries whose version equals this fixed string are skipped and not passed to
			// checkCRCVersion.
			if (strFileVersion.equals(StringDecryptor.decodeBytesLastFourKeys(-100101400, -1355227302, 782048162, 1968759048, new byte[0]))) continue;
			processor.checkCRCVersion(strFileName, strFileVersion);
		}
		// When procCRCDownload returns false, the flow moves straight on to procStartDownload.
		if (!processor.procCRCDownload())
			processor.procStartDownload();
	}
	/**
	 * Unlike the other handlers, this one reports no error; it hands null and 0 to the processor
	 * and lets it decide.
	 */
	private void onCRCListData(byte[] buff, int nLen, String strInfo){
		if ((buff == null) || (nLen <= 0)){
			processor.procCRCListFile(null, 0);
			return;
		}
		processor.procCRCListFile(buff, nLen);
	}
	private void onFileData(byte[] buff, int nLen, String strInfo){
		if ((buff == null) || (nLen <= 0)){
			String strMsg = StringDecryptor.decodeBytesSecondThreeKeys(-1464481243, new byte[]{}, 900699089, -787729342) + strInfo + StringDecryptor.decodeBytesSecondTwoKeys(2012955057, new byte[]{}, -1641695155);
			processor.procErrorUpdate(strMsg);
			return;
		}
		processor.procFileDownload(buff, nLen);
	}
	//*********************** Public Methods ****************************
	public void     initTranProc(BaseActivity activity, UpdateProcessor processor) {
		// All IDs are reset to -1 so that a stale ID from an earlier run cannot match a new reply.
		this.activity = activity;
		this.processor = processor;
		this.versionRqID = -1;
		this.reserveRqIdB = -1;
		this.reserveRqIdC = -1;
		this.reserveRqIdA = -1;
		this.crcListRqID = -1;
		this.fileDownloadRqID = -1;
		this.appVersionRqID = -1;
	}
	public void     releaseTranProc() {

	}
	@Override
	public void     onMessageData(MessageDataInfo msgData) {
		//	do nothing.
	}
	@Override
	public void     onSystemWarning(MessageDataInfo msgData) {
		//	do nothing.
	}
	@Override
	public void     onSystemError(MessageDataInfo msgData) {
		int nVer = msgData.getRqID();
		// The session's message is appended to a fixed prefix and passed on to the failure message
		// of whichever handler matches.
		String strInfo = StringDecryptor.decodeBytesSecondThreeKeys(651283705, new byte[]{}, 1825014407, 1136170878) + msgData.getMessage();

		// Each matching handler receives null data so it takes its failure path.
		if (nVer == versionRqID) onCRCVersionData(null, 0, strInfo);
		else if (nVer == crcListRqID) onCRCListData(null, 0, strInfo);
		else if (nVer == fileDownloadRqID) onFileData(null, 0, strInfo);
		else if (nVer == appVersionRqID) onAppVersionData(null, 0, strInfo);

		// The request ID is released after handling, which in turn can lead to onReleaseData.
		processor.getNetSession().releaseRequestVer(nVer);
	}
	@Override
	public void     onReleaseData(int nVer) {
		if (nVer == versionRqID){
			versionRqID = -1;
		}
		else if (nVer == crcListRqID){
			crcListRqID = -1;
		}
		else if (nVer == fileDownloadRqID){
			// The ID is cleared before reqFileDownload runs, so any ID stored during that call is
			// kept rather than overwritten afterwards.
			fileDownloadRqID = -1;
			processor.reqFileDownload();
		}
		else if (nVer == appVersionRqID){
			appVersionRqID = -1;
		}
	}
	@Override
	public void     onRequestData(RequestTranData data) {
		int nVer = data.getRqID();
		// Logs the ID of each reply before dispatching it.
		TRACE.d(TAG, String.format(StringDecryptor.decodeBytesLastFourKeys(-365779118, -1344899280, 1377434590, -1387273571, new byte[]{}), nVer));
		if (nVer == versionRqID){
			onCRCVersionData(data.getData(), data.getDataLength(), StringDecryptor.decodeBytesLastFourKeys(-100101400, -1355227302, 782048162, 1968759048, new byte[0]));
		}
		else if (nVer == crcListRqID){
			onCRCListData(data.getData(), data.getDataLength(), StringDecryptor.decodeBytesLastFourKeys(-100101400, -1355227302, 782048162, 1968759048, new byte[0]));
		}
		else if (nVer == fileDownloadRqID){
			onFileData(data.getData(), data.getDataLength(), StringDecryptor.decodeBytesLastFourKeys(-100101400, -1355227302, 782048162, 1968759048, new byte[0]));
		}
		else if (nVer == appVersionRqID){
			onAppVersionData(data.getData(), data.getDataLength(), StringDecryptor.decodeBytesLastFourKeys(-100101400, -1355227302, 782048162, 1968759048, new byte[0]));
		}
		// The reply buffer is cleared after the handler returns, so handlers must not keep a
		// reference to it.
		data.clearData();
	}
	@Override
	public void     onRequestTimeout(int nVer) {
		// Uses the same dispatch as onSystemError but does not release the request ID in the
		// session.
		String strInfo = StringDecryptor.decodeBytesLastThreeKeys(1511480874, -1188965439, 494350783, new byte[]{});
		if (nVer == versionRqID){
			onCRCVersionData(null, 0, strInfo);
		} else if (nVer == crcListRqID){
			onCRCListData(null, 0, strInfo);
		} else if (nVer == fileDownloadRqID){
			onFileData(null, 0, strInfo);
		} else if (nVer == appVersionRqID){
			onAppVersionData(null, 0, strInfo);
		}
	}
	public boolean  requestMasterCRCVersionInfo(){
		StringDecryptor.decodeBytesSecondTwoKeys(1195155481, new byte[]{}, 770868553);
		// 204-byte buffer: a 4-character count field followed by 20-character file name fields;
		// here the count is formatted from 1 and one name follows.
		DataBuilder dataBuilder = new DataBuilder(204);
		dataBuilder.setStringNE(String.format(StringDecryptor.decodeBytesSecondFourKeys(688750604, new byte[]{}, 511201612, -1672846187, -838603153), 1), 4);
		dataBuilder.setStringNE(String.format(StringDecryptor.decodeBytesSecondFourKeys(1105463785, new byte[]{}, -1258757117, 934048525, 501912891), StringDecryptor.decodeBytesFirstFourKeys(new byte[]{}, 334492649, -329593995, 1805671248, 721150750)), 20);
		byte [] reqData = dataBuilder.getBuffer();

		RequestCmdInfo cmdInfo = new RequestCmdInfo();
		cmdInfo.setTranDataLink(this);
		// Every version request in this class uses command 87; the matching reply goes to
		// onCRCVersionData.
		cmdInfo.setCommand((byte) 87);
		cmdInfo.setReqData(reqData);

		// A negative ID means the session did not accept the request, and the method then returns
		// false.
		versionRqID = processor.getNetSession().requestVerCommand(cmdInfo);
		return (versionRqID >= 0);
	}
	public boolean  requestCRCVersionInfo(String masterCrcFile){
		masterCrcFile = StringDecryptor.decodeBytesSecondTwoKeys(1195155481, new byte[]{}, 770868553);
		DataBuilder dataBuilder = new DataBuilder(204);
		// App types 1 and 2 write the same count of 3 and the same three names, using 4 + 3 * 20 =
		// 64 of the 204 bytes; for any other type nothing is written into the buffer before it is
		// sent.
		if(SessionInfo.ms_ucAppType==1){
			dataBuilder.setStringNE(String.format(StringDecryptor.decodeBytesSecondFourKeys(688750604, new byte[]{}, 511201612, -1672846187, -838603153), 3), 4);
			dataBuilder.setStringNE(String.format(StringDecryptor.decodeBytesSecondFourKeys(1105463785, new byte[]{}, -1258757117, 934048525, 501912891), UpdateUtil.MASTER_CRC_FILENAME), 20);
			dataBuilder.setStringNE(String.format(StringDecryptor.decodeBytesSecondFourKeys(1105463785, new byte[]{}, -1258757117, 934048525, 501912891), UpdateUtil.SCREEN_CRC_FILENAME), 20);
			dataBuilder.setStringNE(String.format(StringDecryptor.decodeBytesSecondFourKeys(1105463785, new byte[]{}, -1258757117, 934048525, 501912891), UpdateUtil.MAIN_CRC_FILENAME), 20);
		}else if(SessionInfo.ms_ucAppType==2){
			dataBuilder.setStringNE(String.format(StringDecryptor.decodeBytesSecondFourKeys(688750604, new byte[]{}, 511201612, -1672846187, -838603153), 3), 4);
			dataBuilder.setStringNE(String.format(StringDecryptor.decodeBytesSecondFourKeys(1105463785, new byte[]{}, -1258757117, 934048525, 501912891), UpdateUtil.MASTER_CRC_FILENAME), 20);
			dataBuilder.setStringNE(String.format(StringDecryptor.decodeBytesSecondFourKeys(1105463785, new byte[]{}, -1258757117, 934048525, 501912891), UpdateUtil.SCREEN_CRC_FILENAME), 20);
			dataBuilder.setStringNE(String.format(StringDecryptor.decodeBytesSecondFourKeys(1105463785, new byte[]{}, -1258757117, 934048525, 501912891), UpdateUtil.MAIN_CRC_FILENAME), 20);
		}
		byte [] reqData = dataBuilder.getBuffer();

		RequestCmdInfo cmdInfo = new RequestCmdInfo();
		cmdInfo.setTranDataLink(this);
		cmdInfo.setCommand((byte) 87);
		cmdInfo.setReqData(reqData);

		versionRqID = processor.getNetSession().requestVerCommand(cmdInfo);
		return (versionRqID >= 0);
	}
	public boolean  requestScreenCRCVersionInfo(){
		StringDecryptor.decodeBytesSecondTwoKeys(1195155481, new byte[]{}, 770868553);
		DataBuilder dataBuilder = new DataBuilder(204);
		dataBuilder.setStringNE(String.format(StringDecryptor.decodeBytesSecondFourKeys(688750604, new byte[]{}, 511201612, -1672846187, -838603153), 1), 4);
		// As in requestCRCVersionInfo, only app types 1 and 2 write the name field; other types
		// send just the count.
		if(SessionInfo.ms_ucAppType==1) {
			dataBuilder.setStringNE(String.format(StringDecryptor.decodeBytesSecondFourKeys(1105463785, new byte[]{}, -1258757117, 934048525, 501912891), StringDecryptor.decodeBytesFourthFourKeys(-339327257, 334725543, 1578299516, new byte[]{}, -455930840)), 20);
		}else if(SessionInfo.ms_ucAppType==2){
			dataBuilder.setStringNE(String.format(StringDecryptor.decodeBytesSecondFourKeys(1105463785, new byte[]{}, -1258757117, 934048525, 501912891), StringDecryptor.decodeBytesFourthFourKeys(-339327257, 334725543, 1578299516, new byte[]{}, -455930840)), 20);
		}
		byte [] reqData = dataBuilder.getBuffer();

		RequestCmdInfo cmdInfo = new RequestCmdInfo();
		cmdInfo.setTranDataLink(this);
		cmdInfo.setCommand((byte) 87);
		cmdInfo.setReqData(reqData);

		versionRqID = processor.getNetSession().requestVerCommand(cmdInfo);
		return (versionRqID >= 0);
	}
	public boolean  requestAppVersionInfo(){
		// 514 bytes: a 512-byte string field followed by two single-byte ASCII digits.
		DataBuilder dataBuilder = new DataBuilder(514);
		dataBuilder.setStringNE(StringDecryptor.decodeBytesThirdFourKeys(1992757270, -800807317, new byte[]{}, 820033137, -824349253), 512);
		dataBuilder.setByte((byte)(0x30));	// 0
		// Turns the app type into an ASCII digit; type 2 gives 0x32, the character '2'. Only types
		// 0 to 9 give a single digit character.
		dataBuilder.setByte((byte)(0x30 + SessionInfo.ms_ucAppType));
		byte [] reqData = dataBuilder.getBuffer();

		RequestCmdInfo cmdInfo = new RequestCmdInfo();
		cmdInfo.setTranDataLink(this);
		// Command 118 is used only for the app version request; its reply goes to
		// onAppVersionData.
		cmdInfo.setCommand((byte) 118);
		cmdInfo.setReqData(reqData);

		appVersionRqID = processor.getNetSession().requestVerCommand(cmdInfo);
        if (appVersionRqID>=0) {
            return true;
        } else {
            return false;
        }
    }
	public boolean  requestCRCListFile(String strVersion){
		boolean bRun = false;
		// Returns false without sending anything when the version equals this fixed string.
		if (strVersion.equals(StringDecryptor.decodeBytesLastFourKeys(-100101400, -1355227302, 782048162, 1968759048, new byte[0]))) return bRun;
		String strFileName ;
		// A suffix is appended to the version to form the file name, unless the version equals
		// this other fixed string, compared ignoring case, in which case it is used as it is.
		if (!strVersion.equalsIgnoreCase(StringDecryptor.decodeBytesFirstFourKeys(new byte[]{}, 334492649, -329593995, 1805671248, 721150750))){
			strFileName = strVersion + StringDecryptor.decodeBytesFirstFourKeys(new byte[]{}, 167750121, -1020642508, 630134553, 598250335);
		}else{
			strFileName = strVersion;
		}

		DataBuilder dataBuilder = new DataBuilder(384);
		// 384 = 256 + 128: after the seek, the name goes into the last 128-byte field.
		// requestUpdateFile fills the same positions with two 128-byte path fields instead.
		dataBuilder.seek(256, 1);
		dataBuilder.setStringNE(String.format(StringDecryptor.decodeBytesFirstFourKeys(new byte[]{}, 1550814187, -1082081932, 637857931, -1947141763), strFileName), 128);

		byte [] reqData = dataBuilder.getBuffer();
		RequestCmdInfo cmdInfo = new RequestCmdInfo();
		cmdInfo.setTranDataLink(this);
		// Command 90 is shared with requestUpdateFile; the two are told apart by crcListRqID and
		// fileDownloadRqID.
		cmdInfo.setCommand((byte) 90);
		cmdInfo.setReqData(reqData);

		crcListRqID = processor.getNetSession().requestVerCommand(cmdInfo);
		if (crcListRqID>=0) bRun = true;
		return bRun;
	}

	public boolean  requestUpdateFile(DownloadFileItem item){
		boolean bRun = false;
		// A null or empty file name returns false without sending a request.
		if ((item.m_strFileName == null) || (item.m_strFileName.length() == 0)) return bRun;
		String strFileName = item.m_strFileName;
		String strServPath = item.m_strServerPath;

		// Compressed items ask for the name combined with the same suffix used in
		// requestCRCListFile.
		if (item.m_isCompressed){
			strFileName = String.format(StringDecryptor.decodeBytesFirstThreeKeys(new byte[]{}, 480372983, -91877056, -1689131572), strFileName, StringDecryptor.decodeBytesFirstFourKeys(new byte[]{}, 167750121, -1020642508, 630134553, 598250335));
		}

		// Separators are first made uniform, so that the lastIndexOf below finds the final one. If
		// the path contains no separator, nCnt is -1 and substring throws.
		strServPath = strServPath.replace(StringDecryptor.decodeBytesFirstTwoKeys(new byte[]{}, -1019602035, -1700339457), StringDecryptor.decodeBytesLastThreeKeys(1685153545, -1080378180, 122548271, new byte[]{}));
		int nCnt = strServPath.lastIndexOf(StringDecryptor.decodeBytesLastThreeKeys(1685153545, -1080378180, 122548271, new byte[]{}));
		// drop the last path segment
		strServPath = strServPath.substring(0, nCnt);

		DataBuilder dataBuilder = new DataBuilder(384);

		// The same directory path is written into both of the first two 128-byte fields, followed
		// by the file name, for 3 * 128 = 384 bytes.
		dataBuilder.setStringNE(String.format(StringDecryptor.decodeBytesFirstFourKeys(new byte[]{}, 1550814187, -1082081932, 637857931, -1947141763), strServPath), 128);
		dataBuilder.setStringNE(String.format(StringDecryptor.decodeBytesFirstFourKeys(new byte[]{}, 1550814187, -1082081932, 637857931, -1947141763), strServPath), 128);
		dataBuilder.setStringNE(String.format(StringDecryptor.decodeBytesFirstFourKeys(new byte[]{}, 1550814187, -1082081932, 637857931, -1947141763), strFileName), 128);
		byte [] reqData = dataBuilder.getBuffer();
		RequestCmdInfo cmdInfo = new RequestCmdInfo();
		cmdInfo.setTranDataLink(this);
		cmdInfo.setCommand((byte) 90);
		cmdInfo.setReqData(reqData);

		// Each call overwrites fileDownloadRqID, so only the latest download reply is matched;
		// onReleaseData later clears it and asks the processor for the next file.
		fileDownloadRqID = processor.getNetSession().requestVerCommand(cmdInfo);
		if (fileDownloadRqID>=0) bRun = true;
		return bRun;
	}
	//*********************** Inner Class *******************************
}
