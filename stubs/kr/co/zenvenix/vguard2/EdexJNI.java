package kr.co.zenvenix.vguard2;

/**
 * Stand-in for the anti-malware engine's native bridge (EdexJNI: NativeEncrypt in the engine's
 * native library, which can't be had). The engine's encryption is not known, so the text is
 * returned as it is.
 */
class EdexJNI {
	public String NativeEncrypt(String text) {
		return text;
	}
}
