/*
 * Runs a license check off the main thread and records the outcome in VGuardPrefs. doInBackground
 * first asks UpdateManager for a local check, then reads a license file from the app's data
 * directory into the static certificatePem, and only then contacts the server, because both client
 * paths build their TLS trust from that text. The server exchange has three requests to URLs
 * decoded once at class load: a GET to initUrl yields a cookie and a JSON field that
 * AuthUtil.decode turns into an Infra-Auth header, a request to verifyUrl repeats both, and a POST
 * to registerUrl sends an XML device description. The JSON reply's result string decides which
 * preference flags are set and saved and whether true is returned. HttpsURLConnection is used on
 * API 9 and above and Apache HttpClient below it.
 */
package kr.co.zenvenix.vguard2;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.text.TextUtils;

import com.stealien.const_;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Raw AsyncTask whose background result is the Boolean from doInBackground; one instance checks
 * the license for the Context passed in.
 */
class LicenseAuthTask extends AsyncTask {
   /**
    * Outcome of the latest run; doInBackground resets it to false before contacting the server and
    * returns it at the end.
    */
   private boolean authorized = false;
   /**
    * Source of the data directory, package name, app label and preference storage for every step
    * of the check.
    */
   private Context context;

   public LicenseAuthTask(Context context) {
      this.context = context;
   }

   /**
    * Builds an Apache client for the pre-Gingerbread path: certificatePem is parsed as X.509 and
    * placed in a fresh empty key store under its subject name. https on 443 is served by
    * TrustKeyStoreSocketFactory over that store and plain http on 80. Any failure, such as empty
    * or unparsable PEM, becomes an IllegalStateException, a RuntimeException, so doInBackground
    * closes its reader and rethrows it.
    */
   private static HttpClient createHttpClient() {
      try {
         ByteArrayInputStream certStream = new ByteArrayInputStream(certificatePem.getBytes());
         CertificateFactory certFact = CertificateFactory.getInstance("X.509");
         X509Certificate cert = (X509Certificate)certFact.generateCertificate(certStream);
         String certDomain = cert.getSubjectX500Principal().getName();
         KeyStore trustStore = KeyStore.getInstance(KeyStore.getDefaultType());
         // A key store must be loaded before entries can be added; loading with null creates it
         // empty, so the parsed certificate is its only entry.
         trustStore.load(null, null);
         trustStore.setCertificateEntry(certDomain, cert);
         BasicHttpParams httpParams = new BasicHttpParams();
         HttpProtocolParams.setVersion(httpParams, HttpVersion.HTTP_1_0);
         HttpProtocolParams.setContentCharset(httpParams, "UTF-8");
         SchemeRegistry e = new SchemeRegistry();
         e.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
         TrustKeyStoreSocketFactory sslf = new TrustKeyStoreSocketFactory(trustStore);
         e.register(new Scheme("https", sslf, 443));
         ThreadSafeClientConnManager cm = new ThreadSafeClientConnManager(httpParams, e);
         return new DefaultHttpClient(cm, httpParams);
      } catch (Exception ex) {
         ex.printStackTrace();
         throw new IllegalStateException("Unable to load license server certificate", ex);
      }
   }

   /**
    * Parses the PEM the same way, builds trust managers from a one-entry key store and installs
    * the resulting SSLContext socket factory as the process-wide default for HttpsURLConnection.
    * That setting reaches every HttpsURLConnection created afterwards, not only this class's
    * connections. Parse and key store failures are thrown to the caller as checked exceptions.
    */
   public static void installCertificate(String certificatePemStr) throws NoSuchAlgorithmException, KeyManagementException, KeyStoreException, UnrecoverableKeyException, CertificateException, IOException {
      ByteArrayInputStream certStream = new ByteArrayInputStream(certificatePemStr.getBytes());
      CertificateFactory certFact = CertificateFactory.getInstance(const_.S3(7444));
      X509Certificate cert = (X509Certificate)certFact.generateCertificate(certStream);
      String certDomain = cert.getSubjectX500Principal().getName();
      KeyStore trustKeyStore = KeyStore.getInstance(KeyStore.getDefaultType());
      // Initializes the key store empty so the parsed certificate is its only trusted entry.
      trustKeyStore.load(null, null);
      trustKeyStore.setCertificateEntry(certDomain, cert);
      SSLContext SSLcontext = SSLContext.getInstance(const_.S3(7445));
      TrustManagerFactory trustMF = TrustManagerFactory.getInstance(const_.S3(7446));
      trustMF.init(trustKeyStore);
      SSLcontext.init(null, trustMF.getTrustManagers(), null);
      // HttpsURLConnection takes the default socket factory when an instance is created, so only
      // connections opened after this call use it.
      HttpsURLConnection.setDefaultSSLSocketFactory(SSLcontext.getSocketFactory());
   }

   /**
    * Connection-based exchange for API 9 and above. A null context returns false before any
    * network use. Otherwise it installs the trust settings, fetches init data, calls verify,
    * reinstalls the trust settings and posts the registration, then maps the result string to
    * preference changes and a return value.
    */
   private boolean authorize(Context context) throws MalformedURLException, IOException, JSONException, NullPointerException, KeyManagementException, UnrecoverableKeyException, NoSuchAlgorithmException, KeyStoreException, CertificateException {
      if(context == null) {
         System.err.println(const_.S3(7447));
         return false;
      } else {
         HttpsURLConnection connection = null;
         InputStream instream = null;
         String phoneInfo = "";
         String cookies = "";
         // Must come before the first openConnection so the init request uses the factory built
         // from certificatePem.
         installCertificate(certificatePem);

         try {
            // Errors in this request are printed and swallowed; phoneInfo then stays empty and the
            // JSONObject constructor below throws JSONException, which doInBackground reports as a
            // failed check.
            connection = (HttpsURLConnection)(new URL(initUrl)).openConnection();
            connection.setRequestMethod("GET");
            connection.setConnectTimeout(3000);
            connection.setReadTimeout(3000);
            connection.setRequestProperty("Connection", "close");
            connection.setRequestProperty("Cache-Control", "no-cache");
            connection.connect();
            Map authValue = connection.getHeaderFields();
            // The header map is searched for Set-Cookie; when several values are present the loop
            // leaves only the last, e.g. values "a=1" then "b=2" leave cookies as "b=2".
            if(authValue.containsKey("Set-Cookie")) {
               Iterator responseBody = ((Collection)authValue.get("Set-Cookie")).iterator();

               while(responseBody.hasNext()) {
                  cookies = (String)responseBody.next();
               }
            }

            instream = connection.getInputStream();
            byte[] buffer = new byte[8192];

            while(instream.read(buffer) != -1) {
               phoneInfo = new String(buffer, "UTF-8");
            }
         } catch (Exception ex) {
            ex.printStackTrace();
         } finally {
            // Runs on success and failure alike, so the connection and stream are released before
            // the JSON is parsed.
            if(connection != null) {
               connection.disconnect();
            }

            if(instream != null) {
               instream.close();
            }

         }

         // A reply that is not JSON, or lacks the expected field, throws JSONException out of this
         // method.
         JSONObject initJson = new JSONObject(phoneInfo);
         String encodedAuth = initJson.getString(const_.S3(7448));
         // The decoded value is the Infra-Auth header for both the verify and register requests.
         String store = AuthUtil.decode(encodedAuth);

         try {
            // Sends the decoded value and the cookie wrapped in square brackets, e.g. cookies
            // "b=2" give the header "[b=2]". Failures here are printed and swallowed, so
            // registration is still attempted.
            connection = (HttpsURLConnection)(new URL(verifyUrl)).openConnection();
            connection.setRequestMethod("GET");
            connection.setConnectTimeout(3000);
            connection.setReadTimeout(3000);
            connection.setRequestProperty("Infra-Auth", store);
            connection.setRequestProperty("Cookie", "[" + cookies + "]");
            connection.setRequestProperty("Connection", "close");
            instream = connection.getInputStream();
            byte[] buffer = new byte[8192];

            while(instream.read(buffer) != -1) {
               String sessionKeyB64 = new String(buffer, "UTF-8");
            }
         } catch (Exception ex) {
            ex.printStackTrace();
         } finally {
            if(connection != null) {
               connection.disconnect();
            }

            if(instream != null) {
               instream.close();
            }

         }

         // The register connection is opened after this call, so it picks up the factory installed
         // here.
         installCertificate(certificatePem);
         String sessionKeyB64 = "";

         // This request has no catch, unlike the two above: an IOException propagates to
         // doInBackground, which prints it and returns false.
         try {
            connection = (HttpsURLConnection)(new URL(registerUrl)).openConnection();
            connection.setRequestMethod("POST");
            connection.setConnectTimeout(3000);
            connection.setReadTimeout(3000);
            connection.setDoOutput(true);
            connection.setRequestProperty("Infra-Auth", store);
            connection.setRequestProperty("Cookie", "[" + cookies + "]");
            connection.setRequestProperty("Content-Type", "application/xml");
            connection.setRequestProperty("Connection", "close");
            connection.setDefaultUseCaches(false);
            connection.setRequestProperty("Cache-Control", "no-cache, no-store, must-revalidate");
            connection.setRequestProperty("Pragma", "no-cache");
            connection.setRequestProperty("Expires", "0");
            String packageName = context.getPackageName();
            String app_name = "Unknown";
            // If the package lookup fails, the stack trace is printed and app_name keeps
            // "Unknown".
            PackageManager xmlDoc = context.getPackageManager();

            ApplicationInfo output;
            try {
               output = xmlDoc.getApplicationInfo(packageName, 0);
               app_name = xmlDoc.getApplicationLabel(output).toString();
            } catch (PackageManager.NameNotFoundException ex) {
               ex.printStackTrace();
            }

            // serialKey carries the encrypted string from buildDeviceInfo; only the app label is
            // HTML-escaped, e.g. "A&B" is sent as "A&amp;B". A null from buildDeviceInfo is
            // concatenated as the text "null".
            String deviceInfoXml = "<deviceinfo><serialKey>" + this.buildDeviceInfo() + "</serialKey>" + "<package_name>" + packageName + "</package_name>" + "<app_name>" + TextUtils.htmlEncode(app_name) + "</app_name>" + "</deviceinfo>";
            OutputStream output1 = connection.getOutputStream();
            output1.write(deviceInfoXml.toString().getBytes());
            output1.close();
            instream = connection.getInputStream();
            byte[] ex2 = new byte[8192];

            int length;
            // Decodes only the bytes actually read, using the count returned by read.
            while((length = instream.read(ex2)) != -1) {
               sessionKeyB64 = new String(ex2, 0, length, "UTF-8");
            }
         } finally {
            if(connection != null) {
               connection.disconnect();
            }

            if(instream != null) {
               instream.close();
            }

         }

         // org.json getString throws JSONException for a missing key, so a reply without the
         // result field fails the whole check.
         JSONObject resultJson = new JSONObject(sessionKeyB64);
         String result = resultJson.getString(const_.S3(7449));
         System.out.println(const_.S3(7450) + result);
         System.out.println(const_.S3(7451) + resultJson.getString(const_.S3(7452)));
         // Preferences are touched only when this field is a non-empty string; otherwise this
         // block is skipped and only the final mapping below applies.
         if(resultJson.getString(const_.S3(7453)) != null && !resultJson.getString(const_.S3(7454)).equals("")) {
            if(result.equals(const_.S3(7455))) {
               // Only one specific result value stores a device name from the reply.
               VGuardPrefs.setDeviceName(resultJson.getString(const_.S3(7456)));
            }

            // Stores the current time in epoch milliseconds as a decimal string through
            // setUpdateUrl.
            VGuardPrefs.setUpdateUrl(Long.toString((new Date()).getTime()));
            VGuardPrefs.setSslEnabled(true);
            // API 26 is Android 8.0; older devices leave the scan-completed flag unchanged.
            if(Build.VERSION.SDK_INT >= 26) {
               VGuardPrefs.setScanCompleted(true);
            }

            // At most one branch matches, enabling callbacks, enabling logs or clearing both; the
            // first branch only prints.
            if(result.equals(const_.S3(7457))) {
               System.out.println(const_.S3(7458));
            } else if(result.equals(const_.S3(7459))) {
               VGuardPrefs.setCallbackEnabled(true);
               System.out.println(const_.S3(7460));
            } else if(result.equals(const_.S3(7461))) {
               VGuardPrefs.setLogEnabled(true);
               System.out.println(const_.S3(7462));
            } else if(result.equals(const_.S3(7463))) {
               VGuardPrefs.setLogEnabled(false);
               VGuardPrefs.setCallbackEnabled(false);
            }

            // Persists every flag changed in this block with one save.
            VGuardPrefs.savePreferences(context);
         }

         // Final mapping: four specific result values return false, one of them also enabling
         // protection and saving. Any other value returns true. The save in that one branch runs
         // even when the guarded block above was skipped.
         if(result.equals(const_.S3(7464))) {
            System.out.println(const_.S3(7465));
            return false;
         } else if(result.equals(const_.S3(7466))) {
            System.out.println(const_.S3(7467));
            VGuardPrefs.setProtectionEnabled(true);
            VGuardPrefs.savePreferences(context);
            return false;
         } else if(result.equals(const_.S3(7468))) {
            System.out.println(const_.S3(7469));
            return false;
         } else if(result.equals(const_.S3(7470))) {
            System.out.println(const_.S3(7471));
            return false;
         } else {
            System.out.println(const_.S3(7472));
            return true;
         }
      }
   }

   /**
    * True only when UpdateManager.checkSslFileList returns exactly 1 for the given auth key; any
    * other code counts as failure.
    */
   private boolean checkLicense(Context context, String authKey) {
      UpdateManager manager = new UpdateManager(this.context);
      int fileExist = manager.checkSslFileList(context, authKey);
      return fileExist == 1;
   }

   /**
    * Joins device id, VGuard.AuthKey, "Android", the OS release, "VGuard" and "2.0.0" with a comma
    * after each, so the plain text always ends in a comma. It then encrypts the text natively. A
    * NullPointerException anywhere makes the method return null.
    */
   private String buildDeviceInfo() {
      String result = null;
      StringBuilder sb = new StringBuilder();

      try {
         sb.append(AuthUtil.getDeviceId(this.context) + ",");
         sb.append(VGuard.AuthKey + ",");
         sb.append("Android" + ",");
         sb.append(Build.VERSION.RELEASE + ",");
         sb.append("VGuard" + ",");
         sb.append("2.0.0,");
         EdexJNI edex = new EdexJNI();

         try {
            result = edex.NativeEncrypt(sb.toString());
         } catch (UnsatisfiedLinkError ex) {
            // On the first UnsatisfiedLinkError the native library is loaded through EngineLoader
            // and the call is retried once; a second failure propagates as an Error.
            EngineLoader.loadNativeLibrary(context);
            result = edex.NativeEncrypt(sb.toString());
         }
      } catch (NullPointerException ex) {
         ;
      }

      return result;
   }

   /**
    * Same three-request exchange on Apache HttpClient for devices below API 9, each request on a
    * new client from createHttpClient. No network errors are caught here, so any failed request
    * ends the check in doInBackground.
    */
   private boolean authorizeWithHttpClient(Context context) throws MalformedURLException, IOException, JSONException, NullPointerException, URISyntaxException {
      if(context == null) {
         System.err.println(const_.S3(7473));
         return false;
      } else {
         URI uri = new URI(initUrl);
         HttpClient httpClient = createHttpClient();
         HttpGet httpGet = new HttpGet();
         httpGet.setURI(uri);
         HttpResponse httpResponse = httpClient.execute(httpGet);
         // getLastHeader returns null when the header is absent, so getValue throws
         // NullPointerException, which doInBackground reports and turns into false.
         Header headerCookie = httpResponse.getLastHeader(const_.S3(7474));
         String cookie = headerCookie.getValue();
         String kmsResponse = EntityUtils.toString(httpResponse.getEntity(), const_.S3(7475));
         System.out.println(const_.S3(7476) + kmsResponse);
         JSONObject jsResult = new JSONObject(kmsResponse);
         String sessionKeyB64 = jsResult.getString(const_.S3(7477));
         String kesessionKeyB64y = AuthUtil.decode(sessionKeyB64);
         URI authUri = new URI(verifyUrl);
         HttpClient authClient = createHttpClient();
         HttpGet authPost = new HttpGet();
         authPost.setURI(authUri);
         authPost.setHeader(const_.S3(7478), kesessionKeyB64y);
         authPost.setHeader(const_.S3(7479), const_.S3(7480) + cookie + const_.S3(7481));
         HttpResponse authResponse = authClient.execute(authPost);
         // The verify reply is only printed; the register request reuses the decoded key and
         // cookie from the init step.
         String sessionKeyB64X = EntityUtils.toString(authResponse.getEntity(), const_.S3(7482));
         System.out.println(const_.S3(7483) + sessionKeyB64X);
         URI regUri = new URI(registerUrl);
         HttpClient regClient = createHttpClient();
         HttpPost regPost = new HttpPost();
         regPost.setURI(regUri);
         regPost.setHeader(const_.S3(7484), kesessionKeyB64y);
         regPost.setHeader(const_.S3(7485), const_.S3(7486) + cookie + const_.S3(7487));
         regPost.setHeader(const_.S3(7488), const_.S3(7489));
         String packageName = context.getPackageName();
         String app_name = const_.S3(7490);
         PackageManager pm = context.getPackageManager();

         ApplicationInfo ai;
         try {
            ai = pm.getApplicationInfo(packageName, 0);
            app_name = pm.getApplicationLabel(ai).toString();
         } catch (PackageManager.NameNotFoundException ex) {
            ex.printStackTrace();
         }

         StringBuilder deviceInfoXml = new StringBuilder();
         deviceInfoXml.append(const_.S3(7491)).append(this.buildDeviceInfo()).append(const_.S3(7492)).append(const_.S3(7493)).append(packageName).append(const_.S3(7494)).append(TextUtils.htmlEncode(app_name)).append(const_.S3(7495));
         // The XML is built like the connection path's body and sent as raw bytes with the header
         // set just above.
         ByteArrayEntity entity = new ByteArrayEntity(deviceInfoXml.toString().getBytes());
         regPost.setEntity(entity);
         HttpResponse regResponse = regClient.execute(regPost);
         String regResult = EntityUtils.toString(regResponse.getEntity(), const_.S3(7496));
         System.out.println(const_.S3(7497) + regResult);
         JSONObject json = new JSONObject(regResult);
         String result = json.getString(const_.S3(7498));
         if(json.getString(const_.S3(7499)) != null && !json.getString(const_.S3(7500)).equals("")) {
            if(result.equals(const_.S3(7501))) {
               VGuardPrefs.setDeviceName(json.getString(const_.S3(7502)));
            }

            VGuardPrefs.setUpdateUrl(Long.toString((new Date()).getTime()));
            VGuardPrefs.setSslEnabled(true);
            if(Build.VERSION.SDK_INT >= 26) {
               VGuardPrefs.setScanCompleted(true);
            }

            if(result.equals(const_.S3(7503))) {
               System.out.println(const_.S3(7504));
            } else if(result.equals(const_.S3(7505))) {
               VGuardPrefs.setCallbackEnabled(true);
               System.out.println(const_.S3(7506));
            } else if(result.equals(const_.S3(7507))) {
               VGuardPrefs.setLogEnabled(true);
               System.out.println(const_.S3(7508));
            } else if(result.equals(const_.S3(7509))) {
               VGuardPrefs.setLogEnabled(false);
               VGuardPrefs.setCallbackEnabled(false);
            }

            // Unlike the connection path, this one clears protection before saving, so the branch
            // below that enables protection can turn it back on.
            VGuardPrefs.setProtectionEnabled(false);
            VGuardPrefs.savePreferences(context);
         }

         // Same mapping as in authorize: four specific values return false, one enabling
         // protection first, and any other value returns true.
         if(result.equals(const_.S3(7510))) {
            System.out.println(const_.S3(7511));
            return false;
         } else if(result.equals(const_.S3(7512))) {
            System.out.println(const_.S3(7513));
            VGuardPrefs.setProtectionEnabled(true);
            VGuardPrefs.savePreferences(context);
            return false;
         } else if(result.equals(const_.S3(7514))) {
            System.out.println(const_.S3(7515));
            return false;
         } else if(result.equals(const_.S3(7516))) {
            System.out.println(const_.S3(7517));
            return false;
         } else {
            System.out.println(const_.S3(7518));
            return true;
         }
      }
   }

   /**
    * Static, so every instance shares these; certificatePem starts empty and doInBackground
    * replaces it with the license file text before either client path runs.
    */
   private static String initUrl;
   private static String verifyUrl;
   private static String registerUrl;
   private static String certificatePem;
   private static String licenseFileName;

   static {
      // Decoded once at class load through StringCodec.dec and reused by both client paths.
      initUrl = StringCodec.dec(const_.S3(7440));
      verifyUrl = StringCodec.dec(const_.S3(7441));
      registerUrl = StringCodec.dec(const_.S3(7442));
      certificatePem = "";
      licenseFileName = const_.S3(7443);
   }

   /**
    * Runs checkLicense first and reads the license file only if that check passes. Returns
    * whether both the check and the server's authorization passed; checked exceptions are printed
    * and swallowed. Runtime exceptions and errors close the reader and are rethrown.
    */
   @Override
   protected Object doInBackground(Object... arg0) {
      // Kept outside the try so both the rethrow path and the normal path can close it.
      BufferedReader br = null;

      try {
         String sBuffer = "";
         // A failed local check skips the file read and the network exchange, so authorized stays
         // false.
         this.authorized = this.checkLicense(this.context, VGuard.AuthKey);
         if(!this.authorized) {
            System.out.println("license authorizing InvalidPubKeyException");
         } else {
            // authorized only once the server's reply below says so
            this.authorized = false;
            // A missing license file throws FileNotFoundException, an IOException, which is
            // reported below and leaves authorized false.
            File e = new File(this.context.getApplicationInfo().dataDir + "/" + licenseFileName);
            br = new BufferedReader(new FileReader(e));
            StringBuilder sb = new StringBuilder();

            while((sBuffer = br.readLine()) != null) {
               sb.append(sBuffer + "\n");
            }

            // Closed here on success; the close after the try runs again on the same reader, and
            // closing a BufferedReader twice has no further effect.
            br.close();
            // Must be set before either path runs, since createHttpClient and installCertificate
            // both parse this text.
            certificatePem = sb.toString();
            // API 9 is Gingerbread; older devices use the Apache client path.
            if(Build.VERSION.SDK_INT < 9) {
               System.out.println("Start Authrizing for Previous Gingerbread");
               this.authorized = this.authorizeWithHttpClient(this.context);
            } else {
               System.out.println("Start Authrizing for After Gingerbread");
               this.authorized = this.authorize(this.context);
            }
         }
      } catch (MalformedURLException ex) {
         System.out.println("license authrizing MalformedURLException");
         ex.printStackTrace();
      } catch (IOException ex) {
         System.out.println("license authrizing IOException");
         ex.printStackTrace();
      } catch (JSONException ex) {
         System.out.println("license authrizing JSONException");
         ex.printStackTrace();
      } catch (NullPointerException ex) {
         System.out.println("license authrizing NullPointerException");
         ex.printStackTrace();
      } catch (URISyntaxException ex) {
         System.out.println("license authrizing URISyntaxException");
         ex.printStackTrace();
      } catch (KeyManagementException ex) {
         System.out.println("license authrizing KeyManagementException");
         ex.printStackTrace();
      } catch (UnrecoverableKeyException ex) {
         System.out.println("license authrizing UnrecoverableKeyException");
         ex.printStackTrace();
      } catch (NoSuchAlgorithmException ex) {
         System.out.println("license authrizing NoSuchalgorithmException");
         ex.printStackTrace();
      } catch (KeyStoreException ex) {
         System.out.println("license authrizing KeyStoreException");
         ex.printStackTrace();
      } catch (CertificateException ex) {
         System.out.println("license authrizing CertificateException");
         ex.printStackTrace();
      } catch (RuntimeException | Error ex) {
         // unexpected failures still release the license file before propagating
         if(br != null) {
            try {
               br.close();
            } catch (IOException closeEx) {
               System.out.println(const_.S3(7520));
            }
         }

         // Rethrows with its original runtime type, so this method declares no extra exceptions.
         throw ex;
      }

      // Reached after normal completion or any handled checked exception, so the reader is
      // released on every path that does not rethrow.
      if(br != null) {
         try {
            br.close();
         } catch (IOException ex) {
            System.out.println(const_.S3(7519));
         }
      }

      // False whenever any step failed; returned boxed as Boolean, and since this class does not
      // override onPostExecute, the value is reachable through AsyncTask.get().
      return this.authorized;
   }

   /**
    * Adds no setup of its own before the background run; it only delegates to AsyncTask.
    */
   @Override
   protected void onPreExecute() {
      super.onPreExecute();
   }
}
