package com.pririra.util;

import com.pririra.launcher.CallQuestServiceInfo;
import com.stealien.const_;

import app.core.LaunchHelper;

/**
 * 로그 출력 설정과 디버그 메시지 버퍼를 다루는 유틸리티 클래스이다.
 */
public final class PririraLog {
	private static final String DEBUG_LAUNCHER_VERSION = CallQuestServiceInfo.decrypt(const_.S1(723));
	private static boolean enable = false;
	private static boolean forcedEnable = false;
	private static StringBuffer debugBuffer = null;

	public static void d(final String tag, final String message) {
		d(enable, tag, message);
	}

	public static void d(final boolean vflag, final String tag, final String message) {
		// 이 빌드에서는 아무 것도 출력하지 않는다.
	}

	/**
	 * Enable 상태에 따라 디버그를 활성화한다.
	 *
	 * @param state
	 *            :true 면 디버그를 활성화, false 면 디버그를 비활성화
	 */
	public static synchronized void debugOn(final boolean state) {
		if (forcedEnable == true) {
			enable = true;
			return;
		}
		enable = state;
	}

	/**
	 * 강제 Enable 상태를 설정한다.
	 *
	 * @param flag
	 *            :true 면 강제로 Enable 상태를 설정, false 면 표준 Enable 상태를 설정
	 */
	public static synchronized void setForcedEnable(final boolean flag) {
		forcedEnable = flag;
		debugOn(flag);
	}

	public static void e(final String tag, final String message) {
		e(enable, tag, message);
	}

	public static void e(final boolean vflag, final String tag, final String message) {
		// 이 빌드에서는 아무 것도 출력하지 않는다.
	}

	private static String getCallerInfo() {
		StackTraceElement elem = new Throwable().fillInStackTrace().getStackTrace()[2];
		String className = elem.getClassName();
		className = className.substring(className.lastIndexOf('.') + 1);
		return new StringBuilder().insert(0, className).append(CallQuestServiceInfo.decrypt(const_.S1(724))).append(elem.getMethodName()).append(LaunchHelper.xorDecode(const_.S1(725))).append(elem.getLineNumber()).toString();
	}

	/**
	 * 저장된 메시지 문자열을 얻는다.
	 *
	 * @return String 메시지 버퍼에 쌓여있는 문자열, 저장된 메시지가 없으면 null
	 */
	public static synchronized String getDebugMessage() {
		if (debugBuffer == null) {
			return null;
		}
		return debugBuffer.toString();
	}

	public static void i(final String tag, final String message) {
		i(enable, tag, message);
	}

	public static void i(final boolean vflag, final String tag, final String message) {
		// 이 빌드에서는 아무 것도 출력하지 않는다.
	}

	/**
	 * 호출 위치 정보가 붙은 메시지를 만들지만 출력하지는 않는다.
	 */
	public static void k(final String msg) {
		if (!enable) {
			return;
		}
		LaunchHelper.xorDecode(const_.S1(726));
		new StringBuilder().insert(0, CallQuestServiceInfo.decrypt(const_.S1(727))).append(getCallerInfo()).append(LaunchHelper.xorDecode(const_.S1(728))).append(msg).toString();
	}

	public static void printStackTrace(final Exception e) {
		if (!enable) {
			return;
		}
		e.printStackTrace();
	}

	/**
	 * 메시지를 버퍼에 쌓는다.
	 * StringBuffer 를 다루므로 동기화 사용
	 *
	 * @param msg
	 *            : 쌓아놓을 메시지들을 넣는다.
	 */
	public static synchronized void setDebuMessage(final String msg) {
		if (debugBuffer == null) {
			debugBuffer = new StringBuffer(LaunchHelper.xorDecode(""));
		}
		debugBuffer.append(msg);
	}

	/**
	 * 저장된 메시지 String을 초기화 한다.
	 */
	public static synchronized void clearDebugMessage() {
		debugBuffer = null;
	}
}
