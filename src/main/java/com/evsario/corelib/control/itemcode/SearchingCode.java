/*
 * Searches item codes on a worker thread and hands the matches to a listener on the UI thread
 * through onPostExecute. By default it scans the ItemMaster stock and ELW lists; after
 * setSearchInMaster(false) it scans the items of a supplied Adapter instead. Matching is done by
 * ItemMaster.addContact, with the compiled pattern once setPattern was called, or with the raw
 * query otherwise. Name queries are then sorted so that names starting with the query come first.
 * All setters must be called before execute, and every scan loop checks bStop so that it can end
 * early.
 */
package com.evsario.corelib.control.itemcode;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.Adapter;
import android.widget.ListView;

import com.evsario.corelib.shared.ItemMaster.IStructItemCode;
import com.evsario.corelib.shared.ItemMaster.ItemCode;
import com.evsario.corelib.shared.ItemMaster.ItemMaster;
import com.evsario.corelib.util.Util;
import com.stealien.const_;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.regex.Pattern;

public class SearchingCode extends AsyncTask<String, Integer, ArrayList<IStructItemCode>>
{
	private Adapter adapter;
	private ListView listView;
	private OnSearchResultListener resultListener;
	private Pattern pattern;
	/**
	 * isRunning is set when doInBackground starts and cleared in onPostExecute; bStop is read by
	 * every scan loop.
	 */
	public boolean isRunning = false, bStop = false;
	private boolean searchInMaster = true;
	/**
	 * Bit 1 selects m_arrSortedStockNameList and bit 2 selects m_arrELWList, and both bits may be
	 * set together.
	 */
	private int itemType = 1;
	private boolean usePattern = false;
	private boolean codeNotDigit = false;
		
	public interface OnSearchResultListener
	{
		public void onSearch(ArrayList<IStructItemCode> results);
	}
	
	@Override
	protected void onPostExecute(ArrayList<IStructItemCode> results)
	{
		bStop = false;
		isRunning = false;
		// The listener is called without a null check, so setOnSearchResultListener must be called
		// before execute.
		resultListener.onSearch(results);
	}

	@Override
	protected void onCancelled()
	{
		// Only a search that has already started is flagged to stop.
		if(isRunning)
			bStop = true;
		super.onCancelled();
	}

	@SuppressWarnings("unchecked")
	@Override
	// ArrayList<IStructItemCode> 에 결과물을 담아서 리턴한다.
	protected ArrayList<IStructItemCode> doInBackground(String... args)
	{
		isRunning = true;
		ArrayList<IStructItemCode> arrResultData = new ArrayList<IStructItemCode>();
		// execute needs at least one argument; in master mode a null query throws at the equals
		// call below.
		String query = args[0];
		if(searchInMaster)
		{
			// An empty query returns a copy of a whole list. Because of the else-if, the stock
			// list alone is returned when both bits are set.
			if(query.equals(""))
			{
				if((itemType & 1) != 0)
				{
                    arrResultData = (ArrayList<IStructItemCode>) ItemMaster.m_arrSortedStockNameList.clone();
				}
				else if((itemType & 2) != 0)
				{
                    arrResultData = (ArrayList<IStructItemCode>) ItemMaster.m_arrELWList.clone();
				}
			}
			else
			{
				// A query counts as a code query if it is all digits or if its first two
				// characters are digits. For example, "12AB" is a code query and "A1" is not.
				boolean isDigit = Util.isDigit(query);
				if(!isDigit && query.length() >= 2)
					isDigit = Util.isDigit(query.substring(0, 2));

				if((itemType & 1) != 0)
				{
					for(int i = 0; i < ItemMaster.m_arrSortedStockNameList.size() && !bStop; i++)
					{
                        IStructItemCode itemCode = ItemMaster.m_arrSortedStockNameList.get(i);
						if(usePattern)
							ItemMaster.addContact(arrResultData, itemCode, pattern, isDigit);
						else
							ItemMaster.addContact(arrResultData, itemCode, query, isDigit);
					}

					if(!isDigit)
						Collections.sort(arrResultData, new NameComparator(query));
				}
				if((itemType & 2) != 0)
				{
					for(int i = 0; i < ItemMaster.m_arrELWList.size() && !bStop; i++)
					{
                        IStructItemCode itemCode = ItemMaster.m_arrELWList.get(i);
						if(usePattern)
							ItemMaster.addContact(arrResultData, itemCode, pattern, isDigit);
						else
							ItemMaster.addContact(arrResultData, itemCode, query, isDigit);
					}
				}

				// This sort runs after both lists have been merged, so prefix matches of the name
				// lead across stock and ELW results together. Code queries keep the order in which
				// they were scanned.
				if(!isDigit)
					Collections.sort(arrResultData, new NameComparator(query));
			}
		}
		else
		{
			// Adapter mode without an adapter returns an empty list.
			if(adapter == null)
				return arrResultData;
			
			/////////////////////////////////////////////////
			// 이름으로 검색시에는 코드, 종목명, 영문종목명으로 모두 찾아준다.
			if(codeNotDigit)
			{
				String strFindRegex = const_.S2(4326) + query + const_.S2(4327);
				String upper = (query != null) ? query.toUpperCase() : "";

				// Each counter marks the end of a band. An insert raises its own counter and every
				// later one, so the bands keep their order. Example: after one exact match and one
				// prefix match, all three counters are 2; a code pattern hit then goes in at index
				// 2, and matchName and matchEngName become 3.
				int matchCode = 0;
				int matchName = 0;
				int matchEngName = 0;
				for(int i = 0; i < adapter.getCount() && !bStop; i++)
				{
					// This assumes every adapter item is an ItemCode; a null item or a null code
					// is skipped.
					ItemCode item = (ItemCode) adapter.getItem(i);
					if(item == null)
						continue;
					if( item.getCode() == null)
						continue;

					String strCode = item.getCode();
					String strName = item.getName();
					String engName = item.getEngName();

					if(usePattern)
					{
						String strTmp = strCode.toUpperCase();
						
						boolean bFind = false;
						
						if(strTmp.equals(upper))
						{
							arrResultData.add(0, item);
							++matchCode;
							++matchName;
							++matchEngName;
						}
						else if(strTmp.startsWith(upper))
						{
							arrResultData.add(matchCode, item);
							++matchCode;
							++matchName;
							++matchEngName;
						}
						else
						{
							bFind = pattern.matcher(strCode).find();
							if(bFind)
							{
								arrResultData.add(matchName, item);
								++matchName;
								++matchEngName;
							}
							else
							{
								if((strName != null && strName.toUpperCase().startsWith(upper)) || (engName != null && engName.startsWith(upper)))
								{
									arrResultData.add(matchEngName, item);
									++matchEngName;
								}
								else
								{
									if(strName != null)
										bFind = pattern.matcher(strName).find();

									if(!bFind && (engName != null))
										bFind = pattern.matcher(engName).find();

									if(bFind)
										arrResultData.add(item);
								}
							}
						}
					}
				}
			}
			
			/////////////////////////////////////////////////
			// 코드 또는 종목명으로 검색시에는 원래의 종목검색창기능 살리기 
			else
			{
				// The same code-query rule as in master mode applies here.
				boolean isCodeQuery = Util.isDigit(query);
				if(!isCodeQuery && query.length() >= 2)
					isCodeQuery = Util.isDigit(query.substring(0, 2));
				
				for(int i = 0; i < adapter.getCount() && !bStop; i++)
				{
					IStructItemCode itemCode = (IStructItemCode) adapter.getItem(i);

					if(usePattern)
						ItemMaster.addContact(arrResultData, itemCode, pattern, isCodeQuery);
					else
						ItemMaster.addContact(arrResultData, itemCode, query, isCodeQuery);
				}

				// An empty query skips the sort and keeps the adapter's order.
				if(!isCodeQuery && !TextUtils.isEmpty(query))
					Collections.sort(arrResultData, new NameComparator(query));
			}
		}
		return arrResultData;
	}
	
	// 매개변수 사용법
	// 방법1. setSearchInMaster(false), setAdapterList, setOnSearchResultListener, execute(query)
	// 방법2. 아무것도 안붙일 경우 사용준비 : setOnSearchResultListener, execute(query)
	public void setAdapterList(Adapter listAdapter)
	{
		this.adapter = listAdapter;
	}
	
	public void setListView(ListView lv)
	{
		this.listView = lv;
	}
	
    public void setOnSearchResultListener(OnSearchResultListener listener)
    {
    	resultListener = listener;
    }
    
    /**
     * Setting a pattern switches every branch to pattern matching, and no setter turns it back
     * off.
     */
    public void setPattern(Pattern pattern)
    {
    	this.pattern = pattern;
    	usePattern = true;
    }
    
    public void setSearchInMaster(boolean searchInMaster)
    {
    	this.searchInMaster = searchInMaster;
    }
    
    public void setItemType(int type)
    {
    	itemType = type;
    }

	public void setCodeNotDigit(boolean bDigit)
	{
		this.codeNotDigit = bDigit;
	}

	/**
	 * Puts names that start with the prefix before all others and orders each group
	 * alphabetically, case-sensitively. With prefix "AB", "ABA" < "ABC" < "XAB", because "XAB"
	 * lacks the prefix.
	 */
	class NameComparator implements Comparator<IStructItemCode>
	{
		private final String prefix;

		NameComparator(String prefix)
		{
			this.prefix = prefix;
		}

		@Override
		public int compare(IStructItemCode o, IStructItemCode n)
		{
			if (o.getName().startsWith(prefix))
				return n.getName().startsWith(prefix) ? o.getName().compareTo(n.getName()) : -1;
			else
				return n.getName().startsWith(prefix) ? 1 : o.getName().compareTo(n.getName());
		}
	}
}
