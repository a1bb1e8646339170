package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;

import com.stealien.const_;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

/** Payment payload, signed request and the payment app's result; the file download. */
@RunWith(RobolectricTestRunner.class)
public class PaymentTest {
    private static String key(int index) {
        return CryptoUtil.decode(const_.S4(index));
    }

    private static PrefsManager prefs() {
        RuntimeEnvironment.getApplication().getSharedPreferences(PrefsManager.PREFS, Context.MODE_PRIVATE).edit()
                .putString(PrefsManager.KEY_NETWORK_TYPE, "wifi").putString(PrefsManager.KEY_PLATFORM_NAME, "android")
                .putString(PrefsManager.KEY_MSISDN, "01000000000").putString(PrefsManager.KEY_LABEL, "label").commit();
        return new PrefsManager(RuntimeEnvironment.getApplication());
    }

    /** The payload: a 9-character length header that counts itself, then the JSON. */
    @Test
    public void payloadIsBuiltWithItsLengthHeader() {
        PayloadBuilder builder = new PayloadBuilder(prefs(), "2.1", null);
        assertNull(builder.createDefaultMessage(MessageType.LOGIN));
        builder.setToken("tok");
        String message = builder.createDefaultMessage(MessageType.LOGIN);
        // every JSON key of the first commit is hidden (empty), so the last value put stays
        String payload = "{\"\":\"tok\"}";
        assertTrue(message, message.endsWith(payload));
        assertTrue(message, message.startsWith(Integer.toString(payload.length() + 9)));
    }

    /** Every signed request is encrypted under a key the first commit emptied, so it stops there. */
    @Test
    public void signedRequestStopsAtItsHiddenKey() {
        PaymentRequest request = new PaymentRequest(prefs(), "key");
        assertNull(request.createRequest(RequestType.INFO));
        request.setMerchantId("merchant");
        assertNull(request.createRequest(RequestType.INFO));
    }

    private static Intent result() {
        return new Intent().putExtra(key(9302), key(9303)).putExtra(key(9304), key(9289))
                .putExtra(key(9316), "order-7").putExtra(key(9315), "pay-1").putExtra(key(9314), "1000")
                .putExtra(key(9313), "KRW").putExtra(key(9310), key(9318));
    }

    @Test
    public void resultIntentIsParsed() {
        PaymentResultParser parser = new PaymentResultParser(result());
        assertEquals(ResultCode.SUCCESS, parser.parseIntent());
        assertEquals("order-7", parser.getOrderId());
        assertEquals("pay-1", parser.getPaymentId());
        assertEquals("1000", parser.getAmount());
        assertEquals("KRW", parser.getCurrency());
        assertTrue(parser.isStatusSuccess());
        assertEquals(key(9317), parser.getChannel());
    }

    @Test
    public void resultIntentRules() {
        assertEquals(ResultCode.FAILURE, new PaymentResultParser(null).parseIntent());
        assertEquals(ResultCode.FAILURE, new PaymentResultParser(new Intent()).parseIntent());
        assertEquals(ResultCode.INVALID_ACTION, new PaymentResultParser(result().putExtra(key(9302), "other")).parseIntent());
        assertEquals(ResultCode.UNKNOWN_TYPE, new PaymentResultParser(result().putExtra(key(9304), "other")).parseIntent());
        PaymentResultParser noCurrency = new PaymentResultParser(result().putExtra(key(9313), (String) null));
        assertEquals(ResultCode.FAILURE, noCurrency.parseIntent());
        PaymentResultParser failed = new PaymentResultParser(result().putExtra(key(9310), "FAIL"));
        assertEquals(ResultCode.SUCCESS, failed.parseIntent());
        assertFalse(failed.isStatusSuccess());
    }

    /** A download whose connection ends midway gives no file, so no half-written file is opened. */
    @Test
    public void downloadCutMidwayGivesNoFile() throws Exception {
        try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            new Thread(() -> {
                try (Socket socket = server.accept()) {
                    socket.getInputStream().read(new byte[4096]);
                    // a chunked reply whose connection closes after its first chunk
                    socket.getOutputStream().write("HTTP/1.1 200 OK\r\nTransfer-Encoding: chunked\r\n\r\n4\r\npart\r\n"
                            .getBytes(StandardCharsets.US_ASCII));
                } catch (IOException ignored) {
                }
            }).start();
            String url = "http://127.0.0.1:" + server.getLocalPort() + "/files/cut.txt";
            assertNull(new FileDownloadTask(null).doInBackground(url, "cut.txt"));
        }
    }
}
