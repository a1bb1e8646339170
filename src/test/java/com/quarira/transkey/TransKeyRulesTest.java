/*
 * Exercises the rules the keypad depends on. Completion is held back below a minimum input length.
 * TransKeyCipher matches a SEED known answer and turns a marker-plus-key-plus-blocks string into
 * typed characters. Pbkdf2 matches published vectors, and Pbkdf2HmacSha256Keys refuses bad
 * password input. Only the first test needs an activity; the others build their inputs locally.
 */
package com.quarira.transkey;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.quarira.transkey.crypto.Pbkdf2;
import com.quarira.transkey.crypto.Pbkdf2HmacSha256Keys;
import com.stealien.const_;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/** The rules the keypad rests on: the minimum input length, the keypad cipher, PBKDF2. */
@RunWith(RobolectricTestRunner.class)
public class TransKeyRulesTest {
    static byte[] hex(String s) {
        return Utils.hexToByteArray(s);
    }

    @Test
    public void completeIsHeldBackBelowTheMinimumLengthAndCancelEnds() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TransKeyActivity.class);
        intent.putExtra(const_.S3(6513), 4); // minimum length, as the dialog reads it
        TransKeyActivity screen = Robolectric.buildActivity(TransKeyActivity.class, intent).create().get();
        final List<String> calls = new ArrayList<>();
        // The listener records callback names in order, so the test can show that done never fires
        // and that cancel fires exactly once.
        screen.dialog.setTransKeyListener(new ITransKeyActionListener() {
            public void cancel(Intent data) { calls.add("cancel"); }
            public void done(Intent data) { calls.add("done"); }
        });

        // Enter with nothing typed and a minimum of 4 must not reach done. A shown alert dialog is
        // the only visible outcome.
        screen.dialog.onKey(new KeyButton(screen, KeypadView.KEY_CODE_ENTER));
        assertTrue(calls.isEmpty());
        assertNotNull(ShadowAlertDialog.getLatestAlertDialog());

        // The close key cancels whatever the input length is.
        screen.dialog.onKey(new KeyButton(screen, KeypadView.KEY_CODE_CLOSE_2COLUM));
        assertEquals(List.of("cancel"), calls);
    }

    /** One keypad block as the keypad makes it: keypad type + 1, key code + 1, random filler. */
    static byte[] block(int keypadType, int keyCode) {
        byte[] b = new byte[16];
        // The filler depends on the key code so that blocks differ, e.g. keyCode 20 gives b[2] =
        // 31 * 2 + 20 = 82.
        for (int i = 2; i < 16; i++) b[i] = (byte) (31 * i + keyCode);
        // The first two bytes are written after the filler loop, so for block(5, 20) they become 6
        // and 21.
        b[0] = (byte) (keypadType + 1);
        b[1] = (byte) (keyCode + 1);
        return b;
    }

    @Test
    public void cipherRoundTrip() {
        // SEED known answer (RFC 4269, B.1)
        TransKeyCipher cipher = new TransKeyCipher("");
        cipher.setSecureKey(new byte[16]);
        byte[] plain = hex("000102030405060708090A0B0C0D0E0F");
        byte[] encrypted = cipher.encryptData(plain, 16);
        assertArrayEquals(hex("5EBAC6E0054E166819AFF1CC6D346CDB"), encrypted);
        // Decrypting the known ciphertext must give back the plaintext, so encryptData and
        // decryptData use the same key set on the cipher.
        assertArrayEquals(plain, cipher.decryptData(encrypted, 16));

        // the cipher-with-key string: marker, key, then "a", "Z", number pad "7", space, padding
        cipher.generateSecureKey();
        // The final all-zero block must yield no character, because the decoded string holds
        // exactly four.
        byte[][] blocks = { block(5, 20), block(6, 29), block(4, 6), block(5, 36), new byte[16] };
        // The key travels inside the string, in hex after the marker, which is why a static call
        // can decode it without a cipher instance.
        StringBuilder data = new StringBuilder(const_.S3(6485)).append(TransKeyCipher.asHexString(cipher.getSecureKey()));
        for (byte[] b : blocks) data.append(TransKeyCipher.asHexString(cipher.encryptData(b, 16)));
        assertEquals("aZ7 ", TransKeyCipher.decryptSecureData(data.toString()));

        byte[] two = new byte[2];
        // The target array holds only two bytes and ends up with the first two decoded characters.
        assertTrue(new TransKeyCipher("").getDecryptCipherDataEx(data.toString(), two));
        assertArrayEquals("aZ".getBytes(StandardCharsets.US_ASCII), two);

        // A string too short to hold a key and a block gives null rather than an exception.
        assertNull(TransKeyCipher.decryptSecureData("S3.6485" + "00"));
        assertFalse(new TransKeyCipher("").getDecryptCipherDataEx(null, two));
    }

    @Test
    public void pbkdf2KnownVectorsAndPasswordRules() throws Exception {
        // RFC 6070
        byte[] password = "password".getBytes(StandardCharsets.US_ASCII);
        byte[] salt = "salt".getBytes(StandardCharsets.US_ASCII);
        // The last argument is the output length in bytes. Twenty is one SHA-1 output; 25 needs a
        // second PBKDF2 block, of which only five bytes are kept.
        assertArrayEquals(hex("0c0420aeb2698345cf5eac70bf2d83c965ad8ee6"), Pbkdf2.deriveKey("HmacSHA1", password, salt, 1, 20));
        assertArrayEquals(hex("4b26e5f19ecd8cad1b1bff6b7839d8b12183b633"), Pbkdf2.deriveKey("HmacSHA1", password, salt, 4096, 20));
        assertArrayEquals(hex("3d2eec4fe41c849b80c8d83662c0e44a8b291a964cf2f07038"),
                Pbkdf2.deriveKey("HmacSHA1", "passwordPASSWORDpassword".getBytes(StandardCharsets.US_ASCII),
                        "saltSALTsaltSALTsaltSALTsaltSALTsalt".getBytes(StandardCharsets.US_ASCII), 4096, 25));
        // PBKDF2-HMAC-SHA256
        assertArrayEquals(hex("120fb6cffcf8b32c43e7225256c4f837a86548c92ccc35480805987cb70be17b"),
                Pbkdf2.deriveKey("HmacSHA256", password, salt, 1, 32));

        // an empty password and counts 32..63 (neither an exponent nor a count) are refused
        Pbkdf2HmacSha256Keys keys = new Pbkdf2HmacSha256Keys();
        assertThrows(IllegalArgumentException.class, () -> keys.initFromPassword("", 10));
        assertThrows(IllegalArgumentException.class, () -> keys.initFromPassword("secret", 40));
        // A count of 0 is refused as well.
        assertThrows(IllegalArgumentException.class, () -> keys.initFromPassword("secret", 0));
    }
}
