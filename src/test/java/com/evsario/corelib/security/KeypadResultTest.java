package com.evsario.corelib.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.evsario.corelib.MainActivity;
import com.quarira.transkey.TransKeyActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The secure keypad's answer comes back to the asking field through MainActivity.onActivityResult. */
@RunWith(RobolectricTestRunner.class)
public class KeypadResultTest {
    @Test
    public void keypadAnswerReachesTheField() {
        MainActivity act = Robolectric.buildActivity(MainActivity.class).setup().get();
        List<String> got = new ArrayList<>();
        KeySecManager.OnSecKeyChangedListener field = new KeySecManager.OnSecKeyChangedListener() {
            @Override
            public void onSecChangedData(String secureData, int orgTextLength) {
                got.add("data " + orgTextLength);
            }

            @Override
            public void onSecCancelData() {
                got.add("cancel");
            }
        };

        KeySecManager.showTransKeyEditForm(field, 8, 0, "", 8, "");
        Intent asked = shadowOf(act).getNextStartedActivityForResult().intent;
        assertEquals(TransKeyActivity.class.getName(), asked.getComponent().getClassName());
        shadowOf(act).receiveResult(asked, Activity.RESULT_CANCELED, null);
        assertEquals(1, got.size());
        assertEquals("cancel", got.get(0));

        KeySecManager.showTransKeyEditForm(field, 8, 0, "", 8, "");
        asked = shadowOf(act).getNextStartedActivityForResult().intent;
        shadowOf(act).receiveResult(asked, Activity.RESULT_OK, new Intent());
        assertEquals("data 0", got.get(1));
        // a second answer finds no field waiting
        shadowOf(act).callOnActivityResult(KeySecManager.REQUEST_TRANSKEY_ACTITIVY_EDIT_FORM, Activity.RESULT_OK, new Intent());
        assertEquals(2, got.size());
    }

    @Test
    public void longDataThatDoesNotDecryptGivesEmptySecureData() {
        String data = new String(new char[71]).replace('\0', 'x');
        assertFalse(KeySecManager.getSecureData(data).hasData());
    }
}
