/*
 * Holds one drawable series of an indicator. It keeps an optional PacketMemory buffer of the
 * series' values, plus the name, plot type, title rectangle and line and color settings used to
 * draw it. CreateElementPacket creates the buffer, ClearElementPacket resets it and
 * DeleteElementPacket drops it. ObjectIndex reaches the buffer through GetElementPacket for each
 * of its data calls.
 */
package com.evsario.corelib.control.chart.DataObject;

import com.evsario.corelib.control.chart.KernelCore.GlobalEnums;
import com.evsario.corelib.control.chart.KernelCore.GlobalRect;
import com.evsario.corelib.control.chart.KernelCore.PacketMemory;
import com.evsario.corelib.util.ResourceManager;

/*
  ObjectElement 클라스

  설명: 
		지표의 요소값을 작업하기 위한 기본적인 데이터구조 클라스
 */

public class ObjectElement 
{
    private String					elmLogicName; 	    

    /**
     * Null until CreateElementPacket runs, and null again after DeleteElementPacket. Any caller
     * that dereferences the result of GetElementPacket needs one of those states to be ruled out.
     */
    private PacketMemory 			elementPacket 	= null; 	
    private GlobalEnums.$ENObjectIndicaType elmIndicaType; 	
    private GlobalRect				elmTitleRect  	= new GlobalRect(); 	

    /**
     * The default colors come from the shared ResourceManager palette by slot number, and the
     * setters below overwrite them for each element.
     */
    private int 					upSideColor		= ResourceManager.getColor(1);
    private int 					dnSideColor		= ResourceManager.getColor(2);
    private int 					offSideColor	= ResourceManager.getColor(3);
    private int 					lineColor		= ResourceManager.getColor(4);
    private int 					lineWeight		= 1; 	
    private int 					lineStyle		= 0;

    public void	ClearElementPacket()
    {
        if(elementPacket != null)
            elementPacket.ClearPacket();
    }

    public void CreateElementPacket(GlobalEnums.$ENPacketStructType qty)
    {
        // An existing buffer is reused rather than replaced. Its layout is switched first and then
        // it is cleared, so entries stored under the old layout never remain.
        if(elementPacket != null)
        {
            elementPacket.SetPacketStructType(qty);
            elementPacket.ClearPacket();

            return;
        }

        elementPacket = new PacketMemory();
        elementPacket.SetPacketStructType(qty);
    }

    public void DeleteElementPacket()
    {
        // Calling this on an element with no packet does nothing. Afterwards, ObjectIndex data
        // calls on this element throw NullPointerException until a packet is created again.
        if(elementPacket == null)
            return;

        elementPacket.ClearPacket();
        elementPacket = null;
    }

    public int GetDnSideColor() {
        return dnSideColor;
    }

    public PacketMemory	GetElementPacket()
    {
        return elementPacket;
    }

    public GlobalEnums.$ENObjectIndicaType GetElmIndicaType() {
        return elmIndicaType;
    }

    public String GetElmLogicName() {
        return elmLogicName;
    }

    public GlobalRect GetElmTitleRect() {
        return elmTitleRect;
    }

    public int GetLineColor() {
        return lineColor;
    }

    public int GetLineStyle() {
        return lineStyle;
    }

    public int GetLineWeight() {
        return lineWeight;
    }

    public int GetOffSideColor() {
        return offSideColor;
    }

    public int GetUpSideColor() {
        return upSideColor;
    }

    public void SetDnSideColor(int crColor) {
        dnSideColor = crColor;
    }

    public void SetElmIndicaType(GlobalEnums.$ENObjectIndicaType attrType) {
        elmIndicaType = attrType;
    }

    public void SetElmLogicName(String strLogicName) {
        elmLogicName = strLogicName;
    }

    /**
     * Stores the caller's rectangle object itself, so any later change the caller makes to it
     * shows up here too.
     */
    public void SetElmTitleRect(GlobalRect rtTitle) {
        elmTitleRect = rtTitle;
    }

    public void SetLineColor(int crColor) {
        lineColor = crColor;
    }

    public void SetLineStyle(int nLineStyle) {
        lineStyle = nLineStyle;
    }

    public void SetLineWeight(int nLineWeight) {
        lineWeight = nLineWeight;
    }

    /**
     * Sets the value that GetOffSideColor returns.
     */
    public void SetOffInSideColor(int crColor) {
        offSideColor = crColor;
    }

    public void SetUpSideColor(int crColor) {
        upSideColor = crColor;
    }
}
