/*
 * Drives the bond page of a search dialog. It builds a row of three tab toggles, a text box, a
 * history button and a column of jump keys, and fills a ListView from ItemMaster.m_arrBondList.
 * inits builds the views in initObject before initEventListener attaches listeners to them. A tab,
 * the history button or a voice result replaces the shown list through listSetAdapter, which also
 * sets bondAdapter. Typing starts a SearchingCode task over bondAdapter, and its results come back
 * through listSearchSetAdapter without replacing bondAdapter. After each adapter change listItem
 * is the list behind it, so item clicks and jump keys index it directly.
 */
package com.evsario.corelib.dialog.search;

import android.content.Context;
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
import android.widget.TextView;

import com.evsario.corelib.R;
import com.evsario.corelib.control.itemcode.SearchingCode;
import com.evsario.corelib.dialog.SearchingDialog;
import com.evsario.corelib.shared.ItemMaster.IStructItemCode;
import com.evsario.corelib.shared.ItemMaster.ItemCode;
import com.evsario.corelib.shared.ItemMaster.ItemCode_Bond;
import com.evsario.corelib.shared.ItemMaster.ItemMaster;
import com.evsario.corelib.shared.LinkData;
import com.evsario.corelib.util.CtlStateColor;
import com.evsario.corelib.util.CtlStateDrawable;
import com.evsario.corelib.util.ResourceManager;
import com.evsario.corelib.util.Util;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unnamed.StringDecryptor;

/**
 * Receives voice search results from SearchingDialog through onVoiceResult; all other state is set
 * up in inits.
 */
public class SearchingBond extends SearchingBase implements SearchingDialog.$OnVoiceResultListener {
	private final String className				= this.getClass().getName();
	private TextView historyButton;
	/**
	 * Jump keys found in initObject; each scrolls the list to the first item whose name matches
	 * its key, and all are hidden in landscape.
	 */
	private TextView keyZeroView;
	private TextView keyRView;
	private TextView keySView;
	private TextView keyEView;
	private TextView keyFView;
	private TextView keyAView;
	private TextView keyQView;
	private TextView keyTView;
	private TextView keyDView;
	private TextView keyWView;
	private TextView keyCView;
	private TextView keyZView;
	private TextView keyXView;
	private TextView keyVView;
	private TextView keyGView;
	
	public LinearLayout m_oSearchLayout;
	public EditText m_oInputBox;							// 검색 용어 입력 Editbox
	/**
	 * List behind the adapter currently on listView; item clicks and findItemIndex index into it,
	 * so it must be replaced together with the adapter.
	 */
	public ArrayList<IStructItemCode> listItem							= null;// 종목 배열
	/**
	 * Set only by listSetAdapter and given to each new search task as its source, so search
	 * results never become the source for the next search.
	 */
	BondSearchAdapter bondAdapter;
	/**
	 * At most one task is kept; a running one is cancelled before another is started.
	 */
	private SearchingCode searchTask;						// 종목 검색 Task
	/**
	 * Text that started the latest search; an identical afterTextChanged call returns early
	 * without starting a new task.
	 */
	private String lastSearchText = StringDecryptor.decryptBytesVariant02(1882266165, new byte[0], -1009583030);		// 최근 검색 용어	
	
	/**
	 * Tab toggles built by makeIntrAddButton; exactly one is checked after any tab click, and
	 * which one decides the bond type value stored when an item is picked.
	 */
	private CheckedTextView allBondCheck;
	private CheckedTextView filteredBondCheck;
	private CheckedTextView typedBondCheck;
	
	/**
	 * Copy of dialog.m_nItemType taken in inits, used by the history button.
	 */
	private int itemType;
	
	/**
	 * Only keeps the context; views and the dialog cannot be used until inits runs.
	 */
	public SearchingBond(Context context) {
		this.context = context;
	}
	
	/**
	 * Builds one listener per jump key, with the key fixed when the listener is created.
	 */
	private View.OnClickListener makeKeyClickListener(final String key) {
		return new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// One fixed key value jumps straight to the first row without searching; any other
				// key goes through findItemIndex.
				if ((key != null) && key.equals(StringDecryptor.decryptBytesVariant10(-1242206449, 2065418093, new byte[0], -1208525492, 1619410645))) {
					listView.setSelectionFromTop(0, 0);
				} else {
					// A result of -1 (no list or no match) leaves the scroll position unchanged.
					int itemIndex = findItemIndex(key);
					if (itemIndex >= 0) {
						listView.setSelectionFromTop(itemIndex, 0);
					}
				}
			}
		};
	}

	/**
	 * Returns the index of the first item in listItem whose name contains a match for the regex
	 * Util.makeFirstCharRegex builds from the upper-cased key; for example, if items 2 and 5 both
	 * match, 2 is returned, and a null or empty list gives -1.
	 */
	final int findItemIndex(String key) {
		Pattern pat = Pattern.compile(Util.makeFirstCharRegex(key.toUpperCase()));
		Matcher matcher;
		
		if ((listItem == null) || (listItem.size() == 0)) return -1;
		
		for (int loop = 0, max = listItem.size(); loop < max; loop++) {
			// find() looks for the pattern anywhere in the name, not only as a full match.
			matcher = pat.matcher(listItem.get(loop).getName());
			
			if (matcher.find()) {
				return loop;
			}
		}
		
		return -1;
	}

	public void initDisplay() {
		if (!dialog.m_isIntrType) {
			Handler handler = new Handler();
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
				}
			}, 100);	// 100 millisecond 지연
		}
	}

	/**
	 * Must run after initObject, since every view it touches, including the tab toggles read in
	 * the item click, is created there.
	 */
	public void initEventListener() {
		// 텍스트 변경
		m_oInputBox.addTextChangedListener(new TextWatcher() {
			public void afterTextChanged(Editable s) {
				String strSearch = s.toString();
								
				// Skips repeated notifications for the same text, for example when setText writes
				// the value already shown.
				if (strSearch.equals(lastSearchText)) return;
				
				lastSearchText = strSearch;
								
				// Only a RUNNING task is cancelled; the reference is dropped either way before a
				// new task replaces it.
				if (searchTask != null) {
					if (searchTask.getStatus() == AsyncTask.Status.RUNNING) {
						searchTask.cancel(true);
					}
					
					searchTask = null;
				}
							
				// Each change gets a fresh task, since an AsyncTask can be executed only once.
				searchTask = new SearchingCode();
				searchTask.setSearchInMaster(false);
				// bondAdapter, not the adapter showing the previous search results, is handed over
				// as the list to search.
				searchTask.setAdapterList(bondAdapter);
				searchTask.setCodeNotDigit(true);
				
				// If the regex built from the upper-cased text fails to compile, the exception is
				// swallowed and the task runs without a pattern set.
				String pattern = Util.makeRegex(strSearch.toUpperCase());
				
				try {
					java.util.regex.Pattern pt = java.util.regex.Pattern.compile(pattern);
					searchTask.setPattern(pt);
				} catch (Exception e) {
					
				}
				
				// Results arrive through listSearchSetAdapter, which swaps the shown list but
				// keeps bondAdapter.
				searchTask.setOnSearchResultListener(new SearchingCode.OnSearchResultListener() {
					public void onSearch(ArrayList<IStructItemCode> items) {
						listSearchSetAdapter(items);
					}
				});
				
				// The raw text, not the upper-cased pattern, is passed as the task argument.
				searchTask.execute(strSearch);
			}
	
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
			public void onTextChanged(CharSequence s, int start, int before, int count) {}
		});
		
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// position indexes listItem, which is the list behind the current adapter.
				IStructItemCode itemCode = listItem.get(position);
				
				// Maps the checked tab to 0, 1 or 2; if none is checked, the value stays 0.
				int bondType = 0;
				if (allBondCheck.isChecked()) {
					bondType = 0;
				} else if (filteredBondCheck.isChecked()) {
					bondType = 1;
				} else if (typedBondCheck.isChecked()) {
					bondType = 2;
				}
				
				// 선택된 채권 탭 구분값을 별도로 저장한다.
				LinkData.setData(StringDecryptor.decryptBytesVariant06(295837779, -832410879, new byte[]{}, -836575168), String.valueOf(bondType));
				
				// The pick is handed to the dialog before it is closed.
				dialog.m_oItemCode = itemCode;
				dialog.CloseSearchDlg();
			}
		});
		
		// Each jump key gets its own fixed key string; keyZeroView's argument is built by the same
		// call that initialises lastSearchText.
		keyZeroView.setOnClickListener(makeKeyClickListener(StringDecryptor.decryptBytesVariant02(1882266165, new byte[0], -1009583030)));
		keyRView.setOnClickListener(makeKeyClickListener(StringDecryptor.decryptBytesVariant02(1438327743, new byte[]{}, 1913356150)));
		keySView.setOnClickListener(makeKeyClickListener(StringDecryptor.decryptBytesVariant01(new byte[]{}, 191958214, 2136660834)));
		keyEView.setOnClickListener(makeKeyClickListener(StringDecryptor.decryptBytesVariant12(1503465543, 1765844937, -359530470, 967738916, new byte[]{})));
		keyFView.setOnClickListener(makeKeyClickListener(StringDecryptor.decryptBytesVariant12(1605047793, 164341779, -1597012591, 992130280, new byte[]{})));
		keyAView.setOnClickListener(makeKeyClickListener(StringDecryptor.decryptBytesVariant03(321130456, -1686720494, new byte[]{})));
		keyQView.setOnClickListener(makeKeyClickListener(StringDecryptor.decryptBytesVariant12(345109064, 844250067, 959596955, -926155140, new byte[]{})));
		keyTView.setOnClickListener(makeKeyClickListener(StringDecryptor.decryptBytesVariant06(-1429492204, 1299752589, new byte[]{}, 1673992975)));
		keyDView.setOnClickListener(makeKeyClickListener(StringDecryptor.decryptBytesVariant06(-1236847535, 371293036, new byte[]{}, -41526201)));
		keyWView.setOnClickListener(makeKeyClickListener(StringDecryptor.decryptBytesVariant01(new byte[]{}, 445649453, -1393036332)));
		keyCView.setOnClickListener(makeKeyClickListener(StringDecryptor.decryptBytesVariant02(1546890057, new byte[]{}, 1491798973)));
		keyZView.setOnClickListener(makeKeyClickListener(StringDecryptor.decryptBytesVariant11(-797583443, -287379037, 2103645255, new byte[]{}, -784421475)));
		keyXView.setOnClickListener(makeKeyClickListener(StringDecryptor.decryptBytesVariant07(-1304643574, 2104206668, 115023294, new byte[]{})));
		keyVView.setOnClickListener(makeKeyClickListener(StringDecryptor.decryptBytesVariant06(1005326610, -1885142584, new byte[]{}, 282062736)));
		keyGView.setOnClickListener(makeKeyClickListener(StringDecryptor.decryptBytesVariant04(new byte[]{}, -1859508954, 1113516471, 526282801)));
	}

	/**
	 * Finds and sizes the views, builds the tab row and shows the full bond list; sizes are design
	 * values passed through Util.calcResize or Util.calcMainResize, with second argument 1 for
	 * widths and horizontal margins and 0 for heights and vertical margins.
	 */
	public void initObject() {	
		FrameLayout InputLayout = (FrameLayout)view.findViewById(R.id.inputLayout);		// 상단 입력 영역
		InputLayout.setBackgroundDrawable(ResourceManager.getSingleNineImage(StringDecryptor.decryptBytesVariant06(-1978203954, -1588996155, new byte[]{}, 1733875271)));	
		// Kept so the area's height can be set near the end, once the tab row has been added.
		LinearLayout.LayoutParams inputLayoutParams = (LinearLayout.LayoutParams)InputLayout.getLayoutParams();
		
		m_oInputBox = (EditText)view.findViewById(R.id.etSearchName);
		m_oInputBox.setBackgroundDrawable(ResourceManager.getSingleNineImage(StringDecryptor.decryptBytesVariant10(-2076909071, -302628103, new byte[]{}, 989440038, -934355096)));		
		m_oInputBox.setTypeface(ResourceManager.getFont());									// 폰트
		m_oInputBox.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceManager.getFontSize(2));// 크기
		// IME_ACTION_DONE makes the soft keyboard show a done action rather than a newline.
		m_oInputBox.setImeOptions(EditorInfo.IME_ACTION_DONE);
		m_oInputBox.setPadding(Util.calcResize(15, 1), 0, 0, 0);
		FrameLayout.LayoutParams InputBox = (FrameLayout.LayoutParams)m_oInputBox.getLayoutParams();
		InputBox.height = Util.calcMainResize(60, 0);
		InputBox.leftMargin = Util.calcResize(15, 1);
		InputBox.rightMargin = Util.calcResize(15, 1);
	
		historyButton = (TextView)view.findViewById(R.id.bHistoryBtn);						// 히스토리 버튼	
		historyButton.setBackgroundDrawable(ResourceManager.getSingleImage(StringDecryptor.decryptBytesVariant05(221625826, new byte[]{}, 1316238924, 596760867)));
		historyButton.setContentDescription(StringDecryptor.decryptBytesVariant11(-1182617182, 1301720420, -931817463, new byte[]{}, -1185559039));
		
		FrameLayout.LayoutParams historyBtnLayoutParams = (FrameLayout.LayoutParams)historyButton.getLayoutParams();
		historyBtnLayoutParams.gravity = Gravity.RIGHT;
		historyBtnLayoutParams.width = Util.calcResize(44, 1);
		historyBtnLayoutParams.height = Util.calcResize(44, 0);
		historyBtnLayoutParams.rightMargin = Util.calcResize(23, 1);
		// This top margin is replaced by 75 further down, once the tab row sits above the box.
		historyBtnLayoutParams.topMargin = Util.calcResize(8, 0); 
		
		historyButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				// Masks itemType to that single bit, so getCodeHistory gets either 0x2000000 or 0;
				// the history is copied into a new list and shown through listSetAdapter, making
				// it the source for later text searches.
				ArrayList<IStructItemCode> list = new ArrayList<IStructItemCode>(LinkData.getCodeHistory(itemType & 0x2000000));
				listSetAdapter(list);
			}
		});

		LinearLayout fastLayout = (LinearLayout)view.findViewById(R.id.fastlayout);		// 초성 이동 버튼 영역
		fastLayout.setBackgroundDrawable(ResourceManager.getSingleNineImage(StringDecryptor.decryptBytesVariant12(-712124046, -478997553, 1295508465, 831201052, new byte[]{})));    
		FrameLayout.LayoutParams fastLayoutParams = (FrameLayout.LayoutParams)fastLayout.getLayoutParams();
		fastLayoutParams.width = Util.calcMainResize(40, 1);
		fastLayoutParams.topMargin = Util.calcResize(15, 0);
		fastLayoutParams.rightMargin = Util.calcResize(15, 1);
		fastLayoutParams.gravity = Gravity.RIGHT;
		
		keyZeroView = (TextView)view.findViewById(R.id.tvMoveKor_0);
		keyRView = (TextView)view.findViewById(R.id.tvMoveKor_R);
		keySView = (TextView)view.findViewById(R.id.tvMoveKor_S);
		keyEView = (TextView)view.findViewById(R.id.tvMoveKor_E);
		keyFView = (TextView)view.findViewById(R.id.tvMoveKor_F);
		keyAView = (TextView)view.findViewById(R.id.tvMoveKor_A);
		keyQView = (TextView)view.findViewById(R.id.tvMoveKor_Q);
		keyTView = (TextView)view.findViewById(R.id.tvMoveKor_T);
		keyDView = (TextView)view.findViewById(R.id.tvMoveKor_D);
		keyWView = (TextView)view.findViewById(R.id.tvMoveKor_W);
		keyCView = (TextView)view.findViewById(R.id.tvMoveKor_C);
		keyZView = (TextView)view.findViewById(R.id.tvMoveKor_Z);
		keyXView = (TextView)view.findViewById(R.id.tvMoveKor_X);
		keyVView = (TextView)view.findViewById(R.id.tvMoveKor_V);
		keyGView = (TextView)view.findViewById(R.id.tvMoveKor_G);
		
		// All fifteen jump keys share one height and font size, computed once.
		int fastKeyHeight = Util.calcMainResize(39, 0);
		float fontSize = ResourceManager.getFontSize(-5);
		
		keyZeroView.setTypeface(ResourceManager.getFont());									// 폰트
		keyZeroView.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);						// 크기
		keyZeroView.getLayoutParams().height = fastKeyHeight;
		keyRView.setTypeface(ResourceManager.getFont());									// 폰트
		keyRView.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);							// 크기
		keyRView.getLayoutParams().height = fastKeyHeight;
		keySView.setTypeface(ResourceManager.getFont());									// 폰트
		keySView.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);							// 크기
		keySView.getLayoutParams().height = fastKeyHeight;
		keyEView.setTypeface(ResourceManager.getFont());									// 폰트
		keyEView.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);							// 크기
		keyEView.getLayoutParams().height = fastKeyHeight;
		keyFView.setTypeface(ResourceManager.getFont());									// 폰트
		keyFView.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);							// 크기
		keyFView.getLayoutParams().height = fastKeyHeight;
		keyAView.setTypeface(ResourceManager.getFont());									// 폰트
		keyAView.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);							// 크기
		keyAView.getLayoutParams().height = fastKeyHeight;
		keyQView.setTypeface(ResourceManager.getFont());									// 폰트
		keyQView.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);							// 크기
		keyQView.getLayoutParams().height = fastKeyHeight;
		keyTView.setTypeface(ResourceManager.getFont());									// 폰트
		keyTView.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);							// 크기
		keyTView.getLayoutParams().height = fastKeyHeight;
		keyDView.setTypeface(ResourceManager.getFont());									// 폰트
		keyDView.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);							// 크기
		keyDView.getLayoutParams().height = fastKeyHeight;
		keyWView.setTypeface(ResourceManager.getFont());									// 폰트
		keyWView.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);							// 크기
		keyWView.getLayoutParams().height = fastKeyHeight;
		keyCView.setTypeface(ResourceManager.getFont());									// 폰트
		keyCView.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);							// 크기
		keyCView.getLayoutParams().height = fastKeyHeight;
		keyZView.setTypeface(ResourceManager.getFont());									// 폰트
		keyZView.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);							// 크기
		keyZView.getLayoutParams().height = fastKeyHeight;
		keyXView.setTypeface(ResourceManager.getFont());									// 폰트
		keyXView.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);							// 크기
		keyXView.getLayoutParams().height = fastKeyHeight;
		keyVView.setTypeface(ResourceManager.getFont());									// 폰트
		keyVView.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);							// 크기
		keyVView.getLayoutParams().height = fastKeyHeight;
		keyGView.setTypeface(ResourceManager.getFont());									// 폰트
		keyGView.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);							// 크기
		keyGView.getLayoutParams().height = fastKeyHeight;
		
		keyZeroView.setContentDescription(StringDecryptor.decryptBytesVariant08(new byte[]{}, -186553236, 467211639, -1222110278, 1602586743));
		keyRView.setContentDescription(StringDecryptor.decryptBytesVariant10(199047132, 1786898427, new byte[]{}, 1285587304, -1654388290));
		keySView.setContentDescription(StringDecryptor.decryptBytesVariant02(730630329, new byte[]{}, 1923746349));
		keyEView.setContentDescription(StringDecryptor.decryptBytesVariant07(-969687392, 832724213, -3538573, new byte[]{}));
		keyFView.setContentDescription(StringDecryptor.decryptBytesVariant10(2073834418, -331049406, new byte[]{}, 994791929, 2086691015));
		keyAView.setContentDescription(StringDecryptor.decryptBytesVariant03(-1696226461, -251782554, new byte[]{}));
		keyQView.setContentDescription(StringDecryptor.decryptBytesVariant01(new byte[]{}, 2033874163, 1914022195));
		keyTView.setContentDescription(StringDecryptor.decryptBytesVariant12(1058537639, -1848210525, 1468212677, -1970801483, new byte[]{}));
		keyDView.setContentDescription(StringDecryptor.decryptBytesVariant11(-180584181, 1623204299, 1927554896, new byte[]{}, 1972255820));
		keyWView.setContentDescription(StringDecryptor.decryptBytesVariant06(1692308539, -682772567, new byte[]{}, 1474623324));
		keyCView.setContentDescription(StringDecryptor.decryptBytesVariant10(217898031, 1973910794, new byte[]{}, 205178821, -649324577));
		keyZView.setContentDescription(StringDecryptor.decryptBytesVariant03(1528434652, 1120648555, new byte[]{}));
		keyXView.setContentDescription(StringDecryptor.decryptBytesVariant05(1953712358, new byte[]{}, 1155577400, -2135155671));
		keyVView.setContentDescription(StringDecryptor.decryptBytesVariant08(new byte[]{}, 471745827, -1893726786, -1370506472, 1764379755));
		keyGView.setContentDescription(StringDecryptor.decryptBytesVariant11(329535141, 279024657, 537998201, new byte[]{}, 1013655693));
		
		// In landscape the jump key column and its keys are hidden, though their listeners are
		// still attached in initEventListener.
		if (Util.isLandscape()) {
			fastLayout.setVisibility(View.GONE);
			
			keyZeroView.setVisibility(View.GONE);			
			keyRView.setVisibility(View.GONE);			
			keySView.setVisibility(View.GONE);			
			keyEView.setVisibility(View.GONE);			
			keyFView.setVisibility(View.GONE);			
			keyAView.setVisibility(View.GONE);			
			keyQView.setVisibility(View.GONE);			
			keyTView.setVisibility(View.GONE);			
			keyDView.setVisibility(View.GONE);			
			keyWView.setVisibility(View.GONE);			
			keyCView.setVisibility(View.GONE);			
			keyZView.setVisibility(View.GONE);			
			keyXView.setVisibility(View.GONE);			
			keyVView.setVisibility(View.GONE);			
			keyGView.setVisibility(View.GONE);
		}

		// Writes a fixed key and value to LinkData each time the page is built.
		LinkData.setData(StringDecryptor.decryptBytesVariant02(63326063, new byte[]{}, 836827439), StringDecryptor.decryptBytesVariant11(1325176239, -408119271, 1391725224, new byte[]{}, -1799214340));		

		// In design units, the tab row sits at top 11 with height 45, and the input box at 67 with
		// height 60, ending at 127. The history button sits at 75 with height 44, ending at 119.
		// All of these fit inside this 138 tall area.
		inputLayoutParams.height = Util.calcMainResize(138, 0);
		
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		params.leftMargin = Util.calcResize(15, 1);
		params.rightMargin = Util.calcResize(15, 1);
		params.topMargin = Util.calcResize(11, 0);
		// makeIntrAddButton creates the tab toggles here, so they exist before initEventListener
		// reads them.
		View addButton = makeIntrAddButton();
		InputLayout.addView(addButton, params);

		InputBox.topMargin = Util.calcResize(67, 0);
		historyBtnLayoutParams.topMargin = Util.calcResize(75, 0);
		
		// listView is assigned here; the list setters below and all listeners rely on it.
		listView = (ListView)view.findViewById(R.id.bondSearchListView);
		listView.setDivider(new ColorDrawable(Color.rgb(237, 237, 237)));
		listView.setDividerHeight(1);
		
		// The master list is copied so the adapter's list is separate from
		// ItemMaster.m_arrBondList; showing all bonds matches allBondCheck, which
		// makeIntrAddButton checked.
		ArrayList<IStructItemCode> list = new ArrayList<IStructItemCode>();
		list.addAll(ItemMaster.m_arrBondList);
		listSetAdapter(new ArrayList<IStructItemCode>(list));
	}

	/**
	 * Order matters: super.inits supplies dialog and view, itemType is read before the history
	 * button can use it, and the list state is cleared before initObject sets a new adapter.
	 */
	public void inits(SearchingDialog activity, View v) {
		super.inits(activity, v);
		
		dialog.setOnVoiceResultListener(this);
		itemType = dialog.m_nItemType;
		// Drops the list and search task reference from a previous use so they are not mixed into
		// the new page.
		releaseListView();
		
		this.initObject();
		this.initEventListener();
		this.initDisplay();
	}

	/**
	 * Besides the base clean-up, clears listItem and the searchTask reference.
	 */
	protected void releaseListView() {
		super.releaseListView();
		
		listItem = null;
		searchTask = null;
	}
	
	/**
	 * Hides the soft keyboard tied to the input box's window, so it needs m_oInputBox from
	 * initObject.
	 */
	public void keypadOff() {
		InputMethodManager imm = (InputMethodManager)context.getSystemService(StringDecryptor.decryptBytesVariant10(1223044833, 1750237659, new byte[]{}, -1149295157, -122099375));
		imm.hideSoftInputFromWindow(m_oInputBox.getWindowToken(), 0);
	}
	
	/**
	 * Shows search results: listItem follows the results so clicks index them, but bondAdapter is
	 * left as it is, so the next search still covers the full source list.
	 */
	public void listSearchSetAdapter(ArrayList<IStructItemCode> pListItem) {
		if (listItem != null) {
			listItem = null;
		}
		
		listItem = pListItem;
		BondSearchAdapter bondSearchAdapter = new BondSearchAdapter(context, listItem);
		listView.setAdapter(bondSearchAdapter);
	}

	/**
	 * Replaces the source list: both listItem and bondAdapter change, so later text searches run
	 * over this list.
	 */
	public void listSetAdapter(ArrayList<IStructItemCode> pListItem) {
		if(listItem != null) {
			listItem = null;
		}
		
		listItem = pListItem;		
		bondAdapter = new BondSearchAdapter(context, listItem);
		listView.setAdapter(bondAdapter);
	}
	
	/**
	 * Shared by the three tabs: it unchecks all of them, resets the input, drops any search, then
	 * checks the clicked tab and loads the list that tab selects.
	 */
	View.OnClickListener tabClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			allBondCheck.setChecked(false);
			filteredBondCheck.setChecked(false);
			typedBondCheck.setChecked(false);
			
			// setText fires afterTextChanged, which may start a search for the new text; the
			// cancel block below runs after it and so sees that task.
			m_oInputBox.setText(StringDecryptor.decryptBytesVariant02(92404467, new byte[0], -1645819108));
			
			if (searchTask != null) {
				if (searchTask.getStatus() == AsyncTask.Status.RUNNING) {
					searchTask.cancel(true);
				}
				
				searchTask = null;
			}
			
			// Tabs are told apart by identity; a view that is none of the three loads no list.
			if (v == allBondCheck) {
				allBondCheck.setChecked(true);
				
				// Built into new lists so the adapter never holds ItemMaster.m_arrBondList itself.
				ArrayList<ItemCode> list = new ArrayList<ItemCode>();
				list.addAll(ItemMaster.m_arrBondList);
				listSetAdapter(new ArrayList<IStructItemCode>(list));
			} else if (v == filteredBondCheck) {
				filteredBondCheck.setChecked(true);
				
				ArrayList<ItemCode> list = new ArrayList<ItemCode>();
				
				for (ItemCode itemCode : ItemMaster.m_arrBondList) {
					// Every entry of m_arrBondList is assumed to be an ItemCode_Bond; any other
					// type throws ClassCastException.
					ItemCode_Bond bond = 	 (ItemCode_Bond)itemCode;
					
					// Keeps bonds of one fixed type whose standard code differs from the value
					// written into the input box above.
					if (StringDecryptor.decryptBytesVariant07(1486201467, 299795060, 775957899, new byte[]{}).equals(bond.getBondType())
						&& !StringDecryptor.decryptBytesVariant02(92404467, new byte[0], -1645819108).equals(bond.getStandardCode())) {
						list.add(itemCode);
					}
				}
				
				listSetAdapter(new ArrayList<IStructItemCode>(list));
			} else if (v == typedBondCheck) {
				typedBondCheck.setChecked(true);
				
				ArrayList<ItemCode> list = new ArrayList<ItemCode>();
				
				for (ItemCode itemCode : ItemMaster.m_arrBondList) {
					ItemCode_Bond bond = (ItemCode_Bond)itemCode;
					
					// Keeps bonds of a second fixed type, with no check on the standard code.
					if (StringDecryptor.decryptBytesVariant08(new byte[]{}, -1955743719, -1059532400, -1927294548, -1917591127).equals(bond.getBondType())) {
						list.add(itemCode);
					}
				}
				
				listSetAdapter(new ArrayList<IStructItemCode>(list));
			}
			
			// Resets the input box to full width after every tab change.
			FrameLayout.LayoutParams inputBoxParams = (FrameLayout.LayoutParams)m_oInputBox.getLayoutParams();
			inputBoxParams.width = FrameLayout.LayoutParams.FILL_PARENT;
			m_oInputBox.setLayoutParams(inputBoxParams);
		}
	};
	
	/**
	 * Shows each item's code and name in a stock_search_row layout; a null list counts as empty in
	 * getCount and getItem.
	 */
	class BondSearchAdapter extends BaseAdapter {
		private LayoutInflater inflater;
		private ArrayList<IStructItemCode> items;
		
		public BondSearchAdapter(Context context, ArrayList<IStructItemCode> pItems) {
			// The inflater is obtained by service name and cast to LayoutInflater.
			inflater = (LayoutInflater)context.getSystemService(StringDecryptor.decryptBytesVariant12(160311090, 629672274, -304725390, 586707042, new byte[]{}));
			items = pItems;
		}

		public int getCount() {
			if (items == null) {
				return 0;
			}
			
			return items.size();
		}

		public Object getItem(int arg0) {
			if (items == null) {
				return null;
			}
			
			return items.get(arg0);
		}

		/**
		 * Ids are simply the positions.
		 */
		public long getItemId(int position) {
			return position;
		}

		/**
		 * Uses the holder pattern: a row is inflated and sized only when convertView is null, and
		 * a recycled row reuses the holder from its tag and gets fresh text.
		 */
		public View getView(int position, View convertView, ViewGroup parent) {
			IStructItemCode itemcode = items.get(position);
			StockPresentConclusioHolder holder;
			
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.stock_search_row, parent, false);
				holder = new StockPresentConclusioHolder();
				
				LinearLayout itemLayout = (LinearLayout)convertView.findViewById(R.id.itemcodenameview);
				LinearLayout.LayoutParams itemLayoutParams = (LinearLayout.LayoutParams)itemLayout.getLayoutParams();
				itemLayoutParams.height = Util.calcResize(89, 0);
				
				// In this mode the row's inner layout gets a listener that does nothing; being
				// clickable, it takes taps on that area, so they do not reach the list's item
				// click listener.
				if (dialog.m_isIntrType) {
					itemLayout.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {}
					});
				}
				
				holder.stockSearchMark = (CheckedTextView)convertView.findViewById(R.id.stockSearchMark);
				holder.stockSearchMark.setVisibility(View.GONE);

				holder.stockSearchSKorName = (TextView)convertView.findViewById(R.id.stockSearchSKorName);
				holder.stockSearchSKorName.setSingleLine(true);
				holder.stockSearchSKorName.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceManager.getFontSize(2));
				LinearLayout.LayoutParams SKorNameParems = (LinearLayout.LayoutParams)holder.stockSearchSKorName.getLayoutParams();
				SKorNameParems.height = Util.calcMainResize(50, 0);
				SKorNameParems.leftMargin = Util.calcResize(15, 1);
				
				holder.stockSearchsSStcd = (TextView)convertView.findViewById(R.id.stockSearchsSStcd);
				holder.stockSearchsSStcd.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceManager.getFontSize(-2));
				LinearLayout.LayoutParams sStcdParams = (LinearLayout.LayoutParams)holder.stockSearchsSStcd.getLayoutParams();
				sStcdParams.height = Util.calcMainResize(39, 0);
				sStcdParams.leftMargin = Util.calcResize(15, 1);

				// The row itself is also given the 89 design unit height set on its inner layout.
				AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.FILL_PARENT, Util.calcMainResize(89, 0));
				convertView.setLayoutParams(layoutParams);
				convertView.setTag(holder);
			} else {
				holder = (StockPresentConclusioHolder)convertView.getTag();
			}
			
			// Only text and font change per position; sizes were set when the row was created.
			holder.stockSearchsSStcd.setText(itemcode.getCode());
			holder.stockSearchsSStcd.setTypeface(ResourceManager.getFont());								// 폰트설정
			holder.stockSearchSKorName.setText(itemcode.getName());
			holder.stockSearchSKorName.setTypeface(ResourceManager.getFont());								// 폰트설정
			
			return convertView;
		}
	}
	
	/**
	 * Holds the row views found once per inflated row; the mark view is hidden in every row.
	 */
	class StockPresentConclusioHolder {
		public CheckedTextView stockSearchMark;
		public String sKorName;
		public String sEngName;
		public TextView stockSearchSKorName;		// 종목명
		public TextView stockSearchsSStcd;			// 종목코드
		public String sSStcd;
	}

	@Override
	public void onVoiceResult(ArrayList<IStructItemCode> list) {
		listSetAdapter(list);
	}
	
	/**
	 * Builds a horizontal row of three tab toggles, each 163 by 45 design units with 10 between
	 * them (509 wide in all), all wired to tabClickListener.
	 */
	public View makeIntrAddButton() {
		LinearLayout holder = new LinearLayout(context);
		holder.setOrientation(LinearLayout.HORIZONTAL);
		
		// The same two drawables back all three toggles, each through its own CtlStateDrawable.
		Drawable normalDrawable = ResourceManager.getSingleNineImage(StringDecryptor.decryptBytesVariant11(1380217788, -169801396, -1736082397, new byte[]{}, 8503111), true);
		Drawable enabledDrawable = ResourceManager.getSingleNineImage(StringDecryptor.decryptBytesVariant01(new byte[]{}, -751425700, 1777714929), true);
		
		allBondCheck = new CheckedTextView(context);
		CtlStateDrawable allBondCheckBackground = new CtlStateDrawable();
		// normalDrawable fills the first and third slots, and enabledDrawable the second.
		allBondCheckBackground.setDrawable(normalDrawable, enabledDrawable, normalDrawable);
		allBondCheck.setBackgroundDrawable(allBondCheckBackground);
		allBondCheck.setText(StringDecryptor.decryptBytesVariant07(-1126151012, 49601675, -1098016697, new byte[]{})); 
		allBondCheck.setGravity(Gravity.CENTER);
		allBondCheck.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceManager.getFontSize(-1));
		allBondCheck.setTypeface(ResourceManager.getFont());

		CtlStateColor colorCheckBox = new CtlStateColor();
		colorCheckBox.setColorWithView(allBondCheck, Color.rgb(43, 145, 239), Color.rgb(157, 157, 157));
		
		filteredBondCheck = new CheckedTextView(context);
		CtlStateDrawable filteredBondCheckBackground = new CtlStateDrawable();		
		filteredBondCheckBackground.setDrawable(normalDrawable, enabledDrawable, normalDrawable);
		filteredBondCheck.setBackgroundDrawable(filteredBondCheckBackground);
		
		filteredBondCheck.setText(StringDecryptor.decryptBytesVariant01(new byte[]{}, 593125946, 1014243530));
		filteredBondCheck.setGravity(Gravity.CENTER);
		filteredBondCheck.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceManager.getFontSize(-1));
		filteredBondCheck.setTypeface(ResourceManager.getFont());
		
		CtlStateColor colorCheckBox1 = new CtlStateColor();
		colorCheckBox1.setColorWithView(filteredBondCheck, Color.rgb(43, 145, 239), Color.rgb(157, 157, 157));
		
		typedBondCheck = new CheckedTextView(context);
		CtlStateDrawable typedBondCheckBackground = new CtlStateDrawable();
		typedBondCheckBackground.setDrawable(normalDrawable, enabledDrawable, normalDrawable);
		typedBondCheck.setBackgroundDrawable(typedBondCheckBackground);
		
		typedBondCheck.setText(StringDecryptor.decryptBytesVariant04(new byte[]{}, -828541075, 360757404, -776169955));
		
		typedBondCheck.setGravity(Gravity.CENTER);
		typedBondCheck.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceManager.getFontSize(-1));
		typedBondCheck.setTypeface(ResourceManager.getFont());
		
		CtlStateColor colorCheckBox2 = new CtlStateColor();
		colorCheckBox2.setColorWithView(typedBondCheck, Color.rgb(43, 145, 239), Color.rgb(157, 157, 157));
		
		LinearLayout.LayoutParams allBondCheckParams = new LinearLayout.LayoutParams(Util.calcResize(163, 1), Util.calcResize(45, 0));
		LinearLayout.LayoutParams filteredBondCheckParams = new LinearLayout.LayoutParams(Util.calcResize(163, 1), Util.calcResize(45, 0));
		LinearLayout.LayoutParams typedBondCheckParams = new LinearLayout.LayoutParams(Util.calcResize(163, 1), Util.calcResize(45, 0));
		filteredBondCheckParams.leftMargin = Util.calcResize(10, 1);
		typedBondCheckParams.leftMargin = Util.calcResize(10, 1);
		
		holder.addView(allBondCheck, allBondCheckParams);
		holder.addView(filteredBondCheck, filteredBondCheckParams);
		holder.addView(typedBondCheck, typedBondCheckParams);
		
		allBondCheck.setOnClickListener(tabClickListener);
		filteredBondCheck.setOnClickListener(tabClickListener);
		typedBondCheck.setOnClickListener(tabClickListener);
		// Checked directly rather than through tabClickListener, so no list is loaded here.
		allBondCheck.setChecked(true);
		
		return holder;
	}
}
