/*
 * On its broadcast it shows the intent's data URI as a short toast over the task's web view. It
 * then unregisters itself from that view, so it fires only once.
 */
package app.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

/**
 * Told when the media scan of a downloaded image is done: shows where the file was saved, then
 * unregisters itself from the download's web view.
 */
public class ToastReceiver extends BroadcastReceiver {
    private final FileDownloadTask task;

    public ToastReceiver(FileDownloadTask task) {
        this.task = task;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // String.valueOf turns a missing data URI into the text "null" instead of throwing.
        Toast.makeText(task.webView, String.valueOf(intent.getData()), Toast.LENGTH_SHORT).show();
        task.webView.unregisterReceiver(this);
    }
}
