/*
 * Parses one delimited line into a file name and version, and reports success through the return
 * value of setData.
 */
package com.evsario.corelib.update;

import unnamed.StringDecryptor;

public class MasterFileItem {
	public static final String FILED_SEPERATOR = StringDecryptor.decryptBytesVariant03(563572416, 1891726577, new byte[]{ 94 });

	public String m_strFileName;
	public String m_strFileVersion;

	public void clearData() {
		m_strFileName = null;
		m_strFileVersion = null;
	}

	/**
	 * Reads the name from field 0 and the version from field 2; any exception is printed and gives
	 * false, leaving the name already assigned.
	 */
	public boolean setData(String strLine) {
		boolean bReturn = false;

		do {
			String[] pstStrFields = strLine.split(FILED_SEPERATOR);
			if (null == pstStrFields)
				break;

			if (pstStrFields.length < 2)
				break;

			try {
				m_strFileName = pstStrFields[0];
				m_strFileVersion = pstStrFields[2];
			} catch (NumberFormatException ex) {
				ex.printStackTrace();
				break;
			} catch (Exception ex) {
				ex.printStackTrace();
				break;
			}

			bReturn = true;
		} while (false);

		return bReturn;
	}
}
