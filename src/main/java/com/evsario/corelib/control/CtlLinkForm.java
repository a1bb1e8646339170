/*
 * Hosts a second form inside this view: the form named by the link file is created through
 * FormFactory, its root CtlForm is added as the only child, and it is resized to match this
 * control's layout params. Properties arrive as name/value strings from XML attributes or scripts.
 * They are dispatched by reflection through static setter and getter maps that createFunctionMap
 * fills once and also registers with the script engine under control ID 21. Position and size live
 * in a LAYOUT object, and every position setter reapplies the layout for the parent's current
 * screen type. The form loads in initAfterCreate, or in setLinkFile once the parent form state is
 * at least 1, and replacing a form defers destroying the old one through a Handler message. With
 * state save on, destroyBefore stores the link file on a parent form manager and initAfterCreate
 * reads it back.
 */
package com.evsario.corelib.control;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;

import com.evsario.corelib.form.ControlManager;
import com.evsario.corelib.form.FormFactory;
import com.evsario.corelib.form.FormManager;
import com.evsario.corelib.util.DrawPaint;
import com.evsario.corelib.util.ResourceManager;
import com.evsario.corelib.util.TRACE;
import com.evsario.corelib.util.Util;
import com.mvigs.engine.baseintrf.ICtlBase;
import com.mvigs.engine.baseintrf.ICtlDescription;
import com.mvigs.engine.form.FixedLayout;
import com.mvigs.engine.form.ScriptObject;
import com.mvigs.engine.parser.TBXML;
import com.mvigs.engine.shared.data.UpdateDataInfo;
import com.stealien.const_;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

@SuppressWarnings("unused")
public class CtlLinkForm extends FixedLayout implements ICtlBase, ICtlDescription
{
	private final int kind = 1;

	private String ctlName = "";

	private boolean enabled = true;
	/**
	 * Form manager of the form that contains this control; supplies the activity, screen type,
	 * form state and state-save storage.
	 */
	private FormManager parentFormManager;
	private ControlManager controlManager;
	/**
	 * Holds position, size, visibility and resize settings; getPos and setPos use index 0 for
	 * left, 1 for top, 2 for width and 3 for height.
	 */
	private LAYOUT layout;
	/**
	 * Name of the form to host; LoadLinkForm strips .xms and .xmf from it and stores the result
	 * back here.
	 */
	private String linkFile = "";
	/**
	 * Set to null before each load and to the new manager once FormFactory returns one.
	 */
	private FormManager linkFormManager;

	/**
	 * Per-edge border switches filled by setBorder: index 0 left, 1 top, 2 right, 3 bottom, and an
	 * edge is drawn when its char is '1'.
	 */
	char[] borderFlags;
	int borderColor = ResourceManager.getColor(17);
	/**
	 * Created by the first setBorder call; while it is null, dispatchDraw draws no outline.
	 */
	DrawPaint borderPaint = null;

	/**
	 * When true, the link file is saved in destroyBefore and restored in initAfterCreate instead
	 * of being loaded directly at creation.
	 */
	boolean useStateSave = false;
	String description = "";

	/**
	 * Created by the first getParams call and reused on later calls.
	 */
	private MarginLayoutParams layoutParams;

	public CtlLinkForm(Context context, FormManager formManager, ControlManager controlManager)
	{
		super(context);
		this.parentFormManager = formManager;
		this.controlManager = controlManager;
		layout = new LAYOUT(this.parentFormManager);
	}

	/**
	 * Shared by all instances and filled by createFunctionMap, which must run first: until then
	 * setProperty ignores every name and getProperty returns "".
	 */
	static Map<String, Method>	setterMap	= new HashMap<String, Method>();
	static Map<String, Method>	getterMap	= new HashMap<String, Method>();

	/**
	 * Maps each attribute name to a reflective setter that takes a String and to a no-arg getter,
	 * then registers the properties with the script engine under the same ID that getControlID
	 * returns. The script list also has left_uc, top_uc, width_uc and height_uc, which are not in
	 * setterMap, so setProperty ignores those names. Write-only properties such as enable and
	 * border are registered with a null getter. A missing method throws NoSuchMethodException,
	 * which is printed and stops the remaining entries.
	 */
	public static void createFunctionMap(ScriptObject scriptObject)
	{
		try
		{
			setterMap.put("name", CtlLinkForm.class.getMethod("setCtlName", String.class));
			setterMap.put("left", CtlLinkForm.class.getMethod("setLeftPos", String.class));
			setterMap.put("top", CtlLinkForm.class.getMethod("setTopPos", String.class));
			setterMap.put("width", CtlLinkForm.class.getMethod("setWidthVal", String.class));
			setterMap.put("height", CtlLinkForm.class.getMethod("setHeightVal", String.class));
			setterMap.put("visible", CtlLinkForm.class.getMethod("setVisible", String.class));
			setterMap.put("ly_vert", CtlLinkForm.class.getMethod("setLayoutVert", String.class));
			setterMap.put("ly_horz", CtlLinkForm.class.getMethod("setLayoutHorz", String.class));
			setterMap.put("enable", CtlLinkForm.class.getMethod("setEnable", String.class));
			setterMap.put("linkfile", CtlLinkForm.class.getMethod("setLinkFile", String.class));
			setterMap.put("border", CtlLinkForm.class.getMethod("setBorder", String.class));
			setterMap.put("bordercolor", CtlLinkForm.class.getMethod("setBorderColor", String.class));
			setterMap.put("resize", CtlLinkForm.class.getMethod("setAutoResize", String.class));
			setterMap.put("usestatesave", CtlLinkForm.class.getMethod("setUseStateSave", String.class));

			getterMap.put("name", CtlLinkForm.class.getMethod("getCtlName"));
			getterMap.put("left", CtlLinkForm.class.getMethod("getLeftPos_unCal"));
			getterMap.put("top", CtlLinkForm.class.getMethod("getTopPos_unCal"));
			getterMap.put("width", CtlLinkForm.class.getMethod("getWidthVal_unCal"));
			getterMap.put("height", CtlLinkForm.class.getMethod("getHeightVal_unCal"));
			getterMap.put("visible", CtlLinkForm.class.getMethod("isVisible"));
			getterMap.put("linkfile", CtlLinkForm.class.getMethod("getLinkFile"));

			scriptObject.beginRegMetaExtObject(21, "LINKFORM", setterMap.size() + getterMap.size());
			scriptObject.addRegMetaExtObject(21, "name", CtlLinkForm.class, "getCtlName", "setCtlName", "S", "S", true);
			scriptObject.addRegMetaExtObject(21, "left", CtlLinkForm.class, "getLeftPos_unCal", "setLeftPos", "I", "S",
				true);

			scriptObject.addRegMetaExtObject(21, "top", CtlLinkForm.class, "getTopPos_unCal", "setTopPos", "I", "S", true);
			scriptObject.addRegMetaExtObject(21, "width", CtlLinkForm.class, "getWidthVal_unCal", "setWidthVal", "I", "S",
				true);
			scriptObject.addRegMetaExtObject(21, "height", CtlLinkForm.class, "getHeightVal_unCal", "setHeightVal", "I",
				"S", true);
			scriptObject.addRegMetaExtObject(21, "left_uc", CtlLinkForm.class, "getLeftPos_uc", "setLeftPos_uc", "F", "S",
				true);
			scriptObject.addRegMetaExtObject(21, "top_uc", CtlLinkForm.class, "getTopPos_uc", "setTopPos_uc", "F", "S",
				true);
			scriptObject.addRegMetaExtObject(21, "width_uc", CtlLinkForm.class, "getWidthVal_uc", "setWidthVal_uc", "F",
				"S", true);
			scriptObject.addRegMetaExtObject(21, "height_uc", CtlLinkForm.class, "getHeightVal_uc", "setHeightVal_uc",
				"F", "S", true);
			scriptObject.addRegMetaExtObject(21, "visible", CtlLinkForm.class, "isVisible", "setVisible", "B", "S", true);
			scriptObject.addRegMetaExtObject(21, "linkfile", CtlLinkForm.class, "getLinkFile", "setLinkFile", "S", "S",
				true);
			scriptObject.addRegMetaExtObject(21, "ly_vert", CtlLinkForm.class, null, "setLayoutVert", "V", "S", true);
			scriptObject.addRegMetaExtObject(21, "ly_horz", CtlLinkForm.class, null, "setLayoutHorz", "V", "S", true);
			scriptObject.addRegMetaExtObject(21, "enable", CtlLinkForm.class, null, "setEnable", "V", "S", true);
			scriptObject.addRegMetaExtObject(21, "border", CtlLinkForm.class, null, "setBorder", "V", "S", true);
			scriptObject
				.addRegMetaExtObject(21, "bordercolor", CtlLinkForm.class, null, "setBorderColor", "V", "S", true);
			scriptObject.addRegMetaExtObject(21, "resize", CtlLinkForm.class, null, "setAutoResize", "V", "S", true);
			scriptObject.addRegMetaExtObject(21, "usestatesave", CtlLinkForm.class, null, "setUseStateSave", "V", "S",
				true);
			scriptObject.endRegMetaExtObject(21);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Unknown keys are ignored silently; an exception from the invoked setter is logged with the
	 * key and then swallowed.
	 */
	private void invokeSetter(String key, Object... values)
	{
		try
		{
			if (setterMap.containsKey(key))
			{
				setterMap.get(key).invoke(this, values);
			}
		}
		catch (Exception e)
		{
			TRACE.e(1, const_.S1(2702), key);
			e.printStackTrace();
		}
	}

	/**
	 * Returns the getter result as text, or "" when the key has no getter (the map lookup yields
	 * null and the call throws) or the getter returns null. For example, getProperty("enable")
	 * yields "" because enable has only a setter.
	 */
	private String invokeGetter(String key)
	{
		String value = "";

		try
		{
			value = getterMap.get(key).invoke(this).toString();
		}
		catch (Exception e)
		{
			TRACE.e(1, const_.S1(2703), key);
			e.printStackTrace();
		}

		return value;
	}


	/**
	 * Replaces the hosted form: clears the children, schedules the old manager for destruction,
	 * then builds, loads, attaches and sizes the new form. Returns false for a null or empty link
	 * file, when FormFactory returns null, when the loaded form has no layout, or on any
	 * exception.
	 */
	public boolean LoadLinkForm()
	{
		try
		{
			this.removeAllViews();

			// the previously linked form is destroyed through the handler
			if (linkFormManager != null)
			{
				// Handler() binds to the calling thread's Looper, so destroy runs on a later turn
				// of that loop, after this method has attached the new form.
				Handler handler = new LinkFormHandler(this);
				Message message = new Message();
				message.arg1 = 1;
				message.obj = linkFormManager;
				handler.sendMessage(message);
				linkFormManager = null;
			}

			if (linkFile == null || linkFile.length() == 0)
			{
				return false;
			}

			// Both extensions are removed wherever they appear and the result is stored back; for
			// example, "menu.xmf" becomes "menu", so getLinkFile and the saved state both see the
			// bare name.
			if (linkFile.contains(".xms") || linkFile.contains(".xmf"))
			{
				linkFile = linkFile.replace(".xms", "");
				linkFile = linkFile.replace(".xmf", "");
			}

			linkFormManager = FormFactory.getFormManager(parentFormManager.getActivity(), parentFormManager, null,
				linkFile);

			if (linkFormManager == null)
			{
				return false;
			}

			// The hosted form takes this control's name as its form name.
			linkFormManager.setFormName(this.ctlName);
			linkFormManager.loadForm("");


			CtlForm cltForm = linkFormManager.getLayout();

			if (cltForm == null)
			{
				return false;
			}

			this.addView(cltForm);

			// Sizes the new form to this control's current layout params; this does nothing until
			// the view has params.
			recalcFormSize();
			return true;
		}
		catch (Exception e)
		{
			TRACE.e(const_.S1(2704), const_.S1(2705) + e.toString());
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * Relays this control out for the mode, then passes the mode to the hosted form only when this
	 * view already has layout params and a form is loaded.
	 */
	@Override
	public void changeLayoutMode(int nLayout)
	{
		this.setLayout(nLayout);

		MarginLayoutParams params = (MarginLayoutParams) getLayoutParams();

		if (params != null && linkFormManager != null)
		{
			linkFormManager.changeLayoutMode(nLayout);
		}
	}

	/**
	 * Drops every reference the control holds and does not call destroy on the hosted manager.
	 * destroyBefore reads parentFormManager and linkFile, so it must run before this.
	 */
	public void destroy()
	{
		layout = null;
		ctlName = null;
		linkFile = null;
		linkFormManager = null;
		borderFlags = null;
		borderPaint = null;
		parentFormManager = null;
		controlManager = null;
		layoutParams = null;
	}

	/**
	 * Saves the current link file under the parent's domain, so that initAfterCreate can reload
	 * the same form when state save is on.
	 */
	public void destroyBefore()
	{
		if (useStateSave)
		{
			parentFormManager.getOnlyParentFormManager().setCtlProperty(parentFormManager.getDomain(), linkFile);
		}
	}

	@Override
	protected void dispatchDraw(Canvas canvas)
	{
		// Children draw first, so the outline sits on top of the hosted form.
		super.dispatchDraw(canvas);

		if (borderPaint != null)
		{
			drawOutline(canvas);
		}
	}

	/**
	 * Draws each enabled edge as a 1-pixel stroke in borderColor. Coordinates stop at width-1 and
	 * height-1 so the right and bottom lines land on the last pixel; a 100x40 view, for example,
	 * draws its right edge at x=99. It is only reached once setBorder has filled both borderFlags
	 * and borderPaint.
	 */
	public void drawOutline(Canvas canvas)
	{
		borderPaint.setColor(borderColor);
		borderPaint.setStyle(Paint.Style.STROKE);
		borderPaint.setStrokeWidth(1);

		canvas.save();

		int width = this.getWidth() - 1;
		int height = this.getHeight() - 1;

		// border flags: left, top, right, bottom
		if (borderFlags[0] == '1')
		{
			canvas.drawLine(0, 0, 0, height, borderPaint);
		}

		if (borderFlags[1] == '1')
		{
			canvas.drawLine(0, 0, width, 0, borderPaint);
		}

		if (borderFlags[2] == '1')
		{
			canvas.drawLine(width, 0, width, height, borderPaint);
		}

		if (borderFlags[3] == '1')
		{
			canvas.drawLine(0, height, width, height, borderPaint);
		}

		canvas.restore();
	}

	@Override
	public String getCaption()
	{
		return null;
	}

	@Override
	public int getControlID()
	{
		// The same ID that createFunctionMap uses when it registers script properties.
		return 21;
	}

	@Override
	public String getControlType()
	{
		return const_.S1(2706);
	}

	@Override
	public String getCtlName()
	{
		return ctlName;
	}

	@Override
	public String getDescription()
	{
		return null;
	}

	public String getDisplayCaption()
	{
		return null;
	}

	@Override
	public int getHeightVal()
	{
		return layout.getPos(3);
	}


	/**
	 * Returns the stored value from getPosUnCal, while getHeightVal returns getPos.
	 */
	public float getHeightVal_uc()
	{
		return layout.getPosUnCal(3);
	}
	/**
	 * The cast truncates toward zero, so 12.7 gives 12; the other _unCal getters behave the same
	 * way.
	 */
	public int getHeightVal_unCal()
	{
		return (int) layout.getPosUnCal(3);
	}

	@Override
	public int getLeftPos()
	{
		return layout.getPos(0);
	}

		public float getLeftPos_uc()
		{
			return layout.getPosUnCal(0);
		}
	
	public int getLeftPos_unCal()
	{
		return (int) layout.getPosUnCal(0);
	}
	
	public String getLinkFile()
	{
		return this.linkFile;
	}

	public FormManager getLinkFormMgr()
	{
		return linkFormManager;
	}

	/**
	 * The params object is created once, with the width and height at that moment; later calls
	 * refresh only its left and top margins.
	 */
	@Override
	public MarginLayoutParams getParams()
	{
		if (layoutParams == null)
		{
			layoutParams = new FixedLayout.LayoutParams(layout.getPos(2),
				layout.getPos(3));
		}

		layoutParams.setMargins(layout.getPos(0), layout.getPos(1), 0, 0);

		return layoutParams;
	}

	@Override
	public String getProperty(String attr)
	{
		return invokeGetter(attr);
	}

	@Override
	public int getTopPos()
	{
		return layout.getPos(1);
	}

	public float getTopPos_uc()
	{
		return layout.getPosUnCal(1);
	}

	public int getTopPos_unCal()
	{
		return (int) layout.getPosUnCal(1);
	}

	public View getView()
	{
		return this;
	}

	@Override
	public int getWidthVal()
	{
		return layout.getPos(2);
	}

	public float getWidthVal_uc()
	{
		return layout.getPosUnCal(2);
	}
	
	public int getWidthVal_unCal()
	{
		return (int) layout.getPosUnCal(2);
	}

	/**
	 * With state save off, the form loads now. With it on, a form loads only if a value was
	 * stored: setLinkFile loads it when the name differs and the parent form state is at least 1,
	 * and linkFile is then set directly so that it holds the stored value either way.
	 */
	@Override
	public void initAfterCreate()
	{
		if (useStateSave)
		{
			String value = parentFormManager.getOnlyParentFormManager().getCtlProperty(parentFormManager.getDomain());

			if (value != null)
			{
				setLinkFile(value);
				linkFile = value;
			}
		}
		else
		{
			LoadLinkForm();
		}
	}

	public void initDescription(String description)
	{}

	public void initDone()
	{}

	/**
	 * Null names are skipped; values go through the same reflective setters that scripts use.
	 */
	public void initProperty(String name, String value)
	{
		if (name != null)
		{
			setProperty(name, value);
		}
	}

	/**
	 * Applies each XML attribute as a property in document order; child elements are walked, but
	 * nothing is read from them, and the result is always true.
	 */
	public boolean initWithXMLAttribute(TBXML tbxml, TBXML.TBXMLElement element)
	{
		TBXML.TBXMLAttribute attribute = element.firstAttribute;

		while (attribute != null)
		{
			initProperty(tbxml.attributeName(attribute), tbxml.attributeValue(attribute));
			attribute = attribute.next;
		}

		TBXML.TBXMLElement elem = element.firstChild;

		while (elem != null)
		{
			elem = elem.nextSibling;
		}
		return true;
	}


	@Override
	public boolean isVisible()
	{
		return layout.isVisible();
	}

	/**
	 * Only auto-resizing controls react: the layout recomputes its rectangle for the parent's new
	 * size, and the hosted form is resized to match.
	 */
	public void onChangeParentSize(int prevWidth, int prevHeight, int width, int height)
	{
		if (!layout.isAutoResize()) { return; }

		layout.setAutoResizeRect(this, parentFormManager.getScreenType(), width, height);
		recalcFormSize();
	}

	/**
	 * Only in portrait are the previous and current screen sizes stored in slots 0 and 1 and the
	 * layout reapplied; the hosted form is resized in both cases.
	 */
	public void onChangeScreenSize(Point prev, Point current, boolean bPortrait)
	{
		if (bPortrait)
		{
			layout.setScreenResizeRect(0, prev);
			layout.setScreenResizeRect(1, current);
			layout.changeLayout(this, parentFormManager.getScreenType());
		}

		recalcFormSize();
	}

	@Override
	public String procMessage(String nameTo, String sAction, Object oWhat)
	{
		return null;
	}

	/**
	 * Pushes this view's width and height params down to the hosted CtlForm; returns early before
	 * the view has params, or while no form or layout exists.
	 */
	public void recalcFormSize()
	{
		MarginLayoutParams params = (MarginLayoutParams) getLayoutParams();
		if (params == null) { return; }

		if (linkFormManager != null)
		{
			CtlForm form = linkFormManager.getLayout();

			if (form != null)
			{
				form.changeFormSize(params.width, params.height);
			}
		}
	}

	public void reloaded()
	{}

	public void setAutoResize(String sAutoResize)
	{
		layout.setResizeProps(sAutoResize);
	}

	/**
	 * Copies the string's characters into the four flags. A shorter string leaves the remaining
	 * edges as '\0', so "11" draws only the left and top edges.
	 */
	public void setBorder(String border)
	{
		borderFlags = new char[4];

		for (int i = 0; i < border.length(); i++)
		{
			borderFlags[i] = border.charAt(i);
		}

		if (borderPaint == null)
		{
			this.borderPaint = new DrawPaint(this.getContext());
		}
	}

	/**
	 * drawOutline reads borderColor on every draw, so the new colour shows on the next redraw.
	 */
	public void setBorderColor(String color)
	{
		borderColor = Util.makeColor(color);
	}

	@Override
	public void setCaption(String caption)
	{}


	public void setCtlName(String name)
	{
		ctlName = name;
	}

	public void setDescription(String description)
	{}

	/**
	 * Only a value equal to the constant enables the control; any other value, including null,
	 * disables it and dims an existing background to alpha 100 out of 255.
	 */
	public void setEnable(String enable)
	{
		if (const_.S1(2707).equals(enable))
		{
			this.enabled = true;

			if (this.getBackground() != null)
			{
				this.getBackground().setAlpha(255);
			}
		}
		else
		{
			this.enabled = false;

			if (this.getBackground() != null)
			{
				this.getBackground().setAlpha(100);
			}
		}

		this.setEnabled(enabled);
	}

	public void setHeightVal(String value)
	{
		layout.setPos(3, value);
		setLayout(parentFormManager.getScreenType());
	}

	public void setHeightVal_uc(String value)
	{
		layout.setPosUnCal(3, value);
		setLayout(parentFormManager.getScreenType());
	}

	/**
	 * Reapplies position and size for the given screen mode, then resizes the hosted form; each
	 * position setter calls this with the parent's current screen type.
	 */
	public void setLayout(int nMode)
	{
		layout.changeLayout(this, nMode);
		recalcFormSize();
	}

	/**
	 * Stores the layout props in slot 1 and hides the view when that slot is marked invisible
	 * while the parent is on screen type 1; this method never makes the view visible again.
	 */
	public void setLayoutHorz(String horz)
	{
		layout.setLayoutProps(horz, 1);

		if (!layout.m_isVisible[1])
		{
			if (parentFormManager.getScreenType() == 1)
			{
				setVisibility(View.INVISIBLE);
			}
		}
	}


	/**
	 * Applies the same hiding rule as setLayoutVert and setLayoutHorz, but for any screen-type
	 * slot.
	 */
	@Override
	public void setLayoutPropsWithResize(int leftMode, int topMode, int widthMode, int heightMode, boolean enableResize,
		int screenType)
	{
		layout.setLayoutPropsWithResize(leftMode, topMode, widthMode, heightMode, enableResize, screenType);

		if (!layout.m_isVisible[screenType])
		{
			if (parentFormManager.getScreenType() == screenType)
			{
				setVisibility(View.INVISIBLE);
			}
		}
	}

	/**
	 * The slot 0 counterpart of setLayoutHorz.
	 */
	public void setLayoutVert(String vert)
	{
		layout.setLayoutProps(vert, 0);

		if (!layout.m_isVisible[0])
		{
			if (parentFormManager.getScreenType() == 0)
			{
				setVisibility(View.INVISIBLE);
			}
		}
	}

	public void setLeftPos(String value)
	{
		layout.setPos(0, value);
		setLayout(parentFormManager.getScreenType());
	}

	public void setLeftPos_uc(String value)
	{
		layout.setPosUnCal(0, value);
		setLayout(parentFormManager.getScreenType());
	}


	/**
	 * A case-insensitive match with the current name returns without reloading. Otherwise the name
	 * is stored, and the form loads at once if the parent form state is at least 1; below that
	 * state the name is only kept.
	 */
	public void setLinkFile(String linkfile)
	{
		if (this.linkFile.equalsIgnoreCase(linkfile)) { return; }

		this.linkFile = linkfile;

		if (parentFormManager.getFormState() >= 1)
		{
			LoadLinkForm();
		}
	}

	@Override
	public void setProperty(String attr, String value)
	{
		if (attr != null)
		{
			invokeSetter(attr, value);
		}
	}

	public void setTopPos(String value)
	{
		layout.setPos(1, value);
		setLayout(parentFormManager.getScreenType());
	}

	public void setTopPos_uc(String value)
	{
		layout.setPosUnCal(1, value);
		setLayout(parentFormManager.getScreenType());
	}

	/**
	 * True only when the value equals the constant; any other value turns state save off.
	 */
	public void setUseStateSave(String value)
	{
		useStateSave = const_.S1(2708).equals(value);
	}

	/**
	 * Stores the visibility, then applies it for the parent's current screen type.
	 */
	@Override
	public void setVisible(String visible)
	{
		layout.setVisible(visible);
		layout.changeVisible(this, parentFormManager.getScreenType());
	}

	public void setWidthVal(String value)
	{
		layout.setPos(2, value);
		setLayout(parentFormManager.getScreenType());
	}

	public void setWidthVal_uc(String value)
	{
		layout.setPosUnCal(2, value);
		setLayout(parentFormManager.getScreenType());
	}

	/**
	 * Destroys the FormManager carried in msg.obj when arg1 is 1, as posted by LoadLinkForm.
	 */
	public class LinkFormHandler extends Handler
	{
		CtlLinkForm	form;

		public LinkFormHandler(CtlLinkForm form)
		{
			this.form = form;
		}

		@Override
		public void handleMessage(Message msg)
		{
			if (msg.arg1 == 1)
			{
				FormManager fm = (FormManager) msg.obj;

				if (fm != null)
				{
					fm.destroy();
				}
			}
		}
	}

	/**
	 * Returns false for every update; updateOutputData does the same, and updateRealData does
	 * nothing.
	 */
	public boolean updateInputData(UpdateDataInfo dataInfo)
	{
		return false;
	}

	public boolean updateOutputData(UpdateDataInfo dataInfo)
	{
		return false;
	}

	@Override
	public void updateRealData(UpdateDataInfo dataInfo)
	{}
}
