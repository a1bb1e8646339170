/*
 * Shows a caption together with a change sign whose colour and glyph follow the inherited
 * fluctState. The state comes from captionSignData by one of three routes: the script property
 * changesign, an output update that matches the input link, or real-time data that matches the
 * output link. onDraw paints the background, then the text, then the sign, then the frame, and
 * getTextX keeps the text clear of the sign area. createFunctionMap must run once to expose the
 * script properties under control id 25.
 */
package com.evsario.corelib.control;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Point;

import com.evsario.corelib.data.DataManager;
import com.evsario.corelib.form.ControlManager;
import com.evsario.corelib.form.FormManager;
import com.evsario.corelib.util.CtlCommon;
import com.evsario.corelib.util.ResourceManager;
import com.evsario.corelib.util.Util;
import com.mvigs.engine.data.FieldData;
import com.mvigs.engine.form.ScriptObject;
import com.mvigs.engine.parser.TBXML;
import com.mvigs.engine.shared.data.UpdateDataInfo;
import com.stealien.const_;

/**
 * 변화 표시 컨트롤
 *
 */
public class CtlChange extends CtlLabel {
	/**
	 * Link used by updateOutputData: only updates whose transaction and block indexes resolve
	 * through this link reload the sign data.
	 */
	protected TRInfo inputTrInfo;
	/**
	 * Link used by updateRealData: only real-time updates whose indexes resolve through this link
	 * reload the sign data.
	 */
	protected TRInfo outputTrInfo;
	
	/**
	 * Holds the sign as a string in strData and as a state byte in bAttrValue; setCaptionSign
	 * writes both, while data updates rebuild fluctState from the whole object.
	 */
	protected FieldData captionSignData;
	
	//화살표 표시를 위한 좌측 여백
	int signOffset; 
	// Sign text of the current state, refreshed by setFluctText.
	String fluctText;
	//text시작 위치
	int textXOffset;

	public CtlChange(Context context, FormManager formManager, ControlManager controlManager) {
		super(context, formManager, controlManager);

		//멤버변수 초기화
		textXOffset = Util.calcMainResize(12, 1);
		signOffset = 0;
		
		captionSignData = new FieldData();
		
		vertAlign = 16;
		horzAlign = 3;
	}

	/**
	 * Each entry maps a script property name to an optional getter and setter plus type codes; a
	 * null getter makes the property write-only, and a null setter makes it read-only.
	 */
	public static void createFunctionMap(ScriptObject script) {
		try {
			// Opens the CHANGE table under id 25, the same value getControlID returns; every add
			// call and the closing end call must use that id.
			script.beginRegMetaExtObject(25, "CHANGE", 30);
	    	
			script.addRegMetaExtObject(25, "name", CtlChange.class, "getCtlName", "setCtlName", "S", "S", true);
			script.addRegMetaExtObject(25, "ly_vert", CtlChange.class, null, "setLayoutVert", "V", "S", true);
			script.addRegMetaExtObject(25, "ly_horz", CtlChange.class, null, "setLayoutHorz", "V", "S", true);
			script.addRegMetaExtObject(25, "visible", CtlChange.class, "isVisible", "setVisible", "B", "S", true);
			script.addRegMetaExtObject(25, "caption", CtlChange.class, "getCaption", "setCaption", "S", "S", true);
			script.addRegMetaExtObject(25, "enable", CtlChange.class, null, "setEnable", "V", "S", true);
			script.addRegMetaExtObject(25, "fgcolor", CtlChange.class, null, "setFgColor", "V", "S", true);
			script.addRegMetaExtObject(25, "fontsize", CtlChange.class, null, "setFontSize", "V", "S", true);
			script.addRegMetaExtObject(25, "fontstyle", CtlChange.class, null, "setFontStyle", "V", "S", true);
			script.addRegMetaExtObject(25, "fonttype", CtlChange.class, null, "setFontType", "V", "S", true);
			script.addRegMetaExtObject(25, "resize", CtlChange.class, null, "setAutoResize", "V", "S", true);
			script.addRegMetaExtObject(25, "mask", CtlChange.class, null, "setMaskFormat", "V", "S", true);
			script.addRegMetaExtObject(25, "transmode", CtlChange.class, null, "setTransMode", "V", "S", true);
			script.addRegMetaExtObject(25, "bgcolor", CtlChange.class, null, "setBgColor", "V", "S", true);
			script.addRegMetaExtObject(25, "halign", CtlChange.class, null, "setHorzAlign", "V", "S", true);
			script.addRegMetaExtObject(25, "border", CtlChange.class, null, "setBorder", "V", "S", true);
			script.addRegMetaExtObject(25, "bordercolor", CtlChange.class, null, "setBorderColor", "V", "S", true);
			script.addRegMetaExtObject(25, "attrcolor", CtlChange.class, null, "setAttribute", "V", "S", true);
			
			//연동속성
			script.addRegMetaExtObject(25, "changesign", CtlChange.class, "getCaptionSign", "setCaptionSign", "S", "S", true);
			// Read-only property that reports the sign-prefixed text from getDisplayCaption rather
			// than the raw caption.
			script.addRegMetaExtObject(25, "dispcaption", CtlChange.class, "getDisplayCaption", null, "S", "V", true);
			script.addRegMetaExtObject(25, "maskpoint", CtlChange.class, null, "setMaskPoint", "V", "S", true);
			
			script.endRegMetaExtObject(25);
		} catch (Exception e) {
			// A failure prints the stack trace and skips every remaining registration, including
			// the closing end call.
			e.printStackTrace();
		}
	}
	
	@Override
	public int getControlID() { // 컨트롤별 고유 아이디값.
		return 25;
	}
	@Override
	public String getControlType() {
		return const_.S1(979);
	}
	@Override
	public int getTextX() {
		// Text starts this many pixels in, leaving the left strip that drawChangeSign paints the
		// sign into.
		return textXOffset;
	}

	@Override
	public void initProperty(TBXML xml, TBXML.TBXMLAttribute attr) {
		
		// In the XML path both links are built from the TBXML character buffer with false as the
		// last argument, unlike the key/value path below.
		if (xml.isAttributeName(attr, const_.S1(984))) {
        		 inputTrInfo = new TRInfo(xml.chars, attr.value, false);
         } 
		else if (xml.isAttributeName(attr, const_.S1(985))) {
        		 outputTrInfo = new TRInfo(xml.chars, attr.value, false);
         } 
		else super.initProperty(xml, attr);
	}

	@Override
	public void initProperty(String key, String value) {
     	 // A null key is ignored, and a null value below leaves the existing link unchanged.
     	 if(key == null) return;
    	 		
		if (key.equalsIgnoreCase(const_.S1(986))) {
             if(value != null) inputTrInfo = new TRInfo(value, false);
         } 
		else if (key.equalsIgnoreCase(const_.S1(987))) {
             // Only the output link is created with true here; the input link uses false in both
             // paths.
             if(value != null) outputTrInfo = new TRInfo(value, true);
         } 
		else super.initProperty(key, value);
	}

	@Override
	public void connectDataInfo() {
		// Base links are connected first, then the two sign links; a link never configured stays
		// null and is skipped.
		super.connectDataInfo();
		//입출력 연동
		DataManager dataManager = formManager.getDataManager();
		if(inputTrInfo != null)
			inputTrInfo.connectDataInfo(dataManager, this);
		if(outputTrInfo != null)
			outputTrInfo.connectDataInfo(dataManager, this);
	}

	public String getCaptionSign() {
		return captionSignData.strData;
	}

	public void setCaptionSign(String mode) {
		captionSignData.strData = mode;
		// The mode string is turned into a state, and that state is stored back as a byte so later
		// attribute-based reads agree; for example, a mode that maps to state 4 stores 4 in
		// bAttrValue.
		fluctState = CtlCommon.getStateFluct(captionSignData.strData);

		captionSignData.bAttrValue = (byte) fluctState;

		setFluctText();
	}

	public void setFluctText() {
		// Keeps fluctText in step with fluctState; it is called from setCaptionSign and again
		// after every sign draw.
		fluctText = CtlCommon.getFluctString(fluctState);
	}

	@Override
	public void setLayoutHorz(String horz) {
		// CtlLabel에서 작업.
		super.setLayoutHorz(horz);	
	}

	@Override
	public void setLayoutVert(String vert) {
		super.setLayoutVert(vert);
	}

	@Override
	protected int getDisplayColor() {
		// States are grouped onto three resource colours: 1, 2, 6 and 7 use colour 1, 3 uses
		// colour 3, and 4, 5, 9 and 10 use colour 2.
		switch (getFluctState()) {
		case 1:
		case 6:
	            return ResourceManager.getColor(1);
		case 2:
		case 7:
			return ResourceManager.getColor(1);
		case 3:
			return ResourceManager.getColor(3);
		case 4:
		case 9:
			return ResourceManager.getColor(2);
		case 5:
		case 10:
			return ResourceManager.getColor(2);
		default:
			break;
		}
		// Any other state, such as 0 or 8, keeps the label's own colour.
		return super.getDisplayColor();
	}

	@Override
	public boolean updateOutputData(UpdateDataInfo ui) {
		if(inputTrInfo != null) {
			TRInfo.TRBlockField blockField = inputTrInfo.findIndex(ui.nTranIndex,ui.nBlockIndex);
			if(blockField != null) {
				// A clear update empties both the sign string and its state byte, so the state
				// rebuilt below comes from the emptied data.
				if(ui.bClear) 
				{
					captionSignData.strData = "";
					captionSignData.bAttrValue = 0;
				}
				else
				{		
					DataManager dataManager = formManager.getDataManager();		
					// The false first argument selects the regular data path; updateRealData
					// passes true for real-time data.
					dataManager.getFieldData(false, 0, blockField.trIndex, blockField.blockIndex, blockField.fieldIndex, captionSignData);
				}
				
				fluctState = CtlCommon.getStateFluctAttr(captionSignData);
			}
		}
		// The label update always runs, whether or not this update touched the sign.
		return super.updateOutputData(ui);
	}

	@Override
	public void updateRealData(UpdateDataInfo ui) {
		// The label handles the real-time update first, then the sign state is refreshed only if
		// the output link matches.
		super.updateRealData(ui);
		if(outputTrInfo == null) return;
		TRInfo.TRBlockField blockField = outputTrInfo.findIndex(ui.nTranIndex,ui.nBlockIndex);
		if(blockField != null) {
			DataManager dataManager = formManager.getDataManager();
			
			dataManager.getFieldData(true, 0, blockField.trIndex, blockField.blockIndex, blockField.fieldIndex, captionSignData);
			
			fluctState = CtlCommon.getStateFluctAttr(captionSignData);
		}
	}

	protected void drawChangeSign(Canvas canvas) 
	{
		canvas.save();
		// The density is truncated before multiplying, so a density of 2.75 gives MARGIN * 2.
		int blankSpace = MARGIN * (int)Util.g_fDisplayDensity;
		    int fluctState = getFluctState();
			final int height = getHeight();
			
			drawPaint.setTextSize(ResourceManager.getFontSize(fontSizeIndex));
			int signWidth;
			// States 6, 7, 9 and 10 reserve the width of one sign string, and every other state
			// reserves the width of the other, measured at the current font size.
			switch(fluctState) {
				case 6:
				case 7:
				case 9:
				case 10:
					signWidth = (int)drawPaint.getTextWidth(const_.S1(989));
					break;
				default:
					signWidth = (int)drawPaint.getTextWidth(const_.S1(988));
					break;	
			}
			// Vertical text position from the paint's alignment helper, moved up by one pixel.
			int x = (int)(drawPaint.getTextAlignPos(4, 1, height)) - 1;
			drawUtil.drawSign(canvas, ResourceManager.getFontSize(fontSizeIndex), fluctState, blankSpace, x, signWidth, height, locationColor);
			
			canvas.restore();
			
			// Refreshed after drawing so fluctText matches the state that was just painted.
			setFluctText();
	}	
	

	@Override
	public void onChangeScreenSize(Point oldScreenSize, Point newScreenSize, boolean bKeyboard) 
	{	
		//화살표 표시를 위한 좌측 여백
		textXOffset = Util.calcMainResize(12, 1);
		
		// The offset is recomputed before the label resizes, so it matches the new screen size.
		super.onChangeScreenSize(oldScreenSize, newScreenSize, bKeyboard);
	}

	@Override
	protected void onDraw(Canvas canvas) 
	{	
		// The sign is painted over the text and the frame goes on last, so the frame stays on top.
		drawBackground(canvas);
		drawText(canvas);
		
		//화살표 그리기
		drawChangeSign(canvas);
		drawFrame(canvas);
	}
	@Override
	public String getDisplayCaption() // 연동속성으로 인해 실제 화면에 보여지는 글씨 , getCaption() 함수로는 연동속성
	// 텍스트를 반영해주지 않는다.
	{
		String str ="";
		// Only states 1, 2, 4 and 5 add a prefix; for example, state 3 returns the caption
		// unchanged.
		switch(getFluctState()) {
		case 1:		
			str = str + const_.S1(983);
			break;
		case 2:
			str = str + const_.S1(982);
			break;
		case 4:
			str = str + const_.S1(981);
			break;
		case 5:
			str = str + const_.S1(980);
			break;
		}
		return (str + getCaption());
	}

	public void setGridInit()
	{
		autoFontSize = true;
		
		// Left padding is three quarters of the font size in pixels plus a resized 5; for example,
		// a 20 px font gives 15 plus calcResize(5, 1).
		setPadding((int)(ResourceManager.calcFontSizePx(fontSizeIndex)*3.0/4.0) + Util.calcResize(5, 1) ,0,0,0);
	}
	
	@Override
	public String procMessage(String message,String userMsg, Object extra){
		return super.procMessage(message, userMsg, extra);
	}
}
