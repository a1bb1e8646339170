package com.evsario.corelib.shared.data;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.evsario.corelib.util.ResourceManager;

import unnamed.StringDecryptor;

//캡션 버튼 항목 Class

public class CaptionButtonItem {
    public static final int LINK_TYPE_SCREENNO      = 0;        // 스크린 번호로 열기
    public static final int LINK_TYPE_FILENAME      = 1;        // 스크립 파일명으로 열기
    public static final int LINK_TYPE_FUNCTION      = 2;        // 사용자 함수로 열기
    public static final int LINK_TYPE_CLASS         = 4;        // 사용자 클래스로 열기
    public static final int LINK_TYPE_WEBEXT        = 5;        // 웹페이지로 열기

    public static final int OPEN_TYPE_NORMAL        = 0;        // 일반 형태로 화면 열기
    public static final int OPEN_TYPE_POPUP         = 1;        // Popup 형태로 화면 열기
    public static final int OPEN_TYPE_DIALOG        = 2;        // Dialog 형태로 화면 열기

    public String   m_strButtonId   = StringDecryptor.decryptBytesVariant04(new byte[0], 2033001132, -1983377819, 1343011623);       //버튼ID
    public String   m_strButtonName = StringDecryptor.decryptBytesVariant04(new byte[0], 2033001132, -1983377819, 1343011623);       //버튼명
    public String   m_strImageFileName = StringDecryptor.decryptBytesVariant04(new byte[0], 2033001132, -1983377819, 1343011623);    //버튼이미지파일명
    public int      m_nLinkType     = LINK_TYPE_SCREENNO;   //링크타입
    public String   m_strLinkInfo   = StringDecryptor.decryptBytesVariant04(new byte[0], 2033001132, -1983377819, 1343011623);       //스크린번호 or 스크립파일명 or 등록함수명
    public int      m_nOpenType     = OPEN_TYPE_NORMAL;     //오픈형태
    public Drawable m_drawableButton = null;                //버튼이미지

    /**
     * 버튼의 사이즈
     */
    public int m_nButtonWidth  = BUTTON_WIDTH;
    public int m_nButtonHeight = BUTTON_HEIGHT;
    public static int BUTTON_WIDTH  = 60;
    public static int BUTTON_HEIGHT = 60;

    public static int CAPTION_HEIGHT= 70;

    /**
     * 버튼 생성시에 사용하는 버튼의 최대 개수.
     */
    public static final int    CAPTION_BUTTON_MAX = 5;

    public CaptionButtonItem()
    {
        m_nButtonWidth = BUTTON_WIDTH;
        m_nButtonHeight = BUTTON_HEIGHT;
    }

    /**
     * 화면 오픈 여부를 리턴한다.
     * @return 화면을 열 경우는 true, 그렇지 않으면 false.
     */
    public boolean isOpenScreen() {
        if(m_nLinkType == LINK_TYPE_SCREENNO)
            return true;

        return false;
    }

    public boolean loadButtonImage( Context context)
    {
        m_drawableButton = ResourceManager.getImage( m_strImageFileName);
        if( m_drawableButton == null)
        {
            return false;
        }

        //버튼이미지의 높이는 고정, 비율에 따라서 너비는 조절한다.
        int nOriginW = m_drawableButton.getIntrinsicWidth();
        int nOriginH = m_drawableButton.getIntrinsicHeight();
        if( nOriginW > 0 && nOriginH > 0)
        {
            m_nButtonHeight = CAPTION_HEIGHT;
            int nButtonW = m_nButtonHeight * nOriginW / nOriginH;
            m_nButtonWidth = nButtonW;
            this.m_drawableButton.setBounds( 0, 0, nButtonW, m_nButtonHeight);
        }

        return true;
    }

    public void releaseData()
    {
        m_strButtonId = null;
        m_strButtonName = null;
        m_strImageFileName = null;
        m_strLinkInfo = null;
    }

    @Override
    public String toString()
    {
        String strData = StringDecryptor.decryptBytesVariant04(new byte[0], 2033001132, -1983377819, 1343011623);
        strData += this.m_strButtonId + StringDecryptor.decryptBytesVariant09(-451779932, new byte[]{42}, 1332491475, -1971994745, 1538222067) + this.m_strButtonName;

        return strData;
    }
}
