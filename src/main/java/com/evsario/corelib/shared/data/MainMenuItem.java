package com.evsario.corelib.shared.data;

import unnamed.StringDecryptor;

/**
 * 메인 메뉴를 구성하는 Menu 항목 class
 */
public class MainMenuItem {
    // 계좌 권한 구분
    public static final int ACCOUT_AUTH_SEARCH = 0;
    public static final int ACCOUT_AUTH_ORDER = 1;
    public static final int ACCOUT_AUTH_TRANS = 2;
    public static final int ACCOUT_AUTH_CREDIT = 3;

    // 버튼이미지 사용유무 정의
    public static final int MENU_BUTTON_IMAGE_NONE = 0;
    public static final int MENU_BUTTON_IMAGE_STOCK = 1;
    public static final int MENU_BUTTON_IMAGE_HUGANGTUNG = 2;

    //화면인증 구분
    public static final int SCREEN_AUTH_NONE    = 0;    //인증필요없음
    public static final int SCREEN_AUTH_AUTO    = 1;    //자동로긴인증
    public static final int SCREEN_AUTH_LOGIN   = 2;    //로긴인증
    public static final int SCREEN_AUTH_BANK    = 3;    //은행간이체인증
    public static final int SCREEN_AUTH_CERT    = 4;    //공인인증

    //주문 한눈에 사용 유무
    public static final int SCREEN_TRADAR_NONE = 0;
    public static final int SCREEN_TRADAR_NORMAL = 1;
    public static final int SCREEN_TRADAR_PRO = 2;

    //화면종류
    public static final int SCREEN_TYPE_NORMAL      = 0;    //일반화면(오픈방식 1:1)
    public static final int SCREEN_TYPE_POPUP       = 1;    //Pop화면(오픈방식 1:N)
    public static final int SCREEN_TYPE_INTEREST    = 2;    //관심화면(관심종목조회)
    public static final int SCREEN_TYPE_FUNCTION    = 3;    //기능화면
    public static final int SCREEN_TYPE_FRAMEPOPUP  = 4;    //FramePop(Helper)
    public static final int SCREEN_TYPE_WEBEXT  = 5;        //웹페이지 열기

    //화면하단메뉴
    public static final int BOTTOM_MENU_SHOW        = 0;    //하단메뉴표시
    public static final int BOTTOM_MENU_HIDDEN      = 1;    //하단메뉴감추기

    //화면상단구분정보
    public static final int SCREEN_CAPTION_NONROTATION  = 0;    //회전메뉴미표시
    public static final int SCREEN_CAPTION_ROTATION     = 1;    //회전메뉴표시


    //화면상단폼ByCaptionType:0 ::오픈방식은 전부 CAPTION_PICKER_FILTER
    public static final int SCREEN_CAPTION_NORMAL       = 0;    //오픈방식 1:1, 조회조건 숨김, 사용여부 항상 0.
    public static final int SCREEN_CAPTION_INTEREST     = 1;    //오픈방식 1:N, 조회조건 표시, 사용여부에 따라 숨김/표시.
    public static final int SCREEN_CAPTION_LINK         = 2;    //사용하지 않음.
    public static final int SCREEN_CAPTION_HUKANGTUNG   = 5;    //조회조건 딱지 아래에 붙어있는 화면
    //오픈방식
    public static final int CAPTION_PICKER_HIDDEN       = 0;    //캡션픽커 감추기
    public static final int CAPTION_PICKER_FILTER       = 1;    //필터(검색버튼표시)
    public static final int CAPTION_PICKER_HEADER       = 2;    //헤더형태(검색버튼미표시)

    public MainMenuItem m_ParentItem;
    public int          m_nDepth = 0;
    public String       m_strScreenNo = StringDecryptor.decryptBytesVariant05(2052344283, new byte[0], 987125890, -1198527921);       //화면번호
    public String       m_strFileName = StringDecryptor.decryptBytesVariant05(2052344283, new byte[0], 987125890, -1198527921);
    public String       m_strScreenName = StringDecryptor.decryptBytesVariant05(2052344283, new byte[0], 987125890, -1198527921);       //화면명
    public String       m_strDispScrName = StringDecryptor.decryptBytesVariant05(2052344283, new byte[0], 987125890, -1198527921);    //표시 화면명
    public String       m_strButtonName = StringDecryptor.decryptBytesVariant05(2052344283, new byte[0], 987125890, -1198527921);     //버튼 명칭
    public int          m_nScreenAuth = SCREEN_AUTH_NONE;   //인증구분(0:인증필요없음, 1:자동로그인인증, 2:로그인인증, 3:은행간이체 인증, 4:공인인증
    public boolean      m_isShowMenu = true;                //메뉴노출여부
    public int      m_nScreenType = SCREEN_TYPE_NORMAL;     //화면종류(0:일반화면(오픈방식 1:1)\n1:Pop화면(오픈방식 1:N)\n2:관심화면(관심종목조회)
    public int      m_nCaptionType = SCREEN_CAPTION_NONROTATION; //화면상단폼구분(오픈방식)
    public int      m_nImageUse = MENU_BUTTON_IMAGE_NONE; //메뉴 버튼이미지 (0:사용안함, 1:주식, 2:후강퉁)
    public int      m_nRotationShow = SCREEN_CAPTION_NONROTATION;//회전메뉴사용유무(0:회전메뉴사용안함, 1:회전메뉴사용)

    public boolean      m_isShowSearch = true;                //검색버튼 표시여부
    public int      m_nTradarType = SCREEN_TRADAR_NONE;
    public String   m_strSearchPopupScreenNo = StringDecryptor.decryptBytesVariant05(2052344283, new byte[0], 987125890, -1198527921);    //검색 팝업 화면 번호.
    public String   m_strMenuImgFileName = StringDecryptor.decryptBytesVariant05(2052344283, new byte[0], 987125890, -1198527921);    //메뉴에 사용될 이미지 파일 이름.

    public String   m_strMenuTextColor = StringDecryptor.decryptBytesVariant05(2052344283, new byte[0], 987125890, -1198527921);    //메뉴 텍스트 색상값
    public String   m_strMenuBgColor = StringDecryptor.decryptBytesVariant05(2052344283, new byte[0], 987125890, -1198527921);      //메뉴 배경 색상값

    public String   m_strMiddleScreenNo = StringDecryptor.decryptBytesVariant05(2052344283, new byte[0], 987125890, -1198527921);   //중간 화면 번호

    public String   m_strSearchKeywords = StringDecryptor.decryptBytesVariant05(2052344283, new byte[0], 987125890, -1198527921);   //검색 키워드

    public boolean   m_isNewBadge = false;   //NEW 표출 여부.

    public int m_nFirstMenu = 0;
    public boolean isBigMenu() {
        return this.m_strScreenNo.startsWith(StringDecryptor.decryptBytesVariant11(-1184660149, -603009333, -478309221,
                new byte[]{}, -1907811698))
                || this.m_strFileName.equals(StringDecryptor.decryptBytesVariant09(-1258751103,
                new byte[]{}, 1711193554, 144324775, -2074329720));
    }

    /**
     * 2Depth Line Menu 구분표시.
     */
    public boolean m_2DepthLine = false;

    public void releaseData() {
        this.m_strScreenNo = null;
        this.m_strFileName = null;
        this.m_strScreenName = null;
        this.m_strDispScrName = null;
    }

    @Override
    public String toString() {
        String strData = StringDecryptor.decryptBytesVariant05(2052344283, new byte[0], 987125890, -1198527921);
        String strDepth = StringDecryptor.decryptBytesVariant05(2052344283, new byte[0], 987125890, -1198527921);

        for (int i = 0; i < this.m_nDepth; i++)
            strDepth += StringDecryptor.decryptBytesVariant07(299587596, 2054540859, -1562866428, new byte[]{68, 101});

        strData += strDepth + StringDecryptor.decryptBytesVariant05(50442570, new byte[]{82}, -161173050, -747240295) + this.m_strScreenNo + StringDecryptor.decryptBytesVariant09(-597434878, new byte[]{}, -154201840, -999486765, 1336631861) + this.m_strScreenName
                + StringDecryptor.decryptBytesVariant10(2030424735, 1624736551, new byte[]{77}, 425080454, -1793792844);

        return strData;
    }
}
