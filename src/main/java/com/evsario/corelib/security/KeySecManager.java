/*
 * Launches the TransKey secure keypad activity with intent extras and reads its results back,
 * either as the encrypted string or decrypted through TransKeyCipher. Static state links the two
 * halves of a keypad round trip: showTransKey sets the showing flag, showTransKeyEditForm also
 * stores one pending listener, and procTransKeyEditForm or procTransKeyEditCancel must later be
 * called with the activity result to notify that listener and clear both. The decrypt helpers each
 * build a fresh cipher with EMPTY_KEY, the same key array the launch methods pass to the keypad,
 * and report failure as null or a fallback string instead of throwing.
 */
package com.evsario.corelib.security;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.evsario.corelib.baseintrf.BaseActivity;
import com.evsario.corelib.util.Util;
import com.dalronia.securedata.SecureData;
import com.quarira.transkey.TransKeyActivity;
import com.quarira.transkey.TransKeyCipher;

import java.util.Arrays;

import unnamed.StringDecryptor;

/**
 * All members are static, so the showing flag and the pending listener are process-wide, and only
 * one edit-form request can be tracked at a time.
 */
public class KeySecManager {
	/**
	 * the interface which tells key secure data has changed.
	 * <p>
	 * listener must be set before <code>showTransKeyEditForm</code> method called,
	 * and will be reset as null when <code>procTransKeyEditForm</code> method
	 * called.
	 */
	public interface OnSecKeyChangedListener {
		/**
		 * called with the secure data entered after
		 * {@link KeySecManager#showTransKeyEditForm}.
		 * 
		 * @param secureData
		 *            secure data
		 * @param orgTextLength
		 *            original text length
		 */
		public void onSecChangedData(String secureData, int orgTextLength);

		/**
		 * called when canceled for input.
		 */
		public void onSecCancelData();
	}

	/*
	 * request code defined aboved to use in "showTransKey" start Activity
	 */

	public static final int REQUEST_TRANSKEY_ACTITIVY_EDIT_FORM = 107;
	/**
	 * These codes go to startActivityForResult through showTransKey and come back as the
	 * requestCode in the launching activity's onActivityResult, which is how the result is matched
	 * to the keypad use.
	 */
	public static final int REQUEST_TRANSKEY_ACTIVITY_CERT_CHGPWD1 = 104;
	public static final int REQUEST_TRANSKEY_ACTIVITY_CERT_CHGPWD2 = 105;
	public static final int REQUEST_TRANSKEY_ACTIVITY_CERT_CHGPWD3 = 106;
	public static final int REQUEST_TRANSKEY_ACTIVITY_CERT_CHKPWD = 108;
	public static final int REQUEST_TRANSKEY_ACTIVITY_CERT_JUMIN = 103;
	public static final int REQUEST_TRANSKEY_ACTIVITY_CERT_PASSWORD = 102;
	public static final int REQUEST_TRANSKEY_ACTIVITY_CERT_SCRIPT = 109;
    public static final int REQUEST_TRANSKEY_ACTIVITY_USER_ID = 109;
	public static final int REQUEST_TRANSKEY_ACTIVITY_USER_PASSWORD = 101;
    public static final int REQUEST_TRANSKEY_ACTIVITY_ORDER_PWD = 110;

	/*
	 * the length of the symmetric key
	 */
	public static final int SECURE_KEY_LENGTH = 16;
	/**
	 * showTransKey uses this when maxLen is zero or negative, and also puts it under the extra key
	 * that getIntentParam fills with sequenceType.
	 */
	private static final int DEFAULT_MAX_LENGTH = 30;
	/**
	 * Counted in characters: getSecureData decrypts only strings longer than 70, so a string of
	 * exactly 70 characters is wrapped as plain bytes.
	 */
	private static final int SECURE_DATA_THRESHOLD = 70;
	public final static String LOG_TAG = StringDecryptor.decryptBytesVariant02(515309642, new byte[]{

    }, 653029124);
	// 사용자 지정 암호화 키
	private static final byte[] EMPTY_KEY = {};

	// 대칭키
	private static byte[] secureKey = null;
	/**
	 * Set true only by showTransKey and reset only by procTransKeyEditForm and
	 * procTransKeyEditCancel, so it stays true if neither is called after the keypad closes.
	 */
	private static boolean showing = false;
	/**
	 * Holds the listener from showTransKeyEditForm until one of the two proc methods fires it once
	 * and sets this back to null.
	 */
	private static OnSecKeyChangedListener pendingListener = null;

	/**
	 * 암호화된 데이터 복호화
	 */
	public static String decryptData(String encData, int maxLen) {
		// This fallback string is what the method returns if anything below throws.
		String rtn = StringDecryptor.decryptBytesVariant12(-970602625, 411622781, 1331437494, -322694950, new byte[0]);

		try {
			TransKeyCipher cipher = new TransKeyCipher(StringDecryptor.decryptBytesVariant03(247400744, -1967160865, new byte[]{

            }));
			cipher.setSecureKey(EMPTY_KEY);
			byte decryptTarget[];
			decryptTarget = new byte[maxLen];
			// The decrypted string replaces the fallback only when this static call returns
			// without throwing.
			rtn = TransKeyCipher.decryptSecureData(encData);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return rtn;
	}

	/**
	 * Returns the encrypted keypad value from the extra unchanged, with no decryption; a missing
	 * extra or any exception yields the fallback string.
	 */
	public static String getCipherTransKey(Intent intent) {
		try {
			String encryptTransKey, result = null;
			encryptTransKey = intent.getStringExtra(StringDecryptor.decryptBytesVariant09(-689916171, new byte[]{

            }, 1907149199, -1538629953, 880164717));

			if (encryptTransKey == null)
				return StringDecryptor.decryptBytesVariant12(-970602625, 411622781, 1331437494, -322694950, new byte[0]);

			result = encryptTransKey;
			return result;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return StringDecryptor.decryptBytesVariant12(-970602625, 411622781, 1331437494, -322694950, new byte[0]);
	}

	/**
	 * builds the Intent which starts <code>TransKeyActivity</code> with the
	 * given keypad options.
	 */
	public static Intent getIntentParam(Context context, int editTextLen,
			int btnInterval, String title, String buttonLabel, int keypadCode,
			String vkBackSpace, int vkType, int sequenceType) {
		// Unlike showTransKey, this only builds the Intent: it neither starts the activity nor
		// sets the showing flag, so the caller must launch it and handle the result itself.
		Intent intent = new Intent(context, TransKeyActivity.class);
		intent.putExtra(StringDecryptor.decryptBytesVariant07(1164997370, 1565294471, 1817709772, new byte[]{

        }), editTextLen);
		intent.putExtra(StringDecryptor.decryptBytesVariant05(217018407, new byte[]{

        }, -418066057, 421676693), btnInterval);
		intent.putExtra(StringDecryptor.decryptBytesVariant04(new byte[]{

        }, 2033051424, -1251847296, 1873562615), title);
		intent.putExtra(StringDecryptor.decryptBytesVariant09(-1383362179, new byte[]{

        }, -1862637218, -1453590057, -1860378174), false);
		// keypadCode goes under the same extra key that showTransKey uses for maxLen.
		intent.putExtra(StringDecryptor.decryptBytesVariant01(new byte[]{

        }, -1083741474, -799935681), keypadCode);
		intent.putExtra(StringDecryptor.decryptBytesVariant03(1711958667, -547498371, new byte[]{

        }), vkBackSpace);
		intent.putExtra(StringDecryptor.decryptBytesVariant07(-601534500, 404400373, -1533480025, new byte[]{

        }), true);
		intent.putExtra(StringDecryptor.decryptBytesVariant04(new byte[]{

        }, -1595051102, 1480822340, -1389457014), true);
		intent.putExtra(StringDecryptor.decryptBytesVariant02(-1779908336, new byte[]{

        }, 155720444), 1);
		// Same EMPTY_KEY array that every decrypt method here passes to setSecureKey, so the
		// keypad and the decryption use one key.
		intent.putExtra(StringDecryptor.decryptBytesVariant05(1175039413, new byte[]{

        }, -1977649399, -674716773), EMPTY_KEY); // 암/복호화를 위한 키값
		intent.putExtra(StringDecryptor.decryptBytesVariant10(-231016109, 1123148850, new byte[]{

        }, -409168070, 1708686548), buttonLabel);
		intent.putExtra(StringDecryptor.decryptBytesVariant03(-1894600087, -823561006, new byte[]{

        }), 0);
		intent.putExtra(StringDecryptor.decryptBytesVariant07(-1223148489, 1551092102, -1877915500, new byte[]{

        }), true);
		intent.putExtra(StringDecryptor.decryptBytesVariant05(1969024331, new byte[]{

        }, 1058001270, 787470213), sequenceType);
		intent.putExtra(StringDecryptor.decryptBytesVariant05(506817777, new byte[]{

        }, -1211905757, 476221443), false);
		intent.putExtra(StringDecryptor.decryptBytesVariant07(-909232684, 1027184385, 278401877, new byte[]{

        }), StringDecryptor.decryptBytesVariant04(new byte[]{

        }, -995953450, -1740697089, -936150544));
		intent.putExtra(StringDecryptor.decryptBytesVariant11(-1504820380, 1942824736, -219189133, new byte[]{

        }, -2060814964), vkType);
		return intent;
	}

	/**
	 * Reads the entered text length, 0 when absent; getPlainTransKey(Intent) reads the same key to
	 * size its output buffer.
	 */
	public static int getOrgTextLength(Intent intent) {
		return intent.getIntExtra(StringDecryptor.decryptBytesVariant07(-990998258, -628181543, 694740132, new byte[]{

        }), 0);
	}

	/**
	 * 보안 키패드 입력값 복호화
	 *
	 * @param intent
	 *            intent object
	 * @return 복호화된 문자열, 실패할 경우 빈 문자열
	 */
	public static String getPlainTransKey(Intent intent) {
		// Result starts as the fallback string and remains so when an exception is thrown anywhere
		// in the try block.
		String secureKey, result = StringDecryptor.decryptBytesVariant12(-970602625, 411622781, 1331437494, -322694950, new byte[0]);

		try {
			TransKeyCipher cipher = new TransKeyCipher(StringDecryptor.decryptBytesVariant03(247400744, -1967160865, new byte[]{

            }));
			cipher.setSecureKey(EMPTY_KEY);
			byte decryptTarget[], decryptResult[];
			// Same extra key as getSecureTransData, i.e. the encrypted keypad output.
			secureKey = intent.getStringExtra(StringDecryptor.decryptBytesVariant09(-1865669007, new byte[]{

            }, -362290941, 887096592, 3982123));
			int length = intent.getIntExtra(StringDecryptor.decryptBytesVariant07(-990998258, -628181543, 694740132, new byte[]{

            }), 0);
			// A zero or missing length ends here before any decryption is attempted.
			if (length <= 0)
				return StringDecryptor.decryptBytesVariant12(-970602625, 411622781, 1331437494, -322694950, new byte[0]);

			// The buffer is exactly the reported length, so with length 6 a successful decryption
			// fills 6 bytes, which become a 6-character string for single-byte text in the
			// platform default charset.
			decryptTarget = new byte[length];
			decryptResult = cipher.getDecryptCipherDataEx(secureKey,
					decryptTarget) ? decryptTarget : null;

			if (decryptResult == null) {
				result = StringDecryptor.decryptBytesVariant12(-970602625, 411622781, 1331437494, -322694950, new byte[0]);
			} else
				result = new String(decryptResult);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Decrypts into a fixed 512-byte buffer and returns a trimmed copy, or null when decryption
	 * reports false or throws.
	 */
	public static byte[] getPlainTransKey(String encData) {
		byte[] retData = null;

		try {
			/*
			 * 암호화 모듈 초기화
			 */
			TransKeyCipher cipher = new TransKeyCipher(StringDecryptor.decryptBytesVariant03(247400744, -1967160865, new byte[]{

            }));
			/*
			 * 사용자 지정 암호화 키를 지정
			 */
			cipher.setSecureKey(EMPTY_KEY);

			/*
			 * 암호화된 데이터 복호화
			 */
			byte rawData[] = new byte[512];
			// Zero bytes mark the unused tail that trimTrailingZeros cuts off, so any plain text
			// that itself ends in zero bytes loses them too.
			Arrays.fill(rawData, (byte) 0);

			boolean decryptResoponse = cipher.getDecryptCipherDataEx(encData,
					rawData);

			if (decryptResoponse) {
				retData = trimTrailingZeros(rawData);
				// Wiping after the copy leaves the trimmed array as the only copy of the plain
				// bytes that this method keeps.
				Arrays.fill(rawData, (byte) 0);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return retData;
	}

	/**
	 * Unlike the single-argument form, the buffer is exactly maxLen bytes and is returned
	 * untrimmed; maxLen of zero or less returns null without decrypting.
	 */
	public static byte[] getPlainTransKey(String encData, int maxLen) {
		byte[] rtn = null;

		try {
			/*
			 * 암호화 모듈 초기화
			 */
			TransKeyCipher cipher = new TransKeyCipher(StringDecryptor.decryptBytesVariant03(247400744, -1967160865, new byte[]{

            }));
			/*
			 * 사용자 지정 암호화 키를 지정
			 */
			cipher.setSecureKey(EMPTY_KEY);
			boolean result;

			if (maxLen > 0) {
				byte data[] = new byte[maxLen];
				result = cipher.getDecryptCipherDataEx(encData, data);
				if (result)
					rtn = data;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return rtn;
	}

	/*
	 * data longer than the threshold is treated as TransKey cipher data and
	 * decrypted first
	 */
	public static SecureData getSecureData(String encryptedData) {
		// Short strings are treated as already plain; long ones are decrypted first, and the
		// temporary plain array is zeroed once SecureData has been built from it.
		byte[] plainData;
		SecureData result;

		if (encryptedData.length() > SECURE_DATA_THRESHOLD) {
			// May be null when decryption fails; that null is passed straight to the SecureData
			// constructor. A null encryptedData throws NullPointerException at the length check
			// above.
			plainData = getPlainTransKey(encryptedData);
			result = new SecureData(plainData);

			/*
			 * remove trace of plainData
			 */
			if (plainData != null)
				Arrays.fill(plainData, (byte) 0);
		} else {
			// Converts with the platform default charset, with no decryption.
			result = new SecureData(encryptedData.getBytes());
		}
		return result;
	}

	/**
	 * Returns the encrypted keypad output as-is, or the fallback string when the extra is missing;
	 * procTransKeyEditForm hands this value to the listener.
	 */
	public static String getSecureTransData(Intent intent) {
		try {
			String secureKey, result;

			secureKey = intent.getStringExtra(StringDecryptor.decryptBytesVariant09(-1865669007, new byte[]{

            }, -362290941, 887096592, 3982123));

			if (secureKey == null)
				return StringDecryptor.decryptBytesVariant12(-970602625, 411622781, 1331437494, -322694950, new byte[0]);

			result = secureKey;

			return result;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return StringDecryptor.decryptBytesVariant12(-970602625, 411622781, 1331437494, -322694950, new byte[0]);
	}

	public static boolean isShow() {
		return showing;
	}

	/**
	 * Scans backwards from the last index while bytes are zero, then copies the prefix. Example:
	 * {0x41, 0x42, 0, 0} moves the limit 3, 2, 1 and stops at 0x42, giving a 2-byte copy; an
	 * all-zero array ends at -1 and yields an empty array.
	 */
	private static byte[] trimTrailingZeros(byte[] value) {
		boolean leadingZeros = false;

		int trailingLimit = value.length - 1;
		while (!leadingZeros) {
			if (trailingLimit < 0)
				leadingZeros = true;
			else if (value[trailingLimit] == 0) {
				trailingLimit--;
			} else
				leadingZeros = true;
		}
		byte result[] = new byte[trailingLimit + 1];
		System.arraycopy(value, 0, result, 0, trailingLimit + 1);

		return result;
	}

	/**
	 * 지정한 길이만큼 같은 문자를 반복한 문자열 반환
	 */
	public static String makePassword(int len) {
		// Starts from the fallback string and appends one fixed decoded character per step, so len
		// 3 adds three copies and len 0 or less returns the fallback unchanged.
		String result = StringDecryptor.decryptBytesVariant12(-970602625, 411622781, 1331437494, -322694950, new byte[0]);

		for (int i = 0; i < len; i++) {
			result += StringDecryptor.decryptBytesVariant06(1324393435, -1514349713, new byte[]{
					-50

            }, -752588406);
		}

		return result;
	}

	/**
	 * process TransKey edit cancel, process listener for edit cancel also.
	 */
	public static void procTransKeyEditCancel() {
		// The flag is cleared even when no listener is pending, so isShow reports false after any
		// cancel.
		showing = false;

		if (pendingListener == null)
			return;

		pendingListener.onSecCancelData();
		// Cleared after the callback so a later result cannot reach the same listener again.
		pendingListener = null;
	}

	/**
	 * process TransKey edit result and pass it to the pending listener.
	 *
	 * @param data
	 *            key data
	 */
	public static void procTransKeyEditForm(Intent data) {
		showing = false;

		if (pendingListener == null)
			return;

		// The listener receives the still-encrypted value, not plain text, along with the original
		// length (0 when that extra is absent).
		pendingListener.onSecChangedData(getSecureTransData(data),
				getOrgTextLength(data));
		pendingListener = null;
	}

	/**
	 * setting secure key, copies the first 16 bytes as the symmetric key.
	 */
	public static void setSecureKey(byte[] key) {
		// The 16-byte array is allocated before copying; a key shorter than 16 bytes or null makes
		// arraycopy throw before copying, which is caught and leaves the new array untouched,
		// while a longer key contributes only its first 16 bytes.
		secureKey = new byte[SECURE_KEY_LENGTH];
		try {
			System.arraycopy(key, 0, secureKey, 0, SECURE_KEY_LENGTH);
		} catch (Exception err) {
			err.printStackTrace();
		}
	}

	/**
	 * start Activity object for processing user interface of
	 * secureData keypad.<br>
	 * <p/>
	 * request result will be processed in activity method
	 * <code>onActivityResult</code> with extra contents.
	 */
	public static void showTransKey(Activity activity, int requestCode,
			int textMaxLen, int btnInterval, String title, int maxLen,
			String vkBackSpace) {
		/*
		 * clear useless memory resource
		 */
		System.gc();

		/*
		 * trigger IsShowing flag
		 */
		showing = true;

		// Uses the application context for the Intent, but starts it from the given activity so
		// the result returns to that activity's onActivityResult.
		Intent intent = new Intent(activity.getApplicationContext(),
				TransKeyActivity.class);

		intent.putExtra(StringDecryptor.decryptBytesVariant07(1164997370, 1565294471, 1817709772, new byte[]{

        }), textMaxLen);
		intent.putExtra(StringDecryptor.decryptBytesVariant05(217018407, new byte[]{

        }, -418066057, 421676693), btnInterval);
		intent.putExtra(StringDecryptor.decryptBytesVariant04(new byte[]{

        }, 2033051424, -1251847296, 1873562615), title);

		// Worked case: maxLen 12 sends 12, while maxLen 0 or -1 sends DEFAULT_MAX_LENGTH, 30.
		if (maxLen > 0) {
			intent.putExtra(StringDecryptor.decryptBytesVariant01(new byte[]{

            }, -1083741474, -799935681), maxLen);
		} else
			// default
			intent.putExtra(StringDecryptor.decryptBytesVariant01(new byte[]{

            }, -1083741474, -799935681), DEFAULT_MAX_LENGTH);

		intent.putExtra(StringDecryptor.decryptBytesVariant02(-1779908336, new byte[]{

        }, 155720444), 1);
		intent.putExtra(StringDecryptor.decryptBytesVariant05(1175039413, new byte[]{

        }, -1977649399, -674716773), EMPTY_KEY); // 암/복호화를 위한 키값

		intent.putExtra(StringDecryptor.decryptBytesVariant05(1969024331, new byte[]{

        }, 1058001270, 787470213), DEFAULT_MAX_LENGTH);

		intent.putExtra(StringDecryptor.decryptBytesVariant07(-1223148489, 1551092102, -1877915500, new byte[]{

        }), true);

		intent.putExtra(StringDecryptor.decryptBytesVariant03(1711958667, -547498371, new byte[]{

        }), vkBackSpace);

		intent.putExtra(StringDecryptor.decryptBytesVariant07(-601534500, 404400373, -1533480025, new byte[]{

        }), true);
		intent.putExtra(StringDecryptor.decryptBytesVariant04(new byte[]{

        }, -1595051102, 1480822340, -1389457014), true);

		intent.putExtra(StringDecryptor.decryptBytesVariant09(-1107767158, new byte[]{

        }, 1979347243, 12445274, 2064504595), true);

		// The result arrives asynchronously; for edit forms the caller must pass it to
		// procTransKeyEditForm or procTransKeyEditCancel to reset the showing flag.
		activity.startActivityForResult(intent, requestCode);
	}

	public static void showTransKeyCertPwd(Activity activity) {
		String txtCheck = StringDecryptor.decryptBytesVariant07(801908131, 970309980, 1314570544, new byte[]{

        });
		// Fixed textMaxLen 5 and btnInterval 2; maxLen 0 makes showTransKey send the default of
		// 30.
		showTransKey(activity, REQUEST_TRANSKEY_ACTIVITY_CERT_PASSWORD, 5, 2,
				txtCheck, 0, StringDecryptor.decryptBytesVariant12(-970602625, 411622781, 1331437494, -322694950, new byte[0]));
	}

    /**
     * Same keypad settings as showTransKeyCertPwd but with the caller's request code and title.
     */
    public static void showTransKeyCertPwdEx(Activity activity, int requestCode, String title) {
        showTransKey(activity, requestCode, 5, 2,
                title, 0, StringDecryptor.decryptBytesVariant12(-970602625, 411622781, 1331437494, -322694950, new byte[0]));
    }

	public static void showTransKeyCertScript(Activity activity, int issuerCode,
			String buttonLabel) {
		int textMaxLen = 0;
		int vkType = 2;
		int btnInterval = 5;

		// issuerCode selects the three values; any code not listed keeps textMaxLen 0, vkType 2
		// and btnInterval 5. Example: code 3 gives btnInterval 4 and textMaxLen 13.
		switch(issuerCode){
		case 1:
			textMaxLen = 8;
			break;
		case 2:
            btnInterval = 5;
            vkType = 2;
            textMaxLen = 35;
			break;
		case 3:
			btnInterval = 4;
			textMaxLen = 13;
			break;
		case 4:
			btnInterval = 4;
			textMaxLen = 8;
			break;
		case 5:
			btnInterval = 4;
			textMaxLen = 6;
			break;
		case 6:
			btnInterval = 4;
			textMaxLen = 2;
			break;
		case 0:
			textMaxLen = 8;
			vkType = 0;
			break;
		}

		// By position, btnInterval fills showTransKey's textMaxLen, vkType its btnInterval,
		// buttonLabel its title and textMaxLen its maxLen, so code 3 sends a maxLen of 13 and an
		// unlisted code sends the default 30.
		showTransKey(activity, REQUEST_TRANSKEY_ACTIVITY_CERT_SCRIPT,
				btnInterval, vkType, buttonLabel, textMaxLen,
				StringDecryptor.decryptBytesVariant12(-970602625, 411622781, 1331437494, -322694950, new byte[0]));
	}

	/**
	 * shows the keypad for an edit form on the main activity. the result is
	 * delivered to the listener by <code>procTransKeyEditForm</code> or
	 * <code>procTransKeyEditCancel</code>.
	 *
	 * @param listener
	 *            interface for OnSecChangedData, which must have implemented by
	 *            unique instance.
	 * @param textMaxLen
	 *            passed to showTransKey as textMaxLen
	 * @param btnInterval
	 *            passed to showTransKey as btnInterval
	 * @param title
	 *            title text of the keypad
	 * @param maxLen
	 *            max length of text editing
	 * @param vkBackSpace
	 *            passed to showTransKey as vkBackSpace
	 */
	public static void showTransKeyEditForm(OnSecKeyChangedListener listener,
			int textMaxLen, int btnInterval, String title, int maxLen,
			String vkBackSpace) {

		// The keypad is launched from the main activity, so that activity's onActivityResult
		// receives REQUEST_TRANSKEY_ACTITIVY_EDIT_FORM.
		BaseActivity activity = Util.getMainActivity();

		/*
		 * OnSecChangedDataListener instantiated for
		 * "startActivityForResult(Intent, RequestCode)" method.
		 */
		pendingListener = listener;

		showTransKey(activity,
				REQUEST_TRANSKEY_ACTITIVY_EDIT_FORM, textMaxLen, btnInterval,
				title, maxLen, vkBackSpace);
	}

	public static void showTransKeyUserId(Activity activity) {
		String txtCheck = StringDecryptor.decryptBytesVariant08(new byte[]{

        }, 789322307, -602713679, 1401125732, -363832891);
		// Request code REQUEST_TRANSKEY_ACTIVITY_USER_ID, textMaxLen 5, btnInterval 0 and default
		// maxLen 30.
		showTransKey(activity, REQUEST_TRANSKEY_ACTIVITY_USER_ID, 5, 0, txtCheck,
				0, StringDecryptor.decryptBytesVariant12(-970602625, 411622781, 1331437494, -322694950, new byte[0]));
	}

	public static void showTransKeyUserPwd(Activity activity) {
		String txtCheck = StringDecryptor.decryptBytesVariant08(new byte[]{

        }, -1568774004, -1935742102, -247116102, -1546249110);
		// Request code REQUEST_TRANSKEY_ACTIVITY_USER_PASSWORD, textMaxLen 5, btnInterval 2 and
		// default maxLen 30.
		showTransKey(activity, REQUEST_TRANSKEY_ACTIVITY_USER_PASSWORD, 5, 2,
				txtCheck, 0, StringDecryptor.decryptBytesVariant12(-970602625, 411622781, 1331437494, -322694950, new byte[0]));
	}

	/**
	 * 입력 문자열 길이만큼 같은 문자를 반복한 문자열 반환
	 */
	public static String toPassword(String num) {
		// Only the length of num matters, so "1234" yields four appended copies of the character;
		// a null num throws NullPointerException in the loop condition.
		String password = StringDecryptor.decryptBytesVariant12(-970602625, 411622781, 1331437494, -322694950, new byte[0]);
		for (int i = 0; i < num.length(); i++) {
			password += StringDecryptor.decryptBytesVariant06(1324393435, -1514349713, new byte[]{
					-50

            }, -752588406);
		}
		return password;
	}
}
