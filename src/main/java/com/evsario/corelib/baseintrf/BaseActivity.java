/*
 * Activity base whose logout, message, external-link and dialog hooks all have empty bodies here,
 * so on a plain instance they do nothing. getMsgHandler returns null, so a caller must check the
 * handler before posting to it.
 */
package com.evsario.corelib.baseintrf;

import android.app.Activity;
import android.os.Handler;

import com.evsario.corelib.form.FormManager;

public class BaseActivity extends Activity {

    public void startLogout(boolean z,boolean retry) {
    }

    public Handler getMsgHandler() {
        return null;
    }

    public void openExternalLink(int i, String url, String title, String content, Activity parent) {
    }

    public void openCommonDialog(String titleBody, String strBtnText, String listUrl, FormManager form) {
    }

    public void sendDelayedMessage(int i, int i1,int i2, long l) { }
    public void sendMessage(int i, int i1,int i2) { }
    public void sendMessage(int i, int i1,int i2, Object obj) { }
    public void sendDelayedMessage(int i, int i1,int i2, Object obj, long delayMillis) { }

}
