/*
 * Encrypts and decrypts strings with one Cipher whose transformation, key and IV all come from
 * StringDecryptor when the object is built. encrypt pads the text with spaces to a multiple of 16
 * characters and returns raw cipher bytes. decrypt expects those bytes as a hex string, so callers
 * pass encrypt's result through bytesToHex before handing it to decrypt. The bytes decrypt returns
 * still end with the padding spaces. Every encrypt or decrypt call re-initialises the shared
 * cipher before doFinal.
 */
package com.evsario.corelib.shared.InterestManager.data;

import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import unnamed.StringDecryptor;

public class MCrypt {

	/* 암호화 이전의 문자열 길이를 16의 배수로 맞추기 위한 블럭사이즈 */
	private static final int blockSize = 16;

	private final String ivText = StringDecryptor.decryptBytesVariant03(1091073325,-1935685363,new byte[] {});
	private final String keyText = StringDecryptor.decryptBytesVariant02(-1826119860, new byte[] {}, -174333533);

	private IvParameterSpec iv = new IvParameterSpec(
			StringDecryptor.decryptBytesVariant03(1091073325,-1935685363,new byte[] {}).getBytes());
	private SecretKeySpec secretKey = new SecretKeySpec(
			StringDecryptor.decryptBytesVariant02(-1826119860, new byte[] {}, -174333533).getBytes(),
			StringDecryptor.decryptBytesVariant01(new byte[] {}, -1679393630, 1398726548));
	private Cipher cipher;

	public MCrypt() {
		try {
			// If getInstance throws, the trace is printed and cipher stays null, so later encrypt
			// and decrypt calls fail inside their try blocks and surface as the wrapped Exception.
			cipher = Cipher.getInstance(StringDecryptor.decryptBytesVariant03(-1304638729,968067489, new byte[] {}));
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (NoSuchPaddingException e) {
			e.printStackTrace();
		}
	}

	// 암호화 바이트 배열을 String형태로 변환
	public static String bytesToHex(byte[] data) {
		if (data == null) {
			return null;
		} else {
			int len = data.length;
			String str = StringDecryptor.decryptBytesVariant12(402062490,760610090,-1736587294,-1288384816, new byte[] {});
			for (int i = 0; i < len; i++) {
				// & 0xFF turns the signed byte into 0..255, so -1 becomes 255 and prints "ff";
				// values under 16 give only one hex digit, and a decoded prefix string is appended
				// before it.
				if ((data[i] & 0xFF) < 16)
					str = str + StringDecryptor.decryptBytesVariant12(1421907269,1215244081,-414321199,-2129680462, new byte[] {103}) + java.lang.Integer.toHexString(data[i] & 0xFF);
				else
					str = str + java.lang.Integer.toHexString(data[i] & 0xFF);
			}
			return str;
		}
	}

	// String형태에서 byte배열로 데이타 변환
	public static byte[] hexToBytes(String str) {
		if (str == null) {
			return null;
		} else if (str.length() < 2) {
			return null;
		} else {
			// An odd trailing character is dropped: "abc" gives len 1 and one byte 0xab, which the
			// cast stores as -85; a pair that is not hex makes parseInt throw
			// NumberFormatException.
			int len = str.length() / 2;
			byte[] buffer = new byte[len];
			for (int i = 0; i < len; i++) {
				buffer[i] = (byte) Integer.parseInt(str.substring(i * 2, i * 2 + 2), 16);
			}
			return buffer;
		}
	}

	/*
	 * 문자열 길이가 blockSize의 배수가 되도록 뒤에 스페이스를 채운다. 이미 배수인 경우에도 blockSize만큼 채운다.
	 */
	private static String padToBlockSize(String source) {
		int paddingChar = 0;

		// Always adds between 1 and 16 spaces: length 5 gets 11 to reach 16, and length 16 gets 16
		// to reach 32; the count is in characters, not encoded bytes.
		paddingChar = blockSize - (source.length() % blockSize);

		for (int i = 0; i < paddingChar; i++) {
			source += " ";
		}

		return source;
	}

	public byte[] decrypt(String code) throws Exception {
		if (code == null || code.length() == 0)
			throw new Exception(StringDecryptor.decryptBytesVariant05(1950988591,new byte[] {}, 644678114,-629854983));
		try {
			cipher.init(Cipher.DECRYPT_MODE, secretKey, iv);
			// code is hex text; a one-character code makes hexToBytes return null, and that
			// failure, like any other here, is rethrown as an Exception with the cause's message
			// appended.
			return cipher.doFinal(hexToBytes(code));
		} catch (Exception e) {
			throw new Exception(StringDecryptor.decryptBytesVariant05(-2116814709,new byte[] {}, 602294313,196902783) + e.getMessage());
		}
	}

	public byte[] encrypt(String text) throws Exception {
		if (text == null || text.length() == 0)
			throw new Exception(StringDecryptor.decryptBytesVariant05(1950988591,new byte[] {}, 644678114,-629854983));
		try {
			cipher.init(Cipher.ENCRYPT_MODE, secretKey, iv);
			// getBytes uses the platform default charset, so the plaintext bytes, and with them
			// the ciphertext, depend on that default.
			return cipher.doFinal(padToBlockSize(text).getBytes());
		} catch (Exception e) {
			throw new Exception(StringDecryptor.decryptBytesVariant06(1741348258,-1099649216, new byte[] {}, -1886304838) + e.getMessage());
		}
	}
}
