/*
 * Builds and drives an item search panel inside a SearchingDialog. The panel has a text box, a
 * history button, a total button, a column of jump keys and a ListView of name/code rows. inits
 * prepares it: it clears old state, finds and styles the views, attaches listeners and loads a
 * copy of ItemMaster.m_arrKonexList. Typing starts a SearchingCode AsyncTask whose results replace
 * the rows, while the history button, voice results and the total button reload rows through
 * listSetAdapter. Both adapter setters also store their list in listItem, so a tapped position is
 * looked up there and stored in dialog.m_oItemCode before the dialog closes.
 */
package com.evsario.corelib.dialog.search;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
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

/**
 * Implements the dialog's voice listener so that recognised items arrive through onVoiceResult and
 * replace the list; inits registers this instance with the dialog.
 */
public class SearchingKonex extends SearchingBase implements SearchingDialog.$OnVoiceResultListener {

	// 全体
	public LinearLayout m_oSearchLayout;
	
	// 入力ボックス
	public EditText m_oInputBox;	// 銘柄入力欄
	private TextView historyButton; // 履歴ボタン

	// 右寄せボタン
	private TextView moveKor0View;
	private TextView moveKorRView;
	private TextView moveKorSView;
	private TextView moveKorEView;
	private TextView moveKorFView;
	private TextView moveKorAView;
	private TextView moveKorQView;
	private TextView moveKorTView;
	private TextView moveKorDView;
	private TextView moveKorWView;
	private TextView moveKorCView;
	private TextView moveKorZView;
	private TextView moveKorXView;
	private TextView moveKorVView;
	private TextView moveKorGView;
	
	// 総合ボタン
	private Button totalButton;
	
    private final String className = this.getClass().getName();
	/**
	 * The list behind the adapter currently on screen; row positions from the ListView index
	 * straight into it, so it must be replaced together with the adapter.
	 */
	public ArrayList<IStructItemCode> listItem = null;
    /**
     * Base adapter built by listSetAdapter and handed to each new search task; search results get
     * their own adapter and do not overwrite this field.
     */
    KonexSearchAdapter adapter;
    /**
     * Last text handled by the TextWatcher. It starts as the same decoded constant that is passed
     * as the key for moveKor0View, so typing that exact text first starts no search.
     */
    private String lastQuery = StringDecryptor.decryptBytesVariant01(new byte[0], 619549898, 1463451577);
    /**
     * At most one search task is kept; a newer query drops the reference to the old one, and
     * releaseListView clears it.
     */
    private SearchingCode searchTask;
	
	public SearchingKonex(Context context) {
		this.context = context;
	}
	
	/**
	 * Builds a click handler for one jump key. One special key scrolls to the top of the list;
	 * every other key scrolls to the first row whose name matches that key's first-character
	 * pattern.
	 */
	private View.OnClickListener makeKeyClickListener(final String he) {
		
		return new View.OnClickListener()  {
			@Override
			public void onClick(View v) {
				
				// The null check only guards the equals call; a null key falls through to
				// findItemIndex.
				if(he != null && he.equals(StringDecryptor.decryptBytesVariant10(1515152026, -481230577, new byte[0], -1152550492, 626812564))) {
					
					listView.setSelectionFromTop(0, 0);
					
				} else {
					int index = findItemIndex(he);
					
					// A negative index means no row matched, so the list is left where it is.
					if(index >= 0) {
						// A top offset of 0 puts the matched row flush with the top edge of the
						// ListView.
						listView.setSelectionFromTop(index, 0);
					}
				}
			}	//public void onClick(View v)
		};	//return new View.OnClickListener()
	}
	
	/**
	 * Returns the position of the first row in listItem whose name matches the first-character
	 * regex built from the key, or -1 if the list is null, empty or has no match. With names [A,
	 * B, C] and only C matching, the loop returns 2. The key must be non-null because it is
	 * upper-cased before anything else.
	 */
	final int findItemIndex(String he) {
		
		int idx = -1;
		Pattern p = Pattern.compile(Util.makeFirstCharRegex(he.toUpperCase()));
		
		if(listItem == null || listItem.size() == 0) {
			return idx;
			
		} else {

			for(int i=0; i < listItem.size(); i++) {
				
				IStructItemCode sicTemp = listItem.get(i);

		        // find() accepts a match anywhere in the name unless the regex from
		        // Util.makeFirstCharRegex anchors it itself.
		        Matcher m = p.matcher(sicTemp.getName());
		        
		        if(m.find()) {
		        	idx = i;
		        	
					return idx;
		        }
			}
			
			return idx;
		}
	}
	
	public void initDisplay() {
		Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
			
			@Override
			public void run() {
			}
		}, 100);
	}
	
	/**
	 * Must run after initObject, because every listener here is attached to a view that initObject
	 * looks up; called earlier, these fields would still be null.
	 */
	public void initEventListener() {
		
		//総合ボタンのリスナー
		totalButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
				// setText fires the TextWatcher at once, so this may start a search for the new
				// text before the full list below is loaded.
				m_oInputBox.setText(StringDecryptor.decryptBytesVariant10(-1245190694, -93748546, new byte[0], -1486993519, -480997414));
				// 銘柄リスト表示
				if(listItem != null) listItem = null;
				
				// The master list is copied into a new ArrayList, so the adapter and listItem hold
				// their own list instead of the shared one.
				listSetAdapter(new ArrayList<IStructItemCode>(ItemMaster.m_arrKonexList));
			}
		});
		
		//editボックス変化時のリスナー
		m_oInputBox.addTextChangedListener(new TextWatcher() {
			// リアルサーチ
			@Override
			public void afterTextChanged(Editable s) {
				
				String newQuery = s.toString();
				// afterTextChanged can fire when the text is set to the value it already has; this
				// check avoids starting a second search for the same query.
				if(newQuery.equals(lastQuery)) {
					return;
				}
				
				lastQuery = newQuery;
				
				// A task that is still running is cancelled with interruption. A finished or
				// pending task is only dropped by reference, and a new task is always created
				// because an AsyncTask can execute only once.
				if(searchTask != null) {

					if(searchTask.getStatus() == AsyncTask.Status.RUNNING) {
						searchTask.cancel(true);
					}
					searchTask = null;
				}

				searchTask = new SearchingCode();
				// The task searches the list behind the handed-in adapter rather than the master,
				// as the false flag is used here, so it narrows whatever listSetAdapter loaded
				// last.
				searchTask.setSearchInMaster(false);
				searchTask.setAdapterList(adapter);
				
				// The query is upper-cased before it is turned into a regex, matching the
				// upper-casing done for jump keys in findItemIndex.
				String regex = Util.makeRegex(newQuery.toUpperCase());
				
				// If the built regex does not compile, the exception is swallowed, setPattern is
				// skipped, and the task is still executed below.
				try {
					Pattern p = Pattern.compile(regex);
					searchTask.setPattern(p);
				}
				catch(Exception e) {
					
				}
				
				// Results are shown through listSearchSetAdapter, which swaps the displayed list
				// but keeps the base adapter for the next query.
				searchTask.setOnSearchResultListener(new SearchingCode.OnSearchResultListener() {

					@Override
					public void onSearch(ArrayList<IStructItemCode> alItems) {
						
						listSearchSetAdapter(alItems);
					}
				});
				
				searchTask.execute(newQuery);
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}
		});
		
		// ListViewのクリックリスナー
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> av, View v, int position, long id) {
				// Valid only because both adapter setters store the displayed list in listItem;
				// the position comes from the adapter that is current at the moment of the tap.
				IStructItemCode sicTemp = listItem.get(position);
				dialog.m_oItemCode = sicTemp;
				
				// The selection is stored on the dialog before it is closed, so whatever reads
				// m_oItemCode after closing sees this item.
				dialog.CloseSearchDlg();
			}
		});
		
		// 右フリック
        moveKor0View.setOnClickListener(makeKeyClickListener(StringDecryptor.decryptBytesVariant01(new byte[0], 619549898, 1463451577)));
        moveKorRView.setOnClickListener(makeKeyClickListener(StringDecryptor.decryptBytesVariant05(-1101539414, new byte[]{}, 741514116, -742261984)));
        moveKorSView.setOnClickListener(makeKeyClickListener(StringDecryptor.decryptBytesVariant05(1086489811, new byte[]{}, -2010478115, -1728931026)));
        moveKorEView.setOnClickListener(makeKeyClickListener(StringDecryptor.decryptBytesVariant11(305992395, 1109669057, 1757713591, new byte[]{}, -1577924663)));
        moveKorFView.setOnClickListener(makeKeyClickListener(StringDecryptor.decryptBytesVariant06(-1009411792, 2053722824, new byte[]{}, -1010860622)));
        moveKorAView.setOnClickListener(makeKeyClickListener(StringDecryptor.decryptBytesVariant06(-67490344, 2132142551, new byte[]{}, -2001441589)));
        moveKorQView.setOnClickListener(makeKeyClickListener(StringDecryptor.decryptBytesVariant01(new byte[]{}, -83883386, -534832086)));
        moveKorTView.setOnClickListener(makeKeyClickListener(StringDecryptor.decryptBytesVariant05(827756508, new byte[]{}, 1343984345, -2119778184)));
        moveKorDView.setOnClickListener(makeKeyClickListener(StringDecryptor.decryptBytesVariant05(1196593230, new byte[]{}, -2032232392, -379162928)));
        moveKorWView.setOnClickListener(makeKeyClickListener(StringDecryptor.decryptBytesVariant08(new byte[]{}, -1038457702, -708106491, -1149397063, 2062687418)));
        moveKorCView.setOnClickListener(makeKeyClickListener(StringDecryptor.decryptBytesVariant04(new byte[]{}, -1591119086, 887581082, -1069692116)));
        moveKorZView.setOnClickListener(makeKeyClickListener(StringDecryptor.decryptBytesVariant01(new byte[]{}, 501978964, -157341604)));
        moveKorXView.setOnClickListener(makeKeyClickListener(StringDecryptor.decryptBytesVariant05(-435242858, new byte[]{}, 1172380885, 1270864717)));
        moveKorVView.setOnClickListener(makeKeyClickListener(StringDecryptor.decryptBytesVariant09(1343475426, new byte[]{}, -869827345, 1918268743, -1234978895)));
        moveKorGView.setOnClickListener(makeKeyClickListener(StringDecryptor.decryptBytesVariant02(-1511779658, new byte[]{}, 275503888)));
	}
	
	/**
	 * Finds and styles every view from the inflated panel and loads the full item list. It must
	 * run before initEventListener, and view must already be set by super.inits.
	 */
	public void initObject() {
		
		//inputBox
		FrameLayout fl;
		LinearLayout ll;
		FrameLayout.LayoutParams fllp;
		LinearLayout.LayoutParams lllp;

		fl = (FrameLayout) view.findViewById(R.id.inputLayout);
		fl.setBackgroundDrawable(ResourceManager.getSingleNineImage(StringDecryptor.decryptBytesVariant05(1585530957, new byte[]{}, -1983034678, -2051327754)));
		// The input container's LinearLayout params are kept here and given their height further
		// down.
		lllp = (LinearLayout.LayoutParams) fl.getLayoutParams();
		
		m_oInputBox = (EditText) view.findViewById(R.id.etSearchName);
		m_oInputBox.setBackgroundDrawable(ResourceManager.getSingleNineImage(StringDecryptor.decryptBytesVariant11(1671081313, 2056098895, -7787353, new byte[]{}, 1556320418)));
		m_oInputBox.setTypeface(ResourceManager.getFont());
		m_oInputBox.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceManager.getFontSize(2));
		m_oInputBox.setImeOptions(EditorInfo.IME_ACTION_DONE);
		// In this class the second argument of calcResize and calcMainResize is 1 for widths and
		// horizontal margins and 0 for heights and vertical margins.
		m_oInputBox.setPadding(Util.calcResize(15, 1), 0, 0, 0);

		fllp = (FrameLayout.LayoutParams) m_oInputBox.getLayoutParams();
		fllp.height = Util.calcMainResize(60, 0);
		fllp.leftMargin = Util.calcResize(15, 1);
		fllp.rightMargin = Util.calcResize(15, 1);

		historyButton = (TextView)view.findViewById(R.id.bHistoryBtn);
		historyButton.setBackgroundDrawable(ResourceManager.getSingleImage(StringDecryptor.decryptBytesVariant07(1027410384, 357214580, 88966831, new byte[]{})));
		historyButton.setContentDescription(StringDecryptor.decryptBytesVariant12(955092460, -1622689108, 627744100, 757428429, new byte[]{}));
		fllp = (FrameLayout.LayoutParams) historyButton.getLayoutParams();
		fllp.gravity = android.view.Gravity.RIGHT;
		fllp.width = Util.calcResize(44, 1);
		fllp.height = Util.calcResize(44, 0);
		fllp.rightMargin = Util.calcResize(23, 1);
		// This top margin is overwritten further down with calcResize(19, 0).
		fllp.topMargin = Util.calcResize(8, 0);

		// 履歴ボタンのリスナー
		historyButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// History items are loaded through listSetAdapter, so they become the base list
				// that the next typed search narrows.
				listSetAdapter(new ArrayList<IStructItemCode>(LinkData.getCodeHistory(32)));
			}
		});		
	
		// Container of the jump-key column; it is pinned to the right edge and hidden together
		// with the keys in landscape.
		ll = (LinearLayout) view.findViewById(R.id.fastlayout);
		ll.setBackgroundDrawable(ResourceManager.getSingleNineImage(StringDecryptor.decryptBytesVariant08(new byte[]{}, -1957329102, -846585592, -1875478599, -179991279)));
		fllp = (FrameLayout.LayoutParams) ll.getLayoutParams();

		fllp.width = Util.calcMainResize(40, 1);
		fllp.topMargin = Util.calcResize(15, 0);
		fllp.rightMargin = Util.calcResize(15, 1);
		fllp.gravity = android.view.Gravity.RIGHT;

		// 右フリック
		moveKor0View = (TextView)view.findViewById(R.id.tvMoveKor_0);
		moveKorRView = (TextView)view.findViewById(R.id.tvMoveKor_R);
		moveKorSView = (TextView)view.findViewById(R.id.tvMoveKor_S);
		moveKorEView = (TextView)view.findViewById(R.id.tvMoveKor_E);
		moveKorFView = (TextView)view.findViewById(R.id.tvMoveKor_F);
		moveKorAView = (TextView)view.findViewById(R.id.tvMoveKor_A);
		moveKorQView = (TextView)view.findViewById(R.id.tvMoveKor_Q);
		moveKorTView = (TextView)view.findViewById(R.id.tvMoveKor_T);
		moveKorDView = (TextView)view.findViewById(R.id.tvMoveKor_D);
		moveKorWView = (TextView)view.findViewById(R.id.tvMoveKor_W);
		moveKorCView = (TextView)view.findViewById(R.id.tvMoveKor_C);
		moveKorZView = (TextView)view.findViewById(R.id.tvMoveKor_Z);
		moveKorXView = (TextView)view.findViewById(R.id.tvMoveKor_X);
		moveKorVView = (TextView)view.findViewById(R.id.tvMoveKor_V);
		moveKorGView = (TextView)view.findViewById(R.id.tvMoveKor_G);


		// Row height and font size are computed once and shared by all fifteen jump keys.
		int h = Util.calcMainResize(39, 0);
		float fontSize = ResourceManager.getFontSize(-5);
		
    	moveKor0View.setTypeface(ResourceManager.getFont());
    	moveKor0View.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
    	moveKor0View.getLayoutParams().height = h;
    	
    	moveKorRView.setTypeface(ResourceManager.getFont());
    	moveKorRView.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
    	moveKorRView.getLayoutParams().height = h;
    	
    	moveKorSView.setTypeface(ResourceManager.getFont());
    	moveKorSView.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
    	moveKorSView.getLayoutParams().height = h;
        
    	moveKorEView.setTypeface(ResourceManager.getFont());
    	moveKorEView.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
    	moveKorEView.getLayoutParams().height = h;
    	
    	moveKorFView.setTypeface(ResourceManager.getFont());
    	moveKorFView.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
    	moveKorFView.getLayoutParams().height = h;
    	
    	moveKorAView.setTypeface(ResourceManager.getFont());
    	moveKorAView.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
    	moveKorAView.getLayoutParams().height = h;

    	moveKorQView.setTypeface(ResourceManager.getFont());
    	moveKorQView.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
    	moveKorQView.getLayoutParams().height = h;
    	
    	moveKorTView.setTypeface(ResourceManager.getFont());
    	moveKorTView.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
    	moveKorTView.getLayoutParams().height = h;
    	
    	moveKorDView.setTypeface(ResourceManager.getFont());
    	moveKorDView.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
    	moveKorDView.getLayoutParams().height = h;
    	
    	moveKorWView.setTypeface(ResourceManager.getFont());
    	moveKorWView.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
    	moveKorWView.getLayoutParams().height = h;
    	
    	moveKorCView.setTypeface(ResourceManager.getFont());
    	moveKorCView.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
    	moveKorCView.getLayoutParams().height = h;

    	moveKorZView.setTypeface(ResourceManager.getFont());
    	moveKorZView.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
    	moveKorZView.getLayoutParams().height = h;
    	
    	moveKorXView.setTypeface(ResourceManager.getFont());
    	moveKorXView.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
    	moveKorXView.getLayoutParams().height = h;
    	
    	moveKorVView.setTypeface(ResourceManager.getFont());
    	moveKorVView.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
    	moveKorVView.getLayoutParams().height = h;
    	
    	moveKorGView.setTypeface(ResourceManager.getFont());
    	moveKorGView.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
    	moveKorGView.getLayoutParams().height = h;
    	
    	//contentDescription設定
    	
    	moveKor0View.setContentDescription(StringDecryptor.decryptBytesVariant11(-1098276627, -597479290, -844494394, new byte[]{}, -78412765));
    	moveKorRView.setContentDescription(StringDecryptor.decryptBytesVariant05(2001707144, new byte[]{}, -1524371916, 587634782));
    	moveKorSView.setContentDescription(StringDecryptor.decryptBytesVariant11(-1923328932, 632660671, -420175824, new byte[]{}, -390831405));
    	moveKorEView.setContentDescription(StringDecryptor.decryptBytesVariant11(1998388044, -730738052, 404167836, new byte[]{}, -2014894603));
    	moveKorFView.setContentDescription(StringDecryptor.decryptBytesVariant11(-841387081, -518514879, -114342083, new byte[]{}, -232679335));
    	moveKorAView.setContentDescription(StringDecryptor.decryptBytesVariant03(-515306172, 1801839559, new byte[]{}));
    	moveKorQView.setContentDescription(StringDecryptor.decryptBytesVariant08(new byte[]{}, 1863993862, -130151378, -1196954702, 1129250778));
    	moveKorTView.setContentDescription(StringDecryptor.decryptBytesVariant10(827651762, 469305246, new byte[]{}, 1045772022, 2040990692));
    	moveKorDView.setContentDescription(StringDecryptor.decryptBytesVariant10(-1939039430, 172592981, new byte[]{}, -1882885546, -1699190847));
    	moveKorWView.setContentDescription(StringDecryptor.decryptBytesVariant10(-586847028, 1070201353, new byte[]{}, -446271415, 825563085));
    	moveKorCView.setContentDescription(StringDecryptor.decryptBytesVariant10(1874478094, 448980078, new byte[]{}, -776116178, 2027092803));
    	moveKorZView.setContentDescription(StringDecryptor.decryptBytesVariant06(-454008941, 798985466, new byte[]{}, -275151264));
    	moveKorXView.setContentDescription(StringDecryptor.decryptBytesVariant07(-1521883555, -959997021, 106502938, new byte[]{}));
    	moveKorVView.setContentDescription(StringDecryptor.decryptBytesVariant12(2048659606, -1561022877, 1020225679, 1153199458, new byte[]{}));
    	moveKorGView.setContentDescription(StringDecryptor.decryptBytesVariant06(-888741997, 1582854612, new byte[]{}, -1692825309));
    	
    	//横画面の場合は表示しない
        if( Util.isLandscape() ) {
        	ll.setVisibility(View.GONE);
        	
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
		
		// 総合ボタン
		FrameLayout.LayoutParams fllp_b = null;
		
		// The total button is styled and sized here, but it is set to GONE at the end of this
		// block.
		totalButton = (Button)view.findViewById(R.id.bTotal);	
		totalButton.setBackgroundDrawable(ResourceManager.getImage(StringDecryptor.decryptBytesVariant04(new byte[]{}, -1881070020, -1263111947, 1959766726)));	
		totalButton.setTextColor(Color.WHITE);
		totalButton.setTypeface(ResourceManager.getFont());
		totalButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceManager.getFontSize(2));
		totalButton.setContentDescription(StringDecryptor.decryptBytesVariant09(1337190382, new byte[]{}, 1967547961, 1515163177, -534467387));
		totalButton.setVisibility(View.GONE);
		
		fllp_b = (FrameLayout.LayoutParams) totalButton.getLayoutParams();
		
		// Height of the input container, followed by final top margins for the input box and the
		// history button.
		lllp.height = Util.calcMainResize(82, 0);
		
		((FrameLayout.LayoutParams) m_oInputBox.getLayoutParams()).topMargin = Util.calcResize(11, 0);
		((FrameLayout.LayoutParams) historyButton.getLayoutParams()).topMargin = Util.calcResize(19, 0);
		
		// listView must be assigned before the listSetAdapter call that ends this method.
		listView = (ListView) view.findViewById(R.id.konexSearchListView);
        listView.setDivider(new ColorDrawable(Color.rgb(237, 237, 237)));
        listView.setDividerHeight(1);
		
		// Shows the full item list as soon as the panel is built, so the list is populated before
		// anything is typed.
		listSetAdapter(new ArrayList<IStructItemCode>(ItemMaster.m_arrKonexList));
	}
	
	/**
	 * Entry point. super.inits runs first because dialog is used on the next line and view is read
	 * in initObject. releaseListView clears listItem and searchTask from earlier use before new
	 * views are looked up.
	 */
	@Override
	public void inits(SearchingDialog parent, View v) {
		super.inits(parent, v);
		dialog.setOnVoiceResultListener(this);
		
		releaseListView();

		// 各オブジェクト初期化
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
	 * Hides the soft keyboard attached to the input box's window; the system service returned is
	 * cast to InputMethodManager.
	 */
	public void keypadOff() {
		((InputMethodManager)context.getSystemService(StringDecryptor.decryptBytesVariant03(-939791150, -1960366154, new byte[]{}))).hideSoftInputFromWindow(m_oInputBox.getWindowToken(), 0);
	}
	
	/**
	 * Shows search results with a throwaway adapter while keeping listItem in step with the rows
	 * on screen; the adapter field is left as it was.
	 */
	public void listSearchSetAdapter(ArrayList<IStructItemCode> arrStrBefore) {
		
		if(listItem != null) listItem = null;
		
		listItem = arrStrBefore;
		
		// 検索結果用のアダプタ（検索元のadapterは置き換えない）
		KonexSearchAdapter searchAdapter = new KonexSearchAdapter(context, arrStrBefore);
		 
		listView.setAdapter(searchAdapter);
	}
	
	/**
	 * Replaces both the displayed list and the base adapter, so later typed searches filter this
	 * list.
	 */
	public void listSetAdapter(ArrayList<IStructItemCode> arrStrBefore) {
		
		if(listItem != null) listItem = null;
		
		listItem = arrStrBefore;
		
		adapter = new KonexSearchAdapter(context, arrStrBefore);
		 
		listView.setAdapter(adapter);
	}
	
	/**
	 * Voice results go through listSetAdapter, so like history they become the base list for the
	 * next search.
	 */
	@Override
	public void onVoiceResult(ArrayList<IStructItemCode> conclusionResults) {
		listSetAdapter(conclusionResults);
	}
	
	/**
	 * Row view holder kept in each row's tag so a recycled row does not repeat its findViewById
	 * calls.
	 */
	class StockPresentConclusioHolder {
        public CheckedTextView stockSearchMark;
        public TextView stockSearchSKorName;
        public TextView stockSearchsSStcd;
        
        public String sKorName;
        public String sEngName;
        public String sSStcd;
        
	}
	
	/**
	 * Adapter over one list of items; every row shows an item's name and its code.
	 */
	class KonexSearchAdapter extends BaseAdapter {

		private LayoutInflater inflater;
        private ArrayList<IStructItemCode> items;

        public KonexSearchAdapter(Context context, ArrayList<IStructItemCode> items) {
            inflater = (LayoutInflater) context.getSystemService(StringDecryptor.decryptBytesVariant10(1759141451, 1282629743, new byte[]{}, 1863316016, -929417928));
            this.items = items;
        }

        /**
         * A null list is treated as empty, so the ListView never calls getView for it.
         */
        @Override
        public int getCount() {
            if( items == null ) {
                return 0;
            }

            return items.size();
        }

        @Override
        public Object getItem(int position) {
            if( items == null ) {
                return null;
            }

            return items.get(position);
        }

        /**
         * Positions are used as ids because items carry no id of their own here.
         */
        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Rows are recycled. Sizing, fonts and the click-blocking listener are applied only when a
         * row is inflated, while every call sets the name, code and typeface.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
        	IStructItemCode item = items.get(position);
            
            StockPresentConclusioHolder holder;
            if( convertView == null ) {
                convertView = inflater.inflate(R.layout.stock_search_row, parent, false);

                holder = new StockPresentConclusioHolder();
                
                LinearLayout layout = (LinearLayout) convertView.findViewById(R.id.itemcodenameview);
    			LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) layout.getLayoutParams();
    			layoutParams.height = Util.calcResize(89, 0);
    			
    			//m_isIntrTypeの場合はクリックを無効にする
    			if(dialog.m_isIntrType) {
    				// This empty listener makes the inner layout clickable, so taps on it are
    				// consumed there and do not reach the ListView's item click handler; it is
    				// decided when the row is inflated.
    				layout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    });
    			}
    			
    			holder.stockSearchMark = (CheckedTextView) convertView.findViewById(R.id.stockSearchMark);
    			// The check mark view is always hidden in this panel.
    			holder.stockSearchMark.setVisibility(View.GONE);
    	        
    	        // 銘柄名
    			holder.stockSearchSKorName = (TextView) convertView.findViewById(R.id.stockSearchSKorName);
    			holder.stockSearchSKorName.setSingleLine(true);
    			holder.stockSearchSKorName.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceManager.getFontSize(2));

    			layoutParams = (LinearLayout.LayoutParams) holder.stockSearchSKorName.getLayoutParams();
    			layoutParams.height = Util.calcMainResize(50, 0);
    			layoutParams.leftMargin = Util.calcResize(15, 1);
                
                // コード
    			holder.stockSearchsSStcd = (TextView) convertView.findViewById(R.id.stockSearchsSStcd);
    			holder.stockSearchsSStcd.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceManager.getFontSize(-2));

    			layoutParams = (LinearLayout.LayoutParams) holder.stockSearchsSStcd.getLayoutParams();
    			layoutParams.height = Util.calcMainResize(39, 0);
    			layoutParams.leftMargin = Util.calcResize(15, 1);

                // AbsListView params are set explicitly so each row gets the same fixed height as
                // its inner layout.
                convertView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, Util.calcMainResize(89, 0)));
    	        
    	        convertView.setTag(holder);
            } else {
            	
            	// A recycled row always has a holder, since every newly inflated row gets its tag
            	// set before it is returned.
            	holder = (StockPresentConclusioHolder) convertView.getTag();
    	        
            }
            
            holder.stockSearchsSStcd.setText(item.getCode());
            holder.stockSearchsSStcd.setTypeface(ResourceManager.getFont());
            holder.stockSearchSKorName.setText(item.getName());
            holder.stockSearchSKorName.setTypeface(ResourceManager.getFont());
            
            return convertView;
        }

	}

}
