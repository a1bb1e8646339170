/*
 * Sends form parameters to a URL as an HTTP POST through the Apache HttpClient and returns the
 * whole reply body as a string. A caller constructs it with the URL, adds pairs through
 * setParameter, then calls getResponse, which builds a new client on each call with
 * getThreadSafeClient. When the URL's protocol matches the secure scheme name, getResponse
 * registers VerifyingSSLSocketFactory for that scheme before sending.
 */
package com.evsario.corelib.security.Cert;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.Socket;
import java.net.URL;
import java.net.UnknownHostException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

import unnamed.StringDecryptor;

public class ServerConnector
{
    private static final int DEFAULT_TIMEOUT = 10000;
    /**
     * Static and in milliseconds, so each constructor and setConnectionTimeout overwrite it for
     * all connectors; the last write wins when getThreadSafeClient next reads it.
     */
    private static int connectionTimeout;
    private boolean secure;
    List<NameValuePair> parameters;
    private String url;
    
    public ServerConnector(final String url) throws MalformedURLException {
        this.secure = false;
        this.parameters = null;
        this.parameters = new ArrayList<NameValuePair>();
        this.url = url;
        ServerConnector.connectionTimeout = ServerConnector.DEFAULT_TIMEOUT;
        // new URL throws MalformedURLException for an unparseable address before secure is set;
        // secure becomes true only when the protocol equals the StringDecryptor scheme name that
        // getResponse re-registers.
        this.secure = new URL(url).getProtocol().equals(StringDecryptor.decryptBytesVariant11(-1308374617, -1624543324, -1579423996, new byte[]{  }, -2139165547));
    }
    
    public ServerConnector(final String url, final int connectionTimeout) throws MalformedURLException {
        this.secure = false;
        this.parameters = null;
        this.parameters = new ArrayList<NameValuePair>();
        this.url = url;
        ServerConnector.connectionTimeout = connectionTimeout;
        this.secure = new URL(url).getProtocol().equals(StringDecryptor.decryptBytesVariant11(-1308374617, -1624543324, -1579423996, new byte[]{  }, -2139165547));
    }
    
    public static DefaultHttpClient getThreadSafeClient() {
        final DefaultHttpClient defaultHttpClient = new DefaultHttpClient();
        final ClientConnectionManager connectionManager = defaultHttpClient.getConnectionManager();
        final HttpParams params = defaultHttpClient.getParams();
        HttpConnectionParams.setConnectionTimeout(params, ServerConnector.connectionTimeout);
        HttpConnectionParams.setSoTimeout(params, ServerConnector.connectionTimeout);
        // The first client serves only as a source for its scheme registry; the returned client
        // uses the same params, so its connect and read timeouts both equal connectionTimeout at
        // the time of the call.
        return new DefaultHttpClient(new ThreadSafeClientConnManager(params, connectionManager.getSchemeRegistry()), params);
    }
    
    public String getResponse() throws ProtocolException {
        BufferedReader bufferedReader = null;
        try {
            final DefaultHttpClient threadSafeClient = getThreadSafeClient();
            if (this.secure) {
                threadSafeClient.getConnectionManager().getSchemeRegistry().unregister(StringDecryptor.decryptBytesVariant11(-1308374617, -1624543324, -1579423996, new byte[]{  }, -2139165547));
                final KeyStore instance = KeyStore.getInstance(KeyStore.getDefaultType());
                // Loading with a null stream and password initializes an empty key store, and that
                // empty store is what the factory constructor receives.
                instance.load(null, null);
                // Port 443 is the default port this scheme uses when the URL gives none.
                threadSafeClient.getConnectionManager().getSchemeRegistry().register(new Scheme(StringDecryptor.decryptBytesVariant11(-1308374617, -1624543324, -1579423996, new byte[]{  }, -2139165547), new VerifyingSSLSocketFactory(instance), 443));
            }
            final HttpPost httpPost = new HttpPost(this.url);
            // Parameters are form-encoded in the order setParameter added them, using the charset
            // named by this StringDecryptor value.
            httpPost.setEntity(new UrlEncodedFormEntity(this.parameters, StringDecryptor.decryptBytesVariant10(564487534, 1478632667, new byte[0], -1255315215, 576911984)));
            final HttpResponse httpResponse = threadSafeClient.execute(httpPost);
            // The Content-Type header text is upper-cased and searched for that same charset name;
            // if it is found, the body is read in that charset, and otherwise in the second
            // StringDecryptor charset.
            if (httpResponse.getEntity().getContentType().toString().toUpperCase().indexOf(StringDecryptor.decryptBytesVariant10(564487534, 1478632667, new byte[0], -1255315215, 576911984)) != -1) {
                bufferedReader = new BufferedReader(new InputStreamReader(httpResponse.getEntity().getContent(), StringDecryptor.decryptBytesVariant10(564487534, 1478632667, new byte[0], -1255315215, 576911984)));
            }
            else {
                bufferedReader = new BufferedReader(new InputStreamReader(httpResponse.getEntity().getContent(), StringDecryptor.decryptBytesVariant01(new byte[] {  }, -1564305386, 1090903830)));
            }
            final StringBuffer sb = new StringBuffer();
            int read;
            // Reads one char at a time until the end of the stream, so the whole body is held in
            // memory.
            while ((read = bufferedReader.read()) != -1) {
                sb.append((char)read);
            }
            return sb.toString();
        }
        catch (Exception ex) {
            System.err.println(ex);
            // Every failure, including I/O, key store and TLS setup errors, is printed and then
            // rethrown as a ProtocolException carrying the original exception's text.
            throw new ProtocolException(ex.toString());
        }
        finally {
            try {
                bufferedReader.close();
            }
            catch (Exception ignored) {}
        }
    }
    
    public void setConnectionTimeout(final int connectionTimeout) {
        ServerConnector.connectionTimeout = connectionTimeout;
    }
    
    public void setParameter(final String name, final String value) {
        this.parameters.add(new BasicNameValuePair(name, value));
    }
    
    class VerifyingSSLSocketFactory extends SSLSocketFactory
    {
        SSLContext sslContext;
        
        public VerifyingSSLSocketFactory(final KeyStore keyStore) throws NoSuchAlgorithmException, KeyManagementException, KeyStoreException, UnrecoverableKeyException {
            super(keyStore);
            // The protocol name comes from StringDecryptor; getInstance throws
            // NoSuchAlgorithmException if the platform does not support it.
            this.sslContext = SSLContext.getInstance(StringDecryptor.decryptBytesVariant02(1274723211, new byte[]{  }, 296790038));
            // Platform default trust managers validate the server certificate chain
            this.sslContext.init(null, null, null);
        }
        
        @Override
        public Socket createSocket() throws IOException {
            // Returns an unconnected TLS socket taken from sslContext rather than from the
            // parent's context.
            return this.sslContext.getSocketFactory().createSocket();
        }
        
        @Override
        public Socket createSocket(final Socket socket, final String host, final int port, final boolean autoClose) throws IOException, UnknownHostException {
            final SSLSocket sslSocket = (SSLSocket) this.sslContext.getSocketFactory().createSocket(socket, host, port, autoClose);
            // Layers TLS over the given socket and checks the host against the server certificate
            // with the inherited hostname verifier, which throws an IOException on a mismatch
            // before the socket is returned.
            getHostnameVerifier().verify(host, sslSocket);
            return sslSocket;
        }
    }
}
