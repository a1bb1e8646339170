/*
 * Shows a searchable list of item codes inside a SearchingDialog. It starts with a copy of
 * ItemMaster.m_arrKotcList, and the user can filter it by typed text, jump to a row with the
 * initial keys, load a history list or take a voice result. inits sets things up in a fixed order:
 * initObject finds and sizes the views, and only then does initEventListener attach listeners to
 * them. Typed text runs through a SearchingCode background task, whose results replace the
 * displayed list. The field adapter keeps pointing at the last full, history or voice list.
 * Clicking a row indexes listItem and hands that item to the dialog before closing it.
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
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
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
import java.util.regex.Pattern;

import unnamed.hru;

/**
 * The fields context, view, listView and dialog are not declared here, so they are inherited from
 * SearchingBase. Implementing the voice listener lets inits register this object with the dialog.
 */
public class SearchingKotc extends SearchingBase implements SearchingDialog.$OnVoiceResultListener {

    /**
     * Bound in initObject and null before that, so anything touching it must run after inits.
     */
    public EditText m_oInputBox;

    /**
     * One view per initial-jump key. Each is bound and styled identically in initObject, hidden in
     * landscape, and given a click listener in initEventListener.
     */
    private TextView keyKor0;
    private TextView keyKorR;
    private TextView keyKorS;
    private TextView keyKorE;
    private TextView keyKorF;
    private TextView keyKorA;
    private TextView keyKorQ;
    private TextView keyKorT;
    private TextView keyKorD;
    private TextView keyKorW;
    private TextView keyKorC;
    private TextView keyKorZ;
    private TextView keyKorX;
    private TextView keyKorV;
    private TextView keyKorG;

    /**
     * Hidden with View.GONE in initObject, so its listener only matters if the button is made
     * visible elsewhere.
     */
    private Button totalButton;
    private TextView historyButton;

    private final String className = this.getClass().getName();

    public LinearLayout m_oSearchLayout;

    /**
     * The single search this object keeps a reference to. Each text change replaces it, cancelling
     * the old one if it is still running.
     */
    private SearchingCode searchTask;
    /**
     * The list behind the adapter most recently built by listSetAdapter or listSearchSetAdapter.
     * Row clicks and initial-key jumps both read positions from it.
     */
    public ArrayList<IStructItemCode> listItem = null;
    /**
     * Last text handed to a search. afterTextChanged ignores an edit whose text equals it, so text
     * matching this initial value starts no search until something different has been typed.
     */
    private String lastQuery = hru.hsr(145691253, 1295581905, 1243480294, new byte[0], 1877378045);

    /**
     * Set only by listSetAdapter, so it holds the adapter of the last full, history or voice list,
     * never that of a search result. Each new search is given this adapter.
     */
    KotcSearchAdapter adapter;

    /**
     * Only stores the context. The views and lists stay null until inits runs.
     */
    public SearchingKotc(Context context) {
        this.context = context;
    }

    // Scrolls the list to the first item matching the pressed initial; the first key scrolls to the top.
    private OnClickListener createKeyClickListener(final String key_name) {
        return new OnClickListener() {
            @Override
            public void onClick(View v) {

                if (key_name != null && key_name.equals(hru.hso(new byte[0], -471703024, 1531356305, 1142402439, 1281316217))) {

                    listView.setSelectionFromTop(0, 0);
                } else {

                    int idx = findFirstCharIndex(key_name);
                    if (idx >= 0) {
                        listView.setSelectionFromTop(idx, 0);
                    }
                }
            }
        };
    }

    /**
     * Returns the position in listItem of the first item whose name contains a match for the regex
     * Util.makeFirstCharRegex builds from the upper-cased input. It returns -1 when nothing
     * matches or the list is null or empty.
     */
    final int findFirstCharIndex(String input_char) {

        // The pattern is compiled before the empty-list check. A compile error is not caught here
        // and propagates to the click listener.
        Pattern input_code_name = Pattern.compile(Util.makeFirstCharRegex(input_char.toUpperCase()));

        if (listItem == null || listItem.size() == 0) {
            return -1;
        }

        // Linear scan from the top, so the earliest match wins. With three items where only the
        // third name matches, indexes 0 and 1 fail and 2 is returned.
        for (int i = 0; i < listItem.size(); i++) {
            if (input_code_name.matcher(listItem.get(i).getName()).find()) {
                return i;
            }
        }

        return -1;
    }

    public void initDisplay() {
        Handler mHandler = new Handler();
        mHandler.postDelayed(new Runnable() {
            public void run() {
            }
        }, 100);
    }

    /**
     * Dereferences totalButton, m_oInputBox, listView and every key view, which initObject
     * assigns. Calling this first would throw a NullPointerException.
     */
    public void initEventListener() {
        totalButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {

                // setText notifies the TextWatcher below synchronously. A search starts only if
                // this text differs from lastQuery.
                m_oInputBox.setText(hru.hsr(-984910825, -322476851, -482051827, new byte[0], -1834906511));
                if (listItem != null) {
                    listItem = null;
                }

                // Copying keeps later list replacements from touching the shared master list.
                // listSetAdapter also makes this list the base the next search receives.
                listSetAdapter(new ArrayList<IStructItemCode>(ItemMaster.m_arrKotcList));
            }
        });


        m_oInputBox.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {

                String keyword = s.toString();

                // Skips repeated notifications for unchanged text. For example, typing "A" and
                // then having "A" set again starts only one search.
                if (keyword.equals(lastQuery)) {
                    return;
                }

                lastQuery = keyword;

                // Only a RUNNING task is cancelled, with interruption allowed. A task in any other
                // state is just dropped.
                if (searchTask != null) {
                    // Cancel the previous search that is still running
                    if (searchTask.getStatus() == AsyncTask.Status.RUNNING) {
                        searchTask.cancel(true);
                    }

                    searchTask = null;
                }

                searchTask = new SearchingCode();

                // The new task is told not to search the master list and is handed the adapter of
                // the last full, history or voice list.
                searchTask.setSearchInMaster(false);
                searchTask.setAdapterList(adapter);

                // If the regex built from the upper-cased keyword fails to compile, the exception
                // is swallowed. The task then runs without a pattern set here.
                String strRegex = Util.makeRegex(keyword.toUpperCase());
                try {
                    Pattern input_code_name = Pattern.compile(strRegex);
                    searchTask.setPattern(input_code_name);
                } catch (Exception e) {
                }

                // Results go through listSearchSetAdapter, which leaves the adapter field
                // untouched. A later search is therefore based on the same list as this one.
                searchTask.setOnSearchResultListener(new SearchingCode.OnSearchResultListener() {

                    @Override
                    public void onSearch(ArrayList<IStructItemCode> item) {
                        listSearchSetAdapter(item);
                    }
                });

                searchTask.execute(keyword);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
        });


        // The adapter in use was built from listItem, so a row's position indexes it directly. For
        // example, tapping the row at position 2 picks listItem.get(2).
        listView.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                IStructItemCode itemCode = listItem.get(position);

                // The dialog must receive the chosen item before CloseSearchDlg runs.
                dialog.m_oItemCode = itemCode;
                dialog.CloseSearchDlg();
            }
        });


        // Each key's listener captures the string returned by its own hru call. keyKor0 passes the
        // same call that initializes lastQuery.
        keyKor0.setOnClickListener(createKeyClickListener(hru.hsr(145691253, 1295581905, 1243480294, new byte[0], 1877378045)));
        keyKorR.setOnClickListener(createKeyClickListener(hru.hsl(1740231480, new byte[]{}, -1478434508, 1688349607)));
        keyKorS.setOnClickListener(createKeyClickListener(hru.hsh(new byte[]{}, -1063669310, 500822883)));
        keyKorE.setOnClickListener(createKeyClickListener(hru.hsl(-1415726936, new byte[]{}, -615203549, -1480324520)));
        keyKorF.setOnClickListener(createKeyClickListener(hru.hsq(1008614845, 558970008, new byte[]{}, -722117876, 658277908)));
        keyKorA.setOnClickListener(createKeyClickListener(hru.hsn(-1923184665, -985453064, 221827852, new byte[]{})));
        keyKorQ.setOnClickListener(createKeyClickListener(hru.hsi(947253152, new byte[]{}, 1988086800)));
        keyKorT.setOnClickListener(createKeyClickListener(hru.hsn(-1273318138, -222968412, -894056721, new byte[]{})));
        keyKorD.setOnClickListener(createKeyClickListener(hru.hsp(-1618299384, new byte[]{}, 1151033835, -2032988078, -1306908486)));
        keyKorW.setOnClickListener(createKeyClickListener(hru.hsj(175603585, -1381395254, new byte[]{})));
        keyKorC.setOnClickListener(createKeyClickListener(hru.hsi(-1364253182, new byte[]{}, 827682256)));
        keyKorZ.setOnClickListener(createKeyClickListener(hru.hsr(59539336, -1638538458, 558731813, new byte[]{}, 1683684941)));
        keyKorX.setOnClickListener(createKeyClickListener(hru.hsh(new byte[]{}, -672409122, 163577196)));
        keyKorV.setOnClickListener(createKeyClickListener(hru.hsj(1652447237, -1218742005, new byte[]{})));
        keyKorG.setOnClickListener(createKeyClickListener(hru.hsk(new byte[]{}, -337165330, -319738611, -1514085245)));


    }

    /**
     * Binds, styles and sizes the views, then shows the initial list. It must run after
     * super.inits, which supplies the view this method searches.
     */
    public void initObject() {

        FrameLayout m_oInputLayout = (FrameLayout) view.findViewById(R.id.inputLayout);
        m_oInputLayout.setBackgroundDrawable(ResourceManager.getSingleNineImage(hru.hsk(new byte[]{}, 616716931, -926594540, 1189290145)));

        // Its height is set near the end of this method, after the total button is configured.
        LinearLayout.LayoutParams inputLayoutParams = (LinearLayout.LayoutParams) m_oInputLayout.getLayoutParams();


        m_oInputBox = (EditText) view.findViewById(R.id.etSearchName);
        m_oInputBox.setBackgroundDrawable(ResourceManager.getSingleNineImage(hru.hsr(-977453046, -1686531303, 616643744,
                new byte[]{},
                -239809659)));
        m_oInputBox.setTypeface(ResourceManager.getFont());
        m_oInputBox.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceManager.getFontSize(2));
        m_oInputBox.setImeOptions(EditorInfo.IME_ACTION_DONE);
        // Throughout this file, the second argument to Util.calcResize and Util.calcMainResize is
        // 1 for widths and horizontal margins, and 0 for heights and vertical margins.
        m_oInputBox.setPadding(Util.calcResize(15, 1), 0, 0, 0);
        // These params belong to m_oInputBox and are edited in place. Its topMargin is set further
        // down.
        FrameLayout.LayoutParams buttonLayoutParams = (FrameLayout.LayoutParams) m_oInputBox.getLayoutParams();
        buttonLayoutParams.height = Util.calcMainResize(60, 0);
        buttonLayoutParams.leftMargin = Util.calcResize(15, 1);
        buttonLayoutParams.rightMargin = Util.calcResize(15, 1);


        // A tap shows a copy of the list LinkData.getCodeHistory(16) returns. Through
        // listSetAdapter, that list also becomes the base for later searches.
        historyButton = (TextView) view.findViewById(R.id.bHistoryBtn);
        historyButton.setBackgroundDrawable(ResourceManager.getSingleImage(hru.hss(-1821621948, 2061346873, 937145632, 634454257,
                new byte[]{})));
        historyButton.setContentDescription(hru.hso(new byte[]{}, 2143530559, 1539696093, -1333093193, -1942963737));
        // The topMargin of 8 set here is overwritten with 19 further down, so the later value is
        // the one used.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) historyButton.getLayoutParams();
        layoutParams.gravity = Gravity.RIGHT;
        layoutParams.width = Util.calcResize(44, 1);
        layoutParams.height = Util.calcResize(44, 0);
        layoutParams.rightMargin = Util.calcResize(23, 1);
        layoutParams.topMargin = Util.calcResize(8, 0);
        historyButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listSetAdapter(new ArrayList<IStructItemCode>(LinkData.getCodeHistory(16)));
            }
        });


        // Hidden together with the key views in landscape.
        LinearLayout fastlayout = (LinearLayout) view.findViewById(R.id.fastlayout);
        fastlayout.setBackgroundDrawable(ResourceManager.getSingleNineImage(hru.hsh(new byte[]{}, 1092320574, -1500174204)));
        FrameLayout.LayoutParams tempLayoutParams = (FrameLayout.LayoutParams) fastlayout.getLayoutParams();
        tempLayoutParams.width = Util.calcMainResize(40, 1);
        tempLayoutParams.topMargin = Util.calcResize(15, 0);
        tempLayoutParams.rightMargin = Util.calcResize(15, 1);
        tempLayoutParams.gravity = Gravity.RIGHT;




        keyKor0 = (TextView) view.findViewById(R.id.tvMoveKor_0);
        keyKorR = (TextView) view.findViewById(R.id.tvMoveKor_R);
        keyKorS = (TextView) view.findViewById(R.id.tvMoveKor_S);
        keyKorE = (TextView) view.findViewById(R.id.tvMoveKor_E);
        keyKorF = (TextView) view.findViewById(R.id.tvMoveKor_F);
        keyKorA = (TextView) view.findViewById(R.id.tvMoveKor_A);
        keyKorQ = (TextView) view.findViewById(R.id.tvMoveKor_Q);
        keyKorT = (TextView) view.findViewById(R.id.tvMoveKor_T);
        keyKorD = (TextView) view.findViewById(R.id.tvMoveKor_D);
        keyKorW = (TextView) view.findViewById(R.id.tvMoveKor_W);
        keyKorC = (TextView) view.findViewById(R.id.tvMoveKor_C);
        keyKorZ = (TextView) view.findViewById(R.id.tvMoveKor_Z);
        keyKorX = (TextView) view.findViewById(R.id.tvMoveKor_X);
        keyKorV = (TextView) view.findViewById(R.id.tvMoveKor_V);
        keyKorG = (TextView) view.findViewById(R.id.tvMoveKor_G);

        // Computed once and shared by every key, so all of them get the same height and font size.
        int keyKorHeight = Util.calcMainResize(39, 0);
        float keyKorFontSize = ResourceManager.getFontSize(-5);

        keyKor0.setTypeface(ResourceManager.getFont());
        keyKor0.setTextSize(TypedValue.COMPLEX_UNIT_PX, keyKorFontSize);
        keyKor0.getLayoutParams().height = keyKorHeight;

        keyKorR.setTypeface(ResourceManager.getFont());
        keyKorR.setTextSize(TypedValue.COMPLEX_UNIT_PX, keyKorFontSize);
        keyKorR.getLayoutParams().height = keyKorHeight;

        keyKorS.setTypeface(ResourceManager.getFont());
        keyKorS.setTextSize(TypedValue.COMPLEX_UNIT_PX, keyKorFontSize);
        keyKorS.getLayoutParams().height = keyKorHeight;

        keyKorE.setTypeface(ResourceManager.getFont());
        keyKorE.setTextSize(TypedValue.COMPLEX_UNIT_PX, keyKorFontSize);
        keyKorE.getLayoutParams().height = keyKorHeight;

        keyKorF.setTypeface(ResourceManager.getFont());
        keyKorF.setTextSize(TypedValue.COMPLEX_UNIT_PX, keyKorFontSize);
        keyKorF.getLayoutParams().height = keyKorHeight;

        keyKorA.setTypeface(ResourceManager.getFont());
        keyKorA.setTextSize(TypedValue.COMPLEX_UNIT_PX, keyKorFontSize);
        keyKorA.getLayoutParams().height = keyKorHeight;

        keyKorQ.setTypeface(ResourceManager.getFont());
        keyKorQ.setTextSize(TypedValue.COMPLEX_UNIT_PX, keyKorFontSize);
        keyKorQ.getLayoutParams().height = keyKorHeight;

        keyKorT.setTypeface(ResourceManager.getFont());
        keyKorT.setTextSize(TypedValue.COMPLEX_UNIT_PX, keyKorFontSize);
        keyKorT.getLayoutParams().height = keyKorHeight;

        keyKorD.setTypeface(ResourceManager.getFont());
        keyKorD.setTextSize(TypedValue.COMPLEX_UNIT_PX, keyKorFontSize);
        keyKorD.getLayoutParams().height = keyKorHeight;

        keyKorW.setTypeface(ResourceManager.getFont());
        keyKorW.setTextSize(TypedValue.COMPLEX_UNIT_PX, keyKorFontSize);
        keyKorW.getLayoutParams().height = keyKorHeight;

        keyKorC.setTypeface(ResourceManager.getFont());
        keyKorC.setTextSize(TypedValue.COMPLEX_UNIT_PX, keyKorFontSize);
        keyKorC.getLayoutParams().height = keyKorHeight;

        keyKorZ.setTypeface(ResourceManager.getFont());
        keyKorZ.setTextSize(TypedValue.COMPLEX_UNIT_PX, keyKorFontSize);
        keyKorZ.getLayoutParams().height = keyKorHeight;

        keyKorX.setTypeface(ResourceManager.getFont());
        keyKorX.setTextSize(TypedValue.COMPLEX_UNIT_PX, keyKorFontSize);
        keyKorX.getLayoutParams().height = keyKorHeight;

        keyKorV.setTypeface(ResourceManager.getFont());
        keyKorV.setTextSize(TypedValue.COMPLEX_UNIT_PX, keyKorFontSize);
        keyKorV.getLayoutParams().height = keyKorHeight;

        keyKorG.setTypeface(ResourceManager.getFont());
        keyKorG.setTextSize(TypedValue.COMPLEX_UNIT_PX, keyKorFontSize);
        keyKorG.getLayoutParams().height = keyKorHeight;


        keyKor0.setContentDescription(hru.hsq(1126483533, -408572111,
                new byte[]{}, 581764382, 1919164916));
        keyKorR.setContentDescription(hru.hsr(-156765000, 687825296, -582206827,
                new byte[]{}, 1454354483));
        keyKorS.setContentDescription(hru.hsq(2137641534, -1507949341,
                new byte[]{}, -1742000214, 716999548));
        keyKorE.setContentDescription(hru.hsi(-84287561,
                new byte[]{}, 218767310));
        keyKorF.setContentDescription(hru.hsn(-1191548970, 1559967794, -74395322,
                new byte[]{}));
        keyKorA.setContentDescription(hru.hsj(1778176378, -510247424,
                new byte[]{}));
        keyKorQ.setContentDescription(hru.hss(-2103454344, -562067529, 202282977, 1690166035,
                new byte[]{}));
        keyKorT.setContentDescription(hru.hsl(2128326555,
                new byte[]{}, -1682875291, -291473190));
        keyKorD.setContentDescription(hru.hss(1899987014, 1864815350, 1932821760, -261254031,
                new byte[]{}));
        keyKorW.setContentDescription(hru.hsn(-63913701, 137392839, 313081110,
                new byte[]{}));
        keyKorC.setContentDescription(hru.hsk(new byte[]{},
                -978728966, 1533880879, 1294755836));
        keyKorZ.setContentDescription(hru.hsi(1675531807,
                new byte[]{}, 1011243109));
        keyKorX.setContentDescription(hru.hsj(2003253995, -710807173,
                new byte[]{}));
        keyKorV.setContentDescription(hru.hsh(new byte[]{},
                1501887252, -48143194));
        keyKorG.setContentDescription(hru.hss(-1240509102, -473512171, -230073553, 97280648,
                new byte[]{}));

        // In landscape the initial-jump keys are hidden. Their listeners are still attached in
        // initEventListener.
        if (Util.isLandscape()) {


            fastlayout.setVisibility(View.GONE);
            keyKor0.setVisibility(View.GONE);
            keyKorR.setVisibility(View.GONE);
            keyKorS.setVisibility(View.GONE);
            keyKorE.setVisibility(View.GONE);
            keyKorF.setVisibility(View.GONE);
            keyKorA.setVisibility(View.GONE);
            keyKorQ.setVisibility(View.GONE);
            keyKorT.setVisibility(View.GONE);
            keyKorD.setVisibility(View.GONE);
            keyKorW.setVisibility(View.GONE);
            keyKorC.setVisibility(View.GONE);
            keyKorZ.setVisibility(View.GONE);
            keyKorX.setVisibility(View.GONE);
            keyKorV.setVisibility(View.GONE);
            keyKorG.setVisibility(View.GONE);
        }

        totalButton = (Button) view.findViewById(R.id.bTotal);
        totalButton.setBackgroundDrawable(ResourceManager.getImage(hru.hsj(-860960001, 2000399695,
                new byte[]{})));
        totalButton.setTextColor(Color.WHITE);
        totalButton.setTypeface(ResourceManager.getFont());
        totalButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceManager.getFontSize(2));
        totalButton.setContentDescription(hru.hsj(638446756, 752263875, new byte[]{}));
        totalButton.setVisibility(View.GONE);
        FrameLayout.LayoutParams buttonParams = (FrameLayout.LayoutParams) totalButton.getLayoutParams();
        // These final sizes are written into params objects fetched earlier. Since those are the
        // views' own objects, the values take effect on the next layout pass.
        inputLayoutParams.height = Util.calcMainResize(82, 0);
        buttonLayoutParams.topMargin = Util.calcResize(11, 0);
        layoutParams.topMargin = Util.calcResize(19, 0);


        // listView must be assigned before the listSetAdapter call below and before
        // initEventListener attaches the item click listener.
        listView = (ListView) view.findViewById(R.id.kotcSearchListView);
        listView.setDivider(new ColorDrawable(Color.rgb(237, 237, 237)));
        listView.setDividerHeight(1);
        listSetAdapter(new ArrayList<IStructItemCode>(ItemMaster.m_arrKotcList));

    }

    @Override
    public void inits(SearchingDialog dlg, View view) {
        super.inits(dlg, view);

        dialog.setOnVoiceResultListener(this);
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

    /**
     * The service name from hru must resolve to an InputMethodManager, or the cast throws. The
     * keyboard is hidden for the input box's window.
     */
    public void keypadOff() {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(hru.hsj(1834952144, -2010995080,
                new byte[]{}));
        imm.hideSoftInputFromWindow(m_oInputBox.getWindowToken(), 0);
    }

    /**
     * Shows search results without replacing the adapter field, so the next search still starts
     * from the earlier base list.
     */
    public void listSearchSetAdapter(ArrayList<IStructItemCode> item) {
        if (listItem != null) {
            listItem = null;
        }

        listItem = item;
        KotcSearchAdapter listadapter = new KotcSearchAdapter(context, listItem);
        listView.setAdapter(listadapter);
    }

    /**
     * Shows a base list, such as the full, history or voice list, and stores its adapter in the
     * field that later searches are handed.
     */
    public void listSetAdapter(ArrayList<IStructItemCode> item) {
        if (listItem != null) {
            listItem = null;
        }

        listItem = item;
        adapter = new KotcSearchAdapter(context, listItem);
        listView.setAdapter(adapter);
    }

    @Override
    public void onVoiceResult(ArrayList<IStructItemCode> item) {
        listSetAdapter(item);
    }

    /**
     * Caches a row's child views in its tag so recycled rows skip findViewById. Only the three
     * view fields are assigned in this file.
     */
    class StockPresentConclusioHolder {

        public String sSStcd;
        public String sKorName;
        public String sEngName;
        public CheckedTextView stockSearchMark;
        public TextView stockSearchsSStcd;

        public TextView stockSearchSKorName;
    }

    /**
     * Wraps the given list reference directly, without copying it, so listItem and the adapter see
     * the same items.
     */
    class KotcSearchAdapter extends BaseAdapter {

        private LayoutInflater inflater;
        private ArrayList<IStructItemCode> items;

        public KotcSearchAdapter(Context a_con, ArrayList<IStructItemCode> items) {
            inflater = (LayoutInflater) a_con.getSystemService(hru.hsk(new byte[]{}, 153492409, -527994783, 745391122));
            this.items = items;
        }

        @Override
        public int getCount() {
            if (items == null) return 0;
            return items.size();
        }

        @Override
        public Object getItem(int arg0) {
            // Returns null for a null list. An out-of-range position still throws from
            // ArrayList.get.
            if (items == null) return null;
            return items.get(arg0);
        }

        @Override
        public long getItemId(int arg0) {
            return arg0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            StockPresentConclusioHolder holder;

            IStructItemCode item = items.get(position);

            if (convertView == null) {
                // Passing parent with false uses the parent for layout inflation without attaching
                // the row. The ListView adds it itself.
                convertView = inflater.inflate(R.layout.stock_search_row, parent, false);
                holder = new StockPresentConclusioHolder();

                int row_height = 89;
                LinearLayout row_linear_layout = (LinearLayout) convertView.findViewById(R.id.itemcodenameview);
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) row_linear_layout.getLayoutParams();
                layoutParams.height = Util.calcResize(row_height, 0);

                // Registering a click listener makes the row layout clickable, so taps on it go to
                // this empty handler instead of the ListView item click listener.
                if (dialog.m_isIntrType) {
                    row_linear_layout.setOnClickListener(new OnClickListener() {
                        public void onClick(View v) {
                        }
                    });
                }

                int image_width = 37;
                int image_height = 37;
                holder.stockSearchMark = (CheckedTextView) convertView.findViewById(R.id.stockSearchMark);
                LinearLayout.LayoutParams ItemNameLayoutParams = (LinearLayout.LayoutParams) holder.stockSearchMark.getLayoutParams();
                // The check mark is sized and shown only in m_isIntrType mode. Otherwise it is
                // GONE, but its checked state is still updated below.
                if (dialog.m_isIntrType) {
                    ItemNameLayoutParams.width = Util.calcMainResize(image_width, 1);
                    ItemNameLayoutParams.height = Util.calcMainResize(image_height, 0);
                    ItemNameLayoutParams.gravity = Gravity.CENTER;
                    ItemNameLayoutParams.leftMargin = Util.calcResize(15, 1);
                    holder.stockSearchMark.setBackgroundDrawable(ResourceManager.getImage(hru.hsm(-872991273, 66473325,
                            new byte[]{}, 2060278799)));
                } else {
                    holder.stockSearchMark.setVisibility(View.GONE);
                }

                int kor_name_text_size = 2;
                int kor_name_width = 50;

                holder.stockSearchSKorName = (TextView) convertView.findViewById(R.id.stockSearchSKorName);
                holder.stockSearchSKorName.setSingleLine(true);
                holder.stockSearchSKorName.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceManager.getFontSize(kor_name_text_size));
                LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) holder.stockSearchSKorName.getLayoutParams();
                layoutParams2.height = Util.calcMainResize(kor_name_width, 0);
                layoutParams2.leftMargin = Util.calcResize(15, 1);


                int code_text_size = -2;
                int code_height = 39;

                holder.stockSearchsSStcd = (TextView) convertView.findViewById(R.id.stockSearchsSStcd);
                holder.stockSearchsSStcd.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceManager.getFontSize(code_text_size));
                LinearLayout.LayoutParams layoutParams3 = (LinearLayout.LayoutParams) holder.stockSearchsSStcd.getLayoutParams();
                layoutParams3.height = Util.calcMainResize(code_height, 0);
                layoutParams3.leftMargin = Util.calcResize(15, 1);


                // The row's own params are replaced with list params, using full width and the
                // same base height of 89 scaled by calcMainResize.
                AbsListView.LayoutParams param = new AbsListView.LayoutParams(
                        AbsListView.LayoutParams.FILL_PARENT,
                        Util.calcMainResize(row_height, 0));

                convertView.setLayoutParams(param);


                // The holder is stored so the else branch can recover it from a recycled row.
                convertView.setTag(holder);
            } else {
                holder = (StockPresentConclusioHolder) convertView.getTag();
            }

            holder.stockSearchsSStcd.setText(item.getCode());
            holder.stockSearchsSStcd.setTypeface(ResourceManager.getFont());

            holder.stockSearchSKorName.setText(item.getName());
            holder.stockSearchSKorName.setTypeface(ResourceManager.getFont());

            // The mark reflects whether the dialog already holds this item's code and market type.
            // Both branches set it so a recycled row never keeps a stale state.
            if (dialog.isExistItemCode(item.getCode(), item.getMarketTypeCode())) {
                holder.stockSearchMark.setChecked(true);
            } else {
                holder.stockSearchMark.setChecked(false);
            }

            return convertView;
        }
    }
}
