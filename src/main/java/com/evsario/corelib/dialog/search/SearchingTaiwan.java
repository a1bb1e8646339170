/*
 * Drives a stock-search page over two ItemMaster lists, m_arrTaiwanList and m_arrTaipeiList,
 * chosen by tabs whose visibility comes from the 0x4000 and 0x8000 bits of the dialog's item type.
 * inits must run first: it copies that type into filterType, builds the views in initObject, and
 * only then wires listeners in initEventListener, which needs those views. The list on screen is
 * held in listItem, and row clicks, jump keys and the adapter all index it. listSetAdapter also
 * replaces adapter, the source that each typed search filters on a background SearchingCode task,
 * while search results go through listSearchSetAdapter and leave that source alone. A row tap
 * either toggles the item in the dialog's current interest group or hands the item back and closes
 * the dialog.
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
import android.widget.LinearLayout.LayoutParams;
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
 * Implements SearchingDialog's voice-result callback so spoken searches land in the same list;
 * context, dialog, view and listView are not declared here and come from SearchingBase.
 */
public class SearchingTaiwan extends SearchingBase implements SearchingDialog.$OnVoiceResultListener {
    private final String className = this.getClass().getName();
    /**
     * Items backing the list view at this moment; onItemClick and findFirstMatchIndex read
     * positions from it, so it is swapped together with the adapter, as listSetAdapter and
     * listSearchSetAdapter do.
     */
    public ArrayList<IStructItemCode> listItem = null;
    /**
     * Taiwan and Taipei lists merged and sorted by name in initObject; the all tab and the 0xC000
     * filter show copies of it.
     */
    public ArrayList<IStructItemCode> listAllItem = null;
    public EditText m_oInputBox;
    public LinearLayout m_oSearchLayout;
    /**
     * Copy of the dialog's m_nItemType taken in inits; only its 0x4000 and 0x8000 bits are tested
     * here, and a value with both set (0xC000) selects the merged list.
     */
    private int filterType;
    private TextView historyButton;
    /**
     * Background search for the current input text; one reference is kept, and a running task is
     * cancelled before a new one starts or a tab is picked.
     */
    private SearchingCode searchTask;
    // adapter of the full (non-search) list, used as the source for text searches
    TaiwanSearchAdapter adapter;
    //---------Fast------------
    private TextView jumpKor0Button;
    private TextView jumpKorRButton;
    private TextView jumpKorSButton;
    private TextView jumpKorEButton;
    private TextView jumpKorFButton;
    private TextView jumpKorAButton;
    private TextView jumpKorQButton;
    private TextView jumpKorTButton;
    private TextView jumpKorDButton;
    private TextView jumpKorWButton;
    private TextView jumpKorCButton;
    private TextView jumpKorZButton;
    private TextView jumpKorXButton;
    private TextView jumpKorVButton;
    private TextView jumpKorGButton;
    /**
     * Text of the last search started, so an edit that leaves the text equal to it starts no new
     * task; its starting value comes from the same call that gives the first jump button its key.
     */
    private String lastSearchText = StringDecryptor.decrypt(-596700471, 1577454432, new byte[0], -180586520, 1553184581);
    /**
     * Tab views made in makeIntrAddButton; tabClickListener unchecks all three before checking the
     * one tapped, so one checked tab remains.
     */
    private CheckedTextView allTab;
    private CheckedTextView taiwanTab;
    private CheckedTextView taipeiTab;

    /**
     * Only stores the context; the view fields stay null until inits builds them.
     */
    public SearchingTaiwan(Context context) {
        this.context = context;
    }

    /**
     * Switches the shown list when a tab is tapped and clears the search box.
     */
    View.OnClickListener tabClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View pView) {
            allTab.setChecked(false);
            taiwanTab.setChecked(false);
            taipeiTab.setChecked(false);
            // Setting the text fires afterTextChanged synchronously, which can start a search on
            // the old adapter; the check below then cancels that task if it is running and drops
            // the reference before the new list is set.
            m_oInputBox.setText(StringDecryptor.decrypt(1847410377, 145821097, -1932581303, new byte[0]));
            if (searchTask != null) {
                if (searchTask.getStatus() == AsyncTask.Status.RUNNING)
                    searchTask.cancel(true);
                searchTask = null;
            }

            // Each tab shows a fresh copy of its source list, so changes to listItem leave
            // listAllItem and ItemMaster's lists untouched.
            if(pView == allTab) {
                allTab.setChecked(true);
                listSetAdapter(new ArrayList<IStructItemCode>(listAllItem));
            } else if(pView == taiwanTab) {
                taiwanTab.setChecked(true);
                listSetAdapter(new ArrayList<IStructItemCode>(ItemMaster.m_arrTaiwanList));
            } else if(pView == taipeiTab) {
                taipeiTab.setChecked(true);
                listSetAdapter(new ArrayList<IStructItemCode>(ItemMaster.m_arrTaipeiList));
            }
            // The input box is stretched back to full width after each tab change.
            FrameLayout.LayoutParams textBoxlLayoutParams = (FrameLayout.LayoutParams)m_oInputBox.getLayoutParams();
            textBoxlLayoutParams.width = LayoutParams.MATCH_PARENT;
            m_oInputBox.setLayoutParams(textBoxlLayoutParams);
        }
    };

    /**
     * Builds one listener per key. A key equal to the fixed string compared here scrolls straight
     * to the top; any other key scrolls so the first matching item sits at the top, and a key with
     * no match leaves the scroll where it is.
     */
    private View.OnClickListener makeJumpClickListener(final String jumpChar) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (jumpChar != null && jumpChar.equals(StringDecryptor.decrypt(new byte[0], -1402381143, 1434755333, -51295399, 1137817359))) {
                    listView.setSelectionFromTop(0, 0);
                    return;
                }
                final int index = findFirstMatchIndex(jumpChar);
                if (index >= 0)
                    listView.setSelectionFromTop(index, 0);
            }
        };
    }
    //----------+Find--------------
    final int findFirstMatchIndex(String pSearch) {
        // Uppercases the key, turns it into a pattern with Util.makeFirstCharRegex and returns the
        // index of the first item in listItem whose name contains a match, or -1 when the list is
        // null, empty or has no match. For example, with names A, B, C and only C matching, the
        // loop returns 2. The scan is linear in the list size.
        Pattern tempPattern = Pattern.compile(Util.makeFirstCharRegex(pSearch.toUpperCase()));
        int searchIndex = -1;

        if (listItem == null || listItem.size() == 0) {
            return searchIndex;
        }

        for (int i=0; i<listItem.size(); i++) {
            Matcher matchTemp = tempPattern.matcher(listItem.get(i).getName());
            if (!matchTemp.find()) { continue; }
            searchIndex = i;
            break;
        }
        return searchIndex;
    }

    public void initDisplay() {
        if (!dialog.m_isIntrType) {
            new Handler().postDelayed(new Runnable()
            {
                @Override
                public void run()
                {
                }
            }, 100);
        }
    }
    /**
     * Wires the input box, the list and the jump buttons; every view used here is found in
     * initObject, so this must run after it, as inits does.
     */
    public void initEventListener() {
        m_oInputBox.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                
            }

            @Override
            public void afterTextChanged(Editable s) {
                String text = s.toString();
                // Text equal to the last search is ignored, so a repeated watcher call does not
                // start a second task for the same query.
                if (text.equals(lastSearchText))
                    return;
                lastSearchText = text;

                // A running task is cancelled and replaced, so only the task for the newest text
                // is kept.
                if (searchTask != null) {
                    if (searchTask.getStatus() == AsyncTask.Status.RUNNING)
                        searchTask.cancel(true);
                    searchTask = null;
                }
                searchTask = new SearchingCode();
                searchTask.setSearchInMaster(false);
                // Hands over the adapter last set by listSetAdapter; listSearchSetAdapter never
                // replaces that field, so the source stays the list chosen by tab, history, voice
                // or start-up while the shown results change.
                searchTask.setAdapterList(adapter);
                searchTask.setCodeNotDigit(true);
                // The uppercased text becomes a regex through Util.makeRegex; if compiling it
                // throws, the exception is swallowed and the task runs without a pattern set here.
                String strSearch = Util.makeRegex(text.toUpperCase());
                try {
                    Pattern tempPattern = Pattern.compile(strSearch);
                    searchTask.setPattern(tempPattern);
                } catch (Exception e) {
                }
                // Results come back through this callback and are shown with listSearchSetAdapter,
                // which also makes them the list that taps and jump keys index.
                searchTask.setOnSearchResultListener(new SearchingCode.OnSearchResultListener() {
                    @Override
                    public void onSearch(ArrayList<IStructItemCode> pList) {
                        listSearchSetAdapter(pList);
                    }
                });
                // The raw text, not the regex, is passed as the task's only parameter.
                String[] strArrParam = {text};
                searchTask.execute(strArrParam);
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() 
        {
            @Override
            public void onItemClick(AdapterView<?> view, View pView, int position, long id) 
            {
                IStructItemCode item;
                // The tapped item is looked up in listItem by position, which lines up with the
                // rows because both list setters assign listItem and the adapter together.
                item = listItem.get(position);
                // In interest mode a tap toggles the item in the dialog's current group
                // m_strCurrGrpKey; otherwise the item is returned to the dialog.
                if(dialog.m_isIntrType) 
                {
                    CheckedTextView ctt = (CheckedTextView)pView.findViewById(R.id.stockSearchMark);
                    IntrManager intrManager = IntrManager.getInstance();
                    // The row's check mark stands for membership: when checked, the item is
                    // removed from IntrManager by the index it reports for this code, market type
                    // and group, and then from the dialog's selection.
                    if (ctt.isChecked()) 
                    {
                        ctt.setChecked(false);
                        intrManager.DeleteIntrItem(IntrManager.getInstance().getItemIndex(item.getCode(), Setting.getIntrMarketType(item.getMarketTypeCode(), item.getCode()), dialog.m_strCurrGrpKey), dialog.m_strCurrGrpKey);
                        dialog.deleteSelectItem(item.getCode(), item.getMarketTypeCode());
                    }
                    else 
                    {
                        // Not checked yet: the market type used for storing comes from
                        // Setting.getIntrMarketType.
                        String searchMarketType = Setting.getIntrMarketType(item.getMarketTypeCode(), item.getCode());;
                        // When IntrManager finds the item under the group key read from
                        // ConfigUtil, a confirmation dialog is shown before adding; otherwise the
                        // item is added straight away below.
                        if(intrManager.getItemIndex(item.getCode(), Setting.getIntrMarketType(item.getMarketTypeCode(), item.getCode()), ConfigUtil.getString(StringDecryptor.decrypt(-498557472, new byte[]{}, -1612533203, -864177868, -1510656052), StringDecryptor.decrypt(1725130601, -2127932855, 985913468, new byte[0], -1207092517))) >= 0)
                        {
                            // Final copies let the dialog callbacks reach the item and its row
                            // mark after onItemClick has returned.
                            final IStructItemCode oItem = item;
                            final CheckedTextView finalCtt = ctt;
                            final MessageDialog messageDlg = new MessageDialog(context);
                            messageDlg.setTitle(StringDecryptor.decrypt(-2065249771, 710318399, new byte[]{}, -542778032, 348247444));
                            messageDlg.setMessage(StringDecryptor.decrypt(-1628459233, -262559762, new byte[]{}, -452072586));
                            messageDlg.setPositiveButton(StringDecryptor.decrypt(new byte[]{}, 930445479, -1695677253, 974709884, 166748821), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Inside this callback the parameter named dialog is the
                                    // DialogInterface and hides the field, so the field is reached
                                    // as SearchingTaiwan.this.dialog. The market type is picked
                                    // again from ItemMaster's code for the item, with the value
                                    // set here as the fallback.
                                    String strSearchMarketType = StringDecryptor.decrypt(639750134, 533416790, new byte[0], 1492205396);
                                    if(StringDecryptor.decrypt(-14471411, 502999247, 757916431, 1151285497, new byte[]{}).equals(ItemMaster.getMarketTypeCode(oItem.getCode())))
                                    {
                                        strSearchMarketType = StringDecryptor.decrypt(new byte[]{}, -562632752, -864921770, -834126633); 
                                    }
                                    else if(StringDecryptor.decrypt(1188717900, 207977376, -948450334, new byte[]{}).equals(ItemMaster.getMarketTypeCode(oItem.getCode())))
                                    {
                                        strSearchMarketType = StringDecryptor.decrypt(743642143, 1777380548, -146796521, new byte[]{}); 
                                    }
                                    else
                                    {
                                        strSearchMarketType = StringDecryptor.decrypt(639750134, 533416790, new byte[0], 1492205396);
                                    }
                                    
                                    // If IntrManager refuses the item an alert is shown and the
                                    // callback returns before the dismiss below; on success the
                                    // item is also added to the dialog's selection, and the mark
                                    // is checked only when that second add succeeds.
                                    boolean addResultFlag = intrManager.AddIntrItem(oItem.getCode(),strSearchMarketType,oItem.getDivName(),SearchingTaiwan.this.dialog.m_strCurrGrpKey);
                                    if(!addResultFlag)
                                    {
                                        Util.showAlert(Util.getMainActivity(), StringDecryptor.decrypt(-855274672, 369324019, new byte[]{}, -2028813288, 1570915662),StringDecryptor.decrypt(new byte[]{}, 1570527464, -2084901036, 891684186));    
                                        return;
                                    }
                                    boolean result = SearchingTaiwan.this.dialog.addSelectItem(oItem.getCode(), oItem.getMarketTypeCode(), strSearchMarketType);
                                    if(result)
                                        finalCtt.setChecked(true);
                                    // Closes the confirmation, which is the DialogInterface here,
                                    // not the search dialog.
                                    if(dialog != null) {
                                        dialog.dismiss();
                                    }
                                }
                            });
                            // Cancelling only closes the confirmation; nothing is added and the
                            // mark stays unchecked.
                            messageDlg.setNegativeButton(StringDecryptor.decrypt(new byte[]{}, 185315905, -1176342676, 1167999804, -1915243308), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    if(dialog != null) {
                                        dialog.dismiss();
                                    }
                                }
                            });
                            messageDlg.show();
                        }
                        else 
                        {
                            // Direct add path, in the same order as the confirmation: IntrManager
                            // first, and the dialog's selection only after IntrManager accepts the
                            // item.
                            boolean addResultFlag = intrManager.AddIntrItem(item.getCode(), searchMarketType, item.getDivName(),dialog.m_strCurrGrpKey);
                            if(!addResultFlag)
                            {
                                Util.showAlert(Util.getMainActivity(), StringDecryptor.decrypt(-2065249771, 710318399, new byte[]{}, -542778032, 348247444),StringDecryptor.decrypt(950079059, -744169807, new byte[]{}, -1798737525));
                                return;
                            }
                            boolean result = dialog.addSelectItem(item.getCode(), item.getMarketTypeCode(), searchMarketType);
                            if(result)
                                ctt.setChecked(true);
                        }
                    }
                }
                else 
                {
                    // Outside interest mode the tapped item is stored in m_oItemCode before
                    // CloseSearchDlg, so it is already set when the dialog closes.
                    dialog.m_oItemCode = item;
                    dialog.CloseSearchDlg();
                }
            }
        });
        // Each jump button gets its fixed key string here; the keys are matched through
        // findFirstMatchIndex, apart from the one that scrolls to the top.
        jumpKor0Button.setOnClickListener(makeJumpClickListener(StringDecryptor.decrypt(-596700471, 1577454432, new byte[0], -180586520, 1553184581)));
        jumpKorRButton.setOnClickListener(makeJumpClickListener(StringDecryptor.decrypt(-1735059863, 826642714, new byte[]{}, 556301469, 1416407568)));
        jumpKorSButton.setOnClickListener(makeJumpClickListener(StringDecryptor.decrypt(-106782458, 1116355868, -549299141, 1384896004, new byte[]{})));
        jumpKorEButton.setOnClickListener(makeJumpClickListener(StringDecryptor.decrypt(405343371, new byte[]{}, -2099325641, -1182572356, 1133705749)));
        jumpKorFButton.setOnClickListener(makeJumpClickListener(StringDecryptor.decrypt(1167882584, new byte[]{}, 1752715357)));
        jumpKorAButton.setOnClickListener(makeJumpClickListener(StringDecryptor.decrypt(new byte[]{}, -1540294326, 20522043)));
        jumpKorQButton.setOnClickListener(makeJumpClickListener(StringDecryptor.decrypt(-1057056767, 417295155, new byte[]{}, -218673197, 1387865964)));
        jumpKorTButton.setOnClickListener(makeJumpClickListener(StringDecryptor.decrypt(-1102025401, -1631446846, 765741031, new byte[]{}, -524481755)));
        jumpKorDButton.setOnClickListener(makeJumpClickListener(StringDecryptor.decrypt(new byte[]{}, 211596265, 2147260206, -2017451653)));
        jumpKorWButton.setOnClickListener(makeJumpClickListener(StringDecryptor.decrypt(991635778, 339841598, 872715987, new byte[]{}, -1768444967)));
        jumpKorCButton.setOnClickListener(makeJumpClickListener(StringDecryptor.decrypt(1315975717, -1527756153, -941914263, new byte[]{})));
        jumpKorZButton.setOnClickListener(makeJumpClickListener(StringDecryptor.decrypt(new byte[]{}, -177228604, -190178353, -1219875709)));
        jumpKorXButton.setOnClickListener(makeJumpClickListener(StringDecryptor.decrypt(new byte[]{}, -1887719978, 1681703031)));
        jumpKorVButton.setOnClickListener(makeJumpClickListener(StringDecryptor.decrypt(-578144463, -1439718352, 1787024082, new byte[]{})));
        jumpKorGButton.setOnClickListener(makeJumpClickListener(StringDecryptor.decrypt(new byte[]{}, 869324387, -1772568758)));
    }

    /**
     * Builds and sizes every view of the page, makes the tabs and shows the starting list picked
     * by filterType, so inits has to set filterType first. Sizes go through Util.calcResize and
     * Util.calcMainResize so they scale with the screen.
     */
    public void initObject() 
    {
        /** inputBox **/
        FrameLayout searchLayout = (FrameLayout)view.findViewById(R.id.inputLayout);
        searchLayout.setBackgroundDrawable(ResourceManager.getSingleNineImage(StringDecryptor.decrypt(1660665333, -598450404, new byte[]{}, -1916825082)));
        LinearLayout.LayoutParams searchLayoutParams = (LinearLayout.LayoutParams) searchLayout.getLayoutParams();
        m_oInputBox = (EditText)view.findViewById(R.id.etSearchName);
        m_oInputBox.setBackgroundDrawable(ResourceManager.getSingleNineImage(StringDecryptor.decrypt(495177168, 2075240461, new byte[]{}, -1352833882, 956469986)));
        m_oInputBox.setTypeface(ResourceManager.getFont());
        m_oInputBox.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceManager.getFontSize(2));
        m_oInputBox.setImeOptions(EditorInfo.IME_ACTION_DONE);
        m_oInputBox.setPadding(Util.calcResize(15, 1),0,0,0);
        // These layout params are changed again near the end of the method, where topMargin places
        // the box below the tab row.
        FrameLayout.LayoutParams textBoxlLayoutParams = (FrameLayout.LayoutParams)m_oInputBox.getLayoutParams();
        textBoxlLayoutParams.height  = Util.calcMainResize(60, 0);
        textBoxlLayoutParams.leftMargin = Util.calcResize(15, 1);
        textBoxlLayoutParams.rightMargin = Util.calcResize(15, 1);
        // history
        historyButton = (TextView)view.findViewById(R.id.bHistoryBtn);
        historyButton.setBackgroundDrawable(ResourceManager.getSingleImage(StringDecryptor.decrypt(2056822248, new byte[]{}, -1905873778, 2098568055)));
        historyButton.setContentDescription(StringDecryptor.decrypt(new byte[]{}, 64172480, 682793681, 2120806283, -206953701));
        // These params belong to the history button; the topMargin set here is overwritten near
        // the end of the method with the value that puts the button beside the input box.
        FrameLayout.LayoutParams jumpButtonFPlayoutParams = (FrameLayout.LayoutParams) historyButton
                .getLayoutParams();
        jumpButtonFPlayoutParams.gravity = Gravity.RIGHT;
        jumpButtonFPlayoutParams.width = Util.calcResize(44, 1);
        jumpButtonFPlayoutParams.height = Util.calcResize(44,0);
        jumpButtonFPlayoutParams.rightMargin = Util.calcResize(23, 1);
        jumpButtonFPlayoutParams.topMargin = Util.calcResize(8,0);
        // History shows LinkData's code history for the 0xC000 bits of filterType through
        // listSetAdapter, so a later typed search filters the history list.
        historyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) 
            {
                listSetAdapter(new ArrayList<IStructItemCode>(LinkData.getCodeHistory
                        (filterType&0xc000)));
            }
        });
        LinearLayout fastBg = (LinearLayout) view .findViewById(R.id.fastlayout);
        fastBg.setBackgroundDrawable(ResourceManager.getSingleNineImage(StringDecryptor.decrypt(425613289, new byte[]{}, -98489285)));
        // fast jump
        FrameLayout.LayoutParams fastBgLpm = (FrameLayout.LayoutParams) fastBg.getLayoutParams();
        fastBgLpm.width = Util.calcMainResize(40, 1);
        fastBgLpm.topMargin = Util.calcResize(15, 0);
        fastBgLpm.rightMargin = Util.calcResize(15, 1);
        fastBgLpm.gravity = Gravity.RIGHT;
        jumpKor0Button = (TextView) view.findViewById(R.id.tvMoveKor_0);
        jumpKorRButton = (TextView) view.findViewById(R.id.tvMoveKor_R);
        jumpKorSButton = (TextView) view.findViewById(R.id.tvMoveKor_S);
        jumpKorEButton = (TextView) view.findViewById(R.id.tvMoveKor_E);
        jumpKorFButton = (TextView) view.findViewById(R.id.tvMoveKor_F);
        jumpKorAButton = (TextView) view.findViewById(R.id.tvMoveKor_A);
        jumpKorQButton = (TextView) view.findViewById(R.id.tvMoveKor_Q);
        jumpKorTButton = (TextView) view.findViewById(R.id.tvMoveKor_T);
        jumpKorDButton = (TextView) view.findViewById(R.id.tvMoveKor_D);
        jumpKorWButton = (TextView) view.findViewById(R.id.tvMoveKor_W);
        jumpKorCButton = (TextView) view.findViewById(R.id.tvMoveKor_C);
        jumpKorZButton = (TextView) view.findViewById(R.id.tvMoveKor_Z);
        jumpKorXButton = (TextView) view.findViewById(R.id.tvMoveKor_X);
        jumpKorVButton = (TextView) view.findViewById(R.id.tvMoveKor_V);
        jumpKorGButton = (TextView) view.findViewById(R.id.tvMoveKor_G);
        // All fifteen jump keys share one scaled height and the font size from
        // ResourceManager.getFontSize(-5).
        int fastSearchHeight=Util.calcMainResize(39, 0);
        float fontSize=ResourceManager.getFontSize(-5);
        jumpKor0Button.setTypeface(ResourceManager.getFont());
        jumpKor0Button.setTextSize(TypedValue.COMPLEX_UNIT_PX,fontSize);
        jumpKor0Button.getLayoutParams().height=fastSearchHeight;
        jumpKorRButton.setTypeface(ResourceManager.getFont());
        jumpKorRButton.setTextSize(TypedValue.COMPLEX_UNIT_PX,fontSize);
        jumpKorRButton.getLayoutParams().height=fastSearchHeight;
        jumpKorSButton.setTypeface(ResourceManager.getFont());
        jumpKorSButton.setTextSize(TypedValue.COMPLEX_UNIT_PX,fontSize);
        jumpKorSButton.getLayoutParams().height=fastSearchHeight;
        jumpKorEButton.setTypeface(ResourceManager.getFont());
        jumpKorEButton.setTextSize(TypedValue.COMPLEX_UNIT_PX,fontSize);
        jumpKorEButton.getLayoutParams().height=fastSearchHeight;
        jumpKorFButton.setTypeface(ResourceManager.getFont());
        jumpKorFButton.setTextSize(TypedValue.COMPLEX_UNIT_PX,fontSize);
        jumpKorFButton.getLayoutParams().height=fastSearchHeight;
        jumpKorAButton.setTypeface(ResourceManager.getFont());
        jumpKorAButton.setTextSize(TypedValue.COMPLEX_UNIT_PX,fontSize);
        jumpKorAButton.getLayoutParams().height=fastSearchHeight;
        jumpKorQButton.setTypeface(ResourceManager.getFont());
        jumpKorQButton.setTextSize(TypedValue.COMPLEX_UNIT_PX,fontSize);
        jumpKorQButton.getLayoutParams().height=fastSearchHeight;
        jumpKorTButton.setTypeface(ResourceManager.getFont());
        jumpKorTButton.setTextSize(TypedValue.COMPLEX_UNIT_PX,fontSize);
        jumpKorTButton.getLayoutParams().height=fastSearchHeight;
        jumpKorDButton.setTypeface(ResourceManager.getFont());
        jumpKorDButton.setTextSize(TypedValue.COMPLEX_UNIT_PX,fontSize);
        jumpKorDButton.getLayoutParams().height=fastSearchHeight;
        jumpKorWButton.setTypeface(ResourceManager.getFont());
        jumpKorWButton.setTextSize(TypedValue.COMPLEX_UNIT_PX,fontSize);
        jumpKorWButton.getLayoutParams().height=fastSearchHeight;
        jumpKorCButton.setTypeface(ResourceManager.getFont());
        jumpKorCButton.setTextSize(TypedValue.COMPLEX_UNIT_PX,fontSize);
        jumpKorCButton.getLayoutParams().height=fastSearchHeight;
        jumpKorZButton.setTypeface(ResourceManager.getFont());
        jumpKorZButton.setTextSize(TypedValue.COMPLEX_UNIT_PX,fontSize);
        jumpKorZButton.getLayoutParams().height=fastSearchHeight;
        jumpKorXButton.setTypeface(ResourceManager.getFont());
        jumpKorXButton.setTextSize(TypedValue.COMPLEX_UNIT_PX,fontSize);
        jumpKorXButton.getLayoutParams().height=fastSearchHeight;
        jumpKorVButton.setTypeface(ResourceManager.getFont());
        jumpKorVButton.setTextSize(TypedValue.COMPLEX_UNIT_PX,fontSize);
        jumpKorVButton.getLayoutParams().height=fastSearchHeight;
        jumpKorGButton.setTypeface(ResourceManager.getFont());
        jumpKorGButton.setTextSize(TypedValue.COMPLEX_UNIT_PX,fontSize);
        jumpKorGButton.getLayoutParams().height=fastSearchHeight;
        // Accessibility descriptions for the jump keys.
        jumpKor0Button.setContentDescription(StringDecryptor.decrypt(-636076670, -875999579, new byte[]{}));
        jumpKorRButton.setContentDescription(StringDecryptor.decrypt(-1550888609, new byte[]{}, 1121257579, -870927774));
        jumpKorSButton.setContentDescription(StringDecryptor.decrypt(-1321125493, 1828427926, 1837413496, new byte[]{}));
        jumpKorEButton.setContentDescription(StringDecryptor.decrypt(new byte[]{}, -1525001254, 1719180232, 1325210871));
        jumpKorFButton.setContentDescription(StringDecryptor.decrypt(-159271181, 1445857665, -1135986029, new byte[]{}, 639027212));
        jumpKorAButton.setContentDescription(StringDecryptor.decrypt(new byte[]{}, 1100847747, 1905679836, -147869710));
        jumpKorQButton.setContentDescription(StringDecryptor.decrypt(342275217, new byte[]{}, 1049318321, -1336876085, -1806665424));
        jumpKorTButton.setContentDescription(StringDecryptor.decrypt(new byte[]{}, -2117430538, 1646239703));
        jumpKorDButton.setContentDescription(StringDecryptor.decrypt(-490106798, new byte[]{}, 2077102468, 2112901913, 1638216025));
        jumpKorWButton.setContentDescription(StringDecryptor.decrypt(new byte[]{}, 1154282593, -2040242814));
        jumpKorCButton.setContentDescription(StringDecryptor.decrypt(1051453978, 1933479728, new byte[]{}, -1113387954));
        jumpKorZButton.setContentDescription(StringDecryptor.decrypt(new byte[]{}, 16467611, -1689688341));
        jumpKorXButton.setContentDescription(StringDecryptor.decrypt(1391462900, 418839166, 437464014, new byte[]{}, -697095004));
        jumpKorVButton.setContentDescription(StringDecryptor.decrypt(new byte[]{}, 2043567383, -1514021226, -291524043));
        jumpKorGButton.setContentDescription(StringDecryptor.decrypt(1687718363, new byte[]{}, -615672597, -362319683));
        // In landscape the fast-jump column and each key are hidden; the fields are still
        // assigned, so initEventListener can wire them in either orientation.
        if(Util.isLandscape())
        {
            fastBg.setVisibility(View.GONE);
            jumpKor0Button.setVisibility(View.GONE);
            jumpKorRButton.setVisibility(View.GONE);
            jumpKorSButton.setVisibility(View.GONE);
            jumpKorEButton.setVisibility(View.GONE);
            jumpKorFButton.setVisibility(View.GONE);
            jumpKorAButton.setVisibility(View.GONE);
            jumpKorQButton.setVisibility(View.GONE);
            jumpKorTButton.setVisibility(View.GONE);
            jumpKorDButton.setVisibility(View.GONE);
            jumpKorWButton.setVisibility(View.GONE);
            jumpKorCButton.setVisibility(View.GONE);
            jumpKorZButton.setVisibility(View.GONE);
            jumpKorXButton.setVisibility(View.GONE);
            jumpKorVButton.setVisibility(View.GONE);
            jumpKorGButton.setVisibility(View.GONE);
        }
        // input box
        searchLayoutParams.height = Util.calcMainResize(138, 0);

        // The tab row from makeIntrAddButton goes at the top of the input frame, 11 scaled units
        // down; the text box at 67 and the history button at 75 sit below it, inside the frame
        // height of 138 set just above.
        FrameLayout.LayoutParams addButtonLp = new FrameLayout.LayoutParams
                (LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
        addButtonLp.leftMargin = Util.calcResize(15, 1);
        addButtonLp.rightMargin = Util.calcResize(15, 1);
        addButtonLp.topMargin = Util.calcResize(11, 0);
        searchLayout.addView(makeIntrAddButton(), addButtonLp);
        textBoxlLayoutParams.topMargin = Util.calcResize(67, 0);
        jumpButtonFPlayoutParams.topMargin = Util.calcResize(75, 0);
        //------------------search list
        listView = (ListView)view.findViewById(R.id.searchListView);
        // One-pixel light grey divider between rows.
        listView.setDivider(new ColorDrawable(Color.rgb(237, 237, 237)));
        listView.setDividerHeight(1);
        // listAllItem is a copy of the Taiwan list plus the Taipei list, sorted with
        // NameAscCompare; the single-market lists are shown in their ItemMaster order.
        listAllItem = new ArrayList<IStructItemCode>(ItemMaster.m_arrTaiwanList);
        listAllItem.addAll(ItemMaster.m_arrTaipeiList);
        Collections.sort(listAllItem,new NameAscCompare());
        // 0xC000 is tested first, so a type with both bits shows the merged list; only 0x4000
        // shows the Taiwan list, only 0x8000 the Taipei list, and neither sets no adapter here.
        // For example 0x4001 & 0xC000 is 0x4000, which fails the first test and passes the second.
        if((filterType & 0xc000) == 49152)
        {
            listSetAdapter(new ArrayList<IStructItemCode>(listAllItem));
        }
        else if((filterType & 0x4000) == 16384)
        {
            listSetAdapter(new ArrayList<IStructItemCode>(ItemMaster.m_arrTaiwanList));
        }
        else if((filterType & 0x8000) == 32768)
        {
            listSetAdapter(new ArrayList<IStructItemCode>(ItemMaster.m_arrTaipeiList));
        }
    }
    /**
     * Orders items by String.compareTo on their names, which compares UTF-16 code units, so
     * ordering is case sensitive and ignores locale.
     */
    static class NameAscCompare implements Comparator<IStructItemCode> {
        @Override
        public int compare(IStructItemCode pBase,IStructItemCode pCompare) {
            return pBase.getName().compareTo(pCompare.getName());
        }
    }
    /**
     * Entry point after construction: after the base setup it registers for voice results, copies
     * the item type, clears the old list state, then builds views, listeners and display in that
     * order, since each step needs the one before.
     */
    @Override
    public void inits(SearchingDialog pDailog, View pView) {
        super.inits(pDailog, pView);
        dialog.setOnVoiceResultListener(this);
        filterType = dialog.m_nItemType;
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

    //--------------+Utils-------------------
    // 입력법을 끈다
    public void keypadOff(){
        // Looks up a system service by name and, when it resolves, hides the soft keyboard
        // attached to the input box's window.
        InputMethodManager imm = (InputMethodManager)context.getSystemService(StringDecryptor.decrypt(new byte[]{}, -724119503, -1910246349, -554284803, -1015490808));
        if(imm != null)
            imm.hideSoftInputFromWindow(m_oInputBox.getWindowToken(), 0);
    }

    //-------------------listSearchSetAdapter-----------------------
    public void listSearchSetAdapter(ArrayList<IStructItemCode> oitemList) 
    {
        
        // Shows search results without touching adapter, so the next search still reads the source
        // list; listItem is assigned first so taps index the rows now shown.
        if (listItem != null) {
            listItem = null;
        }
        listItem = oitemList;
        TaiwanSearchAdapter searchAdapter = new TaiwanSearchAdapter(context, oitemList);
        listView.setAdapter(searchAdapter);
    }
    public void listSetAdapter(ArrayList<IStructItemCode> oitemList) 
    {
        // Sets a new source list: it becomes both what is shown and, through adapter, what later
        // typed searches filter. Tab, history and start-up callers pass a new copy, so the adapter
        // holds its own list.
        if (listItem != null) {
            listItem = null;
        }
        listItem = oitemList;
        adapter = new TaiwanSearchAdapter(context, oitemList);
        listView.setAdapter(adapter);
    }
    // 인터레스트 추가 버튼 생성
    public View makeIntrAddButton() {
        // Builds a horizontal row of three check-style tabs sharing the same off and on images,
        // each with its own CtlStateDrawable and text colors, and shows only those allowed by
        // filterType.
        LinearLayout rootLayout = new LinearLayout(context);
        rootLayout.setOrientation(LinearLayout.HORIZONTAL);

        final Drawable checkOff = ResourceManager.getSingleNineImage(StringDecryptor.decrypt(1825435230, new byte[]{}, -904263794, 97109826, 2143069638), true);
        final Drawable checkOn = ResourceManager.getSingleNineImage(StringDecryptor.decrypt(2112205802, 419922066, new byte[]{}), true);

        allTab = new CheckedTextView(context);
        CtlStateDrawable drawable = new CtlStateDrawable();
        drawable.setDrawable(checkOff, checkOn, checkOff);
        allTab.setBackgroundDrawable(drawable);
        allTab.setText(StringDecryptor.decrypt(new byte[]{}, -101843371, 1945309235));
        allTab.setGravity(Gravity.CENTER);
        allTab.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceManager.getFontSize(-1));
        allTab.setTypeface(ResourceManager.getFont());
        CtlStateColor colorState = new CtlStateColor();
        colorState.setColorWithView(allTab, Color.rgb(43, 145, 239), Color.rgb(157, 157, 157));

        taiwanTab = new CheckedTextView(context);
        CtlStateDrawable drawable2 = new CtlStateDrawable();
        drawable2.setDrawable(checkOff, checkOn, checkOff);
        taiwanTab.setBackgroundDrawable(drawable2);
        taiwanTab.setText(StringDecryptor.decrypt(583700257, -1704642893, -28810629, new byte[]{}, 759992069));
        taiwanTab.setGravity(Gravity.CENTER);
        taiwanTab.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceManager.getFontSize(-1));
        taiwanTab.setTypeface(ResourceManager.getFont());
        CtlStateColor colorState2 = new CtlStateColor();
        colorState2.setColorWithView(taiwanTab, Color.rgb(43, 145, 239), Color.rgb(157, 157, 157));

        taipeiTab = new CheckedTextView(context);
        CtlStateDrawable drawable3 = new CtlStateDrawable();
        drawable3.setDrawable(checkOff, checkOn, checkOff);
        taipeiTab.setBackgroundDrawable(drawable3);
        taipeiTab.setText(StringDecryptor.decrypt(-256677764, new byte[]{}, 181622734, 777868896));
        taipeiTab.setGravity(Gravity.CENTER);
        taipeiTab.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceManager.getFontSize(-1));
        taipeiTab.setTypeface(ResourceManager.getFont());
        CtlStateColor colorState3 = new CtlStateColor();
        colorState3.setColorWithView(taipeiTab, Color.rgb(43, 145, 239), Color.rgb(157, 157, 157));

        // Each tab is 163 by 45 scaled units, with a 10-unit gap before the second and third.
        LayoutParams allLp = new LayoutParams(Util.calcResize(163, 1), Util.calcResize(45, 0));
        LayoutParams krLp = new LayoutParams(Util.calcResize(163, 1), Util.calcResize(45, 0));
        LayoutParams cnLp = new LayoutParams(Util.calcResize(163, 1), Util.calcResize(45, 0));

        krLp.leftMargin = Util.calcResize(10, 1);
        cnLp.leftMargin = Util.calcResize(10, 1);
        rootLayout.addView(allTab, allLp);
        rootLayout.addView(taiwanTab, krLp); 
        rootLayout.addView(taipeiTab, cnLp);

        // checkFlag makes the first visible tab the checked one. For 0xC000 all three tabs show,
        // because both single bits are set too, and only the all tab is checked; for 0x8000 only
        // the Taipei tab shows and it is checked.
        int checkFlag = 0;
        allTab.setVisibility(View.GONE);
        taiwanTab.setVisibility(View.GONE);
        taipeiTab.setVisibility(View.GONE);

        allTab.setOnClickListener(tabClickListener);
        taiwanTab.setOnClickListener(tabClickListener);
        taipeiTab.setOnClickListener(tabClickListener);

        if ((filterType & 0xc000) == 49152) {
            allTab.setVisibility(View.VISIBLE);
            allTab.setChecked(true);
            checkFlag = 1;
        }
        if ((filterType & 0x4000) == 16384) {
            taiwanTab.setVisibility(View.VISIBLE);
            if(checkFlag == 0) {
                taiwanTab.setChecked(true);
                checkFlag = 1;
            }
        }
        if ((filterType & 0x8000) == 32768) {
            taipeiTab.setVisibility(View.VISIBLE);
            if(checkFlag == 0) taipeiTab.setChecked(true);
        }
        return rootLayout;

    }

    //-------------------inner Class--------------------------

    class SearchingTaiwanHolder 
    {
        /**
         * Row views cached in the row's tag so a recycled row skips the lookups and layout setup.
         */
        public CheckedTextView sTaiwanSearchMark;
        public TextView sTaiwanMark;
        public TextView sTaiwanSearchSKorName;
        public TextView sTaiwanSearchSMarkName;
        public TextView sTaiwanSearchsSStcd;
        public String sKorName;
        public String sSStcd;
    }

    /**
     * Binds each item of one list to a taiwan_search_row row; the list passed in is kept as given.
     */
    class TaiwanSearchAdapter extends BaseAdapter 
    {
        private LayoutInflater inflater;
        private ArrayList<IStructItemCode> items;


        public TaiwanSearchAdapter(Context context, ArrayList<IStructItemCode> pListItem) {
            inflater = (LayoutInflater) context
                    .getSystemService(StringDecryptor.decrypt(1857244510, 895641905, -1265152285, new byte[]{}, -1040928777));
            items = pListItem;
        }

        public int getCount() {
            // A null list reads as empty, so the list view shows no rows.
            if(items == null)
                return 0;
            return items.size();
        }

        public Object getItem(int position) {
            if(items == null)
                return null;
            return items.get(position);
        }

        public long getItemId(int position) {
            // The position doubles as the row id.
            return position;
        }

        public View getView(int position, View convertView, ViewGroup parent) 
        {
            SearchingTaiwanHolder sSerHolder;
            // Items are cast to ItemCode, so every entry must be that type or binding throws.
            ItemCode itemCode = (ItemCode) items.get(position);
            // New rows are inflated and set up once; recycled rows reuse the holder from the tag
            // and only rebind the data below.
            if (convertView == null) 
            {
                convertView = inflater.inflate(R.layout.taiwan_search_row, parent,
                        false);
                sSerHolder = new SearchingTaiwanHolder();
                LinearLayout nameLayout = (LinearLayout) convertView.findViewById(R.id.itemcodenameview);
                LinearLayout.LayoutParams nameLayoutLP = (LinearLayout.LayoutParams) nameLayout.getLayoutParams();
                nameLayoutLP.height = Util.calcResize(89, 0);
                // In interest mode the name area gets a click listener that does nothing, which
                // makes it clickable so it takes taps in that area instead of the list's item
                // click.
                if (dialog.m_isIntrType) 
                {
                    nameLayout.setOnClickListener(new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View v) 
                        {
                        }
                    });
                }
                sSerHolder.sTaiwanSearchMark = (CheckedTextView) convertView.findViewById(R.id.stockSearchMark);
                LinearLayout.LayoutParams markILP = (LinearLayout.LayoutParams) sSerHolder.sTaiwanSearchMark.getLayoutParams();
                // The check mark is shown and sized only in interest mode; otherwise it is removed
                // from the layout.
                if (dialog.m_isIntrType) 
                {
                    markILP.width = Util.calcMainResize(37, 1);
                    markILP.height = Util.calcMainResize(37, 0);
                    markILP.gravity = Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL;
                    markILP.leftMargin=Util.calcResize(15, 1);
                    sSerHolder.sTaiwanSearchMark.setBackgroundDrawable(ResourceManager.getImage(StringDecryptor.decrypt(-1143955116, 477700940, new byte[]{})));
                } 
                else 
                {
                    sSerHolder.sTaiwanSearchMark.setVisibility(View.GONE);
                }
                sSerHolder.sTaiwanMark = (TextView) convertView.findViewById(R.id.kospimark);
                LinearLayout.LayoutParams markLP = (LayoutParams) sSerHolder.sTaiwanMark.getLayoutParams();
                markLP.height = Util.calcMainResize(16, 0);
                markLP.width = Util.calcMainResize(12, 1);
                markLP.leftMargin = Util.calcResize(15, 1);
                markLP.rightMargin = Util.calcResize(6, 1);
                markLP.topMargin = Util.calcResize(7, 0);
                sSerHolder.sTaiwanSearchSKorName = (TextView) convertView
                        .findViewById(R.id.stockSearchSKorName);
                sSerHolder.sTaiwanSearchSKorName.setSingleLine(true);
                sSerHolder.sTaiwanSearchSKorName.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceManager.getFontSize(2));
                LinearLayout.LayoutParams taiwanLP = (LayoutParams) sSerHolder.sTaiwanSearchSKorName.getLayoutParams();
                taiwanLP.height = Util.calcMainResize(50, 0);
                sSerHolder.sTaiwanSearchSMarkName = (TextView) convertView
                        .findViewById(R.id.stockSearchMarkName);
                sSerHolder.sTaiwanSearchSMarkName.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceManager.getFontSize(-2));
                LinearLayout.LayoutParams markNameLP = (LayoutParams) sSerHolder.sTaiwanSearchSMarkName.getLayoutParams();
                markNameLP.rightMargin = Util.calcResize(60, 1);
                
                sSerHolder.sTaiwanSearchsSStcd = (TextView) convertView.findViewById(R.id.stockSearchsSStcd);
                sSerHolder.sTaiwanSearchsSStcd.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceManager.getFontSize(-2));
                LinearLayout.LayoutParams stcdLP = (LayoutParams) sSerHolder.sTaiwanSearchsSStcd.getLayoutParams();
                stcdLP.height = Util.calcMainResize(39, 0);
                stcdLP.leftMargin = Util.calcResize(15, 1);

                // set Layout
                /* Layout inflate 시 ListView 에 적용되는 layout PARAM 재조정 하는 부분*/
                AbsListView.LayoutParams lp = new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, Util.calcMainResize(89, 0));
                // Fixed row height of 89 scaled units, matching the name area set above.
                convertView.setLayoutParams(lp);
                convertView.setTag(sSerHolder);
            } 
            else 
            {
                sSerHolder = (SearchingTaiwanHolder) convertView.getTag();
            }
            
            // Binding step, run for new and recycled rows alike: code, name and font.
            sSerHolder.sTaiwanSearchsSStcd.setText(itemCode.getCode());
            sSerHolder.sTaiwanSearchsSStcd.setTypeface(ResourceManager.getFont());
            sSerHolder.sTaiwanSearchSKorName.setText(itemCode
                        .getName());
            sSerHolder.sTaiwanSearchSKorName.setTypeface(ResourceManager.getFont());
            
            // The market mark image is chosen by comparing the item's market type code with two
            // fixed strings.
            if(StringDecryptor.decrypt(new byte[]{}, -1789529718, 42652491, 730094904).equals(itemCode.getMarketTypeCode()))
                sSerHolder.sTaiwanMark.setBackgroundDrawable(ResourceManager.getSingleImage(StringDecryptor.decrypt(-858361062, 969343485, -214058554, -945375210, new byte[]{})));
            else if (StringDecryptor.decrypt(1793246853, new byte[]{}, 1367124140).equals(itemCode.getMarketTypeCode()))
                sSerHolder.sTaiwanMark.setBackgroundDrawable(ResourceManager.getSingleImage(StringDecryptor.decrypt(-1706072571, new byte[]{}, -2068982438, 351556754)));
            sSerHolder.sTaiwanSearchsSStcd.setTypeface(ResourceManager.getFont());
            
            // The check mark is set on every bind because a recycled row may carry another item's
            // state; it reflects whether the dialog already holds this code and market type.
            boolean isExistItemCodeFlag = dialog.isExistItemCode(itemCode.getCode(), itemCode.getMarketTypeCode());
            if(isExistItemCodeFlag)
                sSerHolder.sTaiwanSearchMark.setChecked(true);
            else
                sSerHolder.sTaiwanSearchMark.setChecked(false);

            return convertView;
        }
    }

    /**
     * Voice results replace the source list through listSetAdapter, so a later typed search
     * filters them; the list is used as given, not copied.
     */
    @Override
    public void onVoiceResult(ArrayList<IStructItemCode> list) {
        listSetAdapter(list);
    }
}
