package com.evsario.corelib.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.evsario.corelib.form.FormFactory;
import com.mvigs.engine.form.ScriptObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/** The rules the controls rest on: masks, TR bindings and the script registrations. */
@RunWith(RobolectricTestRunner.class)
public class ControlRulesTest {

    /** A mask as a screen file gives it (TBXML ends every value with a 0 char). */
    static MaskInfo mask(String fields) {
        MaskInfo m = new MaskInfo();
        m.setMaskInfo((fields + "\0").toCharArray(), 0);
        return m;
    }

    @Test
    public void numberMaskGroupsRoundsAndSigns() {
        MaskInfo twoDecimals = mask("0,0,,,0,,2,1,1");
        assertEquals(2, twoDecimals.getFixedPoint());
        assertEquals("-1,234,567.89", twoDecimals.getMaskData("-001234567.891"));
        assertEquals("12.35", twoDecimals.getMaskData("12.345"));
        assertEquals("1.50", twoDecimals.getMaskData("1.5"));

        assertEquals("", mask("0,1,,,0,,0,1,1").getMaskData("000"));
        assertEquals("12", mask("0,1,,,0,,0,1,1").getMaskData("0012"));
        assertEquals("1,234", mask("0,0,,,0,,0,1,0").getMaskData("-1234"));
        assertEquals("+1,234", mask("0,0,,,0,,0,1,1,1").getMaskData("1234"));
        assertEquals("P1234%", mask("0,0,P,%,0,,0,0,1").getMaskData("1234"));
    }

    @Test
    public void textMaskFollowsPattern() {
        MaskInfo code = mask("1,0,,,1,###-####,0,0,1");
        assertEquals("123-45", code.getMaskData("12345"));
        assertEquals("123-4567", code.getMaskData("12345678"));
        // An unmasked label shows the data as it is.
        assertEquals("12345", new MaskInfo().getMaskData("12345"));
    }

    @Test
    public void trBindingsParseAndMatch() {
        char[] attr = " 1,2,3;;4,5,-1;6,7,8\0".toCharArray();
        TRInfo info = new TRInfo(attr, 0, false);
        assertEquals(2, info.getDataList().size());
        TRInfo.TRBlockField field = info.findIndex(6, 7);
        assertEquals(8, field.getFieldIndex());
        assertNull(info.findIndex(4, 5));

        TRInfo fromText = new TRInfo("0,1,2;3,4,5", true);
        assertEquals(5, fromText.findIndex(3, 4).getFieldIndex());
    }

    /** The control classes of this part and the script type id each registers. */
    static final Object[][] CONTROLS = {
            {CtlButton.class, 1}, {CtlEditText.class, 2}, {CtlLabel.class, 3}, {CtlTable.class, 5},
            {CtlHogaTable.class, 6}, {CtlGrid.class, 7}, {CtlTab.class, 9}, {CtlFormTab.class, 10},
            {CtlItemCode.class, 11}, {CtlItemLabel.class, 12}, {CtlMapChart.class, 13},
            {CtlCombo.class, 16}, {CtlCalendar.class, 18}, {CtlImage.class, 19}, {CtlWebView.class, 20},
            {CtlLinkForm.class, 21}, {CtlAccount.class, 22}, {CtlCandle.class, 24}, {CtlChange.class, 25},
            {CtlContainer.class, 26}, {CtlMultiBong.class, 27}, {CtlCellBong.class, 28},
            {CtlRadioGroup.class, 29}, {CtlPieChart.class, 30}, {CtlFormTabPage.class, 31},
            {CtlTabPage.class, 32}, {CtlGesture.class, 34},
    };

    static boolean hasMethod(Class<?> cls, String name, int args) {
        for (Method m : cls.getMethods())
            if (m.getName().equals(name) && m.getParameterTypes().length == args) return true;
        return false;
    }

    /** Every control registers to the end, and every name it registers has a method behind it. */
    @Test
    public void scriptRegistrationsResolve() {
        FormFactory.initControl();
        List<String> missing = new ArrayList<>();
        for (Object[] c : CONTROLS) {
            Class<?> cls = (Class<?>) c[0];
            ScriptObject.MetaType type = ScriptObject.getMetaType((Integer) c[1]);
            assertNotNull(cls.getSimpleName() + " registered", type);
            assertTrue(cls.getSimpleName() + " registration ended", type.complete);
            for (ScriptObject.MetaMember mm : type.members.values()) {
                int args = "V".equals(mm.argSig) ? 0 : mm.argSig.length();
                if (mm.isProperty) {
                    if (mm.getter != null && !hasMethod(mm.cls, mm.getter, 0)) missing.add(cls.getSimpleName() + "." + mm.getter);
                    if (mm.setterOrFunc != null && !hasMethod(mm.cls, mm.setterOrFunc, 1)) missing.add(cls.getSimpleName() + "." + mm.setterOrFunc);
                } else {
                    String fn = mm.setterOrFunc != null ? mm.setterOrFunc : mm.name;
                    if (!hasMethod(mm.cls, fn, args)) missing.add(cls.getSimpleName() + "." + fn + "/" + args);
                }
            }
        }
        assertEquals("registered names with no method", new ArrayList<String>(), missing);
    }
}
