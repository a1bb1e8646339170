/*
 * Pairs an infected file's path with the malware name; nothing in the class changes either value
 * after construction.
 */
package kr.co.zenvenix.vguard2;

/**
 * 검사 결과 한 건 (감염 파일 경로와 악성코드 이름), VGuardReporter.reportScanResults 가 보고한다.
 */
class ScanData {
	private String path;
	private String virusName;

	public ScanData(String path, String virusName) {
		this.path = path;
		this.virusName = virusName;
	}

	public String getPath() {
		return path;
	}

	public String getVirusName() {
		return virusName;
	}
}
