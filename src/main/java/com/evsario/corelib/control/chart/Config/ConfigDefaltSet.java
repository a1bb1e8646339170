/*
 * Fills in default indicator settings in the stored configuration when no setting exists yet or
 * the stored value equals a reset marker, and maps chart names between two parallel naming tables.
 * setConfigData is the single entry point: it reads the current value through ConfigUtil, stops if
 * a real value is already there, and otherwise dispatches on the object's name to one private save
 * method. Each save method builds one string from the object's data and color lists, filling each
 * empty slot from this class's default arrays, and writes it back with ConfigUtil.setString. The
 * public default arrays are shared static tables that the save methods read but never change.
 */
package com.evsario.corelib.control.chart.Config;

import com.evsario.corelib.control.chart.ChartDraw.OBJINDEX;
import com.evsario.corelib.util.ConfigUtil;
import com.evsario.corelib.util.Util;
import com.stealien.const_;

/**
 * Holds no instance state, so one instance can serve any number of setConfigData calls; only the
 * name-mapping helpers are static.
 */
public class ConfigDefaltSet
{

    private static final String fallbackKey = "077:189183107";

    /**
     * Paired with chartFullNames by index: both arrays hold 15 entries, and entry i here
     * corresponds to entry i there, so the two must be edited together.
     */
    private static final String[] chartShortNames = {const_.S2(3658),const_.S2(3659),const_.S2(3660),const_.S2(3661),
            const_.S2(3662),const_.S2(3663),const_.S2(3664),const_.S2(3665),const_.S2(3666),const_.S2(3667),const_.S2(3668),const_.S2(3669),const_.S2(3670),const_.S2(3671),const_.S2(3672)};
    private static final String[] chartFullNames = {const_.S2(3673),const_.S2(3674),const_.S2(3675),const_.S2(3676),
            const_.S2(3677),const_.S2(3678),const_.S2(3679),const_.S2(3680),const_.S2(3681),const_.S2(3682),const_.S2(3683),const_.S2(3684),const_.S2(3685),const_.S2(3686),const_.S2(3687)};
    /**
     * The length of each default value or color array fixes how many slots its save method writes,
     * whatever the length of the object's own lists.
     */
    public static final String[] m_MAIndex = {const_.S2(3688),const_.S2(3689),const_.S2(3690)};
    public static final String[] m_MAValue = {const_.S2(3691),const_.S2(3692),const_.S2(3693),const_.S2(3694),const_.S2(3695)};
    public static final String[] m_MAColor = {const_.S2(3696),const_.S2(3697),const_.S2(3698),const_.S2(3699),const_.S2(3700)};
    public static final String[] m_BollingerName = {const_.S2(3701),const_.S2(3702),const_.S2(3703)};
    public static final String[] m_BollingerText = {const_.S2(3704),const_.S2(3705)};
    public static final String[] m_BollingerValue = {const_.S2(3706),const_.S2(3707)};
    /**
     * Each of these int arrays has as many entries as the value array of the same indicator (2, 2,
     * 3, 3, 2, 3 and 2 entries), keeping them aligned by index.
     */
    public static final int[] m_BollingerMaxLen = {3,4};
    private static final String[] bollingerColors = {const_.S2(3708),const_.S2(3709),const_.S2(3710)};
    public static final String[] m_ParabolicText = {const_.S2(3711),const_.S2(3712)};
    public static final String[] m_ParabolicValue = {const_.S2(3713),const_.S2(3714)};
    public static final int[] m_ParabolicMaxLen = {2,2};
    public static final String[] m_MacdOcsText = {const_.S2(3715),const_.S2(3716),const_.S2(3717)};
    public static final String[] m_MacdOcsValue = {const_.S2(3718),const_.S2(3719),const_.S2(3720)};
    public static final int[] m_MacdOcsMaxLen = {3,3,3};
    private static final String[] macdOcsColors = {const_.S2(3721),const_.S2(3722),const_.S2(3723)};
    public static final String[] m_StochasticName = {const_.S2(3724),const_.S2(3725)};
    public static final String[] m_StochasticText = {const_.S2(3726),const_.S2(3727),const_.S2(3728)};
    public static final String[] m_StochasticValue = {const_.S2(3729),const_.S2(3730),const_.S2(3731)};
    public static final int[] m_StochasticMaxLen = {3,3,3};
    private static final String[] stochasticColors = {const_.S2(3732),const_.S2(3733)};
    public static final String[] m_RSIName = {const_.S2(3734),const_.S2(3735)};
    public static final String[] m_RSIText = {const_.S2(3736),const_.S2(3737)};
    public static final String[] m_RSIValue = {const_.S2(3738),const_.S2(3739)};
    public static final int[] m_RSIMaxLen = {3,3};
    private static final String[] rsiColors = {const_.S2(3740),const_.S2(3741)};
    public static final String[] m_DisparityText = {const_.S2(3742),const_.S2(3743),const_.S2(3744)};
    public static final String[] m_DisparityValue = {const_.S2(3745),const_.S2(3746),const_.S2(3747)};
    public static final int[] m_DisparityMaxLen = {3,3,3};
    private static final String[] disparityColors = {const_.S2(3748),const_.S2(3749),const_.S2(3750)};
    public static final String[] m_SonarName = {const_.S2(3751),const_.S2(3752)};
    public static final String[] m_SonarText = {const_.S2(3753),const_.S2(3754)};
    public static final String[] m_SonarValue = {const_.S2(3755),const_.S2(3756)};
    public static final int[] m_SonarMaxLen = {3,3};
    private static final String[] sonarColors = {const_.S2(3757),const_.S2(3758)};
    public static final String[] m_AccrueName = {const_.S2(3759),const_.S2(3760),const_.S2(3761),const_.S2(3762)};
    public static final String[] m_AccrueColor = {const_.S2(3763),const_.S2(3764),const_.S2(3765),const_.S2(3766)};

    /**
     * Builds a three-part value: the index labels, the data values and the colors, joined by two
     * fixed separators. The data and color lists, when not null, must have at least as many
     * non-null entries as m_MAValue and m_MAColor, because they are indexed up to those lengths.
     */
    private void saveMaConfig(OBJINDEX obj)
    {
        String driving = "";
        String colorlist = "";
        int h = 0;
        int i = 0;

        String sDrive = "";
        String sString = "";

        // The separator is assigned only once sDrive is non-empty, so the first label has none in
        // front; for three labels A, B, C this gives A, sep, B, sep, C.
        while( h<m_MAIndex.length )
        {
            if(!sDrive.equals(""))
                sString = const_.S2(3767);
            sDrive += sString + m_MAIndex[h];
            h++;
        }
        // Read once before the loop, so every slot checks the same array.
        String[] sDataList = obj.getDataList();
        h = 0;
        sString = "";
        // Each empty or missing slot falls back to its default: with defaults {a,b,c,d,e} and data
        // {"", "7", "", "", ""} the result is a, sep, 7, sep, c, sep, d, sep, e.
        while( h<m_MAValue.length )
        {
            if(!driving.equals(""))
                sString = const_.S2(3768);
            // A null list makes every slot use its default; an empty entry only replaces that one
            // slot.
            if(sDataList!=null && !sDataList[h].equals(""))
                driving = driving + sString + sDataList[h];
            else
                driving = driving + sString + m_MAValue[h];
            h++;
        }

        // Reset so that the first color gets no separator; without it the separator left over from
        // the data loop would be placed in front of the first color.
        sString = "";
        String[] sColorList = obj.getColorList();
        // Uses its own counter i, which is still 0 because the earlier loops advanced h.
        while( i<m_MAColor.length )
        {
            if(!colorlist.equals(""))
                sString = const_.S2(3769);
            if(sColorList!=null && !sColorList[i].equals(""))
                colorlist = colorlist + sString + Util.makeColor(sColorList[i]);
            else
                colorlist = colorlist + sString + Util.makeColor(m_MAColor[i]);
            i++;
        }

        // Stored under a fixed key rather than under obj.m_sName directly.
        String value =  sDrive + const_.S2(3770) + driving + const_.S2(3771) + colorlist;
        ConfigUtil.setString(const_.S2(3772), value);
    }
    /**
     * Same pattern as the moving-average case, but with only two parts, the data values and the
     * colors, and with bollingerColors as the color defaults.
     */
    private void saveBollingerConfig(OBJINDEX obj)
    {
        String colorlist = "";
        int i=0;
        String driving = "";
        String sString = "";

        String[] sDataList = obj.getDataList();
        i = 0;
        // Loops over m_BollingerValue's two entries, so a non-null data list needs at least two
        // entries.
        while( i<m_BollingerValue.length )
        {
            if(!driving.equals(""))
                sString = const_.S2(3773);
            if(sDataList!=null && !sDataList[i].equals(""))
                driving = driving + sString + sDataList[i];
            else
                driving = driving + sString + m_BollingerValue[i];
            i++;
        }

        // Cleared so that the color part starts without a leading separator.
        sString = "";
        String[] sColorList = obj.getColorList();
        i = 0;
        while( i<bollingerColors.length )
        {
            if(!colorlist.equals(""))
                sString = const_.S2(3774);
            if(sColorList!=null && !sColorList[i].equals(""))
                colorlist = colorlist + sString + Util.makeColor(sColorList[i]);
            else
                colorlist = colorlist + sString + Util.makeColor(bollingerColors[i]);
            i++;
        }
        // The data part comes first and the colors second, split by one fixed separator.
        String value =  driving + const_.S2(3775) + colorlist;
        ConfigUtil.setString(const_.S2(3776), value);
    }
    /**
     * Stores a single value taken from obj.m_sData rather than from the data list, with no color
     * part.
     */
    private void saveDataOnly(OBJINDEX obj)
    {
        String driving = "";

        // Only an exactly empty m_sData triggers the built-in default; any other text is stored as
        // given.
        if(!"".equals(obj.m_sData))
            driving = obj.m_sData;
        else
            driving = const_.S2(3777);
        // The stored value is a fixed prefix followed by the chosen data.
        String value = const_.S2(3778) + driving;
        ConfigUtil.setString(const_.S2(3779), value);
    }
    /**
     * Takes the values from the data list like the other indicators, but takes a single color from
     * obj.m_sColor instead of a color list.
     */
    private void saveParabolicConfig(OBJINDEX obj)
    {
        int i = 0;
        String driving = "";
        String sString = "";

        String sDataList[] = obj.getDataList();
        i = 0;
        // Writes exactly two slots, the length of m_ParabolicValue, filling empty ones from the
        // defaults.
        while( i<m_ParabolicValue.length )
        {
            if(!driving.equals(""))
                sString = const_.S2(3780);
            if(sDataList!=null && !sDataList[i].equals(""))
                driving = driving + sString + sDataList[i];
            else
                driving = driving + sString + m_ParabolicValue[i];
            i++;
        }
        //COLOR
        String sColor = "";
        // An empty m_sColor falls back to one built-in default color, so the color part is never
        // left empty.
        if(!"".equals(obj.m_sColor))
            sColor += Util.makeColor(obj.m_sColor);   //color
        else
            sColor += Util.makeColor(const_.S2(3781));
        // Result: two data values, a fixed separator, then one converted color.
        String value =  driving + const_.S2(3782) + sColor;
        ConfigUtil.setString(const_.S2(3783), value);
    }
    /**
     * Three data slots and three colors, each empty or missing slot filled from m_MacdOcsValue or
     * macdOcsColors.
     */
    private void saveMacdOcsConfig(OBJINDEX obj)
    {

        String colorlist = "";
        int i = 0;
        String driving = "";
        String sString = "";

        String[] sDataList = obj.getDataList();
        i = 0;
        while( i<m_MacdOcsValue.length )
        {
            if(!driving.equals(""))
                sString = const_.S2(3784);
            if(sDataList!=null && !sDataList[i].equals(""))
                driving = driving + sString + sDataList[i];
            else
                driving = driving + sString + m_MacdOcsValue[i];
            i++;
        }
        sString = "";
        String[] sColorList = obj.getColorList();
        i = 0;
        // The loop count comes from macdOcsColors, so a non-null color list needs at least three
        // entries.
        while( i<macdOcsColors.length )
        {
            if(!colorlist.equals(""))
                sString = const_.S2(3785);
            if(sColorList!=null && !sColorList[i].equals(""))
                colorlist = colorlist + sString + Util.makeColor(sColorList[i]);
            else
                colorlist = colorlist + sString + Util.makeColor(macdOcsColors[i]);
            i++;
        }
        String value =  driving + const_.S2(3786) + colorlist;
        ConfigUtil.setString(const_.S2(3787), value);
    }

    /**
     * Three data slots from m_StochasticValue but only two colors from stochasticColors, so the
     * two parts have different lengths.
     */
    private void saveStochasticConfig(OBJINDEX obj)
    {
        String colorlist = "";
        int i = 0;
        String driving = "";
        String sString = "";

        String[] sDataList = obj.getDataList();
        i = 0;
        while( i<m_StochasticValue.length )
        {
            if(!driving.equals(""))
                sString = const_.S2(3788);
            if(sDataList!=null && !sDataList[i].equals(""))
                driving = driving + sString + sDataList[i];
            else
                driving = driving + sString + m_StochasticValue[i];
            i++;
        }

        sString = "";
        String[] sColorList = obj.getColorList();
        i = 0;
        while( i<stochasticColors.length )
        {
            if(!colorlist.equals(""))
                sString = const_.S2(3789);
            if(sColorList!=null && !sColorList[i].equals(""))
                colorlist = colorlist + sString + Util.makeColor(sColorList[i]);
            else
                colorlist = colorlist + sString + Util.makeColor(stochasticColors[i]);
            i++;
        }
        String value =  driving + const_.S2(3790) + colorlist;
        ConfigUtil.setString(const_.S2(3791), value);
    }

    /**
     * Two data slots and two colors, filled from m_RSIValue and rsiColors wherever the object's
     * entries are empty or the lists are null.
     */
    private void saveRsiConfig(OBJINDEX obj)
    {
        String colorlist = "";
        int i = 0;
        String driving = "";
        String sString = "";

        String[] sDataList = obj.getDataList();

        i = 0;
        while( i<m_RSIValue.length )
        {
            if(!driving.equals(""))
                sString = const_.S2(3792);
            if(sDataList!=null && !sDataList[i].equals(""))
                driving = driving + sString + sDataList[i];
            else
                driving = driving + sString + m_RSIValue[i];
            i++;
        }
        sString = "";
        String[] sColorList = obj.getColorList();
        i = 0;
        while( i<rsiColors.length )
        {
            if(!colorlist.equals(""))
                sString = const_.S2(3793);
            if(sColorList!=null && !sColorList[i].equals(""))
                colorlist = colorlist + sString + Util.makeColor(sColorList[i]);
            else
                colorlist = colorlist + sString + Util.makeColor(rsiColors[i]);
            i++;
        }
        String value =  driving + const_.S2(3794) + colorlist;
        ConfigUtil.setString(const_.S2(3795), value);
    }
    /**
     * Three data slots and three colors, with defaults from m_DisparityValue and disparityColors.
     */
    private void saveDisparityConfig(OBJINDEX obj)
    {
        String colorlist = "";
        int i = 0;
        String driving = "";
        String sString = "";

        String[] sDataList = obj.getDataList();

        i = 0;
        while( i<m_DisparityValue.length )
        {
            if(!driving.equals(""))
                sString = const_.S2(3796);
            if(sDataList!=null && !sDataList[i].equals(""))
                driving = driving + sString + sDataList[i];
            else
                driving = driving + sString + m_DisparityValue[i];
            i++;
        }
        sString = "";
        String[] sColorList = obj.getColorList();
        i = 0;
        while( i<disparityColors.length )
        {
            if(!colorlist.equals(""))
                sString = const_.S2(3797);
            if(sColorList!=null && !sColorList[i].equals(""))
                colorlist = colorlist + sString + Util.makeColor(sColorList[i]);
            else
                colorlist = colorlist + sString + Util.makeColor(disparityColors[i]);
            i++;
        }
        String value =  driving + const_.S2(3798) + colorlist;
        ConfigUtil.setString(const_.S2(3799), value);
    }
    /**
     * Two data slots and two colors, with defaults from m_SonarValue and sonarColors, written in
     * the same data-then-colors layout.
     */
    private void saveSonarConfig(OBJINDEX obj)
    {
        String colorlist = "";
        int i = 0;
        String driving = "";
        String sString = "";

        String[] sDataList = obj.getDataList();

        i = 0;
        while( i<m_SonarValue.length )
        {
            if(!driving.equals(""))
                sString = const_.S2(3800);
            if(sDataList!=null && !sDataList[i].equals(""))
                driving = driving + sString + sDataList[i];
            else
                driving = driving + sString + m_SonarValue[i];
            i++;
        }
        sString = "";
        String[] sColorList = obj.getColorList();
        i = 0;
        while( i<sonarColors.length )
        {
            if(!colorlist.equals(""))
                sString = const_.S2(3801);
            if(sColorList!=null && !sColorList[i].equals(""))
                colorlist = colorlist + sString + Util.makeColor(sColorList[i]);
            else
                colorlist = colorlist + sString + Util.makeColor(sonarColors[i]);
            i++;
        }
        String value =  driving + const_.S2(3802) + colorlist;
        ConfigUtil.setString(const_.S2(3803), value);
    }
    /**
     * Does a linear search of the short names and returns the full name at the same index; the
     * first match wins.
     */
    public static String getChartFullName(String sName)
    {
        for(int i=0; i<chartShortNames.length; i++)
        {
            if(chartShortNames[i].equals(sName))
                return chartFullNames[i];
        }
        // Also reached for a null name, because String.equals(null) is false, so callers get ""
        // rather than an exception.
        return "";
    }

    /**
     * The reverse of getChartFullName: it searches the full names and returns the short name at
     * the matching index, or "" when none matches.
     */
    public static String getChartName(String sFullName)
    {
        for(int i=0; i<chartFullNames.length; i++)
        {
            if(chartFullNames[i].equals(sFullName))
                return chartShortNames[i];
        }
        return "";
    }

    /**
     * Writes defaults only when nothing usable is stored; a name that matches none of the nine
     * branches writes nothing.
     */
    public void setConfigData(OBJINDEX obj)
    {
        // The default "" makes a missing key look the same as an empty stored value, so both lead
        // to the save step.
        String temp = ConfigUtil.getString(obj.m_sName, "");

        // an already stored setting is kept unless it is empty or the reset marker
        if(!temp.equals(""))
        {
            if(!temp.equals(const_.S2(3804)))
                return;
        }

        // Exactly one branch runs, chosen by exact, case-sensitive match on obj.m_sName; each
        // branch calls the save method for that indicator.
        if(obj.m_sName.equals(const_.S2(3805)))
            saveMaConfig(obj);
        else if(obj.m_sName.equals(const_.S2(3806)))
            saveBollingerConfig(obj);
        else if(obj.m_sName.equals(const_.S2(3807)))
            saveDataOnly(obj);
        else if(obj.m_sName.equals(const_.S2(3808)))
            saveParabolicConfig(obj);
        else if(obj.m_sName.equals(const_.S2(3809)))
            saveMacdOcsConfig(obj);
        else if(obj.m_sName.equals(const_.S2(3810)))
            saveStochasticConfig(obj);
        else if(obj.m_sName.equals(const_.S2(3811)))
            saveRsiConfig(obj);
        else if(obj.m_sName.equals(const_.S2(3812)))
            saveDisparityConfig(obj);
        else if(obj.m_sName.equals(const_.S2(3813)))
            saveSonarConfig(obj);
    }
}
