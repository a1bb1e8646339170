/*
 * Tracks outgoing requests and turns server responses back into callbacks. Transaction requests
 * live in a 1000-slot array indexed by request ID: getNextRequestTranIndex hands out the IDs and
 * getRequestTranItem creates the items lazily. Real-time registrations live in a map keyed by
 * string. Outgoing commands get a 48-byte header from convertCommand_ITG_To_SiteHeader and are
 * framed by makePacketBinary. procRecvData reads the header of each received buffer and passes
 * matching responses to dispatchResponse, which collects the data on the request item and, on the
 * closing packet, posts the result and a release notice to the RequestHandler before freeing the
 * slot.
 */
package com.evsario.corelib.net.packet;

import android.os.Message;

import com.evsario.corelib.net.packet.header.PacketHeaderITG;
import com.mvigs.engine.baseintrf.IRealDataLink;
import com.mvigs.engine.baseintrf.ITranDataLink;
import com.mvigs.engine.net.data.PacketDataHandleInfo;
import com.mvigs.engine.net.data.RequestCmdInfo;
import com.mvigs.engine.net.data.RequestRealItem;
import com.mvigs.engine.net.data.RequestTranData;
import com.mvigs.engine.net.data.RequestTranInfo;
import com.mvigs.engine.net.data.RequestTranItem;
import com.mvigs.engine.net.util.PacketBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import unnamed.StringDecryptor;

public class PMITGVer {
	private final static String lookupKey = StringDecryptor.decryptBytesVariant03(101520819, 301149656, new byte[]{});
	
	/**
	 * Indexed by request ID 0 to 999. Slots stay null until getRequestTranItem fills them, and a
	 * null slot or a status of 0 counts as free.
	 */
	protected RequestTranItem[] tranItems;
	protected HashMap<String, RequestRealItem> realItems;
	protected int tranIndex;
	/**
	 * RequestHandler relies on Handler's implicit no-argument constructor, which binds it to the
	 * Looper of the creating thread. So PMITGVer must be constructed on a thread that has a
	 * Looper, and every callback runs on that thread.
	 */
	protected RequestHandler	handler;
	public PMITGVer(){
		tranItems = new RequestTranItem[1000];
		realItems = new HashMap<String, RequestRealItem>();
		handler = new RequestHandler(null);
	}
	
	/**
	 * The new data points at the item's transaction link, which RequestHandler later uses to
	 * deliver the response.
	 */
	private RequestTranData createTranData(RequestTranItem tranItem, int nRqID,
			byte nDataHeaderType, int nDataMode) {
		RequestTranData tranData = new RequestTranData();
		tranData.initData();
		tranData.setRqID(nRqID);
		tranData.setTranDataLink(tranItem.getTranDataLink());
		tranData.setDataHeaderType(nDataHeaderType);
		tranData.setDataMode(nDataMode);
		return tranData;
	}
	
	
	
	public PacketDataHandleInfo makeRequestCommandPacket(int nRqID, RequestCmdInfo requestCmd){
		PacketDataHandleInfo packet = new PacketDataHandleInfo();
		
		PacketBuilder builder = convertCommand_ITG_To_SiteHeader(nRqID, requestCmd);

		// The packet is the 48-byte header followed by the caller's request bytes. For example, 20
		// request bytes give m_nRealPacketSize 48 + 20 = 68.
		int nPacketDataSize = builder.getBufferLength();
		nPacketDataSize += requestCmd.getReqData().length;
		
		PacketBuilder packetBuilder = new PacketBuilder(nPacketDataSize);
		packetBuilder.setBytes(builder.getBuffer(), 0, builder.getBufferLength());
		packetBuilder.setBytes(requestCmd.getReqData(), 0, requestCmd.getReqData().length);		
		
		packet.m_nRealPacketSize = nPacketDataSize;
		packet.m_nDataSize = packetBuilder.getBufferLength();
		packet.m_szData = packetBuilder.getBuffer();
		return packet;
	}
	
	
	public PacketDataHandleInfo makeRequestTransactionPacket(int nRqID,
			RequestTranInfo requestInfo) {
		return null;
	}

	public PacketDataHandleInfo makeRequestRealPacket(byte nRegType,
			String szKey, int nKeyLength, ArrayList<String> setSiseCode) {
		return null;
	}
	
	public ArrayList<byte[]> removeRequestRealLink(IRealDataLink tranDataLink, String szKey)
	{
		ArrayList<byte[]> packetArray = null;
		ArrayList<String> removeArray = null;
		// An entry matches when szKey equals a fixed StringDecryptor string or equals the entry's
		// key. For each match, the keys bound to the given link are turned into a registration
		// packet of type 66.
		Iterator<String> iterator = realItems.keySet().iterator();
		while(iterator.hasNext()){
			String szSubKey = iterator.next();
			if(szKey.equals(StringDecryptor.decryptBytesVariant03(1081252270, -277252969, new byte[] {})) || szKey.equals(szSubKey)){
				RequestRealItem realItem = realItems.get(szSubKey);
				ArrayList<String> keyList = realItem.getKeyListThatDataLinkBinded(tranDataLink);
				if(keyList != null && keyList.size() > 0)
				{
					PacketDataHandleInfo handleinfo = makeRequestRealPacket((byte)66, szSubKey, realItem.m_nKeyLength, keyList);
					if(handleinfo != null && handleinfo.m_nResult == 0){
						ArrayList<byte[]> arr= makePacketArray(handleinfo);
						if(arr != null && arr.size() > 0){
							if(packetArray == null){
								packetArray = new ArrayList<byte[]>();
							}
							packetArray.addAll(arr);
							// Keys are only collected here and removed after the loop, because
							// removing from realItems while iterating its key set would throw
							// ConcurrentModificationException.
							if(realItem.isDataLinkEmpty()){
								if(removeArray == null)
									removeArray = new ArrayList<String>();
								removeArray.add(szSubKey);
							}
						}
					}
				}
			}
		}
		if(removeArray != null)
		{
			for(String key : removeArray)
			{
				removeRequestRealItem(key);
			}
		}
		return packetArray;
	}
	
	
	public ArrayList<PacketDataHandleInfo> makeReleaseAllRealPacket(){
		return null;
	}
	
	// Frames the data as STX + 48-byte header + payload + ETX.
	public byte[] makePacketBinary(byte nPosCommand, byte[] szHeaderData, byte[] szData, int nRealDataOffset, int nRealDataLength)
	{
		PacketHeaderITG.$CFSBaseHead	header = new PacketHeaderITG.$CFSBaseHead();
		int nPacketSize = 0;
		
		header.setHeader(szHeaderData, 0);
		// The size counts header plus payload, and the array adds two framing bytes. So a 100-byte
		// payload gives nPacketSize 148 and a 150-byte array with the end byte at index 149.
		nPacketSize += (nRealDataLength + 48);
		
		header.pos 		= nPosCommand;
		
		// The number written into the length field excludes the field's own bytes. Exactly
		// header.len.length bytes are copied, so the formatted text must be at least that long.
		System.arraycopy(String.format(StringDecryptor.decryptBytesVariant03(-712743274, 144674617, new byte[]{}), nPacketSize - header.len.length).getBytes(), 0, header.len, 0, header.len.length);
		
		byte[] btNewData = new byte[nPacketSize + 2];
		btNewData[0] = 2;
		System.arraycopy(header.getHeader(), 0, btNewData, 1, 48);
		System.arraycopy(szData, nRealDataOffset, btNewData, 1 + 48, nRealDataLength);
		
		btNewData[1 + 48 + nRealDataLength] = 3;
		return btNewData;		
	}
	
	/**
	 * Reuses the first 48 bytes of m_szData as the header and sends the rest as payload with
	 * position byte 76, so m_nDataSize must be at least 48.
	 */
	public byte[] makePacketBinary(PacketDataHandleInfo itemData){
		return makePacketBinary((byte)76, itemData.m_szData, itemData.m_szData, 48, itemData.m_nDataSize - 48);
	}
	
	public ArrayList<byte[]> makePacketArray(PacketDataHandleInfo itemData)
	{
		return null;
	}
	
	public PacketBuilder convertCommand_ITG_To_SiteHeader(int nRqID, RequestCmdInfo requestCmd)
	{
		PacketHeaderITG.$CFSBaseHead header = new PacketHeaderITG.$CFSBaseHead();		
		// Each header starts fresh with datamode 0 and the caller's command. The request ID is
		// formatted with a StringDecryptor pattern and cut to the rqid field length.
		PacketBuilder builder = new PacketBuilder(48);		
		header.datamode = 0;
		header.cmd = requestCmd.getCommand();
		
		byte[] btTemp = StringDecryptor.decryptBytesVariant09(-216808319, new byte[]{}, -1321648614, 669367961,
				653424671).getBytes();
		System.arraycopy(btTemp, 0, header.verno, 0, Math.min(header.rqid.length,StringDecryptor.decryptBytesVariant09(-216808319, new byte[]{}, -1321648614, 669367961,653424671).length()));
		String szRqID = String.format(StringDecryptor.decryptBytesVariant09(-2031912006, new byte[]{}, -1519320104, 248685121, 957747761), nRqID);
		btTemp = szRqID.getBytes();
		System.arraycopy(btTemp, 0, header.rqid, 0, Math.min(header.rqid.length, szRqID.length()));
		builder.setBytes(header.getHeader(), 0, 48);
		return builder;
	}

	
	/**
	 * Any item already stored under the same key is replaced.
	 */
	public RequestRealItem newRequestRealItem(String szKey, int nKeyListLength){
		RequestRealItem item = new RequestRealItem(nKeyListLength);
		realItems.put(szKey, item);
		
		return item;
	}
	
	public RequestRealItem getRequestRealItem(String szKey)
	{
		try{
			return realItems.get(szKey);
		}catch(Exception e){
			e.printStackTrace();
		}
		return null;
	}
	
	
	public void removeRequestRealItem(String szKey)
	{
		try{
			// If the key is absent, get returns null and the resulting NullPointerException is
			// caught and printed, leaving the map unchanged.
			realItems.get(szKey).initRequestInfo();
			realItems.remove(szKey);
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	public void removeAllRequestRealItem()
	{
		try{
			Iterator<String> iterator = realItems.keySet().iterator();
			while(iterator.hasNext())
			{
				try{
					String szKey = iterator.next();
					RequestRealItem realItem = realItems.get(szKey);
					if(realItem.isDataLinkEmpty()){
						realItem.initRequestInfo();
						// Only items with no bound data link are reset and dropped; the rest stay.
						// iterator.remove lets the map shrink during the walk without
						// ConcurrentModificationException.
						iterator.remove();
					}
				}catch(Exception e){
					e.printStackTrace();
				}
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	/**
	 * Returns null for IDs outside 0 to 999. Otherwise the slot's item is created on first use, so
	 * every later call for that ID returns the same object.
	 */
	public RequestTranItem getRequestTranItem(int nRqID)
	{
		RequestTranItem tranItem = null;
		if(nRqID >= 0 && nRqID < 1000){
			if(tranItems[nRqID] == null){
				tranItem = tranItems[nRqID] = new RequestTranItem();
			}
			else{
				tranItem = tranItems[nRqID]; 
			}
		}
		return tranItem;
	}
	
	public void clearAllRequest()
	{
		initRequestTranItem();
		removeAllRequestRealItem();
	}
	
	public void clearTranRequest(ITranDataLink tranLink)
	{
		for(int i = 0; i < 1000; i++)
		{
			RequestTranItem tranItem = tranItems[i];
			// Matching is by reference identity of the link, and matching items are reset in place
			// rather than removed from the array.
			if(tranItem != null && tranItem.getTranDataLink() == tranLink)
			{
				tranItem.initRequestItemInfo();
			}
		}
	}
	
	public boolean releaseRequestTranItem(int nRqID)
	{
		// Goes through getRequestTranItem, so releasing a never-used ID in range creates an empty
		// item in its slot. Returns false for out-of-range IDs or when the reset throws.
		RequestTranItem currentItem = getRequestTranItem(nRqID);
		if(currentItem == null){
			return false;
		}
		try{
			currentItem.initRequestItemInfo();
			return true;
		}catch(Exception e){}
		return false;
	}
	
	public void initRequestRealItem(String szKey)
	{
		try{
			realItems.get(szKey).initRequestInfo();
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	public void initRequestTranItem()
	{
		for(int i = 0; i < tranItems.length; i++)
		{
			if(tranItems[i] != null){
				tranItems[i].initRequestItemInfo();
			}
		}
	}
	
	// Searches for a free slot after the last index, then wraps around from 1; -1 if all are busy.
	public synchronized int getNextRequestTranIndex()
	{
		// tranIndex moves on by one each call but is not set to the slot found. For example, with
		// tranIndex 5 and slot 6 busy, slot 7 is returned and tranIndex stays 6.
		this.tranIndex++;
		int nSize = 1000;
		
		int i = this.tranIndex;
		for(; i < nSize; i++)
		{
			if(tranItems[i] == null || tranItems[i].getRequestStatus() == 0)
			{
				break;
			}
		}
		
		if(i >= nSize)
		{
			// Slot 0 is never returned: the first pass starts at tranIndex + 1, which is at least
			// 1, and the wrap-around pass starts at 1.
			for(i = 1; i < this.tranIndex; i++)
			{
				if(tranItems[i] == null || tranItems[i].getRequestStatus() == 0)
				{
					break;
				}
			}
			
			if(i >= this.tranIndex){
				i = -1;
			}
		}
		
		// The counter goes back to 1 only after it passes 1000 and a slot was found.
		if(i >= 0 && this.tranIndex > 1000)
		{
			this.tranIndex = 1;
		}
		return i;
	}
	
	
	
	public void procRecvData(byte[] bData, int nSize)
	{
		try{
			// The buffer must start with the 48-byte header. A shorter buffer throws inside the
			// try, and the exception is only printed.
			PacketBuilder builder = new PacketBuilder(bData, nSize);

			byte[]	headerData = new byte[48];
			System.arraycopy(bData, 0, headerData, 0, 48);
			
			PacketHeaderITG.$CFSBaseHead header = new PacketHeaderITG.$CFSBaseHead();
			header.setHeader(headerData, 0);
						
			switch(header.cmd)
			{
			// Only commands 87, 90 and 118 are routed to a request item; any other command is
			// ignored.
			case 87:
			case 90:
			case 118:
				// The request ID is parsed from the rqid field after its first byte. A non-numeric
				// field throws NumberFormatException, which the outer catch prints.
				int nRqID = Integer.parseInt(new String(header.rqid, 1, header.rqid.length - 1, StringDecryptor.decryptBytesVariant09(1803147426, new byte[]{}, -635791883, -1302760045, -854701845)));
				if(nRqID < 0 || nRqID >= 1000){
					return;
				}
				
				// Responses for empty slots or items with status 0 are dropped, so a reply
				// arriving after release is discarded.
				RequestTranItem tranItem = tranItems[nRqID];
				if(tranItem == null) return;
				if(tranItem.getRequestStatus() == 0) return;
				
				dispatchResponse(tranItem, builder);
				break;
			}
			
		}catch(Exception e){
			e.printStackTrace();
		}

	}

	/**
	 * Drives the item's status by the header's position byte. 70 starts a response (status 2). 77
	 * adds to it only from status 2 or 3 (status 3). 76 completes it (status 4), delivers it and
	 * frees the slot.
	 */
	private void dispatchResponse(RequestTranItem currentItem, PacketBuilder builder) throws Exception
	{
		if(currentItem == null) return;
		
		PacketHeaderITG.$CFSBaseHead	header = new PacketHeaderITG.$CFSBaseHead();
		header.setHeader(builder.getBytes(48), 0);
		int nRqID = Integer.parseInt(new String(header.rqid, 0, header.rqid.length, StringDecryptor.decryptBytesVariant09(1803147426, new byte[]{}, -635791883, -1302760045, -854701845)));
		if(header.pos == 70)
		{
			RequestTranData tranData = null;
			tranData = createTranData(currentItem, nRqID, (byte)0, 0);
			tranData.setTrCode(new String(header.trcode, 0, header.trcode.length, StringDecryptor.decryptBytesVariant09(1803147426, new byte[]{}, -635791883, -1302760045, -854701845)).trim());
			// In data mode 3 a block name is read ahead of the payload.
			if(header.datamode == 3){
				tranData.setBlockName(builder.getStringNE(4096));
			}
			
			int nPacketSize = builder.getRemainDataSize();
			
			// A negative remaining size leaves the item and its status untouched.
			if(nPacketSize < 0){
				return;
			}
			
			tranData.setData(builder.getBuffer(), builder.getBufferPos(), nPacketSize);
			currentItem.setResponseData(tranData);
			currentItem.setRequestStatus((byte)2);
			
		}
		else if(header.pos == 77)
		{
			RequestTranData tranData = null;
			if(currentItem.getRequestStatus() != 2 && currentItem.getRequestStatus() != 3)
			{
				return ;
			}
			
			tranData = currentItem.getResponseData();
			if(tranData == null){
				return;
			}
			
			
			int nPacketSize = builder.getRemainDataSize();
			// The data is set on the same RequestTranData object that the earlier 70 or 77 packet
			// stored.
			tranData.setData(builder.getBuffer(), builder.getBufferPos(), nPacketSize);
			currentItem.setRequestStatus((byte)3);
		}
		else if(header.pos == 76)
		{
			RequestTranData tranData = currentItem.getResponseData();			
			// An existing response is reused unless the item is still in status 1. So a closing
			// packet with no earlier 70 builds a fresh response.
			if(currentItem.getRequestStatus() != 1 && tranData != null)
			{
				int nPacketSize = builder.getRemainDataSize();
				if(nPacketSize < 0){
					return;
				}
				tranData.setData(builder.getBuffer(), builder.getBufferPos(), nPacketSize);
			}
			else{
				tranData = createTranData(currentItem, nRqID, (byte)0, 0);
				tranData.setTrCode(new String(header.trcode, 0, header.trcode.length, StringDecryptor.decryptBytesVariant09(1803147426, new byte[]{}, -635791883, -1302760045, -854701845)).trim());
				if(header.datamode == 3){
					tranData.setBlockName(builder.getStringNE(4096));
				}
				
				int nPacketSize = builder.getRemainDataSize();
				
				if(nPacketSize < 0){
					return;
				}
				tranData.setData(builder.getBuffer(), builder.getBufferPos(), nPacketSize);
				currentItem.setResponseData(tranData);
			}
			
			currentItem.setRequestStatus((byte)4);
			// The response is posted before the item is released, and the item's own reference is
			// cleared right after. From then on the message carries the data.
			if(handler != null && currentItem.getTranDataLink() != null)
			{
				Message m = handler.obtainMessage(RequestHandler.RECEIVED_REQUESTDATA, nRqID, 0, tranData);
				handler.sendMessage(m);
				currentItem.setResponseData(null);
			}
				
			// Handler messages sent this way are handled in order on the handler's thread, so the
			// link receives its data before the release callback.
			if(handler != null && currentItem.getTranDataLink() != null){
				Message m = handler.obtainMessage(RequestHandler.RECEIVED_RELEASEDATA, nRqID, 0, currentItem.getTranDataLink());
				handler.sendMessage(m);
			}
			releaseRequestTranItem(nRqID);
		}
	}
	
}
