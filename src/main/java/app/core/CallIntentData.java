package app.core;

import android.content.Intent;

/**
 * What the web voice service is started with: the page id shown as the notification's title and
 * the page address, which the notification shows and the web voice view loads.
 */
public class CallIntentData {
    public static final String EXTRA_PAGE_ID = "pageId";
    public static final String EXTRA_URL = "url";

    private final Intent intent;
    private String pageId;
    private String extraUrl;

    public CallIntentData(Intent intent) {
        this.intent = intent;
    }

    /** False if there is no intent (a sticky restart). */
    public boolean parseIntent() {
        if (intent == null) {
            return false;
        }
        pageId = intent.getStringExtra(EXTRA_PAGE_ID);
        extraUrl = intent.getStringExtra(EXTRA_URL);
        return true;
    }

    public String getPageId() {
        return pageId;
    }

    public String getExtraUrl() {
        return extraUrl;
    }
}
