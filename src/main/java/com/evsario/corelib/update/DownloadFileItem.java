/*
 * Plain holder for one file to download: its name, size, server and local paths, and whether it is
 * compressed or is the master file. clearData nulls only the three strings.
 */
package com.evsario.corelib.update;

import unnamed.StringDecryptor;

public class DownloadFileItem {
	public static final String ZIP_FILE_EXT = StringDecryptor.decryptBytesVariant11(-1982333644, -1579099933, -1635948451, new byte[] { 22, -59, -36, 80 }, 1263983336);

	public boolean m_isMasterFile = false;
	public String m_strFileName = null;
	public long m_nFileSize = 0;

	public String m_strServerPath = null; // 服务器路径
	public String m_strLocalPath = null; // 本地下载路径
	public boolean m_isCompressed = false;

	public void clearData() {
		m_strFileName = null;
		m_strServerPath = null;
		m_strLocalPath = null;
	}
}
