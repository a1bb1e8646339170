/*
 * Robolectric tests of BillActivity. For an issue operation it loads a billing page that carries
 * the encrypted reference, and it finishes cancelled once the page's bridge reports the bill
 * unpaid. Each test starts a BillServer on a free port and points BillActivity.BILL_URL_TEST at
 * it, and the server's recorded queries show whether the page was fetched. Any other operation, or
 * an empty reference, ends the activity during creation without loading anything.
 */
package com.dalronia.certmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import org.bouncycastle.crypto.BlockCipher;
import org.bouncycastle.crypto.engines.SEEDEngine;
import org.bouncycastle.crypto.modes.CBCBlockCipher;
import org.bouncycastle.crypto.params.KeyParameter;
import org.bouncycastle.crypto.params.ParametersWithIV;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.io.InputStream;
import java.math.BigInteger;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import standin.bill.BillServer;

/** The certificate-fee billing page, served by the stand-in, ends unpaid. */
@RunWith(RobolectricTestRunner.class)
public class BillPageTest {
    BillServer server;

    @Before
    public void start() throws Exception {
        // Port 0 lets the system pick a free port; url() then gives the address to use.
        server = BillServer.start(0);
        BillActivity.BILL_URL_TEST = server.url();
    }

    @After
    public void stop() {
        server.stop();
    }

    static Intent issue(String reference) {
        Intent i = new Intent();
        i.putExtra(BillActivity.OPERATION, BillActivity.ISSUE);
        i.putExtra(BillActivity.REFERENCE, reference);
        return i;
    }

    static WebView webView(Activity a) {
        ViewGroup content = a.findViewById(android.R.id.content);
        // Relies on the activity's layout: a RelativeLayout is the first child of the content view
        // and holds the WebView as its own first child. A change to that layout breaks every test
        // here.
        return (WebView) ((RelativeLayout) content.getChildAt(0)).getChildAt(0);
    }

    @Test
    public void billingPageEndsUnpaid() throws Exception {
        ActivityController<BillActivity> c = Robolectric.buildActivity(BillActivity.class, issue("0012345678")).setup();
        BillActivity bill = c.get();
        String url = shadowOf(webView(bill)).getLastLoadedUrl();
        assertTrue(url.startsWith(server.url() + "?platform=android&operation=issue&reference="));

        // the reference travels SEED-encrypted (CBC, PKCS#7-padded, hex)
        String hex = url.substring(url.indexOf("reference=") + 10);
        // BigInteger drops leading zero bytes and may add a sign byte, so the last 16 bytes are
        // copied right-aligned into block, and a short array gets its zeros back in front. A
        // 10-character reference plus padding fills exactly one 16-byte block.
        byte[] enc = new BigInteger(hex, 16).toByteArray();
        byte[] block = new byte[16];
        System.arraycopy(enc, Math.max(0, enc.length - 16), block, 16 - Math.min(16, enc.length), Math.min(16, enc.length));
        BlockCipher seed = CBCBlockCipher.newInstance(new SEEDEngine());
        // Decrypts in CBC mode with the given IV. For a single block that covers the whole
        // ciphertext.
        seed.init(false, new ParametersWithIV(new KeyParameter("YOUR_SEED_KEY_16".getBytes()), "0123456789012345".getBytes()));
        byte[] plain = new byte[16];
        seed.processBlock(block, 0, plain, 0);
        // Only the first 10 bytes are compared; the last 6 are PKCS#7 padding, each with the value
        // 6, and go unchecked.
        assertEquals("0012345678", new String(plain, 0, 10, StandardCharsets.US_ASCII));

        // the page the stand-in serves for that URL calls the bridge's billCanceled
        String page;
        try (InputStream in = new URL(url).openStream()) {
            page = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        assertTrue(page.contains("dalronia.billCanceled('" + BillServer.UNPAID + "')"));
        // Exactly one query is recorded in total, so only this fetch reached the server.
        assertEquals(1, server.queries().size());

        // as the page runs it: the JS bridge is the activity itself
        BillActivity bridge = (BillActivity) shadowOf(webView(bill)).getJavascriptInterface("dalronia");
        // Calls the bridge method directly, as the page would. Idling the main looper then runs
        // any work billCanceled queued, after which the activity is finishing with RESULT_CANCELED
        // and the reason extra.
        bridge.billCanceled(BillServer.UNPAID);
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity sa = shadowOf(bill);
        assertTrue(bill.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, sa.getResultCode());
        assertEquals(BillServer.UNPAID, sa.getResultIntent().getStringExtra(BillActivity.REASON));
    }

    @Test
    public void otherOperationCancelsWithoutPage() {
        Intent i = new Intent();
        i.putExtra(BillActivity.OPERATION, "REFUND");
        // create only, not setup: the activity finishes during onCreate and loads no URL.
        BillActivity bill = Robolectric.buildActivity(BillActivity.class, i).create().get();
        assertTrue(bill.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(bill).getResultCode());
        assertNull(shadowOf(webView(bill)).getLastLoadedUrl());
        assertTrue(server.queries().isEmpty());
    }

    @Test
    public void emptyReferenceCancels() {
        BillActivity bill = Robolectric.buildActivity(BillActivity.class, issue("")).create().get();
        assertTrue(bill.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(bill).getResultCode());
        assertNull(shadowOf(webView(bill)).getLastLoadedUrl());
    }
}
