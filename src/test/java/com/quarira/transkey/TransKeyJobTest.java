package com.quarira.transkey;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.WindowManager;

import com.stealien.const_;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/**
 * The keypad screen KeySecManager starts for an edit text. The keypad dialog stops at the window
 * service it looks up by a hidden name, so the screen cancels; completing its dialog hands the
 * dialog's result extras to the caller.
 */
@RunWith(RobolectricTestRunner.class)
public class TransKeyJobTest {
    @Test
    public void keypadScreenReturnsTheDialogResult() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TransKeyActivity.class);
        TransKeyActivity screen = Robolectric.buildActivity(TransKeyActivity.class, intent).create().get();
        ShadowActivity shadow = shadowOf(screen);

        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadow.getResultCode());

        screen.dialog.finishTransKey(true);

        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        Intent result = shadow.getResultIntent();
        assertEquals(0, result.getIntExtra(const_.S3(6492), -1));
        assertEquals(16, result.getByteArrayExtra(const_.S3(6490)).length);
        assertArrayEquals(screen.dialog.getSecureKey(), result.getByteArrayExtra(const_.S3(6490)));
    }

    /** The on-screen delete key moves the reported cursor back, as BackSpace does. */
    @Test
    public void deleteKeyMovesTheCursorBack() throws Exception {
        Activity act = Robolectric.buildActivity(Activity.class).setup().get();
        TransKeyWebCtrl ctrl = new TransKeyWebCtrl(act);
        ctrl.init(new Intent(), null, null);
        final int[] seen = {99};
        ctrl.setTransKeyListenerEx(type -> seen[0] = ctrl.getCurrentIdx());
        ctrl.BackSpace();
        // the key sound after it stops at the audio service, looked up by a hidden name
        assertThrows(NullPointerException.class, () -> ctrl.onKey(new KeyButton(act, KeypadView.KEY_CODE_DELETE)));
        assertEquals(-2, seen[0]);
    }

    @Test
    public void secureOptionCoversTheKeypadWindow() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TransKeyActivity.class)
                .putExtra(const_.S3(6540), true);
        TransKeyActivity screen = Robolectric.buildActivity(TransKeyActivity.class, intent).create().get();

        assertTrue((screen.dialog.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SECURE) != 0);
    }
}
