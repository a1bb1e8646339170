/*
 * Holds the state of one table cell: its field data text and attribute byte, drawing attributes
 * (colours, font, alignment, padding, side lines), an optional MaskInfo that formats the data on
 * read, and TRInfo descriptors plus index lists for import, export and real-time import. Many
 * attributes arrive as strings and are parsed into fields here. Padding and text size are derived
 * through Util.calcResize and ResourceManager, and resetCellLayout can derive them again from the
 * stored padding string and size index. When fluctuation is on, setData and setAttrColor also
 * update stateFluct. After destroy, getPosition returns 0, and calls that read fieldData or the
 * arrays throw NullPointerException.
 */
package com.evsario.corelib.control;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;

import com.evsario.corelib.util.CtlCommon;
import com.evsario.corelib.util.ResourceManager;
import com.evsario.corelib.util.Util;
import com.mvigs.engine.data.FieldData;
import com.stealien.const_;

import java.util.ArrayList;

import net.midou.lib.__Memory;
import net.midou.lib.__String;

public class CtlTableCell{
	/**
	 * Later assignments replace the first bgColor and textSize values, so a new cell uses palette
	 * index 38 for its background and the font size for index 0. Horizontal padding starts at
	 * DEFAULT_PADDING scaled, and vertical padding starts at 0.
	 */
	public CtlTableCell(Context context) {

		this.invalidIndex = -1;
		this.fluctuation = false;
		this.real = false;
		this.realShow = false;
		this.visible = true;
		this.autoFontSize = false;
		this.empty = false;
		this.touched = false;
		this.touchable = true;
		this.showSubData = false;
		this.bold = false;
		this.underLine = false;
		this.plusMinusColor = false;
		this.scriptColor = false;
		this.multiline = true;

		this.realIndex = -1;
		this.stateFluct = 0;
		this.bgColor = ResourceManager.getColor(5);
		this.fgColor = ResourceManager.getColor(4);
		this.realColor = ResourceManager.getColor(29);
		this.textSizeIndex = 0;
		this.textSize = 18;
		this.fieldData = new FieldData();
		this.subData = "";
		this.paddingInfo = "";
		this.textVAlign = 4;							// 텍스트 세로 가운데 정렬
		this.textHAlign = Paint.Align.CENTER;
		this.fontTypeCode = 0;
		this.fontTypeface = ResourceManager.getFont();
		this.maskObject = null;
		this.impIdxs = new ArrayList<Integer>();
		this.rdIdx = 0;
		this.locationColor = const_.S2(3096);

		this.leftPadding = Util.calcResize(7, 1);
		this.rightPadding = Util.calcResize(7, 1);
		this.importInfo = null;
		this.exportInfo = null;
		this.realImportInfo = null;

		// drawLines starts with both sides drawn, and mergy and positions hold -1 in every slot
		// until setMergy or setPosition runs.
		this.drawLines = new boolean[]{true, true};
		this.mergy = new int[]{-1, -1, -1, -1};
		this.positions = new float[]{-1, -1, -1, -1};

		this.bgColor = ResourceManager.getColor(38);
		this.fgColor = ResourceManager.getColor(4);
		this.textSizeIndex = 0;
		this.textSize = ResourceManager.getFontSize(0);
	}

	/**
	 * CtlTableColumn.destroy calls this for each of its cells.
	 */
	public void destroy() {

		this.fieldData = null;
		this.subData = null;
		this.paddingInfo = null;
		this.importInfo = null;
		this.exportInfo = null;
		this.realImportInfo = null;
		this.drawLines = null;
		this.mergy = null;
		this.positions = null;
	}

	/**
	 * LEFT, TOP, WIDTH and HEIGHT index the four slots of positions. RIGHT and BOTTOM alias WIDTH
	 * and HEIGHT, so right and bottom share those slots.
	 */
	public static final int DEFAULT_PADDING = 7;
	public static final int LEFT = 0;
	public static final int TOP = 1;
	public static final int WIDTH = 2;
	public static final int HEIGHT = 3;

	public static final int RIGHT = WIDTH;
	public static final int BOTTOM = HEIGHT;

	protected final int invalidIndex;					// 무효 인덱스(-1)
	protected boolean fluctuation;						// 상태변화 유무
	protected boolean real;								// 실시간 유무
	protected boolean realShow;							// 셀의 실시간(변화) 표시 유무
	protected boolean visible; 							// 셀 가시성 유무
	protected boolean autoFontSize; 					// 자동 폰트 크기 여부
	protected boolean empty; 							// 빈 셀 여부
	protected boolean touched; 							// 눌림상태 유무
	protected boolean touchable;						// 그리드 셀 클릭수행 유무
	protected boolean showSubData; 						// 서브데이터 표시유무
	protected boolean bold;								// 셀글자 Bold 유무
	protected boolean underLine;						// 셀글자 밑줄 여부
	protected boolean plusMinusColor;					// 플러스/마이너스 색상 여부(true-계산하여적용, false-그대로적용)
	boolean scriptColor;								// 스크립트색상 여부
	protected boolean multiline; 						// 멀티라인모드(True), 싱글라인모드(False)

	protected int realIndex; 							// 실시간 인덱스
	protected int stateFluct; 							// 셀 상태변화값(기본 0)
	protected int bgColor; 								// 셀 배경색상
	protected int fgColor; 								// 셀 글자색상
	protected int realColor; 							// 변화 색상
	protected int textSizeIndex; 						// 셀글자크기 인덱스
	protected float textSize; 							// 셀글자크기
	protected FieldData fieldData;						// 필드데이터

	protected String subData; 							// 보조데이터 내용
	protected String paddingInfo; 						// 셀패딩정보
	protected int textVAlign; 							// 텍스트 세로 정렬(Top, Center, Bottom)
	protected Paint.Align textHAlign;
	protected int fontTypeCode; 						// 엘리멘트별 폰트타입코드
	protected Typeface fontTypeface; 					// 폰트
	protected MaskInfo maskObject; 						// 마스크객체
	protected ArrayList<Integer> impIdxs; 							// Import인덱스
	protected int rdIdx; 								// RealData인덱스
	protected String locationColor;							// 좌표그리드 색상
	TRInfo importInfo; 									// 일반블록에 따른 현재셀의 Import정보
	TRInfo exportInfo; 									// 일반블록에 따른 현재셀의 Export정보
	TRInfo realImportInfo; 								// 실시간블록에 따른 현재셀의 Import정보
	protected int leftPadding; 							// 왼쪽패딩
	protected int rightPadding; 						// 오른쪽패딩
	protected int topPadding; 							// 위쪽패딩
	protected int bottomPadding; 						// 아래쪽패딩

	private boolean[] drawLines; 						// 셀의 좌우선 표시 유무(좌우만 처리됨)
	private int[] mergy;								// Offset(좌, 우, 위, 아래)값
	private float[] positions;							// 셀 좌표값

	/**
	 * side is shifted by 2, so 2 reads element 0 and 3 reads element 1; any other value throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public boolean isDrawLine(int side) {

		return this.drawLines[side - 2];
	}

	public boolean isScriptColor() {

		return this.scriptColor;
	}

	public void setScriptColor(boolean scriptColor) {

		this.scriptColor = scriptColor;
	}

	public boolean isShowSubData() {

		return this.showSubData;
	}

	public void setShowSubData(boolean subData) {

		this.showSubData = subData;
	}

	public void setRealShow(boolean real) {

		this.realShow = real;
	}

	public boolean isRealShow() {

		return this.realShow;
	}

	/**
	 * Any non-zero flag turns auto sizing on, and 0 turns it off.
	 */
	public void setAutoFontSize(int flag) {

		this.autoFontSize = (flag != 0);
	}

	public boolean isAutoFontSize() {

		return this.autoFontSize;
	}

	public boolean isBold() {

		return this.bold;
	}

	public boolean isUnderLine() {

		return this.underLine;
	}

	public boolean isEmpty() {

		return this.empty;
	}

	public void setEmpty(boolean empty) {

		this.empty = empty;
	}

	public void setFluctuation(boolean fluctuation) {

		this.fluctuation = fluctuation;
	}

	public boolean isFluctuation() {

		return this.fluctuation;
	}

	public void setBgColor(int color) {

		this.bgColor = color;
	}

	public int getBgColor() {

		return this.bgColor;
	}

	public void setFgColor(int color) {

		this.fgColor = color;
	}

	public int getFgColor() {

		return this.fgColor;
	}

	public int getRealColor() {

		return this.realColor;
	}

	public boolean isVisible() {

		return this.visible;
	}

	public void setVisible(boolean visible) {

		this.visible = visible;
	}

	public float getTextSize() {

		return textSize;
	}

	public Paint.Align getTextHAlign() {

		return textHAlign;
	}

	public int getTextVAlign() {

		return textVAlign;
	}

	/**
	 * The index comes from Util.getInt while the size comes from the String overload of
	 * ResourceManager.getFontSize, so both are derived from the same text.
	 */
	public void setTextSize(String nsize) {

		this.textSizeIndex = Util.getInt(nsize);
		textSize = ResourceManager.getFontSize(nsize);
	}

	public void setTextSize(int index) {

		this.textSizeIndex = index;
		textSize = ResourceManager.getFontSize(this.textSizeIndex);
	}

	/**
	 * Sets only the size and leaves textSizeIndex alone, so the next resetCellLayout replaces this
	 * value with the size for the stored index.
	 */
	public void setTextSize(float size) {

		textSize = size;
	}

	/**
	 * Integer.parseInt throws NumberFormatException for non-numeric text.
	 */
	public void setTextHAlign(String alignment) {

		setTextHAlign(Integer.parseInt(alignment));
	}

	/**
	 * 0, 1 and 2 select LEFT, CENTER and RIGHT; any other value keeps the current alignment.
	 */
	public void setTextHAlign(int alignment) {

		if (alignment == 0) {
			this.textHAlign = Paint.Align.LEFT;
		} else if (alignment == 1) {
			this.textHAlign = Paint.Align.CENTER;
		} else if (alignment == 2) {
			this.textHAlign = Paint.Align.RIGHT;
		}
	}

	public void setTextVAlign(String alignment) {

		setTextVAlign(Integer.parseInt(alignment));
	}

	/**
	 * Maps 0, 1 and 2 to the stored codes 1, 4 and 3, where 4 is the code the constructor uses for
	 * vertical centring. Other inputs keep the current value.
	 */
	public void setTextVAlign(int alignment) {

		if (alignment == 0) {
			this.textVAlign = 1;
		} else if (alignment == 1) {
			this.textVAlign = 4;
		} else if (alignment == 2) {
			this.textVAlign = 3;
		}
	}

	/**
	 * With fluctuation on, the first byte of __String.tobytes(data) goes through
	 * CtlCommon.getStateFluct into stateFluct, and a null or empty byte result leaves stateFluct
	 * as it was. With fluctuation off, only the text changes.
	 */
	public void setData(String data) {

		this.fieldData.strData = data;

		if (fluctuation) {
			byte[] bData = __String.tobytes(data);
			if (bData != null && bData.length > 0) {
				this.setStateFluct(bData[0]);
			}
		}
	}

	/**
	 * Unlike setData, this copies the byte into stateFluct as is, without passing it through
	 * CtlCommon.getStateFluct.
	 */
	public void setAttrColor(byte nColor) {

		this.fieldData.bAttrValue = nColor;

		if (fluctuation) {
			this.stateFluct = nColor;
		}
	}

	public boolean isReal() {

		return real;
	}

	/**
	 * realIndex restarts at 0 when real is switched on and is -1 when it is off. doReal then
	 * counts up from there, so setReal(true) followed by two doReal calls gives getReal() == 2.
	 */
	public void setReal(boolean isreal) {

		this.real = isreal;
		realIndex = this.real ? 0 : -1;
	}

	public void doReal() {

		realIndex++;
	}

	public int getReal() {

		return this.realIndex;
	}

	/**
	 * Returns the masked form when a mask exists, while getCaptionData returns the stored text
	 * unmasked.
	 */
	public String getData() {

		return getMaskedData();
	}

	public String getCaptionData() {

		return this.fieldData.strData;
	}

	public FieldData getFieldData() {

		return this.fieldData;
	}

	public byte getAttr() {

		return this.fieldData.bAttrValue;
	}

	public byte getAttrColor() {

		return this.fieldData.bAttrValue;
	}

	public void setStateFluct(byte value) {

		stateFluct = CtlCommon.getStateFluct(value);
	}

	public void setStateFluct(int value) {

		this.stateFluct = value;
	}

	public int getStateFluct() {

		return stateFluct;
	}

	public void setTouched(boolean ontouched) {

		touched = ontouched;
	}

	public boolean isTouched() {

		return touched;
	}

	public void setTouchable(boolean ontouch) {

		touchable = ontouch;
	}

	public boolean isTouchable() {

		return touchable;
	}

	public void setSubData(String nLabel) {

		this.subData = nLabel;
	}

	public String getSubData() {

		return this.subData;
	}

	/**
	 * bold is true only when the text equals const_.S2(3097); the argument must not be null.
	 */
	public void setFontBold(String nBold) {

		this.bold = nBold.equals(const_.S2(3097));
	}

	/**
	 * null leaves underLine unchanged. Otherwise only the first character is read, so the text
	 * must be non-empty, and '1' turns underlining on.
	 */
	public void setFontUnderline(String underLine) {

		if (underLine != null) {
			this.underLine = underLine.charAt(0) == '1';
		}
	}

	/**
	 * Uses the numeric typeface when fontTypeCode is 2, or when it is 0 and the mask is
	 * number-masked; otherwise it uses the regular one. bold picks the bold variant of whichever
	 * family was chosen.
	 */
	public void setFontStyle(Paint paint) {

		Typeface style = (fontTypeCode == 2 || (fontTypeCode == 0 && maskObject != null && maskObject.isNumberMasked())) ? bold ? ResourceManager.getNumericFontBold() : ResourceManager.getNumericFont() : bold ? ResourceManager.getFontBold() : ResourceManager.getFont();
		paint.setTypeface(style);
		paint.setUnderlineText(underLine);
	}

	/**
	 * Splits the text on commas into left, top, right and bottom, in that order. An empty field
	 * and any missing trailing field give 0, and fields past the fourth are not stored. Horizontal
	 * values are scaled with Util.calcResize(value, 1) and vertical ones with
	 * Util.calcResize(value, 0); for example "3,,5" gives raw values 3, 0, 5 and 0 before scaling.
	 */
	public void setPaddingInfo(String padding) {

		this.paddingInfo = padding;
		int[] padValues = new int[4];
		__Memory.__SplitDelegate result = new __Memory.__SplitDelegate() {
			@Override
			public boolean pickup(int index, char[] data, int startIndex, int endIndex, int dataLength) {

				if (padValues.length <= index) {
					return false;
				}
				padValues[index] = (dataLength > 0) ? __String.toint(data, startIndex, dataLength) : 0;
				return true;
			}
		};

		__Memory.split(__String.tochars(paddingInfo), ',', result);

		this.leftPadding = Util.calcResize(padValues[0], 1);
		this.topPadding = Util.calcResize(padValues[1], 0);
		this.rightPadding = Util.calcResize(padValues[2], 1);
		this.bottomPadding = Util.calcResize(padValues[3], 0);
	}

	public int getLeftPadding() {

		return this.leftPadding;
	}

	public int getRightPadding() {

		return this.rightPadding;
	}

	public int getTopPadding() {

		return this.topPadding;
	}

	public int getBottomPadding() {

		return this.bottomPadding;
	}

	public void setFontType(String fontTypeCode) {

		this.fontTypeCode = Integer.parseInt(fontTypeCode);
	}

	public Typeface getFontType() {

		return this.fontTypeface;
	}

	/**
	 * Picks the regular font for code 1, or for any code other than 2 when there is no mask or the
	 * mask is not number-masked; every other case gets the numeric font. It reads fontTypeCode and
	 * maskObject at call time, so call it after setFontType and setMaskInfo.
	 */
	public void initFontType() {

		this.fontTypeface = (fontTypeCode == 1 || (fontTypeCode != 2 && (maskObject == null || maskObject.isNumberMasked() == false))) ? ResourceManager.getFont() : ResourceManager.getNumericFont();
	}

	/**
	 * Text shorter than 5 characters is ignored and any existing mask is kept. The MaskInfo is
	 * created once and reused by later calls.
	 */
	public void setMaskInfo(String maskInfo) {

		if (maskInfo.length() < 5) {
			return;
		}
		if (maskObject == null) {
			maskObject = new MaskInfo();
		}
		maskObject.setMaskInfo(maskInfo);
	}

	/**
	 * This overload has no length check; dataLength is passed straight to MaskInfo.
	 */
	public void setMaskInfo(char[] data, int dataLength) {

		if (maskObject == null) {
			maskObject = new MaskInfo();
		}
		maskObject.setMaskInfo(data, dataLength);
	}

	public MaskInfo getMaskObject() {

		return maskObject;
	}

	public boolean isNumberData() {

		return (maskObject != null && maskObject.numberMasked);
	}

	/**
	 * -1 signals that no mask is set.
	 */
	public int getMaskFixedPoint() {

		if (this.maskObject == null) { // 원본데이터
			return -1;
		}
		return this.maskObject.getFixedPoint();
	}

	public String getMaskedData() {

		if (this.maskObject == null) { // 원본데이터
			return this.fieldData.strData;
		}
		return this.maskObject.getMaskData(this.fieldData.strData);
	}

	public String getMaskedInfo() {

		if (this.maskObject != null) {
			return maskObject.getMaskInfo();
		}
		return "";
	}

	/**
	 * Needs a mask from setMaskInfo first; with none, maskObject is null and this throws
	 * NullPointerException.
	 */
	public void setMaskPoint(String value) {

		this.maskObject.setFixedPoint(value);
	}

	/**
	 * Appends to impIdxs without clearing it, so repeated calls add up. Text containing
	 * const_.S2(3098) is split on const_.S2(3099), and each piece must parse as an int. Otherwise
	 * a value that passes Util.isDigit adds one index, and anything else adds nothing.
	 */
	public void setImpIdxs(String idxValue) {

		int i;
		if (idxValue.contains(const_.S2(3098))) {
			String[] impValues = idxValue.split(const_.S2(3099));
			for (i = 0; i < impValues.length; i++) {
				this.impIdxs.add(Integer.parseInt(impValues[i]));
			}
		} else if (Util.isDigit(idxValue)){
			this.impIdxs.add(Integer.parseInt(idxValue));
		}
	}

	/**
	 * An index at or past the end gives 0, but a negative index still throws from ArrayList.get.
	 */
	public int getImpIdx(int index) {

		return (index < impIdxs.size()) ? impIdxs.get(index) : 0;
	}

	/**
	 * Finds the position i of the first field in the import data list whose TR index equals
	 * importIndex and returns the import index stored at that same position. Returns 0 when there
	 * is no import info, no indexes, or no match.
	 */
	public int getImpIdxWithTRIdx(int importIndex) {

		if (this.importInfo == null || impIdxs.size() == 0) {
			return 0;
		}
		// 항목번호가 Import해당 항목번호인 Import항목을 찾고 있으면
		// 그에 해당한 Import인덱스를 돌려준다.
		ArrayList<TRInfo.TRBlockField> dataList = this.importInfo.getDataList();
		for (int i = 0; i < dataList.size(); ++i) {
			TRInfo.TRBlockField data = dataList.get(i);
			if (data.getTRIndex() != importIndex) {
				continue;
			}
			// When i is past the end of impIdxs, the first entry is used instead; with impIdxs [4,
			// 7] and a match at i = 3, key is 0 and the result is 4.
			int key = i <= (impIdxs.size() - 1) ? i : 0;
			return impIdxs.get(key);
		}
		return 0;
	}

	public void setRDIdx(String rdIdx) {

		this.rdIdx = Integer.parseInt(rdIdx);
	}

	public int getRDIdx() {

		return rdIdx;
	}

	public void setLocationColor(String color) {

		this.locationColor = color;
	}

	public String getLocationColor() {

		return this.locationColor;
	}

	public boolean isPlusMinusColor() {

		return this.plusMinusColor;
	}

	public void setPlusMinusColor(boolean plusMinusColor) {

		this.plusMinusColor = plusMinusColor;
	}

	/**
	 * true only when flag equals const_.S2(3101).
	 */
	public void setPlusMinusColor(String flag) {

		this.plusMinusColor = flag.equals(const_.S2(3101));
	}

	/**
	 * multiline is turned off only when the text equals const_.S2(3100).
	 */
	public void setMultiline(String multi) {

		this.multiline = (multi.equals(const_.S2(3100)) == false);
	}

	public boolean isMultiline() {

		return this.multiline;
	}

	/**
	 * null keeps the previous import info, and any other key replaces it with a new TRInfo. Of the
	 * three string setters, only setRealImport passes true as the second TRInfo argument.
	 */
	public void setImport(String key) {

		if (key == null) {
			return;
		}
		importInfo = new TRInfo(key, false);
	}

	public void setImport(char[] data, int dataLength) {

		importInfo = new TRInfo(data, dataLength, false);
	}

	public TRInfo getTRInfoImport() {

		return this.importInfo;
	}

	public void setExport(String key) {

		if (key == null) {
			return;
		}
		exportInfo = new TRInfo(key, false);
	}

	public void setExport(char[] data, int dataLength) {

		exportInfo = new TRInfo(data, dataLength, false);
	}

	public TRInfo getTRInfoExport() {

		return this.exportInfo;
	}

	public void setRealImport(String key) {

		if (key == null) {
			return;
		}
		realImportInfo = new TRInfo(key, true);
	}

	public void setRealImport(char[] data, int dataLength) {

		realImportInfo = new TRInfo(data, dataLength, true);
	}

	public TRInfo getTRInfoRealImport() {

		return this.realImportInfo;
	}

	/**
	 * Stores left, right, top and bottom in slots 0 to 3. getMergy takes that raw slot, so here 1
	 * is right and 2 is top, unlike the LEFT/TOP/RIGHT/BOTTOM constants used with positions.
	 */
	public void setMergy(int left, int right, int top, int bottom) {

		this.mergy[0] = left;
		this.mergy[1] = right;
		this.mergy[2] = top;
		this.mergy[3] = bottom;
	}

	public int getMergy(int mergyState) {

		return this.mergy[mergyState];
	}

	/**
	 * An out-of-range state, or positions cleared by destroy, is caught, printed, and returns 0.
	 */
	public float getPosition(int state) {

		try {
			return this.positions[state];
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}

	/**
	 * There is no range check here, so a state outside 0 to 3 throws; the int value is widened to
	 * float.
	 */
	public void setPosition(int state, int value) {

		this.positions[state] = value;
	}

	/**
	 * The slot order matches LEFT, TOP, RIGHT and BOTTOM.
	 */
	public void setPosition(float left, float top, float right, float bottom) {

		this.positions[0] = left;
		this.positions[1] = top;
		this.positions[2] = right;
		this.positions[3] = bottom;
	}

	/**
	 * Parses two integers written as "a,b": it skips leading spaces, reads up to the comma, then
	 * reads up to the next space or NUL. Non-zero means that side is drawn, so "  1,0" sets the
	 * first flag on and the second off. The array must hold the comma and a closing space or NUL,
	 * or the scan runs past its end and throws.
	 */
	public void setDrawLine(char[] value, int index) {

		while (value[index] == ' ') {
			index++;
		}
		int ps = index, pe;
		while (value[index] != ',') {
			index++;
		}
		pe = index;
		int int1 = Util.getInteger(value, ps, pe - ps);
		index++;
		ps = index;
		while ((value[index] != ' ') && (value[index] != '\0')) {
			index++;
		}
		pe = index;
		int int2 = Util.getInteger(value, ps, pe - ps);
		setDrawLine(int1 != 0, int2 != 0);
	}

	public void setDrawLine(boolean left, boolean right) {

		this.drawLines[0] = left;
		this.drawLines[1] = right;
	}

	public void setDrawLine(int side, boolean value) {

		this.drawLines[side - 2] = value;
	}

	public String getPaddingInfo() {

		return this.paddingInfo;
	}

	/**
	 * Derives the scaled padding again from paddingInfo and textSize again from textSizeIndex, so
	 * a size set with setTextSize(float) is replaced. With a null or empty padding string, the
	 * current padding stays.
	 */
	public void resetCellLayout(int baseRowHeight) {

		if (this.paddingInfo != null && this.paddingInfo.length() > 0) {
			setPaddingInfo(this.paddingInfo);
		}
		this.textSize = ResourceManager.getFontSize(this.textSizeIndex);
	}
}
