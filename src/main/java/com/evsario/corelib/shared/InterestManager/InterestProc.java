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
        this.procCode = code;

        switch (procCode) {
            default:
                return;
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
