/*
 * Turns touches on an invisible rectangular form control into named gesture events. Two-finger
 * pinches are measured directly in the touch listener, while single-finger input goes through a
 * GestureDetector whose onFling callback detects horizontal swipes. Both paths end in sendEvent,
 * which either fires a script event on the FormManager or sends a message to the main view,
 * depending on wonType. Script properties reach the control by name through static reflection maps
 * that createFunctionMap fills, and these must be filled before setProperty or getProperty can
 * find anything. Position, size and visibility live in a LAYOUT object that keeps values per
 * screen orientation, and each position setter reapplies the layout for the current screen type.
 */
package com.evsario.corelib.control;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.evsario.corelib.form.ControlManager;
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

import net.midou.lib.__String;

public class CtlGesture extends View implements View.OnTouchListener, GestureDetector.OnGestureListener, ICtlBase {

	final int LAYOUT_VERT = 0;
	final int LAYOUT_HORZ = 1;
	
	private FormManager formManager;
	private ControlManager controlManager;

	/**
	 * Holds position, size and visibility for each orientation; its m_isVisible flags are indexed
	 * by LAYOUT_VERT and LAYOUT_HORZ.
	 */
	LAYOUT layout;
	/**
	 * Chooses the delivery path in sendEvent: 0 fires a form event, and any other value sends a
	 * main-view message; it starts at 1.
	 */
	int wonType = 1;
	String ctlName, actionType;
	
	/**
	 * Changed by setEnable; while false, the touch listener returns false at once, so neither
	 * pinches nor swipes are reported.
	 */
	boolean enabled = true;

	private GestureDetector gestureDetector = null;
	
	private ViewGroup.MarginLayoutParams layoutParams;

	private static final int SWIPE_MIN_DISTANCE = 80;
	private static final int SWIPE_MAX_OFF_PATH = 40;
	private static final int SWIPE_THRESHOLD_VELOCITY = 200;
	
	public CtlGesture(Context context, FormManager formManager, ControlManager controlManager) {
		super(context);

		this.formManager = formManager;
		this.controlManager = controlManager;
		
		layout = new LAYOUT(this.formManager);
		
		// Receives the single-pointer events passed on by the listener below and calls back
		// onFling and the other OnGestureListener methods of this control.
		gestureDetector = new GestureDetector(this);			
		setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (!enabled)
					return false;
				// With two or more pointers, only the first two are measured, and the event is
				// consumed whatever its action.
				if (event.getPointerCount() > 1) {			
					if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_POINTER_DOWN) {
						final float dx = event.getX(1) - event.getX(0);  
						final float dy = event.getY(1) - event.getY(0);            
						// Records the finger gap when a second finger lands, as the reference for
						// the following move events.
						lastPinchDistance = (float) Math.sqrt(dx * dx + dy * dy);
					} else if (event.getAction() == MotionEvent.ACTION_MOVE) {
						final float dx = event.getX(1) - event.getX(0);  
						final float dy = event.getY(1) - event.getY(0);  
						final float distance = (float) Math.sqrt(dx * dx + dy * dy); 
						// A shrink or growth of more than 10 px since the stored gap sends
						// S1(2141) or S1(2142) respectively; for example, a stored gap of 200 and
						// a current gap of 185 differ by 15 and send S1(2141).
						if (lastPinchDistance - distance > 10.0f) {
							sendEvent(const_.S1(2141));
						}
						else if (lastPinchDistance - distance < -10.0f) {
							sendEvent(const_.S1(2142));
						}
						// The stored gap moves on with every move above 10 px even when no event
						// fired, so a slow pinch that changes by under 10 px per move event never
						// triggers.
						if (distance > 10.0f)
							lastPinchDistance = distance;
					} else {
						return true;
					}
				} else
				if(gestureDetector != null) {
					gestureDetector.onTouchEvent(event);
					return true;
				}
				else
					return false;				
			
				return true;
			}   
		});
	}
	/**
	 * Finger distance in pixels from the last pointer-down or qualifying move; it is 0 until a
	 * second finger touches.
	 */
	private float lastPinchDistance=0f;
	
	/**
	 * Static, so shared by every CtlGesture; keys are script property names and values are the
	 * public methods they invoke.
	 */
	static Map<String, Method> setterMap = new HashMap<String, Method>();
	static Map<String, Method> getterMap = new HashMap<String, Method>();
	
	/**
	 * Looks up each accessor by reflection and registers the same names with the ScriptObject
	 * under control id 34, matching getControlID. A missing method throws NoSuchMethodException,
	 * which is caught and printed, leaving the maps filled only up to that point and the
	 * registration unfinished. Calling it again overwrites the same keys.
	 */
	public static void createFunctionMap(ScriptObject so){
		try {
			///////////////////////// function map setup /////////////////////////////////////////////
			
			setterMap.put("name",  CtlGesture.class.getMethod("setCtlName",new Class[]{String.class}));
			setterMap.put("left",  CtlGesture.class.getMethod("setLeftPos",new Class[]{String.class}));
			setterMap.put("top",   CtlGesture.class.getMethod("setTopPos",new Class[]{String.class}));
			setterMap.put("width", CtlGesture.class.getMethod("setWidthVal",new Class[]{String.class}));
			setterMap.put("height",CtlGesture.class.getMethod("setHeightVal",new Class[]{String.class}));
			setterMap.put("visible",CtlGesture.class.getMethod("setVisible",new Class[]{String.class}));
			
			setterMap.put("ly_vert",CtlGesture.class.getMethod("setLayoutVert",new Class[]{String.class}));
			setterMap.put("ly_horz",CtlGesture.class.getMethod("setLayoutHorz",new Class[]{String.class}));
			
			setterMap.put("enable",CtlGesture.class.getMethod("setEnable",new Class[]{String.class}));
			
			setterMap.put("wontype",CtlGesture.class.getMethod("setWonType",new Class[]{String.class}));
				
			getterMap.put("name",     CtlGesture.class.getMethod("getCtlName"));
			getterMap.put("left",     CtlGesture.class.getMethod("getLeftPos_unCal"));
			getterMap.put("top",      CtlGesture.class.getMethod("getTopPos_unCal"));
			getterMap.put("width",    CtlGesture.class.getMethod("getWidthVal_unCal"));
			getterMap.put("height",   CtlGesture.class.getMethod("getHeightVal_unCal"));
			getterMap.put("visible", CtlGesture.class.getMethod("getVisible"));
			
			
			so.beginRegMetaExtObject(34, "GESTURE", setterMap.size()+getterMap.size());
			so.addRegMetaExtObject(34, "name",     CtlGesture.class, "getCtlName", 	"setCtlName", 	"S", "S", true);
			so.addRegMetaExtObject(34, "left",     CtlGesture.class, "getLeftPos_unCal", "setLeftPos",   "I", "S", true);
			so.addRegMetaExtObject(34, "top",      CtlGesture.class, "getTopPos_unCal",	"setTopPos",    "I", "S", true);
			so.addRegMetaExtObject(34, "width",    CtlGesture.class, "getWidthVal_unCal","setWidthVal",  "I", "S", true);
			so.addRegMetaExtObject(34, "height",   CtlGesture.class, "getHeightVal_unCal","setHeightVal","I", "S", true);
			
			so.addRegMetaExtObject(34, "ly_vert", CtlGesture.class, null,            "setLayoutVert",       "V", "S", true);
			so.addRegMetaExtObject(34, "ly_horz", CtlGesture.class, null,            "setLayoutHorz",       "V", "S", true);
			so.addRegMetaExtObject(34, "visible",  CtlGesture.class, "isVisible",     "setVisible",   "B", "S", true);
			so.addRegMetaExtObject(34, "enable",  CtlGesture.class, null,     		 "setEnable",    "V", "S", true);
			
			so.addRegMetaExtObject(34, "wontype",  CtlGesture.class, null,     		 "setWonType",    "V", "S", true);
				
			so.endRegMetaExtObject(34);
				
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
	/**
	 * Unknown names are ignored silently. Failures inside the setter, such as a
	 * NumberFormatException from setWonType, arrive wrapped in an InvocationTargetException and
	 * are logged with the property name.
	 */
	private void applySetter(String controlID, Object... params) {
	    try {
	        if (setterMap.containsKey(controlID)) {
	        	setterMap.get(controlID).invoke(this, params);                    
	        }
	    } catch (Exception e) {
	        TRACE.e(1, const_.S1(2143), controlID);   
	        e.printStackTrace();
	    }
	}

	/**
	 * Any failure yields an empty string: for an unmapped name, get returns null and the call
	 * throws NullPointerException, which is caught, so getProperty("enable") returns "".
	 */
	private String readGetter(String controlID) {
	    String resultString="";
	    try {
	        resultString = getterMap.get(controlID).invoke(this).toString();
	    } catch (Exception e) {
	        TRACE.e(1, const_.S1(2144), controlID);   
	        e.printStackTrace();
	    }
	    return resultString;
	}
	
	
	@Override
	public String getCtlName() {
		return this.ctlName;
	}
	
	public void setCtlName(String ctlName) {
		this.ctlName = ctlName;
	}
	
	@Override
	public String getControlType() {
		return const_.S1(2145);
	}
	
	@Override
	public String getCaption() {
		return null;
	}
	
	public String getDisplayCaption() {
		return null;
	}
	
	@Override
	public void setCaption(String caption) {
		
	}
	
	/**
	 * Only a value equal to __String._1_ enables the control; any other string disables it, and
	 * null throws from equals. Clickability mirrors the result.
	 */
	public void setEnable(String s) {
		enabled = s.equals(__String._1_);
		
		setClickable(enabled);
		
	}
	
	@Override
	public void setProperty(String ctlProperty, String val) {
		if ( ctlProperty != null ) {
			applySetter(ctlProperty, val);
		}
	}
	
	
	public void initProperty(String ctlProperty, String val) {
		if(ctlProperty != null) {
			this.setProperty(ctlProperty, val);
		}
	}
	
	@Override
	public String getProperty(String ctlProperty) {
		return readGetter(ctlProperty);
	}
	
	public boolean initWithXMLAttribute(TBXML tbxml, TBXML.TBXMLElement element) {
		
		// Attributes are applied in document order, each through the setter map, so a position
		// attribute triggers a layout pass as soon as it is read.
		TBXML.TBXMLAttribute attr = element.firstAttribute;
		while(attr!=null){
			this.initProperty(tbxml.attributeName(attr),tbxml.attributeValue(attr));
			attr = attr.next;
		}	
		
		// child elements are walked but not used
		TBXML.TBXMLElement childElement = element.firstChild;
		while (childElement!=null) {
			childElement = childElement.nextSibling;
		}
		
		return true;
	}

	/**
	 * String form of visibility for the script getter: S1(2146) when visible and S1(2147)
	 * otherwise.
	 */
	public String getVisible() {
		return (layout.isVisible() ? const_.S1(2146) : const_.S1(2147));
	}
	
	@Override
	public boolean isVisible() {
		return layout.isVisible();
	}
	
	@Override
	public void setVisible(String s) {
		// Stores the flag first, then applies it to this view for the current screen type.
		layout.setVisible(s);
		layout.changeVisible(this, formManager.getScreenType());
	}
	
	public View getView() {
		return this;
	}
	
	// position indices: 0 = left, 1 = top, 2 = width, 3 = height
	
	@Override
	public int getLeftPos() {
		return (layout.getPos(0));
	}
	
	@Override
	public int getTopPos() {
		return (layout.getPos(1));
	}
		
	@Override
	public int getWidthVal() {
		return (layout.getPos(2));
	}
	
	@Override
	public int getHeightVal() {
		return (layout.getPos(3));
	}
	
	public float getLeftPos_uc() {
		return layout.getPosUnCal(0);
	}
	public float getTopPos_uc() {
		return layout.getPosUnCal(1);
	}
	public float getWidthVal_uc() {
		return layout.getPosUnCal(2);
	}
	public float getHeightVal_uc() {
		return layout.getPosUnCal(3);
	}
	
	/**
	 * The _uc getters return the stored float; these _unCal getters truncate it toward zero, so
	 * 12.7 becomes 12.
	 */
	public int getLeftPos_unCal() {
		return (int)layout.getPosUnCal(0);
	}
	public int getTopPos_unCal() {
		return (int)layout.getPosUnCal(1);
	}
	public int getWidthVal_unCal() {
		return (int)layout.getPosUnCal(2);
	}
	public int getHeightVal_unCal() {
		return (int)layout.getPosUnCal(3);
	}
	
	/**
	 * Each position setter stores the new value and immediately relayouts for the current screen
	 * type; the _uc variants below store through setPosUnCal instead.
	 */
	public void setLeftPos(String v) {
		layout.setPos(0, v);
		setLayout(formManager.getScreenType());
	}
	
	public void setTopPos(String v) {
		layout.setPos(1, v);
		setLayout(formManager.getScreenType());
	}
		
	public void setWidthVal(String v) {
		layout.setPos(2, v);
		setLayout(formManager.getScreenType());
	}
	
	public void setHeightVal(String v) {
		layout.setPos(3, v);
		setLayout(formManager.getScreenType());
	}
	
	
	public void setLeftPos_uc(String v) {
		layout.setPosUnCal(0,v);
		setLayout(formManager.getScreenType());
	}
	
	public void setTopPos_uc(String v) {
		layout.setPosUnCal(1,v);
		setLayout(formManager.getScreenType());
	}
		
	public void setWidthVal_uc(String v) {
		layout.setPosUnCal(2,v);
		setLayout(formManager.getScreenType());
	}
	
	public void setHeightVal_uc(String v) {
		layout.setPosUnCal(3,v);
		setLayout(formManager.getScreenType());
	}
			
	
	public void setLayout(int layoutStatus) {
		layout.changeLayout(this, layoutStatus);
	}
	
	/**
	 * For both orientations, a false visibility flag hides the view here, but a true flag does not
	 * make it visible again.
	 */
	public void setLayoutVert(String v) {
		layout.setLayoutProps(v, LAYOUT_VERT);
		if (!layout.m_isVisible[LAYOUT_VERT])
			setVisibility(View.INVISIBLE);
	}
	
	public void setLayoutHorz(String v) {
		layout.setLayoutProps(v, LAYOUT_HORZ);
		if (!layout.m_isVisible[LAYOUT_HORZ]) 
			setVisibility(View.INVISIBLE);
	}
	
	@Override
	public void setLayoutPropsWithResize(int x, int y, int width, int height, boolean isVisible, int layoutStatus) {
		layout.setLayoutPropsWithResize(x, y, width, height, isVisible, layoutStatus);
		// Hides the view only when the resized orientation is the one on screen; for other
		// orientations the values are just stored.
		if (!layout.m_isVisible[layoutStatus] && formManager.getScreenType() == layoutStatus)
			setVisibility(View.INVISIBLE);
	}
	
	
	
	public void onChangeParentSize(int x, int y, int cx, int cy) {
		// Only cx and cy reach the layout, and nothing happens unless the layout has auto-resize
		// set.
		if (!layout.isAutoResize()) 
			return;
		
		layout.setAutoResizeRect(this, formManager.getScreenType(), cx, cy);
	}
	
	////////////////////////////////////////////
	
	@Override
	public ViewGroup.MarginLayoutParams getParams() {
			
		// The params object is created once, with the width and height current at that first call;
		// later calls update only the margins, taken from left and top.
		if (layoutParams == null)
			layoutParams = new FixedLayout.LayoutParams(layout.getPos(2), layout.getPos(3));
		
		layoutParams.setMargins(layout.getPos(0), layout.getPos(1), 0, 0);
		return layoutParams;
	}

	
	//////////////////////////////////////// GESTURE //////////////////////////////////////////////
	

	@Override
	public int getControlID() {
		return 34;
	}


	/**
	 * Non-numeric text throws NumberFormatException; when this is called through applySetter, the
	 * exception is logged and wonType keeps its value.
	 */
	public void setWonType(String wontype) {
		wonType = Integer.parseInt(wontype);
	}

	/**
	 * With wonType 0, the action is wrapped between two fixed strings and fired as a form event
	 * under the control's full event name; otherwise it goes to the main view with actionType,
	 * which stays null until setActionType is called.
	 */
	public void sendEvent(String strAction) {
		if (wonType == 0) {
			String sEvent = const_.S1(2150)
					+ strAction + const_.S1(2151);
			formManager.fireEvent(controlManager.getFullEventCtlName(ctlName),
					const_.S1(2152), const_.S1(2153), sEvent);
		} else {
			Util.getIMainView().sendMessage(const_.S1(2154),
					strAction, actionType, null);
		}
	}
	public void setActionType(String atype) {
		actionType = atype;
	}
	
	@Override
	public boolean onDown(MotionEvent arg0) {
		return false;
	}

	
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		
		// e1 is the down event and e2 the up event. More than 40 px of vertical drift rejects
		// the fling.
		if (Math.abs(e1.getY() - e2.getY()) > SWIPE_MAX_OFF_PATH)
            return false;
		
		 // velocityX is horizontal velocity in pixels per second, compared by magnitude. A fast but
		 // short swipe still needs more than 80 px of travel. For example, x from 300 to 180 is
		 // 120 px and sends S1(2148).
		 if(Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY ) {
			 
			 // Stays empty only on the return-false path, so sendEvent always receives one of the
			 // two direction strings.
			 String strFling = "";  
			 if(e1.getX() - e2.getX() > SWIPE_MIN_DISTANCE){
				 strFling = const_.S1(2148);
			 }  
			 else if (e2.getX() - e1.getX() > SWIPE_MIN_DISTANCE){
				 strFling = const_.S1(2149);
				 
			 }
		     else
		    	 return false;

			sendEvent(strFling);
            return true;
        }
		return false;	
		
	}

	
	@Override
	public void onLongPress(MotionEvent arg0) {
		
	}

	
	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		return false;
	}
	@Override
	public void onShowPress(MotionEvent arg0) {	
	}
	
	@Override
	public boolean onSingleTapUp(MotionEvent arg0) {
		return false;
	}

	@Override
	public boolean onTouch(View arg0, MotionEvent arg1) {
		return false;
	}

	public void reloaded() {
		
	}
	

	public void destroy() {
	}

	public void destroyBefore() {

	}

	/**
	 * Both data-update hooks report false, and the remaining interface hooks are empty, so this
	 * control reacts only to touches and property calls.
	 */
	public boolean updateInputData(UpdateDataInfo updateDataInfo) {
		return false;
	}

	public boolean updateOutputData(UpdateDataInfo updateDataInfo) {
		return false;
	}

	@Override
	public void updateRealData(UpdateDataInfo updateDataInfo) {
		
	}
	
	@Override
	public void initAfterCreate() {

		
	}
	@Override
	public String procMessage(String userMsg, String userParam, Object obj) {
		return null;
	}
	@Override
	public void changeLayoutMode(int to) {
		// Applies the stored layout for the given screen type, which may differ from
		// formManager.getScreenType().
		setLayout(to);		
	}

	public void initDone() {

	}


}
