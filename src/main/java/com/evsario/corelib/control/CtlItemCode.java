/*
 * Shows a selected item code as a form control: its name, a market icon and, for some market
 * types, the code itself, and lets the user pick another item through a search dialog, a second
 * stock dialog or a history popup. Properties from XML attributes or script are routed by name
 * through static reflection maps filled by createFunctionMap. Every selection path ends by setting
 * the shared fields selectedItem, code and marketTypeCode, redrawing the display, and optionally
 * firing a form event, requesting event TRs and storing the code in LinkData. Child views exist
 * only after initWithXMLAttribute has applied all attributes and called initLayout, so setters
 * that run earlier find null views and return early. The expected order is createFunctionMap, the
 * constructor, initWithXMLAttribute, initAfterCreate (restores the last linked code without an
 * event) and then initDone (enables events and fires once).
 */
package com.evsario.corelib.control;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.evsario.corelib.R;
import com.evsario.corelib.control.itemcode.StockSearchDialog;
import com.evsario.corelib.data.DataManager;
import com.evsario.corelib.dialog.SearchingDialog;
import com.evsario.corelib.form.ControlManager;
import com.evsario.corelib.form.FormManager;
import com.evsario.corelib.shared.ItemMaster.IStructItemCode;
import com.evsario.corelib.shared.ItemMaster.ItemMaster;
import com.evsario.corelib.shared.LinkData;
import com.evsario.corelib.util.CtlCommon;
import com.evsario.corelib.util.DrawPaint;
import com.evsario.corelib.util.ResourceManager;
import com.evsario.corelib.util.TRACE;
import com.evsario.corelib.util.Util;
import com.mvigs.engine.baseintrf.ICtlBase;
import com.mvigs.engine.form.FixedLayout;
import com.mvigs.engine.form.ScriptObject;
import com.mvigs.engine.parser.TBXML;
import com.mvigs.engine.shared.data.UpdateDataInfo;
import com.stealien.const_;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class CtlItemCode extends LinearLayout implements ICtlBase {

    /**
     * Static and shared by every instance: maps a property name to a one-String-argument setter,
     * which invokeSetter invokes on the current instance. It stays empty until createFunctionMap
     * runs.
     */
    static Map<String, Method> setterMap = new HashMap<String, Method>();
    /**
     * Static map of property name to zero-argument getter. invokeGetter turns the result into a
     * String with toString.
     */
    static Map<String, Method> getterMap = new HashMap<String, Method>();

    /**
     * Replaced each time HistoryPopup.showPopup builds a list, so it holds the adapter of the most
     * recently shown history popup.
     */
    HistoryPopup.JongMokAdapter adapter = null;

    /**
     * At most one search dialog is kept. showItemSearchPopup and setLayout close it and clear this
     * field before anything else.
     */
    SearchingDialog searchDialog;

    /**
     * Scales the base font size for codeEdit. For example, a base of 40px gives (int)(40 * 0.8) =
     * 32px.
     */
    private final float codeFontRatio = (float) 0.8;
    /**
     * Upper bound, relative to the base font, that setText applies to the name for certain market
     * types. A 40px base caps the name at 28px.
     */
    private final float nameFontRatio = (float) 0.7;

    // -----------------------------------------------------------------
    LAYOUT layout = null;

    /**
     * Set through the "name" property. fireEvent passes it to controlManager.getFullEventCtlName
     * to build the event source name.
     */
    String ctlName;

    // -----------------------------------------------------------------
    // ------ 레이아웃 셋팅 변수들 -----//

    private TextView marketIcon;//

    /**
     * Clickable container that wraps searchButton and sits at child index 0 of the inner row. A
     * tap on either one opens showItemSearchPopup.
     */
    private LinearLayout searchLayout;

    /**
     * Opens the history popup for the current itemType.
     */
    private Button historyButton;

    /**
     * Shows the selected item's name. It is not focusable, so a tap goes to clickListener and
     * opens a search instead of editing text.
     */
    private EditText displayEdit;

    /**
     * Search icon button inside searchLayout. onChangeScreenSize resizes it to SEARCH_WIDTH x
     * SEARCH_HEIGHT.
     */
    private Button searchButton;

    /**
     * Shows the code above the name, but only for the market types listed in setItemCodeShow;
     * otherwise it is GONE.
     */
    private EditText codeEdit;

    /**
     * The open history popup, if any. closePopup dismisses it and sets this to null, so at most
     * one is shown.
     */
    private HistoryPopup historyPopup;

    /**
     * Row height of the history list in pixels, also used as the popup title height.
     * onChangeScreenSize recomputes it. Heights pass 0 and widths pass 1 as the second argument to
     * Util.calcResize throughout this class.
     */
    public int LIST_HEIGHT = Util.calcResize(const_.S1(2490), 0); // 리스트 한줄 높이

    /**
     * Size of the search button. onChangeScreenSize recomputes it and reapplies it.
     */
    public int SEARCH_WIDTH = Util.calcResize(const_.S1(2491), 1);
    public int SEARCH_HEIGHT = Util.calcResize(const_.S1(2492), 0);
    /**
     * Upper bounds for the history button size. HIS_WIDTH is also subtracted when computing the
     * name area width, and HIS_HEIGHT decides the right padding of the inner row.
     */
    public int HIS_WIDTH = Util.calcResize(const_.S1(2493), 1);
    public int HIS_HEIGHT = Util.calcResize(const_.S1(2494), 0);

    /**
     * Width handed to HistoryPopup. displayPopup resets it to the control width; calcMaxListWidth
     * can only widen it.
     */
    int popupWidth;
    /**
     * Overwritten for every item in calcMaxListWidth, so afterwards it holds the code width of the
     * last non-null item.
     */
    int codeTextWidth;
    /**
     * Written by the HistoryPopup constructor. showPopup then shrinks historyHeight to fit the
     * rows, and AdapterView and getView read historyWidth to size the name column.
     */
    int historyWidth;
    int historyHeight;

    /**
     * Created lazily by getParams and reused on later calls.
     */
    MarginLayoutParams params;

    // UI 변수들.
    Typeface typeface = ResourceManager.getFont();

    /**
     * Horizontal margin; calcMaxListWidth counts it three times per row.
     */
    public int HMARGIN = Util.calcResize(const_.S1(2495), 1, 0);

    public int VMARGIN = Util.calcResize(const_.S1(2496), 0, 0);

    /**
     * Icon width that calcMaxListWidth adds to each row width.
     */
    public int IMG_WIDTH = Util.calcResize(const_.S1(2497), 1, 0);

    // 종목코드
    String code = "";
    /**
     * Width of the name area: control width minus HIS_WIDTH minus 69 scaled units. It is the width
     * of the anchor rectangle given to StockSearchDialog.
     */
    int textWidth = 0;
    /**
     * Bit mask of allowed markets. setItemType turns a list value n into bit n-1, and
     * isValidMarket tests these bits. The default 1 allows only market types 'J' and 'Q'. The
     * value -2 bypasses the market check in setViewMarketCode and setViewText and opens the stock
     * dialog on a tap.
     */
    int itemType = 1;
    /**
     * When 1, the history popup is centred horizontally with nX as an offset. Any other value
     * left-aligns it at the control's screen x.
     */
    int popupPosition = 0;

    /**
     * Stays false until initDone. setCodeItem and setCodeWithMarket pass it as isLink, so codes
     * set during creation do not fire events.
     */
    boolean initialized = false;
    /**
     * When false, clickListener ignores every tap after hiding the keypad.
     */
    boolean enabled = true;
    boolean listEnabled = true;
    boolean searchable = true;
    /**
     * When true, a selection is stored through LinkData.setCodeData and, in most paths, posted to
     * the main view. setCodeLinkage sets it.
     */
    boolean linkageEnabled = true;
    boolean refreshPending = false;

    /**
     * TR names split from the "eventtr" property. fireEvent requests each one in order after the
     * form event.
     */
    String[] eventTrNames;

    String marketCodeList;
    /**
     * Market code of the current selection, set together with code. setCaption does nothing while
     * it is still null, as the constructor leaves it.
     */
    String marketTypeCode;

    /**
     * Built in initProperty from the output and input TR attributes. updateOutputData reads a code
     * from the output TR, and updateInputData writes the current code into the input TR.
     */
    TRInfo outputTr = null;
    TRInfo inputTr = null;

    // 현재 선택된 종목 정보
    IStructItemCode selectedItem = null;

    /**
     * One listener shared by searchLayout, searchButton, displayEdit, codeEdit and historyButton.
     * It picks the action by comparing v with each view.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            // The form keypad is hidden first, so it closes even when the control is disabled.
            CtlCommon.hideFormEditKeypad();

            if (!enabled)
                return;

            if (v == searchButton || v == searchLayout) {
                showItemSearchPopup();
            } else if (v == displayEdit || v == codeEdit) {

                // The stock dialog needs the item master fully loaded, meaning its AsyncTask is
                // FINISHED. Until then the user sees a long toast and nothing else happens.
                if (ItemMaster.getStatus() != AsyncTask.Status.FINISHED) {
                    Toast.makeText(getContext(), const_.S1(2479), Toast.LENGTH_LONG).show();
                    return;
                }

                // 주식 종목이면 종목 검색 다이얼로그를 띄운다.
                if ((itemType & 1) != 0 || itemType == -2) {

                    // While the dialog is open, the icon and code are hidden and the name is
                    // cleared. The dismiss listener below restores them if an item is selected.
                    marketIcon.setVisibility(View.GONE);
                    codeEdit.setVisibility(View.GONE);
                    setText("");

                    // The anchor is the control's screen position, textWidth wide and as tall as
                    // the control. For a control at (100, 400) with textWidth 300 and height 60,
                    // the rect is (100, 400, 400, 460).
                    int[] location = new int[2];
                    getLocationOnScreen(location);

                    Rect rect = new Rect();
                    rect.left = location[0];
                    rect.top = location[1];
                    rect.right = rect.left + textWidth;
                    rect.bottom = rect.top + getHeightVal();

                    final StockSearchDialog stockDialog = new StockSearchDialog(v.getContext(), 1, rect,
                            getLeftPos(), getWidthVal());
                    stockDialog.setItemType(itemType);
                    // On a result, the item is resolved by code and its market code is stored.
                    // setCodeItem then resolves it again by index and redraws; it fires an event
                    // only after initDone. Finally the link data is posted with the link type of
                    // the new selection.
                    stockDialog.setOnSearchDlgResultListener(new StockSearchDialog.OnSearchDlgResultListener() {

                        @Override
                        public void onResult(String resultCode, int index) {
                            // selectedItem must be updated before getItemLinkType is called two
                            // lines below, so the posted link type matches the new item.
                            selectedItem = ItemMaster.getCodeItem(resultCode);
                            marketTypeCode = selectedItem.getMarketTypeCode();
                            setCodeItem(resultCode, index);
                            Util.getIMainView().postLinkData(getItemLinkType(), resultCode, formManager);
                        }
                    });
                    // Redraws icon, code and name from selectedItem because they were hidden or
                    // cleared when the dialog opened. If no item was ever selected, the display
                    // stays empty.
                    stockDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            if (selectedItem == null)
                                return;

                            setItemMarketShow();
                            setItemCodeShow(selectedItem.getCode());
                            setText(selectedItem.getName());
                        }
                    });
                    stockDialog.show();

                    // The first two list entries are read as event key and value. When they match
                    // the constants checked here, the open stock dialog is dismissed.
                    formManager.setOnFormFireEventListener(new FormManager.$OnFormFireEventListener() {

                        @Override
                        public void OnFormFireEvent(ArrayList<String> list) {
                            String eventKey = list.get(0);
                            String eventValue = list.get(1);
                            if (eventKey.equals(const_.S1(2476))
                                    && (eventValue.equals(const_.S1(2477)) || eventValue.equals(const_.S1(2478)))) {
                                stockDialog.dismiss();
                            }
                        }
                    });
                } else {
                    // Item types without bit 1 that are not -2 use SearchingDialog instead of the
                    // stock dialog.
                    showItemSearchPopup();
                }
            } else if (v == historyButton) {
                // Shows the LinkData history for the current itemType, anchored at this control's
                // screen position.
                displayPopup(true, LinkData.getCodeHistory(itemType), CtlItemCode.this);
            }
        }
    };

    // --------------------------------------------------------------------------------
    // constructor : 생성자
    // --------------------------------------------------------------------------------
    FormManager formManager;


    /**
     * Only wires the managers and the LAYOUT holder. Child views are built later by initLayout,
     * which is why many methods check for null views.
     */
    public CtlItemCode(Context context, FormManager pFormManager, ControlManager pCtlManager) {
        super(context);
        setOrientation(LinearLayout.HORIZONTAL);
        formManager = pFormManager;
        controlManager = pCtlManager;
        layout = new LAYOUT(formManager);
        marketCodeList = null;
        marketTypeCode = null;
    }

    ControlManager controlManager;

    // --------------------------------------------------------------------------------
    public static void createFunctionMap(ScriptObject pSO) {
        // Fills the static maps and registers script metadata under object id 11, the same id
        // getControlID returns. A failing getMethod aborts the rest of the registration and is
        // only printed. Calling it again just overwrites the same keys.
        try {
            setterMap.put("name", CtlItemCode.class.getMethod("setCtlName", String.class));
            setterMap.put("left", CtlItemCode.class.getMethod("setLeftPos", String.class));
            setterMap.put("top", CtlItemCode.class.getMethod("setTopPos", String.class));
            setterMap.put("width", CtlItemCode.class.getMethod("setWidthVal", String.class));
            setterMap.put("height", CtlItemCode.class.getMethod("setHeightVal", String.class));
            setterMap.put("visible", CtlItemCode.class.getMethod("setVisible", String.class));
            setterMap.put("bgcolor", CtlItemCode.class.getMethod("setBgColor", String.class));
            setterMap.put("eventtr", CtlItemCode.class.getMethod("setEventTr", String.class));


            setterMap.put("ly_vert", CtlItemCode.class.getMethod("setLayoutVert", String.class));
            setterMap.put("ly_horz", CtlItemCode.class.getMethod("setLayoutHorz", String.class));

            setterMap.put("enable", CtlItemCode.class.getMethod("setEnable", String.class));
            // The "code" setter resolves to the one-argument setCodeItem(String), not the overload
            // that takes an index.
            setterMap.put("code", CtlItemCode.class.getMethod("setCodeItem", String.class));
            setterMap.put("caption", CtlItemCode.class.getMethod("setCaption", String.class));
            setterMap.put("itemtype", CtlItemCode.class.getMethod("setItemType", String.class));
            setterMap.put("linkage", CtlItemCode.class.getMethod("setCodeLinkage", String.class));
            setterMap.put("marketcodelist", CtlItemCode.class.getMethod("setMarketCodeList", String.class));

            // Passing (Class[]) null selects the zero-argument getter.
            getterMap.put("left", CtlItemCode.class.getMethod("getLeftPos", (Class[]) null));
            getterMap.put("top", CtlItemCode.class.getMethod("getTopPos", (Class[]) null));
            getterMap.put("width", CtlItemCode.class.getMethod("getWidthVal", (Class[]) null));
            getterMap.put("height", CtlItemCode.class.getMethod("getHeightVal", (Class[]) null));
            getterMap.put("code", CtlItemCode.class.getMethod("getCodeItem", (Class[]) null));
            getterMap.put("market", CtlItemCode.class.getMethod("getMarketType", (Class[]) null));
            getterMap.put("caption", CtlItemCode.class.getMethod("getCaption", (Class[]) null));
            getterMap.put("marketcodelist", CtlItemCode.class.getMethod("getMarketCodeList", (Class[]) null));


            // The property rows below give getter and setter names with type letters. Some keys,
            // such as "marketcode", are registered here but have no entry in the reflection maps,
            // so setProperty ignores them.
            pSO.beginRegMetaExtObject(11, "ITEMCODE", 30 + setterMap.size() + getterMap.size());
            pSO.addRegMetaExtObject(11, "name", CtlItemCode.class, "getCtlName", "setCtlName", "S", "S", true);
            pSO.addRegMetaExtObject(11, "left", CtlItemCode.class, "getLeftPos", "setLeftPos", "I", "S", true);
            pSO.addRegMetaExtObject(11, "top", CtlItemCode.class, "getTopPos", "setTopPos", "I", "S", true);
            pSO.addRegMetaExtObject(11, "width", CtlItemCode.class, "getWidthVal", "setWidthVal", "I", "S", true);
            pSO.addRegMetaExtObject(11, "height", CtlItemCode.class, "getHeightVal", "setHeightVal", "I", "S", true);
            pSO.addRegMetaExtObject(11, "visible", CtlItemCode.class, "isVisible", "setVisible", "B", "S", true);
            pSO.addRegMetaExtObject(11, "bgcolor", CtlItemCode.class, null, "setBgColor", "V", "S", true);
            pSO.addRegMetaExtObject(11, "code", CtlItemCode.class, "getCodeItem", "setCodeItem", "S", "S", true);
            pSO.addRegMetaExtObject(11, "caption", CtlItemCode.class, "getCaption", "setCaption", "S", "S", true);

            pSO.addRegMetaExtObject(11, "ly_vert", CtlItemCode.class, null, "setLayoutVert", "V", "S", true);
            pSO.addRegMetaExtObject(11, "ly_horz", CtlItemCode.class, null, "setLayoutHorz", "V", "S", true);
            pSO.addRegMetaExtObject(11, "enable", CtlItemCode.class, null, "setEnable", "V", "S", true);
            pSO.addRegMetaExtObject(11, "itemtype", CtlItemCode.class, "getItemType", "setItemType", "I", "S", true);
            pSO.addRegMetaExtObject(11, "linkage", CtlItemCode.class, null, "setCodeLinkage", "V", "S", true);
            pSO.addRegMetaExtObject(11, "market", CtlItemCode.class, "getMarketType", null, "S", "V", true);
            pSO.addRegMetaExtObject(11, "marketcode", CtlItemCode.class, "getMarketTypeCode", "setMarketTypeCode", "S", "S", true);
            pSO.addRegMetaExtObject(11, "marketcodelist", CtlItemCode.class, "getMarketCodeList", "setMarketCodeList", "S", "S", true);

            // These last rows pass null for both accessor names and false for the final flag.
            // Their keys match public methods of this class rather than properties.
            pSO.addRegMetaExtObject(11, "getTransMarketKey", CtlItemCode.class, null, null, "S", "V", false);
            pSO.addRegMetaExtObject(11, "getTransMarketFullCode", CtlItemCode.class, null, null, "S", "V", false);
            pSO.addRegMetaExtObject(11, "getMarketGubun", CtlItemCode.class, null, null, "S", "V", false);
            pSO.addRegMetaExtObject(11, "getMarketGubunKey", CtlItemCode.class, null, null, "S", "V", false);
            pSO.addRegMetaExtObject(11, "setCodeWithMarket", CtlItemCode.class, null, null, "V", "SS", false);
            pSO.addRegMetaExtObject(11, "refresh", CtlItemCode.class, null, null, "V", "V", false);
            pSO.endRegMetaExtObject(11);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unknown names are skipped without a message. Any reflection failure, or any exception thrown
     * by the setter itself, is logged through TRACE and swallowed.
     */
    private void invokeSetter(String pName, Object... pParam) {
        try {
            // pParam is the varargs array, so a single null String still arrives as a one-element
            // array and passes this check.
            if (setterMap.containsKey(pName) && null != pParam) {
                setterMap.get(pName).invoke(this, pParam);
            }
        } catch (Exception e) {
            TRACE.e(1, const_.S1(2498), pName);
            e.printStackTrace();
        }
    }

    /**
     * Returns "" when the name has no getter, since the map lookup returns null and the call
     * throws. It also returns "" when the getter returns null: for example "marketcodelist" yields
     * "" because getMarketCodeList returns null.
     */
    private String invokeGetter(String pName) {

        String str = "";

        try {
            // toString on a null result throws, and the catch turns that into the empty default.
            str = getterMap.get(pName).invoke(this).toString();
        } catch (Exception e) {
            TRACE.e(1, const_.S1(2499), pName);
            e.printStackTrace();
        }

        return str;
    }

    @Override
    public String getProperty(String name) {
        return invokeGetter(name);
    }

    /**
     * A null name is ignored. A null value is still passed to the setter, which may then throw;
     * invokeSetter catches that.
     */
    @Override
    public void setProperty(String name, String value) {

        if (null == name)
            return;

        // Setter keys are lowercase and matched case-sensitively, so the name must match exactly.
        invokeSetter(name, value);
    }

    // --------------------------------------------------------------------------------

    public void calcMaxListWidth(ArrayList<IStructItemCode> list) {

        // Computes the widest list row. popupWidth is not reset first, so the result is the
        // largest of its previous value, every row width and the control width.
        DrawPaint painter = new DrawPaint(getContext());

        painter.setTextSize(ResourceManager.getFontSize(1));

        for (int i = 0; i < list.size(); i++) {

            IStructItemCode item = list.get(i);

            if (null == item)
                continue;

            // Row width is code + name + icon + three margins. With code 60, name 200, IMG_WIDTH
            // 20 and HMARGIN 10, the row width is 310.
            codeTextWidth = (int) painter.getTextWidth(item.getCode());
            int nameWidth = (int) painter.getTextWidth(item.getName());

            int itemWidth = codeTextWidth + nameWidth + IMG_WIDTH + HMARGIN * 3;

            if (popupWidth < itemWidth)
                popupWidth = itemWidth;
        }

        // The popup is never narrower than the control.
        if (layout.getPos(2) > popupWidth)
            popupWidth = layout.getPos(2);
    }

    @Override
    public void changeLayoutMode(int screenType) {
        setLayout(screenType);
    }

    /**
     * Clears m_bHisPopup even when no popup was open.
     */
    public void closePopup() {
        if (null != historyPopup) {
            historyPopup.dismiss();
            historyPopup = null;
        }

        m_bHisPopup = false;
    }

    /**
     * Binds whichever TR descriptors were configured to the form's DataManager. Either one may be
     * absent.
     */
    public void connectDataInfo() {
        DataManager pDM = formManager.getDataManager();
        if (outputTr != null)
            outputTr.connectDataInfo(pDM, this);
        if (inputTr != null)
            inputTr.connectDataInfo(pDM, this);
    }

    public void destroy() {
    }

    public void destroyBefore() {

    }

    public boolean m_bHisPopup = false;

    /**
     * Always closes any existing popup first, so displayPopup(false, ...) is the close path used
     * after each selection. A new popup opens only for a non-empty list.
     */
    public void displayPopup(boolean bShow, ArrayList<IStructItemCode> list, View pParent) {

        closePopup();

        if (bShow && null != list && list.size() > 0) {

            // Starts from the control width. calcMaxListWidth is not used on this path.
            popupWidth = layout.getPos(2);

            // Shows at most five rows. Each row is LIST_HEIGHT plus a one-unit divider, plus three
            // units in total: with LIST_HEIGHT 50, one unit = 1px and 7 entries, the height is 51
            // * 5 + 3 = 258.
            if (list.size() >= 5) {
                historyPopup = new HistoryPopup(getContext(), popupWidth, (LIST_HEIGHT + Util.calcResize(1, 0)) * 5 + Util.calcResize(3, 0));
            } else {
                historyPopup = new HistoryPopup(getContext(), popupWidth, (LIST_HEIGHT + Util.calcResize(1, 0)) * list.size() + Util.calcResize(3, 0));
            }

            int[] location = new int[2];
            // showPopup decides from these screen coordinates whether the list opens below or
            // above the control.
            pParent.getLocationOnScreen(location);

            historyPopup.showPopup(Util.getIMainView().getView(), list, location[0], location[1]);
            m_bHisPopup = true;

            // In screen type 0 the control's own background is replaced with an image while the
            // popup is shown.
            if (formManager.getScreenType() == 0) {
                setBackgroundDrawable(ResourceManager.getSingleImage(const_.S1(2500)));
            }
        }
    }

    /**
     * Does nothing while no code is set. Otherwise it fires a form event whose value wraps the
     * code between two constants, then requests each event TR.
     */
    public void fireEvent() {
        if (null == code || code.length() == 0) {
            return;
        }

        if (null != formManager) {

            String value = const_.S1(2501) + code + const_.S1(2502);

            formManager.fireEvent(controlManager.getFullEventCtlName(ctlName),
                    const_.S1(2503),
                    const_.S1(2504),
                    value);
        }

        // TRs are requested in the order they appeared in the "eventtr" property.
        if (null != eventTrNames) {

            int trCount = eventTrNames.length;

            DataManager pDM = formManager.getDataManager();
            if (null != pDM) {

                for (int i = 0; i < trCount; i++) {
                    pDM.RequestData(eventTrNames[i]);
                }
            }
        }
    }

    /**
     * Non-static inner class. It reads and writes the outer fields historyWidth, historyHeight,
     * itemType, selectedItem, typeface, LIST_HEIGHT and layout.
     */
    public class HistoryPopup extends PopupWindow {

        private Rect padding;

        public HistoryPopup(Context context, int width, int height) {

            super(context);

            padding = new Rect();

            // Stores the requested size in outer fields. showPopup later shrinks the height, and
            // the rows use the width.
            historyWidth = width;
            historyHeight = height;

            // PopupWindow has no setBackgroundColor, so by Java name lookup this call goes to the
            // enclosing control and makes its background transparent.
            setBackgroundColor(Color.TRANSPARENT);

            setOutsideTouchable(true);
            setFocusable(true);
            // This setClickable also resolves to the enclosing control, for the same reason.
            setClickable(true);

            // The nine-patch's padding is copied into padding before the drawable becomes the
            // popup background.
            Drawable bgDraw = ResourceManager.getSingleNineImage(const_.S1(2488));

            if (null != bgDraw) {

                bgDraw.getPadding(padding);
                setBackgroundDrawable(bgDraw);
            }
        }

        OnClickListener clearListener = new OnClickListener() {

            @Override
            public void onClick(View v) {

                LinkData.removeAllCodeData(itemType);
                closePopup();
            }
        };

        /**
         * One history row: name, a code column that is hidden but keeps its text, a market column
         * and a delete icon. The whole body is clickable.
         */
        public class AdapterView extends LinearLayout {

            private TextView nameView;

            TextView codeView;

            TextView marketView;

            private ImageView deleteIcon;

            /**
             * A tap on the delete icon removes that code from history and rebuilds the popup. A
             * tap anywhere else selects the row's code and market with isLink true, which fires
             * the form event, then posts link data.
             */
            OnClickListener listener = new OnClickListener() {

                @Override
                public void onClick(View v) {

                    if (v instanceof ImageView) {

                        // Only the delete icon is an ImageView, and it carries id 1. The name and
                        // code TextViews also receive their position as id, but the instanceof
                        // check comes first, so row 1 cannot trigger a delete.
                        if (v.getId() == 1) {

                            LinkData.removeCodeData(codeView.getText().toString());
                            displayPopup(true, LinkData.getCodeHistory(itemType), CtlItemCode.this);
                        }
                    } else {
                        // Code and market are read back from the row's views, because getItem
                        // returns only the position.
                        String code = codeView.getText().toString();
                        String market = marketView.getText().toString();
                        // setViewMarketCode stores marketTypeCode again after a possible remapping
                        // of the market value.
                        marketTypeCode = market;
                        selectedItem = ItemMaster.getCodeItemMarket(code, market);

                        setViewMarketCode(code, market, true);

                        Util.getIMainView().postLinkData(CtlItemCode.this.getItemLinkType(), code, formManager);
                    }
                }
            };

            public AdapterView(Context context) {
                super(context);

                LinearLayout mainLayout = new LinearLayout(context);
                mainLayout.setOrientation(HORIZONTAL);

                // ---- Divide Line ----//
                TextView vline = new TextView(context);
                vline.setBackgroundColor(Color.rgb(211, 211, 211));
                LinearLayout.LayoutParams vlineParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, Util.calcResize(1, 0));

                // ---- body ----//
                LinearLayout bodyLayout = new LinearLayout(context);
                bodyLayout.setClickable(true);
                bodyLayout.setBackgroundDrawable(ResourceManager.getColorDrawable(Color.argb(100, 0, 0, 0), 0));
                bodyLayout.setGravity(Gravity.CENTER_VERTICAL);
                bodyLayout.setOnClickListener(listener);// 전체의 OnClick

                // Name textView
                LayoutParams nameParams = new LinearLayout.LayoutParams(historyWidth - Util.calcResize(66, 1), LIST_HEIGHT);
                // getView fits the name's font to this same width (historyWidth minus 66 scaled
                // units).
                nameParams.leftMargin = Util.calcResize(15, 1);
                nameView = new TextView(context);
                nameView.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
                nameView.setSingleLine();
                nameView.setTypeface(typeface);
                nameView.setTextColor(Color.rgb(50, 50, 50));

                // CODE
                LayoutParams codeParams = new LinearLayout.LayoutParams(Util.calcResize(const_.S1(2483), 1), Util.calcResize(const_.S1(2484), 0, 0));
                codeView = new TextView(context);
                codeView.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
                codeView.setSingleLine();
                codeView.setTypeface(typeface);
                codeView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceManager.getFontSize(-10));
                codeView.setTextColor(Color.rgb(50, 50, 50));

                // MARKET
                LayoutParams marketParams = new LinearLayout.LayoutParams(Util.calcResize(const_.S1(2485), 1), Util.calcResize(const_.S1(2486), 0, 0));
                marketView = new TextView(context);
                marketView.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
                marketView.setSingleLine();
                marketView.setTypeface(typeface);
                marketView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceManager.getFontSize(-10));
                marketView.setTextColor(Color.rgb(50, 50, 50));

                // View
                bodyLayout.addView(nameView, nameParams);
                bodyLayout.addView(codeView, codeParams);
                bodyLayout.addView(marketView, marketParams);

                // The code stays hidden but still holds the text that the click listener reads.
                codeView.setVisibility(View.INVISIBLE); // 보여지지 않도록 설정

                // 삭제 버튼
                MarginLayoutParams deleteParams = new LinearLayout.LayoutParams(Util.calcResize(21, 1), Util.calcResize(21, 0), 0);
                deleteParams.leftMargin = Util.calcResize(10, 1);
                deleteParams.rightMargin = Util.calcResize(15, 1);

                deleteIcon = new ImageView(context);
                // Id 1 is how the shared listener tells the delete icon apart from the row body.
                deleteIcon.setId(1);
                deleteIcon.setBackgroundDrawable(ResourceManager.getImage(const_.S1(2487)));

                // delete버튼 추가
                bodyLayout.addView(deleteIcon, deleteParams);
                deleteIcon.setOnClickListener(listener);

                mainLayout.addView(bodyLayout, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
                addView(mainLayout, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

            }
        }

        /**
         * Keeps a reference to the given history list and builds one AdapterView per visible row.
         */
        public class JongMokAdapter extends BaseAdapter {

            ArrayList<IStructItemCode> items;

            public JongMokAdapter(Context context, ArrayList<IStructItemCode> list) {

                // The list is kept as given.
                items = list;
            }

            @Override
            public int getCount() {
                // A null list gives an empty popup.
                return null == items ? 0 : items.size();
            }

            @Override
            public Object getItem(int index) {
                // Returns the boxed position, not the item. Rows read their data back from their
                // views instead.
                return index;
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, android.view.ViewGroup parent) {

                AdapterView inView = null;

                // Recycled views are cast directly, since this adapter only ever creates
                // AdapterView rows.
                if (null == convertView) {
                    inView = new AdapterView(parent.getContext());
                } else {
                    inView = (AdapterView) convertView;
                }
                //Text Code / Name / Market
                IStructItemCode item = items.get(position);
                // A null entry returns the row as created or recycled, without setting any text.
                if (null == item) {
                    return inView;
                }

                inView.codeView.setText(item.getCode());
                inView.codeView.setId(position);

                inView.marketView.setText(item.getMarketTypeCode());

                // Shrinks the name's font until it fits the name column width.
                float fontResize = ResourceManager.getFontSize(item.getName(), historyWidth - Util.calcResize(66, 1), -2);
                inView.nameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontResize);
                inView.nameView.setText(item.getName());
                inView.nameView.setId(position);

                if (null != selectedItem) {
                    item.getCode().equals(selectedItem.getCode());
                }
                inView.deleteIcon.setVisibility(View.VISIBLE);

                return inView;
            }
        }

        /**
         * Builds a new title, divider and list on each call, fits the height to the row count,
         * then shows the popup below the control or, when space is short, above it.
         */
        public void showPopup(View pView, ArrayList<IStructItemCode> list, int nX, int nY) {

            LinearLayout bgLayout = new LinearLayout(getContext());
            bgLayout.setOrientation(LinearLayout.VERTICAL);

            TextView titleView = new TextView(getContext());
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceManager.getFontSize(-2));
            titleView.setGravity(Gravity.CENTER);
            titleView.setTypeface(typeface);
            titleView.setText(const_.S1(2489));
            titleView.setTextColor(Color.rgb(50, 50, 50));
            titleView.setBackgroundResource(R.drawable.round_corner_top);
            LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LIST_HEIGHT);
            titleParams.topMargin = Util.calcResize(1, 0);
            bgLayout.addView(titleView, titleParams);

            TextView vline = new TextView(getContext());
            vline.setBackgroundColor(Color.rgb(171, 171, 171));
            bgLayout.addView(vline, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, Util.calcResize(1, 0)));

            ListView historyListView = new ListView(getContext());

            historyListView.setCacheColorHint(0);
            historyListView.setScrollingCacheEnabled(false);
            historyListView.setDivider(new ColorDrawable(Color.rgb(171, 171, 171)));
            historyListView.setDividerHeight(Util.calcResize(1, 0));

            // The outer adapter field is replaced, so it always refers to this list.
            adapter = new JongMokAdapter(getContext(), list);

            historyListView.setAdapter(adapter);

            int HistoryPopupHeight = 0;
            int row;
            row = adapter.getCount();
            // For 3 rows with LIST_HEIGHT 50 and one unit = 1px, this is 51 * 3 + 3 = 156.
            HistoryPopupHeight += ((LIST_HEIGHT + Util.calcResize(1, 0)) * row) + Util.calcResize(3, 0);

            // Keeps the smaller of the row-based height and the height passed to the constructor,
            // so a five-row cap set by displayPopup still applies.
            historyHeight = (HistoryPopupHeight < historyHeight) ? HistoryPopupHeight : historyHeight;

            // The window height adds the title row on top of the list height.
            update(nX, nY, historyWidth, historyHeight + LIST_HEIGHT - Util.calcResize(1, 0));
            bgLayout.addView(historyListView, new LinearLayout.LayoutParams(historyWidth, historyHeight));
            setContentView(bgLayout);

            int yOffset = nY;

            // 이력 팝업위치.
            // 아래쪽에 공간이 부족할 경우에는 이력팝업을 위로 올려보여준다.
            if ((Util.g_nHandsetVertHeight - (layout.getPos(3) + historyHeight) < nY)) {
                // Opens upward when the screen height minus (control height + list height) is less
                // than nY. For a screen 1920 tall, control 60, list 258 and nY 1700: 1920 - 318 =
                // 1602 < 1700, so yOffset = 1700 - 258 = 1442. Otherwise the list starts at nY +
                // 60.
                yOffset = nY - historyHeight;
            } else {
                yOffset = nY + layout.getPos(3);
            }

            // With Gravity.CENTER, nX acts as an offset from the horizontal centre. The
            // left-aligned branch also shifts the popup up by three units.
            if (popupPosition == 1) {
                showAtLocation(pView, Gravity.TOP | Gravity.CENTER, nX, yOffset);
            } else {
                showAtLocation(pView, Gravity.LEFT | Gravity.TOP, nX, yOffset - Util.calcResize(3, 0));
            }
        }

    }

    @Override
    public String getCaption() {
        // Empty until an item is resolved from the master.
        if (selectedItem == null)
            return "";
        return selectedItem.getName();
    }

    // code : 종목 코드 String
    public String getCodeItem() {
        // Falls back to the raw code when no item was resolved, for example when setViewMarketCode
        // ran before the master finished loading.
        if (selectedItem == null)
            return code;//Code가 입력된 경우 code;

        return selectedItem.getCode();//-> 선택한 index code
    }

    @Override
    public int getControlID() {
        return 11;
    }

    @Override
    public String getControlType() {
        return const_.S1(2505);
    }

    @Override
    public String getCtlName() {
        return ctlName;
    }

    /**
     * Returns whatever text is shown, which can be the fixed caption that setViewMarketCode writes
     * for one special code. getCaption returns the item name instead.
     */
    public String getDisplayCaption() {
        return displayEdit.getText().toString();
    }

    @Override
    public int getHeightVal() {
        // LAYOUT position indexes used throughout: 0 left, 1 top, 2 width, 3 height. The _uc
        // variants return the unscaled float values.
        return layout.getPos(3);
    }

    public float getHeightVal_uc() {
        return layout.getPosUnCal(3);
    }

    /**
     * Empty when nothing is selected; otherwise derived from the selected item's market type.
     */
    public String getItemLinkType() {

        if (selectedItem == null) {

            return "";
        } else {
            return ItemMaster.getItemLinkType(selectedItem.getMarketType());
        }
    }

    public int getItemType() {
        return itemType;
    }

    @Override
    public int getLeftPos() {
        return layout.getPos(0);
    }

    public float getLeftPos_uc() {
        return layout.getPosUnCal(0);
    }

    public String getMarketCodeList() {
        return null;
    }

    /**
     * Tries three sources in order: the history text while the master is incomplete, a master
     * lookup by the raw code when nothing is selected, and the selected item otherwise.
     */
    public String getMarketGubun() {

        if (!ItemMaster.ms_isItemMasterCompleted) return LinkData.getHistoryMarketTypeText(code);
        if (selectedItem == null) return ItemMaster.getMarketTypeText(code);

        return selectedItem.getMarketTypeText();

    }

    public String getMarketGubunKey() {
        return ItemMaster.getMarketType(code);
    }

    /**
     * Returns "" when nothing is selected. setText, setItemCodeShow and setItemMarketShow compare
     * this text against constants to pick fonts, code visibility and icons.
     */
    public String getMarketType() {
        if (selectedItem == null)
            return "";
        return selectedItem.getMarketTypeText();
    }

    /**
     * @return the marketTypeCode
     */
    public String getMarketTypeCode() {
        if (selectedItem == null)
            return "";
        return selectedItem.getMarketTypeCode();
    }

    @Override
    public MarginLayoutParams getParams() {
        // Width and height are taken when the params are first created. Later calls only refresh
        // the left and top margins.
        if (params == null) {
            params = new FixedLayout.LayoutParams(layout.getPos(2), layout.getPos(3));
        }
        params.setMargins(layout.getPos(0), layout.getPos(1), 0, 0);
        return params;
    }

    @Override
    public int getTopPos() {
        return layout.getPos(1);
    }

    public float getTopPos_uc() {
        return layout.getPosUnCal(1);
    }

    /**
     * Both conversions use the raw code field, not selectedItem.
     */
    public String getTransMarketFullCode() {
        return ItemMaster.getTransMarketFullCode(code, getMarketCodeList());
    }

    public String getTransMarketKey() {
        return ItemMaster.getTransMarketKey(code, getMarketCodeList());
    }

    public View getView() {
        return this;
    }

    @Override
    public int getWidthVal() {
        return layout.getPos(2);
    }

    public float getWidthVal_uc() {
        return layout.getPosUnCal(2);
    }

    @Override
    public void initAfterCreate() {
        // Binds the TRs, applies the enabled state to the now-built views, then restores the last
        // linked code for this itemType with isLink false, so no event fires. The local code
        // shadows the field.
        connectDataInfo();
        setEnableProc(enabled);

        String code = LinkData.getCodeData(itemType);

        // The first part is the code and the second, when present, the market code. An empty
        // stored value splits into a single "", which setViewMarketCode ignores.
        String[] arr = code.split(const_.S1(2506));
        String marketTypeCode = "";
        if (arr.length > 1) {
            marketTypeCode = arr[1];
        }

        setViewMarketCode(arr[0], marketTypeCode, false);
    }

    /**
     * From here on, setCodeItem and setCodeWithMarket fire events. The current code is announced
     * once now.
     */
    public void initDone() {
        initialized = true;
        fireEvent();
    }

    /**
     * Builds the inner row in a fixed order: searchLayout (0), divider (1), marketIcon (2), edit
     * column (3), historyButton (4). onChangeScreenSize finds the divider and edit column by these
     * indexes.
     */
    public void initLayout() {

        // Uses the LAYOUT field; the local LinearLayout named layout is declared on the next lines
        // and shadows it for the rest of the method.
        textWidth = layout.getPos(2) - HIS_WIDTH - Util.calcResize(69, 1);

        Context context = getContext();
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setBackgroundDrawable(ResourceManager.getSingleNineImage(const_.S1(2507)));
        layout.setGravity(Gravity.CENTER_VERTICAL);

        int top = Util.calcResize(5, 0);
        int bottom = Util.calcResize(5, 0);
        // Height left inside five scaled units top and bottom. For example, a 60px control gives
        // 50.
        int innerHeight = getHeightVal() - top - bottom;

        int collapse;

        // Uses a larger right padding when there is room above HIS_HEIGHT. onChangeScreenSize
        // repeats the same rule.
        if (innerHeight > HIS_HEIGHT) {
            collapse = Util.calcResize(10, 1);
        } else {
            collapse = Util.calcResize(7, 1);
        }
        layout.setPadding(0, 0, collapse, 0);

        int width, height;

        // 검색버튼 좌측 공백
        width = Util.calcResize(40, 1);
        height = LayoutParams.MATCH_PARENT;
        LinearLayout.LayoutParams searchLayoutParams = new LinearLayout.LayoutParams(width, height);

        searchLayout = new LinearLayout(getContext());
        searchLayout.setFocusable(true);
        searchLayout.setOnClickListener(clickListener);
        searchLayout.setPadding(Util.calcResize(const_.S1(2508), 1), 0, 0, 0);
        searchLayout.setContentDescription(const_.S1(2509));
        searchLayout.setGravity(Gravity.CENTER_VERTICAL);
        layout.addView(searchLayout, searchLayoutParams);

        // 검색
        width = SEARCH_WIDTH;
        height = SEARCH_HEIGHT;
        LinearLayout.LayoutParams searchParams = new LinearLayout.LayoutParams(width, height);

        searchButton = new Button(getContext());
        searchButton.setFocusable(true);
        searchButton.setOnClickListener(clickListener);
        searchButton.setBackgroundDrawable(ResourceManager.getSingleImage(const_.S1(2510)));
        searchButton.setPadding(0, 0, 0, 0);
        searchButton.setEnabled(enabled);
        searchButton.setContentDescription(const_.S1(2511));

        searchLayout.addView(searchButton, searchParams);

        // Vline
        width = Util.calcResize(const_.S1(2512), 1);
        height = Util.calcResize(const_.S1(2513), 0);
        LinearLayout.LayoutParams vlineParams = new LinearLayout.LayoutParams(width, height);
        vlineParams.leftMargin = Util.calcResize(const_.S1(2514), 1);
        vlineParams.rightMargin = Util.calcResize(const_.S1(2515), 1);

        TextView vline = new TextView(getContext());
        vline.setBackgroundDrawable(ResourceManager.getSingleImage(const_.S1(2516)));

        layout.addView(vline, vlineParams);

        // Market Icon
        width = Util.calcResize(const_.S1(2517), 1); // 마켓 이미지 크기 조정
        height = Util.calcResize(const_.S1(2518), 0);

        LinearLayout.LayoutParams marketParams = new LinearLayout.LayoutParams(width, height);
        marketParams.rightMargin = Util.calcResize(const_.S1(2519), 1);

        marketIcon = new TextView(getContext());
        // Hidden until setItemMarketShow finds an icon for the market type.
        marketIcon.setVisibility(View.GONE);

        layout.addView(marketIcon, marketParams);

        // Edit 1
        LinearLayout editLayout = new LinearLayout(context);
        editLayout.setOrientation(LinearLayout.VERTICAL);

        width = ViewGroup.LayoutParams.MATCH_PARENT;
        height = ViewGroup.LayoutParams.MATCH_PARENT;
        // Weight 1 lets the edit column take all width not used by the fixed-size children.
        LinearLayout.LayoutParams editParams = new LinearLayout.LayoutParams(width, height, 1.0f);
        editParams.setMargins(0, 0, Util.calcResize(const_.S1(2520), 0), 0);

        layout.addView(editLayout, editParams);

        //코드 EDIT
        codeEdit = new EditText(getContext());
        codeEdit.setBackgroundDrawable(ResourceManager.getSingleImage(const_.S1(2521)));
        codeEdit.setPadding(Util.calcResize(5, 1), 0, 0, 0);
        codeEdit.setTypeface(ResourceManager.getFontBold());
        codeEdit.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (ResourceManager.getFontSize(2) * codeFontRatio));
        codeEdit.setOnClickListener(clickListener);
        codeEdit.setSingleLine();
        // Not focusable, so no keyboard appears and a tap reaches clickListener.
        codeEdit.setFocusable(false); // EditText를 Disable
        codeEdit.setVisibility(View.GONE);
        codeEdit.setGravity(Gravity.CENTER_VERTICAL);

        width = ViewGroup.LayoutParams.MATCH_PARENT;
        height = ViewGroup.LayoutParams.MATCH_PARENT;
        editParams = new LinearLayout.LayoutParams(width, height, 1.0f);
        editParams.setMargins(0, Util.calcResize(const_.S1(2522), 0), 0, 0);

        editLayout.addView(codeEdit, editParams);

        //Caption EDIT
        displayEdit = new EditText(getContext());
        displayEdit.setBackgroundDrawable(ResourceManager.getSingleImage(const_.S1(2523)));
        displayEdit.setPadding(Util.calcResize(7, 1), 0, 0, 0);
        displayEdit.setTypeface(typeface);
        displayEdit.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceManager.getFontSize(2));
        displayEdit.setOnClickListener(clickListener);
        displayEdit.setSingleLine();
        displayEdit.setFocusable(false); // EditText를 Disable
        displayEdit.setGravity(Gravity.CENTER_VERTICAL);

        width = ViewGroup.LayoutParams.MATCH_PARENT;
        height = ViewGroup.LayoutParams.MATCH_PARENT;
        editParams = new LinearLayout.LayoutParams(width, height, 1.0f);

        editLayout.addView(displayEdit, editParams);

        // 이력
        width = (int) (innerHeight * 1.1) >= HIS_WIDTH ? HIS_WIDTH : (int) (innerHeight * 1.1);
        height = innerHeight >= HIS_HEIGHT ? HIS_HEIGHT : innerHeight;

        // Each side is capped: width is min((int)(innerHeight * 1.1), HIS_WIDTH) and height is
        // min(innerHeight, HIS_HEIGHT). With innerHeight 50 and HIS 60x60, the button is 55x50.
        LinearLayout.LayoutParams historyParams = new LinearLayout.LayoutParams(width, height);

        historyButton = new Button(getContext());

        historyButton.setFocusable(true);
        historyButton.setOnClickListener(clickListener);
        historyButton.setBackgroundDrawable(ResourceManager.getSingleImage(const_.S1(2524)));
        historyButton.setPadding(0, 0, 0, 0);
        historyButton.setEnabled(enabled);
        historyButton.setContentDescription(const_.S1(2525));
        layout.addView(historyButton, historyParams);

        // The inner row fills the control, and onChangeScreenSize finds it as child 0.
        addView(layout, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    // --------------------------------------------------------------------------------

    public void initProperty(TBXML pTBXML, TBXML.TBXMLAttribute pTBXMLAttribute) {

        // outputTr: output tr data
        // inputTr:	 input tr data

        if (pTBXML.isAttributeName(pTBXMLAttribute, const_.S1(2526))) {
            // Two attribute names build the output and input TR descriptors. Every other attribute
            // goes through the setter map by its exact name.
            outputTr = new TRInfo(pTBXML.chars, pTBXMLAttribute.value, false);
        } else if (pTBXML.isAttributeName(pTBXMLAttribute, const_.S1(2527))) {
            inputTr = new TRInfo(pTBXML.chars, pTBXMLAttribute.value, false);
        } else {
            invokeSetter(pTBXML.attributeName(pTBXMLAttribute), pTBXML.attributeValue(pTBXMLAttribute));
        }
    }

    /**
     * Names are compared here ignoring case, but other names reach setProperty, whose map keys are
     * case-sensitive. A null value is ignored for the TR names.
     */
    public void initProperty(String pName, String value) {

        if (null != pName) {
            if (pName.equalsIgnoreCase(const_.S1(2528))) {

                if (value != null) {
                    outputTr = new TRInfo(value, false);
                }
            } else if (pName.equalsIgnoreCase(const_.S1(2529))) {
                if (value != null) {
                    inputTr = new TRInfo(value, false);
                }
            } else {
                setProperty(pName, value);
            }
        }

    }

    /**
     * Attributes are applied in document order before initLayout, so a "code" attribute reaches
     * setViewText while displayEdit is still null and returns early. initAfterCreate then restores
     * the code from LinkData.
     */
    public boolean initWithXMLAttribute(TBXML pTBXML, TBXML.TBXMLElement pTBXMLElement) {

        TBXML.TBXMLAttribute Attribute;

        Attribute = pTBXMLElement.firstAttribute;

        while (null != Attribute) {

            initProperty(pTBXML, Attribute);

            Attribute = Attribute.next;
        }

        initLayout(); // 레이아웃을 잡는다.

        return true;
    }

    // 마켓 구분 문자에 해당하는 itemType 비트가 켜져 있는지 확인한다.
    public boolean isValidMarket(char marketType) {

        // Maps a market type character to its itemType bit; an unknown character returns false.
        // For example, with itemType 5 (from "1" and "3"), 'J', 'Q' and 'F' pass and 'K' fails.
        boolean output = true;

        switch (marketType) {

            case '!':
                if ((itemType & 0x4000) == 0)
                    return false;
                break;

            case '2':
                if ((itemType & 0x1000) == 0)
                    return false;
                break;

            case '@':
                if ((itemType & 0x8000) == 0)
                    return false;
                break;

            case 'C':
            case 'z':
            case 'G':
            case 'L':
            case 'M':
            case 'V':
                if ((itemType & 0x800) == 0)
                    return false;
                break;

            case '6':
                if ((itemType & 0x2000) == 0)
                    return false;
                break;

            case '7':
                if ((itemType & 0x20000000) == 0)
                    return false;
                break;

            case '8':
                if ((itemType & 0x40000000) == 0)
                    return false;
                break;

            case 'F':
                if ((itemType & 4) == 0)
                    return false;
                break;

            case 'H':
            case 'S':
                if ((itemType & 0x40) == 0)
                    return false;
                break;

            case 'I':
                if ((itemType & 0x400) == 0)
                    return false;
                break;

            case 'J':
            case 'Q':
                // 'J' and 'Q' pass if any one of three bits is set, so the default itemType 1
                // accepts them.
                if ((itemType & 1) == 0 && (itemType & 0x1000000) == 0 && (itemType & 0x4000000) == 0)
                    return false;
                break;

            case 'K':
                if ((itemType & 0x10) == 0)
                    return false;
                break;

            case 'O':
                if ((itemType & 8) == 0)
                    return false;
                break;

            case 'P':
                if ((itemType & 0x200) == 0)
                    return false;
                break;

            case 'R':
                if ((itemType & 0x80) == 0)
                    return false;
                break;

            case 'U':
                if ((itemType & 0x100) == 0)
                    return false;
                break;

            case 'W':
                if ((itemType & 2) == 0)
                    return false;
                break;

            case 'X':
                if ((itemType & 0x20) == 0)
                    return false;
                break;

            case 'Y':
                if ((itemType & 0x100000) == 0)
                    return false;
                break;

            case 'Z':
                if ((itemType & 0x80000) == 0)
                    return false;
                break;

            case 'a':
                if ((itemType & 0x200000) == 0)
                    return false;
                break;

            case 'b':
                if ((itemType & 0x400000) == 0)
                    return false;
                break;

            case 'c':
                if ((itemType & 0x800000) == 0)
                    return false;
                break;

            case 'd':
                if ((itemType & 0x2000000) == 0)
                    return false;
                break;

            case 'e':
                if ((itemType & 0x8000000) == 0)
                    return false;
                break;

            case 'f':
                if ((itemType & 0x10000000) == 0)
                    return false;
                break;

            default: {
                // Unknown market characters are rejected.
                output = false;
            }
            break;
        }

        return output;
    }

    // --------------------------------------------------------------------------------

    @Override
    public boolean isVisible() {
        return layout.isVisible();
    }

    /**
     * 부모 컨트롤의 사이즈가 변경되었을때 호출된다.
     */
    public void onChangeParentSize(int nViewType, int nLeft, int nTop, int nWidth) {

    }

    /**
     * Updates the layout rectangles only when the screen changed, but always recomputes the scaled
     * sizes and reapplies child layout params. The history popup is closed at the end because its
     * size and position would be out of date.
     */
    public void onChangeScreenSize(Point minPoint, Point maxPoint, boolean bChanged) {

        if (bChanged) {
            layout.setScreenResizeRect(0, minPoint);
            layout.setScreenResizeRect(1, maxPoint);
            layout.changeLayout(this, formManager.getScreenType());
        }
        // These recomputations match the field initialisers, so later popups and rows use the new
        // scale.
        LIST_HEIGHT = Util.calcResize(const_.S1(2530), 0);
        SEARCH_WIDTH = Util.calcResize(const_.S1(2531), 1);
        SEARCH_HEIGHT = Util.calcResize(const_.S1(2532), 0);

        HIS_WIDTH = Util.calcResize(const_.S1(2533), 1);
        HIS_HEIGHT = Util.calcResize(const_.S1(2534), 0);

        HMARGIN = Util.calcResize(const_.S1(2535), 1, 0);
        VMARGIN = Util.calcResize(const_.S1(2536), 0, 0);
        IMG_WIDTH = Util.calcResize(const_.S1(2537), 1, 0);

        // Recomputed with the new HIS_WIDTH so the stock dialog's anchor rectangle stays correct.
        textWidth = layout.getPos(2) - HIS_WIDTH - Util.calcResize(69, 1);

        // 레이아웃 수정

        int collapse;
        int top = Util.calcResize(5, 0);
        int bottom = Util.calcResize(5, 0);
        int innerHeight = getHeightVal() - top - bottom;
        if (innerHeight > HIS_HEIGHT) {
            collapse = Util.calcResize(10, 1);
        } else {
            collapse = Util.calcResize(7, 1);
        }

        // Relies on the child order from initLayout: child 0 is the inner row, and its children 1
        // and 3 are the divider and the edit column.
        if (getChildCount() > 0) {
            View childView = getChildAt(0);
            if (childView instanceof LinearLayout) {
                LinearLayout childLayout = (LinearLayout) childView;
                childLayout.setPadding(0, 0, collapse, 0);

                // the search vline resize
                if (childLayout.getChildCount() >= 2) {
                    View vlineView = childLayout.getChildAt(1);
                    if (vlineView instanceof TextView) {

                        int width = Util.calcResize(const_.S1(2538), 1);
                        int height = Util.calcResize(const_.S1(2539), 0);
                        LinearLayout.LayoutParams vlineParams = new LinearLayout.LayoutParams(width, height);
                        vlineParams.leftMargin = Util.calcResize(const_.S1(2540), 1);
                        vlineParams.rightMargin = Util.calcResize(const_.S1(2541), 1);
                        vlineView.setLayoutParams(vlineParams);
                    }
                }

                // Index 3 is the edit column that holds codeEdit and displayEdit.
                if (childLayout.getChildCount() >= 4) {
                    // edit layout resize
                    View editView = childLayout.getChildAt(3);
                    if (editView instanceof LinearLayout) {
                        LinearLayout editLayout = (LinearLayout) editView;
                        LinearLayout.LayoutParams editParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 1.0f);
                        editParams.setMargins(0, 0, Util.calcResize(const_.S1(2542), 0), 0);
                        editLayout.setLayoutParams(editParams);
                    }
                }
            }
        }

        // 검색버튼 좌측 공백 resize
        if (searchLayout != null) {
            searchLayout.setLayoutParams(new LinearLayout.LayoutParams(Util.calcResize(40, 1), LinearLayout.LayoutParams.MATCH_PARENT));
            searchLayout.setPadding(Util.calcResize(const_.S1(2543), 1), 0, 0, 0);
        }

        // 검색 resize
        if (searchButton != null) {
            searchButton.setLayoutParams(new LinearLayout.LayoutParams(SEARCH_WIDTH, SEARCH_HEIGHT));
        }

        // Market Icon
        if (marketIcon != null) {
            LinearLayout.LayoutParams marketParams = new LinearLayout.LayoutParams(Util.calcResize(const_.S1(2544), 1), Util.calcResize(const_.S1(2545), 0));
            marketParams.rightMargin = Util.calcResize(const_.S1(2546), 1);

            marketIcon.setLayoutParams(marketParams);
        }

        // the code-edit resize
        if (codeEdit != null) {
            LinearLayout.LayoutParams editParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 1.0f);
            editParams.setMargins(0, Util.calcResize(const_.S1(2547), 0), 0, 0);
            codeEdit.setLayoutParams(editParams);
            codeEdit.setPadding(Util.calcResize(5, 1), 0, 0, 0);
            codeEdit.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (ResourceManager.getFontSize(2) * codeFontRatio));
        }

        if (displayEdit != null) {
            displayEdit.setPadding(Util.calcResize(7, 1), 0, 0, 0);
            displayEdit.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceManager.getFontSize(2));
        }

        // the history resize
        if (historyButton != null) {
            int width = (int) (innerHeight * 1.1) >= HIS_WIDTH ? HIS_WIDTH : (int) (innerHeight * 1.1);
            int height = innerHeight >= HIS_HEIGHT ? HIS_HEIGHT : innerHeight;

            LinearLayout.LayoutParams historyParams = new LinearLayout.LayoutParams(width, height);
            historyButton.setLayoutParams(historyParams);
        }

        // 화면크기 변경에 따라, 기존 이력조회 Popup을 Dismiss 시킨다.
        closePopup();
    }

    @Override
    public String procMessage(String procID, String param, Object useBuf) {

        if (procID.equals(const_.S1(2548))) {

        }
        return null;
    }

    /**
     * Re-applies the last linked code for this itemType with isLink true, so the form event fires
     * again. An empty stored code does nothing.
     */
    public void refresh() {

        String code = LinkData.getCodeData(itemType);
        String[] arr = code.split(const_.S1(2549));
        String tempCode = arr[0];
        String tempMarket = arr.length > 1 ? arr[1] : "";

        if (null == tempCode || tempCode.length() == 0) {
            return;
        }
        setViewMarketCode(tempCode, tempMarket, true);
    }

    public void reloaded() {

        String code = LinkData.getCodeData(itemType);
        String[] arr = code.split(const_.S1(2550));
        String tempCode = arr[0];
        String marketTypeCode = "";
        if (arr.length > 1) {
            marketTypeCode = arr[1];
        }

        if (null == tempCode || tempCode.length() == 0) {
            return;
        }
        setViewMarketCode(tempCode, marketTypeCode, true);

    }

    public void setBgColor(String color) {
    }

    @Override
    public void setCaption(String caption) {
        // Treats the caption as a code under the stored market code, without firing an event. It
        // does nothing before any market code is known.
        if (marketTypeCode != null) {
            setViewMarketCode(caption, marketTypeCode, false);
        }
    }

    /**
     * Looks the code up without a market. Events fire only after initDone.
     */
    public void setCodeItem(String code) {
        setViewText(code, initialized);
    }

    /**
     * Resolves the item by code and index, then uses that item's market code.
     */
    public void setCodeItem(String code, int index) {
        IStructItemCode item = ItemMaster.getCodeItem(code, index);
        setViewMarketCode(code, item.getMarketTypeCode(), initialized);
    }

    public void setCodeLinkage(String linkageEnabled) {

        // Linkage is on only when the value equals the constant; any other value, including null,
        // turns it off.
        this.linkageEnabled = const_.S1(2551).equals(linkageEnabled);
    }

    public void setCodeWithMarket(String code, String marketTypeCode) {
        // Trims surrounding whitespace so that padded codes still match the master.
        code = code.trim();
        setViewMarketCode(code, marketTypeCode, initialized);
    }

    public void setCtlName(String ctlName) {
        this.ctlName = ctlName;
    }

    public void setEnable(String value) {
        setEnableProc(value.equals(const_.S1(2552)));
    }

    /**
     * Enabled shows full opacity (255) and disabled 155, applied to each view's background.
     * searchButton's enabled flag is not changed here, but clickListener checks enabled and
     * ignores taps.
     */
    public void setEnableProc(boolean enabled) {
        this.enabled = enabled;

        if (null != historyButton) {
            historyButton.setEnabled(this.enabled);
        }

        // Text colour changes only when displayEdit has a background.
        int alpha = enabled ? 255 : 155;
        if (null != getBackground()) {
            getBackground().setAlpha(alpha);
        }
        if (null != displayEdit) {
            if (null != displayEdit.getBackground()) {
                displayEdit.getBackground().setAlpha(alpha);
                displayEdit.setTextColor(Util.makeColor(enabled ? const_.S1(2553) : const_.S1(2554)));
            }
        }
        if (null != historyButton) {
            if (null != historyButton.getBackground()) {
                historyButton.getBackground().setAlpha(alpha);
            }
        }
        if (null != searchButton) {
            if (null != searchButton.getBackground()) {
                searchButton.getBackground().setAlpha(alpha);
            }
        }

        // Also applies View.setEnabled to the control itself.
        setEnabled(this.enabled);
    }

    public void setEventTr(String value) {
        // Each part becomes one TR name that fireEvent requests.
        eventTrNames = value.split(const_.S1(2555));
    }

    /**
     * Each position setter stores the value, then relayouts through setLayout, which also closes
     * the history popup and the search dialog.
     */
    public void setHeightVal(String value) {
        layout.setPos(3, value);
        setLayout(formManager.getScreenType());
    }

    public void setHeightVal_uc(String value) {
        layout.setPosUnCal(3, value);
        setLayout(formManager.getScreenType());
    }

    /**
     * The code is shown only for the market types listed below; for every other type it stays
     * GONE.
     */
    public void setItemCodeShow(String inCode) {

        codeEdit.setVisibility(View.GONE);

        String marketType = getMarketType();

        if (const_.S1(2556).equals(marketType) || const_.S1(2557).equals(marketType)
                || const_.S1(2558).equals(marketType) || const_.S1(2559).equals(marketType)
                || const_.S1(2560).equals(marketType) || const_.S1(2561).equals(marketType)
                || const_.S1(2562).equals(marketType)) {

            codeEdit.setText(inCode);
            codeEdit.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Picks the icon from the selected item's market type text, so selectedItem must already be
     * updated. An unknown or empty type hides the icon.
     */
    public void setItemMarketShow() {

        String marketType = getMarketType();

        if (const_.S1(2563).equals(marketType)) {
            marketIcon.setBackgroundDrawable(ResourceManager.getSingleImage(const_.S1(2564)));
        } else if (const_.S1(2565).equals(marketType)) {
            marketIcon.setBackgroundDrawable(ResourceManager.getSingleImage(const_.S1(2566)));
        } else if (const_.S1(2567).equals(marketType)) {
            marketIcon.setBackgroundDrawable(ResourceManager.getSingleImage(const_.S1(2568)));
        } else if (const_.S1(2569).equals(marketType)) {
            marketIcon.setBackgroundDrawable(ResourceManager.getSingleImage(const_.S1(2570)));
        } else if (const_.S1(2571).equals(marketType)) {
            marketIcon.setBackgroundDrawable(ResourceManager.getSingleImage(const_.S1(2572)));
        } else if (const_.S1(2573).equals(marketType)) {
            marketIcon.setBackgroundDrawable(ResourceManager.getSingleImage(const_.S1(2574)));
        } else if (const_.S1(2575).equals(marketType)) {
            marketIcon.setBackgroundDrawable(ResourceManager.getSingleImage(const_.S1(2576)));
        } else if (const_.S1(2577).equals(marketType)) {
            marketIcon.setBackgroundDrawable(ResourceManager.getSingleImage(const_.S1(2578)));
        } else if (const_.S1(2579).equals(marketType)) {
            marketIcon.setBackgroundDrawable(ResourceManager.getSingleImage(const_.S1(2580)));
        } else if (const_.S1(2581).equals(marketType)) {
            marketIcon.setBackgroundDrawable(ResourceManager.getSingleImage(const_.S1(2582)));
        } else if (const_.S1(2583).equals(marketType)) {
            marketIcon.setBackgroundDrawable(ResourceManager.getSingleImage(const_.S1(2584)));
        }

        else {

            marketIcon.setVisibility(View.GONE);
            return;
        }

        marketIcon.setVisibility(View.VISIBLE);
    }

    /**
     * Accepts either one special value, parsed directly as the integer itemType, or a list of
     * numbers n that each set bit n-1. An empty string means 1. After a change, the last linked
     * code for the new type is shown without firing an event.
     */
    public void setItemType(String type) {

        // This branch always reloads the linked code, even when the type did not change.
        if (const_.S1(2585).equals(type)) {

            itemType = Integer.parseInt(type);

            String code = LinkData.getCodeData(itemType);

            String[] arr = code.split(const_.S1(2586));
            String tempCode = arr[0];
            String marketTypeCode = "";
            if (arr.length > 1) {
                marketTypeCode = arr[1];
            }

            if (null == tempCode || tempCode.length() == 0) {
                return;
            }
            setViewMarketCode(tempCode, marketTypeCode, false);

            return;
        }

        // The previous value is kept so the linked code is reloaded only when the mask changes.
        int prevItemType = itemType;

        int newItemType = 0;

        // An empty type means itemType 1.
        if (("").equals(type)) {
            newItemType = 1;
        } else {

            String[] varr = type.split(const_.S1(2587));
            for (int i = 0; i < varr.length; i++) {
                // n = 1 sets bit value 1 and n = 3 sets 4, so "1" and "3" give 5. Java masks int
                // shift counts to five bits, so only n from 1 to 32 produce distinct bits.
                newItemType |= (1 << (Integer.parseInt(varr[i]) - 1));
            }
        }

        itemType = newItemType;

        // Type 1 always reloads, even when unchanged.
        if (prevItemType != itemType || itemType == 1) {

            String code = LinkData.getCodeData(itemType);

            String[] arr = code.split(const_.S1(2588));
            String tempCode = arr[0];
            String market = arr.length > 1 ? arr[1] : "";

            if (null == tempCode || tempCode.length() == 0) {
                return;
            }

            setViewMarketCode(tempCode, market, false);
        }
    }

    /**
     * Closes the history popup and any search dialog before relayout, since both are positioned
     * from the old geometry.
     */
    public void setLayout(int screenType) {
        if (null != historyPopup) {
            if (historyPopup.isShowing()) {
                closePopup();
            }
        }
        if (null != searchDialog) {
            searchDialog.CloseSearchDlg();
            searchDialog = null;
        }
        layout.changeLayout(this, screenType);
    }

    public void setLayoutHorz(String value) {
        layout.setLayoutProps(value, 1);
        // Hides the control only when the current screen type is 1; it never makes the control
        // visible again.
        if (layout.m_isVisible[1] == false && formManager.getScreenType() == 1)
            setVisibility(View.INVISIBLE);
    }

    @Override
    public void setLayoutPropsWithResize(int left, int top, int width, int height, boolean visible, int screenType) {
        layout.setLayoutPropsWithResize(left, top, width, height, visible, screenType);
        // The same rule applies for any screen type index.
        if (layout.m_isVisible[screenType] == false && formManager.getScreenType() == screenType)
            setVisibility(View.INVISIBLE);
    }

    public void setLayoutVert(String value) {
        layout.setLayoutProps(value, 0);
        if (layout.m_isVisible[0] == false && formManager.getScreenType() == 0)
            setVisibility(View.INVISIBLE);
    }

    public void setLeftPos(String value) {
        layout.setPos(0, value);
        setLayout(formManager.getScreenType());
    }

    public void setLeftPos_uc(String value) {
        layout.setPosUnCal(0, value);
        setLayout(formManager.getScreenType());
    }

    /**
     * @param marketCodeList the marketCodeList to set
     */
    public void setMarketCodeList(String marketCodeList) {
        this.marketCodeList = marketCodeList;
    }

    /**
     * @param marketTypeCode the marketTypeCode to set
     */
    public void setMarketTypeCode(String marketTypeCode) {
        this.marketTypeCode = marketTypeCode;
    }

    public void setText(String text) {

        if (null == displayEdit)
            return;

        // Empty text clears the field and leaves the font size as it was.
        if (!text.equals("")) {

            // The same name width as textWidth, reduced by the icon width and a gap while the icon
            // is visible. getWidth is the laid-out width, so it is 0 before the first layout pass.
            int width = layout.getPos(2) - HIS_WIDTH - Util.calcResize(69, 1);

            if (marketIcon.getVisibility() == View.VISIBLE) {
                width = width - marketIcon.getWidth() - Util.calcResize(const_.S1(2589), 0);
            }

            float fontSize = ResourceManager.getFontSize(text, width, ResourceManager.getFontSize(2));
            float displayFont = Util.getDispFontSize(text, width);

            //font size 수정
            String marketType = getMarketType();
            // For these market types, whenever the fitted size exceeds base * 0.7, displayFont is
            // replaced by that cap. With base 40, a fitted 32 gives 28.
            if ((const_.S1(2590)).equals(marketType) || (const_.S1(2591)).equals(marketType) ||
                    (const_.S1(2592)).equals(marketType) || (const_.S1(2593)).equals(marketType) ||
                    (const_.S1(2594)).equals(marketType)) {
                if (fontSize > ResourceManager.getFontSize(2) * nameFontRatio) {
                    displayFont = (ResourceManager.getFontSize(2) * nameFontRatio);
                }
            }

            displayEdit.setTextSize(TypedValue.COMPLEX_UNIT_PX, displayFont);
        }
        displayEdit.setText(text);
    }

    public void setTopPos(String value) {
        layout.setPos(1, value);
        setLayout(formManager.getScreenType());
    }

    public void setTopPos_uc(String value) {
        layout.setPosUnCal(1, value);
        setLayout(formManager.getScreenType());
    }

    /**
     * The main path for applying a code. It ignores empty codes and unbuilt views, handles two
     * special codes, remaps two market values, and rejects unknown codes once the master is
     * complete as well as items whose market the itemType mask does not allow. It then redraws,
     * stores code and market, fires an event when isLink is true and closes the history popup.
     */
    public void setViewMarketCode(String inCode, String market, boolean isLink) {

        if (null == inCode || inCode.equals(""))
            return;

        if (null == displayEdit)
            return;

        // One special code clears the display and icon, and another shows a fixed caption. Neither
        // changes code, marketTypeCode or selectedItem.
        if (inCode.equals(const_.S1(2595))) {
            setText("");
            marketIcon.setVisibility(View.GONE);
            return;
        } else if (inCode.equals(const_.S1(2596))) {
            setText(const_.S1(2597));
            return;
        }

        // Two market values are rewritten before the lookup and before being stored in
        // marketTypeCode.
        if (const_.S1(2598).equals(market)) {
            market = const_.S1(2599);
        }

        if (const_.S1(2600).equals(market)) {
            market = const_.S1(2601);
        }

        IStructItemCode item = ItemMaster.getCodeItemMarket(inCode, market);

        // While the master is still loading, an unknown item does not stop the method: code and
        // market are stored anyway, and selectedItem keeps its previous value.
        if (ItemMaster.ms_isItemMasterCompleted && null == item) {
            return;
        }

        if (null != item) {

            String str = const_.S1(2602) + item.getName() + const_.S1(2603) + item.getMarketTypeCode();

            // -2 accepts every market; otherwise the item's market character must pass
            // isValidMarket, and a rejected item leaves all state unchanged.
            if ((itemType == -2) || isValidMarket(item.getMarketType())) {

                selectedItem = item;
                setText(selectedItem.getName());
            } else {
                return;
            }
        }

        // Icon and code visibility come from selectedItem, which can still be the previous item
        // when the lookup returned null.
        setItemMarketShow();
        setItemCodeShow(inCode);
        this.code = inCode;
        this.marketTypeCode = market;
        if (isLink) {
            fireEvent();
        }
        if (linkageEnabled) {

            // Link data is stored only when the selection really is this code, so a previous
            // selection left over from a failed lookup is not written under the new code.
            if (null != selectedItem && selectedItem.getCode().equals(inCode)) {

                LinkData.setCodeData(ItemMaster.getMarketTypeLinkData(selectedItem), inCode, selectedItem.getMarketTypeText(), market);
            }
        }
        // Closes any open history popup once the new code is applied.
        displayPopup(false, null, this);
    }

    /**
     * Same flow as setViewMarketCode, but looks up by code alone and does not update
     * marketTypeCode. The clear code also hides codeEdit. With linkage on, it stores the selected
     * item's own market code and posts link data whenever an item is selected.
     */
    public void setViewText(String inCode, boolean isLink) {

        if (null == inCode || inCode.equals(""))
            return;

        if (null == displayEdit)
            return;

        if (inCode.equals(const_.S1(2604))) {
            setText("");
            marketIcon.setVisibility(View.GONE);
            codeEdit.setVisibility(View.GONE);
            return;
        } else if (inCode.equals(const_.S1(2605))) {
            setText(const_.S1(2606));
            return;
        }

        // No market is given, so the master decides which market's item is returned.
        IStructItemCode item = ItemMaster.getCodeItem(inCode);

        if (ItemMaster.ms_isItemMasterCompleted && null == item) {

            return;
        }

        if (null != item) {

            if ((itemType == -2) || isValidMarket(item.getMarketType())) {

                selectedItem = item;
                setText(selectedItem.getName());
            } else {
                return;
            }
        }

        setItemMarketShow();
        setItemCodeShow(inCode);
        this.code = inCode;

        if (isLink) {
            fireEvent();
        }
        // Unlike setViewMarketCode, there is no check that selectedItem matches inCode.
        if (linkageEnabled && null != selectedItem) {

            LinkData.setCodeData(ItemMaster.getMarketTypeLinkData(selectedItem), inCode, selectedItem.getMarketTypeText(), selectedItem.getMarketTypeCode());

            Util.getIMainView().postLinkData(CtlItemCode.this.getItemLinkType(), inCode, formManager);
        }

        displayPopup(false, null, this);
    }

    @Override
    public void setVisible(String value) {
        // Stores the flag, then applies it for the current screen type.
        layout.setVisible(value);
        layout.changeVisible(this, formManager.getScreenType());
    }

    public void setWidthVal(String value) {
        layout.setPos(2, value);
        setLayout(formManager.getScreenType());
    }

    public void setWidthVal_uc(String value) {
        layout.setPosUnCal(2, value);
        setLayout(formManager.getScreenType());
    }

    public void showItemSearchPopup() {

        // The previous dialog is closed first, so only one search dialog is open at a time.
        if (null != searchDialog) {
            searchDialog.CloseSearchDlg();
            searchDialog = null;
        }
        searchDialog = new SearchingDialog(getContext(), formManager, CtlItemCode.this);
        searchDialog.setOnResultListener(new SearchingDialog.OnResultListener() {

            @Override
            public void onResult(IStructItemCode item) {

                TRACE.i(const_.S1(2480), const_.S1(2481) + item.getCode() + const_.S1(2482) + item.getMarketTypeCode());

                // This path skips isValidMarket; the dialog is opened with itemType to filter its
                // own results.
                selectedItem = item;

                setText(selectedItem.getName());

                setItemMarketShow();
                setItemCodeShow(selectedItem.getCode());
                code = item.getCode();
                marketTypeCode = item.getMarketTypeCode();

                // Fires regardless of initialized, since this path is always user-driven.
                fireEvent();

                if (linkageEnabled) {

                    LinkData.setCodeData(ItemMaster.getMarketTypeLinkData(selectedItem),
                            selectedItem.getCode(),
                            selectedItem.getMarketTypeText(),
                            selectedItem.getMarketTypeCode());

                    Util.getIMainView().postLinkData(CtlItemCode.this.getItemLinkType(), selectedItem.getCode(), formManager);
                }
            }
        });

        // The dialog receives the mask so it can limit results to allowed markets.
        searchDialog.OpenSearchDlg(itemType);
    }

    @Override
    public void updateRealData(UpdateDataInfo pInfo) {
    }

    /**
     * Writes the raw code field, not selectedItem's code, into the matching input field. Returns
     * false when there is no input TR or the TR and block pair is not found.
     */
    public boolean updateInputData(UpdateDataInfo pInfo) {

        if (null == inputTr)
            return false;

        TRInfo.TRBlockField field = inputTr.findIndex(pInfo.nTranIndex, pInfo.nBlockIndex);
        if (field != null) {
            DataManager pDM = formManager.getDataManager();

            // The false and 0 arguments match the ones updateOutputData passes to getFieldData for
            // the same field.
            pDM.setFieldData(false, 0, field.trIndex, field.blockIndex, field.fieldIndex, code);

            return true;
        }
        return false;
    }

    /**
     * Returns true when the output TR contains this TR and block pair.
     */
    public boolean updateOutputData(UpdateDataInfo pInfo) {

        if (null == outputTr)
            return false;

        TRInfo.TRBlockField field = outputTr.findIndex(pInfo.nTranIndex, pInfo.nBlockIndex);
        if (field != null) {

            DataManager pDM = formManager.getDataManager();

            String inCode = pDM.getFieldData(false, 0, field.trIndex, field.blockIndex, field.fieldIndex);
            // Only selectedItem changes here; the code field and the displayed text are left as
            // they were.
            selectedItem = ItemMaster.getCodeItem(inCode);

            return true;
        }

        return false;
    }

}
