package unnamed;

/**
 * Each variant derives a 32-bit key from its int arguments and XORs the input with it, four key
 * bytes repeating. Every step must stay exactly as written, since changing any constant, shift or
 * operand order changes the key and garbles the output. Int arithmetic wraps modulo 2^32. In Java,
 * + and - bind tighter than ^, and ^ binds tighter than |. So `a - b ^ c` means `(a - b) ^ c`, and
 * `x << n | x >>> (32 - n)` is a 32-bit left rotation by n.
 */
public class StringDecryptor {

    /**
     * Decrypts encrypted Strings using variant #001.
     *
     * @param encryptedString Encrypted String
     * @param value           Key part
     * @param keyPart         Key part
     * @return The deciphered String.
     */
    public static String decryptStringVariant01(String encryptedString, int value, int keyPart) {
        // Reads as ((((2056983413 + value - value) ^ value) + value) ^ keyPart). The first + value
        // and - value cancel.
        int v1 = (2056983413 + value - value ^ value) + value ^ keyPart;
        // Left by 30 equals a right rotation by 2.
        v1 = v1 << 30 | v1 >>> 2;
        int v2 = v1 + value + value;
        v2 = v2 >>> 25 | v2 << 7;
        v2 = v2 << 31 | v2 >>> 1;
        v2 = v2 << 22 | v2 >>> 10;
        v2 = v2 << 19 | v2 >>> 13;
        v2 -= keyPart;
        v2 = v2 << 17 | v2 >>> 15;
        v2 -= value;
        v2 = v2 << 25 | v2 >>> 7;
        v2 = (v2 ^ value) + value;
        v2 = v2 >>> 30 | v2 << 2;
        v2 += keyPart;
        v2 = v2 << 2 | v2 >>> 30;
        v2 -= value;

        return xorDecryptString(encryptedString, v2);
    }

    /**
     * Decrypts encrypted Strings using variant #002.
     *
     * @param value           Key part
     * @param encryptedString Encrypted String.
     * @param keyPart         Key part
     * @return The deciphered String.
     */
    public static String decryptStringVariant02(int value, String encryptedString, int keyPart) {
        // Reads as ((0xd82eed43 ^ value) - keyPart) + value.
        int v1 = (0xd82eed43 ^ value) - keyPart + value;
        v1 = v1 << 17 | v1 >>> 15;
        v1 = v1 + keyPart;
        v1 = v1 << 17 | v1 >>> 15;
        v1 = v1 << 25 | v1 >>> 7;
        v1 = v1 >>> 31 | v1 << 1;
        v1 += -value;
        v1 = v1 >>> 31 | v1 << 1;
        v1 = v1 >>> 31 | v1 << 1;
        v1 = v1 >>> 22 | v1 << 10;
        v1 = v1 >>> 28 | v1 << 4;
        v1 += keyPart;
        v1 = value ^ (v1 >>> 21 | v1 << 11) ^ keyPart;
        v1 = (v1 - keyPart ^ keyPart) + keyPart;
        v1 = v1 << 30 | v1 >>> 2;
        v1 = v1 + -keyPart + -keyPart;

        return xorDecryptString(encryptedString, v1);
    }

    /**
     * Decrypts encrypted Strings using variant #003.
     *
     * @param value           Key part
     * @param keyPart         Key part
     * @param encryptedString Encrypted String.
     * @return The deciphered String.
     */
    public static String decryptStringVariant03(int value, int keyPart, String encryptedString) {
        // Unlike most variants, the first mix uses XOR with the constant rather than addition.
        int v1 = 0xb01de8fe ^ value;
        v1 = (v1 << 26 | v1 >>> 6) + value ^ keyPart;
        v1 = v1 - value ^ keyPart ^ value;
        v1 -= keyPart;
        v1 = v1 << 25 | v1 >>> 7;
        v1 = v1 >>> 26 | v1 << 6;
        v1 = v1 << 27 | v1 >>> 5;
        v1 = v1 << 18 | v1 >>> 14;
        v1 = v1 + -keyPart + -value;
        v1 = (v1 ^ keyPart) + -keyPart;
        v1 = v1 << 4 | v1 >>> 28;
        v1 = v1 >>> 25 | v1 << 7;
        v1 += -value;

        return xorDecryptString(encryptedString, v1);
    }

    /**
     * Decrypts encrypted Strings using variant #004.
     *
     * @param encryptedString Encrypted String.
     * @param value           Key part
     * @param keyPart         Key part
     * @param keyMix          Key part
     * @return The deciphered String.
     */
    public static String decryptStringVariant04(String encryptedString, int value, int keyPart, int keyMix) {
        // Only key bits and rotations are mixed here, so the start value depends on value alone.
        int v1 = 1010849418 + value;
        v1 = v1 >>> 31 | v1 << 1;
        v1 = v1 << 17 | v1 >>> 15;
        v1 = v1 >>> 21 | v1 << 11;
        v1 = v1 >>> 20 | v1 << 12;
        v1 = (v1 ^ value ^ keyPart) + keyPart + keyMix;
        v1 = v1 >>> 3 | v1 << 29;
        v1 = v1 << 27 | v1 >>> 5;
        // Java masks int shift distances to 5 bits, so `<< 32` is `<< 0` and `>>> 0` changes
        // nothing. This line leaves v1 unchanged, as do the other 32/0 pairs below.
        v1 = v1 << 32 | v1 >>> 0;
        v1 = v1 << 30 | v1 >>> 2;
        // The - value and + value cancel, so the net change is + keyPart.
        v1 = v1 + keyPart - value + value;
        v1 = v1 >>> 0 | v1 << 32;
        v1 += keyPart;
        v1 = v1 >>> 30 | v1 << 2;
        v1 = v1 << 26 | v1 >>> 6;
        v1 = v1 << 20 | v1 >>> 12;
        v1 = v1 >>> 21 | v1 << 11;

        return xorDecryptString(encryptedString, v1);
    }

    /**
     * Decrypts encrypted Strings using variant #005.
     *
     * @param value           Key part
     * @param encryptedString Encrypted String.
     * @param keyPart         Key part
     * @param keyMix          Key part
     * @return The deciphered String.
     */
    public static String decryptStringVariant05(int value, String encryptedString, int keyPart, int keyMix) {
        int v1 = -1439550075 + keyPart;
        v1 = (v1 >>> 29 | v1 << 3) ^ keyPart;
        v1 = v1 + -value + keyPart + keyMix;
        v1 ^= keyPart;
        v1 = v1 << 2 | v1 >>> 30;
        // The value terms cancel, leaving v1 + keyMix.
        v1 = (v1 + value) + keyMix - value;
        v1 = v1 >>> 13 | v1 << 19;
        v1 = v1 - keyMix - keyMix;
        v1 = v1 << 26 | v1 >>> 6;
        v1 = v1 >>> 32 | v1 << 0;
        v1 = v1 << 27 | v1 >>> 5;
        v1 = (v1 + keyPart ^ keyPart) + keyPart;

        return xorDecryptString(encryptedString, v1);
    }

    /**
     * Decrypts encrypted Strings using variant #006.
     *
     * @param value           Key part
     * @param keyPart         Key part
     * @param encryptedString Encrypted String.
     * @param keyMix          Key part
     * @return The deciphered String.
     */
    public static String decryptStringVariant06(int value, int keyPart, String encryptedString, int keyMix) {
        int v1 = 1701373354 - value + keyPart;
        v1 = (v1 << 22 | v1 >>> 10) ^ keyMix;
        v1 = v1 << 21 | v1 >>> 11;
        v1 = v1 >>> 18 | v1 << 14;
        // The keyMix terms cancel, so this is v1 ^ value.
        v1 = v1 - keyMix + keyMix ^ value;
        v1 = keyMix ^ (v1 << 30 | v1 >>> 2);
        v1 = v1 >>> 32 | v1 << 0;
        v1 = v1 << 28 | v1 >>> 4;
        v1 = v1 + keyPart - value ^ value;
        v1 = value ^ (v1 << 23 | v1 >>> 9);

        return xorDecryptString(encryptedString, v1);
    }

    /**
     * Decrypts encrypted Strings using variant #007.
     *
     * @param value           Key part
     * @param keyPart         Key part (unused)
     * @param keyMix          Key part
     * @param encryptedString Encrypted String.
     * @return The deciphered String.
     */
    public static String decryptStringVariant07(int value, int keyPart, int keyMix, String encryptedString) {
        // keyPart is never read here; only value and keyMix affect the key.
        int v1 = 0x53AC01A2 ^ value ^ keyMix;
        v1 = (v1 << 27 | v1 >>> 5) - keyMix;
        // The two XORs with value cancel, so this is only a right rotation by 27 of the previous
        // result.
        v1 = value ^ ((v1 >>> 27 | v1 << 5) ^ value);
        v1 = v1 << 20 | v1 >>> 12;
        v1 = v1 >>> 18 | v1 << 14;
        v1 = v1 >>> 17 | v1 << 15;
        // The keyMix terms cancel, leaving a left rotation by 25.
        v1 = (v1 << 25 | v1 >>> 7) - keyMix + keyMix;
        v1 = v1 >>> 19 | v1 << 13;

        return xorDecryptString(encryptedString, v1);
    }

    /**
     * Decrypts encrypted Strings using variant #008.
     *
     * @param encryptedString Encrypted String.
     * @param value           Key part
     * @param keyPart         Key part
     * @param keyMix          Key part
     * @param keyOffset       Key part
     * @return The deciphered String.
     */
    public static String decryptStringVariant08(String encryptedString, int value, int keyPart, int keyMix, int keyOffset) {
        int v1 = 1744629830 - keyPart - keyPart;
        // The two XORs with keyOffset cancel. What remains is ((rotation ^ value) + value).
        v1 = ((v1 >>> 20 | v1 << 12) ^ value) + value ^ keyOffset ^ keyOffset;
        v1 = v1 + keyOffset;
        v1 = v1 >>> 29 | v1 << 3;
        v1 = v1 ^ keyPart;
        v1 = v1 >>> 27 | v1 << 5;
        v1 += keyMix;
        v1 = v1 << 32 | v1 >>> 0;
        v1 = v1 + -keyOffset;
        v1 = v1 >>> 22 | v1 << 10;
        v1 ^= keyOffset;
        v1 ^= value;
        v1 += keyPart;
        v1 = (v1 ^ keyMix) + keyPart - keyMix;
        v1 = v1 << 27 | v1 >>> 5;

        return xorDecryptString(encryptedString, v1);
    }

    /**
     * Decrypts encrypted Strings using variant #009.
     *
     * @param value           Key part
     * @param encryptedString Encrypted String.
     * @param keyPart         Key part
     * @param keyMix          Key part
     * @param keyOffset       Key part
     * @return The deciphered String.
     */
    public static String decryptStringVariant09(int value, String encryptedString, int keyPart, int keyMix, int keyOffset) {
        int v1 = (0xc9d2f4ae ^ value) + keyOffset - keyPart + keyOffset;
        v1 = v1 >>> 29 | v1 << 3;
        v1 = ((v1 << 23 | v1 >>> 9) ^ value) - keyPart;
        v1 = v1 >>> 31 | v1 << 1;
        v1 += -value;
        v1 = value ^ ((v1 << 21 | v1 >>> 11));
        v1 += -keyPart;
        v1 = v1 >>> 29 | v1 << 3;
        v1 = v1 + keyOffset + keyOffset;
        v1 = (v1 << 18 | v1 >>> 14);
        v1 = v1 << 21 | v1 >>> 11;
        v1 = v1 + keyOffset - keyMix;
        v1 = v1 >>> 32 | v1 << 0;
        v1 -= keyPart;
        v1 = v1 << 23 | v1 >>> 9;

        return xorDecryptString(encryptedString, v1);
    }

    /**
     * Decrypts encrypted Strings using variant #010.
     *
     * @param value           Key part
     * @param keyPart         Key part
     * @param encryptedString Encrypted String.
     * @param keyMix          Key part
     * @param keyOffset       Key part
     * @return The deciphered String.
     */
    public static String decryptStringVariant10(int value, int keyPart, String encryptedString, int keyMix, int keyOffset) {
        // Parsed left to right: XOR with value, subtract keyMix, XOR keyOffset, subtract keyMix,
        // XOR keyPart, then subtract keyOffset.
        int v1 = (((0xbf6e2a57 ^ value) - keyMix ^ keyOffset) - keyMix ^ keyPart) - keyOffset;
        v1 = (v1 << 22 | v1 >>> 10) ^ keyPart;
        v1 = v1 << 20 | v1 >>> 12;
        v1 += keyOffset;
        v1 = v1 >>> 20 | v1 << 12;
        v1 = (v1 << 17 | v1 >>> 15) + value - keyMix + value;
        v1 = v1 << 11 | v1 >>> 21;
        v1 = (v1 >>> 25 | v1 << 7) - keyMix;
        v1 = v1 << 26 | v1 >>> 6;

        return xorDecryptString(encryptedString, v1);
    }

    /**
     * Decrypts encrypted Strings using variant #011.
     *
     * @param value           Key part
     * @param keyPart         Key part
     * @param keyMix          Key part
     * @param encryptedString Encrypted String.
     * @param keyOffset       Key part
     * @return The deciphered String.
     */
    public static String decryptStringVariant11(int value, int keyPart, int keyMix, String encryptedString, int keyOffset) {
        // The value terms cancel, so the start value is the constant whatever value is passed.
        int v1 = 1346229514 - value + value;
        v1 = v1 >>> 25 | v1 << 7;
        v1 ^= keyMix;
        v1 = v1 >>> 22 | v1 << 10;
        v1 = v1 << 20 | v1 >>> 12;
        v1 = v1 >>> 32 | v1 << 0;
        v1 = v1 << 24 | v1 >>> 8;
        v1 = (v1 ^ keyMix) + keyPart ^ keyOffset;
        v1 = v1 >>> 26 | v1 << 6;
        v1 = (v1 << 30 | v1 >>> 2) ^ value;
        v1 = v1 << 21 | v1 >>> 11;
        v1 = v1 + keyMix + keyOffset;
        v1 ^= value;
        // The two XORs with keyPart cancel, so this is only a left rotation by 29.
        v1 = (v1 << 29 | v1 >>> 3) ^ keyPart ^ keyPart;
        // Reads as value ^ (keyPart ^ (v1 + keyOffset)). The addition happens before either XOR.
        v1 = value ^ (keyPart ^ v1 + keyOffset);
        v1 = v1 << 19 | v1 >>> 13;

        return xorDecryptString(encryptedString, v1);
    }

    /**
     * Decrypts encrypted Strings using variant #012.
     *
     * @param value           Key part
     * @param keyPart         Key part
     * @param keyMix          Key part
     * @param keyOffset       Key part
     * @param encryptedString Encrypted String.
     * @return The deciphered String.
     */
    public static String decryptStringVariant12(int value, int keyPart, int keyMix, int keyOffset, String encryptedString) {
        int v1 = 478245570 + value;
        v1 = (v1 << 28 | v1 >>> 4) + value ^ value;
        v1 = v1 + keyOffset;
        // Two left rotations by 24 give a left rotation by 16 in total.
        v1 = v1 << 24 | v1 >>> 8;
        v1 = v1 << 24 | v1 >>> 8;
        v1 = v1 >>> 28 | v1 << 4;
        v1 = (v1 << 28 | v1 >>> 4) ^ value ^ keyMix ^ keyOffset;
        v1 = (v1 << 26 | v1 >>> 6) + -keyPart + value;
        v1 = v1 << 14 | v1 >>> 18;
        // The keyMix terms cancel, so this is the rotation plus keyOffset.
        v1 = (v1 >>> 31 | v1 << 1) - keyMix + keyMix + keyOffset;
        v1 = v1 << 20 | v1 >>> 12;

        return xorDecryptString(encryptedString, v1);
    }

    /**
     * Decrypts an encrypted byte array to a String using variant #013.
     *
     * @param bytes   Encrypted bytes
     * @param value   Key part
     * @param keyPart Key part
     * @return The deciphered String.
     */
    public static String decryptBytesVariant01(byte[] bytes, int value, int keyPart) {
        int v1 = -726266676 + value;
        v1 = (v1 >>> 30 | v1 << 2) ^ keyPart;
        // The value XORs cancel, leaving rotation ^ keyPart.
        v1 = (v1 << 24 | v1 >>> 8) ^ keyPart ^ value ^ value;
        // Every key term cancels, so only the left rotation by 17 has an effect.
        v1 = (v1 << 17 | v1 >>> 15) - value + value ^ keyPart ^ keyPart;
        v1 = v1 >>> 25 | v1 << 7;
        // Reads as (rotation ^ value) - value. The keyPart terms cancel.
        v1 = ((v1 >>> 28 | v1 << 4) ^ value) - value + keyPart - keyPart;

        return xorDecryptBytes(bytes, v1);
    }

    /**
     * Decrypts an encrypted byte array to a String using variant #014.
     *
     * @param value   Key part
     * @param bytes   Encrypted bytes
     * @param keyPart Key part
     * @return The deciphered String.
     */
    public static String decryptBytesVariant02(int value, byte[] bytes, int keyPart) {
        // The keyPart XORs around the constant cancel. This reads as ((0x3ae96323 + value) ^
        // keyPart) ^ value.
        int v1 = (0x3ae96323 ^ keyPart ^ keyPart) + value ^ keyPart ^ value;
        v1 = v1 >>> 22 | v1 << 10;
        v1 = v1 >>> 23 | v1 << 9;
        v1 -= value;
        v1 = v1 << 27 | v1 >>> 5;
        v1 = v1 ^ keyPart ^ value ^ value;
        v1 = (v1 << 24 | v1 >>> 8) ^ value;
        v1 = v1 - keyPart - value;
        v1 = v1 << 25 | v1 >>> 7;
        v1 = (v1 + value) ^ value;
        v1 = v1 >>> 22 | v1 << 10;
        // Reads as (keyPart ^ ((((v1 + value) ^ keyPart) + keyPart) + keyPart)) - value.
        v1 = (keyPart ^ (v1 + value ^ keyPart) + keyPart + keyPart) - value;

        return xorDecryptBytes(bytes, v1);
    }

    /**
     * Decrypts an encrypted byte array to a String using variant #015.
     *
     * @param encryptedString Key part
     * @param keyPart         Key part
     * @param bytes           Encrypted bytes
     * @return The deciphered String.
     */
    public static String decryptBytesVariant03(int encryptedString, int keyPart, byte[] bytes) {
        // Reads as (-865364082 + encryptedString) ^ keyPart.
        int v1 = -865364082 + encryptedString ^ keyPart;
        v1 = (v1 >>> 32 | v1 << 0) ^ encryptedString ^ keyPart;
        v1 = v1 - keyPart + encryptedString;
        v1 = v1 >>> 21 | v1 << 11;
        v1 = v1 >>> 18 | v1 << 14;
        v1 += -encryptedString;
        v1 = v1 << 31 | v1 >>> 1;
        v1 = (v1 << 25 | v1 >>> 7) ^ keyPart;
        v1 = v1 + keyPart;
        v1 -= encryptedString;
        v1 = v1 >>> 30 | v1 << 2;
        v1 += -keyPart;
        v1 += -encryptedString;

        return xorDecryptBytes(bytes, v1);
    }

    /**
     * Decrypts an encrypted byte array to a String using variant #016.
     *
     * @param bytes   Encrypted bytes
     * @param value   Key part
     * @param keyPart Key part
     * @param keyMix  Key part
     * @return The deciphered String.
     */
    public static String decryptBytesVariant04(byte[] bytes, int value, int keyPart, int keyMix) {
        int v1 = -2067775393 + keyPart;
        v1 = (v1 >>> 19 | v1 << 13) ^ keyMix;
        v1 = v1 >>> 26 | v1 << 6;
        v1 = keyPart ^ ((v1 >>> 32 | v1 << 0) ^ keyMix);
        v1 = v1 << 21 | v1 >>> 11;
        v1 = v1 >>> 32 | v1 << 0;
        v1 = value ^ ((v1 << 22 | v1 >>> 10) ^ keyMix);
        v1 = v1 >>> 23 | v1 << 9;
        v1 = v1 >>> 27 | v1 << 5;
        v1 = v1 >>> 25 | v1 << 7;
        v1 = (v1 << 28 | v1 >>> 4) + keyMix ^ keyMix;
        return xorDecryptBytes(bytes, v1);
    }

    /**
     * Decrypts an encrypted byte array to a String using variant #017.
     *
     * @param value   Key part
     * @param bytes   Encrypted bytes
     * @param keyPart Key part
     * @param keyMix  Key part
     * @return The deciphered String.
     */
    public static String decryptBytesVariant05(int value, byte[] bytes, int keyPart, int keyMix) {
        // Both operands are the same value, so this is a right rotation by 20 of (0xcd6304c0 ^
        // keyPart ^ value).
        int v1 = (0xcd6304c0 ^ keyPart ^ value) >>> 20 | (0xcd6304c0 ^ keyPart ^ value) << 12;
        v1 = (v1 >>> 28 | v1 << 4) - keyMix;
        v1 = (v1 >>> 25 | v1 << 7) - value + keyPart - keyMix;
        v1 = v1 >>> 17 | v1 << 15;
        v1 = v1 >>> 29 | v1 << 3;
        v1 = v1 >>> 27 | v1 << 5;
        v1 = (v1 >>> 21 | v1 << 11) ^ keyPart;
        v1 = v1 + value - keyMix;
        // Reads as (keyMix + rotation) ^ (keyMix - keyMix + keyMix), which is (keyMix + rotation)
        // ^ keyMix.
        v1 = keyMix + (v1 >>> 1 | v1 << 31) ^ keyMix - keyMix + keyMix;
        v1 = (v1 << 21 | v1 >>> 11) + -keyMix;
        return xorDecryptBytes(bytes, v1);
    }

    /**
     * Decrypts an encrypted byte array to a String using variant #018.
     *
     * @param value   Key part
     * @param keyPart Key part
     * @param bytes   Encrypted bytes
     * @param keyMix  Key part
     * @return The deciphered String.
     */
    public static String decryptBytesVariant06(int value, int keyPart, byte[] bytes, int keyMix) {
        int v4 = 0xD555D43A;
        v4 = (v4 ^ value) + keyPart - value;
        v4 = v4 << 26 | v4 >>> 6;
        v4 = v4 << 31 | v4 >>> 1;
        v4 = v4 >>> 26 | v4 << 6;
        // This XOR with keyPart is undone by the next line.
        v4 = (v4 >>> 24 | v4 << 8) ^ keyPart;
        v4 = v4 ^ keyPart;
        v4 = v4 << 24 | v4 >>> 8;
        v4 = v4 >>> 31 | v4 << 1;
        // Together with the next line the value terms cancel, giving (v4 + keyPart) ^ keyMix.
        v4 = v4 + keyPart - value;
        v4 = v4 + value ^ keyMix;
        v4 = v4 >>> 28 | v4 << 4;

        return xorDecryptBytes(bytes, v4);
    }

    /**
     * Decrypts an encrypted byte array to a String using variant #019.
     *
     * @param value   Key part
     * @param keyPart Key part
     * @param keyMix  Key part
     * @param bytes   Encrypted bytes
     * @return The deciphered String.
     */
    public static String decryptBytesVariant07(int value, int keyPart, int keyMix, byte[] bytes) {
        int v4 = 733977575 + keyMix;
        v4 = (v4 << 29 | v4 >>> 3) + keyPart ^ value;
        v4 = (v4 >>> 20 | v4 << 12) ^ keyPart ^ keyMix;
        v4 = keyPart ^ (v4 << 17 | v4 >>> 15);
        v4 = v4 >>> 18 | v4 << 14;
        v4 = (v4 << 32 | v4 >>> 0) ^ value;
        v4 = v4 - value;
        v4 = (v4 << 13 | v4 >>> 19) ^ keyMix;
        v4 = v4 << 27 | v4 >>> 5;

        // The final subtraction of keyMix is part of the key and happens only here.
        return xorDecryptBytes(bytes, (v4 - keyMix));
    }

    /**
     * Decrypts an encrypted byte array to a String using variant #020.
     *
     * @param bytes     Encrypted bytes
     * @param value     Key part
     * @param keyPart   Key part
     * @param keyMix    Key part
     * @param keyOffset Key part
     * @return The deciphered String.
     */
    public static String decryptBytesVariant08(byte[] bytes, int value, int keyPart, int keyMix, int keyOffset) {
        int v4 = 1155153816 + value - keyPart - keyMix + keyOffset;

        v4 = v4 << 31 | v4 >>> 1;
        v4 = v4 >>> 23 | v4 << 9;
        v4 = v4 << 32 | v4 >>> 0;
        v4 = (v4 >>> 19 | v4 << 13) ^ keyOffset;
        v4 = v4 >>> 25 | v4 << 7;
        v4 = (v4 >>> 24 | v4 << 8) - keyPart;
        v4 = (v4 >>> 23 | v4 << 9) + keyMix;
        v4 = ((v4 << 30 | v4 >>> 2) ^ keyOffset) + keyMix;
        v4 = keyMix ^ (v4 << 25 | v4 >>> 7);
        v4 = (v4 << 18 | v4 >>> 14) ^ keyPart;
        v4 = (v4 << 21 | v4 >>> 11) + keyPart - value - keyOffset;
        return xorDecryptBytes(bytes, v4);
    }

    /**
     * Decrypts an encrypted byte array to a String using variant #021.
     *
     * @param value           Key part
     * @param bytes           Encrypted bytes
     * @param keyPart         Key part
     * @param keyMix          Key part
     * @param encryptedString Key part
     * @return The deciphered String.
     */
    public static String decryptBytesVariant09(int value, byte[] bytes, int keyPart, int keyMix, int encryptedString) {
        // The encryptedString terms cancel, so the start value is the constant.
        int v4 = -934813428 - encryptedString + encryptedString;
        v4 = (v4 >>> 20 | v4 << 12) - value - keyPart;
        v4 = v4 >>> 20 | v4 << 12;
        // Reads as value ^ (((keyPart ^ rotation) - keyMix - keyMix) + keyMix). In effect, one
        // keyMix is subtracted before the XOR with value.
        v4 = value ^ (keyPart ^ (v4 << 28 | v4 >>> 4)) - keyMix - keyMix + keyMix;
        v4 = (v4 >>> 19 | v4 << 13) ^ encryptedString;
        v4 = v4 >>> 22 | v4 << 10;
        v4 = (v4 << 18 | v4 >>> 14) + encryptedString;
        v4 = v4 >>> 21 | v4 << 11;
        v4 = v4 << 29 | v4 >>> 3;
        v4 = v4 << 20 | v4 >>> 12;

        return xorDecryptBytes(bytes, v4);
    }

    /**
     * Decrypts an encrypted byte array to a String using variant #022.
     *
     * @param value           Key part
     * @param keyPart         Key part
     * @param bytes           Encrypted bytes
     * @param keyMix          Key part
     * @param encryptedString Key part
     * @return The deciphered String.
     */
    public static String decryptBytesVariant10(int value, int keyPart, byte[] bytes, int keyMix, int encryptedString) {
        int v4 = -1066191089 - encryptedString + keyPart;
        v4 = v4 << 31 | v4 >>> 1;
        v4 = (v4 << 20 | v4 >>> 12) ^ keyPart;
        // Reads as ((keyPart ^ ((rotation - encryptedString) + value + keyMix)) - keyMix) +
        // encryptedString.
        v4 = (keyPart ^ (v4 >>> 27 | v4 << 5) - encryptedString + value + keyMix) - keyMix + encryptedString;
        v4 = (v4 << 18 | v4 >>> 14) + encryptedString + value;
        v4 = value ^ ((v4 << 28 | v4 >>> 4) + encryptedString ^ keyMix);

        return xorDecryptBytes(bytes, v4);
    }

    /**
     * Decrypts an encrypted byte array to a String using variant #023.
     *
     * @param value           Key part
     * @param keyPart         Key part
     * @param keyMix          Key part
     * @param bytes           Encrypted bytes
     * @param encryptedString Key part
     * @return The deciphered String.
     */
    public static String decryptBytesVariant11(int value, int keyPart, int keyMix, byte[] bytes, int encryptedString) {
        int v4 = (-86488354 + encryptedString);
        v4 = (v4 >>> 19 | v4 << 13);
        v4 = v4 << 21 | v4 >>> 11;
        v4 = v4 ^ keyPart;
        v4 = v4 << 20 | v4 >>> 12;
        v4 = v4 << 28 | v4 >>> 4;
        v4 = v4 << 27 | v4 >>> 5;
        v4 = v4 >>> 32 | v4 << 0;
        v4 = v4 >>> 24 | v4 << 8;
        // These four additions net to + value + keyMix.
        v4 = v4 + value;
        v4 = v4 + value;
        v4 = v4 + keyMix;
        v4 = v4 + -value;
        v4 = v4 + encryptedString;
        v4 = v4 >>> 2 | v4 << 30;
        v4 = v4 >>> 18 | v4 << 14;
        return xorDecryptBytes(bytes, v4);
    }

    /**
     * Decrypts an encrypted byte array to a String using variant #024.
     *
     * @param value           Key part
     * @param keyPart         Key part
     * @param keyMix          Key part
     * @param encryptedString Key part
     * @param bytes           Encrypted bytes
     * @return The deciphered String.
     */
    public static String decryptBytesVariant12(int value, int keyPart, int keyMix, int encryptedString, byte[] bytes) {
        // value is added three times, so it contributes 3 * value, with wraparound.
        int v4 = 1930372499 + value + keyPart + value + value;
        v4 = ((v4 >>> 29 | v4 << 3) ^ keyMix) - encryptedString - keyPart;
        v4 = (v4 << 22 | v4 >>> 10) + keyMix;
        v4 = v4 << 19 | v4 >>> 13;
        v4 = v4 - value;

        v4 = v4 >>> 7 | v4 << 25;
        v4 = (v4 >>> 19 | v4 << 13) ^ keyMix ^ encryptedString;
        v4 = (v4 << 22 | v4 >>> 10) - keyPart ^ keyMix;
        v4 = (v4 >>> 19 | v4 << 13) ^ encryptedString;
        v4 = v4 << 21 | v4 >>> 11;
        v4 = (v4 << 27 | v4 >>> 5) + keyMix;
        v4 = v4 << 28 | v4 >>> 4;

        return xorDecryptBytes(bytes, v4);
    }

    /**
     * XOR decrypt the String.
     *
     * @param str    The encrypted String, read as ISO-8859-1 bytes.
     * @param secret The encryption key.
     * @return The deciphered String, or null on failure.
     */
    public static String xorDecryptString(String str, int secret) {
        // key bytes, lowest byte first
        byte[] keyBytes = new byte[4];
        // Key bytes are stored lowest byte first. Example: secret 0x11223344 gives {0x44, 0x33,
        // 0x22, 0x11}.
        keyBytes[0] = (byte) (secret & 255);
        // The shift runs before & 255. The sign bits that >> copies in are masked off, so negative
        // secrets work the same way.
        keyBytes[1] = (byte) (secret >> 8 & 255);
        keyBytes[2] = (byte) (secret >> 16 & 255);
        keyBytes[3] = (byte) (secret >> 24 & 255);

        try {
            // ISO-8859-1 turns each char up to U+00FF into exactly one byte, so byte i lines up
            // with char i. Chars above U+00FF are replaced with '?' and will not decrypt to the
            // original byte.
            byte[] bytes = str.getBytes("ISO-8859-1");

            for (int i = 0; i < bytes.length; i++) {
                // Byte i is XORed with key byte i % 4, so the key repeats every four bytes. The
                // same call with the same key reverses it.
                bytes[i] = (byte) (bytes[i] ^ keyBytes[i % 4]);
            }

            // Bytes that are not valid UTF-8 become replacement characters rather than an
            // exception. An empty input gives an empty String.
            return new String(bytes, "UTF-8");
        } catch (Exception ex) {
            // A null str throws NullPointerException, which this catch also turns into null.
            return null;
        }
    }

    /**
     * XOR decrypt the byte array in place.
     *
     * @param bytes  The encrypted bytes; they are overwritten.
     * @param secret The encryption key.
     * @return The deciphered String, or null on failure.
     */
    public static String xorDecryptBytes(byte[] bytes, int secret) {
        // key bytes, lowest byte first
        byte[] keyBytes = new byte[4];
        keyBytes[0] = (byte) (secret & 255);
        keyBytes[1] = (byte) (secret >> 8 & 255);
        keyBytes[2] = (byte) (secret >> 16 & 255);
        keyBytes[3] = (byte) (secret >> 24 & 255);

        try {
            // The caller's array is changed in place. Running this again with the same secret
            // restores the original bytes, and a null array ends in the catch below.
            for (int i = 0; i < bytes.length; i++) {
                bytes[i] = (byte) (bytes[i] ^ keyBytes[i % 4]);
            }

            return new String(bytes, "UTF-8");
        } catch (Exception ex) {
            return null;
        }
    }

    // Other names the callers use for the variants above: each forwards to the variant of the same
    // argument shape and decodes nothing itself.
    public static String decipher(int k1, int k2, byte[] b) { return decryptBytesVariant03(k1, k2, b); }
    public static String decipherString(int k1, byte[] b, int k2, int k3) { return decryptBytesVariant05(k1, b, k2, k3); }
    public static String decipherText(byte[] b, int k1, int k2, int k3, int k4) { return decryptBytesVariant08(b, k1, k2, k3, k4); }
    public static String decode(byte[] b, int k1, int k2) { return decryptBytesVariant01(b, k1, k2); }
    public static String decode(int k1, byte[] b, int k2, int k3) { return decryptBytesVariant05(k1, b, k2, k3); }
    public static String decode(int k1, int k2, byte[] b, int k3) { return decryptBytesVariant06(k1, k2, b, k3); }
    public static String decode(int k1, int k2, int k3, byte[] b) { return decryptBytesVariant07(k1, k2, k3, b); }
    public static String decode(int k1, int k2, byte[] b, int k3, int k4) { return decryptBytesVariant10(k1, k2, b, k3, k4); }
    public static String decode(int k1, int k2, int k3, byte[] b, int k4) { return decryptBytesVariant11(k1, k2, k3, b, k4); }
    public static String decode(int k1, int k2, int k3, int k4, byte[] b) { return decryptBytesVariant12(k1, k2, k3, k4, b); }
    public static String decodeBytes(byte[] b, int k1, int k2) { return decryptBytesVariant01(b, k1, k2); }
    public static String decodeBytesFirstFourKeys(byte[] b, int k1, int k2, int k3, int k4) { return decryptBytesVariant08(b, k1, k2, k3, k4); }
    public static String decodeBytesFirstThreeKeys(byte[] b, int k1, int k2, int k3) { return decryptBytesVariant04(b, k1, k2, k3); }
    public static String decodeBytesFirstTwoKeys(byte[] b, int k1, int k2) { return decryptBytesVariant01(b, k1, k2); }
    public static String decodeBytesFourthFourKeys(int k1, int k2, int k3, byte[] b, int k4) { return decryptBytesVariant11(k1, k2, k3, b, k4); }
    public static String decodeBytesLastFourKeys(int k1, int k2, int k3, int k4, byte[] b) { return decryptBytesVariant12(k1, k2, k3, k4, b); }
    public static String decodeBytesLastThreeKeys(int k1, int k2, int k3, byte[] b) { return decryptBytesVariant07(k1, k2, k3, b); }
    public static String decodeBytesLastTwoKeys(int k1, int k2, byte[] b) { return decryptBytesVariant03(k1, k2, b); }
    public static String decodeBytesSecondFourKeys(int k1, byte[] b, int k2, int k3, int k4) { return decryptBytesVariant09(k1, b, k2, k3, k4); }
    public static String decodeBytesSecondThreeKeys(int k1, byte[] b, int k2, int k3) { return decryptBytesVariant05(k1, b, k2, k3); }
    public static String decodeBytesSecondTwoKeys(int k1, byte[] b, int k2) { return decryptBytesVariant02(k1, b, k2); }
    public static String decodeBytesThirdFourKeys(int k1, int k2, byte[] b, int k3, int k4) { return decryptBytesVariant10(k1, k2, b, k3, k4); }
    public static String decodeBytesWithFourKeys(byte[] b, int k1, int k2, int k3, int k4) { return decryptBytesVariant08(b, k1, k2, k3, k4); }
    public static String decodeBytesWithThreeKeys(byte[] b, int k1, int k2, int k3) { return decryptBytesVariant04(b, k1, k2, k3); }
    public static String decodeBytesWithTwoKeys(byte[] b, int k1, int k2) { return decryptBytesVariant01(b, k1, k2); }
    public static String decodeDataFirstFourKeys(byte[] b, int k1, int k2, int k3, int k4) { return decryptBytesVariant08(b, k1, k2, k3, k4); }
    public static String decodeDataFirstThreeKeys(byte[] b, int k1, int k2, int k3) { return decryptBytesVariant04(b, k1, k2, k3); }
    public static String decodeDataFirstTwoKeys(byte[] b, int k1, int k2) { return decryptBytesVariant01(b, k1, k2); }
    public static String decodeDataFourthFourKeys(int k1, int k2, int k3, byte[] b, int k4) { return decryptBytesVariant11(k1, k2, k3, b, k4); }
    public static String decodeDataLastFourKeys(int k1, int k2, int k3, int k4, byte[] b) { return decryptBytesVariant12(k1, k2, k3, k4, b); }
    public static String decodeDataLastThreeKeys(int k1, int k2, int k3, byte[] b) { return decryptBytesVariant07(k1, k2, k3, b); }
    public static String decodeDataLastTwoKeys(int k1, int k2, byte[] b) { return decryptBytesVariant03(k1, k2, b); }
    public static String decodeDataSecondFourKeys(int k1, byte[] b, int k2, int k3, int k4) { return decryptBytesVariant09(k1, b, k2, k3, k4); }
    public static String decodeDataSecondThreeKeys(int k1, byte[] b, int k2, int k3) { return decryptBytesVariant05(k1, b, k2, k3); }
    public static String decodeDataSecondTwoKeys(int k1, byte[] b, int k2) { return decryptBytesVariant02(k1, b, k2); }
    public static String decodeDataThirdFourKeys(int k1, int k2, byte[] b, int k3, int k4) { return decryptBytesVariant10(k1, k2, b, k3, k4); }
    public static String decodeDataThirdThreeKeys(int k1, int k2, byte[] b, int k3) { return decryptBytesVariant06(k1, k2, b, k3); }
    public static String decodeFourKeysBytes(int k1, int k2, int k3, int k4, byte[] b) { return decryptBytesVariant12(k1, k2, k3, k4, b); }
    public static String decodeKeyBytesKey(int k1, byte[] b, int k2) { return decryptBytesVariant02(k1, b, k2); }
    public static String decodeKeyBytesThreeKeys(int k1, byte[] b, int k2, int k3, int k4) { return decryptBytesVariant09(k1, b, k2, k3, k4); }
    public static String decodeKeyBytesTwoKeys(int k1, byte[] b, int k2, int k3) { return decryptBytesVariant05(k1, b, k2, k3); }
    public static String decodeString(int k1, byte[] b, int k2) { return decryptBytesVariant02(k1, b, k2); }
    public static String decodeText(int k1, int k2, byte[] b, int k3) { return decryptBytesVariant06(k1, k2, b, k3); }
    public static String decodeThreeKeysBytesKey(int k1, int k2, int k3, byte[] b, int k4) { return decryptBytesVariant11(k1, k2, k3, b, k4); }
    public static String decodeTwoKeysBytes(int k1, int k2, byte[] b) { return decryptBytesVariant03(k1, k2, b); }
    public static String decodeTwoKeysBytesKey(int k1, int k2, byte[] b, int k3) { return decryptBytesVariant06(k1, k2, b, k3); }
    public static String decodeTwoKeysBytesTwoKeys(int k1, int k2, byte[] b, int k3, int k4) { return decryptBytesVariant10(k1, k2, b, k3, k4); }
    public static String decodeWithSeeds(int k1, int k2, int k3, byte[] b, int k4) { return decryptBytesVariant11(k1, k2, k3, b, k4); }
    public static String decrypt(byte[] b, int k1, int k2) { return decryptBytesVariant01(b, k1, k2); }
    public static String decrypt(int k1, byte[] b, int k2) { return decryptBytesVariant02(k1, b, k2); }
    public static String decrypt(int k1, int k2, byte[] b) { return decryptBytesVariant03(k1, k2, b); }
    public static String decrypt(byte[] b, int k1, int k2, int k3) { return decryptBytesVariant04(b, k1, k2, k3); }
    public static String decrypt(int k1, byte[] b, int k2, int k3) { return decryptBytesVariant05(k1, b, k2, k3); }
    public static String decrypt(int k1, int k2, byte[] b, int k3) { return decryptBytesVariant06(k1, k2, b, k3); }
    public static String decrypt(int k1, int k2, int k3, byte[] b) { return decryptBytesVariant07(k1, k2, k3, b); }
    public static String decrypt(byte[] b, int k1, int k2, int k3, int k4) { return decryptBytesVariant08(b, k1, k2, k3, k4); }
    public static String decrypt(int k1, byte[] b, int k2, int k3, int k4) { return decryptBytesVariant09(k1, b, k2, k3, k4); }
    public static String decrypt(int k1, int k2, byte[] b, int k3, int k4) { return decryptBytesVariant10(k1, k2, b, k3, k4); }
    public static String decrypt(int k1, int k2, int k3, byte[] b, int k4) { return decryptBytesVariant11(k1, k2, k3, b, k4); }
    public static String decrypt(int k1, int k2, int k3, int k4, byte[] b) { return decryptBytesVariant12(k1, k2, k3, k4, b); }
    public static String decryptAt1Of3(byte[] b, int k1, int k2) { return decryptBytesVariant01(b, k1, k2); }
    public static String decryptAt1Of4(byte[] b, int k1, int k2, int k3) { return decryptBytesVariant04(b, k1, k2, k3); }
    public static String decryptAt1Of5(byte[] b, int k1, int k2, int k3, int k4) { return decryptBytesVariant08(b, k1, k2, k3, k4); }
    public static String decryptAt2Of3(int k1, byte[] b, int k2) { return decryptBytesVariant02(k1, b, k2); }
    public static String decryptAt2Of4(int k1, byte[] b, int k2, int k3) { return decryptBytesVariant05(k1, b, k2, k3); }
    public static String decryptAt2Of5(int k1, byte[] b, int k2, int k3, int k4) { return decryptBytesVariant09(k1, b, k2, k3, k4); }
    public static String decryptAt3Of3(int k1, int k2, byte[] b) { return decryptBytesVariant03(k1, k2, b); }
    public static String decryptAt3Of4(int k1, int k2, byte[] b, int k3) { return decryptBytesVariant06(k1, k2, b, k3); }
    public static String decryptAt3Of5(int k1, int k2, byte[] b, int k3, int k4) { return decryptBytesVariant10(k1, k2, b, k3, k4); }
    public static String decryptAt4Of4(int k1, int k2, int k3, byte[] b) { return decryptBytesVariant07(k1, k2, k3, b); }
    public static String decryptAt4Of5(int k1, int k2, int k3, byte[] b, int k4) { return decryptBytesVariant11(k1, k2, k3, b, k4); }
    public static String decryptAt5Of5(int k1, int k2, int k3, int k4, byte[] b) { return decryptBytesVariant12(k1, k2, k3, k4, b); }
    public static String decryptBytes(int k1, byte[] b, int k2, int k3) { return decryptBytesVariant05(k1, b, k2, k3); }
    public static String decryptBytesArrayMiddle(int k1, int k2, byte[] b, int k3, int k4) { return decryptBytesVariant10(k1, k2, b, k3, k4); }
    public static String decryptBytesIntInt(byte[] b, int k1, int k2) { return decryptBytesVariant01(b, k1, k2); }
    public static String decryptBytesIntIntInt(byte[] b, int k1, int k2, int k3) { return decryptBytesVariant04(b, k1, k2, k3); }
    public static String decryptBytesIntIntIntInt(byte[] b, int k1, int k2, int k3, int k4) { return decryptBytesVariant08(b, k1, k2, k3, k4); }
    public static String decryptBytesShort(byte[] b, int k1, int k2) { return decryptBytesVariant01(b, k1, k2); }
    public static String decryptBytesThenFourInts(byte[] b, int k1, int k2, int k3, int k4) { return decryptBytesVariant08(b, k1, k2, k3, k4); }
    public static String decryptBytesThenThreeInts(byte[] b, int k1, int k2, int k3) { return decryptBytesVariant04(b, k1, k2, k3); }
    public static String decryptBytesThenTwoInts(byte[] b, int k1, int k2) { return decryptBytesVariant01(b, k1, k2); }
    public static String decryptBytesWithTrailingKey(int k1, int k2, int k3, byte[] b, int k4) { return decryptBytesVariant11(k1, k2, k3, b, k4); }
    public static String decryptDataThenFourKeys(byte[] b, int k1, int k2, int k3, int k4) { return decryptBytesVariant08(b, k1, k2, k3, k4); }
    public static String decryptDataThenThreeKeys(byte[] b, int k1, int k2, int k3) { return decryptBytesVariant04(b, k1, k2, k3); }
    public static String decryptDataThenTwoKeys(byte[] b, int k1, int k2) { return decryptBytesVariant01(b, k1, k2); }
    public static String decryptFourIntsThenBytes(int k1, int k2, int k3, int k4, byte[] b) { return decryptBytesVariant12(k1, k2, k3, k4, b); }
    public static String decryptFourKeysThenData(int k1, int k2, int k3, int k4, byte[] b) { return decryptBytesVariant12(k1, k2, k3, k4, b); }
    public static String decryptFromLeadingKey(int k1, byte[] b, int k2, int k3, int k4) { return decryptBytesVariant09(k1, b, k2, k3, k4); }
    public static String decryptFromTrailingBytes(int k1, int k2, int k3, int k4, byte[] b) { return decryptBytesVariant12(k1, k2, k3, k4, b); }
    public static String decryptIntBytesInt(int k1, byte[] b, int k2) { return decryptBytesVariant02(k1, b, k2); }
    public static String decryptIntBytesIntInt(int k1, byte[] b, int k2, int k3) { return decryptBytesVariant05(k1, b, k2, k3); }
    public static String decryptIntBytesIntIntInt(int k1, byte[] b, int k2, int k3, int k4) { return decryptBytesVariant09(k1, b, k2, k3, k4); }
    public static String decryptIntBytesThreeInts(int k1, byte[] b, int k2, int k3, int k4) { return decryptBytesVariant09(k1, b, k2, k3, k4); }
    public static String decryptIntBytesTwoInts(int k1, byte[] b, int k2, int k3) { return decryptBytesVariant05(k1, b, k2, k3); }
    public static String decryptIntIntBytes(int k1, int k2, byte[] b) { return decryptBytesVariant03(k1, k2, b); }
    public static String decryptIntIntBytesInt(int k1, int k2, byte[] b, int k3) { return decryptBytesVariant06(k1, k2, b, k3); }
    public static String decryptIntIntBytesIntInt(int k1, int k2, byte[] b, int k3, int k4) { return decryptBytesVariant10(k1, k2, b, k3, k4); }
    public static String decryptIntIntIntBytes(int k1, int k2, int k3, byte[] b) { return decryptBytesVariant07(k1, k2, k3, b); }
    public static String decryptIntIntIntBytesInt(int k1, int k2, int k3, byte[] b, int k4) { return decryptBytesVariant11(k1, k2, k3, b, k4); }
    public static String decryptIntIntIntIntBytes(int k1, int k2, int k3, int k4, byte[] b) { return decryptBytesVariant12(k1, k2, k3, k4, b); }
    public static String decryptKeyDataKey(int k1, byte[] b, int k2) { return decryptBytesVariant02(k1, b, k2); }
    public static String decryptKeyDataThreeKeys(int k1, byte[] b, int k2, int k3, int k4) { return decryptBytesVariant09(k1, b, k2, k3, k4); }
    public static String decryptKeyDataTwoKeys(int k1, byte[] b, int k2, int k3) { return decryptBytesVariant05(k1, b, k2, k3); }
    public static String decryptShort(int k1, byte[] b, int k2) { return decryptBytesVariant02(k1, b, k2); }
    public static String decryptShortForm(int k1, byte[] b, int k2) { return decryptBytesVariant02(k1, b, k2); }
    public static String decryptString(int k1, int k2, byte[] b, int k3) { return decryptBytesVariant06(k1, k2, b, k3); }
    public static String DecryptStringV1(byte[] b, int k1, int k2) { return decryptBytesVariant01(b, k1, k2); }
    public static String DecryptStringV10(int k1, int k2, byte[] b, int k3, int k4) { return decryptBytesVariant10(k1, k2, b, k3, k4); }
    public static String DecryptStringV11(int k1, int k2, int k3, byte[] b, int k4) { return decryptBytesVariant11(k1, k2, k3, b, k4); }
    public static String DecryptStringV12(int k1, int k2, int k3, int k4, byte[] b) { return decryptBytesVariant12(k1, k2, k3, k4, b); }
    public static String DecryptStringV2(int k1, byte[] b, int k2) { return decryptBytesVariant02(k1, b, k2); }
    public static String DecryptStringV3(int k1, int k2, byte[] b) { return decryptBytesVariant03(k1, k2, b); }
    public static String DecryptStringV4(byte[] b, int k1, int k2, int k3) { return decryptBytesVariant04(b, k1, k2, k3); }
    public static String DecryptStringV5(int k1, byte[] b, int k2, int k3) { return decryptBytesVariant05(k1, b, k2, k3); }
    public static String DecryptStringV6(int k1, int k2, byte[] b, int k3) { return decryptBytesVariant06(k1, k2, b, k3); }
    public static String DecryptStringV7(int k1, int k2, int k3, byte[] b) { return decryptBytesVariant07(k1, k2, k3, b); }
    public static String DecryptStringV8(byte[] b, int k1, int k2, int k3, int k4) { return decryptBytesVariant08(b, k1, k2, k3, k4); }
    public static String DecryptStringV9(int k1, byte[] b, int k2, int k3, int k4) { return decryptBytesVariant09(k1, b, k2, k3, k4); }
    public static String decryptText(int k1, int k2, byte[] b, int k3, int k4) { return decryptBytesVariant10(k1, k2, b, k3, k4); }
    public static String decryptThreeIntsBytesInt(int k1, int k2, int k3, byte[] b, int k4) { return decryptBytesVariant11(k1, k2, k3, b, k4); }
    public static String decryptThreeIntsThenBytes(int k1, int k2, int k3, byte[] b) { return decryptBytesVariant07(k1, k2, k3, b); }
    public static String decryptThreeKeysDataKey(int k1, int k2, int k3, byte[] b, int k4) { return decryptBytesVariant11(k1, k2, k3, b, k4); }
    public static String decryptThreeKeysThenData(int k1, int k2, int k3, byte[] b) { return decryptBytesVariant07(k1, k2, k3, b); }
    public static String decryptTwoIntsBytesInt(int k1, int k2, byte[] b, int k3) { return decryptBytesVariant06(k1, k2, b, k3); }
    public static String decryptTwoIntsBytesTwoInts(int k1, int k2, byte[] b, int k3, int k4) { return decryptBytesVariant10(k1, k2, b, k3, k4); }
    public static String decryptTwoIntsThenBytes(int k1, int k2, byte[] b) { return decryptBytesVariant03(k1, k2, b); }
    public static String decryptTwoKeysDataKey(int k1, int k2, byte[] b, int k3) { return decryptBytesVariant06(k1, k2, b, k3); }
    public static String decryptTwoKeysDataTwoKeys(int k1, int k2, byte[] b, int k3, int k4) { return decryptBytesVariant10(k1, k2, b, k3, k4); }
    public static String decryptTwoKeysThenData(int k1, int k2, byte[] b) { return decryptBytesVariant03(k1, k2, b); }
    public static String decryptWithSeeds(int k1, byte[] b, int k2, int k3, int k4) { return decryptBytesVariant09(k1, b, k2, k3, k4); }
    public static String deobfuscate(int k1, byte[] b, int k2) { return decryptBytesVariant02(k1, b, k2); }
    public static String deobfuscateString(int k1, int k2, int k3, byte[] b) { return decryptBytesVariant07(k1, k2, k3, b); }
    public static String restore(int k1, int k2, int k3, byte[] b) { return decryptBytesVariant07(k1, k2, k3, b); }
    public static String reveal(byte[] b, int k1, int k2, int k3) { return decryptBytesVariant04(b, k1, k2, k3); }
    public static String unmask(byte[] b, int k1, int k2) { return decryptBytesVariant01(b, k1, k2); }
    public static String unmaskString(int k1, int k2, int k3, byte[] b, int k4) { return decryptBytesVariant11(k1, k2, k3, b, k4); }
    public static String unscramble(int k1, byte[] b, int k2, int k3) { return decryptBytesVariant05(k1, b, k2, k3); }
    public static String unscrambleString(int k1, int k2, byte[] b, int k3, int k4) { return decryptBytesVariant10(k1, k2, b, k3, k4); }
    public static String unscrambleText(int k1, int k2, int k3, int k4, byte[] b) { return decryptBytesVariant12(k1, k2, k3, k4, b); }
}
