/*
 * Shows a searchable stock list inside a SearchingDialog. inits finds and sizes the views, builds
 * a row of three tabs when the dialog is in Intr or chart mode, attaches the listeners and loads a
 * copy of the sorted name list from ItemMaster. Typing runs a SearchingCode AsyncTask whose
 * results replace the list on screen; the tabs, the total button, the history button and voice
 * results replace it as well. listItem is kept equal to the list behind the adapter on screen, and
 * row taps and the index buttons both use positions in it. A tap either returns the item to the
 * dialog and closes it, or, in Intr mode, adds or removes the item in an IntrManager group and
 * flips the row's check mark, which the adapter reads back from the dialog.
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
 * Holds the list on screen in listItem and the latest search in searchTask. releaseListView clears
 * both, and inits builds the views and the first list again. It implements the voice callback, so
 * a recognized list is shown the same way as a tab list.
 */
public class SearchingStock extends SearchingBase implements SearchingDialog.$OnVoiceResultListener {
    private final String className = getClass().getName();

    public LinearLayout m_oSearchLayout;              // 최상위 레이아웃
    public EditText m_oInputBox;                      // 검색 입력 박스

    /**
     * Reloads a code history list from LinkData. Which history is loaded depends on the mode and
     * on which tab is checked.
     */
    private TextView historyButton;

    /// TAB ///
    /**
     * 종목 목록 TAB간 전환
     * OnClickListener tabClickListener
     */
    private CheckedTextView sortedNameTab, konexTab, subionRightTab;
    /**
     * Shared by all three tabs; v tells which tab was tapped. Every tab is unchecked first and
     * only the tapped one is checked again, so exactly one tab is checked after any tap.
     */
    View.OnClickListener tabClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            sortedNameTab.setChecked(false);
            konexTab.setChecked(false);
            subionRightTab.setChecked(false);
            // Setting the text fires afterTextChanged at once, and that may start a search. The
            // cancel step below runs after it, so that search is stopped before the tab's list is
            // installed.
            m_oInputBox.setText(StringDecryptor.decryptIntBytesIntInt(1972587889, new byte[0], 1068803801, -1190221942));

            // cancel(true) is sent only while the task is RUNNING, but the reference is dropped in
            // every case. An AsyncTask can execute only once, so the next text change must build a
            // new task.
            if(searchTask != null) {
                if (searchTask.getStatus() == AsyncTask.Status.RUNNING) {
                    searchTask.cancel(true);
                }
                searchTask = null;
            }

            // Each branch shows a new ArrayList copied from its ItemMaster list. The adapter and
            // listItem therefore never hold the shared master list itself.
            if(v == sortedNameTab) {
                sortedNameTab.setChecked(true);
                listSetAdapter(new ArrayList<IStructItemCode>(ItemMaster.m_arrSortedStockNameList));
            }else if(v == konexTab) {
                konexTab.setChecked(true);
                listSetAdapter(new ArrayList<IStructItemCode>(ItemMaster.m_arrKonexList));
            }else if(v == subionRightTab) {
                subionRightTab.setChecked(true);
                listSetAdapter(new ArrayList<IStructItemCode>(ItemMaster.m_arrSubionRightList));
            }
        }
    };


    /**
     * Fifteen index buttons. Each one scrolls the list to the first name that matches its own
     * fixed string, and all of them are hidden in landscape.
     */
    private TextView tabMoveKor0;
    private TextView tabMoveKorR;
    private TextView tabMoveKorS;
    private TextView tabMoveKorE;
    private TextView tabMoveKorF;
    private TextView tabMoveKorA;
    private TextView tabMoveKorQ;
    private TextView tabMoveKorT;
    private TextView tabMoveKorD;
    private TextView tabMoveKorW;
    private TextView tabMoveKorC;
    private TextView tabMoveKorZ;
    private TextView tabMoveKorX;
    private TextView tabMoveKorV;
    private TextView tabMoveKorG;

    /**
     * Only listSetAdapter assigns this field. Search results get a separate adapter, so this field
     * keeps the adapter of the last tab, total, history or voice list, and each new search is
     * given this adapter.
     */
    $StockSearchAdapter stockAdapter;
    /**
     * The list behind the adapter on screen. onItemClick and findFirstMatchIndex read positions
     * from it, so it must change together with the adapter, as both set-adapter methods do. It is
     * null before the first list is set and after releaseListView.
     */
    public ArrayList<IStructItemCode> listItem = null;

    /**
     * 실질적 종목 검색 AsyncTask
     */
    private SearchingCode searchTask;

    /**
     * initObject sets this button to GONE, while initEventListener still gives it a listener that
     * reloads the full sorted list.
     */
    private Button totalButton;

    // 이전 검색 텍스트와 다른경우에만 검색(키보드 내렸다 올렸다 해도 변경없으면 검색 안함)
    private String lastQuery = StringDecryptor.decryptIntIntBytes(-310569954, 599348854, new byte[0]);

    // 한글 버튼별 이동 첫글자 동일한 첫 아이템으로 이동
    private View.OnClickListener makeInitialClickListener(final String val) {
        // The listener keeps val. When val equals the fixed top string, the tap jumps to row 0.
        // Any other val looks up the first matching name and moves that row to the top edge. A
        // miss (-1) leaves the scroll position as it is. val must not be null: a null skips the
        // equals test and reaches toUpperCase in findFirstMatchIndex.
        return new View.OnClickListener() {
            public void onClick(View v) {
                int position;
                if(val != null && val.equals(StringDecryptor.decryptBytesIntInt(new byte[0], -2131295600, -222919654))) {
                    listView.setSelectionFromTop(0, 0);
                    return;
                }
                position = findFirstMatchIndex(val);
                if(position >= 0) {
                    listView.setSelectionFromTop(position, 0);
                }
            }
        };
    }

    /**
     * Scans the list in order and returns the first index whose name contains a match for the
     * pattern built by Util.makeFirstCharRegex. It uses find, so the match may sit anywhere in the
     * name and need not cover all of it. The result is -1 when no name matches or listItem is null
     * or empty. Example: rows 0 to 2 fail, row 3 matches, so it returns 3 and never tests the rows
     * after it.
     */
    final int findFirstMatchIndex(String val) {
        String pattern = Util.makeFirstCharRegex(val.toUpperCase());
        Pattern pat = Pattern.compile(pattern);

        if(listItem == null || listItem.size() == 0) {
            return -1;
        }

        for(int i = 0; i < listItem.size(); i++) {
            if (pat.matcher(listItem.get(i).getName()).find()) {
                return i;
            }
        }

        return -1;
    }

    /**
     * Stores only the context. The views, the dialog and the listeners are set up later in inits,
     * so any method that touches views needs inits to have run first.
     */
    public SearchingStock(Context context) {
        this.context = context;
    }

    /**
     * Only outside Intr mode does this post a Runnable to run 100 ms later. The Handler comes from
     * the no-argument constructor, so it binds to the Looper of the calling thread, and that
     * thread must have one.
     */
    public void initDisplay() {
        if(!dialog.m_isIntrType) {
            Handler mHandler = new Handler();
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                }
            }, 100);
        }
    }

    /**
     * Attaches listeners to fields that initObject assigns, so this must run after initObject, as
     * inits does. If it ran earlier, the first setOnClickListener would be called on a null field.
     */
    public void initEventListener() {
        totalButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resets the box to a fixed string, which the TextWatcher sees like any other
                // edit. The full sorted list then becomes the new base list, held in stockAdapter,
                // for later searches.
                m_oInputBox.setText(StringDecryptor.decryptIntIntIntBytes(711721310, -817650791, 767692726, new byte[0]));
                if (listItem != null) {
                    listItem = null;
                }
                listSetAdapter(new ArrayList<IStructItemCode>(ItemMaster.m_arrSortedStockNameList));
            }
        });

        // Only afterTextChanged does anything. Each text that differs from the last one cancels
        // the earlier search and starts a new SearchingCode task for the new text.
        m_oInputBox.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable ed) {
                String currQuery = "";

                currQuery = ed.toString();

                if(currQuery.equals(lastQuery)) {
                    return;
                }

                lastQuery = currQuery;

                // Only a RUNNING task gets cancel(true); a finished or still pending task is
                // simply dropped. A fresh task is needed for every query, because an AsyncTask can
                // be executed only once.
                if (searchTask != null) {
                    if (searchTask.getStatus() == AsyncTask.Status.RUNNING) {
                        searchTask.cancel(true);
                    }
                    searchTask = null;
                }

                searchTask = new SearchingCode();
                searchTask.setSearchInMaster(false);
                // Passes stockAdapter, which listSearchSetAdapter never replaces. Each search is
                // therefore handed the adapter of the last tab, total, history or voice list, not
                // the result of the previous search.
                searchTask.setAdapterList(stockAdapter);

                // The query is upper-cased before Util.makeRegex builds the pattern text from it.
                String pattern = Util.makeRegex(currQuery.toUpperCase());

                // If the pattern text does not compile, the exception is caught and ignored. The
                // task still runs, but this listener never calls setPattern for it.
                try {
                    Pattern pat = Pattern.compile(pattern);
                    searchTask.setPattern(pat);
                } catch (Exception e) {

                }

                // Results come back through this callback. Its parameter listItem hides the field;
                // listSearchSetAdapter is what stores the results in the field and shows them.
                searchTask.setOnSearchResultListener(new SearchingCode.OnSearchResultListener() {
                    @Override
                    public void onSearch(ArrayList<IStructItemCode> listItem) {
                        listSearchSetAdapter(listItem);
                    }
                });

                // currQuery is the task's only argument. The task is kept in searchTask only so
                // that the next edit or tab tap can cancel it.
                searchTask.execute(currQuery);
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            public void onTextChanged(CharSequence s, int start, int before, int count) {}
        });

        // 아이템 클릭
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            // position indexes listItem, which matches the adapter on screen because both are
            // always set together.
            public void onItemClick(AdapterView<?> parent, View arg1, int position, long id) {
                // final, so the popup button callback below can still use the tapped item after
                // this method returns.
                final IStructItemCode item = listItem.get(position);

                // In Intr mode the tap toggles the item in an IntrManager group and in the
                // dialog's selection. In any other mode the item goes back to the dialog and the
                // dialog closes.
                if(dialog.m_isIntrType) {
                    // The mark comes from the tapped row view, so its checked state is the one
                    // getView set from dialog.isExistItemCode.
                    CheckedTextView checkMark = (CheckedTextView)arg1.findViewById(R.id.stockSearchMark);
                    IntrManager intrManager = IntrManager.getInstance();

                    // A checked mark means the item is already selected. The item is removed from
                    // IntrManager at the index found for its code, the market type from
                    // Setting.getIntrMarketType and the current group key, and then from the
                    // dialog's selection.
                    if(checkMark.isChecked()) {
                        checkMark.setChecked(false);
                        intrManager.DeleteIntrItem(IntrManager.getInstance().getItemIndex(item.getCode(), Setting.getIntrMarketType(item.getMarketTypeCode(), item.getCode()), dialog.m_strCurrGrpKey), dialog.m_strCurrGrpKey);
                        dialog.deleteSelectItem(item.getCode(), item.getMarketTypeCode());
                    }else {
                        // Looks the code up in the group named by ConfigUtil (a fixed default is
                        // used if none is set), trying up to four market keys in order and
                        // stopping at the first index of 0 or more. These are the same four
                        // StringDecryptor calls that supply strMarketKey in the direct-add branch
                        // below. Example: a -1 on the first key moves on to the second.
                        int nSameIndex = intrManager.getItemIndex(item.getCode(), StringDecryptor.decryptIntIntIntIntBytes(-2055744805, 1343778245, -1630003515, 868957351, new byte[]{}), ConfigUtil.getString(StringDecryptor.decryptIntBytesInt(1414855121, new byte[]{}, 1538900101), StringDecryptor.decryptIntBytesIntInt(527925677, new byte[0], 1074808512, 2094058818)));
                        if(nSameIndex < 0) {
                            nSameIndex = intrManager.getItemIndex(item.getCode(), StringDecryptor.decryptBytesIntIntIntInt(new byte[]{}, -1964955326, 180523934, -895163427, 553005869), ConfigUtil.getString(StringDecryptor.decryptIntBytesInt(1414855121, new byte[]{}, 1538900101), StringDecryptor.decryptIntBytesIntInt(527925677, new byte[0], 1074808512, 2094058818)));
                        }

                        if(nSameIndex < 0) {
                            nSameIndex = intrManager.getItemIndex(item.getCode(), StringDecryptor.decryptBytesIntIntInt(new byte[]{}, -1407512400, -2047044365, -946931670), ConfigUtil.getString(StringDecryptor.decryptIntBytesInt(1414855121, new byte[]{}, 1538900101), StringDecryptor.decryptIntBytesIntInt(527925677, new byte[0], 1074808512, 2094058818)));
                        }

                        if(nSameIndex < 0) {
                            nSameIndex = intrManager.getItemIndex(item.getCode(), StringDecryptor.decryptIntBytesIntInt(1138946028, new byte[]{}, 658742335, -622502822), ConfigUtil.getString(StringDecryptor.decryptIntBytesInt(1414855121, new byte[]{}, 1538900101), StringDecryptor.decryptIntBytesIntInt(527925677, new byte[0], 1074808512, 2094058818)));
                        }

                        // The code was found in that configured group, so the user is asked before
                        // adding it. The add itself runs only from the positive button.
                        if(nSameIndex >= 0) {
                            MessageDialog oMessageDialog = new MessageDialog(context);
                            oMessageDialog.setTitle(StringDecryptor.decryptBytesIntInt(new byte[]{}, -1021540181, 1557187644));
                            oMessageDialog.setMessage(StringDecryptor.decryptIntIntBytes(242167301, -2075884900, new byte[]{}));
                            oMessageDialog.setPositiveButton(StringDecryptor.decryptIntIntIntIntBytes(278693952, -1028228913, 1686518780, 1092822946, new byte[]{}), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Inside this callback the parameter dialog is the popup's
                                    // DialogInterface, and it hides the SearchingDialog field.
                                    // That is why the search dialog is reached through
                                    // SearchingStock.this.dialog here.
                                    String strMarketKey = StringDecryptor.decryptIntIntBytesInt(-2056937438, -2013785686, new byte[0], 450649897);

                                    // Matches ItemMaster's market type code for the item against
                                    // four values and picks the matching market key; an unmatched
                                    // code keeps the default set just above. getMarketTypeCode is
                                    // called again for each test.
                                    if(StringDecryptor.decryptIntIntIntBytes(269262288, 1341666815, 699767205, new byte[]{}).equals(ItemMaster.getMarketTypeCode(item.getCode()))) {
                                        strMarketKey = StringDecryptor.decryptIntBytesIntIntInt(-731520863, new byte[]{}, -1285052424, 1055886388, 892290104);
                                    }else if(StringDecryptor.decryptIntBytesInt(1619200672, new byte[]{}, 638836347).equals(ItemMaster.getMarketTypeCode(item.getCode()))) {
                                        strMarketKey = StringDecryptor.decryptBytesIntIntIntInt(new byte[]{}, -1506932960, 131099028, -804392769, -794239494);
                                    }else if(StringDecryptor.decryptIntBytesInt(1639958026, new byte[]{}, 1860730520).equals(ItemMaster.getMarketTypeCode(item.getCode()))) {
                                        strMarketKey = StringDecryptor.decryptIntIntBytesIntInt(949306270, 995684373, new byte[]{}, 1337342180, 300124775);
                                    }else if(StringDecryptor.decryptIntBytesInt(-988336090, new byte[]{}, -2045408514).equals(ItemMaster.getMarketTypeCode(item.getCode()))) {
                                        strMarketKey = StringDecryptor.decryptBytesIntIntInt(new byte[]{}, -545609104, -770210602, 1192165168);
                                    }

                                    // The item goes into the current group. A failed add shows an
                                    // alert and returns before the mark or the dialog's selection
                                    // changes, and without closing the popup.
                                    if(!intrManager.AddIntrItem(item.getCode(), strMarketKey, item.getDivName(), SearchingStock.this.dialog.m_strCurrGrpKey)) {
                                        Util.showAlert(Util.getMainActivity(), StringDecryptor.decryptIntIntIntIntBytes(-1559741305, -322537246, -1458506139, 821121168, new byte[]{}), StringDecryptor.decryptIntIntIntBytes(-578366091, 197306147, 1542093220, new byte[]{}));
                                        return;
                                    }

                                    // The mark is set only when the dialog accepts the selection.
                                    if(SearchingStock.this.dialog.addSelectItem(item.getCode(), item.getMarketTypeCode(), strMarketKey)) {
                                        checkMark.setChecked(true);
                                    }

                                    // dialog here is the DialogInterface parameter, so this closes
                                    // only the confirmation popup.
                                    if (dialog != null) {
                                        dialog.dismiss();
                                    }
                                }
                            });

                            // popup 버튼
                            oMessageDialog.setNegativeButton(StringDecryptor.decryptIntBytesInt(-303363933, new byte[]{}, -1626087677), new DialogInterface.OnClickListener() {
                                // The negative button only closes the popup. The group, the
                                // selection and the mark stay unchanged.
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    if(dialog != null) {
                                        dialog.dismiss();
                                    }
                                }
                            });

                            oMessageDialog.show();

                        }else {
                            // The code was not found in the configured group, so it is added at
                            // once. The key starts at a fixed default and is replaced by one of
                            // four keys when the item's market type code matches.
                            String strMarketKey = StringDecryptor.decryptIntBytesIntInt(527925677, new byte[0], 1074808512, 2094058818);

                            if(StringDecryptor.decryptIntBytesInt(-580816171, new byte[]{}, -2134507100).equals(ItemMaster.getMarketTypeCode(item.getCode()))) {
                                strMarketKey = StringDecryptor.decryptIntIntIntIntBytes(-2055744805, 1343778245, -1630003515, 868957351, new byte[]{});
                            }else if(StringDecryptor.decryptIntBytesIntInt(-1914578353, new byte[]{}, -2057739689, -871835727).equals(ItemMaster.getMarketTypeCode(item.getCode()))) {
                                strMarketKey = StringDecryptor.decryptBytesIntIntIntInt(new byte[]{}, -1964955326, 180523934, -895163427, 553005869);
                            }else if(StringDecryptor.decryptIntIntBytesInt(-551716358, -842070750, new byte[]{}, -1934350867).equals(ItemMaster.getMarketTypeCode(item.getCode()))) {
                                strMarketKey = StringDecryptor.decryptBytesIntIntInt(new byte[]{}, -1407512400, -2047044365, -946931670);
                            }else if(StringDecryptor.decryptIntIntIntBytesInt(2088715922, 1068373570, 2086009467, new byte[]{}, 1650429580).equals(ItemMaster.getMarketTypeCode(item.getCode()))) {
                                strMarketKey = StringDecryptor.decryptIntBytesIntInt(1138946028, new byte[]{}, 658742335, -622502822);
                            }

                            // Adds to the current group, m_strCurrGrpKey. On failure an alert is
                            // shown, the method returns and the mark stays unchecked.
                            if(!intrManager.AddIntrItem(item.getCode(), strMarketKey, item.getDivName(), dialog.m_strCurrGrpKey)) {
                                Util.showAlert(Util.getMainActivity(), StringDecryptor.decryptBytesIntInt(new byte[]{}, -1021540181, 1557187644), StringDecryptor.decryptIntIntBytesIntInt(-513907770, 369793673, new byte[]{}, -696195481, 989019740));
                                return;
                            }

                            // As in the popup path, the mark is set only when the dialog accepts
                            // the selection.
                            if(SearchingStock.this.dialog.addSelectItem(item.getCode(), item.getMarketTypeCode(), strMarketKey)) {
                                checkMark.setChecked(true);
                            }
                        }
                    }
                }else {
                    // Outside Intr mode the chosen item is stored on the dialog first, and the
                    // dialog is closed after that.
                    dialog.m_oItemCode = item;
                    dialog.CloseSearchDlg();
                }
            }
        });

        // Each of the fifteen index buttons gets its own listener with its own fixed string. That
        // string is then handled as in makeInitialClickListener: either a jump to row 0 or a
        // search for the first matching name.
        tabMoveKor0.setOnClickListener(makeInitialClickListener(StringDecryptor.decryptIntIntBytes(-310569954, 599348854, new byte[0])));
        tabMoveKorR.setOnClickListener(makeInitialClickListener(StringDecryptor.decryptIntIntBytes(516352458, 462632828, new byte[]{})));
        tabMoveKorS.setOnClickListener(makeInitialClickListener(StringDecryptor.decryptIntIntIntIntBytes(180921103, -719914326, -885118885, 1874714791, new byte[]{})));
        tabMoveKorE.setOnClickListener(makeInitialClickListener(StringDecryptor.decryptIntBytesIntIntInt(715526312, new byte[]{}, 413399689, 1836046915, 2005618032)));
        tabMoveKorF.setOnClickListener(makeInitialClickListener(StringDecryptor.decryptIntBytesIntIntInt(135145127, new byte[]{}, -1120142420, -1778424321, 1793698321)));
        tabMoveKorA.setOnClickListener(makeInitialClickListener(StringDecryptor.decryptBytesIntIntInt(new byte[]{}, -1249013222, -168194405, 1997112737)));
        tabMoveKorQ.setOnClickListener(makeInitialClickListener(StringDecryptor.decryptIntIntBytesInt(-1169103379, -1192083309, new byte[]{}, -1330347072)));
        tabMoveKorT.setOnClickListener(makeInitialClickListener(StringDecryptor.decryptIntIntBytes(168705029, -627311098, new byte[]{})));
        tabMoveKorD.setOnClickListener(makeInitialClickListener(StringDecryptor.decryptBytesIntIntInt(new byte[]{}, -1479914971, -1465706415, 1275437808)));
        tabMoveKorW.setOnClickListener(makeInitialClickListener(StringDecryptor.decryptIntBytesInt(-463207823, new byte[]{}, -223046234)));
        tabMoveKorC.setOnClickListener(makeInitialClickListener(StringDecryptor.decryptBytesIntIntInt(new byte[]{}, -780885755, 562926890, 2068768465)));
        tabMoveKorZ.setOnClickListener(makeInitialClickListener(StringDecryptor.decryptBytesIntInt(new byte[]{}, -893922084, -1365410475)));
        tabMoveKorX.setOnClickListener(makeInitialClickListener(StringDecryptor.decryptBytesIntIntIntInt(new byte[]{}, -887867848, -1417784026, 90873747, 1318539003)));
        tabMoveKorV.setOnClickListener(makeInitialClickListener(StringDecryptor.decryptBytesIntInt(new byte[]{}, 1374684482, -1871209014)));
        tabMoveKorG.setOnClickListener(makeInitialClickListener(StringDecryptor.decryptBytesIntIntInt(new byte[]{}, 1834163258, -1872834198, -2079506172)));

        // In Intr mode the history argument follows the checked tab: 1 for sortedNameTab, 32 for
        // konexTab and 128 for subionRightTab. Every other mode uses 1. The tabs exist whenever
        // m_isIntrType is set, because initObject builds them in that case. The three tests are
        // independent, so if more than one tab were checked, the last list set would win.
        historyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dialog.m_isIntrType) {
                    if (sortedNameTab.isChecked())
                        listSetAdapter(new ArrayList<IStructItemCode>(LinkData.getCodeHistory(1)));

                    if (konexTab.isChecked())
                        listSetAdapter(new ArrayList<IStructItemCode>(LinkData.getCodeHistory(32)));

                    if (subionRightTab.isChecked())
                        listSetAdapter(new ArrayList<IStructItemCode>(LinkData.getCodeHistory(128)));
                } else {
                    listSetAdapter(new ArrayList<IStructItemCode>(LinkData.getCodeHistory(1)));
                }
            }
        });
    }

    /**
     * Finds and sizes every view, builds the tab row when the mode needs it, and installs the
     * first list. Sizes go through Util.calcResize or Util.calcMainResize, with a second argument
     * of 1 for widths and horizontal margins and 0 for heights and vertical margins.
     */
    public void initObject() {
        ///// 검색 입력 박스 변경부 /////

        FrameLayout layoutSearch = (FrameLayout) view.findViewById(R.id.inputLayout);
        layoutSearch.setBackgroundDrawable(ResourceManager.getSingleNineImage(StringDecryptor.decryptIntIntIntBytesInt(217603859, 2027687827, -2024339917, new byte[]{}, -864560186)));

        // Kept so the search area's height can be set once the mode check below is reached.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) layoutSearch.getLayoutParams();

        // 검색 입력창
        m_oInputBox = (EditText) view.findViewById(R.id.etSearchName);
        m_oInputBox.setBackgroundDrawable(ResourceManager.getSingleNineImage(StringDecryptor.decryptIntIntIntBytes(1169612367, 1677946605, -340873663, new byte[]{})));
        m_oInputBox.setTypeface(ResourceManager.getFont());
        m_oInputBox.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceManager.getFontSize(2));
        // IME_ACTION_DONE gives the soft keyboard a Done action instead of a newline key.
        m_oInputBox.setImeOptions(EditorInfo.IME_ACTION_DONE);

        m_oInputBox.setPadding(Util.calcResize(15, 1), 0, 0, 0);

        // Sets the height and side margins here. The top margin is set later by the mode check,
        // because it depends on whether the tab row is present.
        FrameLayout.LayoutParams inputLayoutParams = (FrameLayout.LayoutParams)m_oInputBox.getLayoutParams();
        inputLayoutParams.height = Util.calcMainResize(60, 0);
        inputLayoutParams.leftMargin = Util.calcResize(15, 1);
        inputLayoutParams.rightMargin = Util.calcResize(15, 1);

        // 이력테이블 버튼
        historyButton = (TextView) view.findViewById(R.id.bHistoryBtn);

        historyButton.setBackgroundDrawable(ResourceManager.getSingleImage(StringDecryptor.decryptIntIntIntIntBytes(-197151202, -883278838, -501947051, -1635729556, new byte[]{})));
        historyButton.setContentDescription(StringDecryptor.decryptIntIntBytesIntInt(-1884761694, 11595677, new byte[]{}, -300609487, 1638672091));

        // The history button sits at the right edge, 44 by 44. Its top margin of 8 set here is
        // overwritten in both branches of the mode check below.
        FrameLayout.LayoutParams historyLayoutParams = (FrameLayout.LayoutParams) historyButton.getLayoutParams();
        historyLayoutParams.gravity = Gravity.RIGHT;
        historyLayoutParams.width = Util.calcResize(44, 1);
        historyLayoutParams.height = Util.calcResize(44, 0);
        historyLayoutParams.rightMargin = Util.calcResize(23, 1);
        historyLayoutParams.topMargin = Util.calcResize(8, 0);


        ///// 한글 / 자음 버튼 변경부 /////

        LinearLayout fastLayout = (LinearLayout) view.findViewById(R.id.fastlayout);
        fastLayout.setBackgroundDrawable(ResourceManager.getSingleNineImage(StringDecryptor.decryptBytesIntInt(new byte[]{}, -271274573, 707189249)));

        // A right-aligned column, 40 wide, with a top margin of 15, that holds the index buttons.
        FrameLayout.LayoutParams fastLayoutParams = (FrameLayout.LayoutParams) fastLayout.getLayoutParams();
        fastLayoutParams.width = Util.calcMainResize(40, 1);
        fastLayoutParams.topMargin = Util.calcResize(15, 0);
        fastLayoutParams.rightMargin = Util.calcResize(15, 1);
        fastLayoutParams.gravity = Gravity.RIGHT;

        tabMoveKor0 = (TextView)view.findViewById(R.id.tvMoveKor_0);
        tabMoveKorR = (TextView)view.findViewById(R.id.tvMoveKor_R);
        tabMoveKorS = (TextView)view.findViewById(R.id.tvMoveKor_S);
        tabMoveKorE = (TextView)view.findViewById(R.id.tvMoveKor_E);
        tabMoveKorF = (TextView)view.findViewById(R.id.tvMoveKor_F);
        tabMoveKorA = (TextView)view.findViewById(R.id.tvMoveKor_A);
        tabMoveKorQ = (TextView)view.findViewById(R.id.tvMoveKor_Q);
        tabMoveKorT = (TextView)view.findViewById(R.id.tvMoveKor_T);
        tabMoveKorD = (TextView)view.findViewById(R.id.tvMoveKor_D);
        tabMoveKorW = (TextView)view.findViewById(R.id.tvMoveKor_W);
        tabMoveKorC = (TextView)view.findViewById(R.id.tvMoveKor_C);
        tabMoveKorZ = (TextView)view.findViewById(R.id.tvMoveKor_Z);
        tabMoveKorX = (TextView)view.findViewById(R.id.tvMoveKor_X);
        tabMoveKorV = (TextView)view.findViewById(R.id.tvMoveKor_V);
        tabMoveKorG = (TextView)view.findViewById(R.id.tvMoveKor_G);

        // One height and one font size are shared by all fifteen index buttons.
        int nBtnHeight = Util.calcMainResize(39, 0);
        // 폰트, 높이 값 설정
        float fontSize = ResourceManager.getFontSize(-5);

        tabMoveKor0.setTypeface(ResourceManager.getFont());
        tabMoveKor0.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
        // Each button's existing layout params are changed in place rather than replaced.
        tabMoveKor0.getLayoutParams().height = nBtnHeight;

        tabMoveKorR.setTypeface(ResourceManager.getFont());
        tabMoveKorR.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
        tabMoveKorR.getLayoutParams().height = nBtnHeight;

        tabMoveKorS.setTypeface(ResourceManager.getFont());
        tabMoveKorS.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
        tabMoveKorS.getLayoutParams().height = nBtnHeight;

        tabMoveKorE.setTypeface(ResourceManager.getFont());
        tabMoveKorE.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
        tabMoveKorE.getLayoutParams().height = nBtnHeight;

        tabMoveKorF.setTypeface(ResourceManager.getFont());
        tabMoveKorF.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
        tabMoveKorF.getLayoutParams().height = nBtnHeight;

        tabMoveKorA.setTypeface(ResourceManager.getFont());
        tabMoveKorA.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
        tabMoveKorA.getLayoutParams().height = nBtnHeight;

        tabMoveKorQ.setTypeface(ResourceManager.getFont());
        tabMoveKorQ.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
        tabMoveKorQ.getLayoutParams().height = nBtnHeight;

        tabMoveKorT.setTypeface(ResourceManager.getFont());
        tabMoveKorT.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
        tabMoveKorT.getLayoutParams().height = nBtnHeight;

        tabMoveKorD.setTypeface(ResourceManager.getFont());
        tabMoveKorD.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
        tabMoveKorD.getLayoutParams().height = nBtnHeight;

        tabMoveKorW.setTypeface(ResourceManager.getFont());
        tabMoveKorW.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
        tabMoveKorW.getLayoutParams().height = nBtnHeight;

        tabMoveKorC.setTypeface(ResourceManager.getFont());
        tabMoveKorC.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
        tabMoveKorC.getLayoutParams().height = nBtnHeight;

        tabMoveKorZ.setTypeface(ResourceManager.getFont());
        tabMoveKorZ.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
        tabMoveKorZ.getLayoutParams().height = nBtnHeight;

        tabMoveKorX.setTypeface(ResourceManager.getFont());
        tabMoveKorX.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
        tabMoveKorX.getLayoutParams().height = nBtnHeight;

        tabMoveKorV.setTypeface(ResourceManager.getFont());
        tabMoveKorV.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
        tabMoveKorV.getLayoutParams().height = nBtnHeight;

        tabMoveKorG.setTypeface(ResourceManager.getFont());
        tabMoveKorG.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
        tabMoveKorG.getLayoutParams().height = nBtnHeight;

        // Each index button gets its own fixed content description for accessibility.
        tabMoveKor0.setContentDescription(StringDecryptor.decryptIntIntIntBytes(-2017387796, 566315749, 1461144746, new byte[]{}));
        tabMoveKorR.setContentDescription(StringDecryptor.decryptIntIntBytesInt(-1220966302, 669216040, new byte[]{}, 715920559));
        tabMoveKorS.setContentDescription(StringDecryptor.decryptBytesIntIntInt(new byte[]{}, 1906176163, 1536028748, 1404160112));
        tabMoveKorE.setContentDescription(StringDecryptor.decryptIntIntBytes(2069179829, -1228365711, new byte[]{}));
        tabMoveKorF.setContentDescription(StringDecryptor.decryptBytesIntInt(new byte[]{}, 802156094, -1509347675));
        tabMoveKorA.setContentDescription(StringDecryptor.decryptBytesIntInt(new byte[]{}, 515003510, -1763037379));
        tabMoveKorQ.setContentDescription(StringDecryptor.decryptIntIntBytes(-1357405378, -902471554, new byte[]{}));
        tabMoveKorT.setContentDescription(StringDecryptor.decryptBytesIntIntInt(new byte[]{}, 342631251, 1915065158, -1236934191));
        tabMoveKorD.setContentDescription(StringDecryptor.decryptIntIntIntBytesInt(1951647224, -274130251, 789341163, new byte[]{}, -1095574732));
        tabMoveKorW.setContentDescription(StringDecryptor.decryptIntBytesIntInt(1892860354, new byte[]{}, 1577509436, -2126104203));
        tabMoveKorC.setContentDescription(StringDecryptor.decryptBytesIntInt(new byte[]{}, 1588015085, 1833807114));
        tabMoveKorZ.setContentDescription(StringDecryptor.decryptIntBytesIntInt(754352585, new byte[]{}, 903582000, -1018742635));
        tabMoveKorX.setContentDescription(StringDecryptor.decryptIntBytesIntIntInt(-1511266127, new byte[]{}, 318151284, 161954427, -448309318));
        tabMoveKorV.setContentDescription(StringDecryptor.decryptIntBytesIntInt(-250027706, new byte[]{}, -646465186, 1116588910));
        tabMoveKorG.setContentDescription(StringDecryptor.decryptIntBytesIntInt(-322536758, new byte[]{}, 1890644675, -259795678));



        ///// 전체 버튼 변경부 /////

        totalButton = (Button) view.findViewById(R.id.bTotal);
        totalButton.setBackgroundDrawable(ResourceManager.getImage(StringDecryptor.decryptBytesIntInt(new byte[]{}, 1127683567, -1630586051)));
        totalButton.setTextColor(0xFFFFFFFF);
        totalButton.setTypeface(ResourceManager.getFont());
        totalButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceManager.getFontSize(2));
        totalButton.setContentDescription(StringDecryptor.decryptIntIntBytesIntInt(20771532, -1387199260, new byte[]{}, 1529101514, -940148594));
        // GONE removes the button from the layout. The listener that initEventListener attaches
        // still stays on it.
        totalButton.setVisibility(View.GONE);

        FrameLayout.LayoutParams layout2 = (FrameLayout.LayoutParams) totalButton.getLayoutParams();



        // In landscape the index column and all fifteen buttons are hidden; initEventListener
        // still attaches their listeners.
        if (Util.isLandscape()) {
            fastLayout.setVisibility(View.GONE);
            tabMoveKor0.setVisibility(View.GONE);
            tabMoveKorR.setVisibility(View.GONE);
            tabMoveKorS.setVisibility(View.GONE);
            tabMoveKorE.setVisibility(View.GONE);
            tabMoveKorF.setVisibility(View.GONE);
            tabMoveKorA.setVisibility(View.GONE);
            tabMoveKorQ.setVisibility(View.GONE);
            tabMoveKorT.setVisibility(View.GONE);
            tabMoveKorD.setVisibility(View.GONE);
            tabMoveKorW.setVisibility(View.GONE);
            tabMoveKorC.setVisibility(View.GONE);
            tabMoveKorZ.setVisibility(View.GONE);
            tabMoveKorX.setVisibility(View.GONE);
            tabMoveKorV.setVisibility(View.GONE);
            tabMoveKorG.setVisibility(View.GONE);
        }

        // With the tab row (Intr or chart mode) the search area is 138 high. The tabs sit at top
        // margin 11 and are 45 high, so they end at 56; the input box starts at 67 and the history
        // button at 75. Without the tab row the area is 82 high, with the input at 11 and history
        // at 19. In both layouts history sits 8 below the input's top.
        if(dialog.m_isIntrType || dialog.m_isChartType) {
            layoutParams.height = Util.calcMainResize(138, 0);

            FrameLayout.LayoutParams fllp= new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            fllp.leftMargin = Util.calcResize(15 , 1);
            fllp.rightMargin = Util.calcResize(15 , 1);
            fllp.topMargin = Util.calcResize(11 , 0);

            // makeIntrAddButton creates the three tabs, so sortedNameTab, konexTab and
            // subionRightTab are non-null only after this branch has run.
            layoutSearch.addView(makeIntrAddButton(), fllp);

            inputLayoutParams.topMargin = Util.calcResize(67, 0);
            historyLayoutParams.topMargin = Util.calcResize(75 , 0);
        }else {
            layoutParams.height = Util.calcMainResize(82, 0);

            inputLayoutParams.topMargin = Util.calcResize(11, 0);
            historyLayoutParams.topMargin = Util.calcResize(19 , 0);
        }




        // listView is assigned here; listSetAdapter below and every later list change need it.
        listView = ((ListView)view.findViewById(R.id.stockSearchListView));
        listView.setDivider(new ColorDrawable(Color.rgb(0xED, 0xED, 0xED)));
        listView.setDividerHeight(1);

        // The first list is a copy of the sorted name list, which matches sortedNameTab starting
        // out checked.
        listSetAdapter(new ArrayList<IStructItemCode>(ItemMaster.m_arrSortedStockNameList));
    }

    /**
     * Entry point from SearchingDialog. It registers this object as the dialog's voice listener,
     * clears the previous list and task, and then runs initObject, initEventListener and
     * initDisplay in that order, because the listeners need the views that initObject finds.
     */
    @Override
    public void inits(SearchingDialog dialog, View view) {
        super.inits(dialog, view);

        this.dialog.setOnVoiceResultListener(this);

        // Clears the old list and task before initObject installs a new list.
        releaseListView();

        initObject();
        initEventListener();
        initDisplay();
    }

    /**
     * After the base cleanup, drops listItem and the searchTask reference, so the next list and
     * the next search start from null.
     */
    @Override
    protected void releaseListView() {
        super.releaseListView();

        listItem = null;
        searchTask = null;
    }

    /**
     * 소프트키패드 내림.
     */
    public void keypadOff() {
        // Hides the soft keyboard for the input box's window, with flags 0. m_oInputBox must
        // already be set by initObject.
        InputMethodManager imm = (InputMethodManager)context.getSystemService(StringDecryptor.decryptIntBytesIntIntInt(640161714, new byte[]{}, 1559108833, 1165434262, 51399916));
        imm.hideSoftInputFromWindow(m_oInputBox.getWindowToken(), 0);
    }

    /**
     * Shows search results with a fresh adapter and makes them listItem, but leaves stockAdapter
     * alone. The next search is therefore still handed the adapter of the last base list.
     */
    public void listSearchSetAdapter(ArrayList<IStructItemCode> listItem) {
        if(this.listItem != null) {
            this.listItem = null;
        }

        this.listItem = listItem;

        $StockSearchAdapter stockSearchAdapter = new $StockSearchAdapter(context, listItem);
        listView.setAdapter(stockSearchAdapter);
    }

    /**
     *	:Desc			: 종목명 리스트를 ListView 에 적용한다.
     *
     */
    public void listSetAdapter(ArrayList<IStructItemCode> listItem) {
        if(this.listItem != null) {
            this.listItem = null;
        }

        this.listItem = listItem;

        // Unlike listSearchSetAdapter, this also stores the adapter in stockAdapter, which makes
        // this list the base that later searches are given.
        stockAdapter = new $StockSearchAdapter(context, listItem);
        listView.setAdapter(stockAdapter);
    }

    /**
     * Builds a horizontal row of three CheckedTextView tabs that share one default and one
     * selected nine-patch. Each tab gets its own CtlStateDrawable set as (default, selected,
     * default) and the same two text colors. Tabs are 163 wide and 45 high, and the second and
     * third have a left margin of 10. sortedNameTab starts checked; setChecked does not fire the
     * click listener, so initObject loads the matching list itself.
     */
    public View makeIntrAddButton() {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.HORIZONTAL);

        Drawable pDefDrawable = ResourceManager.getSingleNineImage(StringDecryptor.decryptBytesIntIntIntInt(new byte[]{}, 981884776, -1188833916, 2114533734, 1539020346), true);
        Drawable pSelDrawable = ResourceManager.getSingleNineImage(StringDecryptor.decryptIntIntIntBytesInt(1352441124, -1023916628, -998015458, new byte[]{}, 1643965095), true);

        sortedNameTab = new CheckedTextView(context);
        CtlStateDrawable sortedNameDrawable = new CtlStateDrawable();
        sortedNameDrawable.setDrawable(pDefDrawable, pSelDrawable, pDefDrawable);
        sortedNameTab.setBackgroundDrawable(sortedNameDrawable);
        sortedNameTab.setText(StringDecryptor.decryptIntBytesIntIntInt(-74733274, new byte[]{}, 1987323105, -15632397, 299193345));
        sortedNameTab.setGravity(Gravity.CENTER);
        sortedNameTab.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceManager.getFontSize(-1));
        sortedNameTab.setTypeface(ResourceManager.getFont());
        new CtlStateColor();
        CtlStateColor.setColorWithView(sortedNameTab, Color.rgb(0x2B, 0x91, 0xEF), Color.rgb(0x9D, 0x9D, 0x9D));

        konexTab = new CheckedTextView(context);
        CtlStateDrawable konexDrawable = new CtlStateDrawable();
        konexDrawable.setDrawable(pDefDrawable, pSelDrawable, pDefDrawable);
        konexTab.setBackgroundDrawable(konexDrawable);
        konexTab.setText(StringDecryptor.decryptIntIntBytesIntInt(1636450642, -1859073245, new byte[]{}, 1265066184, 753359503));
        konexTab.setGravity(Gravity.CENTER);
        konexTab.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceManager.getFontSize(-1));
        konexTab.setTypeface(ResourceManager.getFont());
        new CtlStateColor();
        CtlStateColor.setColorWithView(konexTab, Color.rgb(0x2B, 0x91, 0xEF), Color.rgb(0x9D, 0x9D, 0x9D));

        subionRightTab = new CheckedTextView(context);
        CtlStateDrawable subionRightDrawable = new CtlStateDrawable();
        subionRightDrawable.setDrawable(pDefDrawable, pSelDrawable, pDefDrawable);
        subionRightTab.setBackgroundDrawable(subionRightDrawable);
        subionRightTab.setText(StringDecryptor.decryptIntIntIntBytesInt(784771585, -1985916577, -1702436737, new byte[]{}, 995843676));
        subionRightTab.setGravity(Gravity.CENTER);
        subionRightTab.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceManager.getFontSize(-1));
        subionRightTab.setTypeface(ResourceManager.getFont());
        new CtlStateColor();
        CtlStateColor.setColorWithView(subionRightTab, Color.rgb(0x2B, 0x91, 0xEF), Color.rgb(0x9D, 0x9D, 0x9D));

        LinearLayout.LayoutParams sortedNameTabLayoutParams = new LinearLayout.LayoutParams(Util.calcResize(163, 1), Util.calcResize(45, 0));
        LinearLayout.LayoutParams konexTabLayoutParams = new LinearLayout.LayoutParams(Util.calcResize(163, 1), Util.calcResize(45, 0));
        konexTabLayoutParams.leftMargin = Util.calcResize(10, 1);
        LinearLayout.LayoutParams subionRightTabLayoutParams = new LinearLayout.LayoutParams(Util.calcResize(163, 1), Util.calcResize(45, 0));
        subionRightTabLayoutParams.leftMargin = Util.calcResize(10, 1);

        layout.addView(sortedNameTab, sortedNameTabLayoutParams);
        layout.addView(konexTab, konexTabLayoutParams);
        layout.addView(subionRightTab, subionRightTabLayoutParams);

        sortedNameTab.setOnClickListener(tabClickListener);
        konexTab.setOnClickListener(tabClickListener);
        subionRightTab.setOnClickListener(tabClickListener);

        sortedNameTab.setChecked(true);

        return layout;
    }

    /**
     * Voice results go through listSetAdapter, so unlike typed results they also replace
     * stockAdapter and become the base for the next typed search.
     */
    @Override
    public void onVoiceResult(ArrayList<IStructItemCode> listItem) {
        this.listSetAdapter(listItem);
    }

    /**
     * Cache of one row's views, stored with setTag on each inflated row.
     */
    class $StockPresentConclusioHolder{
        public CheckedTextView stockSearchMark;
        public TextView stockKosdaqMark;
        public TextView stockSearchsSStcd;
        public String sSStcd;
        public String sKorName;
        public String sEngName;
        public TextView stockSearchSKorName;
    }

    /**
     * Wraps the list it is given without copying it; a null list counts as empty in getCount. Row
     * state that depends on the dialog, such as the check mark and the mode, is read from the
     * outer SearchingStock.
     */
    class $StockSearchAdapter extends BaseAdapter{

        private LayoutInflater inflater;

        private ArrayList<IStructItemCode> items;
        $StockPresentConclusioHolder holder;

        public $StockSearchAdapter(Context context, ArrayList<IStructItemCode> items) {
            // Gets the LayoutInflater as a system service by a fixed name and keeps it for
            // inflating new rows.
            inflater = (LayoutInflater) context.getSystemService(StringDecryptor.decryptIntIntBytesInt(-267083973, 1760176050, new byte[]{}, 636072179));
            this.items = items;
        }

        @Override
        public int getCount() {
            if(items == null) {
                return 0;
            }

            return items.size();
        }

        @Override
        public Object getItem(int position) {
            if(items == null) {
                return null;
            }
            return items.get(position);
        }

        /**
         * Row ids are just positions, so they change whenever the list changes.
         */
        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // items is non-null here, because getCount returns 0 for a null list and the ListView
            // then asks for no rows.
            IStructItemCode item = items.get(position);

            // Only a new row is inflated and tagged; a recycled convertView brings its holder
            // back. The view lookups and settings below run again on every call, so a recycled row
            // takes on this item's values.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.stock_search_row, parent, false);

                holder = new $StockPresentConclusioHolder();

                LinearLayout itemcodenameview = (LinearLayout)convertView.findViewById(R.id.itemcodenameview);
                LinearLayout.LayoutParams itemcodenameviewparams = (LinearLayout.LayoutParams)itemcodenameview.getLayoutParams();
                itemcodenameviewparams.height = Util.calcResize(89, 0);

                convertView.setTag(holder);

                // Setting a listener makes the code and name area clickable. In Intr mode, taps on
                // that area are taken by this listener and do not reach the ListView's item click.
                if(dialog.m_isIntrType) {
                    itemcodenameview.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    });
                }


            } else {
                holder = ($StockPresentConclusioHolder) convertView.getTag();
            }

            holder.stockSearchMark = (CheckedTextView)convertView.findViewById(R.id.stockSearchMark);
            LinearLayout.LayoutParams markParams = (LinearLayout.LayoutParams)holder.stockSearchMark.getLayoutParams();

            // Intr mode shows a 37 by 37 mark, centered, with a left margin of 15. Other modes
            // hide the mark with GONE.
            if(dialog.m_isIntrType) {
                markParams.width = Util.calcMainResize(37, 1);
                markParams.height = Util.calcMainResize(37, 0);
                markParams.gravity = Gravity.CENTER;
                markParams.leftMargin = Util.calcResize(15, 1);

                holder.stockSearchMark.setBackgroundDrawable(ResourceManager.getImage(StringDecryptor.decryptBytesIntIntIntInt(new byte[]{}, -493644335, -306247188, -172952278, -724694358)));
            }else {
                holder.stockSearchMark.setVisibility(View.GONE);
            }

            holder.stockKosdaqMark = (TextView)convertView.findViewById(R.id.kospimark);
            holder.stockKosdaqMark.setBackgroundDrawable(ResourceManager.getSingleImage(StringDecryptor.decryptBytesIntInt(new byte[]{}, 1953289476, -962487752)));
            LinearLayout.LayoutParams kosdaqParams = (LinearLayout.LayoutParams)holder.stockKosdaqMark.getLayoutParams();
            kosdaqParams.height = Util.calcMainResize(16, 0);
            kosdaqParams.width = Util.calcMainResize(12, 1);
            kosdaqParams.leftMargin = Util.calcResize(15, 1);
            kosdaqParams.rightMargin = Util.calcResize(6, 1);
            kosdaqParams.topMargin = Util.calcResize(7, 0);

            holder.stockSearchSKorName = (TextView)convertView.findViewById(R.id.stockSearchSKorName);
            holder.stockSearchSKorName.setSingleLine(true);
            holder.stockSearchSKorName.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceManager.getFontSize(2));
            LinearLayout.LayoutParams skorNameParams = (LinearLayout.LayoutParams)holder.stockSearchSKorName.getLayoutParams();
            skorNameParams.height = Util.calcMainResize(50, 0);

            // The small mark is shown when the item's market type text equals a fixed string. The
            // name's left margin then drops from 15 to 0, because the mark, with its own left
            // margin of 15, already sits before the name.
            if(StringDecryptor.decryptIntIntBytesIntInt(-1155067688, 188561885, new byte[]{}, -284527414, 598772604).equals(item.getMarketTypeText())) {
                holder.stockKosdaqMark.setVisibility(View.VISIBLE);

                skorNameParams.leftMargin = Util.calcResize(0, 1);
            }else {
                holder.stockKosdaqMark.setVisibility(View.GONE);

                skorNameParams.leftMargin = Util.calcResize(15, 1);
            }

            holder.stockSearchsSStcd = (TextView)convertView.findViewById(R.id.stockSearchsSStcd);
            holder.stockSearchsSStcd.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceManager.getFontSize(-2));
            LinearLayout.LayoutParams sStcdParams = (LinearLayout.LayoutParams)holder.stockSearchsSStcd.getLayoutParams();
            sStcdParams.height = Util.calcMainResize(39, 0);
            sStcdParams.leftMargin = Util.calcResize(15, 1);

            // ListView rows take AbsListView.LayoutParams. The height of 89 matches the height
            // given to the inner code and name area at inflation.
            convertView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Util.calcMainResize(89, 0)));

            holder.stockSearchsSStcd.setText(item.getCode());
            holder.stockSearchsSStcd.setTypeface(ResourceManager.getFont());
            holder.stockSearchSKorName.setText(item.getName());
            holder.stockSearchSKorName.setTypeface(ResourceManager.getFont());

            // The mark's state is read from the dialog's selection on every call, so a recycled
            // row never keeps the previous item's check. onItemClick changes that same selection.
            if(dialog.isExistItemCode(item.getCode(), item.getMarketTypeCode())) {
                holder.stockSearchMark.setChecked(true);
            }else {
                holder.stockSearchMark.setChecked(false);
            }

            return convertView;
        }

    }
}
