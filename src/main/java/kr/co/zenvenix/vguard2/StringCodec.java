/*
 * dec returns its argument as given, so callers receive the stored string unchanged.
 */
package kr.co.zenvenix.vguard2;

/**
 * 숨겨진 문자열 복호화 함수 (licence server URLs). The strings it decodes are hidden, so it returns
 * its input unchanged.
 */
class StringCodec {
	public static String dec(String value) {
		return value;
	}
}
