/*
 * Runs a form control that lays out CtlRadio children inside a FixedLayout, tracks one selected
 * child index and turns selection changes into a form event plus data requests. Attribute
 * name/value strings reach the control through setProperty, which dispatches by reflection through
 * static maps that createFunctionMap must fill before any setProperty or getProperty call finds a
 * method. initWithXMLAttribute applies the group's attributes first, then builds one radio per
 * item under the matching list element, and initAfterCreate later restores a saved index and wires
 * each radio's TR info to the form's DataManager. The selected index lives in checkedIndex, read
 * and written by selectIndex, setCurrentIndex, addView, updateInputData and the state save in
 * destroyBefore. The LAYOUT helper holds position slots 0 to 3 for left, top, width and height,
 * and screen-type slots 0 and 1 for vertical and horizontal layouts.
 */
package com.evsario.corelib.control;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import com.evsario.corelib.data.DataManager;
import com.evsario.corelib.form.ControlManager;
import com.evsario.corelib.form.FormManager;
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
import java.util.HashMap;
import java.util.Map;

/**
 * Reports control id 29 from getControlID, the same id under which createFunctionMap registers its
 * script metadata.
 */
public class CtlRadioGroup extends FixedLayout implements ICtlBase {
    FormManager  formManager;
    ControlManager controlManager;
    Context context;

    /**
     * Child position of the selected radio, or -1 for none; getChildAt with -1 returns null, so
     * lookups by this value quietly find nothing when nothing is selected.
     */
    int checkedIndex = -1;

    /**
     * Static and shared by every instance; keyed by lowercase attribute name, with each setter
     * taking one String, and filled only by createFunctionMap.
     */
    static Map<String,Method> setterMap = new HashMap<>();
    static Map<String,Method> getterMap = new HashMap<>();

    // 레이아웃 변수
    String ctlName, bgColor = const_.S1(2881), focusBgColor = const_.S1(2885), normalBgColor = const_.S1(2886), bgAlpha = const_.S1(2880);
    String buttonShape = const_.S1(2882), buttonSort = const_.S1(2883);
    String buttonsNumber = const_.S1(2884);
    /**
     * Field initializers run in order, so this copies checkedIndex's initial -1; it only changes
     * through setInitSelection.
     */
    int initSelection = checkedIndex;
    /**
     * When set, these TR names replace each radio's own eventTr list in the change listener.
     */
    String[] eventTriggers;

    /**
     * Raw size from the fontsize attribute; getFontSize converts it through ResourceManager before
     * it is applied to radios.
     */
    private int fontSize = 0;

    /**
     * Kept so onChangeScreenSize can reapply it; null or empty makes that method use a default
     * padding instead.
     */
    private String  padding = null;

    boolean enabled;
    boolean useStateSave;

    boolean initSelectionUse = false;
    /**
     * True by default: radios then get a fixed colour pair instead of normal/focus colours, and
     * initWithXMLAttribute clears the group background at the end.
     */
    boolean transMode = true;


    // Size
    LAYOUT fixedLayout;

    /**
     * Created lazily by getParams and reused, so only its margins are refreshed on later calls.
     */
    ViewGroup.MarginLayoutParams layoutParams;

    RectF outlineRect = new RectF();
    DrawPaint outlinePaint;
    /**
     * 0 draws no outline, 1 a plain rectangle, 2 a rounded rectangle; other values draw nothing in
     * drawOutline.
     */
    int outlineShape = 0;
    final int mode = 2;
    /**
     * Used for both the x and y corner radius when outlineShape is 2.
     */
    final float cornerRadius = 12.0f;
    String outlineColor = const_.S1(2887);

    String caption = "";

    Typeface typeface;
    boolean fontUnderline;

    /**
     * Replaced wholesale by setonChangeChecked, which drops the event and TR behaviour set up in
     * the constructor.
     */
    private OnChangeChecked changeListener;

    public CtlRadioGroup(Context context, FormManager formManager, ControlManager controlManager) {
        super(context);

        enabled = true;
        useStateSave = false;


        this.formManager = formManager;
        this.controlManager = controlManager;
        this.outlinePaint = new DrawPaint(context);

        this.fixedLayout = new LAYOUT(this.formManager);

        // Computed from the default alpha and colour before any attribute arrives; setBgAlpha and
        // setBgColor recompute it later.
        this.setBackgroundColor(Util.makeColor(bgAlpha, bgColor));

        this.typeface = ResourceManager.getFont();

        // Called by selectIndex after the check states change; newIndex is used as a child
        // position.
        changeListener = new OnChangeChecked() {
            @Override
            public void onChangeChecked(int prevIndex, int newIndex) {

                // getChildAt returns null for -1 or any position past the last child, so clearing
                // the selection fires nothing.
                CtlRadio radio = (CtlRadio) getChildAt(newIndex);
                if (radio == null)
                    return;

                if(formManager != null){

                    // Fires a script event under this control's full event name, with the radio's
                    // number formatted into the last argument.
                    formManager.fireEvent(controlManager.getFullEventCtlName(getCtlName()),
                            const_.S1(2877),
                            const_.S1(2878),
                            String.format(const_.S1(2879),radio.getNumber()));
                }

                // 지정한 TR 실행
                if (eventTriggers != null) {
                    // Group-level triggers take precedence: each TR name is requested from the
                    // DataManager in array order, and the radio's own list is not consulted.
                    int nTrCount = eventTriggers.length;

                    DataManager dm = formManager.getDataManager();
                    for (int i = 0; i < nTrCount; i++) {
                        dm.RequestData(eventTriggers[i]);
                    }
                }
                else {
                    // 라디오 버튼이 지정한 TR 실행
                    if (radio != null && radio instanceof CtlRadio) {
                        // Reached only when the group has no eventtr, so a radio's own TR list
                        // applies just in that case.
                        String[] eventTr = radio.getEventTr();

                        if(eventTr != null) {
                            int nTrCount = eventTr.length;

                            DataManager dm = formManager.getDataManager();
                            for (int i = 0; i < nTrCount; i++) {
                                dm.RequestData(eventTr[i]);
                            }
                        }
                    }
                }
            }
        };
    }

    /**
     * Fills the static setter and getter maps and registers the RADIOGROUP metadata with the
     * script engine under id 29. getMethod throws when a named public method is missing; the catch
     * then prints the trace, later entries are skipped and endRegMetaExtObject is not reached.
     */
    public static void createFunctionMap(ScriptObject scriptObject){
        try{
            /** Setter를 셋팅 */
            setterMap.put("name", CtlRadioGroup.class.getMethod("setCtlName"    ,String.class));
            // Each setter key names the attribute accepted by setProperty; the script getters for
            // left, top, width and height below use the uncalculated values.
            setterMap.put("left", CtlRadioGroup.class.getMethod("setLeftPos" ,String.class));
            setterMap.put("top", CtlRadioGroup.class.getMethod("setTopPos"  ,String.class));
            setterMap.put("width", CtlRadioGroup.class.getMethod("setWidthVal",String.class));
            setterMap.put("height" ,CtlRadioGroup.class.getMethod("setHeightVal",String.class));
            setterMap.put("visible" ,CtlRadioGroup.class.getMethod("setVisible",String.class));

            setterMap.put("ly_vert", CtlRadioGroup.class.getMethod("setLayoutVert",String.class));
            setterMap.put("ly_horz", CtlRadioGroup.class.getMethod("setLayoutHorz",String.class));

            setterMap.put("buttonshape", CtlRadioGroup.class.getMethod("setButtonShape",String.class));     // 버튼 타입을 지정한다.
            setterMap.put("initselectionuse", CtlRadioGroup.class.getMethod("setInitSelectionUse",String.class)); // 초기 선택값 지정 유무
            setterMap.put("initselection", CtlRadioGroup.class.getMethod("setInitSelection",String.class)); // 최초 나올때 선택할 값을 지정한다
            setterMap.put("buttonsort", CtlRadioGroup.class.getMethod("setButtonSort",String.class));     // 버튼 정렬 방식을 지정한다
            setterMap.put("transmode", CtlRadioGroup.class.getMethod("setTransMode",String.class));       // 투명 속성 지정


            setterMap.put("outlineshape", CtlRadioGroup.class.getMethod("setOutline",String.class));
            setterMap.put("bgalpha", CtlRadioGroup.class.getMethod("setBgAlpha",String.class));
            setterMap.put("bgcolor", CtlRadioGroup.class.getMethod("setBgColor",String.class));
            setterMap.put("focusbgcolor", CtlRadioGroup.class.getMethod("setFocusBgColor",String.class));
            setterMap.put("normalbgcolor", CtlRadioGroup.class.getMethod("setNormalBgColor",String.class));


            // 버튼 갯수지정
            setterMap.put("buttonsnumber", CtlRadioGroup.class.getMethod("setButtonsNumber",String.class));

            setterMap.put("fontstyle", CtlRadioGroup.class.getMethod("setFontStyle",String.class));
            setterMap.put("fontsize", CtlRadioGroup.class.getMethod("setFontSize",String.class));


            setterMap.put("enable", CtlRadioGroup.class.getMethod("setEnable",String.class));
            setterMap.put("enableindex", CtlRadioGroup.class.getMethod("setEnableIdx",String.class));

            setterMap.put("eventtr", CtlRadioGroup.class.getMethod("setEventTr",String.class));
            setterMap.put("currentindex", CtlRadioGroup.class.getMethod("setCurrentIndex",String.class));

            setterMap.put("resize", CtlRadioGroup.class.getMethod("setAutoResize",String.class)); // 사이즈 재조절

            /** Getter를 셋팅 */
            getterMap.put("name", CtlRadioGroup.class.getMethod("getCtlName"));
            getterMap.put("left", CtlRadioGroup.class.getMethod("getLeftPos_unCal"));
            getterMap.put("top", CtlRadioGroup.class.getMethod("getTopPos_unCal"));
            getterMap.put("width", CtlRadioGroup.class.getMethod("getWidthVal_unCal"));
            getterMap.put("height", CtlRadioGroup.class.getMethod("getHeightVal_unCal"));
            getterMap.put("visible" ,CtlRadioGroup.class.getMethod("isVisible"));

            getterMap.put("initselection", CtlRadioGroup.class.getMethod("getInitSelection"));
            getterMap.put("currentindex", CtlRadioGroup.class.getMethod("getCurrentIndex"));

            getterMap.put("rdkeydata", CtlRadioGroup.class.getMethod("getRadioKeyData"));

            // Meta 등록
            scriptObject.beginRegMetaExtObject(29, "RADIOGROUP", setterMap.size() + getterMap.size() + 4);

            // String, Integer, Boolean, Void
            scriptObject.addRegMetaExtObject(29, "name"         ,CtlRadioGroup.class, "getCtlName"         , "setCtlName"        , "S", "S", true);
            scriptObject.addRegMetaExtObject(29, "left"         ,CtlRadioGroup.class, "getLeftPos_unCal"   , "setLeftPos"        , "I", "S", true);
            scriptObject.addRegMetaExtObject(29, "top"          ,CtlRadioGroup.class, "getTopPos_unCal"    , "setTopPos"         , "I", "S", true);
            scriptObject.addRegMetaExtObject(29, "width"        ,CtlRadioGroup.class, "getWidthVal_unCal"  , "setWidthVal"       , "I", "S", true);
            scriptObject.addRegMetaExtObject(29, "height"       ,CtlRadioGroup.class, "getHeightVal_unCal" , "setHeightVal"      , "I", "S", true);
            scriptObject.addRegMetaExtObject(29, "visible"      ,CtlRadioGroup.class, "isVisible"          , "setVisible"        , "B", "S", true);


            scriptObject.addRegMetaExtObject(29, "initselection" ,CtlRadioGroup.class, "getInitSelection" , "setInitSelection" , "S", "S", true);
            scriptObject.addRegMetaExtObject(29, "currentindex" ,CtlRadioGroup.class, "getCurrentIndex" , "setCurrentIndex" , "S", "S", true);



            // Void
            scriptObject.addRegMetaExtObject(29, "ly_vert"      ,CtlRadioGroup.class, null, "setLayoutVert"        , "V", "S", true);
            scriptObject.addRegMetaExtObject(29, "ly_horz"      ,CtlRadioGroup.class, null, "setLayoutHorz"        , "V", "S", true);


            scriptObject.addRegMetaExtObject(29, "buttonshape"      ,CtlRadioGroup.class, null, "setButtonShape"        , "V", "S", true);
            scriptObject.addRegMetaExtObject(29, "initselectionuse"      ,CtlRadioGroup.class, null, "setInitSelectionUse"        , "V", "S", true);
            scriptObject.addRegMetaExtObject(29, "buttonsort"      ,CtlRadioGroup.class, null, "setButtonSort"        , "V", "S", true);
            scriptObject.addRegMetaExtObject(29, "transmode"      ,CtlRadioGroup.class, null, "setTransMode"        , "V", "S", true);

            scriptObject.addRegMetaExtObject(29, "outlineshape"      ,CtlRadioGroup.class, null, "setOutline"          , "V", "S", true);
            scriptObject.addRegMetaExtObject(29, "bgalpha"      ,CtlRadioGroup.class, null, "setBgAlpha"        , "V", "S", true);
            scriptObject.addRegMetaExtObject(29, "bgcolor"      ,CtlRadioGroup.class, null, "setBgColor"        , "V", "S", true);
            scriptObject.addRegMetaExtObject(29, "focusbgcolor"      ,CtlRadioGroup.class, null, "setFocusBgColor"            , "V", "S", true);
            scriptObject.addRegMetaExtObject(29, "normalbgcolor"      ,CtlRadioGroup.class, null, "setNormalBgColor"            , "V", "S", true);

            // 버튼 갯수
            scriptObject.addRegMetaExtObject(29, "buttonsnumber", CtlRadioGroup.class, null, "setButtonsNumber", "V", "S", true);

            scriptObject.addRegMetaExtObject(29, "fontsize"      , CtlRadioGroup.class, null, "setFontSize", "V", "S", true);
            scriptObject.addRegMetaExtObject(29, "fontstyle"      , CtlRadioGroup.class, null, "setFontStyle", "V", "S", true);


            scriptObject.addRegMetaExtObject(29, "enable"      , CtlRadioGroup.class, null, "setEnable", "V", "S",true);
            scriptObject.addRegMetaExtObject(29, "enableindex"      , CtlRadioGroup.class, null, "setEnableIdx", "V", "S",true);

            scriptObject.addRegMetaExtObject(29, "eventtr"      , CtlRadioGroup.class, null, "setEventTr", "V", "S",true);

            scriptObject.addRegMetaExtObject(29, "resize"      , CtlRadioGroup.class, null, "setAutoResize", "V", "S",true);


            // usestatesave and paddinginfo are registered here but are not keys in setterMap, so
            // setProperty and XML attributes with those names do nothing.
            scriptObject.addRegMetaExtObject(29, "usestatesave"      , CtlRadioGroup.class, null, "setUseStateSave", "V", "S",true);

            scriptObject.addRegMetaExtObject(29, "rdkeydata"      , CtlRadioGroup.class, "getRadioKeyData", null, "S", "V",true);


            scriptObject.addRegMetaExtObject(29, "paddinginfo", CtlRadioGroup.class, null, "setPadding", "V", "S", true);

            // The codes match setRadioCaption(int, String) returning void and getRadioCaption(int)
            // returning String; both entries pass null for the getter and setter names.
            scriptObject.addRegMetaExtObject(29, "setRadioCaption"      , CtlRadioGroup.class, null, null,  "V", "IS", false);
            scriptObject.addRegMetaExtObject(29, "getRadioCaption"      , CtlRadioGroup.class, null, null,  "S", "I", false);

            scriptObject.endRegMetaExtObject(29);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * prevIndex can be -1 when nothing was selected before; implementations receive child
     * positions, not radio numbers.
     */
    public interface OnChangeChecked{
        public void onChangeChecked(int prevIndex, int newIndex);
    }

    /**
     * Applies the group's initial selection, typeface, underline, font size and enabled state to a
     * newly parsed radio, then inserts it. getButtonsNumber must hold an integer string, or
     * parseInt throws before the radio is added.
     */
    private void addRadio(CtlRadio radio){
        // Button 갯수
        int rdCount = Integer.parseInt(getButtonsNumber());
        // The id is the child count before insertion, so radios read in order get ids 0, 1, 2;
        // addView later stores this id as checkedIndex.
        radio.setId(this.getChildCount());

        // Example with initSelection 0 and the first radio numbered 0: checkedIndex becomes 0,
        // addView then calls selectIndex(0, false), getChildAt(0) is still null so the listener
        // returns early, and checkedIndex is finally set to the id 0.
        if(radio.getNumber() == initSelection){
            radio.setChecked(true);
            setCheckedId(initSelection);
        }

        radio.setTypeface(this.typeface);
        if(fontUnderline){
            radio.setText(ResourceManager.getUnderLineText(radio.getText().toString()));
        }

        // The size is passed in pixels, since getFontSize already returns the converted value.
        radio.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.getFontSize());

        radio.setEnable(enabled ?const_.S1(2888) :const_.S1(2889));
        // Inserted at its number, which per ViewGroup must lie between 0 and the current child
        // count, or be -1 to append; the position then matches the id only when numbers follow
        // reading order.
        addView(radio, radio.getNumber(), radio.getParams());
    }

    /**
     * Unknown names and null argument arrays are a silent no-op; a failing setter, such as a
     * parseInt on bad text, is traced with the attribute name and swallowed so the remaining
     * attributes still apply.
     */
    private void invokeSetter(String attrName, Object...args){

        try {
            if(setterMap.containsKey(attrName) && args != null){

                Method m = setterMap.get(attrName);
                m.invoke(this, args);
            }
        } catch (Exception e){
            TRACE.e(1,const_.S1(2890),const_.S1(2891)+attrName);
            e.printStackTrace();
        }
    }
    /**
     * Returns "" for an unknown name or any failure; a getter returning null, such as getCtlName
     * before a name is set, makes toString throw and also yields "".
     */
    private String invokeGetter(String attrName){
        String ret = "";
        try {
            Method m = getterMap.get(attrName);
            if(m != null)
                ret = m.invoke(this).toString();

        } catch (Exception e){
            e.printStackTrace();
        }

        return ret;
    }

    /**
     * Keeps at most one radio checked when a child arrives already checked, before the view is
     * attached.
     */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if(child instanceof RadioButton) {
            RadioButton rd = (RadioButton) child;
            if(rd.isChecked()){
                if(checkedIndex != -1) {
                    //Primitive way to remove the checked state in other child of radiogroup.
                    selectIndex(checkedIndex, false);
                }

                // The new child's id becomes the selected index, so lookups by checkedIndex find
                // it only when its id equals its child position.
                setCheckedId(rd.getId());
            }
        }
        super.addView(child, index, params);
    }

    /**
     * Re-lays out the group for the given screen type and then each child; every child must be a
     * CtlRadio or the cast throws.
     */
    @Override
    public void changeLayoutMode(int screenType) {
        setLayout(screenType);

        int count = getChildCount();
        for(int i=0; i<count; i++) {
            CtlRadio radio = (CtlRadio)getChildAt(i);
            radio.setLayout(screenType);
        }
    }

    /**
     * For each radio, connects its import, export and real-time import TR info to the form's
     * DataManager, passing this group as the owner; any of the three may be absent.
     */
    public void connectDataInfo() {
        DataManager dm = formManager.getDataManager();
        int count = getChildCount();
        for(int i=0; i<count; i++){

            CtlRadio radio = (CtlRadio)getChildAt(i);

            if (radio.getTRInfoImport() != null) {
                radio.getTRInfoImport().connectDataInfo(dm, this);
            }

            if (radio.getTRInfoExport() != null) {

                radio.getTRInfoExport().connectDataInfo(dm, this);
            }

            if (radio.getTRInfoRealImport() != null) {
                radio.getTRInfoRealImport().connectDataInfo(dm, this);
            }
        }
    }

    public void destroy() {

    }

    /**
     * Saves checkedIndex as text under this form's domain in the parent form manager;
     * initAfterCreate reads the same key back, and -1 is saved as "-1".
     */
    public void destroyBefore() {
        if(useStateSave) {
            formManager.getOnlyParentFormManager().setCtlProperty(formManager.getDomain(), String.valueOf(checkedIndex));
        }
    }

    /**
     * Draws a stroke over the full view bounds using the paint prepared by setOutline; save and
     * restore keep canvas state unchanged for later drawing.
     */
    public void drawOutline(Canvas canvas){
        if(getOutline() != 0){
            canvas.save();

            outlineRect.set(0, 0, getWidth(), getHeight());
            if(getOutline() == 1){
                canvas.drawRect(outlineRect, outlinePaint);
            } else if(getOutline() == 2){
                canvas.drawRoundRect(outlineRect, cornerRadius, cornerRadius, outlinePaint);
            }
            canvas.restore();
        }
    }
    public String getButtonShape() {
        return buttonShape;
    }

    public String getButtonSort() {
        return buttonSort;
    }

    public String getButtonsNumber() {
        return buttonsNumber;
    }

    @Override
    public String getCaption() {
        return null;
    }

    public int getCheckedId() {
        return checkedIndex;
    }

    @Override
    public int getControlID() {
        return 29;
    }

    @Override
    public String getControlType() {
        return const_.S1(2892);
    }

    @Override
    public String getCtlName() {
        return ctlName;
    }

    public String getCurrentIndex(){
        return String.valueOf(checkedIndex);
    }

    public String getDisplayCaption() {
        return null;
    }

    public String[] getEventTr() {
        return eventTriggers;
    }

    public String getFocusBgColor() {
        return focusBgColor;
    }

    public float getFontSize(){
        return ResourceManager.getFontSize(fontSize);
    }

    @Override
    public int getHeightVal() {
        // getPos gives the calculated pixel values used for layout, and the _unCal variants give
        // the raw values cast to int, which the script getters expose.
        return fixedLayout.getPos(3);
    }

    public float getHeightVal_uc(){
        return fixedLayout.getPosUnCal(3);
    }

    public int getHeightVal_unCal(){
        return (int)fixedLayout.getPosUnCal(3);
    }
    /**
     * Reports the current checked index, not the initSelection field set by setInitSelection.
     */
    public String getInitSelection() {
        return getCheckedId()+"";
    }

    @Override
    public int getLeftPos() {
        return fixedLayout.getPos(0);
    }

    public float getLeftPos_uc(){
        return fixedLayout.getPosUnCal(0);
    }

    public int getLeftPos_unCal(){
        return (int)fixedLayout.getPosUnCal(0);
    }

    public String getNormalBgColor() {
        return normalBgColor;
    }

    public int getOutline() {
        return outlineShape;
    }

    /**
     * Width and height come from the values at the first call only; later calls refresh the left
     * and top margins but keep the first size.
     */
    @Override
    public ViewGroup.MarginLayoutParams getParams() {
        if(layoutParams==null){
            layoutParams = new FixedLayout.LayoutParams(fixedLayout.getPos(2), fixedLayout.getPos(3));
        }

        layoutParams.setMargins(fixedLayout.getPos(0), fixedLayout.getPos(1), 0, 0);

        return layoutParams;
    }

    @Override
    public String getProperty(String name) {

        return invokeGetter(name);
    }



    /**
     * index is a child position; a position with no child returns "".
     */
    public String getRadioCaption(int index) {
        CtlRadio btn = (CtlRadio) getChildAt(index);
        if(btn != null)
            return btn.getText().toString();
        return "";
    }

    /**
     * Returns the selected radio's transfer value, or "" when checkedIndex finds no child.
     */
    public String getRadioKeyData() {
        CtlRadio radio = (CtlRadio) getChildAt(checkedIndex);

        if(radio == null)
            return "";
        return radio.getTransferValue();
    }

    @Override
    public int getTopPos() {
        return fixedLayout.getPos(1);
    }

    public float getTopPos_uc(){
        return fixedLayout.getPosUnCal(1);
    }

    public int getTopPos_unCal(){
        return (int)fixedLayout.getPosUnCal(1);
    }

    public View getView() {
        return this;
    }

    @Override
    public int getWidthVal() {
        return fixedLayout.getPos(2);
    }

    public float getWidthVal_uc(){
        return fixedLayout.getPosUnCal(2);
    }

    public int getWidthVal_unCal(){
        return (int)fixedLayout.getPosUnCal(2);
    }

    /**
     * Unchecks the previously selected child, stores the new index, gives that child the check
     * state selectVal and then notifies the listener even when the index is unchanged. Example:
     * with checkedIndex 0, selectIndex(2, true) unchecks child 0, checks child 2 and calls
     * onChangeChecked(0, 2).
     */
    protected void selectIndex(int index, boolean selectVal) {
        int beforechecked = checkedIndex;

        if(this.checkedIndex >= 0){
            View childView = getChildAt(this.checkedIndex);
            if (childView != null && childView instanceof CtlRadio) {
                ((CtlRadio) childView).setChecked(false);
            }
        }

        this.checkedIndex = index;
        View childView = getChildAt(this.checkedIndex);
        if (childView != null && childView instanceof CtlRadio) {
            ((CtlRadio) childView).setChecked(selectVal);
        }

        if (this.changeListener != null) {
            this.changeListener.onChangeChecked(beforechecked, this.checkedIndex);
        }
    }

    public void init() {
        setLayoutSort();
    }

    /**
     * Restoring goes through selectIndex, so the change listener fires its form event and TR
     * requests during the restore, before connectDataInfo runs; a saved value that is not an
     * integer makes parseInt throw.
     */
    @Override
    public void initAfterCreate() {
        // 이전 값을 셋팅 시켜준다.
        if(useStateSave) {
            String strIdx = formManager.getOnlyParentFormManager().getCtlProperty(formManager.getDomain());
            // "".equals(null) is false, so a null value reaches the second check without an
            // exception and nothing is restored.
            if("".equals(strIdx) || strIdx == null) {
            } else {
                selectIndex(Integer.parseInt(strIdx), true);
            }
        }

        connectDataInfo();


    }

    public void initDone() {

    }

    public void initProperty(String key, String value) {
        if(key != null)
            setProperty(key, value);
    }

    /**
     * Attributes are applied before children are read because addRadio and the colour choice below
     * use transMode, the colours, font settings, initSelection and buttonsNumber. Radios come from
     * the items under each child element whose name matches the list tag; the method returns true
     * in every case that does not throw.
     */
    public boolean initWithXMLAttribute(TBXML tbxml, TBXML.TBXMLElement base) {
        TBXML.TBXMLAttribute attr = base.firstAttribute;
        String name = "";
        String value = "";
        TBXML.TBXMLElement radioList = null;
        TBXML.TBXMLElement radioItem = null;
        CtlRadio rd = null;

        while (attr != null) {
            name = tbxml.attributeName(attr);
            value = tbxml.attributeValue(attr);

            initProperty(name, value);
            attr = attr.next;
        }

        // Child 읽어서 라디오 버튼을 만든다.
        radioList = base.firstChild;
        while(radioList != null) {
            name = tbxml.elementName(radioList);

            if(name.equalsIgnoreCase(const_.S1(2893))) {
                radioItem = radioList.firstChild;
                while(radioItem != null) {
                    rd = new CtlRadio(getContext(), this);
                    attr = radioItem.firstAttribute;

                    while (attr != null) {
                        name = tbxml.attributeName(attr);
                        value = tbxml.attributeValue(attr);

                        rd.setXMLAttribute(name, value);
                        attr = attr.next;
                    }


                    String senterColor;
                    String sfocusColor;

                    // In trans mode a fixed colour pair is used, and the normal and focus colours
                    // are ignored for these radios.
                    if(transMode) {
                        senterColor = const_.S1(2894);
                        sfocusColor = const_.S1(2895);

                    } else {
                        senterColor = normalBgColor;
                        sfocusColor = focusBgColor;
                    }

                    rd.setRadioBgColor(senterColor, sfocusColor);
                    rd.setFgColor();
                    rd.setDrawImage();

                    // Sets a default padding on each new radio; setPadding or onChangeScreenSize
                    // can override it later.
                    rd.setPadding(const_.S1(2896));
                    addRadio(rd);

                    radioItem = radioItem.nextSibling;
                }
            }

            radioList = radioList.nextSibling;
        }

        // 초기 선택 Index 설정
        if(initSelectionUse)
            this.setCheckedId(initSelection);

        // Clears the background last, so a bgcolor from the attributes has no visible effect in
        // trans mode.
        if(transMode){
            // 투명을 배경을 투명으로 초기화.
            setBackgroundColor(Color.TRANSPARENT);
        }

        init();
        return true;
    }

    public boolean isFontUnderLine() {
        return fontUnderline;
    }

    @Override
    public boolean isVisible() {
        return fixedLayout.isVisible();
    }

    /**
     * Does nothing unless auto resize was configured through the resize attribute; L and T are not
     * used.
     */
    public void onChangeParentSize(int L, int T, int W, int H) {
        // 영역 내에서 자동 Resize 크기 조정
        if(!fixedLayout.isAutoResize()){
            return;
        }

        fixedLayout.setAutoResizeRect(this, formManager.getScreenType(), W, H);
    }

    /**
     * When the width scale changes, the origin size goes into slot 0 and the changed size into
     * slot 1 before the group is re-laid out; each radio child then gets its padding reapplied and
     * its own layout reset.
     */
    public void onChangeScreenSize(Point originScreenSize, Point changeScreenSize, boolean changeWidthScale) {
        if(changeWidthScale){
            // 가로 비율이 바뀔 경우 전체 컨트롤의 사이즈 재조정
            fixedLayout.setScreenResizeRect(0, originScreenSize);
            fixedLayout.setScreenResizeRect(1, changeScreenSize);
            fixedLayout.changeLayout(this, formManager.getScreenType());
        }

        for(int i=0; i<this.getChildCount(); i++){
            View childView = this.getChildAt(i);
            if(childView instanceof CtlRadio){
                if(null!=this.padding && this.padding.length() >0){
                    ((CtlRadio)childView).setPadding(this.padding);
                }else{
                    ((CtlRadio)childView).setPadding(const_.S1(2897));
                }

                ((CtlRadio) childView).resetScreenLayout(originScreenSize, changeScreenSize);
                ((CtlRadio) childView).setLayout(formManager.getScreenType());
            }
        }
    }

    /**
     * The outline is drawn before super.onDraw, so anything the superclass draws lands over it.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        if(getOutline() != 0){
            drawOutline(canvas);
        }
        super.onDraw(canvas);
    }

    /**
     * For the matching message id, param is parsed as the child position and object is the new
     * caption text; the method returns null for every message.
     */
    @Override
    public String procMessage(String msgID, String param, Object object) {
        if(msgID.equalsIgnoreCase(const_.S1(2898))){
            if(object == null) return null;
            String text = (String)object;
            int index = Integer.parseInt(param);

            CtlRadio radio = (CtlRadio) getChildAt(index);
            radio.setText(text);
        }

        return null;
    }

    public void reloaded() {

    }

    public void setAutoResize(String resizeProp){
        fixedLayout.setResizeProps(resizeProp);
    }

    /**
     * Recombines the new alpha with the current colour immediately, so the two attributes can
     * arrive in either order.
     */
    public void setBgAlpha(String bgAlpha) {
        this.bgAlpha = bgAlpha;
        this.setBackgroundColor(Util.makeColor(this.bgAlpha, bgColor));
    }

    public void setBgColor(String bgColor) {
        this.bgColor = bgColor;

        int color;
        // With no alpha, only the colour string is passed to makeColor.
        if(bgAlpha == null)
            color = Util.makeColor(this.bgColor);
        else
            color = Util.makeColor(bgAlpha, this.bgColor);

        this.setBackgroundColor(color);
    }

    public void setButtonShape(String buttonShape) {
        this.buttonShape = buttonShape;
    }

    /**
     * Re-runs setLayoutSort with the new value.
     */
    public void setButtonSort(String buttonSort) {
        this.buttonSort = buttonSort;
        setLayoutSort();
    }

    public void setButtonsNumber(String buttonsNumber) {
        this.buttonsNumber = buttonsNumber;
    }


    @Override
    public void setCaption(String text) {


    }

    /**
     * Only writes the field; unlike selectIndex it changes no check state and fires no listener.
     */
    public void setCheckedId(int checkedId) {
        this.checkedIndex = checkedId;
    }

    public void setCtlName(String ctlName) {
        this.ctlName = ctlName;
    }

    /**
     * Clears the current check and, for a non-empty value, stores the parsed index without firing
     * the listener. Example with 3 children: "2" checks child 2, "5" stores 5 but checks nothing,
     * "-1" unchecks all children. An empty or null value unchecks the old child but leaves
     * checkedIndex as it was.
     */
    public void setCurrentIndex(String indexes) {
        int idx = checkedIndex;
        if(idx >=0 && idx < getChildCount()){
            CtlRadio radio = (CtlRadio)getChildAt(idx);
            if(radio != null){
                radio.setChecked(false);
            }
        }

        if(indexes != null && !indexes.equals("")) {
            idx = Integer.parseInt(indexes);
            checkedIndex = idx;


            if(idx>=0 && idx<getChildCount()){
                CtlRadio radio = (CtlRadio)getChildAt(idx);
                if(radio != null){
                    radio.setChecked(true);
                }
            } else if(idx < 0){
                // Nothing Selected
                int count = getChildCount();
                for(int i=0; i<count; i++) {
                    CtlRadio radio = ((CtlRadio)getChildAt(i));
                    radio.setChecked(false);
                }

            }

        }
    }

    /**
     * enabled becomes true only for one specific value; each child receives the raw string, and
     * addRadio reuses enabled for radios added later.
     */
    public void setEnable(String enableInfo) {
        enabled = const_.S1(2899).equals(enableInfo);

        for(int i=0; i<this.getChildCount(); i++){
            CtlRadio radio = (CtlRadio)this.getChildAt(i);
            radio.setEnable(enableInfo);
        }
    }

    /**
     * Expects an index and a state separated by the split pattern; input that yields fewer than
     * two parts throws, and an index outside the children is ignored.
     */
    public void setEnableIdx(String indexInfo) {
        if(indexInfo == null || indexInfo.equals("")) return;

        String[] info = indexInfo.split(const_.S1(2900));
        info[0] = info[0].trim();
        info[1] = info[1].trim();

        int index = Integer.parseInt(info[0]);

        if(index >=0 && index < this.getChildCount()) {
            CtlRadio radio = (CtlRadio)getChildAt(index);
            radio.setEnable(info[1]);
        }

    }



    /**
     * tr must not be null; the split parts are stored as separate TR names for the change
     * listener.
     */
    public void setEventTr(String tr) {
        eventTriggers = tr.split(const_.S1(2901));
    }

    /**
     * Children are recoloured only outside trans mode, so transmode must already be set for this
     * to affect existing radios.
     */
    public void setFocusBgColor(String focusBgColor){
        this.focusBgColor = focusBgColor;

        if(!transMode){
            int count = this.getChildCount();

            CtlRadio radio = null;
            for(int i=0; i<count; i++){
                radio = (CtlRadio)this.getChildAt(i);
                radio.setRadioBgColor(normalBgColor, this.focusBgColor);
            }
        }

    }

    public void setFontSize(String fontSize) {
        this.fontSize = Util.getInt(fontSize);
    }

    /**
     * Only a one-character value is read, with '1' turning underline on and any other character
     * turning it off; the flag is applied in addRadio, so it must precede the radios.
     */
    public void setFontStyle(String fontStyle) {

        if(fontStyle.length() == 1) {
            this.fontUnderline = fontStyle.charAt(0) == '1';
        }
    }

    /**
     * Each position setter stores the value and re-lays out at once for the current screen type.
     */
    public void setHeightVal(String heightVal) {
        fixedLayout.setPos(3, heightVal);

        setLayout(formManager.getScreenType());
    }

    public void setHeightVal_uc(String heightVal){
        fixedLayout.setPosUnCal(3, heightVal);
        setLayout(formManager.getScreenType());
    }

    /**
     * Non-integer text throws here; through setProperty that failure is traced and the previous
     * value kept.
     */
    public void setInitSelection(String indexes) {
        initSelection = Integer.parseInt(indexes);
    }

    public void setInitSelectionUse(String initSelectionUse) {
        this.initSelectionUse = initSelectionUse.equals(const_.S1(2902));
    }

    public void setLayout(int screenType){
        fixedLayout.changeLayout(this, screenType);
    }
    /**
     * Stores the horizontal layout in slot 1 and hides the view at once if it is invisible there
     * and screen type 1 is current; it never makes the view visible again.
     */
    public void setLayoutHorz(String layoutValue) {
        fixedLayout.setLayoutProps(layoutValue, 1);

        if(!fixedLayout.m_isVisible[1] && formManager.getScreenType() == 1){
            this.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Same hiding rule as setLayoutVert and setLayoutHorz, applied to the given screen type.
     */
    @Override
    public void setLayoutPropsWithResize(int left, int top, int width, int height, boolean isVisible, int screenType){
        fixedLayout.setLayoutPropsWithResize(left, top, width, height, isVisible, screenType);

        if(!fixedLayout.m_isVisible[screenType] && formManager.getScreenType() == screenType){
            this.setVisibility(View.INVISIBLE);
        }
    }

    public void setLayoutSort() {
        if (buttonSort.equals(const_.S1(2903))) {

        } else if (buttonSort.equals(const_.S1(2904))) {

        }
    }

    public void setLayoutVert(String layoutValue){
        fixedLayout.setLayoutProps(layoutValue, 0);

        // Stores the vertical layout in slot 0 and hides the view if it is invisible there while
        // screen type 0 is current.
        if(!fixedLayout.m_isVisible[0] && formManager.getScreenType() == 0){
            this.setVisibility(View.INVISIBLE);
        }
    }

    public void setLeftPos(String leftPos) {
        fixedLayout.setPos(0, leftPos);
        setLayout(formManager.getScreenType());
    }

    public void setLeftPos_uc(String leftPos){
        fixedLayout.setPosUnCal(0, leftPos);
        setLayout(formManager.getScreenType());
    }

    /**
     * As with setFocusBgColor, existing radios change only outside trans mode.
     */
    public void setNormalBgColor(String normalBgColor) {
        this.normalBgColor = normalBgColor;
        if(!transMode){
            int count = this.getChildCount();

            CtlRadio radio = null;
            for(int i=0; i<count; i++){
                radio = (CtlRadio)this.getChildAt(i);
                // Normal Color 적용
                radio.setRadioBgColor(this.normalBgColor, focusBgColor);
            }
        }
    }

    /**
     * Besides the shape, prepares the outline paint: outlineColor, stroke style and a 2-pixel
     * width; non-integer text throws before the paint is touched.
     */
    public void setOutline(String outlineShape) {
        this.outlineShape = Integer.parseInt(outlineShape);

        this.outlinePaint.setColor(Util.makeColor(outlineColor));
        this.outlinePaint.setStyle(Paint.Style.STROKE);
        this.outlinePaint.setStrokeWidth(2.0f);
    }

    /**
     * Stored for reuse by onChangeScreenSize and applied to each current child; every child must
     * be a CtlRadio.
     */
    public void setPadding(String padding){
        this.padding = padding;
        for(int i=0; i<this.getChildCount(); i++){
            ((CtlRadio)this.getChildAt(i)).setPadding(padding);
        }
    }

    @Override
    public void setProperty(String name, String value) {
        if(name != null)
            invokeSetter(name, value);
    }

    /**
     * Radio Button의 캡션을 수정한다.
     */
    public void setRadioCaption(int index, String title) {
        CtlRadio btn = (CtlRadio) getChildAt(index);
        if (btn != null)
            btn.setText(title);
    }

    public void setTopPos(String topPos) {
        fixedLayout.setPos(1, topPos);
        setLayout(formManager.getScreenType());
    }

    public void setTopPos_uc(String topPos){
        fixedLayout.setPosUnCal(1, topPos);
        setLayout(formManager.getScreenType());
    }

    public void setTransMode(String transMode) {
        this.transMode = transMode.equals(const_.S1(2905));
    }

    /**
     * Only true for one specific value; it controls both the save in destroyBefore and the restore
     * in initAfterCreate.
     */
    public void setUseStateSave(String useStateSave) {
        this.useStateSave = const_.S1(2906).equals(useStateSave);
    }

    /**
     * Stores the visibility and applies it for the current screen type.
     */
    @Override
    public void setVisible(String visible) {
        fixedLayout.setVisible(visible);
        fixedLayout.changeVisible(this, formManager.getScreenType());
    }

    public void setWidthVal(String widthVal) {
        fixedLayout.setPos(2, widthVal);
        setLayout(formManager.getScreenType());
    }

    public void setWidthVal_uc(String widthVal){
        fixedLayout.setPosUnCal(2, widthVal);
        setLayout(formManager.getScreenType());
    }

    /**
     * Passing null stops all change notifications, including the form event and TR requests.
     */
    public void setonChangeChecked(OnChangeChecked change) {
        this.changeListener = change;
    }

    /**
     * Writes the selected radio's transfer value into the field that its export TR info maps to
     * the requested transaction and block index. It returns true only when the value is written;
     * when the field is found but the value is null, an alert is shown and false is returned.
     */
    public boolean updateInputData(UpdateDataInfo info) {
        CtlRadio radio = (CtlRadio) getChildAt(checkedIndex);
        // 선택된 라디오 버튼이 없으면 설정할 값이 없다
        if(radio == null)
            return false;
        TRInfo trInfo = radio.getTRInfoExport();

        if(trInfo != null){
            TRInfo.TRBlockField field = trInfo.findIndex(info.nTranIndex, info.nBlockIndex);

            if(field != null){
                // 해당 블록의 필드값을 선택된 라디오 버튼으로부터 설정한다
                if(radio.getTransferValue() != null){
                    formManager.getDataManager().setFieldData(false, 0, field.trIndex, field.blockIndex, field.fieldIndex, radio.getTransferValue());
                    return true;
                }

                formManager.showAlert(const_.S1(2907),const_.S1(2908));
            }
        }

        return false;
    }

    public boolean updateOutputData(UpdateDataInfo updateDataInfo) {
        return false;
    }

    @Override
    public void updateRealData(UpdateDataInfo updateDataInfo) {

    }
}
