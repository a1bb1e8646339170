/*
 * Shows a searchable list of item codes in a dialog, starting from a copy of
 * ItemMaster.m_arrSubionRightList, and hands the tapped item back to the dialog. inits builds
 * everything in a fixed order: initObject finds and sizes the views, then initEventListener
 * attaches listeners to those same fields, which would still be null if the order were swapped.
 * Typing in the input box starts a SearchingCode task whose results replace the rows on screen.
 * The history button, the total button and voice results instead replace the base list that the
 * next search task is given. The quick-move buttons scroll to the first row whose name matches
 * their key, and both adapter setters update listItem together with the ListView so click
 * positions index into it.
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
import java.util.regex.Pattern;

import unnamed.StringDecryptor;

/**
 * Acts as the dialog's voice-result listener, registered in inits, so recognised items arrive
 * through onVoiceResult.
 */
public class SearchingSubionRight extends SearchingBase implements SearchingDialog.$OnVoiceResultListener
{
    private final String className = getClass().getName();
    
    /**
     * The list behind the rows on screen; listSetAdapter and listSearhchSetAdapter both replace it
     * together with the ListView adapter, so item clicks and findItemIndex use the same positions
     * as the ListView.
     */
    public ArrayList<IStructItemCode> listItem = null;
    /**
     * Assigned only by listSetAdapter and never by listSearhchSetAdapter, so it keeps pointing at
     * the base list (full, history or voice) rather than at the latest search results.
     */
    $SubionRightSearchAdapter adapter;
    public EditText m_oInputBox;
    public LinearLayout m_oSearchLayout;    

    /**
     * Text of the last search started; afterTextChanged skips starting a new task when the box
     * holds the same text again. Its starting value comes from the same StringDecryptor call, with
     * the same arguments, that gives moveKor0 its key.
     */
    private String lastSearchText = StringDecryptor.decryptBytesVariant12(30441460, -720659598, -1800208941, -1302359161, new byte[0]);
    private Button totalButton;
    private TextView historyButton;
    private TextView moveKor0, 
                     moveKorR,
                     moveKorS,
                     moveKorE,
                     moveKorF, 
                     moveKorA,
                     moveKorQ,
                     moveKorT,
                     moveKorD, 
                     moveKorW,
                     moveKorC,
                     moveKorZ,
                     moveKorX,
                     moveKorV,
                     moveKorG;
    /**
     * At most one search task is referenced here; each text change drops the previous one,
     * cancelling it first if it is still running.
     */
    private SearchingCode searchTask;
    
    public SearchingSubionRight(Context p_oContext)
    {
        context = p_oContext;
    }
    
    /**
     * Caches the views of one inflated row in the row's tag, so a recycled row is rebound without
     * another findViewById pass.
     */
    class $StockPresentConclusioHolder
    {
        public CheckedTextView stockSearchMark;
        public TextView stockSearchSKorName;
        public TextView stockSearchsSStcd;
        public String sKorName;
        public String sEngName;
        public String sSStcd;
    }
    
    /**
     * Builds the click listener for one quick-move button; the key is captured once, when
     * initEventListener attaches the listener.
     */
    private View.OnClickListener createMoveClickListener(final String key)
    {
        return new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // One particular key jumps straight to the first row; any other key scrolls to the
                // first matching row, and the list stays where it is when no row matches and the
                // index is -1.
                if (key != null && key.equals(StringDecryptor.decryptBytesVariant08(new byte[0], -1750800520, 614341341, 1732096682, 1478133674)))
                    listView.setSelectionFromTop(0, 0);
                else
                {
                    int index = findItemIndex(key);
                    if (index >= 0) listView.setSelectionFromTop(index, 0);
                }
            }
            
        };
    }
    
    /**
     * Returns the position of the first entry in listItem whose name contains a match for the
     * pattern Util.makeFirstCharRegex builds from the upper-cased key. find is used, so the match
     * may start anywhere in the name, not only at its first character. With three names where only
     * the second and third match, the result is 1; a null or empty listItem, or no match at all,
     * gives -1. The key is upper-cased and compiled before the list check, so it must be non-null.
     */
    final int findItemIndex(String p_key)
    {
        Pattern pattern = Pattern.compile(Util.makeFirstCharRegex(p_key.toUpperCase()));
        
        if (listItem == null || 0 == listItem.size())
            return -1;
                
        for (int i = 0; i < listItem.size(); ++i)
            if (pattern.matcher(listItem.get(i).getName())   .find())
            {
                return i;
            }
        return -1;
    }

    public void initDisplay ()
    {
        Handler handler = new Handler();
        handler.postDelayed(new Runnable(){
            @Override
            public void run() {
            }
           }, 100);
    }
    
    /**
     * Attaches listeners to the fields initObject assigns (totalButton, m_oInputBox, listView and
     * the quick-move buttons), so it must run after initObject.
     */
    public void initEventListener ()
    {
        //상단 전체 버튼 클릭 이벤트
        totalButton.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                // setText runs the TextWatcher below synchronously, so unless the new text equals
                // lastSearchText a search task is started before the full list is set back on
                // screen.
                m_oInputBox.setText(StringDecryptor.decryptBytesVariant12(876156652, -266398414, -107813190, -808809325, new byte[0]));             

                if (listItem != null)
                {
                    listItem = null;
                }
                // Shows a fresh copy of the full list and, through listSetAdapter, makes it the
                // base adapter handed to later search tasks.
                listSetAdapter(new ArrayList<IStructItemCode>(ItemMaster.m_arrSubionRightList));
            }
        });

        //상단 검색창 이벤트
        m_oInputBox.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                    int after)
            {
            }

            @Override
            public void afterTextChanged(Editable s)
            {
                String searchString = s.toString();

                // Stops repeated identical text, such as setText writing the same value again,
                // from restarting the search task.
                if (searchString.equals(lastSearchText))
                {
                    return;
                }
                lastSearchText = searchString;

                // Only a task in the RUNNING state is cancelled; a task that is still pending is
                // simply released. cancel(true) also allows the background thread to be
                // interrupted.
                if (null != searchTask)
                {
                    if (searchTask.getStatus() == AsyncTask.Status.RUNNING)
                    {
                        searchTask.cancel(true);
                    }
                    searchTask = null;
                }

                // A new task is built for every search because an AsyncTask instance can be
                // executed only once.
                searchTask = new SearchingCode();
                searchTask.setSearchInMaster(false);
                // Hands over the adapter last assigned by listSetAdapter, not the one
                // listSearhchSetAdapter creates for results.
                searchTask.setAdapterList(adapter);
                String regex = Util.makeRegex(searchString.toUpperCase());
                // If Util.makeRegex produces an invalid pattern, compile throws here; the
                // exception is swallowed and the task is still executed without setPattern having
                // been called.
                try
                {
                    Pattern pattern = Pattern.compile(regex);
                    searchTask.setPattern(pattern);
                }
                catch (Exception e)
                {
                }

                searchTask.setOnSearchResultListener(new SearchingCode.OnSearchResultListener()
                {
                    @Override
                    public void onSearch(ArrayList<IStructItemCode> result)
                    {
                        // Results go through listSearhchSetAdapter, which replaces listItem and
                        // the shown rows but leaves the adapter field unchanged.
                        listSearhchSetAdapter(result);
                    }
                });

                // The raw text, not the upper-cased form, is the task argument; only the pattern
                // is built from the upper-cased text.
                searchTask.execute(new String[]
                { searchString });
            }
        });

        //종목선택
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            // position indexes listItem, which both adapter setters keep in step with the shown
            // rows, so the tapped row maps to the matching item before the dialog is closed.
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                // 목록에서 아이템객체(model)를 가져온다.
                IStructItemCode oItemCode = listItem.get(position);
                dialog.m_oItemCode = oItemCode;
                dialog.CloseSearchDlg();
            }
        });

        // Each quick-move button gets its own key from a separate StringDecryptor call, fixed at
        // the moment the listener is created.
        moveKor0.setOnClickListener(createMoveClickListener(StringDecryptor.decryptBytesVariant12(30441460, -720659598, -1800208941, -1302359161, new byte[0])));
        moveKorR.setOnClickListener(createMoveClickListener(StringDecryptor.decryptBytesVariant11(-657486682, 19775609, -1523398039, new byte[]{}, 1772625260))); 
        moveKorS.setOnClickListener(createMoveClickListener(StringDecryptor.decryptBytesVariant10(1294721361, 1349890092, new byte[]{}, -209163833, 913085304))); 
        moveKorE.setOnClickListener(createMoveClickListener(StringDecryptor.decryptBytesVariant04(new byte[]{}, 374634640, -1351943909, 1086549443)));
        moveKorF.setOnClickListener(createMoveClickListener(StringDecryptor.decryptBytesVariant03(-1874113573, -140226763, new byte[]{})));
        moveKorA.setOnClickListener(createMoveClickListener(StringDecryptor.decryptBytesVariant09(-742796380, new byte[]{}, 1218734698, 1439300532, -1152979428)));
        moveKorQ.setOnClickListener(createMoveClickListener(StringDecryptor.decryptBytesVariant05(1815457272, new byte[]{}, -1791640577, 1683897071))); 
        moveKorT.setOnClickListener(createMoveClickListener(StringDecryptor.decryptBytesVariant06(-1096918240, -381400968, new byte[]{}, -228135403)));
        moveKorD.setOnClickListener(createMoveClickListener(StringDecryptor.decryptBytesVariant02(567412511, new byte[]{}, 915882225)));
        moveKorW.setOnClickListener(createMoveClickListener(StringDecryptor.decryptBytesVariant06(651816712, -1153067553, new byte[]{}, -148575138)));
        moveKorC.setOnClickListener(createMoveClickListener(StringDecryptor.decryptBytesVariant08(new byte[]{}, -1820215158, -1562405840, -698892340, 1520824029)));
        moveKorZ.setOnClickListener(createMoveClickListener(StringDecryptor.decryptBytesVariant04(new byte[]{}, -769822120, 1613422738, 1070930450)));
        moveKorX.setOnClickListener(createMoveClickListener(StringDecryptor.decryptBytesVariant09(1089692365, new byte[]{}, -1018161723, -29267752, -928603806)));
        moveKorV.setOnClickListener(createMoveClickListener(StringDecryptor.decryptBytesVariant09(910089456, new byte[]{}, -895551864, -1423174127, 1563436509)));
        moveKorG.setOnClickListener(createMoveClickListener(StringDecryptor.decryptBytesVariant03(-441579535, 2085786205, new byte[]{})));
    }

    /**
     * Finds, styles and sizes every view of the layout, then shows the full list. Throughout this
     * file the second argument to Util.calcResize and Util.calcMainResize is 0 for heights and top
     * margins and 1 for widths, left or right margins and left padding.
     */
    public void initObject()
    {
        FrameLayout inputLayout = (FrameLayout)view.findViewById(R.id.inputLayout);
        inputLayout.setBackgroundDrawable(ResourceManager.getSingleNineImage(StringDecryptor.decryptBytesVariant10(1841119210, -1743946185, new byte[]{}, 364283896, -756150218)));
        // Kept so the container height can be set near the end of this method, after the other
        // views are configured.
        LinearLayout.LayoutParams inputLayoutLP = (LinearLayout.LayoutParams)(inputLayout.getLayoutParams());  

        FrameLayout.LayoutParams linearlayoutParams;
        FrameLayout.LayoutParams historyParams;
        //검색창
        m_oInputBox = (EditText)view.findViewById(R.id.etSearchName);
        m_oInputBox.setBackgroundDrawable(ResourceManager.getSingleNineImage(StringDecryptor.decryptBytesVariant09(-819920727, new byte[]{},
                776374552, 1559358702, 394582279)));
        m_oInputBox.setTypeface(ResourceManager.getFont());
        m_oInputBox.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceManager.getFontSize(2));
        m_oInputBox.setImeOptions(EditorInfo.IME_ACTION_DONE);
        m_oInputBox.setPadding(Util.calcResize(15, 1), 0, 0, 0);

        // These params are edited in place; their top margin is filled in later in this method,
        // after the history button is set up.
        linearlayoutParams = (FrameLayout.LayoutParams)m_oInputBox.getLayoutParams();
        linearlayoutParams.height = Util.calcMainResize(60, 0);
        linearlayoutParams.leftMargin = Util.calcResize(15, 1);
        linearlayoutParams.rightMargin = Util.calcResize(15, 1);

        historyButton = (TextView)view.findViewById(R.id.bHistoryBtn);
        historyButton.setBackgroundDrawable(ResourceManager.getSingleImage(StringDecryptor.decryptBytesVariant04(new byte[]{}, -1969266120, -274363322, 462112600))); //최근본 종목 버튼
        historyButton.setContentDescription(StringDecryptor.decryptBytesVariant06(-1267802088, -47890539, new byte[]{}, -62973151));
        historyParams = (FrameLayout.LayoutParams)historyButton.getLayoutParams();
        historyParams.gravity = Gravity.RIGHT;
        historyParams.width = Util.calcResize(44, 1);
        historyParams.height = Util.calcResize(44, 0);
        historyParams.rightMargin = Util.calcResize(23, 1);
        // This top margin is overwritten later in this method with Util.calcResize(19, 0).
        historyParams.topMargin = Util.calcResize(8, 0);
        historyButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Shows a copy of the list LinkData.getCodeHistory(16) returns and, through
                // listSetAdapter, makes it the base list for later searches.
                listSetAdapter(new ArrayList<IStructItemCode>(LinkData.getCodeHistory(16)));
            }
        });

        //우측 빠른 이동 버튼
        LinearLayout l = (LinearLayout) view.findViewById(R.id.fastlayout);
        l.setBackgroundDrawable(ResourceManager.getSingleNineImage(StringDecryptor.decryptBytesVariant01(new byte[]{}, 1134285193, 973250421)));
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) l.getLayoutParams();
        lp.width = Util.calcMainResize(40, 1);
        lp.topMargin = Util.calcResize(15, 0);
        lp.rightMargin = Util.calcResize(15, 1);
        lp.gravity = Gravity.RIGHT;

        moveKor0 = (TextView)view.findViewById(R.id.tvMoveKor_0);
        moveKorR = (TextView)view.findViewById(R.id.tvMoveKor_R);
        moveKorS = (TextView)view.findViewById(R.id.tvMoveKor_S);
        moveKorE = (TextView)view.findViewById(R.id.tvMoveKor_E);
        moveKorF = (TextView)view.findViewById(R.id.tvMoveKor_F);
        moveKorA = (TextView)view.findViewById(R.id.tvMoveKor_A);
        moveKorQ = (TextView)view.findViewById(R.id.tvMoveKor_Q);
        moveKorT = (TextView)view.findViewById(R.id.tvMoveKor_T);
        moveKorD = (TextView)view.findViewById(R.id.tvMoveKor_D);
        moveKorW = (TextView)view.findViewById(R.id.tvMoveKor_W);
        moveKorC = (TextView)view.findViewById(R.id.tvMoveKor_C);
        moveKorZ = (TextView)view.findViewById(R.id.tvMoveKor_Z);
        moveKorX = (TextView)view.findViewById(R.id.tvMoveKor_X);
        moveKorV = (TextView)view.findViewById(R.id.tvMoveKor_V);
        moveKorG = (TextView)view.findViewById(R.id.tvMoveKor_G);

        // One scaled height and one font size are computed once and shared by all fifteen
        // quick-move buttons below.
        int height = Util.calcMainResize(39, 0);
        float fontSisze = ResourceManager.getFontSize(-5);
        
        moveKor0.setTypeface(ResourceManager.getFont());
        moveKor0.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSisze);
        (moveKor0.getLayoutParams()).height = height;

        moveKorR.setTypeface(ResourceManager.getFont());
        moveKorR.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSisze);
        (moveKorR.getLayoutParams()).height = height;

        moveKorS.setTypeface(ResourceManager.getFont());
        moveKorS.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSisze);
        (moveKorS.getLayoutParams()).height = height;
        
        moveKorE.setTypeface(ResourceManager.getFont());
        moveKorE.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSisze);
        (moveKorE.getLayoutParams()).height = height;

        moveKorF.setTypeface(ResourceManager.getFont());
        moveKorF.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSisze);
        (moveKorF.getLayoutParams()).height = height;
        
        moveKorA.setTypeface(ResourceManager.getFont());
        moveKorA.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSisze);
        (moveKorA.getLayoutParams()).height = height;
        
        moveKorQ.setTypeface(ResourceManager.getFont());
        moveKorQ.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSisze);
        (moveKorQ.getLayoutParams()).height = height;

        moveKorT.setTypeface(ResourceManager.getFont());
        moveKorT.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSisze);
        (moveKorT.getLayoutParams()).height = height;
        
        moveKorD.setTypeface(ResourceManager.getFont());
        moveKorD.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSisze);
        (moveKorD.getLayoutParams()).height = height;

        moveKorW.setTypeface(ResourceManager.getFont());
        moveKorW.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSisze);
        (moveKorW.getLayoutParams()).height = height;
        
        moveKorC.setTypeface(ResourceManager.getFont());
        moveKorC.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSisze);
        (moveKorC.getLayoutParams()).height = height;
        
        moveKorZ.setTypeface(ResourceManager.getFont());
        moveKorZ.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSisze);
        (moveKorZ.getLayoutParams()).height = height;

        moveKorX.setTypeface(ResourceManager.getFont());
        moveKorX.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSisze);
        (moveKorX.getLayoutParams()).height = height;
        
        moveKorV.setTypeface(ResourceManager.getFont());
        moveKorV.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSisze);
        (moveKorV.getLayoutParams()).height = height;
        
        moveKorG.setTypeface(ResourceManager.getFont());
        moveKorG.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSisze);
        (moveKorG.getLayoutParams()).height = height;
        
        // Each quick-move button gets its own content description from a separate StringDecryptor
        // call.
        moveKor0.setContentDescription(StringDecryptor.decryptBytesVariant01(new byte[]{}, -966761257, -2139230637));
        moveKorR.setContentDescription(StringDecryptor.decryptBytesVariant10(-1155387342, 947700431, new byte[]{}, -1821194152, 1271853926));
        moveKorS.setContentDescription(StringDecryptor.decryptBytesVariant04(new byte[]{}, -2026168715, 560868089, -109985030));
        moveKorE.setContentDescription(StringDecryptor.decryptBytesVariant12(1984427904, 640060600, 1567368848, -2106780352, new byte[]{}));
        moveKorF.setContentDescription(StringDecryptor.decryptBytesVariant03(-1285261539, 698079815, new byte[]{}));
        moveKorA.setContentDescription(StringDecryptor.decryptBytesVariant09(2111094246, new byte[]{}, -200931106, -2004479297, -1760337816));
        moveKorQ.setContentDescription(StringDecryptor.decryptBytesVariant06(-961153479, 2076999590, new byte[]{}, -1072134622));
        moveKorT.setContentDescription(StringDecryptor.decryptBytesVariant05(2053614500, new byte[]{}, -883465325, 217524918));
        moveKorD.setContentDescription(StringDecryptor.decryptBytesVariant09(-1818200407, new byte[]{}, 711513362, -1788281192, -65039167));
        moveKorW.setContentDescription(StringDecryptor.decryptBytesVariant10(1316650239, 1828283557, new byte[]{}, -1560483648, -931698133));
        moveKorC.setContentDescription(StringDecryptor.decryptBytesVariant08(new byte[]{}, 877579294, 151001647, 2055531185, -192892469));
        moveKorZ.setContentDescription(StringDecryptor.decryptBytesVariant03(2036519685, 1984392805, new byte[]{}));
        moveKorX.setContentDescription(StringDecryptor.decryptBytesVariant04(new byte[]{}, -1658126267, -837398459, 1314046046));
        moveKorV.setContentDescription(StringDecryptor.decryptBytesVariant06(-1858668762, -1149452430, new byte[]{}, 1580361055));
        moveKorG.setContentDescription(StringDecryptor.decryptBytesVariant09(-750542429, new byte[]{}, -1655275711, -243277699, 810932679));
        
        // In landscape the quick-move column and each of its buttons are set GONE; their click
        // listeners are still attached in initEventListener.
        if (Util.isLandscape())  //가로 화면에서는 빠른 이동 버튼을 숨긴다.
        {
            l.setVisibility(View.GONE);
            moveKor0.setVisibility(View.GONE);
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

        totalButton = (Button)view.findViewById(R.id.bTotal);
        totalButton.setBackgroundDrawable(ResourceManager.getImage(StringDecryptor.decryptBytesVariant10(-394905712, 671489541, new byte[]{}, 1283445365, 1394853967)));
        totalButton.setTextColor(Color.WHITE);
        totalButton.setTypeface(ResourceManager.getFont());
        totalButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceManager.getFontSize(2));
        totalButton.setContentDescription(StringDecryptor.decryptBytesVariant04(new byte[]{}, -1678366565, 411789097, 2035810837));
        // The total button is styled but hidden here; initEventListener still attaches its click
        // listener.
        totalButton.setVisibility(View.GONE);
        
        FrameLayout.LayoutParams btnParams = (FrameLayout.LayoutParams)totalButton.getLayoutParams();

        // Applies the container height to the LinearLayout params fetched at the start of this
        // method.
        inputLayoutLP.height = Util.calcMainResize(82, 0);
        linearlayoutParams.topMargin = Util.calcResize(11, 0);
        historyParams.topMargin = Util.calcResize(19, 0);
        listView = (ListView)view.findViewById(R.id.subionrightSearchListView);
        // Rows are separated by a light grey divider one pixel high.
        listView.setDivider(new ColorDrawable(Color.rgb(237, 237, 237)));
        listView.setDividerHeight(1);

        // new ArrayList copies the element references, so replacing or changing the displayed list
        // leaves ItemMaster's list itself untouched.
        listSetAdapter(new ArrayList<IStructItemCode>(ItemMaster.m_arrSubionRightList));
    }

    /**
     * Registers for voice results and clears the list state before the views are rebuilt; the
     * three init calls then run in the order initEventListener depends on.
     */
    @Override
    public void inits(SearchingDialog dlg, View v)
    {
        super.inits(dlg, v);
        
        dialog.setOnVoiceResultListener(this);
        releaseListView();

        initObject();
        initEventListener();
        initDisplay();
    }
    
    @Override
    protected void releaseListView()
    {
        // After the base cleanup, drops the references to the current list and to the search task,
        // so the next text change builds a task from scratch.
        super.releaseListView();
        listItem = null;
        searchTask = null;
    }
    
    public void keypadOff()
    {
        // The service name passed to getSystemService comes from StringDecryptor; the result is
        // cast to InputMethodManager and used to hide the keyboard for the input box's window.
        InputMethodManager im = (InputMethodManager)context.getSystemService(StringDecryptor.decryptBytesVariant05(723581581, new byte[]{}, -1200388995, 1881877197));
        im.hideSoftInputFromWindow(m_oInputBox.getWindowToken(), 0);
    }

    /**
     * Shows search results with a throwaway adapter, leaving the adapter field on the base list;
     * listItem is still replaced so row clicks and quick-move lookups work on the results shown.
     */
    public void listSearhchSetAdapter(ArrayList<IStructItemCode> arrList)
    {
        if (listItem != null) 
        {
            listItem = null;
        }
        listItem = arrList;

        $SubionRightSearchAdapter l_adapter = new $SubionRightSearchAdapter(context, arrList);        
        listView.setAdapter(l_adapter);
    }
    
    /**
     * Replaces the base list: sets listItem and the adapter field, which the next search task
     * receives, together with the ListView adapter.
     */
    public void listSetAdapter(ArrayList<IStructItemCode> arrList)
    {
        if (listItem != null) 
        {
            listItem = null;
        }
        listItem = arrList;

        adapter = new $SubionRightSearchAdapter(context, arrList);        
        listView.setAdapter(adapter);
    }
    
    /**
     * Adapter over a list that may be null; a null list reports zero rows, so the ListView does
     * not ask getView for any row in that case.
     */
    class $SubionRightSearchAdapter extends BaseAdapter
    {
        private ArrayList<IStructItemCode> items = null;        
        private LayoutInflater inflater = null;

        public $SubionRightSearchAdapter(Context p_oContext, ArrayList<IStructItemCode> arrList)
        {
            // The system service name comes from StringDecryptor and the returned object is cast
            // to LayoutInflater.
            inflater = (LayoutInflater)p_oContext.getSystemService(
                    StringDecryptor.decryptBytesVariant12(-210738678, 1402642402, -250470046, -2015151051, new byte[]{}));
            items = arrList;
        }

        @Override
        public int getCount()
        {
            if(items == null)
            {
                return 0;
            }
            return items.size();
        }

        @Override
        public Object getItem(int arg0)
        {
            if(items == null)
            {
                return null;
            }
            // A position outside the list throws from ArrayList.get rather than returning null.
            return items.get(arg0);
        }

        @Override
        public long getItemId(int position)
        {
            // The row position doubles as the id, so ids are not stable once the list is replaced.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            $StockPresentConclusioHolder mViewHolder;
            final IStructItemCode item = items.get(position);
            
            // One-time setup for a newly inflated row; recycled rows skip all of it and only have
            // their text and typeface rebound below.
            if (convertView == null)
            {
                convertView = inflater.inflate(R.layout.stock_search_row, parent, false);
                mViewHolder = new $StockPresentConclusioHolder();
                
                   LinearLayout linearlayout = null;   
                   LinearLayout.LayoutParams linearlayoutParams = null;
                   linearlayout = (LinearLayout)convertView.findViewById(R.id.itemcodenameview);
                   linearlayoutParams = (LinearLayout.LayoutParams)linearlayout.getLayoutParams();
                   // The inner layout uses Util.calcResize with 89 while the row itself is sized
                   // with Util.calcMainResize and the same 89.
                   linearlayoutParams.height = Util.calcResize(89, 0);
                   
                   // m_isIntrType이면 행 클릭을 여기서 소비하여 목록 선택을 막는다
                   if (dialog.m_isIntrType)
                   {
                       linearlayout.setOnClickListener(new View.OnClickListener()
                       {
                           @Override
                           public void onClick(View v)
                           {
                               
                           }
                       });
                   }
                   mViewHolder.stockSearchMark = (CheckedTextView)convertView.findViewById(R.id.stockSearchMark);
                   // The check mark view from the shared row layout is hidden in this list.
                   mViewHolder.stockSearchMark.setVisibility(View.GONE);
                   
                   //이름
                   mViewHolder.stockSearchSKorName = (TextView)convertView.findViewById(R.id.stockSearchSKorName);
                   mViewHolder.stockSearchSKorName.setSingleLine(true);
                   mViewHolder.stockSearchSKorName.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceManager.getFontSize(2));
                   ((LinearLayout.LayoutParams)mViewHolder.stockSearchSKorName.getLayoutParams()).height = Util.calcMainResize(50, 0);
                   ((LinearLayout.LayoutParams)mViewHolder.stockSearchSKorName.getLayoutParams()).leftMargin = Util.calcResize(15, 1);
                   
                   //코드
                   mViewHolder.stockSearchsSStcd = (TextView)convertView.findViewById(R.id.stockSearchsSStcd);
                   mViewHolder.stockSearchsSStcd.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceManager.getFontSize(-2));
                   ((LinearLayout.LayoutParams)mViewHolder.stockSearchsSStcd.getLayoutParams()).height = Util.calcMainResize(39, 0);
                   ((LinearLayout.LayoutParams)mViewHolder.stockSearchsSStcd.getLayoutParams()).leftMargin = Util.calcResize(15, 1);
          
                
                // The row's params are replaced with AbsListView.LayoutParams, the type a ListView
                // child needs, at full width and the scaled height.
                int listItemHeight = Util.calcMainResize(89, 0);
                convertView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, listItemHeight));
                convertView.setTag(mViewHolder);
            }
            else
            {
                mViewHolder = ($StockPresentConclusioHolder)convertView.getTag();
            }

            // Text and typeface are set on every bind, so a recycled row never keeps the previous
            // item's name or code.
            mViewHolder.stockSearchsSStcd.setText(item.getCode());
            mViewHolder.stockSearchsSStcd.setTypeface(ResourceManager.getFont());
            
            mViewHolder.stockSearchSKorName.setText(item.getName());
            mViewHolder.stockSearchSKorName.setTypeface(ResourceManager.getFont());
            
            return convertView;
        }
    }

    @Override
    public void onVoiceResult(ArrayList<IStructItemCode> result)
    {
        // Voice results go through listSetAdapter, so unlike typed search results they become the
        // base list handed to later search tasks.
        listSetAdapter(result);
    }
}
