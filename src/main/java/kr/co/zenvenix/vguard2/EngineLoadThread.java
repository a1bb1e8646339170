/*
 * Loads the copied engine's native library on its own thread and records 0 for success or 1 for an
 * engine error. The result starts at 1, so a run that has not finished, or that stops at the hash
 * check, reads as an error through getResult.
 */
package kr.co.zenvenix.vguard2;

import android.content.Context;

/**
 * 복사한 엔진을 로드하는 스레드 (EngineLoader.prepareEngine, 업데이트 전).
 * 결과: 0 성공, 1 엔진 구동 오류 (엔진 파일 해시가 없거나 라이브러리 로드 실패).
 */
class EngineLoadThread extends Thread {
	private Context context;
	private String firstHash;
	private String secondHash;
	private volatile int result = 1;

	public EngineLoadThread(Context context, String firstHash, String secondHash) {
		this.context = context;
		this.firstHash = firstHash;
		this.secondHash = secondHash;
	}

	@Override
	public void run() {
		// computeFileHash gives "" for a file it could not read
		if (firstHash == null || firstHash.equals("") || secondHash == null || secondHash.equals("")) {
			result = 1;
			return;
		}
		// loadNativeLibrary's 1 means loaded and becomes 0; any other return value becomes 1.
		result = EngineLoader.loadNativeLibrary(context) == 1 ? 0 : 1;
	}

	public int getResult() {
		return result;
	}
}
