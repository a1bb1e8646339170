/*
 * Keeps one chart's shared state and coordinates a vertical stack of DrawBlock panes with an
 * XLayer time axis along the bottom. Market data enters packetMemory through the Add, Insert and
 * Update wrappers. InitPacketSize or RePacketSize then set packetTotSize and the visible window
 * startIndex..endIndex, which panes read back through the getters. AddFMIndicaObj attaches an
 * indicator: it picks or creates a pane, registers the logic object, and fills its values through
 * CalcFMObjectPrepare and CalcFMIndicaResult, using a CalcFast bound to the same packetMemory.
 * ResizeBasicBlock divides blockRegion into the axis strip and per-pane strips by height ratio,
 * and DrawBasicBlock paints into memDibDC, which SetMemDibDC must supply before drawing.
 */
package com.evsario.corelib.control.chart.ChartDraw;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;

import com.evsario.corelib.control.chart.Config.ConfigDefaltSet;
import com.evsario.corelib.control.chart.DataObject.ObjectIndex;
import com.evsario.corelib.control.chart.KernelCore.GlobalDefines;
import com.evsario.corelib.control.chart.KernelCore.GlobalEnums;
import com.evsario.corelib.control.chart.KernelCore.GlobalRect;
import com.evsario.corelib.control.chart.KernelCore.GlobalStructs;
import com.evsario.corelib.control.chart.KernelCore.Packet;
import com.evsario.corelib.control.chart.KernelCore.PacketMemory;
import com.evsario.corelib.control.chart.ParserCalc.CalcFast;
import com.evsario.corelib.util.DrawPaint;
import com.evsario.corelib.util.ResourceManager;
import com.stealien.const_;

import java.util.ArrayList;

import net.midou.lib.__String;

public class BasicBlock extends Canvas 
{
	/**
	 * Pairs a bar index with the date key at which a date change occurs; AddDateChangeInfo creates
	 * the entries and the GetDateChange methods look them up.
	 */
	private class $ST_DATE_CHANGE_INFO
	{
		int dataIndex;
		double dateValue;
		double subValue;
		
		/**
		 * Restores the "no entry" markers: index -1 and a date of Double.MAX_VALUE, the same value
		 * this class uses elsewhere for a missing number.
		 */
		void reset() 
		{
			dataIndex = -1;
			dateValue = Double.MAX_VALUE;
			subValue  = 0 ;
		}
	}
	
	// Basic
	public Context                       m_context;
	/**
	 * Off-screen canvas that all painting goes to, instead of this Canvas itself; it is handed to
	 * the XLayer and to each DrawBlock when they are created, and again before every draw.
	 */
	private Canvas                       memDibDC;
	
	public String                        m_currIndicaName = "";
	public String[]                      m_arrAccrueName  = null;
			
	//[[ Draw Variable
	private int                          packetViewSize;
			
	/**
	 * Both ends stay -1 until InitPacketSize runs, and ClearAllBlockData sets them back to -1.
	 */
	private int                          startIndex;			//보이는 패킷 중 시작 패킷 인덱스
	private int                          endIndex;				//보이는 패킷 중 끝나는 패킷 인덱스
			
	private boolean                      fullSizeStatus;		//전체 전략 패킷 영역 상태
	private boolean                      priceDependYScale;
	
	private boolean                      drawMaemuldae = false;
			
	// 색관련
	public  GlobalEnums.$ENPriceKindType m_enPriceKind;
	/**
	 * Includes the X layer strip at the bottom; initSize and ResizeBasicBlock replace it, and
	 * splitXLayerRect carves the strip out of it.
	 */
	private GlobalRect                   blockRegion;           //X레이어 영역에 대한 블록 전체 영역
	/**
	 * Derived from blockRegion on every relayout, so writes to it last only until the next
	 * ResizeBlockHorzDisplay.
	 */
	private GlobalRect                   basicBlockRegion;      //X레이어 영역을 제외 블록 전체 영역
	public  GlobalRect                   m_rcMarketType;
			
	//패킷의 속성 변수
	private int                          packetFloatingPoint;
	private GlobalEnums.$ENPacketPeriodType packetPeriodType;
	/**
	 * Two slots indexed through GlobalEnums.ChangePeriodToInt, so that mapping must yield 0 or 1
	 * for any period type passed to the getter or setter.
	 */
	private int[]                        packetFreqValues;
			
	//종가 및 고가, 저가 표시
	private boolean                      showUpperLower;        //상한/하한/상한근접/하한근접
	private boolean                      showMaxMin;            //신고가/신저가일 경우 표시
			
	// 전략 시그널의 주요 변수
	private double                       prevClose;
	/**
	 * Double.MAX_VALUE marks the high and low as not yet set, the same marker the packet reads in
	 * this class treat as missing.
	 */
	private double                       todayHighest;
	private double                       todayLowest;

	/**
	 * Filled only by set_StandardValue; standardLine is a separate switch and is not changed when
	 * the value is set.
	 */
	private double                       standardValue;         //기준값
	private boolean                      standardLine;          //기준값 적용 ? 
			
	
	//시장 구분 변수 
	private GlobalEnums.$ENMarketCategoryType marketCategory;
	
	private int                          yLayerLeftWidth;       //좌측 Y 레이어 폭
	private int                          yLayerRightWidth;      //우측 Y 레이어 폭
			
	/**
	 * Panes in display order, top to bottom. Pane 0 is the reference for every X conversion,
	 * because all panes share one time axis.
	 */
	private ArrayList<DrawBlock>         blocks;
			
	/**
	 * Mirrors blocks.size() after each add or remove in this class, but SetBlockCount can
	 * overwrite it with any number.
	 */
	private int                          blockCount;
	/**
	 * Kept in insertion order with no de-duplication; AddContinueDateChangeInfo shifts the stored
	 * indexes when data is prepended.
	 */
	private ArrayList<$ST_DATE_CHANGE_INFO> dateChangeList;
	
	//[[ Draw Variable
			
	// 차트 객체를 포함하는 메인 패킷 메모리
	private  PacketMemory                packetMemory;
	/**
	 * Count of bars in packetMemory as last recorded by InitPacketSize, RePacketSize or
	 * SetPacketFullSize; packet writes alone do not update it.
	 */
	private  int                         packetTotSize;			//패킷 전체 사이즈
	
	//[[ ToolTip 처리 관련 변수들
	private boolean                      toolTip;				//툴팁 표시 상태
	private boolean                      useToolTip;		    //툴팁 사용 유무
	/**
	 * Stored and returned as-is by SetClickPos and GetClickPos.
	 */
	private int                          clickPos;				//차트 라인 클릭시 위치값 
	/**
	 * -1 means no bar is under the cursor.
	 */
	private int                          currentDataIndex;		//현재 데이터 인덱스
	
    private DrawPaint drawPaint;

    /**
     * Read once from ResourceManager slots in the constructor; the setters below replace them
     * afterwards.
     */
    private int upColor;
    private int dnColor;
    private int  steadyColor;
    private int  blockBGColor;			//블록 전체 동영역 배경 색
    private int  blockTextColor;			//X레이어 등등의 텍스트 색
			
	private String baseMarketName;
	
	// 생성자
	public BasicBlock(Context context)
	{
		m_context = context;
		startIndex                  = -1;
		endIndex                    = -1;
		fullSizeStatus              = false;
		priceDependYScale           = false;
		
		// The one paint object shared by ClearScreen and by anything that fetches it through
		// getPaint, so its color is whatever was last set.
		drawPaint = new DrawPaint(m_context);

        upColor     = ResourceManager.getColor(1);
        dnColor     = ResourceManager.getColor(2);
        steadyColor      = ResourceManager.getColor(3);

        blockBGColor          = ResourceManager.getColor(28);  // 블록전체통바삭 배경
        blockTextColor        = ResourceManager.getColor(4);   // xLayer등의 바삭글자색

		m_enPriceKind               = GlobalEnums.$ENPriceKindType.GE_PRICE_KIND_CANDLE;
		blockRegion                 = new GlobalRect();
		basicBlockRegion            = new GlobalRect();
		m_rcMarketType              = new GlobalRect();
			
		//패킷의 속성 변수
		packetFloatingPoint         = 0;
		// Daily by default, which makes GetPrevCloseValue read the previous close from packet data
		// rather than return prevClose.
		packetPeriodType            = GlobalEnums.$ENPacketPeriodType.GE_PACKET_PERIOD_DAILY;
		packetFreqValues            = new int[2];
		packetFreqValues[0] = 1;
		packetFreqValues[1] = 1;
			
		//종가 및 고가 저가 표시 관련 변수들 
		showUpperLower              = true;
		showMaxMin                  = true;
			
		//전략 시그널의 주요 변수들 
		prevClose                   = Double.MAX_VALUE;
		todayHighest                = Double.MAX_VALUE;
		todayLowest                 = Double.MAX_VALUE;
					
		//기준지 시그널 적용 할 것인지 
		standardValue               = Double.MAX_VALUE; 
		standardLine                = false;
			
		marketCategory              = GlobalEnums.$ENMarketCategoryType.GE_MARKET_CATE_STOCK;
		yLayerLeftWidth             = GlobalDefines.GD_DEFAULT_YLAYER_WIDTH;
		yLayerRightWidth            = GlobalDefines.GD_DEFAULT_YLAYER_WIDTH;
			
		blocks                      = new ArrayList<DrawBlock>();
		dateChangeList              = new ArrayList<$ST_DATE_CHANGE_INFO>();
					
		packetMemory                = new PacketMemory();
		// Fixes the record layout of packetMemory before any packet is added; AddPacket with a
		// core-data struct relies on it.
		packetMemory.SetPacketStructType(GlobalEnums.$ENPacketStructType.GE_PACKET_STRUCT_DT_O_H_L_C_V_A_I_VAL);
					
		//tooltip 관련 변수 
		toolTip                     = false;
		// Tooltips are allowed by default; SetToolTip checks this flag before setting toolTip.
		useToolTip                  = true;
		clickPos                    = 0 ;
		currentDataIndex            = -1;
		baseMarketName              = "";
	}
	
	// Methods
			
	private GlobalRect splitXLayerRect(GlobalRect blockRegion)
	{
		// Takes the bottom GD_DEFAULT_XLAYER_HEIGHT pixels for the axis. With a region from 0 to
		// 600 and a height constant of 40, the axis gets 560..600 and the returned main area gets
		// 0..560.
		GlobalRect mainBlockRegion = new GlobalRect(blockRegion);
		GlobalRect xLayerRegion = new GlobalRect(blockRegion);
		xLayerRegion.top = mainBlockRegion.bottom - GlobalDefines.GD_DEFAULT_XLAYER_HEIGHT;
		// m_XLayer is null until InitBasicBlock, so before that only the main area is computed and
		// the axis receives no region.
		if (m_XLayer != null)
			m_XLayer.SetXBlockRegion(xLayerRegion);
		
		mainBlockRegion.bottom = xLayerRegion.top;
		
		return mainBlockRegion;
	}

	/**
	 * Created in InitBasicBlock; the null checks in splitXLayerRect and DrawBasicBlock allow
	 * resizing and drawing before it exists.
	 */
	private XLayer m_XLayer;
			
	// 기본 객체 추가 (해당 인덱스의 블럭이 없으면 새 블럭을 생성한다)
	public void AddBasicChartObj(int nToChtIdx, GlobalEnums.$ENObjectKindType enObjKindType)
	{
		// An index past the end always appends exactly one pane, whatever the gap: with 2 panes,
		// an index of 5 creates the pane at index 2.
		if( nToChtIdx < blocks.size())
		{
			blocks.get(nToChtIdx).AddBasicObject(enObjKindType);
		}
		// 만일 차트 블럭을 생성해야 한다면?
		else
		{
			// The index passed in is the pane's position once it is appended below, so it matches
			// blocks after the add.
			DrawBlock pBlock = new DrawBlock(this, memDibDC, blockCount);
			pBlock.CreateYLayer(GlobalEnums.$ENYLayerExistType.GE_YLAYER_EXIST_RIGHT);

			pBlock.AddBasicObject(enObjKindType);

			blocks.add(pBlock);
			blockCount = blocks.size();
		}
	}
			
	/**
	 * Adds startIndex to every stored bar index so that entries still point to the same bars after
	 * that many bars are placed in front. An index of 10 with startIndex 5 becomes 15; a
	 * startIndex of 0 changes nothing.
	 */
	public void AddContinueDateChangeInfo(int startIndex)
	{
		if( startIndex == 0 )
			return;
			
		for(int i=0; i< dateChangeList.size();  ++i)
		{
			$ST_DATE_CHANGE_INFO sDateInfo = dateChangeList.get(i);
			sDateInfo.dataIndex += startIndex;
			dateChangeList.set(i, sDateInfo);
		}
	}
			
	/**
	 * Appends without checking for an existing key; GetDateChangeIndex(double) returns the first
	 * match, so a later duplicate is never found by key.
	 */
	public  void AddDateChangeInfo(int nTRNextIdx, double fTRKey)
	{
		$ST_DATE_CHANGE_INFO sDateInfo = new $ST_DATE_CHANGE_INFO();
		sDateInfo.dataIndex = nTRNextIdx;
		sDateInfo.dateValue = fTRKey;
			
		dateChangeList.add(sDateInfo);
	}
	
	/*
	 * GE_OBJECT_YSCALE_TYPE 종류별로 지표를 넣을 차트 블럭이 다르다.
	 * 	GE_OBJECT_YSCALE_VOLUME : 거래량 블럭 (GetVolumeChtBlock)
	 * 	GE_OBJECT_YSCALE_LOGIC  : 새로운 차트 블럭
	 * 	GE_OBJECT_YSCALE_PRICE  : 기존 가격 차트 블럭 (GetPriceChtBlock)
	 */
	
	public boolean AddFMIndicaObj(
		GlobalEnums.$ENObjectYScaleType eYScaleType,
		String sFuncName,
		// 생성해야 할 차트 블럭의 인덱스를 전달한다.
		// 만일 GE_OBJECT_YSCALE_TYPE : GE_OBJECT_YSCALE_VOLUME or GE_OBJECT_YSCALE_LOGIC인 경우
		//     -1로 고정한다.
		int nToChtBlockIdx, 
		//	if bReserverBlock is true, Don't Delete last Block.(Concat result)
		boolean bReserverBlock)   
	{
		// Resolves the target pane first. A non-negative index uses that existing pane, with no
		// range check. A negative index selects the volume pane, a new pane, or the price pane by
		// scale type. The method then registers the object, checks that its source series has
		// data, and computes.
		DrawBlock pBlock = null;
		boolean bNewBlock = false;
		DrawBlock pPriceChartBlock = null;
		
		
		if(nToChtBlockIdx < 0)
		{
			if(eYScaleType == GlobalEnums.$ENObjectYScaleType.GE_OBJECT_YSCALE_VOLUME)
			{
				pBlock = GetVolumeChtBlock();
				if(pBlock == null)
				{
					bNewBlock = true;
				}
			}
			// 거래량이 아닌데, 일반 지표인 경우
			else if(eYScaleType == GlobalEnums.$ENObjectYScaleType.GE_OBJECT_YSCALE_LOGIC)
			{
				// Pane 0 supplies the Y layer setting for the new pane, so at least one pane must
				// already exist here.
				pPriceChartBlock = blocks.get(0);
				// 새로운 블럭을 추가할려고 하는 것인데
				if(!bReserverBlock && blocks.size() > 1)
				{
					blocks.remove(blockCount - 1);
					blockCount = blocks.size();
				}

				// Create New Chart Block
				pBlock = new DrawBlock(this, memDibDC, blockCount);
				pBlock.CreateYLayer(pPriceChartBlock.GetYLayerExistType());
			}
			// Insert Last Chart Plot..(Concat)
			else if(eYScaleType == GlobalEnums.$ENObjectYScaleType.GE_OBJECT_YSCALE_PRICE)
			{
				pBlock = GetPriceChtBlock();
			}
		}
		else
		{
			// Has Chart Block 이미 차트 블럭이 들어왔다.
			pBlock = blocks.get(nToChtBlockIdx);
		}
		
		// Null when the volume or price pane being looked for does not exist, or when the scale
		// type matches no branch above.
		if(pBlock == null)
		{
			return false;
		}
		// 보조지표 데이터 객체가 생성된다.
		pBlock.AddLogicObject(GlobalEnums.$ENObjectKindType.GE_OBJECT_KIND_INDICA, eYScaleType, sFuncName);
				
		// Only a pane created here without an explicit index is appended. Passing an empty rect
		// keeps the current regions, and status 1 resets every pane to the default height ratios.
		if(eYScaleType == GlobalEnums.$ENObjectYScaleType.GE_OBJECT_YSCALE_LOGIC  || bNewBlock == true)
		{
			if(nToChtBlockIdx < 0)
			{
				blocks.add(pBlock);
				blockCount = blocks.size();
				ResizeBasicBlock(new GlobalRect(0,0,0,0), 1);
			}
		}
		
		
		ObjectIndex pChtObject = pBlock.GetLastLogicObject(GlobalEnums.$ENObjectKindType.GE_OBJECT_KIND_INDICA);
		if(pChtObject == null)
		{
			return false;
		}
				
		int nLogicCnt = pChtObject.GetObjElementCount();
		// Init Data
		if(packetTotSize > 0 && nLogicCnt >  0)
		{
			String sLogicName = pChtObject.GetObjLogicName();
					
			// Each branch picks the core series that the named indicator reads. It returns false
			// when that series' last value is Double.MAX_VALUE, so an indicator is never computed
			// over a missing series.
			if(sLogicName.equals(const_.S2(3394))==true)
			{
				double dVal = packetMemory.GetLastValue(GlobalEnums.$ENPacketDataType.GE_PACKET_CORE_VOLUME ); 
				if(dVal == Double.MAX_VALUE)
					return false;
			}
			else if(sLogicName.equals(const_.S2(3395))==true)
			{
				double dVal = packetMemory.GetLastValue(GlobalEnums.$ENPacketDataType.GE_PACKET_CORE_INDEX ); 
				if(dVal == Double.MAX_VALUE)
					return false;
			}
			else if(sLogicName.equals(const_.S2(3396))==true)
			{
				double dVal = packetMemory.GetLastValue(GlobalEnums.$ENPacketDataType.GE_PACKET_CORE_AMOUNT ); 
				if(dVal == Double.MAX_VALUE)
					return false;
			}
			else if(sLogicName.equals(const_.S2(3397))==true 
					||  sLogicName.equals(const_.S2(3398))==true 
					||  sLogicName.equals(const_.S2(3399))==true 
					||  sLogicName.equals(const_.S2(3400))==true) 
			{
				double dVal = packetMemory.GetLastValue(GlobalEnums.$ENPacketDataType.GE_PACKET_CORE_VALUE ); 
				if(dVal == Double.MAX_VALUE)
					return false;
						
				//소숫점 자리수는 강제 2 
				if( sLogicName.equals(const_.S2(3401))==true )
				{
					pBlock.SetBlockFloatPoint(2);
				}
			}
			else
			{
				double dVal = packetMemory.GetLastValue(GlobalEnums.$ENPacketDataType.GE_PACKET_CORE_CLOSE ); 
				if(dVal == Double.MAX_VALUE)
					return false;
			}
					
			// Passes packetTotSize as the key count, so the calculation spans every stored bar.
			return CalcFMObjectPrepare(pChtObject, packetTotSize);
		}
				
		return false;
	}
			
	/**
	 * Packet writes go straight to packetMemory and leave packetTotSize and the view window alone;
	 * callers follow with InitPacketSize or RePacketSize to bring them in line.
	 */
	public void AddPacket(GlobalEnums.$ENPacketMemoryType ePacketMem, GlobalEnums.$ENPacketDataType ePacketDataType, double dValue, boolean bComplete)
	{
		packetMemory.Add(ePacketDataType, dValue, bComplete);
	}
	
	public void AddPacket(GlobalEnums.$ENPacketMemoryType ePacketMem, GlobalStructs.$ST_PACKET_COREDATA pBasic)
	{
		packetMemory.AddBasic(pBasic);
	}
			
	/**
	 * Same as AddPacket but through the shift path, with its flag always true.
	 */
	public void AddShiftPacket(GlobalEnums.$ENPacketMemoryType ePacketMem, GlobalEnums.$ENPacketDataType ePacketDataType, double dValue)
	{
		packetMemory.AddShift(ePacketDataType, dValue, true);
	}
			  
	public void AddShiftPacket(GlobalEnums.$ENPacketMemoryType ePacketMem, GlobalStructs.$ST_PACKET_COREDATA pBasic)
	{
		packetMemory.AddShiftBasic(pBasic, true);
	}
	
	/**
	 * Loads the object's parameters and function name into pFastCalc, then branches by logic name
	 * into families of calculations. Each family produces Packets and copies them element by
	 * element into pChtObject, writing Double.MAX_VALUE for slots before a packet's start index.
	 * The method returns false only in the last branch, when there are no elements; otherwise it
	 * returns true.
	 */
	public boolean CalcFMIndicaResult(ObjectIndex pChtObject, CalcFast pFastCalc, int nToBaseCnt)
	{
		Packet[]   packetList   = null;
		Packet     pPacket = null;
					
		int   nLogicCnt            = pChtObject.GetObjElementCount();
		// Fixed at ten slots, so GetLogicVarCount must not exceed 10 or the copy loop below goes
		// out of bounds.
		GlobalStructs.$ST_FUNCTION_PARAM pVarList[] = new GlobalStructs.$ST_FUNCTION_PARAM[10];   // 인자 값 
		int   nLogicVarCnt         = pChtObject.GetLogicVarCount();
		int   i = 0, nCurrCnt      = -1;
		double dMaxValue          = Double.MAX_VALUE;
		String sFuncName           = pChtObject.GetObjLogicName();
				
		for(i=0;i <nLogicVarCnt;++i)
			pVarList[i] = pChtObject.GetLogicFuncParam(i);
					
		pFastCalc.SetCalcInfoParam(nLogicVarCnt, pVarList);
		// The short logic name is mapped to the full name through ConfigDefaltSet before the
		// calculator sees it.
		pFastCalc.SetCalcFunctionName(ConfigDefaltSet.getChartFullName(sFuncName));
		
		// In this family each element's logic name is itself the averaging period. Integer.valueOf
		// throws NumberFormatException on a non-numeric name, and a period of 0 or less leaves
		// that element empty.
		if((sFuncName.equals(const_.S2(3402))) || (sFuncName.equals(const_.S2(3403))) )
		{
			// 각 엘리먼트 이름을 기간으로 하여 이동평균을 계산한다.
			pPacket = new Packet();
			int nSetRet = -1;
			
			// 패킷을 세팅한다.
			nCurrCnt = -1;
			for(i = 0; i< nLogicCnt; ++i)
			{
				int nPeriod = Integer.valueOf(pChtObject.GetObjElement(i).GetElmLogicName());
				if(nPeriod > 0)
				{
					// The same Packet is reused for every period, so it is cleared first to keep
					// one element's values out of the next.
					pPacket.ClearPacket();
					
					if(sFuncName.compareToIgnoreCase(const_.S2(3419))==0)
					{
						// Industry markets use the overload with two extra arguments; other
						// markets average the close with the shorter form.
						if(marketCategory ==  GlobalEnums.$ENMarketCategoryType.GE_MARKET_CATE_INDUSTRY)
						{
							nSetRet = pFastCalc.HTS_Basic_MovingAVG(GlobalEnums.$ENPacketDataType.GE_PACKET_CORE_CLOSE, pPacket, nPeriod, 0, 100);
						}
						else
							nSetRet = pFastCalc.HTS_Basic_MovingAVG(pPacket, nPeriod, GlobalEnums.$ENPacketDataType.GE_PACKET_CORE_CLOSE, 0);
					}
					else if(sFuncName.compareToIgnoreCase(const_.S2(3420))==0)
					{
						nSetRet = pFastCalc.HTS_Basic_MovingAVG(pPacket, nPeriod, GlobalEnums.$ENPacketDataType.GE_PACKET_CORE_VOLUME, 0);
					}
					
					int  nPacketSize = pPacket.GetPacketSize();
					// A zero return together with a non-empty packet counts as success; otherwise
					// the element receives no data.
					if(nPacketSize > 0 && nSetRet == 0)
					{
						int  nSIndex = pPacket.GetStartIndex();
						int  nEIndex = pPacket.GetEndIndex();
						if( nEIndex > 0)
							nCurrCnt = (nEIndex + 1 < nCurrCnt) ? nEIndex + 1 : nCurrCnt;
								
						// The element records where valid values begin, which lets drawing skip
						// the padded prefix.
						pChtObject.SetObjValidStart(i, nSIndex);
								
						// This family copies the packet's own length, not nToBaseCnt. With a start
						// of 4 and a size of 10, slots 0..3 get Double.MAX_VALUE and slots 4..9
						// get the averages.
						for(int j = 0; j < nPacketSize; ++j)
						{
							if(j < nSIndex)
								dMaxValue = Double.MAX_VALUE;
							else
								dMaxValue = pPacket.GetValue(j);
									
							pChtObject.AddObjLogicData(i, dMaxValue, true);
						}
					}
				}
			}
		}
		else if((sFuncName.equals(const_.S2(3404))) || (sFuncName.equals(const_.S2(3405))) 
				|| (sFuncName.equals(const_.S2(3406))) || (sFuncName.equals(const_.S2(3407)))
				|| (sFuncName.equals(const_.S2(3408)))  || (sFuncName.equals(const_.S2(3409)))  )
		{
			// A single Packet is shared and cleared for each element; the series type chosen by
			// name defaults to the core value series.
			Packet     pBollinger = new Packet();
					
			GlobalEnums.$ENPacketDataType  eDataType = GlobalEnums.$ENPacketDataType.GE_PACKET_CORE_VALUE;
					
			if(sFuncName.equals(const_.S2(3417)))
			{
				eDataType = GlobalEnums.$ENPacketDataType.GE_PACKET_CORE_INDEX;
			}
			else if(sFuncName.equals(const_.S2(3418)))
			{
				eDataType = GlobalEnums.$ENPacketDataType.GE_PACKET_CORE_AMOUNT;
			}
			else
				eDataType = GlobalEnums.$ENPacketDataType.GE_PACKET_CORE_VALUE;
					
			for( i = 0; i< nLogicCnt; ++i)
			{
				pBollinger.ClearPacket();
				
				GlobalEnums.$ENPacketDataType enType = eDataType;
				// Every element calls the calculator with the same type and arguments.
				int nFSetRet = pFastCalc.Basic_StockEtc(enType, pBollinger, 0);	
			
			
				int  nPacketSize = pBollinger.GetPacketSize();
				if(nPacketSize > 0 && nFSetRet == 0)
				{
					int  nSIndex = pBollinger.GetStartIndex();
					int  nEIndex = pBollinger.GetEndIndex();
					if( nEIndex > 0)
						nCurrCnt = (nEIndex + 1 < nCurrCnt) ? nEIndex + 1 : nCurrCnt;

					pChtObject.SetObjValidStart(i, nSIndex);

					for(int j = 0; j < nPacketSize; ++j)
					{
						if(j < nSIndex)
							dMaxValue = Double.MAX_VALUE;
						else
							dMaxValue = pBollinger.GetValue(j);
								
						pChtObject.AddObjLogicData(i, dMaxValue, true);
					}
				}
			}
		}
		else if((sFuncName.equals(const_.S2(3410))))
		{
			// packetList 설정
			packetList   = new Packet[nLogicCnt];

			for(i = 0; i < nLogicCnt; ++i)
			{
				if(packetList[i] == null)
					packetList[i] = new Packet();
			}

			pFastCalc.HTS_Basic_Bollinger(packetList[0], packetList[1], packetList[2]);

			for(i = 0; i < nLogicCnt; ++i)
			{
				int  nPacketSize = packetList[i].GetPacketSize();

				if(nPacketSize > 0 )
				{
					int  nSIndex = packetList[i].GetStartIndex();
					int  nEIndex = packetList[i].GetEndIndex();

					// A start index that compares equal to this float constant is reset to 0, so
					// copying begins at the first bar.
					if( nSIndex == 2.1474836E09F )
						nSIndex =0;

					if( nEIndex > 0)
						nCurrCnt = (nEIndex < nPacketSize) ? nEIndex : nPacketSize;

					// Copies exactly nToBaseCnt values per element, one per stored bar, so every
					// element lines up with the price data.
					int nDataSize = nToBaseCnt;

					for(int j = 0; j < nDataSize; ++j)
					{
						// 시작인덱스 이전 데이터는 Double.MAX_VALUE로 채운다.
						if(j < nSIndex)
							dMaxValue = Double.MAX_VALUE;
						else
							dMaxValue = packetList[i].GetValue(j);

						pChtObject.AddObjLogicData(i, dMaxValue, true);
					}
				}
			}
		}
		else if((sFuncName.equals(const_.S2(3411))) || (sFuncName.equals(const_.S2(3412))) || (sFuncName.equals(const_.S2(3413))))
		{
			// Packet 0 is the main line from the parsed expression. Packet 1 is its signal line,
			// whose period comes from parameter slot 2 for one name and slot 1 otherwise, so at
			// least two elements and the needed parameters must exist.
			packetList = new Packet[nLogicCnt];

			int nInParam = -1;
			//	Calculate packet
			packetList[0] = pFastCalc.Calculate(GlobalEnums.$ENDataParsingType.GE_DATA_PARSING_QUERY, nInParam, 0);
			
			if(sFuncName.equals(const_.S2(3416)))
			{
				packetList[1]  = pFastCalc.Basic_Signal(sFuncName, packetList[0], (int)(pVarList[2].dValue));
			}
			else
			{
				packetList[1]  = pFastCalc.Basic_Signal(sFuncName, packetList[0], (int)(pVarList[1].dValue));
			}
			
			for(i = 0; i < nLogicCnt; ++i)
			{
				
				int  nPacketSize = packetList[i].GetPacketSize();
				if(nPacketSize > 0)
				{
					int  nSIndex = packetList[i].GetStartIndex();
					int  nEIndex = packetList[i].GetEndIndex();

					if( nSIndex == 2.1474836E09F )
						nSIndex =0;
					
					if( nEIndex > 0)
							nCurrCnt = (nEIndex < nPacketSize) ? nEIndex : nPacketSize;
					int nDataSize = nToBaseCnt;
					double dValue = 0;
										
					for(int j = 0; j < nDataSize; ++j)
					{
						// 시작인덱스 이전 데이터는 Double.MAX_VALUE로 채운다.
						if(j < nSIndex)
							dValue = dMaxValue;
						else
							dValue = packetList[i].GetValue(j);
							
						pChtObject.AddObjLogicData(i, dValue , true);
					}
				}
			}
		}
		else if((sFuncName.equals(const_.S2(3414))))
		{
			// Each element gets its own disparity packet whose period is the parameter at the same
			// index, so there must be at least as many parameters as elements.
			packetList = new Packet[nLogicCnt];

			for(i = 0; i < nLogicCnt; ++i)
			{
				if(packetList[i] == null)
					packetList[i] = new Packet();

				pFastCalc.HTS_Basic_Disparity(packetList[i], (int)(pVarList[i].dValue), 0);
			}

			for(i = 0; i < nLogicCnt; ++i)
			{
				int packetSize = packetList[i].GetPacketSize();
				if(packetSize > 0)
				{
					int  packetStartIdx = packetList[i].GetStartIndex();
					int  packetEndIdx = packetList[i].GetEndIndex();

					if(packetStartIdx == 2.1474836E09F)
						packetStartIdx = 0;

					if(packetEndIdx > 0)
						nCurrCnt = (packetSize < packetEndIdx) ? packetSize : packetEndIdx;


					int nDataSize = nToBaseCnt;
					double dataValue = 0;

					for(int j = 0; j < nDataSize; ++j)
					{
						// 시작인덱스 이전 데이터는 Double.MAX_VALUE로 채운다.
						if(j < packetStartIdx)
							dataValue = Double.MAX_VALUE;
						else
							dataValue = packetList[i].GetValue(j);

						pChtObject.AddObjLogicData(i, dataValue, true);
					}
				}
			}
		}
		else if((sFuncName.equals(const_.S2(3415))))
		{
			// Counts how many of open, high, low and close have no first value, shrinks the
			// element count by that number, and copies the series that follow in that order. If
			// only open is missing, the count drops from 4 to 3 and high, low and close are
			// copied. The object may have at most four elements.
			packetList = new Packet[nLogicCnt];

			GlobalEnums.$ENPacketDataType enCoreTypes[] = new GlobalEnums.$ENPacketDataType[] {GlobalEnums.$ENPacketDataType.GE_PACKET_CORE_OPEN, GlobalEnums.$ENPacketDataType.GE_PACKET_CORE_HIGH,
					GlobalEnums.$ENPacketDataType.GE_PACKET_CORE_LOW, GlobalEnums.$ENPacketDataType.GE_PACKET_CORE_CLOSE };
			int nUnvalidCnt = 0;
			for(i = 0; i< nLogicCnt; ++i)
			{
				// Only index 0 is checked, so a series that is missing just in later bars still
				// counts as valid.
				double dLast = packetMemory.GetValue(enCoreTypes[i], 0);
				if( dLast == Double.MAX_VALUE)
				{
					nUnvalidCnt++;
				}
			}
			// Changes the stored element count of the object itself, so the reduction persists
			// after this call.
			pChtObject.setObjElementCount(  nLogicCnt - nUnvalidCnt);
			nLogicCnt = pChtObject.GetObjElementCount();

			for(i = 0; i < nLogicCnt; ++i)
			{
				if(packetList[i] == null)
					packetList[i] = new Packet();

				// The offset skips the leading missing series; this lines up correctly only when
				// the missing ones come first in the open/high/low/close order.
				packetList[i].Copy(packetMemory.GetPacket(enCoreTypes[i+nUnvalidCnt]), packetMemory.GetPacketSize(enCoreTypes[i+nUnvalidCnt]));
			}
			// 지표 및 패킷을 세팅한다.
			for(i = 0; i < nLogicCnt; ++i)
			{
				int  nPacketSize = packetList[i].GetPacketSize();
				if(nPacketSize > 0)
				{
					int  nSIndex = packetList[i].GetStartIndex();
					int  nEIndex = packetList[i].GetEndIndex();

					if( nSIndex == 2.1474836E09F )
						nSIndex =0;

					if( nEIndex > 0)
						nCurrCnt = (nEIndex < nPacketSize) ? nEIndex : nPacketSize;

					int nDataSize = nToBaseCnt;
					double dValue = 0;

					for(int j = 0; j < nDataSize; ++j)
					{
						// 시작인덱스 이전 데이터는 Double.MAX_VALUE로 채운다.
						if(j < nSIndex)
							dValue = Double.MAX_VALUE;
						else
							dValue = packetList[i].GetValue(j);

						pChtObject.AddObjLogicData(i, dValue, true);
					}
				}
			}
		}
		else
		{
			// 계산을 위한 패킷 메모리 설정
			packetList = new Packet[nLogicCnt];
			boolean bCalculated = false;
			for(i = 0; i < nLogicCnt; ++i)
			{
				packetList[i] = pFastCalc.Calculate(GlobalEnums.$ENDataParsingType.GE_DATA_PARSING_QUERY, -1, 0);
				bCalculated = true;
			}
			if(!bCalculated)
				return false;
			
			// 지표 및 패킷을 세팅한다.
			for(i = 0; i < nLogicCnt; ++i)
			{
				int  nPacketSize = packetList[i].GetPacketSize();
				if(nPacketSize > 0)
				{
					int  nSIndex = packetList[i].GetStartIndex();
					int  nEIndex = packetList[i].GetEndIndex();

					if( nSIndex == 2.1474836E09F )
						nSIndex =0;

					if( nEIndex > 0)
						nCurrCnt = (nEIndex < nPacketSize) ? nEIndex : nPacketSize;

					int nDataSize = nToBaseCnt;
					double dValue = 0;

					for(int j = 0; j < nDataSize; ++j)
					{
						// 시작인덱스 이전 데이터는 Double.MAX_VALUE로 채운다.
						if(j < nSIndex)
							dValue = Double.MAX_VALUE;
						else
							dValue = packetList[i].GetValue(j);

						pChtObject.AddObjLogicData(i, dValue, true);
					}
				}
			}
		}
					
		return true;
	}
			
	/**
	 * A negative key count falls back to packetTotSize and fails when no bars are stored; zero or
	 * a positive value is used as given. A new CalcFast is built per call but reads the shared
	 * packetMemory, limited to nPacketSize bars.
	 */
	public boolean CalcFMObjectPrepare(ObjectIndex pChtObject, int nKeyStart)
	{
		int nPacketSize = nKeyStart;
		if(nPacketSize < 0)
		{
			nPacketSize = packetTotSize;
			if(packetTotSize <= 0)
				return false;
		}
				
		CalcFast pFastCalc = new CalcFast();
		pFastCalc.SetPacketMemory(packetMemory);
		pFastCalc.m_nPacketTotSize = nPacketSize;
				
		return CalcFMIndicaResult(pChtObject, pFastCalc, nPacketSize);
	}
			
	/**
	 * Like the other X helpers, this defers to pane 0 and returns -1 when there are no panes.
	 */
	public int CalcXCenter(int nIndex)
	{
		// 0 Block Based
		if (blocks.size() > 0)
		{
			DrawBlock objBlock = blocks.get(0);
			return objBlock.CalcXCenter_EquiItem(nIndex);
		}
		return -1;
	}
			
	public int CalcXIdx(int xPos)
	{
		if (blocks.size() > 0)
		{
			DrawBlock objBlock = blocks.get(0);
			return objBlock.CalcXIdx(xPos);
		}
		return -1;
	}
			
	public int CalcXPos(int nChartDataIndex)
	{
		if (blocks.size() > 0)
		{
			DrawBlock objBlock = blocks.get(0);
			return objBlock.CalcXPos(nChartDataIndex);
		}
		return -1;
	}
			
	/**
	 * Double.MAX_VALUE, not -1, signals that there is no pane.
	 */
	public double CalcXWidth(int nIndex)
	{
		if (blocks.size() > 0)
		{
			DrawBlock objBlock = blocks.get(0);
			return objBlock.CalcXWidth(nIndex);
		}
		return Double.MAX_VALUE;
	}
			
	/**
	 * There is no range check here, unlike the X helpers; an invalid pane index throws
	 * IndexOutOfBoundsException.
	 */
	public int CalcYPos(int nToChtIdx, double dValue)
	{
		// to is dVal X --> Y Conversion 
		DrawBlock pBlock = blocks.get(nToChtIdx);
		return pBlock.CalcYPos(dValue, null);
	}
		
	/**
	 * Uses the first pane whose rectangle contains the point and passes y relative to that pane's
	 * top. A pane at top 200 and a point at y 250 calls CalcYVal(50). A miss returns
	 * Double.MAX_VALUE.
	 */
	public double CalcYVal(Point pt)
	{
		double dVal = Double.MAX_VALUE;
		if(blocks.size() > 0)
		{
			for(int k=0; k < blocks.size(); ++k)
			{
				DrawBlock	pBlock		= blocks.get(k);
				GlobalRect		blockRegion = pBlock.GetBlockRegion();

				if (blockRegion.PtInRect(pt))
				{
					dVal = pBlock.CalcYVal(pt.y - blockRegion.top);
					break;
				}
			}			
		}
		return dVal;
	}
			
	/**
	 * Recalculates every pane in display order; panes read the shared packetMemory through this
	 * object.
	 */
	public void Calculate()
	{
		int         nBlockCount = blocks.size();
		DrawBlock    pBlock = null;
		
		for(int i = 0; i < nBlockCount ; ++i)
		{
			pBlock = blocks.get(i);
			pBlock.Calculate();
		}
	}
	
	/**
	 * Forwards the real-time update to each pane with the same parse type, chart type and shift
	 * flag.
	 */
	public void CalculateReal(GlobalEnums.$ENDataParsingType eParseType,int nChartType, boolean bShift)
	{
		DrawBlock pBlock = null;
		int nBlockCount = blocks.size();
		
		for(int i = 0; i < nBlockCount;  ++i)
		{
			pBlock = blocks.get(i);
			pBlock.CalculateReal(eParseType, nChartType, bShift);
		}
	}
			
	/**
	 * Empties the bars and the view window while keeping every pane and its objects; the date
	 * change list is cleared separately by ClearDateChange.
	 */
	public void ClearAllBlockData()
	{
		if (packetMemory != null)
			packetMemory.ClearPacket();
		packetTotSize = 0;
		startIndex = -1;
		endIndex = -1;
				
		DrawBlock pBlock = null;
		int nBlockCount = blocks.size();
		for(int i=0; i < nBlockCount; ++i)
		{
			pBlock = blocks.get(i);
			pBlock.ClearBlockData();
		}
	}
 	
	/**
	 * ClearDateChange
	 */
	public void ClearDateChange()
	{
		dateChangeList.clear();
	}
			
	/**
	 * Fills gRect with color and then draws a one-pixel rule in upDn across the full blockRegion
	 * width at gRect's top. DrawBasicBlock passes the background and text colors. memDibDC must be
	 * set first.
	 */
	public void ClearScreen(GlobalRect gRect, int upDn, int color) 
	{
		drawPaint.setColor(color);
		memDibDC.drawRect(gRect.left, gRect.top, gRect.right, gRect.bottom, drawPaint);

		drawPaint.setColor(upDn);
		// Add SubLine 
		memDibDC.drawLine(blockRegion.left, gRect.top, blockRegion.right, gRect.top, drawPaint);
	}
			
	// 이름이 일치하는 차트 객체 삭제 (블럭 전체가 삭제되면 1을 반환)
	public int DelFMChartObj(String sFuncName, boolean bMultiBlock)
	{
		int nDelCnt = 0;
				
		int nBlockCnt = blocks.size();
		boolean bFind = false;

		DrawBlock pBlock = null;
		for(int i=nBlockCnt-1; i>=0 ;--i)
		{
			pBlock = blocks.get(i);
			int nObjectCnt = pBlock.GetBlockObjectCount();
						
			int j = 0;
			for(j = 0;j < nObjectCnt;++j)
			{
				ObjectIndex pCurObjCnt = pBlock.GetBlockChtObject(j);
				String sLogicName = pCurObjCnt.GetObjLogicName();
							
				if( sFuncName.compareToIgnoreCase(sLogicName) == 0 )
				{
					bFind = true;
					break;
				}
			}
						
			if (bFind != true) 
				continue;
						
			// All Object Delete.
			if (nObjectCnt == 1)
			{
				blocks.remove(i);
				blockCount = blocks.size();
				nDelCnt = 1;
			}
			else
			{
				pBlock.DeleteObjAt(j, true);
				nDelCnt = 0;
			}
			break;
		}
					
		// Only a multi-pane caller triggers a relayout to default ratios; otherwise the remaining
		// panes keep their old rectangles.
		if (bMultiBlock == true)
			ResizeBasicBlock(new GlobalRect(0,0,0,0), 1);
		return nDelCnt;
	}
	
	/**
	 * Removes the pane only when DeleteObjAll reports true; an index out of range is ignored.
	 */
	public void DeleteObjAt(int idx)
	{
		//All Block Delete
		if (idx < blocks.size())
		{
			DrawBlock pBlock = blocks.get(idx);
			if (pBlock.DeleteObjAll() == true)
			{
				blocks.remove(idx);
				blockCount = blocks.size();
			}
		}
	}
			
	/**
	 * Order matters here. The price kind is refreshed and the background cleared first, then the
	 * axis and each pane are drawn, and pane boundaries are drawn last so they lie over the
	 * content of every pane.
	 */
	public void DrawBasicBlock(GlobalEnums.$ENDataParsingType eDataParsingtype)
	{
		// Becomes null when no pane holds a price object.
		m_enPriceKind = GetObjPriceType();
		ClearScreen(basicBlockRegion, blockTextColor, blockBGColor);
		
		// 모든 블럭이 지워진 상태 
		if (basicBlockRegion.IsRectEmpty())
			return;

		// Block Draw Loop
		int nBlockSize = blocks.size();
			
		//Check XLayer Draw
		if(m_XLayer!=null)
		{
			// Re-passing the canvas on every draw lets SetMemDibDC swap canvases between frames.
			m_XLayer.SetMemDibDC(memDibDC);
			m_XLayer.DrawXLayer(new GlobalRect(0 , 0,0,0));
		}

		DrawBlock pBlock;
		for(int i = 0; i < nBlockSize ; ++i)
		{
			pBlock = blocks.get(i);
			if(pBlock != null)
			{
				pBlock.SetMemDibDC(memDibDC);
				pBlock.DrawDrawBlock(i);
			}
		}
				
		// 각 영역 경계선 (Boundary) 처리
		for(int j = 0; j < nBlockSize ; ++j)
		{
			// 차트 영역 경계선을 그린다.
			pBlock =  blocks.get(j);
			if(pBlock != null)
				pBlock.DrawChartBoundary();
		}
	}
			
	/**
	 * Unlike DelFMChartObj, this match is case-sensitive; the == test also covers two null names.
	 * Returns null when nothing matches.
	 */
	public GlobalEnums.$ENObjectKindType FindFmChartObj(String sFuncName)
	{
		int nBlockCnt = blocks.size();
		DrawBlock pChtBlock = null;
		for(int i=nBlockCnt-1; i>=0 ;--i)
		{
			pChtBlock = blocks.get(i);
			int nObjectCnt = pChtBlock.GetBlockObjectCount();
						
			for(int j=0;j<nObjectCnt;++j)
			{
				ObjectIndex pCurObjCnt = pChtBlock.GetBlockChtObject(j);
				String sLogicName = pCurObjCnt.GetObjLogicName();
				if(sLogicName == sFuncName || (sLogicName != null && sLogicName.equals(sFuncName)))
					return pCurObjCnt.GetObjectKindType();
			}
		}
		return null;
	}
			
	public String GetBaseMarketName() 
	{ 
		return baseMarketName; 
	}
			
	public GlobalRect GetBasicBlockRegion()
	{
		return basicBlockRegion;
	}
	
	public int GetBlockBGColor()
	{
		return blockBGColor;
	}
			
	public final int GetBlockCount() 
	{
		return blockCount;
	}
			
	public GlobalRect GetBlockRegion()
	{ 
		return blockRegion; 
	}
			
	public int GetBlockTextColor()
	{
		return blockTextColor;
	}
			
	/**
	 * Returns 0 both for a hit in pane 0 and for no hit at all. With bYOnly only the vertical span
	 * is tested, including both edges.
	 */
	public int GetChtBlockIndex(Point pt, boolean bYOnly)
	{
		int nRIdx = 0;
		int nSize = blocks.size();
		DrawBlock pBlock = null;
				
		for(int i = 0; i < nSize; ++i)
		{
			pBlock = blocks.get(i);
			if(bYOnly)
			{
				if( pBlock.GetBlockRegion().top <= pt.y && pBlock.GetBlockRegion().bottom >= pt.y)
				{
					nRIdx = i;
					break;
				}
			}
			else
			{
				if(pBlock.GetBlockRegion().PtInRect(pt))
				{
					nRIdx = i;
					break;
				}
			}
					
		}
		return nRIdx;
	}
	
	public int GetClickPos()
	{ 
		return clickPos; 
	}
	
	public int GetCurrentDataIndex() 
	{ 
		return currentDataIndex; 
	}
				
	/**
	 * Returns the position in the list, not the bar index, and uses exact double equality. With
	 * entries (bar 0, key A) and (bar 30, key B), key B gives 1. An int argument selects the
	 * overload below instead.
	 */
	public int GetDateChangeIndex(double fTRKey) 
	{
		for(int i=0; i<dateChangeList.size(); ++i)
		{
			if(dateChangeList.get(i).dateValue == fTRKey)
				return i;
		}

		return -1;
    }
			
	/**
	 * Returns the bar index stored at a list position; for the example above, position 1 gives 30.
	 * Out of range throws.
	 */
	public int GetDateChangeIndex(int nIndex) 
	{ 
		return (dateChangeList.get(nIndex)).dataIndex; 
	}
			
	/**
	 * Returns the stored entry itself, so changing its fields changes the list.
	 */
	public $ST_DATE_CHANGE_INFO GetDateChangeInfo(int nIndex) 
	{ 
		return (dateChangeList.get(nIndex)); 
	}
			
	public int GetDateChangeSize() 
	{ 
		return dateChangeList.size(); 
	}
				
	/**
	 * Range-checked, so a bad index returns null instead of throwing.
	 */
	public DrawBlock GetDrawBlock(int nIdx)
	{
		if (nIdx >= 0 && nIdx < blocks.size() && blocks.size() > 0)
			return blocks.get(nIdx);
		return null;
	}
			
	public int GetEndIndex() 
	{ 
		return endIndex; 
	}
			
	public GlobalEnums.$ENMarketCategoryType GetMarketCategory() 
	{ 
		return marketCategory; 
	}
			
	public Canvas GetMemDibDC() 
	{
		return memDibDC;
	}

	/**
	 * GetObjPriceType
	 * 가격 차트 블럭의 가격 종류를 얻는다. 가격 차트 블럭이 없으면 null.
	 * @return GlobalEnums.$ENPriceKindType
	 */
	public GlobalEnums.$ENPriceKindType GetObjPriceType()
	{
		DrawBlock pPriceBlock = GetPriceChtBlock();
		if(pPriceBlock != null)
		{
			return pPriceBlock.GetObjPriceType();
		}
		return null;
	}
	
	public PacketMemory GetPacket()	
	{
		return packetMemory;
	}
	
	public int GetPacketFloatingPoint()
	{ 
		return packetFloatingPoint; 
	}
			
	public int GetPacketFreqValues(GlobalEnums.$ENPacketPeriodType ePeriodType)
	{
		return packetFreqValues[GlobalEnums.ChangePeriodToInt(ePeriodType)];
	}
	
	public GlobalEnums.$ENPacketPeriodType GetPacketPeriodType()
	{ 
		return packetPeriodType; 
	}

	public int GetPacketSize(GlobalEnums.$ENPacketDataType eDataType)
	{
		return packetMemory.GetPacketSize(eDataType);
	}
	
	public int GetPacketTotSize()
	{
		return packetTotSize;
	}
			
	public int GetPacketViewSize()
	{
		return packetViewSize;
	}
			
	public double GetPrevClose() 
	{
		return prevClose; 
	}
			
	// 종가로 부터 전일 종가를 구하는 함수
	public double GetPrevCloseValue(int nUpdateIndex)
	{
		if (packetPeriodType != GlobalEnums.$ENPacketPeriodType.GE_PACKET_PERIOD_DAILY 
			&&  packetPeriodType != GlobalEnums.$ENPacketPeriodType.GE_PACKET_PERIOD_WEEKLY 
			&&  packetPeriodType != GlobalEnums.$ENPacketPeriodType.GE_PACKET_PERIOD_MONTHLY  
			&&  packetPeriodType != GlobalEnums.$ENPacketPeriodType.GE_PACKET_PERIOD_YEARLY)
		{
			return prevClose;
		}
			
		double dValue;
		if (nUpdateIndex < 0)
		{
			dValue = packetMemory.GetValue(GlobalEnums.$ENPacketDataType.GE_PACKET_CORE_CLOSE, endIndex-1);
		}
		else
		{
			dValue = packetMemory.GetValue(GlobalEnums.$ENPacketDataType.GE_PACKET_CORE_CLOSE, nUpdateIndex - 1);
		}
		
		return dValue;
	}
			
	/**
	 * GetPriceChtBlock
	 * 가격 객체를 가진 차트 블럭을 얻는다. 없으면 null.
	 * @return DrawBlock
	 */
	public DrawBlock GetPriceChtBlock()
	{
		DrawBlock pBlock = null;
		
		int bFind = 0;
		int nBlockCnt = blocks.size();
		for(int i = 0; i < nBlockCnt; ++i)
		{
			pBlock = blocks.get(i);
			if(pBlock.GetPriceObjIndex() >= 0)
			{
				bFind = 1;
				break;
			}
		}
		// Returns the first pane that holds a price object; a later price pane is never returned.
		if(bFind == 1)
			return pBlock;
		else
			return null;
	}
	
	public int GetStartIndex()
	{
		return startIndex;
	}
			
	public double GetTodayHighest()
	{
		return todayHighest;
	}
	
	public double GetTodayLowest()
	{
		return todayLowest;
	}
	
	/**
	Returns Volume Indexer DrawBlock..
	*/
	public DrawBlock GetVolumeChtBlock()
	{
		DrawBlock pBlock = null;
				
		int bFind = 0;
		int  nBlockCnt = blocks.size();
		for(int i=0; i<nBlockCnt; ++i)
		{
			pBlock = blocks.get(i);
			if(pBlock.GetVolumeObjIndex() >= 0)
			{
				bFind = 1;
				break;
			}
		}
		if(bFind == 1)
			return pBlock;
		else
			return null;
	}
			
	/**
	Returns Volume Index
	*/
	public int GetVolumeChtBlockIndex()
	{
		DrawBlock pBlock = null;
		
		int    nBlockCnt = blocks.size();
		int i = 0;
		for(i = 0; i < nBlockCnt; ++i)
		{
			pBlock = blocks.get(i);
			if(pBlock.GetVolumeObjIndex() >= 0 )
				break;
		}
		return i;
	}
	
	/**
	 * Reads only pane 0, so at least one pane must exist; SetYLayerExist keeps all panes equal.
	 */
	public GlobalEnums.$ENYLayerExistType GetYLayerExist()
	{
		// Return First Block YLayer Exist.
		DrawBlock pFirstBlock = blocks.get(0);
		return pFirstBlock.GetYLayerExistType();
	}

	/**
	 * Returns -1 for any position other than left or right.
	 */
	public final int GetYLayerWidth(GlobalEnums.$ENYLayerPosType enYLayerType)
	{
		if (enYLayerType == GlobalEnums.$ENYLayerPosType.GE_YLAYER_POS_LEFT)
			return yLayerLeftWidth;
		else if (enYLayerType == GlobalEnums.$ENYLayerPosType.GE_YLAYER_POS_RIGHT)
			return yLayerRightWidth;

		return -1;
	}
	
	/**
	 * Creates the axis and pane 0 as the price pane with a right-side Y layer and the current
	 * price kind, which is candle unless changed. Each call appends another price pane.
	 */
	public void InitBasicBlock()
	{
		m_XLayer                = new XLayer(this, memDibDC);
		DrawBlock pBlock        = new DrawBlock(this, memDibDC, 0);
		pBlock.CreateYLayer(GlobalEnums.$ENYLayerExistType.GE_YLAYER_EXIST_RIGHT);
										
		pBlock.SetObjPriceType(m_enPriceKind);						// Init Candle Object
		pBlock.AddBasicObject(GlobalEnums.$ENObjectKindType.GE_OBJECT_KIND_PRICE);

		blocks.add(pBlock);
		blockCount = blocks.size();
	}
	
	/**
	 * Sets the window to the last packetViewSize bars, e.g. 500 bars with a view of 100 gives
	 * 400..499. The start is not clamped: 50 bars with a view of 100 give -50.
	 */
	public void InitPacketSize()
	{
		packetTotSize = packetMemory.GetPacketSize();
		// 한번에 보여지는 패킷 인덱스의 시작과 끝 지정
		startIndex = packetTotSize - packetViewSize;
		endIndex = packetTotSize - 1;
	}
	
	public void InsertPacket(GlobalEnums.$ENPacketMemoryType eMemType, int nIndex, GlobalStructs.$ST_PACKET_COREDATA pBasic )
	{
		packetMemory.InsertBasic(nIndex, pBasic);
	}
			
	public boolean IsFullSizeStatus()
	{
		return fullSizeStatus;
	}

	public boolean IsPriceDependYScale()
	{
		return priceDependYScale;
	}

	public boolean IsShowMaxMin()
	{
		return showMaxMin;
	}
	
	public boolean IsShowUpperLower()
	{
		return showUpperLower;
	}

	/**
	 * Shifts the window by the inserted count while keeping its length, so it follows the newest
	 * bars: 400..499 plus 2 becomes 402..501, with a total of 502.
	 */
	public void RePacketSize(int nInsertCount)
	{ 
		packetTotSize = packetTotSize + nInsertCount;
		startIndex = startIndex + nInsertCount;
		endIndex   = endIndex   + nInsertCount;
	}
	
	/**
	 * An empty rect keeps the current regions and only lays the panes out again; a status of 1
	 * discards any stored pane ratios.
	 */
	public void ResizeBasicBlock(GlobalRect modeRect, int nOrgStatus)
	{
		if(!modeRect.IsRectEmpty())
		{
			blockRegion.CopyRect(modeRect);
			basicBlockRegion.CopyRect(modeRect);
		}
				
		ResizeBlockHorzDisplay(nOrgStatus);
	}
	
	/**
	 * Splits off the axis strip and then stacks panes by height ratio. With default ratios and
	 * dCount starting at 2: one pane ends at 2/2, filling the height; two panes end at 3/4 and
	 * 4/4, giving 75/25; three panes end at 2/4, 3/4 and 4/4, giving 50/25/25. The last default
	 * pane always ends at the bottom.
	 */
	public void ResizeBlockHorzDisplay(int nOrgStatus)
	{
		GlobalRect mainBlockRegion = new GlobalRect(blockRegion);
		mainBlockRegion = splitXLayerRect(blockRegion);
		basicBlockRegion.CopyRect(mainBlockRegion);
		basicBlockRegion.NormalizeRect();
		
		GlobalRect rcBlockRegion = new GlobalRect(blockRegion.left, blockRegion.top, blockRegion.right, blockRegion.top);
				
		// nOrgStatus가 1이 아니고 블럭이 여러 개인 경우만 저장된 비율로 차트 블럭들을 재설정 할 수 있다.
		int  nBlockSize = blocks.size();
		DrawBlock  pBlock       = null;
		
		//기본 블럭 설정 
		int    nOrgHeight  = basicBlockRegion.Height();
		double dFromRatio = 0;
		double dToRatio   = 0;
		double dCount     = 2; // |2|3|4|
				
		int nFirstBlockWidth = basicBlockRegion.left;
		int nLastBlockWidth  = basicBlockRegion.right;
				
		for(int i=0; i < nBlockSize ; ++i)
		{
			pBlock = blocks.get(i);
					
			// Leaves a title strip above each pane after the first, or above every pane when
			// status is 1; the stored-ratio branch below overwrites this top.
			if( ((i > 0) || (nOrgStatus == 1)))
				rcBlockRegion.top = rcBlockRegion.bottom + GlobalDefines.GD_CHART_TITLE_HEIGHT;
					
			// 기본 영역 구성 : Y 레이어 영역 
			if(pBlock.GetBlockToRatio() == Double.MAX_VALUE || (nOrgStatus == 1) || (nBlockSize == 1) )
			{
				if(nBlockSize == 2)
				{
					dToRatio = (dCount + 1)/(double)(nBlockSize + 2);
				}
				else
				{
					dToRatio = dCount/(double)(nBlockSize + 1);
				 }
				// Truncated to whole pixels: a height of 560 and a ratio of 0.75 give 420.
				rcBlockRegion.bottom = basicBlockRegion.top + ((int)(dToRatio * nOrgHeight));
				pBlock.SetBlockRatio(dFromRatio, dToRatio);
						
				// Advances only on the default path, so stored-ratio panes do not consume a
				// default share.
				++dCount;
						
				dFromRatio   = dToRatio; 
			}
			else
			{
				dToRatio   = pBlock.GetBlockToRatio();
				dFromRatio = pBlock.GetBlockFromRatio();
						
				rcBlockRegion.top     = basicBlockRegion.top + (int)(nOrgHeight * dFromRatio);
				rcBlockRegion.bottom  = basicBlockRegion.top + (int)(nOrgHeight * dToRatio);
			}
			rcBlockRegion.NormalizeRect();
			pBlock.ResizeDrawBlock(rcBlockRegion);
					
			// Pane 0's horizontal span, after ResizeDrawBlock has placed it, becomes the span of
			// basicBlockRegion at the end.
			if(i == 0)
			{
				nFirstBlockWidth = pBlock.GetBlockRegion().left;
				nLastBlockWidth  = pBlock.GetBlockRegion().right;
			}
					
			// Each pane starts again from the full basic width.
			rcBlockRegion.left = basicBlockRegion.left;
			rcBlockRegion.right = basicBlockRegion.right;
		}
				
		//기본 설정
		basicBlockRegion.left = nFirstBlockWidth;
		basicBlockRegion.right = nLastBlockWidth;
	}
	
	public void SetBaseMarketName(String baseMarketName) 
	{ 
		this.baseMarketName = baseMarketName; 
	}
			
	public void SetBlockBGColor(int blockBGColor)
	{
		this.blockBGColor = blockBGColor;
	}
	
	/**
	 * Sets the count apart from the list; the next add or remove in this class resets it to
	 * blocks.size().
	 */
	public void SetBlockCount(int blockCount) 
	{
		this.blockCount = blockCount;
	}
	
	public void SetBlockTextColor(int blockTextColor)
	{
		this.blockTextColor = blockTextColor;
	}
	
	public void SetClickPos(int nClickPos) 
	{ 
		clickPos = nClickPos; 
	}
			
	// 현재 커서가 있는 데이터 인덱스 저장
	public void SetCurrentDataIndex(int nDataIndex) 
	{ 
		currentDataIndex = nDataIndex; 
	}
			
	public void SetEndIndex(int nEndIndex)
	{ 
		endIndex = nEndIndex; 
	}
	
	public void SetFullSizeStatus(boolean fullSizeStatus) 
	{
		this.fullSizeStatus = fullSizeStatus;
	}
	
	public void SetMarketCategory(GlobalEnums.$ENMarketCategoryType marketCategory) 
	{
		this.marketCategory = marketCategory;
	}
	
	public void SetMemDibDC(Canvas memDibDC) 
	{
		this.memDibDC = memDibDC;
	}
			
	public void SetObjPriceType(GlobalEnums.$ENPriceKindType enPriceKindType)
	{
		DrawBlock pPriceBlock = GetPriceChtBlock();
		if(pPriceBlock != null)
		{
			pPriceBlock.SetObjPriceType(enPriceKindType);
		}
	}
			
	public void SetPacketFloatingPoint(int packetFloatingPoint)
	{
		this.packetFloatingPoint = packetFloatingPoint;
	}
			
	/**
	 * The period must map to index 0 or 1, as in GetPacketFreqValues.
	 */
	public void SetPacketFreqValues(GlobalEnums.$ENPacketPeriodType ePeriodType, int freqValues)
	{
		packetFreqValues[GlobalEnums.ChangePeriodToInt(ePeriodType)] = freqValues;
	}
		
	/**
	 * Changes only the total; startIndex and endIndex stay as they were.
	 */
	public void SetPacketFullSize(int packetTotSize)
	{
		this.packetTotSize = packetTotSize;
	}
			   
	public void SetPacketPeriodType(GlobalEnums.$ENPacketPeriodType packetPeriodType)
	{
		this.packetPeriodType = packetPeriodType;
	}
	
	public void SetPacketViewSize(int packetViewSize)
	{
		this.packetViewSize = packetViewSize;
	}
			
	public void SetPrevClose(double prevClose)
	{
		this.prevClose = prevClose;
	}
			
	public void SetPriceDependYScale(boolean priceDependYScale) 
	{
		this.priceDependYScale = priceDependYScale;
	}
			
	public void SetShowMaxMin(boolean showMaxMin) 
	{ 
		this.showMaxMin = showMaxMin;
	}

	public void SetShowUpperLower(boolean showUpperLower)
	{
		this.showUpperLower = showUpperLower;
	}
			
	public void SetStartIndex(int nStartIndex)
	{
		startIndex = nStartIndex;
	}
	
	public void SetTodayHighest(double todayHighest)
	{ 
		this.todayHighest = todayHighest; 
	}
			
	public void SetTodayLowest(double todayLowest)
	{ 
		this.todayLowest = todayLowest; 
	}
			
	/**
	 * Forced to false while tooltips are disabled. Disabling them later does not clear a toolTip
	 * that is already true.
	 */
	public void SetToolTip(boolean bToolTip)
	{
		toolTip = (!useToolTip) ? false : bToolTip; 
	}
			
	public void SetUseToolTip(boolean bUseToolTip) 
	{ 
		useToolTip = bUseToolTip; 
	}
			
	/**
	 * Applies the setting to every pane present now; panes added later get their own setting at
	 * creation.
	 */
	public void SetYLayerExist(GlobalEnums.$ENYLayerExistType enYLayerType)
	{
		// Set All Block YLayer Exist.
		int nBlockSize = blocks.size();
		for(int i = 0; i < nBlockSize; ++i)
		{
			DrawBlock pBlock = blocks.get(i);
			pBlock.SetYLayerExistType(enYLayerType);
		}
	}
	
	public void SetYLayerLeftWidth(int yLayerLeftWidth)
	{
		this.yLayerLeftWidth = yLayerLeftWidth;
	}
	
	public void SetYLayerRightWidth(int yLayerRightWidth)
	{
		this.yLayerRightWidth = yLayerRightWidth;
	}
	
	public void UpdatePacket(GlobalEnums.$ENPacketMemoryType eMemType, GlobalEnums.$ENPacketDataType ePacketDataType, double dValue)
	{
		packetMemory.Update(ePacketDataType, dValue);
	}
	
	/**
	 * A negative index updates the latest bar, the same as the overload without an index.
	 */
	public void UpdatePacket(GlobalEnums.$ENPacketMemoryType eMemType, GlobalEnums.$ENPacketDataType ePacketDataType,double dValue, int nIndex)
	{
		if( nIndex >= 0 )
			packetMemory.Update(nIndex, ePacketDataType, dValue);
		else
			packetMemory.Update(ePacketDataType, dValue);
	}
	
	public void UpdatePacket(GlobalEnums.$ENPacketMemoryType eMemType, GlobalStructs.$ST_PACKET_COREDATA stBasic)
	{
		packetMemory.UpdateBasic(stBasic);
	}
	
	public void UpdatePacket(GlobalEnums.$ENPacketMemoryType eMemType, GlobalStructs.$ST_PACKET_COREDATA stBasic,int nIndex)
	{
		packetMemory.UpdateBasic(nIndex, stBasic);
	}
			
	public void UpdatePrevPacket(GlobalEnums.$ENPacketMemoryType eMemType, GlobalEnums.$ENPacketDataType ePacketDataType, double dValue)
	{
		packetMemory.UpdatePrev(ePacketDataType, dValue);
	}
			
	public void UpdatePrevPacket(GlobalEnums.$ENPacketMemoryType eMemType, GlobalStructs.$ST_PACKET_COREDATA stBasic)
	{
		packetMemory.UpdatePrevBasic(stBasic);
	}
			
	/**
	 * Passes -1 as the index and returns whatever packetMemory reports for the summed value.
	 */
	public double UpdateSumLastPacket(GlobalEnums.$ENPacketMemoryType eMemType, GlobalEnums.$ENPacketDataType ePacketDataType, double dValue)
	{
		return packetMemory.UpdateSum(ePacketDataType, dValue , -1);
	}

	public int getDnColor() {
		return dnColor;
	}

	public double getLastPacketData(GlobalEnums.$ENPacketDataType ePacketDataType)
	{
		return packetMemory.GetLastValue(ePacketDataType);
	}

	public double getLastPrevPacketData(GlobalEnums.$ENPacketDataType ePacketDataType)
	{
		return packetMemory.GetLastPrevValue(ePacketDataType);
	}

	public GlobalStructs.$ST_PACKET_COREDATA getPacketCoreData(int nIndex)
	{
		return packetMemory.GetBasic(nIndex);
	}

	public Paint getPaint() {
		return drawPaint;
	}

	public int getSteadyColor() {
		return steadyColor;
	}

	public int getUpColor() {
		return upColor;
	}

	/**
	 * getXLayerRect : X레이어 영역을 얻어오는 함수
	 * @return GlobalRect
	 */
	public GlobalRect getXLayerRect()
	{
		GlobalRect xLayerRegion = new GlobalRect(blockRegion);
		xLayerRegion.top 	= blockRegion.bottom - GlobalDefines.GD_DEFAULT_XLAYER_HEIGHT;

		return xLayerRegion;
	}
	
	public double get_StandardValue()
	{
		return standardValue;
	}

	/**
	 * Replaces blockRegion with a rect at the origin whose right edge is width and bottom edge is
	 * height; basicBlockRegion changes only at the next resize.
	 */
	public void initSize(int height, int width) {
		blockRegion = new GlobalRect(0,0,width, height);
	}

	public boolean isDrawMaemuldae() {
		return drawMaemuldae;
	}

	public boolean isStandardLine()
	{
		return standardLine;
	}

	public boolean isToolTip() {
		return toolTip;
	}

	public void setDnColor(int dnColor) {
		this.dnColor = dnColor;
	}

	public void setDrawMaemuldae(boolean drawMaemuldae) {
		this.drawMaemuldae = drawMaemuldae;
	}

	public void setStandardLine(boolean standardLine)
	{
		this.standardLine = standardLine;
	}

	public void setSteadyColor(int steadyColor) {
		this.steadyColor = steadyColor;
	}

	public void setUpColor(int upColor) {
		this.upColor = upColor;
	}

	public void set_StandardValue(String strValue)
	{
		standardValue = __String.todouble(strValue);
	}
}
