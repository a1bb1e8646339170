/*
 * Describes one request to open a screen: which screen it is, how to open it, its data and
 * position, and the form that asked for it. The open type comes either straight from a
 * caption-button value or from a menu screen type converted into this class's OPEN_TYPE codes.
 * clear releases the references and strings when the request is finished.
 */
package com.evsario.corelib.shared.data;

import com.mvigs.engine.baseintrf.IFormManager;

import unnamed.StringDecryptor;

/**
 * 화면열기정보
 */
public class OpenScreenInfo {
    public static final int OPEN_TYPE_NORMAL      = 0;    //일반 형태로 화면 열기
    public static final int OPEN_TYPE_POPUP       = 1;    //Popup 형태로 화면 열기
    public static final int OPEN_TYPE_DIALOG      = 2;    //Dialog 형태로 화면 열기
    public static final int OPEN_TYPE_FULLDIALOG  = 3;    //FullDialog 형태로 화면 열기
    public static final int OPEN_TYPE_OVERLAP     = 4;    //Overlap 형태로 화면 열기
    public static final int OPEN_TYPE_FRAMEPOPUP  = 5;    //Framepop으로 화면열기
    public static final int OPEN_TYPE_POPOVER  = 6;    //Popover으로 화면열기

    public String       m_strScreenNo = StringDecryptor.decryptBytesVariant03(-424795111, -1947779365, new byte[0]);
    public String       m_strScreenName = StringDecryptor.decryptBytesVariant03(-424795111, -1947779365, new byte[0]);
    public String       m_strScreenFile = StringDecryptor.decryptBytesVariant03(-424795111, -1947779365, new byte[0]);
    public int          m_nOpenType     = OPEN_TYPE_NORMAL;
    public MainMenuItem m_infoMenu = null;
    public String       m_strOpenData = StringDecryptor.decryptBytesVariant03(-424795111, -1947779365, new byte[0]);
    public String       m_strOpenPos = StringDecryptor.decryptBytesVariant03(-424795111, -1947779365, new byte[0]);     //화면열기 좌표 serialized
    public IFormManager m_formParent = null;
    public boolean      m_isForceRefresh = false;
    public boolean      m_isBackScreen = false;     //역방향 진행 여부
    public int          m_nOwnerWidth = 0;
    public int          m_nOpenWidth = 0;
    public String       m_strBaseCtrlName = StringDecryptor.decryptBytesVariant03(-424795111, -1947779365, new byte[0]);

    /**
     * Only reference fields are nulled. The open type, refresh and back flags and both widths keep
     * their values, so a reused instance needs those reset separately.
     */
    public void clear() {
        m_strScreenNo = null;
        m_strScreenName = null;
        m_strScreenFile = null;
        m_infoMenu = null;
        m_strOpenData = null;
        m_strOpenPos = null;
        m_formParent = null;
        m_strBaseCtrlName = null;
    }
    /**
     * The value is stored unchanged, which works because CaptionButtonItem's open types 0 to 2
     * have the same numbers as this class's NORMAL, POPUP and DIALOG.
     */
    public void setOpenTypeByCaptionButton(int nOpenType)
    {
        m_nOpenType = nOpenType;
    }

    /**
     * Menu screen types are numbered differently from open types, so they are converted here.
     * SCREEN_TYPE_POPUP (1) becomes OPEN_TYPE_POPUP (1) and SCREEN_TYPE_FRAMEPOPUP (4) becomes
     * OPEN_TYPE_FRAMEPOPUP (5). Every other type, such as interest (2), function (3) or web (5),
     * falls back to NORMAL.
     */
    public void setOpenTypeByMainMenu(int nOpenType)
    {
        if( nOpenType == MainMenuItem.SCREEN_TYPE_POPUP)
        {
            m_nOpenType = OpenScreenInfo.OPEN_TYPE_POPUP;
        }
        else if( nOpenType == MainMenuItem.SCREEN_TYPE_FRAMEPOPUP)
        {
            m_nOpenType = OpenScreenInfo.OPEN_TYPE_FRAMEPOPUP;
        }
        else
        {
            m_nOpenType = OpenScreenInfo.OPEN_TYPE_NORMAL;
        }
    }
}
