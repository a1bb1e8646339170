/*
 * Tests of the rules the controls rest on: MaskInfo formatting, TRInfo parsing and lookup, grid
 * sorting, real-time key matching and paging, and the check that every control's script
 * registrations map to real methods. The grid tests reuse ControlJobsTest's screen and loadGrid,
 * and filledGrid gives them four rows with key B2 held twice. The mask and TRInfo tests need no
 * screen.
 */
package com.evsario.corelib.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.evsario.corelib.control.grid.GridCell;
import com.evsario.corelib.control.grid.GridDataManager;
import com.evsario.corelib.form.FormFactory;
import com.mvigs.engine.form.ScriptObject;
import com.stealien.const_;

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
        // The terminating 0 char makes the string look like an attribute value read from a screen
        // file. Offset 0 starts at its first char.
        m.setMaskInfo((fields + "\0").toCharArray(), 0);
        return m;
    }

    @Test
    public void numberMaskGroupsRoundsAndSigns() {
        MaskInfo twoDecimals = mask("0,0,,,0,,2,1,1");
        assertEquals(2, twoDecimals.getFixedPoint());
        // Leading zeros go, .891 rounds to .89, grouping is added and the minus is kept. Then
        // 12.345 rounds half up to 12.35, and 1.5 is padded to two decimals.
        assertEquals("-1,234,567.89", twoDecimals.getMaskData("-001234567.891"));
        assertEquals("12.35", twoDecimals.getMaskData("12.345"));
        assertEquals("1.50", twoDecimals.getMaskData("1.5"));

        // Each line changes one field of the first mask. With the second field 1, all zeros show
        // empty and leading zeros go. With the ninth field 0, the minus is dropped. A tenth field
        // of 1 adds a plus. The third and fourth fields wrap the value, and an eighth field of 0
        // leaves out grouping.
        assertEquals("", mask("0,1,,,0,,0,1,1").getMaskData("000"));
        assertEquals("12", mask("0,1,,,0,,0,1,1").getMaskData("0012"));
        assertEquals("1,234", mask("0,0,,,0,,0,1,0").getMaskData("-1234"));
        assertEquals("+1,234", mask("0,0,,,0,,0,1,1,1").getMaskData("1234"));
        assertEquals("P1234%", mask("0,0,P,%,0,,0,0,1").getMaskData("1234"));
    }

    @Test
    public void numberMaskKeepsSignWhenRoundingUpFromZero() {
        // -0.005 rounds away from zero to 0.01 and keeps its minus.
        assertEquals("-0.01", mask("0,0,,,0,,2,1,1").getMaskData("-0.005"));
    }

    @Test
    public void textMaskFollowsPattern() {
        // Digits fill the # places in order. Output stops when the data runs out (12345 gives
        // 123-45), and digits past the pattern are dropped (12345678 gives 123-4567).
        MaskInfo code = mask("1,0,,,1,###-####,0,0,1");
        assertEquals("123-45", code.getMaskData("12345"));
        assertEquals("123-4567", code.getMaskData("12345678"));
        // An unmasked label shows the data as it is.
        assertEquals("12345", new MaskInfo().getMaskData("12345"));
    }

    @Test
    public void trBindingsParseAndMatch() {
        // There are four entries: " 1,2,3", an empty one, one with -1, and "6,7,8". Only two are
        // kept. findIndex(4, 5) returning null shows that the -1 entry is one of those dropped.
        char[] attr = " 1,2,3;;4,5,-1;6,7,8\0".toCharArray();
        TRInfo info = new TRInfo(attr, 0, false);
        assertEquals(2, info.getDataList().size());
        TRInfo.TRBlockField field = info.findIndex(6, 7);
        assertEquals(8, field.getFieldIndex());
        assertNull(info.findIndex(4, 5));

        // With true, the text form is read with ";" between entries and no terminating char.
        TRInfo fromText = new TRInfo("0,1,2;3,4,5", true);
        assertEquals(5, fromText.findIndex(3, 4).getFieldIndex());
    }

    static CtlGrid filledGrid(FormHarness h) {
        CtlGrid grid = ControlJobsTest.loadGrid(h);
        // Rows in reply order: B2 20, A1 300, C3 5, B2 7. Key B2 is held by rows 0 and 3.
        h.reply("q2", "rows", new String[] {"code=B2", "price=20"}, new String[] {"code=A1", "price=300"},
                new String[] {"code=C3", "price=5"}, new String[] {"code=B2", "price=7"});
        return grid;
    }

    static String prices(CtlGrid grid) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < grid.getDataMgr().getSize(); i++)
            sb.append(i == 0 ? "" : ",").append(ControlJobsTest.price(grid, i));
        return sb.toString();
    }

    /**
     * Sorting: AST gives the comparator's order reversed (largest first), DST the comparator's order
     * (as text with type 0), ORG the order received; each sorts by the cell it is given.
     */
    @Test
    public void gridSortsByCellAndBack() {
        CtlGrid grid = filledGrid(new FormHarness(ControlJobsTest.screen(ControlJobsTest.GRID)));
        GridCell price = grid.getBodyCellFromID("price");
        GridCell code = grid.getBodyCellFromID("code");
        GridDataManager data = grid.getDataMgr();

        // Type 1 compares prices as numbers, and AST puts the largest first. Sorting by code (type
        // 0, text) and reversing the order gives C3, B2, B2, A1, and the two B2 rows come out as 7
        // then 20.
        data.doSort(price, GridDataManager.SORT_AST, 1, 0, "price");
        assertEquals("300,20,7,5", prices(grid));
        data.doSort(code, GridDataManager.SORT_AST, 0, 0, "code");
        assertEquals("5,7,20,300", prices(grid));
        // DST with type 0 compares prices as text, so "20" < "300" < "5" < "7".
        data.doSort(price, GridDataManager.SORT_DST, 0, 0, "price");
        assertEquals("20,300,5,7", prices(grid));
        data.doSort(price, GridDataManager.SORT_ORG, 1, 0, "price");
        assertEquals("20,300,5,7", prices(grid));
    }

    /** A real-time row updates every row with its key and adds none; an unknown key changes nothing. */
    @Test
    public void gridRealTimeMatchesRowsByKey() {
        FormHarness h = new FormHarness(ControlJobsTest.screen(ControlJobsTest.GRID));
        CtlGrid grid = filledGrid(h);

        // Both B2 rows take 99. The unknown key Z9 below neither adds a row nor changes one.
        h.real("r2", "tick", new String[] {"code=B2", "price=99"});
        assertEquals("99,300,5,99", prices(grid));

        h.real("r2", "tick", new String[] {"code=Z9", "price=1"});
        assertEquals("99,300,5,99", prices(grid));
    }

    /** A real-time row that comes while the grid is hidden does not stop the rows after it. */
    @Test
    public void gridRealTimeGoesOnAfterHidden() {
        FormHarness h = new FormHarness(ControlJobsTest.screen(ControlJobsTest.GRID));
        CtlGrid grid = filledGrid(h);

        // An empty value hides the grid. The const_ value, chosen by screen type, shows it again.
        // Both B2 rows ending at 77 shows that the row which arrived while the grid was hidden did
        // not block the next one.
        grid.setVisible("");
        h.real("r2", "tick", new String[] {"code=B2", "price=99"});
        grid.setVisible(const_.S2(h.fm.getScreenType() == 1 ? 3352 : 3353));
        h.real("r2", "tick", new String[] {"code=B2", "price=77"});
        assertEquals("77,300,5,77", prices(grid));
    }

    /** A next-page reply (request type 1) appends after the rows held; a new query replaces them. */
    @Test
    public void gridNextPageAppendsAndNewQueryReplaces() {
        FormHarness h = new FormHarness(ControlJobsTest.screen(ControlJobsTest.GRID));
        CtlGrid grid = filledGrid(h);
        // The reply is built by hand because reply() always sends request type 0. nTranIndex 1 is
        // q2 (the second TRAN), block 0 is rows, and the count covers the two rows filled.
        com.mvigs.engine.data.MVBlockDataProc rows = FormHarness.block(h.tran("q2").m_blocks, "rows");
        rows.DefaultMemory();
        rows.setValidCount(0);
        FormHarness.fill(rows, new String[][] {{"code=D4", "price=40"}, {"code=E5", "price=50"}});
        com.mvigs.engine.shared.data.UpdateDataInfo next = new com.mvigs.engine.shared.data.UpdateDataInfo();
        next.nTranIndex = 1;
        next.nBlockIndex = 0;
        next.nCount = 2;
        next.nReqType = 1;
        grid.updateOutputData(next);
        // The merge is posted, so the looper must run before the rows are read.
        FormHarness.idle();
        assertEquals("20,300,5,7,40,50", prices(grid));

        // A normal reply replaces all six rows with its single row.
        h.reply("q2", "rows", new String[] {"code=F6", "price=60"});
        assertEquals("60", prices(grid));
    }

    /** The control classes of this part and the script type id each registers. */
    static final Object[][] CONTROLS = {
            {CtlForm.class, 0}, {CtlButton.class, 1}, {CtlEditText.class, 2}, {CtlLabel.class, 3}, {CtlTable.class, 5},
            {CtlHogaTable.class, 6}, {CtlGrid.class, 7}, {CtlTab.class, 9}, {CtlFormTab.class, 10},
            {CtlItemCode.class, 11}, {CtlItemLabel.class, 12}, {CtlMapChart.class, 13},
            {CtlCombo.class, 16}, {CtlCalendar.class, 18}, {CtlImage.class, 19}, {CtlWebView.class, 20},
            {CtlLinkForm.class, 21}, {CtlAccount.class, 22}, {CtlCandle.class, 24}, {CtlChange.class, 25},
            {CtlContainer.class, 26}, {CtlMultiBong.class, 27}, {CtlCellBong.class, 28},
            {CtlRadioGroup.class, 29}, {CtlPieChart.class, 30}, {CtlFormTabPage.class, 31},
            {CtlTabPage.class, 32}, {CtlGesture.class, 34},
    };

    /**
     * getMethods includes public inherited methods. The match is on name and argument count only,
     * not on argument types.
     */
    static boolean hasMethod(Class<?> cls, String name, int args) {
        for (Method m : cls.getMethods())
            if (m.getName().equals(name) && m.getParameterTypes().length == args) return true;
        return false;
    }

    /** Every control registers to the end, and every name it registers has a method behind it. */
    @Test
    public void scriptRegistrationsResolve() {
        // Fills the registry that getMetaType reads. Without it every lookup would find nothing.
        FormFactory.initControl();
        List<String> missing = new ArrayList<>();
        for (Object[] c : CONTROLS) {
            Class<?> cls = (Class<?>) c[0];
            ScriptObject.MetaType type = ScriptObject.getMetaType((Integer) c[1]);
            assertNotNull(cls.getSimpleName() + " registered", type);
            assertTrue(cls.getSimpleName() + " registration ended", type.complete);
            for (ScriptObject.MetaMember mm : type.members.values()) {
                // argSig "V" means no arguments. Otherwise it has one char per argument, so its
                // length is the count.
                int args = "V".equals(mm.argSig) ? 0 : mm.argSig.length();
                if (mm.isProperty) {
                    // A property getter takes no argument. Its setter takes one argument, unless
                    // the registration has argument "V".
                    if (mm.getter != null && !hasMethod(mm.cls, mm.getter, 0)) missing.add(cls.getSimpleName() + "." + mm.getter);
                    // A setter registered with argument "V" takes none (clearstyle).
                    if (mm.setterOrFunc != null && !hasMethod(mm.cls, mm.setterOrFunc, args == 0 ? 0 : 1)) missing.add(cls.getSimpleName() + "." + mm.setterOrFunc);
                } else {
                    // A function without its own method name uses its registered member name.
                    String fn = mm.setterOrFunc != null ? mm.setterOrFunc : mm.name;
                    if (!hasMethod(mm.cls, fn, args)) missing.add(cls.getSimpleName() + "." + fn + "/" + args);
                }
            }
        }
        // Comparing the collected list with an empty one makes a failure report every missing
        // method at once.
        assertEquals("registered names with no method", new ArrayList<String>(), missing);
    }
}
