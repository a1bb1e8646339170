/*
 * Applies real-time packets to a list of blocks and pushes the results to connected controls.
 * onDataReceived slices one packet across the blocks in order. Each block's setBlockOutputData
 * consumes its part and returns where the next part starts. The data listeners run next, then
 * every block's controls are updated, then the completion listeners run. Subscription calls go to
 * static NetSessionStandAlone methods, and onTimer flushes blocks that hold records.
 */
package com.evsario.corelib.data;

import com.evsario.corelib.net.session.NetSessionStandAlone;
import com.mvigs.engine.baseintrf.ICtlBase;
import com.mvigs.engine.data.BlockInfo;
import com.mvigs.engine.data.MVBlockDataProc;
import com.mvigs.engine.data.MVRealDataProc;
import com.mvigs.engine.net.data.RequestRealData;
import com.mvigs.engine.net.data.RequestRealInfo;
import com.mvigs.engine.parser.TBXML;
import com.mvigs.engine.shared.data.UpdateDataInfo;
import com.mvigs.engine.util.NumUtil;

import java.util.ArrayList;

public class RealDataProc extends MVRealDataProc
{
	/**
	 * Key of the most recent accepted packet, replaced on each one.
	 */
	public String realKeyCode;

	public RealDataProc( DataManager Parent )
	{
		super( Parent );
	}

	@Override
	public void InitData()
	{
		super.InitData();
	}
	
	@Override
	public void cancelRealData()
	{
		super.cancelRealData();
	}
	
	@Override
	public void close()
	{
		super.close();
	}
	
	/**
	 * Blocks must come from here, because onDataReceived and sendDataToForm cast every block to
	 * BlockDataProc.
	 */
	public MVBlockDataProc createBlockObject()
	{
		return new BlockDataProc();
	}
	
	public void netClearRealRequest()
	{
		NetSessionStandAlone.clearRealRequest( this );
	}
	
	public void netReleaseReal( RequestRealInfo info )
	{
		NetSessionStandAlone.releaseReal( info );
	}
	
	public void netRequestReal( RequestRealInfo info )
	{
		NetSessionStandAlone.requestReal( info );
	}

	@Override
	public void onDataReceived( RequestRealData data )
	{
		// Packets are ignored until real info and blocks have been set up.
		if ( m_realInfo == null ) return;
		if ( m_blockList == null ) return;
		
		byte[] aInData = data.getData();
		
		realKeyCode = data.getKeyData();
		
		int nIndex = 0;
		
		for( int i = 0; i < m_blockList.size(); i++ )
		{
			BlockDataProc realBlockData = (BlockDataProc)m_blockList.get( i );
			
			BlockInfo blockInfo = realBlockData.getBlockInfo();

			short nCount;
			
			// Record count is one for a non-repeating block. A repeating block with a repeat count
			// of zero reads a two-byte count from the packet; otherwise it uses the configured
			// repeat count.
			if ( !blockInfo.isOccurs() )
			{
				nCount = 1;
			}
			else
			{
				if ( blockInfo.m_nRepeatCount == 0 )
				{
					nCount = NumUtil.getShort( aInData, nIndex );
					nIndex += 2;
				}
				else
				{
					nCount = (short) blockInfo.m_nRepeatCount;
				}
			}
			
			nIndex = realBlockData.setBlockOutputData( aInData, data.getDataLength(), nCount, nIndex );

			if(realBlockData.getRealLinkCount() > 0)
			{
				for (int k = 0; k < realBlockData.getRealLinkCount(); k++)
				{
					MVBlockDataProc.RealAPLinkInfo realLinkInfo = realBlockData.getRealLinkInfo(k);
					realBlockData.getBlockInfo().getFieldInfo(realLinkInfo.sFieldName);
				}
			}

			// Parsing stops once the packet is consumed. Later blocks keep their earlier records,
			// but they are still sent to controls below.
			if ( nIndex >= data.getDataLength() )
			{
				break;
			}
		}

		// Both the processor's own listener and the data manager's listener are called, the data
		// callbacks before the controls update and the completion callbacks after.
		if ( m_realDataListener != null )
		{
			m_realDataListener.onReceiveRealData( m_szTranID );
		}
		
		if( m_dataManager.mOnReceiveRealDataListener != null )
		{
			m_dataManager.mOnReceiveRealDataListener.onReceiveRealData( m_szTranID );
		}

		for( int i = 0; i < m_blockList.size(); i++ )
		{
			BlockDataProc realBlockData = (BlockDataProc)m_blockList.get( i );
			
			sendDataToForm( realBlockData );
		}
		
		if ( m_realDataListener != null )
		{
			m_realDataListener.onReceiveRealComplete( m_szTranID );
		}
		if( m_dataManager.mOnReceiveRealCompleteListener != null )
		{
			m_dataManager.mOnReceiveRealCompleteListener.onReceiveRealComplete( m_szTranID );
		}
	}
	
	/**
	 * Sends each block that holds records to its controls, resets that block's real buffer index,
	 * then removes the timer.
	 */
	public void onTimer()
	{
		 for( int i = 0; i < m_blockList.size(); i++ )
		 {
			  if( ((MVBlockDataProc)m_blockList.get( i )).getValidCount() != 0 )
			  {
				   sendDataToForm( (MVBlockDataProc)m_blockList.get( i));
				   
				   ((MVBlockDataProc)m_blockList.get( i )).initRealBufferIndex();
				 }
		  }
		  
		  deleteTimer();
	}

	@Override
	public void requestRealData()
	{
		super.requestRealData();
	}

	public void sendDataToForm( BlockDataProc realBlockData )
	{
		// One UpdateDataInfo per block is shared by all of the block's connected controls.
		UpdateDataInfo updateDataInfo = new UpdateDataInfo();
		
		updateDataInfo.nType = 2;	// REAL 데이터 수신
		updateDataInfo.nTranIndex = getIndex();
		updateDataInfo.nBlockIndex = realBlockData != null ? realBlockData.getBlockInfo().getIndex() : 0;
		updateDataInfo.nBlockSize = realBlockData != null ? realBlockData.getBlockInfo().getRecordMemSize() : 0;
		updateDataInfo.nCount = realBlockData != null ? realBlockData.getValidCount() : 0;
		updateDataInfo.bAttribute = m_realInfo.bAttribute;
		// 블록 타입의 4번 비트가 occurs 여부
		updateDataInfo.bOccurs = ((realBlockData != null) && ((realBlockData.getBlockInfo().m_nBlockType & 4) != 0));
		
		ArrayList ctlList = realBlockData.getConnCtlList();

		for( int i = 0; i < ctlList.size(); i++ )
		{
			((ICtlBase) ctlList.get( i )).updateRealData( updateDataInfo );
		}
	}
	
	@Override
	public void setXmlInfo(TBXML tbxml, TBXML.TBXMLElement element) {
		super.setXmlInfo(tbxml, element);
	}
}
