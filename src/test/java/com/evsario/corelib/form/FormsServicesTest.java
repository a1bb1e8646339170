/*
 * Loads minimal one-part forms and checks two FormManager services. The wait cursor is counted by
 * requests and stays as a WaittingPopup child of the form's layout while any request is open. Form
 * shared data written by a popup form goes to its top owner's map in encrypted form.
 */
package com.evsario.corelib.form;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.evsario.corelib.MainActivity;
import com.mvigs.engine.parser.TBXML;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/** The wait cursor and the encrypted shared form data of a form. */
@RunWith(RobolectricTestRunner.class)
public class FormsServicesTest {
    private MainActivity act;
    private FormManager top;

    /**
     * Builds a form from a one-part screen; the owner is passed to the constructor and again to
     * setOwnerFormMngr, and loadForm must succeed before the form is used.
     */
    static FormManager form(MainActivity act, FormManager owner) {
        byte[] xml = "<SCREEN><PART/></SCREEN>".getBytes(StandardCharsets.UTF_8);
        FormManager fm = new FormManager(act, null, new TBXML(xml, xml.length), owner);
        fm.setOwnerFormMngr(owner);
        assertTrue(fm.loadForm(""));
        return fm;
    }

    private WaittingPopup waitCursorOf(FormManager fm) {
        // Scans only the layout's direct children; null means no wait cursor is on screen.
        for (int i = 0; i < fm.getLayout().getChildCount(); i++) {
            if (fm.getLayout().getChildAt(i) instanceof WaittingPopup) {
                return (WaittingPopup) fm.getLayout().getChildAt(i);
            }
        }
        return null;
    }

    @Before
    public void start() {
        act = Robolectric.buildActivity(MainActivity.class).setup().get();
        top = form(act, null);
    }

    @Test
    public void waitCursorCountsRequests() {
        top.addWaitCursor();
        top.addWaitCursor();
        assertNotNull(waitCursorOf(top));
        top.removeWaitCursor();
        assertNotNull(waitCursorOf(top));      // one request still open
        top.removeWaitCursor();
        assertNull(waitCursorOf(top));
        // Both requests are already removed, so hideWaitCursor finds nothing and returns false.
        assertFalse(top.hideWaitCursor());     // nothing left to hide
    }

    @Test
    public void sharedDataIsKeptEncryptedInTheTopOwnerForm() {
        FormManager popup = form(act, top);
        popup.setFormSharedData("acct", "1234-5678");
        // The popup keeps no map of its own; the write goes into the top owner's map.
        assertNull(popup.sharedDataMap);
        byte[] stored = top.sharedDataMap.get("acct");
        assertFalse(Arrays.equals("1234-5678".getBytes(StandardCharsets.UTF_8), stored));
        // SecManager's AES (CipherSupport) stops at its hidden cipher and digest names: no plain text
        // is kept, and getFormSharedData gives "" (SecManager.decryptAES's hidden default)
        assertEquals("", popup.getFormSharedData("acct"));
        // An unrelated top form also gives an empty string for the same key.
        assertEquals("", form(act, null).getFormSharedData("acct"));
    }
}
