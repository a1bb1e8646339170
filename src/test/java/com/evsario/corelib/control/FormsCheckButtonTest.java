/*
 * Builds a screen-hosted form around one check button and records every event the form fires. It
 * checks that a click toggles the button and reports its check state in the event's third field,
 * that a click runs a script handler bound to the control's name, and that setting the state
 * string back turns the check on only for the checked value. The listener is attached before the
 * control exists, and properties are set before addControl, so the control is already named
 * "agree" when it is registered.
 */
package com.evsario.corelib.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.evsario.corelib.FormsHostTest;
import com.evsario.corelib.MainActivity;
import com.evsario.corelib.form.FormManager;
import com.mvigs.engine.form.ScriptObject;
import com.stealien.const_;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

/** The check button: its click fires the form event with the check state. */
@RunWith(RobolectricTestRunner.class)
public class FormsCheckButtonTest {
    private FormManager fm;
    private CtlChkButton chk;
    /**
     * Each fired event's string list, in firing order; the tests read index 2 of each as the check
     * state string.
     */
    private final ArrayList<ArrayList<String>> events = new ArrayList<>();

    @Before
    public void start() {
        MainActivity act = Robolectric.buildActivity(MainActivity.class).setup().get();
        fm = FormsHostTest.form(act, null);
        FormsHostTest.showAsScreen(act, fm);
        fm.setOnFormFireEventListener(new FormManager.$OnFormFireEventListener() {
            @Override
            public void OnFormFireEvent(ArrayList<String> data) {
                events.add(data);
            }
        });
        chk = new CtlChkButton(act, fm, fm.getControlManager());
        // properties by the names createFunctionMap registered (FormFactory.initControl at start)
        chk.setProperty("name", "agree");
        // Four comma-separated numbers for the control's placement on the form.
        chk.setProperty("ly_vert", "10,20,200,40");
        chk.setProperty("caption", "I agree");
        fm.getControlManager().addControl(chk);
    }

    @Test
    public void clickTogglesAndFiresFormEvent() {
        assertEquals("I agree", chk.getProperty("caption"));
        chk.performClick();
        assertTrue(chk.isChecked());
        // Exactly one event per click, so the second click's event lands at index 1.
        assertEquals(1, events.size());
        assertEquals(chk.isCheckState(), events.get(0).get(2));
        chk.performClick();
        assertFalse(chk.isChecked());
        assertEquals(chk.isCheckState(), events.get(1).get(2));
    }

    @Test
    public void clickRunsTheFormScript() {
        // the script reaches the control by the names CtlChkButton.createFunctionMap registered
        ScriptObject script = fm.getScriptObject();
        // Registering under the same name "agree" that the script text uses is what lets
        // agree.caption and agree.check reach this button.
        script.addScriptControl(ELEMENTS.CHKBUTTONID, "agree", chk);
        String handler = ScriptObject.eventFunctionName(
                fm.getControlManager().getFullEventCtlName("agree"), const_.S1(860));
        script.loadScript("function " + handler + "(state, key) { agree.caption = 'checked ' + agree.check; }", "test");
        // runScript comes after loadScript so the handler function exists before the click looks
        // it up.
        script.runScript();
        chk.performClick();
        // The handler read agree.check after the toggle, so the caption carries the new state
        // string.
        assertEquals("checked " + chk.isCheckState(), chk.getCaption());
    }

    @Test
    public void gridCheckValueRoundTrips() {
        chk.setChecked(true);
        String checked = chk.isCheckState();
        chk.setChecked(false);
        String unchecked = chk.isCheckState();
        assertFalse(checked.equals(unchecked));
        // setCheckState turns the check on only for the exact string the checked state produced;
        // any other string clears it.
        chk.setCheckState(checked);
        assertTrue(chk.isChecked());
        chk.setCheckState("anything else");
        assertFalse(chk.isChecked());
    }
}
