/*
 * Shows a searchable list of unlisted stock items inside a SearchingDialog and hands the tapped
 * item back to that dialog. inits wires everything in a fixed order: initObject looks up and sizes
 * the views and shows a copy of ItemMaster.m_arrUnlistedStockList, then initEventListener attaches
 * listeners to those views, so it needs initObject to have run first. Typing starts a
 * SearchingCode task whose result replaces the list, while the total button, the history button
 * and voice results swap in other lists through listSetAdapter. Both adapter setters store the
 * same list in listItem, so a click position indexes it directly, and a column of key labels
 * scrolls to the first matching name.
 */
package com.evsario.corelib.dialog.search;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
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
import com.evsario.corelib.shared.ItemMaster.IStructItemCode;
import com.evsario.corelib.shared.ItemMaster.ItemMaster;
import com.evsario.corelib.shared.LinkData;
import com.evsario.corelib.util.ResourceManager;
import com.evsario.corelib.util.Util;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unnamed.StringDecryptor;

public class SearchingUnlistedStock extends SearchingBase implements SearchingDialog.$OnVoiceResultListener {
	/**
	 * Search text box; each edit that differs from lastSearchText starts a new background search.
	 */
	public EditText m_oInputBox;

	/**
	 * Key labels in the side column, each bound by createKeyClickListener to its own key string;
	 * they are found and sized in initObject and hidden in landscape.
	 */
	private TextView keyOLabel;
	private TextView keyRLabel;
	private TextView keySLabel;
	private TextView keyELabel;
	private TextView keyFLabel;
	private TextView keyALabel;
	private TextView keyQLabel;
	private TextView keyTLabel;
	private TextView keyDLabel;
	private TextView keyWLabel;
	private TextView keyCLabel;
	private TextView keyZLabel;
	private TextView keyXLabel;
	private TextView keyVLabel;
	private TextView keyGLabel;

	private Button totalButton; // 입력박스 삭제
	
	private TextView historyButton; // 히스토리 버튼 (히스토리에서 검색)

	public LinearLayout m_oSearchLayout;

	private final String className = this.getClass().getName();

	/**
	 * At most one search task is referenced at a time; a new edit cancels the running one before
	 * replacing it.
	 */
	private SearchingCode searchTask;

	/**
	 * List the current adapter was built from, so a ListView position is also an index into this
	 * list; findFirstMatchIndex scans it too.
	 */
	public ArrayList<IStructItemCode> listItem = null;
	
	/**
	 * Built by the same StringDecryptor call, with the same arguments, as the key string given to
	 * keyOLabel's listener; edits producing text equal to this value start no search.
	 */
	private String lastSearchText = StringDecryptor.decryptDataThenFourKeys(new byte[0], -287413231, 1147359027, -1678950121, -1067943965);

	/**
	 * Adapter set only by listSetAdapter and handed to each new search task, so search results
	 * shown by listSearchSetAdapter do not replace it.
	 */
	StockSearchAdapter stockSearchAdapter;

	/**
	 * Stores only the context; views, listeners and the first list are set up later by inits.
	 */
	public SearchingUnlistedStock(Context context) {
		super();
		this.context = context;
	}

	/**
	 * One key string matches a fixed StringDecryptor value and jumps to the top of the list; any
	 * other key scrolls to the first name findFirstMatchIndex matches, and a result of -1 leaves
	 * the scroll position unchanged.
	 */
	private View.OnClickListener createKeyClickListener(final String keyString) {
		return new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (keyString != null && keyString.equals(StringDecryptor.decryptDataThenThreeKeys(new byte[0], 978747660, 860998226, -1903193440)) ) {
					listView.setSelectionFromTop(0, 0);
				} else {
					int selIndex = findFirstMatchIndex(keyString);
					if (selIndex >= 0) {
						listView.setSelectionFromTop(selIndex, 0);
					}
				}
			}
		};
	}

	/**
	 *  퀵메뉴로 검색한 항목의 index 찾기
	 * found item's index on list 
	 */
	final int findFirstMatchIndex(String item) {
		// The key is uppercased before Util.makeFirstCharRegex builds the pattern, while names are
		// matched as stored; find() accepts a match anywhere in the name, not only a whole-name
		// match.
		Pattern searchPattern = Pattern.compile(Util.makeFirstCharRegex(item
				.toUpperCase()));
		// An empty or missing list yields -1, which the key listener treats as no move.
		if (listItem == null || listItem.size() == 0) {
			return -1;
		}

		Matcher match;
		// Linear scan from the top, so with duplicate matches the lowest index wins; for example
		// if items 3 and 7 both match, 3 is returned.
		for (int i = 0; i < listItem.size(); i++) {
			match = searchPattern.matcher((listItem.get(i).getName()));

			if (match.find()) {
				return i;
			}
		}

		return -1;
	}

	public void initDisplay() {
		if(!dialog.m_isIntrType) {
			Handler handler = new Handler();
			handler.postDelayed(new Runnable() {
				public void run() {
				}
			}, 100); 
		}
	}

	/**
	 * Must run after initObject, because every view given a listener here is looked up there.
	 */
	public void initEventListener() {

		// setText fires the TextWatcher below first, so a search for the new text may start before
		// the full list is shown, and its result later replaces that list through
		// listSearchSetAdapter.
		totalButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				m_oInputBox.setText(StringDecryptor.decryptTwoKeysDataKey(-2126150491, 1986155070, new byte[0], 964250767));
				if(listItem != null) listItem = null;
				// Wrapping in a new ArrayList gives the adapter its own list rather than the
				// shared master list.
				listSetAdapter(new ArrayList(ItemMaster.m_arrUnlistedStockList));
			}
		});
		
		m_oInputBox.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Skipping text equal to the last value avoids restarting the search when the
				// watcher fires for unchanged content.
				String currSearchText = s.toString();
				
				// block duplicate key events
				if(currSearchText.equals(lastSearchText) ){
					return;
				}
				lastSearchText = currSearchText; 
				
				// Only a RUNNING task is cancelled; the reference is cleared in every case so the
				// new task replaces it.
				if(searchTask != null){
					if(searchTask.getStatus() == AsyncTask.Status.RUNNING){
						searchTask.cancel(true);
					}
					searchTask = null;
				}
				
				searchTask = new SearchingCode();
				// Searches run with setSearchInMaster(false) and are given the adapter from the
				// last listSetAdapter call as their list.
				searchTask.setSearchInMaster(false);
				searchTask.setAdapterList(stockSearchAdapter);
				final Pattern pattern;
				// The query is uppercased and turned into a regex by Util.makeRegex; if compiling
				// throws, no pattern is set and the task still runs with the raw text.
				String searchString = Util.makeRegex(currSearchText.toUpperCase());
				try {
					pattern = Pattern.compile(searchString);
					searchTask.setPattern(pattern);
				} catch (Exception e) {
				}
				
				// Results are shown with listSearchSetAdapter, which updates listItem but not
				// stockSearchAdapter.
				searchTask.setOnSearchResultListener(new SearchingCode.OnSearchResultListener() {
					
					@Override
					public void onSearch(ArrayList<IStructItemCode> list) {
						listSearchSetAdapter(list);
					}
				});
				searchTask.execute(new String[]{currSearchText});
			}
		});

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
            public void onItemClick(AdapterView<?> adapterView, View v, int i,
                    long l) {
				// Position i indexes listItem because the adapter was built from that same list;
				// the chosen code is stored on the dialog before it is closed.
				IStructItemCode itemCode = listItem.get(i);
				dialog.m_oItemCode = itemCode;
				dialog.CloseSearchDlg();
			}
		});

		keyOLabel.setOnClickListener(createKeyClickListener(StringDecryptor.decryptDataThenFourKeys(new byte[0], -287413231, 1147359027, -1678950121, -1067943965)));
		keyRLabel.setOnClickListener(createKeyClickListener(StringDecryptor.decryptKeyDataKey(1000173799, new byte[]{}, 1208403170)));
		keySLabel.setOnClickListener(createKeyClickListener(StringDecryptor.decryptTwoKeysThenData(-1513343991, -1059360390, new byte[]{})));
		keyELabel.setOnClickListener(createKeyClickListener(StringDecryptor.decryptKeyDataTwoKeys(-2053313460, new byte[]{}, -710532859, -59099454)));
		keyFLabel.setOnClickListener(createKeyClickListener(StringDecryptor.decryptTwoKeysDataTwoKeys(-1041167124, -1018336450, new byte[]{}, -2129911519, 789539013)));
		keyALabel.setOnClickListener(createKeyClickListener(StringDecryptor.decryptFourKeysThenData(-1100770784, 1535456561, 310165336, -156935516, new byte[]{})));
		keyQLabel.setOnClickListener(createKeyClickListener(StringDecryptor.decryptKeyDataThreeKeys(939508416, new byte[]{}, -563627459, 79508508, -2102551781)));
		keyTLabel.setOnClickListener(createKeyClickListener(StringDecryptor.decryptTwoKeysDataKey(-1238022907, -2084802368, new byte[]{}, 1747918419)));
		keyDLabel.setOnClickListener(createKeyClickListener(StringDecryptor.decryptFourKeysThenData(1096400603, 1669938458, -1934591014, 1663153452, new byte[]{})));
		keyWLabel.setOnClickListener(createKeyClickListener(StringDecryptor.decryptThreeKeysThenData(-412221006, 155119514, 380246732, new byte[]{})));
		keyCLabel.setOnClickListener(createKeyClickListener(StringDecryptor.decryptDataThenFourKeys(new byte[]{}, 1309899954, -1542131436, 1593131091, -1581320497)));
		keyZLabel.setOnClickListener(createKeyClickListener(StringDecryptor.decryptTwoKeysThenData(-890155151, 1637265975, new byte[]{})));
		keyXLabel.setOnClickListener(createKeyClickListener(StringDecryptor.decryptKeyDataThreeKeys(1032270939, new byte[]{}, -1514439978, 1325994050, -730747006)));
		keyVLabel.setOnClickListener(createKeyClickListener(StringDecryptor.decryptDataThenTwoKeys(new byte[]{}, -250441988, 226920086)));
		keyGLabel.setOnClickListener(createKeyClickListener(StringDecryptor.decryptKeyDataTwoKeys(-2112695761, new byte[]{}, 875164415, -1895738638)));
	}


	/**
	 * setText fires afterTextChanged synchronously, so a task started for the new text is RUNNING
	 * by the time the check below cancels it and clears the reference.
	 */
	View.OnClickListener clearInputListener = new View.OnClickListener() {
		public void onClick(View v) {
			m_oInputBox.setText(StringDecryptor.decryptDataThenThreeKeys(new byte[0], 962255293, 859127461, 840105915));

			if (searchTask != null) {
				if (searchTask.getStatus() == AsyncTask.Status.RUNNING) {
					searchTask.cancel(true);
				}
				searchTask = null;
			}
		}
	};

	/**
	 * 화면구성
	 */
	public void initObject() { 
		// input search field(top)
		FrameLayout inputLayout = (FrameLayout) view.findViewById(R.id.inputLayout);
		// Sizes come from Util.calcResize and Util.calcMainResize; the layout-param objects
		// captured here are changed again further down, after the landscape check.
		inputLayout.setBackgroundDrawable(ResourceManager .getSingleNineImage(StringDecryptor.decryptKeyDataTwoKeys(-1547800365,
				new byte[]{}, 1337421926, 221668060)));
		LinearLayout.LayoutParams inputLp = (LinearLayout.LayoutParams) inputLayout .getLayoutParams();
		m_oInputBox = (EditText) view.findViewById(R.id.etSearchName);
		m_oInputBox.setBackgroundDrawable(ResourceManager.getSingleNineImage(StringDecryptor.decryptTwoKeysDataTwoKeys(-2112605025, -1025804962,
				new byte[]{}, -587923045, 2074154783)));
		m_oInputBox.setTypeface(ResourceManager.getFont());
		m_oInputBox.setTextSize(0, ResourceManager.getFontSize(2));
		m_oInputBox.setImeOptions(EditorInfo.IME_ACTION_DONE);
		m_oInputBox.setPadding(Util.calcResize(15, 1), 0, 0, 0);

		// input search box
		FrameLayout.LayoutParams inputBoxLp = (FrameLayout.LayoutParams) m_oInputBox .getLayoutParams();
		inputBoxLp.height = Util.calcMainResize(60, 0);
		inputBoxLp.leftMargin = Util.calcResize(15, 1);
		inputBoxLp.rightMargin = Util.calcResize(15 , 1);
		historyButton = (TextView) view.findViewById(R.id.bHistoryBtn);
		historyButton.setBackgroundDrawable(ResourceManager .getSingleImage(StringDecryptor.decryptDataThenThreeKeys(new byte[]{}, -143030015, -199434249, 1181701570)));
		historyButton.setContentDescription(StringDecryptor.decryptDataThenFourKeys(new byte[]{}, -1857631193, 784632414, 476534214, -1118384475));
		
		// historyButton's params keep the older btnClose name and are adjusted again near the end
		// of this method.
		FrameLayout.LayoutParams btnCloseLp = (FrameLayout.LayoutParams) historyButton .getLayoutParams();
		btnCloseLp.gravity = Gravity.RIGHT;
		btnCloseLp.width = Util.calcResize(44, 1);
		btnCloseLp.height = Util.calcResize(44, 0);
		btnCloseLp.rightMargin = Util.calcResize(23, 1);
		btnCloseLp.topMargin = Util.calcResize(8, 0);
		historyButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Replaces the list with a copy of LinkData.getCodeHistory(4096) through
				// listSetAdapter, so later searches also run against this history adapter.
				listSetAdapter(new ArrayList(LinkData.getCodeHistory(4096)));
			}
		});
	
		// alphabet layout(middle)
		LinearLayout fastLayout = (LinearLayout) view.findViewById(R.id.fastlayout);
		fastLayout.setBackgroundDrawable(ResourceManager.getSingleNineImage(StringDecryptor.decryptKeyDataTwoKeys(-139052094,
				new byte[]{}, -232036395, 1233845921)));
		FrameLayout.LayoutParams fastLp = (FrameLayout.LayoutParams) fastLayout .getLayoutParams();
		fastLp.width = Util.calcMainResize(40, 1);
		fastLp.topMargin = Util.calcResize(15, 0);
		fastLp.rightMargin = Util.calcResize(15, 1);
		fastLp.gravity = Gravity.RIGHT;

		// Every key label gets the same font, a size from ResourceManager.getFontSize(-5) and the
		// height keyHeight below.
		keyOLabel = (TextView) view.findViewById(R.id.tvMoveKor_0);
		keyRLabel = (TextView) view.findViewById(R.id.tvMoveKor_R);
		keySLabel = (TextView) view.findViewById(R.id.tvMoveKor_S);
		keyELabel = (TextView) view.findViewById(R.id.tvMoveKor_E);
		keyFLabel = (TextView) view.findViewById(R.id.tvMoveKor_F);
		keyALabel = (TextView) view.findViewById(R.id.tvMoveKor_A);
		keyQLabel = (TextView) view.findViewById(R.id.tvMoveKor_Q);
		keyTLabel = (TextView) view.findViewById(R.id.tvMoveKor_T);
		keyDLabel = (TextView) view.findViewById(R.id.tvMoveKor_D);
		keyWLabel = (TextView) view.findViewById(R.id.tvMoveKor_W);
		keyCLabel = (TextView) view.findViewById(R.id.tvMoveKor_C);
		keyZLabel = (TextView) view.findViewById(R.id.tvMoveKor_Z);
		keyXLabel = (TextView) view.findViewById(R.id.tvMoveKor_X);
		keyVLabel = (TextView) view.findViewById(R.id.tvMoveKor_V);
		keyGLabel = (TextView) view.findViewById(R.id.tvMoveKor_G);

		int keyHeight = Util.calcMainResize(39, 0);
		float fontSize = ResourceManager.getFontSize(-5);

		keyOLabel.setTypeface(ResourceManager.getFont());
		keyOLabel.setTextSize(0, fontSize);
		keyOLabel.getLayoutParams().height = keyHeight;

		keyRLabel.setTypeface(ResourceManager.getFont());
		keyRLabel.setTextSize(0, fontSize);
		keyRLabel.getLayoutParams().height = keyHeight;

		keySLabel.setTypeface(ResourceManager.getFont());
		keySLabel.setTextSize(0, fontSize);
		keySLabel.getLayoutParams().height = keyHeight;

		keyELabel.setTypeface(ResourceManager.getFont());
		keyELabel.setTextSize(0, fontSize);
		keyELabel.getLayoutParams().height = keyHeight;

		keyFLabel.setTypeface(ResourceManager.getFont());
		keyFLabel.setTextSize(0, fontSize);
		keyFLabel.getLayoutParams().height = keyHeight;

		keyALabel.setTypeface(ResourceManager.getFont());
		keyALabel.setTextSize(0, fontSize);
		keyALabel.getLayoutParams().height = keyHeight;

		keyQLabel.setTypeface(ResourceManager.getFont());
		keyQLabel.setTextSize(0, fontSize);
		keyQLabel.getLayoutParams().height = keyHeight;

		keyTLabel.setTypeface(ResourceManager.getFont());
		keyTLabel.setTextSize(0, fontSize);
		keyTLabel.getLayoutParams().height = keyHeight;

		keyDLabel.setTypeface(ResourceManager.getFont());
		keyDLabel.setTextSize(0, fontSize);
		keyDLabel.getLayoutParams().height = keyHeight;

		keyWLabel.setTypeface(ResourceManager.getFont());
		keyWLabel.setTextSize(0, fontSize);
		keyWLabel.getLayoutParams().height = keyHeight;

		keyCLabel.setTypeface(ResourceManager.getFont());
		keyCLabel.setTextSize(0, fontSize);
		keyCLabel.getLayoutParams().height = keyHeight;

		keyZLabel.setTypeface(ResourceManager.getFont());
		keyZLabel.setTextSize(0, fontSize);
		keyZLabel.getLayoutParams().height = keyHeight;

		keyXLabel.setTypeface(ResourceManager.getFont());
		keyXLabel.setTextSize(0, fontSize);
		keyXLabel.getLayoutParams().height = keyHeight;

		keyVLabel.setTypeface(ResourceManager.getFont());
		keyVLabel.setTextSize(0, fontSize);
		keyVLabel.getLayoutParams().height = keyHeight;

		keyGLabel.setTypeface(ResourceManager.getFont());
		keyGLabel.setTextSize(0, fontSize);
		keyGLabel.getLayoutParams().height = keyHeight;

		// Each key's accessibility text comes from its own StringDecryptor call.
		keyOLabel.setContentDescription(StringDecryptor.decryptTwoKeysThenData(2137913040, 1688281812, new byte[]{}));
		keyRLabel.setContentDescription(StringDecryptor.decryptTwoKeysThenData(-1321120454, 792952423, new byte[]{}));
		keySLabel.setContentDescription(StringDecryptor.decryptTwoKeysThenData(1679952573, -861960856, new byte[]{}));
		keyELabel.setContentDescription(StringDecryptor.decryptFourKeysThenData(-2049537813, 625544780, -1202711533, -468873975, new byte[]{}));
		keyFLabel.setContentDescription(StringDecryptor.decryptKeyDataKey(-1807124035, new byte[]{}, 1644516477));
		keyALabel.setContentDescription(StringDecryptor.decryptFourKeysThenData(-1669711663, 587831815, 599431128, 803230779, new byte[]{}));
		keyQLabel.setContentDescription(StringDecryptor.decryptDataThenTwoKeys(new byte[]{}, -1642126634, 725887057));
		keyTLabel.setContentDescription(StringDecryptor.decryptThreeKeysDataKey(698526192, -1172807594, 749598799, new byte[]{}, -1898921338));
		keyDLabel.setContentDescription(StringDecryptor.decryptTwoKeysDataTwoKeys(-1153027503, 423592444, new byte[]{}, 791782971, -241775913));
		keyWLabel.setContentDescription(StringDecryptor.decryptKeyDataKey(2103417603, new byte[]{}, 1423413992));
		keyCLabel.setContentDescription(StringDecryptor.decryptKeyDataTwoKeys(-749914100, new byte[]{}, -906280805, 2055186873));
		keyZLabel.setContentDescription(StringDecryptor.decryptDataThenThreeKeys(new byte[]{}, -514248049, 1186897861, -1089804464));
		keyXLabel.setContentDescription(StringDecryptor.decryptFourKeysThenData(-1135114758, 1503649233, 1567366138, -1923793690, new byte[]{}));
		keyVLabel.setContentDescription(StringDecryptor.decryptThreeKeysThenData(-1708169947, -947866845, -35231844, new byte[]{}));
		keyGLabel.setContentDescription(StringDecryptor.decryptDataThenFourKeys(new byte[]{}, 874101313, 342490636, 1099682655, 796590085));

		// button that restores the full list
		totalButton = (Button) view.findViewById(R.id.bTotal);
		totalButton.setBackgroundDrawable(ResourceManager .getImage(StringDecryptor.decryptThreeKeysThenData(-98306630, -1806977186, 46822292,
				new byte[]{})));
		totalButton.setTextColor(Color.WHITE);
		totalButton.setTypeface(ResourceManager.getFont());
		totalButton.setTextSize(0, ResourceManager.getFontSize(2));
		totalButton.setContentDescription(StringDecryptor.decryptTwoKeysThenData(342992945, 1575548225, new byte[]{}));
		// The total button starts hidden; nothing in this class shows it, although its click
		// listener is still attached.
		totalButton.setVisibility(View.GONE);

		// bTotalLp is read here but none of its fields are changed.
		FrameLayout.LayoutParams bTotalLp = (FrameLayout.LayoutParams) totalButton.getLayoutParams();

		// the key column is hidden in landscape mode
		if (Util.isLandscape()) {
			// In landscape the whole key column and every label are hidden, so key navigation is
			// unavailable there.
			fastLayout.setVisibility(View.GONE);
			keyOLabel.setVisibility(View.GONE);
			keyRLabel.setVisibility(View.GONE);
			keySLabel.setVisibility(View.GONE);
			keyELabel.setVisibility(View.GONE);
			keyFLabel.setVisibility(View.GONE);
			keyALabel.setVisibility(View.GONE);
			keyQLabel.setVisibility(View.GONE);
			keyTLabel.setVisibility(View.GONE);
			keyDLabel.setVisibility(View.GONE);
			keyWLabel.setVisibility(View.GONE);
			keyCLabel.setVisibility(View.GONE);
			keyZLabel.setVisibility(View.GONE);
			keyXLabel.setVisibility(View.GONE);
			keyVLabel.setVisibility(View.GONE);
			keyGLabel.setVisibility(View.GONE);
		}

		// layout reproportion
		inputLp.height = Util.calcMainResize(82, 0);
		// Applied in both orientations; the topMargin here replaces the value given to
		// historyButton earlier, so only 19 takes effect.
		inputBoxLp.topMargin = Util.calcResize(11, 0);
		btnCloseLp.topMargin = Util.calcResize(19, 0);

		// search list view
		listView = (ListView) view.findViewById(R.id.stockSearchListView);
		// Thin light-grey dividers, one pixel high.
		listView.setDivider(new ColorDrawable(Color.rgb(237, 237, 237)));
		listView.setDividerHeight(1);
		
		 // The first list shown is a copy of the unlisted stock master list, and it becomes the
		 // adapter later searches run against.
		 listSetAdapter(new ArrayList(ItemMaster.m_arrUnlistedStockList));
	}

	@Override
	public void inits(SearchingDialog searchdlg, View view) {
		// The base call is expected to set dialog and view, which every step below uses.
		super.inits(searchdlg, view);
		dialog.setOnVoiceResultListener(this);
		// Clears listItem and searchTask before views are rebuilt; a running task is not cancelled
		// here.
		releaseListView();
		// Views first, then listeners that need them, then initDisplay.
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

	/**
	 * Hides the soft keyboard for the window of m_oInputBox, using the system service named by the
	 * StringDecryptor result and cast to InputMethodManager.
	 */
	public void keypadOff() {
		InputMethodManager imm = (InputMethodManager) context.getSystemService(StringDecryptor.decryptDataThenFourKeys(new byte[]{},
				-1023623871, 942645877, 1137236530, -1742086047));
        imm.hideSoftInputFromWindow(m_oInputBox.getWindowToken(), 0);
	}

	/**
	 * Shows search results; unlike listSetAdapter it leaves stockSearchAdapter pointing at the
	 * earlier adapter, so the next search is still given that one.
	 */
	public void listSearchSetAdapter(ArrayList<IStructItemCode> list) {

		if (listItem != null)
			listItem = null;
		
		listItem = list;

		StockSearchAdapter adapter = new StockSearchAdapter(context, list);
		listView.setAdapter(adapter);
	}

	/**
	 * Shows a base list (full, history or voice) and records its adapter in stockSearchAdapter for
	 * later search tasks.
	 */
	public void listSetAdapter(ArrayList<IStructItemCode> list) {
		if (listItem != null)
			listItem = null;
		
		listItem = list;

		stockSearchAdapter = new StockSearchAdapter(context, list);
		listView.setAdapter(stockSearchAdapter);
	}

	/**
	 * View holder stored as a row tag; getView fills only its view fields.
	 */
	class StockPresentConclusioHolder {
		public String sSStcd;
		public String sKorName;
		public String sEngName;
		public CheckedTextView stockSearchMark;
		public TextView stockKosdaqMark;
		public TextView stockSearchsSStcd;
		public TextView stockSearchSKorName;
	}

	/**
	 * Adapter over one IStructItemCode list, with one row per item showing its code and name.
	 */
	class StockSearchAdapter extends BaseAdapter {
		private LayoutInflater inflater;
		private ArrayList<IStructItemCode> items;

		public StockSearchAdapter(Context context, ArrayList<IStructItemCode> items) {
			inflater = (LayoutInflater) context.getSystemService(StringDecryptor.decryptThreeKeysDataKey(953330444, 2100286662, -1708476013,
					new byte[]{}, 222967398));
			this.items = items;

		}

		@Override
		public int getCount() {
			// A null list is treated as empty: count 0 and getItem returns null.
			if (items == null) {
				return 0;
			}
			return items.size();
		}

		@Override
		public Object getItem(int position) {
			if (items == null) {
				return null;
			}
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Ids are positions, so they follow listItem indices.
			return position;
		}

		/**
		 * Shared field reassigned on every getView call, so it refers only to the row currently
		 * being bound.
		 */
		StockPresentConclusioHolder holder;

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			IStructItemCode cont = items.get(position);

			// New rows are inflated and tagged with a fresh holder; recycled rows reuse the holder
			// from their tag.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.stock_search_row, parent, false);

				holder = new StockPresentConclusioHolder();
				
				LinearLayout row = (LinearLayout) convertView.findViewById(R.id.itemcodenameview);
				LinearLayout.LayoutParams listItemLayoutParams = (LinearLayout.LayoutParams)row.getLayoutParams(); 
				listItemLayoutParams.height = Util.calcResize(89, 0);
				convertView.setTag(holder);
				// A click listener on the inner row consumes taps in this mode, so the ListView
				// item click listener that picks an item and closes the dialog is not reached.
				if(dialog.m_isIntrType) {
					// swallow row clicks
					row.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							return;
						}
					});
				}
			} else {
				holder = (StockPresentConclusioHolder) convertView.getTag();
			}

			// check mark, hidden in this list
			holder.stockSearchMark = (CheckedTextView) convertView .findViewById(R.id.stockSearchMark);
			// Child views are looked up again on every bind, recycled rows included, so the holder
			// always points at this row's views.
			holder.stockSearchMark.setVisibility(View.GONE);

			holder.stockKosdaqMark = (TextView) convertView .findViewById(R.id.kospimark);
			holder.stockKosdaqMark.setVisibility(View.GONE);

			LinearLayout.LayoutParams stockNameAreaLayoutParams = (LinearLayout.LayoutParams) holder.stockKosdaqMark
					.getLayoutParams();
			// The market mark is hidden, yet its size and margins are still set on every bind.
			stockNameAreaLayoutParams.height = Util.calcMainResize(16, 0);
			stockNameAreaLayoutParams.width = Util.calcMainResize(12, 1);
			stockNameAreaLayoutParams.leftMargin = Util.calcResize(15, 1);
			stockNameAreaLayoutParams.rightMargin = Util.calcResize(6, 1);
			stockNameAreaLayoutParams.topMargin = Util.calcResize(7, 0);

			holder.stockSearchSKorName = (TextView) convertView .findViewById(R.id.stockSearchSKorName);
			holder.stockSearchSKorName.setSingleLine(true);
			holder.stockSearchSKorName.setTextSize(0, ResourceManager.getFontSize(2));
			LinearLayout.LayoutParams stockSearchSKorNameLayoutParam = (LinearLayout.LayoutParams) holder.stockSearchSKorName
					.getLayoutParams();
			stockSearchSKorNameLayoutParam.height = Util.calcMainResize(50, 0);
			stockSearchSKorNameLayoutParam.leftMargin = Util.calcResize(15, 1);

			holder.stockSearchsSStcd = (TextView) convertView .findViewById(R.id.stockSearchsSStcd);
			holder.stockSearchsSStcd.setTextSize(0, ResourceManager.getFontSize(-2));
			LinearLayout.LayoutParams code_set_Margin = (LinearLayout.LayoutParams) holder.stockSearchsSStcd.getLayoutParams();
			code_set_Margin.height = Util.calcMainResize(39, 0);
			code_set_Margin.leftMargin = Util.calcResize(15, 1);

			// The row height is fixed through AbsListView.LayoutParams, which replaces whatever
			// params the inflated row had.
			int row = Util.calcMainResize(89, 0);
			AbsListView.LayoutParams param = new AbsListView.LayoutParams( ViewGroup.LayoutParams.MATCH_PARENT, row);
			convertView.setLayoutParams(param);
			
			// Binds the item code to the smaller line and its name to the larger line.
			holder.stockSearchsSStcd.setText(cont.getCode());
			holder.stockSearchsSStcd.setTypeface(ResourceManager .getFont());
			holder.stockSearchSKorName.setText(cont.getName());
			holder.stockSearchSKorName.setTypeface(ResourceManager .getFont());
			return convertView;
		}
	}

	/**
	 * Registered in inits; voice results go through listSetAdapter, so they also become the
	 * adapter later searches run against.
	 */
	@Override
	public void onVoiceResult(ArrayList<IStructItemCode> voiceItemCodeList) {
		listSetAdapter(voiceItemCodeList);
	}

}
