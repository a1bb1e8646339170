/*
 * Robolectric tests that build one screen per test through FormHarness, give a control the binding
 * its XML would give it, then feed it a TR reply, a real-time record, a script call or a click and
 * check the text, data or drawn colours that result. Every screen wraps the same DATAIO through
 * screen(), so bindings can name q1, q2, r1 and r2 by position. The order of steps is always the
 * same: build the harness, set any bindings, add the control, call loaded(), and only then feed
 * data. Grid tests go through loadGrid, which finishes the grid's set-up by hand.
 */
package com.evsario.corelib.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evsario.corelib.dialog.tabheader.TabHeaderEditDialog;
import com.evsario.corelib.net.NetHarness;
import com.evsario.corelib.shared.AccntManager;
import com.evsario.corelib.shared.ItemMaster.ItemMaster;
import com.evsario.corelib.shared.data.AccountInfo;
import com.evsario.corelib.shared.InterestManager.data.InterestGroupData;
import com.evsario.corelib.shared.InterestManager.data.InterestItemData;
import com.stealien.const_;
import com.evsario.corelib.util.CtlCommon;
import com.evsario.corelib.util.ResourceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * Controls made and fed as a loaded screen makes and feeds them (see
 * FormHarness). Where an XML attribute that binds a control to its data has a hidden name, the
 * test sets the binding (TRInfo, MaskInfo) that attribute would make.
 */
@RunWith(RobolectricTestRunner.class)
public class ControlJobsTest {

    /**
     * The tests read each TRInfo as TR index, block index, field index. So "0,0,0" is q1's input
     * code, and "0,1,0" to "0,1,4" are q1's out fields price, high, low, close and prev in that
     * order. TR index 1 is q2, because only TRAN elements are counted. The attr='1' on price lets
     * a reply carry an attribute byte for that field.
     */
    static final String DATAIO =
            "<dataio>"
            + "<TRAN name='q1' code='T100' dest='DSO'>"
            + "<BLOCK name='in' type='input'><FIELD name='code' length='12'/></BLOCK>"
            + "<BLOCK name='out' type='output' occurs='1'>"
            + "<FIELD name='price' length='12' attr='1'/><FIELD name='high' length='12'/>"
            + "<FIELD name='low' length='12'/><FIELD name='close' length='12'/><FIELD name='prev' length='12'/>"
            + "</BLOCK></TRAN>"
            + "<REAL name='r1' code='S30'><BLOCK name='rin' type='input'><FIELD name='key' length='6'/></BLOCK>"
            + "<BLOCK name='rout' type='output'><FIELD name='price' length='12' attr='1'/><FIELD name='high' length='12'/>"
            + "<FIELD name='low' length='12'/><FIELD name='close' length='12'/><FIELD name='prev' length='12'/></BLOCK></REAL>"
            + "<TRAN name='q2' code='T200' dest='DSO'><BLOCK name='rows' type='output' occurs='1'>"
            + "<FIELD name='code' length='6'/><FIELD name='price' length='10'/></BLOCK></TRAN>"
            + "<REAL name='r2' code='S31'><BLOCK name='tick' type='output'>"
            + "<FIELD name='code' length='6'/><FIELD name='price' length='10'/></BLOCK></REAL>"
            + "</dataio>";

    /**
     * A grid of two body cells (code, price) bound to TR q2 and real feed r2, updating rows in place
     * by the code key (real type 2). The grid's element and attribute names are hidden; the
     * elements carry them under the stand-in's names for those entries (S1.n / S2.n).
     */
    static final String GRID =
            "<c name='grid1' ly_vert='0,0,300,300' ly_horz='0,0,300,300'>"
            + "<S1.2177/><S1.2179 S2.4209='0:255255255' S2.4205='0'/>"
            + "<S1.2178><S2.4178 S2.4108='0'><S2.4106><S2.4175>"
            + "<S2.4177 S2.4065='code' S2.4076='1,0,0' S2.4078='1,0,0'/>"
            + "<S2.4177 S2.4065='price' S2.4076='1,0,1' S2.4078='1,0,1'/>"
            + "</S2.4175></S2.4106></S2.4178></S1.2178>"
            + "<S1.2181 S2.4260='2' S2.4261='0' S2.4263='code' S2.4266='1'/>"
            + "</c>";

    /**
     * Loads a grid. CtlGrid.initAfterCreate stops in createLayouts at the hidden sizes of its
     * empty-message and top-button views (const_.S1(2158..2160), not numbers under the stand-in);
     * the list, adapter and rows exist by then, so the rest of initAfterCreate (data links, key
     * cell, body cells) is run here as it would have run.
     */
    static CtlGrid loadGrid(FormHarness h) {
        // Uses a plain CtlGrid. The generic overload below takes subclasses such as CtlGridIntr.
        return loadGrid(h, new CtlGrid(h.activity, h.fm, h.cm));
    }

    /**
     * Generic so that a subclass goes through the same set-up and comes back as its own type, with
     * no cast.
     */
    static <T extends CtlGrid> T loadGrid(FormHarness h, T grid) {
        h.add(grid, "grid1");
        try {
            // The expected stop is a NumberFormatException on the const_.S1(2158) value. The
            // assertion on the message keeps any other parse failure from passing as this one, and
            // reaching the next line fails the test.
            h.loaded();
            throw new AssertionError("grid layout passed the hidden sizes");
        } catch (NumberFormatException e) {
            assertEquals("For input string: \"" + const_.S1(2158) + "\"", e.getMessage());
        }
        // Runs the same steps in the same order as initAfterCreate: data links first, then the
        // update key cell, then each searchable body cell. Replies and real-time rows only reach
        // rows once these have run.
        grid.connectDataInfo();
        grid.m_oInfoUpdateBC.initCellInfo(grid);
        for (int i = 0; i < grid.m_oInfoCol.m_arrBodyCellSearch.size(); i++)
            grid.m_oInfoCol.m_arrBodyCellSearch.get(i).initBodyInfo(grid);
        return grid;
    }

    static String price(CtlGrid grid, int row) {
        // Rows are read in the data manager's current order, so after a sort, row 0 is the first
        // sorted row.
        return grid.getDataMgr().getData(row).getData(grid.getBodyCellFromID("price"));
    }

    static String screen(String controls) {
        // An empty controls string gives a screen that has the data definitions and no controls.
        return "<screen>" + DATAIO + "<controls>" + controls + "</controls></screen>";
    }

    /** A label shows a masked TR value and takes the up state (and sign colour) of its attribute. */
    @Test
    public void labelShowsMaskedTrValueWithUpColour() {
        FormHarness h = new FormHarness(screen("<c name='lbPrice' left='0' top='0' width='200' height='40'/>"));
        CtlLabel label = new CtlLabel(h.activity, h.fm, h.cm);
        // Binds the caption to q1's out price. The mask has two fixed decimals and digit grouping
        // (see ControlRulesTest).
        label.outputInfo = new TRInfo("0,1,0", false);
        label.maskInfo = ControlRulesTest.mask("0,0,,,0,,2,1,1");
        h.add(label, "lbPrice");
        h.loaded();

        // Sets price to 123456789 in row 0 and its attribute byte to FLUCT_UP. With two fixed
        // decimals the caption becomes 1234567.89, and grouping then gives 1,234,567.89.
        h.reply("q1", "out", new String[] {"price=123456789", "price@" + CtlCommon.FLUCT_UP});

        assertEquals("1234567.89", label.getCaption());
        assertEquals("1,234,567.89", label.getDisplayText());
        assertEquals(CtlCommon.FLUCT_UP, label.getFluctState());
        // Sign colouring is switched on before drawing, so the drawn path shows the up colour.
        label.setFluctuation(true);
        FormHarness.RecordingCanvas c = FormHarness.draw(label, 200, 40);
        assertTrue(c.calls.toString(), c.drew("path", ResourceManager.getUpColor()));
    }

    /** Styles of a label stay applied when its text gets shorter than a style and back. */
    @Test
    public void labelStylesSurviveShorterText() {
        FormHarness h = new FormHarness(screen("<c name='lbName' left='0' top='0' width='200' height='40'/>"));
        CtlLabel label = h.add(new CtlLabel(h.activity, h.fm, h.cm), "lbName");
        h.loaded();
        // sep separates the addStyle arguments. The steps put a style on the six-character text,
        // shrink the text to two characters, style it, and restore the six characters.
        String sep = const_.S1(2630);

        label.setCaption("abcdef");
        label.addStyle(sep + "3" + sep + "5" + sep + "0");
        label.setCaption("ab");
        label.addStyle(sep + "0" + sep + "1");
        label.setCaption("abcdef");
        label.addStyle(sep + "0" + sep + "0" + sep + "0");

        Spanned text = (Spanned) label.getText();
        // Takes the size span that covers character 3 and checks that it still reaches the end of
        // the text at 6 after the text went short and back.
        assertEquals(6, text.getSpanEnd(text.getSpans(3, 4, AbsoluteSizeSpan.class)[0]));
    }

    /** The combo's chosen key is what the TR sends for its input field. */
    @Test
    public void comboWritesItsTrInput() {
        FormHarness h = new FormHarness(screen("<c name='cbMarket' left='0' top='0' width='200' height='40'/>"));
        CtlCombo combo = new CtlCombo(h.activity, h.fm, h.cm);
        // Binds the combo to q1's input field code.
        combo.inputTrInfo = new TRInfo("0,0,0", false);
        h.add(combo, "cbMarket");
        ArrayList<String> names = new ArrayList<>();
        // Twelve items make index "11" the last entry and a two-digit index. The item list is set
        // before loaded().
        for (int i = 0; i < 12; i++) names.add("item" + i);
        combo.setMapDataText(names);
        h.loaded();

        combo.setCurrentIndex("11");
        // Building the request reads the combo into q1's input. The field then holds the chosen
        // index "11", while the caption shows the item text.
        h.dm.RequestData("q1");

        assertEquals("item11", combo.getCaption());
        assertEquals("11", h.dm.GetDataValue(0, "q1", "in", "code", 0));
    }

    /** An empty calendar in picker-caption mode opens its picker; a set date reads back as its time. */
    @Test
    public void calendarPickerAndDateTime() {
        FormHarness h = new FormHarness(screen("<c name='cal1' left='0' top='0' width='200' height='40'/>"));
        CtlCalendar cal = h.add(new CtlCalendar(h.activity, h.fm, h.cm), "cal1");
        h.loaded();
        // Both properties are set after loaded(), and the click then opens the picker dialog.
        cal.setProperty("pickersetcaption", const_.S1(948));
        cal.setProperty("todaymode", "2");

        cal.performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        // A yyyyMMdd caption reads back as the epoch milliseconds of that day at local midnight.
        // GregorianCalendar counts months from 0, hence Calendar.MARCH.
        cal.setCaption("20240315");
        assertEquals(String.valueOf(new GregorianCalendar(2024, Calendar.MARCH, 15).getTimeInMillis()), cal.getDateTime());
    }

    /**
     * A table cell shows its TR field through its mask. The table's element and attribute
     * names are hidden; the elements carry them under the stand-in's names (S2.n).
     */
    @Test
    public void tableCellShowsMaskedTrField() {
        // The cell's values have the forms of a TRInfo on q1's out price and a grouping mask with
        // no decimals. So the reply's 1234567 shows as 1,234,567.
        FormHarness h = new FormHarness(screen(
                "<c name='tbl1' ly_vert='0,0,200,60' ly_horz='0,0,200,60' colcount='1' rowcount='1'>"
                + "<S2.3004 S2.3057='200' S2.3059='200'/><S2.3005 S2.3077='30' S2.3079='30'/>"
                + "<S2.3006><cell S2.3011='0,0,0,0' S2.3012='0,1,0' S2.3024='0,0,,,0,,0,1,1'/></S2.3006>"
                + "</c>"));
        CtlTable table = new CtlTable(h.activity, h.fm, h.cm);
        h.add(table, "tbl1");
        h.loaded();

        h.reply("q1", "out", new String[] {"price=1234567"});

        CtlTableCell cell = table.getCell(0, 0);
        // The masked value is checked both as the cell's data and as text actually drawn on the
        // canvas.
        assertEquals("1,234,567", cell.getData());
        FormHarness.RecordingCanvas c = FormHarness.draw(table, 200, 60);
        assertTrue(c.calls.toString(), c.calls.contains("text:1,234,567"));
    }

    /** The grid fills its rows from a TR reply and updates the row of a real-time key. */
    @Test
    public void gridFillsFromTrRowsAndUpdatesRowInRealTime() {
        FormHarness h = new FormHarness(screen(GRID));
        CtlGrid grid = loadGrid(h);

        // Three rows arrive in reply order, so B2 with 200 is row 1.
        h.reply("q2", "rows", new String[] {"code=A1", "price=100"}, new String[] {"code=B2", "price=200"},
                new String[] {"code=C3", "price=300"});
        assertEquals(3, grid.getDataMgr().getSize());
        assertEquals("200", price(grid, 1));

        // B2 already holds row 1, so the real-time row rewrites that row's price in place. The
        // size stays 3 and the other rows keep their values.
        h.real("r2", "tick", new String[] {"code=B2", "price=250"});

        assertEquals(3, grid.getDataMgr().getSize());
        assertEquals("250", price(grid, 1));
        assertEquals("100", price(grid, 0));
    }

    /** The watch-list grid shows a group's memo rows and items in the group's order. */
    @Test
    public void watchListGridShowsGroupRows() {
        FormHarness h = new FormHarness(screen(GRID));
        CtlGridIntr intr = loadGrid(h, new CtlGridIntr(h.activity, h.fm, h.cm));
        InterestGroupData group = new InterestGroupData();
        // Each pair gives a memo type and a string. Type 1 makes a memo row and 0 an item row. The
        // string serves as both the memo caption and the item code.
        String[][] items = {{"1", "Banks"}, {"0", "A1"}, {"0", "B2"}};
        for (String[] it : items) {
            InterestItemData item = new InterestItemData();
            item.memoType = Integer.parseInt(it[0]);
            item.memoCaption = it[1];
            item.itemcode = it[1];
            group.childData.add(item);
        }

        intr.setGroupData(group);

        assertEquals(3, intr.getDataMgr().getSize());
        assertTrue(intr.getDataMgr().getData(0).isMemo());
        assertEquals("Banks", intr.getDataMgr().getData(0).getMemoData());
        assertTrue(!intr.getDataMgr().getData(2).isMemo());
        // With an empty argument, the count includes the memo row as well as the two items.
        assertEquals(3, intr.getItemCount(""));
    }

    /**
     * Switching the tab shows the other page and loads it. The page caption attribute has a
     * hidden name; the page elements carry it under the stand-in's name for that entry (S1.2918).
     */
    @Test
    public void tabSwitchesPages() {
        FormHarness h = new FormHarness(screen(
                "<c name='tab1' left='0' top='0' width='300' height='300' tabcount='2'>"
                + "<p name='page0' S1.2918='Buy'><ctls/></p><p name='page1' S1.2918='Sell'><ctls/></p></c>"));
        CtlTab tab = new CtlTab(h.activity, h.fm, h.cm);
        h.add(tab, "tab1");
        h.loaded();
        // Sets up the pages after loaded() and before any tab change.
        tab.initTapPage();

        tab.changeTab(1);
        // The page switch and load are posted, so the looper must run before visibility is
        // checked.
        FormHarness.idle();

        // The current tab is reported as a string index.
        assertEquals("1", tab.getCurrentTab());
        CtlTabPage p0 = (CtlTabPage) tab.getPageLayoutIndex(0);
        CtlTabPage p1 = (CtlTabPage) tab.getPageLayoutIndex(1);
        assertEquals(View.GONE, p0.getVisibility());
        assertEquals(View.VISIBLE, p1.getVisibility());
        assertEquals("page1", p1.getCtlName());
    }

    /**
     * A tab that uses its config (useenv, compared with S1.2923) keeps all its pages; its
     * header's edit button opens the tab editor with the header's items, and OK puts the pages in
     * the edited order. (Saving the config then stops at FileIOUtil's hidden storage names.)
     */
    @Test
    public void configTabHeaderOpensEditorThatReordersPages() {
        FormHarness h = new FormHarness(screen(
                "<c name='tab1' left='0' top='0' width='300' height='300' tabcount='3' useenv='S1.2923'>"
                + "<p name='page0' S1.2918='Buy'><ctls/></p><p name='page1' S1.2918='Sell'><ctls/></p>"
                + "<p name='page2' S1.2918='Hold'><ctls/></p></c>"));
        CtlTab tab = new CtlTab(h.activity, h.fm, h.cm);
        h.add(tab, "tab1");
        h.loaded();
        // A tab that uses its config keeps all three declared pages.
        assertEquals(3, tab.pages.size());

        // The header is the tab's second child view, so this depends on the tab's child order.
        CtlTabHeader header = (CtlTabHeader) tab.getChildAt(1);
        assertEquals(View.VISIBLE, header.editButton.getVisibility());
        header.editButton.performClick();
        TabHeaderEditDialog dlg = (TabHeaderEditDialog) ShadowDialog.getLatestDialog();
        assertTrue(dlg.isShowing());
        // The editor lists the header items in page order, so index 1 is the second page's
        // caption.
        assertEquals("Sell", dlg.getData().getList().get(1).m_strTitle);

        dlg.getData().changeOrder(0, 2);                 // what a drop of "Buy" after "Hold" does
        // Walks the dialog's view tree to the OK button: the content view's first child, then its
        // second child's first child (the editor), then the editor's second child's first child. A
        // change to the dialog layout breaks this path.
        ViewGroup base = (ViewGroup) ((ViewGroup) dlg.findViewById(android.R.id.content)).getChildAt(0);
        ViewGroup editor = (ViewGroup) ((ViewGroup) base.getChildAt(1)).getChildAt(0);
        ((ViewGroup) editor.getChildAt(1)).getChildAt(0).performClick();   // OK
        FormHarness.idle();
        // Moving index 0 to 2 turns Buy, Sell, Hold into Sell, Hold, Buy. So page1 leads, page0
        // ends up last, and the new first page is shown.
        assertEquals("Sell", header.getCaption(0));
        assertEquals("page1", ((CtlTabPage) tab.getPageLayoutIndex(0)).getCtlName());
        assertEquals("page0", ((CtlTabPage) tab.getPageLayoutIndex(2)).getCtlName());
        assertEquals(View.VISIBLE, tab.getPageLayoutIndex(0).getVisibility());
    }

    /** The form script's item lookup finds the item by its code in the given market. */
    @Test
    public void formScriptGetsItemInfoByMarketAndCode() throws Exception {
        FormHarness h = new FormHarness(screen(""));
        // The item master loads in an AsyncTask. The lookup reads that data, so the test waits up
        // to 5000 ms for the task to finish.
        NetHarness.waitFor(() -> ItemMaster.getStatus() == AsyncTask.Status.FINISHED, 5000);

        // The arguments are the market "1", the item code "000020" and a const_ value. The check
        // is on the item name that comes back.
        assertEquals("Beta Motors", h.fm.getLayout().getItemInfo("1", "000020", const_.S1(2016)));
    }

    /** The account picker lists the user's accounts and shows the chosen one. */
    @Test
    public void accountPickerShowsChosenAccount() {
        // itemcodetype '01' matches the accounts' job section "01" below.
        FormHarness h = new FormHarness(screen("<c name='acc1' left='0' top='0' width='300' height='40' itemcodetype='01'/>"));
        // The picker lists accounts of its internet-open type, a hidden value (the stand-in's name).
        ArrayList<AccountInfo> infos = new ArrayList<>();
        for (String[] a : new String[][] {{"11112222", "Kim"}, {"33334444", "Lee"}}) {
            AccountInfo info = new AccountInfo();
            infos.add(info);
            info.m_strAccountNo = a[0];
            info.m_strAccountName = a[1];
            info.m_strJobSect = "01";
            info.m_strInternet_Open = const_.S1(760);
            // Accounts go into the AccntManager singleton before the control is made, because the
            // picker fills its list when it loads.
            AccntManager.getInstance().addAccount(info);
        }
        CtlAccount acc = new CtlAccount(h.activity, h.fm, h.cm);
        h.add(acc, "acc1");
        h.loaded();
        assertEquals(2, acc.getAccountCount());

        // The first child shows the chosen account. It is compared with getAccountNoText, so the
        // test checks the formatted number and not the raw one.
        TextView shown = (TextView) acc.getChildAt(0);
        assertEquals(infos.get(0).getAccountNoText(), shown.getText().toString());

        // The selection is a string index, so "1" picks the second account.
        acc.setCurrSel("1");

        assertEquals(infos.get(1).getAccountNoText(), shown.getText().toString());
    }

    /** An account the script adds stays in the picker when the user taps it. */
    @Test
    public void accountAddedByScriptStaysOnTap() {
        FormHarness h = new FormHarness(screen("<c name='acc1' left='0' top='0' width='300' height='40' itemcodetype='01'/>"));
        CtlAccount acc = h.add(new CtlAccount(h.activity, h.fm, h.cm), "acc1");
        h.loaded();
        // The test takes the starting count as its baseline instead of a fixed number, because
        // accounts already held by AccntManager are listed too.
        int count = acc.getAccountCount();

        acc.addAccount("55556666");
        // The tap must not rebuild the list from the account manager in a way that drops the
        // account the script added.
        acc.performClick();

        assertEquals(count + 1, acc.getAccountCount());
    }

    /** A cell candle is drawn in the up colour from its open/high/low/close TR fields. */
    @Test
    public void candleDrawnFromTrFields() {
        FormHarness h = new FormHarness(screen("<c name='bong1' left='0' top='0' width='40' height='100'/>"));
        CtlCellBong bong = new CtlCellBong(h.activity, h.fm, h.cm);
        // Fields 0 to 4 of q1's out block, bound in the order price, high, low, close, prev.
        for (int i = 0; i < 5; i++) bong.trinfos[i] = new TRInfo("0,1," + i, false);
        h.add(bong, "bong1");
        h.loaded();

        // The close of 110 is above the price of 100. Either a body rectangle or a line in colour
        // 1 counts as the candle.
        h.reply("q1", "out", new String[] {"price=100", "high=120", "low=90", "close=110", "prev=100"});

        FormHarness.RecordingCanvas c = FormHarness.draw(bong, 40, 100);
        assertTrue(c.calls.toString(), c.drew("rect", ResourceManager.getColor(1)) || c.drew("line", ResourceManager.getColor(1)));
    }

    /** An item label with its candle on draws the candle in the up colour. */
    @Test
    public void itemLabelDrawsCandle() {
        FormHarness h = new FormHarness(screen("<c name='item1' left='0' top='0' width='200' height='60'/>"));
        CtlItemLabel label = h.add(new CtlItemLabel(h.activity, h.fm, h.cm), "item1");
        h.loaded();
        // The candle display is switched on after loaded(). The candle values are then set
        // directly, with no TR.
        label.setProperty("bongdisp", const_.S1(2619));

        label.setCandle(100, 100, 108, 95, 105);

        FormHarness.RecordingCanvas c = FormHarness.draw(label, 200, 60);
        assertTrue(c.calls.toString(), c.drew("line", ResourceManager.getColor(135)));
    }

    /** A cell candle takes prices with a decimal point. */
    @Test
    public void candleTakesDecimalPrices() {
        FormHarness h = new FormHarness(screen("<c name='bong1' left='0' top='0' width='40' height='100'/>"));
        CtlCellBong bong = new CtlCellBong(h.activity, h.fm, h.cm);
        for (int i = 0; i < 5; i++) bong.trinfos[i] = new TRInfo("0,1," + i, false);
        h.add(bong, "bong1");
        h.loaded();

        // The same candle scaled down by ten, with a decimal point in every value. The prices have
        // to parse as decimals for the candle to be drawn at all.
        h.reply("q1", "out", new String[] {"price=10.5", "high=12.5", "low=9.5", "close=11.5", "prev=10.5"});

        FormHarness.RecordingCanvas c = FormHarness.draw(bong, 40, 100);
        assertTrue(c.calls.toString(), c.drew("rect", ResourceManager.getColor(1)) || c.drew("line", ResourceManager.getColor(1)));
    }

    /** The pie chart draws one slice per value the form script adds. */
    @Test
    public void pieChartDrawnFromScriptData() {
        FormHarness h = new FormHarness(screen("<c name='pie1' left='0' top='0' width='200' height='200'/>"));
        CtlPieChart pie = new CtlPieChart(h.activity, h.fm, h.cm);
        h.add(pie, "pie1");
        // Script controls are registered before loaded(), so the script can address the control as
        // pie1.
        h.cm.addScriptControls();
        h.loaded();

        // The colour strings give three-digit channels: 255,000,000 draws as opaque 0xffff0000,
        // and 000,000,255 draws as 0xff0000ff. The values 75 and 25 make 75 out of 100, labelled
        // 75.0%.
        h.fm.getScriptObject().evaluate("pie1.addPieData(75, 'A', '0:255000000'); pie1.addPieData(25, 'B', '0:000000255');");

        FormHarness.RecordingCanvas c = FormHarness.draw(pie, 200, 200);
        assertTrue(c.calls.toString(), c.drew("arc", 0xffff0000));
        assertTrue(c.calls.toString(), c.drew("arc", 0xff0000ff));
        assertTrue(c.calls.contains("text:75.0%"));
    }

    /** An image control loads the image file its path names. */
    @Test
    public void imageLoaded() throws Exception {
        FormHarness h = new FormHarness(screen("<c name='img1' left='0' top='0' width='50' height='50' imagetarget='0'/>"));
        // Writes an 8×8 PNG named logo, with no extension, under ResourceManager's image path, the
        // place where imagetarget '0' looks for it.
        File file = new File(ResourceManager.getFullPathImage() + "logo");
        file.getParentFile().mkdirs();
        Bitmap bmp = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        CtlImage img = new CtlImage(h.activity, h.fm, h.cm);
        h.add(img, "img1");
        h.loaded();

        // The path is set after loaded(). Loading is posted, hence the idle before the check.
        img.setProperty("imgpath", "logo");
        FormHarness.idle();

        assertNotNull(img.imageDrawable);
        // A positive intrinsic width shows that the bitmap was decoded, not just that some
        // drawable was set.
        assertTrue(img.imageDrawable.getIntrinsicWidth() > 0);
    }

    /** A failed download whose default image is missing too leaves the image empty. */
    @Test
    public void failedDownloadWithMissingDefaultImage() {
        // imagetarget '1' makes this a download image.
        FormHarness h = new FormHarness(screen("<c name='img1' left='0' top='0' width='50' height='50' imagetarget='1'/>"));
        CtlImage img = h.add(new CtlImage(h.activity, h.fm, h.cm), "img1");
        h.loaded();
        img.setProperty("defaultimg", "missing");

        // A response made of zeros and empty strings acts as a failed download. The fallback
        // defaultimg "missing" names no file, so the image ends up null without throwing.
        img.onHttpPageResponse(0, "", 0, "", "", "");
        FormHarness.idle();

        assertNull(img.imageDrawable);
    }
}
