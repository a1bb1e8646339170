/*
 * Downloads a file over HTTP, saves it to local storage and then starts an activity intent that
 * points at a local file Uri with an explicit MIME type. Everything runs in one pass through a
 * single static method: the URL is trimmed and partly percent-encoded, the response body is copied
 * in 2048-byte chunks to a local file, and an intent is built and started from the caller's
 * context. Any exception along the way is only printed, so a failure before the final call starts
 * no activity and reports nothing to the caller.
 */
package com.evsario.corelib.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import unnamed.StringDecryptor;

public class PdfUtil {

    public static void openPdfFileFromHttpUrl(String httpUrl, Context context) {
        // A null URL returns at once with no error. Trimming happens only after this check, so a
        // blank string goes on and fails later in the URL constructor.
        if (httpUrl == null) return;
        URL url;
        File file;
        FileOutputStream fileOutput;
        BufferedOutputStream bufferedOutput;
        InputStream inputStream;
        BufferedInputStream bufferedInput;
        try {
            httpUrl = httpUrl.trim();
            StringDecryptor.decryptBytesVariant04(new byte[0], 1152902836, -1920423857, -1699679320);
            StringDecryptor.decryptBytesVariant04(new byte[0], 1152902836, -1920423857, -1699679320);
            // encode only the last path segment of the url
            httpUrl = httpUrl.substring(0, httpUrl.lastIndexOf(StringDecryptor.decryptBytesVariant02(-1374436021, new byte[]{-128}, -1240505947)) + 1) + URLEncoder.encode(httpUrl.substring(httpUrl.lastIndexOf(StringDecryptor.decryptBytesVariant02(-1374436021, new byte[]{-128}, -1240505947)) + 1, httpUrl.length()), StringDecryptor.decryptBytesVariant04(new byte[]{}, 1726614376, 1881252346, -73980341)).replace(StringDecryptor.decryptBytesVariant07(-574815130, -524223994, 169591572, new byte[]{-72}), StringDecryptor.decryptBytesVariant12(2034097098, 1159285742, 1757949145, 393879299, new byte[]{}));
            // By now httpUrl is split after the last occurrence of a one-character separator. Only
            // the tail is run through URLEncoder with the named charset, and one substring in the
            // encoded result is then replaced. If the separator is absent, lastIndexOf gives -1,
            // so the +1 yields 0 and the whole string is encoded.
            url = new URL(httpUrl);

            // HttpURLConnection throws an IOException from getInputStream for error status codes,
            // so a 404 or 500 lands in the catch.
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setDoInput(true);
            connection.connect();
            inputStream = connection.getInputStream();
            bufferedInput = new BufferedInputStream(inputStream);
            file = new File(StringDecryptor.decryptBytesVariant06(583838618, 899043997, new byte[]{}, -206242511));
            // An earlier file at that path is removed and an empty one is created. The boolean
            // results of delete and createNewFile are ignored.
            if (file.exists()) {
                file.delete();
            }
            file.createNewFile();

            // The output path joins the app file directory from FileIOUtil with two further string
            // parts. FileOutputStream truncates any existing file at that path.
            String strLocalFilePath = FileIOUtil.getInstance().getAppFilePath() + StringDecryptor.decryptBytesVariant08(new byte[]{}, 239265236, -1005097485, -208684256, 980925739) + StringDecryptor.decryptBytesVariant12(-876186212, 145514356, -2028893075, 366434533, new byte[]{});
            fileOutput = new FileOutputStream(strLocalFilePath);
            bufferedOutput = new BufferedOutputStream(fileOutput);
            byte[] buffer = new byte[2048];
            int dataSize;
            // read returns up to 2048 bytes, or -1 at the end. Only dataSize bytes are written, so
            // a final short read of 500 bytes writes 500 bytes, not a full buffer.
            while ((dataSize = bufferedInput.read(buffer, 0, buffer.length)) != -1) {
                bufferedOutput.write(buffer, 0, dataSize);
                bufferedOutput.flush();
            }
            // Each buffered wrapper is closed before the stream it wraps.
            bufferedInput.close();
            inputStream.close();
            bufferedOutput.close();
            fileOutput.close();

            // If no installed activity handles this action, category and type, startActivity
            // throws ActivityNotFoundException. The catch below only prints it.
            Intent pdfIntent = new Intent(StringDecryptor.decryptBytesVariant06(-1104874036, 142857500, new byte[]{}, -1744393154));
            pdfIntent.addCategory(StringDecryptor.decryptBytesVariant11(-780444396, 1428905697, 647364814, new byte[]{}, -1091418468));
            pdfIntent.setDataAndType(Uri.fromFile(new File(StringDecryptor.decryptBytesVariant06(583838618, 899043997, new byte[]{}, -206242511))), StringDecryptor.decryptBytesVariant04(new byte[]{}, 1975483088, 2036965702, 20080019));
            context.startActivity(pdfIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
