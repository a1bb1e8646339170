/*
 * Market-state alarm holding five string fields (market section, session type, popup and window
 * screen names, message) on top of the base sound file. The boolean checks compare m_strGubun and
 * m_strNumber with fixed constants, so a null field there throws NullPointerException.
 * getMarketName builds on isStockMarket, and toString prints every field with the sound file last.
 */
package com.evsario.corelib.shared.alarm;

import unnamed.StringDecryptor;

public class AlarmItemMarket extends AlarmItemBase {

    public String
            m_strGubun = StringDecryptor.decryptBytesVariant07(680026515, -1251208830, 290522954, new byte[] {}), // [0] 시장구분
            m_strNumber = StringDecryptor.decryptBytesVariant07(680026515, -1251208830, 290522954, new byte[] {}), // [1] 장유형
            m_strPopupName = StringDecryptor.decryptBytesVariant07(680026515, -1251208830, 290522954, new byte[] {}), // [2] 팝업화면이름
            m_strWindowName = StringDecryptor.decryptBytesVariant07(680026515, -1251208830, 290522954, new byte[] {}), // [3] 윈도우 화면 이름
            m_strMessage = StringDecryptor.decryptBytesVariant07(680026515, -1251208830, 290522954, new byte[] {}); // [4] 메시지

    @Override
    public void clearData() {
        super.clearData();

        m_strGubun = null;
        m_strNumber = null;
        m_strPopupName = null;
        m_strWindowName = null;
        m_strMessage = null;
    }

    /**
     * Returns one label when isStockMarket holds and a second label for any other m_strGubun, so
     * an unknown section gets the non-stock label.
     */
    public String getMarketName() {
        return isStockMarket() ? StringDecryptor.decryptBytesVariant05(-954079155, new byte[] {}, 1303410058, 839064058) :
                StringDecryptor.decryptBytesVariant12(233736492, 75005668, 1117358058, 1957957172, new byte[] {});
    }

    /**
     * True when the session type equals either of two constants.
     */
    public boolean isCircuitBreak() {
        return m_strNumber.equals(StringDecryptor.decryptBytesVariant12(1585307832, -201661304, -1896825813, -877818374, new byte[] {})) ||
                m_strNumber.equals(StringDecryptor.decryptBytesVariant12(1474391242, 121889655, 1947989176, 508572615, new byte[] {}));
    }

    public boolean isKospiMarket() {
        return m_strGubun.equals(StringDecryptor.decryptBytesVariant02(439130795, new byte[] {92}, 1937862122));
    }

    /**
     * The first constant is the same one isKospiMarket tests, so every item that passes
     * isKospiMarket also passes this check.
     */
    public boolean isStockMarket() {
        return m_strGubun.equals(StringDecryptor.decryptBytesVariant02(439130795, new byte[] {92}, 1937862122)) ||
                m_strGubun.equals(StringDecryptor.decryptBytesVariant01(new byte[] {94}, -740978596, 571447461));
    }

    @Override
    public String toString() {
        // Arguments follow the field declaration order, with the inherited m_strSoundFile passed
        // sixth.
        return String.format(StringDecryptor.decryptBytesVariant05(101167065, new byte[] {}, 612691524, -1454749599),
                m_strGubun,
                m_strNumber,
                m_strPopupName,
                m_strWindowName,
                m_strMessage,
                m_strSoundFile);
    }
}
