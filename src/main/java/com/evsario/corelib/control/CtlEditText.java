/*
 * An Android text-input control for a script-driven form engine. The logical value lives in
 * fieldData.strData, and the widget shows a derived form of it: a number mask, asterisks, or the
 * raw text while editing. Script and XML properties reach the control by name through static
 * reflection maps filled by createFunctionMap, via initProperty, setProperty and invokeSetter. The
 * text watcher, focus changes and editor actions keep the value and the display in step, and the
 * settingText flag tells the control's own setText calls apart from typing. TRInfo bindings move
 * data to and from transactions, and a password check chains a DSO900054 request into a DSO204009
 * request.
 */
package com.evsario.corelib.control;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import com.evsario.corelib.control.grid.OnChangeGridDataListener;
import com.evsario.corelib.data.DataManager;
import com.evsario.corelib.form.ControlManager;
import com.evsario.corelib.form.FormManager;
import com.evsario.corelib.security.KeySecManager;
import com.evsario.corelib.shared.AccntManager;
import com.evsario.corelib.shared.LinkData;
import com.evsario.corelib.shared.data.AccountInfo;
import com.evsario.corelib.transaction.DSO204009;
import com.evsario.corelib.transaction.DSO900054;
import com.evsario.corelib.transaction.Transaction;
import com.evsario.corelib.util.BASE64;
import com.evsario.corelib.util.ConfigUtil;
import com.evsario.corelib.util.CtlCommon;
import com.evsario.corelib.util.ResourceManager;
import com.evsario.corelib.util.SystemUtil;
import com.evsario.corelib.util.TRACE;
import com.evsario.corelib.util.Util;
import com.evsario.corelib.view.dialog.MessageDialog;
import com.mvigs.engine.baseintrf.ICtlBase;
import com.mvigs.engine.baseintrf.ICtlDescription;
import com.mvigs.engine.data.FieldData;
import com.mvigs.engine.form.FixedLayout;
import com.mvigs.engine.form.ScriptObject;
import com.mvigs.engine.parser.TBXML;
import com.mvigs.engine.shared.data.UpdateDataInfo;
import com.quarira.transkey.TransKeyCtrl;
import com.stealien.const_;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Method;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

import net.midou.lib.__Memory;

public class CtlEditText extends AppCompatEditText implements ICtlBase, ICtlDescription,KeySecManager.OnSecKeyChangedListener { 
	/**
	 * Bounds of the precomposed Hangul syllable block (U+AC00 to U+D7A3); the text watcher treats
	 * characters in this range as valid caption characters.
	 */
	private final static int hangulStart = 0xAC00;
	private final static int hangulEnd = 0xD7A3;
	private final static String passwordMaskChar = "\u25cf";

	/**
	 * Set only by setAcctParent.
	 */
	public String m_strAcctCtlName = "";
	/**
	 * Passed to KeySecManager.showTransKeyEditForm when the secure keypad opens.
	 */
	public String m_strMaxLengthMessage = "";

	private final String defaultTag = const_.S1(1787);

	private FormManager		formManager = null;
	private ControlManager	controlManager = null;
	private LAYOUT 			layout = null;
	private String 			ctlName = "";

	/**
	 * Index into ResourceManager.getFontSize, not a pixel size; autoFontSize can replace the
	 * resulting size on each setText.
	 */
	private int				fontSizeIndex = 0;
	/**
	 * 1 forces the regular font and 2 forces the numeric font; 0 picks the numeric font only when
	 * a number mask is set (see applyFont and initFontType).
	 */
	private int				fontType = 0;

	private boolean 			underline = false;
	private String[] 		paddingValues;
	private boolean 			autoFontSize;
	private boolean 			fontBold;

	private boolean 			enabledFlag = true;
	private boolean 			bgImgSet = false;

	private String 			descPrefix = "";
	private String 			descSuffix = "";
	/**
	 * Only stored by setMinLength; nothing shown here reads it.
	 */
	private int 				minLength = 1;
	/**
	 * Drives the length filter, the automatic separator insertion in getValidNumberData and the
	 * length passed to the secure keypad; values of 0 or less leave the filters untouched.
	 */
	private int 				maxLength = 50;
	/**
	 * 0 means plain text; 1 and 2 come from setPassword and route input through the secure keypad
	 * with the system input type set to TYPE_NULL.
	 */
	private int 				passwordMode = 0;

	private boolean 			multiLine = false;
	/**
	 * Chooses the system input type in setIMEType and the keypad kind in showKeySecEditor; 3 makes
	 * a touch hide the keypad and skip focus handling.
	 */
	private int 				imeType = 0;

	private int 				vertGravity = Gravity.CENTER_VERTICAL;
	private int 				horzGravity = Gravity.LEFT;

	private boolean 			clearAllEnabled = true;
	private boolean 			savePwdChecked = false;
	private boolean 			encInputEnabled = false;

	/**
	 * Encrypted secure-keypad result and its plain length; setCaption resets both, so callers that
	 * store them call setCaption first.
	 */
	private String 			encData = "";
	private int 				encOrgLength = 0;
	private String 			certName = null;
	/**
	 * Set when the secure keypad closes so that the next focus loss does not fire the form's
	 * focus-out event a second time; onFocusChanged resets it.
	 */
	private boolean 			skipFocusEvent = false;

	private int 				iconPadding;
	private Drawable 		clearIcon;
	/**
	 * Last enabled text color; applyFgColor stores into it only while the view is enabled, so a
	 * disabled color never replaces it.
	 */
	private int 				fgColor = ResourceManager.getColor(95);
	private int 				fgAlpha = 255;
	
	/**
	 * Output binding fills the caption from received data, input binding supplies the caption to
	 * outgoing requests, and real binding applies realtime updates.
	 */
	private TRInfo 			outputTrInfo = null;
	private TRInfo 			inputTrInfo = null;
	private TRInfo 			realTrInfo = null;

	/**
	 * strData holds the unmasked value; the widget text can differ from it (mask separators,
	 * asterisks, or the encrypted placeholder).
	 */
	private FieldData 		fieldData = null;
	
	private boolean 			iconVisible = false;
	/**
	 * Set on focus loss just before the value is re-set, so the watcher treats that text change as
	 * a commit rather than as typing.
	 */
	private boolean 			captionPending = false;
	private boolean 			initialized = false;
	private boolean 			textEdited = false;
	private boolean 			dataChanged = false;
	/**
	 * True while the control sets its own text, so onTextChanged ignores those changes.
	 */
	private boolean 			settingText = false;
	private boolean 			keypadShown = false;
	/**
	 * Result of the character check in onTextChanged; read by getCaptionSuccess.
	 */
	private boolean 			captionValid = false;
	private boolean 			useEncText = false;
	private int 				encType = 1;
	
	private ViewGroup.MarginLayoutParams layoutParams;

	private String 			hintEnabledColor = "";
	private String 			hintDisabledColor = "";
	private boolean 			backspacePressed = false;
	private String 			bgImage = const_.S1(1788);
	private boolean 			defaultEnabled = true;
	
	/**
	 * Value at the moment focus was gained; a commit compares against it to decide whether
	 * dataChanged is set.
	 */
	private String 			savedData;
	private TransKeyCtrl 	transKeyCtrl;
	private boolean 			secEditorOpen = false;
	private MaskInfo 		maskInfo;
	
	/**
	 * Return codes of getCaptionPassCheck, ordered from too short (-3) to strong (1).
	 */
	private static int 		resultTooShort = -3;
	private static int 		resultWeak = -2;
	private static int 		resultInvalidChar = -1;
	private static int 		resultRepeated = 0;
	private static int 		resultStrong = 1;

	private OnChangeGridDataListener gridDataListener = null;
	/**
	 * Selects byte 0x01 (true) or 0x07 (false) as gubun2 in requestPasswordResult.
	 */
	private boolean 			pwCntTuxFlag = false;

	private TextWatcher textWatcher = new TextWatcher() {
		@Override
		public void beforeTextChanged(CharSequence s, int start, int after, int count) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			// Runs for every text change, including the control's own setText calls, which the
			// settingText flag filters out further down.
			String text = String.valueOf(s);

			// check caption  type char

			if ( s.length() > 0 ) {
				// captionValid ends true only when every character is a Hangul syllable or an
				// ASCII letter in either case; the first other character sets it false and stops.
				// For "ab가" it is true, for "a1" false; empty text leaves the previous value.
				for ( int ii = 0; ii < s.length(); ii++ ) {
					if ( s.charAt(ii) < hangulStart || s.charAt(ii) > hangulEnd ) {
						if ( (text.toUpperCase().charAt(ii) < 'A' || text.toUpperCase().charAt(ii) > 'Z') ) {
							captionValid = false;
							break;
						} else
							captionValid = true;
					} else
						captionValid = true;
				}
			}

			// The character check above runs even before initialization; everything below needs an
			// initialized control and a change that did not come from its own setText.
			if ( formManager == null || initialized == false || settingText )
				return;
			
			textEdited = true;
			
			String changedText = s.toString();

			// Password fields get their value from the secure keypad, so typed text is not
			// mirrored into strData.
			if ( passwordMode != 0 )
				return;
			
			// Typing path: the value is normalized and re-displayed; the else branch is the commit
			// that follows a focus loss.
			if ( captionPending == false ) { 
				if ( maskInfo != null && maskInfo.numberMasked == true  ){
					
					// The mask characters are removed first, then every match of a constant
					// pattern, which leaves only the raw number.
					changedText = maskInfo.getRemoveMaskData(changedText);
										
					changedText = changedText.replaceAll(const_.S1(1765), "");

					// When negatives are allowed, a few constant partial inputs are left as typed,
					// so the user can keep typing without the value being normalized away.
					if(maskInfo.showNegative == true && (changedText.equals(const_.S1(1766)) || changedText.equals(const_.S1(1767)) || changedText.equals(const_.S1(1768)))) 
						return;
					
					// Input that does not match the constant pattern is rejected by showing the
					// last accepted value again.
					if ( !(Pattern.compile(const_.S1(1769), Pattern.CASE_INSENSITIVE).matcher(changedText).find()) ) {
						setText(fieldData.strData);
						return;
					}

					// Normalized in editing mode, so a trailing point is kept and decimals are cut
					// to fixedPoint without rounding; settingText then stops the setText calls
					// below from re-entering this watcher.
					fieldData.strData = getValidNumberData(changedText, true);
					settingText = true;
					if(maskInfo.fixedPoint > 0 ){
						setText(fieldData.strData);
						// Puts the cursor just after the inserted characters, clamped to the text
						// end; with start 2, count 1 and "12.3" the cursor goes to 3.
						setSelection(((start < fieldData.strData.length())?start + count:fieldData.strData.length()));
					} else {
						try {
							// Integer masks show separators while typing. If the formatted text
							// reaches maxLength while the raw digits fit, the filter grows by the
							// added characters: maxLength 7, raw "1234567" and formatted
							// "1,234,567" give a filter of 9. The maxLength field itself stays 7.
							String buf = maskInfo.getNumberMaskDataWithoutFix(fieldData.strData);
							
							int oldlen = fieldData.strData.length();
							int newlen = buf.length();
							
							if (maxLength >= oldlen && newlen >= maxLength){
								setMaxLength(maxLength+ (newlen-oldlen));
							}
							setText(buf);
							setSelection(buf.length());
						}catch(Exception e) {
							e.printStackTrace();
							// If formatting throws, the raw normalized value is shown instead so
							// that typing can continue.
							setText(fieldData.strData);
							setSelection(fieldData.strData.length());
						}
					}
					settingText = false;
				}else {
					fieldData.strData = s.toString();
				}


				// Wraps the value in constant delimiters and fires the form's change event; grid
				// cells skip it because they report through gridDataListener.
				String value = const_.S1(1770) + fieldData.strData + const_.S1(1771);  // edit control data transfer
				if ( controlManager != null && gridDataListener == null )
					formManager.fireEvent(controlManager.getFullEventCtlName(ctlName), const_.S1(1772), const_.S1(1773), value);
			} else {
				captionPending = false;
				// setCaption formats the committed value for display (mask, asterisks) and runs
				// with settingText set, so it does not loop back here.
				setCaption(s.toString());
				
				// The change counts when no value was saved at focus gain or the value differs
				// from it.
				if (savedData == null || fieldData.strData.equals( savedData ) == false)
					dataChanged = true;
				
				if (dataChanged == true ) {
					if ( gridDataListener != null ) {
						TRACE.e(const_.S1(1774), const_.S1(1775) + fieldData.strData);
						gridDataListener.onChangeGridData(CtlEditText.this, const_.S1(1776), fieldData.strData, fieldData.bAttrValue);
			      	}	
			      	dataChanged = false;
				}
			}
		}

		@Override
		public void afterTextChanged(Editable s) {

		}
	};

	/**
	 * Shared by all instances: property name to a one-String-argument setter, or to a no-argument
	 * getter; invokeSetter and invokeGetter read them.
	 */
	static Map<String, Method> setters = new HashMap<String, Method>();
	static Map<String, Method> getters = new HashMap<String, Method>();

	/**
	 * Fills the reflection maps and registers the same properties, plus four callable methods,
	 * with the script engine under control id 2. A getMethod failure throws into the catch, so any
	 * entries after the failing one are not registered.
	 */
	public static void createFunctionMap(ScriptObject so) {
		try {
			setters.put("name", CtlEditText.class.getMethod("setCtlName", String.class));
			setters.put("left", CtlEditText.class.getMethod("setLeftPos", String.class));
			setters.put("top", CtlEditText.class.getMethod("setTopPos", String.class));
			setters.put("width", CtlEditText.class.getMethod("setWidthVal", String.class));
			setters.put("height", CtlEditText.class.getMethod("setHeightVal", String.class));
			setters.put("visible", CtlEditText.class.getMethod("setVisible", String.class));
			setters.put("ly_vert", CtlEditText.class.getMethod("setLayoutVert", String.class));
			setters.put("ly_horz", CtlEditText.class.getMethod("setLayoutHorz", String.class));
			setters.put("fgalpha", CtlEditText.class.getMethod("setFgAlpha", String.class));
			setters.put("fgcolor", CtlEditText.class.getMethod("setFgColor", String.class));
			setters.put("fontsize", CtlEditText.class.getMethod("setFontSize", String.class));
			setters.put("fontstyle", CtlEditText.class.getMethod("setFontStyle", String.class));
			setters.put("fonttype", CtlEditText.class.getMethod("setFontType", String.class));
			setters.put("fontbold", CtlEditText.class.getMethod("setFontBold", String.class));
			setters.put("enable", CtlEditText.class.getMethod("setEnable", String.class));
			setters.put("caption", CtlEditText.class.getMethod("setCaption", String.class));
			setters.put("multiline", CtlEditText.class.getMethod("setMultiLine", String.class));
			setters.put("mask", CtlEditText.class.getMethod("setMaskFormat", String.class));
			setters.put("halign", CtlEditText.class.getMethod("setHorzAlign", String.class));
			setters.put("password", CtlEditText.class.getMethod("setPassword", String.class));
			setters.put("imetype", CtlEditText.class.getMethod("setIMEType", String.class));
			setters.put("maxlength", CtlEditText.class.getMethod("setMaxLength", String.class));
			setters.put("minlength", CtlEditText.class.getMethod("setMinLength", String.class));
			setters.put("hintcaption", CtlEditText.class.getMethod("setHintCaption", String.class));
			setters.put("hintcolor", CtlEditText.class.getMethod("setHintColor", String.class));
			setters.put("hintdcolor", CtlEditText.class.getMethod("setHintDisableColor", String.class));
			setters.put("clearall", CtlEditText.class.getMethod("setClearAll", String.class));
			setters.put("imagefilepth", CtlEditText.class.getMethod("setBgImg", String.class));
			setters.put("clear", CtlEditText.class.getMethod("setClear", String.class));
			setters.put("savecheckpwd", CtlEditText.class.getMethod("setSavePwdCheck", String.class));
			setters.put("certname", CtlEditText.class.getMethod("setCertName", String.class));
			setters.put("encdata", CtlEditText.class.getMethod("setEncData", String.class));
			setters.put("encdataorglen", CtlEditText.class.getMethod("setEncDataOrgLen", String.class));
			setters.put("useencinput", CtlEditText.class.getMethod("setUseEncInput", String.class));
			setters.put("des", CtlEditText.class.getMethod("initDescription", String.class));
			setters.put("autofontsize", CtlEditText.class.getMethod("setAutoFontSize", String.class));
			setters.put("enctype", CtlEditText.class.getMethod("setEncType", String.class));
			setters.put("paddinginfo", CtlEditText.class.getMethod("setPadding", String.class));
			setters.put("maskpoint", CtlEditText.class.getMethod("setMaskPoint", String.class));
			
			getters.put("name", CtlEditText.class.getMethod("getCtlName"));
			getters.put("left", CtlEditText.class.getMethod("getLeftPos_unCal"));
			getters.put("top", CtlEditText.class.getMethod("getTopPos_unCal"));
			getters.put("width", CtlEditText.class.getMethod("getWidthVal_unCal"));
			getters.put("height", CtlEditText.class.getMethod("getHeightVal_unCal"));
			getters.put("visible", CtlEditText.class.getMethod("isVisible"));

			getters.put("caption", CtlEditText.class.getMethod("getCaption"));

			getters.put("dispcaption", CtlEditText.class.getMethod("getDisplayCaption"));
			getters.put("encdata", CtlEditText.class.getMethod("getEncData"));
			getters.put("encdataorglen", CtlEditText.class.getMethod("getEncDataOrgLen"));

			getters.put("des", CtlEditText.class.getMethod("getDescription"));


			// The metadata list below is written separately from the maps above, so a property
			// that must work through both script metadata and setProperty/getProperty has to be
			// added in both places.
			so.beginRegMetaExtObject(2, "EDIT", setters.size() + getters.size() + 10); 
			
			so.addRegMetaExtObject(2, "name", CtlEditText.class, "getCtlName", "setCtlName", "S", "S", true);
			so.addRegMetaExtObject(2, "left", CtlEditText.class, "getLeftPos_unCal", "setLeftPos", "I", "S", true);
			so.addRegMetaExtObject(2, "top", CtlEditText.class, "getTopPos_unCal", "setTopPos", "I", "S", true);
			so.addRegMetaExtObject(2, "width", CtlEditText.class, "getWidthVal_unCal", "setWidthVal", "I", "S", true);
			so.addRegMetaExtObject(2, "height", CtlEditText.class, "getHeightVal_unCal", "setHeightVal", "I", "S", true);
			so.addRegMetaExtObject(2, "visible", CtlEditText.class, "isVisible", "setVisible", "B", "S", true);
			so.addRegMetaExtObject(2, "ly_vert", CtlEditText.class, null, "setLayoutVert", "V", "S", true);
			so.addRegMetaExtObject(2, "ly_horz", CtlEditText.class, null, "setLayoutHorz", "V", "S", true);
			so.addRegMetaExtObject(2, "fgalpha", CtlEditText.class, null, "setFgAlpha", "V", "S", true);
			so.addRegMetaExtObject(2, "fgcolor", CtlEditText.class, null, "setFgColor", "V", "S", true);
			so.addRegMetaExtObject(2, "fontsize", CtlEditText.class, null, "setFontSize", "V", "S", true);
			so.addRegMetaExtObject(2, "fontstyle", CtlEditText.class, null, "setFontStyle", "V", "S", true);
			so.addRegMetaExtObject(2, "fonttype", CtlEditText.class, null, "setFontType", "V", "S", true);
			so.addRegMetaExtObject(2, "enable", CtlEditText.class, "getEnable", "setEnable", "B", "S", true);
			so.addRegMetaExtObject(2, "caption", CtlEditText.class, "getCaption", "setCaption", "S", "S", true);
			so.addRegMetaExtObject(2, "multiline", CtlEditText.class, null, "setMultiLine", "V", "S", true);
			so.addRegMetaExtObject(2, "mask", CtlEditText.class, null, "setMaskFormat", "V", "S", true);
			so.addRegMetaExtObject(2, "maskpoint", CtlEditText.class, null, "setMaskPoint", "V", "S", true);
			so.addRegMetaExtObject(2, "halign", CtlEditText.class, null, "setHorzAlign", "V", "S", true);
			so.addRegMetaExtObject(2, "password", CtlEditText.class, null, "setPassword", "V", "S", true);
			so.addRegMetaExtObject(2, "imetype", CtlEditText.class, null, "setIMEType", "V", "S", true);
			so.addRegMetaExtObject(2, "maxlength", CtlEditText.class, null, "setMaxLength", "V", "S", true);
			so.addRegMetaExtObject(2, "minlength", CtlEditText.class, null, "setMinLength", "V", "S", true);
			so.addRegMetaExtObject(2, "hintcaption", CtlEditText.class, null, "setHintCaption", "V", "S", true);
			so.addRegMetaExtObject(2, "hintcolor", CtlEditText.class, null, "setHintColor", "V", "S", true);
			so.addRegMetaExtObject(2, "hintdcolor", CtlEditText.class, null, "setHintDisableColor", "V", "S", true);
			so.addRegMetaExtObject(2, "clearall", CtlEditText.class, null, "setClearAll", "V", "S", true);
			so.addRegMetaExtObject(2, "imagefilepth", CtlEditText.class, null, "setBgImg", "V", "S", true);
			so.addRegMetaExtObject(2, "clear", CtlEditText.class, null, "setClear", "V", "S", true);
			so.addRegMetaExtObject(2, "savecheckpwd", CtlEditText.class, null, "setSavePwdCheck", "V", "S", true);
			so.addRegMetaExtObject(2, "certname", CtlEditText.class, null, "setCertName", "V", "S", true);
			so.addRegMetaExtObject(2, "encdata", CtlEditText.class, "getEncData", "setEncData", "S", "S", true);
			so.addRegMetaExtObject(2, "encdataorglen", CtlEditText.class, "getEncDataOrgLen", "setEncDataOrgLen", "S", "S", true);
			so.addRegMetaExtObject(2, "useencinput", CtlEditText.class, null, "setUseEncInput", "V", "S", true);
			so.addRegMetaExtObject(2, "dispcaption", CtlEditText.class, "getDisplayCaption", null, "S", "V", true);
			so.addRegMetaExtObject(2, "autofontsize", CtlEditText.class, null, "setAutoFontSize", "V", "S", true);
			so.addRegMetaExtObject(2, "des", CtlEditText.class, "getDescription", "initDescription", "S", "S", true);
			so.addRegMetaExtObject(2, "enctype", CtlEditText.class, null, "setEncType", "V", "S", true);
			so.addRegMetaExtObject(2, "maxlengthmsg", CtlEditText.class, null, "setMaxLengthMessage", "V", "S", true);
			so.addRegMetaExtObject(2, "valign", CtlEditText.class, null, "setVertAlign", "V", "S", true);
			
			// Method entries: no getter or setter, flag false, and the argument code matches the
			// public method's parameter (B for boolean, S for String).
			so.addRegMetaExtObject(2, "setShowKeypad", CtlEditText.class, null, null, "V", "B", false);
			so.addRegMetaExtObject(2, "setPasswordCheck", CtlEditText.class, null, null, "V", "S", false);
			so.addRegMetaExtObject(2, "setPwCntTuxCall", CtlEditText.class, null, null, "V", "B", false);
			so.addRegMetaExtObject(2, "replaceSelected", CtlEditText.class, null, null, "V", "S", false);
			
			so.endRegMetaExtObject(2);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Splits the description at the first constant marker: text before it becomes descPrefix, and
	 * text after it, skipping as many characters as a second constant has, becomes descSuffix.
	 * Without the marker, the whole string becomes the suffix and the prefix is kept. The spoken
	 * description is prefix, current value, suffix.
	 */
	public void initDescription(String desc) {
		int index = desc.indexOf(const_.S1(1800));
		if (index != -1) {
			descPrefix = desc.substring(0, index);
			desc = desc.substring(index + const_.S1(1801).length());
		}
		descSuffix = desc;
		setContentDescription(descPrefix + fieldData.strData + descSuffix);
	}
	
	@Override
	public int getControlID() {
		// Same id that createFunctionMap uses to register this control type.
		return 2;
	}
	
	/**
	 * layout and fieldData must exist before CtlDefaultSetting, because the listeners it installs
	 * and the later setters use them.
	 */
	public CtlEditText(Context c, FormManager formMgr, ControlManager ctrMgr) {
		super(c);

		formManager = formMgr;
		controlManager = ctrMgr;

		layout = new LAYOUT(formManager);
		fieldData = new FieldData();
		
		CtlDefaultSetting();
		setSelectAllOnFocus(true);
	}

	/**
	 * Called from initAfterCreate after initialized is set; each binding that was configured
	 * connects itself to the form's data manager.
	 */
	public void connectDataInfo() {
		DataManager dataManager = formManager.getDataManager();

		if (outputTrInfo != null)
			outputTrInfo.connectDataInfo(dataManager, this);

		if (inputTrInfo != null)
			inputTrInfo.connectDataInfo(dataManager, this);

		if (realTrInfo != null)
			realTrInfo.connectDataInfo(dataManager, this);
	}

	/**
	 * Walks the attribute linked list in document order, so setters that depend on earlier ones
	 * (mask before imetype, password before imetype) must appear in that order; always returns
	 * true.
	 */
	public boolean initWithXMLAttribute(TBXML tbxml, TBXML.TBXMLElement elem) {
		TBXML.TBXMLAttribute attr = elem.firstAttribute;

		while (attr != null) {
			initProperty(tbxml, attr);
			attr = attr.next;
		}

		return true;
	}
	
	/**
	 * Tablet password fields ignore the argument and use opaque black when enabled and opaque
	 * white when disabled. Elsewhere the argument is stored only while enabled. A non-default
	 * alpha is combined with the RGB of the chosen color.
	 */
	private void applyFgColor(int fgColor){
		int color;
		
		if(SystemUtil.isTablet() == true && passwordMode != 0){
			if(isEnabled())
			{
				this.fgColor = 0xFF000000;
				if(fgAlpha != 255){
					color = Color.argb(fgAlpha, Color.red(this.fgColor), Color.green(this.fgColor), Color.blue(this.fgColor));
				}else{
					color = this.fgColor;
				}
			}else{
				this.fgColor = 0xFFFFFFFF;
				if(fgAlpha != 255){
					color = Color.argb(fgAlpha, Color.red(this.fgColor), Color.green(this.fgColor), Color.blue(this.fgColor));
				} else {
					color = this.fgColor;
				}
			}
		} else {
			if (isEnabled()) 
				this.fgColor = fgColor;
			
			if (fgAlpha != 255)
				color = Color.argb(fgAlpha, Color.red(fgColor), Color.green(fgColor), Color.blue(fgColor));
			else
				color = fgColor;
		}
		
		setTextColor(color);
	}
	
	/**
	 * Out-of-range alpha falls back to fully opaque: 300 or -1 both give 255. The stored fgColor
	 * is then redrawn with that alpha.
	 */
	private void applyFgAlpha(int fgAlpha) {
		if (fgAlpha > 255 || fgAlpha < 0)
			this.fgAlpha = 255;
		else
			this.fgAlpha = fgAlpha;

		int color = Color.argb(this.fgAlpha, Color.red(fgColor), Color.green(fgColor), Color.blue(fgColor));
		setTextColor(color);
	}

	private void applyDefaultColor() {
		// Disabled views show color resource 96; enabled views show the stored fgColor.
		applyFgColor(isEnabled() ? fgColor : ResourceManager.getColor(96));
	}
	
	private void applyFont() {
		// The current widget text is read first so it can be set again with or without underline
		// styling.
		String text = String.valueOf(getText());
		
		Typeface tf ;
		if(fontType == 2 || (fontType == 0 && maskInfo != null && maskInfo.isNumberMasked())){
			tf = (fontBold) ? ResourceManager.getNumericFontBold() : ResourceManager.getNumericFont();
		} else {
			tf = (fontBold) ? ResourceManager.getFontBold() : ResourceManager.getFont();
		}
		setTypeface(tf);
		// This setText is not guarded by settingText, so after initialization it goes through the
		// text watcher like typed input.
		setText(underline ? ResourceManager.getUnderLineText(text) : ResourceManager.getNormalText(text));

		if (multiLine)
			setGravity(vertGravity | horzGravity);
	}
	
	private String getMaskedData() {
		// Only valid when maskInfo is set; setCaption checks that before calling.
		return maskInfo.getMaskData(fieldData.strData);
	}
	
	public void CtlDefaultSetting() {
		// Padding kept to the right of the clear icon; also widens the icon's touch area in the
		// hit tests.
		iconPadding = Util.calcMainResize(10, 1);
		requestFocusFromTouch();
		setTypeface(ResourceManager.getFont());
		setSingleLine(true);

		// Taps start with focusableInTouchMode off; the touch listener turns it on at ACTION_DOWN,
		// and commit paths turn it off again, so each tap runs the same focus path.
		setFocusableInTouchMode(false);
		setImeOptions(EditorInfo.IME_ACTION_DONE);
		// Flags are OR-ed onto the current input type rather than replacing it.
		setInputType(getInputType() | InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
		
		setBgImg();

      	applyDefaultColor();

		setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceManager.getFontSize(fontSizeIndex));
		addTextChangedListener(textWatcher);
      	// Replaces the padding setBgImg computed just above; initAfterCreate calls setBgImg again,
      	// which restores image-based padding.
      	setPadding(Util.calcResize(100, 1), 0, Util.calcResize(15, 1), 0);   
      	
      	setGravity(Gravity.CENTER_VERTICAL|Gravity.LEFT);
		clearIcon = ResourceManager.getSingleImage(const_.S1(1792), true);
		// setCompoundDrawables uses the drawable's own bounds, so they are set here once from the
		// intrinsic size.
		if(clearIcon != null)
			clearIcon.setBounds(0, 0, clearIcon.getIntrinsicWidth(), clearIcon .getIntrinsicHeight());

		setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {   
				// imeType 3 hides any keypad and leaves the touch to default handling without
				// requesting focus.
				if(imeType == 3) {
					keypadShown = false;
					CtlCommon.hideKeypad(Util.getMainActivity());
					return false;
				}

		        switch(event.getAction()) {
		            case MotionEvent.ACTION_DOWN:
						// A touch outside this view's on-screen rectangle while focused drops
						// focus and hides the system IME; raw coordinates and the global rectangle
						// are both in screen space.
						if (isFocused()) {
							Rect outRect = new Rect();
							getGlobalVisibleRect(outRect);
							if (!outRect.contains((int) event.getRawX(), (int) event.getRawY())) {
								clearFocus();
								InputMethodManager im = (InputMethodManager) v.getContext().getSystemService(const_.S1(1758));
								im.hideSoftInputFromWindow(v.getWindowToken(), 0);
							}
						}
						CtlCommon.hideKeypad(Util.getMainActivity());

						v.setFocusableInTouchMode(true);
						v.requestFocus();

		                // Password fields on phones leave without marking the action; the secure
		                // keypad opens at ACTION_UP.
		                if (passwordMode == 0) {
		                	keypadShown = true; 
							CtlCommon.setEditActionUp(true);
		                } else {
			                if (SystemUtil.isTablet() == false)
				                break;
				            
							CtlCommon.setEditActionUp(true);
		                }

		               break;
		            case MotionEvent.ACTION_UP:
						// The clear icon is hit when x falls in the rightmost icon width plus
						// iconPadding: with width 300, icon 40 and padding 10, x from 250 to 300.
						// When the icon is not active, this tap only marks it visible.
						if (clearAllEnabled && iconVisible && clearIcon != null) {
							if(event.getX() >= (v.getWidth() - (clearIcon.getIntrinsicWidth() + iconPadding)) && event.getX() <= (v.getWidth())) {
								((EditText) v).setText("");
								fieldData.strData = "";
							}
						} else
							iconVisible = true;

		                // Plain fields open the system IME; password fields open the secure
		                // keypad, and secEditorOpen stops a second one from opening while it is
		                // shown.
		                if (passwordMode == 0) {
	                		textEdited = false;
	                	 	EditText mEditText = (EditText) v; 
			                keypadShown = true; 
							CtlCommon.setEditActionUp(true);
							InputMethodManager imm = (InputMethodManager) formManager.getActivity().getSystemService(const_.S1(1757));
							if (imm == null)
								break;
							imm.showSoftInput(mEditText, 0);
						}else {
							if(!secEditorOpen) {
								showKeySecEditor();
							}
						}

						break;
		        }

		        // Returns false so EditText still handles the touch itself (cursor placement and
		        // focus).
		        return false;
			}
		});
		
		setOnEditorActionListener(new TextView.OnEditorActionListener() {
			// Tracks Enter events in multi-line mode: after one Enter has inserted a break, the
			// next Enter event is consumed and resets the flag, so a pair of Enter events inserts
			// one break.
			int pendingEnter = 0;

			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				if (multiLine == true){
					// Multi-line fields ignore editor actions that carry no key event.
					if(event == null) {
						return false;
					}
					
					if((event.getKeyCode() == KeyEvent.KEYCODE_ENTER)&&(pendingEnter == 1)){
						pendingEnter = 0;
						return true;
					}else if(event.getKeyCode() == KeyEvent.KEYCODE_ENTER){
	
						// Inserts a constant break at the cursor only when the view has a width
						// and the cursor is past position 0; otherwise the text is re-set
						// unchanged.
						String str = v.getText().toString();
				    	float strWidth = v.getPaint().measureText(str);
						int index = 0;
						if(getWidth() > 0)
						{
				    		index = v.getSelectionStart();
				    		if(index > 0) {
				    			str = str.substring(0,  index);
				    			str += const_.S1(1762);
				    			str += v.getText().toString().substring(index);
				    		}
						}
				    	fieldData.strData = str;
				    	
						settingText = true;
				    	setText(fieldData.strData);
				    	// The cursor moves past the inserted break when the text is non-empty and
				    	// shorter than maxLength; otherwise it stays at the old index.
				    	setSelection((((fieldData.strData.length() > 0) 
				    			&& (fieldData.strData.length() < maxLength))?index+1:index));
						settingText = false;
				    	pendingEnter = 1;
					}else
						return true;
				
					// Only IME_ACTION_DONE goes on to commit; IME_NULL returns false for default
					// handling and other actions are consumed.
					switch (actionId) {
					case EditorInfo.IME_NULL:
						return false;
					case EditorInfo.IME_ACTION_DONE: {
						break;
					}
					
					default: {
						return true;
					}
						
					}
					
					// Commit: the shown text, with number-mask characters removed, becomes the
					// value. The IME closes, touch focus is turned off, the web view stops taking
					// focus, and clearing the layout focus leads to onFocusChanged(false).
					dataChanged = true;
						
					String mydata = v.getText().toString();
					if (maskInfo != null && maskInfo.numberMasked == true ) {
						mydata = maskInfo.getRemoveMaskData(v.getText().toString());
					}
					
					fieldData.strData = mydata;
						
					InputMethodManager inputMgr = (InputMethodManager) formManager.getActivity().getSystemService(const_.S1(1763));
					inputMgr.hideSoftInputFromWindow(getWindowToken(), 0);
					v.setFocusableInTouchMode(false);
					
					if ( controlManager != null) {
						CtlWebView webView = controlManager.findWebView();
						if ( webView != null )
							webView.setFocusable(false);
					} else {
						return true;
					}
					
					controlManager.getViewLayout().clearFocus();
					
					return true;
				}   

				// Single-line fields use the same action rules and commit steps as the multi-line
				// branch above.
				switch (actionId) {
					case EditorInfo.IME_NULL:
						return false;
					case EditorInfo.IME_ACTION_DONE: {
						break;
					}
	
					default: {
						return true;
					}
	
				}
	
				dataChanged = true;
				
				String mydata = v.getText().toString();
				if (maskInfo != null && maskInfo.numberMasked == true ) {
					mydata = maskInfo.getRemoveMaskData(v.getText().toString());
				}
				
				fieldData.strData = mydata;
				
				InputMethodManager inputMgr = (InputMethodManager) formManager.getActivity().getSystemService(const_.S1(1764));
				inputMgr.hideSoftInputFromWindow(getWindowToken(), 0);
				v.setFocusableInTouchMode(false);
				
				if ( controlManager != null) {
					CtlWebView webView = controlManager.findWebView();
					if ( webView != null )
						webView.setFocusable(false);
				} else {
					return true;
				}
				
				// Without a view layout there is nothing to clear focus on, so the action is only
				// consumed.
				if ( controlManager.getViewLayout() == null)
					return true;
				
				controlManager.getViewLayout().clearFocus(); 
				
				return true;
			}
		});
		
		setOnKeyListener(new View.OnKeyListener() {
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Remembers a backspace key-down only for number masks; returning false lets the
				// key reach the editor.
				if ((keyCode == KeyEvent.KEYCODE_DEL) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
					if (maskInfo != null && maskInfo.numberMasked == true)
						backspacePressed = true;
				}
				
				return false;   //프로쎄스상 키접수를 끝내야 할때에는 true로 돌려보낸다
			};
        });
		
	}

	@Override
	public void changeLayoutMode(int screenId) {
		// Re-lays the control out for the given screen id.
		setLayout(screenId);
	}

	@Override
	public void clearFocus() {
		// The selection is read before super.clearFocus, because clearing focus can move it.
		int selStart = getSelectionStart();
		int selEnd = getSelectionEnd();

		super.clearFocus();

		// keep the selection when it reaches the end of the text
		if (!"".equals(fieldData.strData) && selEnd >= getText().toString().length())
			setSelection(selStart, selEnd);
	}

	/**
	 * One constant character per character of the value; setCaption shows this in place of the
	 * value when useEncText is set.
	 */
	public String ChangeEncText() {
		String str = "";
		int length = fieldData.strData.length();
		for (int i = 0; i < length; ++i)
			str += const_.S1(1791);

		return str;
	}

	/**
	 * One constant character per count; a count of 0 or less gives an empty string.
	 */
	public String getAsterisks(int length) {
		String str = "";
		for (int i = 0; i < length; ++i)
			str += const_.S1(1793);

		return str;
	}
	
	public String getBase64Encoding() {
		 // Base64 of the upper-cased value, using the project BASE64 helper constructed with
		 // false.
		 BASE64 base64 = new BASE64(false);
		 return base64.encode(fieldData.strData.toUpperCase());
	}
	
	@Override	
	public String getCaption() {
		// Password fields return the decrypted secure-keypad data; if decryption throws, the
		// stored value is returned instead.
		if (passwordMode != 0) {
			try {
				return new String(KeySecManager.getPlainTransKey(encData));
			} catch (Exception e) {
			}
		}

		return fieldData.strData;
	}
	
	/**
	 * Returns the widget text, which may include mask characters or asterisks, unlike getCaption.
	 */
	public String getDisplayCaption() {
		return getText().toString();
	}

	/**
	 * Counts characters above 0xFF as two bytes and the rest as one: "ab가" gives 4.
	 */
	public int getCaptionByteLen() {
		String str = fieldData.strData;
		int len = 0;
		for (int i = 0; i < str.length(); i++) {
			if (str.charAt(i) > 0xFF)
				len += 2;
			else
				len ++;
		}

		return len;
	}
	
	/**
	 * Checks in order: fewer than 3 characters gives -3; any character outside ASCII letters and
	 * digits gives -1; three equal characters in a row, or three ascending consecutive codes, give
	 * 0. Otherwise 2 or more letters and 2 or more digits give 1, anything else -2. "aaa1" gives
	 * 0, "abc1" gives 0, "ab12" gives 1, "abcd" gives 0, "abde" gives -2.
	 */
	public int getCaptionPassCheck() {
		char[] checkString;
		String str = fieldData.strData;
		int alphaNumCount = 0;
		int numberCount = 0;
	
		if (str.length() < 3)
			return resultTooShort;
		checkString = new char[str.length()];
	
		// 영문, 숫자 check
		for (int i = 0; i < str.length(); i++) {
			checkString[i] = str.charAt(i);
	
			if ((checkString[i] >= 'A' && checkString[i] <= 'Z') || (checkString[i] >= 'a' && checkString[i] <= 'z'))
				alphaNumCount++;
			else if ((checkString[i] >= '0' && checkString[i] <= '9'))
				numberCount++;
	
			if (!((checkString[i] >= 'A' && checkString[i] <= 'Z') || (checkString[i] >= 'a' && checkString[i] <= 'z') || (checkString[i] >= '0' && checkString[i] <= '9')))
				return resultInvalidChar;
	
		}
	
		int i;
		int nRepeat = 0;
		int nContinue = 0;
		// nRepeat and nContinue count adjacent pairs, so a value of 2 means a run of three
		// characters.
		for (i = 0; i < str.length() - 1; i++) {
			if (checkString[i] == checkString[i + 1])
				nRepeat++;
			else
				nRepeat = 0;
	
			if (checkString[i] + 1 == checkString[i + 1])
				nContinue++;
			else
				nContinue = 0;
	
			if (nRepeat >= 2 || nContinue >= 2) {
				return resultRepeated;
			}
		}
	
		// 최소 네자리 이상의 영문과 숫자로 구성
		if (alphaNumCount >= 2 && numberCount >= 2)
			return resultStrong;
		else
			return resultWeak;
	}

	public boolean getCaptionSuccess() {
		// Reflects the character check from the most recent text change.
		return captionValid;
	}
	
	public String getCaptionUpperCase() {
		if (fieldData.strData.length() > 0)
			return fieldData.strData.toUpperCase();
		else
			return "";
	}
	
	@Override
	public String getCtlName() {
		return ctlName;
	}
	
	@Override
	public String getControlType() {
		return const_.S1(1794);
	}

	@Override
	public String getDescription() {
		if (getContentDescription() == null)
			 return "";
		
		 return getContentDescription().toString();
	}
	
	public boolean getEnable() {
		// Returns the flag last set through setEnable, which can differ from View.isEnabled if
		// setEnabled is called directly.
		return enabledFlag;
	}
	
	public String getEncData() {
		return encData;
	}
	
	public String getEncDataOrgLen() {
		return String.valueOf(encOrgLength);
	}
	
	// /////////////////////////////////////////////////////////////////////////////
	// layout related methods
	@Override
	public int getHeightVal() {
		// Layout position indexes: 0 left, 1 top, 2 width, 3 height; the _uc and _unCal variants
		// read the unconverted value, the latter cut to int.
		return layout.getPos(3);
	}
	
	public float getHeightVal_uc() {
		return layout.getPosUnCal(3);
	}

	public int getHeightVal_unCal() {
		return (int) layout.getPosUnCal(3);
	}
	
	@Override
	public int getLeftPos() {
		return layout.getPos(0);
	}

	public float getLeftPos_uc() {
		return layout.getPosUnCal(0);
	}

	public int getLeftPos_unCal() {
		return (int) layout.getPosUnCal(0);
	}

	public String getMaxLength() {
		return String.valueOf(maxLength);
	}
	
	public String getMinLength() {
		return String.valueOf(minLength);
	}
	
	@Override
	public android.view.ViewGroup.MarginLayoutParams getParams() {
		// Width and height are taken only when the params object is first created; later calls
		// refresh the left and top margins.
		if (layoutParams == null)
			layoutParams = new FixedLayout.LayoutParams(layout.getPos(2), layout.getPos(3));

		layoutParams.setMargins(layout.getPos(0), layout.getPos(1), 0, 0);
		return layoutParams;
	}

	@Override
	public String getProperty(String key) {
		// Unknown keys or a getter returning null throw inside invokeGetter and come back as an
		// empty string.
		return invokeGetter(key);
	}

	public boolean getSavePwdCheck() {
		return savePwdChecked;
	}

	@Override
	public int getTopPos() {
		return layout.getPos(1);
	}

	public float getTopPos_uc() {
		return layout.getPosUnCal(1);
	}

	public int getTopPos_unCal() {
		return (int) layout.getPosUnCal(1);
	}

	public String getTrimCaption() {
		return fieldData.strData.trim();
	}

	public String getTrimUrlCaption() {
		// Trims the value and then drops every U+F8F7 character, wherever it appears.
		String str = fieldData.strData.trim();
		String result = "";
		char[] chars = new char[str.length()];
		int count = 0;
		for (int i = 0; i < str.length(); i++) {
			if (str.charAt(i) != '\uf8f7') {
				chars[count] = str.charAt(i);
				result = result + chars[count];
				count++;
			}
		}

		return result;
	}

	public String getUrlEncode() {
		try {
			// Encodes with the EUC-KR charset; if the platform lacks it, the raw value is
			// returned.
			return URLEncoder.encode(fieldData.strData, "euc-kr");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			return fieldData.strData;
		}
	}

	// Normalizes a numeric string: strips leading zeros, keeps the sign and limits the decimals to the mask's fixed point.
	public String getValidNumberData(String value, boolean editing) {
		// Examples: "00123" gives "123"; "0.5" keeps one zero before the point (the substring
		// starts one character back); "12." gives "12" when not editing; with fixedPoint 2,
		// "1.2345" gives "1.23".
		String str = value.trim();
		int length = str.length();
		if (length == 0)
			return str;

		int index;
		boolean negative;
		if (str.charAt(0) == '-') {
			index = 1;
			negative = true;
		} else {
			index = 0;
			negative = false;
		}

		// Only leading zeros after an optional sign are skipped; a value made only of zeros takes
		// the branch below.
		while (index < length && str.charAt(index) == '0')
			index++;

		if (index == length) {
			if (length == 1 && negative)
				return str;

			String zero = const_.S1(1795);
			return editing && negative ? const_.S1(1796) : zero;
		}

		// For "-0.5", index lands on the point, so the substring starts one character back
		// ("0.5"), and the sign is added again because the result no longer starts with '-'.
		String result = str.substring(index != 0 && str.charAt(index) == '.' ? index - 1 : index);
		if (negative && (result.length() <= 0 || result.charAt(0) != '-'))
			result = const_.S1(1797) + result;

		// result is non-empty here because index < length, so the last character always exists.
		if (!editing && result.charAt(result.length() - 1) == '.')
			result = result.substring(0, result.length() - 1);

		// Callers reach this only with a number mask set, so maskInfo is non-null here.
		if (maskInfo.fixedPoint > 0) {
			int resultLength = result.length();
			int pointIndex = -1;
			for (int i = resultLength - 1; i >= 0; i--) {
				if (result.charAt(i) != '.')
					continue;

				pointIndex = i;
				if (resultLength - pointIndex - 1 > maskInfo.fixedPoint) {
					// When not editing and the first dropped digit is 5 or more, the value is
					// reformatted through a format built from fixedPoint, then cut to fixedPoint
					// decimals.
					if (!editing && result.charAt(maskInfo.fixedPoint + pointIndex + 1) >= '5')
						result = String.format(String.format(const_.S1(1798), Integer.valueOf(maskInfo.fixedPoint)), Double.valueOf(result));

					result = result.substring(0, maskInfo.fixedPoint + pointIndex + 1);
				}
				break;
			}

			// no point typed yet: insert it before the fixed decimals once the length is reached
			if (editing && pointIndex < 0 && maxLength > 0 && resultLength >= maxLength) {
				// With maxLength 5, fixedPoint 2 and "12345", the constant separator goes before
				// the last two digits: "123", separator, "45".
				String head = result.substring(0, resultLength - maskInfo.fixedPoint) + const_.S1(1799);
				result = head + result.substring(resultLength - maskInfo.fixedPoint, resultLength);
			}
			return result;
		}

		return result;
	}
	
	public View getView() {
		return this;
	}

	@Override
	public int getWidthVal() {
		return layout.getPos(2);
	}
	
	public float getWidthVal_uc() {
		return layout.getPosUnCal(2);
	}

	public int getWidthVal_unCal() {
		return (int) layout.getPosUnCal(2);
	}

	@Override
	public void initAfterCreate() {
		// Order matters: initialized must be set before connectDataInfo, because data arriving
		// through the bindings and later focus and text events are ignored until then.
		clearFocus();
		initFontType();

		initialized = true;
		connectDataInfo();

		setBgImg();

      	applyDefaultColor();
	}
	
	public void initDone() {
	}
	
	public void destroy() {
	}

	
	public void destroyBefore() {
	}

	public void initFontType() {
		
		Typeface tf ;
		// Unlike applyFont, this ignores fontBold and does not re-set the text.
		if(fontType == 1 || (fontType != 2 && (maskInfo == null || maskInfo.isNumberMasked() == false))){
			tf = ResourceManager.getFont();
		} else {
			tf = ResourceManager.getNumericFont();
		}
		setTypeface(tf);
	}
	
	public void initProperty(TBXML tbxml, TBXML.TBXMLAttribute attr) {
		// Three constant attribute names create transaction bindings from the parser's character
		// buffer; any other attribute goes straight to the setter map, bypassing setProperty.
		if (tbxml.isAttributeName(attr, const_.S1(1802)))
			outputTrInfo = new TRInfo(tbxml.chars, attr.value, false);
		else if (tbxml.isAttributeName(attr, const_.S1(1803)))
			inputTrInfo = new TRInfo(tbxml.chars, attr.value, false);
		else if (tbxml.isAttributeName(attr, const_.S1(1804)))
			realTrInfo = new TRInfo(tbxml.chars, attr.value, true);
		else {
			invokeSetter(tbxml.attributeName(attr), tbxml.attributeValue(attr));
		}
	}
	
	public void initProperty(String key, String value) {
		if (key == null)
			return;

		// Keys are matched case-insensitively; a null value for a binding key is ignored, and
		// other keys go through setProperty.
		if (key.equalsIgnoreCase(const_.S1(1805))) {
			if (value != null)
				outputTrInfo = new TRInfo(value, false);
		} else if (key.equalsIgnoreCase(const_.S1(1806))) {
			if (value != null)
				inputTrInfo = new TRInfo(value, false);
		} else if (key.equalsIgnoreCase(const_.S1(1807))) {
			if (value != null)
				realTrInfo = new TRInfo(value, true);
		} else {
			setProperty(key, value);
		}
	}
	
	@Override
	public boolean isVisible() {
		return layout.isVisible();
	}
	
 	// screen size changed event proc
	public void onChangeParentSize(int MainWidth, int MainHeight, int oldMainWidth, int oldMainHeight) {
	}

	// screen size changed event proc
	public void onChangeScreenSize(Point p1, Point p2, boolean isPortrait) {
		// Only portrait changes update the stored resize rectangles and re-lay the control out.
		if (isPortrait == true) {
			layout.setScreenResizeRect(0, p1);
			layout.setScreenResizeRect(1, p2);

			layout.changeLayout(this, formManager.getScreenType());
		}
		
        // Padding is rebuilt from the background image's padding, plus 5 scaled pixels on each
        // side, plus the values from setPadding scaled per axis (1 for horizontal, 0 for
        // vertical).
        if ( getBackground() != null ){      
			Drawable bgImage;
			bgImage = ResourceManager.getImage(CtlEditText.this.bgImage, true);  
			
			Rect padding = new Rect(0,0,0,0);
			
			if ( bgImage != null )
				bgImage.getPadding(padding);
			
			padding.left += Util.calcResize(5, 1);
		    padding.right += Util.calcResize(5, 1);
			    
		    if (paddingValues != null && paddingValues.length >= 4) {
		    	padding.left += Util.calcResize(paddingValues[0], 1);
		    	padding.top += Util.calcResize(paddingValues[1], 0);
		    	padding.right += Util.calcResize(paddingValues[2], 1);
		    	padding.bottom += Util.calcResize(paddingValues[3], 0);
			}
	        
		    setPadding(padding.left, padding.top, padding.right, padding.bottom);
        }
		
		float textSize;
		
		// Auto font size fits the current text into the width left after padding; otherwise the
		// fixed index size is used.
		if (autoFontSize == true) {
			int availableWidth = getWidthVal() - getPaddingLeft() - getPaddingRight();
			textSize = ResourceManager.getFontSize(getText().toString(), availableWidth, fontSizeIndex);
		} else
			textSize = ResourceManager.getFontSize(fontSizeIndex);
		
		setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);

	}
	
	@Override
	protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
		TRACE.d(const_.S1(1808), const_.S1(1809) + String.format(const_.S1(1810), (focused ? const_.S1(1811) : const_.S1(1812))) + const_.S1(1813));

		super.onFocusChanged(focused, direction, previouslyFocusedRect);
		
		int selStart = getSelectionStart();
		int selEnd = getSelectionEnd();

		// Before initAfterCreate, focus changes only reach the superclass.
		if (initialized == false)
			return;
		
		if (focused == true) {
			if (fieldData != null && fieldData.strData != null) {
				savedData = fieldData.strData;
			}

			// On tablets, password fields hand focus to the secure transkey control instead of
			// showing the clear icon or raw text.
			if (passwordMode != 0) {
	   	      	if (SystemUtil.isTablet() == true)
	   	      		CtlCommon.setFocusEditSecTrans(transKeyCtrl);
 			} else {
	      	  	CtlCommon.setFocusEdit(this);
	      	  	
	      	  	if (clearAllEnabled && initialized) {
					setCompoundDrawablePadding(iconPadding - 1);
					setCompoundDrawables(null, null, clearIcon, null);
					iconVisible = true;
				}
	      	  	
				if ( fieldData != null && fieldData.strData != null ){
					settingText = true;
					// Restores the regular length filter, dropping any widening made for
					// separators while typing.
					setMaxLength(true);
	      			if ( maskInfo != null && maskInfo.numberMasked == true )	{  
	      				// While focused, number values show the normalized digits with separators
	      				// but not the fixed-point formatting used at rest.
	      				String mydata = maskInfo.getRemoveMaskData(fieldData.strData);				
	      				mydata = mydata.replaceAll(const_.S1(1814), "");
	      				
				        if(maskInfo.showNegative == true){
				        	if(mydata.equals(const_.S1(1815)) || mydata.equals(const_.S1(1816)) || mydata.equals(const_.S1(1817))) {
				        		settingText = false;
				        		// The early return keeps captionPending as it was and skips the
				        		// grid selectAll.
				        		return;
				        	}
				        }
				        
			        	fieldData.strData =  getValidNumberData(mydata,true);
			        	settingText = true;
			        	
			        	try {
			        		String buf =maskInfo.getNumberMaskDataWithoutFix(fieldData.strData);
			        		int oldlen = fieldData.strData.length();
							int newlen = buf.length();
			
							if (maxLength >= oldlen && newlen >= maxLength){
								setMaxLength(maxLength+ (newlen-oldlen));
							}
			        	  	setText(buf);
			        	} catch(Exception e) {
			        		e.printStackTrace();
			        		setText(fieldData.strData);
			        	}
			        	
			        	settingText = false;
			      	}else{
			      		setText(fieldData.strData);
			      	}	
					settingText = false;

					// Grid cells select all text so that typing replaces the value.
					if (gridDataListener != null)
						selectAll();
						
					captionPending = false;
				}
			}
		} else if (focused == false) {
      	  	CtlCommon.setFocusEdit(null);
			
	   	   	if (SystemUtil.isTablet() == true && passwordMode != 0)
	   	      	CtlCommon.setFocusEditSecTrans(null);

	   		if ( clearAllEnabled && initialized ) {
				setCompoundDrawables(null, null, null, null);
				iconVisible = false;
	   		}
				
			setFocusableInTouchMode(false);
			
			// Set before the setText below so the watcher takes its commit branch and formats the
			// value through setCaption.
			captionPending = true;
			
			// Password fields are not re-set, so their asterisks stay.
			if ( fieldData != null && fieldData.strData != null && passwordMode == 0 ){
		        setText(fieldData.strData);
			}
			
			if(gridDataListener != null ){
				if ( formManager.getLayout() != null )
					formManager.getLayout().clearFocus();
													
				TRACE.e(const_.S1(1818), const_.S1(1819) + fieldData.strData);
				// Grid cells report the committed value here as well as in the watcher's commit
				// branch.
				gridDataListener.onChangeGridData(this, const_.S1(1820), fieldData.strData, fieldData.bAttrValue);
			}
			
			// A focus loss caused by closing the secure keypad has already fired its own event, so
			// it is skipped once.
			if (controlManager != null && skipFocusEvent == false)
				formManager.fireEvent(controlManager.getFullEventCtlName(ctlName), const_.S1(1821), "", "");

			skipFocusEvent = false;					
			setBgImg();	      	
         	applyDefaultColor();
         	
         	if (controlManager != null) {
         		CtlWebView webview = controlManager.findWebView();
         		if ( webview != null )
         			webview.setFocusable(true);
         	}
		}
	}

	@Override
	public boolean onKeyPreIme(int keyCode, KeyEvent event) {  

		// Back key-down with the IME service available commits the shown text. Mask characters are
		// removed for any mask, not only number masks. Then the IME closes, focus clears and the
		// key is consumed.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			 InputMethodManager inputMgr = (InputMethodManager)formManager.getActivity().getSystemService(const_.S1(1822));
		        
			if(inputMgr != null) {
				dataChanged = true;
				
				if(maskInfo != null)
					fieldData.strData = maskInfo.getRemoveMaskData(getText().toString());
				else
					fieldData.strData = getText().toString();
			       
				
			     inputMgr.hideSoftInputFromWindow(getWindowToken(), 0);
			     setFocusableInTouchMode(false);

                  clearFocus();
			      return true;
			}
		}  

		return super.dispatchKeyEvent(event);
	}  

	@Override
	public void onSecCancelData() {
		secEditorOpen = false;
		skipFocusEvent = true;
		setFocusableInTouchMode(false);
		if ( controlManager != null )
			controlManager.getViewLayout().clearFocus();
		
		setBgImg();			
      	applyDefaultColor();		
	}

	@Override
	public void onSecChangedData(String originData, int trData) {	
		secEditorOpen = false;
		// setCaption runs first because it resets encData and encOrgLength; the encrypted result
		// is stored after it.
		setCaption(getAsterisks(trData));
		
		// Empty data or a length of 0 or less leaves no encrypted value; either way the focus-out
		// event fires here when the layout is not focused, and skipFocusEvent stops a repeat.
		if (TextUtils.isEmpty(originData) || trData <= 0) {
	        encData = "";
	        encOrgLength = 0;

			setFocusableInTouchMode(false);
			if (controlManager == null)
				return;
			
			if (controlManager.getViewLayout().isFocused() == false) {
				skipFocusEvent = true;
				formManager.fireEvent(controlManager.getFullEventCtlName(ctlName), const_.S1(1823), "", "");
			}
		} else {
			encData = originData;
			encOrgLength = trData;

			setFocusableInTouchMode(false);
			if (controlManager == null)
				return;
			
			if (controlManager.getViewLayout().isFocused() == false) {
				skipFocusEvent = true;
				formManager.fireEvent(controlManager.getFullEventCtlName(ctlName), const_.S1(1823), "", "");
			}
		}

		// controlManager is non-null here because both branches return early when it is null.
		controlManager.getViewLayout().clearFocus();
	}
	
	@Override
	protected void onSelectionChanged(int selStart, int selEnd) {
		int oldStart = getSelectionStart();
		int oldEnd = getSelectionEnd();

		super.onSelectionChanged(selStart, selEnd);
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Fires a form touch event for every motion event (down, move, up) before default
		// handling.
		if (formManager != null)
			if (controlManager != null && ctlName != null)
				formManager.fireEvent(controlManager.getFullEventCtlName(ctlName), const_.S1(1824), "", "");

		return super.onTouchEvent(event);
	}

	@Override
	public void onWindowFocusChanged(boolean hasWindowFocus) {
		super.onWindowFocusChanged(hasWindowFocus);
	}
	
	@Override
	public boolean performClick() {
		return super.performClick();
	}	

	/**
	 * Grid cells forward touches here; unlike the view's own listener, the clear-icon hit test
	 * does not require the icon to be marked visible.
	 */
	public void procGridTouchEvent(int action, int x, int y) { 
      	CtlCommon.hideKeypad(Util.getMainActivity());

		switch (action) {
			case MotionEvent.ACTION_DOWN:
			    if (passwordMode == 0)
			       CtlCommon.setEditActionUp(true);  
				
				break;
				
			case MotionEvent.ACTION_UP:
				if (clearAllEnabled && clearIcon != null) {
					if (x >= (getWidth() - (clearIcon.getIntrinsicWidth() + iconPadding)) && x <= getWidth()) {
						setText("");
				    	fieldData.strData = "";
				    }
				}
			    break;
		}
	}
	
	@Override
	public String procMessage(String message, String param, Object o) {
		// Handles three constant messages: set the caption from a FieldData, set enabled, or set
		// visibility; always returns null.
		if ( message.equals(const_.S1(1825)) && o != null ) {
			FieldData _fieldData = (FieldData) o;
			setCaption(_fieldData.strData);
		} else if ( message.equals(const_.S1(1826)) && param != null ) {
			setEnable(param);
		} else if ( message.equals(const_.S1(1827)) && param != null ) {
			setVisible(param);
		}
		
		return null;
	}
	
	public void processDSO204009(DSO204009.$OUTPUT output, final String assetName) {
		// count_cnt is the error count and maxerror_cnt the limit: count 5 with limit 5 shows the
		// dialog, count 2 with limit 5 only an alert with both numbers.
		int count_cnt = output.count_cnt;
		int maxerror_cnt = output.maxerror_cnt;

		// Ends the waiting cursor started in requestPasswordEncrypt.
		formManager.removeWaitingCursor();
		
		if(count_cnt > 0) {
			if(count_cnt >= maxerror_cnt) {
				MessageDialog dialog = new MessageDialog(getContext());
				dialog.setTitle(const_.S1(1828));
				dialog.setMessage(const_.S1(1829) + maxerror_cnt + const_.S1(1830));
				dialog.setPositiveButton(const_.S1(1831), new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						if (dialog != null)
							dialog.dismiss();

						Util.getIMainView().sendMessage(const_.S1(1759), const_.S1(1760), const_.S1(1761));
					}
				});
				dialog.setNegativeButton(const_.S1(1832), null);
				dialog.show();
			} else {
				Util.showAlert(Util.getMainActivity(), const_.S1(1833), const_.S1(1834) + count_cnt + const_.S1(1835) + maxerror_cnt + const_.S1(1836));
			}
			
			AccntManager mgr = AccntManager.getInstance();
			if (mgr == null)
				return;
	
			AccountInfo account = mgr.getAccount(assetName);
			if (account == null)
				return;
		
			// Any error count discards the saved account password and empties the field before the
			// failure event fires.
			account.m_strUserAccountPwd = "";
			account.m_nUserAccountPwdOrgLen = 0;
			
			setCaption("");
			formManager.fireEvent(controlManager.getFullEventCtlName(ctlName), const_.S1(1837), const_.S1(1838), String.format(const_.S1(1839), const_.S1(1840), ""));
		} else {
			// No errors: a different constant event is fired and the saved password is left as it
			// is.
			formManager.fireEvent(controlManager.getFullEventCtlName(ctlName), const_.S1(1841), const_.S1(1842), String.format(const_.S1(1843), const_.S1(1844), ""));
		}
	}
	
	public void processDSO900054(DSO900054.$OUTPUT output, final String assetName) {
		AccntManager mgr = AccntManager.getInstance();
		if (mgr == null)
			return;

		AccountInfo account = mgr.getAccount(assetName) ;
		if (account == null)
			return;

		// A match reports one result code and, when a constant config flag is set and saving was
		// checked, keeps the encrypted input as the account's saved password; every other path
		// clears it.
		if (output.encryptpassword.equals(account.m_strAccountPwd) == true) {
			requestPasswordResult(const_.S1(1845), assetName);

			if ((const_.S1(1846).equals(ConfigUtil.getEnvData(const_.S1(1847), const_.S1(1848)))) && savePwdChecked == true) {
				account.m_strUserAccountPwd = encData;
				account.m_nUserAccountPwdOrgLen = encOrgLength;
				return;
			}
		} else
			requestPasswordResult(const_.S1(1849), assetName);

		account.m_strUserAccountPwd = "";
		account.m_nUserAccountPwdOrgLen = 0;
	}
	
	public void reloaded() {		
	}

	public void replaceSelected(String str) {
		// Builds the new text from the part before the selection, the given string and the part
		// after it, copied with __Memory.copy_se. The result goes through setCaption, so masks and
		// password display apply.
		int beginIndex = getSelectionStart();
		int endIndex = getSelectionEnd();
		
		char[] orgBuffer = getText().toString().toCharArray();
		
		char[] beginBuf = null;
		char[] endBuf = null;
		
		String buffer = "";
		
		if(orgBuffer == null) {
			buffer = String.valueOf(orgBuffer);
		} else {
			beginBuf = __Memory.copy_se(orgBuffer, 0, beginIndex-1);
			endBuf = __Memory.copy_se(orgBuffer, endIndex, orgBuffer.length-1);

			if(beginBuf != null)
				buffer = String.valueOf(beginBuf);
		
			buffer += str;
			
			if(endBuf != null)
				buffer += String.valueOf(endBuf);
		}
		
		setCaption(buffer);
	}

	public void requestPasswordEncrypt(final String assetName, boolean checkValidation) {
		// With validation, the method only fires a constant form event after 200 ms and sends
		// nothing.
		if (checkValidation == true) {
			postDelayed(new Runnable() {
				public void run() {

					formManager.fireEvent(controlManager.getFullEventCtlName(ctlName), const_.S1(1779), const_.S1(1780),
							String.format(const_.S1(1781), const_.S1(1782), ""));
				}
			}, 200);

			return;
		}

		final DSO900054 request = new DSO900054();
		DSO900054.$INPUT input = (DSO900054.$INPUT) request.input;

		AccntManager mgr = AccntManager.getInstance();
		if (mgr == null)
			return;

		AccountInfo account = mgr.getAccount(assetName);
		if (account == null) {
			Util.showAlert(Util.getMainActivity(), const_.S1(1861), const_.S1(1862));
			return;
		}

		// When a constant config flag is set, an encrypted input shorter than 4 characters is
		// rejected: the field and the saved account password are cleared and a failure event
		// fires.
		if (const_.S1(1850).equals(ConfigUtil.getEnvData(const_.S1(1851), const_.S1(1852))) && encOrgLength < 4) {
			Util.showAlert(Util.getMainActivity(), const_.S1(1853), const_.S1(1854));
			setCaption("");
			account.m_strUserAccountPwd = "";
			account.m_nUserAccountPwdOrgLen = 0;

			formManager.fireEvent(controlManager.getFullEventCtlName(ctlName), const_.S1(1855), const_.S1(1856), String.format(const_.S1(1857), const_.S1(1858), ""));
			return;
		}

		// The account's stored password goes in as key and the keypad's encrypted data as
		// password; DSO900054 then compares them.
		input.key = account.m_strAccountPwd;
		input.password = encData;

		// The cursor is removed later in the DSO204009 chain, or below when the request cannot be
		// sent.
		formManager.addWaitingCursor();

		// in case of fail
		if (request.requestData(new Transaction.$OnReceivedListener() {
			public void onReceived(boolean error) {
				String dbgData = const_.S1(1783) + error + const_.S1(1784) + request.getErrorCode() + const_.S1(1785);

				if (error == false) {
					processDSO900054((DSO900054.$OUTPUT) request.output, assetName);
				} else {
					// Transport error: a failure code is reported through DSO204009 and the saved
					// account password is cleared.
					AccntManager mgr = AccntManager.getInstance();
					if (mgr == null)
						return;
						
					AccountInfo account = mgr.getAccount(assetName);
					
					requestPasswordResult(const_.S1(1786), assetName);
					account.m_strUserAccountPwd = "";
					account.m_nUserAccountPwdOrgLen = 0;
				}
			}
		}) < 0) {
			Util.showAlert(Util.getMainActivity(), const_.S1(1859), const_.S1(1860));
			formManager.removeWaitingCursor();
		}
	}

	public void requestPasswordResult(String gb1, final String assetName) {
		final DSO204009 request = new DSO204009();
		DSO204009.$INPUT input = (DSO204009.$INPUT) request.input;

		AccntManager mgr = AccntManager.getInstance();
		if (mgr == null)
			return;

		input.gubun1 = gb1;
		// gubun1 carries the result code; gubun2 is 0x01 or 0x07 depending on pwCntTuxFlag.
		input.gubun2 = (byte) ((pwCntTuxFlag == true) ? 0x01 : 0x07);
		input.kyejwa = formManager.getLayout().getAccountInfo(assetName, const_.S1(1863));

		input.htsid = LinkData.getData(const_.S1(1864));

		if (request.requestData(new Transaction.$OnReceivedListener() {
			public void onReceived(boolean error) {
				// On success processDSO204009 removes the waiting cursor; on error it is removed
				// here.
				if (error == false) {
					processDSO204009((DSO204009.$OUTPUT) request.output, assetName);
				} else {
					formManager.removeWaitingCursor();
				}
			};
		}) < 0) {
			Util.showAlert(Util.getMainActivity(), const_.S1(1865), const_.S1(1866));
			formManager.removeWaitingCursor();
		}
	}
	
	public void setAcctParent(String assetEditName) {
		m_strAcctCtlName = assetEditName;
	}

	public void setAutoFontSize(String flag) {
		// Compared with a constant; any other value, including null, turns auto sizing off.
		autoFontSize = const_.S1(1867).equals(flag);
	}
	
	public void setBgImg() {
        Drawable imgs;

      	// Enabled fields use bgImage; disabled ones switch to a constant nine-patch unless bgImage
      	// equals a constant name.
      	if (SystemUtil.isTablet() == true && passwordMode != 0 && isEnabled() == true) {
      		imgs = ResourceManager.getImage(bgImage, true);
       	  	setBackgroundDrawable(imgs);
      	} else {
      		if (isEnabled() == true){
            	  imgs = ResourceManager.getImage(bgImage, true);
      			  
      			setBackgroundDrawable(imgs);
      	  	} else {
     			if ( !const_.S1(1868).equals(bgImage) ) {
		            imgs = ResourceManager.getSingleNineImage(const_.S1(1869), true);
				  	setBackgroundDrawable(imgs);
     			}
    	  	}
      	}
      	
      	imgs = ResourceManager.getImage(bgImage);
      	
      	// Drawable.getPadding overwrites the rectangle, so its starting values do not matter; 5
      	// scaled pixels are added on each side.
      	Rect padding = new Rect(0,0, this.getWidth(), this.getHeight());
      	imgs.getPadding(padding);

      	setPadding(padding.left + Util.calcResize(5, 1), padding.top, padding.right + Util.calcResize(5, 1), padding.bottom);
	}

	public void setBgImg(String filename) {
		// Marks a custom image and stores the name so that later setBgImg() and padding calls
		// reuse it.
		bgImgSet = true;
		bgImage = filename;

        Drawable imgs = ResourceManager.getImage(filename, true);        
      	setBackgroundDrawable(imgs);
      	
      	Rect padding = new Rect(0,0, this.getWidth(), this.getHeight());
      	imgs.getPadding(padding);
      	
      	setPadding(padding.left + Util.calcResize(5, 1), padding.top, padding.right + Util.calcResize(5, 1), padding.bottom);
	}

	@Override
	public void setCaption(String caption) {
		// Encrypted data is cleared first, even for a null caption, so any direct caption change
		// drops a pending secure-keypad result.
		encData = "";
		encOrgLength = 0;
		
		if (caption == null)
			return;

		settingText = true;

		// Number values are stripped of a constant pattern and normalized in non-editing mode, so
		// trailing points go and decimals are rounded to fixedPoint.
		if( maskInfo != null  && maskInfo.numberMasked == true )	{   				
	        String mydata = caption.replaceAll(const_.S1(1870), "");
	          caption = getValidNumberData(mydata,false);
		}

		fieldData.strData = caption;
		
		if ( useEncText == true ) {
			setText(ChangeEncText());
		} else {
			if ( maskInfo == null ) {
				setText(fieldData.strData);
				
				// Enabled fields put the cursor at the end; disabled fields place it by alignment:
				// left 0, center half the length (9 characters give 4), right the end.
				if ( this.isEnabled() ) {
		  			int length = this.getText().length();
					setSelection(length);
				} else {
					if(horzGravity == Gravity.LEFT) {
						setSelection(0);
					} else if(horzGravity == Gravity.CENTER_HORIZONTAL) {
			    		int length = this.getText().length()/2;
			    		setSelection(length);
			    	} else if(horzGravity == Gravity.RIGHT) {
			    		int length = this.getText().length();
			    		setSelection(length);
					}
				}
			} else {
				setText(getMaskedData());

				if ( this.isEnabled() ) {
			  		int length = this.getText().length();
					setSelection(length);
				} else {
					if(horzGravity == Gravity.LEFT) {
						setSelection(0);
					} else if(horzGravity == Gravity.CENTER_HORIZONTAL) {
			    		int length = this.getText().length()/2;
			    		setSelection(length);
			    	} else if(horzGravity == Gravity.RIGHT) {
			    		int length = this.getText().length();
			    		setSelection(length);
					}
				}
			}				
		}

		
		// Runs after the display branch, so password fields always end up showing one asterisk per
		// caption character; the stored value has a constant replaced.
		if ( passwordMode != 0 ) {
			setText(getAsterisks(caption.length()));
			fieldData.strData = caption.replace( const_.S1(1871), const_.S1(1872) );
		}

		settingText = false;
		
	}
	
	public void setCertName(String certName) {
		this.certName = certName;
	}

	// //////////////////////////////////////////////////////////////
	// property interface related methods

	public void setClear(String onoff) {
		// The constant value clears the field; any other value sets the caption to a second
		// constant.
		setCaption(const_.S1(1873).equals(onoff) ? "" : const_.S1(1874));
	}
	
	public void setClearAll(String onoff) {
		clearAllEnabled = const_.S1(1875).equals(onoff);
	}
	
	public void setCtlName(String name) {
		this.ctlName = name;
	}
	public void setDescription(String desc) {
		setContentDescription(descPrefix + desc +descSuffix);
	}

	public void setEnable(String onoff) {
		// The background, text color and hint color all depend on isEnabled, so they are refreshed
		// after the state changes.
		enabledFlag = const_.S1(1876).equals(onoff);
		setEnabled(enabledFlag);
		setBgImg();
      	applyDefaultColor();
      	setHintColor();
	}

	public void setEncCaption(String encData, int orgLen) {
		// Same order as onSecChangedData: the asterisks are set first, because setCaption would
		// clear the encrypted fields stored after it.
		setCaption(getAsterisks(orgLen));
		
		if (TextUtils.isEmpty(encData) || orgLen <= 0) {
	        this.encData = "";
	        encOrgLength = 0;
		} else {
			this.encData = encData;
			encOrgLength = orgLen;
		}
	}
	
	public void setEncData(String data) {
		encData = data;
	}

	public void setEncDataOrgLen(String len) {
		// An empty length means a constant default; non-numeric text throws, which invokeSetter
		// logs.
		encOrgLength = Integer.valueOf(TextUtils.isEmpty(len) ? const_.S1(1877) : len);
	}
	
	public void setEncType(String type) {
		// Null or empty means type 1; otherwise the text must parse as an int.
		if (type == null || type.equals("")) {
			encType = 1;
		} else {
			encType = Integer.parseInt(type); 
		}
	}
			
	public void setFgAlpha(String alpha) {
		applyFgAlpha(Integer.parseInt(alpha));
	}
	
	public void setFgColor(String colorStr) {
		applyFgColor(Util.makeColor(colorStr));
	}
	
	public void setFontBold(String bold) {
		fontBold = const_.S1(1878).equals(bold);
		applyFont();
	}

	public void setFontSize(String size) {
		fontSizeIndex = Integer.parseInt(size);
		// A later setText under autoFontSize can replace this size.
		setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceManager.getFontSize(fontSizeIndex));
	}
	
	public void setFontStyle(String style) {
		// Only a one-character style changes underline ('1' on, anything else off); the font is
		// re-applied in every case.
		if (style.length() == 1)
			underline = (style.charAt(0) == '1');

		applyFont();
	}

	public void setFontType(String type) {
		// Only stored; it takes effect at the next applyFont or initFontType.
		fontType = Integer.parseInt(type);
	}

	public void setFontUnderLine(String onoff) {  
		underline = const_.S1(1879).equals(onoff);  
		applyFont();
	}

	public void setHeightVal(String value) {
		// Each position setter stores the value and then re-lays the control out for the current
		// screen type.
		layout.setPos(3, value);
		setLayout(formManager.getScreenType());
	}
	
	public void setHeightVal_uc(String value) {
		layout.setPosUnCal(3, value);
		setLayout(formManager.getScreenType());
	}
	
	public void setHintCaption(String caption) {
		setHint(caption);

		// The hint is also passed to the secure keypad control when one exists.
		if (transKeyCtrl != null)
			transKeyCtrl.setOption(caption, "");
	}
	
	public void setHintColor() { 
		String hintColor = null;
		// An empty color for the current state leaves the hint color unchanged; the stored values
		// are color resource indexes.
		if(isEnabled()) {
			if(hintEnabledColor == null || hintEnabledColor.equals(""))
				return;

			hintColor = hintEnabledColor;
		} else {
			if(hintDisabledColor == null || hintDisabledColor.equals(""))
				return;

			hintColor = hintDisabledColor;
		}
		setHintTextColor(ResourceManager.getColor(Integer.parseInt(hintColor)));
	}

	public void setHintColor(String color) {
		hintEnabledColor = color;
		setHintTextColor(ResourceManager.getColor(Integer.parseInt(hintEnabledColor)));
	}

	public void setHintDisableColor(String color) {
		hintDisabledColor = color;
		// Picks the color for the current state, so while enabled the enabled hint color is
		// re-applied.
		String hintColor = isEnabled() ? hintEnabledColor : hintDisabledColor;
		setHintTextColor(ResourceManager.getColor(Integer.parseInt(hintColor)));
	}
	
	public void setHorzAlign(String align) {
		// 0 left, 1 center, 2 right; other values keep the previous alignment.
		switch (Integer.parseInt(align)) {
			case 0: horzGravity = Gravity.LEFT; break;
			case 1: horzGravity = Gravity.CENTER_HORIZONTAL; break;
			case 2: horzGravity = Gravity.RIGHT; break;
			default: break;
		}
		
		setGravity(vertGravity | horzGravity);
	}
	
	public void setIMEType(String type) {
		imeType = Integer.parseInt(type);

		// Password fields keep TYPE_NULL, but imeType is still stored for showKeySecEditor;
		// because the mask and passwordMode are read now, they must be set before this call.
		if (passwordMode != 0)
			return;

		switch (imeType) {
		case 0:
			// Number masks choose signed and decimal flags from the mask. When both are needed,
			// SDK 16 and later use the phone class instead.
			if ( maskInfo != null && maskInfo.numberMasked == true  ){
				if( maskInfo != null &&  maskInfo.showNegative == true &&  maskInfo.fixedPoint > 0 ){
					if ( SystemUtil.ms_nSdkVersion >= 16 ) 
						setInputType( InputType.TYPE_CLASS_PHONE );
					else 
						setInputType( InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_NUMBER_FLAG_DECIMAL);
				} else if( maskInfo != null && maskInfo.showNegative == true ) {
					setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED);
				} else if( maskInfo != null &&  maskInfo.fixedPoint > 0 ) {
					setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
				}else{
					setInputType(InputType.TYPE_CLASS_NUMBER);
				}
			} else {
				if (multiLine)
					setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
				else
					setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
			}
			break;
		// Type 1 picks a numeric input type even without a mask, using the same sign and decimal
		// rules.
		case 1:
			if( maskInfo != null &&  maskInfo.showNegative == true &&  maskInfo.fixedPoint > 0 ) {
				if ( SystemUtil.ms_nSdkVersion >= 16 )
					setInputType(InputType.TYPE_CLASS_PHONE);
				else
					setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_NUMBER_FLAG_DECIMAL);				
			} else if( maskInfo != null && maskInfo.showNegative == true ) {
				setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED);
			} else if( maskInfo != null &&  maskInfo.fixedPoint > 0 ) {
				setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
			}else{
				setInputType(InputType.TYPE_CLASS_NUMBER);
			}
			break;
		case 2:
			setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_URI);
			break;
		default:
			break;
		}
	}

	public void setLayout(int screenId) {
		layout.changeLayout(this, screenId);
	}

	public void setLayoutHorz(String horz) {
		// Index 1 is the horizontal layout; the control is hidden only when that layout marks it
		// invisible and screen type 1 is current.
		layout.setLayoutProps(horz, 1);
		if(layout.m_isVisible[1] == false && formManager.getScreenType() == 1) {
			setVisibility(View.INVISIBLE);
		}
	}

	@Override
	public void setLayoutPropsWithResize(int left, int top, int width, int height, boolean isFullScreen, int nServiceType) {
		// Hides the control when the layout for nServiceType marks it invisible and that service
		// type is the current screen type.
		layout.setLayoutPropsWithResize(left, top, width, height, isFullScreen, nServiceType);

		if (layout.m_isVisible[nServiceType] == false && formManager.getScreenType() == nServiceType)
			setVisibility(View.INVISIBLE);
	}

	public void setLayoutVert(String vert) {
		layout.setLayoutProps(vert, 0);
		if(layout.m_isVisible[0] == false && formManager.getScreenType() == 0) {
			setVisibility(View.INVISIBLE); 
		}
	}

	public void setLeftPos(String value) {
		layout.setPos(0, value);
		setLayout(formManager.getScreenType());
	}

	public void setLeftPos_uc(String value) {
		layout.setPosUnCal(0, value);
		setLayout(formManager.getScreenType());
	}
	
	public void setMaskFormat(String caption) {
		// A new MaskInfo replaces any earlier one, so a fixed point set earlier through
		// setMaskPoint is lost; the current value is then reformatted.
		maskInfo = new MaskInfo();
		maskInfo.setMaskInfo(caption);

		setCaption(fieldData.strData);
	}

	public void setMaskPoint(String point) {
		if(maskInfo == null) { 
			maskInfo = new MaskInfo();
			// Without a mask, one is built from a constant format around the point count;
			// otherwise only the fixed point changes.
			maskInfo.setMaskInfo(const_.S1(1880) + point + const_.S1(1881));
		}
		else {
			maskInfo.setFixedPoint(point);
		}
		
		if ( fieldData.strData != null )
			setCaption(fieldData.strData);
	}

	public void setMaxLength(int length) {
		// Replaces every input filter with one length filter and leaves the maxLength field
		// unchanged.
		InputFilter[] FilterArray = new InputFilter[1];
	    FilterArray[0] = new InputFilter.LengthFilter(length);
	    setFilters(FilterArray); 
	}
	
	public void setMaxLength(String lenStr) {    
		// A non-numeric length throws; through invokeSetter that exception is only logged.
		maxLength = Integer.parseInt(lenStr);    

		setMaxLength(true);
	}
	

	public void setMaxLength(boolean flag) {    
		// Fixed-point number masks get one extra character for the separator: maxLength 8 with
		// fixedPoint 2 gives a filter of 9.
		if(maxLength > 0) { 
			int nMaxLength = maxLength;
			
			 if ( maskInfo != null && maskInfo.numberMasked == true && maskInfo.fixedPoint > 0 )
			        nMaxLength +=1;
		        
			InputFilter[] FilterArray = new InputFilter[1];
			FilterArray[0] = new InputFilter.LengthFilter(nMaxLength);
			setFilters(FilterArray); 
		}
	}
	
	public void setMinLength(String lenStr) {
		minLength = Integer.parseInt(lenStr);
	}

	/**
	 * "maxlengthmsg": the notice the secure keypad shows when the input reaches its maximum.
	 */
	public void setMaxLengthMessage(String message) {
		m_strMaxLengthMessage = message;
	}

	public void setMultiLine(String onoff) {
		// Compared with a constant; multi-line also changes how onEditorAction and applyFont
		// handle Enter and gravity.
		multiLine = const_.S1(1882).equals(onoff);
		setSingleLine(! multiLine);
		setImeOptions(EditorInfo.IME_ACTION_DONE);
	}
	
	public void setOnChangedGridDataListener(OnChangeGridDataListener l) {
		gridDataListener = l;
	}

	public void setPadding(String strPadding) {
		// Needs four parts (left, top, right, bottom). They are added unscaled here;
		// onChangeScreenSize later re-applies them scaled.
		paddingValues = strPadding.split(const_.S1(1883));

		if (paddingValues == null || paddingValues.length < 4)
			return;	
		
		Drawable imgs = ResourceManager.getImage(bgImage, true);
    	Rect padding = new Rect(0,0, this.getWidth(), this.getHeight());
    	
    	imgs.getPadding(padding);
    	
		setPadding(padding.left + Util.calcResize(5, 1) + Integer.parseInt(paddingValues[0]), padding.top + Integer.parseInt(paddingValues[1]),
				padding.right + Util.calcResize(5, 1) + Integer.parseInt(paddingValues[2]), padding.bottom + Integer.parseInt(paddingValues[3]));
	}

	public void setPassword(String onoff) {
		// Two constant values select mode 1 or 2. Any password mode switches the input type to
		// TYPE_NULL, and returning to 0 does not restore it.
		passwordMode = const_.S1(1884).equals(onoff) ? 1 : 
					   const_.S1(1885).equals(onoff) ? 2 : 0;

		if (passwordMode != 0)
			setInputType(InputType.TYPE_NULL);
	}

	public void setPasswordCheck(String assetName) {
		// Sends the verification request at once, skipping the delayed-event path.
		requestPasswordEncrypt(assetName, false);
	}

	private void invokeSetter(String key, Object... param) {
		try {
			// Keys missing from the map are ignored silently; exceptions from the setter, such as
			// a parse failure, are logged with the key.
			if (setters.containsKey(key))
				setters.get(key).invoke(this, param);
		} catch (Exception e) {
			TRACE.e(1, const_.S1(1789), key);
			e.printStackTrace();
		}
	}
	
	private String invokeGetter(String key) {
		String value = "";
		try {
			value = getters.get(key).invoke(this).toString();
		} catch (Exception e) {
			TRACE.e(1, const_.S1(1790), key);
			e.printStackTrace();
		}

		return value;
	}
	
	@Override
	public void setProperty(String key, String value) {
		if (key == null)
			return;
		
		// For one constant key, a field with the IME open closes it and drops focus first.
		// settingText makes the watcher ignore the text re-set by that focus loss, so
		// captionPending stays set.
		if (key.equalsIgnoreCase(const_.S1(1886))) {
			if (this.isInputMethodTarget()) {
				settingText = true;
				
				InputMethodManager imm = (InputMethodManager) formManager.getActivity().getSystemService(const_.S1(1887));
				imm.hideSoftInputFromWindow(getWindowToken(), 0);
				setFocusableInTouchMode(false);
				if(controlManager.getViewLayout() != null)
					controlManager.getViewLayout().clearFocus();
				
				settingText = false;
			}
		}
		invokeSetter(key, value);
	}

	public void setPwCntTuxCall(boolean flag) {
		pwCntTuxFlag = flag;
	}
	
	public void setSavePwdCheck(String onoff) {
		savePwdChecked = const_.S1(1888).equals(onoff);
	}
	
	@Override
	public void setSelection(int index) {
		super.setSelection(index);
	}

	@Override
	public void setSelection(int start, int stop) {
		super.setSelection(start, stop);   
	}
	
	public void setShowKeypad(boolean show) {
		if (show == true) {
			// Posted and then run on the UI thread so that focus and keypad requests happen after
			// the current layout pass.
			final EditText editor = this;
			post(new Runnable() {
				public void run() {
					Util.getMainActivity().runOnUiThread(new Runnable() {
				        public void run() {
				        	if (passwordMode != 0)
				        		showKeySecEditor();
				        	else {
				        		editor.setFocusableInTouchMode(true);
				        		editor.requestFocus();
				        		
				        		InputMethodManager imm = (InputMethodManager) formManager.getActivity().getSystemService(const_.S1(1778));
					            imm.showSoftInput(editor, 0);
				        	}
				        }
				    });
				}
			});
		} else {
			// Hiding commits the shown text like the Back key, but mask characters are removed
			// only for number masks.
			InputMethodManager inputMgr = (InputMethodManager)formManager.getActivity().getSystemService(const_.S1(1889));
	        
			if(inputMgr != null) {
				dataChanged = true;
				String mydata = getText().toString();
				if (maskInfo != null && maskInfo.numberMasked == true )
					mydata = maskInfo.getRemoveMaskData(getText().toString());
					
				fieldData.strData = mydata;
			       
         		inputMgr.hideSoftInputFromWindow(getWindowToken(), 0);
			     setFocusableInTouchMode(false);
         		if (controlManager != null)
         			controlManager.getViewLayout().clearFocus();
			} 
		}
	}

	@Override
	public void setText(CharSequence text, BufferType type) {
		// Auto font size recomputes the size for each new text before it is set, using the layout
		// width minus padding.
		if (autoFontSize) {
			int availableWidth = getWidthVal() - getPaddingLeft() - getPaddingRight();
			float textSize = ResourceManager.getFontSize(text.toString(), availableWidth, fontSizeIndex);
			
			setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		}
		
		super.setText(text, type);
	}

	public void setTopPos(String value) {
		layout.setPos(1, value);
		setLayout(formManager.getScreenType());
	}

	public void setTopPos_uc(String value) {
		layout.setPosUnCal(1, value);
		setLayout(formManager.getScreenType());
	}

	public void setUseEncInput(String value) {
		// When set, password fields hand encData rather than the plain value to the input binding.
		encInputEnabled = const_.S1(1890).equals(value);
	}
	
	public void setUseEncText(String bResult){
		// Not registered as a property; when true, setCaption shows ChangeEncText in place of the
		// value.
		useEncText = bResult.equals(const_.S1(1891)); 	
	}
	
	public void setVertAlign(String align) {
		// 0 top, 1 center, 2 bottom; other values keep the previous setting.
		switch (Integer.parseInt(align)) {
			case 0: vertGravity = Gravity.TOP; break;
			case 1: vertGravity = Gravity.CENTER_VERTICAL; break;
			case 2: vertGravity = Gravity.BOTTOM; break;
			default: break;
		}  
		
		setGravity(vertGravity | horzGravity);
	}
	
	@Override
	public void setVisible(String visible) {
		// Stores the visibility and applies it for the current screen type.
		layout.setVisible(visible);
		layout.changeVisible(this, formManager.getScreenType());
	}

	public void setWidthVal(String value) {
		layout.setPos(2, value);
		setLayout(formManager.getScreenType());
	}
	
	public void setWidthVal_uc(String value) {
		layout.setPosUnCal(2, value);
		setLayout(formManager.getScreenType());
	}
	
	public void showKeyboard(String flag) {  
		// Same as setShowKeypad but with a string flag and no password branch, so it always opens
		// the system IME.
		if (flag.equals(const_.S1(1898))) {
			final EditText editor = this;
			post(new Runnable() {
				public void run() {
					Util.getMainActivity().runOnUiThread(new Runnable() {
				        public void run() {
				        	editor.setFocusableInTouchMode(true);
				        	editor.requestFocus();
				        	InputMethodManager imm = (InputMethodManager) formManager.getActivity().getSystemService(const_.S1(1777));
				            imm.showSoftInput(editor, 0);
				        }
				    });
				}
			});
		} else {
			InputMethodManager inputMgr = (InputMethodManager)formManager.getActivity().getSystemService(const_.S1(1899));
	        
			if(inputMgr != null) {
				dataChanged = true;
				String mydata = getText().toString();
				if (maskInfo != null && maskInfo.numberMasked == true )
					mydata = maskInfo.getRemoveMaskData(getText().toString());
					
				fieldData.strData = mydata;
			       
         		inputMgr.hideSoftInputFromWindow(getWindowToken(), 0);
			     setFocusableInTouchMode(false);
         		if (controlManager != null)
         			controlManager.getViewLayout().clearFocus();
			} 
		}
	}

	public void showKeySecEditor() {
		// certName wins; otherwise passwordMode 1 or 2 selects a constant type name.
		String type = certName != null ? certName : 
						passwordMode == 1 ? const_.S1(1892) : 
							 passwordMode == 2 ? const_.S1(1893) : const_.S1(1894);

		int secKeyType = maxLength;

		String loginType = ConfigUtil.getString(const_.S1(1895), const_.S1(1896));

		int kbType;
		int keyType;
		// passwordMode 2 with a constant login type gives keyboard 4 and key type 2. Otherwise
		// imeType 0 gives 5/2, 1 gives 4/2, and any other value 5/1. maxLength is passed as the
		// input limit.
		if (passwordMode == 2 && const_.S1(1897).equals(loginType)) {
			kbType = 4;
			keyType = 2;
		} else {
			if (imeType == 0) {
				kbType = 5;
				keyType = 2;
			} else if (imeType == 1) {
				kbType = 4;
				keyType = 2;
			} else {
				kbType = 5;
				keyType = 1;
			}
		}

		KeySecManager.showTransKeyEditForm(this, kbType, keyType, type, secKeyType, m_strMaxLengthMessage);
		
		// Cleared again by onSecChangedData or onSecCancelData.
		secEditorOpen = true;
	}
	
	@Override
	public void updateRealData(UpdateDataInfo data) {
		if (realTrInfo == null)
			return;

		int oldColor = fgColor;
		
		// Only updates addressed to this control's realtime transaction and block are applied.
		TRInfo.TRBlockField trBlockField = realTrInfo.findIndex(data.nTranIndex, data.nBlockIndex);
		if(trBlockField == null)
			return;
			
		if(fieldData == null)
			fieldData = new FieldData();

		DataManager dataManager = formManager.getDataManager();
		if (dataManager.getFieldData(true, 0, trBlockField.trIndex, trBlockField.blockIndex, trBlockField.fieldIndex, fieldData) == true) {
			boolean rt = CtlCommon.isAttrColor(fieldData.bAttrValue);
			// When the attribute byte carries a color, it is used with black as the default; the
			// color stays until the next applyDefaultColor, because fgColor is not changed.
			int color = (rt == true) ? CtlCommon.getAttrColor(fieldData.bAttrValue, 0xFF000000) : oldColor;
			setTextColor(color);
			setCaption(fieldData.strData);
		}
		
		invalidate();
	}
	
	public boolean updateInputData(UpdateDataInfo data) {
		// Expects an input binding to be set; returns false when the update is not for this
		// control's block.
		TRInfo.TRBlockField trBlockField = inputTrInfo.findIndex(data.nTranIndex, data.nBlockIndex);
		if(trBlockField == null)
			return false;

		DataManager dataManager = formManager.getDataManager();
		
		// Sends the encrypted data only when encrypted input is on and the field is a password
		// field; otherwise the plain value is sent.
		String outData = encInputEnabled == true && passwordMode != 0 ? encData : fieldData.strData; 
		
		dataManager.setFieldData(false, 0, trBlockField.trIndex, trBlockField.blockIndex, trBlockField.fieldIndex, outData);
		return true;
	}

	public boolean updateOutputData(UpdateDataInfo data) {
		if (outputTrInfo == null)
			return false;
		
		// Unlike updateRealData, the attribute color defaults to the current fgColor rather than
		// black.
		int oldColor = fgColor;
		
		TRInfo.TRBlockField trBlockField = outputTrInfo.findIndex(data.nTranIndex, data.nBlockIndex);
		if(trBlockField == null)
			return false;
			
		if(fieldData == null)
			fieldData = new FieldData();
		
		DataManager dataManager = formManager.getDataManager();
		// Returns true only when the data manager found the field, after showing the value through
		// setCaption.
		if (dataManager.getFieldData(false, 0, trBlockField.trIndex, trBlockField.blockIndex, trBlockField.fieldIndex, fieldData) == true) {
			boolean rt = CtlCommon.isAttrColor(fieldData.bAttrValue);
			int color = (rt == true) ? CtlCommon.getAttrColor(fieldData.bAttrValue, fgColor) : oldColor;
			setTextColor(color);
			setCaption(fieldData.strData);
			invalidate();

			return true;
		}

		return false;
	}
}
