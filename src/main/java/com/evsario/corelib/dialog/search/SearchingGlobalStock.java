/*
 * Runs a market-by-market stock search screen inside a SearchingDialog. It builds market tabs and
 * sub-market radio buttons from the dialog's item-type bit mask, fills a ListView with lists
 * copied from ItemMaster, and narrows that list as the user types. inits must run first: it calls
 * releaseListView, initObject, initEventListener and initDisplay in that order, because the
 * listeners attach to views that initObject looks up or creates. Every list change goes through
 * listSetAdapter or listSearchSetAdapter, which point the listItem field and the new adapter at
 * the same list, so a clicked row position indexes the right item. A tap either hands the item to
 * the dialog and closes it or, when dialog.m_isIntrType is set, adds it to or removes it from the
 * current interest group through IntrManager.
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
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.evsario.corelib.R;
import com.evsario.corelib.control.itemcode.SearchingCode;
import com.evsario.corelib.dialog.SearchingDialog;
import com.evsario.corelib.shared.InterestManager.IntrManager;
import com.evsario.corelib.shared.ItemMaster.IStructItemCode;
import com.evsario.corelib.shared.ItemMaster.ItemCode;
import com.evsario.corelib.shared.ItemMaster.ItemMaster;
import com.evsario.corelib.shared.LinkData;
import com.evsario.corelib.shared.data.CaptionButtonItem;
import com.evsario.corelib.util.ConfigUtil;
import com.evsario.corelib.util.CtlStateColor;
import com.evsario.corelib.util.CtlStateDrawable;
import com.evsario.corelib.util.ResourceManager;
import com.evsario.corelib.util.Setting;
import com.evsario.corelib.util.Util;
import com.evsario.corelib.view.dialog.MessageDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.regex.Pattern;

import unnamed.StringDecryptor;

/**
 * Also registered with the dialog as its voice-result listener in inits, so voice search output is
 * shown through the same list path as typed search.
 */
public class SearchingGlobalStock extends SearchingBase implements SearchingDialog.$OnVoiceResultListener{

	private final String className = getClass().getName();
	
	/**
	 * Search text field, looked up in initObject; each change to its text, including those made in
	 * code, can start a new SearchingCode task.
	 */
	public EditText m_oInputBox;
	public LinearLayout m_oSearchLayout;
	
	/**
	 * Size and colour fields are computed when the instance is created, before the constructor
	 * body runs, so they use whatever scale Util holds at that moment.
	 */
	public int RADIO_HEIGHT = CaptionButtonItem.BUTTON_HEIGHT;
	public int RADIO_WIDTH = Util.calcResize(80, 0);
	public int BORDER = Util.calcResize(1, 0);
	
	/**
	 * Text colour for the selected sub-market radio button; COLOR_UNSELECTED is used for every
	 * other button in the same group.
	 */
	public int COLOR_SELECTED = Color.rgb(0xEF, 0x54, 0x00);
	public int COLOR_UNSELECTED = Color.rgb(0x9D, 0x9D, 0x9D);
	
	private TextView historyButton;
	/**
	 * Fixed-letter shortcut views; each click writes its own fixed string into the input box,
	 * which fires the text watcher and starts a search.
	 */
	private TextView moveKor0View, moveKorRView, moveKorSView, moveKorEView, moveKorFView, moveKorAView, moveKorQView, moveKorTView, moveKorDView, moveKorWView,
					moveKorCView, moveKorZView, moveKorXView, moveKorVView, moveKorGView;
	/**
	 * Market tabs built in makeIntrAddButton; marketTypeClickListener keeps at most one of them
	 * checked at a time, and the history button reads which one is checked.
	 */
	private CheckedTextView chinaMarketCheck, americaMarketCheck, taiwanMarketCheck, vietnamMarketCheck;
	RadioGroup chinaRadioGroup, americaRadioGroup, vietnamRadioGroup, taiwanRadioGroup;
	RadioButton chinaSanghaeRadio, chinaShenzhenRadio, chinaHugangtungRadio, americaAllRadio, americaNyseRadio, americaNasdaqRadio, americaAmexRadio, 
					taiwanAllRadio, taiwanTaiwanRadio, taiwanTaipeiRadio, vietnamAllRadio, vietnamHochiminRadio, vietnamHanoiRadio;
	
	/**
	 * List that backs the current adapter; the item-click handler indexes it by row position, so
	 * it must always be the same list the adapter was given.
	 */
	public ArrayList<IStructItemCode> listItem = null;
	/**
	 * Name-sorted unions of a market's exchange lists, rebuilt on each initObject and copied
	 * whenever an All button or market tab needs them.
	 */
	public ArrayList<IStructItemCode> listAmericaAllItem = null;
	public ArrayList<IStructItemCode> listTaiwanAllItem = null;
	public ArrayList<IStructItemCode> listVietnamAllItem = null;
	/**
	 * Adapter from the last listSetAdapter call; each new search task is given this one, while
	 * listSearchSetAdapter never replaces it.
	 */
	GlobalStockSearchAdapter searchAdapter;
	
	/**
	 * These indexes survive switching market tabs, so returning to a market restores the
	 * sub-market that was last picked there.
	 */
	private int chinaIndex = 0; // 상해 : 0 / 심천 : 1 / 홍콩 : 2
	private int americaIndex = 0; // 전체 : 0 / N : 1 / D : 2 / A : 3
	private int taiwanIndex = 0; // 전체 : 0 / 대만 : 1 / 대북 : 2
	private int vietnamIndex = 0; // 전체 : 0 / 호치민 : 1 / 하노이 : 2
	
	/**
	 * At most one search task is referenced at a time; a new text change or a market switch
	 * cancels a running one before replacing it.
	 */
	private SearchingCode searchTask;
	
	/**
	 * Last text that started a search; an identical text event is ignored so the same search is
	 * not run twice.
	 */
	private String lastSearchText = StringDecryptor.decrypt(-453143597, 96513911, -507178973, new byte[0], 1915418990);
	/**
	 * Bit mask copied from dialog.m_nItemType in inits; it decides which market tabs appear and
	 * which list is shown first.
	 */
	private int itemType;
	
	/**
	 * Only stores the context; no views exist until inits is called with a dialog and a root view.
	 */
	public SearchingGlobalStock(Context context) {
		this.context = context;
	}
	
	/**
	 * Returns the position of the first listItem entry whose name contains a match for the pattern
	 * Util.makeFirstCharRegex builds from the upper-cased input, or -1 when there is no list, the
	 * list is empty, or nothing matches.
	 */
	final int findItemIndex(String _strFind)
	{
		// The pattern is built before the empty-list check, so a null argument throws here even
		// when there is no list to search.
		Pattern oPattern 	= Pattern.compile(Util.makeFirstCharRegex(_strFind.toUpperCase()));
		
		if (listItem == null || listItem.size() == 0)
			return -1;
		
		for (int i = 0; i < listItem.size(); i++)
		{
			// find() accepts a match anywhere in the name, not only a match of the whole name.
			if ( oPattern.matcher(listItem.get(i).getName()).find() )
				return i;
		}
		
		return -1;
	}
	
	/**
	 * Each returned listener captures its own letter; setting the text fires afterTextChanged, so
	 * one tap both fills the box and starts a search.
	 */
	private View.OnClickListener createLetterClickListener ( final String _strLetter )
    {
    	return new View.OnClickListener()
    	{
			@Override
			public void onClick(View clickedView)
			{
				m_oInputBox.setText( _strLetter );
			}
    	};
    }
	
	/**
	 * Only when the dialog is not in intr mode, schedules a Runnable on a Handler bound to the
	 * calling thread's looper, to run 100 ms later.
	 */
	public void initDisplay()
	{
		if (!dialog.m_isIntrType)
		{
			Handler handler = new Handler();
	        handler.postDelayed(new Runnable() {
	            public void run() {
	            }
	        }, 100);
		}
	}
	
	/**
	 * Needs initObject to have run first, since it attaches to m_oInputBox, listView and the
	 * letter views that initObject assigns.
	 */
	public void initEventListener()
	{
		// Every text change, from typing, a letter shortcut or a market switch, runs through this
		// watcher and may launch a background search.
		m_oInputBox.addTextChangedListener(new TextWatcher() 
		{
			public void afterTextChanged(Editable s) 
			{
				String str = s.toString();
				
				// Duplicate text events, for example setText with the value already shown, stop
				// here and start no task.
				if (str.equals(lastSearchText))
					return;
				
				lastSearchText = str;
				
				// A still-running task is cancelled with interruption, so its result should not
				// replace the list produced for newer text.
				if (searchTask != null)
				{
					if (searchTask.getStatus() == AsyncTask.Status.RUNNING)
						searchTask.cancel(true);
					searchTask = null;
				}
				
				// The task is told not to search the master data and is given searchAdapter, the
				// adapter of the last full list shown, rather than the adapter of the last
				// filtered result.
				searchTask = new SearchingCode();
				searchTask.setSearchInMaster(false);
				searchTask.setAdapterList(searchAdapter);
				searchTask.setCodeNotDigit(true);
				
				// The typed text is upper-cased before Util.makeRegex turns it into a pattern.
				String strPattern = Util.makeRegex(str.toUpperCase());
				// If the built pattern does not compile, the exception is swallowed and the task
				// runs without a pattern set.
				try
				{
					Pattern pattern = java.util.regex.Pattern.compile(strPattern);
					searchTask.setPattern(pattern);
				} catch (Exception e)
				{
				}
				
				// Results come back through listSearchSetAdapter, so a filtered list becomes
				// listItem but searchAdapter keeps pointing at the unfiltered list.
				searchTask.setOnSearchResultListener(new SearchingCode.OnSearchResultListener() {
					@Override
					public void onSearch(ArrayList<IStructItemCode> listData) {
						listSearchSetAdapter(listData);
					}
				});
				searchTask.execute(str);
			}
			
			public void beforeTextChanged(CharSequence s, int start, int count, int after) 
			{
			}
			
			public void onTextChanged(CharSequence s, int start, int before, int count) 
			{
			}
		});
		
		// Handles a row tap; the row's meaning comes from listItem, which listSetAdapter and
		// listSearchSetAdapter keep in step with the adapter.
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, // The AdapterView
					// where the
					// click occured
					View itemView, // The view within the AdapterView
					// that was clicked
					int position, // The position of the view in the
					// adapter
					long id // The row id of the item that was
					// clicked
			)
			{
				IStructItemCode oItemCode = listItem.get(position);
				
				// In intr mode a tap toggles the item's interest-group membership; otherwise the
				// tap selects the item and closes the dialog.
				if (dialog.m_isIntrType)
				{
					// The row's check mark doubles as the membership state: checked means the item
					// was added to the current group, as set by getView and the branches below.
					CheckedTextView chkMark	= (CheckedTextView) itemView.findViewById(R.id.stockSearchMark);
					IntrManager oIntrMgr	= IntrManager.getInstance();

					if (chkMark.isChecked())
					{
						chkMark.setChecked(false);
						// The item's position in the current group is found from its code and the
						// market type Setting.getIntrMarketType derives, then removed by that
						// index, and the dialog's selection list is updated to match.
						int nIdx = IntrManager.getInstance().getItemIndex(oItemCode.getCode(), Setting.getIntrMarketType(oItemCode.getMarketTypeCode(), oItemCode.getCode()), dialog.m_strCurrGrpKey);
						oIntrMgr.DeleteIntrItem(nIdx, dialog.m_strCurrGrpKey);
						dialog.deleteSelectItem(oItemCode.getCode(), oItemCode.getMarketTypeCode());
					} 
					else
					{
						// Before adding, looks the item up in the group whose key ConfigUtil
						// returns for a fixed setting name; an index of 0 or more means it is
						// already there and the user is asked before going on.
						if (oIntrMgr.getItemIndex(oItemCode.getCode(), Setting.getIntrMarketType(oItemCode.getMarketTypeCode(), oItemCode.getCode()),
								ConfigUtil.getString(StringDecryptor.decrypt(-939917276, -599138601, new byte[]{}),
										StringDecryptor.decrypt(new byte[0], 53018700, -289737296, 514983618, 789476939))) >= 0)
						{
							// The add in this branch runs only when the positive button is
							// pressed; the negative button just dismisses the dialog and changes
							// nothing.
							MessageDialog oDlg	= new MessageDialog(context);
							
							oDlg.setTitle(StringDecryptor.decrypt(1575523313, new byte[]{}, -187002065, 992354933, 1781955368));
							oDlg.setMessage(StringDecryptor.decrypt(-337807918, -477740607, -686583260, new byte[]{}, -1521805831));
							oDlg.setPositiveButton(StringDecryptor.decrypt(1446461254, 1977000915, new byte[]{}, -1570838962, 131801283), new android.content.DialogInterface.OnClickListener ()
							{
								@Override
								public void onClick(DialogInterface dialogInterface, int which)
								{
									// Picks the mark type by comparing ItemMaster's market type
									// code for the item against three fixed codes; any other code
									// keeps the default value.
									String strMarkType = StringDecryptor.decrypt(1004425782, -391064595, -2069942257, new byte[0]);
									if (StringDecryptor.decrypt(1509118119, -770327511, 1958775805, new byte[]{}).equals(ItemMaster.getMarketTypeCode(oItemCode.getCode())))
										strMarkType = StringDecryptor.decrypt(new byte[]{105}, 513379116, 1088041884);
									else if (StringDecryptor.decrypt(1561068080, new byte[]{}, -646937822).equals(ItemMaster.getMarketTypeCode(oItemCode.getCode())))
										strMarkType = StringDecryptor.decrypt(new byte[]{10}, 603932790, -2102917330);
									else if (StringDecryptor.decrypt(1816690548, new byte[]{}, 1649196400, -1429565646).equals(ItemMaster.getMarketTypeCode(oItemCode.getCode())))
										strMarkType = StringDecryptor.decrypt(-189964920, new byte[]{}, -457230733, 575616508, 7446677);
									else 
										strMarkType = StringDecryptor.decrypt(1004425782, -391064595, -2069942257, new byte[0]);
									
									// A failed add shows an alert and returns before the
									// confirmation dialog is dismissed and before the check mark
									// changes.
									if (!oIntrMgr.AddIntrItem(oItemCode.getCode(), strMarkType, oItemCode.getDivName(), dialog.m_strCurrGrpKey))
									{
										Util.showAlert(Util.getMainActivity(), StringDecryptor.decrypt(-3564808, new byte[]{}, 2044597568),
												StringDecryptor.decrypt(new byte[]{}, -1174766608, -961715927));
										return;
									}
									
									// The check mark is set only when the dialog also accepts the
									// selection, so the mark and the dialog's selection list stay
									// in agreement.
									if (dialog.addSelectItem(oItemCode.getCode(), oItemCode.getMarketTypeCode(), strMarkType))
									{
										chkMark.setChecked(true);
									}
									
									// Dismissal is guarded because the callback may be handed a
									// null interface.
									if (dialogInterface != null) {
										dialogInterface.dismiss();
									}
								}
							});
							oDlg.setNegativeButton(StringDecryptor.decrypt(new byte[]{}, -509052013, -1770083075, 224695528), new android.content.DialogInterface.OnClickListener ()
							{
								@Override
								public void onClick(DialogInterface dialogInterface, int which)
								{
									if (dialogInterface != null) {
										dialogInterface.dismiss();
									}
								}
							});
							oDlg.show();
						}
						else
						{
							// Here the mark type comes from Setting.getIntrMarketType, unlike the
							// confirmation path, which compares fixed codes.
							String strMarkType = Setting.getIntrMarketType(oItemCode.getMarketTypeCode(), oItemCode.getCode());
							
							// On failure an alert is shown and the method returns with the check
							// mark still cleared.
							if (!oIntrMgr.AddIntrItem(oItemCode.getCode(), strMarkType, oItemCode.getDivName(), dialog.m_strCurrGrpKey))
							{
								Util.showAlert(Util.getMainActivity(), StringDecryptor.decrypt(1575523313, new byte[]{}, -187002065, 992354933, 1781955368),
										StringDecryptor.decrypt(new byte[]{}, 1823619235, -553727414, 1313635163));
								return;
							}
							
							// As in the confirmation path, the mark is set only when addSelectItem
							// returns true.
							if (dialog.addSelectItem(oItemCode.getCode(), oItemCode.getMarketTypeCode(), strMarkType))
							{
								chkMark.setChecked(true);
							}
						}
					}
					
				} else
				{
					// Outside intr mode the chosen item is stored on the dialog before the close
					// call, so it is already set when CloseSearchDlg runs.
					dialog.m_oItemCode = oItemCode;
					dialog.CloseSearchDlg();
				}
			}
		});
		
		// Each shortcut view gets its own fixed string; pressing one replaces the whole search
		// text rather than appending to it.
		moveKor0View.setOnClickListener(createLetterClickListener(StringDecryptor.decrypt(-453143597, 96513911, -507178973, new byte[0], 1915418990)));
		moveKorRView.setOnClickListener(createLetterClickListener(StringDecryptor.decrypt(new byte[]{}, 1226539771, 1262145605, -1652376169, -1103258199)));
		moveKorSView.setOnClickListener(createLetterClickListener(StringDecryptor.decrypt(new byte[]{}, -1275967250, 1109223397, -200643325)));
		moveKorEView.setOnClickListener(createLetterClickListener(StringDecryptor.decrypt(-188002429, -1101253049, new byte[]{}, -1663338536, -1294361413)));
		moveKorFView.setOnClickListener(createLetterClickListener(StringDecryptor.decrypt(new byte[]{}, -992589926, 2065907450)));
		moveKorAView.setOnClickListener(createLetterClickListener(StringDecryptor.decrypt(new byte[]{}, -2021901186, 1322190275, 567615328, -1779371482)));
		moveKorQView.setOnClickListener(createLetterClickListener(StringDecryptor.decrypt(-975453876, 1042253864, new byte[]{})));
		moveKorTView.setOnClickListener(createLetterClickListener(StringDecryptor.decrypt(431723961, new byte[]{}, -972099022, -1148908322)));
		moveKorDView.setOnClickListener(createLetterClickListener(StringDecryptor.decrypt(-1603826522, new byte[]{}, -1068092932, 922605566, 1042624054)));
		moveKorWView.setOnClickListener(createLetterClickListener(StringDecryptor.decrypt(-369802481, 408895927, new byte[]{}, -778208113)));
		moveKorCView.setOnClickListener(createLetterClickListener(StringDecryptor.decrypt(433699136, -1193308431, -960959779, -1718324692, new byte[]{})));
		moveKorZView.setOnClickListener(createLetterClickListener(StringDecryptor.decrypt(-2039997295, 2091895657, new byte[]{}, 338006243, 1763473346)));
		moveKorXView.setOnClickListener(createLetterClickListener(StringDecryptor.decrypt(918460312, -174698724, new byte[]{}, -614068824, 1174486488)));
		moveKorVView.setOnClickListener(createLetterClickListener(StringDecryptor.decrypt(1409373369, 1288052159, -49970151, new byte[]{})));
		moveKorGView.setOnClickListener(createLetterClickListener(StringDecryptor.decrypt(-2138751811, 724580223, -21070790, new byte[]{})));
	}
	
	/**
	 * Looks up the layout's views, sizes them with Util scaling, builds the market tabs and
	 * sub-market groups, and finally shows the list chosen from itemType; inits must have set
	 * view, context and itemType first.
	 */
	public void initObject()
	{
		Drawable bg;
		
		// The top box hosts the input field, the history button, the market tab row and the four
		// sub-market groups, all stacked as FrameLayout children.
		FrameLayout oTopBox = (FrameLayout) view.findViewById(R.id.inputLayout);
		bg = ResourceManager.getSingleNineImage(StringDecryptor.decrypt(1042289950, new byte[]{}, 1484702628, -1029121442, 2106596935));
		oTopBox.setBackgroundDrawable(bg);

		// These params are changed further down, after the tab row is added, where the top box
		// height is fixed.
		LinearLayout.LayoutParams oTopParam = (LinearLayout.LayoutParams) oTopBox.getLayoutParams();
		m_oInputBox = (EditText) view.findViewById(R.id.etSearchName);
		bg = ResourceManager.getSingleNineImage(StringDecryptor.decrypt(-291163402, new byte[]{}, -1731557533, 2085118184));
		m_oInputBox.setBackgroundDrawable(bg);
		m_oInputBox.setTypeface(ResourceManager.getFont());
		m_oInputBox.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceManager.getFontSize(2));
		// The keyboard shows a Done action; no editor-action listener is attached in this class.
		m_oInputBox.setImeOptions(EditorInfo.IME_ACTION_DONE);
		m_oInputBox.setPadding(Util.calcResize(15, 1), 0,0,0); 
		FrameLayout.LayoutParams inputParam = (FrameLayout.LayoutParams) m_oInputBox.getLayoutParams();
		inputParam.height = Util.calcMainResize(60, 0);
		inputParam.leftMargin = Util.calcResize(15, 1);
		inputParam.rightMargin = Util.calcResize(15, 1);
		
		// The history button sits at the right of the top box, in the same area as the input
		// field.
		historyButton = (TextView) view.findViewById(R.id.bHistoryBtn);
		bg = ResourceManager.getSingleImage(StringDecryptor.decrypt(-454127343, 1665746473, 683669068, new byte[]{}, 936429496));
		historyButton.setBackgroundDrawable(bg);
		historyButton.setContentDescription(StringDecryptor.decrypt(new byte[]{}, 1932861283, -89121097, -1681240758));
		FrameLayout.LayoutParams historyParam = (FrameLayout.LayoutParams) historyButton.getLayoutParams();
		historyParam.gravity = Gravity.RIGHT;
		historyParam.width = Util.calcResize(44, 1);
		historyParam.height = Util.calcResize(44, 0);
		historyParam.rightMargin = Util.calcResize(23, 1);
		historyParam.topMargin = Util.calcResize(8, 0);
		
		// Shows the recent-code history for the checked market only: itemType is masked with that
		// market's bits before LinkData.getCodeHistory is asked, e.g. itemType 0xe80040 with the
		// China tab checked gives 0xe80040 & 0x80040 = 0x80040.
		historyButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// The tabs are checked in the order China, America, Vietnam, Taiwan; with no tab
				// checked the click does nothing.
				if (chinaMarketCheck.isChecked() == true)
				{
					// The history is copied into a new ArrayList before it becomes listItem, so
					// later changes to the shown list do not reach LinkData's collection.
					listSetAdapter(new ArrayList<IStructItemCode>(LinkData.getCodeHistory(itemType & 0x80040)));
				} else if (americaMarketCheck.isChecked() == true)
				{
					listSetAdapter(new ArrayList<IStructItemCode>(LinkData.getCodeHistory(itemType & 0xe00000)));
				} else if (vietnamMarketCheck.isChecked() == true)
				{
					listSetAdapter(new ArrayList<IStructItemCode>(LinkData.getCodeHistory(itemType & 0x60000000)));
				} else if (taiwanMarketCheck.isChecked() == true)
				{
					listSetAdapter(new ArrayList<IStructItemCode>(LinkData.getCodeHistory(itemType & 0xc000)));
				} else
				{
					return;
				}

				return;
			}
		});

		// Side strip holding the shortcut letter views; it is hidden in landscape below.
		LinearLayout fastLayout = (LinearLayout) view.findViewById(R.id.fastlayout);
		bg = ResourceManager.getSingleNineImage(StringDecryptor.decrypt(new byte[]{}, 1268620119, 816972892));
		fastLayout.setBackgroundDrawable(bg);
		
		FrameLayout.LayoutParams fastParam = (FrameLayout.LayoutParams) fastLayout.getLayoutParams();
		fastParam.width = Util.calcMainResize(40, 1);
		fastParam.topMargin = Util.calcResize(15, 0);
		fastParam.rightMargin = Util.calcResize(15, 1);
		fastParam.gravity = Gravity.RIGHT;
		
		// Every shortcut view must exist in the layout, since each is styled and given a listener
		// without a null check.
		moveKor0View = (TextView) view.findViewById(R.id.tvMoveKor_0);
		moveKorRView = (TextView) view.findViewById(R.id.tvMoveKor_R);
		moveKorSView = (TextView) view.findViewById(R.id.tvMoveKor_S);
		moveKorEView = (TextView) view.findViewById(R.id.tvMoveKor_E);
		moveKorFView = (TextView) view.findViewById(R.id.tvMoveKor_F);
		moveKorAView = (TextView) view.findViewById(R.id.tvMoveKor_A);
		moveKorQView = (TextView) view.findViewById(R.id.tvMoveKor_Q);
		moveKorTView = (TextView) view.findViewById(R.id.tvMoveKor_T);
		moveKorDView = (TextView) view.findViewById(R.id.tvMoveKor_D);
		moveKorWView = (TextView) view.findViewById(R.id.tvMoveKor_W);
		moveKorCView = (TextView) view.findViewById(R.id.tvMoveKor_C);
		moveKorZView = (TextView) view.findViewById(R.id.tvMoveKor_Z);
		moveKorXView = (TextView) view.findViewById(R.id.tvMoveKor_X);
		moveKorVView = (TextView) view.findViewById(R.id.tvMoveKor_V);
		moveKorGView = (TextView) view.findViewById(R.id.tvMoveKor_G);
				
		// All shortcut views share one scaled height and a font size below the base size.
		int imgHeight = Util.calcMainResize(39, 0);
		float textSize = ResourceManager.getFontSize(-5);
		
		moveKor0View.setTypeface(ResourceManager.getFont());
		moveKor0View.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		moveKor0View.getLayoutParams().height = imgHeight;
		moveKorRView.setTypeface(ResourceManager.getFont());
		moveKorRView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		moveKorRView.getLayoutParams().height = imgHeight;
		moveKorSView.setTypeface(ResourceManager.getFont());
		moveKorSView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		moveKorSView.getLayoutParams().height = imgHeight;
		moveKorEView.setTypeface(ResourceManager.getFont());
		moveKorEView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		moveKorEView.getLayoutParams().height = imgHeight;
		moveKorFView.setTypeface(ResourceManager.getFont());
		moveKorFView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		moveKorFView.getLayoutParams().height = imgHeight;
		moveKorAView.setTypeface(ResourceManager.getFont());
		moveKorAView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		moveKorAView.getLayoutParams().height = imgHeight;
		moveKorQView.setTypeface(ResourceManager.getFont());
		moveKorQView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		moveKorQView.getLayoutParams().height = imgHeight;
		moveKorTView.setTypeface(ResourceManager.getFont());
		moveKorTView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		moveKorTView.getLayoutParams().height = imgHeight;
		moveKorDView.setTypeface(ResourceManager.getFont());
		moveKorDView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		moveKorDView.getLayoutParams().height = imgHeight;
		moveKorWView.setTypeface(ResourceManager.getFont());
		moveKorWView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		moveKorWView.getLayoutParams().height = imgHeight;
		moveKorCView.setTypeface(ResourceManager.getFont());
		moveKorCView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		moveKorCView.getLayoutParams().height = imgHeight;
		moveKorZView.setTypeface(ResourceManager.getFont());
		moveKorZView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		moveKorZView.getLayoutParams().height = imgHeight;
		moveKorXView.setTypeface(ResourceManager.getFont());
		moveKorXView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		moveKorXView.getLayoutParams().height = imgHeight;
		moveKorVView.setTypeface(ResourceManager.getFont());
		moveKorVView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		moveKorVView.getLayoutParams().height = imgHeight;
		moveKorGView.setTypeface(ResourceManager.getFont());
		moveKorGView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		moveKorGView.getLayoutParams().height = imgHeight;
		
		// Accessibility text for each shortcut view, set separately from the letter it writes into
		// the input box.
		moveKor0View.setContentDescription(StringDecryptor.decrypt(289383524, 1282097823, new byte[]{}));
		moveKorRView.setContentDescription(StringDecryptor.decrypt(-121228301, 841232329, new byte[]{}, -11933907, -744126042));
		moveKorSView.setContentDescription(StringDecryptor.decrypt(new byte[]{}, -1574459924, -1929381489));
		moveKorEView.setContentDescription(StringDecryptor.decrypt(1794774574, -242798733, new byte[]{}, 881815155, -1034222963));
		moveKorFView.setContentDescription(StringDecryptor.decrypt(-230715182, new byte[]{}, 943781998, -699279852));
		moveKorAView.setContentDescription(StringDecryptor.decrypt(-555806243, -813524488, new byte[]{}, -1903896281, -1794757313));
		moveKorQView.setContentDescription(StringDecryptor.decrypt(new byte[]{}, -1014049861, 597543448, 828333883));
		moveKorTView.setContentDescription(StringDecryptor.decrypt(1885467404, new byte[]{}, 850126783, -215389829));
		moveKorDView.setContentDescription(StringDecryptor.decrypt(-1210628935, new byte[]{}, 1088333562));
		moveKorWView.setContentDescription(StringDecryptor.decrypt(-1538468086, -769642492, new byte[]{}, -533607596));
		moveKorCView.setContentDescription(StringDecryptor.decrypt(672258602, -647791121, -420096253, 532207139, new byte[]{}));
		moveKorZView.setContentDescription(StringDecryptor.decrypt(108220602, 1801127448, new byte[]{}));
		moveKorXView.setContentDescription(StringDecryptor.decrypt(-1970640994, 644648874, 1674856689, 495959046, new byte[]{}));
		moveKorVView.setContentDescription(StringDecryptor.decrypt(new byte[]{}, 888851211, 9105905, -1039207961, -1648930721));
		moveKorGView.setContentDescription(StringDecryptor.decrypt(new byte[]{}, 275974771, 671086295, -1547855554));
		
		// The views are only hidden; their click listeners are still attached by
		// initEventListener.
		if (Util.isLandscape() == true)	// 돋보기 박스 안보이게 처리 가로일때만 
		{
			fastLayout.setVisibility(View.GONE);
			
			moveKor0View.setVisibility(View.GONE);
			moveKorRView.setVisibility(View.GONE);
			moveKorSView.setVisibility(View.GONE);
			moveKorEView.setVisibility(View.GONE);
			moveKorFView.setVisibility(View.GONE);
			moveKorAView.setVisibility(View.GONE);
			moveKorQView.setVisibility(View.GONE);
			moveKorTView.setVisibility(View.GONE);
			moveKorDView.setVisibility(View.GONE);
			moveKorWView.setVisibility(View.GONE);
			moveKorCView.setVisibility(View.GONE);
			moveKorZView.setVisibility(View.GONE);
			moveKorXView.setVisibility(View.GONE);
			moveKorVView.setVisibility(View.GONE);
			moveKorGView.setVisibility(View.GONE);
		}
		
		// Top box height is set after the param object was fetched earlier; the change takes
		// effect at the next layout pass.
		oTopParam.height = Util.calcMainResize(197, 0);
		
		// The tab row from makeIntrAddButton goes near the top, above the sub-market groups placed
		// at a larger top margin.
		FrameLayout.LayoutParams param = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		param.leftMargin = Util.calcResize(15, 1);
		param.rightMargin = Util.calcResize(15, 1);
		param.topMargin = Util.calcResize(11, 0);
		// makeIntrAddButton must run before the radio groups and the list set-up, because it
		// assigns the market tab fields that the history button and the market listener read.
		oTopBox.addView(makeIntrAddButton(), param);
		
		// One params object is shared by all four groups, so they overlap in the same spot and
		// only visibility decides which one is seen.
		param = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		param.leftMargin = Util.calcResize(15, 1);
		param.rightMargin = Util.calcResize(15, 1);
		param.topMargin = Util.calcResize(67, 0);
		
		// The groups are built only while chinaRadioGroup is still null; on a later initObject
		// call on the same instance the existing groups are reused and only their visibility is
		// reset.
		if (chinaRadioGroup == null)
		{
			oTopBox.addView(makeAmericaRadioGroup(), param);
			oTopBox.addView(makeChinaRadioGroup(), param);
			oTopBox.addView(makeTaiwanRadioGroup(), param);
			oTopBox.addView(makeVietnamRadioGroup(), param);
		}
		
		// The America group always starts visible and the others hidden, whatever itemType says.
		americaRadioGroup.setVisibility(View.VISIBLE);
		chinaRadioGroup.setVisibility(View.GONE);
		vietnamRadioGroup.setVisibility(View.GONE);
		taiwanRadioGroup.setVisibility(View.GONE);
		// The input field and history button are pushed down below the tab row and the sub-market
		// group.
		inputParam.topMargin = Util.calcResize(122, 0);
		historyParam.topMargin = Util.calcResize(130, 0);
		
		// 리스트뷰가 있는 레이아웃
		listView = (ListView) view.findViewById(R.id.hugangtungSearchListView);
		// A one-pixel light grey divider separates the rows.
		listView.setDivider(new ColorDrawable(Color.rgb(0xED, 0xED, 0xED)));
		listView.setDividerHeight(1);
		
		
		// The America All list copies NYSE, then adds NASDAQ and AMEX, then sorts by name, so the
		// ItemMaster lists themselves are never reordered.
		listAmericaAllItem = new ArrayList<IStructItemCode>(ItemMaster.m_arrNyseList);
		listAmericaAllItem.addAll(ItemMaster.m_arrNasdaqList);
		listAmericaAllItem.addAll(ItemMaster.m_arrAmexList);
		// NameAscCompare needs a non-null name on every item; a null name makes the sort throw.
		Collections.sort(listAmericaAllItem, new NameAscCompare());
		
		listVietnamAllItem = new ArrayList<IStructItemCode>(ItemMaster.m_arrHochiminList);
		listVietnamAllItem.addAll(ItemMaster.m_arrHanoiList);
		Collections.sort(listVietnamAllItem, new NameAscCompare());
		
		listTaiwanAllItem = new ArrayList<IStructItemCode>(ItemMaster.m_arrTaiwanList);
		listTaiwanAllItem.addAll(ItemMaster.m_arrTaipeiList);
		Collections.sort(listTaiwanAllItem, new NameAscCompare());
		
		// The first list comes from the first matching branch in this chain, so broader masks are
		// tested before their single-exchange bits: 0xe00000 shows all three American exchanges,
		// while 0x200000 alone shows only NYSE.
		ArrayList<IStructItemCode> listData = null; 
		// itemType -1 and -2 are matched first and both show the America All list; as masks they
		// also carry every market bit, so makeIntrAddButton shows all four tabs.
		if (itemType == -1 || itemType == -2 )
		{
			listData = new ArrayList<IStructItemCode>(listAmericaAllItem);
		} else if ((0xe00000 & itemType) == 0xe00000)
		{
			// Requires all three American bits; a mask with only two of them falls through to the
			// first single-exchange branch that matches.
			listData = new ArrayList<IStructItemCode>(listAmericaAllItem);
		} else if ((0x200000 & itemType) == 0x200000)
		{
			listData = new ArrayList<IStructItemCode>(ItemMaster.m_arrNyseList);
		} else if ((0x400000 & itemType) == 0x400000)
		{
			listData = new ArrayList<IStructItemCode>(ItemMaster.m_arrNasdaqList);
		} else if ((0x800000 & itemType) == 0x800000)
		{
			listData = new ArrayList<IStructItemCode>(ItemMaster.m_arrAmexList);
		} else if ((0x80040 & itemType) == 0x80040 || (0x40 & itemType) == 0x40)
		{
			// China is chosen by either the full 0x80040 mask or just 0x40; which list appears
			// then follows chinaIndex, so a fresh instance (index 0) starts on the Sanghae list.
			if (chinaIndex == 0)
				listData = new ArrayList<IStructItemCode>(ItemMaster.m_arrSanghaeList);
			else if (chinaIndex == 1)
				listData = new ArrayList<IStructItemCode>(ItemMaster.m_arrShenzhenList);
			else if (chinaIndex == 2)
				listData = new ArrayList<IStructItemCode>(ItemMaster.m_arrHugangtungList);
			else 
				listData = new ArrayList<IStructItemCode>(ItemMaster.m_arrSanghaeList);
		} else if ((0x80000 & itemType) == 0x80000)
		{
			// Reached only when 0x80000 is set without 0x40.
			listData = new ArrayList<IStructItemCode>(ItemMaster.m_arrShenzhenList);
		} else if ((0x60000000 & itemType) == 0x60000000)
		{
			// 0x60000000 means both Vietnamese bits, 0x20000000 and 0x40000000, are set; those
			// single bits lead to the Hochimin and Hanoi lists below.
			listData = new ArrayList<IStructItemCode>(listVietnamAllItem);
		} else if ((0x20000000 & itemType) == 0x20000000)
		{
			listData = new ArrayList<IStructItemCode>(ItemMaster.m_arrHochiminList);
		} else if ((0x40000000 & itemType) == 0x40000000)
		{
			listData = new ArrayList<IStructItemCode>(ItemMaster.m_arrHanoiList);
		} else if ((0x4000 & itemType) == 0x4000)
		{
			listData = new ArrayList<IStructItemCode>(ItemMaster.m_arrTaiwanList);
		} else if ((0x8000 & itemType) == 0x8000)
		{
			listData = new ArrayList<IStructItemCode>(ItemMaster.m_arrTaipeiList);
		} else 
		{
			// No recognised bit leaves listItem null, as releaseListView set it, and no adapter is
			// attached here.
			return;
		}
		
		// Every branch above copies into a fresh ArrayList, so the list handed to the adapter can
		// change without touching ItemMaster.
		listSetAdapter(listData);
	}
	
	
	/**
	 * Switches the market tab: clears all four checks, empties the input box, stops any search,
	 * then checks the tapped tab, shows only its sub-market group and loads the list its saved
	 * index points to.
	 */
	View.OnClickListener marketTypeClickListener = new View.OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			// Clearing every tab before checking the tapped one keeps exactly one tab checked.
			chinaMarketCheck.setChecked(false);
			americaMarketCheck.setChecked(false);
			taiwanMarketCheck.setChecked(false);
			vietnamMarketCheck.setChecked(false);
			// This setText fires the text watcher, which may start a search task for the new text.
			m_oInputBox.setText(StringDecryptor.decrypt(new byte[0], 1675446201, 1607986922, -2037514013));
			
			// Cancelling after setText stops a task the text change above may just have launched,
			// so its result cannot overwrite the list loaded below.
			if (searchTask != null)
			{
				if (searchTask.getStatus() == AsyncTask.Status.RUNNING)
					searchTask.cancel(true);
				searchTask = null;
			}
			
			// The tapped view is matched by identity against the four tab fields.
			if ( v == chinaMarketCheck)
			{
				chinaMarketCheck.setChecked(true);
				chinaRadioGroup.setVisibility(View.VISIBLE);
				americaRadioGroup.setVisibility(View.GONE);
				taiwanRadioGroup.setVisibility(View.GONE);
				vietnamRadioGroup.setVisibility(View.GONE);
				
				// For China an index outside 0..2 loads no list, leaving the previous one in
				// place.
				if (chinaIndex == 0)
					listSetAdapter(new ArrayList<>(ItemMaster.m_arrSanghaeList));
				else if (chinaIndex == 1)
					listSetAdapter(new ArrayList<>(ItemMaster.m_arrShenzhenList));
				else if (chinaIndex == 2)
					listSetAdapter(new ArrayList<>(ItemMaster.m_arrHugangtungList));
				
			} else if (v == americaMarketCheck)
			{
				americaMarketCheck.setChecked(true);
				chinaRadioGroup.setVisibility(View.GONE);
				americaRadioGroup.setVisibility(View.VISIBLE);
				taiwanRadioGroup.setVisibility(View.GONE);
				vietnamRadioGroup.setVisibility(View.GONE);
				
				if (americaIndex == 0)
					listSetAdapter(new ArrayList<IStructItemCode>(listAmericaAllItem));
				else if (americaIndex == 1)
					listSetAdapter(new ArrayList<IStructItemCode>(ItemMaster.m_arrNyseList));
				else if (americaIndex == 2)
					listSetAdapter(new ArrayList<IStructItemCode>(ItemMaster.m_arrNasdaqList));
				else if (americaIndex == 3)
					listSetAdapter(new ArrayList<IStructItemCode>(ItemMaster.m_arrAmexList));
			} else if (v == vietnamMarketCheck)
			{
				vietnamMarketCheck.setChecked(true);
				chinaRadioGroup.setVisibility(View.GONE);
				americaRadioGroup.setVisibility(View.GONE);
				taiwanRadioGroup.setVisibility(View.GONE);
				vietnamRadioGroup.setVisibility(View.VISIBLE);
				
				if (vietnamIndex == 0)
					listSetAdapter(new ArrayList<IStructItemCode>(listVietnamAllItem));
				else if (vietnamIndex == 1)
					listSetAdapter(new ArrayList<IStructItemCode>(ItemMaster.m_arrHochiminList));
				else if (vietnamIndex == 2)
					listSetAdapter(new ArrayList<IStructItemCode>(ItemMaster.m_arrHanoiList));
			} else if (v == taiwanMarketCheck)
			{
				taiwanMarketCheck.setChecked(true);
				chinaRadioGroup.setVisibility(View.GONE);
				americaRadioGroup.setVisibility(View.GONE);
				taiwanRadioGroup.setVisibility(View.VISIBLE);
				vietnamRadioGroup.setVisibility(View.GONE);
				
				if (taiwanIndex == 0)
					listSetAdapter(new ArrayList<IStructItemCode>(listTaiwanAllItem));
				else if (taiwanIndex == 1)
					listSetAdapter(new ArrayList<IStructItemCode>(ItemMaster.m_arrTaiwanList));
				else if (taiwanIndex == 2)
					listSetAdapter(new ArrayList<IStructItemCode>(ItemMaster.m_arrTaipeiList));
			}
			
			// The input field is reset to full width on every market switch.
			FrameLayout.LayoutParams param = (FrameLayout.LayoutParams) m_oInputBox.getLayoutParams();
			param.width = FrameLayout.LayoutParams.MATCH_PARENT;
			m_oInputBox.setLayoutParams(param);
			
		}
	};
	
	/**
	 * Handles all sub-market radio buttons: restyles every button of the tapped group, stores the
	 * new index, and loads the matching list.
	 */
	View.OnClickListener subMarketClickListener = new View.OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			// As in the market listener, setText can start a search, and the cancel right after
			// stops it before the new list is loaded.
			m_oInputBox.setText(StringDecryptor.decrypt(2098389277, -29668447, -2079014023, new byte[0]));
			if (searchTask != null)
			{
				if (searchTask.getStatus() == AsyncTask.Status.RUNNING)
					searchTask.cancel(true);
				searchTask = null;
			}
			
			// This local listItem shadows the field of the same name; the field changes only
			// through the listSetAdapter call at the end.
			ArrayList<IStructItemCode> listItem = null;
			// Each branch gives the chosen button the selected drawable and colour and every other
			// button of its group the unselected ones, so exactly one button per group looks
			// selected.
			if (v == chinaSanghaeRadio)
			{
				chinaSanghaeRadio.setBackgroundDrawable(ResourceManager.getImage(StringDecryptor.decrypt(new byte[]{}, -2002341853, 262598581), true));
				chinaShenzhenRadio.setBackgroundDrawable(ResourceManager.getImage(StringDecryptor.decrypt(1325238167, new byte[]{}, 1614320472, -2122069780, 1400581442), true));
				chinaHugangtungRadio.setBackgroundDrawable(ResourceManager.getImage(StringDecryptor.decrypt(122260370, new byte[]{}, 1402544633), true));
				chinaSanghaeRadio.setTextColor(COLOR_SELECTED);
				chinaShenzhenRadio.setTextColor(COLOR_UNSELECTED);
				chinaHugangtungRadio.setTextColor(COLOR_UNSELECTED);
				// The saved index is what the market listener and the radio builders read later to
				// restore this choice.
				chinaIndex = 0;
				listItem = new ArrayList<IStructItemCode>(ItemMaster.m_arrSanghaeList);
			} else if ( v == chinaShenzhenRadio)
			{
				chinaSanghaeRadio.setBackgroundDrawable(ResourceManager.getImage(StringDecryptor.decrypt(new byte[]{}, -1541631429, 1344333005, 1230014666, -1735523697), true));
				chinaShenzhenRadio.setBackgroundDrawable(ResourceManager.getImage(StringDecryptor.decrypt(1200847202, new byte[]{}, -539090011), true));
				chinaHugangtungRadio.setBackgroundDrawable(ResourceManager.getImage(StringDecryptor.decrypt(122260370, new byte[]{}, 1402544633), true));
				chinaSanghaeRadio.setTextColor(COLOR_UNSELECTED);
				chinaShenzhenRadio.setTextColor(COLOR_SELECTED);
				chinaHugangtungRadio.setTextColor(COLOR_UNSELECTED);
				chinaIndex = 1;
				listItem = new ArrayList<IStructItemCode>(ItemMaster.m_arrShenzhenList);
			} else if ( v == chinaHugangtungRadio)
			{
				chinaSanghaeRadio.setBackgroundDrawable(ResourceManager.getImage(StringDecryptor.decrypt(new byte[]{}, -1541631429, 1344333005, 1230014666, -1735523697), true));
				chinaShenzhenRadio.setBackgroundDrawable(ResourceManager.getImage(StringDecryptor.decrypt(1325238167, new byte[]{}, 1614320472, -2122069780, 1400581442), true));
				chinaHugangtungRadio.setBackgroundDrawable(ResourceManager.getImage(StringDecryptor.decrypt(new byte[]{}, 1889671100, 136279159, -55135091, -1408542917), true));
				chinaSanghaeRadio.setTextColor(COLOR_UNSELECTED);
				chinaShenzhenRadio.setTextColor(COLOR_UNSELECTED);
				chinaHugangtungRadio.setTextColor(COLOR_SELECTED);
				chinaIndex = 2;
				listItem = new ArrayList<IStructItemCode>(ItemMaster.m_arrHugangtungList);
			} else if (v == americaAllRadio)
			{
				americaAllRadio.setBackgroundDrawable(ResourceManager.getImage(StringDecryptor.decrypt(new byte[]{}, -2002341853, 262598581), true));
				americaNyseRadio.setBackgroundDrawable(ResourceManager.getImage(StringDecryptor.decrypt(1325238167, new byte[]{}, 1614320472, -2122069780, 1400581442), true));
				americaNasdaqRadio.setBackgroundDrawable(ResourceManager.getImage(StringDecryptor.decrypt(1325238167, new byte[]{}, 1614320472, -2122069780, 1400581442), true));
				americaAmexRadio.setBackgroundDrawable(ResourceManager.getImage(StringDecryptor.decrypt(122260370, new byte[]{}, 1402544633), true));
				americaAllRadio.setTextColor(COLOR_SELECTED);
				americaNyseRadio.setTextColor(COLOR_UNSELECTED);
				americaNasdaqRadio.setTextColor(COLOR_UNSELECTED);
				americaAmexRadio.setTextColor(COLOR_UNSELECTED);
				americaIndex = 0;
				listItem = new ArrayList<IStructItemCode>(listAmericaAllItem);
			} else if ( v == americaNyseRadio)
			{
				americaAllRadio.setBackgroundDrawable(ResourceManager.getImage(StringDecryptor.decrypt(new byte[]{}, -1541631429, 1344333005, 1230014666, -1735523697), true));
				americaNyseRadio.setBackgroundDrawable(ResourceManager.getImage(StringDecryptor.decrypt(1200847202, new byte[]{}, -539090011), true));
				americaNasdaqRadio.setBackgroundDrawable(ResourceManager.getImage(StringDecryptor.decrypt(1325238167, new byte[]{}, 1614320472, -2122069780, 1400581442), true));
				americaAmexRadio.setBackgroundDrawable(ResourceManager.getImage(StringDecryptor.decrypt(122260370, new byte[]{}, 1402544633), true));
				americaAllRadio.setTextColor(COLOR_UNSELECTED);
				americaNyseRadio.setTextColor(COLOR_SELECTED);
				americaNasdaqRadio.setTextColor(COLOR_UNSELECTED);
				americaAmexRadio.setTextColor(COLOR_UNSELECTED);
				americaIndex = 1;
				listItem = new ArrayList<IStructItemCode>(ItemMaster.m_arrNyseList);
			} else if ( v == americaNasdaqRadio)
			{
				americaAllRadio.setBackgroundDrawable(ResourceManager.getImage(StringDecryptor.decrypt(new byte[]{}, -1541631429, 1344333005, 1230014666, -1735523697), true));
				americaNyseRadio.setBackgroundDrawable(ResourceManager.getImage(StringDecryptor.decrypt(1325238167, new byte[]{}, 1614320472, -2122069780, 1400581442), true));
				americaNasdaqRadio.setBackgroundDrawable(ResourceManager.getImage(StringDecryptor.decrypt(1200847202, new byte[]{}, -539090011), true));
				americaAmexRadio.setBackgroundDrawable(ResourceManager.getImage(StringDecryptor.decrypt(122260370, new byte[]{}, 1402544633), true));
				americaAllRadio.setTextColor(COLOR_UNSELECTED);
				americaNyseRadio.setTextColor(COLOR_UNSELECTED);
				americaNasdaqRadio.setTextColor(COLOR_SELECTED);
				americaAmexRadio.setTextColor(COLOR_UNSELECTED);
				americaIndex = 2;
				listItem = new ArrayList<IStructItemCode>(ItemMaster.m_arrNasdaqList);
			} else if (v == americaAmexRadio)
			{
				americaAllRadio.setBackgroundDrawable(ResourceManager.getImage(StringDecryptor.decrypt(new byte[]{}, -1541631429, 1344333005, 1230014666, -1735523697), true));
				americaNyseRadio.setBackgroundDrawable(ResourceManager.getImage(StringDecryptor.decrypt(1325238167, new byte[]{}, 1614320472, -2122069780, 1400581442), true));
				americaNasdaqRadio.setBackgroundDrawable(ResourceManager.getImage(StringDecryptor.decrypt(1325238167, new byte[]{}, 1614320472, -2122069780, 1400581442), true));
				americaAmexRadio.setBackgroundDrawable(ResourceManager.getImage(StringDecryptor.decrypt(new byte[]{}, 1889671100, 136279159, -55135091, -1408542917), true));
				americaAllRadio.setTextColor(COLOR_UNSELECTED);
				americaNyseRadio.setTextColor(COLOR_UNSELECTED);
				americaNasdaqRadio.setTextColor(COLOR_UNSELECTED);
				americaAmexRadio.setTextColor(COLOR_SELECTED);
				americaIndex = 3;
				listItem = new ArrayList<IStructItemCode>(ItemMaster.m_arrAmexList);
			} else if (v == vietnamAllRadio)
			{
				vietnamAllRadio.setBackgroundDrawable(ResourceManager.getImage(StringDecryptor.decrypt(new byte[]{}, -2002341853, 262598581), true));
				vietnamHochiminRadio.setBackgroundDrawable(ResourceManager.getImage(StringDecryptor.decrypt(1325238167, new byte[]{}, 1614320472, -2122069780, 1400581442), true));
				vietnamHanoiRadio.setBackgroundDrawable(ResourceManager.getImage(StringDecryptor.decrypt(122260370, new byte[]{}, 1402544633), true));
				vietnamAllRadio.setTextColor(COLOR_SELECTED);
				vietnamHochiminRadio.setTextColor(COLOR_UNSELECTED);
				vietnamHanoiRadio.setTextColor(COLOR_UNSELECTED);
				vietnamIndex = 0;
				listItem = new ArrayList<IStructItemCode>(listVietnamAllItem);
			} else if ( v == vietnamHochiminRadio)
			{
				vietnamAllRadio.setBackgroundDrawable(ResourceManager.getImage(StringDecryptor.decrypt(new byte[]{}, -1541631429, 1344333005, 1230014666, -1735523697), true));
				vietnamHochiminRadio.setBackgroundDrawable(ResourceManager.getImage(StringDecryptor.decrypt(1200847202, new byte[]{}, -539090011), true));
				vietnamHanoiRadio.setBackgroundDrawable(ResourceManager.getImage(StringDecryptor.decrypt(122260370, new byte[]{}, 1402544633), true));
				vietnamAllRadio.setTextColor(COLOR_UNSELECTED);
				vietnamHochiminRadio.setTextColor(COLOR_SELECTED);
				vietnamHanoiRadio.setTextColor(COLOR_UNSELECTED);
				vietnamIndex = 1;
				listItem = new ArrayList<IStructItemCode>(ItemMaster.m_arrHochiminList);
			} else if (v == vietnamHanoiRadio)
			{
				vietnamAllRadio.setBackgroundDrawable(ResourceManager.getImage(StringDecryptor.decrypt(new byte[]{}, -1541631429, 1344333005, 1230014666, -1735523697), true));
				vietnamHochiminRadio.setBackgroundDrawable(ResourceManager.getImage(StringDecryptor.decrypt(1325238167, new byte[]{}, 1614320472, -2122069780, 1400581442), true));
				vietnamHanoiRadio.setBackgroundDrawable(ResourceManager.getImage(StringDecryptor.decrypt(new byte[]{}, 1889671100, 136279159, -55135091, -1408542917), true));
				vietnamAllRadio.setTextColor(COLOR_UNSELECTED);
				vietnamHochiminRadio.setTextColor(COLOR_UNSELECTED);
				vietnamHanoiRadio.setTextColor(COLOR_SELECTED);
				vietnamIndex = 2;
				listItem = new ArrayList<IStructItemCode>(ItemMaster.m_arrHanoiList);
			} else if (v == taiwanAllRadio)
			{
				taiwanAllRadio.setBackgroundDrawable(ResourceManager.getImage(StringDecryptor.decrypt(new byte[]{}, -2002341853, 262598581), true));
				taiwanTaiwanRadio.setBackgroundDrawable(ResourceManager.getImage(StringDecryptor.decrypt(1325238167, new byte[]{}, 1614320472, -2122069780, 1400581442), true));
				taiwanTaipeiRadio.setBackgroundDrawable(ResourceManager.getImage(StringDecryptor.decrypt(122260370, new byte[]{}, 1402544633), true));
				taiwanAllRadio.setTextColor(COLOR_SELECTED);
				taiwanTaiwanRadio.setTextColor(COLOR_UNSELECTED);
				taiwanTaipeiRadio.setTextColor(COLOR_UNSELECTED);
				taiwanIndex = 0;
				listItem = new ArrayList<IStructItemCode>(listTaiwanAllItem);
			} else if ( v == taiwanTaiwanRadio)
			{
				taiwanAllRadio.setBackgroundDrawable(ResourceManager.getImage(StringDecryptor.decrypt(new byte[]{}, -1541631429, 1344333005, 1230014666, -1735523697), true));
				taiwanTaiwanRadio.setBackgroundDrawable(ResourceManager.getImage(StringDecryptor.decrypt(1200847202, new byte[]{}, -539090011), true));
				taiwanTaipeiRadio.setBackgroundDrawable(ResourceManager.getImage(StringDecryptor.decrypt(122260370, new byte[]{}, 1402544633), true));
				taiwanAllRadio.setTextColor(COLOR_UNSELECTED);
				taiwanTaiwanRadio.setTextColor(COLOR_SELECTED);
				taiwanTaipeiRadio.setTextColor(COLOR_UNSELECTED);
				taiwanIndex = 1;
				listItem = new ArrayList<IStructItemCode>(ItemMaster.m_arrTaiwanList);
			} else if (v == taiwanTaipeiRadio)
			{
				taiwanAllRadio.setBackgroundDrawable(ResourceManager.getImage(StringDecryptor.decrypt(new byte[]{}, -1541631429, 1344333005, 1230014666, -1735523697), true));
				taiwanTaiwanRadio.setBackgroundDrawable(ResourceManager.getImage(StringDecryptor.decrypt(1325238167, new byte[]{}, 1614320472, -2122069780, 1400581442), true));
				taiwanTaipeiRadio.setBackgroundDrawable(ResourceManager.getImage(StringDecryptor.decrypt(new byte[]{}, 1889671100, 136279159, -55135091, -1408542917), true));
				taiwanAllRadio.setTextColor(COLOR_UNSELECTED);
				taiwanTaiwanRadio.setTextColor(COLOR_UNSELECTED);
				taiwanTaipeiRadio.setTextColor(COLOR_SELECTED);
				taiwanIndex = 2;
				listItem = new ArrayList<IStructItemCode>(ItemMaster.m_arrTaipeiList);
			} else 
			{
				return;
			}
			
			// An unknown view returns above before this call, so the list is replaced only by a
			// recognised button.
			listSetAdapter(listItem);
		}
	};
	
	/**
	 * Hides the soft keyboard for the input field's window; nothing happens if the input method
	 * service is unavailable.
	 */
	public void keypadOff()
	{
		// The fixed service name must resolve to the input method service, or the cast to
		// InputMethodManager fails.
		InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(StringDecryptor.decrypt(-1537180369, new byte[]{}, 506644873, -1442027317));
		if(inputMethodManager != null) 
        {
			inputMethodManager.hideSoftInputFromWindow(m_oInputBox.getWindowToken(),0);
        }
	}
	
	/**
	 * Entry point the dialog calls with itself and the root view; the base class stores them
	 * before any set-up here reads dialog or view.
	 */
	@Override
	public void inits(SearchingDialog _dlg, View _vw)
	{
		super.inits(_dlg, _vw);
		// Registering here lets the dialog deliver voice search results to onVoiceResult.
		dialog.setOnVoiceResultListener(this);
		
		// itemType must be read before initObject, which uses it to pick the visible tabs and the
		// first list.
		itemType	= dialog.m_nItemType;
		// Clears listItem and searchTask before new views are built, so nothing from a previous
		// inits call is reused for the list.
		releaseListView();
		// initObject assigns the views that initEventListener then attaches to; reversing the two
		// would leave the listeners with null views.
		initObject();
		initEventListener();
		initDisplay();
	}
	
	/**
	 * Drops the references to the current list and search task after the base class releases its
	 * list view state; a running task is not cancelled here.
	 */
	@Override
	protected void releaseListView()
	{
		super.releaseListView();
		listItem = null;
		searchTask = null;
	}
	
	/**
	 * Shows a search result: the list becomes listItem and gets a fresh adapter, but searchAdapter
	 * is left as it was, so the next search still starts from the last full list.
	 */
	public void listSearchSetAdapter(ArrayList<IStructItemCode> listData)
	{
		if (listItem != null)
			listItem = null;
		
		// The adapter wraps this same list object, so listItem and the rows stay in step for the
		// click handler.
		listItem = listData;
		GlobalStockSearchAdapter adapter = new GlobalStockSearchAdapter(context, listItem);
		listView.setAdapter(adapter);
	}
	
	/**
	 * Shows a full or history list and makes its adapter the new searchAdapter, so later typed
	 * searches start from this list.
	 */
	public void listSetAdapter(ArrayList<IStructItemCode> listData)
	{
		if (listItem != null)
			listItem = null;
		
		listItem = listData;
		// The list is used as given, not copied, so callers that need ItemMaster left untouched
		// pass a copy.
		searchAdapter = new GlobalStockSearchAdapter(context, listItem);
		listView.setAdapter(searchAdapter);
	}
	
	/**
	 * Builds the America sub-market row with All, NYSE, NASDAQ and AMEX buttons; each button's
	 * starting look follows americaIndex, and all share subMarketClickListener.
	 */
	public View makeAmericaRadioGroup()
	{
		Drawable bg;
		
		LinearLayout linearLayout = new LinearLayout(context);
		linearLayout.setOrientation(LinearLayout.HORIZONTAL);
		
		// The new group is stored in the field, so the market listener can show or hide it later.
		americaRadioGroup = new RadioGroup(context);
		americaRadioGroup.setOrientation(LinearLayout.HORIZONTAL);
		
		americaAllRadio = new RadioButton(context);
		americaAllRadio.setText(StringDecryptor.decrypt(1812354193, -991055695, new byte[]{}, -1640321549));
		// A transparent button drawable hides the radio circle, leaving only the background image
		// and text to show the state.
		americaAllRadio.setButtonDrawable(android.R.color.transparent);
		// The starting style mirrors the saved index, so a rebuilt group shows the previously
		// picked sub-market as selected.
		if (americaIndex == 0)
		{
			bg = ResourceManager.getImage(StringDecryptor.decrypt(-335148805, 172493261, -1557315196, new byte[]{}, 1521883467), true);
			americaAllRadio.setBackgroundDrawable(bg);
			americaAllRadio.setTextColor(COLOR_SELECTED);
		} else
		{
			bg = ResourceManager.getImage(StringDecryptor.decrypt(new byte[]{}, -155943484, -1457450930), true);
			americaAllRadio.setBackgroundDrawable(bg);
			americaAllRadio.setTextColor(COLOR_UNSELECTED);
		}
		
		
		// Width and height are set on the button and again through LayoutParams of scaled 75 by 45
		// units when it is added.
		americaAllRadio.setWidth(RADIO_WIDTH);
		americaAllRadio.setHeight(RADIO_HEIGHT);
		americaAllRadio.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceManager.getFontSize(-3));
		americaAllRadio.setTypeface(ResourceManager.getFont());
		americaAllRadio.setGravity(Gravity.CENTER);
		LinearLayout.LayoutParams radioParam = new LinearLayout.LayoutParams(Util.calcResize(75, 1), Util.calcResize(45, 0));
		americaRadioGroup.addView(americaAllRadio, radioParam);
		
		americaNyseRadio = new RadioButton(context);
		americaNyseRadio.setText(StringDecryptor.decrypt(new byte[]{}, -1559744079, -77969455, -1843267738));
		americaNyseRadio.setButtonDrawable(android.R.color.transparent);
		if (americaIndex == 1)
		{
			bg = ResourceManager.getImage(StringDecryptor.decrypt(-854005336, -1827535900, 785354643, new byte[]{}), true);
			americaNyseRadio.setBackgroundDrawable(bg);
			americaNyseRadio.setTextColor(COLOR_SELECTED);
		} else
		{
			bg = ResourceManager.getImage(StringDecryptor.decrypt(1367288220, -321880123, new byte[]{}, 566785888, 1486173191), true);
			americaNyseRadio.setBackgroundDrawable(bg);
			americaNyseRadio.setTextColor(COLOR_UNSELECTED);
		}
		
		americaNyseRadio.setWidth(RADIO_WIDTH);
		americaNyseRadio.setHeight(RADIO_HEIGHT);
		americaNyseRadio.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceManager.getFontSize(-3));
		americaNyseRadio.setTypeface(ResourceManager.getFont());
		americaNyseRadio.setGravity(Gravity.CENTER);
		radioParam = new LinearLayout.LayoutParams(Util.calcResize(75, 1), Util.calcResize(45, 0));
		americaRadioGroup.addView(americaNyseRadio, radioParam);
		
		americaNasdaqRadio = new RadioButton(context);
		americaNasdaqRadio.setText(StringDecryptor.decrypt(new byte[]{}, 923871900, -223133332, 1103230502, -80688653));
		americaNasdaqRadio.setButtonDrawable(android.R.color.transparent);
		if (americaIndex == 2)
		{
			bg = ResourceManager.getImage(StringDecryptor.decrypt(-854005336, -1827535900, 785354643, new byte[]{}), true);
			americaNasdaqRadio.setBackgroundDrawable(bg);
			americaNasdaqRadio.setTextColor(COLOR_SELECTED);
		} else
		{
			bg = ResourceManager.getImage(StringDecryptor.decrypt(1367288220, -321880123, new byte[]{}, 566785888, 1486173191), true);
			americaNasdaqRadio.setBackgroundDrawable(bg);
			americaNasdaqRadio.setTextColor(COLOR_UNSELECTED);
		}
		
		americaNasdaqRadio.setWidth(RADIO_WIDTH);
		americaNasdaqRadio.setHeight(RADIO_HEIGHT);
		americaNasdaqRadio.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceManager.getFontSize(-3));
		americaNasdaqRadio.setTypeface(ResourceManager.getFont());
		americaNasdaqRadio.setGravity(Gravity.CENTER);
		radioParam = new LinearLayout.LayoutParams(Util.calcResize(75, 1), Util.calcResize(45, 0));
		americaRadioGroup.addView(americaNasdaqRadio, radioParam);
		
		americaAmexRadio = new RadioButton(context);
		americaAmexRadio.setText(StringDecryptor.decrypt(-1582764662, -1307566995, new byte[]{}, 466671053));
		americaAmexRadio.setButtonDrawable(android.R.color.transparent);
		if (americaIndex == 2)
		{
			bg = ResourceManager.getImage(StringDecryptor.decrypt(-1849345937, new byte[]{}, -593057626), true);
			americaNasdaqRadio.setBackgroundDrawable(bg);
			americaAmexRadio.setTextColor(COLOR_SELECTED);
		} else
		{
			bg = ResourceManager.getImage(StringDecryptor.decrypt(-127919231, -177514376, new byte[]{}, 1538715177, -1850554130), true);
			americaAmexRadio.setBackgroundDrawable(bg);
			americaAmexRadio.setTextColor(COLOR_UNSELECTED);
		}
		
		americaAmexRadio.setWidth(RADIO_WIDTH);
		americaAmexRadio.setHeight(RADIO_HEIGHT);
		americaAmexRadio.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceManager.getFontSize(-3));
		americaAmexRadio.setTypeface(ResourceManager.getFont());
		americaAmexRadio.setGravity(Gravity.CENTER);
		radioParam = new LinearLayout.LayoutParams(Util.calcResize(75, 1), Util.calcResize(45, 0));
		americaRadioGroup.addView(americaAmexRadio, radioParam);
		
		// Each button reports to the shared listener, which tells them apart by identity.
		americaAllRadio.setOnClickListener(subMarketClickListener);
		americaNyseRadio.setOnClickListener(subMarketClickListener);
		americaNasdaqRadio.setOnClickListener(subMarketClickListener);
		americaAmexRadio.setOnClickListener(subMarketClickListener);
		
		// The group is wrapped in a horizontal LinearLayout, which is what the caller adds to the
		// top box.
		LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		param.leftMargin	= Util.calcResize(0, 0);
		linearLayout.addView(americaRadioGroup, param);
		return linearLayout;
	}
	
	/**
	 * Builds the China sub-market row with three buttons whose starting look follows chinaIndex,
	 * the same way as the America row.
	 */
	public View makeChinaRadioGroup()
	{
		Drawable bg;
		
		LinearLayout linearLayout = new LinearLayout(context);
		linearLayout.setOrientation(LinearLayout.HORIZONTAL);
		
		// Stored in the field; initObject tests this field for null to decide whether the groups
		// still need building.
		chinaRadioGroup = new RadioGroup(context);
		chinaRadioGroup.setOrientation(LinearLayout.HORIZONTAL);
		
		chinaSanghaeRadio = new RadioButton(context);
		chinaSanghaeRadio.setText(StringDecryptor.decrypt(-1374782545, new byte[]{}, -2106489390));
		chinaSanghaeRadio.setButtonDrawable(android.R.color.transparent);
		// Index 0 selects Sanghae, 1 Shenzhen and 2 Hugangtung, matching the lists
		// subMarketClickListener loads.
		if (chinaIndex == 0)
		{
			bg = ResourceManager.getImage(StringDecryptor.decrypt(-335148805, 172493261, -1557315196, new byte[]{}, 1521883467), true);
			chinaSanghaeRadio.setBackgroundDrawable(bg);
			chinaSanghaeRadio.setTextColor(COLOR_SELECTED);
		} else
		{
			bg = ResourceManager.getImage(StringDecryptor.decrypt(new byte[]{}, -155943484, -1457450930), true);
			chinaSanghaeRadio.setBackgroundDrawable(bg);
			chinaSanghaeRadio.setTextColor(COLOR_UNSELECTED);
		}
		
		
		chinaSanghaeRadio.setWidth(RADIO_WIDTH);
		chinaSanghaeRadio.setHeight(RADIO_HEIGHT);
		chinaSanghaeRadio.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceManager.getFontSize(-3));
		chinaSanghaeRadio.setTypeface(ResourceManager.getFont());
		chinaSanghaeRadio.setGravity(Gravity.CENTER);
		LinearLayout.LayoutParams radioParam = new LinearLayout.LayoutParams(Util.calcResize(75, 1), Util.calcResize(45, 0));
		chinaRadioGroup.addView(chinaSanghaeRadio, radioParam);
		
		chinaShenzhenRadio = new RadioButton(context);
		chinaShenzhenRadio.setText(StringDecryptor.decrypt(new byte[]{}, -1935326746, -2081235684, -735553349));
		chinaShenzhenRadio.setButtonDrawable(android.R.color.transparent);
		if (chinaIndex == 1)
		{
			bg = ResourceManager.getImage(StringDecryptor.decrypt(-854005336, -1827535900, 785354643, new byte[]{}), true);
			chinaShenzhenRadio.setBackgroundDrawable(bg);
			chinaShenzhenRadio.setTextColor(COLOR_SELECTED);
		} else
		{
			bg = ResourceManager.getImage(StringDecryptor.decrypt(1367288220, -321880123, new byte[]{}, 566785888, 1486173191), true);
			chinaShenzhenRadio.setBackgroundDrawable(bg);
			chinaShenzhenRadio.setTextColor(COLOR_UNSELECTED);
		}
		
		chinaShenzhenRadio.setWidth(RADIO_WIDTH);
		chinaShenzhenRadio.setHeight(RADIO_HEIGHT);
		chinaShenzhenRadio.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceManager.getFontSize(-3));
		chinaShenzhenRadio.setTypeface(ResourceManager.getFont());
		chinaShenzhenRadio.setGravity(Gravity.CENTER);
		radioParam = new LinearLayout.LayoutParams(Util.calcResize(75, 1), Util.calcResize(45, 0));
		chinaRadioGroup.addView(chinaShenzhenRadio, radioParam);
		
		chinaHugangtungRadio = new RadioButton(context);
		chinaHugangtungRadio.setText(StringDecryptor.decrypt(new byte[]{}, 1922467923, -1461431249));
		chinaHugangtungRadio.setButtonDrawable(android.R.color.transparent);
		
		if (chinaIndex == 2)
		{
			bg = ResourceManager.getImage(StringDecryptor.decrypt(-1849345937, new byte[]{}, -593057626), true);
			chinaHugangtungRadio.setBackgroundDrawable(bg);
			chinaHugangtungRadio.setTextColor(COLOR_SELECTED);
		} else
		{
			bg = ResourceManager.getImage(StringDecryptor.decrypt(-127919231, -177514376, new byte[]{}, 1538715177, -1850554130), true);
			chinaHugangtungRadio.setBackgroundDrawable(bg);
			chinaHugangtungRadio.setTextColor(COLOR_UNSELECTED);
		}
		
		chinaHugangtungRadio.setWidth(RADIO_WIDTH);
		chinaHugangtungRadio.setHeight(RADIO_HEIGHT);
		chinaHugangtungRadio.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceManager.getFontSize(-3));
		chinaHugangtungRadio.setTypeface(ResourceManager.getFont());
		chinaHugangtungRadio.setGravity(Gravity.CENTER);
		radioParam = new LinearLayout.LayoutParams(Util.calcResize(75, 1), Util.calcResize(45, 0));
		chinaRadioGroup.addView(chinaHugangtungRadio, radioParam);
		
		// All three buttons share subMarketClickListener, which sets chinaIndex and reloads the
		// list.
		chinaSanghaeRadio.setOnClickListener(subMarketClickListener);
		chinaShenzhenRadio.setOnClickListener(subMarketClickListener);
		chinaHugangtungRadio.setOnClickListener(subMarketClickListener);
		
		LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		param.leftMargin	= Util.calcResize(0, 0);
		linearLayout.addView(chinaRadioGroup, param);
		return linearLayout;
	}
	/**
	 * Builds the Vietnam sub-market row with All, Hochimin and Hanoi buttons whose starting look
	 * follows vietnamIndex.
	 */
	public View makeVietnamRadioGroup()
	{
		Drawable bg;
		
		LinearLayout linearLayout = new LinearLayout(context);
		linearLayout.setOrientation(LinearLayout.HORIZONTAL);
		
		vietnamRadioGroup = new RadioGroup(context);
		vietnamRadioGroup.setOrientation(LinearLayout.HORIZONTAL);
		
		vietnamAllRadio = new RadioButton(context);
		vietnamAllRadio.setText(StringDecryptor.decrypt(1812354193, -991055695, new byte[]{}, -1640321549));
		vietnamAllRadio.setButtonDrawable(android.R.color.transparent);
		// Index 0 is the All list, 1 Hochimin and 2 Hanoi, matching the branches in
		// subMarketClickListener.
		if (vietnamIndex == 0)
		{
			bg = ResourceManager.getImage(StringDecryptor.decrypt(-335148805, 172493261, -1557315196, new byte[]{}, 1521883467), true);
			vietnamAllRadio.setBackgroundDrawable(bg);
			vietnamAllRadio.setTextColor(COLOR_SELECTED);
		} else
		{
			bg = ResourceManager.getImage(StringDecryptor.decrypt(new byte[]{}, -155943484, -1457450930), true);
			vietnamAllRadio.setBackgroundDrawable(bg);
			vietnamAllRadio.setTextColor(COLOR_UNSELECTED);
		}
		
		
		vietnamAllRadio.setWidth(RADIO_WIDTH);
		vietnamAllRadio.setHeight(RADIO_HEIGHT);
		vietnamAllRadio.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceManager.getFontSize(-3));
		vietnamAllRadio.setTypeface(ResourceManager.getFont());
		vietnamAllRadio.setGravity(Gravity.CENTER);
		LinearLayout.LayoutParams radioParam = new LinearLayout.LayoutParams(Util.calcResize(75, 1), Util.calcResize(45, 0));
		vietnamRadioGroup.addView(vietnamAllRadio, radioParam);
		
		vietnamHochiminRadio = new RadioButton(context);
		vietnamHochiminRadio.setText(StringDecryptor.decrypt(1337217903, 1885097813, new byte[]{}, -2040510404, 576530981));
		vietnamHochiminRadio.setButtonDrawable(android.R.color.transparent);
		if (vietnamIndex == 1)
		{
			bg = ResourceManager.getImage(StringDecryptor.decrypt(-854005336, -1827535900, 785354643, new byte[]{}), true);
			vietnamHochiminRadio.setBackgroundDrawable(bg);
			vietnamHochiminRadio.setTextColor(COLOR_SELECTED);
		} else
		{
			bg = ResourceManager.getImage(StringDecryptor.decrypt(1367288220, -321880123, new byte[]{}, 566785888, 1486173191), true);
			vietnamHochiminRadio.setBackgroundDrawable(bg);
			vietnamHochiminRadio.setTextColor(COLOR_UNSELECTED);
		}
		
		vietnamHochiminRadio.setWidth(RADIO_WIDTH);
		vietnamHochiminRadio.setHeight(RADIO_HEIGHT);
		vietnamHochiminRadio.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceManager.getFontSize(-3));
		vietnamHochiminRadio.setTypeface(ResourceManager.getFont());
		vietnamHochiminRadio.setGravity(Gravity.CENTER);
		radioParam = new LinearLayout.LayoutParams(Util.calcResize(75, 1), Util.calcResize(45, 0));
		vietnamRadioGroup.addView(vietnamHochiminRadio, radioParam);
		
		vietnamHanoiRadio = new RadioButton(context);
		vietnamHanoiRadio.setText(StringDecryptor.decrypt(new byte[]{}, 1692683421, -1015611500));
		vietnamHanoiRadio.setButtonDrawable(android.R.color.transparent);
		
		if (vietnamIndex == 2)
		{
			bg = ResourceManager.getImage(StringDecryptor.decrypt(-1849345937, new byte[]{}, -593057626), true);
			vietnamHanoiRadio.setBackgroundDrawable(bg);
			vietnamHanoiRadio.setTextColor(COLOR_SELECTED);
		} else
		{
			bg = ResourceManager.getImage(StringDecryptor.decrypt(-127919231, -177514376, new byte[]{}, 1538715177, -1850554130), true);
			vietnamHanoiRadio.setBackgroundDrawable(bg);
			vietnamHanoiRadio.setTextColor(COLOR_UNSELECTED);
		}
		
		vietnamHanoiRadio.setWidth(RADIO_WIDTH);
		vietnamHanoiRadio.setHeight(RADIO_HEIGHT);
		vietnamHanoiRadio.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceManager.getFontSize(-3));
		vietnamHanoiRadio.setTypeface(ResourceManager.getFont());
		vietnamHanoiRadio.setGravity(Gravity.CENTER);
		radioParam = new LinearLayout.LayoutParams(Util.calcResize(75, 1), Util.calcResize(45, 0));
		vietnamRadioGroup.addView(vietnamHanoiRadio, radioParam);
		
		// Clicks go to the shared listener, which stores vietnamIndex and loads the matching list.
		vietnamAllRadio.setOnClickListener(subMarketClickListener);
		vietnamHochiminRadio.setOnClickListener(subMarketClickListener);
		vietnamHanoiRadio.setOnClickListener(subMarketClickListener);
		
		LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		param.leftMargin	= Util.calcResize(0, 0);
		linearLayout.addView(vietnamRadioGroup, param);
		return linearLayout;
	}
	
	/**
	 * Builds the Taiwan sub-market row with All, Taiwan and Taipei buttons, styled and wired like
	 * the other rows.
	 */
	public View makeTaiwanRadioGroup()
	{
		Drawable bg;
		
		LinearLayout linearLayout = new LinearLayout(context);
		linearLayout.setOrientation(LinearLayout.HORIZONTAL);
		
		taiwanRadioGroup = new RadioGroup(context);
		taiwanRadioGroup.setOrientation(LinearLayout.HORIZONTAL);
		
		taiwanAllRadio = new RadioButton(context);
		taiwanAllRadio.setText(StringDecryptor.decrypt(1812354193, -991055695, new byte[]{}, -1640321549));
		taiwanAllRadio.setButtonDrawable(android.R.color.transparent);
		if (vietnamIndex == 0)
		{
			bg = ResourceManager.getImage(StringDecryptor.decrypt(-335148805, 172493261, -1557315196, new byte[]{}, 1521883467), true);
			taiwanAllRadio.setBackgroundDrawable(bg);
			taiwanAllRadio.setTextColor(COLOR_SELECTED);
		} else
		{
			bg = ResourceManager.getImage(StringDecryptor.decrypt(new byte[]{}, -155943484, -1457450930), true);
			taiwanAllRadio.setBackgroundDrawable(bg);
			taiwanAllRadio.setTextColor(COLOR_UNSELECTED);
		}
		
		
		taiwanAllRadio.setWidth(RADIO_WIDTH);
		taiwanAllRadio.setHeight(RADIO_HEIGHT);
		taiwanAllRadio.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceManager.getFontSize(-3));
		taiwanAllRadio.setTypeface(ResourceManager.getFont());
		taiwanAllRadio.setGravity(Gravity.CENTER);
		LinearLayout.LayoutParams radioParam = new LinearLayout.LayoutParams(Util.calcResize(75, 1), Util.calcResize(45, 0));
		taiwanRadioGroup.addView(taiwanAllRadio, radioParam);
		
		taiwanTaiwanRadio = new RadioButton(context);
		taiwanTaiwanRadio.setText(StringDecryptor.decrypt(-1270317846, 454109357, -812193464, -1745401535, new byte[]{}));
		taiwanTaiwanRadio.setButtonDrawable(android.R.color.transparent);
		// Index 1 is the Taiwan list and 2 the Taipei list, matching subMarketClickListener.
		if (taiwanIndex == 1)
		{
			bg = ResourceManager.getImage(StringDecryptor.decrypt(-854005336, -1827535900, 785354643, new byte[]{}), true);
			taiwanTaiwanRadio.setBackgroundDrawable(bg);
			taiwanTaiwanRadio.setTextColor(COLOR_SELECTED);
		} else
		{
			bg = ResourceManager.getImage(StringDecryptor.decrypt(1367288220, -321880123, new byte[]{}, 566785888, 1486173191), true);
			taiwanTaiwanRadio.setBackgroundDrawable(bg);
			taiwanTaiwanRadio.setTextColor(COLOR_UNSELECTED);
		}
		
		taiwanTaiwanRadio.setWidth(RADIO_WIDTH);
		taiwanTaiwanRadio.setHeight(RADIO_HEIGHT);
		taiwanTaiwanRadio.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceManager.getFontSize(-3));
		taiwanTaiwanRadio.setTypeface(ResourceManager.getFont());
		taiwanTaiwanRadio.setGravity(Gravity.CENTER);
		radioParam = new LinearLayout.LayoutParams(Util.calcResize(75, 1), Util.calcResize(45, 0));
		taiwanRadioGroup.addView(taiwanTaiwanRadio, radioParam);
		
		taiwanTaipeiRadio = new RadioButton(context);
		taiwanTaipeiRadio.setText(StringDecryptor.decrypt(-469751593, -231077660, 753166458, new byte[]{}, 1962446876));
		taiwanTaipeiRadio.setButtonDrawable(android.R.color.transparent);
		
		if (taiwanIndex == 2)
		{
			bg = ResourceManager.getImage(StringDecryptor.decrypt(-1849345937, new byte[]{}, -593057626), true);
			taiwanTaipeiRadio.setBackgroundDrawable(bg);
			taiwanTaipeiRadio.setTextColor(COLOR_SELECTED);
		} else
		{
			bg = ResourceManager.getImage(StringDecryptor.decrypt(-127919231, -177514376, new byte[]{}, 1538715177, -1850554130), true);
			taiwanTaipeiRadio.setBackgroundDrawable(bg);
			taiwanTaipeiRadio.setTextColor(COLOR_UNSELECTED);
		}
		
		taiwanTaipeiRadio.setWidth(RADIO_WIDTH);
		taiwanTaipeiRadio.setHeight(RADIO_HEIGHT);
		taiwanTaipeiRadio.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceManager.getFontSize(-3));
		taiwanTaipeiRadio.setTypeface(ResourceManager.getFont());
		taiwanTaipeiRadio.setGravity(Gravity.CENTER);
		radioParam = new LinearLayout.LayoutParams(Util.calcResize(75, 1), Util.calcResize(45, 0));
		taiwanRadioGroup.addView(taiwanTaipeiRadio, radioParam);
		
		// The shared listener sets taiwanIndex and reloads the list for the tapped button.
		taiwanAllRadio.setOnClickListener(subMarketClickListener);
		taiwanTaiwanRadio.setOnClickListener(subMarketClickListener);
		taiwanTaipeiRadio.setOnClickListener(subMarketClickListener);
		
		LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		param.leftMargin	= Util.calcResize(0, 0);
		linearLayout.addView(taiwanRadioGroup, param);
		return linearLayout;
	}
	
	/**
	 * Builds the row of market tabs, shows only those whose full bit mask is present in itemType,
	 * and checks the first shown one in the order America, China, Vietnam, Taiwan.
	 */
	public View makeIntrAddButton()
	{
		Drawable bg_on;
		Drawable bg_off;
		// The same on and off drawables are shared by all four tabs, each wrapped in its own state
		// drawable.
		bg_on	= ResourceManager.getSingleNineImage(StringDecryptor.decrypt(1644783940, new byte[]{}, 1632396027, -382408405), true);
		bg_off	= ResourceManager.getSingleNineImage(StringDecryptor.decrypt(-1967017540, -1388104187, -471430506, new byte[]{}, -714217720), true);
		
		LinearLayout linearLayout = new LinearLayout(context);
		linearLayout.setOrientation(LinearLayout.HORIZONTAL);
		
		// Each tab is a CheckedTextView whose checked state switches its background and text
		// colour through the state drawable and CtlStateColor.
		chinaMarketCheck = new CheckedTextView(context);
		// The state drawable gets the on image twice and the off image once, so two of its states
		// share the on look.
		CtlStateDrawable cstBg = new CtlStateDrawable();
		cstBg.setDrawable(bg_on, bg_off, bg_on);
		chinaMarketCheck.setBackgroundDrawable(cstBg);
		chinaMarketCheck.setText(StringDecryptor.decrypt(1842982844, -319429278, -92358986, new byte[]{}));
		chinaMarketCheck.setGravity(Gravity.CENTER);
		chinaMarketCheck.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceManager.getFontSize(-1));
		chinaMarketCheck.setTypeface(ResourceManager.getFont());
		
		// Tab text colours for the two states are set through CtlStateColor on the view.
		CtlStateColor colors	= new CtlStateColor();
		colors.setColorWithView(chinaMarketCheck, Color.rgb(0x2b, 0x91, 0xef), Color.rgb(0x9d, 0x9d, 0x9d));
		
		americaMarketCheck = new CheckedTextView(context);
		cstBg = new CtlStateDrawable();
		cstBg.setDrawable(bg_on, bg_off, bg_on);
		americaMarketCheck.setBackgroundDrawable(cstBg);
		americaMarketCheck.setText(StringDecryptor.decrypt(-74172114, 494455429, -813449763, new byte[]{}));
		americaMarketCheck.setGravity(Gravity.CENTER);
		americaMarketCheck.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceManager.getFontSize(-1));
		americaMarketCheck.setTypeface(ResourceManager.getFont());
		
		colors	= new CtlStateColor();
		colors.setColorWithView(americaMarketCheck, Color.rgb(0x2b, 0x91, 0xef), Color.rgb(0x9d, 0x9d, 0x9d));
		
		vietnamMarketCheck = new CheckedTextView(context);
		cstBg = new CtlStateDrawable();
		cstBg.setDrawable(bg_on, bg_off, bg_on);
		vietnamMarketCheck.setBackgroundDrawable(cstBg);
		vietnamMarketCheck.setText(StringDecryptor.decrypt(1341224374, new byte[]{}, -433568422));
		vietnamMarketCheck.setGravity(Gravity.CENTER);
		vietnamMarketCheck.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceManager.getFontSize(-1));
		vietnamMarketCheck.setTypeface(ResourceManager.getFont());
		
		colors	= new CtlStateColor();
		colors.setColorWithView(vietnamMarketCheck, Color.rgb(0x2b, 0x91, 0xef), Color.rgb(0x9d, 0x9d, 0x9d));
		
		taiwanMarketCheck = new CheckedTextView(context);
		cstBg = new CtlStateDrawable();
		cstBg.setDrawable(bg_on, bg_off, bg_on);
		taiwanMarketCheck.setBackgroundDrawable(cstBg);
		taiwanMarketCheck.setText(StringDecryptor.decrypt(959163376, -1632136560, new byte[]{}, 2134537636, 1411715952));
		taiwanMarketCheck.setGravity(Gravity.CENTER);
		taiwanMarketCheck.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceManager.getFontSize(-1));
		taiwanMarketCheck.setTypeface(ResourceManager.getFont());
		
		colors	= new CtlStateColor();
		colors.setColorWithView(taiwanMarketCheck, Color.rgb(0x2b, 0x91, 0xef), Color.rgb(0x9d, 0x9d, 0x9d));
		
		// All four tabs get the same scaled 120 by 45 size; every tab but the first, America, gets
		// a left margin.
		LinearLayout.LayoutParams marketCheckParam = new LinearLayout.LayoutParams(Util.calcResize(120, 1), Util.calcResize(45, 0));
		LinearLayout.LayoutParams marketParam = new LinearLayout.LayoutParams(Util.calcResize(120, 1), Util.calcResize(45, 0));
		LinearLayout.LayoutParams vietnamCheckParam = new LinearLayout.LayoutParams(Util.calcResize(120, 1), Util.calcResize(45, 0));
		LinearLayout.LayoutParams taiwanCheckParam = new LinearLayout.LayoutParams(Util.calcResize(120, 1), Util.calcResize(45, 0));
		marketCheckParam.leftMargin	= Util.calcResize(10, 1);
		vietnamCheckParam.leftMargin	= Util.calcResize(10, 1);
		taiwanCheckParam.leftMargin	= Util.calcResize(10, 1);
		
		// Layout order is America, China, Taiwan, Vietnam, which differs from the order in which a
		// default tab is checked below.
		linearLayout.addView(americaMarketCheck, marketParam);
		linearLayout.addView(chinaMarketCheck, marketCheckParam);
		linearLayout.addView(taiwanMarketCheck, taiwanCheckParam);
		linearLayout.addView(vietnamMarketCheck, vietnamCheckParam);
		
		// Every tab starts hidden; only the itemType checks below make a tab visible.
		chinaMarketCheck.setVisibility(View.GONE);
		americaMarketCheck.setVisibility(View.GONE);
		taiwanMarketCheck.setVisibility(View.GONE);
		vietnamMarketCheck.setVisibility(View.GONE);
		
		// isCheckInvisible turns true once some tab has been checked, so later matching tabs are
		// shown but not checked.
		boolean isCheckInvisible = false;
		// All tabs share marketTypeClickListener, which is what switches the list and the visible
		// sub-market group.
		chinaMarketCheck.setOnClickListener(marketTypeClickListener);
		americaMarketCheck.setOnClickListener(marketTypeClickListener);
		taiwanMarketCheck.setOnClickListener(marketTypeClickListener);
		vietnamMarketCheck.setOnClickListener(marketTypeClickListener);
		
		// Needs all three American bits; e.g. itemType 0x600000 shows no America tab even though
		// initObject still loads an American list.
		if ((itemType & 0xe00000) == 0xe00000)
		{
			americaMarketCheck.setVisibility(View.VISIBLE);
			americaMarketCheck.setChecked(true);
			isCheckInvisible = true;
		}
		
		// Needs both 0x80000 and 0x40; a mask with only 0x40 leaves the China tab hidden, though
		// initObject still shows a China list.
		if ((itemType & 0x80040) == 0x80040)
		{
			chinaMarketCheck.setVisibility(View.VISIBLE);
			if (isCheckInvisible == false)
			{
				chinaMarketCheck.setChecked(true);
				isCheckInvisible = true;
			}
		}
		
		// Needs both Vietnamese bits, 0x20000000 and 0x40000000.
		if ((itemType & 0x60000000) == 0x60000000)
		{
			vietnamMarketCheck.setVisibility(View.VISIBLE);
			if (isCheckInvisible == false)
			{
				vietnamMarketCheck.setChecked(true);
				isCheckInvisible = true;
			}
		}
		
		// Needs both Taiwanese bits, 0x4000 and 0x8000.
		if ((itemType & 0xc000) == 0xc000)
		{
			taiwanMarketCheck.setVisibility(View.VISIBLE);
			if (isCheckInvisible == false)
			{
				taiwanMarketCheck.setChecked(true);
				isCheckInvisible = true;
			}
		}
		
		return linearLayout;
	}
	
	/**
	 * Row adapter over one list of items; it reads the dialog's intr flag and selection to decide
	 * whether each row shows a check mark and whether it is checked.
	 */
	class GlobalStockSearchAdapter extends BaseAdapter
	{
		private LayoutInflater inflater;
		/**
		 * Held by reference, not copied, so it is the same list object the outer class keeps in
		 * listItem.
		 */
		private ArrayList<IStructItemCode> items;

		public GlobalStockSearchAdapter(Context c, ArrayList<IStructItemCode> data)
		{
			// The fixed service name must resolve to the layout inflater service, or the cast
			// fails.
			inflater = (LayoutInflater) c.getSystemService(StringDecryptor.decrypt(new byte[]{}, 388963005, 2131909949));
			items = data;
		}

		/**
		 * A null list counts as empty, so a null result shows no rows instead of throwing.
		 */
		public int getCount()
		{
			return items == null ? 0 : items.size();
		}

		/**
		 * Returns null only for a null list; a position out of range still throws from the list.
		 */
		public Object getItem(int position)
		{
			return items == null ? null : items.get(position);
		}

		/**
		 * Row ids are just positions, so they change whenever the list is replaced.
		 */
		public long getItemId(int position)
		{
			return position;
		}

		/**
		 * Inflates and sizes a row once, keeps its child views in a holder set as the tag, and on
		 * later calls only rebinds the text, market mark and check state.
		 */
		public View getView(int pos, View view, ViewGroup parent)
		{
			// Every element must be an ItemCode; any other IStructItemCode implementation throws
			// ClassCastException here.
			ItemCode data  = (ItemCode) items.get(pos);
			SearchingGlobalStockHolder holder;
			
			// Layout params and sizes are set only for newly inflated rows; recycled rows keep the
			// set-up they got here.
			if (view == null)
			{
				view		= inflater.inflate(R.layout.america_search_row, parent, false);
				holder		= new SearchingGlobalStockHolder();
				LinearLayout item_cd_name_view	= (LinearLayout) view.findViewById(R.id.itemcodenameview);
				((LinearLayout.LayoutParams) item_cd_name_view.getLayoutParams()).height	= Util.calcResize(89, 0);
				
				// In intr mode this area gets its own click listener, so taps on it are consumed
				// there and do not reach the list's item-click handler.
				if (dialog.m_isIntrType == true)
					item_cd_name_view.setOnClickListener(new View.OnClickListener()
					{
						@Override
						public void onClick(View v)
						{
							return;
						}
					});
				
				holder.sAmericaSearchMark	= (CheckedTextView) view.findViewById(R.id.stockSearchMark);

				LinearLayout.LayoutParams markCheckParam = (LinearLayout.LayoutParams) holder.sAmericaSearchMark.getLayoutParams();
				// The check mark is shown and sized only in intr mode; otherwise it is removed
				// from the layout, though its checked state is still set below.
				if (dialog.m_isIntrType == true)
				{
					markCheckParam.width = Util.calcMainResize(37, 1);
					markCheckParam.height = Util.calcMainResize(37, 0);
		        	markCheckParam.gravity	= Gravity.CENTER;
		        	markCheckParam.leftMargin = Util.calcResize(15, 1);
					
					Drawable bg = ResourceManager.getImage(StringDecryptor.decrypt(new byte[]{}, -117222172, -1801508716));
					holder.sAmericaSearchMark.setBackgroundDrawable(bg);
		        }
				else
					holder.sAmericaSearchMark.setVisibility(View.GONE);
				
				// Small market mark image beside the name; its background is chosen per row from
				// the market type code.
				holder.sGlobalStockMark		= (TextView) view.findViewById(R.id.kospimark);
				LinearLayout.LayoutParams par2 = (LinearLayout.LayoutParams) holder.sGlobalStockMark.getLayoutParams();
				par2.height	= Util.calcMainResize(16, 0);
				par2.width	= Util.calcMainResize(12, 1);
				par2.leftMargin = Util.calcResize(15, 1);
				par2.rightMargin = Util.calcResize(6, 1);
				par2.topMargin	 = Util.calcResize(7, 0);
				
				holder.sAmericaSearchSKorName	= (TextView) view.findViewById(R.id.stockSearchSKorName);
				holder.sAmericaSearchSKorName.setSingleLine(true);
				holder.sAmericaSearchSKorName.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceManager.getFontSize(2));
				((LinearLayout.LayoutParams) holder.sAmericaSearchSKorName.getLayoutParams()).height = Util.calcMainResize(50, 0);
				
				holder.sAmericaSearchSMarkName	= (TextView) view.findViewById(R.id.stockSearchMarkName);
				holder.sAmericaSearchSMarkName.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceManager.getFontSize(-2));
				((LinearLayout.LayoutParams) holder.sAmericaSearchSMarkName.getLayoutParams()).rightMargin = Util.calcResize(60, 1);
				
				holder.sGlobalStockSearchsSStcd	= (TextView) view.findViewById(R.id.stockSearchsSStcd);
				holder.sGlobalStockSearchsSStcd.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceManager.getFontSize(-2));
				par2 = (LinearLayout.LayoutParams) holder.sGlobalStockSearchsSStcd.getLayoutParams();
				par2.height	= Util.calcMainResize(39, 0);
				par2.leftMargin = Util.calcResize(15, 1);
				
				holder.sAmericaSearchSEngName	= (TextView) view.findViewById(R.id.stockSearchsSEngName);
				holder.sAmericaSearchSEngName.setSingleLine(true);
				holder.sAmericaSearchSEngName.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceManager.getFontSize(-2));
				par2 = (LinearLayout.LayoutParams) holder.sAmericaSearchSEngName.getLayoutParams();
				par2.height	= Util.calcMainResize(39, 0);
				par2.rightMargin = Util.calcResize(60, 1);
				
				// Row height is fixed through AbsListView params so every row has the same scaled
				// height.
				AbsListView.LayoutParams lParam = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, Util.calcMainResize(89, 0));
				view.setLayoutParams(lParam);
				// The holder is stored as the tag so recycled views skip the findViewById lookups.
				view.setTag(holder);
			} 
			else
			{
				// A recycled view is assumed to carry a holder tag, set when this adapter inflated
				// it.
				holder = (SearchingGlobalStockHolder)view.getTag();
			}
			
			// Code, name and English name are rebound on every call, because a recycled row may
			// still show another item.
			holder.sGlobalStockSearchsSStcd.setText(data.getCode());
			holder.sGlobalStockSearchsSStcd.setTypeface(ResourceManager.getFont());
			
			holder.sAmericaSearchSKorName.setText(data.getName());
			holder.sAmericaSearchSKorName.setTypeface(ResourceManager.getFont());
			
			holder.sAmericaSearchSEngName.setText(data.getEngName());
			holder.sAmericaSearchSEngName.setTypeface(ResourceManager.getFont());
			
			// 시장 구분별 마크 이미지
			if (StringDecryptor.decrypt(new byte[]{}, 219696381, 1212389348).equals(data.getMarketTypeCode()))
	    		holder.sGlobalStockMark.setBackgroundDrawable(ResourceManager.getSingleImage(StringDecryptor.decrypt(1386954760, new byte[]{}, 1418424973)));
	    	else if (StringDecryptor.decrypt(-1211606915, -1954085378, 1566671563, new byte[]{}).equals(data.getMarketTypeCode()))
	    		holder.sGlobalStockMark.setBackgroundDrawable(ResourceManager.getSingleImage(StringDecryptor.decrypt(-488125094, -251656151, 1646902457, new byte[]{})));
	    	else if (StringDecryptor.decrypt(new byte[]{}, 749478102, 2069522439, 1010567420).equals(data.getMarketTypeCode()))
	    		holder.sGlobalStockMark.setBackgroundDrawable(ResourceManager.getSingleImage(StringDecryptor.decrypt(new byte[]{}, 342857075, 2114313464, 1042828662)));
	    	else if (StringDecryptor.decrypt(new byte[]{}, -1891638176, -1396349132, -1588275404, 1389847163).equals(data.getMarketTypeCode()))
	    		holder.sGlobalStockMark.setBackgroundDrawable(ResourceManager.getSingleImage(StringDecryptor.decrypt(1554693630, -973144437, 1102153323, new byte[]{}, 1559868061)));
	    	else if (StringDecryptor.decrypt(-1570805379, new byte[]{}, 1135821721, 1661663628, 666686843).equals(data.getMarketTypeCode()))
	    		holder.sGlobalStockMark.setBackgroundDrawable(ResourceManager.getSingleImage(StringDecryptor.decrypt(new byte[]{}, 1352333267, -997745580)));
	    	else if (StringDecryptor.decrypt(2123655361, new byte[]{}, 1626672769, 654526524, -528901407).equals(data.getMarketTypeCode()))
	    		holder.sGlobalStockMark.setBackgroundDrawable(ResourceManager.getSingleImage(StringDecryptor.decrypt(1159706873, 7149585, 932718501, new byte[]{}, -1624448175)));
	    	else if (StringDecryptor.decrypt(-1763344344, 1374602582, new byte[]{}, -363164629).equals(data.getMarketTypeCode()))
	    		holder.sGlobalStockMark.setBackgroundDrawable(ResourceManager.getSingleImage(StringDecryptor.decrypt(new byte[]{}, -851937630, 320459576, -639888031)));
	    	else if (StringDecryptor.decrypt(-1818534927, -1550381514, -2068054871, new byte[]{}, 274046518).equals(data.getMarketTypeCode()))
	    		holder.sGlobalStockMark.setBackgroundDrawable(ResourceManager.getSingleImage(StringDecryptor.decrypt(-724764578, new byte[]{}, 545898889)));
	    	else if (StringDecryptor.decrypt(new byte[]{}, 1381604669, 953992079, 881363960).equals(data.getMarketTypeCode()))
	    		holder.sGlobalStockMark.setBackgroundDrawable(ResourceManager.getSingleImage(StringDecryptor.decrypt(new byte[]{}, -1339453997, -1600408719, 802101573, -1639963766)));
	    	else if (StringDecryptor.decrypt(new byte[]{}, 1181493924, -310439112, -1962521138, 1417421797).equals(data.getMarketTypeCode()))
	    		holder.sGlobalStockMark.setBackgroundDrawable(ResourceManager.getSingleImage(StringDecryptor.decrypt(-1141361290, -41813133, new byte[]{}, 1880798471, -109071765)));
		
			// Reached whether or not a market code matched; when none matches, a recycled row
			// keeps the mark image it had for its previous item.
			holder.sGlobalStockSearchsSStcd.setTypeface(ResourceManager.getFont());
			
			// The check state comes from the dialog's selection each time, so scrolling never
			// shows a stale mark.
			if (dialog.isExistItemCode(data.getCode(), data.getMarketTypeCode()))
			{
				holder.sAmericaSearchMark.setChecked(true);
			} else 
				holder.sAmericaSearchMark.setChecked(false);
			
			return view;
		}

	}
	
	/**
	 * Per-row cache of child views, filled once when a row is inflated and read back from the
	 * view's tag.
	 */
	class SearchingGlobalStockHolder
	{
		public CheckedTextView sAmericaSearchMark;
		public TextView sGlobalStockMark;
		public String sKorName;
		public String sEngName;
		public TextView sAmericaSearchSKorName;
		public TextView sAmericaSearchSMarkName;
		public TextView sGlobalStockSearchsSStcd;
		public TextView sAmericaSearchSEngName;
		public String sSStcd;
	}
	
	/**
	 * Orders items by name using String.compareTo, which is case-sensitive and compares UTF-16
	 * code units, not locale order.
	 */
	static class NameAscCompare implements Comparator<IStructItemCode> {
		@Override
		public int compare(IStructItemCode lho, IStructItemCode rho) {
			return lho.getName().compareTo(rho.getName());
		}
	}

	/**
	 * A voice result replaces the whole list through listSetAdapter, so it becomes listItem and
	 * the base adapter for the next typed search; the list is used as passed, not copied.
	 */
	@Override
	public void onVoiceResult(ArrayList<IStructItemCode> listData)
	{
		listSetAdapter(listData);
	}
}
