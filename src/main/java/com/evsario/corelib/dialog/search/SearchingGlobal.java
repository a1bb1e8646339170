/*
 * Shows item lists for a search dialog and lets the user pick from them. inits copies six item
 * categories from ItemMaster. initObject then builds the input box, a quick-jump column, a six-tab
 * strip and a ListView, and initEventListener wires up their handlers. Tab clicks and voice
 * results show a list through listSetAdapter. Typing runs a SearchingCode task over that list, and
 * its results are shown through listSearchSetAdapter. listItem always holds the list the current
 * adapter shows, so a clicked row's position maps back to its item: it either becomes the dialog's
 * choice or, in interest mode, is toggled in the current IntrManager group.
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
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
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
import com.evsario.corelib.dialog.tabheader.CustomHorizontalScrollView;
import com.evsario.corelib.shared.InterestManager.IntrManager;
import com.evsario.corelib.shared.ItemMaster.IStructItemCode;
import com.evsario.corelib.shared.ItemMaster.ItemCode;
import com.evsario.corelib.shared.ItemMaster.ItemMaster;
import com.evsario.corelib.util.ConfigUtil;
import com.evsario.corelib.util.CtlStateColor;
import com.evsario.corelib.util.CtlStateDrawable;
import com.evsario.corelib.util.ResourceManager;
import com.evsario.corelib.util.Setting;
import com.evsario.corelib.util.Util;
import com.evsario.corelib.view.dialog.MessageDialog;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unnamed.StringDecryptor;

/**
 * Registered in inits as the dialog's voice-result listener, so voice lookups land in the same
 * ListView as tab choices.
 */
public class SearchingGlobal extends SearchingBase implements SearchingDialog.$OnVoiceResultListener
{		
	private final String className = this.getClass().getName();
	
	/**
	 * Search box; every change to it reaches the TextWatcher set in initEventListener, including
	 * the setText calls made by tab and total clicks.
	 */
	public EditText m_oInputBox;
	private Button totalButton;
	/**
	 * The list the ListView's adapter currently shows; onItemClick reads it by row position, so it
	 * must be replaced together with the adapter, as both set-adapter methods do. It is null after
	 * releaseListView until an adapter is set again.
	 */
	public ArrayList<IStructItemCode> listItem = null;

	/**
	 * At most one search task is referenced; a new edit or a tab click cancels a running one
	 * before dropping it.
	 */
	private SearchingCode searchTask;

	/**
	 * Text the watcher last acted on; an edit that leaves the box equal to it starts no search.
	 */
	private String lastSearchText = StringDecryptor.decryptBytesVariant12(218434416, 903887178, -2028002589, 341534930, new byte[] {});
	/**
	 * Quick-jump column: each button scrolls the list to the first item matching its own keyword
	 * (see createScrollListener); all are hidden in landscape.
	 */
	private TextView moveKor0Button,
					moveKorRButton,
					moveKorSButton, 
					moveKorEButton, 
					moveKorFButton,
					moveKorAButton, 
					moveKorQButton,
					moveKorTButton, 
					moveKorDButton,
					moveKorWButton, 
					moveKorCButton,
					moveKorZButton, 
					moveKorXButton, 
					moveKorVButton,
					moveKorGButton;

	/**
	 * Kept across calls so that a repeated initObject can remove the old strip before adding a new
	 * one.
	 */
	CustomHorizontalScrollView tabScroll = null;
	FrameLayout searchFrame;
	/**
	 * Edge indicators beside the tab strip; the strip's edge-touch listener switches their
	 * visibility.
	 */
	TextView leftEdgeMark;
	TextView rightEdgeMark;
	public LinearLayout m_oSearchLayout;
	private CheckedTextView jisuTab, exchangeTab, interestTab, oilTab, metalTab, grainTab;

	/**
	 * Per-category lists filled from ItemMaster in inits; views are always given a new ArrayList
	 * copy, so adapters and search tasks never hold these lists themselves.
	 */
	private ArrayList<IStructItemCode> jisuList, exchangeList, interestList, oilList, metalList, grainList;

	/**
	 * Set only by listSetAdapter; each new search task is handed this adapter, and
	 * listSearchSetAdapter leaves it alone, so every search runs over the last tab, total or voice
	 * list rather than over the previous results.
	 */
	GlobalSearchAdapter globalAdapter;
	
	/**
	 * Only stores the context; inits must run before anything else, because the views and lists
	 * are built there.
	 */
	public SearchingGlobal(Context context)
	{
		this.context = context; // 넘어온 context 값 저장
	}
	/**
	 * Goes through listSetAdapter, so the voice results also become globalAdapter and later typed
	 * searches run over them.
	 */
	@Override
	public void onVoiceResult(ArrayList<IStructItemCode> itemList) {
		listSetAdapter(itemList);
	}
	/**
	 * Shared by all six tabs: clears every check, empties the input box, stops any search, then
	 * checks the clicked tab and shows a copy of its list.
	 */
	View.OnClickListener tabClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			
			jisuTab.setChecked(false);
			interestTab.setChecked(false);
			exchangeTab.setChecked(false);
			oilTab.setChecked(false);
			metalTab.setChecked(false);
			grainTab.setChecked(false);
						
			// setText runs the TextWatcher right away; if the new text differs from lastSearchText
			// a task is started there, and the block below cancels it so its results do not
			// replace the tab's list.
			m_oInputBox.setText(StringDecryptor.decryptBytesVariant04(new byte[] {}, 876249222, 829918667, -1824862985));
			
			if(searchTask != null)
			{
				if(searchTask.getStatus() == AsyncTask.Status.RUNNING)
					searchTask.cancel(true);
				searchTask = null;
			}
			
			// v is compared by identity with the tab views made in makeIntrAddButton; a view that
			// is none of them leaves every tab unchecked and the list unchanged.
			if(v == jisuTab)
			{
				jisuTab.setChecked(true);
				listSetAdapter(new ArrayList<>(jisuList));
			}
			else if(v == exchangeTab)
			{
				exchangeTab.setChecked(true);
				listSetAdapter(new ArrayList<>(exchangeList));
			}
			else if(v == interestTab)
			{
				interestTab.setChecked(true);
				listSetAdapter(new ArrayList<>(interestList));
			}
			else if(v == oilTab)
			{
				oilTab.setChecked(true);
				listSetAdapter(new ArrayList<>(oilList));
			}
			else if(v == metalTab)
			{
				metalTab.setChecked(true);
				listSetAdapter(new ArrayList<>(metalList));
			}
			else if(v == grainTab)
			{
				grainTab.setChecked(true);
				listSetAdapter(new ArrayList<>(grainList));
			}
		}
	};
		
	/**
	 * Returns one listener per quick-jump button, capturing that button's keyword. One fixed
	 * keyword jumps straight to row 0. Any other keyword jumps to the row from
	 * findFirstMatchIndex, or does nothing when that returns -1.
	 */
	private View.OnClickListener createScrollListener(final String keyword) {
	    return new View.OnClickListener() {
	    	
	        public void onClick(View v) {
	        	
	        	if(keyword != null && keyword.equals(StringDecryptor.decryptBytesVariant09(-1286982156, new byte[] {}, 874714695, -151193088, -352537898)))
	        	{
	        		// Row 0 is placed at the very top with no pixel offset.
	        		listView.setSelectionFromTop(0, 0);
	        		return;
	        	}
			   
	        	int pos = findFirstMatchIndex( keyword );
	        	
	        	
	        	if(pos < 0)
	        		return;

	        	listView.setSelectionFromTop(pos,0);
	        }
	    };
	}
	
	/**
	 * Scans listItem in order and returns the index of the first item whose name the regex from
	 * Util.makeFirstCharRegex finds a match in. The keyword is upper-cased first; names are
	 * matched as stored. With three items where only the second matches, the result is 1; a null
	 * or empty list, or no match, gives -1.
	 */
	final int findFirstMatchIndex( String keyword )
	{
		Pattern pattern = Pattern.compile(Util.makeFirstCharRegex(keyword.toUpperCase()));
		
		if(listItem == null || listItem.size() == 0)
			return -1;
		
		for( int i = 0 ; i < listItem.size() ; i++ )
		{
			Matcher matcher = pattern.matcher(listItem.get(i).getName());
			if(matcher.find())
				return i;
		}
		
		return -1;
	}
	
	/**
	 * Called last from inits; it acts only when the dialog is not in interest mode.
	 */
	public void initDisplay() 
    {
		if(dialog.m_isIntrType == false)
		{
			Handler handler = new Handler();
		    handler.postDelayed(new Runnable() {

		        @Override
		        public void run() {
		            // 지연 후 수행할 작업 없음
		        }
		    }, 100);
		}
    }
	
	
	/**
	 * Adds this page's own state to the base class's cleanup; inits calls it before initObject, so
	 * a repeated init starts with no list or task reference.
	 */
	@Override
	protected void releaseListView()
	{
		super.releaseListView();
		listItem = null;
		searchTask = null;
	}
    
	
	/**
	 * Needs the controls found in initObject and must run after it; before that, totalButton, the
	 * input box and the quick-jump buttons are still null.
	 */
	public void initEventListener() {
		
		// Empties the input box and shows a fresh copy of the first category list. initObject sets
		// this button GONE, but the listener is still attached.
		totalButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				m_oInputBox.setText(StringDecryptor.decryptBytesVariant07(-470250154, 326293216, 1024311890, new byte[] {}));
				if(listItem != null)
				{
					listItem = null;
				}
				listSetAdapter(new ArrayList<>(jisuList));
			}
		});
		
		m_oInputBox.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) 
			{
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after)
			{
			}
			
			@Override
			public void afterTextChanged(Editable s)
			{
				// Each real change cancels a running search and starts a new SearchingCode with a
				// pattern built from the upper-cased input; results come back through
				// listSearchSetAdapter.
				final String inputData = s.toString();
				
				// Re-setting the same text, as a tab click does when the box already holds it,
				// returns here without starting a search.
				if(inputData.equals(lastSearchText))
					return;
				
				lastSearchText = inputData;
				
				if(searchTask != null)
				{
					if(searchTask.getStatus() == AsyncTask.Status.RUNNING)
						searchTask.cancel(true);
					searchTask = null;
				}
				
				searchTask = new SearchingCode();
				
				// The task runs with master search off and is handed globalAdapter, the adapter
				// from the last listSetAdapter call.
				searchTask.setSearchInMaster(false);
				searchTask.setAdapterList(globalAdapter);
				String regex = Util.makeRegex(inputData.toUpperCase());
				
				// If the built regex does not compile, the exception is ignored and the task runs
				// without setPattern having been called.
				try
				{
					Pattern pattern = Pattern.compile(regex);
	
					searchTask.setPattern( pattern );
				}
				catch(Exception ex)
				{
					// Pattern 생성중 오류발생시 무시함 
				}
				
				searchTask.setOnSearchResultListener(new SearchingCode.OnSearchResultListener() {
					
					public void onSearch(ArrayList<IStructItemCode> list) {
						listSearchSetAdapter(list);
					}
				});
				
				// The task gets the input as typed; only the pattern uses the upper-cased form.
				searchTask.execute(new String[] {inputData});
			}
		});
		
		// position indexes listItem, which always matches the adapter's list because both
		// set-adapter methods assign the two together.
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener(){

			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position,long id) {

				final IStructItemCode item = listItem.get(position);
				// Interest mode toggles the row's mark and the item's IntrManager entry under the
				// current group key; the dialog stays open.
				if(dialog.m_isIntrType == true)
				{
					// 관심창에서 호출하는 종목조회임~!

					final CheckedTextView checkedMark = (CheckedTextView)v.findViewById(R.id.stockSearchMark);
					
					final IntrManager manager = IntrManager.getInstance();
					
					// A checked mark means the item is in the group. It is unchecked, deleted from
					// IntrManager at the index found for its code, interest market type and group,
					// and removed from the dialog's selection.
					if(checkedMark.isChecked() == true)
					{
						checkedMark.setChecked(false);
						manager.DeleteIntrItem(IntrManager.getInstance().getItemIndex(item.getCode(), Setting.getIntrMarketType(item.getMarketTypeCode(), item.getCode()), dialog.m_strCurrGrpKey), dialog.m_strCurrGrpKey);
						dialog.deleteSelectItem(item.getCode(), item.getMarketTypeCode());
					}
					else
					{
						// jisu and fx are the extra keys given to getItemIndex. A hit (idx >= 0)
						// asks for confirmation before adding; otherwise the item is added
						// directly further down.
						String jisu = StringDecryptor.decryptBytesVariant02(1014185374, new byte[] {}, -914199879);
						String fx = ConfigUtil.getString(StringDecryptor.decryptBytesVariant11(785223236, -734661517, 520221182, new byte[] {}, -2011848903), StringDecryptor.decryptBytesVariant10(-1861971064, -1635054547, new byte[] {}, 976912571, 987901116));
						int idx = manager.getItemIndex(item.getCode(), jisu, fx);
						if(idx >= 0)
						{
							MessageDialog messageDialog = new MessageDialog(context);
							messageDialog.setTitle(StringDecryptor.decryptBytesVariant03(-840167062, 319408828, new byte[] {}));
							messageDialog.setMessage(StringDecryptor.decryptBytesVariant04(new byte[] {}, 912372302, -655148183, 355481821));
							messageDialog.setPositiveButton(StringDecryptor.decryptBytesVariant04(new byte[] {}, 1002503193, 25159457, 567539168), new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialogInterface, int which)
								{
									// On confirm, a false from AddIntrItem shows an alert and
									// returns before the mark, the selection or dismiss are
									// touched, so the message dialog stays up.
									if(manager.AddIntrItem(item.getCode(),
											StringDecryptor.decryptBytesVariant07(-944875848, -935905023, 1739874770, new byte[]{}),
											item.getDivName(),
											SearchingGlobal.this.dialog.m_strCurrGrpKey) == false)
									{
										Util.showAlert(Util.getMainActivity(), StringDecryptor.decryptBytesVariant07(-1281157729, 872379216, 2115107921, new byte[] {}), StringDecryptor.decryptBytesVariant02(1697462183, new byte[] {}, -75712584));
										return;
									}

									// The mark is checked only when the dialog accepts the
									// selection; after a successful add the message dialog is
									// dismissed either way.
									if(SearchingGlobal.this.dialog.addSelectItem(item.getCode(), item.getMarketTypeCode(), StringDecryptor.decryptBytesVariant07(-944875848, -935905023, 1739874770, new byte[] {})))
									{
										checkedMark.setChecked(true);
									}

									if(dialogInterface != null)
										dialogInterface.dismiss();
								}
							});
							// Cancelling only closes the message dialog; nothing is added and the
							// mark stays unchecked.
							messageDialog.setNegativeButton(StringDecryptor.decryptBytesVariant06(465718944, 1861860800, new byte[] {}, -1240710258), new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialogInterface, int which)
								{
									if(dialogInterface != null)
										dialogInterface.dismiss();
								}
							});
							messageDialog.show();
							// Returning here keeps the direct add below from also running while
							// the confirmation is pending.
							return;
						}

						// Direct add when getItemIndex found nothing, with the same
						// StringDecryptor call as jisu for the type; a failure shows an alert and
						// leaves the mark unchecked.
						if(manager.AddIntrItem(item.getCode(), StringDecryptor.decryptBytesVariant02(1014185374, new byte[] {}, -914199879), item.getDivName(), SearchingGlobal.this.dialog.m_strCurrGrpKey) == false)
						{
							Util.showAlert(Util.getMainActivity(), StringDecryptor.decryptBytesVariant03(-840167062, 319408828, new byte[] {}), StringDecryptor.decryptBytesVariant12(2032598578, -1554188066, -1101972261, 498299053, new byte[] {}));
							return;
						}

						if(dialog.addSelectItem(item.getCode(), item.getMarketTypeCode(), StringDecryptor.decryptBytesVariant02(1014185374, new byte[] {}, -914199879)))
						{
							checkedMark.setChecked(true);
						}
					}
				}
				else
				{
					// Outside interest mode, the clicked item becomes the dialog's chosen code and
					// the dialog closes.
					dialog.m_oItemCode = item;
					dialog.CloseSearchDlg();
				}
			}
		});
		
		// Each button gets its own keyword; the 0 button's keyword comes from the same
		// StringDecryptor call as lastSearchText's starting value.
		moveKor0Button.setOnClickListener(createScrollListener(StringDecryptor.decryptBytesVariant12(218434416, 903887178, -2028002589, 341534930, new byte[] {})));
		moveKorRButton.setOnClickListener(createScrollListener(StringDecryptor.decryptBytesVariant11(-1537500750, 20424120, -466612950, new byte[] {}, -2145149967)));
		moveKorSButton.setOnClickListener(createScrollListener(StringDecryptor.decryptBytesVariant10(-1191958440, -1676615462, new byte[] {}, -920354961, 1564616277)));
		moveKorEButton.setOnClickListener(createScrollListener(StringDecryptor.decryptBytesVariant08(new byte[] {}, 1398149887, -1975982132, 960419462, -1362671135)));
		moveKorFButton.setOnClickListener(createScrollListener(StringDecryptor.decryptBytesVariant11(-66884808, -1036390952, -1391339198, new byte[] {}, 280912884)));
		moveKorAButton.setOnClickListener(createScrollListener(StringDecryptor.decryptBytesVariant12(205580554, -734573399, -2057439931, 192023838, new byte[] {})));
		moveKorQButton.setOnClickListener(createScrollListener(StringDecryptor.decryptBytesVariant10(1621886227, -1484176485, new byte[] {}, -1343061295, 1740235095)));
		moveKorTButton.setOnClickListener(createScrollListener(StringDecryptor.decryptBytesVariant10(2062300792, -614287507, new byte[] {}, 936443137, -748576906)));
		moveKorDButton.setOnClickListener(createScrollListener(StringDecryptor.decryptBytesVariant08(new byte[] {}, -1587989454, -684805263, -1037875309, -43305153)));
		moveKorWButton.setOnClickListener(createScrollListener(StringDecryptor.decryptBytesVariant07(-332899376, 1600177572, -1738767929, new byte[] {})));
		moveKorCButton.setOnClickListener(createScrollListener(StringDecryptor.decryptBytesVariant07(1575985891, -1108036409, 1230374426, new byte[] {})));
		moveKorZButton.setOnClickListener(createScrollListener(StringDecryptor.decryptBytesVariant06(459889877, -1387231414, new byte[] {}, 508949865)));
		moveKorXButton.setOnClickListener(createScrollListener(StringDecryptor.decryptBytesVariant02(821636920, new byte[] {}, 799244892)));
		moveKorVButton.setOnClickListener(createScrollListener(StringDecryptor.decryptBytesVariant05(1221628466, new byte[] {}, -472950963, -1194770169)));
		moveKorGButton.setOnClickListener(createScrollListener(StringDecryptor.decryptBytesVariant11(1969675714, 240521347, -861343139, new byte[] {}, -1546079053)));
	}

	/**
	 * Builds the input area, quick-jump column, tab strip, edge marks and list, then shows the
	 * first category. It reads jisuList, so inits must fill the category lists before calling it.
	 */
	public void initObject() {
		
		FrameLayout inputLayout = (FrameLayout)view.findViewById(R.id.inputLayout);
		
		// On a repeated call, the previous tab strip is removed so that strips do not pile up in
		// inputLayout.
		if (tabScroll != null)
		{
			inputLayout.removeView(tabScroll);
		}
		
		inputLayout.setBackgroundDrawable(ResourceManager.getSingleNineImage(StringDecryptor.decryptBytesVariant04(new byte[] {}, -2023473409, -983841449, -220317945)));
		// htParams is taken now and its height is set further down, once the input box and buttons
		// are configured.
		LinearLayout.LayoutParams htParams = (LinearLayout.LayoutParams)inputLayout.getLayoutParams();
		
		m_oInputBox = (EditText)view.findViewById(R.id.etSearchName);
		m_oInputBox.setBackgroundDrawable(ResourceManager.getSingleNineImage(StringDecryptor.decryptBytesVariant03(-2037087915, -634288284, new byte[] {})));
		
		m_oInputBox.setTypeface(ResourceManager.getFont());
		m_oInputBox.setTextSize(0, ResourceManager.getFontSize(2));
		
		// IME_ACTION_DONE gives the soft keyboard a Done action instead of a newline.
		m_oInputBox.setImeOptions(EditorInfo.IME_ACTION_DONE);
		m_oInputBox.setPadding(Util.calcResize(15, 1),0,0,0);
		
		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams)m_oInputBox.getLayoutParams();
		params.height = Util.calcMainResize(60, 0);
		params.leftMargin = Util.calcResize(15, 1);
		params.rightMargin = Util.calcResize(15, 1);
		
		LinearLayout lnMoveKor = (LinearLayout) view.findViewById(R.id.fastlayout);
		lnMoveKor.setBackgroundDrawable(ResourceManager.getSingleNineImage(StringDecryptor.decryptBytesVariant12(-1415181312, -1035511944, 989842414, 437703810, new byte[] {})));
		params = (FrameLayout.LayoutParams)lnMoveKor.getLayoutParams();
		params.width = Util.calcMainResize(40, 1);
		params.topMargin = Util.calcResize(15, 0);
		params.rightMargin = Util.calcResize(15, 1);
		params.gravity = Gravity.RIGHT;
		
		
		this.moveKor0Button = (TextView)view.findViewById(R.id.tvMoveKor_0);
		this.moveKorRButton = (TextView)view.findViewById(R.id.tvMoveKor_R);
		this.moveKorSButton = (TextView)view.findViewById(R.id.tvMoveKor_S);
		this.moveKorEButton = (TextView)view.findViewById(R.id.tvMoveKor_E);
		this.moveKorFButton = (TextView)view.findViewById(R.id.tvMoveKor_F);
		this.moveKorAButton = (TextView)view.findViewById(R.id.tvMoveKor_A);
		this.moveKorQButton = (TextView)view.findViewById(R.id.tvMoveKor_Q);
		this.moveKorTButton = (TextView)view.findViewById(R.id.tvMoveKor_T);
		this.moveKorDButton = (TextView)view.findViewById(R.id.tvMoveKor_D);
		this.moveKorWButton = (TextView)view.findViewById(R.id.tvMoveKor_W);
		this.moveKorCButton = (TextView)view.findViewById(R.id.tvMoveKor_C);
		this.moveKorZButton = (TextView)view.findViewById(R.id.tvMoveKor_Z);
		this.moveKorXButton = (TextView)view.findViewById(R.id.tvMoveKor_X);
		this.moveKorVButton = (TextView)view.findViewById(R.id.tvMoveKor_V);
		this.moveKorGButton = (TextView)view.findViewById(R.id.tvMoveKor_G);
		
		// All 15 quick-jump buttons share one height and one font size, computed once here.
		int height = Util.calcMainResize(39, 0);
		float fontSize = ResourceManager.getFontSize(-5);
		
		this.moveKor0Button.setTypeface(ResourceManager.getFont());
		this.moveKor0Button.setTextSize(0, fontSize);
		this.moveKor0Button.getLayoutParams().height = height;
		this.moveKorRButton.setTypeface(ResourceManager.getFont());
		this.moveKorRButton.setTextSize(0, fontSize);
		this.moveKorRButton.getLayoutParams().height = height;
		this.moveKorSButton.setTypeface(ResourceManager.getFont());
		this.moveKorSButton.setTextSize(0, fontSize);
		this.moveKorSButton.getLayoutParams().height = height;
		this.moveKorEButton.setTypeface(ResourceManager.getFont());
		this.moveKorEButton.setTextSize(0, fontSize);
		this.moveKorEButton.getLayoutParams().height = height;
		this.moveKorFButton.setTypeface(ResourceManager.getFont());
		this.moveKorFButton.setTextSize(0, fontSize);
		this.moveKorFButton.getLayoutParams().height = height;
		this.moveKorAButton.setTypeface(ResourceManager.getFont());
		this.moveKorAButton.setTextSize(0, fontSize);
		this.moveKorAButton.getLayoutParams().height = height;
		this.moveKorQButton.setTypeface(ResourceManager.getFont());
		this.moveKorQButton.setTextSize(0, fontSize);
		this.moveKorQButton.getLayoutParams().height = height;
		this.moveKorTButton.setTypeface(ResourceManager.getFont());
		this.moveKorTButton.setTextSize(0, fontSize);
		this.moveKorTButton.getLayoutParams().height = height;
		this.moveKorDButton.setTypeface(ResourceManager.getFont());
		this.moveKorDButton.setTextSize(0, fontSize);
		this.moveKorDButton.getLayoutParams().height = height;
		this.moveKorWButton.setTypeface(ResourceManager.getFont());
		this.moveKorWButton.setTextSize(0, fontSize);
		this.moveKorWButton.getLayoutParams().height = height;
		this.moveKorCButton.setTypeface(ResourceManager.getFont());
		this.moveKorCButton.setTextSize(0, fontSize);
		this.moveKorCButton.getLayoutParams().height = height;
		this.moveKorZButton.setTypeface(ResourceManager.getFont());
		this.moveKorZButton.setTextSize(0, fontSize);
		this.moveKorZButton.getLayoutParams().height = height;
		this.moveKorXButton.setTypeface(ResourceManager.getFont());
		this.moveKorXButton.setTextSize(0, fontSize);
		this.moveKorXButton.getLayoutParams().height = height;
		this.moveKorVButton.setTypeface(ResourceManager.getFont());
		this.moveKorVButton.setTextSize(0, fontSize);
		this.moveKorVButton.getLayoutParams().height = height;
		this.moveKorGButton.setTypeface(ResourceManager.getFont());
		this.moveKorGButton.setTextSize(0, fontSize);
		this.moveKorGButton.getLayoutParams().height = height;

						
		this.moveKor0Button.setContentDescription(StringDecryptor.decryptBytesVariant01(new byte[] {}, -1126795692, 887383823));
		this.moveKorRButton.setContentDescription(StringDecryptor.decryptBytesVariant11(425246664, 222487163, 176976938, new byte[] {}, -1749603391));
		this.moveKorSButton.setContentDescription(StringDecryptor.decryptBytesVariant09(2022415436, new byte[] {}, -2047608512, -1520688450, -1137982254));
		this.moveKorEButton.setContentDescription(StringDecryptor.decryptBytesVariant01(new byte[] {}, -500438143, -2118400616));
		this.moveKorFButton.setContentDescription(StringDecryptor.decryptBytesVariant04(new byte[] {}, -972266009, 1654876454, 1118741534));
		this.moveKorAButton.setContentDescription(StringDecryptor.decryptBytesVariant05(-1098240477, new byte[] {}, 132791421, -1403239328));
		this.moveKorQButton.setContentDescription(StringDecryptor.decryptBytesVariant09(1752032499, new byte[] {}, -1833960379, 1415011957, 607199814));
		this.moveKorTButton.setContentDescription(StringDecryptor.decryptBytesVariant03(-31171269, -765751177, new byte[] {}));
		this.moveKorDButton.setContentDescription(StringDecryptor.decryptBytesVariant06(874580707, 806521076, new byte[] {}, 795070162));
		this.moveKorWButton.setContentDescription(StringDecryptor.decryptBytesVariant07(-1081683482, 1213894125, -2122246978, new byte[] {}));
		this.moveKorCButton.setContentDescription(StringDecryptor.decryptBytesVariant10(2030664012, -2012660512, new byte[] {}, -1555228407, 930357007));
		this.moveKorZButton.setContentDescription(StringDecryptor.decryptBytesVariant06(-1686108328, 558697241, new byte[] {}, -1484052818));
		this.moveKorXButton.setContentDescription(StringDecryptor.decryptBytesVariant01(new byte[] {}, 1612952455, -95118287));
		this.moveKorVButton.setContentDescription(StringDecryptor.decryptBytesVariant01(new byte[] {}, -96117770, 1310849367));
		this.moveKorGButton.setContentDescription(StringDecryptor.decryptBytesVariant02(-222015753, new byte[] {}, 358873496));
		
		totalButton = (Button)view.findViewById(R.id.bTotal);
		totalButton.setBackgroundDrawable(ResourceManager.getImage(StringDecryptor.decryptBytesVariant12(2083428133, 791334179, 1961733503, 1308612950, new byte[] {})));
		totalButton.setTextColor(Color.WHITE);
		totalButton.setTypeface(ResourceManager.getFont());
		totalButton.setTextSize(0, ResourceManager.getFontSize(2));
		totalButton.setContentDescription(StringDecryptor.decryptBytesVariant12(-1570374501, 1956246491, -1610468564, -2001937148, new byte[] {}));
		totalButton.setVisibility(View.GONE);
		params = (FrameLayout.LayoutParams)totalButton.getLayoutParams();

		// Before scaling, the tab row sits at top margin 11 with 45-high tabs, and the input box
		// sits at top margin 67 with height 60; both fit inside this 138 height.
		htParams.height = Util.calcMainResize(138, 0);

		// The tab row is 1000 wide before scaling, more than the 770 needed for six 120-wide tabs
		// with five gaps of 10, and the horizontal scroll view scrolls it.
		FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(Util.calcResize(1000, 1), ViewGroup.LayoutParams.WRAP_CONTENT);
		flp.topMargin = Util.calcResize(11, 0);
		
		tabScroll = new CustomHorizontalScrollView(context);
		tabScroll.setHorizontalScrollBarEnabled(false);
		tabScroll.setHorizontalFadingEdgeEnabled(false);
		// In landscape the whole quick-jump column and each of its buttons are set GONE; their
		// listeners are still attached in initEventListener.
		if(Util.isLandscape()){
			lnMoveKor.setVisibility(View.GONE);
			this.moveKor0Button.setVisibility(View.GONE);
			this.moveKorRButton.setVisibility(View.GONE);
			this.moveKorSButton.setVisibility(View.GONE);
			this.moveKorEButton.setVisibility(View.GONE);
			this.moveKorFButton.setVisibility(View.GONE);
			this.moveKorAButton.setVisibility(View.GONE);
			this.moveKorQButton.setVisibility(View.GONE);
			this.moveKorTButton.setVisibility(View.GONE);
			this.moveKorDButton.setVisibility(View.GONE);
			this.moveKorWButton.setVisibility(View.GONE);
			this.moveKorCButton.setVisibility(View.GONE);
			this.moveKorZButton.setVisibility(View.GONE);
			this.moveKorXButton.setVisibility(View.GONE);
			this.moveKorVButton.setVisibility(View.GONE);
			this.moveKorGButton.setVisibility(View.GONE);
		}

		tabScroll.addView(makeIntrAddButton(), flp);
		
		FrameLayout.LayoutParams hlp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		hlp.leftMargin = Util.calcResize(15, 1);
		hlp.rightMargin = Util.calcResize(15, 1);
		inputLayout.addView(tabScroll, hlp);

		leftEdgeMark = new TextView(context);
		leftEdgeMark.setBackgroundDrawable(ResourceManager.getSingleImage(StringDecryptor.decryptBytesVariant02(-1018804029, new byte[] {}, 971964631)));
		FrameLayout.LayoutParams leftEdgeParam = new FrameLayout.LayoutParams(Util.calcResize(15, 1), Util.calcResize(20, 0));
		leftEdgeParam.gravity = Gravity.LEFT;
		leftEdgeParam.topMargin = Util.calcResize(25, 0);
		leftEdgeParam.leftMargin = Util.calcResize(10, 1);
		
		rightEdgeMark = new TextView(context);
		rightEdgeMark.setBackgroundDrawable(ResourceManager.getSingleImage(StringDecryptor.decryptBytesVariant01(new byte[] {}, -426969593, 1923061848)));
		FrameLayout.LayoutParams rightEdgeParam = new FrameLayout.LayoutParams(Util.calcResize(15, 1), Util.calcResize(20, 0));
		rightEdgeParam.topMargin = Util.calcResize(25, 0);
		rightEdgeParam.rightMargin = Util.calcResize(10, 1);
		rightEdgeParam.gravity = Gravity.RIGHT;
		
		inputLayout.addView(leftEdgeMark, leftEdgeParam);
		inputLayout.addView(rightEdgeMark, rightEdgeParam);
		
		// At the left edge only the left mark hides. At the right edge the left mark shows and the
		// right mark hides, and the early return skips the shared line at the end. With no edge
		// both marks show.
		tabScroll.setOnEdgeTouchListener(new CustomHorizontalScrollView.OnEdgeTouchListener() {
			
			public void onEdgeTouch(CustomHorizontalScrollView.DIRECTION direction) {
				if (direction == CustomHorizontalScrollView.DIRECTION.LEFT) 
				{
					leftEdgeMark.setVisibility(View.INVISIBLE);
				}
				else if(direction == CustomHorizontalScrollView.DIRECTION.RIGHT)
				{
					leftEdgeMark.setVisibility(View.VISIBLE);
					rightEdgeMark.setVisibility(View.INVISIBLE);
					return;
				}
				else if(direction == CustomHorizontalScrollView.DIRECTION.NONE)
				{
					leftEdgeMark.setVisibility(View.VISIBLE);
				}
				else
				{
					// Any direction value other than LEFT, RIGHT or NONE throws.
					throw new IllegalArgumentException(StringDecryptor.decryptBytesVariant01(new byte[] {}, -1668673181, -573143587));
				}
				rightEdgeMark.setVisibility(View.VISIBLE);
			}
		});
		
		params = (FrameLayout.LayoutParams)m_oInputBox.getLayoutParams();
		params.topMargin = Util.calcResize(67, 0);


		// Dividers are 1-pixel light grey lines.
		listView = (ListView) view.findViewById(R.id.globalSearchListView);
		listView.setDivider(new ColorDrawable(Color.rgb(237, 237, 237)));
		listView.setDividerHeight(1);
		// The list starts on a copy of the first category, which matches jisuTab being checked in
		// makeIntrAddButton.
		listSetAdapter(new ArrayList<>(jisuList));

	}


	
	

	/**
	 * Set-up order matters: super.inits provides dialog and view, and the lists are filled before
	 * releaseListView, initObject, initEventListener and initDisplay run in turn.
	 */
	@Override
	public void inits(SearchingDialog dialog, View view) 
	{
		super.inits(dialog, view);
		
		this.dialog.setOnVoiceResultListener(this);
		
		// The lists are rebuilt from the ItemMaster arrays on every call, so a repeated init picks
		// up the current contents instead of appending to old ones.
		jisuList = new ArrayList<IStructItemCode>();
		exchangeList = new ArrayList<IStructItemCode>();
		interestList = new ArrayList<IStructItemCode>();
		oilList = new ArrayList<IStructItemCode>();
		metalList = new ArrayList<IStructItemCode>();
		grainList = new ArrayList<IStructItemCode>();
		
		for(int i = 0; i < ItemMaster.m_arrOverseaJisu.size(); i++)
		{
			ItemCode code = ItemMaster.m_arrOverseaJisu.get(i);
			jisuList.add(code);
		}
		
		for(int i = 0; i < ItemMaster.m_arrOverseaExchange.size(); i++)
		{
			ItemCode code = ItemMaster.m_arrOverseaExchange.get(i);
			exchangeList.add(code);
		}

		for(int i = 0; i < ItemMaster.m_arrDomesticInterest.size(); i++)
		{
			ItemCode code = ItemMaster.m_arrDomesticInterest.get(i);
			interestList.add(code);
		}
		
		for(int i = 0; i < ItemMaster.m_arrOverseaOil.size(); i++)
		{
			ItemCode code = ItemMaster.m_arrOverseaOil.get(i);
			oilList.add(code);
		}
		
		for(int i = 0; i < ItemMaster.m_arrOverseaMetal.size(); i++)
		{
			ItemCode code = ItemMaster.m_arrOverseaMetal.get(i);
			metalList.add(code);
		}

		for(int i = 0; i < ItemMaster.m_arrOverseaGrain.size(); i++)
		{
			ItemCode code = ItemMaster.m_arrOverseaGrain.get(i);
			grainList.add(code);
		}
		
		releaseListView();

		initObject();
		initEventListener(); // 화면내 컨트롤등의 리스너를 설정한다.
		
		initDisplay();
	}

	/**
	 * Hides the soft keyboard for the window that holds the input box; it needs initObject to have
	 * found m_oInputBox.
	 */
	public void keypadOff()
	{
		InputMethodManager imm = (InputMethodManager)context.getSystemService(StringDecryptor.decryptBytesVariant10(-684695747, -1198668047, new byte[] {}, -913907978, -1924468987));
		imm.hideSoftInputFromWindow(m_oInputBox.getWindowToken(), 0);
	}
	
	/**
	 * Adapter over one list of items; each row shows the code and name and, in interest mode, a
	 * check mark reflecting whether the dialog already holds the item.
	 */
	class GlobalSearchAdapter extends BaseAdapter
	{
		private LayoutInflater inflater;
		private ArrayList<IStructItemCode> items;
		
		public GlobalSearchAdapter(Context context, ArrayList<IStructItemCode> items) 
		{
			inflater = (LayoutInflater) context.getSystemService(StringDecryptor.decryptBytesVariant08(new byte[] {}, 1592342989, -534602790, -1699545788, 593504395));
			this.items = items;
		}
		
		public int getCount() 
		{
			// A null list shows as empty instead of throwing.
			if (items == null) { return 0; }
			return items.size();
		}
		
		public Object getItem(int position) 
		{
			if (items == null) { return null; }
			return items.get(position); 
		}
		
		public long getItemId(int position) 
		{
			return position;
		}

		/**
		 * Inflates and sizes a row only when no recycled view is passed; otherwise it reuses the
		 * holder stored in the view's tag. The text and check state are set on every call, because
		 * a recycled row still carries the last item's values.
		 */
		public View getView(int position, View convertView, ViewGroup parent) 
		{
			StockPresentConclusioHolder holder;
			IStructItemCode item = items.get(position);
			if (convertView == null) 
			{
				convertView = inflater.inflate(R.layout.stock_search_row, parent, false);
				
				holder = new StockPresentConclusioHolder();

				LinearLayout areaView = (LinearLayout)convertView.findViewById(R.id.itemcodenameview);
				LinearLayout.LayoutParams params1 = (LinearLayout.LayoutParams)areaView.getLayoutParams();
				params1.height = Util.calcResize(89, 0);

				// setOnClickListener makes areaView clickable, so in interest mode a touch on it
				// goes to this empty listener.
				if(dialog.m_isIntrType == true){
					areaView.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
						}
					});
				}

				holder.globalSearchMark = (CheckedTextView)convertView.findViewById(R.id.stockSearchMark);
				LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)holder.globalSearchMark.getLayoutParams();
				
				if(dialog.m_isIntrType == true)
				{
					params.width = Util.calcMainResize(37, 1);
					params.height = Util.calcMainResize(37, 0);
					params.gravity = Gravity.CENTER;
					params.leftMargin = Util.calcResize(15, 1);
					holder.globalSearchMark.setBackgroundDrawable(ResourceManager.getImage(StringDecryptor.decryptBytesVariant07(979320660, -635915443, -2069264574, new byte[]{})));
				}
				else
				{
					// Outside interest mode the mark is GONE, yet its checked state is still
					// updated below.
					holder.globalSearchMark.setVisibility(View.GONE);
				}
				
				holder.globalSearchSKorName = (TextView)convertView.findViewById(R.id.stockSearchSKorName);
				holder.globalSearchSKorName.setSingleLine();
				holder.globalSearchSKorName.setTextSize(0, ResourceManager.getFontSize(2));
				params = (LinearLayout.LayoutParams)holder.globalSearchSKorName.getLayoutParams();
				params.height = Util.calcMainResize(50, 0);
				params.leftMargin = Util.calcResize(15, 1);
			

				
				holder.globalSearchsSStcd = (TextView)convertView.findViewById(R.id.stockSearchsSStcd);
				holder.globalSearchsSStcd.setSingleLine();
				holder.globalSearchsSStcd.setTextSize(0, ResourceManager.getFontSize(-2));
				params = (LinearLayout.LayoutParams)holder.globalSearchsSStcd.getLayoutParams();
		
				params.height = Util.calcMainResize(39, 0);
				params.width = Util.calcMainResize(250, 0);
				params.leftMargin = Util.calcResize(15, 1);
				
				// The row height equals the 89 given to areaView above, before scaling.
				convertView.setLayoutParams(new ListView.LayoutParams( ViewGroup.LayoutParams.MATCH_PARENT, Util.calcMainResize(89, 0) ));
				
				convertView.setTag(holder);
			} 
			else
			{
				holder = (StockPresentConclusioHolder)convertView.getTag();
			}

			holder.globalSearchsSStcd.setText(item.getCode());
			holder.globalSearchsSStcd.setTypeface(ResourceManager.getFont());
			holder.globalSearchSKorName.setText(item.getName());
			holder.globalSearchSKorName.setTypeface(ResourceManager.getFont());

			// Checked when the dialog already holds this code and market type, so the mark
			// survives scrolling and list changes.
			if(dialog.isExistItemCode(item.getCode(),item.getMarketTypeCode()) == true)
				holder.globalSearchMark.setChecked(true);
			else
				holder.globalSearchMark.setChecked(false);
			
			return convertView;
		}
	}

	/**
	 * Caches the views found once per inflated row, so getView avoids findViewById on recycled
	 * rows.
	 */
	class StockPresentConclusioHolder 
	{
		public TextView globalSearchsSStcd;
		public TextView globalSearchSKorName;
		public CheckedTextView globalSearchMark;
		public String sSStcd;
		public String sKorName;
		public String sEngName;
	}

	/**
	 * Shows search results by setting listItem and a new adapter together; globalAdapter is left
	 * as it was, so the next search still starts from the pre-search list.
	 */
	public void listSearchSetAdapter(ArrayList<IStructItemCode> listItem2)
	{
		if (this.listItem != null) 
		{
			listItem = null;
		}

		this.listItem = listItem2;
		GlobalSearchAdapter adapter = new GlobalSearchAdapter(context, listItem);
		listView.setAdapter(adapter);
	}
	
	/**
	 * Shows a list and makes its adapter globalAdapter, the one handed to later search tasks.
	 */
	public void listSetAdapter(ArrayList<IStructItemCode> listItem2) 
	{
		if (this.listItem != null) 
		{
			listItem = null;
		}

		this.listItem = listItem2;
		globalAdapter = new GlobalSearchAdapter(context, listItem);
		listView.setAdapter(globalAdapter);
	}
	
	/**
	 * Builds the horizontal row of six category tabs used inside tabScroll. It also assigns the
	 * tab fields that tabClickListener compares against, so it must run before any tab can be
	 * clicked.
	 */
	public View makeIntrAddButton()
	{
		LinearLayout layout = new LinearLayout(context);
		layout.setTag(111);
		layout.setOrientation(LinearLayout.HORIZONTAL);
		
		// All six tabs share these two drawables, each wrapped in its own CtlStateDrawable with
		// the normal image given for both the first and third states.
		Drawable normalImg = ResourceManager.getSingleNineImage(StringDecryptor.decryptBytesVariant09(1855209865, new byte[] {}, -503423069, -1001278094, -1914267156), true);
		Drawable checkedImg = ResourceManager.getSingleNineImage(StringDecryptor.decryptBytesVariant01(new byte[] {}, -811943210, 475163943), true);
		
		LinearLayout.LayoutParams params;
		
		
		jisuTab = new CheckedTextView(context);
		CtlStateDrawable jisuTabState = new CtlStateDrawable();
		jisuTabState.setDrawable(normalImg, checkedImg, normalImg);
		jisuTab.setBackgroundDrawable(jisuTabState);
		jisuTab.setText(StringDecryptor.decryptBytesVariant05(1149487569, new byte[] {}, -2009251834, 465649612));
		jisuTab.setGravity(Gravity.CENTER);
		jisuTab.setTextSize(0, ResourceManager.getFontSize(-1));
		jisuTab.setTypeface(ResourceManager.getFont());
		
		new CtlStateColor();
		// Gives the tab two text colors through CtlStateColor; the same pair is used on every tab.
		CtlStateColor.setColorWithView(jisuTab, Color.rgb(0x2B, 0x91, 0xEF), Color.rgb(0x9D, 0x9D, 0x9D));
		
		exchangeTab = new CheckedTextView(context);
		CtlStateDrawable exchangeTabState = new CtlStateDrawable();
		exchangeTabState.setDrawable(normalImg, checkedImg, normalImg);
		exchangeTab.setBackgroundDrawable(exchangeTabState);
		exchangeTab.setText(StringDecryptor.decryptBytesVariant03(-1392079902, -1687995034, new byte[] {}));
		exchangeTab.setGravity(Gravity.CENTER);
		exchangeTab.setTextSize(0, ResourceManager.getFontSize(-1));
		exchangeTab.setTypeface(ResourceManager.getFont());
		
		new CtlStateColor();
		CtlStateColor.setColorWithView(exchangeTab, Color.rgb(0x2B, 0x91, 0xEF), Color.rgb(0x9D, 0x9D, 0x9D));
		
		interestTab = new CheckedTextView(context);
		CtlStateDrawable interestTabState = new CtlStateDrawable();
		interestTabState.setDrawable(normalImg, checkedImg, normalImg);
		interestTab.setBackgroundDrawable(interestTabState);
		interestTab.setText(StringDecryptor.decryptBytesVariant04(new byte[] {}, 512796938, -324012834, -1478392434));
		interestTab.setGravity(Gravity.CENTER);
		interestTab.setTextSize(0, ResourceManager.getFontSize(-1));
		interestTab.setTypeface(ResourceManager.getFont());
		
		new CtlStateColor();
		CtlStateColor.setColorWithView(interestTab, Color.rgb(0x2B, 0x91, 0xEF), Color.rgb(0x9D, 0x9D, 0x9D));
		
		oilTab = new CheckedTextView(context);
		CtlStateDrawable oilTabState = new CtlStateDrawable();
		oilTabState.setDrawable(normalImg, checkedImg, normalImg);
		oilTab.setBackgroundDrawable(oilTabState);
		oilTab.setText(StringDecryptor.decryptBytesVariant09(193199604, new byte[] {}, 304785110, -132109478, -171905134));
		oilTab.setGravity(Gravity.CENTER);
		// The oil and metal tabs use a font one step smaller than the other four.
		oilTab.setTextSize(0, ResourceManager.getFontSize(-2));
		oilTab.setTypeface(ResourceManager.getFont());
		
		new CtlStateColor();
		CtlStateColor.setColorWithView(oilTab, Color.rgb(0x2B, 0x91, 0xEF), Color.rgb(0x9D, 0x9D, 0x9D));
		
		metalTab = new CheckedTextView(context);
		CtlStateDrawable metalTabState = new CtlStateDrawable();
		metalTabState.setDrawable(normalImg, checkedImg, normalImg);
		metalTab.setBackgroundDrawable(metalTabState);
		metalTab.setText(StringDecryptor.decryptBytesVariant11(-1737359736, 1408997394, 1503412844, new byte[] {}, -93806416));
		metalTab.setGravity(Gravity.CENTER);
		metalTab.setTextSize(0, ResourceManager.getFontSize(-2));
		metalTab.setTypeface(ResourceManager.getFont());
		
		new CtlStateColor();
		CtlStateColor.setColorWithView(metalTab, Color.rgb(0x2B, 0x91, 0xEF), Color.rgb(0x9D, 0x9D, 0x9D));
		
		grainTab = new CheckedTextView(context);
		CtlStateDrawable grainTabState = new CtlStateDrawable();
		grainTabState.setDrawable(normalImg, checkedImg, normalImg);
		grainTab.setBackgroundDrawable(grainTabState);
		grainTab.setText(StringDecryptor.decryptBytesVariant05(35545035, new byte[] {}, -563839151, 1240495814));

		grainTab.setGravity(Gravity.CENTER);
		grainTab.setTextSize(0, ResourceManager.getFontSize(-1));
		grainTab.setTypeface(ResourceManager.getFont());
		
		new CtlStateColor();
		CtlStateColor.setColorWithView(grainTab, Color.rgb(0x2B, 0x91, 0xEF), Color.rgb(0x9D, 0x9D, 0x9D));
		
		// Each tab is 120 by 45 before scaling; every tab after the first has a left gap of 10.
		params = new LinearLayout.LayoutParams(Util.calcResize(120, 1), Util.calcResize(45, 0));
		layout.addView(jisuTab, params);
		
		params = new LinearLayout.LayoutParams(Util.calcResize(120, 1), Util.calcResize(45, 0));
		params.leftMargin = Util.calcResize(10, 1);
		layout.addView(exchangeTab, params);
		
		params = new LinearLayout.LayoutParams(Util.calcResize(120, 1), Util.calcResize(45, 0));
		params.leftMargin = Util.calcResize(10, 1);
		layout.addView(interestTab, params);
		
		params = new LinearLayout.LayoutParams(Util.calcResize(120, 1), Util.calcResize(45, 0));
		params.leftMargin = Util.calcResize(10, 1);
		layout.addView(oilTab, params);
		
		params = new LinearLayout.LayoutParams(Util.calcResize(120, 1), Util.calcResize(45, 0));
		params.leftMargin = Util.calcResize(10, 1);
		layout.addView(metalTab, params);
		
		params = new LinearLayout.LayoutParams(Util.calcResize(120, 1), Util.calcResize(45, 0));
		params.leftMargin = Util.calcResize(10, 1);
		layout.addView(grainTab, params);
		
		// One listener serves all tabs and tells them apart by identity.
		jisuTab.setOnClickListener(tabClickListener);
		exchangeTab.setOnClickListener(tabClickListener);
		interestTab.setOnClickListener(tabClickListener);
		oilTab.setOnClickListener(tabClickListener);
		metalTab.setOnClickListener(tabClickListener);
		grainTab.setOnClickListener(tabClickListener);
		
		// The first tab starts checked, matching the list initObject shows first.
		jisuTab.setChecked(true);
		
		return layout;
	}
}
