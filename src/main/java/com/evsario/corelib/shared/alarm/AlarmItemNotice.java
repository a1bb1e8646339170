/*
 * Notice alarm carrying a user id, title and message, each starting from the same decrypted
 * constant. clearData nulls them after clearing the base sound file.
 */
package com.evsario.corelib.shared.alarm;

import unnamed.StringDecryptor;

public class AlarmItemNotice extends AlarmItemBase {
    public String m_strUserId = StringDecryptor.decryptBytesVariant03(-1925492117, 231780805, new byte[] {});
    public String m_strTitle = StringDecryptor.decryptBytesVariant03(-1925492117, 231780805, new byte[] {});
    public String m_strMessage = StringDecryptor.decryptBytesVariant03(-1925492117, 231780805, new byte[] {});

    @Override
    public void clearData() {
        super.clearData();

        m_strUserId = null;
        m_strTitle = null;
        m_strMessage = null;
    }
}
