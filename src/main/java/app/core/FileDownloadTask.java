/*
 * Downloads a URL into a subdirectory of external storage on a background thread while a progress
 * dialog shows the percentage, then asks the system to open the saved file. onPreExecute builds
 * the dialog on the UI thread, doInBackground streams the bytes and records the target in
 * downloadedFile, onProgressUpdate moves the bar, and onPostExecute closes the dialog, adds
 * matching files to the media store and starts a view intent. downloadedFile is the state these
 * steps share: while it is null, onPostExecute stops after closing the dialog.
 */
package app.core;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.provider.MediaStore;
import android.webkit.MimeTypeMap;

import com.pririra.launcher.LauncherLinker;
import com.pririra.launcher.view.LauncherWebView;
import com.pririra.util.PririraLog;
import com.stealien.const_;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public class FileDownloadTask extends AsyncTask<String, Integer, String>
{
  /**
   * Null until the connection is open, and reset to null on any exception; onPostExecute reads
   * this field, not the returned path.
   */
  private File downloadedFile;
  /**
   * Used as the Context for the dialog, the content resolver, receiver registration, broadcasts
   * and starting the viewer activity.
   */
  public final LauncherWebView webView;
  private ProgressDialog progressDialog;
  /**
   * Registered in onPostExecute only after a file has been inserted into the media store.
   */
  private BroadcastReceiver mediaReceiver = new ToastReceiver(this);

  public FileDownloadTask(LauncherWebView webView)
  {
    this.webView = webView;
  }

  @Override
  public String doInBackground(String... params)
  {
    try
    {
      // params[0] is the source URL and params[1] the file name, resolved inside the download
      // directory.
      URL url = new URL(params[0]);
      File directory = new File(new StringBuilder().insert(0, Environment.getExternalStorageDirectory()).append(StringUtil2.decodeString("")).toString());
      if (!directory.exists()) {
        directory.mkdirs();
      }
      File target = new File(directory, params[1]);
      // Canonical paths resolve "..", so a name such as "../x" fails here and the task ends with
      // downloadedFile still null.
      if (!isInsideDirectory(directory, target)) {
        return null;
      }
      HttpURLConnection connection = (HttpURLConnection)url.openConnection();
      connection.setInstanceFollowRedirects(true);
      connection.setDoOutput(false);
      connection.connect();
      // Any failure in the copy loop below is caught, and the catch resets this field.
      this.downloadedFile = target;
      long contentLength = connection.getContentLength();
      BufferedInputStream input = new BufferedInputStream(connection.getInputStream());
      FileOutputStream output = new FileOutputStream(this.downloadedFile);
      byte[] buffer = new byte[1024];
      int progress = 0;
      int read = 0;
      long total = 0L;
      while ((read = input.read(buffer)) != -1)
      {
        total += read;
        // Whole percent of the expected length; for example, 2048 of 8192 bytes gives 25.
        progress = (int)(total * 100L / contentLength);
        publishProgress(new Integer[] { Integer.valueOf(progress) });
        output.write(buffer, 0, read);
      }
      connection.disconnect();
      output.flush();
      output.close();
      input.close();
    }
    catch (Exception e)
    {
      // A partial download is treated as a failure, so no media insert or viewer launch happens.
      this.downloadedFile = null;
    }
    if (this.downloadedFile == null) {
      return null;
    }
    return this.downloadedFile.getAbsolutePath();
  }

  /**
   * A separator is appended before the prefix test so that a sibling directory does not count as
   * inside; for example, /a/dl/f passes for /a/dl, but /a/dl2/f does not.
   */
  private static boolean isInsideDirectory(File directory, File file) throws IOException
  {
    String directoryPath = directory.getCanonicalPath();
    String filePath = file.getCanonicalPath();
    return filePath.startsWith(directoryPath.endsWith(File.separator) ? directoryPath : directoryPath + File.separator);
  }

  @Override
  public void onPostExecute(String result)
  {
    super.onPostExecute(result);
    if (this.progressDialog != null)
    {
      this.progressDialog.dismiss();
      this.progressDialog.cancel();
      // Cleared so that a late progress update finds no dialog to touch.
      this.progressDialog = null;
    }
    if (this.downloadedFile == null) {
      return;
    }
    String path = this.downloadedFile.getAbsolutePath();
    String name = this.downloadedFile.getName();
    String description = new String(StringUtil2.decodeString(const_.S3(8482)));
    String extension = MimeTypeMap.getFileExtensionFromUrl(name);
    // MimeTypeMap keys are lower case; for an unknown extension, mimeType stays null and the view
    // intent carries no type.
    String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase());
    // Only types that contain the decoded marker are inserted into the media store; all other
    // types go straight to the viewer.
    if (mimeType != null && mimeType.contains(LauncherLinker.decodeString(const_.S3(8483)))) {
      try
      {
        MediaStore.Images.Media.insertImage(this.webView.getContentResolver(), path, name, description);
        IntentFilter filter = new IntentFilter(StringUtil2.decodeString(""));
        filter.addAction(LauncherLinker.decodeString(""));
        filter.addDataScheme(StringUtil2.decodeString(""));
        // Registered before the broadcast below is sent, so the receiver is already in place for
        // the matching intent.
        this.webView.registerReceiver(this.mediaReceiver, filter);
        this.webView.sendBroadcast(new Intent(LauncherLinker.decodeString(""), Uri.parse(new StringBuilder().insert(0, StringUtil2.decodeString("")).append(this.downloadedFile.getAbsolutePath()).toString())));
      }
      catch (FileNotFoundException e)
      {
        PririraLog.printStackTrace(e);
      }
    }
    // Runs for every successful download, including the inserted ones, and opens the file through
    // a file URI.
    Intent intent = new Intent(LauncherLinker.decodeString(const_.S3(8484)));
    intent.setDataAndType(Uri.fromFile(this.downloadedFile), mimeType);
    this.webView.startActivity(intent);
  }

  @Override
  public void onProgressUpdate(Integer... values)
  {
    super.onProgressUpdate(values);
    if (this.progressDialog != null) {
      // values[0] is the 0 to 100 percentage computed in doInBackground.
      this.progressDialog.setProgress(values[0].intValue());
    }
  }

  @Override
  public void onPreExecute()
  {
    super.onPreExecute();
    // Created on the UI thread before the download starts; the maximum of 100 matches the
    // percentage scale, and style 1 is the horizontal bar.
    this.progressDialog = new ProgressDialog(this.webView);
    if (this.progressDialog != null)
    {
      this.progressDialog.setMessage(LauncherLinker.decodeString(const_.S3(8485)));
      this.progressDialog.setIndeterminate(false);
      this.progressDialog.setMax(100);
      this.progressDialog.setProgressStyle(1);
      this.progressDialog.show();
    }
  }
}
