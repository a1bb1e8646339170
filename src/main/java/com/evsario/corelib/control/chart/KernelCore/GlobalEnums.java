/*
 * Holds the chart engine's shared enum types and three helpers that turn constants into array
 * slots. ChangeDataIndex uses the declaration order of $ENPacketDataType directly, so reordering
 * or inserting constants there moves every packet slot. The other two helpers fold several
 * constants into two slots each.
 */
package com.evsario.corelib.control.chart.KernelCore;

/**
 * Enumerations shared by the chart engine, and the helpers that turn some of them into array
 * indices (PacketMemory slots, BasicBlock frequency slots, DrawBlock Y-layer slots).
 */
public class GlobalEnums {

	public enum $ENDataParsingType {
		GE_DATA_PARSING_QUERY
	}

	public enum $ENMarketCategoryType {
		GE_MARKET_CATE_STOCK,
		GE_MARKET_CATE_ELW,
		GE_MARKET_CATE_FUND,
		GE_MARKET_CATE_INDUSTRY,
		GE_MARKET_CATE_ACCRUE,
		GE_MARKET_CATE_FUTURE_DOMESTIC,
		GE_MARKET_CATE_OPTION_DOMESTIC
	}

	public enum $ENMovingAvgCalcType {
		GE_MA_CALC_SIMPLE
	}

	public enum $ENObjectIndicaType {
		GE_OBJECT_INDICA_LINE,
		GE_OBJECT_INDICA_BAR,
		GE_OBJECT_INDICA_OSCBAR,
		GE_OBJECT_INDICA_DOT
	}

	public enum $ENObjectKindType {
		GE_OBJECT_KIND_PRICE,
		GE_OBJECT_KIND_VOLUME,
		GE_OBJECT_KIND_INDICA
	}

	public enum $ENObjectYScaleType {
		GE_OBJECT_YSCALE_PRICE,
		GE_OBJECT_YSCALE_VOLUME,
		GE_OBJECT_YSCALE_LOGIC
	}

	/** Slot order of PacketMemory.allocateArrays: 0 datetime ... 8 value. */
	public enum $ENPacketDataType {
		GE_PACKET_CORE_DATETIME,
		GE_PACKET_CORE_OPEN,
		GE_PACKET_CORE_HIGH,
		GE_PACKET_CORE_LOW,
		GE_PACKET_CORE_CLOSE,
		GE_PACKET_CORE_VOLUME,
		GE_PACKET_CORE_AMOUNT,
		GE_PACKET_CORE_INDEX,
		GE_PACKET_CORE_VALUE
	}

	public enum $ENPacketMemoryType {
		GE_BPACKET_PRICE
	}

	public enum $ENPacketPeriodType {
		GE_PACKET_PERIOD_TICK,
		GE_PACKET_PERIOD_MINUTE,
		GE_PACKET_PERIOD_DAILY,
		GE_PACKET_PERIOD_WEEKLY,
		GE_PACKET_PERIOD_MONTHLY,
		GE_PACKET_PERIOD_YEARLY
	}

	public enum $ENPacketStructType {
		GE_PACKET_STRUCT_CLOSE,
		GE_PACKET_STRUCT_DT_CLOSE,
		GE_PACKET_STRUCT_DT_CLOSE_VOLUME,
		GE_PACKET_STRUCT_DT_O_H_L_C,
		GE_PACKET_STRUCT_DT_O_H_L_C_V,
		GE_PACKET_STRUCT_DT_O_H_L_C_V_A,
		GE_PACKET_STRUCT_DT_O_H_L_C_V_A_I,
		GE_PACKET_STRUCT_DT_O_H_L_C_V_A_I_VAL
	}

	public enum $ENPriceKindType {
		GE_PRICE_KIND_CANDLE,
		GE_PRICE_KIND_LINE,
		GE_PRICE_KIND_USABAR
	}

	public enum $ENXLayerSectType {
		GE_XLAYER_SECT_ALL,
		GE_XLAYER_SECT_YEAR,
		GE_XLAYER_SECT_YEARMONTH,
		GE_XLAYER_SECT_YEAR_MONTH,
		GE_XLAYER_SECT_YEAR_MONTHDAY,
		GE_XLAYER_SECT_MONTH,
		GE_XLAYER_SECT_MONTHDAY,
		GE_XLAYER_SECT_MONTH_DAY,
		GE_XLAYER_SECT_DAY,
		GE_XLAYER_SECT_DAYHOUR,
		GE_XLAYER_SECT_DAY_HOUR,
		GE_XLAYER_SECT_DAY_HOURMIN,
		GE_XLAYER_SECT_HOUR,
		GE_XLAYER_SECT_HOURMIN,
		GE_XLAYER_SECT_HOURMINSEC,
		GE_XLAYER_SECT_YMD_AUTO,
		GE_XLAYER_SECT_HMS_AUTO
	}

	public enum $ENYLayerExistType {
		GE_YLAYER_EXIST_NONE,
		GE_YLAYER_EXIST_LEFT,
		GE_YLAYER_EXIST_RIGHT,
		GE_YLAYER_EXIST_BOTH
	}

	public enum $ENYLayerPosType {
		GE_YLAYER_POS_LEFT,
		GE_YLAYER_POS_RIGHT,
		GE_YLAYER_POS_ALL
	}

	public enum $ENZoomEventType {
		GE_DATA_ZOOM_IN,
		GE_DATA_ZOOM_OUT,
		GE_DATA_ZOOM_REPOS,
		GE_DATA_ZOOM_SLIDER,
		GE_DATA_ZOOM_USER,
		GE_DATA_ZOOM_ALL
	}

	/** PacketMemory slot of a data type (0 datetime, 1 open, 2 high, 3 low, 4 close, 5 volume, 6 amount, 7 index, 8 value). */
	public static int ChangeDataIndex($ENPacketDataType eDataType) {
		// The slot is the ordinal, so the order of the constants in $ENPacketDataType must match
		// the layout of the packet arrays.
		return eDataType.ordinal();
	}

	/** BasicBlock frequency slot: 0 for tick charts, 1 for time-based periods. */
	public static int ChangePeriodToInt($ENPacketPeriodType ePeriodType) {
		// Minute, daily, weekly, monthly and yearly all share slot 1; only tick has slot 0.
		return ePeriodType == $ENPacketPeriodType.GE_PACKET_PERIOD_TICK ? 0 : 1;
	}

	/** DrawBlock Y-layer slot: LEFT 0, RIGHT 1. */
	public static int GetYLayerPos($ENYLayerPosType ePosType) {
		// ALL and LEFT both map to slot 0; only RIGHT gives 1.
		return ePosType == $ENYLayerPosType.GE_YLAYER_POS_RIGHT ? 1 : 0;
	}
}
