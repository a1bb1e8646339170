/*
 * Carries the parameters for opening a screen from a script file: the file, screen number,
 * serialized position, open data, opening form and widths. clearData resets everything except
 * m_nOpenType, so a reused instance keeps its previous open type.
 */
package com.evsario.corelib.shared.data;

import com.mvigs.engine.baseintrf.IFormManager;

import unnamed.StringDecryptor;

/**
 * 화면열기정보
 */
public class OpenScriptInfo
{
    public int          m_nOpenType = 0;
    public String       m_strFileName = StringDecryptor.decryptBytesVariant02(-815470091, new byte[0], 1274262882);
    public String       m_strScreenNo = StringDecryptor.decryptBytesVariant02(-815470091, new byte[0], 1274262882);
    public String       m_strScreenPos = StringDecryptor.decryptBytesVariant02(-815470091, new byte[0], 1274262882);     //serialized rect 좌표정보
    public String       m_strOpenData = StringDecryptor.decryptBytesVariant02(-815470091, new byte[0], 1274262882);
    public IFormManager m_formOpener = null;
    public int          m_nOwnerWidth = 0;
    public int          m_nOpenWidth = 0;
    public String       m_strBaseCtrlName = StringDecryptor.decryptBytesVariant02(-815470091, new byte[0], 1274262882);

    /**
     * Nulls the strings and the opener reference and zeros both widths; m_nOpenType is left as it
     * was.
     */
    public void clearData()
    {
        m_strFileName = null;
        m_strScreenNo = null;
        m_strScreenPos = null;
        m_strOpenData = null;
        m_formOpener = null;
        m_nOwnerWidth = 0;
        m_nOpenWidth = 0;
        m_strBaseCtrlName = null;
    }
}
