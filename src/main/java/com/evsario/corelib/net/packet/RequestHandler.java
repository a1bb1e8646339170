/*
 * Receives messages posted by PMITGVer and calls the matching method on the link carried in each
 * message, on the thread of the handler's Looper. msg.what selects the callback, arg1 carries the
 * request ID or timeout count, and obj carries the data object or link. Each callback catches its
 * own exceptions, so a failing link does not propagate out of handleMessage. Message kinds without
 * a case are ignored.
 */
package com.evsario.corelib.net.packet;

import android.os.Handler;
import android.os.Message;

import com.mvigs.engine.baseintrf.IRealDataLink;
import com.mvigs.engine.baseintrf.ITranDataLink;
import com.mvigs.engine.net.data.MessageDataInfo;
import com.mvigs.engine.net.data.RealDataHandleInfo;
import com.mvigs.engine.net.data.RequestTranData;

import java.util.Iterator;

public class RequestHandler extends Handler
{
	public final static int RECEIVED_REQUESTDATA	= 1;
	public final static int RECEIVED_MESSAGEDATA	= 2;
	public final static int RECEIVED_SYSTEMERROR	= 3;
	public final static int RECEIVED_RELEASEDATA	= 4;
	public final static int RECEIVED_SYSTEMWARNING	= 5;
	public final static int RECEIVED_SISEDATA	= 6;
	
	
	public final static int REQUEST_TIMEOUT			= 11;
	
	/**
	 * The manager argument is not stored; the implicit super() call binds the handler to the
	 * current thread's Looper.
	 */
	public RequestHandler(PacketManager manager) {}

	@Override
	public void handleMessage(Message msg) {
		switch(msg.what)
		{
		case RECEIVED_REQUESTDATA:
			onRequestDataReceived(msg.arg1, (RequestTranData)msg.obj);
			break;
		case RECEIVED_MESSAGEDATA:
			onMessageDataReceived(msg.arg1, (MessageDataInfo)msg.obj);
			break;
		case RECEIVED_SYSTEMWARNING:
			onSystemWarningReceived(msg.arg1, (MessageDataInfo)msg.obj);
			break;
		case RECEIVED_SYSTEMERROR:
			onSystemErrorReceived(msg.arg1, (MessageDataInfo)msg.obj);
			break;
		case RECEIVED_SISEDATA:
			onSiseDataReceived((RealDataHandleInfo)msg.obj);
			break;
		case RECEIVED_RELEASEDATA:
			onReleaseDataReceived(msg.arg1, (ITranDataLink)msg.obj);
			break;
			
		case REQUEST_TIMEOUT:
			// Here arg1 is the timeout count and arg2 the total count; only the timeout count
			// reaches the link.
			onRequestTimeout(msg.arg1, msg.arg2, (ITranDataLink)msg.obj);
			break;

		}
	}
	
	/**
	 * The link comes from the data itself, as set by createTranData in PMITGVer.
	 */
	public void onRequestDataReceived(int requestID, RequestTranData	tranData)
	{
		try{
			tranData.getTranDataLink().onRequestData(tranData);
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	public void onMessageDataReceived(int requestID, MessageDataInfo messageData)
	{
		try{
			messageData.getTranDataLink().onMessageData(messageData);
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	public void onSystemErrorReceived(int requestID, MessageDataInfo messageData)
	{
		try{
			messageData.getTranDataLink().onSystemError(messageData);
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	public void onSystemWarningReceived(int requestID, MessageDataInfo messageData)
	{
		try{
			messageData.getTranDataLink().onSystemWarning(messageData);
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	public void onReleaseDataReceived(int requestID,ITranDataLink tranDataLink)
	{
		try{
			tranDataLink.onReleaseData(requestID);
		}catch(Exception e){
			e.printStackTrace();
		}		
	}
	
	public void onRequestTimeout(int timeoutCount, int totalCount, ITranDataLink tranDataLink)
	{
		try{
			tranDataLink.onRequestTimeout(timeoutCount);
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	public void onSiseDataReceived(RealDataHandleInfo realData) 
	{
		try{

			// One result object is shared by all links, and its link is set just before each call,
			// so each receiver sees itself as the target. An exception from one link does not stop
			// the rest.
			Iterator iterator = realData.m_setDataLink.iterator();
			while(iterator.hasNext()) 
			{
				try{
					IRealDataLink realDataLink = (IRealDataLink) iterator.next();
					realData.m_dataResult.setRealDataLink(realDataLink);				
					realDataLink.onDataReceived(realData.m_dataResult);
				}catch(Exception e){
					e.printStackTrace();
				}
			}

		}catch(Exception e){
			e.printStackTrace();
		}
	}
}
