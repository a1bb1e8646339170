/*
 * Dialog that lays a search box over an anchor rectangle and shows a list six rows tall beneath
 * it. Each text change cancels any running SearchingCode and starts a new one, and its results
 * replace the list adapter. Tapping a row, or pressing the editor action in portrait mode, reports
 * the code and its market through the listener and then dismisses the dialog. onCreate must set
 * the content view, then find and size the views in initObject, and only then attach listeners in
 * initEventListener.
 */
package com.evsario.corelib.control.itemcode;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evsario.corelib.R;
import com.evsario.corelib.shared.ItemMaster.IStructItemCode;
import com.evsario.corelib.shared.ItemMaster.ItemMaster;
import com.evsario.corelib.util.CtlStateDrawable;
import com.evsario.corelib.util.ResourceManager;
import com.evsario.corelib.util.Util;
import com.stealien.const_;

import java.util.ArrayList;
import java.util.regex.Pattern;

public class StockSearchDialog extends Dialog implements TextView.OnEditorActionListener
{
	private EditText searchEdit;
	private RelativeLayout exitLayout;
	private ListView listView;
	/**
	 * Lets repeated text-change callbacks with unchanged text skip a new search.
	 */
	private String lastQuery = "";
	/**
	 * The same list backs the current adapter, so a row position or the editor action maps
	 * directly to an item.
	 */
	private ArrayList<IStructItemCode> results;
	private SearchingCode searchTask;
	/**
	 * Row height in resized pixels; the popup, the search layout and the list are each six times
	 * this height.
	 */
	public final int LIST_HEIGHT = Util.calcResize(const_.S2(4328), 0);
	private Rect anchorRect = null;
	/**
	 * Only the value -2 changes how the editor action is handled; the search task always searches
	 * with item type 1.
	 */
	private int itemType = 1;
	private int width, leftMargin;
	private Context context;

	private OnSearchDlgResultListener resultListener;

	public interface OnSearchDlgResultListener
	{
		void onResult(String code, int market);
	}

	public StockSearchDialog(Context context, int theme, Rect anchorRect, int leftMargin, int width)
	{
		super(context, theme);
		this.context = context;
		this.anchorRect = anchorRect;
		this.width = width;
		this.leftMargin = leftMargin;
	}

	private void releaseViews()
	{
		results = null;
		listView = null;
	}

	public void initEventListener()
	{
		// 검색창 밖의 뒷배경 클릭시 종료 
		exitLayout.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View arg0)
			{
				dismiss();
			}
		});

		searchEdit.addTextChangedListener(new TextWatcher()
		{
			@Override
			public void afterTextChanged(Editable s)
			{
				String query = s.toString();
				if (query.equals(lastQuery))
					return;
				else
					lastQuery = query;

				// A cancelled AsyncTask does not run onPostExecute, so a stale search cannot
				// overwrite the list.
				if (searchTask != null)
				{
					if (searchTask.getStatus() == AsyncTask.Status.RUNNING)
						searchTask.cancel(true);
					searchTask = null;
				}

				// An AsyncTask can execute only once, so each query needs a new task.
				searchTask = new SearchingCode();
                Pattern ptn = Pattern.compile(Util.makeRegex(query.toUpperCase()));
				searchTask.setItemType(1);
				searchTask.setPattern(ptn);

				searchTask.setOnSearchResultListener(new SearchingCode.OnSearchResultListener()
				{
					@Override
					public void onSearch(ArrayList<IStructItemCode> results)
					{
						listSetAdapter(results);
					}
				});

				searchTask.execute(query);
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after)
			{
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count)
			{
			}
		});

		// In landscape orientation no editor-action listener is attached, so the editor action
		// does not pick a result.
		if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)
		{
			searchEdit.setOnEditorActionListener(this);
		}

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> av, View v, int position, long id)
			{
				// position indexes results, which is the same list the adapter displays.
				IStructItemCode code = results.get(position);
				int mkt = ItemMaster.getMarketTypeLinkData(code);

				if (resultListener != null)
					resultListener.onResult(code.getCode(), mkt);
				dismiss();
			}
		});
	}

	public void initObject()
	{
        LinearLayout.LayoutParams llParams;
		int dp10 = Util.calcResize(10, 1);

		// 검색창 밖의 뒷배경 
		exitLayout = (RelativeLayout) this.findViewById(R.id.rlExit);

		// search view 가 나오는 팝업부분 
		LinearLayout ll = (LinearLayout) this.findViewById(R.id.bodySearch);
		RelativeLayout.LayoutParams rParams = (RelativeLayout.LayoutParams) ll.getLayoutParams();
		rParams.width = width;
		// Height is six list rows plus the height of the search box plus a small resized gap. For
		// example, LIST_HEIGHT 50 and an anchor height of 40 give 340 before that gap is added.
		rParams.height = 6 * LIST_HEIGHT + anchorRect.height() + Util.calcResize(3, 0);
		rParams.setMargins(leftMargin, 0, 0, 0);
		ll.setLayoutParams(rParams);

		// search view
		searchEdit = (EditText) this.findViewById(R.id.etSearch);
		searchEdit.setBackgroundDrawable(ResourceManager.getSingleNineImage(const_.S2(4329)));
		searchEdit.setPadding(Util.calcResize(5, 1), 0, 0, 0);
		searchEdit.setTextColor(0xFF000000);
		searchEdit.setTypeface(ResourceManager.getFont());
		searchEdit.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceManager.getFontSize(0));

		if (anchorRect != null)
		{
			// The top padding shifts the popup so the search box lines up with the anchor's top,
			// minus the status bar height.
			int statusbar_h = anchorRect.top - Util.g_nStatusBarHeight;
			exitLayout.setPadding(0, statusbar_h, 0, 0);

			llParams = (LinearLayout.LayoutParams) searchEdit.getLayoutParams();
			// Converts the anchor's x position into the popup's coordinates by subtracting the
			// popup margin and dp10 and adding a fixed resized offset.
			llParams.leftMargin = anchorRect.left - dp10 - leftMargin + Util.calcResize(52, 1);
			llParams.width = anchorRect.width();
			llParams.height = anchorRect.height();
			searchEdit.setLayoutParams(llParams);
		}

		// 검색on 을 표시하는 검색 뷰 
		LinearLayout vSearch = (LinearLayout) this.findViewById(R.id.SearchLayout);
		vSearch.setBackgroundDrawable(ResourceManager.getSingleNineImage(const_.S2(4330)));
		llParams = (LinearLayout.LayoutParams) vSearch.getLayoutParams();
		llParams.width = width;
		llParams.height = 6 * LIST_HEIGHT;
		vSearch.setLayoutParams(llParams);

		// 리스트뷰 
		listView = (ListView) this.findViewById(R.id.lvSearch);
		// The list starts as a copy of the full stock list, so replacing results later leaves the
		// ItemMaster list untouched.
		listSetAdapter(new ArrayList<IStructItemCode>(ItemMaster.m_arrSortedStockNameList));
		llParams = (LinearLayout.LayoutParams) listView.getLayoutParams();
		llParams.width = width;
		llParams.height = 6 * LIST_HEIGHT;
		listView.setLayoutParams(llParams);
	}

	/**
	 * Each call builds a fresh adapter and re-applies the divider and the selector, which uses a
	 * semi-transparent black highlight and a transparent drawable.
	 */
	public void listSetAdapter(ArrayList<IStructItemCode> results)
	{
		if (this.results != null)
			this.results = null;

		this.results = results;

		StockSearchDlgAdapter adapter = new StockSearchDlgAdapter(context, results);
		listView.setAdapter(adapter);
		listView.setDivider(new ColorDrawable(Color.rgb(171, 171, 171)));
		listView.setDividerHeight(Util.calcResize(1, 0));

		CtlStateDrawable drawableSelector = new CtlStateDrawable();
		ColorDrawable cdEmpty = new ColorDrawable(0), cd = new ColorDrawable(Color.argb(100, 0, 0, 0));
		drawableSelector.setDrawable(cd, cdEmpty, cd);
		listView.setSelector(drawableSelector);
	}

	/**
	 * A two-line row with the name above, bottom-aligned in 33 resized units, and the code below,
	 * top-aligned in 19.
	 */
	public class ListLayoutRow extends LinearLayout
	{
		public TextView tvStockNm;
		public TextView tvStockCd;


		public ListLayoutRow(Context context)
		{
			super(context);
			this.setOrientation(LinearLayout.VERTICAL);
			this.setGravity(Gravity.CENTER);
			initLayout();
		}

		public void initLayout()
		{
			LinearLayout.LayoutParams llParams;
			// 종목명칭 
			llParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Util.calcResize(33, 0));

			tvStockNm = new TextView(this.getContext());
			tvStockNm.setTypeface(ResourceManager.getFont());
			tvStockNm.setTextColor(Color.rgb(50, 50, 50));
			tvStockNm.setGravity(Gravity.BOTTOM);
			tvStockNm.setPadding(Util.calcResize(15, 1), 0, 0, Util.calcResize(1, 0));
			this.addView(tvStockNm, llParams);

			//StockCode
			llParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Util.calcResize(19, 0));

			tvStockCd = new TextView(this.getContext());
			tvStockCd.setTypeface(ResourceManager.getFont());
			tvStockCd.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceManager.getFontSize(-12));
			tvStockCd.setPadding(Util.calcResize(15, 1), 0, 0, 0);
			tvStockCd.setGravity(Gravity.TOP);
			tvStockCd.setTextColor(Color.rgb(50, 50, 50));
			this.addView(tvStockCd, llParams);
		}
	}

	class StockSearchDlgAdapter extends BaseAdapter
	{
		private ArrayList<IStructItemCode> items;

		public StockSearchDlgAdapter(Context context, ArrayList<IStructItemCode> objects)
		{
			items = objects;
		}

		public int getCount()
		{
			return items.size();
		}

		public Object getItem(int position)
		{
			return items.get(position);
		}

		public long getItemId(int position)
		{
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent)
		{
			// Recycled rows are reused, which relies on every row being a ListLayoutRow.
			ListLayoutRow row = (ListLayoutRow) convertView;
			IStructItemCode itemCode = items.get(position);
			
			if(row == null)
				row = new ListLayoutRow(parent.getContext());

			// 한줄에 표시될수 있도록 한다. 
			int textAreaWidth = width - Util.calcResize(30, 1);
			float fontSize = ResourceManager.getFontSize(itemCode.getName(), textAreaWidth, -2);

			row.tvStockNm.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);

			row.tvStockCd.setText(itemCode.getCode());
			row.tvStockNm.setText(itemCode.getName());

			return row;
		}
	}

	public void onBackPressed()
	{
		dismiss();
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		this.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		// Mode 0 leaves the soft-input state and adjustment unspecified.
		this.getWindow().setSoftInputMode(0);
		// requestWindowFeature must come before setContentView, or Android throws.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.stock_search_dialog);

		this.releaseViews();
		this.initObject();
		this.initEventListener();
		searchEdit.requestFocus();
	}

	@Override
	public boolean onEditorAction(TextView v, int action, KeyEvent event)
	{
		IStructItemCode code;
		int mkt;
		if (v.getId() == R.id.etSearch)
		{
			// The first result is picked only when there is text and at least one result; the
			// dialog is dismissed in every case.
			if (searchEdit.getText().toString().length() > 0 && results.size() > 0)
			{
				// StockCode와 StockName으로 조회할 경우 엔터 Edit 입력 예외처리 
				if (itemType == -2)
				{
					if (const_.S2(4331).equals(searchEdit.getText().toString()))
					{
						resultListener.onResult(const_.S2(4332), 256);
					}
					else if (const_.S2(4333).equals(searchEdit.getText().toString()))
					{
						resultListener.onResult(const_.S2(4334), 512);
					}
					else
					{
						code = results.get(0);
						mkt = ItemMaster.getMarketTypeLinkData(code);

						if (resultListener != null)
							resultListener.onResult(code.getCode(), mkt);
					}
				}
				else
				{
					code = results.get(0);
					mkt = ItemMaster.getMarketTypeLinkData(code);

					if (resultListener != null)
						resultListener.onResult(code.getCode(), mkt);
				}
			}
			dismiss();
		}
		// Returning false lets the default editor-action handling run as well.
		return false;
	}

	public void setOnSearchDlgResultListener(OnSearchDlgResultListener listener)
	{
		resultListener = listener;
	}

	public void setItemType(int type)
	{
		itemType = type;
	}

}
