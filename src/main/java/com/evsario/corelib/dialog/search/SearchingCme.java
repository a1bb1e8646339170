/*
 * Backs a two-tab item search screen inside SearchingDialog. inits copies two ItemMaster future
 * lists into private lists, builds a tab bar and the list view, wires list clicks, then runs
 * initDisplay. A tab click cancels any running searchTask and rebinds the list to a fresh copy of
 * that tab's list through listSetAdapter. listItem is the state shared by the adapter and the
 * click handler: a tapped position is looked up there and written into dialog.m_oItemCode before
 * the dialog closes. Voice search results arrive through onVoiceResult and replace the shown list
 * the same way.
 */
package com.evsario.corelib.dialog.search;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.evsario.corelib.R;
import com.evsario.corelib.control.itemcode.SearchingCode;
import com.evsario.corelib.dialog.SearchingDialog;
import com.evsario.corelib.shared.ItemMaster.IStructItemCode;
import com.evsario.corelib.shared.ItemMaster.ItemCode;
import com.evsario.corelib.shared.ItemMaster.ItemMaster;
import com.evsario.corelib.util.CtlStateColor;
import com.evsario.corelib.util.CtlStateDrawable;
import com.evsario.corelib.util.ResourceManager;
import com.evsario.corelib.util.Util;

import java.util.ArrayList;

import unnamed.StringDecryptor;

public class SearchingCme extends SearchingBase implements SearchingDialog.$OnVoiceResultListener {
	private final String logTag = getClass().getName(); 
		
	/**
	 * The list currently bound to listView. Both adapter setters assign it together with the
	 * adapter, so a click position always indexes the same list the rows were drawn from.
	 */
	public ArrayList<IStructItemCode> listItem = null;

	private CheckedTextView cmeTabButton;
	private CheckedTextView commodityTabButton;
	
	/**
	 * Set only by listSetAdapter; listSearchSetAdapter binds its own adapter without updating this
	 * field.
	 */
	$CmeSearchAdapter cmeAdapter;
	/**
	 * Only ever cleared in this class; a tab click cancels it if it is still running.
	 */
	private SearchingCode searchTask;
	private ArrayList<IStructItemCode> eurexItemList;			// Eurex 탭 리스트
	private ArrayList<IStructItemCode> cmeCommodityItemList;	// Commodity 탭 리스트


	public LinearLayout m_oSearchLayout;
	
	
	/**
	 * Only stores the context. inits must run before any list or tab method, since listView is
	 * looked up in initObject and dialog is used right after super.inits.
	 */
	public SearchingCme(Context context) {
		this.context = context;
	}
	
	public void initDisplay() {
		
		// In m_isIntrType mode nothing further is scheduled.
		if(dialog.m_isIntrType) return;
		
		new Handler().postDelayed(new Runnable() {
			public void run() {
			}
		}, 100);			
	}
	
	public void initEventListener() {
		
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			
			public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
				
				// position comes straight from the bound adapter, so it is a valid index into
				// listItem as long as listItem is the adapter's list.
				IStructItemCode stItemCode = listItem.get(position);
				dialog.m_oItemCode = stItemCode;
				dialog.CloseSearchDlg();
			}
		});
	}
	
	
	public void initObject() {
		
		FrameLayout inputLayout = (FrameLayout)view.findViewById(R.id.inputLayout);
		// Clearing first means a repeated initObject replaces the tab bar instead of stacking a
		// second one beside it.
		inputLayout.removeAllViews();

		inputLayout.setBackgroundDrawable(ResourceManager.getSingleNineImage(StringDecryptor.decryptBytesVariant03(-15809189, 201508940, new byte[]{})));
	
		LinearLayout.LayoutParams inputLP = (LinearLayout.LayoutParams)inputLayout.getLayoutParams();
		// Throughout this file the second argument of the resize helpers is 1 for horizontal sizes
		// such as widths and left margins, and 0 for vertical ones such as heights and top
		// margins.
		inputLP.height = Util.calcMainResize(75, 0);
		
		FrameLayout.LayoutParams itemLp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		itemLp.leftMargin = Util.calcResize(15, 1);
		itemLp.rightMargin = Util.calcResize(15, 1);
		itemLp.topMargin = Util.calcResize(11, 0);
		inputLayout.addView(makeIntrAddButton(), itemLp);
			
		//listview 아이템 추가
		listView = (ListView)view.findViewById(R.id.cmeSearchListView);
		
		listView.setDivider(new ColorDrawable(Color.rgb(237, 237, 237)));
		listView.setDividerHeight(1);
		// Binds a copy, so the copy bound to the view is a different list from eurexItemList;
		// replacing the adapter later leaves the tab's source list as it was.
		listSetAdapter(new ArrayList<IStructItemCode>(eurexItemList));
	}
	
	
	@Override
	public void inits(SearchingDialog dialog, View view) {
		super.inits(dialog, view);
		
		// Registers this object so voice search results are delivered to onVoiceResult.
		this.dialog.setOnVoiceResultListener(this);

		// Item 배열 셋팅
		eurexItemList = new ArrayList<IStructItemCode>();
		cmeCommodityItemList = new ArrayList<IStructItemCode>();

		// Each call rebuilds both tab lists from ItemMaster, so a second inits starts from empty
		// lists rather than appending duplicates.
		for(int i=0; i<ItemMaster.m_arrEurexFutureList.size(); i++) {
			ItemCode stItemCode =  ItemMaster.m_arrEurexFutureList.get(i);
			eurexItemList.add(stItemCode);
		}
		for(int i=0; i<ItemMaster.m_arrCmeCommodityFutureList.size(); i++) {
			ItemCode stItemCode =  ItemMaster.m_arrCmeCommodityFutureList.get(i);
			cmeCommodityItemList.add(stItemCode);
		}
				
		// Runs before initObject so listItem and searchTask are null before the first adapter is
		// bound.
		releaseListView();
		
		initObject();
		initEventListener();
		initDisplay();
	}

	@Override
	protected void releaseListView() {
		super.releaseListView();

		listItem = null;
		searchTask = null;
	}
	
	public void keypadOff() {
	}
	
	/**
	 * Unlike listSetAdapter, this binds a new adapter without storing it in cmeAdapter, and the
	 * given list is used as is rather than copied.
	 */
	public void listSearchSetAdapter(ArrayList<IStructItemCode> itemlist) {
	
		if(listItem != null) listItem = null; 
		listItem = itemlist;
		
		$CmeSearchAdapter adapter = new $CmeSearchAdapter(context, listItem);
		listView.setAdapter(adapter);
	}
	
	public void listSetAdapter(ArrayList<IStructItemCode> itemlist) {
	
		if(listItem != null) listItem = null; 
		listItem = itemlist;
		
		// The list passed in becomes listItem without copying; callers that pass a tab list pass a
		// new ArrayList for that reason.
		cmeAdapter = new $CmeSearchAdapter(context, listItem);
		listView.setAdapter(cmeAdapter);
	}
	
	
	
	/**
	 * Adapter over a list of item codes; each row shows the code, the name and, in m_isIntrType
	 * mode, a check mark.
	 */
	class $CmeSearchAdapter extends BaseAdapter {
		private LayoutInflater inflater;
		private ArrayList<IStructItemCode> items = null;
		
		public $CmeSearchAdapter(Context context, ArrayList<IStructItemCode> item) {
			inflater = (LayoutInflater) context.getSystemService(StringDecryptor.decryptBytesVariant02(-413871180, new byte[]{}, 1215686330));
			items = item;
		}
		
		public int getCount() {
			// A null list is shown as an empty list rather than failing.
			if(items == null) return 0;
			return items.size();
		}

		public Object getItem(int position) {
			if(items == null) return null;
			return items.get(position);
		}

		public long getItemId(int position) {
			// The row id is just the position, so ids are not stable across rebinding.
			return position;
		}

		public View getView(int position, View view, ViewGroup parent) {
			 
			IStructItemCode stItemcode = items.get(position);
			$StockPresentConclusioHolder holder = null;
			
			// A null view means a new row: it is inflated and sized once, and its holder is stored
			// in the tag; a recycled row reuses that holder and skips all layout work.
			if(view == null) {
				view = inflater.inflate(R.layout.stock_search_row, parent, false);
				holder = new $StockPresentConclusioHolder();
				
				LinearLayout nameLayout = (LinearLayout)view.findViewById(R.id.itemcodenameview);
				LinearLayout.LayoutParams nameLayoutLp = (LinearLayout.LayoutParams) nameLayout.getLayoutParams();
				nameLayoutLp.height = Util.calcResize(89, 0);

				holder.sUpjongSearchMark = (CheckedTextView)view.findViewById(R.id.stockSearchMark);
				LinearLayout.LayoutParams upjongSearchMarkLayoutParams = (LinearLayout.LayoutParams) holder.sUpjongSearchMark.getLayoutParams();
				
				// 멀티브젯 관심종목
				if(dialog.m_isIntrType) {		
					// The mark is a scaled 37 by 37 check image centred with a left margin; in
					// other modes it is set GONE below but still gets its checked state set.
					upjongSearchMarkLayoutParams.width = Util.calcMainResize(37, 1);
					upjongSearchMarkLayoutParams.height = Util.calcMainResize(37, 0);
					upjongSearchMarkLayoutParams.gravity = Gravity.CENTER;
					upjongSearchMarkLayoutParams.leftMargin = Util.calcResize(15, 1);
					holder.sUpjongSearchMark.setBackgroundDrawable(ResourceManager.getImage(StringDecryptor.decryptBytesVariant03(434450852, 696053538, new byte[]{})));
					
					nameLayout.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
						}
					});
					
				}
				else {
					holder.sUpjongSearchMark.setVisibility(View.GONE);
				}
				
				holder.sUpjongSearchSKorName = (TextView)view.findViewById(R.id.stockSearchSKorName);
				holder.sUpjongSearchSKorName.setSingleLine(true);
				holder.sUpjongSearchSKorName.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceManager.getFontSize(2));
				
				LinearLayout.LayoutParams LPSKorName = (LinearLayout.LayoutParams)holder.sUpjongSearchSKorName.getLayoutParams();
				LPSKorName.height = Util.calcMainResize(50, 0);
				LPSKorName.leftMargin = Util.calcResize(15, 1);

				holder.sUpjongSearchsSStcd = (TextView)view.findViewById(R.id.stockSearchsSStcd);
				holder.sUpjongSearchsSStcd.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceManager.getFontSize(-2));
				
				LinearLayout.LayoutParams LPSStcd = (LinearLayout.LayoutParams) holder.sUpjongSearchsSStcd.getLayoutParams();
				LPSStcd.height = Util.calcMainResize(39, 0);
				LPSStcd.leftMargin = Util.calcResize(15, 1);
				
				// Row height uses the same 89 units given to nameLayout, so the name block fills
				// the row.
				AbsListView.LayoutParams listLp = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Util.calcMainResize(89, 0));
				view.setLayoutParams(listLp);
				view.setTag(holder);
			}
			else {
				holder = ($StockPresentConclusioHolder)view.getTag();
			}
			
			// Text and typeface are set on every bind, outside the new-row branch, because a
			// recycled row still shows the previous item.
			holder.sUpjongSearchsSStcd.setText(stItemcode.getCode());
			holder.sUpjongSearchsSStcd.setTypeface(ResourceManager.getFont());

			holder.sUpjongSearchSKorName.setText(stItemcode.getName());
			holder.sUpjongSearchSKorName.setTypeface(ResourceManager.getFont());

			// The checked state is recomputed per bind from dialog.isExistItemCode using both code
			// and market type, otherwise a reused row would keep the mark of the item it showed
			// before.
			if(dialog.isExistItemCode(stItemcode.getCode(), stItemcode.getMarketTypeCode()))
				holder.sUpjongSearchMark.setChecked(true);
			else
				holder.sUpjongSearchMark.setChecked(false);
			
			return view;
		}
	}

	class $StockPresentConclusioHolder{
		public CheckedTextView sUpjongSearchMark;
		public TextView sUpjongSearchSKorName;
		public TextView sUpjongSearchsSStcd;
		
		public String sKorName;
		public String sEngName;
		public String sSStcd;			
	}
	
	/**
	 * Builds the horizontal tab bar; both buttons share the same normal and pressed images but
	 * each gets its own CtlStateDrawable.
	 */
	public View makeIntrAddButton() {
		
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.HORIZONTAL);
		
		Drawable normal = ResourceManager.getSingleNineImage(StringDecryptor.decryptBytesVariant09(-651592202, new byte[]{}, -31655749, 1168117624, 443089769), true); 
		Drawable press = ResourceManager.getSingleNineImage(StringDecryptor.decryptBytesVariant11(-1947487597, -1747706836, -334521582, new byte[]{}, 2025243967), true);


		// 종목 탭1
		cmeTabButton = new CheckedTextView(context);
		
		CtlStateDrawable itemcodetabbutton01Shape = new CtlStateDrawable();
		itemcodetabbutton01Shape.setDrawable(normal, press, normal);
		cmeTabButton.setBackgroundDrawable(itemcodetabbutton01Shape);
		cmeTabButton.setText(StringDecryptor.decryptBytesVariant07(2004933398, -783208648, -346892255, new byte[]{}));
		cmeTabButton.setGravity(Gravity.CENTER_HORIZONTAL |Gravity.CENTER_VERTICAL );
		cmeTabButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceManager.getFontSize(-1));
		cmeTabButton.setTypeface(ResourceManager.getFont());

		new CtlStateColor();
		CtlStateColor.setColorWithView(cmeTabButton, Color.rgb(43, 145, 239), Color.rgb(157, 157, 157));		
		
		
		// 종목 탭2
		commodityTabButton = new CheckedTextView(context);
		
		CtlStateDrawable itemcodetabbutton02Shape = new CtlStateDrawable();
		itemcodetabbutton02Shape.setDrawable(normal, press, normal);
		commodityTabButton.setBackgroundDrawable(itemcodetabbutton02Shape);
		commodityTabButton.setText(StringDecryptor.decryptBytesVariant05(2098428895, new byte[]{}, -818339931, 1132593331));
		commodityTabButton.setGravity(Gravity.CENTER_HORIZONTAL |Gravity.CENTER_VERTICAL );
		commodityTabButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceManager.getFontSize(-1));
		commodityTabButton.setTypeface(ResourceManager.getFont());
		
		new CtlStateColor();
		CtlStateColor.setColorWithView(commodityTabButton, Color.rgb(43, 145, 239), Color.rgb(157, 157, 157));
		
		
		
		// Each tab is 250 by 45 scaled units; the second has an 11-unit left gap, so the bar is
		// 511 units wide before scaling.
		LinearLayout.LayoutParams llp1 = new LinearLayout.LayoutParams(Util.calcResize(250, 1), Util.calcResize(45, 0)); 
		LinearLayout.LayoutParams llp2 = new LinearLayout.LayoutParams(Util.calcResize(250, 1), Util.calcResize(45, 0));
		llp2.leftMargin = Util.calcResize(11, 1);		
		layout.addView(cmeTabButton,llp1);
		layout.addView(commodityTabButton,llp2);


		
		// Both tabs share one listener, which tells them apart by comparing the clicked view.
		cmeTabButton.setOnClickListener(tabClickListener);
		commodityTabButton.setOnClickListener(tabClickListener);
		// The first tab starts checked to match initObject, which binds a copy of eurexItemList
		// first.
		cmeTabButton.setChecked(true);	// 기본 셋팅 CME탭 선택
		
		
		return layout;
	}
	
	View.OnClickListener tabClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Unchecking both and then checking the clicked one keeps exactly one tab checked,
			// even when the already checked tab is clicked again.
			cmeTabButton.setChecked(false);
			commodityTabButton.setChecked(false);
			
			// 스레드 취소
			if(searchTask != null) {
				// Only a running task is cancelled; in every state the reference is dropped so a
				// later click never sees a stale task.
				if(searchTask.getStatus() == AsyncTask.Status.RUNNING) {
					searchTask.cancel(true);
				}
				searchTask = null;
			}
			
			if(v == cmeTabButton) {
				// Eurex 탭 클릭
				cmeTabButton.setChecked(true);
				// A new copy on every click, so each tab switch starts from the full source list.
				listSetAdapter(new ArrayList<IStructItemCode>(eurexItemList));
				
			}
			else if(v == commodityTabButton) {
				// Commodity 탭 클릭
				commodityTabButton.setChecked(true);
				listSetAdapter(new ArrayList<IStructItemCode>(cmeCommodityItemList));
			}
		}
	};

	// 음성검색 결과
	@Override
	public void onVoiceResult(ArrayList<IStructItemCode> arStrings) {
		// The voice result list is bound directly; the tab check state is left as it was.
		listSetAdapter(arStrings);
	}
}
