/*
 * Defines the int codes used as Message.what for the app's Handlers, grouped by area such as
 * startup, network, screens, push, updates, vaccine, session and login. Four sendMessage helpers
 * fill a Message from the pool and post it. Each helper returns without doing anything when the
 * handler is null. The codes mix hex and decimal notation, so a new code must be checked against
 * every existing value, in both notations, before it joins a switch.
 */
package com.evsario.corelib.util;

import android.os.Handler;

public class MsgUtil {
	
	//handler message
	public static final int MESSAGE_INIT_APP = 0x01;
	
	/**
	 * Hex codes in this block are 0x0B and 0x12 to 0x2A, that is 11 and 18 to 42.
	 */
	public static final int MESSAGE_NETWORK_CONNECT = 0x0B;
	public static final int MESSAGE_NETWORK_RECONNECT = 0x12;//다시 접속시도
	public static final int MESSAGE_NETWORK_LBS_RECONNECT = 0x13; // LBS접속시도
	
	public static final int MESSAGE_RELOAD_USERMENU = 0x14; // 사용자 메뉴 재로딩
	public static final int MESSAGE_SHOW_STARTSCREEN = 0x15; // 시작화면 표시
	public static final int MESSAGE_SHOW_MAINMENU = 0x16; // 메인화면 구성
	public static final int MESSAGE_SHOW_TICKER = 0x17; // 티커표시
	public static final int MESSAGE_RUN_CONFIG = 0x18; // 설정 실행
	public static final int MESSAGE_CHANGE_USERMENU = 0x19;
	public static final int MESSAGE_RESET_USERMENU = 0x1A;
	public static final int MESSAGE_SHOW_MAINEDITMENU = 0x1B;
	public static final int MESSAGE_RUN_LOGIN = 0x1C;
	public static final int MESSAGE_RUN_POPUPWINDOW = 0x1D; // 팝업창 공통 실행
	public static final int MESSAGE_CLEAR_PREV_SCREEN = 0x1E;
	public static final int MESSAGE_OPEN_SCREEN = 0x1F;
	public static final int MESSAGE_OPEN_SCREEN_BY_CAPTIONBUTTON = 0x20;
	public static final int MESSAGE_OPEN_SCREEN_WITH_DATA = 0x21;
	public static final int MESSAGE_OPEN_SCREEN_BY_SCRIPT = 0x22;
	public static final int MESSAGE_CLOSE_SCREEN_BY_SCRIPT = 0x23;
	public static final int MESSAGE_POST_LINK_DATA = 0x24;
	public static final int MESSAGE_CLOSE_ALL_OVERLAP = 0x25;
	public static final int MESSAGE_CLOSE_ALL_SUBVIEW = 0x26;
	public static final int MESSAGE_OPEN_BACK_HISTORY_SCREEN = 0x27;
	public static final int MESSAGE_NOTI_CLOSED_FORMPOPUP = 0x28;
	public static final int MESSAGE_NOTI_CLOSED_FORMDIALOG = 0x29;
	public static final int MESSAGE_CLOSED_LOGIN_POPUP = 0x2A;
	
	/**
	 * 0x52 is 82; the group below covers 0x3D to 0x45, that is 61 to 69.
	 */
	public static final int MESSAGE_PUSH_REGIST_POPUP_CALL = 0x52; //push registry popup open
	
	public static final int MESSAGE_ADDREMOVE_FORMPOPUP = 0x41;
	public static final int MESSAGE_OPEN_COMMONDIALOG = 0x42; //Common dialog 열기
	public static final int MESSAGE_LINK_SNS = 0x43;
	public static final int MESSAGE_ADDREMOVE_WAITCURSOR = 0x44; 
	public static final int MESSAGE_FIND_VOICE = 0x40;
	public static final int MESSAGE_FORM_CLEARREQUEST = 0x3D;
	public static final int MESSAGE_FORM_REFRESHREQUEST = 0x3E;
	public static final int MESSAGE_PDF_DOWNLOADED = 0x3F;
	public static final int MESSAGE_CLEAR_WAITCURSOR = 0x45; 
	
	/**
	 * 0x137 = 311 and 0x138 = 312; 0x1C2 below is 450.
	 */
	public static final int MESSAGE_APP_TIMEOVER_TERMINATE = 0x137;
	public static final int MESSAGE_APP_1HOUR_BACKGROUND_TERMINATE = 0x138;
	public static final int MESSAGE_APP_RESTART = 0x1C2;
	
	public static final int MESSAGE_CHECK_APPSTATUS = 0x37;
	public static final int MESSAGE_RECV_PUSHCONFIG = 0x38;
	public static final int MESSAGE_PUSH_INITRETRY = 0x39;
	public static final int MESSAGE_CLEAR_LASTPAUSEDATE = 0x3B;
	public static final int MESSAGE_SHOW_ALARMPOPUP = 0x3C;

	/**
	 * 0x0190 = 400 and 0x136 = 310, one below MESSAGE_APP_TIMEOVER_TERMINATE.
	 */
	public static final int MESSAGE_MULTI_LOGIN_POPUP = 0x0190;
	public static final int MESSAGE_NETWORK_DISCONNECT = 0x136;
	
	public static final int MESSAGE_PLAY_SOUND = 0x33;
	public static final int MESSAGE_RESET_QUICK = 0x34;
	public static final int MESSAGE_RUN_ASK_SCREEN_LOCK_USE = 0x36;	
	
	/**
	 * 0x49 = 73 and 0x4A = 74; 0x4D below is 77.
	 */
	public static final int MESSAGE_JOB = 0x49;
	public static final int MESSAGE_ITEM_HISTORY = 0x4A;
	
	public static final int MESSAGE_DUPLEX_LOGIN = 0x4D; //아이디중복 접속
	
	/**
	 * 0x51 = 81; the next three are 0x57 = 87, 0x56 = 86 and 0x55 = 85.
	 */
	public static final int MESSAGE_ORIENTATION_START = 0x51;
	
	public static final int MESSAGE_MASTER_PARSING_COMPLETE = 0x57;
	
	public static final int MESSAGE_LEFTMENU_REFRESH = 0x56;
	
	public static final int MESSAGE_CERT_EVENT_EX = 0x55;
	
	/* 초기 업데이트 메시지*/
	public static final int MESSAGE_UPDATE_APP = 10001;
	public static final int MESSAGE_UPDATE_FINISH = 10002;
	public static final int MESSAGE_UPDATE_PROGRESS = 10003;
	public static final int MESSAGE_UPDATE_PROGRESS_TEXT = 10004;
	public static final int MESSAGE_UPDATE_INTERRUPT = 10005;
	public static final int MESSAGE_UPDATE_ERROR = 10006;
	public static final int MESSAGE_UPDATE_APP_MANUAL = 10007;
	/**
	 * 5, outside the 10001 to 10007 range of the other update codes.
	 */
	public static final int MESSAGE_FORCE_UPDATE_CANCEL = 5;
	
	/* 백신 통합 */
	public static final int MESSAGE_CHECK_VACCINE = 701;	
	public static final int MESSAGE_RUN_VACCINE = 702;
	public static final int MESSAGE_UPDATE_VACCINE = 703;
	public static final int MESSAGE_FINISH_VACCINE = 704;
	public static final int MESSAGE_ROOTCHECK_VACCINE = 705;
	
	public static final int MESSAGE_VERSION_CHECK = 801;
	
	/**
	 * Values 0, 1 and 10; 1 is also MESSAGE_INIT_APP, so a switch on Message.what cannot use both
	 * as case labels.
	 */
	public static final int INIT_SESSION_SECKEY = 0;	
	public static final int INIT_SESSION_LOGIN = 1;
	public static final int INIT_SESSION_FINISH = 10;
	public static final int MESSAGE_INIT_SESSION = 14;
	public static final int MESSAGE_INIT_FINISH = 15;
	
	public static final int MESSAGE_ACCT_REQUEST_SUCCESS = 192;
	public static final int MESSAGE_ACCT_REQUEST_FAIL = 193;
	
	public static final int MESSAGE_OPEN_SCREEN_AFTER_LOGIN_PROCESS = 194;
	public static final int MESSAGE_REQUEST_AFTER_LOGIN = 195;
	
	public static final int MESSAGE_GWANSIM_LOADTOSERVER = 201;
	public static final int MESSAGE_GWANSIM_ITEM_CHANGE = 202;
	
	/**
	 * 0x50 = 80, one below MESSAGE_ORIENTATION_START (0x51).
	 */
	public static final int MESSAGE_SEND_TABLET_SEC_KEYPAD = 0x50;
	
	/**
	 * 9111 to 9114 are split across two groups: 9113 and 9114 here, 9111 and 9112 for applying
	 * config below.
	 */
	public static final int MESSAGE_PUSH_CANCEL = 9113;
	public static final int MESSAGE_PUSH_REG = 9114;
	
	public static final int MESSAGE_APPLY_PUSH_CONFIG = 9111;
	public static final int MESSAGE_APPLY_SCREEN_CONFIG = 9112;
	public static final int MESSAGE_MISC_NOTICE = 9999;
	public static final int MESSAGE_NOTICE_EVENT = 9998;
	public static final int MESSAGE_MISC_EVENT_NOTICE = 9201;
	
	//	Login
	public static final int MESSAGE_LOGIN_START				=		 101;	// 로그인 시작
	public static final int MESSAGE_LOGIN_CERT_PREPARE		=		 121;	// 인증 사전 준비
	public static final int MESSAGE_LOGIN_CERT_SERIAL		=		 122;	// 시리얼넘버 구하기
	public static final int MESSAGE_LOGIN_CERT_CHECKUSER	=		 123;	// 가입자 식별코드 확인
	public static final int MESSAGE_LOGIN_CERT_CHECKPWDERROR=		 124;	// PW error 확인
	public static final int MESSAGE_LOGIN_CERT_CHECKSIGN	=		 125;	// 인증 유효성 검사
	public static final int MESSAGE_LOGIN_CERT_REGPUBKEY	=		 126;	// 인증서 등록
	public static final int MESSAGE_LOGIN_RELEASE_LOCK		=		 127;	// lock해제
	public static final int MESSAGE_LOGIN_CERT_CHOICE		= 		 128;	// 인증서 선택 완료 
	public static final int MESSAGE_LOGIN_INPUT_PASSWORD	= 		 129;	// 인증서 암호 입력 완료
	public static final int MESSAGE_MAKE_FIRST_FORMMANAGER	= 		 516;	// 첫FormManager 만들기
	
	public static final int MESSAGE_LOGIN_FINISH			=		 190; 	// 로그인 완료
	public static final int MESSAGE_LOGIN_MISC_MESSAGE		=		 191;	// 로그인 기타 메시지
	public static final int MESSAGE_LOGIN_ERROR				=		 199;	// 에러
	
	
	/**
	 * 102 and 105 fall between MESSAGE_LOGIN_START (101) and the 121 to 129 certificate steps.
	 */
	public static final int MESSAGE_LOGIN_LOGIN_USER	=		 102;	// 0x66 로그인 유저 정보
	public static final int MESSAGE_LOGIN_USER_MUGCLUB	=		 105;	// 0x69 mugclub 로그인 
	
	
	//public local message
	public static void sendMessage(Handler handler, int messageId) {
		
		// Posts a message carrying only what, with arg1 and arg2 at 0 and obj null; the boolean
		// that Handler returns for the post is not passed back.
		if(handler == null) return;
		
		handler.sendEmptyMessage(messageId);
	}
	public static void sendMessage(Handler handler, int messageId, int arg1, int arg2) {
		
		if(handler == null) return;
		
		// obtainMessage takes a Message from the shared pool and sets its target to this handler,
		// so sendMessage delivers it there.
		handler.sendMessage(handler.obtainMessage(messageId, arg1 ,arg2));
	}
	public static void sendMessage(Handler handler, int messageId, int arg1, int arg2, Object obj) {
		
		if(handler == null) return;
		
		// Same as above, with obj attached for the receiver to read.
		handler.sendMessage(handler.obtainMessage(messageId, arg1 ,arg2, obj));
	}
	public static void sendMessage(Handler handler, int messageId, Object obj) {
		
		if(handler == null) return;
		
		// Only obj is set here; arg1 and arg2 stay 0.
		handler.sendMessage(handler.obtainMessage(messageId, obj));
	}
}
