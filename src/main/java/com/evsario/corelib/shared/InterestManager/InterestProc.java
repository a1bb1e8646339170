/*
 * Turns a process code into at most one data reload and one listener callback. doPoccess records
 * the code, reloads account-category group data through the shared InterestDataManager when the
 * code is PROC_LOGIN, and then calls the registered listener with the code and 0. Codes with no
 * case return early with no callback.
 */
package com.evsario.corelib.shared.InterestManager;

public class InterestProc {

    // === Global Objects ===
    InterestEventListener eventListener;

    // === Variables ===
    int procCode = InterestInfo.PROC_NONE;
    InterestDataManager dataManager = InterestDataManager.getInstance();

    // === Constructor ===
    public InterestProc() {
    }

    // === Process Dispatcher ===
    public void doPoccess(int code) {
        // Stored before the switch, so even a code that returns through default stays in procCode.
        this.procCode = code;

        switch (procCode) {
            case InterestInfo.PROC_LOGIN:
                // 로그인 후 계좌그룹을 다시 구성한다
                dataManager.reloadGroupData(InterestInfo.CATE_TYPE_ACT);
                break;
            case InterestInfo.PROC_REQUEST_E1151_1:
            case InterestInfo.PROC_REQUEST_E1151:
            case InterestInfo.PROC_REQUEST_E9343:
            case InterestInfo.PROC_MUGUSER:
                break;
            default:
                return;
        }

        if (eventListener != null) {
            eventListener.onInterestEvent(procCode, 0);
        }
    }

    // === Event Interface ===
    public interface InterestEventListener {
        void onInterestEvent(int eventType, int param);
    }

    // === Register Listener ===
    public void setInterestEventListener(InterestEventListener listener) {
        this.eventListener = listener;
    }
}
