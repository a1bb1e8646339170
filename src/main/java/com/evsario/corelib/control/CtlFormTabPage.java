/*
 * Hosts a sub-form inside a tab page: LoadFormFile builds a FormManager from linkFile and adds its
 * CtlForm layout as a child, and unloadForm, delayUnloadForm or destroy tear it down. Script and
 * XML properties reach the page through the static setters and getters maps filled by
 * createFunctionMap, so setProperty does nothing until that method has run. Position and size live
 * in layoutHelper under indexes 0 (left), 1 (top), 2 (width) and 3 (height), and every setter
 * re-lays the page out using the parent form's current screen type. eagerLoading decides whether
 * closing and unloading act on the hosted form at all.
 */
package com.evsario.corelib.control;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.evsario.corelib.form.ControlManager;
import com.evsario.corelib.form.FormFactory;
import com.evsario.corelib.form.FormManager;
import com.evsario.corelib.util.TRACE;
import com.evsario.corelib.util.Util;
import com.mvigs.engine.baseintrf.ICtlBase;
import com.mvigs.engine.form.FixedLayout;
import com.mvigs.engine.form.ScriptObject;
import com.mvigs.engine.parser.TBXML;
import com.mvigs.engine.shared.data.UpdateDataInfo;
import com.stealien.const_;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public class CtlFormTabPage extends FixedLayout implements ICtlBase{

	/**
	 * Destroys a FormManager passed in a message with arg1 set to 1; other messages are ignored.
	 */
	public class FormTabHandler extends Handler{
		CtlFormTabPage owner;
		public FormTabHandler(CtlFormTabPage _owner) {
			owner = _owner;
		}
		@Override
		public void handleMessage(Message msg) {
			if(msg.arg1 == 1){	//formManager unload
				FormManager form = (FormManager) msg.obj;
				if(form != null){
					TRACE.e(const_.S1(2122),const_.S1(2123) + form.getFormName());
					form.destroy();
				}
			}
		}
	}
	//UI XML object map
	static Map<String, Method> setters = new HashMap<String, Method>();
	static Map<String, Method> getters = new HashMap<String, Method>();
	
	
	LAYOUT layoutHelper;

	FormManager formManager;
	String linkFile;
	String caption;
	String ctlName;
	FormManager parentManager;
	CtlFormTab parentTab;
	String[] eventTr;
	ControlManager controlManager;
	MarginLayoutParams layoutParams;
	
	boolean eagerLoading;
	
	int bgColor;
	int bgAlpha;
	
	private final int fixedFlag;

	
	/**
	 * FormTabPage(CtlFormTabPage) 생성자 함수. 
	 * 해당 객체의 leftPos, width, height, top.. 등 Property값을 설정하지 않는다. 
	 * @param context	Context객체
	 * @param formManager FormTab이 속한 formManager
	 * @param parent	CtlFormTabPage의 부모객체
	 * @param _parentTab	CtlFormTabPage가 속한 FormTab
	 */
	public CtlFormTabPage(Context context,FormManager formManager, ControlManager parent , CtlFormTab _parentTab) {
		super(context);
		fixedFlag = 1;
		eagerLoading = true;//default
		bgColor = 0;//default
		bgAlpha = 255;//default
		parentManager = formManager;
		controlManager = parent;
		layoutHelper = new LAYOUT(parentManager);
		parentTab = _parentTab;
	}

	public static void createFunctionMap(ScriptObject script) {
		try
    	{
			setters.put("name", CtlFormTabPage.class.getMethod("setCtlName", String.class));
			setters.put("caption", CtlFormTabPage.class.getMethod("setCaption", String.class));
			setters.put("linkfile", CtlFormTabPage.class.getMethod("setLinkFile", String.class));
			setters.put("loadingtype", CtlFormTabPage.class.getMethod("setLoardingType", String.class));
			
			getters.put("name", CtlFormTabPage.class.getMethod("getCtlName", null));
				
			// The capacity argument is the map sizes plus 20, which is 4 + 1 + 20 = 25 once the
			// maps are filled.
			script.beginRegMetaExtObject(31, "FORMTABPAGE", setters.size() + getters.size()+20);
	    	script.addRegMetaExtObject(31,"name", CtlFormTabPage.class, "getCtlName", "setCtlName", "S", "S", true);
	    	script.addRegMetaExtObject(31,"caption", CtlFormTabPage.class, "getCaption", "setCaption", "S", "S", true);
	    	script.addRegMetaExtObject(31,"linkfile", CtlFormTabPage.class, null, "setLinkFile", "V", "S", true);
	    	script.addRegMetaExtObject(31,"loadingtype", CtlFormTabPage.class, null, "setLoardingType", "V", "S", true);
			script.endRegMetaExtObject(31);
    	}
    	catch(Exception e)
		{
    		e.printStackTrace();
		}
    	

	}
	
	private void invokeSetter(String prop, Object... args)
	{
		try
		{
			// Unknown property names are ignored without logging; a failing setter is logged with
			// the property name.
			if (setters.containsKey(prop))
				setters.get(prop).invoke(this, args);
		}
		catch (Exception e)
		{
			TRACE.e(1, const_.S1(2124), prop);
			e.printStackTrace();
		}
		
	}

	private String invokeGetter(String prop)
	{
		String retr = "";
		try
		{			
			// An unknown key gives a null method, and a getter returning null fails on toString;
			// both land in the catch, so the result is an empty string.
			retr = getters.get(prop).invoke(this).toString();
		}
		catch (Exception e)
		{
			TRACE.e(1, const_.S1(2125), prop);
			e.printStackTrace();
		}
		return retr;
			
	}

 
	/**
	 * Page에 해당하는 FormData xml파일 load
	 * @return linkFile이 지정되어 있으면 true
	 */
	public boolean LoadFormFile(){
		// Returns false only when no link file is set; if the form cannot be created, an alert is
		// shown and true is still returned.
		if(this.linkFile==null || this.linkFile.length()==0)return false;
		formManager = FormFactory.getFormManager(parentManager.getActivity() , parentManager ,null , this.linkFile);
		if(formManager == null){
	    	AlertDialog.Builder alert = new AlertDialog.Builder(getContext());
	    	alert.setTitle(const_.S1(2126));
	    	alert.setMessage(this.linkFile + const_.S1(2127));
	    	alert.setNeutralButton(const_.S1(2128),null);
	    	alert.create().show();
		}
		else{
			String tabPageName = this.parentTab.getCtlName();
    		// The sub-form is named from the parent tab's name and this page's name, so pages
    		// under the same tab need distinct names.
    		formManager.setFormName(tabPageName + const_.S1(2129) + this.ctlName);
    		formManager.loadForm("");
    			    		
    		TRACE.e(const_.S1(2130), const_.S1(2131) + formManager.getFormName());
    		
			

    		// The screen log is posted to run after the current message, and it re-checks
    		// formManager because the form may be unloaded before then.
    		new Handler().post(new Runnable() {
                @Override
                public void run() {
					if(formManager != null) {
						formManager.addScreenLog(const_.S1(2120), ctlName + const_.S1(2121) + caption);
					}
                }
            });

    		CtlForm l = formManager.getLayout();
    		l.postInvalidate(); //한번 그려지게 하기 위해서

			// The form layout takes the page's current width and height when layout params exist,
			// otherwise the default for addView.
			if(getLayoutParams() != null) {
				addView(l, new LayoutParams(getLayoutParams().width, getLayoutParams().height));
			} else {
				addView(l);
			}
		}

		return true;
	}
	public void callCloseFormEvent(){
		// Close events reach the hosted form only for eager pages that have a loaded form.
		if(formManager == null || ! eagerLoading) return;
		formManager.onFormCloseWithChild();
		
	}
	
	//크기 변경에 따라서 Page형식으로 표시하고 있는 Form(CtlForm)의 크기도 변경함
	public void changeLayout(int w, int h){
		if(getLayoutParams() != null) {
			// Assumes the page's params are FrameLayout.LayoutParams; another type would fail this
			// cast.
			FrameLayout.LayoutParams params = (FrameLayout.LayoutParams)getLayoutParams();
			params.width = w;
			params.height = h;
			this.setLayoutParams(params);
		}
		postInvalidate();
		if(formManager == null) return;
		
		CtlForm l = formManager.getLayout();
		if(l==null) return;
		// The hosted form is resized to the same size as the page, or skipped if no form or layout
		// exists.
		l.changeFormSize(w, h);
		l.postInvalidate();
	}
	
	@Override
	public void changeLayoutMode(int mode){
		if(this.formManager == null) return;
		if((MarginLayoutParams)this.getLayoutParams()== null){
			return;
		}
		formManager.changeLayoutMode(mode);
	}
	public void clearAllRequest(){
		if(formManager == null) return;
		formManager.getDataManager().clearAllRequest();
	}
	public void delayUnloadForm(){
		if(formManager == null) return;
		TRACE.e(const_.S1(2132), const_.S1(2133) + formManager.getFormName());
		// The view is removed at once, but destruction is posted to a handler on the calling
		// thread's looper, so it runs after the current call returns.
		this.removeView(formManager.getFormLayout());
		Handler finalHandler = new FormTabHandler(this);
		Message unloadMessage =new Message();
		unloadMessage.arg1 = 1;
		unloadMessage.obj = (Object)formManager;
		finalHandler.sendMessage(unloadMessage);
		// The field is cleared immediately, so later calls treat the page as unloaded even before
		// the posted destroy runs.
		formManager = null;
		TRACE.e(const_.S1(2134), const_.S1(2135));
	}

	public void destroy() {
		// Only eager pages unload their form here; references are cleared in either case.
		if((eagerLoading) && (formManager != null)) unloadForm();
    	layoutHelper = null;
    	ctlName = null;
    	caption = null;
    	linkFile = null;
    	eventTr = null;
    	parentManager = null;
    	controlManager = null;
    	layoutParams = null;
    	parentTab = null;
	}
	public void destroyBefore() {	}
	@Override
	public String getCaption() {
		return caption;
	}
	@Override
	public int getControlID() {
		return 31;
	}
	@Override
	public String getControlType() {
		return const_.S1(2136);
	}
	@Override
	public String getCtlName() {
		return ctlName;
	}
	public String getDisplayCaption() {
		return null;
	}
	
	public String[] getEventTr(){
		return eventTr;
	}
	@Override
	public int getHeightVal() {
		return layoutHelper.getPos(3);
	}
	/**
	 * 해상도에 따른 CtlTabPage의 자동 높이를 구함
	 * @return CtlTabPage의 높이만큼 반환
	 */
	public float getHeightVal_uc() {
		return layoutHelper.getPosUnCal(3);
	}
	@Override
	public int getLeftPos() { //Top과 Left 를 눈여겨 봐야한다 관련 layout파악하기 위해
		return layoutHelper.getPos(0);
	}
	/**
	 * 해상도에 따른 CtlTabPage의 LeftPosition의 값을 구함
	 * @return LeftPosition만큼 반환
	 */
	public float getLeftPos_uc() {
		return layoutHelper.getPosUnCal(0);
	}
	public String getLinkFile(){
		return linkFile;
	}
	public boolean getLoardingType(){
		return eagerLoading;
	}
	@Override
	public ViewGroup.MarginLayoutParams getParams() {
		if(this.layoutParams == null) {
			// Created once and reused, but the margins are reset on every call.
			this.layoutParams = new FixedLayout.LayoutParams(2, 3);						
		}
		this.layoutParams.setMargins(0, 1,0,0);
		return this.layoutParams;
	}
	@Override
	public String getProperty(String key) { // 프로퍼티 객체 얻기.	
		return invokeGetter(key);
	}
	@Override
	public int getTopPos() {
		return layoutHelper.getPos(1);
	}
	/**
	 * 해상도에 따른 CtlTabPage의 TopPosition을 구함
	 * @return TopPosition의 값을 반환
	 */
	public float getTopPos_uc() {
		return layoutHelper.getPosUnCal(1);
	}
	public View getView() {
		return this;
	}
	@Override
	public int getWidthVal() {
		return layoutHelper.getPos(2);
	}
	/**
	 * 해상도에 따라 CtlTabPage의 width길이를 구함
	 * @return width길이
	 */
	public float getWidthVal_uc() {
		return layoutHelper.getPosUnCal(2);
	}
	
	@Override
	public void initAfterCreate() { 
	}
	public void initDone() {	}
	public void initProperty(String key, String value) {
	}
	public boolean initWithXMLAttribute(
	        TBXML tbxml,
	        TBXML.TBXMLElement xmlElement) {
	        // Walks the linked attribute list and routes each name/value pair through setProperty,
	        // so only names present in the setters map take effect; the result is always false.
	        TBXML.TBXMLAttribute attr = xmlElement.firstAttribute;
	        while (attr != null) {
	            String name = tbxml.attributeName(attr);
	            String value = tbxml.attributeValue(attr);
	            setProperty(name, value);
				attr = attr.next;
	        }
	        return false;
	}
	@Override
	public boolean isVisible() {
		return layoutHelper.isVisible();
	}
	public boolean loadPageView(){
		// Loads at most once; the result is true whether or not a form was created.
		if(formManager != null) return true;
        
		LoadFormFile();        
		
    	return true;
	}
	public void onChangeParentSize(int parent_w , int parent_h , int w , int h){
		
	}
	@Override
	public String procMessage(String cmd, String text, Object self) {
		return null;
	}
	public void refreshForm(){
		if(formManager==null) return;
		formManager.onRefresh();
	}
	public void reloaded(){
		if(formManager == null) return;
		// Reloads with the parent form's current open-link data.
		formManager.reloadForm(parentManager.getOpenLinkData());
	}
	public void setBgAlpha(int value) {
		
	}
	public void setBgAlpha(String value) {
		
	}
	public void setBgColor(int value) {
		bgColor = value;
		setBackgroundColor(bgColor);
		// Alpha is applied on top of the new colour only when bgAlpha differs from 255.
		if(bgAlpha != 255)getBackground().setAlpha(bgAlpha);
	}
	public void setBgColor(String value) {
		int colorValue = Util.makeColor(value);
		setBgColor(colorValue);
	}
	@Override
	public void setCaption(String caption) {
		this.caption = caption;
	}
	public void setCtlName(String ctlname) {
		this.ctlName = ctlname;
	}
	public void setEventTr(String eventTr){
		// Splits the value into transaction names; a null value throws here.
		this.eventTr = eventTr.split(const_.S1(2137));
	}
	public void setHeightVal(String heightVal) {
		layoutHelper.setPos(3,heightVal);
		
		setLayout(parentManager.getScreenType());
		
	}
	public void setHeightVal_uc(String baseVal) {
		layoutHelper.setPosUnCal(3,baseVal);
		
		setLayout(parentManager.getScreenType());
	}
	public void setLayout(int screenType){
		layoutHelper.changeLayout(this,screenType);
	}
	public void setLayoutHorz(String layoutVal) {
		
		layoutHelper.setLayoutProps(layoutVal,1);
		// Index 1 is the horizontal layout; this can only hide the page, never show it again.
		if(! layoutHelper.m_isVisible[1]) setVisibility(View.INVISIBLE);
	}
	@Override
	public void setLayoutPropsWithResize(int screen_width, int screen_height,
			int parent_width, int parent_height,
			boolean forced, int screenType) {
		
		layoutHelper.setLayoutPropsWithResize(screen_width, screen_height, parent_width, parent_height, forced, screenType);
		// Hides the page only when the resized screen type is the one the parent form currently
		// uses.
		if((!layoutHelper.m_isVisible[screenType]) && (parentManager.getScreenType() == screenType)) {
			setVisibility(View.INVISIBLE);
		}		
		
	}
	public void setLayoutVert(String v) { 
		
		layoutHelper.setLayoutProps(v,0);
		if(! layoutHelper.m_isVisible[0]) setVisibility(View.INVISIBLE);
	}
	public void setLeftPos(String l_pos) {
		layoutHelper.setPos(0,l_pos);
		
		setLayout(parentManager.getScreenType());
		
	}
	public void setLeftPos_uc(String baseVal) {
		layoutHelper.setPosUnCal(0,baseVal);
		setLayout(parentManager.getScreenType());
	}
	public void setLinkFile(String value){
		// Identical references are skipped; the new file is only used by the next load, not
		// applied to a form already loaded.
		if(this.linkFile==value) return;
		this.linkFile = value;
		
	}
	public void setLoardingType(String value){
		// Only an exact match with the lazy-off constant turns eager loading on; any other value,
		// including null, turns it off.
		eagerLoading = const_.S1(2138).equals(value);
	}
	@Override
	public void setProperty(String key, String value)
	{ // 프로퍼티 객체 종류에 따른 설정 값 처리
		if(key == null) return;
		this.invokeSetter(key, value);
	}
	public void setTopPos(String top) {

		layoutHelper.setPos(1,top);
		

		setLayout(parentManager.getScreenType());
		
	}
	public void setTopPos_uc(String baseVal) {
		layoutHelper.setPosUnCal(1,baseVal);
		
		
		setLayout(parentManager.getScreenType());
		
	}
	@Override
	public void setVisible(String visible) {
		layoutHelper.setVisible(visible);
		
		setLayout(parentManager.getScreenType());
		
	}
	public void setWidthVal(String width) {
		layoutHelper.setPos(2,width);

		
				
		setLayout(parentManager.getScreenType());
		
	}
	public void setWidthVal_uc(String baseVal) {
		layoutHelper.setPosUnCal(2,baseVal);
		
		setLayout(parentManager.getScreenType());		
	}
	public void unloadForm(){
		// Lazy pages keep their form here; only eager pages with a loaded form destroy it.
		if(! eagerLoading) return;
		if(formManager == null) return;
		TRACE.e(const_.S1(2139), const_.S1(2140) + formManager.getFormName());
		
		formManager.destroy();
		formManager = null;		
	}
	public boolean updateInputData(UpdateDataInfo info) {
		return false;
	}
	public boolean updateOutputData(UpdateDataInfo info) {
		//출력데이터 처리를 위한 함수이다. 따라서 CtlFormTabPage 는 출력데이터에 해당하는 함수 구현 X
		return false;
	}
	@Override
	public void updateRealData(UpdateDataInfo info) {
		
	}
}
