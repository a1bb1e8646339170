/*
 * Builds and drives a stock search panel inside a SearchingDialog, showing items from ItemMaster's
 * three market lists. inits reads the dialog's market mask, builds the input box, history button,
 * jump-key column and market tabs, fills the list, and then wires the listeners. Editing the input
 * box starts a fresh SearchingCode task whose results replace the shown list. Market tabs, the
 * history button and voice results also replace it. listItem is the list on screen, and row clicks
 * index into it by position. A row click either hands the item back and closes the dialog or, in
 * interest mode, toggles the item in an IntrManager group.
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
import java.util.Collections;
import java.util.Comparator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unnamed.StringDecryptor;

/**
 * Also registers itself with the dialog as the voice-result listener, so voice search results
 * arrive through onVoiceResult and replace the shown list.
 */
public class SearchingAmerica extends SearchingBase implements SearchingDialog.$OnVoiceResultListener{

    private final String className = this.getClass().getName();

    /**
     * Every edit here runs the TextWatcher set in initEventListener. Clicking a market tab resets
     * its text.
     */
    public EditText m_oInputBox;   //  입력 창
    public LinearLayout m_oSearchLayout;   //  입력 창 Layout

    /**
     * Fifteen jump keys, each bound in initEventListener to its own fixed key string through
     * createJumpListener. All of them, and their column, are hidden in landscape.
     */
    private TextView jumpKey0;
    private TextView jumpKeyR;
    private TextView jumpKeyS;
    private TextView jumpKeyE;
    private TextView jumpKeyF;
    private TextView jumpKeyA;
    private TextView jumpKeyQ;
    private TextView jumpKeyT;
    private TextView jumpKeyD;
    private TextView jumpKeyW;
    private TextView jumpKeyC;
    private TextView jumpKeyZ;
    private TextView jumpKeyX;
    private TextView jumpKeyV;
    private TextView jumpKeyG;
    /**
     * Replaces the list with LinkData's code history for the active market bits.
     */
    private TextView historyButton;

    // 리스트 헤더의 체크박스 버튼
    private CheckedTextView allMarketsTab;
    private CheckedTextView nyseTab;
    private CheckedTextView nasdaqTab;
    private CheckedTextView amexTab;

    /**
     * The most recent search task, or null. Before a new query or a tab click replaces it, a task
     * that is still running is cancelled, so one query's late results cannot overwrite another's.
     */
    private SearchingCode searchTask = null;

    /**
     * Assigned only by listSetAdapter and handed to each new search task through setAdapterList.
     * listSearchSetAdapter builds a local adapter and leaves this field unchanged.
     */
    $AmericaSearchAdapter adapter;
    /**
     * Row clicks read this list by position. Both list setters store the same object they give the
     * adapter, which keeps positions in step.
     */
    public ArrayList<IStructItemCode> listItem = null; //  검색했을때 나오는 메인 리스트
    /**
     * Built once in initObject from all three market lists and sorted by name. The all-markets tab
     * shows a copy of it, so the sort order here carries over.
     */
    public ArrayList<IStructItemCode> listAllItem = null; // 전체종목만 가진 리스트

    /**
     * afterTextChanged compares each new text against this value and skips the search when they
     * are equal. It is then updated to the text just searched.
     */
    private String lastQuery = StringDecryptor.decryptBytesVariant07(710665266, 1702093139, 1796141737, new byte[0]);
    /**
     * Read from dialog.m_nItemType in inits. Bits outside 0xE00000 are masked off wherever a
     * market is chosen.
     */
    private int itemTypeMask; // 활성화할 탭을 나타내는 마스크(0xE00000=전체, 0x200000=NYSE, 0x400000=NASDAQ, 0x800000=AMEX)

    /**
     * Only the context is stored here. Every view is built later in inits, so no other method may
     * touch views before inits has run.
     */
    public SearchingAmerica(Context context) {
        this.context = context;
    }

    /**
     * Returns a listener that scrolls the list. One fixed key moves to the top row. Any other key
     * scrolls so the first row whose name matches is at the top. With no match, the scroll
     * position is left as it was.
     */
    private View.OnClickListener createJumpListener(final String key){
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int nIdx;
                if(key != null && key.equals(StringDecryptor.decryptBytesVariant12(-2098079900, -89738057, -144992059, -1124938151, new byte[0])))
                    listView.setSelectionFromTop(0,0);
                else {
                    nIdx = findFirstMatchIndex(key);
                    if (nIdx >= 0)
                        listView.setSelectionFromTop(nIdx, 0);
                }
            }
        };
    }

    /**
     * Upper-cases the key, turns it into a pattern with Util.makeFirstCharRegex, and scans
     * listItem in order. It returns the first index whose name the pattern finds, or -1 when the
     * list is null, empty or has no match. Example: if the first hit is the third entry, it
     * returns 2. The scan is linear, so the cost grows with the size of the shown list.
     */
    final int findFirstMatchIndex(String searchText) {

        String reg = Util.makeFirstCharRegex(searchText.toUpperCase());

        Pattern pt = Pattern.compile(reg);
        Matcher match;

        if(this.listItem == null || this.listItem.size() == 0) return -1;

        for(int nIdx =0; nIdx < listItem.size(); ++ nIdx){
            match = pt.matcher(this.listItem.get(nIdx).getName());
            if(match.find())
                return nIdx;
        }
        return -1;
    }


    /**
     * The order matters. The mask must be set before initObject, because makeIntrAddButton and the
     * initial list choice read it. releaseListView clears the old list and task first.
     * initEventListener must follow initObject, since it attaches to views that initObject looks
     * up.
     */
    @Override
    public void inits(SearchingDialog dialog, View view){
        super.inits(dialog, view);
        this.dialog.setOnVoiceResultListener(this);

        itemTypeMask = this.dialog.m_nItemType; // 나라+마켓값

        releaseListView(); // listtask를 초기화함

        initObject();
        initEventListener();
        initDisplay();
    }

    /**
     * After the base release, drops the shown list and the search-task reference, so a rebuilt
     * panel starts with no list and no task.
     */
    @Override
    protected void releaseListView(){
        super.releaseListView();

        listItem = null;
        searchTask = null;
    }


    /**
     * Looks up and styles the panel's views, sizing them through Util.calcResize and
     * calcMainResize. It builds the sorted all-markets list and then picks the first list to show
     * from itemTypeMask. If no market bit is set, it returns before any list is shown.
     */
    public void initObject(){

        FrameLayout layout = (FrameLayout)view.findViewById(R.id.inputLayout);

        Drawable dImage = ResourceManager.getSingleNineImage(StringDecryptor.decryptBytesVariant04(new byte[]{}, -1028148309, -1197734360, 1774150244));
        layout.setBackgroundDrawable(dImage);
        // Kept so the input layout's height can be raised further down, making room for the tab
        // row above the input box.
        LinearLayout.LayoutParams llParam = (LinearLayout.LayoutParams) layout.getLayoutParams();

        m_oInputBox = (EditText) view.findViewById(R.id.etSearchName);

        dImage = ResourceManager.getSingleNineImage(StringDecryptor.decryptBytesVariant08(new byte[]{}, -787519429, 956958618, 301990880, 1446176038));
        m_oInputBox.setBackgroundDrawable(dImage);
        m_oInputBox.setTypeface(ResourceManager.getFont());
        m_oInputBox.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceManager.getFontSize(2));
        m_oInputBox.setImeOptions(EditorInfo.IME_ACTION_DONE);

        // The left padding matches the 15-unit side margins used for the box and the market tabs.
        m_oInputBox.setPadding(Util.calcResize(15, 1), 0, 0, 0);

        FrameLayout.LayoutParams flParams = (FrameLayout.LayoutParams)m_oInputBox.getLayoutParams();
        flParams.height = Util.calcMainResize(60, 0);
        flParams.leftMargin = Util.calcResize(15, 1);
        flParams.rightMargin = Util.calcResize(15, 1);

        historyButton = (TextView) view.findViewById(R.id.bHistoryBtn);
        historyButton.setBackgroundDrawable(ResourceManager.getSingleImage( StringDecryptor.decryptBytesVariant12(2025110119,214978264,-1566458736,1654648043,new byte[0])));
        historyButton.setContentDescription(StringDecryptor.decryptBytesVariant12(131876803,-1813530196,66295006,-1123881376,new byte[0]));
        FrameLayout.LayoutParams hbParams = (FrameLayout.LayoutParams)historyButton.getLayoutParams();
        hbParams.gravity = Gravity.RIGHT;
        hbParams.width = Util.calcResize(44, 1);
        hbParams.height = Util.calcResize(44, 0);
        hbParams.rightMargin = Util.calcResize(23, 1);
        hbParams.topMargin = Util.calcResize(8, 0);
        // Masking keeps only the market bits, for example 0x200123 becomes 0x200000. Wrapping the
        // result in a new ArrayList means listItem never shares LinkData's own list object.
        historyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listSetAdapter(new ArrayList<IStructItemCode>(LinkData.getCodeHistory(itemTypeMask & 0xE00000)));
            }
        });

        // The right-hand column that holds the jump keys. It is placed 15 units from the top and
        // the right edge.
        LinearLayout fastLayout = (LinearLayout) view.findViewById(R.id.fastlayout);
        Drawable xImage = ResourceManager.getSingleNineImage(StringDecryptor.decryptBytesVariant04(new byte[]{}, -1971014605, 1412221460, -1156371815));
        fastLayout.setBackgroundDrawable(xImage);
        FrameLayout.LayoutParams xParams = (FrameLayout.LayoutParams) fastLayout.getLayoutParams();
        xParams.width = Util.calcMainResize(40, 1);
        xParams.topMargin = Util.calcResize(15, 0);
        xParams.rightMargin = Util.calcResize(15, 1);
        xParams.gravity = Gravity.RIGHT;

        jumpKey0 = (TextView) this.view.findViewById(R.id.tvMoveKor_0);
        jumpKeyR = (TextView) this.view.findViewById(R.id.tvMoveKor_R);
        jumpKeyS = (TextView) this.view.findViewById(R.id.tvMoveKor_S);
        jumpKeyE = (TextView) this.view.findViewById(R.id.tvMoveKor_E);
        jumpKeyF = (TextView) this.view.findViewById(R.id.tvMoveKor_F);
        jumpKeyA = (TextView) this.view.findViewById(R.id.tvMoveKor_A);
        jumpKeyQ = (TextView) this.view.findViewById(R.id.tvMoveKor_Q);
        jumpKeyT = (TextView) this.view.findViewById(R.id.tvMoveKor_T);
        jumpKeyD = (TextView) this.view.findViewById(R.id.tvMoveKor_D);
        jumpKeyW = (TextView) this.view.findViewById(R.id.tvMoveKor_W);
        jumpKeyC = (TextView) this.view.findViewById(R.id.tvMoveKor_C);
        jumpKeyZ = (TextView) this.view.findViewById(R.id.tvMoveKor_Z);
        jumpKeyX = (TextView) this.view.findViewById(R.id.tvMoveKor_X);
        jumpKeyV = (TextView) this.view.findViewById(R.id.tvMoveKor_V);
        jumpKeyG = (TextView) this.view.findViewById(R.id.tvMoveKor_G);

        // Every jump key shares this height and a font five steps smaller than the base size.
        int iHeight = Util.calcMainResize(39, 0);
        float iFontSize = ResourceManager.getFontSize(-5);

        jumpKey0.setTypeface(ResourceManager.getFont());
        jumpKey0.setTextSize(TypedValue.COMPLEX_UNIT_PX, iFontSize);
        jumpKey0.getLayoutParams().height = iHeight;

        jumpKeyR.setTypeface(ResourceManager.getFont());
        jumpKeyR.setTextSize(TypedValue.COMPLEX_UNIT_PX, iFontSize);
        jumpKeyR.getLayoutParams().height = iHeight;

        jumpKeyS.setTypeface(ResourceManager.getFont());
        jumpKeyS.setTextSize(TypedValue.COMPLEX_UNIT_PX, iFontSize);
        jumpKeyS.getLayoutParams().height = iHeight;

        jumpKeyE.setTypeface(ResourceManager.getFont());
        jumpKeyE.setTextSize(TypedValue.COMPLEX_UNIT_PX, iFontSize);
        jumpKeyE.getLayoutParams().height = iHeight;

        jumpKeyF.setTypeface(ResourceManager.getFont());
        jumpKeyF.setTextSize(TypedValue.COMPLEX_UNIT_PX, iFontSize);
        jumpKeyF.getLayoutParams().height = iHeight;

        jumpKeyA.setTypeface(ResourceManager.getFont());
        jumpKeyA.setTextSize(TypedValue.COMPLEX_UNIT_PX, iFontSize);
        jumpKeyA.getLayoutParams().height = iHeight;

        jumpKeyQ.setTypeface(ResourceManager.getFont());
        jumpKeyQ.setTextSize(TypedValue.COMPLEX_UNIT_PX, iFontSize);
        jumpKeyQ.getLayoutParams().height = iHeight;

        jumpKeyT.setTypeface(ResourceManager.getFont());
        jumpKeyT.setTextSize(TypedValue.COMPLEX_UNIT_PX, iFontSize);
        jumpKeyT.getLayoutParams().height = iHeight;

        jumpKeyD.setTypeface(ResourceManager.getFont());
        jumpKeyD.setTextSize(TypedValue.COMPLEX_UNIT_PX, iFontSize);
        jumpKeyD.getLayoutParams().height = iHeight;

        jumpKeyW.setTypeface(ResourceManager.getFont());
        jumpKeyW.setTextSize(TypedValue.COMPLEX_UNIT_PX, iFontSize);
        jumpKeyW.getLayoutParams().height = iHeight;

        jumpKeyC.setTypeface(ResourceManager.getFont());
        jumpKeyC.setTextSize(TypedValue.COMPLEX_UNIT_PX, iFontSize);
        jumpKeyC.getLayoutParams().height = iHeight;

        jumpKeyZ.setTypeface(ResourceManager.getFont());
        jumpKeyZ.setTextSize(TypedValue.COMPLEX_UNIT_PX, iFontSize);
        jumpKeyZ.getLayoutParams().height = iHeight;

        jumpKeyX.setTypeface(ResourceManager.getFont());
        jumpKeyX.setTextSize(TypedValue.COMPLEX_UNIT_PX, iFontSize);
        jumpKeyX.getLayoutParams().height = iHeight;

        jumpKeyV.setTypeface(ResourceManager.getFont());
        jumpKeyV.setTextSize(TypedValue.COMPLEX_UNIT_PX, iFontSize);
        jumpKeyV.getLayoutParams().height = iHeight;

        jumpKeyG.setTypeface(ResourceManager.getFont());
        jumpKeyG.setTextSize(TypedValue.COMPLEX_UNIT_PX, iFontSize);
        jumpKeyG.getLayoutParams().height = iHeight;

        // Each key gets its own spoken description for accessibility services.
        jumpKey0.setContentDescription(StringDecryptor.decryptBytesVariant08(new byte[]{}, 913769310, -1691656637, 952747692, 1211084549));
        jumpKeyR.setContentDescription(StringDecryptor.decryptBytesVariant01(new byte[]{}, 725562728, -136693216));
        jumpKeyS.setContentDescription(StringDecryptor.decryptBytesVariant06(-911547626, 717519851, new byte[]{}, 833963831));
        jumpKeyE.setContentDescription(StringDecryptor.decryptBytesVariant12(-51318660, -104162559, -480190077, 315858087, new byte[]{}));
        jumpKeyF.setContentDescription(StringDecryptor.decryptBytesVariant10(1678479185, 1657760191, new byte[]{}, 392921413, 2000679136));
        jumpKeyA.setContentDescription(StringDecryptor.decryptBytesVariant05(2102285019, new byte[]{}, 2093013763, 1022517767));
        jumpKeyQ.setContentDescription(StringDecryptor.decryptBytesVariant10(932283480, 1570967696, new byte[]{}, -2102509991, -1920788397));
        jumpKeyT.setContentDescription(StringDecryptor.decryptBytesVariant12(1209564740, 567194746, -1815549070, -2008285206, new byte[]{}));
        jumpKeyD.setContentDescription(StringDecryptor.decryptBytesVariant05(799796262, new byte[]{}, -1432546127, 1645248053));
        jumpKeyW.setContentDescription(StringDecryptor.decryptBytesVariant02(-57067418, new byte[]{}, -1345431850));
        jumpKeyC.setContentDescription(StringDecryptor.decryptBytesVariant05(1288476121, new byte[]{}, 609728766, 514749851));
        jumpKeyZ.setContentDescription(StringDecryptor.decryptBytesVariant08(new byte[]{}, 2077776189, -611508439, 776842824, 1543082685));
        jumpKeyX.setContentDescription(StringDecryptor.decryptBytesVariant06(-1567258233, -580741474, new byte[]{}, -1119702646));
        jumpKeyV.setContentDescription(StringDecryptor.decryptBytesVariant07(1073916758, 328631799, -1603885968, new byte[]{}));
        jumpKeyG.setContentDescription(StringDecryptor.decryptBytesVariant07(2072621792, 13429930, -329262360, new byte[]{}));

        // In landscape the column and every key are hidden. Their click listeners are still
        // attached later and simply cannot be reached.
        if(Util.isLandscape()){
            fastLayout.setVisibility(View.GONE);
            jumpKey0.setVisibility(View.GONE);
            jumpKeyR.setVisibility(View.GONE);
            jumpKeyS.setVisibility(View.GONE);
            jumpKeyE.setVisibility(View.GONE);
            jumpKeyF.setVisibility(View.GONE);
            jumpKeyA.setVisibility(View.GONE);
            jumpKeyQ.setVisibility(View.GONE);
            jumpKeyT.setVisibility(View.GONE);
            jumpKeyD.setVisibility(View.GONE);
            jumpKeyW.setVisibility(View.GONE);
            jumpKeyC.setVisibility(View.GONE);
            jumpKeyZ.setVisibility(View.GONE);
            jumpKeyX.setVisibility(View.GONE);
            jumpKeyV.setVisibility(View.GONE);
            jumpKeyG.setVisibility(View.GONE);
        }

        // 시장 선택 버튼을 입력창 위에 배치
        llParam.height = Util.calcMainResize(138, 0);
        // Wrap-content placement for the tab row returned by makeIntrAddButton. It sits 11 units
        // down with 15-unit side margins.
        FrameLayout.LayoutParams btnParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        btnParams.leftMargin = Util.calcResize(15, 1);
        btnParams.rightMargin = Util.calcResize(15, 1);
        btnParams.topMargin = Util.calcResize(11, 0);
        layout.addView(makeIntrAddButton(), btnParams);

        // The tab row starts at 11 and each tab is 45 high, so it ends at 56. The input box at 67
        // leaves an 11-unit gap, and the history button at 75 sits 8 below the box's top, matching
        // its earlier 8-unit offset.
        flParams.topMargin = Util.calcResize(67, 0);
        hbParams.topMargin = Util.calcResize(75, 0);

        // A 1-pixel light grey divider separates the rows.
        listView = (ListView) view.findViewById(R.id.hugangtungSearchListView);
        listView.setDivider(new ColorDrawable(Color.rgb(237, 237, 237)));
        listView.setDividerHeight(1);

        // Merges the three market lists and sorts by name with $NameAscCompare. The per-market
        // tabs show their lists in ItemMaster's own order, unsorted.
        listAllItem = new ArrayList<>(ItemMaster.m_arrNyseList);
        listAllItem.addAll(ItemMaster.m_arrNasdaqList);
        listAllItem.addAll(ItemMaster.m_arrAmexList);
        Collections.sort(listAllItem, new $NameAscCompare());

        ArrayList<IStructItemCode> list;
        // Priority is all three bits, then 0x200000, then 0x400000, then 0x800000, the same order
        // in which makeIntrAddButton checks a tab. Example: 0xC00000 is not the all-markets value
        // and lacks 0x200000, so the NASDAQ list is shown, and nasdaqTab is the tab checked.
        if((itemTypeMask & 0xE00000) == 0xE00000) { // 전체
            list = new ArrayList<>(listAllItem);
        } else if((itemTypeMask & 0x200000) == 0x200000) { // NYSE
            list = new ArrayList<>(ItemMaster.m_arrNyseList);
        } else if((itemTypeMask & 0x400000) == 0x400000) { // NASDAQ
            list = new ArrayList<>(ItemMaster.m_arrNasdaqList);
        } else {
            // With no market bit set, the method returns early. listItem stays null and listView
            // gets no adapter.
            if((itemTypeMask & 0x800000) != 0x800000)
                return;
            list = new ArrayList<>(ItemMaster.m_arrAmexList); // AMEX
        }
        listSetAdapter(list);
    }

    public void initDisplay(){
        if(!this.dialog.m_isIntrType){
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                }
            }, 100);
        }
    }

    /**
     * Attaches the search watcher, the row click handler and the jump-key listeners. It relies on
     * every view looked up in initObject.
     */
    public void initEventListener() {
        m_oInputBox.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {

                // This also runs when a tab click resets the text, but only starts a search when
                // the text differs from the last one searched.
                String query = s.toString();
                if(query.equals(lastQuery))
                    return;

                lastQuery = query;

                // 리스트 갱신 중이면 이전 리스트 작업 중지
                if(searchTask != null) {
                    // Only a RUNNING task is cancelled, with interruption allowed. A pending or
                    // finished task is just dropped.
                    if(searchTask.getStatus() == AsyncTask.Status.RUNNING)
                        searchTask.cancel(true);

                    searchTask = null;
                }

                // A new task is built for each query, because an AsyncTask instance can be
                // executed only once.
                searchTask = new SearchingCode();
                searchTask.setSearchInMaster(false);
                searchTask.setAdapterList(adapter);
                searchTask.setCodeNotDigit(true);

                Pattern reg = null;
                // The pattern is built from the upper-cased query. If compiling throws, the
                // exception is swallowed, no pattern is set, and the task still runs with the raw
                // query.
                String regex = Util.makeRegex(query.toUpperCase());

                try {
                    reg = Pattern.compile(regex);
                    searchTask.setPattern(reg);
                } catch (Exception e) {
                }

                // Results replace the shown list through listSearchSetAdapter, so later row clicks
                // index into the result list.
                searchTask.setOnSearchResultListener(new SearchingCode.OnSearchResultListener() {
                    @Override
                    public void onSearch(ArrayList<IStructItemCode> list) {
                        listSearchSetAdapter(list);
                    }
                });

                // The query string is passed to the task's background work.
                searchTask.execute(query);
            }
        });

        // position is used directly as an index into listItem, which the current adapter also
        // shows.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View row, int position, long id) {
                final IStructItemCode item = listItem.get(position); // 선택한 종목 코드

                // In interest mode, the row's mark box state decides whether the item is removed
                // from or added to the current group.
                if (dialog.m_isIntrType) {
                    final CheckedTextView markBox = (CheckedTextView) row.findViewById(R.id.stockSearchMark);
                    final IntrManager intrManager = IntrManager.getInstance();
                    // Unchecking removes the item from IntrManager's group m_strCurrGrpKey. The
                    // index is looked up with the market type from Setting.getIntrMarketType. The
                    // dialog's selection record is cleared as well.
                    if (markBox.isChecked()) {
                        markBox.setChecked(false);
                        intrManager.DeleteIntrItem(IntrManager.getInstance().getItemIndex(item.getCode(), Setting.getIntrMarketType(item.getMarketTypeCode(), item.getCode()), dialog.m_strCurrGrpKey), dialog.m_strCurrGrpKey);
                        dialog.deleteSelectItem(item.getCode(), item.getMarketTypeCode());
                    } else {
                        // The existence check uses a group key read from ConfigUtil, not
                        // m_strCurrGrpKey. An index of 0 or more means the item is already in that
                        // group, so a confirmation dialog is shown before adding.
                        int idx = intrManager.getItemIndex(item.getCode(), Setting.getIntrMarketType(item.getMarketTypeCode(), item.getCode()), ConfigUtil.getString(StringDecryptor.decryptBytesVariant05(-1524713815, new byte[]{}, 1090758243, -527403105), StringDecryptor.decryptBytesVariant06(-598934104, -1815290970, new byte[0], 244012377)));
                        if (idx >= 0) {
                            MessageDialog messageDlg = new MessageDialog(context);
                            messageDlg.setTitle(StringDecryptor.decryptBytesVariant02(-1283280392, new byte[]{}, 532518182));
                            messageDlg.setMessage(StringDecryptor.decryptBytesVariant04(new byte[]{}, 647032059, 1056390662, -676225828));

                            // On confirm, the market type is chosen by matching ItemMaster's code
                            // for the item against three fixed codes, with a default for anything
                            // else. The box is checked only when IntrManager and the dialog both
                            // accept the item. On an IntrManager failure it alerts and returns
                            // before the explicit dismiss call.
                            messageDlg.setPositiveButton(StringDecryptor.decryptBytesVariant04(new byte[]{}, -1429929970, 540705536, 1700903265), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int which) {
                                    StringDecryptor.decryptBytesVariant03(924988311, 1900854136, new byte[0]);
                                    final String strMarketType;

                                    if (StringDecryptor.decryptBytesVariant11(-1930828051, -216150629, 1811908316, new byte[]{}, 902948284).equals(ItemMaster.getMarketTypeCode(item.getCode()))) {
                                        strMarketType = StringDecryptor.decryptBytesVariant08(new byte[]{}, 855188618, 1025246987, -2057230450, -810793077);
                                    } else if (StringDecryptor.decryptBytesVariant12(656946427, -321921646, 130912647, -287242285, new byte[]{}).equals(ItemMaster.getMarketTypeCode(item.getCode()))) {
                                        strMarketType = StringDecryptor.decryptBytesVariant03(1926916480, 844851159, new byte[]{});
                                    } else if (StringDecryptor.decryptBytesVariant04(new byte[]{}, -167205786, 1595027990, 973907406).equals(ItemMaster.getMarketTypeCode(item.getCode()))) {
                                        strMarketType = StringDecryptor.decryptBytesVariant07(-1456590295, 1046700655, 1092651507, new byte[]{});
                                    } else {
                                        strMarketType = StringDecryptor.decryptBytesVariant03(924988311, 1900854136, new byte[0]);
                                    }

                                    if (intrManager.AddIntrItem(item.getCode(), strMarketType, item.getDivName(), dialog.m_strCurrGrpKey)) {
                                        if (dialog.addSelectItem(item.getCode(), item.getMarketTypeCode(), strMarketType))
                                            markBox.setChecked(true);
                                    } else {
                                        Util.showAlert(Util.getMainActivity(), StringDecryptor.decryptBytesVariant04(new byte[]{}, 1909347526, -1067005285, -848278265), StringDecryptor.decryptBytesVariant04(new byte[]{}, 2097828645, 832091499, 223651142));
                                        return;
                                    }
                                    if (dialogInterface != null)
                                        dialogInterface.dismiss();
                                }
                            });

                            // Cancel only closes the confirmation, and the item is not added.
                            messageDlg.setNegativeButton(StringDecryptor.decryptBytesVariant03(287674695, 471710157, new byte[]{}), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    if (dialog != null)
                                        dialog.dismiss();
                                }
                            });
                            messageDlg.show();
                        } else {
                            // The item is not found in the configured group, so it is added
                            // directly with the type from Setting.getIntrMarketType. The box is
                            // checked only if both adds succeed, and an alert is shown if
                            // IntrManager refuses.
                            String marketType = Setting.getIntrMarketType(item.getMarketTypeCode(), item.getCode());

                            if (intrManager.AddIntrItem(item.getCode(), marketType, item.getDivName(), dialog.m_strCurrGrpKey)) {
                                if (dialog.addSelectItem(item.getCode(), item.getMarketTypeCode(), marketType))
                                    markBox.setChecked(true);
                            } else {
                                Util.showAlert(Util.getMainActivity(), StringDecryptor.decryptBytesVariant02(-1283280392, new byte[]{}, 532518182), StringDecryptor.decryptBytesVariant04(new byte[]{}, 2044743984, -1890618868, -1869287620));
                            }
                        }
                    }

                } else {
                    // The chosen item is stored on the dialog before it closes, so it is already
                    // in place when closing runs.
                    dialog.m_oItemCode = item;
                    dialog.CloseSearchDlg();
                }
            }
        });

        // Each key's listener is created here with its own fixed key string. The key that matches
        // the fixed value inside createJumpListener scrolls to the top instead of searching.
        jumpKey0.setOnClickListener(createJumpListener(StringDecryptor.decryptBytesVariant07(710665266, 1702093139, 1796141737, new byte[0])));
        jumpKeyR.setOnClickListener(createJumpListener(StringDecryptor.decryptBytesVariant03(1480893236, 1803435444, new byte[]{})));
        jumpKeyS.setOnClickListener(createJumpListener(StringDecryptor.decryptBytesVariant02(1868387728, new byte[]{}, 1245910296)));
        jumpKeyE.setOnClickListener(createJumpListener(StringDecryptor.decryptBytesVariant07(-1064111239, -1219164745, 313627453, new byte[]{})));
        jumpKeyF.setOnClickListener(createJumpListener(StringDecryptor.decryptBytesVariant03(-1935079168, 926015961, new byte[]{})));
        jumpKeyA.setOnClickListener(createJumpListener(StringDecryptor.decryptBytesVariant07(-90911342, -1999749918, 633216618, new byte[]{})));
        jumpKeyQ.setOnClickListener(createJumpListener(StringDecryptor.decryptBytesVariant05(-820495915, new byte[]{}, -611772727, -548260234)));
        jumpKeyT.setOnClickListener(createJumpListener(StringDecryptor.decryptBytesVariant11(504700353, 1147284445, -1886891730, new byte[]{}, 1414769600)));
        jumpKeyD.setOnClickListener(createJumpListener(StringDecryptor.decryptBytesVariant02(-593758960, new byte[]{}, -679347294)));
        jumpKeyW.setOnClickListener(createJumpListener(StringDecryptor.decryptBytesVariant05(-1801154909, new byte[]{}, -27183432, -1037485361)));
        jumpKeyC.setOnClickListener(createJumpListener(StringDecryptor.decryptBytesVariant06(913673486, 1891224925, new byte[]{}, 383924700)));
        jumpKeyZ.setOnClickListener(createJumpListener(StringDecryptor.decryptBytesVariant11(-1756327015, -348195884, 1454577824, new byte[]{}, 306242500)));
        jumpKeyX.setOnClickListener(createJumpListener(StringDecryptor.decryptBytesVariant09(310728332, new byte[]{}, 742104679, 1658757447, -1193747347)));
        jumpKeyV.setOnClickListener(createJumpListener(StringDecryptor.decryptBytesVariant12(-1674652426, 127897586, 489913344, 1990765388, new byte[]{})));
        jumpKeyG.setOnClickListener(createJumpListener(StringDecryptor.decryptBytesVariant06(-635966854, -1511195189, new byte[]{}, 1504994746)));
    }

    /**
     * Hides the soft keyboard for the input box's window. If the system service lookup returns
     * null, nothing happens.
     */
    public void keypadOff(){
        InputMethodManager immHide = (InputMethodManager) context.getSystemService(StringDecryptor.decryptBytesVariant05(2137959791, new byte[]{}, -1852806674, 2103865505));

        if(immHide != null) {
            immHide.hideSoftInputFromWindow(m_oInputBox.getWindowToken(), 0);
        }
    }

    //  검색후 결과값 리스트에 저장하여 같이 넘겨줌
    public void listSearchSetAdapter(ArrayList<IStructItemCode> list){
        if(listItem != null) {
            listItem = null;
        }

        // The list is shared by listItem and a new adapter, keeping click positions aligned. The
        // adapter field is not updated, so the next search task still gets the adapter from the
        // last listSetAdapter call.
        listItem = list;
        $AmericaSearchAdapter adapter = new $AmericaSearchAdapter(context, listItem);
        listView.setAdapter(adapter);
    }

    //  전체종목 리스트 세팅
    public void listSetAdapter(ArrayList<IStructItemCode> list){
        if(listItem != null) {
            listItem = null;
        }

        // Unlike the search path, this also updates the adapter field, and that adapter is what
        // the next search task receives.
        listItem = list;
        adapter = new $AmericaSearchAdapter(context ,listItem);
        listView.setAdapter(adapter);
    }

    /**
     * Builds a horizontal row of four tabs, all hidden at first. It then shows each tab whose mask
     * bits are set and checks the first visible one, in the order all, 0x200000, 0x400000,
     * 0x800000. Example: 0x600000 fails the all-markets test, so nyseTab and nasdaqTab become
     * visible and nyseTab is checked.
     */
    public View makeIntrAddButton(){

        int iMarketType;
        LinearLayout mainLayout = new LinearLayout(context);
        mainLayout.setOrientation(LinearLayout.HORIZONTAL);

        // The same enabled and pressed drawables are shared by all four tabs. Each tab wraps them
        // in its own CtlStateDrawable.
        Drawable drawEnable = ResourceManager.getSingleNineImage(StringDecryptor.decryptBytesVariant10(-1813442128, 323398083, new byte[]{}, -1615373780, 474132118), true);
        Drawable drawPressed = ResourceManager.getSingleNineImage(StringDecryptor.decryptBytesVariant09(-1715620469, new byte[]{}, -1917236126, 1709276300, 1693878427), true);

        allMarketsTab = new CheckedTextView(context);
        CtlStateDrawable drawable1 = new CtlStateDrawable();
        drawable1.setDrawable(drawEnable, drawPressed, drawEnable);
        allMarketsTab.setBackgroundDrawable(drawable1);
        allMarketsTab.setText(StringDecryptor.decryptBytesVariant05(1064103214, new byte[]{}, -354725345, 265768484));
        allMarketsTab.setGravity(Gravity.CENTER);
        allMarketsTab.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceManager.getFontSize(-1));
        allMarketsTab.setTypeface(ResourceManager.getFont());
        new CtlStateColor();
        // The text colours are blue and grey, set per view state. The same pair is used for all
        // four tabs.
        CtlStateColor.setColorWithView(allMarketsTab, Color.rgb(43, 145, 239), Color.rgb(157, 157, 157));

        nyseTab = new CheckedTextView(context);
        CtlStateDrawable drawable2 = new CtlStateDrawable();
        drawable2.setDrawable(drawEnable, drawPressed, drawEnable);
        nyseTab.setBackgroundDrawable(drawable2);
        nyseTab.setText(StringDecryptor.decryptBytesVariant04(new byte[]{}, 2138811323, 51510220, -84489633));
        nyseTab.setGravity(Gravity.CENTER);
        nyseTab.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceManager.getFontSize(-1));
        nyseTab.setTypeface(ResourceManager.getFont());
        new CtlStateColor();
        CtlStateColor.setColorWithView(nyseTab, Color.rgb(43, 145, 239), Color.rgb(157, 157, 157));

        nasdaqTab = new CheckedTextView(context);
        CtlStateDrawable drawable3 = new CtlStateDrawable();
        drawable3.setDrawable(drawEnable, drawPressed, drawEnable);
        nasdaqTab.setBackgroundDrawable(drawable3);
        nasdaqTab.setText(StringDecryptor.decryptBytesVariant11(-2017915131, -685741655, 600092229, new byte[]{}, -759340336));
        nasdaqTab.setGravity(Gravity.CENTER);
        nasdaqTab.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceManager.getFontSize(-1));
        nasdaqTab.setTypeface(ResourceManager.getFont());
        new CtlStateColor();
        CtlStateColor.setColorWithView(nasdaqTab, Color.rgb(43, 145, 239), Color.rgb(157, 157, 157));

        amexTab = new CheckedTextView(context);
        CtlStateDrawable drawable4 = new CtlStateDrawable();
        drawable4.setDrawable(drawEnable, drawPressed, drawEnable);
        amexTab.setBackgroundDrawable(drawable4);
        amexTab.setText(StringDecryptor.decryptBytesVariant07(-1005754200, -1667852779, -1919156924, new byte[]{}));
        amexTab.setGravity(Gravity.CENTER);
        amexTab.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceManager.getFontSize(-1));
        amexTab.setTypeface(ResourceManager.getFont());
        new CtlStateColor();
        CtlStateColor.setColorWithView(amexTab, Color.rgb(43, 145, 239), Color.rgb(157, 157, 157));


        // Each tab is 120 by 45 scaled units. Tabs after the first get a 10-unit left gap.
        LinearLayout.LayoutParams lP = new LinearLayout.LayoutParams(Util.calcResize(120, 1), Util.calcResize(45, 0));
        LinearLayout.LayoutParams lP1 = new LinearLayout.LayoutParams(Util.calcResize(120, 1), Util.calcResize(45, 0));
        LinearLayout.LayoutParams lP2 = new LinearLayout.LayoutParams(Util.calcResize(120, 1), Util.calcResize(45, 0));
        LinearLayout.LayoutParams lP3 = new LinearLayout.LayoutParams(Util.calcResize(120, 1), Util.calcResize(45, 0));

        lP1.leftMargin = Util.calcResize(10, 1);
        lP2.leftMargin = Util.calcResize(10, 1);
        lP3.leftMargin = Util.calcResize(10, 1);

        mainLayout.addView(allMarketsTab, lP);
        mainLayout.addView(nyseTab, lP1);
        mainLayout.addView(nasdaqTab, lP2);
        mainLayout.addView(amexTab, lP3);

        allMarketsTab.setVisibility(LinearLayout.GONE);
        nyseTab.setVisibility(LinearLayout.GONE);
        nasdaqTab.setVisibility(LinearLayout.GONE);
        amexTab.setVisibility(LinearLayout.GONE);

        allMarketsTab.setOnClickListener(marketTabClickListener);
        nyseTab.setOnClickListener(marketTabClickListener);
        nasdaqTab.setOnClickListener(marketTabClickListener);
        amexTab.setOnClickListener(marketTabClickListener);


        // Ensures that at most one tab starts checked, namely the first visible one in the order
        // below.
        boolean bFirst = false; // 첫번째 버튼이 선택되면 true로 바뀜

        // 0x200000 = NYSE, 0x400000 = 나스닥, 0x800000 = 아멕스 (조합가능)
        iMarketType = itemTypeMask;

        // The all-markets tab needs all three bits. With 0xE00000 the other three tabs are also
        // shown below, but stay unchecked.
        if((iMarketType & 0xE00000) == 0xE00000) { // 전체
            allMarketsTab.setVisibility(LinearLayout.VISIBLE);
            allMarketsTab.setChecked(true);

            bFirst = true;
        }

        if((iMarketType & 0x200000) == 0x200000) { // NYSE
            nyseTab.setVisibility(LinearLayout.VISIBLE);

            if(!bFirst) {
                nyseTab.setChecked(true);
                bFirst = true;
            }
        }

        if((iMarketType & 0x400000) == 0x400000) { // NASDAQ
            nasdaqTab.setVisibility(LinearLayout.VISIBLE);

            if(!bFirst) {
                nasdaqTab.setChecked(true);
                bFirst = true;
            }
        }

        if((iMarketType & 0x800000) == 0x800000) { // AMEX
            amexTab.setVisibility(LinearLayout.VISIBLE);

            if(!bFirst) {
                amexTab.setChecked(true);
                bFirst = true;
            }
        }

        return mainLayout;
    }

    /**
     * Unchecks every tab, resets the input text and stops any search, then checks the clicked tab
     * and shows its list. Resetting the text first runs afterTextChanged synchronously, which can
     * start a task. execute marks that task RUNNING at once, so the block below cancels it before
     * any results arrive.
     */
    View.OnClickListener marketTabClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            allMarketsTab.setChecked(false);
            nyseTab.setChecked(false);
            nasdaqTab.setChecked(false);
            amexTab.setChecked(false);

            // 검색창 초기화
            m_oInputBox.setText(StringDecryptor.decryptBytesVariant06(868315040, -1914921374, new byte[0], 1749804757));

            // 현재 리스트 작업 강제 종료
            if(searchTask != null) {
                if(searchTask.getStatus() == AsyncTask.Status.RUNNING)
                    searchTask.cancel(true);

                searchTask = null;
            }

            // Each branch shows a new copy, so later changes to listItem never reach ItemMaster's
            // lists or listAllItem.
            if (v == allMarketsTab) {
                allMarketsTab.setChecked(true);
                listSetAdapter(new ArrayList<>(listAllItem));
            } else if (v == nyseTab) {
                nyseTab.setChecked(true);
                listSetAdapter(new ArrayList<>(ItemMaster.m_arrNyseList));
            } else if (v == nasdaqTab) {
                nasdaqTab.setChecked(true);
                listSetAdapter(new ArrayList<>(ItemMaster.m_arrNasdaqList));
            } else if (v == amexTab) {
                amexTab.setChecked(true);
                listSetAdapter(new ArrayList<>(ItemMaster.m_arrAmexList));
            }

            // Makes the input box fill its parent's width again after the switch.
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) m_oInputBox.getLayoutParams();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            m_oInputBox.setLayoutParams(params);
        }
    };

    /**
     * The caller's list becomes listItem and the adapter's list without a copy.
     */
    @Override
    public void onVoiceResult(ArrayList<IStructItemCode> itemList) {
        listSetAdapter(itemList);
    }

    /**
     * Binds rows to the list it was built with. A null list shows zero rows, and each row's id is
     * its position.
     */
    class $AmericaSearchAdapter extends BaseAdapter{
        private LayoutInflater inflater = null;
        private ArrayList<IStructItemCode> list = null;

        public $AmericaSearchAdapter(Context context, ArrayList<IStructItemCode> list){
            super();
            this.inflater = (LayoutInflater)context.getSystemService(StringDecryptor.decryptBytesVariant01(new byte[]{}, -810676284, 1733203179));
            this.list = list;
        }

        @Override
        public int getCount() {
            if(this.list == null)
                return 0;
            return this.list.size();
        }

        @Override
        public Object getItem(int i) {
            if(this.list == null)
                return null;
            return this.list.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        /**
         * Inflates and sizes a row only when no recycled view is passed in, and caches its child
         * views in a holder stored as the view's tag. Text, market icon and mark state are set on
         * every call, because recycled rows still carry an earlier item's values.
         */
        @SuppressWarnings("deprecation")
        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // Every entry must be an ItemCode, or this cast throws.
            final ItemCode itemCode = (ItemCode) list.get(i);
            $SearchingAmericaHolder holder;


            if(view == null){
                view = this.inflater.inflate(R.layout.america_search_row, viewGroup, false);
                holder = new $SearchingAmericaHolder();

                LinearLayout listbody = (LinearLayout) view.findViewById(R.id.itemcodenameview);
                LinearLayout.LayoutParams llParams = (LinearLayout.LayoutParams) listbody.getLayoutParams();
                llParams.height = Util.calcResize(89, 0);

                // In interest mode this area gets its own click listener, so taps on it are
                // consumed there and never reach the list's onItemClick.
                if(dialog.m_isIntrType) {
                    listbody.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) { }
                    });
                }

                holder.sAmericaSearchMark = (CheckedTextView) view.findViewById(R.id.stockSearchMark);
                LinearLayout.LayoutParams llpMark = (LinearLayout.LayoutParams) holder.sAmericaSearchMark.getLayoutParams();
                // The mark box is sized and given an image only in interest mode. Otherwise it is
                // hidden.
                if(dialog.m_isIntrType){
                    llpMark.width = Util.calcMainResize(37, 1);
                    llpMark.height = Util.calcMainResize(37, 0);
                    llpMark.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;
                    llpMark.leftMargin = Util.calcResize(15, 1);
                    holder.sAmericaSearchMark.setBackgroundDrawable(ResourceManager.getImage( StringDecryptor.decryptBytesVariant03(-24832925,40498619,new byte[0])));
                }else{
                    holder.sAmericaSearchMark.setVisibility(View.GONE);
                }

                holder.sAmericaMark= (TextView) view.findViewById(R.id.kospimark);
                LinearLayout.LayoutParams llpStockSearchSMarkName = (LinearLayout.LayoutParams)holder.sAmericaMark.getLayoutParams();
                llpStockSearchSMarkName.height = Util.calcMainResize(16, 0);
                llpStockSearchSMarkName.width = Util.calcMainResize(12, 1);
                llpStockSearchSMarkName.leftMargin = Util.calcResize(15, 1);
                llpStockSearchSMarkName.rightMargin = Util.calcResize(6, 1);
                llpStockSearchSMarkName.topMargin = Util.calcResize(7, 0);

                holder.sAmericaSearchSKorName = (TextView) view.findViewById(R.id.stockSearchSKorName);
                holder.sAmericaSearchSKorName.setSingleLine(true);
                holder.sAmericaSearchSKorName.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceManager.getFontSize(2));
                LinearLayout.LayoutParams llpStockSearchSKorName = (LinearLayout.LayoutParams)holder.sAmericaSearchSKorName.getLayoutParams();
                llpStockSearchSKorName.height = Util.calcMainResize(50, 0);

                holder.sAmericaSearchSMarkName = (TextView) view.findViewById(R.id.stockSearchMarkName);
                holder.sAmericaSearchSMarkName.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceManager.getFontSize(-2));
                LinearLayout.LayoutParams llpKorean = (LinearLayout.LayoutParams)holder.sAmericaSearchSMarkName.getLayoutParams();
                llpKorean.rightMargin = Util.calcResize(60, 1);

                holder.sAmericaSearchsSStcd = (TextView) view.findViewById(R.id.stockSearchsSStcd);
                holder.sAmericaSearchsSStcd.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceManager.getFontSize(-2));
                LinearLayout.LayoutParams llpStockSearchSStcd = (LinearLayout.LayoutParams)holder.sAmericaSearchsSStcd.getLayoutParams();
                llpStockSearchSStcd.height = Util.calcMainResize(39, 0);
                llpStockSearchSStcd.leftMargin = Util.calcResize(15, 1);

                holder.sAmericaSearchSEngName = (TextView) view.findViewById(R.id.stockSearchsSEngName);
                holder.sAmericaSearchSEngName.setSingleLine(true);
                holder.sAmericaSearchSEngName.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceManager.getFontSize(-2));
                LinearLayout.LayoutParams llpStockSearchSEngName = (LinearLayout.LayoutParams)holder.sAmericaSearchSEngName.getLayoutParams();
                llpStockSearchSEngName.height = Util.calcMainResize(39, 0);
                llpStockSearchSEngName.rightMargin = Util.calcResize(60, 1);

                // Every row gets the same fixed height of 89 scaled units.
                view.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.FILL_PARENT, Util.calcMainResize(89, 0)));
                view.setTag(holder);

            }else{
                holder = ($SearchingAmericaHolder)view.getTag();
            }

            // Code, name and English name are bound from the current item.
            holder.sAmericaSearchsSStcd.setText(itemCode.getCode());	//code
            holder.sAmericaSearchsSStcd.setTypeface(ResourceManager.getFont());
            holder.sAmericaSearchSKorName.setText(itemCode.getName());	//korean
            holder.sAmericaSearchSKorName.setTypeface(ResourceManager.getFont());
            holder.sAmericaSearchSEngName.setText(itemCode.getEngName());	//ENG
            holder.sAmericaSearchSEngName.setTypeface(ResourceManager.getFont());

            // 시장 구분 아이콘 셋팅
            if(StringDecryptor.decryptBytesVariant03(1198852192, -2025068545, new byte[]{}).equals(itemCode.getMarketTypeCode()))
                holder.sAmericaMark.setBackgroundDrawable(ResourceManager.getSingleImage(StringDecryptor.decryptBytesVariant08(new byte[]{}, 654531815, 475982236, 1235542108, 1763582061)));
            else if(StringDecryptor.decryptBytesVariant04(new byte[]{}, 213537595, 1645210360, -1866199055).equals(itemCode.getMarketTypeCode()))
                holder.sAmericaMark.setBackgroundDrawable(ResourceManager.getSingleImage(StringDecryptor.decryptBytesVariant06(-393449643, -949205474, new byte[]{}, 1542031928)));
            else if(StringDecryptor.decryptBytesVariant01(new byte[]{}, -567650659, 135453987).equals(itemCode.getMarketTypeCode()))
                holder.sAmericaMark.setBackgroundDrawable(ResourceManager.getSingleImage(StringDecryptor.decryptBytesVariant10(-1398382555, 724065385, new byte[]{}, 411280619, 1910162583)));

            holder.sAmericaSearchsSStcd.setTypeface(ResourceManager.getFont());

            // The state is set both ways so a recycled row does not keep the previous item's
            // checked state.
            if(dialog.isExistItemCode(itemCode.getCode(), itemCode.getMarketTypeCode()))
                holder.sAmericaSearchMark.setChecked(true);
            else
                holder.sAmericaSearchMark.setChecked(false);

            return view;
        }
    }

    /**
     * Holds the row's child views, looked up once per inflated row and reused through the view
     * tag.
     */
    class $SearchingAmericaHolder{
        public TextView sAmericaMark;
        public CheckedTextView sAmericaSearchMark;
        public TextView sAmericaSearchSKorName;
        public TextView sAmericaSearchSMarkName;
        public TextView sAmericaSearchsSStcd;
        public TextView sAmericaSearchSEngName;
        public String sKorName;
        public String sSStcd;
        public String sEngName;
    }

    /**
     * Orders items by String.compareTo on getName, which compares UTF-16 code units and is
     * case-sensitive. For example, "Apple" sorts before "apple" because 'A' is 65 and 'a' is 97. A
     * null name would throw.
     */
    static class $NameAscCompare implements Comparator<IStructItemCode>{
        @Override
        public int compare(IStructItemCode code1, IStructItemCode code2){
            return code1.getName().compareTo(code2.getName());
        }
    }
}
