/*
 * Represents one entry of an update file list, parsed from a delimited text line into local and
 * server paths, sizes, checksum text, system code, compression and restart flags, change serial
 * and version. setData fills the public fields, and clearData resets part of them.
 */
package com.evsario.corelib.update;

import unnamed.StringDecryptor;

public class CRCFileItem {
	public static final String FILED_SEPERATOR = StringDecryptor.decryptBytesVariant05(-636949549, new byte[]{ 115 }, -581701983, -646356943);

	public String m_strFilePath = StringDecryptor.decryptBytesVariant10(1777505733, 1783554727, new byte[0], 1835008710, 1340343270);	// 本地路径
	public String m_strSvrPath = StringDecryptor.decryptBytesVariant10(1777505733, 1783554727, new byte[0], 1835008710, 1340343270);	// 网络路径
	public long m_nFileSize = 0;// 源文件大小
	public String m_strCRCInfo = StringDecryptor.decryptBytesVariant10(1777505733, 1783554727, new byte[0], 1835008710, 1340343270);	// CRC校验信息
	public long m_nSystem = 0;// 操作系统
	public boolean m_isCompressed = false;// 是否压缩
	public boolean m_isRestart = false;// 是否重启
	public String m_strChangeTime = StringDecryptor.decryptBytesVariant10(1777505733, 1783554727, new byte[0], 1835008710, 1340343270);	// 变更流水
	public String m_strFileVersion = StringDecryptor.decryptBytesVariant10(1777505733, 1783554727, new byte[0], 1835008710, 1340343270);	// 文件版本
	public long m_nCompressedSize = 0; // 压缩文件长度

	/**
	 * Nulls only the local path, change serial and version, so every other field keeps its old
	 * value.
	 */
	public void clearData() {
		m_strFilePath = null;
		m_strFileVersion = null;
		m_strChangeTime = null;
	}

	/**
	 * Returns true only if fields 0 to 9 are all read without an exception; split treats the
	 * separator as a regular expression and drops trailing empty fields.
	 */
	public boolean setData(String strLine) {
		boolean bReturn = false;

		do {
			String[] pstStrFields = strLine.split(FILED_SEPERATOR);
			if (null == pstStrFields)
				break;

			if (pstStrFields.length < 8)
				break;

			// Fields are set in index order, so a failure partway leaves the earlier ones
			// overwritten even though false is returned.
			try {
				m_strFilePath = pstStrFields[0];
				m_strSvrPath = pstStrFields[1];
				m_nFileSize = Long.parseLong(pstStrFields[2]);
				m_strCRCInfo = pstStrFields[3];
				m_nSystem = Long.parseLong(pstStrFields[4]);
				m_isCompressed = !(pstStrFields[5].equals(StringDecryptor.decryptBytesVariant01(new byte[]{ 43 }, 508268583, 308441682)));
				m_isRestart = !(pstStrFields[6].equals(StringDecryptor.decryptBytesVariant01(new byte[]{ 43 }, 508268583, 308441682)));
				m_strChangeTime = pstStrFields[7];
				m_strFileVersion = pstStrFields[8];
				m_nCompressedSize = Long.parseLong(pstStrFields[9]);
			} catch (Exception ex) {
				break;
			}

			bReturn = true;
		} while (false);

		return bReturn;
	}
}
