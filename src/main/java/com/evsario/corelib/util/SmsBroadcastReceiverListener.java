package com.evsario.corelib.util;

public interface SmsBroadcastReceiverListener {
    //SMS를 받아와 전송받은 인증번호를 설정한다.
    void onReceivedSmsNumber(String smsNumber);
}
