/*
 * Runs a background thread with an Android Looper that frames outgoing requests and decodes,
 * routes and delivers incoming packets for one NetSession. Raw bytes reach it through
 * procPacketData and are decoded on that thread; the packet's process id picks the handshake,
 * real-time or transaction-reply path. Replies are matched to RequestTranItem slots by request id,
 * and real-time records are matched to RequestRealItem entries by their code and key. Results
 * reach callers as messages queued on a RequestHandler. initPacketManager must run before packets
 * can be queued, and a timer on the same thread checks every five seconds for requests that have
 * timed out.
 */
package com.evsario.corelib.net.packet;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.evsario.corelib.dev.DevDefine;
import com.evsario.corelib.net.packet.header.PacketHeaderYuanta;
import com.evsario.corelib.net.session.NetSession;
import com.evsario.corelib.security.SecManager;
import com.evsario.corelib.transaction.RealSiseServiceList;
import com.evsario.corelib.transaction.SYS7FFC;
import com.evsario.corelib.transaction.util.PB;
import com.evsario.corelib.util.TRACE;
import com.evsario.corelib.util.Util;
import com.mvigs.engine.baseintrf.IRealDataLink;
import com.mvigs.engine.baseintrf.ITranDataLink;
import com.mvigs.engine.net.data.PacketDataHandleInfo;
import com.mvigs.engine.net.data.RealDataHandleInfo;
import com.mvigs.engine.net.data.RequestRealData;
import com.mvigs.engine.net.data.RequestRealItem;
import com.mvigs.engine.net.data.RequestTranData;
import com.mvigs.engine.net.data.RequestTranInfo;
import com.mvigs.engine.net.data.RequestTranItem;
import com.mvigs.engine.net.util.PacketBuilder;
import com.mvigs.engine.util.NumUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.zip.DataFormatException;
import java.util.zip.Deflater;
import java.util.zip.Inflater;

import net.midou.lib.__String;

import unnamed.StringDecryptor;

public class PacketManager extends Thread {

	final public static int MAX_ALIVE_TIME   = 3;
    
    protected NetSession session = null;
    
	private int                requestIndex  = 1;
	/**
	 * Table of outstanding transaction requests, indexed by the request id sent on the wire;
	 * getNextRequestTranIndex only hands out slots 1 to 999.
	 */
	private RequestTranItem[]  tranItems     = new RequestTranItem[1000];
	/**
	 * Real-time registrations keyed by their code string; newRequestRealItem replaces any entry
	 * already stored under the same code.
	 */
	private HashMap<String, RequestRealItem> realItems = new HashMap<String, RequestRealItem>();
	
	private String              text         = StringDecryptor.decrypt(-1337567243, new byte[0], -514499319, 703342785, 1717834192);
	/**
	 * Created inside run() on the packet thread; until then, and after run() returns, it is null
	 * and procPacketData drops its input.
	 */
	private Handler             handler      = null;
	private RequestHandler      requestHandler      = new RequestHandler(this);
	/**
	 * Seconds since the epoch at which the last non-empty packet was received; clearProcessing
	 * resets it to 0.
	 */
	private long        lastActiveTime         = 0;

	private PacketYuanta encoder = new PacketYuanta();
	/**
	 * decodeAndDispatch reads the base header from this instance right after decoding, so decoding
	 * uses its own instance, apart from the one that builds outgoing packets.
	 */
	private PacketYuanta decoder = new PacketYuanta();

	// request index used for responses that arrive with request id 0
	private int pendingRequestIndex = 0;
		
	public PacketManager(NetSession session) {
		this.session = session;
	}

	/**
	 * The response carries the slot index as its request id, plus the item's data link and user
	 * parameter, so the handler can route it back to the caller.
	 */
	private RequestTranData createRequestTranData(RequestTranItem item, int index, byte type, int mode) {
		
		RequestTranData resultData = new RequestTranData();
		resultData.setRqID(index);
		resultData.setTranDataLink(item.getTranDataLink());
		resultData.setUserParam(item.getUserParam());
		resultData.initData();
		resultData.setDataHeaderType(type);
		resultData.setDataMode(mode);
		
		return resultData;
	}

	/**
	 * Runs on the packet thread. Packets the decoder cannot build are dropped silently; process id
	 * 32743 goes to the handshake path, 32755 to the real-time path, and any other id is treated
	 * as a transaction reply.
	 */
	private void decodeAndDispatch(byte[] data, int length) throws Exception {
		if (data == null || length <= 0) {
			return;
		}

		PacketBuilder packet = decoder.makeDecodingPacket(data, length);
		if (packet == null) {
			return;
		}

		short packetCode = decoder.getBaseHeader().processid;
		switch (packetCode) {
		case 32743:
			ProcHandShakeData(packet);
			break;

		case 32755:
			ProcSiseData(packet);
			break;
			
		default:
			ProcReceiveData(packet);
			break;
		}

		return;
	}

	/**
	 * Called every five seconds from the timer message in run(). A timed-out item with a data link
	 * produces a REQUEST_TIMEOUT message whose arg1 is the slot index; the slot itself is not
	 * released here.
	 */
	private void checkRequestTimeouts() {
		for (int i = 0; i < 1000; i++) {
			RequestTranItem requestTranItem = tranItems[i];
			if (requestTranItem != null) {
				if (requestTranItem.checkTimeOut()) {
					if (requestHandler != null && requestTranItem.getTranDataLink() != null) {
						TRACE.e(StringDecryptor.decrypt(-1519145547, new byte[]{}, -1403608312, -190063081, -531890226),
								StringDecryptor.decode(-703589863, -1577092470, -628635866, new byte[]{}, -891770233));
						Message msg = requestHandler.obtainMessage(RequestHandler.REQUEST_TIMEOUT, i, 0, requestTranItem.getTranDataLink());
						requestHandler.sendMessage(msg);
					}
					session.isConnected();
				}
			}
		}
	}

	/**
	 * Maps the numeric flag 0 to 'N' and 1 to 'Y'; any other byte passes through unchanged.
	 */
	public byte BChangeContGubun(byte cContGubun) {
		if (cContGubun == 0)
			return 'N';
		else if (cContGubun == 1)
			return 'Y';
		else
			return cContGubun;
	}

	/**
	 * Maps the numeric flag 0 to the character '0' and 1 to '1'; any other byte passes through
	 * unchanged.
	 */
	public byte ChangeContGubun(byte cContGubun) {
		if (cContGubun == 0)
			return '0';
		else if (cContGubun == 1)
			return '1';
		else
			return cContGubun;
	}

	public void ProcHandShakeData(PacketBuilder packet) {

		int packetSize = 0;
		// The key material sits after a 16-byte header and a 4-byte int and excludes one trailing
		// byte; for a 53-byte buffer this copies 32 bytes from offset 20.
		packetSize = packet.getBufferLength( ) - 16 - 4 - 1;

		byte[] handShakeByte = null;
		if (packetSize <= 0) {
			return;
		} else {
			handShakeByte = new byte[packetSize];
			Arrays.fill(handShakeByte, (byte) 0);
			NumUtil.getInt(packet.getBuffer( ), 16);
			System.arraycopy(packet.getBuffer( ), 16 + 4, handShakeByte, 0, packetSize);
			int ret = 0;
            try {
                ret = SecManager.setSharedEncKey(handShakeByte);
                // A result of -100 starts the handshake again by sending a new request; other
                // negative results are only logged.
                if (ret == -100) {
					requestHandShaking();
                } else if (ret < 0) {
                    TRACE.e(StringDecryptor.decipher(2144495575, 34824941, new byte[]{}),
                            StringDecryptor.unscramble(380871382, new byte[]{}, -792233399, -384712951));
                }
            } catch (java.io.IOException e) {
                e.printStackTrace();
            }
		}

	}

	public void ProcReceiveData(PacketBuilder packet) {

		PacketYuanta.$PakcetTranInfo tranInfo = decoder.getTransactionInfo(packet);
		int	requestIndex = tranInfo.requestId;

		// The do/while(false) only groups the handling of id 0. Two fixed codes notify the session
		// and close it, one borrows pendingRequestIndex, one passes a text message to the session
		// and then goes on with index 0, and any other code is dropped.
		do{
			if (requestIndex == 0) {
				if (tranInfo.trCode.equalsIgnoreCase(StringDecryptor.reveal(new byte[]{}, 942753778, 417949944, -1652344176))) {
					try {
						SYS7FFC out=new SYS7FFC();
						PB pB=new PB(tranInfo.body);
						out.setPacketBuilder(pB);
						// The session is notified and closed only when the decoded GUBUN field
						// matches the fixed value; otherwise the reply is ignored.
						if(((SYS7FFC.$OUTPUT)out.output).GUBUN.equals(StringDecryptor.unmask(new byte[]{-18}, 1131062292, -1081412882))) {
							TRACE.e(StringDecryptor.decipher(2144495575, 34824941, new byte[]{}),
									StringDecryptor.restore(1979569203, 248830145, -636111551, new byte[]{}));
							session.notifyMessage(0, out);
							session.closeSession();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					return;
				} else if (tranInfo.trCode.equalsIgnoreCase(StringDecryptor.decrypt(2137103712, new byte[]{}, 40362247, -105555996, -418256600))) {
					try {
						session.notifyMessage(2, null);
						session.closeSession();
					} catch (Exception e) {
						e.printStackTrace();
					}
					return;

				} else if (tranInfo.trCode.equalsIgnoreCase(StringDecryptor.deobfuscate(2131842525, new byte[]{}, 1432279237))) {
					requestIndex = this.pendingRequestIndex;
				} else if (tranInfo.trCode.equalsIgnoreCase(StringDecryptor.decrypt(-497606208, new byte[]{}, 377222044, 632793134, -1824726149))) {
					PB pb = new PB(tranInfo.body);
					try {
						String message = pb.getString( );
						session.notifyMessage(5, message);
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
				} else {

					return;
				}
			}
		}while(false);

		// Replies whose id is out of the table's range, or whose slot is empty, are dropped
		// without notice.
		if (requestIndex < 0 || requestIndex >= tranItems.length) {
			return;
		}

		RequestTranItem requestItem = tranItems[requestIndex];
		if (requestItem == null) {

			return;
		}
		RequestTranData tranData =  requestItem.getResponseData();
		
		int bodyLength = tranInfo.body.length;
		byte[] bodyData = new byte[bodyLength];
		System.arraycopy(tranInfo.body, 0, bodyData, 0, bodyLength);
		// A new result object is built from the reply when the item is in status 1 or has no
		// stored response; otherwise the stored response is delivered as it is.
		if (requestItem.getRequestStatus( ) == 1 || tranData == null) {
			tranData = createRequestTranData(requestItem, requestIndex, (byte) 0, 0);
			tranData.setTrCode(tranInfo.trCode);
			tranData.setData(bodyData, 0, bodyLength);
			tranData.setErrCode(Integer.toString(tranInfo.extraCode));
			tranData.setMessage(tranInfo.extraText);
			tranData.setError(tranInfo.hasExtra);
		}
		requestItem.resetStartStopWatch( );

		// Status 4 marks the item as answered before the messages are queued.
		requestItem.setRequestStatus((byte) 4);

		if (requestHandler != null && requestItem.getTranDataLink() != null) {
			// The data message is queued before the release message for the same index, so the
			// handler sees the result before the link is released.
			Message msg = requestHandler.obtainMessage(RequestHandler.RECEIVED_REQUESTDATA, requestIndex, 0, tranData);
			requestHandler.sendMessage(msg);
		}

		if (requestHandler != null && requestItem.getTranDataLink() != null) {
			Message msg = requestHandler.obtainMessage(RequestHandler.RECEIVED_RELEASEDATA, requestIndex, 0, requestItem.getTranDataLink());
			requestHandler.sendMessage(msg);
		}

		// The stored response is cleared, and then the slot is reset by initRequestItemInfo so
		// getNextRequestTranIndex can reuse it.
		requestItem.setResponseData(null);
		releaseRequestTranItem(requestIndex);
	}

	public void ProcSiseData(PacketBuilder packet) {

		byte[] recvPacketPtr = null, bodyData = null;
		int dataLength = 0;
		String rBuf = "";
		int rLen = 0;
		
		String bcCode = null;
		
		PacketHeaderYuanta.$PACKET_BASE_HEADER base = new PacketHeaderYuanta.$PACKET_BASE_HEADER(packet);
		// The header's reserved field holds the number of records packed after the 16-byte header.
		short packetCount = NumUtil.getShort(base.reserved);
		recvPacketPtr = packet.getBuffer();
		int packetLength = Math.min(packet.getBufferLength(), recvPacketPtr.length);
		
		int dataPos = 16;
		for (int i = 0; i < packetCount; ++i) {
			// The 4-byte length must fit inside the buffer; a truncated packet ends the loop
			// instead of reading past the end.
			if (dataPos < 0 || dataPos > packetLength - 4) {
				break;
			}
			dataLength = NumUtil.getInt(recvPacketPtr, dataPos);
			// The length counts the whole record: a 6-byte prefix, a 32-byte key area and the
			// body. A length of 50 gives a 12-byte body starting at dataPos + 38; lengths from 6
			// to 37 leave a negative body length, so the record is skipped but still advanced
			// past.
			if (dataLength < 6 || dataLength > packetLength - dataPos) {
				break;
			}
			int bodyLength = dataLength - 6 - 32;

			// The record's code comes from formatting the byte at offset 5 of its prefix.
			bcCode = String.format(StringDecryptor.reveal(new byte[]{}, -7878432, -275583650, -1278735966), recvPacketPtr[dataPos + 5]);
			
			if (bodyLength >= 0 && StringDecryptor.restore(221244696, -1994906351, -2008647818, new byte[]{}).equals(bcCode)) {
				bodyData = new byte[dataLength - 6 - 32];
				System.arraycopy(recvPacketPtr, dataPos + 6 + 32, bodyData, 0, dataLength - 6 - 32);
				session.notifyMessage(1, bodyData);
			}

			String strBCCode = bcCode;
			// Records whose code has no registration are skipped.
			RequestRealItem realItem = realItems.get(strBCCode);

			if (realItem != null && bodyLength >= 0) {
				rLen = realItem.m_nKeyLength;
				rBuf = "";

				// trim trailing zero bytes from the key
				while (true) {
					// Scans back from the registered key length and drops trailing zero bytes;
					// with key length 8 and two significant bytes followed by six zeros, rLen ends
					// at 2. An all-zero key gives an empty string.
					if (rLen <= 0) {
						break;
					}
					rLen--;

					if (recvPacketPtr[dataPos + 6 + rLen] != 0x00) {
						rLen++;
						break;
					}
				}
				rBuf = new String(recvPacketPtr, dataPos + 6, rLen);
				SendSiseData(realItem, strBCCode, rBuf, recvPacketPtr, dataPos + 6 + 32, dataLength - 6 - 32);
			}

			dataPos += dataLength;
		}
		
		// Only in this development mode is the whole received packet also passed to the session's
		// tester hook.
		if (DevDefine.isConnectFormServ()) {
			HashMap<String, Object> parameter = new HashMap<String, Object>();
			parameter.put(StringDecryptor.unscramble(1401192571, new byte[]{}, 206075504, -1341017031),
					StringDecryptor.decrypt(1910588225, new byte[]{}, -295429019, 1835529616, 341599786));
			session.tossPacket2TesterEx(parameter, packet.getBuffer());
		}
	}
	
	public void SendSiseData(RequestRealItem item, String strBCcode, String strKey, byte[] data, int offset, int recvDataLength) {
		try {
			HashSet<IRealDataLink> dataLinks;
			// An item registered with no key length sends every record to all its links; otherwise
			// only to the links bound to this key.
			if (item.m_nKeyLength <= 0) {
				dataLinks = item.getDataLinkSet();
			} else {
				dataLinks = item.getDataLinkSet(strKey);
			}

			if (dataLinks == null || dataLinks.size() <= 0) {

				return;
			}

			RealDataHandleInfo realDataInfo = new RealDataHandleInfo();
			RequestRealData data2Send = new RequestRealData();

			realDataInfo.m_setDataLink = dataLinks;
			realDataInfo.m_dataResult = data2Send;

			data2Send.setBcCode(strBCcode);
			data2Send.setKeyLength(item.m_nKeyLength);
			data2Send.setKeyData(strKey);
			data2Send.setDataLength(recvDataLength);
			byte[] recvData = new byte[recvDataLength];
			// The body is copied out so that the queued message does not keep a reference to the
			// receive buffer.
			System.arraycopy(data, offset, recvData, 0, recvDataLength);
			data2Send.setData(recvData);

			Message msg = requestHandler.obtainMessage(RequestHandler.RECEIVED_SISEDATA, 0, 0, realDataInfo);
			requestHandler.sendMessage(msg);

		} catch (Exception e) {
			TRACE.d(this.getClass().getSimpleName(), String.format(StringDecryptor.decipher(977727880, 1537194397, new byte[]{}), strBCcode, e.toString()));
		}
	}

	public void WriteOrderLog(byte[] buf, String order, int bufOffset, int readLength) {
		// Only for two fixed order values are the bytes shown in a short Toast on the main
		// activity; other orders do nothing.
		if (order.equals(StringDecryptor.restore(-1733817484, 1129735412, -1700421601, new byte[]{}))
				|| order.equals(StringDecryptor.reveal(new byte[]{}, 1353698476, -1449295993, -2075412525))) {
			byte[] temp = new byte[readLength];
			System.arraycopy(buf, bufOffset, temp, 0, readLength);
			String oLog = String.format(StringDecryptor.reveal(new byte[]{}, -1480219386, 584147635, 1376212607), order, __String.toString(temp));
			Toast.makeText(Util.getMainActivity(), oLog, Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Drops every pending transaction slot without sending a timeout or release message.
	 */
	public void clearProcessing() {
		for (int i = 0; i < tranItems.length; i++) {
			tranItems[i] = null;
		}
		lastActiveTime = 0;
	}

	public void clearRealRequest(IRealDataLink dataLink) {
		try {
			// The loop runs over a copy because the per-code overload can remove entries from
			// realItems, which would break an iterator over the live map.
			HashMap<String, RequestRealItem> mapTemp = new HashMap<String, RequestRealItem>(realItems);
			Iterator<String> it = mapTemp.keySet().iterator();
			while (it.hasNext()) {
				try {
					String strKey = it.next();
					clearRealRequest(strKey, dataLink);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void clearRealRequest(String strBcCode, IRealDataLink dataLink) {
		try {
			RequestRealItem item = realItems.get(strBcCode);
			if (item == null) {
				return;
			}
			
			// Nothing happens when the code is unknown or the link is bound to no key.
			ArrayList<String> listDataLink = item.getKeyListThatDataLinkBinded(dataLink);
			if (listDataLink == null) {
				return;
			}

			ArrayList<String> listUnRegValues = new ArrayList<String>();
			String key;
			int nUnRegKeyLength = 0;
			int nSize = listDataLink.size();
			for (int i = 0; i < nSize; i++) {
				key = listDataLink.get(i);
				if (item.unsetDataLink(key, dataLink)) {
					listUnRegValues.add(key);
				}
				// The release length is the longest key examined, including keys whose unset call
				// returned false.
				nUnRegKeyLength = Math.max(nUnRegKeyLength, key.length());
			}

			// Once no link remains, the whole registration is removed, before the session is asked
			// to release the keys.
			if (item.isDataLinkEmpty()) {
				removeRequestRealItem(strBcCode);
			}

			if (session != null) {
				if (nUnRegKeyLength == 0 && listUnRegValues.size() == 0) {
					return;
				}

				session.procReleaseRealPacket(strBcCode, nUnRegKeyLength, listUnRegValues);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void clearTranRequest(ITranDataLink dataLink) {
		RequestTranItem requestTranItem;
		for (int i = 0; i < 1000; i++) {
			requestTranItem = tranItems[i];
			if (requestTranItem != null) {
				// Matching is by object identity; matching slots are reset, not nulled, so their
				// entries stay in the table.
				if (requestTranItem.getTranDataLink() == dataLink) {
					requestTranItem.initRequestItemInfo();
				}
			}
		}
	}

	public void exitPacketManager() {
		clearProcessing();

		if (handler != null) {
			// Quitting the looper ends Looper.loop() in run(), which then cancels the timer and
			// nulls the handler.
			handler.getLooper().quit();
		} else {
			TRACE.e(1, StringDecryptor.decryptText(-695422172, 784498976, new byte[]{}, 1006143049, 283441297),
					StringDecryptor.decodeText(1764377885, -1274278351, new byte[]{}, 839788160));
		}

	}

	/**
	 * Searches for a free slot (null or status 0) from the incremented counter up to 999, then
	 * from 1 back to the counter; slot 0 is never returned and -1 means all slots are busy. The
	 * counter moves up by one per call no matter which slot is found, and is set back to 1 only on
	 * a call where it has passed 1000 and a free slot exists.
	 */
	public synchronized int getNextRequestTranIndex() {
		for (int i = ++requestIndex; i < 1000; ++i) {
			if (null == tranItems[i] || tranItems[i].getRequestStatus( ) == 0) {
				if (requestIndex > 1000) {
					requestIndex = 1;
				}
				return i;
			}
		}
		for (int i = 1; i < requestIndex; ++i) {
			if (null == tranItems[i] || tranItems[i].getRequestStatus( ) == 0) {
				if(requestIndex > 1000 ) {
					requestIndex = 1;
				}
				return i;
			}
		}

		return -1;
	}

	public RequestRealItem getRequestRealItem(String strBCCode) {
		try {
			return realItems.get(strBCCode);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	public RequestTranItem getRequestTranItem(int index) {
		// Any index from 0 to 999 gets an item created on first access, so getUserParam and
		// releaseRequestTranItem can also create items; out-of-range indexes give null.
		if (index >= 0 && index < 1000) {
			if (tranItems[index] == null) {
				tranItems[index] = new RequestTranItem();
			}
			return tranItems[index];
		}
		return null;
	}

	public Object getUserParam(int index) {
		RequestTranItem item = getRequestTranItem(index);
		if (item == null) {
			return null;
		}

		return item.getUserParam( );
	}

	public void initPacketManager() {
		// Names the thread and starts it; run() then creates the handler, so packets sent before
		// that point are dropped.
		this.setName(StringDecryptor.decipherText(new byte[]{}, 1343689664, 1533374300, 1506618912, -57895913));
		start();
	}

	public void initRequestRealItem(String strBCCode) {
		try {
			RequestRealItem item = realItems.get(strBCCode);
			// An unknown code makes item null; the resulting exception is caught and printed.
			item.initRequestInfo( );
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public ArrayList<PacketDataHandleInfo> makeReleaseAllRealPacket() {
		ArrayList<PacketDataHandleInfo> listData = new ArrayList<PacketDataHandleInfo>();
		Set<String> cols = realItems.keySet();
		if (cols == null) {
			return listData;
		}
		String strKey;
		RequestRealItem item;
		PacketDataHandleInfo info;
		Iterator<String> it = cols.iterator();
		ArrayList<String> listDataLinks = new ArrayList<String>();
		while (it.hasNext()) {
			strKey = it.next();
			item = realItems.get(strKey);

			listDataLinks.clear();
			// Builds an unregister packet (false) for every code; getDataKeySet fills
			// listDataLinks and returns the key count passed on.
			info = makeRequestRealPacket(false, strKey, item.getDataKeySet(listDataLinks), listDataLinks);
			if (info != null && info.m_nResult == 0) {
				listData.add(info);
			}

			item.removeDataLink(listDataLinks);

			listDataLinks.clear();
		}
		// Clearing the key set view empties realItems itself, so every registration is dropped
		// after its release packet is built.
		cols.clear();
		return listData;
	}

	public ArrayList<PacketDataHandleInfo> makeReleaseAllRealSisePacket() {
		ArrayList<PacketDataHandleInfo> listData = new ArrayList<PacketDataHandleInfo>();
		Set<String> cols = realItems.keySet();
		if (cols == null) {
			return listData;
		}
		String strKey;
		RequestRealItem item;
		PacketDataHandleInfo info;
		Iterator<String> it = cols.iterator();

		ArrayList<String> listDataLinks = new ArrayList<String>();
		while (it.hasNext()) {
			strKey = it.next();
			// Only codes for which isNotRealSiseService returns true are released; the others stay
			// registered.
			if(!RealSiseServiceList.isNotRealSiseService(strKey)) {
				continue;
			}
			item = realItems.get(strKey);
			listDataLinks.clear();
			info = makeRequestRealPacket(false, strKey, item.getDataKeySet(listDataLinks), listDataLinks);
			if (info != null && info.m_nResult == 0) {
				listData.add(info);
			}

			item.removeDataLink(listDataLinks);
			// Removal goes through the iterator so the map can change while it is being walked.
			it.remove();

			listDataLinks.clear();
		}
		return listData;
	}

	public PacketDataHandleInfo makeRequestRealPacket(boolean bRegisterRealData, String tr, int nKeyCount, ArrayList<String> listValues) {
		// A positive key count with no values yields null, and so does a packet the encoder cannot
		// build.
		if (nKeyCount > 0 && listValues.size() == 0) {
			return null;
		}

		PacketDataHandleInfo info = new PacketDataHandleInfo();
		PacketBuilder packet = encoder.makeRealRegPacket(bRegisterRealData, tr, nKeyCount, listValues);

		if (packet == null) {
			return null;
		}

		info.m_nRealPacketSize = packet.getBufferLength();
		info.m_nDataSize = packet.getBufferLength();
		info.m_szData = packet.getBuffer();

		return info;
	}

	public PacketDataHandleInfo makeRequestTransactionPacket(int requestIndex, RequestTranInfo requestTranInfo) {
		DevDefine.isDevSetting();

		PacketDataHandleInfo resultData = new PacketDataHandleInfo();
		PacketBuilder packet = encoder.getRequestPacket(requestTranInfo, requestIndex);
		if (packet == null) {
			return null;
		}

		// For this one code the index is remembered so that a reply arriving with id 0 can still
		// be matched to its slot.
		if (requestTranInfo.getTrCode().equalsIgnoreCase(StringDecryptor.deobfuscate(-562161506, new byte[]{}, 744252665))) {
			this.pendingRequestIndex = requestIndex;
		}

		// The plain packet goes to the tester before encoding, so the tester sees unencoded data.
		sendToLogTracer(packet);
		packet = encoder.makeEncodingPacket(packet);
		if (packet == null) {
			return null;
		}
		// After encoding, the first four bytes are rewritten with the total encoded length.
		NumUtil.setInt(packet.getBufferLength(), packet.getBuffer(), 0);

		resultData.m_nRealPacketSize = packet.getBufferLength();
		resultData.m_nDataSize = packet.getBufferLength();
		resultData.m_szData = packet.getBuffer();

		return resultData;
	}

	public ArrayList<byte[]> makeSendPacketArray(PacketDataHandleInfo info) {
		ArrayList<byte[]> listData;

		if (info == null) {
			return null;
		}

		if (info.m_szData == null) {
			return null;
		}

		listData = new ArrayList<byte[]>();

		// Reads the 16-byte base header, sets its len to m_nDataSize, copies the header bytes from
		// its builder, and then copies the rest of the data from offset 16; the list always holds
		// one buffer.
		PacketBuilder builder = new PacketBuilder(info.m_szData, 0, 16);
		PacketHeaderYuanta.$PACKET_BASE_HEADER h = new PacketHeaderYuanta.$PACKET_BASE_HEADER(builder);
		byte[] buffer = new byte[info.m_nDataSize];
		h.len = info.m_nDataSize;
		System.arraycopy(h.getPacketBuilder().getBuffer(), 0, buffer, 0, 16);
		System.arraycopy(info.m_szData, 16, buffer, 16, info.m_nDataSize - 16);

		listData.add(buffer);
		return listData;
	}

	public RequestRealItem newRequestRealItem(String strBCCode, int nKeyLength) {
		RequestRealItem item = new RequestRealItem(nKeyLength);
		realItems.put(strBCCode, item);
		return item;
	}

	/**
	 * Only code 11 is decoded and code 21 drives the timeout timer; the handler ignores any other
	 * code, and everything is dropped while the handler is null.
	 */
	public void procPacketData(int nCode, byte[] data, int length) {
		Message msg = null;
		if (handler != null) {
			msg = handler.obtainMessage(nCode, length, 0, data);
			handler.sendMessage(msg);
		}

	}

	/**
	 * length sets only the size of the scratch buffer. If inflate makes no progress before the
	 * stream ends, for example with length 0, a DataFormatException is raised, printed, and null
	 * is returned.
	 */
	public byte[] processUnZip(byte[] data, int length) throws IOException {
		Inflater decompresser = null;
		try {
			decompresser = new Inflater();
			decompresser.setInput(data);
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			byte[] buffer = new byte[length];

			while (!decompresser.finished()) {
				int convertedLen = decompresser.inflate(buffer);
				if (convertedLen == 0 && !decompresser.finished()) {
					throw new DataFormatException();
				}
				bos.write(buffer, 0, convertedLen);
			}

			byte[] output = bos.toByteArray();
			bos.close();
			decompresser.end();
			return output;
		} catch (DataFormatException e) {
			e.printStackTrace();
		}

		return null;
	}

	public byte[] processZip(byte[] data) {
		Deflater compresser = null;
		try {
			compresser = new Deflater();
			compresser.setLevel(Deflater.BEST_COMPRESSION);
			compresser.setInput(data);
			
			// finish() is called before the loop so deflate flushes all input and finished() can
			// become true.
			compresser.finish();
			ByteArrayOutputStream bos = new ByteArrayOutputStream(data.length);

			byte[] buffer = new byte[1024];
			

			while (!compresser.finished()) {
				int convertedLen = compresser.deflate(buffer);
				bos.write(buffer, 0, convertedLen);
			}
			
			bos.close();
			compresser.end();
			
			return bos.toByteArray();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return null;
	}

	/**
	 * Returns false only for an out-of-range index or when resetting throws; a valid empty slot
	 * gets an item created and then reset.
	 */
	public boolean releaseRequestTranItem(int index) {
		RequestTranItem item = getRequestTranItem(index);
		if (item == null) {
			return false;
		}

		try {			
			item.initRequestItemInfo( );
			return true;
		} catch (Exception e) {

		}
		return false;
	}

	public void removeAllRequestRealItem() {
		try {
			Iterator<String> keys = realItems.keySet().iterator();
			String key;
			RequestRealItem item;
			while (keys.hasNext()) {
				try {
					key = keys.next();
					item = realItems.get(key);
					// Only registrations with no remaining links are reset and removed; those
					// still in use stay.
					if (item.isDataLinkEmpty()) {
						item.initRequestInfo( );
						keys.remove();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void removeRequestRealItem(String strBCCode) {
		try {
			RequestRealItem item = realItems.get(strBCCode);
			// An unknown code throws inside the try, and nothing is removed.
			item.initRequestInfo( );
			realItems.remove(strBCCode);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void requestHandShaking() {
		PacketBuilder packet = encoder.makeHandShakingPakcket(SecManager.getSharedReqKey( ));
		// Sends the handshake packet's raw buffer through the session without the encoding step
		// used for transaction requests.
		session.requestData(packet.getBuffer( ));
	}

	@Override
	public void run() {
		TRACE.i(StringDecryptor.decrypt(-1519145547, new byte[]{}, -1403608312, -190063081, -531890226),
				StringDecryptor.deobfuscate(-1491224867, new byte[]{}, -600975670));

		// Looper.prepare() runs only when this thread has no looper yet; the handler below is
		// bound to this thread's looper.
		if (Looper.myLooper() == null) {
			Looper.prepare( );
		}

		handler = new Handler( ) {
			@Override
			public void handleMessage(Message msg) {

				switch (msg.what) {
					case 11:
						try {
							byte[] data = (byte[]) msg.obj;
							int length = msg.arg1;
							if (data != null && length > 0) {
								// Records the arrival time in whole seconds before decoding, so
								// even packets that later fail to decode count as activity.
								lastActiveTime = System.currentTimeMillis( ) / 1000;
								decodeAndDispatch(data, length);
							}
						} catch (Exception e) {
							e.printStackTrace( );
						}
						break;

					case 21:
						checkRequestTimeouts( );
						// Rescheduling after each check keeps a five-second cycle going until the
						// looper quits.
						sendEmptyMessageDelayed(21, 5000);
						break;
				}
			}
		};

		TRACE.i(StringDecryptor.decrypt(-1519145547, new byte[]{}, -1403608312, -190063081, -531890226),
				StringDecryptor.unscrambleText(-324137645, 2109515732, -985294102, -558322204, new byte[]{}));
		handler.sendEmptyMessageDelayed(21, 5000);
		Looper.loop( );

		// Runs only after exitPacketManager quits the looper; the pending timer is dropped and the
		// handler is nulled so procPacketData stops queueing.
		handler.removeMessages(21);
		handler = null;
	}

	public void sendToLogTracer(PacketBuilder packet) {
		if (DevDefine.isConnectFormServ()) {
			// The copy has the same length as the buffer, and the tester hook is used only in the
			// development connection mode.
			byte[] sendPacket = new  byte[packet.getBufferLength()];
			Arrays.fill(sendPacket, (byte)0x20);
			System.arraycopy(packet.getBuffer(), 0, sendPacket, 0, packet.getBufferLength());
			
			HashMap<String, Object> parameter = new HashMap<String, Object>();
			parameter.put(StringDecryptor.unscramble(1401192571, new byte[]{}, 206075504, -1341017031),
					StringDecryptor.decrypt(1910588225, new byte[]{}, -295429019, 1835529616, 341599786));
			session.tossPacket2TesterEx(parameter, sendPacket);
		}
	}
	
	public static class Base64Util {

		/**
		 * The alphabet is built from a stored string; its index gives each 6-bit value's
		 * character.
		 */
		private static final char[] base64Alphabet = StringDecryptor.decryptText(-159937123, -270824098, new byte[]{}, 1613747429, 540723880).toCharArray();

		/**
		 * Reverse lookup from character code to 6-bit value; only characters below 128 can be
		 * mapped.
		 */
		private static int[] base64Reverse = new int[128];

		static {
			for (int i = 0; i < base64Alphabet.length; i++)
				base64Reverse[base64Alphabet[i]] = i;
		}

		public static byte[] decode(String s) {
			int padding;
			if (s.endsWith(StringDecryptor.decode(1562464710, 536270598, -1411601419, new byte[]{}, -1812861597)))
				padding = 2;
			else if (s.endsWith(StringDecryptor.decipherText(new byte[]{}, 1805290543, 617867478, 943036879, 770763050)))
				padding = 1;
			else
				padding = 0;

			// Output length is three bytes per four characters, minus the padding; an 8-character
			// input with one padding character gives 6 - 1 = 5 bytes.
			byte[] data = new byte[s.length() * 3 / 4 - padding];

			int pData = 0;
			int pText = 0;
			while (pText < s.length()) {
				int c0 = base64Reverse[s.charAt(pText)];
				int c1 = base64Reverse[s.charAt(pText + 1)];
				data[pData++] = (byte) (0xFF & ((c0 << 2) | (c1 >> 4)));

				// Stopping once the array is full keeps padding characters from being decoded into
				// extra bytes.
				if (pData >= data.length)
					break;

				c0 = base64Reverse[s.charAt(pText + 2)];
				data[pData++] = (byte) (0xFF & ((c1 << 4) | (c0 >> 2)));

				if (pData >= data.length)
					break;

				c1 = base64Reverse[s.charAt(pText + 3)];
				data[pData++] = (byte) (0xFF & ((c0 << 6) | c1));
				pText += 4;
			}

			return data;
		}

		public static String encode(byte[] data) {
			int len = data.length;
			// Each group of up to three bytes becomes four characters; a 4-byte input gives (4 +
			// 2) / 3 * 4 = 8 characters.
			char[] output = new char[(len + 2) / 3 * 4];

			int pText = 0;
			int pData = 0;
			while (pText < len) {
				// Missing bytes in the last group are read as 0; the characters made from them are
				// then overwritten by padding.
				int a0 = pText < len ? data[pText++] : 0;
				int a1 = pText < len ? data[pText++] : 0;
				int a2 = pText < len ? data[pText++] : 0;
				int d0 = a0 >> 2 & 0x3F;
				int d1 = (a0 << 4 | (a1 & 0xFF) >> 4) & 0x3F;
				int d2 = (a1 << 2 | (a2 & 0xFF) >> 6) & 0x3F;
				int d3 = a2 & 0x3F;
				output[pData++] = base64Alphabet[d0];
				output[pData++] = base64Alphabet[d1];
				output[pData++] = base64Alphabet[d2];
				output[pData++] = base64Alphabet[d3];
			}
			// one leftover byte pads two characters, two leftover bytes pad one
			switch (len % 3) {
			case 1:
				output[--pData] = '=';
			case 2:
				output[--pData] = '=';
			}
			return new String(output);
		}
	}

}
