package com.mvigs.engine.form;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.evsario.corelib.MainActivity;
import com.evsario.corelib.control.CtlButton;
import com.evsario.corelib.form.ControlManager;
import com.evsario.corelib.form.FormFactory;
import com.evsario.corelib.form.FormManager;
import com.mvigs.engine.baseintrf.ICtlBase;
import com.mvigs.engine.parser.TBXML;
import com.stealien.const_;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.time.Duration;

/**
 * A screen's XML through FormManager as FormFactory builds and loads it. The screen
 * file's section names (MapTokenFilter.FILTER_TREE) and the control type names of
 * ControlManager.createICtlBase are hidden in the own code; the section names below are this
 * test's own, and the hooks that MVFormManager.loadForm runs per section are run on them here.
 */
@RunWith(RobolectricTestRunner.class)
public class FormEngineTest {

    private static final String SCREEN = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
            + "<SCREEN>\n"
            + " <SEC_FORM name=\"main\"/>\n"
            + " <SEC_CONTROL>\n"
            + "  <BUTTON name=\"btn1\" ly_vert=\"10,20,100,40\" caption=\"OK\"/>\n"
            + "  <BUTTON name=\"btn2\" ly_vert=\"10,70,100,40\" caption=\"-\"/>\n"
            + " </SEC_CONTROL>\n"
            + " <SEC_SCRIPT><![CDATA[\n"
            + "  var ticks = 0;\n"
            + "  function CLICK_FN(a, b) { btn2.caption = btn1.TestFunction('pressed ', 1) + btn1.caption; }\n"
            + "  function OnTimerEvent(idx) { ticks = ticks + idx; }\n"
            + "  function named(data) { btn2.caption = 'named ' + data; }\n"
            + "  function CLICK2_FN(a, b) { btn2.caption = 'ran'; btn2.noSuchMember(); btn2.caption = 'unreached'; }\n"
            + " ]]></SEC_SCRIPT>\n"
            + "</SCREEN>\n";

    private MainActivity act;

    @Before
    public void start() {
        // MainActivity's start-up runs FormFactory.initControl (the script metadata of all controls).
        act = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static String screen() {
        return SCREEN.replace("CLICK_FN", ScriptObject.eventFunctionName("btn1", const_.S1(860)))
                .replace("CLICK2_FN", ScriptObject.eventFunctionName("btn2", const_.S1(860)));
    }

    /** As FormFactory.getFormManager builds a form (createFormManager), then loadForm. */
    private FormManager load(TBXML tbxml) {
        FormManager fm = new FormManager();
        fm.initForm(act, null, tbxml, null);
        fm.setScreenFile("engine");
        fm.setOwnerFormMngr(null);
        assertTrue(fm.loadForm(""));
        return fm;
    }

    private static TBXML.TBXMLElement section(FormManager fm, String name) {
        return fm.tbxml.childElement(name, fm.tbxml.rootXMLElement());
    }

    @Test
    public void screenBytesThroughLoadForm() {
        // The screen bytes as FormFactory.loadTBXML hands them on: new TBXML(bytes, len).
        byte[] xml = screen().getBytes(StandardCharsets.UTF_8);
        TBXML tbxml = new TBXML(xml, xml.length);
        TBXML.TBXMLElement controls = tbxml.childElement("SEC_CONTROL", tbxml.rootXMLElement());
        TBXML.TBXMLAttribute name = controls.firstChild.firstAttribute;
        assertTrue(tbxml.isAttributeName(name, "name"));
        // values lie in chars at attr.value, 0-ended, as TRInfo reads them
        assertEquals("btn1", new String(tbxml.chars, name.value, 4));
        assertEquals(0, tbxml.chars[name.value + 4]);
        assertEquals("btn2", tbxml.valueOfAttributeForElement("name", controls.firstChild.nextSibling));

        FormManager fm = load(tbxml);
        // loadForm knows no section by name (MapTokenFilter.FILTER_TREE is empty), so it builds
        // nothing; the form still loads.
        assertEquals(0, fm.getControlManager().getControlMap().size());
        assertEquals(MVFormManager.STATE_LOADED, fm.getFormState());
        // The section hooks of loadForm: the form section names the root control...
        MVFormManager engine = fm;
        engine.onParseFormElement(section(fm, "SEC_FORM"));
        assertEquals("main", fm.getLayout().getCtlName());
        // ...the control section reaches ControlManager.createICtlBase, which knows no tag.
        engine.onParseControlElement(section(fm, "SEC_CONTROL"));
        assertEquals(0, fm.getControlManager().getControlMap().size());
    }

    @Test
    public void controlEventRunsScriptThatReachesRegisteredJava() {
        byte[] xml = screen().getBytes(StandardCharsets.UTF_8);
        FormManager fm = load(new TBXML(xml, xml.length));
        // This test's factory in place of the hidden type names: every element is a button.
        fm.controlManager = new ControlManager(act, fm.getLayout(), fm, null) {
            @Override
            public ICtlBase createICtlBase(String tag) {
                return new CtlButton(context, (FormManager) formManager, this);
            }
        };
        MVFormManager engine = fm;
        engine.onParseControlElement(section(fm, "SEC_CONTROL"));
        engine.onParseScriptElement(section(fm, "SEC_SCRIPT"));
        engine.onInitialUpdate();
        engine.onAutoExec();

        CtlButton btn1 = (CtlButton) fm.getControlObject("btn1");
        CtlButton btn2 = (CtlButton) fm.getControlObject("btn2");
        assertSame(fm.getLayout(), btn1.getParent());
        assertEquals("OK", btn1.getCaption());

        act.setContentView(fm.getLayout());
        fm.changeLayoutMode(0);      // as the host does after a load
        fm.getLayout().measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        fm.getLayout().layout(0, 0, 720, 1280);
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) btn2.getLayoutParams();
        assertTrue(lp.topMargin > 0);
        assertEquals(lp.leftMargin, btn2.getLeft());
        assertEquals(lp.topMargin, btn2.getTop());

        // The button's click fires its event; the script handler sets btn2's caption through the
        // registered property and btn1's registered function TestFunction.
        btn1.performClick();
        assertEquals("pressed OK", btn2.getCaption());

        fm.triggerEvent("", "named", "x");
        assertEquals("named x", btn2.getCaption());

        // Only registered members are reachable; a failing handler stops there and is logged.
        btn2.performClick();
        assertEquals("ran", btn2.getCaption());

        // FORM functions that CtlForm registers and the engine's MVCtlForm declares. FormManager
        // binds the form under a hidden name, so this test binds it under its own.
        fm.setOpenLinkData("005930");
        fm.addScriptControl(0, "form", fm.getLayout());
        assertEquals("005930:0", fm.getScriptObject().evaluate("form.getOpenLinkData() + ':' + form.getOrientation()"));

        // Timer 2 every 100 ms, 3 times: OnTimerEvent(2) runs three times, then no more.
        fm.setTimerEvent(2, 100, 3);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals("6", fm.getScriptObject().evaluate("ticks"));

        // A closing form takes no more events.
        fm.setFormState(3);
        btn1.performClick();
        fm.triggerEvent("", "named", "y");
        assertEquals("ran", btn2.getCaption());
    }

    @Test
    public void engineLibraryThatCannotLoadGivesFalse() {
        // Its name is hidden, so System.loadLibrary throws UnsatisfiedLinkError.
        assertFalse(FormFactory.initLibrary(act, null));
    }
}
