/*
 * Describes one chart indicator: its name, kind, Y-scale mode, max/min tracking values, ten
 * function-parameter slots and an ordered list of ObjectElement series, each owning its own
 * PacketMemory. The constructor runs init to set defaults and allocate the parameter slots.
 * LoadNewObjLogicDB then reads the indicator's layout through ConfigUtil and builds the element
 * list. Data methods pick an element by its position in m_objElementArray and forward to its
 * packet, treating -1 and -2 as the last and next-to-last entry on reads. Those calls need the
 * element's packet to exist, which LoadNewObjLogicDB or CreateElementPacket provides.
 */
package com.evsario.corelib.control.chart.DataObject;

import com.evsario.corelib.control.chart.Config.ConfigDefaltSet;
import com.evsario.corelib.control.chart.KernelCore.GlobalEnums;
import com.evsario.corelib.control.chart.KernelCore.GlobalRect;
import com.evsario.corelib.control.chart.KernelCore.GlobalStructs;
import com.evsario.corelib.control.chart.KernelCore.PacketMemory;
import com.evsario.corelib.util.ConfigUtil;
import com.evsario.corelib.util.ResourceManager;
import com.evsario.corelib.util.Util;
import com.stealien.const_;

import java.util.ArrayList;

import net.midou.lib.__String;

/*
   ObjectIndex 클라스

설명: 
		지표들에대한 설정과 지표값들을 작업할수 있는 기본적인 구조체
 */


public class ObjectIndex 
{
    /**
     * This is the key LoadNewObjLogicDB uses both to choose a construction branch and to look up
     * the config entry.
     */
    private String 							objLogicName;


    private GlobalEnums.$ENObjectKindType 	objectKindType;
    private GlobalEnums.$ENObjectYScaleType	objYScaleType;
    private boolean 						showMaxMinData;	
    private boolean 						titleNameShow;	

    private GlobalRect						objTitleRect;	
    private int 							objFloatingPoint;	
    private double 							objMaxValue;	
    private double 							objMinValue;	
    private int 							objMaxIndex;	
    private int 							objMinIndex;

    private int 							logicVarCount;		
    /**
     * Fixed at ten slots by init. GetLogicFuncParam returns null for indexes outside 0..9, while
     * the setters index the array directly.
     */
    private GlobalStructs.$ST_FUNCTION_PARAM[] logicFuncParams = null;
    /**
     * Public and ordered. An element's position here is the objIndex every accessor takes, so
     * removing or reordering entries changes what existing indexes refer to.
     */
    public	ArrayList<ObjectElement>		m_objElementArray = new ArrayList<ObjectElement>();		


    public ObjectIndex(){
        init();
    }

    /**
     * Appends an element that has no packet. Data calls on its index throw NullPointerException
     * until CreateElementPacket is called on it.
     */
    public ObjectElement  AddObjEmptyElement()
    {
        ObjectElement  pObject = null;

        pObject = new ObjectElement();
        m_objElementArray.add(pObject);

        return pObject;
    }

    /**
     * Returns whatever PacketMemory.AddBasic returns. An objIndex outside the list throws
     * IndexOutOfBoundsException from ArrayList.get.
     */
    public int AddObjLogicBasicData(int objIndex, GlobalStructs.$ST_PACKET_COREDATA coreData)
    {
        PacketMemory pOlePacket;

        pOlePacket = m_objElementArray.get(objIndex).GetElementPacket();
        return pOlePacket.AddBasic(coreData);
    }

    /**
     * This overload always stores into the close field of the element's packet.
     */
    public int AddObjLogicData(int objIndex, double lpVal, boolean bUpdate)
    {
        PacketMemory pOlePacket;
        pOlePacket = m_objElementArray.get(objIndex).GetElementPacket();

        return pOlePacket.Add(GlobalEnums.$ENPacketDataType.GE_PACKET_CORE_CLOSE, lpVal, bUpdate);
    }

    public int AddObjLogicData(int objIndex, GlobalEnums.$ENPacketDataType nPacketType, double lpVal, boolean bUpdate)
    {
        PacketMemory pOlePacket;
        pOlePacket = m_objElementArray.get(objIndex).GetElementPacket();

        return pOlePacket.Add(nPacketType, lpVal, bUpdate);
    }

    /**
     * Repeats the last stored entry of the element's packet through AddLastBasic.
     */
    public void AddObjLogicSameLastBasic(int objIndex)
    {
        PacketMemory pOlePacket;

        pOlePacket = m_objElementArray.get(objIndex).GetElementPacket();
        pOlePacket.AddLastBasic();
    }

    public int AddObjLogicSameLastData(int objIndex, GlobalEnums.$ENPacketDataType nPacketType, boolean bUpdate)
    {
        PacketMemory pOlePacket;

        pOlePacket = m_objElementArray.get(objIndex).GetElementPacket();
        return pOlePacket.AddSameLast(nPacketType, bUpdate);
    }

    /**
     * The shift variants always pass true to the packet's shift call.
     */
    public int AddShiftObjLogicBasicData(int objIndex, GlobalStructs.$ST_PACKET_COREDATA coreData)
    {
        PacketMemory pOlePacket;

        pOlePacket = m_objElementArray.get(objIndex).GetElementPacket();
        return pOlePacket.AddShiftBasic(coreData, true);
    }

    public int AddShiftObjLogicData(int objIndex, double lpVal)
    {
        PacketMemory pOlePacket;

        pOlePacket = m_objElementArray.get(objIndex).GetElementPacket();
        return pOlePacket.AddShift(GlobalEnums.$ENPacketDataType.GE_PACKET_CORE_CLOSE, lpVal, true);
    }

    public void AddShiftObjLogicSameLastBasic(int objIndex)
    {
        PacketMemory pOlePacket;

        pOlePacket = m_objElementArray.get(objIndex).GetElementPacket();
        pOlePacket.AddShiftLastBasic(true);
    }

    /**
     * Clears the data but keeps the elements and their settings. The size guard only skips a loop
     * that would do nothing on an empty list anyway.
     */
    public void ClearAllObjPacket()
    {
        if(m_objElementArray.size()<= 0)
            return;

        for(int i=0;i < m_objElementArray.size();i++)
            m_objElementArray.get(i).ClearElementPacket();
    }

    public int GetElmLineColor(int objIndex)
    {
        return m_objElementArray.get(objIndex).GetLineColor();
    }

    public int GetElmLineStyle(int objIndex)
    {
        return m_objElementArray.get(objIndex).GetLineStyle();
    }

    public GlobalStructs.$ST_FUNCTION_PARAM GetLogicFuncParam(int nIndex)
    {
        if(nIndex < 0 || nIndex >= 10)
            return null;

        return logicFuncParams[nIndex];
    }

    public int GetLogicVarCount() {
        return logicVarCount;
    }

    public ObjectElement GetObjElement(int nIndex)
    {
        return m_objElementArray.get(nIndex);
    }

    public final int GetObjElementCount()
    {
        return m_objElementArray.size();
    }

    /**
     * Case-insensitive linear search that returns the first match, or -1 if there is none.
     * lpElmName must not be null, and no element name may be null, because compareToIgnoreCase
     * throws NullPointerException on null.
     */
    public int GetObjElmNameIndex(String lpElmName)
    {
        for(int i=0;i < m_objElementArray.size();i++ )
        {
            if(lpElmName.compareToIgnoreCase(m_objElementArray.get(i).GetElmLogicName()) == 0 )
                return i;
        }

        return -1;
    }

    public int GetObjFloatingPoint() {
        return objFloatingPoint;
    }

    // nIndex -1: last entry, -2: entry before the last one
    public GlobalStructs.$ST_PACKET_COREDATA GetObjLogicBasicData(int objIndex, int nIndex)
    {
        PacketMemory pOlePacket;
        ObjectElement pOleObject =  m_objElementArray.get(objIndex);
        pOlePacket = pOleObject.GetElementPacket();

        if(nIndex == -1)
            return pOlePacket.GetLastBasic();
        else if(nIndex == -2)
            return pOlePacket.GetLastPrevBasic();

        // Any other value, including other negative numbers, goes straight to
        // PacketMemory.GetBasic.
        return pOlePacket.GetBasic(nIndex);
    }

    public double GetObjLogicData(int objIndex, int nIndex)
    {
        PacketMemory pOlePacket;
        ObjectElement pOleObject = m_objElementArray.get(objIndex);
        pOlePacket = pOleObject.GetElementPacket();

        // Uses the same -1/-2 convention but reads only the close field. For example, nIndex 5
        // reads the close value stored at entry 5.
        if(nIndex == -1)
            return pOlePacket.GetLastValue(GlobalEnums.$ENPacketDataType.GE_PACKET_CORE_CLOSE);
        else if(nIndex == -2)
            return pOlePacket.GetLastPrevValue(GlobalEnums.$ENPacketDataType.GE_PACKET_CORE_CLOSE);

        return pOlePacket.GetValue(GlobalEnums.$ENPacketDataType.GE_PACKET_CORE_CLOSE, nIndex);
    }

    public double GetObjLogicData(int objIndex, GlobalEnums.$ENPacketDataType nType, int nIndex)
    {
        PacketMemory pOlePacket;
        ObjectElement pOleObject = m_objElementArray.get(objIndex);
        pOlePacket = pOleObject.GetElementPacket();

        // General form of the method above for any packet field.
        if(nIndex == -1)
            return pOlePacket.GetLastValue(nType);
        else if(nIndex == -2)
            return pOlePacket.GetLastPrevValue(nType);

        return pOlePacket.GetValue(nType, nIndex);
    }

    public String GetObjLogicName() {
        return objLogicName;
    }

    public int GetObjMaxIndex() {
        return objMaxIndex;
    }

    public final double GetObjMaxValue() {
        return objMaxValue;
    }

    public int GetObjMinIndex() {
        return objMinIndex;
    }

    public final double GetObjMinValue() {
        return objMinValue;
    }

    public GlobalRect GetObjTitleRect() {
        return objTitleRect;
    }

    public GlobalEnums.$ENObjectYScaleType GetObjYScaleType() {
        return objYScaleType;
    }

    public GlobalEnums.$ENObjectKindType GetObjectKindType() {
        return objectKindType;
    }

    public boolean IsShowMaxMinData() {
        return showMaxMinData;
    }

    /**
     * Builds the element list for objLogicName and fills the function parameters. Elements are
     * appended, so a second call duplicates them. It returns false only when no name section could
     * be read outside the two fixed-parameter cases, and by then the elements have already been
     * added.
     */
    public boolean LoadNewObjLogicDB()
    {
        ObjectElement objElement;
        GlobalEnums.$ENObjectIndicaType nIndicaType;
        String lpLogicName = objLogicName;
        String lpElmName = "";


        // The plot type starts as a line and changes only inside the loop. Once a branch switches
        // it, later elements keep the new type.
        nIndicaType = GlobalEnums.$ENObjectIndicaType.GE_OBJECT_INDICA_LINE;

        // This name gets four close-only elements, with names and colors taken from the
        // ConfigDefaltSet accrue tables. No parameters are set for it.
        if(lpLogicName.equals(const_.S2(3814)))
        {
            for(int i=0;i < 4;i++)
            {
                objElement = new ObjectElement();
                objElement.CreateElementPacket(GlobalEnums.$ENPacketStructType.GE_PACKET_STRUCT_DT_CLOSE);
                objElement.SetLineStyle(0);
                objElement.SetLineWeight(1);
                objElement.SetLineColor(Util.makeColor(ConfigDefaltSet.m_AccrueColor[i]));
                objElement.SetElmLogicName(ConfigDefaltSet.m_AccrueName[i]);
                objElement.SetElmIndicaType(nIndicaType);

                m_objElementArray.add(objElement);
            }

            return true;
        }

        // Maps one indicator name to another, so the rest of the method, including the config
        // lookup, uses the replacement name.
        if(lpLogicName.equals(const_.S2(3815)))
            lpLogicName = const_.S2(3816);

        // Any other kind returns true without creating elements.
        if(objectKindType == GlobalEnums.$ENObjectKindType.GE_OBJECT_KIND_INDICA)
        {
            int nDataCount;
            String [] strFormatChar = null;
            String [] strLogicName;
            String [] strColor;
            String lpLogicDB = ConfigUtil.getString(lpLogicName, "");

            // With no stored entry (empty or the sentinel value), a single element is made. Only
            // one name has a fallback config entry from which format, names and colors are read.
            // For every other name the lists stay null.
            if(lpLogicDB.equals("") || lpLogicDB.equals(const_.S2(3817)))
            {
                if(lpLogicName.equals(const_.S2(3826)))
                {
                    String strLogicDB = ConfigUtil.getString(const_.S2(3827), "");
                    String [] strChars = strLogicDB.split(const_.S2(3828));
                    strFormatChar = strChars[0].split(const_.S2(3829));
                    strLogicName = strChars[1].split(const_.S2(3830));
                    strColor = strChars[2].split(const_.S2(3831));
                }
                else
                {
                    strColor = null;
                    strLogicName = null;
                }

                nDataCount = 1;
            }
            else
            {
                // The stored entry is split into sections. For one name the sections are format,
                // names and colors, and the element count is the number of format entries.
                // Otherwise the sections are names then colors, and the count is the number of
                // colors, except for one name that is fixed at one element. For example, three
                // color entries give three elements.
                String [] strChar = lpLogicDB.split(const_.S2(3818));

                if(lpLogicName.equals(const_.S2(3819)))
                {
                    strFormatChar = strChar[0].split(const_.S2(3820));
                    strLogicName = strChar[1].split(const_.S2(3821));
                    strColor = strChar[2].split(const_.S2(3822));

                    nDataCount = strFormatChar.length;
                }
                else
                {
                    strLogicName = strChar[0].split(const_.S2(3823));
                    strColor = strChar[1].split(const_.S2(3824));
                    nDataCount = (lpLogicName.equals(const_.S2(3825))) ? 1 : strColor.length;
                }

            }

            for(int i=0;i < nDataCount;i++)
            {
                objElement = new ObjectElement();
                // Indicator elements use the full structure layout, unlike the close-only layout
                // of the four-element case above.
                objElement.CreateElementPacket(GlobalEnums.$ENPacketStructType.GE_PACKET_STRUCT_DT_O_H_L_C_V_A_I_VAL);
                objElement.SetLineStyle(0);
                objElement.SetLineWeight(0);

                // For most names, the i-th color entry colors the i-th element, or palette slot
                // 131 is used when no colors were read. The element name comes from a
                // per-indicator table or from ConfigDefaltSet by indicator name, and some names
                // also switch the plot type.
                if(!lpLogicName.equals(const_.S2(3832)) && !lpLogicName.equals(const_.S2(3833)))
                {
                    objElement.SetLineColor(strColor == null ? ResourceManager.getColor(131) : Integer.parseInt(strColor[i]));

                    if(lpLogicName.equals(const_.S2(3834)))
                        lpElmName = ConfigDefaltSet.m_BollingerName[i];
                    else if(lpLogicName.equals(const_.S2(3835)))
                    {
                        nIndicaType = GlobalEnums.$ENObjectIndicaType.GE_OBJECT_INDICA_DOT;
                        lpElmName = ConfigDefaltSet.getChartName(lpLogicName);
                    }
                    else if(lpLogicName.equals(const_.S2(3836)))
                        lpElmName = ConfigDefaltSet.m_RSIName[i];
                    else if(lpLogicName.equals(const_.S2(3837)))
                        lpElmName = ConfigDefaltSet.m_DisparityText[i];
                    else if(lpLogicName.equals(const_.S2(3838)))
                        lpElmName = ConfigDefaltSet.m_SonarName[i];
                    else if(lpLogicName.equals(const_.S2(3839)))
                    {
                        nIndicaType = GlobalEnums.$ENObjectIndicaType.GE_OBJECT_INDICA_OSCBAR;
                        lpElmName = ConfigDefaltSet.getChartFullName(lpLogicName);
                    }
                    else if(lpLogicName.equals(const_.S2(3840)))
                        lpElmName = ConfigDefaltSet.m_StochasticName[i];
                    else if(lpLogicName.equals(const_.S2(3841)))
                    {
                        lpElmName = ConfigDefaltSet.getChartFullName(lpLogicName);
                        nIndicaType = GlobalEnums.$ENObjectIndicaType.GE_OBJECT_INDICA_BAR;
                    }
                    else if(lpLogicName.equals(const_.S2(3842)) || lpLogicName.equals(const_.S2(3843)))
                    {
                        // Overrides the color just set with palette slot 1, the same slot that
                        // gives an element its default up-side color.
                        objElement.SetLineColor(ResourceManager.getColor(1));
                        lpElmName = ConfigDefaltSet.getChartFullName(lpLogicName);
                    }
                    else if(lpLogicName.equals(const_.S2(3844)) || lpLogicName.equals(const_.S2(3845)))
                    {
                        lpElmName = ConfigDefaltSet.getChartFullName(lpLogicName);
                        nIndicaType = GlobalEnums.$ENObjectIndicaType.GE_OBJECT_INDICA_OSCBAR;
                    }
                }
                else
                {
                    // the format entries select which name/color pair is used
                    objElement.SetLineColor(Integer.parseInt(strColor[Integer.parseInt(strFormatChar[i])]));
                    // For example, format entries "2" and "0" give a first element that uses name
                    // and color entry 2 and a second that uses entry 0.
                    lpElmName = strLogicName[Integer.parseInt(strFormatChar[i])];
                }

                // If no branch above matched, lpElmName keeps its value from the previous pass, or
                // the empty string on the first pass.
                objElement.SetElmLogicName(lpElmName);
                objElement.SetElmIndicaType(nIndicaType);

                m_objElementArray.add(objElement);
            }

            // Two names get fixed parameters instead of values parsed from the config. In the
            // first, the label embeds the double as text, so 20.0 appears in it as "20.0".
            if(lpLogicName.equals(const_.S2(3846)))
            {
                logicVarCount = 1;
                logicFuncParams[0].dValue = 20.0;
                logicFuncParams[0].strName = const_.S2(3847) + logicFuncParams[0].dValue + const_.S2(3848);
            }
            else if(lpLogicName.equals(const_.S2(3849)))
            {
                logicVarCount = 2;
                logicFuncParams[0].strName = const_.S2(3850);
                logicFuncParams[0].dValue = 14.0;
                logicFuncParams[1].strName = const_.S2(3851);
                logicFuncParams[1].dValue = 14.0;
            }
            else
            {
                if(strLogicName == null)
                    return false;

                logicVarCount = strLogicName.length;
                for(int i=0;i < logicVarCount;i++)
                    logicFuncParams[i].dValue = __String.todouble(strLogicName[i]);
            }
        }

        return true;
    }

    public void SetElmLineStyle(int objIndex, int nLineStyle)
    {
        m_objElementArray.get(objIndex).SetLineStyle(nLineStyle);
    }

    /**
     * Replaces the slot object itself, whereas SetLogicFuncParam_Value edits the existing one.
     * nIndex must be 0..9.
     */
    public void SetLogicFuncParam(int nIndex, GlobalStructs.$ST_FUNCTION_PARAM pParam)
    {
        logicFuncParams[nIndex] = pParam;
    }

    public void SetLogicFuncParam_Value(int nIndex, double dParamValue)
    {
        logicFuncParams[nIndex].dValue = dParamValue;
    }

    public void SetLogicVarCount(int nVarCount) {
        logicVarCount = nVarCount;
    }

    public void SetObjElmName(int objIndex, String lpName)
    {
        m_objElementArray.get(objIndex).SetElmLogicName(lpName);
    }

    public void SetObjFloatPoint(int nPoint) {
        objFloatingPoint = nPoint;
    }

    public void SetObjLogicName(String strLogicName) {
        objLogicName = strLogicName;
    }

    public void SetObjMaxIndex(int maxIndex) {
        objMaxIndex = maxIndex;
    }

    public void SetObjMaxValue(double maxValue) {
        objMaxValue = maxValue;
    }

    public void SetObjMinIndex(int minIndex) {
        objMinIndex = minIndex;
    }

    public void SetObjMinValue(double minValue) {
        objMinValue = minValue;
    }

    /**
     * Copies into the held rectangle rather than keeping rtTitle, so later changes to the caller's
     * object do not affect this one.
     */
    public void SetObjTitleRect(GlobalRect rtTitle)
    {
        if(objTitleRect == null)
            objTitleRect = new GlobalRect();

        objTitleRect.CopyRect(rtTitle);
    }

    public void SetObjValidStart(int objIndex, int entry)
    {
        ObjectElement pOleObject = null;
        PacketMemory  pOlePacket = null;

        pOleObject = m_objElementArray.get(objIndex);
        // This check only catches a null entry stored in the list. An out-of-range objIndex still
        // throws from ArrayList.get before reaching it.
        if(pOleObject == null)
            return;

        pOlePacket = pOleObject.GetElementPacket();
        pOlePacket.SetValidStartIndex(entry);	
    }

    public void SetObjYScaleType(GlobalEnums.$ENObjectYScaleType scaleType) {
        objYScaleType = scaleType;
    }

    public void SetObjectKindType(GlobalEnums.$ENObjectKindType attrType) {
        objectKindType = attrType;
    }

    public void SetShowMaxMinData(boolean bShow) {
        showMaxMinData = bShow;
    }

    public void UpdateObjLogicBasicData(int objIndex, GlobalStructs.$ST_PACKET_COREDATA coreData, int nIndex)
    {
        ObjectElement pOleObject =  m_objElementArray.get(objIndex);

        // A negative nIndex goes to the UpdateBasic overload that takes no index. Zero or more
        // updates the entry at that index.
        if(nIndex < 0)
            pOleObject.GetElementPacket().UpdateBasic(coreData);
        else
            pOleObject.GetElementPacket().UpdateBasic(nIndex, coreData);

    }

    public void UpdateObjLogicData(int objIndex, double lpVal)
    {
        PacketMemory pOlePacket = null;
        ObjectElement pOleObject =  m_objElementArray.get(objIndex);
        pOlePacket = pOleObject.GetElementPacket();

        pOlePacket.Update(GlobalEnums.$ENPacketDataType.GE_PACKET_CORE_CLOSE, lpVal);
    }

    public void UpdateObjLogicData(int objIndex, GlobalEnums.$ENPacketDataType nPacketType, double lpVal, int nIndex)
    {
        ObjectElement pOleObject =  m_objElementArray.get(objIndex);

        // Same split as UpdateObjLogicBasicData: a negative nIndex uses the Update overload that
        // takes no index.
        if(nIndex < 0)
            pOleObject.GetElementPacket().Update(nPacketType, lpVal);
        else
            pOleObject.GetElementPacket().Update(nIndex, nPacketType, lpVal);
    }

    /**
     * Resets every setting to its default and allocates ten fresh parameter slots, leaving the
     * elements untouched. Max and min start at opposite infinities and their indexes at -1, so any
     * real value compares above the initial max and below the initial min.
     */
    public void init()
    {
        int i;
        objectKindType = GlobalEnums.$ENObjectKindType.GE_OBJECT_KIND_INDICA;	
        objYScaleType  = GlobalEnums.$ENObjectYScaleType.GE_OBJECT_YSCALE_LOGIC;	
        showMaxMinData = false;	
        titleNameShow  = true;	
        objTitleRect = new GlobalRect();
        objFloatingPoint = -1;	
        objMaxValue = Double.NEGATIVE_INFINITY;		
        objMinValue = Double.POSITIVE_INFINITY;		
        objMaxIndex = -1;	
        objMinIndex = -1;	
        logicVarCount = 0;	

        logicFuncParams = new GlobalStructs.$ST_FUNCTION_PARAM[ 10 ];
        for (i = 0; i < 10; i++) 
        {
            if (logicFuncParams[i] == null) 
                logicFuncParams[i] = GlobalStructs.$ST_FUNCTION_PARAM.AllocFunction();
        }
    }

    public boolean isTitleNameShow() {
        return titleNameShow;
    }

    /**
     * Truncates the list to nCount elements by removing from the end. A count larger than the
     * current size leaves the list unchanged. For example, five elements with nCount 3 lose
     * positions 4 and then 3.
     */
    public void setObjElementCount(int nCount) {
        if (m_objElementArray.size() < nCount) return;
        for (int i = m_objElementArray.size() - 1; i >= 0; i--) {
            if (i >= nCount)
                m_objElementArray.remove(i);
        }
    }

    public void setTitleNameShow(boolean titleNameShow) {
        this.titleNameShow = titleNameShow;
    }


}
