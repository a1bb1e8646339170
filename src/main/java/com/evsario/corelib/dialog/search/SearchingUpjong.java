/*
 * Drives a code search panel inside a SearchingDialog: it shows kospiList, kosdaqList or
 * ItemMaster.m_arrOverseaUpjong, filters the shown list as the user types, and reports a tapped
 * row back to the dialog. inits copies the two master lists, then builds the views in initObject
 * and wires them in initEventListener. That order matters because the listeners dereference views
 * and lists those earlier steps create. Typing starts a SearchingCode background task whose
 * results replace the list, while market buttons, the history button and voice results swap in
 * whole lists. listItem is shared state: each list setter stores it together with the adapter it
 * feeds, and row taps index it by position.
 */
package com.evsario.corelib.dialog.search;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.evsario.corelib.R;
import com.evsario.corelib.control.itemcode.SearchingCode;
import com.evsario.corelib.dialog.SearchingDialog;
import com.evsario.corelib.shared.InterestManager.IntrManager;
import com.evsario.corelib.shared.ItemMaster.IStructItemCode;
import com.evsario.corelib.shared.ItemMaster.ItemCode;
import com.evsario.corelib.shared.ItemMaster.ItemMaster;
import com.evsario.corelib.shared.LinkData;
import com.evsario.corelib.util.ConfigUtil;
import com.evsario.corelib.util.CtlStateColor;
import com.evsario.corelib.util.CtlStateDrawable;
import com.evsario.corelib.util.ResourceManager;
import com.evsario.corelib.util.Setting;
import com.evsario.corelib.util.Util;
import com.evsario.corelib.view.dialog.MessageDialog;

import java.util.ArrayList;
import java.util.regex.Pattern;

import unnamed.StringDecryptor;

/**
 * Registered with the dialog as its voice result listener in inits, so spoken searches arrive
 * through onVoiceResult.
 */
public class SearchingUpjong extends SearchingBase  implements SearchingDialog.$OnVoiceResultListener {
	private final String className = getClass().getName();	
	/**
	 * Assigned in initObject; initEventListener, keypadOff and categoryClickListener all
	 * dereference it, so none of them may run before initObject.
	 */
	public EditText m_oInputBox;
	
	/**
	 * Adapter of the most recent full list set by listSetAdapter; each new SearchingCode task
	 * receives it, and listSearchSetAdapter leaves it untouched, so the next task gets the adapter
	 * of the last full list rather than of the previous results.
	 */
	UpjongSearchAdapter adapter;
	/**
	 * The list behind the adapter now on screen; onItemClick reads it by row position, so it must
	 * be the same list the current adapter holds. It is null after releaseListView until the first
	 * list is set.
	 */
	public ArrayList<IStructItemCode> listItem = null;
	public LinearLayout m_oSearchLayout; 
	
	/**
	 * Last keyword a search was started for; afterTextChanged ignores a text equal to it, so
	 * setting the same text again starts no new task. It starts as a fixed string, so a keyword
	 * equal to that starts no search either.
	 */
	private String lastSearchText = StringDecryptor.decryptBytesVariant12(-1793957043, 499433007, -365153583, -849701900, new byte[0]);
	
	/**
	 * Market selectors built in makeIntrAddButton; categoryClickListener keeps one of them
	 * checked, and the history button reads that state to pick which history to show.
	 */
	private CheckedTextView kospiButton, kosdaqButton, overseaButton;
	private TextView historyButton;
	private Button totalButton;
	
	private TextView spareTextView1, spareTextView2, spareTextView3, spareTextView4, spareTextView5, 
						spareTextView6, spareTextView7, spareTextView8, spareTextView9, spareTextView10,
						spareTextView11, spareTextView12, spareTextView13, spareTextView14, spareTextView15;
	
	/**
	 * The one search task this panel keeps; a newer keyword or a market switch cancels it if still
	 * running and drops the reference.
	 */
	private SearchingCode searchTask;
	
	/**
	 * Private copies filled in inits from ItemMaster, so the lists shown for the first two market
	 * buttons are snapshots taken at that moment.
	 */
	private ArrayList<IStructItemCode> kospiList;
	private ArrayList<IStructItemCode> kosdaqList;
	
	/**
	 * Only stores the context; the dialog, root view and lists arrive in inits, which must run
	 * before any other method here.
	 */
	public SearchingUpjong(Context context) {
		this.context = context;
	}
	
	private View.OnClickListener createSectionClickListener(final String key) {
		return new View.OnClickListener() {
			public void onClick(View view) {
				if((key != null) &&  (key.equals(StringDecryptor.decryptBytesVariant02(1779188643, new byte[0], -891627118))) ){
					listView.setSelectionFromTop(0, 0);
				}else{
					int position = findItemIndex(key);
					if (position >= 0)
					{
						listView.setSelectionFromTop(position, 0);
					}
				}
			}
		};
	}

	/**
	 * Returns the first index in listItem whose name matches the regex Util.makeFirstCharRegex
	 * builds from the upper-cased key, using find so a match anywhere in the name counts, or -1
	 * when listItem is null, empty or has no match. The key must not be null, since toUpperCase
	 * runs before the list is checked.
	 */
	final int findItemIndex(String key) {
		Pattern pattern = Pattern.compile(Util.makeFirstCharRegex(key.toUpperCase()));

		if(listItem == null || listItem.size()==0) return -1;
		for(int i=0; i<listItem.size(); i++)
		{
			if(pattern.matcher(listItem.get(i).getName()).find() == true)
			{
				return i;
			}
		}
		return -1;
	}	
	
	public void initDisplay() {
		if(!dialog.m_isIntrType){
			new Handler().postDelayed(new Runnable() {

				@Override
				public void run() {}
			}, 100);
		}
	}
	/**
	 * Needs initObject to have assigned totalButton, m_oInputBox and listView first; inits calls
	 * the two in that order.
	 */
	public void initEventListener() {    
		
		// Clears the box and shows a fresh copy of kospiList; initObject sets this button GONE, so
		// the handler only runs if something makes it visible.
		totalButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				m_oInputBox.setText(StringDecryptor.decryptBytesVariant06(348064908, 475236662, new byte[0], 1028288592));
				
				if(listItem != null)
				{
					listItem = null;
				}
				
				listSetAdapter(new ArrayList<IStructItemCode>(kospiList));
			}
		});
	
		m_oInputBox.addTextChangedListener(new TextWatcher() {

			@Override
			public void afterTextChanged(Editable s) {			
				String keyword = s.toString();
				
				// Repeated callbacks with unchanged content start no task; the new keyword is
				// recorded before the task is built.
				if(keyword.equals(lastSearchText))
					return;
				else
					lastSearchText = keyword;

				// Only one task is kept: a running one is cancelled with interruption allowed, and
				// a finished or pending one is just dropped. A new task is always made because an
				// AsyncTask instance can be executed only once.
				if (searchTask != null) {
					if (searchTask.getStatus() == AsyncTask.Status.RUNNING) {
						searchTask.cancel(true);
					} 
					searchTask = null;
				}

				searchTask = new SearchingCode();
				// The task is told not to search in master mode and is handed adapter, the one
				// from the last listSetAdapter call, not the one showing earlier results.
				searchTask.setSearchInMaster(false);
				searchTask.setAdapterList(adapter);
	
				// The keyword is upper-cased before Util.makeRegex turns it into a pattern; if
				// compiling throws, no pattern is set on this task and it is still executed with
				// the raw keyword.
				String pattern = Util.makeRegex(keyword.toUpperCase());
				
				try {
					final Pattern thisPattern = Pattern.compile(pattern);
					searchTask.setPattern(thisPattern);
				} catch (Exception e) {
					
				}
				
				// Results replace the shown list through listSearchSetAdapter, which updates
				// listItem but not adapter.
				searchTask.setOnSearchResultListener(new SearchingCode.OnSearchResultListener() {

						@Override
						public void onSearch(ArrayList<IStructItemCode> results) {							
							listSearchSetAdapter(results);
						}
				});
				
				// execute marks the task RUNNING at once, which is what lets a following keystroke
				// or market switch find and cancel it.
				searchTask.execute(keyword);
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}
			
		});
		
		// The position indexes listItem, which matches the row because every list setter assigns
		// listItem and the adapter's list together.
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
					final IStructItemCode item = listItem.get(position);
					
					// In interest mode a tap toggles the row's check mark: a checked row is
					// removed from the current group both in IntrManager and in the dialog's
					// selection, and an unchecked row is added, after a confirm dialog when the
					// item is already found in the group named by the ConfigUtil setting.
					if(dialog.m_isIntrType){			
					final CheckedTextView checkMark = (CheckedTextView)view.findViewById(R.id.stockSearchMark);
					 final IntrManager intrManager = IntrManager.getInstance();
						if(checkMark.isChecked()){//\uc790\ub3d9\uc801\uc73c\ub85c \uccb4\ud06c\ub418\uc5b4 \uc788\ub294 \uc0c1\ud0dc\uc77c\uacbd\uc6b0 true
							checkMark.setChecked(false);
							
							// The IntrManager index is looked up by code, by the market type
							// Setting.getIntrMarketType derives from the item's market code and
							// code, and by dialog.m_strCurrGrpKey; DeleteIntrItem removes that
							// index from the same group.
							intrManager.DeleteIntrItem(
									IntrManager.getInstance().getItemIndex(
											item.getCode(),
											Setting.getIntrMarketType(item.getMarketTypeCode(), item.getCode()),
											dialog.m_strCurrGrpKey),
									dialog.m_strCurrGrpKey
							);
							dialog.deleteSelectItem(item.getCode(), item.getMarketTypeCode());	
							
						}else{
							// This check uses the group key read from ConfigUtil with a fixed
							// default rather than dialog.m_strCurrGrpKey; an index of 0 or more
							// means the item is already there, so the user must confirm before
							// adding.
							if(intrManager.getItemIndex(
									item.getCode(), 
									Setting.getIntrMarketType(item.getMarketTypeCode(), item.getCode()),
									ConfigUtil.getString(StringDecryptor.decryptBytesVariant01(new byte[] { }, 731004372, -2053434681), 
											StringDecryptor.decryptBytesVariant05(1375913410, new byte[0], 1716877396, 1660828584)))>=0){
								
								MessageDialog alert=new MessageDialog(context);
								alert.setTitle(StringDecryptor.decryptBytesVariant07(236110406, 1019394919, -1191758730, new byte[] { }));									
								alert.setMessage(StringDecryptor.decryptBytesVariant03(613505996, -398895774, new byte[] { }));
								// On confirm the item is added to the current group; a false
								// result from AddIntrItem shows an alert and returns early with
								// the mark unchanged.
								alert.setPositiveButton(StringDecryptor.decryptBytesVariant01(new byte[] { }, 575660662, 1328073797),new DialogInterface.OnClickListener() {			
									@Override
									public void onClick(DialogInterface alert, int which) {
										//\ucd94\uac00\ud558\ub824\ub294 \uc885\ubaa9\uc758 \ub9c8\ucf13\ud0c0\uc785
										String currentMarketType =StringDecryptor.decryptBytesVariant06(836102821, -1824725186, new byte[] { }, 327252424);
										
										if (StringDecryptor.decryptBytesVariant12(322669919,  -1709867103, 1109123671, 1344393860, new byte[] { }).equals(item.getMarketTypeCode())){
											currentMarketType =StringDecryptor.decryptBytesVariant03(-219307033, 2109270698, new byte[] { });
										}else if(StringDecryptor.decryptBytesVariant09(-514226535, new byte[] { }, -831327853, -1906691795, 735239118).equals(item.getMarketTypeCode())){
											currentMarketType=StringDecryptor.decryptBytesVariant01(new byte[] { -19 }, 1698070881, -81419914);
										}else if(StringDecryptor.decryptBytesVariant06(-1676889563, -1903927981, new byte[] { }, 178827981).equals(item.getMarketTypeCode())){
											currentMarketType =StringDecryptor.decryptBytesVariant01(new byte[] { -94 }, -1502659532, 1358152713);
										}					
										boolean isAdd=intrManager.AddIntrItem(
												item.getCode(), 
												currentMarketType, 
												item.getDivName(), 
												dialog.m_strCurrGrpKey);
										
										if(!isAdd){
											Util.showAlert(Util.getMainActivity(),
													StringDecryptor.decryptBytesVariant12(-796553658, -233059510, -1553478315, 459737359, new byte[] { }),
													StringDecryptor.decryptBytesVariant11(1951560675, -1868741618, 2026437917, new byte[] { }, -1862579027)
													);
											return;
										} 
										
										// The mark follows the result of addSelectItem, not that
										// of AddIntrItem.
										if(dialog.addSelectItem(item.getCode(), item.getMarketTypeCode(), currentMarketType)){
											checkMark.setChecked(true);
										}							
										// The listener's alert parameter hides the outer
										// MessageDialog variable, so this dismisses through the
										// DialogInterface passed in.
										if(alert!=null) alert.dismiss();
									}
								});
								alert.setNegativeButton(StringDecryptor.decryptBytesVariant02(1097980687, new byte[] { }, 1796356077), new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface alert, int which) {
										if(alert!=null) alert.dismiss();	
									}
								});								
								alert.show();
							} else{
								//\ucd94\uac00\ud558\ub824\ub294 \uc885\ubaa9\uc758 \ub9c8\ucf13\ud0c0\uc785
								String currentMarketType = StringDecryptor.decryptBytesVariant05(1375913410, new byte[0], 1716877396, 1660828584);	
								
								if (StringDecryptor.decryptBytesVariant10(-2141325461, 1597713926, new byte[] { }, -169233479, 1368484363).equals(item.getMarketTypeCode())){
									currentMarketType = StringDecryptor.decryptBytesVariant12(-1636810230, 678861230, -739595677, -2110101615, new byte[] { });
								}else if(StringDecryptor.decryptBytesVariant07(1143872048, -470181816, 1958210747, new byte[] { }).equals(item.getMarketTypeCode())){
									currentMarketType =StringDecryptor.decryptBytesVariant11(651248614, -169793937, 291115981, new byte[] { 49 }, 1351118986);
								}else if(StringDecryptor.decryptBytesVariant07(83094929, 598487128, -165581408, new byte[] { }).equals(item.getMarketTypeCode())
									|| StringDecryptor.decryptBytesVariant08(new byte[] { }, -434250097, 221058410, -154660166, 521228148).equals(item.getMarketTypeCode())){
									currentMarketType=StringDecryptor.decryptBytesVariant11(1662879779, 262085954, -1813487784, new byte[] { -114 }, 1349451547);
								}			
								
								boolean isAdd=intrManager.AddIntrItem(
										item.getCode(), 
										currentMarketType, 
										item.getDivName(), 
										dialog.m_strCurrGrpKey);
								
								if(!isAdd){
									Util.showAlert(Util.getMainActivity(),
											StringDecryptor.decryptBytesVariant07(236110406, 1019394919, -1191758730, new byte[] { }),
											StringDecryptor.decryptBytesVariant09(911485117, new byte[] { }, -228389187, -1589703674, -1617347177)
											);
									return;
								} 
								
								if(dialog.addSelectItem(item.getCode(), item.getMarketTypeCode(), currentMarketType)){
									checkMark.setChecked(true);
								}		
							}
							
						}
					}else{
						// Outside interest mode the tapped item is stored in dialog.m_oItemCode
						// before CloseSearchDlg is called.
						dialog.m_oItemCode = item;
						dialog.CloseSearchDlg();
					}
				}
		});
	}
	
	/**
	 * Builds and sizes the input area and list, and shows kospiList first to match kospiButton,
	 * which makeIntrAddButton leaves checked. Sizes go through Util.calcResize and
	 * Util.calcMainResize, called here with 1 for widths and horizontal margins and 0 for heights
	 * and vertical margins.
	 */
	public void initObject() {
	
//		================================ \ubc30\uacbd\ud654\uba74 =================================
		//inputLayout
		FrameLayout inputLayout = (FrameLayout)view.findViewById(R.id.inputLayout);
		inputLayout.setBackgroundDrawable(ResourceManager.getSingleNineImage(StringDecryptor.decryptBytesVariant01(new byte[] { }, -740066570, 1590441239)));
		
		LinearLayout.LayoutParams inputLayoutParams = (LinearLayout.LayoutParams)inputLayout.getLayoutParams();
			
		//Input Box
		m_oInputBox = (EditText)view.findViewById(R.id.etSearchName);		
		m_oInputBox.setBackgroundDrawable(ResourceManager.getSingleNineImage(StringDecryptor.decryptBytesVariant12(1833122398, -1021207130, 1766557336, -1623840941, new byte[] { })));
		m_oInputBox.setTypeface(ResourceManager.getFont());
		// Unit 0 is TypedValue.COMPLEX_UNIT_PX, so the size from ResourceManager is taken as
		// pixels.
		m_oInputBox.setTextSize(0, ResourceManager.getFontSize(2));
		m_oInputBox.setImeOptions(EditorInfo.IME_ACTION_DONE);
		m_oInputBox.setPadding(Util.calcResize(15, 1), 0, 0, 0);
		
		FrameLayout.LayoutParams oiEdPassParams = (FrameLayout.LayoutParams)m_oInputBox.getLayoutParams();
		oiEdPassParams.height = Util.calcMainResize(60, 0);
		oiEdPassParams.leftMargin = Util.calcResize(15, 1);
		oiEdPassParams.rightMargin = Util.calcResize(15, 1);
		
		//\ud788\uc2a4\ud1a0\ub9ac \ubc84\ud2bc
		historyButton = (TextView)view.findViewById(R.id.bHistoryBtn);
		historyButton.setBackgroundDrawable(ResourceManager.getSingleImage(StringDecryptor.decryptBytesVariant10(-1994448987, -1701899633, new byte[] { }, 876565682, 306952137)));
		historyButton.setContentDescription(StringDecryptor.decryptBytesVariant06(1565291842, 1095767618, new byte[] { }, -1858279581));
		
		FrameLayout.LayoutParams bHistoryParams = (FrameLayout.LayoutParams)historyButton.getLayoutParams();
		bHistoryParams.gravity = Gravity.RIGHT ;
		bHistoryParams.width = Util.calcResize(44,1);
		bHistoryParams.height = Util.calcResize(44, 0);
		bHistoryParams.rightMargin = Util.calcResize(23, 1);
		bHistoryParams.topMargin = Util.calcResize(8, 0);
		
		// Shows the stored history for whichever market button is checked, passing 256, 512 or
		// 1048576 to LinkData.getCodeHistory; as only one button is checked at a time, one branch
		// runs.
		historyButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {					
				if (kospiButton.isChecked())
					listSetAdapter(new ArrayList<IStructItemCode>(LinkData.getCodeHistory(256)));
				if (kosdaqButton.isChecked())
					listSetAdapter(new ArrayList<IStructItemCode>(LinkData.getCodeHistory(512)));
				if (overseaButton.isChecked())
					listSetAdapter(new ArrayList<IStructItemCode>(LinkData.getCodeHistory(1048576)));
			}
		});
		
		//\uc804\uccb4 \ubcf4\uae30 \ubc84\ud2bc
		totalButton = (Button)view.findViewById(R.id.bTotal);
		totalButton.setBackgroundDrawable(ResourceManager.getImage(StringDecryptor.decryptBytesVariant08(new byte[] { }, 1289746332, -1594565629, -353828796, 1570163640)));		
		totalButton.setTextColor(Color.WHITE);
		totalButton.setTypeface(ResourceManager.getFont());
		totalButton.setTextSize(0, ResourceManager.getFontSize(2));	
		totalButton.setContentDescription(StringDecryptor.decryptBytesVariant05(1791060064, new byte[] { }, 2109790514, 1961192151));
		// Hidden here; its click handler is still wired in initEventListener.
		totalButton.setVisibility(View.GONE);

		FrameLayout.LayoutParams bTotalParams = (FrameLayout.LayoutParams)totalButton.getLayoutParams();
		// The input area is made taller to hold the category row above the box. In unscaled units
		// the row starts at 11 and is 45 high, so it ends at 56; the box is moved to 67 and is 60
		// high, so it ends at 127, inside the area's 138.
		inputLayoutParams.height = Util.calcMainResize(138, 0);
		

		
		//Category Button \ucd94\uac00
		FrameLayout.LayoutParams catParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		catParams.leftMargin = Util.calcResize(15, 1);
		catParams.rightMargin = Util.calcResize(15, 1);
		catParams.topMargin = Util.calcResize(11, 0);
		inputLayout.addView(makeIntrAddButton(),catParams);
		
		
		// These replace the earlier margins so the box and history button sit below the category
		// row; the button at 75 with height 44 has its centre at 97, the same as the box's 67 plus
		// half of 60, in unscaled units.
		oiEdPassParams.topMargin = Util.calcResize(67,0);
		bHistoryParams.topMargin = Util.calcResize(75, 0);
		
		
		listView = (ListView)view.findViewById(R.id.upjongSearchListView);
		listView.setDivider(new ColorDrawable(Color.rgb(237, 237, 237)));
		listView.setDividerHeight(1);
		// A copy is handed over so that adding or removing items in listItem cannot change
		// kospiList.
		listSetAdapter(new ArrayList<IStructItemCode>(kospiList));
		
	}

	@Override
	public void inits(SearchingDialog dlg, View resid) {
		// Order matters: releaseListView clears any previous list and task, the lists are filled
		// before initObject copies kospiList, and initObject assigns the views before
		// initEventListener wires them.
		super.inits(dlg, resid);
		
		dialog.setOnVoiceResultListener(this);
		
		kospiList = new ArrayList<IStructItemCode>();
		kosdaqList = new ArrayList<IStructItemCode>();
		
		// Copied element by element from ItemMaster's static lists; changes to those lists after
		// this point are not seen here.
		for(int i=0; i<ItemMaster.m_arrKospiUpjongList.size(); i++){
			ItemCode itemCode = ItemMaster.m_arrKospiUpjongList.get(i);
			kospiList.add(itemCode);
		}
		
		for(int i=0; i<ItemMaster.m_arrKosdaqUpjongList.size(); i++){
			ItemCode itemCode = ItemMaster.m_arrKosdaqUpjongList.get(i);
			kosdaqList.add(itemCode);
		}
		
		releaseListView();
		initObject();
		initEventListener();
		initDisplay();
	}

	/**
	 * Cached in each row's tag so recycled rows skip the view lookups and layout sizing; the
	 * adapter uses only its three view fields.
	 */
	class StockPresentConclusioHolder {
		public String 			sSStcd; // \ub2e8\ucd95\uc885\ubaa9\ucf54\ub4dc
		public String 			sKorName;
		public String 			sEngName;
		public CheckedTextView  sUpjongSearchMark;
		public TextView 		sUpjongSearchSKorName;
		public TextView 		sUpjongSearchsSStcd;
	}
	
	@Override
	protected void releaseListView() {
		super.releaseListView();
		
		listItem = null;
		searchTask = null;
	}
	
	/**
	 * Hides the soft keyboard for the input box's window; the cast requires the service fetched by
	 * that fixed name to be an InputMethodManager.
	 */
	public void keypadOff(){
		InputMethodManager imm = (InputMethodManager)context.getSystemService(StringDecryptor.decryptBytesVariant12(-1212734795, 1796168891, -18831493, 715639092, new byte[0]));
		imm.hideSoftInputFromWindow(m_oInputBox.getWindowToken(), 0);
	}
	
	/**
	 * Holds the list it is given by reference, so after each setter call listItem and this list
	 * are the same object.
	 */
	class UpjongSearchAdapter extends BaseAdapter {
		private ArrayList<IStructItemCode> items;
		private LayoutInflater inflater = null;
				
		public UpjongSearchAdapter(Context context, ArrayList<IStructItemCode> inputArray) {
			inflater = (LayoutInflater) context.getSystemService(StringDecryptor.decryptBytesVariant08(new byte[]{}, -1138154168, 50893085, -2127688673, 1495772145));
			items = inputArray;
		}
 
		@Override
		public int getCount() {
			// A null list reads as empty, so an adapter built before any list is set shows no
			// rows.
			if (items==null) return 0;
			return items.size();
		}
 
		@Override
		public Object getItem(int position) {
			if (items==null) return null;
			return items.get(position);
		}
 
		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * Rows are inflated and sized once, then bound on every call; binding runs for recycled
		 * rows too, so a row never keeps the previous item's code, name or mark.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {		
			final IStructItemCode dataList = items.get(position);
			StockPresentConclusioHolder holder;
						 
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.stock_search_row, parent, false);
				holder = new StockPresentConclusioHolder();
				
				LinearLayout stockSearchItemNameCodeTotal = (LinearLayout)convertView.findViewById(R.id.itemcodenameview);
				LinearLayout.LayoutParams stockSearchItemNameCodeTParams =(LinearLayout.LayoutParams)stockSearchItemNameCodeTotal.getLayoutParams();
				stockSearchItemNameCodeTParams.height = Util.calcResize(89, 0);
				
				holder.sUpjongSearchMark=(CheckedTextView)convertView.findViewById(R.id.stockSearchMark);	
				LinearLayout.LayoutParams stockSearchMarkParams =(LinearLayout.LayoutParams)holder.sUpjongSearchMark.getLayoutParams();
				// In interest mode the mark is shown at a fixed size and the name area gets a
				// listener that does nothing; because a clickable child takes its own taps,
				// onItemClick then fires only for taps elsewhere in the row. Outside interest mode
				// the mark is hidden.
				if(dialog.m_isIntrType) {
					stockSearchMarkParams.width = Util.calcMainResize(37, 1);
					stockSearchMarkParams.height = Util.calcMainResize(37, 0);
					stockSearchMarkParams.gravity = Gravity.CENTER;
					stockSearchMarkParams.leftMargin = Util.calcResize(15, 1);
					holder.sUpjongSearchMark.setBackgroundDrawable(ResourceManager.getImage(StringDecryptor.decryptBytesVariant07(2126217898, -684834836, -226749221, new byte[] { })));			
					stockSearchItemNameCodeTotal.setOnClickListener(new View.OnClickListener(){
						@Override
						public void onClick(View v) {} // swallows taps on the name area
					});
				}else {
					holder.sUpjongSearchMark.setVisibility(View.GONE);	
				}

				holder.sUpjongSearchSKorName = (TextView)convertView.findViewById(R.id.stockSearchSKorName);
				holder.sUpjongSearchSKorName.setSingleLine(true);
				holder.sUpjongSearchSKorName.setTextSize(TypedValue.COMPLEX_UNIT_PX , ResourceManager.getFontSize(2));
				LinearLayout.LayoutParams stockSearchSKorNameParams =(LinearLayout.LayoutParams)holder.sUpjongSearchSKorName.getLayoutParams();
				stockSearchSKorNameParams.height = Util.calcMainResize(50, 0);
				stockSearchSKorNameParams.leftMargin = Util.calcResize(15, 1);
	
				holder.sUpjongSearchsSStcd = (TextView)convertView.findViewById(R.id.stockSearchsSStcd);
				holder.sUpjongSearchsSStcd.setTextSize(TypedValue.COMPLEX_UNIT_PX , ResourceManager.getFontSize(-2));
				LinearLayout.LayoutParams stockSearchSStcdParams =(LinearLayout.LayoutParams)holder.sUpjongSearchsSStcd.getLayoutParams();
				stockSearchSStcdParams.height = Util.calcMainResize(39, 0);
				stockSearchSStcdParams.leftMargin = Util.calcResize(15, 1);
				
				// The row height uses the same 89 as the name and code block inside it, so the
				// block fills the row.
				convertView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.FILL_PARENT, Util.calcMainResize(89, 0)));
				
				convertView.setTag(holder);
			} else {
				holder = (StockPresentConclusioHolder)convertView.getTag();
			}
			

			
			holder.sUpjongSearchsSStcd.setText(dataList.getCode());
			holder.sUpjongSearchsSStcd.setTypeface(ResourceManager.getFont());
			
			holder.sUpjongSearchSKorName.setText(dataList.getName());
			holder.sUpjongSearchSKorName.setTypeface(ResourceManager.getFont());

			// The mark reflects whether the dialog already holds this code and market type,
			// recomputed on each bind.
			if(dialog.isExistItemCode(dataList.getCode(), dataList.getMarketTypeCode())){
				holder.sUpjongSearchMark.setChecked(true);
			}else{
				holder.sUpjongSearchMark.setChecked(false);
			}
			
			return convertView;

		}
	}
	
	/**
	 * Each market button click clears the box, cancels any running search, checks only the tapped
	 * button and shows a fresh copy of that market's list. Clearing comes first because setText
	 * runs afterTextChanged at once and may start a new task, which the cancel step below then
	 * stops before it can replace the chosen list.
	 */
	View.OnClickListener categoryClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			kospiButton.setChecked(false);
			kosdaqButton.setChecked(false);
			overseaButton.setChecked(false);				
			m_oInputBox.setText(StringDecryptor.decryptBytesVariant01(new byte[] { }, 854123870, 788720520));	
			
			if (searchTask != null) {
				if (searchTask.getStatus() == AsyncTask.Status.RUNNING) {
					searchTask.cancel(true);
				}
				searchTask = null;
			}
			
			if(v == kospiButton) {
				kospiButton.setChecked(true);
				listSetAdapter(new ArrayList<IStructItemCode>(kospiList));
			}
			else if(v == kosdaqButton) {
				kosdaqButton.setChecked(true);
				listSetAdapter(new ArrayList<IStructItemCode>(kosdaqList));
			}
			else if(v == overseaButton) {
				overseaButton.setChecked(true);
				listSetAdapter(new ArrayList<IStructItemCode>(ItemMaster.m_arrOverseaUpjong));			
								
			}
			// Restores the box to full width.
			FrameLayout.LayoutParams inputBoxParams = (FrameLayout.LayoutParams)m_oInputBox.getLayoutParams();
			inputBoxParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
			m_oInputBox.setLayoutParams(inputBoxParams);
		}
	};
	

	
	/**
	 * Shows search results without touching adapter, so the next search is still given the adapter
	 * of the last full list; listItem is set to the same list so taps map to the right item.
	 */
	public void listSearchSetAdapter(ArrayList<IStructItemCode> inputList)
	{				
		// \uc774\uc804\uc758 listItem \uac00 \uc788\ub2e4\uba74 \uc0ad\uc81c
		if(listItem != null)
		{
			listItem = null;
		}
		listItem = inputList;
		
		UpjongSearchAdapter listAdapter = new UpjongSearchAdapter( context, listItem );
		
		listView.setAdapter( listAdapter );
	}
	
	/**
	 * Shows a full list and records its adapter for later search tasks; used for market lists,
	 * history, voice results and the first list.
	 */
	public void listSetAdapter(ArrayList<IStructItemCode> inputList)
	{				
		// \uc774\uc804\uc758 listItem \uac00 \uc788\ub2e4\uba74 \uc0ad\uc81c
		if(listItem != null)
		{
			listItem = null;
		}
		listItem = inputList;
		
		adapter = new UpjongSearchAdapter( context, listItem );
		
		listView.setAdapter( adapter );
	}
	
	/**
	 * Builds the row of three market buttons; each gets its own CtlStateDrawable and
	 * CtlStateColor, while all share the two background drawables. In unscaled units, three widths
	 * of 163 plus gaps of 11 and 10 give 510. kospiButton starts checked, matching initObject's
	 * first list.
	 */
	public View makeIntrAddButton()
	{
		LinearLayout linearLayout = new LinearLayout(context);
		linearLayout.setOrientation(LinearLayout.HORIZONTAL);
		
		Drawable bg 			= ResourceManager.getSingleNineImage(StringDecryptor.decryptBytesVariant09(1403138733, new byte[] { }, 919036102, -54666482, -732895172), true);	
		Drawable bgPressed		= ResourceManager.getSingleNineImage(StringDecryptor.decryptBytesVariant06(494157287,  -2102686906, new byte[] { }, -1582353157), true);	
		
		kospiButton = new CheckedTextView(context);
		CtlStateDrawable spd = new CtlStateDrawable();
		spd.setDrawable(bg, bgPressed, bg);
		kospiButton.setBackgroundDrawable(spd);
		kospiButton.setText(StringDecryptor.decryptBytesVariant11(1094448391, 1789423538, 597440914, new byte[] { }, -820975290));
		kospiButton.setGravity(Gravity.CENTER);
		kospiButton.setTextSize(TypedValue.COMPLEX_UNIT_PX , ResourceManager.getFontSize(-1));
		kospiButton.setTypeface(ResourceManager.getFont());
		
		CtlStateColor csc = new CtlStateColor();
		csc.setColorWithView(kospiButton, Color.rgb(43, 145, 239), Color.rgb(157, 157, 157));
		
		kosdaqButton = new CheckedTextView(context);
		CtlStateDrawable spd1 = new CtlStateDrawable();
		spd1.setDrawable(bg, bgPressed, bg);
		kosdaqButton.setBackgroundDrawable(spd1);
		kosdaqButton.setText(StringDecryptor.decryptBytesVariant01(new byte[] { }, -1732337965, 212675721));
		kosdaqButton.setGravity(Gravity.CENTER);
		kosdaqButton.setTextSize(TypedValue.COMPLEX_UNIT_PX , ResourceManager.getFontSize(-1));
		kosdaqButton.setTypeface(ResourceManager.getFont());
		
		CtlStateColor csc1 = new CtlStateColor();
		csc1.setColorWithView(kosdaqButton, Color.rgb(43, 145, 239), Color.rgb(157, 157, 157));
		
		overseaButton = new CheckedTextView(context);
		CtlStateDrawable spd2 = new CtlStateDrawable();
		spd2.setDrawable(bg, bgPressed, bg);
		overseaButton.setBackgroundDrawable(spd2);
		overseaButton.setText(StringDecryptor.decryptBytesVariant03(-1950717492, 138020202, new byte[] { }));
		overseaButton.setGravity(Gravity.CENTER);
		overseaButton.setTextSize(TypedValue.COMPLEX_UNIT_PX , ResourceManager.getFontSize(-1));
		overseaButton.setTypeface(ResourceManager.getFont());
		
		CtlStateColor csc2 = new CtlStateColor();
		csc2.setColorWithView(overseaButton, Color.rgb(43, 145, 239), Color.rgb(157, 157, 157));
		
		LinearLayout.LayoutParams kospiot2Params = new LinearLayout.LayoutParams( Util.calcResize(163, 1), Util.calcResize(45, 0) );		
		LinearLayout.LayoutParams kosdaqBtn2Params = new LinearLayout.LayoutParams( Util.calcResize(163, 1), Util.calcResize(45, 0) );
		kosdaqBtn2Params.leftMargin = Util.calcResize(11, 1);
		LinearLayout.LayoutParams kostarBtn2Params = new LinearLayout.LayoutParams( Util.calcResize(163, 1), Util.calcResize(45, 0) );
		kostarBtn2Params.leftMargin = Util.calcResize(10, 1);
		
		linearLayout.addView(kospiButton, kospiot2Params);		
		linearLayout.addView(kosdaqButton, kosdaqBtn2Params);
		linearLayout.addView(overseaButton, kostarBtn2Params);
		
		kospiButton.setOnClickListener(categoryClickListener);
		kosdaqButton.setOnClickListener(categoryClickListener);
		overseaButton.setOnClickListener(categoryClickListener);
		
		kospiButton.setChecked(true);
		
		return linearLayout;
	}

	/**
	 * Voice results go through listSetAdapter, so they also become the adapter later searches are
	 * given.
	 */
	@Override
	public void onVoiceResult(ArrayList<IStructItemCode> list) {
		listSetAdapter(list);
	}
	
}
