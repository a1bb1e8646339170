/*
 * Shows a searchable list of Ho Chi Minh and Hanoi market items inside a SearchingDialog, either
 * to pick one item and close, or, when the dialog's m_isIntrType flag is set, to toggle items in
 * an IntrManager group. inits drives setup in a fixed order: it copies the dialog's item-type
 * bits, clears list state, builds and sizes the views in initObject, then wires listeners in
 * initEventListener. The visible list comes from listSetAdapter (market tabs, history, voice
 * results, initial list) or listSearchSetAdapter (typed-search results), and each of them sets
 * listItem together with the adapter. Each text change starts a fresh SearchingCode task after
 * cancelling a running one.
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
 * Implements the dialog's voice-result callback so spoken searches can replace the list; inits
 * registers this instance with the dialog.
 */
public class SearchingVietnam extends SearchingBase implements SearchingDialog.$OnVoiceResultListener {
    private final String className = this.getClass().getName();

    // ui components
    public LinearLayout m_oSearchLayout;
    /**
     * Typed text here drives the search; tabClickListener also clears and widens it, and keypadOff
     * uses its window token.
     */
    public EditText m_oInputBox;
    private TextView historyButton;
    private TextView moveKorZero;
    private TextView moveKorR;
    private TextView moveKorS;
    private TextView moveKorE;
    private TextView moveKorF;
    private TextView moveKorA;
    private TextView moveKorQ;
    private TextView moveKorT;
    private TextView moveKorD;
    private TextView moveKorW;
    private TextView moveKorC;
    private TextView moveKorZ;
    private TextView moveKorX;
    private TextView moveKorV;
    private TextView moveKorG;

    // market tabs (all/hochimin/hanoi)
    private CheckedTextView allTab, hochiminTab, hanoiTab;

    // holds the reference to the listitem
    public ArrayList<IStructItemCode> listItem = null;
    /**
     * Hochimin items followed by Hanoi items, sorted by name in initObject; the all-markets tab
     * shows a fresh copy of it each time it is tapped.
     */
    public ArrayList<IStructItemCode> listAllItem = null;
    /**
     * Adapter from the last listSetAdapter call; every typed search is handed this one, and
     * listSearchSetAdapter never replaces it, so a new keyword is given the market, history or
     * voice list rather than the previous search results.
     */
    $VietnamSearchAdapter adapter;

    // item type filter
    private int itemType;

    // current search query
    private SearchingCode searchTask;
    /**
     * Last keyword sent to search, used to skip text-change events whose text is unchanged; the
     * moveKorZero jump button is given a keyword built by the same call with the same arguments.
     */
    private String lastKeyword = StringDecryptor.decryptBytesVariant01(new byte[0], 1464821928, -545254210);

    /**
     * Only stores the context; views, lists and listeners are built later by inits, so methods
     * that touch views need inits to have run first.
     */
    public SearchingVietnam(Context context) {
        this.context = context;
    }

    /**
     * Builds the click handler for one jump button: a keyword equal to a fixed comparison string
     * scrolls to the first row, any other keyword scrolls so the row found by findItemIndex sits
     * at the top, and a result of -1 leaves the list where it is.
     */
    private View.OnClickListener createQuickMoveListener(final String keyword) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (keyword != null && keyword.equals(StringDecryptor.decryptBytesVariant05(1483572667, new byte[0], 156300696, -379177081))) {
                    listView.setSelectionFromTop(0, 0);
                } else {
                    int idx = findItemIndex(keyword);
                    if (idx >= 0) listView.setSelectionFromTop(idx, 0);
                }
            }
        };
    }

    /**
     * Linear scan of the visible rows in listItem, returning the index of the first item whose
     * name matches the pattern built from the upper-cased keyword, or -1 when the list is null,
     * empty or has no match. Because listItem may hold search results or history, the index is
     * relative to whatever list is currently shown.
     */
    final int findItemIndex(String keyword) {
        // The pattern is compiled before the empty-list check, so the keyword must be non-null and
        // the regex from Util.makeFirstCharRegex must compile even when there are no rows.
        Pattern p = Pattern.compile(Util.makeFirstCharRegex(keyword.toUpperCase()));
        if (listItem == null || listItem.size() == 0) {
            return -1;
        }
        for (int i = 0; i < listItem.size(); i++) {
            Matcher matcher = p.matcher(listItem.get(i).getName());
            // find() accepts a match anywhere in the name, not only a match of the whole name.
            if (matcher.find()) {
                return i;
            }
        }
        return -1;
    }

    // display update
    public void initDisplay() {
        if (!dialog.m_isIntrType) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                }
            }, 100);
        }
    }

    /**
     * Must run after initObject, because it attaches listeners to the input box, list view and
     * jump buttons that initObject looks up.
     */
    public void initEventListener() {

        // search event
        m_oInputBox.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String keyword = s.toString();

                // exclude duplicated query
                if (keyword.equals(lastKeyword)) return;
                // Recorded before the search starts, so a repeat of this same text is ignored even
                // if the task below is later cancelled.
                lastKeyword = keyword;

                // search operation
                if (searchTask != null) {
                    // Only one search task is kept: a running one is cancelled with interruption
                    // before its replacement is created, so the field always refers to the newest
                    // keyword's task.
                    if (searchTask.getStatus() == AsyncTask.Status.RUNNING) {
                        searchTask.cancel(true);
                    }
                    searchTask = null;
                }
                // setSearchInMaster(false) and setAdapterList(adapter) point the task at the base
                // adapter instead of the master list, and setCodeNotDigit(true) is set for every
                // search from this box.
                searchTask = new SearchingCode();
                searchTask.setSearchInMaster(false);
                searchTask.setAdapterList(adapter);
                searchTask.setCodeNotDigit(true);

                // compile regex
                String regex = Util.makeRegex(keyword.toUpperCase());
                // If the regex from Util.makeRegex does not compile, setPattern is never called
                // and the task still runs with the raw keyword passed to execute.
                try {
                    Pattern pattern = Pattern.compile(regex);
                    searchTask.setPattern(pattern);
                } catch (Exception e) {
                    // invalid pattern: search runs without one
                }

                // Results go to listSearchSetAdapter, which updates listItem and the list view but
                // leaves the adapter field alone.
                searchTask.setOnSearchResultListener(new SearchingCode.OnSearchResultListener() {
                    @Override
                    public void onSearch(ArrayList<IStructItemCode> data) {
                        listSearchSetAdapter(data);
                    }
                });

                // execute search
                searchTask.execute(keyword);
            }
        });

        // Item Click
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            // position indexes listItem directly, which lines up with the rows because both list
            // setters give listItem and the adapter the same list object.
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                final IStructItemCode oItem = listItem.get(position);
                // In selection mode (m_isIntrType) a tap toggles group membership and the search
                // dialog stays open; otherwise the tap picks the item and closes the dialog.
                if (dialog.m_isIntrType) {
                    final CheckedTextView oCheckBox = (CheckedTextView) view.findViewById(R.id.stockSearchMark);
                    final IntrManager oIntr = IntrManager.getInstance();
                    // The row's check box state decides the toggle: a checked row is removed from
                    // the group keyed by m_strCurrGrpKey, at the index IntrManager reports for
                    // that code and its market type, and is also dropped from the dialog's
                    // selection.
                    if (oCheckBox.isChecked()) {
                        oCheckBox.setChecked(false);
                        int ItmIndexNumber = IntrManager.getInstance().getItemIndex(oItem.getCode(), Setting.getIntrMarketType(oItem.getMarketTypeCode(), oItem.getCode()), dialog.m_strCurrGrpKey);
                        oIntr.DeleteIntrItem(ItmIndexNumber, dialog.m_strCurrGrpKey);
                        dialog.deleteSelectItem(oItem.getCode(), oItem.getMarketTypeCode());
                    } else {
                        // For an unchecked row, the index lookup uses a group key read from
                        // ConfigUtil with a fallback default, not m_strCurrGrpKey; a non-negative
                        // index means the item is already in that group and leads to a
                        // confirmation dialog before adding.
                        int ItmIndexNumber = oIntr.getItemIndex(oItem.getCode(), Setting.getIntrMarketType(oItem.getMarketTypeCode(), oItem.getCode()), ConfigUtil.getString(StringDecryptor.decryptBytesVariant05(1699660131, new byte[]{}, 449230495, -823290170), StringDecryptor.decryptBytesVariant12(424315437, 459239599, -902332578, -746747199, new byte[0])));
                        if (ItmIndexNumber >= 0) {

                            MessageDialog alert = new MessageDialog(context);

                            alert.setTitle(StringDecryptor.decryptBytesVariant06(371924474, 1350384386, new byte[]{}, -1156455440));
                            alert.setMessage(StringDecryptor.decryptBytesVariant05(475753391, new byte[]{}, -854944284, -687989420));

                            // Inside these handlers the parameter named dialog is the
                            // MessageDialog itself, so the search dialog is reached as
                            // SearchingVietnam.this.dialog and dismiss() closes only the
                            // confirmation.
                            alert.setPositiveButton(StringDecryptor.decryptBytesVariant07(713259788, -1487386867, 718198217, new byte[]{}), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    StringDecryptor.decryptBytesVariant11(46036106, 1477994161, -1121424922, new byte[0], 278966153);
                                    String MerketTypeCodeString;
                                    // The market type string passed to AddIntrItem is picked by
                                    // comparing ItemMaster's market type code for this item
                                    // against two fixed values, with a third fixed value for any
                                    // other code; the direct add path below uses
                                    // Setting.getIntrMarketType instead.
                                    if (StringDecryptor.decryptBytesVariant08(new byte[]{}, -741813582, 1419611932, 641164025, 1034821366).equals(ItemMaster.getMarketTypeCode(oItem.getCode()))) {
                                        MerketTypeCodeString = StringDecryptor.decryptBytesVariant10(-1252089563, 1407658436, new byte[]{}, 1724001988, -1860662513);
                                    } else if (StringDecryptor.decryptBytesVariant12(-1679809936, 101731633, -2074859344, -752951515, new byte[]{}).equals(ItemMaster.getMarketTypeCode(oItem.getCode()))) {
                                        MerketTypeCodeString = StringDecryptor.decryptBytesVariant07(882831142, -224106363, -535329152, new byte[]{});
                                    } else {
                                        MerketTypeCodeString = StringDecryptor.decryptBytesVariant11(46036106, 1477994161, -1121424922, new byte[0], 278966153);
                                    }
                                    // The box is ticked only when IntrManager accepts the item and
                                    // the dialog also records the selection; if AddIntrItem fails,
                                    // an alert is shown and the return skips dismissing the
                                    // confirmation.
                                    if (oIntr.AddIntrItem(oItem.getCode(), MerketTypeCodeString, oItem.getDivName(), SearchingVietnam.this.dialog.m_strCurrGrpKey)) {
                                        if (SearchingVietnam.this.dialog.addSelectItem(oItem.getCode(), oItem.getMarketTypeCode(), MerketTypeCodeString)) {
                                            oCheckBox.setChecked(true);
                                        }
                                    } else {
                                        Util.showAlert(Util.getMainActivity(), StringDecryptor.decryptBytesVariant06(-1123278807, 368138412, new byte[]{}, -463802979), StringDecryptor.decryptBytesVariant12(241419066, 1746017201, -85550879, -927932790, new byte[]{}));
                                        return;
                                    }
                                    if (dialog != null) {
                                        dialog.dismiss();
                                    }
                                }
                            });

                            alert.setNegativeButton(StringDecryptor.decryptBytesVariant08(new byte[]{}, -1065842377, 1407966628, -868413006, 804193415), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    if (dialog != null) {
                                        dialog.dismiss();
                                    }
                                }
                            });

                            alert.show();

                        } else {
                            // No existing entry: add straight to the current group with the market
                            // type from Setting.getIntrMarketType, ticking the box under the same
                            // two conditions as the confirmed path.
                            String MerketTypeCodeString = Setting.getIntrMarketType(oItem.getMarketTypeCode(), oItem.getCode());
                            if (oIntr.AddIntrItem(oItem.getCode(), MerketTypeCodeString, oItem.getDivName(), dialog.m_strCurrGrpKey)) {
                                if (dialog.addSelectItem(oItem.getCode(), oItem.getMarketTypeCode(), MerketTypeCodeString)) {
                                    oCheckBox.setChecked(true);
                                }
                            } else {
                                Util.showAlert(Util.getMainActivity(), StringDecryptor.decryptBytesVariant06(371924474, 1350384386, new byte[]{}, -1156455440), StringDecryptor.decryptBytesVariant03(-269304210, -1851734995, new byte[]{}));
                                return;
                            }
                        }
                    }
                } else {
                    // Picking mode hands the tapped item back through the dialog's m_oItemCode
                    // field, which is set before CloseSearchDlg runs.
                    dialog.m_oItemCode = oItem;

                    // finish dialog
                    dialog.CloseSearchDlg();
                }
            }
        });

        // moving Index
        moveKorZero.setOnClickListener(createQuickMoveListener(StringDecryptor.decryptBytesVariant01(new byte[0], 1464821928, -545254210)));
        // Each remaining jump button gets its own fixed keyword, so a tap scrolls to the first
        // visible name that the pattern built from that keyword finds.
        moveKorR.setOnClickListener(createQuickMoveListener(StringDecryptor.decryptBytesVariant12(955091581, -22288561, 394669632, 1630063497, new byte[]{})));
        moveKorS.setOnClickListener(createQuickMoveListener(StringDecryptor.decryptBytesVariant05(1919659673, new byte[]{}, 1472481305, -1316153126)));
        moveKorE.setOnClickListener(createQuickMoveListener(StringDecryptor.decryptBytesVariant12(-1669553467, -1767468120, 685001028, 1838975008, new byte[]{})));
        moveKorF.setOnClickListener(createQuickMoveListener(StringDecryptor.decryptBytesVariant04(new byte[]{}, 481878362, -1256993585, -1304288673)));
        moveKorA.setOnClickListener(createQuickMoveListener(StringDecryptor.decryptBytesVariant06(-206509998, 604179609, new byte[]{}, -464726427)));
        moveKorQ.setOnClickListener(createQuickMoveListener(StringDecryptor.decryptBytesVariant01(new byte[]{}, -1531096177, -2052957392)));
        moveKorT.setOnClickListener(createQuickMoveListener(StringDecryptor.decryptBytesVariant07(604906763, 802553166, 116397604, new byte[]{})));
        moveKorD.setOnClickListener(createQuickMoveListener(StringDecryptor.decryptBytesVariant11(-438846814, -280363860, 1087753430, new byte[]{}, -1208273676)));
        moveKorW.setOnClickListener(createQuickMoveListener(StringDecryptor.decryptBytesVariant01(new byte[]{}, -9541233, -1346338666)));
        moveKorC.setOnClickListener(createQuickMoveListener(StringDecryptor.decryptBytesVariant12(-2049633436, -1558512953, 1945391597, 735074833, new byte[]{})));
        moveKorZ.setOnClickListener(createQuickMoveListener(StringDecryptor.decryptBytesVariant01(new byte[]{}, 416277103, -86167754)));
        moveKorX.setOnClickListener(createQuickMoveListener(StringDecryptor.decryptBytesVariant02(-652998308, new byte[]{}, 741510297)));
        moveKorV.setOnClickListener(createQuickMoveListener(StringDecryptor.decryptBytesVariant06(-1906924861, -1430810064, new byte[]{}, 709174313)));
        moveKorG.setOnClickListener(createQuickMoveListener(StringDecryptor.decryptBytesVariant07(1533892560, 277019534, -2036923903, new byte[]{})));
    }

    /**
     * Looks up and sizes the views, adds the market tab row and fills the list with the initial
     * market choice. inits calls it after copying itemType, which makeIntrAddButton and the final
     * list choice both read.
     */
    public void initObject() {

        // input box
        FrameLayout oInputLayout = (FrameLayout) view.findViewById(R.id.inputLayout);
        oInputLayout.setBackgroundDrawable(ResourceManager.getSingleNineImage(StringDecryptor.decryptBytesVariant01(new byte[]{}, 1024013709, -218697907)));
        LinearLayout.LayoutParams oLP1 = (LinearLayout.LayoutParams) oInputLayout.getLayoutParams();

        // edit text box
        m_oInputBox = (EditText) view.findViewById(R.id.etSearchName);
        m_oInputBox.setBackgroundDrawable(ResourceManager.getSingleNineImage(StringDecryptor.decryptBytesVariant04(new byte[]{}, 2059478137, 1740339780, 1475415055)));
        m_oInputBox.setTypeface(ResourceManager.getFont());
        m_oInputBox.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceManager.getFontSize(2));
        m_oInputBox.setImeOptions(EditorInfo.IME_ACTION_DONE);
        // Throughout, horizontal sizes (widths, left and right margins, padding) pass 1 as the
        // second argument of Util.calcResize and Util.calcMainResize, and vertical sizes pass 0.
        m_oInputBox.setPadding(Util.calcResize(15, 1), 0, 0, 0);
        FrameLayout.LayoutParams oFLP1 = (FrameLayout.LayoutParams) m_oInputBox.getLayoutParams();
        oFLP1.height = Util.calcMainResize(60, 0);
        oFLP1.leftMargin = Util.calcResize(15, 1);
        oFLP1.rightMargin = Util.calcResize(15, 1);

        // Search History button
        historyButton = (TextView) view.findViewById(R.id.bHistoryBtn);
        // The history button sits at the right edge over the input box; the top margin set here is
        // overwritten further down once the tab row is added.
        historyButton.setBackgroundDrawable(ResourceManager.getSingleImage(StringDecryptor.decryptBytesVariant02(-1831039135, new byte[]{}, 1242386394)));
        historyButton.setContentDescription(StringDecryptor.decryptBytesVariant01(new byte[]{}, 65959879, 826497023));
        FrameLayout.LayoutParams oFLP2 = (FrameLayout.LayoutParams) historyButton.getLayoutParams();
        oFLP2.gravity = Gravity.RIGHT;
        oFLP2.width = Util.calcResize(44, 1);
        oFLP2.height = Util.calcResize(44, 0);
        oFLP2.rightMargin = Util.calcResize(23, 1);
        oFLP2.topMargin = Util.calcResize(8, 0);

        // show past history
        historyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // History is requested with only the two market bits of itemType, so other bits
                // never reach LinkData. A copy is shown through listSetAdapter, so later changes
                // to listItem do not touch the returned list, and the history becomes the adapter
                // that later typed searches are given.
                ArrayList<IStructItemCode> items = LinkData.getCodeHistory(itemType & 0x60000000);
                listSetAdapter(new ArrayList<IStructItemCode>(items));
            }
        });

        // categories button
        LinearLayout oFastLayout = (LinearLayout) view.findViewById(R.id.fastlayout);
        oFastLayout.setBackgroundDrawable(ResourceManager.getSingleNineImage(StringDecryptor.decryptBytesVariant11(1273680419, -1093937888, -1394422444, new byte[]{}, 1042494341)));
        FrameLayout.LayoutParams oLP3 = (FrameLayout.LayoutParams) oFastLayout.getLayoutParams();
        oLP3.width = Util.calcMainResize(40, 1);
        oLP3.topMargin = Util.calcResize(15, 0);
        oLP3.rightMargin = Util.calcResize(15, 1);
        oLP3.gravity = Gravity.RIGHT;


        // All fifteen jump buttons share one scaled height and font size, computed once below.
        moveKorZero = (TextView) view.findViewById(R.id.tvMoveKor_0);
        moveKorR = (TextView) view.findViewById(R.id.tvMoveKor_R);
        moveKorS = (TextView) view.findViewById(R.id.tvMoveKor_S);
        moveKorE = (TextView) view.findViewById(R.id.tvMoveKor_E);
        moveKorF = (TextView) view.findViewById(R.id.tvMoveKor_F);
        moveKorA = (TextView) view.findViewById(R.id.tvMoveKor_A);
        moveKorQ = (TextView) view.findViewById(R.id.tvMoveKor_Q);
        moveKorT = (TextView) view.findViewById(R.id.tvMoveKor_T);
        moveKorD = (TextView) view.findViewById(R.id.tvMoveKor_D);
        moveKorW = (TextView) view.findViewById(R.id.tvMoveKor_W);
        moveKorC = (TextView) view.findViewById(R.id.tvMoveKor_C);
        moveKorZ = (TextView) view.findViewById(R.id.tvMoveKor_Z);
        moveKorX = (TextView) view.findViewById(R.id.tvMoveKor_X);
        moveKorV = (TextView) view.findViewById(R.id.tvMoveKor_V);
        moveKorG = (TextView) view.findViewById(R.id.tvMoveKor_G);
        int height = Util.calcMainResize(39, 0);
        float textSize = ResourceManager.getFontSize(-5);

        moveKorZero.setTypeface(ResourceManager.getFont());
        moveKorZero.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        moveKorZero.getLayoutParams().height = height;
        moveKorR.setTypeface(ResourceManager.getFont());
        moveKorR.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        moveKorR.getLayoutParams().height = height;
        moveKorS.setTypeface(ResourceManager.getFont());
        moveKorS.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        moveKorS.getLayoutParams().height = height;
        moveKorE.setTypeface(ResourceManager.getFont());
        moveKorE.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        moveKorE.getLayoutParams().height = height;
        moveKorF.setTypeface(ResourceManager.getFont());
        moveKorF.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        moveKorF.getLayoutParams().height = height;
        moveKorA.setTypeface(ResourceManager.getFont());
        moveKorA.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        moveKorA.getLayoutParams().height = height;
        moveKorQ.setTypeface(ResourceManager.getFont());
        moveKorQ.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        moveKorQ.getLayoutParams().height = height;
        moveKorT.setTypeface(ResourceManager.getFont());
        moveKorT.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        moveKorT.getLayoutParams().height = height;
        moveKorD.setTypeface(ResourceManager.getFont());
        moveKorD.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        moveKorD.getLayoutParams().height = height;
        moveKorW.setTypeface(ResourceManager.getFont());
        moveKorW.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        moveKorW.getLayoutParams().height = height;
        moveKorC.setTypeface(ResourceManager.getFont());
        moveKorC.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        moveKorC.getLayoutParams().height = height;
        moveKorZ.setTypeface(ResourceManager.getFont());
        moveKorZ.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        moveKorZ.getLayoutParams().height = height;
        moveKorX.setTypeface(ResourceManager.getFont());
        moveKorX.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        moveKorX.getLayoutParams().height = height;
        moveKorV.setTypeface(ResourceManager.getFont());
        moveKorV.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        moveKorV.getLayoutParams().height = height;
        moveKorG.setTypeface(ResourceManager.getFont());
        moveKorG.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        moveKorG.getLayoutParams().height = height;

        moveKorZero.setContentDescription(StringDecryptor.decryptBytesVariant02(1413025031, new byte[]{}, -1867262634));
        moveKorR.setContentDescription(StringDecryptor.decryptBytesVariant11(510191907, -278973286, -597663996, new byte[]{}, -1214820675));
        moveKorS.setContentDescription(StringDecryptor.decryptBytesVariant07(-166045310, -1677368902, -1109023318, new byte[]{}));
        moveKorE.setContentDescription(StringDecryptor.decryptBytesVariant11(-639149992, -398131771, 112064697, new byte[]{}, 1473513566));
        moveKorF.setContentDescription(StringDecryptor.decryptBytesVariant11(117543482, -772727448, -1690798415, new byte[]{}, 1304877799));
        moveKorA.setContentDescription(StringDecryptor.decryptBytesVariant02(-1880224206, new byte[]{}, 114953050));
        moveKorQ.setContentDescription(StringDecryptor.decryptBytesVariant10(1910207034, 780816984, new byte[]{}, -895206139, -1563340745));
        moveKorT.setContentDescription(StringDecryptor.decryptBytesVariant09(-311255580, new byte[]{}, 178748703, -1122413833, -1124042255));
        moveKorD.setContentDescription(StringDecryptor.decryptBytesVariant06(1992710351, 432246300, new byte[]{}, 1377379579));
        moveKorW.setContentDescription(StringDecryptor.decryptBytesVariant09(-1302383321, new byte[]{}, 834825904, -1063136020, -1629655983));
        moveKorC.setContentDescription(StringDecryptor.decryptBytesVariant08(new byte[]{}, -78871346, -1284709268, 562420733, 594363297));
        moveKorZ.setContentDescription(StringDecryptor.decryptBytesVariant01(new byte[]{}, -391120759, -2049232636));
        moveKorX.setContentDescription(StringDecryptor.decryptBytesVariant06(-517429399, -621069880, new byte[]{}, -2070310285));
        moveKorV.setContentDescription(StringDecryptor.decryptBytesVariant09(-809593243, new byte[]{}, -750613891, -694637763, -275895185));
        moveKorG.setContentDescription(StringDecryptor.decryptBytesVariant12(-384610724, -244278210, -2105155798, -1195239039, new byte[]{}));

        // In landscape the jump column and every jump button are hidden.
        if (Util.isLandscape()) {
            oFastLayout.setVisibility(View.GONE);
            moveKorZero.setVisibility(View.GONE);
            moveKorR.setVisibility(View.GONE);
            moveKorS.setVisibility(View.GONE);
            moveKorE.setVisibility(View.GONE);
            moveKorF.setVisibility(View.GONE);
            moveKorA.setVisibility(View.GONE);
            moveKorQ.setVisibility(View.GONE);
            moveKorT.setVisibility(View.GONE);
            moveKorD.setVisibility(View.GONE);
            moveKorW.setVisibility(View.GONE);
            moveKorC.setVisibility(View.GONE);
            moveKorZ.setVisibility(View.GONE);
            moveKorX.setVisibility(View.GONE);
            moveKorV.setVisibility(View.GONE);
            moveKorG.setVisibility(View.GONE);
        }

        // create intr add button
        oLP1.height = Util.calcMainResize(138, 0);
        // The input frame grows to 138 (scaled) to hold the tab row above the text box: the tabs
        // get an 11 top margin and a 45 height, and the text box and history button are then
        // pushed down to 67 and 75 so they sit under the tabs.
        FrameLayout.LayoutParams oFLP3 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        oFLP3.leftMargin = Util.calcResize(15, 1);
        oFLP3.rightMargin = Util.calcResize(15, 1);
        oFLP3.topMargin = Util.calcResize(11, 0);

        oInputLayout.addView(makeIntrAddButton(), oFLP3);
        oFLP1.topMargin = Util.calcResize(67, 0);
        oFLP2.topMargin = Util.calcResize(75, 0);

        // listview
        listView = (ListView) view.findViewById(R.id.vietnamSearchListView);
        listView.setDivider(new ColorDrawable(Color.rgb(237, 237, 237)));
        listView.setDividerHeight(1);


        // The merged list is a new ArrayList, so sorting it by name leaves ItemMaster's two lists
        // in their own order; the per-market branches below show copies in that original order.
        listAllItem = new ArrayList<IStructItemCode>(ItemMaster.m_arrHochiminList);
        listAllItem.addAll(ItemMaster.m_arrHanoiList);
        Collections.sort(listAllItem, new $NameAscCompare());
        // Both market bits set (0x60000000 is 0x20000000 | 0x40000000) shows the merged list;
        // otherwise the Ho Chi Minh bit is tested before the Hanoi bit. Example: itemType
        // 0x40000000 fails the first two tests and shows the Hanoi copy; with neither bit set no
        // adapter is set and listItem stays null.
        if ((itemType & 0x60000000) == 0x60000000) {
            listSetAdapter(new ArrayList<IStructItemCode>(listAllItem));
        } else if ((itemType & 0x20000000) == 0x20000000) {
            listSetAdapter(new ArrayList<IStructItemCode>(ItemMaster.m_arrHochiminList));
        } else if ((itemType & 0x40000000) == 0x40000000) {
            listSetAdapter(new ArrayList<IStructItemCode>(ItemMaster.m_arrHanoiList));
        }
    }

    @Override
    public void inits(SearchingDialog oDlg, View oLayout) {
        // After the base class stores the dialog and view, this registers for voice results and
        // copies m_nItemType before anything reads itemType.
        super.inits(oDlg, oLayout);
        dialog.setOnVoiceResultListener(this);

        itemType = dialog.m_nItemType;
        // Clears listItem and searchTask, along with whatever the base class releases, before new
        // views and lists are built.
        releaseListView();

        // Order matters: initEventListener attaches to views that initObject finds, and initObject
        // needs itemType set above.
        initObject();
        initEventListener();
        initDisplay();

    }

    @Override
    protected void releaseListView() {
        // listItem and searchTask are nulled after the base release, so findItemIndex returns -1
        // until a list is set, and the next text change creates a fresh task without an old one to
        // cancel.
        super.releaseListView();

        listItem = null;
        searchTask = null;
    }

    public void keypadOff() {
        // The input manager is fetched by a service name string and hiding is skipped if the
        // lookup returns null; it uses the input box's window token, so initObject must have run.
        InputMethodManager imm = (InputMethodManager) context.getSystemService(StringDecryptor.decryptBytesVariant07(-1626374554, -768532609, -1561695650, new byte[]{}));
        if (imm != null) {
            imm.hideSoftInputFromWindow(m_oInputBox.getWindowToken(), 0);
        }
    }

    /**
     * Shows typed-search results without touching the adapter field, so the next search still
     * starts from the base list set by listSetAdapter.
     */
    public void listSearchSetAdapter(ArrayList<IStructItemCode> data) {
        if (listItem != null) {
            listItem = null;
        }
        // listItem is replaced by the same list object given to the adapter, keeping click
        // positions and jump lookups aligned with the rows.
        listItem = data;
        $VietnamSearchAdapter oAdapter = new $VietnamSearchAdapter(context, data);
        listView.setAdapter(oAdapter);
    }

    /****************************************************************************
     * simple adapter for list view
     ******************************************************************************/
    public void listSetAdapter(ArrayList<IStructItemCode> data) {
        // Used for market tabs, history, the initial list and voice results; unlike
        // listSearchSetAdapter it also records the adapter that later typed searches are handed.
        if (listItem != null) {
            listItem = null;
        }
        listItem = data;

        adapter = new $VietnamSearchAdapter(context, data);
        listView.setAdapter(adapter);
    }

    // Item Menu Adapter
    class $VietnamSearchAdapter extends BaseAdapter {
        private LayoutInflater m_oInflater;
        private ArrayList<IStructItemCode> items;

        /**
         * Row adapter over a list that may be null; the inflater is obtained from the context by a
         * service name string.
         */
        public $VietnamSearchAdapter(Context context, ArrayList<IStructItemCode> items) {
            m_oInflater = (LayoutInflater) context.getSystemService(StringDecryptor.decryptBytesVariant10(979363447, 923482283, new byte[]{}, -997059119, 2044343817));
            this.items = items;
        }

        @Override
        public int getCount() {
            // A null list is treated as empty, so the list view shows no rows instead of failing.
            return (items == null) ? 0 : items.size();
        }

        @Override
        public Object getItem(int position) {
            return (items == null) ? null : items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View oView = convertView;
            $SearchingVietnamHolder holder;
            // Every element must be an ItemCode, since it is cast on each bind, and that includes
            // history and voice result lists.
            final ItemCode oItem = (ItemCode) items.get(position);

            // View-holder reuse: sizing and holder lookups run only when a row is first inflated,
            // and recycled rows just fetch the holder from their tag.
            if (oView == null) {
                oView = m_oInflater.inflate(R.layout.vietnam_search_row, parent, false);
                holder = new $SearchingVietnamHolder();
                LinearLayout.LayoutParams oLP1 = null;
                LinearLayout oLayout1 = (LinearLayout) oView.findViewById(R.id.vietnamitemcodenameview);
                oLP1 = (LinearLayout.LayoutParams) oLayout1.getLayoutParams();
                oLP1.height = Util.calcResize(89, 0);

                if (dialog.m_isIntrType) {
                    oLayout1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                        }
                    });
                }

                // check box
                holder.sVietnamSearchMark = (CheckedTextView) oView.findViewById(R.id.stockSearchMark);
                LinearLayout.LayoutParams oLP2 = (LinearLayout.LayoutParams) holder.sVietnamSearchMark.getLayoutParams();
                // The check box is shown and sized only in selection mode; in picking mode it is
                // hidden, but its checked state is still set on every bind below.
                if (dialog.m_isIntrType) {
                    oLP2.width = Util.calcMainResize(37, 1);
                    oLP2.height = Util.calcMainResize(37, 0);
                    oLP2.gravity = Gravity.CENTER;
                    oLP2.leftMargin = Util.calcResize(15, 1);
                    holder.sVietnamSearchMark.setBackgroundDrawable(ResourceManager.getImage(StringDecryptor.decryptBytesVariant07(1605729823, -501300013, -203244365, new byte[]{})));
                } else {
                    holder.sVietnamSearchMark.setVisibility(View.GONE);
                }

                // market mark and stock name
                holder.sVietnamMark = (TextView) oView.findViewById(R.id.kospimark);
                LinearLayout.LayoutParams oLP6 = (LinearLayout.LayoutParams) holder.sVietnamMark.getLayoutParams();
                oLP6.height = Util.calcMainResize(16, 0);
                oLP6.width = Util.calcMainResize(12, 1);
                oLP6.leftMargin = Util.calcResize(15, 1);
                oLP6.rightMargin = Util.calcResize(6, 1);
                oLP6.topMargin = Util.calcResize(7, 0);

                holder.sVietnamSearchSKorName = (TextView) oView.findViewById(R.id.stockSearchSKorName);
                holder.sVietnamSearchSKorName.setSingleLine(true);
                holder.sVietnamSearchSKorName.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceManager.getFontSize(2));
                LinearLayout.LayoutParams oLP4 = (LinearLayout.LayoutParams) holder.sVietnamSearchSKorName.getLayoutParams();
                oLP4.height = Util.calcMainResize(50, 0);

                holder.sVietnamSearchSMarkName = (TextView) oView.findViewById(R.id.stockSearchMarkName);
                holder.sVietnamSearchSMarkName.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceManager.getFontSize(-2));
                LinearLayout.LayoutParams oLP3 = (LinearLayout.LayoutParams) holder.sVietnamSearchSMarkName.getLayoutParams();
                oLP3.rightMargin = Util.calcResize(60, 1);

                // stock code
                holder.sVietnamSearchsSStcd = (TextView) oView.findViewById(R.id.stockSearchsSStcd);
                holder.sVietnamSearchsSStcd.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceManager.getFontSize(-2));
                oLP4 = (LinearLayout.LayoutParams) holder.sVietnamSearchsSStcd.getLayoutParams();
                oLP4.height = Util.calcMainResize(39, 0);
                oLP4.leftMargin = Util.calcResize(15, 1);

                // Row height is fixed at a scaled 89, the same height given to the name area
                // above.
                AbsListView.LayoutParams oLP5 = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Util.calcMainResize(89, 0));
                oView.setLayoutParams(oLP5);

                oView.setTag(holder);
            } else {
                holder = ($SearchingVietnamHolder) oView.getTag();
            }

            // set Ui value
            holder.sVietnamSearchsSStcd.setText(oItem.getCode());
            holder.sVietnamSearchsSStcd.setTypeface(ResourceManager.getFont());
            holder.sVietnamSearchSKorName.setText(oItem.getName());
            holder.sVietnamSearchSKorName.setTypeface(ResourceManager.getFont());
            // The small market mark image is chosen by comparing the item's market type code with
            // two fixed values.
            if (StringDecryptor.decryptBytesVariant03(1162037975, 976850666, new byte[]{}).equals(oItem.getMarketTypeCode())) {
                holder.sVietnamMark.setBackgroundDrawable(ResourceManager.getSingleImage(StringDecryptor.decryptBytesVariant08(new byte[]{}, 1902952202, 1058765230, 1510215916, 178466110)));
            } else if (StringDecryptor.decryptBytesVariant01(new byte[]{}, -913527819, 1628277751).equals(oItem.getMarketTypeCode())) {
                holder.sVietnamMark.setBackgroundDrawable(ResourceManager.getSingleImage(StringDecryptor.decryptBytesVariant01(new byte[]{}, 2019801777, 573501867)));
            }
            holder.sVietnamSearchsSStcd.setTypeface(ResourceManager.getFont());
            // Checked state is recomputed from the dialog's selection on every bind, so a recycled
            // row does not carry another item's tick.
            if (dialog.isExistItemCode(oItem.getCode(), oItem.getMarketTypeCode())) {
                holder.sVietnamSearchMark.setChecked(true);
            } else {
                holder.sVietnamSearchMark.setChecked(false);
            }

            return oView;
        }
    }

    /**
     * Cached in each row's tag so getView can skip findViewById on recycled rows.
     */
    class $SearchingVietnamHolder {
        public TextView sVietnamSearchsSStcd;
        public TextView sVietnamSearchSKorName;
        public TextView sVietnamMark;
        public TextView sVietnamSearchSMarkName;
        public CheckedTextView sVietnamSearchMark;
        public String sSStcd;
        public String sKorName;
    }

    /**
     * Builds the horizontal row of three market tabs placed over the text box, stores them in the
     * tab fields and shows only the ones itemType allows. initObject calls it, so itemType must
     * already be copied from the dialog.
     */
    public View makeIntrAddButton() {
        LinearLayout oRowAdd = null;
        oRowAdd = new LinearLayout(context);
        // 0 is LinearLayout.HORIZONTAL, laying the tabs side by side.
        oRowAdd.setOrientation( 0);

        // The same up and down nine-patch images are shared by all three tabs' state drawables.
        Drawable oNineUp = ResourceManager.getSingleNineImage(StringDecryptor.decryptBytesVariant05(-28638204, new byte[]{}, -459281744, -1683080063), true);
        Drawable oNineDown = ResourceManager.getSingleNineImage(StringDecryptor.decryptBytesVariant09(585072791, new byte[]{}, 381360997, 1886419089, 1678149131), true);

        // all markets
        allTab = new CheckedTextView(context);
        CtlStateDrawable oBackGround = new CtlStateDrawable();
        oBackGround.setDrawable(oNineUp, oNineDown, oNineUp);
        allTab.setBackgroundDrawable(oBackGround);
        allTab.setText(StringDecryptor.decryptBytesVariant05(-404784210, new byte[]{}, 844677055, -289998708));
        allTab.setGravity(Gravity.CENTER);
        allTab.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceManager.getFontSize(-1));
        allTab.setTypeface(ResourceManager.getFont());
        new CtlStateColor();
        CtlStateColor.setColorWithView(allTab, Color.rgb(0x2b, 0x91, 0xef), Color.rgb(0x9d, 0x9d, 0x9d));

        // Ho Chi Minh market
        hochiminTab = new CheckedTextView(context);
        CtlStateDrawable oBackGround2 = new CtlStateDrawable();
        oBackGround2.setDrawable(oNineUp, oNineDown, oNineUp);
        hochiminTab.setBackgroundDrawable(oBackGround2);
        hochiminTab.setText(StringDecryptor.decryptBytesVariant10(-1006957865, 1376268971, new byte[]{}, 1978477865, 1424159267));
        hochiminTab.setGravity(Gravity.CENTER);
        hochiminTab.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceManager.getFontSize(-1));
        hochiminTab.setTypeface(ResourceManager.getFont());
        new CtlStateColor();
        CtlStateColor.setColorWithView(hochiminTab, Color.rgb(0x2b, 0x91, 0xef), Color.rgb(0x9d, 0x9d, 0x9d));

        hanoiTab = new CheckedTextView(context);
        CtlStateDrawable oBackGround3 = new CtlStateDrawable();
        oBackGround3.setDrawable(oNineUp, oNineDown, oNineUp);
        hanoiTab.setBackgroundDrawable(oBackGround3);
        hanoiTab.setText(StringDecryptor.decryptBytesVariant07(-1808903675, 1241364701, -1490835593, new byte[]{}));
        hanoiTab.setGravity(Gravity.CENTER);
        hanoiTab.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceManager.getFontSize(-1));
        hanoiTab.setTypeface(ResourceManager.getFont());
        new CtlStateColor();
        CtlStateColor.setColorWithView(hanoiTab, Color.rgb(0x2b, 0x91, 0xef), Color.rgb(0x9d, 0x9d, 0x9d));

        // Each tab is 163 by 45 before scaling, and the second and third add a 10 left gap, so the
        // unscaled inputs across the row add up to 163*3 + 10*2 = 509.
        LinearLayout.LayoutParams oLP1 = new LinearLayout.LayoutParams(Util.calcResize(163, 1), Util.calcResize(45, 0));
        LinearLayout.LayoutParams oLP2 = new LinearLayout.LayoutParams(Util.calcResize(163, 1), Util.calcResize(45, 0));
        LinearLayout.LayoutParams oLP3 = new LinearLayout.LayoutParams(Util.calcResize(163, 1), Util.calcResize(45, 0));
        oLP2.leftMargin = Util.calcResize(10, 1);
        oLP3.leftMargin = Util.calcResize(10, 1);
        oRowAdd.addView(allTab, oLP1);
        oRowAdd.addView(hochiminTab, oLP2);
        oRowAdd.addView(hanoiTab, oLP3);

        // All tabs start hidden and unchecked; the tests below reveal them from the market bits.
        allTab.setVisibility(View.GONE);
        hochiminTab.setVisibility(View.GONE);
        hanoiTab.setVisibility(View.GONE);

        // Set Click Listener
        allTab.setOnClickListener(tabClickListener);
        hochiminTab.setOnClickListener(tabClickListener);
        hanoiTab.setOnClickListener(tabClickListener);

        // With both bits set, all three tabs become visible and only the all tab is checked,
        // because the two later tests find allTab already checked. With a single bit, only that
        // market's tab is shown and checked.
        if ((itemType & 0x60000000) == 0x60000000) {
            allTab.setVisibility(View.VISIBLE);
            allTab.setChecked(true);
        }

        if ((itemType & 0x20000000) == 0x20000000) {
            hochiminTab.setVisibility(View.VISIBLE);
            // check this tab only if no earlier tab is checked
            if (!allTab.isChecked()) {
                hochiminTab.setChecked(true);
            }
        }

        if ((itemType & 0x40000000) == 0x40000000) {
            hanoiTab.setVisibility(View.VISIBLE);
            // check this tab only if no earlier tab is checked
            if (!allTab.isChecked()) {
                hanoiTab.setChecked(true);
            }
        }

        return oRowAdd;
    }

    /**
     * Shared by the three tabs: it resets every tab, clears the text, drops any running search and
     * shows a fresh copy of the tapped market's list, which also becomes the adapter later typed
     * searches are handed.
     */
    View.OnClickListener tabClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            allTab.setChecked(false);
            hochiminTab.setChecked(false);
            hanoiTab.setChecked(false);

            // Setting the text fires afterTextChanged synchronously, which may start a search for
            // the new text with the old adapter; the block below then cancels that task if it is
            // running and forgets it.
            m_oInputBox.setText(StringDecryptor.decryptBytesVariant11(-414386943, -1687245963, -386444139, new byte[0], -931673173));

            if (searchTask != null) {
                if (searchTask.getStatus() == AsyncTask.Status.RUNNING) {
                    searchTask.cancel(true);
                }
                searchTask = null;
            }

            // The tab is identified by reference, so a view other than the three tabs would leave
            // all of them unchecked and the list unchanged.
            if (v == allTab) {
                allTab.setChecked(true);
                listSetAdapter(new ArrayList<IStructItemCode>(listAllItem));
            } else if (v == hochiminTab) {
                hochiminTab.setChecked(true);
                listSetAdapter(new ArrayList<IStructItemCode>(ItemMaster.m_arrHochiminList));
            } else if (v == hanoiTab) {
                hanoiTab.setChecked(true);
                listSetAdapter(new ArrayList<IStructItemCode>(ItemMaster.m_arrHanoiList));
            }

            // modify input-box-width
            FrameLayout.LayoutParams oFLP = (FrameLayout.LayoutParams) m_oInputBox.getLayoutParams();
            // The input box is set to full width, and the changed params are applied with
            // setLayoutParams so the change is laid out.
            oFLP.width = FrameLayout.LayoutParams.MATCH_PARENT;
            m_oInputBox.setLayoutParams(oFLP);


        }
    };

    @Override
    public void onVoiceResult(ArrayList<IStructItemCode> result) {
        // Voice results go through listSetAdapter, so they also become the adapter that later
        // typed searches are handed.
        listSetAdapter(result);
    }

    /**
     * Orders items by String.compareTo on their names, which compares UTF-16 code units and is
     * case-sensitive, so "Zeta" sorts before "alpha" because 'Z' (90) is below 'a' (97). Names
     * must be non-null.
     */
    static class $NameAscCompare implements Comparator<IStructItemCode> {
        @Override
        public int compare(IStructItemCode o1, IStructItemCode o2) {
            return (o1.getName().compareTo(o2.getName()));
        }
    }
}
