/*
 * Keeps a grid's per-item sizes and visibility flags in two parallel sets of lists: the H lists,
 * used when the parent form manager's screen type is 1, and the V lists, used for any other type.
 * Each size list pairs raw values (realVSizes, realHSizes) with scaled values derived through
 * Util.calcResize. The getters, sums and visibility setters re-read the screen type on every call
 * to pick a set. Setters append, resetVSize and resetHSize empty a pair, resetScreenLayout
 * rescales in place, and destroy must come last because it nulls every list.
 */
package com.evsario.corelib.control.grid;

import com.evsario.corelib.control.CtlGrid;
import com.evsario.corelib.util.Util;

import java.util.ArrayList;

public abstract class InfoLayout
{
	/**
	 * Must be set through setParent before any method that reads the screen type, or those calls
	 * throw NullPointerException.
	 */
	CtlGrid parent;

	/**
	 * Kind codes that tell setVectorData and updateVectorData which list to append to;
	 * setVisible(String[]) passes 2 or 3 depending on the screen type.
	 */
	protected final int kindVSize = 0;
	protected final int kindHSize = 1;
	protected final int kindVVisible = 2;
	protected final int kindHVisible = 3;
	
	protected final int screenTypeVSize = 0;
	protected final int screenTypeHSize = 1;
	protected final int screenTypeVisible = 2;
	
	int screenMode = 0;

	/**
	 * Each scaled entry at index i belongs to the raw entry at the same index in the matching real
	 * list; both setVectorData overloads and updateVectorData append to the pair together, keeping
	 * the indexes aligned.
	 */
	ArrayList<Integer> vSizes = new ArrayList<Integer>();
	ArrayList<Integer> hSizes = new ArrayList<Integer>();
	ArrayList<Integer> realVSizes = new ArrayList<Integer>();
	ArrayList<Integer> realHSizes = new ArrayList<Integer>();

	ArrayList<Integer> vVisibles = new ArrayList<Integer>();
	ArrayList<Integer> hVisibles = new ArrayList<Integer>();

	ArrayList<GridColumn> columns = new ArrayList<GridColumn>();

	/**
	 * destroy all resource.
	 */
	public void destroy()
	{
		parent = null;
		vSizes.clear();
		vSizes = null;
		hSizes.clear();
		hSizes = null;
		realVSizes.clear();
		realVSizes = null;
		realHSizes.clear();
		realHSizes = null;
		vVisibles.clear();
		vVisibles = null;
		hVisibles.clear();
		hVisibles = null;
		columns.clear();
		columns = null;
	}

	public int getHSize(int index)
	{ return index < getHSizeLen() ? hSizes.get(index) : 0; }

	public int getHSizeLen()
	{ return hSizes.size(); }
	
	public CtlGrid getParent()
	{ return parent; }

	public int getRealHSize (int index)
	{ return index < realHSizes.size() ? realHSizes.get(index) : 0; }

	/**
	 * Screen type 1 selects the H list and any other value the V list; an index past the end
	 * yields 0 instead of throwing.
	 */
	public int getRealSize (int index)
	{ return parent.m_oFormMgr.getScreenType()== 1 ? getRealHSize(index) : getRealVSize(index); }
	
	public int getRealSumSize()
	{ return getRealSumSize(parent.m_oFormMgr.getScreenType()== 1 ? hSizes.size() : vSizes.size()); }
	
	/**
	 * Unlike getRealSize, there is no bounds check, so a len larger than the selected list throws
	 * IndexOutOfBoundsException.
	 */
	public int getRealSumSize(int len)
	{ 
		int ret = 0;
		for (int i=0; i<len; i++)
		{
			ret += parent.m_oFormMgr.getScreenType()== 1 ? realHSizes.get(i) : realVSizes.get(i);
		}
		return ret;
	}
	
	/**
	 * Sums the half-open range from start up to end, so start 1 and end 3 add items 1 and 2, and
	 * end at or below start returns 0.
	 */
	public int getRealSumSize(int start, int end)
	{ 
		int ret = 0;
		for (int i=start; i<end; i++)
		{
			ret += parent.m_oFormMgr.getScreenType()== 1 ? realHSizes.get(i) : realVSizes.get(i);
		}
		return ret;
	}
	public int getRealVSize (int index)
	{ return index < realVSizes.size() ? realVSizes.get(index) : 0; }


	public int getSize(int index)
	{ return parent.m_oFormMgr.getScreenType()== 1 ? getHSize(index) : getVSize(index); }
	
	public int getSumSize()
	{ return getSumSize(parent.m_oFormMgr.getScreenType()== 1 ? hSizes.size() : vSizes.size()); }
	public int getSumSize(int len)
	{ 
		int ret = 0;
		for (int i=0; i<len; i++)
		{
			ret += parent.m_oFormMgr.getScreenType()== 1 ? hSizes.get(i) : vSizes.get(i);
		}
		return ret;
	}
	public int getSumSize(int start, int end)
	{ 
		int ret = 0;
		for (int i=start; i<end; i++)
		{
			ret += parent.m_oFormMgr.getScreenType()== 1 ? hSizes.get(i) : vSizes.get(i);
		}
		return ret;
	}
	
	public int getVSize(int index)
	{ return index < getVSizeLen() ? vSizes.get(index) : 0; }

	public int getVSizeLen()
	{ return vSizes.size(); }

	public int getVisible(int index)
	{ return parent.m_oFormMgr.getScreenType() == 1 ? ((index < getVisibleLen()) ? hVisibles.get(index) : 0) :
		((index < getVisibleLen()) ? vVisibles.get(index) : 0) ; }

	public int getVisibleLen()
	{ return parent.m_oFormMgr.getScreenType() == 1 ? hVisibles.size() : vVisibles.size(); }

	public void resetHSize()
	{
		hSizes.clear();
		realHSizes.clear();
	}

	/**
	 * Rescales every existing entry for nScreenMode from the raw values, using the same
	 * running-total difference as setVectorData, so earlier rounding is not carried over; set()
	 * replaces entries in place.
	 */
	public void resetScreenLayout(int nScreenMode)
	{
		int sum = 0;
		int calcSize = 0;

		// vSizes must be at least as long as realVSizes. After resetVSize, both are empty.
		for(int i = 0; i < realVSizes.size(); i++)
		{
			int nSize = realVSizes.get(i);
			sum += nSize;
			calcSize = Util.calcResize(sum, nScreenMode, 0) - Util.calcResize(sum - nSize, nScreenMode, 0);
			vSizes.set(i, calcSize);  //실제값을 기준으로 다시 리사이즈 해야한다!!!!
		}

		sum = 0;
		for(int i = 0; i < realHSizes.size(); i++)
		{
			int nSize = realHSizes.get(i);
			sum += nSize;
			calcSize = Util.calcResize(sum, nScreenMode, 1) - Util.calcResize(sum - nSize, nScreenMode, 1);
			hSizes.set(i, calcSize);  //realHSize 실제값을 기준으로 다시 리사이즈 해야한다!!!!
		}
	}

	public void resetVSize()
	{
		vSizes.clear();
		realVSizes.clear();
	}

	public void resetVisible()
	{
		(parent.m_oFormMgr.getScreenType()== 1 ? hVisibles : vVisibles).clear();
	}

	public void setHSize(int str, Integer[] interval)
	{ setVectorData(kindHSize, interval, str); }

	public void setHVis(Integer[] visible)
	{ setVisible(kindHVisible, visible); }

	public void setParent(CtlGrid parent)
	{ this.parent = parent; }

	public void setScreenMode(int mode)
	{ screenMode = mode; }
	
	public void setVSize(int dir, Integer[] interval)
	{ setVectorData(kindVSize, interval, dir); }

	public void setVVis(Integer[] visible)
	{ setVisible(kindVVisible, visible); }

	/**
	 * Each scaled size is calcResize of the raw running total after the item minus calcResize of
	 * the total before it. For raw 10, 20, 30 the three scaled values therefore add up to
	 * calcResize(60) minus calcResize(0), so per-item rounding cannot build up. The running total
	 * restarts at 0 on each call even when the lists already hold entries. For the visibility
	 * kinds, str is ignored and the raw values are stored.
	 */
	public void setVectorData(int kind, Integer[] val, int str)
	{
		if (val == null)
			return;

		int sumSize = 0;
		for (Integer integer : val)
		{
			int s = integer;
			if (kind == kindVSize)
			{
				realVSizes.add(s);
				vSizes.add(Util.calcResize(sumSize+s, str, 0) - Util.calcResize(sumSize, str, 0));
			}
			else if (kind == kindHSize)
			{
				realHSizes.add(s);
				hSizes.add(Util.calcResize(sumSize+s, str, 1) - Util.calcResize(sumSize, str, 1));
			}
			else if (kind == kindVVisible)
				vVisibles.add(s);
			else if (kind == kindHVisible)
				hVisibles.add(s);

			sumSize += s;
		}
	}

	/**
	 * Trims the caller's array in place; a non-numeric entry throws NumberFormatException after
	 * the earlier entries have already been appended.
	 */
	public void setVectorData(int kind, String[] val, int str)
	{
		if (val == null)
			return;

		int s;
		int sumSize = 0;
		int max = val.length;
		for (int i = 0; i < max; i++)
		{
			val[i] = val[i].trim();
			s = Integer.parseInt(val[i]);
			if (kind == kindVSize)
			{
				realVSizes.add(s);
				vSizes.add(Util.calcResize(sumSize+s, str, 0) - Util.calcResize(sumSize, str, 0));
			}
			else if (kind == kindHSize)
			{
				realHSizes.add(s);
				hSizes.add(Util.calcResize(sumSize+s, str, 1) - Util.calcResize(sumSize, str, 1));
			}
			else if (kind == kindVVisible)
				vVisibles.add(s);
			else if (kind == kindHVisible)
				hVisibles.add(s);

			sumSize += s;
		}
	}

	/**
	 * The first argument is used by updateVisible as the index into the current screen type's
	 * visibility list, not as a kind code.
	 */
	public void setVisible( int iScreenType, int visible)
	{
		updateVisible(iScreenType, visible);
	}

	public void setVisible( int iScreenType, String visible)
	{
		setVisible( iScreenType, (Integer.valueOf(visible)));
	}

	/**
	 * The screen type is passed as setVectorData's str argument, which matters only for the size
	 * kinds.
	 */
	public void setVisible(int iScreenType, Integer[] visible)
	{
		setVectorData(iScreenType, visible, parent.m_oFormMgr.getScreenType());
	}

	public void setVisible(String[] visible)
	{
		int iScreenType = 0;
		if (parent.m_oFormMgr.getScreenType() == 1)
			iScreenType = this.kindHVisible;
		else
			iScreenType = this.kindVVisible;

		setVisible(iScreenType, visible);
	}

	public void setVisible(int iScreenType, String[] visible)
	{
		setVectorData(iScreenType, visible, parent.m_oFormMgr.getScreenType());
	}

	public abstract void setXMLAttribute(String name, String attribute);

	/**
	 * Unlike setVectorData, each value is scaled on its own rather than from a running total: str
	 * 1 gives calcResize(text, 0, 0), str 2 gives calcResize(text, 1, 0), and any other value
	 * keeps the parsed number. The real lists always get the parsed raw value.
	 */
	public void updateVectorData(int kind, String[] val, int str)
	{
		if (val == null)
			return;

		int s;
		int max = val.length;
		for (int i=0; i<max; i++)
		{
			val[i] = val[i].trim();

			s = Integer.parseInt(val[i]);
			if (str == 1)
				s = Util.calcResize(val[i], 0, 0);
			else if(str == 2)
				s = Util.calcResize(val[i], 1, 0);
			else
				s = Integer.parseInt(val[i]);

			switch (kind)
			{
			case kindVSize:
				vSizes.add (s);
				realVSizes.add(Integer.parseInt(val[i]));  // 원래값
				break;
			case kindHSize:
				hSizes.add (s);
				realHSizes.add(Integer.parseInt(val[i]));  // 원래값
				break;
			case kindVVisible:
				vVisibles.add (s);
				break;
			case kindHVisible:
				hVisibles.add (s);
				break;
			}
		}
	}

	/**
	 * An index at or past the end of the list is ignored, so this only changes entries that were
	 * already appended; a negative index throws.
	 */
	public void updateVisible(int index, int arg)
	{
		if (parent.m_oFormMgr.getScreenType() == 1)
		{
			if (index >= this.hVisibles.size())
				return;

			hVisibles.set(index, arg);
		}
		else
		{
			if (index >= vVisibles.size())
				return;
			vVisibles.set(index, arg);
		}
	}

	public void updateVisible(int index, String arg)
	{
		updateVisible(index, Integer.parseInt(arg));
	}
}
