/*
 * Runs one page of a search dialog that lists FX items taken from ItemMaster and lets the user
 * narrow or jump through them. Each edit of the input box cancels any running SearchingCode task
 * and starts a new one. That task gets a regex built from the upper-cased text, and its results
 * replace the list adapter. A column of letter keys scrolls to the first item whose name matches
 * that key, and three tabs swap the whole list between the all, serviced and unserviced sets.
 * Tapping a row stores that item on the owning dialog and closes it. The shared fields listItem,
 * adapter and searchTask tie these paths together, and inits must run before anything else.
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
import com.evsario.corelib.util.CtlStateColor;
import com.evsario.corelib.util.CtlStateDrawable;
import com.evsario.corelib.util.ResourceManager;
import com.evsario.corelib.util.Util;

import java.util.ArrayList;
import java.util.regex.Pattern;

import unnamed.StringDecryptor;

/**
 * Registered with the dialog as its voice-result listener in inits, so recognised items arrive
 * through onVoiceResult and replace the list.
 */
public class SearchingFx extends SearchingBase implements SearchingDialog.$OnVoiceResultListener {
    final private String className = getClass().getName();
    
    public LinearLayout m_oSearchLayout;   
    public EditText m_oInputBox;
    
    /**
     * The list the ListView is showing right now. Both list-setting methods assign it together
     * with the adapter they build, so the row index from a click lines up with an entry here.
     */
    public ArrayList<IStructItemCode> listItem = null;
    /**
     * Snapshot of ItemMaster.m_arrFxList taken in initObject. The all tab rebuilds its list from a
     * fresh copy of this, so later edits to the shown list never reach it.
     */
    public ArrayList<IStructItemCode> listAllItem = null;
    
    /**
     * At most one search task is kept. Before a new search starts, the old one is cancelled if its
     * status is RUNNING, and the field is then dropped.
     */
    private SearchingCode searchTask = null;
    
    /**
     * Text that last started a search. afterTextChanged returns early when the new text equals it,
     * so repeat callbacks with unchanged text start no task.
     */
    private String lastQuery = StringDecryptor.decrypt(new byte[0], 2101353293, -1341300140);
    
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

    /**
     * The three filter tabs are created in makeIntrAddButton and all share tabClickListener.
     * Exactly one is checked after each click, and the all tab is checked at start.
     */
    private CheckedTextView allTab;    
    private CheckedTextView servicedTab;
    private CheckedTextView unServicedTab;
    private Button actionButton;
    /**
     * Adapter built by listSetAdapter only. Each new search task is handed this one, not the
     * adapter built for search results in listSearchSetAdapter.
     */
    FxSearchAdapter adapter;
    
    private int itemType;
    
    public SearchingFx(Context context) {
        this.context = context;
    }
    
    /**
     * Builds the click handler for one letter key. The keyword is captured once when
     * initEventListener wires the key, so each key always searches for the same text.
     */
    private View.OnClickListener keypadClickListener(final String keyword) {
        return new View.OnClickListener() {
            public void onClick(View view) {
                // One fixed key value skips matching and scrolls straight to the top of the list.
                // Any other keyword goes through findFirstMatchIndex.
                if (keyword != null && keyword.equals(StringDecryptor.decrypt(-960324620, new byte[0], -1287126536, -905040778, -252303364)))
                    listView.setSelectionFromTop(0, 0);
                else {
                    int position = findFirstMatchIndex(keyword);
                    // A result of -1 means no match, and the scroll position is left as it was.
                    // Otherwise the matching row is placed at the top edge with offset 0.
                    if (position >= 0) listView.setSelectionFromTop(position, 0);
                }
            }
        };
    }
    
    /**
     * Scans listItem in order and returns the index of the first item whose name the key's regex
     * finds. For example, if only the second of three items matches, it returns 1. It returns -1
     * when the list is null, empty or has no match.
     */
    final int findFirstMatchIndex(String keyword) {
        // The keyword is upper-cased before Util.makeFirstCharRegex builds the pattern, matching
        // how typed queries are upper-cased in afterTextChanged.
        Pattern pattern = Pattern.compile(Util.makeFirstCharRegex(keyword.toUpperCase()));
        if (this.listItem == null) { return -1; }
        if (this.listItem.size() == 0) { return -1; }
        
        for (int i = 0; i < this.listItem.size(); ++i) {
            // find() is used rather than matches(), so a hit anywhere in the name counts unless
            // the built regex is anchored itself.
            if (pattern.matcher(this.listItem.get(i).getName()).find()) return i;
        }
        return -1;
    }

    /**
     * Posts a Runnable with an empty body to run 100 ms later on the Handler created here.
     */
    public void initDisplay() {
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
            }
        }, 100);
    }
    
    /**
     * Needs initObject to have run first, because it attaches listeners to m_oInputBox, listView
     * and the fifteen letter views that initObject looks up.
     */
    public void initEventListener() {        
        // 종목명 입력 이벤트
        // 문자를 입력할 때마다 종목명에 일치하는 종목을 검색함
        m_oInputBox.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence s, int start, int before, int count) { }
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
            
            public void afterTextChanged(Editable e) { 
                String query = e.toString();
                // TextWatcher can fire with the same text again, for example when setText writes
                // back the current value. This guard stops such calls from cancelling and
                // restarting a search.
                if (query.equals(lastQuery)) return;
                lastQuery = query;
                                
                // The previous task is cancelled only while RUNNING. In every case the reference
                // is cleared so the new task replaces it.
                if(searchTask != null){
                    if(searchTask.getStatus() == AsyncTask.Status.RUNNING)
                        searchTask.cancel(true);
                    
                    searchTask = null;
                }
                
				searchTask = new SearchingCode();
				// 종목 DB에서 검색할 것인지 여부를 setting
				searchTask.setSearchInMaster(false);
				searchTask.setAdapterList(adapter);
				// The query is upper-cased before Util.makeRegex, the same as the keypad path does
				// with its keyword.
				String regex = Util.makeRegex(query.toUpperCase());
				try {
					// If compiling the built regex throws, the exception is swallowed and
					// setPattern is never called on this task. The task is still executed with the
					// raw query.
					Pattern p = Pattern.compile(regex);
					searchTask.setPattern(p);

				} catch (Exception ex) {
				}				
				searchTask.setOnSearchResultListener(new SearchingCode.OnSearchResultListener() {
                    public void onSearch(ArrayList<IStructItemCode> items) {
                        // Results are installed through listSearchSetAdapter, which keeps the
                        // field adapter unchanged. The next search therefore still starts from the
                        // list set by listSetAdapter.
                        listSearchSetAdapter(items);
                    }
                });
                searchTask.execute(new String[] { query });
            }
        });

        listView.setOnItemClickListener(new ListView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long itemId) {
                // Position indexes listItem directly. This relies on listItem always being the
                // exact list behind the current adapter, which both list-setting methods ensure.
                IStructItemCode itemcode = listItem.get(position);
                // The chosen item is handed to the dialog before CloseSearchDlg, so the dialog
                // already holds the selection when it closes.
                dialog.m_oItemCode = itemcode;             
                dialog.CloseSearchDlg();
            }
        });

        // Each letter view is bound to its own fixed keyword here. The content descriptions for
        // the same views are set separately in initObject.
        moveKor0View.setOnClickListener(keypadClickListener(StringDecryptor.decrypt(new byte[0], 2101353293, -1341300140)));
        moveKorRView.setOnClickListener(keypadClickListener(StringDecryptor.decrypt(1706218944, -993742264, 1974463394, -1481445016, new byte[]{})));
        moveKorSView.setOnClickListener(keypadClickListener(StringDecryptor.decrypt(245588560, new byte[]{}, -765996505)));
        moveKorEView.setOnClickListener(keypadClickListener(StringDecryptor.decrypt(1227245546, -2086414480, -62124801, new byte[]{})));
        moveKorFView.setOnClickListener(keypadClickListener(StringDecryptor.decrypt(487677604, 346505963, new byte[]{})));
        moveKorAView.setOnClickListener(keypadClickListener(StringDecryptor.decrypt(1796616858, 1209085707, -1603411384, new byte[]{}, -2143079535)));
        moveKorQView.setOnClickListener(keypadClickListener(StringDecryptor.decrypt(new byte[]{}, 827548460, -1251755964, 685116277, 2083874777)));
        moveKorTView.setOnClickListener(keypadClickListener(StringDecryptor.decrypt(-1630838520, -1796335091, new byte[]{})));
        moveKorDView.setOnClickListener(keypadClickListener(StringDecryptor.decrypt(-1336170264, new byte[]{}, -834308706, 466423850)));
        moveKorWView.setOnClickListener(keypadClickListener(StringDecryptor.decrypt(new byte[]{}, 1148775229, 530985633, 1860603854)));
        moveKorCView.setOnClickListener(keypadClickListener(StringDecryptor.decrypt(1336262925, -168667596, 1440998677, new byte[]{})));
        moveKorZView.setOnClickListener(keypadClickListener(StringDecryptor.decrypt(-1856969764, -1871222475, new byte[]{}, 1336928594)));
        moveKorXView.setOnClickListener(keypadClickListener(StringDecryptor.decrypt(1831354519, 1971513265, 1941664888, new byte[]{}, 1539324662)));
        moveKorVView.setOnClickListener(keypadClickListener(StringDecryptor.decrypt(new byte[]{}, 1618934937, -959643461, 119444928)));
        moveKorGView.setOnClickListener(keypadClickListener(StringDecryptor.decrypt(-1435319114, 1186227318, -633523592, new byte[]{}, 1644163687)));
    }

    /**
     * Looks up every view of the page from the view supplied in inits, then sizes and styles them.
     * It finishes by loading the full FX list into the ListView.
     */
    public void initObject() {
        FrameLayout inputLayout = (FrameLayout) view.findViewById(R.id.inputLayout);
        inputLayout.setBackgroundDrawable(ResourceManager.getSingleNineImage(StringDecryptor.decrypt(-1228686943, -607507644, 1002176064,
                -95708326, new byte[]{})));
        // Only the reference is kept here. Its height is assigned near the end of this method,
        // after the tab row has been added.
        LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) inputLayout.getLayoutParams();

        // 종목명 입력 텍스트박스
        m_oInputBox = (EditText) view.findViewById(R.id.etSearchName);
        m_oInputBox.setBackgroundDrawable(ResourceManager.getSingleNineImage(StringDecryptor.decrypt(1202046434,
                new byte[]{}, 1761916450)));
        m_oInputBox.setTypeface(ResourceManager.getFont());
        // Font sizes come from ResourceManager.getFontSize with a relative step: 2 here for the
        // input text, -5 for the letter keys and -1 for the tabs.
        m_oInputBox.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceManager.getFontSize(2));
        m_oInputBox.setImeOptions(EditorInfo.IME_ACTION_DONE);
        m_oInputBox.setPadding(Util.calcResize(15, 1), 0, 0, 0);
        // calcMainResize returns the scaled height used as the box height. It is stored in a long
        // and cast back to int when assigned.
        long size = Util.calcMainResize(60, 0);
        FrameLayout.LayoutParams flparam=(FrameLayout.LayoutParams)m_oInputBox.getLayoutParams();
        flparam.height = (int)size;
        flparam.leftMargin=Util.calcResize(15, 1);
        flparam.rightMargin = Util.calcResize(15, 1);
        // 초성검색
        LinearLayout fastView = (LinearLayout) view.findViewById(R.id.fastlayout);
        fastView.setBackgroundDrawable(ResourceManager.getSingleNineImage(StringDecryptor.decrypt(399250819, -606659656,
                new byte[]{}, -1337424770)));
        // The letter-key column is pinned to the right edge of its FrameLayout, with a fixed
        // scaled width of 40 and matching top and right margins.
        FrameLayout.LayoutParams flparam2 = (FrameLayout.LayoutParams) fastView.getLayoutParams();
        flparam2.width = Util.calcMainResize(40, 1);
        flparam2.topMargin = Util.calcResize(15, 0);
        flparam2.rightMargin = Util.calcResize(15, 1);
        flparam2.gravity = Gravity.RIGHT;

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
        
        // The variable is named width but sets the height of every letter key. All fifteen keys
        // get the same scaled 39 units, the same font and the same text size.
        int width = Util.calcMainResize(39, 0);
        float fontSize = ResourceManager.getFontSize(-5);
        moveKor0View.setTypeface(ResourceManager.getFont());
        moveKor0View.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
        moveKor0View.getLayoutParams().height = width;
        
        moveKorRView.setTypeface(ResourceManager.getFont());
        moveKorRView.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
        moveKorRView.getLayoutParams().height = width;
        
        moveKorSView.setTypeface(ResourceManager.getFont());
        moveKorSView.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
        moveKorSView.getLayoutParams().height = width;
        
        moveKorEView.setTypeface(ResourceManager.getFont());
        moveKorEView.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
        moveKorEView.getLayoutParams().height = width;
        
        moveKorFView.setTypeface(ResourceManager.getFont());
        moveKorFView.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
        moveKorFView.getLayoutParams().height = width;
        
        moveKorAView.setTypeface(ResourceManager.getFont());
        moveKorAView.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
        moveKorAView.getLayoutParams().height = width;
        
        moveKorQView.setTypeface(ResourceManager.getFont());
        moveKorQView.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
        moveKorQView.getLayoutParams().height = width;
        
        moveKorTView.setTypeface(ResourceManager.getFont());
        moveKorTView.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
        moveKorTView.getLayoutParams().height = width;
        
        moveKorDView.setTypeface(ResourceManager.getFont());
        moveKorDView.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
        moveKorDView.getLayoutParams().height = width;
        
        moveKorWView.setTypeface(ResourceManager.getFont());
        moveKorWView.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
        moveKorWView.getLayoutParams().height = width;
        
        moveKorCView.setTypeface(ResourceManager.getFont());
        moveKorCView.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
        moveKorCView.getLayoutParams().height = width;
        
        moveKorZView.setTypeface(ResourceManager.getFont());
        moveKorZView.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
        moveKorZView.getLayoutParams().height = width;
        
        moveKorXView.setTypeface(ResourceManager.getFont());
        moveKorXView.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
        moveKorXView.getLayoutParams().height = width;
        
        moveKorVView.setTypeface(ResourceManager.getFont());
        moveKorVView.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
        moveKorVView.getLayoutParams().height = width;
        
        moveKorGView.setTypeface(ResourceManager.getFont());
        moveKorGView.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
        moveKorGView.getLayoutParams().height = width;
        
        // Content descriptions give each letter key its own spoken label for accessibility
        // services, separate from the keyword it scrolls to.
        moveKor0View.setContentDescription(StringDecryptor.decrypt(new byte[]{}, 847157234, -971858024, -449490253));
        moveKorRView.setContentDescription(StringDecryptor.decrypt(new byte[]{}, -507918195, -618528171));
        moveKorSView.setContentDescription(StringDecryptor.decrypt(-1448619552, 1618885588, new byte[]{}, 1287038668, -80760722));
        moveKorEView.setContentDescription(StringDecryptor.decrypt(159266584, new byte[]{}, -1574907353));
        moveKorFView.setContentDescription(StringDecryptor.decrypt(new byte[]{}, 397608821, -2009145191));
        moveKorAView.setContentDescription(StringDecryptor.decrypt(new byte[]{}, 848310766, 1216836053));
        moveKorQView.setContentDescription(StringDecryptor.decrypt(-804395772, new byte[]{}, 2024117691, 728923539));
        moveKorTView.setContentDescription(StringDecryptor.decrypt(new byte[]{}, 1803997241, 1903605376));
        moveKorDView.setContentDescription(StringDecryptor.decrypt(1656906546, 1167888386, -418244532, new byte[]{}));
        moveKorWView.setContentDescription(StringDecryptor.decrypt(new byte[]{}, 1009680122, 1785167296, 1231944872, 653858501));
        moveKorCView.setContentDescription(StringDecryptor.decrypt(83609595, -1474038001, -441216574, new byte[]{}, 800045532));
        moveKorZView.setContentDescription(StringDecryptor.decrypt(1408029852, new byte[]{}, 1554481633));
        moveKorXView.setContentDescription(StringDecryptor.decrypt(new byte[]{}, -52898288, 298240773, 600728056));
        moveKorVView.setContentDescription(StringDecryptor.decrypt(-1159927792, new byte[]{}, 702227143, 876234984));
        moveKorGView.setContentDescription(StringDecryptor.decrypt(2018778147, 198693026, new byte[]{}, 1896511488));
        
        // In landscape all fifteen keys and their container are set to GONE. Their click listeners
        // are still attached later but cannot be reached.
        if (Util.isLandscape()) {
            // 가로 모드일 때 키패드 숨김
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
            fastView.setVisibility(View.GONE);
        }

        // The input area is given a scaled height of 138 so it holds both the tab row and the
        // input box stacked inside one FrameLayout.
        param.height = Util.calcMainResize(138, 0);
        FrameLayout.LayoutParams flparam1 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        flparam1.leftMargin = Util.calcResize(15, 1);
        flparam1.rightMargin = Util.calcResize(15, 1);
        flparam1.topMargin = Util.calcResize(11, 0);
        // The tab row sits at top margin 11 with tabs 45 high, so in calcResize units it ends at
        // 56. The input box's top margin of 67 on the next line places it below the row.
        inputLayout.addView(makeIntrAddButton(),flparam1);
        flparam.topMargin = Util.calcResize(67, 0);
        // 리스트뷰 표시
        listView = (ListView) view.findViewById(R.id.fxSearchListView);
        listView.setDivider(new ColorDrawable(Color.rgb(237, 237, 237)));
        listView.setDividerHeight(1);

        // Copies the shared master FX list. The ListView then gets a second copy, so the list it
        // shows is separate from listAllItem.
        listAllItem = new ArrayList<IStructItemCode>(ItemMaster.m_arrFxList);
		listSetAdapter(new ArrayList<IStructItemCode>(listAllItem));
    }
    
    @Override
    public void inits(SearchingDialog dialog, View view) {
        // The base class sets up the dialog and view fields used in the lines that follow, so this
        // call must come first.
        super.inits(dialog, view);
       

        this.dialog.setOnVoiceResultListener(this);   

        itemType = this.dialog.m_nItemType;
        
        // Clears the previous list and drops any old search task before the views are built again.
        // This lets inits run more than once on the same object.
        releaseListView();
        
        // Order matters: initObject creates the views and adapter, initEventListener attaches to
        // them, and initDisplay comes last.
        initObject();
        initEventListener();
        initDisplay();
    }
    
    @Override
    protected void releaseListView() {
        super.releaseListView();
        
        // Only the references are dropped here. A task that is still running is not cancelled by
        // this method.
        listItem = null;
        searchTask = null;
    }
    
    /*
     * 키패드를 내림
     */
    public void keypadOff(){
        // Gets the input method manager from the context and hides the soft keyboard using the
        // input box's window token. It needs initObject to have set m_oInputBox.
        InputMethodManager imm = (InputMethodManager)context.getSystemService(StringDecryptor.decrypt(1382401614,
                new byte[]{}, 658379716));
        imm.hideSoftInputFromWindow(m_oInputBox.getWindowToken(),0);
    }
    
    /**
     * Used for search results. It builds a throwaway adapter and leaves the field adapter
     * untouched, so the source list handed to later searches stays the same.
     */
    public void listSearchSetAdapter(ArrayList<IStructItemCode> listItem) {
        if (this.listItem != null) this.listItem = null;
        this.listItem = listItem;
        FxSearchAdapter adapter = new FxSearchAdapter(context, this.listItem);
        listView.setAdapter(adapter);
    }
    
    /**
     * Used for the initial list, tab switches and voice results. It replaces both listItem and the
     * shared adapter that the next search task receives.
     */
    public void listSetAdapter(ArrayList<IStructItemCode> listItem) {
        if (this.listItem != null) this.listItem = null;
        this.listItem = listItem;
        adapter = new FxSearchAdapter(context, this.listItem);
        listView.setAdapter(adapter);
    }
    
    /**
     * Builds the horizontal row of three equal tabs, each 120 by 45 scaled units. The second and
     * third each have a left margin of 10, so the row needs 380 scaled units in width.
     */
    public View makeIntrAddButton(){       
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        
        // The same normal and selected background images are shared by all three tab drawables, so
        // the tabs look the same apart from their text.
        Drawable bckNormal = ResourceManager.getSingleNineImage(StringDecryptor.decrypt(-2091794601,
                new byte[]{}, 1183657880), true);
        Drawable bckSelect = ResourceManager.getSingleNineImage(StringDecryptor.decrypt(new byte[]{}, 2021271930, 2069263541, 1272865015), true);
        
        allTab = new CheckedTextView(context);
        CtlStateDrawable bck = new CtlStateDrawable();
        bck.setDrawable(bckNormal, bckSelect, bckNormal);
        allTab.setBackgroundDrawable(bck);
        allTab.setText(StringDecryptor.decrypt(new byte[]{}, 1132786782, 1082121118, 1920650569));
        allTab.setGravity(Gravity.CENTER);
        allTab.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceManager.getFontSize(-1));
        allTab.setTypeface(ResourceManager.getFont());
        CtlStateColor fontColor = new CtlStateColor();
        // All three tabs get the same pair of colors through CtlStateColor, blue first and grey
        // second.
        fontColor.setColorWithView(allTab, Color.rgb(43, 145, 239), Color.rgb(157, 157, 157));
        
        servicedTab = new CheckedTextView(context);
        CtlStateDrawable bckServiced = new CtlStateDrawable();
        bckServiced.setDrawable(bckNormal, bckSelect, bckNormal);
        servicedTab.setBackgroundDrawable(bckServiced);
        servicedTab.setText(StringDecryptor.decrypt(-1560822944, 172977181, new byte[]{}));
        servicedTab.setGravity(Gravity.CENTER);
        servicedTab.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceManager.getFontSize(-1));
        servicedTab.setTypeface(ResourceManager.getFont());
        CtlStateColor fontColor2 = new CtlStateColor();
        fontColor2.setColorWithView(servicedTab, Color.rgb(43, 145, 239), Color.rgb(157, 157, 157));
        
        unServicedTab = new CheckedTextView(context);
        CtlStateDrawable bckUnserviced = new CtlStateDrawable();
        bckUnserviced.setDrawable(bckNormal, bckSelect, bckNormal);
        unServicedTab.setBackgroundDrawable(bckUnserviced);
        unServicedTab.setText(StringDecryptor.decrypt(-1987034547, -1812419556,
                new byte[]{}));
        unServicedTab.setGravity(Gravity.CENTER);
        unServicedTab.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceManager.getFontSize(-1));
        unServicedTab.setTypeface(ResourceManager.getFont());
        CtlStateColor fontColor3 = new CtlStateColor();
        fontColor3.setColorWithView(unServicedTab, Color.rgb(43, 145, 239), Color.rgb(157, 157, 157));
        
        LinearLayout.LayoutParams allTabParam = new LinearLayout.LayoutParams(Util.calcResize(120, 1), Util.calcResize(45, 0));
        LinearLayout.LayoutParams servicedTabParam = new LinearLayout.LayoutParams(Util.calcResize(120, 1), Util.calcResize(45, 0));
        LinearLayout.LayoutParams unServicedTabParam = new LinearLayout.LayoutParams(Util.calcResize(120, 1), Util.calcResize(45, 0));
        
        servicedTabParam.leftMargin = Util.calcResize(10, 1);
        unServicedTabParam.leftMargin = Util.calcResize(10, 1);
        linearLayout.addView(allTab, allTabParam);
        linearLayout.addView(servicedTab, servicedTabParam);
        linearLayout.addView(unServicedTab, unServicedTabParam);
        
        allTab.setVisibility(View.GONE);
        servicedTab.setVisibility(View.GONE);
        unServicedTab.setVisibility(View.GONE);

        allTab.setOnClickListener(tabClickListener);
        servicedTab.setOnClickListener(tabClickListener);
        unServicedTab.setOnClickListener(tabClickListener);
        
        allTab.setVisibility(View.VISIBLE);
        // The all tab starts checked to match the initial list, which initObject loads from
        // listAllItem.
        allTab.setChecked(true);
        servicedTab.setVisibility(View.VISIBLE);
        unServicedTab.setVisibility(View.VISIBLE);
       
        
        return linearLayout;
    }

    /**
     * Handles clicks on any tab. It unchecks all three, clears the input, stops any search, and
     * then loads the list for the tab that was clicked.
     */
    View.OnClickListener tabClickListener = new View.OnClickListener() {
        public void onClick(View v) {
            allTab.setChecked(false);
            servicedTab.setChecked(false);
            unServicedTab.setChecked(false);
            
            // Writing the input box fires the TextWatcher at once. If the text changes, a new
            // search task is started there, which is why the cancel step below must come after
            // this line.
            m_oInputBox.setText(StringDecryptor.decrypt(new byte[0], -2049842406, -97616859, 464588438, 1090547664));
            
            // This stops the task that clearing the input may have just started, so its results
            // cannot replace the tab's list once it is installed.
            if (searchTask != null) {
                if (searchTask.getStatus() == AsyncTask.Status.RUNNING) searchTask.cancel(true);
                searchTask = null;
            }
            
            if (v == allTab) {
                allTab.setChecked(true);
                // Each tab loads a fresh copy of its source list, so later changes to the shown
                // list never touch listAllItem or the ItemMaster lists.
                listSetAdapter(new ArrayList<IStructItemCode>(listAllItem));
            }
            else if (v == servicedTab) {
                servicedTab.setChecked(true);
                listSetAdapter(new ArrayList<IStructItemCode>(ItemMaster.m_arrFxServicedList));
            }
            else if (v == unServicedTab) {
                unServicedTab.setChecked(true);
                listSetAdapter(new ArrayList<IStructItemCode>(ItemMaster.m_arrFxUnServicedList));
            }
            
            FrameLayout.LayoutParams param = (FrameLayout.LayoutParams)m_oInputBox.getLayoutParams();
            // After every tab click the input box is set back to full width.
            param.width = ViewGroup.LayoutParams.MATCH_PARENT;
            m_oInputBox.setLayoutParams(param);
        }
    };
    
    /**
     * List adapter over a fixed list of item codes. Each row shows the name and code, plus a check
     * mark that only appears when the dialog is in intr mode.
     */
    class FxSearchAdapter extends BaseAdapter {
        private ArrayList<IStructItemCode> items;
        private LayoutInflater inflater;

        public FxSearchAdapter(Context context, ArrayList<IStructItemCode> items) {
            inflater = (LayoutInflater) context.getSystemService(StringDecryptor.decrypt(980136890, 1881939859,
                    new byte[]{}));
            this.items = items;
        }

        /**
         * A null list is treated as empty, so a ListView given a null list shows no rows.
         */
        public int getCount() {
            if (items == null) return 0;
            return items.size();
        }

        public Object getItem(int position) {
            if (items == null) return null;
            return items.get(position);
        }

        /**
         * The row position is used as the id, so the ids change whenever the list is replaced.
         */
        public long getItemId(int position) {
            return position;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            StockPresentConclusioHolder holder;

            IStructItemCode itemcode = items.get(position);

            // A row view is inflated and sized only the first time. The holder stored in its tag
            // lets recycled rows skip findViewById.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.stock_search_row, parent, false);
                holder = new StockPresentConclusioHolder();

                LinearLayout itemcodeName = (LinearLayout) convertView.findViewById(R.id.itemcodenameview);
                LinearLayout.LayoutParams itemcodeNameParam = (LinearLayout.LayoutParams) itemcodeName.getLayoutParams();
                itemcodeNameParam.height = Util.calcResize(89, 0);
                // In intr mode the name area gets a click listener with an empty body.
                if (dialog.m_isIntrType) {
                    itemcodeName.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View view) {
                        }
                    });
                }

                holder.stockSearchMark = (CheckedTextView) convertView.findViewById(R.id.stockSearchMark);
                LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) holder.stockSearchMark.getLayoutParams();
                // Mark size and background are fixed when the row is built. Outside intr mode the
                // mark is hidden but its checked state is still set on every bind.
                if (dialog.m_isIntrType) {
                    param.width = Util.calcMainResize(37, 1);
                    param.height = Util.calcMainResize(37, 0);
                    param.gravity = Gravity.CENTER;
                    param.leftMargin = Util.calcResize(15, 1);
                    holder.stockSearchMark.setBackgroundDrawable(ResourceManager.getImage(StringDecryptor.decrypt(-1243618535,
                            -402125590, new byte[]{}, 995132199)));

                } else {
                    holder.stockSearchMark.setVisibility(View.GONE);
                }

                holder.stockSearchSKorName = (TextView) convertView.findViewById(R.id.stockSearchSKorName);
                holder.stockSearchSKorName.setSingleLine(true);// 한 라인
                holder.stockSearchSKorName.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceManager.getFontSize(2));
                LinearLayout.LayoutParams param1 = (LinearLayout.LayoutParams) holder.stockSearchSKorName.getLayoutParams();
                param1.height = Util.calcMainResize(50, 0);
                param1.leftMargin = Util.calcResize(15, 1);

                holder.stockSearchsSStcd = (TextView) convertView.findViewById(R.id.stockSearchsSStcd);
                holder.stockSearchsSStcd.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceManager.getFontSize(-2));
                LinearLayout.LayoutParams param2 = (LinearLayout.LayoutParams) holder.stockSearchsSStcd.getLayoutParams();
                param2.height = Util.calcMainResize(39, 0);
                param2.leftMargin = Util.calcResize(15, 1);

                // The whole row is given a scaled height of 89, the same value used for the name
                // container's height.
                convertView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, Util.calcMainResize(89, 0)));
                convertView.setTag(holder);
            }
            else
                holder = (StockPresentConclusioHolder) convertView.getTag();

            // Text and typeface are set on every bind, because recycled rows still carry the
            // values of whatever item they showed before.
            holder.stockSearchsSStcd.setText(itemcode.getCode());// 코드번호
            holder.stockSearchsSStcd.setTypeface(ResourceManager.getFont());
            holder.stockSearchSKorName.setText(itemcode.getName());// 종목명
            holder.stockSearchSKorName.setTypeface(ResourceManager.getFont());

            // Both branches set the checked state, so a recycled row cannot keep a mark left over
            // from a different item. The state depends on whether the dialog already holds this
            // code and market type.
            if (dialog.isExistItemCode(itemcode.getCode(), itemcode.getMarketTypeCode())) {
                holder.stockSearchMark.setChecked(true);
            }
            else
                holder.stockSearchMark.setChecked(false);

            return convertView;
        }

    }

    /**
     * Caches the views of one inflated row, so getView can rebind data without looking them up
     * again.
     */
    class StockPresentConclusioHolder {
        public String sSStcd;
        public String sKorName;
        public String sEngName;
        public TextView stockSearchsSStcd;
        public TextView stockSearchSKorName;
        public CheckedTextView stockSearchMark;
    }

    @Override
    public void onVoiceResult(ArrayList<IStructItemCode> items) {
        listSetAdapter(items);
    }
}
