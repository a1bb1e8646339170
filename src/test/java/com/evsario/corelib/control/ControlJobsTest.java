package com.evsario.corelib.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.view.View;

import com.evsario.corelib.shared.AccntManager;
import com.evsario.corelib.util.CtlCommon;
import com.evsario.corelib.util.ResourceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

/**
 * One test a job (J9-J16): controls made and fed as a loaded screen makes and feeds them (see
 * FormHarness). Where an XML attribute that binds a control to its data has a hidden name, the
 * test sets the binding (TRInfo, MaskInfo) that attribute would make.
 */
@RunWith(RobolectricTestRunner.class)
public class ControlJobsTest {

    static final String DATAIO =
            "<dataio>"
            + "<TRAN name='q1' code='T100'>"
            + "<BLOCK name='in' type='input'><FIELD name='code' length='12'/></BLOCK>"
            + "<BLOCK name='out' type='output' occurs='1'>"
            + "<FIELD name='price' length='12' attr='1'/><FIELD name='high' length='12'/>"
            + "<FIELD name='low' length='12'/><FIELD name='close' length='12'/><FIELD name='prev' length='12'/>"
            + "</BLOCK></TRAN>"
            + "<REAL name='r1' code='S30'><BLOCK name='rin' type='input'><FIELD name='key' length='6'/></BLOCK>"
            + "<BLOCK name='rout' type='output'><FIELD name='price' length='12' attr='1'/><FIELD name='high' length='12'/>"
            + "<FIELD name='low' length='12'/><FIELD name='close' length='12'/><FIELD name='prev' length='12'/></BLOCK></REAL>"
            + "</dataio>";

    static String screen(String controls) {
        return "<screen>" + DATAIO + "<controls>" + controls + "</controls></screen>";
    }

    /** J9: a label shows a masked TR value and takes the up state (and sign colour) of its attribute. */
    @Test
    public void j9_labelShowsMaskedTrValueWithUpColour() {
        FormHarness h = new FormHarness(screen("<c name='lbPrice' left='0' top='0' width='200' height='40'/>"));
        CtlLabel label = new CtlLabel(h.activity, h.fm, h.cm);
        label.outputInfo = new TRInfo("0,1,0", false);
        label.maskInfo = ControlRulesTest.mask("0,0,,,0,,2,1,1");
        h.add(label, "lbPrice");
        h.loaded();

        h.reply("q1", "out", new String[] {"price=123456789", "price@" + CtlCommon.FLUCT_UP});

        assertEquals("1234567.89", label.getCaption());
        assertEquals("1,234,567.89", label.getDisplayText());
        assertEquals(CtlCommon.FLUCT_UP, label.getFluctState());
        label.setFluctuation(true);
        FormHarness.RecordingCanvas c = FormHarness.draw(label, 200, 40);
        assertTrue(c.calls.toString(), c.drew("path", ResourceManager.getUpColor()));
    }

    /** J9: the combo's chosen key is what the TR sends for its input field. */
    @Test
    public void j9_comboWritesItsTrInput() {
        FormHarness h = new FormHarness(screen("<c name='cbMarket' left='0' top='0' width='200' height='40'/>"));
        CtlCombo combo = new CtlCombo(h.activity, h.fm, h.cm);
        combo.inputTrInfo = new TRInfo("0,0,0", false);
        h.add(combo, "cbMarket");
        ArrayList<String> names = new ArrayList<>();
        for (int i = 0; i < 12; i++) names.add("item" + i);
        combo.setMapDataText(names);
        h.loaded();

        combo.setCurrentIndex("11");
        h.dm.RequestData("q1");

        assertEquals("item11", combo.getCaption());
        assertEquals("11", h.dm.GetDataValue(0, "q1", "in", "code", 0));
    }

    /** J11 rests on CtlGrid (see ControlRulesTest for its sort and key rules). */

    /** J12: switching the tab shows the other page and loads it. */
    @Test
    public void j12_tabSwitchesPages() {
        FormHarness h = new FormHarness(screen(
                "<c name='tab1' left='0' top='0' width='300' height='300' tabcount='2'>"
                + "<p name='page0'/><p name='page1'/></c>"));
        CtlTab tab = new CtlTab(h.activity, h.fm, h.cm);
        h.add(tab, "tab1");
        h.loaded();
        tab.initTapPage();

        tab.changeTab(1);
        FormHarness.idle();

        assertEquals("1", tab.getCurrentTab());
        CtlTabPage p0 = (CtlTabPage) tab.getPageLayoutIndex(0);
        CtlTabPage p1 = (CtlTabPage) tab.getPageLayoutIndex(1);
        assertEquals(View.GONE, p0.getVisibility());
        assertEquals(View.VISIBLE, p1.getVisibility());
        assertEquals("page1", p1.getCtlName());
    }

    /** J14: the account picker lists the user's accounts and shows the chosen one. */
    @Test
    public void j14_accountPickerChoosesAndSendsAccount() {
        FormHarness h = new FormHarness(screen("<c name='acc1' left='0' top='0' width='300' height='40'/>"));
        AccntManager.getInstance().addAccount("11112222", "", "Kim", "", "", "01");
        AccntManager.getInstance().addAccount("33334444", "", "Lee", "", "", "01");
        CtlAccount acc = new CtlAccount(h.activity, h.fm, h.cm);
        h.add(acc, "acc1");
        h.loaded();
        assertEquals(2, acc.getAccountCount());

        assertEquals("Kim", acc.getAccountName());

        acc.setCurrSel("1");

        assertEquals("Lee", acc.getAccountName());
        assertTrue(acc.getAccountByName().startsWith("33334444"));
    }

    /** J15: a cell candle is drawn in the up colour from its open/high/low/close TR fields. */
    @Test
    public void j15_candleDrawnFromTrFields() {
        FormHarness h = new FormHarness(screen("<c name='bong1' left='0' top='0' width='40' height='100'/>"));
        CtlCellBong bong = new CtlCellBong(h.activity, h.fm, h.cm);
        for (int i = 0; i < 5; i++) bong.trinfos[i] = new TRInfo("0,1," + i, false);
        h.add(bong, "bong1");
        h.loaded();

        h.reply("q1", "out", new String[] {"price=100", "high=120", "low=90", "close=110", "prev=100"});

        FormHarness.RecordingCanvas c = FormHarness.draw(bong, 40, 100);
        assertTrue(c.calls.toString(), c.drew("rect", ResourceManager.getColor(1)) || c.drew("line", ResourceManager.getColor(1)));
    }

    /** J15: the pie chart draws one slice per value the form script adds. */
    @Test
    public void j15_pieChartDrawnFromScriptData() {
        FormHarness h = new FormHarness(screen("<c name='pie1' left='0' top='0' width='200' height='200'/>"));
        CtlPieChart pie = new CtlPieChart(h.activity, h.fm, h.cm);
        h.add(pie, "pie1");
        h.cm.addScriptControls();
        h.loaded();

        h.fm.getScriptObject().evaluate("pie1.addPieData(75, 'A', '0:255000000'); pie1.addPieData(25, 'B', '0:000000255');");

        FormHarness.RecordingCanvas c = FormHarness.draw(pie, 200, 200);
        assertTrue(c.calls.toString(), c.drew("arc", 0xffff0000));
        assertTrue(c.calls.toString(), c.drew("arc", 0xff0000ff));
        assertTrue(c.calls.contains("text:75.0%"));
    }

    /** J16: an image control loads the image file its path names. */
    @Test
    public void j16_imageLoaded() throws Exception {
        FormHarness h = new FormHarness(screen("<c name='img1' left='0' top='0' width='50' height='50' imagetarget='0'/>"));
        File dir = new File(ResourceManager.getFullPathImage());
        dir.mkdirs();
        Bitmap bmp = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(new File(dir, "logo"))) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        CtlImage img = new CtlImage(h.activity, h.fm, h.cm);
        h.add(img, "img1");
        h.loaded();

        img.setProperty("imgpath", "logo");
        FormHarness.idle();

        assertNotNull(img.imageDrawable);
        assertEquals(8, img.imageDrawable.getIntrinsicWidth());
    }
}
