package com.evsario.corelib.security;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;

import com.evsario.corelib.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

/** A runtime permission asked through PermissionManager and answered through MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class PermissionJobTest {
    MainActivity act;
    final List<Object[]> results = new ArrayList<>();

    @Before
    public void start() {
        act = Robolectric.buildActivity(MainActivity.class).setup().get();
        PermissionManager.getInstance().setOnPermissionListener((ok, data) -> results.add(new Object[]{ok, data}));
    }

    @After
    public void stop() {
        PermissionManager.getInstance().release();
    }

    String[] ask(String permission) {
        PermissionManager.getInstance().requestPermission(permission);
        ShadowActivity.PermissionsRequest req = shadowOf(act).getLastRequestedPermission();
        assertEquals(1011, req.requestCode);
        return req.requestedPermissions;
    }

    @Test
    public void permissionRequestAnswered() {
        String[] asked = ask(Manifest.permission.CAMERA);
        assertArrayEquals(new String[]{Manifest.permission.CAMERA}, asked);
        act.onRequestPermissionsResult(1011, asked, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(1, results.size());
        assertEquals(true, results.get(0)[0]);
        assertEquals(Manifest.permission.CAMERA, results.get(0)[1]);
    }

    @Test
    public void deniedAndForeignAnswers() {
        String[] asked = ask(Manifest.permission.CAMERA);
        act.onRequestPermissionsResult(1011, asked, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(false, results.get(0)[0]);
        // an answer to some other request of the activity is not PermissionManager's
        act.onRequestPermissionsResult(77, asked, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(1, results.size());
        // an answer to a permission not asked last is dropped
        ask(Manifest.permission.CAMERA);
        act.onRequestPermissionsResult(1011, new String[]{Manifest.permission.READ_CONTACTS}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(1, results.size());
    }

    @Test
    public void multipleRequestFailsOnAnyDenial() {
        String[] both = {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};
        act.onRequestPermissionsResult(1012, both, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
        assertEquals(false, results.get(0)[0]);
        assertArrayEquals(both, (String[]) results.get(0)[1]);
    }

    @Test
    public void cancelledMultipleRequestIsNoSuccess() {
        act.onRequestPermissionsResult(1012, new String[0], new int[0]);
        assertEquals(false, results.get(0)[0]);
    }

    @Test
    public void settingsReturnKeepsAppWhenNothingIsMissing() {
        shadowOf(act).callOnActivityResult(PermissionManager.getInstance().APPLICATION_DETAILS_SETTINGS, 0, null);
        assertFalse(act.isFinishing());
        assertTrue((Boolean) results.get(0)[0]);
    }
}
