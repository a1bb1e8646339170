/*
 * Shows a searchable list of ELW items inside a SearchingDialog and returns or marks the item the
 * user taps. inits builds the views, then wires the listeners. Typing starts a SearchingCode task
 * whose result replaces the list. Quick keys scroll to the first name matching a key, and a
 * dropdown of base assets filters ELWs by stock base code. m_olistItem always holds the list the
 * current adapter shows, so click positions index it directly. In interest mode
 * (dialog.m_isIntrType) a tap toggles the item in IntrManager instead of closing the dialog.
 */
package com.evsario.corelib.dialog.search;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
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
import com.evsario.corelib.control.itemcode.StockSearchDialog;
import com.evsario.corelib.dialog.SearchingDialog;
import com.evsario.corelib.shared.InterestManager.IntrManager;
import com.evsario.corelib.shared.ItemMaster.IStructItemCode;
import com.evsario.corelib.shared.ItemMaster.ItemCode;
import com.evsario.corelib.shared.ItemMaster.ItemMaster;
import com.evsario.corelib.shared.LinkData;
import com.evsario.corelib.util.ConfigUtil;
import com.evsario.corelib.util.CtlStateDrawable;
import com.evsario.corelib.util.ResourceManager;
import com.evsario.corelib.util.Setting;
import com.evsario.corelib.util.Util;
import com.evsario.corelib.view.dialog.MessageDialog;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unnamed.StringDecryptor;

public class SearchingElw extends SearchingBase implements SearchingDialog.$OnVoiceResultListener {
	private final String className = this.getClass().getName();	

	//일반 검색 레이아웃

	public EditText m_oInputBox;

    /**
     * Container for the search widgets; it is never assigned in this class.
     */
    public LinearLayout m_oSearchLayout;
	/**
	 * List shown by the current listView adapter; listSetAdapter and listSearchSetAdapter set it
	 * together with the adapter, so onItemClick positions and findFirstMatchIndex indexes refer to
	 * the same rows.
	 */
	public ArrayList<IStructItemCode> m_olistItem = null;
	

	/**
	 * Quick-scroll keys; each is bound in initEventListener to quickKeyListener with its own key
	 * string.
	 */
	private TextView quickKey0;
	private TextView quickKeyR;
	private TextView quickKeyS;
	private TextView quickKeyE;
	private TextView quickKeyF;
	private TextView quickKeyA;
	private TextView quickKeyQ;
	private TextView quickKeyT;
	private TextView quickKeyD;
	private TextView quickKeyW;
	private TextView quickKeyC;
	private TextView quickKeyZ;
	private TextView quickKeyX;
	private TextView quickKeyV;
	private TextView quickKeyG;
	
	/**
	 * Resets the list to the full ELW list when clicked, but initObject hides it with GONE.
	 */
	private Button totalButton;
	private TextView historyButton;

	/**
	 * At most one text search is kept here; afterTextChanged cancels or drops the previous one
	 * before starting the next.
	 */
	private SearchingCode searchTask;

	private TextView baseSelectText;
	private TextView baseSelectCheck;

	/**
	 * Reassigned to a new list on every base-asset selection in $ElwBaseListDialog and filled with
	 * the ELWs of that base.
	 */
	ArrayList<IStructItemCode> matchedItems;
	/**
	 * Adapter most recently installed by listSetAdapter; listSearchSetAdapter does not update it,
	 * so each new text search is handed this adapter rather than the previous search result.
	 */
	$ElwSearchAdapter searchAdapter;

	/**
	 * Last text searched, used to skip afterTextChanged calls whose text has not changed; starts
	 * as the same constant passed as quickKey0's key.
	 */
	private String lastSearchText = StringDecryptor.decrypt(-428653560, new byte[0], 671934700, -1847249289, 1995279141);
	
	public SearchingElw(Context context) {
		super();
		this.context = context;
	}

	/**
	 * Builds a click listener for one quick key. A key equal to the constant in the check scrolls
	 * to the top row. Any other key scrolls to the first row whose name matches it, and nothing
	 * moves when no row matches (index -1).
	 */
	private View.OnClickListener quickKeyListener(final String key) {
		return new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if(key != null && key.equals(StringDecryptor.decrypt(new byte[0], -2051082365, -1490553934, -126644489))) {
					listView.setSelectionFromTop(0, 0);
				}
				else {
					int moveIndex = findFirstMatchIndex(key) ;
					if(moveIndex >= 0) listView.setSelectionFromTop(moveIndex, 0);
				}
			}
		};
	}
	
	/**
	 * Returns the index in m_olistItem of the first item whose name contains a match for the
	 * pattern Util.makeFirstCharRegex builds from the upper-cased key, or -1 for a null or empty
	 * list. Matcher.find looks anywhere in the name, not only at its start. For example, if only
	 * the third item matches, the result is 2.
	 */
	final int findFirstMatchIndex(String key){
		String regex = Util.makeFirstCharRegex(key.toUpperCase()); 

		// The pattern is compiled before the empty-list check, so it is built even when the method
		// then returns -1.
		Pattern pattern = Pattern.compile(regex); 
		
		if ( (m_olistItem == null) || (m_olistItem.size() == 0) ) {
			return -1;
		}

		for(int i = 0; i < m_olistItem.size(); i++) {
			String src = m_olistItem.get(i).getName();
			Matcher matcher = pattern.matcher(src); 

			if (matcher.find()) { 
				return i;
			}
		}

		return -1;
	}	

	/**
	 * Outside interest mode, posts an empty Runnable 100 ms later on the Looper of the thread that
	 * calls it; the Runnable has no effect.
	 */
	public void initDisplay() {
		if(!dialog.m_isIntrType){
			new Handler().postDelayed(
					new Runnable(){
						@Override
						public void run(){
						}
					}, 100); 
		}
	}
	
	/**
	 * Needs initObject to have run first, because every view used here is found there.
	 */
	public void initEventListener() {
		// Clears the input box, which also fires the TextWatcher below, and then shows a fresh
		// copy of the full ELW master list.
		totalButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				m_oInputBox.setText(StringDecryptor.decrypt(-1951771069, 327338825, new byte[0], 1460272649, -1254481776));
				if (m_olistItem != null) {
					m_olistItem = null;
				}
				listSetAdapter(new ArrayList<IStructItemCode>(ItemMaster.m_arrELWList));
			}
		});

		m_oInputBox.addTextChangedListener(new TextWatcher() {
			public void onTextChanged(CharSequence charsequence, int start, int befor, int count) {}

			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

			// Runs one background search per distinct text. An equal text returns early, so
			// setting the same text again starts nothing.
			public void afterTextChanged(Editable s) {
				String text = s.toString();
				if(text.equals(lastSearchText))
					return;
				lastSearchText = text;
				// Only a RUNNING task is cancelled (cancel(true) may interrupt it). A task still
				// PENDING is just dropped, and since it has been handed to no executor it never
				// runs.
				if(searchTask != null) {
					if(searchTask.getStatus() == AsyncTask.Status.RUNNING)
						searchTask.cancel(true);
					
					searchTask = null;
				}
				searchTask = new SearchingCode();
				searchTask.setSearchInMaster(false);
				searchTask.setAdapterList(searchAdapter);
				// If the regex from Util.makeRegex fails to compile, the exception is swallowed
				// and the task runs without a pattern being set.
				String regex = Util.makeRegex(text.toUpperCase());
				try {
					Pattern pattern = Pattern.compile(regex);
					searchTask.setPattern(pattern);
				} catch(Exception e) {
				}

				// The result replaces m_olistItem through listSearchSetAdapter, so later taps and
				// quick keys work on the matched items.
				searchTask.setOnSearchResultListener(new SearchingCode.OnSearchResultListener() {
					@Override
					public void onSearch(ArrayList<IStructItemCode> matchedItems) {
						listSearchSetAdapter(matchedItems);
					}
				});
				searchTask.execute(text);
			}
		});		


		// position indexes m_olistItem, which matches the adapter, since both are always set
		// together.
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				IStructItemCode itemCode = m_olistItem.get(position);

				// In interest mode the tap toggles the row's check mark and the interest
				// registration; otherwise it hands the item to the dialog and closes it.
				if(dialog.m_isIntrType)
				{
					CheckedTextView oView = (CheckedTextView)view.findViewById(R.id.stockSearchMark);
					IntrManager shared = IntrManager.getInstance();
					
					// Unchecking finds the item's index in the current group
					// (dialog.m_strCurrGrpKey) using the market type from
					// Setting.getIntrMarketType. It removes the item from IntrManager and then
					// from the dialog's selection.
					if(oView.isChecked()) {
						oView.setChecked(false);
						int idx = 0;
						idx = IntrManager.getInstance().getItemIndex(itemCode.getCode(), Setting.getIntrMarketType(itemCode.getMarketTypeCode(), itemCode.getCode()), dialog.m_strCurrGrpKey);
						shared.DeleteIntrItem(idx, dialog.m_strCurrGrpKey);
						dialog.deleteSelectItem(itemCode.getCode(), itemCode.getMarketTypeCode());
					} else {
							// Looks the item up under a fixed group key and a market value read
							// from ConfigUtil, with a constant default. An index of 0 or more
							// leads to a confirmation dialog; a negative index adds the item at
							// once.
							int nRealIndex = shared.getItemIndex(itemCode.getCode(), StringDecryptor.decrypt(-1997884980, new byte[]{}, -720542406),
									ConfigUtil.getString(StringDecryptor.decrypt(-243219410, -2022209644, 546195256, new byte[]{}, 605113610),
											StringDecryptor.decrypt(1875354554, new byte[0], -1068929014, 775139912)));
							if (nRealIndex >= 0)
							{			
								
								final MessageDialog alert = new MessageDialog(context);
								alert.setTitle(StringDecryptor.decrypt(-129787942, 1410623368, new byte[]{}));
								alert.setMessage(StringDecryptor.decrypt(-795487655, -571216871, new byte[]{}, -1300621554, 1112218930));
								alert.setPositiveButton(StringDecryptor.decrypt(539498344, 680498796, 1330225617, new byte[]{}, -848982367), new DialogInterface.OnClickListener() {
					    			
					    		    @Override
					    			public void onClick(DialogInterface d, int which) {
										String newGroupKey = StringDecryptor.decrypt(1021256332, -939783248, new byte[]{}, 223626703);	
										// If AddIntrItem fails, an alert is shown and the method
										// returns before dismissing, so the confirmation dialog
										// stays open and the mark stays unchecked.
										if(!shared.AddIntrItem(itemCode.getCode(), newGroupKey,itemCode.getDivName(), dialog.m_strCurrGrpKey))
										{
											Util.showAlert(Util.getMainActivity(),
													StringDecryptor.decrypt(423702791, 1255297006, new byte[]{}, 2079211377),
													StringDecryptor.decrypt(-1988693708, 834936503, 1056018910, new byte[]{}));
											return;
										}
										
										// The mark is set only when the dialog accepts the
										// selection, so the check reflects dialog state rather
										// than just the IntrManager add.
										if(dialog.addSelectItem(itemCode.getCode(), itemCode.getMarketTypeCode(), newGroupKey)) {
											oView.setChecked(true);
									 	}
										if (d != null)
										{
											d.dismiss();
										}
					    		    }
					    		});
									
								alert.setNegativeButton(StringDecryptor.decrypt(new byte[]{}, 1427395616, -351531065), new DialogInterface.OnClickListener() {
					    		
					    		    @Override
					    			public void onClick(DialogInterface d, int which) {    			
					    		    	if (d != null)
										{
											d.dismiss();
										}
					    		    }
					    		});
								
								alert.show();
								
							}
							else
							{
								// Same group key as the one passed to getItemIndex above.
								String newGroupKey = StringDecryptor.decrypt(-1997884980, new byte[]{}, -720542406);	
								if(!shared.AddIntrItem(itemCode.getCode(), newGroupKey,itemCode.getDivName(), dialog.m_strCurrGrpKey))
								{
									Util.showAlert(Util.getMainActivity(),
											StringDecryptor.decrypt(-129787942, 1410623368, new byte[]{}),
											StringDecryptor.decrypt(-1999679406, new byte[]{}, -1183839034));
								}
								else
								{
									if(dialog.addSelectItem(itemCode.getCode(), itemCode.getMarketTypeCode(), newGroupKey)) {
										oView.setChecked(true);
								 	}
								}
							}
						}
					
				} else {
					// The chosen item is stored on the dialog before CloseSearchDlg, so it can be
					// read once the dialog closes.
					dialog.m_oItemCode = itemCode;
					dialog.CloseSearchDlg();
				}
			}
		});
		

				// Each quick key passes its own constant to quickKeyListener; only a key equal to
				// the constant checked there scrolls to the top.
				quickKey0.setOnClickListener(quickKeyListener(StringDecryptor.decrypt(-428653560, new byte[0], 671934700, -1847249289, 1995279141)));
				quickKeyR.setOnClickListener(quickKeyListener(StringDecryptor.decrypt(new byte[]{}, 583111667, -1243707238, -2119888578, -1421578455)));
				quickKeyS.setOnClickListener(quickKeyListener(StringDecryptor.decrypt(-839981920, new byte[]{}, 757896134, 1980368588, -2018108752)));
				quickKeyE.setOnClickListener(quickKeyListener(StringDecryptor.decrypt(2003692154, 627346323, new byte[]{}, -1450791544)));
				quickKeyF.setOnClickListener(quickKeyListener(StringDecryptor.decrypt(1322201060, new byte[]{}, 2004323608)));
				quickKeyA.setOnClickListener(quickKeyListener(StringDecryptor.decrypt(71362338, -535579382, new byte[]{}, 895604137)));
				quickKeyQ.setOnClickListener(quickKeyListener(StringDecryptor.decrypt(new byte[]{}, 250996791, 366020778, 1195940411)));
				quickKeyT.setOnClickListener(quickKeyListener(StringDecryptor.decrypt(1061652314, new byte[]{}, 1486270151, -640600674, 742861299)));
				quickKeyD.setOnClickListener(quickKeyListener(StringDecryptor.decrypt(-178566044, new byte[]{}, 1621025522, -1620251634)));
				quickKeyW.setOnClickListener(quickKeyListener(StringDecryptor.decrypt(new byte[]{}, 262818703, 1624058713)));
				quickKeyC.setOnClickListener(quickKeyListener(StringDecryptor.decrypt(new byte[]{}, -939037898, -1288094816, -659096851)));
				quickKeyZ.setOnClickListener(quickKeyListener(StringDecryptor.decrypt(1576044103, -1791200830, new byte[]{}, 182817012, -1603769728)));
				quickKeyX.setOnClickListener(quickKeyListener(StringDecryptor.decrypt(1162259890, 402767698, new byte[]{})));
				quickKeyV.setOnClickListener(quickKeyListener(StringDecryptor.decrypt(-719945485, -671627577, -1839911618, new byte[]{}, 260128673)));
				quickKeyG.setOnClickListener(quickKeyListener(StringDecryptor.decrypt(-1485134543, 1678807352, new byte[]{}, -976573038)));

	}

	/**
	 * Finds and sizes the search views, adds the base-asset selector, and fills the list with the
	 * full ELW list. All sizes go through Util.calcResize or Util.calcMainResize so they scale.
	 */
	public void initObject() {
		LinearLayout.LayoutParams oLayoutParams;
		FrameLayout.LayoutParams oFrameLayoutParams;

		FrameLayout layoutInput = (FrameLayout)view.findViewById(R.id.inputLayout);
		layoutInput.setBackgroundDrawable(ResourceManager.getSingleNineImage(StringDecryptor.decrypt(new byte[]{}, 523736974, 1378594175, -204083911)));
		// The cast requires layoutInput's parent to be a LinearLayout; these params are resized
		// near the end of this method.
		oLayoutParams = (LinearLayout.LayoutParams)(layoutInput.getLayoutParams() );

		m_oInputBox = (EditText)view.findViewById(R.id.etSearchName);

		m_oInputBox.setBackgroundDrawable(ResourceManager.getSingleNineImage(StringDecryptor.decrypt(549648298, new byte[]{}, 1464546257, 58302065)));
		m_oInputBox.setTypeface(ResourceManager.getFont());
		m_oInputBox.setTextSize(0, ResourceManager.getFontSize(2));
		m_oInputBox.setImeOptions(EditorInfo.IME_ACTION_DONE);

		m_oInputBox.setPadding(Util.calcResize(15, 1), 0, 0, 0);
		oFrameLayoutParams = ((FrameLayout.LayoutParams)m_oInputBox.getLayoutParams() );
		oFrameLayoutParams.height = Util.calcMainResize(60, 0);
		oFrameLayoutParams.leftMargin = Util.calcResize(15, 1);
		oFrameLayoutParams.rightMargin = Util.calcResize(15, 1);

		historyButton = (TextView) view.findViewById(R.id.bHistoryBtn);
		historyButton.setBackgroundDrawable(ResourceManager.getSingleImage(StringDecryptor.decrypt(-1341149218, 1461708565, -763193008, -1964151714, new byte[]{})));
		historyButton.setContentDescription(StringDecryptor.decrypt(new byte[]{}, -356584000, 732122536, -610806883, -483144108));
		oFrameLayoutParams = (FrameLayout.LayoutParams)historyButton.getLayoutParams();
		oFrameLayoutParams.gravity = Gravity.RIGHT;
		oFrameLayoutParams.width = Util.calcResize(44, 1);
		oFrameLayoutParams.height = Util.calcResize(44, 0);
		oFrameLayoutParams.rightMargin = Util.calcResize(23, 1);
		// This top margin is replaced further down by 98 - 8 once the base selector is placed
		// above the input box.
		oFrameLayoutParams.topMargin = Util.calcResize(10 - 2, 0);
		historyButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// History comes in through listSetAdapter, so it also becomes the adapter that
				// later text searches start from.
				listSetAdapter(new ArrayList<IStructItemCode>(LinkData.getCodeHistory(2)));
			}
		});		

		LinearLayout layoutKeyPad = (LinearLayout)view.findViewById(R.id.fastlayout);
		layoutKeyPad.setBackgroundDrawable(ResourceManager.getSingleNineImage(StringDecryptor.decrypt(710810740, -7709402, new byte[]{}, 144954491)));
		oFrameLayoutParams = ((FrameLayout.LayoutParams)layoutKeyPad.getLayoutParams());
		oFrameLayoutParams.width = Util.calcMainResize(40, 1);
		oFrameLayoutParams.topMargin = Util.calcResize(15, 0);
		oFrameLayoutParams.rightMargin = Util.calcResize(15, 1);
		oFrameLayoutParams.gravity = Gravity.RIGHT;

		quickKey0 = (TextView)view.findViewById(R.id.tvMoveKor_0);
		quickKeyR = (TextView)view.findViewById(R.id.tvMoveKor_R);
		quickKeyS = (TextView)view.findViewById(R.id.tvMoveKor_S);
		quickKeyE = (TextView)view.findViewById(R.id.tvMoveKor_E);
		quickKeyF = (TextView)view.findViewById(R.id.tvMoveKor_F);
		quickKeyA = (TextView)view.findViewById(R.id.tvMoveKor_A);
		quickKeyQ = (TextView)view.findViewById(R.id.tvMoveKor_Q);
		quickKeyT = (TextView)view.findViewById(R.id.tvMoveKor_T);
		quickKeyD = (TextView)view.findViewById(R.id.tvMoveKor_D);
		quickKeyW = (TextView)view.findViewById(R.id.tvMoveKor_W);
		quickKeyC = (TextView)view.findViewById(R.id.tvMoveKor_C);
		quickKeyZ = (TextView)view.findViewById(R.id.tvMoveKor_Z);
		quickKeyX = (TextView)view.findViewById(R.id.tvMoveKor_X);
		quickKeyV = (TextView)view.findViewById(R.id.tvMoveKor_V);
		quickKeyG = (TextView)view.findViewById(R.id.tvMoveKor_G);

		// All fifteen quick keys share one scaled height and one font size.
		int height = Util.calcMainResize(39, 0);
		float text_size2 = ResourceManager.getFontSize(-5);

		quickKey0.setTypeface(ResourceManager.getFont());
		quickKey0.setTextSize(0, text_size2);
		quickKey0.getLayoutParams().height = height;
		quickKeyR.setTypeface(ResourceManager.getFont());
		quickKeyR.setTextSize(0, text_size2);
		quickKeyR.getLayoutParams().height = height;
		quickKeyS.setTypeface(ResourceManager.getFont());
		quickKeyS.setTextSize(0, text_size2);
		quickKeyS.getLayoutParams().height = height;
		quickKeyE.setTypeface(ResourceManager.getFont());
		quickKeyE.setTextSize(0, text_size2);
		quickKeyE.getLayoutParams().height = height;
		quickKeyF.setTypeface(ResourceManager.getFont());
		quickKeyF.setTextSize(0, text_size2);
		quickKeyF.getLayoutParams().height = height;
		quickKeyA.setTypeface(ResourceManager.getFont());
		quickKeyA.setTextSize(0, text_size2);
		quickKeyA.getLayoutParams().height = height;
		quickKeyQ.setTypeface(ResourceManager.getFont());
		quickKeyQ.setTextSize(0, text_size2);
		quickKeyQ.getLayoutParams().height = height;
		quickKeyT.setTypeface(ResourceManager.getFont());
		quickKeyT.setTextSize(0, text_size2);
		quickKeyT.getLayoutParams().height = height;
		quickKeyD.setTypeface(ResourceManager.getFont());
		quickKeyD.setTextSize(0, text_size2);
		quickKeyD.getLayoutParams().height = height;
		quickKeyW.setTypeface(ResourceManager.getFont());
		quickKeyW.setTextSize(0, text_size2);
		quickKeyW.getLayoutParams().height = height;
		quickKeyC.setTypeface(ResourceManager.getFont());
		quickKeyC.setTextSize(0, text_size2);
		quickKeyC.getLayoutParams().height = height;
		quickKeyZ.setTypeface(ResourceManager.getFont());
		quickKeyZ.setTextSize(0, text_size2);
		quickKeyZ.getLayoutParams().height = height;
		quickKeyX.setTypeface(ResourceManager.getFont());
		quickKeyX.setTextSize(0, text_size2);
		quickKeyX.getLayoutParams().height = height;
		quickKeyV.setTypeface(ResourceManager.getFont());
		quickKeyV.setTextSize(0, text_size2);
		quickKeyV.getLayoutParams().height = height;
		quickKeyG.setTypeface(ResourceManager.getFont());
		quickKeyG.setTextSize(0, text_size2);
		quickKeyG.getLayoutParams().height = height;
		
		quickKey0.setContentDescription(StringDecryptor.decrypt(-173523739, new byte[]{}, -1874397373, 1047609777));
		quickKeyR.setContentDescription(StringDecryptor.decrypt(1127046842, -1157182492, new byte[]{}, -1414257484));
		quickKeyS.setContentDescription(StringDecryptor.decrypt(444243412, new byte[]{}, -716509537, -928304532, 193465928));
		quickKeyE.setContentDescription(StringDecryptor.decrypt(new byte[]{}, -1346672905, 2040282323));
		quickKeyF.setContentDescription(StringDecryptor.decrypt(-492450248, 997595872, 30450992, new byte[]{}, 1970384603));
		quickKeyA.setContentDescription(StringDecryptor.decrypt(2013486466, -1582678646, -104435499, new byte[]{}, 112739941));
		quickKeyQ.setContentDescription(StringDecryptor.decrypt(-2120200869, 1285309131, -720698748, new byte[]{}));
		quickKeyT.setContentDescription(StringDecryptor.decrypt(-1396986492, -628455489, new byte[]{}));
		quickKeyD.setContentDescription(StringDecryptor.decrypt(957522030, -81514623, 1246951496, 1122307108, new byte[]{}));
		quickKeyW.setContentDescription(StringDecryptor.decrypt(130073565, new byte[]{}, -7456255));
		quickKeyC.setContentDescription(StringDecryptor.decrypt(708487985, new byte[]{}, 1980699624, 1434454308, 1195403699));
		quickKeyZ.setContentDescription(StringDecryptor.decrypt(-1368489306, new byte[]{}, -1496197007, 256372781));
		quickKeyX.setContentDescription(StringDecryptor.decrypt(new byte[]{}, -899299063, -1988293804, 1386386877));
		quickKeyV.setContentDescription(StringDecryptor.decrypt(522821987, 1864117830, 49506795, new byte[]{}));
		quickKeyG.setContentDescription(StringDecryptor.decrypt(-836880875, -1687367310, 1005270179, new byte[]{}));

		totalButton = (Button)view.findViewById(R.id.bTotal);
		totalButton.setBackgroundDrawable(ResourceManager.getImage(StringDecryptor.decrypt(410273676, -2092832356, new byte[]{}, 2109247306)));
		totalButton.setTextColor(Color.WHITE);
		totalButton.setTypeface(ResourceManager.getFont());
		totalButton.setTextSize(0, ResourceManager.getFontSize(2));
		totalButton.setContentDescription(StringDecryptor.decrypt(798899566, -1346315458, new byte[]{}, -1019741418, 241017802));
		
		// Hidden here, so its click listener in initEventListener cannot be triggered from the
		// screen.
		totalButton.setVisibility(View.GONE);
		oFrameLayoutParams = (FrameLayout.LayoutParams)totalButton.getLayoutParams();
		
		// The input area is 150 scaled units high to hold both the base selector and the input
		// box.
		oLayoutParams.height = Util.calcMainResize(150, 0);
		
		FrameLayout.LayoutParams baseSelectLp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		baseSelectLp.leftMargin = Util.calcResize(15, 1);
		baseSelectLp.topMargin = Util.calcResize(11, 0);
		// The selector sits at top margin 11 and is 60 high, so the input box below gets top
		// margin 11 + 60 + 11 = 82. The history button gets 98 - 8 = 90, replacing the 8 set
		// earlier.
		layoutInput.addView(makeBaseButton(), baseSelectLp);  
		
		((FrameLayout.LayoutParams)m_oInputBox.getLayoutParams()).topMargin = Util.calcResize((11 + 60 + 11), 0);
		((FrameLayout.LayoutParams)historyButton.getLayoutParams()).topMargin = Util.calcResize(98 - 8, 0);

		listView = (ListView)view.findViewById(R.id.elwSearchListView);
		listView.setDivider(new ColorDrawable(Color.rgb(237,237,237)));
        listView.setDividerHeight(1);
		// A copy is passed so later changes to the displayed list leave ItemMaster.m_arrELWList
		// untouched.
		listSetAdapter(new ArrayList<IStructItemCode>(ItemMaster.m_arrELWList));
	}

    @Override
	public void inits(SearchingDialog dlg, View view) {
		super.inits(dlg, view);
		
		// Registers this screen to get voice search results through onVoiceResult.
		dialog.setOnVoiceResultListener(this);

		releaseListView();
	
		initObject();
		initEventListener();
        initDisplay();
	}

	@Override
	protected void releaseListView() {
		super.releaseListView();
		m_olistItem = null;
		searchTask = null;
	}

	/**
	 * Gets the system service named by a constant and casts it to InputMethodManager to hide the
	 * soft keyboard for the input box's window.
	 */
	public void keypadOff() {
		((InputMethodManager)context.getSystemService(StringDecryptor.decrypt(1326648197, -1956178374, new byte[]{}))).hideSoftInputFromWindow(m_oInputBox.getWindowToken(), 0);
	}

	/**
	 * Shows search results with a throwaway adapter and leaves searchAdapter alone, so the next
	 * search is still given the list set by listSetAdapter.
	 */
	public void listSearchSetAdapter(ArrayList<IStructItemCode> matchedItems) {
		if (m_olistItem != null)
		{
			m_olistItem = null;
		}
		m_olistItem = matchedItems;
		$ElwSearchAdapter adapter = new $ElwSearchAdapter(context, matchedItems);
		listView.setAdapter(adapter);
	}
	
    /**
     * Installs list as both m_olistItem and searchAdapter. Callers pass copies or fresh lists so
     * the master lists are not shared with the adapter.
     */
    public void listSetAdapter(ArrayList<IStructItemCode> list) {
    	if (m_olistItem != null)
    	{
    		m_olistItem = null;
    	}
        m_olistItem =list;
    	searchAdapter = new $ElwSearchAdapter(context, list);
    	
    	listView.setAdapter(searchAdapter);
    }

    /**
     * Builds the base-asset selector: a 305 by 60 scaled text view that opens $ElwBaseListDialog
     * when clicked.
     */
    public View makeBaseButton() {
        
        FrameLayout mainLayout = new FrameLayout(context);
       
        baseSelectText = new TextView(context);
        baseSelectText.setBackgroundDrawable(ResourceManager.getSingleNineImage(StringDecryptor.decrypt(-1299522765, new byte[]{}, -67111816, 1407082541)));
        baseSelectText.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);

        baseSelectText.setTextSize(0, ResourceManager.getFontSize(1));
        baseSelectText.setTypeface(ResourceManager.getFont());
        baseSelectText.setTextColor(ResourceManager.getColor(3));
        baseSelectText.setPadding(Util.calcResize(16, 1), 0, 0, 0);
        baseSelectText.setText(StringDecryptor.decrypt(798899566, -1346315458, new byte[]{}, -1019741418, 241017802));
        
        baseSelectCheck = new CheckedTextView(context);
        baseSelectCheck.setBackgroundDrawable(ResourceManager.getSingleNineImage(StringDecryptor.decrypt(-1070945803, new byte[]{}, 117410026, -2043288674)));  

        FrameLayout.LayoutParams param = new FrameLayout.LayoutParams(Util.calcResize(305, 1), Util.calcResize(60, 0));
        FrameLayout.LayoutParams param2 = new FrameLayout.LayoutParams(Util.calcResize(70, 1), Util.calcResize(60, 0));
        // A 70-wide box at left margin 235 ends at 235 + 70 = 305, the right edge of the 305-wide
        // text.
        param2.leftMargin = Util.calcResize(235, 1);

        mainLayout.addView(baseSelectText, param);  

        baseSelectText.setOnClickListener(baseClickListener);
        baseSelectCheck.setOnClickListener(baseClickListener);   
        
        return mainLayout;
    }

    // 리스트 아이템 상단 종목선택
    View.OnClickListener baseClickListener = new View.OnClickListener() {
    	// Anchors the dropdown to the selector's on-screen bounds. For example, text at screen
    	// (15, 200) with a scale factor of 1 gives the rect (15, 200)-(320, 260).
    	public void onClick(View v) { 
    		int[] location = new int[2];
			
			baseSelectText.getLocationOnScreen(location);
			
			Rect rect = new Rect();
			
			rect.left = location[0];
			rect.top = location[1];
			rect.right = rect.left + Util.calcResize(305, 1);
			rect.bottom = rect.top + Util.calcResize(60, 0);

			new $ElwBaseListDialog(v.getContext(), 1, rect, Util.calcResize(0, 1), Util.calcResize(305, 1)).show();
		}
    };  

    /**
     * Dropdown listing ItemMaster.m_arrELWBaseList. Picking a row filters the outer search list by
     * stock base code, updates the selector text, and closes the dialog.
     */
    public class $ElwBaseListDialog extends Dialog {
    	/**
    	 * Height of one row, scaled by Util.calcResize; the dropdown is sized for six rows.
    	 */
    	public final int LIST_HEIGHT = Util.calcResize(StringDecryptor.decrypt(new byte[]{}, -2127905042, 965351153, -1228814166, 1231400592), 0);
    	private Rect anchorRect = null;  
    	private int width;  
    	private int leftMargin;
    	
    	private Context context;  
    	private ArrayList<IStructItemCode> items;  
    	private ListView listView;  
    	private StockSearchDialog.OnSearchDlgResultListener selectListener;
    	
    	public $ElwBaseListDialog(Context context, int theme, Rect anchorRect, int leftMargin, int width) {
    		super(context, theme);  
    		this.context = context;  
    		this.anchorRect = anchorRect;  
    		this.width = width; 
    		this.leftMargin = leftMargin; 
    	}

    	private void clearState() {
    		items = null ;
    		listView = null;
    	}

    	@Override
    	public void onBackPressed() {
    		dismiss();
    	}

    	@Override
    	public void onCreate(final Bundle savedInstanceState) {
    		super.onCreate(savedInstanceState);
    		getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNSPECIFIED);  

    		requestWindowFeature(Window.FEATURE_NO_TITLE);

    		setContentView(initObject());
    		setCanceledOnTouchOutside(true);  

    		// clearState nulls items and listView after the content is set; the initObject call
    		// after it then builds a new view tree and list that are not set as content. The
    		// unqualified initEventListener resolves to SearchingElw.initEventListener, since this
    		// dialog declares none, so the outer screen's listeners are attached again.
    		clearState();
    		initObject();
    		initEventListener();
    	}

		/**
		 * Builds the dropdown views and places the window. With six rows of LIST_HEIGHT plus 3
		 * scaled units for the border, the window height is LIST_HEIGHT * 6 + 3.
		 */
		public View initObject() {
    		LinearLayout containerLayout = new LinearLayout(getContext());
    		LinearLayout layout1 = new LinearLayout(getContext());

    		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
    				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

    		// frame layout params
    		params.width =  width;
    		// The container also adds the anchor's height to the dropdown height.
    		params.height = LIST_HEIGHT * 6 + anchorRect.height() + Util.calcResize(3, 0);

    		containerLayout.setLayoutParams(params);

    		LinearLayout.LayoutParams lParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    		
    		lParam.width =  width;
    		lParam.height = LIST_HEIGHT * 6 + Util.calcResize(3, 0);
    		lParam.setMargins(leftMargin, Util.calcResize(0, 0), 0, 0);

			layout1.setBackgroundDrawable(ResourceManager.getSingleNineImage(StringDecryptor.decrypt(new byte[]{}, 2102017554, -934229687)));			
    		layout1.setLayoutParams(lParam);

    		
    		listView = new ListView(getContext());
    		listBaseSetAdapter(new ArrayList<IStructItemCode>(ItemMaster.m_arrELWBaseList));
    			
    		ViewGroup.LayoutParams layoutParam = new ViewGroup.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    		
    		layoutParam.width =  width;
    		layoutParam.height = LIST_HEIGHT * 6;
    		listView.setLayoutParams(layoutParam);

    		// Reads the base code and name from the row views. tvBaseCd is hidden but still holds
    		// the code.
    		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
    			@Override
    			public void onItemClick(AdapterView<?> parent, View view,
    					int position, long id) {
    				$ListLayoutRow vw = ($ListLayoutRow)view;  
    				String stockBaseAssert = (String)vw.tvBaseCd.getText();
    				String strBaseName = (String)vw.tvBaseNm.getText();

    				matchedItems = new ArrayList<IStructItemCode>();

    				// The constant code shows every ELW. Any other code keeps only the ELWs whose
    				// getStockBaseCode equals it; for example, three ELWs sharing a code give a
    				// three-row list.
    				if(StringDecryptor.decrypt(-625989919, 1289589239, new byte[]{}, 327548223, 1693314577).equals(stockBaseAssert)){
    					baseSelectText.setText(strBaseName);
    					listSetAdapter(new ArrayList<IStructItemCode>(ItemMaster.m_arrELWList));
    				}else{
    					for(int iLoop = 0; iLoop < ItemMaster.m_arrELWList.size(); iLoop++){
    						ItemCode itemCode = ItemMaster.m_arrELWList.get(iLoop);
    						if(stockBaseAssert.equals(itemCode.getStockBaseCode())){
    							matchedItems.add(itemCode);
    						}
    					}    					
    					baseSelectText.setText(strBaseName);
    					// Goes through listSetAdapter, so the filtered list becomes the base for
    					// later text searches too.
    					listSetAdapter(new ArrayList<IStructItemCode>(matchedItems));
    				}
    				$ElwBaseListDialog.this.dismiss();  
    			}  
        	
    		});  
    		
    		layout1.addView(listView, layoutParam);
    		
    		containerLayout.addView(layout1, lParam);
    		
    		// window layout params
    		final Window window = getWindow();
    		WindowManager.LayoutParams layoutParams = window.getAttributes();
    		layoutParams.width = width;
    		
    		// TOP|LEFT gravity makes x and y absolute window offsets.
    		layoutParams.gravity = Gravity.TOP | Gravity.LEFT;
    		
    		layoutParams.height = LIST_HEIGHT * 6 + Util.calcResize(3, 0);
    		// Places the dropdown just under the 60-high selector. The x of 15 matches the
    		// selector's left margin.
    		layoutParams.y = anchorRect.top + Util.calcResize(60, 0);
			layoutParams.x = Util.calcResize(15, 1);   
    		
    		window.setAttributes(layoutParams);
    		return containerLayout;
    	}  

		/**
		 * Stores the base list and installs a new adapter with a scaled 1-unit divider. The
		 * selector is translucent black (alpha 100 of 255, about 39%) for the pressed state and
		 * transparent otherwise.
		 */
		public void listBaseSetAdapter(ArrayList<IStructItemCode> aList) {
    		if (items != null)
			{
    			items = null;
			}
    		items = aList;
    		$ElwBaseAssetAdapter adapter = new $ElwBaseAssetAdapter(context, items);
    		listView.setAdapter(adapter);
    		listView.setDivider(new ColorDrawable(Color.rgb(171,171,171)));   	
    		listView.setDividerHeight(Util.calcResize(1, 0));
			
			CtlStateDrawable listDrawable = new CtlStateDrawable();
			
			ColorDrawable defaultColor = new ColorDrawable(Color.TRANSPARENT);
			ColorDrawable pressedColor = new ColorDrawable(Color.argb(100, 0, 0, 0));
			listDrawable.setDrawable(pressedColor, defaultColor, pressedColor);
			listView.setSelector(listDrawable);    		
    	}

    }

    

    //STRUCT
	class $StockPresentConclusioHolder {
		/**
		 * Views of one search row, cached in the row's tag by $ElwSearchAdapter.getView.
		 */
		public CheckedTextView sElwSearchMark;
		public TextView sElwSearchSKorName; //name
		public TextView sElwSearchsSStcd; //code

		public String sEngName;
        public String sKorName;
        public String sSStcd;
    }

	

	/* Adapter */
	class $ElwSearchAdapter extends BaseAdapter {
		private LayoutInflater inflater;
		private ArrayList<IStructItemCode> items;

		public $ElwSearchAdapter(Context context, ArrayList<IStructItemCode> items) {
			inflater = (LayoutInflater)context.getSystemService(StringDecryptor.decrypt(767631137, -820542370, new byte[]{}, 1740447860));
			this.items = items;
		}

		@Override
		public int getCount() {
			if(items == null)
				return 0;
			
			return items.size();
		}

		@Override
		public Object getItem(int position) {
			if(items == null)
				return null;
			
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * Inflates stock_search_row only when no recycled view is given, sizing it once and
		 * caching the views in a holder. Every call then rebinds code, name and check state.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			IStructItemCode data = items.get(position);
			View row = convertView;
			$StockPresentConclusioHolder holder = null;

			if (row == null) {
				row = inflater.inflate(R.layout.stock_search_row, parent, false);
				holder = new $StockPresentConclusioHolder();
				LinearLayout nameCodeLayout = (LinearLayout)row.findViewById(R.id.itemcodenameview);
				LinearLayout.LayoutParams lParam = (LinearLayout.LayoutParams)nameCodeLayout.getLayoutParams();
				lParam.height = Util.calcResize(89, 0);
				if(dialog.m_isIntrType){
					// 관심종목 모드에서는 이름 영역의 클릭을 소비한다
					nameCodeLayout.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							
						}
					});
				}

		
				holder.sElwSearchMark = (CheckedTextView) row.findViewById(R.id.stockSearchMark);
				LinearLayout.LayoutParams lMarkParam = (LinearLayout.LayoutParams)holder.sElwSearchMark.getLayoutParams();
				// The check mark is visible only in interest mode; otherwise it is removed from
				// layout with GONE.
				if(dialog.m_isIntrType){
					lMarkParam.width = Util.calcMainResize(37, 1);
					lMarkParam.height = Util.calcMainResize(37, 0);
					lMarkParam.gravity = Gravity.CENTER;
					lMarkParam.leftMargin = Util.calcResize(15, 1);
					holder.sElwSearchMark.setBackgroundDrawable(ResourceManager.getImage(StringDecryptor.decrypt(498698212, 217351102, -1714094795, 647130519, new byte[]{})));
				}else{
					holder.sElwSearchMark.setVisibility(View.GONE);
				}

				holder.sElwSearchSKorName = (TextView) row.findViewById(R.id.stockSearchSKorName);
				holder.sElwSearchSKorName.setSingleLine(true);
				float text_size1 = ResourceManager.getFontSize(2);
				holder.sElwSearchSKorName.setTextSize(0, text_size1);
				LinearLayout.LayoutParams lNameParam = (LinearLayout.LayoutParams)holder.sElwSearchSKorName.getLayoutParams();
				lNameParam.height = Util.calcMainResize(50, 0);
				lNameParam.leftMargin = Util.calcResize(15, 1);
				
				holder.sElwSearchsSStcd = (TextView) row.findViewById(R.id.stockSearchsSStcd);
				float text_size2 = ResourceManager.getFontSize(-2);
				holder.sElwSearchsSStcd.setTextSize(0, text_size2);
				LinearLayout.LayoutParams lCodeParam = (LinearLayout.LayoutParams)holder.sElwSearchsSStcd.getLayoutParams();
				lCodeParam.height = Util.calcMainResize(39, 0);
				lCodeParam.leftMargin = Util.calcResize(15, 1);
				
				// The row height of 89 scaled units matches the height set on the name and code
				// layout above.
				row.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.FILL_PARENT, Util.calcMainResize(89, 0)));
				row.setTag(holder);
				
			} else {
				holder = (SearchingElw.$StockPresentConclusioHolder) row.getTag();
			}
			
			holder.sElwSearchsSStcd.setText(data.getCode());
			holder.sElwSearchsSStcd.setTypeface(ResourceManager.getFont());
			holder.sElwSearchSKorName.setText(data.getName());
			holder.sElwSearchSKorName.setTypeface(ResourceManager.getFont());
			// The check state is set on every bind, both true and false, because a recycled row
			// may still show the previous item's check.
			if(dialog.isExistItemCode(data.getCode(), data.getMarketTypeCode())) {
				holder.sElwSearchMark.setChecked(true);
			} else {
				holder.sElwSearchMark.setChecked(false);
			}
		
			return row;
		}
	}
	

	@Override
	public void onVoiceResult(ArrayList<IStructItemCode> arrList) {
		listSetAdapter(arrList);
	}

	/**
	 * Base-asset row built in code. Child 0 is tvBaseNm, 52 scaled units high; child 1 is
	 * tvBaseCd, 0 high and GONE. The code is stored but not shown, and the dropdown's click
	 * handler reads it back.
	 */
	public class $ListLayoutRow extends LinearLayout {  
        public TextView tvBaseNm;  
        public TextView tvBaseCd;  
        public $ListLayoutRow(Context context) {  
                super(context);  
                setOrientation(LinearLayout.VERTICAL);  
                setGravity(Gravity.CENTER); 
                this.initLayout();  
        }  
        public void initLayout() {  
            LinearLayout.LayoutParams pLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, Util.calcResize(52, 0));  
            tvBaseNm = new TextView(getContext());
            tvBaseNm.setTypeface(ResourceManager.getFont());
            tvBaseNm.setTextColor(Color.rgb(50, 50, 50));  
            tvBaseNm.setGravity(Gravity.CENTER_VERTICAL);  
            tvBaseNm.setPadding(Util.calcResize(15, 1), 0, 0, Util.calcResize(1, 0));
            
            addView(tvBaseNm, pLayoutParams);  
            
            LinearLayout.LayoutParams hLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, Util.calcResize(0, 0));  
            tvBaseCd = new TextView(getContext());  
            tvBaseCd.setTypeface(ResourceManager.getFont());
            float text_size2 = ResourceManager.getFontSize(-12);
            tvBaseCd.setTextSize(0, text_size2);
            tvBaseCd.setPadding(Util.calcResize(15, 1), 0, 0, 0);
            tvBaseCd.setGravity(Gravity.TOP);  
            tvBaseCd.setTextColor(Color.rgb(50, 50, 50));  
            addView(tvBaseCd, hLayoutParams);  
            tvBaseCd.setVisibility(View.GONE);
        }  
       
    }

	/**
	 * Adapter for the base-asset dropdown. getCount and getView expect a non-null list, and
	 * listBaseSetAdapter always passes one.
	 */
	class $ElwBaseAssetAdapter extends BaseAdapter {  
		private ArrayList<IStructItemCode> items;  
		
		public $ElwBaseAssetAdapter(Context context, ArrayList<IStructItemCode> items){
			this.items = items;	
		}  

		@Override  
		public int getCount() {
			return this.items.size();  
		}  

		@Override  
		public Object getItem(int position) {
			return this.items.get(position);  
		}  

		@Override  
		public long getItemId(int position) {
			return position;  
		}  

		@Override  
		public View getView(int position, View convertView, ViewGroup parent) {
			$ListLayoutRow row = ($ListLayoutRow)convertView;  
			IStructItemCode item = this.items.get(position);  
			
			// A new $ListLayoutRow already holds both text views, so only the size and text are
			// set here.
			if (row == null) {  

				row = new $ListLayoutRow(parent.getContext());  
				
				TextView tvBaseName = new TextView(parent.getContext());  
				
				TextView tvBaseCd = new TextView(parent.getContext());  
				
				float text_size = ResourceManager.getFontSize(1);
				row.tvBaseNm.setTextSize(0, text_size);
				
				row.tvBaseCd.setText(item.getCode());
				row.tvBaseNm.setText(item.getName());
    			
			} else {  
				// Child 0 is tvBaseNm and child 1 is tvBaseCd. Despite the local names, the name
				// goes to child 0 and the code to child 1, as in the new-row branch.
				TextView tvCode = (TextView)row.getChildAt(0);  
				TextView tvName = (TextView)row.getChildAt(1);  
				
				float text_size2 = ResourceManager.getFontSize(1);
				tvCode.setTextSize(0, text_size2);
				
				tvName.setText(item.getCode());  
				tvCode.setText(item.getName());  
			}   

			return row;  
		}  
	}  
}
