/*
 * Lays out and paints one pane of the chart on an Android Canvas, using the visible bar window
 * (start and end index) and packet data held by the owning BasicBlock. Objects are registered in
 * objectList through AddBasicObject and AddLogicObject, and Calculate refills indicator packets.
 * ResizeDrawBlock or SetBlockRegion splits the pane into blockRegion and the two y-axis layer
 * rects. DrawDrawBlock then resets the range fields, rebuilds them in GetBlockMaxMinValue, draws
 * the y layers and each object in list order, and finishes with the tooltip and titles. Every
 * Draw* method and both CalcYPos overloads read the same range fields and write colors into the
 * same Paint. CreateYLayer must run before drawing, resizing or SetBlockRegion, because those
 * methods index m_pYLayerList directly.
 */
package com.evsario.corelib.control.chart.ChartDraw;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;

import com.evsario.corelib.control.chart.Config.ConfigDefaltSet;
import com.evsario.corelib.control.chart.DataObject.ObjectElement;
import com.evsario.corelib.control.chart.DataObject.ObjectIndex;
import com.evsario.corelib.control.chart.KernelCore.GlobalDefines;
import com.evsario.corelib.control.chart.KernelCore.GlobalEnums;
import com.evsario.corelib.control.chart.KernelCore.GlobalEnums.$ENMarketCategoryType;
import com.evsario.corelib.control.chart.KernelCore.GlobalEnums.$ENObjectKindType;
import com.evsario.corelib.control.chart.KernelCore.GlobalEnums.$ENObjectYScaleType;
import com.evsario.corelib.control.chart.KernelCore.GlobalEnums.$ENPacketDataType;
import com.evsario.corelib.control.chart.KernelCore.GlobalEnums.$ENPacketPeriodType;
import com.evsario.corelib.control.chart.KernelCore.GlobalEnums.$ENPriceKindType;
import com.evsario.corelib.control.chart.KernelCore.GlobalEnums.$ENYLayerExistType;
import com.evsario.corelib.control.chart.KernelCore.GlobalEnums.$ENYLayerPosType;
import com.evsario.corelib.control.chart.KernelCore.GlobalRect;
import com.evsario.corelib.control.chart.KernelCore.Globalutils;
import com.evsario.corelib.control.chart.KernelCore.PacketMemory;
import com.evsario.corelib.control.chart.ParserCalc.CalcFast;
import com.evsario.corelib.util.ConfigUtil;
import com.evsario.corelib.util.ResourceManager;
import com.evsario.corelib.util.Util;
import com.stealien.const_;

import java.util.ArrayList;

public class DrawBlock
{
	/**
	 * Holds the left and right y-axis layers, looked up through GlobalEnums.GetYLayerPos. It stays
	 * null until CreateYLayer builds both entries.
	 */
	public YLayer[]						m_pYLayerList = null;
	
	/**
	 * Pixel x and packet index of the bar under the click position. DrawPriceCandle,
	 * DrawPriceTickLine and DrawIndicaLine set them while they draw, and DrawToolTip reads them
	 * afterwards. A value of -1 means no bar has been found.
	 */
	int									toolTipX = -1;
	int									toolTipIndex = -1;
	
	/**
	 * Taken from basicBlock.getPaint() and changed in place by every draw method. A color, text
	 * size or stroke width set in one method is still in effect when the next method runs, unless
	 * that method sets it again.
	 */
	private Paint 						        paint;
	private BasicBlock	    					basicBlock;
	private int								blockIndex;
	private Canvas							canvas;
	/**
	 * Share of the block height used for data. The rest is margin, split evenly above and below,
	 * or placed entirely above the data when a value is drawn down to the bottom. With a height of
	 * 200 and a ratio of 0.90, 180 px hold data and 10 px of margin sit on each side.
	 */
	private double							heightRatio;
	/**
	 * When true, CalcYPos and CalcYVal map values through CalcSemiLog and CalcSemiExp instead of a
	 * straight line.
	 */
	private boolean							scaleLog;
	/**
	 * When true, value-to-pixel results are mirrored top to bottom and the bottom-anchored margin
	 * is dropped.
	 */
	private boolean							scaleInvert;
	
	/**
	 * Both flags are refreshed at the start of DrawDrawBlock. They decide whether objects on the
	 * price or volume scale share the block-wide range instead of using their own.
	 */
	private boolean							hasPriceObject;
	private boolean							hasVolumeObject;
	private boolean							priceLineData; // 라인차트 데이터 여부
		
	/**
	 * Y range of the price scale for the current draw. It is reset to negative and positive
	 * infinity, then widened by GetBlockMaxMinValue. The draw methods treat a remaining infinity
	 * as meaning there is no data.
	 */
	private double							priceMaxValue, priceMinValue;
	/**
	 * Highest and lowest price found in the visible window, before any merging with indicators.
	 * drawMaxMinLabels and drawUpperLowerLimitBar use them, and Double.MAX_VALUE means they have
	 * not been computed.
	 */
	private double							rawPriceMaxValue, rawPriceMinValue;
	/**
	 * Packet indexes of the raw extremes, taken from PacketMemory.GetMaxIndex and GetMinIndex. The
	 * max/min labels are only drawn once both are non-negative.
	 */
	private int								maxPriceIndex, minPriceIndex;
	/**
	 * Volume-scale range. For the volume object itself, the minimum is forced to 0 so that bars
	 * grow from a zero baseline.
	 */
	private double							volumeMaxValue, volumeMinValue;
	/**
	 * Raw volume extremes over the window, kept apart from the zero-based drawing range.
	 */
	private double							rawVolumeMaxValue, rawVolumeMinValue;
	/**
	 * Combined range of the indicator objects. Indicators on the price scale are later joined with
	 * the price range through Math.max and Math.min, so candles and overlays share one axis.
	 */
	private double							indicaMaxValue, indicaMinValue;
	/**
	 * Range of the price-scale objects whose logic name equals const_.S2(3488). It is kept apart
	 * from the price range, and DrawIndicaLine uses it for the objects named const_.S2(3453).
	 */
	private double							logicMaxValue, logicMinValue;
	private double							allMaxValue, allMinValue;
	/**
	 * Y-scale type of the first object, refreshed in DrawDrawBlock. When it is the volume scale,
	 * CalcYPos and CalcYVal put the whole margin at the top.
	 */
	private $ENObjectYScaleType				yScaleType;
	
	private boolean							thousandComma;
	/**
	 * Block-level override for the number of decimal places. It takes precedence over the object
	 * and packet settings in the Get*Floating* methods, and -1 means there is no override.
	 */
	private int								floatPoint;
	private GlobalRect					tempRect;
	/**
	 * Chooses candle, US-style bar or line drawing in DrawCategoryPrice, and the high/low or close
	 * packets in GetPriceMaxPacket and GetPriceMinPacket.
	 */
	private $ENPriceKindType				priceKind;
	/**
	 * Decides which y layers exist. It controls which rects ResizeDrawBlock cuts off and which
	 * layers DrawDrawBlock paints.
	 */
	private $ENYLayerExistType			 yLayerExistType;
	
	/**
	 * Double.MAX_VALUE marks both ratios as unset, which is why SetBlockRatio skips that value.
	 */
	private double							fromRatio;
	private double							toRatio;
	/**
	 * Plotting area in canvas pixels, with the y layers excluded. Every x and y mapping in the
	 * class is relative to it.
	 */
	private GlobalRect					blockRegion;
	/**
	 * Order matters: the first object supplies yScaleType and the CalcYVal range, the last one
	 * supplies the left-axis range, and objects are painted in list order.
	 */
	private ArrayList<ObjectIndex>		objectList;
    private RectF                       roundRect;
	
	public DrawBlock(BasicBlock basicBlock, Canvas canvas, int blockIndex)
	{
        this.paint = basicBlock.getPaint();
		paint.setTextSize(GlobalDefines.GD_CHART_TEXT_SIZE_M);
        paint.setAntiAlias(true);
        paint.setDither(true);

        this.basicBlock = basicBlock;
		this.blockIndex = blockIndex;
		this.canvas = canvas;
		// A ratio of 0.90 leaves a 5% margin above and below. drawMaxMinLabels switches to its
		// short arrow marker only while the ratio stays at or below this value.
		heightRatio = 0.90;
		scaleLog = false;
		scaleInvert = false;
		hasPriceObject = false;
		hasVolumeObject = false;
		priceLineData = false;
		m_pYLayerList = null;
		
		// Starting the ranges at opposite infinities lets the first Math.max or Math.min take the
		// data value as it is.
		priceMaxValue = Double.NEGATIVE_INFINITY;
		priceMinValue = Double.POSITIVE_INFINITY;
		// The raw extremes start at Double.MAX_VALUE, which other methods read as "not computed".
		rawPriceMaxValue = Double.MAX_VALUE;
		rawPriceMinValue = Double.MAX_VALUE;
		maxPriceIndex = -1;
		minPriceIndex = -1;
		volumeMaxValue = Double.NEGATIVE_INFINITY;
		volumeMinValue = Double.POSITIVE_INFINITY;
		rawVolumeMaxValue = Double.MAX_VALUE;
		rawVolumeMinValue = Double.MAX_VALUE;
		indicaMaxValue = Double.NEGATIVE_INFINITY;
		indicaMinValue = Double.POSITIVE_INFINITY;
		
		allMaxValue = Double.NEGATIVE_INFINITY;
		allMinValue = Double.POSITIVE_INFINITY;
		yScaleType = $ENObjectYScaleType.GE_OBJECT_YSCALE_LOGIC;
		thousandComma = true;
		floatPoint = -1;
		tempRect = new GlobalRect();
		priceKind = GlobalEnums.$ENPriceKindType.GE_PRICE_KIND_CANDLE;
		yLayerExistType = $ENYLayerExistType.GE_YLAYER_EXIST_BOTH;
		fromRatio = Double.MAX_VALUE;
		toRatio = Double.MAX_VALUE;
		blockRegion = new GlobalRect();
		objectList = new ArrayList<ObjectIndex>();
        roundRect = new RectF();
	}
	
	/**
	 * Accepts only the price and volume kinds and ignores any other kind without a message. Other
	 * kinds go through AddLogicObject.
	 */
	public void AddBasicObject(GlobalEnums.$ENObjectKindType objectKind) {
		if (objectKind != GlobalEnums.$ENObjectKindType.GE_OBJECT_KIND_PRICE && objectKind != GlobalEnums.$ENObjectKindType.GE_OBJECT_KIND_VOLUME)
			return;
		
		ObjectIndex pObjectIndex = new ObjectIndex();
		pObjectIndex.SetObjectKindType(objectKind);
		if (objectKind == GlobalEnums.$ENObjectKindType.GE_OBJECT_KIND_PRICE) {
			pObjectIndex.SetObjYScaleType(GlobalEnums.$ENObjectYScaleType.GE_OBJECT_YSCALE_PRICE);
			// The price object has its title hidden, and whether max/min labels are drawn follows
			// the owner's IsShowMaxMin setting at the time it is added.
			pObjectIndex.SetObjLogicName(const_.S2(3447));
			pObjectIndex.setTitleNameShow(false);
			pObjectIndex.SetShowMaxMinData(basicBlock.IsShowMaxMin());
		} else if (objectKind == GlobalEnums.$ENObjectKindType.GE_OBJECT_KIND_VOLUME) {
			pObjectIndex.SetObjYScaleType(GlobalEnums.$ENObjectYScaleType.GE_OBJECT_YSCALE_VOLUME);
			pObjectIndex.SetObjLogicName(const_.S2(3448));
		}
		// Gives the object one empty element. DrawPriceUSABar, drawUpperLowerLimitBar and
		// drawMaxMinLabels read m_objElementArray.get(0) from it.
		pObjectIndex.AddObjEmptyElement();
		objectList.add(pObjectIndex);
	}
	
	public void AddLogicObject(GlobalEnums.$ENObjectKindType objectKind, GlobalEnums.$ENObjectYScaleType objectYScaleType, String objectLogicName) {
		// This is the counterpart of AddBasicObject: price and volume kinds are turned away here,
		// so each kind enters the list by one route only.
		if (objectKind == GlobalEnums.$ENObjectKindType.GE_OBJECT_KIND_PRICE || objectKind == GlobalEnums.$ENObjectKindType.GE_OBJECT_KIND_VOLUME)
			return;
		
		ObjectIndex pObjectIndex = new ObjectIndex();
		pObjectIndex.SetObjectKindType(objectKind);
		pObjectIndex.SetObjLogicName(objectLogicName);
		pObjectIndex.SetObjYScaleType(objectYScaleType);
		pObjectIndex.setTitleNameShow(true);
		// LoadNewObjLogicDB runs before the object joins the list, so the object is never in the
		// list without its element data.
		pObjectIndex.LoadNewObjLogicDB();

		objectList.add(pObjectIndex);
	}
	
	/**
	 * Maps a semi-log coordinate back toward a value, using LN10 (ln 10) and the same dLimit band
	 * as CalcSemiLog. Above LN10 it inverts the outer branch of CalcSemiLog: a coordinate of 6.215
	 * gives exp(6.215 - 2.3026) ≈ 50, and CalcSemiLog(50) is ln 50 + LN10 ≈ 6.215.
	 */
	public double CalcSemiExp(double dValue) {
		final double LN10 = 2.302585092994;
		double dLimit = 0.000001;
		double dExpMin = Math.exp(-dLimit);
		double dExpMax = Math.exp(dLimit);

		// Mirrors the outer branch for large negative coordinates: -6.908 gives -exp(6.908 -
		// 2.303) ≈ -100.
		if (dValue < -LN10)
			return -Math.exp(-dValue - LN10);
		if (dValue < dExpMin)
			return -Math.exp((dValue + LN10) / LN10 * Math.log(dLimit));
		if (dValue >= -dExpMin && dValue <= dExpMax)
			return 0;
		if (dValue >= dExpMax && dValue <= LN10)
			return Math.exp((LN10 - dValue) / LN10 * Math.log(dLimit));
		
		return Math.exp(dValue - LN10);
	}
	
	// 속성 : 반로그차트
	public double CalcSemiLog(double dValue) {
		final double LN10 = 2.302585092994;
		double dLimit = 0.000001;
		
		if (dValue < -1)
			return -Math.log(-dValue) - LN10;
		// Negative counterpart of the band branch: -0.001 gives -LN10 * 0.5 ≈ -1.151, and the ends
		// meet the neighboring branches at -LN10 and 0.
		if (dValue >= -1 && dValue < -dLimit)
			return -LN10 * (1 - Math.abs(Math.log(-dValue) / Math.log(dLimit)));
		if (dValue >= -dLimit && dValue <= dLimit)
			return 0;
		if (dValue >= dLimit && dValue <= 1)
			return (1 - Math.abs(Math.log(dValue) / Math.log(dLimit))) * LN10;
		
		return Math.log(dValue) + LN10;
	}
	
	/**
	 * Returns the pixel x of the centre of slot nLine, counted from the window start and not from
	 * packet index 0. The slot width is blockRegion width divided by the visible bar count. With a
	 * width of 300 and 60 bars the slot is 5 px, so slot 2 gives left + (int)12.5 = left + 12. It
	 * returns -1 when no bars are visible.
	 */
	public int CalcXCenter(int nLine) {
		int nWidth = basicBlock.GetPacketViewSize(); // 전체 라인수
		if (nWidth == 0)
			return -1;
		
		int nRet;
		double dRatio = (double)blockRegion.Width() / (double)nWidth;
		
		nRet = blockRegion.left + (int)((double)nLine * dRatio + dRatio / 2);
		return nRet;
	}
	
	/**
	 * Takes an absolute packet index and subtracts the window start before calling CalcXCenter.
	 */
	public int CalcXCenter_EquiItem(int nLine) {
		int nRet = CalcXCenter(nLine - basicBlock.GetStartIndex());
		if (nRet < 0) {
			nRet = CalcXCenter(nLine - basicBlock.GetStartIndex());
		}
		
		return nRet;
	}
	
	/**
	 * Inverse of CalcXPos: turns a pixel x into a slot offset from the window start by truncating.
	 * With 5 px slots, left + 12 gives 2. Add GetStartIndex to get a packet index.
	 */
	public int CalcXIdx(int nXPos) {
		int nRet; 
		double dRatio = (double)blockRegion.Width() / (double)basicBlock.GetPacketViewSize();
		
		if (basicBlock.GetPacketViewSize() == 0)
			return -1;
		
		nRet = (int)((double)(nXPos - blockRegion.left) / dRatio);
		
		return nRet;
	}
	
	/**
	 * Returns the left edge of slot nLine, with no half-slot offset. With 5 px slots, slot 2
	 * starts at left + 10. Bar-style drawers use it so that bars sit between the centres given by
	 * CalcXCenter.
	 */
	public int CalcXPos(int nLine) {
		int nWidth = basicBlock.GetPacketViewSize();
		int nRet = blockRegion.Width();
		
		if (nWidth == 0)
			return -1;
		
		double dRatio = (double)blockRegion.Width() / (double)nWidth;
		nRet = (int)((double)nLine * dRatio) + blockRegion.left;
		
		return nRet;
	}
	
	/**
	 * Takes an absolute packet index and subtracts the window start before calling CalcXPos.
	 */
	public int CalcXPos_EquiItem(int nLine) {
		int nRet = CalcXPos(nLine - basicBlock.GetStartIndex());
		if (nRet < 0)
			nRet = CalcXPos(nLine - basicBlock.GetStartIndex());
		
		return nRet;
	}
	
	/**
	 * Slot width in pixels as a double; the argument is not used. It returns Double.MAX_VALUE when
	 * no bars are visible. Draw methods compare it with 2 to decide between a single line and a
	 * full body.
	 */
	public double CalcXWidth(int nLine) {
		int nWidth = blockRegion.Width();
		int nRet = basicBlock.GetPacketViewSize(); // 전체 라인수
		
		if (nRet == 0)
			return Double.MAX_VALUE;
		
		return (double)nWidth / (double)nRet;
	}
	
	/**
	 * Maps a value to a pixel y for an explicit range. Double.MAX_VALUE is treated as an empty
	 * slot and gives -1. Linear case: fraction = (max - value) / (max - min), and y = top + H *
	 * fraction * heightRatio + margin. With top 0, H 200, ratio 0.9 and a range of 100 to 110, the
	 * value 105 gives 90 + 10 = 100.
	 */
	public int CalcYPos(double dValue, double dMaxValue, double dMinValue, boolean bMakeDownLine) {
		if (dValue == Double.MAX_VALUE)
			return -1;
		
		int nRet, nValue1;
		double dSubValue = dMaxValue - dMinValue;
		double dYClose;
		
		// A range narrower than 1e-6 cannot be scaled, so the value is placed at the vertical
		// centre of the right y layer. The right layer must therefore exist even when the exist
		// type is NONE.
		if (dSubValue < 0.000001) {
			return m_pYLayerList[GlobalEnums.GetYLayerPos($ENYLayerPosType.GE_YLAYER_POS_RIGHT)].GetYBlockRegion().CenterPoint().y;
		}
		
		nRet = blockRegion.top;
		nValue1 = blockRegion.Height();
		dYClose = 0;
		
		if (scaleLog) {
			double dValue1 = CalcSemiLog(dMaxValue), dValue2;
			dValue2 = CalcSemiLog(dMinValue);

			if (dValue1 == dValue2)
				dYClose = 0;
			else {
				// When the minimum is below 1, all three values are multiplied by 10 before
				// CalcSemiLog, moving them out of the compressed band near zero. For max 1000, min
				// 10 and value 100, the transformed values 9.210, 6.908 and 4.605 give a fraction
				// of 0.5, so 100 sits halfway, at the geometric middle.
				if (dMinValue < 1) {
					dValue1 = CalcSemiLog(10 * dMaxValue);
					dValue2 = CalcSemiLog(10 * dValue);
					// dValue is overwritten here with the transformed minimum; the original value
					// is only read on the line above.
					dValue = CalcSemiLog(10 * dMinValue);
					dYClose = (dValue1 - dValue2) / (dValue1 - dValue);
				} else {
					dValue1 = CalcSemiLog(dMaxValue);
					dValue2 = CalcSemiLog(dValue);
					dValue = CalcSemiLog(dMinValue);
					dYClose = (dValue1 - dValue2) / (dValue1 - dValue);
				}
			}
			
		} else {
			if (dMaxValue != dMinValue) {
				dYClose = (dMaxValue - dValue) / dSubValue;
			}
		}
		
		// When the axis is flipped, the fraction is mirrored and the margin is split evenly,
		// because a bottom anchor would now sit at the top.
		if (scaleInvert) {
			dYClose = 1 - dYClose;
			bMakeDownLine = false;
		}
		
		// With bMakeDownLine set, the whole margin goes on top and the minimum lands exactly on
		// the block bottom. In the example above, 100 maps to 180 + 20 = 200.
		nRet += (int)((double)nValue1 * dYClose * heightRatio + ((bMakeDownLine) ? ((double)nValue1 * (1 - heightRatio)) : ((double)nValue1 * (1 - heightRatio) / 2)));
		
		return nRet;
	}
	
	/**
	 * Maps a value to a pixel y using the range belonging to an object; a null object means the
	 * first object in the list. Price-scale and volume-scale objects use the block-wide price or
	 * volume range when such an object exists, and any other object uses its own stored extremes.
	 * A missing or flat range puts the point at the block centre.
	 */
	public int CalcYPos(double dValue, ObjectIndex pObjectIndex) {
		if (objectList.size() <= 0 || dValue == Double.MAX_VALUE)
			return -1;

		double dMaxValue = Double.MAX_VALUE;
		double dMinValue = Double.MAX_VALUE;
		ObjectIndex pLogicIndex;
		$ENObjectYScaleType yObjLogicScaleType;

		if (pObjectIndex == null)
			pLogicIndex = objectList.get(0);
		else
			pLogicIndex = pObjectIndex;

		yObjLogicScaleType = pLogicIndex.GetObjYScaleType();
		if (yObjLogicScaleType == GlobalEnums.$ENObjectYScaleType.GE_OBJECT_YSCALE_PRICE && hasPriceObject) {
			dMaxValue = priceMaxValue;
			dMinValue = priceMinValue;
		}else if (yObjLogicScaleType == GlobalEnums.$ENObjectYScaleType.GE_OBJECT_YSCALE_VOLUME && hasVolumeObject) {
			dMaxValue = volumeMaxValue;
			dMinValue = volumeMinValue;
		}else {
			dMaxValue = pLogicIndex.GetObjMaxValue();
			dMinValue = pLogicIndex.GetObjMinValue();
		}

		if (dMaxValue == Double.MAX_VALUE || dMinValue == Double.MAX_VALUE)
			return blockRegion.CenterPoint().y;
		if (dMaxValue == dMinValue)
			return blockRegion.CenterPoint().y;
		
		int nRet, nValue1;
		double dYClose = 0;
		// The value is anchored to the bottom either when the block's first object is
		// volume-scaled and this object is too, or when this object's logic name equals
		// const_.S2(3449).
		boolean bMakeDownLine = (yScaleType == GlobalEnums.$ENObjectYScaleType.GE_OBJECT_YSCALE_VOLUME && pLogicIndex.GetObjYScaleType() == yScaleType || pLogicIndex.GetObjLogicName().equals(const_.S2(3449)) ? true : false);
		
		nRet = blockRegion.top;
		nValue1 = blockRegion.Height();
		
		if (scaleLog) {
			double dValue1 = CalcSemiLog(dMaxValue), dValue2;
			dValue2 = CalcSemiLog(dMinValue);

			if (dValue1 == dValue2)
				dYClose = 0;
			else {
				if (dMinValue < 1) {
					dValue1 = CalcSemiLog(10 * dMaxValue);
					dValue2 = CalcSemiLog(10 * dValue);
					dValue = CalcSemiLog(10 * dMinValue);
					dYClose = (dValue1 - dValue2) / (dValue1 - dValue);
				} else {
					dValue1 = CalcSemiLog(dMaxValue);
					dValue2 = CalcSemiLog(dValue);
					dValue = CalcSemiLog(dMinValue);
					dYClose = (dValue1 - dValue2) / (dValue1 - dValue);
				}
			}
		} else {
			if (dMaxValue != dMinValue) {
				dYClose = (dMaxValue - dValue) / (dMaxValue - dMinValue);
			}
		}
		
		if (scaleInvert) {
			dYClose = 1 - dYClose;
			bMakeDownLine = false;
		}
		
		nRet += (int)((double)nValue1 * dYClose * heightRatio + ((bMakeDownLine && !scaleInvert) ? ((double)nValue1 * (1 - heightRatio)) : ((double)nValue1 * (1 - heightRatio) / 2)));
		
		return nRet;
	}
	
	/**
	 * Inverse of CalcYPos for the first object's range. nYPos must be measured from
	 * blockRegion.top, because top is not subtracted here. Linear case: value = max - (max - min)
	 * / nYVal * (nYPos - margin). With H 200, ratio 0.9 and a range of 100 to 110, nYVal is 180
	 * and the margin is 10, so 100 gives 110 - 10/180 * 90 = 105.
	 */
	public double CalcYVal(int nYPos) {
		if (objectList.size() <= 0)
			return Double.MAX_VALUE;

		double dRet, dValue = 0;
		double dMaxValue = Double.MAX_VALUE;
		double dMinValue = Double.MAX_VALUE;
		int nYVal = 0, nHeight, nValue1;
		ObjectIndex pLogicIndex;
		$ENObjectYScaleType yObjLogicScaleType;

		dRet = dValue;
		nHeight = blockRegion.Height();
		nYVal = (int)((double)nHeight * heightRatio);
		if (scaleInvert)
			nYPos = nHeight - nYPos;
		
		pLogicIndex = objectList.get(0);
		yObjLogicScaleType = pLogicIndex.GetObjYScaleType();
		if (yObjLogicScaleType == GlobalEnums.$ENObjectYScaleType.GE_OBJECT_YSCALE_PRICE && hasPriceObject) {
			dMaxValue = priceMaxValue;
			dMinValue = priceMinValue;
		}else if (yObjLogicScaleType == GlobalEnums.$ENObjectYScaleType.GE_OBJECT_YSCALE_VOLUME && hasVolumeObject) {
			dMaxValue = volumeMaxValue;
			dMinValue = volumeMinValue;
		}else {
			dMaxValue = pLogicIndex.GetObjMaxValue();
			dMinValue = pLogicIndex.GetObjMinValue();
		}
		
		// Returns Double.MAX_VALUE when no range exists yet, either unset or still at its reset
		// infinity. A flat range returns its single value.
		if (dMaxValue == Double.MAX_VALUE || dMinValue == Double.MAX_VALUE
			|| dMaxValue == Double.NEGATIVE_INFINITY || dMinValue == Double.POSITIVE_INFINITY)
			return Double.MAX_VALUE;
		
		if (dMaxValue == dMinValue)
			return dMinValue;
		
		// The whole margin is taken as sitting above the data only for a volume-scaled block that
		// is not inverted. Every other case uses half the margin, matching the placement CalcYPos
		// uses.
		nValue1 = (yScaleType == GlobalEnums.$ENObjectYScaleType.GE_OBJECT_YSCALE_PRICE || yScaleType != GlobalEnums.$ENObjectYScaleType.GE_OBJECT_YSCALE_VOLUME || scaleInvert) ? (nHeight - nYVal) / 2 : (nHeight - nYVal);
		
		if (scaleLog) {
			// 반로그 차트
			double dValue1, dValue2;
			
			if (nYVal != 0) {
				if (dMinValue < 1) {
					dValue1 = CalcSemiLog(10 * dMaxValue);
					dValue2 = (dValue1 - CalcSemiLog(10 * dMinValue)) * (nYPos - nValue1) / nYVal;
				} else {
					dValue1 = CalcSemiLog(dMaxValue);
					dValue2 = (dValue1 - CalcSemiLog(dMinValue)) * (nYPos - nValue1) / nYVal;
				}
				dValue = dValue1 - dValue2;
			} else
				dValue = CalcSemiLog(dMaxValue);
			
			// The division by 10 undoes the multiplication by 10 applied before CalcSemiLog when
			// the minimum is below 1.
			if (dMinValue < 1)
				dRet = CalcSemiExp(dValue) / 10;
			else
				dRet = CalcSemiExp(dValue);
		} else {			
			if (nYVal != 0) {
				dValue = (dMaxValue - dMinValue) / nYVal * (nYPos - nValue1);
				dRet = dMaxValue - dValue;
			} else
				dRet = dMaxValue;
		}
		
		return dRet;
	}
	
	/**
	 * Same inverse mapping as above but for a range passed in. It returns Double.MAX_VALUE for a
	 * flat range, a negative position or a range still at its reset infinities. The margin is
	 * taken as sitting fully on top only when yScaleType is the volume scale.
	 */
	public double CalcYVal(int nYPos, double dMaxValue, double dMinValue, boolean bMakeDownLine) {
		if (dMaxValue == dMinValue || nYPos < 0 || dMaxValue == Double.NEGATIVE_INFINITY
				|| dMinValue == Double.POSITIVE_INFINITY)
			return Double.MAX_VALUE;
		
		double dRet, dValue = 0;
		int nYVal, nHeight, nValue1;
		
		dRet = dValue;
		nHeight = blockRegion.Height();
		nYVal = (int)((double)nHeight * heightRatio);
		if (scaleInvert)
			nYPos = nYVal - nYPos;
		
		nValue1 = (yScaleType == GlobalEnums.$ENObjectYScaleType.GE_OBJECT_YSCALE_VOLUME) ? (nHeight - nYVal) : (nHeight - nYVal) / 2;
		
		if (scaleLog) {
			// 반로그 차트
			double dValue1, dValue2;
			
			if (nYVal != 0) {
				if (dMinValue < 1) {
					dValue1 = CalcSemiLog(10 * dMaxValue);
					dValue2 = (dValue1 - CalcSemiLog(10 * dMinValue)) * (nYPos - nValue1) / nYVal;
				} else {
					dValue1 = CalcSemiLog(dMaxValue);
					dValue2 = (dValue1 - CalcSemiLog(dMinValue)) * (nYPos - nValue1) / nYVal;
				}
				dValue = dValue1 - dValue2;
			} else
				dValue = CalcSemiLog(dMaxValue);
			
			if (dMinValue < 1)
				dRet = CalcSemiExp(dValue) / 10;
			else
				dRet = CalcSemiExp(dValue);
		} else {			
			if (nYVal != 0) {
				dValue = (dMaxValue - dMinValue) / nYVal * (nYPos - nValue1);
				dRet = dMaxValue - dValue;
			} else
				dRet = dMaxValue;
		}
		
		return dRet;
	}
	
	/**
	 * Recomputes indicator results into the objects' element packets. One CalcFast instance is
	 * bound to the owner's packet and total size and reused for every object, with InitCalc(false)
	 * called before each one. Price and volume objects, and the two logic names skipped below,
	 * keep their packets unchanged.
	 */
	public void Calculate() {
		int nPacketTotSize = basicBlock.GetPacketTotSize();
		ObjectIndex pObjectIndex;
		$ENObjectKindType objectKindType;
		CalcFast pCalcFast = new CalcFast();
		
		pCalcFast.SetPacketMemory(basicBlock.GetPacket());
		pCalcFast.m_nPacketTotSize = nPacketTotSize;
		for (int i = 0; i < objectList.size(); i++) {
			pObjectIndex = objectList.get(i);
			objectKindType = pObjectIndex.GetObjectKindType();
			if (objectKindType == $ENObjectKindType.GE_OBJECT_KIND_PRICE || objectKindType == $ENObjectKindType.GE_OBJECT_KIND_VOLUME)
				continue;
			
			if (pObjectIndex.GetObjLogicName().equals(const_.S2(3450)))
				continue;
			
			if (pObjectIndex.GetObjLogicName().equals(const_.S2(3451)))
				continue;
			
			// The old results are cleared even for objects with no elements, so such an object
			// ends with empty packets instead of stale ones.
			pObjectIndex.ClearAllObjPacket();
			if (pObjectIndex.GetObjElementCount() > 0) {
				pCalcFast.InitCalc(false);
				// Only indicator-kind objects are computed through basicBlock.CalcFMIndicaResult.
				// Other kinds that reach this point are cleared but not refilled.
				if (objectKindType == $ENObjectKindType.GE_OBJECT_KIND_INDICA)
					basicBlock.CalcFMIndicaResult(pObjectIndex, pCalcFast, nPacketTotSize);
			}
		}
	}
	
	/**
	 * After a real-time packet is added or updated, the indicator results are recalculated over
	 * the whole packet, since each result can depend on every earlier bar.
	 */
	public void CalculateReal(GlobalEnums.$ENDataParsingType realDataIndex, int nPacketIndex, boolean bLastData) {
		// None of the three arguments is read, so every real-time update costs a full Calculate
		// pass over nPacketTotSize bars.
		Calculate();
	}
	
	/**
	 * Clears the computed packets of every object except price and volume. Unlike Calculate, it
	 * does not skip any object by name.
	 */
	public void ClearBlockData() {
		if (objectList.size() <= 0)
			return;
		
		ObjectIndex pObjectIndex;
		$ENObjectKindType objectKindType;
		for (int i = 0; i < objectList.size(); i++)
		{
			pObjectIndex = objectList.get(i);
			objectKindType = pObjectIndex.GetObjectKindType();
			if (objectKindType == $ENObjectKindType.GE_OBJECT_KIND_PRICE || objectKindType == $ENObjectKindType.GE_OBJECT_KIND_VOLUME)
				continue;
			pObjectIndex.ClearAllObjPacket();
		}
	}
	
	/**
	 * Both layers are built on the first call only and then reused. Every call rebinds both layers
	 * to the current canvas and block index, so calling it again after a canvas change refreshes
	 * them. Both layers are created whatever the exist type, because CalcYPos and DrawDrawBlock
	 * use the right layer even when the type is NONE.
	 */
	public void CreateYLayer(GlobalEnums.$ENYLayerExistType yLayerExistType) {
		this.yLayerExistType = yLayerExistType;
		if (m_pYLayerList == null)
		{
			m_pYLayerList = new YLayer[2];
			m_pYLayerList[0] = new YLayer(this.basicBlock);
			m_pYLayerList[1] = new YLayer(this.basicBlock);
		}
		
		int nTemp = GlobalEnums.GetYLayerPos(GlobalEnums.$ENYLayerPosType.GE_YLAYER_POS_LEFT);
		m_pYLayerList[nTemp].SetYLayerPos(GlobalEnums.$ENYLayerPosType.GE_YLAYER_POS_LEFT);
		m_pYLayerList[nTemp].SetMemDibDC(canvas);
		m_pYLayerList[nTemp].SetBlockIndex(blockIndex);
		
		nTemp = GlobalEnums.GetYLayerPos(GlobalEnums.$ENYLayerPosType.GE_YLAYER_POS_RIGHT);
		m_pYLayerList[nTemp].SetYLayerPos(GlobalEnums.$ENYLayerPosType.GE_YLAYER_POS_RIGHT);
		m_pYLayerList[nTemp].SetMemDibDC(canvas);
		m_pYLayerList[nTemp].SetBlockIndex(blockIndex);
	}
	
	public boolean DeleteObjAll() {
		if (objectList.size() > 0) {
			objectList.clear();	
		}
		
		return true;
	}
	
	/**
	 * Returns false for an index out of range and for the price object, which cannot be removed
	 * this way. After a removal, bSetBasicBlock asks the owner to lay out again through
	 * ResizeBasicBlock with an all-zero rect and 0.
	 */
	public boolean DeleteObjAt(int nIndex, boolean bSetBasicBlock) {
		if (objectList.size() <= 0 || nIndex < 0 || nIndex >= objectList.size())
			return false;
		
		$ENObjectKindType objectKindType;
		objectKindType = objectList.get(nIndex).GetObjectKindType();
		if (objectKindType == $ENObjectKindType.GE_OBJECT_KIND_PRICE)
			return false;

		objectList.remove(nIndex);
		if (bSetBasicBlock) {
			GlobalRect rect = new GlobalRect(0, 0, 0, 0);
			basicBlock.ResizeBasicBlock(rect, 0);
		}

		return true;
	}
	
	/**
	 * Draws the titles of the objects whose title is shown, one after another along a row above
	 * blockRegion. A negative nSaveDataCount becomes the end index, and a value below the start
	 * index is raised to it. Each object's title rect covers the text drawn for it and is stored
	 * with SetObjTitleRect.
	 */
	public void DrawBlockTitle(int nSaveDataCount) {
		int nStartIndex, nEndIndex;
		nStartIndex = basicBlock.GetStartIndex();
		nEndIndex = basicBlock.GetEndIndex();
		if (nSaveDataCount < 0)
			nSaveDataCount = nEndIndex;
		if (nSaveDataCount < nStartIndex)
			nSaveDataCount = nStartIndex;
		
		GlobalRect titleRect = new GlobalRect(blockRegion);
		GlobalRect couRect = new GlobalRect();
		GlobalRect uninRect;
		titleRect.left += 2;
		// Moves the row up by the title height, less 3 px, so the titles sit in the band just
		// above the plotting area.
		titleRect.top += (3 - GlobalDefines.GD_CHART_TITLE_HEIGHT);
		couRect.CopyRect(titleRect);
		uninRect = new GlobalRect(titleRect);
		int nSize = objectList.size();
		
		for (int i = 0; i < nSize; i++) {
			ObjectIndex pObjectIndex = objectList.get(i);
			if (pObjectIndex.isTitleNameShow()) {
				titleRect.left = couRect.left;
				// DrawObjectTitle returns a rect whose left edge lies just past the text it drew,
				// so that edge becomes both this object's right bound and the next object's start.
				couRect = DrawObjectTitle(i, uninRect, nSaveDataCount);
				// Stops as soon as a title reaches the block bottom, so the remaining objects get
				// no title rect in this pass.
				if (couRect.bottom >= blockRegion.bottom)
					return;
				titleRect.top = uninRect.top;
				titleRect.bottom = uninRect.top + couRect.Height();
				titleRect.left = uninRect.left;
				titleRect.right = couRect.left;
				pObjectIndex.SetObjTitleRect(titleRect);
				
				// A negative right edge wraps the next title back to the block's left margin.
				if (couRect.right < 0) {
					couRect.left = blockRegion.left + 2;
					couRect.right = blockRegion.right;
				}
				uninRect.CopyRect(couRect);
			}
		}
	}
	
	/**
	 * Draws each element according to its own indicator type, so one object can mix lines, bars,
	 * oscillator bars and dots. Elements of any other type are not drawn.
	 */
	public void DrawCategoryIndica(ObjectIndex pObjectIndex) {
		ObjectElement pObjectElement;
		int nSize = pObjectIndex.GetObjElementCount();
		
		for (int i = 0; i < nSize; i++) {
			pObjectElement = pObjectIndex.m_objElementArray.get(i);
			switch (pObjectElement.GetElmIndicaType()) {
			case GE_OBJECT_INDICA_LINE:
				DrawIndicaLine(pObjectIndex, pObjectElement);
				break;
				
			case GE_OBJECT_INDICA_BAR:
				DrawIndicaBar(pObjectIndex, pObjectElement);
				break;
				
			case GE_OBJECT_INDICA_OSCBAR:
				DrawIndicaOscBar(pObjectIndex, pObjectElement);
				break;
				
			case GE_OBJECT_INDICA_DOT:
				DrawIndicaDot(pObjectIndex, pObjectElement);
				break;
				
			default:
				break;
			}
		}
	}
	/**
	 * Returns without drawing while the price range is still unset. The DrawMaemuldae overlay is
	 * drawn first, so the candles, bars or line are painted on top of it.
	 */
	public void DrawCategoryPrice(ObjectIndex pObjectIndex) {
		if (priceMaxValue == Double.MAX_VALUE || priceMaxValue == Double.NEGATIVE_INFINITY
				|| priceMinValue == Double.MAX_VALUE || priceMaxValue == Double.POSITIVE_INFINITY)
			return;
		if (basicBlock.isDrawMaemuldae()) {
			DrawMaemuldae(pObjectIndex);
		}
		// Single-tick data and the line kind always use the close line and return here, whatever
		// the candle or bar setting.
		if (priceLineData || priceKind == $ENPriceKindType.GE_PRICE_KIND_LINE) {
			DrawPriceTickLine(pObjectIndex);
			return ;
		}
		
		switch (priceKind) {
			case GE_PRICE_KIND_CANDLE:
				DrawPriceCandle(pObjectIndex);
				break;
				
			case GE_PRICE_KIND_USABAR:
				DrawPriceUSABar(pObjectIndex);
				break;
				
			default:
				break;
		}
	}

	/**
	 * Draws nothing until GetBlockMaxMinValue has produced a volume range.
	 */
	public void DrawCategoryVolume(ObjectIndex pObjectIndex) {

		if (volumeMaxValue == Double.MAX_VALUE || volumeMaxValue == Double.NEGATIVE_INFINITY
				|| volumeMinValue == Double.MAX_VALUE || volumeMinValue == Double.POSITIVE_INFINITY)
			return;
		
		DrawVolumeBar(pObjectIndex);
	}
	
	/**
	 * Draws the line separating this block from the one below. The last block gets no line, and
	 * the line spans the full width including the y layers, reaching one pixel past the right
	 * edge.
	 */
	public void DrawChartBoundary()
	{
		if (blockIndex == basicBlock.GetBlockCount() - 1) {
			return ;
		}
		
		GlobalRect blockRect = GetBlockFullRegion();
		paint.setColor(ResourceManager.getColor(17));
		canvas.drawLine(blockRect.left, blockRegion.bottom, blockRect.right + 1, blockRegion.bottom, paint);
	}
	
	/**
	 * Main paint entry for the block. bZeroData covers an empty window, region, object list or
	 * packet. Only an empty region returns at once; otherwise the ranges are still reset and the y
	 * layers drawn, so an empty block shows its axes before returning. Objects are then painted in
	 * list order, followed by the tooltip and the titles.
	 */
	public void DrawDrawBlock(int nBlockIndex) {		
		hasPriceObject = GetPriceObjIndex() >= 0;
		hasVolumeObject = GetVolumeObjIndex() >= 0;
		yScaleType = GetFirstObjYScaleType();
		int nObjIndexCount = objectList.size();
		// Stored so that DrawChartBoundary and later draws use the index the owner passes now.
		blockIndex = nBlockIndex;
		int nViewDataSize = basicBlock.GetPacketViewSize();
		int nTotalDataCount = basicBlock.GetPacketTotSize();
		boolean bZeroData = nViewDataSize <= 0 || blockRegion.IsRectEmpty() || nObjIndexCount <= 0 || nTotalDataCount <= 0;		
		if (bZeroData) {
			if (blockRegion.IsRectEmpty())
				return ;
		}
		priceMaxValue = Double.NEGATIVE_INFINITY;
		priceMinValue = Double.POSITIVE_INFINITY;
		volumeMaxValue = Double.NEGATIVE_INFINITY;
		volumeMinValue = Double.POSITIVE_INFINITY;
		logicMaxValue = Double.NEGATIVE_INFINITY;
		logicMinValue = Double.POSITIVE_INFINITY;
		indicaMaxValue = Double.NEGATIVE_INFINITY;
		indicaMinValue = Double.POSITIVE_INFINITY;
		// Must run before GetBlockMaxMinValue, because GetPriceMaxPacket and GetPriceMinPacket
		// read priceLineData to choose their packet.
		priceLineData = IsPriceLineDataDrawing();
		
		if (!bZeroData) {
			// 블럭 Max/Min값 구함
			GetBlockMaxMinValue();
		}
		
		// With no y layers shown, the right layer is still drawn with the true flag, followed by
		// the boundary lines.
		if (yLayerExistType == $ENYLayerExistType.GE_YLAYER_EXIST_NONE) {
			m_pYLayerList[GlobalEnums.GetYLayerPos(GlobalEnums.$ENYLayerPosType.GE_YLAYER_POS_RIGHT)].SetMemDibDC(canvas);
			m_pYLayerList[GlobalEnums.GetYLayerPos(GlobalEnums.$ENYLayerPosType.GE_YLAYER_POS_RIGHT)].DrawYLayer(nBlockIndex, true);
			DrawYBlockBoundary();
		} else {
			// Draw YLayer
			if (yLayerExistType == $ENYLayerExistType.GE_YLAYER_EXIST_BOTH || yLayerExistType == $ENYLayerExistType.GE_YLAYER_EXIST_LEFT) {
				m_pYLayerList[GlobalEnums.GetYLayerPos(GlobalEnums.$ENYLayerPosType.GE_YLAYER_POS_LEFT)].SetMemDibDC(canvas);
				// A left-only layout draws the left layer twice, first with true and then with
				// false. A layout with both layers calls it only with false.
				if (yLayerExistType == $ENYLayerExistType.GE_YLAYER_EXIST_LEFT)
					m_pYLayerList[GlobalEnums.GetYLayerPos(GlobalEnums.$ENYLayerPosType.GE_YLAYER_POS_LEFT)].DrawYLayer(nBlockIndex, true);
				m_pYLayerList[GlobalEnums.GetYLayerPos(GlobalEnums.$ENYLayerPosType.GE_YLAYER_POS_LEFT)].DrawYLayer(nBlockIndex, false);
			}
			
			if (yLayerExistType == $ENYLayerExistType.GE_YLAYER_EXIST_BOTH || yLayerExistType == $ENYLayerExistType.GE_YLAYER_EXIST_RIGHT) {
				m_pYLayerList[GlobalEnums.GetYLayerPos(GlobalEnums.$ENYLayerPosType.GE_YLAYER_POS_RIGHT)].SetMemDibDC(canvas);
				m_pYLayerList[GlobalEnums.GetYLayerPos(GlobalEnums.$ENYLayerPosType.GE_YLAYER_POS_RIGHT)].DrawYLayer(nBlockIndex, false);
			}
		}
		
		if (bZeroData)
			return ;
		
		$ENObjectKindType objectKindType;		
		for (int i = 0; i < nObjIndexCount; i++) {
			ObjectIndex pObjIndex = objectList.get(i);
			objectKindType = pObjIndex.GetObjectKindType();
			switch (objectKindType) {
				case GE_OBJECT_KIND_PRICE:
					// The price object is not drawn for the accrue market category, and its
					// max/min labels and limit bar are skipped with it.
					if (basicBlock.GetMarketCategory() == GlobalEnums.$ENMarketCategoryType.GE_MARKET_CATE_ACCRUE) break;
					DrawCategoryPrice(pObjIndex);
					if (basicBlock.IsShowUpperLower())
						drawUpperLowerLimitBar();
					// Labels need both extreme indexes found and a range that is not flat. They
					// are scaled with the price range merged with indicators, the same range the
					// candles use.
					if (pObjIndex.IsShowMaxMinData() && maxPriceIndex >= 0 && minPriceIndex >= 0) {
						if(priceMaxValue != priceMinValue) {
							drawMaxMinLabels(Math.max(priceMaxValue, indicaMaxValue),
									Math.min(priceMinValue, indicaMinValue),
									rawPriceMaxValue, rawPriceMinValue, maxPriceIndex, minPriceIndex, pObjIndex);
						}
					}
					break;
					
				case GE_OBJECT_KIND_VOLUME:
					DrawCategoryVolume(pObjIndex);
					break;
					
				case GE_OBJECT_KIND_INDICA:
					DrawCategoryIndica(pObjIndex);
					break;
					
				default:
					break;
			}
		}
		// Runs after every object is drawn, because the price and line passes are what set
		// toolTipX and toolTipIndex.
		if (basicBlock.isToolTip())
		{
			DrawToolTip();
		}	
		
		DrawBlockTitle(nTotalDataCount - 1);
	}
	
	/**
	 * Draws bars from a baseline up to the owner's close packet, or its amount packet for the
	 * logic name const_.S2(3452); the values do not come from the element's packet. Price-scale
	 * objects use the price and indicator range merged, logic-scale objects use the indicator
	 * range, and any other object keeps its own extremes. The element's off-side color is used for
	 * every bar.
	 */
	public void DrawIndicaBar(ObjectIndex pObjectIndex, ObjectElement pObjectElement) {
		Point StartPoint, EndPoint;
		StartPoint = new Point();
		EndPoint = new Point();
		int nStartIndex = basicBlock.GetStartIndex();
		int nEndIndex = basicBlock.GetEndIndex();
		double dMaxValue = pObjectIndex.GetObjMaxValue();
		double dMinValue = pObjectIndex.GetObjMinValue();
		$ENPacketDataType packetDataType = $ENPacketDataType.GE_PACKET_CORE_CLOSE;
		if (pObjectIndex.GetObjLogicName().equals(const_.S2(3452)))
			packetDataType = $ENPacketDataType.GE_PACKET_CORE_AMOUNT;
		double dValue;
		$ENObjectYScaleType pObjYScaleType = pObjectIndex.GetObjYScaleType();
		
		if (pObjYScaleType == $ENObjectYScaleType.GE_OBJECT_YSCALE_PRICE && hasPriceObject) {
			dMaxValue = Math.max(priceMaxValue, indicaMaxValue);
			dMinValue = Math.min(priceMinValue, indicaMinValue);
		} else if (pObjYScaleType == $ENObjectYScaleType.GE_OBJECT_YSCALE_LOGIC) {
			dMaxValue = indicaMaxValue;
			dMinValue = indicaMinValue;
		}
		
		if (dMaxValue == Double.MAX_VALUE || dMinValue == Double.MAX_VALUE
				|| dMaxValue == Double.NEGATIVE_INFINITY || dMinValue == Double.POSITIVE_INFINITY)
			return ;
		
		int nPositive = pObjectElement.GetOffSideColor();

        paint.setColor(nPositive);

		double dWidth = CalcXWidth(0);
		int nWidth1 = (int) dWidth;
		StartPoint.x = CalcXPos(0);
		if (dMaxValue == dMinValue)
			StartPoint.y = EndPoint.y = blockRegion.CenterPoint().y;
		else {
			// Bars start at the block bottom when the range holds no negatives, and otherwise at
			// the y of the minimum, the bottom of the data area.
			if (dMinValue >= 0)
				EndPoint.y = blockRegion.bottom;
			else
				EndPoint.y = CalcYPos(dMinValue, dMaxValue, dMinValue, false);
		}

		GlobalRect tempRect = new GlobalRect();
		int nSame = 0;
		for (int i = nStartIndex; i <= nEndIndex; i++) {
			dValue = basicBlock.GetPacket().GetValue(packetDataType, i);
			if (dValue == Double.MAX_VALUE) {
				continue;
			}
			
			if (dMaxValue == dMinValue)
				StartPoint.y = blockRegion.CenterPoint().y;
			else
				StartPoint.y = CalcYPos(dValue, dMaxValue, dMinValue, false);
			EndPoint.x = StartPoint.x + nWidth1;
			
			// Under 2 px per slot there is room only for a single vertical line at the slot's
			// right edge.
			if (dWidth < 2)
				canvas.drawLine(EndPoint.x, StartPoint.y, EndPoint.x, EndPoint.y, paint);
			else {
				if (dMaxValue == dMinValue)
					canvas.drawLine(StartPoint.x + nSame, StartPoint.y, EndPoint.x, StartPoint.y, paint);
				else {
					// A body of 1 px or less is drawn as one or two horizontal lines, because the
					// rect would be too thin to show.
					if (Math.abs(StartPoint.y - EndPoint.y) > 1) {
						tempRect.SetRect(StartPoint.x + nSame, StartPoint.y, EndPoint.x, EndPoint.y);
						canvas.drawRect(tempRect.left, tempRect.top, tempRect.right, tempRect.bottom, paint);
					} else {
						canvas.drawLine(StartPoint.x + nSame, StartPoint.y, EndPoint.x, StartPoint.y, paint);
						if (Math.abs(StartPoint.y - EndPoint.y) == 1)
							canvas.drawLine(StartPoint.x + nSame, EndPoint.y, EndPoint.x, EndPoint.y, paint);
					}
				}
			}
			
			StartPoint.x = CalcXPos(i - nStartIndex + 1);
			// nSame moves the next bar one pixel right when it would start on the previous bar's
			// right edge. With 5.5 px slots, bar 0 ends at 0 + 5 = 5 and CalcXPos(1) is also 5, so
			// bar 1 starts at 6; bar 2 starts at 11 while bar 1 ends at 10, so no shift is needed.
			nSame = (EndPoint.x == StartPoint.x) ? 1 : 0;
		}
	}
	
	/**
	 * Draws each element value as a circle of radius 3 at the slot centre, skipping empty slots.
	 * On the price scale, indicator objects use only the indicator range, while other kinds use
	 * the merged price and indicator range. nPositive is reused to hold the x pixel.
	 */
	public void DrawIndicaDot(ObjectIndex pObjectIndex, ObjectElement pObjectElement) {
		int nStartIndex, nEndIndex, nPositive;
		nStartIndex = basicBlock.GetStartIndex();
		nEndIndex = basicBlock.GetEndIndex();
		double dMaxValue = pObjectIndex.GetObjMaxValue();
		double dMinValue = pObjectIndex.GetObjMinValue();
		$ENObjectYScaleType pObjYScaleType = pObjectIndex.GetObjYScaleType();
		$ENObjectKindType objectKindType = pObjectIndex.GetObjectKindType();
		int nIndex;
		
		if (pObjYScaleType == $ENObjectYScaleType.GE_OBJECT_YSCALE_PRICE && hasPriceObject) {
			if (objectKindType == $ENObjectKindType.GE_OBJECT_KIND_INDICA) {
				dMaxValue = indicaMaxValue;
				dMinValue = indicaMinValue;
			} else {
				dMaxValue = Math.max(priceMaxValue, indicaMaxValue);
				dMinValue = Math.min(priceMinValue, indicaMinValue);
			}
		}
		
		if (dMaxValue == Double.MAX_VALUE || dMinValue == Double.MAX_VALUE
				|| dMaxValue == Double.NEGATIVE_INFINITY || dMinValue == Double.POSITIVE_INFINITY)
			return ;
		
		nPositive = pObjectElement.GetLineColor();
		paint.setColor(nPositive);
		nPositive = CalcXCenter(0);
		nIndex = -1;
		int nYPosCur;
		nYPosCur = -1;
		double dValueCur;
		PacketMemory pObjPacket = pObjectElement.GetElementPacket();
		
		for (int i = nStartIndex; i <= nEndIndex; i++) {
			nIndex++;
			dValueCur = pObjPacket.GetValue($ENPacketDataType.GE_PACKET_CORE_CLOSE, i);
			if (dValueCur == Double.MAX_VALUE) {
				nYPosCur = -1;
				continue;
			}

			nPositive = CalcXCenter(nIndex);
			// With a flat range, dots stay at the block centre. The position is reset to -1 after
			// every gap and set back to the centre by the next value.
			if (dMaxValue - dMinValue >= 0.000001)
				nYPosCur = CalcYPos(dValueCur, dMaxValue, dMinValue, false);
			else {
				if (nYPosCur < 0)
					nYPosCur = blockRegion.CenterPoint().y;
			}
			canvas.drawCircle(nPositive, nYPosCur, 3.0f, paint);
		}
	}
	
	/**
	 * Joins consecutive element values with line segments between slot centres. It uses its own
	 * Paint, so the stroke width set here does not leak into the shared paint. Volume-scale lines
	 * set bDown, putting their minimum on the block bottom like the volume bars.
	 */
	public void DrawIndicaLine(ObjectIndex pObjectIndex, ObjectElement pObjectElement) {
		Paint linePaint;
		linePaint = new Paint();
        linePaint.setAntiAlias(true);
        linePaint.setDither(true);

		int nStartIndex, nEndIndex;
		
		nStartIndex = basicBlock.GetStartIndex();
		nEndIndex = basicBlock.GetEndIndex();
		double dMaxValue = pObjectIndex.GetObjMaxValue();
		double dMinValue = pObjectIndex.GetObjMinValue();
		$ENObjectYScaleType pObjYScaleType = pObjectIndex.GetObjYScaleType();
		boolean bDown = false;
		int nXPosCur, nYPosCur, nXPosNext, nYPosNext;
		nYPosCur = -1;
		nYPosNext = -1;
		// set after a gap in the data so the x positions are recomputed
		boolean bRecalcXPos = false;
		
		if (pObjYScaleType == $ENObjectYScaleType.GE_OBJECT_YSCALE_PRICE && hasPriceObject) {
			if (pObjectIndex.GetObjLogicName().equals(const_.S2(3453))) {
				dMaxValue = logicMaxValue;
				dMinValue = logicMinValue;
			} else {
				dMaxValue = Math.max(priceMaxValue, indicaMaxValue);
				dMinValue = Math.min(priceMinValue, indicaMinValue);
			}
		}else if (pObjYScaleType == $ENObjectYScaleType.GE_OBJECT_YSCALE_VOLUME) {
			dMaxValue = volumeMaxValue;
			dMinValue = volumeMinValue;
			bDown = true;
		}else {
			if (pObjYScaleType == $ENObjectYScaleType.GE_OBJECT_YSCALE_LOGIC) {
				dMaxValue = indicaMaxValue;
				dMinValue = indicaMinValue;
			}
		}
		
		if (dMaxValue == Double.MAX_VALUE || dMinValue == Double.MAX_VALUE
				|| dMaxValue == Double.NEGATIVE_INFINITY || dMinValue == Double.POSITIVE_INFINITY)
			return ; // 도형 자체를 그릴 수 없을 경우
		
		linePaint.setColor(pObjectElement.GetLineColor());
		
		double dValueCur, dValueNext;
		nXPosCur = CalcXCenter(0);
		nXPosNext = CalcXCenter(1);
		PacketMemory pObjPacket = pObjectElement.GetElementPacket();
		
		linePaint.setStrokeWidth(2.0f);
		if (pObjectIndex.GetObjLogicName().equals(const_.S2(3454)))
			linePaint.setStrokeWidth(1.0f);
		
		// Each step joins slot i and slot i+1, so the loop stops one short of the end index.
		for (int i  = nStartIndex; i <= nEndIndex -1; i++) {
			dValueCur = pObjPacket.GetValue($ENPacketDataType.GE_PACKET_CORE_CLOSE, i);
			dValueNext = pObjPacket.GetValue($ENPacketDataType.GE_PACKET_CORE_CLOSE, i + 1);
			// If either end is empty, the pair is skipped and both cached positions are marked
			// stale. The running x positions only advance inside drawn steps, so they must be
			// rebuilt from nLine once data resumes.
			if (dValueCur == Double.MAX_VALUE || dValueNext == Double.MAX_VALUE) {
				bRecalcXPos = true;
				nYPosCur = -1;
				continue;
			}
			
			int nLine = i - nStartIndex;
			if (bRecalcXPos) {
				nXPosCur = CalcXCenter(nLine);
				nXPosNext = CalcXCenter(nLine + 1);
				bRecalcXPos = false;
			}
			
			if (dMaxValue - dMinValue >= 0.000001) {
				// The first segment after a start or a gap computes both ends; every later step
				// reuses the previous end as its start.
				if (nYPosCur < 0) {
					nYPosCur = CalcYPos(dValueCur, dMaxValue, dMinValue, bDown);
					nYPosNext = CalcYPos(dValueNext, dMaxValue, dMinValue, bDown);
					if (nXPosCur != nXPosNext || nYPosCur != nYPosNext) {
						// A segment is drawn only when both ends lie inside the block vertically,
						// so any segment leaving the block is dropped whole instead of being
						// clipped.
						if (nYPosCur <= blockRegion.bottom && nYPosNext <= blockRegion.bottom
								&& nYPosCur >= blockRegion.top && nYPosNext >= blockRegion.top)
							canvas.drawLine(nXPosCur, nYPosCur, nXPosNext, nYPosNext, linePaint);
					}
					nXPosCur = nXPosNext;
					// This branch skips the shared advance at the bottom of the loop, so the next
					// centre is fetched here, two slots after nLine.
					nXPosNext = CalcXCenter(nLine + 1 + 1);
					nYPosCur = nYPosNext;
					continue;
				}
				// When the value is unchanged, nYPosNext already holds the right y from the
				// previous step.
				if (dValueNext != dValueCur)
					nYPosNext = CalcYPos(dValueNext, dMaxValue, dMinValue, bDown);
			} else {
				if (nYPosCur < 0)
					nYPosCur = blockRegion.CenterPoint().y;
				nYPosNext = nYPosCur;
			}
			
			if (nXPosCur != nXPosNext || nYPosCur != nYPosNext) {
				if (nYPosCur <= blockRegion.bottom && nYPosNext <= blockRegion.bottom
						&& nYPosCur >= blockRegion.top && nYPosNext >= blockRegion.top)
					canvas.drawLine(nXPosCur, nYPosCur, nXPosNext, nYPosNext, linePaint);
			}

			// Tooltip tracking for the accrue market category, where this line stands in for the
			// price chart. A click over the right y layer turns the tooltip off; otherwise the
			// segment whose x span holds the click records its bar.
			if (basicBlock.isToolTip() && basicBlock.GetMarketCategory() == GlobalEnums.$ENMarketCategoryType.GE_MARKET_CATE_ACCRUE)
			{
				int nToolTipXPos = basicBlock.GetClickPos();
				if (nToolTipXPos >= basicBlock.GetBlockRegion().right - basicBlock.GetYLayerWidth($ENYLayerPosType.GE_YLAYER_POS_RIGHT))
					basicBlock.SetToolTip(false);
				if (nXPosCur <= nToolTipXPos && nToolTipXPos < nXPosNext)
				{
					Paint toolTipPaint = new Paint();
			        toolTipPaint.setAntiAlias(true);
			        int nEnd = basicBlock.GetBlockRegion().Height() - GlobalDefines.GD_CHART_TITLE_HEIGHT;
			        toolTipPaint.setColor(ResourceManager.getColor(17));
					canvas.drawLine(nXPosCur, GlobalDefines.GD_CHART_TITLE_HEIGHT, nXPosCur, nEnd, toolTipPaint);
					toolTipX = nXPosCur;
					toolTipIndex = i;
				}
			}

			nXPosCur = nXPosNext;
			nXPosNext = CalcXCenter(nLine + 1 + 1);
			nYPosCur = nYPosNext;
		}
	}
	
	/**
	 * Draws bars from a baseline to each value, colored by sign. The baseline is 0 when the range
	 * straddles it, and otherwise the bound nearest zero. For a range of 5 to 20 the bars rise
	 * from 5, and for -20 to -5 they hang from -5. On the price scale, non-indicator kinds use the
	 * merged price and indicator range, while indicators use the indicator range.
	 */
	public void DrawIndicaOscBar(ObjectIndex pObjectIndex, ObjectElement pObjectElement) {
		Point StartPoint, EndPoint;
		StartPoint = new Point();
		EndPoint = new Point();
		int nStartIndex = basicBlock.GetStartIndex();
		int nEndIndex = basicBlock.GetEndIndex();
		int nPositive = pObjectElement.GetUpSideColor();
		int nNegative = pObjectElement.GetDnSideColor();
		double dMaxValue = pObjectIndex.GetObjMaxValue();
		double dMinValue = pObjectIndex.GetObjMinValue();
		$ENObjectYScaleType pObjYScaleType = pObjectIndex.GetObjYScaleType();
		$ENObjectKindType objectKindType = pObjectIndex.GetObjectKindType();
		double dValue;
		int nCompare = 0;
		
		if (pObjYScaleType == $ENObjectYScaleType.GE_OBJECT_YSCALE_PRICE && hasPriceObject) {
			if (objectKindType != $ENObjectKindType.GE_OBJECT_KIND_INDICA) {
				dMaxValue = Math.max(priceMaxValue, indicaMaxValue);
				dMinValue = Math.min(priceMinValue, indicaMinValue);
			} else {
				dMaxValue = indicaMaxValue;
				dMinValue = indicaMinValue;
			}
		} else if (pObjYScaleType == $ENObjectYScaleType.GE_OBJECT_YSCALE_LOGIC) {
			dMaxValue = indicaMaxValue;
			dMinValue = indicaMinValue;
		}
		
		if (dMaxValue == Double.MAX_VALUE || dMinValue == Double.MAX_VALUE
				|| dMaxValue == Double.NEGATIVE_INFINITY || dMinValue == Double.POSITIVE_INFINITY)
			return ;
		
		double dBasePoint = 0.0f;
		double dWidth = CalcXWidth(0);
		int nWidth1 = (int) dWidth;
		paint.setColor(nPositive);
		StartPoint.x = CalcXPos(0);
		if (dMaxValue == dMinValue)
			StartPoint.y = blockRegion.CenterPoint().y;
		else {
			if (dMaxValue > dBasePoint && dMinValue  > dBasePoint)
				dBasePoint = dMinValue;
			else if (dMaxValue < dBasePoint && dMinValue < dBasePoint)
				dBasePoint = dMaxValue;
			
			StartPoint.y = CalcYPos(dBasePoint, dMaxValue, dMinValue, false);
		}
		EndPoint.y = StartPoint.y; // y축 기준값 초기화.
		
		PacketMemory pObjPacket = pObjectElement.GetElementPacket();
		GlobalRect tempRect = new GlobalRect();
		int nSame = 0;
		for (int i = nStartIndex; i <= nEndIndex; i++) {
			
			dValue = pObjPacket.GetValue($ENPacketDataType.GE_PACKET_CORE_CLOSE, i);
			if (dValue == Double.MAX_VALUE) {
				// Empty slots still move the x position and the overlap flag forward, so later
				// bars stay in their own slots.
				StartPoint.x = CalcXPos(i - nStartIndex + 1);
				nSame = (EndPoint.x == StartPoint.x) ? 1 : 0;
				continue;
			}
			
			// A NaN value fails both tests, gets 0 and keeps the previous bar's color.
			if (dValue >= 0)
				nCompare = 1;
			else if (dValue < 0)
				nCompare = -1;
			else
				nCompare = 0;
			
			if (nCompare == 1)
				paint.setColor(nPositive);
			else if (nCompare == -1)
				paint.setColor(nNegative);
			
			if (dMaxValue == dMinValue)
				StartPoint.y = blockRegion.CenterPoint().y;
			else
				StartPoint.y = CalcYPos(dValue, dMaxValue, dMinValue, false);
			EndPoint.x = StartPoint.x + nWidth1;
			
			if (dWidth < 2){
				canvas.drawLine(EndPoint.x, StartPoint.y, EndPoint.x, EndPoint.y, paint);
			}else {
				if (dMaxValue == dMinValue)
					canvas.drawLine(StartPoint.x + nSame, StartPoint.y, EndPoint.x, StartPoint.y, paint);
				else {
					// The top edge is capped at the block bottom so that a bar cannot extend below
					// the plotting area.
					tempRect.SetRect(StartPoint.x + nSame, Math.min(StartPoint.y, blockRegion.bottom), EndPoint.x, EndPoint.y);
					if (Math.abs(tempRect.bottom - tempRect.top) <= 1)
						canvas.drawLine(tempRect.left, tempRect.top, tempRect.right, tempRect.top, paint);
					else
						canvas.drawRect(tempRect.left, tempRect.top, tempRect.right, tempRect.bottom, paint);
				}
			}
			
			StartPoint.x = CalcXPos(i - nStartIndex + 1);
			nSame = (EndPoint.x == StartPoint.x) ? 1 : 0;
		}
	}
	
	/**
	 * Draws a horizontal histogram of volume by close-price band behind the price chart, using the
	 * price and indicator range merged. The setting read through ConfigUtil gives two fields: the
	 * first, compared with const_.S2(3460), sets bPeriod, and the second is the number of bands.
	 * The default pair is used when the setting is empty or equals const_.S2(3456).
	 */
	public void DrawMaemuldae(ObjectIndex pObjLogicIndex) {
		Point StartPoint, EndPoint;
		StartPoint = new Point();
		EndPoint = new Point();
		int nStartIndex = basicBlock.GetStartIndex();
		int nEndIndex = basicBlock.GetEndIndex();
		double dMaxValue = Math.max(priceMaxValue, indicaMaxValue);
		double dMinValue = Math.min(priceMinValue, indicaMinValue);
		
		String setting = ConfigUtil.getString(const_.S2(3455), "");
		String[] values;
		if (setting.equals("") || setting.equals(const_.S2(3456))) {
			values = new String[]{const_.S2(3458), const_.S2(3459)};
		} else {
			values = setting.split(const_.S2(3457));
		}

		boolean bPeriod = values[0].equals(const_.S2(3460));
		int nMaemuldaeType = Integer.parseInt(values[1]);
		float size = GlobalDefines.GD_CHART_TEXT_SIZE_B;
		// More than ten bands switch the labels to the small text size.
		if (nMaemuldaeType > 10)
			size = GlobalDefines.GD_CHART_TEXT_SIZE_S;
		
		long[] arrMaemuldae = new long[nMaemuldaeType];
		long lBidSumValue = 0;

		Paint subPaint = new Paint();
        subPaint.setAntiAlias(true);
		int nWidth;
        float spaceMargin = (paint.getTextSize() + 4) / 4;

		double dClosePrice;
		double dDistance, dLowPrice = Double.MAX_VALUE;
		double dHighPrice = 0;
		String fomatString;
		for (int i = nStartIndex; i <= nEndIndex; i++) {
			dClosePrice = basicBlock.GetPacket().GetValue($ENPacketDataType.GE_PACKET_CORE_CLOSE, i);
			if (dClosePrice == Double.MAX_VALUE)
				continue;
			if (dLowPrice > dClosePrice)
				dLowPrice = dClosePrice;
			if (dHighPrice < dClosePrice)
				dHighPrice = dClosePrice;
		}
		
		// With a low of 100, a high of 200 and 5 bands, each band is 20 wide. A close of 150 fails
		// the test at j=2 (upper bound 140) and passes at j=3 (upper bound 160), so its volume
		// goes into arrMaemuldae[2].
		dDistance = (dHighPrice - dLowPrice) / nMaemuldaeType;
		for (int i = nStartIndex; i <= nEndIndex; i++) {
			long nValue = (long) basicBlock.GetPacket().GetValue($ENPacketDataType.GE_PACKET_CORE_VOLUME, i);
			dClosePrice = basicBlock.GetPacket().GetValue($ENPacketDataType.GE_PACKET_CORE_CLOSE, i);
			if (dClosePrice == Double.MAX_VALUE)
				continue;
			int j;
			
			for (j = 1; j <= nMaemuldaeType; j++) {
				if ((dLowPrice <= dClosePrice) && (dClosePrice <= dLowPrice + j * dDistance))
					break;
			}
			// A close that fails every test is counted in the top band.
			if (j > nMaemuldaeType)
				j = nMaemuldaeType;
			arrMaemuldae[j - 1] += nValue;
			
			lBidSumValue += nValue;
		}
		
		long lMaxValue = 0;
		for (int i = 0; i < nMaemuldaeType; ++i) {
			if (lMaxValue < arrMaemuldae[i])
				lMaxValue = arrMaemuldae[i];
		}
		
		double dRatio;
		for (int i = 0; i < nMaemuldaeType; i++) {
			StartPoint.y = CalcYPos(dLowPrice + i * dDistance, dMaxValue, dMinValue, false);
			EndPoint.y = CalcYPos(dLowPrice + (i + 1) * dDistance, dMaxValue, dMinValue, false);
			
			// Band lengths are scaled so that the largest band spans every visible slot. With 60
			// bars, a band holding 30% of the largest band's volume reaches CalcXPos(18).
			dRatio = (double) (basicBlock.GetPacketViewSize() * arrMaemuldae[i]) / lMaxValue;
			StartPoint.x = CalcXPos(0); // Zero Position
			EndPoint.x = CalcXPos((int) dRatio);
			
			subPaint.setColor(Color.rgb(250, 240, 250));
			subPaint.setStyle(Style.FILL);
			canvas.drawRect(StartPoint.x, StartPoint.y, EndPoint.x, EndPoint.y, subPaint);
			
			subPaint.setColor(Color.rgb(220, 190, 220));
			subPaint.setStyle(Style.STROKE);
			canvas.drawRect(StartPoint.x, StartPoint.y, EndPoint.x, EndPoint.y, subPaint);
			if (EndPoint.x != StartPoint.x)
			{
				subPaint.setColor(Color.rgb(215, 96, 215));
		        subPaint.setTypeface(paint.getTypeface());
		        subPaint.setTextSize(size);

				// The label is the band's share of the total volume, to two decimals. When bPeriod
				// is false, the comma-formatted volume is appended as well.
				fomatString = Globalutils.getDecimalPointPos((float) arrMaemuldae[i] / lBidSumValue * 100.0f, 2) + const_.S2(3461);
				
				if (!bPeriod) {
					String fomat = Globalutils.InsertComma(Long.toString(arrMaemuldae[i]), 3);
					// For stocks, a figure longer than four characters loses its last four
					// characters: "12,345,678" becomes "12,345".
					if (fomat.length() > 4 && basicBlock.GetMarketCategory() == $ENMarketCategoryType.GE_MARKET_CATE_STOCK) {
						fomatString += const_.S2(3462) + fomat.substring(0, fomat.length() - 4) + const_.S2(3463);
					} else {
						fomatString += const_.S2(3464) + fomat +  const_.S2(3465);
					}
				}
               
				// The label is right-aligned to the end of the bar. If it does not fit, it starts
				// at the bar's left edge plus the margin, with its baseline just above the band's
				// lower price edge.
				nWidth = (int) (EndPoint.x - subPaint.measureText(fomatString) - spaceMargin);
              
				if (nWidth < StartPoint.x)
					nWidth = (int) (StartPoint.x + spaceMargin);
                
				canvas.drawText(fomatString, nWidth, StartPoint.y - spaceMargin, subPaint);
			}
		}
	}
	
	/**
	 * Draws the title text of one object, starting at the left edge of TitleRect plus 2 px, with
	 * the row height measured from the sample string const_.S2(3466). It returns a rect whose left
	 * edge lies just past the last text drawn, which DrawBlockTitle uses as the next starting
	 * point. Price objects draw nothing and get back that rect unchanged.
	 */
	public GlobalRect DrawObjectTitle(int nLogicIndex, GlobalRect TitleRect, int nSaveClose) {
		ObjectIndex pObjectIndex = objectList.get(nLogicIndex);
		ObjectElement pObjectElement;
		GlobalRect tempRect = new GlobalRect();
		tempRect.CopyRect(TitleRect);
		Rect textBounds = new Rect();
		String sz = const_.S2(3466);
        paint.getTextBounds(sz, 0, sz.length(), textBounds);
		int nHeight = textBounds.height();
		tempRect.bottom = TitleRect.top + nHeight;

		int i, nWidth;
		String szLabel = "";
		GlobalRect rect = new GlobalRect(tempRect);
		tempRect.bottom = tempRect.top + nHeight;
		
		rect.right = rect.left;
		tempRect.left = rect.right + 2;
		i = 0;
		nWidth = 0;

		int nElmSize = pObjectIndex.m_objElementArray.size();
		String szObjLogicName = pObjectIndex.GetObjLogicName();
		$ENObjectKindType objKind = pObjectIndex.GetObjectKindType();

		if (objKind == $ENObjectKindType.GE_OBJECT_KIND_VOLUME) {
			paint.setColor(ResourceManager.getColor(4));
			szLabel = ConfigDefaltSet.getChartFullName(szObjLogicName);
			
			canvas.drawText(szLabel, tempRect.left, tempRect.CenterPoint().y + (nHeight / 2), paint);
			nWidth = (int) paint.measureText(szLabel.toCharArray(), 0, szLabel.length());
			
			tempRect.left += nWidth + 1;
			return tempRect;
		}else if (objKind == $ENObjectKindType.GE_OBJECT_KIND_INDICA) {
			// A single-element indicator takes its element's line color. Objects with several
			// elements set the color per element inside the loops below.
			if (nElmSize == 1) {
				pObjectElement = pObjectIndex.m_objElementArray.get(0);
				paint.setColor(pObjectElement.GetLineColor());
			}
			
			if (szObjLogicName.equals(const_.S2(3467))) {
				paint.setColor(ResourceManager.getColor(131));
				szLabel = const_.S2(3468) + basicBlock.GetBaseMarketName();
				canvas.drawText(szLabel, tempRect.left, tempRect.CenterPoint().y + (nHeight / 2), paint);
				nWidth = (int) paint.measureText(szLabel.toCharArray(), 0, szLabel.length());
				tempRect.left += nWidth + 1;
				return tempRect;
			} else if (szObjLogicName.equals(const_.S2(3469)) || szObjLogicName.equals(const_.S2(3470))) {
				for (i = 0; i < nElmSize; i++) {
					pObjectElement = pObjectIndex.m_objElementArray.get(i);
					if (nElmSize > 1)
						paint.setColor(pObjectElement.GetLineColor());
					szLabel = const_.S2(3474) + pObjectElement.GetElmLogicName() + const_.S2(3475);

					canvas.drawText(szLabel, tempRect.left, tempRect.CenterPoint().y + (nHeight / 2), paint);
					nWidth = (int) paint.measureText(szLabel.toCharArray(), 0, szLabel.length());
					pObjectElement.SetElmTitleRect(new GlobalRect(tempRect.left, tempRect.top, tempRect.left + nWidth + 1, tempRect.bottom));
					tempRect.left += nWidth + 5;
				}
				return tempRect;
			} else {
				for (i = 0; i < nElmSize; i++) {
					pObjectElement = pObjectIndex.m_objElementArray.get(i);
					if (nElmSize > 1)
						paint.setColor(pObjectElement.GetLineColor());
					
					// For const_.S2(3471), labels come from the owner's m_arrAccrueName by element
					// index, so that array needs at least as many entries as there are elements.
					if (szObjLogicName.equals(const_.S2(3471)) && basicBlock.m_arrAccrueName != null)
						szLabel = const_.S2(3472) + basicBlock.m_arrAccrueName[i];
					else if (!pObjectElement.GetElmLogicName().equals(""))
						szLabel = const_.S2(3473) + pObjectElement.GetElmLogicName();
					
					canvas.drawText(szLabel, tempRect.left, tempRect.CenterPoint().y + (nHeight / 2), paint);
					nWidth = (int) paint.measureText(szLabel.toCharArray(), 0, szLabel.length());
					pObjectElement.SetElmTitleRect(new GlobalRect(tempRect.left, tempRect.top, tempRect.left + nWidth + 1, tempRect.bottom));
					tempRect.left += nWidth + 1;
				}
				return tempRect;
			}
		}
		return tempRect;
	}
	
	/**
	 * Draws candles on the price and indicator range merged. Up and down colors follow close
	 * against open. When open equals close, the candle is drawn in the down color unless the close
	 * is above the previous close, and in the up color when there is no previous close. Under 2 px
	 * per slot each bar becomes a single vertical line from high to low.
	 */
	public void DrawPriceCandle(ObjectIndex pObjectIndex) {
		GlobalRect rectDraw = new GlobalRect();
		Point StartPoint, EndPoint;
		StartPoint = new Point();
		EndPoint = new Point();
		int nOffSet = 0;
		int nStartIndex = basicBlock.GetStartIndex();
		int nEndIndex = basicBlock.GetEndIndex();
		
		int nPositive = basicBlock.getUpColor();
		int nNegative = basicBlock.getDnColor();
		double dMaxValue = Math.max(priceMaxValue, indicaMaxValue);
		double dMinValue = Math.min(priceMinValue, indicaMinValue);
		double dClosePreValue = Double.MAX_VALUE;
		if (dMaxValue == Double.MAX_VALUE || dMinValue == Double.MAX_VALUE
				|| dMaxValue == Double.NEGATIVE_INFINITY || dMinValue == Double.POSITIVE_INFINITY)
			return ;
		
		double dWidth = CalcXWidth(0);
		double dValue1, dValue2, dValue3, dValue4;
		dValue1 = dValue2 = dValue3 = dValue4 = 0;
		
		int nWidth1 = (int) dWidth;
		$ENPacketDataType maxIndex = GetPriceMaxPacket();
		$ENPacketDataType minIndex = GetPriceMinPacket();
		
		double dPreOpenValue = Double.MAX_VALUE;
		int nColor = 0;
		int nVertical = -1;
		StartPoint.x = CalcXPos(0);
		for (int i = nStartIndex; i <= nEndIndex; i++) {			
			if (i <= nEndIndex) {
				dValue1 = basicBlock.GetPacket().GetValue($ENPacketDataType.GE_PACKET_CORE_OPEN, i);
				dValue2 = basicBlock.GetPacket().GetValue($ENPacketDataType.GE_PACKET_CORE_CLOSE, i);
				dValue3 = basicBlock.GetPacket().GetValue($ENPacketDataType.GE_PACKET_CORE_HIGH, i);
				dValue4 = basicBlock.GetPacket().GetValue($ENPacketDataType.GE_PACKET_CORE_LOW, i);
				basicBlock.GetPacket().GetValue($ENPacketDataType.GE_PACKET_CORE_VOLUME, i);

                // For the first visible bar past packet 0, the previous bar's open and close are
                // read once, so that a flat first candle is colored against the bar before the
                // window.
                if (i > 0) {
                    if (dPreOpenValue == Double.MAX_VALUE) {
                        dPreOpenValue = basicBlock.GetPacket().GetValue($ENPacketDataType.GE_PACKET_CORE_OPEN, i - 1);
                        if (dClosePreValue == Double.MAX_VALUE)
                            dClosePreValue = basicBlock.GetPacket().GetValue($ENPacketDataType.GE_PACKET_CORE_CLOSE, i - 1);
                    }
                }

                if (dValue1 < dValue2) {
                    paint.setColor(nPositive);
                    if (nWidth1 > 1) {
                        nColor = 1;
                    }
                } else if (dValue1 > dValue2) {
                    paint.setColor(nNegative);
                    if (nWidth1 > 1) {
                        nColor = 1;
                    }
                } else {
                    if (dClosePreValue != Double.MAX_VALUE && !(dValue2 > dClosePreValue)) {
                        paint.setColor(nNegative);
                    } else {
                        paint.setColor(nPositive);
                    }
                    if (nWidth1 > 1) {
                        nColor = 1;
                    }
                }
            }
			
			if (dWidth < 2) {
				if (dMaxValue == dMinValue)
					StartPoint.y = EndPoint.y = blockRegion.CenterPoint().y;
				else {
					if (maxIndex == $ENPacketDataType.GE_PACKET_CORE_HIGH)
						EndPoint.y = CalcYPos(dValue3, dMaxValue, dMinValue, false);
					else
						EndPoint.y = CalcYPos(Math.max(dValue2, dValue1), dMaxValue, dMinValue, false);
					if (minIndex == $ENPacketDataType.GE_PACKET_CORE_LOW)
						StartPoint.y = CalcYPos(dValue4, dMaxValue, dMinValue, false);
					else
						StartPoint.y = CalcYPos(Math.min(dValue2, dValue1), dMaxValue, dMinValue, false);
				}
				if (EndPoint.y != StartPoint.y || EndPoint.x != StartPoint.x)
					canvas.drawLine(StartPoint.x, EndPoint.y, StartPoint.x, StartPoint.y, paint);
			} else {
				if (nColor == 1) {
					if (maxIndex == $ENPacketDataType.GE_PACKET_CORE_HIGH && minIndex == $ENPacketDataType.GE_PACKET_CORE_LOW) {
						// The wick runs through the slot centre and is drawn only when the
						// open-to-close span differs from the high-to-low span. An equal span
						// means the body would cover the whole wick.
						nVertical = StartPoint.x + ((int) (dWidth + nOffSet) / 2);
						if (Math.abs(dValue1 - dValue2) != Math.abs(dValue3 - dValue4)) {
							EndPoint.y = CalcYPos(dValue3, dMaxValue, dMinValue, false);
							StartPoint.y = CalcYPos(dValue4, dMaxValue, dMinValue, false);
							if (StartPoint.y != EndPoint.y)
								canvas.drawLine(nVertical, EndPoint.y, nVertical, StartPoint.y, paint);
						}
					} else if (maxIndex != null || minIndex != null) {
						if (dMaxValue == dMinValue)
							StartPoint.y = EndPoint.y = blockRegion.CenterPoint().y;
						else {
							if (maxIndex == $ENPacketDataType.GE_PACKET_CORE_HIGH)
								EndPoint.y = CalcYPos(dValue3, dMaxValue, dMinValue, false);
							else
								EndPoint.y = CalcYPos(Math.max(dValue2, dValue1), dMaxValue, dMinValue, false);
							if (minIndex == $ENPacketDataType.GE_PACKET_CORE_LOW)
								StartPoint.y = CalcYPos(dValue4, dMaxValue, dMinValue, false);
							else
								StartPoint.y = CalcYPos(Math.min(dValue2, dValue1), dMaxValue, dMinValue, false);
						}
						nVertical = StartPoint.x + ((int) (dWidth + nOffSet) / 2);
						if (StartPoint.y != EndPoint.y)
							canvas.drawLine(nVertical, EndPoint.y, nVertical, StartPoint.y, paint);
					}
				} else {
					if (maxIndex == $ENPacketDataType.GE_PACKET_CORE_HIGH) {
						if (dMaxValue == dMinValue)
							EndPoint.y = StartPoint.y = blockRegion.CenterPoint().y;
						else {
							EndPoint.y = CalcYPos(dValue3, dMaxValue, dMinValue, false);
							StartPoint.y = CalcYPos(Math.max(dValue2, dValue1), dMaxValue, dMinValue, false);
						}
						nVertical = StartPoint.x + ((int) (dWidth + nOffSet) / 2);
						if (StartPoint.y != EndPoint.y) {
							canvas.drawLine(nVertical, EndPoint.y, nVertical, StartPoint.y, paint);
						}
					}
					if (minIndex == $ENPacketDataType.GE_PACKET_CORE_LOW) {
						if (dMaxValue == dMinValue)
							EndPoint.y = StartPoint.y = blockRegion.CenterPoint().y;
						else {
							EndPoint.y = CalcYPos(dValue4, dMaxValue, dMinValue, false);
							StartPoint.y = CalcYPos(Math.min(dValue2, dValue1), dMaxValue, dMinValue, false);
						}
						if (StartPoint.y != EndPoint.y)
							canvas.drawLine(nVertical, EndPoint.y, nVertical, StartPoint.y, paint);
					}
				}
			
				EndPoint.x = StartPoint.x + nWidth1;
				// A flat candle becomes a horizontal line at the open price across the slot.
				if (dValue1 == dValue2) {
					if (dMaxValue == dMinValue)
						EndPoint.y = blockRegion.CenterPoint().y;
					else
						EndPoint.y = CalcYPos(dValue1, dMaxValue, dMinValue, false);
					StartPoint.y = EndPoint.y;
					StartPoint.x += nOffSet;
					rectDraw.SetRect(StartPoint, EndPoint);
					canvas.drawLine(StartPoint.x, StartPoint.y, EndPoint.x, EndPoint.y, paint);
				} else {
					EndPoint.y = CalcYPos(dValue1, dMaxValue, dMinValue, false);
					StartPoint.y = CalcYPos(dValue2, dMaxValue, dMinValue, false);
					
					int nHeight = Math.abs(EndPoint.y - StartPoint.y);
					// A body of 1 px or less becomes one or two horizontal lines. Taller bodies
					// are normalized and extended one pixel at the bottom so that both end rows
					// are filled.
					if (nHeight <= 1) {
						rectDraw.SetRect(StartPoint.x + nOffSet, StartPoint.y, EndPoint.x, StartPoint.y);
						canvas.drawLine(StartPoint.x + nOffSet, StartPoint.y, EndPoint.x, StartPoint.y, paint);
						if (nHeight == 1)
						{
							canvas.drawLine(StartPoint.x + nOffSet, EndPoint.y, EndPoint.x, EndPoint.y, paint);
						}
					} else {
						rectDraw.SetRect(StartPoint.x + nOffSet, StartPoint.y, EndPoint.x, EndPoint.y);
						rectDraw.NormalizeRect();
						rectDraw.bottom += 1;
						canvas.drawRect(rectDraw.left, rectDraw.top, rectDraw.right, rectDraw.bottom, paint);
					}
				}
			}
			// A click over the right y layer turns the tooltip off. A click inside this candle's x
			// span draws a vertical guide through the body centre and a horizontal guide at the
			// body's middle, and records the wick x and packet index.
			if (basicBlock.isToolTip()) {
				int nToolTipXPos = basicBlock.GetClickPos();
				if (nToolTipXPos >= basicBlock.GetBlockRegion().right - basicBlock.GetYLayerWidth($ENYLayerPosType.GE_YLAYER_POS_RIGHT))
					basicBlock.SetToolTip(false);
				
				if (StartPoint.x <= nToolTipXPos && nToolTipXPos < EndPoint.x) {
					Paint toolTipPaint = new Paint();
			        toolTipPaint.setAntiAlias(true);
			        int nEnd = basicBlock.GetBlockRegion().Height() - GlobalDefines.GD_CHART_TITLE_HEIGHT;
			        toolTipPaint.setColor(ResourceManager.getColor(17));
			        
			        canvas.drawLine(rectDraw.left + rectDraw.Width() / 2, GlobalDefines.GD_CHART_TITLE_HEIGHT, rectDraw.left + rectDraw.Width() / 2, nEnd, toolTipPaint);
			        canvas.drawLine(0, EndPoint.y - (EndPoint.y - StartPoint.y) / 2, blockRegion.Width(), EndPoint.y - (EndPoint.y - StartPoint.y) / 2, toolTipPaint);
			        toolTipX = nVertical;
					toolTipIndex = i;
				}
			}
			StartPoint.x = CalcXPos(i - nStartIndex + 1);
			
			// nOffSet moves the next candle one pixel right when it would start on this candle's
			// right edge, the same rule nSame follows in the bar drawers.
			if (EndPoint.x == StartPoint.x) {
				nOffSet = 1;
			} else {
				nOffSet = 0;
			}
			dClosePreValue = dValue2;
		}
	}
	
	/**
	 * Draws the close line for tick or line charts through the slot centres, with the axis widened
	 * to take in the standard value when that line is on. It sets a 2 px stroke on the shared
	 * paint and does not reset it.
	 */
	public void DrawPriceTickLine(ObjectIndex pObjectIndex) {
		int nStartIndex, nEndIndex, nYPosCur, nYPosNext, nXPosCur, nXPosNext;
		nStartIndex = basicBlock.GetStartIndex();
		nEndIndex = basicBlock.GetEndIndex();
		$ENPacketDataType maxIndex = GetPriceMaxPacket();
		
		double dMaxValue = Math.max(priceMaxValue, indicaMaxValue);
		double dMinValue = Math.min(priceMinValue, indicaMinValue);

		if(basicBlock.isStandardLine()) {
			dMaxValue = Math.max(dMaxValue, basicBlock.get_StandardValue());
			dMinValue = Math.min(dMinValue, basicBlock.get_StandardValue());
		}
		paint.setColor(basicBlock.getUpColor());
		double dValueCur, dValueNext;
		paint.setStrokeWidth(2f);
		nXPosCur = CalcXCenter(0);
		nXPosNext = CalcXCenter(1);
		nYPosNext = -1;
		dValueNext = Double.MAX_VALUE;
		for (int i = nStartIndex; i <= nEndIndex; i++) {
			dValueCur = basicBlock.GetPacket().GetValue(maxIndex, i);
			basicBlock.GetPacket().GetValue($ENPacketDataType.GE_PACKET_CORE_VOLUME, i);
            // Only the first point needs a fresh y. Each later step reuses the previous end and
            // recomputes it only when the value changes.
            if (i == nStartIndex) {
				nYPosNext = CalcYPos(dValueCur, dMaxValue, dMinValue, false);
			}
            if(i < nEndIndex) {
				dValueNext = basicBlock.GetPacket().GetValue(maxIndex, i + 1);
			}
			nYPosCur = nYPosNext;
			if(dValueNext != dValueCur) {
				nYPosNext = CalcYPos(dValueNext, dMaxValue, dMinValue, false);
			}
			
			if (basicBlock.isToolTip()) {
				int nToolTipXPos = basicBlock.GetClickPos();
				if (nToolTipXPos >= basicBlock.GetBlockRegion().right - basicBlock.GetYLayerWidth($ENYLayerPosType.GE_YLAYER_POS_RIGHT))
					basicBlock.SetToolTip(false);
				if (nXPosCur <= nToolTipXPos && nToolTipXPos < nXPosNext) {
					Paint toolTipPaint = new Paint();
			        toolTipPaint.setAntiAlias(true);
			        int nEnd = basicBlock.GetBlockRegion().Height() - GlobalDefines.GD_CHART_TITLE_HEIGHT;
			        toolTipPaint.setColor(ResourceManager.getColor(17));
			        
			        canvas.drawLine(nXPosCur, GlobalDefines.GD_CHART_TITLE_HEIGHT, nXPosCur, nEnd, toolTipPaint);
			        canvas.drawLine(0, nYPosCur, blockRegion.Width(), nYPosCur, toolTipPaint);
					toolTipX = nXPosCur;
					toolTipIndex = i;
				}
			}
			
			// The last bar still gets its tooltip check, but there is no next point to join it to.
			if(i == nEndIndex) {
				break;
			}
			
			if (nXPosCur != nXPosNext || nYPosCur != nYPosNext) {
				canvas.drawLine(nXPosCur, nYPosCur, nXPosNext, nYPosNext, paint);
			}
			
			nXPosCur = nXPosNext;
			nXPosNext = CalcXCenter(i - nStartIndex + 1 + 1);
		}
		
		// The standard line runs from the first to the last visible slot centre, with its value
		// printed just below its left end.
		if(basicBlock.isStandardLine()) {
			paint.setColor(ResourceManager.getColor(4));
			int nStartPoint = 0;
			int nEndPoint = 0;
			
			nStartPoint = CalcXCenter(0);
			nEndPoint = CalcXCenter(nEndIndex-nStartIndex);
				
			int y= CalcYPos(basicBlock.get_StandardValue(), dMaxValue, dMinValue, false);
			canvas.drawLine(nStartPoint, y, nEndPoint, y, paint);
			
			Rect textBounds = new Rect();
			String szRate =  String.valueOf(basicBlock.get_StandardValue());
	        paint.getTextBounds(szRate, 0, szRate.length(), textBounds);
			canvas.drawText(szRate, nStartPoint, y + textBounds.height(), paint);
		}
	}
	
	/**
	 * Draws US-style OHLC bars: a vertical high-to-low line at the slot centre, an open tick to
	 * the left and a close tick to the right, scaled to the price range alone. The color is set
	 * only when it changes. A bar matching neither up rule nor down rule keeps the previous bar's
	 * color.
	 */
	public void DrawPriceUSABar(ObjectIndex pObjectIndex) {
		GlobalRect rectDraw = new GlobalRect();
		Point StartPoint, EndPoint;
		StartPoint = new Point();
		EndPoint = new Point();
		int nStartIndex = basicBlock.GetStartIndex();
		int nEndIndex = basicBlock.GetEndIndex();
		int nPositive = basicBlock.getUpColor();
		int nNegative = basicBlock.getDnColor();
		basicBlock.getSteadyColor();
		
		double dMaxValue = priceMaxValue;
		double dMinValue = priceMinValue;
		if (dMaxValue == Double.NEGATIVE_INFINITY || dMinValue == Double.POSITIVE_INFINITY
				|| dMaxValue == Double.MAX_VALUE || dMinValue == Double.MAX_VALUE)
			return ;
		
		ObjectElement pObjectElement = pObjectIndex.m_objElementArray.get(0);
		if (pObjectElement == null)
			return ;
		
		double dValue1, dValue2, dValue3, dValue4;
		dValue1 = dValue2 = dValue3 = dValue4 = 0;
		double dPreOpenValue = Double.MAX_VALUE;
		double dPreCloseValue = Double.MAX_VALUE;
		int nColor = 0;
		int nPreColor = -100;
		int nXPosPre = 0;
		
		StartPoint.x = CalcXCenter(0);
		double dWidth = CalcXWidth(0);
		int nWidth2 = (int) dWidth;
		for (int i = nStartIndex; i <= nEndIndex; i++) {
			if (i <= nEndIndex) {
				dValue3 = basicBlock.GetPacket().GetValue($ENPacketDataType.GE_PACKET_CORE_HIGH, i);
				dValue4 = basicBlock.GetPacket().GetValue($ENPacketDataType.GE_PACKET_CORE_LOW, i);
				dValue1 = basicBlock.GetPacket().GetValue($ENPacketDataType.GE_PACKET_CORE_OPEN, i);
				dValue2 = basicBlock.GetPacket().GetValue($ENPacketDataType.GE_PACKET_CORE_CLOSE, i);

				if (i > 0 && dPreOpenValue == Double.MAX_VALUE) {
					dPreOpenValue = basicBlock.GetPacket().GetValue($ENPacketDataType.GE_PACKET_CORE_OPEN, i - 1);
				}
				
				if (dValue1 == dValue2) {
					if (dValue2 < dPreCloseValue)
						nColor = -1;
					else if (dValue2 >= dPreCloseValue || dPreCloseValue == Double.MAX_VALUE)
						nColor = 1;
				} else
					nColor = 0;
				
				// A rising bar is drawn in the up color only when its open is also at or above the
				// previous open, and a falling bar in the down color only when its open is below
				// the previous open.
				boolean bOpenUp = dPreOpenValue != Double.MAX_VALUE && dValue1 >= dPreOpenValue;
				if ((dValue1 < dValue2 && bOpenUp) || nColor == 1) {
					if (nPreColor != 1) {
						paint.setColor(nPositive);
						nPreColor = 1;
					}
				} else if ((dValue1 > dValue2 && !bOpenUp) || nColor == -1) {
					if (nPreColor != -1) {
						paint.setColor(nNegative);
						nPreColor = -1;
					}
				}
			}
			
			// At 2 px per slot or less, only the high-to-low line is drawn.
			if (dWidth <= 2) {
				EndPoint.y = CalcYPos(dValue3, dMaxValue, dMinValue, false);
				StartPoint.y = CalcYPos(dValue4, dMaxValue, dMinValue, false);
				canvas.drawLine(StartPoint.x, EndPoint.y, StartPoint.x, StartPoint.y, paint);
			} else {
				// When high equals low, the bar becomes one horizontal line one slot wide, centred
				// on the slot.
				if (dValue3 == dValue4) {
					StartPoint.x -= (int) (dWidth / 2);
					EndPoint.x = StartPoint.x + nWidth2;
					if (dMaxValue == dMinValue)
						StartPoint.y = EndPoint.y = blockRegion.CenterPoint().y;
					else
						StartPoint.y = EndPoint.y = CalcYPos(dValue3, dMaxValue, dMinValue, false);
					StartPoint.y = EndPoint.y;
					canvas.drawLine(StartPoint.x, StartPoint.y, EndPoint.x, EndPoint.y, paint);
				} else {
					EndPoint.x = StartPoint.x;
					EndPoint.y = CalcYPos(dValue3, dMaxValue, dMinValue, false);
					StartPoint.y = CalcYPos(dValue4, dMaxValue, dMinValue, false);
					rectDraw.SetRect(StartPoint.x, StartPoint.y, EndPoint.x, EndPoint.y);
					
					if (EndPoint.y == StartPoint.y) {
						EndPoint.x = StartPoint.x + nWidth2;
						canvas.drawLine(StartPoint.x, StartPoint.y, EndPoint.x, EndPoint.y, paint);
					} else {
						canvas.drawLine(StartPoint.x, StartPoint.y, EndPoint.x, EndPoint.y, paint);
						StartPoint.x -= (int) (dWidth / 2);
						// If the open tick would start within 1 px of the previous bar's close
						// tick, it is moved one pixel right so that the two ticks do not merge.
						if (Math.abs(nXPosPre - StartPoint.x) <= 1)
							StartPoint.x += 1;
						
						StartPoint.y = CalcYPos(dValue1, dMaxValue, dMinValue, false);
						EndPoint.y = StartPoint.y;
						canvas.drawLine(StartPoint.x, StartPoint.y, EndPoint.x, EndPoint.y, paint);
						
						// Jumps from the left edge to the right side of the slot to draw the close
						// tick back toward the centre line.
						StartPoint.x += nWidth2 - 1;
						EndPoint.y = CalcYPos(dValue2, dMaxValue, dMinValue, false);
						StartPoint.y = EndPoint.y;
						canvas.drawLine(StartPoint.x, StartPoint.y, EndPoint.x, EndPoint.y, paint);
					}
				}
			}
			
			nXPosPre = StartPoint.x;
			StartPoint.x = CalcXCenter(i - nStartIndex + 1);
			dPreOpenValue = dValue1;
			dPreCloseValue = dValue2;
		}
		
	}
	
	/**
	 * Draws the data box for the bar at toolTipIndex. The box is placed on the side away from that
	 * bar: a bar in the left half puts the box near the right edge. It is half the block wide for
	 * line charts and two thirds otherwise. Empty values (Double.MAX_VALUE) become blank strings.
	 * For every category except industry, prices are cut to whole numbers with thousands commas.
	 */
	public void DrawToolTip() {
		if (toolTipIndex < 0 || toolTipX < 0)
			return ;
		
		String strDigit;
		String strDate, strOpen, strHigh, strLow, strClose, strVolume;
		strDate = "";
		strOpen = "";
		strHigh = "";
		strLow = "";
		strClose = "";
		strVolume = "";
		
		strDate = Globalutils.GetXPacketStringOfFormat(basicBlock.GetPacket().GetValue($ENPacketDataType.GE_PACKET_CORE_DATETIME, toolTipIndex), basicBlock.GetPacketPeriodType());
		
		if (basicBlock.GetMarketCategory() == GlobalEnums.$ENMarketCategoryType.GE_MARKET_CATE_INDUSTRY) {
			strDigit = Globalutils.GetYPacketStringOfFormat(basicBlock.GetPacket().GetValue($ENPacketDataType.GE_PACKET_CORE_OPEN, toolTipIndex),
								basicBlock.GetPacketFloatingPoint(), thousandComma);
			strOpen = strDigit;
			strDigit = Globalutils.GetYPacketStringOfFormat(basicBlock.GetPacket().GetValue($ENPacketDataType.GE_PACKET_CORE_HIGH, toolTipIndex),
											basicBlock.GetPacketFloatingPoint(), thousandComma);
			strHigh = strDigit;
			strDigit = Globalutils.GetYPacketStringOfFormat(basicBlock.GetPacket().GetValue($ENPacketDataType.GE_PACKET_CORE_LOW, toolTipIndex),
											basicBlock.GetPacketFloatingPoint(), thousandComma);
			strLow = strDigit;
			strDigit = Globalutils.GetYPacketStringOfFormat(basicBlock.GetPacket().GetValue($ENPacketDataType.GE_PACKET_CORE_CLOSE, toolTipIndex), 
											basicBlock.GetPacketFloatingPoint(), thousandComma);
			strClose = strDigit;
		} else {
			if (basicBlock.GetPacket().GetValue($ENPacketDataType.GE_PACKET_CORE_OPEN, toolTipIndex) != Double.MAX_VALUE)
				strOpen = Globalutils.InsertComma(Long.toString((long)(basicBlock.GetPacket().GetValue($ENPacketDataType.GE_PACKET_CORE_OPEN, toolTipIndex))), 3);
			if (basicBlock.GetPacket().GetValue($ENPacketDataType.GE_PACKET_CORE_HIGH, toolTipIndex) != Double.MAX_VALUE)
				strHigh = Globalutils.InsertComma(Long.toString((long)(basicBlock.GetPacket().GetValue($ENPacketDataType.GE_PACKET_CORE_HIGH, toolTipIndex))), 3);
			if (basicBlock.GetPacket().GetValue($ENPacketDataType.GE_PACKET_CORE_LOW, toolTipIndex) != Double.MAX_VALUE)
				strLow = Globalutils.InsertComma(Long.toString((long)(basicBlock.GetPacket().GetValue($ENPacketDataType.GE_PACKET_CORE_LOW, toolTipIndex))), 3);
			if (basicBlock.GetPacket().GetValue($ENPacketDataType.GE_PACKET_CORE_CLOSE, toolTipIndex) != Double.MAX_VALUE)
				strClose = Globalutils.InsertComma(Long.toString((long)(basicBlock.GetPacket().GetValue($ENPacketDataType.GE_PACKET_CORE_CLOSE, toolTipIndex))), 3);
		}
		
		if (basicBlock.GetPacket().GetValue($ENPacketDataType.GE_PACKET_CORE_VOLUME, toolTipIndex) != Double.MAX_VALUE)
			strVolume = Globalutils.InsertComma(Long.toString((long)(basicBlock.GetPacket().GetValue($ENPacketDataType.GE_PACKET_CORE_VOLUME, toolTipIndex))), 3);
		
		paint.setAntiAlias(true);
		// The small text size stays on the shared paint after this method returns.
		paint.setTextSize(GlobalDefines.GD_CHART_TEXT_SIZE_S);
		
		boolean isLine = IsPriceLineTypeDrawing();
		float gap = paint.getTextSize() + 4;
		float space = gap / 2;
		float width = (isLine) ? blockRegion.Width() / 2 : blockRegion.Width() * 2 / 3;
		float height = (isLine) ? paint.getTextSize()*5 : paint.getTextSize()*6;
		
		float ascent = paint.ascent();
		float left = 0;
        if (toolTipX < basicBlock.GetBlockRegion().Width() / 2)
            left = basicBlock.GetBlockRegion().Width() - width - gap;
        else
            left = gap;
        
        String strCaption = const_.S2(3476);
        if (basicBlock.GetMarketCategory() == GlobalEnums.$ENMarketCategoryType.GE_MARKET_CATE_INDUSTRY) {
        	strCaption = const_.S2(3477);
        } else if (basicBlock.GetMarketCategory() == GlobalEnums.$ENMarketCategoryType.GE_MARKET_CATE_FUND) {
        	strCaption = const_.S2(3478);
        	height = paint.getTextSize()*3;
        	strClose = Globalutils.GetYPacketStringOfFormat(basicBlock.GetPacket().GetValue($ENPacketDataType.GE_PACKET_CORE_CLOSE, toolTipIndex),
        											basicBlock.GetPacketFloatingPoint(), thousandComma);
        }
        
        paint.setColor(basicBlock.GetBlockTextColor());
		// Each row is drawn at startY - ascent. Since ascent is negative, the top of the text
		// lines up with startY.
		float startY = space / 2 + gap;
		
		// Date
		canvas.drawText(strDate, left + space, startY - ascent, paint);
		
		startY = startY + gap;
		
		// For the accrue market category, only the non-empty values get a row, labelled by
		// position from the owner's m_arrAccrueName or the default names. The box height is then
		// rebuilt from the number of rows drawn.
		if (basicBlock.GetMarketCategory() == GlobalEnums.$ENMarketCategoryType.GE_MARKET_CATE_ACCRUE)
		{
			String[] tooltipName;
			tooltipName = ConfigDefaltSet.m_AccrueName;
			if (basicBlock.m_arrAccrueName != null) {
				tooltipName = basicBlock.m_arrAccrueName;
			}
			
			int nIdx = 0;
			// Open
			if (!strOpen.equals("")) {
				canvas.drawText(tooltipName[nIdx], left + space, startY - ascent, paint);
				canvas.drawText(strOpen, left + width - space - paint.measureText(strOpen), startY - ascent, paint);
				startY = startY + gap;
				nIdx++;
			}

			// High
			if (!strHigh.equals("")) {
				canvas.drawText(tooltipName[nIdx], left + space, startY - ascent, paint);
				canvas.drawText(strHigh, left + width - space - paint.measureText(strHigh), startY - ascent, paint);
				startY = startY + gap;
				nIdx++;
			}
			// Low
			if (!strLow.equals("")) {
				canvas.drawText(tooltipName[nIdx], left + space, startY - ascent, paint);
				canvas.drawText(strLow, left + width - space - paint.measureText(strLow), startY - ascent, paint);
				startY = startY + gap;
				nIdx++;
			}
			
			// Close
			if (!strClose.equals("")) {
				canvas.drawText(tooltipName[nIdx], left + space, startY - ascent, paint);
				canvas.drawText(strClose, left + width - space - paint.measureText(strClose), startY - ascent, paint);
			}
			
			height = paint.getTextSize() * nIdx * 3 + 1;
		}
		else if (isLine)
		{
			canvas.drawText(strCaption, left + space, startY - ascent, paint);
			canvas.drawText(strClose, left + width - space - paint.measureText(strClose), startY - ascent, paint);
		}
		else
		{
			// Two rows with two columns each: the open and low figures end at the box's middle,
			// and the close and high figures end at its right edge.
			canvas.drawText(const_.S2(3479), left + space, startY - ascent, paint);
			canvas.drawText(strOpen, left + width / 2 - space - paint.measureText(strOpen), startY - ascent, paint);
			canvas.drawText(strCaption, left + width / 2 + space, startY - ascent, paint);
			canvas.drawText(strClose, left + width - space - paint.measureText(strClose), startY - ascent, paint);
			startY = startY + gap;
			canvas.drawText(const_.S2(3480), left + space, startY - ascent, paint);
			canvas.drawText(strLow, left + width / 2 - space - paint.measureText(strLow), startY - ascent, paint);
			canvas.drawText(const_.S2(3481), left + width / 2 + space, startY - ascent, paint);
			canvas.drawText(strHigh, left + width - space - paint.measureText(strHigh), startY - ascent, paint);
		}
		
		// Adds an amount row when the owner's current indicator name equals const_.S2(3482).
		// Otherwise it adds a volume row, except for funds and empty volumes.
		if (basicBlock.m_currIndicaName.equals(const_.S2(3482))) {
			startY = startY + gap;
			canvas.drawText(const_.S2(3483), left + space, startY - ascent, paint);
			String sz;
			sz = Globalutils.InsertComma(Long.toString((long)(basicBlock.GetPacket().GetValue($ENPacketDataType.GE_PACKET_CORE_AMOUNT, toolTipIndex))), 3);
			canvas.drawText(sz, left + width - space - paint.measureText(sz), startY - ascent, paint);
		} else {
			if (basicBlock.GetMarketCategory() != GlobalEnums.$ENMarketCategoryType.GE_MARKET_CATE_FUND) {
				if (!strVolume.equals("")) {
					startY = startY + gap;
					canvas.drawText(const_.S2(3484), left + space, startY - ascent, paint);
					canvas.drawText(strVolume, left + width - space - paint.measureText(strVolume), startY - ascent, paint);
				}
			}
		}
		
		paint.setStyle(Style.FILL);
        // The fill goes over the text already drawn. Its alpha byte of 0x66 (about 40% opacity)
        // keeps the text readable. The outline is then drawn in the text color, and the style is
        // set back to FILL for later users of the paint.
        paint.setColor(0x665599EE);
        roundRect.setEmpty();
        roundRect.set(left, gap, left + width, gap + height);
        canvas.drawRoundRect(roundRect, 3, 3, paint);
        paint.setColor(basicBlock.GetBlockTextColor());
        paint.setStyle(Style.STROKE);
        canvas.drawRoundRect(roundRect, 3, 3, paint);
        paint.setStyle(Style.FILL);
	}
	
	/**
	 * Draws volume bars from the bottom of the block, colored by how the close changed from the
	 * previous bar's close: up, down or unchanged. In the accrue category every bar uses the
	 * unchanged color. The three default colors are replaced by the setting read through
	 * ConfigUtil unless it is empty or equals const_.S2(3486).
	 */
	public void DrawVolumeBar(ObjectIndex pObjectIndex) {
		GlobalRect rectDraw = new GlobalRect();
		Point StartPoint, EndPoint;
		StartPoint = new Point();
		EndPoint = new Point();
		double dValue;
		double dMaxValue = volumeMaxValue;
		double dMinValue = volumeMinValue;
		int nStartIndex = basicBlock.GetStartIndex();
		int nEndIndex = basicBlock.GetEndIndex();
		StartPoint.x = CalcXPos(0);

		double dWidth = CalcXWidth(0);
		int nWidth2 = (int) dWidth;
		
		int nPositive = ResourceManager.getColor(1);
		int nNegative = ResourceManager.getColor(2);
		int nSteady = ResourceManager.getColor(3);
		double dVolumePreValue = Double.MAX_VALUE;
		int nTempColor = 0;
		
		String setting = ConfigUtil.getString(const_.S2(3485), "");
		String[] values;
		if (!setting.equals("") && !setting.equals(const_.S2(3486))) {
			values = setting.split(const_.S2(3487));
			nPositive = Util.makeColor(values[0]);
			nNegative = Util.makeColor(values[1]);
			nSteady = Util.makeColor(values[2]);
		}
		
		if (dMaxValue == dMinValue)
			StartPoint.y = EndPoint.y = blockRegion.CenterPoint().y;
		else {
			if (volumeMinValue >= 0)
				EndPoint.y = blockRegion.bottom;
			else
				EndPoint.y = CalcYPos(volumeMinValue, dMaxValue, dMinValue, false);
		}

		int nOffSet = 0;
		int nPreX = -1;
		for (int i = nStartIndex; i <= nEndIndex; i++) {
			double dCloseValue = basicBlock.GetPacket().GetValue($ENPacketDataType.GE_PACKET_CORE_CLOSE, i);
			if (i > 0)
				dVolumePreValue = basicBlock.GetPacket().GetValue($ENPacketDataType.GE_PACKET_CORE_CLOSE, i - 1);
			if (basicBlock.GetMarketCategory() == $ENMarketCategoryType.GE_MARKET_CATE_ACCRUE)
				nTempColor = nSteady;
			else {
				double dValueSub = dCloseValue - dVolumePreValue;
				if (dValueSub > 0)
					nTempColor = nPositive;
				else if (dValueSub < 0)
					nTempColor = nNegative;
				else
					nTempColor = nSteady;
			}
			
			paint.setColor(nTempColor);

			dValue = basicBlock.GetPacket().GetValue($ENPacketDataType.GE_PACKET_CORE_VOLUME, i);
			if (dMaxValue == dMinValue)
				StartPoint.y = blockRegion.CenterPoint().y;
			else
				StartPoint.y = CalcYPos(dValue, dMaxValue, dMinValue, true);
			EndPoint.x = StartPoint.x + nWidth2;
			
			final float FMin = (float) 1.0;
            if (dWidth < 2) {
                if (dWidth < FMin) {
                    // Below 1 px per slot, several bars fall on the same x. A zero-height bar on
                    // the same column as the previous one is skipped so that the column is not
                    // drawn again.
                    if (EndPoint.y != StartPoint.y || nPreX != EndPoint.x) {
                        canvas.drawLine(EndPoint.x, StartPoint.y, EndPoint.x, EndPoint.y, paint);
                    }
                } else
                    canvas.drawLine(EndPoint.x, StartPoint.y, EndPoint.x, EndPoint.y, paint);
            } else {
				if (dMaxValue == dMinValue)
					canvas.drawLine(StartPoint.x + nOffSet, StartPoint.y, EndPoint.x, StartPoint.y, paint);
				else {
					rectDraw.SetRect(StartPoint.x + nOffSet, StartPoint.y, EndPoint.x, EndPoint.y);
					if (rectDraw.Height() <= 1) {
						// A bar of zero height is drawn one pixel higher so that it stays visible
						// above the baseline.
						if (rectDraw.bottom == rectDraw.top)
							canvas.drawLine(StartPoint.x + nOffSet, StartPoint.y - 1, EndPoint.x, StartPoint.y - 1, paint);
						else
							canvas.drawLine(StartPoint.x + nOffSet, StartPoint.y, EndPoint.x, StartPoint.y, paint);
					} else {
						canvas.drawRect(rectDraw.left, rectDraw.top, rectDraw.right, rectDraw.bottom, paint);
					}
				}
			}
			
			StartPoint.x = CalcXPos(i - nStartIndex + 1);
			nOffSet = (EndPoint.x == StartPoint.x) ? 1 : 0;
			nPreX = EndPoint.x;
		}
	}
	
	public void DrawYBlockBoundary() {
		if (yLayerExistType == $ENYLayerExistType.GE_YLAYER_EXIST_BOTH || yLayerExistType == $ENYLayerExistType.GE_YLAYER_EXIST_LEFT)
			m_pYLayerList[GlobalEnums.GetYLayerPos($ENYLayerPosType.GE_YLAYER_POS_LEFT)].DrawYBoundary();
		if (yLayerExistType == $ENYLayerExistType.GE_YLAYER_EXIST_BOTH || yLayerExistType == $ENYLayerExistType.GE_YLAYER_EXIST_RIGHT)
			m_pYLayerList[GlobalEnums.GetYLayerPos($ENYLayerPosType.GE_YLAYER_POS_RIGHT)].DrawYBoundary();
	}
	
	public ObjectIndex GetBlockChtObject(int nLogicIndex) {
		return objectList.get(nLogicIndex);
		
	}
	
	public int GetBlockFloatPoint() {
		return floatPoint;
	}
	
	/**
	 * Returns 10 to the power of minus floatPoint, so 2 gives 0.01. A floatPoint of 0 or less
	 * gives 1.
	 */
	public double GetBlockFloatingValue() {
		double dFloat = 1;
		if (floatPoint > 0) {
			for (int i = 0; i < floatPoint; i++) {
				dFloat /= 10.0;
			}
		}
		
		return dFloat;
	}
	
	public double GetBlockFromRatio() {
		return fromRatio;
	}
	
	/**
	 * Widens blockRegion to take in the rects of the y layers that exist, giving the full width of
	 * the row.
	 */
	public GlobalRect GetBlockFullRegion() {
		GlobalRect rect = new GlobalRect(blockRegion);
		if (yLayerExistType == $ENYLayerExistType.GE_YLAYER_EXIST_BOTH || yLayerExistType == $ENYLayerExistType.GE_YLAYER_EXIST_RIGHT)
			rect.right = m_pYLayerList[GlobalEnums.GetYLayerPos($ENYLayerPosType.GE_YLAYER_POS_RIGHT)].GetYBlockRegion().right;
		
		if (yLayerExistType == $ENYLayerExistType.GE_YLAYER_EXIST_BOTH || yLayerExistType == $ENYLayerExistType.GE_YLAYER_EXIST_LEFT)
			rect.left = m_pYLayerList[GlobalEnums.GetYLayerPos($ENYLayerPosType.GE_YLAYER_POS_LEFT)].GetYBlockRegion().left;
		
		return rect;
	}
	
	public double GetBlockHeightRatio() {
		return heightRatio;
	}
	
	/**
	 * Rebuilds every range field for the visible window, going through the objects in list order.
	 * Each object feeds the range of its own scale: price, volume, or the indicator range for
	 * objects on any other scale. An object whose scale has no price or volume object in the block
	 * falls into that last group. Only indicator objects are measured there; other kinds on such
	 * scales are ignored.
	 */
	public void GetBlockMaxMinValue() {
		int nMaxPos, nMinPos;
		nMaxPos = nMinPos = -1;
		allMaxValue = Double.NEGATIVE_INFINITY;
		allMinValue = Double.POSITIVE_INFINITY;
		int nStartPos = basicBlock.GetStartIndex();
		int nEndPos = basicBlock.GetEndIndex();
		
		boolean bPriceFlag = false;
		bPriceFlag = (basicBlock.IsPriceDependYScale() && hasPriceObject);
		if (bPriceFlag) {
			GetBlockObjectCount($ENObjectKindType.GE_OBJECT_KIND_INDICA, null);
		}
		
		double dMaxValue = Double.NEGATIVE_INFINITY;
		double dMinValue = Double.POSITIVE_INFINITY;
		
		$ENObjectKindType objectKindType;
		$ENObjectYScaleType pYScaleType;
		
		for (int i = 0; i < objectList.size(); i++) {
			ObjectIndex pObjectIndex = objectList.get(i);
			objectKindType = pObjectIndex.GetObjectKindType();
			pYScaleType = pObjectIndex.GetObjYScaleType();
			
			if (pYScaleType == GlobalEnums.$ENObjectYScaleType.GE_OBJECT_YSCALE_PRICE && hasPriceObject) {
				double dTemp;
				$ENPacketDataType indexHighPrice  = GetPriceMaxPacket();
				$ENPacketDataType indexLowPrice  = GetPriceMinPacket();
				
				if (objectKindType == GlobalEnums.$ENObjectKindType.GE_OBJECT_KIND_PRICE) {
					pObjectIndex.SetObjMaxValue(Double.NEGATIVE_INFINITY);
					pObjectIndex.SetObjMinValue(Double.POSITIVE_INFINITY);
					
					// Candle and bar charts take their extremes from the high and low packets.
					// When no high packet applies, the larger of the close and open maxima is
					// used, and the minimum is handled the same way.
					if (!IsPriceLineTypeDrawing()) {
						if (indexHighPrice != null) {
							dMaxValue = basicBlock.GetPacket().GetMaxValue(nStartPos, nEndPos, indexHighPrice, true);
							maxPriceIndex = basicBlock.GetPacket().GetMaxIndex(indexHighPrice);
						} else {
							dMaxValue = basicBlock.GetPacket().GetMaxValue(nStartPos, nEndPos, $ENPacketDataType.GE_PACKET_CORE_CLOSE, true);
							nMaxPos = basicBlock.GetPacket().GetMaxIndex($ENPacketDataType.GE_PACKET_CORE_CLOSE);
							dTemp = basicBlock.GetPacket().GetMaxValue(nStartPos, nEndPos, $ENPacketDataType.GE_PACKET_CORE_OPEN, true);
							maxPriceIndex = basicBlock.GetPacket().GetMaxIndex($ENPacketDataType.GE_PACKET_CORE_OPEN);
							if (dMaxValue > dTemp) {
								maxPriceIndex = nMaxPos;
								nMaxPos = -1;
							} else {
								dMaxValue = dTemp;
							}
						}
						
						rawPriceMaxValue = dMaxValue;
						if (indexLowPrice != null) {
							dMinValue = basicBlock.GetPacket().GetMinValue(nStartPos, nEndPos, indexLowPrice, true);
							minPriceIndex = basicBlock.GetPacket().GetMinIndex(indexLowPrice);
							rawPriceMinValue = dMinValue;
						} else {
							double d = basicBlock.GetPacket().GetMinValue(nStartPos, nEndPos, $ENPacketDataType.GE_PACKET_CORE_CLOSE, true);
							nMaxPos = basicBlock.GetPacket().GetMaxIndex($ENPacketDataType.GE_PACKET_CORE_CLOSE);
							dMinValue = basicBlock.GetPacket().GetMinValue(nStartPos, nEndPos, $ENPacketDataType.GE_PACKET_CORE_OPEN, true);
							minPriceIndex = basicBlock.GetPacket().GetMinIndex($ENPacketDataType.GE_PACKET_CORE_OPEN);
							if (d < dMinValue) {
								minPriceIndex = nMinPos;
								dMinValue = d;
								nMinPos = -1;
							}
							rawPriceMinValue = dMinValue;
						}
					} else {
						dMinValue = basicBlock.GetPacket().GetMinValue(nStartPos, nEndPos, indexHighPrice, true);
						nMaxPos = basicBlock.GetPacket().GetMaxIndex(indexHighPrice);
						dMaxValue = basicBlock.GetPacket().GetMaxValue(nStartPos, nEndPos, indexHighPrice, true);
						maxPriceIndex = basicBlock.GetPacket().GetMaxIndex(indexHighPrice);
						minPriceIndex = basicBlock.GetPacket().GetMinIndex(indexLowPrice);
						
						rawPriceMaxValue = dMaxValue;
						rawPriceMinValue = dMinValue;
					}					
					pObjectIndex.SetObjMaxValue(priceMaxValue);
					pObjectIndex.SetObjMinValue(priceMinValue);
					allMaxValue = priceMaxValue;
					allMinValue = priceMinValue;
					// Merges this object's extremes into the running price range, which may
					// already hold values from earlier objects.
					priceMaxValue = Math.max(priceMaxValue, dMaxValue);
					priceMinValue = Math.min(priceMinValue, dMinValue);
				} else if (objectKindType == $ENObjectKindType.GE_OBJECT_KIND_INDICA) {
					pObjectIndex.SetObjMaxIndex(-1);
					pObjectIndex.SetObjMinIndex(-1);
					pObjectIndex.SetObjMaxValue(Double.NEGATIVE_INFINITY);
					pObjectIndex.SetObjMinValue(Double.POSITIVE_INFINITY);
					ObjectElement pObjectElement;
					double dObjElmMax, dObjElmMin;
					
					// A price-scale indicator's range is the union of its elements' close ranges;
					// the element extremes are not merged any further.
					for (int nElmCnt = 0; nElmCnt < pObjectIndex.m_objElementArray.size(); nElmCnt++) {
						pObjectElement = pObjectIndex.m_objElementArray.get(nElmCnt);
						
						dObjElmMax = pObjectElement.GetElementPacket().GetMaxValue(nStartPos, nEndPos, $ENPacketDataType.GE_PACKET_CORE_CLOSE, true);
						dObjElmMin = pObjectElement.GetElementPacket().GetMinValue(nStartPos, nEndPos, $ENPacketDataType.GE_PACKET_CORE_CLOSE, true);
						
						if (pObjectIndex.GetObjMaxValue() < dObjElmMax) {
							pObjectIndex.SetObjMaxIndex(nMaxPos);
							pObjectIndex.SetObjMaxValue(dObjElmMax);
						}
						if (pObjectIndex.GetObjMinValue() > dObjElmMin) {
							pObjectIndex.SetObjMinIndex(nMinPos);
							pObjectIndex.SetObjMinValue(dObjElmMin);
						}
						dMaxValue = pObjectIndex.GetObjMaxValue();
						dMinValue = pObjectIndex.GetObjMinValue();
					}
				} else {
					continue;
				}
				// Price-scale objects named const_.S2(3488) feed only logicMaxValue and
				// logicMinValue, and stay out of the price and indicator ranges.
				if (pObjectIndex.GetObjLogicName().equals(const_.S2(3488))) {
					logicMaxValue = Math.max(logicMaxValue, dMaxValue);
					logicMinValue = Math.min(logicMinValue, dMinValue);
					continue;
				}
				if (objectKindType == $ENObjectKindType.GE_OBJECT_KIND_INDICA) {
					indicaMaxValue = Math.max(indicaMaxValue, dMaxValue);
					indicaMinValue = Math.min(indicaMinValue, dMinValue);
				} else {
					priceMaxValue = Math.max(priceMaxValue, dMaxValue);
					priceMinValue = Math.min(priceMinValue, dMinValue);
				}
			}else if (pYScaleType == $ENObjectYScaleType.GE_OBJECT_YSCALE_VOLUME && hasVolumeObject) {
				if (objectKindType == $ENObjectKindType.GE_OBJECT_KIND_VOLUME) {
					dMaxValue = basicBlock.GetPacket().GetMaxValue(nStartPos, nEndPos, $ENPacketDataType.GE_PACKET_CORE_VOLUME, true);
					rawVolumeMaxValue = dMaxValue;
					rawVolumeMinValue = basicBlock.GetPacket().GetMinValue(nStartPos, nEndPos, $ENPacketDataType.GE_PACKET_CORE_VOLUME, true);
					allMaxValue = rawVolumeMaxValue;
					allMinValue = rawVolumeMinValue;
					// The volume object's drawing range starts at 0, while the real minimum is
					// kept in rawVolumeMinValue.
					dMinValue = 0;
				} else {
					ObjectElement pObjectElement;
                	double dObjElmMax, dObjElmMin;
                	pObjectIndex.SetObjMaxIndex(-1);
                	pObjectIndex.SetObjMinIndex(-1);
                	pObjectIndex.SetObjMaxValue(Double.NEGATIVE_INFINITY);
                	pObjectIndex.SetObjMinValue(Double.POSITIVE_INFINITY);
                	for (int nElmCnt = 0; nElmCnt < pObjectIndex.GetObjElementCount(); nElmCnt++) {
                		pObjectElement = pObjectIndex.m_objElementArray.get(nElmCnt);
                		dObjElmMax = pObjectElement.GetElementPacket().GetMaxValue(nStartPos, nEndPos, $ENPacketDataType.GE_PACKET_CORE_CLOSE, true);
                		dObjElmMin = pObjectElement.GetElementPacket().GetMinValue(nStartPos, nEndPos, $ENPacketDataType.GE_PACKET_CORE_CLOSE, true);
                		nMaxPos = pObjectElement.GetElementPacket().GetMaxIndex($ENPacketDataType.GE_PACKET_CORE_CLOSE);
                		nMinPos = pObjectElement.GetElementPacket().GetMaxIndex($ENPacketDataType.GE_PACKET_CORE_CLOSE);
                		
                		if (pObjectIndex.GetObjMaxValue() < dObjElmMax) {
                			pObjectIndex.SetObjMaxIndex(nMaxPos);
                			pObjectIndex.SetObjMaxValue(dObjElmMax);
                		}
                		if (pObjectIndex.GetObjMinValue() > dObjElmMin) {
                			pObjectIndex.SetObjMinIndex(nMinPos);
                			pObjectIndex.SetObjMinValue(dObjElmMin);
                		}
                	}
                	dMaxValue = pObjectIndex.GetObjMaxValue();
                	dMinValue = pObjectIndex.GetObjMinValue();
				}
				volumeMaxValue = Math.max(volumeMaxValue, dMaxValue);
				volumeMinValue = Math.min(volumeMinValue, dMinValue);
			} else {
				// 나머지 옵젝트는 내부의 Element가 1개 이상있을 수 있으므로 처리
				if (objectKindType == $ENObjectKindType.GE_OBJECT_KIND_INDICA) {
					ObjectElement pObjectElement;
					double dObjElmMax, dObjElmMin;
					pObjectIndex.SetObjMaxIndex(-1);
					pObjectIndex.SetObjMinIndex(-1);
					pObjectIndex.SetObjMaxValue(Double.NEGATIVE_INFINITY);
					pObjectIndex.SetObjMinValue(Double.POSITIVE_INFINITY);

					GlobalEnums.$ENPacketDataType packetDataType = $ENPacketDataType.GE_PACKET_CORE_CLOSE;
					// Indicators named const_.S2(3489) are measured on the amount packet; all
					// others use the close packet.
					if (pObjectIndex.GetObjLogicName().equals(const_.S2(3489)))
						packetDataType = $ENPacketDataType.GE_PACKET_CORE_AMOUNT;
					
					for (int nElmCnt = 0; nElmCnt < pObjectIndex.GetObjElementCount(); nElmCnt++) {
						pObjectElement = pObjectIndex.m_objElementArray.get(nElmCnt);
						dObjElmMax = pObjectElement.GetElementPacket().GetMaxValue(nStartPos, nEndPos, packetDataType, true);
						dObjElmMin = pObjectElement.GetElementPacket().GetMinValue(nStartPos, nEndPos, packetDataType, true);
						nMaxPos = pObjectElement.GetElementPacket().GetMaxIndex(packetDataType);
						nMinPos = pObjectElement.GetElementPacket().GetMinIndex(packetDataType);
						if (pObjectIndex.GetObjMaxValue() < dObjElmMax) {
							pObjectIndex.SetObjMaxIndex(nMaxPos);
							pObjectIndex.SetObjMaxValue(dObjElmMax);
						}
						if (pObjectIndex.GetObjMinValue() > dObjElmMin) {
							pObjectIndex.SetObjMinIndex(nMinPos);
							pObjectIndex.SetObjMinValue(dObjElmMin);
						}
					}
					dMaxValue = pObjectIndex.GetObjMaxValue();
					dMinValue = pObjectIndex.GetObjMinValue();
					allMaxValue = Math.max(allMaxValue, dMaxValue);
					allMinValue = Math.min(allMinValue, dMinValue);
					indicaMaxValue = Math.max(indicaMaxValue, dMaxValue);
					indicaMinValue = Math.min(indicaMinValue, dMinValue);
				}
			}
		}
	}
	
	public final int GetBlockObjectCount() {
		return objectList.size();
	}
	
	/**
	 * A null kind counts every object, and a null scale matches any scale.
	 */
	public int GetBlockObjectCount(GlobalEnums.$ENObjectKindType objectKindType, GlobalEnums.$ENObjectYScaleType pYScaleType) {
		int nCnt = 0;
		if (objectKindType == null)
			return objectList.size();
		
		for (int i = 0; i < objectList.size(); i++) {
			ObjectIndex pObjectIndex = objectList.get(i);
			if (pObjectIndex.GetObjectKindType() == objectKindType && (pYScaleType == null || pYScaleType == pObjectIndex.GetObjYScaleType()))
				nCnt++;
		}

		return nCnt;
	}
	
	public GlobalRect GetBlockRegion() {
		return blockRegion;
	}
	
	public double GetBlockToRatio() {
		return toRatio;
	}

	/**
	 * A block override between 0 and 7 wins. Otherwise the first object's setting is used, and -1
	 * there falls back to the packet's decimal places.
	 */
	public int GetFirstFloatingPoint() {
		if (floatPoint >= 0 && floatPoint < 8)
			return floatPoint;
		if (objectList.size() <= 0)
			return 0;

		ObjectIndex pObjectIndex = objectList.get(0);
		int nFloatPoint = pObjectIndex.GetObjFloatingPoint(); // 참조 소수점자리수
		if (nFloatPoint == 0)
			return nFloatPoint;
		else if (nFloatPoint == -1) {
			nFloatPoint = basicBlock.GetPacketFloatingPoint();
		}

		return nFloatPoint;
	}

	/**
	 * Same choice as GetFirstFloatingPoint, converted to a step size: 2 decimal places give 0.01.
	 */
	public double GetFirstFloatingValue() {
		if (floatPoint >= 0)
			return GetBlockFloatingValue();

		if ( objectList.size() <= 0 )
			return 1;
		
		ObjectIndex pObjectIndex = objectList.get(0);
		double dReturn;
		int nFloatPoint = pObjectIndex.GetObjFloatingPoint(); // 참조 소수점자리수
		if (nFloatPoint == 0)
			return GetFloatingValue(nFloatPoint);
		else if (nFloatPoint == -1) {
			nFloatPoint = basicBlock.GetPacketFloatingPoint();
		}

		dReturn = GetFloatingValue(nFloatPoint);
		
		return dReturn;
	}

	public GlobalEnums.$ENObjectKindType GetFirstObjKindType() {
		if ( objectList.size() <= 0 )
			return null;

		ObjectIndex pObjectIndex = objectList.get(0);

		return pObjectIndex.GetObjectKindType();
	}

	public String GetFirstObjLogicName() {
		if ( objectList.size() <= 0 )
			return null;

		ObjectIndex pObjectIndex = objectList.get(0);

		return pObjectIndex.GetObjLogicName();
	}

	/**
	 * Only a first object with exactly one element returns data; otherwise the result is
	 * Double.MAX_VALUE, the empty marker. The list must not be empty, since get(0) throws on an
	 * empty ArrayList.
	 */
	public double GetFirstObjValue(int nDataIndex) {
        ObjectIndex pOnlyObjectIndex = objectList.get(0);
		if (pOnlyObjectIndex.m_objElementArray.size() == 1) {
			return pOnlyObjectIndex.GetObjLogicData(0, nDataIndex);
		}
		
		return Double.MAX_VALUE;
	}

	public GlobalEnums.$ENObjectYScaleType GetFirstObjYScaleType() {
		if ( objectList.size() <= 0 )
			return null;

		ObjectIndex pObjectIndex = objectList.get(0);

		return pObjectIndex.GetObjYScaleType();
	}

	/**
	 * Divides 1 by 10 once per decimal place, so 3 gives 0.001. A value of 0 or less leaves 1.
	 */
	public double GetFloatingValue(int nFloatPoint) {
		double dFloat = 1;
		for (int j = 0; j < nFloatPoint; j++) {
			dFloat /= 10.0;
		}

		return dFloat;
	}

	public double GetIndicaMaxValue() {
		return indicaMaxValue;
	}

	public double GetIndicaMinValue() {
		return indicaMinValue;
	}

	/**
	 * Same rules as GetFirstFloatingPoint but for the last object. A volume object that reports -1
	 * keeps -1 instead of taking the packet's setting.
	 */
	public int GetLastFloatingPoint() {
		if (floatPoint >= 0 && floatPoint < 8)
			return floatPoint;

		int nObjectCnt = objectList.size();
		if (nObjectCnt <= 0)
			return 0;

		int nIdx = nObjectCnt - 1;
		if ( nIdx >= objectList.size() )
			return -1;

		int nFloatPoint;
		ObjectIndex pTempObjectIndex = objectList.get(nIdx);

		nFloatPoint = pTempObjectIndex.GetObjFloatingPoint(); // 참조 소수점자리수
		if (nFloatPoint == 0)
			return nFloatPoint;
		else if (nFloatPoint == -1 && pTempObjectIndex.GetObjectKindType() != $ENObjectKindType.GE_OBJECT_KIND_VOLUME) {
			nFloatPoint = basicBlock.GetPacketFloatingPoint();
		}

		return nFloatPoint;
	}

	/**
	 * A volume object that reports -1 ends up with a step of 1, because GetFloatingValue does not
	 * divide for negative counts.
	 */
	public double GetLastFloatingValue() {
		if (floatPoint >= 0)
			return GetBlockFloatingValue();

		int nObjectCnt = objectList.size();
		if ( nObjectCnt <= 0 ) return 1;

		int nIdx = nObjectCnt - 1;
		if ( nIdx >= objectList.size() ) return  1;
		
		double dReturn;
		int nFloatPoint;
		ObjectIndex pTempObjectIndex = objectList.get(nIdx);

		nFloatPoint = pTempObjectIndex.GetObjFloatingPoint(); // 참조 소수점자리수
		if (nFloatPoint == 0)
			return GetFloatingValue(nFloatPoint);
		else if (nFloatPoint == -1 && pTempObjectIndex.GetObjectKindType() != $ENObjectKindType.GE_OBJECT_KIND_VOLUME) {
			nFloatPoint = basicBlock.GetPacketFloatingPoint();
		}

		dReturn = GetFloatingValue(nFloatPoint);
		return dReturn;
	}
	
	/**
	 * Scans from the end and returns the last object of the given kind, or null.
	 */
	public ObjectIndex GetLastLogicObject(GlobalEnums.$ENObjectKindType objKindType) {
		int nObjCnt = objectList.size();
		if (nObjCnt <= 0)
			return null;
		
		ObjectIndex pReturnObject = null;
		for (int i= nObjCnt - 1; i >= 0; i--) {
			pReturnObject = objectList.get(i);
			if (pReturnObject.GetObjectKindType() == objKindType)
				break;
			else
				pReturnObject = null;
		}
		
		return pReturnObject;
	}
	
	/**
	 * Always reads the last object, which is the only one when the list has a single entry. It
	 * returns the shared price or volume range when that object uses such a scale and the block
	 * has the matching object.
	 */
	public double GetLeftMaxValue() {
		int nObjCount = objectList.size();
		if (nObjCount <= 0)
			return Double.MAX_VALUE;
		
		int nIdx = 0;
		if (objectList.size() > 1)
			nIdx = objectList.size() - 1;
		
		ObjectIndex pObjectIndex = objectList.get(nIdx);
		if (hasPriceObject && pObjectIndex.GetObjYScaleType() == $ENObjectYScaleType.GE_OBJECT_YSCALE_PRICE)
			return priceMaxValue;
		else if (hasVolumeObject && pObjectIndex.GetObjYScaleType() == $ENObjectYScaleType.GE_OBJECT_YSCALE_VOLUME)
			return volumeMaxValue;
		else
			return pObjectIndex.GetObjMaxValue();
	}

	public double GetLeftMinValue() {
		int nObjCount = objectList.size();
		if (nObjCount <= 0)
			return Double.MAX_VALUE;
		
		int nIdx = 0;
		if (objectList.size() > 1)
			nIdx = objectList.size() - 1;
		
		ObjectIndex pObjectIndex = objectList.get(nIdx);
		if (hasPriceObject && pObjectIndex.GetObjYScaleType() == $ENObjectYScaleType.GE_OBJECT_YSCALE_PRICE)
			return priceMinValue;
		else if (hasVolumeObject && pObjectIndex.GetObjYScaleType() == $ENObjectYScaleType.GE_OBJECT_YSCALE_VOLUME)
			return volumeMinValue;
		
		return pObjectIndex.GetObjMinValue();
	}

	/**
	 * Any non-negative block override wins, without the upper bound of 7 used in
	 * GetFirstFloatingPoint. An object setting from 0 to 7 comes next. A -1 on a non-volume object
	 * falls back to the packet.
	 */
	public int GetObjFloatingPoint(ObjectIndex pObjectIndex) {
		if (floatPoint >= 0)
			return floatPoint;

		int nFloatPoint = pObjectIndex.GetObjFloatingPoint(); // 참조 소수점자리수
		if (nFloatPoint >= 0 && nFloatPoint < 8)
			return nFloatPoint;
		else if (nFloatPoint == -1 && pObjectIndex.GetObjectKindType() != $ENObjectKindType.GE_OBJECT_KIND_VOLUME) {
			nFloatPoint = basicBlock.GetPacketFloatingPoint();
		}

		return nFloatPoint;
	}

	public double GetObjFloatingValue(ObjectIndex pObjectIndex) {
		if (floatPoint >= 0)
			return GetBlockFloatingValue();

		int nFloatPoint = pObjectIndex.GetObjFloatingPoint(); // 참조 소수점자리수
		if (nFloatPoint == 0)
			return GetFloatingValue(nFloatPoint);
		else if (nFloatPoint == -1 && pObjectIndex.GetObjectKindType() != $ENObjectKindType.GE_OBJECT_KIND_VOLUME) {
			nFloatPoint = basicBlock.GetPacketFloatingPoint();
		}

		return GetFloatingValue(nFloatPoint);
	}

	public GlobalEnums.$ENPriceKindType GetObjPriceType() {
		return priceKind;
	}

	/**
	 * Chooses the packet that bounds prices from above: close for single-tick data and line
	 * charts, high for candles and US bars. It returns null for an empty list or any other kind,
	 * and callers check for that null.
	 */
	public $ENPacketDataType GetPriceMaxPacket() {
		int nObjectSize = objectList.size();
		$ENPacketDataType eMaxPacket = null;
		if (nObjectSize <= 0)
			return null;

		if (priceLineData) {
			eMaxPacket = $ENPacketDataType.GE_PACKET_CORE_CLOSE;
			return eMaxPacket;
		}

		switch (priceKind) {
			case GE_PRICE_KIND_CANDLE:
			case GE_PRICE_KIND_USABAR:
				eMaxPacket = $ENPacketDataType.GE_PACKET_CORE_HIGH;
				break;

			case GE_PRICE_KIND_LINE:
				eMaxPacket = $ENPacketDataType.GE_PACKET_CORE_CLOSE;
				break;

			default:
				break;
		}

		return eMaxPacket;
	}

	public double GetPriceMaxValue() {
		return priceMaxValue;
	}

	/**
	 * Counterpart of GetPriceMaxPacket for the lower bound: close for line data, low for candles
	 * and US bars.
	 */
	public $ENPacketDataType GetPriceMinPacket() {
		int nObjectSize = objectList.size();
		$ENPacketDataType eMinPacket = null;
		if (nObjectSize <= 0)
			return null;

		if (priceLineData) {
			eMinPacket = $ENPacketDataType.GE_PACKET_CORE_CLOSE;
			return eMinPacket;
		}

		switch (priceKind) {
			case GE_PRICE_KIND_CANDLE:
			case GE_PRICE_KIND_USABAR:
				eMinPacket = $ENPacketDataType.GE_PACKET_CORE_LOW;
				break;

			case GE_PRICE_KIND_LINE:
				eMinPacket = $ENPacketDataType.GE_PACKET_CORE_CLOSE;
				break;

			default:
				break;
		}

		return eMinPacket;
	}

	public double GetPriceMinValue() {
		return priceMinValue;
	}

	/**
	 * Index of the first price object, or -1 if there is none. DrawDrawBlock uses it to set
	 * hasPriceObject.
	 */
	public final int GetPriceObjIndex() {
		ObjectIndex objectIndex = null;
		int nPriceObjIdx = -1;
		for (int i = 0; i < objectList.size(); i++) {
			objectIndex = objectList.get(i);
			if (objectIndex.GetObjectKindType() == $ENObjectKindType.GE_OBJECT_KIND_PRICE) {
				nPriceObjIdx = i;
				break;
			}
		}

		return nPriceObjIdx;
	}

	/**
	 * Returns the first price object in this block. When there is none, it asks
	 * basicBlock.GetPriceChtBlock() for its price object instead.
	 */
	public ObjectIndex GetPriceObject() {
		ObjectIndex objectIndex;
		boolean bExist = false;

		for (int i = 0; i < objectList.size(); i++) {
			objectIndex = objectList.get(i);
			if (objectIndex.GetObjectKindType() == $ENObjectKindType.GE_OBJECT_KIND_PRICE) {
				objectIndex = objectList.get(i);
				return objectIndex;
			}
		}

		objectIndex = basicBlock.GetPriceChtBlock().GetPriceObject();

		return objectIndex;
	}
	
	public double GetVolumeMaxValue() {
		return volumeMaxValue;
	}

	public double GetVolumeMinValue() {
		return volumeMinValue;
	}
	
	public final int GetVolumeObjIndex() {
		ObjectIndex objectIndex = null;
		int nVolumeObjIdx = -1;
		for (int i = 0; i < objectList.size(); i++) {
			objectIndex = objectList.get(i);
			if (objectIndex.GetObjectKindType() == $ENObjectKindType.GE_OBJECT_KIND_VOLUME) {
				nVolumeObjIdx = i;
				break;
			}
		}
		
		return nVolumeObjIdx;
	}
	
	public $ENYLayerExistType GetYLayerExistType() {
		return yLayerExistType;
	}
	
	public boolean IsBlockScaleInvert() {
		return scaleInvert;
	}
	
	public boolean IsBlockScaleLog() {
		return scaleLog;
	}
	
	public boolean IsBlockThousandComma() {
		return thousandComma;
	}
	
	/**
	 * True for tick periods where each bar holds one tick or the line kind is chosen. Those charts
	 * are drawn as a close line.
	 */
	public boolean IsPriceLineDataDrawing() {
		return basicBlock.GetPacketPeriodType() == $ENPacketPeriodType.GE_PACKET_PERIOD_TICK && (basicBlock.GetPacketFreqValues($ENPacketPeriodType.GE_PACKET_PERIOD_TICK) <= 1 || priceKind == $ENPriceKindType.GE_PRICE_KIND_LINE);
	}
	
	public boolean IsPriceLineTypeDrawing() {
		return (priceKind == $ENPriceKindType.GE_PRICE_KIND_LINE || priceLineData);
	}
	
	/**
	 * Splits rectBlock into the left layer, the plotting area and the right layer, and changes
	 * rectBlock in place. With a 0 to 400 row, a 50 px left layer and a 60 px right layer, the
	 * left layer gets 0 to 50, the right layer 340 to 400, and blockRegion 50 to 340.
	 */
	public void ResizeDrawBlock(GlobalRect rectBlock) {
		GlobalRect rect = new GlobalRect();
		if (rectBlock.top == rectBlock.bottom) {
			blockRegion.left = rectBlock.left;
			blockRegion.right = rectBlock.right;
		}
		
		rect.CopyRect(rectBlock);
		
		if (yLayerExistType == $ENYLayerExistType.GE_YLAYER_EXIST_BOTH || yLayerExistType == $ENYLayerExistType.GE_YLAYER_EXIST_LEFT) {
			rect.right = rect.left + basicBlock.GetYLayerWidth($ENYLayerPosType.GE_YLAYER_POS_LEFT);
			if (m_pYLayerList[GlobalEnums.GetYLayerPos($ENYLayerPosType.GE_YLAYER_POS_LEFT)] != null)
				m_pYLayerList[GlobalEnums.GetYLayerPos($ENYLayerPosType.GE_YLAYER_POS_LEFT)].SetYBlockRegion(rect);
			rectBlock.left = rect.right;
		}
		
		rect.CopyRect(rectBlock);
		if (yLayerExistType == $ENYLayerExistType.GE_YLAYER_EXIST_BOTH || yLayerExistType == $ENYLayerExistType.GE_YLAYER_EXIST_RIGHT) {
			rect.left = rect.right - basicBlock.GetYLayerWidth($ENYLayerPosType.GE_YLAYER_POS_RIGHT);
			if (m_pYLayerList[GlobalEnums.GetYLayerPos($ENYLayerPosType.GE_YLAYER_POS_RIGHT)] != null) {
				m_pYLayerList[GlobalEnums.GetYLayerPos($ENYLayerPosType.GE_YLAYER_POS_RIGHT)].SetYBlockRegion(rect);
				// A block with a price object also places the owner's m_rcMarketType over the
				// right layer, starting at the top and ten pixels taller than a title row.
				if (GetPriceObjIndex() >= 0) {
					basicBlock.m_rcMarketType.CopyRect(rect);
					basicBlock.m_rcMarketType.top = 0;
					basicBlock.m_rcMarketType.bottom = basicBlock.m_rcMarketType.top + GlobalDefines.GD_CHART_TITLE_HEIGHT + 10;
				}
			}
			rectBlock.right = rect.left;
		}
		blockRegion.CopyRect(rectBlock);
	}
	
	public void SetBlockFloatPoint(int nFloatPoint) {
		floatPoint = nFloatPoint;
	}
	
	public void SetBlockHeightRatio(double dRatio) {
		heightRatio = dRatio;
	}
	
	/**
	 * Double.MAX_VALUE for either argument leaves that ratio unchanged.
	 */
	public void SetBlockRatio(double dFromRatio, double dToRatio) {
		if (dFromRatio != Double.MAX_VALUE)
			fromRatio = dFromRatio;
		if (dToRatio != Double.MAX_VALUE)
			toRatio = dToRatio;
	}
	
	/**
	 * A negative coordinate means "leave this edge alone". For POS_ALL every non-negative edge is
	 * copied to blockRegion. For POS_LEFT, nRight becomes the block's left edge, and for
	 * POS_RIGHT, nLeft becomes its right edge. The layer rects then receive all four values
	 * unchanged.
	 */
	public void SetBlockRegion(GlobalEnums.$ENYLayerPosType yLayerPos, int nLeft, int nTop, int nRight, int nBottom) {
		if (nLeft >= 0 && yLayerPos == $ENYLayerPosType.GE_YLAYER_POS_ALL)
			blockRegion.left = nLeft;
		if (nTop >= 0 && yLayerPos == $ENYLayerPosType.GE_YLAYER_POS_ALL)
			blockRegion.top = nTop;
		if (nRight >= 0 && yLayerPos == $ENYLayerPosType.GE_YLAYER_POS_ALL)
			blockRegion.right = nRight;
		if (nBottom >= 0 && yLayerPos == $ENYLayerPosType.GE_YLAYER_POS_ALL)
			blockRegion.bottom = nBottom;
		
		if (nRight >= 0 && yLayerPos == $ENYLayerPosType.GE_YLAYER_POS_LEFT)
			blockRegion.left = nRight;
		if (nLeft >= 0  && yLayerPos == $ENYLayerPosType.GE_YLAYER_POS_RIGHT)
			blockRegion.right = nLeft;
		
		if (yLayerPos == $ENYLayerPosType.GE_YLAYER_POS_LEFT || yLayerPos == $ENYLayerPosType.GE_YLAYER_POS_ALL)
			m_pYLayerList[GlobalEnums.GetYLayerPos($ENYLayerPosType.GE_YLAYER_POS_LEFT)].SetYLayerRect(nLeft, nTop, nRight, nBottom);
		if (yLayerPos == $ENYLayerPosType.GE_YLAYER_POS_RIGHT || yLayerPos == $ENYLayerPosType.GE_YLAYER_POS_ALL)
			m_pYLayerList[GlobalEnums.GetYLayerPos($ENYLayerPosType.GE_YLAYER_POS_RIGHT)].SetYLayerRect(nLeft, nTop, nRight, nBottom);
	}
	
	public void SetBlockScaleInvert(boolean bScaleInvert) {
		scaleInvert = bScaleInvert;
	}
	
	public void SetBlockScaleLog(boolean bScaleLog) {
		scaleLog = bScaleLog;
	}
	
	public void SetBlockThousandComma(boolean bThousandComma) {
		thousandComma = bThousandComma;
	}
	
	public void SetMemDibDC(Canvas pDC)
	{
		canvas = pDC;
	}
	
	public void SetObjPriceType(GlobalEnums.$ENPriceKindType priceType) {
		priceKind = priceType;
	}
	
	public void SetRectDrawBlock(GlobalRect rect) {
		blockRegion.CopyRect(rect);
	}
	
	public void SetYLayerExistType(GlobalEnums.$ENYLayerExistType yLayerExistType) {
		this.yLayerExistType = yLayerExistType;
	}
	
	/**
	 * Draws a 3 px strip across the block's right edge, or its left edge when only the left layer
	 * exists, showing today's range around the previous close. The upper part runs from today's
	 * high down to the previous close in the up color, and the lower part from the previous close
	 * to today's low in the down color. Nothing is drawn when the range is flat, there is no
	 * previous close, or today's range lies outside the view.
	 */
	private void drawUpperLowerLimitBar() {
		if (priceMaxValue == priceMinValue) {
			return;
		}

		double closePrev = basicBlock.GetPrevClose();
		if(closePrev != Double.MAX_VALUE) {
			double todayHigh = basicBlock.GetTodayHighest();
			double todayLow = basicBlock.GetTodayLowest();

			if(priceMinValue >= todayHigh || priceMaxValue <= todayLow) {
				return;
			}

			GlobalRect uRc = new GlobalRect(0, 0, 0, 0), lRc = new GlobalRect(0, 0, 0, 0);
			if(yLayerExistType == GlobalEnums.$ENYLayerExistType.GE_YLAYER_EXIST_LEFT) {
				lRc.left = blockRegion.left - 1;
				lRc.right = blockRegion.left + 1 + 1;

				uRc.left = blockRegion.left - 1;
				uRc.right = blockRegion.left + 1 + 1;
			} else {
				lRc.left = blockRegion.right - 1;
				lRc.right = blockRegion.right + 1 + 1;

				uRc.left = blockRegion.right - 1;
				uRc.right = blockRegion.right + 1 + 1;
			}

			ObjectElement element = GetPriceObject().m_objElementArray.get(0);

			if(priceMinValue > todayHigh) {
				return;
			}
			if(priceMaxValue < todayLow) {
				return;
			}

			double maxPriceForCompare = rawPriceMaxValue;
			double minPriceForCompare = rawPriceMinValue;
			if(closePrev < maxPriceForCompare) {
				paint.setColor(element.GetUpSideColor());
				uRc.top = Math.max( blockRegion.top,
					CalcYPos(todayHigh, priceMaxValue, priceMinValue, false) );

				uRc.bottom = CalcYPos(closePrev, priceMaxValue, priceMinValue, false);

				int nRight = uRc.right;
				uRc.NormalizeRect();
				// The strip is clipped to the block vertically, and its right edge is then
				// restored so that it can stick out past the block edge.
				uRc = Globalutils.IntersectRect(uRc, blockRegion);
				uRc.right = nRight;

				canvas.drawRect(uRc.left, uRc.top, uRc.right, uRc.bottom, paint);
			}

			if(closePrev > minPriceForCompare) {
				paint.setColor(element.GetDnSideColor());
				lRc.top = uRc.bottom;
				lRc.bottom = CalcYPos(todayLow, priceMaxValue, priceMinValue, false);
				if(lRc.bottom > blockRegion.bottom) {
					lRc.bottom = blockRegion.bottom;
				}

				int nRight = lRc.right;
				lRc.NormalizeRect();
				lRc = Globalutils.IntersectRect(lRc, blockRegion);
				lRc.right = nRight;

				canvas.drawRect(lRc.left, lRc.top, lRc.right, lRc.bottom, paint);
			}
		}
	}
	
	/**
	 * Labels the highest and lowest visible price with its value, and with its date unless the
	 * chart is small. Each label sits on the side of the point facing the block centre and is
	 * joined to the point by a horizontal connector. The max label goes above its point and the
	 * min label below. spacing is the slot width held between 5 and 10, so 7.3 gives 7 and 20
	 * gives 10.
	 */
	private void drawMaxMinLabels(double blockHigh, double blockLow, double maxPrice, double minPrice, int maxPriceIdx, int minPriceIdx, ObjectIndex objIdx) {
		GlobalRect tickRc = new GlobalRect();
		double x = CalcXWidth(0);
		// A small chart, with slots of 1.5 px or less in a block no wider than 300 px, drops the
		// date from both labels.
		boolean isSmallChart = (x <=1.5 && blockRegion.Width() <= 300);
		final int spacing = Math.min(Math.max((int)x, 5), 10);

		Rect textBounds = new Rect();
		String sz = const_.S2(3442);
        paint.getTextBounds(sz, 0, sz.length(), textBounds);
		int textHeight = textBounds.height();

		boolean isVolumeChart = (objIdx.GetObjectKindType() == GlobalEnums.$ENObjectKindType.GE_OBJECT_KIND_VOLUME);
		GlobalEnums.$ENPacketPeriodType packetPeroidType = basicBlock.GetPacketPeriodType();
		int fp = GetObjFloatingPoint(objIdx);
		ObjectElement element = objIdx.m_objElementArray.get(0);

		int y = -1;
		if(maxPrice <= blockHigh) {
			y = CalcYPos(maxPrice, blockHigh, blockLow, isVolumeChart);
			
			if(y <= blockRegion.bottom && y >= blockRegion.top) {
				tickRc.top = Math.max(blockRegion.top + 2, y - textHeight);
				tickRc.bottom = tickRc.top + textHeight;

				String dateStr = Globalutils.GetXPacketStringOfFormat(
                        basicBlock.GetPacket().GetValue(GlobalEnums.$ENPacketDataType.GE_PACKET_CORE_DATETIME, maxPriceIdx), packetPeroidType);

				paint.setColor(element.GetUpSideColor());

                String tempStr;
                if (isSmallChart == true) {
                    tempStr = String.format(const_.S2(3443), Globalutils.GetYPacketStringOfFormat(
                            maxPrice, fp, thousandComma));
                } else {
                    tempStr = String.format(const_.S2(3444), Globalutils.GetYPacketStringOfFormat(
                            maxPrice, fp, thousandComma), dateStr);
                }
                int len = (int) paint.measureText(tempStr.toCharArray(), 0, tempStr.length());

				int maxX = CalcXCenter_EquiItem(maxPriceIdx);
				tickRc.left = (int)(spacing * 1.5) + maxX;
				// A point in the right half puts the label to its left. With spacing 10, a text
				// width of 80 and the point at 300, the text runs from 195 to 275, ending 2.5
				// spacings before the point.
				if(maxX >= blockRegion.CenterPoint().x) {
					tickRc.left -= spacing;
					tickRc.left = tickRc.left - len - 3 * spacing;
					tickRc.right = tickRc.left + len;

					canvas.drawLine(maxX, tickRc.CenterPoint().y - 1, tickRc.right, tickRc.CenterPoint().y - 1, paint);
                } else {
					tickRc.left += spacing * 2;
					tickRc.right = blockRegion.right;

					canvas.drawLine(maxX, tickRc.CenterPoint().y - 1, tickRc.left, tickRc.CenterPoint().y - 1, paint);
                }

                // At the default ratio or below, a vertical stem and a three-line arrowhead, 5, 3
                // and 1 px wide, point at the extreme. Above that ratio a full-height guide line
                // is drawn instead.
                if (heightRatio <= 0.90) {
					canvas.drawLine(maxX, tickRc.CenterPoint().y, maxX, y - 1, paint);
					canvas.drawLine(maxX - 2, y - 4, maxX + 2 + 1, y - 4, paint);
					canvas.drawLine(maxX - 1, y - 3, maxX + 1 + 1, y - 3, paint);
					canvas.drawLine(maxX, y - 2 , maxX + 1, y -2, paint);
				} else {
					canvas.drawLine(maxX, blockRegion.top, maxX, blockRegion.bottom, paint);
				}

				canvas.drawText(tempStr, tickRc.left, tickRc.CenterPoint().y + textHeight / 4, paint);
			}
		}

		y = -1;
		if(minPrice >= blockLow) {
			if(!isVolumeChart) {
				y = CalcYPos(minPrice, blockHigh, blockLow, isVolumeChart);
			} else {
				y = CalcYPos(maxPrice, blockHigh, blockLow, isVolumeChart);
			}

            // The min label sits half a text height below its point, and is raised if needed so
            // that it stays inside the block bottom.
            tickRc.top = Math.min(blockRegion.bottom - textHeight, y + textHeight / 2);
            tickRc.bottom = tickRc.top + textHeight;

			if(y <= blockRegion.bottom && y >= blockRegion.top) {
	            String dateStr = Globalutils.GetXPacketStringOfFormat(
	                    basicBlock.GetPacket().GetValue(GlobalEnums.$ENPacketDataType.GE_PACKET_CORE_DATETIME, minPriceIdx), packetPeroidType);
	
	            paint.setColor(element.GetDnSideColor());
	
	            String tempStr;
	            if (isSmallChart == true) {
	                tempStr = String.format(const_.S2(3445), Globalutils.GetYPacketStringOfFormat(
	                        minPrice, fp, thousandComma));
	            } else {
	                tempStr = String.format(const_.S2(3446), Globalutils.GetYPacketStringOfFormat(
	                        minPrice, fp, thousandComma), dateStr);
	            }
	            int len = (int) paint.measureText(tempStr.toCharArray(), 0, tempStr.length());
	
	            int minX = CalcXCenter_EquiItem(minPriceIdx);
	            tickRc.left = (int)(spacing * 1.5) + minX;
	            // The min label starts one spacing further left than the max label, on both sides
	            // of the centre.
	            tickRc.left -= spacing;
	
	            if(minX >= blockRegion.CenterPoint().x) {
	                tickRc.left -= spacing;
	                tickRc.left = tickRc.left - len - 3 * spacing;
	                tickRc.right = tickRc.left + len;
	
	                canvas.drawLine(minX, tickRc.CenterPoint().y, tickRc.right, tickRc.CenterPoint().y, paint);
	            } else {
	                tickRc.left += spacing * 2;
	                tickRc.right = blockRegion.right;
	
	                canvas.drawLine(minX, tickRc.CenterPoint().y, tickRc.left, tickRc.CenterPoint().y, paint);
	            }
	            if (heightRatio <= 0.90 && !isVolumeChart) {
	                canvas.drawLine(minX, tickRc.CenterPoint().y, minX, y + 1, paint);
	                canvas.drawLine(minX - 2, y + 4, minX + 2 + 1, y + 4, paint);
	                canvas.drawLine(minX - 1, y + 3, minX + 1 + 1, y + 3, paint);
	                canvas.drawLine(minX, y + 2, minX + 1, y + 2, paint);
	            } else {
	                canvas.drawLine(minX, blockRegion.top, minX, blockRegion.bottom, paint);
	            }
	
	            tickRc.right = blockRegion.right;
	            canvas.drawText(tempStr, tickRc.left, tickRc.CenterPoint().y + textHeight / 4, paint);
			}
		}
	}
}
