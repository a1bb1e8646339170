/*
 * Shared constants for the session networking layer: disconnect reasons, processing codes, socket
 * result codes, buffer and packet size limits, request-item status bytes, connection retry counts,
 * server-type names and session states. Every value is public static final, so callers compare
 * against these names rather than literal numbers.
 */
package com.evsario.corelib.net.session;

/**
 * Network 관련된 상수값들 정의
 */
public class NetConst {

    public static final int DATA_BUFFER_SIZE = 4096;

    /**
     * Disconnect reasons, with 0 meaning none; each reason has its own distinct value.
     */
    public static final int DISCONNECT_NONE = 0;
    public static final int DISCONNECT_ALIVE_FAIL = 1;
    public static final int DISCONNECT_SOCKET_ERROR = 2;
    public static final int DISCONNECT_SLEEP = 3;
    public static final int DISCONNECT_NETCHANGE = 4;

    // 프로세스 처리용 값
    public static final int PROC_RECEIVED_DATA = 11;
    /**
     * Processing codes; their values do not overlap the disconnect reasons, which run from 0 to 4.
     */
    public static final int PROC_FLOW_PUSH = 19;
    public static final int PROC_CHECK_TIMEOUT = 21;    // 타임아웃 확인
    public static final int PROC_CHECK_INTERRUPT = 22;  // 세션 끊어진경우

    // Socket 처리용 값
    public static final int RECV_BUFFER_SIZE = 4096;
    public static final int MESSAGE_CODE_LENGTH = 5;
    public static final int MAX_REQUEST_COUNT = 1000;
    public static final long CHECK_TIMEOUT_INTERVAL = 5000;

    /**
     * Socket results: 0 is success and every failure is negative, so a test for result < 0 catches
     * all of them.
     */
    public static final int SOCKET_CONNECT_OK = 0;
    public static final int SOCKET_RECEIVE_ERROR = -1;
    public static final int SOCKET_DATA_ERROR = -2;
    public static final int SOCKET_CONNECT_ERROR = -3;
    public static final int SOCKET_CONNECT_TIMEOUT_ERROR = -4;

    /**
     * Size limits: 8,192 maximum and 256 minimum packet size, a 61,440 valid-packet cap, 1,024 for
     * auto packets, and a 2,097,152 ceiling for the receive buffer.
     */
    public static final int MAX_PACKET_SIZE = 8 * 1024;
    public static final int MIN_PACKET_SIZE = 256;
    public static final int VAILD_PACKET_MAX = 60 * 1024;
    public static final int VAILD_AUTOPACKET_MAX = 1024;
    public static final int MAX_RECV_BUFFER_SIZE = 2 * 1024 * 1024;
    /**
     * Request-item states, 0x00 to 0x06, stored as bytes: waiting, sent, first, middle or last
     * part received, then released or timed out.
     */
    public static final byte RQ_ITEM_STATUS_WAIT = 0x00; // 전송대기 상태
    public static final byte RQ_ITEM_STATUS_SEND = 0x01; // 전송 상태
    public static final byte RQ_ITEM_STATUS_RECV_FIRST = 0x02; // 받기 시작
    public static final byte RQ_ITEM_STATUS_RECV_MID = 0x03; // 처리중인 패킷
    public static final byte RQ_ITEM_STATUS_RECV_LAST = 0x04; // 마지막 패킷
    public static final byte RQ_ITEM_STATUS_RELEASE = 0x05; // 요청 종료(강제 close)
    public static final byte RQ_ITEM_STATUS_TIMEOUT = 0x06; // 요청 시간 초과

    // 연결 시도 회수 설정 값
    public static final int SESSION_CONNECT_RETRY_HIDDEN = 3;
    /**
     * Retry ceilings: 3 hidden retries, and 5 each for ordinary and LBS sessions.
     */
    public static final int MAX_SESSION_CONNECT_RETRY = 5;
    public static final int MAX_LBS_SESSION_CONNECT_RETRY = 5;

    /**
     * Same value as MAX_PACKET_SIZE, 8,192.
     */
    public static final int m_nMaxPacketSize = MAX_PACKET_SIZE;

    public static final String VER_SERVER = "VERSVR";
    public static final String AUTO_SERVER = "AUTOSVR";
    public static final String FORM_SERVER = "FORMSVR";
    public static final String EXEC_SERVER = "EXECSVR";

    public static final String LOG_TAG = "통신";
    /**
     * Session states rise from -1 (none) through inited, connected and logged in, up to certified
     * at 3.
     */
    public static final int SESSION_STATE_NONE = -1;
    public static final int SESSION_STATE_INITED = 0;           // 초기화 진행상태
    public static final int SESSION_STATE_CONNECTED = 1;        // 연결 상태
    public static final int SESSION_STATE_LOGINED = 2;          // 연결 후 로그인 정보 요청 상태
    public static final int SESSION_STATE_CERTIFIED = 3;        // 인증서 확인 상태
}
