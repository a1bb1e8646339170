/*
 * Loads the updated engine's library on a worker thread, then turns VersionChecker's answer into
 * this thread's result code, which callers read through the volatile field once the thread ends.
 */
package kr.co.zenvenix.vguard2;

import android.content.Context;

/**
 * 업데이트된 엔진을 로드하고 서버의 패턴 버전과 비교하는 스레드 (EngineLoader.prepareEngine).
 * 결과: -1 엔진 구동 오류, 0 최신, 1 업데이트 필요, 2 버전 확인 불가 (패턴 파일 검사로 넘어감).
 */
class EngineVerifyThread extends Thread {
	private Context context;
	private volatile int result = -1;

	public EngineVerifyThread(Context context) {
		this.context = context;
	}

	@Override
	public void run() {
		if (EngineLoader.loadNativeLibrary(context) == 0) {
			result = -1;
			return;
		}
		// Example mapping: 2 from compareVersion becomes 0, 1 stays 1, and any other value becomes
		// 2.
		int version = new VersionChecker(context).compareVersion(true);
		if (version == 2) {
			result = 0;
		} else if (version == 1) {
			result = 1;
		} else {
			result = 2;
		}
	}

	public int getResult() {
		return result;
	}
}
