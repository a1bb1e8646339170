/*
 * Holds the chart kernel's shared constants: numeric limits and MAX_VALUE sentinels, zoom and data
 * counts, packet sizes, indicator code strings, pixel sizes and colors. Most are compile-time
 * literals. The text and layout sizes are computed through ResourceManager and Util when the class
 * is first initialized, and stay fixed from then on. GD_PACKET_CORE_SIZE sets the length of the
 * value array that GlobalStructs allocates for packet core data.
 */
package com.evsario.corelib.control.chart.KernelCore;

import android.graphics.Color;

import com.evsario.corelib.util.ResourceManager;
import com.evsario.corelib.util.Util;

public class GlobalDefines {
    public static final double GD_YSCALE_MIN_LIMIT_D = 0.00000001;
    public static final double GD_YSCALE_MAX_LIMIT_D = 1000000000000000000.00;


    /**
     * Each NAVALUE constant is the maximum of its type. GlobalStructs fills new parameter and
     * packet values with Double.MAX_VALUE, which is the same value as GD_NAVALUE_DOUBLE, so a
     * comparison against this constant matches freshly allocated values.
     */
    public static final float GD_NAVALUE_FLOAT = Float.MAX_VALUE;
    public static final double GD_NAVALUE_DOUBLE = Double.MAX_VALUE;

    public static final float GD_NAVALUE_INT = Integer.MAX_VALUE;       //!< int의 최대치 값
    public static final long GD_NAVALUE_LONG = Long.MAX_VALUE;       //!< long의 최대치 값

    /**
     * These are infinities rather than MAX_VALUE, so every finite double, including the NAVALUE
     * sentinel, compares greater than GD_NEGATIVE_D and less than GD_POSITIVE_D.
     */
    public static final double GD_NEGATIVE_D = Double.NEGATIVE_INFINITY;
    public static final double GD_POSITIVE_D = Double.POSITIVE_INFINITY;

    public static final int GD_CHART_DELETE_DATA_CNT = 0;

    public static final int GD_ZOOM_HMAX_COUNT = 285;
    public static final int GD_ZOOM_VMAX_COUNT = 145;
    public static final int GD_ZOOM_MIN_COUNT = 10;

    public static final int GD_ZOOM_1EVENT_COUNT = 20;
    public static final int GD_ZOOM_MOUSE_MIN_COUNT = 5;

    public static final int GD_CHART_DATA_CNT = 1024;

    public static final int GD_BARSIZE_TOP_MIN = 24;
    public static final int GD_BARSIZE_TOP_MAX = 48;

    /**
     * Computed by ResourceManager.getFontSize at class initialization, so the compiler does not
     * inline it. The offsets -4, -6 and -8 give the B, M and S sizes in that order.
     */
    public static final float GD_CHART_TEXT_SIZE_B = ResourceManager.getFontSize(-4);
    public static final float GD_CHART_TEXT_SIZE_M = ResourceManager.getFontSize(-6);
    public static final float GD_CHART_TEXT_SIZE_S = ResourceManager.getFontSize(-8);

    /**
     * GD_PACKET_CORE_SIZE is the length of $ST_PACKET_COREDATA.dValueList. Changing it changes how
     * many slots each packet core array has and how many are reset.
     */
    public static final int GD_PACKET_CORE_SIZE = 9;
    public static final int GD_PACKET_1PAGE_SIZE = 512;
    public static final int GD_PACKET_MAX_SIZE = 10;

    public static final int GD_CHART_SHOW_DATA_CNT = 40;
    public static final double GD_SKIP_ITEM_WIDTH = 1.2;

    /**
     * Each base size is one hundredth of the one before it (100000000, 1000000, 10000), and
     * GD_MHSDivide equals GD_BaseYMSize.
     */
    public static final double GD_BaseDateSize = 100000000.0;
    public static final double GD_BaseYMSize = 1000000.0;
    public static final double GD_BaseYSize = 10000.0;
    public static final double GD_MHSDivide = 1000000.0;

    public static final int GD_LOGIC_MAX_BASES = 10;
    public static final int GD_LOGIC_MAX_VARS = 10;

    public static final String GD_INDICA_PRICE = "PI";
    public static final String GD_INDICA_PRICE_N_MA = "PIMA";
    public static final String GD_INDICA_VOLUME = "VL";
    public static final String GD_INDICA_VOLUME_N_MA = "VLMA";
    public static final String GD_INDICA_RSI = "RSI";
    public static final String GD_INDICA_MA = "MA";
    public static final String GD_INDICA_PARABOLIC = "PB";
    public static final String GD_INDICA_MAEMUL = "MM";
    public static final String GD_INDICA_BOLLINGER = "BB";
    public static final String GD_INDICA_DISPARITY = "DP";
    public static final String GD_INDICA_MACD_OCS = "MO";
    public static final String GD_INDICA_SONAR = "SN";
    public static final String GD_INDICA_STOCK_INDEX = "SI";
    public static final String GD_INDICA_STOCHASTIC = "SS";

    public static final String GD_INDICA_PRICE_ACCRUE = "AR";
    public static final String GD_INDICA_VOL_AMOUNT = "TV";

    public static final String GD_INDICA_FO = "FO";
    public static final String GD_INDICA_OPENINTEREST = "미결제약정";
    public static final String GD_INDICA_FNL = "FNL";
    public static final String GD_INDICA_INL = "INL";
    public static final String GD_INDICA_IC = "IC";


    public static final int OVERLAP_CNT = 2;
    public static final int MAEMUL_CNT = 10;
    public static final int INDICA_CNT = 1;


    /**
     * Util.calcResize runs once, when GlobalDefines loads. The result depends on Util's state at
     * that moment, and because these fields are final, later changes are not picked up.
     */
    public static final int GD_CHART_TITLE_HEIGHT = Util.calcResize(0,0);
    public static final int GD_XSCALE_LMARK_SIZE = Util.calcResize(0,1);
    public static final int GD_XSCALE_SMARK_SIZE = Util.calcResize(0,1);

    public static final int GD_YSCALE_LMARK_SIZE = Util.calcResize(0,0);
    public static final int GD_YSCALE_SMARK_SIZE = Util.calcResize(0,0);

    public static final int GD_DEFAULT_YLAYER_WIDTH = Util.calcResize(65.0F,1,0);
    public static final int GD_DEFAULT_XLAYER_HEIGHT = Util.calcResize(25.0F,0,0);

    public static final int GD_YLAYER_MIN_SCALE = Util.calcResize(2,0);
    public static final int GD_YLAYER_MAX_SCALE = Util.calcResize(50,0);

    /**
     * Color.rgb packs the channels into an ARGB int with alpha 255.
     */
    public static final int GC_Gray = Color.rgb(127, 127, 127);
    public static final int GC_LightGray = Color.rgb(211, 211, 211);

}
