/*
 * Holds one control's left, top, width, height and visibility for two screen types, with slot 0
 * and slot 1 of each parallel array as the screenType comment gives them. Setters fill a slot from
 * a delimited string, from separate strings or from ints, some converting each value through Util
 * (axis flag 1 for left and width, 0 for top and height) and others storing it raw. Most getters
 * and setters first refresh the shared screenType from the FormManager, while the change methods
 * overwrite it with their own type argument. The change methods and setAutoResizeRect then copy a
 * slot into an Android view's MarginLayoutParams.
 */
package com.evsario.corelib.control;

import android.graphics.Point;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import com.evsario.corelib.form.FormManager;
import com.evsario.corelib.util.Util;
import com.mvigs.engine.baseintrf.ICtlBase;
import com.stealien.const_;

import net.midou.lib.__Memory;
import net.midou.lib.__String;

public class LAYOUT
{
	FormManager formManager;
	int screenType;		// 0: 세로화면, 1: 가로화면
	/**
	 * Each array has LAYOUT_TYPE_MAX (2) entries, so any pos or type argument other than 0 or 1
	 * throws ArrayIndexOutOfBoundsException.
	 */
	public int[] m_nWidth = new int[LAYOUT_TYPE_MAX];
	public int[] m_nHeight = new int[LAYOUT_TYPE_MAX];
	public int[] m_nLeft = new int[LAYOUT_TYPE_MAX];
	public int[] m_nTop = new int[LAYOUT_TYPE_MAX];
	public boolean[] m_isVisible = new boolean[LAYOUT_TYPE_MAX];
	public char[] m_resizeType = new char[4];
	boolean autoResize;

	/**
	 * Selector values for the get and set methods; no switch here handles VISIBLE, so
	 * getPos(VISIBLE) returns -1 and setPos(VISIBLE, ...) does nothing.
	 */
	public static final int LEFT = 0;
	public static final int TOP = 1;
	public static final int WIDTH = 2;
	public static final int HEIGHT = 3;
	public static final int VISIBLE = 4;
	public static final int LAYOUT_TYPE_MAX = 2;

	/**
	 * Without a form manager, screenType starts at 0 and only the change methods can move it.
	 */
	public LAYOUT(FormManager formmanager)
	{
		screenType = 0;
		formManager = formmanager;
		if(formManager != null)
			screenType = formManager.getScreenType();
	}

	public int getPos(int pos)
	{
		if(formManager != null)
			screenType = formManager.getScreenType();
		// Returned for any selector outside LEFT to HEIGHT.
		int n = -1;
		switch(pos)
		{
		case LEFT:
			return m_nLeft[screenType];
		case TOP:
			return m_nTop[screenType];
		case WIDTH:
			return m_nWidth[screenType];
		case HEIGHT:
			return m_nHeight[screenType];
		}
		return n;
	}

	/**
	 * Passes the stored value back through Util.calcUnResize with the same axis flags the setters
	 * use; an unknown selector gives 0.
	 */
	public float getPosUnCal(int pos)
	{
		if(formManager != null)
			screenType = formManager.getScreenType();
		switch(pos)
		{
		case LEFT:
			return Util.calcUnResize(m_nLeft[screenType], 1, screenType);
		case TOP:
			return Util.calcUnResize(m_nTop[screenType], 0, screenType);
		case WIDTH:
			return Util.calcUnResize(m_nWidth[screenType], 1, screenType);
		case HEIGHT:
			return Util.calcUnResize(m_nHeight[screenType], 0, screenType);
		}
		return 0;
	}

	/**
	 * Reads slot 0 directly and leaves screenType untouched; getHorzPos does the same for slot 1.
	 */
	public int getVertPos(int pos)
	{
		int n = -1;
		switch(pos)
		{
		case LEFT:
			return m_nLeft[0];
		case TOP:
			return m_nTop[0];
		case WIDTH:
			return m_nWidth[0];
		case HEIGHT:
			return m_nHeight[0];
		}
		return n;
	}

	public int getHorzPos(int pos)
	{
		int n = -1;
		switch(pos)
		{
		case LEFT:
			return m_nLeft[1];
		case TOP:
			return m_nTop[1];
		case WIDTH:
			return m_nWidth[1];
		case HEIGHT:
			return m_nHeight[1];
		}
		return n;
	}

	public boolean isAutoResize()
	{
		return autoResize;
	}

	/**
	 * Fields are taken by position: left, top, width, height, then a visibility flag; an empty
	 * field becomes 0 before conversion and fields past index 4 are ignored. For example
	 * "10,20,,40" sets width from 0 and leaves visibility true.
	 */
	public void setLayoutProps(String layout, int pos)
	{
		// Set first so that a string without a fifth field leaves the control visible.
		m_isVisible[pos] = true;
		__Memory.split(__String.tochars(layout), ',', new __Memory.__SplitDelegate() {
			@Override
			public boolean pickup(int itemIndex, char[] data, int offset, int delimiter, int leng) {
				switch(itemIndex)
				{
				case 0:
					m_nLeft[pos] = Util.calcResize(leng > 0 ? __String.toint(data, offset, leng) : 0.0F, 1, pos);
					break;
				case 1:
					m_nTop[pos] = Util.calcResize(leng > 0 ? __String.toint(data, offset, leng) : 0.0F, 0, pos);
					break;
				case 2:
					m_nWidth[pos] = Util.calcResize(leng > 0 ? __String.toint(data, offset, leng) : 0.0F, 1, pos);
					break;
				case 3:
					m_nHeight[pos] = Util.calcResize(leng > 0 ? __String.toint(data, offset, leng) : 0.0F, 0, pos);
					break;
				case 4:
					if(leng > 0)
						m_isVisible[pos] = String.valueOf(data, offset, leng).equals(const_.S2(3348));
					break;
				default:
					break;
				}
				return true;
			}
		});
	}

	/**
	 * Stores the numbers as given, with no Util conversion.
	 */
	public void setLayoutProps(int left, int top, int width, int height, boolean isVisible, int pos)
	{
		m_nLeft[pos] = left;
		m_nTop[pos] = top;
		m_nWidth[pos] = width;
		m_nHeight[pos] = height;
		m_isVisible[pos] = isVisible;
	}

	/**
	 * The third and fourth fields are treated as sizes added to left and top, so the right and
	 * bottom edges are converted and the converted left or top is then subtracted. With left 10
	 * and width 100, width becomes calcResize(110) minus calcResize(10). Fewer than four fields
	 * throws ArrayIndexOutOfBoundsException, and non-numeric size fields throw
	 * NumberFormatException.
	 */
	public void setLayoutPropsEx(String layout, int pos)
	{
		String as[] = layout.split(const_.S2(3350));
		m_nLeft[pos] = Util.calcResize(as[0], 1, pos);
		m_nTop[pos] = Util.calcResize(as[1], 0, pos);
		m_nWidth[pos] = Util.calcResize(Integer.parseInt(as[2]) + Integer.parseInt(as[0]), 1, pos);
		m_nWidth[pos] = m_nWidth[pos] - m_nLeft[pos];
		m_nHeight[pos] = Util.calcResize(Integer.parseInt(as[3]) + Integer.parseInt(as[1]), 0, pos);
		m_nHeight[pos] = m_nHeight[pos] - m_nTop[pos];
		if(as.length > 4)
			m_isVisible[pos] = as[4].equals(const_.S2(3351));
		else
			m_isVisible[pos] = true;
	}

	public void setLayoutProps(String left, String top, String width, String height, String isVisible, int pos)
	{
		m_nLeft[pos] = Util.calcResize(left, 1, pos);
		m_nTop[pos] = Util.calcResize(top, 0, pos);
		m_nWidth[pos] = Util.calcResize(width, 1, pos);
		m_nHeight[pos] = Util.calcResize(height, 0, pos);
		m_isVisible[pos] = isVisible.equals(const_.S2(3349));
	}

	public void setLayoutPropsWithResize(int left, int top, int width, int height, boolean isVisible, int pos)
	{
		m_nLeft[pos] = Util.calcResize(left, 1, pos);
		m_nTop[pos] = Util.calcResize(top, 0, pos);
		m_nWidth[pos] = Util.calcResize(width, 1, pos);
		m_nHeight[pos] = Util.calcResize(height, 0, pos);
		m_isVisible[pos] = isVisible;
	}

	public boolean isVisible()
	{
		if(formManager != null)
			screenType = formManager.getScreenType();
		return m_isVisible[screenType];
	}

	/**
	 * A null string or one shorter than four characters leaves the flags and autoResize unchanged;
	 * characters past the fourth are ignored.
	 */
	public void setResizeProps(String settings)
	{
		if(settings != null && settings.length() >= 4)
		{
			m_resizeType[0] = settings.charAt(0);	// left left
			m_resizeType[1] = settings.charAt(1);	// top top
			m_resizeType[2] = settings.charAt(2);	// right width
			m_resizeType[3] = settings.charAt(3);	// bottom height
			autoResize = true;
		}
	}

	public void changeVisible(View view, int type)
	{
		screenType = type;
		view.setVisibility(!m_isVisible[type] ? View.GONE : View.VISIBLE);
	}

	public void changeSize(View view, int type)
	{
		screenType = type;
		// The view's params must be MarginLayoutParams, or the cast throws ClassCastException.
		ViewGroup.MarginLayoutParams mRelative = (ViewGroup.MarginLayoutParams)view.getLayoutParams();
		mRelative.width = m_nWidth[type];
		mRelative.height = m_nHeight[type];
		view.setLayoutParams(mRelative);
	}

	public void changeLayout(View view, int type)
	{
		screenType = type;
		// The view must implement ICtlBase, and its params come from getParams rather than
		// getLayoutParams; the right and bottom margins are forced to 0.
		ViewGroup.MarginLayoutParams mRelative = ((ICtlBase)view).getParams();

		mRelative.width = m_nWidth[type];
		mRelative.height = m_nHeight[type];
		mRelative.setMargins(m_nLeft[type], m_nTop[type], 0, 0);
		view.setLayoutParams(mRelative);
		if(!m_isVisible[type])
			view.setVisibility(View.GONE);
		else
			view.setVisibility(View.VISIBLE);
	}

	/**
	 * The left and top flags move the whole edge pair by ox or oy, while the right and bottom
	 * flags only stretch the far edge. With left 10, width 100, ox 20 and flags "1010", left
	 * becomes 30, right 150 and width 120.
	 */
	public void setAutoResizeRect(View view, int type, int ox, int oy)
	{
		Rect rect = new Rect();
		rect.left = m_nLeft[type];
		rect.top = m_nTop[type];
		rect.right = m_nLeft[type] + m_nWidth[type];
		rect.bottom = m_nTop[type] + m_nHeight[type];
		
		if(m_resizeType[0] >= '1')
		{
			rect.left += ox;
			rect.right += ox;
		}
		if(m_resizeType[1] >= '1')
		{
			rect.top += oy;
			rect.bottom += oy;
		}
		if(m_resizeType[2] >= '1')
			rect.right += ox;
		if(m_resizeType[3] >= '1')
			rect.bottom += oy;

		// The result goes only into the view's params and is not stored back into the arrays, so a
		// later changeLayout restores the unshifted slot.
		ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams)view.getLayoutParams();
		params.leftMargin = rect.left;
		params.topMargin = rect.top;
		params.width = rect.width();
		params.height = rect.height();
		view.setLayoutParams(params);
	}

	/**
	 * Rescales one slot by the ratio of that type's display size to point. With a display width of
	 * 1080 and point.x 720, rw is 1.5 and left 100 becomes 150; the int cast truncates fractional
	 * results.
	 */
	public void setScreenResizeRect(int type, Point point)
	{
		int toWidth = (type == 1 ? Util.g_nDispScreenHorzWidth : Util.g_nDispScreenVertWidth);
		int toHeight = (type == 1 ? Util.g_nDispScreenHorzHeight : Util.g_nDispScreenVertHeight);
		float rw = (float)toWidth / (float)point.x;
		float rh = (float)toHeight / (float)point.y;
		
		if(m_nLeft[type] != 0)
			m_nLeft[type] = (int)((float)m_nLeft[type] * rw);
		if(m_nTop[type] != 0)
			m_nTop[type] = (int)((float)m_nTop[type] * rh);
		if(m_nWidth[type] != 0)
			m_nWidth[type] = (int)((float)m_nWidth[type] * rw);
		if(m_nHeight[type] != 0)
			m_nHeight[type] = (int)((float)m_nHeight[type] * rh);
	}

	/**
	 * Both slots are set at once by comparing accessType with two constants, so the refreshed
	 * screenType has no effect on the result.
	 */
	public void setVisible(String accessType)
	{
		if(formManager != null)
			screenType = formManager.getScreenType();
		m_isVisible[1] = const_.S2(3352).equals(accessType);
		m_isVisible[0] = const_.S2(3353).equals(accessType);
	}

	/**
	 * Converts the value through Util.calcResize into the current screen type's slot; an unknown
	 * selector changes nothing.
	 */
	public void setPos(int pos, int value)
	{
		if(formManager != null)
			screenType = formManager.getScreenType();
		switch(pos)
		{
		case LEFT:
			m_nLeft[screenType] = Util.calcResize(value, 1, screenType);
			break;
		case TOP:
			m_nTop[screenType] = Util.calcResize(value, 0, screenType);
			break;
		case WIDTH:
			m_nWidth[screenType] = Util.calcResize(value, 1, screenType);
			break;
		case HEIGHT:
			m_nHeight[screenType] = Util.calcResize(value, 0, screenType);
			break;
		}
	}

	public void setPosUnCal(int pos, int value)
	{
		if(formManager != null)
			screenType = formManager.getScreenType();
		switch(pos)
		{
		case LEFT:
			m_nLeft[screenType] = value;
			break;
		case TOP:
			m_nTop[screenType] = value;
			break;
		case WIDTH:
			m_nWidth[screenType] = value;
			break;
		case HEIGHT:
			m_nHeight[screenType] = value;
			break;
		}
	}

	/**
	 * Writes to the given type's slot and does not refresh screenType.
	 */
	public void setPosUnCal(int type, int pos, int value)
	{
		switch(pos)
		{
		case LEFT:
			m_nLeft[type] = value;
			break;
		case TOP:
			m_nTop[type] = value;
			break;
		case WIDTH:
			m_nWidth[type] = value;
			break;
		case HEIGHT:
			m_nHeight[type] = value;
			break;
		}
	}

	/**
	 * A non-numeric value throws NumberFormatException and leaves the slot unchanged.
	 */
	public void setPosUnCal(int pos, String value)
	{
		if(formManager != null)
			screenType = formManager.getScreenType();
		switch(pos)
		{
		case LEFT:
			m_nLeft[screenType] = Integer.parseInt(value);
			break;
		case TOP:
			m_nTop[screenType] = Integer.parseInt(value);
			break;
		case WIDTH:
			m_nWidth[screenType] = Integer.parseInt(value);
			break;
		case HEIGHT:
			m_nHeight[screenType] = Integer.parseInt(value);
			break;
		}
	}

	/**
	 * The float from Util.calcFloatResize is truncated toward zero when stored.
	 */
	public void setPos(int pos, String value)
	{
		if(formManager != null)
			screenType = formManager.getScreenType();
		switch(pos)
		{
		case LEFT:
			m_nLeft[screenType] = (int)Util.calcFloatResize(value, 1, screenType);
			break;
		case TOP:
			m_nTop[screenType] = (int)Util.calcFloatResize(value, 0, screenType);
			break;
		case WIDTH:
			m_nWidth[screenType] = (int)Util.calcFloatResize(value, 1, screenType);
			break;
		case HEIGHT:
			m_nHeight[screenType] = (int)Util.calcFloatResize(value, 0, screenType);
			break;
		}
	}
}
