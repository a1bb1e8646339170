/*
 * Shows one image inside a FrameLayout, taking it from a local resource, a temp path, or an HTTP
 * download written to SD card; when given separated data it can instead draw several bitmaps side
 * by side. Properties arrive by name: initWithXMLAttribute and setProperty go through initProperty
 * or invokeSetter to the reflective setters in the static maps that createFunctionMap fills, so
 * that method must run first or every setter is skipped and every getter returns "". Every load
 * ends in setImage, which works on the UI thread and falls back to the failed-default image or a
 * transparent drawable. Download replies come back through onHttpdownloading or
 * onHttpPageResponse, which load the saved file and post a delayed message to remove the wait
 * cursor added before the request. Because setImagePath reads imageTarget at call time,
 * "imagetarget" must be set before "imgpath".
 */
package com.evsario.corelib.control;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.evsario.corelib.control.image.PinchZoomImage;
import com.evsario.corelib.data.DataManager;
import com.evsario.corelib.form.ControlManager;
import com.evsario.corelib.form.FormManager;
import com.evsario.corelib.util.DrawPaint;
import com.evsario.corelib.util.FileIOUtil;
import com.evsario.corelib.util.ResourceManager;
import com.evsario.corelib.util.TRACE;
import com.evsario.corelib.util.Util;
import com.mvigs.engine.baseintrf.ICtlBase;
import com.mvigs.engine.baseintrf.ICtlDescription;
import com.mvigs.engine.data.FieldData;
import com.mvigs.engine.form.FixedLayout;
import com.mvigs.engine.form.ScriptObject;
import com.mvigs.engine.net.session.MVigsHttpClient;
import com.mvigs.engine.parser.TBXML;
import com.mvigs.engine.shared.data.UpdateDataInfo;
import com.stealien.const_;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public class CtlImage extends FrameLayout implements ICtlBase, ICtlDescription, MVigsHttpClient.ISMHttpClientListner {
	private FormManager formManager;

	private ControlManager controlManager;

	/**
	 * Position layout 관리
	 */
	LAYOUT layout;

	/**
	 * 컨트롤 이름
	 */
	String ctlName;

	/**
	 * Image Path
	 */
	String imagePath;

	/**
	 * Last drawable loaded by setImage; null means no image yet, which isSetImage, changeImagePos,
	 * dispatchDraw's grid path and procMessage all test.
	 */
	Drawable imageDrawable;

	Bitmap bitmap;

	DrawPaint paint;

	/**
	 * 사용여부
	 */
	boolean enabled;

	/**
	 * 이미지 사이즈에 맞게 배경처럼 할 것인지
	 */
	boolean imageAutosize = false;

	int reserved; 

	/**
	 * Image (URL / SD) 으로 인한 HTTP Request 시작 시간
	 */
	long requestStartTime;

	/**
	 * Grid Image 사용여부
	 */
	private boolean gridImage = false;

	/**
	 * Grid Image 를 위한 이미지 목록
	 */
	private String[] gridCells = {""};

	/**
	 * Position of the grid separator in the last procMessage data, or -1 when it has none; -1
	 * makes local data load as a single image path.
	 */
	private int gridSeparatorIndex = 0;

	/**
	 * Nonzero after procMessage gets non-empty data; together with a null imageDrawable it makes
	 * dispatchDraw paint gridCells instead of the child view.
	 */
	int gridActive;

	private final String textFirst = const_.S1(2435);
	private final String textSecond = const_.S1(2436);

	/**
	 * 이미지를 가져올 위치 (IMGRESTARGET_*)
	 */
	private int imageTarget = 0;
	/**
	 * Values for imageTarget; the switches in setImagePath use these names, while
	 * onHttpdownloading and setImage compare against the literals 1 and 2.
	 */
	public static final int IMGRESTARGET_LOCAL 		= 0;
	public static final int IMGRESTARGET_HTTP_DIRECT 	= 1;
	public static final int IMGRESTARGET_HTTP_LINK 	= 2;
	public static final int IMGRESTARGET_TEMP 		= 3;

	/**
	 * 다운로드 받은 파일이 저장되어 있는 파일 경로
	 */
	private String tempImagePath = "";
	/**
	 * Image used when an HTTP target fails or resolves to nothing; left empty, those cases show a
	 * transparent drawable instead.
	 */
	private String failedDefaultImage = "";
	/**
	 * Save name used for IMGRESTARGET_HTTP_LINK downloads; left empty, a finished download shows
	 * failedDefaultImage instead of being saved.
	 */
	private String webLinkFileName 	= "";
	/**
	 * Image shown by showWaitImage while a download is pending; empty skips it.
	 */
	private String downWaitFileName 	= "";

	/**
	 * When true, setImage deletes the SD file right after loading a path equal to tempImagePath,
	 * since the drawable no longer needs the file.
	 */
	private boolean deleteTempFile 	= false;

	/**
	 * Built by initProperty from two attribute names that bypass the setter map; connectDataInfo
	 * links whichever of the two exist to the form's DataManager.
	 */
	protected TRInfo primaryTrInfo 		= null;
	protected TRInfo secondaryTrInfo 	= null;

	protected FieldData fieldData 		= null;

	/**
	 * Filled by setMarginData; setMargin applies them only once marginEnabled is true, so "margin"
	 * must be set before "ly_vert" and "ly_horz".
	 */
	int marginLeft 		= 0;
	int marginTop 		= 0;
	int marginRight 	= 0;
	int marginBottom 	= 0;
	boolean marginEnabled = false;

	/**
	 * -1 means unset; 0 is top, 1 center, 2 bottom, and any other value centers. setImage calls
	 * changeImagePos only for values of 0 or more in autosize mode.
	 */
	int verticalAlign = -1;

	/**
	 * setBGColor applies only values above zero, so 0 and the default -1 keep the view's current
	 * background.
	 */
	int backgroundColor = -1;

	/**
	 * 이 클래스에서 사용하는 Getter / Setter
	 */
	static Map<String, Method> setterMap = new HashMap<String, Method>();
	/**
	 * Both maps are static and shared by every instance; they map a property name to the
	 * reflective method that invokeGetter or invokeSetter calls.
	 */
	static Map<String, Method> getterMap = new HashMap<String, Method>();


	/**
	 * Created once by getParams and reused; later calls only refresh its left and top margins.
	 */
	private ViewGroup.MarginLayoutParams marginParams;

	/**
	 * Fills both reflective maps and registers the same properties with the script object under
	 * control id 19; "isSetImage" is registered as a method with neither getter nor setter. A
	 * getMethod failure stops all later entries and is only printed.
	 */
	public static void createFunctionMap(ScriptObject scriptObject) {
		try
		{
			setterMap.put("name", CtlImage.class.getMethod ("setCtlName", String.class));
			setterMap.put("left", CtlImage.class.getMethod ("setLeftPos", String.class));
			setterMap.put("top"	, CtlImage.class.getMethod ("setTopPos", String.class));
			setterMap.put("width", CtlImage.class.getMethod ("setWidthVal", String.class));
			setterMap.put("height", CtlImage.class.getMethod ("setHeightVal", String.class));
			setterMap.put("visible", CtlImage.class.getMethod ("setVisible", String.class));

			setterMap.put("ly_vert"	, CtlImage.class.getMethod ("setLayoutVert", String.class));
			setterMap.put("ly_horz"	, CtlImage.class.getMethod ("setLayoutHorz", String.class));
			setterMap.put("margin"	, CtlImage.class.getMethod ("setMarginData", String.class));

			setterMap.put("imgpath"	, CtlImage.class.getMethod ("setImagePath", String.class));
			setterMap.put("autosize", CtlImage.class.getMethod ("setImageAutosize", String.class));

			setterMap.put("resize", CtlImage.class.getMethod ("setAutoResize", String.class));
			setterMap.put("des", CtlImage.class.getMethod ("initDescription", String.class));
			setterMap.put("imagetarget"		, CtlImage.class.getMethod ("setImageTarget", String.class));
			setterMap.put("imagednfilepath"	, CtlImage.class.getMethod ("setImageDNPath", String.class));
			setterMap.put("defaultimg"		, CtlImage.class.getMethod ("setDnFailedDefImage", String.class));
			setterMap.put("wlinkfilename"	, CtlImage.class.getMethod ("setWebLinkFileName", String.class));
			setterMap.put("tmpdnfiledel"	, CtlImage.class.getMethod ("setDelTempFile", String.class));
			setterMap.put("waitimg"			, CtlImage.class.getMethod ("setDownWaitFileName", String.class));

			setterMap.put("usezoom"			, CtlImage.class.getMethod("setUseZoom", String.class));
			setterMap.put("valign"			, CtlImage.class.getMethod ("setVAlign", String.class));
			setterMap.put("bgcolor"			, CtlImage.class.getMethod ("setBGColor", String.class));


			getterMap.put("name", CtlImage.class.getMethod ("getCtlName", (Class<?>[])null));
			getterMap.put("left", CtlImage.class.getMethod ("getLeftPos_unCal", (Class<?>[])null));
			getterMap.put("top"	, CtlImage.class.getMethod ("getTopPos_unCal", (Class<?>[])null));
			getterMap.put("width", CtlImage.class.getMethod("getWidthVal_unCal", (Class<?>[])null));
			getterMap.put("height", CtlImage.class.getMethod("getHeightVal_unCal", (Class<?>[])null));
			getterMap.put("visible", CtlImage.class.getMethod ("isVisible", (Class<?>[])null));

			getterMap.put("imgpath"	, CtlImage.class.getMethod ("getImagePath", (Class<?>[])null));
			getterMap.put("des", CtlImage.class.getMethod ("getDescription", (Class<?>[])null));
			getterMap.put("imagetarget"		, CtlImage.class.getMethod ("getImageTarget", (Class<?>[])null));
			getterMap.put("imagednfilepath"	, CtlImage.class.getMethod ("getImageDNPath", (Class<?>[])null));


			int cCnt = 19;
			// The count passed is the sum of both map sizes: 22 setter names plus 10 getter names
			// gives 32.
			scriptObject.beginRegMetaExtObject(cCnt, "IMAGE", setterMap.size() + getterMap.size() + 0);

			scriptObject.addRegMetaExtObject(cCnt, "name", CtlImage.class, "getCtlName", "setCtlName", "S", "S", true);
			scriptObject.addRegMetaExtObject(cCnt, "left", CtlImage.class, "getLeftPos_unCal", "setLeftPos", "I", "S", true);
			scriptObject.addRegMetaExtObject(cCnt, "top", CtlImage.class, "getTopPos_unCal", "setTopPos", "I", "S", true);
			scriptObject.addRegMetaExtObject(cCnt, "width", CtlImage.class, "getWidthVal_unCal", "setWidthVal", "I", "S", true);
			scriptObject.addRegMetaExtObject(cCnt, "height", CtlImage.class, "getHeightVal_unCal", "setHeightVal", "I", "S", true);

			scriptObject.addRegMetaExtObject(cCnt, "visible", CtlImage.class, "isVisible", "setVisible", "B", "S", true);

			scriptObject.addRegMetaExtObject(cCnt, "ly_vert", CtlImage.class, null, "setLayoutVert", "V", "S", true);
			scriptObject.addRegMetaExtObject(cCnt, "ly_horz", CtlImage.class, null, "setLayoutHorz", "V", "S", true);
			scriptObject.addRegMetaExtObject(cCnt, "margin", CtlImage.class, null, "setMarginData", "V", "S", true);

			scriptObject.addRegMetaExtObject(cCnt, "imgpath", CtlImage.class, "getImagePath", "setImagePath", "S", "S", true);
			scriptObject.addRegMetaExtObject(cCnt, "autosize", CtlImage.class, null, "setImageAutosize", "V", "S", true);

			scriptObject.addRegMetaExtObject(cCnt, "resize", CtlImage.class, null, "setAutoResize", "V", "S", true);
			scriptObject.addRegMetaExtObject(cCnt, "des", CtlImage.class, "getDescription", "initDescription", "S", "S", true);
			scriptObject.addRegMetaExtObject(cCnt, "imagetarget", CtlImage.class, "getImageTarget", "setImageTarget", "I", "S", true);
			scriptObject.addRegMetaExtObject(cCnt, "imagednfilepath", CtlImage.class, "getImageDNPath", "setImageDNPath", "S", "S", true);
			scriptObject.addRegMetaExtObject(cCnt, "defaultimg", CtlImage.class, null, "setDnFailedDefImage", "V", "S", true);
			scriptObject.addRegMetaExtObject(cCnt, "wlinkfilename", CtlImage.class, null, "setWebLinkFileName", "V", "S", true);
			scriptObject.addRegMetaExtObject(cCnt, "tmpdnfiledel", CtlImage.class, null, "setDelTempFile", "V", "S", true);
			scriptObject.addRegMetaExtObject(cCnt, "waitimg", CtlImage.class, null, "setDownWaitFileName", "V", "S", true);

			scriptObject.addRegMetaExtObject(cCnt, "usezoom", CtlImage.class, null, "setUseZoom", "V", "S", true);
			scriptObject.addRegMetaExtObject(cCnt, "valign", CtlImage.class, null, "setVAlign", "V", "S", true);
			scriptObject.addRegMetaExtObject(cCnt, "bgcolor", CtlImage.class, null, "setBGColor", "V", "S", true);

			// Method 사용 ( 내부 Method)
			scriptObject.addRegMetaExtObject(cCnt, "isSetImage", CtlImage.class, null, null, "S", "V", false);

			scriptObject.endRegMetaExtObject(cCnt);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Message id that waitCursorHandler handles by removing the top form's wait cursor.
	 */
	public static final int HM_REMOVEWAITCURSOR = 0;

	/**
	 * Handler bound to the thread that built the control; the null check covers a delayed message
	 * that arrives after destroy has cleared formManager.
	 */
	private final Handler waitCursorHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case HM_REMOVEWAITCURSOR:
				if (formManager != null)
					formManager.getTopFormManager().removeWaitCursor();
				break;
			}
		}
	};

	/**
	 * Child view that fills the frame; every drawable this control shows is set on it, as content
	 * or as background.
	 */
	PinchZoomImage imageView;	// bitmap zoom 관련 class

	public CtlImage(Context context, FormManager fromMgr, ControlManager ctlMgr) {
		super(context);

		formManager = fromMgr;
		controlManager = ctlMgr;

		layout = new LAYOUT(formManager);
		paint = new DrawPaint(context);

		tempImagePath = "";
		failedDefaultImage = "";
		webLinkFileName = "";
		downWaitFileName = "";
		deleteTempFile = false;

		// Filled to the parent and centered; CENTER is the default scale type, which
		// setImageAutosize and setUseZoom replace later.
		imageView = new PinchZoomImage(context);
		addView(imageView, new LayoutParams(android.view.ViewGroup.LayoutParams.FILL_PARENT, android.view.ViewGroup.LayoutParams.FILL_PARENT, Gravity.CENTER));

		imageView.setAdjustViewBounds(true);
		imageView.setScaleType(ImageView.ScaleType.CENTER);

		// A click fires the form event under the control's full event name, skipped once destroy
		// has cleared formManager.
		this.setOnClickListener( new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (formManager != null)
					formManager.fireEvent(controlManager.getFullEventCtlName(ctlName), const_.S1(2432), "", "");
			}
		});
	}

	/**
	 * Keeps the image's aspect ratio at the view's width: a 200x100 drawable in a 400-wide view
	 * gives percent 2.0 and height 200. The vertical position then comes from verticalAlign
	 * through the layout gravity.
	 */
	public void changeImagePos() {
		if (imageDrawable == null)
			return;

		int drawableWidth = imageDrawable.getIntrinsicWidth();
		float adjustedWidth = (float)this.getWidth();
		float percent 	= adjustedWidth / (float)drawableWidth;
		int adjustedHeight = (int) (imageDrawable.getIntrinsicHeight() * percent);

		FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams)imageView.getLayoutParams();
		lp.height = adjustedHeight;

		if      (verticalAlign == 0)	lp.gravity = Gravity.TOP;
		else if (verticalAlign == 1)	lp.gravity = Gravity.CENTER;
		else if (verticalAlign == 2)	lp.gravity = Gravity.BOTTOM;
		else							lp.gravity = Gravity.CENTER;
		imageView.setLayoutParams(lp);
		postInvalidate();
	}

	@Override
	public void changeLayoutMode(int p_nScreenNo)
	{
		setLayout(p_nScreenNo);
	}

	/**
	 * Needs formManager to be set; initAfterCreate calls it once all controls exist.
	 */
	public void connectDataInfo() {
		DataManager dataMgr = formManager.getDataManager();

		if (primaryTrInfo != null)
			primaryTrInfo.connectDataInfo(dataMgr, this);
		if (secondaryTrInfo != null)
			secondaryTrInfo.connectDataInfo(dataMgr, this);
	}

	/**
	 * Clears both drawables on imageView first so the view drops them, then detaches the drawable
	 * callback. Setters that check layout for null return early afterwards.
	 */
	public void destroy() {
		// 제일 먼저 해주라.
		imageView.setBackgroundDrawable(null);
		imageView.setImageDrawable(null);

		if (imageDrawable != null){
			imageDrawable.setCallback(null);
			imageDrawable = null;
		}

		layout 		= null;
		ctlName 	= null;
		imagePath 	= null;
		bitmap = null;
		paint = null;
		gridCells = null;

		formManager = null;
		controlManager = null;
		marginParams = null;
	}

	public void destroyBefore() {
		// 아무것도 안해
	}

	/**
	 * Grid mode skips super.dispatchDraw, so the child view is not drawn. Each bitmap is drawn at
	 * y = (view height - bitmap height) / 2 and x = 20 + left. Example with view height 100 and
	 * three 40x60 bitmaps (margin 20): x is 20, then 20 + (20*1 + 40) = 80, then 20 + (20*2 + 80)
	 * = 140. Empty entries are skipped but still count in margin*i, and a bitmap that fails to
	 * load stops the drawing.
	 */
	@Override
	public void dispatchDraw(Canvas canvas) {

		if ((gridActive != 0) && (imageDrawable == null)) {
			if (gridCells == null || gridCells.length <= 0)	return;

			canvas.save();

			int nWidthDrawPos = 0;
			int left = 0;
			int nImgWidth;
			int firstflag = 0;
			int nLen = gridCells.length;

			// Grid 이미지들을 가로로 이어서 그린다.
			for (int i = 0; i < nLen; i++) {
				Bitmap lstImgPaint;
				String filename = gridCells[i];
				if (filename == null || filename.equals(""))	continue;

				// 원본이미지.
				lstImgPaint = ResourceManager.getBitmapSingle(filename);
				if (lstImgPaint == null)	return;

				// 데이터 편차는 중앙 정렬했을때 높이의 1/2 만큼 씩.
				nImgWidth = lstImgPaint.getWidth();
				int imgHeight = lstImgPaint.getHeight();
				int margin = (getHeight() - imgHeight) / 2;

				if (firstflag == 0)
				{
					left = 0;
					nWidthDrawPos = nImgWidth;
					firstflag = 1;
				}
				else
				{
					left =  (margin*i + nWidthDrawPos); 
					nWidthDrawPos += nImgWidth;
				}

				canvas.drawBitmap(lstImgPaint, (20 + left), margin, paint);
			}

			canvas.restore();
			return;

		}
		super.dispatchDraw(canvas);
	}

	@Override
	public String getCaption() {
		return "";
	}

	/**
	 * Same id that createFunctionMap passes as cCnt.
	 */
	@Override
	public int getControlID() {
		return 19;
	}

	@Override
	public String getControlType() {
		return const_.S1(2439);
	}

	@Override
	public String getCtlName() {
		return ctlName;
	}

	/**
	 * Returns "" rather than null when no content description is set.
	 */
	@Override
	public String getDescription() {
		if (getContentDescription() == null)	return "";

		return getContentDescription().toString();
	}

	public String getDisplayCaption() {
		return "";
	}

	/**
	 * Layout slot 3 holds height, 0 left, 1 top and 2 width; getPos gives the calculated value and
	 * getPosUnCal the raw one, which the _unCal getters cast to int.
	 */
	@Override
	public int getHeightVal() {
		return layout.getPos(3);
	}

	public float getHeightVal_uc() {
		return layout.getPosUnCal(3);
	}

	public int getHeightVal_unCal() {
		return (int) layout.getPosUnCal(3);
	}

	/**
	 * Non-local targets get a user path built from imagePath; the local target gets "".
	 */
	public String getImageDNPath()	{ return (imageTarget != IMGRESTARGET_LOCAL) ? FileIOUtil.getInstance().GetUserPath(String.format(const_.S1(2440), imagePath)) : "";	}

	/**
	 * 이미지 위치 값<BR>
	 * (1,2) 일때는 변경한 값을 줌
	 */
	public String getImagePath() {
		// HTTP targets return the downloaded tempimg@ path once one is set, else the raw path; the
		// temp target returns imagePath wrapped in a formatted prefix.
		switch (imageTarget) {
			case 1:
			case 2:
				if (!tempImagePath.equals(""))	return tempImagePath;
				break;
			case 3:	return String.format(const_.S1(2441), const_.S1(2442), imagePath);
			default:
		}
		return imagePath;
	}

	public int getImageTarget()		{ return imageTarget; }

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
	
	/**
	 * Width and height are taken only when the params are first created; later calls update just
	 * the left and top margins, with right and bottom kept at 0.
	 */
	@Override
	public ViewGroup.MarginLayoutParams getParams() {
		if (marginParams == null) {
			marginParams = new FixedLayout.LayoutParams(layout.getPos(2), layout.getPos(3));
		}

		marginParams.setMargins(layout.getPos(0), layout.getPos(1), 0, 0);
		return marginParams;
	}

	@Override
	public String getProperty(String p_sPropName) {
		return invokeGetter(p_sPropName);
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
	
	/**
	 * 모든 항목을 생성하고 초기화 한 후 수행한다.
	 */
	@Override
	public void initAfterCreate() {
		connectDataInfo();
		if (imageDrawable != null)
		{
			if (imageAutosize)	imageView.setBackgroundDrawable(imageDrawable);
			else				imageView.setImageDrawable(imageDrawable);
		}
	}

	/** 구분자 앞부분과 뒷부분 사이에 Caption 을 넣어 설명으로 설정한다. */
	public void initDescription(String p_sDes) {
		String sBefore = "";
		int	  nPos;

		nPos = p_sDes.indexOf(const_.S1(2443));
		if (nPos != -1) {
			sBefore = p_sDes.substring(0, nPos);
			p_sDes = p_sDes.substring(nPos + const_.S1(2444).length());
		}

		setContentDescription(sBefore + getCaption() + p_sDes);
	}

	public void initDone() {
		// nothing to do
	}

	/**
	 * A null name is ignored; two names build TRInfo objects directly and every other name goes to
	 * the reflective setters.
	 */
	public void initProperty(String p_sName, String p_sValue) {
		if (p_sName != null) {
			if (p_sName.equalsIgnoreCase(const_.S1(2445))) {
				if (p_sValue != null)	primaryTrInfo = new TRInfo(p_sValue, false);
			}
			else if (p_sName.equalsIgnoreCase(const_.S1(2446))) {
				if (p_sValue != null)	secondaryTrInfo = new TRInfo(p_sValue, false);
			}
			else
				setProperty(p_sName, p_sValue);
		}
	}

	/**
	 * Attributes are applied in document order, so imagetarget must come before imgpath; child
	 * elements are walked but not read, and the result is always true.
	 */
	public boolean initWithXMLAttribute(TBXML tbxml, TBXML.TBXMLElement element) {

		TBXML.TBXMLAttribute tbxmlattribute = element.firstAttribute;
		while (tbxmlattribute != null) {

			String key   = tbxml.attributeName(tbxmlattribute);
			String value = tbxml.attributeValue(tbxmlattribute);

			initProperty(key, value);

			tbxmlattribute = tbxmlattribute.next;
		}

		TBXML.TBXMLElement sub = element.firstChild;

		while(sub != null) {
			sub = sub.nextSibling;
		}

		return true;
	}
	
	/**
	 * An unknown name (null map entry) or a getter returning null throws inside the try, which is
	 * logged, and "" is returned.
	 */
	private String invokeGetter(String p_sPropName) {
		String sRet = "";

		try
		{
			sRet = (getterMap.get(p_sPropName)).invoke(this).toString();
		}
		catch (Exception e)
		{
			TRACE.e(1, const_.S1(2438), p_sPropName);
			e.printStackTrace();
		}
		return sRet;
	}

	/**
	 * Unknown names are ignored without a log; an exception thrown by a setter, such as a parse
	 * failure, is logged, and the remaining properties still get applied.
	 */
	private void invokeSetter(String p_sPropName, Object... p_oData) {
		try
		{
			if (setterMap.containsKey(p_sPropName))
				(setterMap.get(p_sPropName)).invoke(this, p_oData);
		}
		catch (Exception e)
		{
			TRACE.e(1, const_.S1(2437), p_sPropName);
			e.printStackTrace();
		}
	}

	/**
	 * Returns one of two fixed strings depending on whether a drawable has been loaded.
	 */
	public String isSetImage() {
		String sRet = const_.S1(2448);
		if (imageDrawable == null) sRet = const_.S1(2447);
		return sRet;
	}

	@Override
	public boolean isVisible() {
		return layout.isVisible();
	}

	/**
	 * Acts only when auto-resize is on and passes just the new parent width and height.
	 */
	public void onChangeParentSize(int p_nLeft, int p_nTop, int p_nWidth, int p_nHeight) {
		if (!layout.isAutoResize()) return;

		layout.setAutoResizeRect(this, formManager.getScreenType(), p_nWidth, p_nHeight);
	}

	/**
	 * Re-lays out only when centered alignment is asked for, using the horizontal and vertical
	 * points for screen types 0 and 1.
	 */
	public void onChangeScreenSize(Point p_pHorization, Point p_pVertical, boolean p_bAlignCenter) {
		// Autoresize 에 의해 자신의 좌푯값이 변경이 되었을때, 컨트롤의 위치와 자식들의 위치를 조정한다.
	
		if (p_bAlignCenter) {
			layout.setScreenResizeRect(0, p_pHorization);
			layout.setScreenResizeRect(1, p_pVertical);
			layout.changeLayout(this, formManager.getScreenType());
		}
	}

	/**
	 * State 0 means the bytes arrived and 1 means failure; any other state only removes the
	 * cursor. For the direct target the file name is the text after the last separator, which must
	 * not sit at index 0. The bytes are written to SD and loaded as tempimg@ plus that name with
	 * the cache cleared; an IOException leaves tempImagePath unchanged.
	 */
	public void onHttpdownloading(int state, String url, int objdata, String errorcode, ByteArrayOutputStream objBaos, String p_sClassID) {
		if (state==0) {
			if(imageTarget==1) {
				// 파일명 파싱하고, 사용자 SD 카드 패스에 그림 이미지로 저장한다.
				// 다운로드 끝, SD 카드에 잘 저장되었으면, Image Path 앞에 tempimg@ 를 붙여서 그림을 불러온다.
				// 불러오는 부분에서 이 경로값을 가지고 있으면서, tempimg@ 가 있을때 삭제 하도록 프로세스를 변경한다.

				int nLastIdx = url.lastIndexOf(const_.S1(2449));
				if (nLastIdx > 0) {
					String sOnlyFileName = url.substring(nLastIdx + 1, url.length());
					String sSavePath     = String.format(const_.S1(2450), const_.S1(2451), sOnlyFileName);

					// 파일 스트립트 얻기
					FileIOUtil fileIO = FileIOUtil.getInstance(getContext());
					if (fileIO != null)
					{
						OutputStream objOS = fileIO.getOutputStreamFromSD(sSavePath);

						// 파일 내용 쓰기
						if (objOS != null) {
							try {
								objOS.write(objBaos.toByteArray());

								objOS.close();

								tempImagePath = String.format("%s%s", "tempimg@", sOnlyFileName);
								setImage(tempImagePath, true);
							} catch (IOException e) {
								e.printStackTrace();
							}
						}
					}
				}
			} else if(imageTarget==2) {
				// 파일명을 넘겨주고, 사용자 SD 카드 패스에 그림 이미지로 저장한다.
				// 다운로드 끝, SD 카드에 잘 저장되었으면, Image Path 앞에 tempimg@ 를 붙여서 그림을 불러온다.
				// 불러오는 부분에서 이 경로값을 가지고 있으면서, tempimg@ 가 있을때 삭제 하도록 프로세스를 변경한다.

				if (webLinkFileName.equals(""))		setImage(failedDefaultImage, true);
				else {
					// 파일명을 넘겨주고, 사용자 SD 카드 패스에 그림 이미지로 저장한다.
					String sSavePath     = String.format(const_.S1(2452), const_.S1(2453), webLinkFileName);

					// 파일 스트립트 얻기
					FileIOUtil fileIO = FileIOUtil.getInstance(getContext());
					if (fileIO != null)
					{
						OutputStream objOS = fileIO.getOutputStreamFromSD(sSavePath);

						// 파일 내용 쓰기
						if (objOS != null) {
							try {
								objOS.write(objBaos.toByteArray());

								objOS.close();

								tempImagePath = String.format("%s%s", "tempimg@", webLinkFileName);
								setImage(tempImagePath, true);
							} catch (IOException e) {
								e.printStackTrace();
							}
						}
					}
				}
			}
		} else if(state==1) {
			setImage(failedDefaultImage, true);
		}
		
		// Removed on every path, 100 ms later through the handler, balancing the addWaitCursor
		// made before the request.
		waitCursorHandler.sendEmptyMessageDelayed(HM_REMOVEWAITCURSOR, 100);
	}

	public void onHttpPageResponse(int p_nDownCode, String p_sSystemCode, int p_nDbaRetCode, String p_sDbaErrorCode, String p_sDbaErrorMsg, String p_sClassID) {
		// A page reply carries no image bytes, so the download counts as failed (as state 1 of
		// onHttpdownloading), and the wait cursor added in setImagePath is removed.
		setImage(failedDefaultImage, true);
		waitCursorHandler.sendEmptyMessageDelayed(HM_REMOVEWAITCURSOR, 100);
	}

	/**
	 * Handles one command. Non-empty data turns grid mode on: for a local target, data with the
	 * separator is split into gridCells and redrawn by dispatchDraw, and any other data loads as
	 * one path through setImagePathWithGrid. Empty data turns grid mode off. Every path returns
	 * null.
	 */
	@Override
	public String procMessage(String p_sCommand, String p_sValue, Object p_oFieldData) {
		if (p_sCommand.equals(const_.S1(2454))) {
			if (p_oFieldData != null) {
				FieldData fd = (FieldData)p_oFieldData;
				if (fd.strData != null && !fd.strData.equals("")) {
					gridActive = 1;

					gridSeparatorIndex = fd.strData.indexOf(const_.S1(2455));

					if(imageTarget==0) {
						if(gridSeparatorIndex!=-1) {
							gridCells = fd.strData.split(const_.S1(2456));

							invalidate();
						} else {
							if(!fd.strData.equals("")) {
								gridCells = null;
								setImagePathWithGrid(fd.strData);
							}
						}
					} else {
						if(!fd.strData.equals("")) {
							gridCells = null;
							setImagePathWithGrid(fd.strData);
						}
					}
				} else {
					// An image set from grid data is always cleared; otherwise an already loaded
					// drawable is kept and the method returns before grid mode is turned off.
					if(gridImage)	imageView.setImageDrawable(new ColorDrawable(Color.TRANSPARENT));
					else {
						// Image가 설정되어 있으면 Image로 간다.
						if(imageDrawable!=null) return null;
						imageView.setImageDrawable(new ColorDrawable(Color.TRANSPARENT));
					}

					imageView.setBackgroundDrawable(null);
					gridActive = 0;
				}
			}
		}
		return null;
	}

	public void reloaded() {
	}

	public void setAutoResize(String p_sData) {
		layout.setResizeProps(p_sData);
	}

	/**
	 * Integer.parseInt throws on non-numeric text, which invokeSetter catches and logs.
	 */
	public void setBGColor(String p_sData) {
		backgroundColor = Integer.parseInt(p_sData);
		if (backgroundColor > 0)	setBackgroundColor(ResourceManager.getColor(backgroundColor));
	}

	@Override
	public void setCaption(String p_sCaption) {
		// nothing to do
	}

	public void setCtlName(String p_sCtlName) {
		ctlName = p_sCtlName;
	}

	/**
	 * True only for an exact match with one fixed string; null gives false.
	 */
	public void setDelTempFile(String sValue) {
		deleteTempFile = const_.S1(2457).equals(sValue);
	}

	public void setDescription(String des) {
	}

	public void setDnFailedDefImage(String sValue) {
		failedDefaultImage = sValue;
	}

	public void setDownWaitFileName(String sValue) {
		downWaitFileName = sValue;
	}

	/** 사용여부를 설정하고 clickable 을 변경한다. */
	public void setEnable(String p_sValue) {
		enabled = p_sValue.equals(const_.S1(2458));
		setClickable(enabled);
	}

	/** 논리적 값 설정 */
	public void setHeightVal(String p_sHeightVal) {
		if (layout == null)
			return;
		layout.setPos(3, p_sHeightVal);
		setLayout(formManager.getScreenType());
	}

	/** 시스템 의존적 값 설정 */
	public void setHeightVal_uc(String p_sHeightVal) {
		layout.setPosUnCal(3, p_sHeightVal);
		setLayout(formManager.getScreenType());
	}

	/**
	 * Image 를 설정합니다.
	 * @param path Image 경로
	 * @param removeCache 캐시된 이미지를 먼저 지울 것인가?
	 */
	public void setImage(final String path, final boolean removeCache) {
		((Activity)getContext()).runOnUiThread(new Runnable() {
			@Override
			public void run() {

				if (path != null && path.length() > 0)
				{
					if (removeCache)	ResourceManager.removeImage(path);

					// Bg Type 9Patch 필터 부분 반영
					if (path.contains( const_.S1(2433) )) {
						imageDrawable = ResourceManager.getSingleNineImage(path);
						setImageAutosize(const_.S1(2434));
					} else {
						imageDrawable = ResourceManager.getSingleImage(path);
					}

					if( imageDrawable != null )
					{
						if (imageAutosize) {
							imageView.setBackgroundDrawable(imageDrawable);
							if (verticalAlign >= 0)
								changeImagePos();
						} else {
							imageView.setImageDrawable(imageDrawable);
						}

						// The file is deleted only after the drawable is built from it, and only
						// for the downloaded temp path.
						if (deleteTempFile && tempImagePath.equals(path))
						{
							String s = FileIOUtil.getInstance().GetImageFilePath(path);
							FileIOUtil.getInstance().removeFileFromSD(s);
						}
						
						// Resets the zoom position so a new image does not keep the previous one's
						// pan or scale.
						if( imageView.m_isUseZoom )
						{
							imageView.initImagePos();
						}
					}
					else
					{
						if( imageTarget == 1 || imageTarget == 2 )
						{
							if( !failedDefaultImage.equals("") && !failedDefaultImage.equals(path) )	setImage(failedDefaultImage, true);
							else									imageView.setImageDrawable(new ColorDrawable(Color.TRANSPARENT));
						}
						else	imageView.setImageDrawable(new ColorDrawable(Color.TRANSPARENT));
					}
				}
				else
				{
					if (imageTarget == 1 || imageTarget == 2)
					{
						if (!failedDefaultImage.equals(""))	setImage(failedDefaultImage, true);
						else								imageView.setImageDrawable(new ColorDrawable(Color.TRANSPARENT));
					}
					else
						imageView.setImageDrawable(new ColorDrawable(Color.TRANSPARENT));
				}
			}
		});
	}

	/**
	 * FIT_XY when the flag matches, CENTER otherwise; setUseZoom sets the scale type too, so
	 * whichever runs last wins.
	 */
	public void setImageAutosize(String p_sAutoSize) {
		imageAutosize = const_.S1(2459).equals(p_sAutoSize);

		imageView.setScaleType(imageAutosize ? ImageView.ScaleType.FIT_XY : ImageView.ScaleType.CENTER);
	}

	/** 다운로드 받은 파일의 경로를 설정한다. */
	public void setImageDNPath(String path) 	{ tempImagePath = path;	}

	/**
	 * 이미지 경로값 설정
	 * Local 이면 그냥 이미지 로드를 시도하고, Http 이면 Http 로 이미지를 다운로드 한다.
	 * @param p_sImagePath 경로
	 */
	public void setImagePath(String p_sImagePath) {
		imagePath = p_sImagePath;
		switch (imageTarget) {
			case IMGRESTARGET_LOCAL:	setImage(imagePath, false);
										return;
			case IMGRESTARGET_HTTP_DIRECT:
			case IMGRESTARGET_HTTP_LINK:
										if(imagePath.equals(const_.S1(2462)) || imagePath.equals(const_.S1(2463)))		{ if( !failedDefaultImage.equals("") )	setImage(failedDefaultImage, true); return; }
										if (!tempImagePath.equals("") || (!imagePath.startsWith(const_.S1(2464)) && !imagePath.startsWith(const_.S1(2465))) )
											break;
										showWaitImage();
										formManager.getTopFormManager().addWaitCursor();
										requestStartTime = System.currentTimeMillis();
										MVigsHttpClient.getInstance().requestURLDown(imagePath, "", this, false);
										break;
			case IMGRESTARGET_TEMP:		setImage(String.format(const_.S1(2460), const_.S1(2461), imagePath), true);
			default:					break;
		}
	}

	/**
	 * Same flow as setImagePath, but it also sets gridImage, which makes later empty data in
	 * procMessage clear the image.
	 */
	public void setImagePathWithGrid(String imagePath) {
		// Grid 데이터로 설정된 이미지임을 표시한다.
		gridImage = true;

		this.imagePath = imagePath;
		switch (imageTarget) {
			case IMGRESTARGET_LOCAL:	setImage(this.imagePath, false);
										return;
			case IMGRESTARGET_HTTP_DIRECT:
			case IMGRESTARGET_HTTP_LINK:
										if(this.imagePath.equals(const_.S1(2468)) || this.imagePath.equals(const_.S1(2469)))		{ if( !failedDefaultImage.equals("") )	setImage(failedDefaultImage, true); return; }
										if (!tempImagePath.equals("") || (!this.imagePath.startsWith(const_.S1(2470)) && !this.imagePath.startsWith(const_.S1(2471))) )
											break;
										showWaitImage();
										formManager.getTopFormManager().addWaitCursor();
										requestStartTime = System.currentTimeMillis();
										MVigsHttpClient.getInstance().requestURLDown(this.imagePath, "", this, false);
										break;
			case IMGRESTARGET_TEMP:		setImage(String.format(const_.S1(2466), const_.S1(2467), this.imagePath), true);
			default:					break;
		}
	}

	/**
	 * Parsed as an int; a non-numeric value throws, which invokeSetter catches, and imageTarget
	 * keeps its old value.
	 */
	public void setImageTarget(String sValue)	{ imageTarget = Integer.parseInt(sValue); }

	public void setLayout(int p_nScrType) {
		if (layout == null)
			return;
		layout.changeLayout(this, p_nScrType);
	}

	/**
	 * Horizontal-screen placement, type 1: with margins on, the fields are offset through
	 * setMargin, otherwise handed straight to the layout. The view is hidden when the layout marks
	 * it invisible for the screen now showing.
	 */
	public void setLayoutHorz(String p_sPos) {
		if (layout == null)
			return;

		if (marginEnabled)	setMargin(p_sPos, 1);
		else				layout.setLayoutProps(p_sPos, 1);

		if (!layout.m_isVisible[1] && formManager.getScreenType() == 1) {
			setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Hides the view only when it is marked invisible for the screen type being set and that type
	 * is the one now shown.
	 */
	@Override
	public void setLayoutPropsWithResize(int p_nLeft, int p_nTop, int p_nWidth, int p_nHeight, boolean p_bVisible, int p_nScrType) {
		layout.setLayoutPropsWithResize(p_nLeft, p_nTop, p_nWidth, p_nHeight, p_bVisible, p_nScrType);
		if (!layout.m_isVisible[p_nScrType] && formManager.getScreenType() == p_nScrType)
			setVisibility(View.INVISIBLE);
	}

	/**
	 * Vertical-screen counterpart of setLayoutHorz, using screen type 0.
	 */
	public void setLayoutVert(String p_sPos) {
		if (layout == null)
			return;

		if (marginEnabled)	setMargin(p_sPos, 0);
		else				layout.setLayoutProps(p_sPos, 0);

		if (!layout.m_isVisible[0] && formManager.getScreenType() == 0) {
			setVisibility(View.INVISIBLE);
		}
	}

	/** 논리적 값 설정 */
	public void setLeftPos(String p_sLeftVal) {
		layout.setPos(0, p_sLeftVal);
		setLayout(formManager.getScreenType());
	}

	/** 시스템 의존적 값 설정 */
	public void setLeftPos_uc(String p_sLeftVal) {
		layout.setPosUnCal(0, p_sLeftVal);
		setLayout(formManager.getScreenType());
	}
	
	/**
	 * Needs left, top, width and height fields plus an optional auto-resize flag. With left margin
	 * 10, right 5 and fields left 0, top 0, width 100, height 50: left becomes 10 and width 100 -
	 * 15 = 85, while height stays 50 because top and bottom are 0. A right margin alone moves left
	 * by -5 and leaves width unchanged.
	 */
	public void setMargin(String p_sData, int p_nCmdType)
	{
		String[] arrStr = p_sData.split(const_.S1(2472));

		int nLeft   = Integer.parseInt(arrStr[0]);	// Left
		int nTop    = Integer.parseInt(arrStr[1]);	// Top
		int nWidth  = Integer.parseInt(arrStr[2]);	// Width
		int nHeight = Integer.parseInt(arrStr[3]);	// Height

		// 마진 관련 처리
		if (marginLeft	!= 0)		nLeft = nLeft + marginLeft;
		if (marginTop	!= 0)		nTop = nTop + marginTop;

		if ((marginLeft == 0) && (marginRight != 0))	nLeft = nLeft - marginRight;
		if ((marginTop == 0) && (marginBottom != 0))	nTop = nTop - marginBottom;

		if ((marginLeft != 0) && (marginRight != 0))	nWidth = nWidth - (marginLeft + marginRight);
		if ((marginTop != 0) && (marginBottom != 0))	nHeight = nHeight - (marginTop + marginBottom);

		boolean isAutoResize;
		if (arrStr.length > 4)	isAutoResize = arrStr[4].equals(const_.S1(2473));
		else					isAutoResize = false;

		// Horizontal values are resized on axis 1 and vertical ones on axis 0 for the given screen
		// type before reaching the layout.
		nLeft  = Util.calcResize(nLeft, 1, p_nCmdType);
		nTop   = Util.calcResize(nTop, 0, p_nCmdType);
		nWidth = Util.calcResize(nWidth, 1, p_nCmdType);
		nHeight= Util.calcResize(nHeight, 0, p_nCmdType);
		layout.setLayoutProps(nLeft, nTop, nWidth, nHeight, isAutoResize, p_nCmdType);
	}

	/**
	 * Needs four fields in left, top, right, bottom order; an empty field counts as 0.
	 */
	public void setMarginData(String p_sData) {
		String[] arrStr = p_sData.split(const_.S1(2474));
		marginEnabled = true;
		marginLeft = arrStr[0].equals("")?0:Integer.parseInt(arrStr[0]);
		marginTop = arrStr[1].equals("")?0:Integer.parseInt(arrStr[1]);
		marginRight = arrStr[2].equals("")?0:Integer.parseInt(arrStr[2]);
		marginBottom = arrStr[3].equals("")?0:Integer.parseInt(arrStr[3]);
	}

	@Override
	public void setProperty(String p_sPropName, String p_sSetVal) {
		if (p_sPropName != null)
			invokeSetter(p_sPropName, p_sSetVal);
	}

	/** 논리적 값 설정 */
	public void setTopPos(String p_sTopVal) {
		layout.setPos(1, p_sTopVal);
		setLayout(formManager.getScreenType());
	}	

	/** 시스템 의존적 값 설정 */
	public void setTopPos_uc(String p_sTopVal) {
		layout.setPosUnCal(1, p_sTopVal);
		setLayout(formManager.getScreenType());
	}
	
	/**
	 * Zoom uses the MATRIX scale type; with zoom off the choice falls back to the same rule as
	 * setImageAutosize.
	 */
	public void setUseZoom(String sValue) {
		imageView.m_isUseZoom = const_.S1(2475).equals(sValue);
		imageView.setScaleType(imageView.m_isUseZoom ? ImageView.ScaleType.MATRIX : (imageAutosize ? ImageView.ScaleType.FIT_XY : ImageView.ScaleType.CENTER));
	}

	public void setVAlign(String sAlign) {
		verticalAlign = Integer.parseInt(sAlign);
	}
	
	/**
	 * Updates the stored flag, then applies it to the view for the current screen type.
	 */
	@Override
	public void setVisible(String p_sVisibleVal) {
		if (layout == null)
			return;

		layout.setVisible(p_sVisibleVal);
		layout.changeVisible(this, formManager.getScreenType());
	}

	public void setWebLinkFileName(String sValue) { webLinkFileName = sValue; }

	/** 논리적 값 설정 */
	public void setWidthVal(String p_sWidthVal) {
		layout.setPos(2, p_sWidthVal);
		setLayout(formManager.getScreenType());
	}

	/** 시스템 의존적 값 설정 */
	public void setWidthVal_uc(String p_sWidthVal) {
		layout.setPosUnCal(2, p_sWidthVal);
		setLayout(formManager.getScreenType());
	}

	/**
	 * 다운로드 받게 될 이미지 Loading 시 띄워줄 초기 플레이이미지
	 */
	public void showWaitImage() {
		if (!downWaitFileName.equals(""))	setImage(downWaitFileName, false);
	}

	/**
	 * Always false: the control takes no input or output data through updates.
	 */
	public boolean updateInputData(UpdateDataInfo p_objUpdtDataInfo) {
		return false;
	}

	public boolean updateOutputData(UpdateDataInfo p_objUpdtDataInfo) {
		return false;
	}

	@Override
	public void updateRealData(UpdateDataInfo p_objUpdtDataInfo) {
		// nothing to do
	}
}
